/*
 * Groups a CoordinatorLayout, a MaterialButton and a media3 PlayerView, all passed in by the
 * caller.
 */
package app.binding.views;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.media3.ui.PlayerView;

import app.binding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class PlayerSheetBinding implements ViewBinding {

    public final CoordinatorLayout coordinator;

    public final MaterialButton button;

    public final PlayerView playerView;

    public PlayerSheetBinding(CoordinatorLayout coordinator, MaterialButton button, PlayerView playerView) {
        this.coordinator = coordinator;
        this.button = button;
        this.playerView = playerView;
    }

    /**
     * Returns the coordinator, which is the view callers attach; the button and playerView are
     * reached through their fields.
     */
    @Override
    public View getRoot() {
        return coordinator;
    }
}
