/*
 * A clickable text span that opens the given URL and title in CommonH5Activity. Clicks that
 * ClickUtils reports as too fast on the same widget are ignored.
 */
package app.ui;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import app.util.ClickUtils;

import com.velsadex.securityassistant.view.activity.base.CommonH5Activity;

public final class AgreementSpan extends ClickableSpan {
  public final String title;
  public final Context context;
  public final String url;

  public AgreementSpan(Context context, String url, String title) {
    this.context = context;
    this.url = url;
    this.title = title;
  }

  @Override
  public void onClick(@NonNull View widget) {
    if (ClickUtils.isFastClick(widget)) return;
    CommonH5Activity.startWebPage(context, title, url, true);
  }

  @Override
  public void updateDrawState(@NonNull TextPaint textPaint) {
    // Keeps the paint's link color but turns off the default underline, so the linked text is
    // colored and not underlined.
    textPaint.setColor(textPaint.linkColor);
    textPaint.setUnderlineText(false);
  }
}
