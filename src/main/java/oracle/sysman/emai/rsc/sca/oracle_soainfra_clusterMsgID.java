/*
 * Constants naming the keys of oracle_soainfra_clusterMsg, each equal to its own name; a value
 * must match its bundle row exactly, as lookup is case-sensitive.
 */
package oracle.sysman.emai.rsc.sca;

public class oracle_soainfra_clusterMsgID {
	/**
	 * Alert template keys; the plain message form takes two arguments, the WITH_KEY form three,
	 * and the NO_ROW_CLEAR forms one and two.
	 */
	public static final String EMAGENT_DEFAULT_MESSAGE = "EMAGENT_DEFAULT_MESSAGE" ;
	public static final String EMAGENT_DEFAULT_MESSAGE_WITH_KEY = "EMAGENT_DEFAULT_MESSAGE_WITH_KEY";
	public static final String EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE = "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE";
	public static final String EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY = "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY";
	
	public static final String oracle_soainfraNLSID = "oracle_soainfraNLSID";
	public static final String oracle_soainfraShortName = "oracle_soainfraShortName";
	public static final String oracle_soainfraDescription = "oracle_soainfraDescription";
	/**
	 * Labels for the admin server and its domain home, host and ports.
	 */
	public static final String AdminServer = "AdminServer";
	public static final String DOMAIN_HOME = "DOMAIN_HOME";
	public static final String HOST = "HOST" ;
	public static final String SSL_PORT = "SSL_PORT";
	public static final String PORT = "PORT";
	public static final String STATUS  = "STATUS";
	public static final String RESPONSE = "RESPONSE";
	public static final String is_cluster_app_prop = "is_cluster_app_prop";
 }
