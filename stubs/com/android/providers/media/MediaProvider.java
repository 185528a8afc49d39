package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.mp4parser.IsoFile;
import org.mp4parser.boxes.iso14496.part12.MovieHeaderBox;

import java.io.File;

/**
 * Stand-in for Android's media store provider, which Robolectric, the host here, lacks. A query
 * answers from the MP4 videos on external storage as they are at that moment, through an in-memory
 * SQLite table, so the caller's projection, selection and sort order apply for real. The start and
 * the tests register it with Robolectric.setupContentProvider; the app's manifest does not name it.
 */
public class MediaProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The uri is ignored and every query lists videos, unlike Android's provider, which picks
        // the table by uri.
        final SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE video (" + MediaStore.Video.VideoColumns.DATA + " TEXT, " + MediaStore.Video.VideoColumns.TITLE
                + " TEXT, " + MediaStore.Video.VideoColumns.DATE_MODIFIED + " INTEGER, " + MediaStore.Video.VideoColumns.DURATION
                + " INTEGER, " + MediaStore.Video.VideoColumns.SIZE + " INTEGER)");
        scan(Environment.getExternalStorageDirectory(), db);
        return new CursorWrapper(db.query("video", projection, selection, selectionArgs, null, null, sortOrder)) {
            @Override
            public void close() {
                super.close();
                db.close();
            }
        };
    }

    private static void scan(File dir, SQLiteDatabase db) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (file.isDirectory()) {
                scan(file, db);
            } else if (name.endsWith(".mp4")) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Video.VideoColumns.DATA, file.getPath());
                values.put(MediaStore.Video.VideoColumns.TITLE, name.substring(0, name.lastIndexOf('.')));
                values.put(MediaStore.Video.VideoColumns.DATE_MODIFIED, file.lastModified() / 1000);
                values.put(MediaStore.Video.VideoColumns.DURATION, duration(file));
                values.put(MediaStore.Video.VideoColumns.SIZE, file.length());
                db.insert("video", null, values);
            }
        }
    }

    /**
     * The duration in milliseconds from the file's movie header, or null where it has none.
     */
    private static Long duration(File file) {
        try (IsoFile isoFile = new IsoFile(file)) {
            MovieHeaderBox header = isoFile.getMovieBox().getMovieHeaderBox();
            return header.getDuration() * 1000 / header.getTimescale();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    /**
     * This deletes nothing, unlike Android's provider. The list shrinks only because each query
     * rescans storage.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
