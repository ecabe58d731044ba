/*
 * Robolectric tests of the photo galleries and the zoom viewer they open. They cover thumbnails
 * loading and a tap passing the folder's entries and the tapped path to ViewPagerZoomActivity.
 * They also cover the viewer's alternating page transitions and pinch zoom with resetZoom on a
 * TouchImageView page. openViewer goes from the exterior gallery to a built viewer.
 */
package com.norvifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.prinerel.ui.activities.zoom.ViewPagerZoomActivity;
import com.prinerel.ui.imageviews.TouchImageView;
import com.prinerel.ui.viewpagers.ExtendedViewPager;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import gia.hadas.y.duendes.R;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    private static ImageView thumbnail(RecyclerView grid, int position) {
        // Each grid item's view is the ImageView itself; the position must already be laid out, or
        // the holder is null.
        return (ImageView) grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The page that the pager shows now. */
    private static ImageView shownPage(ExtendedViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // A ViewPager scrolls over pages laid side by side, so the current page is the one
            // whose left edge equals the scroll offset.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return (ImageView) pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page is shown");
    }

    private static ViewPagerZoomActivity openViewer(MainActivity activity, int position) {
        RecyclerView grid = (RecyclerView) TestSupport.choose(activity, R.id.exteriores_item).getView();
        thumbnail(grid, position).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(ViewPagerZoomActivity.class, intent).setup().get();
    }

    @Test
    public void studioGalleryShowsEveryImageAndATapOpensTheViewerOnIt() throws Exception {
        MainActivity activity = TestSupport.startMain();
        final RecyclerView grid = (RecyclerView) TestSupport.choose(activity, R.id.estudio_item).getView();
        assertEquals(3, grid.getAdapter().getItemCount());
        // The studio's images are 120, 160 and 120 pixels wide; the placeholder logo is 96.
        final int[] widths = {120, 160, 120};
        // Thumbnails first show the placeholder, so this waits until each one has its own image's
        // width.
        Callable<Boolean> filled = () -> {
            for (int i = 0; i < widths.length; i++) {
                if (thumbnail(grid, i).getDrawable().getIntrinsicWidth() != widths[i]) {
                    return false;
                }
            }
            return true;
        };
        TestSupport.idleUntil(filled);
        assertTrue(filled.call());

        thumbnail(grid, 1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewPagerZoomActivity.class.getName(), intent.getComponent().getClassName());
        // The tapped position's path and the whole folder's entries travel as extras, and the
        // viewer opens on that position.
        assertEquals("images/estudio/estudio_2.png", intent.getStringExtra("path"));
        assertEquals(3, ((ArrayList<?>) intent.getSerializableExtra("entries")).size());

        ViewPagerZoomActivity viewer = Robolectric.buildActivity(ViewPagerZoomActivity.class, intent).setup().get();
        final ExtendedViewPager pager = (ExtendedViewPager) viewer.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        TestSupport.idleUntil(() -> shownPage(pager).getDrawable().getIntrinsicWidth() == 160);
        assertEquals(160, shownPage(pager).getDrawable().getIntrinsicWidth());
    }

    @Test
    public void viewerTransitionsAlternateBetweenRotateAndFlip() {
        MainActivity activity = TestSupport.startMain();
        // Two viewers opened the same way, each read at child 1, the page after the first.
        View next = ((ExtendedViewPager) openViewer(activity, 0).findViewById(R.id.view_pager)).getChildAt(1);
        View other = ((ExtendedViewPager) openViewer(activity, 0).findViewById(R.id.view_pager)).getChildAt(1);
        // One opening rotates the next page about its bottom edge, the other flips it.
        assertTrue((next.getRotation() != 0) != (other.getRotation() != 0));
        // rotationX is the flip's axis: at position 1 the flip turns the page 180 degrees, so it
        // must be set in the other opening only.
        assertTrue((next.getRotationX() != 0) != (other.getRotationX() != 0));
    }

    @Test
    public void pinchZoomsTheImageAndResetZoomFitsItAgain() throws Exception {
        MainActivity activity = TestSupport.startMain();
        final TouchImageView page = (TouchImageView) ((ExtendedViewPager) openViewer(activity, 0)
                .findViewById(R.id.view_pager)).getChildAt(0);
        TestSupport.idleUntil(() -> page.getDrawable().getIntrinsicWidth() == 160);
        // Page 0 of the exterior gallery is 160 pixels wide, and once loaded and fitted its scale
        // differs from 1.
        float fitted = scale(page);
        assertNotEquals(1f, fitted, 0.01f);

        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(pinch(t, MotionEvent.ACTION_DOWN, 1, 100));
        // A second finger is added, with index 1 encoded in the action's pointer bits, so the
        // detector sees a pinch begin.
        page.dispatchTouchEvent(pinch(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 100));
        for (int step = 1; step <= 5; step++) {
            // Each move widens the span by 30, from 100 to 250, so the fingers spread 2.5 times,
            // below the zoom cap of 4.
            page.dispatchTouchEvent(pinch(t + step * 20, MotionEvent.ACTION_MOVE, 2, 100 + step * 30));
        }
        // Only 1.5 times the fitted scale is required, leaving room for the detector applying less
        // than the full spread.
        assertTrue(scale(page) > fitted * 1.5f);
        assertTrue(page.canScrollHorizontally(1) || page.canScrollHorizontally(-1));

        page.resetZoom();
        // resetZoom returns to the same fitted scale, and at zoom 1 neither side scrolls.
        assertEquals(fitted, scale(page), 0.001f);
        assertTrue(!page.canScrollHorizontally(1) && !page.canScrollHorizontally(-1));
    }

    private static float scale(ImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        // MSCALE_X holds the horizontal scale; fitting and pinching scale both axes alike, so it
        // stands for both.
        return values[Matrix.MSCALE_X];
    }

    /** A touch event of the first pointers, centred at (160, 235), spread vertically by span. */
    private static MotionEvent pinch(long time, int action, int pointers, int span) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 160;
            coords[i].y = 235 + (i == 0 ? -span : span);
        }
        // The arguments after the coordinates are meta state, buttons, x and y precision, device,
        // edge flags, source and flags, all neutral here.
        return MotionEvent.obtain(time, time, action, pointers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
