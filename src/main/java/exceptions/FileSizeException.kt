package exceptions

/** A media file larger than the server takes. */
class FileSizeException(message: String) : Exception(message)
