/*
 * AsyncTask that opens the private SharedPreferences file named by PrefsLoader.prefsName and
 * passes it to the listener; this happens in doInBackground, so the callback runs on the
 * background thread, not the main thread.
 */
package com.ss.android.socialbase.downloader.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.ss.android.socialbase.downloader.notification.NotificationListener;

final class PrefsReadTask extends AsyncTask<Void, Integer, Void>{

	private Context context;
    private NotificationListener listener;

    public PrefsReadTask(Context context, NotificationListener listener) {
    	this.context = context;
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return readPrefs();
    }

    private Void readPrefs() {
        try {
            // Locks on the current name string, so reads started while the name is unchanged run
            // one at a time.
            synchronized (PrefsLoader.prefsName) {
                SharedPreferences sharedPreferences = context.getSharedPreferences(PrefsLoader.prefsName,
                        Context.MODE_PRIVATE);
                if (listener != null) {
                    listener.onPrefsLoaded(sharedPreferences);
                }
            }
        } catch(Exception e) {
            // Exceptions are printed, and the task returns null either way.
            e.printStackTrace();
        }
        return null;
    }

}
