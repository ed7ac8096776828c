/*
 * Contract for moving software-library file content. The create methods build entry, set, target
 * and stage descriptors, and callers pass these on. The doUpload methods send stream or URL
 * content. The submit methods accept location, URL or stage descriptors and return a String, or a
 * String array for the Ex and URL forms. Every method can throw TransferException.
 */
package oracle.sysman.emSDK.swlib.storage.txfr;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.swlib.URN;

public abstract interface FileTransferManager
{
  public abstract void doUpload(FileSetStreamUploadInfo paramFileSetStreamUploadInfo)
    throws TransferException;
  
  public abstract void doUpload(FileSetURLUploadInfo paramFileSetURLUploadInfo)
    throws TransferException;
  
  /**
   * Uploads a single stream entry without a set descriptor, tying it to the given URN instead.
   */
  public abstract void doUpload(FileEntryStreamUploadInfo paramFileEntryStreamUploadInfo, URN paramURN)
    throws TransferException;
  
  /**
   * @deprecated
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public abstract String submitUploadJob(FileSetLocationUploadInfo paramFileSetLocationUploadInfo)
    throws TransferException;
  
  /**
   * Array-returning counterpart of the deprecated single-String submitUploadJob for location
   * uploads.
   */
  public abstract String[] submitUploadJobEx(FileSetLocationUploadInfo paramFileSetLocationUploadInfo)
    throws TransferException;
  
  public abstract String[] submitUploadJob(FileSetURLUploadInfo paramFileSetURLUploadInfo)
    throws TransferException;
  
  /**
   * @deprecated
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public abstract String submitStageJob(TargetStageInfo paramTargetStageInfo)
    throws TransferException;
  
  /**
   * Array-returning counterpart of the deprecated single-String submitStageJob.
   */
  public abstract String[] submitStageJobEx(TargetStageInfo paramTargetStageInfo)
    throws TransferException;
  
  /**
   * Takes a URN, a map of location entry descriptors, four strings and job variables. The
   * deprecated overload below takes only two strings and no variables.
   */
  public abstract FileSetLocationUploadInfo createFileSetLocationUploadInfo(URN paramURN, Map<String, FileEntryLocationUploadInfo> paramMap, String paramString1, String paramString2, String paramString3, String paramString4, JobVariable[] paramArrayOfJobVariable)
    throws TransferException;
  
  /**
   * @deprecated
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public abstract FileSetLocationUploadInfo createFileSetLocationUploadInfo(URN paramURN, Map<String, FileEntryLocationUploadInfo> paramMap, String paramString1, String paramString2)
    throws TransferException;
  
  /**
   * URL set descriptor built from a URN, a map of URL entry descriptors, two strings and job
   * variables.
   */
  public abstract FileSetURLUploadInfo createFileSetURLUploadInfo(URN paramURN, Map<String, FileEntryURLUploadInfo> paramMap, String paramString1, String paramString2, JobVariable[] paramArrayOfJobVariable)
    throws TransferException;
  
  /**
   * The long and byte array line up with getSize and getDigest of FileEntryUploadInfo.
   */
  public abstract FileEntryLocationUploadInfo createFileEntryLocationUploadInfo(String paramString1, String paramString2, long paramLong, byte[] paramArrayOfByte, String paramString3)
    throws TransferException;
  
  public abstract FileEntryURLUploadInfo createFileEntryURLUploadInfo(String paramString1, URL paramURL, long paramLong, byte[] paramArrayOfByte, String paramString2)
    throws TransferException;
  
  public abstract FileSetStreamUploadInfo createFileSetStreamUploadInfo(URN paramURN, Map<String, FileEntryStreamUploadInfo> paramMap)
    throws TransferException;
  
  /**
   * Overload that takes one entry's string, stream, size, digest and string directly, in place of
   * a map of entry descriptors.
   */
  public abstract FileSetStreamUploadInfo createFileSetStreamUploadInfo(URN paramURN, String paramString1, InputStream paramInputStream, long paramLong, byte[] paramArrayOfByte, String paramString2)
    throws TransferException;
  
  public abstract FileEntryStreamUploadInfo createFileEntryStreamUploadInfo(String paramString1, InputStream paramInputStream, long paramLong, byte[] paramArrayOfByte, String paramString2)
    throws TransferException;
  
  /**
   * The argument types match the four getters of TargetStageInfo: a URN, a list of path strings, a
   * list of targets and a string.
   */
  public abstract TargetStageInfo createTargetStageInfo(URN paramURN, List<String> paramList, List<TargetInfo> paramList1, String paramString)
    throws TransferException;
  
  /**
   * Builds a TargetInfo from two strings; TargetInfo exposes exactly two string getters.
   */
  public abstract TargetInfo createTargetInfo(String paramString1, String paramString2)
    throws TransferException;
}
