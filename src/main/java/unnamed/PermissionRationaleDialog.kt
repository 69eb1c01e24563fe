/*
 * A dialog that explains why a permission is needed before it is requested. Its message depends on
 * type (1 camera, 2 storage, 3 location). Confirming calls the callback and then dismisses,
 * cancelling only dismisses, and an ad is loaded into fl_a_container when the view is set up.
 */
package unnamed

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.widget.TextView
import com.evravio.wallpaper.mrbzdd.R

/**
 * 权限引导弹窗
 * type: 1：相机 2：存储 3：定位
 */
class PermissionRationaleDialog(private val mContext: Context, var type: Int = 0) :
    BaseDialog(mContext) {
    var callback: RationaleCallback? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_wf_tips_permission
    }

    override fun initView() {
        //确定处理
        DialogUtils.bindClick(findViewById(R.id.tv_sure)) {
            // With no callback set, confirming just closes the dialog.
            callback?.onConfirm()
            dismiss()
        }
        //取消
        DialogUtils.bindClick(findViewById(R.id.tv_cancel)) {
            dismiss()
        }

        // Any other type, including the default 0, leaves whatever text the layout already has.
        when (type) {
            1 -> {
                val content = findViewById<TextView>(R.id.tv_content)
                content.text = "需要访问您的“相机权限”，才能拍摄图片和视频，请开启权限，方便您继续使用功能"
            }
            2 -> {
                val content = findViewById<TextView>(R.id.tv_content)
                content.text = "需要访问您的“存储权限”，用于读取和写入相册内容，请开启权限"
            }
            3 -> {
                val content = findViewById<TextView>(R.id.tv_content)
                content.text = "需要访问您的“定位权限”，基于您的位置信息提供附近WiFi信息，请开启权限"
            }
        }
        // mContext must be an Activity, or this cast throws when the view is set up.
        DialogUtils.loadAd(mContext as Activity, findViewById(R.id.fl_a_container), 1)
    }

    override fun getEnterAnimator(): AnimatorSet? {
        return null
    }

    override fun getExitAnimator(): AnimatorSet? {
        return null
    }

    override fun getDimAmount(): Float = 0.8f

    /**
     * Same as assigning callback directly; a later call replaces the earlier listener.
     */
    fun setClickListener(onClickListen: RationaleCallback) {
        this.callback = onClickListen
    }

    interface RationaleCallback {
        fun onConfirm()
    }

}
