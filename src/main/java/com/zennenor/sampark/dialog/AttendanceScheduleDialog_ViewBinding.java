/*
 * ButterKnife binding for the attendance dialog: it looks up the four views by id and assigns them
 * to the dialog's package-private fields. The one-argument constructor searches the dialog
 * window's decor view. A required view that is absent or of the wrong type makes the lookup fail.
 * unbind clears the fields, and a second call throws.
 */
package com.zennenor.sampark.dialog;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;

public class AttendanceScheduleDialog_ViewBinding implements Unbinder {
  private AttendanceScheduleDialog target;

  public AttendanceScheduleDialog_ViewBinding(AttendanceScheduleDialog target) {
    // getWindow() must already hold the dialog's content, which is why binding happens after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public AttendanceScheduleDialog_ViewBinding(AttendanceScheduleDialog target, View source) {
    this.target = target;

    target.mBtnCancelMarkAteendance = Utils.findRequiredViewAsType(source, R.id.btnCancelAttendance, "field 'mBtnCancelMarkAteendance'", AppCompatButton.class);
    target.mBtnScanForAttendance = Utils.findRequiredViewAsType(source, R.id.btnScan, "field 'mBtnScanForAttendance'", AppCompatButton.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressAttendance, "field 'mProgressBar'", ProgressBar.class);
    target.mAttendanceDaysList = Utils.findRequiredViewAsType(source, R.id.attendanceDaysList, "field 'mAttendanceDaysList'", ListView.class);
  }

  @Override
  public void unbind() {
    AttendanceScheduleDialog target = this.target;
    // target is cleared on the first unbind, so calling unbind again lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnCancelMarkAteendance = null;
    target.mBtnScanForAttendance = null;
    target.mProgressBar = null;
    target.mAttendanceDaysList = null;
  }
}
