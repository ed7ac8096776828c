/*
 * Describes where a target sits inside its parent: a non-empty physical class, a relative position
 * checked against 0 to 999999, and an extension string of key=value properties joined by
 * semicolons. The constructors and deserialization both validate these inputs and then rebuild the
 * transient normalized extension and its parsed property set. Equality and hashing use that set,
 * so the order of properties does not matter. Static helpers read one extension value or the whole
 * set. A nested builder assembles an extension string from occupation, horizontal position and
 * facing.
 */
package oracle.sysman.emInternalSDK.core.assetspos.model.pojo.location;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import oracle.sysman.emInternalSDK.core.model.config.si.TargetLocationInfoConfig;
import oracle.sysman.emInternalSDK.core.model.utils.ValidationUtils;

public class LocationDescriptor implements Serializable {
  private static final long serialVersionUID = -6645067225182662852L;

  public static final long MIN_PARENT_REL_POS = 0L;
  public static final long MAX_PARENT_REL_POS = 999999L;
  /**
   * Used in place of an empty extension: initFields stores it instead of an empty string, and both
   * parse methods treat it as having no properties.
   */
  public static final String NO_POSITION_EXTENSION_STRING = "no-position-ext=no-position-ext";
  /**
   * The parse methods split on the literal ";" and "=" rather than reading these constants;
   * neither character has special meaning in a split regex.
   */
  public static final String POSITION_EXTENSION_SEPARATOR = ";";
  public static final String POSITION_EXTENSION_KEY_VALUE_SEPARATOR = "=";

  private final String physicalClass;
  private final long physicalParentRelPosition;
  /**
   * Kept exactly as given, possibly empty, so serialization writes the original text; readObject
   * rebuilds the transient fields from it.
   */
  private final String physicalParentRelPositionExtRaw;

  /**
   * Either the raw value or NO_POSITION_EXTENSION_STRING when the raw value is empty; the getter
   * and toString return this normalized form.
   */
  private transient String physicalParentRelPositionExt;
  /**
   * Each element is a whole key=value text. The set is empty when there is no extension.
   */
  private transient Set<String> physicalParentRelPositionExtSet;

  /**
   * Cached hash code, where 0 means not yet computed; being transient it starts at 0 again after
   * deserialization and is recomputed.
   */
  private transient int hash;

  public enum PositionExt {
    OCCUPATION("occupation"),
    FACING("facing"),
    HORIZONTAL_POSITION("horizontal-position");

    private final String key;

    private PositionExt(String key) {
      this.key = key;
    }

    public String getKey() {
      return key;
    }
  }

  public enum Facing {
    FULL("FACING_FULL_LABEL", "full"),
    FRONT("FACING_FRONT_LABEL", "front"),
    REAR("FACING_REAR_LABEL", "rear");

    private final String bundleKey;
    private final String locationDescriptor;

    private Facing(String bundleKey, String locationDescriptor) {
      this.bundleKey = bundleKey;
      this.locationDescriptor = locationDescriptor;
    }

    public String getBundleKey() {
      return bundleKey;
    }

    public String getLocationDescriptor() {
      return locationDescriptor;
    }

    /**
     * Linear search by descriptor text; unknown or null input returns null because equals(null) is
     * false.
     */
    public static Facing getValue(String string) {
      for (Facing facing : values()) {
        if (facing.getLocationDescriptor().equals(string)) {
          return facing;
        }
      }
      return null;
    }
  }

  public enum HorizontalPosition {
    FULL("HPOSITION_FULL_LABEL", "full"),
    LEFT("HPOSITION_LEFT_LABEL", "left"),
    RIGHT("HPOSITION_RIGHT_LABEL", "right");

    private final String bundleKey;
    private final String locationDescriptor;

    private HorizontalPosition(String bundleKey, String locationDescriptor) {
      this.bundleKey = bundleKey;
      this.locationDescriptor = locationDescriptor;
    }

    public String getBundleKey() {
      return bundleKey;
    }

    public String getLocationDescriptor() {
      return locationDescriptor;
    }

    /**
     * Same lookup as Facing.getValue; returns null for unknown or null text.
     */
    public static HorizontalPosition getValue(String string) {
      for (HorizontalPosition horizontalPosition : values()) {
        if (horizontalPosition.getLocationDescriptor().equals(string)) {
          return horizontalPosition;
        }
      }
      return null;
    }
  }

  /**
   * Validation runs before any field is assigned, so bad input throws and no half-built object
   * escapes; a null extension throws NullPointerException.
   */
  public LocationDescriptor(String physicalClass, long physicalParentRelPosition, String physicalParentRelPositionExt) {
    validateInputs(physicalClass, physicalParentRelPosition, physicalParentRelPositionExt);
    this.physicalClass = physicalClass;
    this.physicalParentRelPosition = physicalParentRelPosition;
    this.physicalParentRelPositionExtRaw = physicalParentRelPositionExt;
    initFields(physicalParentRelPositionExt);
  }

  /**
   * The boxed position is narrowed with intValue() before becoming the long parameter; a null
   * config or null position throws NullPointerException.
   */
  public LocationDescriptor(TargetLocationInfoConfig targetLocationInfoConfig) {
    this(
        targetLocationInfoConfig.getPhysicalClass(),
        targetLocationInfoConfig.getPhysicalParentRelPos().intValue(),
        targetLocationInfoConfig.getPhysicalParentRelPosExt());
  }

  public String getPhysicalClass() {
    return physicalClass;
  }

  public long getPhysicalParentRelPosition() {
    return physicalParentRelPosition;
  }

  public String getPhysicalParentRelPositionExt() {
    return physicalParentRelPositionExt;
  }

  public Set<String> getPhysicalParentRelPositionExtSet() {
    return physicalParentRelPositionExtSet;
  }

  /**
   * Compares with a config without building a descriptor or validating it. The config's extension
   * is parsed into a set, so an empty string or the no-extension marker there matches this
   * descriptor's empty set. For example, "facing=front;occupation=2" matches
   * "occupation=2;facing=front".
   */
  public boolean isSameLocation(TargetLocationInfoConfig targetLocationInfoConfig) {
    if (targetLocationInfoConfig == null) return false;
    return Objects.equals(physicalClass, targetLocationInfoConfig.getPhysicalClass())
        && physicalParentRelPosition == targetLocationInfoConfig.getPhysicalParentRelPos().longValue()
        && Objects.equals(
            physicalParentRelPositionExtSet,
            parsePositionExtValues(targetLocationInfoConfig.getPhysicalParentRelPosExt()));
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) return true;
    if (!(object instanceof LocationDescriptor)) return false;
    LocationDescriptor other = (LocationDescriptor) object;
    // The parsed set is compared, not the raw string, so "a=1;b=2" equals "b=2;a=1", and an empty
    // raw extension equals NO_POSITION_EXTENSION_STRING because both give an empty set.
    return Objects.equals(this.physicalClass, other.physicalClass)
        && this.physicalParentRelPosition == other.physicalParentRelPosition
        && Objects.equals(this.physicalParentRelPositionExtSet, other.physicalParentRelPositionExtSet);
  }

  @Override
  public int hashCode() {
    int h = hash;
    // If the computed hash is itself 0, it is recomputed on every call, which still returns the
    // same value.
    if (h == 0) {
      h =
          Objects.hash(
              physicalClass,
              physicalParentRelPosition,
              // Do not use physical parent rel pos ext raw, use parsed set instead, so that order of parent rel pos
              // external values is not relevant!
              physicalParentRelPositionExtSet);
      hash = h;
    }
    return h;
  }

  @Override
  public String toString() {
    // Prints the normalized extension, so an empty raw extension shows as the no-extension marker.
    return "LocationDescriptor"
        + " ["
        + "physicalClass: "
        + physicalClass
        + ", physicalParentRelPosition: "
        + physicalParentRelPosition
        + ", physicalParentRelPositionExt: "
        + physicalParentRelPositionExt
        + "]";
  }

  private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
    ois.defaultReadObject();
    // the transient fields are rebuilt from the serialized raw extension
    validateInputs(physicalClass, physicalParentRelPosition, physicalParentRelPositionExtRaw);
    initFields(physicalParentRelPositionExtRaw);
  }

  private static void validateInputs(
      String physicalClass, long physicalParentRelPosition, String physicalParentRelPositionExt) {
    ValidationUtils.checkNotNullEmpty("Physical Class", physicalClass);
    ValidationUtils.checkBetweenEquals(
        "Physical Parent Relative Position", LocationDescriptor.MIN_PARENT_REL_POS,
        LocationDescriptor.MAX_PARENT_REL_POS, physicalParentRelPosition);
    // Only null is rejected here; an empty extension is allowed and is normalized by initFields.
    Objects.requireNonNull(physicalParentRelPositionExt);
  }

  private void initFields(String physicalParentRelPositionExt) {
    // An empty extension is replaced with the marker, so the derived set below is empty in both
    // cases.
    if (physicalParentRelPositionExt.isEmpty()) {
      this.physicalParentRelPositionExt = LocationDescriptor.NO_POSITION_EXTENSION_STRING;
    } else {
      this.physicalParentRelPositionExt = physicalParentRelPositionExt;
    }
    this.physicalParentRelPositionExtSet = parsePositionExtValues(this.physicalParentRelPositionExt);
  }

  /**
   * Returns the value of the first property whose key equals the type's key. Returns null when
   * either argument is null, when the string is empty or the no-extension marker, or when no
   * property matches. A property that does not split into exactly two parts is skipped, for
   * example "a=" or "a=b=c". Example: "occupation=2;facing=rear" with FACING gives "rear".
   */
  public static String parsePositionExtValue(String positionExtString, PositionExt positionExtType) {
    if ((positionExtString == null) || (positionExtType == null) || positionExtString.isEmpty()
        || NO_POSITION_EXTENSION_STRING.equals(positionExtString))
      return null;
    String[] properties = positionExtString.split(";");
    for (String property : properties) {
      String[] keyValuePair = property.split("=");
      if ((keyValuePair.length == 2) && positionExtType.getKey().equals(keyValuePair[0]))
        return keyValuePair[1];
    }
    return null;
  }

  /**
   * Splits into whole key=value strings without checking their form, and duplicates collapse into
   * one element. Example: "occupation=2;facing=front" gives {"occupation=2", "facing=front"}.
   * String.split drops trailing empty parts, so "a=1;" gives {"a=1"}.
   */
  public static Set<String> parsePositionExtValues(String positionExtString) {
    if ((positionExtString == null) || positionExtString.isEmpty()
        || NO_POSITION_EXTENSION_STRING.equals(positionExtString))
      return Collections.emptySet();
    String[] properties = positionExtString.split(";");
    Set<String> result = new HashSet<String>(properties.length);
    for (String property : properties) {
      result.add(property);
    }
    return result;
  }

  /**
   * LEFT and RIGHT swap with each other. null maps to FULL and FULL maps to null, so those two act
   * as each other's complement.
   */
  public static HorizontalPosition getComplementaryExtension(HorizontalPosition initialExtension) {
    if (initialExtension == null) {
      return HorizontalPosition.FULL;
    }
    switch (initialExtension) {
      case LEFT:
        return HorizontalPosition.RIGHT;
      case RIGHT:
        return HorizontalPosition.LEFT;
      case FULL:
        return null;
      default:
        return null;
    }
  }

  /**
   * Writes the set parts in a fixed order: occupation, then horizontal-position, then facing.
   * Example: occupation 2, LEFT and FRONT give
   * "occupation=2;horizontal-position=left;facing=front".
   */
  public static class ExtensionAsStringBuilder {
    /**
     * Zero or negative values are left out of the output, so the default of 0 means no occupation
     * property.
     */
    private int occupation = 0;
    private HorizontalPosition horizontalPosition = null;
    private Facing facing = null;

    public ExtensionAsStringBuilder setOccupation(int occupation) {
      this.occupation = occupation;
      return this;
    }

    public ExtensionAsStringBuilder setHorizontalPosition(HorizontalPosition horizontalPosition) {
      this.horizontalPosition = horizontalPosition;
      return this;
    }

    public ExtensionAsStringBuilder setFacing(Facing facing) {
      this.facing = facing;
      return this;
    }

    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder();
      if (occupation > 0) {
        sb.append(PositionExt.OCCUPATION.getKey()).append("=").append(occupation);
      }
      if (horizontalPosition != null) {
        appendSeparatorIfNeeded(sb);
        sb.append(PositionExt.HORIZONTAL_POSITION.getKey())
            .append("=")
            .append(horizontalPosition.getLocationDescriptor());
      }
      if (facing != null) {
        appendSeparatorIfNeeded(sb);
        sb.append(PositionExt.FACING.getKey()).append("=").append(facing.getLocationDescriptor());
      }
      // With nothing set, the result is an empty string, which LocationDescriptor normalizes to
      // the no-extension marker.
      return sb.toString();
    }

    private void appendSeparatorIfNeeded(StringBuilder sb) {
      // A separator is added only after earlier content, so the result never starts with ";".
      if (sb.length() > 0) {
        sb.append(LocationDescriptor.POSITION_EXTENSION_SEPARATOR);
      }
    }
  }
}
