package oracle.sysman.swlib.impl.storage.txfr;

import oracle.sysman.emSDK.swlib.util.Enumerated;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

/**
 * Fixed set of reasons a transfer did not go through a cache node; each constant pairs an int code
 * with a null resource key.
 */
public class CacheNotUsedReasonType extends Enumerated
{
  public final static int CODE_NO_ERROR = 0;
  public final static CacheNotUsedReasonType NO_ERROR = new CacheNotUsedReasonType(CODE_NO_ERROR, null);

  public final static int CODE_NO_CN_CONFIGURED = 1;
  public final static CacheNotUsedReasonType NO_CN_CONFIGURED = new CacheNotUsedReasonType(CODE_NO_CN_CONFIGURED, null);

  public final static int CODE_NO_CACHE_NODES_USABLE = 2;
  public final static CacheNotUsedReasonType NO_CACHE_NODES_USABLE = new CacheNotUsedReasonType(CODE_NO_CACHE_NODES_USABLE, null);
  
  public final static int CODE_ZIP_FILE_TXFR_OPT = 3;
  public final static CacheNotUsedReasonType ZIP_FILE_TXFR_OPT = new CacheNotUsedReasonType(CODE_ZIP_FILE_TXFR_OPT, null);

  /**
   * Lookup table for fromCode, fromKey and fromString; a new constant must be added here too or
   * those lookups will not find it.
   */
  private static final CacheNotUsedReasonType[] ALL_TYPES = {
    NO_ERROR,
    NO_CN_CONFIGURED,
    NO_CACHE_NODES_USABLE,
    ZIP_FILE_TXFR_OPT
  };

  public static final CacheNotUsedReasonType fromCode(int code)
  {
    return (CacheNotUsedReasonType)Enumerated.fromCode(ALL_TYPES, code);
  }

  public static final CacheNotUsedReasonType fromKey(String key)
  {
    return (CacheNotUsedReasonType)Enumerated.fromRsrcKey(ALL_TYPES, key);
  }

  public static final CacheNotUsedReasonType fromString(String str)
  {
    return (CacheNotUsedReasonType)Enumerated.fromString(ALL_TYPES, str);
  }

  /**
   * Returns the shared array itself, so a caller that writes into it changes what every later
   * lookup sees.
   */
  public static CacheNotUsedReasonType[] getAllTypes()
  {
    return ALL_TYPES;
  }

  public int getCode()
  {
    return _code;
  }

  private CacheNotUsedReasonType(int code, ResourceKey key)
  {
     super(code, key);
  }
  
  /**
   * Maps a deserialized copy back to the shared constant with the same code, so identity
   * comparison against the constants keeps working.
   */
  protected Object ReadResolve()
  {
    return fromCode(_code);
  }

  private Object readResolve()
  {
    return ReadResolve();
  }

  public void setCode(int newCode)
  {
    _code = newCode;
  }

}
