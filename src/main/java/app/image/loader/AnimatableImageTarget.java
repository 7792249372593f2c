/*
 * Shows image-load results in an ImageView and keeps any Animatable drawable running only while
 * the observed lifecycle is started. Placeholder, success and error drawables all pass through
 * setDrawable, which stops the outgoing animation, swaps the drawable and calls updateAnimation.
 * Lifecycle onStart and onStop flip isStarted and call updateAnimation again, so that field is the
 * only state linking the two paths.
 */
package app.image.loader;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import coil.transition.TransitionTarget;

/*
 * Bridge animated drawables with image targets while preserving view lifecycle state.
 */
public abstract class AnimatableImageTarget implements TransitionTarget, DefaultLifecycleObserver {

    /**
     * Starts false, so a drawable set before the lifecycle's onStart stays stopped until then.
     */
    public boolean isStarted;

    @Override
    public final void onSuccess(Drawable drawable) {
        setDrawable(drawable);
    }

    @Override
    public final void onStart(Drawable placeholder) {
        setDrawable(placeholder);
    }

    @Override
    public final void onError(Drawable error) {
        setDrawable(error);
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {}

    @Override
    public final void onPause(LifecycleOwner owner) {}

    @Override
    public final void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        isStarted = true;
        updateAnimation();
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
        isStarted = false;
        updateAnimation();
    }

    public final void setDrawable(Drawable drawable) {
        // The cast requires every subclass to be an ImageViewTarget; any other subclass throws
        // ClassCastException here and in updateAnimation.
        ImageView imageView = ((ImageViewTarget) this).imageView;
        Drawable previous = imageView.getDrawable();
        Object previousObj = null;
        if (previous instanceof Animatable) {
            previousObj = previous;
        }
        Animatable animatable = (Animatable) previousObj;
        if (animatable != null) {
            // Stopping the outgoing drawable before the swap means it is no longer running once it
            // leaves the view.
            animatable.stop();
        }

        imageView.setImageDrawable(drawable);
        updateAnimation();
    }

    public final void updateAnimation() {
        Drawable drawable = ((ImageViewTarget) this).imageView.getDrawable();
        Object drawableObj = null;
        if (drawable instanceof Animatable) {
            drawableObj = drawable;
        }
        Animatable animatable = (Animatable) drawableObj;
        // A null or non-animatable drawable is left alone.
        if (animatable == null) return;

        if (isStarted) {
            animatable.start();
        } else {
            animatable.stop();
        }
    }
}
