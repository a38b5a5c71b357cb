// Stand-in for the AMap navigation engine's InitConfig: the settings the engine starts with.
package com.autonavi.amap.navicore;

public class InitConfig {
    public String rootPath;
    public String configFilePath;
    public String configFileContent;
    public String dataFilePath;
    public String p3dCrossPath;
    public String deviceID;
    public String userCode;
    public String password;
    public String userBatch;
    public String naviPath;
    public String cachePath;
    public String resPath;
    public String appKey;
    public String motorUserCode;
    public String motorPassword;
}
