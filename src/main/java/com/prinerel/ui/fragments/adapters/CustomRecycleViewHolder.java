/*
 * Holds an item view for the gallery adapters, adding nothing to RecyclerView.ViewHolder except a
 * shared type.
 */
package com.prinerel.ui.fragments.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base of the gallery adapters' holders.
 */
public class CustomRecycleViewHolder extends RecyclerView.ViewHolder {

    public CustomRecycleViewHolder(View itemView) {
        super(itemView);
    }
}
