/*
 * Read-only OS platform entry with an id, label, component type and its bug fixes.
 */
package oracle.sysman.emInternalSDK.core.selfupdate.model.certify;

import java.util.List;

public interface OSPlatform
{
  public List<BugFix> getBugFixList();

  public String getId();

  public String getLabel();

  public ComponentType getComponent();
}
