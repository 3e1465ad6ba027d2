/*
 * Callback receiving the changed phone number as a single String.
 */
package com.veltavel.chinlab.listener;

public interface PhoneNumberListener {
	 void onPhoneNumberChanged(String phoneNumber);
}
