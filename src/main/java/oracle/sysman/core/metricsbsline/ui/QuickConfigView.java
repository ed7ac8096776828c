/*
 * Backs the quick-configuration popup. It opens and closes the popup, tracks which quick
 * configuration the user picked, and on OK shows a confirmation dialog whose listener launches a
 * progress task. That task calls back saveAndActivateQuickConfigBsline, which runs a database
 * procedure to activate the chosen configuration for the model's target. It then resets the home
 * model, commits and refreshes the last-job panel. The home and quick-configuration models are
 * fetched lazily from view scope and cached in fields. The selected row held by the
 * quick-configuration model is the state shared between the choice listener and the save.
 */
package oracle.sysman.core.metricsbsline.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.core.metricsbsline.model.BaselineSetting;
import oracle.sysman.core.metricsbsline.model.BaselineType;
import oracle.sysman.core.metricsbsline.model.BslineHomeModel;
import oracle.sysman.core.metricsbsline.model.QuickConfigModel;
import oracle.sysman.core.metricsbsline.model.QuickConfigRow;
import oracle.sysman.core.metricsbsline.ui.rsc.BaselineMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.log4j.Category;

/**
 * Backing view for quick configurations
 *
 */
public class QuickConfigView
{

  /**
   * Beanname for this view object
   */
  public static String BEAN_NAME = "core_metricsbsline_view_baselinequick_config";
  /**
   * Logger name shared with the other baseline classes; here it records database failures during
   * activation.
   */
  private static final Category m_log = Category.getInstance("BASELINES_NG");
  /**
   * Client id of the popup, used by both launch and close, so it must match the page's component
   * path.
   */
  private static final String QUICK_CONFIG_POPUP_NAME = "emT:set:svqq:puqq";

  
  /**
   * A SQLException while getting the execution context's connection is rethrown as a localized
   * system error, and in that case the popup is not shown.
   */
  public void launchQConfigPopup(ActionEvent ae)
  {
    Connection conn = null;
    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
    } catch (SQLException sqle)
    {
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
          BaselineMsg.class.getName(), "ERROR_CREATING_ACTIVATING_BSLINE"), new LocalizedMessage(sqle.getMessage()), sqle);

    } 

    BslineUtil.launchPopupDialog(QUICK_CONFIG_POPUP_NAME);
  }

  public void closeQConfigPopup(ActionEvent ae)
  {
    BslineUtil.closePopupDialog(QUICK_CONFIG_POPUP_NAME);
  }

  /**
   * Handles the OK button by asking the user to confirm activation
   * of the selected quick configuration
   */

  public void handleConfigOk(ActionEvent ae)
  {
    ResourceBundle rb = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(),
        BaselineMsg.class.getName());

    ConfirmationData data = null;
    HashMap userData = new HashMap();
    // The operation type is attached as user data, which the dialog hands back to the confirm
    // listener under USER_DATA.
    userData.put("BASELINE_SEETING_OPERATION_TYPE", BaselineSettingOperationType.ACTIVATE_QUICK_CONFIGRATION);

    data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, BaselineMsg.class.getName(),
        "ACTIVATE_QUICK_CONFIG_DESC", "ACTIVATE_QUICK_CONFIG_DESC", NLSUtil.getClientLocale());
    data.setWidth(450);
    data.setTemplateId("emT");
    data.setPostQuestionText(rb.getString("CONFIRM_BLINE_ACTIVATE"));
    data.setUserData(userData);

    // This only shows the dialog. Activation starts when QuickConfigConfirmDlgListener sees the
    // yes button and launches a progress task bound to saveAndActivateQuickConfigBsline.
    ConfirmationDlgUtil.showConfirmationDlg(data, QuickConfigConfirmDlgListener.BEAN_NAME);

  }

  /**
   * Handle the Cancel button
   * 
   */
  public void handleConfigCancel(ActionEvent ae)
  {
    // Cancel just closes the popup; the selected row and the models are left as they are.
    closeQConfigPopup(ae);
  }

  BslineHomeModel m_model;
  QuickConfigModel m_quickConfigModel;

  /**
   * Looks up the view-scoped home model on first use, then reuses the cached instance for the life
   * of this bean.
   */
  private BslineHomeModel getBslineHomeModel()
  {
    if (m_model == null)
    {
      m_model = (BslineHomeModel) EMObjectUtil.getEMObject("viewScope.core_metricsbsline_model_bsline_home");
    }
    return m_model;
  }
  
  /**
   * Same lazy lookup for the quick-configuration model, whose selected row, target name and target
   * type feed the save.
   */
  private QuickConfigModel getQuickConfigModel()
  {
    if (m_quickConfigModel == null)
    {
      m_quickConfigModel = (QuickConfigModel) EMObjectUtil.getEMObject("viewScope." + QuickConfigModel.BEAN_NAME);
    }
    return m_quickConfigModel;
  }

  /**
   * Value Change listener. Refresh the edit section
   * 
   * @param event
   */
  public void quickConfigChoiceChanged(ValueChangeEvent event)
  {
    event.getSource();
    // The new value must be a Long id; a null value throws here. If no row's detail id matches,
    // the previous selection stays. If several match, the last one wins.
    long newVal =  ((Long) event.getNewValue()).longValue();
    List<QuickConfigRow> rows = getQuickConfigModel().getQuickConfs();
    for (QuickConfigRow r : rows)
    {
      if (newVal == r.getQuickConfigDetailId())
      {
        getQuickConfigModel().setSelectedQuickConfigRow(r);
      }
    }    
    // Partial-page refresh of the details region so it shows the newly selected configuration.
    BslineUtil.addPartialTarget("emT:set:svqq:qcd"); 
  }
  
 
  public void saveAndActivateQuickConfigBsline() throws Exception
  {
    // Runs inside the progress task and does work only while the stored handler's value is -1.
    // Because the value is set to 0 afterwards, a later call with the same handler skips the work.
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    if (ph.getValue() == -1)
    {
      ResourceBundle rb = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(),
          BaselineMsg.class.getName());

      Connection conn = getQuickConfigModel().getConnection();
      String msg = null;
      boolean isError = false;
      try
      {
        // Order matters: activate, reset the home model, build the success text, commit, then
        // refresh the last-job panel.
        saveQuickConfig(conn, getQuickConfigModel().getSelectedQuickConfigRow().getQuickConfigDetailId());
        getBslineHomeModel().reset();
        msg = rb.getString("BSLINE_CREATED_ACTIVATED_SUCCESSFULLY");
        conn.commit();
        this.refreshLastJobInfo();
      } catch (SQLException sqle)
      {
        isError = true;
        m_log.error("Error creating baselines ", sqle);
        msg = rb.getString("ERROR_CREATING_ACTIVATING_BSLINE") + " " + sqle.getMessage();
        // The rethrow means the progress completion and message dialog below are reached only on
        // the success path.
        throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
            BaselineMsg.class.getName(), "ERROR_CREATING_ACTIVATING_BSLINE"), new LocalizedMessage(sqle.getMessage()), sqle);

      } finally
      {
        // The connection is closed whether activation succeeds or throws.
        JDBCUtil.close(conn);
      }

      // Completion is marked with value 0 and status COMPLETED before the message dialog is shown.
      ph.setValue(0);
      ph.setStatus(ProgressHandler.Status.COMPLETED);

      AdfUtil.showMessageDialog((isError) ? AdfUtil.MESSAGE_TYPE.ERROR : AdfUtil.MESSAGE_TYPE.INFORMATION
          , " ", msg, true);

    }

  }


  private void saveQuickConfig(Connection conn, long quickConfigId) throws SQLException
  {
    BaselineSetting bs = new BaselineSetting();
    bs.setBslineType(BaselineType.MOVING_WINDOW);
    bs.setTimeGroupType(getQuickConfigModel().getSelectedQuickConfigRow().getTimeGroupType());
    bs.setMovingWindowType(getQuickConfigModel().getSelectedQuickConfigRow().getMovingWindowType());
   
    OracleCallableStatement cstmt = null;
    try
    {
     
      // Anonymous PL/SQL block with three placeholders. The binds below fill them with target
      // name, target type and quick-configuration id, with i stepping through positions 1, 2 and
      // 3.
      cstmt = (OracleCallableStatement) conn.prepareCall("BEGIN "
          + "em_baseline_ui.activate_quick_conf(?,?,?); " + "END;");

      int i = 1;
      
      cstmt.setString(i++, getQuickConfigModel().getTargetName());
      cstmt.setString(i++, getQuickConfigModel().getTargetType());
      cstmt.setLong(i++, quickConfigId);

      cstmt.execute();
      conn.commit();
    } finally
    {
      // Only the statement is closed here; the connection stays open for the caller to commit and
      // close.
      JDBCUtil.close(cstmt);
    }
  }

  public boolean isQuickConfigsAvailable()
  {
    // True only for a non-null, non-empty list.
    if (getQuickConfigModel().getQuickConfs() != null && getQuickConfigModel().getQuickConfs().size() > 0)
    {
      return true;
    }
    return false;
  }

  /**
   * whether show quick configurations or not
   * @return
   */
  public boolean isShowQuickConfig()
  {
    // Shown only when at least one quick configuration exists and the home model's object type is
    // 1.
    return (isQuickConfigsAvailable() && getBslineHomeModel().getObjectTypeInt() == 1);
  }
  
  /**
   * Reloads the last-job data on the home model and re-renders that panel by its client id.
   */
  public void refreshLastJobInfo()
  {
    getBslineHomeModel().refreshLastJobInfo();
    BslineUtil.addPartialTarget("emT:set:setup:pnq101");
  }
}
