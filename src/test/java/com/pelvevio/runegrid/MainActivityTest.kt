/*
 * Runs the real activity under Robolectric and operates its Compose screen the way a user would.
 * Each helper walks the semantics tree again: clicks find a node by its exact text, call its click
 * action, then advance the main looper so the new state is drawn before anything is read. Tests
 * check what is on screen against the view model's state, which is read through the activity's
 * ViewModelProvider.
 */
package com.pelvevio.runegrid

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Drives the real MainActivity: clicks buttons by their text and reads what the screen shows. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * The activity is built only on first use, and once per test instance, so every test starts
     * from a fresh launch with the default 1 × 1 grid.
     */
    private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }
    /**
     * This reads the current state value on every access rather than caching it, so it always
     * reflects the latest click.
     */
    private val state get() = ViewModelProvider(activity)[RuneGridViewModel::class.java].state.value

    /**
     * Depth-first search of the view tree for the first view that is a Compose test root; it
     * returns null if no such view exists.
     */
    private fun View.root(): ViewRootForTest? = this as? ViewRootForTest
        ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).root() } }

    @OptIn(ExperimentalComposeUiApi::class)
    private fun nodes(): List<SemanticsNode> {
        val root = activity.window.decorView.root()!!
        // Layout runs before the semantics tree is read, so nodes changed by the last click are up
        // to date.
        root.measureAndLayoutForTest()
        // Pre-order walk: a parent comes before its children, so the list follows the order of the
        // semantics tree.
        fun walk(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::walk)
        return walk(root.semanticsOwner.rootSemanticsNode)
    }

    /**
     * A node with several text parts yields them joined by the default comma separator, and a node
     * without text yields null.
     */
    private fun SemanticsNode.text(): String? = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

    private fun shown() = nodes().mapNotNull { it.text() }

    /**
     * The grid label is taken to be the first text node, before any button.
     */
    private fun label() = shown()[0]

    /** The feedback line is the only text after the last button. */
    private fun feedback() = shown().dropWhile { it != "Clear" }.drop(1).singleOrNull()

    /**
     * single() fails the test if no node, or more than one node, has this text. When times is 0,
     * nothing is clicked.
     */
    private fun click(text: String, times: Int = 1) = repeat(times) {
        nodes().single { it.text() == text }.config[SemanticsActions.OnClick].action!!.invoke()
        // The looper is idled for 100 ms after each click, so repeated clicks each act on the
        // settled screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w400dp-h800dp")
    fun launchShowsLabelAndButtons() {
        assertEquals(listOf("1 × 1 = 1", "-1", "+1", "Swap", "Explore", "Challenge", "Check", "Clear"), shown())
        val view = activity.window.decorView
        // The decor view is drawn into an ARGB bitmap and saved as a PNG; native graphics mode and
        // the fixed 400×800 dp size give a real, repeatable render.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/runegrid.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun plusAndMinusChangeColumnsWithinOneToTen() {
        click("+1")
        assertEquals("2 × 1 = 2", label())
        click("-1", 2)
        assertEquals("1 × 1 = 1", label())
        // Starting from 1, ten presses would reach 11, so the label reading 10 shows the upper
        // clamp. Likewise the second -1 earlier shows the lower clamp at 1.
        click("+1", 10)
        assertEquals("10 × 1 = 10", label())
    }

    @Test
    fun swapExchangesColumnsAndRows() {
        click("+1", 2)
        click("Swap")
        assertEquals("1 × 3 = 3", label())
    }

    @Test
    fun exploreDrawsFactorsInExploreMode() {
        click("Challenge")
        // Challenge is pressed first, so the assertion on mode shows that Explore switches back
        // out of Challenge mode.
        val labels = List(5) { click("Explore"); label() }
        assertEquals(RuneGridMode.Explore, state.mode)
        assertTrue(labels.toSet().size > 1)
        assertTrue(state.columns in 1..10 && state.rows in 1..10)
        assertEquals("${state.columns} × ${state.rows} = ${state.result}", label())
    }

    @Test
    fun challengeDrawsTargetAndResetsGrid() {
        click("+1", 3)
        click("Challenge")
        assertEquals("1 × 1 = 1", label())
        assertEquals(RuneGridMode.Challenge, state.mode)
        val target = state.challenge!!
        assertTrue(target.firstFactor in 1..10 && target.secondFactor in 1..10)
    }

    @Test
    fun checkJudgesGridAgainstTarget() {
        click("Check")
        assertNull(feedback())
        // Targets are drawn again until the two factors differ; otherwise the swapped grid below
        // would match too, and "Not quite" could not appear.
        do click("Challenge") while (state.challenge!!.let { it.firstFactor == it.secondFactor })
        val target = state.challenge!!
        // +1 sets what Swap then turns into the rows; +1 again sets the columns.
        click("+1", target.secondFactor - 1)
        click("Swap")
        // Example with target 3 × 4: three presses give 4 × 1, Swap gives 1 × 4, and two more
        // presses give 3 × 4.
        click("+1", target.firstFactor - 1)
        click("Check")
        assertEquals("CORRECT!", feedback())
        // Swapping changes the factors, and that clears the earlier verdict before the next Check.
        click("Swap")
        assertNull(feedback())
        click("Check")
        assertEquals("Not quite", feedback())
    }

    @Test
    fun clearResetsGridAndFeedbackButKeepsTheTarget() {
        click("Challenge")
        val target = state.challenge!!
        click("+1", 2)
        click("Check")
        // A 3 × 1 grid yields a verdict of either kind, so only its presence is asserted.
        assertNotEquals(null, feedback())
        click("Clear")
        assertEquals("1 × 1 = 1", label())
        assertNull(feedback())
        assertEquals(target, state.challenge)
        click("Check")
        assertNotEquals(null, feedback())
    }
}
