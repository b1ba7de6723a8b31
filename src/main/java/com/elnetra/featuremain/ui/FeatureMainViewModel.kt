package com.elnetra.featuremain.ui

import app.screen.ScreenViewModel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import dagger.Lazy
import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import config.RemoteConfigRepository
import app.dialogs.DateRangeState

/**
 * get() runs in the constructor, so the Lazy repository is resolved as soon as the view model is
 * built.
 */
@HiltViewModel
class FeatureMainViewModel @Inject constructor(
    remoteConfigRepository: Lazy<RemoteConfigRepository>,
    handle: SavedStateHandle
) : ScreenViewModel(remoteConfigRepository.get(), handle) {

    // Define states and flows
    private val firstState = MutableSharedFlow<Boolean>()
    /**
     * These shared flows keep no replay or buffer: a value emitted while nobody collects is lost,
     * and a late collector never sees earlier values.
     */
    val firstStateFlow = firstState.asSharedFlow()

    private val secondState = MutableSharedFlow<Boolean>()
    val secondStateFlow = secondState.asSharedFlow()

    private val thirdState = MutableSharedFlow<Unit>()
    val thirdStateFlow = thirdState.asSharedFlow()

    private val fourthState = MutableSharedFlow<Unit>()
    val fourthStateFlow = fourthState.asSharedFlow()

    /**
     * Starts at false and always holds a value; a new collector gets the current one at once.
     */
    private val flag = MutableStateFlow(false)
    val flagFlow = flag.asStateFlow()

    private val fifthState = MutableSharedFlow<Int>()
    val fifthStateFlow = fifthState.asSharedFlow()

    private val sixthState = MutableSharedFlow<Unit>()
    val sixthStateFlow = sixthState.asSharedFlow()

    /**
     * Whether the rating sheet may show now; set by the main screen when a rating is asked for,
     * read by ShowPromptDialogAction after its delay.
     */
    var showPrompt: Boolean = false

    override fun onBackPressed() {
        sendEvent(ScreenAction.ActionBack)
    }

    /**
     * Whether smart select is on in the duplicate photos screen; the screen starts with it on. Set
     * from the switch, so it follows what firstStateFlow puts there.
     */
    val firstCheck: Boolean
        get() = smartSelect

    private var smartSelect = true

    fun setFirstCheck(checked: Boolean) {
        smartSelect = checked
    }

    fun toggleFirstCheck(checked: Boolean) {
        // emit can suspend until collectors take the value, so it runs in viewModelScope and is
        // cancelled when the view model is cleared.
        viewModelScope.launch {
            firstState.emit(checked)
        }
    }

    /** Asks the home screen to refresh its counts (after files were restored). */
    /** Reloads the home data once storage access is granted in the album list ([reloadData]). */
    suspend fun loadAlbums() = reloadData()

    suspend fun reloadData() {
        thirdState.emit(Unit)
    }

    fun toggleSecondCheck(checked: Boolean) {
        setEnabled(checked)
        viewModelScope.launch {
            secondState.emit(checked)
            // On, the date filter's picker opens for the custom range's end.
            if (checked) fifthState.emit(3)
        }
    }

    /**
     * The date filter's custom range: its flow is true while the next date picked is the range's
     * end. toggleSecondCheck sets it; the time dialog reads it for its title and bounds.
     */
    val isNotPremium = DateRangeState()

    /** [isNotPremium] under the name the time dialog's buttons use. */
    val customRange: DateRangeState get() = isNotPremium

    fun setEnabled(enabled: Boolean) {
        isNotPremium.flow.value = enabled
    }

    /** Asks the date filter to open its picker (state 3), for the start while the range flag is off. */
    suspend fun requestStartTimePicker() {
        fifthState.emit(3)
    }

    /** Turns the custom range's end pick off or on, as the date filter's reset does. */
    fun toggleThirdCheck(checked: Boolean) = setEnabled(checked)
}
