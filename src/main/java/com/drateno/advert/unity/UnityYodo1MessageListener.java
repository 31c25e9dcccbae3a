/*
 * Callback the Unity bridge uses to send a result; ExampleGame prints each message.
 */
package com.drateno.advert.unity;

/**
 * Delivers a result message to a Unity game object.
 */
public interface UnityYodo1MessageListener {
    void unitySendMessage(String gameObject, String callbackName, String sendMsg);
}
