package oracle.sysman.emSDK.swb;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is for internal use only.
 * <p>
 * Use {@link DiagException#getInternalDetailMsg()} and {@link DiagException#getMessage()} , instead, to
 * acquire the detail message.
 */
@Deprecated
public class DiagErrCode
{
	/**
	 * Shared registry from message text to code, filled by each constructor. Two codes with the
	 * same text would leave only the later one reachable through getId.
	 */
	private static Map<String, DiagErrCode> msgToCode = new HashMap<String, DiagErrCode>();
	private String message;

	/**
	 * Constructor
	 * 
	 * @param message
	 */
	protected DiagErrCode(String message)
	{
		this.message = message;
		msgToCode.put(message, this);
	}

	/**
	 * Get the id of an error.
	 * 
	 * @param name
	 * @return Returns the error id
	 */
	public static DiagErrCode getId(String name)
	{
		DiagErrCode code = msgToCode.get(name);
		// UNKNOWN is declared below but is initialized by the time callers run, since all static
		// constants are set during class initialization.
		return code == null ? UNKNOWN : code;
	}

	/**
	 * @return Returns the error message
	 */
	@Override
	public String toString()
	{
		return message;
	}

	/**
	 * Fetchlet error
	 */
	public static final DiagErrCode FETCHLET = new DiagErrCode(
			"Generic fetchlet error");
	/**
	 * Error in connecting to fetchlet
	 */
	public static final DiagErrCode FETCHLET_CONNECTION = new DiagErrCode(
			"Failed to communicate with fetchlet");
	/**
	 * Data format does not adehere to predefined syntax
	 */
	public static final DiagErrCode DATA_FORMAT = new DiagErrCode(
			"Invalid data format");
	/**
	 * No more data (exhausted resultset)
	 */
	public static final DiagErrCode NO_MORE_DATA = new DiagErrCode(
			"No more data in the result set");

	/**
	 * Error on underlying fetchlet layer
	 */
	public static final DiagErrCode I_FETCHLET_INTERNAL = new DiagErrCode(
			"Internal error : fetchlet ");

	/**
	 * Unknown targetType
	 */
	public static final DiagErrCode I_TARGET_TYPE = new DiagErrCode(
			"Unknown targetType");
	/**
	 * Unknown relation
	 */
	public static final DiagErrCode I_UNKNOWN_RELATION = new DiagErrCode(
			"Unknown relation");
	/**
	 * Relation implementation is not correct
	 */
	public static final DiagErrCode I_RELATION_INSTANTIATION = new DiagErrCode(
			"Failed to instantiate a record");
	/**
	 * Failed to instantiate the relation implementation
	 */
	public static final DiagErrCode I_RELATION_ILLEGALACCESS = new DiagErrCode(
			"Failed to instantiate a record : illegal access");
	/**
	 * Failed to find the relation implementation class
	 */
	public static final DiagErrCode I_RELATION_CLASSNOTFOUND = new DiagErrCode(
			"Failed to instantiate a record : class not found");
	/**
	 * Unknown field name
	 */
	public static final DiagErrCode I_UNKNOWN_FIELD = new DiagErrCode(
			"Unknown field name");
	/**
	 * Invalid fieldId/index
	 */
	public static final DiagErrCode I_FIELD_INDEX = new DiagErrCode(
			"Invalid field index");
	/**
	 * No value set for field in this record
	 */
	public static final DiagErrCode I_FIELD_NOT_SET = new DiagErrCode(
			"No value set for field");
	/**
	 * Invalid query script
	 */
	public static final DiagErrCode I_INVALID_QUERYCMD = new DiagErrCode(
			"Invalid query command");
	/**
	 * Error on underlying ADR layer
	 */
	public static final DiagErrCode I_ADR_ERROR = new DiagErrCode(
			"ADR operation failed");
	/**
	 * Error in regular operation
	 */
	public static final DiagErrCode I_OPERATION_ERROR = new DiagErrCode(
			"Operation failed");
	/**
	 * Error in CSV format
	 */
	public static final DiagErrCode I_CSV_FORMAT = new DiagErrCode(
			"CSV Format");
	/*
	 * Invalid CVS Format, unmached quote
	 */
	public static final DiagErrCode I_CSV_UNMATCHED_QUOTE = new DiagErrCode(
			"Unmatched quote in CSV");
	/*
	 * No more record in the result
	 */
	public static final DiagErrCode I_NO_MORE_RECORD = new DiagErrCode(
			"No more data from result");
	/**
	 * Problem key does not exist or valid
	 */
	public static final DiagErrCode I_UNKNOWN_PROBLEMKEY = new DiagErrCode(
			"Unknown problem key");
	/**
	 * Problem ID does not exist or valid
	 */
	public static final DiagErrCode I_UNKNOWN_PROBLEMID = new DiagErrCode(
			"Unknown problem ID");
	/**
	 * Incident ID does not exist or valid
	 */
	public static final DiagErrCode I_UNKNOWN_INCIDENTID = new DiagErrCode(
			"Unknown incident ID");
	/**
	 * Package ID does nto exist or damaged
	 */
	public static final DiagErrCode I_UNKNOWN_PACKAGEID = new DiagErrCode(
			"Unknown package ID");
	/**
	 * Operation is not implemented
	 */
	public static final DiagErrCode I_NOT_IMPLEMENTED = new DiagErrCode(
			"Not implemented");
	/**
	 * No record class to instantiate
	 */
	public static final DiagErrCode I_NO_RECORDCLASS = new DiagErrCode(
			"No record class defined");
	/**
	 * invalid operation
	 */
	public static final DiagErrCode I_INVALID_OP = new DiagErrCode(
			"Invalid operation");
	/*
	 * Incompatible selection, prgram internal error
	 */
	public static final DiagErrCode I_INCOMPATIBLE_SELECTION = new DiagErrCode(
			"Incompatible selection");
	/**
	 * Diag job processing failure error
	 */
	public static final DiagErrCode DIAG_JOB_OP = new DiagErrCode(
			"Job operation error");
	/**
	 * Unable to do operation on target
	 */
	public static final DiagErrCode DIAG_TARGET_OP = new DiagErrCode(
			"Target operation error");
	/**
	 * Unable to do operation due to invalid selection
	 */
	public static final DiagErrCode INVALID_SELECTION = new DiagErrCode(
			"Invalid selection");
	/**
	 * Unable to do operation due to invalid parameters
	 */
	public static final DiagErrCode INVALID_PARAMETER = new DiagErrCode(
			"Invalid parameters");

	/**
	 * Failed to do operation in agent side
	 */
	public static final DiagErrCode REMOTE_OPERATION = new DiagErrCode(
			"Remote operation failed");
	/* Failed to connect to repository */
	public static final DiagErrCode REPOSITORY_CONNECTION = new DiagErrCode(
			"Failed to connect to repository");
	/* SQL Error */
	public static final DiagErrCode SQL_EXCEPTION = new DiagErrCode("SQL Error");
	/* Insufficient system resource (i.e. out of memory */
	public static final DiagErrCode INSUFFICIENT_RESOURCE = new DiagErrCode(
			"Insufficient system resource");

	public static final DiagErrCode NO_UPLOAD_SERVICE = new DiagErrCode(
			"Upload service is not available");

	public static final DiagErrCode MAIN_PACKAGE_NOT_READY = new DiagErrCode(
			"Main package is not ready for this operation");

	public static final DiagErrCode INVALID_JOBID = new DiagErrCode(
			"Invalid job id");

	public static final DiagErrCode OCM_ERROR = new DiagErrCode("OCM Error");

	public static final DiagErrCode INCIDENT_MANAGER_ERROR = new DiagErrCode(
			"Incident Manager Error");
	
	/**
	 * Unknown
	 */
	public static final DiagErrCode UNKNOWN = new DiagErrCode("Unknown");
	
	/**
	 * Support Workbench specific errors
	 */	
	public static final DiagErrCode MOS_CRED_NOTAVAIL = new DiagErrCode(
			"MOS: Credentials are not registered");

}
