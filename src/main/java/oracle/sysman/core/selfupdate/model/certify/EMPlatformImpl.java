/*
 * One EM platform entry: a version string plus the bug fixes tied to it. getBugFixList creates and
 * keeps an empty list when none is held, so it never returns null, whereas setBugFixes stores the
 * given list, even null, which the next getBugFixList call then replaces with a new empty list.
 */
package oracle.sysman.core.selfupdate.model.certify;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.core.selfupdate.model.certify.BugFix;
import oracle.sysman.emInternalSDK.core.selfupdate.model.certify.EMPlatform;

public class EMPlatformImpl implements EMPlatform
{
  private List<BugFix> m_bugFixList;
  
  private String m_version;
   
  public EMPlatformImpl()
  {
  }

  // APIs exposed by EMPlatform
  public List<BugFix> getBugFixList()
  {
    if (m_bugFixList == null)
    {
      m_bugFixList = (List<BugFix>) new ArrayList<BugFix>();
    }

    return m_bugFixList;
  }

  public void setBugFixes(List<BugFix> bugFixList)
  {
    this.m_bugFixList = bugFixList;
  }

  public String getVersion()
  {
    return m_version;
  }

  public void setVersion(String value)
  {
    this.m_version = value;
  }
}
