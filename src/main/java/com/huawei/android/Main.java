/*
 * Startup activity that runs the application setup and closes itself if the database check failed.
 * Otherwise it loads the user stored with id 1, overwrites its dn field, saves it back, reloads it
 * and shows the reloaded dn in the testText view. The helper factory and the DataLayer singleton
 * are shared static state, so the update and the reload use the same helper. The second load shows
 * what the database returns after the update, not the object that was changed.
 */
package com.huawei.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.huawei.android.app.HuaweiAndroidApplication;
import com.huawei.android.app.database.DataLayer;
import com.huawei.android.rfwk.db.SqliteOpenHelperFactory;
import com.huawei.android.rfwk.db.pojo.User;
import com.huawei.android.rfwk.utils.Log;

public class Main extends Activity {

	private final String TAG = getClass().getSimpleName();

	/** Called when the activity is first created. */
	@Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        // activar codigo java
        final HuaweiAndroidApplication app = new HuaweiAndroidApplication(this.getApplicationContext());
        // Without a checked database there is no device user to show.
        if (!app.isDatabaseOk()) {
            finish();
            return;
        }
        
        final DataLayer dl = DataLayer.getInstance();
        dl.getDeviceUser();
        SqliteOpenHelperFactory.setContext(this.getApplicationContext());
        
        User u = dl.getDeviceUser();
        Log.i(TAG, String.format("Loaded user: %s...", u));

        u.setDn("wh0g3...001");
        dl.updateDeviceUser(u);

        u = dl.getDeviceUser();
        Log.i(TAG, String.format("Loaded user: %s...", u));

        final TextView tv = (TextView) this.findViewById(R.id.testText);
        tv.setText(u.getDn());
        
    }
}
