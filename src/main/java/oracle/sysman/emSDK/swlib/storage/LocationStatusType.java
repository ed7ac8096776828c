/*
 * Fixed set of storage location states, ACTIVE through DELETED, each pairing a numeric code with a
 * localized resource key; lookups map a code, key or string back to the shared instances.
 */
package oracle.sysman.emSDK.swlib.storage;

import oracle.sysman.emSDK.swlib.util.Enumerated;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

public class LocationStatusType extends Enumerated {

  /**
   * Codes 0 to 3 follow ALL_TYPES order; code 3 means DELETED here but READY for file entries, so
   * a code only has meaning together with its type.
   */
  public static final int CODE_ACTIVE = 0;
  public static final LocationStatusType ACTIVE = new LocationStatusType(CODE_ACTIVE, StorageRsrc.STATE_LOC_ACTIVE);
  public static final int CODE_INACTIVE = 1;
  public static final LocationStatusType INACTIVE = new LocationStatusType(CODE_INACTIVE, StorageRsrc.STATE_LOC_INACTIVE);
  public static final int CODE_MIGRATING = 2;
  public static final LocationStatusType MIGRATING = new LocationStatusType(CODE_MIGRATING, StorageRsrc.STATE_LOC_MIGRATING);
  public static final int CODE_DELETED = 3;
  public static final LocationStatusType DELETED = new LocationStatusType(CODE_DELETED, StorageRsrc.STATE_LOC_DELETED);

  private static final LocationStatusType[] ALL_TYPES =
  {ACTIVE, INACTIVE, MIGRATING, DELETED,};

  public static final LocationStatusType fromCode(int code_) {
    return (LocationStatusType) Enumerated.fromCode(ALL_TYPES, code_);
  }

  public static final LocationStatusType fromKey(String key_) {
    return (LocationStatusType) Enumerated.fromRsrcKey(ALL_TYPES, key_);
  }

  public static final LocationStatusType fromString(String str_) {
    return (LocationStatusType) Enumerated.fromString(ALL_TYPES, str_);
  }

  /**
   * Returns the backing array itself; callers must not modify it.
   */
  public static LocationStatusType[] getAllTypes() {
    return ALL_TYPES;
  }

  @Override
  public int getCode() {
    return _code;
  }

  private LocationStatusType(int code_, ResourceKey key_) {
    super(code_, key_);
  }

  protected Object ReadResolve() {
    return fromCode(_code);
  }

  /**
   * Called by Java serialization on read; returns the shared constant with the same code.
   */
  private Object readResolve() {
    return ReadResolve();
  }
}
