/*
 * Defines exactly three upload-method values, each pairing an integer code with a resource key,
 * and maps codes or key strings back to those shared instances through the lookup helpers of
 * Enumerated. The constructor is private, so the three constants are the only instances this class
 * creates.
 */
package oracle.sysman.emSDK.swlib.component;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.swlib.util.Enumerated;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

@Deprecated
@DeprecatedSince("12.1.0.1.0")
public class BinaryUploadSupportType extends Enumerated
{

  // Constants
  private static final BinaryUploadSupportType UPLOAD_METHOD_NONE = new BinaryUploadSupportType(0,
      ComponentRsrc.UPLOAD_METHOD_NONE);
  private static final BinaryUploadSupportType UPLOAD_METHOD_UI_TAB = new BinaryUploadSupportType(
      1, ComponentRsrc.UPLOAD_METHOD_UI_TAB);
  private static final BinaryUploadSupportType UPLOAD_METHOD_COMPONENT_JOB = new BinaryUploadSupportType(
      2, ComponentRsrc.UPLOAD_METHOD_COMPONENT_JOB);
  /**
   * Lookup table passed to Enumerated by both fromKeyString and fromCode; a constant left out of
   * this array could not be found by code or by key.
   */
  private static final BinaryUploadSupportType ALL_TYPES[] = {UPLOAD_METHOD_NONE,
      UPLOAD_METHOD_UI_TAB, UPLOAD_METHOD_COMPONENT_JOB};

  // Methods
  public static final BinaryUploadSupportType fromKeyString(String key)
  {
    return (BinaryUploadSupportType) Enumerated.fromRsrcKey(ALL_TYPES, key);
  }

  public static final BinaryUploadSupportType fromCode(int code)
  {
    return (BinaryUploadSupportType) Enumerated.fromCode(ALL_TYPES, code);
  }

  private BinaryUploadSupportType(int code, ResourceKey key)
  {
    super(code, key);
  }

  /**
   * On deserialization, swaps the read object for the shared constant with the same code, so a
   * deserialized value is the very instance held in ALL_TYPES; for example, code 1 resolves to
   * UPLOAD_METHOD_UI_TAB.
   */
  protected Object readResolve()
  {
    return fromCode(_code);
  }

  public int getCode()
  {
    return _code;
  }

  public static final BinaryUploadSupportType getUploadCompJobType()
  {
    return UPLOAD_METHOD_COMPONENT_JOB;
  }

  public static final BinaryUploadSupportType getUploadUITabType()
  {
    return UPLOAD_METHOD_UI_TAB;
  }

  public static final BinaryUploadSupportType getUploadUINoneType()
  {
    return UPLOAD_METHOD_NONE;
  }

} // BinaryUploadSupportType
