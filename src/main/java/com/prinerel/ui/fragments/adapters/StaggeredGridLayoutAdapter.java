package com.prinerel.ui.fragments.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prinerel.ui.activities.zoom.ViewPagerZoomActivity;
import com.prinerel.util.cfs.CFSEntry;
import com.squareup.picasso.Picasso;

import gia.hadas.y.duendes.R;

import java.util.ArrayList;

public  class StaggeredGridLayoutAdapter extends CustomRecyclerViewAdapter {

    private Activity activity;
    private ArrayList<CFSEntry> images;
    private boolean imageSetted = false;
    /**
     * Used only as the "folder" extra. A call to setGallery affects taps made after it.
     */
    private String gallery;

    public StaggeredGridLayoutAdapter(Activity activity, ArrayList<CFSEntry> images, String gallery) {
        this.activity = activity;
        this.images = images;
        this.gallery = gallery;
    }

    @Override
    public CustomRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = (LayoutInflater)parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.recycler_view_gallery_item, parent, false);

        ImageHolder dataObjectImageHolder = new ImageHolder(view);
        return dataObjectImageHolder;
    }

    @Override
    public void onBindViewHolder(CustomRecycleViewHolder holder, int position) {


        ImageHolder myImageHolder = (ImageHolder) holder;

        // Final so the click listener captures this bind's entry. The listener is replaced on
        // every bind, so a recycled holder opens the image it currently shows.
        final CFSEntry entry = images.get(position);

        String url = "cfs://" + entry.getName();

        Picasso.with( activity ).load(url).placeholder(R.drawable.logo).into(myImageHolder.image);

        myImageHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( activity, ViewPagerZoomActivity.class );

                Bundle bundle = new Bundle();
                bundle.putString("path", entry.getName());
                bundle.putString("folder", gallery);

                intent.putExtras(bundle);
                // The list goes in as a Serializable extra, so its elements must be serializable
                // for the intent to be delivered. ViewPagerZoomActivity reads it back under the
                // same key.
                intent.putExtra("entries", images);

                activity.startActivity(intent);
                // Called right after startActivity, so these animations replace the default
                // transition for this launch.
                activity.overridePendingTransition(
                        R.anim.fade, R.anim.hold);
            }
        });


    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public class ImageHolder extends CustomRecycleViewHolder {
        private ImageView image;

        public ImageHolder(View itemView) {
            super(itemView);

            this.image = (ImageView) itemView.findViewById(R.id.recycler_view_gallery_item);
        }
    }


    public String getGallery() {
        return gallery;
    }

    public void setGallery(String gallery) {
        this.gallery = gallery;
    }
}
