/*
 * Holds one node of a tree of targets for display, either a label that only names a category or a
 * target with its GUID, names, type, status, host, service URI, VM names and incident counts.
 * Child nodes hang off the members list, which addMember creates on demand and getNumMembers
 * counts on each read. The node also carries target-status pie data: counts, rows and colors, with
 * MWMUtil turning the colors into a series map. getIncidents never returns null, since both
 * setIncidents and getIncidents substitute zeroed counts. getLogFileString reads the current EM
 * context and servlet request to build a remote-file-view message, so it needs a live page
 * request.
 */
package oracle.sysman.emas.model.mwm.controlSw;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.faces.bi.component.graph.Series;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.page.rfe.RfeMsgBean;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.mwm.MWMIncidentInfo;
import oracle.sysman.emas.model.mwm.MWMUtil;

public class MWMControlServiceInfo 
{
  //Specifies if this node is a label. 
  //If true, this is a label repesenting the category of nodes and doesn't have any other data apart from that of the label
  private Boolean m_isLabel;
  
  //Specifies if this node is a composite/parent type of a service / VM skeleton
  // true - indiciate a composite/parent, false - for a base node
  private Boolean m_isParent;
  
  private String m_tgtGuid;
  private String m_tgtName;
  private String m_tgtType;
  private String m_tgtDisplayName;
       private String m_tgtTypeDisplayName;
  private String m_tgtStatus;
  private String m_hostName;
  private String m_serviceUri;
  private String m_vmName;
  private String m_vmDisplayName;
  /**
   * Overwritten by every getLogFileString call and not read anywhere else in this class.
   */
  private String m_logFileString;
  
  private MWMIncidentInfo m_incidents;
  //members of this node
  private List<MWMControlServiceInfo> m_members;

  //Number of Members of this node  
  private int m_numMembers;
  
  // <<<<< START: Data for Target Status Pie >>>>>
  private List<Object[]> m_tgtStatusPieData;
  
  private List<Color> m_tgtStatusPieColors;
  
  private int m_tgtStatusPieLabelPosition;
  
  private int[] m_tgtStatusCount;
  
  /**
   * Builds a new series map from the pie colors on every call, so the colors must be set before
   * the graph reads this; the result depends only on those colors.
   */
  public Map<Integer, Series> getTgtStatusPieSeriesList()
  {
    List<Color> colorList = getTgtStatusPieColors();
    return MWMUtil.getSeriesMap(colorList);
  }
        
  public void setTgtStatusCount(int[] tgtStatusCount)
  {
    this.m_tgtStatusCount = tgtStatusCount;
  }
  public void setTgtDisplayName(String tgtDisplayName)
  {
    this.m_tgtDisplayName = tgtDisplayName;
  }

  public String getTgtDisplayName()
  {
    return m_tgtDisplayName;
  }

  public void setTgtTypeDisplayName(String tgtTypeDisplayName)
  {
    this.m_tgtTypeDisplayName = tgtTypeDisplayName;
  }

  public String getTgtTypeDisplayName()
  {
    return m_tgtTypeDisplayName;
  }
  public int[] getTgtStatusCount()
  {
    // The first read creates five zeroed counters, and the field itself is returned, so callers
    // can increment the counts in place.
    if (m_tgtStatusCount == null)
      m_tgtStatusCount = new int[5];
    return m_tgtStatusCount;
  }


  public void setTgtStatusPieData(List<Object[]> tgtStatusPieData)
  {
    this.m_tgtStatusPieData = tgtStatusPieData;
  }

  public List<Object[]> getTgtStatusPieData()
  {
    return m_tgtStatusPieData;
  }

  // <<<<< END: Data for Target Status Pie >>>>>
  public void setTgtStatusPieColors(List<Color> tgtStatusPieColors)
  {
    this.m_tgtStatusPieColors = tgtStatusPieColors;
  }

  public List<Color> getTgtStatusPieColors()
  {
    return m_tgtStatusPieColors;
  }


  public void setNumMembers(int numMembers)
  {
    this.m_numMembers = numMembers;
  }

  public int getNumMembers()
  {
    // The count tracks the list: three addMember calls give 3, and a node with no list gives 0.
    if (getMembers() != null)
      m_numMembers = getMembers().size();
    else
      m_numMembers = 0;
      
    return m_numMembers;
  }

  public void setTgtStatusPieLabelPosition(int tgtStatusPieLabelPosition)
  {
    this.m_tgtStatusPieLabelPosition = tgtStatusPieLabelPosition;
  }

  public int getTgtStatusPieLabelPosition()
  {
    return m_tgtStatusPieLabelPosition;
  }

  public void setIsLabel(Boolean isLabel)
  {
    this.m_isLabel = isLabel;
  }

  public Boolean getIsLabel()
  {
    return m_isLabel;
  }

  public void setTgtGuid(String tgtGuid)
  {
    this.m_tgtGuid = tgtGuid;
  }

  public String getTgtGuid()
  {
    return m_tgtGuid;
  }

  /**
   * Used for label and category nodes: every other field stays null, and incidents are only filled
   * in when getIncidents is first read.
   */
  public MWMControlServiceInfo(String tgtDisplayName, Boolean isLabel)
  {
    this.m_tgtDisplayName = tgtDisplayName;
    this.m_isLabel = isLabel;
  }//end of ctor with 2 args
  
  public void addMember(MWMControlServiceInfo member)
  {
    // The list is created on the first add; neither duplicates nor null members are rejected.
    if (m_members == null)
      m_members = new ArrayList<MWMControlServiceInfo>();
    m_members.add(member);
    
  }
  
  
  public void setMembers(List<MWMControlServiceInfo> members)
  {
    // Keeps the caller's list itself, so a later addMember appends to that same list.
    this.m_members = members;
  }

  public List<MWMControlServiceInfo> getMembers()
  {
    return m_members;
  }

  public void setIsParent(Boolean isParent)
  {
    this.m_isParent = isParent;
  }

  public Boolean getIsParent()
  {
    return m_isParent;
  }


  public void setTgtName(String tgtName)
  {
    this.m_tgtName = tgtName;
  }

  public String getTgtName()
  {
    return m_tgtName;
  }

  public void setTgtType(String tgtType)
  {
    this.m_tgtType = tgtType;
  }

  public String getTgtType()
  {
    return m_tgtType;
  }

  public void setTgtStatus(String tgtStatus)
  {
    this.m_tgtStatus = tgtStatus;
  }

  public String getTgtStatus()
  {
    return m_tgtStatus;
  }

  public void setHostName(String hostName)
  {
    this.m_hostName = hostName;
  }

  public String getHostName()
  {
    return m_hostName;
  }

  public void setServiceUri(String serviceUri)
  {
    this.m_serviceUri = serviceUri;
  }

  public String getServiceUri()
  {
    return m_serviceUri;
  }

  public void setVmName(String vmName)
  {
    this.m_vmName = vmName;
  }
 
  public String getVmName()
  {
    return m_vmName;
  }

  public void setVmDisplayName(String vmDisplayName)
  {
    this.m_vmDisplayName = vmDisplayName;
  }

  public String getVmDisplayName()
  {
    return m_vmDisplayName;
  }

  public void setIncidents(MWMIncidentInfo incidents)
  {
    // A null argument is replaced by zero counts, so the stored value is never null after this
    // call.
    if (incidents == null)
      incidents = getEmptyIncidentInfo(incidents);
    this.m_incidents = incidents;
          
  }
  
  /**
   * Returns a new object whose four counters are the string "0"; the value passed in is
   * overwritten, not read.
   */
  private MWMIncidentInfo getEmptyIncidentInfo(MWMIncidentInfo incidents)
  {
    incidents = new MWMIncidentInfo();
    incidents.setCriticalIncidents("0");
    incidents.setEscalatedIncidents("0");
    incidents.setFatalIncidents("0");
    incidents.setWarningIncidents("0");
    return incidents;
    
  }
  
  public MWMIncidentInfo getIncidents()
  {
    if (m_incidents == null)
      m_incidents = getEmptyIncidentInfo(m_incidents);
    return m_incidents;
  }


  //This will call method to generate the log file rfe string
  public String getLogFileString()
  {
    // Recomputed on each call rather than cached, so it reflects the current request and session
    // every time.
    m_logFileString = generateLogFileString();
    
 
    return m_logFileString;
  }


  /**
   * Goes through the setters so that a null incidents argument becomes zero counts.
   */
  public MWMControlServiceInfo(String tgtGuid, String tgtName, String tgtType, String tgtDisplayName, String tgtTypeDisplayName, String tgtStatus, 
                               String hostName, String serviceUri, MWMIncidentInfo incidents)
  {
    setTgtGuid(tgtGuid);
    setTgtName(tgtName);
    setTgtType(tgtType);
    setTgtDisplayName(tgtDisplayName);
    setTgtTypeDisplayName(tgtTypeDisplayName);
    setTgtStatus(tgtStatus);
    setHostName(hostName);
    setServiceUri(serviceUri);
    setIncidents(incidents);
  }
  
  public MWMControlServiceInfo(String tgtGuid, String tgtName, String tgtType, String tgtDisplayName, String tgtTypeDisplayName, String tgtStatus, 
                               String hostName, String serviceUri, MWMIncidentInfo incidents, String vmName, String vmDisplayName)
  {
    this(tgtGuid, tgtName, tgtType, tgtDisplayName, tgtTypeDisplayName, tgtStatus, hostName, serviceUri, incidents);
    // A null VM name or display name skips its setter, leaving that field null.
    if (null != vmName)
      setVmName(vmName);
    if (null != vmDisplayName)
      setVmDisplayName(vmDisplayName);    
  }
  
  
  /**
   * Returns null when the node has no host name or when no URL comes back from the message
   * manager.
   */
  private String generateLogFileString()
  {
    if (null != getHostName())
    {
      // The name and type of the page's context target build the homepage URL used below as both
      // the return and the cancel destination.
      String ECTargetName = EMContext.getCurrentEMContext().getPageContext().getName();
      String ECTargetType = EMContext.getCurrentEMContext().getPageContext().getType();
     
      HashMap propsMap = new HashMap();
      propsMap.put("target", ECTargetName);
      propsMap.put("type", ECTargetType);          
      
      HttpServletRequest httpRequest = (HttpServletRequest) AdfUtil.servletRequest();
      String returnUrl = IntegrationManager.getTargetHomepageURL(
                         httpRequest.getSession().getServletContext(), httpRequest, ECTargetType, propsMap);
      
      RfeMsgBean rfeMsgData = new RfeMsgBean();
      rfeMsgData.setHostName(getHostName());
      rfeMsgData.setRfeViewMode(true);
      rfeMsgData.setUseNGCredentialsFramework(true);
      
      // The VM-name check comes first, so a node matching both checks gets the chef.log path; the
      // cache key adds the file path to the class name so each path gets its own key.
      if (getVmDisplayName() != null && getVmDisplayName().contains("grill"))
      {
        rfeMsgData.setRfeFileName("/var/log/chef.log");
        rfeMsgData.setCacheKey(MWMControlServiceInfo.class.getName()+"/var/log/chef.log");        
      }
      else if(getTgtType() != null && getTgtType().contains("oracle_otd"))
      {
        rfeMsgData.setRfeFileName("/u01/OTD/InstanceHome/admin-server/logs/server.log");
        rfeMsgData.setCacheKey(MWMControlServiceInfo.class.getName()+"/u01/OTD/InstanceHome/admin-server/logs/server.log");      
      }
      else
      {
        // No file name is set here; the cache key is only the class name.
        rfeMsgData.setCacheKey(MWMControlServiceInfo.class.getName());
      }
      
      // A limit of 10000 fits in a Short, whose maximum is 32767.
      rfeMsgData.setRfeFileLizeLimitKB(new Short("10000"));
      rfeMsgData.setUseHostPrefCredsOfHostTgt(true);
      rfeMsgData.setRfeReturnUrl(returnUrl);
      rfeMsgData.setCancelUrl(returnUrl);
      rfeMsgData.setUseCancelUrlDirect(true);
      MessageManager mm  = MessageManager.getInstance(httpRequest.getSession());
      InterPageMessage ipm = new InterPageMessage();
      ipm.setBody(rfeMsgData);
      // The message is kept in the session's message manager, and a URL carrying a reference to it
      // is built from a null base.
      String ipmURL = mm.appendToURL(null, ipm);
    
      if (ipmURL != null)
      {
        // Splits on every '=' and returns the second piece, so "k=v" gives "v"; any text after a
        // further '=' is dropped.
        String[] tmp = ipmURL.split("=");
        return tmp[1];
      }
    }
    
    return null;
    
  }


 }
