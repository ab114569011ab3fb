package com.pp.checklist.ui.auth;

import tasks.ProgressTask;

import bindings.DefaultDataFactory;
import bindings.RateWindowBinding;

import credentials.AuthUser;
import credentials.GoogleCredential;

import accounts.FirebaseUserImpl;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.B_2;
import androidx.fragment.app.P_2;

import authui.AuthClickListener;
import authui.EmailSignInJob;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.pp.checklist.ui.home.HomeFragment;

import crashreport.CrashReporter;

import utils.ContextUtils;

import intrinsics.KotlinIntrinsics;

import prefs.PreferenceStore;

import screens.CreateDefaultDataJob;

import session.SessionUtils;

import authentication.AuthListener;
import authentication.FirebaseAuthManager;
import authentication.SignInCompleteListener;
import authentication.SignInFailureListener;

import coroutines.CoroutineBuilders;
import coroutines.CoroutineDispatchers;

import viewlookup.ViewLookup;

import repositories.AlarmRepository;
import repositories.TaskRepository;
import repositories.UsersRepository;

public final class AuthFragment extends Hilt_AuthFragment implements AuthListener {

    /**
     * This field and the repository fields below are filled by Hilt_AuthFragment.injectFragment;
     * reading one before then throws an uninitialized-property exception.
     */
    public FirebaseAuthManager firebaseAuth;

    public UsersRepository usersRepository;

    public AlarmRepository listRepository;

    public TaskRepository taskRepository;

    public AlarmRepository categoryRepository;

    public RateWindowBinding binding;

    @Override
    public final void U(View view) {
        KotlinIntrinsics.checkNotNullParameter(view, "view");
        // The buttons are restored and the listener is set before any click can start a sign-in,
        // so the callbacks reach this fragment.
        showSignIn();
        getFirebaseAuth().listener = this;
        RateWindowBinding binding = this.binding;
        KotlinIntrinsics.checkNotNull(binding);
        ((TextView) binding.secondView).setOnClickListener(new AuthClickListener(this, 0));
        ((SignInButton) binding.firstView).setOnClickListener(new AuthClickListener(this, 1));
        // An existing session skips this screen; the click listeners are already attached by this
        // point.
        if (SessionUtils.isSignedIn()) {
            navigateToHome();
        }
    }

    @Override
    public final View I(LayoutInflater inflater, ViewGroup viewGroup) {
        KotlinIntrinsics.checkNotNullParameter(inflater, "inflater");
        View inflate = inflater.inflate(2131492947, viewGroup, false);
        // id tracks the lookup being tried, so the exception names the first missing view. For
        // example, if the forget-password view is absent, id still holds 2131296413 when the chain
        // stops.
        int id = 2131296412;
        View google_sign_in_btn = ViewLookup.findChildViewById(inflate, 2131296412);
        if (google_sign_in_btn != null) {
            id = 2131296413;
            View forget_password = ViewLookup.findChildViewById(inflate, 2131296413);
            if (forget_password != null) {
                id = 2131296635;
                View logo_view = ViewLookup.findChildViewById(inflate, 2131296635);
                if (logo_view != null) {
                    id = 2131296844;
                    View progress_bar = ViewLookup.findChildViewById(inflate, 2131296844);
                    if (progress_bar != null) {
                        id = 2131297031;
                        View version = ViewLookup.findChildViewById(inflate, 2131297031);
                        if (version != null) {
                            // The logo and version views are checked for presence but not kept.
                            // The binding holds the root, the sign-in button, the text view and
                            // the progress bar.
                            ConstraintLayout root = (ConstraintLayout) inflate;
                            this.binding = new RateWindowBinding(root, (SignInButton) google_sign_in_btn, (TextView) forget_password, (ProgressBar) progress_bar);
                            KotlinIntrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                            return root;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the last ID tried into
        // its resource name for the message.
        String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void D(int requestCode, int resultCode, Intent intent) {
        super.D(requestCode, resultCode, intent);
        // Other request codes are handled only by super.D.
        if (requestCode == 23) {
            Task<GoogleSignInAccount> accountTask = ContextUtils.getSignedInAccountFromIntent(intent);
            KotlinIntrinsics.checkNotNullExpressionValue(accountTask, "getSignedInAccountFromIntent(...)");
            try {
                // getResult throws ApiException when the intent carries a failed sign-in, which
                // sends control to the catch below.
                GoogleSignInAccount account = accountTask.getResult(ApiException.class);
                FirebaseAuthManager firebaseAuth = getFirebaseAuth();
                GoogleCredential credential = new GoogleCredential(account.c, null);
                // Completion and failure listeners are attached to the credential sign-in task.
                // showProgress runs right after the task starts, hiding the buttons while it is
                // pending.
                firebaseAuth.auth.signInWithCredential(credential).addOnCompleteListener(new SignInCompleteListener(firebaseAuth, 1)).addOnFailureListener(new SignInFailureListener(firebaseAuth, 1));
                showProgress();
            } catch (ApiException e) {
                // signInPending is reset before the error is reported, so the manager is no longer
                // marked as waiting on a sign-in.
                getFirebaseAuth().signInPending = false;
                onAuthError(e);
            }
        }
    }

    @Override
    public final void K() {
        // The binding is dropped here. After this, showSignIn returns early, but showProgress
        // would fail its non-null check.
        this.O_3 = true;
        this.binding = null;
    }

    @Override
    public final void onAuthError(Exception e) {
        KotlinIntrinsics.checkNotNullParameter(e, "e");
        e.printStackTrace();
        // runOnUiThread runs the ProgressTask on the main thread, so this callback may arrive from
        // any thread.
        Z().runOnUiThread(new ProgressTask(4, this, e));
        CrashReporter instance = CrashReporter.getInstance();
        // An exception with no message yields "auth_error :null", because string concatenation
        // prints null as the text null.
        instance.recordException(new RuntimeException("auth_error :" + e.getMessage()));
    }

    @Override
    public final void onSignInSuccess(AuthUser user) {
        KotlinIntrinsics.checkNotNullParameter(user, "user");
        UsersRepository usersRepository = this.usersRepository;
        if (usersRepository == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("usersRepository");
            throw null;
        }
        // The cast expects a FirebaseUserImpl; any other AuthUser type throws ClassCastException.
        FirebaseUserImpl firebaseUser = (FirebaseUserImpl) user;
        String userId = firebaseUser.userInfo.uid;
        usersRepository.addUser(userId, "");
        // The store's default is set to "" and reset() runs before the new user id is saved.
        PreferenceStore preferenceStore = (PreferenceStore) PreferenceStore.forKey("preference_selected_store_user_id").store;
        preferenceStore.defaultValue = "";
        preferenceStore.reset();
        preferenceStore.save(userId);
        // Runs blocking, so the default data exists before the buttons are restored and
        // HomeFragment is opened.
        createDefaultData();
        showSignIn();
        navigateToHome();
    }

    @Override
    public final void onUserSignedIn(AuthUser user) {
        KotlinIntrinsics.checkNotNullParameter(user, "user");
        String email = ((FirebaseUserImpl) user).userInfo.email;
        // A null email ends the flow with a toast, the buttons shown again, and a sign-out.
        if (email != null) {
            PreferenceStore preferenceStore = (PreferenceStore) PreferenceStore.forKey("preference_email").store;
            preferenceStore.defaultValue = null;
            preferenceStore.reset();
            preferenceStore.save(email);
            // The email is saved first; the job then runs in a scope on the background dispatcher,
            // not on the calling thread.
            CoroutineBuilders.launch(CoroutineBuilders.createScope(CoroutineDispatchers.background), null, null, new EmailSignInJob(this, email, user, null), 3);
        } else {
            Toast.makeText(b0(), "Email not found", Toast.LENGTH_SHORT).show();
            showSignIn();
            SessionUtils.signOut(b0());
        }
    }

    public final void createDefaultData() {
        // Each repository is checked in turn, and the first missing one throws an exception that
        // names its field.
        AlarmRepository categoryRepository = this.categoryRepository;
        if (categoryRepository == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("categoryRepository");
            throw null;
        }
        AlarmRepository listRepository = this.listRepository;
        if (listRepository == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("listRepository");
            throw null;
        }
        TaskRepository taskRepository = this.taskRepository;
        if (taskRepository == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("taskRepository");
            throw null;
        }
        DefaultDataFactory handler = new DefaultDataFactory(categoryRepository, listRepository, taskRepository);
        try {
            // runBlocking holds the calling thread until CreateDefaultDataJob completes. Any
            // exception is recorded as a generic "failed to create default data" and not rethrown,
            // so the sign-in flow continues.
            CoroutineBuilders.runBlocking(new CreateDefaultDataJob(handler, null));
        } catch (Exception unused) {
            CrashReporter instance = CrashReporter.getInstance();
            instance.recordException(new RuntimeException("failed to create default data"));
        }
    }

    /**
     * Throws the uninitialized-property exception instead of returning null when injection has not
     * run.
     */
    public final FirebaseAuthManager getFirebaseAuth() {
        FirebaseAuthManager firebaseAuth = this.firebaseAuth;
        if (firebaseAuth != null) {
            return firebaseAuth;
        }
        KotlinIntrinsics.throwUninitializedPropertyAccessException("firebaseAuth");
        throw null;
    }

    public final UsersRepository getUsersRepository() {
        UsersRepository usersRepository = this.usersRepository;
        if (usersRepository != null) {
            return usersRepository;
        }
        KotlinIntrinsics.throwUninitializedPropertyAccessException("usersRepository");
        throw null;
    }

    public final void showSignIn() {
        RateWindowBinding binding = this.binding;
        // Returns quietly when the view is gone, e.g. after K, so late callbacks do not fail here.
        if (binding == null) {
            return;
        }
        KotlinIntrinsics.checkNotNull(binding);
        ((ProgressBar) binding.thirdView).setVisibility(View.GONE);
        ((SignInButton) binding.firstView).setVisibility(View.VISIBLE);
        ((TextView) binding.secondView).setVisibility(View.VISIBLE);
    }

    public final void navigateToHome() {
        B_2 activity = p();
        // Navigation happens only when the activity exists, is not finishing, and z() is true.
        if (activity != null && !activity.isFinishing() && z()) {
            P_2 parentFragmentManager = u();
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(parentFragmentManager);
            // Replaces the container's content with a new HomeFragment, tagged with its class
            // name.
            transaction.k(2131296594, new HomeFragment(), HomeFragment.class.getName());
            transaction.g(true, true);
            // After the transaction, an empty Bundle is passed under the key "refresh" through
            // activity.s().c0.
            activity.s().c0(new Bundle(), "refresh");
        }
    }

    public final void showProgress() {
        RateWindowBinding binding = this.binding;
        // Unlike showSignIn, this requires a live binding; D calls it right after starting the
        // credential sign-in.
        KotlinIntrinsics.checkNotNull(binding);
        ((ProgressBar) binding.thirdView).setVisibility(View.VISIBLE);
        ((SignInButton) binding.firstView).setVisibility(View.GONE);
        ((TextView) binding.secondView).setVisibility(View.GONE);
    }
}
