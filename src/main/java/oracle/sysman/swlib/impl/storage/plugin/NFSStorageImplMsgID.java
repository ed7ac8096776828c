package oracle.sysman.swlib.impl.storage.plugin;

import oracle.sysman.emSDK.swlib.util.MessageLocalizer;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

/**
 * The message IDs for the NFS Storage plugin SPI implementation.
 */
public class NFSStorageImplMsgID extends ResourceKey
{
   /** This class. */
   private static final Class THIS_CLASS = NFSStorageImplMsgID.class;

   /** Resource bundle with messages in it. */
   private static final String RSRC_BUNDLE = "oracle.sysman.swlib.impl.storage.plugin.NFSStorageImplMsg";

   /** Message localizer. */
   protected static final MessageLocalizer NFS_STORAGE_LOCALIZER = MessageLocalizer
         .createMessageLocalizer(RSRC_BUNDLE, THIS_CLASS.getClassLoader());

   // Standard prefixes for resource bundle message keys.
   private static final String ERR_PREFIX = "ERR_";

   // -- Resource bundle keys --
   static final String ERR_GET_FE_INP_STREAM_KEY = ERR_PREFIX + "RetrievingFEInputStream";
   /**
    * Each key must match an entry in NFSStorageImplMsg exactly, or the message lookup finds no
    * text.
    */
   static final String ERR_FSYS_LAYOUT_KEY = ERR_PREFIX + "FileSystemLayoutAccess";
   static final String ERR_ACTIVATE_KEY = ERR_PREFIX + "Activate";
   static final String ERR_DEACTIVATE_KEY = ERR_PREFIX + "Deactivate";
   static final String ERR_PURGE_KEY = ERR_PREFIX + "Purge";
   static final String ERR_NOTACTIVE_KEY = ERR_PREFIX + "NotActive";
   static final String ERR_LOCNOTFND_KEY = ERR_PREFIX + "NotFound";

   /**
    * Retrieving file entry input stream message.
    */
   static final ResourceKey ERR_GET_FE_INP_STREAM = new NFSStorageImplMsgID(
         ERR_GET_FE_INP_STREAM_KEY);

   /**
    * Message text takes the inaccessible directory as its only argument.
    */
   static final ResourceKey ERR_FSYS_LAYOUT = new NFSStorageImplMsgID(ERR_FSYS_LAYOUT_KEY);

   /**
    * Unexpected error while activating NFS Storage location.
    */
   static final ResourceKey ERR_ACTIVATE = new NFSStorageImplMsgID(ERR_ACTIVATE_KEY);

   /**
    * Unexpected error while deactivating NFS Storage location.
    */
   static final ResourceKey ERR_DEACTIVATE = new NFSStorageImplMsgID(ERR_DEACTIVATE_KEY);

   /**
    * Unexpected error while retrieving NFS Storage locations for purge.
    */
   static final ResourceKey ERR_PURGE = new NFSStorageImplMsgID(ERR_PURGE_KEY);

   /**
    * NFS Storage location is not active.
    */
   static final ResourceKey ERR_NOTACTIVE = new NFSStorageImplMsgID(ERR_NOTACTIVE_KEY);

   /**
    * NFS Storage location is not found or does not exist.
    */
   static final ResourceKey ERR_LOCNOTFND = new NFSStorageImplMsgID(ERR_LOCNOTFND_KEY);

   /**
    * Creates a message ID for the given key.
    * 
    * @param key
    *           the key
    */
   protected NFSStorageImplMsgID(String key)
   {
      super(key);
   }

   /**
    * Ties every key of this class to the NFSStorageImplMsg bundle, loaded through this
    * class's loader.
    */
   protected MessageLocalizer getMessageLocalizer()
   {
      return NFS_STORAGE_LOCALIZER;
   }
}
