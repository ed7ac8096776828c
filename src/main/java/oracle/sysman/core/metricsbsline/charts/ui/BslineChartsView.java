/*
 * Backs a baseline charts page with handlers that let the user edit, preview and save warning and
 * critical levels for each chart, change the time grouping, and choose which charts are shown.
 * Per-chart handlers take the part of the source component id after its last underscore as an
 * index into the model's displayed data sources. They validate the levels, regenerate that chart's
 * warning and critical series, and add "emT:pb_<index>" as a partial target so only that panel is
 * redrawn. Longer work is started through a ProgressHandler whose method expression calls back
 * into this bean, and those callbacks do their work only while the stored handler's value is -1.
 * The model is looked up lazily from view scope and shared by every handler.
 */
package oracle.sysman.core.metricsbsline.charts.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.sysman.core.metricsbsline.charts.model.BslineChartDataSource;
import oracle.sysman.core.metricsbsline.charts.model.BslineChartsModel;
import oracle.sysman.core.metricsbsline.charts.pagemodel.BslineChartsPageModel;
import oracle.sysman.core.metricsbsline.model.AdaptiveThrMetricRow;
import oracle.sysman.core.metricsbsline.model.BaselineSetting;
import oracle.sysman.core.metricsbsline.ui.AdaptiveThrView;
import oracle.sysman.core.metricsbsline.ui.BslineUtil;
import oracle.sysman.core.metricsbsline.ui.CreateBslineConfirmDialogueListener;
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
import oracle.sysman.eml.metrics.bsln.ui.TimeGroupType;

import org.apache.log4j.Category;

/**
 * View class for setting thresholds on baseline charts
 */
public class BslineChartsView
{
  /**
   * Used to build method expressions such as "#{core_metricsbsline_view_charts.refetchStats}" for
   * the progress handler, so it must match the name this bean is registered under.
   */
  public static final String BEAN_NAME = "core_metricsbsline_view_charts";
  
  /**
   * Written to only when refetchStats fails to read statistics or the time list.
   */
  private static final Category     m_log = Category.getInstance("BASELINES_NG");

  /**
   * Filled on the first getModel call and reused afterwards.
   */
  private BslineChartsModel m_model;

  public BslineChartsView()
  {
  }

  public void handleCancelSetThresholds(ActionEvent ae)
  {
  }

  /**
   * Responsible for handling 'apply' button click when user clicks on 
   * 'Set Threshold' button
   * @param ae
   *          - the action event
   */
  public void handleOKSetThresholds(ActionEvent ae)
  {
    // Opens the same popup as handleChartsValuApply.
    BslineUtil.launchPopupDialog("emT:modAdpt:modPop");
  }
  
  /**
   * Every chart panel has set of components. One component is set as server call dispatcher.
   * The rest is to rerender after server-side callback event. Method builds up set of PPR
   * string describing subset of component tree to be rerendered
   * @param commandId  - ID of server side call dispatching compo
   * @return string - PPR (partial page request) string
   */
  private static String getIdToPPR(String commandId)
  {
    // Keeps only the text after the last underscore, so "emT:pb_3" gives "3" and the result is
    // "emT:pb_3"; with no underscore lastIndexOf is -1 and the whole id is appended.
    String idToPPR = "emT:pb_";
    String id1 = commandId.substring(commandId.lastIndexOf("_") + 1);
    idToPPR = idToPPR + id1;
    return idToPPR;
  }

  /**
   * Turns the chart row's level strings into Doubles, leaving null or blank ones as null, then
   * rebuilds the warning and critical series against the model's target timestamp.
   */
  private void generateCharts(BslineChartDataSource bs, BaselineSetting bss)
  {
    Double warn = null;
    Double crit =null;
    //for signal level we use auto-thr in case 0?

    if (bs.getChartInfo().getWarningLevel()!=null && !("".equals(bs.getChartInfo().getWarningLevel().trim())))
    {
      // parseDouble throws NumberFormatException on non-numeric text, so callers run validate
      // first or catch the exception.
      warn = Double.parseDouble(bs.getChartInfo().getWarningLevel().trim());
      // Under SIGLVL a level of 0 counts as unset, so "0" passes null rather than 0.0 to the
      // series generator.
      if ("SIGLVL".equals(bs.getChartInfo().getThrType()) && warn.doubleValue()==0)
        warn = null;
    }

    if (bs.getChartInfo().getCriticalLavel()!=null && !("".equals(bs.getChartInfo().getCriticalLavel().trim())))
    {
      crit = Double.parseDouble(bs.getChartInfo().getCriticalLavel().trim());
      if ("SIGLVL".equals(bs.getChartInfo().getThrType()) && crit.doubleValue()==0)
        crit = null;
    }
    
    // Formatted data is emptied before the series are generated again for the new levels.
    bs.getFormattedChartData().clear();
    bs.generateWarnCritSeries(bs.getChartInfo().getThrType(), warn, crit, getModel().getTargetTimestamp());   
  }

  public void handleChartsPreview(ActionEvent ae)
  {
    // A button id such as "prev_2" becomes "emT:pb_2" here, and the index used below is 2.
    RichCommandButton rcb = (RichCommandButton)ae.getSource();
    String id = getCommandParentId(rcb.getId());

    String idToPPR = "";

    try
    {
      // The refresh id is computed before any parsing, so the panel can still be redrawn when a
      // number fails to parse below.
      idToPPR = getIdToPPR(id);//nested components

      BslineChartDataSource bs = getBslineChartDataSource(id);

      String id1 = id.substring(id.lastIndexOf("_") + 1);
      // validate shows its own error dialog; returning here skips both regeneration and the
      // partial refresh.
      if (!validate(bs, id1))
        return;    
      
      BaselineSetting bss = getModel().getCurrentSetting();

      generateCharts(bs, bss);
    }
    catch (NumberFormatException nfe)
    {  
      id = "emT:pd";//what ID should we use here?
    }

    // Reached after a successful preview or a caught NumberFormatException, never after a
    // validation failure.
    BslineUtil.addPartialTarget(idToPPR);
  }

  public void handleChartsSave(ActionEvent ae)
  {
    // Only a chart whose baseline setting matches the saved one may be saved, so a time grouping
    // changed but not yet stored through saveTg blocks this save.
    if (!getModel().getCurrentSetting().equals(getModel().getSavedSetting()))
    {
        // rb is the instance bundle built at construction from the execution context locale.
        String msg = rb.getString("CAN_NOT_SAVE_CHART");                      
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, " ", msg, true);
        return;
    }

    RichCommandButton rcb = (RichCommandButton)ae.getSource();
    String id = getCommandParentId(rcb.getId());

    String idToPPR = "emT:pb_";

    String id1 = id.substring(id.lastIndexOf("_") + 1);
    idToPPR = idToPPR + id1;

    BslineChartDataSource bs = getBslineChartDataSource(id);

    String wstr = bs.getChartInfo().getWarningLevel();
    String cstr = bs.getChartInfo().getCriticalLavel();

    if (!validate(bs, id1))
      return;

    // -1 stands for a blank level; parsing runs only after validate has accepted the text.
    float wstrf = -1;
    if (!isEmpty(wstr))
    {
      wstrf = Float.parseFloat(wstr.trim());
    }//else leave
    
    float cstrf = -1;
    if (!isEmpty(cstr))
    {
      cstrf = Float.parseFloat(cstr.trim());
    }//else leave
    
    List<BslineChartDataSource> sels = new ArrayList<BslineChartDataSource>();
    sels.add(bs);
    // Replaces the selection with this single chart; chartsSave iterates this list.
    getModel().setSelectedForOperation(sels);

    Map userData = new HashMap();
    // Tags the confirmation as a single-chart save; handleSaveTg uses the same dialog bean with
    // "SAVE_TG".
    userData.put("BASELINE_SEETING_OPERATION_TYPE", "SAVE_SINGLE");        

    //create confirmation data
    ConfirmationData data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, BaselineMsg.class.getName(), 
                                                     "OVERWRITE_ADAPTIVE_SETTING_WARN", "OVERWRITE_ADAPTIVE_SETTING_WARN", NLSUtil.getClientLocale());
    data.setWidth(350);
    ResourceBundle rb = NLSUtil.getBundle(getModel().getLocale(), BaselineMsg.class.getName());
    data.setPostQuestionText(rb.getString("CONFIRM_BLINE_CONTINUE"));
    data.setTemplateId("emT");
    data.setUserData(userData);
    ConfirmationDlgUtil.showConfirmationDlg(data, "core_metricsbsline_view_chart_confirm");

  }
  
  /**
   * Saves adaptive settings of the data sources selected for operation
   */
  public void chartsSave()
  {
    // Runs only while the stored progress value is -1; at the end it sets 0 and COMPLETED, so a
    // repeated call does nothing.
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    if(ph.getValue() == -1L) {
      String msg = null;
      boolean isError = false;
      
      for(BslineChartDataSource bs:getModel().getSelectedForOperation())
      {
        List<AdaptiveThrMetricRow> data = new ArrayList<AdaptiveThrMetricRow>();
        data.add(bs.getChartInfo());
        
        try
        {
          // Concatenating with "" turns a null level into the text "null" before it is passed on.
          AdaptiveThrView.saveAdaptiveSettings(getModel().getConnection(), 
                                               bs.getChartInfo().getWarningLevel()+"", bs.getChartInfo().getCriticalLavel()+"",
                                               bs.getChartInfo().getThrType(), getModel().getCurrentSetting(),
                                               bs.getChartInfo().getNumOccurrences(), bs.getChartInfo().getInsuficientDataAction(),
                                               1, data, 3, -1L, -1L);
          // Commits after each chart, so charts saved earlier stay saved if a later one throws.
          getModel().getConnection().commit();
          msg = rb.getString("STATIC_SETTINGS_SAVED_SUCCESSFULLY");
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, " ", msg,true);
        }
        catch (SQLException sqle)
        {
          isError = true;
          // The SQLException is wrapped and rethrown, which leaves the loop and skips the
          // completion steps below.
          throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(BaselineMsg.class.getName(), "REPOS_GENERIC_ERROR"), new LocalizedMessage(
              sqle.getMessage()), sqle);
        }
      }

      msg = rb.getString("SAVE_THRS_SUCCESS");      

      ph.setValue(0);
      ph.setStatus(ProgressHandler.Status.COMPLETED);
      AdfUtil.showMessageDialog(isError?AdfUtil.MESSAGE_TYPE.ERROR:AdfUtil.MESSAGE_TYPE.INFORMATION, " ", msg, true);
    }
  }

  private BslineChartDataSource getBslineChartDataSource(String id)
  {
    BslineChartDataSource bs = null;
    String id1 = id.substring(id.lastIndexOf("_") + 1);
    // Integer.parseInt throws NumberFormatException for a non-numeric suffix; for example
    // "emT:pb_4" selects the fifth displayed data source.
    int idx = Integer.parseInt(id1);
    bs = getModel().getDataSources().get(idx);
    return bs;
  }

  public void handleChartsValuApply(ActionEvent ae)
  {
    BslineUtil.launchPopupDialog("emT:modAdpt:modPop");
  }
  

  /**
   * Handles change of threshold type of a chart: sets default warning and
   * critical levels for the new type and regenerates the chart
   * @param vce
   */
  public void handleThrTypeChanged(ValueChangeEvent vce)
  {
    // Expects a non-null String value, because switching on a null String throws
    // NullPointerException.
    String o = (String)vce.getNewValue();
    RichSelectOneChoice uic = (RichSelectOneChoice)vce.getComponent();
    uic.getParent();
    String cid = uic.getId();

    // The choice component's id must end in "_<index>" so it maps to the same data source as the
    // panel.
    BslineChartDataSource bs = getBslineChartDataSource(cid);//use it? need to remove from selected not to save it after change
    BaselineSetting bss = getModel().getCurrentSetting();
    
    bs.getChartInfo().setThrType(o);

    // Defaults per type: SIGLVL gets .95 and .99, PCTMAX and PCTAVG get 100 and 150, and any other
    // type gets 80 and 95.
    switch (o)
    {
    case "SIGLVL":
      bs.getChartInfo().setWarningLevel(".95");
      bs.getChartInfo().setCriticalLavel(".99");
      break;
    case "PCTMAX":
      bs.getChartInfo().setWarningLevel(Integer.toString(100));
      bs.getChartInfo().setCriticalLavel(Integer.toString(150));
      break;
    case "PCTAVG":
      bs.getChartInfo().setWarningLevel(Integer.toString(100));
      bs.getChartInfo().setCriticalLavel(Integer.toString(150));
      break;
    default:
      bs.getChartInfo().setWarningLevel(Integer.toString(80));
      bs.getChartInfo().setCriticalLavel(Integer.toString(95));
      break;
    }

    // Converts an id such as "thrType_5" into "emT:pb_5", which getIdToPPR then returns unchanged.
    cid = getCommandParentId(cid);//i do not need to create ppr string only command parent

    generateCharts(bs, bss);

    String ppr = getIdToPPR(cid);
    BslineUtil.addPartialTarget(ppr);
  }

  /**
   * Find id of command button or icon link 
   * @param cid  - local id of subcomponent which initiated ppr
   * @return string - full id (including parents) - useful in other methods
   */
  private static String getCommandParentId(String cid)
  {
    String id = cid;
    try
    {
      id = id.substring(id.lastIndexOf("_"));
      id = "emT:pb"+id; 
    }
    catch (NumberFormatException nfe)
    {
      id = "emT:pd";
    }    
    return id;
  }

  private BslineChartsModel getModel()
  {
    // Cached after the first lookup, so every handler of this bean instance works on the same
    // model object.
    if(m_model == null)
      m_model = (BslineChartsModel) EMObjectUtil.getEMObject("viewScope.core_metricsbsline_model_charts");
    return m_model; 
  }
 
    
  public void handleTimeGroupTypeChanged(ValueChangeEvent event)
  {
    TimeGroupType n = (TimeGroupType)event.getNewValue();
    
    // Only the current setting changes here; the saved one stays as it was until saveTg runs.
    getModel().getCurrentSetting().setTimeGroupType(n);
    
    // statistics are refetched in a progress task
    ProgressHandler ph = CreateBslineConfirmDialogueListener.getProgressHandlerDefaultSettings();
    String methodName = null;
    // The progress dialog invokes refetchStats through this expression.
    methodName = "#{" + BslineChartsView.BEAN_NAME + ".refetchStats}";
    ph.setMethod(methodName);
    ResourceBundle rb = NLSUtil.getBundle(getModel().getLocale(), 
                                                BaselineMsg.class.getName());
    ph.setTaskName(rb.getString("COMPUTE_STATS"));
    ph.launchProgress();    
  }  
  
  /**
   * Invoked from progress dialog
   */
  public void refetchStats()
  {
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    if(ph.getValue() == -1L) {
      // Maps data source id to data source so that statistics rows returned in bulk can be matched
      // back to their charts.
      Map<String,BslineChartDataSource> dataSourceMap = new HashMap<String,BslineChartDataSource>(10,80f);
      List<AdaptiveThrMetricRow> rows = new ArrayList<AdaptiveThrMetricRow>();
      // Uses all data sources, not only the displayed ones, so charts added later already carry
      // the new statistics.
      for(BslineChartDataSource b:getModel().getAllDataSources())
      {
        dataSourceMap.put(b.getChartInfo().getDatasourceId(), b);
        rows.add(b.getChartInfo());
      }

      // The statistics window length is read from the current setting's moving window.
      int days = getModel().getCurrentSetting().getMovingWindowType().getMovingInterval();
      List<AdaptiveThrMetricRow> stats = null;
      List<BslineChartsModel.DateIndex> timeList = null;
      try
      {
        stats = BslineChartsModel.getAdpMetricsStats(getModel().getConnection(), rows, getModel().getTargetName(), 
                                                     getModel().getTargetType(), getModel().getCurrentSetting().getTimeGroupType().getTimeGroupType(), days, false);
        timeList = BslineChartsModel.getTimeList(getModel().getConnection(), getModel().getTargetName(), getModel().getTargetType(), 
                                                 getModel().getCurrentSetting().getTimeGroupType().getTimeGroupType(), 7);
      }
      catch (SQLException sqle)
      {
        m_log.error("Error fetching Adaptive Stats or TimeList "+sqle.getMessage(), sqle);
        throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(BaselineMsg.class.getName(), "REPOS_GENERIC_ERROR"), new LocalizedMessage(
            sqle.getMessage()), sqle);
      }
                  
      // Each returned row's data source id has to be one of the model's data sources, since the
      // lookup result is used without a check.
      for(AdaptiveThrMetricRow r: stats)
      {
        BslineChartDataSource ds= dataSourceMap.get(r.getDatasourceId());
        List<AdaptiveThrMetricRow> statsRows = new ArrayList<AdaptiveThrMetricRow>();
        statsRows.addAll(r.getChildrens());
        
        // The previous statistics list is emptied and replaced by a new list holding this row's
        // children.
        if (ds.getStats()!=null)
          ds.getStats().clear();
        ds.setStats(statsRows);
      }        
      dataSourceMap.clear();
      
      // Only the displayed charts get a new time list and regenerated series; hidden ones keep
      // just the refreshed statistics.
      for(BslineChartDataSource b:getModel().getDataSources())
      {
        Double warn = null;
        Double crit =null;

        b.getTimeList().clear();
        // The same time list is copied into each chart's own list.
        b.getTimeList().addAll(timeList);
        //basically those are data for charts with ds to be displayed
          if (b.getFormattedChartData()!=null)
            b.getFormattedChartData().clear();

        //for signal level we use auto-thr in case 0?

        if (b.getChartInfo().getWarningLevel()!=null && !("".equals(b.getChartInfo().getWarningLevel().trim())))
        {
          warn = Double.parseDouble(b.getChartInfo().getWarningLevel().trim());
          if ("SIGLVL".equals(b.getChartInfo().getThrType()) && warn.doubleValue()==0)
            warn = null;
        }

        if (b.getChartInfo().getCriticalLavel()!=null && !("".equals(b.getChartInfo().getCriticalLavel().trim())))
        {
          crit = Double.parseDouble(b.getChartInfo().getCriticalLavel().trim());
          if ("SIGLVL".equals(b.getChartInfo().getThrType()) && crit.doubleValue()==0)
            crit = null;
        }
        
        b.generateWarnCritSeries(b.getChartInfo().getThrType(), warn, crit, getModel().getTargetTimestamp());        
      }
      
      // Marks the task done so a repeated callback skips the work.
      ph.setValue(0);
      ph.setStatus(ProgressHandler.Status.COMPLETED);
    } 
    //rerender chart panel
    BslineUtil.addPartialTarget("emT:pnlstp");
  }
  
  /**
   * Computed on first access from the current setting and not recomputed when the time grouping
   * changes later.
   */
  private List<TimeGroupType> m_supportedTimeGroupTypes = null;
  /**
   * Gets list of time grouping types supported for charts of current setting
   * @return
   */
  public List<TimeGroupType> getSupportedTimeGroupTypes()
  {
    if(m_supportedTimeGroupTypes != null)
      return m_supportedTimeGroupTypes;
    m_supportedTimeGroupTypes = BslineUtil.getSupportedTimeGroupTypesCharts(getModel().getCurrentSetting());
    return m_supportedTimeGroupTypes;    
  }  
  
  /**
   * Shows confirmation dialog before saving time grouping
   * @param ae
   */
  public void handleSaveTg(ActionEvent ae)
  {
    RichCommandButton rcb = (RichCommandButton)ae.getSource();

    
    Map userData = new HashMap();
    // The operation type that tells the shared confirmation bean this is a time grouping save.
    userData.put("BASELINE_SEETING_OPERATION_TYPE", "SAVE_TG");        

    //create confirmation data
    ConfirmationData data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, BaselineMsg.class.getName(), 
                                                     "CHANGE_TIME_GROUP_CHART_WARNING", "CHANGE_TIME_GROUP_CHART_WARNING", NLSUtil.getClientLocale());
    data.setWidth(350);
    ResourceBundle rb = NLSUtil.getBundle(getModel().getLocale(), BaselineMsg.class.getName());
    data.setPostQuestionText(rb.getString("CONFIRM_BLINE_CONTINUE"));
    data.setTemplateId("emT");
    data.setUserData(userData);
    ConfirmationDlgUtil.showConfirmationDlg(data, "core_metricsbsline_view_chart_confirm");    
  }  
  
  /**
   * Built once per bean from the execution context locale; handleChartsSave, chartsSave and saveTg
   * read messages from it.
   */
  ResourceBundle rb = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(), 
                                                      BaselineMsg.class.getName());  
  
  /**
   * Saves the current setting including time grouping
   */
  public void saveTg()
  {
    // Persists the current setting, records it as the saved setting, and redraws the chart panel;
    // it runs only while the stored progress value is -1.
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    if(ph.getValue() == -1L) {
      Connection conn = getModel().getConnection();
    
      String msg = null;
      boolean isError = false;
      try
      {      
        getModel().getCurrentSetting().create(conn, getModel().getTargetName(), getModel().getTargetType(), 1);//save only suff. to not invalidate
        // Storing a clone keeps the saved setting a separate object, and handleChartsSave compares
        // against it with equals.
        getModel().setSavedSetting(getModel().getCurrentSetting().clone());
        
        msg = rb.getString("TIME_GROUP_SAVED_SUCCESS");
        BslineUtil.addPartialTarget("emT:pnlstp");
      }
      catch (SQLException sqle)
      {
        isError= true;
        msg = rb.getString("REPOS_GENERIC_ERROR") + " " + sqle.getMessage();
        // The wrapped exception propagates after the finally block closes the connection, so the
        // completion steps below are not reached.
        throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(BaselineMsg.class.getName(), 
                                                                            "REPOS_GENERIC_ERROR"), 
                                    new LocalizedMessage(sqle.getMessage()), sqle);
      }     
      finally
      {
        // The connection taken from the model is closed whether the save succeeded or failed.
        JDBCUtil.close(conn);
      }      
      ph.setValue(0);
      ph.setStatus(ProgressHandler.Status.COMPLETED);
      AdfUtil.showMessageDialog(isError?AdfUtil.MESSAGE_TYPE.ERROR:AdfUtil.MESSAGE_TYPE.INFORMATION, " ", msg, true);
    }
  }
  
    
    /**
     * True only for non-blank text that Float.parseFloat accepts after trimming: " 1e3 " and "NaN"
     * give true, while null, "   " and "abc" give false.
     */
    public static boolean isFloat(String value)
    {
      boolean val = false;

      if (value != null && value.trim().length() > 0)
      {
        try
        {
          Float.parseFloat(value.trim());
          val = true;
        }
        catch (Exception nfe)
        {
          val = false;
        }
      }
      return val;
    }

  
  /**
   * Surround offending value with message about invalid number
   * @param number - the offending value
   * @param l - locale
   * @return
   */
  public static String getNotANumberMessage(String number, Locale l)
  {
    // Inserts the offending text as argument 0 of the localized NOT_A_VALID_VALUE_FMT pattern.
    ResourceBundle rb = NLSUtil.getBundle(l, 
                                          BaselineMsg.class.getName());    
    String msg = rb.getString("NOT_A_VALID_VALUE_FMT");
    msg = MessageFormat.format(msg, new String[] {number});    
    return msg;
  }
  
  /**
   * Checks if string param is null or empty
   * Simple method so long as we need it multiple times
   * @param s
   * @return
   */
  public static boolean isEmpty(String s)
  {
    // True for null or whitespace-only text, so "  " counts as empty.
    boolean val = false;
    if (s == null || (("".equals(s.trim()))))
    {
      val = true;
    }
    return val;
  }  
  
    /**
     * Returns false after showing an error dialog tied to the offending field; blank levels pass
     * as unset.
     */
    private static boolean validate(BslineChartDataSource bs, String pprIndex)
    {
      boolean val = false;
      float wr = -1;
      float cr = -1;
      String wstr = bs.getChartInfo().getWarningLevel();
      String cstr = bs.getChartInfo().getCriticalLavel();
      
      // Non-numeric text fails here, but blank text is allowed and later counts as -1.
      if (!isFloat(wstr) && !isEmpty(wstr))
      {
        AdfUtil.showMessageDialog("emT:wPct_"+pprIndex, AdfUtil.MESSAGE_TYPE.ERROR, 
                    getNotANumberMessage(wstr, EMExecutionContext.getExecutionContext().getLocale()),
                    getNotANumberMessage(wstr, EMExecutionContext.getExecutionContext().getLocale()));
        return val;
      }

      if (!isFloat(cstr) && !isEmpty(cstr))
      {
        AdfUtil.showMessageDialog("emT:cPct_"+pprIndex, AdfUtil.MESSAGE_TYPE.ERROR, 
                    getNotANumberMessage(cstr, EMExecutionContext.getExecutionContext().getLocale()),
                    getNotANumberMessage(cstr, EMExecutionContext.getExecutionContext().getLocale()));
        return val;
      }
      
      if (!isEmpty(bs.getChartInfo().getWarningLevel()))
        wr = Float.parseFloat((bs.getChartInfo().getWarningLevel()).trim());
      if (!isEmpty(bs.getChartInfo().getCriticalLavel()))
        cr = Float.parseFloat((bs.getChartInfo().getCriticalLavel()).trim());

      // The order check applies only when both levels are present and non-negative; a blank level
      // is -1 and skips it.
      if (wr>= 0 && cr >= 0)
      {
        //as a user I can be confused by this - I want to set warning and critical levels
        //if I setup warning to 80 and critical to 80 as well , nothing is displayed on chart
        //because warning is 80 and critical is 80
        if ("SIGLVL".equals(bs.getChartInfo().getThrType())  && cr!=0 && cr<=wr)
        {
          ResourceBundle rb = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(), 
                                                      BaselineMsg.class.getName());
          String msg = rb.getString("WARN_MUST_LESS_THEN_CRITICAL");

        AdfUtil.showMessageDialog("emT:wSig_"+pprIndex, AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);        
        return val;
        }
        else if ("PCTMAX".equals(bs.getChartInfo().getThrType())  && cr<=wr ||
            "NULL".equals(bs.getChartInfo().getThrType())  && cr<=wr ||
            "PCTAVG".equals(bs.getChartInfo().getThrType())  && cr<=wr)  
        {
          ResourceBundle rb = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(), 
                                                      BaselineMsg.class.getName());
          String msg = rb.getString("WARN_MUST_LESS_THEN_CRITICAL");

        AdfUtil.showMessageDialog("emT:wPct_"+pprIndex, AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);        
        return val;
        }
      }
        
      val = true;
      return val;
    }

    
    public static String getWarningThrLabel(Locale lc)
    {
      ResourceBundle rb = NLSUtil.getBundle(lc, 
                                            BaselineMsg.class.getName());    
      String msg = rb.getString("WARNING_THR");
      return msg;
    }
    
    public static String getCriticalThrLabel(Locale lc)
    {
      ResourceBundle rb = NLSUtil.getBundle(lc, 
                                            BaselineMsg.class.getName());    
      String msg = rb.getString("CRITICAL_THR");
      return msg;
    }

    
    public boolean isTimeSettingReadonly() 
    {
      return false;
    }
    
    public boolean isRenderTimeSetting() 
    {
      return true;
    }
    
    public boolean isTimeSettingDisabled() 
    {
      return true;
    }    
    
  /**
   * View method invoked on adddatasource CommandLink - display list of datasources
   * with those currently in view preselected
   * @param ae
   */
    public void handleAddMore(ActionEvent ae)
    {
      // Preselects the charts currently on screen so the popup opens with them checked.
      BslineChartsPageModel pageModel = getModel().getPageModel();
      //set good selected ones as selected - initially those active in view
      List<String> renderc = new ArrayList<String>();
      
      for(BslineChartDataSource ds:getModel().getDataSources())
      {
        renderc.add(ds.getChartInfo().getDatasourceId());
      }
      pageModel.setChartsToRender(renderc);
      
      BslineUtil.launchPopupDialog("emT:adpPopup:dowcpwr");
    }
  
    public void handleChartsOk(ActionEvent ae)
    {
      // The progress dialog then calls addChartsToView through the bean expression.
      ProgressHandler ph = CreateBslineConfirmDialogueListener.getProgressHandlerDefaultSettings();
      String methodName = null;
      methodName = "#{" + BslineChartsView.BEAN_NAME + ".addChartsToView}";
      ph.setMethod(methodName);
      ResourceBundle rb = NLSUtil.getBundle(getModel().getLocale(), 
                                                  BaselineMsg.class.getName());
      ph.setTaskName(rb.getString("COMPUTE_STATS"));
      ph.launchProgress();        
      
    }
    
    public void handleChartsCancel(ActionEvent ae)
    {
      BslineUtil.closePopupDialog("emT:adpPopup:dowcpwr");
    }
    
    /**
     * Invoked from progress dialog
     */
    public void addChartsToView()
    {
      // Closes the popup and rebuilds the displayed list, then loads raw data for those charts; it
      // runs only while the stored progress value is -1.
      ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
      if(ph.getValue() == -1L) {
        
        this.handleChartsCancel(null);

        BslineChartsPageModel pageModel = getModel().getPageModel();
        BslineChartsModel model = getModel();
        List<String> selected = pageModel.getChartsToRender();
        // Cleared in place, so indices taken from component ids now refer to the new order.
        model.getDataSources().clear();
        
        // Iterating all data sources keeps their original order, and a repeated id in the
        // selection still adds its chart only once.
        for(BslineChartDataSource ds:model.getAllDataSources())
        {
          if (selected.contains(ds.getChartInfo().getDatasourceId())) 
          {
            model.getDataSources().add(ds);
          }
        }    
        try
        {
          BslineChartsModel.fillRawData(model.getConnection(), model.getDataSources(), 
                                        model.getBusinessTimeSetting(),  
                                        model.getCurrentSetting(),
                                        model.getTargetName(), model.getTargetType());        
        }
        catch (SQLException sqle)
        {
          throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(BaselineMsg.class.getName(), "REPOS_GENERIC_ERROR"), new LocalizedMessage(
              sqle.getMessage()), sqle);
        }        
        
        ph.setValue(0);
        ph.setStatus(ProgressHandler.Status.COMPLETED);
      }  
      // Outside the guard, so the chart panel is redrawn even when the work was already done.
      BslineUtil.addPartialTarget("emT:pnlstp");  
    }    
}
