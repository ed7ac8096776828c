/*
 * Converts a fleet operation schedule between a plain Java bean and the database object type
 * GP_CFW_FLEET_OP_SCH_OBJ. toStruct packs the fields positionally into an Object array and passes
 * it with a connection to JDBCUtil.getStruct. toObject reads the STRUCT's attributes back in the
 * same sequence and uses toIntArray for the two collection attributes. Adding, removing or
 * reordering a field means changing the constructor, toStruct and toObject together, and keeping
 * them matched to the database type's attribute order.
 */
package oracle.sysman.emInternalSDK.fleetops.mw.types;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Timestamp;

import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.emInternalSDK.fleetops.mw.FleetOperationUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Schedule definition mapped to GP_CFW_FLEET_OP_SCH_OBJ, with ten attributes whose order is shared
 * by the constructor, toStruct and toObject.
 */
public class FleetOperationSchedule {

	private Timestamp mStartTime;
	private Timestamp mEndTime;
	private int mInterval;
	private int mFrequencyCode;
	private String mTimezoneRegion;
	private int mStartGracePeriod;
	/**
	 * The constructor and setters store the caller's arrays without copying, so later changes to
	 * those arrays show up here and in the next toStruct call.
	 */
	private int[] mDays;
	private int[] mMonths; 
	private int mExecutionMinutes;
	private int mExecutionHours;
	
	public FleetOperationSchedule(Timestamp mStartTime, Timestamp mEndTime, int mInterval, int mFrequencyCode, String mTimezoneRegion, int mStartGracePeriod, int[] mDays, int[] mMonths, int mExecutionMinutes, int mExecutionHours) {

	    this.mStartTime=mStartTime;
	    this.mEndTime=mEndTime;
	    this.mInterval=mInterval; 
	    this.mFrequencyCode=mFrequencyCode;
	    this.mTimezoneRegion=mTimezoneRegion;
	    this.mStartGracePeriod=mStartGracePeriod;
	    this.mDays=mDays;
	    this.mMonths=mMonths;
	    this.mExecutionMinutes=mExecutionMinutes;
	    this.mExecutionHours=mExecutionHours;

	}
	
	/**
	 * int fields are wrapped in BigDecimal for the numeric attributes. The day and month arrays
	 * are passed as raw int arrays, and the timestamps and region are passed as they are.
	 */
	public static STRUCT toStruct( Connection conn, FleetOperationSchedule fleetOperationSchedule ) throws java.sql.SQLException {
		
		// The array length must equal the object type's attribute count, and each i++ slot must
		// line up with the j++ read of the same attribute in toObject.
		Object entityObj[] = new Object[10];
		int i = 0;
		entityObj[i++] = fleetOperationSchedule.getMStartTime();
		entityObj[i++] = fleetOperationSchedule.getMEndTime();
		// new BigDecimal(int) is exact, so an interval of 15 is sent as 15 and comes back from
		// toObject's intValue as 15.
		entityObj[i++] = new BigDecimal(fleetOperationSchedule.getMInterval());
		entityObj[i++] = new BigDecimal(fleetOperationSchedule.getMFrequencyCode());
		entityObj[i++] = fleetOperationSchedule.getMTimezoneRegion();
		entityObj[i++] = new BigDecimal(fleetOperationSchedule.getMStartGracePeriod());
		entityObj[i++] = fleetOperationSchedule.getMDays();
		entityObj[i++] = fleetOperationSchedule.getMMonths();
		entityObj[i++] = new BigDecimal(fleetOperationSchedule.getMExecutionMinutes());
		entityObj[i++] = new BigDecimal(fleetOperationSchedule.getMExecutionHours());
				
		STRUCT s = JDBCUtil.getStruct(conn,"GP_CFW_FLEET_OP_SCH_OBJ", entityObj);
		return s;
	}	
		
    /**
     * The numeric attributes are read as Number and converted to int, so a null numeric
     * attribute throws a NullPointerException. The day and month attributes are converted from
     * collection arrays to int arrays.
     */
    public static FleetOperationSchedule toObject(STRUCT s)
    throws java.sql.SQLException {

	    int j = 0;
	    // getAttributes returns values in the object type's declared attribute order, which is the
	    // order toStruct wrote them in.
	    Object[] cols = s.getAttributes();
        // Java evaluates constructor arguments left to right, so each j++ takes the next
        // attribute; swapping two arguments here would make them read each other's columns.
        FleetOperationSchedule obj = new FleetOperationSchedule((Timestamp)(cols[j++]),
								(Timestamp)(cols[j++]),
                                ((Number)(cols[j++])).intValue(),
                                ((Number)(cols[j++])).intValue(),
								(String)(cols[j++]),
								((Number)(cols[j++])).intValue(),
								toIntArray(cols[j++]),
								toIntArray(cols[j++]),
								((Number)(cols[j++])).intValue(),
								((Number)(cols[j++])).intValue()
								);
        return obj;
    }

    /**
     * A null collection attribute gives a null array rather than an exception, but any non-null
     * value must be an oracle.sql.ARRAY or the cast throws ClassCastException.
     */
    private static int[] toIntArray(Object o) throws java.sql.SQLException {
        return (o != null) ? ((ARRAY)o).getIntArray() : null;
    }


	public void setMStartTime(Timestamp mStartTime) {
		this.mStartTime = mStartTime;
	}
	
	public Timestamp getMStartTime() {
		return mStartTime;
	}

	public void setMEndTime(Timestamp mEndTime) {
		this.mEndTime = mEndTime;
	}
	
	public Timestamp getMEndTime() {
		return mEndTime;
	}
	
	public void setMInterval(int mInterval) {
		this.mInterval = mInterval;
	}
	
	public int getMInterval() {
		return mInterval;
	}	
	
	public void setMFrequencyCode(int mFrequencyCode) {
		this.mFrequencyCode = mFrequencyCode;
	}
	
	public int getMFrequencyCode() {
		return mFrequencyCode;
	}

	public void setMTimezoneRegion(String mTimezoneRegion) {
		this.mTimezoneRegion = mTimezoneRegion;
	}
	
	public String getMTimezoneRegion() {
		return mTimezoneRegion;
	}

	public void setMStartGracePeriod(int mStartGracePeriod) {
		this.mStartGracePeriod = mStartGracePeriod;
	}
	
	public int getMStartGracePeriod() {
		return mStartGracePeriod;
	}
	
	public void setMDays(int[] mDays) {
		this.mDays = mDays;
	}
	
	public int[] getMDays() {
		return mDays;
	}	
	
	public void setMMonths(int[] mMonths) {
		this.mMonths = mMonths;
	}
	
	public int[] getMMonths() {
		return mMonths;
	}

	public void setMExecutionMinutes(int mExecutionMinutes) {
		this.mExecutionMinutes = mExecutionMinutes;
	}
	
	public int getMExecutionMinutes() {
		return mExecutionMinutes;
	}

	public void setMExecutionHours(int mExecutionHours) {
		this.mExecutionHours = mExecutionHours;
	}
	
	public int getMExecutionHours() {
		return mExecutionHours;
	}	
	
	/**
	 * This is static and reads no schedule fields; it only hands its argument to
	 * FleetOperationUtil.byteToString.
	 */
	public static String byteToString(Object o)
	{
		return FleetOperationUtil.byteToString(o);
	}
	
}
