/*
 * Serializable holder for one word string, kept intact under code shrinking.
 */
package com.cm.yunjswen.network.user.data

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class YjswOfficeContentRecognizeEntity(val word: String) : Serializable
