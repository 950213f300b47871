/*
 * fromCode returns the matching constant, or null for a code not listed, such as 500.
 */
package errors

/** Timeline server error codes the app tells apart. */
enum class ErrorCode(val code: Int) {
    DUPLICATED_TRANSACTION(409);

    companion object {
        fun fromCode(code: Int) = entries.firstOrNull { it.code == code }
    }
}
