package oracle.sysman.eml.ip.render.elem.emr.services.constants;

/**
 * Constants of the service level reports: the time ranges of the time period selector and the
 * layout of the list of service ids and privileges.
 */
public class ServiceConstants
{
	/** Hours covered by the "last" ranges: last 24 hours, last 7 days, last 31 days. */
	public static final double[] LAST_DURATION = {24, 7 * 24, 31 * 24};

	/** Units of the "previous" and "calendar" ranges, as SLUtil takes them. */
	public static final String[] DURATION_UNIT = {"HOUR", "DAY", "WEEK", "MONTH", "YEAR"};

	/** Places of the id list and of the privilege list in the list that holds both. */
	public static final int GUIDS_INDEX = 0;
	public static final int PRIVS_INDEX = 1;
}
