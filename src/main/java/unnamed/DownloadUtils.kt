/*
 * Downloads a URL to a file named by the MD5 hash of the URL, inside the app's download folder, so
 * isDownloaded can answer by checking whether the file exists. When the file exists, download
 * calls only onAlreadyDownload. Otherwise it reports onPrepare and fetches on a new thread. That
 * thread reports onStart once the status is OK, streams the body into a .tmp file with progress
 * after each read, and renames the file only after the whole body has been read. So a file at
 * getPath means a complete download.
 */
package unnamed

import com.evravio.wallpaper.mrbzdd.App
import java.io.File
import java.io.IOException
import java.math.BigInteger
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest

object DownloadUtils {
    @JvmStatic
    fun getPath(url: String): String {
        // BigInteger drops leading zeros, so the hex name can be shorter than 32 characters; equal
        // URLs still map to equal names.
        val name = BigInteger(1, MessageDigest.getInstance("MD5").digest(url.toByteArray())).toString(16)
        return File(File(App.instance.filesDir, "download"), name).path
    }

    @JvmStatic
    fun isDownloaded(url: String) = File(getPath(url)).exists()

    /**
     * Downloads off the UI thread into a temporary file, renamed to getPath(url) only once whole.
     * The listener is called on the download thread; onError's code is the HTTP status, or -1.
     */
    @JvmStatic
    fun download(url: String, listener: DownloadListener) {
        if (isDownloaded(url)) return listener.onAlreadyDownload()
        val task = DownloadTask(url)
        listener.onPrepare(task)
        Thread {
            val target = File(getPath(url))
            val temp = File(target.path + ".tmp")
            try {
                val connection = URL(url).openConnection() as HttpURLConnection
                try {
                    if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                        listener.onError(task, connection.responseCode)
                        return@Thread
                    }
                    val total = connection.contentLengthLong
                    listener.onStart(task)
                    target.parentFile?.mkdirs()
                    connection.inputStream.use { input ->
                        temp.outputStream().use { output ->
                            val buffer = ByteArray(8192)
                            var done = 0L
                            while (true) {
                                val read = input.read(buffer)
                                if (read < 0) break
                                output.write(buffer, 0, read)
                                done += read
                                // Progress is in whole percent: 4096 of 8192 bytes gives 50. With
                                // no known length (-1 or 0) it stays 0 until completion sets 100.
                                task.progress = if (total > 0) (done * 100 / total).toInt() else 0
                                listener.onDownloading(task)
                            }
                        }
                    }
                } finally {
                    connection.disconnect()
                }
                // A failed rename becomes an IOException, so the catch deletes the temp file and
                // reports -1.
                if (!temp.renameTo(target)) throw IOException("cannot rename $temp")
                task.progress = 100
                listener.onCompleted(task)
            } catch (e: IOException) {
                temp.delete()
                listener.onError(task, -1)
            }
        }.start()
    }
}
