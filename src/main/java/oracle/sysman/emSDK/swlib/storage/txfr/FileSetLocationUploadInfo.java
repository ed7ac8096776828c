/*
 * Upload of a file set from file locations. Entry data is looked up per string key, and the set
 * carries source and destination targets plus job variables. The single getTarget and the
 * Parameter array remain only as deprecated accessors.
 */
package oracle.sysman.emSDK.swlib.storage.txfr;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.model.JobVariable;

public abstract interface FileSetLocationUploadInfo
  extends FileSetUploadInfo
{
  public abstract FileEntryLocationUploadInfo getFileEntryLocationUploadInfo(String paramString);
  
  /**
   * @deprecated
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public abstract TargetInfo getTarget();
  
  public abstract TargetInfo getSrcTarget();
  
  public abstract TargetInfo getDestTarget();
  
  /**
   * These match the JobVariable array passed to the non-deprecated createFileSetLocationUploadInfo
   * in FileTransferManager.
   */
  public abstract JobVariable[] getJobVariables();
  
  /**
   * @deprecated
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public abstract Parameter[] getParameters();
}
