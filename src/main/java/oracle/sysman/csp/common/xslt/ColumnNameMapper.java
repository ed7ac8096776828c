/*
 * Translates composite keys, each a region prefix, an underscore and a column or value word, into
 * message key names by looking them up in one static HashMap. The static initializer fills that
 * map once, when the class is initialized. After that, mapName is the only member that reads it:
 * it returns the mapped name, or the key itself when there is no entry. Values come from getName()
 * on constants of CSPAppMsgID, onDemandMsgID and AssetMsgID, or from a few string literals.
 * Because put replaces the value of a key already present, the order of the put calls decides the
 * result for any key written more than once.
 */
package oracle.sysman.csp.common.xslt;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.csp.resources.AssetMsgID;
import oracle.sysman.csp.resources.CSPAppMsgID;
import oracle.sysman.csp.resources.onDemandMsgID;

/**
 * Callers reach the table only through the static mapName method. The class keeps no per-instance
 * state, so creating an instance gives access to nothing extra.
 */
public class ColumnNameMapper
{
  /**
   * Raw-typed map from key string to message key name, shared by every caller. Only the static
   * initializer below writes to it, and that initializer runs to completion during class
   * initialization, before mapName's body can run. As a result, later readers on any thread see
   * the full table without locking. Code that wrote to it after initialization would need its own
   * synchronization, because HashMap does not coordinate concurrent writers.
   */
  private static final Map columnNamesMap = new HashMap();
  

  /**
   * Looks the key up and falls back to the key itself. For any non-null input the result is
   * therefore non-null. Example: "SrRegion_status" finds its entry and returns
   * CSPAppMsgID.STATUS.getName(), while "SrRegion_notListed" finds nothing and comes back
   * unchanged. Matching is exact and case-sensitive, since String equals and hashCode decide
   * HashMap lookups.
   */
  @SuppressWarnings("unchecked")
  public static String mapName(String columnName)
  {    
    // HashMap accepts a null key, but every key put below is a non-null literal. So get(null)
    // yields null here, and mapName(null) returns its own null argument.
    String mappedName = (String) columnNamesMap.get(columnName);
    // A null from get covers both an absent key and an entry whose stored value is null. In either
    // case the caller receives the original key text rather than null.
    if (mappedName == null)
      mappedName = columnName;
    
    return mappedName;
  }

  /**
   * Runs once, when the class is initialized, so every getName() call below is evaluated a single
   * time and not per lookup. If any of those calls throws, initialization fails with
   * ExceptionInInitializerError, and later uses of the class fail with NoClassDefFoundError.
   * Distinct keys do not affect each other, so the order of the puts matters only where a key
   * repeats; there the last put wins.
   */
  static
  {
    
    // OSC SR View 
    columnNamesMap.put("SrRegion_pageTitle",           "REGION_TITLE_SERVICE_REQUESTS");
    // Like the title entry above, this one stores a string literal. mapName returns exactly
    // "REGION_TITLE_SYSTEM_DETAILS", with no call into any message class.
    columnNamesMap.put("ConfigDetailsRegion_pageTitle","REGION_TITLE_SYSTEM_DETAILS");
    // Unlike the two literal titles above, this title's value is produced by getName() on a
    // CSPAppMsgID constant at initialization time.
    columnNamesMap.put("InvReports_pageTitle",         CSPAppMsgID.REPORT_TITLE_INVREPORT.getName());

    // These five keys and the five _details keys below receive literal values here, but each one
    // is put again in the inventory block further down. Since put replaces, mapName returns the
    // later value. Moving this group below that block would change the result for all ten keys.
    columnNamesMap.put("InvReports_host",            "REGION_TITLE_HOST");
    columnNamesMap.put("InvReports_oracle_database", "REGION_TITLE_DATABASES");
    columnNamesMap.put("InvReports_oracle_ias",      "REGION_TITLE_APP_SERVER");
    columnNamesMap.put("InvReports_ebiz",            "REGION_TITLE_APPLICATIONS");
    columnNamesMap.put("InvReports_mgmt_software",   "REGION_TITLE_MGMT_SOFTWARE");

    // Each _details key relates to its base key above only by suffix. The map treats them as
    // unrelated strings, so each needs its own entry.
    columnNamesMap.put("InvReports_mgmt_software_details", "REGION_TITLE_MGMT_SOFTWARE_DETAILS");
    columnNamesMap.put("InvReports_host_details",          "REGION_TITLE_HOST_DETAILS");
    columnNamesMap.put("InvReports_oracle_database_details",  "REGION_TITLE_DB_DETAILS");
    columnNamesMap.put("InvReports_oracle_ias_details",   "REGION_TITLE_APP_SERVER_DETAILS");
    columnNamesMap.put("InvReports_ebiz_details",   "REGION_TITLE_APPLICATION_DETAILS");

    // Values can be shared across regions: this host column and HCRegion_host_name both resolve to
    // CSPAppMsgID.HOST.getName(). Changing that constant's text changes the result for both keys.
    columnNamesMap.put("UnAssociatedCollectorsRegion_hostName",  CSPAppMsgID.HOST.getName());
    columnNamesMap.put("UnAssociatedCollectorsRegion_translatedHome",  CSPAppMsgID.HOME.getName());    
    // The only entry of this region with a literal value, so its result does not depend on any
    // message class.
    columnNamesMap.put("UnAssociatedCollectorsRegion_selectedSupportId", "CHOOSE_IDENTIFIER");
    
    // A column of this region with no entry here is passed through by mapName as its raw key,
    // prefix included. A new column therefore needs its own put to get a message name.
    columnNamesMap.put("SrRegion_problemStatement",    CSPAppMsgID.PROBLEM.getName());
    columnNamesMap.put("SrRegion_num",                 CSPAppMsgID.SR_NUMBER.getName());
    columnNamesMap.put("SrRegion_product",             CSPAppMsgID.PRODUCT_LABEL.getName());
    columnNamesMap.put("SrRegion_productVersion",      CSPAppMsgID.PRODUCT_VERSION_LABEL.getName());
    columnNamesMap.put("SrRegion_platform",            CSPAppMsgID.PLATFORM_LABEL.getName());
    columnNamesMap.put("SrRegion_severity",            CSPAppMsgID.SEVERITY.getName());
    columnNamesMap.put("SrRegion_createdByName",       CSPAppMsgID.SR_CREATED_BY_LABEL.getName());
    columnNamesMap.put("SrRegion_currentContactName",  CSPAppMsgID.SR_CONTACT_LABEL.getName());
    columnNamesMap.put("SrRegion_serviceRequestType",  CSPAppMsgID.SR_SERVICE_REQUEST_TYPE.getName());
    columnNamesMap.put("SrRegion_status",              CSPAppMsgID.STATUS.getName());
    // The key carries the column word exactly as stored, suffix and all. A lookup of
    // "SrRegion_createdBy" would miss and return that key unchanged.
    columnNamesMap.put("SrRegion_createdByMilli",      CSPAppMsgID.OPENED_LABEL.getName());
    // This key contains a space, so a lookup matches only when the caller passes the same space.
    // "SrRegion_lastUpdated", the spelling other regions use, has no entry and would be passed
    // through.
    columnNamesMap.put("SrRegion_last updated",        CSPAppMsgID.LAST_UPDATED.getName());
    columnNamesMap.put("SrRegion_bugRef",              CSPAppMsgID.BUG_REFERENCE.getName());
    columnNamesMap.put("SrRegion_srRef",               CSPAppMsgID.SR_REFERENCE.getName());
    columnNamesMap.put("SrRegion_defects",             CSPAppMsgID.DEFECTS.getName());
    columnNamesMap.put("SrRegion_country",             CSPAppMsgID.COUNTRY.getName());
    columnNamesMap.put("SrRegion_supportId",           CSPAppMsgID.SUPPORT_ID_LABEL.getName());
    // Column word and message need not match: customerName resolves to ACCOUNT. When changing
    // displayed text, edit the value side, not the key.
    columnNamesMap.put("SrRegion_customerName",        CSPAppMsgID.ACCOUNT.getName());
    columnNamesMap.put("SrRegion_migratedSR",          CSPAppMsgID.MIGRATED_SR.getName());
    columnNamesMap.put("SrRegion_customerRefNumber",        CSPAppMsgID.CUSTOMER_REF_NUMBER.getName());
    columnNamesMap.put("SrRegion_serialNumber",        CSPAppMsgID.SERIAL_NUMBER.getName());
    columnNamesMap.put("SrRegion_hwHostName",        CSPAppMsgID.ASSET_HOSTNAME.getName());
    columnNamesMap.put("SrRegion_source",        CSPAppMsgID.SOURCE.getName());
    columnNamesMap.put("SrRegion_esclStatus",        CSPAppMsgID.ESCALATED_LEVEL_LABEL.getName());
    columnNamesMap.put("SrRegion_rfcList",        CSPAppMsgID.RFC_LIST.getName());
        
    // OSC Bug View 
    columnNamesMap.put("BugRegion_bugNumber",          CSPAppMsgID.BUG_NUMBER.getName());
    // Shares the SR_NUMBER message with SrRegion_num, so different column words in different
    // regions can end in one message name.
    columnNamesMap.put("BugRegion_srNumber",           CSPAppMsgID.SR_NUMBER.getName());
    columnNamesMap.put("BugRegion_problemStatement",   CSPAppMsgID.PROBLEM.getName());
    columnNamesMap.put("BugRegion_lastUpdated",        CSPAppMsgID.LAST_UPDATED.getName());
    columnNamesMap.put("BugRegion_productName",        CSPAppMsgID.PRODUCT_LABEL.getName());
    // The region prefix is part of every key because one column word can map differently per
    // region. BugRegion_productVersion resolves to RELEASE, while SrRegion_productVersion resolves
    // to PRODUCT_VERSION_LABEL.
    columnNamesMap.put("BugRegion_productVersion",     CSPAppMsgID.RELEASE.getName());
    columnNamesMap.put("BugRegion_severity",           CSPAppMsgID.SEVERITY.getName());
    columnNamesMap.put("BugRegion_status",             CSPAppMsgID.STATUS.getName());

    // OSC Config View 
    columnNamesMap.put("ConfigRegion_name",            CSPAppMsgID.NAME.getName());
    columnNamesMap.put("ConfigRegion_description",     CSPAppMsgID.DESCRIPTION.getName());
    columnNamesMap.put("ConfigRegion_favorite",        CSPAppMsgID.FAVORITE.getName());
    // lastUpdated resolves to LAST_COLLECTED here, not to LAST_UPDATED as in BugRegion. The same
    // column word gives different text depending on the prefix.
    columnNamesMap.put("ConfigRegion_lastUpdated",     CSPAppMsgID.LAST_COLLECTED.getName());
    columnNamesMap.put("ConfigRegion_type",            CSPAppMsgID.TYPE.getName());
    // type and display_type both resolve to TYPE, so either column name yields the same message
    // name.
    columnNamesMap.put("ConfigRegion_display_type",    CSPAppMsgID.TYPE.getName());
    columnNamesMap.put("ConfigRegion_classification",  CSPAppMsgID.LIFECYCLE.getName());
    columnNamesMap.put("ConfigRegion_critical",        CSPAppMsgID.CRITICAL_ISSUES.getName());
    columnNamesMap.put("ConfigRegion_warning",         CSPAppMsgID.WARNING.getName());
    columnNamesMap.put("ConfigRegion_informational",   CSPAppMsgID.INFORMATIONAL.getName());
    columnNamesMap.put("ConfigRegion_org_name",        CSPAppMsgID.ORGANIZATION.getName());
    columnNamesMap.put("ConfigRegion_cc",              CSPAppMsgID.COUNTRY_CODE.getName());
    // This key's column part is upper-case. Because lookups are case-sensitive, the lower-case
    // form of that column finds no entry under this prefix and is returned unchanged.
    columnNamesMap.put("ConfigRegion_ORACLE_HOME",     CSPAppMsgID.HOME.getName());
    // This list region sends its location column to HOME_LOCATION and its name column to HOME.
    // That keeps the two apart, although most regions send their home column to HOME.
    columnNamesMap.put("OracleHomeListRegion_oracle_home",   CSPAppMsgID.HOME_LOCATION.getName());
    columnNamesMap.put("OracleHomeListRegion_home_name",   CSPAppMsgID.HOME.getName()); 
    columnNamesMap.put("ConfigRegion_csi",             CSPAppMsgID.SUPPORT_ID_LABEL.getName());
    columnNamesMap.put("ConfigRegion_dataSource",      CSPAppMsgID.DATA_SOURCE.getName());

    // OSC Health Check report view
    columnNamesMap.put("HCRegion_finding",                  CSPAppMsgID.HEALTH_CHECK.getName());
    // Three column words of this region all resolve to HEALTH_CHECK. The map allows many keys per
    // value but has no reverse lookup, so a message name cannot tell which column produced it.
    columnNamesMap.put("HCRegion_health_check_name",                  CSPAppMsgID.HEALTH_CHECK.getName());
    columnNamesMap.put("HCRegion_hc_identifier",            CSPAppMsgID.HEALTH_CHECK.getName());
    columnNamesMap.put("HCRegion_severity",                 CSPAppMsgID.SEVERITY.getName());
    // category resolves to TASK_INTENT, the same message the two suppression regions below use for
    // their category_dname columns.
    columnNamesMap.put("HCRegion_category",                 CSPAppMsgID.TASK_INTENT.getName());
    columnNamesMap.put("HCRegion_classification",           CSPAppMsgID.LIFECYCLE.getName());
    columnNamesMap.put("HCRegion_agent_target_name",           CSPAppMsgID.TARGET.getName());
    columnNamesMap.put("HCRegion_target_type",              CSPAppMsgID.TYPE.getName());
    columnNamesMap.put("HCRegion_host_name",                CSPAppMsgID.HOST.getName());
    columnNamesMap.put("HCRegion_product_name",             CSPAppMsgID.PRODUCT_LABEL.getName());
    columnNamesMap.put("HCRegion_oracle_home",              CSPAppMsgID.HOME.getName());
    columnNamesMap.put("HCRegion_recommendation",           CSPAppMsgID.RECOMMENDATION.getName());
    // Columns whose names end in _ms are translated by name only; mapName never sees or converts
    // any column data.
    columnNamesMap.put("HCRegion_first_violation_date_ms",  CSPAppMsgID.PROBLEM_DETECTED.getName());
    // The three suppression regions below repeat most columns under their own prefixes. Adding a
    // column to them needs a separate put for each prefix that shows it.
    columnNamesMap.put("HCSuppTargetsRegion_target_name",   CSPAppMsgID.TARGET.getName());
    columnNamesMap.put("HCSuppTargetsRegion_display_target_type",  CSPAppMsgID.TYPE.getName());
    columnNamesMap.put("HCSuppTargetsRegion_host_name",     CSPAppMsgID.HOST.getName());
    columnNamesMap.put("HCSuppTargetsRegion_oracle_home",   CSPAppMsgID.HOME.getName());
    // issue_count resolves to TOTAL_SUPPRESSED_CHECKS here but to TARGETS in the findings region
    // below, so the message follows the region, not the column word.
    columnNamesMap.put("HCSuppTargetsRegion_issue_count",   CSPAppMsgID.TOTAL_SUPPRESSED_CHECKS.getName());
    columnNamesMap.put("HCSuppTargetsRegion_date_suppressed_ms",  CSPAppMsgID.DURATION_SUPPRESSED.getName());
    columnNamesMap.put("HCSuppFindingsRegion_finding",      CSPAppMsgID.HEALTH_CHECK.getName());
    columnNamesMap.put("HCSuppFindingsRegion_display_target_type",  CSPAppMsgID.TYPE.getName());
    columnNamesMap.put("HCSuppFindingsRegion_category_dname",       CSPAppMsgID.TASK_INTENT.getName());
    columnNamesMap.put("HCSuppFindingsRegion_violation_level",      CSPAppMsgID.SEVERITY.getName());
    columnNamesMap.put("HCSuppFindingsRegion_issue_count",          CSPAppMsgID.TARGETS.getName());
    columnNamesMap.put("HCSuppFindingsRegion_date_suppressed_ms",   CSPAppMsgID.DURATION_SUPPRESSED.getName());
    columnNamesMap.put("HCSuppInstancesRegion_finding",      CSPAppMsgID.HEALTH_CHECK.getName());
    columnNamesMap.put("HCSuppInstancesRegion_target_name",  CSPAppMsgID.TARGET.getName());
    columnNamesMap.put("HCSuppInstancesRegion_display_target_type",  CSPAppMsgID.TYPE.getName());
    columnNamesMap.put("HCSuppInstancesRegion_host_name",   CSPAppMsgID.HOST.getName());
    columnNamesMap.put("HCSuppInstancesRegion_oracle_home", CSPAppMsgID.HOME.getName());
    columnNamesMap.put("HCSuppInstancesRegion_category_dname",     CSPAppMsgID.TASK_INTENT.getName());
    columnNamesMap.put("HCSuppInstancesRegion_violation_level",    CSPAppMsgID.SEVERITY.getName());
    columnNamesMap.put("HCSuppInstancesRegion_date_suppressed_ms", CSPAppMsgID.DURATION_SUPPRESSED.getName());
    
    //OSC Patch Advisor - Patch Search 
    columnNamesMap.put("PASearchRegion_id",       CSPAppMsgID.PATCH.getName());
    // The search region uses the short column words id and name where the recommendation region
    // below uses patch_id and patch_name. Both forms resolve to PATCH and PATCH_NAME.
    columnNamesMap.put("PASearchRegion_name",     CSPAppMsgID.PATCH_NAME.getName());
    columnNamesMap.put("PASearchRegion_abstract", CSPAppMsgID.DESCRIPTION.getName());
    columnNamesMap.put("PASearchRegion_classification", CSPAppMsgID.CLASSIFICATION_LABEL.getName());
    columnNamesMap.put("PASearchRegion_product",  CSPAppMsgID.PRODUCT_FAMILY_LABEL.getName());
    // product and product_cname both resolve to PRODUCT_FAMILY_LABEL, just as release and
    // release_cversion both resolve to RELEASE_LABEL. Either spelling of those columns gives the
    // same result.
    columnNamesMap.put("PASearchRegion_product_cname",  CSPAppMsgID.PRODUCT_FAMILY_LABEL.getName());
    columnNamesMap.put("PASearchRegion_release",  CSPAppMsgID.RELEASE_LABEL.getName());
    columnNamesMap.put("PASearchRegion_release_cversion", CSPAppMsgID.RELEASE_LABEL.getName());
    columnNamesMap.put("PASearchRegion_platform", CSPAppMsgID.PLATFORM_LANGUAGE_COLUMN_LABEL.getName());
    columnNamesMap.put("PASearchRegion_last_updated", CSPAppMsgID.UPDATED.getName());
    columnNamesMap.put("PASearchRegion_size",     CSPAppMsgID.SIZE_COLUMN_LABEL.getName());
    columnNamesMap.put("PASearchRegion_compatible_with", CSPAppMsgID.COMPATIBLE_WITH.getName());
    // incl_file resolves to PATCH_FILTER_TYPE_VERSION. The value comes entirely from the constant,
    // never from the column word.
    columnNamesMap.put("PASearchRegion_incl_file",  CSPAppMsgID.PATCH_FILTER_TYPE_VERSION.getName());
    columnNamesMap.put("PASearchRegion_has_prereqs", CSPAppMsgID.PREREQ_PATCHES_COLUMN_LABEL.getName());
    // yes and no are value words, not columns. A value joined to the prefix, as in
    // "PASearchRegion_yes", resolves through the same mapName call as a column would.
    columnNamesMap.put("PASearchRegion_yes",      CSPAppMsgID.YES.getName());
    columnNamesMap.put("PASearchRegion_no",       CSPAppMsgID.NO.getName());
    columnNamesMap.put("PASearchRegion_recommendationType", CSPAppMsgID.PATCH_RECOMMENDATION_TYPE.getName());
    // Classification values use three-part keys with the column word in the middle, such as
    // "PASearchRegion_classification_security". The map sees the whole string as one key and does
    // no splitting or fallback to shorter forms.
    columnNamesMap.put("PASearchRegion_classification_general",  CSPAppMsgID.PATCH_CLASS_TYPES_GENERAL.getName());
    columnNamesMap.put("PASearchRegion_classification_security", CSPAppMsgID.PATCH_CLASS_TYPES_SECURITY.getName());
    columnNamesMap.put("PASearchRegion_classification_recommended",  CSPAppMsgID.PATCH_CLASS_TYPES_RECOMMENDED.getName());
    columnNamesMap.put("PASearchRegion_classification_critical",  CSPAppMsgID.PATCH_CLASS_TYPES_CRITICAL.getName());
    columnNamesMap.put("PASearchRegion_classification_legislative",  CSPAppMsgID.PATCH_CLASS_TYPES_LEGISLATIVE.getName());
    // recommendationType values follow the same three-part form. A value word without its column
    // word, such as "PASearchRegion_optional", has no entry.
    columnNamesMap.put("PASearchRegion_recommendationType_optional",  CSPAppMsgID.PATCH_RECOM_TYPE_OPTIONAL.getName());
    columnNamesMap.put("PASearchRegion_recommendationType_mandatory",  CSPAppMsgID.PATCH_RECOM_TYPE_MANDATORY.getName());
    columnNamesMap.put("PASearchRegion_recommendationType_certification",  CSPAppMsgID.PATCH_RECOM_TYPE_CERTIFICATION.getName());
    
    //OSC Patch Advisor - Patch Recommendations
    columnNamesMap.put("PARegion_patch_id",       CSPAppMsgID.PATCH.getName());
    // This region repeats several search-region columns under its own prefix. Any column shown in
    // both regions needs an entry under each prefix.
    columnNamesMap.put("PARegion_patch_name",     CSPAppMsgID.PATCH_NAME.getName());
    columnNamesMap.put("PARegion_target_name",    CSPAppMsgID.TARGET.getName());
    columnNamesMap.put("PARegion_display_target_type",   CSPAppMsgID.TYPE.getName());
    columnNamesMap.put("PARegion_platform",       CSPAppMsgID.PLATFORM_LABEL.getName());
    columnNamesMap.put("PARegion_release",        CSPAppMsgID.RELEASE_LABEL.getName());
    columnNamesMap.put("PARegion_product",        CSPAppMsgID.PRODUCT_LABEL.getName());
    columnNamesMap.put("PARegion_host_name",      CSPAppMsgID.HOST.getName());
    columnNamesMap.put("PARegion_oracle_home",    CSPAppMsgID.HOME.getName());
    // classification resolves to CLASSIFICATION here, whereas the search region sends it to
    // CLASSIFICATION_LABEL.
    columnNamesMap.put("PARegion_classification", CSPAppMsgID.CLASSIFICATION.getName());
    columnNamesMap.put("PARegion_abstract",       CSPAppMsgID.DESCRIPTION.getName());
    columnNamesMap.put("PARegion_patch_type",     CSPAppMsgID.PATCH_TYPE.getName());
    columnNamesMap.put("PARegion_release_date_ms",  CSPAppMsgID.RELEASE_DATE_LABEL.getName());
    columnNamesMap.put("PARegion_first_violation_date_ms",  CSPAppMsgID.PROBLEM_DETECTED.getName());
    columnNamesMap.put("PARegion_last_evaluated_date_ms",  CSPAppMsgID.LAST_EVALUATED.getName());
    columnNamesMap.put("PARegion_has_prereqs",    CSPAppMsgID.PREREQ_PATCHES_COLUMN_LABEL.getName());
    // The yes and no keys below carry no column word, so one pair of entries serves the values of
    // every column of this region.
    columnNamesMap.put("PARegion_plan_exists",    CSPAppMsgID.IN_PLAN_LABEL.getName());
    columnNamesMap.put("PARegion_yes",            CSPAppMsgID.YES.getName());
    columnNamesMap.put("PARegion_no",             CSPAppMsgID.NO.getName());
    columnNamesMap.put("PARegion_classification_general",  CSPAppMsgID.PATCH_CLASS_TYPES_GENERAL.getName());
    columnNamesMap.put("PARegion_classification_security", CSPAppMsgID.PATCH_CLASS_TYPES_SECURITY.getName());
    columnNamesMap.put("PARegion_classification_recommended",  CSPAppMsgID.PATCH_CLASS_TYPES_RECOMMENDED.getName());
    columnNamesMap.put("PARegion_classification_critical",  CSPAppMsgID.PATCH_CLASS_TYPES_CRITICAL.getName());
    columnNamesMap.put("PARegion_classification_legislative",  CSPAppMsgID.PATCH_CLASS_TYPES_LEGISLATIVE.getName());
    // The suppressed-target and suppressed-instance regions below reuse the recommendation
    // region's column words under their own prefixes, with the same messages for target, type,
    // host and home.
    columnNamesMap.put("PASuppTargetsRegion_target_name",  CSPAppMsgID.TARGET.getName());
    columnNamesMap.put("PASuppTargetsRegion_display_target_type",  CSPAppMsgID.TYPE.getName());
    columnNamesMap.put("PASuppTargetsRegion_host_name",    CSPAppMsgID.HOST.getName());
    columnNamesMap.put("PASuppTargetsRegion_oracle_home",  CSPAppMsgID.HOME.getName());
    // issue_count resolves to TOTAL_PATCHES here and to TARGETS in the findings region below, just
    // as the health-check suppression regions split that column word between two messages.
    columnNamesMap.put("PASuppTargetsRegion_issue_count",  CSPAppMsgID.TOTAL_PATCHES.getName());
    columnNamesMap.put("PASuppTargetsRegion_date_suppressed_ms",  CSPAppMsgID.DURATION_SUPPRESSED.getName());
    columnNamesMap.put("PASuppFindingsRegion_patch_id",    CSPAppMsgID.PATCH.getName());
    columnNamesMap.put("PASuppFindingsRegion_patch_name",  CSPAppMsgID.PATCH_NAME.getName());
    columnNamesMap.put("PASuppFindingsRegion_abstract",    CSPAppMsgID.DESCRIPTION.getName());
    columnNamesMap.put("PASuppFindingsRegion_classification",  CSPAppMsgID.CLASSIFICATION.getName());
    columnNamesMap.put("PASuppFindingsRegion_issue_count",     CSPAppMsgID.TARGETS.getName());
    columnNamesMap.put("PASuppFindingsRegion_date_suppressed_ms",    CSPAppMsgID.DURATION_SUPPRESSED.getName());
    columnNamesMap.put("PASuppInstancesRegion_patch_id",       CSPAppMsgID.PATCH.getName());
    columnNamesMap.put("PASuppInstancesRegion_patch_name",     CSPAppMsgID.PATCH_NAME.getName());
    columnNamesMap.put("PASuppInstancesRegion_target_name",    CSPAppMsgID.TARGET.getName());
    columnNamesMap.put("PASuppInstancesRegion_display_target_type",  CSPAppMsgID.TYPE.getName());
    columnNamesMap.put("PASuppInstancesRegion_host_name",      CSPAppMsgID.HOST.getName());
    columnNamesMap.put("PASuppInstancesRegion_oracle_home",    CSPAppMsgID.HOME.getName());
    columnNamesMap.put("PASuppInstancesRegion_abstract",       CSPAppMsgID.DESCRIPTION.getName());
    columnNamesMap.put("PASuppInstancesRegion_classification", CSPAppMsgID.CLASSIFICATION.getName());
    columnNamesMap.put("PASuppInstancesRegion_date_suppressed_ms",    CSPAppMsgID.DURATION_SUPPRESSED.getName());
    
    //OSC Patch Plan
    columnNamesMap.put("PAPlanList_name",       CSPAppMsgID.NAME.getName());
    // created_by and created_by_na are separate keys with separate messages. The lookup never
    // strips a suffix to fall back on a shorter key.
    columnNamesMap.put("PAPlanList_created_by", CSPAppMsgID.CREATED_BY.getName());
    columnNamesMap.put("PAPlanList_created_by_na", CSPAppMsgID.PLAN_CREATED_BY_NA.getName());
    columnNamesMap.put("PAPlanList_type",       CSPAppMsgID.TYPE.getName());
    // Plan type values use two-part keys with no column word, unlike the classification values
    // above. The value word follows the prefix directly.
    columnNamesMap.put("PAPlanList_patch",      CSPAppMsgID.PLAN_TYPE_PATCH.getName());
    columnNamesMap.put("PAPlanList_upgrade",    CSPAppMsgID.PLAN_TYPE_UPGRADE.getName());
    columnNamesMap.put("PAPlanList_install",    CSPAppMsgID.PLAN_TYPE_INSTALL.getName());
    columnNamesMap.put("PAPlanList_patch_template",    CSPAppMsgID.PLAN_TYPE_PATCH_TEMPLATE.getName());
    columnNamesMap.put("PAPlanList_upgrade_template",  CSPAppMsgID.PLAN_TYPE_UPGRADE_TEMPLATE.getName());    
    columnNamesMap.put("PAPlanList_deployment_date_ms",  CSPAppMsgID.DEPLOYMENT_DATE.getName());
    columnNamesMap.put("PAPlanList_plan_status",  CSPAppMsgID.STATUS_LABEL.getName());
    // Each plan status word has its own entry. A status word missing from this list is returned as
    // its raw key, prefix included.
    columnNamesMap.put("PAPlanList_never",         CSPAppMsgID.PLAN_LIST_STATUS_NEVER.getName());
    columnNamesMap.put("PAPlanList_needsvalidation",            CSPAppMsgID.PLAN_LIST_STATUS_NEEDSVALIDATION.getName());
    columnNamesMap.put("PAPlanList_inprogress",        CSPAppMsgID.PLAN_LIST_STATUS_INPROGRESS.getName());
    columnNamesMap.put("PAPlanList_clean",        CSPAppMsgID.PLAN_LIST_STATUS_CLEAN.getName());
    columnNamesMap.put("PAPlanList_conflicts",        CSPAppMsgID.PLAN_LIST_STATUS_CONFLICTS.getName());
    columnNamesMap.put("PAPlanList_errors",          CSPAppMsgID.PLAN_LIST_STATUS_ERRORS.getName());
    columnNamesMap.put("PAPlanList_terminated",       CSPAppMsgID.PLAN_LIST_STATUS_TERMINATED.getName());
    columnNamesMap.put("PAPlanList_not_applicable",    CSPAppMsgID.PLAN_LIST_STATUS_NOT_APPLICABLE.getName());
    columnNamesMap.put("PAPlanList_pre_deploy_inprogress",            CSPAppMsgID.PLAN_LIST_STATUS_PRE_DEPLOY_INPROGRESS.getName());
    columnNamesMap.put("PAPlanList_pre_deploy_success",            CSPAppMsgID.PLAN_LIST_STATUS_PRE_DEPLOY_SUCCESS.getName());
    columnNamesMap.put("PAPlanList_pre_deploy_failed",            CSPAppMsgID.PLAN_LIST_STATUS_PRE_DEPLOY_FAILED.getName());
    columnNamesMap.put("PAPlanList_pre_deploy_errors",            CSPAppMsgID.PLAN_LIST_STATUS_PRE_DEPLOY_ERRORS.getName());
    columnNamesMap.put("PAPlanList_deploy_inprogress",            CSPAppMsgID.PLAN_LIST_STATUS_DEPLOY_INPROGRESS.getName());
    columnNamesMap.put("PAPlanList_deploy_success",            CSPAppMsgID.PLAN_LIST_STATUS_DEPLOY_SUCCESS.getName());
    columnNamesMap.put("PAPlanList_deploy_failed",            CSPAppMsgID.PLAN_LIST_STATUS_DEPLOY_FAILED.getName());
    columnNamesMap.put("PAPlanList_deploy_errors",            CSPAppMsgID.PLAN_LIST_STATUS_DEPLOY_ERRORS.getName());
    // privilege resolves to PERMISSION. view and full below are value keys in the same two-part
    // form.
    columnNamesMap.put("PAPlanList_privilege",       CSPAppMsgID.PERMISSION.getName());
    columnNamesMap.put("PAPlanList_view",            CSPAppMsgID.PLAN_PRIV_VIEW.getName());
    columnNamesMap.put("PAPlanList_full",             CSPAppMsgID.PLAN_PRIV_FULL.getName());
    // is_deployable resolves to DEPLOYABLE. This prefix has its own yes and no keys, separate from
    // the patch regions' pairs, although all of them resolve to YES and NO.
    columnNamesMap.put("PAPlanList_is_deployable",    CSPAppMsgID.DEPLOYABLE.getName());
    columnNamesMap.put("PAPlanList_yes",              CSPAppMsgID.YES.getName());
    columnNamesMap.put("PAPlanList_no",               CSPAppMsgID.NO.getName());


    
 // OSC Plan View 
    columnNamesMap.put("PAPlan_patch_id",       CSPAppMsgID.PATCH.getName());
    columnNamesMap.put("PAPlan_patch_name",     CSPAppMsgID.PATCH_NAME.getName());
    columnNamesMap.put("PAPlan_target_name",    CSPAppMsgID.TARGET.getName());
    // display_target_type resolves to TARGET_TYPE here, while every other region in this table
    // sends that column word to TYPE.
    columnNamesMap.put("PAPlan_display_target_type",   CSPAppMsgID.TARGET_TYPE.getName());
    columnNamesMap.put("PAPlan_platform",       CSPAppMsgID.PLATFORM_LABEL.getName());
    columnNamesMap.put("PAPlan_release",        CSPAppMsgID.RELEASE_LABEL.getName());
    columnNamesMap.put("PAPlan_language",        CSPAppMsgID.LANGUAGE_LABEL.getName());
    // home_name and the home column two lines below both resolve to HOME.
    columnNamesMap.put("PAPlan_home_name",      CSPAppMsgID.HOME.getName());
    columnNamesMap.put("PAPlan_host_name",      CSPAppMsgID.HOST.getName());
    columnNamesMap.put("PAPlan_oracle_home",      CSPAppMsgID.HOME.getName());
    columnNamesMap.put("PAPlan_abstract",       CSPAppMsgID.DESCRIPTION.getName());
    columnNamesMap.put("PAPlan_patch_type",     CSPAppMsgID.PATCH_TYPE.getName());
    // validation_status resolves to PATCH_VALIDATION_STATUS. Its value words, such as
    // conflict_free, appear below as two-part keys without the column word.
    columnNamesMap.put("PAPlan_validation_status",    CSPAppMsgID.PATCH_VALIDATION_STATUS.getName());
    columnNamesMap.put("PAPlan_added_from",    CSPAppMsgID.PLAN_REASON_LABEL.getName());
    // added_from values use three-part keys that keep the column word, the opposite of the
    // validation values. A caller must build each form exactly as stored.
    columnNamesMap.put("PAPlan_added_from_unknown",  CSPAppMsgID.PATCH_ISSUE_UNKNOWN.getName());
    columnNamesMap.put("PAPlan_added_from_recommended",  CSPAppMsgID.PATCH_ISSUE_RECOMMENDED.getName());
    columnNamesMap.put("PAPlan_added_from_search",  CSPAppMsgID.PATCH_ISSUE_SEARCH.getName());
    columnNamesMap.put("PAPlan_added_from_merged_patch",  CSPAppMsgID.PATCH_ISSUE_MERGED_PATCH.getName());
    columnNamesMap.put("PAPlan_added_from_backported_patch",  CSPAppMsgID.PATCH_ISSUE_BACKPORT_PATCH.getName());
    columnNamesMap.put("PAPlan_added_from_reapply_patch", CSPAppMsgID.PATCH_ISSUE_REAPPLY_PATCH.getName());
    columnNamesMap.put("PAPlan_added_from_required",         CSPAppMsgID.PATCH_ISSUE_REQUIRED.getName());
    columnNamesMap.put("PAPlan_added_from_plan",      CSPAppMsgID.PATCH_ISSUE_FROM_PLAN.getName());
    columnNamesMap.put("PAPlan_added_from_template",  CSPAppMsgID.PATCH_ISSUE_FROM_TEMPLATE.getName());
    columnNamesMap.put("PAPlan_conflict_free",  CSPAppMsgID.PATCH_VALIDATION_STATUS_CONFLICT_FREE.getName());
    columnNamesMap.put("PAPlan_partially_conflict_free",  CSPAppMsgID.PATCH_VALIDATION_STATUS_PARTIALLY_CONFLICT_FREE.getName());
    columnNamesMap.put("PAPlan_not_validated",  CSPAppMsgID.PATCH_VALIDATION_STATUS_NOT_VALIDATED.getName()); 
    // removal_reason values below use the three-part form that keeps the column word, like the
    // added_from values.
    columnNamesMap.put("PAPlan_removed_on",  CSPAppMsgID.PLAN_REMOVED_DATE_LABEL.getName());
    columnNamesMap.put("PAPlan_removal_reason",  CSPAppMsgID.REMOVAL_REASON.getName());
    columnNamesMap.put("PAPlan_removal_reason_manually_removed",  CSPAppMsgID.PATCH_REMOVAL_MANUALLY_REMOVED.getName());
    columnNamesMap.put("PAPlan_removal_reason_no_longer_valid",  CSPAppMsgID.PATCH_REMOVAL_NO_LONGER_VALID.getName()); 
    // text resolves to PLAN_REASON_LABEL, the same message as added_from, so two columns of this
    // region share one message name.
    columnNamesMap.put("PAPlan_text",  CSPAppMsgID.PLAN_REASON_LABEL.getName());
    columnNamesMap.put("PAPlan_step",  CSPAppMsgID.PLAN_INSTALL_ORDER_LABEL.getName());
    columnNamesMap.put("PAPlan_after_step",  CSPAppMsgID.PLAN_INSTALL_AFTER_STEP.getName());
    //OSC PA Resolution Requests view
    columnNamesMap.put("PAResolutionRequests_status",         CSPAppMsgID.STATUS_LABEL.getName());
    // Request status values use two-part keys. The status column itself resolves to STATUS_LABEL.
    columnNamesMap.put("PAResolutionRequests_pending",        CSPAppMsgID.REPLACEMENT_REQUEST_STATUS_PENDING.getName());
    columnNamesMap.put("PAResolutionRequests_completed",        CSPAppMsgID.REPLACEMENT_REQUEST_STATUS_COMPLETED.getName());
    columnNamesMap.put("PAResolutionRequests_error",            CSPAppMsgID.REPLACEMENT_REQUEST_STATUS_ERROR.getName());
    columnNamesMap.put("PAResolutionRequests_rejected",        CSPAppMsgID.REPLACEMENT_REQUEST_STATUS_REJECTED.getName());
    columnNamesMap.put("PAResolutionRequests_request_id",            CSPAppMsgID.REQUEST_ID.getName());
    columnNamesMap.put("PAResolutionRequests_patch_id",        CSPAppMsgID.PATCH_ID.getName());
    columnNamesMap.put("PAResolutionRequests_patch_name",        CSPAppMsgID.PATCH_NAME.getName());
    // plan_name resolves to ASSOCIATED_PLANS and requested_date_ms to MERGE_REQUESTED_LABEL. The
    // column words and message names differ, so this map is the only link between them.
    columnNamesMap.put("PAResolutionRequests_plan_name",            CSPAppMsgID.ASSOCIATED_PLANS.getName());
    columnNamesMap.put("PAResolutionRequests_requested_date_ms",        CSPAppMsgID.MERGE_REQUESTED_LABEL.getName());
    columnNamesMap.put("PAResolutionRequests_plan_type",            CSPAppMsgID.TYPE.getName());
    // patch and upgrade repeat the plan-list type values under this prefix and resolve through the
    // same PLAN_TYPE_ constants.
    columnNamesMap.put("PAResolutionRequests_patch",            CSPAppMsgID.PLAN_TYPE_PATCH.getName());
    columnNamesMap.put("PAResolutionRequests_upgrade",        CSPAppMsgID.PLAN_TYPE_UPGRADE.getName());
        
    // OSC PRNV Power and Local views
    columnNamesMap.put("Common_PowerView",             CSPAppMsgID.PRNV_POWER_FILTER_LABEL.getName());
    // The Common_ prefix groups two filter labels apart from the region keys. They are looked up
    // by their full string like any other entry.
    columnNamesMap.put("Common_Local",                 CSPAppMsgID.PRNV_LOCAL_FILTER_LABEL.getName());    
    
    // OSC Project View 
    columnNamesMap.put("ProjectRegion_name",           CSPAppMsgID.NAME.getName());
    columnNamesMap.put("ProjectRegion_description",    CSPAppMsgID.DESCRIPTION.getName());
    columnNamesMap.put("ProjectRegion_phase",          CSPAppMsgID.PHASE.getName());
    columnNamesMap.put("ProjectRegion_orgName",        CSPAppMsgID.ORGANIZATION.getName());
    // implementationDate resolves to COMPLETION_DATE, another case where the message name cannot
    // be derived from the column word.
    columnNamesMap.put("ProjectRegion_implementationDate",  CSPAppMsgID.COMPLETION_DATE.getName());

    // TargetRegion maps most of the same column words as ConfigRegion to identical messages.
    // Keeping the two in step needs an edit under both prefixes.
    columnNamesMap.put("TargetRegion_name",            CSPAppMsgID.NAME.getName());
    columnNamesMap.put("TargetRegion_display_type",     CSPAppMsgID.TYPE.getName());
    columnNamesMap.put("TargetRegion_oracle_home",      CSPAppMsgID.HOME.getName());
    columnNamesMap.put("TargetRegion_host_name",        CSPAppMsgID.HOST.getName());
    columnNamesMap.put("TargetRegion_lastUpdated",      CSPAppMsgID.LAST_COLLECTED.getName());
    columnNamesMap.put("TargetRegion_critical",         CSPAppMsgID.CRITICAL_ISSUES.getName());
    columnNamesMap.put("TargetRegion_warning",          CSPAppMsgID.WARNING.getName());
    columnNamesMap.put("TargetRegion_informational",    CSPAppMsgID.INFORMATIONAL.getName());
    columnNamesMap.put("TargetRegion_org_name",         CSPAppMsgID.ORGANIZATION.getName());
    columnNamesMap.put("TargetRegion_cc",               CSPAppMsgID.COUNTRY_CODE.getName());
    columnNamesMap.put("TargetRegion_csi",              CSPAppMsgID.SUPPORT_ID_LABEL.getName());
    columnNamesMap.put("TargetRegion_dataSource",       CSPAppMsgID.DATA_SOURCE.getName());
    
    // OSC SR Reports
    columnNamesMap.put("SrReports_count",              CSPAppMsgID.COUNT.getName());
    columnNamesMap.put("SrReports_product",            CSPAppMsgID.PRODUCT_LABEL.getName());
    columnNamesMap.put("SrReports_platform",           CSPAppMsgID.PLATFORM_LABEL.getName());
    columnNamesMap.put("SrReports_status",             CSPAppMsgID.STATUS.getName());
    columnNamesMap.put("SrReports_severity",           CSPAppMsgID.SEVERITY.getName());
    columnNamesMap.put("SrReports_country",            CSPAppMsgID.COUNTRY.getName());
    columnNamesMap.put("SrReports_username",           CSPAppMsgID.SR_USERNAME.getName());
    // supportID capitalizes ID, unlike the supportId keys of other regions, and resolves to
    // SR_CSI. Lookups must use this exact spelling.
    columnNamesMap.put("SrReports_supportID",          CSPAppMsgID.SR_CSI.getName());
    columnNamesMap.put("SrReports_timeToClose",        CSPAppMsgID.TIMETOCLOSE.getName());
    
    //OSC Config Compare Report
    columnNamesMap.put("targetDetailDiff_name",CSPAppMsgID.NAME.getName());
    // Compare-report keys start with a lower-case prefix. The diffStatus values same, changed,
    // added and removed follow as two-part keys.
    columnNamesMap.put("targetDetailDiff_diffStatus",CSPAppMsgID.COMPARE_DIFFERENCE.getName());
    columnNamesMap.put("targetDetailDiff_what",CSPAppMsgID.COMPARE_WHAT_DIFFERENT.getName());
    columnNamesMap.put("targetDetailDiff_same",CSPAppMsgID.COMP_CSV_STATUS_SAME.getName());
    columnNamesMap.put("targetDetailDiff_changed",CSPAppMsgID.COMP_CSV_STATUS_CHANGED.getName());
    columnNamesMap.put("targetDetailDiff_added",CSPAppMsgID.COMP_CSV_STATUS_ADDED.getName());
    columnNamesMap.put("targetDetailDiff_removed",CSPAppMsgID.COMP_CSV_STATUS_REMOVED.getName());
    columnNamesMap.put("targetDetailDiff_changeDetectedOn",CSPAppMsgID.CHANGE_DETECTED_ON.getName());
    columnNamesMap.put("targetDetailDiff_newValue",CSPAppMsgID.NEW_VALUE.getName());
    columnNamesMap.put("targetDetailDiff_previousValue",CSPAppMsgID.PREVIOUS_VALUE.getName());
    columnNamesMap.put("targetDetailDiff_noDifferences",CSPAppMsgID.METRIC_TABLE_COMPARE_EMPTY.getName());
    // targetDetail_ is a separate prefix from targetDetailDiff_. HashMap keys share nothing by
    // common prefix, so neither set can be found through the other.
    columnNamesMap.put("targetDetail_name",CSPAppMsgID.NAME.getName());
    columnNamesMap.put("targetDetail_value",CSPAppMsgID.VALUE.getName());

    //OSC Config Details
    columnNamesMap.put("ConfigDetailsRegion_name",            CSPAppMsgID.NAME.getName());
    columnNamesMap.put("ConfigDetailsRegion_lastUpdated",     CSPAppMsgID.LAST_COLLECTED.getName());
    columnNamesMap.put("ConfigDetailsRegion_display_type",    CSPAppMsgID.TYPE.getName());
    columnNamesMap.put("ConfigDetailsRegion_critical",        CSPAppMsgID.CRITICAL_ISSUES.getName());
    columnNamesMap.put("ConfigDetailsRegion_collection_time",         CSPAppMsgID.COLLECTION_TIME.getName());
    columnNamesMap.put("ConfigDetailsRegion_home_name",         CSPAppMsgID.HOME.getName());
    // compare_flag and metric_ui_name resolve to the same messages as targetDetailDiff's
    // diffStatus and what. The compare value words below also repeat under this prefix.
    columnNamesMap.put("ConfigDetailsRegion_compare_flag",  CSPAppMsgID.COMPARE_DIFFERENCE.getName());
    columnNamesMap.put("ConfigDetailsRegion_metric_ui_name",  CSPAppMsgID.COMPARE_WHAT_DIFFERENT.getName());
    columnNamesMap.put("ConfigDetailsRegion_change_detected_on",  CSPAppMsgID.CHANGE_DETECTED_ON.getName());
    columnNamesMap.put("ConfigDetailsRegion_same",  CSPAppMsgID.COMP_CSV_STATUS_SAME.getName());
    columnNamesMap.put("ConfigDetailsRegion_changed",  CSPAppMsgID.COMP_CSV_STATUS_CHANGED.getName());
    columnNamesMap.put("ConfigDetailsRegion_added",      CSPAppMsgID.COMP_CSV_STATUS_ADDED.getName());
    columnNamesMap.put("ConfigDetailsRegion_removed",      CSPAppMsgID.COMP_CSV_STATUS_REMOVED.getName());
    columnNamesMap.put("ConfigDetailsRegion_host_name",        CSPAppMsgID.HOST.getName());
    columnNamesMap.put("ConfigDetailsRegion_oracle_home",      CSPAppMsgID.HOME.getName());

    
    // OSCT SR Reports
    columnNamesMap.put("SrReports_count",              CSPAppMsgID.COUNT.getName());
    // These keys were all put above with values from the same constants, and each put here
    // replaces that earlier value. The username and supportID keys, which this block does not
    // repeat, keep their earlier entries.
    columnNamesMap.put("SrReports_product",            CSPAppMsgID.PRODUCT_LABEL.getName());
    columnNamesMap.put("SrReports_platform",           CSPAppMsgID.PLATFORM_LABEL.getName());
    columnNamesMap.put("SrReports_status",             CSPAppMsgID.STATUS.getName());
    columnNamesMap.put("SrReports_severity",           CSPAppMsgID.SEVERITY.getName());
    columnNamesMap.put("SrReports_country",            CSPAppMsgID.COUNTRY.getName());
    columnNamesMap.put("SrReports_timeToClose",        CSPAppMsgID.TIMETOCLOSE.getName());

    
    //OSCT Inventory Reports 
    columnNamesMap.put("InvReports_platform",      CSPAppMsgID.PLATFORM_LABEL.getName());
    // platform, platform_version, vendor and version appear only in this block, so these puts
    // create entries rather than replacing any.
    columnNamesMap.put("InvReports_platform_version",      CSPAppMsgID.PLATFORM_VERSION_LABEL.getName());
    columnNamesMap.put("InvReports_vendor",        CSPAppMsgID.VENDOR.getName());
    columnNamesMap.put("InvReports_version",       CSPAppMsgID.VERSION.getName());
    columnNamesMap.put("InvReports_count",         CSPAppMsgID.COUNT.getName());
    columnNamesMap.put("InvReports_name",          CSPAppMsgID.NAME.getName());
    // InvReports_host was put earlier with the literal "REGION_TITLE_HOST". This put replaces it,
    // so mapName("InvReports_host") returns CSPAppMsgID.HOST.getName().
    columnNamesMap.put("InvReports_host",          CSPAppMsgID.HOST.getName());
    columnNamesMap.put("InvReports_domain",        CSPAppMsgID.DOMAIN.getName());
    columnNamesMap.put("InvReports_config",        CSPAppMsgID.CONFIG.getName());
    columnNamesMap.put("InvReports_arch",          CSPAppMsgID.ARCH.getName());
    columnNamesMap.put("InvReports_database_name", CSPAppMsgID.DATABASE_NAME.getName());
    columnNamesMap.put("InvReports_global_name",   CSPAppMsgID.GLOBAL_NAME.getName());
    columnNamesMap.put("InvReports_instance_name", CSPAppMsgID.INSTANCE_NAME.getName());
    columnNamesMap.put("InvReports_banner",        CSPAppMsgID.BANNER.getName());
    columnNamesMap.put("InvReports_release",       CSPAppMsgID.RELEASE.getName());
    columnNamesMap.put("InvReports_edition",       CSPAppMsgID.EDITION.getName());
    // This line and the eight after it replace the literal values put for the same keys near the
    // top of the initializer. Each of those nine keys therefore resolves through a CSPAppMsgID
    // constant.
    columnNamesMap.put("InvReports_oracle_database",	CSPAppMsgID.ORACLE_DATABASE.getName());
    columnNamesMap.put("InvReports_oracle_ias",	    CSPAppMsgID.ORACLE_IAS.getName());    
    columnNamesMap.put("InvReports_ebiz",	        CSPAppMsgID.ORACLE_EBIZ.getName());    
    columnNamesMap.put("InvReports_mgmt_software",  	CSPAppMsgID.MGMT_SOFTWARE.getName());    
    columnNamesMap.put("InvReports_host_details",		CSPAppMsgID.HOST_DETAILS.getName());    
    columnNamesMap.put("InvReports_oracle_database_details",		CSPAppMsgID.ORACLE_DB_DETAILS.getName());    
    columnNamesMap.put("InvReports_oracle_ias_details",		CSPAppMsgID.ORACLE_IAS_DETAILS.getName());    
    columnNamesMap.put("InvReports_ebiz_details",		CSPAppMsgID.EBIZ_DETAILS.getName());    
    columnNamesMap.put("InvReports_mgmt_software_details",		CSPAppMsgID.MGMT_SOFTWARE_DETAILS.getName());    
    // The home, lifecycle and OS columns here appear only in this block, so they have no earlier
    // value to replace.
    columnNamesMap.put("InvReports_oracle_home",       CSPAppMsgID.ORACLE_HOME.getName());    
    columnNamesMap.put("InvReports_lifecycle",       CSPAppMsgID.LIFECYCLE.getName());   
    columnNamesMap.put("InvReports_os_version",      CSPAppMsgID.OS_VERSION.getName());
    columnNamesMap.put("InvReports_os_vendor",       CSPAppMsgID.OS_VENDOR.getName());
    columnNamesMap.put("InvReports_os_platform",     CSPAppMsgID.OS_PLATFORM.getName());
        
    //SrDetail
    columnNamesMap.put("SrDetail_requestNumber",CSPAppMsgID.REQUEST_NUM_LABEL.getName());
    // SrDetail keys use the column word directly after the prefix. Most resolve to _LABEL
    // constants of CSPAppMsgID, shared with other regions.
    columnNamesMap.put("SrDetail_filedBy",CSPAppMsgID.FILED_BY_LABEL.getName());
    columnNamesMap.put("SrDetail_status",CSPAppMsgID.STATUS_LABEL.getName());
    columnNamesMap.put("SrDetail_severity",CSPAppMsgID.SEVERITY_LABEL.getName());
    columnNamesMap.put("SrDetail_supportId",CSPAppMsgID.SUPPORT_ID_LABEL.getName());
    columnNamesMap.put("SrDetail_opened",CSPAppMsgID.OPENED_LABEL.getName());
    columnNamesMap.put("SrDetail_lastUpdated",CSPAppMsgID.LAST_UPDATE_LABEL.getName());
    columnNamesMap.put("SrDetail_product",CSPAppMsgID.PRODUCT_LABEL.getName());
    columnNamesMap.put("SrDetail_productVersion",CSPAppMsgID.PRODUCT_VERSION_LABEL.getName());
    columnNamesMap.put("SrDetail_platform",CSPAppMsgID.PLATFORM_LABEL.getName());
    // information and history resolve to region-title messages, while the other keys under this
    // prefix resolve to field labels.
    columnNamesMap.put("SrDetail_information",CSPAppMsgID.SR_VIEW_INFO_REGION_TITLE.getName());
    columnNamesMap.put("SrDetail_problemDesc",CSPAppMsgID.PROBLEM_DESC_LABEL.getName());
    columnNamesMap.put("SrDetail_history",CSPAppMsgID.SR_VIEW_HISTORY_REGION_TITLE.getName());
    columnNamesMap.put("SrDetail_oracle",CSPAppMsgID.ORACLE_SUPPORT.getName());
    // Primary, Alternate and End_Customer start with a capital after the underscore, and their
    // Phone variants add a suffix. Each spelling is a distinct key.
    columnNamesMap.put("SrDetail_Primary",CSPAppMsgID.SR_PRIMARY_CONTACT_LABEL.getName());
    columnNamesMap.put("SrDetail_Alternate",CSPAppMsgID.SR_ALTERNATE_CONTACT_LABEL.getName());
    columnNamesMap.put("SrDetail_End_Customer",CSPAppMsgID.SR_SERVICE_CUSTOMER_CONTACT.getName());
    columnNamesMap.put("SrDetail_PrimaryPhone",CSPAppMsgID.SR_PRIMARY_CONTACT_PHONE_LABEL.getName());
    columnNamesMap.put("SrDetail_AlternatePhone",CSPAppMsgID.SR_ALTERNATE_CONTACT_PHONE_LABEL.getName());
    columnNamesMap.put("SrDetail_End_CustomerPhone",CSPAppMsgID.SR_SERVICE_CUSTOMER_PHONE.getName());
    columnNamesMap.put("SrDetail_customerSupportId",CSPAppMsgID.CUST_SUPPORT_ID_LABEL.getName());
    columnNamesMap.put("SrDetail_serialNumber",CSPAppMsgID.SERIAL_NUMBER.getName());
    columnNamesMap.put("SrDetail_hwLocation",CSPAppMsgID.SR_SERVICE_ADDRESS_LABEL.getName());
    columnNamesMap.put("SrDetail_hwHostName",CSPAppMsgID.ASSET_HOSTNAME.getName());
    columnNamesMap.put("SrDetail_migratedSR",CSPAppMsgID.MIGRATED_SR.getName());
    
    
    //OD RFC
    columnNamesMap.put("OdRfc_requestNumber",CSPAppMsgID.REQUEST_NUM_LABEL.getName());
    columnNamesMap.put("OdRfc_filedBy",CSPAppMsgID.FILED_BY_LABEL.getName());
    columnNamesMap.put("OdRfc_status",onDemandMsgID.RFC_HDR_STATUS.getName());
    columnNamesMap.put("OdRfc_severity",onDemandMsgID.RFC_HDR_SEVERITY.getName());
    columnNamesMap.put("OdRfc_supportId",CSPAppMsgID.SUPPORT_ID_LABEL.getName());
    columnNamesMap.put("OdRfc_opened",CSPAppMsgID.OPENED_LABEL.getName());
    columnNamesMap.put("OdRfc_lastUpdated",CSPAppMsgID.LAST_UPDATE_LABEL.getName());
    columnNamesMap.put("OdRfc_problemDesc",CSPAppMsgID.DESCRIPTION.getName());
    columnNamesMap.put("OdRfc_oracle",CSPAppMsgID.ORACLE_SUPPORT.getName());
    columnNamesMap.put("OdRfc_customerStatus",onDemandMsgID.RFC_CUSTOMER_STATUS_LABEL.getName());
    columnNamesMap.put("OdRfc_type",onDemandMsgID.RFC_RFC_TYPE_LABEL.getName());
    // OdRfc_status was put above with an onDemandMsgID value. This later put replaces it, so
    // mapName("OdRfc_status") returns CSPAppMsgID.STATUS_LABEL.getName().
    columnNamesMap.put("OdRfc_status",CSPAppMsgID.STATUS_LABEL.getName());
    columnNamesMap.put("OdRfc_category",CSPAppMsgID.CATEGORY.getName());
    columnNamesMap.put("OdRfc_duration",onDemandMsgID.RFC_DURATION_LABEL.getName());
    columnNamesMap.put("OdRfc_hours",onDemandMsgID.RFC_DURATION_HOURS_LABEL.getName());
    columnNamesMap.put("OdRfc_scheduledStart",onDemandMsgID.RFC_HDR_SCH_START.getName());
    columnNamesMap.put("OdRfc_scheduledEnd",onDemandMsgID.RFC_HDR_SCH_END.getName());
    columnNamesMap.put("OdRfc_emergencyRequest",onDemandMsgID.RFC_EMERGENCY_REQUEST.getName());
    columnNamesMap.put("OdRfc_specialInstructions",onDemandMsgID.RFC_SPECIAL_INSTRUCTIONS.getName());
    columnNamesMap.put("OdRfc_target",onDemandMsgID.RFC_CONFIGS_TARGET_LABEL.getName());
    columnNamesMap.put("OdRfc_environmentType",onDemandMsgID.RFC_ENV_TYPE_LABEL.getName());
    columnNamesMap.put("OdRfc_customerContact",onDemandMsgID.RFC_CUST_CONTACT_LABEL.getName());
    columnNamesMap.put("OdRfc_oracleContact",onDemandMsgID.RFC_ORCL_CONTACT_LABEL.getName());
    columnNamesMap.put("OdRfc_phone",onDemandMsgID.PHONE.getName());
    columnNamesMap.put("OdRfc_comments",onDemandMsgID.OD_COMMENTS.getName());
    columnNamesMap.put("OdRfc_actDescription",CSPAppMsgID.DESCRIPTION.getName());
    columnNamesMap.put("OdRfc_actType",CSPAppMsgID.TYPE.getName());
    columnNamesMap.put("OdRfc_activities",onDemandMsgID.RFC_ACTIVITIES_LABEL.getName());
    columnNamesMap.put("OdRfc_nonProdRfc",onDemandMsgID.RFC_NON_PROD_REQUEST_LABEL.getName());
    columnNamesMap.put("OdRfc_structures",onDemandMsgID.RFC_ACTIVITY_STRUCT_DATA.getName());
    columnNamesMap.put("OdRfc_relatedRfcs",onDemandMsgID.RFC_RELATED_RFCS_LABEL.getName());
    columnNamesMap.put("OdRfc_relatedSrs",onDemandMsgID.RFC_RELATED_SRS_LABEL.getName());
    // This key uses the RFCRegion_ prefix although it sits among OdRfc_ entries. For a key put
    // only once, its position in the initializer has no effect.
    columnNamesMap.put("RFCRegion_m_relatedSRList",onDemandMsgID.RFC_RELATED_SRS_LABEL.getName());
    columnNamesMap.put("OdRfc_actUpdated",onDemandMsgID.RFC_ACTIVITY_UPDATE_DATE.getName());
    columnNamesMap.put("OdRfc_information",CSPAppMsgID.SR_VIEW_INFO_REGION_TITLE.getName());
    columnNamesMap.put("OdRfc_contact",CSPAppMsgID.CONTACT.getName());
    columnNamesMap.put("OdRfc_history",CSPAppMsgID.HISTORY.getName());
    columnNamesMap.put("OdRfc_changeType",onDemandMsgID.OD_RFC_CHANGE_TYPE.getName());
    
    //On Demand Notification List
    columnNamesMap.put("NotificationsRegion_pageTitle",onDemandMsgID.REGION_TITLE_ON_DEMAND_NOTIFICATIONS.getName());
    // Notification list keys take their title and column messages from onDemandMsgID, except csi,
    // which resolves through CSPAppMsgID.SUPPORT_IDENTIFIER.
    columnNamesMap.put("NotificationsRegion_rfc_no",onDemandMsgID.RFC_NUMBER.getName());
    columnNamesMap.put("NotificationsRegion_csi",CSPAppMsgID.SUPPORT_IDENTIFIER.getName());
    columnNamesMap.put("NotificationsRegion_text",onDemandMsgID.OD_COLUMN_DESCRIPTION.getName());
    columnNamesMap.put("NotificationsRegion_created",onDemandMsgID.OD_COLUMN_CREATED.getName());
    columnNamesMap.put("NotificationsRegion_requestor",onDemandMsgID.OD_COLUMN_REQUESTOR.getName());
 
    //On Demand Outages List
    columnNamesMap.put("OutagesRegion_pageTitle",onDemandMsgID.REGION_TITLE_ON_DEMAND_OUTAGES.getName());
    columnNamesMap.put("OutagesRegion_instanceName",onDemandMsgID.OD_COLUMN_INSTANCE_NAME.getName());
    columnNamesMap.put("OutagesRegion_outageStartDate",onDemandMsgID.OD_COLUMN_START_TIME.getName());
    columnNamesMap.put("OutagesRegion_outageEndDate",onDemandMsgID.OD_COLUMN_END_TIME.getName());
    columnNamesMap.put("OutagesRegion_typeToDisplay",onDemandMsgID.OD_COLUMN_TYPE.getName());
    
    //On Demand Profiles List
    columnNamesMap.put("ProfilesRegion_pageTitle",onDemandMsgID.REGION_TITLE_ON_DEMAND_PROFILES.getName());
    columnNamesMap.put("ProfilesRegion_profile_name",onDemandMsgID.RFC_PROFILE_NAME.getName());
    columnNamesMap.put("ProfilesRegion_profile_description",onDemandMsgID.RFC_PROFILE_DESCRIPTION.getName());
    columnNamesMap.put("ProfilesRegion_rfc_summary",onDemandMsgID.RFC_PROFILE_RFC_SUMMARY.getName());
    columnNamesMap.put("ProfilesRegion_rfc_type",onDemandMsgID.RFC_PROFILE_RFC_TYPE.getName());
    columnNamesMap.put("ProfilesRegion_target",onDemandMsgID.RFC_PROFILE_TARGET.getName());
    columnNamesMap.put("ProfilesRegion_source",onDemandMsgID.RFC_PROFILE_SOURCE.getName());
    columnNamesMap.put("ProfilesRegion_created",onDemandMsgID.RFC_PROFILE_CREATED_DATE.getName());
    columnNamesMap.put("ProfilesRegion_created_by",onDemandMsgID.RFC_PROFILE_CREATED_BY.getName());
    
    //On Demand RFC
    columnNamesMap.put("RFCRegion_pageTitle",onDemandMsgID.REGION_TITLE_ON_DEMAND_RFC.getName());
    // The m_ after the prefix is part of each stored key, so lookups for this region must include
    // it.
    columnNamesMap.put("RFCRegion_m_rfcSummary",onDemandMsgID.RFC_HDR_SUMMARY.getName());
    columnNamesMap.put("RFCRegion_m_rfcNumber",onDemandMsgID.RFC_NUMBER.getName());
    columnNamesMap.put("RFCRegion_m_rfcType",onDemandMsgID.RFC_HDR_RFC_TYPE.getName());
    columnNamesMap.put("RFCRegion_m_rfcTargetEnv",onDemandMsgID.RFC_HDR_TARGET.getName());
    columnNamesMap.put("RFCRegion_m_rfcStatus",onDemandMsgID.RFC_HDR_STATUS.getName());
    columnNamesMap.put("RFCRegion_m_customerStatus",onDemandMsgID.RFC_CUSTOMER_STATUS_LABEL.getName());
    columnNamesMap.put("RFCRegion_m_createdDate",onDemandMsgID.RFC_HDR_CREATED_DATE.getName());
    columnNamesMap.put("RFCRegion_m_schStart",onDemandMsgID.RFC_HDR_SCH_START.getName());
    columnNamesMap.put("RFCRegion_m_schEnd",onDemandMsgID.RFC_HDR_SCH_END.getName());
    columnNamesMap.put("RFCRegion_m_updatedDate",onDemandMsgID.RFC_HDR_UPD_DATE.getName());
    // contactName here and ContactsRegion_name below both resolve to OD_CONTACTS_HDR_CONTACT_NAME.
    columnNamesMap.put("RFCRegion_m_contactName",onDemandMsgID.OD_CONTACTS_HDR_CONTACT_NAME.getName());
    columnNamesMap.put("RFCRegion_m_severity",onDemandMsgID.RFC_HDR_SEVERITY.getName());
    
    //On Demand Assessments List
    columnNamesMap.put("AssessmentsRegion_pageTitle",onDemandMsgID.REGION_TITLE_ON_DEMAND_ASSESSMENTS.getName());
    columnNamesMap.put("AssessmentsRegion_checklistArea",onDemandMsgID.OD_REPORTS_HDR_ASSESS_CHECKLIST_AREA.getName());
    columnNamesMap.put("AssessmentsRegion_checklistName",onDemandMsgID.OD_REPORTS_HDR_ASSESS_CHECKLIST_NAME.getName());
    columnNamesMap.put("AssessmentsRegion_checklistFile",onDemandMsgID.OD_REPORTS_HDR_ASSESS_CHECKLIST_FILE.getName());
    columnNamesMap.put("AssessmentsRegion_executionProcess",onDemandMsgID.OD_REPORTS_HDR_ASSESS_EXEC_PROCESS.getName());
    columnNamesMap.put("AssessmentsRegion_deploymentType",onDemandMsgID.OD_REPORTS_HDR_ASSESS_DEPLOY_TYPE.getName());
    columnNamesMap.put("AssessmentsRegion_implementationType",onDemandMsgID.OD_REPORTS_HDR_ASSESS_IMPL_TYPE.getName());
    columnNamesMap.put("AssessmentsRegion_instanceAssessed",onDemandMsgID.OD_REPORTS_HDR_ASSESS_INST_ASSESSED.getName());    
    columnNamesMap.put("AssessmentsRegion_initiator",onDemandMsgID.OD_REPORTS_HDR_ASSESS_INITIATOR.getName());    
    columnNamesMap.put("AssessmentsRegion_reviewer",onDemandMsgID.OD_REPORTS_HDR_ASSESS_REVIEWER.getName());    
    
    //On Demand Storage List
    columnNamesMap.put("StorageRegion_pageTitle",onDemandMsgID.REGION_TITLE_ON_DEMAND_STORAGE.getName());
    columnNamesMap.put("StorageRegion_instanceName",onDemandMsgID.OD_REPORTS_HDR_STORAGE_INSTANCE_NAME.getName());
    columnNamesMap.put("StorageRegion_storageSpace",onDemandMsgID.OD_REPORTS_HDR_STORAGE_USED.getName());
    columnNamesMap.put("StorageRegion_timeStampString",onDemandMsgID.OD_REPORTS_HDR_STORAGE_COLLECTION_TS.getName());

    //On Demand Company Info
    columnNamesMap.put("CompanyInfoRegion_pageTitle",onDemandMsgID.REGION_TITLE_ON_DEMAND_COMP_INFO.getName());
    // This region mixes plain column words with c-prefixed ones such as cAddress, and each is
    // matched exactly as written.
    columnNamesMap.put("CompanyInfoRegion_addressType",onDemandMsgID.OD_COMPANY_INFO_HDR_TYPE.getName());
    columnNamesMap.put("CompanyInfoRegion_cAddress",onDemandMsgID.OD_COMPANY_INFO_HDR_ADDRESS.getName());
    columnNamesMap.put("CompanyInfoRegion_addressCity",onDemandMsgID.OD_COMPANY_INFO_HDR_CITY.getName());
    columnNamesMap.put("CompanyInfoRegion_cLocation",onDemandMsgID.OD_COMPANY_INFO_HDR_LOCATION.getName());
    columnNamesMap.put("CompanyInfoRegion_officePhone",onDemandMsgID.OD_COMPANY_INFO_HDR_PHONE.getName());
    columnNamesMap.put("CompanyInfoRegion_faxNumber",onDemandMsgID.OD_COMPANY_INFO_HDR_FAX.getName());

    //On Demand Services List
    columnNamesMap.put("ServicesRegion_pageTitle",onDemandMsgID.REGION_TITLE_ON_DEMAND_COMP_INFO_ODS.getName());
    columnNamesMap.put("ServicesRegion_serviceName",onDemandMsgID.OD_SERVICES_HDR_SVC_NAME.getName());
    columnNamesMap.put("ServicesRegion_serviceType",onDemandMsgID.OD_SERVICES_HDR_SVC_TYPE.getName());
    columnNamesMap.put("ServicesRegion_custRegion",onDemandMsgID.OD_SERVICES_HDR_SVC_LOCATION.getName());
    columnNamesMap.put("ServicesRegion_custCSI",onDemandMsgID.OD_SERVICES_HDR_SVC_CSI.getName());

    //On Demand Contacts List
    columnNamesMap.put("ContactsRegion_name",onDemandMsgID.OD_CONTACTS_HDR_CONTACT_NAME.getName());
    columnNamesMap.put("ContactsRegion_title",onDemandMsgID.OD_CONTACTS_HDR_TITLE.getName());
    columnNamesMap.put("ContactsRegion_role",onDemandMsgID.OD_CONTACTS_HDR_ROLE.getName());
    columnNamesMap.put("ContactsRegion_workPhone",onDemandMsgID.OD_CONTACTS_HDR_PHONE.getName());
    columnNamesMap.put("ContactsRegion_email",onDemandMsgID.OD_CONTACTS_HDR_EMAIL.getName());
    columnNamesMap.put("ContactsRegion_escalationAuthority",onDemandMsgID.OD_CONTACTS_HDR_ESC_AUTHORITY.getName());
    columnNamesMap.put("ContactsRegion_approvalAuthority",onDemandMsgID.OD_CONTACTS_HDR_APPR_AUTHORITY.getName());    
    // service and instance use the generic OD_COLUMN_ constants rather than the OD_CONTACTS_HDR_
    // ones used by the other columns of this region.
    columnNamesMap.put("ContactsRegion_service",onDemandMsgID.OD_COLUMN_SERVICE.getName());
    columnNamesMap.put("ContactsRegion_instance",onDemandMsgID.OD_COLUMN_INSTANCE.getName());
//AssetInfo View

    columnNamesMap.put("assetInfo_serialNumber",AssetMsgID.SERIALNUMBER.getName());
    // AssetInfo keys draw only on AssetMsgID, and their prefix starts lower-case, unlike most
    // region prefixes. As with every key, case must match exactly.
    columnNamesMap.put("assetInfo_hostName",AssetMsgID.HOSTNAME.getName());
    columnNamesMap.put("assetInfo_productName",AssetMsgID.PRODUCTNAME.getName());
    columnNamesMap.put("assetInfo_ASRHostname",AssetMsgID.ASRHOSTNAME.getName());
    columnNamesMap.put("assetInfo_supportIdentifier",AssetMsgID.SUPPORTIDENTIFIER.getName());
    columnNamesMap.put("assetInfo_contactName",AssetMsgID.CONTACTNAME.getName());
    // Last put of the initializer. The map is complete once the block ends, and no code in this
    // class adds or removes entries afterwards.
    columnNamesMap.put("assetInfo_asrStatus",AssetMsgID.ASRSTATUS.getName());

  }
}
