/*
 * Holds one xUtils DbManager for the whole process and routes every static save, update, delete
 * and query through it. Each init overload records the database name and opens the manager with
 * x.getDb, but returns early when a manager is already open under the same name; a different name
 * drops the old handle and opens the new one. getFinalDb opens lazily, using
 * CoreConstants.DEFAULT_DB_NAME when no name was set. Most operations print and swallow
 * DbException, while deleteById and findById rethrow it.
 */
package core.db;

import android.text.TextUtils;

import core.util.CoreConstants;

import java.io.File;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 数据库操作
 */
public class CoreDB {

	private static String db_name = "";
	private static DbManager finalDb;
	/**
	 * Shared by the name-based init overloads, so a directory, version or upgrade listener set by
	 * one call stays on it for later calls. Every database opened with this config switches on
	 * write-ahead logging.
	 */
	private static DbManager.DaoConfig daoConfig = new DbManager.DaoConfig().setDbOpenListener(new DbManager.DbOpenListener() {
		@Override
		public void onDbOpened(DbManager db) {
			db.getDatabase().enableWriteAheadLogging();
		}
	});

	public static void init(String db_name) {

		// Example: init("a") then init("a") keeps the first handle; a later init("b") clears it
		// and opens "b".
		if (finalDb != null) {
			if (CoreDB.db_name.equals(db_name)) {
				return;
			} else {
				finalDb = null;
			}
		}

		CoreDB.db_name = db_name;
		daoConfig.setDbName(CoreDB.db_name);
		finalDb = x.getDb(daoConfig);
	}

	public static void init(String filePath,String db_name) {

		if (finalDb != null) {
			if (CoreDB.db_name.equals(db_name)) {
				return;
			} else {
				finalDb = null;
			}
		}

		CoreDB.db_name = db_name;
		daoConfig.setDbName(CoreDB.db_name).setDbDir(new File(filePath));
		finalDb = x.getDb(daoConfig);
	}

	public static void init(String db_name, int version, DbManager.DbUpgradeListener dbUpdateListener) {

		if (finalDb != null) {
			if (CoreDB.db_name.equals(db_name)) {
				return;
			} else {
				finalDb = null;
			}
		}

		CoreDB.db_name = db_name;
		daoConfig.setDbName(CoreDB.db_name).setDbVersion(version).setDbUpgradeListener(dbUpdateListener);
		finalDb = x.getDb(daoConfig);
	}

	public static void init(String filePath,String db_name, int version, DbManager.DbUpgradeListener dbUpdateListener) {

		if (finalDb != null) {
			if (CoreDB.db_name.equals(db_name)) {
				return;
			} else {
				finalDb = null;
			}
		}

		CoreDB.db_name = db_name;
		daoConfig.setDbDir(new File(filePath)).setDbName(CoreDB.db_name).setDbVersion(version)
				.setDbUpgradeListener(dbUpdateListener);
		finalDb = x.getDb(daoConfig);
	}


	/**
	 * Opens with the caller's config, not the shared one, and compares against that config's name.
	 */
	public static void init(DbManager.DaoConfig daoConfig) {

		if (finalDb != null) {
			if (CoreDB.db_name.equals(daoConfig.getDbName())) {
				return;
			} else {
				finalDb = null;
			}
		}

		CoreDB.db_name = daoConfig.getDbName();
		finalDb = x.getDb(daoConfig);
	}


	/**
	 * On first use the name is still empty, so it becomes the default before opening.
	 */
	public static DbManager getFinalDb() {
		if (finalDb == null) {
			if (TextUtils.isEmpty(CoreDB.db_name)) {
				CoreDB.db_name = CoreConstants.DEFAULT_DB_NAME;
			}
			init(CoreDB.db_name);
		}
		return finalDb;
	}

	public static void save(Object entity) {
		try {
			getFinalDb().save(entity);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns false when saving throws, as well as when the library itself reports false.
	 */
	public static boolean saveBindId(Object entity) {
		boolean saveBindingId = false;
		try {
			saveBindingId = getFinalDb().saveBindingId(entity);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return saveBindingId;
	}

	public static void update(Object entity) {
		try {
			getFinalDb().update(entity);
		} catch (DbException e) {
			e.printStackTrace();
		}

	}

	public static void update(Object entity, String strWhere) {
		try {
			getFinalDb().update(entity, strWhere);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static void delete(Object entity) {
		try {
			getFinalDb().delete(entity);
		} catch (DbException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Unlike save or update, the exception is printed and then reaches the caller.
	 */
	public static void deleteById(Class<?> clazz, Object idValue) throws DbException {
		try {
			getFinalDb().deleteById(clazz, idValue);
		} catch (DbException e) {
			e.printStackTrace();
			throw e;
		}

	}

	public static void dropTable(Class<?> clazz) {
		try {
			getFinalDb().dropTable(clazz);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static void dropDb() {
		try {
			getFinalDb().dropDb();
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static <T> T findById(Class<T> clazz, Object idValue) throws DbException {
		T findById = null;
		try {
			findById = getFinalDb().findById(clazz, idValue);
		} catch (DbException e) {
			e.printStackTrace();
			throw e;
		}
		return findById;
	}

	/**
	 * Returns null, not an empty list, when the query throws.
	 */
	public static <T> List<T> findAll(Class<T> clazz) {
		List<T> all = null;
		try {
			all = getFinalDb().findAll(clazz);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return all;
	}

	/**
	 * Once a manager is open, reports the name held by its own config rather than the cached
	 * field.
	 */
	public static String getDb_name() {
		return finalDb == null ? db_name : finalDb.getDaoConfig().getDbName();
	}
}
