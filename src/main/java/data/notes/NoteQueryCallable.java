/*
 * Runs a Room query against the DAO's database and maps each result row into a Note, returning the
 * list for the LiveData built in NoteDao_Impl.getAll. finalize returns the query object to
 * RoomSQLiteQuery's shared pool only once the callable is collected, so the query is not reused
 * while this callable can still run it.
 */
package data.notes;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import app.notes.Note;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public class NoteQueryCallable implements Callable {

    public final NoteDao_Impl dao;
    public final RoomSQLiteQuery roomQuery;

    public NoteQueryCallable(NoteDao_Impl dao, RoomSQLiteQuery roomQuery) {
        this.dao = dao;
        this.roomQuery = roomQuery;
    }

    @Override
    public void finalize()  {
        // return the query to the shared pool, trimming it when it grows too large
        synchronized (RoomSQLiteQuery.sQueryPool) {
            // The pool is keyed by capacity, so putting a query replaces any pooled query of the
            // same capacity.
            RoomSQLiteQuery.sQueryPool.put(roomQuery.mCapacity, roomQuery);
            if (RoomSQLiteQuery.sQueryPool.size() > RoomSQLiteQuery.POOL_LIMIT) {
                // Removing size minus DESIRED_POOL_SIZE entries, walking keys from the largest
                // capacity down, leaves the pool at exactly DESIRED_POOL_SIZE with the smallest
                // queries kept.
                int toRemove = RoomSQLiteQuery.sQueryPool.size() - RoomSQLiteQuery.DESIRED_POOL_SIZE;
                Iterator<Integer> iterator = RoomSQLiteQuery.sQueryPool.descendingKeySet().iterator();
                while (toRemove-- > 0) {
                    iterator.next();
                    iterator.remove();
                }
            }
        }
    }

    @Override
    public Object call() {
        // The null argument runs the query without a cancellation signal.
        final Cursor _cursor = dao.__db.query(roomQuery, null);
        try {
            // Column positions are looked up by name once before the loop; a missing column throws
            // before any row is read.
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source_text");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfRef = CursorUtil.getColumnIndexOrThrow(_cursor, "ref");
            final int _cursorIndexOfSectionType = CursorUtil.getColumnIndexOrThrow(_cursor, "section_type");
            // The cursor's row count sizes the list so it does not grow while filling.
            final List<Note> _result = new ArrayList<Note>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Note _item;
                final String _tmpNote;
                _tmpNote = _cursor.getString(_cursorIndexOfNote);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final String _tmpSource;
                _tmpSource = _cursor.getString(_cursorIndexOfSource);
                final Date _tmpDate;
                final Long _tmp;
                // A NULL date is checked first so it maps to a null Date rather than a number read
                // from an empty field.
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfDate);
                }
                // Reverses the binding in NoteDao_Impl: stored milliseconds become a Date again.
                _tmpDate = _tmp == null ? null : new Date(_tmp);
                final String _tmpRef;
                _tmpRef = _cursor.getString(_cursorIndexOfRef);
                final int _tmpSectionType;
                _tmpSectionType = _cursor.getInt(_cursorIndexOfSectionType);
                // The constructor takes no uid, so the row's uid is set on the new note right
                // after.
                _item = new Note(_tmpNote,_tmpTitle,_tmpSource,_tmpRef,_tmpSectionType,_tmpDate);
                final int _tmpUid;
                _tmpUid = _cursor.getInt(_cursorIndexOfUid);
                _item.uid=_tmpUid;
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed even when a column lookup throws.
            _cursor.close();
        }
    }

}
