/*
 * Holds the shared constants that the DIP model and view code compare against: management object
 * names, profile type tokens, rule and event map keys, metric names with their column lists, view
 * component ids and tester result keys. Every field is static and final. The
 * additional-configuration label map is the only field filled after its declaration, once, by the
 * static block when the class is first initialized. The additional-configuration keys are
 * upper-cased at initialization, so lookups against INTGPRF_ADDCONF_KEYS or the label map must use
 * upper-cased keys. Metric name constants are paired with column arrays further down, grouped
 * under the same naming.
 */
package oracle.sysman.emas.model.iam.dip;

import java.util.HashMap;

/**
 * Used only through its static members; it declares no instance fields or methods.
 */
public class DIPConstants {    
    
    /**
     * A bare line feed, not the platform line separator; DIPGenericProfile joins source and target
     * display strings with it.
     */
    public static final String NEW_LINE = "\n";
	public static final String EMPTY_STR = "";
        /**
         * STRING_DEF through INT_DEF are Java type names as text: two fully qualified class names
         * and two primitive keywords.
         */
        public static final String STRING_DEF = "java.lang.String";
        public static final String LOCALE_DEF = "java.util.Locale";
        public static final String BOOLEAN_DEF = "boolean";
        public static final String INT_DEF = "int"; 

	// provisioning profile and error handling objectname
	public static final String PROV_OBJ_NAME = "oracle.idm.integration.provisioning.config:type=dipMgt,name=provprofile";
	/**
	 * Object names take the domain:key=value,key=value form; all four share type=dipMgt, and the
	 * name key differs for each.
	 */
	public static final String CONFIGSET_OBJ_NAME = "oracle.idm.integration.dip.config:type=dipMgt,name=serverconfig";
        
	public static final String INTGGRP_OBJ_NAME = "oracle.idm.integration.dip.config:type=dipMgt,name=profilegroup";
	public static final String INTGPROF_OBJ_NAME = "oracle.idm.integration.sync.config:type=dipMgt,name=syncprofile";
       
        /**
         * Display texts for the three sync directions, spaces included, so a match must use the
         * whole string.
         */
        public static final String SYNC_DIRECTION_RESPONSE_BOTH = "Both";
        public static final String SYNC_DIRECTION_RESPONSE_TOAPP = "OID To Application";
        public static final String SYNC_DIRECTION_RESPONSE_TOOID = "Application To OID";
	
    // Provisioning profile defines
	public static final String PROV_INTF_TYPE_JAVA = "JAVA";
	public static final String PROV_INTF_TYPE_PLSQL = "PLSQL";
        public static final String PROV_INTF_TYPE_OIDLDAP = "OID_LDAP";
        
        /**
         * The two values differ only by the NOT_ infix, and an endsWith test on REQUIRED matches
         * both, so compare the full string.
         */
        public static final String PROV_PROVISION_REQ     = "PROVISIONING_REQUIRED";
        public static final String PROV_PROVISION_NOTREQ  = "PROVISIONING_NOT_REQUIRED";
	
	// map rules defines
	public static final String MAPRULE_KEY_SCOPE       = "scope";
	/**
	 * scope and container are the same strings as EVENT_KEY_SCOPE and EVENT_KEY_CONTAINER below,
	 * so rule maps and event maps use identical keys for those two entries.
	 */
	public static final String MAPRULE_KEY_CONTAINER   = "container";
	/**
	 * The condition key is stored as filter, not condition, so map-rule lookups must use this
	 * constant rather than a string built from its name.
	 */
	public static final String MAPRULE_KEY_CONDITION   = "filter";
        
        /**
         * Legal scope values are upper case, and ALL is a fourth value alongside USER, IDENTITY
         * and GROUP.
         */
        public static final String MAPRULE_SCOPE_LEGALVALUE_USER     = "USER";
        public static final String MAPRULE_SCOPE_LEGALVALUE_IDENTITY = "IDENTITY";        
        public static final String MAPRULE_SCOPE_LEGALVALUE_GROUP    = "GROUP";
        public static final String MAPRULE_SCOPE_LEGALVALUE_ALL      = "ALL";
        
        // integration profile configset tag for the rules
	public static final String INTG_MAPRULE_TAG                         = "DomainRules";
	/**
	 * Tag names for the rule sections of an integration profile's configset; each rule list tag
	 * has a matching exclusion list tag.
	 */
	public static final String INTG_MAPRULE_EXCLUSION_CONTAINERS_TAG    = "DomainExclusionList";        
	public static final String INTG_ATTR_RULES_TAG                      = "AttributeRules";        
	public static final String INTG_ATTR_RULES_EXCLUSION_ATTRS_TAG      = "AttributeExclusionList";           
        
        //Validation Tags
        public static final String DOMAINRULE_VALIDATION_TAG            = "DOMAIN_RULE";
        /**
         * The four validation tags pair one to one with the four rule section tags above, while
         * VALIDATION_ERROR and VALIDATION_WARN are separate keys for errors and warnings.
         */
        public static final String DOMAINRULE_EXCLUSION_VALIDATION_TAG  = "DOMAIN_EXCLUSION_RULE";
        public static final String ATTRRULE_VALIDATION_TAG              = "ATTRIBUTE_RULE";
        public static final String ATTRRULE_EXCLUSION_VALIDATION_TAG    = "ATTRIBUTE_EXCLUSION_RULE";      
        public static final String VALIDATION_ERROR                     = "MAP_ERRORS";
        public static final String VALIDATION_WARN                      = "MAP_WARNINGS";
        
        
        
        
        /**
         * Lower case and hyphenated, unlike the upper-case end type tokens below, so equals
         * against any of those is false.
         */
        public static final String DOMMAPRULE_NONLDAP = "non-ldap";
	
	// integration profile details
	public static final String INTG_PROFILE_END_TYPE_OID        = "OID";
	/**
	 * Directory server end types; all eight of these tokens appear in INTG_PROFILE_END_ALLTYPES.
	 */
	public static final String INTG_PROFILE_END_TYPE_EDIR       = "EDIRECTORY";
	public static final String INTG_PROFILE_END_TYPE_AD         = "ACTIVEDIRECTORY";
	public static final String INTG_PROFILE_END_TYPE_IPLANET    = "IPLANET";
	public static final String INTG_PROFILE_END_TYPE_ADAM       = "ADAM";
	public static final String INTG_PROFILE_END_TYPE_EXCHNG     = "EXCHANGESERVER2003";
	public static final String INTG_PROFILE_END_TYPE_TIVOLI     = "TIVOLI";
	public static final String INTG_PROFILE_END_TYPE_OPENLDAP   = "OPENLDAP";
        // profile types
	public static final String INTG_PROFILE_END_TYPE_LDAP      = "LDAP";
	/**
	 * File, database and custom end types. LDAP, just above, is the only end type constant left
	 * out of INTG_PROFILE_END_ALLTYPES.
	 */
	public static final String INTG_PROFILE_END_TYPE_LDIF      = "LDIF";
	public static final String INTG_PROFILE_END_TYPE_TAGGED    = "TAGGED";        
	public static final String INTG_PROFILE_END_TYPE_CSV       = "CSV";        
	public static final String INTG_PROFILE_END_TYPE_CUSTOM    = "CUSTOM";        
	public static final String INTG_PROFILE_END_TYPE_DB        = "DB";
        
	/**
	 * Thirteen entries: the eight directory types, then LDIF, TAGGED, CSV, DB and CUSTOM. A caller
	 * iterating the array sees this order, which differs from the declaration order above; for
	 * example, ADAM comes fourth here but fifth above.
	 */
	public static final String[] INTG_PROFILE_END_ALLTYPES = { 
            INTG_PROFILE_END_TYPE_OID,
            INTG_PROFILE_END_TYPE_EDIR,
            INTG_PROFILE_END_TYPE_AD,
            INTG_PROFILE_END_TYPE_ADAM,
            INTG_PROFILE_END_TYPE_TIVOLI,
            INTG_PROFILE_END_TYPE_IPLANET,
            INTG_PROFILE_END_TYPE_OPENLDAP,
            INTG_PROFILE_END_TYPE_EXCHNG,
            INTG_PROFILE_END_TYPE_LDIF,
            INTG_PROFILE_END_TYPE_TAGGED,                
            INTG_PROFILE_END_TYPE_CSV,
            INTG_PROFILE_END_TYPE_DB,
            INTG_PROFILE_END_TYPE_CUSTOM                
	};
        
	/**
	 * The five file, database and custom types, a subset of INTG_PROFILE_END_ALLTYPES; for
	 * example, CSV is listed here and ADAM is not.
	 */
	public static final String[] INTG_PROFILE_NONLDAP_TYPES = { 
		 INTG_PROFILE_END_TYPE_LDIF,
                 INTG_PROFILE_END_TYPE_TAGGED,                
		 INTG_PROFILE_END_TYPE_CSV,
		 INTG_PROFILE_END_TYPE_DB,
                 INTG_PROFILE_END_TYPE_CUSTOM
        };
	


	
        /**
         * DIPEventConfigurationBean starts with NONE, while DIPDirectoryBean starts with null, so
         * a switch on a value taken from the latter must check for null first.
         */
        public static enum OPERATION {
                    CREATE, EDIT, DELETE, NONE
        };       
	
	// event keys
	public static final String EVENT_KEY_OPERATION    = "action";
	/**
	 * The attribute list key is the single token attriblist, with no separator.
	 */
	public static final String EVENT_KEY_ATTRIBUTES   = "attriblist";
	public static final String EVENT_KEY_CONTAINER    = "container";
	public static final String EVENT_KEY_SCOPE        = "scope";
	
	// Event definition legal values     
	public static final String EVENT_OPERATION_LEGALVALUE_ADD    = "ADD";
	/**
	 * Legal event operations are upper case; MODIFY and DELETE are spelled out in full.
	 */
	public static final String EVENT_OPERATION_LEGALVALUE_MOD    = "MODIFY";
	public static final String EVENT_OPERATION_LEGALVALUE_DEL    = "DELETE";
	
	// intg prof  sync modes
	public static final String INTGPRF_SYNC_MODE_IMP             = "IMPORT";
	public static final String INTGPRF_SYNC_MODE_EXP             = "EXPORT";
	
	// in integration profile user interface object classes have this event
	public static final String ALL_OBJ_CLASSES_VALUE             = "all_classes";
	
	/**
	 * Only the success value of the last sync status has a constant; any other status has nothing
	 * here to compare against.
	 */
	public static final String DIPPROFILE_LASTSYNCSTATUS_SUCCESS = "SUCCESS";
	
	/**
	 * These status values are lower case, and String.equals is case-sensitive, so ACTIVE would not
	 * match active.
	 */
	public static final String DIPPROFILE_QRTZSTATUS_ACTIVE =  "active";
	public static final String DIPPROFILE_QRTZSTATUS_WAITING = "waiting";
        
	// additional conf parameters for integraiton profiles 
	public static final String INTGPRF_ADDCONF_KEYS [] = { 
        	"Reader".toUpperCase(), 
        	"Writer".toUpperCase(),
        	"RECONCILER".toUpperCase(), 
	    	"CheckAllEntries".toUpperCase(), 
	    	"UniqueAttribute".toUpperCase(), 
	        "AttributeType".toUpperCase(), 
        	"SearchTimeDeltaInSeconds".toUpperCase(),
        	"SEARCHDELTASIZE".toUpperCase(), 
        	"SkipErrorToSyncNextChange".toUpperCase(),
        	"UpdateSearchCount".toUpperCase(),
        	"ReduceFilterTimeInSeconds".toUpperCase()
        };
        
	/**
	 * SELECT and CHANGEKEYATTRS are already upper case, so the toUpperCase calls in
	 * INTGPRF_ADDCONF_KEYS_EXTENSION below leave them unchanged. That array holds these two keys
	 * apart from INTGPRF_ADDCONF_KEYS.
	 */
	public static final String INTGPRF_ADD_CONF_KEY_DBQRY  = "SELECT";
	public static final String INTGPRF_ADD_CONF_KEY_DBCHGKEYATTR  = "CHANGEKEYATTRS";
        
        // extended intg add conf keys suppored
	public static final String INTGPRF_ADDCONF_KEYS_EXTENSION [] = {
            INTGPRF_ADD_CONF_KEY_DBQRY.toUpperCase(),
            INTGPRF_ADD_CONF_KEY_DBCHGKEYATTR.toUpperCase()
        };
        
    // map for additional config keys and label ids
	public static final HashMap<String,String>  ADDCONF_KEY_LABELS_MAP = new HashMap<String,String>();
    /**
     * Static initializers run in textual order, so this block runs once after the map field above
     * is created. Keys are upper-cased to match INTGPRF_ADDCONF_KEYS, while label ids keep their
     * mixed case; for example, Reader becomes the key READER, which maps to
     * DIP_INTG_ADDCONF_TAB_Reader, and a get with Reader returns null. There are twelve entries:
     * the eleven keys of that array plus PACKAGE, which the array lacks. Neither extension key is
     * present, so get of SELECT returns null.
     */
    static
    {
        ADDCONF_KEY_LABELS_MAP.put("Package".toUpperCase(), "DIP_INTG_ADDCONF_TAB_Package");
        ADDCONF_KEY_LABELS_MAP.put("Reader".toUpperCase(), "DIP_INTG_ADDCONF_TAB_Reader");
        ADDCONF_KEY_LABELS_MAP.put("Writer".toUpperCase(), "DIP_INTG_ADDCONF_TAB_Writer");
        ADDCONF_KEY_LABELS_MAP.put("RECONCILER".toUpperCase(), "DIP_INTG_ADDCONF_TAB_RECONCILER");
        ADDCONF_KEY_LABELS_MAP.put("CheckAllEntries".toUpperCase(), "DIP_INTG_ADDCONF_TAB_CheckAllEntries");
        ADDCONF_KEY_LABELS_MAP.put("UniqueAttribute".toUpperCase(), "DIP_INTG_ADDCONF_TAB_UniqueAttribute");
        ADDCONF_KEY_LABELS_MAP.put("AttributeType".toUpperCase(), "DIP_INTG_ADDCONF_TAB_AttributeType");
        ADDCONF_KEY_LABELS_MAP.put("SearchTimeDeltaInSeconds".toUpperCase(), "DIP_INTG_ADDCONF_TAB_SearchTimeDeltaInSeconds");
        ADDCONF_KEY_LABELS_MAP.put("SEARCHDELTASIZE".toUpperCase(), "DIP_INTG_ADDCONF_TAB_SEARCHDELTASIZE");
        ADDCONF_KEY_LABELS_MAP.put("SkipErrorToSyncNextChange".toUpperCase(), "DIP_INTG_ADDCONF_TAB_SkipErrorToSyncNextChange");
        ADDCONF_KEY_LABELS_MAP.put("UpdateSearchCount".toUpperCase(), "DIP_INTG_ADDCONF_TAB_UpdateSearchCount");
        ADDCONF_KEY_LABELS_MAP.put("ReduceFilterTimeInSeconds".toUpperCase(), "DIP_INTG_ADDCONF_TAB_ReduceFilterTimeInSeconds");
    }
 
    /**
     * DELIM is a colon and SRCATTR_DELIM a comma; a source attribute list such as cn,sn stays
     * whole when split on DELIM.
     */
    public static final String DELIM = ":";
    public static final String SRCATTR_DELIM = ",";
    
    // gauge data values fields
    public static final String GAUGE_DATA_VALUE = "DATA_VALUE";
    /**
     * Field names for one gauge reading: the value, its minimum and maximum, and two thresholds.
     */
    public static final String GAUGE_MIN_VALUE  = "MIN_VALUE";
    public static final String GAUGE_MAX_VALUE  = "MAX_VALUE";
    public static final String GAUGE_THRESHOLD1 = "THRESHOLD1";
    public static final String GAUGE_THRESHOLD2 = "THRESHOLD2";
    
    // DIP 10g metric names
    public static final String DIP_METRIC_NAME_RESPONSE                    = "Response";
    /**
     * Metric names of the older layout; each has a column array below, for example,
     * DIP_METRIC_NAME_INSTANCES with METRIC_INSTANCES_COLS.
     */
    public static final String DIP_METRIC_NAME_INSTANCES                   = "ODIserverRunningInstances";
    
    public static final String DIP_METRIC_NAME_SYNCPRF_STATUS              = "ODIIntegrationProfileStatus";
    public static final String DIP_METRIC_NAME_SYNCPRF_STATS               = "ODIIntegrationProfileStatistics";
    /**
     * The stored name is ODIIntgProfileCummStats, so build lookups from this constant.
     */
    public static final String DIP_METRIC_NAME_SYNCPRF_CUMULATIVE_STATS    = "ODIIntgProfileCummStats";
    
    // DIP 11g metric names
    public static final String DIP_METRIC_11g_NAME_DIP                  = "DIP";
    public static final String DIP_METRIC_11g_NAME_DIPHEALTH            = "DIPHealth";
    public static final String DIP_METRIC_11g_NAME_DIPPROVPROFILES      = "DIPProvisioningProfiles";
    public static final String DIP_METRIC_11g_NAME_DIPSYNCPROFILES      = "DIPSyncProfiles";
    public static final String DIP_METRIC_11g_NAME_DIPPROFILES          = "DIPProfiles";
    /**
     * The last three names are lower case with underscores, unlike the camel-case names above
     * them.
     */
    public static final String DIP_METRIC_11g_NAME_DIPPROFILESCONSOLIDATED = "dip_all_profiles_key_columns";
    public static final String DIP_METRIC_11g_NAME_DIPPROVOPS           = "dip_prov_operations";
    public static final String DIP_METRIC_11g_NAME_DISYNCVOPS           = "dip_sync_operations";

    
    // DIP 10g metric columns and properties
    public static final String[] METRIC_RESPONSE_COLS = {"Status"};
    public static final String[] METRIC_INSTANCES_COLS = {"instNum","hostName","instStatus","LDAPhostName","lastWakeTime","downTimeCount"};
    
    public static final String[] METRIC_SYNCPRF_STATUS_COLS = {"Profile_App_Name","Type","State","LastExecutionTime","OIDChangesPending","SynchronizationIntvl","Status","ProfileErrors"};
    public static final String[] METRIC_SYNCPRF_STATS_COLS = {"Profile_App_Name","Type","ChangesFailed","ChangesSynchronized","DeltaChangesFailed","DeltaChangesSynchronized"};
    /**
     * These are the last four columns of METRIC_SYNCPRF_STATS_COLS, without Profile_App_Name and
     * Type.
     */
    public static final String[] METRIC_SYNCPRF_CUMULATIVE_STATS_COLS = {"ChangesFailed","ChangesSynchronized","DeltaChangesFailed","DeltaChangesSynchronized"};
    
    // DIP 11g metric columns and properties
    public static final String[] METRIC_11g_DIP_COLS         = {"Host","Name","Parent","Process","ReportingComponentNodeID"};    
    public static final String[] METRIC_DIPHEALTH_COLS       = {"WLSServerName","Name","Host","QuartzStatus","MBeanStatus"};    
    /**
     * Provisioning and sync profile arrays have the same shape: the profile name column, then
     * Host, then Name.
     */
    public static final String[] METRIC_11g_DIPPROV_COLS     = {"DIPProvProfileName","Host","Name"};    
    public static final String[] METRIC_11g_DIPSYNC_COLS     = {"DIPSyncProfileName","Host","Name"};    
    
    /**
     * After Name, Host, DIP and Parent, the columns use dotted names. processProfile, searchLDAP
     * and writeLDAP each contribute the same seven fields: active, avg, completed, maxActive,
     * maxTime, minTime and time. The array ends with Column, Description, Type and Unit, which
     * have no dotted suffix, for 35 entries in all.
     */
    public static final String[] METRIC_11g_DIPPROFILE_COLS  = {"Name","Host","DIP","Parent",    
                                                              "lastExecErr.value",
                                                              "lastExecTm.value",
                                                              "lastSuccessExecTm.value",
                                                              "lastSyncStatus.value",
                                                              "mode.value",
                                                              "processProfile.active",
                                                              "processProfile.avg",
                                                              "processProfile.completed",
                                                              "processProfile.maxActive",
                                                              "processProfile.maxTime",
                                                              "processProfile.minTime",
                                                              "processProfile.time",
                                                              "searchLDAP.active",
                                                              "searchLDAP.avg",
                                                              "searchLDAP.completed",
                                                              "searchLDAP.maxActive",
                                                              "searchLDAP.maxTime",
                                                              "searchLDAP.minTime",
                                                              "searchLDAP.time",
                                                              "type.value",
                                                              "writeLDAP.active",
                                                              "writeLDAP.avg",
                                                              "writeLDAP.completed",
                                                              "writeLDAP.maxActive",
                                                              "writeLDAP.maxTime",
                                                              "writeLDAP.minTime",
                                                              "writeLDAP.time",
							      "Column", "Description", "Type", "Unit"}; 
    
    /**
     * Unlike METRIC_11g_DIPPROFILE_COLS, this list has processProfile.qrtzStatus and
     * lastChangeKey.value, and only the avg, maxTime and minTime fields of processProfile.
     */
    public static final String[] METRIC_11g_DIPPROFILESCONSOLIDATED_COLS  = {"Name","Host","Process",                  
                                                              "lastExecTm.value",
                                                              "lastSuccessExecTm.value",                                                              
                                                              "lastExecErr.value",  
                                                              "ReportingComponentNodeID",                                                                  
                                                              "processProfile.avg",
                                                              "processProfile.maxTime",
                                                              "processProfile.minTime",
                                                              "processProfile.qrtzStatus",
                                                              "lastSyncStatus.value",
                                                              "lastChangeKey.value"};  
    
    /**
     * After Name and ReportingComponentNodeID come eleven pass counts, then eleven fail counts in
     * the same operation order. Each fail column therefore sits eleven places after its pass
     * column; for example, pass_createUser.count is at index 5 and fail_createUser.count at index
     * 16.
     */
    public static final String[] METRIC_11g_DIPPROVOPS_COLS     = {"Name","ReportingComponentNodeID", 
                                                                   "pass_createGroup.count",
								   "pass_createIdentity.count",
								   "pass_createSubscription.count",
								   "pass_createUser.count",
								   "pass_deleteGroup.count",
								   "pass_deleteIdentity.count",
								   "pass_deleteSubscription.count",	
								   "pass_deleteUser.count",
								   "pass_updateGroup.count",
								   "pass_updateIdentity.count",
								   "pass_updateUser.count",
								   "fail_createGroup.count",
								   "fail_createIdentity.count",		
								   "fail_createSubscription.count",
								   "fail_createUser.count",
								   "fail_deleteGroup.count",
								   "fail_deleteIdentity.count",
								   "fail_deleteSubscription.count",
								   "fail_deleteUser.count",	
								   "fail_updateGroup.count",
								   "fail_updateIdentity.count",
								   "fail_updateUser.count"};    
    
    /**
     * Same pattern with three entry operations: pass_addEntry.count at index 2 pairs with
     * fail_addEntry.count at index 5, and Skipped.count closes the list at index 8.
     */
    public static final String[] METRIC_11g_DIPSYNCOPS_COLS     = {"Name","ReportingComponentNodeID", 		                                                            		                                                    
										   "pass_addEntry.count",
										   "pass_deleteEntry.count",
										   "pass_modifyEntry.count",
										   
										   "fail_addEntry.count",
										   "fail_deleteEntry.count",
										   "fail_modifyEntry.count",
										   
										   "Skipped.count"};  
    
    
    // intg profile view components
    public static final String INTG_PROFILES_TABLE          = "emT:panelCol:intgprofiletable";
    /**
     * Component ids are colon-separated paths under emT; seven of the eleven have a panel segment
     * before the table id.
     */
    public static final String INTG_PROFILES_MAP_TABLE      = "emT:panelmapping:mapruletable";
    public static final String INTG_PROFILES_MAP_EX_TABLE   = "emT:panelcoldomex:domainexclusiontable";
    public static final String INTG_PROFILES_ATTRRULE_TABLE = "emT:panelattrrule:attrmapruletable";
    public static final String INTG_PROFILES_ATTRRULE_EX_TABLE = "emT:panelcolattrex:attrexclusiontable";
    public static final String INTG_PROFILES_ATTR_TABLE     = "emT:panelattr:attributetable";
    public static final String INTG_PROFILES_EDIT_RULES_MSG = "emT:otrulesreload";
    
    
    public static final String PROV_PROFILES_TABLE          = "emT:panelCol:provprofiletable";
    public static final String PROV_PROFILES_OIDEVENT_TABLE = "emT:eventSubscriptionOIDtable";
    public static final String PROV_PROFILES_EVENT_TABLE    = "emT:subscriptionEventsTable";
    public static final String PROV_PROFILES_MAP_TABLE      = "emT:mappingrultable";
    
    
    /**
     * The source and target arrays are parallel: type, host and port ids sit at indices 0, 1 and
     * 2, with src in one and tgt in the other.
     */
    public static final String[] INTG_PROFS_SRC_TOOLBAR_TRIGGERS = { "emT:srctype", "emT:e27srchost", "emT:e28srcport" };    
    public static final String[] INTG_PROFS_TGT_TOOLBAR_TRIGGERS = { "emT:tgttype", "emT:e27tgthost", "emT:e28tgtport" };
    
    public static final String INTG_VIEW_PFSCOPE_NEWLDAP = "NewLDAP";

	// DIP 11g topology node names
	public static final String UNMANAGED_OID_COMPONENT_TOPOLOGY_NODE = "oracle.iam.management.UnmanagedOIDComponent";
	public static final String UNMANAGED_ACTIVE_DIRECTORY_TOPOLOGY_NODE = "oracle.iam.management.UnmanagedActiveDirectory";
	public static final String UNMANAGED_LDAPSERVER_TOPOLOGY_NODE = "oracle.iam.management.UnmanagedLDAPServer";
	
    // Bundle name
    public static final String DIP_BUNDLE = "oracle.sysman.emas.rsc.iam.dip.DIPMsg";
    
    /**
     * Role names are compared as written, each with a capital first letter.
     */
    public static final String ADMIN_ROLE = "Admin";
    public static final String OPER_ROLE = "Operator";
	
	
    // DIP tester constants
    public static final String DIP_TESTER_CHNGNUM = "CNUM";
    /**
     * The LDIF key holds the same string as INTG_PROFILE_END_TYPE_LDIF.
     */
    public static final String DIP_TESTER_LDIF = "LDIF";
    public static final String DIP_TESTER_SRCDN = "SRCDN";


    /**
     * Result keys mix styles: SynchronizationStatus is camel case and the rest are upper case.
     */
    public static final String DIP_TESTER_RESULTS_KEY_TESTSTATUS   = "SynchronizationStatus";
    public static final String DIP_TESTER_RESULTS_KEY_TESTECID     = "ECID";
    public static final String DIP_TESTER_RESULTS_KEY_TESTERRS     = "ERROR";
    public static final String DIP_TESTER_RESULTS_KEY_TESTSRCDN    = "SOURCEDN";
    public static final String DIP_TESTER_RESULTS_KEY_TESTDSTDN    = "DESTINATIONDN";
    public static final String DIP_TESTER_RESULTS_KEY_TESTSRCENTRY = "SOURCE_ENTRY";
    public static final String DIP_TESTER_RESULTS_KEY_TESTDSTENTRY = "DESTINATION_ENTRY";

    
    /**
     * View option codes run from 0 for none to 3, each distinct, so they can be used directly as
     * switch labels.
     */
    public static final int DIP_TESTER_VIEW_OPTIONS_NONE = 0;    
    public static final int DIP_TESTER_VIEW_OPTIONS_CLOG = 1;
    public static final int DIP_TESTER_VIEW_OPTIONS_SDN  = 2;
    public static final int DIP_TESTER_VIEW_OPTIONS_DDN  = 3;
    

}
