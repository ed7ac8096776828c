/*
 * Upload data for one file entry whose content is named by a file path. It also keeps a deprecated
 * path getter that takes a string argument.
 */
package oracle.sysman.emSDK.swlib.storage.txfr;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

public abstract interface FileEntryLocationUploadInfo
  extends FileEntryUploadInfo
{
  public abstract String getFilePath();
  
  /**
   * @deprecated
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public abstract String getFilePath(String paramString);
}
