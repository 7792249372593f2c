/*
 * Empty abstract base that every intent class in this package extends.
 */
package anime.intent;

import com.mivatia.base.ui.viewmodel.mvi.BaseMviIntent;

public abstract class AnimeIntent extends BaseMviIntent {}
