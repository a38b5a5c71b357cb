// Stand-in for the AMap search SDK's search exception (shrunk name col.n3.kb): b() is the search
// error code.
package com.amap.api.col.n3;

public class kb extends Exception {
    private final int code;

    public kb(String message, int code) {
        super(message);
        this.code = code;
    }

    public int b() {
        return code;
    }
}
