/*
 * Groups URL-based upload entries for one entity under its URN, keyed by path. It carries a
 * destination host target built from a host name and credential GUID, plus job variables, but no
 * source host, since content comes from URLs. The list methods read the entry map's values.
 */
package oracle.sysman.swlib.impl.storage.txfr;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.storage.txfr.FileEntryURLUploadInfo;
import oracle.sysman.emSDK.swlib.storage.txfr.FileSetURLUploadInfo;
import oracle.sysman.emSDK.swlib.storage.txfr.TargetInfo;

public class FileSetURLUploadInfoImpl implements FileSetURLUploadInfo
{
  private URN m_urn;
  private Map<String, FileEntryURLUploadInfo> m_urlMap;
  private TargetInfoImpl m_destTgtInfo;
  private JobVariable[] m_jobVars;
  
  public FileSetURLUploadInfoImpl(URN entityUrn, Map<String, FileEntryURLUploadInfo> urlMap,
      String destOMSHostTarget, String destOMSHostCredGUID, JobVariable[] jobVars)
  {
    m_urn = entityUrn;
    m_urlMap = urlMap;
    // Only a destination is built; the source of each entry is its URL.
    m_destTgtInfo = new TargetInfoImpl(destOMSHostTarget, destOMSHostCredGUID);
    m_jobVars = jobVars;
  }
 
  public FileEntryURLUploadInfo getFileEntryURLUploadInfo(String path)
  {
    FileEntryURLUploadInfo feUrlInfo = null;
    if (m_urlMap != null) {
      feUrlInfo = m_urlMap.get(path);
    }
    return feUrlInfo;
  }
  
  public TargetInfo getDestTarget()
  {
    return m_destTgtInfo;
  }
  
  public JobVariable[] getJobVariables() {
	  return m_jobVars;
  }

  /**
   * A null map gives a null list and an empty map an empty one, matching the stream set.
   */
  public List<String> getUploadFileEntryPaths()
  {
    ArrayList pathList = null;
    
    if (m_urlMap != null) {
      pathList = new ArrayList<String>();
      for (FileEntryURLUploadInfo feUrlInfo : m_urlMap.values()) {
        pathList.add(feUrlInfo.getFileEntryPath());
      }
    }
    
    return pathList;
  }
  
  /**
   * Turns each entry's URL into a string with toString. There is no null check on the map here, so
   * a null map, or an entry whose URL is null, throws NullPointerException.
   */
  public List<String> getSrcFileURLs() {
	  Collection<FileEntryURLUploadInfo> feInfoList = m_urlMap.values();
	  ArrayList<String> filePathList = new ArrayList<String>();
	  String urlStr;
	  for(FileEntryURLUploadInfo feInfo : feInfoList) {
		  URL url = feInfo.getFileURL();
		  urlStr = url.toString();
		  filePathList.add(urlStr);
	  }

	  return filePathList;
  }

  public URN getURN()
  {
    return m_urn;
  }
}
