/*
 * Defines the string codes shared by the flex disk group page models: striping and redundancy
 * values, priority levels and client types. HIGH is used both as a priority and as a redundancy
 * value. CUSTOM is the mixed-case "Custom", while the other choice codes are upper case. Each
 * client type has a mixed-case form, which is compared against model values, and an upper-case
 * *_CHOICE_VALUE form.
 */
package oracle.sysman.db.asm.ui.pagemodel.flexdiskgroup;

/**
 * Constants used in the implementation.
 */
public class FlexConfigConstants
{
	public static final String CUSTOM = "Custom";
	public static final String FINE = "FINE";
	public static final String COARSE = "COARSE";
	public static final String UNPROTECTED = "UNPROTECTED";
	public static final String MIRROR = "MIRROR";
	public static final String PARITY = "PARITY";
	public static final String DOUBLE = "DOUBLE";

	public static final String HIGHEST = "HIGHEST";
	public static final String HIGH = "HIGH";
	public static final String MEDIUM = "MEDIUM";
	public static final String LOW = "LOW";
	public static final String LOWEST = "LOWEST";
	
	public static final String DATABASE = "Database";
	public static final String VOLUME = "Volume";
	public static final String CLUSTER = "Cluster";
	
	public static final String DATABASE_CHOICE_VALUE = "DATABASE";
	public static final String VOLUME_CHOICE_VALUE = "VOLUME";
	public static final String CLUSTER_CHOICE_VALUE = "CLUSTER";
}
