/*
 * Looks up the targets related to an event key, each tagged as a hardware, network or storage
 * target.
 */
package oracle.sysman.emInternalSDK.core.common.events;

import java.util.List;

public abstract interface RelatedTargetsProvider
{
  public abstract List<TargetDetail> getRelatedTargets(String eventKey);

  public static enum RelatedTargetTag
  {
    HARDWARE_TARGET, 
    NETWORK_TARGET, 
    STORAGE_TARGET;
  }
}
