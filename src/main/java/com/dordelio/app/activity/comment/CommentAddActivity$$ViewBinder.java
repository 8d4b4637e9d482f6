/*
 * Connects CommentAddActivity to the views of its layout. bind resolves thirteen ids in source,
 * casts each view to its field's declared type and assigns it to the target, and unbind sets the
 * same thirteen fields back to null. No listeners are attached here; the activity wires the
 * ratings, the title button and the grid itself in initViews.
 */
package com.dordelio.app.activity.comment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RatingBar;

import butterknife.ButterKnife;

import com.dordelio.app.R;
import com.dordelio.app.view.EditTextEx;
import com.dordelio.app.view.NoScrollGridView;
import com.dordelio.app.view.TextViewEx;
import com.dordelio.app.view.Titlebar;

public class CommentAddActivity$$ViewBinder<T extends CommentAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from
    // source, and castView does the same when the view has another type. A layout change therefore
    // surfaces here at bind time rather than later as a null field.
    view = (View) finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = (Titlebar) finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = (View) finder.findRequiredView(source, R.id.tvOrderCode, "field 'tvOrderCode'");
    target.tvOrderCode = (TextViewEx) finder.castView(view, R.id.tvOrderCode, "field 'tvOrderCode'");
    view = (View) finder.findRequiredView(source, R.id.rdo1, "field 'rdo1'");
    target.rdo1 = (RadioButton) finder.castView(view, R.id.rdo1, "field 'rdo1'");
    view = (View) finder.findRequiredView(source, R.id.rdo2, "field 'rdo2'");
    target.rdo2 = (RadioButton) finder.castView(view, R.id.rdo2, "field 'rdo2'");
    view = (View) finder.findRequiredView(source, R.id.rdo3, "field 'rdo3'");
    target.rdo3 = (RadioButton) finder.castView(view, R.id.rdo3, "field 'rdo3'");
    // Each rating bar is paired with a TextViewEx that the activity uses to show its value, so
    // both views of a pair must exist in the layout.
    view = (View) finder.findRequiredView(source, R.id.rbImpressGrade, "field 'rbImpressGrade'");
    target.rbImpressGrade = (RatingBar) finder.castView(view, R.id.rbImpressGrade, "field 'rbImpressGrade'");
    view = (View) finder.findRequiredView(source, R.id.tvImpressGrade, "field 'tvImpressGrade'");
    target.tvImpressGrade = (TextViewEx) finder.castView(view, R.id.tvImpressGrade, "field 'tvImpressGrade'");
    view = (View) finder.findRequiredView(source, R.id.rbTechnologyGrade, "field 'rbTechnologyGrade'");
    target.rbTechnologyGrade = (RatingBar) finder.castView(view, R.id.rbTechnologyGrade, "field 'rbTechnologyGrade'");
    view = (View) finder.findRequiredView(source, R.id.tvTechnologyGrade, "field 'tvTechnologyGrade'");
    target.tvTechnologyGrade = (TextViewEx) finder.castView(view, R.id.tvTechnologyGrade, "field 'tvTechnologyGrade'");
    view = (View) finder.findRequiredView(source, R.id.rbSpecialtyGrade, "field 'rbSpecialtyGrade'");
    target.rbSpecialtyGrade = (RatingBar) finder.castView(view, R.id.rbSpecialtyGrade, "field 'rbSpecialtyGrade'");
    view = (View) finder.findRequiredView(source, R.id.tvSpecialtyGrade, "field 'tvSpecialtyGrade'");
    target.tvSpecialtyGrade = (TextViewEx) finder.castView(view, R.id.tvSpecialtyGrade, "field 'tvSpecialtyGrade'");
    view = (View) finder.findRequiredView(source, R.id.etComment, "field 'etComment'");
    target.etComment = (EditTextEx) finder.castView(view, R.id.etComment, "field 'etComment'");
    // The grid is cast to NoScrollGridView, so the layout must declare that class for the cast to
    // pass.
    view = (View) finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = (NoScrollGridView) finder.castView(view, R.id.gridView, "field 'gridView'");
  }

  /**
   * Only the references are cleared; the views keep whatever listeners the activity set on them.
   */
  @Override public void unbind(T target) {
    target.titlebar = null;
    target.tvOrderCode = null;
    target.rdo1 = null;
    target.rdo2 = null;
    target.rdo3 = null;
    target.rbImpressGrade = null;
    target.tvImpressGrade = null;
    target.rbTechnologyGrade = null;
    target.tvTechnologyGrade = null;
    target.rbSpecialtyGrade = null;
    target.tvSpecialtyGrade = null;
    target.etComment = null;
    target.gridView = null;
  }
}
