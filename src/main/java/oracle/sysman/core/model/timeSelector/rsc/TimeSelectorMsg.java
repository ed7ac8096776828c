/*
 * Supplies the English texts for the time selector as a ListResourceBundle. Its keys are the same
 * strings that TimeSelectorMsgID declares as constants.
 */
package oracle.sysman.core.model.timeSelector.rsc;

import java.util.ListResourceBundle;

public class TimeSelectorMsg extends ListResourceBundle
{
	/**
	 * {0} and {1} are positional arguments in java.text.MessageFormat syntax.
	 * PAST_N_YEARS_N_MONTHS takes two counts, for example 2 and 3 give "Past 2 years 3 months".
	 * The PAST_YEAR_N_MONTHS style keys fix the leading unit at 1 and take only {0}, for example 3
	 * gives "Past 1 year 3 months". TIME_RANGE joins two values with a dash. A key renamed here
	 * must be renamed in TimeSelectorMsgID too, or the lookup fails.
	 */
	private final static Object[][] s_contents = { { "TIME_SELECTOR", "Time Selector" },
			{ "NO_TIME_SELECTED", "No time selected" }, { "PAST_YEAR", "Past year" }, { "PAST_MONTH", "Past month" },
			{ "PAST_WEEK", "Past week" }, { "PAST_DAY", "Past day" }, { "PAST_HOUR", "Past hour" },
			{ "PAST_MINUTE", "Past minute" }, { "PAST_SECOND", "Past second" }, { "PAST_N_YEARS", "Past {0} years" },
			{ "PAST_N_MONTHS", "Past {0} months" }, { "PAST_N_WEEKS", "Past {0} weeks" }, { "PAST_N_DAYS", "Past {0} days" },
			{ "PAST_N_HOURS", "Past {0} hours" }, { "PAST_N_MINUTES", "Past {0} minutes" },
			{ "PAST_N_SECONDS", "Past {0} seconds" }, { "PAST_N_YEARS_N_MONTHS", "Past {0} years {1} months" },
			{ "PAST_N_MONTHS_N_DAYS", "Past {0} months {1} days" }, { "PAST_N_WEEKS_N_DAYS", "Past {0} weeks {1} days" },
			{ "PAST_N_DAYS_N_HOURS", "Past {0} days {1} hours" }, { "PAST_N_HOURS_N_MINUTES", "Past {0} hours {1} minutes" },
			{ "PAST_N_MINUTES_N_SECONDS", "Past {0} minutes {1} seconds" }, { "PAST_YEAR_N_MONTHS", "Past 1 year {0} months" },
			{ "PAST_MONTH_N_DAYS", "Past 1 month {0} days" }, { "PAST_WEEK_N_DAYS", "Past 1 week {0} days" },
			{ "PAST_DAY_N_HOURS", "Past 1 day {0} hours" }, { "PAST_HOUR_N_MINUTES", "Past 1 hour {0} minutes" },
			{ "PAST_MINUTE_N_SECONDS", "Past 1 minute {0} seconds" }, { "TIME_RANGE", "{0} - {1}" },
			{ "VIEW_CUSTOM", "Custom" }, { "VIEW_SLIDER", "Slider" }, { "VIEW_ALL", "All" }, { "VIEW_YEAR", "Year" },
			{ "VIEW_MONTH", "Month" }, { "VIEW_WEEK", "Week" }, { "VIEW_DAY", "Day" }, { "VIEW_TWO_HOURS", "2 hours" },
			{ "VIEW_FIFTEEN_MINUTES", "15 minutes" }, { "EXPAND_SLIDER", "Expand to show the time slider" },
			{ "COLLAPSE_SLIDER", "Collapse to hide the time slider" }, { "ENTER_DATE_TIME", "Enter Date and Time" },
			{ "ENTER_TIME", "Enter Time" }, { "START_DATE", "Start Date" }, { "END_DATE", "End Date" },
			{ "START_TIME", "Start Time" }, { "END_TIME", "End Time" }, { "START_HOUR", "Start Hour" },
			{ "END_HOUR", "End Hour" }, { "START_MINUTE", "Start Minute" }, { "END_MINUTE", "End Minute" },
			{ "START_AM_PM", "Start AM/PM" }, { "END_AM_PM", "End AM/PM" }, { "AM", "AM" }, { "PM", "PM" },
			{ "START_TIME_BEFORE_END_TIME", "The start time must be before the end time." },
			{ "TIMES_ADJUSTED_FOR_DATA", "Times were adjusted to match the available data." },
			{ "TIMES_OUT_OF_RANGE", "Please enter times between {0} and {1}." },
			{ "DATE_TIMES_OUT_OF_RANGE", "Please enter dates and times between {0} and {1}." },
			{ "NOTE_LABEL", "NOTE" }, { "REAL_TIME_NOTE", "The values below are real time." },
			{ "HISTORICAL_NOTE", "The values below are historical." } };

	@Override
	public Object[][] getContents()
	{
		return s_contents;
	}
}
