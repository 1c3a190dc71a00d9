/*
 * Reads the device's phone contacts into Contact objects and keeps the list in static fields
 * shared by every caller, so calls within a minute return the same list. getContacts is
 * synchronized, so one load runs at a time; a failure while reading is logged and ends the load
 * with the contacts read so far. It also opens the SMS app to invite a number.
 */
package com.brarano.app.util;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;

import androidx.core.content.ContextCompat;

import com.brarano.app.core.MeowApp;
import com.brarano.app.log.Logger;
import com.brarano.app.logic.country.Contact;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The phone contacts of the device (name, number, photo), read with the contacts permission and
 * kept for a minute so that repeated reads in one pass do not query again; and inviting a contact
 * by SMS.
 */
public class ContactsHolder {

    private static final long CACHE_MS = 60_000L;

    private static List<Contact> contacts = Collections.emptyList();
    private static long loadedAt;

    /** The device contacts that have a phone number; empty without the contacts permission. */
    public static synchronized List<Contact> getContacts() {
        long now = System.currentTimeMillis();
        // loadedAt 0 marks never loaded; after that the list is reused for up to 60 seconds, even
        // an empty one, as without permission.
        if (loadedAt == 0 || now - loadedAt > CACHE_MS) {
            // Callers get an unmodifiable view and cannot change the shared list.
            contacts = Collections.unmodifiableList(load(MeowApp.getAppContext()));
            loadedAt = now;
        }
        return contacts;
    }

    private static List<Contact> load(Context context) {
        List<Contact> list = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            return list;
        }
        ContentResolver resolver = context.getContentResolver();
        String[] projection = {
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.PHOTO_ID
        };
        // Rows come from the phone-number table, so a contact with two numbers appears twice,
        // sorted by display name.
        try (Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC")) {
            if (cursor == null) {
                return list;
            }
            while (cursor.moveToNext()) {
                String number = cursor.getString(2);
                if (StringUtils.isBlank(number)) {
                    continue;
                }
                String name = cursor.getString(1);
                Contact contact = new Contact();
                // A contact without a name is shown by its number.
                contact.setName(StringUtils.isBlank(name) ? number : name);
                contact.setPhoneNo(number);
                // A photo id above 0 means a photo exists; it is decoded for each such row, looked
                // up by contact id.
                if (cursor.getLong(3) > 0) {
                    contact.setPhoto(loadPhoto(resolver, cursor.getLong(0)));
                }
                list.add(contact);
            }
        } catch (Exception e) {
            Logger.logException("ContactsHolder load", e);
        }
        return list;
    }

    private static Bitmap loadPhoto(ContentResolver resolver, long contactId) {
        Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
        // Any failure to open or decode gives null, so the contact just has no photo.
        try (InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(resolver, uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    /** Opens the SMS app with a message to the number holding the invitation text. */
    public static void sendInvite(String phoneNo, String text) {
        if (StringUtils.isBlank(phoneNo)) {
            return;
        }
        // The number is URI-encoded into an smsto address; NEW_TASK is needed because the
        // application context starts the activity outside any activity task.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + Uri.encode(phoneNo)));
        intent.putExtra("sms_body", text == null ? "" : text);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Without an app to handle it startActivity throws; this is logged and the invite is
        // dropped.
        try {
            MeowApp.getAppContext().startActivity(intent);
        } catch (Exception e) {
            Logger.logException("ContactsHolder sendInvite", e);
        }
    }
}
