// Stand-in for the AMap SDK's update exception (shrunk name col.n3.rc).
package com.amap.api.col.n3;

public class rc extends Exception {
    public rc(String message) {
        super(message);
    }
}
