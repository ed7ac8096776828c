/*
 * Supplies the English text for the ADM job and security-class messages as a ListResourceBundle,
 * where each row pairs a key from ADMPojoMsgID with its text. ResourceBundle lookup calls
 * getContents once to build its key table and then answers getString by key, so this table is the
 * only source of text for this bundle. Texts with {0}, {1} placeholders follow MessageFormat
 * pattern syntax and are not formatted here; the caller fills them in index order.
 */
package oracle.sysman.db.appdatamodels.pojo.rsc;

import java.util.ListResourceBundle;

/**
 * Found by ResourceBundle.getBundle under this class's fully qualified name; a locale-specific
 * bundle would be a sibling class with a locale suffix, and these texts are the fallback when no
 * such class exists.
 */
public class ADMPojoMsg extends ListResourceBundle
{
  /**
   * Returns the shared static array itself, not a copy; ListResourceBundle copies the rows into
   * its own lookup table on the first lookup, so changes made to the array after that are not
   * seen.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Every row must be a two-element {String key, value} pair with neither part null, or the first
   * lookup throws; a repeated key silently keeps the later text. Rows with empty text resolve to
   * an empty string instead of throwing MissingResourceException. Placeholder counts differ per
   * row: DRIVER_DISCOVERY and ERROR_RETRIEVING_APP_LIST take id, name and app-suite, so the
   * arguments (7, "hr_model", "custom") give "Running driver discovery for ADM: id: 7, name:
   * hr_model, app-suite: custom".
   */
  static final Object[][] contents =
  {
    {ADMPojoMsgID.ACTION, "Processing Job for action: {0}"},
    {ADMPojoMsgID.RETRIEVING_APPLICATION_LIST, "Retrieving list of applications"},
    {ADMPojoMsgID.RETRIEVING_DATA_FOR_APPLICATION, "Retrieving data for application: {0}"},
    
    {ADMPojoMsgID.PROCESSING_APPLICATION, "Processing application: {0}"},
    
    {ADMPojoMsgID.COMPLETED_PROCESSING_APPLICATION, "Completed processing application: {0}"},


    {ADMPojoMsgID.TARGET_DETAILS, ""},


    {ADMPojoMsgID.ADM_DETAILS, ""},
  
    {ADMPojoMsgID.DRIVER_DISCOVERY, "Running driver discovery for ADM: id: {0}, name: {1}, app-suite: {2}"},

    {ADMPojoMsgID.DISCOVERING_SENSITIVE_COLUMNS, "Discovering sensitive columns for application: {0}, type: {1}"},
    
    {ADMPojoMsgID.DISCOVERED_SENSITIVE_COLUMNS, "Number of columns discovered for application: {0}, type: {1} = {2}"},

    {ADMPojoMsgID.TOTAL_DISCOVERED_COLUMNS, "Total number of sensitive columns discovered: {0}"},

    {ADMPojoMsgID.TOTAL_ADDED_COLUMNS, "Total number of sensitive columns added: {0}"},
    
    {ADMPojoMsgID.ERROR_DISCOVERING_SENSITIVE_COLUMNS, "Error while retrieving sensitive column data from target. Please make sure that the required packages are loaded: {0}"},

    {ADMPojoMsgID.ERROR_INITIALIZING,"Error while initializing job parameters:"},
    
    {ADMPojoMsgID.ERROR_DRIVER_DISCOVERY,"Error while running driver discovery:"}, 

    {ADMPojoMsgID.ERROR_PARSING_DATA,"Error while parsing xml data {0}: "},

    {ADMPojoMsgID.ERROR_PROCESSING,"Error processing data for ADM id: {0} :"},

    {ADMPojoMsgID.IGNORING_ERROR_IN_DATA,"Ignoring error in data: {0} :"},

    {ADMPojoMsgID.REF_RELATION_ALREADY_INSERTED,""},

    {ADMPojoMsgID.SENSITIVE_COLUMN_ALREADY_INSERTED,""},
    
    {ADMPojoMsgID.DDRM_ID_ERROR,"ADM ID does not exist: id={0}"},

    {ADMPojoMsgID.ERROR_RETRIEVING_APP_LIST,"Error while retrieving list of applications for ADM: id: {0}, name: {1}, app-suite: {2}"},

    {ADMPojoMsgID.ERROR_RETRIEVING_DDRM,"Error while retrieving ADM details: id={0}"},

    {ADMPojoMsgID.ERROR_RETRIEVING_TABLES_DDRM,"Error while retrieving table info from repos for ADM: id={0}"},

    {ADMPojoMsgID.ERROR_WHILE_CONNECTING,"Error while connecting to {0}: {1}"},

    {ADMPojoMsgID.DUPLICATE_COLUMNS,"Note: If a column is discovered multiple times, it is added only once."}, 

    {ADMPojoMsgID.ERROR_CREDENTIAL_RETRIEVAL,"Failed to get credential."}, 
    
    {ADMPojoMsgID.ERROR_VALIDATING_REF_REL,"Duplicate entry for Dependent Key"}, 
    
    {ADMPojoMsgID.ERROR_INSUF_PRIV, "User does not have sufficient privileges to complete this action, please check the error logs for more information."}, 

    {ADMPojoMsgID.APPLICATION_DATA_MODEL, "Application Data Model"},

    {ADMPojoMsgID.DB_ADM_ADMIN_NLSID, "Use Application Data Models in EM"},

    {ADMPojoMsgID.DB_ADM_ADMIN_DESC_NLSID, "Ability to use Application Data Models in EM."},

    {ADMPojoMsgID.ADM_SEC_CLASS_DESC_NLSID, "Application Data Model maintains sensitive data types and their associated columns in a database."},

    {ADMPojoMsgID.ADM_OPERATOR, "Application Data Model Operator"},

    {ADMPojoMsgID.ADM_OPERATOR_DESC, "Ability to use an Application Data Model"},

    {ADMPojoMsgID.ADM_DESIGNER, "Application Data Model Designer"},

    {ADMPojoMsgID.ADM_DESIGNER_DESC, "Ability to Design an Application Data Model"},

    {ADMPojoMsgID.EDG_NLSID, "Enterprise Data Governance"},

    {ADMPojoMsgID.EDG_DESC_NLSID, "Enterprise Data Governance allows the user to identify databases that may contain sensitive data."},

    {ADMPojoMsgID.DB_EDG_ADMIN_NLSID, "Manage Enterprise Data Governance in EM"},

    {ADMPojoMsgID.DB_EDG_ADMIN_DESC_NLSID, "Ability to manage Enterprise Data Governance in EM."},
    
    {ADMPojoMsgID.BOTH_PREF_DB_AND_DB_CRED_NAME_SPECFIED, "Error: Parameters 'db_pref_creds_name' and 'db_cred_name' are mutually exclusive. Only one of them can be provided."},

    {ADMPojoMsgID.BOTH_PREF_DB_AND_DB_CRED_NAME_EMPTY, "Error: Missing credentials. Specify either db_pref_creds_name or db_cred_name."},
	
    {ADMPojoMsgID.ADM_NAME_DOES_NOT_EXIST, "Error: ADM {0} does not exist"},
	
    {ADMPojoMsgID.TARGET_NAME_AND_TYPE_DOES_NOT_EXIST, "The database target is invalid. This can be caused by one of the following: the target is not a valid target monitored by Enterprise Manager; you don't have the view access to the target; or the database is not licensed to use this feature. Specify a valid database target name."},
	
    {ADMPojoMsgID.VERIFY_ADM_SUCCESFUL_MESSAGE, "Job {0} has been submitted successfully."},
    
    {ADMPojoMsgID.INVALID_CREDENTIALS, "Credential {0} not found."}

  };

}
