package com.talmedor.interviewcoach

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.talmedor.interviewcoach.app.InterviewCoachViewModel
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/** Launches MainActivity as the launcher does, with the QA extra when one is given. */
fun launchMainActivity(qaState: String? = null): ActivityScenario<MainActivity> {
    val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
    qaState?.let { intent.putExtra("icQaState", it) }
    return ActivityScenario.launch(intent)
}

/** Runs the paused main looper (viewModelScope) and lets compose recompose. */
fun ComposeTestRule.settle() {
    repeat(3) {
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        waitForIdle()
    }
}

/** Every text and text field value on the screen, in layout order. */
fun ComposeTestRule.screenTexts(): List<String> {
    val texts = mutableListOf<String>()
    fun walk(node: SemanticsNode) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
        node.config.getOrNull(SemanticsProperties.EditableText)?.let { texts += it.text }
        node.children.forEach(::walk)
    }
    walk(onRoot(useUnmergedTree = true).fetchSemanticsNode())
    return texts.filter { it.isNotBlank() }
}

/** Draws the activity's window into a PNG (captureToImage() hangs under Robolectric on SDK 35). */
fun ActivityScenario<MainActivity>.screenshot(path: String): File {
    val out = File(path).apply { parentFile!!.mkdirs() }
    onActivity { activity ->
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
    return out
}

/**
 * Waits for real work off the main thread (a request to the backend stand-in), running the main
 * looper between looks, until the condition holds; fails after about ten seconds.
 */
fun ComposeTestRule.settleUntil(condition: () -> Boolean) {
    repeat(500) {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        waitForIdle()
        if (condition()) return
        Thread.sleep(20)
    }
    throw AssertionError("condition not reached")
}

/** Runs the main looper (viewModelScope) until the view model's request is done; fails after ten seconds. */
fun InterviewCoachViewModel.awaitRequest() {
    repeat(500) {
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
        if (!isBusy) return
        Thread.sleep(20)
    }
    throw AssertionError("request still running")
}
