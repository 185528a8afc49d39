/*
 * Robolectric tests of two dialogs shown on a bare Activity. CustomDiaLog is checked for its price
 * text, for each button closing it and calling its listener method, and for one statistics log per
 * button. PayFailureDialog is checked for storing the 1-based number of the chosen reason under
 * "item_count" and for highlighting only that row. The statistics checks read ShadowLog entries
 * under the "StatService" tag.
 */
package com.garteto.videocropped.activity.View;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteto.videocropped.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private Activity activity;
    /**
     * Records listener calls in order; JUnit builds a new instance for each test, so each test
     * starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * True when any StatService message begins with the event name followed by a space; the rest
     * of the message is not checked.
     */
    private boolean logged(String event) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatService")) {
            if (item.msg.startsWith(event + " ")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void vipGuideShowsThePriceAndItsButtonsCallTheListenerAndClose() {
        CustomDiaLog.OnClickCustomDialogListener listener = new CustomDiaLog.OnClickCustomDialogListener() {
            @Override
            public void onCancelClick() {
                calls.add("cancel");
            }

            @Override
            public void onOkClick() {
                calls.add("ok");
            }
        };
        CustomDiaLog dialog = new CustomDiaLog(activity, "", listener);
        dialog.show();
        // Only checks that the text contains the prefix, not the amount that follows it.
        assertTrue(((TextView) dialog.findViewById(R.id.tv_price)).getText().toString().contains("开通VIP只需"));
        dialog.findViewById(R.id.cancel_btn).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(logged("VIP付费引导弹框-取消按钮"));

        // The same dialog is shown again after cancel, which also checks that it can reopen.
        dialog.show();
        dialog.findViewById(R.id.ok_btn).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(logged("VIP付费引导弹框-跳转VIP界面按钮"));
        // Each button called its listener method exactly once, cancel before ok.
        assertEquals("[cancel, ok]", calls.toString());

        // With the one-argument constructor there is no listener, yet ok must still close the
        // dialog without throwing.
        CustomDiaLog alone = new CustomDiaLog(activity);
        alone.show();
        alone.findViewById(R.id.ok_btn).performClick();
        assertFalse(alone.isShowing());
    }

    /**
     * The three arrays are parallel: index i is reason i+1. For example, chosen 2 expects only
     * index 1 to have the highlighted background, the selected icon and white text, and the other
     * four rows the plain versions.
     */
    private void assertChosen(PayFailureDialog dialog, int chosen) {
        int[] rows = {R.id.rl_insufficient, R.id.rl_internet, R.id.rl_give_up, R.id.rl_error_operating, R.id.rl_other};
        int[] icons = {R.id.iv_icon_1, R.id.iv_icon_2, R.id.iv_icon_3, R.id.iv_icon_4, R.id.iv_icon_5};
        int[] texts = {R.id.tv_shuoming_1, R.id.tv_shuoming_2, R.id.tv_shuoming_3, R.id.tv_shuoming_4, R.id.tv_shuoming_5};
        // Reads 0 when nothing has been stored.
        assertEquals(chosen, PreferenceManager.getDefaultSharedPreferences(activity).getInt("item_count", 0));
        for (int i = 0; i < 5; i++) {
            boolean isChosen = i + 1 == chosen;
            // getCreatedFromResId gives the resource a drawable was loaded from, so resource ids
            // are compared rather than drawable objects.
            assertEquals(isChosen ? R.drawable.dialog_pay_erro_item_bg : R.drawable.dialog_pay_erro_item_not_bg,
                    shadowOf(dialog.findViewById(rows[i]).getBackground()).getCreatedFromResId());
            assertEquals(isChosen ? R.drawable.pay_icon_selected : R.drawable.pay_icon_selected_not,
                    shadowOf(((ImageView) dialog.findViewById(icons[i])).getDrawable()).getCreatedFromResId());
            assertEquals(activity.getResources().getColor(isChosen ? R.color.whiteColor : R.color.text_black),
                    ((TextView) dialog.findViewById(texts[i])).getCurrentTextColor());
        }
    }

    @Test
    public void payFailureStoresAndHighlightsTheChosenReason() {
        PayFailureDialog dialog = new PayFailureDialog(activity);
        dialog.setNoOnclickListener(new PayFailureDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                calls.add("confirm");
            }
        });
        dialog.show();
        dialog.findViewById(R.id.rl_internet).performClick();
        assertChosen(dialog, 2);
        assertTrue(logged("VIP付费界面-支付失败弹窗-网络波动"));
        // A second choice replaces the first: item_count becomes 5 and only row 5 stays
        // highlighted.
        dialog.findViewById(R.id.rl_other).performClick();
        assertChosen(dialog, 5);

        // Confirm calls the listener but leaves the dialog open; only the close icon dismisses it.
        dialog.findViewById(R.id.bt_confirm).performClick();
        assertEquals("[confirm]", calls.toString());
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
    }
}
