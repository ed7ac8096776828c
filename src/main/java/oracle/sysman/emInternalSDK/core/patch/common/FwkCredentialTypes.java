/*
 * Groups three enums of credential kinds, and each constant carries a fixed string that getString
 * returns. These strings follow their own spelling, so code that stores or compares them must not
 * swap getString with name() or mix values from different enums.
 */
package oracle.sysman.emInternalSDK.core.patch.common;

public class FwkCredentialTypes
{

  private static final long serialVersionUID = 1L;

  /**
   * This enum represents sets of credentials for a host.
   * @exclude
   */
  public static enum CredSetType {
    
    /**
     * These strings differ from the CredentialUsage strings for the same host sets:
     * HOST_CREDS_PRIV here yields "HostCredsPriv", while CredentialUsage.HOST_CREDS_PRIV yields
     * "HostCreds_Priv".
     */
    HOST_CREDS_NORMAL("HostCredsNormal"),
    HOST_CREDS_PRIV("HostCredsPriv"),
    WLS_CREDS_NORMAL("WLCredsNormal");
    
    private String credSetType;
    
    CredSetType(String credSetType)
    {
        this.credSetType = credSetType;
    }
    
    public String getString(){
      return this.credSetType;
    }
  }  
  /**
   * CredentialUsage.This enum represents various credentials supported by the
   * Fwk.
   * @exclude
   */
  public static enum CredentialUsage {

    /**
     * For most of these constants getString differs from name(), e.g. WL_CREDS yields "WLMCreds".
     */
    HOME_CREDS_PRIV("HomeCreds_Priv"),
    HOME_CREDS_NORMAL("HomeCreds_Normal"),
    WL_CREDS("WLMCreds"),
    OS_CREDS("OSCreds"),
    HOST_CREDS_NORM("HostCreds_Normal"),
    HOST_CREDS_PRIV("HostCreds_Priv"),
    IBSWITCH_ADMIN_CREDS("IBSwitchAdminCreds"),
	EL_ILOM_CREDS("MonitorCreds"),
    EL_NODE_CREDS("HostCreds"),
    ILOM_ADMIN_CREDS("ssh_creds"),
    STORAGE_SERVER_ADMIN_CREDS("ilom_creds"),
    VSERVER_CREDS("ovmi_ssh_key_auth_creds"),
    NIMBULA_SITE_ADMIN_CREDS("DMOvsSshKeyCreds");
    
    private String usage;
    
    CredentialUsage(String usage)
    {
        this.usage = usage;
    }
    
    public String getString(){
      return this.usage;
    }
  }
  
  /**
   * CredentialMode.This enum represents various supported credential modes.
   * @exclude
   */
  public static enum CredentialMode {

    /**
     * Here getString matches name() exactly, e.g. PREFERRED yields "PREFERRED".
     */
    PREFERRED("PREFERRED"),
    OVERRIDE_SAME_FOR_ALL("OVERRIDE_SAME_FOR_ALL"),
    OVERRIDE_DIFF_FOR_EACH("OVERRIDE_DIFF_FOR_EACH"),
    OVERRIDE_USE_PARENT("OVERRIDE_USE_PARENT");
    
    private String credentialMode;
    
    CredentialMode(String credentialMode)
    {
        this.credentialMode = credentialMode;
    }
    
    public String getString(){
      return this.credentialMode;
    }
  }
}
