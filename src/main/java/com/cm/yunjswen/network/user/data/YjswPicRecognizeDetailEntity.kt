/*
 * Serializable holder for a single words string, kept from code shrinking.
 */
package com.cm.yunjswen.network.user.data

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class YjswPicRecognizeDetailEntity(val words: String) : Serializable
