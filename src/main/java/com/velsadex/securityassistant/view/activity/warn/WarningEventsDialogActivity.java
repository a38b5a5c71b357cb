/*
 * Hosts a full-window dialog that swaps between three tagged fragments (event list, event detail,
 * event note) inside one container. The two static starters put either a default tab index or an
 * action filter into the intent, and shouldLoadData reads those extras, sets up the window and
 * shows the list fragment. The dialogShowing flag is set at the end of shouldLoadData and cleared
 * in finish and onDestroy, and the static isDialogShowing reads it. Back presses step from note to
 * detail to list before the activity closes.
 */
package com.velsadex.securityassistant.view.activity.warn;

import app.http.transfer.ViewUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.util.ArgUtils;

import com.velsadex.securityassistant.R;
import com.velsadex.securityassistant.app.BaseActivity;
import com.velsadex.securityassistant.app.MyApplication;
import com.velsadex.securityassistant.view.fragment.warn.WarningEventDetailFragment;
import com.velsadex.securityassistant.view.fragment.warn.WarningEventListParentFragment;
import com.velsadex.securityassistant.view.fragment.warn.WarningEventNoteFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 显示事件列表的Activity(dialog效果)
 */
public class WarningEventsDialogActivity extends BaseActivity {

	/**
	 * Filled from the intent in shouldLoadData; a non-empty value selects the action-filtered list
	 * and skips the dimmed popup style.
	 */
	public String actionId;

	public String actionName;

	public String timeQuantumType;

	/**
	 * 标识当前这个activity是否已显示（加载完视图后置为true，finish或销毁时置为false）
	 */
	public boolean dialogShowing = false;

	/**
	 * Puts no action_id in the intent, so shouldLoadData takes the dimmed branch and opens the
	 * list at selectIndex.
	 */
	public static void start(Activity activity, int selectIndex) {
		Intent intent = new Intent(activity, WarningEventsDialogActivity.class);
		intent.putExtra("default_select_index", selectIndex);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_in_bottom, 0);
	}

	/**
	 * 判断当前的WarningEventsDialogActivity窗口是否已经显示出来了，相当于就是不是标识这个窗口是否在系统中存在，
	 * 而是判断当前这个窗口是否被显示了
	 * @return 当前的WarningEventsDialogActivity的弹窗显示状态
	 */
	public static boolean isDialogShowing(){
		// Checks only the first instance found in the application's activity list; a null list or
		// no instance gives false.
		WarningEventsDialogActivity activity = null;
		ArrayList<Activity> activities = MyApplication.getInstance().getActivities();
		if (activities != null) {
			for (Activity a : activities) {
				if (a instanceof WarningEventsDialogActivity) {
					activity = (WarningEventsDialogActivity) a;
					break;
				}
			}
		}
		return activity != null && activity.dialogShowing;
	}

	@Override
	public void finish() {
		// Cleared before super.finish so isDialogShowing returns false from this point, even if
		// this instance is still in the application's list.
		dialogShowing = false;
		super.finish();
		// Runs after super.finish so the exit uses the slide-out-bottom animation.
		overridePendingTransition(0, R.anim.slide_out_bottom);
	}

	@Override
	public void onBackPressed() {
		boolean used = false;
		FragmentManager fragmentManager = getSupportFragmentManager();
		// Walks back one level: a visible note is hidden and the detail is shown; otherwise a
		// visible detail is hidden and the list is shown. Only when neither is visible does the
		// default back handling close the activity. The left/right animations mirror the forward
		// slide used in showFragment.
		Fragment fragment = fragmentManager.findFragmentByTag("event_note");
		if (fragment != null && fragment.isVisible()) {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
			transaction.hide(fragment);
			Fragment nextFragment = fragmentManager.findFragmentByTag("event_detail");
			if (nextFragment != null) {
				transaction.show(nextFragment);
			}
			transaction.commit();
			used = true;
		} else {
			Fragment frag = fragmentManager.findFragmentByTag("event_detail");
			if (frag != null && frag.isVisible()) {
				FragmentTransaction transaction = fragmentManager.beginTransaction();
				transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
				transaction.hide(frag);
				Fragment nextFragment = fragmentManager.findFragmentByTag("event_list");
				if (nextFragment != null) {
					transaction.show(nextFragment);
				}
				transaction.commit();
				used = true;
			}
		}

		if (!used) {
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
        // Only on API 26 with a translucent or floating window, the requested orientation in the
        // private mActivityInfo is reset to unspecified before super.onCreate, where the platform
        // checks it. Any reflection failure is only printed and creation continues.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && ViewUtils.isTranslucentOrFloating(this)) {
            // 通过反射清除Activity声明的屏幕方向
            try {
                Field field = Activity.class.getDeclaredField("mActivityInfo");
                field.setAccessible(true);
                ActivityInfo activityInfo = (ActivityInfo) field.get(this);
                activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                field.setAccessible(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
		super.onCreate(savedInstanceState);
	}

	@Override
	public Drawable getWindowBackground() {
		return null;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_warning_events_dialog;
	}

	@Override
	public void onDestroy() {
		dialogShowing = false;
		super.onDestroy();
	}

	@Override
	public boolean isSwipeBackEnabled() {
		return true;
	}

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Under the same API 26 translucent or floating condition, orientation requests are
        // dropped so they cannot set a fixed orientation again.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && ViewUtils.isTranslucentOrFloating(this)) {
            // do nothing
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

	public static void startWithAction(Context context, String actionId, String actionName, String timeQuantumType) {
		Intent intent = new Intent(context, WarningEventsDialogActivity.class);
		intent.putExtra("action_id", actionId);
		intent.putExtra("action_name", actionName);
		intent.putExtra("time_quantum_type", timeQuantumType);
		context.startActivity(intent);
		// Only an Activity can override the transition; other contexts start with the default
		// animation.
		if (context instanceof Activity){
			((Activity) context).overridePendingTransition(R.anim.slide_in_bottom, 0);
		}
	}

	@Override
	public boolean shouldLoadData(Bundle savedInstanceState) {
		// Stretches the window to fill the screen so the fragment container covers it.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		Intent intent = getIntent();
		actionId = ArgUtils.getString(intent, "action_id");
		actionName = ArgUtils.getString(intent, "action_name");
		timeQuantumType = ArgUtils.getString(intent, "time_quantum_type");
		// 没有action_id时窗口背后变暗，并使用弹窗动画
		if (TextUtils.isEmpty(actionId)) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			WindowManager.LayoutParams lp = window.getAttributes();
			// 0.8 darkens the content behind to 80 percent of full dim, for the popup style used
			// when no action is given.
			lp.dimAmount = 0.8f;
			lp.windowAnimations = R.style.AnimFade;
			window.setAttributes(lp);
		}
		if (!TextUtils.isEmpty(actionId)) {
			showFragment("event_list", WarningEventListParentFragment.createArguments(actionId, actionName, timeQuantumType));
		} else {
			// A missing intent or extra falls back to index 0.
			int selectIndex = getIntent() == null ? 0 : getIntent().getIntExtra("default_select_index", 0);
			showFragment("event_list", WarningEventListParentFragment.createSelectIndexArguments(selectIndex));
		}
		dialogShowing = true;
		return false;
	}

	/**
	 * Reuses the fragment already registered under the tag, or creates one for the three known
	 * tags; any other tag throws. For example, showFragment("event_detail", args) while the list
	 * is visible adds the detail fragment, hides the list and slides the detail in from the right.
	 * The returned value is an unchecked cast, so the caller's T must match the tag's fragment
	 * class.
	 */
	public <T extends Fragment> T showFragment(String tag, Bundle args) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		Fragment fragment = fragmentManager.findFragmentByTag(tag);
		if (fragment == null) {
			if ("event_list".equals(tag)) {
				fragment = new WarningEventListParentFragment();
			} else if ("event_detail".equals(tag)) {
				fragment = new WarningEventDetailFragment();
			} else if ("event_note".equals(tag)) {
				fragment = new WarningEventNoteFragment();
			} else {
				throw new RuntimeException("unknown fragment tag " + tag);
			}
		}
		fragment.setArguments(args);

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// The list fragment appears without the slide animation; only detail and note slide in.
		if (!(fragment instanceof WarningEventListParentFragment)) {
			transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
		}
		if (!fragment.isAdded()) {
			transaction.add(R.id.fl_events_container, fragment, tag);
		}
		// Hiding every visible fragment before showing the target keeps one fragment visible at a
		// time, which onBackPressed relies on.
		if (!fragment.isVisible()) {
			List<Fragment> fragments = fragmentManager.getFragments();
			if (fragments != null) {
				for (Fragment frag : fragments) {
					if (frag.isVisible()) {
						transaction.hide(frag);
					}
				}
			}
			transaction.show(fragment);
		}
		transaction.commit();
		return (T) fragment;
	}

}
