package com.pp.checklist

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun startShowsSignInScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)
        assertTrue(fragment is AuthFragment)
        val skip = activity.findViewById<TextView>(R.id.btn_skip)!!
        assertEquals(View.VISIBLE, skip.visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btn_sign_in)!!.visibility)
    }
}
