/*
 * Handles push messages from GoogleCloudMessaging on a worker thread and turns them into a single
 * status-bar notification. onHandleIntent sorts messages by type: send errors and deletions become
 * generic notices, and regular messages with a "tipo" below 3 are shown with their title and
 * content. After the type checks it releases the wake lock taken by GcmBroadcastReceiver.
 * sendNotification follows two user preferences, one for notifications at all and one for sound,
 * and plays a custom sound for tipo 2.
 */
package com.dravetor.clubdeportivofas;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class GcmIntentService extends IntentService {
    /**
     * Every notification uses this one id, so each new one replaces the previous one.
     */
    public static final int NOTIFICATION_ID = 1;
    NotificationCompat.Builder builder;
    public static final String TAG = "GCM Demo";
    private NotificationManager mNotificationManager;

    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);

        if (!extras.isEmpty()) {  // has effect of unparcelling Bundle
            /**
             * Filter messages based on message type. Since it is likely that GCM
             * will be extended in the future with new message types, just ignore
             * any message types you're not interested in, or that you don't
             * recognize.
             **/
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                sendNotification("Error", "Send error: " + extras.toString(), R.drawable.ic_fas);
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                sendNotification("Mensaje eliminado" , "Deleted messages on server: " +
                        extras.toString(), R.drawable.ic_fas);
            // If it's a regular GCM message, do some work.
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                // "tipo" arrives as text and must be numeric. Values of 3 or more post nothing.
                int tipo = Integer.parseInt(extras.getString("tipo"));
                if(tipo < 3) {
                    // Post notification of received message.
                    sendNotification(extras.getString("titulo"), extras.getString("contenido"), tipo);
                }
            }
        }
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    // Put the message into a notification and post it.
    private void sendNotification(String title, String msg, int tipo) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // When the preference has never been set, notifications are on by default.
        if(preferences.getBoolean("notifications_new_message", true)) {
            try {
                // The content arrives URL-encoded: '+' becomes a space and %XX sequences become
                // UTF-8 characters, so "Gol%21" becomes "Gol!". On failure, the raw text is kept.
                msg = URLDecoder.decode(msg, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            int icon = R.drawable.ic_fas;
            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            switch (tipo){
                case 2:{
                    // tipo 2 plays the bundled gol sound through an android.resource URI, and
                    // every other tipo keeps the default notification sound.
                    alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.gol);

                }break;}

            mNotificationManager = (NotificationManager)
                    this.getSystemService(Context.NOTIFICATION_SERVICE);

            // Tapping the notification opens NewInicio. Request code 0 and no flags mean the same
            // PendingIntent is reused each time.
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                    new Intent(this, NewInicio.class), 0);

            // The group key is "FAS" plus tipo, so tipo 1 gives the group FAS1.
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(this)
                            .setGroup("FAS"+Integer.toString(tipo))
                            .setSmallIcon(icon)
                            .setContentTitle(title)
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                            .setContentText(msg);



            // Sound is on unless the user has turned it off.
            if(preferences.getBoolean("notifications_new_message_sound", true) )
                mBuilder.setSound(alarmSound);

            mBuilder.setContentIntent(contentIntent);
            mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
        }
    }
}
