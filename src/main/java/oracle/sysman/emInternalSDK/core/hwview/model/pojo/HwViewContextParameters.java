/*
 * Immutable, serializable description of a target (name, type, view type) and of where it sits
 * under its topology parent (position, position extension, physical class, parent name and type).
 * Instances are made through the nested Builder, either from an explicit name, type and view type
 * or from a topology node. They can travel in a Map under KEY_IN_MAP via toMap and getFromMap.
 * Equality and hashing read the position extension in parsed form and leave the view type out.
 */
package oracle.sysman.emInternalSDK.core.hwview.model.pojo;

import java.io.Serializable;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;

import oracle.sysman.emInternalSDK.core.assetspos.model.pojo.location.LocationDescriptor;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.facet.HwViewViewType;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.topology.HwTopologyNode;

public class HwViewContextParameters implements Serializable {

  private static final long                    serialVersionUID = 6561932054100166217L;
  /**
   * Key under which toMap stores the instance and getFromMap looks it up.
   */
  public final static String                   KEY_IN_MAP       = "HwViewContextParameters";

  private final String                         targetName;
  private final String                         targetType;
  private final int                            position;
  private final String                         positionExtension;
  private final String                         physicalClass;
  private final String                         topologyParentTargetName;
  private final String                         topologyParentTargetType;
  private final HwViewViewType                 viewType;

  /**
   * Private so instances come only from Builder.build; the parameter physicalRelPosExt becomes
   * positionExtension.
   */
  private HwViewContextParameters(final String targetName, final String targetType,
      final int position, final String physicalRelPosExt, final String physicalClass,
      final String topologyParentTargetName, final String topologyParentTargetType,
      final HwViewViewType viewType) {
    this.targetName = targetName;
    this.targetType = targetType;
    this.position = position;
    positionExtension = physicalRelPosExt;
    this.physicalClass = physicalClass;
    this.topologyParentTargetName = topologyParentTargetName;
    this.topologyParentTargetType = topologyParentTargetType;
    this.viewType = viewType;
  }

  public String getTargetName() {
    return targetName;
  }

  public String getTargetType() {
    return targetType;
  }

  public int getPosition() {
    return position;
  }

  public String getPositionExtension() {
    return positionExtension;
  }

  public String getPhysicalClass() {
    return physicalClass;
  }

  public String getTopologyParentTargetName() {
    return topologyParentTargetName;
  }

  public String getTopologyParentTargetType() {
    return topologyParentTargetType;
  }

  /**
   * Returns null for a null map or for one without the key; a value of another type under the key
   * makes the cast throw ClassCastException.
   */
  public static HwViewContextParameters getFromMap(final Map<String, Object> map) {
    if (map == null) {
      return null;
    } else {
      return (HwViewContextParameters) map.get(KEY_IN_MAP);
    }
  }

  /**
   * The returned map is an immutable single-entry map, so callers that need to add entries must
   * copy it first.
   */
  public Map<String, Object> toMap() {
    return Collections.singletonMap(KEY_IN_MAP, (Object) this);
  }

  public HwViewViewType getViewType() {
    return viewType;
  }

  /**
   * Takes the required name, type and view type at construction and the optional placement values
   * through chained setters; an unset position stays 0 and the optional strings stay null.
   */
  public final static class Builder {

    private final String         targetName;
    private final String         targetType;
    private int                  position                 = 0;
    private String               positionExtension        = null;
    private String               physicalClass            = null;
    private String               topologyParentTargetName = null;
    private String               topologyParentTargetType = null;
    private final HwViewViewType viewType;

    /**
     * Fails fast with a NullPointerException carrying the given message if any required value is
     * null.
     */
    public Builder(final String targetName, final String targetType, final HwViewViewType viewType) {
      this.targetName = Objects.requireNonNull(targetName,
          "Cannot create context when target name is not set.");
      this.targetType = Objects.requireNonNull(targetType,
          "Cannot create context when target type is not set.");
      this.viewType = Objects.requireNonNull(viewType,
          "Cannot create context when view type is not set.");
    }

    /**
     * Only the node and the view type are null-checked here; the target name and type are copied
     * from the node.
     */
    public Builder(final HwTopologyNode topologyNode, final HwViewViewType viewType) {
      Objects.requireNonNull(topologyNode, "Cannot create context when topologyNode is not set.");
      this.viewType = Objects.requireNonNull(viewType,
          "Cannot create context when view type is not set.");
      targetName = topologyNode.getTargetName();
      targetType = topologyNode.getTargetType();

      // Placement values are copied only when the node has a parent, so a root node yields
      // position 0 and null extension, class and parent fields.
      if (topologyNode.getParentNode() != null) {
        position(topologyNode.getPhysicalParentRelPos());
        positionExtension(topologyNode.getPhysicalParentRelPosExt());
        physicalClass(topologyNode.getPhysicalClass());
        topologyParentTargetName(topologyNode.getParentNode().getTargetName());
        topologyParentTargetType(topologyNode.getParentNode().getTargetType());
      }
    }

    public Builder position(final int position) {
      this.position = position;
      return this;
    }

    public Builder positionExtension(final String positionExtension) {
      this.positionExtension = positionExtension;
      return this;
    }

    public Builder physicalClass(final String physicalClass) {
      this.physicalClass = physicalClass;
      return this;
    }

    public Builder topologyParentTargetName(final String topologyParentTargetName) {
      this.topologyParentTargetName = topologyParentTargetName;
      return this;
    }

    public Builder topologyParentTargetType(final String topologyParentTargetType) {
      this.topologyParentTargetType = topologyParentTargetType;
      return this;
    }

    /**
     * Can be called more than once; each call yields a new instance from the builder's current
     * values.
     */
    public HwViewContextParameters build() {
      return new HwViewContextParameters(targetName, targetType, position, positionExtension,
          physicalClass, topologyParentTargetName, topologyParentTargetType, viewType);
    }
  }

  @Override
  public int hashCode() {
    // Seed 5 and multiplier 83 fold the fields in order, e.g. after the name the hash is 83*5 +
    // name hash = 415 + name hash; viewType is not included, which matches equals.
    int hash = 5;
    hash = 83 * hash + Objects.hashCode(targetName);
    hash = 83 * hash + Objects.hashCode(targetType);
    hash = 83 * hash + position;

    // Hashes the parsed form of the extension, so strings that parse to equal values hash the
    // same, keeping hashCode consistent with equals.
    hash = 83 * hash + Objects.hashCode(LocationDescriptor.parsePositionExtValues(
        positionExtension));

    hash = 83 * hash + Objects.hashCode(physicalClass);
    hash = 83 * hash + Objects.hashCode(topologyParentTargetName);
    hash = 83 * hash + Objects.hashCode(topologyParentTargetType);
    return hash;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == null) {
      return false;
    }
    // Requires an exact class match rather than an instanceof test.
    if (getClass() != obj.getClass()) {
      return false;
    }
    final HwViewContextParameters other = (HwViewContextParameters) obj;
    if (!Objects.equals(targetName, other.targetName)) {
      return false;
    }
    if (!Objects.equals(targetType, other.targetType)) {
      return false;
    }
    if (position != other.position) {
      return false;
    }

    // Compares parsed extension values rather than raw strings, the same form hashCode uses.
    if (!Objects.equals(LocationDescriptor.parsePositionExtValues(
        positionExtension), LocationDescriptor.parsePositionExtValues(other.positionExtension))) {
      return false;
    }

    if (!Objects.equals(physicalClass, other.physicalClass)) {
      return false;
    }
    if (!Objects.equals(topologyParentTargetName, other.topologyParentTargetName)) {
      return false;
    }
    if (!Objects.equals(topologyParentTargetType, other.topologyParentTargetType)) {
      return false;
    }
    return true;
  }

  @Override
  public String toString() {
    // viewType is not printed.
    return String.format(
        "HwViewContextParameters [targetName=%s, targetType=%s, position=%s, positionExtension=%s, physicalClass=%s, topologyParentTargetName=%s, topologyParentTargetType=%s]",
        targetName, targetType, position, positionExtension, physicalClass,
        topologyParentTargetName, topologyParentTargetType);
  }



}
