/*
 * Validates nickname and password text, trimming it first and treating null as empty; each result
 * carries a validity flag and, on failure, a message.
 */
package com.duowan.rtquiz;

/**
 * Checks of profile input; same 1 to 20 characters after trimming as the login form.
 */
public class InputValidator {

	public static ValidationResult validateNickname(CharSequence nick) {
		String s = nick == null ? "" : nick.toString().trim();
		if (s.length() == 0) {
			return new ValidationResult(false, "昵称不能为空");
		}
		// Length counts UTF-16 chars after trimming, so "  abc  " counts as 3, and 21 chars fail.
		if (s.length() > 20) {
			return new ValidationResult(false, "昵称不能超过20个字");
		}
		return new ValidationResult(true, null);
	}

	public static ValidationResult validatePassword(CharSequence pwd) {
		String s = pwd == null ? "" : pwd.toString().trim();
		if (s.length() < 1 || s.length() > 20) {
			return new ValidationResult(false, "密码长度应为1到20个字符");
		}
		return new ValidationResult(true, null);
	}
}
