/*
 * A message body is exactly one of plain text, code with an optional language, or an attachment
 * referenced by URI.
 */
package com.example.nycon

import android.net.Uri

sealed interface MessageContent {
    data class Text(val text: String) : MessageContent

    data class Code(val source: String, val language: String?) : MessageContent

    data class Attachment(
        val uri: Uri,
        val name: String,
        val mimeType: String,
        val sizeBytes: Long?
    ) : MessageContent
}
