package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Lets a caller show or hide content and attach a view into a ViewGroup.
 */
public interface ViewOverlayHost {
    /**
     * 设置view 可见性
     *
     * @param visibility View.VISIBLE,View.INVISIBLE, or View.GONE.
     */
    void setVisibility(int visibility);

    /**
     * 添加view
     */
    void attachView(ViewGroup viewGroup, View view);

}
