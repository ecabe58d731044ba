/*
 * Shows one content-file folder's images in a zoomable pager, and starts the contacts permission
 * request when the save button is tapped. newInstance stores the folder in the fragment's
 * arguments. onCreateView reads it back, asks CFSService for that folder's images and hands them
 * to a TouchImageAdapter. The contact itself is saved only after the activity receives the
 * permission result.
 */
package com.prinerel.ui.fragments;

import android.Manifest;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinerel.services.CFSService;
import com.prinerel.services.PermisionService;
import com.prinerel.ui.fragments.adapters.TouchImageAdapter;
import com.prinerel.ui.viewpagers.ExtendedViewPager;

import gia.hadas.y.duendes.R;

/**
 * The main screen: a folder's images one per page, and a button that saves the studio to the
 * phone's contacts.
 */
public class MainFragment extends BaseFragment implements View.OnClickListener {

    private static final String ARG_FOLDER = "folder";
    private static final String ARG_PARAM2 = "param2";

    /**
     * @param folder folder of the content file whose images are shown.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MainFragment.
     */
    public static MainFragment newInstance(String folder, String param2) {
        // Arguments are restored when the system recreates the fragment, which constructor values
        // are not, so the folder travels this way.
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FOLDER, folder);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_main, container, false);
        ExtendedViewPager viewPager = (ExtendedViewPager) root.findViewById(R.id.view_pager);
        // getArguments() is null for an instance not made by newInstance, so this screen needs
        // that factory.
        viewPager.setAdapter(new TouchImageAdapter(getActivity(),
                CFSService.getInstance().listImages(getArguments().getString(ARG_FOLDER))));
        root.findViewById(R.id.btn_save_contact).setOnClickListener(this);
        return root;
    }

    /**
     * Both permissions go in one request, so a single result decides whether the contact is saved.
     */
    @Override
    public void onClick(View v) {
        // MainActivity.onRequestPermissionsResult answers this code and, on the grant, saves the
        // contact.
        ActivityCompat.requestPermissions(getActivity(),
                new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS},
                PermisionService.MY_PERMISSIONS_REQUEST_READ_WRITE_CONTACT);
    }
}
