package com.blogspot.selmevio.electricitybillpayment;

import androidx.core.app.NotificationCompat;

/**
 * Holds the builder of the last notification that CreateNotification built.
 */
public class GlobalNotificationBuilder {

    /**
     * Static, so it outlives the activity that set it; each call replaces the previous builder.
     */
    static NotificationCompat.Builder notificationCompatBuilder;

    public static void setNotificationCompatBuilderInstance(NotificationCompat.Builder builder) {
        notificationCompatBuilder = builder;
    }
}
