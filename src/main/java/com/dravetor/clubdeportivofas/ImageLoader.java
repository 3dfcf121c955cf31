/*
 * DisplayImage and DisplayAd both go through display. display records the URL wanted for the view
 * and serves a cached bitmap at once; otherwise it clears the view and queues download on the
 * shared pool. The pool thread caches the bitmap and posts it to the main-looper handler, which
 * shows it only while the view still wants that URL and is still empty. Subclasses change the
 * decode size through maxSize.
 */
package com.dravetor.clubdeportivofas;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures from their URL on background threads and shows them in an ImageView on the UI
 * thread. Pictures are kept in memory by URL. A view that was handed another URL or picture
 * meanwhile (a recycled row) is left alone. Pictures are scaled down to about MAX_SIZE pixels a side.
 */
public class ImageLoader {

    private static final int MAX_SIZE = 300;

    /**
     * Entries are only ever added, so every decoded bitmap stays for the loader's lifetime. The
     * map is synchronized because pool threads write it while the UI thread reads it.
     */
    private final Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
    /**
     * Weak keys let views that are gone drop out. The value is the URL last asked for that view,
     * which the posted step compares against.
     */
    private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    // One pool for every loader: the app makes a loader per adapter and per screen.
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ImageLoader(Context context) {
    }

    public void DisplayImage(String url, ImageView imageView) {
        display(url, imageView, false);
    }

    /**
     * Like DisplayImage, but the view stays hidden until the ad's picture has arrived.
     */
    public void DisplayAd(String url, ImageView imageView) {
        display(url, imageView, true);
    }

    /**
     * The longest side a picture is decoded to; 0 keeps the full size.
     */
    protected int maxSize() {
        return MAX_SIZE;
    }

    private void display(final String url, final ImageView imageView, final boolean ad) {
        // Recorded before the cache check, so a download still running for an earlier URL sees the
        // mismatch and leaves this view alone.
        imageViews.put(imageView, url);
        Bitmap bitmap = cache.get(url);
        if (bitmap != null) {
            show(imageView, bitmap, ad);
            return;
        }
        // Cleared so a recycled view does not show the previous row's picture while this one
        // loads. The null drawable is also what lets the posted step set the result.
        imageView.setImageDrawable(null);
        if (ad)
            imageView.setVisibility(View.GONE);
        executor.submit(new Runnable() {
            @Override
            public void run() {
                final Bitmap loaded = download(url);
                // A failed download leaves the view empty, and for an ad also hidden, and nothing
                // retries it.
                if (loaded == null)
                    return;
                // Cached from the pool thread before posting, so a later request for this URL
                // skips the network even if this view no longer wants it.
                cache.put(url, loaded);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Skipped when the view was handed another URL, or a picture of
                        // its own, in the meantime.
                        if (url.equals(imageViews.get(imageView)) && imageView.getDrawable() == null)
                            show(imageView, loaded, ad);
                    }
                });
            }
        });
    }

    private void show(ImageView imageView, Bitmap bitmap, boolean ad) {
        imageView.setImageBitmap(bitmap);
        if (ad)
            imageView.setVisibility(View.VISIBLE);
    }

    private Bitmap download(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            byte[] data = Utils.readAll(conn.getInputStream());
            conn.disconnect();

            BitmapFactory.Options options = new BitmapFactory.Options();
            // The bounds pass reads only width and height. The scale doubles while both halved
            // sides stay at least maxSize. For a 1200x900 picture and a limit of 300, scale 2
            // passes (600, 450) and scale 4 fails on height (225), so the picture decodes at
            // 600x450.
            if (maxSize() > 0) {
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(data, 0, data.length, options);
                int scale = 1;
                while (options.outWidth / (scale * 2) >= maxSize() && options.outHeight / (scale * 2) >= maxSize())
                    scale *= 2;
                options = new BitmapFactory.Options();
                options.inSampleSize = scale;
            }
            // decodeByteArray returns null for bytes it cannot read as a picture, and display
            // treats that like a failed download.
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (Exception e) {
            Log.e("ImageLoader", "Error loading " + url + ": " + e);
            return null;
        }
    }
}
