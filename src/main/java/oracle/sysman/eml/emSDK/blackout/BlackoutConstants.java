package oracle.sysman.eml.emSDK.blackout;

/** Contains constants used throughout the framework itself. Most production
    applications will not use this interface though applications that use the
    Blackout Framework without a Web interface may use this class. */
@Deprecated
public interface BlackoutConstants
{
	/** The key constant used to represent Blackout Framework "official" records
	    via the HttpSession. */
	public static final String GC$BLACKOUT_SCHEDULE_RECORD="GC$BLACKOUT_SCHEDULE_RECORD";
	/** The key constant used to represent Blackout Framework "official" target
	    list (i.e. Vector containing BlackoutTarget objects. */
	public static final String GC$BLACKOUT_TARGET_LIST="GC$BLACKOUT_TARGET_LIST";
	/** The key constant used to represent Blackout Framework "official" integer
	    array. */
	public static final String GC$BLACKOUT_INT_ARRAY="GC$BLACKOUT_INT_ARRAY";


	/** Timezone representation "region". */
	public static final int TZ_REGION_SPECIFIED = 4;
	/** An integer constant used to represent the one time frequency (i.e. the
	    schedule executes only once). */
	public static final int ONE_TIME_FREQUENCY_CODE = 1;
	/** An integer constant used to represent the interval frequency. */
	public static final int INTERVAL_FREQUENCY_CODE = 2;
	/** An integer constant used to represent the daily frequency. */
	public static final int DAILY_FREQUENCY_CODE = 3;
	/** An integer constant used to represent the weekly frequency. */
	public static final int WEEKLY_FREQUENCY_CODE = 4;
	/** An integer constant used to represent the monthly frequency. */
	public static final int MONTHLY_FREQUENCY_CODE = 5;
	/** An integer constant used to represent the yearly frequency. */
	public static final int YEARLY_FREQUENCY_CODE = 6;
}
