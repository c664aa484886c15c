/*
 * Two static final int literals for the transparent and social styles.
 */
package com.duowan.social;

public final class SocialStyleIds {
	public static final int Social_Transparent = 2131230730;
	public static final int social_style = 2131230731;
}
