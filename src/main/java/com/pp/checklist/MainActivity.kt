package com.pp.checklist

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.pp.checklist.databinding.ActivityMainBinding
import com.pp.checklist.data.auth.FirebaseAuthManager
import com.pp.checklist.ui.checklistcontent.ChecklistContentFragment
import com.pp.checklist.util.ColorUtils
import dagger.hilt.android.AndroidEntryPoint

/**
 * The one activity: a toolbar over R.id.fragment_container, where the screens replace each
 * other. It opens on the sign-in screen, which moves on to the lists when a user is logged in.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    private lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // The stored LightTheme or DarkTheme; switching it restarts this activity.
        setTheme(ColorUtils.getAppTheme())
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        // A screen that hides the toolbar (the pro screen, as it leaves) hides it for itself: the
        // screen that the back stack shows next has it again.
        supportFragmentManager.addOnBackStackChangedListener {
            binding.appBarLayout.visibility = View.VISIBLE
        }
        // Only on a fresh start. After recreation the fragment manager restores the shown screen,
        // and adding AuthFragment again would replace it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, AuthFragment(), null)
                .commit()
        }
    }

    fun showBackArrow() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    fun hideBackArrow() {
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }

    fun hideToolbar() {
        binding.appBarLayout.visibility = View.GONE
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's up arrow acts like the back key, including the in-screen steps of
        // ChecklistContentFragment.
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        val current = supportFragmentManager.findFragmentById(R.id.fragment_container)
        // Back first steps back inside the checklist content screen while it can. Only then does
        // the activity pop the back stack or finish.
        if (current is ChecklistContentFragment && current.canGoBack()) {
            current.goBack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * FirebaseAuthManager starts the Google sign-in from this activity; its result belongs to the
     * sign-in screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == FirebaseAuthManager.RC_SIGN_IN) {
            // With no screen in the container the result is dropped.
            supportFragmentManager.findFragmentById(R.id.fragment_container)
                ?.onActivityResult(requestCode, resultCode, data)
        }
    }
}
