/*
 * Gives every screen a menu id, which stays 0 until setMenuId is called.
 */
package com.prinerel.ui.fragments;

import android.support.v4.app.Fragment;

/**
 * A screen of MainActivity, which records the menu position that shows it.
 */
public class BaseFragment extends Fragment {

    private int menuId;

    public int getMenuId() {
        return menuId;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }
}
