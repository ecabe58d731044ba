/*
 * Shows the images passed in the intent's "entries" list as swipeable, zoomable pages, and opens
 * at the entry whose name equals the "path" extra. The static counter is shared by every instance
 * in the process. Each creation picks the page transformer from its parity and then increments it,
 * so opens alternate between rotate-down and vertical-flip transitions.
 */
package com.prinerel.ui.activities.zoom;

import android.app.Activity;
import android.os.Bundle;

import com.prinerel.ui.fragments.adapters.TouchImageAdapter;
import com.prinerel.ui.transformers.FlipVerticalTransformer;
import com.prinerel.ui.transformers.RotateDownTransformer;
import com.prinerel.ui.viewpagers.ExtendedViewPager;
import com.prinerel.util.cfs.CFSEntry;

import gia.hadas.y.duendes.R;

import java.util.ArrayList;

public class ViewPagerZoomActivity extends Activity {


    /**
     * Even values select RotateDownTransformer. It starts at 0, so the first open rotates down.
     */
    static int counter = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_viewpager_zoom);
        ExtendedViewPager mViewPager = (ExtendedViewPager) findViewById(R.id.view_pager);


        String path = getIntent().getExtras().getString("path");
        ArrayList<CFSEntry> imagesUrl = (ArrayList<CFSEntry>) getIntent().getSerializableExtra("entries");

        TouchImageAdapter topTouchImageAdapter = new TouchImageAdapter( this, imagesUrl );
        mViewPager.setAdapter(topTouchImageAdapter );

        // If no name matches, pos stays -1 and the pager keeps its default first page. For
        // example, with entries named a, b and c and path "b", i reaches 1 and pos becomes 1.
        int pos = -1;
        int i   = -1;
        for( CFSEntry entry: imagesUrl) {
            i += 1;
            if( entry.getName().compareTo( path ) == 0 ) {
                pos = i;
                break;
            }
        }
        if( pos != -1 ) {
            mViewPager.setCurrentItem( pos );
        }

        // Alternate the page transition each time the activity is opened
        if( counter % 2 == 0 ) {
            mViewPager.setPageTransformer(false, new RotateDownTransformer());
        } else {
            mViewPager.setPageTransformer(false, new FlipVerticalTransformer());
        }

        counter += 1;

    }


}
