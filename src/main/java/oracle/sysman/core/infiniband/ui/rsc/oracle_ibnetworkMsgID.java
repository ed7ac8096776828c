/*
 * Declares the string keys for the oracle_ibnetworkMsg bundle. Every constant's value is identical
 * to its field name, so a key written as literal text elsewhere resolves to the same entry as the
 * constant. Lookups are case-sensitive.
 */
package oracle.sysman.core.infiniband.ui.rsc;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/**
 * Deprecated together with the bundle it indexes, so a reference to any of these constants draws a
 * compiler warning.
 */
@Deprecated
@DeprecatedSince("24.1.0.0")
public class
oracle_ibnetworkMsgID
{
	/**
	 * The four EMAGENT keys select the alert patterns whose placeholders callers fill by position.
	 */
	public static final String 	EMAGENT_DEFAULT_MESSAGE="EMAGENT_DEFAULT_MESSAGE";
	public static final String 	EMAGENT_DEFAULT_MESSAGE_WITH_KEY="EMAGENT_DEFAULT_MESSAGE_WITH_KEY";
	public static final String 	EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE="EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE";
	public static final String 	EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY="EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY";
	public static final String 	oracle_ibnetwork="oracle_ibnetwork";
	public static final String 	ibnetwork="ibnetwork";
	public static final String 	ibnetwork_connections="ibnetwork_connections";
	public static final String 	ib_SwitchGuid="ib_SwitchGuid";
	public static final String 	ib_PortNumber="ib_PortNumber";
	public static final String 	ib_ConnectedToGUID="ib_ConnectedToGUID";
	public static final String 	ib_ConnectedToGUIDType="ib_ConnectedToGUIDType";
	public static final String 	ib_ConnectedToPortNumber="ib_ConnectedToPortNumber";
	public static final String 	ib_ConnectedToType="ib_ConnectedToType";
	public static final String  ib_network_performance="ib_network_performance";
	public static final String  ib_total_throughput="ib_total_throughput";
	public static final String  ib_linktype_performance="ib_linktype_performance";
	public static final String  ib_linktype="ib_linktype";
	public static final String  ib_highest_throughput="ib_highest_throughput";
	public static final String  ib_average_throughput="ib_average_throughput";
	public static final String  ib_lowest_throughput="ib_lowest_throughput";
	/**
	 * The keys from here on label credential sets and their fields. creds_username and
	 * creds_password are separate from the UserName and password keys below, which map to their
	 * own Enterprise Controller texts.
	 */
	public static final String emocCredential="emocCredential";
	public static final String creds_username="creds_username";
        public static final String creds_password="creds_password";
        public static final String exalogic_monitor_creds ="exalogic_monitor_creds";
        public static final String ibnetwork_ibnetworkid ="ibnetwork_ibnetworkid";
        public static final String ibnetwork_switchhost   ="ibnetwork_switchhost"  ;
        public static final String ibnetwork_objectname  ="ibnetwork_objectname"  ;   
        public static final String ibswitch_MetricSource = "ibswitch_MetricSource";
        public static final String kbps_unit             = "kbps_unit" ; 
        public static final String UserName = "UserName";
        public static final String password = "password";  
        public static final String userNamePrefix = "userNamePrefix";
        public static final String serviceurl = "serviceurl";
        public static final String ssh_passphrase = "ssh_passphrase"; 
	/**
	 * Each key added here needs a matching row in oracle_ibnetworkMsg, or a lookup by it throws
	 * MissingResourceException unless a parent bundle holds it.
	 */
	public static final String SSHCredentials = "SSHCredentials";
}
