/*
 * Room DAO for the sms table, written as an abstract class so Room generates the query bodies,
 * while the constructor keeps the RoomDatabase reachable through the database field. One-shot
 * queries run on the caller's thread and return their result directly. observeAll and
 * countByStatus instead return Flows that Room re-runs when the table changes.
 */
package sms.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.RoomDatabase;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

import net.galdedex.smspay.data.db.entity.SmsEntity;

// The stored SMS, and the database that holds them.
@Dao
public abstract class AppRepository {
    public final RoomDatabase database;

    public AppRepository(RoomDatabase database) {
        this.database = database;
    }

    /**
     * Room gives null when no row matches, and LIMIT 1 picks a single row if several share the
     * trxId.
     */
    @Query("SELECT * FROM sms WHERE trxId = :trxId LIMIT 1")
    public abstract SmsEntity findByTrxId(String trxId);

    // The new row's id.
    @Insert
    public abstract long insert(SmsEntity entity);

    /**
     * Oldest first, with id breaking timestamp ties.
     */
    @Query("SELECT * FROM sms WHERE status = 'Pending' ORDER BY timestamp, id")
    public abstract List<SmsEntity> getPending();

    @Query("UPDATE sms SET status = :status WHERE id = :id")
    public abstract void updateStatus(long id, String status);

    @Query("DELETE FROM sms")
    public abstract void deleteAll();

    @Query("SELECT * FROM sms ORDER BY timestamp DESC, id DESC")
    public abstract Flow<List<SmsEntity>> observeAll();

    @Query("SELECT COUNT(*) FROM sms WHERE status = :status")
    public abstract Flow<Integer> countByStatus(String status);
}
