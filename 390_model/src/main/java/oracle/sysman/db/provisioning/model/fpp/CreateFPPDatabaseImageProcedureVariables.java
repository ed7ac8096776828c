/*
 * Holds the string keys under which FPP image procedures read and write job variables, target-list
 * properties and credential usages, along with a few literal values such as "TRUE" and "complete".
 * The delete step in this package uses these keys to read its inputs (series, image, server,
 * working directory). It also uses them to pass REST settings, credentials and timeouts on as job
 * variables. Most constants share their value with their name, but several do not, so code that
 * writes a raw string must match the value rather than the constant name.
 */
package oracle.sysman.db.provisioning.model.fpp;

public class CreateFPPDatabaseImageProcedureVariables
{
	    public static final String REFERENCE_TARGET         			= "REFERENCE_TARGET";
	    public static final String REFERENCE_TARGET_TYPE   	 		     = "REFERENCE_TARGET_TYPE";
	    public static final String REF_NODE_SELECTED        			= "REF_NODE_SELECTED";
	    public static final String WORKING_DIRECTORY	 				="WORKING_DIRECTORY";
	    public static final String REF_HOST_CREDENTIALS  			="REF_HOST_CREDENTIALS";
	    public static final String GOLD_IMAGE_SUBTYPE   			 ="GOLD_IMAGE_SUBTYPE";
	    public static final String SSL_TRUST_ALL   			 		="SSL_TRUST_ALL";
	    public static final String FPP_CERTIFICATE   			 	="FPP_CERTIFICATE";
	    /**
	     * Variable that receives the FPP server's connect timeout. The delete step copies the
	     * server property named by CONNECT_TIMEOUT_IN_MS into this key, not into a variable of
	     * that name.
	     */
	    public static final String TIMEOUT_IN_MS                    ="TIMEOUT_IN_MS";
	    public static final String POLLING_TIMEOUT_IN_MINS           ="POLLING_TIMEOUT_IN_MINS";
	    public static final String CONNECT_TIMEOUT_IN_MS            ="CONNECT_TIMEOUT_IN_MS";
	    
	    
	    public static final String ORACLE_HOME          			 	= "ORACLE_HOME";
		
	    //REF_NODES and REF_NODE_CREDS target list variables
	    public static final String REF_HOST_TARGET_LIST   	= "REF_HOST_TARGET_LIST";
	    /**
	     * The key's value is "REF_HOST_CREDS", without the list prefix that the constant name
	     * carries.
	     */
	    public static final String REF_HOST_TARGET_LIST_REF_HOST_CREDS   = "REF_HOST_CREDS";
	    
		//Target list variables.
	    public static final String ORACLE_HOME_TARGET_LIST 		    = "oracleHomeTargetList";
	
	    
	   
	   
	    
	    public static final String  FPP_SERVER     	                = "FPP_SERVER";
	    public static final String SERIES_NAME                      = "SERIES_NAME";
	    public static final String IMAGE_NAME                       = "IMAGE_NAME";
	    public static final String IMAGE_DESCRIPTION                = "IMAGE_DESCRIPTION";
	    public static final String REF_TARGET_NAME                  = "REF_TARGET_NAME";
	    public static final String IMAGE_TYPE                  = "IMAGE_TYPE";
	    /**
	     * The stored key is "STATE", not "IMAGE_STATE".
	     */
	    public static final String IMAGE_STATE                      = "STATE";
	    public static final String DATABASE_SERIES_ID               = "DATABASE_SERIES_ID";
        public static final String DB_GI_IMAGE_VERSION              = "DB_GI_IMAGE_VERSION";
        /**
         * The stored key is "HASHCODE", not the constant's name.
         */
        public static final String GOLD_IMAGE_VERSION_HASHCODE      = "HASHCODE";
        public static final String REST_IMG_URL 						= "REST_IMG_URL";
        public static final String REST_SERIES_URL 						= "REST_SERIES_URL";
        public static final String REST_SERIES_PAYLOAD 				= "REST_SERIES_PAYLOAD";
        public static final String REST_IMAGE_PAYLOAD = "REST_IMAGE_PAYLOAD";
        public static final String CLIENT_NAME = "CLIENT_NAME";
        public static final String SCHEDULE = "SCHEDULE";
        /**
         * Its value "JOB_SUCCESS_STATUS_SERIES_VALUE" is the same raw string that the delete step
         * sets to the series name, so this constant and that literal address one variable.
         */
        public static final String JOB_SUCCESS_STATUS_VALUE = "JOB_SUCCESS_STATUS_SERIES_VALUE";
        /**
         * Holds "JOB_STATUS_SERIES_PARAMETER", the variable that the delete step fills with the
         * path "/seriesId".
         */
        public static final String JOB_STATUS_PARAMETER = "JOB_STATUS_SERIES_PARAMETER";    
        public static final String FPP_SERVER_GUID = "FPP_SERVER_GUID";	    
        public static final String REST_CRED = "REST_CRED";
        public static final String IS_EXISTING_SERIES = "IS_EXISTING_SERIES";
        public static final String REST_RESPONSE_CODE = "REST_RESPONSE_CODE";
        public static final String REST_RESPONSE_HEADERS = "REST_RESPONSE_HEADERS";
        public static final String REST_RESPONSE_BODY = "REST_RESPONSE_BODY";
        public static final String TRUE = "TRUE";
        public static final String FALSE = "FALSE";
        public static final String COMPLETE = "complete";
        public static final String NON_ROLLING_PATCH = "containsNonRollingPatch";
        public static final String OWNER = "owner";
        public static final String HOMEPATH = "homePath";
        public static final String DATABASE_IMAGE_ID				="DATABASE_IMAGE_ID";
        public static final String REST_RESPONSE_URL = "REST_RESPONSE_URL";
        public static final String RESPONSE_METHOD = "RESPONSE_METHOD";
        public static final String JOB_SUCCESS_RESPONSE_STATUS_VALUE 	= "JOB_SUCCESS_RESPONSE_STATUS_VALUE";
	    public static final String JOB_STATUS_RESPONSE_STATUS_PARAMETER 	 = "JOB_STATUS_RESPONSE_STATUS_PARAMETER";
	    public static final String FPP_OPTIONS = "FPP_OPTIONS";
	    public static final String FPP_HOST_LIST = "FPP_HOST_LIST";
	    /**
	     * Credential usage name under which each host target in the FPP host lists receives the
	     * host credential.
	     */
	    public static final String TGT_LIST_CRED_USAGE_DEFAULT_HOST						      = "defaultHostCred";
	    public static final String FPP_HOST_SERIES_LIST = "FPP_HOST_SERIES_LIST";
	    public static final String FPP_HOST_IMAGE_LIST = "FPP_HOST_IMAGE_LIST";
	    /**
	     * Same string as the "restImageURL" target property that the delete step writes for each
	     * image target.
	     */
	    public static final String REST_IMAGE_URL   = "restImageURL";
	    /**
	     * Despite the name, the value is "restSeriesURL", which matches the property set on the
	     * series target in the delete step.
	     */
	    public static final String REST_DEL_SERIES_URL   = "restSeriesURL";
	    /**
	     * Read through Boolean.valueOf, so only a case-insensitive "true" turns series deletion
	     * on.
	     */
	    public static final String DELETE_SERIES = "DELETE_SERIES";
	    public static final String SERIES_ID = "SERIES_ID";
	    public static final String IMAGE_ID = "IMAGE_ID";
	    public static final String FPP_REST_USER = "FPP_REST_USER";	    
}
