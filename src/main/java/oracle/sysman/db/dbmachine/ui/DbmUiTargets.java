/*
 * Holds one target's name, type, GUID, availability status and per-state member counts for
 * display, along with child targets and member-type entries. Tooltip and summary text is built by
 * appending "count label, " for each nonzero value in a fixed state order and then trimming the
 * final separator; labels come from the dbmMsg bundle or from TargetMetricUtil. Every child passed
 * to addChild is stored in both m_childs and m_childsNotToBeShown. getAvailStatus caches its
 * result on the first call, so status, sub status and brownout status must be set before it is
 * first read.
 */
package oracle.sysman.db.dbmachine.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.graph.StackedCigar;

public class DbmUiTargets
{

  // targets attributes
  private String                     m_targetName                 = null;

  private String                     m_targetType                 = null;

  private String                     m_targetGuid                 = null;
  
  private String                     m_serviceType                 = null;

  private String                     m_meClass                    = null;

  private int                        m_key                        ;

  private List<DbmUiTargets>         m_childs                     = new ArrayList<DbmUiTargets>();

  /**
   * Receives every child given to addChild plus any target added directly through
   * addToNotToBeShownList, so getTargetsToolTip names all of them.
   */
  private List<DbmUiTargets>         m_childsNotToBeShown         = new ArrayList<DbmUiTargets>();

  /**
   * Stays -1 until setStatus is called; getAvailStatus passes it to AvailState.getAvailState
   * together with the sub status and brownout status.
   */
  private int                        m_status                     = -1;

  private int                        m_brownout_status            = 0 ;
    
  private int                        m_sub_status                 = 0 ;  
    
  private StackedCigar               m_cigar;

  /**
   * These eight counters are set by the caller and not derived from m_childs; getTotalMemebrsCount
   * adds them up and getTargetNameToolTip renders them.
   */
  private int                        m_upCount                    = 0;

  private int                        m_downCount                  = 0;

  private int                        m_errorCount                 = 0;

  private int                        m_agentDownCount             = 0;

  private int                        m_unrechableCount            = 0;

  private int                        m_blackoutCount              = 0;

  private int                        m_unknownCount               = 0;

  private int                        m_notApplicableCount         = 0;

  private boolean                    m_dataCollectToAwr           = false;
  
  // return data collected or not to awr
  public boolean getDataCollectToAwr()
  {
    return m_dataCollectToAwr;
  }

  // member target types, each with its count and status tooltip
  private List<Map<String, String>>  m_membersTypes = new ArrayList<Map<String, String>>();    

  private DbmUiIncidents             m_incidents;

  private Map<String, String>        m_globalTargetProps          = new HashMap<String, String>();

  /**
   * Resolved once per instance, at construction, in the locale of the current execution context;
   * it supplies every status label used in tooltips.
   */
  private ResourceBundle             dbmMsg                       = ResourceBundle.getBundle(DbDbmachineUiMsg.class.getName(),
    EMExecutionContext.getExecutionContext().getLocale());

  /**
   * Appends one map with keys target_type, target_count and tooltip; the tooltip lists only the
   * nonzero counts in the order down, up, error, agent down, unreachable, blackout, unknown, not
   * applicable. For example, down=2 and up=3 give "2 <down label>, 3 <up label>".
   */
  public void addtoMemeberTypes(String targetType, int count, int status_down, int status_up,
      int status_error, int status_agent_down, int status_unreachable, int status_blackout,
      int status_unknown, int status_not_applicable)
  {
    Map<String, String> m = new HashMap<String, String>();
    m.put("target_type", targetType);
    m.put("target_count", Integer.toString(count));
    StringBuffer tip = new StringBuffer("");
    if (status_down > 0){
      tip.append(status_down).append(" ").append(getStatusName(AvailState.AVAIL_DOWN)).append(", ");
    }
    if (status_up > 0){
      tip.append(status_up).append(" ").append(getStatusName(AvailState.AVAIL_UP)).append(", ");
    }
    if (status_error > 0){
      tip.append(status_error).append(" ").append(getStatusName(AvailState.AVAIL_ERROR)).append(", ");
    }
    if (status_agent_down > 0){
      tip.append(status_agent_down).append(" ").append(getStatusName(AvailState.AVAIL_AGENT_DOWN)).append(", ");
    }
    if (status_unreachable > 0){
      tip.append(status_unreachable).append(" ").append(getStatusName(AvailState.AVAIL_UNREACHABLE)).append(", ");
    }
    if (status_blackout > 0){
      tip.append(status_blackout).append(" ").append(getStatusName(AvailState.AVAIL_BLACKOUT)).append(", ");
    }
    if (status_unknown > 0){
      tip.append(status_unknown).append(" ").append(getStatusName(AvailState.AVAIL_UNKNOWN)).append(", ");
    }
    if (status_not_applicable > 0){
      tip.append(status_not_applicable).append(" ").append(dbmMsg.getString("N_A")).append(", ");
    }
    String tooltip = tip.toString();
    // Any nonempty tip is at least "1 , " (four characters), so this test trims the trailing ", "
    // whenever anything was appended, and all-zero input leaves the tooltip empty.
    if (tooltip.length() > 3){        
        tooltip = tooltip.substring(0,tooltip.length() - 2);
    }    
    m.put("tooltip", tooltip);    
    m_membersTypes.add(m);
  }
  
  /**
   * Produces "<type label>(<count>), " for each member-type entry, in list order; two entries with
   * counts 3 and 1 give "A(3), B(1)". Returns an empty string if the list is null or empty.
   */
  public String getMembersStatusSummary(){
    
    StringBuffer summary = new StringBuffer("");
    // Guards against setMembersTypes having stored null.
    if (m_membersTypes != null){
    for ( int i =0; i< m_membersTypes.size();i++) {
      String tgtType = m_membersTypes.get(i).get("target_type"); 
      String tgtCount = m_membersTypes.get(i).get("target_count");

      String nlsTgt = TargetMetricUtil.getLocalizedTargetTypeLabel(tgtType); 
      
      summary.append(nlsTgt).append("(").append(tgtCount).append("), ");      
    }     
      
    // Each entry ends with ", ", so deleting two characters removes exactly the last separator.
    if (summary.length() > 2){
      summary.deleteCharAt(summary.length() - 1);
      summary.deleteCharAt(summary.length() - 1);
    }
    }
    return summary.toString();        
    
  } 
  /**
   * Uses the same format and state order as addtoMemeberTypes, but reads this object's own
   * counters; with all counters at zero it returns "".
   */
  public  String getTargetNameToolTip() {
      StringBuffer tip = new StringBuffer("");

      if (m_downCount > 0){
        tip.append(m_downCount).append(" ").append(getStatusName(AvailState.AVAIL_DOWN)).append(", ");
      }
      if (m_upCount > 0){
        tip.append(m_upCount).append(" ").append(getStatusName(AvailState.AVAIL_UP)).append(", ");
      }
      if (m_errorCount > 0){
        tip.append(m_errorCount).append(" ").append(getStatusName(AvailState.AVAIL_ERROR)).append(", ");
      }
      if (m_agentDownCount > 0){
        tip.append(m_agentDownCount).append(" ").append(getStatusName(AvailState.AVAIL_AGENT_DOWN)).append(", ");
      }
      if (m_unrechableCount > 0){
        tip.append(m_unrechableCount).append(" ").append(getStatusName(AvailState.AVAIL_UNREACHABLE)).append(", ");
      }
      if (m_blackoutCount > 0){
        tip.append(m_blackoutCount).append(" ").append(getStatusName(AvailState.AVAIL_BLACKOUT)).append(", ");
      }
      if (m_unknownCount > 0){
        tip.append(m_unknownCount).append(" ").append(getStatusName(AvailState.AVAIL_UNKNOWN)).append(", ");
      }
      if (m_notApplicableCount > 0){
        tip.append(m_notApplicableCount).append(" ").append(dbmMsg.getString("N_A")).append(", ");
      }

      String tooltip = tip.toString();
      if (tooltip.length() > 3){        
          tooltip = tooltip.substring(0,tooltip.length() - 2);
      }
      return tooltip;
  }  
  public DbmUiTargets(String targetName, String targetType, String targetGuid, String meClass)
  {
    m_targetName = targetName;
    m_targetType = targetType;
    m_targetGuid = targetGuid;
    m_meClass = meClass;

  }
  
  //set the data collected or not to awr
  public void setDataCollectToAwr(boolean isDataCollectToAwr)
  {
    m_dataCollectToAwr = isDataCollectToAwr;
  }  
  
  public void setTargetName(String m_targetName)
  {
    this.m_targetName = m_targetName;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public void setTargetType(String m_targetType)
  {
    this.m_targetType = m_targetType;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  /**
   * Replaces the list reference without touching m_childsNotToBeShown; later addChild calls append
   * to the list passed in here.
   */
  public void setChilds(List<DbmUiTargets> m_childs)
  {
    this.m_childs = m_childs;
  }

  public List<DbmUiTargets> getChilds()
  {
    return m_childs;
  }

  /**
   * The child goes into both lists, so it is always named in getTargetsToolTip.
   */
  public void addChild(DbmUiTargets tgt)
  {
    m_childs.add(tgt);
    addToNotToBeShownList(tgt);
  }

  public void setStatus(int m_status)
  {
    this.m_status = m_status;
  }

  public int getStatus()
  {
    return m_status;
  }

  public void setCigar(StackedCigar m_cigar)
  {
    this.m_cigar = m_cigar;
  }

  public void setUpCount(int m_upCount)
  {
    this.m_upCount = m_upCount;
  }

  public int getUpCount()
  {
    return m_upCount;
  }

  public void setDownCount(int m_downCount)
  {
    this.m_downCount = m_downCount;
  }

  public int getDownCount()
  {
    return m_downCount;
  }

  public void setErrorCount(int m_errorCount)
  {
    this.m_errorCount = m_errorCount;
  }

  public int getErrorCount()
  {
    return m_errorCount;
  }

  public void setAgentDownCount(int m_agentDownCount)
  {
    this.m_agentDownCount = m_agentDownCount;
  }

  public int getAgentDownCount()
  {
    return m_agentDownCount;
  }

  public void setUnrechableCount(int m_unrechableCount)
  {
    this.m_unrechableCount = m_unrechableCount;
  }

  public int getUnrechableCount()
  {
    return m_unrechableCount;
  }

  public void setBlackoutCount(int m_blackoutCount)
  {
    this.m_blackoutCount = m_blackoutCount;
  }

  public int getBlackoutCount()
  {
    return m_blackoutCount;
  }

  public void setUnknownCount(int m_unknownCount)
  {
    this.m_unknownCount = m_unknownCount;
  }

  public int getUnknownCount()
  {
    return m_unknownCount;
  }

  public void setNotApplicableCount(int m_notApplicableCount)
  {
    this.m_notApplicableCount = m_notApplicableCount;
  }

  public int getNotApplicableCount()
  {
    return m_notApplicableCount;
  }
  /**
   * Returns the live list, so callers see later addtoMemeberTypes entries and any change they make
   * reaches this object.
   */
  public List getMembersTypes(){
    
    return m_membersTypes;
  }
  
  // returns the number of member types
  public int getMembersTypesCount(){
    int val = 0;
    if(m_membersTypes != null) {
      val = m_membersTypes.size();
    }
    return val;
  }  
      
  public int getTotalMemebrsCount() {
      int total = m_upCount + m_downCount + m_errorCount + m_agentDownCount + m_unrechableCount + m_blackoutCount + m_unknownCount +   m_notApplicableCount;
      return total;
  }
  /**
   * AvailState values without a case here, and any null-free unmatched value, fall to the N_A
   * label; a missing bundle key makes ResourceBundle.getString throw MissingResourceException.
   */
  private String getStatusName(AvailState status){
         
   switch (status) {
      case AVAIL_DOWN:
          return dbmMsg.getString("DOWN_STATUS");
      case AVAIL_UP:     
          return dbmMsg.getString("UP_STATUS");
      case AVAIL_ERROR:     
          return dbmMsg.getString("ERROR_STATUS");
      case AVAIL_AGENT_DOWN:  
          return dbmMsg.getString("AGENT_DOWN_STATUS");
      case AVAIL_UNREACHABLE: 
          return dbmMsg.getString("UNREACHABLE_STATUS");
      case AVAIL_BLACKOUT: 
          return dbmMsg.getString("BLACKOUT_STATUS");
      case AVAIL_UNKNOWN:  
          return dbmMsg.getString("UNKNOWN_STATUS");
      default:  
          return dbmMsg.getString("N_A");
      }

  }

  public void setMembersTypes(List<Map<String, String>> m_membersTypes)
  {
    this.m_membersTypes = m_membersTypes;
  }

  public void setTargetGuid(String m_targetGuid)
  {
    this.m_targetGuid = m_targetGuid;
  }

  public String getTargetGuid()
  {
    return m_targetGuid;
  }

  public String getMeClass()
  {
    return m_meClass;
  }

  public DbmUiIncidents getIncidents()
  {
    return m_incidents;
  }

  public List getChildsNotToBeShown()
  {
    return m_childsNotToBeShown;
  }

  /**
   * No duplicate check, so a target added both here and through addChild appears twice in the
   * tooltip.
   */
  public void addToNotToBeShownList(DbmUiTargets s)
  {
    m_childsNotToBeShown.add(s);
  }

  // returns a tool tip for the targets which are hidden
  public String getTargetsToolTip()
  {

    StringBuffer tip = new StringBuffer("");
    // Each hidden target contributes "<name> (<type label>), ", and the final two characters are
    // cut afterwards; two targets give "a (X), b (Y)".
    for (DbmUiTargets s : m_childsNotToBeShown)
    {
      tip.append(s.getTargetName()).append(" (").append(
          TargetMetricUtil.getLocalizedTargetTypeLabel(s.getTargetType())).append(")")
          .append(", ");

    }
    String s = tip.toString();
    // Every entry ends with ", ", so any nonempty string is at least two characters long and the
    // substring cannot go negative.
    if (s.length() > 0)
    {
      s = s.substring(0, (s.length() - 2));
    }

    return s;

  }

  /**
   * Exposes the AvailState numeric status code as a decimal string; the four methods below do the
   * same for their states.
   */
  public String getUpStatusStr()
  {
    return Integer.toString(AvailState.AVAIL_UP.getStatusCode());
  }

  public String getDownStatusStr()
  {
    return Integer.toString(AvailState.AVAIL_DOWN.getStatusCode());
  }

  public String getBlackoutStatusStr()
  {
    return Integer.toString(AvailState.AVAIL_BLACKOUT.getStatusCode());
  }
  
  public String getUnknownStatusStr()
  {
    return Integer.toString(AvailState.AVAIL_UNKNOWN.getStatusCode());
  }
  public String getErrorStatusStr()
  {
    return Integer.toString(AvailState.AVAIL_ERROR.getStatusCode());
  }  

  /**
   * Builds target, type and timePeriod=byDay parameters, asks IntegrationManager for the
   * AVAILABILITY page generator, and renders the URL against the current request and its servlet
   * context.
   */
  public String getTargetStatusUrl()
  {
    IntegrationManager im = IntegrationManager.getInstance();
    URLGenerator availPageURLG = null;
    HashMap availURLMap = new HashMap();
    availURLMap.put("target", m_targetName);
    availURLMap.put("type", m_targetType);
    availURLMap.put("timePeriod", "byDay");
    availPageURLG = im.getPageURLGenerator(Util.getCurrentRequest().getSession()
        .getServletContext(), Util.getCurrentRequest(), "AVAILABILITY", availURLMap);
    String availDest = availPageURLG.getURL(Util.getCurrentRequest().getSession()
        .getServletContext(), Util.getCurrentRequest(), availURLMap);

    // Strips a leading "/em", so "/em/x" becomes "/x"; a URL without that prefix, or null, is
    // returned unchanged.
    if (availDest != null && availDest.startsWith("/em"))
    {
      availDest = availDest.substring("/em".length());
    }
    return availDest;

  }

  public Map<String, String> getGlobalTargetProps()
  {
    return m_globalTargetProps;
  }

  /**
   * @param m_key the m_key to set
   */
  public void setKey(int m_key)
  {
    this.m_key = m_key;
  }

  /**
   * @return the m_key
   */
  public int getKey()
  {
    return m_key;
  }

  public void setIncidents(DbmUiIncidents m_incidents)
  {
    this.m_incidents = m_incidents;
  }


  public void setBrownoutStatus(int brownout_status)
  {
    this.m_brownout_status = brownout_status;
  }

  /*
   * @return the m_brownout_status to get
   */
  public int getBrownoutStatus()
  {
    return m_brownout_status;
  }

  // sets the availability sub status value
  public void setSubStatus(int sub_status)
  {
    this.m_sub_status = sub_status;
  }

  // returns the availability sub status value
  public int getSubStatus()
  {
    return m_sub_status;
  }
  /**
   * Caches the AvailState text after the first getAvailStatus call; later changes to status, sub
   * status or brownout status do not refresh it.
   */
  private String avail_status = null;
  public String getAvailStatus ()
  {
    AvailState aState = null;
    if (avail_status == null)
     {
      aState = AvailState.getAvailState(m_status,m_sub_status,m_brownout_status);
       avail_status = aState.toString();
     }
        
    return avail_status;
  }
  
  public void setServiceType(String m_serviceType)
  {
    this.m_serviceType = m_serviceType;
  }

  public String getServiceType()
  {
    return m_serviceType;
  }  
}
