/*
 * Backs the performance summary page for one WLSPERF diagnostic collection snapshot, identified by
 * a name and an owner. setName and setOwner must run before initializeData. initializeData
 * resolves and validates these two values, loads the collection instance and its metric data, logs
 * feature usage once, and builds the page title. Later, getAllChartsData turns each metric series
 * into one chart description and caches the result in m_allChartsData. Missing name or owner
 * throws EMApplicationException. Failed lookups are only logged, so the page still renders with
 * whatever data loaded.
 */
package oracle.sysman.emas.pagemodel.offlinediag.wlsperf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.DiagnosticCollectionInstance;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.DiagnosticCollectionUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.DiagnosticType;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.DiagnosticTypeInstance;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.graph.GraphUtil;
import oracle.sysman.emSDK.model.graph.MetricData;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.PageUtil;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emas.model.offlinediag.DiagnosticCollectionsModel;
import oracle.sysman.emas.model.offlinediag.FeatureUsageUtils;
import oracle.sysman.emas.model.offlinediag.wlsperf.WLSPerfDataUtil;
import oracle.sysman.emas.model.offlinediag.wlsperf.WLSPerfMetricData;

/**
 * PageModel for the WLS Performance Summary Page
 */
@SuppressWarnings("unused")
public class WLSPerfDataSummaryPageModel extends EMObject implements TemplateModelCustomization
{

  private static final Logger s_log = Logger.getLogger("oracle.sysman.emas.offlinediag.wlsperf",
                                                      "oracle.sysman.emas.rsc.offlinediag.WLSPerfDataDiagMsg");

  /**
   * View-scope expression under which this bean is stored.
   */
  public static final String  BEAN_NAME = "viewScope.emas_pagemodel_offlinediag_wlsperf_WLSPerfDataSummaryPageModel";

  private String        m_name;
  private String        m_owner;
  private String        m_pageTitleText;

  private DiagnosticCollectionInstance  m_instance = null;
  /**
   * Starts empty rather than null, so if the metric query fails the chart loop simply produces no
   * charts.
   */
  private List<WLSPerfMetricData>       m_perfMetricDataList = new ArrayList<WLSPerfMetricData>();
  /**
   * Cache filled by getAllChartsData; each entry holds the keys chartTitle, chartData, startDate
   * and endDate.
   */
  private List<Map<String, Object>>     m_allChartsData = new ArrayList<Map<String,Object>>();
  /**
   * Guard so that repeated initializeData calls on the same bean log feature usage at most once.
   */
  private boolean                       m_featureUsageLogged = false;
  /**
   * Cached after the first successful lookup, so the diagnostic type query is not repeated.
   */
  private DiagnosticType                m_diagnosticType = null;;
  
  /**
   * Leaves the page template unchanged.
   */
  public PageTemplateModel customizePageTemplateModel(PageTemplateModel ptm)
  {
    return ptm;
  }

  public void initializeData()
  {
    // The superclass initializes first; getConnection below is used for the metric and type
    // queries.
    super.initializeData();

    // Resolve the owner through the collections cache before validating it.
    m_owner = DiagnosticCollectionsModel.updateAndGetCache(m_owner);
    // Runs before any query, so an empty name or owner stops the page with an error instead of
    // running lookups.
    validateURLParams();

    try 
    {
      // A failed lookup is only logged and leaves m_instance null, in which case getAllChartsData
      // leaves the chart dates null.
      m_instance = DiagnosticCollectionUtil.getCollection(m_name,
                                                          m_owner,
                                                          null);
    }
    catch (Exception ex)
    {
      s_log.severe("Exception while querying the collection details for the snapshot - " + m_name, ex);
    }

    try 
    {
      // On failure the list keeps its previous value, which is empty on the first call.
      m_perfMetricDataList = WLSPerfDataUtil.getPerfMetrics(m_name,
                                                            m_owner,
                                                            "WLSPERF",
                                                            "1.0",
                                                            getConnection());
    }
    catch (Exception ex)
    {
      s_log.severe("Exception while querying the WLS Performance Metric Data for the snapshot - " + m_name, ex);
    }

    // Feature usage needs both the collection instance and a matching diagnostic type; if either
    // is missing, nothing is logged and the flag stays false.
    if ((m_instance != null) && (m_featureUsageLogged == false))
    {
      // Log feature usage once for the targets of the matching diagnostic type instance.
      if (m_diagnosticType == null)
      {
        try 
        {
          m_diagnosticType = DiagnosticCollectionUtil.getDiagnosticType("WLSPERF",
                                                                        "1.0",
                                                                        getConnection());
        }
        catch (Exception e)
        {
          s_log.severe("Failed getting the diagnostic type", e);
        }
      }

      if (m_diagnosticType != null)
      {
        List<DiagnosticTypeInstance> diagTypeInstances= m_instance.getDiagTypeInstances();
        if (diagTypeInstances != null)
        {
          for (DiagnosticTypeInstance diagTypeInstance : diagTypeInstances)
          {
            // Instances are matched by DiagnosticType.equals against the looked-up WLSPERF 1.0
            // type.
            if (diagTypeInstance.getDiagType().equals(m_diagnosticType))
            {
              FeatureUsageUtils.logFeatureUsage(diagTypeInstance.getDiagTypeTargets(),
                                                "/as-offlinediag-wlsperf-performanceSummary",
                                                null);
              m_featureUsageLogged = true;
              // Only the first matching instance has its targets logged.
              break;
            }
          }
        }
      }
    }
    // Title text comes from the WLSPERF_SUMMARY_PAGE_HEADER message, with the snapshot name
    // substituted.
    m_pageTitleText = WLSPerfDataUtil.getResourceBundleMsg("WLSPERF_SUMMARY_PAGE_HEADER",
                                                           new String[]{m_name});
  }

  /**
   * Returns a List of Maps for creating the various charts
   * required on the Performance Summary Page 
   * @return List<Map<String, Object>> where Map format is
   * <key,value> ==> "chartTitle", String,
   *                 "chartData",  List<Object[]>, 
   *                 "startDate",  collection duration start time, 
   *                 "endDate",    collection duration end time 
   */
  public List<Map<String, Object>> getAllChartsData()
  {
    // Charts are built only while the cache is empty. With no metric data nothing is added, and
    // the loop runs again on the next call. Once filled, the cache is not refreshed, even if
    // initializeData later reloads the metrics.
    if (!(m_allChartsData.size() > 0))
    {
      // Charts data not computed yet; build it from the metric data
      for (WLSPerfMetricData wlsPerfMetricData : m_perfMetricDataList) 
      {
        Map<String, Object> chartDetailMap = new HashMap<String, Object>();
  
        ArrayList<Object[]> metricDataArray  = new ArrayList<Object[]>();
        List<MetricData> metricDataList = wlsPerfMetricData.getMetricDataList();
        for (MetricData m : metricDataList)
        {
          // Each row is (collected time, key, value); the key groups rows into series.
          metricDataArray.add(new Object[]{m.getCollectedTime(), m.getKey(), m.getDoubleValue()});
        }
          
        // Turns the tabular rows into the per-series layout the chart expects.
        List<Object[]> formattedChartData = GraphUtil.convertTabularToMixedFrequencyBySeries(metricDataArray);
        if (formattedChartData == null || formattedChartData.size() < 4) 
        {
          /* If the data contains less than 4 data points,
           * use empty chart data instead.
           */
          formattedChartData = new ArrayList<Object[]>();
        }
        chartDetailMap.put("chartData", formattedChartData);
  
       // Get the localized label
        String chartTitle = TargetMetricUtil.getLocalizedDisplayLabel(wlsPerfMetricData.getTargetType(),
                                                                       wlsPerfMetricData.getMetricColumnLabel(),
                                                                       wlsPerfMetricData.getMetricColumnLabelNlsId());
        chartDetailMap.put("chartTitle", chartTitle);
        
        // The dates come from m_instance; if the collection lookup failed they are left null.
        chartDetailMap.put("startDate", m_instance != null ? m_instance.getDurationStartTime() : null);
        chartDetailMap.put("endDate", m_instance != null ? m_instance.getDurationEndTime() : null);
  
        m_allChartsData.add(chartDetailMap);
      }
    }
    
    return m_allChartsData;
  }

  /**
   * Only delegates to the superclass; none of this page's fields are handled here.
   */
  public void prePassivate()
  {
    super.prePassivate();
  }

  public void setName(String name)
  {
    m_name = name;
  }

  public String getName()
  {
    return m_name;
  }

  public void setOwner(String owner)
  {
    m_owner = owner;
  }

  public String getOwner()
  {
    return m_owner;
  }

  /**
   * Validate that the required URL parameters are present
   */
  private void validateURLParams()
  {
    LocalizedMessage lm;
    // The name is checked first, so when both values are missing only the name error is reported.
    if (m_name == null || "".equals(m_name)) {
      lm = new LocalizedMessage(WLSPerfDataUtil.getResourceBundleMsg("NAME_URL_PARAM_EXPECTED", null));
      throw new EMApplicationException(MessageType.ERROR, lm, lm);
    }

    if (m_owner == null || "".equals(m_owner)) {
      lm = new LocalizedMessage(WLSPerfDataUtil.getResourceBundleMsg("OWNER_URL_PARAM_EXPECTED", null));
      throw new EMApplicationException(MessageType.ERROR, lm, lm);
    }
  }

    public void setPageTitleText(String m_pageTitleText)
    {
        this.m_pageTitleText = m_pageTitleText;
    }

    public String getPageTitleText()
    {
        return m_pageTitleText;
    }

    public String getPageTitleWithEMText()
    {
        // Wraps the plain title with the page context for display.
        return PageUtil.getFormattedPageTitleWithContext(m_pageTitleText);
    }
}
