/*
 * Tests the gallery section: album grid, photo grid, the full-size overlay, saving a photo from
 * the long-press menu, and the failure toast. openGallery is the shared path: it opens menu
 * section 5, waits for two albums, taps one and waits for a new fragment listing three photos.
 * Every step waits because each grid loads asynchronously. The overlay is added to and removed
 * from the same layout, so its child count shows whether it is open.
 */
package com.dravetor.clubdeportivofas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;

import java.io.File;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

public class GaleriasTest extends ClubTestBase {

    /**
     * Returns the photo fragment, not the album fragment; callers rely on it listing gallery 1's
     * three photos.
     */
    static GaleriasFragment openGallery(NewInicio app) throws Exception {
        GaleriasFragment galerias = open(app, 5);
        waitFor(() -> galerias.grid.getAdapter().getCount() == 2);
        // The cell built here is the second one, used only to check its title; the click that
        // follows is at position 0.
        View cell = galerias.grid.getAdapter().getView(1, null, galerias.grid);
        assertEquals("Entrenamiento", text(cell, R.id.tvTitulo));
        galerias.grid.performItemClick(cell, 0, 0);
        // The photo grid is a different fragment instance, so the wait checks both that the
        // section changed and that its view exists.
        waitFor(() -> section(app) != galerias && section(app).getView() != null);
        GaleriasFragment fotos = (GaleriasFragment) section(app);
        waitFor(() -> fotos.grid.getAdapter().getCount() == 3);
        return fotos;
    }

    @Test
    public void aTapOpensTheGalleryAndAPhotoShowsLargeUntilTapped() throws Exception {
        ActivityController<NewInicio> controller = launch();
        openGallery(controller.get());
        // Turned, the screen still shows that gallery's photos.
        NewInicio app = controller.recreate().get();
        waitFor(() -> section(app) != null && section(app).getView() != null);
        GaleriasFragment fotos = (GaleriasFragment) section(app);
        waitFor(() -> fotos.grid.getAdapter().getCount() == 3);
        assertEquals(1, fotos.idGaleria);
        RelativeLayout layout = (RelativeLayout) fotos.getView().findViewById(R.id.llGalerias);
        fotos.grid.performItemClick(null, 1, 1);
        // Tapping a photo adds the full-size image as the layout's second child; tapping that
        // image removes it again.
        assertEquals(2, layout.getChildCount());
        ImageView large = (ImageView) layout.getChildAt(1);
        waitFor(() -> large.getDrawable() != null);
        large.performClick();
        assertEquals(1, layout.getChildCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theLongPressMenuSavesThePhoto() throws Exception {
        NewInicio app = startApp();
        GaleriasFragment fotos = openGallery(app);
        RelativeLayout layout = (RelativeLayout) fotos.getView().findViewById(R.id.llGalerias);
        fotos.grid.performItemClick(null, 0, 0);
        ImageView large = (ImageView) layout.getChildAt(1);
        // The wait also covers layout, so the large image has a width before the long press.
        waitFor(() -> large.getDrawable() != null && large.getWidth() > 0);
        assertTrue(large.performLongClick());
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.image_menu_one));
        assertEquals("Imagen Guardada", ShadowToast.getTextOfLatestToast());
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "ClubDeportivoFAS");
        // The saved name is fas_, eight digits, an underscore, six digits and .png, so only the
        // shape is checked, not the exact stamp.
        assertTrue(folder.listFiles()[0].getName().matches("fas_\\d{8}_\\d{6}\\.png"));
    }

    @Test
    public void aFailedLoadToasts() throws Exception {
        NewInicio app = startApp();
        // The server is taken down before the section opens, so its first load fails.
        serverDown();
        open(app, 5);
        waitFor(() -> "Error conectando al servidor".equals(ShadowToast.getTextOfLatestToast()));
    }
}
