/*
 * Tests the trophies and history sections: rows with their icons or pictures, that trophy rows
 * reach the list only through the UI thread, and the toasts for failed loads. Each section is
 * opened from the menu and its list is loaded asynchronously, so the tests wait on adapter counts.
 * The threading test runs the loader to completion but leaves the main looper queued, so it can
 * check the list before and after the UI thread adds the rows.
 */
package com.dravetor.clubdeportivofas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PalmaresHistoriaTest extends ClubTestBase {

    @Test
    public void palmaresListsTheTrophiesWithTheirIcons() throws Exception {
        Palmares palmares = open(startApp(), 3);
        ListView list = (ListView) palmares.getView().findViewById(R.id.lv_tablapos);
        // Four trophies are expected.
        waitFor(() -> list.getAdapter().getCount() == 4);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("1978-79", text(row, R.id.tv_temporada));
        assertEquals("Campeón de Copa de Campeones", text(row, R.id.tv_titulo));
        assertNotNull(((ImageView) row.findViewById(R.id.iv_trofeo)).getDrawable());
        // A trophy without a bundled icon shows none.
        assertNull(((ImageView) list.getAdapter().getView(3, row, list).findViewById(R.id.iv_trofeo)).getDrawable());
    }

    @Test
    public void palmaresShowsItsRowsOnlyOnceTheUiThreadAddsThem() throws Exception {
        NewInicio app = startApp();
        shadowOf(app).clickMenuItem(3);
        // Running the pending transaction at once gives the section's view without waiting.
        app.getSupportFragmentManager().executePendingTransactions();
        ListView list = (ListView) section(app).getView().findViewById(R.id.lv_tablapos);
        joinLoaders();
        // After the loader thread has ended, the list and its adapter must still agree, which
        // holds only if the rows have not been added off the UI thread.
        assertEquals(list.getCount(), list.getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idle();
        // Idling the main looper runs the queued update, which delivers all four rows.
        assertEquals(4, list.getCount());
    }

    @Test
    public void historiaListsTheItemsWithTheirPictures() throws Exception {
        Historia historia = open(startApp(), 4);
        waitFor(() -> historia.list.getAdapter().getCount() == 3);
        View row = historia.list.getAdapter().getView(1, null, historia.list);
        assertEquals("El estadio", text(row, R.id.tvTitulo));
        assertEquals("El Óscar Quiteño es la casa del equipo.", text(row, R.id.tvParrafo));
        ImageView picture = (ImageView) row.findViewById(R.id.ivImagen);
        waitFor(() -> picture.getDrawable() != null);
    }

    @Test
    public void failedLoadsToast() throws Exception {
        NewInicio app = startApp();
        serverDown();
        open(app, 3);
        waitFor(() -> "Error conectando al servidor".equals(ShadowToast.getTextOfLatestToast()));
        // Each section has its own failure text, so the second wait shows the history section
        // failed too.
        open(app, 4);
        waitFor(() -> "Error cargando datos".equals(ShadowToast.getTextOfLatestToast()));
    }
}
