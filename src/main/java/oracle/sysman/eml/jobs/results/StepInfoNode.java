/*
 * Holds one node of a job execution's step tree (ids, type, status, times, targets, parent and
 * children) and turns it into display values: times, durations, type and status text, target
 * summaries, and a status weight used for statistics. Nodes sort by start time. The cigar chart is
 * built lazily by getCigar from cigarStartBound, cigarEndBound and cigarChartWidth, so these must
 * be set before the first call. After that the chart is cached, and later changes do not rebuild
 * it. nlsedStepType and targetsList are cached on first use in the same way.
 */
package oracle.sysman.eml.jobs.results;

import java.sql.Date;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.util.jdk.DateTimeDuration;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.graph.StackedCigar;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emdrep.jobs.results.IncidentInfo;
import oracle.sysman.eml.jobs.JobUtil;
import oracle.sysman.resources.eml.jobs.JobsResource;

public class StepInfoNode implements Comparable, Cloneable
{
  String m_executionId;
  String m_jobId;
  String m_stopErrorId;
  long m_stepId;
  String m_stepName;
  int m_stepType;
  int m_stepStatus;
  int m_statusDetail;
  int m_iteration;
  /**
   * Maps a target key to its display name. getTargetsAsList expects each key to have the form
   * name$$$type.
   */
  Map m_targets;
  Timestamp m_startTime;
  Timestamp m_endTime;
  long m_elapsedTime;
  long m_parentStepId;
  private String m_timeZone; // timezone to use for step's time formatting
  /**
   * Raw list of child nodes. The constructor starts it empty and setChildNodes replaces it.
   */
  ArrayList m_childNodes;
  StepInfoNode m_parent;
  public static final int MAX_TOOLTIP_CHARS = 80;
  public static final int DEFAULT_CIGAR_HEIGHT = 16;
  private String m_singleStepJobOutput;
  private String m_singleStepJobError;
  private String m_stepNlsId;
  private String m_stepNlsDefault;
  private boolean m_stepOutputTruncted;
  private boolean m_stepErrorTruncted;
  /**
   * Starts true, so a node counts as an original execution until setIsOriginalExec clears it.
   */
  private boolean m_isOriginalExec = true;
  private List<IncidentInfo> m_incidentList = null;
  private String m_jobType;
  private String m_logReportUrl;
  /**
   * Cache built on the first getTargetsAsList call. Later changes to m_targets do not reach it.
   */
  private List<JobTarget> targetsList;

  /**
   * Cache filled by the first getNlsedStepType call, in whatever locale that call used.
   */
  private String nlsedStepType;
  private String nlsedStepName;
  private String iterateParam;
  private String iterateParamFilter;
  private String m_stepJobType;
  private String m_originStepName;

  /**
   * Cached chart. Null until getCigar first runs.
   */
  private StackedCigar cigar;
  private LinkedList<StepInfoNode> m_planChildNodesList;

  /**
   * Time span the cigar chart covers. Both bounds must be set before the first getCigar call, or
   * the chart comes out empty.
   */
  private Timestamp cigarStartBound;
  private Timestamp cigarEndBound;
  /**
   * Chart width in pixels, used both for the chart itself and for scaling its segments.
   */
  private int cigarChartWidth = 300;

  public String getLogReportUrl()
  {
    return m_logReportUrl;
  }

  public void setLogReportUrl(String reportUrl)
  {
    m_logReportUrl = reportUrl;
  }

  /**
   * Orders by start time, with nodes that have no start time placed after those that have one. A
   * null argument is treated like a node with no start time, and two missing times compare equal.
   * For example, this node at 10:00 against a node with no time gives -1. An argument that is not
   * a StepInfoNode throws ClassCastException.
   */
  public int compareTo(Object node)
  {
    int i = 0;

    if(node == null)
    {
      if(m_startTime == null)
      {
        i = 0;
      }
      else
      {
        i = -1;
      }
    }
    else
    {
      if(((StepInfoNode)node).getStartTime() == null)
      {
        if(m_startTime == null)
        {
          i = 0;
        }
        else
        {
          i = -1;
        }
      }
      else
      {
        if(m_startTime == null)
        {
          i = 1;
        }
        else
        {
          i = m_startTime.compareTo(((StepInfoNode)node).getStartTime());
        }
      }
    }
    return i;
  }

  /**
   * Object.clone makes a shallow copy, so the copy shares m_childNodes, m_targets, the parent and
   * any cached cigar or target list with the original.
   */
  public Object clone() throws CloneNotSupportedException
  {
    return super.clone();
  }

  public String toString()
  {
    // Concatenating m_childNodes calls each child's toString, so the result prints the whole
    // subtree below this node.
    String stepInfoNode = "{ step name :" + m_stepName + ", step type : " + m_stepType + ", start time : " + m_startTime 
                          + ", m_parentStepId : " + m_parentStepId + ", children { " +  m_childNodes + "}} \n";         
    return stepInfoNode;
  }

  public void setIsOriginalExec(boolean isOriginalExec)
  {
    m_isOriginalExec = isOriginalExec;
  }
  
  public boolean getIsOriginalExec()
  {
    return m_isOriginalExec;
  }

  public String getStepNlsId()
  {
    return m_stepNlsId;
  }

  public void setStepNlsId(String nlsid)
  {
    m_stepNlsId = nlsid;
  }

  public String getStepNlsDefault()
  {
    return m_stepNlsDefault;
  }

  public void setStepNlsDefault(String stepDefault)
  {
    m_stepNlsDefault = stepDefault;
  }

  public String getJobType()
  {
    return m_jobType;
  }

  public void setJobType(String jobType)
  {
    m_jobType = jobType;
  }

  public String getSingleStepJobOutput()
  {
    return m_singleStepJobOutput;
  }
  
  public void setSingleStepJobOutput(String output)
  {
    m_singleStepJobOutput = output;
  }
  
  public String getSingleStepJobError()
  {
    return m_singleStepJobError;
  }
  
  public void setSingleStepJobError(String error)
  {
    m_singleStepJobError = error;
  }
  
  public Map getTargets()
  {
    return m_targets;
  }
  
  public String getStepName()
  {
    return m_stepName;
  }
  
  public int getStepType()
  {
    return m_stepType;
  }

  /** 
   * Check if the node is a terminal step (step types 1, 14, 15 and 16).
   * This check is to avoid rendering of cigars & searches on nodes
   * other than terminal steps
   */
  public boolean isaStep()
  {
    return (m_stepType == 1 || m_stepType == 14 ||
            m_stepType == 15 || m_stepType == 16);
  }

  public long getStepId()
  {
    return m_stepId;
  }
  
  public int getStepStatus()
  {
    return m_stepStatus;
  }
  
  public int getStatusDetail()
  {
    return m_statusDetail;
  }
  
  public Timestamp getStartTime()
  {
    return m_startTime;
  }
  
  public String getNlsedStartTime()
  {
    return getNlsedStartTime(AdfUtil.getClientLocale());
  }
  
  public String getNlsedStartTime(Locale locale)
  {
    // Formatting is delegated to JobUtil with the node's own m_timeZone. The locale only affects
    // presentation.
    return JobUtil.getFormattedReposUTCDate(getStartTime(), getTimeZone(), locale );
  }
  
  public Timestamp getEndTime()
  {
    return m_endTime;
  }
  
  public String getNlsedEndTime()
  {
    return getNlsedEndTime(AdfUtil.getClientLocale());
  }
  
  public String getNlsedEndTime(Locale locale)
  {
    return JobUtil.getFormattedReposUTCDate(getEndTime(), getTimeZone(), locale );
  }
  
  public String getJobId()
  {
    return m_jobId;
  }      

  public void setStepName(String stepName)
  {
    m_stepName = stepName;
  }
  
  public void setStepType(int stepType)
  {
    m_stepType = stepType;
  }
  
  public void setStepId(long stepId)
  {
    m_stepId = stepId;
  }
  
  public void setStepStatus(int stepStatus)
  {
    m_stepStatus = stepStatus;
  }
  
  public void setStatusDetail(int statusDetail)
  {
    m_statusDetail = statusDetail;
  }
  
  public void setStartTime(Timestamp startTime)
  {
    m_startTime = startTime;
  }
  
  public void setEndTime(Timestamp endTime)
  {
    m_endTime = endTime;
  }

  public void setJobId(String jobId)
  {
    m_jobId = jobId;
  }      

  public void setParentStepId(long parentStepId)
  {
    m_parentStepId = parentStepId;
  }
  
  public void setParent(StepInfoNode parent)
  {
    m_parent = parent;
  }

  public void setExecutionId(String eid)
  {
    m_executionId = eid;
  }      

  public void setElapsedTime(long elapsedTime)
  {
    m_elapsedTime = elapsedTime;
  }
  
  public long getParentStepId()
  {
    return m_parentStepId;
  }
  
  public StepInfoNode getParent()
  {
    return m_parent;
  }

  public String getExecutionId()
  {
    return m_executionId;
  } 

  public long getElapsedTime()
  {
    return m_elapsedTime;
  }

  public String getElapsedTimeString()
  {
    return getElapsedTimeString(AdfUtil.getClientLocale());
  }

  /**
   * Returns an empty string whenever the start time is missing, even if an elapsed time was set.
   * Otherwise m_elapsedTime is formatted as a long duration in the given locale.
   */
  public String getElapsedTimeString(Locale locale)
  {
    // Determine the elapsed time string
    String svrTime = "";
    if(getStartTime() != null)
    {
      DateTimeDuration dtd = new DateTimeDuration(getElapsedTime(), locale );
      svrTime = dtd.getLongDuration();
    }
    return svrTime;
  } 

  public ArrayList getChildNodes()
  {
    return m_childNodes;
  }


  public String getTimeZone()
  {
    return m_timeZone;
  }
  
  public void setTimeZone( String tz )
  {
    m_timeZone = tz;
  }

  public void setStepOutputTruncted(boolean val)
  {
    m_stepOutputTruncted = val;
  }

  public boolean isStepOutputTruncted()
  {
    return m_stepOutputTruncted;
  }

  public void setStepErrorTruncted(boolean val)
  {
    m_stepErrorTruncted = val;
  }
  
  public boolean isStepErrorTruncted()
  {
    return m_stepErrorTruncted;
  }


  // Constructor
  public StepInfoNode()
  {
    // Both collections start empty rather than null, so the target helpers can call size() and
    // keySet() directly.
    m_childNodes = new ArrayList();
    m_targets = new HashMap();
  }

  public String getStopErrorId() 
  {
    return m_stopErrorId;
  }

  public void setStopErrorId(String stopErrorId) 
  {
    this.m_stopErrorId = stopErrorId;
  }

  public List<IncidentInfo> getIncidentList()
  {
    return m_incidentList;
  }

  public void setIncidentList(List<IncidentInfo> incidentList)
  {
    m_incidentList = incidentList;
  }

  /**
   * A parent id of -1 marks the root execution. That test comes first, so the root reads EXECUTION
   * whatever its step type. Types 1, 14, 15 and 16 are the same set isaStep accepts.
   */
  String getStepTypeString()
  {  
    if(m_parentStepId == -1)
    {
      return "EXECUTION";
    }      
    else if(m_stepType == 1 || m_stepType == 14 
         || m_stepType == 15 || m_stepType == 16)
    {
      return "STEP";
    }
    else if(m_stepType == 7)
    {
      return "JOB";
    }
    else
    {
      return "UNKNOWN";
    }
  }

  /**
   * Returns the link format string for terminal step types and type 7, and null for every other
   * type. ResourceBundle.getString throws MissingResourceException if a key is absent.
   */
  String getNLSID(ResourceBundle bundle)
  {
    String nlsId = null;
    switch (m_stepType)
    {
      case 1:
        nlsId =  bundle.getString("LINK_JOB_STEP_LINK_FMT");
        break;
      case 14:
        nlsId =  bundle.getString("LINK_JOB_SUBSCRIBE_LINK_FMT");
        break;
      case 15:
        nlsId =  bundle.getString("LINK_JOB_SUSPEND_LINK_FMT");
        break;
      case 16:
        nlsId =  bundle.getString("LINK_JOB_ACTION_REQD_LINK_FMT");
        break;
      case 7:
        nlsId =  bundle.getString("LINK_JOB_TASK_LINK_FMT");
        break;
      default:
        break;
    }
    
    return nlsId;
  }
  
  /**
   * For zero or one target, returns the plain text from getTargetDisplayInfo(). For more, that
   * text is the count, which is inserted into the RESULTS_TARGETS_LOWER_FMT pattern. For example,
   * three targets give "3" formatted into that pattern.
   */
  public String getTargetDisplayInfo(HttpServletRequest request)
  {
    int sz = m_targets.size();
    String targetInfo = getTargetDisplayInfo();
    if( sz == 0 || sz == 1 )
    {
      return targetInfo;
    }
    else
    {
      ResourceBundle bundle = NLSUtil.getBundle(JobsResource.class.getName() , request);
      String targets = bundle.getString("RESULTS_TARGETS_LOWER_FMT");
      return MessageFormat.format( targets, targetInfo );
    }
  }     

  /**
   * Returns an empty string for no targets, the single target's display name for one, and the
   * count as text for more.
   */
  protected String getTargetDisplayInfo()
  {
    int sz = m_targets.size();
    if( sz == 0 )
    {
      return "";
    }
    else if (sz == 1)
    {
      Set keys = m_targets.keySet();
      Iterator itr = keys.iterator();	

      String keyname = null;
      // With exactly one key, the loop ends on that key, which is then used to look up its name.
      while (itr != null && itr.hasNext()) 
      {
         keyname = (String) itr.next();
      }
      return (String) m_targets.get(keyname);
    }
    else      
    {
      return Integer.toString( sz );
    }
  }           

  /**
   * Joins target names with commas in HashMap iteration order, which is not fixed. The length
   * check runs after each append, so the result can go past 80 characters. For example, if one
   * name pushes the text from 70 to 95 characters, "..." is added and the result is 98 long.
   */
  public String getTargetToolTip()
  {
    int count = 0;
    StringBuffer sb = new StringBuffer();

    Set keys = m_targets.keySet();
    Iterator itr = keys.iterator();	

    String keyname = null;

    while (itr != null && itr.hasNext()) 
    {
      keyname = (String) itr.next();
      if (count == 0)
        sb.append((String) m_targets.get(keyname));
      else
        sb.append(",").append((String) m_targets.get(keyname));

      if(sb.length() > MAX_TOOLTIP_CHARS )
      {
        sb.append("...");
        break;
      }
      count ++;
    }
    return sb.toString();
  }

  public String[] getTargetNames()
  {
    int count = 0;
    Set keys = m_targets.keySet();
    Iterator itr = keys.iterator();	

    String keyname = null;
    // The array is sized to the map, so it holds exactly one name per key, in iteration order.
    String[] nameArray = new String[m_targets.size()];
    while (itr != null && itr.hasNext()) 
    {
      keyname = (String) itr.next();
      nameArray[count++] = (String) m_targets.get(keyname);      
    }
    
    return nameArray;
  }
  
  /**
   * Returns null rather than an empty string when there are no targets. Otherwise it joins the
   * names with ", ".
   */
  public String getTargetsStr() {
    String[] targets = this.getTargetNames();
    String targetStr = null;
    for (String str : targets) {
      targetStr = targetStr == null ? str : targetStr + ", " + str;
    }
    return targetStr;
  }
  
  public String getStatusImage()
  {
    Status statusMode = Status.get(m_stepStatus);
    return JobUtil.getStatusImage(statusMode);
  }  

  /**
   * An unknown status code gives an empty string instead of a null description.
   */
  public String getStatusDescription()
  {
    Status statusModel = Status.get( m_stepStatus );
    return (statusModel != null) ? statusModel.getString(AdfUtil.getClientLocale()) : "";
  }

  public String getStatusDescription(Locale clientLocale)
  {
    Status statusModel = Status.get( m_stepStatus );
    return (statusModel != null) ? statusModel.getString(clientLocale) : "";
  }

  /**
   * Statuses weight maps holding 
   * weights for each of the valid step status.
   * <br> Note: Has to be updated if another status key is added.
   */
  private static  Map<Integer, Integer> statusWeightMap = new HashMap<Integer, Integer>(){
    {
      // Weights follow the put order: ABORTED 0, FAILED 1, MISSING_CREDS 2, STOPPED 3,
      // ACTION_REQUIRED 4, EXECUTING 5, SUSPENDED_USER 6, SUSPENDED_AGENT_DOWN 7, SKIPPED 8,
      // SCHEDULED 9, COMPLETED 10, BUCKET_FILTER_ALL 11.
      int initialCount = 0;
      put(Status.ABORTED.getCode(), initialCount++);
      put(Status.FAILED.getCode(), initialCount++);
      put(Status.MISSING_CREDS.getCode(), initialCount++);
      put(Status.STOPPED.getCode(), initialCount++);
      put(Status.ACTION_REQUIRED.getCode(), initialCount++);
      put(Status.EXECUTING.getCode(), initialCount++);
      put(Status.SUSPENDED_USER.getCode(), initialCount++);
      put(Status.SUSPENDED_AGENT_DOWN.getCode(), initialCount++);
      put(Status.SKIPPED.getCode(), initialCount++);
      put(Status.SCHEDULED.getCode(), initialCount++);
      put(Status.COMPLETED.getCode(), initialCount++);
      put(Status.BUCKET_FILTER_ALL.getCode(), initialCount++); //default
    }};

  /**
   * Get the weight of the step status. This is used in statistics calculations.
   * @return  weight value.
   */
  public Integer getStatusWeight() {

    // The int status is boxed to look up its weight. A code not in the map gets the
    // BUCKET_FILTER_ALL weight, 11.
    Integer weight = statusWeightMap.get(getStepStatus());
    if (weight == null)
    {
      // unknown status gets the default weight
      weight = statusWeightMap.get(Status.BUCKET_FILTER_ALL.getCode());
    }
    return weight;
  }

  /**
   * Get the cigar object containing the data used for rendering
   * the cigar chart of the current element.
   * @return  {@code StackedCigar} object.
   */
  public StackedCigar getCigar() {
    // Builds the chart only once. If the bounds are set after this first call, the cached chart is
    // still returned unchanged.
    if(cigar == null)
    {
      if ( cigarEndBound != null && cigarStartBound != null)
      {
        loadCigarData();
      }
      else
      {
        // Without both bounds, the chart has the configured width and default height but no
        // segments.
        cigar = new StackedCigar();
        cigar.setWidthInPixel(cigarChartWidth);
        cigar.setHeight(DEFAULT_CIGAR_HEIGHT);
      }
    }
    return cigar;
  }

  private double normalizeValue( double cigarSegmentLength, double totalCigarLength )
  {
    // Gives the segment's share of the whole span. For example, 250 ms of a 1000 ms span gives
    // 0.25.
    double normalizedValue =  (cigarSegmentLength/totalCigarLength);
    return normalizedValue;
  }

  private void loadCigarData() {

    List<StackedCigar.CigarElement> cigarData = new ArrayList<StackedCigar.CigarElement>();

    //Parent step cigar length
    long totalCigarLength = Math.abs(cigarEndBound.getTime() - cigarStartBound.getTime());
    // Stays at 4 pixels per full span when the bounds are equal. Otherwise normalizeValue(total,
    // total) is 1.0, so the unit becomes the chart width, for example 300.
    double unitLength = 4.0d;
    double unusedCigarChartWidth = cigarChartWidth;

    //parent start and end bounds differ
    if (0 != totalCigarLength) {
       double normalizedCigarLength = normalizeValue(totalCigarLength, totalCigarLength);
       unitLength = cigarChartWidth / normalizedCigarLength;
    }
    Status.get(getStepStatus());
    //get start Delay
    long startDelay = m_startTime.getTime() - cigarStartBound.getTime();
    if(0 != startDelay) {
      // Normalize start delay
      double normalizedStartDelay = normalizeValue(startDelay, totalCigarLength);
      double startDelayWidth = unitLength * normalizedStartDelay;
      //If the delay takes the whole chart, leave room for the execution segment.
      if(startDelayWidth == cigarChartWidth) {
        startDelayWidth = startDelayWidth - 4.0d;
      }
      unusedCigarChartWidth = unusedCigarChartWidth - startDelayWidth;
      //delay step CigarElement
      StackedCigar.CigarElement sElem = new StackedCigar.CigarElement(StackedCigar.IMAGE_EMPTY, "", startDelayWidth);
      cigarData.add(sElem);
    }
    //if endtime == null step is executing.
    if(m_endTime == null) {
        //get length of running step
        long executionLength = Math.abs(cigarEndBound.getTime() - m_startTime.getTime());
        double normalizedExecutionLength = normalizeValue(executionLength, totalCigarLength);
        double executionLengthWidth = unitLength * normalizedExecutionLength;
        //If execution length value belongs to 0-4 then default width = 4, else use the remaining width
        if(executionLengthWidth < 4.0d && unusedCigarChartWidth > executionLengthWidth) {
           executionLengthWidth = 4.0d; 
        } else {
           executionLengthWidth = unusedCigarChartWidth;
        }
        unusedCigarChartWidth = unusedCigarChartWidth - executionLengthWidth;
        Locale locale = AdfUtil.getClientLocale();
        if (locale == null)
        {
          locale = Locale.getDefault();
        }
        
        new Date((new java.util.Date()).getTime());
        
        // The segment label runs from the step start to the current time, formatted in the step's
        // time zone. The locale falls back to the JVM default when there is no client locale.
        String currentTime = NLSUtil.getFormattedDateWithTZ(locale, new java.util.Date(), getTimeZone());
        StackedCigar.CigarElement eElem = new StackedCigar.CigarElement(StackedCigar.IMAGE_NAVY, getNlsedStartTime() + " to " + currentTime, executionLengthWidth);
        cigarData.add(eElem);
    }
    //endTime is not null then step is completed
    if (m_endTime != null) { 
        // A completed step with zero length starts at width 0. The checks below then clamp the
        // width to the remaining space, or raise it to 4. For example, a run from 250 to 500 ms
        // gives 75 pixels, leaving 150 that get no segment.
        long executionLength = Math.abs(m_endTime.getTime() - m_startTime.getTime());
        double executionLengthWidth = 0d;
        if (executionLength > 0) {
          //Normalize execution length
          double normalizedExecutionLength = normalizeValue(executionLength, totalCigarLength);
          executionLengthWidth = unitLength * normalizedExecutionLength;
        }
        //If available width less than execution length width or available width < 4.
        if(unusedCigarChartWidth < executionLengthWidth || unusedCigarChartWidth < 4.0d) {
          executionLengthWidth = unusedCigarChartWidth;
        } else if(executionLengthWidth < 4.0d) {
          executionLengthWidth = 4.0d;
        }
        unusedCigarChartWidth = unusedCigarChartWidth - executionLengthWidth;
        StackedCigar.CigarElement eElem = new StackedCigar.CigarElement(StackedCigar.IMAGE_NAVY, getNlsedStartTime() + " to " + getNlsedEndTime(), executionLengthWidth);
        cigarData.add(eElem);
      } 

    // Segments are added in order, delay first and then execution. Any leftover width is not added
    // as an element.
    cigar = new StackedCigar();
    cigar.setWidthInPixel(cigarChartWidth);
    cigar.setHeight(DEFAULT_CIGAR_HEIGHT);
    cigar.addElements(cigarData);
    cigar.getChartData();
  }

  public List<JobTarget> getTargetsAsList()
  {
    if(targetsList == null)
    {
      targetsList = new ArrayList<JobTarget>();
      if(m_targets != null)
      {
        // Each key is split on $$$ and part 1 is taken as the target type, while the map value is
        // the name. A key without the separator throws ArrayIndexOutOfBoundsException.
        for (Object k : m_targets.keySet())
        {
          String key = String.valueOf(k);
          String tName = String.valueOf(m_targets.get(key));
          String[] tgtNameTypeArr = key.split("\\$\\$\\$");
          String tType = tgtNameTypeArr[1];
          JobTarget jTarget = new JobTarget(tName, tType);
          targetsList.add(jTarget);
        }
      }
    }
    return targetsList;
  }


  public void setCigarStartBound(Timestamp cigarStartBound)
  {
    this.cigarStartBound = cigarStartBound;
  }

  public Timestamp getCigarStartBound()
  {
    return cigarStartBound;
  }

  public void setCigarEndBound(Timestamp cigarEndBound)
  {
    this.cigarEndBound = cigarEndBound;
  }

  public Timestamp getCigarEndBound()
  {
    return cigarEndBound;
  }

  public void setCigarChartWidth(int cigarChartWidth)
  {
    this.cigarChartWidth = cigarChartWidth;
  }

  public int getCigarChartWidth()
  {
    return cigarChartWidth;
  }

  public String getNlsedStepType()
  {
    return getNlsedStepType(AdfUtil.getClientLocale());
  }

  public String getNlsedStepType(Locale locale)
  {
    // The first result is cached, so a later call with a different locale returns the first
    // locale's text. Step types 14, 15 and 16 are not in this switch and fall to the SDK's
    // TYPE_UNKNOWN text.
    if(nlsedStepType == null)
    {
      // STEP, SERIAL, PARALLEL, SWITCH, ITERATIVE SERIAL, ITERATIVE PARALLEL
      ResourceBundle rb = NLSUtil.getBundle(locale, "oracle.sysman.resources.eml.jobs.JobsResource");
      ResourceBundle sdkRb = NLSUtil.getBundle(locale, "oracle.sysman.resources.emSDK.job.JobSDKMsg");

      switch (getStepType())
      {
      case 1:
          nlsedStepType =   rb.getString("STEP");
          break;
  
      case 3:
          nlsedStepType =  rb.getString("SWITCH");
          break;
  
      case 2:
          nlsedStepType =  rb.getString("SERIAL");
          break;
  
      case 4:
          nlsedStepType =  rb.getString("PARALLEL");
          break;
  
      case 5:
          nlsedStepType =  rb.getString("ITERATIVE SERIAL");
          break;
  
      case 6:
          nlsedStepType =  rb.getString("ITERATIVE PARALLEL");
          break;
  
      case 7:
          nlsedStepType =  rb.getString("TASK");
          break;
  
      default:
          nlsedStepType =  sdkRb.getString("TYPE_UNKNOWN");
          break;
      }
    }
    return nlsedStepType;
  }

  public void setNlsedStepName(String nlsedStepName)
  {
    this.nlsedStepName = nlsedStepName;
  }

  public String getNlsedStepName()
  {
    return nlsedStepName;
  }

  public LinkedList<StepInfoNode> getPlanChildNodesList()
  {
    return m_planChildNodesList;
  }

  public void setPlanChildNodesList(LinkedList<StepInfoNode> m_planChildNodesList)
  {
    this.m_planChildNodesList = m_planChildNodesList;
  }

  /**
   * The plan child list is created on demand here, so nodes that never get a plan child keep a
   * null list.
   */
  public void addToPlanChildNodeList(StepInfoNode step)
  {
    if(LangUtil.isEmpty(m_planChildNodesList))
    {
      m_planChildNodesList = new LinkedList<StepInfoNode>();
    }
    m_planChildNodesList.add(step);
  }

  public void setIteration(int m_iteration)
  {
    this.m_iteration = m_iteration;
  }

  public int getIteration()
  {
    return m_iteration;
  }

  /**
   * Replaces the list that getChildNodes returns and that toString prints.
   */
  public void setChildNodes(ArrayList m_childNodes)
  {
    this.m_childNodes = m_childNodes;
  }

  public void setIterateParam(String iterateParam)
  {
    this.iterateParam = iterateParam;
  }

  public String getIterateParam()
  {
    return iterateParam;
  }

  public void setIterateParamFilter(String iterateParamFilter)
  {
    this.iterateParamFilter = iterateParamFilter;
  }

  public String getIterateParamFilter()
  {
    return iterateParamFilter;
  }

  public void setStepJobType(String m_stepJobType)
  {
    this.m_stepJobType = m_stepJobType;
  }

  public String getStepJobType()
  {
    return m_stepJobType;
  }

  public void setOriginStepName(String m_originStepName)
  {
    this.m_originStepName = m_originStepName;
  }

  public String getOriginStepName()
  {
    return m_originStepName;
  }
}
