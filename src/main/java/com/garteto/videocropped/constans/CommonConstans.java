/*
 * Holds app-wide constants: the integer request codes 1001 to 1005, a string tag and an int type
 * for each of the cut and merge modes, and a list of background-music file names.
 */
package com.garteto.videocropped.constans;

public class CommonConstans {
    public static final int REQUEST_STORAGE_READ_ACCESS = 1001;
    public static final int REQUEST_STORAGE_WRITE_ACCESS = 1002;
    public static final int REQUEST_CODE_GET_VEDIOS = 1003;
    public static final int REQUEST_CODE_NULL = 1004;
    public static final int REQUEST_MUSIC_PATH = 1005;
    public static final String VIDEO_CUT_SELECT = "cut";
    public static final String VIDEO_MERGE_SELECT = "merge";
    public static final int VIDEO_CUT_TYPE = 1;
    public static final int VIDEO_MERGE_TYPE = 2;

    /**
     * A public, non-final static array, so any class can replace it or change its entries. Its
     * order is the order in which the names are listed here.
     */
    public static String[] musicNames = {"欢乐背景音1.mp3",
            "欢乐背景音2.mp3",
            "欢乐背景音3.mp3",
            "忧伤背景音1.mp3",
            "忧伤背景音2.mp3",
            "忧伤背景音3.mp3",
            "DJ背景音1.mp3",
            "DJ背景音2.mp3",
            "进行曲.mp3",
            "圆舞曲.mp3",
            "红色经典背景音.mp3",
            "慢摇背景音.mp3",
            "吉他背景音.mp3",
            "游戏背景音.mp3",
            "希望背景音.mp3",
            "兴奋背景音.mp3",
            "校园背景音.mp3",
            "音乐盒背景音.mp3",
            "冒险背景音.mp3"};
}
