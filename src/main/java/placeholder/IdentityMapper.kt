package placeholder

import H7.B_2

object IdentityMapper : Function1<B_2, Any> {
    /**
     * Returns its argument unchanged, typed only as Any.
     */
    override fun invoke(it: B_2): Any = it
}
