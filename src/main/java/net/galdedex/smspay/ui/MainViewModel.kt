/*
 * Exposes AppRepository's Room Flows as UiState holders for the main screen. One holds every
 * stored row, newest first with id breaking ties, and three hold COUNT queries on exact status
 * strings, so a status spelled differently from the stored one counts zero.
 */
package net.galdedex.smspay.ui

import kotlinx.coroutines.flow.Flow
import net.galdedex.smspay.data.db.entity.SmsEntity
import sms.dao.AppRepository

/** One state of the main screen, read from Room as it changes. */
class UiState<T>(val flow: Flow<T>)

/** The main screen's states: the stored SMS, then the counts of Pending, Success and Received rows. */
class MainViewModel(repository: AppRepository) {
    val primaryState: UiState<List<SmsEntity>> = UiState(repository.observeAll())
    val secondaryState: UiState<Int> = UiState(repository.countByStatus("Pending"))
    val tertiaryState: UiState<Int> = UiState(repository.countByStatus("Success"))
    val quaternaryState: UiState<Int> = UiState(repository.countByStatus("Received"))
}
