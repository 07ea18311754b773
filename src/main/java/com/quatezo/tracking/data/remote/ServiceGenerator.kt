package com.quatezo.tracking.data.remote

import com.google.gson.Gson

import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class ServiceGenerator @Inject constructor(private val gson: Gson) {

    private val okHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC })
            .build()
    }

    // One Retrofit per base URL, all on the same OkHttp client.
    private val retrofits = mutableMapOf<String, Retrofit>()

    /**
     * Gson reads every body, String and Boolean ones too (the server answers them as JSON values).
     * Calls run on the IO scheduler.
     */
    fun <S> createService(serviceClass: Class<S>, baseUrl: String): S {
        val retrofit = synchronized(retrofits) {
            retrofits.getOrPut(baseUrl) {
                Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .build()
            }
        }
        return retrofit.create(serviceClass)
    }
}
