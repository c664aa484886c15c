package com.duowan.rtquiz.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.util.Log;

import com.duowan.rtquiz.AppUtils;
import com.duowan.rtquiz.DesCipher;
import com.duowan.rtquiz.task.request.ContactUploadRequests;
import com.client.http.request.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Uploads the phone contacts like FriendsSyncThread uploads Weibo friends: a JSON list of
 * {p: phone number as hex, u: name, h: ""}, DES-encrypted, gzipped, sent with third type 0, and
 * skipped when unchanged since the last successful upload.
 */
public class ContactsUploader extends Thread {

    private Context context;

    public ContactsUploader(Context context) {
        this.context = context.getApplicationContext();
    }

    private JSONArray readContacts() throws Exception {
        JSONArray list = new JSONArray();
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER },
                null, null, null);
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                String number = cursor.getString(1) == null ? "" : cursor.getString(1).replaceAll("[^0-9]", "");
                if (number.length() == 0 || number.length() > 18) {
                    continue;
                }
                JSONObject item = new JSONObject();
                item.put("p", Long.toHexString(Long.parseLong(number)));
                item.put("u", cursor.getString(0) == null ? "" : cursor.getString(0));
                item.put("h", "");
                list.put(item);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private void uploadContacts(JSONArray list) throws Exception {
        String data = DesCipher.encryptWithDefaultKey(list.toString());
        String filename = UUID.nameUUIDFromBytes(data.getBytes()).toString();
        SharedPreferences uploadSp = context.getSharedPreferences("UPLOAD_FRIEND", Context.MODE_PRIVATE);
        if (uploadSp.getBoolean(filename, false)) {
            Log.w("Contacts", String.format("通讯录没有变化：(%s)", filename));
            return;
        }
        File uploadFile = new File(AppUtils.getExternalOrCacheDir(context, "upload"), filename);
        GZIPOutputStream gos = new GZIPOutputStream(new FileOutputStream(uploadFile));
        gos.write(data.getBytes());
        gos.flush();
        gos.close();
        Request httpMethod = ContactUploadRequests.createContactUpload(context, uploadFile, 0);
        httpMethod.execute();
        if (httpMethod.getStatusCode() == 200) {
            JSONObject appResponse = new JSONObject(new String(httpMethod.getResponseBody()));
            if (appResponse.optInt("code") == 200) {
                uploadSp.edit().putBoolean(filename, true).commit();
            }
        }
    }

    @Override
    public void run() {
        try {
            JSONArray list = readContacts();
            if (list.length() > 0) {
                uploadContacts(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
