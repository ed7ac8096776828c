package oracle.sysman.emSDK.core.swlib.pojo;

import java.util.Map;

import oracle.sysman.emSDK.swlib.storage.StorageException;

/**
 * When the browse files dialog is used to get service manager to upload files to the targets, It may be useful to have 
 * defined the HostTargets which will be used to store the uploaded files. If the host targets are not specified then  
 * the ESW will be used as the storage area. The user may also need to perform operations on these files. For example
 * he may need to move all getting uploaded files to a particular directory for future reuse. 
 * 
 * This interface provides a call back for the users to inititate such operations.  
 */
public interface UploadedFilesInfo 
{
  /** An arrayList of saml stage paths*/
  public static final String FILE_SET =  "fileSet";

  /**
   * A boolean flag indicating if the file Upload flow involves uploading of the file to the stage area
   */
  public static final String FILE_SET_HAS_CHANGED = "fileSetChanged";

  /**
   * The host name on which the file was uploaded.
   */
  public static final String SOURCE_HOST_NAME = "sourceHostName";

  /**
   * The PreferredCredentialSet for the source host on which the file was uploaded.  
   */
  public static final String SOURCE_HOST_CREDS = "sourceHostCreds";
  
  /**The mapping between the filePaths and corresponding original file Path
   */
  public static final String INPUT_PATH_MAP = "inputPathMap";


  /**
   * implementers must fill in for each successfully uploaded and optionally failed file
   * with the required information and return back an map encapsulating all MapEntries.
   *
   * Keys should be one of above statics
   * @param context an accessor to context variables
   * @return an Map of requested information.
   * @throws {@link StorageException} for issues.
   */
  public Map getFileSetInfo(Map context) throws StorageException;
}
