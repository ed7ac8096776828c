/*
 * Holds shared string constants, enums and lookup tables for gold-image landing-page and report
 * SQL: query keywords and WHERE-clause fragments, token names that appear inside query text and
 * messages, default sort specs, target property names, result column labels and message templates.
 * The sort whitelists pair with field-to-column maps that translate API field names into SQL
 * column names, and the three maps are filled by static blocks during class initialization. Many
 * condition fragments end in an operator and a space so that a value can be appended directly,
 * quoted with SINGLE_QUOTE or wrapped in OPENING_BRACE and CLOSING_BRACE.
 */
package oracle.sysman.db.restfulapi.goldimage.util;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LandingPageConstants {

    public static final String TARGETS = "targets";

    public static final String IMAGE = "img";

    public static final String DB = "DATABASE";

    public static final String DB_MACHINES = "dbmachines";

    public static final String ENTITY = "ENTITY";

    /**
     * The text of each token below is identical to its constant's name, so a token seen in query
     * text maps straight back to its constant.
     */
    public static final String QUERY_PLACEHOLDER = "QUERY_PLACEHOLDER";

    public static final String OFFSET_PLACEHOLDER = "OFFSET_PLACEHOLDER";

    public static final String ROWS_PLACEHOLDER = "ROWS_PLACEHOLDER";

    public static final String GLOBAL_TARGET_FILTER = "GLOBAL_TARGET_FILTER";

    public static final String TARGET_TYPE_FILTER = "TARGET_TYPE_FILTER";

    public static final String TARGET_GROUPS_FILTER = "TARGET_GROUPS_FILTER";

    public static final String GLOBAL_TARGET_FILTER_CONDITION = "GLOBAL_TARGET_FILTER_CONDITION";

    public static final String PDB_TARGET_GROUP_FILTER = "PDB_TARGET_GROUP_FILTER";

    public static final String IMAGENAME_MATCHES_FILTER = "IMAGENAME_MATCHES_FILTER";

    public static final String IMAGEID_FILTER = "IMAGEID_FILTER";

    public static final String VERSION_MATCHES_FILTER = "VERSION_MATCHES_FILTER";

    public static final String IMAGEDESCRIPTION_MATCHES_FILTER = "IMAGEDESCRIPTION_MATCHES_FILTER";

    public static final String PLATFORM_FILTER = "PLATFORM_FILTER";

    public static final String FPP_TARGETS_FILTER = "FPP_TARGETS_FILTER";

    public static final String RELEASE_FILTER = "RELEASE_FILTER";

    public static final String ARU = "ARU";

    public static final String TARGET_DETAILS = "TARGET_DETAILS";

    public static final String PATCHRECOMMENDATIONSREPORT_DETAILS = "PATCHRECOMMENDATIONSREPORT_DETAILS";

    /**
     * The trailing space lets a quoted pattern follow directly, e.g. RELEASE_CONDITION +
     * SINGLE_QUOTE + "19" + PER_OP + SINGLE_QUOTE gives RELEASE LIKE '19%'.
     */
    public static final String RELEASE_CONDITION = "RELEASE LIKE ";

    public static final String VERSION_CONDITION = "VERSION LIKE ";

    public static final String TARGETNAME_MATCHES_CONDITION = "TARGET_NAME LIKE ";

    public static final String IMAGENAME_MATCHES_CONDITION = "NAME LIKE ";

    public static final String IMAGEDESCIPTION_MATCHES_CONDITION = "DESCRIPTION LIKE ";

    /**
     * Unlike the LIKE fragments around it, this one compares with =, so the appended platform
     * value must match exactly and % is not a wildcard here.
     */
    public static final String PLATFORM_CONDITION = "PLATFORM_NAME = ";

    /**
     * These two conditions split rows on the patch count: 0 is up to date and any positive count
     * is not; under SQL rules a NULL RECOMMENDED_PATCHES matches neither condition.
     */
    public static final String CURRENTVERSION_UPTODATE_CONDITION = "RECOMMENDED_PATCHES = 0";

    public static final String CURRENTVERSION_NOTUPTODATE_CONDITION = "RECOMMENDED_PATCHES > 0";

    /**
     * IN and NOT IN over the same two values are complementary, but a NULL NONCURRENT_UPTODATE
     * yields unknown in both, so such rows match neither condition.
     */
    public static final String NONCURRENTVERSION_UPTODATE_CONDITION = "NONCURRENT_UPTODATE NOT IN ('N', 'NO-NONCURRENTVERSION')";

    public static final String NONCURRENTVERSION_NOTUPTODATE_CONDITION = "NONCURRENT_UPTODATE IN ('N', 'NO-NONCURRENTVERSION')";

    /**
     * A parenthesized list must follow, e.g. CLUSTER_NAME_IN + OPENING_BRACE + "'c1','c2'" +
     * CLOSING_BRACE gives CLUSTER_NAME IN  ( 'c1','c2' ) .
     */
    public static final String CLUSTERNAME_IN_CONDITION = "CLUSTER_NAME IN ";

    /**
     * nvl turns a missing property value into 'NOT AVAILABLE' before the LIKE, so a pattern of '%'
     * also matches targets with no value, which a bare LIKE on NULL would drop.
     */
    public static final String UNSUBSCRIBEDTARGETS_RELEASE_CONDITION = "nvl(PROPS1.PROPERTY_VALUE, 'NOT AVAILABLE') LIKE ";
    
    /**
     * The null and not-null tests on AGGREGATE_TARGET_NAME are complementary, so each row
     * satisfies exactly one of the two.
     */
    public static final String DB_MACHINE_TYPE_STANDALONE_CONDITION = "AGGREGATE_TARGET_NAME is null";
    
    public static final String DB_MACHINE_TYPE_EXADATA_CONDITION = "AGGREGATE_TARGET_NAME is not null";

    /**
     * Parentheses and keywords below are padded with spaces, so fragments joined by plain
     * concatenation never run together, e.g. WHERE_CLAUSE + cond + AND + cond.
     */
    public static final String OPENING_BRACE = " ( ";

    public static final String CLOSING_BRACE = " ) ";

    public static final String SINGLE_QUOTE = "'";

    public static final String ISON_CURRENT_IMAGE_CONDITION = "CURRENT_YN = ";

    public static final String IMAGEID_CONDITION = "ID = ";

    /**
     * The tgt_prop prefix only resolves if the surrounding SQL gives a table that alias.
     */
    public static final String PROPERTY_NAME_COLUMN = " tgt_prop.PROPERTY_NAME ";

    public static final String PROPERTY_VALUE_COLUMN = " tgt_prop.PROPERTY_VALUE ";

    public static final String EXISTS = " EXISTS ";

    public static final String OR = " OR ";

    public static final String AND = " AND ";

    public static final String WHERE_CLAUSE = " WHERE ";

    public static final String ORDER_BY = " ORDER BY ";

    /**
     * CAST carries no padding because the opening parenthesis follows it directly, while AS is
     * padded for use inside that parenthesis.
     */
    public static final String CAST = "CAST";

    public static final String AS = " AS ";

    public static final String CONTACT_PROPERTY = "orcl_gtp_contact" ;

    public static final String COSTCENTER_PROPERTY = "orcl_gtp_cost_center" ;

    public static final String DEPARTMENT_PROPERTY = "orcl_gtp_department" ;

    public static final String DOWNTIMECONTACT_PROPERTY = "orcl_gtp_downtime_contact" ;

    public static final String LIFECYCLESTATUS_PROPERTY = "orcl_gtp_lifecycle_status" ;

    public static final String LINEOFBUSINESS_PROPERTY = "orcl_gtp_line_of_bus" ;

    public static final String LOCATION_PROPERTY = "orcl_gtp_location" ;

    public static final String SITE_PROPERTY = "orcl_gtp_site" ;

    public static final String FPP_SERVER_TARGET_GUID_PLACEHOLDER = "FPP_SERVER_TARGET_GUID_PLACEHOLDER";

    /**
     * Ends in "for " so the name of the query can be appended as the log text.
     */
    public static final String EXEC_QUERY_MSG = "Landing page sql for ";

    /**
     * Default sort specs are comma-separated field:direction pairs; the field names are API names
     * such as targetType, not column names.
     */
    public static final String DEFAULT_SORT_UNSUBSCRIBED_TARGETS = "targetType:asc,targetName:asc";

    public static final String DEFAULT_SORT_PATCHRECOMMENDATIONSREPORT = "imageName:asc,recommendedPatchCount:asc";

    public static final String DEFAULT_SORT_TARGETSPATCHCOMPLIANCEREPORT = "targetType:asc,release:asc,targetName:asc";

    public static final String DEFAULT_SORT_SUBSCRIBEDTARGETREPORT = "name:asc";

    /**
     * A question mark is the JDBC positional bind marker, so the value is bound when the statement
     * runs rather than concatenated into the SQL.
     */
    public static final String NAMED_PARAMETER = "?";

    /**
     * Both prefixes end in = so the value is appended directly, e.g. TARGET_GUID + guid.
     */
    public static final String COMPONENT_NAME = "component_name=";

    public static final String TARGET_GUID = "target_guid=";

    /**
     * The SQL LIKE wildcard for any run of characters, e.g. "12.2" + PER_OP gives "12.2%", which
     * matches every release starting with 12.2.
     */
    public static final String PER_OP = "%";

    public static final String COMP_ORACLE_CRS = "oracle.crs";

    public static final String COMP_ORACLE_SERVER = "oracle.server";

    public static final String COMPONENT_CONDITION_FILTER = "COMPONENT_CONDITION_FILTER";

    public static final String PLATFORM_CONDITION_FILTER = "PLATFORM_CONDITION_FILTER";

    public static final String VERSION_LIKE_FILTER = "VERSION_LIKE_FILTER";

    public static final String VERSION_LIKE = "VERSION LIKE ";

    public static final String DATABASE = "database";

    public static final String PLATFORM_ID = "PLATFORM_ID = ";

    /**
     * Unlike the other tokens, this token's text is padded with a space on each side, so that
     * padded form is what must appear in the query text.
     */
    public static final String ABSTRACT_FILTER_CONDITION = " ABSTRACT_FILTER_CONDITION ";

    /**
     * Ends in "not like " so an appended quoted pattern excludes rows whose ABSTRACT matches it.
     */
    public static final String ABS_COND = " ABSTRACT  not like ";

    public static final String CUSTOM = "custom";

    public static final String VERSION_NAME_REP_FILTER = "VERSION_NAME_REP_FILTER";

    public static final String VERSIONID_CONDITION_FILTER = "VERSIONID_CONDITION_FILTER";

    public static final String VERSION_STATUS_FILTER = "VERSION_STATUS_FILTER";

    /**
     * VERSIONID_CONDITION tests the ID column, while VERSION_ID_CONDITION below tests VERSION_ID,
     * so the two are not interchangeable.
     */
    public static final String VERSIONID_CONDITION = "ID = ";

    public static final String VER = "ver";

    public static final String SUBSCRIPTION = "subs";

    public static final String VERSION_ID_CONDITION = "VERSION_ID = ";

    public static final String VER_STATUS = "STATUS = ";

    public static final String IMAGE_ID_FILTER = "IMAGE_ID_FILTER";

    /**
     * Each constant carries a lowercase value returned by getValue that differs from name(), e.g.
     * SUBSCRIPTIONS.getValue() is "subscriptions".
     */
    public enum QuerySummaryExclude {

        SUBSCRIPTIONS("subscriptions"),
        IMAGES("images"),
        TARGETS("targets");

        private String value;

        QuerySummaryExclude(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * Values are camel case, e.g. TARGETSDISTRIBUTION.getValue() is "targetsDistribution", so a
     * lookup must compare against getValue and not name().
     */
    public enum QueryUnSubscribedTargetsExclude {

        TARGETSDISTRIBUTION("targetsDistribution"),
        UNSUBSCRIBEDTARGETS("unSubscribedTargets"),
        TOTAL("total");

        private String value;

        QueryUnSubscribedTargetsExclude(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }

    public enum TargetsSubscriptionReportExclude {

        TARGETSDISTRIBUTION("targetsDistribution"),
        TARGETS("targets"),
        TOTAL("total");

        private String value;

        TargetsSubscriptionReportExclude(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * TOTAL is the only constant, so it is the only value this type can hold.
     */
    public enum TargetsPatchComplianceReportExclude {
        TOTAL("total");

        private String value;

        TargetsPatchComplianceReportExclude(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }

    public enum PatchRecommendationReportExclude {
        TOTAL("total");

        private String value;

        PatchRecommendationReportExclude(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * Values are lowercase with underscores, e.g. ORACLE_DATABASE.getValue() is "oracle_database".
     */
    public enum TargetType {

        ORACLE_DATABASE("oracle_database"),
        RAC_DATABASE("rac_database"),
        HAS("has"),
        CLUSTER("cluster");

        private String value;

        TargetType(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * Arrays.asList returns a fixed-size list, so add or remove throws
     * UnsupportedOperationException; every entry here is also a key of targetFieldsToColumnMap.
     */
    public static final List<String> allowedSortFieldsForUnSubscribedTargets =
        Arrays.asList(new String[] { "targetName", "targetType", "hostName", "dataguardRole", "release", "platform", "targetStatus",
            "clusterName" });

    /**
     * Extends the list above with isSubscribed and dbMachineName, both of which also have columns
     * in targetFieldsToColumnMap.
     */
    public static final List<String> allowedSortFieldsForTargetsSubscriptionReport =
        Arrays.asList(new String[] { "targetName", "targetType", "hostName", "dataguardRole", "release", "platform", "targetStatus",
            "clusterName", "isSubscribed", "dbMachineName" });

    /**
     * The HashMap is filled once in the static block during class initialization, which completes
     * before any other class reads it, e.g. dataguardRole maps to ROLE and platform to
     * PLATFORM_NAME.
     */
    public static final Map<String, String> targetFieldsToColumnMap = new HashMap<String, String>();
    static {
        targetFieldsToColumnMap.put("targetName", "TARGET_NAME");
        targetFieldsToColumnMap.put("targetType", "TARGET_TYPE");
        targetFieldsToColumnMap.put("hostName", "HOST_NAME");
        targetFieldsToColumnMap.put("dataguardRole", "ROLE");
        targetFieldsToColumnMap.put("release", "RELEASE");
        targetFieldsToColumnMap.put("platform", "PLATFORM_NAME");
        targetFieldsToColumnMap.put("targetStatus", "TARGET_STATUS");
        targetFieldsToColumnMap.put("clusterName", "CLUSTER_NAME");
        targetFieldsToColumnMap.put("isSubscribed", "SUBSCRIBED");
        targetFieldsToColumnMap.put("dbMachineName", "DBMACHINE_NAME");
    }

    /**
     * The dotted names are whole map keys, not paths, and must match the spelling "subcribed"
     * exactly; all eleven entries are keys of the map below.
     */
    public static final List<String> allowedSortFieldsForPatchRecommendationsReport =
        Arrays.asList(new String[] { "imageId", "imageName", "imageDescription", "targetType", "createdBy", "timeCreated", "platform",
            "version", "recommendedPatchCount", "subcribedTargetStatistics.total", "subcribedTargetStatistics.compliantTargetCount" });

    /**
     * Maps report field names to columns, e.g. version maps to RELEASE and createdBy to OWNER.
     */
    public static final Map<String, String> patchRecommendationsReportFieldsToColumnMap = new HashMap<String, String>();
    static {
        patchRecommendationsReportFieldsToColumnMap.put("imageId", "ID");
        patchRecommendationsReportFieldsToColumnMap.put("imageName", "NAME");
        patchRecommendationsReportFieldsToColumnMap.put("imageDescription", "DESCRIPTION");
        patchRecommendationsReportFieldsToColumnMap.put("targetType", "TARGET_TYPE");
        patchRecommendationsReportFieldsToColumnMap.put("createdBy", "OWNER");
        patchRecommendationsReportFieldsToColumnMap.put("timeCreated", "DATE_CREATED");
        patchRecommendationsReportFieldsToColumnMap.put("platform", "PLATFORM_NAME");
        patchRecommendationsReportFieldsToColumnMap.put("version", "RELEASE");
        patchRecommendationsReportFieldsToColumnMap.put("recommendedPatchCount", "RECOMMENDED_PATCHES");
        patchRecommendationsReportFieldsToColumnMap.put("subcribedTargetStatistics.total", "SUBSCRIBED_TARGETS");
        patchRecommendationsReportFieldsToColumnMap.put("subcribedTargetStatistics.compliantTargetCount", "TARGETS_COMPLIANT");
    }

    /**
     * All thirteen entries are keys of the map below; unlike the target lists, dataguardRole is
     * absent.
     */
    public static final List<String> allowedSortFieldsForTargetsPatchComplianceReport =
        Arrays
            .asList(new String[] { "targetName", "targetType", "hostName", "release", "platform", "imageName", "imageVersionName",
                "imageVersionDescription", "targetStatus", "clusterName", "additionalPatchCount", "currentVersionName", "dbMachineName" });

    /**
     * The same API field maps to different columns across reports, e.g. imageName is NAME in the
     * patch recommendations map but SUBSCRIBED_IMAGE here, so each report needs its own map.
     */
    public static final Map<String, String> targetsPatchComplianceReportFieldsToColumnMap = new HashMap<String, String>();
    static {
        targetsPatchComplianceReportFieldsToColumnMap.put("targetName", "TARGET_NAME");
        targetsPatchComplianceReportFieldsToColumnMap.put("targetType", "TARGET_TYPE");
        targetsPatchComplianceReportFieldsToColumnMap.put("hostName", "HOST_NAME");
        targetsPatchComplianceReportFieldsToColumnMap.put("release", "RELEASE");
        targetsPatchComplianceReportFieldsToColumnMap.put("platform", "PLATFORM_NAME");
        targetsPatchComplianceReportFieldsToColumnMap.put("imageName", "SUBSCRIBED_IMAGE");
        targetsPatchComplianceReportFieldsToColumnMap.put("imageVersionName", "PATCH_COMPLIANCE");
        targetsPatchComplianceReportFieldsToColumnMap.put("imageVersionDescription", "IMAGE_DESCRIPTION");
        targetsPatchComplianceReportFieldsToColumnMap.put("targetStatus", "TARGET_STATUS");
        targetsPatchComplianceReportFieldsToColumnMap.put("clusterName", "CLUSTER_NAME");
        targetsPatchComplianceReportFieldsToColumnMap.put("additionalPatchCount", "ADDITIONAL_PATCHES_NOT_EXISTS_IN_CURRENT_VERSION");
        targetsPatchComplianceReportFieldsToColumnMap.put("currentVersionName", "CURRENT_VERSIONNAME");
        targetsPatchComplianceReportFieldsToColumnMap.put("dbMachineName", "DBMACHINE_NAME");
    }

    /**
     * The category names are API-side labels, while the matching column values below are the
     * strings stored in the result, e.g. uptodate pairs with CURRENT-UPTODATE.
     */
    public static final String UPTODATE_IMG_CATEGORY = "uptodate";

    public static final String NEEDORACLERECOMMENDEDPATCHES_IMG_CATEGORY = "needOracleRecommendedPatches";

    public static final String UPTODATE_COLUMN_VALUE = "CURRENT-UPTODATE";

    public static final String NEEDORACLERECOMMENDEDPATCHES_COLUMN_VALUE = "CURRENT-NOTUPTODATE";

    public static final String TARGETS_PATCH_LEVEL_ON_CURRENT_IMG_ = "Target_On_Current_Image";

    public static final String TARGETS_PATCH_LEVEL_ON_NONCURRENT_IMG = "Target_On_NonCurrent_Image";

    /**
     * This token's text appears inside CREATE_NEW_VERSION, so replacing it with a count such as 3
     * gives "There are 3 recommended patch(es)".
     */
    public static final String PATCH_COUNT = "PATCH_COUNT";

    public static final String CLENAUP_EMPTY_HOME = "Cleanup Oracle Home";

    /**
     * The message contains the text of VERSION_NAME_REP_FILTER, so replacing it with a version
     * name such as "v3" gives "Version v3 includes all recommended patches".
     */
    public static final String MARK_VERSION_AS_CURRENT =
        "Version VERSION_NAME_REP_FILTER includes all recommended patches, but is not marked 'Current'. Mark as 'Current' so that the targets can be patched to address vulnerabilities.";

    public static final String CREATE_NEW_VERSION =
        "There are PATCH_COUNT recommended patch(es) and no new version has been found with these patches. We recommend creating a new version that incorporates these patch(es).";

    public static final String CLEANUP_CDB = "Cleanup Container Database(s)";

    /**
     * Uses the same VERSION_NAME_REP_FILTER token as MARK_VERSION_AS_CURRENT for the version name.
     */
    public static final String DELETE_VERSION = "No targets are running on VERSION_NAME_REP_FILTER. Version can be deleted";

    /**
     * Result column labels that match the uppercase names used in the field-to-column maps above,
     * e.g. TARGET_NAME and PLATFORM_NAME.
     */
    public static final String TARGET_TYPE_RESULT_COLUMN = "TARGET_TYPE";

    public static final String RELEASE_RESULT_COLUMN = "RELEASE";

    public static final String PLATFORM_RESULT_COLUMN = "PLATFORM";

    public static final String SUBSCRIBED_RESULT_COLUMN = "SUBSCRIBED";

    public static final String COUNT_RESULT_COLUMN = "COUNT";

    public static final String TARGET_GUID_RESULT_COLUMN = "TARGET_GUID";

    public static final String TARGET_NAME_RESULT_COLUMN = "TARGET_NAME";

    public static final String HOST_NAME_RESULT_COLUMN = "HOST_NAME";

    public static final String ROLE_RESULT_COLUMN = "ROLE";

    public static final String PLATFORM_NAME_RESULT_COLUMN = "PLATFORM_NAME";

    public static final String TARGET_STATUS_RESULT_COLUMN = "TARGET_STATUS";

    public static final String CLUSTER_NAME_RESULT_COLUMN = "CLUSTER_NAME";

    public static final String COMPLIANCE_RESULT_COLUMN = "COMPLIANCE";

    public static final String DBMACHINE_NAME_RESULT_COLUMN = "DBMACHINE_NAME";

    /**
     * The trailing space makes "Suspended " a prefix of SUSPENDED_BY_USER, so a startsWith check
     * against SUSPENDED also matches "Suspended By User".
     */
    public static final String SUSPENDED = "Suspended ";

    public static final String SUSPENDED_BY_USER = "Suspended By User";

    public static final String FAILED = "Failed";

    public static final String STOPPED = "Stopped";

    public static final String RUNNING = "Running";

    /**
     * Like the placeholders above, its text equals the constant's name.
     */
    public static final String DB_GI_TARGET_GUID_ARRAY = "DB_GI_TARGET_GUID_ARRAY";
}
