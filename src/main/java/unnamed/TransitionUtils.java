/*
 * Attaches an AnimatorListenerAdapter to an animator as its pause and resume listener.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class TransitionUtils {
    private TransitionUtils() {
    }

    public static void addPauseListener(Animator animator, AnimatorListenerAdapter listener) {
        animator.addPauseListener(listener);
    }
}
