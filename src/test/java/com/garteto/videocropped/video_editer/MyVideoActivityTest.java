/*
 * Robolectric tests for the saved-videos screen. The provider registered under the media store
 * authority answers queries by scanning MP4 files under a temporary external storage root. The
 * app's folder there holds three files, and one more lies outside it. Each test starts from a
 * loaded list of three cells. It then drives the search bar, edit mode, per-item popup menu and
 * dialogs through real clicks, and checks the cells, the files on disk and the intents started.
 */
package com.garteto.videocropped.video_editer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.VideoView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.providers.media.MediaProvider;
import com.garteto.videocropped.R;
import com.garteto.videocropped.Videos;
import com.garteto.videocropped.activity.VideoCutActivity;
import com.garteto.videocropped.activity.VideoMergeActivity;
import com.garteto.videocropped.utils.FileUtil;
import com.garteto.videocropped.video_play.VideoPlayActivity;
import com.garteto.videocropped.video_selector.ImageDir;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyVideoActivityTest {

    /**
     * Expected cell texts in list order: title, then duration as mm:ss, e.g. mid's 125000 ms is 2
     * min 5 s, so 02:05; new, mid and old follow the descending last arguments given in setUp.
     */
    private static final List<String> ALL = Arrays.asList("new 00:05", "mid 02:05", "old 01:05");

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    /**
     * The app's video folder; tests append file names directly, so it ends with a separator.
     */
    private String dir;
    private MyVideoActivity activity;
    private RecyclerView grid;

    @Before
    public void setUp() throws Exception {
        // Nesting mirrors a device's primary storage path, so the storage root and the app folder
        // inside it resolve under the temporary directory.
        File storage = temp.newFolder("storage", "emulated", "0");
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        // Without this registration the screen's media store queries would have no provider to
        // answer them.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        dir = FileUtil.getFileDir(RuntimeEnvironment.getApplication());
        Videos.mp4(dir, "old.mp4", 65000, 1000);
        Videos.mp4(dir, "new.mp4", 5000, 3000);
        Videos.mp4(dir, "mid.mp4", 125000, 2000);
        // Lies outside the app folder; the provider still lists it, so its absence from the
        // expected cells shows the screen keeps only its own folder.
        Videos.mp4(storage + "/Movies", "other.mp4", 1000, 4000);
        activity = Robolectric.buildActivity(MyVideoActivity.class).setup().get();
        grid = (RecyclerView) activity.findViewById(R.id.myVideo_recycleView);
        // Every test starts from the full list, so later expectations can name positions.
        showsAfterLoad(ALL);
    }

    /**
     * Loading finishes asynchronously, so this polls until the cells match, then asserts so a
     * timeout fails with a readable diff.
     */
    private void showsAfterLoad(final List<String> cells) throws InterruptedException {
        Videos.waitFor(() -> cells.equals(Videos.cells(grid)));
        assertEquals(cells, Videos.cells(grid));
    }

    private View cell(int position) {
        // Idling lets pending adapter updates and layout run; otherwise the view holder for a
        // fresh position can be null.
        shadowOf(activity.getMainLooper()).idle();
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private String editText() {
        return ((TextView) activity.findViewById(R.id.myVideo_goEdit)).getText().toString();
    }

    /**
     * Opens the popup from a cell's more button, picks an entry, and checks that choosing closes
     * the popup; the latest dialog is returned even for entries that open a screen instead, where
     * callers ignore it.
     */
    private MaterialDialog menu(int position, int entry) {
        cell(position).findViewById(R.id.item_more).performClick();
        assertTrue(activity.popup.isShowing());
        activity.popup.getContentView().findViewById(entry).performClick();
        assertFalse(activity.popup.isShowing());
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void listsSavedVideosNewestFirstAndKeepsBannerForUnpaid() {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.myVideo_banner_view_container).getVisibility());
        assertEquals("编辑", editText());
    }

    @Test
    public void overlappingReloadsListEachVideoOnceWithOneNotYetTimed() throws Exception {
        // An empty file has no movie header, so the provider gives a null duration, which the cell
        // must show as 00:00.
        new File(dir, "blank.mp4").createNewFile();
        // The time is 4000 s in milliseconds, so blank sorts ahead of new and tops the list.
        new File(dir, "blank.mp4").setLastModified(4000 * 1000);
        // Entering search and then cancelling it twice starts reloads that overlap; each video
        // must still appear once.
        for (int i = 0; i < 2; i++) {
            click(R.id.myVideo_seach);
            click(R.id.myVideo_goEdit);
        }
        List<String> all = Arrays.asList("blank 00:00", "new 00:05", "mid 02:05", "old 01:05");
        showsAfterLoad(all);
        // A late-finishing load could still append duplicates, so the list is checked again after
        // a pause.
        Thread.sleep(200);
        showsAfterLoad(all);
    }

    @Test
    public void tapPlaysTheVideo() {
        // Position 1 is mid under newest-first order, so the player must receive mid's path.
        cell(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        assertEquals(dir + "mid.mp4", shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoPath());
    }

    @Test
    public void searchNarrowsByPathAndCancelOrBackRestores() throws Exception {
        click(R.id.myVideo_seach);
        assertEquals(View.VISIBLE, activity.seachBar.getVisibility());
        assertEquals("取消", editText());
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        // Filtering is synchronous on text change, so no wait is needed before the check.
        activity.seachBar.setText("mid");
        assertEquals(Arrays.asList("mid 02:05"), Videos.cells(grid));
        shadowOf(activity.getMainLooper()).idle();
        // An up event one pixel inside the bar's right edge; the test expects it to clear the
        // filter and restore every cell.
        activity.seachBar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, activity.seachBar.getWidth() - 1, 5, 0));
        assertEquals(ALL, Videos.cells(grid));
        activity.seachBar.setText("mid");
        // Pressing the edit button while searching cancels the search, reloading the full list and
        // restoring its label.
        click(R.id.myVideo_goEdit);
        showsAfterLoad(ALL);
        assertEquals("编辑", editText());

        click(R.id.myVideo_seach);
        activity.seachBar.setText("new.mp4");
        assertEquals(Arrays.asList("new 00:05"), Videos.cells(grid));
        // Back while searching closes the bar and reloads rather than finishing the screen.
        activity.onBackPressed();
        showsAfterLoad(ALL);
        assertEquals(View.GONE, activity.seachBar.getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void editDeletesTickedVideosAfterOk() throws Exception {
        click(R.id.myVideo_goEdit);
        assertEquals("删除", editText());
        // Positions 0 and 2 are new and old, so only mid should survive the delete.
        cell(0).performClick();
        cell(2).performClick();
        assertTrue(((CheckBox) cell(2).findViewById(R.id.item_check)).isChecked());
        click(R.id.myVideo_goEdit);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        showsAfterLoad(Arrays.asList("mid 02:05"));
        assertFalse(new File(dir + "new.mp4").exists());
        assertFalse(new File(dir + "old.mp4").exists());
        assertEquals("编辑", editText());
    }

    @Test
    public void cancelOrNothingTickedOnlyLeavesEditMode() {
        click(R.id.myVideo_goEdit);
        cell(0).performClick();
        click(R.id.myVideo_goEdit);
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Cancelling keeps the files but also clears the ticks, so nothing stays selected.
        confirm.getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(new File(dir + "new.mp4").exists());
        assertFalse(activity.selectedFiles.contains(dir + "new.mp4"));
        assertEquals("编辑", editText());

        click(R.id.myVideo_goEdit);
        assertEquals(View.VISIBLE, cell(0).findViewById(R.id.item_check).getVisibility());
        // With nothing ticked, pressing again shows no new dialog, as the same latest dialog
        // proves, and just leaves edit mode.
        click(R.id.myVideo_goEdit);
        assertSame(confirm, ShadowDialog.getLatestDialog());
        assertEquals("编辑", editText());
        assertEquals(View.GONE, cell(0).findViewById(R.id.item_check).getVisibility());
    }

    @Test
    public void renameChecksTheNameAndRenamesTheFile() {
        // Position 2 is old; the dialog starts with its current name, which clashes with the
        // existing file, so OK starts disabled with the clash message.
        MaterialDialog dialog = menu(2, R.id.menu_rename);
        View ok = dialog.getActionButton(DialogAction.POSITIVE);
        assertEquals("old", dialog.getInputEditText().getText().toString());
        assertFalse(ok.isEnabled());
        assertEquals("该文件名称已经存在", dialog.getContentView().getText().toString());
        dialog.getInputEditText().setText("");
        assertEquals("文件名称不能为空", dialog.getContentView().getText().toString());
        dialog.getInputEditText().setText("renamed");
        assertTrue(ok.isEnabled());
        ok.performClick();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(dir + "renamed.mp4").exists());
        assertFalse(new File(dir + "old.mp4").exists());
        // The renamed entry keeps its place and duration, and tapping it plays the new path, so
        // the stored path is updated, not just the label.
        assertEquals("renamed 01:05", Videos.cells(grid).get(2));
        cell(2).performClick();
        ImageDir.SelectedVideo played = shadowOf(activity).getNextStartedActivity().getParcelableExtra("selectedVideo");
        assertEquals(dir + "renamed.mp4", played.getFilePath());

        click(R.id.myVideo_seach);
        // Renaming inside a filtered list must refresh the filtered cells, where mid sits at
        // position 0.
        activity.seachBar.setText("mid");
        dialog = menu(0, R.id.menu_rename);
        dialog.getInputEditText().setText("clip");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(Arrays.asList("clip 02:05"), Videos.cells(grid));
    }

    @Test
    public void recutAndRemergeOpenTheirScreensAndClose() {
        menu(0, R.id.menu_recut);
        Intent cut = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoCutActivity.class.getName(), cut.getComponent().getClassName());
        // Starting the cut screen finishes this one; the popup still works afterwards within
        // Robolectric.
        assertTrue(activity.isFinishing());
        VideoCutActivity cutter = Robolectric.buildActivity(VideoCutActivity.class, cut).setup().get();
        assertEquals(dir + "new.mp4", shadowOf((VideoView) cutter.findViewById(R.id.videoView)).getVideoPath());

        menu(1, R.id.menu_remerge);
        Intent merge = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoMergeActivity.class.getName(), merge.getComponent().getClassName());
        VideoMergeActivity merger = Robolectric.buildActivity(VideoMergeActivity.class, merge).setup().get();
        View content = merger.findViewById(android.R.id.content);
        // The merge screen's first content child lists the chosen title followed by a newline.
        assertEquals("mid\n", ((TextView) ((android.view.ViewGroup) content).getChildAt(0)).getText().toString());
    }

    @Test
    public void shareOffersTheFileAndPathShowsItFromTheStorageRoot() {
        menu(2, R.id.menu_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        // The share intent carries the file as a file URI, wrapped in a chooser.
        assertEquals(Uri.fromFile(new File(dir + "old.mp4")), send.getParcelableExtra(Intent.EXTRA_STREAM));

        MaterialDialog path = menu(2, R.id.menu_path);
        assertEquals("当前视频的路径为", path.getTitleView().getText().toString());
        // The path dialog swaps the storage root for a fixed label before the app folder name.
        assertEquals("手机存储/VideoCut/old.mp4", path.getContentView().getText().toString());
    }

    @Test
    public void deleteAsksThenDeletesThatVideoAndEditModeKeepsTheMenuShut() throws Exception {
        // Cancelling the first confirm must leave old in place, so only mid disappears below.
        menu(2, R.id.menu_delete).cancel();
        MaterialDialog confirm = menu(1, R.id.menu_delete);
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        showsAfterLoad(Arrays.asList("new 00:05", "old 01:05"));
        assertFalse(new File(dir + "mid.mp4").exists());

        click(R.id.myVideo_goEdit);
        // In edit mode the more button must not open the popup.
        cell(0).findViewById(R.id.item_more).performClick();
        assertFalse(activity.popup.isShowing());
    }
}
