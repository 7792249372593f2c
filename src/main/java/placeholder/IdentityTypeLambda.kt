package placeholder

import H7.B_2

/** 恒等变换：原样返回传入的类型。 */
object IdentityTypeLambda : (B_2) -> B_2 {
    /**
     * Returns the same instance it receives, not a copy.
     */
    override fun invoke(t: B_2): B_2 = t
}
