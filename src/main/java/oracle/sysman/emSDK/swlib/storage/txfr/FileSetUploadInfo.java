/*
 * Base for every set upload: the list of entry paths to upload and the URN of the set.
 */
package oracle.sysman.emSDK.swlib.storage.txfr;

import java.util.List;

import oracle.sysman.emSDK.swlib.URN;

public abstract interface FileSetUploadInfo
{
  public abstract List<String> getUploadFileEntryPaths();
  
  public abstract URN getURN();
}
