/*
 * Wraps one of two view sets, chosen by which constructor runs. One set is a refresh layout with a
 * RecyclerView, and the other is a progress indicator with a button, each alongside a container
 * and a message text. mode records which constructor ran, and getRoot uses it to pick the root.
 */
package app.binding.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class RefreshBinding implements ViewBinding {

    /**
     * Set only in the constructors: 0 for the SmartRefreshLayout one, 1 for the progress indicator
     * one.
     */
    public final int mode;

    /**
     * Holds the refresh layout in mode 0 and the progress indicator in mode 1; actionView likewise
     * holds the RecyclerView or the button.
     */
    public final View loadingView;
    public final View actionView;
    public final FrameLayout container;
    public final TextView messageText;

    /// Constructor
    public RefreshBinding(
            SmartRefreshLayout refreshLayout,
            RecyclerView recyclerView,
            FrameLayout container,
            TextView messageText
    ) {
        this.mode = 0;
        this.loadingView = refreshLayout;
        this.actionView = recyclerView;
        this.container = container;
        this.messageText = messageText;
    }
    /// Constructor
    public RefreshBinding(
            FrameLayout container,
            CircularProgressIndicator progressIndicator,
            MaterialButton button,
            TextView messageText
    ) {
        this.mode = 1;
        this.container = container;
        this.loadingView = progressIndicator;
        this.actionView = button;
        this.messageText = messageText;
    }
    @Override
    public View getRoot() {
        // Mode 0 returns the refresh layout cast back from loadingView. Any other mode returns
        // container, so mode 1 roots at the FrameLayout.
        return switch (mode) {
            case 0 -> (SmartRefreshLayout) loadingView;
            default -> container;
        };
    }
}
