package oracle.sysman.core.patch.emclimodel;

import java.util.Set;

import oracle.sysman.core.patch.emclimodel.model.PatchPlan;

/**
 * A class containing number of utility methods to be used by
 * Patching Central resources 
 */
public class PatchingCentralServiceUtil {
  /**
   * Removes elements in <code>toRemoveObjectSet</code> from <code>sourceObjectSet</code>
   */
  public static void removeAll(Set<PatchPlan.UserPriv> sourceObjectSet, Set<PatchPlan.UserPriv> toRemoveObjectSet) {
    // Null or empty sets on either side make this a no-op instead of an error.
    if ( sourceObjectSet == null || sourceObjectSet.isEmpty() || toRemoveObjectSet == null || toRemoveObjectSet.isEmpty() ) {
      return;
    }
    
    for (Object toRemove : toRemoveObjectSet) {
      // Null entries in the removal set are skipped, so nulls in the source are never removed.
      if (toRemove != null) {
        // The inner scan compares with toRemove.equals rather than relying on the set's own
        // lookup, so a match is found by equals alone even when hashing differs.
        for (Object actualObject : sourceObjectSet) {
          if (toRemove.equals(actualObject)) {
            // Breaking right after the removal leaves the iterator before it is used again, so no
            // ConcurrentModificationException is thrown; only the first equal element is removed
            // per entry.
            sourceObjectSet.remove(actualObject);
            break;
          }
        }
      }
    }
  }


}
