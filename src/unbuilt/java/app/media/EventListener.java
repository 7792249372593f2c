/*
 * Single-method callback: onEvent receives a PlayableSource and an event object.
 */
package app.media;

public interface EventListener {
    void onEvent(PlayableSource eventTime, androidx.media3.common.c0_2 event);
}
