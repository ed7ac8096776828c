/*
 * Backs the page that deletes an InfiniBand switch target. initializeData loads the message bundle
 * and, unless the switch belongs to an Exalogic system, builds a credentials segment used to
 * remove the switch's SNMP subscription. deleteTarget then may unsubscribe SNMP with root
 * credentials, deletes the target and navigates to target search, while cancelTargetDeletion
 * returns a fixed navigation outcome. The target name and type setters must run before
 * initializeData, and initializeData must run before deleteTarget or getConfirmationMessage, both
 * of which read msgBundle.
 */
package oracle.sysman.core.infiniband.ui;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.sysman.core.infiniband.uimodel.admin.IBSwitchUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.tgtctls.state.TargetData;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.xa.common.DbMachineUtil;
import oracle.sysman.xa.common.DbmDiscoveryTargetsCredSegmentBean;

public class IBSwitchDeletionBean extends EMObject
{
  /**
   * Stays null for Exalogic members, where SNMP unsubscription is turned off; deleteTarget reads
   * it only when unsubscribing.
   */
  DbmDiscoveryTargetsCredSegmentBean m_ibswitchCredsBean = null;
  private String m_targetName;
  private String m_targetType;
  /**
   * Defaults to true, so switches outside Exalogic are unsubscribed unless the user clears the
   * option.
   */
  private boolean m_unsubscribeSnmp = true;
  private static String TARGET_HOME_PAGE = "goto_core-infiniband-ibswitchTargetDelete";
  private static String UI_MSG_BUNDLE = "oracle.sysman.core.infiniband.ui.CoreInfinibandUiMsg";
  private static String ROOT_USER_NAME = "root";
  ResourceBundle msgBundle;
  private boolean m_displaySnmpRemovalOption = true;
  private static final Logger m_log = Logger.getLogger(IBSwitchDeletionBean.class);

  public void initializeData()
  {
    msgBundle = ResourceBundle.getBundle(UI_MSG_BUNDLE, getLocale());      
    boolean exalogicMember = IBSwitchUtil.isExaLogicMember(getConnection(), m_targetName, m_targetType);
    // Exalogic members neither show nor perform the SNMP removal step.
    if (exalogicMember) {
       m_displaySnmpRemovalOption = false;
       m_unsubscribeSnmp = false;
    }
    else {
       // The segment is built from the current target name and type, so the setters must have run
       // first.
       m_ibswitchCredsBean = new DbmDiscoveryTargetsCredSegmentBean("target_remove", m_targetName, m_targetType);
       m_ibswitchCredsBean.getEmCredsSegmentBean().setInstruction(msgBundle.getString("ENTER_ROOTCREDS_FOR_UNSUB_SNMP"));
       m_ibswitchCredsBean.setApplyInputChanges();
    }
  }

  public String deleteTarget()
  {
    String[] creds = null;
    if (isUnsubscribeSnmp())
    {
      creds = getCreds(m_ibswitchCredsBean);
      // A credential failure has already queued an error in getCreds and yields null here;
      // anything other than exactly two values also keeps the user on the page.
      if ((creds == null) || (creds.length != 2))
        return null;

      // Only the user name root is accepted; any other name shows an error dialog and aborts
      // before anything is unsubscribed or removed.
      if (!(ROOT_USER_NAME.equals(creds[0])))
      {
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR,
          msgBundle.getString("IBSWITCH_ROOT_CREDS_ROOT_USER_NAME"), null);
        
        return null;
      }
      boolean validCreds = validateCreds();
      if (!validCreds)
        return null;

      // creds[0] is the root user name checked above and creds[1] the value entered with it.
      DbMachineUtil.unsubscribeSNMPSubscriptionOnIbSwitch(m_targetName,  creds[0], creds[1]);
    }
    // Failure comes back as a returned exception rather than a thrown one; a non-null result skips
    // the success path and ends at return null.
    Exception ex = DbMachineUtil.handleDeleteTarget(m_targetName, m_targetType);
    try 
    {
      if (ex == null)
      {
        AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, MessageFormat.format(
          msgBundle.getString("TARGET_REMOVED_SUCCESSFULLY"), new Object[] 
          { m_targetName }), null, true);
        
        m_log.info("Target:" + m_targetName + " of type:" + m_targetType + " removed successfully", new Object[] {});

        TargetData.setTargetDataStale();
        return DbMachineUtil.launchTargetSearchHome();
      }
    }
    catch (Exception rediExc) 
    {
      // Reached only if confirming, logging, marking data stale or navigating throws after the
      // delete succeeded, so the dialog still reports the removal and appends the error text.
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION, MessageFormat.format(
        msgBundle.getString("TARGET_REMOVED_SUCCESSFULLY"), new Object[] 
        { m_targetName }) + "  " + rediExc.getLocalizedMessage(), null);


      m_log.severe("Unable to launch Target Search home", rediExc);
    }
    // A null outcome keeps the user on the current page.
    return null;
  }

  private boolean validateCreds()
  {
    return true;
  }

  public String cancelTargetDeletion()
  {
    return TARGET_HOME_PAGE;
  }


  public void setTargetName( String m_targetName )
  {
    this.m_targetName = m_targetName;
  }


  @Override
  public String getTargetName()
  {
    return m_targetName;
  }

  public void setTargetType( String m_targetType )
  {
    this.m_targetType = m_targetType;
  }

  @Override
  public String getTargetType()
  {
    return m_targetType;
  }

  public void setUnsubscribeSnmp( boolean m_unsubscribeSnmp )
  {
    this.m_unsubscribeSnmp = m_unsubscribeSnmp;
  }

  public boolean isUnsubscribeSnmp()
  {
    return m_unsubscribeSnmp;
  }

  public void setIbswitchCredsBean( DbmDiscoveryTargetsCredSegmentBean m_ibswitchCredsBean )
  {
    this.m_ibswitchCredsBean = m_ibswitchCredsBean;
  }

  public DbmDiscoveryTargetsCredSegmentBean getIbswitchCredsBean()
  {
    return m_ibswitchCredsBean;
  }
  /**
   * Fills the target name into the bundled confirmation text; needs msgBundle from initializeData.
   */
  public String getConfirmationMessage()
  {
    return MessageFormat.format(msgBundle.getString("CHOOSEN_TARGET_TO_DELETE"),
                                new Object[] { m_targetName });
  }
  /**
   * Returns null instead of throwing when the credential segment fails, after queuing the
   * localized error for display.
   */
  private String[] getCreds(DbmDiscoveryTargetsCredSegmentBean credsBean) 
  {
    try
    {
      return credsBean.getCreds();
    }
    catch(EMCredentialException emce)
    {
      addErrMsgToFacesContext(emce.getMessage(getLocale()), emce);
      return null;
    }
  }
  /**
   * Adds the message with no client id at error severity and an empty detail, then logs it with
   * the exception.
   */
  private void addErrMsgToFacesContext(String errMsg, Exception exp)
  {
    FacesContext ctx = FacesContext.getCurrentInstance();
    FacesMessage fm = 
      new FacesMessage(FacesMessage.SEVERITY_ERROR, errMsg, "");
    ctx.addMessage(null, fm);

    m_log.severe(errMsg, exp);
  }

  public boolean isDisplaySnmpRemovalOption()
  {
    return m_displaySnmpRemovalOption;
  }
}
