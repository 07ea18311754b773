package com.quatezo.tracking.utils.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.PopupMenu
import androidx.appcompat.widget.AppCompatTextView
import com.quatezo.tracking.commons.LanguageType

/**
 * Shows the current language code ("VI", "EN"). A tap opens a menu of the languages, each named
 * in its own language; picking another one updates the view and tells the callback.
 */
class LanguageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    interface CallBackProtocol {
        fun onLanguageChanged(languageType: LanguageType)
    }

    private var callBack: CallBackProtocol? = null
    private var languageType = LanguageType.VIETNAMESE

    init {
        setOnClickListener { showMenu() }
    }

    fun setCallBack(callBack: CallBackProtocol?) {
        this.callBack = callBack
    }

    fun updateLanguageType(languageType: LanguageType) {
        this.languageType = languageType
        text = languageType.code.uppercase()
    }

    private fun showMenu() {
        PopupMenu(context, this).apply {
            LanguageType.values().forEach {
                menu.add(0, it.ordinal, it.ordinal, if (it == LanguageType.VIETNAMESE) "Tiếng Việt" else "English")
            }
            setOnMenuItemClickListener { item ->
                val selected = LanguageType.values()[item.itemId]
                if (selected != languageType) {
                    updateLanguageType(selected)
                    callBack?.onLanguageChanged(selected)
                }
                true
            }
        }.show()
    }
}
