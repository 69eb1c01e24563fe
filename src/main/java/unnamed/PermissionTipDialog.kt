/*
 * A dialog shown when a permission is missing. It tells the user where in system settings to
 * enable it and offers a button that opens this app's details page in settings. type picks the
 * title and path text: 1 camera, 2 or 5 storage, 3 location. The app name is read from resources
 * and inserted into the path. Either button dismisses the dialog, and an ad is loaded into
 * fl_container.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.TextView
import com.evravio.wallpaper.mrbzdd.R

class PermissionTipDialog(context: Context, var type: Int) : BaseDialog(context) {
    var callback: PermissionCallback? = null
    var mContext: Context? = context
    override fun getLayoutId(): Int = R.layout.dialog_no_permission_tip

    @SuppressLint("SetTextI18n")
    override fun initView() {
        val title = findViewById<TextView>(R.id.permission_tip_wm_title)
        val content = findViewById<TextView>(R.id.tv_permission_content)
        // Other type values keep the layout's default title and content.
        when (type) {
            1 -> {
                title.text = "无法使用相机"
                content.text =
                    "在【设置】>【应用程序】>【${mContext?.resources?.getString(R.string.app_name)}】>【权限】>【相机】中启用照相机"
            }
            2, 5 -> {
                title.text = "无法使用存储权限"
                content.text =
                    "在【设置】>【应用程序】>【${mContext?.resources?.getString(R.string.app_name)}】>【权限】>【存储】中启用存储权限"
            }
            3 -> {
                title.text = "无法使用位置权限"
                content.text =
                    "在【设置】>【应用程序】>【${mContext?.resources?.getString(R.string.app_name)}】>【权限】>【位置】中启用位置权限"
            }
        }
        findViewById<TextView>(R.id.bt_setting).setOnClickListener {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // A "package" URI with this app's package name makes the settings screen open on this
            // app; mContext must be an Activity or the cast throws.
            intent.data = Uri.fromParts("package",(mContext as Activity).packageName , null)
            (mContext as Activity).startActivity(intent)
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancle).setOnClickListener {
            dismiss()
        }
        (mContext as Activity?)?.let {
            DialogUtils.loadAd(it,this.findViewById(R.id.fl_container),1)
        }
    }

    override fun getEnterAnimator(): Void? {
        return null
    }

    override fun getExitAnimator(): Void? {
        return null
    }

    override fun getDimAmount(): Float = 0.8f

    fun setOnCallback(callback: PermissionCallback?) {
        this.callback = callback
    }

    interface PermissionCallback {
        fun onConfirm()
    }
}
