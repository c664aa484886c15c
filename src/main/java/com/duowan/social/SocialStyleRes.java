/*
 * Holder for style resource ids; it declares none.
 */
package com.duowan.social;

public final class SocialStyleRes {
}
