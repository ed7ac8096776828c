/*
 * Gathers the string keys that the servlet and its page and script callers share into one class of
 * public static final String constants, with no methods, instance state or call order to respect.
 * Every field is a compile-time constant, so javac copies its literal into each class that reads
 * it, and a changed value only reaches those classes once they are recompiled. Many constants in
 * different groups hold the same string, so changing one literal does not move the others, and one
 * request key can match several names at once. Values mix camelCase, snake_case and capitalized
 * forms, so none can be derived from its constant name.
 */
package oracle.sysman.csp.view;

/**
 * This class contains all the parameter names used in the servlet.
 * The external users of the servlet - like the jsp and javascript
 * functions -  use these names to identify various resources.
 **/

public class ParamNames {

    // general
    public static final String TRUE = "true";
    /**
     * TRUE and FALSE equal the strings that Boolean.toString produces and Boolean.parseBoolean
     * accepts; REFRESH_ON holds the same text as TRUE.
     */
    public static final String FALSE = "false";
    /**
     * FORM_ID sends "hid" and ACTION sends "cmd", neither of which matches its constant name, so
     * requests built or read by hand must use these values.
     */
    public static final String FORM_ID = "hid";
    public static final String ACTION = "cmd";
    /**
     * GUID shares "guid" with PARAM_PUNCHOUT_GUID, so a request carrying "guid" answers to both
     * names; editing one literal splits them into two keys.
     */
    public static final String GUID = "guid";
    public static final String GUID_LIST = "guidList";
    /**
     * POLICY_GUID is snake_case while GUID_LIST is camelCase, a mix repeated throughout, so each
     * key's spelling has to be taken from here.
     */
    public static final String POLICY_GUID = "policy_guid";

    public static final String OUT = "out";
    /**
     * VALUE, ATTR_VALUE and RFC_SEVERITY_VAL all hold "value"; equal string literals are interned,
     * so the three fields even refer to one String object, though request text still has to be
     * matched with equals.
     */
    public static final String VALUE = "value";

    /**
     * SEVERITY and RFC_SEVERITY hold the same key, as do METRIC and PERF_METRIC.
     */
    public static final String SEVERITY = "severity";
    public static final String CUST_REF_NUM = "cust_ref_num";
    public static final String SR_FLOW_TYPE = "sr_flow_type";

    public static final String METRIC           = "metric";
    /**
     * CATEGORY equals RFC_CATEG, while ITAS_CATEG sends the shorter "categ" as a separate key.
     */
    public static final String CATEGORY         = "category";
    public static final String INTERVAL         = "interval";
    /**
     * STARTTIME and ENDTIME use "sTime" and "eTime", distinct from the "startDate"/"endDate" keys
     * of the RFC and PERF groups and from FROM_DATE's "fromDate".
     */
    public static final String STARTTIME        = "sTime";
    public static final String ENDTIME          = "eTime";

    // Category parameters
    public static final String TARGETTYPE       = "type";
    /**
     * NAME, ATTR_NAME and RFC_UPLOAD_FILE_NAME share "name"; TARGETTYPE, just above, sends "type"
     * and not anything containing "target".
     */
    public static final String NAME             = "name";
    public static final String FIRST_ROW        = "firstRow";
    public static final String LAST_ROW         = "lastRow";
    /**
     * SEARCH ("search") and SEARCH_TAG ("Search") differ only in the case of the first letter;
     * String.equals keeps them apart, equalsIgnoreCase would merge them.
     */
    public static final String SEARCH           = "search";
    /**
     * ORDERBY is all lower case, unlike GROUP_ORDER_BY's "grpOrderBy"; RFC_ORDER_BY repeats
     * "orderby" and RFC_ASC_SORT repeats "ascSort".
     */
    public static final String ORDERBY          = "orderby";
    public static final String VIEWBY           = "viewby";
    public static final String ASCSORT          = "ascSort";

    /**
     * TARGET shares "target" with RFC_TARGET and RFC_CUST_TARGET.
     */
    public static final String TARGET           = "target";
    /**
     * OPERATOR and ATTR_OP both send "op".
     */
    public static final String OPERATOR         = "op";
    public static final String OP_LIKE          = "like";
    public static final String OP_IN            = "in";
    /**
     * OP_EQUAL is a symbol while OP_LIKE and OP_IN are lower-case words, so matching under
     * String.equals is case-sensitive for the word forms.
     */
    public static final String OP_EQUAL         = "=";

    //Search related parameters
    public static final String SEARCH_TAG                     = "Search";
    /**
     * FILTER_TAG ("Filter") and FILTER ("filter") differ only by case, like SEARCH_TAG and SEARCH;
     * FILTERS adds the plural as a third distinct key.
     */
    public static final String FILTER_TAG                     = "Filter";
    public static final String ATTR_NAME                      = "name";
    public static final String ATTR_OP                        = "op";
    public static final String ATTR_VALUE                     = "value";
    /**
     * ATTR_TYPE is one of seven constants holding "type", with TARGETTYPE, TYPE,
     * INSERT_INCIDENT_CHILD_TYPE, RFC_TYPE, RFC_BCK_TYPE and RFC_TYPES_TYPE; wherever only the
     * string matters they are interchangeable.
     */
    public static final String ATTR_TYPE                       = "type";

    // SR details
    public static final String SR_DESC                        = "description";
    public static final String SR_CLASS                       = "class";
    public static final String TYPE                           = "type";
    /**
     * SR_ROW_ID, SR_NUMBER and SR_MOD_ID keep the "sr_" prefix in their values, while
     * SR_CONTACT_NAME and SR_CONTACT_ID drop it and switch to camelCase.
     */
    public static final String SR_ROW_ID                      = "sr_row_id";
    public static final String SR_NUMBER                      = "sr_number";
    public static final String SR_MOD_ID                      = "sr_mod_id";
    public static final String SR_CONTACT_NAME                = "contactName";
    public static final String SR_CONTACT_ID                  = "contactId";

    /**
     * The alternate and end-customer contact keys spell out whole words, unlike the "Cntc"
     * abbreviation used by the incident and RFC contact keys further down.
     */
    public static final String SR_ALTERNATE_CONTACT_ID  = "alternateContactId";
    public static final String SR_ALTERNATE_CONTACT_NAME= "alternateContactName";
    public static final String SR_ALTERNATE_CONTACT_PHONE= "alternateContactPhone";
    public static final String SR_END_CUST_CONTACT_ID= "endCustomerContactId" ;
    public static final String SR_END_CUST_CONTACT_NAME= "endCustomerContactName" ;
    public static final String SR_END_CUST_ACCESS_TYPE= "endCustomerAccessType" ;
    public static final String SR_END_CUST_CONTACT_METHOD= "endCustomerContactMethod" ;
    public static final String SR_END_CUST_EMAIL= "endCustomerEmail" ;
    public static final String SR_END_CUST_PHONE= "endCustomerPhone" ;
    /**
     * PARAM_SRCONFIG_TYPE and PARAM_END_CUSTOMER_CSI both begin with "srConfig" in their values,
     * though their constant names do not share that form.
     */
    public static final String PARAM_SRCONFIG_TYPE  = "srConfigType";
    public static final String PARAM_END_CUSTOMER_CSI  = "srConfigEndCustomerCSI";

    /**
     * SR_CSI_ID holds "csi", as do CSI, RFC_CSI, RFC_PROFILE_CSI, ITAS_CSI and APS_CSI: six names
     * for one key.
     */
    public static final String SR_CSI_ID = "csi";

    public static final String SUBSCRIPTION_QPART_NUM           = "qpartNum";
    public static final String SUBSCRIPTION_ID                  = "subscriptionId";

    public static final String SR_CONTACT_METHOD            = "contactMethod";
    public static final String SR_PHONE                    = "phone";

    // Customer information
    public static final String CSI                        = "csi";
    /**
     * ORGID is "org_id" while ORGID_CSI is "orgID_csi" with a capital ID, so the second cannot be
     * built by appending to the first.
     */
    public static final String ORGID                    ="org_id";
    public static final String ORGNAME                    ="orgName";
    public static final String ORGID_CSI                   ="orgID_csi";

    // SR owner and subaccount
    public static final String SR_OWNER                       = "sr_owner";
    public static final String SR_USER_OWNED                  = "sr_user_owned";

    // SR overview
    public static final String SR_PROBLEM_STMT                = "sr_stmt";

    //SR detail
    public static final String SR_DAYS_SINCE_CREATED          = "sr_days_created";
    /**
     * These detail keys keep the snake_case "sr_" form, but SR_ADDITIONAL_SR_ROW_ID switches to
     * camelCase, so it does not extend SR_ROW_ID's "sr_row_id".
     */
    public static final String SR_DAYS_SINCE_UPDATED          = "sr_days_updated";
    public static final String SR_NUM_ROWS                    = "sr_rows";
    public static final String SR_OPEN_FLAG                   = "sr_open_flag";
    public static final String SR_UPDATE_TEXT                 = "sr_update_text";
    public static final String SR_METADATA                    = "sr_metadata";
    public static final String SR_PROFILE_NAME                = "sr_profile_name";
    public static final String SR_PROFILE_DETAILS             = "sr_profile_details";
    public static final String SR_ADDITIONAL_SR_ROW_ID        = "additionalSRRowId";

    public static final String SR_ONDEMAND_CSI_LIST           = "onDemandCSIList";
    public static final String SR_TYPE_CODE                   = "SRTypeCode";
    public static final String SR_HIDE_SYSTEM_MESSAGES        = "hideSystemMessages";
    public static final String SR_ONDEMAND_AUTO_SRS           = "getAutoSRs";
    public static final String SR_ASSET_HOST_NAME             = "hwHostName";
    public static final String SR_EM_TARGETS                  = "emTargets";
    /**
     * SR_SERIAL_NUMBER, SN_SERIAL_NUMBER and ASSET_SERIAL_NO all hold "serialNumber";
     * SN_SERIAL_NUMBER_ID appends "Id" for a separate key.
     */
    public static final String SR_SERIAL_NUMBER               = "serialNumber";
    public static final String LOOKUP_TYPE                    = "lookup_type";
    public static final String SN_OWNER_ACCOUNT_ID  = "ownerAccountId";
    public static final String SR_PARTNER_CSI       = "partnerCSI";

    // Serial number parameters
    public static final String SN_SERIAL_NUMBER       = "serialNumber";
    public static final String SN_SERIAL_NUMBER_ID       = "serialNumberId";
    public static final String SN_ASSET_NAME       = "assetName";
    public static final String SN_PRODUCT_NAME       = "productName";
    public static final String SN_ASSET_DESCRIPTION       = "assetDescription";
    public static final String SN_ORGANIZATION_ID       = "organizationId";
    /**
     * SN_CSI_ID holds "csiId", shared with INSERT_INCIDENT_CSIID, GET_SERVICES_CSIID and
     * OD_CALENDAR_CSI_ID, and distinct from plain "csi".
     */
    public static final String SN_CSI_ID       = "csiId";
    public static final String SN_SEARCH_ACROSS_ORG = "searchAcrossOrgs";
    /**
     * SN_REQUEST_MODE and ASSET_REQUEST_MODE both hold "requestMode".
     */
    public static final String SN_REQUEST_MODE        = "requestMode";
    public static final String SN_DETAILS_CONFIG     = "configSNDetail";

    // Knowledge base search parameters
    public static final String KB_GROUP = "kb_group";
    public static final String QUERY = "query";
    /**
     * START_INDEX and DOCS_REQUESTED are snake_case, separate from the camelCase "firstRow" and
     * "lastRow" keys.
     */
    public static final String START_INDEX = "start_index";
    public static final String DOCS_REQUESTED = "docs_requested";
    /**
     * FILTER_CONNECTED sends "filter_connector"; the value, not the constant name, is what a
     * request carries.
     */
    public static final String FILTER_CONNECTED = "filter_connector";
    public static final String FILTERS = "filters";
    public static final String TOPN = "topN";
    public static final String NEWS_ID = "news_id";
    public static final String FAVORITES = "favorites";
    public static final String FAVORITES_WITH_HOSTS = "favoritesWithHosts";

    public static final String LAST_MOD_DAYS            = "lastModDays";
    public static final String UA_ENABLED = "uaEnabled";
    public static final String FILTER = "filter";
 
    // Config data handling
    public static final String CONFIG_UPDATE_VALUES = "values";
    public static final String CASCADE = "cascade";
    public static final String ACTIVE = "active";

    // Debug flag
    public static final String DEBUG = "debug";

    //Annotations parameter
    public static final String ANNOTATION = "annotation";

     // User Prefs
    public static final String LANGUAGE = "language";
    /**
     * LANGUAGE, COUNTRY and VARIANT name the same three parts that a java.util.Locale is built
     * from.
     */
    public static final String COUNTRY = "country";
    public static final String VARIANT = "variant";

    //Power View parameters
    public static final String POWER_VIEW_PARAM     = "powerview_search";
    /**
     * POWER_VIEW_PARAM and POWER_VIEW share the "powerview_" prefix but end in "search" and
     * "attr".
     */
    public static final String POWER_VIEW           = "powerview_attr";

    // Export Report functions
    public static final String FROM_DATE                = "fromDate";
    public static final String TO_DATE                  = "toDate";
    public static final String EXPORT_TYPE              = "exportType";
    /**
     * TIME is the bare "time"; TIME1 and TIME2 of the compare group append a digit and are
     * separate keys.
     */
    public static final String TIME                     = "time";
    public static final String EXPORT_FILTER_TYPE        = "exportFilterType";
    public static final String EXPORT_FILTER_SUMMARY     = "exportFilterSummary";
    public static final String EXPORT_COLUMN_LIST       = "exportColumnList";
    public static final String IMAGE_FOLDER             = "imageFolder";
    public static final String CSS_FOLDER               = "cssFolder";
    public static final String SCRIPTS_FOLDER           = "scriptsFolder";
    public static final String EXPORT_TITLE             = "exportTitle";
    public static final String EXPORT_TITLE_NOTE        = "exportTitleNote";
    public static final String ONLY_OPEN_SRS            = "onlyOpenSrs";

    // Dashboard
    public static final String REGISTRATIONS            = "regs";
    public static final String RESULT_TYPE_STATE        = "state";
    public static final String RESULT_TYPE_OUTPUT_TYPE  = "output_type";


    //Contracts
    public final static String BUG_LIST = "bugList";
    /**
     * PRODUCTID_LIST sends "filterProductIdList", with a "filter" prefix absent from its name and
     * different from PRODUCT_ID's "productId".
     */
    public final static String PRODUCTID_LIST = "filterProductIdList";
    public final static String ALL_MY_ORGS_BUGS = "allMyOrgsBugs";

    //CSA parameters
    public final static String GROUP_BY = "grpBy";
    /**
     * GROUP_BY, GROUP_ORDER_BY and GROUP_ORDER_BY_DIR shorten "group" to "grp" in their values, so
     * they differ from GET_GROUPS and FOR_GROUP.
     */
    public final static String GROUP_ORDER_BY = "grpOrderBy";
    public final static String GROUP_ORDER_BY_DIR = "grpOrderByDir";

    /**
     * Each of the five XSLT_ values is a lower-case subject followed by "DataDoc".
     */
    public final static String XSLT_META_DATA = "metaDataDoc";
    public final static String XSLT_PRODUCT_DATA = "productDataDoc";
    public final static String XSLT_PLATFORM_DATA = "platformDataDoc";
    public final static String XSLT_RELEASE_DATA = "releaseDataDoc";
    public final static String XSLT_LANGUAGE_DATA = "languageDataDoc";

    // CSP View Compare Request
    public static final String GUID1          = "guid1";
    /**
     * GUID1/GUID2 and TIME1/TIME2 pair up by their trailing digit; COMPARE_FLAG uses the short key
     * "cflag".
     */
    public static final String GUID2          = "guid2";
    public static final String TIME1          = "time1";
    public static final String TIME2          = "time2";
    public static final String COMPARE_FLAG   = "cflag";
    public static final String RESULTS_ID     = "resultsId";
    public static final String GET_GROUPS     = "getGroups";
    public static final String FOR_GROUP      = "forGroup";
    public static final String GROUP_VALUE    = "groupValue";


    // CSA Authorization
    public static final String CSI_REQUEST_STATUS  = "csiReqStatus";

    // User details
    public static final String USER_CSI_LIST = "userCsiList";
    public static final String USER_DETAILS=  "userDetails";
    public static final String PORTAL_USER_ID=  "portalUserId";
    public static final String ACTION_TYPE = "actionType";
    /**
     * PROJECT_ID sends just "project", without the "Id" suffix that the constant name carries.
     */
    public static final String PROJECT_ID = "project";

    //Enterprise Configuration
    public static final String PRODUCT_FAMILY_ID = "productFamilyId";    
    public static final String PRODUCT_ID = "productId";
    public static final String PLATFORM_ID = "platformId";
    public static final String RELEASE_ID = "releaseId";

    // Dashboard preferences
    // Flag Item preferences
    public static final String TARGET_GUID_LIST    = "targetGuidList";
    /**
     * TARGET_GUID_LIST and OBJECT_GUID_LIST extend GUID_LIST's "guidList" with a prefix, giving
     * two more distinct keys.
     */
    public static final String OBJECT_GUID_LIST    = "objectGuidList";
    public static final String FLAG_GUID       = "flagGuid";
    public static final String FLAG            = "flag";
    public static final String FROM_CLIENT        = "fromClient";

    // Flag Item Setting
    public static final String SCOPE        = "scope";

    //Email notice preference
    public static final String EMAIL_NOTICE_PREFS = "emailNoticePrefs";

    //Activity Manager
    public static final String ENTRY_SORT_ORDER     = "entrySortOrder";
    public static final String ACTIVITY_TYPE        = "activityType";
    /**
     * TIMEZONE_OFFSET_MINS sends "tzOffset"; the minutes unit appears only in the constant name,
     * not in the key.
     */
    public static final String TIMEZONE_OFFSET_MINS = "tzOffset";
    public static final String LOGIN_USER_ID        = "loginUserId";

    //PunchOut parameters for eRecs
    public static final String BODY_ONLY        = "bodyOnly";
    /**
     * PARAM_PUNCHOUT_GUID repeats GUID's "guid", while the CSI and CC variants append to it as
     * "guidCSI" and "guidCC".
     */
    public static final String PARAM_PUNCHOUT_GUID        = "guid";
    public static final String PARAM_PUNCHOUT_GUID_CSI    = "guidCSI";
    public static final String PARAM_PUNCHOUT_GUID_CC    = "guidCC";

    // Topology Map parameters
    public static final String LEVEL        = "level";
    public static final String TOPOLOGY_VIEW        = "view";
    public static final String CHANGE_HISTORY  = "changeHistory";

    // Incident List Type
    public static final String INCIDENT_LIST_TYPE = "incidentListType";
    public static final String INCIDENT_LIST_MY = "my";
    public static final String INCIDENT_LIST_MY_COMPANY = "myCompany";
    // Incident Update parameters
    public static final String UPDATE_INCIDENT_ID = "id";
    /**
     * UPDATE_INCIDENT_MODID sends "modId", a different key from SR_MOD_ID's "sr_mod_id".
     */
    public static final String UPDATE_INCIDENT_MODID = "modId";
    /**
     * UPDATE_INCIDENT_ALERTME and INSERT_INCIDENT_ALERTME both hold "alertMe".
     */
    public static final String UPDATE_INCIDENT_ALERTME = "alertMe";
    /**
     * UPDATE_INCIDENT_SUBSTATUS is "substatus" in lower case, while INSERT_INCIDENT_SUBSTATUS and
     * RFC_SUBSTATUS are "subStatus"; under String.equals these are two keys.
     */
    public static final String UPDATE_INCIDENT_SUBSTATUS = "substatus";
    /**
     * FILE_NAME and RFC_FILE_NAME share "fileName"; FILE_EXTENSION shortens its value to
     * "fileExt".
     */
    public static final String FILE_NAME = "fileName";
    public static final String FILE_EXTENSION = "fileExt";
    /**
     * INCIDENT_ID and INCIDENT_NUMBER send "srId" and "srNumber", distinct from SR_ROW_ID's
     * "sr_row_id" and SR_NUMBER's "sr_number".
     */
    public static final String INCIDENT_ID = "srId";
    public static final String INCIDENT_NUMBER = "srNumber";
    /**
     * COMMENTS and RFC_CUST_COMMENTS share "comments"; INSERT_INCIDENT_CHILD_COMMENT is the
     * singular "comment".
     */
    public static final String COMMENTS = "comments";
    // Insert Incident parameters
    public final static String INSERT_INCIDENT = "insertIncidentXML";
    /**
     * INSERT_INCIDENT_SRTYPE sends "srType", not "type", so it stays apart from the seven "type"
     * constants.
     */
    public final static String INSERT_INCIDENT_SRTYPE = "srType";
    /**
     * INSERT_INCIDENT_SOURCE shares "source" with RFC_CUST_SOURCE and RFC_REFRESH_SRC.
     */
    public final static String INSERT_INCIDENT_SOURCE = "source";
    public final static String INSERT_INCIDENT_SRCATEG = "prodType";
    public final static String INSERT_INCIDENT_AREA = "area";
    public final static String INSERT_INCIDENT_SUBAREA = "subArea";
    public final static String INSERT_INCIDENT_STATUS = "status";
    public final static String INSERT_INCIDENT_SUBSTATUS = "subStatus";
    public final static String INSERT_INCIDENT_PRIORITY = "priority";
    /**
     * INSERT_INCIDENT_SUMMARY and INSERT_INCIDENT_DESC equal RFC_CUST_SUMM and RFC_CUST_DESC,
     * whereas RFC_SUMMARY and RFC_DESCRIPTION use the prefixed "rfcSummary" and "rfcDescription".
     */
    public final static String INSERT_INCIDENT_SUMMARY = "summary";
    public final static String INSERT_INCIDENT_TITLE = "title";
    public final static String INSERT_INCIDENT_DESC = "desc";
    public final static String INSERT_INCIDENT_OWNER = "owner";
    public final static String INSERT_INCIDENT_OWNEDBYID = "ownedById";
    public final static String INSERT_INCIDENT_ALERTME = "alertMe";
    public final static String INSERT_INCIDENT_CNTC_LOG = "cntcLog";
    public final static String INSERT_INCIDENT_CNTC = "contact";
    public final static String INSERT_INCIDENT_CSIID = "csiId";
    public final static String INSERT_INCIDENT_CRMODLOG = "crmodLog";
    public final static String INSERT_INCIDENT_CNTC_ALT_PHONE = "cntcAltPhone";    
    public final static String INSERT_INCIDENT_CHILD_COMMENT = "comment";
    public final static String INSERT_INCIDENT_CHILD_TYPE = "type";
    public final static String INSERT_INCIDENT_CHILD_AUDIENCE = "audience";
    public final static String INSERT_INCIDENT_CHILD_CREATED = "created";
    /**
     * INSERT_INCIDENT_COMP_LOC sends "compLoc" but VIEW_INCIDENT_COMP_LOC sends "companyLocation",
     * so the two names map to different keys.
     */
    public final static String INSERT_INCIDENT_COMP_LOC = "compLoc";
    public final static String INSERT_INCIDENT_COMP_NAME = "compName";
    public final static String VIEW_INCIDENT_COMP_LOC = "companyLocation";
    public final static String INSERT_INCIDENT_UPDATED = "updated";

    /**
     * REFRESH holds "refresh" and REFRESH_ON holds "true", the same text as TRUE, so String.equals
     * against either constant gives the same result.
     */
    public final static String REFRESH = "refresh";
    public final static String REFRESH_ON = "true";

    // View Service Requests
    public static final String GET_SERVICES_CSIID        = "csiId";
    /**
     * CUSTOMER_ID and APS_CUSTOMER_ID both hold "customerId".
     */
    public static final String CUSTOMER_ID              = "customerId";

    public static final String FOLDER_NAME              = "folderName";

    // RFC parameters
    public static final String RFC_CSI                  = "csi";
    /**
     * RFC_STATUS shares "status" with INSERT_INCIDENT_STATUS.
     */
    public static final String RFC_RECENTLY             = "recently";
    public static final String RFC_STATUS               = "status";
    public static final String RFC_SUBSTATUS            = "subStatus";
    /**
     * RFC_RFCNO and ITAS_RFC_NO both hold "rfcNo".
     */
    public static final String RFC_RFCNO                = "rfcNo";
    public static final String RFC_TARGET               = "target";
    public static final String RFC_OSLA                 = "osla";

    public final static String RFC_TYPE = "type";

    public final static String RFC_SR_RELATED = "srRelated";
    public final static String RFC_SCHEDULE = "schedule";
    // RFC - Update/Insert Contact Info section *******************
    public final static String RFC_CUST_CNCT_INFO = "custCntcInfo";        
    /**
     * RFC_CUST_CNCT_INFO, RFC_CUST_ALT_CNCT_INFO and RFC_CUST_INT_CNCT_INFO write "Cntc" in their
     * values although the constant names spell "CNCT".
     */
    public final static String RFC_CUST_ALT_CNCT_INFO = "custAltCntcInfo";

    /**
     * RFC_CUST_PHONE shares "phone" with SR_PHONE; RFC_CUST_EMAIL's "email" is separate from
     * SR_END_CUST_EMAIL's "endCustomerEmail".
     */
    public final static String RFC_CUST_PHONE = "phone";
    public final static String RFC_CUST_EMAIL = "email";
    public final static String RFC_CUST_INT_CNCT_INFO = "intCntcInfo";

    public final static String RFC_CUST_FNAME = "firstName";
    public final static String RFC_CUST_LNAME = "lastName";

    // RFC - Update/Insert Setup Section *****************
    public final static String RFC_CUST_EMERG = "emergency";
    public final static String RFC_CUST_URG = "urgency";
    public final static String RFC_CUST_SUMM = "summary";
    public final static String RFC_CUST_DESC = "desc";
    /**
     * RFC_CUST_SHINSTR sends "specHandInstr", a different key from RFC_HANDLING_INSTRUCTIONS's
     * "rfcHandlingInstructions".
     */
    public final static String RFC_CUST_SHINSTR = "specHandInstr";
    public final static String RFC_CUST_TARGET = "target";
    public final static String RFC_CUST_CIRL = "cirl";
    public final static String RFC_CUST_NONCCRCIID = "nonCcrCiId";
    public final static String RFC_CUST_NONCCRCITYPE = "nonCcrCiType";
    public final static String RFC_CUST_SOURCE = "source";
    public final static String RFC_CUST_COMMENTS = "comments";
    /**
     * RFC_CUST_BCKDATE sends "bckDate", distinct from RFC_REFRESH_BCK_DATE's bare "date".
     */
    public final static String RFC_CUST_BCKDATE = "bckDate";
    /**
     * RFC_CUST_JUST and RFC_TARGET_JUST share "justif", while RFC_CUST_REFRESH_JUST prefixes it as
     * "refreshJustif".
     */
    public final static String RFC_CUST_JUST = "justif";
    public final static String RFC_CUST_REFRESH_JUST =
        "refreshJustif";

    /**
     * RFC_UPDATE and RFC_INSERT end in "XML", as does INSERT_INCIDENT's "insertIncidentXML".
     */
    public final static String RFC_UPDATE = "updateRfcXML";
    public final static String RFC_INSERT = "insertRfcXML";

    public final static String RFC_INSERT_HEADER = "rfcHeader";

    // RFC Insert-Update
    public final static String RFC_SUBTYPE = "subType";
    // Project Type
    public final static String RFC_CATEG = "category";
    public final static String RFC_PROCESS_EXC = "processExc";
    // On Demand Outage Type - Accelerator / Hosted
    public static final String RFC_OD_OUTAGE_TYPE = "odOutageType";

    public final static String RFC_CPU_NO = "cpuNo";

    // Update RFC - Severity Info
    public static final String RFC_SEVERITY_INFO = "severityInfo";
    public static final String RFC_SEVERITY_VAL = "value";
    /**
     * RFC_SEV_MNG_CNTC and RFC_SEV_CUST_CNTC end in "Cntc", the same abbreviation as the RFC
     * contact-info keys.
     */
    public static final String RFC_SEV_MNG_CNTC = "managerCntc";
    public static final String RFC_SEV_CUST_CNTC = "custCntc";
    /**
     * RFC_SEV_QUESTS and RFC_SEV_QUEST differ only by a trailing "s", so a typo in either silently
     * selects the other key.
     */
    public static final String RFC_SEV_QUESTS = "quests";
    public static final String RFC_SEV_QUEST = "quest";
    public static final String RFC_SEV_QUEST_TXT = "text";
    public static final String RFC_SEV_QUEST_ANSW = "answ";

    /*
     * <targetInfo>
     * <nonProdRFC targetType='PROD' justif='justif'/>
     * <nonProdRFC targetType='TEST' justif='justif'/>
     * <nonProdRFC targetType='DEV' justif='justif'/>
     * <nonProdRFC targetType='NON-PROD' justif='justif'/>
     * </targetInfo>
     */
    // Update RFC/New RFC - Target Info
    public static final String RFC_TARGET_INFO = "targetInfo";
    public static final String RFC_TARGET_NON_PROD_RFC = "nonProdRFC";
    public static final String RFC_TARGET_JUST = "justif";

    /*
     * <patchInfo>
     * <patchNumbers>344344,5231332</patchNumbers>
     * </patchInfo>
     */
    public static final String RFC_PATCH_INFO = "patchInfo";
    /**
     * RFC_PATCH_NO sends "patchNumbers", separate from PATCH_NUMBER's singular "patchNumber".
     */
    public static final String RFC_PATCH_NO = "patchNumbers";
    /*
     * <refreshInfo source="test" provisioningSRRowId="3424124" provisioningSRNum="2436723614365" dtTmBackup="02/25/2007 13:00:00" hotBackup="N" />
     */
    // New RFC # fields
    public static final String RFC_REFRESH_INFO = "refreshInfo";
    public static final String RFC_REFRESH_SRC = "source";
    public static final String RFC_REFRESH_PROV_SR_ROW_ID = "provisioningSRRowId";
    public static final String RFC_REFRESH_PROV_SR_NO = "provisioningSRNum";
    /**
     * RFC_REFRESH_BCK and RFC_REFRESH_BCK_DATE hold the bare words "backup" and "date";
     * RFC_REFRESH_HOT_BCK holds "hotBackup".
     */
    public static final String RFC_REFRESH_BCK = "backup";
    public static final String RFC_REFRESH_BCK_DATE = "date";
    public static final String RFC_REFRESH_HOT_BCK = "hotBackup";
    /* <backupInfo type="1" retentionPeriod="7">
     * <dynamicFields>
     * <dynField name="BACKUP_detail" caption="Detail">
     * <item value="Full Server"/>
     * </dynField>
     * </dynamicFields>
     * </backupInfo> */
    // New RFC # fields
    public static final String RFC_BCK_INFO = "backupInfo";
    public static final String RFC_BCK_TYPE = "type";
    public static final String RFC_BCK_RETENTION_PRD = "retentionPeriod";
    /* <cemliInfo>
       <sourceFileNames></sourceFileNames>
       </cemliInfo>
       */
    public static final String RFC_CEMLI_INFO = "cemliInfo";
    /**
     * RFC_CEMLI_FILE and RFC_UPLOAD_FILE both hold "file".
     */
    public static final String RFC_CEMLI_SOURCE_FILES = "sourceFileNames";
    public static final String RFC_CEMLI_FILE = "file";

    // Upload File
    public static final String RFC_UPLOAD_INFO = "uploadInfo";
    public static final String RFC_UPLOAD_FILE = "file";
    /**
     * RFC_UPLOAD_FILE_NAME is "name", not "fileName", so it equals NAME rather than FILE_NAME or
     * RFC_FILE_NAME.
     */
    public static final String RFC_UPLOAD_FILE_NAME = "name";

    public static final String RFC_TYPES_PARENT = "parent";
    public static final String RFC_TYPES_TYPE = "type";

    public static final String RFC_CUST_CNTC_ID  = "custCntcId";
    public static final String RFC_FILE_NAME     = "fileName";
    public static final String RFC_ASC_SORT      = "ascSort";
    public static final String RFC_ORDER_BY      = "orderby";
    /**
     * RFC_SEPARATOR is a single comma; besides OP_EQUAL it is the only value made of one symbol,
     * and if handed to String.split it has no special regex meaning.
     */
    public static final String RFC_SEPARATOR     = ",";

    public static final String RFC_UPDATED_DATE = "updatedDate";
    public static final String RFC_OLM_SERV_CODE = "olmServCode";
    public static final String RFC_MOS_RFC_TYPE = "mosRFCType";
    public static final String RFC_DATE_TYPE = "dateType";
    /**
     * RFC_REQUESTOR and RFC_APPROVER keep an "rfc" prefix, but RFC_CREATEDBYLOGIN sends
     * "createdBy", dropping the "login" part of its name.
     */
    public static final String RFC_REQUESTOR     = "rfcRequestor";
    public static final String RFC_APPROVER      = "rfcApprover";
    public static final String RFC_CREATEDBYLOGIN = "createdBy";
    public static final String RFC_SEVERITY       = "severity";

    public static final String RFC_NOTIFICATION_TEXT = "rfcNotificationText";
    public static final String RFC_CREATED_DATE      = "createdDate";
    public static final String RFC_ID                = "id";
    public static final String RFC_ACTION_ID         = "actionId";
    public static final String RFC_ACTION_START_ROW  = "actionStartRow";
    public static final String RFC_ACTION_STR_IN_START_ROW  = "actionStrInStartRow";
    //RFC Request enhancements
    public static final String RFC_START_DATE        = "startDate";
    /**
     * RFC_START_DATE, RFC_END_DATE and RFC_DURATION share their values with PERF_START_DATE,
     * PERF_END_DATE and ITAS_DURATION.
     */
    public static final String RFC_END_DATE          = "endDate";
    public static final String RFC_DURATION          = "duration";
    /**
     * RFC_CSIS sends the plural "csis", distinct from the "csi" key.
     */
    public static final String RFC_CSIS              = "csis";
    public static final String RFC_ADD_INFO          = "addInfo";
    public static final String RFC_RISK_ACCEPT_INFO  = "riskAcceptance";
    public static final String RFC_JDEE_INFO         = "jdeeInfo";
    public static final String RFC_CUSTOMER_STATUS   = "customerStatus";
    //RFC Profile
    public static final String RFC_PROFILE_ID        = "profileId";
    public static final String RFC_PROFILE_NAME      = "profileName";
    public static final String RFC_PROFILE_DESC      = "profileDescription";
    /**
     * RFC_PROFILE_CSI reuses "csi", while the other profile keys are prefixed "profile".
     */
    public static final String RFC_PROFILE_CSI       = "csi";

    //RFC search
    public static final String RFC_SEARCH_COLUMN     = "searchBy";
    public static final String RFC_SEARCH_VALUE      = "searchValue";

    public static final String RFC_SUMMARY              = "rfcSummary";
    public static final String RFC_DESCRIPTION          = "rfcDescription";
    public static final String RFC_HANDLING_INSTRUCTIONS= "rfcHandlingInstructions";

    /**
     * RFC_MY_LIST sends "myRFCs" with RFC in capitals, unlike the lower-case "rfc" prefix of other
     * RFC values.
     */
    public static final String RFC_MY_LIST              = "myRFCs";
    // Approve tag
    public static final String RFC_APPROVE_TAG          = "approve";

    // Perf Metrics
    public static final String PERF_OLM_CUST_ID       = "olmCustomerId";
    /**
     * PERF_HOSTNAME sends "hostname" in lower case, separate from SR_ASSET_HOST_NAME's
     * "hwHostName".
     */
    public static final String PERF_HOSTNAME          = "hostname";
    public static final String PERF_METRIC            = "metric";
    public static final String PERF_KEYNAME            = "keyname";
    public static final String PERF_START_DATE            = "startDate";
    public static final String PERF_END_DATE            = "endDate";

    // SR Notes
    public final static String DESCRIPTION          = "description";
    /**
     * ID holds "id", like UPDATE_INCIDENT_ID and RFC_ID, and DESCRIPTION repeats SR_DESC's
     * "description".
     */
    public final static String ID                   = "id";

    public static final String PATCH_TYPE           = "patchType";
    public static final String PATCH_REVIEW_TITLE   = "reviewTitle";
    public static final String PATCH_REVIEW_BODY    = "reviewBody";
    public static final String PATCH_NUMBER         = "patchNumber";

    /**
     * ITAS_RFC_NO repeats "rfcNo"; ITAS_RFC_TYPE and ITAS_RFC_SUBTYPE send "rfcType" and
     * "rfcSubType", separate from RFC_TYPE and RFC_SUBTYPE.
     */
    public static final String ITAS_RFC_NO = "rfcNo";
    public static final String ITAS_OD_GROUP = "odGroup";
    public static final String ITAS_OD_GROUP_ID = "odGroupId";
    public static final String ITAS_CATEG = "categ";
    /**
     * ITAS_INSTANCE and OD_CALENDAR_INSTANCE both hold "instance".
     */
    public static final String ITAS_INSTANCE = "instance";
    public static final String ITAS_RFC_TYPE = "rfcType";
    public static final String ITAS_RFC_SUBTYPE = "rfcSubType";
    public static final String ITAS_DURATION = "duration";
    public static final String ITAS_TIME_SLOT_ID = "timeSlotId";
    public static final String ITAS_TIME_SLOT_VAL = "timeSlotVal";
    public static final String ITAS_CSI = "csi";
    public static final String ITAS_CUST_NAME = "custName";
    /**
     * ITAS_SCHED_START and ITAS_SCHED_END are keys of their own, separate from RFC_START_DATE and
     * RFC_END_DATE.
     */
    public static final String ITAS_SCHED_START = "schedStart";
    public static final String ITAS_SCHED_END = "schedEnd";
    public static final String ITAS_EVENT = "event";
    public static final String ITAS_EVENT_ID = "eventId";

    //Contracts
    public final static String USER_CSI = "userCsi";
    /**
     * USER_CSI sends "userCsi", distinct from USER_CSI_LIST's "userCsiList".
     */
    public final static String ARU_ID = "aruId";

    public final static String ONDEMAND_NOT_COMPRESSED_SRS = "uncompressedSRs";

    /**
     * PATCH_FILE and PATCH_CRED use snake_case, unlike the camelCase PATCH_ keys above them.
     */
    public final static String PATCH_FILE = "patch_file";
    public final static String PATCH_CRED = "patch_cred";

    // Host management
    public final static String APS_CUSTOMER_ID = "customerId";
    public final static String APS_SERVICE_TYPE = "serviceType";
    public final static String APS_SERVICE_ID = "serviceId";
    public final static String APS_CSI = "csi";
    public final static String APS_INSTANCE_NAME = "instanceName";
    public final static String APS_PASSWORD = "password";
    public final static String APS_HOSTS = "hosts";
    public final static String APS_HOST_LIST_TYPE = "hostListType";

    public final static String SUN_CONTRACT = "sunContract";
    public static final String REQUEST_TYPE = "requestType";
    /**
     * ASSET_SERIAL_NO and ASSET_REQUEST_MODE, just below, repeat the serial-number group's keys
     * rather than adding asset-specific ones.
     */
    public static final String ASSET_UDA_MODEL = "udaModel";
    public static final String ASSET_CORES = "cores";
    public static final String ASSET_APPL_CORES = "applCores";
    public static final String ASSET_SERIAL_NO = "serialNumber";
    public static final String ASSET_REQUEST_MODE= "requestMode";
    
    /**
     * OD_CALENDAR_ENTRY_ID ("calEntryId") and OD_CALENDAR_ENTRY ("calendarEntry") shorten the same
     * word differently.
     */
    public static final String OD_CALENDAR_ENTRY_ID = "calEntryId";
    public static final String OD_CALENDAR_ENTRY = "calendarEntry";
    public static final String OD_CALENDAR_CSI_ID = "csiId";
    public static final String OD_CALENDAR_INSTANCE = "instance";
    /**
     * OD_CALENDAR_TIMEZONE sends "timeZone", separate from TIMEZONE_OFFSET_MINS's "tzOffset".
     */
    public static final String OD_CALENDAR_TIMEZONE = "timeZone";
    public final static String AFFECTED_USER   = "affectedUser";
    
    /**
     * RFC_SCH_NON_PROD_ON_WEEKEND sends "schNonProd"; the weekend part of the name is not in the
     * value.
     */
    public static final String RFC_SCH_NON_PROD_ON_WEEKEND = "schNonProd";
    public final static String OD_AA_ROLES = "roles";
    /**
     * OD_CELL_NAME sends "cellName" and OD_AA_ROLES the plain word "roles".
     */
    public final static String OD_CELL_NAME = "cellName";
}
