package oracle.sysman.core.servicesDashboard.regions.data;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import oracle.sysman.core.servicesDashboard.regions.util.ServiceDashboardUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.view.graph.StackedCigar;
import oracle.sysman.eml.slm.util.SlmUtil;

/**
 * Class represents SLA Object
 * 
 *
 */
public class SlaData
{

  private String targetGuid = null;
  private int slaId = 0;
  private String name = null;
  private int version = 0;

  private int SloId = -1;
  private String sloType = null;
  private String sloAvailFn = null;
  /**
   * Threshold setters take int, so warning and critical thresholds only hold whole numbers even
   * though they are stored as double.
   */
  private double svcLevel = 0.0f;
  private double warningTh = 0.0f;
  private double criticalTh = 0.0f;

  private String periodName;
  private int status;
  private int trackingStatus;
  private double upNumDays;
  private double activeNumDays;
  private double overallActiveNumDays;
  private double downTime;
  private double remainingTime;
  private double totalTime;
  private String downTimeDisplay;
  private String remainingTimeDisplay;
  private String totalTimeDisplay;
  

  private String periodFreq;
  private int periodInterval;

  private List<SlaData> sloData;
  private List<MetricData> sliMetricData;

  private List<SlaHistoryData> slaHistData;
  /**
   * Holds only five day labels while sloHistory holds seven slots; both can be replaced through
   * their setters.
   */
  String[] headers = { "Sun", "Mon", "Tue", "Wed", "Thu" };
  /**
   * -1 in every slot marks a period with no history value.
   */
  int[] sloHistory = { -1, -1, -1, -1, -1, -1, -1 };

  private List<Last7PeriodsData> histData;
  private List<Last7PeriodsData> histDataDisplay;
  private List<AvailSliData> availSliList;
  private List<PerfSliData> perfSliList;
  private List<Integer> svcLevelHistList;
  private List<List> availSliTabularList;
  private StackedCigar cigar;

  /**
   * Sets the targetGuid of the Service object to which this
   * SLA object belongs
   * 
   * @param targetGuid
   */

  public void setTargetGuid(String targetGuid)
  {
    this.targetGuid = targetGuid;
  }


  /**
   * Sets the Sla Id of the Sla belonging to the service
   * 
   * @param slaId
   */

  public void setSlaId(int slaId)
  {
    this.slaId = slaId;
  }

  /**
   * Sets the status of the SLA
   * 
   * @param status
   */
  public void setStatus(int status)
  {
    this.status = status;
  }
  public void setTrackingStatus(int trackingStatus)
  {
    this.trackingStatus = trackingStatus;
  }


  /**
   * Sets the sloData for the SLA
   * 
   * @param sloData
   */
  public void setSloData(List<SlaData> sloData)
  {
    this.sloData = sloData;
  }

  /**
   * Sets the version of the Sla
   * 
   * @param version
   */

  public void setVersion(int version)
  {
    this.version = version;
  }

  /**
   * Returns the target guid
   * 
   * @return
   */
  public String getTargetGuid()
  {
    return targetGuid;
  }

  /**
   * Returns the Sla Id
   * 
   * @return
   */
  public int getSlaId()
  {
    return slaId;
  }

  /**
   * Returns the version of the Sla
   * 
   * @return
   */
  public int getVersion()
  {
    return version;
  }

  /**
   * Gets the sloData for this SLA
   * 
   * @return
   */
  public List<SlaData> getSloData()
  {
    return sloData;
  }

  /**
   * Sets the SloId for this SLO
   * 
   * @param SloId
   */
  public void setSloId(int SloId)
  {
    this.SloId = SloId;
  }

  /**
   * Sets the SloType for this SLA
   * 
   * @param sloType
   */
  public void setSloType(String sloType)
  {
    this.sloType = sloType;
  }

  /**
   * Sets the AvailFn for this SLO
   * 
   * @param sloAvailFn
   */
  public void setSloAvailFn(String sloAvailFn)
  {
    this.sloAvailFn = sloAvailFn;
  }

  /**
   * Sets the WarningTh for this SLO
   * 
   * @param warningTh
   */

  public void setWarningTh(int warningTh)
  {
    this.warningTh = warningTh;
  }

  /**
   * Sets the CriticalTh for this SLO
   * 
   * @param criticalTh
   */

  public void setCriticalTh(int criticalTh)
  {
    this.criticalTh = criticalTh;
  }

  /**
   * Sets the name of this SLO
   * 
   * @param name
   */
  public void setName(String name)
  {
    this.name = name;
  }

  /**
   * Gets the name of this SLO
   * 
   * @return String
   */
  public String getName()
  {
    return name;
  }

  /**
   * Gets the SloId of this SLO
   * 
   * @return
   */
  public int getSloId()
  {
    return SloId;
  }

  public int getStatus()
  {
    return status;
  }

  /**
   * Sets the serviceLevel for this SLO
   * 
   * @param svcLevel
   */

  public void setSvcLevel(double svcLevel)
  {
    this.svcLevel = svcLevel;
  }

  /**
   * Gets the serviceLevel for this SLO
   * 
   * @return
   */
  public double getSvcLevel()
  {
    return svcLevel;

  }

  /**
   * Gets the Warning Threshold for this SLO
   * 
   * @return
   */
  public double getWarningTh()
  {
    return warningTh;
  }

  /**
   * Gets the Critical Threshold for this SLO
   * 
   * @return
   */
  public double getCriticalTh()
  {
    return criticalTh;
  }

  public void setSliMetricData(List<MetricData> sliMetricData)
  {
    this.sliMetricData = sliMetricData;
  }

  public List<MetricData> getSliMetricData()
  {
    return sliMetricData;
  }

  /**
   * Sets the upNumDays
   * 
   * @param upNumDays
   */
  public void setUpNumDays(double upNumDays)
  {
    this.upNumDays = upNumDays;
  }

  public void setActiveNumDays(double activeNumDays)
  {
    this.activeNumDays = activeNumDays;
  }

  public void setOverallActiveNumDays(double overallActiveNumDays)
  {
    this.overallActiveNumDays = overallActiveNumDays;
  }

  public double getDownTime()
  {
    return downTime;
  }

  public double getRemainingTime()
  {
    return remainingTime;
  }

  public double getTotalTime()
  {
    return totalTime;
  }

  public double getUpNumDays()
  {
    return upNumDays;
  }

  public double getActiveNumDays()
  {
    return activeNumDays;
  }

  public double getOverallActiveNumDays()
  {
    return overallActiveNumDays;
  }

  public void setDownTime(double downTime)
  {
    this.downTime = downTime;
  }

  public void setRemainingTime(double remainingTime)
  {
    this.remainingTime = remainingTime;
  }

  public void setTotalTime(double totalTime)
  {
    this.totalTime = totalTime;
  }

  public String getDownTimeDisplay()
  {
    // Recomputed on every call from downTime and the current context locale; the field is only a
    // cache of the last result.
    downTimeDisplay = SlmUtil.formatTimeLength(EMExecutionContext.getExecutionContext()
        .getLocale(), downTime);
    return downTimeDisplay;
  }

  public String getRemainingTimeDisplay()
  {
    remainingTimeDisplay = SlmUtil.formatTimeLength(EMExecutionContext.getExecutionContext()
        .getLocale(), remainingTime);
    return remainingTimeDisplay;
  }

  public String getTotalTimeDisplay()
  {
    totalTimeDisplay = SlmUtil.formatTimeLength(EMExecutionContext.getExecutionContext()
        .getLocale(), totalTime);
    return totalTimeDisplay;
  }

  /**
   * Builds rows of label, label and value for a chart: one column with a consumed and a remaining
   * row, consumed first.
   */
  public List getViolationsTabularData()
  {
    List list = new ArrayList();
    String[] colLabels =  { "Violations" };
    String[] rowLabels =  { "Consumed", "Remaining" };
    // The values are primitives boxed here, so they are never null and the zero check never
    // applies.
    double[][] values  =  { { ServiceDashboardUtil.checkNullReturnZero(Double.valueOf(downTime)) }, { ServiceDashboardUtil.checkNullReturnZero(Double.valueOf(remainingTime)) } };


    for (int c = 0; c < colLabels.length; c++)
    {
      for (int r = 0; r < rowLabels.length; r++)
      {
        list.add(new Object[] { colLabels[c], rowLabels[r], new Double(values[r][c]) });
      }
      }
    return(list);
    }

  /**
   * Sets the historical data of the SLA
   * 
   * @param slaHistData
   */
  public void setSlaHistData(List<SlaHistoryData> slaHistData)
  {
    this.slaHistData = slaHistData;
  }

  /**
   * Gets the historical data of this SLA
   * 
   * @return
   */
  public List<SlaHistoryData> getSlaHistData()
  {
    return slaHistData;
  }

  /**
   * Sets the periodName for this SLA
   * 
   * @param periodName
   */
  public void setPeriodName(String periodName)
  {
    this.periodName = periodName;
  }

  /**
   * Gets the periodName of this SLA
   * 
   * @return
   */
  public String getPeriodName()
  {
    return periodName;
  }

  /**
   * Sets the Headers for this SLA
   * 
   * @param headers
   */
  public void setHeaders(String[] headers)
  {
    this.headers = headers;
  }

  /**
   * Gets the Headers of this SLA
   * 
   * @return
   */
  public String[] getHeaders()
  {
    return headers;

  }

  /**
   * Sets the Historical data
   * 
   * @param histData
   */
  public void setHistData(List<Last7PeriodsData> histData)
  {
    this.histData = histData;
  }

  /**
   * Gets the last 7-Period data
   * 
   * @return
   */
  public List<Last7PeriodsData> getHistData()
  {
    return histData;
  }

  public List<Last7PeriodsData> getHistDataDisplay()
  {
    return histDataDisplay;
  }

  /**
   * Sets the availSliList
   * 
   * @param availSliList
   */
  public void setAvailSliList(List<AvailSliData> availSliList)
  {
    this.availSliList = availSliList;

  }

  /**
   * Gets the availSliList
   * 
   * @return
   */
  public List<AvailSliData> getAvailSliList()
  {
    return availSliList;
  }

  /**
   * Adds up time spent in each state across availSliList and returns each as a whole percentage of
   * the total. availSliList must be set; a null list fails here.
   */
  public List getSliTabularData()
  {
    Calendar calendar = Calendar.getInstance();
    long sysDate = calendar.getTimeInMillis();
    List list = new ArrayList();
    String[] colLabels =  { "Target Status" };
    String[] rowLabels =  { "Status:Up for ", "Status:Down for ", "Status:Unknown for " };
 

    int size = availSliList.size();

    long upDays = 0;
    long downDays = 0;
    long unknownDays = 0;
    // if the endTime of the last sli is null, that implies
    // that the target is (un)available from startTime till now

    for (int i = 0; i < size; i++)
    {
      // Status 1 counts as up, 0 as down, and any other value as unknown.
      if (availSliList.get(i).getStatus() == 1)
      {
        // A missing end time means the state still holds, so it is measured up to the current
        // time.
        if (availSliList.get(i).getEndTime() == null)
        {
          upDays += (sysDate - availSliList.get(i).getStartTime().getTime());
        }
        else
        {
          upDays += (availSliList.get(i).getEndTime().getTime() -
              availSliList.get(i).getStartTime().getTime());
        }
      }

      else if (availSliList.get(i).getStatus() == 0)
      {
        if (availSliList.get(i).getEndTime() == null)
        {
          downDays += (sysDate - availSliList.get(i).getStartTime().getTime());
        }
        else
        {
          downDays += (availSliList.get(i).getEndTime().getTime() -
              availSliList.get(i).getStartTime().getTime());
        }
      }
      else
       {
        if (availSliList.get(i).getEndTime() == null)
        {
          unknownDays += (sysDate - availSliList.get(i).getStartTime().getTime());
        }
        else
        {
          unknownDays += (availSliList.get(i).getEndTime().getTime() -
              availSliList.get(i).getStartTime().getTime());
        }
      }
    }
    long totalDays = upDays + downDays + unknownDays;
    // With no elapsed time all three stay 0, avoiding a division by zero.
    if (totalDays !=0)
    {
     // Integer division truncates, so the three percentages may add up to less than 100, e.g. 1, 1
     // and 1 hours give 33, 33 and 33.
     upDays = upDays*100/totalDays;
     downDays = downDays*100/totalDays;
     unknownDays = unknownDays*100/totalDays;
    }
    double[][] values  =  { { upDays }, { downDays }, { unknownDays } };

    for (int c = 0; c < colLabels.length; c++)
    {
      for (int r = 0; r < rowLabels.length; r++)
      {
        list.add(new Object[] { colLabels[c], rowLabels[r], new Double(values[r][c]) });
      }
    }
    return(list);
  }

  public void setPeriodFreq(String periodFreq)
  {
    this.periodFreq = periodFreq;
  }

  public String getPeriodFreq()
  {
    return periodFreq;

  }

  public void setHistDataDisplay(List<Last7PeriodsData> histDataDisplay)
  {
    this.histDataDisplay = histDataDisplay;

  }

  public void setPerfSliList(List<PerfSliData> perfSliList)
  {
    this.perfSliList = perfSliList;
  }

  public List<PerfSliData> getPerfSliList()
  {
    return perfSliList;
  }

  public void setSloHistory(int[] sloHistory)
  {
    this.sloHistory = sloHistory;
  }

  public int[] getSloHistory()
  {
    return sloHistory;
  }

  public void setSvcLevelHistList(List<Integer> svcLevelHistList)
  {
    this.svcLevelHistList = svcLevelHistList;
  }

  public List<Integer> getSvcLevelHistList()
  {
    return svcLevelHistList;
  }

  public void setAvailSliTabularList(List<List> availSliTabularList)
  {
    this.availSliTabularList = availSliTabularList;
  }

  public List<List> getAvailSliTabularList()
  {
    return availSliTabularList;
  }

  /**
   * Sets the period-interval of the Sla
   * 
   * @param periodInterval
   */

  public void setPeriodInterval(int periodInterval)
  {
    this.periodInterval = periodInterval;
  }

  /**
   * Gets the periodInterval of the Sla
   * 
   * @return
   */
  public int getPeriodInterval()
  {
    return periodInterval;
  }

  public String getSloType()
  {
    return sloType;
  }


  public void setCigar(StackedCigar cigar)
  {
    this.cigar = cigar;
  }


  public StackedCigar getCigar()
  {
    return cigar;
  }  
}
