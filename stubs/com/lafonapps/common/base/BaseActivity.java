package com.lafonapps.common.base;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Stand-in for the maker's base screen (com.lafonapps.common), which is not served. Once a
 * screen's content is set it asks the screen for its banner container, where the maker's library
 * shows an ad; ads are not rebuilt, so no ad is placed there.
 */
public class BaseActivity extends Activity {

    /**
     * The screen's banner container; null unless a screen overrides it.
     */
    protected ViewGroup getBannerViewContainer() {
        return null;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        getBannerViewContainer();
    }
}
