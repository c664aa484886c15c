/*
 * Shares by opening the device's SMS composer with one message body built from the shared strings,
 * then posts ShareSuccessEvent on the event bus once the composer returns a result.
 */
package com.duowan.social.sms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.duowan.social.ShareSuccessEvent;
import com.duowan.social.SharePlatform;

/**
 * 
 * 文件描述 短信分享
 */
public class SmsShare extends SharePlatform
{

    public SmsShare(Activity context)
    {
        super(context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Request code, result code and data are not checked, so a cancelled composer also posts
        // ShareSuccessEvent.
        de.greenrobot.event.EventBus.getDefault().post(new ShareSuccessEvent());
    }

    @Override
    public void share(Activity context, String text, String title, String url, String image)
    {
        // The "smsto:" URI has no number after the colon, so the user picks the recipient in the
        // composer.
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        // Parts are joined with no separator: text "a", title "b", url "c" give "abc".
        sendIntent.putExtra("sms_body", text + title + url);
        sendIntent.putExtra("forwarded_message", true);
        sendIntent.putExtra("exit_on_sent", true);
        context.startActivityForResult(sendIntent, REQUEST_CODE);
    }

    @Override
    public boolean isAvailable(Activity context)
    {
        return true;
    }

    @Override
    public String getEventId()
    {
        // Callers of getEventId must accept null for this platform.
        return null;
    }

    @Override
    public String getPlatformName(Context context)
    {
        return "短信";
    }

}
