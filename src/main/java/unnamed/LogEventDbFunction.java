/*
 * One LogEventStore transaction callback whose type field picks the behaviour. Type 0 receives a
 * SQLiteDatabase, empties the dropped-event table and stamps the metrics upload time from the
 * store's clock. Any other type receives a Cursor and records each row as dropped: MESSAGE_TOO_OLD
 * for type 1 and MAX_RETRIES_REACHED for every other value. Every branch returns null.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class LogEventDbFunction implements LogEventStore.Transaction {
  public final LogEventStore store;
  public final int type;

  public LogEventDbFunction(final LogEventStore _store, final int _type) {
    this.type = _type;
    this.store = _store;
  }

  @Override public final Object apply(final Object input) {
    LogEventStore logEventStore;
    Cursor cursor;
    switch (this.type) {
    case 0:
      logEventStore = this.store;
      SQLiteDatabase db = ((SQLiteDatabase)input);
      db.compileStatement("DELETE FROM log_event_dropped").execute();
      // The clock's current millisecond value is concatenated straight into the UPDATE text.
      db.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + logEventStore.clock.now()).execute();
      return null;
    case 1:
      logEventStore = this.store;
      cursor = ((Cursor)input);
      // Integer column 0 and string column 1 of each row are passed to recordDropped as they
      // stand; an empty cursor records nothing.
      while (cursor.moveToNext()) {
        final int acc = cursor.getInt(0);
        final String payload = cursor.getString(1);
        logEventStore.recordDropped(acc, LogEvents.DropReason.MESSAGE_TOO_OLD, payload);
      }
      return null;
    default:
      logEventStore = this.store;
      cursor = ((Cursor)input);
      while (cursor.moveToNext()) {
        final int acc = cursor.getInt(0);
        final String payload = cursor.getString(1);
        logEventStore.recordDropped(acc, LogEvents.DropReason.MAX_RETRIES_REACHED, payload);
 }

      return null;
    }
  }
}
