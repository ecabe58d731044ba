package io.square1.richtextlib.v2.content;

import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.StyleSpan;

/**
 * Stand-in for the rich text library's document, which no registry here serves: the text as
 * written, with each part bold or centred where the builder says so.
 */
public class RichTextDocumentElement extends SpannableStringBuilder {

    private RichTextDocumentElement(CharSequence text) {
        super(text);
    }

    public static class TextBuilder {
        private final SpannableStringBuilder text = new SpannableStringBuilder();
        /** Start of the part that center() and bold() style. */
        private int partStart;

        public TextBuilder(String text) {
            paragraph(text);
        }

        public TextBuilder paragraph(String part) {
            partStart = text.length();
            text.append(part);
            return this;
        }

        public TextBuilder newLine() {
            text.append('\n');
            return this;
        }

        public TextBuilder center() {
            return style(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER));
        }

        public TextBuilder bold() {
            return style(new StyleSpan(Typeface.BOLD));
        }

        private TextBuilder style(Object span) {
            text.setSpan(span, partStart, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public RichTextDocumentElement build() {
            return new RichTextDocumentElement(text);
        }
    }
}
