package app.network

import app.producer.FlowProducerLambda
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * The app's Retrofit call adapter: an interface method returning `Flow<T>` gets a cold flow whose
 * collection enqueues the call (FlowProducerLambda, with TaskDispatcher(3) as its callback) and
 * emits the decoded body `T` once, then completes; closing the flow cancels the call. Other return
 * types are left to Retrofit's other adapters.
 */
class ApiCallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Flow::class.java) return null
        require(returnType is ParameterizedType) { "Flow return type must be parameterized, e.g. Flow<Resp>" }
        return FlowCallAdapter(getParameterUpperBound(0, returnType))
    }

    /** Adapts a call whose body decodes as [bodyType] to a Flow of that body. */
    private class FlowCallAdapter(private val bodyType: Type) : CallAdapter<Any?, Flow<Any?>> {
        override fun responseType(): Type = bodyType

        override fun adapt(call: Call<Any?>): Flow<Any?> = callbackFlow(FlowProducerLambda(call))
    }
}
