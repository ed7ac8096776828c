/*
 * Supplies the default text for the Oracle Knowledge messages as a ListResourceBundle. getContents
 * hands the standard lookup a static table of key and text pairs, keyed by the constants in
 * oracle_knowledgeMsgID. The texts are patterns whose numbered placeholders are filled by
 * position, and the English subclass inherits this table unchanged.
 */
package oracle.sysman.emas.rsc.knowledge;

import java.util.ListResourceBundle;

/**
 * ResourceBundle loads the table once through getContents. A row with a null key or null text
 * makes that load throw NullPointerException, and a key absent here and from any parent bundle
 * gives MissingResourceException on lookup.
 */
public class oracle_knowledgeMsg extends ListResourceBundle
{
  // Use static Strings to identify all the Rule Messages
  public Object[][] getContents()
  {
    // Returns the shared static array itself, not a copy.
    return contents;
  }

  /**
   * Each row is {key, text}, and keys must be distinct because a repeated key is overwritten by
   * the later row when the table is loaded. With arguments (A, B, C), the WITH_KEY pattern gives
   * "The value of A for B is C".
   */
  static final Object[][] contents = {
    { oracle_knowledgeMsgID.EMAGENT_DEFAULT_MESSAGE,
      "The value of {0} is {1}" },
    { oracle_knowledgeMsgID.EMAGENT_DEFAULT_MESSAGE_WITH_KEY,
      "The value of {0} for {1} is {2}" },
    { oracle_knowledgeMsgID.EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE,
      "Alert for {0} is cleared" },
    { oracle_knowledgeMsgID.EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY,
      "Alert for {0} for {1} is cleared" },
    // target name and instance properties
    { oracle_knowledgeMsgID.oracle_knowledge_name,
    	"Oracle Knowledge" },
    { oracle_knowledgeMsgID.knowledge_app_version_iprop,
    	"Version of Oracle Knowledge Application" },
    { oracle_knowledgeMsgID.knowledge_app_name_iprop,
        	"Name of the Oracle Knowledge Application" },
    { oracle_knowledgeMsgID.server_name_iprop,
        "ServerNames Property" },
    { oracle_knowledgeMsgID.monitoring_mode_iprop,
    	"Monitoring Mode" },
    ////////////////////////////////////////////////
    // Alert messages
    ////////////////////////////////////////////////
    { oracle_knowledgeMsgID.Response_Status_down,
    	"Oracle Knowledge application is down" },
    { oracle_knowledgeMsgID.Response_Status_down_clear,
    	"CLEARED - Oracle Knowledge application is up" },
    ////////////////////////////////////////////////////
    // Metric column labels and descriptions
    ////////////////////////////////////////////////////
    {oracle_knowledgeMsgID.KNOWLEDGE_KM_HEALTH_LABEL,
    	"KM Health" },
    {oracle_knowledgeMsgID.KNOWLEDGE_KM_HEALTH_DESC,
        "KM Health" },
    {oracle_knowledgeMsgID.KNOWLEDGE_OVERALL_STATUS_LABEL,
        "Overall Status" },
    {oracle_knowledgeMsgID.KNOWLEDGE_OVERALL_STATUS_DESC,
        "Overall Status" },
    {oracle_knowledgeMsgID.KNOWLEDGE_APP_STARTED_AT_LABEL,
        "Application Start Time" },
    {oracle_knowledgeMsgID.KNOWLEDGE_APP_STARTED_AT_DESC,
        "Application Start Time" },
    {oracle_knowledgeMsgID.KNOWLEDGE_SRT_HEALTH_LABEL,
    	"SRT Health" },
    {oracle_knowledgeMsgID.KNOWLEDGE_SRT_HEALTH_DESC,
        "SRT Health" },
    {oracle_knowledgeMsgID.KNOWLEDGE_UTILITY_HEALTH_LABEL,
        "Utility Health" },
    {oracle_knowledgeMsgID.KNOWLEDGE_UTILITY_HEALTH_DESC,
        "Utility Health" },
 };
}
