package androidx.core.view;

import android.view.View;

/**
 * Stand-in for androidx core, which no dependency here brings: folding-cell 1.2.3 is built
 * against androidx, and this is the only androidx call it makes.
 */
public final class ViewCompat {
    private ViewCompat() { }
    public static void setHasTransientState(View view, boolean hasTransientState) {
        view.setHasTransientState(hasTransientState);
    }
}
