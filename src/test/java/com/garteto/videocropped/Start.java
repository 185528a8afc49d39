/*
 * Runs under Robolectric as a console entry point. It registers the media provider, copies videos
 * into the app's folder, starts whichever activity the manifest names as launcher, and waits for
 * its grid to get an adapter. It then prints the visible top-bar labels, one line per grid cell
 * and the cell count. It relies on the launcher layout containing myVideo_recycleView and
 * myVideo_topBar.
 */
package com.garteto.videocropped;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;
import com.garteto.videocropped.utils.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

/**
 * The app's start: mvn -q test -Dtest=Start -Dvideos=DIR copies DIR's .mp4 files into the app's
 * video folder, starts the launcher activity and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // Registered before the activity starts, so media queries made by the launcher reach a
        // MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        Context context = RuntimeEnvironment.getApplication();
        // Without the property nothing is copied; a path that is not a directory makes listFiles
        // return null, and the loop then throws.
        File[] videos = System.getProperty("videos") == null ? new File[0] : new File(System.getProperty("videos")).listFiles();
        for (File video : videos) {
            if (video.getName().endsWith(".mp4")) {
                // COPY_ATTRIBUTES keeps the source's modification time; without REPLACE_EXISTING,
                // a file that is already there makes the copy throw.
                Files.copy(video.toPath(), new File(FileUtil.getFileDir(context), video.getName()).toPath(),
                        StandardCopyOption.COPY_ATTRIBUTES);
            }
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        final RecyclerView grid = (RecyclerView) activity.findViewById(R.id.myVideo_recycleView);
        // Waits at most five seconds; if no adapter appears, output still follows, with zero
        // cells.
        Videos.waitFor(() -> grid.getAdapter() != null);

        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        ViewGroup topBar = (ViewGroup) activity.findViewById(R.id.myVideo_topBar);
        StringBuilder words = new StringBuilder();
        for (int i = 0; i < topBar.getChildCount(); i++) {
            View child = topBar.getChildAt(i);
            // A TextView gives its text and any other child its content description; hidden or
            // unlabelled children are skipped, so a visible label A and a described icon B print
            // as "[A] [B]".
            CharSequence word = child instanceof TextView ? ((TextView) child).getText() : child.getContentDescription();
            if (child.getVisibility() == View.VISIBLE && word != null) {
                words.append('[').append(word).append("] ");
            }
        }
        System.out.println(words.toString().trim());
        List<String> cells = Videos.cells(grid);
        for (String cell : cells) {
            System.out.println(cell);
        }
        System.out.println(cells.size() + " videos");
    }
}
