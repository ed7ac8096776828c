/*
 * One plugin entry of the required-plugin section: id, label, version and the bug fixes tied to
 * that plugin, each held as given with no validation.
 */
package oracle.sysman.core.selfupdate.model.certify;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.core.selfupdate.model.certify.BugFix;
import oracle.sysman.emInternalSDK.core.selfupdate.model.certify.Plugin;

public class PluginImpl implements Plugin
{
  private List<BugFix> m_bugFixList;

  private String m_id;
  private String m_label;
  private String m_version;

  public PluginImpl()
  {
  }

  // APIs exposed by Plugin
  public List<BugFix> getBugFixList()
  {
    // The list is created once on first read and kept, so adds through the returned list persist.
    // setBugFixList replaces it, and a null set is turned into a new empty list on the next read.
    if (m_bugFixList == null)
    {
      m_bugFixList = (List<BugFix>) new ArrayList<BugFix>();
    }
    return m_bugFixList;
  }

  public String getId()
  {
    return m_id;
  }

  public void setId(String value)
  {
    this.m_id = value;

  }

  public String getLabel()
  {
    return m_label;
  }

  public void setLabel(String value)
  {
    this.m_label = value;
  }

  public String getVersion()
  {
    return m_version;
  }

  public void setVersion(String value)
  {
    this.m_version = value;
  }

  public void setBugFixList(List<BugFix> bugFixList)
  {
    this.m_bugFixList = bugFixList;
  }
}
