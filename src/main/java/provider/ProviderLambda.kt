package provider

/** kind 为 0 时返回 provider.value()，否则返回 provider 本身。 */
class ProviderLambda(val provider: ValueProvider, val kind: Int) : Function0<Any?> {
    /**
     * Any kind other than 0 returns the provider itself, not its value.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> provider.value()
        else -> provider
    }
}
