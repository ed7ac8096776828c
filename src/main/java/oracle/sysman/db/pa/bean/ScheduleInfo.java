package oracle.sysman.db.pa.bean;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import oracle.sysman.db.audit.RscUtil;

/**
 * Holds a date and time chosen in the form and the target timestamp it has to come after.
 */
public class ScheduleInfo {

	private String timeZoneID;
	private Date selectedDate = new Date();
	private Timestamp targetDate;
	/**
	 * Hours are read as a 24-hour value by isValid. amPM is not applied there.
	 */
	private String selectedHrs = "12";
	private String selectedMins = "00";
	private String selectedSecs = "00";
	private String amPM = "AM";

	public ScheduleInfo(Timestamp tbd) {
		targetDate = tbd;
	}

	/**
	 * @param selectedDate
	 */
	public void setSelectedDate(Date selectedDate) {
		this.selectedDate = selectedDate;
	}

	/**
	 * @return Date
	 */
	public Date getSelectedDate() {
		return selectedDate;
	}

	/**
	 * @param selectedHrs
	 */
	public void setSelectedHrs(String selectedHrs) {
		this.selectedHrs = selectedHrs;
	}

	/**
	 * @return String
	 */
	public String getSelectedHrs() {
		return selectedHrs;
	}

	/**
	 * @param selectedMins 
	 * The selectedMins to set.
	 */
	public void setSelectedMins(String selectedMins) {
		this.selectedMins = selectedMins;
	}

	/**
	 * @return String
	 */
	public String getSelectedMins() {
		return selectedMins;
	}

	/**
	 * @param selectedSecs
	 */
	public void setSelectedSecs(String selectedSecs) {
		this.selectedSecs = selectedSecs;
	}

	/**
	 * @return String
	 */
	public String getSelectedSecs() {
		return selectedSecs;
	}

	/**
	 * @param amPM
	 */
	public void setAmPM(String amPM) {
		this.amPM = amPM;
	}

	/**
	 * @return String 
	 */
	public String getAmPM() {
		return amPM;
	}

	/**
	 * @param timeZoneID
	 */
	public void setTimeZoneID(String timeZoneID) {
		this.timeZoneID = timeZoneID;
	}

	/**
	 * @return String
	 */
	public String getTimeZoneID() {
		return timeZoneID;
	}
	
	@Override
	public String toString()
	{
		 // Formats targetDate in the locale from RscUtil with a 24-hour clock and adds the time
		 // zone id in brackets, which shows "null" when none was set.
		 DateFormat df = new SimpleDateFormat("MMM dd, yyyy HH:mm:ss", RscUtil.getLocale()); //$NON-NLS-1$
		   
         return df.format(targetDate) + " (" +timeZoneID + ")";
	}	
	
	/**
	 * This method returns true if the selected time is 
	 * after the targetDate.
	 */
	public boolean isValid()
	{
		// Takes the day from selectedDate and replaces its time with the chosen hours, minutes and
		// seconds. Milliseconds remain from selectedDate.
		Calendar cal = Calendar.getInstance(RscUtil.getLocale());
		cal.setTime(selectedDate);   // assigns calendar to given date
		// Non-numeric text in hours, minutes or seconds throws NumberFormatException.
		cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(selectedHrs));
		cal.set(Calendar.MINUTE,  Integer.parseInt(selectedMins));
		cal.set(Calendar.SECOND,  Integer.parseInt(selectedSecs));
		Date schDate =  cal.getTime();
		
		// Equal times count as not valid. It must be strictly later.
		return (schDate.after(targetDate));
	}
}
