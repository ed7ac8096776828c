/*
 * Static helpers for a schedule-editing form: they turn Calendar fields into dropdown strings and
 * back, and they build localized frequency, weekday, day-of-month, month and day-in-year choice
 * lists from the ScheduleMsg resource bundle. The hour and minute string tables are built once in
 * the static initializer, and every getter reads them. Frequency handling has three parts: integer
 * codes, non-localized key strings and localized labels. getFrequencyType and getFrequencyCode
 * convert between them, and the Vector builders emit each entry with the localized label under
 * TEXT and the key under VALUE. refreshDayInYearRow combines getMonthChoices, getDayChoices and
 * getSubmitFormBinding into one editable row per month/day pair, plus a blank row at the end.
 */
package oracle.sysman.emInternalSDK.core.provcommon.util;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.ui.action.FirePartialAction;
import oracle.cabo.ui.data.ArrayDataSet;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emInternalSDK.core.provcommon.ui.rb.ScheduleMsg;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;

import org.apache.log4j.Category;

public class ScheduleSegmentUtil {

    /**
     * Hour labels indexed by the Calendar.HOUR value 0..11; index 0 holds "12", so the array order
     * is 12, 1, 2, ..., 11.
     */
    private static final String[] s_hours = new String[12];
    /**
     * Two-digit minute labels "00" through "59", indexed directly by Calendar.MINUTE.
     */
    private static final String[] s_0_60;
    /**
     * Every fifth entry of s_0_60, that is "00", "05", ..., "55"; these are the minute choices
     * offered by getMinutes.
     */
    private static final String[] s_0_60_by_5;

    /**
     * Marker strings for the AM/PM field; getAMPMFromCalendar produces them and setCalendarField
     * recognizes them before falling back to numeric parsing.
     */
    public static final String AM_VALUE = "AM_VALUE";
    public static final String PM_VALUE = "PM_VALUE";

    private static final Category m_log;

    /**
     * Dictionary keys shared by the rows built below: VALUE and TEXT hold a choice's key and its
     * displayed label, while NAME and CHECKED name a checkbox and give its selected state.
     */
    public static final String VALUE = "value";

    public static final String NAME = "name";

    public static final String CHECKED = "checked";

    public static final String TEXT = "text";

    public static final String VAL = "val";

    /**
     * Checkbox names are this prefix plus a zero-based index, for example "dayOfWeek0" for the
     * first weekday shown.
     */
    public static final String DAY_OF_WEEK_PREFIX = "dayOfWeek";

    public static final String DAY_OF_MONTH_PREFIX = "dayOfMonth";


    static {
        // Fills indexes 1..11 with their own numbers; index 0 is set separately because a 12-hour
        // clock shows 12 where Calendar.HOUR reports 0.
        for (int i = 1; i < 12; i++) {
            s_hours[i] = (new Integer(i)).toString();
        }
        s_hours[0] = "12";
        s_0_60 = new String[60];
        for (int i = 0; i < 60; i++) {
            s_0_60[i] = (new Integer(i)).toString();
            // Zero-pads single digits so that minute 7 displays as "07".
            if (i < 10) {
                s_0_60[i] = "0" + s_0_60[i];
            }
        }
        // Takes indexes 0, 5, ..., 55 of s_0_60, so this must run after s_0_60 is filled.
        s_0_60_by_5 = new String[12];
        for (int i = 0; i < 12; i++) {
            s_0_60_by_5[i] = s_0_60[i * 5];
        }
        m_log = Category.getInstance(ScheduleSegmentUtil.class);
    }

    /**
     * Throwing here means the class cannot be instantiated even through reflection; every member
     * is static.
     */
    private ScheduleSegmentUtil() {
        throw new IllegalStateException();
    }

    /**
     * Creates a Calendar object based on a Timestamp.
     *
     * @param ts Timestamp containing the date time being set.
     * @return Calendar object containing the date time.
     */
    public static Calendar getCalendarFromTimestamp(Timestamp ts) {
        // XXX implement me
        return null;
    }

    /**
     * Gets the date input tip, showing today's date as an example.
     *
     * @param locale
     * @return formatted string
     */
    public static String getDateTip(Locale locale) {
        // Formats today's date in the locale's MEDIUM style and passes it as the single argument
        // to the localized DATE_INPUT_TIP_CUSTOM pattern, so the tip shows a sample date in the
        // format the user is expected to type.
        ResourceBundle srb = ResourceBundle.getBundle(ScheduleMsg.class.getName(),
                                                      locale);
        DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);

        return MessageFormat.format(srb.getString("DATE_INPUT_TIP_CUSTOM"),
                                    df.format(new Date()));
    }
    /**
     * Gets today's date.
     *
     * @param locale
     * @return formatted string
     */
    public static String getDefaultDate(Locale locale) {
        // Uses the same MEDIUM date style as getDateTip, so the default value matches the example
        // shown in the tip.
        DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
        return df.format(new Date());
    }   
    

    /**
     * Gets the corresponding String object from calendar object.
     *
     * @param cal
     * @param f
     * @param locale
     * @return formatted string
     */
    public static String getDateFromCalendar(Calendar cal, DateFormat f,
                                             Locale locale) {
        // A null calendar gives null rather than a formatted string; the DateFormat f must not be
        // null when cal is set.
        if (cal == null) {
            return null;
        }
        return f.format(cal.getTime());
    }

    /**
     * Get hours as a String object.
     *
     * @param cal
     * @return
     */
    public static String getHoursFromCalendar(Calendar cal) {
        // Returns null for a null calendar.
        if (cal == null) {
            return null;
        }
        // Calendar.HOUR is 0..11, so 13:05 gives "1", and both 00:30 and 12:30 give "12".
        return s_hours[cal.get(Calendar.HOUR)];
    }

    /**
     * Get minutes as a String object.
     *
     * @param cal
     * @return
     */
    public static String getMinutesFromCalendar(Calendar cal) {
        // Returns null for a null calendar.
        if (cal == null) {
            return null;
        }
        // Gives the exact minute, for example "07", which need not appear among the five-minute
        // choices from getMinutes.
        return s_0_60[cal.get(Calendar.MINUTE)];
    }

    /**
     * Get AM or PM as a String object.
     *
     * @param cal
     * @return
     */
    public static String getAMPMFromCalendar(Calendar cal) {
        // A null calendar defaults to AM_VALUE rather than null, unlike the hour and minute
        // getters.
        if (cal == null) {
            return AM_VALUE;
        }
        int ampm = cal.get(Calendar.AM_PM);
        if (ampm == Calendar.AM) {
            return AM_VALUE;
        } else if (ampm == Calendar.PM) {
            return PM_VALUE;
        } else {
            // Any AM_PM value other than Calendar.AM or Calendar.PM is rejected.
            throw new IllegalArgumentException("Invalid Calendar value for AM/PM: " +
                                               ampm);
        }
    }

    /**
     * Returns the hours array - an array of Strings from 1 through to 12
     *
     * @return String array of hours.
     */
    public static String[] getHours() {
        // Returns the class's own static array rather than a copy, so callers must treat it as
        // read-only.
        return s_hours;
    }

    /**
     * Returns the minutes array - an array of strings from 0 through to 55, at
     * intervals of 5.
     *
     * @return String array of minutes.
     */
    public static String[] getMinutes() {
        // Returns the shared five-minute array itself, so callers must not modify it.
        return s_0_60_by_5;
    }

    /**
     * Sets one of the calendar fields (such as hour, minute etc) from a String
     * value. Note that this function correctly handles the AM/PM field by the
     * use of 2 strings defined in this class.
     *
     * @param cal Calendar object to edit
     * @param field Field number, from java.util.Calendar
     * @param str String representation of the field
     * @throws NumberFormatException If the value is invalid.
     */
    public static void setCalendarField(Calendar cal, int field, String str) throws NumberFormatException {
        // A null string leaves the calendar unchanged, so missing form fields can be passed
        // straight through.
        if (str == null) {
            return;
        }

        // For AM_PM, the marker strings take priority; any other string is parsed as an integer
        // below, so "1" also sets PM.
        if (Calendar.AM_PM == field) {
            if (str.equals(AM_VALUE)) {
                cal.set(field, Calendar.AM);
                return;
            } else if (str.equals(PM_VALUE)) {
                cal.set(field, Calendar.PM);
                return;
            }
            // else let pass through to parse int value of string
        }
        // Non-numeric text throws NumberFormatException from here, after any AM/PM marker has
        // already been handled.
        int value = Integer.parseInt(str);
        // This is the inverse of getHoursFromCalendar: the displayed hour "12" maps to
        // Calendar.HOUR 0, which combined with PM gives 12:xx noon.
        if (Calendar.HOUR == field && 12 == value) {
            value = 0;
        }
        cal.set(field, value);
    }

    /**
     * Get the Frequency choices.
     *
     * @param includeOneTimeOnlyFrequencyOption
     * @param locale
     * @return array of localized frequency names
     */
    public static String[] getFrequencyTypes(boolean includeOneTimeOnlyFrequencyOption, Locale locale) {
        // Returns localized labels only, with no keys, in a fixed order from one-time through
        // yearly.
        ResourceBundle srb = ResourceBundle.getBundle(ScheduleMsg.class.getName(), locale);        
        int numEntries;
        if (includeOneTimeOnlyFrequencyOption)
        	numEntries= 7;
        else
        	numEntries= 6;
        String frequencyTypes[] = new String[numEntries];
        // Indexes are counted back from the end, so the same assignments fill both sizes: with 7
        // entries the one-time label is at 0 and by-minutes at 1, and with 6 entries by-minutes is
        // at 0 and yearly is at 5.
        if (numEntries == 7)
        	frequencyTypes[numEntries - 7] = srb.getString("FREQUENCY_ONE_TIME_ONLY");
        frequencyTypes[numEntries - 6] = srb.getString("FREQUENCY_BY_MINUTES");
        frequencyTypes[numEntries - 5] = srb.getString("FREQUENCY_HOURLY");
        frequencyTypes[numEntries - 4] = srb.getString("FREQUENCY_DAILY");        
        frequencyTypes[numEntries - 3] = srb.getString("FREQUENCY_WEEKLY");
        frequencyTypes[numEntries - 2] = srb.getString("FREQUENCY_MONTHLY");
        frequencyTypes[numEntries - 1] = srb.getString("FREQUENCY_YEARLY");
        return frequencyTypes;
    }

    /**
     * Builds a Vector of maps, each holding a localized label under TEXT and its non-localized key
     * under VALUE; the list has six entries, or seven when the one-time option is included first.
     */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public static Vector getFrequencyTypesVector(boolean includeOneTimeOnlyFrequencyOption, Locale locale) {
        ResourceBundle srb = ResourceBundle.getBundle(ScheduleMsg.class.getName(), locale);        
        int numEntries;
        if (includeOneTimeOnlyFrequencyOption)
        	numEntries= 7;
        else
        	numEntries= 6;
        // Each entry gets its own new HashMap, so the maps in the Vector are independent of one
        // another.
        Vector frequencyTypes = new Vector();
        HashMap element = new HashMap();
        if (numEntries == 7)
        {
        	element = new HashMap();
            element.put(TEXT, srb.getString("FREQUENCY_ONE_TIME_ONLY"));
            element.put(VALUE, "FREQUENCY_ONE_TIME_ONLY");
            frequencyTypes.add(element);
        }

        element = new HashMap();
        element.put(TEXT, srb.getString("FREQUENCY_BY_MINUTES"));
        element.put(VALUE, "FREQUENCY_BY_MINUTES");
        frequencyTypes.add(element);
        
        element = new HashMap();
        element.put(TEXT, srb.getString("FREQUENCY_HOURLY"));
        element.put(VALUE, "FREQUENCY_HOURLY");
        frequencyTypes.add(element);

        element = new HashMap();
        element.put(TEXT, srb.getString("FREQUENCY_DAILY"));     
        element.put(VALUE, "FREQUENCY_DAILY");
        frequencyTypes.add(element);

        element = new HashMap();
        element.put(TEXT, srb.getString("FREQUENCY_WEEKLY"));
        element.put(VALUE, "FREQUENCY_WEEKLY");
        frequencyTypes.add(element);

        element = new HashMap();
        element.put(TEXT, srb.getString("FREQUENCY_MONTHLY"));
        element.put(VALUE, "FREQUENCY_MONTHLY");
        frequencyTypes.add(element);

        element = new HashMap();
        element.put(TEXT, srb.getString("FREQUENCY_YEARLY"));
        element.put(VALUE, "FREQUENCY_YEARLY");
        frequencyTypes.add(element);

        return frequencyTypes;
    }

    /**
     * Same as the two-argument form, except the yearly entry is added only when
     * showYearlyFrequencyOption is true, giving five to seven entries.
     */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public static Vector getFrequencyTypesVector(boolean includeOneTimeOnlyFrequencyOption, boolean showYearlyFrequencyOption, Locale locale) {

        ResourceBundle srb = ResourceBundle.getBundle(ScheduleMsg.class.getName(), locale);        
        
        Vector frequencyTypes = new Vector();        

        HashMap element = new HashMap();
        if (includeOneTimeOnlyFrequencyOption)
        {
        	element = new HashMap();
            element.put(TEXT, srb.getString("FREQUENCY_ONE_TIME_ONLY"));
            element.put(VALUE, "FREQUENCY_ONE_TIME_ONLY");
            frequencyTypes.add(element);
        }

        element = new HashMap();
        element.put(TEXT, srb.getString("FREQUENCY_BY_MINUTES"));
        element.put(VALUE, "FREQUENCY_BY_MINUTES");
        frequencyTypes.add(element);
        
        element = new HashMap();
        element.put(TEXT, srb.getString("FREQUENCY_HOURLY"));
        element.put(VALUE, "FREQUENCY_HOURLY");
        frequencyTypes.add(element);

        element = new HashMap();
        element.put(TEXT, srb.getString("FREQUENCY_DAILY"));     
        element.put(VALUE, "FREQUENCY_DAILY");
        frequencyTypes.add(element);

        element = new HashMap();
        element.put(TEXT, srb.getString("FREQUENCY_WEEKLY"));
        element.put(VALUE, "FREQUENCY_WEEKLY");
        frequencyTypes.add(element);

        element = new HashMap();
        element.put(TEXT, srb.getString("FREQUENCY_MONTHLY"));
        element.put(VALUE, "FREQUENCY_MONTHLY");
        frequencyTypes.add(element);

        if (showYearlyFrequencyOption)
        {
            element = new HashMap();
            element.put(TEXT, srb.getString("FREQUENCY_YEARLY"));
            element.put(VALUE, "FREQUENCY_YEARLY");
            frequencyTypes.add(element);
        }

        return frequencyTypes;
    }

    /**
     * Extends the three-argument form with an optional BY_WEEKS entry, placed between daily and
     * weekly.
     */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public static Vector getFrequencyTypesVector(boolean includeOneTimeOnlyFrequencyOption, boolean showYearlyFrequencyOption, boolean showByWeeklyFrequencyOption, Locale locale) {

        ResourceBundle srb = ResourceBundle.getBundle(ScheduleMsg.class.getName(), locale);        
        
        Vector frequencyTypes = new Vector();        

        HashMap element = new HashMap();
        if (includeOneTimeOnlyFrequencyOption)
        {
        	element = new HashMap();
            element.put(TEXT, srb.getString("FREQUENCY_ONE_TIME_ONLY"));
            element.put(VALUE, "FREQUENCY_ONE_TIME_ONLY");
            frequencyTypes.add(element);
        }

        element = new HashMap();
        element.put(TEXT, srb.getString("FREQUENCY_BY_MINUTES"));
        element.put(VALUE, "FREQUENCY_BY_MINUTES");
        frequencyTypes.add(element);
        
        element = new HashMap();
        element.put(TEXT, srb.getString("FREQUENCY_HOURLY"));
        element.put(VALUE, "FREQUENCY_HOURLY");
        frequencyTypes.add(element);

        element = new HashMap();
        element.put(TEXT, srb.getString("FREQUENCY_DAILY"));     
        element.put(VALUE, "FREQUENCY_DAILY");
        frequencyTypes.add(element);

        if (showByWeeklyFrequencyOption)
        { 
	        element = new HashMap();
	        element.put(TEXT, srb.getString("BY_WEEKS"));
	        element.put(VALUE, "BY_WEEKS");
	        frequencyTypes.add(element);
        } 
	        
        element = new HashMap();
        element.put(TEXT, srb.getString("FREQUENCY_WEEKLY"));
        element.put(VALUE, "FREQUENCY_WEEKLY");
        frequencyTypes.add(element);
        
        element = new HashMap();
        element.put(TEXT, srb.getString("FREQUENCY_MONTHLY"));
        element.put(VALUE, "FREQUENCY_MONTHLY");
        frequencyTypes.add(element);

        if (showYearlyFrequencyOption)
        {
            element = new HashMap();
            element.put(TEXT, srb.getString("FREQUENCY_YEARLY"));
            element.put(VALUE, "FREQUENCY_YEARLY");
            frequencyTypes.add(element);
        }

        return frequencyTypes;
    }


    /**
     * Builds the frequency list from a flag array indexed by the integer codes used by
     * getFrequencyCode: 10 seconds, 1 one-time, 2 minutes, 8 hourly, 3 daily, 9 by weeks, 4
     * weekly, 5 monthly, 6 yearly. Indexes 0 and 7 are never read. The array must have at least 11
     * elements, otherwise reading index 10 throws ArrayIndexOutOfBoundsException. Entries appear
     * in the order listed here, not in code order. A null array returns null rather than an empty
     * Vector.
     */
    public static Vector getFrequencyTypesVector(boolean[] options, Locale locale) {
    
    	if(options == null)
    		return null;

        ResourceBundle srb = ResourceBundle.getBundle(ScheduleMsg.class.getName(), locale);        
        
        // Each flag is checked on its own, so an all-false array yields an empty Vector.
        Vector frequencyTypes = new Vector();
        HashMap element = null;

        // options is indexed by frequency code
        if(options[10])
        { 
        	element = new HashMap();
        	element.put(TEXT, srb.getString("BY_SECONDS"));
        	element.put(VALUE, "BY_SECONDS");
        	frequencyTypes.add(element);
        }

        if(options[1])
        {
        	element = new HashMap();
        	element.put(TEXT, srb.getString("FREQUENCY_ONE_TIME_ONLY"));
        	element.put(VALUE, "FREQUENCY_ONE_TIME_ONLY");
        	frequencyTypes.add(element);
        }

        if(options[2])
        {
        	element = new HashMap();
        	element.put(TEXT, srb.getString("FREQUENCY_BY_MINUTES"));
        	element.put(VALUE, "FREQUENCY_BY_MINUTES");
        	frequencyTypes.add(element);
        }

        if(options[8])
        {
        	element = new HashMap();
        	element.put(TEXT, srb.getString("FREQUENCY_HOURLY"));
        	element.put(VALUE, "FREQUENCY_HOURLY");
        	frequencyTypes.add(element);
        }

        if(options[3])
        {
        	element = new HashMap();
        	element.put(TEXT, srb.getString("FREQUENCY_DAILY"));     
        	element.put(VALUE, "FREQUENCY_DAILY");
        	frequencyTypes.add(element);
        }

        if(options[9])
        { 
	        element = new HashMap();
	        element.put(TEXT, srb.getString("BY_WEEKS"));
	        element.put(VALUE, "BY_WEEKS");
	        frequencyTypes.add(element);
        } 
	        
        if(options[4])
        {
	        element = new HashMap();
	        element.put(TEXT, srb.getString("FREQUENCY_WEEKLY"));
	        element.put(VALUE, "FREQUENCY_WEEKLY");
	        frequencyTypes.add(element);
        }
        
        if(options[5])
        {
	        element = new HashMap();
	        element.put(TEXT, srb.getString("FREQUENCY_MONTHLY"));
	        element.put(VALUE, "FREQUENCY_MONTHLY");
	        frequencyTypes.add(element);
        }

        if(options[6])
        {
            element = new HashMap();
            element.put(TEXT, srb.getString("FREQUENCY_YEARLY"));
            element.put(VALUE, "FREQUENCY_YEARLY");
            frequencyTypes.add(element);
        }

        return frequencyTypes;
    }


    /**
     * Maps an integer code to its localized label from the bundle.
     */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public static String getFrequencyType(int frequencyCode, Locale locale) {
        String frequencyType = null;

        ResourceBundle srb = ResourceBundle.getBundle(ScheduleMsg.class.getName(), locale);        
        
        switch (frequencyCode) {
            case 1:
                frequencyType = srb.getString("FREQUENCY_ONE_TIME_ONLY");
                break;

            case 2:
                frequencyType = srb.getString("FREQUENCY_BY_MINUTES");
                break;

            case 3:
                frequencyType = srb.getString("FREQUENCY_DAILY");
                break;

            case 4:
                frequencyType = srb.getString("FREQUENCY_WEEKLY");
                break;

            case 5:
                frequencyType = srb.getString("FREQUENCY_MONTHLY");
                break;

            case 6:
                frequencyType = srb.getString("FREQUENCY_YEARLY");
                break;
            
            case 8:
                frequencyType = srb.getString("FREQUENCY_HOURLY");
                break;

            case 9:
                frequencyType = srb.getString("BY_WEEKS");
                break;

            case 10:
                frequencyType = srb.getString("BY_SECONDS");
                break;

            // Codes outside the listed set, such as 0 or 7, return null from this locale-based
            // variant.
            default:
                break;
        }

        return frequencyType;
    }


    /**
     * Maps an integer code to its non-localized key string, the same strings stored under VALUE in
     * the Vector builders.
     */
    public static String getFrequencyType(int frequencyCode) {
        String frequencyType =  "";
        
        switch (frequencyCode) {
            case 1:
                frequencyType = "FREQUENCY_ONE_TIME_ONLY";
                break;

            case 2:
                frequencyType = "FREQUENCY_BY_MINUTES";
                break;

            case 3:
                frequencyType = "FREQUENCY_DAILY";
                break;

            case 4:
                frequencyType = "FREQUENCY_WEEKLY";
                break;

            case 5:
                frequencyType = "FREQUENCY_MONTHLY";
                break;

            case 6:
                frequencyType = "FREQUENCY_YEARLY";
                break;
            
            case 8:
                frequencyType = "FREQUENCY_HOURLY";
                break;

            case 9:
                frequencyType = "BY_WEEKS";
                break;

            case 10:
                frequencyType = "BY_SECONDS";
                break;

            // Unknown codes return an empty string here, not null, unlike the locale-based
            // variant.
            default:
                break;
        }

        return frequencyType;
    }


    /**
     * Inverse of getFrequencyType(int): for example, "FREQUENCY_HOURLY" gives 8, and
     * getFrequencyCode(getFrequencyType(8)) returns 8 again.
     */
    public static int getFrequencyCode(String frequencyType) {
    	// A null argument throws NullPointerException, and any unlisted string returns -1.
    	if (frequencyType.equals("FREQUENCY_ONE_TIME_ONLY"))
    		return 1;
    	else if (frequencyType.equals("FREQUENCY_BY_MINUTES"))
    		return 2;
    	else if (frequencyType.equals("FREQUENCY_HOURLY"))
    		return 8;
    	else if (frequencyType.equals("FREQUENCY_DAILY"))
    		return 3;
    	else if (frequencyType.equals("FREQUENCY_WEEKLY"))
    		return 4;
    	else if (frequencyType.equals("FREQUENCY_MONTHLY"))
    		return 5;
    	else if (frequencyType.equals("FREQUENCY_YEARLY"))
    		return 6;
    	else if (frequencyType.equals("BY_WEEKS"))
    		return 9;
    	else if (frequencyType.equals("BY_SECONDS"))
    		return 10;
    	else
    		return -1;
    }



    /**
     * Matches a localized label rather than a key, so the label must come from the same locale's
     * bundle. If two labels are equal in some locale, the earlier check wins.
     */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public static int getFrequencyCode(String frequencyType, Locale locale) {
        ResourceBundle srb = ResourceBundle.getBundle(ScheduleMsg.class.getName(), locale);        
        
        if (frequencyType.equals(srb.getString("FREQUENCY_ONE_TIME_ONLY")))
            return 1;

        if (frequencyType.equals(srb.getString("FREQUENCY_BY_MINUTES")))
            return 2;

        if (frequencyType.equals(srb.getString("FREQUENCY_HOURLY")))
            return 8;

        if (frequencyType.equals(srb.getString("FREQUENCY_DAILY")))
            return 3;

        if (frequencyType.equals(srb.getString("FREQUENCY_WEEKLY")))
            return 4;

        if (frequencyType.equals(srb.getString("FREQUENCY_MONTHLY")))
            return 5;

        if (frequencyType.equals(srb.getString("FREQUENCY_YEARLY")))
            return 6;

        if (frequencyType.equals(srb.getString("BY_WEEKS")))
            return 9;

        // A label that matches none of the nine bundle entries returns -1.
        if (frequencyType.equals(srb.getString("BY_SECONDS")))
            return 10;
        else
            return -1;

    }

    /**
     * Get a java.sql.Timestamp object from the current date, including hours,
     * minutes and seconds
     *
     * @return java.sql.Timestamp
     */
    public static Timestamp getCurrentTimestamp() {
        // Current time at millisecond precision; no fields are truncated.
        return new Timestamp((new Date()).getTime());
    }

    /**
     * Gets a list of days of week.
     *
     * @param daysOfWeek a HashMap of Booleans, one for each Calendar day of
     *        week.
     * @return DataObjectList containing dictionary value - one for each day of
     *         the week.
     */
    public static DataObjectList getDaysOfWeekList(HashMap daysOfWeek, Locale locale) {
        // Builds seven checkbox rows, Monday first. The map keys are the loop index 0..6 (Monday 0
        // through Sunday 6), not the Calendar DAY_OF_WEEK constants. daysOfWeek must be non-null.
        DictionaryData days[] = new DictionaryData[7];
        Calendar cal = Calendar.getInstance();
        // Moves to the Monday of the current week; the later adds then step through Sunday.
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        // A pattern of four or more 'E' letters gives the full weekday name in the given locale.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEEEE", locale);
        sdf.setCalendar(cal);
        for (int i = 0; i < 7; i++) {
            days[i] = new DictionaryData();
            days[i].put(TEXT, sdf.format(cal.getTime()));
            // The advance happens after the label is taken, so index 0 gets Monday's name.
            cal.add(Calendar.DAY_OF_WEEK, 1);
            days[i].put(NAME, DAY_OF_WEEK_PREFIX + i);
            // A day missing from the map shows as unchecked.
            Boolean selValue = (Boolean) daysOfWeek.get(new Integer(i));
            if (selValue == null) {
                selValue = new Boolean(false);
            }
            days[i].put(CHECKED, (selValue.booleanValue()) ? Boolean.TRUE :
                                 Boolean.FALSE);
        }
        return new ArrayDataSet(days);
    }

    /**
     * Gets the day list for a specified week.
     *
     * @param week week to get [1..5]
     * @param daysOfMonth a HashMap of Booleans, one for each possible day in
     *        the given week,
     * 0-30, indicating whether a particular day is selected
     * @return DataObjectList containing dictionary values, one for each day in
     *         the given week.
     */
    public static DataObjectList getWeekOfMonthList(int week, HashMap daysOfMonth, Locale locale) {

        // The week is 1-based on input and becomes 0-based after the decrement below; map keys are
        // the zero-based day, so day N of the month is looked up under N-1.
        if (week < 1 || week > 5) {
            throw new IllegalArgumentException("Illegal week value - must be between 1 and 5");
        }
        week--;
        DictionaryData days[] = new DictionaryData[7];
        // The fifth week (week 4 after the decrement) covers days 29, 30 and 31 under keys 28..30,
        // renders slots 3..5 as hidden placeholders, and puts a last-day-of-month checkbox in slot
        // 6, so the row keeps seven cells.
        if (week == 4) {
            for (int i = 0; i < 3; i++) {
                days[i] = new DictionaryData();
                // The label is one-based while the name and key are zero-based; for input week 2,
                // labels run "8".."14", names run dayOfMonth7..dayOfMonth13, and keys run 7..13.
                days[i].put(TEXT, (i + ((week * 7) + 1)) + "");
                days[i].put(NAME, DAY_OF_MONTH_PREFIX + (i + (week * 7)));
                Boolean selValue = (Boolean) daysOfMonth.get(new Integer(i +
                                                                         week *
                                                                         7));
                if (selValue == null) {
                    selValue = new Boolean(false);
                }
                days[i].put(CHECKED, (selValue.booleanValue()) ? Boolean.TRUE :
                                     Boolean.FALSE);
            }

            // The placeholders have no TEXT, NAME or CHECKED, only rendered set to "false".
            for (int i = 3; i < 6; i++) {
                days[i] = new DictionaryData();
                days[i].put("rendered", "false"); //$NON-NLS-1$            
            }

            ResourceBundle bundle =
                ResourceBundle.getBundle(ScheduleMsg.class.getName(), locale);

            days[6] = new DictionaryData();
            days[6].put(TEXT, bundle.getString("LAST_DAY_OF_MONTH"));
            // The last-day entry uses key -1 and name "dayOfMonth-1", matching the "-1" value that
            // getDaysInMonthValuesSB gives February's last entry.
            days[6].put(NAME, "dayOfMonth-1");
            Boolean selValue = (Boolean) daysOfMonth.get(new Integer(-1));
            if (selValue == null) {
                selValue = new Boolean(false);
            }
            days[6].put(CHECKED, (selValue.booleanValue()) ? Boolean.TRUE :
                                 Boolean.FALSE);
        } else {
            // Weeks 1 to 4 each give seven consecutive days; for example, input week 1 gives
            // labels "1".."7" under keys 0..6.
            for (int i = 0; i < 7; i++) {
                days[i] = new DictionaryData();
                days[i].put(TEXT, (i + ((week * 7) + 1)) + "");
                days[i].put(NAME, DAY_OF_MONTH_PREFIX + (i + (week * 7)));
                Boolean selValue = (Boolean) daysOfMonth.get(new Integer(i +
                                                                         week *
                                                                         7));
                if (selValue == null) {
                    selValue = new Boolean(false);
                }
                days[i].put(CHECKED, (selValue.booleanValue()) ? Boolean.TRUE :
                                     Boolean.FALSE);
            }
        }
        return new ArrayDataSet(days);
    }

    /**
     * Get the list of months choices.
     *
     * @param locale
     * @return DataObjectList containing dictionary values 
     */
    public static GenDataObjectList getMonthChoices(Locale locale) {
        // A new list is built on each call, starting with a prompt entry whose VALUE is "-1",
        // followed by twelve months with values "0".."11".
        ResourceBundle srb =
            ResourceBundle.getBundle(ScheduleMsg.class.getName(), locale);        
        
        GenDataObjectList monthChoices = new GenDataObjectList(false);

        String months[] = getMonthsOfYearSB(locale);
        String monthValues[] = getMonthsOfYearValuesSB();

        //add select month prompt
        DictionaryData newData = new DictionaryData();
        // The "-1" value is the same no-month value that getDayChoices and getDaysInMonthSB treat
        // as "select month".
        newData.put(TEXT, srb.getString("SELECT_MONTH_PROMPT"));
        newData.put(VALUE, "-1"); //$NON-NLS-1$
        monthChoices.addItem(newData);

        // Relies on getMonthsOfYearSB and getMonthsOfYearValuesSB both returning twelve entries in
        // January-first order, so index i pairs a name with its value.
        for (int i = 0; i < months.length; i++) {            
          newData = new DictionaryData();
	      newData.put(TEXT, months[i]);
	      newData.put(VALUE, monthValues[i]);
	      monthChoices.addItem(newData);
        }
        
        return monthChoices;
    }

    /**
     * Get the list of day choices based on the month
     *
     * @param month
     * @param locale
     * @return DataObjectList containing dictionary values 
     */
    public static GenDataObjectList getDayChoices(int month, Locale locale) {

        // Labels and values come from the same month rule, so both arrays have the same length;
        // for month -1 this gives a single row with an empty label and value "-99".
        GenDataObjectList dayChoices = new GenDataObjectList(false);

        String days[] = getDaysInMonthSB(month, locale);
        String dayValues[] = getDaysInMonthValuesSB(month);

        DictionaryData newData = null;
        for (int i = 0; i < days.length; i++) {        
          newData = new DictionaryData();          
          newData.put(TEXT, days[i]);
          newData.put(VALUE, dayValues[i]);
          dayChoices.addItem(newData);
        }

        return dayChoices;
    }

    /**
     * Get an array of strings containing the current months of the year,
     * starting with January.
     *
     * @param locale
     * @return months of the year as a String array.
     */
    public static String[] getMonthsOfYearSB(Locale locale) {
        // Builds the twelve full month names in the given locale, January first.
        String months[] = new String[12];
        Calendar cal = Calendar.getInstance();
        // Only the month is reset; the day and year stay as they are now.
        cal.set(Calendar.MONTH, Calendar.JANUARY);
        // Five 'M' letters select the full month name.
        SimpleDateFormat sdf = new SimpleDateFormat("MMMMM", locale);
        sdf.setCalendar(cal);
        for (int i = 0; i < 12; i++) {
            months[i] = sdf.format(cal.getTime());
            // Calendar.add clamps the day of month, so starting from January 31 gives February 28
            // or 29 and each step still lands in the next month.
            cal.add(Calendar.MONTH, 1);
        }
        return months;
    }

    /**
     * Returns an array of strings containing the values (not names) of the
     * months of the year from January through to December. Note that these
     * are integers starting from 0.
     *
     * @return Array of month values from January-December.
     */
    public static String[] getMonthsOfYearValuesSB() {
        // Values are the Calendar.MONTH numbers, January 0 through December 11, as strings.
        String months[] = new String[12];
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.MONTH, Calendar.JANUARY);
        for (int i = 0; i < 12; i++) {
            // Reads the field back after each add, so the value always matches the month the
            // calendar actually holds.
            months[i] = cal.get(Calendar.MONTH) + "";
            cal.add(Calendar.MONTH, 1);
        }
        return months;
    }

    /**
     * Gets the days in the month.
     *
     * @param month the number of the month (0 for January, -1 for none)
     * @return Array of days valid for the given month. The array will start at 1
     * and finish at 30 or 31, depending upon the number of days in the
     * month; February gives 1 to 28 followed by a "last day" entry.
     */
    public static String[] getDaysInMonthSB(int month, Locale locale) {
        // Returns the display labels for the day dropdown; getDaysInMonthValuesSB returns the
        // matching values in the same order.
        ResourceBundle srb =
            ResourceBundle.getBundle(ScheduleMsg.class.getName(), locale);        
        
        String days[] = null;
        // Month -1 is the no-selection case from the month prompt and gives one empty label.
        if (month == -1) //select month
        {
            days = new String[1];
            days[0] = ""; ////$NON-NLS-1$

        } else if (month == Calendar.FEBRUARY) {
            // February always gets 28 numbered days plus a localized last-day label, whatever the
            // current year, so leap years are covered by that final entry.
            days = new String[29];
            for (int i = 0; i < 28; i++) {
                days[i] = "" + (i + 1); //$NON-NLS-1$
            }
            //last one is a string
            days[28] = srb.getString("LAST");
        } else {

            // Counts days by stepping forward one day from the 1st of the given month in the
            // current year until the month changes; for April this stops at 30.
            int numDays = 0;
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.MONTH, month);
            // Both sets are applied together when the calendar next computes its fields, so the
            // walk starts on the 1st of the requested month.
            cal.set(Calendar.DATE, 1);
            int currentMonth = month;
            while (currentMonth == month) {
                numDays++;
                cal.add(Calendar.DAY_OF_MONTH, 1);
                currentMonth = cal.get(Calendar.MONTH);
            }
            days = new String[numDays];
            for (int i = 0; i < numDays; i++) {
                days[i] = "" + (i + 1);
            }
        }
        return days;
    }

    /**
     * Gets the days in the month values.
     *
     * @param month the number of the month (0 for January, -1 for none)
     * @return Array of days valid for the given month. The array will start at 1
     * and finish at 30 or 31, depending upon the number of days in the
     * month; February gives 1 to 28 followed by -1 for the last day.
     */
    public static String[] getDaysInMonthValuesSB(int month) {
        // Returns the value strings paired with getDaysInMonthSB's labels, following the same
        // month rules.
        String days[] = null;
        if (month == -1) //select month
        {
            days = new String[1];
            // "-99" marks the no-month case.
            days[0] = "-99"; //$NON-NLS-1$
        } else if (month == Calendar.FEBRUARY) {
            days = new String[29];
            for (int i = 0; i < 28; i++) {
                days[i] = "" + (i + 1);
            }
            // This "-1" is the last-day key that getWeekOfMonthList also reads from the
            // day-of-month map.
            days[28] = "-1"; //do not change the value -1
        } else {

            // Uses the same day-counting walk as getDaysInMonthSB, so the labels and values have
            // equal length for every month except -1 and February, which are handled above.
            int numDays = 0;
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.MONTH, month);
            cal.set(Calendar.DATE, 1);
            int currentMonth = month;
            while (currentMonth == month) {
                numDays++;
                cal.add(Calendar.DAY_OF_MONTH, 1);
                currentMonth = cal.get(Calendar.MONTH);
            }
            days = new String[numDays];
            for (int i = 0; i < numDays; i++) {
                days[i] = "" + (i + 1);
            }
        }
        return days;
    }


    /**
     * Event names that also serve as dictionary keys in each day-in-year row.
     */
    public static final String CHANGE_MONTH_IN_YEAR = "changeMonthInYear";
    public static final String REMOVE_DATE_IN_YEAR = "removeDateInYear";

    /**
     * Gets the rows for day in year editing, followed by an empty row.
     *
     * @param formName
     * @param monthsOfDaysInYear
     * @param daysOfDaysInYear
     * @param locale
     * @return list of rows for the specified days in year values
     */
    public static GenDataObjectList refreshDayInYearRow(String formName, ArrayList monthsOfDaysInYear, ArrayList daysOfDaysInYear, Locale locale) {
        // Builds one row per non-null month/day pair and then a blank row with both values "-1"
        // for adding a new date.
        GenDataObjectList dayInYearRow = new GenDataObjectList(false);

        int i = 0;
        int msize = 0, dsize = 0;

        if (monthsOfDaysInYear != null) {
            msize = monthsOfDaysInYear.size();
        }

        if (daysOfDaysInYear != null) {
            dsize = daysOfDaysInYear.size();
        }

        // Treats a null list as size 0 and requires both lists to have the same size; for example,
        // three months with two days throws IllegalStateException.
        if (msize != dsize) {

            throw new IllegalStateException("Months and Days part of Days in year are not matching. Internal error");
        }

        DictionaryData newDMData;
        Integer sMonth, sDay;
        
        // The same month-choice list object is shared by every row, including the blank one.
        GenDataObjectList monthChoices = getMonthChoices(locale);

        while (i < msize) {
            sMonth = (Integer) monthsOfDaysInYear.get(i);
            sDay = (Integer) daysOfDaysInYear.get(i);

            // Pairs containing a null are skipped, but i still advances, so each remove binding
            // carries the pair's index in the input lists, not its position among the rows shown.
            if (sMonth != null && sDay != null) {
                newDMData = new DictionaryData();
                newDMData.put("monthInYear", sMonth.toString());
                newDMData.put("dayInMonth", sDay.toString());

                // Each row gets its own partial action for the month-change event, built with the
                // id yearTabId.
                FirePartialAction partialAction = new FirePartialAction(CHANGE_MONTH_IN_YEAR,
                                                                        true,
                                                                        new String[] { "yearTabId" });
                newDMData.put(CHANGE_MONTH_IN_YEAR, partialAction);

                // The remove event carries the list index as its source, so the handler can delete
                // the pair at that index from both lists.
                newDMData.put(REMOVE_DATE_IN_YEAR, getSubmitFormBinding(formName,
                                                                        REMOVE_DATE_IN_YEAR,
                                                                        i));
                
                newDMData.put("monthChoices", monthChoices);                
                // The day choices depend on each row's month; the Integer is unboxed, so February
                // rows get 28 days plus the last-day entry.
                newDMData.put("dayChoices", getDayChoices(sMonth, locale));

                dayInYearRow.addItem(newDMData);
            }

            i = i + 1;
        }

        // The blank row's "-1" values select the month prompt and leave the day empty.
        newDMData = new DictionaryData();
        newDMData.put("monthInYear", "-1");
        newDMData.put("dayInMonth", "-1");

        FirePartialAction partialAction = new FirePartialAction(CHANGE_MONTH_IN_YEAR,
                                                                true,
                                                                new String[] { "yearTabId" });
        newDMData.put(CHANGE_MONTH_IN_YEAR, partialAction);

        // Here i equals the list size, one past the last real pair.
        newDMData.put(REMOVE_DATE_IN_YEAR, getSubmitFormBinding(formName,
                                                                REMOVE_DATE_IN_YEAR,
                                                                i));
        
        newDMData.put("monthChoices", monthChoices);
        // Month -1 gives a single blank day choice until a month is picked.
        newDMData.put("dayChoices", getDayChoices(-1, locale));
        
        dayInYearRow.addItem(newDMData);

        return dayInYearRow;
    }

    /**
     * Builds an inline script call that submits the form with the named event. For example, form
     * "f", event "removeDateInYear" and row 2 give
     * "submitForm('f',0,{event:'removeDateInYear',source:2}, false); return false;".
     */
    public static String getSubmitFormBinding(String formName,
                                              String eventName,
                                              int row) {
        // Row -1 leaves out the source property entirely, so -1 cannot be used as a real row
        // index.
        if (row != -1) {
            return "submitForm('" + formName + "',0,{event:'" + eventName +
                "',source:" + row + "}, false); return false;";
        }

        return "submitForm('" + formName + "',0,{event:'" + eventName +
            "'}, false); return false;";
    }

}
