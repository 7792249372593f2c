package placeholder

import U6.h0_2

object PlaceholderTextMapper : Function1<h0_2, Any> {
    /**
     * Ignores its argument and always returns the same "..." text.
     */
    override fun invoke(it: h0_2): Any = "..."
}
