package oracle.sysman.core.common.blackouts.model;

import java.util.Set;

import oracle.sysman.emSDK.core.blackout.model.EMBlackout;
import oracle.sysman.emSDK.targetData.TargetKey;

/**
 * A blackout that also names what its targets' members leave out: the target types and the
 * targets that it does not cover.
 */
public interface EMBlackoutExtended extends EMBlackout
{
  Set<String> getExcludeTypes();

  void setExcludeTypes(Set<String> excludeTypes);

  Set<TargetKey> getExcludeTargets();

  void setExcludeTargets(Set<TargetKey> excludeTargets);
}
