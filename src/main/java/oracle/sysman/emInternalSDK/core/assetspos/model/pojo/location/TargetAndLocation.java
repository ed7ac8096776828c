/*
 * Pairs a child target with the location config that places it inside a container target. A
 * LocationDescriptor is built from that config during construction, so an invalid config throws
 * there. Getters pass through to the child target, the config and the config's container target.
 * Equality and hashing combine the descriptor, the container and the child, with both targets
 * compared only by entity GUID through TargetComparableDecorator.
 */
package oracle.sysman.emInternalSDK.core.assetspos.model.pojo.location;

import java.util.Objects;
import java.util.Set;

import oracle.sysman.emInternalSDK.core.assetspos.model.entity.TargetComparableDecorator;
import oracle.sysman.emInternalSDK.core.model.config.si.TargetLocationInfoConfig;
import oracle.sysman.emInternalSDK.core.model.target.Target;

public class TargetAndLocation {
  private final Target target;
  private final TargetComparableDecorator targetComparable;
  private final TargetLocationInfoConfig location;

  private final LocationDescriptor locationDescriptor;

  /**
   * Cached hash code, where 0 means not yet computed.
   */
  private int hash;

  public TargetAndLocation(Target target, TargetLocationInfoConfig location) {
    this.target = Objects.requireNonNull(target);
    this.location = Objects.requireNonNull(location);
    this.targetComparable = new TargetComparableDecorator(target);
    // Must come after the null check on location; validation errors from LocationDescriptor
    // propagate out of this constructor.
    this.locationDescriptor = new LocationDescriptor(this.location);
  }

  public Target getContainerTarget() {
    // The container is not stored here; it is read from the config on each call.
    return location.getTarget();
  }

  public Target getChildTarget() {
    return target;
  }

  public TargetLocationInfoConfig getLocation() {
    return location;
  }

  public LocationDescriptor getLocationDescriptor() {
    return locationDescriptor;
  }

  public String getChildTargetGuid() {
    return target.getTargetGuid();
  }

  public String getChildTargetName() {
    return target.getTargetName();
  }

  public String getChildTargetType() {
    return target.getTargetType();
  }

  public String getContainerTargetGuid() {
    return getContainerTarget().getTargetGuid();
  }

  public String getContainerTargetName() {
    return getContainerTarget().getTargetName();
  }

  public String getContainerTargetType() {
    return getContainerTarget().getTargetType();
  }

  public String getChildCorrelationKey() {
    return location.getChildCorrelationKey();
  }

  public String getChildCorrelationValue() {
    return location.getChildCorrelationValue();
  }

  public String getPhysicalClass() {
    return location.getPhysicalClass();
  }

  public long getPhysicalParentRelPos() {
    // The boxed value is unboxed here, so a null position throws NullPointerException.
    return location.getPhysicalParentRelPos();
  }

  public String getPhysicalParentRelPosExt() {
    return location.getPhysicalParentRelPosExt();
  }
  public Set<String> getPhysicalParentRelPosExtSet() {
    // Comes from the parsed descriptor, so property order does not matter and an empty extension
    // gives an empty set.
    return locationDescriptor.getPhysicalParentRelPositionExtSet();
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) return true;
    if (!(object instanceof TargetAndLocation)) return false;
    TargetAndLocation other = (TargetAndLocation) object;
    // compare locations
    boolean equal = Objects.equals(this.locationDescriptor, other.locationDescriptor);
    // Each later comparison runs only if the earlier ones matched; the container decorators are
    // created on every call.
    if (equal) {
      // compare containers
      equal =
          Objects.equals(
              new TargetComparableDecorator(this.getContainerTarget()),
              new TargetComparableDecorator(other.getContainerTarget()));
      if (equal) {
        // compare targets themselves
        equal = Objects.equals(this.targetComparable, other.targetComparable);
      }
    }
    return equal;
  }

  @Override
  public int hashCode() {
    if (hash == 0) {
      // Hashes the same three parts that equals compares, so equal objects get equal hashes; the
      // container's GUID is read when the hash is first computed.
      hash = Objects.hash(locationDescriptor, new TargetComparableDecorator(getContainerTarget()), targetComparable);
    }
    return hash;
  }
}
