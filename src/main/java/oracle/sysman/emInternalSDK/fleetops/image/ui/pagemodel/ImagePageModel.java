/*
 * Contract for gold image page actions: cleanup driven by a value map, and holding the version the
 * user has selected.
 */
package oracle.sysman.emInternalSDK.fleetops.image.ui.pagemodel;

import java.util.Map;

import oracle.sysman.emInternalSDK.fleetops.image.types.GIVersionObject;

public interface ImagePageModel
{
  Map<String, Object> cleanupGoldImages(Map<String, Object> valueMap) throws Exception;

  public void setSelectedVersion(GIVersionObject selectedVersion);
    
  public GIVersionObject getSelectedVersion();
}
