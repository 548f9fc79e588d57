package net.galdedex.smspay.data.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import net.galdedex.smspay.data.db.entity.SmsEntity;

import sms.dao.AppRepository;

@Database(entities = {SmsEntity.class}, version = 1, exportSchema = false)
public abstract class SmsDatabase extends RoomDatabase {
    public abstract AppRepository appRepository();
}
