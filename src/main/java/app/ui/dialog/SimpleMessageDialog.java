/*
 * Status dialog that only shows a title and a message. showMessage stores both and calls show. The
 * getters return them, with the message icon, for status -1 and return "" or 0 for any other
 * status. No request is built, confirming just dismisses, and showWithCallback always throws.
 */
package app.ui.dialog;

import android.app.Activity;

import app.assistant.main.load.LoadParams;
import app.network.RequestFactory;

import com.velsadex.securityassistant.R;

public class SimpleMessageDialog extends StatusDialog {

    public String title;
    public String message;

    public SimpleMessageDialog(Activity context) {
        super(context);
    }

    @Override
    public void showWithCallback(LoadParams callback) {
        // There is no request to submit, so the callback path is rejected outright.
        throw new RuntimeException("this method should not be used, use show(String) instead!");
    }

    @Override
    public String getDescription(int status) {
        switch (status) {
            case -1:
                return message;
            default:
                return "";
        }
    }

    @Override
    public String getTitle(int status) {
        switch (status) {
            case -1:
                return title;
            default:
                return "";
        }
    }

    @Override
    public void submitResult() {
        // Confirming only closes the dialog.
        dismiss();
    }

    /**
     * The title and message are stored before show, so the getters return them when status -1 is
     * rendered.
     */
    public void showMessage(String title, String message) {
        this.title = title;
        this.message = message;
        show();
    }

    @Override
    public int getIconResource(int status) {
        switch (status) {
            case -1:
                return R.mipmap.ic_status_message;
            default:
                return 0;
        }
    }

    @Override
    public RequestFactory createRequest() {
        // No request exists for a plain message.
        return null;
    }
}
