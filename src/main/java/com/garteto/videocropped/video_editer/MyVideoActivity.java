/*
 * Shows the videos stored under the app's file directory as a two-column grid, newest first, and
 * lets the user play, search, rename, share, re-cut, re-merge or delete them. loadVedioImagesList
 * queries the media store on a background thread and hands the result to loadVedioImages on the UI
 * thread. loadVedioImages builds the adapter and its listener once, then only gives the same
 * adapter new lists. Search filters myVideos by path as the user types. In edit mode, checked
 * items collect their paths in selectedFiles, which the delete dialog uses and then clears. Each
 * item's menu sends its action to playing, renaming, sharing, or opening the cut or merge screen.
 */
package com.garteto.videocropped.video_editer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lafonapps.alipaycommon.base.AliPayCommonConfig;
import com.lafonapps.common.base.BaseActivity;
import com.garteto.videocropped.R;
import com.garteto.videocropped.activity.VideoCutActivity;
import com.garteto.videocropped.activity.VideoMergeActivity;
import com.garteto.videocropped.constans.CommonConstans;
import com.garteto.videocropped.utils.ClearEditText;
import com.garteto.videocropped.utils.CommonTool;
import com.garteto.videocropped.utils.FileUtil;
import com.garteto.videocropped.utils.LogUtil;
import com.garteto.videocropped.video_play.VideoPlayActivity;
import com.garteto.videocropped.video_selector.ImageDir;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class MyVideoActivity extends BaseActivity {

    private static final String TAG = MyVideoActivity.class.getCanonicalName();
    private RecyclerView mRecyclerView;
    private MyVideoAdapter mAdapter;
    ClearEditText seachBar;
    /**
     * The unfiltered result of the last load, newest first. Search results are built from it
     * without changing it.
     */
    private ArrayList<ImageDir.SelectedVideo> myVideos = new ArrayList<>();
    /**
     * Holds the paths checked in edit mode, or the single path added by the menu's delete. It is
     * shared with the adapter and emptied after either dialog button.
     */
    ArrayList<String> selectedFiles = new ArrayList<>();
    /**
     * True while the search bar is shown. It turns the top-right button and Back into ways of
     * leaving search.
     */
    private boolean isSeaching = false;
    /**
     * One menu instance reused for every item; onMore sets its offsets, background and listener
     * again on each open.
     */
    MenuPopup popup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_video);
        if (!CommonTool.setStatusBarColor(this, R.color.navigationColor)) {
            findViewById(R.id.myVideo_isLowVersion).setVisibility(View.GONE);
        }
        initUI();
        initData();
        popup = new MenuPopup(this);
    }

    private void initData() {
        loadVedioImagesList();

    }

    /**
     * Reloads myVideos from the media store and refreshes the grid. It runs on create, when search
     * ends, and after a delete is confirmed.
     */
    private void loadVedioImagesList() {
        // The media store query runs off the main thread into its own list; myVideos, which the
        // adapter may hold, is cleared in place and refilled only back on the UI thread.
        final ArrayList<ImageDir.SelectedVideo> loadedVideos = new ArrayList<>();
        new Thread(new Runnable() {
            @Override
            public void run() {

                // 扫描媒体库中的视频
                String[] mediaColumns = {MediaStore.Video.VideoColumns.DATA,
                        MediaStore.Video.VideoColumns.TITLE,
                        MediaStore.Video.VideoColumns.DATE_MODIFIED,
                        MediaStore.Video.VideoColumns.DURATION,
                        MediaStore.Video.VideoColumns.SIZE,
                };
                // Matches rows whose DATA path starts with the app's file directory. The trailing
                // % is the SQL LIKE wildcard, so files in subfolders match too.
                String selection = MediaStore.Video.Media.DATA + " like ?";
                String[] selectionArgs = new String[]{
                        FileUtil.getFileDir(MyVideoActivity.this) + "%",};
                // No sort direction is given, so rows come oldest first by DATE_MODIFIED.
                Cursor cursor = MyVideoActivity.this.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaColumns, selection, selectionArgs,
                        MediaStore.Video.VideoColumns.DATE_MODIFIED);
                while (cursor.moveToNext()) {
                    String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA));
                    String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.TITLE));
                    String date = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_MODIFIED));
                    String duration = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION));
                    // Size is kept in KiB: a 5,242,880-byte file gives 5120.
                    long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.SIZE)) / 1024;
                    // A negative stored size falls back to the length of the file on disk, also in
                    // KiB.
                    if (size < 0) {
                        LogUtil.showLogD("dml", "this video size < 0 " + filePath);
                        File file = new File(filePath);
                        size = file.length() / 1024;
                    }


                    // Only files in a VideoCut folder that still exist on disk are listed. Media
                    // store rows left behind by deleted or renamed files are therefore skipped.
                    if (filePath.contains("/VideoCut/")) {

                        File myFile = new File(filePath);
                        if (myFile != null && myFile.exists()) {
                            // A row with no duration yet is listed as 0.
                            ImageDir.SelectedVideo selectedVideo = new ImageDir.SelectedVideo(filePath, title, date, duration, size, null, 0, TextUtils.isEmpty(duration) ? 0 : Long.valueOf(duration));
                            loadedVideos.add(selectedVideo);
                        }
                    }
                }
                cursor.close();

                MyVideoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reversing the oldest-first query order puts the newest video first.
                        Collections.reverse(loadedVideos);
                        myVideos.removeAll(myVideos);
                        myVideos.addAll(loadedVideos);
                        // Passing the full list shows every video again, even if a search filter
                        // was showing before the reload.
                        loadVedioImages(myVideos);
                    }
                });
            }
        }).start();
    }

    // 更新界面显示
    private void loadVedioImages(ArrayList<ImageDir.SelectedVideo> myVideos) {
        // Only the first call creates the adapter and its listener. Later calls give the existing
        // adapter the new list and selection, so the listener, which uses mAdapter and popup, is
        // set only once.
        if (mAdapter == null) {
            mAdapter = new MyVideoAdapter(this, myVideos, selectedFiles);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setmOnVideoSelectLinster(new MyVideoAdapter.onVideoSelectLinster() {
                @Override
                public void onselect(ImageDir.SelectedVideo video) {
                    Intent intent = new Intent(MyVideoActivity.this, VideoPlayActivity.class);
                    intent.putExtra("selectedVideo", video);
                    CommonTool.openActivity(MyVideoActivity.this, intent, CommonConstans.REQUEST_CODE_NULL);
                }

                @Override
                public void onItemCheckChanged(ImageDir.SelectedVideo video, boolean isChecked) {
                    // Items are selected by file path, so an entry matches whether the grid shows
                    // the full list or a search result. remove drops only the first equal path.
                    if (isChecked) {
                        selectedFiles.add(video.getFilePath());
                    } else {
                        selectedFiles.remove(video.getFilePath());
                    }
                }

                @Override
                public void onMore(final ImageDir.SelectedVideo video, View view, final int poisition) {


                    final int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    final int y = location[1];
                    //设置弹窗的offset，使在正中间
                    popup.setOffsetX(-240);
                    // Example: with a 1920 px screen, a 400 px popup and an item at y=1500,
                    // 1500+400+100 is more than 1920, so the offset becomes -500 with the bomb_two
                    // background. With the item at y=800, the offset is -40 with bomb_one.
                    if (y + popup.getHeight() + 100 > popup.getScreenHeight()) {
                        popup.setOffsetY(-popup.getHeight() - 100);
                        popup.getClickToDismissView().setBackgroundResource(R.drawable.bomb_two);
                    } else {
                        popup.setOffsetY(-40);
                        popup.getClickToDismissView().setBackgroundResource(R.drawable.bomb_one);
                    }
                    // The listener is replaced on each open, so every action uses this item's
                    // video and position.
                    popup.setmOnPopupuClickLinster(new MenuPopup.onPopupuClickLinster() {
                        @Override
                        public void onClockRename() {
                            LogUtil.showLogD(TAG, video.getTitles());
                            // The position refers to the list the adapter held when the menu
                            // opened, which renameFile then edits in place.
                            renameFile(MyVideoActivity.this, video.getFilePath(), video.getTitles(), poisition);
                        }


                        @Override
                        public void onClockRecut() {     //再次剪切
                            Intent intent = new Intent(MyVideoActivity.this, VideoCutActivity.class);
                            intent.putExtra("selectedVideo", video.getFilePath());
                            CommonTool.openActivity(MyVideoActivity.this, intent, CommonConstans.REQUEST_CODE_NULL);
                            // This screen closes right after the cut screen opens, so it is not
                            // left underneath it.
                            finish();
                        }

                        @Override
                        public void onClockRemerge() {
                            ArrayList<ImageDir.SelectedVideo> remergeVideos = new ArrayList<ImageDir.SelectedVideo>();
                            remergeVideos.add(video);
                            Intent intent = new Intent(MyVideoActivity.this, VideoMergeActivity.class);
                            // The merge screen receives a one-element list of parcelable videos
                            // under the "selectVideos" extra. This screen then closes in the same
                            // way.
                            intent.putParcelableArrayListExtra("selectVideos", remergeVideos);
                            CommonTool.openActivity(MyVideoActivity.this, intent, CommonConstans.REQUEST_CODE_NULL);
                            finish();
                        }

                        @Override
                        public void onClockShare() {
                            FileUtil.shareFile(MyVideoActivity.this, "video/*", video.getFilePath());
                        }

                        @Override
                        public void onClockPath() {
                            // 显示为 手机存储/<目录>/<文件名>
                            int beginIndex = video.getFilePath().indexOf("/0/") + 2;
                            // Example: for /storage/emulated/0/VideoCut/a.mp4, indexOf("/0/") is
                            // 17, so beginIndex is 19 and the dialog shows 手机存储/VideoCut/a.mp4.
                            int endIndex = video.getFilePath().length();
                            String path = video.getFilePath().substring(beginIndex, endIndex);
                            CommonTool.hintDialog(MyVideoActivity.this, "当前视频的路径为", "手机存储" + path);
                        }

                        @Override
                        public void onClockDeleat() {
                            // Reuses the batch-delete dialog by adding only this path to the
                            // shared selection.
                            selectedFiles.add(video.getFilePath());
                            deleatDialog();

                        }
                    });

                    // In edit mode the menu is not shown, although its offsets and listener have
                    // already been set.
                    if (!mAdapter.isEditing()) {
                        popup.showPopupWindow(view);
                    }
                }
            });
        } else {
            // The selection and list are both set before notifyDataSetChanged below redraws the
            // grid.
            mAdapter.setSelectedFiles(selectedFiles);
            mAdapter.setMyVideos(myVideos);
        }

        mAdapter.notifyDataSetChanged();

    }

    /**
     * Filters by a case-sensitive substring of the full path on every change, so a term can also
     * match folder names such as VideoCut. An empty term shows myVideos again. A filtered list
     * goes to the adapter, so menu positions then refer to that filtered list.
     */
    public void updateListView(String filterStr) {
        if (TextUtils.isEmpty(filterStr)) {
            loadVedioImages(myVideos);
        } else {
            ArrayList<ImageDir.SelectedVideo> tempVideos = new ArrayList<>();
            for (ImageDir.SelectedVideo tempVideo : myVideos) {
                if (tempVideo.getFilePath().contains(filterStr)) {
                    tempVideos.add(tempVideo);

                }
            }
            loadVedioImages(tempVideos);

        }
    }

    private void initUI() {

        mRecyclerView = (RecyclerView) findViewById(R.id.myVideo_recycleView);

        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(mLayoutManager);


        seachBar = (ClearEditText) findViewById(R.id.myVideo_seachEdit);

        seachBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs on each change, including when the field is cleared, which
                // restores the full list.
                updateListView(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    //页面顶部的按钮方法合计
    public void myVideoNavigationAction(View view) {

        // Handles the three header buttons. What myVideo_goEdit does depends on isSeaching, on
        // mAdapter.isEditing() and on whether anything is selected.
        switch (view.getId()) {
            case R.id.myVideo_back:
                LogUtil.showLogD(TAG, "当前活动返回");
                finish();
                break;
            case R.id.myVideo_seach:

                LogUtil.showLogD(TAG, "搜索");
                // Entering search relabels myVideo_goEdit as 取消 and hides Back until search ends.
                isSeaching = true;
                seachBar.setVisibility(View.VISIBLE);
                seachBar.setText("");
                seachBar.setHint("搜索");

                ((TextView) findViewById(R.id.myVideo_goEdit)).setText("取消");

                ImageView back = (ImageView) findViewById(R.id.myVideo_back);
                back.setVisibility(android.view.View.GONE);

                CommonTool.showSoftKeyboard(seachBar, this);

                break;
            case R.id.myVideo_goEdit:
                LogUtil.showLogD(TAG, "编辑");
                // While searching, this button leaves search: it ends edit mode, clears the
                // selection and reloads from the media store, which brings back the unfiltered
                // list.
                if (isSeaching) {
                    isSeaching = false;
                    seachBar.setVisibility(View.GONE);
                    mAdapter.setEditing(false);
                    selectedFiles.removeAll(selectedFiles);
                    mAdapter.setSelectedFiles(selectedFiles);

                    loadVedioImagesList();

                    ((TextView) findViewById(R.id.myVideo_goEdit)).setText("编辑");

                    ImageView back2 = (ImageView) findViewById(R.id.myVideo_back);
                    back2.setVisibility(android.view.View.VISIBLE);
                } else {
                    // A tap in edit mode opens the delete dialog if anything is checked; otherwise
                    // it just leaves edit mode. A tap outside edit mode starts it and relabels the
                    // button 删除.
                    if (mAdapter.isEditing()) {
                        if (selectedFiles.size() > 0) {
                            deleatDialog();
                        } else {
                            mAdapter.setEditing(false);
                            selectedFiles.removeAll(selectedFiles);
                            mAdapter.setSelectedFiles(selectedFiles);
                            ((TextView) findViewById(R.id.myVideo_goEdit)).setText("编辑");
                        }

                    } else {
                        mAdapter.setEditing(true);
                        ((TextView) findViewById(R.id.myVideo_goEdit)).setText("删除");
                    }
                    // Redraws in every case outside search, including right after the dialog opens
                    // and before the user answers it.
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }


    /**
     * Both answers leave edit mode and clear the selection; only OK deletes the files and reloads
     * from the media store. Dismissing it outside edit mode drops the menu's file.
     */
    protected void deleatDialog() {
        new MaterialDialog.Builder(this)
                .content("您确定要删除所有选中视频吗？")
                .positiveText(android.R.string.ok).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
                // Deletes every selected path in turn with FileUtil.deleteDir.
                for (int i = 0; i < selectedFiles.size(); i++) {
                    File file = new File(selectedFiles.get(i));
                    FileUtil.deleteDir(file);
                }
                mAdapter.setEditing(false);
                selectedFiles.removeAll(selectedFiles);
                mAdapter.setSelectedFiles(selectedFiles);
                ((TextView) findViewById(R.id.myVideo_goEdit)).setText("编辑");

                // First redraws the old list with the checks cleared. The deleted entries
                // disappear once the background reload returns, because files that no longer exist
                // are skipped.
                mAdapter.notifyDataSetChanged();

                loadVedioImagesList();
            }
        })
                .negativeText(android.R.string.cancel).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
                mAdapter.setEditing(false);
                selectedFiles.removeAll(selectedFiles);
                mAdapter.setSelectedFiles(selectedFiles);
                ((TextView) findViewById(R.id.myVideo_goEdit)).setText("编辑");

                mAdapter.notifyDataSetChanged();
            }
        })
                .cancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Outside edit mode the selection holds only the file that the menu's delete added.
                if (!mAdapter.isEditing()) {
                    selectedFiles.removeAll(selectedFiles);
                }
            }
        })
                .canceledOnTouchOutside(true)
                .show();
    }

    @Override
    public void onBackPressed() {

        // Back first leaves search and reloads the full list, leaving edit mode and the selection
        // as they are. Only when search is not active does it close the screen.
        if (isSeaching) {
            isSeaching = false;

            seachBar.setVisibility(View.GONE);
            loadVedioImagesList();
            ImageView back2 = (ImageView) findViewById(R.id.myVideo_back);
            back2.setVisibility(android.view.View.VISIBLE);

            ((TextView) findViewById(R.id.myVideo_goEdit)).setText("编辑");
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Asks for a new base name, keeps the folder and extension of oldPath, and renames the file on
     * disk. It then scans the new path into the media store and updates the adapter row at
     * position. Nothing happens for a null or empty path.
     */
    private void renameFile(final Context context, final String oldPath, final String oldFileName, final int position) {
        if (!TextUtils.isEmpty(oldPath)) {


            new MaterialDialog.Builder(context)
                    .title("重命名")
                    .inputType(InputType.TYPE_CLASS_TEXT)
                    .input(null, oldFileName, false, new MaterialDialog.InputCallback() {
                        @Override
                        public void onInput(MaterialDialog dialog, CharSequence input) {

                            EditText editText = dialog.getInputEditText();
                            editText.setHintTextColor(context.getResources().getColor(android.R.color.white));
                            // alwaysCallInputCallback below makes this run on each keystroke.
                            // Input equal to the old title disables the positive button and shows
                            // a message; empty input only shows a message.
                            if (input.toString().equals(oldFileName)) {
                                dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                                dialog.setContent("该文件名称已经存在");
                            } else if (TextUtils.isEmpty(input)) {
                                dialog.setContent("文件名称不能为空");
                            } else {
                                dialog.setContent(null);
                            }


                        }
                    }).onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    String inputName = dialog.getInputEditText().getText().toString();
                    // Example: oldPath /x/VideoCut/a.mp4 with input b gives /x/VideoCut/b.mp4. The
                    // extension is everything from the last dot onward.
                    String finalPath = oldPath.substring(0, oldPath.lastIndexOf("/")+1) + inputName + oldPath.substring(oldPath.lastIndexOf("."), oldPath.length());
                    File file = new File(oldPath);
                    // The rename runs only if the old path still exists as a regular file;
                    // otherwise no message is shown.
                    if (file.exists() && file.isFile() && !TextUtils.isEmpty(finalPath)) {
                        boolean isSuccess = file.renameTo(new File(finalPath));
                        if (isSuccess) {
                            Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
                            // Scans the new path so the media store query in loadVedioImagesList
                            // finds it. Its callback only logs the result.
                            MediaScannerConnection.scanFile(context, new String[]{finalPath}, null,
                                    new MediaScannerConnection.OnScanCompletedListener() {

                                        @Override
                                        public void onScanCompleted(String path, Uri uri) {
                                            Log.i("ExternalStorage", "Scanned " + path + ":");

                                            Log.i("ExternalStorage", "-> uri=" + uri);
                                        }
                                    });
                            // The position comes from the list shown when the menu opened.
                            mAdapter.getMyVideos().get(position).setTitles(inputName);
                            mAdapter.getMyVideos().get(position).setFilePath(finalPath);
                            // Only this row is redrawn.
                            mAdapter.notifyItemChanged(position);
                        } else {
                            Toast.makeText(context, "修改失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }).alwaysCallInputCallback().show();
        }

    }

    //点击编辑框外隐藏
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down, the keyboard is hidden when CommonTool says the focused view should
        // hide it for this touch. The event is always passed on.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (CommonTool.isShouldHideKeyboard(v, ev)) {
                CommonTool.hideKeyboard(MyVideoActivity.this, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private LinearLayout bannerViewContainer;

    @Override
    protected ViewGroup getBannerViewContainer() {
        // Looked up once and cached. The container is hidden before being returned when
        // shouldNoPay is false and getProductIsValid returns true.
        if (bannerViewContainer == null) {
            bannerViewContainer = (LinearLayout)findViewById(R.id.myVideo_banner_view_container);

            if(!AliPayCommonConfig.sharedCommonConfig.shouldNoPay && AliPayCommonConfig.sharedCommonConfig.getProductIsValid(this)){
                bannerViewContainer.setVisibility(View.GONE);
            }

        }

        return bannerViewContainer;
    }
}
