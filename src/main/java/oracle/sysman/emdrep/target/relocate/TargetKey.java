/*
 * Value key for a target, built from its name and type, taken from any of three target
 * representations. Each constructor rejects a null source, name or type, so equals and hashCode
 * never meet nulls. Two keys are equal when both strings match exactly, case included, so the
 * class works as a HashMap key or set element.
 */
package oracle.sysman.emdrep.target.relocate;

import oracle.sysman.emSDK.agent.client.TMTargetInstance;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;

/**
 * <b>TargetKey</b> : Key identifying a target; equals and hashCode are based on the
 * targetName and targetType.
 */
public class TargetKey {
  /**
   * These fields are package-private and non-final. Changing either after the key is stored in a
   * hash collection would leave it in the wrong bucket.
   */
  String targetName;
  String targetType;

  TargetKey(ManageableEntity curEntity)
  {
    if(curEntity == null)
      throw new IllegalArgumentException("target instance for TargetKey is null");
    targetName = curEntity.getName();
    if(targetName == null)
      throw new IllegalArgumentException("targetName value for TargetKey is null");

    targetType = curEntity.getType();
    if(targetType == null)
      throw new IllegalArgumentException("targetType value for TargetKey is null");
  }

    TargetKey(TMTargetInstance target) {
      if(target == null)
        throw new IllegalArgumentException("target instance for TargetKey is null");
      targetName = target.getName();
      if(targetName == null)
        throw new IllegalArgumentException("targetName value for TargetKey is null");

      targetType = target.getType();
      if(targetType == null)
        throw new IllegalArgumentException("targetType value for TargetKey is null");
    }

    TargetKey(TargetInstance target)
    {
      if(target == null)
        throw new IllegalArgumentException("target instance for TargetKey is null");
      targetName = target.getName();
      if(targetName == null)
        throw new IllegalArgumentException("targetName value for TargetKey is null");

      targetType = target.getType();
      if(targetType == null)
        throw new IllegalArgumentException("targetType value for TargetKey is null");
    }

    public boolean equals(Object obj)
    {
        if(obj == null)
          return false;
      if(!(obj instanceof TargetKey))
          return false;
      if(obj == this)
          return true;

      TargetKey key = (TargetKey) obj;
        return targetType.equals(key.targetType) && targetName.equals(key.targetName);
    }

    public int hashCode()
    {
      int prime =13;
        // For example, a type hash of 100 and a name hash of 7 give 100 + 13*7 = 191. Int overflow
        // wraps silently, which is harmless for hashing.
        int hashcode = targetType.hashCode() + (prime*(targetName.hashCode()));
        return hashcode;
    }


    public String getName() {
        return targetName;
    }

    public String getType() {
        return targetType;
    }
}
