/*
 * Calls view model methods directly, without an activity, and reads the resulting state after each
 * call.
 */
package com.pelvevio.runegrid

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The view model's calls that no button reaches. */
@RunWith(RobolectricTestRunner::class)
class RuneGridViewModelTest {
    private val vm = RuneGridViewModel()
    private val state get() = vm.state.value

    @Test
    fun setFactorsClamps() {
        vm.setFactors(12, 0)
        // 12 clamps to 10 and 0 clamps to 1.
        assertEquals("10 × 1", "${state.columns} × ${state.rows}")
    }

    @Test
    fun adjustSecondChangesRows() {
        vm.adjustSecond(1)
        assertEquals("1 × 2", "${state.columns} × ${state.rows}")
    }

    @Test
    fun newGameResetsAllButStarted() {
        vm.start()
        assertEquals(true, state.started)
        vm.setFactors(3, 4)
        vm.newGame()
        // Only started survives; the factors set earlier return to 1 × 1.
        assertEquals(RuneGridState(started = true), state)
    }

    @Test
    fun nextChallengeDrawsTargetOnOneByOne() {
        vm.setFactors(5, 5)
        vm.nextChallenge()
        assertEquals(RuneGridMode.Challenge, state.mode)
        assertNotNull(state.challenge)
        // A result of 1 shows the 5 × 5 grid went back to 1 × 1 when the target was drawn.
        assertEquals(1, state.result)
    }

    @Test
    fun exploreKeepsFactorsAndDropsTargetAndFeedback() {
        vm.startChallenge()
        vm.setFactors(4, 3)
        vm.checkChallenge()
        vm.explore()
        // Explore keeps the 4 × 3 grid but drops the target and feedback, while challengeChecked
        // stays true and challengeSolved keeps whatever the check produced.
        assertEquals(RuneGridState(firstFactor = 4, secondFactor = 3, challengeChecked = true, challengeSolved = state.challengeSolved), state)
    }
}
