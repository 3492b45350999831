/*
 * Builds a chat app shell in which a bottom navigation bar switches between ChatDestination
 * entries, and only the chat destination shows the message list and input row. The message list is
 * held in ChatAppRoot and passed down to ChatScreen, which appends typed messages (run through
 * parseMessageContent) and picked files to it. Back presses on any other tab return to chat and
 * report through onBackObserved. On the chat tab the handler is disabled, so back goes on to the
 * next handler.
 */
package com.example.nycon

import android.provider.OpenableColumns
import androidx.activity.compose.*
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.*
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import com.example.nycon.ui.theme.NYCONTheme

@Composable
fun ChatAppRoot(onBackObserved: () -> Unit) = NYCONTheme {
    var destination by remember { mutableStateOf(ChatDestination.Chat) }
    // The list is kept here rather than in ChatScreen, because ChatScreen leaves composition
    // whenever another tab is shown and its remembered state would be lost.
    val messages = remember { mutableStateListOf<ChatMessage>() }
    // Enabled only away from chat, so onBackObserved fires once per return to chat and never on
    // the chat tab itself.
    BackHandler(destination != ChatDestination.Chat) {
        destination = ChatDestination.Chat
        onBackObserved()
    }
    Scaffold(bottomBar = {
        NavigationBar {
            ChatDestination.entries.forEach {
                NavigationBarItem(it == destination, { destination = it }, {}, label = { Text(it.name) })
            }
        }
    }) {
        Column(Modifier.padding(it)) {
            if (destination == ChatDestination.Chat) ChatScreen(messages) else Text(destination.name)
        }
    }
}

@Composable
private fun ColumnScope.ChatScreen(messages: MutableList<ChatMessage>) {
    val resolver = LocalContext.current.contentResolver
    var text by remember { mutableStateOf("") }
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri ?: return@rememberLauncherForActivityResult
        // Reads the display name and size from the first row, with size null when that column is
        // null; yields null when the cursor is null or empty, and use closes the cursor either
        // way.
        val row = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) to if (it.isNull(1)) null else it.getLong(1) else null
        }
        // Falls back from the queried name to the last path segment, then to the whole URI string.
        val name = row?.first ?: uri.lastPathSegment ?: uri.toString()
        val attachment = MessageContent.Attachment(uri, name, resolver.getType(uri) ?: "application/octet-stream", row?.second)
        messages += ChatMessage(fromUser = true, content = attachment)
    }
    // Reversing the list while the layout is also reversed keeps the oldest message on top and
    // anchors the newest at the bottom.
    LazyColumn(Modifier.weight(1f), reverseLayout = true) {
        items(messages.asReversed()) {
            when (val content = it.content) {
                is MessageContent.Text -> Text(content.text)
                is MessageContent.Code -> Column {
                    content.language?.let { Text(it) }
                    Text(content.source, fontFamily = FontFamily.Monospace)
                }
                is MessageContent.Attachment ->
                    Text("${content.name}, ${content.mimeType}, ${content.sizeBytes?.let { "$it bytes" } ?: "unknown size"}")
            }
        }
    }
    Row {
        TextField(text, { text = it }, Modifier.weight(1f))
        Button({
            // Blank input is ignored and left in the field; only a real send clears it.
            if (text.isNotBlank()) {
                messages += ChatMessage(fromUser = true, content = parseMessageContent(text))
                text = ""
            }
        }) { Text("Send") }
        Button({ picker.launch("*/*") }) { Text("Attach") }
    }
}
