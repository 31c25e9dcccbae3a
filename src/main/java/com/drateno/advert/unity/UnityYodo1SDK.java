/*
 * Holds the Activity and message listener shared by the Unity bridge and relays Unity lifecycle
 * events to Yodo1Advert on that activity's UI thread. initSDK stores the activity, installs a
 * listener that only logs, then initializes the ad SDK; onCreate can replace both the activity and
 * the listener. Outgoing messages pass through unitySendMessage, which logs them and hands them to
 * the listener when one is set. The lifecycle methods dereference the stored activity, so initSDK
 * or onCreate must run first.
 */
package com.drateno.advert.unity;

import android.app.Activity;

import com.drateno.advert.open.Yodo1Advert;
import com.drateno.sdk.core.Logger;

import java.util.ArrayList;

import org.json.JSONArray;

public class UnityYodo1SDK {

    /**
     * Null until initSDK or onCreate runs; getActivity and every lifecycle relay read this field.
     */
    static Activity activity = null;
    private static UnityYodo1MessageListener listener = null;

    public static void initSDK(Activity activity1, String appId) {
        activity = activity1;
        // This overwrites any earlier listener, so a custom listener has to be installed with
        // onCreate after initSDK.
        onCreate(activity1, new UnityYodo1MessageListener() {
            public void unitySendMessage(String gameObject, String callbackName, String sendMsg) {
                Logger.logInfo("com.drateno.gamesdk.unity unitySendMessage");
            }
        });

        Yodo1Advert.initSDK(activity1, appId);
    }

    /**
     * Converts each element to a string in order; an empty array gives an empty list. Any
     * exception stops the loop and returns what was collected, so a null array yields an empty
     * list after the caught NullPointerException.
     */
    public static ArrayList<String> getList(JSONArray jsonArr) {
        ArrayList<String> list = new ArrayList<String>();
        try {
            for (int i = 0; i < jsonArr.length(); i++) {
                list.add(jsonArr.getString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static void setLogEnable(boolean openLog)
    {
        Yodo1Advert.setOnLog(openLog);
    }

    public static void onCreate(Activity activity1, UnityYodo1MessageListener messageListener) {
        activity = activity1;
        listener = messageListener;
    }

    public static void onDestroy() {
        // The runnable reads the static field when it runs, so a newer activity set by onCreate
        // before then is the one passed along.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Yodo1Advert.onDestroy(activity);

            }
        });
    }

    public static void onRestart() {
    }

    public static void onResume() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Yodo1Advert.onResume(activity);

            }
        });
    }

    public static void onPause() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Yodo1Advert.onPause(activity);

            }
        });
    }

    public static void onStart() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Yodo1Advert.onStart(activity);

            }
        });
    }

    public static void onStop() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Yodo1Advert.onStop(activity);

            }
        });
    }

    public static Activity getActivity() {
        return activity;
    }

    public static void unitySendMessage(String gameObject, String callbackName,
                                        String sendMsg) {
        Logger.logInfo("Yodo1SDK, Android call Unity --- callname ：  " + callbackName
                + "   sendMsg:  " + sendMsg);
        // With no listener, the message is only logged.
        if (listener != null) {
            listener.unitySendMessage(gameObject, callbackName, sendMsg);
        }
    }

}
