/*
 * Checks a set of standalone helpers one per test: the accessibility listener compat wrapper,
 * DelayedTask priority, DelegatingChannel, DisposableObserverBase, the flow toList/toSet
 * extensions, TranslationAnimator and ViewGroupHolder. Each test builds what it needs from the
 * Robolectric application context, or from plain views, channels and disposables, and touches no
 * shared state. The exception is the RxJava test, which installs a global error handler and resets
 * it before asserting.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.widget.FrameLayout
import androidx.transition.ChangeBounds
import androidx.transition.TransitionValues
import io.reactivex.disposables.Disposables
import io.reactivex.exceptions.ProtocolViolationException
import io.reactivex.plugins.RxJavaPlugins
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import kotlin.coroutines.EmptyCoroutineContext

@RunWith(RobolectricTestRunner::class)
class HelpersTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun accessibilityListenerIsRemovedThroughAFreshWrapper() {
        val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        val listener = AccessibilityManagerCompat.AccessibilityStateChangeListener { }
        // Adding returns true and the first removal returns true, while a second removal of the
        // same listener returns false because nothing is registered anymore.
        assertTrue(AccessibilityManagerCompat.addAccessibilityStateChangeListener(manager, listener))
        assertTrue(AccessibilityManagerCompat.removeAccessibilityStateChangeListener(manager, listener))
        assertFalse(AccessibilityManagerCompat.removeAccessibilityStateChangeListener(manager, listener))
        // A null listener is refused with false rather than an exception.
        assertFalse(AccessibilityManagerCompat.addAccessibilityStateChangeListener(manager, null))
    }

    @Test
    fun delayedTaskPriorityFollowsItsScheduler() {
        val task = object : DelayedTask() {
            override fun run() {}
        }
        // When no scheduler has been assigned, the task reports DefaultScheduler's priority.
        assertEquals(DefaultScheduler.priority(), task.priority)
        // Assigning a scheduler makes priority read from it, here 7.
        task.scheduler = object : Scheduler {
            override fun priority() = 7
        }
        assertEquals(7, task.priority)
    }

    @Test
    fun delegatingChannelPassesThroughAndCancelsBoth() = runBlocking {
        // The delegate has a buffer of 2, so both sends below complete without suspending
        // runBlocking.
        val channel = DelegatingChannel(EmptyCoroutineContext, Channel<Int>(2), true)
        channel.send(1)
        channel.sendInternal(2)
        // Values come out in send order, the first through the delegate and the second through the
        // wrapper.
        assertEquals(1, channel.delegate.receive())
        assertEquals(2, channel.receive())
        // Cancelling the wrapper also closes the delegate for receiving.
        channel.cancel()
        assertTrue(channel.isCancelled)
        assertTrue(channel.delegate.isClosedForReceive)
    }

    @Test
    fun observerStartsOnceAndDisposesItsUpstream() {
        val errors = mutableListOf<Throwable>()
        // The handler captures errors that RxJavaPlugins routes globally, such as the
        // duplicate-subscription violation raised by the second onSubscribe.
        RxJavaPlugins.setErrorHandler { errors += it }
        var starts = 0
        val observer = object : DisposableObserverBase<Int>() {
            override fun onStart() { starts++ }
            override fun onNext(t: Int) {}
            override fun onError(e: Throwable) {}
            override fun onComplete() {}
        }
        val first = Disposables.empty()
        val second = Disposables.empty()
        observer.onSubscribe(first)
        observer.onSubscribe(second)
        // reset() runs before the assertions, so a failing assertion cannot leave the test handler
        // installed for later tests.
        RxJavaPlugins.reset()
        assertEquals(1, starts)
        // The duplicate upstream is disposed and reported exactly once, and onStart ran only for
        // the first one.
        assertTrue(second.isDisposed && errors.single() is ProtocolViolationException)
        assertFalse(observer.isDisposed)
        observer.dispose()
        // Disposing the observer disposes the upstream it kept, the first one.
        assertTrue(observer.isDisposed && first.isDisposed)
    }

    @Test
    fun flowCollectionKeepsOrderAndSetDropsRepeats() = runBlocking {
        // toList keeps duplicates, while toSet keeps each value's first position, so 3, 1, 3, 2
        // becomes 3, 1, 2.
        assertEquals(listOf(3, 1, 3, 2), flowOf(3, 1, 3, 2).toList())
        assertEquals(listOf(3, 1, 2), flowOf(3, 1, 3, 2).toSet().toList())
    }

    @Test
    fun translationResumesFromACancelledAnimationsPosition() {
        val view = View(context)
        val values = TransitionValues(view)
        // Start and end X are both 20f and both Y values are 0f, so no animator is made and the
        // view is simply placed at 20.
        assertNull(TranslationAnimator.createTranslationAnimator(view, values, 100, 0, 20f, 0f, 20f, 0f, null, ChangeBounds()))
        assertEquals(20f, view.translationX)

        view.translationX = 0f
        val first = TranslationAnimator.createTranslationAnimator(view, values, 100, 0, 20f, 0f, 50f, 0f, null, ChangeBounds())!!
        first.start()
        // Setting 35f by hand mid-animation stands in for where the animation had got to when
        // cancel() is called.
        view.translationX = 35f
        first.cancel()
        view.translationX = 0f
        // The new animator's start of 0f is replaced by the 35f left by the cancelled one, so the
        // view sits at 35 without being started.
        TranslationAnimator.createTranslationAnimator(view, values, 100, 0, 0f, 0f, 50f, 0f, null, ChangeBounds())
        assertEquals(35f, view.translationX)
    }

    @Test
    fun viewGroupHolderAddsRelaysOutAndRemovesViews() {
        val owner = FrameLayout(context)
        val holder = ViewGroupHolder(owner)
        val plain = View(context)
        val sized = View(context)
        // A view added with null params is still attached, and children keep insertion order.
        holder.addView(plain, null)
        holder.addView(sized, ViewGroup.LayoutParams(10, 20))
        assertEquals(listOf(plain, sized), (0 until owner.childCount).map(owner::getChildAt))
        // updateViewLayout replaces the child's params, so the width reads 30 afterwards.
        holder.updateViewLayout(sized, ViewGroup.LayoutParams(30, 40))
        assertEquals(30, sized.layoutParams.width)
        holder.removeView(plain)
        assertNull(plain.parent)
        assertSame(owner, holder.view)
    }
}
