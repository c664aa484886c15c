/*
 * Shows a round avatar pinned to the bottom centre. Its border colour shows one of four states:
 * normal, correct, wrong or out. The image and a hidden mask share one set of layout params, so
 * they overlap exactly. setRank can add a crown overlay for ranks 1 to 3. setOutState shows the
 * mask and stacks an "OUT" label on top, creating the label only on the first call.
 */
package com.duowan.rtquiz.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.duowan.android.base.util.ViewUtils;
import com.duowan.lolking.R;
import com.duowan.lolking.Styleables;
import com.duowan.rtquiz.ImageOverlayUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AvatarView extends RelativeLayout{
	/**
	 * A static counter shared by every AvatarView. Each avatar image takes the next id, starting
	 * at 1000, so ids differ between instances in the same process.
	 */
	private static int nextViewId = 1000;
	
	private RoundedImageView avatarImage;
	
	//淘汰时显示
	private AvatarNameView outLabel;
	private ImageView outMask;
	
    //排名显示
	private ImageView crownView;
	
	public AvatarView(Context context, int size) {
		super(context);
		setupViews(size);
	}
	
	/**
     * xml内嵌
     */
	public AvatarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Size stays 0 when attrs is null. If it is still 0 after reading the attribute, it falls
		// back to 30dp converted to pixels.
		int size = 0;
		if (attrs != null) {
			TypedArray a = getContext().getTheme()
					.obtainStyledAttributes(attrs, Styleables.AvatarView, 0, 0);
			size = (int) a.getDimension(R.styleable.AvatarView_avatar_size, 30);
			a.recycle();
		}
		if (size == 0) {
			size = ViewUtils.dipToPx(context, 30.0f);
		}
		setupViews(size);
	}
	
	private void setupViews(int size) {
		avatarImage = new RoundedImageView(getContext());
		avatarImage.setId(nextViewId++);
		avatarImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		avatarImage.setBorderWidth(R.dimen.opponet_border);
		avatarImage.setCornerRadius(20.0f);
		avatarImage.setOval(true);
		LayoutParams lp = new LayoutParams(size, size);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		addView(avatarImage, lp);
		
		outMask = new ImageView(getContext());
		outMask.setVisibility(View.INVISIBLE);
		// The mask reuses the image's params so it covers exactly the avatar area. It stays
		// invisible until setOutState.
		addView(outMask, lp);
		
		setNormalState();
	}
	
	public void setCorrectState() {
		avatarImage.setBorderColor(getResources().getColor(R.color.circular_border_correct));
	}
	
	/**
	 * Removes any earlier overlay before adding a new one, so repeated calls don't pile up crowns.
	 * Order 1 or 2 picks the first or second crown, and 3 picks the third. Any other order, such
	 * as 5, only removes the overlay.
	 */
	public void setRank(long order, int width, int height) {
		if (crownView != null) {
			ImageOverlayUtils.removeImageOverlay(avatarImage);
		}
		if (order >= 1 && order <= 3) {
			int res = R.drawable.ic_crown_third;
			if (order == 1) {
				res = R.drawable.ic_crown_first;
			} else if (order == 2){
				res = R.drawable.ic_crown_second;
			}
			crownView = ImageOverlayUtils.addImageOverlay(getContext(), avatarImage, width, height, res);
		}
	}
	
	public void setWrongState() {
		avatarImage.setBorderColor(getResources().getColor(R.color.circular_border_wrong));
	}
	
	public void setNormalState() {
		avatarImage.setBorderColor(getResources().getColor(R.color.circular_border_normal));
	}
	
	/**
	 * The outLabel null check makes this run once. Later calls add no second label or mask.
	 */
	public void setOutState() {
		if (outLabel == null) {
			avatarImage.setBorderColor(getResources().getColor(R.color.circular_border_out));
			outMask.setImageResource(R.drawable.bg_out_mask);
			outMask.setVisibility(View.VISIBLE);
			outLabel = new AvatarNameView(this, getContext());
			outLabel.setText("OUT");
			outLabel.setGravity(Gravity.CENTER);
			outLabel.setTextColor(Color.parseColor("#F9F9F9"));
			outLabel.setTypeface(Typeface.DEFAULT_BOLD);
			outLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
			// The label uses the image's params so its centred text sits over the avatar. The
			// crown is then raised so it stays above the mask and the label.
			addView(outLabel, avatarImage.getLayoutParams());
			if (crownView != null) {
				crownView.bringToFront();
			}
		}
	}
	
	public void setAvatar(String url) {
		ImageLoader.getInstance().displayImage(url, avatarImage);
	}
	
	public void setBorderColor(int color) {
		avatarImage.setBorderColor(color);
	}
	
	public void setBorderWidth(float px) {
		avatarImage.setBorderWidth(px);
	}
}
