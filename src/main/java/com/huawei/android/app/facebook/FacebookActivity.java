/*
 * Activity that builds its config and an integration object tied to itself when it is constructed;
 * onCreate does only the base Activity setup.
 */
package com.huawei.android.app.facebook;

import android.app.Activity;
import android.os.Bundle;

import com.huawei.android.rfwk.facebookapi.integration.FacebookIntegration;

public class FacebookActivity extends Activity {

	String messageToPost; //Mensagem que será postada

	private FacebookConfig fbConfig = new FacebookConfig();

	/**
	 * Relies on fbConfig being declared above it, because field initializers run in order and
	 * fbConfig would otherwise still be null here.
	 */
	private final FacebookIntegration fbIntegration = new FacebookIntegration(this,fbConfig);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
}
