/*
 * Runtime-permission helpers for API 23 and newer. check reports whether one permission is
 * granted. checkPermission picks a request code from the first permission of a list and, if that
 * permission is missing, requests the whole list either directly or after a rationale dialog,
 * returning false at once. The grant itself arrives later in the activity's
 * onRequestPermissionsResult under the chosen code.
 */
package com.prinerel.services;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

/**
 * Static class to Manage permision needed on runtime for Android Marshmallow and newer.
 */
public final class PermisionService {

    public static final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 125;
    public static final int MY_PERMISSIONS_REQUEST_WRITE_CONTACTS = 124;
    public static final int MY_PERMISSIONS_REQUEST_READ_WRITE_CONTACT = 126;

    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
    /**
     * CALL_PHONE shares code 126 with the read-write contacts request, and OTHER is 127.
     */
    public static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = MY_PERMISSIONS_REQUEST_READ_WRITE_CONTACT;
    public static final int MY_PERMISSIONS_REQUEST_OTHER = MY_PERMISSIONS_REQUEST_READ_WRITE_CONTACT + 1;

    public static boolean check(Context ctx, String perm){

        int permissionCheck = ContextCompat.checkSelfPermission(ctx, perm);

        return permissionCheck == PackageManager.PERMISSION_GRANTED;
    }
    /**
     * Checks the first permission of the list and requests the list if it is not granted
     * @return true if the permission is already granted or not needed on this SDK version
     */
    public static boolean checkPermission(final Context context, final String[] permisionList)
    { int requestCode;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // The list must have at least one element on API 23 and newer.
            String firstPermision = permisionList[0];
            // Request code depends on the first permission.
            requestCode = PermisionService.MY_PERMISSIONS_REQUEST_OTHER;

            // These are reference comparisons, which match when the caller passes the Manifest
            // constants themselves. Only the first permission decides: WRITE_CONTACTS then
            // READ_CONTACTS gives 124, an unlisted first permission with more after it gives 126,
            // and an unlisted one alone stays at 127.
            if (firstPermision == Manifest.permission.READ_EXTERNAL_STORAGE) {
                requestCode = PermisionService.MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE;
            } else if (firstPermision == Manifest.permission.WRITE_CONTACTS) {
                requestCode = PermisionService.MY_PERMISSIONS_REQUEST_WRITE_CONTACTS;
            } else if (firstPermision == Manifest.permission.READ_CONTACTS) {
                requestCode = PermisionService.MY_PERMISSIONS_REQUEST_READ_CONTACTS;
            }else if (firstPermision == Manifest.permission.CALL_PHONE){
                requestCode = PermisionService.MY_PERMISSIONS_REQUEST_CALL_PHONE;
            }else if (permisionList.length > 1){
                requestCode = PermisionService.MY_PERMISSIONS_REQUEST_READ_WRITE_CONTACT;
            }
            final int saveRequestCode = requestCode;

            if (ContextCompat.checkSelfPermission(context, firstPermision) != PackageManager.PERMISSION_GRANTED) {

                // Should we show an explanation?
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, firstPermision)) {

                    // Reached when shouldShowRequestPermissionRationale is true, and context must
                    // be an Activity for that cast. The dialog is cancelable and dismissing it
                    // sends no request; only its positive button asks for the list.
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
                    alertBuilder.setCancelable(true);
                    alertBuilder.setTitle("Permission necessary");
                    alertBuilder.setMessage("Write permission is necessary ...!!!");
                    alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
                    {
                        @Override
                        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions((Activity) context,permisionList, saveRequestCode);
                        }
                    });

                    AlertDialog alert = alertBuilder.create();
                    alert.show();

                } // Dont show needed explanation
                else
                    ActivityCompat.requestPermissions((Activity) context,permisionList,requestCode);

                // False is returned whether the dialog or the direct request ran; the caller
                // learns the outcome only through the permission callback.
                return false;

            }

            // Permission has already been granted

        }   // SDK Version < API23
        // Reached on API below 23, or when the first permission is granted; later permissions in
        // the list are not checked.
        return true;
    }


}
