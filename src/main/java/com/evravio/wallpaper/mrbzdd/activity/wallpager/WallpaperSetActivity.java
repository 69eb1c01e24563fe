/*
 * Shows one wallpaper chosen through the static currentWallpaper, which Launcher.start must set
 * before this screen opens. From here the user can download the image or set it as the system
 * wallpaper. A download checks the network, requests permissions, downloads through DownloadUtils,
 * then saves a gallery copy and broadcasts a media scan. Setting the wallpaper decodes the
 * downloaded file on a worker thread and reports back on the UI thread. The enabled state of
 * ll_back doubles as a busy flag: it is cleared while a download or wallpaper set is running, and
 * click handlers and the back key refuse to act while it is off.
 */
package com.evravio.wallpaper.mrbzdd.activity.wallpager;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evravio.wallpaper.mrbzdd.R;
import com.evravio.wallpaper.mrbzdd.base.BaseActivity;
import com.evravio.wallpaper.mrbzdd.bean.WallPaperBean;

import java.util.HashMap;

import me.jessyan.autosize.utils.LogUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.DownloadListener;
import unnamed.DownloadTask;
import unnamed.DownloadUtils;
import kotlin.jvm.functions.Function0;
import unnamed.ImageLoader;
import unnamed.ImageUtils;
import unnamed.ImmersiveHelper;
import kotlin.jvm.internal.Intrinsics;
import unnamed.NetworkUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import unnamed.PermissionUtils;
import unnamed.ToastUtils;
import kotlin.Unit;
import unnamed.ViewClickHelper;

/**
 * @描述 设置壁纸
 */
public final class WallpaperSetActivity extends BaseActivity {

    /**
     * Static hand-off set by Launcher.start just before the activity starts; every screen method
     * treats null as "nothing to show".
     */
    public static WallPaperBean currentWallpaper;

    /**
     * Created lazily by findCachedView. A null result from findViewById is stored too, but it
     * reads the same as a missing key, so that id is looked up again on the next call.
     */
    public HashMap<Integer, View> viewCache;

    @Override
    public int setLayoutId() {
        return R.layout.ac_wallpaper_set;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        ImmersiveHelper.INSTANCE.setTopView(this, findCachedView(R.id.rl_video_top));
        ImmersiveHelper.INSTANCE.setLightStatusBar(this, false);
        findCachedView(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // With no wallpaper or no URL the photo view is left empty, and the buttons below then do
        // nothing.
        if (currentWallpaper != null) {
            String url = currentWallpaper.getUrl();
            if (url != null) {
                ImageLoader.get().load(url)
                        .crossFade()
                        .centerCrop()
                        .into((ImageView) findCachedView(R.id.iv_photo));
            }
        }

        // Clicks are ignored while ll_back is disabled, so a second download or set cannot start
        // while one is in progress.
        ViewClickHelper.INSTANCE.bind(findCachedView(R.id.ll_tv_download), new ViewClickHelper.ClickCallback() {
            @Override
            public void onClick() {
                if (findCachedView(R.id.ll_back).isEnabled()) {
                    checkAndRequestPermission();
                }
            }
        });
        ViewClickHelper.INSTANCE.bind(findCachedView(R.id.tv_set), new ViewClickHelper.ClickCallback() {
            @Override
            public void onClick() {
                if (findCachedView(R.id.ll_back).isEnabled()) {
                    setWallpapers();
                }
            }
        });

        // Hides the download button at once if this URL is already on disk.
        refreshUI();
    }

    /**
     * Only acts on a file already downloaded; otherwise a toast asks the user to download first.
     */
    private void setWallpapers() {
        if (currentWallpaper != null) {
            String url = currentWallpaper.getUrl();
            if (url != null) {
                if (DownloadUtils.isDownloaded(url)) {
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                    // Back is disabled and the ll_set panel is shown before the thread starts, so
                    // repeat taps and the back key are blocked until refreshCode undoes both.
                    findCachedView(R.id.ll_back).setEnabled(false);
                    findCachedView(R.id.ll_set).setVisibility(View.VISIBLE);
                    // Decoding and setBitmap run off the main thread; any exception from either is
                    // reported as code 1.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                wallpaperManager.setBitmap(BitmapFactory.decodeFile(DownloadUtils.getPath(url)));
                                refreshCode(0);
                            } catch (Exception e) {
                                refreshCode(1);
                            }
                        }
                    }).start();
                } else {
                    ToastUtils.show("请下载后再来设置哦");
                }
            }
        }
    }

    /**
     * Called from the worker thread, so all view changes are posted to the UI thread. Both
     * outcomes re-enable back and hide the panel. Code 0 shows success and closes the screen; any
     * other code shows failure and stays.
     */
    private void refreshCode(int code) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                findCachedView(R.id.ll_back).setEnabled(true);
                findCachedView(R.id.ll_set).setVisibility(View.GONE);
                if (code == 0) {
                    ToastUtils.show("设置成功");
                    finish();
                } else {
                    ToastUtils.show("设置失败");
                }
            }
        });
    }

    /**
     * Runs at start and again after a completed download. An already downloaded URL hides the
     * download button, since there is nothing left to fetch.
     */
    private void refreshUI() {
        if (currentWallpaper != null) {
            String url = currentWallpaper.getUrl();
            if (url != null) {
                findCachedView(R.id.ll_tv_download).setVisibility(DownloadUtils.isDownloaded(url) ? View.GONE : View.VISIBLE);
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(@NotNull KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // While busy, the back key is consumed by returning true without calling super, so the
            // activity cannot be closed mid-operation.
            if (!findCachedView(R.id.ll_back).isEnabled()) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 1. 检查网络；2. 检查权限；3. 开始下载。
     */
    @SuppressLint("CheckResult")
    private void checkAndRequestPermission() {
        // Without a network the permission request and download are skipped entirely.
        if (!NetworkUtils.isNetworkAvailable()) {
            Toast.makeText(WallpaperSetActivity.this, "网络连接异常！", Toast.LENGTH_LONG).show();
            return;
        }
        // download is started only from this callback handed to PermissionUtils, never directly.
        PermissionUtils.requestPermissions(this, PermissionUtils.getPermissions(), 2, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                download();
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * 开始下载
     */
    private void download() {
        if (currentWallpaper != null) {
            String url = currentWallpaper.getUrl();
            if (url != null) {
                // A URL already on disk is not fetched again; the user only gets a toast.
                if (DownloadUtils.isDownloaded(url)) {
                    ToastUtils.show("已下载");
                } else {
                    DownloadUtils.download(url, new DownloadListener() {
                        @Override
                        public void onPrepare(@Nullable DownloadTask task) {
                            LogUtils.d("download onPrepare");
                        }

                        @Override
                        public void onStart(@Nullable DownloadTask task) {
                            LogUtils.d("download onStart");
                            // Shows the progress panel and disables back for the length of the
                            // download.
                            updateDownloadUI(true);
                        }

                        @Override
                        public void onDownloading(@Nullable DownloadTask task) {
                            LogUtils.d("download onDownloading");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Back is disabled again on every progress update. A null task
                                    // shows "0%"; otherwise, for example, progress 42 shows "42%".
                                    findCachedView(R.id.ll_back).setEnabled(false);
                                    ((TextView) findCachedView(R.id.tv_load_percent)).setText((task == null ? 0 : task.getProgress()) + "%");
                                }
                            });
                        }

                        @Override
                        public void onPause(@Nullable DownloadTask task) {
                            LogUtils.d("download onPause");
                            // Pause and cancel both restore the idle state: back is enabled and
                            // the panel is hidden.
                            updateDownloadUI(false);
                        }

                        @Override
                        public void onCancel(@Nullable DownloadTask task) {
                            LogUtils.d("download onCancel");
                            updateDownloadUI(false);
                        }

                        @Override
                        public void onCompleted(@Nullable DownloadTask task) {
                            LogUtils.d("download onCompleted");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    findCachedView(R.id.ll_back).setEnabled(true);
                                    findCachedView(R.id.ll_download).setVisibility(View.GONE);
                                    String path = ImageUtils.saveBitmap(BitmapFactory.decodeFile(DownloadUtils.getPath(url)), WallpaperSetActivity.this);
                                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
                                    ToastUtils.show("保存成功");
                                    // The download button is hidden now that the file exists.
                                    refreshUI();
                                }
                            });
                        }

                        @Override
                        public void onError(@Nullable DownloadTask task, int errorCode) {
                            LogUtils.d("download onError");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The network message appears only when the network is down;
                                    // any other error gives no message, but the idle state is
                                    // still restored.
                                    if (!NetworkUtils.isNetworkAvailable()) {
                                        ToastUtils.showError("网络连接异常！");
                                    }
                                    findCachedView(R.id.ll_back).setEnabled(true);
                                    findCachedView(R.id.ll_download).setVisibility(View.GONE);
                                }
                            });
                        }

                        @Override
                        public void onAlreadyDownload() {
                            // Only logs; the already-downloaded case is caught earlier by the
                            // isDownloaded check.
                            LogUtils.d("download onAlreadyDownload");
                        }
                    });
                }
            }
        }
    }

    /**
     * true disables back and shows the download panel; false does the reverse. It posts to the UI
     * thread because download callbacks may arrive on another thread.
     */
    private void updateDownloadUI(final boolean isDownloading) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                findCachedView(R.id.ll_back).setEnabled(!isDownloading);
                findCachedView(R.id.ll_download).setVisibility(isDownloading ? View.VISIBLE : View.GONE);
            }
        });
    }

    @NotNull
    public static final Launcher companion = new Launcher(null);

    public static final class Launcher {
        public Launcher() {
        }

        /**
         * Ignores the marker and delegates to the no-argument constructor.
         */
        public Launcher(DefaultConstructorMarker marker) {
            this();
        }

        public final void start(@NotNull Context context, @NotNull WallPaperBean wallPaperBean) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(wallPaperBean, "wallPaperBean");
            Intent intent = new Intent(context, WallpaperSetActivity.class);
            // Assigned before startActivity so that initView finds it. A later call replaces it
            // for every open instance of this screen.
            currentWallpaper = wallPaperBean;
            context.startActivity(intent);
        }
    }

    @Override
    public void clearCachedViews() {
        // Empties the map but keeps it, so later lookups refill it.
        HashMap<Integer, View> cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = this.viewCache.get(id);
        if (view == null) {
            // A miss falls back to findViewById, and the result is stored for next time.
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
