package com.elvotia.news.pushnotification;

/**
 * Shared keys for push notifications: topic, broadcast actions, tray ids and preference file name.
 */
public class Config {
    // global topic to receive app wide push notifications
    public static final String TOPIC_GLOBAL = "wifihotspot";

    // broadcast receiver intent filters
    public static final String REGISTRATION_COMPLETE = "wifihotspotregistrationComplete";
    /**
     * Broadcast action used when a push message arrives while the app is running.
     */
    public static final String PUSH_NOTIFICATION = "wifihotspotpushNotification";

    // id to handle the notification in the notification tray
    public static final int NOTIFICATION_ID = 100;
    /**
     * A separate id keeps big-image notifications from replacing the standard one.
     */
    public static final int NOTIFICATION_ID_BIG_IMAGE = 101;

    public static final String SHARED_PREF = "wifihotspot_firebase";
}
