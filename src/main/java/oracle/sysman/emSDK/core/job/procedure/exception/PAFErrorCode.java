package oracle.sysman.emSDK.core.job.procedure.exception;

/**
 * The error codes a PAFException can carry. Constructors that take a code use its name() text, for
 * example "DP_NOT_EXIST", as the message id. Renaming a constant therefore changes which bundle
 * key is looked up.
 */
public enum PAFErrorCode {
	
	UNIQUE_NAME_ERROR,

	DP_NOT_EXIST,
	
	INTERVIEW_UI_NOT_CONFIGURED,
	DELTADATA_XSL_GENERATION_ERROR,

	SWLIB_NOT_SETUP,
	
	ACTIVE_EXECUTIONS_EXIST,
	
	POLLING_TIMEOUT_FOR_TERMINAL_STATUS_FOR_EXEC,
	EXECUTION_NOT_FOUND,
	INSUFFICIENT_PRIVILEGES,
	COMPUTESTEP_EXECUTION_ERROR,
	EXPRESSION_EVALUATION_ERROR,
	
	PROCEDURE_CONFIGURATION_CREATION_ERROR,
	GET_REPOSITORY_INFO_ERROR,
	GET_JOB_SIGNATURE_ERROR,
	ADD_CREDENTIAL_ERROR,
	GET_CREDENTIAL_ERROR,
	GET_CREDENTIAL_REF_ERROR,
	JOB_VALIDATION_ERROR,
	JOB_SUBMISSION_ERROR,
	POST_JOB_VARIABLES_ERROR,
	LIB_JOB_SUBMISSION_ERROR,
    /**
     * When deserializing Library Job variable callback info, if the field isn't in the expected format
     */
	LIB_JOB_VAR_WRONG_FORMAT_ERROR,
    /**
     * Expression evaluation error for Library Job variables
     */
	LIB_JOB_EXPRESSION_ERROR,
    /**
     * The GUID of the Library Job wasn't found.
     */
	LIB_JOB_GUID_NOT_FOUND_ERROR,
    /**
     * When list of jobs submitted by the Library Job isn't of the right size
     */
	LIB_JOB_LIST_SIZE_ERROR,
	
	DP_SUBMISSION_INVALID_SCHEDULE_ERROR,
	TARGET_NAME_NOT_EXIST_ERROR,
	TARGET_TYPE_NOT_EXIST_ERROR,
	TARGET_OR_CRED_NOT_EXIST_ERROR,
        /**
         * The order of the constants only matters if callers rely on ordinal().
         */
        VARIABLE_SET_VALUE_ERROR,
	NO_DP_EXEC_GUID_ASSOCIATED_WITH_JOB_EXEC_ERROR,
	DP_EXEC_LOAD_ERROR,
	RUNTIME_DATA_UPD_INSUFFICIENT_PRIV_ERROR,
	DP_EXEC_RUNTIME_DATA_SAVE_ERROR



}
