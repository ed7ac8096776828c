/*
 * Holds the String keys that name each ADM message; ADMPojoMsg uses these same constants as its
 * row keys, and callers pass them to a ResourceBundle lookup to fetch the text. Each constant's
 * value is identical to its field name, so the key written in the bundle and the key a caller asks
 * for match as long as both go through these fields.
 */
package oracle.sysman.db.appdatamodels.pojo.rsc;

public class ADMPojoMsgID
{
  public static final String ACTION = "ACTION";
  
  public static final String RETRIEVING_APPLICATION_LIST =  "RETRIEVING_APPLICATION_LIST";
  
  public static final String ERROR_RETRIEVING_APP_LIST = "ERROR_RETRIEVING_APP_LIST";
  
  public static final String RETRIEVING_DATA_FOR_APPLICATION =  "RETRIEVING_DATA_FOR_APPLICATION";
  
  public static final String PROCESSING_APPLICATION =  "PROCESSING_APPLICATION";
  
  public static final String COMPLETED_PROCESSING_APPLICATION =  "COMPLETED_PROCESSING_APPLICATION";


  /**
   * Maps to empty text in ADMPojoMsg, so a lookup returns "" rather than failing; ADM_DETAILS,
   * REF_RELATION_ALREADY_INSERTED and SENSITIVE_COLUMN_ALREADY_INSERTED behave the same way.
   */
  public static final String TARGET_DETAILS =  "TARGET_DETAILS";


  public static final String ADM_DETAILS =  "ADM_DETAILS";
  
  public static final String DRIVER_DISCOVERY =  "DRIVER_DISCOVERY";

  public static final String DISCOVERING_SENSITIVE_COLUMNS = "DISCOVERING_SENSITIVE_COLUMNS";

  /**
   * Its text takes three arguments in the order application, type, count; for example ("payroll",
   * "custom", 12) yields "Number of columns discovered for application: payroll, type: custom =
   * 12".
   */
  public static final String DISCOVERED_SENSITIVE_COLUMNS = "DISCOVERED_SENSITIVE_COLUMNS";

  public static final String TOTAL_DISCOVERED_COLUMNS = "TOTAL_DISCOVERED_COLUMNS";

  public static final String DUPLICATE_COLUMNS = "DUPLICATE_COLUMNS";

  public static final String TOTAL_ADDED_COLUMNS = "TOTAL_ADDED_COLUMNS";

  public static final String ERROR_DISCOVERING_SENSITIVE_COLUMNS = "ERROR_DISCOVERING_SENSITIVE_COLUMNS";
  
  public static final String ERROR_DRIVER_DISCOVERY =  "ERROR_DRIVER_DISCOVERY";

  /**
   * The text for this key, like the one for ERROR_DRIVER_DISCOVERY, ends in a colon and has no
   * placeholder, so any error detail has to be appended by the caller.
   */
  public static final String ERROR_INITIALIZING = "ERROR_INITIALIZING";
  
  public static final String ERROR_PARSING_DATA = "ERROR_PARSING_DATA";
 
  public static final String ERROR_PROCESSING = "ERROR_PROCESSING";

  public static final String IGNORING_ERROR_IN_DATA = "IGNORING_ERROR_IN_DATA";

  public static final String REF_RELATION_ALREADY_INSERTED = "REF_RELATION_ALREADY_INSERTED";
  
  public static final String SENSITIVE_COLUMN_ALREADY_INSERTED = "SENSITIVE_COLUMN_ALREADY_INSERTED";
  
  public static final String DDRM_ID_ERROR =  "DDRM_ID_ERROR";

  /**
   * Takes two arguments: first what was being connected to, then the error text.
   */
  public static final String ERROR_WHILE_CONNECTING = "ERROR_WHILE_CONNECTING";

  public static final String ERROR_RETRIEVING_DDRM = "ERROR_RETRIEVING_DDRM";

  public static final String ERROR_RETRIEVING_TABLES_DDRM = "ERROR_RETRIEVING_TABLES_DDRM";

  public static final String ERROR_VALIDATING_REF_REL = "ERROR_VALIDATING_REF_REL";

  public static final String ERROR_CREDENTIAL_RETRIEVAL = "ERROR_CREDENTIAL_RETRIEVAL";

  public static final String ERROR_INSUF_PRIV =  "ERROR_INSUF_PRIV";

  public static final String APPLICATION_DATA_MODEL = "APPLICATION_DATA_MODEL";

  public static final String DB_ADM_ADMIN_NLSID = "DB_ADM_ADMIN_NLSID";

  public static final String DB_ADM_ADMIN_DESC_NLSID = "DB_ADM_ADMIN_DESC_NLSID";

  public static final String ADM_SEC_CLASS_DESC_NLSID = "ADM_SEC_CLASS_DESC_NLSID";

  public static final String ADM_OPERATOR = "ADM_OPERATOR";

  public static final String ADM_OPERATOR_DESC = "ADM_OPERATOR_DESC";

  public static final String ADM_DESIGNER = "ADM_DESIGNER";

  public static final String ADM_DESIGNER_DESC = "ADM_DESIGNER_DESC";

  public static final String EDG_NLSID = "EDG_NLSID";

  public static final String EDG_DESC_NLSID = "EDG_DESC_NLSID";

  public static final String DB_EDG_ADMIN_NLSID = "DB_EDG_ADMIN_NLSID";

  public static final String DB_EDG_ADMIN_DESC_NLSID = "DB_EDG_ADMIN_DESC_NLSID";

  /**
   * The key value keeps the exact spelling of the field name, so the bundle row and every lookup
   * must use this constant rather than a retyped literal; the same holds for
   * VERIFY_ADM_SUCCESFUL_MESSAGE.
   */
  public static final String BOTH_PREF_DB_AND_DB_CRED_NAME_SPECFIED = "BOTH_PREF_DB_AND_DB_CRED_NAME_SPECFIED";
 
  public static final String BOTH_PREF_DB_AND_DB_CRED_NAME_EMPTY = "BOTH_PREF_DB_AND_DB_CRED_NAME_EMPTY";
 
  public static final String ADM_NAME_DOES_NOT_EXIST = "ADM_NAME_DOES_NOT_EXIST";
 
  public static final String TARGET_NAME_AND_TYPE_DOES_NOT_EXIST = "TARGET_NAME_AND_TYPE_DOES_NOT_EXIST";
 
  public static final String VERIFY_ADM_SUCCESFUL_MESSAGE = "VERIFY_ADM_SUCCESFUL_MESSAGE";

  public static final String INVALID_CREDENTIALS = "INVALID_CREDENTIALS";
}
