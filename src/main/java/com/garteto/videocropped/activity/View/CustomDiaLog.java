/*
 * Shows a VIP upsell dialog with a price line and two buttons. onCreateView sizes the window and
 * inflates the layout, and setUiBeforShow then fills in the price text and wires the buttons. Each
 * button logs an analytics event and calls the listener when one is set, then dismisses the
 * dialog.
 */
package com.garteto.videocropped.activity.View;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.flyco.dialog.widget.base.BaseDialog;
import com.garteto.videocropped.R;

/**
 * 自定义对话框
 */

public class CustomDiaLog extends BaseDialog<CustomDiaLog> {

    private Context context;
    private TextView tv_price;
    private TextView cancleBtn, okBtn;
    /**
     * May stay null. In that case both buttons only dismiss, and no analytics event is sent.
     */
    public OnClickCustomDialogListener onClickCustomDialogListener;

    public CustomDiaLog(Context context) {
        super(context);
        this.context = context;
    }

    public interface OnClickCustomDialogListener {
        void onCancelClick();

        void onOkClick();
    }

    /**
     * Stores the listener so the buttons can report which one was pressed.
     */
    public CustomDiaLog(Context context, String textStr, OnClickCustomDialogListener listener) {
        this(context);
        this.onClickCustomDialogListener = listener;
    }

    @Override
    public View onCreateView() {
        //设置窗口大小
        heightScale(0.40f);
        // Scale factors for the dialog window: 40% for height and 85% for width.
        widthScale(0.85f);
        //得到布局
        View inflate = View.inflate(context, R.layout.custom_dialog_layout, null);
        // These fields are filled only here, and setUiBeforShow dereferences them, so this method
        // must run first.
        cancleBtn = (TextView) inflate.findViewById(R.id.cancel_btn);
        okBtn = (TextView) inflate.findViewById(R.id.ok_btn);
        tv_price = (TextView) inflate.findViewById(R.id.tv_price);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        // Two font spans: a black label and a pink price, separated by an HTML space entity.
        String htmlPrice = "<font color=\"#000000\">开通VIP只需</font><font color=\"#FF3066\">&ensp;¥2.99</font>";
        tv_price.setText(Html.fromHtml(htmlPrice));
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event and the callback depend on a listener, but dismiss runs either way.
                if (onClickCustomDialogListener != null) {
                    StatService.onEvent(context,
                            "VIP付费引导弹框-取消按钮", "vipcloseselectbutton", 1);
                    onClickCustomDialogListener.onCancelClick();
                }
                dismiss();
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickCustomDialogListener != null) {
                    StatService.onEvent(context,
                            "VIP付费引导弹框-跳转VIP界面按钮", "vipsureselectbutton", 1);
                    onClickCustomDialogListener.onOkClick();
                }
                dismiss();
            }
        });
    }

}
