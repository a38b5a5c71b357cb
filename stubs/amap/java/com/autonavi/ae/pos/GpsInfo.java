// Stand-in for the AMap navigation engine's GpsInfo: one GPS fix handed to the engine.
package com.autonavi.ae.pos;

public class GpsInfo {
    public byte encrypted;
    public double accuracy;
    public double alt;
    public double angle;
    /** Degrees times 1e6. */
    public int lat;
    public int lon;
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    public long ticktime;
    public int sourtype;
    /** km/h, -1 when unknown. */
    public double speed;
    public int status;
    public int ew;
    public int ns;
    public double hdop;
    public double pdop;
    public double vdop;
    public int satnum;
    public int mode;
    public boolean isSDKInner;
}
