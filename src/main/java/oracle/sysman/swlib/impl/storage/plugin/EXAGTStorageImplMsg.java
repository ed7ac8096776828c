/*
 * Supplies the text for the storage plugin's error keys as a list resource bundle. The
 * placeholders {0} and {1} are filled from the arguments passed when a message is localized.
 */
package oracle.sysman.swlib.impl.storage.plugin;

import java.util.ListResourceBundle;

/**
 * Messages for Referenced Agent Storage Plugin
 * 
 */
public class EXAGTStorageImplMsg extends ListResourceBundle
{
  /**
   * Each row pairs a key with its text. Lookups go by these key strings, so each must match a
   * *_KEY constant in EXAGTStorageImplMsgID.
   */
  private static final String [][] CONTENTS = 
  {
    {"ERR_RetrievingFEInputStream", "Error retrieving input stream for file entry ''{0}''."},
    {"ERR_ExtAgtLocCredNotAccessible", "Unable to retrieve credential associated with the Software Library Referenced Agent File System storage location ''{0}''. Reason: {1}"},
    {"ERR_Activate", "Unexpected error while activating Reference Agent Storage location {0}."},
    {"ERR_Deactivate", "Unexpected error while deactivating Reference Agent Storage location {0}."},
    {"ERR_Purge", "Unexpected error while retrieving Reference Agent Storage locations for purge!"},
    {"ERR_NullSecurityContext", "Security context instance is null!"},
    {"ERR_NullCredService", "Credential service instance is null!"},
    {"ERR_NotActive", "Reference Agent Storage location ''{0}'' is not in active status. Storage location for which the file set is created must be in active status."},
    {"ERR_NotFound", "Reference Agent Storage location ''{0}'' is not found."}
  };

  public EXAGTStorageImplMsg()
  {
  }

  @Override
  public Object[][] getContents()
  {
    // The shared static array itself is returned, not a copy.
    return CONTENTS;
  }
}
