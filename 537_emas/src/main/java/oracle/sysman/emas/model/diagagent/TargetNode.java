/*
 * Holds one row of the agent deployment table: a ServerDetail for the target plus JVMD and ADP
 * agent state, which append copies in from agent objects. markDisableEnable compares the target's
 * status with its Admin Server's status to set the disable flags and errorStatus. markNode then
 * obeys those flags for WebLogic servers, and getLabelMessage turns errorStatus into a localized
 * message. visibleRows filters a tree of nodes with a TargetNodeMatcher, which getFindMatcher
 * builds from a column choice and search text. It stores each parent's surviving children in
 * visibleChildren and sorts each level by locale-aware name comparison.
 */
package oracle.sysman.emas.model.diagagent;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emas.model.diagagent.agent.ADPAgent;
import oracle.sysman.emas.model.diagagent.agent.AdminServer;
import oracle.sysman.emas.model.diagagent.agent.DiagnosticAgentBase;
import oracle.sysman.emas.model.diagagent.agent.JVMDAgent;
import oracle.sysman.emas.model.diagagent.agent.ServerDetail;

/**
 * TargetNode collects JVMD & ADP Agent information about a target: namely what Agent version is on the target,  
 * the agent status on it and whether it is a WLS,WLC, etc. It also markes (disable/enable) it for deployments 
 * based on its own status and that of its Admin Server
 * 
 */
public class TargetNode
{

  private static final String RSC_BUNDLE = "oracle.sysman.emas.rsc.diagagent.DiagAgentMsg";

  /**
   * Source of the name, display name, type, host and status read by the getters. The no-arg
   * constructor leaves it null, so call setServer before any of those getters.
   */
  private ServerDetail server;

  @SuppressWarnings("unused")
  private boolean WLS;
  private EMCredentialReference hostCredReference;
  private EMCredentialReference domainCredReference;
  /**
   * Status of Server and Admin Server 
   */
  public enum ERROR_STATUS {
    ADMIN_NOT_EXIST,
    ADMIN_DOWN,
    TARGET_DOWN,
    ADMIN_TARGET_DOWN,
    NO_ERROR,
    ADP_ENGINE_DEPLOY;
  }

  public void setErrorStatus(ERROR_STATUS errorStatus)
  {
    this.errorStatus = errorStatus;
  }

  public ERROR_STATUS getErrorStatus()
  {
    return errorStatus;
  }
  
  public void setIsADPEngine(boolean isADPEngine)
  {
    this.isADPEngine = isADPEngine;
  }

  public boolean isIsADPEngine()
  {
    return isADPEngine;
  }
  
  /**
   * Stays "-1" until a JVMDAgent is appended or setJVMDStatus is called.
   */
  private String JVMDStatus = "-1";
  /**
   *  JVMDVersion
   */
  private String JVMDVersion;

  private String jvmTargetName;

  private boolean deployJVMD;
  /**
   * Package-visible; append copies it from the agent's isUpgradeAvailable.
   */
  boolean JVMDUpgradeAvailable;
  /**
   * enable/disable whole row during deployment
   */
  private boolean disableJVMD = true;
    
  private String JVMDEngineId;
  
  /**
   * While true, markNode returns early for "JVMD" and leaves deployJVMD unchanged; appending a
   * JVMDAgent resets it to false.
   */
  private boolean deadJVMDNode; //Deployed but no target 

  private String ADPStatus = "-1";

  private String ADPVersion;
  
  private boolean deployADP;
  boolean ADPUpgradeAvailable;
  /**
   * Starts true, so a WebLogic server row cannot be selected for ADP through markNode until
   * markDisableEnable runs with a non-null AdminServer that clears it.
   */
  private boolean disableADP = true;
  private String ADPEngineId;

  private boolean deadADPNode;

  private boolean isADPEngine = false;
  /**
   * Null marks a leaf for visibleRows; a non-null list, even an empty one, sends the node through
   * the recursive branch.
   */
  private List<TargetNode> children = null; // Children of WLS or Cluster

  // children that remain after filtering in visibleRows
  private List<TargetNode> visibleChildren = null;

  private boolean WLC;
  /**
   * Shorter description
   */
  private String shortDescription;
  /**
   * Error Status
   */
  public  ERROR_STATUS errorStatus = ERROR_STATUS.ADMIN_NOT_EXIST;

  public TargetNode()
  {
  }

  public TargetNode(String targetName, String targetType)
  {
    this.server = new ServerDetail(targetName, targetType);
  }

  public TargetNode(ServerDetail server)
  {
    this.server = server;
  }

  /**
   * @param agent must be JVMD or APD
   */
  public TargetNode(DiagnosticAgentBase agent)
  {
    // Takes the ServerDetail from the agent and then merges the agent's data; an agent of any
    // other type leaves the agent fields at their defaults.
    this(agent.getServerDetail());
    append(agent);
  }

  public String getTargetName()
  {
    return this.server.getTargetName();
  }

  public String getTargetDisplayName()
  {
    return this.server.getDisplayName();
  }

  public String getTargetType()
  {
    return this.server.getTargetType();
  }

  public String getTargetHost()
  {
    return this.server.getHost();
  }

  /**
   * @param agent must be JVMD or APD; other agents are ignored
   */
  public void append(DiagnosticAgentBase agent)
  {
    // A later agent of the same kind overwrites every JVMD or ADP field set by an earlier one.
    if (agent instanceof JVMDAgent)
    {
      this.JVMDStatus = agent.getStatus();
      this.JVMDVersion = agent.getVersion();
      this.JVMDEngineId = agent.getEngineId();
      this.JVMDUpgradeAvailable = agent.isUpgradeAvailable();
      this.deadJVMDNode = false;
      this.jvmTargetName = agent.getTargetName();
    }
    else if (agent instanceof ADPAgent)
    {
      this.ADPStatus = agent.getStatus();
      this.ADPVersion = agent.getVersion();
      this.ADPEngineId = agent.getEngineId();
      this.ADPUpgradeAvailable = agent.isUpgradeAvailable();
      this.deadADPNode = false;

    }
  }

  // if the status is BAD then it needs to be marked disable for JVM & ADP
  private boolean badAvailState(String status)
  {
    // Only "0", "3" and "4" count as bad; null, "-1", "1" or any other string count as good, so
    // the target stays deployable.
    if ( "0".equals(status) || "3".equals(status) || "4".equals(status))
      return true;
    return false;
  }

  public void setJVMDStatus(String JVMDStatus)
  {
    this.JVMDStatus = JVMDStatus;
  }

  public String getJVMDStatus()
  {
    return JVMDStatus;
  }

  public void setJVMDVersion(String JVMDVersion)
  {
    this.JVMDVersion = JVMDVersion;
  }

  public String getJVMDVersion()
  {
    return JVMDVersion;
  }

  public void setDeployJVMD(boolean deployJVMD)
  {
    this.deployJVMD = deployJVMD;
  }

  public boolean isDeployJVMD()
  {
    return deployJVMD;
  }

  public void setJVMDEngineId(String JVMDEngineId)
  {
    this.JVMDEngineId = JVMDEngineId;
  }

  public String getJVMDEngineId()
  {
    return JVMDEngineId;
  }

  public void setADPStatus(String ADPStatus)
  {
    this.ADPStatus = ADPStatus;
  }

  public String getADPStatus()
  {
    return ADPStatus;
  }

  public void setADPVersion(String ADPVersion)
  {
    this.ADPVersion = ADPVersion;
  }

  public String getADPVersion()
  {
    return ADPVersion;
  }

  public void setDeployADP(boolean deployADP)
  {
    this.deployADP = deployADP;
  }

  public boolean isDeployADP()
  {
    return deployADP;
  }

  public void setADPEngineId(String ADPEngineId)
  {
    this.ADPEngineId = ADPEngineId;
  }

  public String getADPEngineId()
  {
    return ADPEngineId;
  }

  public void setChildren(List<TargetNode> children)
  {
    this.children = children;
  }


  public List<TargetNode> getChildren()
  {
    return children;
  }

  public void setServer(ServerDetail server)
  {
    this.server = server;
  }

  public ServerDetail getServer()
  {
    return server;
  }

  public void setWLS(boolean WLS)
  {
    this.WLS = WLS;
  }

  
  public boolean isWLS()
  {
    // Decided from the target type on each call, not from the field that setWLS writes.
    return "weblogic_j2eeserver".equals(server.getTargetType());
  }

  public void setJVMDUpgradeAvailable(boolean JVMDUpgradeAvailable)
  {
    this.JVMDUpgradeAvailable = JVMDUpgradeAvailable;
  }

  public boolean isJVMDUpgradeAvailable()
  {
    return JVMDUpgradeAvailable;
  }

  public void setADPUpgradeAvailable(boolean ADPUpgradeAvailable)
  {
    this.ADPUpgradeAvailable = ADPUpgradeAvailable;
  }

  public boolean isADPUpgradeAvailable()
  {
    return ADPUpgradeAvailable;
  }

  public void setDisableJVMD(boolean disableJVMD)
  {
    this.disableJVMD = disableJVMD;
  }

  public boolean isDisableJVMD()
  {
    return disableJVMD;
  }

  public void setDisableADP(boolean disableADP)
  {
    this.disableADP = disableADP;
  }

  public boolean isDisableADP()
  {
    return disableADP;
  }

  /**
   * Selects or deselects this node for deployment of the given agent type.
   * WebLogic servers are only changed while not disabled.
   * @param select
   * @param agentType "JVMD" or "ADP"
   */
  public void markNode(boolean select, String agentType)
  {
    // Returns early when the node is dead for that agent or already in the requested state. For
    // example, with deployJVMD true and select true, nothing changes.
    if ("JVMD".equals(agentType) && (deadJVMDNode || this.deployJVMD == select))
      return;
    if ("ADP".equals(agentType) && (deadADPNode || this.deployADP == select))
      return;

    // agentType must be non-null: a null value passes both checks above and then fails on this
    // call. Values other than "JVMD" and "ADP" change nothing.
    if (agentType.equals("JVMD"))
    {
      // WebLogic servers obey the disable flag set by markDisableEnable; any other target type is
      // selected or cleared regardless of it.
      if ("weblogic_j2eeserver".equals(this.server.getTargetType()))
      {
        if (!disableJVMD)
          setDeployJVMD(select);
      }
      else if (!"weblogic_j2eeserver".equals(this.server.getTargetType()))
      {
        setDeployJVMD(select);
      }
    }
    else if (agentType.equals("ADP"))
    {
      if ("weblogic_j2eeserver".equals(this.server.getTargetType()))
      {
        // Writes the field directly, which has the same effect as setDeployADP.
        if (!disableADP)
          this.deployADP = select;
      }
      else if (!"weblogic_j2eeserver".equals(this.server.getTargetType()))
      {
        this.deployADP = select;
      } 
    }
  }

  public void setHostCredReference(EMCredentialReference hostCredReference)
  {
    this.hostCredReference = hostCredReference;
  }

  public EMCredentialReference getHostCredReference()
  {
    return hostCredReference;
  }

  public void setDomainCredReference(EMCredentialReference domainCredReference)
  {
    this.domainCredReference = domainCredReference;
  }

  public EMCredentialReference getDomainCredReference()
  {
    return domainCredReference;
  }

  public void setDeadJVMDNode(boolean deadJVMDNode)
  {
    this.deadJVMDNode = deadJVMDNode;
  }

  public boolean isDeadJVMDNode()
  {
    return deadJVMDNode;
  }

  public void setDeadADPNode(boolean deadADPNode)
  {
    this.deadADPNode = deadADPNode;
  }

  public boolean isDeadADPNode()
  {
    return deadADPNode;
  }

  /**
   *  Mark Node disable for deployment
   */
  
  public void markDisableEnable(AdminServer admin)
  {

    // With no AdminServer, errorStatus and both disable flags keep their current values; on a
    // fresh node that is ADMIN_NOT_EXIST and disabled.
    if (admin == null)
      return;
    // The admin name must be non-null, because equals is called on it below.
    String adminName = admin.getAdminServerName();
    String adminStatus = admin.getAdminStatus();
    boolean disable = false;

    boolean disableAdmin = badAvailState(adminStatus);

    // the Admin Target itself: disable if its status isn't good
    if (adminName.equals(this.server.getTargetName()))
    {
      disable = disableAdmin;
       /* If admin server itself is down, can't deploy */
      if (disable)
        this.errorStatus = ERROR_STATUS.ADMIN_DOWN;
      else
        this.errorStatus = ERROR_STATUS.NO_ERROR;
    }
    else // Target is not Admin
    {
      // Example: admin status "1" (good) and target status "0" (bad) give TARGET_DOWN, and both
      // agents are disabled. Admin "3" with target "1" gives ADMIN_DOWN.
      boolean disableTarget = badAvailState(this.server.getStatus());

      if (disableAdmin && disableTarget)
        this.errorStatus = ERROR_STATUS.ADMIN_TARGET_DOWN;
      else if (disableAdmin && !disableTarget)
        this.errorStatus = ERROR_STATUS.ADMIN_DOWN;
      else if (!disableAdmin && disableTarget)
        this.errorStatus = ERROR_STATUS.TARGET_DOWN;
      else
        this.errorStatus = ERROR_STATUS.NO_ERROR;
      
      /* Disable Check box for target if admin or the target itself is down */
      disable = disableAdmin || disableTarget; 
       
    }

    // Both agents get the same decision here, before the ADP engine check below may change the ADP
    // side.
    this.disableJVMD = disable; 
    this.disableADP = disable; 

    // If Target has ADP Engine installed, can't deploy ADP there
    if (isADPEngine)
    {
      // Overrides any status set above, even ADMIN_DOWN. Only ADP is forced off; disableJVMD keeps
      // the value computed from the availability states.
      this.errorStatus = ERROR_STATUS.ADP_ENGINE_DEPLOY;
      this.disableADP = isADPEngine;
    }
  }

  public void setJvmTargetName(String jvmTargetName)
  {
    this.jvmTargetName = jvmTargetName;
  }

  public String getJvmTargetName()
  {
    return jvmTargetName;
  }

  public void setVisibleChildren(List<TargetNode> visibleChildren)
  {
    this.visibleChildren = visibleChildren;
  }

  public List<TargetNode> getVisibleChildren()
  {
    return visibleChildren;
  }


  /**
   * 
   * @param nodes
   * @param matcher - can be null
   * @return duplicate (shallow clone) of only the nodes that match the matcher
   */
  public static List<TargetNode> visibleRows(List<TargetNode> nodes,
                                             TargetNodeMatcher matcher)
  {
    // Stays null when nodes is null or nothing survives the filter, so callers receive null rather
    // than an empty list.
    List<TargetNode> answer = null;

    boolean include = true;
    if (null != nodes)
    {
      for(TargetNode child : nodes)
      {
        // Depth-first: a node's children are filtered and sorted before the node itself is
        // decided.
        List<TargetNode> grandkids = child.getChildren();
        if (null != grandkids) 
        {
          List<TargetNode> visibleGrandKids = visibleRows(grandkids, matcher);
          // A parent with no surviving children is treated like a leaf: its visibleChildren is
          // cleared and it stays only if it matches itself, or if the matcher is null.
          if (null==visibleGrandKids || visibleGrandKids.isEmpty())
          {
            child.setVisibleChildren(null);
            include = true;
            if (matcher != null)
              include = matcher.matches(child);
            if (include)
            {
              if (null==answer)
                answer = new ArrayList<TargetNode>();
              answer.add(child);
            } 
          }
          else 
          {
            // The parent is kept whether or not it matches, because a descendant does. This sets
            // visibleChildren on the caller's own node objects, so the result shares nodes with
            // the input.
            child.setVisibleChildren(visibleGrandKids);        
            // i.e. this is a WLS/WLC node which may not match the matcher,
            // but one of its children does so we have to include in the 
            // 'only matching stuff' subset we are creating, and only then with
            // its children which are matching targets.
            if (null==answer)
              answer = new ArrayList<TargetNode>();
            answer.add(child);
          }
        }
        else
        {
          include = true;
          if (matcher != null)
            include = matcher.matches(child);
          if (include)
          {
            if (null==answer)
              answer = new ArrayList<TargetNode>();
            answer.add(child);
          } 
        }
      }
    }
    // Sorts only this level; each recursive call has already sorted its own child list.
    if (null != answer)
      Collections.sort(answer, ROW_COMPARATOR);
    return answer;
  }
    
  static class RowComparator implements Comparator
  {
    public int compare(Object o1, Object o2)
    {
      // Elements that are not TargetNodes leave row1 or row2 null, which leads to the exception at
      // the end.
      TargetNode row1 = null;
      if (o1 instanceof TargetNode)
      {
        row1 = (TargetNode)o1;
      }
      TargetNode row2 = null;
      if (o2 instanceof TargetNode)
      {
        row2 = (TargetNode)o2;
      }
      if (null != row1 && null != row2)
      {
        String name1 = row1.getTargetDisplayName();
        String name2 = row2.getTargetDisplayName();
        // The locale comes from the current execution context on each comparison, so sorting
        // follows the requesting user's language rules.
        Locale locale =
          EMExecutionContext.getExecutionContext().getLocale();
        Collator colator = Collator.getInstance(locale);
        int answer = colator.compare(name1, name2);
        // Ties on display name fall back to target name. For example, two rows displayed as
        // "Server1" are ordered by their target names; otherwise the display-name comparison is
        // repeated below with the same result.
        if (0 == answer)
        {
          // equal display names: fall back to the target names
          name1 = row1.getTargetName();
          name2 = row2.getTargetName();
        }
        answer = colator.compare(name1, name2);        
        return answer;
      }
      throw new IllegalArgumentException("Can only compare TargetNode instances");
    }
  }

  /**
   * A single shared instance that holds no state; visibleRows uses it for every level.
   */
  static final Comparator ROW_COMPARATOR = new RowComparator();

  public static abstract class FindMatcher
    implements TargetNodeMatcher
  {
    private Locale m_Locale;
    private String m_FindText_UPPERCASE;
    FindMatcher(Locale locale, String findText)
    {
      m_Locale=locale;
      // The search text is upper-cased once here with the given locale; a null findText fails at
      // this call.
      m_FindText_UPPERCASE=findText.toUpperCase(locale);
    }

    public abstract String myColumn(TargetNode aRow);
    public boolean matches(TargetNode aRow)
    {
      // A null column value never matches, whatever the search text is.
      String text = myColumn(aRow);
      if (null == text)
      {
        return false;
      }
      else
      {
        String upcaseText = text.toUpperCase(m_Locale);
        // Case-insensitive substring test. For example, search "srv" becomes "SRV" and matches the
        // name "MySrv01"; an empty search text matches any non-null value.
        boolean answer = -1 != upcaseText.indexOf(m_FindText_UPPERCASE);
        return answer;
      }
    }
  }


  public static class Find_NAME
    extends FindMatcher
  {
    Find_NAME(Locale locale, String findText)
    {
      super(locale,findText);
    }
    public String myColumn(TargetNode aRow)
    {
      return aRow.getTargetName();
    }
  }
  public static class Find_HOST
    extends FindMatcher
  {
    Find_HOST(Locale locale, String findText)
    {
      super(locale,findText);
    }
    public String myColumn(TargetNode aRow)
    {
      return aRow.getTargetHost();
    }
  }

  public static class Find_PLATFORM
    extends FindMatcher
  {
    Find_PLATFORM(Locale locale, String findText)
    {
      super(locale,findText);
    }
    public String myColumn(TargetNode aRow)
    {
      // Reads the ServerDetail field directly, because TargetNode has no platform getter.
      return aRow.server.getOSPlatform();
    }
  }

  public static class Find_ADP_VERSION
    extends FindMatcher
  {
    Find_ADP_VERSION(Locale locale, String findText)
    {
      super(locale,findText);
    }
    public String myColumn(TargetNode aRow)
    {
      return aRow.getADPVersion();
    } 
  }
  
  
  
  public static class Find_JVMD_VERSION
    extends FindMatcher
  {
    Find_JVMD_VERSION(Locale locale, String findText)
    {
      super(locale,findText);
    }
    public String myColumn(TargetNode aRow)
    {
      return aRow.getJVMDVersion();
    }
  }

  
  public static FindMatcher getFindMatcher(Locale locale, String findDrop, String findText)
  {
    FindMatcher answer = null;
    // The drop-down value must equal one of these labels exactly. Any other value returns null,
    // which visibleRows treats as "show everything".
    if ("Name".equals(findDrop)) 
      answer = new TargetNode.Find_NAME(locale,findText);
    else if ("Host".equals(findDrop))       
      answer = new TargetNode.Find_HOST(locale,findText);
    else if ("Platform".equals(findDrop)) 
      answer = new TargetNode.Find_PLATFORM(locale,findText);
    else if ("ADP Version".equals(findDrop))
      answer = new TargetNode.Find_ADP_VERSION(locale,findText);
    else if ("JVMD Version".equals(findDrop))
      answer = new TargetNode.Find_JVMD_VERSION(locale,findText);

    return answer;
  }

  /**
   * The Admin Server Status and Target status are added as a message
   *   
   * @return String Message
   */
  public String getLabelMessage()
  {
    String message = "";
    // NO_ERROR hits the default branch and yields the empty string.
    switch (this.errorStatus)
    {
      case ADMIN_NOT_EXIST:
        message = DiagAgentUtil.getNLSString(RSC_BUNDLE,
                                             "ADMIN_NOT_EXIST");
        break;
      case ADMIN_DOWN:
        message = DiagAgentUtil.getNLSString(RSC_BUNDLE,
                                             "ADMIN_DOWN");
        break;
      case ADMIN_TARGET_DOWN:
        message = DiagAgentUtil.getNLSString(RSC_BUNDLE,
                                             "ADMIN_TARGET_DOWN");
        break;
      case TARGET_DOWN:
        message = DiagAgentUtil.getNLSString(RSC_BUNDLE,
                                             "TARGET_DOWN");
        break;
      case ADP_ENGINE_DEPLOY:
        message = DiagAgentUtil.getNLSString(RSC_BUNDLE,
                                             "ADP_ENGINE_DEPLOY");
        break;
      default:
        break;
    }

    return message;
  }

  /**
   * Sets whether the target type is WebLogic_Cluster
   * @param WLC
   */
  public void setWLC(boolean WLC)
  {

    this.WLC = WLC;
  }

  /**
   * Returns whether the target type is WebLogic_Cluster
   * @return WLC
   */
  
  public boolean isWLC()
  {
    return "weblogic_cluster".equals(server.getTargetType()); 
  }
  /**
   * Sets the shorter description
   * @param shortDescription
   */
  public void setShortDescription(String shortDescription)
  {
    this.shortDescription = shortDescription;
  }

  /**
   * Returns the shorter description based on target type
   * @return shortDescription
   */
  public String getShortDescription()
  {
    // Built on first read and then cached. For a non-WebLogic target the cached value is "", which
    // is non-null, so it is not rebuilt; setShortDescription(null) forces a rebuild.
    if(shortDescription == null)
      createShortDescription();

    return shortDescription;
  }

  /**
   * This constructs the shorter description based on target type
   */
  private void createShortDescription()
  {
    String message = "";
    
    if(isWLS())
    {
      // A dynamic server's message takes the cluster display name as its parameter; every other
      // WebLogic server gets the configured-server message with no parameter.
      if("Dynamic".equals(getServer().getServerType()))
      {
        message = DiagAgentUtil.getNLSString(RSC_BUNDLE, "JVMD_DEPLOY_DYNAMIC_SERVER", new String[]{getServer().getClusterDisplayName()});
      }
      else
        message = DiagAgentUtil.getNLSString(RSC_BUNDLE, "JVMD_DEPLOY_CONFIGURED_SERVER");
    }
    
    setShortDescription(message);
  }
}
