/*
 * Read-only plugin entry: id, label and version strings plus its bug fix list.
 */
package oracle.sysman.emInternalSDK.core.selfupdate.model.certify;

import java.util.List;

public interface Plugin
{

  public String getId();

  public String getLabel();

  public String getVersion();

  public List<BugFix> getBugFixList();
  
}
