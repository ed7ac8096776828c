/*
 * Backs a work manager detail view with target and notes value objects, created lazily and cached
 * until initializeData clears them. It also builds a localized link to the administration console
 * for the MBean behind the inherited JMX handle. update runs the work manager, target and notes
 * update helpers in that order, and each helper only obtains the JMX handle. Failures in
 * initializeData and update are logged as severe and never reach the caller.
 */
package oracle.sysman.as.wlsc.model.env.workmanager;

import java.text.MessageFormat;

import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.cvo.NotesBean;
import oracle.sysman.as.wlsc.model.cvo.TargetBean;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.emSDK.util.logging.Logger;

public class WorkManagerModelBean
  extends BaseTxModelBean
{
  private static final Logger LOG = Logger.getLogger(WorkManagerModelBean.class, "oracle.sysman.as.wlsc.model.rsc.env.workmanager.workmanagerMsg");
  public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_env_workmanager_WorkManagerModelBean";
  /**
   * Keeps the last link that formatted successfully, so a failed call returns the previous value,
   * or null if no call has succeeded yet.
   */
  private String m_wlsConsoleURL;
  
  /**
   * Builds the target bean on first use and keeps it until initializeData sets the field back to
   * null.
   */
  public TargetBean getTargetBean()
  {
    if (this.targetBean == null) {
      fetchTargetBean();
    }
    return this.targetBean;
  }
  
  private TargetBean targetBean;
  private NotesBean notesBean;
  
  public NotesBean getNotesBean()
  {
    if (this.notesBean == null) {
      fetchNotesBean();
    }
    return this.notesBean;
  }
  
  
  /**
   * Clearing both cached beans after the superclass reset makes the next getter build fresh ones;
   * if super.initializeData throws, the clearing is skipped and the error is only logged.
   */
  public void initializeData()
  {
    try
    {
      super.initializeData();
      this.targetBean = null;
      this.notesBean = null;
    }
    catch (Exception ex)
    {
      LOG.severe(ex.getMessage(), ex);
    }
  }
  
  private void fetchWorkManagerConfigBean() {
    getJMXHandle();
  }
  
  /**
   * Parses the handle's object identifier into an ObjectName and asks ConsoleUtils for the console
   * anchor, which becomes argument {0} of the localized "workmanager.link.to.wls.console" pattern.
   * A malformed identifier or any other exception is logged as a warning.
   */
  public String getWLSConsoleURL()
  {
    try
    {
      String anchor = ConsoleUtils.getWLSConsoleURL(

        getMasConn(), new ObjectName(

        getJMXHandle().getObjectIdentifier()));
      this.m_wlsConsoleURL = MessageFormat.format(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.workmanager.workmanagerMsg", "workmanager.link.to.wls.console"), new Object[] { anchor });
    }
    catch (Exception ex)
    {
      WorkManagerModelBean.LOG.warning("Exception while getWLSConsoleURL() ", ex);
    }
    return this.m_wlsConsoleURL;
  }
  
  private void fetchTargetBean() {
    this.targetBean = new TargetBean();
    getJMXHandle();
  }
  
  private void fetchNotesBean() {
    this.notesBean = new NotesBean();
    getJMXHandle();
  }
  
  /**
   * The option argument is not read; an exception in an earlier helper skips the helpers after it.
   */
  public void update(Object option)
  {
    try
    {
      updateWorkManagerConfigBean();
      updateTargetBean();
      updateNotesBean();
    }
    catch (Exception ex)
    {
      LOG.severe(ex.getMessage(), ex);
    }
  }
  
  private void updateWorkManagerConfigBean() {
    getJMXHandle();
  }
  
  private void updateTargetBean() {
    getJMXHandle();
  }
  
  private void updateNotesBean() {
    getJMXHandle();
  }
}
