/*
 * Connects ReportActivity to its layout. Each required view is found by id and stored in the
 * activity's field. The back button, the six reason rows and the report button each get a click
 * handler that forwards the clicked view to onClick, which tells them apart by id. The clickable
 * views are also kept here so unbind can detach their listeners after nulling every view field on
 * the activity; unbind may run only once.
 */
package com.brarano.app.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.halolo.me.R;

public class ReportActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a second unbind call is detected.
   */
  private ReportActivity target;

  /**
   * Each clickable view is kept for unbind. Because the activity's own fields are nulled first,
   * these references are what remains for detaching the listeners.
   */
  private View viewBtnBack;

  private View viewReport1;

  private View viewReport2;

  private View viewReport3;

  private View viewReport4;

  private View viewReport5;

  private View viewReport6;

  private View viewLayoutReport;

  /**
   * Each lookup throws if a required id is missing from the layout or has the wrong view type; the
   * description string names the field in that error.
   */
  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    viewBtnBack = view;
    // The debouncing listener ignores a click that arrives while the previous one is still being
    // posted, which keeps a quick double tap from reaching onClick twice, for example to send two
    // reports.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view itself so onClick can switch on its id.
        target.onClick(p0);
      }
    });
    // The title and the right button get no click handler; ReportActivity only sets their text and
    // visibility.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.rightTextButton = Utils.findRequiredViewAsType(source, R.id.right_text_button, "field 'rightTextButton'", TextView.class);
    target.checkbox1 = Utils.findRequiredViewAsType(source, R.id.checkbox1, "field 'checkbox1'", ImageView.class);
    // Rows 1 to 6 follow the same pattern of checkbox lookup, row lookup and click handler;
    // onClick maps the row ids to selectedIndex 0 to 5.
    view = Utils.findRequiredView(source, R.id.ll_report_vew1, "field 'llReportVew1' and method 'onClick'");
    target.llReportVew1 = Utils.castView(view, R.id.ll_report_vew1, "field 'llReportVew1'", RelativeLayout.class);
    viewReport1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.checkbox2 = Utils.findRequiredViewAsType(source, R.id.checkbox2, "field 'checkbox2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_report_vew2, "field 'llReportVew2' and method 'onClick'");
    target.llReportVew2 = Utils.castView(view, R.id.ll_report_vew2, "field 'llReportVew2'", RelativeLayout.class);
    viewReport2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.checkbox3 = Utils.findRequiredViewAsType(source, R.id.checkbox3, "field 'checkbox3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_report_vew3, "field 'llReportVew3' and method 'onClick'");
    target.llReportVew3 = Utils.castView(view, R.id.ll_report_vew3, "field 'llReportVew3'", RelativeLayout.class);
    viewReport3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.checkbox4 = Utils.findRequiredViewAsType(source, R.id.checkbox4, "field 'checkbox4'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_report_vew4, "field 'llReportVew4' and method 'onClick'");
    target.llReportVew4 = Utils.castView(view, R.id.ll_report_vew4, "field 'llReportVew4'", RelativeLayout.class);
    viewReport4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.checkbox5 = Utils.findRequiredViewAsType(source, R.id.checkbox5, "field 'checkbox5'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_report_vew5, "field 'llReportVew5' and method 'onClick'");
    target.llReportVew5 = Utils.castView(view, R.id.ll_report_vew5, "field 'llReportVew5'", RelativeLayout.class);
    viewReport5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.checkbox6 = Utils.findRequiredViewAsType(source, R.id.checkbox6, "field 'checkbox6'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_report_vew6, "field 'llReportVew6' and method 'onClick'");
    target.llReportVew6 = Utils.castView(view, R.id.ll_report_vew6, "field 'llReportVew6'", RelativeLayout.class);
    viewReport6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Reason labels, filled in row order by refreshReportReasons.
    target.tvName1 = Utils.findRequiredViewAsType(source, R.id.tvName1, "field 'tvName1'", TextView.class);
    target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tvName2, "field 'tvName2'", TextView.class);
    target.tvName3 = Utils.findRequiredViewAsType(source, R.id.tvName3, "field 'tvName3'", TextView.class);
    target.tvName4 = Utils.findRequiredViewAsType(source, R.id.tvName4, "field 'tvName4'", TextView.class);
    target.tvName5 = Utils.findRequiredViewAsType(source, R.id.tvName5, "field 'tvName5'", TextView.class);
    target.tvName6 = Utils.findRequiredViewAsType(source, R.id.tvName6, "field 'tvName6'", TextView.class);
    // The report button shares onClick with the rows; its id selects the branch that sends the
    // report.
    view = Utils.findRequiredView(source, R.id.layoutReport, "field 'layoutReport' and method 'onClick'");
    target.layoutReport = Utils.castView(view, R.id.layoutReport, "field 'layoutReport'", RelativeLayout.class);
    viewLayoutReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReportActivity target = this.target;
    // A repeated call throws instead of working on views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views once they are unbound.
    target.btnBack = null;
    target.titleText = null;
    target.rightTextButton = null;
    target.checkbox1 = null;
    target.llReportVew1 = null;
    target.checkbox2 = null;
    target.llReportVew2 = null;
    target.checkbox3 = null;
    target.llReportVew3 = null;
    target.checkbox4 = null;
    target.llReportVew4 = null;
    target.checkbox5 = null;
    target.llReportVew5 = null;
    target.checkbox6 = null;
    target.llReportVew6 = null;
    target.tvName1 = null;
    target.tvName2 = null;
    target.tvName3 = null;
    target.tvName4 = null;
    target.tvName5 = null;
    target.tvName6 = null;
    target.layoutReport = null;

    // Removing the listeners breaks the link from each view back to this binding and the activity.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewReport1.setOnClickListener(null);
    viewReport1 = null;
    viewReport2.setOnClickListener(null);
    viewReport2 = null;
    viewReport3.setOnClickListener(null);
    viewReport3 = null;
    viewReport4.setOnClickListener(null);
    viewReport4 = null;
    viewReport5.setOnClickListener(null);
    viewReport5 = null;
    viewReport6.setOnClickListener(null);
    viewReport6 = null;
    viewLayoutReport.setOnClickListener(null);
    viewLayoutReport = null;
  }
}
