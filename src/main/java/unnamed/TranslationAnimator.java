/*
 * Builds an animator that moves a view's translation from a start point to an end point. The
 * view's translation before the call is kept as the terminal value it returns to. If an earlier
 * cancelled run saved a position under the transition_position tag of values.view, that position
 * overrides the given start, so a restarted transition continues from where the view stopped.
 * PositionTagListener writes that tag on cancel, restores the terminal translation on transition
 * end and during pauses, and reapplies the paused translation on resume.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.transition.R;
import androidx.transition.Transition;
import androidx.transition.TransitionValues;

public class TranslationAnimator {

    @Nullable
    public static Animator createTranslationAnimator(@NonNull View view,
                                                     @NonNull TransitionValues values,
                                                     final int viewPosX,
                                                     final int viewPosY,
                                                     float startX,
                                                     float startY,
                                                     final float endX,
                                                     final float endY,
                                                     @Nullable TimeInterpolator interpolator,
                                                     @NonNull Transition transition) {
        // The translation before animating; the listener restores it when the transition ends or
        // the animator pauses.
        final float terminalX = view.getTranslationX();
        final float terminalY = view.getTranslationY();
        final int[] position = (int[]) values.view.getTag(R.id.transition_position);
        if (position != null) {
            // Converts the saved absolute position into a translation: with position[0] = 120,
            // viewPosX = 100 and terminalX = 5, startX becomes 25.
            startX = position[0] - viewPosX + terminalX;
            startY = position[1] - viewPosY + terminalY;
        }
        // Absolute start position; continuing the example, 100 + round(25 - 5) = 120, which
        // matches the saved value.
        final int startPosX = viewPosX + Math.round(startX - terminalX);
        final int startPosY = viewPosY + Math.round(startY - terminalY);
        // Applied before the equality check, so the view takes its start translation even when
        // null is returned.
        view.setTranslationX(startX);
        view.setTranslationY(startY);
        if (startX == endX && startY == endY) {
            return null;
        }
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, startX, endX),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, startY, endY));
        final PositionTagListener tagListener =
                new PositionTagListener(view, values.view, startPosX, startPosY,
                        terminalX, terminalY);
        // One listener is registered with both the transition and the animator, so the cancel,
        // pause and end callbacks all share its fields.
        transition.addListener(tagListener);
        anim.addListener(tagListener);
        TransitionUtils.addPauseListener(anim, tagListener);
        anim.setInterpolator(interpolator);
        return anim;
    }

    public static class PositionTagListener extends AnimatorListenerAdapter
            implements Transition.TransitionListener {
        public final View view;
        public final View tagView;
        public final int offsetX;
        public final int offsetY;
        public final float terminalX;
        public final float terminalY;
        public int[] position;
        public float pausedX;
        public float pausedY;

        public PositionTagListener(View view, View tagView, int offsetX, int offsetY,
                                   float terminalX, float terminalY) {
            this.view = view;
            this.tagView = tagView;
            // Translation is already startX here, so the offset is the position at zero
            // translation; in the example offsetX = 120 - 25 = 95.
            this.offsetX = offsetX - Math.round(view.getTranslationX());
            this.offsetY = offsetY - Math.round(this.view.getTranslationY());
            this.terminalX = terminalX;
            this.terminalY = terminalY;
            // A stored position is consumed once and cleared from the view
            position = (int[]) this.tagView.getTag(R.id.transition_position);
            if (position != null) {
                this.tagView.setTag(R.id.transition_position, null);
            }
        }

        @Override
        public void onTransitionStart(@NonNull Transition transition) {
        }

        @Override
        public void onTransitionCancel(@NonNull Transition transition) {
        }

        @Override
        public void onTransitionEnd(@NonNull Transition transition) {
            // Returns the view to its original translation and detaches, so the listener is not
            // called again after this transition ends.
            view.setTranslationX(terminalX);
            view.setTranslationY(terminalY);
            transition.removeListener(this);
        }

        @Override
        public void onTransitionPause(@NonNull Transition transition) {
        }

        @Override
        public void onTransitionResume(@NonNull Transition transition) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            if (position == null) {
                position = new int[2];
            }
            // Records the absolute position where the view stopped; if cancelled at translation 15
            // in the example, position[0] = 95 + 15 = 110.
            position[0] = Math.round(offsetX + view.getTranslationX());
            position[1] = Math.round(offsetY + view.getTranslationY());
            // Stored on tagView, which is values.view, so the next createTranslationAnimator call
            // for this view starts from here.
            tagView.setTag(R.id.transition_position, position);
        }

        @Override
        public void onAnimationPause(Animator animator) {
            // Remembers the current translation and shows the terminal one while paused;
            // onAnimationResume puts the remembered values back.
            pausedX = view.getTranslationX();
            pausedY = view.getTranslationY();
            view.setTranslationX(terminalX);
            view.setTranslationY(terminalY);
        }

        @Override
        public void onAnimationResume(Animator animator) {
            view.setTranslationX(pausedX);
            view.setTranslationY(pausedY);
        }
    }
}
