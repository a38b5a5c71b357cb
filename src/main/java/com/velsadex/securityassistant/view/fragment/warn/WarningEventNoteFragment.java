/*
 * Shows a note string passed in through the fragment arguments, under a title that works as a back
 * button. newArguments builds the Bundle that holds the note under the key "event_note", and
 * refreshNote copies that value into tvNote. The two view fields are filled by the generated
 * binding class. The setup in shouldLoadData needs those bound fields.
 */
package com.velsadex.securityassistant.view.fragment.warn;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import butterknife.BindView;

import app.util.ArgUtils;

import com.velsadex.securityassistant.R;
import com.velsadex.securityassistant.app.BaseFragment;
import com.beldara.frame.ui.widget.StaticDrawableTextView;

public class WarningEventNoteFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.tv_title)
    public StaticDrawableTextView tvTitle;

    @BindView(R.id.tv_note)
    public TextView tvNote;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_event_main_note;
    }

    public static Bundle newArguments(String note) {
        Bundle arguments = new Bundle();
        arguments.putString("event_note", note);
        return arguments;
    }

    public void refreshNote() {
        // tvNote is null before binding and after unbind, so this is a no-op outside that window.
        if (tvNote != null) tvNote.setText(ArgUtils.getString(getArguments(), "event_note"));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_title) {
            ComponentActivity activity = getActivity();
            // getActivity is null when the fragment is detached, so the back press is skipped
            // then.
            if (activity != null) activity.onBackPressed();
        }
    }

    @Override
    public boolean shouldLoadData(Bundle savedInstanceState) {
        // Uses tvTitle without a null check, so the views must already be bound when this runs.
        tvTitle.setText(R.string.warning_events_note);
        tvTitle.setOnClickListener(this);
        refreshNote();
        // Returns false after the one-time setup; loadData has no work of its own.
        return false;
    }

    @Override
    public void loadData() {

    }
}
