/*
 * Hosts the app's single-container shell: it inflates a drawer layout, binds its views, and swaps
 * the auth, home, PIN and list fragments into one container while keeping two navigation menus,
 * the toolbar and the back/up behaviour in step. onCreate binds the views, registers the activity
 * as the users repository's auth callbacks, and replays sign-in for a user who is already signed
 * in. The sign-in result arrives in onActivityResult for request code 999, then onUserSignedIn
 * stores the email, and onInitialDataLoaded seeds default highlights before asking for the PIN.
 * The fields binding, initialLoad and showPinPrompt are shared across these callbacks, so binding
 * must be assigned before any menu or drawer method runs.
 */
package com.pp.checklist.ui;

import A4.F_2;
import A4.w_2;


import Z3.k_2;
import Z3.m_2;

import a7.g;

import account.AccountState;

import alarms.BootAlarmScheduler;

import analytics.EventName;
import analytics.ImageManager;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.P_2;
import androidx.fragment.app.Q_2;
import androidx.fragment.app.y_2;
import androidx.lifecycle.C_2;

import auth.AuthCallbacks;
import auth.FirebaseAuthHelper;

import b7.j_2;
import b7.q_2;

import bindings.CalendarBinding;

import c.h;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.pp.checklist.data.model.domain.Colors;
import com.pp.checklist.data.model.firestore.FirestoreHightlight;
import com.pp.checklist.data.model.firestore.FirestoreUser;
import com.pp.checklist.ui.auth.AuthFragment;
import com.pp.checklist.ui.home.HomeFragment;
import com.pp.checklist.ui.listcontent.ListContentFragment;
import com.pp.checklist.ui.pin.PinFragment;
import com.pp.checklist.util.EventLogger;

import common.AppUtils;

import core.AppComponent;

import databinding.ListContentBinding;

import dialog.DialogClickListener;

import java.util.List;

import k4.u0_2;

import logging.Logger;

import m3.s_2;

import main.ActivityCallback;
import main.BackStackListener;
import main.BaseActivity;
import main.CategoryTabReceiver;
import main.ClickHandler;
import main.FragmentLifecycleListener;
import main.MainActivityRunnable;
import main.OpenChecklistCoroutine;
import main.PinActivity;
import main.RefreshCoroutine;
import main.ReviewFlowListener;
import main.SaveEmailCoroutine;
import main.UpdateCheckCallback;

import pin.PinFlow;

import preferences.BooleanPreference;
import preferences.PreferenceStore;

import repository.AlarmRepository;
import repository.ListCallbacks;
import repository.TaskRepository;
import repository.UsersRepository;

import tasks.EditMode;
import tasks.TaskAdapter;

import tracking.FirstLaunchTracker;

import widget.WidgetDefaults;

import y7.E_2;

/**
 * Receives auth results through AuthCallbacks and the initial list data through ListCallbacks;
 * every view access goes through binding, which stays null until onCreate finishes binding.
 */
public final class MainActivity extends BaseActivity implements AuthCallbacks, ListCallbacks {
    public static final int DEFAULT_FLAG;
    public CalendarBinding binding;
    public AlarmRepository listRepository;
    public FirebaseAuthHelper firebaseAuth;
    public UsersRepository usersRepository;
    public AlarmRepository highlightRepository;
    public TaskRepository settingsRepository;
    public BootAlarmScheduler dialogHelper;
    public AlarmRepository categoryRepository;
    public ImageManager analyticsTracker;
    /**
     * Starts as the q_2.a object, and currentUserState is pointed at that same object in the
     * constructor.
     */
    public List items;
    /**
     * Starts true. requestPinIfSet turns it false when the user has no PIN, and that method never
     * sets it back to true.
     */
    public boolean showPinPrompt;
    /**
     * Holds at most one delayed runnable posted by this class, because onStop empties its queue
     * before it posts again.
     */
    public final Handler handler;
    /**
     * True until onInitialDataLoaded runs. While it is true, onStart leaves the PIN prompt to that
     * callback, so the prompt is not requested twice at launch.
     */
    public boolean initialLoad;
    public Object currentUserState;
    /**
     * Registered with categoryTabReceiver in onCreate and unregistered in onDestroy, so the
     * receiver only hears this action while the activity is alive.
     */
    public final IntentFilter categoryTabFilter;
    /**
     * Its value is cast to AppComponent in onCreate, and its context opens the preferences file
     * that decides whether widget defaults are initialised.
     */
    public final g preferencesLazy;
    public final g reviewManagerLazy;
    public final g dependencyLazy;
    public final CategoryTabReceiver categoryTabReceiver;
    public final h signInLauncher;

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * Only stores initial state and builds the lazies, receiver and launcher. Views are not
     * touched here, because binding is assigned in onCreate.
     */
    public MainActivity() {
        super(0);
        this.items = q_2.a;
        this.showPinPrompt = true;
        this.handler = new Handler();
        this.initialLoad = true;
        this.currentUserState = this.items;
        this.categoryTabFilter = new IntentFilter("ON_CHANGE_CATEGORY_TAB");
        this.preferencesLazy = AppUtils.lazy(new PinActivity(this, 3));
        this.reviewManagerLazy = AppUtils.lazy(new PinActivity(this, 2));
        this.dependencyLazy = AppUtils.lazy(new PinActivity(this, 0));
        this.categoryTabReceiver = new CategoryTabReceiver(this, 0);
        this.signInLauncher = (h) this.r(new C1.z_2(7), new ActivityCallback(this, 3));
    }

    /**
     * Does nothing when there is no current user. With a non-empty PIN and showPinPrompt still
     * true, it puts a PinFragment in ENTER_PIN flow into the main container. In every other case
     * it clears showPinPrompt, so a user whose PIN is "" or null is never prompted on later
     * onStart calls. Example: PIN "1234" with showPinPrompt true shows the fragment, and the same
     * user with PIN "" just sets the flag false.
     */
    public final void requestPinIfSet() {
        FirestoreUser user = this.getUsersRepository().currentUser;
        if (user == null) {
            return;
        }
        String pin = user.getPin();
        if (pin != null && pin.length() != 0) {
            if (this.showPinPrompt) {
                Q_2 fragmentManager = this.s();
                androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                y_2 fragment = new PinFragment();
                Bundle arguments = new Bundle();
                arguments.putSerializable("ARG_FLOW", PinFlow.ENTER_PIN);
                fragment.e0(arguments);
                // Uses the same container id as the home and auth fragments, so the PIN screen
                // takes the place of whatever was showing.
                transaction.k(2131296594, fragment, null);
                transaction.c();
                transaction.g(true, true);
                // Registers a fragment result listener under key "pin" with this activity as
                // lifecycle owner, so the PIN fragment's answer comes back through
                // ActivityCallback variant 2.
                this.s().d0("pin", this, new ActivityCallback(this, 2));
                return;
            }
        }
        this.showPinPrompt = false;
    }

    public final UsersRepository getUsersRepository() {
        return this.usersRepository;
    }

    /**
     * Counterpart of showBackButton. It makes the same kind of action-bar calls with a different
     * drawable, but it unlocks the drawer, whereas showBackButton locks it closed.
     */
    public final void enableDrawerNavigation() {
        com.bumptech.glide.c_2 actionBar = this.v();
        actionBar.N(2131230867);
        actionBar = this.v();
        actionBar.L(true);
        ((DrawerLayout) this.binding.drawerLayout).setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    /**
     * Rebuilds the side menu from scratch on each call, so repeated calls after sign-in or from
     * showHomeFragment never duplicate entries. Items appear in the order added (1000, 1007, 1008,
     * 1002, 1004, 1009, 1003, 1005, 1006), and the selection listener tells them apart by these
     * ids, not by position.
     */
    public final void populateNavigationMenu() {
        ((NavigationView) this.binding.sideMenu).getMenu().clear();
        ((NavigationView) this.binding.sideMenu).setItemIconTintList(null);
        String title = this.getString(2131886306);
        this.addNavigationMenuItem(1000, 2131230984, title);
        title = this.getString(2131886129);
        this.addNavigationMenuItem(1007, 2131230853, title);
        title = this.getString(2131886143);
        this.addNavigationMenuItem(1008, 2131230977, title);
        title = this.getString(2131886264);
        this.addNavigationMenuItem(1002, 2131230946, title);
        title = this.getString(2131886505);
        this.addNavigationMenuItem(1004, 2131230868, title);
        title = this.getString(2131886237);
        this.addNavigationMenuItem(1009, 2131230968, title);
        title = this.getString(2131886472);
        this.addNavigationMenuItem(1003, 2131230971, title);
        title = this.getString(2131886107);
        this.addNavigationMenuItem(1005, 2131231130, title);
        // The last entry's text and icon both depend on FirebaseAuthHelper.isSignedIn(), which is
        // read separately for each. They match as long as the sign-in state does not change
        // between the two reads.
        title = this.getString(FirebaseAuthHelper.isSignedIn() ? 2131886287 : 2131886288);
        this.addNavigationMenuItem(1006, FirebaseAuthHelper.isSignedIn() ? 2131231005 : 2131231006, title);

        Drawable icon = E.c_2.getDrawable(this, com.bumptech.glide.c_2.x() ? 2131230865 : 2131231137);
        ImageView headerIcon = (ImageView) this.binding.headerIcon;
        headerIcon.setImageDrawable(icon);
        headerIcon.setOnClickListener(new ClickHandler(this, 0));

        TextView emailText = (TextView) this.binding.emailText;
        // The text is cleared first, so an email from an earlier call is gone once the account is
        // logged out.
        String email = "";
        emailText.setText("");
        // An email is shown only when AccountState reports a login and the FirebaseAuth current
        // user has a non-null email. Otherwise the header stays blank.
        if (AccountState.isLoggedIn()) {
            m_2 currentUser = FirebaseAuth.getInstance().f;
            if (currentUser != null) {
                String userEmail = ((a4.d_2) currentUser).b.e;
                if (userEmail != null) {
                    email = userEmail;
                }
            }
            ((TextView) this.binding.emailText).setText(email);
        }

        ((NavigationView) this.binding.sideMenu).setNavigationItemSelectedListener(new ActivityCallback(this, 1));
    }

    /**
     * Picks Gravity.START for true and Gravity.END for false. It then branches on whether the
     * drawer at that edge is open (DrawerLayout.l) and hands the same view to b(view, true) or
     * n(view). A missing drawer reads as not open, so the else branch runs and throws
     * IllegalArgumentException naming the gravity.
     */
    public final void toggleDrawer(boolean start) {
        int gravity = start ? Gravity.START : Gravity.END;
        View drawerView = ((DrawerLayout) this.binding.drawerLayout).d(gravity);
        boolean isOpen = drawerView != null ? DrawerLayout.l(drawerView) : false;
        if (isOpen) {
            DrawerLayout drawer = (DrawerLayout) this.binding.drawerLayout;
            View view = drawer.d(gravity);
            if (view == null) {
                throw new IllegalArgumentException("No drawer view found with gravity " + DrawerLayout.i(gravity));
            }
            drawer.b(view, true);
        } else {
            DrawerLayout drawer = (DrawerLayout) this.binding.drawerLayout;
            View view = drawer.d(gravity);
            if (view == null) {
                throw new IllegalArgumentException("No drawer view found with gravity " + DrawerLayout.i(gravity));
            }
            drawer.n(view);
        }
    }

    /**
     * Returns early while the activity is finishing, so no transaction is committed on an activity
     * that is going away. It rebuilds the menu after the swap so the sign-in entry matches the
     * current state.
     */
    public final void showHomeFragment() {
        if (this.isFinishing()) {
            return;
        }
        Q_2 fragmentManager = this.s();
        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
        transaction.k(2131296594, new HomeFragment(), null);
        transaction.g(true, true);
        this.populateNavigationMenu();
    }

    /**
     * Prefers the application context and falls back to the activity when that is null. Only
     * failures while building or starting the request reach the catch, and a null message is
     * logged as "requestReviewFlow failed". The asynchronous outcome goes to ReviewFlowListener.
     */
    public final void requestInAppReview() {
        try {
            Context applicationContext = this.getApplicationContext();
            Context context = applicationContext == null ? this : applicationContext;
            X0.r_2 reviewManager = new X0.r_2(new F3.f_2(context));
            Task request = reviewManager.F();
            request.addOnCompleteListener(new ReviewFlowListener(0, reviewManager, this));
        } catch (Exception e) {
            String message = e.getMessage();
            Logger.log(message == null ? "requestReviewFlow failed" : message);
        }
    }

    /**
     * Works on navigationView, not on the sideMenu that populateNavigationMenu fills. A null item
     * marks the first entry checkable and checked, without calling setCheckedItem.
     */
    public final void setCheckedMenuItem(MenuItem menuItem) {
        if (menuItem != null) {
            menuItem.setCheckable(true);
            menuItem.setChecked(true);
            ((NavigationView) this.binding.navigationView).setCheckedItem(menuItem);
        } else {
            MenuItem item = ((NavigationView) this.binding.navigationView).getMenu().getItem(0);
            item.setCheckable(true);
            item.setChecked(true);
        }
    }

    /**
     * Guards against a missing action bar, so calling this before a toolbar is attached has no
     * effect.
     */
    public final void setToolbarTitle(String name) {
        com.bumptech.glide.c_2 actionBar = this.v();
        if (actionBar != null) {
            actionBar.R(name);
        }
    }

    /**
     * Locks the drawer closed, so it cannot be swiped open while this navigation icon is shown.
     * enableDrawerNavigation undoes the lock.
     */
    public final void showBackButton() {
        com.bumptech.glide.c_2 actionBar = this.v();
        actionBar.L(true);
        ((DrawerLayout) this.binding.drawerLayout).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        actionBar = this.v();
        if (actionBar != null) {
            actionBar.N(2131230861);
        }
    }

    @Override
    public final void onAuthError(Exception e) {
        this.runOnUiThread(new MainActivityRunnable(this, 2));
        if (e instanceof k_2) {
            C1.k_2 builder = new C1.k_2(this);
            String msg = this.getString(2131886331);
            ((f.d_2) builder.c).f = msg;
            builder.i(2131886287, new DialogClickListener(this, 1));
            builder.g(null);
            builder.l();
            return;
        }
        String msg = e.getLocalizedMessage();
        u0_2.V(this, msg == null ? "" : msg);
        Logger.log("Main activity auth error :" + e.getMessage());
    }

    @Override
    public final void onUserUnavailable(m_2 user) {
    }

    @Override
    public final void onUserSignedIn(m_2 user) {
        a4.d_2 firebaseUser = (a4.d_2) user;
        String email = firebaseUser.b.e;
        if (email != null) {
            PreferenceStore emailPreference = (PreferenceStore) PreferenceStore.create("preference_email").b;
            emailPreference.cachedValue = null;
            emailPreference.refresh();
            emailPreference.setValue(email);
            String uid = firebaseUser.b.a;
            E_2.t(E_2.b(D7.o_2.a), null, null, new SaveEmailCoroutine(this, uid, email, null), 3);
        } else {
            u0_2.V(this, "Something went wrong");
            this.runOnUiThread(new MainActivityRunnable(this, 2));
        }
    }

    @Override
    public final void onInitialDataLoaded(List list) {
        this.initialLoad = false;
        FirestoreUser user = this.getUsersRepository().currentUser;
        if (user != null && user.getShouldSetupDefaultHighlights()) {
            Colors.Companion companion = Colors.Companion;
            Colors[] defaultColors = new Colors[]{companion.getCOLOR_1(), companion.getCOLOR_2(), companion.getCOLOR_3(), companion.getCOLOR_4()};
            for (Colors colors : (List<Colors>) j_2.V(defaultColors)) {
                String hex = colors.getHex();
                String name = this.getString(2131886520);
                // Each highlight gets a new document reference whose own id is stored inside the
                // FirestoreHightlight, so the stored docId matches the document path.
                A4.d_2 document = this.highlightRepository.collection().e();
                String docId = document.c();
                document.d(new FirestoreHightlight(docId, hex, name, System.currentTimeMillis()));
            }

            UsersRepository repository = this.getUsersRepository();
            String userDocId = user.getDocId();
            repository.usersCollection().f(userDocId).e(Boolean.FALSE, "shouldSetupDefaultHighlights");
        }

        this.requestPinIfSet();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 999) {
            Task signInTask = u0_2.p(data);
            try {
                GoogleSignInAccount account = (GoogleSignInAccount) signInTask.getResult(ApiException.class);
                this.firebaseAuth.signIn(account);
                this.populateNavigationMenu();
                this.runOnUiThread(new MainActivityRunnable(this, 1));
            } catch (ApiException e) {
                this.firebaseAuth.signingIn = false;
                this.onAuthError(e);
            }
        } else {
            List fragments = this.s().c.l();
            for (y_2 fragment : (List<y_2>) fragments) {
                fragment.D(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        NavigationView drawerNav = (NavigationView) this.binding.navigationView;
        if (DrawerLayout.l(drawerNav)) {
            ((DrawerLayout) this.binding.drawerLayout).c(false);
            return;
        }
        y_2 current = this.s().D(2131296594);
        if (current instanceof PinFragment && ((PinFragment) current).flow == PinFlow.ENTER_PIN) {
            this.finish();
            return;
        }
        // A list screen in SELECTED or EDIT_TASK mode has its selection cleared and its task input
        // emptied instead of leaving the screen. Any other mode falls through to the next checks.
        if (current instanceof ListContentFragment) {
            ListContentFragment fragment = (ListContentFragment) current;
            C_2 editState = fragment.editState;
            if (editState.d() == EditMode.SELECTED || editState.d() == EditMode.EDIT_TASK) {
                TaskAdapter adapter = fragment.adapter;
                TaskAdapter.clearSelection(adapter);
                ListContentBinding contentBinding = fragment.binding;
                Editable text = ((EditText) contentBinding.taskInput).getText();
                if (text != null) {
                    text.clear();
                }
                return;
            }
        }
        // A home screen whose emptyStateLiveData holds TRUE is reset in place. Only when no check
        // matches does the default back behaviour run.
        if (current instanceof HomeFragment) {
            HomeFragment fragment = (HomeFragment) current;
            if (Boolean.TRUE.equals(fragment.emptyStateLiveData.d())) {
                fragment.resetState();
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and before inflation, so the layout is inflated
        // with it.
        this.setTheme(com.bumptech.glide.c_2.o());
        super.onCreate(savedInstanceState);
        View view = this.getLayoutInflater().inflate(2131492897, null, false);
        // Bind the views of the main layout; a missing one is reported by its id
        int missingId = 2131296355;
        // Each lookup first stores its id in missingId. If, for example, the header icon is
        // absent, missingId is left at 2131296656, and the code after the nested ifs throws a
        // NullPointerException with that id's resource name. The root view itself serves as the
        // DrawerLayout.
        AppBarLayout appBar = (AppBarLayout) c1.a_2.r(view, 2131296355);
        if (appBar != null) {
            missingId = 2131296554;
            TextView emailText = (TextView) c1.a_2.r(view, 2131296554);
            if (emailText != null) {
                missingId = 2131296656;
                ImageView headerIcon = (ImageView) c1.a_2.r(view, 2131296656);
                if (headerIcon != null) {
                    missingId = 2131296677;
                    NavigationView sideMenu = (NavigationView) c1.a_2.r(view, 2131296677);
                    if (sideMenu != null) {
                        missingId = 2131296690;
                        LinearLayout footer = (LinearLayout) c1.a_2.r(view, 2131296690);
                        if (footer != null) {
                            DrawerLayout drawerLayout = (DrawerLayout) view;
                            missingId = 2131296773;
                            NavigationView navigationView = (NavigationView) c1.a_2.r(view, 2131296773);
                            if (navigationView != null) {
                                missingId = 2131297067;
                                Toolbar toolbar = (Toolbar) c1.a_2.r(view, 2131297067);
                                if (toolbar != null) {
                                    CalendarBinding viewBinding = new CalendarBinding();
                                    viewBinding.appBar = appBar;
                                    viewBinding.emailText = emailText;
                                    viewBinding.headerIcon = headerIcon;
                                    viewBinding.sideMenu = sideMenu;
                                    viewBinding.footer = footer;
                                    viewBinding.drawerLayout = drawerLayout;
                                    viewBinding.navigationView = navigationView;
                                    viewBinding.toolbar = toolbar;
                                    this.binding = viewBinding;
                                    this.setContentView(drawerLayout);
                                    // Registers the callbacks before onUserSignedIn can be
                                    // replayed further down.
                                    this.getUsersRepository().setAuthCallbacks(this);
                                    // Widget defaults are written only while the
                                    // SHOW_COMPLETED_BOTTOM_PREFS file holds no entries, so they
                                    // are applied once and not on every launch.
                                    if (((AppComponent) this.preferencesLazy.a()).context
                                            .getSharedPreferences("SHOW_COMPLETED_BOTTOM_PREFS", Context.MODE_PRIVATE)
                                            .getAll().isEmpty()) {
                                        WidgetDefaults.initialize(this);
                                    }

                                    // A checklist_id extra is logged as an OPEN_APP_FROM_WIDGET
                                    // event, and that checklist is opened through
                                    // OpenChecklistCoroutine on the activity's lifecycle-derived
                                    // scope.
                                    String checklistId = this.getIntent().getStringExtra("checklist_id");
                                    if (checklistId != null) {
                                        EventLogger.INSTANCE.logEvent(EventName.OPEN_APP_FROM_WIDGET);
                                        E_2.t(androidx.lifecycle.N_2.e(this), null, null,
                                                new OpenChecklistCoroutine(this, checklistId, null), 3);
                                    }

                                    this.x((Toolbar) this.binding.toolbar);
                                    // An account that is already signed in goes through the same
                                    // path as a new sign-in, so the stored email is refreshed on
                                    // each launch.
                                    if (AppUtils.getAuthManager().isSignedIn()) {
                                        m_2 currentUser = FirebaseAuth.getInstance().f;
                                        if (currentUser != null) {
                                            this.onUserSignedIn(currentUser);
                                        }
                                    }

                                    // The auth fragment is added only on a fresh start. After
                                    // recreation, the fragment manager restores the container, and
                                    // adding again would stack a second fragment.
                                    if (savedInstanceState == null) {
                                        Q_2 fragmentManager = this.s();
                                        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                                        transaction.k(2131296594, new AuthFragment(), null);
                                        transaction.f();
                                    }

                                    P_2 manager = this.s();
                                    manager.q.add(new BackStackListener(this));

                                    // Remember the first launch time once
                                    if (AppUtils.getFirstLaunchTracker().getTimestamp() == -1L) {
                                        FirstLaunchTracker tracker = AppUtils.getFirstLaunchTracker();
                                        long now = System.currentTimeMillis();
                                        String key = tracker.key;
                                        SharedPreferences.Editor editor = FirstLaunchTracker.preferences.edit();
                                        editor.putLong(key, now);
                                        editor.apply();
                                    }

                                    // Any exception from this check or its logging is swallowed,
                                    // so it cannot abort onCreate.
                                    try {
                                        if (w7.d_2.l0("2.0.71r2", "beta", false)) {
                                            EventLogger.INSTANCE.logEvent(EventName.BETA_USER);
                                        }
                                    } catch (Exception ignored) {
                                    }

                                    // A "refresh" fragment result is handled by ActivityCallback
                                    // variant 4, and RefreshCoroutine also runs once at startup.
                                    this.s().d0("refresh", this, new ActivityCallback(this, 4));
                                    E_2.t(androidx.lifecycle.N_2.e(this), null, null, new RefreshCoroutine(this, null), 3);

                                    // Inflates an extra header into the navigation view's header
                                    // holder. It then zeroes the holder's left, top and right
                                    // padding, keeping only the bottom padding.
                                    s_2 headerHelper = ((NavigationView) this.binding.navigationView).q;
                                    View headerView = headerHelper.f.inflate(2131493045, headerHelper.b, false);
                                    headerHelper.b.addView(headerView);
                                    View headerLayout = headerHelper.a;
                                    headerLayout.setPadding(0, 0, 0, headerLayout.getPaddingBottom());
                                    ((ImageView) headerView.findViewById(2131296658)).setOnClickListener(new ClickHandler(this, 1));

                                    ((LinearLayout) this.binding.footer).setOnClickListener(new ClickHandler(this, 2));
                                    ((NavigationView) this.binding.navigationView).setNavigationItemSelectedListener(new ActivityCallback(this, 0));
                                    this.populateNavigationMenu();

                                    // The local broadcast registration is paired with the
                                    // unregister call in onDestroy.
                                    p0.b_2 broadcastManager = p0.b_2.a(this);
                                    IntentFilter filter = this.categoryTabFilter;
                                    broadcastManager.b(this.categoryTabReceiver, filter);

                                    // The update check runs only when the "preference_auto_update"
                                    // preference is enabled. Failures are logged and do not stop
                                    // startup.
                                    try {
                                        F_2 request = BooleanPreference.create("preference_auto_update");
                                        request.z(true);
                                        BooleanPreference autoUpdate = (BooleanPreference) request.b;
                                        autoUpdate.refresh();
                                        if (autoUpdate.isEnabled()) {
                                            new androidx.fragment.app.G_2(23).r(this, UpdateCheckCallback.INSTANCE);
                                        }
                                    } catch (Exception e) {
                                        Logger.log("check for updates failed - " + e.getMessage());
                                    }

                                    P_2 lifecycleManager = this.s();
                                    lifecycleManager.o.add(new FragmentLifecycleListener(this));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the bound views is missing, and it names the id that was last
        // stored in missingId.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        w_2 userListener = this.getUsersRepository().userListener;
        if (userListener != null) {
            userListener.a();
        }
        this.categoryRepository.clearListeners();
        p0.b_2.a(this).d(this.categoryTabReceiver);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            P_2 manager = this.s();
            if (manager.d.size() + (manager.h != null ? 1 : 0) == 0) {
                y_2 current = this.s().D(2131296594);
                if (current instanceof HomeFragment) {
                    HomeFragment fragment = (HomeFragment) current;
                    if (Boolean.TRUE.equals(fragment.emptyStateLiveData.d())) {
                        fragment.resetState();
                    } else {
                        this.toggleDrawer(true);
                    }
                }
            } else {
                this.onBackPressed();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (!this.initialLoad) {
            this.requestPinIfSet();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        Handler handler = this.handler;
        handler.removeCallbacksAndMessages(null);
        // Runs four minutes after the activity stopped
        handler.postDelayed(new MainActivityRunnable(this, 0), 240000L);
    }

    /**
     * Styles the title with a size taken from a dimension resource and a colour resolved from a
     * theme attribute. Flag 18 is SPAN_INCLUSIVE_INCLUSIVE, and 33 is SPAN_EXCLUSIVE_EXCLUSIVE for
     * the normal-style span. Every item uses group 0 and order 0, so items keep their insertion
     * order, which is why the new item is the last one and gets the icon.
     */
    public final void addNavigationMenuItem(int itemId, int iconResId, String title) {
        Menu menu = ((NavigationView) this.binding.sideMenu).getMenu();
        int textSize = this.getResources().getDimensionPixelSize(2131165336);
        SpannableString spannable = new SpannableString(title);
        TypedValue outValue = new TypedValue();
        this.getTheme().resolveAttribute(2130969822, outValue, true);
        int color = outValue.data;
        spannable.setSpan(new AbsoluteSizeSpan(textSize), 0, spannable.length(), 18);
        spannable.setSpan(new ForegroundColorSpan(color), 0, spannable.length(), 18);
        spannable.setSpan(new StyleSpan(0), 0, spannable.length(), 33);
        menu.add(0, itemId, 0, spannable);
        menu.getItem(menu.size() - 1).setIcon(iconResId);
    }
}
