/*
 * Opens a saved image in a viewer app and posts a notification that reopens it on tap.
 * callCreateNotify stores the context and uses the app name as the notification channel id. It
 * starts the viewer at once, then wraps the same intent in a PendingIntent and hands it to
 * createNotification. That method creates the channel on API 26 and up, builds the notification,
 * passes the builder to GlobalNotificationBuilder and posts it. channelId is set only in
 * callCreateNotify, so that call must come before any direct use of createNotification.
 */
package com.blogspot.selmevio.electricitybillpayment;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CreateNotification {
    private String channelId;

    private Context mContext;

    /**
     * Formats the current time as day.month.year-hour.minute.second, with a 12-hour hour field and
     * no AM/PM marker. The result is appended to the image name to form the notification title.
     */
    public String getCurrentDate() {
        return new SimpleDateFormat("dd.MM.yyyy-hh.mm.ss", Locale.getDefault()).format(new Date());
    }

    public void callCreateNotify(Context context, Uri myUri, String imageName) {
        this.mContext = context;
        channelId = context.getResources().getString(R.string.app_name);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(myUri, "image/*");
            // The viewer can read a content URI it does not own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // If no viewer resolves, a toast says so; any exception from starting it shows a
            // different toast. In both cases the notification is still posted below.
            try {
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                } else {
                    Toast.makeText(this.mContext, "No App Available.", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(this.mContext, "No App Available to view.", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
            // The request code and the notification id are each parsed from the time formatted as
            // hhmmss. For example, 03:07:09 gives "030709" and so 30709. Ids therefore repeat
            // every twelve hours, and a post in the same second as an earlier one replaces that
            // notification.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, Integer.parseInt(new SimpleDateFormat("hhmmss", Locale.getDefault()).format(new Date())), intent, 0);
            createNotification(this.mContext, Integer.parseInt(new SimpleDateFormat("hhmmss", Locale.getDefault()).format(new Date())), imageName + getCurrentDate(), "Save Successfully. Tap to open.", pendingIntent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(myUri, "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                } else {
                    Toast.makeText(this.mContext, "No App Available.", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(this.mContext, "No App Available to view.", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
            PendingIntent pendingIntent = PendingIntent.getActivity(context, Integer.parseInt(new SimpleDateFormat("hhmmss", Locale.getDefault()).format(new Date())), intent, 0);
            createNotification(this.mContext, Integer.parseInt(new SimpleDateFormat("hhmmss", Locale.getDefault()).format(new Date())), imageName + getCurrentDate(), "Save Successfully. Tap to open.", pendingIntent);
        }
    }

    public void createNotification(Context context, int notificationId, String title, String message, PendingIntent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating an existing channel again leaves its settings as they are.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "Readable", NotificationManager.IMPORTANCE_DEFAULT);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        NotificationCompat.Builder bmb = new NotificationCompat.Builder(context.getApplicationContext(), channelId);
        GlobalNotificationBuilder.setNotificationCompatBuilderInstance(bmb);
        // Auto-cancel removes the notification once it is tapped and the PendingIntent fires. The
        // accent colour comes from the colorPrimaryDay resource.
        bmb.setSmallIcon(R.mipmap.ic_launcher).setContentTitle(title).setContentText(message).setPriority(NotificationCompat.PRIORITY_DEFAULT).setContentIntent(intent).setColor(ContextCompat.getColor(context, R.color.colorPrimaryDay)).setAutoCancel(true);
        if (notificationManager != null) {
            notificationManager.notify(notificationId, bmb.build());
        }
    }
}
