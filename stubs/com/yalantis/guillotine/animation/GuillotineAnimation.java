package com.yalantis.guillotine.animation;

import android.view.View;

/**
 * Stand-in for the guillotine menu library, which no registry here serves: the toolbar's
 * hamburger shows the menu view and rotates it down into place; the menu's hamburger and close()
 * rotate it back up and hide it.
 */
public class GuillotineAnimation {

    private static final float CLOSED_ROTATION = -90f;
    private static final long DURATION = 300;

    private final View guillotineView;
    private final long startDelay;

    private GuillotineAnimation(GuillotineBuilder builder) {
        guillotineView = builder.guillotineView;
        startDelay = builder.startDelay;
        // The menu turns about its top left corner, where the hamburger sits.
        guillotineView.setPivotX(0);
        guillotineView.setPivotY(0);
        builder.openingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open();
            }
        });
        builder.closingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        if (builder.closedOnStart) {
            guillotineView.setRotation(CLOSED_ROTATION);
            guillotineView.setVisibility(View.INVISIBLE);
        }
    }

    private void open() {
        guillotineView.setVisibility(View.VISIBLE);
        guillotineView.animate().rotation(0).setStartDelay(startDelay).setDuration(DURATION);
    }

    public void close() {
        guillotineView.animate().rotation(CLOSED_ROTATION).setStartDelay(0).setDuration(DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        guillotineView.setVisibility(View.INVISIBLE);
                    }
                });
    }

    public static class GuillotineBuilder {
        private final View guillotineView;
        private final View closingView;
        private final View openingView;
        private long startDelay;
        private boolean closedOnStart;

        public GuillotineBuilder(View guillotineView, View closingView, View openingView) {
            this.guillotineView = guillotineView;
            this.closingView = closingView;
            this.openingView = openingView;
        }

        public GuillotineBuilder setStartDelay(long startDelay) {
            this.startDelay = startDelay;
            return this;
        }

        /** The real library bounces this view as the menu lands; the stand-in leaves it still. */
        public GuillotineBuilder setActionBarViewForAnimation(View actionBarView) {
            return this;
        }

        public GuillotineBuilder setClosedOnStart(boolean closedOnStart) {
            this.closedOnStart = closedOnStart;
            return this;
        }

        public GuillotineAnimation build() {
            return new GuillotineAnimation(this);
        }
    }
}
