package session

/**
 * The signed-in user's API token, kept in memory; empty for a guest.
 */
object TokenHolder {
    @Volatile
    var token: String = ""
}
