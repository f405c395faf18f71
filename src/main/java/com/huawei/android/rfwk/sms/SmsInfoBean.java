package com.huawei.android.rfwk.sms;

/**
 * A text message to send: the number (access code) it goes to and its text.
 */
public class SmsInfoBean {

	private final String accessCode;
	private final String smsText;

	public SmsInfoBean(final String accessCode, final String smsText) {
		this.accessCode = accessCode;
		this.smsText = smsText;
	}

	public String getAccessCode() {
		return accessCode;
	}

	public String getSmsText() {
		return smsText;
	}
}
