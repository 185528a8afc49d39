/*
 * A focusable popup built from popup_menu, whose window height is fixed by measuring the content
 * once in the constructor. Callers set the pixel offsets, then showPopupWindow drops it below an
 * anchor at those offsets. Each of the six entries calls one method of onPopupuClickLinster with
 * no null check, so the listener must be set before any entry can be tapped.
 */
package com.garteto.videocropped.video_editer;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.garteto.videocropped.R;

/**
 * The menu of a My Videos cell: rename, recut, remerge, share, path and delete. A tap on an entry
 * dismisses the popup and reports that entry.
 */
public class MenuPopup extends PopupWindow implements View.OnClickListener {

    private int offsetX;
    private int offsetY;
    private onPopupuClickLinster mOnPopupuClickLinster;

    public MenuPopup(Activity activity) {
        // The final true makes the popup focusable, so it takes touch and key input while shown.
        super(View.inflate(activity, R.layout.popup_menu, null), ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View content = getContentView();
        for (int id : new int[]{R.id.menu_rename, R.id.menu_recut, R.id.menu_remerge, R.id.menu_share, R.id.menu_path, R.id.menu_delete}) {
            content.findViewById(id).setOnClickListener(this);
        }
        // Measuring without constraints gives the content's natural height, which becomes the
        // window height before the popup is ever shown.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        setHeight(content.getMeasuredHeight());
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    /**
     * The full display height in pixels, read through the content view's resources.
     */
    public int getScreenHeight() {
        return getContentView().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The popup's background view.
     */
    public View getClickToDismissView() {
        return getContentView();
    }

    public void showPopupWindow(View anchor) {
        // Both offsets default to 0 and are pixels from the anchor's bottom-left corner.
        showAsDropDown(anchor, offsetX, offsetY);
    }

    public void setmOnPopupuClickLinster(onPopupuClickLinster mOnPopupuClickLinster) {
        this.mOnPopupuClickLinster = mOnPopupuClickLinster;
    }

    @Override
    public void onClick(View v) {
        // Dismissing comes first, so the popup is already gone when the listener acts.
        dismiss();
        // A click from any id other than the six only dismisses.
        switch (v.getId()) {
            case R.id.menu_rename:
                mOnPopupuClickLinster.onClockRename();
                break;
            case R.id.menu_recut:
                mOnPopupuClickLinster.onClockRecut();
                break;
            case R.id.menu_remerge:
                mOnPopupuClickLinster.onClockRemerge();
                break;
            case R.id.menu_share:
                mOnPopupuClickLinster.onClockShare();
                break;
            case R.id.menu_path:
                mOnPopupuClickLinster.onClockPath();
                break;
            case R.id.menu_delete:
                mOnPopupuClickLinster.onClockDeleat();
                break;
        }
    }

    public interface onPopupuClickLinster {
        void onClockRename();

        void onClockRecut();

        void onClockRemerge();

        void onClockShare();

        void onClockPath();

        void onClockDeleat();
    }
}
