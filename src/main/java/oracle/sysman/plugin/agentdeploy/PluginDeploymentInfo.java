/*
 * Describes one plugin to deploy on an agent: the id, version and revision inherited from
 * PluginDeployInput, plus content type, action, and redeploy and refresh-revision flags. It also
 * holds the results filled in after the run. Constructors that take strings convert the type and
 * action to enums first, and most delegate to the seven-argument constructor. After deployment,
 * callers set operation and error codes, messages and parameters, and PluginDeployOutput reads
 * these to report failures. toString summarizes the whole record.
 */
package oracle.sysman.plugin.agentdeploy;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginContentType;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.EMPluginAgentDeploymentErrCode;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentAction;

public class PluginDeploymentInfo extends PluginDeployInput
{
  EMPluginDeploymentAction m_action;
  EMPluginContentType m_contentType;
 
  String status="";
  /**
   * Both codes start at -1, which toString reports as no validation performed. 0 means no error,
   * and a positive value is shown with the error message.
   */
  int operCode=-1;
  int errorCode=-1;
  String errorMsg="";
  /**
   * setErrorParams appends to this list, so repeated calls accumulate.
   */
  List<String> errorParams = new ArrayList<String>();
  boolean isDependentAgt;
  boolean m_redeploy = false;
  boolean m_refreshRev = false;
  /**
   * Starts empty; setIgnoreErrorCodeList replaces it with the caller's own list object.
   */
  List<EMPluginAgentDeploymentErrCode> ignoreErrorCodeList = new ArrayList<EMPluginAgentDeploymentErrCode>();
  /**
   * No-arg constructor
   */
  PluginDeploymentInfo()
  {
  }

  /**
   * Matches deploy and deconfig ignoring case. Null and any other string, including undeploy or
   * upgrade, map to NOACTION.
   */
  private static EMPluginDeploymentAction convertToDeploymentActionType(String action)
  {
    if (action == null)
      return EMPluginDeploymentAction.NOACTION;
     
    if(action.equalsIgnoreCase(AgentPluginDeployConstants.DEPLOY_ACTION))
      return EMPluginDeploymentAction.DEPLOY;
    else if (action.equalsIgnoreCase(AgentPluginDeployConstants.DECONFIG_ACTION))
      return EMPluginDeploymentAction.DECONFIG;
     
    return EMPluginDeploymentAction.NOACTION;
  }
   
  /**
   * Only agent, in any case, maps to AGENT; every other value maps to DISCOVERY. The argument must
   * be non-null because equalsIgnoreCase is called on it.
   */
  private static EMPluginContentType convertToContentType(String contentType)
  {
    if(contentType.equalsIgnoreCase(AgentPluginDeployConstants.MONITORING_TYPE))
     return EMPluginContentType.AGENT;
    else
     return EMPluginContentType.DISCOVERY;
  }
        
  /**
   * Base constructor that the string-typed and most enum-typed constructors delegate to. It sets
   * the inherited fields directly, after the superclass no-arg constructor has run implicitly.
   */
  public PluginDeploymentInfo(String        pluginID, 
                                String      pluginVersion, 
                                String      pluginRevision, 
                                EMPluginContentType        contentType, 
                                EMPluginDeploymentAction   action,
                                boolean redeploy,
                                boolean refreshRev
                               )
  {
     this.pluginID       = pluginID;
     this.pluginVersion  = pluginVersion;
     this.pluginRevision = pluginRevision;
     m_action      = action;
     m_contentType = contentType;
     m_redeploy    = redeploy;
     m_refreshRev  = refreshRev;
 }
   
  /**
   * Leaves the action null, which getAction reports as NOACTION.
   */
  public PluginDeploymentInfo(String        pluginID, 
                               String      pluginVersion, 
                               String      pluginRevision, 
                               EMPluginContentType        contentType,
                              boolean redeploy,
                              boolean refreshRev
                             )
 {
    this.pluginID       = pluginID;
    this.pluginVersion  = pluginVersion;
    this.pluginRevision = pluginRevision;
    m_contentType = contentType;
    m_redeploy    = redeploy;
    m_refreshRev  = refreshRev;
  }
   
  /**
   * Redeploy and refresh-revision stay false, from their field defaults.
   */
  public PluginDeploymentInfo(String              pluginID, 
                              String              pluginVersion, 
                              String              pluginRevision, 
                              EMPluginContentType        contentType, 
                              EMPluginDeploymentAction   action
                             )
  {
     this.pluginID       = pluginID;
     this.pluginVersion  = pluginVersion;
     this.pluginRevision = pluginRevision;
     m_action      = action;
     m_contentType = contentType;
  }
   
  /**
   * The revision is left null, and the type and action strings are converted by the helpers above.
   * For example, (p, 1, Agent, DEPLOY) gives content AGENT and action DEPLOY.
   */
  public PluginDeploymentInfo(String pluginID, String pluginVersion, String pluginType, String action)
  {
    this (pluginID, pluginVersion, 
          null,
          convertToContentType(pluginType), 
          convertToDeploymentActionType(action), false, false);
  }
   
  public PluginDeploymentInfo(String pluginID, String pluginVersion, String pluginType, String action, String pluginRevision)
  {
    this (pluginID, pluginVersion, pluginRevision,
          convertToContentType(pluginType), 
          convertToDeploymentActionType(action), false, false);
  }
   
  /**
   * convertToDeploymentActionType(null) always yields NOACTION, so this fixes the action to
   * NOACTION and the revision to null.
   */
  public PluginDeploymentInfo(String pluginID, 
                               String pluginVersion, 
                               EMPluginContentType pluginType)
  {
      this(pluginID, pluginVersion, pluginType,
          convertToDeploymentActionType((String)null));
  }
 
  /**
   * Like the constructor above, but the caller supplies the revision; the action is still
   * NOACTION.
   */
  public PluginDeploymentInfo(String pluginID, 
                               String pluginVersion, 
                               EMPluginContentType pluginType, String pluginRevision)
  {
      this(pluginID, pluginVersion, pluginRevision, pluginType,
              convertToDeploymentActionType((String)null), false, false);
  }
 
  public PluginDeploymentInfo(String pluginID, 
                               String pluginVersion, 
                               EMPluginContentType pluginType, 
                               EMPluginDeploymentAction action)
  {
    this(pluginID, pluginVersion, (String) null, pluginType, action, false, false);
  }
   
  public PluginDeploymentInfo(String pluginID, 
                               String pluginVersion, 
                               EMPluginContentType pluginType, 
                               EMPluginDeploymentAction action, String pluginRevision)
  {
    this(pluginID, pluginVersion, pluginRevision, pluginType, action, false, false);
  }

  /**
   * These setters are package-private, so only code in the same package can change content type,
   * action and status.
   */
  void setPluginContentType(EMPluginContentType pluginType)
  {
    this.m_contentType = pluginType;
  }

  public EMPluginContentType getPluginContentType()
  {
    return this.m_contentType;
  }

  void setAction(EMPluginDeploymentAction action)
  {
    this.m_action = action;
  }

  /**
   * A null action, as left by the six-argument or no-arg constructors, is reported as NOACTION.
   */
  EMPluginDeploymentAction getAction()
  {
    if (m_action != null && ! m_action.equals(""))
      return m_action;
    else
      return EMPluginDeploymentAction.NOACTION;
  }

  void setStatus(String status)
  {
    this.status = status;
  }

  public String getStatus()
  {
    return status;
  }
  
  public void setOperCode(int operCode)
  {
    this.operCode = operCode;
  }
  public int getOperCode()
  {
    return operCode;
  }
  
  public void setErrorCode(int errorCode)
  {
    this.errorCode = errorCode;
  }
  
  public int getErrorCode()
  {
    return errorCode;
  }
  
  public void setErrorMsg(String errorMsg)
  {
    this.errorMsg = errorMsg;
  }
  
  public String getErrorMsg()
  {
    return errorMsg;
  }
  
  /**
   * Appends to the current list instead of replacing it, so earlier and duplicate params are kept.
   * params must be non-null.
   */
  public void setErrorParams(List<String> params)
  {
    this.errorParams.addAll(params);
  }
  
  public List<String> getErrorParams()
  {
    return errorParams;
  }
  
  /**
   * Overriding with public widens the package-private setter inherited from PluginDeployInput.
   */
  @Override
  public void setPluginVersion(String version)
  {
    // expose the setter for pluginversion
    super.setPluginVersion(version);
  }
  
  @Override
  public void setPluginRevision(String revision)
  {
    // expose the setter for pluginrevision
    super.setPluginRevision(revision);
  }
  
  public void setRefreshRev(boolean refreshRev)
  {
    m_refreshRev = refreshRev;
  }
 
  public boolean getRefreshRev()
  {
    return m_refreshRev;
  }
  
  public void setRedeploy(boolean redeploy)
  {
    m_redeploy = redeploy;
  }
 
  public boolean getRedeploy()
  {
    return m_redeploy;
  }


  public void setIsDependentAgt(boolean isDependentAgt)
  {
    this.isDependentAgt = isDependentAgt;
  }
  
  public boolean isDependentAgt()
  {
    return isDependentAgt;
  }
   
  @Override
  public String toString()
  {
    // Requires a non-null content type, which the no-arg constructor does not set. The final note
    // depends on the error code: -1 appends the no-validation note, 0 the no-error note, and a
    // positive code the error message.
    StringBuffer sbuf = new StringBuffer("PluginDeploymentInfo data : \n ");
    sbuf.append("Plugin = "+ getPluginID() +":");
    sbuf.append(getPluginVersion()+":");
    sbuf.append(getPluginRevision());
    sbuf.append(", Content = "+ getPluginContentType().toString());
    sbuf.append(", isRedeploy = "+ getRedeploy());
    sbuf.append(", isRefreshRev = "+ getRefreshRev());
    sbuf.append(", isDependentAgt = "+ isDependentAgt());
    sbuf.append(", Oper Code  = "+ getOperCode());
    sbuf.append(", Error Code  = "+ getErrorCode());
    if( getErrorCode() < 0 )
    {
      sbuf.append("Msg: No Validation performed");
    }
    else if( getErrorCode() > 0 )
    {
      sbuf.append("Error Msg: "+ getErrorMsg());
    }
    else if( getErrorCode() == 0 )
    {
      sbuf.append("Msg:  NO Error");
    }

    return sbuf.toString();
   }
  
  /**
   * @param ignoreList error codes to be ignored; replaces the current list
   */
  public void setIgnoreErrorCodeList(List<EMPluginAgentDeploymentErrCode> ignoreList)
  {
    // Stores the given reference, so later changes to that list show through
    // getIgnoreErrorCodeList.
    ignoreErrorCodeList = ignoreList;
    
  }
  
  public List<EMPluginAgentDeploymentErrCode> getIgnoreErrorCodeList()
  {
    return ignoreErrorCodeList;
  }
  
  

}
