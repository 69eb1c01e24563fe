/*
 * A coroutine that is also a Channel: send, receive, poll, offer, iteration, the state flags and
 * the select clauses all go straight to delegate, while this object keeps its own Job lifecycle.
 * Closing touches only the delegate. Cancelling goes through cancelInternal, which cancels the
 * delegate and then this coroutine with one shared CancellationException, so both sides stop
 * together.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION_ERROR")

package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.JobCancellationException
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.channels.AbstractSendChannel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelIterator
import kotlinx.coroutines.channels.ValueOrClosed
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.selects.SelectClause1
import kotlinx.coroutines.selects.SelectClause2

open class DelegatingChannel<E>(
    context: CoroutineContext,
    val delegate: Channel<E>,
    active: Boolean
) : AbstractCoroutine<Unit>(context, active), Channel<E> {
    /**
     * Closes only the delegate and returns its result; this coroutine's own Job is not completed
     * or cancelled here.
     */
    override fun close(cause: Throwable?): Boolean {
       return  delegate.close(cause)
    }

    val self: Channel<E> get() = this
    /**
     * The delegate must be an AbstractSendChannel here, or the cast throws ClassCastException
     * before anything is sent.
     */
    suspend fun sendInternal(element: E) {
        (delegate as AbstractSendChannel<E>).sendFair(element)
    }

    override val isClosedForSend: Boolean
        get() = delegate.isClosedForSend

    @ExperimentalCoroutinesApi
    override fun invokeOnClose(handler: (Throwable?) -> Unit) {
        delegate.invokeOnClose(handler)
    }

    override val onSend: SelectClause2<E, SendChannel<E>>
        get() = delegate.onSend

    @Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
    final override fun cancel(cause: Throwable?): Boolean {
        // Builds a fresh JobCancellationException with the default message and this as its job,
        // passes it on, and always reports true.
        cancelInternal(JobCancellationException(cancellationExceptionMessage(), null, this))
        return true
    }

    final override fun cancel(cause: CancellationException?) {
        // A null cause is replaced by a JobCancellationException, so cancelInternal always
        // receives a non-null cause.
        cancelInternal(cause ?: JobCancellationException(cancellationExceptionMessage(), null, this))
    }

    override fun cancel() {
        // Passing null means the cancel ends up using the default JobCancellationException built
        // above.
        cancel(null)
    }

    override val onReceiveOrNull: SelectClause1<E?>
        get() = delegate.onReceiveOrNull

    @Deprecated(
        message = "Deprecated in favor of receiveOrClosed and receiveOrNull extension",
        level = DeprecationLevel.WARNING,
        replaceWith = ReplaceWith("receiveOrNull", "kotlinx.coroutines.channels.receiveOrNull")
    )
    @ObsoleteCoroutinesApi
    override suspend fun receiveOrNull(): E? {
        return delegate.receiveOrNull()
    }

    override fun cancelInternal(cause: Throwable) {
        // The cause is turned into a CancellationException once, so the delegate and this Job are
        // cancelled with the same exception object.
        val exception = cause.toCancellationException()
        delegate.cancel(exception)
        // The delegate is cancelled first, so pending senders and receivers on it are released
        // before this coroutine's Job is cancelled.
        cancelCoroutine(exception)
    }

    override fun iterator(): ChannelIterator<E> {
        return delegate.iterator()
    }

    override val onReceive: SelectClause1<E>
        get() = delegate.onReceive

    override val onReceiveOrClosed: SelectClause1<ValueOrClosed<E>>
        get() = delegate.onReceiveOrClosed

    override suspend fun send(element: E){
        delegate.send(element)
    }

    override suspend fun receive(): E {
        return delegate.receive()
    }

    override fun offer(element: E): Boolean {
       return delegate.offer(element)
    }

    override fun poll(): E? {
        return delegate.poll()
    }

    override val isClosedForReceive: Boolean
        get() = delegate.isClosedForReceive
    override val isFull: Boolean
        get() = delegate.isFull

    @InternalCoroutinesApi
    override suspend fun receiveOrClosed(): ValueOrClosed<E> {
        return delegate.receiveOrClosed()
    }

    override val isEmpty: Boolean
        get() = delegate.isEmpty

}
