/*
 * Fixed set of file set states, NEW through DELETED, each pairing a numeric code with a localized
 * resource key; the static lookups map a code, key or string back to one of these shared
 * instances.
 */
package oracle.sysman.emSDK.swlib.storage;

import oracle.sysman.emSDK.swlib.util.Enumerated;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

public class FileSetStatusType extends Enumerated {

  /**
   * Codes 0 to 4 have no in-progress state, so equal codes mean different things across types: 2
   * is READY here but INPROGRESS for file entries.
   */
  public static final int CODE_NEW = 0;
  public static final FileSetStatusType NEW = new FileSetStatusType(CODE_NEW, StorageRsrc.STATE_FS_NEW);
  public static final int CODE_PENDING = 1;
  public static final FileSetStatusType PENDING = new FileSetStatusType(CODE_PENDING, StorageRsrc.STATE_FS_PENDING);
  public static final int CODE_READY = 2;
  public static final FileSetStatusType READY = new FileSetStatusType(CODE_READY, StorageRsrc.STATE_FS_READY);
  public static final int CODE_ERROR = 3;
  public static final FileSetStatusType ERROR = new FileSetStatusType(CODE_ERROR, StorageRsrc.STATE_FS_ERROR);
  public static final int CODE_DELETED = 4;
  public static final FileSetStatusType DELETED = new FileSetStatusType(CODE_DELETED, StorageRsrc.STATE_FS_DELETED);

  private static final FileSetStatusType[] ALL_TYPES =
  {NEW, PENDING, READY, ERROR, DELETED,};

  public static final FileSetStatusType fromCode(int code_) {
    return (FileSetStatusType) Enumerated.fromCode(ALL_TYPES, code_);
  }

  public static final FileSetStatusType fromKey(String key_) {
    return (FileSetStatusType) Enumerated.fromRsrcKey(ALL_TYPES, key_);
  }

  public static final FileSetStatusType fromString(String str_) {
    return (FileSetStatusType) Enumerated.fromString(ALL_TYPES, str_);
  }

  /**
   * Returns the backing array itself; callers must not modify it.
   */
  public static FileSetStatusType[] getAllTypes() {
    return ALL_TYPES;
  }

  @Override
  public int getCode() {
    return _code;
  }

  private FileSetStatusType(int code_, ResourceKey key_) {
    super(code_, key_);
  }

  protected Object ReadResolve() {
    return fromCode(_code);
  }

  /**
   * Java serialization still calls a private readResolve for this class; it maps the read code
   * back to the shared constant through fromCode.
   */
  private Object readResolve() {
    return ReadResolve();
  }
}
