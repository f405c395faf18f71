/*
 * Startup database check: the database counts as valid only when the user with id 1 loads and
 * reports id 1. Any exception, including a null user when the row is missing, gives false.
 */
package com.huawei.android.app;

import com.huawei.android.app.database.DataLayer;
import com.huawei.android.rfwk.db.DataBaseChecker;
import com.huawei.android.rfwk.db.pojo.User;

public class HAFW_DatabaseChecker extends DataBaseChecker{

	@Override
	public boolean checkingQuery() {
		boolean ok=false;
		try{
			final User u = DataLayer.getInstance().getDeviceUser();
			if (u.getId() == 1){
				ok=true;
			}
		}
		catch (final Exception ex){ 

		}
		return ok;
	}
}
