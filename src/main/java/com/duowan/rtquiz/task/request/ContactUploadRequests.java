package com.duowan.rtquiz.task.request;

import android.content.Context;

import com.c.a.b.a_2;
import com.c.a.b.d;
import com.c.a.b.e;
import com.duowan.rtquiz.ServerConfig;

import java.io.File;
import java.net.MalformedURLException;
import java.util.ArrayList;

public class ContactUploadRequests extends ApiRequests {

    /**
     * The single gzip file goes in a one-element list under the field name "gz_file". thirdType is
     * sent as its decimal string.
     */
    public static a_2 createContactUpload(Context context, File gzFile, int thirdType) {
        d multipart = new d();
        try {
            // A rejected URL is only printed; the multipart object is still filled in and
            // returned.
            multipart.a(ServerConfig.apiUrl + "/user_contact/upload.do");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        addTokenParam(context, multipart);
        addCommonParams(context, multipart);

        multipart.a("third_type", String.valueOf(thirdType));
        ArrayList<e> fileList = new ArrayList<e>();
        e filePart = new e("gz_file", gzFile, "application/gzip");
        fileList.add(filePart);
        multipart.a(fileList);

        return multipart;
    }

}
