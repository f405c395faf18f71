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

/**
 * Serves a prebuilt database shipped in the assets under the same name, copying it to
 * DATABASE_PATH when it is absent, when its stored version differs from the configured one, or
 * when the overwrite flag is set.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	/*
	 * Log tag defined here
	 */
	private final String TAG = this.getClass().getSimpleName();
	/* Database options, read from the app resources */
	private static String OVERWRITE_DATABASE = "hafw_overwrite_database";
	private static String DB_VERSION = "hafw_database_version";
	/* Database Parameters */
	private String DATABASE_PATH = null;
	private String DATABASE_NAME = null;
	/* Context */
	private final Context mContext;

	@Override
	public void onCreate(final SQLiteDatabase db, final ConnectionSource connectionSource) {
		// Intentionally empty: the database is copied from the assets.
	}

	@Override
	public void onUpgrade(final SQLiteDatabase db, final ConnectionSource connectionSource,
		final int oldVersion, final int newVersion) {
		// Intentionally empty: a version change is handled by copying the database from the assets.
	}

	@Override
	public void close() {
		super.close();
	}

	/**
	 * Constructor takes and keeps a reference of the passed context in order to access to the
	 * application assets and resources.
	 * 
	 * @param context
	 */
	public DatabaseHelper(final Context context, final String _databaseName, final String _databasePath) {
		// The database version is read from the app resources
		super(context, _databaseName, null, Config.getIntFromResource(context, DB_VERSION));
		DATABASE_NAME = _databaseName;
		DATABASE_PATH = _databasePath;
		mContext = context;
		try {
			createDataBase();
		} catch (final IOException ex) {
			Log.e(TAG, String.format("Unable to create database. ex: %s", ex.getMessage()));
			// Rethrown as an Error, so a failed copy aborts construction and is not caught by
			// catch (Exception).
			throw new Error("Unable to create database");
		}
		Log.i(TAG, String.format("DatabaseHelper created..."));
	}

	/**
	 * Creates a empty database on the system and rewrites it with your own database.
	 */
	public void createDataBase() throws IOException {
		Log.i(TAG, String.format("Serving createDataBase..."));
		final long startTime = System.currentTimeMillis();
		final boolean overwriteDatabase = Config.getBooleanFromResource(mContext, OVERWRITE_DATABASE);
		// With the overwrite flag set, the existence check is skipped, so the asset copy replaces
		// the file on every construction.
		final boolean dbExist = overwriteDatabase ? false : checkDataBase();

		if (dbExist) {
			// Plain concatenation, so DATABASE_PATH must end with a path separator or the name is
			// glued onto the last directory.
			final String myPath = DATABASE_PATH + DATABASE_NAME;
			final SQLiteDatabase checkDB = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.OPEN_READONLY);
			Log.i(TAG, String.format("Database %s already exists with version %s", DATABASE_NAME,
				checkDB.getVersion()));

			// Any version difference, higher or lower, triggers a full copy; local changes to the
			// file are lost.
			if (checkDB.getVersion() != Config.getIntFromResource(mContext, DB_VERSION)) {
				// Version differs from the configured one, so copy database from assets again
				try {
					copyDataBase();
					Log.i(TAG, String.format("Database %s already updated to version %s",
						DATABASE_NAME, checkDB.getVersion()));
				} catch (final IOException e) {
					throw new Error(new StringBuilder("Error copying database: ").append(e.getMessage())
						.toString());
				}
			} else {
				Log.i(TAG, String.format("NO CHANGES on Database %s with version %s", DATABASE_NAME,
					checkDB.getVersion()));
			}
		} else {
			// Database does not exist so copy database from assets
			Log.i(TAG, String.format("Database %s does not exists we will create it.", DATABASE_NAME));
			// Opening through the helper first creates the database file, and onCreate leaves it
			// empty, so the copy below only has to overwrite it.
			this.getReadableDatabase();
			try {
				// Database does not exist so copy database from assets
				copyDataBase();
				Log.i(TAG, String.format("Database %s created wit version %s", DATABASE_NAME,
					this.getReadableDatabase().getVersion()));
			} catch (final IOException e) {
				throw new Error(new StringBuilder("Error copying database: ").append(e.getMessage())
					.toString());
			}
		}
		final long finishTime = System.currentTimeMillis() - startTime;
		Log.i(TAG, String.format("Served createDataBase in %d ms.", finishTime));
	}

	/**
	 * Checks whether the database already exists at the configured path by trying to open it.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase() {
		SQLiteDatabase checkDB = null;
		try {
			final String myPath = DATABASE_PATH + DATABASE_NAME;
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.OPEN_READONLY);

		} catch (final SQLiteException ex) {
			// database doesn't exist yet.
			Log.i(TAG, String.format("Database does't exist yet. ex: %s", ex.getMessage()));
		}
		if (checkDB != null) {
			checkDB.close();
		}

		// True only when the open succeeded; that handle is already closed, so the check holds no
		// connection.
		return checkDB != null ? true : false;
	}

	/**
	 * Copies your database from your local assets-folder to the just created empty database in the
	 * system folder, from where it can be accessed and handled. This is done by transferring
	 * bytestream.
	 * */
	private void copyDataBase() throws IOException {
		Log.i(TAG, String.format("Serving copyDataBase..."));
		final long startTime = System.currentTimeMillis();

		// Open your local db as the input stream
		final InputStream myInput = mContext.getAssets().open(DATABASE_NAME);

		// Path to the just created empty db
		final String outFileName = DATABASE_PATH + DATABASE_NAME;

		// Open the empty db as the output stream
		final OutputStream myOutput = new FileOutputStream(outFileName);

		// transfer bytes from the inputfile to the outputfile
		final byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at the end of the stream and never 0 for a non-empty buffer, so the loop
		// ends only at the end.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();
		final long finishTime = System.currentTimeMillis() - startTime;
		Log.i(TAG, String.format("Served copyDataBase in %d ms.", finishTime));
	}

	/**
	 * Deletes this database through the context.
	 */
	public void deleteDataBase() {
		// The context resolves the name in its own database directory, not in DATABASE_PATH.
		mContext.deleteDatabase(DATABASE_NAME);
	}
}
