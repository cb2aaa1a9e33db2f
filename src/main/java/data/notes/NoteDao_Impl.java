/*
 * Stores and reads notes through Room: the constructor builds three statement adapters that hold
 * the INSERT, DELETE and UPDATE SQL and bind a Note's fields to positional parameters. insert,
 * delete and update each run their adapter's statement inside a transaction that commits only if
 * every step before setTransactionSuccessful succeeds. Strings and the date are bound as NULL when
 * absent, and the date is stored as epoch milliseconds. getAll hands a pooled query to
 * NoteQueryCallable, which turns the rows back into notes for the returned LiveData.
 */
package data.notes;

import androidx.lifecycle.LiveData;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.framework.FrameworkSQLiteStatement;

import app.notes.Note;

import java.util.Date;
import java.util.List;

@SuppressWarnings("unchecked")
public final class NoteDao_Impl implements NoteDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<Note> __insertionAdapterOfNote;

  public final EntityDeletionOrUpdateAdapter<Note> __deletionAdapterOfNote;

  public final EntityDeletionOrUpdateAdapter<Note> __updateAdapterOfNote;

  public NoteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNote = new EntityInsertionAdapter<Note>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a uid of 0 into NULL, so an unsaved note does not write 0 into the uid
        // column; OR IGNORE makes SQLite skip, without error, a row that would break a constraint.
        return "INSERT OR IGNORE INTO `note_table` (`uid`,`note`,`title`,`source_text`,`date`,`ref`,`section_type`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(FrameworkSQLiteStatement stmt, Note value) {
        // Parameter order follows the column list in createQuery, so reordering either one alone
        // misplaces values.
        stmt.mDelegate.bindLong(1, value.uid);
        if (value.note == null) {
          stmt.mDelegate.bindNull(2);
        } else {
          stmt.mDelegate.bindString(2, value.note);
        }
        if (value.title == null) {
          stmt.mDelegate.bindNull(3);
        } else {
          stmt.mDelegate.bindString(3, value.title);
        }
        if (value.sourceText == null) {
          stmt.mDelegate.bindNull(4);
        } else {
          stmt.mDelegate.bindString(4, value.sourceText);
        }

        final Long _tmp;
        // A Date becomes milliseconds since the epoch; a null date skips getTime and binds NULL
        // instead.
        _tmp = value.date == null ? null : value.date.getTime();
        if (_tmp == null) {
          stmt.mDelegate.bindNull(5);
        } else {
          stmt.mDelegate.bindLong(5, _tmp);
        }
        if (value.ref == null) {
          stmt.mDelegate.bindNull(6);
        } else {
          stmt.mDelegate.bindString(6, value.ref);
        }
        // sectionType is a primitive and is always bound, with no null case.
        stmt.mDelegate.bindLong(7, value.sectionType);
      }
    };
    this.__deletionAdapterOfNote = new EntityDeletionOrUpdateAdapter<Note>(__db) {
      @Override
      public String createQuery() {
        // Only the uid identifies the row, so a note whose other fields are stale still deletes
        // the matching row.
        return "DELETE FROM `note_table` WHERE `uid` = ?";
      }

      @Override
      public void bind(FrameworkSQLiteStatement stmt, Note value) {
        stmt.mDelegate.bindLong(1, value.uid);
      }
    };
    this.__updateAdapterOfNote = new EntityDeletionOrUpdateAdapter<Note>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement and throw, which rolls back the
        // enclosing transaction in update.
        return "UPDATE OR ABORT `note_table` SET `uid` = ?,`note` = ?,`title` = ?,`source_text` = ?,`date` = ?,`ref` = ?,`section_type` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(FrameworkSQLiteStatement stmt, Note value) {
        stmt.mDelegate.bindLong(1, value.uid);
        if (value.note == null) {
          stmt.mDelegate.bindNull(2);
        } else {
          stmt.mDelegate.bindString(2, value.note);
        }
        if (value.title == null) {
          stmt.mDelegate.bindNull(3);
        } else {
          stmt.mDelegate.bindString(3, value.title);
        }
        if (value.sourceText == null) {
          stmt.mDelegate.bindNull(4);
        } else {
          stmt.mDelegate.bindString(4, value.sourceText);
        }

        final Long _tmp;
        _tmp = value.date == null ? null : value.date.getTime();
        if (_tmp == null) {
          stmt.mDelegate.bindNull(5);
        } else {
          stmt.mDelegate.bindLong(5, _tmp);
        }
        if (value.ref == null) {
          stmt.mDelegate.bindNull(6);
        } else {
          stmt.mDelegate.bindString(6, value.ref);
        }
        stmt.mDelegate.bindLong(7, value.sectionType);
        // Parameter 8 is the WHERE key and repeats parameter 1, so the uid is written back
        // unchanged; a note whose uid matches no row updates nothing.
        stmt.mDelegate.bindLong(8, value.uid);
      }
    };
  }

  @Override
  public LiveData<List<Note>> getAll() {
    // The query takes no arguments; NoteQueryCallable.finalize later returns this object to
    // RoomSQLiteQuery's shared pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM note_table", 0);
    return __db.createLiveData(new NoteQueryCallable(this, _statement));
  }

  @Override
  public void insert(Note note) {
    // Room throws here when called on the main thread, so callers must run writes on a background
    // thread.
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      FrameworkSQLiteStatement stmt = __insertionAdapterOfNote.acquire();
      try {
        __insertionAdapterOfNote.bind(stmt, note);
        stmt.mDelegate.executeInsert();
      } catch (Throwable e) {
        // On failure the statement is released and the error rethrown; setTransactionSuccessful is
        // then skipped, so endTransaction rolls the insert back.
        __insertionAdapterOfNote.release(stmt);
        throw e;
      }
      // release the shared statement
      if (stmt == __insertionAdapterOfNote.mStmt) {
        // Clearing the lock frees the adapter's shared statement for the next acquire; a statement
        // that is not the shared one is not touched.
        __insertionAdapterOfNote.mLock.set(false);
      }
      // Must come after the insert succeeds and before endTransaction, which commits only when
      // this flag is set.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Note note) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      FrameworkSQLiteStatement stmt = __deletionAdapterOfNote.acquire();
      try {
        __deletionAdapterOfNote.bind(stmt, note);
        // Deleting a uid that no row has affects zero rows and raises no error.
        stmt.executeUpdateDelete();
      } catch (Throwable e) {
        __deletionAdapterOfNote.release(stmt);
        throw e;
      }
      // release the shared statement
      if (stmt == __deletionAdapterOfNote.mStmt) {
        __deletionAdapterOfNote.mLock.set(false);
      }
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Note... notes) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      FrameworkSQLiteStatement stmt = __updateAdapterOfNote.acquire();
      try {
        // The one statement is rebound for each note; an empty array executes nothing and still
        // commits, while a throw on any note rolls back all updates made in this call.
        for (Note note : notes) {
          __updateAdapterOfNote.bind(stmt, note);
          stmt.executeUpdateDelete();
        }
      } finally {
        // Unlike insert and delete, the statement is released whether or not execution throws.
        __updateAdapterOfNote.release(stmt);
      }
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
