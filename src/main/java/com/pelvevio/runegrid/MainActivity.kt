/*
 * Draws the RuneGrid screen with Jetpack Compose and routes every button tap to RuneGridViewModel.
 * RuneGridApp collects the view model's state, so a tap flows through the view model and engine
 * into a new RuneGridState. That new state recomposes the equation, the board and the feedback
 * line. RuneGridBoard turns the two factors into a lit rectangle on a fixed 10 by 10 grid. No
 * screen state is kept here.
 */
package com.pelvevio.runegrid

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // RuneGridApp is the single composable root for this activity.
        setContent {
            RuneGridApp()
        }
    }
}

/**
 * The default view model is tied to the current ViewModelStoreOwner, so recompositions reuse one
 * instance and its state survives configuration changes.
 */
@Composable
fun RuneGridApp(vm: RuneGridViewModel = viewModel()) {
    val state by vm.state.collectAsState()
    MaterialTheme(
        colorScheme = darkColorScheme(
            background = Color(0xFF050812),
            surface = Color(0xFF111827),
        ),
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFF050812)),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Image(
                    painter = painterResource(R.drawable.runegrid_title),
                    contentDescription = "RuneGrid",
                    modifier = Modifier.height(64.dp),
                    contentScale = ContentScale.Fit,
                )
                // Columns 3 and rows 4 show "3 × 4 = 12"; result is derived from the factors on
                // each read.
                Text(
                    "${state.columns} × ${state.rows} = ${state.result}",
                    color = Color(0xFF63D9FF),
                    style = MaterialTheme.typography.headlineSmall,
                )
                Spacer(Modifier.height(12.dp))
                RuneGridBoard(state)
                Spacer(Modifier.height(12.dp))
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // These buttons step only the first factor (columns); the engine clamps it to
                    // 1..10, so -1 at 1 and +1 at 10 leave it unchanged.
                    Button(onClick = { vm.adjustFirst(-1) }) { Text("-1") }
                    Button(onClick = { vm.adjustFirst(1) }) { Text("+1") }
                    // Swap turns a 3 by 5 rectangle into 5 by 3, keeping the product.
                    Button(onClick = { vm.swap() }) { Text("Swap") }
                    Button(onClick = { vm.randomExplore() }) { Text("Explore") }
                }
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Challenge draws a random target and resets both factors to 1; Check then
                    // compares the current factors with that target and writes the feedback.
                    Button(onClick = { vm.startChallenge() }) { Text("Challenge") }
                    Button(onClick = { vm.checkChallenge() }) { Text("Check") }
                    Button(onClick = { vm.clear() }) { Text("Clear") }
                }
                // Feedback is set only by Check. Every later factor change, new challenge or
                // explore clears it, so this text disappears once the player moves on.
                state.feedback?.let {
                    Text(
                        it,
                        modifier = Modifier.padding(8.dp),
                        color = Color(0xFFFFD36A),
                    )
                }
            }
        }
    }
}

@Composable
private fun RuneGridBoard(state: RuneGridState) {
    // aspectRatio(1f) makes the box a square as wide as the column, and BoxWithConstraints exposes
    // that size as maxWidth and maxHeight.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f),
    ) {
        Image(
            painter = painterResource(R.drawable.runegrid_playing_grid_background),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds,
            alpha = 0.28f,
        )
        // Place the 10x10 block grid inside the playable area of the background artwork
        val boardWidth = maxWidth * 0.6738281f
        val boardHeight = maxHeight * 0.6894531f
        // Size and offset scale with the square, so in a 400 dp box the board is about 269.5 dp
        // wide and starts about 67.2 dp in from the left.
        val boardOffsetX = maxWidth * 0.16796875f
        val boardOffsetY = maxHeight * 0.16210938f

        Column(
            modifier = Modifier
                .width(boardWidth)
                .height(boardHeight)
                .offset(x = boardOffsetX, y = boardOffsetY),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            repeat(10) { y ->
                Row(modifier = Modifier.weight(1f), horizontalArrangement = Arrangement.Start) {
                    repeat(10) { x ->
                        val resource = if (x < state.columns && y < state.rows) {
                            R.drawable.runegrid_block_active
                        } else {
                            R.drawable.runegrid_block_inactive
                        }
                        Image(
                            painter = painterResource(resource),
                            contentDescription = null,
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxHeight()
                                .padding(1.dp),
                            contentScale = ContentScale.FillBounds,
                        )
                    }
                }
            }
        }
    }
}
