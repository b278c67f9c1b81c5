/*
 * Immutable snapshot of one game; columns and rows only alias the two factors, and result is their
 * product, recomputed on each read.
 */
package com.pelvevio.runegrid

data class RuneGridState(
    val started: Boolean = false,
    val firstFactor: Int = 1,
    val secondFactor: Int = 1,
    val mode: RuneGridMode = RuneGridMode.Explore,
    val challenge: RuneGridChallenge? = null,
    val challengeChecked: Boolean = false,
    val challengeSolved: Boolean = false,
    val feedback: String? = null
) {
    val columns: Int
        get() = firstFactor

    val rows: Int
        get() = secondFactor

    val result: Int
        get() = columns * rows
}
