/*
 * Holds one bug fix entry of the certification model: an id, a component, an OS platform string,
 * and two lists of conditions under which the fix applies, one keyed to EM platform versions and
 * one to plugins. The two list getters create an empty ArrayList on first call and keep it, so
 * callers can add to the returned list directly. The list setters replace the list outright.
 */
package oracle.sysman.core.selfupdate.model.certify;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.core.selfupdate.model.certify.BugFix;
import oracle.sysman.emInternalSDK.core.selfupdate.model.certify.ComponentType;
import oracle.sysman.emInternalSDK.core.selfupdate.model.certify.RequiredIfEMPlatform;
import oracle.sysman.emInternalSDK.core.selfupdate.model.certify.RequiredIfPlugin;

public class BugFixImpl implements BugFix
{
  private List<RequiredIfEMPlatform> m_requiredIfEMPlatforms;
  private List<RequiredIfPlugin> m_requiredIfPlugins;

  private String m_id;
  private ComponentType m_component;
  private String m_osPlatform;

  public BugFixImpl()
  {
  }

  // APIs exposed by BugFix
  public List<RequiredIfEMPlatform> getRequiredIfEMPlatformList()
  {
    // A null list, whether never set or set to null through the setter, is replaced by a new empty
    // list, so this getter never returns null.
    if (m_requiredIfEMPlatforms == null)
    {
      m_requiredIfEMPlatforms = (List<RequiredIfEMPlatform>) new ArrayList<RequiredIfEMPlatform>();
    }

    return m_requiredIfEMPlatforms;
  }

  public List<RequiredIfPlugin> getRequiredIfPluginList()
  {
    if (m_requiredIfPlugins == null)
    {
      m_requiredIfPlugins = (List<RequiredIfPlugin>) new ArrayList<RequiredIfPlugin>();
    }

    return m_requiredIfPlugins;
  }

  public String getId()
  {
    return m_id;
  }

  public void setId(String value)
  {
    this.m_id = value;
  }

  public ComponentType getComponent()
  {
    return m_component;
  }

  public void setComponent(ComponentType value)
  {
    this.m_component = value;
  }

  public String getOSPlatform()
  {
    return m_osPlatform;
  }

  public void setOSPlatform(String value)
  {
    this.m_osPlatform = value;
  }

  public void setRequiredIfEMPlatformList(List<RequiredIfEMPlatform> requiredIfEMPlatforms)
  {
    this.m_requiredIfEMPlatforms = requiredIfEMPlatforms;
  }

  public void setRequiredIfPluginList(List<RequiredIfPlugin> requiredIfPlugins)
  {
    this.m_requiredIfPlugins = requiredIfPlugins;
  }
}
