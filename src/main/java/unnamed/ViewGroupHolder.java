/*
 * Adapts a ViewGroup to UiContext: the owner serves as both the view and the context source, and
 * both are captured once in the constructor. addView forwards to the owner, ignores a null view,
 * and omits layout params when lp is null. Removal and layout updates are delegated to UiContext's
 * default implementations.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ViewGroupHolder<T extends ViewGroup> implements UiContext<T> {
    @NotNull
    public final View view;
    @NotNull
    public final Context context;

    @Override
    @NotNull
    public Context getContext() {
        return this.context;
    }

    @Override
    public void addView(@Nullable View view, @Nullable ViewGroup.LayoutParams lp) {
        if (view == null) return;
        if (lp == null) {
            this.getOwner().addView(view);
        } else {
            this.getOwner().addView(view, lp);
        }

    }

    @NotNull
    public final T owner;

    @NotNull
    @Override
    public T getOwner() {
        return this.owner;
    }

    public ViewGroupHolder(@NotNull T owner) {
        this.owner = owner;
        // The owner must be assigned first, because context and view are read through getOwner().
        this.context = getOwner().getContext();
        this.view = getOwner();
    }

    @Override
    @NotNull
    public View getView() {
        return this.view;
    }

    @Override
    public void removeView(@NotNull View view) {
        UiContext.DefaultImpls.removeView(this, view);
    }

    @Override
    public void updateViewLayout(@NotNull View view, @NotNull ViewGroup.LayoutParams params) {
        UiContext.DefaultImpls.updateViewLayout(this, view, params);
    }

}
