/*
 * Adds a badge ImageView as a sibling of the target in the target's parent and records it in a map
 * keyed by the target, so a later add or remove can find and take out the previous badge. With a
 * RelativeLayout parent the badge is pinned to the target's top and right edges. With any other
 * parent it is inserted just after the target and placed by that parent's own rules.
 */
package com.duowan.rtquiz;

import java.util.Map;
import java.util.WeakHashMap;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Puts a small badge image over the top-right corner of an ImageView, inside the ImageView's
 * parent. The badge is the target's width / widthDivisor by its height / heightDivisor.
 */
public class ImageOverlayUtils {

	private static final Map<ImageView, ImageView> overlays = new WeakHashMap<ImageView, ImageView>();

	public static ImageView addImageOverlay(Context context, ImageView target, int widthDivisor, int heightDivisor, int drawableRes) {
		// Removing first keeps one badge per target when this is called again.
		removeImageOverlay(target);
		ViewGroup parent = (ViewGroup) target.getParent();
		if (parent == null) {
			return null;
		}
		ViewGroup.LayoutParams tlp = target.getLayoutParams();
		// Before layout the view's size is 0, so the layout params are used instead; wrap_content
		// or match_parent there are negative and fall through to wrap_content below.
		int w = target.getWidth() > 0 ? target.getWidth() : (tlp != null ? tlp.width : 0);
		int h = target.getHeight() > 0 ? target.getHeight() : (tlp != null ? tlp.height : 0);
		// Uses integer division: a 200 x 90 target with divisors 4 and 2 gives a 50 x 45 badge.
		w = w > 0 ? w / widthDivisor : ViewGroup.LayoutParams.WRAP_CONTENT;
		h = h > 0 ? h / heightDivisor : ViewGroup.LayoutParams.WRAP_CONTENT;

		ImageView overlay = new ImageView(context);
		overlay.setImageResource(drawableRes);
		overlay.setScaleType(ImageView.ScaleType.FIT_CENTER);
		if (parent instanceof RelativeLayout) {
			// RelativeLayout rules refer to their anchor by id, so a target without one gets a
			// generated id first.
			if (target.getId() == ImageView.NO_ID) {
				target.setId(ImageView.generateViewId());
			}
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, h);
			lp.addRule(RelativeLayout.ALIGN_TOP, target.getId());
			lp.addRule(RelativeLayout.ALIGN_RIGHT, target.getId());
			parent.addView(overlay, lp);
		} else {
			parent.addView(overlay, parent.indexOfChild(target) + 1, new ViewGroup.LayoutParams(w, h));
		}
		overlays.put(target, overlay);
		return overlay;
	}

	public static void removeImageOverlay(ImageView target) {
		ImageView overlay = overlays.remove(target);
		if (overlay != null && overlay.getParent() != null) {
			((ViewGroup) overlay.getParent()).removeView(overlay);
		}
	}
}
