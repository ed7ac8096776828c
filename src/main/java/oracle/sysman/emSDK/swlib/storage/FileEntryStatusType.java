/*
 * Fixed set of file entry states, NEW through DELETED, each pairing a numeric code with a
 * localized resource key; the static lookups map a code, key or string back to one of these shared
 * instances.
 */
package oracle.sysman.emSDK.swlib.storage;

import oracle.sysman.emSDK.swlib.util.Enumerated;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

public class FileEntryStatusType extends Enumerated {

  /**
   * Codes run 0 to 5 with no gaps and match each constant's position in ALL_TYPES.
   */
  public static final int CODE_NEW = 0;
  public static final FileEntryStatusType NEW = new FileEntryStatusType(CODE_NEW, StorageRsrc.STATE_FE_NEW);
  public static final int CODE_PENDING = 1;
  public static final FileEntryStatusType PENDING = new FileEntryStatusType(CODE_PENDING, StorageRsrc.STATE_FE_PENDING);
  public static final int CODE_INPROGRESS = 2;
  public static final FileEntryStatusType INPROGRESS = new FileEntryStatusType(CODE_INPROGRESS, StorageRsrc.STATE_FE_INPROGRESS);
  public static final int CODE_READY = 3;
  public static final FileEntryStatusType READY = new FileEntryStatusType(CODE_READY, StorageRsrc.STATE_FE_READY);
  public static final int CODE_ERROR = 4;
  public static final FileEntryStatusType ERROR = new FileEntryStatusType(CODE_ERROR, StorageRsrc.STATE_FE_ERROR);
  public static final int CODE_DELETED = 5;
  public static final FileEntryStatusType DELETED = new FileEntryStatusType(CODE_DELETED, StorageRsrc.STATE_FE_DELETED);

  /**
   * Candidate list handed to every lookup below; a constant left out of it is never among the
   * instances fromCode, fromKey or fromString search.
   */
  private static final FileEntryStatusType[] ALL_TYPES =
  {NEW, PENDING, INPROGRESS, READY, ERROR, DELETED,};

  public static final FileEntryStatusType fromCode(int code_) {
    return (FileEntryStatusType) Enumerated.fromCode(ALL_TYPES, code_);
  }

  public static final FileEntryStatusType fromKey(String key_) {
    return (FileEntryStatusType) Enumerated.fromRsrcKey(ALL_TYPES, key_);
  }

  public static final FileEntryStatusType fromString(String str_) {
    return (FileEntryStatusType) Enumerated.fromString(ALL_TYPES, str_);
  }

  /**
   * Returns the backing array itself; callers must not write to it, because the lookups read the
   * same array.
   */
  public static FileEntryStatusType[] getAllTypes() {
    return ALL_TYPES;
  }

  @Override
  public int getCode() {
    return _code;
  }

  private FileEntryStatusType(int code_, ResourceKey key_) {
    super(code_, key_);
  }

  protected Object ReadResolve() {
    return fromCode(_code);
  }

  /**
   * Serialization hook that swaps a deserialized copy for the shared constant with the same code,
   * via fromCode, so == comparisons keep working.
   */
  protected Object readResolve() {
    return ReadResolve();
  }
}
