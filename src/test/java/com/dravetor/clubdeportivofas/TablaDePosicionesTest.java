/*
 * Tests the standings section: the general table loaded first, the level spinner, the accumulated
 * and general buttons, and a failed load. The list has one header row, so adapter counts are one
 * more than the teams shown. Each load is asynchronous; the tests wait for the tournament title
 * and the row count together, since either can change before the other. A crest loaded remotely
 * for one row must not land on another row's view.
 */
package com.dravetor.clubdeportivofas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;

public class TablaDePosicionesTest extends ClubTestBase {

    static String torneo(TablaDePosiciones tabla) {
        return text(tabla.getView(), R.id.tv_nombretorneo);
    }

    /**
     * Calls the spinner's listener directly, passing the level as both position and id.
     */
    static void pick(TablaDePosiciones tabla, int level) {
        tabla.spinner.getOnItemSelectedListener().onItemSelected(tabla.spinner, null, level, level);
    }

    @Test
    public void firstSelectionLoadsTheGeneralTableOfLevelZero() throws Exception {
        TablaDePosiciones tabla = open(startApp(), 1);
        // Five entries are the header plus four teams.
        waitFor(() -> torneo(tabla).length() > 0 && tabla.lv.getAdapter().getCount() == 5);
        assertEquals("Torneo Apertura 2026", torneo(tabla));
        ListView lv = (ListView) tabla.getView().findViewById(R.id.lv_tablapos);
        assertEquals(1, lv.getHeaderViewsCount());
        assertEquals(5, lv.getAdapter().getCount());
        View first = lv.getAdapter().getView(1, null, lv);
        // Row 1 is position, team, played, won, drawn, lost, goals for, goals against and points:
        // 4 wins and 1 draw give 4 × 3 + 1 = 13.
        assertEquals("1 FAS 5 4 1 0 11 4 13", text(first, R.id.posicion) + " " + text(first, R.id.Eq) + " "
                + text(first, R.id.PJ) + " " + text(first, R.id.PG) + " " + text(first, R.id.PE) + " "
                + text(first, R.id.PP) + " " + text(first, R.id.GF) + " " + text(first, R.id.GC) + " "
                + text(first, R.id.Punts));
        assertNotNull(((ImageView) first.findViewById(R.id.fotoequ)).getDrawable());
        // Limeño has no bundled crest: it comes from the server.
        ImageView crest = (ImageView) lv.getAdapter().getView(4, null, lv).findViewById(R.id.fotoequ);
        waitFor(() -> crest.getDrawable() != null);
        // The row on screen that was measured as Limeño's keeps FAS's own crest.
        ImageView shown = (ImageView) lv.getChildAt(1).findViewById(R.id.fotoequ);
        // Reading the resource the drawable was made from shows it is still the bundled crest, not
        // the one loaded for the other row.
        assertEquals(R.drawable.ic_fas, shadowOf(shown.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void levelAndButtonsLoadTheirTablesAndAFailedLoadEmptiesIt() throws Exception {
        TablaDePosiciones tabla = open(startApp(), 1);
        waitFor(() -> torneo(tabla).length() > 0 && tabla.lv.getAdapter().getCount() == 5);
        View root = tabla.getView();
        ListView lv = (ListView) root.findViewById(R.id.lv_tablapos);

        // The spinner reports a pick once; its setSelection under Robolectric reports it twice.
        pick(tabla, 1);
        // Level 1 lists the header and two teams.
        waitFor(() -> torneo(tabla).equals("Reservas Apertura 2026") && lv.getAdapter().getCount() == 3);

        root.findViewById(R.id.btn_tablaacum).performClick();
        waitFor(() -> torneo(tabla).equals("Reservas acumulada 2026") && lv.getAdapter().getCount() == 3);
        assertEquals("FAS", text(lv.getAdapter().getView(1, null, lv), R.id.Eq));

        pick(tabla, 0);
        waitFor(() -> torneo(tabla).equals("Torneo Apertura 2026") && lv.getAdapter().getCount() == 5);
        root.findViewById(R.id.btn_tablaacum).performClick();
        // At level 0 the accumulated table has three teams, one fewer than the general table.
        waitFor(() -> torneo(tabla).equals("Tabla acumulada 2026") && lv.getAdapter().getCount() == 4);
        root.findViewById(R.id.btn_tablagen).performClick();
        waitFor(() -> torneo(tabla).equals("Torneo Apertura 2026") && lv.getAdapter().getCount() == 5);

        serverDown();
        root.findViewById(R.id.btn_tablagen).performClick();
        // After the failed load only the header row remains, while the tournament title keeps its
        // last value.
        waitFor(() -> lv.getAdapter().getCount() == 1);
        assertEquals("Torneo Apertura 2026", torneo(tabla));
    }
}
