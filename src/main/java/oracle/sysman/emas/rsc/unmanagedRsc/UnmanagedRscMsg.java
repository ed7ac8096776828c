/*
 * Supplies the English display text for the unmanaged-resource pages as a Java ListResourceBundle,
 * whose static contents table pairs each key constant from UnmanagedRscMsgID with a label, message
 * or confirmation string. ResourceBundle.getBundle instantiates the class, and on the first lookup
 * ListResourceBundle calls getContents and copies the pairs into its own map, so later getString
 * calls read that map rather than the array. Strings containing {0} come back with the placeholder
 * unfilled, and the caller must insert the resource name itself.
 */
package oracle.sysman.emas.rsc.unmanagedRsc;

import java.util.ListResourceBundle;

/**
 * Must stay public with a public no-argument constructor (the implicit one here), because
 * ResourceBundle.getBundle creates the bundle reflectively by class name.
 */
public class UnmanagedRscMsg extends ListResourceBundle
{
  /**
   * Hands back the same static array on every call rather than a copy; ListResourceBundle reads it
   * once to build its lookup map, where a row with a null key or value raises NullPointerException
   * and a repeated key keeps the later row's value.
   */
  public Object[][] getContents()
  {
    return contents;
  }
  
  /**
   * Each row is {key, value}, and the keys are UnmanagedRscMsgID compile-time constants inlined
   * here, so a changed key value takes effect only after this class is recompiled as well. Row
   * order does not affect lookup. Example: getString(UnmanagedRscMsgID.DELETED_LDAP) returns
   * "Un-registered unmanaged LDAP server {0}.", and formatting that with "ldap1" gives
   * "Un-registered unmanaged LDAP server ldap1." NO_TEXT_LABEL maps to an empty string, which
   * still counts as a present value, so its lookup succeeds instead of throwing
   * MissingResourceException. The trailing comma after the last row is legal Java.
   */
  static final Object[][] contents = {
{ UnmanagedRscMsgID.OK, "OK" },
{ UnmanagedRscMsgID.CANCEL, "Cancel" },
{ UnmanagedRscMsgID.REGISTER, "Register" },
{ UnmanagedRscMsgID.RE_REGISTER, "Re-register" },
{ UnmanagedRscMsgID.UN_REGISTER, "Un-register" },
{ UnmanagedRscMsgID.ADD_UNMANAGED_LDAP_SERVER, "Register Unmanaged LDAP Server" },
{ UnmanagedRscMsgID.ADD_UNMANAGED_SSO_SERVER, "Register Unmanaged SSO Server" },
{ UnmanagedRscMsgID.ADD_UNMANAGED_NETWORK_DEVICE, "Register Unmanaged Network Device" },
{ UnmanagedRscMsgID.UNMANAGED_RESOURCES, "Unmanaged Resources" },
{ UnmanagedRscMsgID.UNMANAGED_RESOURCES_DESCRIPTION, "This page allows you to view, register, re-register and un-register "+
		                                                 "unmanaged resources of different types. Unmanaged resources are not managed by "+
		                                                 "MAS within a farm. For example a 3rd party directory server, a hardware load balancer etc. "+
		                                                 "MAS managed resources like OID can also be represented as an unmanaged resource in MAS "+
		                                                 "for an OID that is deployed in a different MAS." },
{ UnmanagedRscMsgID.NO_LDAPS_MESSAGE, "No Unmanaged LDAP Servers found." },
{ UnmanagedRscMsgID.UNMANAGED_LDAP_SERVER, "Unmanaged LDAP Server" },
{ UnmanagedRscMsgID.NO_SSO_MESSAGE, "No Unmanaged SSO Servers found." },
{ UnmanagedRscMsgID.UNMANAGED_SSO_SERVER, "Unmanaged SSO Server" },
{ UnmanagedRscMsgID.NO_NETWORK_DEVICES_MESSAGE, "No Unmanaged Network Devices found." },
{ UnmanagedRscMsgID.UNMANAGED_NETWORK_DEVICE, "Unmanaged Network Device" },
{ UnmanagedRscMsgID.DELETE_LDAP_CONFIRMATION, "Are you sure you want to un-register unmanaged LDAP server {0}?" },
{ UnmanagedRscMsgID.DELETE_SSO_CONFIRMATION, "Are you sure you want to un-register unmanaged SSO server {0}?" },
{ UnmanagedRscMsgID.DELETE_NETWORK_DEVICE_CONFIRMATION, "Are you sure you want to un-register unmanaged network device {0}?" },
{ UnmanagedRscMsgID.DELETED_LDAP, "Un-registered unmanaged LDAP server {0}." },
{ UnmanagedRscMsgID.DELETED_SSO, "Un-registered unmanaged SSO server {0}." },
{ UnmanagedRscMsgID.DELETED_NETWORK_DEVICE, "Un-registered unmanaged network device {0}." },
{ UnmanagedRscMsgID.ADDED_LDAP, "Registered unmanaged LDAP server {0}." },
{ UnmanagedRscMsgID.ADDED_SSO, "Registered unmanaged SSO server {0}." },
{ UnmanagedRscMsgID.ADDED_NETWORK_DEVICE, "Registered unmanaged network device {0}." },
{ UnmanagedRscMsgID.LDAP_INSTRUCTION_TEXT, 
                                "Select the unmanaged LDAP server type, then specify the name, host and port. " +
                                "Optionally, you can enter the version, and indicate whether SSL should be used for connection." },
{ UnmanagedRscMsgID.NETWORK_DEVICE_INSTRUCTION_TEXT, 
                                "Select the unmanaged network device type, then specify the name and vendor." },
{ UnmanagedRscMsgID.NAME, "Name" },
{ UnmanagedRscMsgID.HOST, "Host" },
{ UnmanagedRscMsgID.PORT, "Port" },
{ UnmanagedRscMsgID.TYPE, "Type" },
{ UnmanagedRscMsgID.VERSION, "Version" },
{ UnmanagedRscMsgID.SECURE, "Secure" },
{ UnmanagedRscMsgID.YES, "Yes" },
{ UnmanagedRscMsgID.NO, "No" },
{ UnmanagedRscMsgID.SHOW, "Show" },
{ UnmanagedRscMsgID.USE_SSL, "Use SSL to Connect" },
{ UnmanagedRscMsgID.LDAP_SERVER_TYPE, "LDAP Server Type" },
{ UnmanagedRscMsgID.MAS_URL, "MAS URL" },
{ UnmanagedRscMsgID.USER_NAME, "User Name" },
{ UnmanagedRscMsgID.PASSWORD, "Password" },
{ UnmanagedRscMsgID.OC4J, "OC4J" },
{ UnmanagedRscMsgID.VENDOR, "Vendor" },
{ UnmanagedRscMsgID.LOGIN_URL, "Login URL" },
{ UnmanagedRscMsgID.FIREWALL, "Firewall" },
{ UnmanagedRscMsgID.GATEWAY, "Gateway" },
{ UnmanagedRscMsgID.LOAD_BALANCER, "Load Balancer" },
{ UnmanagedRscMsgID.SSL_TERMINATOR, "SSL Terminator" },
{ UnmanagedRscMsgID.OID_LABEL, "Oracle Internet Directory" },
{ UnmanagedRscMsgID.OVD_LABEL, "Oracle Virtual Directory" },
{ UnmanagedRscMsgID.AD_LABEL, "Microsoft Active Directory" },
{ UnmanagedRscMsgID.SUN_LABEL, "Sun Java System Directory Server" },
{ UnmanagedRscMsgID.NOVELL_LABEL, "Novell eDirectory" },
{ UnmanagedRscMsgID.ADD_LDAP_ERROR, "Error in registering unmanaged LDAP server {0}." },
{ UnmanagedRscMsgID.ADD_SSO_ERROR, "Error in registering unmanaged SSO server {0}." },
{ UnmanagedRscMsgID.ADD_NETWORK_DEVICE_ERROR, "Error in registering unmanaged network device {0}." },
{ UnmanagedRscMsgID.UNMANAGED_RESOURCE_DATA_ERROR, "Error in getting unmanaged resource data." },
{ UnmanagedRscMsgID.LDAP_DATA_ERROR, "Error in getting LDAP data." },
{ UnmanagedRscMsgID.LDAP_ALREADY_EXISTS, "Unmanaged LDAP Server named {0} already exists. Enter a different name." },
{ UnmanagedRscMsgID.SSO_DATA_ERROR, "Error in getting SSO data." },
{ UnmanagedRscMsgID.SSO_ALREADY_EXISTS, "Unmanaged SSO Server named {0} already exists. Enter a different name." },
{ UnmanagedRscMsgID.NETWORK_DEVICE_DATA_ERROR, "Error in getting Network Device data." },
{ UnmanagedRscMsgID.NETWORK_DEVICE_ALREADY_EXISTS, "Unmanaged Network Device named {0} already exists. Enter a different name." },
{ UnmanagedRscMsgID.DELETE_RESOURCE_ERROR, "Error in deleting unmanaged resource from MAS." },
{ UnmanagedRscMsgID.LDAP_TABLE_SUMMARY, "List of all unmanaged LDAP servers." },
{ UnmanagedRscMsgID.SSO_TABLE_SUMMARY, "List of all unmanaged SSO servers." },
{ UnmanagedRscMsgID.NETWORK_DEVICE_TABLE_SUMMARY, "List of all unmanaged network devices." },
{ UnmanagedRscMsgID.NO_TEXT_LABEL, "" },

  };

}
