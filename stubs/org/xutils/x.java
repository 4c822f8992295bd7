// Stand-in for xUtils3's org.xutils.x: the static entry (Ext.init/setDebug, getDb, view(), image()).
package org.xutils;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

public final class x {
    private static final Map<String, DbManager> DBS = new HashMap<String, DbManager>();

    private x() {
    }

    public static ViewInjector view() {
        return ViewInjector.INSTANCE;
    }

    public static ImageManager image() {
        return ImageManager.INSTANCE;
    }

    /** Opens (once per name) the SQLite database the config names, upgrading its version as the config asks. */
    public static synchronized DbManager getDb(DbManager.DaoConfig config) {
        DbManager manager = DBS.get(config.getDbName());
        if (manager == null) {
            final SQLiteDatabase db = Ext.app.openOrCreateDatabase(config.getDbName(), 0, null);
            manager = new DbManager() {
                @Override
                public SQLiteDatabase getDatabase() {
                    return db;
                }
            };
            int old = db.getVersion();
            if (old != config.getDbVersion()) {
                // Unlike xUtils3, which drops all tables when the version changes without an
                // upgrade listener, this stub then only sets the new version.
                if (old != 0 && config.getDbUpgradeListener() != null) {
                    config.getDbUpgradeListener().onUpgrade(manager, old, config.getDbVersion());
                }
                db.setVersion(config.getDbVersion());
            }
            if (config.getDbOpenListener() != null) {
                config.getDbOpenListener().onDbOpened(manager);
            }
            DBS.put(config.getDbName(), manager);
        }
        return manager;
    }

    public static class Ext {
        static Application app;
        static boolean debug;

        public static void init(Application app) {
            Ext.app = app;
        }

        public static void setDebug(boolean debug) {
            Ext.debug = debug;
        }
    }
}
