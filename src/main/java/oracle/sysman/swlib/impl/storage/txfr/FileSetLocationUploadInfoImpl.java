/*
 * Groups the location-based upload entries for one entity, identified by its URN, with the source
 * and destination hosts and the job variables. Entries sit in a map keyed by path and are looked
 * up by that key. The two list methods walk the map's values to collect entry paths or source file
 * paths. Each host name and credential GUID pair is wrapped once into a TargetInfoImpl at
 * construction.
 */
package oracle.sysman.swlib.impl.storage.txfr;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.storage.txfr.FileEntryLocationUploadInfo;
import oracle.sysman.emSDK.swlib.storage.txfr.FileSetLocationUploadInfo;
import oracle.sysman.emSDK.swlib.storage.txfr.TargetInfo;

public class FileSetLocationUploadInfoImpl implements FileSetLocationUploadInfo
{
  private URN m_entityUrn;
  /**
   * The key is the string that getFileEntryLocationUploadInfo looks up; the lists below use each
   * value's own getters, not these keys.
   */
  private Map<String, FileEntryLocationUploadInfo> m_pathToFEInfoMap;
  private TargetInfoImpl m_srcTgtInfo;
  private TargetInfoImpl m_destTgtInfo;
  private JobVariable[] m_jobVars;
  
  /**
   * The map and job variable array are kept by reference, so changes the caller later makes to
   * them show through this object.
   */
  public FileSetLocationUploadInfoImpl(URN entityUrn, Map<String, FileEntryLocationUploadInfo> pathMap,
      String srcHostTarget, String srcHostCredGUID, String destOMSHostTarget, String destOMSHostCredGUID,
      JobVariable[] jobVars)
  {
    m_entityUrn = entityUrn;
    m_pathToFEInfoMap = pathMap;
    m_srcTgtInfo = new TargetInfoImpl(srcHostTarget, srcHostCredGUID);
    m_destTgtInfo = new TargetInfoImpl(destOMSHostTarget, destOMSHostCredGUID);
    m_jobVars = jobVars;
  }
  
  /**
   * Gives null when the path is not a key in the map.
   */
  public FileEntryLocationUploadInfo getFileEntryLocationUploadInfo(String path)
  {
    return m_pathToFEInfoMap.get(path);
  }

  public TargetInfo getTarget() {
	  return null;
  }

  public TargetInfo getSrcTarget()
  {
    return m_srcTgtInfo;
  }
  
  public TargetInfo getDestTarget()
  {
    return m_destTgtInfo;
  }

  public JobVariable[] getJobVariables() {
	  return m_jobVars;
  }
  
  public Parameter[] getParameters()
  {
    return null;
  }
  
  /**
   * The order follows the map's value iteration, and a null map throws NullPointerException here
   * because, unlike the stream and URL sets, there is no null check.
   */
  public List<String> getUploadFileEntryPaths()
  {
    Collection<FileEntryLocationUploadInfo> feInfoList = m_pathToFEInfoMap.values();
    ArrayList<String> fePathList = new ArrayList<String>();
    for (FileEntryLocationUploadInfo feInfo : feInfoList) {
      fePathList.add(feInfo.getFileEntryPath());
    }
    return fePathList;
  }

  /**
   * Collects getFilePath of each entry, the source-side path rather than the entry path, in the
   * map's value order.
   */
  public List<String> getSrcFilePaths() {
	  Collection<FileEntryLocationUploadInfo> feInfoList = m_pathToFEInfoMap.values();
	  ArrayList<String> filePathList = new ArrayList<String>();
	  for(FileEntryLocationUploadInfo feInfo : feInfoList) {
		  filePathList.add(feInfo.getFilePath());
	  }

	  return filePathList;
  }

  public URN getURN()
  {
    return m_entityUrn;
  }

}
