/*
 * Fixed set of storage back-end kinds, each a numeric code with a localized display-name key,
 * split into writeable and read-only groups; lookups map a code, key or string back to the shared
 * instances.
 */
package oracle.sysman.emSDK.swlib.storage;

import oracle.sysman.emSDK.swlib.util.Enumerated;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

public class StoragePluginType extends Enumerated {

  /**
   * Codes run 0 to 4; display text comes from StorageProperties, where EXTAGENT shows as Agent and
   * AGENT as OMS Agent File System.
   */
  public static final int CODE_OMS = 0;
  public static final StoragePluginType OMS = new StoragePluginType(CODE_OMS, StorageRsrc.PLUGIN_OMS);
  public static final int CODE_HTTP = 1;
  public static final StoragePluginType HTTP = new StoragePluginType(CODE_HTTP, StorageRsrc.PLUGIN_HTTP);
  public static final int CODE_NFS = 2;
  public static final StoragePluginType NFS = new StoragePluginType(CODE_NFS, StorageRsrc.PLUGIN_NFS);
  public static final int CODE_AGENT = 3;
  public static final StoragePluginType AGENT = new StoragePluginType(CODE_AGENT, StorageRsrc.PLUGIN_AGENT);
  public static final int CODE_EXTAGENT = 4;
  public static final StoragePluginType EXTAGENT = new StoragePluginType(CODE_EXTAGENT, StorageRsrc.PLUGIN_EXTAGENT);

  /**
   * The writeable and read-only groups share no member and together hold the same five types as
   * ALL_TYPES.
   */
  private static final StoragePluginType[] ALL_FW_WRITABLE_TYPES =
  {OMS, AGENT,};

  private static final StoragePluginType[] ALL_FW_READONLY_TYPES =
  {HTTP, NFS, EXTAGENT,};

  /**
   * Array position is not the code: AGENT has code 3 but index 1, so nothing may index this array
   * by code.
   */
  private static final StoragePluginType[] ALL_TYPES =
  {OMS, AGENT, HTTP, NFS, EXTAGENT,};

  public static final StoragePluginType fromCode(int code_) {
    return (StoragePluginType) Enumerated.fromCode(ALL_TYPES, code_);
  }

  public static final StoragePluginType fromKey(String key_) {
    return (StoragePluginType) Enumerated.fromRsrcKey(ALL_TYPES, key_);
  }

  public static final StoragePluginType fromString(String str_) {
    return (StoragePluginType) Enumerated.fromString(ALL_TYPES, str_);
  }

  /**
   * These getters return the backing arrays themselves; callers must not modify them.
   */
  public static StoragePluginType[] getAllTypes() {
    return ALL_TYPES;
  }

  public static StoragePluginType[] getAllDefaultWriteableTypes() {
    return ALL_FW_WRITABLE_TYPES;
  }

  public static StoragePluginType[] getAllDefaultReadOnlyTypes() {
    return ALL_FW_READONLY_TYPES;
  }

  @Override
  public int getCode() {
    return _code;
  }

  private StoragePluginType(int code_, ResourceKey key_) {
    super(code_, key_);
  }

  protected Object ReadResolve() {
    return fromCode(_code);
  }

  protected Object readResolve() {
    return ReadResolve();
  }
}
