package oracle.sysman.swlib.impl.storage.plugin;

import oracle.sysman.emSDK.swlib.util.MessageLocalizer;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

/**
 * This implements the base resource key.
 *
 */
public class HTTPStorageImplMsgID extends ResourceKey
{

  /**
   * THIS_CLASS - return the class for this class
   */
  private static final Class THIS_CLASS = HTTPStorageImplMsgID.class;

  /**
   * RSRC_BUNDLE - Resource bundle name for this class
   */
  private static final String RSRC_BUNDLE = HTTPStorageImplMsg.class.getName();

  /**
   * HTTP_STORAGE_LOCALIZER - our message localizer.
   */
  protected static final MessageLocalizer HTTP_STORAGE_LOCALIZER = MessageLocalizer.createMessageLocalizer(RSRC_BUNDLE, THIS_CLASS.getClassLoader());

  /**
   * ERR_PREFIX - constant value.
   */
  private static final String ERR_PREFIX = "ERR_";

  /**
   * Resource IDs of the messages
   */
  static final String ERR_GET_FE_INP_STREAM_KEY = ERR_PREFIX + "RetrievingFEInputStream";  
  /**
   * Each key must exist in HTTPStorageImplMsg's contents or lookups of that message fail.
   */
  static final String ERR_FSYS_LAYOUT_KEY = ERR_PREFIX + "FileSystemLayoutAccess";
  static final String ERR_ACTIVATE_KEY = ERR_PREFIX + "Activate";
  static final String ERR_DEACTIVATE_KEY = ERR_PREFIX + "Deactivate";
  static final String ERR_PURGE_KEY = ERR_PREFIX + "Purge";
  static final String ERR_NOTACTIVE_KEY = ERR_PREFIX + "NotActive";
  static final String ERR_LOCNOTFND_KEY = ERR_PREFIX + "NotFound";
  
  /**
   * Resource Keys of the messages
   */
  static final ResourceKey ERR_GET_FE_INP_STREAM = new HTTPStorageImplMsgID(ERR_GET_FE_INP_STREAM_KEY);
  /**
   * One shared instance per message, passed to StorageException with its arguments.
   */
  static final ResourceKey ERR_FSYS_LAYOUT = new HTTPStorageImplMsgID(ERR_FSYS_LAYOUT_KEY);
  static final ResourceKey ERR_ACTIVATE = new HTTPStorageImplMsgID(ERR_ACTIVATE_KEY);
  static final ResourceKey ERR_DEACTIVATE = new HTTPStorageImplMsgID(ERR_DEACTIVATE_KEY);
  static final ResourceKey ERR_PURGE = new HTTPStorageImplMsgID(ERR_PURGE_KEY);
  static final ResourceKey ERR_NOTACTIVE = new HTTPStorageImplMsgID(ERR_NOTACTIVE_KEY);
  static final ResourceKey ERR_LOCNOTFND = new HTTPStorageImplMsgID(ERR_LOCNOTFND_KEY);

  /**
   * Constructor (declared protected to prevent direct construction)
   * 
   * @param msgID a key
   */
  protected HTTPStorageImplMsgID(String msgID)
  {
    // Keys come only from the constants above, so every instance maps to a bundle entry.
    super(msgID);
  }

  /**
   * Return the MessageLocalizer for the application
   * 
   * @return the MessageLocalizer
   */
  protected MessageLocalizer getMessageLocalizer()
  {
    // Every key of this class resolves against the HTTPStorageImplMsg bundle, loaded with this
    // class's loader.
    return HTTP_STORAGE_LOCALIZER;
  }

}
