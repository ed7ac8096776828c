/*
 * Defines the message keys for the storage plugin and ties each one to the EXAGTStorageImplMsg
 * bundle through a single shared localizer. Callers pass these ResourceKey constants into
 * exceptions or call localize on them, and getMessageLocalizer supplies the bundle used to resolve
 * the text.
 */
package oracle.sysman.swlib.impl.storage.plugin;

import oracle.sysman.emSDK.swlib.util.MessageLocalizer;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

/**
 * class to localize Referenced Agent Plugin messages
 * 
 */
public class EXAGTStorageImplMsgID extends ResourceKey
{
  private static final Class  THIS_CLASS            = EXAGTStorageImplMsgID.class; 
  private static final String RSRC_BUNDLE           = EXAGTStorageImplMsg.class.getName(); 
  /**
   * The localizer is created once, when the class loads. The bundle name is taken from the message
   * class's name, and this class's loader is used to find it.
   */
  protected static final MessageLocalizer EXAGT_STORAGE_LOCALIZER = 
    MessageLocalizer.createMessageLocalizer(RSRC_BUNDLE, THIS_CLASS.getClassLoader());
  
  private static final String ERR_PREFIX = "ERR_";
  
  // Resource keys
  static final String ERR_GET_FE_INP_STREAM_KEY = "ERR_RetrievingFEInputStream";
  /**
   * Each key string must equal a key in EXAGTStorageImplMsg, or lookups for it cannot resolve.
   */
  static final String ERR_AGT_LOC_CRED_REF_NOT_ACCESSIBLE_KEY = "ERR_ExtAgtLocCredNotAccessible";
  static final String ERR_ACTIVATE_KEY = "ERR_Activate";
  static final String ERR_DEACTIVATE_KEY = "ERR_Deactivate";
  static final String ERR_PURGE_KEY = "ERR_Purge";
  static final String ERR_SEC_CTXT_NULL_KEY = "ERR_NullSecurityContext";
  static final String ERR_CRED_SRVC_NULL_KEY = "ERR_NullCredService";
  static final String ERR_NOTACTIVE_KEY = "ERR_NotActive";
  static final String ERR_LOCNOTFND_KEY = "ERR_NotFound";

  /**
   * Each constant wraps one key. The file entry uses ERR_GET_FE_INP_STREAM, and the storage
   * location uses the null-context, null-service and credential keys.
   */
  static final ResourceKey ERR_GET_FE_INP_STREAM = 
    new EXAGTStorageImplMsgID(ERR_GET_FE_INP_STREAM_KEY);
  static final ResourceKey ERR_ACTIVATE = new EXAGTStorageImplMsgID(ERR_ACTIVATE_KEY);
  static final ResourceKey ERR_DEACTIVATE = new EXAGTStorageImplMsgID(ERR_DEACTIVATE_KEY);
  static final ResourceKey ERR_PURGE = new EXAGTStorageImplMsgID(ERR_PURGE_KEY);
  static final ResourceKey ERR_SEC_CTXT_NULL = new EXAGTStorageImplMsgID(ERR_SEC_CTXT_NULL_KEY);
  static final ResourceKey ERR_AGT_LOC_CRED_REF_NOT_ACCESSIBLE =
    new EXAGTStorageImplMsgID(ERR_AGT_LOC_CRED_REF_NOT_ACCESSIBLE_KEY);
  static final ResourceKey ERR_CRED_SRVC_NULL = new EXAGTStorageImplMsgID(ERR_CRED_SRVC_NULL_KEY);
  static final ResourceKey ERR_NOTACTIVE = new EXAGTStorageImplMsgID(ERR_NOTACTIVE_KEY);
  static final ResourceKey ERR_LOCNOTFND = new EXAGTStorageImplMsgID(ERR_LOCNOTFND_KEY);
  
  protected EXAGTStorageImplMsgID(String key)
  {
    super(key);
  }

  protected MessageLocalizer getMessageLocalizer()
  {
    // Resolving keys against this localizer is what binds them to this plugin's bundle rather than
    // another one.
    return EXAGT_STORAGE_LOCALIZER;
  }
}
