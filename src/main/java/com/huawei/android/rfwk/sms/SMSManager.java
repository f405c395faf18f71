/*
 * Sends a request as a text message through the platform's default SMS manager, with the number
 * and text taken from an SmsInfoBean.
 */
package com.huawei.android.rfwk.sms;

import android.content.Context;
import android.telephony.SmsManager;

import com.huawei.android.rfwk.utils.Log;

public class SMSManager {

	public static final int SMS_SUBSCRIBE_REQUEST = 0;
	public static final int SMS_UNSUBSCRIBE_REQUEST = 1;

	public static final String SENT = "SMS_SENT";
	public static final String DELIVERED = "SMS_DELIVERED";

	private final String TAG = getClass().getSimpleName();
	private Context context;

	public SMSManager(Context context) {
		this.context = context;
	}

	public boolean sendRequest(SmsInfoBean sms) {
		boolean smsRequestResult = false;
		SmsManager sm = SmsManager.getDefault();
		// The two PendingIntent arguments are null, so no broadcast reports the send or delivery
		// result, and the null service center uses the default.
		sm.sendTextMessage(sms.getAccessCode(), null, sms.getSmsText(), null, null);
		Log.d(TAG, String.format("SMS sent: %s", sms));
		return smsRequestResult;
	}
}
