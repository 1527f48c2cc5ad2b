/*
 * Converts dp to pixels, reads the screen width, shows and dismisses dialogs only while their
 * owning activity is alive, and hides or shows the soft keyboard. activityOf unwraps a dialog's
 * context chain to find that activity, and both dialog helpers depend on it.
 */
package com.torvero.yingfang.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Sizes, keyboard and loading-dialog helpers.
 */
public class UIUtils {

    public static int dip2px(Context context, double dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5 +
        // 0.5, which gives 28 px. For negative dp the cast truncates toward zero.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Shows the dialog unless it is null, already showing, or its activity is going away; from another thread the show is
     * posted to the main thread.
     */
    public static void showDialog(Dialog dialog) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Re-enters on the main thread, so the checks below always run there.
            new Handler(Looper.getMainLooper()).post(() -> showDialog(dialog));
            return;
        }
        Activity activity = activityOf(dialog);
        // A dialog whose context resolves to no Activity is still shown. Only a finishing or
        // destroyed owner blocks it.
        if (dialog == null || dialog.isShowing() || activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return;
        }
        dialog.show();
    }

    /**
     * Null-safe dismiss; from another thread the dialog posts the dismiss to its own thread.
     */
    public static void dissMissDialog(Dialog dialog) {
        // Unlike showDialog, a dialog is still dismissed while its activity is finishing. It is
        // skipped only once the activity is destroyed.
        Activity activity = activityOf(dialog);
        if (dialog == null || !dialog.isShowing() || activity != null && activity.isDestroyed()) {
            return;
        }
        dialog.dismiss();
    }

    private static Activity activityOf(Dialog dialog) {
        Context context = dialog == null ? null : dialog.getContext();
        // Follows getBaseContext through wrappers such as ContextThemeWrapper until it reaches an
        // Activity or a context that is not a wrapper.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    public static void hideKeyboardWithEt(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the field's window token. Flag 0 hides the keyboard however it was shown.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void showShowKeyboardWithEt(Context context, EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the request as not explicitly made by the user.
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideShowKeyboardForce(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        View focus = ((Activity) context).getCurrentFocus();
        // When no view has focus, the decor view still supplies a window token.
        if (focus == null) {
            focus = ((Activity) context).getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }
}
