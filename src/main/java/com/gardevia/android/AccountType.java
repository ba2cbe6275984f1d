/*
 * Two account types, each bound to a fixed int index: 0 and 1.
 */
package com.gardevia.android;

/**
 * 账户的类型.
 */
public enum AccountType {
	ANONYMOUS(0), REGISTERED(1);

	private final int index;

	AccountType(int index) {
		this.index = index;
	}

	public int index() {
		return index;
	}
}
