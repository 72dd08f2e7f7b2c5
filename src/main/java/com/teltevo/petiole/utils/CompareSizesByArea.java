package com.teltevo.petiole.utils;

import android.util.Size;

import java.util.Comparator;

/**
 * Compares two sizes based on their areas.
 */
public class CompareSizesByArea implements Comparator<Size> 
{
    /**
     * Orders sizes by pixel count, so 1280x720 (921600) sorts before 1920x1080 (2073600); the
     * result is only ever -1, 0 or 1.
     */
    @Override
    public int compare(Size lhs, Size rhs) 
    {
        // We cast here to ensure the multiplications won't overflow
        return Long.signum((long) lhs.getWidth() * lhs.getHeight() - (long) rhs.getWidth() * rhs.getHeight());
    }
}
