package ui.mvi

import flow.Request

/** Runs [block], then removes [request] from [JobHolder.jobs], also when [block] fails. */
class RunAndRemoveTask(private val block: SuspendAction, private val vm: JobHolder, private val request: Request) {
    /**
     * Removal also runs on cancellation, because CancellationException passes through finally.
     */
    suspend fun run() { try { block.run() } finally { vm.jobs.remove(request) } }
}
