/*
 * Data common to every single-entry upload: entry path, size, digest bytes and content type, which
 * the location, stream and URL variants extend with a content source.
 */
package oracle.sysman.emSDK.swlib.storage.txfr;

public abstract interface FileEntryUploadInfo
{
  public abstract String getFileEntryPath();
  
  public abstract long getSize();
  
  public abstract byte[] getDigest();
  
  public abstract String getContentType();
}
