/*
 * Holds string constants for discovery: target type names, credential type names, and the
 * credential-set and attribute keys used to fill credentials. Several constants share one value,
 * so code that compares or looks up by value cannot tell them apart.
 */
package oracle.sysman.bda.discovery.ui;

public class BdaDiscoveryUiConstants {
  
  /**
   * Plain target type names for the host, agent, InfiniBand switch, ILOM and PDU targets.
   */
  public static final String HOST_TARGET_TYPE = "host";
  public static final String AGENT_TARGET_TYPE = "oracle_emd";
  public static final String INFIBAND_SWITCH_TARGET_TYPE = "oracle_ibswitch";
  public static final String ILOM_TARGET_TYPE = "oracle_exa_ilom";
  public static final String PDU_TARGET_TYPE = "oracle_exa_pdu"; 
  
  /**
   * Target types and the "_AP" values share the SI_ prefix; the "_AP" values here are names for
   * server and switch variants rather than separate target type constants.
   */
  public static final String SI_SERVER_TARGET_TYPE = "oracle_si_server_map";
  public static final String SI_SERVER_ILOM_AP = "oracle_si_server_ilom";
  public static final String SI_NETSWITCH_TARGET_TYPE = "oracle_si_netswitch";
  public static final String SI_NETSWITCH_ORACLE_IB_AP = "oracle_si_switch_oracle_ib";
  public static final String SI_NETSWITCH_ORACLE_IB_SNMP_AP = "oracle_si_switch_oracle_ib_snmp";
  public static final String SI_NETSWITCH_CISCO_IOS_AP = "oracle_si_switch_cisco_ios";
  public static final String SI_NETSWITCH_CISCO_IOS_SNMP_AP = "oracle_si_switch_cisco_ios_snmp";  
  public static final String SI_FABRIC_TARGET_TYPE = "oracle_si_fabric";
  public static final String SI_PDU_TARGET_TYPE = "oracle_si_pdu";
  public static final String SI_RACK_TARGET_TYPE = "oracle_si_rack";
  
  /**
   * Credential type names used in the BDA discovery UI, separate from the SI_ credential type
   * names below.
   */
  public static final String HOST_CRED_TYPE = "HostCreds";
  public static final String IBSWITCH_CRED_TYPE = "IBSwitchCreds"; 
  public static final String ILOM_CRED_TYPE = "IlomCreds"; 
  
  public static final String SI_DISPATCH_URL = "dispatch.url";
  public static final String SI_ILOM_CREDS_TYPE = "ilom_creds";
  /**
   * ILOM, SSH, HTTP and Cisco IOS all use "username" as the user attribute key.
   */
  public static final String SI_ILOM_CREDS_USERNAME = "username";
  public static final String SI_ILOM_CREDS_PASSWORD = "password";
  public static final String SI_ILOM_CREDS_SET = "ilom_creds_set";
  public static final String SI_SSH_CREDS_TYPE = "ssh_creds";
  public static final String SI_SSH_CREDS_USERNAME = "username";
  /**
   * SSH and Cisco IOS store the password under "userpass", while ILOM and HTTP use "password".
   */
  public static final String SI_SSH_CREDS_PASSWORD = "userpass";
  public static final String SI_SSH_CREDS_SET = "ssh_creds_set";
  public static final String SI_HTTP_CREDS_TYPE = "http";
  public static final String SI_HTTP_CREDS_USERNAME = "username";
  public static final String SI_HTTP_CREDS_PASSWORD = "password";
  /**
   * The HTTP set name equals its type name, "http", unlike the ILOM, SSH and Cisco sets, which end
   * in "_set".
   */
  public static final String SI_HTTP_CREDS_SET = "http";      
  public static final String SI_CISCO_IOS_CREDS_TYPE = "cisco_creds";
  public static final String SI_CISCO_IOS_CREDS_USERNAME = "username";
  public static final String SI_CISCO_IOS_CREDS_PASSWORD = "userpass";
  /**
   * Cisco IOS is the only credential set here with a second password attribute, "privpass".
   */
  public static final String SI_CISCO_IOS_CREDS_PRIV_PASSWORD = "privpass";
  public static final String SI_CISCO_IOS_CREDS_SET = "cisco_creds_set";
  public static final String SI_SNMPV1_CREDS_TYPE = "SNMPV1Creds";
  /**
   * SNMP v1 credentials carry only a community attribute key.
   */
  public static final String SI_SNMPV1_CREDS_COMMUNITY = "COMMUNITY";  
  public static final String SI_SNMPV3_CREDS_TYPE = "SNMPV3Creds";
  public static final String SI_SNMPV3_CREDS_SET = "snmp_v3";
  public static final String SI_SNMPV3_AUTH_PROTOCOL = "authProtocol";
  public static final String SI_SNMPV3_AUTH_PASSWORD = "authPwd";
  public static final String SI_SNMPV3_AUTH_USER = "authUser";
  public static final String SI_SNMPV3_PRIV_PASSWORD = "privPwd";  
  /**
   * The combined v1/v2/v3 set name differs from SI_SNMPV3_CREDS_SET, so the two names are not
   * interchangeable.
   */
  public static final String SI_SNMPV1V2V3_CREDS_SET = "snmp_v1v2_v3";
  /**
   * A key for a server target name, not a credential attribute.
   */
  public static final String SI_ILOM_SERVER_NAME = "ServerTargetName";
}
