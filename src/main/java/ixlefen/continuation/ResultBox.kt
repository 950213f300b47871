@file:JvmName("ResultBox")

package ixlefen.continuation

/**
 * Boxes a voice room call's outcome in kotlin.Result, which Java cannot construct: a success holds
 * the value, and a failure record (ResultKt.createFailure) stays a failure.
 */
fun of(value: Any?): Any = Result.success(value)
