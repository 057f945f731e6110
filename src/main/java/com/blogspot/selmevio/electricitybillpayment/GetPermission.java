package com.blogspot.selmevio.electricitybillpayment;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

/**
 * Handles runtime permissions for phone calls, external storage and contacts. Each request method
 * asks the system for one permission with the caller's request code, and that code comes back in
 * the activity's onRequestPermissionsResult. When the system reports an earlier denial, the
 * request method also shows a long toast pointing to App Settings. Each check method reports
 * whether its permission is already held, and false is the case where a request is needed.
 */
public class GetPermission {
    public void requestPermissionForPhoneCall(Activity mActivity, int numberpick) {
        // shouldShowRequestPermissionRationale is true after an earlier denial without "don't ask
        // again". The dialog is requested and the toast shown alongside it, then the method
        // returns so the permission is not requested a second time.
        if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.CALL_PHONE)) {
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CALL_PHONE}, numberpick);
            Toast.makeText(mActivity, "Call permission needed. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
            return;
        }
        // On a first request, or after "don't ask again", only the request is made. In the latter
        // case the system answers denied without showing a dialog.
        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CALL_PHONE}, numberpick);
    }

    public boolean checkPermissionForPhoneCall(Activity mActivity) {
        // Below API 23, permissions are granted at install time, so the check always passes.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || mActivity.checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Follows the same pattern as the phone call request, for write access. The request code is
     * whatever the caller passes and is not validated.
     */
    public void requestPermissionForWriteExternalStorage(Activity mActivity, int EXTERNAL_STORAGE_PERMISSION_CODE) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_CODE);
            Toast.makeText(mActivity, "External Storage permission needed. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
            return;
        }
        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_CODE);
    }

    /**
     * Read access follows the same pattern and reuses the toast text of write access.
     */
    public void requestPermissionForReadExternalStorage(Activity mActivity, int EXTERNAL_STORAGE_PERMISSION_CODE) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_CODE);
            Toast.makeText(mActivity, "External Storage permission needed. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
            return;
        }
        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_CODE);
    }

    /**
     * Write access is the only storage permission that has a check method here.
     */
    public boolean checkPermissionForWriteExternalStorage(Activity mActivity) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || mActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Contacts follow the same rationale-then-request pattern. The code returned to
     * onRequestPermissionsResult is contactPermission.
     */
    public void requestPermissionForContact(Activity mActivity, int contactPermission) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.READ_CONTACTS)) {
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.READ_CONTACTS}, contactPermission);
            Toast.makeText(mActivity, "Contact read permission needed. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
            return;
        }
        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.READ_CONTACTS}, contactPermission);
    }

    public boolean checkPermissionForContact(Activity mActivity) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || mActivity.checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }
}
