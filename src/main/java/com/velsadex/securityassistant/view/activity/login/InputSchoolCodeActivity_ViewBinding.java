/*
 * Binds the three views of InputSchoolCodeActivity by id and clears them again. The constructor
 * uses findRequiredViewAsType, which throws when a view is missing or has the wrong type. unbind
 * nulls the activity reference first, so a second call throws IllegalStateException.
 */
package com.velsadex.securityassistant.view.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsadex.securityassistant.R;
import com.beldara.frame.ui.widget.state.button.LoadingButton;

public class InputSchoolCodeActivity_ViewBinding implements Unbinder {

    public InputSchoolCodeActivity activity;

    @UiThread
    public InputSchoolCodeActivity_ViewBinding(InputSchoolCodeActivity target, View source) {
        this.activity = target;

        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'",
                LinearLayout.class);
        target.etSchoolCode = Utils.findRequiredViewAsType(source, R.id.et_school_code, "field 'etSchoolCode'",
                EditText.class);
        target.btnNextStep = Utils.findRequiredViewAsType(source, R.id.btn_next_step, "field 'btnNextStep'",
                LoadingButton.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        InputSchoolCodeActivity target = this.activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.activity = null;

        target.llRoot = null;
        target.etSchoolCode = null;
        target.btnNextStep = null;
    }
}
