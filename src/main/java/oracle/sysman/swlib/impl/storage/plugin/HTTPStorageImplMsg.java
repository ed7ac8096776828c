/*
 * Supplies the English texts of the HTTP storage plugin's messages as a list resource bundle,
 * keyed by the "ERR_" names built in HTTPStorageImplMsgID, whose localizer finds this bundle by
 * class name. Each {0} takes the first argument, such as the entry path that getInputStream
 * passes.
 */
package oracle.sysman.swlib.impl.storage.plugin;

import java.util.ListResourceBundle;

/**
 * This is the resource bundle for the Oracle Storage HTTP message id's.
 *
 */
public class HTTPStorageImplMsg extends ListResourceBundle
{

  /**
   * The static contents of the resource bundle.
   *
   */
  private static final String[][] CONTENTS = {
     {"ERR_RetrievingFEInputStream", "Error retrieving input stream for file entry ''{0}''."}
   , {"ERR_FileSystemLayoutAccess", "The filesystem for the library is not correctly configured, or the directory {0} could not be accessed."}
   , {"ERR_Activate", "Unexpected error while activating Reference HTTP Storage location {0}."}
   , {"ERR_Deactivate", "Unexpected error while deactivating Reference HTTP Storage location {0}."}
   , {"ERR_Purge", "Unexpected error while retrieving Reference HTTP Storage locations for purge!"}
   , {"ERR_NotActive", "HTTP Storage location ''{0}'' is not in active status. Storage location for which the file set is created must be in active status."}
   , {"ERR_NotFound", "HTTP Storage location ''{0}'' is not found."}
  };

  /**
   * Returns the shared static array itself, not a copy; a key here that differs from its
   * HTTPStorageImplMsgID name leaves that message without text.
   */
  public Object[][] getContents()
  {
   return CONTENTS;
  }
}
