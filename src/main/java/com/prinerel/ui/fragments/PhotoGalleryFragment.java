/*
 * Shows one content-file folder's images as thumbnails in a two-column staggered grid. The folder
 * given to newInstance is stored in the arguments and read back in onCreateView. It is then listed
 * through CFSService and passed, together with the listing, to the grid's adapter.
 */
package com.prinerel.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinerel.services.CFSService;
import com.prinerel.ui.fragments.adapters.StaggeredGridLayoutAdapter;

import gia.hadas.y.duendes.R;

/**
 * A staggered grid of two columns with a folder's images.
 */
public class PhotoGalleryFragment extends BaseFragment {

    private static final String ARG_FOLDER = "folder";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Columns of the vertical staggered grid, where items of different heights stack in each
     * column without lining up in rows.
     */
    private static final int COLUMNS = 2;

    /**
     * @param folder folder of the content file whose images are shown.
     * @param param2 Parameter 2.
     * @return A new instance of fragment PhotoGalleryFragment.
     */
    public static PhotoGalleryFragment newInstance(String folder, String param2) {
        PhotoGalleryFragment fragment = new PhotoGalleryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FOLDER, folder);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Read once and used twice, so the listing and the adapter always see the same folder;
        // getArguments() is null unless the fragment came from newInstance.
        String folder = getArguments().getString(ARG_FOLDER);
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_photo_gallery, container, false);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(COLUMNS, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(new StaggeredGridLayoutAdapter(getActivity(),
                CFSService.getInstance().listImages(folder), folder));
        return recyclerView;
    }
}
