/*
 * Holds the state of one workload subset being defined: name, description, overlap flag and a
 * capture window given by snapshot selections. Snapshot strings picked from the capture list are
 * parsed with the client locale's long-date, medium-time pattern, clamped to the original
 * workload's start and end, and turned into second offsets from the original start. They are also
 * mapped back to numeric snapshot IDs through the labels of the capture snapshot list.
 * subsetProperties must be set before any time or snapshot method runs, since each reads the
 * original workload bounds or the snapshot list from it.
 */
package oracle.sysman.db.dbreplay.ui;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;

import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class SubsetOverviewModel
{
  
  private DbreplayWorkloadSubset subsetProperties;
  private UIGraph m_ashChartGraph;
  private oracle.jbo.domain.Number m_subsetId;  
  private String  m_subsetName;
  private String  m_subsetDesc;
  private java.sql.Timestamp      m_subsetStartTime;
  private java.sql.Timestamp      m_subsetEndTime;
  /**
   * Offsets in whole seconds from the original workload start; set to 0 when the time setter
   * receives null.
   */
  private Long    m_subsetStartTimeInSecs;
  private Long    m_subsetEndTimeInSecs;
  private Integer subsetBeginSnapshot;
  private Integer subsetEndSnapshot;
  private String startSnapshot;
  private String endSnapshot;
  private String m_timeMode;
  private boolean m_overlap;

  public SubsetOverviewModel()
  {
     setTimeMode("0");
  }
  
  /**
   * Finds the capture snapshot whose value equals the given string and takes its ID from the
   * label: the text before the first ':' with every non-digit removed, so a label such as "Snap
   * 57: ..." gives 57. Returns null when nothing matches; a matching label needs a ':' and at
   * least one digit before it, or substring or parseInt throws.
   */
  private Integer getSubsetSnapshotBySelection(String strTime)
  {
    Integer snapshotId = null;

    List<SelectItem> captureSS = subsetProperties.getCaptureSnapshots();

    for (int i = 0; i < captureSS.size(); i++)
    {
      SelectItem si = captureSS.get(i);
      if (strTime.equals(si.getValue()))
      {

        String snapshotInfo = si.getLabel();
        int index = snapshotInfo.indexOf(':');
        String strID = snapshotInfo.substring(0, index).replaceAll("[^\\d]", "");

        snapshotId =  Integer.parseInt(strID);
      
        break;
      }
    }
    return snapshotId;
  }

  public List<DbreplaySubsetModel> getSubsets()
  {
    List<DbreplaySubsetModel> subsets = new ArrayList<DbreplaySubsetModel>();
    // Returns the list held by the subset properties as it is.
    subsets = getSubsetProperties().getWkldSubset();
    
    return subsets;
    
  }
  
  public void  processSnapshotStartTime(String sSnapshot) {

    // The string must follow the getDateFormat pattern, since it is both parsed to a time and
    // matched against the snapshot values.
    Timestamp subsetStartTime = new Timestamp(DbreplayUiUtil.getDate(sSnapshot, this.getDateFormat()).getTime());

    // Stores the raw string, then the clamped time and its offset, then the snapshot ID; a failed
    // lookup leaves the ID null.
    setStartSnapshot(sSnapshot);
    setSubsetStartTime(subsetStartTime);
    setSubsetBeginSnapshot(getSubsetSnapshotBySelection(sSnapshot)); 
  }
  
  public void processSnapshotEndTime(String eSnapshot)
  {

    // Same steps as the start case, with clamping to the original end.
    Timestamp subsetEndTime = new Timestamp (DbreplayUiUtil.getDate(eSnapshot, this.getDateFormat()).getTime());
    setEndSnapshot(eSnapshot);        
    setSubsetEndTime(subsetEndTime); 
    setSubsetEndSnapshot(getSubsetSnapshotBySelection(eSnapshot));
  }

  public void setSubsetStartTime(Timestamp subsetStartTime)
  {
    // Stays 0 when the argument is null, and the stored time is then left as it was.
    long startTimeInSecs = 0;
    if (subsetStartTime != null)
    {
      // Clamps to the original start and measures from it, dropping milliseconds: an original
      // start of 10:00:00 and a chosen 10:05:30 give 330 seconds, while a chosen 09:50 is raised
      // to 10:00:00 and gives 0.
      m_subsetStartTime = subsetStartTime.compareTo(subsetProperties.getOrigWkldStartTime())<0  ? subsetProperties.getOrigWkldStartTime(): subsetStartTime;
      startTimeInSecs = (m_subsetStartTime.getTime() - subsetProperties.getOrigWkldStartTime().getTime())/1000;
    }
    setSubsetStartTimeInSecs(startTimeInSecs);
  }

  public java.sql.Timestamp getSubsetStartTime()
  {
    return m_subsetStartTime;
  }

  public void setSubsetEndTime(Timestamp subsetEndTime)
  {
    long endTimeInSecs = 0;
    if (subsetEndTime != null)
    {
      // Clamps to the original end but still measures from the original start, so for a workload
      // running 10:00 to 11:00 a chosen 11:20 becomes 11:00 and gives 3600 seconds.
      m_subsetEndTime =  subsetEndTime.compareTo(subsetProperties.getOrigWkldEndTime())>0 ? subsetProperties.getOrigWkldEndTime(): subsetEndTime;
      endTimeInSecs   = (m_subsetEndTime.getTime() - subsetProperties.getOrigWkldStartTime().getTime() )/1000;
    }
    setSubsetEndTimeInSecs(endTimeInSecs);
  }

  public java.sql.Timestamp getSubsetEndTime()
  {
    return m_subsetEndTime;
  }

  public void setTimeMode(String mode)
  {
    m_timeMode = mode;
    // Mode "1" drops both snapshot IDs so none from an earlier selection remain; the constructor
    // starts in mode "0", and mode must not be null.
    if (mode.equals("1")) {
      setSubsetBeginSnapshot (null);
      setSubsetEndSnapshot (null);      
    }
  }

  public String getTimeMode()
  {
    return m_timeMode;
  }

  public void setSubsetProperties(DbreplayWorkloadSubset subsetProperties)
  {
    this.subsetProperties =subsetProperties;
  }

  public DbreplayWorkloadSubset getSubsetProperties()
  {
    return this.subsetProperties;
  }

  public void setAshChartGraph(UIGraph m_ashChartGraph)
  {
    this.m_ashChartGraph = m_ashChartGraph;
  }

 
 
  public void setSubsetName(String m_subsetName)
  {
    this.m_subsetName = m_subsetName;
  }

  public String getSubsetName()
  {
    return m_subsetName;
  }

  public void setSubsetDesc(String m_subsetDesc)
  {
    this.m_subsetDesc = m_subsetDesc;
  }

  public String getSubsetDesc()
  {
    return m_subsetDesc;
  }

  public void setSubsetOverlap(boolean overlap)
  {
    m_overlap = overlap;
  }

  public boolean isSubsetOverlap()
  {
    return m_overlap;
  }
  
  public void setSubsetStartTimeInSecs(Long m_subsetStartTimeInSecs)
  {
    this.m_subsetStartTimeInSecs = m_subsetStartTimeInSecs;
  }

  public Long getSubsetStartTimeInSecs()
  {
    return m_subsetStartTimeInSecs;
  }

  public void setSubsetEndTimeInSecs(Long subsetEndTimeInSecs)
  {
    m_subsetEndTimeInSecs = subsetEndTimeInSecs;
  }

  public Long getSubsetEndTimeInSecs()
  {
    return m_subsetEndTimeInSecs;
  }

  public void setSubsetId(oracle.jbo.domain.Number m_subsetId)
  {
    this.m_subsetId = m_subsetId;
  }

  public oracle.jbo.domain.Number getSubsetId()
  {
    return m_subsetId;
  }

  public void setSubsetBeginSnapshot(Integer subsetBeginSnapshot)
  {
    this.subsetBeginSnapshot = subsetBeginSnapshot;
  }

  public Integer getSubseBeginSnapshot()
  {
    return subsetBeginSnapshot;
  }

  public void setSubsetEndSnapshot(Integer subsetEndSnapshot)
  {
    this.subsetEndSnapshot = subsetEndSnapshot;
  }

  public Integer getSubsetEndSnapshot()
  {
    return subsetEndSnapshot;
  }
  private String getDateFormat()
  {
    String pattern;
    // Builds the client locale's long-date, medium-time pattern; the cast requires that locale's
    // DateFormat to be a SimpleDateFormat.
    DateFormat dateTimeInstance = DateFormat.getDateTimeInstance(DateFormat.LONG,  DateFormat.MEDIUM, NLSUtil.getClientLocale());
    
    pattern = ((SimpleDateFormat) dateTimeInstance).toPattern();
  
    return pattern;
   }
  public void setStartSnapshot(String startSnapshot)
  {
    this.startSnapshot = startSnapshot;
  }

  public String getStartSnapshot()
  {
    return startSnapshot;
  }

  public void setEndSnapshot(String endSnapshot)
  {
    this.endSnapshot = endSnapshot;
  }

  public String getEndSnapshot()
  {
    return endSnapshot;
  }
}
