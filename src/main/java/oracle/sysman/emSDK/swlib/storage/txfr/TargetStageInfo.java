/*
 * Staging request: which entry paths to stage, onto which targets, at which location string, for
 * the entity with the given URN.
 */
package oracle.sysman.emSDK.swlib.storage.txfr;

import java.util.List;

import oracle.sysman.emSDK.swlib.URN;

public abstract interface TargetStageInfo
{
  public abstract List<String> getStageFileEntryPaths();
  
  public abstract List<TargetInfo> getTargets();
  
  public abstract String getStageLocation();
  
  public abstract URN getEntityURN();
}
