package app.flow

import kotlin.jvm.internal.Lambda
import retrofit2.Call

internal class CancelOnCloseLambda(private val mCallback: Call<*>, private val mType: Int) :
    Lambda<Unit>(1), (Throwable?) -> Unit {

    override fun invoke(it: Throwable?) {
        // Every mType value, unknown ones included, cancels mCallback. The throwable is ignored.
        when (mType) {
            0 -> {
                mCallback.cancel()
            }

            1 -> {
                mCallback.cancel()
            }

            else -> {
                mCallback.cancel()
            }
        }
    }

}
