/*
 * Package-private key names and target-type strings. EMASAuthorizationProviderJMX compares
 * WEBLOGIC_DOMAIN and ORACLE_FMW_FARM with the secure target type to choose its checks and error
 * messages.
 */
package oracle.sysman.emSDK.sec.targetauth.emas;

class EmdConstants
 {
	static final String MACHINE_NAME = "MachineName";	 
    static final String PORT = "Port";	
    static final String PROTOCOL = "Protocol";
    
    static final String USERNAME = "UserName";

    static final String PASSWORD = "password";

    static final String USE_SSH_TUNNEL_FROM_OMS = "tunnelFromOMS";
    static final String SURL_FROM_OMS = "serviceURLFromOMS";
    static final String ORACLE_FMW_FARM = "oracle_ias_farm";
    static final String FARM_TARGET_TYPE = "oracle_mas_farm";
    static final String WEBLOGIC_DOMAIN = "weblogic_domain";
 }
