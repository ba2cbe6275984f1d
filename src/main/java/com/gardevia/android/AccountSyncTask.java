/*
 * A timer task that, once it fires on the timer's thread, has its LSGAAccount send its account
 * info.
 */
package com.gardevia.android;

import java.util.TimerTask;

/**
 * 延时发送账户信息.
 */
class AccountSyncTask extends TimerTask {
	private final LSGAAccount account;

	AccountSyncTask(LSGAAccount account) {
		this.account = account;
	}

	@Override
	public void run() {
		account.sendAccountInfo();
	}
}
