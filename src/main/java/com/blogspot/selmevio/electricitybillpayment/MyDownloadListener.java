/*
 * Hands WebView downloads to the system DownloadManager, saving each file in the public Downloads
 * folder under a name taken from the Content-Disposition header or the URL. Each onDownloadStart
 * registers a completion receiver, builds a request, picks a safe single-segment name and enqueues
 * it, storing the ID that the receiver checks before its single toast. Below Android Q, writing
 * needs storage permission; when it is missing the listener asks for it with request code 200 and
 * this download is not enqueued. On those versions the context must be an Activity, since it is
 * cast for the permission calls.
 */
package com.blogspot.selmevio.electricitybillpayment;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyDownloadListener implements DownloadListener
{

        private Context mContext;
        private DownloadManager mDownloadManager;
        private DownloadManager.Request mRequest;
        /**
         * Holds only the latest enqueue, so a second download overwrites the first's ID.
         */
        private long mDownloadFileID;
        private String filename= null;

    public MyDownloadListener(Context context)
        {
        this.mContext= context;
        this.mDownloadManager= (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }
    @Override
    public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
        {
                BroadcastReceiver mDownloadReceiver= new BroadcastReceiver()
                        {
                    @Override
                    public void onReceive(Context context, Intent intent)
                        {
                        // Each download registers another receiver, which unregisters at the
                        // first completion it hears. A value of -1 means nothing is pending, so
                        // only the first completion after an enqueue shows the toast.
                        mContext.unregisterReceiver(this);
                        if(mDownloadFileID== -1) return;
                        Toast.makeText(mContext, "Download Complete.\nFile saved to Download Folder in Internal Memory.", Toast.LENGTH_LONG).show();
                        mDownloadFileID= -1;
                    }
                };

                // Registered before the enqueue so a quick completion cannot arrive before anyone
                // listens.
                mContext.registerReceiver(mDownloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                mRequest= new DownloadManager.Request(Uri.parse(url));
                mRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                mRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                mRequest.setMimeType(mimetype);
            // Reset so a name from an earlier download never carries over.
            filename = null;
            // This takes the quoted value after filename=, so attachment; filename="bill.pdf"
            // gives bill.pdf. Without a match, or without the header, the text after the last
            // slash in the URL is used.
            Pattern p = Pattern.compile("(?<=filename=\").*?(?=\")");
            Matcher m = p.matcher(contentDisposition == null ? "" : contentDisposition);
            if (m.find()) {
                filename = m.group();
            } else {
                // For a URL ending in /files/bill.pdf this gives bill.pdf; a URL ending in a slash
                // gives an empty string.
                filename = url.substring(url.lastIndexOf("/") + 1, url.length());
            }
            // Strips any path the header or URL left in the name, so a header value like
            // ../x/bill.pdf becomes bill.pdf and the file lands directly in Downloads.
            filename = lastSegment(filename);
            // Empty, . and .. cannot name a file, so they fall back to the platform's guess from
            // the URL, header and MIME type.
            if (filename.isEmpty() || filename.equals(".") || filename.equals("..")) {
                filename = URLUtil.guessFileName(url, contentDisposition, mimetype);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            {
                mRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,filename);
                mRequest.setTitle(filename);
                mDownloadFileID= mDownloadManager.enqueue(mRequest);
                Toast.makeText(mContext, "File Downloading.", Toast.LENGTH_SHORT).show();
            }
            else
            {
                // The cast requires an Activity context; the check and request both need one.
                if (new GetPermission().checkPermissionForWriteExternalStorage((Activity) mContext))
                {
                    mRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,filename);
                    mRequest.setTitle(filename);
                    mDownloadFileID= mDownloadManager.enqueue(mRequest);
                    Toast.makeText(mContext, "File Downloading.", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // 200 is the request code the Activity receives with the permission result.
                    new GetPermission().requestPermissionForWriteExternalStorage((Activity) mContext,200);
                }
            }
        }

    /**
     * Cuts at the last forward or back slash: a\b/c.txt gives c.txt. With neither, both
     * lastIndexOf calls give -1, cut + 1 is 0 and the whole name is returned.
     */
    private static String lastSegment(String name) {
        int cut = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        return name.substring(cut + 1);
    }
}
