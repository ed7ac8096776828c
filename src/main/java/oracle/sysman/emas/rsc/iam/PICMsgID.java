/*
 * Holds a flat set of String constants whose values each match their own field name exactly,
 * listed in runs that share a prefix such as DIP_, OID_, SSO_ and GT_. The class has no state and
 * no behaviour, and callers only read its static fields. Every value is a compile-time constant,
 * so the compiler copies it into each class that reads it. Editing a value here reaches those
 * classes only after they are recompiled as well.
 */
package oracle.sysman.emas.rsc.iam;

/** 
 *
 *    Resource Bundle IDs
 *
 */

public final class PICMsgID {
	/**
	 * Every value matches its field name letter for letter, and field names are unique within a
	 * class, so no two constants share a value. A new entry should keep that pattern so its key
	 * can be found from its name.
	 */
	public static final String DAS_SVR_DEPLOY = "DAS_SVR_DEPLOY";
	public static final String DAS_SVR_DEPLOY_MSG = "DAS_SVR_DEPLOY_MSG";
	/**
	 * Each _MSG key is its own separate literal next to its base key, so adding one of such a pair
	 * does not supply the other.
	 */
	public static final String DIP_SVR_DEPLOY = "DIP_SVR_DEPLOY";
    public static final String DIP_SVR_DEPLOY_MSG = "DIP_SVR_DEPLOY_MSG";
	public static final String DIP_SVR_PARM = "DIP_SVR_PARM";
	/**
	 * The password and confirmation pair recurs below for OID_ and ADM_. BIND_ and LOGIN_ have a
	 * password key but no confirmation key.
	 */
	public static final String DIP_USERNAME = "DIP_USERNAME";
	public static final String DIP_PWD = "DIP_PWD";
	public static final String DIP_PWD_CONF = "DIP_PWD_CONF";
	public static final String OID_SVR_CREATION = "OID_SVR_CREATION";
	public static final String OID_SVR_CREATION_MSG = "OID_SVR_CREATION_MSG";
	public static final String OIDDB_CONN_MSG = "OIDDB_CONN_MSG";
	public static final String OID_SVR_PARM = "OID_SVR_PARM";
	public static final String NAMESPACE = "NAMESPACE";
	public static final String OID_PWD = "OID_PWD";
	public static final String OID_PWD_CONF = "OID_PWD_CONF";
	public static final String OID_INST = "OID_INST";
	public static final String OVD_SVR_CREATION = "OVD_SVR_CREATION";
	public static final String OVD_SVR_CREATION_MSG = "OVD_SVR_CREATION_MSG";
	public static final String ADM_PARM = "ADM_PARM";
	public static final String ADM_PARM_MSG = "ADM_PARM_MSG";
	public static final String ADM_NAME = "ADM_NAME";
	public static final String ADM_PWD = "ADM_PWD";
	public static final String ADM_PWD_CONF = "ADM_PWD_CONF";
	public static final String LSN_PORT = "LSN_PORT";
	public static final String CLIENT_LSN = "CLIENT_LSN";
	public static final String CLIENT_LSN_MSG = "CLIENT_LSN_MSG";
	public static final String LDAPV3 = "LDAPV3";
	public static final String DSMLV2 = "DSMLV2";
	public static final String HTTP_WEB = "HTTP_WEB";
	public static final String SSO_SVR_DEPLOY = "SSO_SVR_DEPLOY";
	public static final String SSO_SVR_DEPLOY_MSG = "SSO_SVR_DEPLOY_MSG";
	public static final String SSODB_CONN_MSG = "SSODB_CONN_MSG";
	public static final String BIND_USER = "BIND_USER";
	public static final String BIND_PWD = "BIND_PWD";
	public static final String SERVICE_ADD_CREATION = "SERVICE_ADD_CREATION";
	public static final String SERVICE_ADD = "SERVICE_ADD";
	public static final String SERVICE_ADD_MSG = "SERVICE_ADD_MSG";    		   		
	public static final String SERVICE_ADD_CONN = "SERVICE_ADD_CONN";
	public static final String SELECT_SA_INFO = "SELECT_SA_INFO";    
	public static final String SELECT_SA_INFO_NO_CREATE = "SELECT_SA_INFO_NO_CREATE";
	public static final String OID_CONN = "OID_CONN";
	public static final String OID_CONN_MSG = "OID_CONN_MSG";
	public static final String LDAP_CONN = "LDAP_CONN";
	public static final String SELECT_LDAP_INFO = "SELECT_LDAP_INFO";
	public static final String DB_CONN = "DB_CONN";
	public static final String DBA_PRIV = "DBA_PRIV";
	public static final String DBA_PWD = "DBA_PWD";
	public static final String OHS_CONN = "OHS_CONN";
	public static final String SELECT_OHS_INFO_SSO = "SELECT_OHS_INFO_SSO";
	public static final String SELECT_OHS_INFO_DAS = "SELECT_OHS_INFO_DAS";
	public static final String LSN_NAME = "LSN_NAME";
	public static final String OHS_INST = "OHS_INST";
	public static final String OHS_AP = "OHS_AP";
	/**
	 * GT is a key in its own right. The GT_ entries that follow are full literals and are not
	 * built from it by concatenation, so changing GT leaves them untouched.
	 */
	public static final String GT = "GT";
	public static final String GT_DAS_SVR = "GT_DAS_SVR";
	public static final String USER_OBJ = "USER_OBJ";
	public static final String GP_OBJ = "GP_OBJ";
	public static final String GT_DIP_SVR = "GT_DIP_SVR";
	public static final String SETUP_SYNC_PROF = "SETUP_SYNC_PROF";
	public static final String CONF_SVR = "CONF_SVR";
	public static final String GT_OID_SVR = "GT_OID_SVR";
	public static final String CHANGE_WORKER_PRO = "CHANGE_WORKER_PRO";
	public static final String CHANGE_DB_PRO = "CHANGE_DB_PRO";
	public static final String SET_SSL = "SET_SSL";		
	public static final String ENABLE_ACC = "ENABLE_ACC";     	
	public static final String CONF_REP = "CONF_REP";
	public static final String SETUP_LB = "SETUP_LB";
	public static final String ENABLE_AUD = "ENABLE_AUD";    	
	public static final String GT_OVD_SVR = "GT_OVD_SVR";
	public static final String SET_ACC_QUOTAS = "SET_ACC_QUOTAS";
	public static final String MNG_LSNS = "MNG_LSNS";
	public static final String GT_SSO_SVR = "GT_SSO_SVR";
	public static final String SSL_CONF = "SSL_CONF";
	public static final String ENABLE_LOG = "ENABLE_LOG";    	
	public static final String CONF_SSO_SESSION = "CONF_SSO_SESSION";
	public static final String CONF_AUTH_LEVEL = "CONF_AUTH_LEVEL";
	public static final String PARTNER_APP = "PARTNER_APP";		
	public static final String GT_ODSM = "GT_ODSM";
	public static final String ODSM_HOME = "ODSM_HOME" ;   	    
	/**
	 * The keys from HOST to DB_NAME carry no prefix, so a single key can serve any part of the
	 * program that reads it, instead of one key per server type.
	 */
	public static final String HOST = "HOST";
	public static final String PORT = "PORT";
	public static final String SECURE = "SECURE";
	public static final String S_PORT = "S_PORT";
	public static final String AUTO_SEL = "AUTO_SEL";
	public static final String AS_INST = "AS_INST";
	public static final String OC4J = "OC4J";
	public static final String INST_NAME = "INST_NAME";
	public static final String TYPE = "TYPE";
	public static final String ROOT_DN = "ROOT_DN";
	public static final String ROOT_PWD = "ROOT_PWD";
	public static final String LDAP_REALM = "LDAP_REALM";
	public static final String SERVICE_NAME = "SERVICE_NAME";
	public static final String LOGIN_NAME = "LOGIN_NAME";
	public static final String LOGIN_PWD = "LOGIN_PWD";
	public static final String DB_NAME = "DB_NAME";
	/**
	 * CANCEL, NEXT, FINISH, BACK and OK are plain literals like the rest. Fields are read by name,
	 * so their order in the class carries no meaning.
	 */
	public static final String CANCEL = "CANCEL";
	public static final String NEXT = "NEXT";
	public static final String FINISH = "FINISH";
	public static final String BACK = "BACK";
	public static final String OK = "OK";
	public static final String CREATION = "CREATION";
	public static final String DEPLOYMENT = "DEPLOYMENT";	
	/**
	 * The last four values are distinct strings, so a caller comparing against them can tell the
	 * entries apart. Any new kind added here needs its own distinct value.
	 */
	public static final String OID = "OID";
	public static final String AD = "AD";
	public static final String TIVOLI = "TIVOLI";
	public static final String OTHER_LDAP = "OTHER_LDAP";
    
                              
    /**
     * With this private, empty constructor and the final class, no code outside the class can
     * create an instance or declare a subclass, so the fields are reached only through the class
     * name.
     */
    private PICMsgID()
    {
    
    }
   
}
