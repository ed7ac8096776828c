package oracle.sysman.emSDK.creds;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.emd.comm.PDPException;
import oracle.sysman.emSDK.emd.comm.PDPRuntime;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.eml.creds.CredsException;
import oracle.sysman.eml.creds.CredsUtil;

/**
 * <B>This class is deprecated and planned to be removed in a later release. Please use 
 * {@link oracle.sysman.emSDK.agent.creds.HostCredsBean HostCredsBean} in {@code oracle.sysman.emSDK.agent.creds} 
 * package instead.</B>
 * 
 * <p>
 * @see oracle.sysman.emSDK.agent.creds.HostCredsBean HostCredsBean
 */
@Deprecated
@DeprecatedSince("11.1.0.0")
public class HostCredsBean extends CredsBean
{
  private String credType = "host";
  /**
   * Used as-is as the default set; unlike DBCredsBean, setting it changes no role, and initCreds
   * may replace it with null.
   */
  private String defCredSet = "HostCredsNormal";

  /**
   * Empty HostCredsBean constructor, needed for JavaBeans.
   * The run time systems use introspection on Bean instances, and that requires
   * that the class provide a no-arg constructor explicitly.
   */
  public HostCredsBean()
  {
    super();
  }

  /**
   * Constructor which will load
   * stored credentials for the "Normal" role.
   * <p>
   * @param pageinfo the context for the current servlet
   * @param target the target name
   * @see #initCreds
   */
  public HostCredsBean(PageInfo pageinfo, String target)
  {
    super(pageinfo, target);
  }

  /**
   * Construct a HostCredsBean instance which will load
   * stored credentials for the "Normal" role.
   * <p>
   * @param pageinfo the context for the current servlet
   * @param target the target name
   * @param type the credential type
   * @see #initCreds
   */
  public HostCredsBean(PageInfo pageinfo, String target, String type)
  {
    // The type is stored before initCreds so that loading stored credentials uses it instead of
    // the default "host".
    credType = type;
    initCreds(pageinfo, target);
  }

  /**
   * Initialize the HostCredsBean with the names of the current context
   * and desired target, using the given credential type and default credential set.
   * @param pageinfo the context for the current servlet
   * @param target target name
   * @param type the credential type
   * @param set the credential set that we want to use
   * @see oracle.sysman.emSDK.creds.CredsBean#initCreds
   */
  public void initCreds(PageInfo pageinfo, String target, String type, String set)
  {
    credType = type;
    defCredSet = set;
    initCreds(pageinfo, target);
  }

  /**
   * Implement method for returning the credential type
   * @return credType type of the credential
   */
  public String getCredType()
  {
    return credType;
  }

  /**
   * Set the credential type 
   * @param type
   */
  public void setCredType(String type)
  {
    credType = type;
  }

  /**
   * Implemented to return the default credential set
   * @return defCredSet the default credential Set name
   */
  public String getDefaultCredSet()
  {
    return defCredSet;
  }

  /**
   * Returns whether Database credentials should be used when executing jsp
   * pages with this instance as its Bean. Always false for this class.
   * @return false
   * @see oracle.sysman.emSDK.creds.CredsBeanInterface#getDBLogin
   * @see oracle.sysman.emSDK.creds.DBHostCredsBean#getDBLogin
   */
  public boolean getDBLogin()
  {
    return false;
  }

  /**
   * Validate the given credentials on the machine to see if it allows
   * for Host login
   */
  protected void validateTypeCreds() throws CredsException
  {
    // Read before the run-as check; this class does no blank check of its own.
    String[] creds = {getUserName(), getPassword()};
    // Check for PDP syntax
    if (!isValidPdpdata())
      throw new CredsException(CredsUtil.getRunAsRequiredErrorMessage(msgBundle));

    PDPRuntime pdpRuntime=null;
    try
    {
      pdpRuntime = getPDPRuntime();
    }
    catch (PDPException pdpe)
    {
        throw new CredsException(pdpe.getMessage());
    }

    // TODO: will we need a loginScript here?
    validateHostCreds(creds, pdpRuntime);
  }
}
