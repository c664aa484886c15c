/*
 * Builds, without sending, a multipart request that uploads one gzip file to the contact-upload
 * endpoint. The file goes in the part named gz_file with the application/gzip type. The token, the
 * common parameters and a third_type field are added as well.
 */
package com.duowan.rtquiz.task.request;

import android.content.Context;

import com.client.http.request.FilePart;
import com.client.http.request.MultipartRequest;
import com.client.http.request.Request;
import com.duowan.rtquiz.ServerConfig;

import java.io.File;
import java.net.MalformedURLException;
import java.util.ArrayList;

public class ContactUploadRequests extends ApiRequests {

    public static Request createContactUpload(Context context, File gzFile, int thirdType) {
        MultipartRequest multipart = new MultipartRequest();
        // If the URL is rejected, the exception is only printed. The method still adds the
        // parameters and returns the request.
        try {
            multipart.setUrl(ServerConfig.apiUrl + "/user_contact/upload.do");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        addTokenParam(context, multipart);
        addCommonParams(context, multipart);

        // The int is sent as its decimal text, so 2 becomes "2".
        multipart.addParam("third_type", String.valueOf(thirdType));
        ArrayList<FilePart> fileList = new ArrayList<FilePart>();
        FilePart filePart = new FilePart("gz_file", gzFile, "application/gzip");
        fileList.add(filePart);
        multipart.setFileParts(fileList);

        return multipart;
    }

}
