package com.prinerel.ui.fragments.adapters;

import android.support.v7.widget.RecyclerView;

/**
 * Base of the gallery adapters, whose holders are CustomRecycleViewHolders.
 */
public abstract class CustomRecyclerViewAdapter extends RecyclerView.Adapter<CustomRecycleViewHolder> {
}
