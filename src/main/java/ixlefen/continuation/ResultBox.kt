@file:JvmName("ResultBox")

package ixlefen.continuation

/**
 * Boxes an outcome in kotlin.Result, which Java cannot construct: a success holds the value, and a
 * failure record (ResultKt.createFailure) stays a failure.
 */
fun of(value: Any?): Any = Result.success(value)

/** Whether a kotlin.Result box holds a failure. */
fun isFailure(box: Any?): Boolean = (box as Result<*>).isFailure

/** The value a kotlin.Result box holds, or null for a failure. */
fun getOrNull(box: Any?): Any? = (box as Result<*>).getOrNull()
