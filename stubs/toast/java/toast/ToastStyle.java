/*
 * Stand-in for the style interface of the toast library behind the app's toasts (seen shrunk as
 * a.h.a.c_2), which no registry here serves.
 */
package toast;

/** How StyledToast draws its text view and where it puts the toast (sizes in px). */
public interface ToastStyle {

    int getGravity();

    int getXOffset();

    int getYOffset();

    int getBackgroundColor();

    int getCornerRadius();

    int getTextColor();

    float getTextSize();

    int getMaxLines();

    int getMaxWidth();

    int getPaddingLeft();

    int getPaddingTop();

    int getPaddingRight();

    int getPaddingBottom();
}
