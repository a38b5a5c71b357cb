package com.velsadex.securityassistant.view.activity.main;

import app.model.flags.ItemInfo;
import app.model.flags.ToggleInfo;

import com.velsadex.securityassistant.model.bean.response.CameraListData;
import com.beldara.frame.ui.widget.rv.adapter.DataManager;

public final class MainActivity$3 extends DataManager<Object> {
  @Override
  public int getItemViewType(int position) {
    Object _data = get(position);
    if (_data instanceof ItemInfo) {
      return 0;
    } else if (_data instanceof CameraListData.Camera) {
      return 1;
    } else if (_data instanceof ToggleInfo) {
      return ((ToggleInfo) _data).enabled ? 2 : 3;
    }
    return -1;
  }
}
