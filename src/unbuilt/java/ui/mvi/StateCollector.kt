// Out of the build: the class StateCollector of ui/mvi/StateCollector.kt (ViewStateCollector stays),
// a copy of material-ripple's interaction collector (Ripple's collector plus
// StateLayer.handleInteraction) whose only caller, ui/mvi/FlowCollectTask, is out too; the real
// library does this itself. Lines unchanged; it needn't compile.
package ui.mvi

import androidx.compose.animation.core.Q_2
import androidx.compose.animation.core.v_2
import flow.Action
import flow.Add
import flow.Cancel
import flow.Clear
import flow.Collapse
import flow.Dismiss
import flow.Expand
import flow.Remove
import flow.Request
import flow.Retract
import flow.Stop
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/** Keeps the renderer's pending actions up to date and animates towards the newest one. */
class StateCollector(
    private val vm: StateOwner,
    private val scope: CoroutineScope,
) : FlowCollector<Action> {
    override suspend fun emit(value: Action) {
        // Request, Stop and Cancel go to the view model, while every other action edits the
        // renderer's pending list.
        when (value) {
            is Request -> vm.onRequest(value, scope)
            is Stop -> vm.handle(value.request)
            is Cancel -> vm.handle(value.request)
            else -> {
                val r = vm.renderer
                val isAdd = value is Add
                // Add, Expand and Collapse are appended. Retract, Dismiss, Clear and Remove take
                // back the action they reference. Any other action returns without touching the
                // renderer.
                if (isAdd) { r.pending.add(value) }
                else when (value) { is Expand -> r.pending.add(value); is Retract -> r.pending.remove(value.original); is Collapse -> r.pending.add(value); is Dismiss -> r.pending.remove(value.original); is Clear -> r.pending.remove(value.original); is Remove -> r.pending.remove(value.original); else -> return }

                // The newest pending action is the animation target; null means nothing is
                // pending.
                val top = r.pending.lastOrNull()
                // Only a change of target starts an animation, so a removal that leaves the last
                // entry unchanged does nothing.
                if (r.current != top) {
                    if (top != null) {
                        val offsets = r.offsets.value
                        // The start offset follows the action just received, not top. A removal
                        // that exposes an older entry therefore starts from 0.
                        val offset = if (isAdd) offsets.added
                             else if (value is Expand) offsets.expanded
                                  else if (value is Collapse) offsets.collapsed
                                       else 0f
                        val spec = when (top) {
                            is Add -> AnimationSpecs.defaultSpec
                            is Expand, is Collapse ->{
                                Q_2(45, v_2.b, 2)
                            }
                            else -> AnimationSpecs.defaultSpec
                        }
                        scope.launch { TypeRenderer(r, offset, spec).run() }
                    } else {
                        // With nothing pending, the exit spec depends on what was shown last.
                        val spec = when (r.current) {
                            is Add, is Expand -> AnimationSpecs.defaultSpec
                            is Collapse -> Q_2(150, v_2.b, 2)
                            else -> AnimationSpecs.defaultSpec
                        }
                        scope.launch { ExitRenderer(r, spec).run() }
                    }
                    // The next action compares against this recorded target.
                    r.current = top
                }
            }
        }
    }
}
