package oracle.sysman.emas.model.security.config;

/**
 * Mutable holder for the anonymous user and role settings. A new instance starts disabled, with
 * simpleAnon and existsIDStoreLM both true and removeAnonRole true.
 */
public class AnonymousInfo
{
  /*
   * Default/static values for anonymous user/role
   */
  public static final String DEFAULT_ANONUSERNAME = "anonymous"; //$NON-NLS-1$
  public static final String DEFAULT_ANONROLENAME = "anonymous-role"; //$NON-NLS-1$
  /**
   * The unique role name defaults to the same string as the role name. Changing one constant does
   * not change the other.
   */
  public static final String DEFAULT_ANONUNIQUENAME = "anonymous-role"; //$NON-NLS-1$

  /*
   * Properties
   */
  private boolean enabledAnonymous = false;
  private String anonUserName;
  private String anonRoleName;
  private String anonRoleUniqName;
  private String anonDesc;
  /**
   * Defaults to true, so an instance that never calls setRemoveAnonRole reports true.
   */
  private boolean removeAnonRole = true;
  private boolean simpleAnon; // true if anonymous member of EBBRoot group, otherwise false (ie. using resource apps and member of anonymous-role)
  private boolean existsIDStoreLM; // true of idstore supports LM/LU and therefore anon-user is an added feature, otherwise false
  
  /**
   * Constructor
   */
  public AnonymousInfo()
  {
    anonUserName = DEFAULT_ANONUSERNAME;
    anonRoleName = DEFAULT_ANONROLENAME;
    anonRoleUniqName = DEFAULT_ANONUNIQUENAME;
    // Empty rather than null, so callers can read the description without a null check on a fresh
    // instance.
    anonDesc = "";  // default to no description
    
    // A fresh instance assumes the simple mode until setSimpleAnon(false) is called.
    simpleAnon = true;
    // Also true by default. No setter here checks it against simpleAnon, so any combination of the
    // two flags can be stored.
    existsIDStoreLM = true;
  }

  /**
   * Set EnabledAnonymous property
   */
  public void setEnabledAnonymous(boolean param)
  {
    enabledAnonymous = param;
  }
  
  /**
   * @return true if portal anonymous users enabled, otherwise false
   */
  public boolean getEnabledAnonymous()
  {
    return enabledAnonymous;
  }
  
  /**
   * Set anonymous user name
   * @param param anonymous user name
   */
  public void setAnonUserName(String param)
  {
    // Stored as given. Null or empty replaces the default name, and nothing restores it.
    anonUserName = param;
  }
  
  /**
   * @return name of anonymous user
   */
  public String getAnonUserName()
  {
    return anonUserName;
  }
  
  public void setAnonRoleName(String param)
  {
    anonRoleName = param;
  }
  
  public String getAnonRoleName()
  {
    return anonRoleName;
  }
  
  public void setAnonRoleUniqName(String param)
  {
    anonRoleUniqName = param;
  }
  
  public String getAnonRoleUniqName()
  {
    return anonRoleUniqName;
  }

  public void setAnonDesc(String param)
  {
    anonDesc = param;
  }
  
  public String getAnonDesc()
  {
    return anonDesc;
  }
  
  public void setRemoveAnonRole(boolean param)
  {
    removeAnonRole = param;
  }
  
  public boolean getRemoveAnonRole()
  {
    return removeAnonRole;
  }

  /**
   * Sets the simpleAnon property, which denotes use of simple anonymous army within portal.
   * Use EBBRoot to secure resources and anonymous not member of anonymous-role.
   * @param newsimpleAnon, true or false
   */
  public void setSimpleAnon(boolean newsimpleAnon)
  {
    this.simpleAnon = newsimpleAnon;
  }

  /**
   * @return SimpleAnon, true or false
   */
  public boolean isSimpleAnon()
  {
    return simpleAnon;
  }

  /**
   * Set simple anonymous LM/LU,id store has the new LMLU to manage anon table.
   * @param existsIDStoreLM
   */
  public void setExistsIDStoreLM(boolean existsIDStoreLM)
  {
    this.existsIDStoreLM = existsIDStoreLM;
  }

  /**
   * @return IDStoreLM
   */

  public boolean isExistsIDStoreLM()
  {
    return existsIDStoreLM;
  }

}
