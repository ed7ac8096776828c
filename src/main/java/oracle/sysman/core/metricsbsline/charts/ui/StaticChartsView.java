/*
 * Lets the user pick which static-threshold charts to show in a popup, then refetches their data
 * under a progress bar. handleAddMore seeds the page model's selection with the keys of the charts
 * now displayed and opens the popup. handleChartsOk starts a progress task whose method expression
 * calls back into addChartsToView on this bean, and handleChartsCancel closes the popup.
 * addChartsToView matches every data source against the selected keys, fetches the matches and
 * replaces the model's displayed list. The view-scoped model is looked up on first use and then
 * cached.
 */
package oracle.sysman.core.metricsbsline.charts.ui;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.sysman.core.metricsbsline.charts.model.BslineChartsModel;
import oracle.sysman.core.metricsbsline.charts.model.StaticChartDataSource;
import oracle.sysman.core.metricsbsline.charts.model.StaticChartsModel;
import oracle.sysman.core.metricsbsline.charts.pagemodel.BslineChartsPageModel;
import oracle.sysman.core.metricsbsline.model.StaticSettingRow;
import oracle.sysman.core.metricsbsline.ui.BslineUtil;
import oracle.sysman.core.metricsbsline.ui.CreateBslineConfirmDialogueListener;
import oracle.sysman.core.metricsbsline.ui.rsc.BaselineMsg;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.model.metrics.metricsel.MetricSelectorMetric;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class StaticChartsView
{
  
  public static final String BEAN_NAME = "core_metricsbsline_view_staticcharts";
  
  /**
   * Stays null until getModel first resolves the view-scoped bean, then is reused for the life of
   * this view bean.
   */
  StaticChartsModel m_model = null;
  
  private StaticChartsModel getModel()
  {
    if (m_model == null)
    {
      m_model = (StaticChartsModel) EMObjectUtil
          .getEMObject("viewScope.core_metricsbsline_model_staticcharts");
    }
    return m_model;
  }
  
  public void handleAddMore(ActionEvent ae)
  {
    // update chart page model with which chart data sources to render
    BslineChartsPageModel pageModel = getModel().getPageModel();
    List<String> renderc = new ArrayList<String>();
    for (StaticChartDataSource ds:getModel().getRawDataSources())
    {
      StaticSettingRow r = ds.getStaticSettingRow();
      MetricSelectorMetric m = r.getMetricSelectorMetric();
      // The key joins entity GUID, metric GUID and key display name; addChartsToView builds it the
      // same way, so both places must stay in step or selected charts will never match.
      String key = BslineChartsModel.generatKey(m.getEntityGuid(), m.getMetricGuid(), m.getKeyDisplayName());
      renderc.add(key);
      
    }
    // Replaces any earlier selection, so the selection starts from the charts currently shown.
    pageModel.setChartsToRender(renderc);  
          
    BslineUtil.launchPopupDialog("emT:staPopup:dowcpwr");
  }
  
  public void handleChartsOk(ActionEvent ae)
  {
    // launch progress bar
    ProgressHandler ph = CreateBslineConfirmDialogueListener.getProgressHandlerDefaultSettings();
    String methodName = null;
    // The expression names this bean's BEAN_NAME and addChartsToView; renaming either stops the
    // progress task from reaching this code.
    methodName = "#{core_metricsbsline_view_staticcharts.addChartsToView}";
    ph.setMethod(methodName);
    ResourceBundle rb = NLSUtil.getBundle(getModel().getLocale(),BaselineMsg.class.getName());
    ph.setTaskName(rb.getString("COMPUTE_STATS"));
    ph.launchProgress();
  }
  
  public void handleChartsCancel(ActionEvent ae)
  {
    // close popup
    BslineUtil.closePopupDialog("emT:staPopup:dowcpwr");
  }
  
  public void addChartsToView()
  {
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    // The fetch runs only when the stored handler's value is -1; otherwise the call only does the
    // partial refresh at the end.
    if (ph.getValue() == -1)
    {
      // Passing null is fine because handleChartsCancel never reads its event.
      handleChartsCancel(null);
      BslineChartsPageModel pageModel = getModel().getPageModel();
      StaticChartsModel model = getModel();
      // view need to add new charts and bind to pagemodel
      List<String> selected = pageModel.getChartsToRender();
      List<StaticChartDataSource> dsToFetch = new ArrayList<StaticChartDataSource>();
      // Scans all data sources, not just the displayed ones, so charts picked in the popup but not
      // yet shown are found; fetch order follows getAllDataSources.
      for (StaticChartDataSource ds:model.getAllDataSources())
      {
        StaticSettingRow r = ds.getStaticSettingRow();
        MetricSelectorMetric m = r.getMetricSelectorMetric();
        String key = BslineChartsModel.generatKey(m.getEntityGuid(), m.getMetricGuid(), m.getKeyDisplayName());
        if (selected.contains(key))
        {
          dsToFetch.add(ds);  
        }
      }
      
      // fetch the data sources & render them in view
      try
      {
        List<StaticChartDataSource> dsToDisplay = StaticChartsModel.getChartsDataSources(                 
            model.getConnection(), dsToFetch,
            model.getBusinessTimeSetting(), model.getTargetName(), model.getTargetType());
        // Runs only after the fetch succeeds, so a SQL failure leaves the old charts in place; the
        // list is cleared and refilled rather than replaced.
        model.getRawDataSources().clear();
        model.getRawDataSources().addAll(dsToDisplay);
      }
      catch (SQLException sqle)
      {
        // Wraps the driver error as a repository error carrying the driver message; the progress
        // handler is then not marked completed.
        throw new EMSystemException(MessageType.ERROR,
            new LocalizedMessage(
                BaselineMsg.class.getName(),
                "REPOS_GENERIC_ERROR"),                                             
                new LocalizedMessage(sqle.getMessage()), sqle);
      }
      
      ph.setValue(0L);
      ph.setStatus(ProgressHandler.Status.COMPLETED);      
    }

    // Runs on every call, even when the value check skipped the fetch.
    BslineUtil.addPartialTarget("emT:pnlstp");
    
  }
  
  
}
