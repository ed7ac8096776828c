/*
 * One OS platform entry: an id, label and component, plus the bug fixes certified for it. The
 * platform certification reads the component and bug fix list of each entry to collect fix ids per
 * component.
 */
package oracle.sysman.core.selfupdate.model.certify;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.core.selfupdate.model.certify.BugFix;
import oracle.sysman.emInternalSDK.core.selfupdate.model.certify.ComponentType;
import oracle.sysman.emInternalSDK.core.selfupdate.model.certify.OSPlatform;

public class OSPlatformImpl implements OSPlatform
{
  private List<BugFix> m_bugFixList;

  private String m_id;
  private String m_label;
  private ComponentType m_component;

  public OSPlatformImpl()
  {
  }

  // APIs exposed by OSPlatform
  public List<BugFix> getBugFixList()
  {
    // Creates and keeps an empty list when none is held. A platform with no fixes then adds
    // nothing to the per-component lookup instead of failing on null.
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

  public ComponentType getComponent()
  {
    return this.m_component;
  }

  public void setComponent(ComponentType value)
  {
    this.m_component = value;
  }

  public void setBugFixList(List<BugFix> bugFixList)
  {
    this.m_bugFixList = bugFixList;
  }
}
