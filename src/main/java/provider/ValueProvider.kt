package provider

/**
 * The app's source of one value, read through [value]; [ProviderLambda] kind 0 returns what it gives.
 * (DispatchLambda calls this type's member `provide()` instead; only `value()` is written here.)
 */
interface ValueProvider {
    fun value(): Any?
}
