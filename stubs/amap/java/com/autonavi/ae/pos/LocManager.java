// Stand-in for the AMap navigation engine's location manager: a plain stand-in, there is no
// native positioning here, so it only keeps whether it is running.
package com.autonavi.ae.pos;

public class LocManager {
    public boolean running = true;

    public void uninit() {
        running = false;
    }
}
