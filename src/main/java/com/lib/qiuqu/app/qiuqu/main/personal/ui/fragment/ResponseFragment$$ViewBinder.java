/*
 * Connects the fragment's three annotated view fields to views in an inflated layout, and clears
 * them again. bind looks each required view up by id and casts it to the field's type; the quoted
 * field name goes into the lookup's error text. unbind sets the same fields to null so the
 * fragment stops holding the views.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.view.calendarview.EmptyView;

public class ResponseFragment$$ViewBinder<T extends ResponseFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.ptr_class_framelayout, "field 'ptrClassicFrameLayout'");
        target.ptrClassicFrameLayout = finder.castView(view, R.id.ptr_class_framelayout, "field 'ptrClassicFrameLayout'");
    }

    @Override
    public void unbind(T target) {
        target.emptyView = null;
        target.recyclerView = null;
        target.ptrClassicFrameLayout = null;
    }
}
