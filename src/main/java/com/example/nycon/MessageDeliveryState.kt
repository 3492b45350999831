/*
 * Lists delivery states; LOCAL, the only value, is ChatMessage's default.
 */
package com.example.nycon

enum class MessageDeliveryState {
    LOCAL
}
