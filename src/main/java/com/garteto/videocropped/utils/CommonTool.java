package com.garteto.videocropped.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Helpers the screens share: status bar, screen starts, keyboard and hint dialogs.
 */
public class CommonTool {

    /**
     * Colours the status bar and lets the screen draw under it, from Android 5.0 on; says whether
     * it did.
     */
    public static boolean setStatusBarColor(Activity activity, int colorRes) {
        // Window.setStatusBarColor exists only from API 21, so older systems keep their default
        // bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        Window window = activity.getWindow();
        // Content is laid out under the status bar, so the screen has to leave room for it itself.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(activity.getResources().getColor(colorRes));
        return true;
    }

    public static void openActivity(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    public static void showSoftKeyboard(View view, Context context) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is a request the input method may decline, for instance when the view has
        // not taken focus.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * True when the focused view is an EditText and the touch falls outside it.
     */
    public static boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Expects event coordinates relative to the window, as an activity's dispatchTouchEvent
        // receives them. Any view that is not an EditText, null included, gives false.
        if (v instanceof EditText) {
            int[] location = new int[2];
            v.getLocationInWindow(location);
            // The comparisons are strict, so a touch on the view's exact edge counts as inside.
            return event.getX() < location[0] || event.getX() > location[0] + v.getWidth()
                    || event.getY() < location[1] || event.getY() > location[1] + v.getHeight();
        }
        return false;
    }

    public static void hideKeyboard(Context context, IBinder token) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED in place.
        imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * A message dialog with one button that closes it.
     */
    public static void hintDialog(Context context, String title, String content) {
        new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .positiveText(android.R.string.ok)
                .show();
    }
}
