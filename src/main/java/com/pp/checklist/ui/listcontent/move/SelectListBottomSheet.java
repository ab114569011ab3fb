package com.pp.checklist.ui.listcontent.move;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bindings.SelectListBinding;

import c1.a_2;

import com.pp.checklist.R;

import common.ActionAdapter;

import listsui.DisplayOptions;

import n7.l_2;

import o7.i_2;
import o7.j_2;

import repository.AlarmRepository;
import repository.ListCallbacks;

import selectlist.ItemClickListener;

public final class SelectListBottomSheet extends Hilt_SelectListBottomSheet {
    public SelectListBinding binding;
    public final j_2 args;

    public AlarmRepository listRepository;

    public SelectListBottomSheet(l_2 listArgs) {
        // The cast throws ClassCastException when the constructor is given an l_2 that is not a
        // j_2.
        this.args = (j_2) listArgs;
    }

    @Override
    public final void C() {
        this.mCalled = true;
        View view = this.Q;
        // Q may be null, and the background resource is applied only when the view's parent is
        // itself a View.
        ViewParent parent = view != null ? view.getParent() : null;
        if (parent instanceof View) {
            ((View) parent).setBackgroundResource(2131230857);
        }
    }

    @Override
    public final void G(Bundle bundle) {
        super.G(bundle);
        m0(0, 2131951905);
    }

    @Override
    public final View I(LayoutInflater inflater, ViewGroup container) {
        i_2.e(inflater, "inflater");
        // Inflates through s() rather than the inflater parameter; when a_2.r yields null for
        // listsRecyclerView, the exception names that ID's resource.
        View view = s().inflate(2131492910, container, false);
        RecyclerView recyclerView = (RecyclerView) a_2.r(view, R.id.listsRecyclerView);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.listsRecyclerView)));
        }
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        this.binding = new SelectListBinding(constraintLayout, recyclerView);
        i_2.d(constraintLayout, "getRoot(...)");
        return constraintLayout;
    }

    @Override
    public final void K() {
        super.K();
        this.binding = null;
    }

    @Override
    public final void U(View view) {
        i_2.e(view, "view");
        SelectListBinding selectListBinding = this.binding;
        i_2.b(selectListBinding);
        DisplayOptions displayOptions = new DisplayOptions(false, false, false, false, 30);
        // Clicks are handed to an ItemClickListener holding this sheet, assigned before the
        // adapter is attached to the RecyclerView.
        displayOptions.itemClickListener = new ItemClickListener(this, 0);
        RecyclerView recyclerView = selectListBinding.listsRecyclerView;
        recyclerView.setAdapter(displayOptions);
        b0();
        recyclerView.setLayoutManager(new LinearLayoutManager(1));
        AlarmRepository alarmRepository = this.listRepository;
        if (alarmRepository != null) {
            alarmRepository.fetchAll(new ActionAdapter(13, this, displayOptions), ListCallbacks.DEFAULT);
        } else {
            // A null listRepository sends the field name to i_2.j and the method throws, so no
            // fetch starts.
            i_2.j("listRepository");
            throw null;
        }
    }
}
