/*
 * Shared constants for the check framework: the message bundle class, key suffixes, deployment
 * procedure index numbers, execution context parameter names, class names of standard checks and
 * markers for summary output.
 */
package oracle.sysman.emInternalSDK.core.patch.check;

public interface CheckConsts {
	public static final String CHECK_MSG_CLASS = "oracle.sysman.emInternalSDK.core.patch.check.CheckMsg";
	/**
	 * Suffixes are appended to a checker ID, so checker X keeps its name under X_NAME, its type
	 * under X_TYPE and its class under X_CLASS.
	 */
	public static final String NAME_SUFFIX = "_NAME";
	public static final String DESC_SUFFIX = "_DESC";
	public static final String TYPE_SUFFIX = "_TYPE";
	public static final String PASS_SUFFIX = "_PASS";
	public static final String FAIL_SUFFIX = "_FAIL";
	public static final String CLASS_SUFFIX = "_CLASS";
	public static final String CAUSE = "CAUSE: ";
	public static final String ACTION = "ACTION: ";
	
	/**
	 * Values 1 through 10 are each used once; a new index must take an unused number so it stays
	 * distinguishable.
	 */
	public static final int ASM_DP_INDEX = 1;
	public static final int AS_DP_INDEX = 2;
	public static final int CRS_ROLLING_DP_INDEX = 3;
	public static final int RAC_ROLLING_DP_INDEX = 4;
	public static final int RAC_ALLNODES_DP_INDEX = 5;
	public static final int SADB_DP_INDEX = 6;
        public static final int CRS_ALLNODES_DP_INDEX = 7;
	public static final int RESTART_DP_INDEX = 8;
        public static final int CLUSTER_ASM_ROLLING_DP_INDEX = 9;
        public static final int CLUSTER_ASM_ALLNODES_DP_INDEX = 10;
	
	// standard parameter names associated with the execution context
	public static final String PARAM_EXECUTION_CONTEXT = "ctx";
	/**
	 * These names are the keys passed to CheckContext.addParam and getParam, for example
	 * addParam(PARAM_DPINDEX, value).
	 */
	public static final String PARAM_DPINDEX = "dpIndex";
	public static final String PARAM_PLAN_TARGETS = "targets";
	public static final String PARAM_PLAN_TARGET_TO_PATCH = "targetToPatchMap";
	public static final String PARAM_PLAN_DEPLOY_OBJ = "deployObj";
	
	// standard check class names
	public static final String CC_CHECK_IF_SWLIB_CONFIGURED =
		"oracle.sysman.core.patch.check.CheckIfSwlibConfigured";
	
	public static final String CC_CHECK_IF_CREDENTIALS_ARE_SET =
		"oracle.sysman.core.patch.check.CheckIfCredentialsAreSet";
	
        /**
         * Start and end markers bracket a block of summary results; each SUCCESS_ prefix ends in a
         * colon and space so the value can follow directly on the same line.
         */
        public static final String SUMMARY_RESULTS_START = "START_OF_SUMMARY_RESULTS";
	public static final String SUMMARY_RESULTS_END = "END_OF_SUMMARY_RESULTS";
        public static final String SUCCESS_TARGET_GUID = "SUCCESS_TARGET_GUID: ";
        public static final String SUCCESS_TARGET_NAME = "SUCCESS_TARGET_NAME: ";
	public static final String SUCCESS_TARGET_TYPE = "SUCCESS_TARGET_TYPE: ";					
	public static final String ALL_STEPS_SUCCESS = "ALL_STEPS_SUCCESS";		
}
