package oracle.sysman.core.metrics.ui;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.faces.bi.component.graph.ReferenceObject;
import oracle.sysman.core.metrics.ui.model.AllMetricsModel;
import oracle.sysman.core.metrics.ui.rsc.CoreMetricsMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.model.graph.MetricData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.metrics.target.CollectionConfig;
import oracle.sysman.resources.MntrResourceBundle;

/**
 * Backing bean of the AllMetrics page for collection settings messages,
 * chart options and chart data export.
 */
public class AllMetricsView
{
  // Collection Settings

  // Constants use for collection interval check.
  private static int         COLLECTION_INTERVAL_LOW    = 1;
  private static int         COLLECTION_INTERVAL_HIGH   = 2;
  private static int         COLLECTION_INTERVAL_OK     = 3;
  private static int         COLLECTION_INTERVAL_CHANGE = 4;

  private String             advisoryMsg                = null;

  private Boolean            showAdvisoryMsg            = null;

  private String             advisoryRangeMsg           = null;

  private Boolean            showAdvisoryRangeMsg       = null;

  private String             warningMsg                 = null;

  // getWarningMsg
  // Getter for the "Warning in going outside the collection interval" message.
  public String getWarningMsg()
  {
    // If there is already a message stored, then use it!
    if (warningMsg != null)
    {
      return warningMsg;
    }

    // Otherwise create the message and store it!
    FacesContext facesContext = FacesContext.getCurrentInstance();
    javax.servlet.http.HttpServletRequest request = (javax.servlet.http.HttpServletRequest) facesContext.getExternalContext().getRequest();
    java.util.ResourceBundle mntrRB = java.util.ResourceBundle.getBundle(MntrResourceBundle.class.getName(), request.getLocale());

    MetricSettingsBean metricSettingsBean = (MetricSettingsBean) facesContext
            .getApplication().createValueBinding("#{viewScope.core_metricsui_metricsettings_bean}").getValue(facesContext);
    // This method does not check for a null map, unlike the two advisory methods below.
    java.util.HashMap collFreqCheckData = metricSettingsBean.getCollFreqCheckData();

    // Get the selected interval and frequency code
    oracle.sysman.emSDK.sch.Schedule sch = metricSettingsBean.getSchedule();
    int check = oracle.sysman.eml.metrics.target.MonitoringSettingsUtil.checkFrequency(sch.getInterval(), sch.getFrequencyCode(),
            collFreqCheckData);

    if (check == COLLECTION_INTERVAL_LOW)
    {
      // Create the warning message
      warningMsg = mntrRB.getString("COLLECTION_WARNING_VIEW_MESSAGE_LOW");
    }
    else if (check == COLLECTION_INTERVAL_HIGH)
    {
      // Create the warning message
      warningMsg = mntrRB.getString("COLLECTION_WARNING_VIEW_MESSAGE_HIGH");
    }
    else if (check == COLLECTION_INTERVAL_CHANGE)
    {
      // Used only in the CHANGE case; assumes the map holds "freqCodeDefault" as an Integer,
      // otherwise unboxing fails.
      int freqCodeDefault = ((Integer) collFreqCheckData.get("freqCodeDefault")).intValue();
      int frequencyCode = sch.getFrequencyCode();
      String freqCodeDefaultString = oracle.sysman.eml.metrics.target.MonitoringSettingsUtil.getFrequencyCodeString(request,
              freqCodeDefault);
      String frequencyCodeString = oracle.sysman.eml.metrics.target.MonitoringSettingsUtil.getFrequencyCodeString(request,
              frequencyCode);

      // The frequency code differs from the default one, so the frequency code must be taken into
      // consideration, not just the interval.
      // Create the warning message.  This method takes an array of objects and puts them into the formatted string at the appropriate
      // positions.  In this case, the formatted string should have template marks ( {0} ,{1} ) for the freqCodeDefaultString and the
      // frequencyCodeString to be inserted.

      warningMsg = java.text.MessageFormat.format(mntrRB.getString("COLLECTION_WARNING_INTERVAL_CHANGE"), new Object[]
      { freqCodeDefaultString, frequencyCodeString });
    }

    // Return it!
    return warningMsg;
  }

  // getAdvisoryMsg
  // Getter for the advisory message describing the collection schedule.
  public String getAdvisoryMsg()
  {
    // Set only as a side effect of isShowAdvisoryMsg, so it is null until that method has run.
    return advisoryMsg;
  }

  // isShowAdvisoryMsg
  // Logic to display or not display the advisory message.
  public boolean isShowAdvisoryMsg()
  {

    // First check if we list value saved within the bean
    if (showAdvisoryMsg != null)
    {
      return showAdvisoryMsg.booleanValue();
    }

    // Otherwise, we calculate the value.  Default everything to false except when we find a reason
    // to show the advisory!
    showAdvisoryMsg = Boolean.FALSE;

    FacesContext facesContext = FacesContext.getCurrentInstance();
    HttpServletRequest request = (javax.servlet.http.HttpServletRequest) facesContext.getExternalContext()
            .getRequest();
    ResourceBundle mntrRB = ResourceBundle.getBundle(MntrResourceBundle.class.getName(), request.getLocale());

    MetricSettingsBean metricSettingsBean = (MetricSettingsBean) facesContext
            .getApplication().createValueBinding("#{viewScope.core_metricsui_metricsettings_bean}").getValue(facesContext);
    java.util.HashMap collFreqCheckData = metricSettingsBean.getCollFreqCheckData();

    if (collFreqCheckData != null)
    {
      oracle.sysman.emSDK.emd.dtd.Schedule sch = (oracle.sysman.emSDK.emd.dtd.Schedule) collFreqCheckData.get("schedule");

      if (sch != null)
      {
        // Generate the advisory message
        advisoryMsg = oracle.sysman.eml.metrics.target.MonitoringSettingsUtil.getCollectionScheduleString(request, sch,
                Boolean.FALSE.booleanValue());

        // Determine whether or not to actually show it
        if ((advisoryMsg != null) && (!("".equals(advisoryMsg))))
        {
          showAdvisoryMsg = Boolean.TRUE;
        }
      }
    }

    // Return the value
    return showAdvisoryMsg.booleanValue();
  }

  // getAdvisoryRangeMsg
  // Getter for the "advisory range on collection interval" message.
  public String getAdvisoryRangeMsg()
  {
    // Set only by isShowAdvisoryRangeMsg, so it is null until that method has run.
    return advisoryRangeMsg;
  }

  // isShowAdvisoryRangeMsg
  // Logic to display or not to display the advisory range message.
  public boolean isShowAdvisoryRangeMsg()
  {
    // First check if we list value saved within the bean
    if (showAdvisoryRangeMsg != null)
    {
      return showAdvisoryRangeMsg.booleanValue();
    }

    // Otherwise, we calculate the value.  Default everything to false except when we find a reason
    // to show the advisory!
    showAdvisoryRangeMsg = Boolean.FALSE;

    // Get the value binding list for the "advisory range on collection interval" message.
    FacesContext facesContext = FacesContext.getCurrentInstance();
    javax.servlet.http.HttpServletRequest request = (javax.servlet.http.HttpServletRequest) facesContext.getExternalContext().getRequest();
    java.util.ResourceBundle mntrRB = java.util.ResourceBundle.getBundle(MntrResourceBundle.class.getName(), request.getLocale());

    MetricSettingsBean metricSettingsBean = (MetricSettingsBean) facesContext
            .getApplication().createValueBinding("#{viewScope.core_metricsui_metricsettings_bean}").getValue(facesContext);
    java.util.HashMap collFreqCheckData = metricSettingsBean.getCollFreqCheckData();

    if (collFreqCheckData != null)
    {
      Integer maxInterval = (Integer) collFreqCheckData.get("max_interval");
      Integer minInterval = (Integer) collFreqCheckData.get("min_interval");
      // Unlike the min and max intervals, this key must be present, or unboxing throws.
      int freqCodeDefault = ((Integer) collFreqCheckData.get("freqCodeDefault")).intValue();

      // Local variables for the values
      String minCollFrequencyString = null;
      String maxCollFrequencyString = null;

      // Now generate the advisory message containing the range!
      if ((minInterval != null) && (maxInterval == null))
      {
        maxCollFrequencyString = oracle.sysman.eml.metrics.target.MonitoringSettingsUtil.getCollectionScheduleRange(request,
                freqCodeDefault, minInterval.intValue());
        if ((maxCollFrequencyString != null) && (!("".equals(maxCollFrequencyString))))
        {
          advisoryRangeMsg = java.text.MessageFormat.format(mntrRB.getString("COLLECTION_ADVISORY_MESSAGE_MAX"), new Object[]
          { maxCollFrequencyString });

          // Determine whether or not to actually show it
          showAdvisoryRangeMsg = Boolean.TRUE;
        }
      }
      else if ((minInterval == null) && (maxInterval != null))
      {
        minCollFrequencyString = oracle.sysman.eml.metrics.target.MonitoringSettingsUtil.getCollectionScheduleRange(request,
                freqCodeDefault, maxInterval.intValue());
        if ((minCollFrequencyString != null) && (!("".equals(minCollFrequencyString))))
        {
          advisoryRangeMsg = java.text.MessageFormat.format(mntrRB.getString("COLLECTION_ADVISORY_MESSAGE_MIN"), new Object[]
          { minCollFrequencyString });

          // Determine whether or not to actually show it
          showAdvisoryRangeMsg = Boolean.TRUE;
        }
      }
      else if ((minInterval != null) && (maxInterval != null))
      {
        // The minimum interval yields the maximum frequency and the reverse; the message needs
        // both to be non-empty.
        maxCollFrequencyString = oracle.sysman.eml.metrics.target.MonitoringSettingsUtil.getCollectionScheduleRange(request,
                freqCodeDefault, minInterval.intValue());
        minCollFrequencyString = oracle.sysman.eml.metrics.target.MonitoringSettingsUtil.getCollectionScheduleRange(request,
                freqCodeDefault, maxInterval.intValue());
        if ((minCollFrequencyString != null) && (!("".equals(minCollFrequencyString))) && (maxCollFrequencyString != null)
                && (!("".equals(maxCollFrequencyString))))
        {
          advisoryRangeMsg = java.text.MessageFormat.format(mntrRB.getString("COLLECTION_ADVISORY_MESSAGE_RANGE_VAL"), new Object[]
          { maxCollFrequencyString, minCollFrequencyString });

          // Determine whether or not to actually show it
          showAdvisoryRangeMsg = Boolean.TRUE;
        }
      }
    }

    // Return the value
    return showAdvisoryRangeMsg.booleanValue();
  }

  // Private field for the "METRICS page" data model
  private AllMetricsModel           m_model              = null;

  /**
   * Lookups are cached per instance, so a later change to the scoped bean is not seen by this view
   * object.
   */
  public AllMetricsModel getAllMetricsModel()
  {

    // Check if the data object is cached!  If so than use it!
    if (m_model != null)
    {
      return m_model;
    }

    // Get the data object out of the value chain and cache it
    m_model = (AllMetricsModel) oracle.sysman.emSDK.model.util.EMObjectUtil.getEMObject("viewScope.core_metrics_model_allmetrics_page");

    return (m_model);
  }

  // Private field for the "metric settings" data model
  private MetricSettingsBean        m_settingBean        = null;

  public MetricSettingsBean getMetricSettingsBean()
  {

    // Check if the data object is cached!  If so than use it!
    if (m_settingBean != null)
    {
      return m_settingBean;
    }

    // Get the data object out of the value chain
    m_settingBean = (MetricSettingsBean) oracle.sysman.emSDK.model.util.EMObjectUtil
            .getEMObject("viewScope.core_metricsui_metricsettings_bean");
    return (m_settingBean);
  }

  //PageModel
  private MetricSettingsPageModelBean  m_pageModel = null;
  public MetricSettingsPageModelBean getPageModel()
  {
    if(m_pageModel!=null)
      return m_pageModel;

    m_pageModel = (MetricSettingsPageModelBean)EMObjectUtil.getEMObject("viewScope.core_metricsui_metricsettings_pagemodel_bean");
   return m_pageModel;
  }

  private static String    ALERTING_ONLY     = "alerting_only";
  private static String    UPLOADING         = "uploading";
  private String           m_selectedUploadType;

  public void setSelectedUploadType(String upType)
  {
    m_selectedUploadType = upType;
  }

  /**
   * The default is worked out lazily: any non-zero upload frequency means uploading, and no config
   * or zero means alerting only.
   */
  public String getSelectedUploadType()
  {
    if(m_selectedUploadType == null)
    {
      CollectionConfig cf = getMetricSettingsBean().getCollectionConfig();
      if(cf != null && cf.getUploadFrequency() != 0)
        m_selectedUploadType = UPLOADING;
      else
        m_selectedUploadType = ALERTING_ONLY;
    }
   return m_selectedUploadType;
  }

  public void handleUplTyChange(ValueChangeEvent ae)
  {
     MetricSettingsViewBean.addPartialTarget("collSet:dm1");
     MetricSettingsViewBean.addPartialTarget("emT:lrmd1:pb2");

     // The page model is only reset if it was already fetched; this method does not look it up.
     if(m_pageModel != null)
       m_pageModel.reset();

  }

//Realtime Chart options - Show Min Max values action
  public void showMinMaxChartLinesActionEvent(ActionEvent ae)
  {
      // Toggles the preference, then drops the cached formatted chart data so it is rebuilt with
      // or without min/max lines.
      boolean val = getPageModel().getAllMetricUserPref().isShowMinMaxChartLines();
      getPageModel().getAllMetricUserPref().setShowMinMaxChartLines(!val);
      //clear formatted chart data cached.
      List<Object[]> chartData = getPageModel().getFormattedChartData();
      if(chartData!=null)
        chartData.clear();

      MetricSettingsViewBean.addPartialTarget("emT:lrmd1:pb2");
      MetricSettingsViewBean.addPartialTarget("emT:lrmd1:pb21");
  }

  public void showTargetStatusActionEvent(ActionEvent ae)
  {
     // Alert bars are built or cleared at once so the chart matches the new setting on the partial
     // refresh.
     Boolean newVal = !getPageModel().getAllMetricUserPref().isShowTargetStatus();
     getPageModel().getAllMetricUserPref().setShowTargetStatus(newVal);
     if(newVal)
      {
        getPageModel().generateAlertsBars();
      }
      else
      {
        getPageModel().clearAlertsBars();
      }

      MetricSettingsViewBean.addPartialTarget("emT:lrmd1:pb2");
      MetricSettingsViewBean.addPartialTarget("emT:lrmd1:pb21");
  }

  public void showMinMaxChartLinesValueChange(ValueChangeEvent ve)
  {
      //clear formatted chart data cached.
      List<Object[]> chartData = getPageModel().getFormattedChartData();
      if(chartData!=null)
        chartData.clear();

      MetricSettingsViewBean.addPartialTarget("emT:lrmd1:pb2");
      MetricSettingsViewBean.addPartialTarget("emT:lrmd1:pb21");
  }

  public void showThresholdsActionEvent(ActionEvent ae)
  {
     Boolean newVal = !getPageModel().getAllMetricUserPref().isShowThresholds();
     getPageModel().getAllMetricUserPref().setShowThresholds(newVal);
      //No need to refetch data.
      MetricSettingsViewBean.addPartialTarget("emT:lrmd1:pb2");
      MetricSettingsViewBean.addPartialTarget("emT:lrmd1:pb21");
  }
  public void showTargetStatusValueChange(ValueChangeEvent ve)
  {
      // Unboxing a null new value would throw here.
      Boolean newVal = (Boolean)ve.getNewValue();
      getPageModel().getAllMetricUserPref().setShowTargetStatus(newVal);

      if(newVal)
      {
        getPageModel().generateAlertsBars();
      }
      else
      {
        getPageModel().clearAlertsBars();
      }

      MetricSettingsViewBean.addPartialTarget("emT:lrmd1:pb2");
      MetricSettingsViewBean.addPartialTarget("emT:lrmd1:pb21");
  }

  /**
   * Works on a copy so the page model's alert-bar map is never changed. Threshold bars are only
   * added when not comparing charts.
   */
  public Map<Integer,ReferenceObject> getAllBars()
   {
     Map<Integer, ReferenceObject> bars  = getPageModel().getAlertsBars();

     Map<Integer, ReferenceObject> bars1 = new HashMap<Integer, ReferenceObject>(bars);

      if(!getPageModel().isChartCompare() && getPageModel().getAllMetricUserPref().isShowThresholds())
      {
        List<ReferenceObject> warnCritBars = getPageModel().getWarnCritBars();

        // Threshold bars get keys that continue after the alert bars. For example, with 3 alert
        // bars and 2 threshold bars the keys are 3 and 4. This assumes the alert-bar keys are
        // 0..n-1.
        int k= bars.size();
        for(int i=0; i<warnCritBars.size(); i++)
        {
          bars1.put(k, warnCritBars.get(i));
          k++;
        }
     }

     return bars1;
   }

//legends from resource bundle
public List<NVPair> getLegends()
{
  List<NVPair> lg = new ArrayList<NVPair>();
  ResourceBundle rb = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(), CoreMetricsMsg.class.getName());
  StringBuffer sb = new StringBuffer("background-color:#");
  Color bl = MetricChartDetails.AGENT_DOWN_COLOR;
  // Each component is written as two hex digits. For example, RGB
  // (255,0,0) becomes "#ff0000".
  sb.append(String.format("%02x", bl.getRed()));
  sb.append(String.format("%02x", bl.getGreen()));
  sb.append(String.format("%02x", bl.getBlue()));
  sb.append(";");
  NVPair  p = new NVPair(sb.toString(), rb.getString("AGENT_DOWN_LEGEND"));
  lg.add(p);

  StringBuffer sb1 = new StringBuffer("background-color:#");
  bl = MetricChartDetails.AVAIL_DOWN_COLOR;
  sb1.append(String.format("%02x", bl.getRed()));
  sb1.append(String.format("%02x", bl.getGreen()));
  sb1.append(String.format("%02x", bl.getBlue()));
  sb1.append(";");
  p = new NVPair(sb1.toString(), rb.getString("AVAIL_DOWN_LEGEND"));
  lg.add(p);

  sb = new StringBuffer("background-color:#");
  bl = MetricChartDetails.BLACKOUT_COLOR;
  sb.append(String.format("%02x", bl.getRed()));
  sb.append(String.format("%02x", bl.getGreen()));
  sb.append(String.format("%02x", bl.getBlue()));
  sb.append(";");
  p = new NVPair(sb.toString(), rb.getString("BLACKOUT_LEGEND"));
  lg.add(p);

  sb = new StringBuffer("background-color:#");
  bl = MetricChartDetails.SEV_WARNING_COLOR;
  sb.append(String.format("%02x", bl.getRed()));
  sb.append(String.format("%02x", bl.getGreen()));
  sb.append(String.format("%02x", bl.getBlue()));
  sb.append(";");
  p = new NVPair(sb.toString(), rb.getString("SEV_WARNING_LEGEND"));
  lg.add(p);

  sb = new StringBuffer("background-color:#");
  bl = MetricChartDetails.SEV_CRITICAL_COLOR;
  sb.append(String.format("%02x", bl.getRed()));
  sb.append(String.format("%02x", bl.getGreen()));
  sb.append(String.format("%02x", bl.getBlue()));
  sb.append(";");
  p = new NVPair(sb.toString(), rb.getString("SEV_CRITICAL_LEGEND"));
  lg.add(p);

  return lg;
}

/**
 * Writes one "timestamp,value" CSV line per point and skips points with no numeric value. The
 * stream is closed even when there is no data.
 */
public void handleExport(FacesContext context, OutputStream wr) throws IOException
{
  PrintWriter o = new PrintWriter(new OutputStreamWriter(wr, "UTF-8"));

  List<MetricData> data = getMetricSettingsBean().getMetricChartDS().getData();
  if(data != null)
  {
    // create date format as "MM/dd/yyyy HH:mm:ss"
    SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", EMExecutionContext.getExecutionContext().getLocale());

    for(MetricData md : data)
    {
      StringBuffer sb = new StringBuffer("");
      java.lang.Double value = md.getDoubleValue();
      if(value!=null){
        sb.append(dateFormat.format(md.getCollectedTime())).append(",").append(value);
        o.println(sb.toString());
      }
    }

  }
o.flush();
o.close();
}

private static final String NV_SEPARATOR = ",";

/**
 * For example, target "db1", metric "Load", column "cpu" and key "a/b" give
 * "db1_Load_cpu_a_b.csv". A blank key adds no suffix.
 */
public String getExportFilename()
{
MetricSettingsBean ms = getMetricSettingsBean();
String keyName = ms.getKeyValue();
 if(keyName==null || "".equals(keyName.trim()))
   keyName = "";
 else keyName = "_"+keyName;

 // Slashes are replaced so the key cannot add path separators to the file name.
 keyName = keyName.replaceAll("/", "_");

 String s = ms.getTargetName()+"_"+
                     ms.getMetricName()+"_"+ms.getMetricColumnName()+keyName+".csv";
return s;
}

/**
 * Export stays enabled only for a single chart with min/max lines off, or for a period shorter
 * than 24 hours.
 */
public boolean isDisableExportCharts()
{
  if(!getPageModel().isChartCompare())
  {
    if(!getMetricSettingsBean().getAllMetricUserPref().isShowMinMaxChartLines() || getPageModel().isShowLessThen24Hrs())
    {
      return false;
    }
  }
  return true;
}

} // end class AllMetricsView
