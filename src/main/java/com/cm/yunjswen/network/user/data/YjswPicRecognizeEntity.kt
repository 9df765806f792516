/*
 * Holds a list of detail entities under words_result; serializable, kept from shrinking.
 */
package com.cm.yunjswen.network.user.data

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class YjswPicRecognizeEntity(val words_result: List<YjswPicRecognizeDetailEntity>) : Serializable
