/*
 * Feeds a Retrofit call into a producer scope. The call is enqueued with a TaskDispatcher bound to
 * that scope, then the producer waits for the channel to close.
 */
package app.producer

import app.dispatch.TaskDispatcher
import app.lambda2.DispatchLambda
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import retrofit2.Call

/**
 * 回调流生产者
 */
internal class FlowProducerLambda(
    private val mCall: Call<Any?>
) : suspend (ProducerScope<Any?>) -> Unit {

    /**
     * awaitClose must come last, because returning earlier would close the channel before the
     * callback could deliver.
     */
    override suspend fun invoke(scope: ProducerScope<Any?>) {
        // 提交请求
        mCall.enqueue(TaskDispatcher(3, scope))
        // 注册关闭回调
        scope.awaitClose { DispatchLambda(10, mCall)() }
    }

}
