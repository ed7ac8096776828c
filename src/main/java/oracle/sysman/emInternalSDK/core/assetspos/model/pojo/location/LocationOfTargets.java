/*
 * Keeps a one-to-one association between target identifiers and location descriptors in two hash
 * maps that hold the same TargetLocation pairs, one keyed by target and one by location. Each
 * mutating method updates both maps together, so a target has at most one location and a location
 * at most one target. Adding a pair evicts any earlier pair that shares either side. Size,
 * toString and iteration follow the target-keyed map.
 */
package oracle.sysman.emInternalSDK.core.assetspos.model.pojo.location;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import oracle.sysman.emInternalSDK.core.model.pojo.target.TargetNameTypeIdentifier;
import oracle.sysman.emInternalSDK.core.model.utils.CollectionUtils;

public class LocationOfTargets implements Iterable<LocationOfTargets.TargetLocation> {

  /**
   * Keyed by target; its values are the same TargetLocation objects held in locationsUnique.
   */
  private final Map<TargetNameTypeIdentifier, TargetLocation> targetsUnique;
  /**
   * Keyed by location; LocationDescriptor equality ignores extension order, so reordered
   * extensions count as the same location.
   */
  private final Map<LocationDescriptor, TargetLocation> locationsUnique;

  /** This is a bidirectional map for storing unique associations of LocationDescriptor <-> Target */
  public LocationOfTargets(int targetsCount) {
    // size "targetsCount" is a preferred HashMap size, so use HashMap(int initialCapacity) constructor.
    this.targetsUnique = new HashMap<TargetNameTypeIdentifier, TargetLocation>(CollectionUtils.calcHashMapSize(targetsCount));
    this.locationsUnique = new HashMap<LocationDescriptor, TargetLocation>(CollectionUtils.calcHashMapSize(targetsCount));
  }

  /**
   * Uses the default HashMap capacity, for callers who do not know the count in advance.
   */
  public LocationOfTargets() {
    this.targetsUnique = new HashMap<TargetNameTypeIdentifier, LocationOfTargets.TargetLocation>();
    this.locationsUnique = new HashMap<LocationDescriptor, LocationOfTargets.TargetLocation>();
  }

  public LocationOfTargets(TargetNameTypeIdentifier targetId, LocationDescriptor locationDescriptor) {
    this.targetsUnique = new HashMap<TargetNameTypeIdentifier, TargetLocation>(CollectionUtils.calcHashMapSize(1));
    this.locationsUnique = new HashMap<LocationDescriptor, TargetLocation>(CollectionUtils.calcHashMapSize(1));
    // Goes through the normal setter so the single pair is registered in both maps.
    setLocationForTarget(targetId, locationDescriptor);
  }

  /**
   * Returns the target's previous location, or null if it had none. If the new location already
   * belongs to another target, the put on locationsUnique replaces that entry, and the other
   * target's entry in targetsUnique is removed as well.
   */
  public LocationDescriptor setLocationForTarget(TargetNameTypeIdentifier targetId,
      LocationDescriptor locationDescriptor) {
    // HashMap would accept null keys, so nulls are rejected explicitly to keep both maps free of
    // them.
    if ((targetId == null) || (locationDescriptor == null)) {
      throw new NullPointerException();
    }
    TargetLocation targetLocationExisting = targetsUnique.get(targetId);
    if (targetLocationExisting != null) {
      // Re-adding an identical pair changes nothing and returns that same, non-null location.
      if (locationDescriptor.equals(targetLocationExisting.getLocationDescriptor())) {
        // adding same pair - nothing to do
        return targetLocationExisting.getLocationDescriptor();
      } else {
        // remove existing pair and register the new one
        targetsUnique.remove(targetId);
        // The old location must be removed too, or it would still point to this target.
        locationsUnique.remove(targetLocationExisting.getLocationDescriptor());
      }
    }
    // register new pair
    TargetLocation targetLocationNew = new TargetLocation(targetId, locationDescriptor);
    targetsUnique.put(targetId, targetLocationNew);
    // The return value of put is how a location already held by another target is found. Example:
    // with T1@L1 and T2@L2, setLocationForTarget(T1, L2) removes T1/L1, stores T1->L2, displaces
    // T2's pair and removes T2. The map is left with only T1@L2, and L1 is returned.
    TargetLocation targetLocationDisplaced = locationsUnique.put(locationDescriptor, targetLocationNew);
    if (targetLocationDisplaced != null) {
      targetsUnique.remove(targetLocationDisplaced.getTargetId());
    }
    return (targetLocationExisting == null) ? null : targetLocationExisting.getLocationDescriptor();
  }

  /**
   * This mirrors setLocationForTarget from the location side. If the target is already placed
   * elsewhere, its old location's entry is removed from locationsUnique when targetsUnique is
   * overwritten.
   */
  public TargetNameTypeIdentifier setTargetForLocation(LocationDescriptor locationDescriptor,
      TargetNameTypeIdentifier targetId) {
    if ((targetId == null) || (locationDescriptor == null)) {
      throw new NullPointerException();
    }
    TargetLocation targetLocationExisting = locationsUnique.get(locationDescriptor);
    if (targetLocationExisting != null) {
      if (targetId.equals(targetLocationExisting.getTargetId())) {
        // adding same pair - nothing to do
        return targetLocationExisting.getTargetId();
      } else {
        // remove existing pair and register the new one
        targetsUnique.remove(targetLocationExisting.getTargetId());
        locationsUnique.remove(locationDescriptor);
      }
    }
    // register new pair
    TargetLocation targetLocationNew = new TargetLocation(targetId, locationDescriptor);
    // Here targetsUnique.put detects the target's earlier location. Example: with T1@L1 and T2@L2,
    // setTargetForLocation(L1, T2) first removes T1 and L1, then displaces T2@L2 and removes L2,
    // and finally stores L1->T2. The call returns T1.
    TargetLocation targetLocationDisplaced = targetsUnique.put(targetId, targetLocationNew);
    if (targetLocationDisplaced != null) {
      locationsUnique.remove(targetLocationDisplaced.getLocationDescriptor());
    }
    // This put comes after the displaced location is removed, so the location map ends up holding
    // the new pair.
    locationsUnique.put(locationDescriptor, targetLocationNew);
    return (targetLocationExisting == null) ? null : targetLocationExisting.getTargetId();
  }

  /**
   * Returns null when the target has no location.
   */
  public LocationDescriptor getLocationForTarget(TargetNameTypeIdentifier targetId) {
    TargetLocation targetLocationExisting = targetsUnique.get(targetId);
    return (targetLocationExisting == null) ? null : targetLocationExisting.getLocationDescriptor();
  }

  public TargetNameTypeIdentifier getTargetForLocation(LocationDescriptor locationDescriptor) {
    TargetLocation targetLocationExisting = locationsUnique.get(locationDescriptor);
    return (targetLocationExisting == null) ? null : targetLocationExisting.getTargetId();
  }

  public boolean containsLocationForTarget(TargetNameTypeIdentifier targetId) {
    TargetLocation targetLocationExisting = targetsUnique.get(targetId);
    return (targetLocationExisting != null);
  }

  public boolean containsTargetForLocation(LocationDescriptor locationDescriptor) {
    TargetLocation targetLocationExisting = locationsUnique.get(locationDescriptor);
    return (targetLocationExisting != null);
  }

  public LocationDescriptor removeLocationByTarget(TargetNameTypeIdentifier targetId) {
    TargetLocation targetLocationExisting = targetsUnique.get(targetId);
    // Both maps are cleared using the one pair object, so the location side is found without
    // searching.
    if (targetLocationExisting != null) {
      // remove existing pair
      targetsUnique.remove(targetId);
      locationsUnique.remove(targetLocationExisting.getLocationDescriptor());
      return targetLocationExisting.getLocationDescriptor();
    }
    return null;
  }

  public TargetNameTypeIdentifier removeTargetByLocation(LocationDescriptor locationDescriptor) {
    TargetLocation targetLocationExisting = locationsUnique.get(locationDescriptor);
    // Mirror of removeLocationByTarget, starting from the location-keyed map.
    if (targetLocationExisting != null) {
      // remove existing pair
      targetsUnique.remove(targetLocationExisting.getTargetId());
      locationsUnique.remove(locationDescriptor);
      return targetLocationExisting.getTargetId();
    }
    return null;
  }

  public boolean isEmpty() {
    // The target map alone is enough, since both maps hold the same number of pairs.
    return targetsUnique.isEmpty();
  }

  public int size() {
    return targetsUnique.size();
  }

  @Override
  public String toString() {
    StringBuilder b = new StringBuilder();
    b.append("LocationOfTargets: [");
    // Order follows HashMap iteration, which is unspecified.
    Iterator<TargetLocation> iter = targetsUnique.values().iterator();
    while (iter.hasNext()) {
      b.append(iter.next());
      if (iter.hasNext()) {
        b.append(", ");
      }
    }
    b.append("]");
    return b.toString();
  }

  public Collection<TargetLocation> getAllLocations() {
    // A read-only view that reflects later changes to this object.
    return Collections.unmodifiableCollection(targetsUnique.values());
  }

  public Iterator<TargetLocation> iterator() {
    // Iterates the target-keyed map; remove() is supported and keeps both maps in step.
    return new Iterator<LocationOfTargets.TargetLocation>() {
      private final Iterator<Map.Entry<TargetNameTypeIdentifier, TargetLocation>> iter = targetsUnique.entrySet().iterator();
      // The last entry returned by next(), kept so remove() can find its location.
      private Map.Entry<TargetNameTypeIdentifier, TargetLocation> actual;

      public boolean hasNext() {
        return iter.hasNext();
      }

      public TargetLocation next() {
        actual = iter.next();
        return actual.getValue();
      }

      public void remove() {
        // Runs first so a remove() without a preceding next() throws IllegalStateException before
        // actual is used.
        iter.remove();
        locationsUnique.remove(actual.getValue().getLocationDescriptor());
      }
    };
  }

  /**
   * Immutable pair of a target and its location, shared as the value in both maps of the enclosing
   * object.
   */
  public static class TargetLocation {
    private final TargetNameTypeIdentifier targetId;
    private final LocationDescriptor locationDescriptor;

    /**
     * Lazily computed hash, where 0 means not yet computed; this is consistent because both fields
     * are final.
     */
    private int hash = 0;

    protected TargetLocation(TargetNameTypeIdentifier targetId, LocationDescriptor locationDescriptor) {
      this.targetId = targetId;
      this.locationDescriptor = locationDescriptor;
    }

    public TargetNameTypeIdentifier getTargetId() {
      return targetId;
    }

    public LocationDescriptor getLocationDescriptor() {
      return locationDescriptor;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) return true;
      if (!(object instanceof TargetLocation)) return false;
      TargetLocation other = (TargetLocation) object;
      return Objects.equals(targetId, other.targetId)
          && Objects.equals(locationDescriptor, other.locationDescriptor);
    }

    @Override
    public int hashCode() {
      if (hash == 0) {
        hash = Objects.hash(targetId, locationDescriptor);
      }
      return hash;
    }

    @Override
    public String toString() {
      return "TargetLocation: [" + targetId + ", " + locationDescriptor + "]";
    }

  }
}
