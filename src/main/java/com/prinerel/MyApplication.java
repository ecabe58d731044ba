/*
 * Extends MultiDexApplication and adds nothing, so the app gets the support library's multidex
 * setup.
 */
package com.prinerel;

import android.support.multidex.MultiDexApplication;

public class MyApplication extends MultiDexApplication {
}
