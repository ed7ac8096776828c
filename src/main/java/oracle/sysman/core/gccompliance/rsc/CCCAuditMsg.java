/*
 * Supplies the English texts of the compliance audit log through the standard ResourceBundle
 * lookup. getContents hands the contents table to ListResourceBundle, which turns each key and
 * text row into a map entry keyed by a CCCAuditMsgID constant. The first rows hold short action
 * labels. The rest hold sentences whose {0} and {1} slots are left for the caller to fill, since
 * the bundle only returns the raw pattern and never formats it.
 */
package oracle.sysman.core.gccompliance.rsc;

import java.util.ListResourceBundle;

/**
 * Resource bundle with the texts of the CCC audit messages.
 **/
public class CCCAuditMsg extends ListResourceBundle 
{
  /**
   * ListResourceBundle calls this on the first key lookup and caches the map it builds, so the
   * table is read once per bundle instance.
   */
  @Override
  public Object[][] getContents() 
  {
    // The shared static array is returned itself, not a copy. Each row must keep a String key
    // first and a non-null text second, because ListResourceBundle casts the key to String and
    // rejects a null key or value while building its map.
    return contents;
  }
	
  /**
   * Row order has no effect on lookup, since the rows go into a map, and a key listed twice would
   * keep only one of its texts. Texts with slots are java.text.MessageFormat patterns in which {0}
   * names the item the text is about and {1} gives either the owning facet or rule or the failure
   * reason. For example, AUDIT_FACET_CREATE_FAILURE formatted with F1 and timeout gives "Facet F1
   * creation failed: timeout." A literal apostrophe added to such a text must be written twice to
   * survive formatting.
   */
  static final Object[][] contents=
  {
    { CCCAuditMsgID.CREATE_FACET, "Create Facet" },
    { CCCAuditMsgID.MODIFY_FACET, "Modify Facet" },
    { CCCAuditMsgID.MODIFY_FACET_CONTENT, "Modify Facet Content" },
    { CCCAuditMsgID.DELETE_FACET, "Delete Facet" },
    { CCCAuditMsgID.IMPORT_FACET, "Import Facet" },
    { CCCAuditMsgID.CREATE_FACET_PATTERN, "Create Facet Pattern" },
    { CCCAuditMsgID.MODIFY_FACET_PATTERN, "Modify Facet Pattern" },
    { CCCAuditMsgID.DELETE_FACET_PATTERN, "Delete Facet Pattern" },
    { CCCAuditMsgID.CREATE_FACET_PARAMETER, "Create Facet Parameter" },
    { CCCAuditMsgID.MODIFY_FACET_PARAMETER, "Modify Facet Parameter" },
    { CCCAuditMsgID.DELETE_FACET_PARAMETER, "Delete Facet Parameter" },
    { CCCAuditMsgID.CREATE_CCC_RULE, "Create Real-time Monitoring Rule" },
    { CCCAuditMsgID.MODIFY_CCC_RULE, "Modify Real-time Monitoring Rule" },
    { CCCAuditMsgID.DELETE_CCC_RULE, "Delete Real-time Monitoring Rule" },
    { CCCAuditMsgID.IMPORT_CCC_RULE, "Import Real-time Monitoring Rule" },
    { CCCAuditMsgID.INCLUDE_MONITORING_FACET, "Include Monitoring Facet" },
    { CCCAuditMsgID.REMOVE_MONITORING_FACET, "Remove Monitoring Facet" },
    { CCCAuditMsgID.INCLUDE_ACTION_TO_MONITOR, "Include Action To Monitor" },
    { CCCAuditMsgID.REMOVE_ACTION_FROM_MONITOR, "Remove Action From Monitor" },
    { CCCAuditMsgID.INCLUDE_FILTER_FACET, "Include Filter Facet" },
    { CCCAuditMsgID.REMOVE_FILTER_FACET, "Remove Filter Facet" },
    { CCCAuditMsgID.CREATE_CHANGE_MANAGEMENT_SETTING, "Create Change Management Setting" },
    { CCCAuditMsgID.MODIFY_CHANGE_MANAGEMENT_SETTING, "Modify Change Management Setting" },
    { CCCAuditMsgID.REMOVE_CHANGE_MANAGEMENT_SETTING, "Remove Change Management Setting" },
    
    { CCCAuditMsgID.AUDIT_FACET_CREATE_SUCCESS, "Facet {0} created successfully." },
    { CCCAuditMsgID.AUDIT_FACET_CREATE_FAILURE, "Facet {0} creation failed: {1}." },
    { CCCAuditMsgID.AUDIT_FACET_MODIFY_SUCCESS, "Facet {0} modified successfully." },
    { CCCAuditMsgID.AUDIT_FACET_MODIFY_FAILURE, "Facet {0} modification failed: {1}." },
    { CCCAuditMsgID.AUDIT_FACET_DELETE_SUCCESS, "Facet {0} deleted successfully." },
    { CCCAuditMsgID.AUDIT_FACET_DELETE_FAILURE, "Facet {0} deletion failed: {1}." },
    { CCCAuditMsgID.AUDIT_FACET_IMPORT_SUCCESS, "Facet {0} imported successfully." },
    { CCCAuditMsgID.AUDIT_FACET_IMPORT_FAILURE, "Facet {0} import failed: {1}." },    
    
    { CCCAuditMsgID.AUDIT_FACET_CONT_MODIFY_SUCCESS, "Facet content of the facet {0} modified successfully." },    
    
    { CCCAuditMsgID.AUDIT_FACET_PATT_CREATE_SUCCESS, "Facet pattern {0} in the facet {1} created successfully." },
    { CCCAuditMsgID.AUDIT_FACET_PATT_MODIFY_SUCCESS, "Facet pattern {0} in the facet {1} modified successfully." },
    { CCCAuditMsgID.AUDIT_FACET_PATT_DELETE_SUCCESS, "Facet pattern {0} in the facet {1} deleted successfully." },
    
    { CCCAuditMsgID.AUDIT_FACET_PARAM_CREATE_SUCCESS, "Facet parameter {0} in the facet {1} created successfully." },
    { CCCAuditMsgID.AUDIT_FACET_PARAM_MODIFY_SUCCESS, "Facet parameter {0} in the facet {1} modified successfully." },
    { CCCAuditMsgID.AUDIT_FACET_PARAM_DELETE_SUCCESS, "Facet parameter {0} in the facet {1} deleted successfully." },
    
    { CCCAuditMsgID.AUDIT_MSG_TRUE, "True" },
    { CCCAuditMsgID.AUDIT_MSG_FALSE, "False" },
    { CCCAuditMsgID.AUDIT_CCC_RULE_CREATE_SUCCESS, "Real-time Monitoring rule {0} created successfully." },
    { CCCAuditMsgID.AUDIT_CCC_RULE_CREATE_FAILURE, "Real-time Monitoring rule {0} creation failed: {1}." },
    { CCCAuditMsgID.AUDIT_CCC_RULE_MODIFY_SUCCESS, "Real-time Monitoring rule {0} modified successfully." },
    { CCCAuditMsgID.AUDIT_CCC_RULE_MODIFY_FAILURE, "Real-time Monitoring rule {0} modification failed: {1}." },
    { CCCAuditMsgID.AUDIT_CCC_RULE_DELETE_SUCCESS, "Real-time Monitoring rule {0} deleted successfully." },
    { CCCAuditMsgID.AUDIT_CCC_RULE_DELETE_FAILURE, "Real-time Monitoring rule {0} deletion failed: {1}." },
    { CCCAuditMsgID.AUDIT_CCC_RULE_IMPORT_SUCCESS, "Real-time Monitoring rule {0} imported successfully." },
    { CCCAuditMsgID.AUDIT_CCC_RULE_IMPORT_FAILURE, "Real-time Monitoring rule {0} import failed: {1}." },    
    
    { CCCAuditMsgID.AUDIT_MONITORING_FACET_INCLUDE_SUCCESS, "Include monitoring facet {0} to Real-time Monitoring rule {1} successfully." },
    { CCCAuditMsgID.AUDIT_MONITORING_FACET_REMOVE_SUCCESS, "Remove monitoring facet {0} from Real-time Monitoring rule {1} successfully."},
    
    { CCCAuditMsgID.AUDIT_ACTION_TO_MONITOR_INCLUDE_SUCCESS, "Include action {0} to monitor for Real-time Monitoring rule {1} successfully." },
    { CCCAuditMsgID.AUDIT_ACTION_FROM_MONITOR_REMOVE_SUCCESS, "Remove action {0} from monitoring for Real-time Monitoring rule {1} successfully." },
    
    { CCCAuditMsgID.AUDIT_FILTER_FACET_INCLUDE_SUCCESS, "Include filter facet {0} to Real-time Monitoring rule {1} successfully." },
    { CCCAuditMsgID.AUDIT_FILTER_FACET_REMOVE_SUCCESS, "Remove filter facet {0} from Real-time Monitoring rule {1} successfully." },
    
    { CCCAuditMsgID.AUDIT_CM_SETTING_CREATE_SUCCESS, "Create Change Management settings for Real-time Monitoring rule {0} successfully." },    
    { CCCAuditMsgID.AUDIT_CM_SETTING_MODIFY_SUCCESS, "Modify Change Management settings for Real-time Monitoring rule {0} successfully." },    
    { CCCAuditMsgID.AUDIT_CM_SETTING_REMOVE_SUCCESS, "Remove Change Management settings for Real-time Monitoring rule {0} successfully." },

  };
}
