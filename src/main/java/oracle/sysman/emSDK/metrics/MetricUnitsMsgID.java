/*
 * Declares metric unit identifiers as public string constants and has no other behaviour, so
 * callers read the static fields directly. Nearly every value is the same text as its field name,
 * with two exceptions noted beside those fields. Keys are grouped by the word after
 * EM_SYS_STANDARD, such as DATASIZE, FREQUENCY, RATE, TIME and POWER. Later additions are appended
 * out of group order, so code that needs a grouping must match on the key text rather than on
 * declaration order.
 */
package oracle.sysman.emSDK.metrics;

public class MetricUnitsMsgID {

	/**
	 * The private, empty constructor means no instance can be made, so the class serves only as a
	 * holder of constants.
	 */
	private MetricUnitsMsgID() {
	}

	/**
	 * Keys ending in _NA name a kind of value with no unit part, while the others, like this one,
	 * name a unit after the kind.
	 */
	public static final String					EM_SYS_STANDARD_BOOLEAN_BOOLEAN								=										"EM_SYS_STANDARD_BOOLEAN_BOOLEAN";

	public static final String					EM_SYS_STANDARD_COUNT_NA									=										"EM_SYS_STANDARD_COUNT_NA";

	/**
	 * Data size keys run from BYTE through KB, MB and GB to TB. Each is a distinct string and no
	 * conversion factors are held here, so callers converting between them must supply their own.
	 */
	public static final String					EM_SYS_STANDARD_DATASIZE_BYTE								=										"EM_SYS_STANDARD_DATASIZE_BYTE";

	public static final String					EM_SYS_STANDARD_DATASIZE_KB									=										"EM_SYS_STANDARD_DATASIZE_KB";

	public static final String					EM_SYS_STANDARD_DATASIZE_MB									=										"EM_SYS_STANDARD_DATASIZE_MB";

	public static final String					EM_SYS_STANDARD_DATASIZE_GB									=										"EM_SYS_STANDARD_DATASIZE_GB";

	public static final String					EM_SYS_STANDARD_DATASIZE_TB									=										"EM_SYS_STANDARD_DATASIZE_TB";

	public static final String					EM_SYS_STANDARD_DATE_NA										=										"EM_SYS_STANDARD_DATE_NA";

	public static final String					EM_SYS_STANDARD_ENUM_NA										=										"EM_SYS_STANDARD_ENUM_NA";

	/**
	 * Frequency keys run from HZ up to THZ, ordered by magnitude only in declaration; nothing in
	 * this class relates one key to another.
	 */
	public static final String					EM_SYS_STANDARD_FREQUENCY_HZ								=										"EM_SYS_STANDARD_FREQUENCY_HZ";

	public static final String					EM_SYS_STANDARD_FREQUENCY_KHZ								=										"EM_SYS_STANDARD_FREQUENCY_KHZ";

	public static final String					EM_SYS_STANDARD_FREQUENCY_MHZ								=										"EM_SYS_STANDARD_FREQUENCY_MHZ";

	public static final String					EM_SYS_STANDARD_FREQUENCY_GHZ								=										"EM_SYS_STANDARD_FREQUENCY_GHZ";

	public static final String					EM_SYS_STANDARD_FREQUENCY_THZ								=										"EM_SYS_STANDARD_FREQUENCY_THZ";

	public static final String					EM_SYS_STANDARD_IPV4_NA										=										"EM_SYS_STANDARD_IPV4_NA";

	public static final String					EM_SYS_STANDARD_IPV6_NA										=										"EM_SYS_STANDARD_IPV6_NA";

	public static final String					EM_SYS_STANDARD_MESSAGE_NA									=										"EM_SYS_STANDARD_MESSAGE_NA";

	public static final String					EM_SYS_STANDARD_NA_NA										=										"EM_SYS_STANDARD_NA_NA";

	public static final String					EM_SYS_STANDARD_NAME_NA										=										"EM_SYS_STANDARD_NAME_NA";

	public static final String					EM_SYS_STANDARD_NUMBER_NA									=										"EM_SYS_STANDARD_NUMBER_NA";

	public static final String					EM_SYS_STANDARD_PARAMETER_NA								=										"EM_SYS_STANDARD_PARAMETER_NA";

	/**
	 * PERCENT_PERCENT and UTILIZATION_PERCENTAGE further down are separate keys with different
	 * strings, so code that treats percentage units alike must check both.
	 */
	public static final String					EM_SYS_STANDARD_PERCENT_PERCENT								=										"EM_SYS_STANDARD_PERCENT_PERCENT";

	public static final String					EM_SYS_STANDARD_PORT_NA										=										"EM_SYS_STANDARD_PORT_NA";

	public static final String					EM_SYS_STANDARD_PROPERTY_NA									=										"EM_SYS_STANDARD_PROPERTY_NA";

	/**
	 * Rate keys begin here and continue in several later blocks rather than in one run.
	 */
	public static final String					EM_SYS_STANDARD_RATE_BPS									=										"EM_SYS_STANDARD_RATE_BPS";

	public static final String					EM_SYS_STANDARD_RATE_KBPS									=										"EM_SYS_STANDARD_RATE_KBPS";

	public static final String					EM_SYS_STANDARD_RATE_MBPS									=										"EM_SYS_STANDARD_RATE_MBPS";

	public static final String					EM_SYS_STANDARD_RATE_GBPS									=										"EM_SYS_STANDARD_RATE_GBPS";

	public static final String					EM_SYS_STANDARD_RATE_TRANPS									=										"EM_SYS_STANDARD_RATE_TRANPS";

	public static final String					EM_SYS_STANDARD_RATE_ACCESSPS								=										"EM_SYS_STANDARD_RATE_ACCESSPS";

	public static final String					EM_SYS_STANDARD_RATE_MESSAGEPS								=										"EM_SYS_STANDARD_RATE_MESSAGEPS";

	public static final String					EM_SYS_STANDARD_RATE_REQUESTPS								=										"EM_SYS_STANDARD_RATE_REQUESTPS";

	public static final String					EM_SYS_STANDARD_RATE_IOPS									=										"EM_SYS_STANDARD_RATE_IOPS";

	public static final String					EM_SYS_STANDARD_RATE_SEC									=										"EM_SYS_STANDARD_RATE_SEC";

	/**
	 * Time keys start here; NANOSEC, MICROSEC and CENTISECONDS were added further down, away from
	 * this block.
	 */
	public static final String					EM_SYS_STANDARD_TIME_SEC									=										"EM_SYS_STANDARD_TIME_SEC";

	public static final String					EM_SYS_STANDARD_TIME_MILLISEC								=										"EM_SYS_STANDARD_TIME_MILLISEC";

	public static final String					EM_SYS_STANDARD_TIME_MINUTE									=										"EM_SYS_STANDARD_TIME_MINUTE";

	public static final String					EM_SYS_STANDARD_TIME_HOURS									=										"EM_SYS_STANDARD_TIME_HOURS";

	public static final String					EM_SYS_STANDARD_TIME_DAYS									=										"EM_SYS_STANDARD_TIME_DAYS";

	public static final String					EM_SYS_STANDARD_TIME_WEEKS									=										"EM_SYS_STANDARD_TIME_WEEKS";

	public static final String					EM_SYS_STANDARD_TIME_MONTHS									=										"EM_SYS_STANDARD_TIME_MONTHS";

	public static final String					EM_SYS_STANDARD_TIME_YEARS									=										"EM_SYS_STANDARD_TIME_YEARS";

	public static final String					EM_SYS_STANDARD_TIMESTAMP_NA								=										"EM_SYS_STANDARD_TIMESTAMP_NA";

	public static final String					EM_SYS_STANDARD_URL_NA										=										"EM_SYS_STANDARD_URL_NA";

	public static final String					EM_SYS_STANDARD_UTILIZATION_PERCENTAGE						=										"EM_SYS_STANDARD_UTILIZATION_PERCENTAGE";

	/**
	 * SECONDREQUEST and MILLISECREQUEST are filed under TIME here, while MILLISECREQUEST and
	 * MICROSECREQUEST also appear under RATE below, giving different strings for similarly named
	 * units.
	 */
	public static final String					EM_SYS_STANDARD_TIME_SECONDREQUEST							=										"EM_SYS_STANDARD_TIME_SECONDREQUEST";

	public static final String					EM_SYS_STANDARD_TIME_MILLISECREQUEST						=										"EM_SYS_STANDARD_TIME_MILLISECREQUEST";

	public static final String					EM_SYS_STANDARD_STATUS_NA									=										"EM_SYS_STANDARD_STATUS_NA";

	/**
	 * Unlike its neighbours, this value is the literal OBSOLETE rather than its own name, so code
	 * that looks up a unit through this field receives OBSOLETE. Its field name differs by one
	 * letter from EM_SYS_STANDARD_RATE_OPERATIONSEC on the next line, which does carry its own
	 * name as its value.
	 */
	public static final String					EM_SYS_STANDARD_RATE_OPERATIONSSEC							=										"OBSOLETE";

	public static final String					EM_SYS_STANDARD_RATE_OPERATIONSEC							=										"EM_SYS_STANDARD_RATE_OPERATIONSEC";

	public static final String					EM_SYS_STANDARD_RATE_CONNECTIONSEC							=										"EM_SYS_STANDARD_RATE_CONNECTIONSEC";

	public static final String					EM_SYS_STANDARD_RATE_CHARACTERSEC							=										"EM_SYS_STANDARD_RATE_CHARACTERSEC";

	/**
	 * Power keys run from WATT to GIGAWATT, and AMP is also filed under the POWER group word.
	 */
	public static final String					EM_SYS_STANDARD_POWER_WATT									=										"EM_SYS_STANDARD_POWER_WATT";

	public static final String					EM_SYS_STANDARD_POWER_KILOWATT								=										"EM_SYS_STANDARD_POWER_KILOWATT";

	public static final String					EM_SYS_STANDARD_POWER_MEGAWATT								=										"EM_SYS_STANDARD_POWER_MEGAWATT";

	public static final String					EM_SYS_STANDARD_POWER_GIGAWATT								=										"EM_SYS_STANDARD_POWER_GIGAWATT";

	public static final String					EM_SYS_STANDARD_POWER_AMP									=										"EM_SYS_STANDARD_POWER_AMP";

	/**
	 * Temperature keys hold one entry per scale, and no conversion between them is held here.
	 */
	public static final String					EM_SYS_STANDARD_TEMPERATURE_F								=										"EM_SYS_STANDARD_TEMPERATURE_F";

	public static final String					EM_SYS_STANDARD_TEMPERATURE_C								=										"EM_SYS_STANDARD_TEMPERATURE_C";

	public static final String					EM_SYS_STANDARD_RATE_OPERATIONHOUR							=										"EM_SYS_STANDARD_RATE_OPERATIONHOUR";

	public static final String					EM_SYS_STANDARD_RATE_OPERATIONDAY							=										"EM_SYS_STANDARD_RATE_OPERATIONDAY";

	public static final String					EM_SYS_STANDARD_TIME_NANOSEC								=										"EM_SYS_STANDARD_TIME_NANOSEC";

	public static final String					EM_SYS_STANDARD_RATE_BLOCKSEC								=										"EM_SYS_STANDARD_RATE_BLOCKSEC";

	public static final String					EM_SYS_STANDARD_DATASIZE_BLOCK								=										"EM_SYS_STANDARD_DATASIZE_BLOCK";

	public static final String					EM_SYS_STANDARD_RATE_MESSAGEPM								=										"EM_SYS_STANDARD_RATE_MESSAGEPM";

	public static final String					EM_SYS_STANDARD_TIME_MICROSEC								=										"EM_SYS_STANDARD_TIME_MICROSEC";

	public static final String					EM_SYS_STANDARD_RATE_OPERATIONTRANS							=										"EM_SYS_STANDARD_RATE_OPERATIONTRANS";

	public static final String					EM_SYS_STANDARD_RATE_OPERATIONMINUTE						=										"EM_SYS_STANDARD_RATE_OPERATIONMINUTE";

	public static final String					EM_SYS_STANDARD_RATE_MINUTE									=										"EM_SYS_STANDARD_RATE_MINUTE";

	public static final String					EM_SYS_STANDARD_RATE_OPERATIONINTERVAL						=										"EM_SYS_STANDARD_RATE_OPERATIONINTERVAL";

	public static final String					EM_SYS_STANDARD_RATE_MILLISECREQUEST						=										"EM_SYS_STANDARD_RATE_MILLISECREQUEST";

	public static final String					EM_SYS_STANDARD_RATE_CENTISECONDSPR							=										"EM_SYS_STANDARD_RATE_CENTISECONDSPR";

	public static final String					EM_SYS_STANDARD_TIME_CENTISECONDS							=										"EM_SYS_STANDARD_TIME_CENTISECONDS";

	public static final String					EM_SYS_STANDARD_ZOTHER_OTHER								=										"EM_SYS_STANDARD_ZOTHER_OTHER";

	public static final String					EM_SYS_STANDARD_RATE_MICROSECREQUEST						=										"EM_SYS_STANDARD_RATE_MICROSECREQUEST";

	public static final String					EM_SYS_STANDARD_RATE_IOPM									=										"EM_SYS_STANDARD_RATE_IOPM";

	/**
	 * DATASIZE is also used for count-like keys such as events, items, failures and connections,
	 * so the group word does not imply bytes.
	 */
	public static final String					EM_SYS_STANDARD_DATASIZE_EVENTS								=										"EM_SYS_STANDARD_DATASIZE_EVENTS";

	public static final String					EM_SYS_STANDARD_DATASIZE_ITEMS								=										"EM_SYS_STANDARD_DATASIZE_ITEMS";

	public static final String					EM_SYS_STANDARD_DATASIZE_FAILURES							=										"EM_SYS_STANDARD_DATASIZE_FAILURES";

	/**
	 * The value drops the DATASIZE part of the field name and reads EM_SYS_STANDARD_TRANSCEIVERS,
	 * so code matching on the string must use that text rather than one built from the field name.
	 */
	public static final String					EM_SYS_STANDARD_DATASIZE_TRANSCEIVERS						=										"EM_SYS_STANDARD_TRANSCEIVERS";

	public static final String					EM_SYS_STANDARD_RATE_HEARTBEAT								=										"EM_SYS_STANDARD_RATE_HEARTBEAT";

	public static final String					EM_SYS_STANDARD_DATASIZE_UNEXPECTED_EXITS					=										"EM_SYS_STANDARD_DATASIZE_UNEXPECTED_EXITS";

	public static final String					EM_SYS_STANDARD_DATASIZE_CONNECTIONS						=										"EM_SYS_STANDARD_DATASIZE_CONNECTIONS";

	public static final String					EM_SYS_STANDARD_RATE_MS_PER_SECOND							=										"EM_SYS_STANDARD_RATE_MS_PER_SECOND";

	public static final String					EM_SYS_STANDARD_RATE_SECONDS_PER_SECOND						=										"EM_SYS_STANDARD_RATE_SECONDS_PER_SECOND";

	public static final String					EM_SYS_STANDARD_DATASIZE_THREADS							=										"EM_SYS_STANDARD_DATASIZE_THREADS";

	/**
	 * These two keys break the EM_SYS_STANDARD prefix pattern and are lower case, so code that
	 * recognises unit keys by that prefix will not match them.
	 */
	public static final String					oc4j_jvm_mbytes												=										"oc4j_jvm_mbytes";
	
	public static final String					oc4j_jvm_bytes												=										"oc4j_jvm_bytes";
}
