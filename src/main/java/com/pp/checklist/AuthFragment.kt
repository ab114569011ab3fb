/*
 * Sign-in screen where the user logs in with Google or continues anonymously, then replaces itself
 * with the checklists screen. It registers itself as FirebaseAuthManager's listener. The Google
 * result arrives in onActivityResult and is passed to authWithGoogle, and the outcome comes back
 * through onSuccessSignIn, onAnonymousSignIn or onError. A first Google login, or any anonymous
 * login, registers the user and seeds sample lists and tasks. While authentication is pending, a
 * progress bar takes the place of both buttons.
 */
package com.pp.checklist

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.pp.checklist.data.AppPrefs
import com.pp.checklist.data.auth.AuthManager
import com.pp.checklist.data.auth.FirebaseAuthManager
import com.pp.checklist.data.model.domain.ListType
import com.pp.checklist.data.repository.CheckListRepository
import com.pp.checklist.data.repository.TaskRepository
import com.pp.checklist.data.repository.UsersRepository
import com.pp.checklist.databinding.FragmentAuthBinding
import com.pp.checklist.ui.checklists.CheckListsFragment
import com.pp.checklist.util.ConnectionManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@AndroidEntryPoint
class AuthFragment : Hilt_AuthFragment(), FirebaseAuthManager.AuthListener {

    private val TAG = "AuthFragment"

    @Inject
    lateinit var checkListRepository: CheckListRepository

    @Inject
    lateinit var taskRepository: TaskRepository

    @Inject
    lateinit var usersRepository: UsersRepository

    @Inject
    lateinit var firebaseAuth: FirebaseAuthManager

    private var _binding: FragmentAuthBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentAuthBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        hideProgressBar()
        // The listener is set before the buttons are wired, so every auth callback reaches this
        // fragment.
        firebaseAuth.setAuthListener(this)

        binding.btnSkip.setOnClickListener { firebaseAuth.loginAnonymously() }
        binding.btnSignIn.setOnClickListener { firebaseAuth.signIn(requireActivity()) }

        // A user who is already signed in skips straight to the lists.
        if (AuthManager.isLoggedIn()) {
            navigateNext()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {

            // Google sign-in request
            FirebaseAuthManager.RC_SIGN_IN -> {
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)

                try {
                    // getResult throws ApiException when no Google account came back, and the
                    // progress bar is shown only when it does not throw.
                    firebaseAuth.authWithGoogle(task.getResult(
                        ApiException::class.java))
                    showProgressBar()
                } catch (e: ApiException) {

                    // The manager is told about the failure before the error is shown and the
                    // buttons come back.
                    firebaseAuth.onActivityResultError()
                    onError(e)
                }
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onSuccessSignIn(user: FirebaseUser) {
        val email = user.email
        if (email != null) {

            // The email is saved before the registration check, so it stays stored even if that
            // check fails.
            AppPrefs.userEmail().value = email
            GlobalScope.launch(Dispatchers.Main) {
                try {
                    // Only unregistered users get a user record and default data, so signing in
                    // again does not duplicate the sample lists. A lookup failure logs the user
                    // out instead of navigating.
                    usersRepository.isRegistered(email).fold(
                        onSuccess = { registered ->
                            if (!registered) {
                                usersRepository.registerUser(user.uid, email)
                                createDefaultData()
                            }
                            navigateNext()
                        },
                        onFailure = { error ->
                            onError(RuntimeException(error))
                            AuthManager.logOut(requireContext())
                        }
                    )

                } catch (e: Exception) {
                    onError(e)
                    AuthManager.logOut(requireContext())
                }
            }

        } else {
            // Without an email the user cannot be registered, so the session is ended.
            Toast.makeText(requireContext(), "Email not found", Toast.LENGTH_SHORT).show()
            hideProgressBar()
            AuthManager.logOut(requireContext())
        }
    }

    /**
     * Seeds six lists with their tasks. Any exception stops seeding at that point, leaves the
     * lists made so far in place, and is only recorded in Crashlytics. Every id!! assumes create
     * returns a list with an id.
     */
    private fun createDefaultData() {
        try {
        val tutorialList = checkListRepository.create("Tutorial", "#B7A2D9")
        taskRepository
            .create("Long click to select rows", tutorialList.id!!)
        taskRepository.create("Short click to see action for selected task", tutorialList.id!!)
        taskRepository.create("Click on options menu (3 dots) to see more options, " +
                    "for example you can print, send list, " +
                    "change font size or switch the list to checklist style", tutorialList.id!!)
        taskRepository.create("You can use Editor to edit task in full screen mode", tutorialList.id!!)
        taskRepository.create("Don't forget to leave feedback and request features", tutorialList.id!!)

        val shoppingList = checkListRepository.create("Shopping Checklist", hex = "#5AE4A7")
        // Only the shopping list is switched to checklist style; the others keep the type that
        // create gives them.
        checkListRepository.updateType(shoppingList.id!!, ListType.CHECKLIST)
        taskRepository.create("Milk",  shoppingList.id!!)
        taskRepository.create("Bread", shoppingList.id!!)
        taskRepository.create("Water", shoppingList.id!!)
        taskRepository.create("Coffee", shoppingList.id!!)

        //thought
        val thoughtsList = checkListRepository.create("Thoughts", hex = "#3386C7")
        taskRepository.create("My smart thought", thoughtsList.id!!)

        //plan
        val plansList = checkListRepository.create("Plans", hex = "#1BAF4E")
        taskRepository.create("My gorgeous plan", plansList.id!!)

        //note
        val notesList = checkListRepository.create("Notes", hex = "#FCB716")
        taskRepository.create("My important note", notesList.id!!)

        //affirmation
        val affirmationList = checkListRepository.create("My affirmations", hex = "#FCB716")

        taskRepository.create("My affirmation", affirmationList.id!!)

        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance()
                .recordException(RuntimeException("failed to create default data", e))
        }
    }

    /**
     * Anonymous users have no email, so they are registered with an empty one. There is no
     * registration check here, so each anonymous sign-in seeds the default data again. A null user
     * passes a null uid through.
     */
    override fun onAnonymousSignIn(user: FirebaseUser?) {
        usersRepository.registerUser(user?.uid, "")
        ConnectionManager.setConnection(user?.uid)
        createDefaultData()
        navigateNext()
    }

    private fun navigateNext() {
        // The guard matters because this is also called from a coroutine that can finish after the
        // fragment has been detached.
        if (isAdded) {
            parentFragmentManager.beginTransaction()
                .replace(
                    R.id.fragment_container,
                    CheckListsFragment(),
                    null
                )
                .commit()
        }
    }

    override fun onError(e: Exception) {
        e.printStackTrace()
        Toast.makeText(requireContext(), e.localizedMessage, Toast.LENGTH_SHORT).show()
        // Crashlytics gets a new exception built only from the message, so the original stack
        // trace is not attached.
        FirebaseCrashlytics.getInstance().recordException(RuntimeException("auth_error :" + e.message))
        hideProgressBar()
    }

    private fun showProgressBar() {
        // The progress bar and the two buttons are shown in turn, never together; hideProgressBar
        // reverses each of these three settings.
        binding.progressBar.visibility = View.VISIBLE
        binding.btnSignIn.visibility = View.GONE
        binding.btnSkip.visibility = View.GONE
    }

    private fun hideProgressBar() {
        binding.progressBar.visibility = View.GONE
        binding.btnSignIn.visibility = View.VISIBLE
        binding.btnSkip.visibility = View.VISIBLE
    }
}
