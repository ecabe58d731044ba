/*
 * Static helpers around one contact whose details all come from string resources. addContact opens
 * the system insert-contact screen prefilled with name, phones, email and notes, plus extra data
 * rows for nickname, postal address, organization, website and a logo photo. hasContact looks a
 * number up through PhoneLookup, and callContact dials directly or first asks for CALL_PHONE.
 * sendSMS and sendMail open the matching sms: or mailto: screens. The only state is the static
 * cursor that hasContact reuses.
 */
package com.prinerel.services;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import gia.hadas.y.duendes.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Static class to add contact information to phone contacts.
 */
public final class ContactService {
    /**
     * Request code passed to requestPermissions by callContact; the activity's
     * onRequestPermissionsResult receives this number.
     */
    static int MY_PERMISSIONS_REQUEST_CALL_PHONE = 101;

    private static Uri CONTACTS = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
    /**
     * Shared by every hasContact call; it holds the latest query's cursor, which hasContact closes
     * before returning.
     */
    private static Cursor cursor=null;

    public static void addContact(Activity theActivity) {

        // fill the photo
        ByteArrayOutputStream photoStream = new ByteArrayOutputStream();
        // The logo is re-encoded as JPEG at quality 100 so its bytes can go into the Photo data
        // row below.
        BitmapFactory.decodeResource(theActivity.getResources(),
                R.drawable.logo).compress(Bitmap.CompressFormat.JPEG, 100, photoStream);

        // Fill Contact info
        ArrayList<ContentValues> contactData = new ArrayList<>();

        // Each ContentValues is one data row tagged with its MIMETYPE. The list travels as the
        // Insert.DATA extra, and the contacts editor adds the rows to the new contact.
        ContentValues localContentValues = new ContentValues();
        localContentValues.put(ContactsContract.Data.MIMETYPE,
                ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE);
        localContentValues.put(ContactsContract.CommonDataKinds.Nickname.NAME,
                theActivity.getString(R.string.contact_name));
        contactData.add(localContentValues);

        localContentValues = new ContentValues();
        localContentValues.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE);
        localContentValues.put(ContactsContract.CommonDataKinds.StructuredPostal.STREET, theActivity.getString(R.string.contact_street));
        localContentValues.put(ContactsContract.CommonDataKinds.StructuredPostal.CITY, theActivity.getString(R.string.contact_city));
        localContentValues.put(ContactsContract.CommonDataKinds.StructuredPostal.REGION, theActivity.getString(R.string.contact_region));
        localContentValues.put(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE, theActivity.getString(R.string.contact_postcode));
        localContentValues.put(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY, theActivity.getString(R.string.contact_country));
        contactData.add(localContentValues);

        localContentValues = new ContentValues();
        localContentValues.put(ContactsContract.Data.MIMETYPE,
                ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE);
        localContentValues.put(ContactsContract.CommonDataKinds.Organization.TITLE,
                theActivity.getString(R.string.contact_job));
        localContentValues.put(ContactsContract.CommonDataKinds.Organization.COMPANY, theActivity.getString(R.string.contact_company));
        contactData.add(localContentValues);

        localContentValues = new ContentValues();
        localContentValues.put(ContactsContract.Data.MIMETYPE,
                ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE);
        localContentValues.put(ContactsContract.CommonDataKinds.Website.URL,
                theActivity.getString(R.string.contact_url));
        localContentValues.put(ContactsContract.CommonDataKinds.Website.LABEL,
                theActivity.getString(R.string.app_name));
        // TYPE_HOMEPAGE marks the URL as the contact's homepage.
        localContentValues.put(ContactsContract.CommonDataKinds.Website.TYPE,ContactsContract.CommonDataKinds.Website.TYPE_HOMEPAGE);

        contactData.add(localContentValues);

        localContentValues = new ContentValues();
        localContentValues.put(ContactsContract.Data.MIMETYPE,
                ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
        localContentValues
                .put(ContactsContract.CommonDataKinds.Photo.PHOTO,
                        photoStream.toByteArray());
        contactData.add(localContentValues);

        // Insert.ACTION with the raw-contact type opens the contacts app's editor rather than
        // writing directly, so the user confirms or edits. The display name is the app name; the
        // cell is the primary phone and the home number the secondary, typed as home.
        Intent contactIntent = new Intent(ContactsContract.Intents.Insert.ACTION, ContactsContract.Data.CONTENT_URI).setType(ContactsContract.RawContacts.CONTENT_TYPE)
                .putExtra(ContactsContract.Intents.Insert.NAME, theActivity.getString(R.string.app_name))
                .putExtra(ContactsContract.Intents.Insert.PHONE, theActivity.getString(R.string.contact_cell))
                .putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, theActivity.getString(R.string.contact_home_phone))
                .putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE,ContactsContract.CommonDataKinds.Phone.TYPE_HOME)
                .putExtra(ContactsContract.Intents.Insert.NOTES, theActivity.getString(R.string.contact_notes))
                .putExtra(ContactsContract.Intents.Insert.EMAIL, theActivity.getString(R.string.contact_email_1))
                .putExtra(ContactsContract.Intents.Insert.EMAIL_TYPE,ContactsContract.CommonDataKinds.Email.TYPE_MOBILE)
                .putExtra(ContactsContract.Intents.Insert.DATA, contactData);

        // The editor's result comes back to this activity's onActivityResult under request code
        // 309.
        theActivity.startActivityForResult(contactIntent,309);
    }


    /**
     * Thin wrapper over the ContentResolver query. The caller owns the returned cursor, which may
     * be null, and must close it.
     */
    public static Cursor executeQuery(Context ctx, Uri uri,String[] projection, String selection, String[] selectionArgs, String sortOrder){
        return ctx.getContentResolver().query(uri,
                projection, selection, selectionArgs, sortOrder);

    }
    public static boolean hasContact(Context ctx, String phoneNumber){
        // Uri.encode keeps characters such as + or # in the number from breaking the lookup path.
        Uri uri = Uri.withAppendedPath(
                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(phoneNumber));

        String[] projection = new String[] {
                ContactsContract.PhoneLookup.DISPLAY_NAME };

        boolean found = false;

        cursor = ctx.getContentResolver().query(
                uri, projection, null, null, null);

        // Any matching row counts as found. A null cursor yields false; a non-null one is closed
        // on both branches.
        if (cursor!=null && cursor.moveToFirst()) {

                found = true;
                cursor.close();
        }else if (cursor != null){
            cursor.close();
        }

        return found;
    }

    public static void callContact(Context ctx){
        callContact(ctx, ctx.getString(R.string.contact_cell));

    }
    public static void callContact(Context ctx, String phoneNumber) {
        try {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + phoneNumber));
            // Without CALL_PHONE the method only requests it and returns, so no call is placed on
            // this invocation; ctx must then be an Activity for the cast. When the permission is
            // granted, ACTION_CALL with tel: dials at once without showing the dialer.
            if (ActivityCompat.checkSelfPermission(ctx, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions((Activity) ctx, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
            }else {

                ctx.startActivity(callIntent);
            }

        } catch (ActivityNotFoundException activityException) {
            // A missing call handler is only logged.
            Log.e("helloAndroid", "Call failed", activityException);
        }
    }

    public static void sendSMS(Context ctx){
        sendSMS(ctx, ctx.getString(R.string.contact_cell));
    }

    public static void sendSMS(Context ctx, String phoneNumber){
        // ACTION_VIEW on sms: opens a messaging screen for the number without sending anything. If
        // no app handles it, startActivity's ActivityNotFoundException reaches the caller.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + phoneNumber));
        ctx.startActivity(intent );

    }
    public static void sendMail(Context ctx, String emailAddress){
        // The address is appended unencoded to mailto:, and the mail screen opens with nothing
        // sent.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + emailAddress));
        ctx.startActivity(intent );

    }
}
