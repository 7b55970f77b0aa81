/*
 * Connects a GenealogyFragment's views to its fields and click handlers, and later disconnects
 * them. The constructor looks up each view by resource id inside a given root view. It assigns
 * image, text and input views straight into the fragment's fields. It also attaches click
 * listeners that forward fifteen person rows and three buttons to fragment methods. Views that
 * only carry listeners are kept in this object's own fields so unbind can detach them; after
 * unbind the fragment's view fields are null again, and a second unbind throws.
 */
package com.jalnono.wonproject.side_navigations.genealogy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalnono.wonproject.R;

/**
 * Holds the fragment and the clickable views for as long as the binding lives. Implementing
 * ButterKnife's Unbinder lets whoever holds it release every binding through one unbind call.
 */
public class GenealogyFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null value marks the binding as released,
   * which unbind checks in order to refuse a second call.
   */
  private GenealogyFragment target;

  /**
   * Kept only so unbind can remove the row's listener; the fragment gets no field for any of these
   * fifteen rows.
   */
  private View llPerson1;

  private View llPerson2;

  private View llPerson3;

  private View llPerson4;

  private View llPerson5;

  private View llPerson6;

  private View llPerson7;

  private View llPerson8;

  private View llPerson9;

  private View llPerson10;

  private View llPerson11;

  private View llPerson12;

  private View llPerson13;

  private View llPerson14;

  private View llPerson15;

  /**
   * The two link buttons and the search button are kept for the same reason as the person rows.
   */
  private View btnLeftLink;

  private View btnRightLink;

  private View btnSearch;

  /**
   * source must be a root containing every id below, and every lookup is required. A layout
   * missing one id, or holding a view of another class, makes the constructor throw partway and
   * leaves the fragment only partly bound. target is captured by the anonymous listeners below.
   */
  public GenealogyFragment_ViewBinding(final GenealogyFragment target, View source) {
    this.target = target;

    // Reused for each listener view; each one is stored in its matching field before its listener
    // is set, so unbind can reach it.
    View view;
    // The quoted description names the field in the exception message thrown when the id is absent
    // or the view has the wrong class.
    target.tvLeftAvailableSales = Utils.findRequiredViewAsType(source, R.id.tv_left_available_sales, "field 'tvLeftAvailableSales'", TextView.class);
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
    target.tvTopUsername = Utils.findRequiredViewAsType(source, R.id.tv_top_username, "field 'tvTopUsername'", TextView.class);
    target.tvRightAvailableSales = Utils.findRequiredViewAsType(source, R.id.tv_right_available_sales, "field 'tvRightAvailableSales'", TextView.class);
    // The tree is bound level by level, each node as an image plus a text view: one top node, then
    // two, four and eight nodes split into left and right halves. That is 1 + 2 + 4 + 8 = 15
    // nodes, the same count as the person rows bound below.
    target.ivLevelTwoLeft = Utils.findRequiredViewAsType(source, R.id.iv_level_two_left, "field 'ivLevelTwoLeft'", ImageView.class);
    target.tvLevelTwoLeft = Utils.findRequiredViewAsType(source, R.id.tv_level_two_left, "field 'tvLevelTwoLeft'", TextView.class);
    target.ivLevelTwoRight = Utils.findRequiredViewAsType(source, R.id.iv_level_two_right, "field 'ivLevelTwoRight'", ImageView.class);
    target.tvLevelTwoRight = Utils.findRequiredViewAsType(source, R.id.tv_level_two_right, "field 'tvLevelTwoRight'", TextView.class);
    target.ivLevelThreeLeft1 = Utils.findRequiredViewAsType(source, R.id.iv_level_three_left_1, "field 'ivLevelThreeLeft1'", ImageView.class);
    target.tvLevelThreeLeft1 = Utils.findRequiredViewAsType(source, R.id.tv_level_three_left_1, "field 'tvLevelThreeLeft1'", TextView.class);
    target.ivLevelThreeLeft2 = Utils.findRequiredViewAsType(source, R.id.iv_level_three_left_2, "field 'ivLevelThreeLeft2'", ImageView.class);
    target.tvLevelThreeLeft2 = Utils.findRequiredViewAsType(source, R.id.tv_level_three_left_2, "field 'tvLevelThreeLeft2'", TextView.class);
    target.ivLevelThreeRight1 = Utils.findRequiredViewAsType(source, R.id.iv_level_three_right_1, "field 'ivLevelThreeRight1'", ImageView.class);
    target.tvLevelThreeRight1 = Utils.findRequiredViewAsType(source, R.id.tv_level_three_right_1, "field 'tvLevelThreeRight1'", TextView.class);
    target.ivLevelThreeRight2 = Utils.findRequiredViewAsType(source, R.id.iv_level_three_right_2, "field 'ivLevelThreeRight2'", ImageView.class);
    target.tvLevelThreeRight2 = Utils.findRequiredViewAsType(source, R.id.tv_level_three_right_2, "field 'tvLevelThreeRight2'", TextView.class);
    target.ivLevelFourLeft1 = Utils.findRequiredViewAsType(source, R.id.iv_level_four_left_1, "field 'ivLevelFourLeft1'", ImageView.class);
    target.tvLevelFourLeft1 = Utils.findRequiredViewAsType(source, R.id.tv_level_four_left_1, "field 'tvLevelFourLeft1'", TextView.class);
    target.ivLevelFourLeft2 = Utils.findRequiredViewAsType(source, R.id.iv_level_four_left_2, "field 'ivLevelFourLeft2'", ImageView.class);
    target.tvLevelFourLeft2 = Utils.findRequiredViewAsType(source, R.id.tv_level_four_left_2, "field 'tvLevelFourLeft2'", TextView.class);
    target.ivLevelFourLeft3 = Utils.findRequiredViewAsType(source, R.id.iv_level_four_left_3, "field 'ivLevelFourLeft3'", ImageView.class);
    target.tvLevelFourLeft3 = Utils.findRequiredViewAsType(source, R.id.tv_level_four_left_3, "field 'tvLevelFourLeft3'", TextView.class);
    target.ivLevelFourLeft4 = Utils.findRequiredViewAsType(source, R.id.iv_level_four_left_4, "field 'ivLevelFourLeft4'", ImageView.class);
    target.tvLevelFourLeft4 = Utils.findRequiredViewAsType(source, R.id.tv_level_four_left_4, "field 'tvLevelFourLeft4'", TextView.class);
    target.ivLevelFourRight1 = Utils.findRequiredViewAsType(source, R.id.iv_level_four_right_1, "field 'ivLevelFourRight1'", ImageView.class);
    target.tvLevelFourRight1 = Utils.findRequiredViewAsType(source, R.id.tv_level_four_right_1, "field 'tvLevelFourRight1'", TextView.class);
    target.ivLevelFourRight2 = Utils.findRequiredViewAsType(source, R.id.iv_level_four_right_2, "field 'ivLevelFourRight2'", ImageView.class);
    target.tvLevelFourRight2 = Utils.findRequiredViewAsType(source, R.id.tv_level_four_right_2, "field 'tvLevelFourRight2'", TextView.class);
    target.ivLevelFourRight3 = Utils.findRequiredViewAsType(source, R.id.iv_level_four_right_3, "field 'ivLevelFourRight3'", ImageView.class);
    target.tvLevelFourRight3 = Utils.findRequiredViewAsType(source, R.id.tv_level_four_right_3, "field 'tvLevelFourRight3'", TextView.class);
    target.ivLevelFourRight4 = Utils.findRequiredViewAsType(source, R.id.iv_level_four_right_4, "field 'ivLevelFourRight4'", ImageView.class);
    target.tvLevelFourRight4 = Utils.findRequiredViewAsType(source, R.id.tv_level_four_right_4, "field 'tvLevelFourRight4'", TextView.class);
    // Both the TextInputLayout and the TextInputEditText are bound, as two separate fields.
    target.tilUsername = Utils.findRequiredViewAsType(source, R.id.til_username, "field 'tilUsername'", TextInputLayout.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.edt_username, "field 'etUsername'", TextInputEditText.class);
    // Here the description names a method rather than a field. findRequiredView returns a plain
    // View because only setOnClickListener is needed on it.
    view = Utils.findRequiredView(source, R.id.ll_person1, "method 'loadPerson1'");
    llPerson1 = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous click's
    // handling is re-enabled on the main thread. A fast double tap therefore calls loadPerson1
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is ignored. Each row gets its own listener calling its own numbered
        // method, rather than one handler switching on the id.
        target.loadPerson1();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_person2, "method 'loadPerson2'");
    llPerson2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loadPerson2();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_person3, "method 'loadPerson3'");
    llPerson3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loadPerson3();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_person4, "method 'loadPerson4'");
    llPerson4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loadPerson4();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_person5, "method 'loadPerson5'");
    llPerson5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loadPerson5();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_person6, "method 'loadPerson6'");
    llPerson6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loadPerson6();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_person7, "method 'loadPerson7'");
    llPerson7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loadPerson7();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_person8, "method 'loadPerson8'");
    llPerson8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loadPerson8();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_person9, "method 'loadPerson9'");
    llPerson9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loadPerson9();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_person10, "method 'loadPerson10'");
    llPerson10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loadPerson10();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_person11, "method 'loadPerson11'");
    llPerson11 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loadPerson11();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_person12, "method 'loadPerson12'");
    llPerson12 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loadPerson12();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_person13, "method 'loadPerson13'");
    llPerson13 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loadPerson13();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_person14, "method 'loadPerson14'");
    llPerson14 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loadPerson14();
      }
    });
    // Row n always maps to loadPersonn; rows 1 through 15 follow the same pattern with no gaps.
    view = Utils.findRequiredView(source, R.id.ll_person15, "method 'loadPerson15'");
    llPerson15 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loadPerson15();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_left_link, "method 'copyLeftLink'");
    btnLeftLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyLeftLink();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right_link, "method 'copyRightLink'");
    btnRightLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyRightLink();
      }
    });
    // Bound last, so if any earlier required lookup throws, this listener is never set.
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'search'");
    btnSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
  }

  /**
   * Valid only once, and only after the constructor completed; otherwise the listener fields below
   * are still null.
   */
  @Override
  public void unbind() {
    // Copied to a local so this.target can be cleared first while the fragment stays reachable for
    // the field clearing below.
    GenealogyFragment target = this.target;
    // A null target means unbind already ran. A repeat call fails here with a clear message
    // instead of dereferencing the already nulled listener views further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the view hierarchy be collected even while the
    // fragment object survives. Fragment code touching these fields afterwards sees null.
    target.tvLeftAvailableSales = null;
    target.ivTop = null;
    target.tvTopUsername = null;
    target.tvRightAvailableSales = null;
    target.ivLevelTwoLeft = null;
    target.tvLevelTwoLeft = null;
    target.ivLevelTwoRight = null;
    target.tvLevelTwoRight = null;
    target.ivLevelThreeLeft1 = null;
    target.tvLevelThreeLeft1 = null;
    target.ivLevelThreeLeft2 = null;
    target.tvLevelThreeLeft2 = null;
    target.ivLevelThreeRight1 = null;
    target.tvLevelThreeRight1 = null;
    target.ivLevelThreeRight2 = null;
    target.tvLevelThreeRight2 = null;
    target.ivLevelFourLeft1 = null;
    target.tvLevelFourLeft1 = null;
    target.ivLevelFourLeft2 = null;
    target.tvLevelFourLeft2 = null;
    target.ivLevelFourLeft3 = null;
    target.tvLevelFourLeft3 = null;
    target.ivLevelFourLeft4 = null;
    target.tvLevelFourLeft4 = null;
    target.ivLevelFourRight1 = null;
    target.tvLevelFourRight1 = null;
    target.ivLevelFourRight2 = null;
    target.tvLevelFourRight2 = null;
    target.ivLevelFourRight3 = null;
    target.tvLevelFourRight3 = null;
    target.ivLevelFourRight4 = null;
    target.tvLevelFourRight4 = null;
    target.tilUsername = null;
    target.etUsername = null;

    // Each listener is removed before its reference is dropped, because every listener holds the
    // fragment through its captured target and the view may outlive this binding.
    llPerson1.setOnClickListener(null);
    llPerson1 = null;
    llPerson2.setOnClickListener(null);
    llPerson2 = null;
    llPerson3.setOnClickListener(null);
    llPerson3 = null;
    llPerson4.setOnClickListener(null);
    llPerson4 = null;
    llPerson5.setOnClickListener(null);
    llPerson5 = null;
    llPerson6.setOnClickListener(null);
    llPerson6 = null;
    llPerson7.setOnClickListener(null);
    llPerson7 = null;
    llPerson8.setOnClickListener(null);
    llPerson8 = null;
    llPerson9.setOnClickListener(null);
    llPerson9 = null;
    llPerson10.setOnClickListener(null);
    llPerson10 = null;
    llPerson11.setOnClickListener(null);
    llPerson11 = null;
    llPerson12.setOnClickListener(null);
    llPerson12 = null;
    llPerson13.setOnClickListener(null);
    llPerson13 = null;
    llPerson14.setOnClickListener(null);
    llPerson14 = null;
    llPerson15.setOnClickListener(null);
    llPerson15 = null;
    btnLeftLink.setOnClickListener(null);
    btnLeftLink = null;
    btnRightLink.setOnClickListener(null);
    btnRightLink = null;
    // After this last clear the object holds no references and cannot be reused; binding again
    // needs a new instance.
    btnSearch.setOnClickListener(null);
    btnSearch = null;
  }
}
