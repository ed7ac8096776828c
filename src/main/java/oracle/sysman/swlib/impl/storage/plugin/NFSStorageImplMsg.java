/*
 * Supplies the English text for each NFS storage error key defined in NFSStorageImplMsgID, as a
 * ListResourceBundle whose entries pair a key with a message template that takes at most one
 * argument in {0}, such as a file entry path, a directory or a storage location name.
 */
package oracle.sysman.swlib.impl.storage.plugin;

import java.util.ListResourceBundle;

/**
 * Message bundle for NFS storage plugin SPI implementation.
 */
public class NFSStorageImplMsg extends ListResourceBundle
{
   // List of text for messages.
   private static final String CONTENTS[][] = { { NFSStorageImplMsgID.ERR_GET_FE_INP_STREAM_KEY,
         "Error retrieving input stream for file entry ''{0}''." },
         { NFSStorageImplMsgID.ERR_FSYS_LAYOUT_KEY,
               "The filesystem for the library is not correctly configured, or the directory {0} could not be accessed." },
         { NFSStorageImplMsgID.ERR_ACTIVATE_KEY,
               "Unexpected error while activating NFS Storage location {0}." },
         { NFSStorageImplMsgID.ERR_DEACTIVATE_KEY,
               "Unexpected error while deactivating NFS Storage location {0}." },
         { NFSStorageImplMsgID.ERR_PURGE_KEY,
               "Unexpected error while retrieving NFS Storage locations for purge!" },
         { NFSStorageImplMsgID.ERR_NOTACTIVE_KEY,
               "NFS Storage location ''{0}'' is not in active status. "
                     + "Storage location for which the file set is created must be in active status." },
         { NFSStorageImplMsgID.ERR_LOCNOTFND_KEY,
               "NFS Storage location ''{0}'' is not found." } };

   // Get the list of message texts.
   @Override
   public Object[][] getContents()
   {
      // Returns the static array itself, not a copy, so every lookup shares one table and callers
      // must not write into it.
      return CONTENTS;
   }
}
