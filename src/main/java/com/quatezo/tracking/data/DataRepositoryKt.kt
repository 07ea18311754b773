@file:JvmName("DataRepositoryKt")

package com.quatezo.tracking.data

import com.quatezo.tracking.commons.UploadImageConfig

/**
 * Expects "baseUrl#skipTime#type". With fewer than three parts the indexing throws, and a
 * non-numeric skipTime throws NumberFormatException. For example, "h#512#t" gives baseUrl "h/api/",
 * skipTime 512 and type "t".
 */
internal fun String.extractImageConfig(): UploadImageConfig {
    val list = split("#")
    return UploadImageConfig(
        baseUrl = list[0] + "/api/",
        skipTime = list[1].toInt(),
        type = list[2]
    )
}
