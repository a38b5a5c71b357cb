/*
 * Handles a button press on the agreement dialog. It ignores presses that ClickUtils reports as
 * too fast, records the agreement under "is_agreement_agreed", closes the dialog, and then runs
 * onAgreed.
 */
package app.ui;

import android.content.DialogInterface;

import app.util.ClickUtils;
import app.util.ArgUtils;

public final class AgreementClickListener implements DialogInterface.OnClickListener {
  public final Runnable onAgreed;

  public AgreementClickListener(Runnable onAgreed) {
    this.onAgreed = onAgreed;
  }

  @Override
  public void onClick(DialogInterface dialog, int option) {
    if (ClickUtils.isFastClick(option, ClickUtils.MIN_CLICK_INTERVAL)) return;
    // Stored before onAgreed runs, so code reached from the callback already sees the agreement as
    // recorded.
    ArgUtils.put("is_agreement_agreed", "1");
    if (dialog != null) dialog.dismiss();
    // onAgreed is not null-checked, so it must be supplied to the constructor.
    onAgreed.run();
  }
}
