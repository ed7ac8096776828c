package oracle.sysman.as.exalogic.dpIntg.credentials;

import oracle.sysman.emInternalSDK.core.patch.common.FwkCredentialTypes.CredentialUsage;

/**
 * This enum stores the credential type metadata information for
 * all the ExaLogic targets with their Normal/Privileged Credential Type Names,
 * Authenticating Target Types, Key Value Column Names for
 * username and password.
 *
 */
public enum ExalogicPatchingCredentialsMetadata
{
  //IB SWITCH Credentials
  IBSwitchCreds("ilom_key_auth_creds", "oracle_si_switch_oracle_ib","username","privatekeypassphrase",
    "ilom_admin_creds_set", "IBSWITCH_CRED_SET_NAME", "IBSWITCH_CRED_DESC",
    CredentialUsage.IBSWITCH_ADMIN_CREDS),
  //Host Credentials
  HostCreds("HostCreds", "host","HostUserName","HostPassword",
    "HostCredsNormal", "HOST_NORMAL_CRED_SET_NAME", "HOST_NORMAL_CRED_DESC",
    CredentialUsage.HOST_CREDS_NORM),
  //ILOM Server Credentials
  ILOMServerCreds("ssh_key_auth_creds", "oracle_si_zfssa_storage_server_akcli",
  "username","privatekeypassphrase",
  "ssh_admin_creds_set", "ILOM_CRED_TYPE_NAME", "ILOM_CRED_DESC",
  CredentialUsage.ILOM_ADMIN_CREDS),
  //Storage Server Credentials
  StorageServerCreds("ssh_key_auth_creds", "oracle_si_zfssa_storage_server_akcli",
  "username","privatekeypassphrase",
  "ssh_admin_creds_set", "STORAGE_NODE_CRED_TYPE_NAME", "STORAGE_NODE_CRED_DESC",
  CredentialUsage.STORAGE_SERVER_ADMIN_CREDS),
  //Compute Node ILOM Server Credentials
  ComputeNodeServerCreds("ssh_key_auth_creds","oracle_si_server_ilom",
  "username", "privatekeypassphrase",
  "ssh_admin_creds_set","COMPUTENODE_CRED_TYPE_NAME", "COMPUTENODE_CRED_DESC",
  CredentialUsage.ILOM_ADMIN_CREDS),
  // Virtual Server Credentials
  VirtualServerCreds("ovmi_ssh_key_auth_creds","oracle_si_virtual_server",
  "username","privatekeypassphrase",
  "ovmi_ssh_keyauth_creds_set","VIRTUALSERVER_CRED_TYPE_NAME","VIRTUALSERVER_CRED_DESC", CredentialUsage.VSERVER_CREDS),
  // Nimbula Site Credentials
  NimbulaSiteCreds("AliasCredential","oracle_nimbula_site", "Alias", "Password",
    "NimbulaCredsAdmin","NIMBULA_CRED_TYPE_NAME","NIMBULA_CRED_DESC",CredentialUsage.NIMBULA_SITE_ADMIN_CREDS);

  /**
   * Each constant carries eight constructor arguments in a fixed order: credential type name,
   * authenticating target type, username column, password column, default set name, display ID,
   * description ID and framework usage. Passing them in another order compiles but silently swaps
   * the meanings.
   */
  private String m_authenticatingTargetType;
  private String m_credentialTypeName;
  private String m_usernameColumn;
  private String m_passwordColumn;
  /**
   * m_credentialUsage is derived from m_fwkCredentialUsage, so the two always describe the same
   * usage: one as a string, one as the enum value.
   */
  private String m_credentialUsage;
  private String m_defaultCredSetName;
  private String m_displayID;
  private String m_descID;
  private CredentialUsage m_fwkCredentialUsage;

  /**
   * All the key value pairs for credential types stored as members
   * @param p_credTypeName credential type for the target
   * @param p_authenticatingTargetType authenticating target type for the
   * target.
   * @param p_usernameColumn username column of the credential type
   * @param p_passwordColumn password column of the credential type
   * @param p_defaultCredSetName name of the default credential set for
   * this target.
   * @param p_displayID the resource bundle localized name for this
   * target credentials
   * @param p_descID the resource bundle localized description
   * for this target credentials.
   * @param p_fwkCredentialUsage the credential usage to be used as mentioned in
   * the enumeration.
   */
  private ExalogicPatchingCredentialsMetadata(String p_credTypeName, String p_authenticatingTargetType,
    String p_usernameColumn, String p_passwordColumn,
    String p_defaultCredSetName,
    String p_displayID, String p_descID,
    CredentialUsage p_fwkCredentialUsage)
  {
    // Several constants share the same credential type, target type and column names (for example
    // ILOMServerCreds and StorageServerCreds). So none of those values identifies a constant
    // uniquely; only the display and description IDs differ.
    m_credentialTypeName=p_credTypeName;
    m_authenticatingTargetType= p_authenticatingTargetType;
    m_usernameColumn=p_usernameColumn;
    m_passwordColumn=p_passwordColumn;
    m_defaultCredSetName=p_defaultCredSetName;
    m_displayID=p_displayID;
    m_descID=p_descID;
    m_fwkCredentialUsage=p_fwkCredentialUsage;
    // p_fwkCredentialUsage must not be null, because getString() is called on it while the enum
    // class initialises. A null here would fail the whole enum.
    m_credentialUsage=p_fwkCredentialUsage.getString();
  }

  /**
   * This returns the credential type name of a particular target
   * @return the credential type name
   */
  public String getCredentialTypeName()
  {
    // This is the first constructor argument, even though the field is declared second.
    return m_credentialTypeName;
  }

  /**
   * This returns the username column of a particular target
   * @return the username column
   */
  public String getUsernameColumn()
  {
    return m_usernameColumn;
  }

  /**
   * This returns the password column of the target
   * @return the password column of the target
   */
  public String getPasswordColumn()
  {
    return m_passwordColumn;
  }

  /**
   * This returns the authenticating target type of the target
   * @return the authenticating target type of the target
   */
  public String getAuthenticatingTargetType()
  {
    return m_authenticatingTargetType;
  }

  /**
   * This returns the credential usage of the target
   * @return the credential usage of the target
   */
  public String getCredentialUsage()
  {
    // Returns the string form of getFwkCredentialUsage(). It is fixed when the constant is built.
    return m_credentialUsage;
  }

  /**
   * This gets the default credential set name for a particular target
   * @return default credential set name
   */
  public String getDefaultCredSetName()
  {
    return m_defaultCredSetName;
  }

  /**
   * This get the default display ID for the particular target
   * @return default display Id of the target
   */
  public String getDisplayID()
  {
    // This is a resource bundle key, not display text.
    return m_displayID;
  }

  /**
   * This returns the framework credential usage of the target
   * @return framework credential usage
   */
  public CredentialUsage getFwkCredentialUsage()
  {
    return m_fwkCredentialUsage;
  }

  /**
   * This returns the description for this Credential set used when creating
   * the new credential in Config set.
   * @return description for this Credential set.
   */
  public String getDescID()
  {
    // This is a resource bundle key for the description, not the text itself.
    return m_descID;
  }
}
