/*
 * The genders that a player's account can carry, with UNKNOWN as the unset choice.
 */
package com.gardevia.android;

/**
 * 用户的性别.
 */
public enum Gender {
	UNKNOWN, MALE, FEMALE
}
