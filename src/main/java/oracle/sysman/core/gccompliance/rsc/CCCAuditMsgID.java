/*
 * Holds the lookup keys for the audit message bundle CCCAuditMsg, one String constant per text,
 * with each value spelled the same as its field name. The bundle's contents table refers to these
 * fields rather than to literals, so a key and its text stay matched as long as both sides use the
 * same constant. The keys fall into short action labels, the True and False labels, and message
 * keys named after an operation and its outcome.
 */
package oracle.sysman.core.gccompliance.rsc;

/**
 * Keys of the CCC audit messages, used to look up texts in the
 * message bundle.
 */
public final class CCCAuditMsgID 
{
    
  /**
   * Actions of CRUD.
   */
    
  public static final String CREATE_FACET = "CREATE_FACET";
  /**
   * These are compile-time constants, so callers in other classes copy the value into their own
   * class files. Changing a value without recompiling those callers leaves them looking up the old
   * key.
   */
  public static final String MODIFY_FACET = "MODIFY_FACET";
  public static final String MODIFY_FACET_CONTENT = "MODIFY_FACET_CONTENT";
  public static final String DELETE_FACET = "DELETE_FACET";
  public static final String IMPORT_FACET = "IMPORT_FACET";
  
  public static final String CREATE_FACET_PATTERN = "CREATE_FACET_PATTERN";
  public static final String MODIFY_FACET_PATTERN = "MODIFY_FACET_PATTERN";
  public static final String DELETE_FACET_PATTERN = "DELETE_FACET_PATTERN";

  public static final String CREATE_FACET_PARAMETER = "CREATE_FACET_PARAMETER";
  public static final String MODIFY_FACET_PARAMETER = "MODIFY_FACET_PARAMETER";
  public static final String DELETE_FACET_PARAMETER = "DELETE_FACET_PARAMETER";
  
  
  /**
   * In the texts mapped to these keys, {0} is the facet name, and for the FAILURE keys only, {1}
   * carries the failure reason.
   */
  public static final String AUDIT_FACET_CREATE_SUCCESS = "AUDIT_FACET_CREATE_SUCCESS";
  public static final String AUDIT_FACET_CREATE_FAILURE = "AUDIT_FACET_CREATE_FAILURE";
  public static final String AUDIT_FACET_MODIFY_SUCCESS = "AUDIT_FACET_MODIFY_SUCCESS";
  public static final String AUDIT_FACET_MODIFY_FAILURE = "AUDIT_FACET_MODIFY_FAILURE";
  public static final String AUDIT_FACET_DELETE_SUCCESS = "AUDIT_FACET_DELETE_SUCCESS";
  public static final String AUDIT_FACET_DELETE_FAILURE = "AUDIT_FACET_DELETE_FAILURE";
  public static final String AUDIT_FACET_IMPORT_SUCCESS = "AUDIT_FACET_IMPORT_SUCCESS";
  public static final String AUDIT_FACET_IMPORT_FAILURE = "AUDIT_FACET_IMPORT_FAILURE";
  
  public static final String AUDIT_FACET_CONT_MODIFY_SUCCESS = "AUDIT_FACET_CONT_MODIFY_SUCCESS";

  /**
   * Pattern keys, like the parameter keys below, take two arguments: {0} is the pattern name and
   * {1} is the name of the facet holding it.
   */
  public static final String AUDIT_FACET_PATT_CREATE_SUCCESS = "AUDIT_FACET_PATT_CREATE_SUCCESS";
  public static final String AUDIT_FACET_PATT_MODIFY_SUCCESS = "AUDIT_FACET_PATT_MODIFY_SUCCESS";
  public static final String AUDIT_FACET_PATT_DELETE_SUCCESS = "AUDIT_FACET_PATT_DELETE_SUCCESS";
  
  public static final String AUDIT_FACET_PARAM_CREATE_SUCCESS = "AUDIT_FACET_PARAM_CREATE_SUCCESS";
  public static final String AUDIT_FACET_PARAM_MODIFY_SUCCESS = "AUDIT_FACET_PARAM_MODIFY_SUCCESS";
  public static final String AUDIT_FACET_PARAM_DELETE_SUCCESS = "AUDIT_FACET_PARAM_DELETE_SUCCESS";
  

    /**
     * Rule action labels map to texts that call the rule a Real-time Monitoring rule, so the
     * CCC_RULE names and the shown wording differ.
     */
    public static final String CREATE_CCC_RULE = "CREATE_CCC_RULE";
    public static final String MODIFY_CCC_RULE = "MODIFY_CCC_RULE";
    public static final String DELETE_CCC_RULE = "DELETE_CCC_RULE";
    public static final String IMPORT_CCC_RULE = "IMPORT_CCC_RULE";
    
    public static final String INCLUDE_MONITORING_FACET = "INCLUDE_MONITORING_FACET";
    public static final String REMOVE_MONITORING_FACET = "REMOVE_MONITORING_FACET";
    
    public static final String INCLUDE_ACTION_TO_MONITOR = "INCLUDE_ACTION_TO_MONITOR";
    public static final String REMOVE_ACTION_FROM_MONITOR = "REMOVE_ACTION_FROM_MONITOR";
  
    public static final String INCLUDE_FILTER_FACET = "INCLUDE_FILTER_FACET";
    public static final String REMOVE_FILTER_FACET = "REMOVE_FILTER_FACET";
    
    public static final String CREATE_CHANGE_MANAGEMENT_SETTING = "CREATE_CHANGE_MANAGEMENT_SETTING";
    public static final String MODIFY_CHANGE_MANAGEMENT_SETTING = "MODIFY_CHANGE_MANAGEMENT_SETTING";
    public static final String REMOVE_CHANGE_MANAGEMENT_SETTING = "REMOVE_CHANGE_MANAGEMENT_SETTING";

  /**
   * These two keys map to the plain words True and False, which lets boolean values be shown from
   * the same bundle as the audit sentences.
   */
  public static final String AUDIT_MSG_TRUE = "AUDIT_MSG_TRUE";
  public static final String AUDIT_MSG_FALSE = "AUDIT_MSG_FALSE";
    
  /**
   * Rule keys follow the layout of the facet keys: {0} is the rule name, and FAILURE texts add the
   * reason as {1}.
   */
  public static final String AUDIT_CCC_RULE_CREATE_SUCCESS = "AUDIT_CCC_RULE_CREATE_SUCCESS";
  public static final String AUDIT_CCC_RULE_CREATE_FAILURE = "AUDIT_CCC_RULE_CREATE_FAILURE";
  public static final String AUDIT_CCC_RULE_MODIFY_SUCCESS = "AUDIT_CCC_RULE_MODIFY_SUCCESS";
  public static final String AUDIT_CCC_RULE_MODIFY_FAILURE = "AUDIT_CCC_RULE_MODIFY_FAILURE";
  public static final String AUDIT_CCC_RULE_DELETE_SUCCESS = "AUDIT_CCC_RULE_DELETE_SUCCESS";
  public static final String AUDIT_CCC_RULE_DELETE_FAILURE = "AUDIT_CCC_RULE_DELETE_FAILURE";
  public static final String AUDIT_CCC_RULE_IMPORT_SUCCESS = "AUDIT_CCC_RULE_IMPORT_SUCCESS";
  public static final String AUDIT_CCC_RULE_IMPORT_FAILURE = "AUDIT_CCC_RULE_IMPORT_FAILURE";

  /**
   * For the include and remove keys, {0} is the facet or action and {1} is the rule it is attached
   * to or detached from.
   */
  public static final String AUDIT_MONITORING_FACET_INCLUDE_SUCCESS = "AUDIT_MONITORING_FACET_INCLUDE_SUCCESS";
  public static final String AUDIT_MONITORING_FACET_INCLUDE_FAILURE = "AUDIT_MONITORING_FACET_INCLUDE_FAILURE";
  public static final String AUDIT_MONITORING_FACET_REMOVE_SUCCESS = "AUDIT_MONITORING_FACET_REMOVE_SUCCESS";
  public static final String AUDIT_MONITORING_FACET_REMOVE_FAILURE = "AUDIT_MONITORING_FACET_REMOVE_FAILURE";
    
  public static final String AUDIT_ACTION_TO_MONITOR_INCLUDE_SUCCESS = "AUDIT_ACTION_TO_MONITOR_INCLUDE_SUCCESS";
  public static final String AUDIT_ACTION_TO_MONITOR_INCLUDE_FAILURE = "AUDIT_ACTION_TO_MONITOR_INCLUDE_FAILURE";
  public static final String AUDIT_ACTION_FROM_MONITOR_REMOVE_SUCCESS = "AUDIT_ACTION_FROM_MONITOR_REMOVE_SUCCESS";
  public static final String AUDIT_ACTION_FROM_MONITOR_REMOVE_FAILURE = "AUDIT_ACTION_FROM_MONITOR_REMOVE_FAILURE";
    
  public static final String AUDIT_FILTER_FACET_INCLUDE_SUCCESS = "AUDIT_FILTER_FACET_INCLUDE_SUCCESS";
  public static final String AUDIT_FILTER_FACET_INCLUDE_FAILURE = "AUDIT_FILTER_FACET_INCLUDE_FAILURE";
  public static final String AUDIT_FILTER_FACET_REMOVE_SUCCESS = "AUDIT_FILTER_FACET_REMOVE_SUCCESS";
  public static final String AUDIT_FILTER_FACET_REMOVE_FAILURE = "AUDIT_FILTER_FACET_REMOVE_FAILURE";
    
  /**
   * Change Management setting texts take only the rule name, as {0}.
   */
  public static final String AUDIT_CM_SETTING_CREATE_SUCCESS = "AUDIT_CM_SETTING_CREATE_SUCCESS";
  public static final String AUDIT_CM_SETTING_CREATE_FAILURE = "AUDIT_CM_SETTING_CREATE_FAILURE";
  public static final String AUDIT_CM_SETTING_MODIFY_SUCCESS = "AUDIT_CM_SETTING_MODIFY_SUCCESS";
  public static final String AUDIT_CM_SETTING_MODIFY_FAILURE = "AUDIT_CM_SETTING_MODIFY_FAILURE";
  public static final String AUDIT_CM_SETTING_REMOVE_SUCCESS = "AUDIT_CM_SETTING_REMOVE_SUCCESS";    
  public static final String AUDIT_CM_SETTING_REMOVE_FAILURE = "AUDIT_CM_SETTING_REMOVE_FAILURE";

  /**
   * Private, and with the class final, this constructor leaves the class usable only through its
   * static fields.
   */
  private CCCAuditMsgID() 
  {
      // Prevents creation of this class
  }
  
}
