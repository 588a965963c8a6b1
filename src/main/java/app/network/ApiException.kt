package app.network

/**
 * A server answer whose result code is not the success code (or an HTTP error), carrying that
 * code and the server's message. Code 2 means the session is no longer valid.
 */
class ApiException(val code: Int, message: String?) : Exception(message)
