/*
 * Robolectric tests drive MainActivity's composed UI through its semantics tree instead of a
 * Compose test rule. The lazy activity installs the ViewRootForTest callback before setup so root
 * is captured as the content is created. Each helper idles the main looper first so pending
 * recomposition settles before nodes are read. click invokes OnClick on the node whose child holds
 * the label, and send fills the field through SetText and then clicks Send.
 */
package com.example.nycon

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.*
import androidx.compose.ui.text.*
import androidx.compose.ui.text.font.FontFamily
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboCursor

@RunWith(RobolectricTestRunner::class)
class ChatAppRootTest {
    private lateinit var root: ViewRootForTest
    private val activity by lazy {
        // Must be set before buildActivity, or root would stay uninitialized.
        ViewRootForTest.onViewCreatedCallback = { root = it }
        Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun nodes(): List<SemanticsNode> {
        shadowOf(activity.mainLooper).idle()
        return root.semanticsOwner.getAllSemanticsNodes(false)
    }

    /**
     * Only the first text value of a node is compared.
     */
    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.first()?.text

    private fun texts() = nodes().mapNotNull { it.text() }

    /**
     * The unmerged tree puts a button's label on a child Text, so the click goes to its parent.
     */
    private fun click(label: String) =
        nodes().first { node -> node.children.any { it.text() == label } }.config[SemanticsActions.OnClick].action!!()

    private fun send(text: String) {
        // The text field is assumed to be the first node exposing SetText.
        nodes().firstNotNullOf { it.config.getOrNull(SemanticsActions.SetText) }.action!!(AnnotatedString(text))
        click("Send")
    }

    @Test
    fun launchClearsBackendSettingsEdgeToEdge() {
        // The write happens before the lazy activity is built, so the empty check proves that
        // launch cleared these preferences.
        RuntimeEnvironment.getApplication().getSharedPreferences("nycon_backend_settings", 0).edit().putInt("port", 1).commit()
        assertTrue(activity.getSharedPreferences("nycon_backend_settings", 0).all.isEmpty())
        assertEquals(Color.TRANSPARENT, activity.window.statusBarColor)
        assertTrue("Send" in texts())
    }

    @Test
    fun tabsShowTheirDestination() {
        for (name in listOf("Profile", "Settings")) {
            click(name)
            // The destination's name Text comes before the three tab labels in the tree.
            assertEquals(listOf(name, "Chat", "Profile", "Settings"), texts())
        }
        click("Chat")
        assertTrue("Send" in texts())
    }

    @Test
    fun backReturnsToChatThenFinishes() {
        var observed = 0
        activity.setContent { ChatAppRoot { observed++ } }
        click("Profile")
        assertFalse("Send" in texts())
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue("Send" in texts())
        // On chat the handler is disabled, so this back press finishes the activity and observed
        // stays 1.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, observed)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun sendTextClearsFieldAndIgnoresBlank() {
        repeat(30) { send("message $it") }
        val shown = texts()
        assertTrue("message 29" in shown)
        // An empty click and a blank send add nothing, and the tab round trip shows that messages
        // survive leaving chat.
        click("Send")
        send(" ")
        click("Profile")
        click("Chat")
        assertEquals(shown, texts())
    }

    @Test
    fun sendCodeShowsSourceInMonospaceWithLanguage() {
        send("```kt\nval x = 1\n```")
        val layouts = mutableListOf<TextLayoutResult>()
        // The action fills layouts with the node's text layout, whose style exposes the font
        // family.
        nodes().first { it.text() == "val x = 1" }.config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
        assertEquals(FontFamily.Monospace, layouts[0].layoutInput.style.fontFamily)
        assertTrue("kt" in texts())
    }

    @Test
    fun attachShowsPickedFileAndIgnoresCancel() {
        val uri = Uri.parse("content://files/7")
        // No MIME type is registered for this URI, so the row is expected to show the octet-stream
        // fallback.
        shadowOf(activity.contentResolver).setCursor(uri, RoboCursor().apply { setResults(arrayOf(arrayOf("notes.txt", 12L))) })
        // A canceled result makes GetContent deliver a null URI, so exactly one attachment line is
        // expected.
        for (result in listOf(Activity.RESULT_OK, Activity.RESULT_CANCELED)) {
            click("Attach")
            shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, result, Intent().setData(uri))
        }
        assertEquals(1, texts().count { it == "notes.txt, application/octet-stream, 12 bytes" })
    }

    @Test
    fun parseMessageContentTakesOnlyOneWholeFence() {
        // Surrounding spaces are trimmed, but text before the fence keeps the whole message as
        // plain Text.
        assertEquals(MessageContent.Code("a\nb", "kt"), parseMessageContent(" ```kt\na\nb\n``` "))
        assertEquals(MessageContent.Code("a", null), parseMessageContent("```\na\n```"))
        assertEquals(MessageContent.Text("a ```kt\nb\n```"), parseMessageContent("a ```kt\nb\n```"))
    }
}
