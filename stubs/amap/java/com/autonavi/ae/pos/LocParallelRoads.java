// Stand-in for the AMap navigation engine's LocParallelRoads (only passed through by the code).
package com.autonavi.ae.pos;

public class LocParallelRoads {
}
