/*
 * Connects CommentListFragment's recyclerView and refreshView fields to the views with those IDs
 * under the given source, and clears both fields again in unbind. Each lookup is required, so a
 * layout missing either ID fails at bind time with the quoted field description.
 */
package com.dordelio.app.activity.comment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.dordelio.app.R;

public class CommentListFragment$$ViewBinder<T extends CommentListFragment> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
		target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
		view = finder.findRequiredView(source, R.id.refreshView, "field 'refreshView'");
		target.refreshView = finder.castView(view, R.id.refreshView, "field 'refreshView'");
	}

	@Override public void unbind(T target) {
		target.recyclerView = null;
		target.refreshView = null;
	}
}
