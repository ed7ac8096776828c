/*
 * Holds shared strings and lookups for the gold image landing page queries and reports. It has
 * placeholder tokens whose value equals their own name, and SQL fragments that end in an operator
 * and a trailing space so an operand can be appended. It also has JSON sort field whitelists, each
 * paired with a map from field to result column, default sort specifications and recommendation
 * message templates. The three maps are filled by static blocks during class initialization, so
 * their entries exist before code outside the class can read them. Each nested enum pairs a
 * constant with the lower or camel case string returned by getValue.
 */
package oracle.sysman.db.restfulapi.goldimage.util;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LandingPageConstants {
	public static final String TARGETS      = "targets";
	public static final String IMAGE        = "img";
	public static final String DB           = "DATABASE";
	public static final String DB_MACHINES  = "dbmachines";
	/**
	 * These tokens carry their own constant name as their value, e.g. QUERY_PLACEHOLDER is the
	 * string QUERY_PLACEHOLDER, so the token text and the Java name are the same.
	 */
	public static final String QUERY_PLACEHOLDER = "QUERY_PLACEHOLDER";
	public static final String  OFFSET_PLACEHOLDER = "OFFSET_PLACEHOLDER";
	public static final String  ROWS_PLACEHOLDER = "ROWS_PLACEHOLDER";
	public static final String GLOBAL_TARGET_FILTER = "GLOBAL_TARGET_FILTER";
	public static final String TARGET_TYPE_FILTER = "TARGET_TYPE_FILTER";
	public static final String GLOBAL_TARGET_FILTER_CONDITION = "GLOBAL_TARGET_FILTER_CONDITION";
	public static final String IMAGENAME_MATCHES_FILTER = "IMAGENAME_MATCHES_FILTER";
	public static final String IMAGEID_FILTER = "IMAGEID_FILTER";
	public static final String VERSION_MATCHES_FILTER = "VERSION_MATCHES_FILTER";
	public static final String IMAGEDESCRIPTION_MATCHES_FILTER="IMAGEDESCRIPTION_MATCHES_FILTER";
	public static final String PLATFORM_FILTER= "PLATFORM_FILTER";
	public static final String FPP_TARGETS_FILTER="FPP_TARGETS_FILTER";
	public static final String RELEASE_FILTER = "RELEASE_FILTER";
    public static final String ARU          = "ARU";
    public static final String TARGET_DETAILS = "TARGET_DETAILS";
    public static final String PATCHRECOMMENDATIONSREPORT_DETAILS = "PATCHRECOMMENDATIONSREPORT_DETAILS";    
	
    /**
     * Each condition fragment ends with its operator and a trailing space, so only the operand is
     * appended; e.g. RELEASE_CONDITION + SINGLE_QUOTE + 19 + PER_OP + SINGLE_QUOTE gives RELEASE
     * LIKE '19%'.
     */
    public static final String RELEASE_CONDITION = "RELEASE LIKE ";
	public static final String VERSION_CONDITION = "VERSION LIKE ";
	public static final String TARGETNAME_MATCHES_CONDITION = "TARGET_NAME LIKE ";
	public static final String IMAGENAME_MATCHES_CONDITION = "NAME LIKE ";
	public static final String IMAGEDESCIPTION_MATCHES_CONDITION = "DESCRIPTION LIKE ";
	public static final String PLATFORM_CONDITION = "PLATFORM_NAME = ";
	/**
	 * These two fragments split rows by patch count; under SQL rules a NULL or negative
	 * RECOMMENDED_PATCHES satisfies neither of them.
	 */
	public static final String CURRENTVERSION_UPTODATE_CONDITION = "RECOMMENDED_PATCHES = 0";
	public static final String CURRENTVERSION_NOTUPTODATE_CONDITION = "RECOMMENDED_PATCHES > 0";	
	/**
	 * Both fragments test the same value list, one with NOT IN and one with IN, so a non-null
	 * NONCURRENT_UPTODATE matches exactly one of them. A NULL column matches neither, because both
	 * comparisons evaluate to unknown.
	 */
	public static final String NONCURRENTVERSION_UPTODATE_CONDITION = "NONCURRENT_UPTODATE NOT IN ('N', 'NO-NONCURRENTVERSION')";
	public static final String NONCURRENTVERSION_NOTUPTODATE_CONDITION = "NONCURRENT_UPTODATE IN ('N', 'NO-NONCURRENTVERSION')";
	/**
	 * Expects a parenthesised list after it; CLUSTER_NAME IN + OPENING_BRACE + 'c1','c2' +
	 * CLOSING_BRACE yields CLUSTER_NAME IN  ( 'c1','c2' ) , and the padding spaces keep tokens
	 * apart without extra joins.
	 */
	public static final String CLUSTERNAME_IN_CONDITION = "CLUSTER_NAME IN ";
	/**
	 * PROPS1 is a table alias that has to be defined in the query this fragment is appended to; it
	 * tests PROPERTY_VALUE rather than a RELEASE column.
	 */
	public static final String UNSUBSCRIBEDTARGETS_RELEASE_CONDITION = "PROPS1.PROPERTY_VALUE LIKE ";
	public static final String DB_MACHINE_TYPE_STANDALONE_CONDITION = "AGGREGATE_TARGET_NAME is null"; //string to filter standalone database targets
	public static final String DB_MACHINE_TYPE_EXADATA_CONDITION = "AGGREGATE_TARGET_NAME is not null"; //string to filter database machine targets 

	// braces, quotes etc.
	public static final String OPENING_BRACE = " ( ";
	public static final String CLOSING_BRACE = " ) ";
	public static final String SINGLE_QUOTE = "'";
	
	public static final String ISON_CURRENT_IMAGE_CONDITION = "CURRENT_YN = ";
	/**
	 * IMAGEID_CONDITION and VERSIONID_CONDITION below have the same text, ID = , so choosing one
	 * over the other changes only the name and not the SQL produced.
	 */
	public static final String IMAGEID_CONDITION = "ID = ";
	/**
	 * The tgt_prop alias in these two column fragments has to be defined by the enclosing query.
	 * Their padding spaces let them sit directly beside EXISTS, AND, OR, WHERE_CLAUSE and
	 * ORDER_BY, which are padded the same way.
	 */
	public static final String PROPERTY_NAME_COLUMN = " tgt_prop.PROPERTY_NAME ";
	public static final String PROPERTY_VALUE_COLUMN = " tgt_prop.PROPERTY_VALUE ";
	public static final String EXISTS = " EXISTS ";
	public static final String OR = " OR ";
	public static final String AND = " AND ";
	public static final String WHERE_CLAUSE = " WHERE ";
	public static final String ORDER_BY = " ORDER BY ";
	/**
	 * These are raw property-name values without quotes; they need SINGLE_QUOTE on both sides to
	 * become SQL literals, e.g. 'orcl_gtp_site'.
	 */
	public static final String CONTACT_PROPERTY			= "orcl_gtp_contact";
	public static final String COSTCENTER_PROPERTY		= "orcl_gtp_cost_center";
	public static final String DEPARTMENT_PROPERTY		= "orcl_gtp_department";
	public static final String DOWNTIMECONTACT_PROPERTY	= "orcl_gtp_downtime_contact";
	public static final String LIFECYCLESTATUS_PROPERTY	= "orcl_gtp_lifecycle_status";
	public static final String LINEOFBUSINESS_PROPERTY	= "orcl_gtp_line_of_bus";
	public static final String LOCATION_PROPERTY		= "orcl_gtp_location";
	public static final String SITE_PROPERTY			= "orcl_gtp_site";
	public static final String FPP_SERVER_TARGET_GUID_PLACEHOLDER = "FPP_SERVER_TARGET_GUID_PLACEHOLDER";
	public static final String EXEC_QUERY_MSG			= "Landing page sql for ";
	
	/**
	 * Default sorts use the form field:direction, comma separated. Every field named in the first
	 * three also appears in the matching allowed list below, e.g. targetType and targetName in
	 * allowedSortFieldsForUnSubscribedTargets.
	 */
	public static final String DEFAULT_SORT_UNSUBSCRIBED_TARGETS = "targetType:asc,targetName:asc";
	public static final String DEFAULT_SORT_PATCHRECOMMENDATIONSREPORT   = "imageName:asc,recommendedPatchCount:asc";
	public static final String DEFAULT_SORT_TARGETSPATCHCOMPLIANCEREPORT = "targetType:asc,release:asc,targetName:asc";
	public static final String DEFAULT_SORT_SUBSCRIBEDTARGETREPORT = "name:asc";
	
	/**
	 * ? is the JDBC positional bind marker. COMPONENT_NAME and TARGET_GUID end in =, so a value
	 * follows directly, e.g. COMPONENT_NAME + COMP_ORACLE_CRS gives component_name=oracle.crs.
	 */
	public static final String NAMED_PARAMETER = "?";
	public static final String COMPONENT_NAME = "component_name=";
	public static final String TARGET_GUID = "target_guid=";
	/**
	 * % is the SQL LIKE wildcard for any run of characters and pairs with the LIKE fragments, e.g.
	 * 12% matches 12.1 and 12.2.
	 */
	public static final String PER_OP = "%";
	public static final String COMP_ORACLE_CRS = "oracle.crs";
	public static final String COMP_ORACLE_SERVER = "oracle.server";
	public static final String COMPONENT_CONDITION_FILTER = "COMPONENT_CONDITION_FILTER";
	public static final String PLATFORM_CONDITION_FILTER =  "PLATFORM_CONDITION_FILTER";
	public static final String VERSION_LIKE_FILTER = "VERSION_LIKE_FILTER";
	/**
	 * VERSION_LIKE has exactly the same text as VERSION_CONDITION above.
	 */
	public static final String VERSION_LIKE = "VERSION LIKE ";
	public static final String DATABASE = "database"; 
	public static final String PLATFORM_ID = "PLATFORM_ID = ";
	/**
	 * Unlike the other tokens, this one is padded with spaces, so a string match on it needs the
	 * surrounding spaces to be present as well.
	 */
	public static final String ABSTRACT_FILTER_CONDITION = " ABSTRACT_FILTER_CONDITION ";
	/**
	 * There are two spaces between ABSTRACT and not; SQL ignores the extra space, so the fragment
	 * reads ABSTRACT NOT LIKE followed by the pattern.
	 */
	public static final String ABS_COND = " ABSTRACT  not like ";
	public static final String CUSTOM = "custom";
	/**
	 * This token text also appears inside the MARK_VERSION_AS_CURRENT and DELETE_VERSION messages
	 * at the end of the class.
	 */
	public static final String VERSION_NAME_REP_FILTER = "VERSION_NAME_REP_FILTER";
	public static final String VERSIONID_CONDITION_FILTER = "VERSIONID_CONDITION_FILTER";
	public static final String VERSION_STATUS_FILTER = "VERSION_STATUS_FILTER";
	public static final String VERSIONID_CONDITION = "ID = ";
	public static final String VER = "ver";
	public static final String SUBSCRIPTION = "subs";
	public static final String VERSION_ID_CONDITION = "VERSION_ID = ";
	public static final String VER_STATUS = "STATUS = ";
	public static final String IMAGE_ID_FILTER = "IMAGE_ID_FILTER";
	
	// fields allowed for sorting unsubscribed targets
	public static final List<String> allowedSortFieldsForUnSubscribedTargets = Arrays.asList("targetName", "targetType",
			"hostName", "dataguardRole", "release", "platform",
			"targetStatus", "clusterName");

	/**
	 * Adds isSubscribed and dbMachineName to the unsubscribed-targets fields. Its ten entries are
	 * exactly the ten keys of targetFieldsToColumnMap, while the unsubscribed list holds the first
	 * eight. Arrays.asList makes both lists fixed-size: add or remove throws
	 * UnsupportedOperationException, but set still works.
	 */
	public static final List<String> allowedSortFieldsForTargetsSubscriptionReport = Arrays.asList("targetName", "targetType",
			"hostName", "dataguardRole", "release", "platform",
			"targetStatus", "clusterName", "isSubscribed", "dbMachineName");

	/**
	 * Maps a JSON sort field to its SQL column. With the entries added by the static block,
	 * get("targetName") gives TARGET_NAME, while get("name") gives null. final fixes only the
	 * reference, so put can still change the entries.
	 */
	public final static Map<String, String>	targetFieldsToColumnMap = new HashMap<String, String>();

	/**
	 * Each constant keeps the lowercase type string given to its constructor and returns it from
	 * getValue, e.g. RAC_DATABASE.getValue() is rac_database while name() is RAC_DATABASE.
	 */
	public enum TargetType {
		ORACLE_DATABASE("oracle_database"), RAC_DATABASE("rac_database"), HAS("has"), CLUSTER("cluster");
		private String value;
		private TargetType(String value) {
			this.value = value;
		}
		public String getValue() {
			return this.value;
		}
	}

	/**
	 * The Exclude enums follow the same pattern: getValue returns the field string rather than the
	 * constant name, so SUBSCRIPTIONS.getValue() is subscriptions.
	 */
	public enum QuerySummaryExclude {
		SUBSCRIPTIONS("subscriptions"), IMAGES("images"), TARGETS("targets");
		private String value;
		private QuerySummaryExclude(String value) {
			this.value = value;
		}
		public String getValue() {
			return this.value;
		}
	}
	
	/**
	 * TARGETSDISTRIBUTION here and in TargetsSubscriptionReportExclude both give
	 * targetsDistribution, and TOTAL gives total in four enums, so a getValue string is unique
	 * only within one enum.
	 */
	public enum QueryUnSubscribedTargetsExclude {
		TARGETSDISTRIBUTION("targetsDistribution"), UNSUBSCRIBEDTARGETS("unSubscribedTargets"), TOTAL("total");
		private String value;
		private QueryUnSubscribedTargetsExclude(String value) {
			this.value = value;
		}
		public String getValue() {
			return this.value;
		}
	}

	public enum TargetsSubscriptionReportExclude {
		/**
		 * TARGETS gives the same targets string as QuerySummaryExclude.TARGETS and the TARGETS
		 * constant at the top of the class.
		 */
		TARGETSDISTRIBUTION("targetsDistribution"), TARGETS( "targets" ), TOTAL("total");
		private String value;
		private TargetsSubscriptionReportExclude(String value) {
			this.value = value;
		}
		public String getValue() {
			return this.value;
		}
	}

	public enum TargetsPatchComplianceReportExclude {
		/**
		 * With a single constant, values() yields only TOTAL, so total is the one excludable
		 * field.
		 */
		TOTAL("total");
		private String value;
		private TargetsPatchComplianceReportExclude(String value) {
			this.value = value;
		}
		public String getValue() {
			return this.value;
		}
	}

	public enum PatchRecommendationReportExclude {
		TOTAL("total");
		private String value;
		private PatchRecommendationReportExclude(String value) {
			this.value = value;
		}
		public String getValue() {
			return this.value;
		}
	}	
	
	static {
		// Static initializers run in source order during class initialization, so this map is
		// filled before any caller outside the class reads it. Its keys match
		// allowedSortFieldsForTargetsSubscriptionReport one for one, and dataguardRole maps to
		// ROLE, not to a column named after the field.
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
	
	// sql query result column names
	public static final String  TARGET_TYPE_RESULT_COLUMN = "TARGET_TYPE";
	/**
	 * Several of these labels equal map values above, e.g. TARGET_NAME_RESULT_COLUMN and
	 * targetFieldsToColumnMap.get("targetName") are both TARGET_NAME, while PLATFORM_RESULT_COLUMN
	 * is PLATFORM rather than the PLATFORM_NAME the maps use.
	 */
	public static final String  RELEASE_RESULT_COLUMN = "RELEASE";
	public static final String  PLATFORM_RESULT_COLUMN = "PLATFORM";
	public static final String  SUBSCRIBED_RESULT_COLUMN = "SUBSCRIBED";
	public static final String  COUNT_RESULT_COLUMN = "COUNT";
	public static final String  TARGET_GUID_RESULT_COLUMN = "TARGET_GUID";
	public static final String  TARGET_NAME_RESULT_COLUMN = "TARGET_NAME";
	public static final String  HOST_NAME_RESULT_COLUMN = "HOST_NAME";
	public static final String  ROLE_RESULT_COLUMN = "ROLE";
	public static final String  PLATFORM_NAME_RESULT_COLUMN = "PLATFORM_NAME";		
	public static final String  TARGET_STATUS_RESULT_COLUMN = "TARGET_STATUS";		
	public static final String  CLUSTER_NAME_RESULT_COLUMN = "CLUSTER_NAME";
	public static final String  COMPLIANCE_RESULT_COLUMN = "COMPLIANCE";
	public static final String  DBMACHINE_NAME_RESULT_COLUMN = "DBMACHINE_NAME";	
	
	// Patch Recommendations Report JSON fields & column names
	public static final List<String> allowedSortFieldsForPatchRecommendationsReport = Arrays.asList("imageId", "imageName",
			"imageDescription", "targetType", "createdBy", "timeCreated", "platform", "version",
			"recommendedPatchCount", "subcribedTargetStatistics.total", "subcribedTargetStatistics.compliantTargetCount");

		/**
		 * Its eleven keys are exactly the entries of
		 * allowedSortFieldsForPatchRecommendationsReport, dotted names included. A HashMap matches
		 * each dotted key as one whole string, so subcribedTargetStatistics.total maps to
		 * SUBSCRIBED_TARGETS without being split. Note that version maps to RELEASE and createdBy
		 * to OWNER.
		 */
		public final static Map<String, String> patchRecommendationsReportFieldsToColumnMap = new HashMap<String, String>();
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
	 // Targets Patch Compliance Report JSON fields & column names
	public static final List<String> allowedSortFieldsForTargetsPatchComplianceReport = Arrays.asList("targetName", "targetType",
			"hostName", "release", "platform", "imageName", "imageVersionName", "imageVersionDescription", "targetStatus","clusterName",
			"additionalPatchCount", "currentVersionName", "dbMachineName");

		/**
		 * Its thirteen keys match allowedSortFieldsForTargetsPatchComplianceReport one for one.
		 * Some columns cannot be derived from the field name, e.g. imageName maps to
		 * SUBSCRIBED_IMAGE and imageVersionName maps to PATCH_COMPLIANCE.
		 */
		public final static Map<String, String> targetsPatchComplianceReportFieldsToColumnMap = new HashMap<String, String>();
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
			targetsPatchComplianceReportFieldsToColumnMap.put("clusterName","CLUSTER_NAME"); 
			targetsPatchComplianceReportFieldsToColumnMap.put("additionalPatchCount", "ADDITIONAL_PATCHES_NOT_EXISTS_IN_CURRENT_VERSION");
			targetsPatchComplianceReportFieldsToColumnMap.put("currentVersionName", "CURRENT_VERSIONNAME");
			targetsPatchComplianceReportFieldsToColumnMap.put("dbMachineName", "DBMACHINE_NAME");			
		}

	// uptodate, notuptodate CATEGORY
	public static final String UPTODATE_IMG_CATEGORY = "uptodate";
	public static final String NEEDORACLERECOMMENDEDPATCHES_IMG_CATEGORY = "needOracleRecommendedPatches";
	// uptodate, notuptodate column value
	public static final String UPTODATE_COLUMN_VALUE = "CURRENT-UPTODATE";
	/**
	 * The column values are upper case and hyphenated, unlike the category strings above, so
	 * "uptodate".equals(UPTODATE_COLUMN_VALUE) is false and each side needs its own constant.
	 */
	public static final String NEEDORACLERECOMMENDEDPATCHES_COLUMN_VALUE   = "CURRENT-NOTUPTODATE";

	public static final String TARGETS_PATCH_LEVEL_ON_CURRENT_IMG_  = "Target_On_Current_Image";
	public static final String TARGETS_PATCH_LEVEL_ON_NONCURRENT_IMG = "Target_On_NonCurrent_Image";

	// Message constants for recommendations
	public static final String PATCH_COUNT = "PATCH_COUNT";

	public static final String CLENAUP_EMPTY_HOME = "Cleanup Oracle Home";
	/**
	 * This template contains the text VERSION_NAME_REP_FILTER, the same string as that constant;
	 * replacing it with a version name such as V2 gives "Version V2 includes all recommended
	 * patches, ...".
	 */
	public static final String MARK_VERSION_AS_CURRENT = "Version VERSION_NAME_REP_FILTER includes all recommended patches, but is not marked 'Current'. Mark as 'Current' so that the targets can be patched to address vulnerabilities.";
	/**
	 * This template contains the PATCH_COUNT token; replacing it with 3 gives "There are 3
	 * recommended patch(es) and no new version has been found ...".
	 */
	public static final String CREATE_NEW_VERSION = "There are PATCH_COUNT recommended patch(es) and no new version has been found with these patches. We recommend creating a new version that incorporates these patch(es).";
	public static final String CLEANUP_CDB = "Cleanup Container Database(s)";
	/**
	 * This template uses the same VERSION_NAME_REP_FILTER token, so replacing it with V1 gives "No
	 * targets are running on V1. Version can be deleted".
	 */
	public static final String DELETE_VERSION = "No targets are running on VERSION_NAME_REP_FILTER. Version can be deleted";

}
