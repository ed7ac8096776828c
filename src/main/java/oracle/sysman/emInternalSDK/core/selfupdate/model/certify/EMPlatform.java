/*
 * Read-only EM platform entry: a version string and its list of bug fixes.
 */
package oracle.sysman.emInternalSDK.core.selfupdate.model.certify;

import java.util.List;

public interface EMPlatform
{
  public List<BugFix> getBugFixList();

  public String getVersion();
  
}
