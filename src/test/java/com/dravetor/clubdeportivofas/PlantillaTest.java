/*
 * Tests the squad section: one photo per player in a horizontal strip and a detail panel for the
 * active player. A drag on the strip or a call to setCurrentItemAndCenter changes the active
 * player, and the panel must follow. details flattens the panel's ten fields into one
 * bar-separated string so a single assert checks all of them.
 */
package com.dravetor.clubdeportivofas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;

public class PlantillaTest extends ClubTestBase {

    /**
     * Reads the ten fields in a fixed order, each followed by a bar, so an empty field still keeps
     * its place.
     */
    static String details(View root) {
        StringBuilder s = new StringBuilder();
        for (int id : new int[] {R.id.tv_nombre, R.id.tv_numero, R.id.tv_posicion, R.id.tv_nacionalidad, R.id.tvMinutos,
                R.id.tvGoles, R.id.tvAsistencias, R.id.tvAmarillas, R.id.tvRojas, R.id.tvBio})
            s.append(text(root, id)).append('|');
        return s.toString();
    }

    @Test
    public void showsOnePhotoPerPlayerAndTheFirstPlayersDetails() throws Exception {
        Plantilla plantilla = open(startApp(), 2);
        View root = plantilla.getView();
        LinearLayout photos = (LinearLayout) root.findViewById(R.id.ll_jugadoresc);
        // Four players, so four photos.
        waitFor(() -> photos.getChildCount() == 4);
        // The minutes field holds minutes and games played together, as in "900, 10 PJ".
        assertEquals("Carlos Pérez|9|Delantero|Salvadoreño|900, 10 PJ|6|2|1|0|Goleador del equipo, formado en la cantera.|",
                details(root));
        assertNotNull(((ImageView) root.findViewById(R.id.ivNacionalidad)).getDrawable());
        waitFor(() -> ((ImageView) photos.getChildAt(0)).getDrawable() != null);
    }

    @Test
    public void aSwipeOrSetCurrentItemChangesThePlayerShown() throws Exception {
        Plantilla plantilla = open(startApp(), 2);
        View root = plantilla.getView();
        CenteringHorizontalScrollView scroll = (CenteringHorizontalScrollView) root.findViewById(R.id.centeringHorizontalScrollView1);
        waitFor(() -> ((LinearLayout) root.findViewById(R.id.ll_jugadoresc)).getChildCount() == 4);

        long now = SystemClock.uptimeMillis();
        // A move at x 300 followed by an up at x 250 is a 50-pixel drag to the left, which
        // advances the strip from item 0 to item 1.
        scroll.onTouch(scroll, MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 300, 100, 0));
        scroll.onTouch(scroll, MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 250, 100, 0));
        assertEquals(1, scroll.getActiveItem());
        assertEquals("Martín Gómez|10|Volante|Argentino|810, 9 PJ|3|5|3|1|Volante creativo llegado de Rosario.|",
                details(root));

        scroll.setCurrentItemAndCenter(2);
        assertEquals("Andrés Ríos|1|Portero|Colombiano|990, 11 PJ|0|0|0|0|Portero titular.|", details(root));
        // Index 9 is past the last item, so the strip stops at 3, whose entry reads as the coach.
        scroll.setCurrentItemAndCenter(9);
        assertEquals(3, scroll.getActiveItem());
        assertEquals("Director Tecnico", text(root, R.id.tv_posicion));
    }
}
