package app.repository

import net.galdedex.smspay.data.db.entity.SmsEntity
import sms.dao.AppRepository

class SmsRepository(val dao: AppRepository) {

    suspend fun insertIfNotDuplicate(entity: SmsEntity): Long {
        if (entity.trxId.isNotEmpty()) {
            val duplicate = dao.findByTrxId(entity.trxId)
            if (duplicate != null) return -1L
        }
        return dao.insert(entity)
    }
}
