/*
 * Holds the plugins of the required-plugin section of a certification. getPluginList creates an
 * empty list on first read and keeps it, so it never returns null and adds through it persist.
 * setPluginList stores the caller's list itself.
 */
package oracle.sysman.core.selfupdate.model.certify;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.core.selfupdate.model.certify.Plugin;
import oracle.sysman.emInternalSDK.core.selfupdate.model.certify.RequiredPluginCertification;

public class RequiredPluginCertificationImpl implements RequiredPluginCertification
{
  private List<Plugin> m_pluginList;
  
  public RequiredPluginCertificationImpl()
  {
  }
  
  //APIs exposed by RequiredPluginCertification
  public List<Plugin> getPluginList() 
  {
    if (m_pluginList == null)
    {
      m_pluginList = (List<Plugin>) new ArrayList<Plugin>();
    }    
    return m_pluginList;
  }

  public void setPluginList(List<Plugin> pluginList)
  {
    this.m_pluginList = pluginList;
  }
}
