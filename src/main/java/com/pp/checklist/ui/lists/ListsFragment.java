/*
 * Shows lists in a RecyclerView whose layout manager, spacing and DisplayOptions adapter follow
 * the display style stored in Preferences. U reads the id value, applies the style through
 * updateDisplayStyle, swaps in a fresh categoryRepository listener and, when the parent is a
 * HomeFragment, observes its emptyStateLiveData. H builds a menu that depends on isSelectionMode
 * and on whether the page is the default, and N maps those item IDs to search, the style and sort
 * dialogs, MoveListFragment, an alert dialog on HomeFragment and setAsDefaultPage. K removes the
 * list, task and category listeners and clears binding. The repository and settings fields are set
 * by Hilt_ListsFragment on attach.
 */
package com.pp.checklist.ui.lists;

import analytics.EventName;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.datastore.preferences.protobuf.n_2;
import androidx.fragment.app.Q_2;
import androidx.fragment.app.y_2;
import androidx.lifecycle.C_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import builders.PreferenceBuilder;

import C1.k_2;

import c1.a_2;

import callbacks.ColorCallbackAdapter;
import callbacks.TaskCollector;

import com.pp.checklist.R;
import com.pp.checklist.data.model.domain.ListDisplayStyle;
import com.pp.checklist.data.model.domain.ListDisplayStyleKt;
import com.pp.checklist.ui.home.HomeFragment;
import com.pp.checklist.ui.lists.move.MoveListFragment;
import com.pp.checklist.ui.lists.sort.SortListsDialog;
import com.pp.checklist.ui.lists.style.ListDisplayStyleDialog;
import com.pp.checklist.ui.search.SearchFragment;
import com.pp.checklist.util.EventLogger;

import common.ListsBinding;

import dialogs.DialogClickListener;

import f.d_2;

import homeactions.FragmentActionListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import listsui.ActivityComponentHolder;
import listsui.DisplayOptions;
import listsui.ListsCallback;
import listsui.OptionCallback;
import listsui.SpacingDecoration;

import o7.i_2;

import observers.EmptyStateObserver;

import preferences.BooleanPreference;
import preferences.IntPreference;

import prefs.Preferences;

import repository.AlarmRepository;
import repository.Settings;
import repository.TaskRepository;

import units.Dimensions;

import x0.U_2;

public final class ListsFragment extends Hilt_ListsFragment {
    /**
     * Set in U from the "id" value read off a0().
     */
    public String listId;
    /**
     * Refreshed from Preferences.showCompleted() each time Q runs.
     */
    public boolean showCompleted;

    public TaskRepository taskRepository;
    public ListsBinding binding;

    public AlarmRepository categoryRepository;
    /**
     * Chooses the menu set in H: the 8012 and 8011 items when true, and the search, default-page,
     * style and sort items when false.
     */
    public boolean isSelectionMode;

    public Settings settings;

    public AlarmRepository listRepository;
    /**
     * Replaced by updateDisplayStyle for the three known styles; for any other style the current
     * instance stays and is set as the adapter again.
     */
    public DisplayOptions displayOptions = new DisplayOptions(false, false, false, false, 31);

    @Override
    public final void H(Menu menu, MenuInflater menuInflater) {
        i_2.e(menu, "menu");
        i_2.e(menuInflater, "inflater");
        // Cleared first so repeated H calls do not stack duplicate items.
        menu.clear();
        if (this.isSelectionMode) {
            // Each order is menu.size() + 1, so items sort in the order they are added; on a
            // cleared menu the first add gets order 1 and the next gets 2.
            MenuItem item = menu.add(0, 8012, menu.size() + 1, v(2131886209));
            item.setIcon(2131230989);
            item.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            MenuItem item2 = menu.add(0, 8011, menu.size() + 1, v(2131886336));
            item2.setIcon(2131230998);
            item2.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        } else {
            MenuItem item = menu.add(0, 8004, menu.size() + 1, v(2131886457));
            item.setIcon(2131230969);
            item.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            // The 8013 item, which N routes to setAsDefaultPage, is added only when the page is
            // not already the default.
            if (!getPageState().isDefaultPage) {
                MenuItem item2 = menu.add(0, 8013, menu.size() + 1, v(2131886432));
                item2.setIcon(2131231138);
                // 8013 is always shown as an icon, while the next two items stay in the overflow
                // menu.
                item2.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
            // In N, 8008 opens the display style dialog and 8010 opens the sort dialog.
            menu.add(0, 8008, menu.size() + 1, v(2131886222)).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER);
            menu.add(0, 8010, menu.size() + 1, v(2131886485)).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER);
        }
    }

    @Override
    public final View I(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        i_2.e(layoutInflater, "inflater");
        // Inflates with the passed inflater; i holds the ID under check so the exception names the
        // first missing view, with errorTextView tested before listsRecyclerView.
        View inflate = layoutInflater.inflate(2131492955, viewGroup, false);
        int i = R.id.errorTextView;
        TextView textView = (TextView) a_2.r(inflate, R.id.errorTextView);
        if (textView != null) {
            i = R.id.listsRecyclerView;
            RecyclerView recyclerView = (RecyclerView) a_2.r(inflate, R.id.listsRecyclerView);
            if (recyclerView != null) {
                ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                this.binding = new ListsBinding(constraintLayout, textView, recyclerView);
                i_2.d(constraintLayout, "getRoot(...)");
                return constraintLayout;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void K() {
        this.mCalled = true;
        // getListRepository throws if listRepository was never injected, so this teardown depends
        // on attach having run.
        getListRepository().removeListener();
        TaskRepository taskRepository = this.taskRepository;
        if (taskRepository == null) {
            i_2.j("taskRepository");
            throw null;
        }
        TaskCollector taskCollector = taskRepository.taskCollector;
        // taskCollector may be null, in which case nothing is removed for tasks.
        if (taskCollector != null) {
            taskCollector.remove();
        }
        AlarmRepository alarmRepository = this.categoryRepository;
        if (alarmRepository == null) {
            i_2.j("categoryRepository");
            throw null;
        }
        alarmRepository.removeListener();
        this.binding = null;
    }

    @Override
    public final boolean N(MenuItem menuItem) {
        i_2.e(menuItem, "item");
        int itemId = menuItem.getItemId();
        // 8004 and 8008 are tested first and the rest go through the switch; an ID outside these
        // six falls through, and every path returns false.
        if (itemId != 8004) {
            if (itemId != 8008) {
                switch (itemId) {
                    case 8010:
                        // The sort dialog is shown with q() while the style dialog uses u();
                        // OptionCallback gets index 1 here and 0 for the style dialog.
                        new SortListsDialog(new OptionCallback(this, 1)).o0(q(), null);
                        break;
                    case 8011:
                        // getHomeFragment yields null when the parent is not a HomeFragment, and
                        // 8011 and 8012 then do nothing.
                        HomeFragment homeFragment = getHomeFragment();
                        if (homeFragment != null) {
                            ArrayList allLists = new ArrayList();
                            // Flattens every collection in checklistsByCategory.values() into one
                            // ArrayList in iteration order; e.g. categories holding 2 and 3 lists
                            // give 5 entries.
                            for (List list : (Collection<List>) homeFragment.checklistsByCategory.values()) {
                                allLists.addAll((Collection) list);
                            }
                            // The transaction is built on the manager reached through
                            // homeFragment.Z().s(), whereas the search action uses this fragment's
                            // own Z().s().
                            Q_2 fragmentManager = homeFragment.Z().s();
                            fragmentManager.getClass();
                            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                            Bundle bundle = new Bundle();
                            // MoveListFragment gets all lists under items_lists, with category_id
                            // and list_name present but empty.
                            bundle.putSerializable("items_lists", allLists);
                            bundle.putString("category_id", "");
                            bundle.putString("list_name", "");
                            y_2 moveListFragment = new MoveListFragment();
                            moveListFragment.e0(bundle);
                            transaction.k(R.id.fragment_container, moveListFragment, null);
                            transaction.c();
                            transaction.f();
                            break;
                        }
                        break;
                    case 8012:
                        HomeFragment homeFragment2 = getHomeFragment();
                        if (homeFragment2 != null) {
                            // Both listeners act on homeFragment2; index 1 goes with the
                            // DialogClickListener passed to j and index 0 with the one passed to
                            // h.
                            FragmentActionListener fragmentActionListener = new FragmentActionListener(homeFragment2, 0);
                            FragmentActionListener fragmentActionListener2 = new FragmentActionListener(homeFragment2, 1);
                            k_2 alertDialogBuilder = new k_2(homeFragment2.b0());
                            String title = homeFragment2.v(2131886212);
                            d_2 params = (d_2) alertDialogBuilder.c;
                            params.d = title;
                            params.f = homeFragment2.v(2131886210);
                            alertDialogBuilder.j(homeFragment2.v(2131886413), new DialogClickListener(fragmentActionListener2, 3));
                            alertDialogBuilder.h(homeFragment2.v(2131886151), new DialogClickListener(fragmentActionListener, 4));
                            alertDialogBuilder.l();
                            break;
                        }
                        break;
                    case 8013:
                        setAsDefaultPage();
                        break;
                }
            } else {
                new ListDisplayStyleDialog(new OptionCallback(this, 0)).o0(u(), null);
                // The event is logged as soon as the dialog is shown, before any style is picked.
                EventLogger.INSTANCE.logEvent(EventName.CHANGE_LIST_VIEW);
            }
        } else {
            Q_2 fragmentManager2 = Z().s();
            fragmentManager2.getClass();
            androidx.fragment.app.a_2 transaction2 = new androidx.fragment.app.a_2(fragmentManager2);
            transaction2.k(R.id.fragment_container, new SearchFragment(), null);
            transaction2.c();
            transaction2.f();
        }
        return false;
    }

    @Override
    public final void Q() {
        super.Q();
        // Read on every Q call, so a changed value is seen the next time Q runs.
        this.showCompleted = Preferences.showCompleted().getValue();
    }

    @Override
    public final void U(View view) {
        i_2.e(view, "view");
        f0();
        this.listId = a0().getString("id");
        updateDisplayStyle();
        AlarmRepository alarmRepository = this.categoryRepository;
        if (alarmRepository == null) {
            i_2.j("categoryRepository");
            throw null;
        }
        // Removing before adding keeps a single category listener when U runs again for a new
        // view.
        alarmRepository.removeListener();
        AlarmRepository alarmRepository2 = this.categoryRepository;
        if (alarmRepository2 == null) {
            i_2.j("categoryRepository");
            throw null;
        }
        alarmRepository2.addListener(new ActivityComponentHolder(this, 0));
        HomeFragment homeFragment = getHomeFragment();
        if (homeFragment != null) {
            C_2 emptyStateLiveData = homeFragment.emptyStateLiveData;
            if (emptyStateLiveData != null) {
                // The observer is bound to w(); a missing HomeFragment parent or a null
                // emptyStateLiveData means no observer is registered.
                emptyStateLiveData.e(w(), new EmptyStateObserver(new ListsCallback(this, 0), 2));
            }
        }
    }

    /**
     * Returns the injected listRepository; when it is null, the field name goes to i_2.j and the
     * method throws.
     */
    public final AlarmRepository getListRepository() {
        AlarmRepository alarmRepository = this.listRepository;
        if (alarmRepository != null) {
            return alarmRepository;
        }
        i_2.j("listRepository");
        throw null;
    }

    public final HomeFragment getHomeFragment() {
        try {
            // Casting F throws ClassCastException for any other parent type, which the catch turns
            // into null; a null F passes the cast and also yields null.
            return (HomeFragment) this.F;
        } catch (Exception e) {
            // Parent is not a HomeFragment.
            return null;
        }
    }

    public final void updateDisplayStyle() {
        ListsBinding listsBinding = this.binding;
        i_2.b(listsBinding);
        // Both LIST_WITH_CONTENT and GRID add a SpacingDecoration, so without the loop below a
        // decoration would pile up on every call.
        RecyclerView recyclerView = (RecyclerView) listsBinding.listsRecyclerView;
        // Drop all existing item decorations before applying the current style.
        while (recyclerView.getItemDecorationCount() > 0) {
            int itemDecorationCount = recyclerView.getItemDecorationCount();
            if (itemDecorationCount <= 0) {
                throw new IndexOutOfBoundsException(n_2.h(itemDecorationCount, "0 is an invalid index for size "));
            }
            int itemDecorationCount2 = recyclerView.getItemDecorationCount();
            if (itemDecorationCount2 <= 0) {
                throw new IndexOutOfBoundsException(n_2.h(itemDecorationCount2, "0 is an invalid index for size "));
            }
            recyclerView.c0((U_2) recyclerView.x.get(0));
        }
        // The three content flags are read for every style, but only LIST_WITH_CONTENT and GRID
        // use them.
        Boolean primaryOption = Preferences.primaryContentOption().getValue();
        Boolean secondaryOption = Preferences.secondaryContentOption().getValue();
        // The item-count preference is built here with key preference_is_show_item_count and
        // default false, and initialized before its value is read.
        ColorCallbackAdapter itemCountBuilder = BooleanPreference.builder("preference_is_show_item_count");
        itemCountBuilder.setDefaultValue(false);
        BooleanPreference itemCountPreference = (BooleanPreference) itemCountBuilder.preference;
        itemCountPreference.initialize();
        Boolean showItemCount = itemCountPreference.getValue();
        String styleValue = Preferences.listDisplayStyle().getValue();
        i_2.d(styleValue, "getValue(...)");
        // The switch covers LIST, LIST_WITH_CONTENT and GRID; any other value reaches default,
        // which leaves the layout manager, padding and displayOptions as they were.
        ListDisplayStyle style = ListDisplayStyleKt.toDisplayStyle(styleValue);
        switch (style) {
            case LIST:
                // LIST adds no decoration and resets to 0 the right padding that the other two
                // styles set.
                this.displayOptions = new DisplayOptions(false, false, false, false, 29);
                b0();
                recyclerView.setLayoutManager(new LinearLayoutManager(1));
                recyclerView.setPadding(0, 0, 0, 0);
                break;
            case LIST_WITH_CONTENT:
                this.displayOptions = new DisplayOptions(true, primaryOption.booleanValue(), secondaryOption.booleanValue(), showItemCount.booleanValue(), 1);
                // A StaggeredGridLayoutManager with one span keeps a single column whose item
                // heights may differ, plus 8dp spacing and 8dp right padding.
                recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1));
                recyclerView.i(new SpacingDecoration(Dimensions.dpToPx(8.0f)));
                recyclerView.setPadding(0, 0, Dimensions.dpToPx(8.0f), 0);
                break;
            case GRID:
                this.displayOptions = new DisplayOptions(true, primaryOption.booleanValue(), secondaryOption.booleanValue(), showItemCount.booleanValue(), 1);
                // Span count comes from preference_display_grid_count, with 2 as the default; a
                // stored 3 gives three staggered columns.
                PreferenceBuilder gridCountBuilder = IntPreference.builder("preference_display_grid_count");
                gridCountBuilder.setDefaultValue(2);
                IntPreference gridCountPreference = (IntPreference) gridCountBuilder.preference;
                gridCountPreference.initialize();
                int gridCount = gridCountPreference.getValue();
                recyclerView.setLayoutManager(new StaggeredGridLayoutManager(gridCount));
                recyclerView.i(new SpacingDecoration(Dimensions.dpToPx(8.0f)));
                recyclerView.setPadding(0, 0, Dimensions.dpToPx(8.0f), 0);
                break;
            default:
                break;
        }
        // Set after the switch so the current displayOptions becomes the adapter, and the click
        // listener is attached to that same instance.
        recyclerView.setAdapter(this.displayOptions);
        this.displayOptions.itemClickListener = new PreferenceBuilder(this, 29);
    }
}
