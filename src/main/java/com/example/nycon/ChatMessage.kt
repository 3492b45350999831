/*
 * Holds one chat message with generated defaults and sorts raw text into either a fenced code
 * block or plain text.
 */
package com.example.nycon

import java.util.UUID

data class ChatMessage(
    val id: String = UUID.randomUUID().toString(),
    val conversationId: String = "local",
    val fromUser: Boolean,
    val createdAtMillis: Long = System.currentTimeMillis(),
    val deliveryState: MessageDeliveryState = MessageDeliveryState.LOCAL,
    val content: MessageContent
)

internal fun parseMessageContent(text: String): MessageContent {
    /**
     * Matches only when the whole trimmed text is a single fence, such as ```kotlin, a newline,
     * the body, a newline, then ```.
     */
    val fencedCodeRegex = Regex("^```([\\w+-]*)\\s*\\n([\\s\\S]*?)\\n```\\s*$")
    val match = fencedCodeRegex.matchEntire(text.trim())

    return if (match != null) {
        // A bare ``` fence gives a null language.
        val language = match.groupValues[1].ifBlank { null }
        val source = match.groupValues[2]
        MessageContent.Code(
            source = source,
            language = language
        )
    } else {
        MessageContent.Text(text = text)
    }
}
