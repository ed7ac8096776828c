/*
 * Backs a page that deletes a cell target, optionally first removing the SNMP subscription on the
 * cell for the monitoring agent's URL. initializeData must run after the target name and type are
 * set. It loads the message bundle, reads the target's metric source, and builds the cell
 * credential segment. For sources other than CellCLI it also builds an agent credential segment.
 * deleteTarget then reads a username and password from the cell segment, takes the unsubscribe
 * path that matches the metric source, deletes the target, and returns a navigation outcome, or
 * null to stay on the page.
 */
package oracle.sysman.db.exadata.ui;

import java.text.MessageFormat;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.sysman.db.exadata.model.util.IormPerfUtil;
import oracle.sysman.db.exadata.model.util.XaModelUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.tgtctls.state.TargetData;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.xa.common.DbMachineUtil;
import oracle.sysman.xa.common.TextUtil;

public class ExadataDeletionBean extends EMObject
{
  /**
   * Cell login segment, built in intializeExadataCredsSegementBean; its selected credential
   * supplies the username and password that deleteTarget checks.
   */
  private EMCredsSegmentBean         m_cliCredsSegementBean           =  null;
  private String                     m_targetName;
  private String                     m_targetType;
  /**
   * Starts true, so deleteTarget unsubscribes SNMP unless the page clears it.
   */
  private boolean  m_unsubscribeSnmp    =  true;
  private boolean  m_exaCliEnabled             =  false;
  /**
   * Starts as CellCLI and is replaced only by a non-empty value from XaModelUtil; every comparison
   * against it ignores case, so "cellcli" takes the CellCLI paths.
   */
  private String m_metricSource = "CELLCLI";
  /**
   * Built only when the metric source is not CellCLI and the cell segment was built; otherwise it
   * stays null.
   */
  private EMCredsSegmentBean  m_agentCredsSegementBean  = null;
  
  private static String              TARGET_HOME_PAGE               =  "goto_exadata_home";
  private static String              CELL_ROOT_USER                   =  "root";
  private static String              UI_MSG_BUNDLE                    =  "oracle.sysman.db.exadata.ui.rsc.DbExadataUIMsg";
  /**
   * Null until initializeData runs, and the segment builders, deleteTarget and
   * getConfirmationMessage all read it, so they depend on that call coming first.
   */
  ResourceBundle                     msgBundle;
  
  private static final Logger m_log =
    Logger.getLogger(ExadataDeletionBean.class);

  public ExadataDeletionBean()
  {
  }
  
  /**
   * Keeps the CellCLI default when the lookup returns null or empty or throws; a failure is only
   * logged, so initialization goes on.
   */
  private void initCellMetricSource() {
  	  try {
  		  String src = XaModelUtil.getMetricSource(m_targetName);
  		  if ((null != src) && (src.length() > 0)) {
  			  m_metricSource = src;
  		  }
  	  } catch (Exception e) {
  		  m_log.severe("not abble to get cell metric source property for " + m_targetName + " " + e.getMessage(), e);
  	  }
  }
  
  /**
   * The bundle must load before the segments, because both read instruction text from it, and the
   * metric source must be read before them, because it picks credential types. The agent segment
   * is skipped if the cell segment failed.
   */
  public void initializeData()
  {
    msgBundle       =  ResourceBundle.getBundle(UI_MSG_BUNDLE, getLocale());
    initCellMetricSource();
    if (intializeExadataCredsSegementBean() && !m_metricSource.equalsIgnoreCase("CellCLI")) 
    	intializeAgentCredsSegmentBean();
  }
  
  /**
   * Lets the user pick host credentials, plain or SSH, for the agent target type with an empty
   * target name. It returns false on a credential error, and initializeData ignores that result.
   */
  private boolean intializeAgentCredsSegmentBean()
  {
	  try
      {
		  m_agentCredsSegementBean  =  createEmCredsSegmentBean("agent_creds");
		  m_agentCredsSegementBean.setTarget("", "oracle_emd");
		  m_agentCredsSegementBean.setTitle("");
		  m_agentCredsSegementBean.setAuthenticatingTargetType("host");
		  m_agentCredsSegementBean.setSupportedCredTypes(new String[]
              { "HostCreds", "HostSSHCreds" });
		  m_agentCredsSegementBean.setInstruction(msgBundle.getString("AGENT_CREDS_INSTR"));
		  m_agentCredsSegementBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
		  m_agentCredsSegementBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
		  m_agentCredsSegementBean.setStripeName("TARGETS");
		  m_agentCredsSegementBean.setNewCredAllowed(true);
		  m_agentCredsSegementBean.applyInputSettings();
		  return true;
      } catch(EMCredentialException emce) {
    	  m_log.severe("ExadataDeletionBean: Exception occurred in intializeAgentCredsSegmentBean", emce);
    	  return false;
      }
	  
  }

  /**
   * Sources other than CellCLI accept both ExaCreds and ExaCLICred with the admin-credential
   * instruction; CellCLI accepts only ExaCreds and shows the root-credential instruction.
   */
  private boolean intializeExadataCredsSegementBean()
  {
    try
    {
      m_cliCredsSegementBean  =  createEmCredsSegmentBean("cell_creds");
      m_cliCredsSegementBean.setTitle("");
      if(!m_metricSource.equalsIgnoreCase("CellCLI")) { 
        m_cliCredsSegementBean.setInstruction(msgBundle.getString("CELL_ADMIN_CREDS_TO_UNSUB_SNMP"));
        m_cliCredsSegementBean.setSupportedCredTypes(new String[]{ "ExaCreds", "ExaCLICred" });
      }
      else {
          m_cliCredsSegementBean.setInstruction(msgBundle.getString("ROOTCREDS_TO_UNSUB_SNMP"));
          m_cliCredsSegementBean.setSupportedCredTypes(new String[]{ "ExaCreds" });
      }
      m_cliCredsSegementBean.setAuthenticatingTargetType("oracle_exadata");
      m_cliCredsSegementBean.setTarget(m_targetName, m_targetType);
      m_cliCredsSegementBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      m_cliCredsSegementBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
      m_cliCredsSegementBean.setStripeName("TARGETS");
      m_cliCredsSegementBean.setNewCredAllowed(true);
      m_cliCredsSegementBean.applyInputSettings();
      return true;
    }
    catch(EMCredentialException emce)
    {
		m_log.severe("ExadataDeletionBean: Exception occurred in intializeExadataCredsSegementBean", emce);
		return false;
    }
  }

  /**
   * Returns null, keeping the user on the page, when credentials are blank, when a CellCLI user is
   * not root, when deletion reports an exception, or when navigation fails after the delete.
   */
  public String deleteTarget() {
    if(isUnsubscribeSnmp())
    {
      // The agent URL is needed by both unsubscribe calls below.
      String emdUrl  =  IormPerfUtil.getEmdUrl(getConnection(),
                                               m_targetName,
                                               m_targetType);

      String[]             creds                           =  getExadataCreds(m_cliCredsSegementBean);
      // A blank username or password, as left when the segment is null or the lookup failed, or a
      // blank URL stops the method before anything is changed.
      if(creds == null || creds.length != 2 ||
         TextUtil.isNullOrEmpty(emdUrl) ||
         TextUtil.isNullOrEmpty(creds[0]) || TextUtil.isNullOrEmpty(creds[1]) )
      {
          return null;
      }
      if(!m_metricSource.equalsIgnoreCase("CellCLI")) {
    	  try {
        	  // The agent credential reference supplies the auth scheme for the URL; a credential
        	  // error here is only logged, and the deletion still goes ahead.
        	  EMCredentialReference emcr = m_agentCredsSegementBean.getCredentialReference();
    		  Map<String,String> cellProps = DbMachineUtil.getCellPropsForRestAPI(m_targetName);
    		  DbMachineUtil.unsubscribeSnmpSubscriptionOnCell(m_targetName, emdUrl, creds[0], creds[1],
    				  null, emcr.getTMAuthScheme(emdUrl), m_metricSource, cellProps);
    	  } catch(EMCredentialException emce) {
    		  m_log.severe("ExadataDeletionBean: Exception occurred as part of snmp unsubscription" , emce);
    	  }
      } else {
          // CellCLI based unsubscription requires the cell root user
          if ( !(CELL_ROOT_USER.equalsIgnoreCase(creds[0])) ) {
        	  // Shows an error dialog and returns before the target is deleted.
        	  AdfUtil.showMessageDialog(null,
        		      AdfUtil.MESSAGE_TYPE.ERROR,
        		      msgBundle.getString("CELL_ROOT_USERNAME"),
        		      null);
        return null;
          }
          DbMachineUtil.unsubscribeSnmpSubscriptionOnCell(m_targetName, emdUrl,  creds[0], creds[1], null);
      }
    }

    // The helper returns the failure rather than throwing it; on a non-null result the page stays
    // put and this method adds no message of its own.
    Exception ex = DbMachineUtil.handleDeleteTarget(m_targetName, m_targetType);
    if (ex != null)
    {
      return null;
    }
	try {
		AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
				MessageFormat.format(
				msgBundle.getString("TARGET_REMOVED_SUCCESSFULLY"), m_targetName),
				null, true);
	 	m_log.info("Target:" + m_targetName + " of type:" + m_targetType + " removed successfully");
	    TargetData.setTargetDataStale();
		return DbMachineUtil.launchTargetSearchHome();
	} catch (Exception rediExc) {
		AdfUtil.showMessageDialog(null,
				AdfUtil.MESSAGE_TYPE.INFORMATION, MessageFormat.format(
						msgBundle.getString("TARGET_REMOVED_SUCCESSFULLY"), m_targetName) + "  "
						+ rediExc.getLocalizedMessage(), null);
		m_log.severe("Unable to launch Target Search home", rediExc);
		return null;
	}

}

  private boolean validateCreds() {
	  return true;
  }
  
  
  public String cancelTargetDeletion()
  {
    return TARGET_HOME_PAGE;
  }

  @Override
  public void setTargetName(String m_targetName)
  {
    this.m_targetName  =  m_targetName;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  @Override
  public void setTargetType(String m_targetType)
  {
    this.m_targetType  =  m_targetType;
  }

  @Override
  public String getTargetType()
  {
    return m_targetType;
  }

  public void setUnsubscribeSnmp(boolean m_unsubscribeSnmp)
  {
    this.m_unsubscribeSnmp  =  m_unsubscribeSnmp;
  }

  public boolean isUnsubscribeSnmp()
  {
    return m_unsubscribeSnmp;
  }

  public void setCliCredsSegementBean(EMCredsSegmentBean m_cliCredsSegementBean)
  {
    this.m_cliCredsSegementBean  =  m_cliCredsSegementBean;
  }

  public EMCredsSegmentBean getCliCredsSegementBean()
  {
    return m_cliCredsSegementBean;
  }
  
  public void setExaCliEnabled(boolean m_exaCliEnabled) {
    this.m_exaCliEnabled = m_exaCliEnabled;
  }
  
  /**
   * Follows the metric source alone; the value stored by setExaCliEnabled is not read here.
   */
  public boolean isExaCliEnabled() {
  	return !m_metricSource.equalsIgnoreCase("CellCLI");
  }

  public void setAgentCredsSegementBean(EMCredsSegmentBean m_agentCredsSegementBean) {
    this.m_agentCredsSegementBean = m_agentCredsSegementBean;
  }
  
  public EMCredsSegmentBean getAgentCredsSegementBean() {
	  return m_agentCredsSegementBean;
  }
  
  public String getConfirmationMessage()
  {
    // Fills the bundle pattern with the target name as its first argument.
    return MessageFormat.format(msgBundle.getString("CHOOSEN_TARGET_TO_DELETE"), m_targetName);
  }

  /**
   * Returns a two-element array of username and password. Both stay null if the segment is null or
   * a credential error occurs, which also posts a faces error. The ExaCreds type reads the
   * ExaUserName and ExaPassword attributes, and any other type reads the ExaCLI attribute names.
   */
  private String[] getExadataCreds(EMCredsSegmentBean credsSegmentBean) {
  String                   []    creds                =  new String[2];

  try
  {
      if(credsSegmentBean != null)
      {
          EMCredentialReference credRef =
              credsSegmentBean.getCredentialReference();
          EMCredential emc = credRef.getCredential();

          if (emc.getCredTypeName().equals("ExaCreds")) {
              creds[0] =
                      new String(emc.getAttributeValue("ExaUserName"));
              creds[1] =
                      new String(emc.getAttributeValue("ExaPassword"));
          } else {
              creds[0] =
                      new String(emc.getAttributeValue("ExaCLIUserName"));
              creds[1] =
                      new String(emc.getAttributeValue("ExaCLIPassword"));
          }
      }
  }
  catch(EMCredentialException emce)
  {
      addErrMsgToFacesContext(emce.getMessage(getLocale()),
                              emce);
  }

  return creds;
}

  /**
   * The null client id makes this a global faces message, not one tied to a component; the same
   * text is also logged with the exception.
   */
  private void addErrMsgToFacesContext(String  errMsg,
                                       Exception  exp)
  {
      FacesContext        ctx      =  FacesContext.getCurrentInstance();
      FacesMessage        fm       =  new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                                       errMsg, "");
      ctx.addMessage(null,
                     fm);

      m_log.severe(errMsg,
                   exp);
  }

  /**
   * Both segment builders use this factory.
   */
  public EMCredsSegmentBean createEmCredsSegmentBean(String instanceName) {
  return EMCredentialObjectFactory.createCredsSegmentBean(instanceName);
}  
  
}
