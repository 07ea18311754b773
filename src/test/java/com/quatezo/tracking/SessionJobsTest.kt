package com.quatezo.tracking

import com.quatezo.tracking.ui.component.main.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionJobsTest {
    @Before fun server() { Host.server }

    @Test
    fun logInWithUserAndPasswordOpensMain() {
        val main = Host.login()
        assertTrue(main.javaClass.name, main is MainActivity)
        Host.idleUntil(3000)
        println(Host.texts(main))
    }
}
