/*
 * Each test starts the club server, then drives NewInicio through Robolectric. Tests steer the
 * app's requests through the http.proxyPort system property, and they synchronise with the
 * background loaders by joining their threads or by pumping the paused main looper until a
 * condition holds.
 */
package com.dravetor.clubdeportivofas;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.Callable;

import clubserver.ClubServer;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Starts the club-server stand-in and the app as the launcher does; waits for background loads. */
@RunWith(RobolectricTestRunner.class)
public abstract class ClubTestBase {

    @Before
    public void startServer() throws Exception {
        ClubServer.start();
    }

    /** Makes every request fail, as with the club's servers out of reach. */
    static void serverDown() {
        System.setProperty("http.proxyPort", "1");
    }

    /** Holds every request until the returned socket is closed, which makes them fail. */
    static ServerSocket holdRequests() throws IOException {
        // Port 0 lets the system pick a free port. Nothing here ever accepts a connection, so
        // requests stay unanswered until the socket is closed.
        ServerSocket held = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        System.setProperty("http.proxyPort", Integer.toString(held.getLocalPort()));
        return held;
    }

    /** Waits until the screens' background loads have ended, without running the UI thread. */
    static void joinLoaders() throws InterruptedException {
        // getAllStackTraces lists only live threads, so loaders that have already ended are
        // skipped. Results they posted stay queued on the main looper until waitFor runs it.
        for (Thread thread : Thread.getAllStackTraces().keySet())
            if (thread.getName().equals("MagentoBackground"))
                thread.join();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Each of the 400 rounds advances the paused main looper by 50 ms, running the tasks that
        // fall due, then sleeps 25 ms of real time for the background threads. The loop gives up
        // after about 10 s of real time and 20 s of looper time.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call())
                return;
            Thread.sleep(25);
        }
        fail("timed out");
    }

    static NewInicio startApp() throws Exception {
        return launch().get();
    }

    /** Starts the launcher and waits for its feed; the controller can then turn the screen. */
    static ActivityController<NewInicio> launch() throws Exception {
        // setup drives the activity through create, start, resume and visible, and that starts the
        // feed load.
        ActivityController<NewInicio> controller = Robolectric.buildActivity(NewInicio.class).setup();
        // Needs a non-empty feed from the server, since an empty feed makes waitFor time out.
        waitFor(() -> controller.get().m_items.size() > 0);
        return controller;
    }

    /** Opens a section from NewInicio's menu and returns its fragment once its views exist. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T open(NewInicio app, int menuItem) throws Exception {
        // The id is the section's index in R.array.secciones, as NewInicio's menu assigns them.
        shadowOf(app).clickMenuItem(menuItem);
        waitFor(() -> section(app) != null && section(app).getView() != null);
        return (T) section(app);
    }

    static Fragment section(NewInicio app) {
        return app.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
