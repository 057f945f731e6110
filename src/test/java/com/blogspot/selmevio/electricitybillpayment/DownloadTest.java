/*
 * Drives the download listener that WebviewActivity sets on its WebView and checks the
 * DownloadManager request it makes, along with the toasts around it. savedName starts one download
 * and returns the file name the request carries as its title. Before returning, it checks that the
 * destination is that same name in the public downloads directory. The tests cover the completion
 * notice and how the name is taken from the Content-Disposition header or the URL.
 */
package com.blogspot.selmevio.electricitybillpayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

/** Downloads from the payment page, through WebviewActivity's download listener. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    private final WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class).setup().get();
    /**
     * The activity's content view holds the WebView as its first child. Its shadow exposes the
     * listener that was set on it.
     */
    private final DownloadListener listener = shadowOf((WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getDownloadListener();
    private final ShadowDownloadManager downloads = shadowOf((DownloadManager) page.getSystemService(Context.DOWNLOAD_SERVICE));

    private String savedName(String url, String contentDisposition) {
        listener.onDownloadStart(url, "agent", contentDisposition, "application/pdf", 100);
        // Reads the newest request, so each savedName call inspects only the download it just
        // started.
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(downloads.getRequestCount() - 1));
        String name = request.getTitle().toString();
        // The title and the destination file must agree, which ties the shown name to the path on
        // disk.
        assertTrue(request.getDestination().getPath().endsWith("/" + Environment.DIRECTORY_DOWNLOADS + "/" + name));
        return name;
    }

    @Test
    public void downloadIsSavedAndItsCompletionToldOnce() {
        assertEquals("bill.pdf", savedName("https://pay.example/get?id=7", "attachment; filename=\"bill.pdf\""));
        assertEquals("File Downloading.", ShadowToast.getTextOfLatestToast());
        int toasts = ShadowToast.shownToastCount();
        // Two completion broadcasts are sent, each delivered by idling the main looper. The test
        // then expects exactly one more toast, so the completion message is not repeated.
        for (int i = 0; i < 2; i++) {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("Download Complete.\nFile saved to Download Folder in Internal Memory.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fileNameRules() {
        // With an empty or null header, the name comes from the URL's last path segment.
        assertEquals("receipt.pdf", savedName("https://pay.example/files/receipt.pdf", ""));
        assertEquals("statement.pdf", savedName("https://pay.example/files/statement.pdf", null));
        // Path parts inside a header file name are dropped: a/../b.pdf keeps only b.pdf, and with
        // a backslash, ..\c.pdf keeps c.pdf.
        assertEquals("b.pdf", savedName("https://pay.example/get", "attachment; filename=\"a/../b.pdf\""));
        assertEquals("c.pdf", savedName("https://pay.example/get", "attachment; filename=\"..\\c.pdf\""));
        // For URLs ending in a slash, a dot or a double dot, the listener's name must equal what
        // URLUtil.guessFileName gives with an empty header.
        for (String url : new String[]{"https://pay.example/files/", "https://pay.example/files/.", "https://pay.example/files/.."}) {
            assertEquals(URLUtil.guessFileName(url, "", "application/pdf"), savedName(url, ""));
        }
    }
}
