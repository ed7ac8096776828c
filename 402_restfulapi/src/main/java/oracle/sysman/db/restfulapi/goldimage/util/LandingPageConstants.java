/*
 * Holds the fixed SQL fragments, placeholder tokens, target property names, default sort specs and
 * field-to-column lookups for the target and gold image landing-page queries. Predicate fragments
 * end just before their value, and the padded keywords and braces carry their own spaces, so
 * pieces join by plain concatenation. Sort fields go through two structures per listing: an
 * allow-list of upper-case field names, and a map from those names to column names. Nothing here
 * runs queries.
 */
package oracle.sysman.db.restfulapi.goldimage.util;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LandingPageConstants {

    public static final String TARGETS = "targets";

    public static final String IMAGE = "img";

    /**
     * Each placeholder's value is the same as its constant name, so the token can be found in
     * query text by that exact string.
     */
    public static final String OFFSET_PLACEHOLDER = "OFFSET_PLACEHOLDER";
    public static final String ROWS_PLACEHOLDER ="ROWS_PLACEHOLDER";
    public static final String GLOBAL_TARGET_FILTER = "GLOBAL_TARGET_FILTER";
    public static final String TARGET_TYPE_FILTER = "TARGET_TYPE_FILTER";
    public static final String GLOBAL_TARGET_FILTER_CONDITION = "GLOBAL_TARGET_FILTER_CONDITION";
    public static final String TARGET_DETAILS = "TARGET_DETAILS";
    public static final String PATCHRECOMMENDATIONSREPORT_DETAILS ="PATCHRECOMMENDATIONSREPORT_DETAILS";

    /**
     * These conditions stop just before their operand, so the caller adds the value and any
     * quotes; for example RELEASE_CONDITION + SINGLE_QUOTE + "19%" + SINGLE_QUOTE gives "RELEASE
     * LIKE '19%'".
     */
    public static final String RELEASE_CONDITION = "RELEASE LIKE ";
    public static final String TARGETNAME_MATCHES_CONDITION = "TARGET_NAME LIKE ";
    public static final String IMAGENAME_MATCHES_CONDITION = "NAME LIKE ";
    public static final String IMAGEDESCIPTION_MATCHES_CONDITION = "DESCRIPTION LIKE ";
    public static final String PLATFORM_CONDITION = "PLATFORM_NAME = ";

    /**
     * Unlike the LIKE and equality fragments above, these four are complete predicates and take no
     * appended value.
     */
    public static final String CURRENTVERSION_UPTODATE_CONDITION = "ORACLE_RECOMMENDED = 0";
    public static final String CURRENTVERSION_NOTUPTODATE_CONDITION ="ORACLE_RECOMMENDED > 0";
    public static final String NONCURRENTVERSION_UPTODATE_CONDITION = "NONCURRENT_UPTODATE = 'Y'";
    public static final String NONCURRENTVERSION_NOTUPTODATE_CONDITION = "NONCURRENT_UPTODATE = 'N'";

    /**
     * Padded with spaces on both sides so adjacent fragments never run together when concatenated.
     */
    public static final String OPENING_BRACE= " ( ";
    public static final String CLOSING_BRACE= " ) ";
    public static final String SINGLE_QUOTE= "'";

    /**
     * Both columns are qualified with the alias tgt_prop, so any query using them must define that
     * alias.
     */
    public static final String PROPERTY_NAME_COLUMN = " tgt_prop.PROPERTY_NAME ";
    public static final String PROPERTY_VALUE_COLUMN= " tgt_prop.PROPERTY_VALUE ";
    public static final String EXISTS = " EXISTS ";
    public static final String OR = " OR ";
    public static final String AND = " AND ";
    public static final String WHERE_CLAUSE = " WHERE ";
    public static final String ORDER_BY = " ORDER BY ";

    public static final String CONTACT_PROPERTY = "orcl_gtp_contact";
    public static final String COSTCENTER_PROPERTY = "orcl_gtp_cost_center";
    public static final String DEPARTMENT_PROPERTY = "orcle_gtp_department";
    public static final String DOWNTIMECONTACT_PROPERTY = "orcl_gtp_downtime_contact";
    public static final String LIFECYCLESTATUS_PROPERTY = "orcl_gtp_lifecycle_status";
    public static final String LINEOFBUSINESS_PROPERTY = "orcl_gtp_line_of_bus";
    public static final String LOCATION_PROPERTY = "orcl_gtp_location";
    public static final String SITE_PROPERTY = "orcl_gtp_site";

    /**
     * Sort specs are comma-separated field:direction pairs; this one sorts by type, then name,
     * both ascending.
     */
    public static final String DEFAULT_SORT_UNSUBSCRIBED_TARGETS = "type:asc,name:asc";
    public static final String DEFAULT_SORT_PATCHRECOMMENDATIONSREPORT = "imageName:asc,oracleRecommendedPatchCount:asc";

    /**
     * Arrays.asList gives a fixed-size list: set works, but add or remove throws
     * UnsupportedOperationException. Each entry here has a key in targetFieldsToColumnMap.
     */
    public static final List<String> allowedSortFieldsForUnSubscribedTargets = Arrays.asList("NAME", "TYPE", "HOSTNAME","ROLE","RELEASE","PLATFORM");
    public static final Map<String, String> targetFieldsToColumnMap;

    static {
        // Static initializers run in textual order at class load, so the map is filled before any
        // code can read it. It is a public mutable HashMap, and get returns null for a key it
        // lacks, such as a lower-case name.
        targetFieldsToColumnMap = new HashMap<String, String>();
        targetFieldsToColumnMap.put("NAME", "TARGET_NAME");
        targetFieldsToColumnMap.put("TYPE", "TARGET_TYPE");
        targetFieldsToColumnMap.put("HOSTNAME", "HOST_NAME");
        targetFieldsToColumnMap.put("ROLE", "ROLE");
        targetFieldsToColumnMap.put("RELEASE", "RELEASE");
        targetFieldsToColumnMap.put("PLATFORM", "PLATFORM");

    }

    /**
     * Every entry here is a key of patchRecommendationsReportFieldsToColumnMap, but that map also
     * holds IMAGEID, which this list lacks.
     */
    public static final List<String> allowedSortFieldsForPatchRecommendationsReport = Arrays.asList("IMAGENAME", "IMAGEDESCRIPTION", "TARGETTYPE", "CREATEDBY","TIMECREATED","PLATFORM","VERSION","ORACLERECOMMENDEDPATCHCOUNT","SUBSCRIBEDTARGETSCOUNT","COMPLIANTTARGETSCOUNT");
    public static final Map<String, String> patchRecommendationsReportFieldsToColumnMap;
    static {
        // Keys are the upper-case field names; values are the column names, for example
        // TIMECREATED maps to DATE_CREATED and VERSION to RELEASE.
        patchRecommendationsReportFieldsToColumnMap = new HashMap<String, String>();
        patchRecommendationsReportFieldsToColumnMap.put("IMAGEID", "ID");
        patchRecommendationsReportFieldsToColumnMap.put("IMAGENAME", "NAME");
        patchRecommendationsReportFieldsToColumnMap.put("IMAGEDESCRIPTION", "DESCRIPTION");
        patchRecommendationsReportFieldsToColumnMap.put("TARGETTYPE", "TARGET_TYPE");
        patchRecommendationsReportFieldsToColumnMap.put("CREATEDBY", "OWNER");
        patchRecommendationsReportFieldsToColumnMap.put("TIMECREATED", "DATE_CREATED");
        patchRecommendationsReportFieldsToColumnMap.put("PLATFORM", "PLATFORM_NAME");
        patchRecommendationsReportFieldsToColumnMap.put("VERSION", "RELEASE");
        patchRecommendationsReportFieldsToColumnMap.put("ORACLERECOMMENDEDPATCHCOUNT", "ORACLE_RECOMMENDED");
        patchRecommendationsReportFieldsToColumnMap.put("SUBSCRIBEDTARGETSCOUNT","SUBSCRIBED_TARGETS");
        patchRecommendationsReportFieldsToColumnMap.put("COMPLIANTTARGETSCOUNT","TARGETSCOMPLIANT");

    }

    /**
     * Each constant carries a lower-case string that getValue returns, for example RAC_DATABASE
     * gives "rac_database".
     */
    public static enum TargetType {
        ORACLE_DATABASE("oracle_database"),
        RAC_DATABASE("rac_database"),
        HAS("has"),
        CLUSTER("cluster");

        private String value;
        private TargetType(String value) {
            this.value = value;
        }
        public String getValue() {
            return value;
        }
    }

    /**
     * The strings name the three summary sections, each returned by getValue.
     */
    public static enum QuerySummaryExclude {

        SUBSCRIPTIONS("subscriptions"),
        IMAGES("images"),
        TARGETS("targets");

        private String value;
        private QuerySummaryExclude(String value) {
            this.value = value;
        }
        public String getValue() {
            return value;
        }
    }

    /**
     * The strings name the two parts of the unsubscribed-targets listing, each in camel case as
     * returned by getValue.
     */
    public static enum QueryUnSubscribedTargetsExclude {
        TARGETSDISTRIBUTION("targetsDistribution"),
        UNSUBSCRIBEDTARGETS("unSubscribedTargets");

        private String value;
        private QueryUnSubscribedTargetsExclude(String value) {
            this.value = value;
        }
        public String getValue() {
            return value;
        }
    }
}
