package com.velsadex.securityassistant.model.bean.monitor;

import com.velsadex.securityassistant.model.bean.response.CameraListData;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A camera's detection actions with their push switches, passed to the monitor screen as an
 * Intent extra.
 */
public class CameraDetectionActionsActiveInfo implements Serializable {

    public String cameraId;
    /**
     * Must stay an ArrayList of Serializable elements. An element that is not Serializable makes
     * writing the extra throw. The getters return this same list, not a copy.
     */
    public ArrayList<CameraListData.CameraDetectionActionsActive> activeStatus;

    public CameraDetectionActionsActiveInfo(String cameraId,
                                            ArrayList<CameraListData.CameraDetectionActionsActive> activeStatus) {
        this.cameraId = cameraId;
        this.activeStatus = activeStatus;
    }

    public String getCameraId() {
        return cameraId;
    }

    public ArrayList<CameraListData.CameraDetectionActionsActive> getActiveStatus() {
        return activeStatus;
    }
}
