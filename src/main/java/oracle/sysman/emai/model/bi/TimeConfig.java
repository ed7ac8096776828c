package oracle.sysman.emai.model.bi;

/**
 * <p><b> Summary: Class representing composite time interface for intervals specified to be used on
 * form as XX minutes / YY Days / etc.</b></p>
 *
 * <p><b> Usage Paradigm: To be used by all interface specifying time intervals as combination of time and units. </b></p>
 *
 */
public class TimeConfig {
	
	/**
	 * The time value
	 */
	private int time = 0;
	
	/**
	 * The units of the time value.
	 */
	private TimeUnits units;
	
	/**
	 * Method returns the time value.
	 * @return The time value of the TimeTuple
	 */
	public int getTime() {
		return time;
	}
	
	/**
	 * Method sets the time value for the TimeTuple.
	 * @param time Time value for the TimeTuple.
	 */
	public void setTime(int time) {
		// No range check is made, so zero or a negative time is accepted.
		this.time = time;
	}
	
	/**
	 * Method returns the Time Units for the TimeTuple.
	 * @return TimeUnits
	 */
	public TimeUnits getUnits() {
		return units;
	}
	
	/**
	 * Method sets the units of the Time Value.
	 * @param units
	 */
	public void setUnits(TimeUnits units) {
		this.units = units;
	}

}
