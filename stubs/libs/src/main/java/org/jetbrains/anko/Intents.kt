// Stand-in for Anko Commons (org.jetbrains.anko:anko-commons, not served by the registry): startActivity with extras.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    startActivity(createIntent(this, T::class.java, params))

/** An intent for [clazz] with each pair put as an extra of its value's type. */
fun <T> createIntent(ctx: Context, clazz: Class<out T>, params: Array<out Pair<String, Any?>>): Intent {
    val intent = Intent(ctx, clazz)
    // Arrays of other element types are put without error, and any value no arm takes throws
    // IllegalArgumentException, whereas Anko throws its AnkoException in both cases.
    for ((k, v) in params) when (v) {
        null -> intent.putExtra(k, null as Serializable?)
        is Int -> intent.putExtra(k, v)
        is Long -> intent.putExtra(k, v)
        is CharSequence -> intent.putExtra(k, v)
        is Float -> intent.putExtra(k, v)
        is Double -> intent.putExtra(k, v)
        is Char -> intent.putExtra(k, v)
        is Short -> intent.putExtra(k, v)
        is Byte -> intent.putExtra(k, v)
        is Boolean -> intent.putExtra(k, v)
        is Bundle -> intent.putExtra(k, v)
        is Parcelable -> intent.putExtra(k, v)
        is IntArray -> intent.putExtra(k, v)
        is LongArray -> intent.putExtra(k, v)
        is FloatArray -> intent.putExtra(k, v)
        is DoubleArray -> intent.putExtra(k, v)
        is BooleanArray -> intent.putExtra(k, v)
        is Array<*> -> when {
            v.isArrayOf<String>() -> @Suppress("UNCHECKED_CAST") intent.putExtra(k, v as Array<String>)
            v.isArrayOf<Parcelable>() -> @Suppress("UNCHECKED_CAST") intent.putExtra(k, v as Array<Parcelable>)
            v.isArrayOf<CharSequence>() -> @Suppress("UNCHECKED_CAST") intent.putExtra(k, v as Array<CharSequence>)
            else -> intent.putExtra(k, v)
        }
        is Serializable -> intent.putExtra(k, v)
        else -> throw IllegalArgumentException("Intent extra $k has wrong type ${v.javaClass.name}")
    }
    return intent
}
