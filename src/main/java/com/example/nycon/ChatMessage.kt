package com.example.nycon

import java.util.UUID

/**
 * Each message built without an id or time gets a new random UUID and the construction time.
 */
data class ChatMessage(
    val id: String = UUID.randomUUID().toString(),
    val conversationId: String = "local",
    val fromUser: Boolean,
    val createdAtMillis: Long = System.currentTimeMillis(),
    val deliveryState: MessageDeliveryState = MessageDeliveryState.LOCAL,
    val content: MessageContent
)
