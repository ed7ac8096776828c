/*
 * Defines the resource keys for storage states and plugin types and ties them to the
 * StorageProperties bundle. Each key string is a prefix plus a name, wrapped in a StorageRsrc
 * whose getMessageLocalizer returns one shared localizer, so every key here finds its text through
 * the same bundle. The ResourceKey constants are package-private and are passed to the status and
 * plugin enumerations in this package.
 */
package oracle.sysman.emSDK.swlib.storage;

import oracle.sysman.emSDK.swlib.util.MessageLocalizer;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

public class StorageRsrc extends ResourceKey {
  private static final Class THIS_CLASS = StorageRsrc.class;
  /**
   * Base name of the bundle, read from the StorageProperties class object rather than typed as a
   * string.
   */
  private static final String RSRC_BUNDLE =
    StorageProperties.class.getName();
  /**
   * Loaded with this class's loader; declared before the key instances, so static initialization
   * assigns it before any StorageRsrc below is constructed.
   */
  protected static final MessageLocalizer STORAGE_LOCALIZER =
    MessageLocalizer.createMessageLocalizer(RSRC_BUNDLE,
                                            THIS_CLASS.getClassLoader());

  /**
   * Prefixes group the keys: STATE_PREFIX plus FSNew yields STATE_FSNew, the string
   * StorageProperties lists for the new file set state.
   */
  private static final String STATE_PREFIX = "STATE_";
  private static final String PLUGIN_PREFIX = "PLUGIN_";

  /* File Set States */
  static final String STATE_FS_NEW_KEY = STATE_PREFIX + "FSNew";
  /**
   * Key strings are compile-time constants, so StorageProperties can use them in its table; each
   * must differ from the others, since the bundle holds one text per key string.
   */
  static final String STATE_FS_PENDING_KEY = STATE_PREFIX + "FSPending";
  static final String STATE_FS_READY_KEY = STATE_PREFIX + "FSReady";
  static final String STATE_FS_ERROR_KEY = STATE_PREFIX + "FSError";
  static final String STATE_FS_DELETED_KEY = STATE_PREFIX + "FSDeleted";
  
  /* File Entry States */
  static final String STATE_FE_NEW_KEY = STATE_PREFIX + "FENew";
  /**
   * File entry keys use an FE infix, so FEReady and FSReady stay distinct although both show
   * Ready.
   */
  static final String STATE_FE_PENDING_KEY = STATE_PREFIX + "FEPending";
  static final String STATE_FE_INPROGRESS_KEY = STATE_PREFIX + "FEInProgress";
  static final String STATE_FE_READY_KEY = STATE_PREFIX + "FEReady";
  static final String STATE_FE_ERROR_KEY = STATE_PREFIX + "FEError";
  static final String STATE_FE_DELETED_KEY = STATE_PREFIX + "FEDeleted";

  /* Location States */
  static final String STATE_LOC_ACTIVE_KEY = STATE_PREFIX + "LocActive";
  /**
   * Location keys use a Loc infix, e.g. STATE_LocActive for the active location state.
   */
  static final String STATE_LOC_INACTIVE_KEY = STATE_PREFIX + "LocInactive";
  static final String STATE_LOC_MIGRATING_KEY = STATE_PREFIX + "LocMigrating";
  static final String STATE_LOC_DELETED_KEY = STATE_PREFIX + "LocDeleted";

  /* Storage Plugin Types */
  static final String PLUGIN_OMS_KEY = PLUGIN_PREFIX + "Oms";
  /**
   * Plugin keys such as PLUGIN_Oms label StoragePluginType constants rather than states.
   */
  static final String PLUGIN_AGENT_KEY = PLUGIN_PREFIX + "Agent";
  static final String PLUGIN_HTTP_KEY = PLUGIN_PREFIX + "Http";
  static final String PLUGIN_NFS_KEY = PLUGIN_PREFIX + "Nfs";
  static final String PLUGIN_EXTAGENT_KEY = PLUGIN_PREFIX + "ExtAgent";
  
  // deal with OBSOLETES
  static final String STATE_CN_ACTIVE_KEY = "OBSOLETE";
  static final String STATE_CN_INACTIVE_KEY = "OBSOLETE";

  /* File Set States */
  static final ResourceKey STATE_FS_NEW =
    new StorageRsrc(STATE_FS_NEW_KEY);
  /**
   * Each ResourceKey wraps one key string above; the status and plugin enumerations pass these to
   * their constructors.
   */
  static final ResourceKey STATE_FS_PENDING =
    new StorageRsrc(STATE_FS_PENDING_KEY);
  static final ResourceKey STATE_FS_READY =
    new StorageRsrc(STATE_FS_READY_KEY);  
  static final ResourceKey STATE_FS_ERROR =
    new StorageRsrc(STATE_FS_ERROR_KEY);
  static final ResourceKey STATE_FS_DELETED =
    new StorageRsrc(STATE_FS_DELETED_KEY);  
  
  /* File Entry States */
  static final ResourceKey STATE_FE_NEW =
    new StorageRsrc(STATE_FE_NEW_KEY);
  static final ResourceKey STATE_FE_PENDING =
    new StorageRsrc(STATE_FE_PENDING_KEY);
  static final ResourceKey STATE_FE_INPROGRESS =
    new StorageRsrc(STATE_FE_INPROGRESS_KEY);  
  static final ResourceKey STATE_FE_READY =
    new StorageRsrc(STATE_FE_READY_KEY);
  static final ResourceKey STATE_FE_ERROR =
    new StorageRsrc(STATE_FE_ERROR_KEY);
  static final ResourceKey STATE_FE_DELETED =
    new StorageRsrc(STATE_FE_DELETED_KEY);  

  /* Location States */
  static final ResourceKey STATE_LOC_ACTIVE =
    new StorageRsrc(STATE_LOC_ACTIVE_KEY);
  static final ResourceKey STATE_LOC_INACTIVE =
    new StorageRsrc(STATE_LOC_INACTIVE_KEY);
  static final ResourceKey STATE_LOC_MIGRATING =
    new StorageRsrc(STATE_LOC_MIGRATING_KEY);
  static final ResourceKey STATE_LOC_DELETED =
    new StorageRsrc(STATE_LOC_DELETED_KEY);    

  /* Storage Plugin Types */
  static final ResourceKey PLUGIN_OMS =
    new StorageRsrc(PLUGIN_OMS_KEY);
  static final ResourceKey PLUGIN_AGENT =
    new StorageRsrc(PLUGIN_AGENT_KEY);
  static final ResourceKey PLUGIN_HTTP =
    new StorageRsrc(PLUGIN_HTTP_KEY);
  static final ResourceKey PLUGIN_NFS =
    new StorageRsrc(PLUGIN_NFS_KEY);
  static final ResourceKey PLUGIN_EXTAGENT =
    new StorageRsrc(PLUGIN_EXTAGENT_KEY);  

  /**
   * Protected, so outside this package only subclasses can create keys.
   */
  protected StorageRsrc(String s_) {
    super(s_);
  }

  /**
   * Every instance answers with the one shared localizer, so all keys here read from the
   * StorageProperties bundle family.
   */
  @Override
  protected MessageLocalizer getMessageLocalizer() {
    return STORAGE_LOCALIZER;
  }
}
