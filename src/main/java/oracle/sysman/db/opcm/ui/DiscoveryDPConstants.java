/*
 * Names the parameter keys of a discovery procedure: the procedure name, plus keys for hosts,
 * agent base and port, privilege delegation, platform, OS user and SSH keys, credential names,
 * database target and monitoring details, the identity domain, the service name, and flags for
 * deploying an agent or adding a database target. Each value is an exact key string, so changing
 * one changes the key that is written or read.
 */
package oracle.sysman.db.opcm.ui;

public class DiscoveryDPConstants {
        /**
         * Every field from here through IS_CDB is public static but not final, so any code can
         * reassign it at runtime.
         */
        public  static String DP_NAME           =   "DiscoverDbcsTarget";
        public  static String HOSTS             =   "hosts";
        public  static String AGENT_BASE        =   "agent_base";
        public  static String AGENT_PORT        =   "agent_port";
        public 	static String PRIV_DELEGATION_SETTING = "priv_delegation_setting";          
        public 	static String PLATFORM = "platform";
        public  static String OSUSER = "osUser";
        public  static String PRIVATEKEY = "privateKey";
        public  static String PUBLICKEY = "publicKey";
        public  static String DB_TARGET_TYPE = "DB_TARGET_TYPE";
        public  static String DB_TARGET_NAME = "DB_TARGET_NAME";
        public  static String DB_MONITORING_USER = "DB_MONITORING_USER";
        public  static String DB_MONITORING_PWD = "DB_MONITORING_PWD";
        public  static String DB_MONITORING_ROLE = "DB_MONITORING_ROLE";
        public  static String DB_SID = "DB_SID";
        public  static String DB_PORT = "DB_PORT";
        public  static String IS_DEPLOY_AGENT = "IS_DEPLOY_AGENT";
        public  static String IS_ADD_DB_TARGET = "IS_ADD_DB_TARGET";
        public  static String SSH_CRED_NAME = "ssh_cred_name";
        public  static String IDENTITY_DOMAIN = "IDENTITY_DOMAIN";
        public  static String SERVICE_NAME = "SERVICE_NAME";
        public  static String ROOT_CRED_NAME = "root_cred_name";
        public  static String IS_CDB = "IS_CDB";
        
        /**
         * Same string as PRIV_DELEGATION_SETTING, but final, so it cannot be reassigned.
         */
        public static final String AGENT_DP_PRIV_DELEGATION_SETTING = "priv_delegation_setting";
        public static final String DB_LISTENER_NAME = "DB_LISTENER_NAME";
        
        /**
         * The private constructor stops the class from being instantiated.
         */
        private DiscoveryDPConstants(){
        }
}
