/*
 * Handles incoming broadcasts. For package install, added or removed actions, it formats the
 * action name together with the intent's data URI. It then reads the "referrer" string extra and
 * takes its length if the extra is present.
 */
package com.ralritor.turboplusvpn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InstallReferrerReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Describes the package event; the text is built but not used further
		if ("android.intent.action.PACKAGE_INSTALL".equals(action)) {
			new StringBuilder("android.intent.action.PACKAGE_INSTALL:").append(intent.getData()).toString();
		} else if ("android.intent.action.PACKAGE_ADDED".equals(action)) {
			new StringBuilder("android.intent.action.PACKAGE_ADDED:").append(intent.getData()).toString();
		} else if ("android.intent.action.PACKAGE_REMOVED".equals(action)) {
			new StringBuilder("android.intent.action.PACKAGE_REMOVED:").append(intent.getData()).toString();
		}

		// getStringExtra returns null when the intent has no "referrer" extra, which is why the
		// null check is needed.
		String referralUrl = intent.getStringExtra("referrer");

		if (referralUrl != null) {
			referralUrl.length();
		}
	}
}
