/*
 * Steps a date-picker calendar one month forward when clicked. It takes the page after the first
 * visible month and makes it current only if that page exists.
 */
package unnamed;

import android.view.View;

import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.datepicker.MonthsPagerAdapter;

public final class NextMonthClickListener implements View.OnClickListener
{
    public final MaterialCalendar calendar;
    public final MonthsPagerAdapter adapter;

    public NextMonthClickListener(MaterialCalendar calendar, MonthsPagerAdapter adapter)
    {
        this.calendar = calendar;
        this.adapter = adapter;
    }

    public final void onClick(View v)
    {
        // Example: with 12 month pages and page 11 first visible, 12 is not below 12, so the last
        // month stays put.
        int nextMonthVisible = calendar.getLayoutManager().findFirstVisibleItemPosition() + 1;
        if(nextMonthVisible < calendar.recyclerView.getAdapter().getItemCount())
        {
            calendar.setCurrentMonth(adapter.getPageMonth(nextMonthVisible));
        }
    }
}
