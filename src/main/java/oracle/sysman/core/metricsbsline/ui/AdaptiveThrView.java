/*
 * Backs the adaptive-threshold screens of the baseline UI: it sets or clears adaptive thresholds
 * on selected metric rows, registers and deregisters metrics, test-computes their statistics, and
 * builds the job-status, time-zone and limit messages the page shows. Action handlers validate
 * input, open confirmation dialogs or configure a ProgressHandler whose method expression names a
 * task method of this bean by BEAN_NAME. The task methods act only while the stored handler's
 * value is -1. The saving ones call an em_baseline_ui procedure with an Oracle ARRAY built from
 * the chosen rows and commit, while the test ones read a result cursor; each then sets the handler
 * to 0 and reports errors in a message dialog. The models are fetched lazily from view scope and
 * cached in fields, as are several messages. Registration needs returnFromMetricSelector to store
 * the selection before registerMetrics runs, and the fitness test needs handleTestAll to have
 * stored a cloned setting first.
 */
package oracle.sysman.core.metricsbsline.ui;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sysman.core.metricsbsline.model.AdaptiveThrMetricRow;
import oracle.sysman.core.metricsbsline.model.AdaptiveThrModel;
import oracle.sysman.core.metricsbsline.model.BaselineSetting;
import oracle.sysman.core.metricsbsline.model.BaselineType;
import oracle.sysman.core.metricsbsline.model.BslineHomeModel;
import oracle.sysman.core.metricsbsline.model.MovingWindowType;
import oracle.sysman.core.metricsbsline.model.RegisteredMetricRow;
import oracle.sysman.core.metricsbsline.model.StaticSettingRow;
import oracle.sysman.core.metricsbsline.model.StaticSettingsModel;
import oracle.sysman.core.metricsbsline.pagemodel.BslineHomePageModel;
import oracle.sysman.core.metricsbsline.ui.rsc.BaselineMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.app.viewpublishing.NavigationUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.metrics.metricsel.MetricSelectorMetric;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.metrics.metricsel.MetricSelectorUiBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.metrics.metricsel.MetricSelectorUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.metrics.bsln.ui.TimeGroupType;

import org.apache.log4j.Category;
import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;

/**
 * Baselines View class for "Set Adaptive Thresholds" Dialog
 */
public class AdaptiveThrView
{
  /**
   * Name this bean is resolved under. handleTestAll and the two refresh handlers build their
   * method expressions from it. handleOkSetThresholds spells the same name out literally, so
   * renaming it means changing those strings as well.
   */
  public static final String     BEAN_NAME                      = "core_metricsbsline_view_adaptive_thr";

  /**
   * Key under which handleDeRegister and returnFromMetricSelector put the requested operation,
   * REGISTER_METRICS or DEREGISTER_METRICS, into the confirmation dialog's user data. Both dialogs
   * go to the same listener bean name, so this entry is what separates the two operations.
   */
  public static final String     REGISTER_OP_TYPE               = "REGISTER_OP_TYPE";
  public static final String     REGISTER_METRICS               = "REGISTER_METRICS";
  public static final String     DEREGISTER_METRICS             = "DEREGISTER_METRICS";

  /**
   * Configuration property read by getMaxAllowedAdaptiveMetrics. It caps how many metrics can be
   * registered per target, both in the selector limit set by handleRegister and in
   * isDisableRegisterButton.
   */
  public static final String     MAX_ADAPTIVE_METRIC_PROP_NAME  = "oracle.sysman.core.metric.adaptive.maxSupportedAdaptiveMetricsPerTarget";

  /**
   * Shared log category. Every catch block in the task methods writes here before turning the
   * exception into a user message.
   */
  private static final Category  m_log                          = Category
                                                                    .getInstance("BASELINES_NG");

  /**
   * Image paths that getLegends pairs with explanatory message texts. Changing a path here changes
   * the legend key that the page matches against.
   */
  public static final String     IMAGE_INFO_ENA                 = "/images/info_ena.png";
  public static final String     IMAGE_WARNING                  = "/images/warning.png";
  public static final String     IMAGE_YELLOW_FLAG              = "/images/yellowFlag.gif";
  public static final String     IMAGE_MIN_MAX_CROSSED_FLAG     = "/images/redDot.jpg";

  /**
   * Client-id prefix of the modify-thresholds popup. It is joined with "modAdpt:modPop" both to
   * open the popup and to close it, so the three handlers that touch the popup must keep using the
   * same suffix.
   */
  private static String          POPUP_ID_PREFIX                = "emT:set:";

  /**
   * Adaptive-threshold model, filled on first use by getModel from the home model and then reused
   * for the life of this bean.
   */
  private AdaptiveThrModel       m_model;

  public AdaptiveThrView()
  {
  }

  public void handleSetThresholds(ActionEvent ae)
  {
    // initSigPct runs before the popup opens, so whatever it prepares on the model is in place
    // when the dialog first renders. handleOkSetThresholds and handleCancelSetThresholds later
    // close the same popup id.
    getModel().initSigPct();
    BslineUtil.launchPopupDialog(POPUP_ID_PREFIX + "modAdpt:modPop");
  }

  /**
   * Runs as a progress task; it works only while the stored handler is at -1 and resets it to 0,
   * so the same task does not run again.
   */
  public void setThreshoulds() throws SQLException
  {
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    // -1 marks a task not yet run.
    if (ph.getValue() == -1)
    {
      ResourceBundle rb = NLSUtil.getBundle(EMExecutionContext
          .getExecutionContext().getLocale(), BaselineMsg.class.getName());

      String msg = null;
      boolean isError = false;
      try
      {
        msg = rb.getString("THR_UPDATED");
        // updateThr commits before initializeData re-reads, so the reloaded data already contains
        // the change. If it throws, the model is not reinitialised, the static tree is not cleared
        // and no partial targets are added; only the error message is shown.
        updateThr(getModel().getBaselineSetting());
        getModel().initializeData();
        // The static-settings tree is cleared after the adaptive settings change, so it is built
        // again on next use rather than kept in its earlier form.
        getStaticSettingsModel().clearTreeModel();

        // These partial targets re-render the setup components under ID_PREFIX so the new
        // thresholds and the button states show without a full page reload.
        BslineUtil.addPartialTarget(ID_PREFIX + "pcb1:rgstrdm");
        BslineUtil.addPartialTarget(ID_PREFIX + "pcb1:drpbs9");
        BslineUtil.addPartialTarget(ID_PREFIX + "pcb1:clrThr9");
      }
      catch (SQLException sqle)
      {
        isError = true;
        m_log.error("Error Setting Adaptive Thresholds for target  "
            + getModel().getTargetName() + " Type "
            + getModel().getTargetType(), sqle);
        // The error dialog joins the localised prefix with the raw SQL message, for example prefix
        // + " " + the database error text.
        msg = rb.getString("ERROR_SETTING_AAPTIVE_THR") + " "
            + sqle.getMessage();
      }

      // Reset on both success and failure so the dialog is shown once.
      ph.setValue(0);

      AdfUtil.showMessageDialog(isError ? AdfUtil.MESSAGE_TYPE.ERROR
          : AdfUtil.MESSAGE_TYPE.INFORMATION, " ", msg, true);
    }
  }

  /**
   * Reads the warning, critical and occurrence values from the model according to the threshold
   * type, hands them to saveAdaptiveSettings with the selected rows, then refreshes job info,
   * commits and refreshes the model. All of this runs on one connection from
   * getModel().getConnection().
   */
  private void updateThr(BaselineSetting bs) throws SQLException
  {
    OracleCallableStatement cstmt = null;
    Connection conn = getModel().getConnection();
    try
    {
      int numO = 0;
      String warnLvl = "";
      String crtLvl = "";

      AdaptiveThrModel model = getModel();
      // For significance levels, 0 stands for "none" and is sent as a single space, which
      // saveAdaptiveSettings trims to an empty string.
      if (isDisplaySigLvl())
      {
        numO = model.getNumOccurrencesSig();
        // Example: with warning .95 and critical 0, this yields warnLvl "0.95" and crtLvl " ".
        // Only the critical level then reaches the procedure as an empty string.
        warnLvl = 0f == model.getWarningLevelSig() ? " " : Float
            .toString(model.getWarningLevelSig());
        crtLvl = 0f == model.getCriticalLavelSig() ? " " : Float
            .toString(model.getCriticalLavelSig());

      }
      else
      {
        // Percentage mode passes the model's strings as they are. A null here is bound as SQL NULL
        // in saveAdaptiveSettings, unlike a blank string, which is bound as "".
        numO = model.getNumOccurrencesPct();
        warnLvl = model.getWarningLevelPct();
        crtLvl = model.getCriticalLavelPct();
      }

      // save
      saveAdaptiveSettings(conn, warnLvl, crtLvl, getModel().getThrType(), bs,
          numO, getModel().getInsuficientDataAction(), getModel()
              .getObjectTypeInt(), getSelectedStaticSettings(), model
              .getAgentThrPushStatus(), model.getMinAllowedThrValue(), model
              .getMaxAllowedThrValue());
      // Job info is refreshed before commit, so it reads on this connection before the change is
      // final.
      refreshLastJobInfo();
      conn.commit();
      // refresh is called only after commit succeeds, so the model never reloads a change that was
      // not committed.
      getModel().refresh();
    }
    finally
    {
      // cstmt is never assigned in this method, so in effect only the connection is closed here.
      // The statement belongs to saveAdaptiveSettings, which closes it itself.
      JDBCUtil.close(conn, cstmt);
    }
  }

  /**
   * Method to save changes made by user
   */
  public static void saveAdaptiveSettings(Connection conn, String warnC,
      String critC, String thrType, BaselineSetting bs, int numO,
      String insufficientDataAction, int objectType,
      List<AdaptiveThrMetricRow> data, int agentPushEnabled, Long minThrVal,
      Long maxThrVal) throws SQLException
  {
    // Binds every argument of set_threshold_parameters in one call. The connection belongs to the
    // caller: this method closes only its statement and never commits, so the change is final only
    // once the caller commits.
    OracleCallableStatement cstmt = null;

    // A blank or whitespace-only level becomes an empty string; only null is bound as SQL NULL
    // below.
    if (warnC != null && "".equals(warnC.trim()))
    {
      warnC = "";
    }

    if (critC != null && "".equals(critC.trim()))
    {
      critC = "";
    }

    try
    {
      // There are twelve placeholders, and each bind below advances i once. The binds are, in
      // order: baseline guid, object type, metric array, threshold type, warning, critical,
      // occurrences, insufficient-data action, saved push status, agent push status, minimum and
      // maximum. Any new parameter must be bound at the matching position.
      String sql = "BEGIN em_baseline_ui.set_threshold_parameters(hextoraw(?),?,?,?,?,?,?,?,?,?,?,?); END;";

      // The cast to OracleCallableStatement is needed for setARRAY, which binds the collection
      // argument.
      cstmt = (OracleCallableStatement) conn.prepareCall(sql);
      int i = 1;

      // The baseline guid is sent as text and turned into raw by hextoraw in the call itself, so
      // it must be a hex string.
      cstmt.setString(i++, bs.getBaselineGuid());
      cstmt.setInt(i++, objectType);

      // Each row is {target guid, metric id, key display name}, the layout of
      // METBSLN_TH_PARAM_SET. An empty selection yields an empty array.
      Object metricsIds[][] = new Object[data.size()][3];

      int cnt = 0;
      for (AdaptiveThrMetricRow r : data)
      {
        metricsIds[cnt][0] = r.getTargetGuid();
        metricsIds[cnt][1] = r.getMetricId();
        metricsIds[cnt++][2] = r.getKeyDisplayName();
      }
      // JDBCUtil.getArray builds the ARRAY for the named collection type from the rows above. The
      // three-column layout must match what that type expects.
      ARRAY ids = JDBCUtil.getArray(conn, "METBSLN_TH_PARAM_SET", metricsIds);

      cstmt.setARRAY(i++, ids);
      // thrType is passed as it comes from the model, for example SIGLVL, PCTMAX or PCTAVG. The
      // clear type never reaches here, because handleOkSetThresholds sends it to clearThreshoulds.
      cstmt.setString(i++, thrType);

      if (warnC == null)
      { // This ensures that clear thresholds operation works
        cstmt.setNull(i++, Types.VARCHAR);
      }
      else
      {
        cstmt.setString(i++, warnC);
      }

      if (critC == null)
      { // This ensures that clear thresholds operation works
        cstmt.setNull(i++, Types.VARCHAR);
      }
      else
      {
        cstmt.setString(i++, critC);
      }

      // numO comes from the significance or the percentage field of the model, depending on the
      // mode updateThr picked.
      cstmt.setInt(i++, numO);

      cstmt.setString(i++, insufficientDataAction);
      // savedPushStatus not used
      cstmt.setInt(i++, 0);
      // agent push status
      cstmt.setInt(i++, agentPushEnabled);

      // 0 means the bound was left unchecked, so both 0 and null are sent as NULL.
      if (minThrVal == null || minThrVal == 0)// 0 means unchecked
      {
        cstmt.setNull(i++, Types.NUMERIC);
      }
      else
      {
        // minThrVal is a Long and is unboxed here. For example, 100 is bound as 100, while 0 and
        // null took the NULL branch above.
        cstmt.setLong(i++, minThrVal);
      }

      if (maxThrVal == null || maxThrVal == 0)// 0 means unchecked
      {
        cstmt.setNull(i++, Types.NUMERIC);
      }
      else
      {
        cstmt.setLong(i++, maxThrVal);
      }
      // Any SQLException from execute passes through to the caller after the statement is closed
      // in the finally block.
      cstmt.execute();
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
  }

  /**
   * The options for the significance-level list. Key 0.0 is "none" and is shown with keystr "0";
   * the rest are .95 to .99 with the percentile label.
   */
  public List<Map> getAllSignificanceLevels()
  {
    // Each option is a map with "key" (a Float), "keystr" (its text form) and "value" (the label).
    // The "none" label comes from a different bundle, opened with the model's locale, than the
    // percentile word, which uses the execution-context locale.
    List<Map> rows = new ArrayList<Map>();

    ResourceBundle rb = NLSUtil.getBundle(getModel().getLocale(),
        oracle.sysman.emSDK.eml.BaselineMsg.class.getName());
    ResourceBundle rb1 = NLSUtil.getBundle(EMExecutionContext
        .getExecutionContext().getLocale(), BaselineMsg.class.getName());
    String PERCENTILE = rb1.getString("PERCENTILE");
    Map p = new HashMap();

    // The 0.0f key is the same float updateThr compares against to send " " for "none", so the two
    // must stay in step.
    p.put("key", 0.0f);
    String str = "0";
    p.put("keystr", str);

    p.put("value", rb.getString("ATTRVAL_NONE"));
    rows.add(p);

    p = new HashMap();
    // The keys are float literals so they compare directly with the model's float significance
    // fields. For example, the .95 option gives value ".95 " followed by the localised percentile
    // word.
    p.put("key", 0.95f);
    str = ".95";
    String val = str + " " + PERCENTILE;
    p.put("keystr", str);
    p.put("value", val);
    rows.add(p);

    p = new HashMap();
    p.put("key", 0.96f);
    str = ".96";
    val = str + " " + PERCENTILE;
    p.put("keystr", str);
    p.put("value", val);
    rows.add(p);

    p = new HashMap();
    p.put("key", 0.97f);
    str = ".97";
    val = str + " " + PERCENTILE;
    p.put("keystr", str);
    p.put("value", val);
    rows.add(p);

    p = new HashMap();
    p.put("key", 0.98f);
    str = ".98";
    val = str + " " + PERCENTILE;
    p.put("keystr", str);

    p.put("value", val);
    rows.add(p);

    p = new HashMap();
    p.put("key", 0.99f);
    str = ".99";
    val = str + " " + PERCENTILE;
    p.put("keystr", str);

    p.put("value", val);
    rows.add(p);

    return rows;
  }

  /**
   * Fetched lazily from the home model and kept for the life of this bean.
   */
  private AdaptiveThrModel getModel()
  {
    // The model is taken once from the home model. If the home model later swaps its adaptive
    // model, this bean keeps the one it first saw.
    if (m_model == null)
    {
      m_model = getBslineHomeModel().getAdaptiveThrModel();
    }
    return m_model;
  }

  public void handleEditAdaptiveThrSelectionListener(
      SelectionEvent se)
  {
    // The event is never read, because handleSelectValueChange calls this with null. Any change
    // here must keep working with a null event.
    BslineUtil.addPartialTarget(ID_PREFIX + "pcb1:drpbs9");
    BslineUtil.addPartialTarget(ID_PREFIX + "pcb1:clrThr9");
    BslineUtil.addPartialTarget(ID_PREFIX + "pcb1:drpbs");
  }

  public void handleThrTypeChanged(ValueChangeEvent ve)
  {
    // The new value must be a String, because it is cast without a check. Storing it on the model
    // at once makes isDisplaySigLvl and isDisplayPctMax reflect it on the same re-render of the
    // "pfsa" area.
    Object o = ve.getNewValue();
    getModel().setThrType((String) o);
    BslineUtil.addPartialTarget(POPUP_ID_PREFIX + "modAdpt:pfsa");

  }

  /**
   * Client-id prefix of the setup region, shared by the partial targets that the task methods and
   * listeners add.
   */
  private static String               ID_PREFIX              = "emT:set:setup:";
  /**
   * Threshold-type value that sends handleOkSetThresholds to clearThreshoulds instead of
   * setThreshoulds and skips level validation.
   */
  private static final String   CLEAR_THRESHOLD = "CLRTHR";

  /**
   * Home model, looked up lazily in view scope by getBslineHomeModel and cached. Many getters here
   * read job, time-zone and setting data from it.
   */
  BslineHomeModel                   m_bslineHomeModel;
  private StaticSettingsModel         m_staticSettingsModel;

  public void handleOkSetThresholds(ActionEvent ae)
  {
    // The handler starts from the shared default settings, and only its method expression and task
    // name are set here. The chosen method runs later as the progress task, not inside this call.
    ProgressHandler pg = CreateBslineConfirmDialogueListener
        .getProgressHandlerDefaultSettings();
    if (CLEAR_THRESHOLD.equals(getModel().getThrType()))
    {
      // The clear path chosen here runs clearThreshoulds straight away, without the confirmation
      // that handleClearThr shows.
      pg.setMethod("#{core_metricsbsline_view_adaptive_thr.clearThreshoulds}");
    }
    else
    {
      pg
          .setMethod("#{core_metricsbsline_view_adaptive_thr.setThreshoulds}");
    }

    // Condition is always 0 here; validateThreshold hands it on to isConditionViolated.
    int condition = 0;
    String warn = "";
    String crit = "";
    if (isDisplaySigLvl())
    {
      // Float.toString renders 0 as "0.0", which validateThreshold parses to 0 and, for SIGLVL,
      // treats as "none". For example, warning 0.95 with critical 0.0 passes without an order
      // check.
      warn = Float.toString(getModel().getWarningLevelSig());
      crit = Float.toString(getModel().getCriticalLavelSig());
    }
    else
    {
      // Empty percentage strings make validateThreshold return 0, so an unset level never blocks
      // saving.
      warn = getModel().getWarningLevelPct();
      crit = getModel().getCriticalLavelPct();
    }
   
    // Clearing sends no levels, so the ordering check is skipped.
    if (!CLEAR_THRESHOLD.equals(getModel().getThrType()))
    {
        // no need to check if comp type is clear thr
        int val = validateThreshold(getModel().getThrType(), condition, warn,  crit);
        // Each failing case shows an error dialog and returns before the progress task is
        // configured further, so the popup stays open for the user to correct the values.
        ResourceBundle rb = NLSUtil.getBundle(EMExecutionContext
                .getExecutionContext().getLocale(), BaselineMsg.class.getName());
        // -2 means warning and critical are equal, -1 and 1 mean they are in the wrong order for
        // the condition; any other value passes.
        switch (val)
        {
          case -2:

            String msg3 = rb.getString("WARN_CRIT_SAME");
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, " ", msg3, false);
            return;
          case -1:
            String msg1 = rb.getString("WARN_M_GR_GENERIC");
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, " ", msg1, false);
            return;
          case 1:
            String msg2 = rb.getString("WARN_M_LT_GENERIC");
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, " ", msg2, false);
            
            return;
          default:
            break;
        }
    }

    // The task name comes from a third bundle opened with the model's locale, while the validation
    // messages above use the execution-context locale.
    ResourceBundle rb = NLSUtil.getBundle(getModel().getLocale(),
        "oracle.sysman.eml.rsc.bsln.EmBaselineMsg");

    pg.setTaskName(rb.getString("ACTION_EDITTHRESHOLDS"));

    // The progress task is launched before the popup is closed and the registered-metrics area is
    // queued for re-render.
    pg.launchProgress();
    BslineUtil.closePopupDialog(POPUP_ID_PREFIX + "modAdpt:modPop");

    BslineUtil.addPartialTarget(ID_PREFIX + "pcb1:rgstrdm");
  }

  /**
   * Returns 0, meaning no violation, when either level is empty, or for SIGLVL when either is 0
   * ("none"). Otherwise defers to isConditionViolated. A non-numeric level throws
   * NumberFormatException.
   */
  public static int validateThreshold(
      String computationType, int operator, String warn, String crit)
  {
    // Both levels are trimmed before parsing, so " 5 " is read as 5.0. An empty warning returns
    // before the critical level is even looked at.
    int val = 0;
    double w = 0.0d;
    double c = 0.0d;
    if (StaticSettingsView.isEmpty(warn))
    {
      return val;
    }

    w = Double.parseDouble(warn.trim());
    if (StaticSettingsView.isEmpty(crit))
    {
      return val;
    }
    c = Double.parseDouble(crit.trim());
    if ("SIGLVL".equals(computationType) && (w == 0.0 || c == 0.0))// significance
                                                                   // level with
                                                                   // a zero w or
                                                                   // c value is
                                                                   // not checked
    {
      return val;
    }
    // isConditionViolated in StaticSettingsView decides the result from the operator and the two
    // parsed values. handleOkSetThresholds reads -2, -1 and 1 as failures.
    val = StaticSettingsView.isConditionViolated(operator, w, c);
    return val;
  }

  public void handleCancelSetThresholds(ActionEvent ae)
  {
    // Closes the popup without undoing anything. A type already stored on the model by
    // handleThrTypeChanged stays set.
    BslineUtil.closePopupDialog(POPUP_ID_PREFIX + "modAdpt:modPop");
  }

  /**
   * True only for SIGLVL. It chooses between the significance and percentage fields in updateThr
   * and handleOkSetThresholds, and which inputs the page shows.
   */
  public boolean isDisplaySigLvl()
  {
    return "SIGLVL".equals(getModel().getThrType());

  }

  public boolean isDisplayPctMax()
  {
    // True for either PCTMAX or PCTAVG. For SIGLVL and CLRTHR both this and isDisplaySigLvl are
    // false.
    return "PCTMAX".equals(getModel().getThrType())
        || "PCTAVG".equals(getModel().getThrType());
  }

  public boolean isSetThresholdsDisabled()
  {
    // Disabled unless isAnyRowSelected finds a selected row, which also needs a non-null tree
    // model.
    boolean val = true;

    if (isAnyRowSelected())
    {
      val = false;
    }
    return val;
  }

  private RichTable getAdaptiveSettingsTable()
  {
    RichTable rc = null;

    return rc;
  }

  public String getEditIcon()
  {
    return null;
  }

  public void handleClearThr(ActionEvent ae)
  {
    // The map is left empty, so the listener bean named below receives no operation entry from
    // this dialog.
    Map userData = new HashMap();
    
    ConfirmationData data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
        BaselineMsg.class.getName(), "CONFIRM_CLEAR_THR",
        "CONFIRM_CLEAR_THR", NLSUtil.getClientLocale());
    // Fixed dialog width. The post-question text comes from the model's locale, while the dialog
    // text uses the client locale.
    data.setWidth(350);
    
    ResourceBundle rb = NLSUtil.getBundle(getModel().getLocale(),
        BaselineMsg.class.getName());
    data
        .setPostQuestionText(rb
            .getString("CONFIRM_BLINE_CONTINUE"));
    data.setTemplateId("emT");
    data.setUserData(userData);
    ConfirmationDlgUtil.showConfirmationDlg(data,
        "core_metricsbsline_view_confirm_adaptive_thr");
  }
  
  /**
   * Same one-shot progress pattern as setThreshoulds.
   */
  public void clearThreshoulds() throws SQLException
  {
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    if (ph.getValue() == -1)
    {
      ResourceBundle rb = NLSUtil.getBundle(EMExecutionContext
          .getExecutionContext().getLocale(), BaselineMsg.class.getName());

      String msg = null;
      boolean isError = false;
      try
      {
        msg = rb.getString("THR_UPDATED");
        // clearThr commits inside itself. If a later step here fails, the thresholds are already
        // cleared in the database.
        clearThr(getModel().getBaselineSetting());
        BslineUtil.addPartialTarget(ID_PREFIX + "pcb1:rgstrdm");
        BslineUtil.addPartialTarget(ID_PREFIX + "pcb1:drpbs9");
        BslineUtil.addPartialTarget(ID_PREFIX + "pcb1:clrThr9");
        BslineUtil.addPartialTarget(ID_PREFIX + "pcb1:rgstrdm");
        // Unlike updateThr, job info is refreshed here only after the commit in clearThr.
        refreshLastJobInfo();
      }
      catch (SQLException sqle)
      {
        isError = true;
        m_log.error("Error Setting Adaptive Thresholds for target  "
            + getModel().getTargetName() + " Type "
            + getModel().getTargetType(), sqle);
        // Uses the clearing-specific error key, but the log line above shares its wording with
        // setThreshoulds.
        msg = rb.getString("ERROR_CLEARING_ADAPTIVE_THR") + " "
            + sqle.getMessage();
      }

      ph.setValue(0);

      AdfUtil.showMessageDialog(isError ? AdfUtil.MESSAGE_TYPE.ERROR
          : AdfUtil.MESSAGE_TYPE.INFORMATION, " ", msg, true);
    }
  }
  
  /**
   * Calls clear_adaptive_thresholds with the baseline guid and the selected rows in the same
   * three-column collection used for saving, then commits and refreshes the model on its own
   * connection.
   */
  private void clearThr(BaselineSetting bs) throws SQLException
  {
    OracleCallableStatement cstmt = null;
    Connection conn = getModel().getConnection();
    try
    {
      AdaptiveThrModel model = getModel();

      String sql = "BEGIN em_baseline_ui.clear_adaptive_thresholds(hextoraw(?),?); END;";

      cstmt = (OracleCallableStatement) conn.prepareCall(sql);
      int i = 1;

      // The first placeholder is wrapped in hextoraw, so the guid must be a hex string, as in
      // saveAdaptiveSettings.
      cstmt.setString(i++, bs.getBaselineGuid());

      // Size taken from the same selection that fills the array below; both calls must return the
      // same rows.
      Object metricsIds[][] = new Object[getSelectedStaticSettings().size()][3];

      int cnt = 0;
      List<AdaptiveThrMetricRow> data = getSelectedStaticSettings();
      for (AdaptiveThrMetricRow r : data)
      {
        metricsIds[cnt][0] = r.getTargetGuid();
        metricsIds[cnt][1] = r.getMetricId();
        metricsIds[cnt++][2] = r.getKeyDisplayName();
      }
      // Same collection type and row shape as in saveAdaptiveSettings: target guid, metric id and
      // key display name.
      ARRAY ids = JDBCUtil.getArray(conn, "METBSLN_TH_PARAM_SET", metricsIds);

      cstmt.setARRAY(i++, ids);
      cstmt.execute();
      // Commits inside clearThr, so the change stays even if the caller's later steps fail.
      conn.commit();    
      
      model.refresh();
    }
    finally
    {
      // Closes both the connection and the statement. The caller gets a new connection on its next
      // getConnection call.
      JDBCUtil.close(conn, cstmt);
    }
  }

  /**
   * Rows read from the home model's table data, not from m_model; a null or empty table gives an
   * empty list.
   */
  private List<AdaptiveThrMetricRow> getSelectedStaticSettings()
  {
    // Reads the home model's adaptive model directly rather than m_model. It returns a new list
    // each call that holds the row objects themselves, in table order.
    List<AdaptiveThrMetricRow> selected = new ArrayList<AdaptiveThrMetricRow>();
    List<AdaptiveThrMetricRow> rows = getBslineHomeModel()
        .getAdaptiveThrModel().getTableData();
    if (rows == null || rows.size() == 0)
    {
      return selected;
    }
    for (AdaptiveThrMetricRow a : rows)
    {
      // Only rows whose selected flag is set are kept, so the result can be empty even when the
      // table has rows.
      if (a.isSelected())
      {
        selected.add(a);
      }
    }
    return selected;
  }

  public int getSelectedAdaptiveSettingsCount()
  {
    int cnt = 0;
    // Builds the full selection list just to count it.
    cnt = getSelectedStaticSettings().size();
    return cnt;
  }

  public void handlegGoToBslineHome(ActionEvent ae)
  {
    // The redirect URL carries the target's type and name as query parameters, so the home page
    // opens for the same target.
    HashMap properties = new HashMap();

    properties.put("type",
        getModel().getTargetType());
    properties.put("target",
        getModel().getTargetName());
    String url = "/em/faces/core_metricsbsline_baselineHome";
    url = URLUtil.getURL(url, properties);
    try
    {
      NavigationUtil.redirectToPage(url);
    }
    catch (Exception e)
    {
      // A failed redirect is only logged. The user stays on the current page with no message.
      m_log.error("Error redirecting to baseline home page " + url, e);
    }
    ;

  }

  public String getStaticInstructionText()
  {
    String text = null;
    ResourceBundle rb = NLSUtil.getBundle(EMExecutionContext
        .getExecutionContext().getLocale(), BaselineMsg.class.getName());
    // Example: selected rows "CPU" with a blank key and "Disk" with key "sda" build "CPU,Disk
    // (sda)", which fills the {0} of this format.
    String msgfmt = rb.getString("SELECTED_METRICS_FMT");
    StringBuffer sb = new StringBuffer("");
    for (AdaptiveThrMetricRow s : getSelectedStaticSettings())
    {
      sb.append(s.getDisplayName());
      if (s.getKeyDisplayName() != null
          && !"".equals(s.getKeyDisplayName().trim()))
      {
        sb.append(" (").append(s.getKeyDisplayName()).append(")");
      }
      sb.append(",");
    }

    // deleting the last comma
    sb.deleteCharAt(sb.length() - 1);
    text = MessageFormat.format(msgfmt, new String[]
    { sb.toString() });
    return text;
  }

  public BslineHomeModel getBslineHomeModel()
  {
    if (m_bslineHomeModel != null)
    {
      return m_bslineHomeModel;
    }
    // Looked up once in view scope under a fixed name and cached. A null result is not cached, so
    // the lookup repeats on the next call.
    m_bslineHomeModel = (BslineHomeModel) EMObjectUtil
        .getEMObject("viewScope.core_metricsbsline_model_bsline_home");
    return m_bslineHomeModel;
  }

  public ChildPropertyTreeModel getTreeModel()
  {
    // Returns null when there is no current setting or type, or when the type is
    // NO_ACTIVE_BASELINE or ADAPTIVE_UNAWARE. isAnyRowSelected uses that null to report no
    // selection.
    if (getBslineHomeModel().getCurrentSetting() == null
        || getBslineHomeModel().getCurrentSetting().getBslineType() == null
        || getBslineHomeModel().getCurrentSetting().getBslineType().equals(
            BaselineType.NO_ACTIVE_BASELINE)
        || getBslineHomeModel().getCurrentSetting().getBslineType().equals(
            BaselineType.ADAPTIVE_UNAWARE))
    {
      return null;
    }
    return getBslineHomeModel().getAdaptiveThrModel().getTreeModel();
  }

  public void handleSelectValueChange(
      ValueChangeEvent ve)
  {
    // The new value is read and discarded; only the re-render in the selection listener matters.
    ve.getNewValue();
    handleEditAdaptiveThrSelectionListener(null);
  }

  private boolean isAnyRowSelected()
  {
    boolean val = false;
    List<AdaptiveThrMetricRow> rows = getBslineHomeModel()
        .getAdaptiveThrModel().getTableData();
    // With no tree model, shown for missing, inactive or adaptive-unaware baselines, nothing
    // counts as selected, which keeps the buttons disabled.
    if (rows == null || rows.size() == 0 || getTreeModel() == null)
    {
      return val;
    }
    // Stops at the first selected row, because only presence matters here, not the count.
    for (AdaptiveThrMetricRow a : rows)
    {
      if (a.isSelected())
      {
        val = true;
        break;
      }
    }
    return val;
  }

  public boolean isDisableDeRegister()
  {
    // Shares the enable rule for setting thresholds: at least one selected row and a tree model.
    return isSetThresholdsDisabled();
  }

  public void handleDeRegister(ActionEvent ae)
  {
    Map userData = new HashMap();
    // The DEREGISTER entry is what separates this request from registration, since both dialogs
    // use the same listener bean.
    userData.put(AdaptiveThrView.REGISTER_OP_TYPE,
        AdaptiveThrView.DEREGISTER_METRICS);
    ResourceBundle rb = NLSUtil.getBundle(
        EMExecutionContext.getExecutionContext().getLocale(), BaselineMsg.class
            .getName());

    ConfirmationData data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
        BaselineMsg.class.getName(), "DEREGISTER_CONFIRM_TEXT",
        "CONFIRM_BLINE_CONTINUE", NLSUtil.getClientLocale());
    data.setTemplateId("emT");
    data.setUserData(userData);
    ConfirmationDlgUtil.showConfirmationDlg(data,
        RegisterMetricsConfirmDialogeListener.BEAN_NAME);
  }

  /**
   * Sends the selected rows to deregister_datasources and commits; runs only while the progress
   * handler is at -1.
   */
  public void deRegisterMetrics() throws Exception
  {
    // rbOld supplies the success message and rb the error prefix. Both use the execution-context
    // locale.
    ResourceBundle rbOld = NLSUtil.getBundle(
        EMExecutionContext.getExecutionContext().getLocale(),
        "oracle.sysman.eml.rsc.bsln.EmBaselineMsg");
    ResourceBundle rb = NLSUtil.getBundle(EMExecutionContext
        .getExecutionContext().getLocale(), BaselineMsg.class.getName());
    OracleCallableStatement cstmt = null;

    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    boolean isError = false;
    if (ph.getValue() == -1)
    {
      String msg = null;

      Connection conn = getModel().getConnection();
      try
      {
        String sql = "BEGIN em_baseline_ui.deregister_datasources(?,?,?,?); END;";
        // The selected rows are AdaptiveThrMetricRow objects iterated as RegisteredMetricRow, and
        // only their metric guid, key parts and push flag are sent.
        List<AdaptiveThrMetricRow> returnedMetrics = getSelectedStaticSettings();
        // Example row layouts: no key parts with push enabled gives {guid, " ", 1}; one key part
        // "k1" with push disabled gives {guid, "k1", 0}.
        Object[][] pairs = new Object[returnedMetrics.size()][3];

        // Each row is {metric guid, key part, push flag}, the shape bound to
        // METBSNL_GUID_KEY_ARRAY.
        int counter = 0;
        for (RegisteredMetricRow m : returnedMetrics)
        {
          pairs[counter][0] = m.getMetricGuid();
          int kp = 0;
          if (m.getKeyParts() != null && m.getKeyParts().size() > 0)
          {

            kp = m.getKeyParts().size();
            for (int cn = 0; cn < m.getKeyParts().size(); cn++)
            {
              pairs[counter][1 + cn] = m.getKeyParts().get(cn);
            }
          }

          // Pads the unused key columns with a blank. For a metric with no key parts, kp is 0 and
          // columns 1 and 2 get " ".
          for (int rest = 1 + kp; rest < pairs[counter].length; rest++)
          {
            pairs[counter][rest] = " ";
          }

          // Column 2 is then overwritten with the push flag, so a second key part written to it is
          // replaced.
          pairs[counter][2] = m.isAgentpushEnabled() ? 1 : 0;
          counter++;
        }

        cstmt = (OracleCallableStatement) conn.prepareCall(sql);

        // The procedure is identified by target name, type and object type here, unlike the save
        // and clear calls, which pass a baseline guid.
        cstmt.setString(1, getModel().getTargetName());
        cstmt.setString(2, getModel().getTargetType());
        cstmt.setInt(3, getModel().getObjectTypeInt());
        ARRAY arr = JDBCUtil.getArray(conn, "METBSNL_GUID_KEY_ARRAY", pairs);

        cstmt.setARRAY(4, arr);
        cstmt.execute();
        conn.commit();
        // Data is reloaded only after commit, so the table drops the deregistered rows on the next
        // render.
        getModel().initializeData();

        refreshLastJobInfo();
        msg = rbOld.getString("MESSAGE_CONF_DEREGISTER");

      }
      catch (SQLException sqle)
      {
        isError = true;
        m_log.error("Error creating baselines ", sqle);
        msg = rb.getString("ERROR_PERFORMING_OPERATION") + " "
            + sqle.getMessage();
      }
      finally
      {
        // The connection is closed in every case, so the success and error steps below run without
        // an open connection.
        JDBCUtil.close(conn, cstmt);
      }
      ph.setValue(0);
      // Besides resetting the value, the handler is marked COMPLETED, which setThreshoulds and
      // clearThreshoulds do not do.
      ph.setStatus(ProgressHandler.Status.COMPLETED);
      AdfUtil
          .showMessageDialog(isError ? AdfUtil.MESSAGE_TYPE.ERROR
              : AdfUtil.MESSAGE_TYPE.INFORMATION, " ", msg, true);
    }
  }

  /**
   * Stores the chosen metrics and asks for confirmation; the confirm listener then runs
   * registration. An empty choice does nothing.
   */
  public void returnFromMetricSelector(ReturnEvent e)
  {
    // The return value is cast to MetricSelectorUiBean without a check, so the dialog must return
    // that bean.
    Object o = e.getReturnValue();
    List<MetricSelectorMetric> returnedMetrics = ((MetricSelectorUiBean) o)
        .getSelectedMetrics();
    if (returnedMetrics == null || returnedMetrics.size() == 0)
    {
      return;
    }

    // The selection is kept on the model because registerMetrics runs later, as a progress task,
    // and reads it from there.
    getModel().setSelectedForOperation(returnedMetrics);

    Map userData = new HashMap();
    userData.put(AdaptiveThrView.REGISTER_OP_TYPE,
        AdaptiveThrView.REGISTER_METRICS);

    ResourceBundle rb = NLSUtil.getBundle(EMExecutionContext
        .getExecutionContext().getLocale(), BaselineMsg.class.getName());

    // check if anyof the registered metrics were the static metrics for which
    // time based setting should be cleared

    List<StaticSettingRow> staticrows = getStaticSettingsModel()
        .getStaticMetrics();

    StringBuffer sm = new StringBuffer();
    String msg1 = "";
    if (staticrows != null && staticrows.size() > 0)
    {
      Map<String, String> metMap = new HashMap<String, String>();
      for (MetricSelectorMetric ms : returnedMetrics)
      {
        // Same "$$" key as used in registerMetrics; the two must match for the cleared-settings
        // warning to agree with what is removed.
        metMap.put(ms.getMetricGuid() + "$$" + ms.getKeyDisplayName(), ms
            .getMetricGuid());
      }

      for (StaticSettingRow sr : staticrows)
      {
        // Example: a static row for guid G with key "sda" builds "G$$sda". A null key builds
        // "G$$null" on both sides, so it still matches.
        String k = sr.getMetricSelectorMetric().getMetricGuid() + "$$"
            + sr.getMetricSelectorMetric().getKeyDisplayName();
        if (metMap.get(k) == null)
        {
          continue;
        }
        // Each matched row adds "Name (key, Group)," or, with a blank key, "Name (Group),". The
        // trailing comma is removed below.
        sm.append(sr.getMetricSelectorMetric().getMetricDisplayName());
        sm.append(" (");
        if (sr.getMetricSelectorMetric().getKeyDisplayName() != null
            && !"".equals(sr.getMetricSelectorMetric().getKeyDisplayName()
                .trim()))
        {

          sm.append(sr.getMetricSelectorMetric().getKeyDisplayName())
              .append(", ");
        }

        sm.append(sr.getMetricSelectorMetric().getGroupDisplayName()).append(
            "),");

      }

      // Length above 1 means at least one name was added; the trailing comma is then dropped.
      if (sm.length() > 1)
      {
        sm.deleteCharAt(sm.length() - 1);
        msg1 = rb.getString("TIMEBASED_STATIC_SETTINGS_WILL_BE_CLEARED");
        msg1 = MessageFormat.format(msg1, new String[]
        { sm.toString() });
      }

    }

    // The confirmation carries an alerting checkbox. Its key and initial value are set next, and
    // the listener bean decides what to do with it.
    ConfirmationData data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
        BaselineMsg.class.getName(), "CONFIRM_ADD_METRICS_TGT_BSLINE",
        "CONFIRM_ENABLE_ADAPTIVE_TH_CONTINUE", NLSUtil.getClientLocale());
    // The alerting checkbox starts checked.
    data.setCheckBoxValue(true);
    data.addInputCheckBoxKey("ENABLE_ADAPTIVE_TH_FOR_ALERTING");

    // msg1 stays empty when no static row matches, so the question then ends with a single
    // trailing space.
    data
        .setQuestionText(rb.getString("CONFIRM_ADD_METRICS_TGT_BSLINE") + " "
            + msg1);
    data.setTemplateId("emT");
    data.setUserData(userData);
    ConfirmationDlgUtil.showConfirmationDlg(data,
        RegisterMetricsConfirmDialogeListener.BEAN_NAME);
  }

  public void handleRegister(ActionEvent ae)
  {
    List<String> grps = null;
    Connection conn = null;
    try
    {
      // Any SQLException while reading registered categories is wrapped in EMApplicationException,
      // and the connection is closed in the finally block either way.
      conn = getModel().getConnection();
      grps = BslineUtil.getRegisteredCategories(conn,
          getModel().getTargetName(), getModel().getTargetType());
    }
    catch (SQLException sqle)
    {
      throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(
          BaselineMsg.class.getName(), "ERROR_CREATING_ACTIVATING_BSLINE"),
          new LocalizedMessage(sqle.getMessage()), sqle);
    }
    finally
    {
      JDBCUtil.close(conn);
    }

    // The selector is scoped to this target's name and type, and object type 2 also passes the
    // model's template name.
    MetricSelectorUiBean mBean = new MetricSelectorUiBean(getModel()
        .getTargetName(), getModel().getTargetType(), null, null);
    // Object type 2 takes a template name for the selector.
    if (getModel().getObjectTypeInt() == 2)
    {
      mBean.setTemplateName(getModel().getTemplateName());
    }
    // Caps new selections at the configured maximum less the registered count; this can be 0 or
    // negative when the limit is reached.
    mBean
        .setMaxSelectedMetrics(getMaxAllowedAdaptiveMetrics()
            - (getModel().getTableData() == null ? 0 : getModel()
                .getTableData().size()));
    // Key selection is allowed, so one metric can come back once per key, and each key counts
    // against the cap above. Example: a limit of 50 with 47 registered rows allows 3 more.
    mBean.setAllowKeySelection(true);
    mBean.setShowAdaptiveMetricsOnly(true);
    // Hands the configured bean to the selector; the chosen metrics come back as the return value
    // read in returnFromMetricSelector.
    MetricSelectorUtil.setMetricSelectorParameters(mBean);
  }

  /**
   * Registers the metrics stored by returnFromMetricSelector, then drops static rows for the same
   * metric and key and lists them in the success message.
   */
  public void registerMetrics() throws Exception
  {
    NLSUtil.getBundle(EMExecutionContext
        .getExecutionContext().getLocale(), "oracle.sysman.eml.rsc.bsln.EmBaselineMsg");
    ResourceBundle rb = NLSUtil.getBundle(EMExecutionContext
        .getExecutionContext().getLocale(), BaselineMsg.class.getName());
    Connection conn = null;
    OracleCallableStatement cstmt = null;

    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    boolean isError = false;
    if (ph.getValue() == -1)
    {
      String msg = null;

      // The connection is taken before the try, so a failure in getConnection escapes without the
      // message dialog or the handler reset.
      conn = getModel().getConnection();
      try
      {
        String sql = "BEGIN em_baseline_ui.register_datasources(?,?,?,?); END;";
        List<MetricSelectorMetric> returnedMetrics = getModel()
            .getSelectedForOperation();
        // Example: a metric with no key parts gives {guid, " ", flag}; one key part "k1" gives
        // {guid, "k1", flag}.
        Object[][] pairs = new Object[returnedMetrics.size()][3];

        int counter = 0;
        for (MetricSelectorMetric m : returnedMetrics)
        {
          pairs[counter][0] = m.getMetricGuid();
          // getKeyParts() is dereferenced without a null check, so every returned metric must
          // supply a list.
          if (m.getKeyParts().size() > 0)
          {
            for (int cn = 0; cn < m.getKeyParts().size(); cn++)
            {
              pairs[counter][1 + cn] = m.getKeyParts().get(cn);
            }
          }

          // Pads key columns up to, but not including, the last column, which the next line sets
          // to the push flag.
          for (int rest = 1 + m.getKeyParts().size(); rest < pairs[counter].length - 1; rest++)
          {
            pairs[counter][rest] = " ";
          }

          // The push flag is the same for every row and comes from the page model. A status of 1
          // is sent as 1 and anything else as 0.
          pairs[counter][2] = getPageModel().getAgentThrPushStatus() == 1 ? 1
              : 0;
          counter++;
        }

        cstmt = (OracleCallableStatement) conn.prepareCall(sql);

        cstmt.setString(1, getModel().getTargetName());
        cstmt.setString(2, getModel().getTargetType());
        cstmt.setInt(3, getModel().getObjectTypeInt());
        ARRAY arr = JDBCUtil.getArray(conn, "METBSNL_GUID_KEY_ARRAY", pairs);

        cstmt.setARRAY(4, arr);
        cstmt.execute();
        conn.commit();
        // Reloaded after commit, so the newly registered metrics appear in the table and count
        // against the registration limit.
        getModel().initializeData();
        List<StaticSettingRow> staticrows = getStaticSettingsModel()
            .getStaticMetrics();
        StringBuffer sm = new StringBuffer();
        String msg1 = "";
        if (getStaticSettingsModel().getStaticMetrics() != null
            && getStaticSettingsModel().getStaticMetrics().size() > 0)
        {
          Map<String, String> metMap = new HashMap<String, String>();
          for (MetricSelectorMetric ms : returnedMetrics)
          {
            // Key joins metric guid and key display name with "$$", so the same metric with
            // different keys stays distinct.
            metMap.put(ms.getMetricGuid() + "$$" + ms.getKeyDisplayName(), ms
                .getMetricGuid());
          }
          int index = 0;
          List<Integer> toRm = new ArrayList<Integer>();
          for (StaticSettingRow sr : staticrows)
          {
            String k = sr.getMetricSelectorMetric().getMetricGuid() + "$$"
                + sr.getMetricSelectorMetric().getKeyDisplayName();
            if (metMap.get(k) == null)
            {
              index++;
              continue;
            }
            sm.append(sr.getMetricSelectorMetric().getMetricDisplayName());
            sm.append(" (");
            if (sr.getMetricSelectorMetric().getKeyDisplayName() != null
                && !"".equals(sr.getMetricSelectorMetric().getKeyDisplayName()
                    .trim()))
            {

              sm.append(sr.getMetricSelectorMetric().getKeyDisplayName())
                  .append(", ");
            }

            sm.append(sr.getMetricSelectorMetric().getGroupDisplayName())
                .append("),");
            // index counts every static row, matched or not, so it stays aligned with staticrows
            // positions.
            toRm.add(index);
            index++;
          }
          // The static tree is cleared before the rows are removed, so it cannot keep showing rows
          // that are about to disappear.
          getStaticSettingsModel().clearTreeModel();
          // remove from getStaticSettingsModel().getStaticMetrics()
          for (int k = toRm.size() - 1; k >= 0; k--)
          {
            // v is an int, so remove takes it as a position, not as an object to find. Going from
            // the highest index down keeps the lower indexes valid; for example, [1, 3] removes 3
            // and then 1.
            int v = toRm.get(k);
            staticrows.remove(v);
          }

          if (sm.length() > 1)
          {
            sm.deleteCharAt(sm.length() - 1);
            msg1 = rb.getString("TIMEBASED_STATIC_SETTINGS_WILL_BE_CLEARED");
            msg1 = MessageFormat.format(msg1, new String[]
            { sm.toString() });
          }

        }

        // The success text joins registration, job-submitted and, when any static rows were
        // dropped, cleared-settings messages with no separator added between them.
        msg = rb.getString("SUCCESS_REGISTRATION")
            + rb.getString("COMPUTE_JOB_SUBMITTED") + msg1;

        refreshLastJobInfo();
      }
      catch (SQLException sqle)
      {
        isError = true;
        // The stack trace is printed to standard error as well as logged.
        sqle.printStackTrace();
        m_log.error("Error creating baselines ", sqle);
        msg = rb.getString("ERROR_PERFORMING_OPERATION") + " "
            + sqle.getMessage();
      }
      finally
      {
        // The connection and statement are closed whether the call succeeded or not.
        JDBCUtil.close(conn, cstmt);
      }
      ph.setValue(0);
      ph.setStatus(ProgressHandler.Status.COMPLETED);
      AdfUtil
          .showMessageDialog(isError ? AdfUtil.MESSAGE_TYPE.ERROR
              : AdfUtil.MESSAGE_TYPE.INFORMATION, " ", msg, true);
    }
  }

  private StaticSettingsModel getStaticSettingsModel()
  {
    if (m_staticSettingsModel != null)
    {
      return m_staticSettingsModel;
    }
    m_staticSettingsModel = (StaticSettingsModel) EMObjectUtil
        .getEMObject("viewScope.core_metricsbsline_model_static_settings");
    return m_staticSettingsModel;
  }

  public void handleTestAll(ActionEvent event)
  {
    ResourceBundle rb = NLSUtil.getBundle(EMExecutionContext
        .getExecutionContext().getLocale(), BaselineMsg.class.getName());
    // Stores a clone of the original setting as the test snapshot. _testAllRegistertedMetricsNew
    // reads its time grouping and moving window from that clone.
    getPageModel().setBaselineSettingTestAll(
        getBslineHomeModel().getOriginalSetting().clone());
    ProgressHandler ph = CreateBslineConfirmDialogueListener
        .getProgressHandlerDefaultSettings();
    // Same launch pattern as handleRefreshMetrics, but this one also takes the setting snapshot
    // first.
    String methodName = "#{" + AdaptiveThrView.BEAN_NAME + "."
        + "testAllRegistertedMetricsNew}";
    ph.setTaskName(rb.getString("TEST_METRICS"));
    ph.setMethod(methodName);
    ph.launchProgress();

  }

  public void testAllRegistertedMetrics() throws Exception
  {

    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    boolean isError = false;
    OracleCallableStatement cstmt = null;
    // Uses the execution context connection, which is closed in the finally block.
    Connection conn = null;
    ResourceBundle rbOld = NLSUtil.getBundle(EMExecutionContext
        .getExecutionContext().getLocale(), "oracle.sysman.eml.rsc.bsln.EmBaselineMsg");
    ResourceBundle rb = NLSUtil.getBundle(EMExecutionContext
        .getExecutionContext().getLocale(), BaselineMsg.class.getName());

    ResultSet rs = null;
    if (ph.getValue() == -1)
    {

      String msg = null;

      conn = EMExecutionContext.getExecutionContext().getConnection();
      try
      {
        String sql = "BEGIN em_baseline_ui.test_metrics_EM(?,?,?); END;";
        List<AdaptiveThrMetricRow> returnedMetrics = getModel()
            .getTableData();
        // Five columns per row: target guid, metric guid, key value, -1 and 1, matching the
        // collection type named below.
        Object[][] pairs = new Object[returnedMetrics.size()][5];

        int counter = 0;
        Map<String, RegisteredMetricRow> objs = new HashMap<String, RegisteredMetricRow>();
        for (RegisteredMetricRow m : returnedMetrics)
        {
          pairs[counter][0] = m.getTargetGuid();
          pairs[counter][1] = m.getMetricGuid();
          pairs[counter][2] = m.getMetricKeyValue(); /* filterexpr */
          // -1 passes no time-specific baseline for the test.
          pairs[counter][3] = -1; /* no time specific baseline for input */
          pairs[counter][4] = 1; /* is_adaptive */
          // Key is metric guid plus "_" plus key value, matched against the cursor columns;
          // matched entries are removed so only unmatched rows remain for the debug log.
          objs.put(m.getMetricGuid() + "_" + m.getMetricKeyValue(), m);
          counter++;
        }

        cstmt = (OracleCallableStatement) conn.prepareCall(sql);

        ARRAY arr = JDBCUtil.getArray(conn, "MGMT_METRIC_DETAILS_ARRAY", pairs);

        cstmt.setARRAY(1, arr);
        // Test period must hold an integer string or parseInt throws.
        cstmt.setInt(2, Integer.parseInt(getModel().getTestPeriod()));
        cstmt.registerOutParameter(3, OracleTypes.CURSOR);
        cstmt.execute();
        rs = (ResultSet) cstmt.getCursor(3);
        // Rows are fetched from the cursor 100 at a time.
        rs.setFetchSize(100);
        while (rs.next())
        {
          String metricGuid = rs.getString("metric_guid");
          String keyValue = rs.getString("key_value");
          double sampleCount = rs.getDouble("sample_count");
          double average = rs.getDouble("average");
          double minimum = rs.getDouble("minimum");
          double maximum = rs.getDouble("maximum");
          double sdev = rs.getDouble("sdev");
          double percentile25 = rs.getDouble("pctile_25");
          double percentile50 = rs.getDouble("pctile_50");
          double percentile75 = rs.getDouble("pctile_75");
          double percentile90 = rs.getDouble("pctile_90");
          double percentile95 = rs.getDouble("pctile_95");
          double estSampleCount = rs.getDouble("est_sample_count");
          double estSlope = rs.getDouble("EST_SLOPE");
          double estIntercept = rs.getDouble("EST_INTERCEPT");
          double estFitQuality = rs.getDouble("EST_FIT_QUALITY");
          double estPercentile99 = rs.getDouble("est_pctile_99");

          // Cursor rows whose guid and key value match no table row are skipped.
          RegisteredMetricRow m = objs.get(metricGuid + "_" + keyValue);

          if (m == null)
          {
            continue;
          }

          m.setSampleCount(sampleCount);
          m.setAverage(average);
          m.setMinimum(minimum);
          m.setMaximum(maximum);
          m.setSdev(sdev);
          m.setPercentile25(percentile25);
          m.setPercentile50(percentile50);
          m.setPercentile75(percentile75);
          m.setPercentile90(percentile90);
          m.setPercentile95(percentile95);
          m.setEstSampleCount(estSampleCount);
          m.setEstFitQuality(estFitQuality);
          m.setEstSlope(estSlope);
          m.setEstIntercept(estIntercept);
          m.setEstPercentile99(estPercentile99);
          objs.remove(metricGuid + "_" + keyValue);

        }
        if (m_log.isDebugEnabled())
        {
          m_log
              .debug("after pushing data in RegisteredMetricRow guids not found for "
                  + objs);
        }
        msg = rbOld.getString("MESSAGE_CONF_DEREGISTER");
        // This popup opens only on success. On error the dialog below is shown instead.
        BslineUtil
            .launchPopupDialog("emT:set:crt_stat:bslnpct");
      }
      catch (SQLException sqle)
      {
        isError = true;
        m_log.error("Error testing baselines ", sqle);
        msg = rb.getString("ERROR_PERFORMING_OPERATION") + " "
            + sqle.getMessage();
      }
      finally
      {
        JDBCUtil.close(conn, cstmt, rs);
      }
      ph.setValue(0);
      ph.setStatus(ProgressHandler.Status.COMPLETED);
      // Success shows no message dialog; only the popup above is opened.
      if (isError)
      {
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, " ", msg, true);
      }
    }
  }

  /**
   * Index 1 when the setup item is disclosed, otherwise 2. Throws NullPointerException if the
   * component is not found.
   */
  public int getOverviewIndex()
  {
    int i = 2;
    // Looks up the setup disclosure item by its fixed client id each time it is called.
    RichShowDetailItem comp = (RichShowDetailItem) AdfUtil
        .findComponent("emT:stup");
    if (comp.isDisclosed())
    {
      i = 1;
    }
    return i;
  }

  public void adaptiveDisclosureEvent(DisclosureEvent de)
  {
    // Re-renders the help area whenever the adaptive section is disclosed or hidden.
    BslineUtil.addPartialTarget("emT:hlp");
  }

  /**
   * Builds one placeholder child row per time slot of the grouping, in the fixed order that the
   * subinterval switch in _testAllRegistertedMetricsNew indexes into. All children get row type 7
   * and fit quality -1.0 until results fill them. An unlisted grouping gives an empty list.
   */
  private List<AdaptiveThrMetricRow> getSkeltonMetrics(
      TimeGroupType thrChangeFreq, RegisteredMetricRow m)
  {
    ResourceBundle rb = NLSUtil.getBundle(EMExecutionContext
        .getExecutionContext().getLocale(), BaselineMsg.class.getName());
    ;
    // Throws ClassCastException if m is not an AdaptiveThrMetricRow.
    List<AdaptiveThrMetricRow> list = new ArrayList<AdaptiveThrMetricRow>();

    // The switch is on an enum, so a null grouping throws NullPointerException before any case is
    // chosen.
    switch (thrChangeFreq)
    {
      case SUBDIVIDED_BY_NONE:
        // Each child is its own clone, so filling one time slot's results leaves its siblings and
        // the parent untouched.
        AdaptiveThrMetricRow rw = (AdaptiveThrMetricRow) m.clone();
        rw.setTestAllDisplayLabel(rb.getString("ALL_DAYS"));
        rw.setRowType(7);
        rw.setEstFitQuality(-1.0);
        list.add(rw);
        break;
      // Two children: DAY at index 0 and NIGHT at index 1.
      case SUBDIVIDED_BY_DAYNIGHT:
        rw = (AdaptiveThrMetricRow) m.clone();
        rw.setRowType(7);
        rw.setEstFitQuality(-1.0);

        rw.setTestAllDisplayLabel(rb.getString("DAY"));
        list.add(rw);

        rw = (AdaptiveThrMetricRow) m.clone();
        rw.setRowType(7);
        rw.setEstFitQuality(-1.0);

        rw.setTestAllDisplayLabel(rb.getString("NIGHT"));
        list.add(rw);

        break;
      // Two children: WEEKDAY at index 0 and WEEKEND at index 1.
      case SUBDIVIDED_BY_WORKWEEK:
        rw = (AdaptiveThrMetricRow) m.clone();
        rw.setRowType(7);
        rw.setEstFitQuality(-1.0);

        rw.setTestAllDisplayLabel(rb.getString("WEEKDAY"));
        list.add(rw);

        rw = (AdaptiveThrMetricRow) m.clone();
        rw.setRowType(7);
        rw.setEstFitQuality(-1.0);

        rw.setTestAllDisplayLabel(rb.getString("WEEKEND"));
        list.add(rw);

        break;
      // Order is weekday-day, weekday-night, weekend-day, weekend-night, for indexes 0 to 3.
      case SUBDIVIDED_BY_DAYNIGHTxWORKWEEK:
        rw = (AdaptiveThrMetricRow) m.clone();
        rw.setRowType(7);
        rw.setEstFitQuality(-1.0);
        // Labels join two bundle strings with "-", giving for example the WEEKDAY text, a dash and
        // the DAY text.
        rw.setTestAllDisplayLabel(rb.getString("WEEKDAY") + "-"
            + rb.getString("DAY"));
        list.add(rw);

        rw = (AdaptiveThrMetricRow) m.clone();
        rw.setRowType(7);
        rw.setEstFitQuality(-1.0);
        rw.setTestAllDisplayLabel(rb.getString("WEEKDAY") + "-"
            + rb.getString("NIGHT"));
        list.add(rw);

        rw = (AdaptiveThrMetricRow) m.clone();
        rw.setRowType(7);
        rw.setEstFitQuality(-1.0);
        rw.setTestAllDisplayLabel(rb.getString("WEEKEND") + "-"
            + rb.getString("DAY"));
        list.add(rw);

        rw = (AdaptiveThrMetricRow) m.clone();
        rw.setRowType(7);
        rw.setEstFitQuality(-1.0);
        rw.setTestAllDisplayLabel(rb.getString("WEEKEND") + "-"
            + rb.getString("NIGHT"));
        list.add(rw);

        break;
      // Saturday through Friday: 7 children, indexes 0 to 6.
      case SUBDIVIDED_BY_DAY:
        rw = (AdaptiveThrMetricRow) m.clone();
        rw.setRowType(7);
        rw.setEstFitQuality(-1.0);
        rw.setTestAllDisplayLabel(rb.getString("SATURDAY") + "-"
            + rb.getString("DAY_AND_NIGHT"));
        list.add(rw);

        rw = (AdaptiveThrMetricRow) m.clone();
        rw.setRowType(7);
        rw.setEstFitQuality(-1.0);
        rw.setTestAllDisplayLabel(rb.getString("SUNDAY") + "-"
            + rb.getString("DAY_AND_NIGHT"));
        list.add(rw);

        rw = (AdaptiveThrMetricRow) m.clone();
        rw.setRowType(7);
        rw.setEstFitQuality(-1.0);
        rw.setTestAllDisplayLabel(rb.getString("MONDAY") + "-"
            + rb.getString("DAY_AND_NIGHT"));
        list.add(rw);

        rw = (AdaptiveThrMetricRow) m.clone();
        rw.setRowType(7);
        rw.setEstFitQuality(-1.0);
        rw.setTestAllDisplayLabel(rb.getString("TUESDAY") + "-"
            + rb.getString("DAY_AND_NIGHT"));
        list.add(rw);

        rw = (AdaptiveThrMetricRow) m.clone();
        rw.setRowType(7);
        rw.setEstFitQuality(-1.0);
        rw.setTestAllDisplayLabel(rb.getString("WEDNESDAY") + "-"
            + rb.getString("DAY_AND_NIGHT"));
        list.add(rw);

        rw = (AdaptiveThrMetricRow) m.clone();
        rw.setRowType(7);
        rw.setEstFitQuality(-1.0);
        rw.setTestAllDisplayLabel(rb.getString("THURSDAY") + "-"
            + rb.getString("DAY_AND_NIGHT"));
        list.add(rw);

        rw = (AdaptiveThrMetricRow) m.clone();
        rw.setRowType(7);
        rw.setEstFitQuality(-1.0);
        rw.setTestAllDisplayLabel(rb.getString("FRIDAY") + "-"
            + rb.getString("DAY_AND_NIGHT"));
        list.add(rw);

        break;
      // Saturday through Friday, each split into day then night: 14 children, indexes 0 to 13.
      case SUBDIVIDED_BY_DAYNIGHTxDAY:
        rw = (AdaptiveThrMetricRow) m.clone();
        rw.setRowType(7);
        rw.setEstFitQuality(-1.0);
        rw.setTestAllDisplayLabel(rb.getString("SATURDAY") + "-"
            + rb.getString("DAY"));
        list.add(rw);

        rw = (AdaptiveThrMetricRow) m.clone();
        rw.setRowType(7);
        rw.setEstFitQuality(-1.0);
        rw.setTestAllDisplayLabel(rb.getString("SATURDAY") + "-"
            + rb.getString("NIGHT"));
        list.add(rw);

        rw = (AdaptiveThrMetricRow) m.clone();
        rw.setRowType(7);
        rw.setEstFitQuality(-1.0);
        rw.setTestAllDisplayLabel(rb.getString("SUNDAY") + "-"
            + rb.getString("DAY"));
        list.add(rw);

        rw = (AdaptiveThrMetricRow) m.clone();
        rw.setRowType(7);
        rw.setEstFitQuality(-1.0);
        rw.setTestAllDisplayLabel(rb.getString("SUNDAY") + "-"
            + rb.getString("NIGHT"));
        list.add(rw);

        rw = (AdaptiveThrMetricRow) m.clone();
        rw.setRowType(7);
        rw.setEstFitQuality(-1.0);
        rw.setTestAllDisplayLabel(rb.getString("MONDAY") + "-"
            + rb.getString("DAY"));
        list.add(rw);

        rw = (AdaptiveThrMetricRow) m.clone();
        rw.setRowType(7);
        rw.setEstFitQuality(-1.0);
        rw.setTestAllDisplayLabel(rb.getString("MONDAY") + "-"
            + rb.getString("NIGHT"));
        list.add(rw);

        rw = (AdaptiveThrMetricRow) m.clone();
        rw.setRowType(7);
        rw.setEstFitQuality(-1.0);
        rw.setTestAllDisplayLabel(rb.getString("TUESDAY") + "-"
            + rb.getString("DAY"));
        list.add(rw);

        rw = (AdaptiveThrMetricRow) m.clone();
        rw.setRowType(7);
        rw.setEstFitQuality(-1.0);
        rw.setTestAllDisplayLabel(rb.getString("TUESDAY") + "-"
            + rb.getString("NIGHT"));
        list.add(rw);

        rw = (AdaptiveThrMetricRow) m.clone();
        rw.setRowType(7);
        rw.setEstFitQuality(-1.0);
        rw.setTestAllDisplayLabel(rb.getString("WEDNESDAY") + "-"
            + rb.getString("DAY"));
        list.add(rw);

        rw = (AdaptiveThrMetricRow) m.clone();
        rw.setRowType(7);
        rw.setEstFitQuality(-1.0);
        rw.setTestAllDisplayLabel(rb.getString("WEDNESDAY") + "-"
            + rb.getString("NIGHT"));
        list.add(rw);

        rw = (AdaptiveThrMetricRow) m.clone();
        rw.setRowType(7);
        rw.setEstFitQuality(-1.0);
        rw.setTestAllDisplayLabel(rb.getString("THURSDAY") + "-"
            + rb.getString("DAY"));
        list.add(rw);

        rw = (AdaptiveThrMetricRow) m.clone();
        rw.setRowType(7);
        rw.setEstFitQuality(-1.0);
        rw.setTestAllDisplayLabel(rb.getString("THURSDAY") + "-"
            + rb.getString("NIGHT"));
        list.add(rw);

        rw = (AdaptiveThrMetricRow) m.clone();
        rw.setRowType(7);
        rw.setEstFitQuality(-1.0);
        rw.setTestAllDisplayLabel(rb.getString("FRIDAY") + "-"
            + rb.getString("DAY"));
        list.add(rw);

        rw = (AdaptiveThrMetricRow) m.clone();
        rw.setRowType(7);
        rw.setEstFitQuality(-1.0);
        rw.setTestAllDisplayLabel(rb.getString("FRIDAY") + "-"
            + rb.getString("NIGHT"));
        list.add(rw);

        break;
    }

    return list;
  }

  /**
   * Page model, fetched once through BslineUtil and cached. It carries the test snapshot, the
   * force-query flag, the agent push status and the test result tree.
   */
  BslineHomePageModel m_pageModel = null;

  public BslineHomePageModel getPageModel()
  {
    if (m_pageModel != null)
    {
      return m_pageModel;
    }
    m_pageModel = BslineUtil.getBslineHomePageModel();
    return m_pageModel;
  }

  public void testAllRegistertedMetricsNew() throws Exception
  {
    // The first test may reuse earlier results; the retest forces the query to run again.
    getPageModel().setForceQuerytoExecute(false);
    // The popup opens after the test returns, so it shows the tree stored by the test or an empty
    // one if the test failed.
    _testAllRegistertedMetricsNew();
    BslineUtil.launchPopupDialog("emT:set:crt_stat:bslnpct");
  }

  public void retestAllRegistertedMetricsNew() throws Exception
  {
    getPageModel().setForceQuerytoExecute(true);
    _testAllRegistertedMetricsNew();
    // The retest re-renders the results region in place instead of opening the popup again.
    AdfUtil.addPartialTarget("emT:set:crt_stat");
  }

  public void _testAllRegistertedMetricsNew() throws Exception
  {

    // Runs test_metrics_fitness for this target with the snapshot's grouping and window, then
    // builds a result tree: one cloned parent per table row, with one child per time slot filled
    // from the cursor.
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    boolean isError = false;
    OracleCallableStatement cstmt = null;
    Connection conn = null;
    ResourceBundle rbOld = NLSUtil.getBundle(EMExecutionContext
        .getExecutionContext().getLocale(), "oracle.sysman.eml.rsc.bsln.EmBaselineMsg");
    ResourceBundle rb = NLSUtil.getBundle(EMExecutionContext
        .getExecutionContext().getLocale(), BaselineMsg.class.getName());

    ResultSet rs = null;
    // Everything that reads the snapshot is inside this check. A task already reset to 0 neither
    // reads the page model nor opens a connection.
    if (ph.getValue() == -1)
    {

      String msg = null;
      TimeGroupType timeGroupTypeToTest = getPageModel()
          .getBaselineSettingTestAll().getTimeGroupType();
      MovingWindowType movingWindowTypeToTest = getPageModel()
          .getBaselineSettingTestAll().getMovingWindowType();
      conn = EMExecutionContext.getExecutionContext().getConnection();
      try
      {
        String sql = "BEGIN em_baseline_ui.test_metrics_fitness(?,?,?,?,?,?); END;";
        List<AdaptiveThrMetricRow> returnedMetrics = getModel()
            .getTableData();
        List<AdaptiveThrMetricRow> orderedData = new ArrayList<AdaptiveThrMetricRow>();
        Map<String, AdaptiveThrMetricRow> objs = new HashMap<String, AdaptiveThrMetricRow>();
        for (AdaptiveThrMetricRow m : returnedMetrics)
        {
          // Each table row is cloned so the test results fill a separate tree and the registered
          // rows stay as they are.
          AdaptiveThrMetricRow m1 = (AdaptiveThrMetricRow) m.clone();
          List<AdaptiveThrMetricRow> rows = getSkeltonMetrics(
              timeGroupTypeToTest, m1);
          for (AdaptiveThrMetricRow m2 : rows)
          {
            m1.addChildren(m2);
          }
          // Parents are keyed by datasource id, which must be unique per table row; a duplicate id
          // would leave only the last parent receiving results.
          objs.put(m.getDatasourceId(), m1);
          orderedData.add(m1);
        }

        cstmt = (OracleCallableStatement) conn.prepareCall(sql);

        cstmt.setString(1, getModel().getTargetName());
        cstmt.setString(2, getModel().getTargetType());
        // The time grouping and moving window come from the setting cloned in handleTestAll, not
        // from the current setting.
        cstmt.setString(3, timeGroupTypeToTest.getTimeGroupType());
        // The moving interval is bound as a plain int taken from the snapshot's moving-window
        // type.
        cstmt.setInt(4, movingWindowTypeToTest.getMovingInterval());
        cstmt
            .setInt(5, getPageModel().isForceQuerytoExecute() ? 1 : 0);
        cstmt.registerOutParameter(6, OracleTypes.CURSOR);
        cstmt.execute();
        rs = (ResultSet) cstmt.getCursor(6);
        rs.setFetchSize(100);
        // Each cursor row updates at most one child, and rows for unknown datasources or
        // subintervals are dropped.
        while (rs.next())
        {
          String dsGuid = rs.getString("datasource_guid");
          String subInterval = rs.getString("subinterval");
          double sampleCount = rs.getDouble("sample_count");
          double average = rs.getDouble("average");
          double minimum = rs.getDouble("minimum");
          double maximum = rs.getDouble("maximum");
          double sdev = rs.getDouble("sdev");
          double percentile25 = rs.getDouble("pctile_25");
          double percentile50 = rs.getDouble("pctile_50");
          double percentile75 = rs.getDouble("pctile_75");
          double percentile90 = rs.getDouble("pctile_90");
          double percentile95 = rs.getDouble("pctile_95");
          double estSampleCount = rs.getDouble("est_sample_count");
          double estSlope = rs.getDouble("EST_SLOPE");
          double estIntercept = rs.getDouble("EST_INTERCEPT");
          double estFitQuality = rs.getDouble("EST_FIT_QUALITY");
          double estPercentile99 = rs.getDouble("est_pctile_99");

          // Rows are matched by datasource id, the key used when filling objs. Unknown ids are
          // ignored.
          AdaptiveThrMetricRow metC = objs.get(dsGuid);

          if (metC == null)
          {
            continue;
          }

          AdaptiveThrMetricRow m = null;
          // Maps the subinterval code of each result row to a child index of the skeleton built by
          // getSkeltonMetrics, so child order there must match these indexes. An unknown code
          // leaves m null and the row is skipped.
          switch (subInterval)
          {
            case "XX:XX":
            case "DY:XX":
            case "XX:WD":
            case "DY:WD":
            case "XX:00":
            case "DY:00":
                // Example traces: with SUBDIVIDED_BY_DAYNIGHTxWORKWEEK, "NT:WE" picks child 3,
                // labelled WEEKEND-NIGHT; with SUBDIVIDED_BY_DAY, "XX:03" picks child 3, labelled
                // TUESDAY. The skeleton must hold at least as many children as the index a code
                // selects, because get throws IndexOutOfBoundsException otherwise.
                m = metC.getChildrens().get(0);
                break;
            case "NT:XX":
            case "XX:WE":
            case "NT:WD":
            case "XX:01":
            case "NT:00":
                m = metC.getChildrens().get(1);
                break;
            case "DY:WE":
            case "XX:02":
            case "DY:01":
                m = metC.getChildrens().get(2);
                break;
            case "NT:WE":
            case "XX:03":
            case "NT:01":
                m = metC.getChildrens().get(3);
                break;
            case "XX:04":
            case "DY:02":
                m = metC.getChildrens().get(4);
                break;
            case "XX:05":
            case "NT:02":
                m = metC.getChildrens().get(5);
                break;
            case "XX:06":
            case "DY:03":
                m = metC.getChildrens().get(6);
                break;
            case "NT:03":
                m = metC.getChildrens().get(7);
                break;
            case "DY:04":
                m = metC.getChildrens().get(8);
                break;
            case "NT:04":
                m = metC.getChildrens().get(9);
                break;
            case "DY:05":
                m = metC.getChildrens().get(10);
                break;
            case "NT:05":
                m = metC.getChildrens().get(11);
                break;
            case "DY:06":
                m = metC.getChildrens().get(12);
                break;
            case "NT:06":
                m = metC.getChildrens().get(13);
                break;
          }

          if (m == null)
          {
            continue;
          }
          // Only the chosen child receives the statistics. The parent row keeps the values cloned
          // from the table row.
          m.setSampleCount(sampleCount);
          m.setAverage(average);
          m.setMinimum(minimum);
          m.setMaximum(maximum);
          m.setSdev(sdev);
          m.setPercentile25(percentile25);
          m.setPercentile50(percentile50);
          m.setPercentile75(percentile75);
          m.setPercentile90(percentile90);
          m.setPercentile95(percentile95);
          m.setEstSampleCount(estSampleCount);
          m.setEstFitQuality(estFitQuality);
          m.setEstSlope(estSlope);
          m.setEstIntercept(estIntercept);
          m.setEstPercentile99(estPercentile99);
        }

        // The tree is built from orderedData so rows keep the table order, which a map would lose.
        ChildPropertyTreeModel testAllTreeModel = new ChildPropertyTreeModel(
            AdaptiveThrModel.generateTree(orderedData, getModel()),
            "childrens");
        // The new tree replaces the page model's earlier result tree only when the query
        // succeeded.
        getPageModel().setTestAllTreeModel(testAllTreeModel);

        if (m_log.isDebugEnabled())
        {
          m_log
              .debug("after pushing data in RegisteredMetricRow guids not found for "
                  + objs);
        }
        msg = rbOld.getString("MESSAGE_CONF_DEREGISTER");
      }
      catch (SQLException sqle)
      {
        isError = true;
        m_log.error("Error testing baselines ", sqle);
        msg = rb.getString("ERROR_PERFORMING_OPERATION") + " "
            + sqle.getMessage();
      }
      finally
      {
        JDBCUtil.close(conn, cstmt, rs);
      }
      ph.setValue(0);
      ph.setStatus(ProgressHandler.Status.COMPLETED);
      if (isError)
      {
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, " ", msg, true);
      }
    }
  }

  public void handleRefreshMetricsAgain(ActionEvent event)
  {
    ResourceBundle rb = NLSUtil.getBundle(EMExecutionContext
        .getExecutionContext().getLocale(), BaselineMsg.class.getName());
    // Launches the retest, which binds the force flag as 1. It reuses the snapshot stored by the
    // last handleTestAll instead of cloning the setting again.
    ProgressHandler ph = CreateBslineConfirmDialogueListener
        .getProgressHandlerDefaultSettings();
    String methodName = "#{" + AdaptiveThrView.BEAN_NAME + "."
        + "retestAllRegistertedMetricsNew}";
    ph.setTaskName(rb.getString("TEST_METRICS"));
    ph.setMethod(methodName);
    ph.launchProgress();
  }
  
  public void handleRefreshMetrics(ActionEvent event)
  {
    ResourceBundle rb = NLSUtil.getBundle(EMExecutionContext
        .getExecutionContext().getLocale(), BaselineMsg.class.getName());
    // Launches the first test method without taking a new snapshot, so it depends on handleTestAll
    // having stored one earlier.
    ProgressHandler ph = CreateBslineConfirmDialogueListener
        .getProgressHandlerDefaultSettings();
    String methodName = "#{" + AdaptiveThrView.BEAN_NAME + "."
        + "testAllRegistertedMetricsNew}";
    ph.setTaskName(rb.getString("TEST_METRICS"));
    ph.setMethod(methodName);
    ph.launchProgress();
  }
  

  public void refreshMetrics()
  {

    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    boolean isError = false;
    OracleCallableStatement cstmt = null;
    Connection conn = null;
    NLSUtil.getBundle(EMExecutionContext
        .getExecutionContext().getLocale(), "oracle.sysman.eml.rsc.bsln.EmBaselineMsg");
    ResourceBundle rb = NLSUtil.getBundle(EMExecutionContext
        .getExecutionContext().getLocale(), BaselineMsg.class.getName());

    @SuppressWarnings("unused")
    ResultSet rs = null;
    if (ph.getValue() == -1)
    {

      String msg = null;

      try
      {
        conn = EMExecutionContext.getExecutionContext().getConnection();
        String s = "BEGIN em_baseline_ui.test_metrics_fitness(?,?,?,?,?); END;";
      }
      catch (SQLException sqle)
      {
        isError = true;
        m_log.error("Error testing baselines ", sqle);
        msg = rb.getString("ERROR_PERFORMING_OPERATION") + " "
            + sqle.getMessage();
      }
      finally
      {
        JDBCUtil.close(conn, cstmt, rs);
      }
      ph.setValue(0);
      ph.setStatus(ProgressHandler.Status.COMPLETED);
      if (isError)
      {
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, " ", msg, true);
      }
    }
  }

  /**
   * Cached job message with "msg" and "image" keys, built once by getLastJobMsg.
   */
  private Map<String, String> m_lastJobMsg = null;

  public Map<String, String> getLastJobMsg()
  {
    String error_image = "/images/error.png";
    String suc_image = "/images/bluecheckmark_ena.png";
    String info_image = "/images/info.png";

    String imageName = error_image;
    // Cached after the first build; refreshLastJobInfo does not reset it, so a new status shows
    // only in a new bean.
    if (m_lastJobMsg != null)
    {
      return m_lastJobMsg;
    }

    // A negative status means there is no job to report.
    if (getBslineHomeModel().getLastJobStatus() < 0)
    {
      return null;
    }
    // Uses the original setting's type: with no active baseline and no saved static metrics, there
    // is nothing to report.
    if (getBslineHomeModel().getOriginalSetting().getBslineType().equals(
        BaselineType.NO_ACTIVE_BASELINE)
        && getStaticSettingsModel().getSavedStaticMetricsCount() <= 0)
    {
      return null;
    }
    String msg = "Last Propagation Job status is {0} executed on {1} {2}.";
    ResourceBundle rb = NLSUtil.getBundle(EMExecutionContext
        .getExecutionContext().getLocale(), BaselineMsg.class.getName());

    msg = "";
    switch (getBslineHomeModel().getLastJobStatus())
    {
      // Status 1 with an execution time means a retry happened, so the error icon replaces the
      // info icon.
      case 1:
        // The status text is wrapped in single quotes. The retry time is formatted in the target's
        // business-hour time zone.
        String scheduleId = "'"
            + BslineUtil.getJobStatusString(getBslineHomeModel()
                .getLastJobStatus(), getBslineHomeModel().getLocale()) + "'";
        String lr = "";
        imageName = info_image;
        if (getBslineHomeModel().getLastExecutionTime() != null)
        {
          imageName = error_image;
          lr = rb.getString("LAST_RETRIED");
          lr = MessageFormat.format(lr, new String[]
          { NLSUtil.getFormattedDateWithTZ(getBslineHomeModel().getLocale(),
              getBslineHomeModel().getLastExecutionTime(),
              getBslineHomeModel()
                  .getTargetBusinessHourSetting().getTimezone(), true) });
        }
        msg += (scheduleId + " " + lr);
        break;
      // With no execution time, lrun stays empty and the message is blank apart from any job error
      // appended below.
      case 2:
        String r = "'"
            + BslineUtil.getJobStatusString(getBslineHomeModel()
                .getLastJobStatus(), getBslineHomeModel().getLocale()) + "'";
        String lrun = "";
        imageName = info_image;
        if (getBslineHomeModel().getLastExecutionTime() != null)
        {
          lrun = rb.getString("JOB_EXECUTING");
          lrun = MessageFormat.format(lrun, new String[]
          {
              r,
              NLSUtil.getFormattedDateWithTZ(getBslineHomeModel().getLocale(),
                  getBslineHomeModel().getLastExecutionTime(),
                  getBslineHomeModel().getTargetBusinessHourSetting()
                      .getTimezone(), true) });
        }
        msg += (lrun);
        break;
      // Status 5 formats NO_PENDING_TASK with the last and next run times and shows the success
      // icon; its job error text is never appended.
      case 5:
        msg += rb.getString("NO_PENDING_TASK");
        Timestamp time = getBslineHomeModel().getLastExecutionTime();
        String lastTime = NLSUtil.getFormattedDateWithTZ(getBslineHomeModel()
            .getLocale(), time, getBslineHomeModel()
            .getTargetBusinessHourSetting().getTimezone(), true);
        Timestamp nextT = getBslineHomeModel().getNextExecutionTime();
        String nextTime = NLSUtil.getFormattedDateWithTZ(getBslineHomeModel()
            .getLocale(), nextT, getBslineHomeModel()
            .getTargetBusinessHourSetting().getTimezone(), true);
        msg = MessageFormat.format(msg, new String[]
        { lastTime, nextTime });
        imageName = suc_image;
        break;

      // Covers every status other than 1, 2 and 5. The date here is formatted without the
      // business-hour time zone, unlike the other cases.
      default:
        imageName = error_image;
        String[] arg = new String[]
        {
            "'"
                + BslineUtil.getJobStatusString(getBslineHomeModel()
                    .getLastJobStatus(), getBslineHomeModel().getLocale())
                + "'",
            NLSUtil.getFormattedDate(getBslineHomeModel().getLocale(),
                getBslineHomeModel().getLastExecutionTime()) };
        msg += MessageFormat.format(rb.getString("JOB_SUCCESS"), arg);
    
    }

    // Example: status 1 with error text "X" ends the message with a space, the localised MESSAGE
    // word and then " 'X'.".
    if (getBslineHomeModel().getLastJobStatus() != 5
        && getBslineHomeModel().getLastJobErrorMsg() != null
        && getBslineHomeModel().getLastJobErrorMsg().trim().length() > 0)
    {
      String err = rb.getString("MESSAGE");
      err = " " + err + " '" + getBslineHomeModel().getLastJobErrorMsg() + "'.";
      msg += err;
    }
    // msg is never null here, so the map is always built once these checks pass.
    if (msg != null)
    {
      m_lastJobMsg = new HashMap<String, String>();
      m_lastJobMsg.put("msg", msg);
      m_lastJobMsg.put("image", imageName);
    }
    return m_lastJobMsg;
  }

  public void refreshLastJobInfo()
  {
    // Refreshes the job data on the home model and re-renders its status panel. It does not clear
    // the cached m_lastJobMsg.
    getBslineHomeModel().refreshLastJobInfo();
    BslineUtil.addPartialTarget("emT:set:setup:pnq101");
  }

  List<String> m_timeList = null;

  public List<String> getTimeLists()
  {
    ResourceBundle rb = NLSUtil.getBundle(EMExecutionContext
        .getExecutionContext().getLocale(), BaselineMsg.class.getName());
    // The list is computed once and then cached, so time zone changes later in the view are not
    // reflected.
    if (m_timeList == null)
    {
      Date d = new Date();
      String tzT = getBslineHomeModel().getTargetBusinessHourSetting()
          .getTargetDefaultTimezone();
      String tzB = getBslineHomeModel().getTargetBusinessHourSetting()
          .getTimezone();
      String tzbsvT = getBslineHomeModel()
          .getTargetBusinessHourSettingCloned().getTimezone();

      // A null zone becomes "". TimeZone.getTimeZone falls back to GMT for an id it does not know,
      // so an empty zone is shown as GMT.
      if (tzT == null)
      {
        tzT = "";
      }
      if (tzB == null)
      {
        tzB = "";
      }
      if (tzbsvT == null)
      {
        tzbsvT = "";
      }

      m_timeList = new ArrayList<String>();
      Locale locale = EMExecutionContext.getExecutionContext().getLocale();

      String tzbt = rb.getString("TIME_IN_TARGET_TZ");
      tzbt = MessageFormat.format(tzbt, new String[]
      { TimeZone.getTimeZone(tzT).getDisplayName(locale) });
      tzbt += ": " + NLSUtil.getFormattedDateWithTZ(locale, d, tzT);
      // The target's default zone always comes first. The saved and selected zones follow only
      // when the checks below allow them.
      m_timeList.add(tzbt);

      String tzbsv = "";
      // Example: default "Europe/Paris", saved "" and selected "UTC" give two lines, default then
      // selected, because the saved zone is blank and differs from the selected one.
      if (!"".equals(tzbsvT.trim()))
      {
        tzbsv = rb.getString("TIME_IN_SAVED_TZ");
        tzbsv = MessageFormat.format(tzbsv, new String[]
        { TimeZone.getTimeZone(tzbsvT).getDisplayName(locale) });
        tzbsv += ": " + NLSUtil.getFormattedDateWithTZ(locale, d, tzbsvT);
        m_timeList.add(tzbsv);
      }

      // The selected zone is listed only when it differs from the saved one, to avoid a repeated
      // line.
      if (!tzbsvT.equals(tzB))
      {
        String tzbs = rb.getString("TIME_IN_SELECTED_TZ");
        tzbs = MessageFormat.format(tzbs, new String[]
        { TimeZone.getTimeZone(tzB).getDisplayName(locale) });
        tzbs += ": " + NLSUtil.getFormattedDateWithTZ(locale, d, tzB);
        m_timeList.add(tzbs);
      }
    }
    return m_timeList;
  }

  public boolean isRenderTzWarning()
  {
    boolean val = false;
    // Object type 2 and read-only mode never show the warning.
    if (getModel().getObjectTypeInt() == 2
        || getBslineHomeModel().getReadonlyMode())
    {
      return false;
    }
    String tzT = getBslineHomeModel().getTargetBusinessHourSetting()
        .getTargetDefaultTimezone();
    String tzB = getBslineHomeModel().getTargetBusinessHourSetting()
        .getTimezone();
    String tzbsvT = getBslineHomeModel().getTargetBusinessHourSettingCloned()
        .getTimezone();

    if (tzT == null)
    {
      tzT = "";
    }
    if (tzB == null)
    {
      tzB = "";
    }
    if (tzbsvT == null)
    {
      tzbsvT = "";
    }

    // Warns when the selected or saved zone differs from the target's default zone; null zones
    // count as empty strings.
    if (!tzT.equals(tzB) || !(tzT.equals(tzbsvT)))
    {
      // Example: default "UTC", selected "UTC" and a blank saved zone differ in the saved zone, so
      // the warning shows.
      val = true;
    }
    // Every call from the page also queues these two partial targets, not just the boolean result.
    BslineUtil.addPartialTarget("emT:set:setup:bstp01");
    BslineUtil.addPartialTarget("emT:st2:bstp01");
    return val;
  }
  
  public static int getMaxAllowedAdaptiveMetrics()
  {    
    // Defaults to 50 when the property is unset.
    return ConfigManager.getInstance().getIntProperty(MAX_ADAPTIVE_METRIC_PROP_NAME,50);
  }

  public boolean isDisableRegisterButton()
  {
    // Disabled once the registered count reaches or passes the limit, e.g. 50 registered against a
    // limit of 50.
    return (getMaxAllowedAdaptiveMetrics() - (getModel().getTableData() == null ? 0 : getModel()
        .getTableData().size())) <= 0;
  }

  private String m_maxCountReachedMsg = null;

  public String getMaxCountReachedMsg()
  {
    if (m_maxCountReachedMsg == null)
    {
      ResourceBundle rb = NLSUtil.getBundle(EMExecutionContext
          .getExecutionContext().getLocale(), BaselineMsg.class.getName());
      String msg = rb.getString("MAX_ADAPTIVE_COUNT_REACHED");
      // Cached after first use, so a change in the configured limit is not picked up by this bean.
      m_maxCountReachedMsg = MessageFormat.format(msg, new Integer[]
      { getMaxAllowedAdaptiveMetrics() });
    }
    return m_maxCountReachedMsg;
  }

  private String m_maxCountInfoMsg = null;

  public String getMaxCountInfoMsg()
  {
    if (m_maxCountInfoMsg == null)
    {
      ResourceBundle rb = NLSUtil.getBundle(EMExecutionContext
          .getExecutionContext().getLocale(), BaselineMsg.class.getName());
      String msg = rb.getString("MAX_ADAPTIVE_SETTING_DESC");
      // Cached like getMaxCountReachedMsg, with the limit formatted into the description once.
      m_maxCountInfoMsg = MessageFormat.format(msg, new Integer[]
      { getMaxAllowedAdaptiveMetrics() });
    }
    return m_maxCountInfoMsg;
  }
  
  public List<NVPair> getLegends()
  {
    // Builds a new list on each call, with a fixed order of four image and text pairs: time-zone
    // info, not-enough-data warning, disabled agent push, and min or max crossed.
    List<NVPair> lg = new ArrayList<NVPair>();
    ResourceBundle rb = NLSUtil.getBundle(EMExecutionContext
        .getExecutionContext().getLocale(), BaselineMsg.class.getName());
    lg.add(new NVPair(IMAGE_INFO_ENA, rb.getString("TZ_DIFFERENT_FROM_TGT")));
    lg.add(new NVPair(IMAGE_WARNING, rb.getString("NOT_ENOUGH_DATA_THR_DESC")));
    lg.add(new NVPair(IMAGE_YELLOW_FLAG, rb.getString("AGENT_PUSH_DIS_TIP1")));
    lg.add(new NVPair(IMAGE_MIN_MAX_CROSSED_FLAG, rb.getString("OVERVIEW_HELP_MAX_DESC_2")));
    return lg;
  }
}
