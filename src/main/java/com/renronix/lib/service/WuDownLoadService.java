/*
 * Runs one download per Intent on the IntentService worker thread and reports it through a single
 * notification. onHandleIntent reads the DownLoadBean, posts a zero-progress notification and
 * calls download, which streams the HTTP response to disk and updates that notification's
 * percentage; any exception there turns the notification into a failure message and ends the work.
 * On success the same notification becomes a tap-to-install entry, and the installer is also
 * started directly with the intent from installIntent.
 */
package com.renronix.lib.service;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;

import com.lzy.okgo.OkGo;
import com.renronix.lib.bean.DownLoadBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载服务：读取Intent参数"DOWN_PARAM"（DownLoadBean），将url下载到filePath/fileName，
 * 通知栏显示进度，下载完成后打开安装界面。地址经OkGo.serverUrl（系统属性pda.server）。
 */
public class WuDownLoadService extends IntentService {

    public static final String DOWN_PARAM = "DOWN_PARAM";
    private static final String CHANNEL_ID = "lib_download";
    private static final int NOTIFY_ID = 0x0d01;
    private static final String APK_TYPE = "application/vnd.android.package-archive";

    public WuDownLoadService() {
        super("WuDownLoadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        DownLoadBean bean = (DownLoadBean) intent.getSerializableExtra(DOWN_PARAM);
        NotificationManager manager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android 8.0; creating the same channel id on later
        // downloads does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载",
                    NotificationManager.IMPORTANCE_LOW));
        }
        // Max 100 with progress 0 shows a determinate bar from the start, and setOnlyAlertOnce
        // keeps the repeated progress updates from alerting again.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(bean.getIcon())
                .setContentTitle(bean.getFileName())
                .setContentText("正在下载...")
                .setOnlyAlertOnce(true)
                .setProgress(100, 0, false);
        manager.notify(NOTIFY_ID, builder.build());
        File dir = new File(bean.getFilePath());
        File file = new File(dir, bean.getFileName());
        try {
            // The call blocks; onHandleIntent runs on a worker thread and queued Intents are
            // handled one after another.
            download(OkGo.serverUrl(bean.getUrl()), dir, file, manager, builder);
        } catch (Exception e) {
            // Progress (0, 0, false) removes the bar but keeps the notification.
            builder.setContentText("下载失败").setProgress(0, 0, false);
            manager.notify(NOTIFY_ID, builder.build());
            return;
        }
        // 点击通知也可安装
        Intent install = installIntent(file);
        builder.setContentText("下载完成，点击安装").setProgress(0, 0, false).setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(this, 0, install,
                        PendingIntent.FLAG_UPDATE_CURRENT));
        manager.notify(NOTIFY_ID, builder.build());
        // installIntent sets FLAG_ACTIVITY_NEW_TASK because a Service has no task of its own for
        // startActivity.
        startActivity(install);
    }

    private void download(HttpUrl url, File dir, File file, NotificationManager manager,
            NotificationCompat.Builder builder) throws Exception {
        Request request = new Request.Builder().url(url).build();
        try (Response response = OkGo.getInstance().getOkHttpClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            // An error status or missing body throws, which onHandleIntent turns into the failure
            // notification.
            if (!response.isSuccessful() || body == null) {
                throw new IllegalStateException("HTTP " + response.code());
            }
            // mkdirs can fail, so the existence check runs first and a failed creation throws.
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IllegalStateException("mkdirs " + dir);
            }
            // contentLength is -1 when the server sends no length; then percent stays 0 and no
            // progress updates are posted.
            long total = body.contentLength();
            long done = 0;
            int lastPercent = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    done += len;
                    // Example: a total of 5,000,000 bytes after 60,000 bytes read gives
                    // 60,000*100/5,000,000 = 1, the first update; done is a long, so the
                    // multiplication does not overflow for large files.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    // 进度每变化1%更新一次通知
                    if (percent > lastPercent) {
                        lastPercent = percent;
                        builder.setProgress(100, percent, false).setContentText(percent + "%");
                        manager.notify(NOTIFY_ID, builder.build());
                    }
                }
            }
        }
    }

    /**
     * 安装APK的Intent，Android 7.0起通过FileProvider授权读取
     */
    private Intent installIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider declared under this package name plus
            // ".fileprovider" whose paths cover filePath, or getUriForFile throws.
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            // The read grant lets the installer open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, APK_TYPE);
        return intent;
    }
}
