/*
 * Declares one callback through which a fragment can hand its host a Uri.
 */
package com.prinerel.ui.fragments.listeners;

import android.net.Uri;

/**
 * Implemented by the activity that hosts the fragments.
 */
public interface OnFragmentInteractionListener {
    void onFragmentInteraction(Uri uri);
}
