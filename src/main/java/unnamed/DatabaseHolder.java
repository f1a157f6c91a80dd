/*
 * Singleton, built when the class loads, that opens the app database through the application
 * instance and keeps its DAO.
 */
package unnamed;

import com.fm.radio.live.FmApp;
import com.fm.radio.live.db.FmDB;

public final class DatabaseHolder {
    public final static DatabaseHolder INSTANCE = new DatabaseHolder();
    public AppDao dao;

    public DatabaseHolder() {
        final FmDB instance = FmDB.getInstance(FmApp.instance);
        dao = instance.appDao();
    }
}
