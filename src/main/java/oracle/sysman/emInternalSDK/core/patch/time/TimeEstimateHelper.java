/*
 * Declares estimates for downloading and staging a set of patches at a given transfer rate, using
 * a database connection, plus an estimate for upgrading OPatch that takes no inputs.
 */
package oracle.sysman.emInternalSDK.core.patch.time;

import java.sql.Connection;
import java.util.Set;

import oracle.sysman.emInternalSDK.core.patch.common.PatchCompositeID;

public interface TimeEstimateHelper
{
  public long getEstimatedTimeToDownloadPatches(Connection conn, Set<PatchCompositeID> patchIds, long transferRate);

  public long getEstimatedTimeToStagePatches(Connection conn, Set<PatchCompositeID> patchIds, long transferRate);

  public long getEstimatedTimeToUpgradeOPatch();
}
