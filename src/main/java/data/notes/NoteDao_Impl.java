package data.notes;

import androidx.lifecycle.LiveData;

import b.q.i;
import b.q.k;
import b.s.a.f.f;

import app.notes.Note;

import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings("unchecked")
public final class NoteDao_Impl implements NoteDao {
  public final i __db;

  public final b.q.c_2<Note> __insertionAdapterOfNote;

  public final b.q.b_2<Note> __deletionAdapterOfNote;

  public final b.q.b_2<Note> __updateAdapterOfNote;

  public NoteDao_Impl(i __db) {
    this.__db = __db;
    this.__insertionAdapterOfNote = new b.q.c_2<Note>(__db) {
      @Override
      public String b() {
        // nullif turns a uid of 0 into NULL. OR IGNORE drops a row that breaks a constraint
        // instead of throwing.
        return "INSERT OR IGNORE INTO `note_table` (`uid`,`note`,`title`,`source_text`,`date`,`ref`,`section_type`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void d(f stmt, Note value) {
        stmt.b.bindLong(1, value.uid);
        if (value.note == null) {
          stmt.b.bindNull(2);
        } else {
          stmt.b.bindString(2, value.note);
        }
        if (value.title == null) {
          stmt.b.bindNull(3);
        } else {
          stmt.b.bindString(3, value.title);
        }
        if (value.sourceText == null) {
          stmt.b.bindNull(4);
        } else {
          stmt.b.bindString(4, value.sourceText);
        }

        final Long _tmp;
        // Dates are stored as epoch milliseconds, e.g. new Date(0) is stored as 0. A null date
        // binds NULL.
        _tmp = value.date == null ? null : value.date.getTime();
        if (_tmp == null) {
          stmt.b.bindNull(5);
        } else {
          stmt.b.bindLong(5, _tmp);
        }
        if (value.ref == null) {
          stmt.b.bindNull(6);
        } else {
          stmt.b.bindString(6, value.ref);
        }
        stmt.b.bindLong(7, value.sectionType);
      }
    };
    this.__deletionAdapterOfNote = new b.q.b_2<Note>(__db) {
      @Override
      public String b() {
        return "DELETE FROM `note_table` WHERE `uid` = ?";
      }

      @Override
      public void d(f stmt, Note value) {
        stmt.b.bindLong(1, value.uid);
      }
    };
    this.__updateAdapterOfNote = new b.q.b_2<Note>(__db) {
      @Override
      public String b() {
        // OR ABORT makes a constraint failure throw. The uid is written back to itself and also
        // used in the WHERE clause.
        return "UPDATE OR ABORT `note_table` SET `uid` = ?,`note` = ?,`title` = ?,`source_text` = ?,`date` = ?,`ref` = ?,`section_type` = ? WHERE `uid` = ?";
      }

      @Override
      public void d(f stmt, Note value) {
        stmt.b.bindLong(1, value.uid);
        if (value.note == null) {
          stmt.b.bindNull(2);
        } else {
          stmt.b.bindString(2, value.note);
        }
        if (value.title == null) {
          stmt.b.bindNull(3);
        } else {
          stmt.b.bindString(3, value.title);
        }
        if (value.sourceText == null) {
          stmt.b.bindNull(4);
        } else {
          stmt.b.bindString(4, value.sourceText);
        }

        final Long _tmp;
        _tmp = value.date == null ? null : value.date.getTime();
        if (_tmp == null) {
          stmt.b.bindNull(5);
        } else {
          stmt.b.bindLong(5, _tmp);
        }
        if (value.ref == null) {
          stmt.b.bindNull(6);
        } else {
          stmt.b.bindString(6, value.ref);
        }
        stmt.b.bindLong(7, value.sectionType);
        // Binds the WHERE clause and must equal the uid at 1, so the row matches its own key.
        stmt.b.bindLong(8, value.uid);
      }
    };
    new AtomicBoolean(false);
  }

  @Override
  public LiveData<List<Note>> getAll() {
    final k _statement = k.acquire("SELECT * FROM note_table", 0);
    return __db.createLiveData(new NoteQueryCallable(this, _statement));
  }

  @Override
  public void insert(Note note) {
    __db.b();
    __db.c();
    try {
      f stmt = __insertionAdapterOfNote.a();
      try {
        __insertionAdapterOfNote.d(stmt, note);
        stmt.c.executeInsert();
      } catch (Throwable e) {
        __insertionAdapterOfNote.c(stmt);
        throw e;
      }
      // release the shared statement
      if (stmt == __insertionAdapterOfNote.c) {
        __insertionAdapterOfNote.a.set(false);
      }
      __db.i();
    } finally {
      __db.e();
    }
  }

  @Override
  public void delete(Note note) {
    __db.b();
    __db.c();
    try {
      f stmt = __deletionAdapterOfNote.a();
      try {
        __deletionAdapterOfNote.d(stmt, note);
        stmt.a();
      } catch (Throwable e) {
        __deletionAdapterOfNote.c(stmt);
        throw e;
      }
      // release the shared statement
      if (stmt == __deletionAdapterOfNote.c) {
        __deletionAdapterOfNote.a.set(false);
      }
      __db.i();
    } finally {
      __db.e();
    }
  }

  @Override
  public void update(Note... notes) {
    __db.b();
    __db.c();
    try {
      f stmt = __updateAdapterOfNote.a();
      try {
        // Every note reuses the same statement, rebound before each execution. With no notes
        // nothing executes, but the steps after still run.
        for (Note note : notes) {
          __updateAdapterOfNote.d(stmt, note);
          stmt.a();
        }
      } finally {
        // Unlike insert and delete, the statement is passed to c whether or not execution throws.
        __updateAdapterOfNote.c(stmt);
      }
      __db.i();
    } finally {
      __db.e();
    }
  }
}
