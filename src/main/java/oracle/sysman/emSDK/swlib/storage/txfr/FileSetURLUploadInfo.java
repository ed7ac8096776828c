/*
 * Upload of a file set whose entries come from URLs. It names a destination target and job
 * variables, but unlike the location form it has no source target.
 */
package oracle.sysman.emSDK.swlib.storage.txfr;

import oracle.sysman.emSDK.job.model.JobVariable;

public abstract interface FileSetURLUploadInfo
  extends FileSetUploadInfo
{
  public abstract FileEntryURLUploadInfo getFileEntryURLUploadInfo(String paramString);
  
  public abstract TargetInfo getDestTarget();
  
  public abstract JobVariable[] getJobVariables();
}
