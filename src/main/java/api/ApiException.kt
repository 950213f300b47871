package api

/** A request refused by the timeline server, with the server's error code. */
class ApiException(val code: Int) : Exception("API error $code")
