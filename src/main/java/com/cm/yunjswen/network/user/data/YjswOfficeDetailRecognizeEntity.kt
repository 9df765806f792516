/*
 * Wraps one content entity under words; serializable and kept from shrinking.
 */
package com.cm.yunjswen.network.user.data

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class YjswOfficeDetailRecognizeEntity(val words: YjswOfficeContentRecognizeEntity) : Serializable
