/*
 * Overlay for CameraMeasurementActivity that draws the leaf contour and a touch marker over the
 * camera preview. Touches are converted from view pixels into camera-frame coordinates by
 * multiplying by the activity's camera_scale_width and camera_scale_height, which
 * AutoFitCameraView sets. Drawing divides by the same factors to return to view pixels. Every
 * method checks that the context's simple class name is CameraMeasurementActivity before casting
 * it, and does nothing otherwise.
 */
package com.teltevo.petiole.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.teltevo.petiole.R;
import com.teltevo.petiole.activity.CameraMeasurementActivity;

import java.util.ArrayList;
import java.util.List;

public class CustomView extends View 
{
    /**
     * Holds at most one point, in camera-frame coordinates, because each touch clears the list
     * before adding.
     */
    public List<Point> circlePoints;

    private Paint paint;
    private Paint leaf_paint;

    public CustomView(Context context, AttributeSet attrs) 
    {
        super(context, attrs);
        init();
    }

    private void init() 
    {
        // Without this, a View subclass with no background may skip onDraw.
        setWillNotDraw(false);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getResources().getColor(R.color.leaf_selected));

        leaf_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        leaf_paint.setStyle(Paint.Style.FILL_AND_STROKE);
        leaf_paint.setColor(getResources().getColor(R.color.leaf_selected));

        circlePoints = new ArrayList<>();
    }

    @Override
    protected void onDraw(Canvas canvas) 
    {
        if(getContext().getClass().getSimpleName().equals("CameraMeasurementActivity"))
        {
            CameraMeasurementActivity context = (CameraMeasurementActivity) getContext();

            canvas.drawColor(Color.parseColor("#050E0F02"));

            draw_leaf_contour(canvas);

            // Example: with a scale of 2 and a stored point at (200, 300), the circle is drawn at
            // (100, 150) in view pixels with a radius of 20.
            for (Point pt : circlePoints)
                canvas.drawCircle(pt.x / context.camera_scale_width, pt.y / context.camera_scale_height, 20, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) 
    {
        // Every touch event in a gesture, including down, move and up, replaces the marker. The
        // view returns true so it keeps receiving the rest of the gesture.
        if(getContext().getClass().getSimpleName().equals("CameraMeasurementActivity"))
        {
            CameraMeasurementActivity context = (CameraMeasurementActivity) getContext();

            context.touch_description_text.setVisibility(View.INVISIBLE);

            // Example: a touch at x = 100 with camera_scale_width = 2 is stored as x = 200 in
            // frame coordinates.
            float point_x = event.getX() * context.camera_scale_width;
            float point_y = event.getY() * context.camera_scale_height;

            circlePoints.clear();
            circlePoints.add(new Point(Math.round(point_x), Math.round(point_y)));
        }

        // Requests a redraw so onDraw shows the new marker.
        postInvalidate();

        return true;
    }

    private void draw_leaf_contour(Canvas canvas)
    {
        if(getContext().getClass().getSimpleName().equals("CameraMeasurementActivity"))
        {
            CameraMeasurementActivity context = (CameraMeasurementActivity) getContext();

            List<Point> contour = context.leaf_contour;

            try
            {
                Path linePath = new Path();
                linePath.reset();

                if(contour != null && contour.size() > 0)
                {
                    // The path starts at contour point 0, then draws lines only to the odd-indexed
                    // points 1, 3, 5 and so on. For a 5-point contour, lines go to points 1 and 3.
                    // The path is drawn filled and stroked.
                    linePath.moveTo(contour.get(0).x / context.camera_scale_width, contour.get(0).y / context.camera_scale_height);

                    for(int i = 1; i < contour.size(); i+=2)
                        linePath.lineTo(contour.get(i).x / context.camera_scale_width, contour.get(i).y / context.camera_scale_height);
                }

                // If an IndexOutOfBoundsException occurs while the path is built, it is caught and
                // no contour is drawn on that pass.
                canvas.drawPath(linePath, leaf_paint);
            } catch(IndexOutOfBoundsException ex) { }
        }
    }
}
