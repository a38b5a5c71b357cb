// Stand-in for the AMap navigation engine's NaviCongestionInfo (only passed through by the code).
package com.autonavi.ae.guide.model;

public class NaviCongestionInfo {
}
