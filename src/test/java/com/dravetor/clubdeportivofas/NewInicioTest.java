/*
 * Tests the main screen: feed order and row binding, what each kind of feed item opens, menu
 * sections that replace the feed, and that leaving a section while its load is still running
 * causes no crash. Sections are fragments in the container; the feed is hidden while one is shown
 * and visible again once menu item 0 removes it. The second test swaps the default
 * uncaught-exception handler to collect crashes from loader threads and restores it in a finally
 * block, so a failure there cannot leak into later tests.
 */
package com.dravetor.clubdeportivofas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class NewInicioTest extends ClubTestBase {

    @Test
    public void showsTheFeedNewestFirstOpensSectionsAndFeedItems() throws Exception {
        NewInicio app = startApp();
        ListView feed = (ListView) app.findViewById(R.id.lvFeed);
        // The expected item type at each feed position, in the order the feed shows them.
        int[] types = {3, 1, 3, 1, 2, 0, 4, 5, 5};
        for (int i = 0; i < types.length; i++)
            assertEquals(types[i], ((FeedItem) feed.getAdapter().getItem(i)).getType());
        View match = feed.getAdapter().getView(2, null, feed);
        assertEquals("Finalizado", text(match, R.id.tvEstado));
        // Reused for a team without a crest of its own (lim), the row shows none.
        assertEquals(match, feed.getAdapter().getView(0, match, feed));
        assertNull(((ImageView) match.findViewById(R.id.ivLogoLocal)).getDrawable());
        assertNotNull(((ImageView) match.findViewById(R.id.ivLogoVisitante)).getDrawable());
        View tweet = feed.getAdapter().getView(7, null, feed);
        assertEquals("30", text(tweet, R.id.tvFavorites));

        // Position 2 opens match 101, position 4 the picture screen with that item's image URL,
        // and position 1 a news section in place of the feed.
        feed.performItemClick(null, 2, 2);
        Intent incidencias = shadowOf(app).getNextStartedActivity();
        assertEquals(Incidencias.class.getName(), incidencias.getComponent().getClassName());
        assertEquals(101, incidencias.getIntExtra("idPartido", 0));

        feed.performItemClick(null, 4, 4);
        Intent picture = shadowOf(app).getNextStartedActivity();
        assertEquals(DisplayPicture.class.getName(), picture.getComponent().getClassName());
        assertEquals("http://www.futbolclub.example/android/img/foto1.jpg", picture.getStringExtra("imageUrl"));

        feed.performItemClick(null, 1, 1);
        waitFor(() -> section(app) instanceof NoticiaActivity);
        assertEquals(View.GONE, feed.getVisibility());

        assertTrue(open(app, 3) instanceof Palmares);
        // Menu item 0 removes the section and shows the feed again.
        shadowOf(app).clickMenuItem(0);
        waitFor(() -> section(app) == null);
        assertEquals(View.VISIBLE, feed.getVisibility());
    }

    @Test
    public void aSectionLeftWhileItLoadsDropsItsResult() throws Exception {
        NewInicio app = startApp();
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Loader threads that throw after their fragment is gone would otherwise go unseen; the
        // handler records them for the final assert.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // The seven menu sections, then a news item and a gallery's photos.
            for (int choice = 1; choice <= 9; choice++) {
                // The socket returned is closed only when the try block ends, after the section
                // has been left.
                try (ServerSocket held = holdRequests()) {
                    if (choice == 8)
                        app.lvFeed.performItemClick(null, 1, 1);
                    else if (choice == 9)
                        app.getSupportFragmentManager().beginTransaction().replace(R.id.container, GaleriasFragment.newGaleria(1)).commit();
                    else
                        shadowOf(app).clickMenuItem(choice);
                    waitFor(() -> section(app) != null && section(app).getView() != null);
                    // The standings section also starts a second load through its
                    // accumulated-table button before it is left.
                    if (choice == 1)
                        app.findViewById(R.id.btn_tablaacum).performClick();
                    shadowOf(app).clickMenuItem(0);
                    waitFor(() -> section(app) == null);
                }
                // Waits for the loaders of this round to end, so any late crash is recorded before
                // the next choice or the final check.
                joinLoaders();
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        // Comparing the list's string form prints every recorded crash in the failure message.
        assertEquals("[]", crashes.toString());
    }
}
