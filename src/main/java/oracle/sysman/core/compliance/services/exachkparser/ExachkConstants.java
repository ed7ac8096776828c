/*
 * Collects shared string constants for the Exachk parser and its monitoring job. They include
 * quoted lookup values, version keyword patterns, a minimum version string, and the status and
 * error texts the job reports.
 */
package oracle.sysman.core.compliance.services.exachkparser;

public interface ExachkConstants 
{
	/**
	 * These three values include their surrounding single quotes, so they are used as they stand
	 * where a quoted literal is expected.
	 */
	public static final String CCS_EXACHCK_VERSION = "'Version'";
	public static final String CCS_EXACHCK_SNAPSHOT_TYPE = "'ccs_EXAchkMetadata'";
	public static final String CCS_EXACHCK_RAW_DATA = "'Metadata'";
	public static final String CCS_EXACHCK_MIN_SUPPORTED_VER = "21.1.0";
	
	/**
	 * The quoted form ends in the % wildcard, while the next constant is the bare "Version="
	 * prefix without quotes or wildcard.
	 */
	public static final String STD_KEYWORD_EXACHCK_VERSION_EXP = "'Version=%'";
	public static final String STD_KEYWORD_EXACHCK_VERSION = "Version=";
	public static final String STD_KEYWORD_EXACHCK_ID = "'AHF'";
	
	// Constants for Exachck monitoring job
	public static final String STD_KEYWORD_ERROR = "ERROR";
	/**
	 * This message and the next one end with a separator because the caller appends a version or a
	 * list of versions after them.
	 */
	public static final String EXACHK_JOB_METADATA_VER_LOW = "The Exachk version lower than 20.1.0 is not valid. The Exachk version in uploaded metadata file is ";
	public static final String EXACHK_JOB_METADATA_VER_INV = "No latest valid Exachk version found. The available versions are : ";
	/**
	 * The remaining constants are complete messages that the monitoring job reports for each
	 * failure or outcome.
	 */
	public static final String EXACHK_JOB_METADATA_VER_ERROR =  "Error in retrieving version information for all targets. Please check logs";
	public static final String EXACHK_JOB_METADATA_ERROR =  "Error in metadata. Please check logs";
	public static final String EXACHK_JOB_NO_NEW_VERSION =  "No new Exachk version found.";
	public static final String EXACHK_JOB_VERSION =  "Updating standards and rules to exachck version :";
	public static final String EXACHK_JOB_NO_STD_RULES_ADDED =  "No Exachk standard or rules added/updated.";
	public static final String EXACHK_JOB_NO_STD_ADDED =  "No new exachck standards created/updated";
	public static final String EXACHK_JOB_NO_RULES_ADDED =  "No new exachck rules created/updated";
	public static final String EXACHK_JOB_SUCCESS =  "Exachk monitoring completed successfully.";
	public static final String EXACHK_JOB_DB_ERROR =  "Unable to get database connection.";
	public static final String EXACHK_JOB_ERROR =  "Error in monitoring exachk version, please check logs.";
	public static final String EXACHCK_EXCEPTION_MESSAGE = "Internal exception. See logs for more details";
	
}
