/*
 * Queues one download of an update file with the platform's download service and tells the user it
 * has started. It does not wait for, check or install the result.
 */
package com.miteza.kanonrelief.helper;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * Downloads a new version of the app through the system's download manager; the finished file
 * shows in the notifications, from where it is installed.
 */
public class DownloadManager {
    public void DownloadUpdateApp(String url, Activity activity, Context context) {
        android.app.DownloadManager manager = (android.app.DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // With no download service available, the method stops after showing a message.
        if (manager == null) {
            new MyClass().toast(context, "امکان دانلود وجود ندارد");
            return;
        }
        android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(Uri.parse(url));
        request.setTitle(activity.getString(com.miteza.kanonrelief.R.string.app_name));
        request.setDescription("دانلود نسخه جدید");
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(android.app.DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file is saved as update.apk in the app's own Downloads folder on external storage,
        // which needs no storage permission.
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "update.apk");
        manager.enqueue(request);
        new MyClass().toast(context, "دانلود نسخه جدید آغاز شد");
    }
}
