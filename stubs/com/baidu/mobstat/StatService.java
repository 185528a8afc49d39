package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for an analytics SDK (Baidu Mobile Statistics), which is not served: an event is
 * written to the log and sent nowhere.
 */
public class StatService {

    public static void onEvent(Context context, String eventId, String label, int acc) {
        Log.i("StatService", eventId + " " + label + " " + acc);
    }
}
