/*
 * Differs from ImageLoader only in maxSize.
 */
package com.dravetor.clubdeportivofas;

import android.content.Context;

/**
 * An ImageLoader that keeps pictures at their full size, for the enlarged gallery photo.
 */
public class HighResImageLoader extends ImageLoader {

    public HighResImageLoader(Context context) {
        super(context);
    }

    @Override
    protected int maxSize() {
        // Returning 0 makes download skip the sampling step and decode every pixel.
        return 0;
    }
}
