/*
 * A popup that edits the user's birthday with year, month and day wheels. onCreateView adds the
 * wheels and a read-only text field. It then sets the wheels and field from the stored yyyyMMdd
 * birthday. Each finished scroll resizes the day wheel to the chosen month and writes the date
 * into the field as yyyyMMdd. Save rejects birth years fewer than 18 years back and sends the
 * digits to the user-info manager. A user-info event with command 20 and result 0 then posts a
 * PopEditEvent, which cancel posts at once.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.halolo.me.R;
import com.brarano.app.utils.KeyboardUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.logic.videogame.LogicVGUserInfoMgr;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.ui.event.PopEditEvent;
import com.brarano.app.ui.widget.wheelview.OnWheelScrollListener;
import com.brarano.app.ui.widget.wheelview.WheelView;
import com.brarano.app.ui.widget.wheelview.adapters.NumericWheelAdapter;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PopBirthdayFragment extends PopEditBaseFragment{


    WheelView month;
    WheelView day;
    WheelView year;
    TextView tvBirthdayName;
    EditText etBirthday;
    RelativeLayout rlBirthday;
    TextView tvErrorInfo;
    RelativeLayout lodingView;

    /**
     * The starting date before the stored birthday is applied: 1996, zero-based month 0 (January),
     * day 1.
     */
    private int defaultYear = 1996;
    private int defaultMonth = 0;
    private int defaultDay = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.fragment_pop_birthday, null);
        // -1 and -2 are the Android layout constants MATCH_PARENT and WRAP_CONTENT.
        contentLayout.addView(contentView, -1, -1);
        View datePicker = createDatePicker(inflater);
        bottomLayout.addView(datePicker, -1, -2);

        // Binds only after both inflated parts are attached, because the binding requires the
        // wheel ids and the other field ids to be found inside view.
        ButterKnife.bind(this, view);

        UserProfile mUserInfo = LogicVGUserInfoMgr.getSingleton().getCurrentUserInfo();
        if (mUserInfo != null) {
            String birthDay = mUserInfo.getBirthday();
            if (!StringUtils.isEmpty(birthDay)) {
                etBirthday.setText(birthDay);
            }
        }
        // Hidden at first; onSave shows it while an update request is pending.
        lodingView.setVisibility(View.GONE);

        // Disabled, so the field's text can only come from the stored birthday or from the wheels.
        etBirthday.setEnabled(false);

        // Runs after binding and after the wheels are built, since it moves the year, month and
        // day wheels.
        loadSavedBirthday();

        return view;
    }

    private View createDatePicker(LayoutInflater inflater) {
        // The current year is the last entry on the year wheel.
        int y = Calendar.getInstance().get(Calendar.YEAR);

        int curYear = defaultYear;
        // Wheel months are 1-based, so defaultMonth 0 becomes 1.
        int curMonth = defaultMonth + 1;
        int curDay = defaultDay;

        View contentLayout = inflater.inflate(R.layout.wheel_date_picker, null);

        // The year wheel starts at 1950
        year = contentLayout.findViewById(R.id.year);
        // Index i stands for year 1950 + i; for example, 1996 is index 46.
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(getContext(), 1950, y);
        numericWheelAdapter1.setLabel("");
        year.setViewAdapter(numericWheelAdapter1);
        year.setCyclic(true);
        year.addScrollingListener(wheelListener);

        month = contentLayout.findViewById(R.id.month);
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(getContext(), 1, 12, "%02d");
        numericWheelAdapter2.setLabel("");
        month.setViewAdapter(numericWheelAdapter2);
        month.setCyclic(true);
        month.addScrollingListener(wheelListener);

        day = contentLayout.findViewById(R.id.day);
        // Sizes the day wheel for the starting month, which is 31 days for 1996-01.
        populateDays(curYear, curMonth);
        day.addScrollingListener(wheelListener);

        day.setCyclic(true);
        year.setVisibleItems(7);
        month.setVisibleItems(7);
        day.setVisibleItems(7);
        // With the defaults the indices are 46, 0 and 0.
        year.setCurrentItem(curYear - 1950);
        month.setCurrentItem(curMonth - 1);
        day.setCurrentItem(curDay - 1);

        return contentLayout;
    }

    OnWheelScrollListener wheelListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingFinished(WheelView wheel) {
            // Turns the wheel indices back into a year and a 1-based month, then resizes the day
            // wheel. For example, index 51 (2001) with month index 1 gives 28 days.
            int year2 = PopBirthdayFragment.this.year.getCurrentItem() + 1950;
            int month2 = PopBirthdayFragment.this.month.getCurrentItem() + 1;

            populateDays(year2, month2);
            // Pads month and day to two digits: indices 46, 2 and 4 give "19960305".
            String birthDay = (PopBirthdayFragment.this.year.getCurrentItem() + 1950) + "" +
                    (PopBirthdayFragment.this.month.getCurrentItem() + 1 < 10 ? "0" + (PopBirthdayFragment.this.month.getCurrentItem() + 1) : PopBirthdayFragment.this.month.getCurrentItem() + 1) + "" +
                    (PopBirthdayFragment.this.day.getCurrentItem() + 1 < 10 ? "0" + (PopBirthdayFragment.this.day.getCurrentItem() + 1) : PopBirthdayFragment.this.day.getCurrentItem() + 1);
            PopBirthdayFragment.this.etBirthday.setText(birthDay);
        }

        @Override
        public void onScrollingStarted(WheelView wheel) {

        }
    };

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // On enter the date picker is hidden and shown again 400 ms later; on exit it is hidden at
        // once.
        if(enter){
            bottomLayout.setVisibility(View.GONE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    bottomLayout.setVisibility(View.VISIBLE);
                }
            }, 400);
        }else{
            bottomLayout.setVisibility(View.GONE);
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    private void populateDays(int year, int month) {
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(getContext(),
                1, daysInMonth(year, month),"%02d");
        numericWheelAdapter.setLabel("");
        day.setViewAdapter(numericWheelAdapter);
    }

    private int daysInMonth(int year, int month) {
        // Any year divisible by 4 counts as a leap year.
        int leapFeb = (year % 4 == 0 ? 1 : 0);
        // month - 1 runs 0 to 11 for January to December; any other value falls to the default of
        // 30.
        switch (month - 1) {
            case 0:
            case 2:
            case 4:
            case 6:
            case 7:
            case 9:
            case 11:
                return 31;
            case 1:
                return 28 + leapFeb;
            case 3:
            case 5:
            case 8:
            case 10:
            default:
                return 30;
        }
    }

    @Override
    protected boolean isInputValid() {
        // Always true; the age rule is checked in onSave instead.
        return true;
    }

    @Override
    protected void onCancel(View btn) {

        KeyboardUtils.hideKeyboard(etBirthday, getActivity());

        PopEditEvent event = new PopEditEvent();
        // Needs the fragmentTypeKey argument, so that the receiver can tell which item was edited.
        event.itemId = getArguments().getInt(fragmentTypeKey);
        EventBus.getDefault().post(event);
    }

    @Override
    protected void onSave(View btn) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Only birth years at least 18 years back are accepted
        if (PopBirthdayFragment.this.year.getCurrentItem() + 1950 > year - 18) {
            // Only the year is compared. If the current year is Y, birth year Y - 17 shows the
            // error and Y - 18 passes, whatever the month and day.
            tvErrorInfo.setVisibility(View.VISIBLE);
            tvErrorInfo.setText(getResources().getString(R.string.birthday_hint));
        } else{
            tvErrorInfo.setVisibility(View.GONE);
            String birthday = etBirthday.getText().toString();
            // Returns with no request when the field is empty, which happens when there is no
            // stored birthday and no wheel has been scrolled.
            if(StringUtils.isEmpty(birthday)) {
                return;
            }
            KeyboardUtils.hideKeyboard(etBirthday, getActivity());

            // Drops hyphens, so "1996-03-05" becomes "19960305"; strings built by the wheels
            // already have none.
            String realBirthday = birthday.replaceAll("\\-", "");
            UserProfile mUserInfo = LogicVGUserInfoMgr.getSingleton().getCurrentUserInfo();
            if (mUserInfo != null){
                // Shown only when a request is actually sent; onLogicCallBack hides it again.
                lodingView.setVisibility(View.VISIBLE);
                LogicVGUserInfoMgr.getSingleton().updateBirthday(realBirthday, mUserInfo.getUid());
            }
        }
    }

    public void loadSavedBirthday() {
        UserProfile mUserInfo = LogicVGUserInfoMgr.getSingleton().getCurrentUserInfo();
        if (mUserInfo != null) {
            String birthDay = mUserInfo.getBirthday();
            if (!StringUtils.isEmpty(birthDay)) {
                // Birthday is stored as yyyyMMdd
                int birthDayYear = Integer.parseInt(birthDay.substring(0, 4));
                // A stored value shorter than eight characters or containing non-digits throws
                // here.
                int birthDayMonth = Integer.parseInt(birthDay.substring(4, 6));
                int birthDayDay = Integer.parseInt(birthDay.substring(6, 8));
                // The day wheel is resized before its index is set, so the stored day exists on
                // the wheel.
                populateDays(birthDayYear, birthDayMonth);
                year.setCurrentItem(birthDayYear - 1950);
                month.setCurrentItem(birthDayMonth - 1);
                day.setCurrentItem(birthDayDay - 1);
            }
        }
    }

    @Subscribe
    public void onLogicCallBack(LogicVGUserInfoMgr.VGUserInfoMgrEvent event) {
        // The loading view is hidden for every user-info event, not only for command 20.
        lodingView.setVisibility(View.GONE);
        // Only command 20 with result 0 posts the same PopEditEvent that onCancel sends.
        if (event.getCommandId() == 20) {
            if (event.getResult() == 0) {
                PopEditEvent event2 = new PopEditEvent();
                event2.itemId = getArguments().getInt(fragmentTypeKey);
                EventBus.getDefault().post(event2);
            }
        }
    }

}
