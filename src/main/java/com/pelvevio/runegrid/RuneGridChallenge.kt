/*
 * Holds a challenge target pair whose product is computed on demand.
 */
package com.pelvevio.runegrid

data class RuneGridChallenge(
    val firstFactor: Int,
    val secondFactor: Int
) {
    val result: Int
        get() = firstFactor * secondFactor
}
