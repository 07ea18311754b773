/*
 * Helpers that copy values between types by round-tripping them through Gson JSON, so field names
 * rather than Kotlin types decide the mapping.
 */
@file:JvmName("RemoteRepositoryKt")

package com.quatezo.tracking.data.remote

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

private inline fun <I, reified O> I.convert(): O =
    Gson().let { gson -> gson.fromJson<O>(gson.toJson(this), object : TypeToken<O>() {}.type) }

/**
 * With default Gson, null fields are dropped and numbers come back as Double, so an Int field 5
 * reads as 5.0.
 */
fun <T> serializeToMap(source: T): Map<String, Any> {
    val gson = Gson()
    return gson.fromJson(gson.toJson(source), object : TypeToken<Map<String, Any>>() {}.type)
}

private inline fun <reified T> Map<String, Any>.toDataClass(): T {
    val gson = Gson()
    return gson.fromJson<T>(gson.toJson(this), object : TypeToken<T>() {}.type)
}
