/*
 * Stores SecurityEvent records in an SQLite table named security_logs and reads them back newest
 * first. insertEvent adds a row and trims the table to the 1000 newest. queryEvents filters by
 * severity and text and maps each row through readEvent. Both are synchronized on the instance, so
 * reads and writes through one helper do not interleave.
 */
package app.diagnostics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Objects;
import kotlin.text.StringsKt;

public final class SecurityLogDatabase extends SQLiteOpenHelper {

    public SecurityLogDatabase(Context context) {
        // Schema version 1. Raising it runs onUpgrade, which discards all stored events.
        super(context.getApplicationContext(), "security_events.db", (SQLiteDatabase.CursorFactory) null, 1);
    }

    /**
     * Reads columns by name, so the cursor must include every column of security_logs or
     * getColumnIndexOrThrow throws.
     */
    public static SecurityEvent readEvent(Cursor cursor) {
        long j = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
        long j2 = cursor.getLong(cursor.getColumnIndexOrThrow("timestamp"));
        String string = cursor.getString(cursor.getColumnIndexOrThrow("event_type"));
        String string2 = cursor.getString(cursor.getColumnIndexOrThrow("severity"));
        String string3 = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        String string4 = cursor.getString(cursor.getColumnIndexOrThrow("details"));
        String string5 = cursor.getString(cursor.getColumnIndexOrThrow("package_name"));
        // Unknown or missing enum names fall back to defaults
        EventType eventType;
        // valueOf throws both for names not in the enum and for a null string, and either case is
        // caught.
        try {
            eventType = EventType.valueOf(string);
        } catch (Throwable th) {
            eventType = EventType.PROTECTION_ENABLED;
        }
        Severity severity;
        try {
            severity = Severity.valueOf(string2);
        } catch (Throwable th2) {
            severity = Severity.INFO;
        }
        // Title is required: a null value throws here instead of producing an event without one.
        Objects.requireNonNull(string3);
        return new SecurityEvent(j, j2, eventType, severity, string3, string4, string5);
    }

    /**
     * Where-clauses and their bound values are kept in two parallel lists, so each placeholder
     * must be added with its value in the same order. With no severity and no search text, both
     * lists stay empty and null selection and args are passed. The newest limit rows of any kind
     * then come back.
     */
    public final synchronized ArrayList queryEvents(int limit, Severity severity, String search) {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        if (severity != null) {
            arrayList.add("severity = ?");
            arrayList2.add(severity.name());
        }
        if (search != null && !StringsKt.isBlank(search)) {
            // The search text, after StringsKt.trim, is wrapped in % wildcards and bound three times,
            // once for each LIKE placeholder.
            String str2 = "%" + StringsKt.trim((CharSequence) search).toString() + "%";
            arrayList.add("(title LIKE ? OR details LIKE ? OR package_name LIKE ?)");
            arrayList2.add(str2);
            arrayList2.add(str2);
            arrayList2.add(str2);
        }
        ArrayList arrayList3 = new ArrayList();
        // try-with-resources closes the cursor even if readEvent throws.
        try (Cursor cursorQuery = readableDatabase.query("security_logs", null, arrayList.isEmpty() ? null : String.join(" AND ", arrayList), arrayList2.isEmpty() ? null : (String[]) arrayList2.toArray(new String[0]), null, null, "timestamp DESC", String.valueOf(limit))) {
            while (cursorQuery.moveToNext()) {
                arrayList3.add(readEvent(cursorQuery));
            }
        }
        return arrayList3;
    }

    /**
     * The event's eventId is not written; SQLite assigns the id through AUTOINCREMENT.
     */
    public final synchronized void insertEvent(SecurityEvent securityEvent) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("timestamp", Long.valueOf(securityEvent.timestamp));
        contentValues.put("event_type", securityEvent.eventType.name());
        contentValues.put("severity", securityEvent.severity.name());
        contentValues.put("title", securityEvent.title);
        contentValues.put("details", securityEvent.details);
        contentValues.put("package_name", securityEvent.packageName);
        writableDatabase.insert("security_logs", null, contentValues);
        try {
            // Keeps only the 1000 rows with the newest timestamps, so with 1001 rows the oldest
            // one is deleted after the insert.
            writableDatabase.execSQL("DELETE FROM security_logs \nWHERE id NOT IN (\n    SELECT id FROM security_logs \n    ORDER BY timestamp DESC \n    LIMIT 1000\n)");
        } catch (Throwable th) {
            // Trimming old rows is best effort
        }
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onCreate(SQLiteDatabase sQLiteDatabase) {
        sQLiteDatabase.execSQL("CREATE TABLE security_logs (\n    id INTEGER PRIMARY KEY AUTOINCREMENT,\n    timestamp INTEGER NOT NULL,\n    event_type TEXT NOT NULL,\n    severity TEXT NOT NULL,\n    title TEXT NOT NULL,\n    details TEXT,\n    package_name TEXT\n)");
        // These indexes match the timestamp DESC ordering and the severity filter used by
        // queryEvents.
        sQLiteDatabase.execSQL("CREATE INDEX idx_logs_timestamp ON security_logs (timestamp DESC)");
        sQLiteDatabase.execSQL("CREATE INDEX idx_logs_severity ON security_logs (severity)");
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        // Upgrading drops every stored event and recreates an empty table.
        sQLiteDatabase.execSQL("DROP TABLE IF EXISTS security_logs");
        onCreate(sQLiteDatabase);
    }
}
