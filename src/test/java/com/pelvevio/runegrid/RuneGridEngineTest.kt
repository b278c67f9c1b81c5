/*
 * Calls the engine's pure state functions directly on hand-built RuneGridState values. Each test
 * compares the returned state with an expected one, which also checks that fields the test did not
 * name keep their defaults. Random draws use a seeded generator, so the results are repeatable.
 */
package com.pelvevio.runegrid

import kotlin.random.Random
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RuneGridEngineTest {
    private val engine = RuneGridEngine()
    private val target = RuneGridChallenge(3, 4)

    @Test
    fun repeatedAdditionAddsOneTermPerRow() {
        // The first factor is repeated once per unit of the second factor: 3 written twice sums to
        // 6.
        assertEquals("3 + 3 = 6", engine.repeatedAddition(RuneGridState(firstFactor = 3, secondFactor = 2)))
    }

    @Test
    fun setFactorsClampsBothFactorsAndDropsCheck() {
        val checked = RuneGridState(challengeChecked = true, feedback = "Not quite")
        // Both ends clamp: 0 becomes 1 and 11 becomes 10. Comparing with a default state shows
        // that the checked flag and the feedback are reset.
        assertEquals(RuneGridState(firstFactor = 1, secondFactor = 10), engine.setFactors(checked, 0, 11))
        assertEquals(RuneGridState(firstFactor = 10, secondFactor = 1), engine.setFactors(checked, 11, 0))
    }

    @Test
    fun clearKeepsTargetOnlyInChallengeMode() {
        val built = RuneGridState(firstFactor = 4, secondFactor = 3, challenge = target, feedback = "Not quite")
        val inChallenge = built.copy(mode = RuneGridMode.Challenge)
        // In Challenge mode only the mode and the target survive; outside it, every field returns
        // to its default.
        assertEquals(RuneGridState(mode = RuneGridMode.Challenge, challenge = target), engine.clear(inChallenge))
        assertEquals(RuneGridState(), engine.clear(built))
    }

    @Test
    fun checkChallengeComparesInOrder() {
        val swapped = RuneGridState(firstFactor = 4, secondFactor = 3, challenge = target)
        assertEquals("Not quite", engine.checkChallenge(swapped).feedback)
        val built = engine.checkChallenge(swapped.copy(firstFactor = 3, secondFactor = 4))
        assertEquals("CORRECT!" to true, built.feedback to built.challengeSolved)
        val noChallenge = RuneGridState(firstFactor = 3, secondFactor = 4)
        // Without a target, the same instance comes back, not a copy.
        assertSame(noChallenge, engine.checkChallenge(noChallenge))
    }

    @Test
    fun drawsCoverOneToTen() {
        // The same seeded engine serves all 600 draws, so target draws continue its sequence after
        // the explore draws. Each of the four factor lists must hit every value from 1 to 10.
        val seeded = RuneGridEngine(Random(1))
        val explored = List(300) { seeded.randomExplore(RuneGridState()) }
        val targets = List(300) { seeded.startChallenge(RuneGridState()).challenge!! }
        val draws = listOf(explored.map { it.columns }, explored.map { it.rows },
            targets.map { it.firstFactor }, targets.map { it.secondFactor })
        assertEquals(List(4) { (1..10).toSet() }, draws.map { it.toSet() })
    }
}
