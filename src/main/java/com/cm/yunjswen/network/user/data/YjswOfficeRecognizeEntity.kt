/*
 * Holds a list of detail entities under results; serializable, kept from shrinking.
 */
package com.cm.yunjswen.network.user.data

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class YjswOfficeRecognizeEntity(val results: List<YjswOfficeDetailRecognizeEntity>) : Serializable
