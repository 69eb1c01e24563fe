package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import java.io.File

object ImageUtils {
    /**
     * Writes the bitmap as a JPEG into the pictures folder and returns the file's path.
     */
    @JvmStatic
    fun saveBitmap(bitmap: Bitmap, context: Context): String {
        // The public Pictures folder; writing there needs the storage permissions on older Android
        // versions.
        val folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        folder.mkdirs()
        // The millisecond time keeps names apart between saves.
        val file = File(folder, "wallpaper_${System.currentTimeMillis()}.jpg")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        return file.path
    }
}
