package oracle.sysman.as.asreplay.ui.filedownloader;

/**
 * This class provides the keys of the return parameters of the file downloader task flow.
 * <p>
 * <b>Return Parameters</b><br/>
 * Each downloaded file is described by a Map that holds the following keys:
 * <ul>
 * <li>{@value #RETURN_VALUE_FILE_INFO_KEY} (<i>Map</i>) - Information about the selected file.</li>
 * <li>{@value #RETURN_VALUE_HOST_CRED_REF_KEY} (<i>EMCredentialReference</i>) - A reference to an EM Base credential
 * that was used to authenticate the connection to the remote host.</li>
 * </ul>
 */
public class FileDownloaderRegionConstants
{
  // Prevents instantiation
  private FileDownloaderRegionConstants()
  {
  };

  /**
   * This is the key used to obtain the EM Base credential reference object that refers to the credential used by the
   * agent to authenticate the request to download the file. This is available in the return parameters of the Task
   * Flow for the selected file. See class documentation for important information about its value type.
   */
  public static final String RETURN_VALUE_HOST_CRED_REF_KEY     = "host_cred_ref";

  /**
   * This is the key used to obtain the Map object that contains information about the selected file. This is available
   * in the return parameters of the Task Flow for the selected file.
   */
  public static final String RETURN_VALUE_FILE_INFO_KEY         = "file_info";
}
