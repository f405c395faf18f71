/*
 * Checks that the database is usable by reading the settings row with id 1 through the data layer.
 * Any exception, or a null result, counts as not ready.
 */
package com.huawei.android.voicerace.db;

import com.huawei.android.rfwk.db.DataBaseChecker;
import com.huawei.android.voicerace.database.DataLayer;
import com.huawei.android.voicerace.database.pojo.Settings;

public class HAFW_DatabaseChecker extends DataBaseChecker {

	@Override
	public boolean checkingQuery() {
		boolean lookForSettings = false;
		try {
			Settings check = DataLayer.getInstance().getSettings(1);
			if (check != null) {
				lookForSettings = true;
			}
		} catch (Exception e) {
			//Do nothing...
		}
		return lookForSettings;
	}

}
