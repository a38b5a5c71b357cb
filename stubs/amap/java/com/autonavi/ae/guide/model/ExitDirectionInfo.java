// Stand-in for the AMap navigation engine's ExitDirectionInfo (only passed through by the code).
package com.autonavi.ae.guide.model;

public class ExitDirectionInfo {
}
