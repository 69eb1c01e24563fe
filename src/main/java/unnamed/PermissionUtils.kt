/*
 * Keeps one pending request at a time in shared fields. requestPermissions calls back at once when
 * every permission is already held. Otherwise it stores the callback and type and shows the
 * rationale dialog, whose confirm asks the system. The result handler clears the pending callback
 * before acting, so a repeated result does nothing.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Asks for permissions behind PermissionRationaleDialog; the activity's result comes back through
 * onRequestPermissionsResult (BaseActivity), and a denial shows PermissionTipDialog.
 */
object PermissionUtils {
    private const val REQUEST_CODE = 1001
    private var onGranted: (() -> Unit)? = null
    private var type = 0

    @JvmStatic
    fun getPermissions() = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    @JvmStatic
    fun requestPermissions(activity: Activity, permissions: Array<String>, type: Int, onGranted: () -> Unit) {
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            onGranted()
            return
        }
        this.onGranted = onGranted
        this.type = type
        PermissionRationaleDialog(activity, type).apply {
            setClickListener(object : PermissionRationaleDialog.RationaleCallback {
                override fun onConfirm() = ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE)
            })
        }.show()
    }

    fun onRequestPermissionsResult(activity: Activity, requestCode: Int, grantResults: IntArray) {
        val granted = onGranted
        // Results with another request code, or arriving with no pending request, are ignored.
        if (requestCode != REQUEST_CODE || granted == null) return
        onGranted = null
        // An empty result array counts as a denial, as does any single denied permission.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            granted()
        } else {
            PermissionTipDialog(activity, type).show()
        }
    }
}
