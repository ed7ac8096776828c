package oracle.sysman.emInternalSDK.core.globalem.model.collections;

/**
 *This Enum specifies the Data Types that are supported by this framework.
 * Extend this if need to support other data types.
 *
 *
 */
public enum PayloadDataType {
	/**
	 * Enumerations for for data types
	 *
	 */
	XML,
	JSON,
	CUSTOM;
	/**
	 * Enums serialize by constant name, so this field is not used. Stored values depend on the
	 * constant names staying unchanged.
	 */
	private static final long serialVersionUID = 3567652491060394677L;
}
