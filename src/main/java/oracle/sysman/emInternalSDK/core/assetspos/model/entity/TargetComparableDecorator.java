/*
 * Wraps a Target so that equals and hashCode depend only on its entity GUID, letting targets be
 * compared or used as hash keys by that identifier alone. A null wrapped target makes both methods
 * throw NullPointerException.
 */
package oracle.sysman.emInternalSDK.core.assetspos.model.entity;

import java.util.Objects;

import oracle.sysman.emInternalSDK.core.model.target.Target;

public final class TargetComparableDecorator {
  private final Target target;

  public TargetComparableDecorator(Target target) {
    this.target = target;
  }

  public Target getTarget() {
    return target;
  }

  @Override
  public boolean equals(Object object) {
    if (object == null)
      return false;
    if (!(object instanceof TargetComparableDecorator))
      return false;
    TargetComparableDecorator other = (TargetComparableDecorator) object;
    return Objects.equals(target.getEntityGuid(), other.getTarget().getEntityGuid());
  };

  @Override
  public int hashCode() {
    return Objects.hash(target.getEntityGuid());
  };
}
