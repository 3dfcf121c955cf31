/*
 * Groups a device-name builder, a lookup of bundled drawables by name, and the stream reader that
 * JSONParser and ImageLoader use for response bodies.
 */
package com.dravetor.clubdeportivofas;

import android.content.Context;
import android.os.Build;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Small helpers shared by the loaders and the feed.
 */
public class Utils {

    /**
     * The device's maker and model, sent to the club server with the requests.
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Avoids repeating the maker when the model already starts with it: maker Foo with model
        // Foo X1 gives Foo X1, and with model Z5 gives Foo Z5.
        if (model.startsWith(manufacturer))
            return model;
        return manufacturer + " " + model;
    }

    /**
     * Shows the bundled drawable of that name; a name without a drawable clears the view.
     */
    public static void setImage(ImageView imageView, Context context, String drawableName) {
        // Lowercased because resource names are lowercase, so a name given as Logo finds the
        // drawable logo.
        int id = context.getResources().getIdentifier(drawableName.toLowerCase(), "drawable", context.getPackageName());
        imageView.setImageResource(id);
    }

    /**
     * Reads a stream to its end and closes it.
     */
    static byte[] readAll(InputStream is) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        // Reads up to 8192 bytes per call until read returns -1, so an empty stream yields an
        // empty array.
        for (int n; (n = is.read(chunk)) != -1; )
            buffer.write(chunk, 0, n);
        is.close();
        return buffer.toByteArray();
    }
}
