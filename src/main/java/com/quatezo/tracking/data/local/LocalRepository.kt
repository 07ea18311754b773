/*
 * Persists the signed-in user, a list of remembered accounts, an address-lookup flag, an
 * update-prompt counter and the app language in one private SharedPreferences file, with the
 * database helper exposed alongside. Every public method wraps its work in
 * Observable.fromCallable, so nothing is read or written until something subscribes. Writes use
 * apply, which updates the in-memory preferences at once and saves to disk in the background. The
 * user and the account list are stored as Gson JSON strings. The add and remove methods both read
 * the account list through getListAccountsInternal and then write the whole list back.
 */
package com.quatezo.tracking.data.local

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quatezo.tracking.App
import com.quatezo.tracking.commons.LanguageType
import com.quatezo.tracking.data.local.database.DbHelper
import com.quatezo.tracking.data.local.model.AccountCaching
import com.quatezo.tracking.data.remote.dto.Authentication
import io.reactivex.Observable
import java.lang.reflect.Type
import javax.inject.Inject

class LocalRepository @Inject constructor(
    private val context: Context,
    val dbHelper: DbHelper
) {
    /**
     * All keys below live in this one file, and MODE_PRIVATE limits it to this app.
     */
    private val mPrefs: SharedPreferences =  context.getSharedPreferences("com.quatezo.tracking_pref", Context.MODE_PRIVATE)

    fun saveUser(user: Authentication?): Observable<Boolean> {
        return Observable.fromCallable {
            // A null user is stored as an empty string, which isSigned then treats as signed out.
            val s = if (user != null) {
                Gson().toJson(user)
            } else {
                ""
            }
            mPrefs.edit().putString(PREF_KEY_CURRENT_USER, s).apply()
            return@fromCallable true
        }
    }

    fun isSigned(): Observable<Boolean> {
        return Observable.fromCallable {
            val noInfo = mPrefs.getString(PREF_KEY_CURRENT_USER, "")
            if (noInfo.isNullOrEmpty()) {
                return@fromCallable false
            }
            // A non-empty value counts as signed in only if Gson can parse it; a parse error is
            // logged and reported as false instead of failing the stream.
            return@fromCallable try {
                Gson().fromJson(noInfo, Authentication::class.java)
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
    }

    fun getCurrentUser(): Observable<Authentication> {
        return Observable.fromCallable {
            val noInfo = mPrefs.getString(PREF_KEY_CURRENT_USER, "")
            // Parses without the checks isSigned makes, so a parse error reaches the subscriber as
            // onError.
            return@fromCallable Gson().fromJson(noInfo, Authentication::class.java)
        }
    }

    fun addOrUpdateAccount(userName: String, password: String): Observable<Boolean> {
        return Observable.fromCallable {
            val listAccount = getListAccountsInternal()
            // Matches on the exact userName, and an existing entry is replaced in place, keeping
            // its position. For [a, b], saving b gives [a, b'] and saving c gives [a, b, c].
            val index = listAccount.indexOfFirst { it.userName == userName }
            if (index == -1) {
                listAccount.add(AccountCaching(userName, password))
            } else {
                listAccount[index] = AccountCaching(userName, password)
            }
            val l = Gson().toJson(listAccount)
            mPrefs.edit().putString(PREF_KEY_CACHING_USER_NAME, l).apply()
            return@fromCallable true
        }
    }

    fun removeAccount(userName: String): Observable<Boolean> {
        return Observable.fromCallable {
            val listAccount = getListAccountsInternal()
            val index = listAccount.indexOfFirst { it.userName == userName }
            if (index != -1) {
                listAccount.removeAt(index)
            }
            // The list is rewritten even when nothing was removed, so a stored value that failed
            // to parse is replaced by an empty JSON array.
            val l = Gson().toJson(listAccount)
            mPrefs.edit().putString(PREF_KEY_CACHING_USER_NAME, l).apply()
            return@fromCallable true
        }
    }

    fun getListAccountExist(): Observable<List<AccountCaching>> {
        return Observable.fromCallable {
            return@fromCallable getListAccountsInternal()
        }
    }

    fun saveGetAddressBasedOn(isByGoogle: Boolean): Observable<Boolean> {
        return Observable.fromCallable {
            mPrefs.edit().putBoolean(PREF_KEY_CACHING_GET_ADDRESS_BASED_GOOGLE_MAP, isByGoogle).apply()
            return@fromCallable true
        }
    }

    fun getAddressBasedOn(): Observable<Boolean> {
        return Observable.fromCallable {
            // Defaults to false when the flag was never saved.
            return@fromCallable mPrefs.getBoolean(PREF_KEY_CACHING_GET_ADDRESS_BASED_GOOGLE_MAP, false)
        }
    }

    fun setCountUpdateVersion(count: Int): Observable<Boolean> {
        return Observable.fromCallable {
            mPrefs.edit().putInt(PREF_KEY_CACHING_COUNTING_NUMBER_ASK_UPDATE_VERSION_APP, count).apply()
            return@fromCallable true
        }
    }

    fun getCountUpdateVersion(): Observable<Int> {
        return Observable.fromCallable {
            // Defaults to 0 when no count was saved.
            return@fromCallable mPrefs.getInt(PREF_KEY_CACHING_COUNTING_NUMBER_ASK_UPDATE_VERSION_APP, 0)
        }
    }

    private fun getListAccountsInternal(): ArrayList<AccountCaching> {
        var listAccount = ArrayList<AccountCaching>()
        val l = mPrefs.getString(PREF_KEY_CACHING_USER_NAME, "")
        if (!l.isNullOrEmpty()) {
            try {
                // The anonymous TypeToken subclass keeps the generic element type, which Gson
                // needs to build AccountCaching objects rather than generic maps.
                val listType: Type = object: TypeToken<ArrayList<AccountCaching>>(){}.type
                val accountExist: ArrayList<AccountCaching> = Gson().fromJson(l, listType)
                listAccount = accountExist
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return listAccount
    }

    fun setAppLanguage(languageType: LanguageType): Observable<Boolean> {
        return Observable.fromCallable {
            // The shared in-memory language is set before persisting, so code reading App.shared
            // sees the new language at once.
            App.shared.vcsTracking.appLanguageType = languageType
            mPrefs.edit().putString(PREF_KEY_CURRENT_LANGUAGE, languageType.code).apply()
            return@fromCallable true
        }
    }

    fun getAppLanguage(): Observable<LanguageType> {
        return Observable
            .fromCallable {
                val s = mPrefs.getString(PREF_KEY_CURRENT_LANGUAGE, "") ?: ""
                return@fromCallable LanguageType.fromCode(s)
            }
            .map {
            // Each subscription copies the stored language into the shared app state, keeping it
            // in step with the persisted code.
            App.shared.vcsTracking.appLanguageType = it
            return@map it
        }
    }

    companion object {

        private const val PREF_KEY_CURRENT_USER = "vc.tracking-app.PREF_KEY_CURRENT_USER"
        private const val PREF_KEY_CACHING_USER_NAME = "vc.tracking-app.Pref_save_user_password_caching"
        private const val PREF_KEY_CACHING_GET_ADDRESS_BASED_GOOGLE_MAP = "vc.tracking-app.Pref_save_get_address_based_on_caching"
        private const val PREF_KEY_CACHING_COUNTING_NUMBER_ASK_UPDATE_VERSION_APP = "vc.tracking-app.Pref_count_updating_app_version_caching"
        private const val PREF_KEY_CURRENT_LANGUAGE = "vc.tracking-app.Pref_current_language"
    }
}
