package com.garteto.videocropped.video_selector;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Videos as the screens pass them on.
 */
public class ImageDir {

    /**
     * One video: its file, its title and its duration in milliseconds.
     */
    public static class SelectedVideo implements Parcelable {
        private String filePath;
        private String titles;
        private long duration;

        /**
         * The date, the duration as text, the size, the thumbnail and the index are taken as the
         * list reads them; no screen shows them.
         */
        public SelectedVideo(String filePath, String title, String date, String durationText, long size,
                             Bitmap thumbnail, int index, long duration) {
            // Only path, title and duration are kept; the other arguments are not stored, so they
            // are lost when the video is parcelled.
            this.filePath = filePath;
            this.titles = title;
            this.duration = duration;
        }

        /**
         * Must read in the order writeToParcel writes: path, title, then duration. Changing one
         * side alone scrambles every field after it.
         */
        protected SelectedVideo(Parcel in) {
            filePath = in.readString();
            titles = in.readString();
            duration = in.readLong();
        }

        public static final Creator<SelectedVideo> CREATOR = new Creator<SelectedVideo>() {
            @Override
            public SelectedVideo createFromParcel(Parcel in) {
                return new SelectedVideo(in);
            }

            @Override
            public SelectedVideo[] newArray(int size) {
                return new SelectedVideo[size];
            }
        };

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getTitles() {
            return titles;
        }

        public void setTitles(String titles) {
            this.titles = titles;
        }

        public long getDuration() {
            return duration;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Field order here must match the Parcel constructor exactly.
            dest.writeString(filePath);
            dest.writeString(titles);
            dest.writeLong(duration);
        }
    }
}
