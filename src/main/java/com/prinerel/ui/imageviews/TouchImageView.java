/*
 * Keeps the image's placement in one matrix. resetZoom fits the image, pinches scale it about the
 * fingers' focus and one-finger drags translate it. Every change ends in keepInView, which
 * corrects the position and applies the matrix. zoom is measured against the fitted state, so
 * dragging and canScrollHorizontally act only above it.
 */
package com.prinerel.ui.imageviews;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that fits its image, zooms it with a pinch and, once zoomed, pans it with a
 * finger.
 */
public class TouchImageView extends ImageView {

    private static final float MAX_ZOOM = 4f;

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /** Zoom over the fitted image; 1 is fitted. */
    private float zoom = 1f;
    private float lastX;
    private float lastY;

    public TouchImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps each step so zoom stays between 1 and MAX_ZOOM: at zoom 3 a factor of 2
                // becomes 4/3, ending at 4; at zoom 1.2 a factor of 0.5 becomes 1/1.2, ending at
                // 1.
                float factor = Math.max(1f / zoom, Math.min(detector.getScaleFactor(), MAX_ZOOM / zoom));
                zoom *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepInView();
                return true;
            }
        });
    }

    /**
     * Fits the whole image in the view again, centred.
     */
    public void resetZoom() {
        zoom = 1f;
        matrix.setRectToRect(imageRect(), new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        setImageMatrix(matrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetZoom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Panning is skipped while a pinch is in progress, so the two gestures never both move the
        // image.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && zoom > 1f && !scaleDetector.isInProgress()) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            keepInView();
        }
        // Updated on every event, DOWN included, so the first move is measured from where the
        // finger landed.
        lastX = event.getX();
        lastY = event.getY();
        super.onTouchEvent(event);
        return true;
    }

    /**
     * True while the zoomed image has more to show on that side, so the pager pans the image
     * instead of turning the page.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        RectF bounds = imageBounds();
        // A negative direction asks about content to the left. With the view 320 wide and the
        // image spanning -100 to 540, both directions answer true; panned to span 0 to 640, only
        // direction 1 does.
        return zoom > 1f && (direction < 0 ? bounds.left < 0 : bounds.right > getWidth());
    }

    private RectF imageRect() {
        Drawable drawable = getDrawable();
        return drawable == null ? new RectF()
                : new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    private RectF imageBounds() {
        RectF bounds = imageRect();
        matrix.mapRect(bounds);
        return bounds;
    }

    /**
     * Centres the image on a side where it is smaller than the view; elsewhere leaves no gap at
     * the edges.
     */
    private void keepInView() {
        RectF bounds = imageBounds();
        matrix.postTranslate(shift(bounds.left, bounds.right, getWidth()), shift(bounds.top, bounds.bottom, getHeight()));
        setImageMatrix(matrix);
    }

    private static float shift(float start, float end, float size) {
        // For a 320 view: a span of 10 to 210 fits, so the shift is (320 - 210 - 10) / 2 = 50,
        // leaving 60 on each side. A span of 20 to 620 shifts by -20, and a span of -400 to 300
        // shifts by 20.
        if (end - start <= size) {
            return (size - end - start) / 2;
        }
        return start > 0 ? -start : end < size ? size - end : 0;
    }
}
