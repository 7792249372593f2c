package app.flow

import kotlin.jvm.internal.Lambda
import retrofit2.Call

internal class CancelOnCloseLambda(private val mCall: Call<*>, private val mType: Int) :
    Lambda<Unit>(1), (Throwable?) -> Unit {

    override fun invoke(it: Throwable?) {
        // Every mType value, unknown ones included, cancels mCall. The throwable is ignored.
        when (mType) {
            0 -> {
                mCall.cancel()
            }

            1 -> {
                mCall.cancel()
            }

            else -> {
                mCall.cancel()
            }
        }
    }

}
