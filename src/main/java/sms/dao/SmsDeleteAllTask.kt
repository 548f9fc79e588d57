/*
 * Implements suspend () -> Unit, so it can be passed wherever a suspend block is expected.
 */
package sms.dao

/** Deletes every stored SMS; run inside a Room transaction. */
class SmsDeleteAllTask(private val repository: AppRepository) : suspend () -> Unit {
    override suspend fun invoke() {
        repository.deleteAll()
    }
}
