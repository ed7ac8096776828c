/*
 * Holds the shared constant values of the policy manager model: error texts and keys, page modes,
 * attachment scopes, protocols and categories, resource field names, subject keys with their
 * resolved type names, and two separate integer numberings of subject types. Most values are
 * literals, but the SUBJECT_TYPE_ name strings are computed when the interface is initialized.
 * Each is found by looking a SUBJECT_KEY_ value up in WsmSubjectResourceType, so the first read of
 * any of those names runs every lookup. Callers compare against these values with exact string or
 * int equality, so several groups that share a value cannot be told apart by value alone.
 */
package oracle.sysman.emas.model.policymgr;

import oracle.sysman.emas.model.wsm.WsmSubjectResourceType;

/**
 * Every field of an interface is implicitly public, static and final, so the fields declared here
 * as public static String are constants too; those with literal or int values are compile-time
 * constants copied into each class that reads them, so changing one needs those classes
 * recompiled.
 */
public interface PolicyMgrConstants {

    /**
     * The first three entries and the last one are plain English texts, while the two PMR_ values
     * have the form of message keys; PolicyMgrException.getLocalizedMessage looks such a key up in
     * PolicymgrErrorMsg and returns the key itself when the lookup fails.
     */
    static final String  PM_ERROR_INVALID_POLICY_FOUND = "Invalid policy found.";
    static final String  PM_ERROR_INVALID_TEMPLATE_FOUND = "Invalid assertion template found.";
    static final String  PM_ERROR_ATTEMPT_DELETE_TIP_VERSION = "Attempt to delete tip policy version.";
    static final String  PM_ERROR_OWSM_EXCEPTION = "PMR_OWSM_EXCEPTION";
    static final String  PM_ERROR_UNHANDLED_EXCEPTION = "PMR_UNHANDLED_INITIALIZATION_EXCEPTION";
    static final String  PM_ERROR_DATA_INITIALIZATION_EXCEPTION = "Encoutered exception during data initialization.";



    public static String PAGE_MODE_COPY = "COPY";
    public static String PAGE_MODE_CREATE = "CREATE";
    public static String PAGE_MODE_DELETE = "DELETE";
    public static String PAGE_MODE_EDIT = "EDIT";
    /**
     * Page modes are compared by their text, and this one holds READ_FROM_FILE rather than a word
     * matching its name, so a mode string has to be checked against the constant, not built from
     * the name.
     */
    public static String PAGE_MODE_LOAD = "READ_FROM_FILE";
    public static String PAGE_MODE_VIEW = "VIEW";

    /**
     * ATTACH_SCOPE_ANY and ATTACH_PROTOCOL_ANY share the value All, while APPLIES_TO_ANY uses Any,
     * so a bare All does not say which group it came from.
     */
    public static String ATTACH_SCOPE_ANY = "All";
    public static String ATTACH_SCOPE_GENERIC = "Generic";
    /**
     * Same text as APPLIES_TO_COMPONENT, so equality checks treat the two as one value.
     */
    public static String ATTACH_SCOPE_SOA_COMPONENT = "SOA Component";
    public static String ATTACH_SCOPE_SERVER = "Server";
    public static String ATTACH_SCOPE_CLIENT = "Client";
    public static String ATTACH_SCOPE_NA = "N/A";


    public static String ATTACH_PROTOCOL_ANY = "All";
    public static String ATTACH_PROTOCOL_HTTP = "Http";
    public static String ATTACH_PROTOCOL_HTTPS = "Https";
    public static String ATTACH_PROTOCOL_SOAP = "Soap";
    public static String ATTACH_PROTOCOL_SOAP_HTTP = "Soap/Http";
    public static String ATTACH_PROTOCOL_SOAP_HTTPS = "Soap/Https";

    /**
     * Category values are lower case, and reliable messaging uses the short form wsrm;
     * String.equals is case-sensitive, so Security would not match CATEGORY_SECURITY.
     */
    public static String CATEGORY_SECURITY = "security";
    public static String CATEGORY_MTOM = "mtom";
    public static String CATEGORY_MANAGEMENT = "management";
    public static String CATEGORY_RELIABLE_MESSAGING = "wsrm";
    public static String CATEGORY_ADDRESSING = "addressing";

    public static String APPLIES_TO_ANY = "Any";
    public static String APPLIES_TO_COMPONENT = "SOA Component";
    public static String APPLIES_TO_SERVICE_ENDPOINTS = "Service Endpoints";
    public static String APPLIES_TO_SERVICE_CLIENTS = "Service Clients";
    public static String APPLIES_TO_SERVICE_BINDING = "Service Bindings";

    /**
     * SERVICE_CATEGORY_ENDPOINTS and SERVICE_CATEGORY_CLIENTS repeat the
     * APPLIES_TO_SERVICE_ENDPOINTS and APPLIES_TO_SERVICE_CLIENTS texts, and only
     * SERVICE_CATEGORY_BOTH is unique to this group.
     */
    public static String SERVICE_CATEGORY_ENDPOINTS = "Service Endpoints";
    public static String SERVICE_CATEGORY_CLIENTS = "Service Clients";
    public static String SERVICE_CATEGORY_BOTH = "Both";

    /**
     * Attach-to values are lower-case tokens, three of them in dotted binding form, unlike the
     * display labels of the scope and applies-to groups, so a value from one group cannot stand in
     * for another.
     */
    public static String ATTACH_TO_BINDING_ANY = "binding.any";
    public static String ATTACH_TO_BINDING_CLIENT_ANY = "binding.client";
    public static String ATTACH_TO_BINDING_SERVER_ANY = "binding.server";
    public static String ATTACH_TO_ANY = "generic";
    public static String ATTACH_TO_SOA_COMPONENT = "component";

    /**
     * Resource field names are upper case and each equals its own name suffix;
     * RSC_FIELD_NAME_DOCUMENT and SUBJECT_KEY_DOCUMENT both hold DOCUMENT, so the same string
     * serves as a field name and as a subject key.
     */
    public static final String RSC_FIELD_NAME_SUBJECT_TYPE = "SUBJECT_TYPE";

    public static final String RSC_FIELD_NAME_APPLICATION = "APPLICATION";

    public static final String RSC_FIELD_NAME_COMPONENT = "COMPONENT";

    public static final String RSC_FIELD_NAME_COMPOSITE = "COMPOSITE";

    public static final String RSC_FIELD_NAME_DOCUMENT = "DOCUMENT";

    public static final String RSC_FIELD_NAME_DOCUMENTTYPE = "DOCUMENTTYPE";

    public static final String RSC_FIELD_NAME_DOCUMENTURI = "DOCUMENTURI";

    public static final String RSC_FIELD_NAME_DOMAIN = "DOMAIN";

    public static final String RSC_FIELD_NAME_IMPLEMENTATION = "IMPLEMENTATION";

    public static final String RSC_FIELD_NAME_JOBNAME = "JOBNAME";

    public static final String RSC_FIELD_NAME_LABEL = "LABEL";

    public static final String RSC_FIELD_NAME_MODULE = "MODULE";

    public static final String RSC_FIELD_NAME_NAMESPACE = "NAMESPACE";

    public static final String RSC_FIELD_NAME_PARTITION = "PARTITION";

    public static final String RSC_FIELD_NAME_PATH = "PATH";

    public static final String RSC_FIELD_NAME_PLATFORM = "PLATFORM";

    public static final String RSC_FIELD_NAME_PORT = "PORT";

    public static final String RSC_FIELD_NAME_PORTTYPE = "PORTTYPE";

    public static final String RSC_FIELD_NAME_REFERENCE = "REFERENCE";

    public static final String RSC_FIELD_NAME_REVISION = "REVISION";

    public static final String RSC_FIELD_NAME_SERVER = "SERVER";

    public static final String RSC_FIELD_NAME_SERVICE = "SERVICE";

    public static final String RSC_FIELD_NAME_TARGETVERSION = "TARGETVERSION";

    /**
     * Subject keys are the lookup arguments for WsmSubjectResourceType.getSubjectResourceType
     * below; of these 28 keys, the three ANY_ keys have no SUBJECT_TYPE_ name derived from them
     * here, leaving 25 resolved names.
     */
    public static final String SUBJECT_KEY_ANY_SUBJECT = "ANY_SUBJECT";
    public static final String SUBJECT_KEY_ANY_SOA_SUBJECT = "ANY_SOA_SUBJECT";
    public static final String SUBJECT_KEY_ANY_OSB_SUBJECT = "ANY_OSB_SUBJECT";
    public static final String SUBJECT_KEY_DOCUMENT = "DOCUMENT";
    public static final String SUBJECT_KEY_SCA_COMPONENT = "SCA_COMPONENT";
    public static final String SUBJECT_KEY_SCA_COMPOSITE = "SCA_COMPOSITE";
    public static final String SUBJECT_KEY_SCA_REFERENCE = "SCA_REFERENCE";
    public static final String SUBJECT_KEY_SCA_SERVICE = "SCA_SERVICE";
    public static final String SUBJECT_KEY_SCA_JCA_REFERENCE = "SCA_JCA_REFERENCE";
    public static final String SUBJECT_KEY_SCA_JCA_SERVICE = "SCA_JCA_SERVICE";
    public static final String SUBJECT_KEY_SCA_REST_REFERENCE = "SCA_REST_REFERENCE";
    public static final String SUBJECT_KEY_SCA_REST_SERVICE = "SCA_REST_SERVICE";
    public static final String SUBJECT_KEY_JOB_CALLBACK = "JOB_CALLBACK";
    public static final String SUBJECT_KEY_JOB_INVOKE = "JOB_INVOKE";
    public static final String SUBJECT_KEY_WLS_REFERENCE = "WLS_REFERENCE";
    public static final String SUBJECT_KEY_WLS_SERVICE = "WLS_SERVICE";
    public static final String SUBJECT_KEY_WS_CALLBACK = "WS_CALLBACK";
    public static final String SUBJECT_KEY_WS_CONNECTION = "WS_CONNECTION";
    public static final String SUBJECT_KEY_WS_CLIENT = "WS_CLIENT";
    public static final String SUBJECT_KEY_WS_SERVICE = "WS_SERVICE";
    public static final String SUBJECT_KEY_BIZ_SERVICE = "BIZ_SERVICE";
    public static final String SUBJECT_KEY_BIZ_JCA_SERVICE = "BIZ_JCA_SERVICE";
    public static final String SUBJECT_KEY_BIZ_REST_SERVICE = "BIZ_REST_SERVICE";
    public static final String SUBJECT_KEY_PROXY_SERVICE = "PROXY_SERVICE";
    public static final String SUBJECT_KEY_PROXY_JCA_SERVICE = "PROXY_JCA_SERVICE";
    public static final String SUBJECT_KEY_PROXY_REST_SERVICE = "PROXY_REST_SERVICE";
    public static final String SUBJECT_KEY_REST_CLIENT = "REST_CLIENT";
    public static final String SUBJECT_KEY_REST_RESOURCE = "REST_RESOURCE";

    /**
     * Each name is resolved at interface initialization, not at compile time, so it is not inlined
     * into callers; if the lookup returned null for a key, getName would throw a
     * NullPointerException, interface initialization would fail with an
     * ExceptionInInitializerError, and later reads of these computed names would fail as well.
     */
    public static final String SUBJECT_TYPE_DOCUMENT =
        WsmSubjectResourceType.getSubjectResourceType(PolicyMgrConstants.SUBJECT_KEY_DOCUMENT).getName();
    public static final String SUBJECT_TYPE_SCA_COMPONENT =
        WsmSubjectResourceType.getSubjectResourceType(PolicyMgrConstants.SUBJECT_KEY_SCA_COMPONENT).getName();
    public static final String SUBJECT_TYPE_SCA_COMPOSITE =
        WsmSubjectResourceType.getSubjectResourceType(PolicyMgrConstants.SUBJECT_KEY_SCA_COMPOSITE).getName();
    public static final String SUBJECT_TYPE_SCA_REFERENCE =
        WsmSubjectResourceType.getSubjectResourceType(PolicyMgrConstants.SUBJECT_KEY_SCA_REFERENCE).getName();
    public static final String SUBJECT_TYPE_SCA_SERVICE =
        WsmSubjectResourceType.getSubjectResourceType(PolicyMgrConstants.SUBJECT_KEY_SCA_SERVICE).getName();
    public static final String SUBJECT_TYPE_SCA_JCA_REFERENCE =
        WsmSubjectResourceType.getSubjectResourceType(PolicyMgrConstants.SUBJECT_KEY_SCA_JCA_REFERENCE).getName();
    public static final String SUBJECT_TYPE_SCA_JCA_SERVICE =
        WsmSubjectResourceType.getSubjectResourceType(PolicyMgrConstants.SUBJECT_KEY_SCA_JCA_SERVICE).getName();
    public static final String SUBJECT_TYPE_SCA_REST_REFERENCE =
        WsmSubjectResourceType.getSubjectResourceType(PolicyMgrConstants.SUBJECT_KEY_SCA_REST_REFERENCE).getName();
    public static final String SUBJECT_TYPE_SCA_REST_SERVICE =
        WsmSubjectResourceType.getSubjectResourceType(PolicyMgrConstants.SUBJECT_KEY_SCA_REST_SERVICE).getName();
    public static final String SUBJECT_TYPE_JOB_CALLBACK =
        WsmSubjectResourceType.getSubjectResourceType(PolicyMgrConstants.SUBJECT_KEY_JOB_CALLBACK).getName();
    public static final String SUBJECT_TYPE_JOB_INVOKE =
        WsmSubjectResourceType.getSubjectResourceType(PolicyMgrConstants.SUBJECT_KEY_JOB_INVOKE).getName();
    public static final String SUBJECT_TYPE_WLS_REFERENCE =
        WsmSubjectResourceType.getSubjectResourceType(PolicyMgrConstants.SUBJECT_KEY_WLS_REFERENCE).getName();
    public static final String SUBJECT_TYPE_WLS_SERVICE =
        WsmSubjectResourceType.getSubjectResourceType(PolicyMgrConstants.SUBJECT_KEY_WLS_SERVICE).getName();
    public static final String SUBJECT_TYPE_WS_CALLBACK =
        WsmSubjectResourceType.getSubjectResourceType(PolicyMgrConstants.SUBJECT_KEY_WS_CALLBACK).getName();
    public static final String SUBJECT_TYPE_WS_CONNECTION =
        WsmSubjectResourceType.getSubjectResourceType(PolicyMgrConstants.SUBJECT_KEY_WS_CONNECTION).getName();
    public static final String SUBJECT_TYPE_WS_CLIENT =
        WsmSubjectResourceType.getSubjectResourceType(PolicyMgrConstants.SUBJECT_KEY_WS_CLIENT).getName();
    public static final String SUBJECT_TYPE_WS_SERVICE =
        WsmSubjectResourceType.getSubjectResourceType(PolicyMgrConstants.SUBJECT_KEY_WS_SERVICE).getName();
    public static final String SUBJECT_TYPE_BIZ_SERVICE =
        WsmSubjectResourceType.getSubjectResourceType(PolicyMgrConstants.SUBJECT_KEY_BIZ_SERVICE).getName();
    public static final String SUBJECT_TYPE_BIZ_JCA_SERVICE =
        WsmSubjectResourceType.getSubjectResourceType(PolicyMgrConstants.SUBJECT_KEY_BIZ_JCA_SERVICE).getName();
    public static final String SUBJECT_TYPE_BIZ_REST_SERVICE =
        WsmSubjectResourceType.getSubjectResourceType(PolicyMgrConstants.SUBJECT_KEY_BIZ_REST_SERVICE).getName();
    public static final String SUBJECT_TYPE_PROXY_SERVICE =
        WsmSubjectResourceType.getSubjectResourceType(PolicyMgrConstants.SUBJECT_KEY_PROXY_SERVICE).getName();
    public static final String SUBJECT_TYPE_PROXY_JCA_SERVICE =
        WsmSubjectResourceType.getSubjectResourceType(PolicyMgrConstants.SUBJECT_KEY_PROXY_JCA_SERVICE).getName();
    public static final String SUBJECT_TYPE_PROXY_REST_SERVICE =
        WsmSubjectResourceType.getSubjectResourceType(PolicyMgrConstants.SUBJECT_KEY_PROXY_REST_SERVICE).getName();
    public static final String SUBJECT_TYPE_REST_CLIENT =
        WsmSubjectResourceType.getSubjectResourceType(PolicyMgrConstants.SUBJECT_KEY_REST_CLIENT).getName();
    public static final String SUBJECT_TYPE_REST_RESOURCE =
        WsmSubjectResourceType.getSubjectResourceType(PolicyMgrConstants.SUBJECT_KEY_REST_RESOURCE).getName();

    /**
     * Subject type codes number the 25 resolved names 1 to 25, with 0 for all types and -1 for
     * unknown; the order differs from the key list, for example SCA_REFERENCE comes before
     * SCA_JCA_REFERENCE among the keys but gets code 8 against 4.
     */
    public static final int SUBJECT_TYPE_CODE_ALL = 0;
    public static final int SUBJECT_TYPE_CODE_DOCUMENT = 1;
    public static final int SUBJECT_TYPE_CODE_SCA_COMPONENT = 2;
    public static final int SUBJECT_TYPE_CODE_SCA_COMPOSITE = 3;
    public static final int SUBJECT_TYPE_CODE_SCA_JCA_REFERENCE = 4;
    public static final int SUBJECT_TYPE_CODE_SCA_JCA_SERVICE = 5;
    public static final int SUBJECT_TYPE_CODE_SCA_REST_REFERENCE = 6;
    public static final int SUBJECT_TYPE_CODE_SCA_REST_SERVICE = 7;
    public static final int SUBJECT_TYPE_CODE_SCA_REFERENCE = 8;
    public static final int SUBJECT_TYPE_CODE_SCA_SERVICE = 9;
    public static final int SUBJECT_TYPE_CODE_JOB_CALLBACK = 10;
    public static final int SUBJECT_TYPE_CODE_JOB_INVOKE = 11;
    public static final int SUBJECT_TYPE_CODE_BIZ_JCA_SERVICE = 12;
    public static final int SUBJECT_TYPE_CODE_PROXY_JCA_SERVICE = 13;
    public static final int SUBJECT_TYPE_CODE_BIZ_REST_SERVICE = 14;
    public static final int SUBJECT_TYPE_CODE_PROXY_REST_SERVICE = 15;
    public static final int SUBJECT_TYPE_CODE_BIZ_SERVICE = 16;
    public static final int SUBJECT_TYPE_CODE_PROXY_SERVICE = 17;
    public static final int SUBJECT_TYPE_CODE_REST_CLIENT = 18;
    public static final int SUBJECT_TYPE_CODE_REST_RESOURCE = 19;
    public static final int SUBJECT_TYPE_CODE_WS_CALLBACK = 20;
    public static final int SUBJECT_TYPE_CODE_WS_CONNECTION = 21;
    public static final int SUBJECT_TYPE_CODE_WS_CLIENT = 22;
    public static final int SUBJECT_TYPE_CODE_WS_SERVICE = 23;
    public static final int SUBJECT_TYPE_CODE_WLS_REFERENCE = 24;
    public static final int SUBJECT_TYPE_CODE_WLS_SERVICE = 25;
    public static final int SUBJECT_TYPE_CODE_UNKNOWN = -1;

    /**
     * A second, coarser numbering from 0 to 12 with -1 for unknown, in which the same ints carry
     * different meanings from the codes above: 3 is SUBJECT_TYPE_SOA_REFERENCE here but
     * SUBJECT_TYPE_CODE_SCA_COMPOSITE above, so a value from one set cannot be read with the other
     * set's constants.
     */
    public static final int SUBJECT_TYPE_ALL = 0;
    public static final int SUBJECT_TYPE_REPOS_DOC = 1;
    public static final int SUBJECT_TYPE_SOA_COMPONENT = 2;
    public static final int SUBJECT_TYPE_SOA_REFERENCE = 3;
    public static final int SUBJECT_TYPE_SOA_SERVICE = 4;
    public static final int SUBJECT_TYPE_WLS_WS_CLIENT = 5;
    public static final int SUBJECT_TYPE_WLS_WS_ENDPOINT = 6;
    public static final int SUBJECT_TYPE_CALLBACK_CLIENT = 7;
    public static final int SUBJECT_TYPE_WEB_SERVICE_CLIENT = 8;
    public static final int SUBJECT_TYPE_WEB_SERVICE_CONN = 9;
    public static final int SUBJECT_TYPE_WEB_SERVICE_ENDPOINT = 10;
    public static final int SUBJECT_TYPE_OSB_BUSINESS = 11;
    public static final int SUBJECT_TYPE_OSB_PROXY = 12;
    public static final int SUBJECT_TYPE_UNKNOWN = -1;


    /**
     * The empty parentheses are part of each value, so a name matches only with them included.
     */
    public static final String SUBJECT_SIMPLE_NAME_WLS_WS_ENDPOINT = "WS-SERVICE()";
    public static final String SUBJECT_SIMPLE_NAME_WLS_WS_CLIENT = "WS-CLIENT()";

    // Repository resource pattern keys
    public static final String RESOURCE_PATTERN_KEY_SOA_COMPONENT = "/COMPONENTs";
    /**
     * Every pattern key starts with a slash, and all but RESOURCE_PATTERN_KEY_CALLBACK_CLIENT are
     * an upper-case word followed by a lower-case s, so the callback key cannot be formed by the
     * same rule.
     */
    public static final String RESOURCE_PATTERN_KEY_SOA_REFERENCE = "/REFERENCEs";
    public static final String RESOURCE_PATTERN_KEY_SOA_SERVICE = "/SERVICEs";
    public static final String RESOURCE_PATTERN_KEY_WEBSERVICE_ENDPOINT = "/WEBSERVICEs";
    public static final String RESOURCE_PATTERN_KEY_WEBSERVICE_CLIENT = "/WEBSERVICECLIENTs";
    public static final String RESOURCE_PATTERN_KEY_WEBSERVICE_CONN = "/WEBSERVICECONNECTIONs";
    public static final String RESOURCE_PATTERN_KEY_CALLBACK_CLIENT = "/CallbackClient";

    // Generic PolicyMgr Constants
    public static final String POLICY_PATH_SEPARATOR = "/";
    /**
     * Each setting is one of three exact lower-case strings; any other text matches none of them.
     */
    public static final String LOCAL_OPTIMIZATION_OFF = "off";
    public static final String LOCAL_OPTIMIZATION_ON = "on";
    public static final String LOCAL_OPTIMIZATION_CHECK_IDENTITY = "check-identity";

    // the length of Description of Assertion to display on Table list. the
   // Description will be truncated to the size defined. 
   public static final int LENGTH_DESCRIPTION_TRUNCATE_AT = 30;
}
