package oracle.sysman.eml.webapp;

import java.util.ListResourceBundle;

/**
 * Messages of the web application's test templates: a value of a test's property that does not
 * have the form its type needs. The arguments are the value, the form it needs, the property's
 * name, then the step (when the property belongs to a step) and the transaction. The messages of
 * a malformed attribute of a transaction, step or threshold take the value, the attribute's name,
 * then where it stands (property or threshold key, threshold column, step or step group) and the
 * transaction; those of a variable that is not found take the variable, the property's name, then
 * the step (when the property belongs to one) and the transaction.
 */
public class WebappMsg extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return s_contents;
  }

  static final Object[][] s_contents =
  {
    { "NOT_APPLICABLE", "n/a" },
    { "ERR_LOADING_ENDUSERURLS", "Error loading the end-user URLs of the web application: {0}" },
    { "ERR_LOADING_WEBAPP", "Error loading the web application: {0}" },
    { "CURRENT", "Current" },
    { "LAST_24_HOURS", "Last 24 Hours" },
    { "LAST_7_DAYS", "Last 7 Days" },
    { "LAST_31_DAYS", "Last 31 Days" },
    { "MALFORMED_TXN_PROPERTY_ATTRIBUTE",
      "The value \"{0}\" is not a valid {1} for the property {2} of the transaction {3}." },
    { "MALFORMED_STEP_PROPERTY_ATTRIBUTE",
      "The value \"{0}\" is not a valid {1} for the property {2} of the step {3} of the transaction {4}." },
    { "MALFORMED_TXN_ATTRIBUTE",
      "The value \"{0}\" is not a valid {1} of the transaction {2}." },
    { "MALFORMED_STEP_ATTRIBUTE",
      "The value \"{0}\" is not a valid {1} of the step {2} of the transaction {3}." },
    { "MALFORMED_TXN_THRESHOLD_ATTRIBUTE",
      "The value \"{0}\" is not a valid {1} for the threshold {2} of the column {3} of the transaction {4}." },
    { "MALFORMED_STEP_THRESHOLD_ATTRIBUTE",
      "The value \"{0}\" is not a valid {1} for the threshold {2} of the column {3} of the step {4} of the transaction {5}." },
    { "MALFORMED_STEPGROUP_THRESHOLD_ATTRIBUTE",
      "The value \"{0}\" is not a valid {1} for the threshold {2} of the column {3} of the step group {4} of the transaction {5}." },
    { "VAR_NOT_FOUND_TXN_PROPERTY_VALUE",
      "The variable {0} of the property {1} of the transaction {2} is not found." },
    { "VAR_NOT_FOUND_STEP_PROPERTY_VALUE",
      "The variable {0} of the property {1} of the step {2} of the transaction {3} is not found." },
  };
}
