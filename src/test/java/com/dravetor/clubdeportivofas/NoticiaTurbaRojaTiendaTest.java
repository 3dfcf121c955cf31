/*
 * Tests three sections: a single news item, the fan-club section with its four sub-lists, and the
 * store. shown waits for a section whose view is bound, which a non-empty title marks. News must
 * survive a recreate and stay in place of the feed, an unknown news id and a failed store load
 * each end in a toast, and the fan-club section switches its title and adapter for each sub-list
 * button.
 */
package com.dravetor.clubdeportivofas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class NoticiaTurbaRojaTiendaTest extends ClubTestBase {

    static View shown(NewInicio app) throws Exception {
        // A created view is not enough; a non-empty title shows the news data has been bound.
        waitFor(() -> section(app) != null && section(app).getView() != null
                && text(section(app).getView(), R.id.tvTitulo).length() > 0);
        return section(app).getView();
    }

    @Test
    public void noticiaShowsTheNewsItemTappedInTheFeed() throws Exception {
        ActivityController<NewInicio> controller = launch();
        NewInicio app = controller.get();
        // Feed position 3 is a news item.
        app.lvFeed.performItemClick(null, 3, 3);
        View root = shown(app);
        assertEquals("FAS gana el clásico", text(root, R.id.tvTitulo));
        assertEquals("2-1 ante Águila en Santa Ana", text(root, R.id.tvSubtitulo));
        assertEquals("Con doblete de Pérez, el equipo tigrillo se impuso en casa.", text(root, R.id.tvContenido));
        waitFor(() -> ((ImageView) root.findViewById(R.id.ivImagen)).getDrawable() != null);

        // Turned, the screen shows the same news item in place of the feed.
        NewInicio turned = controller.recreate().get();
        assertEquals("FAS gana el clásico", text(shown(turned), R.id.tvTitulo));
        assertEquals(View.GONE, turned.lvFeed.getVisibility());
    }

    @Test
    public void anUnknownNewsItemToasts() throws Exception {
        NewInicio app = startApp();
        // The id "99" matches no news item, so loading fails and the fragment toasts.
        app.getSupportFragmentManager().beginTransaction().replace(R.id.container, NoticiaActivity.newInstance("99")).commit();
        waitFor(() -> "Error conectando al sitio".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void turbaRojaLoadsEachSectionAndSetsItsTitle() throws Exception {
        TurbaRoja turba = open(startApp(), 6);
        waitFor(() -> turba.list.getAdapter() != null && turba.list.getAdapter().getCount() == 2);
        assertEquals("Turba Roja - Noticias", turba.tvTitulo.getText().toString());
        assertEquals("Mosaico para el clásico", text(turba.list.getAdapter().getView(0, null, turba.list), R.id.tvTitulo));

        // Each button sets the title at once, while the list is replaced asynchronously, hence the
        // title check before the wait.
        turba.ibExcursiones.performClick();
        assertEquals("Turba Roja - Excursiones", turba.tvTitulo.getText().toString());
        waitFor(() -> turba.list.getAdapter() instanceof ExcursionesAdapter);
        assertEquals("Bus a San Salvador, salida 10:00.", text(turba.list.getAdapter().getView(0, null, turba.list), R.id.tvTexto));

        turba.ibHistoria.performClick();
        assertEquals("Turba Roja - Historia", turba.tvTitulo.getText().toString());
        waitFor(() -> turba.list.getAdapter() instanceof HistoryAdapter
                && text(turba.list.getAdapter().getView(0, null, turba.list), R.id.tvTitulo).equals("Los inicios de la barra"));

        turba.ibPenas.performClick();
        assertEquals("Turba Roja - Peñas", turba.tvTitulo.getText().toString());
        waitFor(() -> text(turba.list.getAdapter().getView(0, null, turba.list), R.id.tvTitulo).equals("Peña Santa Ana"));

        // A section with no rows keeps the list it had.
        ListAdapter shown = turba.list.getAdapter();
        // After storing 9 and running the load runnable on the test thread, the list must keep the
        // very same adapter instance.
        turba.op = 9;
        turba.loadDataRunnable.run();
        assertSame(shown, turba.list.getAdapter());
    }

    @Test
    public void tiendaListsTheProducts() throws Exception {
        Tienda tienda = open(startApp(), 7);
        waitFor(() -> tienda.list.getAdapter() != null);
        assertEquals(2, tienda.list.getAdapter().getCount());
        View row = tienda.list.getAdapter().getView(1, null, tienda.list);
        assertEquals("Réplica de la copa", text(row, R.id.tvNombre));
        assertEquals("Réplica firmada por el plantel campeón", text(row, R.id.tvDescripcion));
        // The price is shown with a dollar sign, a thousands separator and two decimals.
        assertEquals("$1,234.50", text(row, R.id.tvPrecio));
        waitFor(() -> ((ImageView) row.findViewById(R.id.ivFoto)).getDrawable() != null);
    }

    @Test
    public void tiendaToastsAFailedLoad() throws Exception {
        NewInicio app = startApp();
        // The server is taken down before the store opens, so its first load fails.
        serverDown();
        Tienda tienda = open(app, 7);
        waitFor(() -> "Error cargando datos".equals(ShadowToast.getTextOfLatestToast()));
        // A failed load sets no adapter at all.
        assertTrue(tienda.list.getAdapter() == null);
    }
}
