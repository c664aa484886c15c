package com.duowan.rtquiz;

/**
 * Result of an input check; message says what is wrong when not valid.
 */
public class ValidationResult {

	public boolean valid;
	public String message;

	public ValidationResult(boolean valid, String message) {
		this.valid = valid;
		this.message = message;
	}
}
