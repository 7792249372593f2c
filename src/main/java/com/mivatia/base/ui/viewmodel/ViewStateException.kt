package com.mivatia.base.ui.viewmodel

/**
 * A failure whose [message] is meant for the user, wrapping the [cause] it stands for; a view model
 * turns it into an error view state with that message.
 */
class ViewStateException(message: String, cause: Throwable?) : Exception(message, cause)
