// Stand-in for the Crashlytics crash-report service, which no registry here serves: the log line
// goes to android.util.Log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    /**
     * Unlike Crashlytics, nothing is kept for crash reports.
     */
    public static void log(String msg) {
        Log.i("Crashlytics", msg);
    }
}
