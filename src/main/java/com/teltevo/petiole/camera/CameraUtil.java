package com.teltevo.petiole.camera;

import android.app.Activity;
import android.util.Size;

import com.teltevo.petiole.PetioleApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraUtil {
    private static String TAG = "CameraUtil";

    static class CompareSizesByArea implements Comparator<Size> {
        @Override
        public int compare(Size size1, Size size2) {
            // We'll cast the dimensions to a long to avoid risking an integer overflow.
            return Long.signum((long) size1.getWidth() * size1.getHeight() -
                    (long) size2.getWidth() * size2.getHeight());
        }
    }

    /**
     * Returns the first choice whose width/height is within 0.2 of the app's ratio, otherwise the
     * last choice. With a target of 1.78, 1920×1080 (1.78) matches and 1440×1080 (1.33) does not.
     * choices must not be empty.
     */
    public static Size chooseOutputSize(Activity activity, Size[] choices) {
        PetioleApplication app = (PetioleApplication) activity.getApplication();
        double target_ratio = app.get_aspect_ratio();
        double fuzz_factor = 0.2;
        for (Size size : choices) {
            double aspect_ratio = (double) size.getWidth() / size.getHeight();
            if (Math.abs(aspect_ratio - target_ratio) < fuzz_factor) {
                return size;
            }
        }
        return choices[choices.length - 1];
    }

    // Returns the smallest size that is at least 540 high and has the aspect ratio of
    // max_size, or the first size if none matches
    public static Size chooseOptimalSize(Size[] sizes, Size max_size) {
        // Collect the supported resolutions that match the aspect ratio of max_size
        List<Size> filtered_sizes = new ArrayList<Size>();
        float   sample_width  = max_size.getWidth();
        float   sample_height = max_size.getHeight();
        float   sample_ratio  = sample_height / sample_width;
        double  max_target    = 540;

        for (Size s : sizes) {
            // Check that the provided size is at least 540 high
            if (s.getHeight() < max_target) { continue; }
            // The height this size would have at max_size's ratio, which must match exactly after
            // rounding. For max 1920×1080 (0.5625), 1280×720 gives 720 and is kept, while
            // 1440×1080 gives 810 and is dropped.
            double h = Math.round(s.getWidth() * sample_ratio);
            if (s.getHeight() == h) {
                filtered_sizes.add(s);
            }
        }
        // If remaining candidates
        if (filtered_sizes.size() > 0) {
            return Collections.min(filtered_sizes, new CompareSizesByArea());
        }

        // sizes must not be empty.
        return sizes[0];
    }
}
