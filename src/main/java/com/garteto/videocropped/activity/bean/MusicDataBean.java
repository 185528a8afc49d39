/*
 * Holds one music choice for the cut-music list: a title, a background drawable and a selected
 * flag. CutMusicAdapter reads all three to bind each row.
 */
package com.garteto.videocropped.activity.bean;

import android.graphics.drawable.Drawable;

public class MusicDataBean {
    private String music_title;
    private Drawable music_drawable;
    /**
     * Controls whether the adapter shows the selection overlay on this row.
     */
    private boolean music_isSelect;

    public MusicDataBean(String title, Drawable drawable, boolean isSelect) {
        this.music_title = title;
        this.music_drawable = drawable;
        this.music_isSelect = isSelect;
    }

    public void setMusic_title(String music_title) {
        this.music_title = music_title;
    }

    public String getMusic_title() {
        return music_title;
    }

    public void setMusic_drawable(Drawable music_drawable) {
        this.music_drawable = music_drawable;
    }

    public Drawable getMusic_drawable() {
        return music_drawable;
    }

    public void setMusic_isSelect(boolean music_isSelect) {
        this.music_isSelect = music_isSelect;
    }

    public boolean getMusic_isSelect() {
        return music_isSelect;
    }
}
