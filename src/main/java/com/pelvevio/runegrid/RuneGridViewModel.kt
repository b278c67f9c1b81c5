/*
 * Keeps one MutableStateFlow of RuneGridState and exposes it read-only as state. Each action reads
 * the current value, hands it to RuneGridEngine or copies it directly, and writes the result back.
 * Writing the result back makes collectors such as RuneGridApp recompose.
 */
package com.pelvevio.runegrid

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class RuneGridViewModel : ViewModel() {
    private val engine = RuneGridEngine()
    private val _state = MutableStateFlow(RuneGridState())
    val state: StateFlow<RuneGridState> = _state.asStateFlow()

    fun setFactors(columns: Int, rows: Int) {
        _state.value = engine.setFactors(_state.value, columns, rows)
    }

    fun start() {
        _state.value = _state.value.copy(started = true)
    }

    fun newGame() {
        // Replaces the whole state, dropping factors, challenge and feedback.
        _state.value = RuneGridState(started = true)
    }

    fun adjustFirst(delta: Int) {
        _state.value = engine.adjustFirst(_state.value, delta)
    }

    fun adjustSecond(delta: Int) {
        _state.value = engine.adjustSecond(_state.value, delta)
    }

    fun swap() {
        _state.value = engine.swap(_state.value)
    }

    fun randomExplore() {
        // Mode is forced to Explore before randomizing, but an existing challenge target stays.
        _state.value = engine.randomExplore(_state.value.copy(mode = RuneGridMode.Explore))
    }

    fun clear() {
        _state.value = engine.clear(_state.value)
    }

    fun startChallenge() {
        _state.value = engine.startChallenge(_state.value)
    }

    fun checkChallenge() {
        _state.value = engine.checkChallenge(_state.value)
    }

    fun nextChallenge() {
        _state.value = engine.nextChallenge(_state.value)
    }

    /**
     * Drops the challenge and feedback but, unlike randomExplore, leaves the factors as they are.
     */
    fun explore() {
        _state.value = _state.value.copy(
            mode = RuneGridMode.Explore,
            challenge = null,
            feedback = null
        )
    }
}
