package com.prinerel.ui.fragments.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prinerel.ui.imageviews.TouchImageView;
import com.prinerel.util.cfs.CFSEntry;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import gia.hadas.y.duendes.R;

import java.util.ArrayList;

public class TouchImageAdapter extends PagerAdapter {

    /**
     * Static, so it is shared by all instances and outlives any one adapter.
     */
    private static ArrayList<CFSEntry> imgMaps = new ArrayList<>();
    private int index = 0;

    private static final ImageView.ScaleType[] scaleTypes = new ImageView.ScaleType[]{
            ImageView.ScaleType.CENTER,
            ImageView.ScaleType.CENTER_CROP,
            ImageView.ScaleType.CENTER_INSIDE,
            ImageView.ScaleType.FIT_XY,
            ImageView.ScaleType.FIT_CENTER
    };

    private Activity activity;

    public TouchImageAdapter(Activity activity, ArrayList<CFSEntry> entries ) {
        this.activity = activity;
        imgMaps  = entries;
    }

    public static void setImgMaps(ArrayList<CFSEntry> imgMaps) {
        TouchImageAdapter.imgMaps = imgMaps;
    }

    public static ArrayList<CFSEntry> getImgMaps() {
        return imgMaps;
    }

    @Override
    public int getCount() {
        return imgMaps.size();
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {

        final Context context = activity;
        final TouchImageView photoView = new TouchImageView( context );
        photoView.setClickable( true );
        final CFSEntry cfsEntry =  imgMaps.get(position);
        String url = "cfs://" + cfsEntry.getName();


        // The view is added before the load starts, so the placeholder shows while the image
        // downloads.
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Picasso.with(context).load(url).placeholder(R.drawable.logo).into( photoView , new Callback() {
            @Override
            public void onSuccess() {
                // Called after the real image replaces the placeholder, so each page starts
                // unzoomed.
                photoView.resetZoom();
            }

            @Override
            public void onError() {
            }
        });

        // The view itself serves as the page key, which isViewFromObject and destroyItem rely on.
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem for this position.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
