/*
 * Holds message identifiers as string constants whose values equal their field names, so code
 * names a message through a compile-checked field instead of a repeated literal. They fall into
 * calibration-estimate entries, capture-filter type and session-attribute labels, and error or
 * status keys.
 */
package oracle.sysman.db.dbreplay.pojo;

public class DbDbreplayPojoMsgId 
{
	/**
	 * Keys for describing a replay calibration estimate: one for when it is absent, the rest for
	 * the workload id and name, database version, client count and CPU count it reports.
	 */
	public static final String REPLAY_CALIBRATION_ESTIMATE_MISSING 				= "REPLAY_CALIBRATION_ESTIMATE_MISSING";
	public static final String REPLAY_CALIBRATION_ESTIMATE_WKLD_ID 				= "REPLAY_CALIBRATION_ESTIMATE_WKLD_ID";
	public static final String REPLAY_CALIBRATION_ESTIMATE_WKLD_NAME 			= "REPLAY_CALIBRATION_ESTIMATE_WKLD_NAME";
	public static final String REPLAY_CALIBRATION_ESTIMATE_DB_VER 				= "REPLAY_CALIBRATION_ESTIMATE_DB_VER";
	public static final String REPLAY_CALIBRATION_ESTIMATE_CLIENTS 				= "REPLAY_CALIBRATION_ESTIMATE_CLIENTS";
	public static final String REPLAY_CALIBRATION_ESTIMATE_CPUS 				= "REPLAY_CALIBRATION_ESTIMATE_CPUS";
	/**
	 * Labels for the two filter types, excluded and included.
	 */
	public static final String CW_FILTER_TYPE_EXCLUDED 							= "CW_FILTER_TYPE_EXCLUDED";
	public static final String CW_FILTER_TYPE_INCLUDED 							= "CW_FILTER_TYPE_INCLUDED";
	/**
	 * Labels for the session attributes a capture filter can match on, from program through
	 * instance number and PDB name.
	 */
	public static final String CW_FILTER_SA_PROGRAM 							= "CW_FILTER_SA_PROGRAM";
	public static final String CW_FILTER_SA_USER 								= "CW_FILTER_SA_USER";
	public static final String CW_FILTER_SA_MODULE 								= "CW_FILTER_SA_MODULE";
	public static final String CW_FILTER_SA_ACTION 								= "CW_FILTER_SA_ACTION";
	public static final String CW_FILTER_SA_SERVICE 							= "CW_FILTER_SA_SERVICE";
	public static final String CW_FILTER_SA_INSTANCE_NUMBER 					= "CW_FILTER_SA_INSTANCE_NUMBER";
	public static final String CW_FILTER_SA_PDB_NAME 							= "CW_FILTER_SA_PDB_NAME";
	/**
	 * Keys for credential, connection, workload lookup and schedule conversion failures, mixed
	 * with a replay client start status and an empty credential user name entry; changing a value
	 * changes the key that code using these fields passes along.
	 */
	public static final String ERR_RETRIEVING_CREDENTIAL 						= "ERR_RETRIEVING_CREDENTIAL";
	public static final String REPLAY_CLIENTS_START_STATUS 						= "REPLAY_CLIENTS_START_STATUS";
	public static final String ERR_INVALID_DB_CRED_USERNAME 					= "ERR_INVALID_DB_CRED_USERNAME";
	public static final String EMPTY_DB_CRED_USERNAME 							= "EMPTY_DB_CRED_USERNAME";
	public static final String ERR_RETRIEVE_WORKLOAD_INFO 						= "ERR_RETRIEVE_WORKLOAD_INFO";
	public static final String ERR_RESOLVING_CREDENTIAL 						= "ERR_RESOLVING_CREDENTIAL";
	public static final String ERR_CREATING_REPLAY_DB_CONNECTION 				= "ERR_CREATING_REPLAY_DB_CONNECTION";
	public static final String ERR_LOADING_CAPTURE_CONNECTIONS 					= "ERR_LOADING_CAPTURE_CONNECTIONS";
	public static final String ERR_FIND_WORKLOAD_NAME 							= "ERR_FIND_WORKLOAD_NAME";
	public static final String ERR_FIND_WORKLOAD_ID 							= "ERR_FIND_WORKLOAD_ID";
	public static final String ERR_REPLAY_SCHEDULE_CONVERSION 					= "ERR_REPLAY_SCHEDULE_CONVERSION";
	public static final String ERR_EMPTY_RCH 									= "ERR_EMPTY_RCH";
	public static final String WORKLOAD_NOT_FOUND 								= "WORKLOAD_NOT_FOUND";
}
