/*
 * Holds optional status-bar and navigation-bar settings and applies them to an Activity through
 * ImmersionBar. Each field uses a wrapper type where null means that the page leaves the setting
 * alone. apply adds only the non-null settings to one ImmersionBar builder and commits it with a
 * single init() call.
 */
package app.ui.bar;

import android.app.Activity;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

/** 根据不同的页面，状态栏和导航栏的配置是不一样的 */
public class BarConfig {
  /**
   * Null leaves full-screen mode as ImmersionBar would otherwise have it. A non-null value is
   * passed through as is.
   */
  public Boolean fullScreen;
  public Integer statusBarColor;
  public Boolean statusBarDarkFont;
  public Boolean fitsSystemWindows;

  public Integer navigationBarColor;

  public Boolean hideStatusBar;
  public Boolean hideNavigationBar;

  public void apply(Activity activity) {
    // Becomes true once any setting is added, so init() is skipped when every field is null.
    boolean     dirty      = false;
    ImmersionBar immersionBar = ImmersionBar.with(activity);

    if(statusBarColor != null) {
      dirty = true;
      immersionBar.statusBarColorInt(statusBarColor);
    }

    if(navigationBarColor != null) {
      dirty = true;
      immersionBar.navigationBarColorInt(navigationBarColor);
    }

    if(statusBarDarkFont != null) {
      dirty = true;
      immersionBar.statusBarDarkFont(statusBarDarkFont);
    }

    BarHide barHide = null;
    // The two hide flags are combined into one BarHide value. For example, hideStatusBar true with
    // hideNavigationBar false gives FLAG_HIDE_STATUS_BAR, and both false gives FLAG_SHOW_BAR.
    if(hideStatusBar != null && hideNavigationBar != null) {
      if(hideStatusBar && hideNavigationBar) {
        barHide = BarHide.FLAG_HIDE_BAR;
      } else if(hideStatusBar) {
        barHide = BarHide.FLAG_HIDE_STATUS_BAR;
      } else if(hideNavigationBar) {
        barHide = BarHide.FLAG_HIDE_NAVIGATION_BAR;
      } else {
        barHide = BarHide.FLAG_SHOW_BAR;
      }
    } else if(hideStatusBar != null) {
      barHide = hideStatusBar ? BarHide.FLAG_HIDE_STATUS_BAR : BarHide.FLAG_SHOW_BAR;
    } else if(hideNavigationBar != null) {
      barHide = hideNavigationBar ? BarHide.FLAG_HIDE_NAVIGATION_BAR : BarHide.FLAG_SHOW_BAR;
    }

    if(barHide != null) {
      dirty = true;
      immersionBar.hideBar(barHide);
    }

    if(fullScreen != null) {
      dirty = true;
      immersionBar.fullScreen(fullScreen);
    }

    if(fitsSystemWindows != null) {
      dirty = true;
      immersionBar.fitsSystemWindows(fitsSystemWindows);
    }

    if(dirty) {
      // A single init() applies everything added above to the activity at once.
      immersionBar.init();
    }
  }
}
