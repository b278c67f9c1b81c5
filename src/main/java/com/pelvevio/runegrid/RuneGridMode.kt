/*
 * Selects whether factors are freely explored or matched against a challenge.
 */
package com.pelvevio.runegrid

enum class RuneGridMode {
    Explore,
    Challenge
}
