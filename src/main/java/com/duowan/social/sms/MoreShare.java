/*
 * Shares text through the system chooser of ACTION_SEND targets. The share starts the chooser
 * under REQUEST_CODE, and onActivityResult posts a ShareSuccessEvent on the EventBus whatever
 * comes back.
 */
package com.duowan.social.sms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.duowan.social.ShareSuccessEvent;
import com.duowan.social.SharePlatform;

import de.greenrobot.event.EventBus;

/**
 * 
 * 文件描述 更多分享（系统分享）
 */
public class MoreShare extends SharePlatform
{

    public MoreShare(Activity context)
    {
        super(context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Like SmsShare: any result counts as shared, since the chooser reports no outcome.
        EventBus.getDefault().post(new ShareSuccessEvent());
    }

    @Override
    public void share(Activity context, String text, String title, String url, String image)
    {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, text);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text + title + url);
        // The chooser's title is this platform's name.
        context.startActivityForResult(Intent.createChooser(sendIntent, getPlatformName(context)), REQUEST_CODE);
    }

    @Override
    public boolean isAvailable(Activity context)
    {
        // Always true, since the system chooser depends on no particular installed app.
        return true;
    }

    @Override
    public String getEventId()
    {
        return null;
    }

    @Override
    public String getPlatformName(Context context)
    {
        return "更多";
    }

}
