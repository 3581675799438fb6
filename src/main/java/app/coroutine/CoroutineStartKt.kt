/*
 * Starts suspend blocks directly on the caller's thread, without dispatching first. The first
 * function hands the block's outcome to a scoped coroutine's completion state. It then turns that
 * state into a thrown exception, a suspension marker or a plain value. The second function runs
 * the block with the completion's thread context installed and restores the previous context
 * afterwards. It then resumes the completion unless the block suspended. The file-level
 * suppression lets it call internal coroutine-library members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.resume
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.RECOVER_STACK_TRACES
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.recoverStackTrace
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

/**
 * Runs [block] undispatched inside this scoped coroutine and returns its result,
 * or [COROUTINE_SUSPENDED] if the block suspended or children are still running.
 */
internal fun <T, R> ScopeCoroutine<T>.startUndispatchedOrReturn(receiver: R, block: suspend R.() -> T): Any? {
    // Exceptions thrown before the first suspension are wrapped, so they take the same completion
    // path as a normal result.
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    // Moves the scope to its completing state; if child jobs are still active it reports
    // COMPLETING_WAITING_CHILDREN instead of a final state.
    val state = makeCompletingOnce(result)
    return when (state) {
        is CompletedExceptionally -> throw state.cause.let { if (RECOVER_STACK_TRACES && uCont is CoroutineStackFrame) recoverStackTrace(it, uCont) else it }
        // The scope finishes when the children do, so the caller must suspend until then.
        COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
        else -> state.unboxState()
    }
}

/**
 * Starts this block without dispatching, in the context of [completion],
 * and resumes [completion] with its result or failure unless it suspended.
 */
internal fun <R,T> (suspend R.() -> T).startUndispatched(receiver: R, completion: Continuation<T>) {
    probeCoroutineCreated(completion)
    val r = try {
        val context = completion.context
        // Installs the completion's thread-context elements while the block runs synchronously;
        // the finally block restores the previous values even if the block throws.
        val oldValue = updateThreadContext(context, null)
        try {
            startCoroutineUninterceptedOrReturn(receiver, completion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // A failure in the synchronous part fails the completion instead of escaping to the
        // caller, and the early return skips the resume below.
        completion.resumeWith(Result.failure(e))
        return
    }
    // Any value other than the suspension marker means the block finished synchronously.
    if (r !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        completion.resume(r as T)
    }
}
