/*
 * Upload data for one file entry whose content is located by the URL from getFileURL.
 */
package oracle.sysman.emSDK.swlib.storage.txfr;

import java.net.URL;

public abstract interface FileEntryURLUploadInfo
  extends FileEntryUploadInfo
{
  public abstract URL getFileURL();
}
