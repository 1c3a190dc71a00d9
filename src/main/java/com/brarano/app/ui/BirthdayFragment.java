/*
 * Runs a sign-up step where the user picks a birth date on three wheels for year, month and day.
 * The step checks, by year alone, that the user is at least 18, then hands the date to
 * SignUpActivity. The picker is built in code and added to the inflated layout before ButterKnife
 * binds the views. Each finished scroll rebuilds the day wheel for the chosen month and writes the
 * date as yyyyMMdd into etBirthday. Continue reads that text, strips hyphens, stores it and posts
 * a StepChangeEvent with the fragment's position, while back posts a BackEvent with that same
 * position.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.halolo.me.R;
import com.brarano.app.utils.KeyboardUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.logic.analytics.AnalyticsTracker;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.event.BackEvent;
import com.brarano.app.ui.event.StepChangeEvent;
import com.brarano.app.ui.widget.wheelview.OnWheelScrollListener;
import com.brarano.app.ui.widget.wheelview.WheelView;
import com.brarano.app.ui.widget.wheelview.adapters.NumericWheelAdapter;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public class BirthdayFragment extends BaseFragment {

    ImageButton btnBack;
    WheelView month;
    WheelView day;
    WheelView year;

    TextView tvBirthdayName;

    EditText etBirthday;

    RelativeLayout rlBirthday;

    TextView tvErrorInfo;

    Button btnContinue;

    RelativeLayout lodingView;

    /**
     * These are the starting wheel selections. The year wheel begins at 1950, so 1996 lands on
     * index 46. The month offset is zero-based, so January becomes month 1 at index 0.
     */
    private int defaultYear = 1996;
    private int defaultMonthOffset = Calendar.JANUARY;
    private int defaultDay = 1;

    public BirthdayFragment() {

    }

    /**
     * Both click paths read "position" back from the arguments, so the fragment must be created
     * through this factory; with the bare constructor getArguments() returns null.
     */
    public static BirthdayFragment newInstance(int position) {
        BirthdayFragment fragment = new BirthdayFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                BackEvent event = new BackEvent();
                event.count = getArguments().getInt("position");
                EventBus.getDefault().post(event);
                break;
            case R.id.btn_continue:
                AnalyticsTracker.getInstance().trackEvent(getActivity(), "注册生日设置确认");
                //判断当前时间 - 年龄大于等于18岁
                final Calendar calendar = Calendar.getInstance();
                int currentYear = calendar.get(Calendar.YEAR);
                // With a current year N, age is N-17, and the test below rejects any selected year
                // above N-18. A year exactly 18 back passes; a year 17 back shows the hint and
                // stops.
                int age = currentYear - 17;
                if (year.getCurrentItem() + 1950 > (age - 1)) {
                    tvErrorInfo.setVisibility(View.VISIBLE);
                    tvErrorInfo.setText(getResources().getString(R.string.birthday_hint));
                    return;
                } else {
                    tvErrorInfo.setVisibility(View.GONE);
                }
                String birthday = etBirthday.getText().toString();
                // Only the scroll listener writes etBirthday, so before any wheel has been moved
                // the text may be empty and Continue goes no further.
                if (StringUtils.isEmpty(birthday)) {
                    return;
                }
                KeyboardUtils.hideKeyboard(etBirthday, getActivity());
                // Removes any hyphens so the stored birthday is digits only; wheel text is already
                // yyyyMMdd and passes through unchanged.
                String newBirthday = birthday.replaceAll("\\-", "");
                final int step = getArguments().getInt("position");
                StepChangeEvent event2 = new StepChangeEvent();
                event2.step = step;
                ((SignUpActivity) getActivity()).setBirthday(newBirthday);
                EventBus.getDefault().post(event2);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signup_birthday, container, false);
        // The picker must be inside view before ButterKnife.bind, because the binding looks up the
        // wheel ids in this tree as required views.
        View pickerView = createDatePicker(inflater);
        RelativeLayout bottomLayout = view.findViewById(R.id.rlBaseBottomContent);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomLayout.addView(pickerView, layoutParams);
        ButterKnife.bind(this, view);

        // lodingView is only set by the bind call above, so this line must come after it.
        lodingView.setVisibility(View.GONE);
        return view;
    }

    /**
     * 生成日期选择器
     */
    private View createDatePicker(LayoutInflater inflater) {
        final Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int selectedYear = defaultYear;
        int selectedMonth = defaultMonthOffset + 1;
        int selectedDay = defaultDay;
        View view = inflater.inflate(R.layout.wheel_date_picker, null);
        year = view.findViewById(R.id.year);
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(getContext(), 1950, currentYear);
        numericWheelAdapter1.setLabel("");
        year.setViewAdapter(numericWheelAdapter1);
        year.setCyclic(true);
        year.addScrollingListener(wheelListener);

        month = view.findViewById(R.id.month);
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(getContext(), 1, 12, "%02d");
        numericWheelAdapter2.setLabel("");
        month.setViewAdapter(numericWheelAdapter2);
        month.setCyclic(true);
        month.addScrollingListener(wheelListener);

        day = view.findViewById(R.id.day);
        // The day wheel needs an adapter sized for the default year and month before its current
        // item is set below.
        updateDayAdapter(selectedYear, selectedMonth);
        day.addScrollingListener(wheelListener);
        day.setCyclic(true);

        year.setVisibleItems(7);
        month.setVisibleItems(7);
        day.setVisibleItems(7);
        // Each wheel index is an offset from its adapter's minimum: year minus 1950, month minus
        // 1, day minus 1.
        year.setCurrentItem(selectedYear - 1950);
        month.setCurrentItem(selectedMonth - 1);
        day.setCurrentItem(selectedDay - 1);

        return view;
    }

    /**
     * This is created in a field initializer, so it exists before onCreateView calls
     * createDatePicker and attaches it to all three wheels.
     */
    OnWheelScrollListener wheelListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingFinished(WheelView wheel) {
            // Turns the wheel indexes back into a year and a month and resizes the day wheel for
            // them; year index 46 with month index 1 is February 1996, giving 29 days.
            int year_num = year.getCurrentItem() + 1950;
            int month_num = month.getCurrentItem() + 1;

            updateDayAdapter(year_num, month_num);

            // Pads month and day to two digits; year index 46, month index 2 and day index 4 give
            // "19960305".
            String sel_month = (month.getCurrentItem() + 1) < 10 ? "0" + (month.getCurrentItem() + 1) : (month.getCurrentItem() + 1) + "";
            String sel_day = (day.getCurrentItem() + 1) < 10 ? "0" + (day.getCurrentItem() + 1) : (day.getCurrentItem() + 1) + "";
            String date_text = (year.getCurrentItem() + 1950) + "" + sel_month + "" + sel_day;
            etBirthday.setText(date_text);
            // Continue is enabled once any wheel has finished a scroll.
            btnContinue.setEnabled(true);
        }

        @Override
        public void onScrollingStarted(WheelView wheel) {

        }
    };

    /**
     * Replaces the day wheel's adapter with one running from 1 to the month's day count; the
     * wheel's current item is left as it is.
     */
    private void updateDayAdapter(int year, int month) {
        int day_num = getDaysInMonth(year, month);
        NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(getContext(), 1, day_num, "%02d");
        numericWheelAdapter3.setLabel("");
        day.setViewAdapter(numericWheelAdapter3);
    }

    // month is 1-based
    private int getDaysInMonth(int year, int month) {
        // Expects months 1 to 12; any other value falls to the default of 30. A leap year is any
        // year divisible by 4, so February 1996 gives 29 and February 1997 gives 28.
        int days = 30;
        boolean isLeap = year % 4 == 0;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days = 31;
                break;
            case 2:
                if (isLeap)
                    days = 29;
                else
                    days = 28;
                break;
            default:
                days = 30;
                break;
        }
        return days;
    }
}
