/*
 * Wraps the list of EM platforms in one certification section. The getter creates an empty list on
 * first read and keeps it, so entries added to the returned list persist, while setEmPlatformList
 * swaps in the caller's list as is.
 */
package oracle.sysman.core.selfupdate.model.certify;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.core.selfupdate.model.certify.EMPlatform;
import oracle.sysman.emInternalSDK.core.selfupdate.model.certify.EMPlatformCertification;

public class EMPlatformCertificationImpl implements EMPlatformCertification
{
  private List<EMPlatform> m_emPlatformList;

  public EMPlatformCertificationImpl()
  {
  }

  // APIs exposed by EMPlatformCertification
  public List<EMPlatform> getEMPlatformList()
  {
    if (m_emPlatformList == null)
    {
      m_emPlatformList = (List<EMPlatform>) new ArrayList<EMPlatform>();
    }

    return m_emPlatformList;
  }

  public void setEmPlatformList(List<EMPlatform> emPlatformsList)
  {
    this.m_emPlatformList = emPlatformsList;
  }
}
