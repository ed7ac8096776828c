/*
 * Collects the string keys, URI segments, header names, SQL text and small enums shared by the
 * autonomous database discovery REST code. Several parameter-name constants double as the entries
 * that the wallet beans record in missedParameters. Each enum pairs its constants with a wire
 * string, an HTTP status or a message template. RealmSignature also builds, as each realm constant
 * is created, the set of static regions for that realm from the matching OCIRegionsList nested
 * enum. The private workload and realm strings are compile-time constants, so they can serve as
 * switch labels and are inlined wherever they are read.
 */
package oracle.sysman.db.restfulapi.discovery.common;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Stream;

import javax.ws.rs.core.Response;

public class ADBDiscoveryConstants {

	public static final String COLON = ":";

	public static final String NAMED_CRED_PREFIX = "NAMED";
	public static final String INLINE_CRED_PREFIX = "INLINE";
	public static final String PAYLOAD_OCI_NAMED_CRED_PREFIX = "OCI_NAMED_CRED";
	public static final String PAYLOAD_HOST_NAMED_CRED_PREFIX = "HOST_NAMED_CRED";
	public static final String DEFAULT_ROLE = "Normal";

	public static final String SORT_ORDER = "sortOrder";
	public static final String SORT_BY = "sortBy";

	public static final String OCI_TARGET_AUTHORIZATION = "ORCL-EM-OCITARGET-AUTHORIZATION";
	public static final String HOST_TARGET_AUTHORIZATION = "ORCL-EM-HOSTTARGET-AUTHORIZATION";
	public static final String HOST = "host";
	public static final String ORACLE_EMD = "oracle_emd";
	/**
	 * WalletDetailedCandidate.setAdbOcid records this name when the OCID is blank.
	 */
	public static final String ADB_OCID = "adbOcid";
	public static final String AGENT_HOST_NAME = "agentHostName";
	public static final String AGENT_HOST_NAMED_CRED = "agentHostCredential";
	public static final String DB_WORKLOAD = "dbWorkload";
	public static final String COMPARTMENT_ID = "compartmentId";
	public static final String CONNECTION_STATUS = "connectionStatus";
	public static final String TARGET_MONITORING_CRED = "targetMonitoringCredentials";
	public static final String TARGET_CRED = "targetCredential";
	/**
	 * WalletCandidate.setEncodedWalletPassword records this name as missed when the credential is
	 * blank, so this text appears in the missing-parameters message.
	 */
	public static final String ENCODED_WALLET_CRED = "walletCredentials";
	public static final String FILE_PATH = "filePath";
	public static final String IS_FREE_TIER = "isFreeTier";
	public static final String IS_EXACT_TAG_SEARCH="isExactTagSearch";
	public static final String IS_DEDICATED = "isDedicated";
	public static final String LIMIT = "limit";
	public static final String OFFSET = "offset";
	/**
	 * WalletDetailedCandidate.setOciRegionName records this name when the region is blank.
	 */
	public static final String OCI_REGION_NAME = "ociRegionName";
	public static final String OCI_HOME_REGION_NAME = "ociHomeRegionName";
	public static final String OCI_NAMED_CRED = "ociCredential";
	public static final String PAGE = "page";
	public static final String TARGET_NAME = "targetName";
	public static final String TARGET_TYPE = "targetType";
	public static final String PREFERRED_WALLET_PATH = "preferredWalletPath";
	public static final String PREFERRED_WALLET_NAME = "preferredWalletName";
	public static final String TARGET_DEFINED_TAGS = "definedTags";
	public static final String TARGET_SUBCOMPARTMENTS = "subcompartments";

	public static final String IS_RECURSIVE_SEARCH = "isRecursiveSearch";
	public static final String IS_ADVANCED_FILTERING = "isAdvancedFiltering";
	public static final String CUSTOM_FILTER = "customFilter";
	public static final String NAMESPACE = "namespace";
	public static final String TAG_KEY = "tagKey";
	public static final String TAG_VALUE = "tagValue";
	public static final String TAG_OPERATION = "tagOperation";
	public static final String IS_INCLUDING_SUBCOMPARTMENTS = "isIncludingSubCompartments";
	public static final String TAG_NAMESPACE_ID = "tagNamespaceId";

	public static final String AUTONOMOUS_DATABASE_OCID = "autonomousDatabaseOcid";

	public static final String ADB_WALLET = "adbWallet";
	public static final String ADB_DISPLAY_NAME = "displayName";
	public static final String IDENTIFIER = "identifier";
	public static final String ID = "id";
	
	public static final String NAME = "name";
	public static final String VALUE = "value";
	public static final String DESCRIPTION = "description";
	public static final String LIFECYCLE_STATE = "lifecycleState";
	public static final String TIME_CREATED = "timeCreated";
	public static final String REGION_KEY = "regionKey";
	public static final String REGION_NAME = "regionName";
	public static final String REGION_ADDITIONAL_INFO = "additionalInfo";
	public static final String IS_HOME_REGION = "isHomeRegion";
	

	public static final String PASSWORD = "password";

	public static final String TARGET_REGION = "targetRegion";
	public static final String BODY_REQUEST_PAYLOAD = "Request JSON Payload";

	public static final String IS_SYSTEM_ONLY = "isSystemOnly";
	public static final String IS_GLOBAL_ONLY = "isGlobalOnly";
	public static final String IS_READ_ONLY = "isReadOnly";
	public static final String GLOBAL_TARGET_PROPERTIES = "globalTargetProperties";
	public static final String GROUPS = "groups";
	public static final String ITEMS = "items";
	public static final String IS_COMPARTMENT_ID_IN_SUBTREE = "isCompartmentIdInSubtree";
	public static final String COMPARTMENT_ID_IN_SUBTREE = "compartmentIdInSubtree";
	public static final String ACCESS_LEVEL = "accessLevel";
	public static final String ACCESS_LEVEL_ANY = "ANY";
	public static final String ACCESS_LEVEL_ACCESSIBLE = "ACCESSIBLE";

	public static final String COMMON_PATH = "em/api/";
	public static final String ACTIONS = "actions";
	public static final String URI_ADB = "autonomousDatabases";
	public static final String URI_BULK_GENERATE_WALLETS = "bulkGenerateWallets";
	public static final String URI_SEARCH = "search";

	public static final String URI_BULK_TEST_CONNECTION = "bulkTestConnection";

	public static final String URI_BULK_PROMOTE = "bulkPromote";
	public static final String URI_BULK_DOWNLOAD_WALLETS = "bulkDownloadWallets";

	public static final String URI_OCI_TAG_NAMESPACES = "ociTagNamespaces";
	public static final String URI_OCI_COMPARTMENTS = "ociCompartments";
	public static final String URI_OCI_REGIONS_LIST = "ociRegions";
	/**
	 * Curly braces make the segment a path-template placeholder named after TAG_NAMESPACE_ID,
	 * giving {tagNamespaceId}/tags.
	 */
	public static final String URI_OCI_DEFINED_TAGS = "{" + TAG_NAMESPACE_ID + "}/tags";
	/**
	 * Expands to {autonomousDatabaseOcid}/actions/generateWallet; the download variant below
	 * differs only in its last segment, so renaming AUTONOMOUS_DATABASE_OCID renames the
	 * placeholder in both.
	 */
	public static final String URI_ADB_GENERATE_WALLET =  "{" + AUTONOMOUS_DATABASE_OCID +"}/actions/generateWallet";
	public static final String URI_ADB_DOWNLOAD_WALLET =  "{" + AUTONOMOUS_DATABASE_OCID +"}/actions/downloadWallet";
	public static final String URI_TARGET_PROPERTIES = "targetProperties";
	/**
	 * Same string as GROUPS, so the groups URI segment and the groups key change together.
	 */
	public static final String URI_GROUPS = GROUPS;

	public static final String SIZE_TB = "dataStorageSizeInTBs";
	public static final String DB_NAME = "dbName";
	public static final String CPU_CORE_COUNT = "cpuCoreCount";
	public static final String AUTONOMOUS_DB_TYPE = "autonomousDatabaseType";
	public static final String WORKLOAD_TYPE = "workloadType";
	/**
	 * These are private: other code reaches them through WorkloadType, WorkloadTypeConvertor and
	 * the target-property query.
	 */
	private static final String ADB_ADW = "ADW";
	private static final String ADB_ATP = "ATP";
	private static final String EM_ADW = "oracle_cloud_adw";
	private static final String EM_ATP = "oracle_cloud_atp";

	public static final String DEFAULT_COMPARTMENT_STATE = "ACTIVE";

	public static final String REALM = "realmName";
	
	/**
	 * Resolves to the OCI_REALM_COMMERCIAL text. Reading the enum works during class setup because
	 * the realm names that RealmSignature's constructor uses are constant variables inlined at
	 * compile time, not fields still waiting to be initialized.
	 */
	public static final String DEFAULT_OCI_REALM_NAME = ADBDiscoveryConstants.RealmSignature.COMMERCIAL.getRealmName();
	private static final String OCI_REALM_COMMERCIAL = "Commercial";
	private static final String OCI_REALM_GOV_US_FEDRAMP = "Gov_US_FedRAMP";
	private static final String OCI_REALM_GOV_US_IL5 = "Gov_US_IL5";
	private static final String OCI_REALM_GOV_UK = "Gov_UK";

	public static final String OCI_HEADER_NEXT_PAGE = "opc-next-page";
	public static final String ORCL_EM_NEXT_PAGE = "ORCL-EM-NEXT-PAGE";
	public static final String OCI_HEADER_PREVIOUS_PAGE = "opc-previous-page";
	public static final String ORCL_EM_PREV_PAGE = "ORCL-EM-PREV-PAGE";
	public static final String OCI_HEADER_REQUEST_ID = "opc-request-id";

	// -------------------QUERIES---------------------------------
	public static final String GET_ADB_LIST_FROM_EM = " SELECT target_name, target_type, display_name, "
			+ "unique_id  " + "FROM   mgmt_targets t  " + "WHERE t.target_type IN ( ?, ?) ";

	/**
	 * The <sort> token is literal text, not a bind marker, so it has to be replaced with a column
	 * before the statement is prepared. The two markers then take the row offset and the page
	 * size: for example, 20 and 10 return rows 21 to 30 of the ordered list. Groups whose category
	 * is Dynamic or Admin are left out.
	 */
	public static final String GET_ONLY_STATIC_GROUP_LIST_FROM_EM = " SELECT target_name," + "target_guid  "
			+ "FROM mgmt_targets t  " + "WHERE t.target_type = 'composite' AND t.is_group='1'  "
			+ "AND t.category_prop_1 NOT IN ('Dynamic','Admin')  " + "ORDER BY t.<sort>  " + "OFFSET ? ROWS  "
			+ "FETCH NEXT ? ROWS ONLY ";

	/**
	 * Uses the same filter as the paged query but has no ordering or paging, so its count is the
	 * total that the pages are drawn from.
	 */
	public static final String GET_ONLY_STATIC_GROUP_LIST_FROM_EM_COUNT = " SELECT count(*)  "
			+ "FROM mgmt_targets t  " + "WHERE t.target_type = 'composite' AND t.is_group='1'  "
			+ "AND t.category_prop_1 NOT IN ('Dynamic','Admin') ";

	/**
	 * Anonymous PL/SQL block; its four bind values are passed by position to
	 * em_groups_ui.add_to_groups.
	 */
	public static final String ADD_TO_GROUPS_EM = "BEGIN em_groups_ui.add_to_groups(?,?,?,?); END;";

	/**
	 * The two monitored target types are spliced into the text from EM_ATP and EM_ADW, leaving one
	 * marker for the property name; distinct drops values repeated across targets.
	 */
	public static final String GET_TARGET_PROPERTY_VALUES_FROM_MONITORED_ADBS = " SELECT distinct(property_value) "
			+ " FROM  " + "mgmt$target_properties tp  " + "WHERE tp.target_guid in " + "      (  "
			+ "SELECT target_guid         " + " FROM sysman.mgmt_targets         "
			+ " WHERE target_type in (" + "'" + EM_ATP + "','" + EM_ADW + "'" + "))  " + "AND property_name = ?  ";
	// -----------------------------------------------------------

	public enum WorkloadType {
		/**
		 * Maps each workload to its short type string: DW to ADW and OLTP to ATP.
		 */
		DW(ADB_ADW), OLTP(ADB_ATP);

		protected final String workloadType;

		WorkloadType(final String adbWorkloadType) {
			this.workloadType = adbWorkloadType;
		}

		public String getWorkloadTypeDescription() {
			return workloadType;
		}
	}

	public enum WorkloadTypeConvertor {
		/**
		 * Maps each workload to the target type used for monitored targets; these are the same
		 * strings the target-property query filters on.
		 */
		DW(EM_ADW), OLTP(EM_ATP);

		protected final String emWorkloadType;

		WorkloadTypeConvertor(final String adbWorkloadType) {
			this.emWorkloadType = adbWorkloadType;
		}

		public String getEMWorkloadType() {
			return emWorkloadType;
		}

		public String getOCIWorkloadType() {
			// Reverses the target-type mapping: DW holds EM_ADW and so returns ADB_ADW, the same
			// string as WorkloadType.DW. Both constants match a case, so neither reaches the
			// empty-string default.
			switch (emWorkloadType) {
			case EM_ATP:
				return ADB_ATP;
			case EM_ADW:
				return ADB_ADW;
			default:
				return "";
			}
		}
	}

	/**
	 * Each code carries its wire name and the HTTP status to answer with. Statuses repeat (four
	 * codes use BAD_REQUEST and two use CONFLICT), so the status alone does not identify the code.
	 */
	public enum ErrorCode {
		INVALID_PARAMETER("InvalidParameter", Response.Status.BAD_REQUEST),
		MISSING_PARAMETER("MissingParameter", Response.Status.BAD_REQUEST),
		LIMIT_EXCEEDED("LimitExceeded",Response.Status.BAD_REQUEST),
		RESOURCE_NOT_AUTH_NOT_FOUND("RelatedResourceNotAuthorizedOrNotFound",Response.Status.BAD_REQUEST),
		NOT_AUTHENTICATED("NotAuthenticated",Response.Status.UNAUTHORIZED),
		NOT_AUTHORIZED("NotAuthorized", Response.Status.FORBIDDEN),
		NOT_AUTH_NOT_FOUND("NotAuthorizedOrNotFound", Response.Status.NOT_FOUND),
		NOT_AUTH_OR_RESOURCE_ALREADY_EXISTS("NotAuthorizedOrResourceAlreadyExists", Response.Status.CONFLICT),
		INCORRECT_STATE("IncorrectState", Response.Status.CONFLICT),
		INTERNAL_SERVER_ERROR("InternalServerError", Response.Status.INTERNAL_SERVER_ERROR),
		SERVICE_UNAVAILABLE("ServiceUnavailable", Response.Status.SERVICE_UNAVAILABLE);

		protected final String errorCode;
		protected final Response.Status httpStatus;

		ErrorCode(final String errorCode, final Response.Status httpStatus) {
			this.errorCode = errorCode;
			this.httpStatus = httpStatus;
		}

		public String getErrorCode() {
			return errorCode;
		}

		public Response.Status getHttpStatus() {
			return httpStatus;
		}
	}

	public enum PayloadNamedCredential {
		/**
		 * Each constant holds the payload prefix that marks a named credential of that kind.
		 */
		HOST_NAMED_CRED(PAYLOAD_HOST_NAMED_CRED_PREFIX), 
		OCI_NAMED_CRED(PAYLOAD_OCI_NAMED_CRED_PREFIX);

		protected final String prefix;

		PayloadNamedCredential(final String prefix) {
			this.prefix = prefix;
		}

		public String getPrefix() {
			return prefix;
		}
	}

	public enum ConnectionTestResult {
		/**
		 * geDescription returns the lowercase word for each outcome.
		 */
		VALID("valid"), INVALID("invalid"), ERROR("error");

		protected final String description;

		ConnectionTestResult(final String connResult) {
			this.description = connResult;
		}

		public String geDescription() {
			return description;
		}
	}
	
	public enum PromoteResult {
		/**
		 * Each description is a String.format template with one %s. For example,
		 * geDescription("db1") on SUCCESS puts db1 in place and keeps the leading and trailing
		 * spaces; a null argument prints as null.
		 */
		SUCCESS("success"," Target %s was succesfully added to EM. "), 
		FAILURE("failure"," Error promoting target : %s . ");

		protected final String descriptionId;
		protected final String description;

		PromoteResult(final String id, final String description) {
			this.descriptionId = id;
			this.description = description;
		}

		public String geDescription(String targetName) {
			return String.format(description, targetName);
		}
		
		public String geDescriptionId() {
			return descriptionId;
		}
		
	}

	public enum DownloadWalletResult {
		/**
		 * Works like PromoteResult: the argument to geDescription fills the single %s, and
		 * descriptionId is the short success or failure word.
		 */
		SUCCESS("success"," Wallet tied to target %s was succesfully downloaded. "), 
		FAILURE("failure"," Error while downloading wallet tied to target: %s . ");

		protected final String descriptionId;
		protected final String description;

		DownloadWalletResult(final String id, final String description) {
			this.descriptionId = id;
			this.description = description;
		}

		public String geDescription(String walletName) {
			return String.format(description, walletName);
		}
		
		public String geDescriptionId() {
			return descriptionId;
		}
		
	}
	
	
	public enum OrderList {
		/**
		 * getOrder gives the mixed-case word, Asc or Desc; stream lists both constants in
		 * declaration order so callers can search them by that word.
		 */
		ASC("Asc"), DESC("Desc");

		protected final String order;

		OrderList(final String order) {
			this.order = order;
		}

		public String getOrder() {
			return order;
		}

		public static Stream<OrderList> stream() {
			return Stream.of(OrderList.values());
		}
	}

	public enum CompartmentAccessLevel{
		/**
		 * The strings are the ACCESS_LEVEL_ANY and ACCESS_LEVEL_ACCESSIBLE values; stream returns
		 * ANY, then ACCESSIBLE.
		 */
		ANY(ACCESS_LEVEL_ANY), ACCESSIBLE(ACCESS_LEVEL_ACCESSIBLE);

		protected final String accessLevel;

		CompartmentAccessLevel(final String accessLevel) {
			this.accessLevel = accessLevel;
		}

		public String getAccessLevel() {
			return accessLevel;
		}

		public static Stream<CompartmentAccessLevel> stream() {
			return Stream.of(CompartmentAccessLevel.values());
		}
	}

		
	public enum RealmSignature {
		/**
		 * Each realm carries its name, a URL context string and a default region identifier taken
		 * from that realm's own region enum. GOV_US_FEDRAMP and GOV_US_IL5 share one URL context,
		 * so the context alone cannot tell them apart.
		 */
		COMMERCIAL(OCI_REALM_COMMERCIAL, ".oraclecloud.com", OCIRegionsList.CommercialRealm.ASHBURN_VA.getIdentifier()),
		GOV_US_FEDRAMP(OCI_REALM_GOV_US_FEDRAMP, ".oraclegovcloud.com", OCIRegionsList.Gov_US_FedRAMP.ASHBURN_VA.getIdentifier()),
		GOV_US_IL5(OCI_REALM_GOV_US_IL5, ".oraclegovcloud.com", OCIRegionsList.Gov_US_IL5.ASHBURN_VA.getIdentifier()),
		GOV_UK(OCI_REALM_GOV_UK, ".oraclegovcloud.uk", OCIRegionsList.Gov_UK.LONDON_UNITEDKINGDOM.getIdentifier());
		
		protected final String realmName;
		protected final String urlContext;
		protected final String defaultRegionIdentifier;
		/**
		 * Not final; the constructor fills it once per constant, and every reader of this realm
		 * then shares it.
		 */
		protected  HashSet<StaticRegionItem> staticRegions;

		RealmSignature(final String realmName, final String urlContext, final String regionIdentifier) {
			this.realmName = realmName;
			this.urlContext = urlContext;
			this.defaultRegionIdentifier = regionIdentifier;
			// Passes the realm's own name, and each constant's name matches exactly one case
			// below, so no realm constant ends up with an empty set.
			staticRegions = getRegionsByRealmSignature(realmName);
		}
		
 		private HashSet<StaticRegionItem> getRegionsByRealmSignature(String ociRealm) {
			HashSet<StaticRegionItem> regions = new HashSet<>();
			
			// An unknown realm name yields an empty set
			switch (ociRealm) {
			case ADBDiscoveryConstants.OCI_REALM_COMMERCIAL:
				// Adds every constant of the matching region enum as a StaticRegionItem; the
				// resulting HashSet has no fixed iteration order.
				EnumSet.allOf(OCIRegionsList.CommercialRealm.class).forEach(region -> regions.add(region));
				break;
			case ADBDiscoveryConstants.OCI_REALM_GOV_US_FEDRAMP:
				EnumSet.allOf(OCIRegionsList.Gov_US_FedRAMP.class).forEach(region -> regions.add(region));
				break;
			case ADBDiscoveryConstants.OCI_REALM_GOV_US_IL5:
				EnumSet.allOf(OCIRegionsList.Gov_US_IL5.class).forEach(region -> regions.add(region));
				break;
			case ADBDiscoveryConstants.OCI_REALM_GOV_UK:
				EnumSet.allOf(OCIRegionsList.Gov_UK.class).forEach(region -> regions.add(region));
				break;
				default:
					break;
			}
			return regions;
			
		}

		public String getRealmName() {
			return realmName;
		}

		public String getUrlContext() {
			return urlContext;
		}
		
		public String getDefaultRegionIdentifier() {
			return defaultRegionIdentifier;
		}
		
		/**
		 * Returns the constant's own set rather than a copy, so a change made through it is seen
		 * by every later caller.
		 */
		public Set<StaticRegionItem> getStaticRegions() {
			return staticRegions;
		}

		/**
		 * Lists the four realms in declaration order, COMMERCIAL first, so callers can filter them
		 * by name or URL context.
		 */
		public static Stream<RealmSignature> stream() {
			return Stream.of(RealmSignature.values());
		}
	}
}
