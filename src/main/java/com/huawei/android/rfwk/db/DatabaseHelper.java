/*
 * ORMLite open helper that installs a prebuilt SQLite file. On construction it checks whether the
 * file at DATABASE_PATH + DATABASE_NAME exists and has the current version; if not, it copies the
 * asset of the same name over it. The expected version comes from the hafw_database_version
 * resource and is also passed to the base class. onCreate and onUpgrade do nothing, so the tables
 * come only from the copied file. A true hafw_overwrite_database resource forces a fresh copy on
 * every construction.
 */
package com.huawei.android.rfwk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.huawei.android.rfwk.Config;
import com.huawei.android.rfwk.utils.Log;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	private final String TAG = this.getClass().getSimpleName();

	/**
	 * Folder prefix joined to DATABASE_NAME by plain concatenation, so it must end with a
	 * separator, e.g. "/data/data/pkg/databases/" + "app.db".
	 */
	private String DATABASE_PATH;

	private String DATABASE_NAME;

	private static String OVERWRITE_DATABASE = "hafw_overwrite_database";

	private static String DB_VERSION = "hafw_database_version"; 

	private final Context mContext;

	public DatabaseHelper(final Context context, final String _databaseName, final String _databasePath) {
		// A missing version resource throws IllegalStateException and a non-numeric one throws
		// NumberFormatException, both before any field is set.
		super(context, _databaseName, null, Config.getIntFromResource(context, DB_VERSION) );
		this.DATABASE_NAME = _databaseName;
		this.DATABASE_PATH = _databasePath;
		this.mContext = context;
		try {
			// Runs inside the constructor, so getting this helper is what installs or refreshes
			// the database file.
			createDataBase();
		} catch (final IOException ex){
			Log.e(TAG,String.format("Unable to create database. ex: %s",ex.getMessage()));
			throw new Error("Unable to create database");
		}
		Log.i(TAG, String.format("DatabaseHelper created..."));
	}

	@Override
	public void onCreate(final SQLiteDatabase db, final ConnectionSource connectionSource) {

	}

	@Override
	public void onUpgrade(final SQLiteDatabase db, final ConnectionSource connectionSource,	final int oldVersion, final int newVersion) {
		// Nothing to do here for now
	}

	@Override
	public void close() {
		super.close();
	}

	/*
    Creates an empty database on the system and rewrites it with your own database.
	 */
	public void createDataBase() throws IOException{
		Log.i(TAG,String.format("Serving createDataBase..."));
		final long startTime = System.currentTimeMillis();

		boolean dbExist;
		final boolean overwriteDatabase = Config.getBooleanFromResource(mContext, OVERWRITE_DATABASE);
		if (overwriteDatabase){
			dbExist=false;
		}
		else{
			dbExist = checkDataBase();
		}

		// For an existing file, only its stored version is compared. For example, a file at
		// version 2 with resource version 3 is overwritten, while equal versions leave the file
		// untouched even if the asset has changed.
		if(dbExist){
			final SQLiteDatabase checkDB = SQLiteDatabase.openDatabase(DATABASE_PATH + DATABASE_NAME, null,
					SQLiteDatabase.NO_LOCALIZED_COLLATORS + SQLiteDatabase.OPEN_READONLY);
			// The version is read once and the handle closed before the file may be overwritten.
			final int checkVersion = checkDB.getVersion();
			checkDB.close();
			Log.i(TAG,String.format("Database %s already exists with version %s",DATABASE_NAME,checkVersion));

			if ( checkVersion != Config.getIntFromResource(mContext, DB_VERSION) ){
				try {
					copyDataBase();
					Log.i(TAG,String.format("Database %s already updated to version %s",DATABASE_NAME,Config.getIntFromResource(mContext, DB_VERSION)));
				} catch (final IOException e) {
					throw new Error("Error copying database: " + e.getMessage() );
				}
			}
			else{
				Log.i(TAG,String.format("NO CHANGES on Database %s with version %s",DATABASE_NAME,checkVersion));	
			}
		}
		else{
			Log.i(TAG,String.format("Database %s does not exists we will create it.",DATABASE_NAME));
			// Opening through the base helper creates an empty database under this name before the
			// asset is copied over DATABASE_PATH + DATABASE_NAME.
			this.getReadableDatabase();
			try {
				copyDataBase();
				Log.i(TAG,String.format("Database %s created wit version %s",DATABASE_NAME,getReadableDatabase().getVersion()));
			} catch (final IOException e) {
				throw new Error("Error copying database: " + e.getMessage() );
			}
		}

		final long finishTime = (System.currentTimeMillis()-startTime);
		Log.i(TAG, String.format("Served createDataBase in %d ms.",finishTime));

	}

	/*
    Check if the database already exists to avoid re-copying the file each time you open the application.
	@return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase(){
		// Any SQLiteException from the read-only open counts as "no database", so the caller then
		// copies the asset over the path.
		SQLiteDatabase checkDB = null;
		try{
			final String myPath = DATABASE_PATH + DATABASE_NAME;
			checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS+SQLiteDatabase.OPEN_READONLY);
		}
		catch(final SQLiteException ex){
			Log.i(TAG,String.format("Database does't exist yet. ex: %s", ex.getMessage()));
		}

		if(checkDB != null){
			checkDB.close();
		}
		return checkDB == null ? false : true;
	}

	/*
    Copies your database from your local assets-folder to the just created empty database in the system folder, from where it can be accessed and handled. 
    This is done by transferring bytestream.
	 */
	private void copyDataBase() throws IOException{
		Log.i(TAG,String.format("Serving copyDataBase..."));
		final long startTime = System.currentTimeMillis();

		// The asset must have exactly the database's name; a missing asset throws IOException,
		// which both callers turn into an Error.
		final InputStream myInput = mContext.getAssets().open(DATABASE_NAME);

		final String outFileName = DATABASE_PATH + DATABASE_NAME;

		final OutputStream myOutput = new FileOutputStream(outFileName);

		// Copies in 1024-byte chunks until read returns -1 at the end of the stream; a 2500-byte
		// asset takes writes of 1024, 1024 and 452 bytes.
		final byte[] buffer = new byte[1024];
		int length;
		while ((length = myInput.read(buffer))>0){
			myOutput.write(buffer, 0, length);
		}

		myOutput.flush();
		myOutput.close();
		myInput.close();

		final long finishTime = (System.currentTimeMillis()-startTime);
		Log.i(TAG, String.format("Served copyDataBase in %d ms.",finishTime));
	}

	public void deleteDataBase(){
		// Deletes by name through the Context, which resolves to the platform database folder
		// rather than DATABASE_PATH; the two match only when the path resource points at that
		// folder.
		mContext.deleteDatabase(DATABASE_NAME);
	}
}
