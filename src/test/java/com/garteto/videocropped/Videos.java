package com.garteto.videocropped;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.mp4parser.boxes.iso14496.part12.MovieBox;
import org.mp4parser.boxes.iso14496.part12.MovieHeaderBox;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Videos made for the tests, and what the My Videos grid shows.
 */
public class Videos {

    /**
     * Writes an MP4 movie header of the given duration, last modified at the given second.
     */
    public static File mp4(String dir, String name, long durationMillis, long modifiedSeconds) throws IOException {
        MovieHeaderBox header = new MovieHeaderBox();
        header.setCreationTime(new Date());
        header.setModificationTime(new Date());
        // A timescale of 1000 makes the duration unit milliseconds, so 65000 gives a 65-second
        // movie.
        header.setTimescale(1000);
        header.setDuration(durationMillis);
        MovieBox movie = new MovieBox();
        movie.addBox(header);
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Only the moov box is written, with no media data, so the file carries a duration but
            // no frames.
            movie.getBox(out.getChannel());
        }
        // Set after the stream is closed, because writing would update the time again. Seconds are
        // scaled to milliseconds, so 1600 becomes 1600000.
        file.setLastModified(modifiedSeconds * 1000);
        return file;
    }

    /**
     * Each cell's title and duration, in order, bound as the grid binds them.
     */
    public static List<String> cells(RecyclerView grid) {
        List<String> cells = new ArrayList<>();
        RecyclerView.Adapter adapter = grid.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // Each item gets a fresh holder bound directly, so every item is read, not only those
            // laid out on screen.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            cells.add(((TextView) holder.itemView.findViewById(R.id.item_title)).getText() + " "
                    + ((TextView) holder.itemView.findViewById(R.id.item_duration)).getText());
        }
        return cells;
    }

    /**
     * Runs the main looper, letting the screen's loading thread work, until done holds or five
     * seconds have passed.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of 10 ms give the five seconds. The condition is checked before each round,
        // so one that already holds returns at once.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
