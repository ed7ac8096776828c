package oracle.sysman.db.exadatadisc.model;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.bda.discovery.model.applicationModule.AgentCommand;
import oracle.sysman.xa.common.StopWatch;

/**
 *
 * Base class for discovered targets. It provides common information 
 * such as discovery agent, target name and type. 
 * It provides common functions such as creating a
 * ManageableEntity. 
 */
public class DiscoveredTarget
{
  /**
   * Resource bundle holding every status and reason pattern used by the report methods; each
   * message id below must exist as a key in it, or getString throws MissingResourceException.
   */
  public static final String MODEL_MSG_BUNDLE =
    "oracle.sysman.db.exadatadisc.model.rsc.DbExadatadiscModelMsg";

  public static final String DISC_ERROR_MSG_ID = "DISC_ERROR";
  public static final String SUCCESSFUL_MSG_ID = "SUCCESSFUL";
  public static final String FAILED_MSG_ID = "FAILED";
  public static final String REASON_MSG_ID = "REASON_MESSAGE";
  public static final String TARGET_CREATION_STATUS_MSG_ID =
    "TARGET_CREATION_STATUS";
  public static final String DISC_EXCEPTION_DETAIL_MSG_ID =
    "DISC_EXCEPTION_DETAIL";
  public static final String SSH_SETUP_STATUS_MSG_ID = "SSH_SETUP_STATUS";
  public static final String SNMP_SETUP_STATUS_MSG_ID = "SNMP_SETUP_STATUS";
  public static final String SNMP_SETUP_LIMIT_ERROR_MSG_ID = "SNMP_SETUP_LIMIT_ERROR";

  /**
   * Counts repository targets of one type whose given property has the given value; the three
   * placeholders bind in that order.
   */
  public static final String GET_SYS_TARGET_COUNT = "select count(*) from mgmt$target_properties where target_type = ? and property_name=? and property_value=?";

  private static final Logger m_log = Logger.getLogger(DiscoveredTarget.class);

  private String targetType;
  private String targetName;
  private String hostName;

  /**
   * flag to decide if this target is already managed.
   */
  private boolean isExistingTarget = false;
  /**
   * flag to decide if the user selected the target to be managed.
   */
  private boolean autoSelect = false;

  /**
   * represents the TargetInstance object that is used to derive the 
   * target information.
   */
  private TargetInstance targetInst = null;

  /**
   * agent URL used to discover the target 
   */
  private String discAgentUrl;

  /**
   * object used to create the target
   */
  protected ManageableEntity manageableEntity;

  /**
   * agent URL used to configure target
   * to be monitored
   */
  private String monitoringAgentUrl;

  /**
   * agent URL used to configure target
   * as backup agent. 
   */
  private String backupAgentUrl;

  /**
   * locale information
   */
  protected Locale locale;

  /**
   * message string buffer used to get
   * different kinds of messages.
   */
  protected StringBuffer msgBuf = new StringBuffer();
  
  /**
   * flag to indicate if there are error messages that 
   * need to be shown to user.
   */
  protected boolean hasError = false;

  /**
   * authentication status of the target.
   */
  protected String authStatus = "";
  
  public DiscoveredTarget()
  {
  }

  /**
   * The type and name come from the discovered instance, so tgtInst must be non-null; this is the
   * only constructor that keeps the instance that createManageableEntity later reads.
   */
  public DiscoveredTarget(String emdUrl, TargetInstance tgtInst, Locale locale)
  {
    targetType = tgtInst.getType();
    targetName = tgtInst.getName();
    this.targetInst = tgtInst;
    this.discAgentUrl = emdUrl;
    this.locale = locale;
    manageableEntity =
      new ManageableEntity(getTargetType(), getTargetName());
  }

  /**
   * No TargetInstance is kept here, so createManageableEntity would fail on getTargetInst() for
   * objects built this way; it catches that and reports it as a creation failure.
   */
  public DiscoveredTarget(String tgtName, String tgtType, Locale locale)
  {
    this.targetName = tgtName;
    this.targetType = tgtType;
    this.locale = locale;
    manageableEntity =
      new ManageableEntity(getTargetType(), getTargetName());
  }

  public String getTargetType()
  {
    return targetType;
  }

  public String getTargetName()
  {
    return targetName;
  }

  public void setIsExistingTarget(boolean isExistingTarget)
  {
    this.isExistingTarget = isExistingTarget;
  }

  public boolean isExistingTarget()
  {
    return isExistingTarget;
  }

  public ManageableEntity getManageableEntity()
  {
    return manageableEntity;
  }

  public TargetInstance getTargetInst()
  {
    return targetInst;
  }

  /**
   * Create an entity of a discovered target including all properties and
   * configurations.
   * @param conn the management repository connection
   * @param tgtPropsList target properties of the child targets
   * @param targetsToBeCreated list collecting entities to be created later;
   *        if null, the entity is created in the repository right away
   */
  @SuppressWarnings("unchecked")
  public void createManageableEntity(EMConnection conn,
                                     List<TargetProperty> tgtPropsList, 
                                     ArrayList<ManageableEntity> targetsToBeCreated)
  {
    try
    {
      // Recreated if missing, so the no-argument constructor can be followed by this call,
      // provided type, name and target instance are set.
      if ( manageableEntity == null )
        manageableEntity =
            new ManageableEntity(getTargetType(), getTargetName());
      TargetInstance ti = getTargetInst();
      manageableEntity.setDisplayName(getTargetName());
      manageableEntity.setTimeZone(ti.getTZRegion()); // set TimeZone to TargetInstance's TimeZone
      TargetProperties props = ti.getProperties();
      // set target properties
      ArrayList<TargetProperty> newProps = new ArrayList<TargetProperty>(0);

      for ( Enumeration els = props.elements(); els.hasMoreElements(); )
      {
        TargetProperty oldProp = (TargetProperty)els.nextElement();
        // Null and empty values are dropped; kept values are re-created with the "INSTANCE" tag
        // whatever their source tag was.
        if ( oldProp.getValue() != null && !oldProp.getValue().equals("") )
        {
          TargetProperty prop =
            new TargetProperty(oldProp.getName(), oldProp.getValue(),
                               "INSTANCE");
          newProps.add(prop);
        }
      }

      // add property from children
      for ( TargetProperty prop : tgtPropsList )      
        newProps.add(prop);
      
      TargetProperty[] newPropArray = new TargetProperty[newProps.size()];

      for ( int idx = 0; idx < newProps.size(); idx++ )
        newPropArray[idx] = newProps.get(idx);

      manageableEntity.setProperties(newPropArray);

      // set agents
      manageableEntity.setAgent(getMonitoringAgentUrl());
      // The backup agent is attached only when it differs from the monitoring agent, so an entity
      // never lists the same agent twice.
      if ( ( getBackupAgentUrl() != null ) &&
           !getBackupAgentUrl().equals(getMonitoringAgentUrl()) )
        manageableEntity.setSlaveAgent(getBackupAgentUrl());

      // create target in repository
      
      if( targetsToBeCreated == null )
      {
          StopWatch timer = new StopWatch();
          m_log.fine("DBM_DISC_12C: createEntities call for target " + manageableEntity.getName());
          EntityManager mgr = EntityManager.instance();
          timer.start();
          mgr.createEntities(conn, new ManageableEntity[] { manageableEntity }, true);
          reportSuccess(TARGET_CREATION_STATUS_MSG_ID);
          timer.stop();
          m_log.fine("DBM_DISC_12C: createEntities call for target " + manageableEntity.getName() + " has taken " + timer.elapsedTimeMillis());
      }
      else
      {
          targetsToBeCreated.add(manageableEntity);      
          reportSuccess(TARGET_CREATION_STATUS_MSG_ID); 
      }
      
    }
    catch (Exception ex)
    {
      // Any failure, including a null target instance or property list, is turned into a failed
      // status line instead of being thrown to the caller.
      reportException(TARGET_CREATION_STATUS_MSG_ID, ex);
    }
  }

  /**
   * setup ssh for the monitoring agent and the backup agent if
   * the backup agent is different from the monitoring agent, 
   * and set the error message for this target accordingly.
   * 
   * @param agentCredRef
   * @param remoteHost
   * @param remoteUser
   * @param remotePassword
   * @param remoteSshUser
   * @param agentCredentialMap
   */
  public void setupSsh(EMCredentialReference agentCredRef, String remoteHost,
                       String remoteUser, String remotePassword,
                       String remoteSshUser, HashMap<String,AgentInfo> agentCredentialMap)
   {
    String emdUrl = getMonitoringAgentUrl();
    StopWatch timer = new StopWatch(); 
    timer.start();
    if ( ( emdUrl != null ) && !"".equals(emdUrl))
    {
      setupSsh(emdUrl, agentCredRef, remoteHost, remoteUser, remotePassword, remoteSshUser, agentCredentialMap);
      timer.stop();
      m_log.fine("DBM_DISC_12C: SSH setup " + emdUrl + " completed for target " + getTargetName() + " in " + timer.elapsedTimeMillis());
      // The backup URL is read only when the monitoring URL was usable; otherwise emdUrl stays
      // null or empty and the second block is skipped too.
      emdUrl = getBackupAgentUrl();
    }
    // The same timer is restarted, so the second log reports the backup setup time alone only if
    // StopWatch resets on start.
    timer.start();
    // Skips the backup agent when it is the monitoring agent, so ssh is not set up twice on one
    // agent.
    if ( ( emdUrl != null ) && !"".equals(emdUrl) &&
         !emdUrl.equals(getMonitoringAgentUrl()) )
    {     
      setupSsh(emdUrl, agentCredRef, remoteHost, remoteUser, remotePassword, remoteSshUser, agentCredentialMap);
      timer.stop();
      m_log.fine("DBM_DISC_12C: SSH setup " + emdUrl + " completed for target " + getTargetName() + " in " + timer.elapsedTimeMillis());
    }
  }

  /**
   * setup ssh for the given agent and set the error message
   * for this target accordingly.
   * 
   * @param emdUrl
   * @param agentCredRef
   * @param remoteHost
   * @param remoteUser
   * @param remotePassword
   * @param remoteSshUser
   * @param agentCredentialMap
   */
  public void setupSsh(String emdUrl, EMCredentialReference agentCredRef,
                       String remoteHost, String remoteUser,
                       String remotePassword, String remoteSshUser, HashMap<String, AgentInfo> agentCredentialMap)
  {
    try
    {
      AgentCommand ac = new AgentCommand(emdUrl);
      if ( agentCredRef != null )
      {
        ac.setupSsh(agentCredRef, remoteHost, remoteUser, remotePassword,
                    remoteSshUser);
      }
      else
      {
        // Without a credential reference, the map must hold an entry for this URL; a missing entry
        // throws inside the try and is reported as a failed ssh setup.
        AgentInfo ai = agentCredentialMap.get(emdUrl);
        String agentHostUser = ai.getAgentUser();
        // 0: password based credentials
        if(ai.getCredType() == 0)
        {
          String agentHostPassword = ai.getAgentUserPassword();
          ac.setupSsh(agentHostUser, agentHostPassword, remoteHost,
                    remoteUser, remotePassword, remoteSshUser);
        }
        else
        {
          TMAuthScheme authScheme = ai.getSshKeyAuthScheme();
          ac.setupSsh(agentHostUser, authScheme, remoteHost,  remoteUser, remotePassword, remoteSshUser);
        }
      }
      reportSuccess(SSH_SETUP_STATUS_MSG_ID, " (" + emdUrl + ")");

    }
    catch (Exception ex)
    {
      reportException(SSH_SETUP_STATUS_MSG_ID, " (" + emdUrl + ")", ex);
    }
  }


  /**
   * set error message for this target accordingly.
   * @param msgId
   * @param ex
   */
  public void reportException(String msgId, Exception ex)
  {
    setHasError(true);
    // The first line of the buffer is always the target name, written by whichever report call
    // comes first.
    if ( msgBuf.length() == 0 )
    {
      msgBuf.append(getTargetName());
      msgBuf.append("\n");
    }
    // log the exception
    m_log.severe(ex.getMessage(), ex);

    ResourceBundle msgBundle =
      ResourceBundle.getBundle(MODEL_MSG_BUNDLE, locale);
    // The message pattern for msgId takes the localized FAILED or SUCCESSFUL word as its argument
    // {0}.
    String errMsg =
      MessageFormat.format(msgBundle.getString(msgId),
                           msgBundle.getString(FAILED_MSG_ID));
    String reasonMsg =
      MessageFormat.format(msgBundle.getString(REASON_MSG_ID),
                           ex.getMessage());

    msgBuf.append(errMsg);
    // The reason is put on its own indented line under the status line.
    msgBuf.append("\n  ");
    msgBuf.append(reasonMsg);
    msgBuf.append("\n");
  }

  /**
   * set error message for this target accordingly.
   * 
   * @param msgId
   * @param detail
   * @param ex
   */
  public void reportException(String msgId, String detail, Exception ex)
  {
    setHasError(true);
    if ( msgBuf.length() == 0 )
    {
      msgBuf.append(getTargetName());
      msgBuf.append("\n");
    }
    // log the exception
    m_log.severe(ex.getMessage(), ex);

    ResourceBundle msgBundle =
      ResourceBundle.getBundle(MODEL_MSG_BUNDLE, locale);
    String errMsg =
      MessageFormat.format(msgBundle.getString(msgId),
                           msgBundle.getString(FAILED_MSG_ID));
    String reasonMsg =
      MessageFormat.format(msgBundle.getString(REASON_MSG_ID),
                           ex.getMessage());

    msgBuf.append(errMsg);
    // Detail, such as " (agentUrl)", is appended directly after the status text on the same line.
    msgBuf.append(detail);
    msgBuf.append("\n  ");
    msgBuf.append(reasonMsg);
    msgBuf.append("\n");
  }

  /**
   * set error message for this target accordingly.
   * @param msgId
   * @param reason
   */
  public void reportError(String msgId, String reason)
  {
    setHasError(true);
    if ( msgBuf.length() == 0 )
    {
      msgBuf.append(getTargetName());
      msgBuf.append("\n");
    }

    ResourceBundle msgBundle =
      ResourceBundle.getBundle(MODEL_MSG_BUNDLE, locale);
    String errMsg =
      MessageFormat.format(msgBundle.getString(msgId),
                           msgBundle.getString(FAILED_MSG_ID));
    String reasonMsg =
      MessageFormat.format(msgBundle.getString(REASON_MSG_ID), reason);

    // log the error
    m_log.severe(errMsg + " " + reasonMsg);

    msgBuf.append(errMsg);
    msgBuf.append("\n  ");
    msgBuf.append(reasonMsg);
    msgBuf.append("\n");
  }

  /**
   * set error message for this target accordingly.
   * @param msgId
   * @param detail
   * @param reason
   */
  public void reportError(String msgId, String detail, String reason)
  {
    setHasError(true);
    if ( msgBuf.length() == 0 )
    {
      msgBuf.append(getTargetName());
      msgBuf.append("\n");
    }

    ResourceBundle msgBundle =
      ResourceBundle.getBundle(MODEL_MSG_BUNDLE, locale);
    String errMsg =
      MessageFormat.format(msgBundle.getString(msgId),
                           msgBundle.getString(FAILED_MSG_ID));
    String reasonMsg =
      MessageFormat.format(msgBundle.getString(REASON_MSG_ID), reason);

    // log the error
    m_log.severe(errMsg + " " + reasonMsg);

    msgBuf.append(errMsg);
    msgBuf.append(detail);
    // Unlike the other variants, the reason line here is not indented.
    msgBuf.append("\n");
    msgBuf.append(reasonMsg);
    msgBuf.append("\n");
  }

  /**
   * set success message for this target accordingly.
   * @param msgId
   */
  public void reportSuccess(String msgId)
  {
    // Success lines do not touch hasError, so one earlier failure keeps the whole message at error
    // severity.
    if ( msgBuf.length() == 0 )
    {
      msgBuf.append(getTargetName());
      msgBuf.append("\n");
    }
    
    ResourceBundle msgBundle =
      ResourceBundle.getBundle(MODEL_MSG_BUNDLE, locale);
    String sucMsg =
      MessageFormat.format(msgBundle.getString(msgId),
                           msgBundle.getString(SUCCESSFUL_MSG_ID));
    msgBuf.append(sucMsg);
    msgBuf.append("\n");
  }

  /**
   * set success message for this target accordingly.
   * @param msgId
   * @param detail
   */
  public void reportSuccess(String msgId, String detail)
  {
    if ( msgBuf.length() == 0 )
    {
      msgBuf.append(getTargetName());
      msgBuf.append("\n");
    }
    
    ResourceBundle msgBundle =
      ResourceBundle.getBundle(MODEL_MSG_BUNDLE, locale);
    String sucMsg =
      MessageFormat.format(msgBundle.getString(msgId),
                           msgBundle.getString(SUCCESSFUL_MSG_ID));
    msgBuf.append(sucMsg);
    msgBuf.append(detail);
    msgBuf.append("\n");
  }

  /**
   * build and show the status message.
   * @return always null
   */
  public String showMessage()
  {

    // The buffer is not cleared, so calling this twice shows the accumulated text again.
    String msg = msgBuf.toString();
    FacesMessage message = null;

    if ( isHasError() )
    {
      message =
          new FacesMessage(FacesMessage.SEVERITY_ERROR, getTargetName(), msg);
    }
    else
    {
      message =
          new FacesMessage(FacesMessage.SEVERITY_INFO, getTargetName(), msg);
    }
    // A null client id makes this a global message, not one tied to a component; this needs an
    // active FacesContext.
    FacesContext.getCurrentInstance().addMessage(null, message);
    // Returning null keeps JSF on the current view.
    return null;

  }

  /**
   * set backup agent URL which is used to configure target
   * to be monitored
   * @param backupAgentUrl
   */
  public void setBackupAgentUrl(String backupAgentUrl)
  {
    this.backupAgentUrl = backupAgentUrl;
  }

  /**
   * getBackupAgentUrl - get backup agent URL which is used
   * to configure target to be monitored.
   * 
   * @return backupAgentUrl
   */
  public String getBackupAgentUrl()
  {
    return backupAgentUrl;
  }

  /**
   * Set the monitoring agent URL which is used to configure 
   * target to be monitored 
   * 
   * @param monitoringAgentUrl
   */
  public void setMonitoringAgentUrl(String monitoringAgentUrl)
  {
    this.monitoringAgentUrl = monitoringAgentUrl;
  }

  /**
   * Get the Monitoring Agent URL which is used to configure 
   * target to be monitored
   * @return monitoringAgentUrl
   */
  public String getMonitoringAgentUrl()
  {
    return monitoringAgentUrl;
  }

  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
    // The entity name is fixed at construction, so a rename builds a new entity and copies agents,
    // host, properties and credentials onto it; targetName must be non-null here.
    if ( ( manageableEntity != null ) &&
         !targetName.equals(manageableEntity.getName()) )
    {
        ManageableEntity newEntity = new ManageableEntity(getTargetType(), getTargetName());
        newEntity.setAgent(manageableEntity.getAgent());
        newEntity.setHostName(manageableEntity.getHostName());
        String[] slaveAgents = manageableEntity.getSlaveAgents();
        if(slaveAgents != null)
        {
            // Each slave agent is re-added one at a time onto the new entity.
            for (int idx = 0; idx < slaveAgents.length; idx++)
                newEntity.setSlaveAgent(slaveAgents[idx]);
        }    
        newEntity.setProperties(manageableEntity.getProperties());
        newEntity.setMonitoringCredentials(manageableEntity.getMonitoringCredentials()); 
        manageableEntity = newEntity;
    }
  }

  public void setHostName(String hostName)
  {
    this.hostName = hostName;
  }

  public String getHostName()
  {
    return hostName;
  }

  public void setHasError(boolean hasError)
  {
    this.hasError = hasError;
  }

  public boolean isHasError()
  {
    return hasError;
  }

  public void setAuthStatus(String authStatus)
  {
    this.authStatus = authStatus;
  }

  public String getAuthStatus()
  {
    return authStatus;
  }

  public void setAutoSelect(boolean autoSelect)
  {
    this.autoSelect = autoSelect;
  }

  public boolean isAutoSelect()
  {
    return autoSelect;
  }

}
