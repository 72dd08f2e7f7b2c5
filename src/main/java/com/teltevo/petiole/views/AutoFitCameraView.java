package com.teltevo.petiole.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import com.teltevo.petiole.activity.CameraMeasurementActivity;

/**
 * A {@link TextureView} that can be adjusted to a specified aspect ratio.
 */
public class AutoFitCameraView extends TextureView 
{
    /**
     * Both stay 0 until setAspectRatio is called, and onMeasure treats 0 as no fixed ratio.
     */
    public float mRatioWidth = 0f;
    public float mRatioHeight = 0f;
    /**
     * The size last chosen by onMeasure.
     */
    public int texture_width, texture_height;

    public AutoFitCameraView(Context context) 
    {
        this(context, null);
    }

    public AutoFitCameraView(Context context, AttributeSet attrs) 
    {
        this(context, attrs, 0);
    }

    public AutoFitCameraView(Context context, AttributeSet attrs, int defStyle) 
    {
        super(context, attrs, defStyle);
    }

    /**
     * Sets the aspect ratio for this view. The size of the view will be measured based on the ratio
     * calculated from the parameters. Note that the actual sizes of parameters don't matter, that
     * is, calling setAspectRatio(2, 3) and setAspectRatio(4, 6) make the same result.
     *
     * @param width  Relative horizontal size
     * @param height Relative vertical size
     */
    public void setAspectRatio( int width, int height) 
    {
        // Zero is accepted and turns the ratio off again.
        if (width < 0 || height < 0) 
            throw new IllegalArgumentException("Size cannot be negative.");
        this.mRatioWidth = width;
        this.mRatioHeight = height;
        this.requestLayout();
    }

    /**
     * Fits the largest box of the set ratio inside the offered size. With a 4:3 ratio and
     * 1080x1920, 1080 < 1.333 * 1920, so the result is 1080x810.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(width, height);

        if (0f == mRatioWidth || 0f == mRatioHeight) 
        {
            setMeasuredDimension(width, height);
            texture_width = width;
            texture_height = height;
        } 
        else 
        {
            float ratio_measure = (mRatioWidth) / (mRatioHeight);

            if (width < ratio_measure * height) 
            {
                setMeasuredDimension(width, Math.round(width / ratio_measure));
                texture_width = width;
                texture_height  = Math.round(width / ratio_measure);

                // Matches only when the context is that exact class, not a subclass.
                if(getContext().getClass().getSimpleName().equals("CameraMeasurementActivity"))
                {
                    CameraMeasurementActivity context = (CameraMeasurementActivity) getContext();

                    // Frame units per view pixel. A 640:480 ratio shown at 1080x810 gives 640 /
                    // 1080 ≈ 0.593; CustomView multiplies and divides by these values.
                    context.camera_scale_width = mRatioWidth / width;
                    context.camera_scale_height = mRatioHeight / Math.round(width / ratio_measure);
                }

            } else 
            {
                setMeasuredDimension(Math.round(height * ratio_measure), height);
                texture_width = Math.round(height * ratio_measure);
                texture_height  = height;

                if(getContext().getClass().getSimpleName().equals("CameraMeasurementActivity"))
                {
                    CameraMeasurementActivity context = (CameraMeasurementActivity) getContext();

                    context.camera_scale_width = mRatioWidth / Math.round(height * ratio_measure);
                    context.camera_scale_height = mRatioHeight / height;
                }
            }
        }
    }
}
