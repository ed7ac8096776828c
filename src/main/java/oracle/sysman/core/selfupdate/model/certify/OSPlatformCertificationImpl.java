/*
 * Holds the OS platform entries of a certification. Through getBugFixesForComponent, it gathers
 * into a new list the bug fix ids of every platform whose component matches, in list order.
 */
package oracle.sysman.core.selfupdate.model.certify;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.core.selfupdate.model.certify.BugFix;
import oracle.sysman.emInternalSDK.core.selfupdate.model.certify.ComponentType;
import oracle.sysman.emInternalSDK.core.selfupdate.model.certify.OSPlatform;
import oracle.sysman.emInternalSDK.core.selfupdate.model.certify.OSPlatformCertification;

public class OSPlatformCertificationImpl implements OSPlatformCertification
{
  private List<OSPlatform> m_osPlatformList;

  public OSPlatformCertificationImpl()
  {
  }

  // APIs exposed by OSPlatformCertification
  public List<OSPlatform> getOSPlatformList()
  {
    if (m_osPlatformList == null)
    {
      m_osPlatformList = (List<OSPlatform>) new ArrayList<OSPlatform>();
    }

    return m_osPlatformList;
  }

  public void setOsPlatformList(List<OSPlatform> osPlatforms)
  {
    this.m_osPlatformList = osPlatforms;
  }

  public List<String> getBugFixesForComponent(ComponentType comp)
  {
    List<String> bugfixes = (List<String>) new ArrayList<String>();

    for (OSPlatform osp : getOSPlatformList())
    {
      // Components are compared with ==, so a null comp picks platforms whose component is null.
      // Ids repeated across platforms are all kept, and no match yields an empty list rather than
      // null.
      if (osp.getComponent() == comp)
      {
        for (BugFix bug : osp.getBugFixList())
        {
          bugfixes.add(bug.getId());
        }
      }
    }
    return bugfixes;
  }
}
