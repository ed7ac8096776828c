package oracle.sysman.emInternalSDK.core.globalem.model.collections;

/**
 *This Enum specifies the various collection frequencies
 *
 *
 */
public enum CollectionFrequency {

	/**
	 * Enumerations for Collection Frequency

	 */
	ONE_MIN,
	FIVE_MINS,
	FIFTEEN_MINS,
	HOURLY,
	EIGHT_HOURS,
	TWELVE_HOURS,
	DAILY;
	/**
	 * Enums serialize by constant name, so this field plays no part in serialization. Renaming or
	 * removing a constant breaks stored values.
	 */
	private static final long serialVersionUID = 3367653491060394677L;
}
