/*
 * Names the lookup keys for oracle_irmMsg, one constant per row there, with each constant's value
 * equal to its name.
 */
package oracle.sysman.emai.rsc.irm;

/**
 * This is the string constants class for IRM target domain message keys.
 * 
 */

public class oracle_irmMsgID {
    /**
     * Each WITH_KEY form takes one more placeholder argument than its plain form, and the
     * NO_ROW_CLEAR forms word a cleared alert.
     */
    public static final String EMAGENT_DEFAULT_MESSAGE           = "EMAGENT_DEFAULT_MESSAGE";
    public static final String EMAGENT_DEFAULT_MESSAGE_WITH_KEY  = "EMAGENT_DEFAULT_MESSAGE_WITH_KEY";
    public static final String EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE = "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE";
    public static final String EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY = "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY";


    public static final String targetTypeNLSID = "targetTypeNLSID";
    public static final String targetTypeShortName  = "targetTypeShortName";
    public static final String targetTypeDescription  = "targetTypeDescription";  
    public static final String j2ee_app_response  = "j2ee_app_response";
    public static final String j2ee_app_status  = "j2ee_app_status";
    public static final String j2ee_app_name_iprop = "j2ee_app_name_iprop"; 
    public static final String j2ee_app_version_iprop = "j2ee_app_version_iprop";
    public static final String serverNameLabel = "serverNameLabel"; 
    /**
     * Text for the application going down, and for that alert clearing.
     */
    public static final String Response_Status_down = "Response_Status_down"; 
    public static final String Response_Status_down_clear = "Response_Status_down_clear";
    
    
    /**
     * oracle_irmMsg spells this key as a literal instead of using this constant, and both strings
     * are equal.
     */
    public static final String j2ee_app_server_version_iprop = "j2ee_app_server_version_iprop";

}
