package oracle.sysman.db.datasecurity.tde.schedulerjobs;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * 
 * Class ScheduleInfo for managing the scheduled job's info
 *
 */
public class ScheduleInfo 
{
	
	private String  timeZoneID;
	
	/**
	 * The default is the current date and time when the object is constructed; isValid overrides
	 * only its hour, minute and second.
	 */
	private Date    selectedDate     = new Date();
	private Timestamp targetDate;
	/**
	 * Stored as text and parsed by isValid; a value that is not numeric makes parseInt throw
	 * NumberFormatException.
	 */
	private String  selectedHrs      = "12";
	private String  selectedMins     = "00";
	private String  selectedSecs     = "00";
	/**
	 * Stored but not read by isValid, which treats selectedHrs as a 24-hour value.
	 */
	private String  amPM             = "AM";
	private Locale  locale           = NLSUtil.getClientLocale();
	private boolean immediateExecution = false;
	
	public ScheduleInfo(Timestamp targetDate1) {
		
	    targetDate = targetDate1;
	}
	
	/**
	 * @param selectedDate the selectedDate to set
	 */
	public void setSelectedDate(Date selectedDate) {
		this.selectedDate = selectedDate;
	}
	/**
	 * @return the selectedDate
	 */
	public Date getSelectedDate() {
		return selectedDate;
	}
	/**
	 * @param selectedHrs the selectedHrs to set
	 */
	public void setSelectedHrs(String selectedHrs) {
		this.selectedHrs = selectedHrs;
	}
	/**
	 * @return the selectedHrs
	 */
	public String getSelectedHrs() {
		return selectedHrs;
	}
	/**
	 * @param selectedMins the selectedMins to set
	 */
	public void setSelectedMins(String selectedMins) {
		this.selectedMins = selectedMins;
	}
	/**
	 * @return the selectedMins
	 */
	public String getSelectedMins() {
		return selectedMins;
	}
	/**
	 * @param selectedSecs the selectedSecs to set
	 */
	public void setSelectedSecs(String selectedSecs) {
		this.selectedSecs = selectedSecs;
	}
	/**
	 * @return the selectedSecs
	 */
	public String getSelectedSecs() {
		return selectedSecs;
	}
	/**
	 * @param amPM the amPM to set
	 */
	public void setAmPM(String amPM) {
		this.amPM = amPM;
	}
	/**
	 * @return the amPM
	 */
	public String getAmPM() {
		return amPM;
	}
	/**
	 * @param timeZoneID the timeZoneID to set
	 */
	public void setTimeZoneID(String timeZoneID) {
		this.timeZoneID = timeZoneID;
	}
	/**
	 * @return the timeZoneID
	 */
	public String getTimeZoneID() {
		return timeZoneID;
	}
	
	@Override
	public String toString() {
	   // Uses a 24-hour pattern and formats targetDate, not the selected date. A null targetDate
	   // would make format throw.
	   DateFormat df = new SimpleDateFormat("MMM dd, yyyy HH:mm:ss",locale);
		
       return df.format(targetDate) + " (" + timeZoneID + ")";
	}

	public boolean isValid() {
		// The calendar uses the default time zone; timeZoneID is only shown in toString and does
		// not take part here.
		Calendar cal = Calendar.getInstance(locale);
		cal.setTime(selectedDate);
		// HOUR_OF_DAY is 24-hour, so "12" with amPM "AM" still means noon.
		cal.set(Calendar.HOUR_OF_DAY,Integer.parseInt(selectedHrs));
		cal.set(Calendar.MINUTE,Integer.parseInt(selectedMins));
		cal.set(Calendar.SECOND,Integer.parseInt(selectedSecs));
		
		Date schDate = cal.getTime();
		
		// Valid only when the chosen time falls strictly after targetDate; an equal time counts as
		// invalid.
		if (schDate.after(targetDate)) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Flagging for whether to excute it immediately or not
	 * @param immediateExecution the immediateExecution to set
	 */
	public void setImmediateExecution(boolean immediateExecution) {
		this.immediateExecution = immediateExecution;
	}

	/**
	 * @return the immediateExecution
	 */
	public boolean isImmediateExecution() {
		return immediateExecution;
	}
}
