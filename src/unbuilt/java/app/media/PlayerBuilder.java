/*
 * Fluent builder: setters return the builder for chaining, and build yields a PlayableSource.
 */
package app.media;

import control.LoadSettings;
import render.RendererSet;

public interface PlayerBuilder {
    PlayerBuilder setLoadControl(LoadSettings loadControl);
    PlayerBuilder setRenderers(RendererSet renderers);
    PlayableSource build(androidx.media3.common.H_2 mediaItem);
}
