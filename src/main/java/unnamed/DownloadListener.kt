/*
 * Callbacks that report a download's stages, each with its DownloadTask. onAlreadyDownload stands
 * alone and is used when the file already exists.
 */
package unnamed

interface DownloadListener {
    fun onPrepare(task: DownloadTask?)
    fun onStart(task: DownloadTask?)
    fun onDownloading(task: DownloadTask?)
    fun onPause(task: DownloadTask?)
    fun onCancel(task: DownloadTask?)
    fun onCompleted(task: DownloadTask?)
    fun onError(task: DownloadTask?, errorCode: Int)
    fun onAlreadyDownload()
}

class DownloadTask(val url: String) {
    /** 0 to 100 */
    @Volatile
    var progress = 0
}
