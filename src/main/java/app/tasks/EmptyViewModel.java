/*
 * Adds nothing to MviViewModel, giving a concrete view model with only inherited behaviour.
 */
package app.tasks;

import com.mivatia.base.ui.viewmodel.mvi.MviViewModel;

public final class EmptyViewModel extends MviViewModel {

}
