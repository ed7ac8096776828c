/*
 * Describes a credential-store activity by plugin, functionality, action and subaction, plus an
 * activity guid. The four-argument constructor fills all four fields and then asks
 * EMCredentialUtil for the guid. A lazily created default activity is shared by all callers.
 */
package oracle.sysman.core.sec.credstore;

import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;

public class EMActivityImpl implements EMActivity
{
  /**
   * The shared default is volatile, so a thread that skips the lock still sees a fully built
   * object.
   */
  private static volatile EMActivity s_defaultActivity = null;
  /**
   * Used only as the monitor that guards creation of s_defaultActivity.
   */
  private static Integer s_defaultActivityLock = new Integer("0");
  private String m_activityGuid = null;
  private String m_plugin = null;
  private String m_functionality = null;
  private String m_action = null;
  private String m_subaction = null;

  public EMActivityImpl()
  {
  }

  public EMActivityImpl(String plugin, String functionality, String action, String subaction) throws EMCredentialException
  {
    setPlugin(plugin);
    setFunctionality(functionality);
    setAction(action);
    setSubaction(subaction);
    // The guid is looked up from this already-populated object, so the setters must run first. The
    // no-argument constructor leaves the guid null until setActivityGuid is called.
    m_activityGuid = EMCredentialUtil.getActivityGuid(this);
  }

  public String getPlugin()
  {
    return m_plugin;
  }

  public String getFunctionality()
  {
    return m_functionality;
  }

  public String getAction()
  {
    return m_action;
  }

  public String getSubaction()
  {
    return m_subaction;
  }

  public static EMActivity getDefaultActivity() throws EMCredentialException
  {
    // Lock acquired to prevent race conditions.
	if (null == s_defaultActivity)
	{
		synchronized (s_defaultActivityLock)
		{
		  // This second check inside the lock stops two threads that both passed the outer check
		  // from each creating a default.
		  if (null == s_defaultActivity) s_defaultActivity =
		    new EMActivityImpl("DEFAULT_PLUGIN", "DEFAULT_FUNCTIONALITY", "DEFAULT_ACTION", "DEFAULT_SUBACTION");
		  return s_defaultActivity;
		}
	}
    return s_defaultActivity;
  }

  /**
   * The guid is not recomputed when plugin, functionality, action or subaction change later.
   */
  public void setActivityGuid(String guid)
  {
    m_activityGuid = guid;
  }

  public String getActivityGuid()
  {
    return m_activityGuid;
  }

  public void setPlugin(String plugin)
  {
    m_plugin = plugin;
  }

  public void setFunctionality(String functionality)
  {
    m_functionality = functionality;
  }

  public void setAction(String action)
  {
    m_action = action;
  }

  public void setSubaction(String subaction)
  {
    m_subaction = subaction;
  }
}
