/*
 * Upload of a file set whose entries are streams, each retrieved by a string key.
 */
package oracle.sysman.emSDK.swlib.storage.txfr;

public abstract interface FileSetStreamUploadInfo
  extends FileSetUploadInfo
{
  public abstract FileEntryStreamUploadInfo getFileEntryStreamUploadInfo(String paramString);
}
