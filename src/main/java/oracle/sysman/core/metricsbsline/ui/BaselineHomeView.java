/*
 * Backs the baseline home page: event handlers read and change a shared BslineHomeModel, looked up
 * from view scope and cached in m_model, and a BslineHomePageModel, while getters feed option
 * lists, labels, icons and enable or render flags to the page. Persistent changes are split in
 * two: action handlers build ConfirmationData tagged with a BASELINE_SEETING_OPERATION_TYPE and
 * show a confirmation dialog, and separate methods do the database work. Each of those methods
 * runs only while the stored ProgressHandler's value is -1, takes a connection from the model,
 * commits on success, closes the connection in finally and then shows a result dialog. Many
 * getters compute once and cache in fields for the life of this bean.
 */
package oracle.sysman.core.metricsbsline.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.core.metricsbsline.model.BaselineSetting;
import oracle.sysman.core.metricsbsline.model.BaselineType;
import oracle.sysman.core.metricsbsline.model.BslineHomeModel;
import oracle.sysman.core.metricsbsline.model.MovingWindowType;
import oracle.sysman.core.metricsbsline.model.TargetBusinessHourSetting;
import oracle.sysman.core.metricsbsline.pagemodel.BslineHomePageModel;
import oracle.sysman.core.metricsbsline.ui.rsc.BaselineMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.model.util.maps.FunctorMap;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.TimeZoneDisplay;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.metrics.bsln.ui.TimeGroupType;

import org.apache.log4j.Category;
import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * this is the View Class for Baseline Home Page Class for the baseline management
 * home Page
 *
 *
 */

public class BaselineHomeView
{
  public final static String BEAN_NAME = "core_metricsbsline_view_baseline_home";

  /**
   * Log category used by the database methods below to record SQL failures before showing the
   * error dialog.
   */
  private static final Category m_log = Category.getInstance("BASELINES_NG");

  /**
   * Filled lazily by getModel; use getModel rather than this field directly so the first access
   * performs the lookup.
   */
  BslineHomeModel m_model;

  public BaselineHomeView()
  {
  }

  /**
   * Reacts to a change of baseline type in the page: switching to STATIC with nothing selected
   * preselects the first static baseline so the static details have a setting to show, then
   * repaints the setup region.
   */
  public void handleBsLineTypeChanged(ValueChangeEvent event)
  {
    BaselineType newVal = (BaselineType) event.getNewValue();
    // Checking to SetSelectedStatic Settings if needed.
    if ((BaselineType.STATIC == newVal) && (getModel().getSelectedStaticSetting() == null))
    {
      // Preselects only when at least one static baseline exists; with none, the selected static
      // setting stays null.
      if (getModel().getStaticSettings() != null && getModel().getStaticSettings().size() > 0){
        getModel().setSelectedStaticSetting(getModel().getStaticSettings().get(0));
      }
    }
    BslineUtil.addPartialTarget("emT:stup");
  }

  public void handleStaticBsLineNameChanged(ValueChangeEvent event)
  {
    // Only repaints the setup region so fields bound to the newly chosen static baseline are
    // redrawn.
    BslineUtil.addPartialTarget("emT:stup");
  }

  public void handleMWTypeChanged(ValueChangeEvent event)
  {
    // Whatever the new value of the changed field, the current setting's moving window type is
    // reset to LAST_28_DAYS and the moving window selector is repainted, so the selector is
    // redrawn with that type chosen.
    BaselineSetting baselineSetting = getModel().getCurrentSetting();
    baselineSetting.setMovingWindowType(MovingWindowType.LAST_28_DAYS);
    BslineUtil.addPartialTarget("emT:set:setup:somvt");

  }

  /**
   * Looks the model up once and keeps it in m_model; later calls in the same bean reuse that
   * instance even if the view-scope entry is replaced.
   */
  private BslineHomeModel getModel()
  {
    if (m_model == null)
    {
      m_model = getBslineHomeModel();
    }
    return m_model;
  }

  public static BslineHomeModel getBslineHomeModel()
  {
    // Resolves the view-scope entry on every call, with no caching, unlike getModel.
    return (BslineHomeModel) EMObjectUtil.getEMObject("viewScope.core_metricsbsline_model_bsline_home");
  }

  private List<TimeGroupType> m_supportedTimeGroupTypes = null;

  /**
   * Gets the supportedTimeGroupTypes for the baseline
   * @return
   */
  public List<TimeGroupType> getSupportedTimeGroupTypes()
  {
    // Computed on first call and reused afterwards for the life of this bean.
    if (m_supportedTimeGroupTypes != null)
    {
      return m_supportedTimeGroupTypes;
    }
    m_supportedTimeGroupTypes = BslineUtil.getSupportedTimeGroupTypes();
    return m_supportedTimeGroupTypes;
  }

  /**getTreeModel for the Set Adaptive Threshold Button
   *
   * @return
   */
  public ChildPropertyTreeModel getTreeModel()
  {
    // Returns the adaptive threshold tree only for an active baseline kind; a null setting, a null
    // type, NO_ACTIVE_BASELINE or ADAPTIVE_UNAWARE all give null, which isDisableTestAllButton
    // treats as an empty tree.
    BaselineSetting bs = getModel().getCurrentSetting();
    ChildPropertyTreeModel t = null;
    if ((bs != null) && (bs.getBslineType() != null)
      && (!bs.getBslineType().equals(BaselineType.NO_ACTIVE_BASELINE))
      && (!bs.getBslineType().equals(BaselineType.ADAPTIVE_UNAWARE)))
    {
      t = getModel().getAdaptiveThrModel().getTreeModel();
    }
    return t;
  }

  public boolean isShowCharts() {
    boolean val = false;
    // An object type of 2, the value isTemplateContext tests for, never shows charts, whatever
    // data exists.
    if(getModel().getObjectTypeInt() == 2){
      return false;
    }
    // Charts show only when the adaptive threshold table has at least one row; a null table counts
    // as empty.
    if((getBslineHomeModel().getAdaptiveThrModel().getTableData() !=null) && 
       (getBslineHomeModel().getAdaptiveThrModel().getTableData().size() > 0)){
      val = true;
    }
    return val;
  }
  
  public boolean isDisableTestAllButton(){
    boolean val = true;
    // The button is enabled only when getTreeModel returns a tree reporting more than zero rows; a
    // null tree keeps it disabled.
    ChildPropertyTreeModel treeModel = getTreeModel();
    if(treeModel!=null && treeModel.getEstimatedRowCount()>0)
      val = false;
    return val;
  }
  /**getSupportedBslineTypes
   *
   * @return
   */
  public List<BaselineType> getSupportedBaselineTypes()
  {

    // STATIC is offered only when the model holds at least one static baseline, so a target
    // without saved static baselines cannot pick it.
    boolean includeStatic = (getModel().getStaticSettings() != null)
      && (getModel().getStaticSettings().size() > 0);
    List<BaselineType> arr = BslineUtil.getAllBaselineTypes(includeStatic);
    // NO_ACTIVE_BASELINE is inserted at index 0 so it appears first in the list the page shows.
    arr.add(0, BaselineType.NO_ACTIVE_BASELINE);
    return arr;
  }

  /**getSupportedMovingWindows
   *
   * @return
   */
  public List<MovingWindowType> getSupportedMovingWindowTypes()
  {

    // The allowed moving windows depend on the time group type of the current setting, so this
    // list is recomputed on every call.
    return BslineUtil.getSupportedMovingWindowTypes(getModel()
      .getCurrentSetting()
      .getTimeGroupType());
  }

  /**
   * Cache for isRenderMovingWindowTypes; null means not yet computed.
   */
  Boolean m_movingWindowType = null;

  /**isRenderMovingWindowTypes
   *
   * @return
   */
  public boolean isRenderMovingWindowTypes()
  {
    // Once computed, the flag is kept for this bean's lifetime, so a later change of baseline type
    // in the same bean does not change the result.
    if (m_movingWindowType != null)
    {
      return m_movingWindowType;
    }

    if (BaselineType.MOVING_WINDOW.equals(getModel().getCurrentSetting().getBslineType()))
    {
      m_movingWindowType = true;
    }
    else
    {
      m_movingWindowType = false;
    }
    return m_movingWindowType;
  }

  Boolean m_renderTimeGroupType = null;

  /**isRenderTimeGroupType
   *
   * @return
   */
  public boolean isRenderTimeGroupType()
  {
    // The time group selector is shown under exactly the same condition as the moving window
    // selector.
    return isRenderMovingWindowTypes();
  }

  Boolean m_staticBaselineTypeSelected = null;

  /**isStaticBaselineTypeSelected
   *
   * @return
   */
  public boolean isStaticBaselineTypeSelected()
  {
    // Cached after the first call in the same way as isRenderMovingWindowTypes: true only when the
    // current setting's type was STATIC at that time.
    if (m_staticBaselineTypeSelected != null)
    {
      return m_staticBaselineTypeSelected;
    }

    if (BaselineType.STATIC.equals(getModel().getCurrentSetting().getBslineType()))
    {
      m_staticBaselineTypeSelected = true;
    }
    else
    {
      m_staticBaselineTypeSelected = false;
    }
    return m_staticBaselineTypeSelected;
  }

  Boolean m_showDayOfWeekLabel = null;

  /**isShowDayOfWeekLabel
   *
   * @return
   */
  public boolean isShowDayOfWeekLabel()
  {
    if (m_showDayOfWeekLabel != null)
    {
      return m_showDayOfWeekLabel;
    }
    // The label shows only when STATIC is selected and the selected static baseline has a
    // non-null, non-empty name; the result is then cached like the other flags.
    if (this.isStaticBaselineTypeSelected()
      && (getModel().getSelectedStaticSetting() != null)
      && (getModel().getSelectedStaticSetting().getName() != null)
      && (!"".equals(getModel().getSelectedStaticSetting().getName())))

    {
      m_showDayOfWeekLabel = true;
    }
    else
    {
      m_showDayOfWeekLabel = false;
    }

    return m_showDayOfWeekLabel;
  }

  /**saveAndActivateBsline
   *
   * @throws Exception
   */
  public void saveAndActivateBsline() throws Exception
  {
    // Saves business hours and creates and activates the current setting in one transaction. It
    // does nothing unless the stored progress handler's value is -1, and it sets that value to 0
    // afterwards, so a repeated call does nothing until something resets the handler to -1.
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    if (ph.getValue() == -1)
    {
      ResourceBundle rb = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(),
        BaselineMsg.class.getName());
      // This connection is used for every write below and is closed in the finally block whether
      // or not the writes succeed.
      Connection conn = getModel().getConnection();
      // value be -1
      String msg = null;
      boolean isError = false;

      try
      {
        // save target time
        getModel().getTargetBusinessHourSetting().save(conn,
          getModel().getTargetName(),
          getModel().getTargetType(),
          getModel().getObjectTypeInt());
        // clone target settings

        getModel().setTargetBusinessHourSettingCloned((TargetBusinessHourSetting) getModel()
          .getTargetBusinessHourSetting()
          .clone());

        // The business hours are saved and a clone stored as the model's cloned business-hour
        // setting before the baseline itself is created on the same connection, so both writes are
        // committed or dropped together.
        getModel().getCurrentSetting().create(conn,
          getModel().getTargetName(),
          getModel().getTargetType(),
          getModel().getObjectTypeInt());
        // reload model
        getModel().setCurrentSetting(BslineUtil.getActiveBaseline(conn,
          getModel().getTargetName(),
          getModel().getTargetType(),
          getModel().getObjectTypeInt()));

        // After reloading the active baseline from the database, a clone becomes the original
        // setting so later edits to the current setting do not alter it and isDisableApply can
        // compare the two.
        getModel().setOriginalSetting(getModel().getCurrentSetting().clone());
        // get message for compute job success
        msg = rb.getString("BSLINE_CREATED_ACTIVATED_SUCCESSFULLY")
          + rb.getString("COMPUTE_JOB_SUBMITTED");
        // Commit comes after every write and reload has succeeded; an SQLException anywhere above
        // skips it and leaves the work uncommitted when the connection is closed.
        conn.commit();
        refreshLastJobInfo();
      }
      catch (SQLException sqle)
      {
        // Only SQLException is caught here; any other exception leaves through the throws clause
        // after the finally block closes the connection, skipping the progress reset and the
        // dialog.
        isError = true;
        m_log.error("Error creating baselines ", sqle);
        // get message for error compute job
        msg = rb.getString("ERROR_CREATING_ACTIVATING_BSLINE") + " " + sqle.getMessage();
      }
      finally
      {
        JDBCUtil.close(conn);
      }
      // Progress is marked done before the dialog so the page's progress indicator stops; the
      // dialog type follows isError.
      ph.setValue(0);
      ph.setStatus(ProgressHandler.Status.COMPLETED);
      AdfUtil.showMessageDialog(isError ? AdfUtil.MESSAGE_TYPE.ERROR : AdfUtil.MESSAGE_TYPE.INFORMATION,
        " ",
        msg,
        true);
    }

  }

  /**handleChangeBslineSettingsSaveAndActivate
   *
   *
   * @param ae
   */
  public void handleChangeBslineSettingsSaveAndActivate(ActionEvent ae)
  {
    // Confirms activating the setting built on the test-all popup; the dialog's user data carries
    // CHANGE_FROM_TEST_ALL.
    ResourceBundle rb = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(),
      BaselineMsg.class.getName());
    ConfirmationData data = null;
    BaselineSetting bs = getModel().getCurrentSetting();
    HashMap userData = new HashMap();
    data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
      BaselineMsg.class.getName(),
      "MESSAGE_ACTIVATE_FROM_TEST_ALL",
      "MESSAGE_ACTIVATE_FROM_TEST_ALL",
      NLSUtil.getClientLocale());

    data.setWidth(600);
    data.setPostQuestionText(rb.getString("MESSAGE_ACTIVATE_FROM_TEST_ALL_CONFIRM"));
    userData.put("BASELINE_SEETING_OPERATION_TYPE",
      BaselineSettingOperationType.CHANGE_FROM_TEST_ALL);
    // set a template id so the dialog is only displayed in the page it was launched
    data.setTemplateId("emT");
    data.setUserData(userData);
    // first close the popup
    handleChangeBslineSettingsCancel(ae);
    ConfirmationDlgUtil.showConfirmationDlg(data,
      "core_metricsbsline_view_confirm_create_bsline");

  }

  public void handleChangeBslineSettingsCancel(ActionEvent ae)
  {
    // Closes the test-all popup by its component id; also called by the confirm handler above
    // before the confirmation dialog opens.
    BslineUtil.closePopupDialog("emT:set:crt_stat:bslnpct");
  }

  /**changeBslineSettings
   *
   * @throws Exception
   */

  public void changeBslineSettings() throws Exception{
    // Same guarded flow as saveAndActivateBsline, but creates the setting held by the page model's
    // test-all setting and does not save business hours.
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    if (ph.getValue() == -1)
    {
      ResourceBundle rb = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(),
        BaselineMsg.class.getName());
      Connection conn = getModel().getConnection();
      // value be -1
      String msg = null;
      boolean isError = false;
      try
      {
        // create the setting held by the test all page model
        BaselineSetting bsl = getPageModel().getBaselineSettingTestAll();
        bsl.create(conn,
          getModel().getTargetName(),
          getModel().getTargetType(),
          getModel().getObjectTypeInt());
        // reload model
        getModel().setCurrentSetting(BslineUtil.getActiveBaseline(conn,
          getModel().getTargetName(),
          getModel().getTargetType(),
          getModel().getObjectTypeInt()));

        // The reloaded active baseline becomes both the current setting and, cloned, the original,
        // so the page shows no pending change afterwards.
        getModel().setOriginalSetting(getModel().getCurrentSetting().clone());

        // get message for compute job success
        msg = rb.getString("COMPUTE_JOB_SUBMITTED");
        conn.commit();
        refreshLastJobInfo();
      }
      catch (SQLException sqle)
      {
        isError = true;
        m_log.error("Error creating baselines ", sqle);
        // get message for error compute job
        msg = rb.getString("ERROR_CREATING_ACTIVATING_BSLINE") + " " + sqle.getMessage();
      }
      finally
      {
        JDBCUtil.close(conn);
      }
      ph.setValue(0);
      ph.setStatus(ProgressHandler.Status.COMPLETED);
      AdfUtil.showMessageDialog(isError ? AdfUtil.MESSAGE_TYPE.ERROR : AdfUtil.MESSAGE_TYPE.INFORMATION,
        " ",
        msg,
        true);
    }

  }

  /**saveStaticBsline
   *
   * @throws Exception
   */
  public void saveStaticBsline() throws Exception
  {
    // Creates the static baseline prepared in the page model by handleCreateStaticBsline, under
    // the same -1 progress guard as the other database methods.
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    if (ph.getValue() == -1)
    {
      ResourceBundle rb = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(),
        BaselineMsg.class.getName());
      Connection conn = getModel().getConnection();
      // value be -1
      String msg = null;
      boolean isError = false;

      try
      {
        getPageModel().getNewSetting().create(conn,
          getModel().getTargetName(),
          getModel().getTargetType(),
          getModel().getObjectTypeInt());

        // create is successful, now get the success message
        msg = rb.getString("BASELINE_CREATE_SUCCESS_FMT");
        // The new baseline's name fills the first placeholder of the success message, for example
        // a name of "Q1" is inserted where the message text has {0}.
        msg = MessageFormat.format(msg,
          new String[] { getPageModel().getNewSetting().getName() });
        conn.commit();
        // reload list of static baselines;
        getModel().refreshStaticSettings();
        // After the commit the model's static list is reloaded and the setup region repainted so
        // the new baseline appears in the table.
        BslineUtil.addPartialTarget("emT:stup");
      }
      catch (SQLException sqle)
      {
        isError = true;
        m_log.error("Error creating baselines ", sqle);
        // get message for error creating the baseline
        msg = rb.getString("ERROR_CREATING_BSLINE") + " " + sqle.getMessage();
      }
      finally
      {
        JDBCUtil.close(conn);
      }
      // Only the progress value is reset here; the status is left as it is.
      ph.setValue(0);
      AdfUtil.showMessageDialog(isError ? AdfUtil.MESSAGE_TYPE.ERROR : AdfUtil.MESSAGE_TYPE.INFORMATION,
        " ",
        msg,
        true);
    }

  }

  /**deActivateBsline
   *
   * @throws Exception
   */
  public void deActivateBsline() throws Exception
  {
    // Deactivates the current setting, then reloads whatever the database now reports as the
    // active baseline for the target.
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    if (ph.getValue() == -1)
    {
      ResourceBundle rb = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(),
        BaselineMsg.class.getName());
      Connection conn = getModel().getConnection();
      // value be -1
      String msg = null;
      boolean isError = false;

      try
      {

        getModel().getCurrentSetting().deActivate(conn,
          getModel().getTargetName(),
          getModel().getTargetType(),
          getModel().getObjectTypeInt());
        // reload model
        getModel().setCurrentSetting(BslineUtil.getActiveBaseline(conn,
          getModel().getTargetName(),
          getModel().getTargetType(),
          getModel().getObjectTypeInt()));

        getModel().setOriginalSetting(getModel().getCurrentSetting().clone());
        // The adaptive threshold model is reset so its tree and table no longer reflect the
        // deactivated baseline.
        getModel().getAdaptiveThrModel().reset();

        // get message for deactivation success
        msg = rb.getString("BLINE_DEACTIVATED_SUCCESS");
        conn.commit();
        refreshLastJobInfo();
      }
      catch (SQLException sqle)
      {
        isError = true;
        m_log.error("Error creating baselines ", sqle);
        // get message for deactivation failure
        msg = rb.getString("BLINE_DEACTIVATED_FAILURE") + " " + sqle.getMessage();
      }
      finally
      {
        JDBCUtil.close(conn);
      }
      ph.setValue(0);
      ph.setStatus(ProgressHandler.Status.COMPLETED);
      AdfUtil.showMessageDialog(isError ? AdfUtil.MESSAGE_TYPE.ERROR : AdfUtil.MESSAGE_TYPE.INFORMATION,
        " ",
        msg,
        true);
    }
  }

  /**activateStaticBsline
   * @throws Exception
   */
  public void activateStaticBsline() throws Exception
  {
    // Activates the static baseline selected in the model under the same -1 progress guard, using
    // message texts from the oracle.sysman.eml.rsc.bsln.EmBaselineMsg bundle.
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    if (ph.getValue() == -1)
    {
      ResourceBundle rb = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(),
        BaselineMsg.class.getName());
      Connection conn = getModel().getConnection();
      // value be -1
      boolean isError = false;

      // The selected static setting must be non-null here, since its name is read before the try
      // block.
      BaselineSetting bs1 = getModel().getSelectedStaticSetting();
      ResourceBundle rb1 = NLSUtil.getBundle(EMExecutionContext.getExecutionContext()
        .getLocale(), "oracle.sysman.eml.rsc.bsln.EmBaselineMsg");

      // The confirmation text, formatted with the baseline name, doubles as the success message;
      // the catch block replaces it with the error text.
      String detMsg = rb1.getString("MESSAGE_CONF_ACTIVATE");
      detMsg = MessageFormat.format(detMsg, new String[] { bs1.getName() });
      try
      {
        // Activation passes only the target name and type, while the reload below also passes the
        // object type.
        bs1.activate(conn, getModel().getTargetName(), getModel().getTargetType());
        // reload model
        getModel().setCurrentSetting(BslineUtil.getActiveBaseline(conn,
          getModel().getTargetName(),
          getModel().getTargetType(),
          getModel().getObjectTypeInt()));
        getModel().setOriginalSetting(getModel().getCurrentSetting().clone());
        
        conn.commit();
        refreshLastJobInfo();
      }
      catch (SQLException sqle)
      {
        isError = true;
        detMsg = rb1.getString("MESSAGE_ERROR_ACTIVATE");
        detMsg = detMsg + " " + sqle.getMessage();
        m_log.error("Error activating baselines ", sqle);

      }
      finally
      {
        JDBCUtil.close(conn);
      }
      ph.setValue(0);
      ph.setStatus(ProgressHandler.Status.COMPLETED);
      AdfUtil.showMessageDialog(isError ? AdfUtil.MESSAGE_TYPE.ERROR : AdfUtil.MESSAGE_TYPE.INFORMATION,
        " ",
        detMsg,
        true);
    }

  }

  /**deleteStaticBslines
   * @throws Exception
   */
  public void deleteStaticBslines() throws Exception
  {
    // Deletes every static baseline selected in the table in one transaction, then clears the
    // table state and reloads the static list.
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    if (ph.getValue() == -1)
    {
      ResourceBundle rb = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(),
        BaselineMsg.class.getName());
      Connection conn = getModel().getConnection();
      // value be -1
      boolean isError = false;
      // call delete for all selected baselines
      List<BaselineSetting> selForOperation = getSelectedStaticSettings();
      ResourceBundle rb1 = NLSUtil.getBundle(EMExecutionContext.getExecutionContext()
        .getLocale(), BaselineMsg.class.getName());
      // Starts as the success text and is formatted with the deleted names after the commit; the
      // catch block replaces it with the error text.
      String detMsg = rb1.getString("BASELINES_DROPPED_SUCCESSFULLY");
      try
      {
        // Accumulates each deleted name with a leading separator, so after two deletions named A
        // and B it holds , "A", "B".
        String sb = "";
        for (BaselineSetting bs : selForOperation)
        {
          bs.delete(conn,
            getModel().getTargetName(),
            getModel().getTargetType(),
            getModel().getObjectTypeInt());
          sb = sb + ", \"" + bs.getName() + "\"";
        }
        conn.commit();
        // Drops the first two characters, the leading comma and space, so the example above
        // becomes "A", "B" before it fills the message.
        sb = sb.substring(2);
        detMsg = MessageFormat.format(detMsg, new String[] { sb });
        RichTable richTable = getStaticSettingsTable();
        // Disclosed and selected row keys are cleared before the list is reloaded, so no key left
        // over from a deleted row stays selected in the table.
        richTable.getDisclosedRowKeys().clear();
        richTable.getSelectedRowKeys().clear();
        getModel().refreshStaticSettings();
        // The current setting is reset to a clone of the original, discarding unsaved edits, since
        // the deleted baselines may have been referenced by them.
        getModel().setCurrentSetting(getModel().getOriginalSetting().clone());
      }
      catch (SQLException sqle)
      {
        isError = true;
        detMsg = rb1.getString("ERROR_DROPPING_BSLINES");
        detMsg = detMsg + " " + sqle.getMessage();
        m_log.error("Error activating baselines ", sqle);

      }
      finally
      {
        JDBCUtil.close(conn);
      }
      ph.setValue(0);
      ph.setStatus(ProgressHandler.Status.COMPLETED);
      AdfUtil.showMessageDialog(isError ? AdfUtil.MESSAGE_TYPE.ERROR : AdfUtil.MESSAGE_TYPE.INFORMATION,
        " ",
        detMsg,
        true);

    }

  }

  /**
   * Chooses the confirmation dialog and operation type from the current setting's baseline type;
   * the dialog is shown at the end with the chosen data.
   */
  public void handleCreateBaseline(ActionEvent ae)
  {
    ResourceBundle rb = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(),
      BaselineMsg.class.getName());
    ConfirmationData data = null;
    BaselineSetting bs = getModel().getCurrentSetting();
    HashMap userData = new HashMap();
    // STATIC asks to activate the chosen setting; MOVING_WINDOW and ADAPTIVE_UNAWARE first check
    // business hours and then ask to create and activate; NO_ACTIVE_BASELINE asks to deactivate.
    switch (bs.getBslineType())
    {
    case STATIC:
      data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
        BaselineMsg.class.getName(),
        "MESSAGE_CONSEQ1_ACTIVATE",
        "MESSAGE_CONSEQ2_ACTIVATE",
        NLSUtil.getClientLocale());
      data.setPostQuestionText(rb.getString("CONFIRM_BLINE_CONTINUE"));
      userData.put("BASELINE_SEETING_OPERATION_TYPE",
        BaselineSettingOperationType.ACTIVATE_SETTING);

      break;

    case MOVING_WINDOW:
    case ADAPTIVE_UNAWARE:
      // Business hours are checked before any dialog is built; an invalid range shows the error
      // and returns, so no confirmation appears.
      String msg = validateTgtTime(getModel().getLocale(),
        getModel().getTargetBusinessHourSetting());
      if (msg != null)
      {
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "  ", msg, true);
        return;
      }
      // for targets with no baseline or inactive baselines
      data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
        BaselineMsg.class.getName(),
        "MESSAGE_CONSEQ1_ACTIVATE",
        "MESSAGE_CONSEQ2_ACTIVATE",
        NLSUtil.getClientLocale());
      data.setWidth(600);
      data.setPostQuestionText(rb.getString("CONFIRM_BLINE_ACTIVATE"));
      userData.put("BASELINE_SEETING_OPERATION_TYPE",
        BaselineSettingOperationType.CREATE_AND_ACTIVATE_SETTING);
      break;

    case NO_ACTIVE_BASELINE:
      data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
        BaselineMsg.class.getName(),
        "MESSAGE_CONSEQ1_DEACTIVATE",
        "MESSAGE_CONSEQ1_DEACTIVATE",
        NLSUtil.getClientLocale());
      data.setWidth(600);
      data.setPostQuestionText(rb.getString("CONFIRM_BLINE_DEACTIVATE"));
      // With object type 2, the template case, choosing no active baseline is still confirmed as a
      // create and activate operation; otherwise it is a deactivation.
      if (getModel().getObjectTypeInt() == 2){
        userData.put("BASELINE_SEETING_OPERATION_TYPE",
          BaselineSettingOperationType.CREATE_AND_ACTIVATE_SETTING);  
      }else 
        userData.put("BASELINE_SEETING_OPERATION_TYPE",
        BaselineSettingOperationType.DEACTIVATE_SETTING);

      break;

    default:
    }
    // The template id ties the dialog to this page, as in
    // handleChangeBslineSettingsSaveAndActivate.
    data.setTemplateId("emT");
    data.setUserData(userData);
    ConfirmationDlgUtil.showConfirmationDlg(data,
      "core_metricsbsline_view_confirm_create_bsline");

  }

  public void handleRevertBaseline(ActionEvent ae)
  {
    // Reverting replaces the current setting with a fresh clone of the original, so further edits
    // never touch the original and Apply becomes disabled again.
    BaselineSetting bl = getModel().getOriginalSetting().clone();
    getModel().setCurrentSetting(bl);
    BslineUtil.addPartialTarget("emT:stup");
  }

  /**
   * Cached page model, filled by getPageModel on first use.
   */
  BslineHomePageModel m_pageModel = null;

  private static final String CREATE_BSLINE_POPUP_NAME = "emT:set:crt_stat:st_bsln";

  /**handleCreateStaticBsline
   * @param ae
   */
  public void handleCreateStaticBsline(ActionEvent ae)
  {
    // A fresh STATIC setting is stored in the page model before the popup opens, so the popup
    // edits a new object and saveStaticBsline later creates this same object.
    BaselineSetting bl = new BaselineSetting();
    bl.setBslineType(BaselineType.STATIC);
    this.getPageModel().setNewSetting(bl);

    BslineUtil.launchPopupDialog(CREATE_BSLINE_POPUP_NAME);
  }

  /**handleCreateStaticBslineConfirm
   * @param ae
   */
  public void handleCreateStaticBslineConfirm(ActionEvent ae)
  {
    ResourceBundle rb = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(),
      BaselineMsg.class.getName());
    ConfirmationData data = null;
    BaselineSetting bs = getModel().getCurrentSetting();
    HashMap userData = new HashMap();
    userData.put("BASELINE_SEETING_OPERATION_TYPE",
      BaselineSettingOperationType.CREATE_STATIC_SETTING);
    // Message keys for this dialog come from the EmBaselineMsg bundle, while the post-question
    // text comes from BaselineMsg.
    data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
      "oracle.sysman.eml.rsc.bsln.EmBaselineMsg",
      "MESSAGE_JUSTIFY_CREATINGBASELINE",
      "MESSAGE_CONSEQ2_ACTIVATE",
      NLSUtil.getClientLocale());
    data.setWidth(450);
    data.setTemplateId("emT");
    data.setPostQuestionText(rb.getString("CONFIRM_BLINE_ACTIVATE"));

    data.setUserData(userData);

    ConfirmationDlgUtil.showConfirmationDlg(data,
      "core_metricsbsline_view_confirm_create_bsline");
  }

  /**handleCreateStaticBslineCancel
   * @param ae
   */
  public void handleCreateStaticBslineCancel(ActionEvent ae)
  {
    // Closes the create-static popup by the same id stored in CREATE_BSLINE_POPUP_NAME.
    BslineUtil.closePopupDialog("emT:set:crt_stat:st_bsln");
  }

  public BslineHomePageModel getPageModel()
  {
    if (m_pageModel != null)
    {
      return m_pageModel;
    }
    // Looked up once and reused for this bean's lifetime.
    m_pageModel = BslineUtil.getBslineHomePageModel();
    return m_pageModel;
  }

  List<NVPair> m_dayGroupingTypes = null;

  /**
   * Builds, once per bean, the three day grouping options pairing a localized label with the
   * stored code X, N or H, in that order.
   */
  public List<NVPair> getStaticBlDayGroupingTypes()
  {
    if (m_dayGroupingTypes != null)
      return m_dayGroupingTypes;
    ResourceBundle rb = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(),
      oracle.sysman.emSDK.eml.BaselineMsg.class.getName());
    m_dayGroupingTypes = new ArrayList<NVPair>();
    NVPair pair = new NVPair(rb.getString("ATTRVAL_ALLHOURS"),
      "X");
    m_dayGroupingTypes.add(pair);
    pair = new NVPair(rb.getString("ATTRVAL_BYDAYNIGHT"),
      "N");
    m_dayGroupingTypes.add(pair);
    pair = new NVPair(rb.getString("ATTRVAL_BYEACHHOUR"),
      "H");
    m_dayGroupingTypes.add(pair);
    return m_dayGroupingTypes;
  }
  
  List<NVPair> m_weekGroupingTypes = null;
  /**
   * Same pattern as the day grouping list, with codes X, W and D and labels from the same bundle.
   */
  public List<NVPair> getStaticBlWeekGroupingTypes()
  {
    if (m_weekGroupingTypes != null){
      return m_weekGroupingTypes;
    }
    ResourceBundle rb = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(),
      oracle.sysman.emSDK.eml.BaselineMsg.class.getName());

    m_weekGroupingTypes = new ArrayList<NVPair>();
    NVPair pair = new NVPair(rb.getString("ATTRVAL_ALLDAYS"),
      "X");
    m_weekGroupingTypes.add(pair);
    pair = new NVPair(rb.getString("ATTRVAL_BYWEEKDAYWEEKEND"),
      "W");
    m_weekGroupingTypes.add(pair);
    pair = new NVPair(rb.getString("ATTRVAL_BYEACHDAY"),
      "D");
    m_weekGroupingTypes.add(pair);
    return m_weekGroupingTypes;

  }

  public String getDayGroupingTypeLabel()
  {
    // Label for the selected static baseline's day grouping; the selected static setting must be
    // non-null.
    String label = getDayGroupingTypeLabel(getModel().getSelectedStaticSetting()
      .getDayGroupingType());
    return label;
  }

  /**
   * Scans the whole list without stopping, so the last pair whose code equals val wins; a value
   * matching no code, including null, gives null.
   */
  private String getDayGroupingTypeLabel(String val)
  {
    String label = null;
    List<NVPair> lbls = getStaticBlDayGroupingTypes();
    for (NVPair p : lbls)
    {
      if (p.getValue().equals(val))
      {
        label = p.getName();
      }
    }
    return label;

  }

  public String getWeekGroupingTypeLabel()
  {
    String label = getWeekGroupingTypeLabel(getModel().getSelectedStaticSetting()
      .getWeekGroupingType());
    return label;
  }

  /**
   * Same lookup as the day grouping version, over the week grouping list.
   */
  private String getWeekGroupingTypeLabel(String val)
  {
    String label = null;
    List<NVPair> lbls = getStaticBlWeekGroupingTypes();
    for (NVPair p : lbls)
    {
      if (p.getValue().equals(val))
      {
        label = p.getName();
      }
    }
    return label;
  }

  /**
   * Map that formats on demand: each get formats the Date key with the execution context locale
   * and the pattern MMM dd, yyyy, and nothing is stored.
   */
  private Map<Date, Object> nlsDateMap = new FunctorMap<Date, Object>() {
    @Override
    public Object get(Object key)
    {
      String val = null;
      val = NLSUtil.getFormattedDate(EMExecutionContext.getExecutionContext().getLocale(),
        (Date) key,
        "MMM dd, yyyy");
      return val;
    }
  };

  public Map<Date, Object> getDateNlsMap()
  {
    return nlsDateMap;
  }

  /**
   * Map whose get turns a day grouping code into its localized label through
   * getDayGroupingTypeLabel; a key with no matching code yields null.
   */
  private Map<String, Object> nlsDayGrpTypeMap = new FunctorMap<String, Object>() {
    @Override
    public Object get(Object key)
    {
      Object val = null;
      val = getDayGroupingTypeLabel((String) key);
      return val;
    }
  };

  public Map<String, Object> getNlsDayGrpTypeMap()
  {
    return nlsDayGrpTypeMap;
  }

  /**
   * Same on-demand lookup for week grouping codes.
   */
  private Map<String, Object> nlsWeekGrpTypeMap = new FunctorMap<String, Object>() {
    @Override
    public Object get(Object key)
    {
      Object val = null;
      val = getWeekGroupingTypeLabel((String) key);
      return val;
    }
  };

  public Map<String, Object> getNlsWeekGrpTypeMap()
  {
    return nlsWeekGrpTypeMap;
  }
  
  
  /**handleSelectStaticBslineSelectionListener
   * @param se
   */
  public void handleSelectStaticBslineSelectionListener(SelectionEvent se){
    // Selection in the static table only changes which toolbar actions apply, so just the drop and
    // set-threshold controls are repainted.
    BslineUtil.addPartialTarget("emT:set:setup:pcb1:drpbs");
    BslineUtil.addPartialTarget("emT:set:setup:pcb1:setAd1");
      
  }
  
  /**handleDropBslines
   * @param ae
   */
  public void handleDropBslines(ActionEvent ae){
    // Refuses to drop when any selected baseline is active, showing an error and returning before
    // any confirmation dialog.
    List<BaselineSetting> selectedSettings = getSelectedStaticSettings();
    if(selectedSettings != null){
      for(BaselineSetting b : selectedSettings){
        if(b.isActive()){
          ResourceBundle rb = NLSUtil.getBundle(getModel().getLocale(), BaselineMsg.class.getName());
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "  ", 
            rb.getString("ACTIVE_BSLINE_CAN_NOT_DROPEED"), false);
          return;
        }
      }
    }
    ResourceBundle rb = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(),
    BaselineMsg.class.getName());
    ConfirmationData data = null;
    BaselineSetting bs = getModel().getCurrentSetting();
    HashMap userData = new HashMap();
    userData.put("BASELINE_SEETING_OPERATION_TYPE",
    BaselineSettingOperationType.CREATE_STATIC_SETTING);
    data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
    BaselineMsg.class.getName(),
    "DROP_BASELINE_WARN",
    "CONFIRM_BLINE_CONTINUE",
    NLSUtil.getClientLocale());
    data.setWidth(300);
    data.setTemplateId("emT");

    // This put uses the same key as the earlier one, so the map keeps only DELETE_STATIC_SETTING.
    userData.put("BASELINE_SEETING_OPERATION_TYPE",
    BaselineSettingOperationType.DELETE_STATIC_SETTING);

    data.setUserData(userData);
    ConfirmationDlgUtil.showConfirmationDlg(data,
    "core_metricsbsline_view_confirm_delete_bsline");
  }
  
  /**
   * Enabled icon when at least one static row is selected, matching isDeleteDisabled.
   */
  public String getDeleteIcon(){
    String icon = "/images/delete_dis.png";
    if (getSelectedStaticSettings() != null && getSelectedStaticSettings().size() > 0){
      icon = "/images/delete_ena.png";
    }
    return icon;
  }
  
  /**
   * Follows isDisableSetAdaptiveThrStatic, so the enabled icon shows only when exactly one static
   * row is selected.
   */
  public String getSetThrIcon(){
    String icon = "/images/edit_dis.png";
    if (!isDisableSetAdaptiveThrStatic()){
      icon = "/images/edit_ena.png";
    }
    return icon;
  }
  
  public String getAddIcon(){
    // add button is always active
    String icon = "/images/add_ena.png";
    return icon;
  }
  
  /**
   * Disabled unless the table reports at least one selected row; a missing table also keeps it
   * disabled.
   */
  public boolean isDeleteDisabled(){
    boolean val = true;
    if (getSelectedStaticSettings() != null && getSelectedStaticSettings().size() > 0){
      val = false;
    }
    return val;
  }
 
 private RichTable getStaticSettingsTable(){
  // Finds the static baselines table by its absolute component id; null is returned when the
  // component is not in the current view.
  RichTable rc = (RichTable) AdfUtil.findComponent("emT:set:setup:pcb1:t1");
  return rc;
 }
  
  private List<BaselineSetting>getSelectedStaticSettings(){
    List<BaselineSetting> bs = null;
    RichTable richTable = getStaticSettingsTable();
    // Returns null rather than an empty list when the table is missing or nothing is selected, so
    // callers test for null before using the size.
    if(richTable != null && richTable.getSelectedRowKeys() != null && richTable.getSelectedRowKeys().size()>0){
      RowKeySet selectedRowKeys = richTable.getSelectedRowKeys();
      Iterator i = selectedRowKeys.iterator();
      bs = new ArrayList<BaselineSetting>();
      // collect the row data of every selected row
      while (i.hasNext())
      {
        Object rowKey = i.next();
        // Setting the row key makes that row current so getRowData returns its BaselineSetting;
        // the table is left positioned on the last selected key.
        richTable.setRowKey(rowKey);
        BaselineSetting pair = (BaselineSetting) richTable.getRowData();
        bs.add(pair);
      }
    }
    return bs;
  }
  
  List<BaselineSetting> m_staticBaselines = null;

  /**
   * Copies the model's static settings into a new list on first call; the copy is kept, so later
   * refreshes of the model list do not show up here.
   */
  public List<BaselineSetting> getStaticSettings()
  {
    if (m_staticBaselines == null)
    {
      m_staticBaselines = new ArrayList<BaselineSetting>();
      if (getModel().getStaticSettings() != null){
        m_staticBaselines.addAll(getModel().getStaticSettings());
      }
    }
    return m_staticBaselines;
  }

  List<SelectItem> m_values = null;

  /**
   * One select item per static baseline, labelled with its name and carrying the setting object as
   * its value; built once per bean.
   */
  public List<SelectItem> getValues()
  {

    if (m_values != null)
    {
      return m_values;
    }
    m_values = new ArrayList<SelectItem>();
    for (BaselineSetting b : getModel().getStaticSettings())
    {
      SelectItem s = new SelectItem();
      s.setLabel(b.getName());
      s.setValue(b);
      m_values.add(s);

    }

    return m_values;
  }


  public boolean isDisableApply()
  {
    // Apply is disabled when the current and original settings have equal hash codes, which is how
    // the page treats them as unchanged.
    return getModel().getCurrentSetting().hashCode() == getModel()
      .getOriginalSetting()
      .hashCode();
  }

  public boolean isDisableSetAdaptiveThr()
  {
    boolean val = true;
    BaselineSetting bs = getModel().getOriginalSetting();
    // Depends on the original, saved setting rather than the one being edited: enabled only when
    // it has a baseline guid and its type is not NO_ACTIVE_BASELINE.
    if ((bs != null) && (bs.getBaselineGuid() != null)
      && (bs.getBslineType() != BaselineType.NO_ACTIVE_BASELINE))
    {
      val = false;
    }

    return val;
  }

  public boolean isDisableSetAdaptiveThrStatic()
  {
    boolean val = true;
    // Enabled only for exactly one selected static baseline; zero or several keep it disabled.
    if ((getSelectedStaticSettings() != null) && (getSelectedStaticSettings().size() == 1))
    {
      val = false;
    }
    return val;
  }


  /**
   * Is this page loaded from Template Context
   * @return
   */
  public boolean isTemplateContext()
  {
    return getModel().getObjectTypeInt() == 2;
  }
  /**
   * Is this page loaded from Target Context
   * @return
   */
  public boolean isTargetContext()
  {
    return (getModel().getObjectTypeInt() == 1);
  }


  /**setBslineType
   * @param m_bslineType
   */
  public void setBslineType(BaselineType m_bslineType)
  {
    // A null type from the page is replaced: ADAPTIVE_UNAWARE in template context (object type 2),
    // NO_ACTIVE_BASELINE otherwise.
    if(m_bslineType == null){
      if (getModel().getObjectTypeInt() == 2){
        m_bslineType = BaselineType.ADAPTIVE_UNAWARE;
      }else{
        m_bslineType = BaselineType.NO_ACTIVE_BASELINE;
      }
    }
    getModel().getCurrentSetting().setBslineType(m_bslineType);
  }

  /**getBslineType
   * @return
   */
  public BaselineType getBslineType()
  {
    return getModel().getCurrentSetting().getBslineType();
  }

  /**getSeletedTimeGroupType
   * @return
   */
  public TimeGroupType getSeletedTimeGroupType()
  {
    // This getter can change the model: a current time group type not in the supported list is
    // replaced with SUBDIVIDED_BY_NONE before it is returned.
    List<TimeGroupType> allTgs = BslineUtil.getSupportedTimeGroupTypes();
    TimeGroupType currentTg = getModel().getCurrentSetting().getTimeGroupType();
    boolean found = false;
    for (TimeGroupType t : allTgs)
    {
      if (currentTg.equals(t))
      {
        found = true;
        break;
      }
    }
    if (!found)
    {
      getModel().getCurrentSetting().setTimeGroupType(TimeGroupType.SUBDIVIDED_BY_NONE);
    }
    return getModel().getCurrentSetting().getTimeGroupType();
  }

  /**setSeletedTimeGroupType
   * @param tg
   */
  public void setSeletedTimeGroupType(TimeGroupType tg)
  {
    getModel().getCurrentSetting().setTimeGroupType(tg);
  }

  List<NVPair> m_allTimezones;

  public List<NVPair> getAllTimezones()
  {
    if (m_allTimezones != null)
    {
      return m_allTimezones;
    }
    // get the selected timezone
    String[] tzRegionsToAdd = null;;
    // The target's saved timezone, when set, is passed as an extra region so the list includes it
    // even if the standard list would not.
    if (getModel().getTargetBusinessHourSetting().getTimezone() != null)
    {
      tzRegionsToAdd = new String[1];
      tzRegionsToAdd[0] = getModel().getTargetBusinessHourSetting().getTimezone();
    }
    // Reads the current request from the faces context, so this must run during a faces request;
    // the result is cached in m_allTimezones afterwards.
    TimeZoneDisplay[] tzd = NLSUtil.getTimeZonesForDisplay((HttpServletRequest) FacesContext.getCurrentInstance()
      .getExternalContext()
      .getRequest(), tzRegionsToAdd);
    List<NVPair> list = new ArrayList<NVPair>();
    for (TimeZoneDisplay t : tzd)
    {
      NVPair p = new NVPair(t.getDisplayName(), t.getTZRegion());
      list.add(p);
    }
    m_allTimezones = list;
    return m_allTimezones;
  }

  private List<Map<String, Integer>> m_allHours;


  /**
   * Builds twelve maps, for hours 1 to 12, each holding the same number under name and value, for
   * a 12-hour picker paired with AM or PM.
   */
  public List<Map<String, Integer>> getAllHours()
  {
    if (m_allHours != null)
      return m_allHours;
    List<Map<String, Integer>> list = new ArrayList<Map<String, Integer>>();
    for (int i = 1; i <= 12; i++)
    {
      Map<String, Integer> n = new HashMap(3);
      n.put("name", i);
      n.put("value", i);
      list.add(n);
    }
    m_allHours = list;
    return m_allHours;
  }
              
  /**
   * Validates the business hours of the target
   * @param locale - current locale
   * @param tbh - Target Business hours setting
   * @return - null is valid else error string
   */
    public static String validateTgtTime(Locale locale,
                                         TargetBusinessHourSetting tbh)
   {
     String s = null;
     // Both ends become 0 to 23 hours; for example 9 AM gives 9 and 5 PM gives 17, a span of 8
     // that lies within 4 to 20 and passes.
     int start = convertToReposFormat(tbh.getStartTime(), tbh.getStartAmPm());
     int end = convertToReposFormat(tbh.getEndTime(),  tbh.getEndAmPm());
     boolean error = false;

     // An end earlier than the start wraps past midnight: 10 PM to 2 AM gives 22 - 2 = 20, which
     // passes, while 11 PM to 1 AM gives 22 and fails; equal times fall to the else branch with a
     // span of 0 and fail.
     if (start > end)
     {
       // 12AM - 5AM
       if ((start - end > 20) ||
           (start - end < 4))
         error = true;
     }
     else
     {
       // 5AM - 5PM
       if ((end - start < 4) ||
            (end - start > 20))
         error = true;
     }

     if (error)
     {
       // NLS Error Message
       ResourceBundle rb = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(),
         BaselineMsg.class.getName());
       String msg = rb.getString("DAY_MORE_THEN_MAX");

       // The message is filled with the same bounds the checks above use, 4 and 20.
       String format = MessageFormat.format(msg, new Integer[] { 
            Integer.valueOf(4),
            Integer.valueOf(20) });

       s = format;
     }

     return s;
   }



      /**
   * if hour is 12AM then convert to 00 else return hour

   */
  public static int convertToReposFormat(int hour, String ampm)
  {
    // Any ampm other than PM, including null, is handled as AM.
    int val =  hour;
    // 12 PM stays 12 and other PM hours add 12, so 3 PM becomes 15.
    if ("PM".equals(ampm))
    {
      if (hour == 12)
      {
        val = 12;
      }
      else
      {
        val = hour + 12;
      }
    }
    else if (val == 12){
      // 12 AM becomes 0, so midnight sorts before every other hour in validateTgtTime.
      val = 0;
    }
    return val;
  }

  /**
   * Time settings are never read-only here; isTimeSettingDisabled holds the model's read-only flag
   * instead.
   */
  public boolean isTimeSettingReadonly(){
    return false;
  }


  public boolean isRenderTimeSetting(){
     // Time settings show under the same moving window condition, and so share that cached flag.
     return isRenderMovingWindowTypes();
  }

  public boolean isTimeSettingDisabled() {
    return getBslineHomeModel().getReadonlyMode();
  }

  /**
   * Reloads the last job details in the model and repaints the panel that shows them; the database
   * methods call it after their commit.
   */
  public void refreshLastJobInfo()
  {
    getBslineHomeModel().refreshLastJobInfo();
    //refresh last job status
    BslineUtil.addPartialTarget("emT:set:setup:pnq101");
  }
  
  private List<TimeGroupType> m_supportedTimeGroupTypesTestAll = null;
  /**
   * Gets the supportedTimeGroupTypes for the baseline
   * @return
   */
  public List<TimeGroupType> getSupportedTimeGroupTypesTestAll()
  {
    // Separate cache for the test-all popup, filled from the same source as
    // getSupportedTimeGroupTypes.
    if (m_supportedTimeGroupTypesTestAll != null)
    {
      return m_supportedTimeGroupTypesTestAll;
    }
    m_supportedTimeGroupTypesTestAll = BslineUtil.getSupportedTimeGroupTypes();
    return m_supportedTimeGroupTypesTestAll;
  }
  
  /**getSupportedMovingWindows
  *
  * @return
  */
 public List<MovingWindowType> getSupportedMovingWindowTypesTestAll()
 {

   // Uses the test-all setting's time group type, so this list is recomputed on every call like
   // the main one.
   return BslineUtil.getSupportedMovingWindowTypes(getPageModel().getBaselineSettingTestAll()
     .getTimeGroupType());
 }

 /**handleMWTypeChangedTestAll
 * @param event
 */
public void handleMWTypeChangedTestAll(ValueChangeEvent event)
 {
   // Same reset to LAST_28_DAYS as handleMWTypeChanged, applied to the test-all setting and its
   // own selector.
   BaselineSetting baselineSetting = getPageModel().getBaselineSettingTestAll();
   baselineSetting.setMovingWindowType(MovingWindowType.LAST_28_DAYS);
   BslineUtil.addPartialTarget("emT:set:crt_stat:tomvt");

 }
 
 public void processTabChange(DisclosureEvent disclosureEvent) {
   boolean val = false;
   // Records whether the panel was expanded or collapsed in the page model, which
   // isSaveAdaptiveDisclosed then reports.
   if(disclosureEvent.isExpanded() == true){
     val  = true;
   }
   getPageModel().setSaveAdaptiveDisclosed(val);
   BslineUtil.addPartialTarget("emT:set:setup:pb1");
 }
 
 public boolean isSaveAdaptiveDisclosed(){
   return getPageModel().isSaveAdaptiveDisclosed();
 }

}
