/*
 * Defines string constants that name statuses and categories: lifecycle states, rule types,
 * severities, data types, evaluation statuses, importance levels, per-severity rule and target
 * count keys, manual transfer statuses and rule definition types. Most values are the constant's
 * own name or a prefixed form of it. The class has no methods or state, and some values appear
 * under two names.
 */
package oracle.sysman.core.gccompliance.model.util;

public class ComplianceResourceBundleConstants {

  /* Active Lifecycle Status */
  public static final String PROD = "LCS_PRODUCTION";
  public static final String DEV = "LCS_DEVELOPMENT";
  public static final String DRAFT = "LCS_DRAFT";


  /* Supported rule types */
  public static final String REPOSITORY = "RULE_TYPE_REPOSITORY";
  public static final String MONITORING = "RULE_TYPE_MONITORING";
  public static final String MISSINGPATCH = "RULE_TYPE_MISPATCH";
  public static final String AGENT = "RULE_TYPE_AGENT";
  public static final String AGENT_SIDE = "RULE_TYPE_AGENT_SIDE";
  public static final String MANUAL = "RULE_TYPE_MANUAL";
  public static final String CONFIG_DRIFT = "RULE_TYPE_CONFIG_DRIFT";
  public static final String CONFIG_CONSISTENCY = "RULE_TYPE_CONFIG_CONSISTENCY";

  /* Rule severity types */
  public static final String MINOR_WARNING = "SEVERITY_MINOR_WARNING";
  /**
   * CRITICAL, WARNING and MINOR_WARNING hold the same text as SEVERITY_CRITICAL, SEVERITY_WARNING
   * and SEVERITY_MINOR_WARNING below, so the two names give equal strings and a change to one
   * needs the same change to its pair.
   */
  public static final String WARNING = "SEVERITY_WARNING";
  public static final String CRITICAL = "SEVERITY_CRITICAL";

  public static final String NUMBER_DATATYPE = "DATATYPE_NUMBER";
  public static final String STRING_DATATYPE = "DATATYPE_STRING";

  /* Enabled, Disabled status of Compliance Standard /Rule*/
  public static final String EVAL_STATUS_ENABLED = "EVAL_STATUS_ENABLED";
  /**
   * Every evaluation status value equals its constant name, and the six values are distinct.
   */
  public static final String EVAL_STATUS_DISABLED = "EVAL_STATUS_DISABLED";
  public static final String EVAL_STATUS_PE = "EVAL_STATUS_PE";
  public static final String EVAL_STATUS_PD = "EVAL_STATUS_PD";
  public static final String EVAL_STATUS_FAILED = "EVAL_STATUS_FAILED";
  public static final String EVAL_STATUS_SYS_DISABLED = "EVAL_STATUS_SYS_DISABLED";

 /* Rule Importance */
  public static final String IMP_LOW = "IMP_LOW";
  public static final String IMP_NORMAL = "IMP_NORMAL";
  public static final String IMP_HIGH = "IMP_HIGH";

  /* Rule Severity */
  public static final String SEVERITY_MINOR_WARNING = "SEVERITY_MINOR_WARNING";
  /**
   * The rule severity group adds SEVERITY_COMPLIANT and SEVERITY_ERROR to the three values shared
   * with the group above.
   */
  public static final String SEVERITY_WARNING = "SEVERITY_WARNING";
  public static final String SEVERITY_CRITICAL = "SEVERITY_CRITICAL";
  public static final String SEVERITY_COMPLIANT = "SEVERITY_COMPLIANT";
  public static final String SEVERITY_ERROR = "SEVERITY_ERROR";


  /* Rule count Severity */
  public static final String CRITICAL_RULES = "CRITICAL_RULES";
  /**
   * The rule count keys cover the same five levels as the rule severity group, each ending in
   * _RULES.
   */
  public static final String WARNING_RULES = "WARNING_RULES";
  public static final String MINOR_WARNING_RULES = "MINOR_WARNING_RULES";
  public static final String COMPLIANT_RULES = "COMPLIANT_RULES";
  public static final String ERROR_RULES = "ERROR_RULES";

  /* Target count Severity */
  public static final String CRITICAL_TARGETS = "CRITICAL_TARGETS";
  /**
   * The target count keys repeat those five levels with a _TARGETS suffix, so each level has one
   * rule key and one target key.
   */
  public static final String WARNING_TARGETS = "WARNING_TARGETS";
  public static final String MINOR_WARNING_TARGETS = "MINOR_WARNING_TARGETS";
  public static final String COMPLIANT_TARGETS = "COMPLIANT_TARGETS";
  public static final String ERROR_TARGETS = "ERROR_TARGETS";

 /*  CCC Rule Status */
 public static final String COMPLIANT = "COMPLIANT";

 /*  Manual rule Transfer Status */
 public static final String TRANSFER_STATUS_PENDING = "TRANSFER_STATUS_PENDING";
 /**
  * The three transfer status values share the TRANSFER_STATUS_ prefix and differ only in their
  * last word.
  */
 public static final String TRANSFER_STATUS_DONE = "TRANSFER_STATUS_DONE";
 public static final String TRANSFER_STATUS_FAILED = "TRANSFER_STATUS_FAILED";

 /*Rule definition constants */
 public static final String SYSTEM_DEF = "RULE_DEFINITION_TYPE_SYSTEM";
 /**
  * The system and user definition values differ only in their last word after
  * RULE_DEFINITION_TYPE_.
  */
 public static final String USER_DEF = "RULE_DEFINITION_TYPE_USER";

}
