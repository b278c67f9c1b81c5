/*
 * Applies the game rules by returning changed copies of a RuneGridState, never mutating the input.
 * Factor changes go through setFactors, which clamps both factors to 1..10 and clears the checked
 * flag and feedback while keeping mode and challenge. The injected Random picks both explore
 * factors and challenge targets.
 */
package com.pelvevio.runegrid

import kotlin.random.Random

class RuneGridEngine(
    private val random: Random = Random.Default
) {
    fun setFactors(
        state: RuneGridState,
        columns: Int,
        rows: Int
    ): RuneGridState {
        // Clamping keeps the board inside its grid: a first factor of 10 adjusted by +1 becomes
        // 10, and 1 adjusted by -1 stays 1.
        return state.copy(
            firstFactor = columns.coerceIn(1, 10),
            secondFactor = rows.coerceIn(1, 10),
            challengeChecked = false,
            feedback = null
        )
    }

    fun adjustFirst(state: RuneGridState, delta: Int): RuneGridState {
        return setFactors(state, state.firstFactor + delta, state.secondFactor)
    }

    fun adjustSecond(state: RuneGridState, delta: Int): RuneGridState {
        return setFactors(state, state.firstFactor, state.secondFactor + delta)
    }

    fun swap(state: RuneGridState): RuneGridState {
        return setFactors(state, state.secondFactor, state.firstFactor)
    }

    fun clear(state: RuneGridState): RuneGridState {
        // In Challenge mode only the factors reset and the target survives; otherwise the target
        // is dropped.
        return if (state.mode == RuneGridMode.Challenge) {
            setFactors(state, 1, 1).copy(mode = RuneGridMode.Challenge)
        } else {
            setFactors(state, 1, 1).copy(challenge = null)
        }
    }

    fun randomExplore(state: RuneGridState): RuneGridState {
        return setFactors(
            state = state,
            columns = random.nextInt(1, 11),
            rows = random.nextInt(1, 11)
        )
    }

    fun startChallenge(state: RuneGridState): RuneGridState {
        val challenge = RuneGridChallenge(
            firstFactor = random.nextInt(1, 11),
            secondFactor = random.nextInt(1, 11)
        )
        return state.copy(
            firstFactor = 1,
            secondFactor = 1,
            mode = RuneGridMode.Challenge,
            challenge = challenge,
            challengeChecked = false,
            challengeSolved = false,
            feedback = null
        )
    }

    fun checkChallenge(state: RuneGridState): RuneGridState {
        // Without a challenge the state is returned unchanged, feedback included.
        val challenge = state.challenge ?: return state
        // Order matters: factors 4 and 3 do not solve a 3 by 4 target, although both products are
        // 12.
        val solved = state.firstFactor == challenge.firstFactor &&
            state.secondFactor == challenge.secondFactor
        return state.copy(
            challengeChecked = true,
            challengeSolved = solved,
            feedback = if (solved) "CORRECT!" else "Not quite"
        )
    }

    fun nextChallenge(state: RuneGridState): RuneGridState = startChallenge(state)

    fun repeatedAddition(state: RuneGridState): String {
        // One term per row, each equal to columns: columns 3 and rows 2 give "3 + 3 = 6".
        val rows = List(state.rows) { state.columns.toString() }
        return "${rows.joinToString(" + ")} = ${state.result}"
    }
}
