package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Dialog
import android.content.Context
import android.os.Bundle

/**
 * Sets the layout and the dim behind the window, then hands on to initView. An enter or exit
 * animator that is not null runs on show or dismiss.
 */
abstract class BaseDialog(context: Context) : Dialog(context) {

    abstract fun getLayoutId(): Int

    abstract fun initView()

    open fun getEnterAnimator(): Any? = null

    open fun getExitAnimator(): Any? = null

    open fun getDimAmount(): Float = 0.5f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        // Dim behind the dialog, from 0 for none to 1 for fully dark.
        window?.setDimAmount(getDimAmount())
        initView()
    }

    override fun show() {
        super.show()
        (getEnterAnimator() as? Animator)?.start()
    }

    override fun dismiss() {
        // With no exit animator the dialog closes at once; otherwise the window stays until the
        // animator ends.
        val exit = getExitAnimator() as? Animator ?: return dismissNow()
        exit.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) = dismissNow()
        })
        exit.start()
    }

    /**
     * Goes straight to Dialog.dismiss; calling dismiss() here would start the exit animator again.
     */
    private fun dismissNow() = super.dismiss()
}
