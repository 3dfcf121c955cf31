/*
 * Tests the match detail screen and the lineups screen. openMatch starts the app, taps a feed
 * match, builds the detail activity from the recorded intent and waits until incidents are listed.
 * Scoreboard text and incident rows are flattened into strings so one assert checks a whole line.
 * The tests cover teams with bundled names and crests, teams known only by their code whose crest
 * loads remotely, the share text of an incident with and without a scoreboard, and switching
 * between the home and visiting lineups.
 */
package com.dravetor.clubdeportivofas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MatchTest extends ClubTestBase {

    /**
     * Looks up a text view anywhere in the activity by handing the window's decor view to the
     * view-based text helper.
     */
    static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Taps the feed's match at that position and starts the screen it asks for. */
    static Incidencias openMatch(int position) throws Exception {
        NewInicio app = startApp();
        app.lvFeed.performItemClick(null, position, position);
        Intent intent = shadowOf(app).getNextStartedActivity();
        Incidencias incidencias = Robolectric.buildActivity(Incidencias.class, intent).setup().get();
        // Incidents load asynchronously; callers only need the list to be non-empty before they
        // read it.
        waitFor(() -> incidencias.getListAdapter().getCount() > 0);
        return incidencias;
    }

    static String row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        // Joins minute, incident and team as "minute incident / team", so one string compares a
        // whole row.
        return text(row, R.id.tv_minuto) + " " + text(row, R.id.tv_incidencia) + " / " + text(row, R.id.tv_equipo_inc);
    }

    @Test
    public void incidenciasShowsTheScoreAndTheIncidentsLatestFirst() throws Exception {
        // Feed position 2 is match 101, the id the lineups button passes on below.
        Incidencias incidencias = openMatch(2);
        assertEquals("C.D. FAS 2 1 C.D. Águila", text(incidencias, R.id.marcador_local) + " " + text(incidencias, R.id.marcador_glocal)
                + " " + text(incidencias, R.id.marcador_gvisitante) + " " + text(incidencias, R.id.marcador_visitante));
        assertNotNull(((ImageView) incidencias.findViewById(R.id.iv_marcador_visitante)).getDrawable());
        ListView list = incidencias.getListView();
        // Six incidents in descending minute order: 88, 75, 60, 46 and then two more.
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("'88 Penal anotado por Pérez / C.D. FAS", row(list, 0));
        assertEquals("'75 ¡Gol de Martínez! / C.D. Águila", row(list, 1));
        assertEquals("'60 Sale Ramírez, entra Díaz / C.D. FAS", row(list, 2));
        assertEquals("'46 Se reanuda el juego tras la lluvia / C.D. FAS", row(list, 3));
        // Row 4 is checked only for its incident icon.
        assertNotNull(((ImageView) list.getAdapter().getView(4, null, list).findViewById(R.id.iv_icono_incidencia)).getDrawable());

        // The refresh shows a progress dialog; once it closes the reload is done, and the first
        // row must still be the latest incident.
        incidencias.findViewById(R.id.ibtn_refresh).performClick();
        waitFor(() -> !org.robolectric.shadows.ShadowProgressDialog.getLatestDialog().isShowing());
        assertEquals("'88 Penal anotado por Pérez / C.D. FAS", row(list, 0));

        list.performItemClick(null, 1, 1);
        // The tap starts a chooser whose wrapped intent holds the share text: "Min." and the
        // minute, the incident, then the score with team codes.
        Intent share = shadowOf(incidencias).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Min.75 - ¡Gol de Martínez!// FAS 2-1 AGU/via @sportsclub_example", share.getStringExtra(Intent.EXTRA_TEXT));

        incidencias.findViewById(R.id.btn_incidencias_lin).performClick();
        Intent lineups = shadowOf(incidencias).getNextStartedActivity();
        assertEquals(Alineaciones.class.getName(), lineups.getComponent().getClassName());
        // The match id goes out under "partido", a different key from the "idPartido" that opened
        // this screen.
        assertEquals(101, lineups.getIntExtra("partido", 0));
    }

    @Test
    public void aTeamWithoutBundledNameOrCrestKeepsItsCodeAndLoadsItsCrest() throws Exception {
        // Position 0 is a match whose home team has no bundled name or crest: its code is shown
        // and the crest arrives from the server.
        Incidencias incidencias = openMatch(0);
        assertEquals("LIM 0 1 FAS", text(incidencias, R.id.marcador_local) + " " + text(incidencias, R.id.marcador_glocal)
                + " " + text(incidencias, R.id.marcador_gvisitante) + " " + text(incidencias, R.id.marcador_visitante));
        waitFor(() -> ((ImageView) incidencias.findViewById(R.id.iv_marcador_local)).getDrawable() != null);
        ListView list = incidencias.getListView();
        assertEquals("'44 Autogol de Castro / LIM", row(list, 1));
        // The last row is found through the adapter count, so the check does not depend on how
        // many incidents the match has.
        assertEquals("'5 Falta de Hernández / LIM", row(list, list.getAdapter().getCount() - 1));
    }

    @Test
    public void anIncidentOfAMatchWithoutScoreboardIsSharedWithoutTheScore() throws Exception {
        // Built directly for match 103, which has no scoreboard, so the share text ends after the
        // incident.
        Intent intent = new Intent().putExtra("idPartido", 103);
        Incidencias incidencias = Robolectric.buildActivity(Incidencias.class, intent).setup().get();
        waitFor(() -> incidencias.getListAdapter().getCount() == 1);
        incidencias.getListView().performItemClick(null, 0, 0);
        Intent share = shadowOf(incidencias).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Min.3 - Tarjeta amarilla para Gómez", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void alineacionesShowsHomeFirstAndTheCrestsSwitchLineups() throws Exception {
        Intent intent = new Intent().putExtra("partido", 101);
        Alineaciones alineaciones = Robolectric.buildActivity(Alineaciones.class, intent).setup().get();
        ListView list = (ListView) alineaciones.findViewById(R.id.lv_local);
        // The adapter is set only after the load, so it is checked for null before its count.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("C.D. FAS", text(alineaciones, R.id.tv_llocal));
        assertEquals("C.D. Águila", text(alineaciones, R.id.tv_lvisitante));
        assertEquals("1 Andrés Ríos", text(list.getAdapter().getView(0, null, list), R.id.tv_numero) + " "
                + text(list.getAdapter().getView(0, null, list), R.id.tv_nombre));

        // The visiting crest swaps the same list to the visiting lineup; the home crest swaps it
        // back.
        alineaciones.findViewById(R.id.ib_visitante).performClick();
        assertEquals("Luis López", text(list.getAdapter().getView(0, null, list), R.id.tv_nombre));
        alineaciones.findViewById(R.id.ib_local).performClick();
        assertEquals("Andrés Ríos", text(list.getAdapter().getView(0, null, list), R.id.tv_nombre));
    }

    @Test
    public void alineacionesKeepsTheCodesOfTeamsWithoutNames() throws Exception {
        Intent intent = new Intent().putExtra("partido", 102);
        Alineaciones alineaciones = Robolectric.buildActivity(Alineaciones.class, intent).setup().get();
        ListView list = (ListView) alineaciones.findViewById(R.id.lv_local);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("LIM FAS", text(alineaciones, R.id.tv_llocal) + " " + text(alineaciones, R.id.tv_lvisitante));
        // A team without a bundled crest gets its image loaded into the home crest button.
        waitFor(() -> ((ImageView) alineaciones.findViewById(R.id.ib_local)).getDrawable() != null);
    }
}
