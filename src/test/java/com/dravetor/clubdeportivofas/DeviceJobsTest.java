/*
 * Tests the screens and jobs that use device services: the full-size photo viewer, the live-video
 * screen with its error handling, and the push-message path that ends in a notification. The photo
 * and video tests click inside a running app, then build the target activity from the intent that
 * click recorded, so that intent must exist first. The push helper sends the broadcast, drains the
 * main looper so the receiver can start its service, then runs that service's work on the test
 * thread and reads the one notification id it posts under. Message type, message_type extras and
 * two preferences decide the notification.
 */
package com.dravetor.clubdeportivofas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

public class DeviceJobsTest extends ClubTestBase {

    /**
     * The stream address the video screen must load; the last check uses it to show that a
     * server-died error puts the screen back on this address.
     */
    static final String STREAM = "http://www.clubstream.example/fastv/HLS/mobile/live/index.m3u8";

    @Test
    public void displayPictureShowsThePhotoTappedInTheFeed() throws Exception {
        NewInicio app = startApp();
        // The feed item at position 4 opens the picture screen; the click only records a start
        // request, so the next line builds the activity from it.
        app.lvFeed.performItemClick(null, 4, 4);
        DisplayPicture picture = Robolectric.buildActivity(DisplayPicture.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The image arrives asynchronously, so the test polls for a drawable instead of asserting
        // at once.
        waitFor(() -> ((ImageView) picture.findViewById(R.id.ivShowImage)).getDrawable() != null);
    }

    @Test
    public void fastvPlaysTheStreamAndHandlesItsErrors() throws Exception {
        NewInicio app = startApp();
        shadowOf(app).clickMenuItem(8);
        Fastv tv = Robolectric.buildActivity(Fastv.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ShadowVideoView video = shadowOf((VideoView) tv.findViewById(R.id.videoView1));
        assertEquals(STREAM, video.getVideoURIString());

        MediaPlayer player = new MediaPlayer();
        // An IO error before any preparation hides the wait indicator and shows the
        // no-transmission image.
        video.getOnErrorListener().onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        assertEquals(View.GONE, tv.ivWait.getVisibility());
        assertEquals(View.VISIBLE, tv.ivNoTrans.getVisibility());

        // Gives the shadow player media info for the stream, a 60000 ms duration with no
        // preparation delay, so setDataSource and prepare have something to load.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(STREAM), new ShadowMediaPlayer.MediaInfo(60000, 0));
        player.setDataSource(STREAM);
        player.prepare();
        // The screen's prepared listener starts playback, which the next assert checks.
        video.getOnPreparedListener().onPrepared(player);
        assertTrue(player.isPlaying());
        player.pause();
        // On a prepared but paused player the same IO error no longer shows the no-transmission
        // image; the player ends up playing again.
        video.getOnErrorListener().onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        assertTrue(player.isPlaying());

        ((VideoView) tv.findViewById(R.id.videoView1)).setVideoURI(Uri.parse("http://other.example/x.m3u8"));
        // A server-died error reloads the stream, so the address set just before is replaced by
        // STREAM again.
        video.getOnErrorListener().onError(player, MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
        assertEquals(STREAM, video.getVideoURIString());
    }

    /** Delivers a push message as the messaging service does and runs the service it starts. */
    static Notification push(Intent message) {
        // The application context is used so the notification manager read below is the one the
        // service posts to.
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears earlier notifications, so a null result means this message posted nothing rather
        // than an earlier one still being there.
        manager.cancelAll();
        context.sendOrderedBroadcast(message.setAction("com.google.android.c2dm.intent.RECEIVE"), null);
        // The broadcast is delivered on the main looper; idling it runs the receiver, which must
        // have started the service asserted next.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent work = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), work.getComponent().getClassName());
        // onHandleIntent runs directly on the test thread, so the notification, if any, exists
        // when the last line reads it.
        Robolectric.buildIntentService(GcmIntentService.class, work).create().get().onHandleIntent(work);
        return shadowOf(manager).getNotification(GcmIntentService.NOTIFICATION_ID);
    }

    static Intent message(String tipo) {
        // The content is URL-encoded; the goal test expects it shown decoded, with the plus as a
        // space and the escaped bytes as an accented letter.
        return new Intent().putExtra("tipo", tipo).putExtra("titulo", "FAS 1-0").putExtra("contenido", "Gol+de+P%C3%A9rez");
    }

    @Test
    public void aPushMessagePostsItsNotification() throws Exception {
        Notification goal = push(message("2"));
        assertEquals("FAS 1-0", goal.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Gol de Pérez", goal.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // A type "2" message carries the bundled goal sound resource.
        assertEquals("android.resource://com.dravetor.clubdeportivofas/" + R.raw.gol, goal.sound.toString());
    }

    @Test
    public void messageTypesAndPreferencesDecideTheNotification() throws Exception {
        // Type "1" uses the system default sound, and type "3" posts nothing at all.
        assertEquals("content://settings/system/notification_sound", push(message("1")).sound.toString());
        assertNull(push(message("3")));
        // A message_type extra replaces the title with an error or a deleted-message title
        // whatever the type is.
        assertEquals("Error", push(message("1").putExtra("message_type", "send_error")).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Mensaje eliminado",
                push(message("1").putExtra("message_type", "deleted_messages")).extras.getString(Notification.EXTRA_TITLE));

        // commit writes synchronously, so the next push already sees the sound turned off: the
        // notification is still posted but without sound.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("notifications_new_message_sound", false).commit();
        assertNull(push(message("2")).sound);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("notifications_new_message", false).commit();
        // With the new-message preference off, even a type "2" message posts nothing.
        assertNull(push(message("2")));
    }
}
