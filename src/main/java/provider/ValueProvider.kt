package provider

/**
 * The app's source of one value, read through [value]; [ProviderLambda] kind 0 and DispatchLambda
 * kind 11 return what it gives.
 */
interface ValueProvider {
    fun value(): Any?
}
