package oracle.sysman.core.gccompliance.view.facetLibrary;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Holds one time window: start date, start minute past midnight, duration in minutes (also split
 * into hours and minutes), and a recurrence pattern with day flags. The defaults are a 24*60 =
 * 1440 minute window under the pattern "Always".
 */
public class TimeWindowObject {
    private Date dateStart = new Date();
    private long intervalMins = 1;
    private long intervalHours = 0;
    private long startMin = 0;
    private long duration = 24*60;
    private Number recurNumber;
    private String recurPattern="Always";
    private String recurPatternDays = "";
    private boolean boolSun = false;
    private boolean boolMon = false;
    private boolean boolTue = false;
    private boolean boolWed = false;
    private boolean boolThu = false;
    private boolean boolFri = false;
    private boolean boolSat = false;

    public TimeWindowObject() {
        super();
    }

    // this procedure sets the day pattern using the included boolean variables
    public void setDays(){
        // Calling this always switches the pattern to "Weekly", even when no day flag is set;
        // recurPatternDays then ends up empty.
        recurPattern = "Weekly";  // force the recurrence pattern to be Weekly
        // Build the selected days string
        recurPatternDays = "";
        // Day numbers run 1 = Sunday through 7 = Saturday, matching
        // Calendar.SUNDAY..Calendar.SATURDAY. With Mon, Wed and Fri set, the result is "2,4,6".
        if (boolSun) recurPatternDays+= "1,";
        if (boolMon) recurPatternDays+= "2,";
        if (boolTue) recurPatternDays+= "3,";
        if (boolWed) recurPatternDays+= "4,";
        if (boolThu) recurPatternDays+= "5,";
        if (boolFri) recurPatternDays+= "6,";
        if (boolSat) recurPatternDays+= "7,";
        // if string is long enough, chop off the last character which is a comma.
        if (recurPatternDays.length() > 0)
            recurPatternDays = recurPatternDays.substring(0,recurPatternDays.length()-1);
    }
    
    // this function converts a date to a Calendar
    public Calendar getCalDate(Date dt){
        // Uses the default time zone and locale, so the fields read from the result depend on the
        // server's settings.
        Calendar c = getCalendar();
        c.setLenient(true);
        c.setTime(dt); 
        return c;
    }
    
    // this function calculates the startMin defined as the number of minutes since midnight.
    // The number of minutes is determined using the Date object referenced by the dateStart variable.
    public long calcStartMinutes(){
        // Minutes since local midnight, taken as the difference between the start instant and the
        // same calendar day at 00:00:00. For 14:30 the result is 870. Around a daylight saving
        // change, the elapsed minutes can differ from the wall-clock minutes.
        Calendar c = getCalDate(this.dateStart);
        int yr=c.get(Calendar.YEAR);
        int mo=c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        c.get(Calendar.HOUR_OF_DAY);
        c.get(Calendar.MINUTE);
        c.get(Calendar.SECOND);
        Calendar n = getCalendar();
        // set() leaves MILLISECOND as it was when getCalendar() was called, so the midnight value
        // can carry stray milliseconds. The integer division to minutes hides most of that.
        n.set(yr,mo,day,0,0,0); // set hour, min and secs to 0 in start calendar.
        long cmins = c.getTimeInMillis() / 1000 / 60; // get current obj value in milliseconds & convert to minutes.
        long nmins = n.getTimeInMillis() / 1000 / 60; // get new obj value in milliseconds & convert to minutes.
        long smins = cmins-nmins; // calc the difference between to required start mins
        // Side effect: overwrites startMin as well as returning it.
        this.setStartMin(smins); // set the object value with new minutes.
        return smins;
    }

    // this function calculates the date given the date object referenced by dateStart and the startMins value as
    // numbers of minutes to add to it.
    public Date calcDateStart(Date dateStart, long startMins){
        // Adds the offset in elapsed milliseconds, not wall-clock fields. Example: startMins = 90
        // adds 5,400,000 ms. Across a daylight saving shift, the resulting local time moves by an
        // hour. A null dateStart fails inside Calendar.setTime.
        Calendar c = getCalDate(dateStart);
        c.get(Calendar.YEAR);
        c.get(Calendar.MONTH);
        c.get(Calendar.DAY_OF_MONTH);
        c.get(Calendar.HOUR_OF_DAY);
        c.get(Calendar.MINUTE);
        c.get(Calendar.SECOND);
        long cmilli = c.getTimeInMillis() ; // get current obj value in milliseconds 
        long smilli = cmilli + (startMins * 60 * 1000); // create the new date milliseconds value from start minutes.
        return new Date(smilli); 
    }

    // func initInterval is used to calculate the interval mins and hours using the object duration variable.
    public void initInterval(){
        // Splits duration into whole hours plus leftover minutes. For example, 1440 gives 24 h and
        // 0 min, and 95 gives 1 h and 35 min. This is the inverse of calcDurationMinutes.
        this.intervalHours = this.duration/60;
        this.intervalMins = this.duration % 60;
    }

    // public long calcDurationMinutes() calculates the duration value from the interval min and hrs.
    public long calcDurationMinutes(){
        // Rebuilds duration from its parts and stores it. For example, 2 h and 15 min gives 135.
        long dur = (intervalHours*60) + intervalMins;
        setDuration(dur);
        return dur;
    }

    public Calendar getCalendar(){
        TimeZone tz = TimeZone.getDefault();
        Locale locale = Locale.getDefault();
        Calendar res = Calendar.getInstance(tz, locale);
        return res;
    }

    // func initDays is used to initialize the boolean day flags using the recurPatternDay string
    public void initDays(){
        boolSun = boolMon = boolTue = boolWed = boolThu = boolFri = boolSat = false;
        if (recurPatternDays != null && recurPatternDays.length() > 0) {
            // Determine if Sunday needs to be checked (1 in string)
            if (recurPatternDays.indexOf("1") > -1) boolSun = true;
            // Determine if Monday needs to be checked (2 in string)
            if (recurPatternDays.indexOf("2") > -1) boolMon = true;
            // Determine if Tuesday needs to be checked
            if (recurPatternDays.indexOf("3") > -1) boolTue = true;
            // Determine if it should be checked Wednesday
            if (recurPatternDays.indexOf("4") > -1) boolWed = true;
            // Determine if it should be checked Thursday
            if (recurPatternDays.indexOf("5") > -1) boolThu = true;
            // Determine if it should be checked Friday
            if (recurPatternDays.indexOf("6") > -1) boolFri = true;
            // Determine if it should be checked Saturday
            if (recurPatternDays.indexOf("7") > -1) boolSat = true;          
        }
    }

    public void clearInterval(){
        // Restores the same defaults the field initializers use, and stamps the start with the
        // current instant. Day flags and recurrence are left untouched.
        this.dateStart = new Date();
        this.intervalMins = 1;
        this.intervalHours = 0;
        this.startMin = 0;
        this.duration = 24*60;
    }
    
    public void clearPatternDays(){
        // Does not reset the boolean day flags, so they can disagree with the now empty day string
        // until setDays or initDays runs.
        this.recurPattern="Always";
        this.recurPatternDays = "";
    }

    public void setDateStart(Date dateStart) {
        this.dateStart = dateStart;
    }

    public Date getDateStart() {
        return dateStart;
    }

    public void setStartMin(long startMin) {
        this.startMin = startMin;
    }

    public long getStartMin() {
        return startMin;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public void setRecurPattern(String recurPattern) {
        this.recurPattern = recurPattern;
    }

    public String getRecurPattern() {
        return recurPattern;
    }

    public void setIntervalMins(long intervalMins) {
        this.intervalMins = intervalMins;
    }

    public long getIntervalMins() {
        return intervalMins;
    }

    public void setIntervalHours(long intervalHours) {
        this.intervalHours = intervalHours;
    }

    public long getIntervalHours() {
        return intervalHours;
    }

    public void setRecurNumber(Number recurNumber) {
        this.recurNumber = recurNumber;
    }

    public Number getRecurNumber() {
        return recurNumber;
    }

    public void setRecurPatternDays(String recurPatternDays) {
        this.recurPatternDays = recurPatternDays;
    }

    public String getRecurPatternDays() {
        return recurPatternDays;
    }

    public void setBoolMon(boolean boolMon) {
        this.boolMon = boolMon;
    }

    public boolean isBoolMon() {
        return boolMon;
    }

    public void setBoolTue(boolean boolTue) {
        this.boolTue = boolTue;
    }

    public boolean isBoolTue() {
        return boolTue;
    }

    public void setBoolWed(boolean boolWed) {
        this.boolWed = boolWed;
    }

    public boolean isBoolWed() {
        return boolWed;
    }

    public void setBoolThu(boolean boolThu) {
        this.boolThu = boolThu;
    }

    public boolean isBoolThu() {
        return boolThu;
    }

    public void setBoolFri(boolean boolFri) {
        this.boolFri = boolFri;
    }

    public boolean isBoolFri() {
        return boolFri;
    }

    public void setBoolSat(boolean boolSat) {
        this.boolSat = boolSat;
    }

    public boolean isBoolSat() {
        return boolSat;
    }

    public void setBoolSun(boolean boolSun) {
        this.boolSun = boolSun;
    }

    public boolean isBoolSun() {
        return boolSun;
    }
}
