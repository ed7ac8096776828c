/*
 * Upload data for one file entry whose content is supplied as an InputStream.
 */
package oracle.sysman.emSDK.swlib.storage.txfr;

import java.io.InputStream;

public abstract interface FileEntryStreamUploadInfo
  extends FileEntryUploadInfo
{
  public abstract InputStream getInputStream();
}
