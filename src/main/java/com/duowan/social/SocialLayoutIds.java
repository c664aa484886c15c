/*
 * One static final int literal named for the social activity layout.
 */
package com.duowan.social;

public final class SocialLayoutIds {
	public static final int social_activity = 2130903097;
}
