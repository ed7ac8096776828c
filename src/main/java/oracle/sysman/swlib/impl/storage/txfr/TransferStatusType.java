package oracle.sysman.swlib.impl.storage.txfr;

import oracle.sysman.emSDK.swlib.util.Enumerated;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

/**
 * Fixed set of transfer status values: 0 in progress, 1 error, 2 success with errors, 3 success.
 */
public class TransferStatusType extends Enumerated {

  /** code for INPROGRESS status */
  public static final int CODE_INPROGRESS = 0;
  /** INPROGRESS status */
  public static final TransferStatusType INPROGRESS = new TransferStatusType(CODE_INPROGRESS, null);

  /** code for ERROR status */
  public static final int CODE_ERROR = 1;
  /** ERROR status */
  public static final TransferStatusType ERROR = new TransferStatusType(CODE_ERROR, null);

  /** code for SUCCESS_ERROR status */
  public static final int CODE_SUCCESS_ERROR = 2;
  /** SUCCESS_ERROR status */
  public static final TransferStatusType SUCCESS_ERROR = new TransferStatusType(CODE_SUCCESS_ERROR, null);

  /** code for SUCCESS status */
  public static final int CODE_SUCCESS = 3;
  /** SUCCESS status */
  public static final TransferStatusType SUCCESS = new TransferStatusType(CODE_SUCCESS, null);
  
  /** map codes to instances */
  private static final TransferStatusType[] ALL_TYPES = {
    INPROGRESS,
    ERROR,
    SUCCESS_ERROR,
    SUCCESS
  };

  /**
   * Returns the TransferStatusType object for the corresponding code.
   * @param code code to use for the lookup
   * @return the TransferStatusType object for the corresponding code.
   */
  public static final TransferStatusType fromCode(int code)
  {
    return (TransferStatusType)fromCode(ALL_TYPES, code);
  }

  /**
   * Returns the TransferStatusType object for the corresponding key.
   * @param key resource key to use for the lookup
   * @return the TransferStatusType object for the corresponding key.
   */
  public static final TransferStatusType fromKey(String key)
  {
    return (TransferStatusType)fromRsrcKey(ALL_TYPES, key);
  }


  /**
   * Returns the TransferStatusType object for the corresponding string.
   * @param str string to use for the lookup
   * @return the TransferStatusType object for the corresponding string.
   */
  public static final TransferStatusType fromString(String str)
  {
    return (TransferStatusType)fromString(ALL_TYPES, str);
  }

  /**
   * @return the array containing references to each Enumerated type in this
   *         Enumerated's class
   */
  public static TransferStatusType[] getAllTypes()
  {
    // Returns the shared array itself, so a caller writing into it changes what later lookups see.
    return ALL_TYPES;
  }

  /**
   * @return the code for this type
   */
  @Override
  public int getCode()
  {
    return _code;
  }

  /**
   * Private, so the only instances are the four constants above.
   */
  private TransferStatusType(int code, ResourceKey key)
  {
    super(code, key);
  }

  /** Returns the canonical instance for this code. */
  protected Object ReadResolve()
  {
    return fromCode(_code);
  }

  private Object readResolve()
  {
    return ReadResolve();
  }
}
