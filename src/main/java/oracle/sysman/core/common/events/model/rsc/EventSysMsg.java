/*
 * Supplies the English texts of the event model's messages by key, as a ListResourceBundle. These
 * cover failures of reading metadata and of exporting and importing rule sets, notes on broken
 * rules and users that do not exist, and labels of time units. Places such as {0} and {1} are
 * filled by MessageFormat when a caller passes arguments. For any key that a bundle of a more
 * specific locale lacks, ResourceBundle falls back to these texts.
 */
package oracle.sysman.core.common.events.model.rsc;

import java.util.ListResourceBundle;

/**
 * Resource bundle of the event system's model: the errors of reading event metadata and of
 * exporting and importing rule sets, and the labels that the rules pages take from it.
 */
public class EventSysMsg extends ListResourceBundle
{
  /**
   * Each row pairs a key with its text; callers look keys up by their exact spelling, so renaming
   * a key breaks those lookups. In the texts about deleted users, {0} reads as the list of users
   * and {1} as an object's name, like BROKEN_OBJECT_2. For example, {0} = "u1, u2" and {1} =
   * "rule" give "The rule names users that do not exist: u1, u2".
   */
  static final Object[][] contents = new Object[][]
  {
    { "SRC_OBJ_SUBTYPE_ERR", "The subtypes of source object type {0} cannot be read" },
    { "TARGET_TYPE_NAME_INVALID", "No target has the name {0} and the type {1}" },
    { "RULESET_ATTRIBUTE_MISSING_ERROR", "The attributes of the rule set cannot be read" },
    { "EXPORT_FAILURE_ERROR", "The rule set cannot be exported" },
    { "EXPORT_OOB_RULESET_ERROR", "A rule set that comes with the product cannot be exported" },
    { "EXPORT_PRIVATE_RULESET_ERROR", "A private rule set cannot be exported" },
    { "EXPORT_RULESET_ATTRIBUTE_GROUPING_FAILURE_ERROR", "The attributes of the rule set cannot be grouped for export" },
    { "EXPORT_RULE_ATTRIBUTE_GROUPING_FAILURE_ERROR", "The attributes of a rule cannot be grouped for export" },
    { "IMPORT_FAILURE_XML_PARSING_ERROR", "The file is not a rule set export" },
    { "IMPORT_RULESET_VERSION_MISMATCH_ERROR", "A rule set exported by release {0} cannot be imported into release {1}" },
    { "IMPORT_FAILURE_CREATE_RULESET_PRIVILEGE_ERROR", "You have no privilege to create rule sets" },
    { "IMPORT_FAILURE_REPLACE_OTHER_USER_RULESET_ERROR", "A rule set of another user cannot be replaced" },
    { "IMPORT_FAILURE_RULESET_PROPERTIES_PARSING_ERROR", "The properties of the rule set cannot be read" },
    { "IMPORT_FAILURE_RULESET_PROPERTIES_GROUPING_PARSING_ERROR", "The attribute groups of the rule set cannot be read" },
    { "IMPORT_FAILURE_RULE_PROPERTIES_PARSING_ERROR", "The properties of a rule cannot be read" },
    { "IMPORT_FAILURE_RULE_PROPERTIES_GROUPING_PARSING_ERROR", "The attribute groups of a rule cannot be read" },
    { "IMPORT_FAILURE_CONDITIONAL_ACTION_PROPERTIES_PARSING_ERROR", "The properties of a conditional action of a rule cannot be read" },
    { "IMPORT_FAILURE_BASIC_NOTOFICATION_PROPERTIES_PARSING_ERROR", "The basic notifications of a rule cannot be read" },
    { "IMPORT_FAILURE_ADVANCED_NOTOFICATION_PROPERTIES_PARSING_ERROR", "The advanced notifications of a rule cannot be read" },
    { "IMPORT_FAILURE_RULE_ACTIONS_PROPERTIES_PARSING_ERROR", "The actions of a rule cannot be read" },
    { "IMPORT_HINT_RULE_ACTION_CA_NOT_EXISTS", "A corrective action of a rule does not exist here and was left out" },
    { "BROKEN_OBJECT_1", "rule set" },
    { "BROKEN_OBJECT_2", "rule" },
    { "BROKEN_OBJECT_3", "conditional action" },
    { "USER_IN_RULE_DELETED", "The {1} names users that do not exist: {0}" },
    { "USER_IN_ACTION_DELETED", "The {1} notifies users that do not exist: {0}" },
    { "UNDERLYING_COND_ACTION_BROKEN", "A conditional action of the {1} is broken" },
    { "MULTIPLE", "Multiple" },
    { "MINUTE", "Minutes" },
    { "HOUR", "Hours" },
    { "DAY", "Days" },
  };

  /**
   * Returns the shared array itself, not a copy, as the table that ListResourceBundle builds its
   * lookup from.
   */
  protected Object[][] getContents()
  {
    return contents;
  }
}
