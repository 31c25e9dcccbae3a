// Stand-in for Unity's UnityPlayer (not the real engine): the game's current activity, and
// UnitySendMessage printing each message as one line on stdout.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;

    /**
     * Unity delivers this message to the named GameObject's method, but this stub only prints it.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println("UnitySendMessage(" + gameObject + ", " + method + ", " + message + ")");
    }
}
