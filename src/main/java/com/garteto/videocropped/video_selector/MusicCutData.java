package com.garteto.videocropped.video_selector;

/**
 * One music entry of the music list, and whether it is selected.
 */
public class MusicCutData {
    private String musicName;
    private boolean isSelect;

    /**
     * isSelect starts false, so a freshly built list has nothing selected.
     */
    public MusicCutData(String musicName) {
        this.musicName = musicName;
    }

    public String getMusicName() {
        return musicName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
