/*
 * Collects share parameters through chained setters, each of which returns the builder. start()
 * packs the parameters as extras into an Intent for SocialActivity and launches it from the
 * activity given to the constructor. Unset strings are sent as null extras. The name, add-view and
 * custom extras are sent only when their gate value is set, so setting those values alone has no
 * effect.
 */
package com.duowan.social;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

public class ShareBuilder {
	private Activity activity;
	private String shareTitle;
	private String shareContent;
	private String shareUrl;
	private String imageUrl;
	private String customImage;
	private String customText;
	private int customMode;
	private String customUri;
	private String name;
	private int addViewId;
	private String addViewIntent;
	private String socialTitle;
	private boolean showToast;

	/**
	 * A nonzero mode is what makes start() send the custom image, text and URI; with 0 those
	 * values are dropped.
	 */
	public ShareBuilder setCustomMode(int customMode) {
		this.customMode = customMode;
		return this;
	}

	public ShareBuilder setName(String name) {
		this.name = name;
		return this;
	}

	public ShareBuilder setShowToast(boolean showToast) {
		this.showToast = showToast;
		return this;
	}

	public void start() {
		Intent completeIntent = new Intent(activity, SocialActivity.class);
		completeIntent.putExtra("com.duowan.social.args.share_tile", shareTitle);
		completeIntent.putExtra("com.duowan.social.args.share_content", shareContent);
		completeIntent.putExtra("com.duowan.social.args.share_url", shareUrl);
		completeIntent.putExtra("com.duowan.social.args.image_url", imageUrl);
		completeIntent.putExtra("com.duowan.social.args.social_toast", showToast);
		// An empty or null name adds no extra at all, unlike the other strings, which are sent
		// even when null.
		if (!TextUtils.isEmpty(name)) {
			completeIntent.putExtra("com.duowan.social.args.name", name);
		}
		// The add-view intent string travels only with a nonzero view id, so it needs setAddViewId
		// as well.
		if (addViewId != 0) {
			completeIntent.putExtra("com.duowan.social.args.social_add_view", addViewId);
			completeIntent.putExtra("com.duowan.social.args.social_add_view_intent", addViewIntent);
		}
		if (customMode != 0) {
			completeIntent.putExtra("com.duowan.social.args.custom_img", customImage);
			completeIntent.putExtra("com.duowan.social.args.custom_txt", customText);
			completeIntent.putExtra("com.duowan.social.args.custom_uri", customUri);
		}
		completeIntent.putExtra("com.duowan.social.args.social_title", socialTitle);
		// Sent as the fixed value 1 on every launch; the builder has no setter for it.
		completeIntent.putExtra("com.duowan.social.args.social_more_type", 1);
		// Launches from the constructor's activity, which must therefore be non-null.
		activity.startActivity(completeIntent);
	}

	public ShareBuilder setAddViewId(int viewId) {
		this.addViewId = viewId;
		return this;
	}

	public ShareBuilder setSocialTitle(String socialTitle) {
		this.socialTitle = socialTitle;
		return this;
	}

	public ShareBuilder setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
		return this;
	}

	public ShareBuilder setShareContent(String shareContent) {
		this.shareContent = shareContent;
		return this;
	}

	public ShareBuilder setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
		return this;
	}

	public ShareBuilder setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
		return this;
	}

	public ShareBuilder setCustomImage(String imagePath) {
		customImage = imagePath;
		return this;
	}

	public ShareBuilder setCustomText(String txt) {
		customText = txt;
		return this;
	}

	public ShareBuilder setCustomUri(String uri) {
		customUri = uri;
		return this;
	}

	public ShareBuilder(Activity activity) {
		this.activity = activity;
	}

	public ShareBuilder setAddViewIntent(String addViewIntent) {
		this.addViewIntent = addViewIntent;
		return this;
	}
}
