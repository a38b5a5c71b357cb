// Stand-in for the AMap navigation engine's LocInfo (only passed through by the code).
package com.autonavi.ae.pos;

public class LocInfo {
}
