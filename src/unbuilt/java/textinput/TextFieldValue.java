/*
 * Immutable text field value: annotated text, a selection packed into one long with the start in
 * the high 32 bits and the end in the low 32 bits, and an optional composition range. The
 * constructor passes every range end through v_2.h1 with bounds 0 and the text length, and
 * rebuilds a range only where an end changed. equals and hashCode both use the same three fields.
 */
package textinput;

import constants.Constants;

import androidx.media3.common.v_2;

import textmodel.AnnotatedText;
import textmodel.TextRange;

import common.CommonUtils;

public final class TextFieldValue {
    public final AnnotatedText text;
    public final TextRange composition;
    public final long selection;

    // Reads that only make sure the referenced classes are initialized.
    static {
        Defaults instance = Defaults.first;
        int stability = Constants.stability;
    }

    public TextFieldValue(AnnotatedText text, long selection, TextRange composition) {
        this.text = text;
        int len = text.text.length();
        int stability = TextRange.stability;
        // Clamp both ends of the packed selection to the text bounds.
        int it = (int) (selection >> 32);
        // For selection 0x0000000500000009, it is 5 here and it2 is 9 below.
        int startOffset = v_2.h1(it, 0, len);
        int it2 = (int) (selection & 4294967295L);
        int endOffset = v_2.h1(it2, 0, len);
        // When neither end changed, the caller's long is stored as is and no new packed value is
        // built.
        if (startOffset != it || endOffset != it2) {
            selection = CommonUtils.rangeOf(startOffset, endOffset);
        }
        this.selection = selection;
        // A null composition stays null; otherwise its ends get the same treatment and the result
        // is wrapped in a new TextRange.
        if (composition != null) {
            len = text.text.length();
            long range = composition.value;
            int start = (int) (range >> 32);
            int startOffset2 = v_2.h1(start, 0, len);
            int end = (int) (range & 4294967295L);
            int endOffset2 = v_2.h1(end, 0, len);
            if (startOffset2 != start || endOffset2 != end) {
                range = CommonUtils.rangeOf(startOffset2, endOffset2);
            }
            composition = new TextRange(range);
        } else {
            composition = null;
        }
        this.composition = composition;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TextFieldValue)) {
            return false;
        }
        int stability = TextRange.stability;
        // Each !(x ^ true) is just x, so selection, composition and text must all match.
        return this.selection == ((TextFieldValue) other).selection && !(CommonUtils.areEqual(this.composition, ((TextFieldValue) other).composition) ^ true) && !(CommonUtils.areEqual(this.text, ((TextFieldValue) other).text) ^ true);
    }

    @Override
    public final int hashCode() {
        int result = this.text.hashCode();
        int stability = TextRange.stability;
        long selectionBits = this.selection;
        // Each long is folded to an int by xoring its two halves, as Long.hashCode does; selection
        // 0x0000000500000009 folds to 5 ^ 9 = 12.
        int result3 = (result * 31) + ((int) (selectionBits ^ (selectionBits >>> 32)));
        int hashCode = result3 * 31;
        TextRange textRange2 = this.composition;
        // A null composition contributes 0, the same as a composition whose packed value is 0.
        long compositionBits = textRange2 != null ? textRange2.value : 0L;
        return hashCode + ((int) (compositionBits ^ (compositionBits >>> 32)));
    }

    @Override
    public final String toString() {
        String selection = TextRange.describe(this.selection);
        return "TextFieldValue(text='" + this.text + "', selection=" + selection + ", composition=" + this.composition + ')';
    }
}
