/*
 * Groups the stream-based upload entries for one entity under its URN, keyed by path. Unlike the
 * location and URL sets, it carries no host targets or job variables. A null map is tolerated:
 * lookups then give null.
 */
package oracle.sysman.swlib.impl.storage.txfr;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.storage.txfr.FileEntryStreamUploadInfo;
import oracle.sysman.emSDK.swlib.storage.txfr.FileSetStreamUploadInfo;

public class FileSetStreamUploadInfoImpl implements FileSetStreamUploadInfo
{
  private URN m_urn;
  private Map<String, FileEntryStreamUploadInfo> m_streamMap;
  
  public FileSetStreamUploadInfoImpl(URN entityUrn, Map<String, FileEntryStreamUploadInfo> streamMap)
  {
    m_urn = entityUrn;
    m_streamMap = streamMap;
  }
 
  /**
   * Both a null map and a path with no entry give null, so callers cannot tell the two apart from
   * the result.
   */
  public FileEntryStreamUploadInfo getFileEntryStreamUploadInfo(String path)
  {
    FileEntryStreamUploadInfo feStreamInfo = null;
    if (m_streamMap != null) {
      feStreamInfo = m_streamMap.get(path);
    }
    return feStreamInfo;
  }

  /**
   * With a null map the result is null rather than an empty list, while an empty map yields an
   * empty list, so callers must check for null.
   */
  public List<String> getUploadFileEntryPaths()
  {
    ArrayList pathList = null;
    
    if (m_streamMap != null) {
      pathList = new ArrayList<String>();
      for (FileEntryStreamUploadInfo feStreamInfo : m_streamMap.values()) {
        pathList.add(feStreamInfo.getFileEntryPath());
      }
    }
    
    return pathList;
  }

  public URN getURN()
  {
    return m_urn;
  }

}
