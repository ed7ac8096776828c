/*
 * Declares the ResourceID values that pair the CSPApp facility name with a string key, one for
 * each label, status, time phrase or message text the application looks up. Each field is built
 * from FACILITY and a literal key, so all of them share one facility and differ only in the key.
 * Interface fields are implicitly public, static and final, so callers read them as
 * CSPAppMsgID.NAME, or by simple name inside a class that implements the interface. The objects
 * are created once, when the interface is first initialized. There are no methods and no mutable
 * state.
 */
package oracle.sysman.csp.resources;

import oracle.sysman.csp.common.ResourceID;

/**
 * Resource IDs of the CSPApp resource bundle facility.
 */
public interface CSPAppMsgID
{
  /**
   * A String literal declared static final is a compile-time constant, so each class that reads
   * FACILITY copies the value into its own class file when it is compiled. If this value changes
   * and those readers are not recompiled, they keep the old string, while every ResourceID below
   * picks up the new one.
   */
  static final String FACILITY = "CSPApp";

  /**
   * Each ResourceID is an object, not a compile-time constant. Reading any of these fields from
   * another class therefore initializes this interface, which creates every field in declaration
   * order. The field name is only the Java handle; the second constructor argument is the key the
   * object carries, so renaming a field leaves its key unchanged.
   */
  static final ResourceID INFORMATIONAL = new ResourceID(FACILITY, "INFORMATIONAL");
  static final ResourceID ACCEPTABLE    = new ResourceID(FACILITY, "ACCEPTABLE");
  static final ResourceID WARNING       = new ResourceID(FACILITY, "WARNING");
  static final ResourceID CRITICAL      = new ResourceID(FACILITY, "CRITICAL");
  static final ResourceID TOTAL         = new ResourceID(FACILITY, "TOTAL");
  static final ResourceID PROBLEM       = new ResourceID(FACILITY, "PROBLEM");
  /**
   * SR_NUMBER and the related SR fields through SR_SOURCE_ASR are separate keys. Editing the text
   * behind one key does not affect a similar-sounding key elsewhere in this interface.
   */
  static final ResourceID SR_NUMBER     = new ResourceID(FACILITY, "SR_NUMBER");
  static final ResourceID PRODUCT_LABEL       = new ResourceID(FACILITY, "PRODUCT_LABEL");
  static final ResourceID PRODUCT_VERSION_LABEL     = new ResourceID(FACILITY, "PRODUCT_VERSION_LABEL");
  static final ResourceID PLATFORM_LABEL     = new ResourceID(FACILITY, "PLATFORM_LABEL");
  static final ResourceID SEVERITY      = new ResourceID(FACILITY, "SEVERITY");
  static final ResourceID ASSIGNED_TO   = new ResourceID(FACILITY, "ASSIGNED_TO");
  static final ResourceID SR_CREATED_BY_LABEL = new ResourceID(FACILITY, "SR_CREATED_BY_LABEL");
  static final ResourceID SR_CONTACT_LABEL = new ResourceID(FACILITY, "SR_CONTACT_LABEL");
  static final ResourceID SR_SERVICE_REQUEST_TYPE = new ResourceID(FACILITY, "SR_SERVICE_REQUEST_TYPE");
  /**
   * Here the field name and its key differ: MIGRATED_SR carries LEGACY_SR_NUMBER. Searching
   * resource text by the field name will not find the entry. The same split applies to
   * CUSTOMER_REF_NUMBER, which carries CUST_REF_NUMBER.
   */
  static final ResourceID MIGRATED_SR  = new ResourceID(FACILITY, "LEGACY_SR_NUMBER");
  static final ResourceID CUSTOMER_REF_NUMBER  = new ResourceID(FACILITY, "CUST_REF_NUMBER");
  /**
   * SERIAL_NUMBER and ASSET_HOSTNAME both carry keys that add an SR_ prefix and a _LABEL suffix to
   * the field name. A lookup must use those full key strings.
   */
  static final ResourceID SERIAL_NUMBER = new ResourceID(FACILITY, "SR_SERIAL_NUMBER_LABEL");
  static final ResourceID ASSET_HOSTNAME = new ResourceID(FACILITY, "SR_ASSET_HOSTNAME_LABEL");
  static final ResourceID SR_PRIMARY_CONTACT_LABEL = new ResourceID(FACILITY, "SR_PRIMARY_CONTACT_LABEL");
  static final ResourceID SR_ALTERNATE_CONTACT_LABEL = new ResourceID(FACILITY, "SR_ALTERNATE_CONTACT_LABEL");
  /**
   * The customer contact and phone fields come as primary, alternate and service-customer triples.
   * Each member of a triple has its own key, so each one needs its own entry.
   */
  static final ResourceID SR_SERVICE_CUSTOMER_CONTACT = new ResourceID(FACILITY, "SR_SERVICE_CUSTOMER_CONTACT");
  static final ResourceID SR_PRIMARY_CONTACT_PHONE_LABEL = new ResourceID(FACILITY, "SR_PRIMARY_CONTACT_PHONE_LABEL");
  static final ResourceID SR_ALTERNATE_CONTACT_PHONE_LABEL = new ResourceID(FACILITY, "SR_ALTERNATE_CONTACT_PHONE_LABEL");
  static final ResourceID SR_SERVICE_CUSTOMER_PHONE = new ResourceID(FACILITY, "SR_SERVICE_CUSTOMER_PHONE");
  static final ResourceID SR_SERVICE_ADDRESS_LABEL = new ResourceID(FACILITY, "SR_SERVICE_ADDRESS_LABEL");
  static final ResourceID CUST_SUPPORT_ID_LABEL = new ResourceID(FACILITY, "CUST_SUPPORT_ID_LABEL");
  /**
   * SOURCE carries SR_SOURCE_LABEL. The five SR_SOURCE_* fields below keep keys identical to their
   * names, so only this label key breaks the pattern.
   */
  static final ResourceID SOURCE = new ResourceID(FACILITY, "SR_SOURCE_LABEL");
  static final ResourceID STATUS        = new ResourceID(FACILITY, "STATUS");
  static final ResourceID OPENED_LABEL   = new ResourceID(FACILITY, "OPENED_LABEL");
  static final ResourceID LAST_UPDATED  = new ResourceID(FACILITY, "LAST_UPDATED");
  static final ResourceID BUG_REFERENCE = new ResourceID(FACILITY, "BUG_REFERENCE");
  static final ResourceID SR_REFERENCE  = new ResourceID(FACILITY, "SR_REFERENCE");
  static final ResourceID ESCALATION_LEVEL_ESCALATED  = new ResourceID(FACILITY, "ESCALATION_LEVEL_ESCALATED");
  /**
   * The key contains a hyphen, DE-ESCALATED, which a Java identifier cannot hold, so the field
   * name drops it. Any entry for this key must match the hyphenated form exactly.
   */
  static final ResourceID ESCALATION_LEVEL_DEESCALATED = new ResourceID(FACILITY, "ESCALATION_LEVEL_DE-ESCALATED");
  static final ResourceID ESCALATED_LEVEL_LABEL = new ResourceID(FACILITY, "ESCALATED_LEVEL_LABEL");
  static final ResourceID RFC_LIST = new ResourceID(FACILITY, "RFC_LIST");
  static final ResourceID SR_SOURCE_WEB = new ResourceID(FACILITY, "SR_SOURCE_WEB");
  static final ResourceID SR_SOURCE_PHONE = new ResourceID(FACILITY, "SR_SOURCE_PHONE");
  static final ResourceID SR_SOURCE_EMAIL = new ResourceID(FACILITY, "SR_SOURCE_EMAIL");
  static final ResourceID SR_SOURCE_EDI = new ResourceID(FACILITY, "SR_SOURCE_EDI");
  static final ResourceID SR_SOURCE_ASR = new ResourceID(FACILITY, "SR_SOURCE_ASR");


  /**
   * Libraries
   */
  static final ResourceID NAME          = new ResourceID(FACILITY, "NAME");
  /**
   * The Libraries group uses short generic keys such as NAME and TYPE. Any screen that shows a
   * plain name, type or description can share these entries.
   */
  static final ResourceID CREATED_BY    = new ResourceID(FACILITY, "CREATED_BY");
  static final ResourceID DESCRIPTION   = new ResourceID(FACILITY, "DESCRIPTION");
  static final ResourceID FAVORITE      = new ResourceID(FACILITY, "FAVORITE");
  static final ResourceID LAST_COLLECTED = new ResourceID(FACILITY, "LAST_COLLECTED");
  static final ResourceID TYPE          = new ResourceID(FACILITY, "TYPE");
  static final ResourceID TARGET_TYPE   = new ResourceID(FACILITY, "TARGET_TYPE");
  static final ResourceID DEPLOYMENT    = new ResourceID(FACILITY, "DEPLOYMENT");
  static final ResourceID LIFECYCLE     = new ResourceID(FACILITY, "LIFECYCLE");
  static final ResourceID CRITICAL_ISSUES = new ResourceID(FACILITY, "CRITICAL_ISSUES");
  static final ResourceID ORGANIZATION  = new ResourceID(FACILITY, "ORGANIZATION");
  static final ResourceID ACCOUNT       = new ResourceID(FACILITY, "ACCOUNT");
  static final ResourceID COUNTRY_CODE  = new ResourceID(FACILITY, "COUNTRY_CODE");
  /**
   * DATA_SOURCE carries the key COLLECTED_DATA_SOURCE rather than its own name.
   */
  static final ResourceID DATA_SOURCE   = new ResourceID(FACILITY, "COLLECTED_DATA_SOURCE");


 /**
 * Home Page
 */
  static final ResourceID PRNV_POWER_FILTER_LABEL = new ResourceID(FACILITY ,"PRNV_POWER_FILTER_LABEL");
  static final ResourceID PRNV_LOCAL_FILTER_LABEL = new ResourceID(FACILITY ,"PRNV_LOCAL_FILTER_LABEL");
  /**
 * Install Base
 */
  static final ResourceID PHASE       = new ResourceID(FACILITY , "PHASE");
  static final ResourceID COMPLETION_DATE = new ResourceID(FACILITY, "COMPLETION_DATE");
  /**
   * Platform Information
   */
  static final ResourceID HOME           = new ResourceID(FACILITY , "HOME");
  static final ResourceID HOST           = new ResourceID(FACILITY , "HOST");
  static final ResourceID HOME_LOCATION  = new ResourceID(FACILITY, "HOME_LOCATION");

  /**
   * SR/Configuration Collection related Properties
   */

  static final ResourceID TIMETOCLOSE = new ResourceID(FACILITY, "TIMETOCLOSE");
  /**
   * COUNTRY is a different key from COUNTRY_CODE in the Libraries group. Changing one does not
   * change the other.
   */
  static final ResourceID COUNTRY       = new ResourceID(FACILITY, "COUNTRY");
  static final ResourceID COUNT         = new ResourceID(FACILITY, "COUNT");
  /**
   * SR_USERNAME carries USERNAME and SR_CSI carries SUPPORTID. The SR_ prefix exists only in the
   * Java names, not in the keys.
   */
  static final ResourceID SR_USERNAME = new ResourceID(FACILITY, "USERNAME");
  static final ResourceID SR_CSI = new ResourceID(FACILITY, "SUPPORTID");

  /**
   * REPORT_TITLE_INVREPORT is a single title key and sits among the property-label keys of this
   * group.
   */
  static final ResourceID REPORT_TITLE_INVREPORT = new ResourceID(FACILITY, "REPORT_TITLE_INVREPORT");
  static final ResourceID PLATFORM_VERSION_LABEL = new ResourceID(FACILITY, "PLATFORM_VERSION_LABEL");
  static final ResourceID    VENDOR                      = new ResourceID(FACILITY, "VENDOR");
  static final ResourceID   VERSION                        = new ResourceID(FACILITY, "VERSION");
  static final ResourceID   DOMAIN = new ResourceID(FACILITY, "DOMAIN");
  static final ResourceID   CONFIG = new ResourceID(FACILITY, "CONFIG");
  static final ResourceID   ARCH        = new ResourceID(FACILITY, "ARCH");

  /**
   * HostTarget
   */
  static final ResourceID DATABASE_NAME    = new ResourceID(FACILITY, "DATABASE_NAME");
  static final ResourceID   GLOBAL_NAME  = new ResourceID(FACILITY, "GLOBAL_NAME");
  static final ResourceID   INSTANCE_NAME  = new ResourceID(FACILITY, "INSTANCE_NAME");
  static final ResourceID    BANNER        = new ResourceID(FACILITY, "BANNER");
  static final ResourceID    RELEASE      = new ResourceID(FACILITY, "RELEASE");
  static final ResourceID    EDITION              = new ResourceID(FACILITY, "EDITION");
  static final ResourceID    OS_PLATFORM = new ResourceID(FACILITY, "OS_PLATFORM");
  static final ResourceID    OS_VERSION = new ResourceID(FACILITY, "OS_VERSION");
  static final ResourceID    OS_VENDOR            = new ResourceID(FACILITY, "OS_VENDOR");
  static final ResourceID    ORACLE_HOME        = new ResourceID(FACILITY, "ORACLE_HOME");

  /**
   * DEFECTS stands alone between the HostTarget group and the time units. Its key matches its
   * name.
   */
  static final ResourceID DEFECTS    = new ResourceID(FACILITY, "DEFECTS");

  /**
   * Time units and relative dates
   */
  static final ResourceID MINUTE    = new ResourceID(FACILITY, "MINUTE");
  static final ResourceID MINUTES = new ResourceID(FACILITY, "MINUTES");
  static final ResourceID HOUR      = new ResourceID(FACILITY, "HOUR");
  static final ResourceID HOURS     = new ResourceID(FACILITY, "HOURS");
  static final ResourceID DAY       = new ResourceID(FACILITY, "DAY");
  static final ResourceID DAYS      = new ResourceID(FACILITY, "DAYS");
  static final ResourceID WEEK      = new ResourceID(FACILITY, "WEEK");
  static final ResourceID WEEKS     = new ResourceID(FACILITY, "WEEKS");
  static final ResourceID MONTH     = new ResourceID(FACILITY, "MONTH");
  static final ResourceID MONTHLY   = new ResourceID(FACILITY, "MONTHLY");
  static final ResourceID YEARS     = new ResourceID(FACILITY, "YEARS");

  /**
   * VAGUE_YEARS is its own key beside YEARS. It is picked by the caller; nothing here derives it
   * from YEARS.
   */
  static final ResourceID VAGUE_YEARS = new ResourceID(FACILITY, "VAGUE_YEARS");

  /**
   * TODAY, TOMORROW and YESTERDAY are whole-word keys, separate from the counted unit keys around
   * them.
   */
  static final ResourceID TODAY     = new ResourceID(FACILITY, "TODAY");
  static final ResourceID TOMORROW  = new ResourceID(FACILITY, "TOMORROW");
  static final ResourceID YESTERDAY = new ResourceID(FACILITY, "YESTERDAY");

  /**
   * The _AGO keys parallel the unit keys in singular and plural pairs, from MINUTE_AGO to
   * YEARS_AGO. Each pair is again two independent entries.
   */
  static final ResourceID MINUTE_AGO  = new ResourceID(FACILITY, "MINUTE_AGO");
  static final ResourceID MINUTES_AGO = new ResourceID(FACILITY, "MINUTES_AGO");
  static final ResourceID HOUR_AGO      = new ResourceID(FACILITY, "HOUR_AGO");
  static final ResourceID HOURS_AGO      = new ResourceID(FACILITY, "HOURS_AGO");
  static final ResourceID DAY_AGO       = new ResourceID(FACILITY, "DAY_AGO");
  static final ResourceID DAYS_AGO      = new ResourceID(FACILITY, "DAYS_AGO");
  static final ResourceID WEEK_AGO      = new ResourceID(FACILITY, "WEEK_AGO");
  static final ResourceID WEEKS_AGO     = new ResourceID(FACILITY, "WEEKS_AGO");
  static final ResourceID YEAR_AGO      = new ResourceID(FACILITY, "YEAR_AGO");
  static final ResourceID YEARS_AGO     = new ResourceID(FACILITY, "YEARS_AGO");

  /**
   * VAGUE_YEARS_AGO stands in the same relation to YEARS_AGO as VAGUE_YEARS does to YEARS: a
   * separate key chosen outside this interface.
   */
  static final ResourceID VAGUE_YEARS_AGO = new ResourceID(FACILITY, "VAGUE_YEARS_AGO");

  /**
   * NOT_SPECIFIED is a shared key with no group of its own. Any screen in the facility can refer
   * to it.
   */
  static final ResourceID NOT_SPECIFIED = new ResourceID(FACILITY, "NOT_SPECIFIED");

  /**
   * Used for File Comparison
   */

  static final ResourceID COLLECTION_TIME = new ResourceID(FACILITY, "COLLECTION_TIME");
  static final ResourceID COMPARE_DIFFERENCE = new ResourceID(FACILITY, "COMPARE_DIFFERENCE");
  static final ResourceID COMPARE_WHAT_DIFFERENT = new ResourceID(FACILITY, "COMPARE_WHAT_DIFFERENT");

  /**
   * Used for Comparison for CSV Prop file
   */
  static final ResourceID COMP_CSV_STATUS_ADDED = new ResourceID(FACILITY, "COMP_CSV_STATUS_ADDED");
  static final ResourceID COMP_CSV_STATUS_REMOVED = new ResourceID(FACILITY, "COMP_CSV_STATUS_REMOVED");
  static final ResourceID COMP_CSV_STATUS_SAME = new ResourceID(FACILITY, "COMP_CSV_STATUS_SAME");
  static final ResourceID COMP_CSV_STATUS_CHANGED = new ResourceID(FACILITY, "COMP_CSV_STATUS_CHANGED");

  /**
   * VALUE, CHANGE_DETECTED_ON, PREVIOUS_VALUE and NEW_VALUE are column-style labels. In the
   * NEW_VALUE line, the extra space after the equals sign has no effect.
   */
  static final ResourceID VALUE = new ResourceID(FACILITY, "VALUE");
  static final ResourceID CHANGE_DETECTED_ON = new ResourceID(FACILITY, "CHANGE_DETECTED_ON");
  static final ResourceID PREVIOUS_VALUE= new ResourceID(FACILITY, "PREVIOUS_VALUE");
  static final ResourceID NEW_VALUE     =  new ResourceID(FACILITY, "NEW_VALUE");

  /**
   * Used for Metric Table Configuration
   */
  static final ResourceID METRIC_TABLE_COMPARE_EMPTY = new ResourceID(FACILITY, "METRIC_TABLE_COMPARE_EMPTY");

  /**
   * SR details
   */
  static final ResourceID REQUEST_NUM_LABEL = new ResourceID(FACILITY, "REQUEST_NUM_LABEL");
  static final ResourceID FILED_BY_LABEL = new ResourceID(FACILITY, "FILED_BY_LABEL");
  /**
   * STATUS_LABEL and SEVERITY_LABEL are separate keys from STATUS and SEVERITY above. A change to
   * one entry leaves the other unchanged.
   */
  static final ResourceID STATUS_LABEL = new ResourceID(FACILITY, "STATUS_LABEL");
  static final ResourceID SEVERITY_LABEL = new ResourceID(FACILITY, "SEVERITY_LABEL");
  static final ResourceID SUPPORT_ID_LABEL = new ResourceID(FACILITY, "SUPPORT_ID_LABEL");
  static final ResourceID LAST_UPDATE_LABEL  = new ResourceID(FACILITY, "LAST_UPDATE_LABEL");

  /**
  * SR view info
  */
 static final ResourceID SR_VIEW_INFO_REGION_TITLE = new ResourceID(FACILITY, "SR_VIEW_INFO_REGION_TITLE");
 static final ResourceID PROBLEM_DESC_LABEL = new ResourceID(FACILITY, "PROBLEM_DESC_LABEL");

 /**
  * SR view history
  */
static final ResourceID SR_VIEW_HISTORY_REGION_TITLE = new ResourceID(FACILITY, "SR_VIEW_HISTORY_REGION_TITLE");

 /**
  * Oracle Support
  */
 static final ResourceID ORACLE_SUPPORT = new ResourceID(FACILITY, "ORACLE_SUPPORT");
 /**
  * BUG_NUMBER and BUG_TITLE are separate from BUG_REFERENCE in the first group.
  */
 static final ResourceID BUG_NUMBER = new ResourceID(FACILITY, "BUG_NUMBER");
 static final ResourceID BUG_TITLE = new ResourceID(FACILITY, "BUG_TITLE");

 /**
   * ADVISER
  */
 static final ResourceID HEALTH_CHECK         = new ResourceID(FACILITY, "HEALTH_CHECK");
 static final ResourceID RECOMMENDATION       = new ResourceID(FACILITY, "RECOMMENDATION");
 static final ResourceID PROBLEM_DETECTED     = new ResourceID(FACILITY, "PROBLEM_DETECTED");
 static final ResourceID LAST_EVALUATED       = new ResourceID(FACILITY, "LAST_EVALUATED");
 static final ResourceID TOTAL_SUPPRESSED_CHECKS       = new ResourceID(FACILITY, "TOTAL_SUPPRESSED_CHECKS");
 /**
  * Adding public here changes nothing, because every interface field is already public. The same
  * holds for each field marked public below, so those fields are reachable in exactly the same way
  * as the unmarked ones.
  */
 public static final ResourceID TOTAL_PATCHES       = new ResourceID(FACILITY, "TOTAL_PATCHES");
 static final ResourceID TARGETS              = new ResourceID(FACILITY, "TARGETS");
 static final ResourceID CATEGORY             = new ResourceID(FACILITY, "CATEGORY");
 static final ResourceID TASK_INTENT          = new ResourceID(FACILITY, "TASK_INTENT");
 /**
  * DURATION_SUPPRESSED sits beside TOTAL_SUPPRESSED_CHECKS. Both are plain keys, and nothing here
  * computes a count or a duration.
  */
 static final ResourceID DURATION_SUPPRESSED   = new ResourceID(FACILITY, "DURATION_SUPPRESSED");



 /* Resources used in Deployment plan pages */
 static final ResourceID TARGET = new ResourceID(FACILITY, "TARGET");
 static final ResourceID DEPLOY = new ResourceID(FACILITY, "DEPLOY");
 static final ResourceID DEPLOYMENT_DATE = new ResourceID(FACILITY, "DEPLOYMENT_DATE");
 /**
  * The PLAN_TYPE keys cover patch, upgrade and install. Patch and upgrade each have an extra
  * _TEMPLATE form, which is a separate key of its own.
  */
 static final ResourceID PLAN_TYPE_PATCH = new ResourceID(FACILITY, "PLAN_TYPE_PATCH");
 static final ResourceID PLAN_TYPE_UPGRADE = new ResourceID(FACILITY, "PLAN_TYPE_UPGRADE");
 static final ResourceID PLAN_TYPE_INSTALL = new ResourceID(FACILITY, "PLAN_TYPE_INSTALL");
 static final ResourceID PLAN_TYPE_PATCH_TEMPLATE = new ResourceID(FACILITY, "PLAN_TYPE_PATCH_TEMPLATE");
 public static final ResourceID PLAN_TYPE_UPGRADE_TEMPLATE = new ResourceID(FACILITY, "PLAN_TYPE_UPGRADE_TEMPLATE");


 /* Resources used in Patch List page of plans */
 static final ResourceID PATCH = new ResourceID(FACILITY, "PATCH");
 /**
  * PATCH_NAME and the other public fields in this group keep the same modifiers as every other
  * field. Public here only makes explicit what an interface already implies.
  */
 public static final ResourceID PATCH_NAME = new ResourceID(FACILITY, "PATCH_NAME");
 static final ResourceID CLASSIFICATION = new ResourceID(FACILITY, "CLASSIFICATION");
 static final ResourceID RELEASE_DATE_LABEL = new ResourceID(FACILITY, "RELEASE_DATE_LABEL");
 static final ResourceID CLASSIFICATION_LABEL = new ResourceID(FACILITY, "CLASSIFICATION_LABEL");
 static final ResourceID PRODUCT_FAMILY_LABEL = new ResourceID(FACILITY, "PRODUCT_FAMILY_LABEL");
 static final ResourceID RELEASE_LABEL = new ResourceID(FACILITY, "RELEASE_LABEL");
 static final ResourceID LANGUAGE_LABEL = new ResourceID(FACILITY, "LANGUAGE_LABEL");
 /**
  * PLATFORM_LANGUAGE_COLUMN_LABEL is one key, distinct from both PLATFORM_LABEL and
  * LANGUAGE_LABEL.
  */
 public static final ResourceID PLATFORM_LANGUAGE_COLUMN_LABEL = new ResourceID(FACILITY, "PLATFORM_LANGUAGE_COLUMN_LABEL");
 static final ResourceID COMPATIBLE_WITH = new ResourceID(FACILITY, "COMPATIBLE_WITH");
 public static final ResourceID PATCH_FILTER_TYPE_VERSION = new ResourceID(FACILITY, "PATCH_FILTER_TYPE_VERSION");
 public static final ResourceID PREREQ_PATCHES_COLUMN_LABEL = new ResourceID(FACILITY, "PREREQ_PATCHES_COLUMN_LABEL");
 static final ResourceID PATCH_RECOMMENDATION_TYPE = new ResourceID(FACILITY, "PATCH_RECOMMENDATION_TYPE");
 static final ResourceID UPDATED = new ResourceID(FACILITY, "UPDATED");
 public static final ResourceID SIZE_COLUMN_LABEL = new ResourceID(FACILITY, "SIZE_COLUMN_LABEL");
 static final ResourceID PATCH_TYPE = new ResourceID(FACILITY, "PATCH_TYPE");
 static final ResourceID IN_PLAN_LABEL = new ResourceID(FACILITY, "IN_PLAN_LABEL");
 /**
  * REQUEST_ID and PATCH_ID carry keys identical to their names, like most fields of this group.
  */
 static final ResourceID REQUEST_ID = new ResourceID(FACILITY, "REQUEST_ID");
 static final ResourceID PATCH_ID = new ResourceID(FACILITY, "PATCH_ID");
 static final ResourceID MERGE_REQUESTED_LABEL = new ResourceID(FACILITY, "MERGE_REQUESTED_LABEL");
 static final ResourceID PLAN_REASON_LABEL = new ResourceID(FACILITY, "PLAN_REASON_LABEL");
 static final ResourceID PLAN_INSTALL_ORDER_LABEL = new ResourceID(FACILITY, "PLAN_INSTALL_ORDER_LABEL");
 static final ResourceID PLAN_CREATED_BY_NA = new ResourceID(FACILITY, "PLAN_CREATED_BY_NA");
 public static final ResourceID ASSOCIATED_PLANS = new ResourceID(FACILITY, "ASSOCIATED_PLANS");

 /**
  * The PATCH_CLASS_TYPES group has five keys and the PATCH_RECOM_TYPE group below has three. Each
  * lists the values a classification or recommendation type can be shown as.
  */
 static final ResourceID PATCH_CLASS_TYPES_GENERAL = new ResourceID(FACILITY, "PATCH_CLASS_TYPES_GENERAL");
 static final ResourceID PATCH_CLASS_TYPES_SECURITY = new ResourceID(FACILITY, "PATCH_CLASS_TYPES_SECURITY");
 static final ResourceID PATCH_CLASS_TYPES_RECOMMENDED = new ResourceID(FACILITY, "PATCH_CLASS_TYPES_RECOMMENDED");
 static final ResourceID PATCH_CLASS_TYPES_CRITICAL = new ResourceID(FACILITY, "PATCH_CLASS_TYPES_CRITICAL");
 static final ResourceID PATCH_CLASS_TYPES_LEGISLATIVE = new ResourceID(FACILITY, "PATCH_CLASS_TYPES_LEGISLATIVE");

 static final ResourceID PATCH_RECOM_TYPE_OPTIONAL = new ResourceID(FACILITY, "PATCH_RECOM_TYPE_OPTIONAL");
 static final ResourceID PATCH_RECOM_TYPE_MANDATORY = new ResourceID(FACILITY, "PATCH_RECOM_TYPE_MANDATORY");
 static final ResourceID PATCH_RECOM_TYPE_CERTIFICATION = new ResourceID(FACILITY, "PATCH_RECOM_TYPE_CERTIFICATION");
 /**
  * PATCH_VALIDATION_STATUS is the heading key. The three keys after it name the conflict-free,
  * partially conflict-free and not-validated states.
  */
 public static final ResourceID PATCH_VALIDATION_STATUS = new ResourceID(FACILITY, "PATCH_VALIDATION_STATUS");
 static final ResourceID PATCH_VALIDATION_STATUS_CONFLICT_FREE = new ResourceID(FACILITY, "PATCH_VALIDATION_STATUS_CONFLICT_FREE");
 static final ResourceID PATCH_VALIDATION_STATUS_PARTIALLY_CONFLICT_FREE = new ResourceID(FACILITY, "PATCH_VALIDATION_STATUS_PARTIALLY_CONFLICT_FREE");
 static final ResourceID PATCH_VALIDATION_STATUS_NOT_VALIDATED = new ResourceID(FACILITY, "PATCH_VALIDATION_STATUS_NOT_VALIDATED");

 /**
  * PATCH_ISSUE is the heading key. The nine PATCH_ISSUE_ keys after it name the individual issue
  * kinds.
  */
 static final ResourceID PATCH_ISSUE = new ResourceID(FACILITY, "PATCH_ISSUE");
 static final ResourceID PATCH_ISSUE_UNKNOWN = new ResourceID(FACILITY, "PATCH_ISSUE_UNKNOWN");
 static final ResourceID PATCH_ISSUE_RECOMMENDED = new ResourceID(FACILITY, "PATCH_ISSUE_RECOMMENDED");
 static final ResourceID PATCH_ISSUE_SEARCH = new ResourceID(FACILITY, "PATCH_ISSUE_SEARCH");
 static final ResourceID PATCH_ISSUE_MERGED_PATCH = new ResourceID(FACILITY, "PATCH_ISSUE_MERGED_PATCH");
 static final ResourceID PATCH_ISSUE_BACKPORT_PATCH = new ResourceID(FACILITY, "PATCH_ISSUE_BACKPORT_PATCH");
 static final ResourceID PATCH_ISSUE_REAPPLY_PATCH = new ResourceID(FACILITY, "PATCH_ISSUE_REAPPLY_PATCH");
 static final ResourceID PATCH_ISSUE_REQUIRED = new ResourceID(FACILITY, "PATCH_ISSUE_REQUIRED");
 static final ResourceID PATCH_ISSUE_FROM_PLAN = new ResourceID(FACILITY, "PATCH_ISSUE_FROM_PLAN");
 static final ResourceID PATCH_ISSUE_FROM_TEMPLATE = new ResourceID(FACILITY, "PATCH_ISSUE_FROM_TEMPLATE");

 /* Patch-Removed plan patches table labels */
 static final ResourceID PLAN_REMOVED_DATE_LABEL = new ResourceID(FACILITY, "PLAN_REMOVED_DATE_LABEL");
 /**
  * REMOVAL_REASON is the heading key for the two PATCH_REMOVAL_ values that follow.
  */
 public static final ResourceID REMOVAL_REASON = new ResourceID(FACILITY, "REMOVAL_REASON");
 static final ResourceID PATCH_REMOVAL_MANUALLY_REMOVED = new ResourceID(FACILITY, "PATCH_REMOVAL_MANUALLY_REMOVED");
 static final ResourceID PATCH_REMOVAL_NO_LONGER_VALID = new ResourceID(FACILITY, "PATCH_REMOVAL_NO_LONGER_VALID");

 /* Patch plan list page status */
 public static final ResourceID PLAN_LIST_STATUS_NEVER = new ResourceID(FACILITY, "PLAN_LIST_STATUS_NEVER");
 public static final ResourceID PLAN_LIST_STATUS_NEEDSVALIDATION = new ResourceID(FACILITY, "PLAN_LIST_STATUS_NEEDSVALIDATION");
 static final ResourceID PLAN_LIST_STATUS_INPROGRESS = new ResourceID(FACILITY, "PLAN_LIST_STATUS_INPROGRESS");
 static final ResourceID PLAN_LIST_STATUS_CLEAN = new ResourceID(FACILITY, "PLAN_LIST_STATUS_CLEAN");
 static final ResourceID PLAN_LIST_STATUS_CONFLICTS = new ResourceID(FACILITY, "PLAN_LIST_STATUS_CONFLICTS");
 static final ResourceID PLAN_LIST_STATUS_ERRORS = new ResourceID(FACILITY, "PLAN_LIST_STATUS_ERRORS");
 public static final ResourceID PLAN_LIST_STATUS_TERMINATED = new ResourceID(FACILITY, "PLAN_LIST_STATUS_TERMINATED");
 public static final ResourceID PLAN_LIST_STATUS_NOT_APPLICABLE = new ResourceID(FACILITY, "PLAN_LIST_STATUS_NOT_APPLICABLE");
 static final ResourceID PLAN_LIST_STATUS_PRE_DEPLOY_INPROGRESS = new ResourceID(FACILITY, "PLAN_LIST_STATUS_PRE_DEPLOY_INPROGRESS");
 static final ResourceID PLAN_LIST_STATUS_PRE_DEPLOY_SUCCESS = new ResourceID(FACILITY, "PLAN_LIST_STATUS_PRE_DEPLOY_SUCCESS");
 static final ResourceID PLAN_LIST_STATUS_PRE_DEPLOY_FAILED = new ResourceID(FACILITY, "PLAN_LIST_STATUS_PRE_DEPLOY_FAILED");
 static final ResourceID PLAN_LIST_STATUS_PRE_DEPLOY_ERRORS = new ResourceID(FACILITY, "PLAN_LIST_STATUS_PRE_DEPLOY_ERRORS");
 static final ResourceID PLAN_LIST_STATUS_DEPLOY_INPROGRESS = new ResourceID(FACILITY, "PLAN_LIST_STATUS_DEPLOY_INPROGRESS");
 static final ResourceID PLAN_LIST_STATUS_DEPLOY_SUCCESS = new ResourceID(FACILITY, "PLAN_LIST_STATUS_DEPLOY_SUCCESS");
 static final ResourceID PLAN_LIST_STATUS_DEPLOY_FAILED = new ResourceID(FACILITY, "PLAN_LIST_STATUS_DEPLOY_FAILED");
 static final ResourceID PLAN_LIST_STATUS_DEPLOY_ERRORS = new ResourceID(FACILITY, "PLAN_LIST_STATUS_DEPLOY_ERRORS");

 /**
  * PERMISSION heads the two PLAN_PRIV keys, one for full access and one for view access.
  */
 public static final ResourceID PERMISSION = new ResourceID(FACILITY, "PERMISSION");
 public static final ResourceID PLAN_PRIV_FULL= new ResourceID(FACILITY, "PLAN_PRIV_FULL");
 public static final ResourceID PLAN_PRIV_VIEW= new ResourceID(FACILITY, "PLAN_PRIV_VIEW");
 /**
  * DEPLOYABLE carries PLAN_DEPLOYABLE. The PLAN_ prefix is in the key but not in the field name.
  */
 static final ResourceID DEPLOYABLE = new ResourceID(FACILITY, "PLAN_DEPLOYABLE");

 static final ResourceID PLAN_INSTALL_AFTER_STEP = new ResourceID(FACILITY, "PLAN_INSTALL_AFTER_STEP");

 /*Replacement request status*/
 public static final ResourceID REPLACEMENT_REQUEST_STATUS_PENDING = new ResourceID(FACILITY, "REPLACEMENT_REQUEST_STATUS_PENDING");
 public static final ResourceID REPLACEMENT_REQUEST_STATUS_COMPLETED = new ResourceID(FACILITY, "REPLACEMENT_REQUEST_STATUS_COMPLETED");
 public static final ResourceID REPLACEMENT_REQUEST_STATUS_ERROR = new ResourceID(FACILITY, "REPLACEMENT_REQUEST_STATUS_ERROR");
 public static final ResourceID REPLACEMENT_REQUEST_STATUS_REJECTED = new ResourceID(FACILITY, "REPLACEMENT_REQUEST_STATUS_REJECTED");


 /* Account Lifecycle */
 public static final ResourceID ORACLE_DATABASE = new ResourceID(FACILITY, "ORACLE_DATABASE");
 public static final ResourceID ORACLE_IAS = new ResourceID(FACILITY, "ORACLE_IAS");
 public static final ResourceID ORACLE_EBIZ = new ResourceID(FACILITY, "ORACLE_EBIZ");
 public static final ResourceID HOST_DETAILS = new ResourceID(FACILITY, "HOST_DETAILS");
 public static final ResourceID ORACLE_DB_DETAILS = new ResourceID(FACILITY, "ORACLE_DB_DETAILS");
 public static final ResourceID ORACLE_IAS_DETAILS = new ResourceID(FACILITY, "ORACLE_IAS_DETAILS");
 public static final ResourceID EBIZ_DETAILS = new ResourceID(FACILITY, "EBIZ_DETAILS");
 public static final ResourceID MGMT_SOFTWARE = new ResourceID(FACILITY, "MGMT_SOFTWARE");
 public static final ResourceID MGMT_SOFTWARE_DETAILS = new ResourceID(FACILITY, "MGMT_SOFTWARE_DETAILS");

 /* Yes / No labels */
  static final ResourceID YES = new ResourceID(FACILITY, "YES");
  static final ResourceID NO = new ResourceID(FACILITY, "NO");

  /*  Label used to show contacts details */
  public static final ResourceID CONTACT = new ResourceID(FACILITY, "CONTACT");
  public static final ResourceID HISTORY = new ResourceID(FACILITY, "HISTORY");
   /* Contact information page */
   public static final ResourceID SR_PHONE_NUMBER= new ResourceID(FACILITY, "SR_PHONE_NUMBER");
   static final ResourceID PROBLEM_TITLE= new ResourceID(FACILITY, "PROBLEM_TITLE");
   /**
    * EMAIL_ADDRESS_2 is a key of its own. Its numeric suffix is part of the key string.
    */
   static final ResourceID EMAIL_ADDRESS_2= new ResourceID(FACILITY, "EMAIL_ADDRESS_2");
   static final ResourceID CREATIONDATE= new ResourceID(FACILITY, "CREATIONDATE");
   static final ResourceID SUPPORT_IDENTIFIER= new ResourceID(FACILITY, "SUPPORT_IDENTIFIER");

   /*
    ** On Demand error messages.
    */
  static final ResourceID OD_AA_MSG_ERROR_20010= new ResourceID(FACILITY, "OD_AA_MSG_ERROR_20010");
  static final ResourceID OD_AA_MSG_ERROR_20011= new ResourceID(FACILITY, "OD_AA_MSG_ERROR_20011");
  static final ResourceID OD_AA_MSG_ERROR_20012= new ResourceID(FACILITY, "OD_AA_MSG_ERROR_20012");
  static final ResourceID OD_AA_MSG_ERROR_20015= new ResourceID(FACILITY, "OD_AA_MSG_ERROR_20015");
  static final ResourceID OD_AA_MSG_ERROR_20020_ADD= new ResourceID(FACILITY, "OD_AA_MSG_ERROR_20020_ADD");
  static final ResourceID OD_AA_MSG_ERROR_20020_REMOVE= new ResourceID(FACILITY, "OD_AA_MSG_ERROR_20020_REMOVE");
  static final ResourceID OD_AA_MSG_ERROR_20022= new ResourceID(FACILITY, "OD_AA_MSG_ERROR_20022");
  static final ResourceID OD_AA_MSG_ERROR_20023= new ResourceID(FACILITY, "OD_AA_MSG_ERROR_20023");
  static final ResourceID OD_AA_MSG_ERROR_20024= new ResourceID(FACILITY, "OD_AA_MSG_ERROR_20024");
  static final ResourceID OD_AA_MSG_ERROR_20030= new ResourceID(FACILITY, "OD_AA_MSG_ERROR_20030");
  static final ResourceID OD_AA_MSG_ERROR_20035= new ResourceID(FACILITY, "OD_AA_MSG_ERROR_20035");
  static final ResourceID OD_AA_MSG_ERROR_20040= new ResourceID(FACILITY, "OD_AA_MSG_ERROR_20040");
  static final ResourceID OD_AA_MSG_ERROR_20045= new ResourceID(FACILITY, "OD_AA_MSG_ERROR_20045");

}
