/*
 * Declares the keys used to look up texts in the TimeSelectorMsg bundle. Each constant's value
 * equals its own name, and each must match a key in that bundle's array.
 */
package oracle.sysman.core.model.timeSelector.rsc;

public final class TimeSelectorMsgID
{
	public static final String TIME_SELECTOR = "TIME_SELECTOR";

	public static final String NO_TIME_SELECTED = "NO_TIME_SELECTED";

	/**
	 * Single-unit spans, looked up with no arguments.
	 */
	public static final String PAST_YEAR = "PAST_YEAR";

	public static final String PAST_MONTH = "PAST_MONTH";

	public static final String PAST_WEEK = "PAST_WEEK";

	public static final String PAST_DAY = "PAST_DAY";

	public static final String PAST_HOUR = "PAST_HOUR";

	public static final String PAST_MINUTE = "PAST_MINUTE";

	public static final String PAST_SECOND = "PAST_SECOND";

	/**
	 * Spans of one unit, with the count passed as argument {0}.
	 */
	public static final String PAST_N_YEARS = "PAST_N_YEARS";

	public static final String PAST_N_MONTHS = "PAST_N_MONTHS";

	public static final String PAST_N_WEEKS = "PAST_N_WEEKS";

	public static final String PAST_N_DAYS = "PAST_N_DAYS";

	public static final String PAST_N_HOURS = "PAST_N_HOURS";

	public static final String PAST_N_MINUTES = "PAST_N_MINUTES";

	public static final String PAST_N_SECONDS = "PAST_N_SECONDS";

	/**
	 * Spans of two units, with the larger count as {0} and the smaller as {1}.
	 */
	public static final String PAST_N_YEARS_N_MONTHS = "PAST_N_YEARS_N_MONTHS";

	public static final String PAST_N_MONTHS_N_DAYS = "PAST_N_MONTHS_N_DAYS";

	public static final String PAST_N_WEEKS_N_DAYS = "PAST_N_WEEKS_N_DAYS";

	public static final String PAST_N_DAYS_N_HOURS = "PAST_N_DAYS_N_HOURS";

	public static final String PAST_N_HOURS_N_MINUTES = "PAST_N_HOURS_N_MINUTES";

	public static final String PAST_N_MINUTES_N_SECONDS = "PAST_N_MINUTES_N_SECONDS";

	/**
	 * Spans whose leading unit is fixed at 1, so only the second count is passed, as {0}.
	 */
	public static final String PAST_YEAR_N_MONTHS = "PAST_YEAR_N_MONTHS";

	public static final String PAST_MONTH_N_DAYS = "PAST_MONTH_N_DAYS";

	public static final String PAST_WEEK_N_DAYS = "PAST_WEEK_N_DAYS";

	public static final String PAST_DAY_N_HOURS = "PAST_DAY_N_HOURS";

	public static final String PAST_HOUR_N_MINUTES = "PAST_HOUR_N_MINUTES";

	public static final String PAST_MINUTE_N_SECONDS = "PAST_MINUTE_N_SECONDS";

	/**
	 * Takes the start text as {0} and the end text as {1}.
	 */
	public static final String TIME_RANGE = "TIME_RANGE";

	/**
	 * Labels for the view choices; the slider and custom views have their own keys beside the
	 * fixed spans.
	 */
	public static final String VIEW_CUSTOM = "VIEW_CUSTOM";

	public static final String VIEW_SLIDER = "VIEW_SLIDER";

	public static final String VIEW_ALL = "VIEW_ALL";

	public static final String VIEW_YEAR = "VIEW_YEAR";

	public static final String VIEW_MONTH = "VIEW_MONTH";

	public static final String VIEW_WEEK = "VIEW_WEEK";

	public static final String VIEW_DAY = "VIEW_DAY";

	public static final String VIEW_TWO_HOURS = "VIEW_TWO_HOURS";

	public static final String VIEW_FIFTEEN_MINUTES = "VIEW_FIFTEEN_MINUTES";

	/**
	 * Texts for the control that shows or hides the time slider.
	 */
	public static final String EXPAND_SLIDER = "EXPAND_SLIDER";

	public static final String COLLAPSE_SLIDER = "COLLAPSE_SLIDER";

	/**
	 * Labels for the date and time entry fields, in start and end pairs.
	 */
	public static final String ENTER_DATE_TIME = "ENTER_DATE_TIME";

	public static final String ENTER_TIME = "ENTER_TIME";

	public static final String START_DATE = "START_DATE";

	public static final String END_DATE = "END_DATE";

	public static final String START_TIME = "START_TIME";

	public static final String END_TIME = "END_TIME";

	public static final String START_HOUR = "START_HOUR";

	public static final String END_HOUR = "END_HOUR";

	public static final String START_MINUTE = "START_MINUTE";

	public static final String END_MINUTE = "END_MINUTE";

	public static final String START_AM_PM = "START_AM_PM";

	public static final String END_AM_PM = "END_AM_PM";

	public static final String AM = "AM";

	public static final String PM = "PM";

	/**
	 * Validation and adjustment messages. The two OUT_OF_RANGE keys take the allowed lower bound
	 * as {0} and the upper bound as {1}.
	 */
	public static final String START_TIME_BEFORE_END_TIME = "START_TIME_BEFORE_END_TIME";

	public static final String TIMES_ADJUSTED_FOR_DATA = "TIMES_ADJUSTED_FOR_DATA";

	public static final String TIMES_OUT_OF_RANGE = "TIMES_OUT_OF_RANGE";

	public static final String DATE_TIMES_OUT_OF_RANGE = "DATE_TIMES_OUT_OF_RANGE";

	/**
	 * Texts for the note that marks values as real time or historical.
	 */
	public static final String NOTE_LABEL = "NOTE_LABEL";

	public static final String REAL_TIME_NOTE = "REAL_TIME_NOTE";

	public static final String HISTORICAL_NOTE = "HISTORICAL_NOTE";

	/**
	 * Private so the class is used only for its constants.
	 */
	private TimeSelectorMsgID()
	{

	}
}
