/*
 * Defines a closed set of five upload states. Each state is a singleton that pairs an int code (0
 * to 4) with a resource key. States are found by code, resource key or string through the
 * Enumerated helpers over ALL_TYPES. The constants are private, so callers reach them only through
 * the getters or those lookups.
 */
package oracle.sysman.emSDK.swlib.component;

import oracle.sysman.emSDK.swlib.util.Enumerated;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

public class UploadStatusType
  extends Enumerated
{
  private static final UploadStatusType PENDING = new UploadStatusType(0, ComponentRsrc.STATUS_UPLOAD_PENDING);
  private static final UploadStatusType INPROGRESS = new UploadStatusType(1, ComponentRsrc.STATUS_UPLOAD_PROGRESS);
  private static final UploadStatusType DONE = new UploadStatusType(2, ComponentRsrc.STATUS_UPLOAD_DONE);
  private static final UploadStatusType ERROR = new UploadStatusType(3, ComponentRsrc.STATUS_UPLOAD_ERROR);
  private static final UploadStatusType NOT_REQUIRED = new UploadStatusType(4, ComponentRsrc.STATUS_UPLOAD_NOT_REQUIRED);
  /**
   * The three lookups search only this array, so a new state must be listed here as well as
   * declared above.
   */
  private static final UploadStatusType[] ALL_TYPES = { PENDING, INPROGRESS, DONE, ERROR, NOT_REQUIRED };
  
  public int getCode()
  {
    return this._code;
  }
  
  /**
   * Returns the same array the lookups search, not a copy.
   */
  public static UploadStatusType[] getAllTypes()
  {
    return ALL_TYPES;
  }
  
  public static final UploadStatusType getPending()
  {
    return PENDING;
  }
  
  public static final UploadStatusType getProgress()
  {
    return INPROGRESS;
  }
  
  public static final UploadStatusType getDone()
  {
    return DONE;
  }
  
  public static final UploadStatusType getError()
  {
    return ERROR;
  }
  
  public static final UploadStatusType getNotRequired()
  {
    return NOT_REQUIRED;
  }
  
  public static final UploadStatusType fromKeyString(String key)
  {
    return (UploadStatusType)Enumerated.fromRsrcKey(ALL_TYPES, key);
  }
  
  public static final UploadStatusType fromString(String str)
  {
    return (UploadStatusType)Enumerated.fromString(ALL_TYPES, str);
  }
  
  public static final UploadStatusType fromCode(int code)
  {
    return (UploadStatusType)Enumerated.fromCode(ALL_TYPES, code);
  }
  
  private UploadStatusType(int code, ResourceKey key)
  {
    super(code, key);
  }
  
  /**
   * Deserialization swaps the read object for the constant with the same code, so identity
   * comparison with the getters still holds.
   */
  protected Object readResolve()
  {
    return fromCode(this._code);
  }
}
