package io.square1.richtextlib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the rich text library's view, which no registry here serves: a TextView, so a
 * RichTextDocumentElement (a styled text) given to setText shows with its spans.
 */
public class RichContentView extends TextView {

    public RichContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
