/*
 * Holds the views of one card row: an outer layout, a card, an image, a progress indicator and
 * four text views. All of them are passed in by the caller, and the class only stores them and
 * hands back the outer layout.
 */
package app.binding.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.binding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class CardBinding implements ViewBinding {

    public final LinearLayoutCompat root;

    public final MaterialCardView card;

    public final TextView firstText;

    public final ImageView image;

    public final CircularProgressIndicator progress;

    public final TextView secondText;

    public final TextView thirdText;

    public final TextView fourthText;

    /// Constructor
    public CardBinding(ImageView image, TextView firstText, TextView secondText,
                       TextView thirdText, TextView fourthText, LinearLayoutCompat root, MaterialCardView card, CircularProgressIndicator progress) {
        // The parameter order differs from the field order: image comes first and root sixth.
        // Callers must match that positional order, because swapping same-typed TextView arguments
        // still compiles.
        this.root = root;
        this.card = card;
        this.firstText = firstText;
        this.image = image;
        this.progress = progress;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }

    /**
     * Returns the outer LinearLayoutCompat rather than the card, so attaching it adds the whole
     * row.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
