/*
 * Asks the user why a payment failed. Five reason rows act as a single choice. Tapping a row
 * stores its number (1 to 5) under "item_count" in shared preferences, highlights that row and
 * logs an analytics event. The close icon logs an event and dismisses the dialog. The confirm
 * button logs an event and hands control to the listener without dismissing. Views are looked up
 * in initView, and listeners are attached in initEvent, both from onCreate.
 */
package com.garteto.videocropped.activity.View;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.garteto.videocropped.R;
import com.garteto.videocropped.utils.SharedPreferencesUtils;

public class PayFailureDialog extends Dialog implements View.OnClickListener {

    private ImageView iv_close;
    private RelativeLayout rl_insufficient;
    private ImageView iv_icon_1;
    private TextView tv_shuoming_1;
    private RelativeLayout rl_internet;
    private ImageView iv_icon_2;
    private TextView tv_shuoming_2;
    private RelativeLayout rl_give_up;
    private ImageView iv_icon_3;
    private TextView tv_shuoming_3;
    private RelativeLayout rl_error_operating;
    private ImageView iv_icon_4;
    private TextView tv_shuoming_4;
    private RelativeLayout rl_other;
    private ImageView iv_icon_5;
    private TextView tv_shuoming_5;
    private Button bt_confirm;
    private boolean isSelect = false;
    /**
     * Receives confirm taps. It can be null, and then confirm only logs the event.
     */
    private onNoOnclickListener noOnclickListener;
    private Context context;

    public PayFailureDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }

    public void setNoOnclickListener(onNoOnclickListener noOnclickListener) {
        this.noOnclickListener = noOnclickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_failue);
        // Touches outside the dialog do not dismiss it, so the user has to use the close icon or
        // confirm.
        setCanceledOnTouchOutside(false);
        // Must precede initEvent, which attaches listeners to the fields found here.
        initView();
        initEvent();
    }

    public void initView() {
        iv_close = (ImageView) findViewById(R.id.iv_close);
        rl_insufficient = (RelativeLayout) findViewById(R.id.rl_insufficient);
        iv_icon_1 = (ImageView) findViewById(R.id.iv_icon_1);
        tv_shuoming_1 = (TextView) findViewById(R.id.tv_shuoming_1);
        rl_internet = (RelativeLayout) findViewById(R.id.rl_internet);
        iv_icon_2 = (ImageView) findViewById(R.id.iv_icon_2);
        tv_shuoming_2 = (TextView) findViewById(R.id.tv_shuoming_2);
        rl_give_up = (RelativeLayout) findViewById(R.id.rl_give_up);
        iv_icon_3 = (ImageView) findViewById(R.id.iv_icon_3);
        tv_shuoming_3 = (TextView) findViewById(R.id.tv_shuoming_3);
        rl_error_operating = (RelativeLayout) findViewById(R.id.rl_error_operating);
        iv_icon_4 = (ImageView) findViewById(R.id.iv_icon_4);
        tv_shuoming_4 = (TextView) findViewById(R.id.tv_shuoming_4);
        rl_other = (RelativeLayout) findViewById(R.id.rl_other);
        iv_icon_5 = (ImageView) findViewById(R.id.iv_icon_5);
        tv_shuoming_5 = (TextView) findViewById(R.id.tv_shuoming_5);
        bt_confirm = (Button) findViewById(R.id.bt_confirm);
        // The three arrays share one order, so entry k in each belongs to the same row. selectItem
        // relies on this to restyle each row as a whole.
        itemLayouts = new RelativeLayout[]{rl_insufficient, rl_internet, rl_give_up, rl_error_operating, rl_other};     //存储RelativeLayout所有控件
        itemIcons = new ImageView[]{iv_icon_1, iv_icon_2, iv_icon_3, iv_icon_4, iv_icon_5};     //存储RelativeLayout所有ImageView
        itemTexts = new TextView[]{tv_shuoming_1, tv_shuoming_2, tv_shuoming_3, tv_shuoming_4, tv_shuoming_5};
    }

    /**
     * Filled in initView, so selectItem must not run before onCreate.
     */
    private RelativeLayout[] itemLayouts;
    private ImageView[] itemIcons;
    private TextView[] itemTexts;

    private void initEvent() {
        iv_close.setOnClickListener(this);
        rl_insufficient.setOnClickListener(this);
        rl_internet.setOnClickListener(this);
        rl_give_up.setOnClickListener(this);
        rl_error_operating.setOnClickListener(this);
        rl_other.setOnClickListener(this);
        bt_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every clickable view uses this one listener, so the view id alone picks the action.
        switch (v.getId()) {
            case R.id.iv_close:
                StatService.onEvent(context,
                        "VIP付费界面-支付失败弹窗-取消按钮", "closebutton", 1);
                dismiss();
                break;

            case R.id.rl_insufficient:
                // Each reason tap overwrites the stored number. The last row tapped wins, and the
                // value stays after the dialog closes.
                SharedPreferencesUtils.put(context, "item_count", 1);
                selectItem(rl_insufficient, iv_icon_1, tv_shuoming_1);
                StatService.onEvent(context,
                        "VIP付费界面-支付失败弹窗-余额不足", "notsufficientfunds", 1);
                break;

            case R.id.rl_internet:
                SharedPreferencesUtils.put(context, "item_count", 2);
                selectItem(rl_internet, iv_icon_2, tv_shuoming_2);
                StatService.onEvent(context,
                        "VIP付费界面-支付失败弹窗-网络波动", "churnofnetwork", 1);
                break;

            case R.id.rl_give_up:
                SharedPreferencesUtils.put(context, "item_count", 3);
                selectItem(rl_give_up, iv_icon_3, tv_shuoming_3);
                StatService.onEvent(context,
                        "VIP付费界面-支付失败弹窗-不打算买了", "isntgoingtodotheshopping", 1);
                break;

            case R.id.rl_error_operating:
                SharedPreferencesUtils.put(context, "item_count", 4);
                selectItem(rl_error_operating, iv_icon_4, tv_shuoming_4);
                StatService.onEvent(context,
                        "VIP付费界面-支付失败弹窗-误操作", "faultyoperation", 1);
                break;

            case R.id.rl_other:
                SharedPreferencesUtils.put(context, "item_count", 5);
                selectItem(rl_other, iv_icon_5, tv_shuoming_5);
                StatService.onEvent(context,
                        "VIP付费界面-支付失败弹窗-其他", "otherselect", 1);
                break;

            // The dialog stays open here, so the listener is responsible for dismissing it. No
            // check is made that a reason was picked.
            case R.id.bt_confirm:
                StatService.onEvent(context,
                        "VIP付费界面-支付失败弹窗-确认按钮", "surebutton", 1);
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Walks the three parallel arrays and compares by reference, so exactly the passed row gets
     * the selected background, icon and white text. All other rows are reset to the unselected
     * look. For example, tapping the second row highlights it and resets rows one, three, four and
     * five.
     */
    private void selectItem(RelativeLayout selectedLayout, ImageView selectedIcon, TextView selectedText) {
        for (RelativeLayout itemLayout : itemLayouts) {
            if (itemLayout == selectedLayout) {
                itemLayout.setBackground(context.getResources().getDrawable(R.drawable.dialog_pay_erro_item_bg));
            } else {
                itemLayout.setBackground(context.getResources().getDrawable(R.drawable.dialog_pay_erro_item_not_bg));
            }

        }
        for (ImageView itemIcon : itemIcons) {
            if (itemIcon == selectedIcon) {
                itemIcon.setImageResource(R.drawable.pay_icon_selected);
            } else {
                itemIcon.setImageResource(R.drawable.pay_icon_selected_not);
            }

        }
        for (TextView itemText : itemTexts) {
            if (itemText == selectedText) {
                itemText.setTextColor(context.getResources().getColor(R.color.whiteColor));
            } else {
                itemText.setTextColor(context.getResources().getColor(R.color.text_black));
            }
        }
    }

}
