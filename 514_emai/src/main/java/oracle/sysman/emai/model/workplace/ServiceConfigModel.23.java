package oracle.sysman.emai.model.workplace;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.rsc.workplace.WorkplaceMsg;

public class ServiceConfigModel extends EMASObject {
  protected List<String> mSelectedCommunitiesForDetailView = null;
  protected List<String> mSelectedCommunityPagesForDetailView = null;
  protected List<Map<String, Object>> mPortletsTop5MetricTable = null;
  protected List<Map<String, Object>> mPortletsMetricTable = null;
  protected final static Logger s_log = Logger.getLogger(ServiceConfigModel.class, WorkplaceMsg.class.getName());

  protected String mFilterByPortlet; // can be null
  protected String mFilterByGroupSpace; // can be null

  /*
   * Comparator used to sort portlets descending by invocations
   */
  protected static class MetricsMapInvocationComparator implements Comparator {
    public MetricsMapInvocationComparator()
    {
    }
    public int compare(Object o1, Object o2)
    {
      Map<String, Object> mp1 = (Map<String, Object>)o1;
      Map<String, Object> mp2 = (Map<String, Object>)o2;

      Float mp1Inv = GetFloatMetric(mp1, "invocations" );
      Float mp2Inv = GetFloatMetric(mp2, "invocations" );
      // Missing invocation values count as 0, so such rows sort after every row with positive
      // invocations.
      mp1Inv = mp1Inv == null ? 0.0F : mp1Inv;
      mp2Inv = mp2Inv == null ? 0.0F : mp2Inv;
      // Returning -1 when the first value is larger puts higher invocation counts first.
      if ( mp1Inv > mp2Inv )
      {
        return -1; // descending order
      }
      else if ( mp1Inv < mp2Inv )
      {
        return 1;
      }
      return 0;
    }
    public boolean equals(Object obj)
    {
      // Anything that is not a Comparator is never equal. Otherwise this falls back to identity
      // comparison from Object.
      if ( !(obj instanceof Comparator ))
      {
        return false;
      }
      return super.equals(obj);
    }
  }
  /*
   * Adds rows to input arraylist with metrics for each portlet.
   * Each row has an array with timestamp, name and avg processing time.
   * Portlet names that occur more than once get their producer name appended.
   */
  protected void getPortletTopNAvgTimePerfData(ArrayList<Object[]> PortletPerf,
                                               List<PerfData> metricsData,
                                               boolean top5)
  {
    String portletName, producerName;
    int counter = 0;

    Map<String, Integer> portletSet = perfDataPortletNameCount(metricsData);

    for(PerfData row : metricsData)
    {
      portletName = row.getParamOne();
      producerName = row.getParamTwo();
      // The suffix is only added when the name occurs more than once in metricsData and the
      // producer is non-null. For example, "Sales" from producers A and B becomes "Sales(A)" and
      // "Sales(B)", while a name seen once stays plain.
      if (portletSet.containsKey(portletName) &&
          producerName != null && portletSet.get(portletName) > 1)
      {
          portletName = portletName + "(" + producerName + ")";
      }
      PortletPerf.add(new Object[]{getCurrentDate(), portletName, row.getParamFloatOne()});
      // The counter is incremented on every row, but it only stops the loop when top5 is set. With
      // top5 the loop ends right after the fifth row is added.
      if (++counter == 5 && top5)
      {
        break; // only do top5
      }
    }
  }
  /*
   * Custom metric table queried for _all_ portlet resources.
   * Results are cached in the model once queried.
   */
  public List<Map<String, Object>> getPortletsMetricTableData(
    boolean bTop5  // input: top 5 if true; else all
    )
  {
    // A fresh empty list is returned and nothing is cached, so a later call after the fragment is
    // selected still runs the query.
    if (notSelectedFragment("PORTLETS_ID"))
    {
      return new ArrayList<Map<String, Object>>(); // return empty if another dashboard pg fragment selected; performance
    }
    // The two caches are checked separately because in repository-less mode either one can be
    // filled while the other is still null.
    if( ! bTop5 && mPortletsMetricTable != null)
    {
      s_log.info("getPortletsMetricTableData() - cached ADML value. Metric row count is " +
        mPortletsMetricTable.size());
      return mPortletsMetricTable;
    }
    if( bTop5 && mPortletsTop5MetricTable != null)
    {
      s_log.info("getPortletsMetricTableData() Top5 - cached ADML value. Metric row count is " +
          mPortletsTop5MetricTable.size());
      return mPortletsTop5MetricTable;
    }
    s_log.fine("getPortletsMetricTableData() doing ADML query");

    try
    {
      // In repository-less mode each call fills only the cache for the requested size, and "top5"
      // uses its own metric query. Otherwise one full query fills both caches at once.
      if ( EMServletUtil.isEMRepositoryless())
      {
        if ( ! bTop5)
        {
          mPortletsMetricTable = MyGetMetrics("webcenter_all_portlets");
        }
        else
        {
          mPortletsTop5MetricTable = MyGetMetrics("webcenter_all_portlets_top5");
        }
      }
      else
      {
        mPortletsMetricTable = MyGetMetrics("webcenter_all_portlets");

        // The list is sorted in place, so the cached full table also ends up ordered by descending
        // invocations, with rows missing that metric counted as zero.
        Collections.sort(mPortletsMetricTable, new MetricsMapInvocationComparator());
        // top 5 only:
        if (mPortletsMetricTable.size() > 5)
        {
          // subList returns a view backed by mPortletsMetricTable, so the top-5 cache shares rows
          // with the full cache. Any structural change to the full list invalidates this view.
          mPortletsTop5MetricTable = mPortletsMetricTable.subList(0, 5);
        }
        else
        {
          mPortletsTop5MetricTable = mPortletsMetricTable;
        }
      }

    }
    catch(Exception e)
    {
      logException(e, "getPortletsMetricTableData()");
    }
    // If the query threw, this returns whatever the cache held before, which can be null. Callers
    // must null-check the result, as getPortletMetricTable does.
    return bTop5 ? mPortletsTop5MetricTable : mPortletsMetricTable;
  }

  /*
   * Provides  arraylist of columnar data for the Portlet detail table
   *
   * dependency: getPortletsMetricTableData() input row to return metrics table
   */
  public List<PerfData> getPortletMetricTable()
  {
    final String[] NO_KEYS = {};
    String strVal = "";
    int intVal = 0;
    Float floatVal = 0.0f;

    ArrayList<PerfData> PortletPerf = new ArrayList<PerfData>();

    // if another dashboard pages is selected, do not get these metrics values:
    if (notSelectedFragment("PORTLETS_ID"))
    {
      return PortletPerf;
    }
    s_log.fine("getPortletMetricTable()");
    try
    {
        List<Map<String, Object>> metricTable = getPortletsMetricTableData(false);
        if (metricTable != null)
      {
        for (final Map<String, Object> metricRow  : metricTable)
        {
          s_log.fine("Metric row = " + metricRow);
          int invocations =  GetIntMetric(metricRow, "invocations" );
          // Rows with zero or negative invocations are skipped entirely and never reach the table.
          if (invocations > 0)
          {
            PerfData perfInfo = new PerfData();
            strVal = GetStringMetric(metricRow, "Name"); //Column 0 - Portlet
            perfInfo.setParamOne(strVal);

            strVal = GetStringMetric(metricRow, "Producer"); //Column 1 - Remote Producer Name
            perfInfo.setParamTwo(strVal);

            // At this point strVal still holds the "Producer" value, so mFilterByPortlet is
            // matched against the producer name of the row. A null filter keeps every row.
            if (mFilterByPortlet == null ||
              mFilterByPortlet.equals(strVal))
            {

              strVal = GetStringMetric(metricRow, "ProducerType"); //Column 2 - Remote Producer Type
              perfInfo.setParamThree(strVal);

              intVal = GetIntMetric(metricRow, "Status");
              strVal = intVal > 0? "/images/up.gif": "/images/down.gif"; //Column 3 - individual portlet or remote producer status
              perfInfo.setParamFour(strVal);

              intVal = GetIntMetric(metricRow, "Availability"); //Column 4 - portlet or remote producer availability
              perfInfo.setParamIntThree(intVal);

              intVal = GetIntMetric(metricRow, "invocations"); //Column 5 - portlet or remote producer invocations
              perfInfo.setParamIntFour(intVal);

              floatVal = GetFloatMetric(metricRow, "processingTime.avg"); //Column 6 Avg Processing Time - portlet or remote producer
              perfInfo.setParamFloatOne(floatVal);

              intVal = GetIntMetric(metricRow, "http2xx.completed"); //Column 7 - portlet or remote producer invocations http2xx completed
              perfInfo.setParamIntSix(intVal);

              intVal = GetIntMetric(metricRow, "http3xx.completed"); //Column 8 - portlet or remote producer invocations http3xx completed
              perfInfo.setParamIntSeven(intVal);

              intVal = GetIntMetric(metricRow, "http4xx.completed"); //Column 9 - portlet or remote producer invocations http4xx completed
              perfInfo.setParamIntEight(intVal);

              intVal = GetIntMetric(metricRow, "http5xx.completed"); //Column 10 - portlet or remote producer invocations http5xx completed
              perfInfo.setParamIntNine(intVal);

              floatVal = GetFloatMetric(metricRow, "http2xx.avg"); //Column 11 - portlet or remote producer invocations http2xx Avg Time
              perfInfo.setParamFloatTwo(floatVal);

              floatVal = GetFloatMetric(metricRow, "http3xx.avg"); //Column 12 - portlet or remote producer invocations http3xx Avg Time
              perfInfo.setParamFloatThree(floatVal);

              floatVal = GetFloatMetric(metricRow, "http4xx.avg"); //Column 13 - portlet or remote producer invocations http4xx Avg Time
              perfInfo.setParamFloatFour(floatVal);

              floatVal = GetFloatMetric(metricRow, "http5xx.avg"); //Column 14 - portlet or remote producer invocations http5xx Avg Time
              perfInfo.setParamFloatFive(floatVal);

              // The min and max time columns are only set in repository-less mode. In the other
              // mode those PerfData fields keep whatever PerfData defaults them to.
              if(EMServletUtil.isEMRepositoryless())
              {
                floatVal = GetFloatMetric(metricRow, "http2xx.minTime"); //Column 15 - portlet or remote producer invocations http2xx Min Time
                perfInfo.setParamFloatSix(floatVal);

                floatVal = GetFloatMetric(metricRow, "http3xx.minTime"); //Column 16 - portlet or remote producer invocations http3xx Min Time
                perfInfo.setParamFloatSeven(floatVal);

                floatVal = GetFloatMetric(metricRow, "http4xx.minTime"); //Column 17 - portlet or remote producer invocations http4xx Min Time
                perfInfo.setParamFloatEight(floatVal);

                floatVal = GetFloatMetric(metricRow, "http5xx.minTime"); //Column 18 - portlet or remote producer invocations http5xx Min Time
                perfInfo.setParamFloatNine(floatVal);

                floatVal = GetFloatMetric(metricRow, "http2xx.maxTime"); //Column 19 - portlet or remote producer invocations http2xx Max Time
                perfInfo.setParamFloatTen(floatVal);

                floatVal = GetFloatMetric(metricRow, "http3xx.maxTime"); //Column 20 - portlet or remote producer invocations http3xx Max Time
                perfInfo.setParamFloatEleven(floatVal);

                floatVal = GetFloatMetric(metricRow, "http4xx.maxTime"); //Column 21 - portlet or remote producer invocations http4xx Max Time
                perfInfo.setParamFloatTwelve(floatVal);

                floatVal = GetFloatMetric(metricRow, "http5xx.maxTime"); //Column 22 - portlet or remote producer invocations http5xx Max Time
                perfInfo.setParamFloatThirteen(floatVal);
              }

              //For Conditional coloring
              intVal = GetIntMetric(metricRow, "Availability.delta"); //Column 23 - portlet or remote producer Availability - For Conditional coloring
              perfInfo.setParamIntTen(intVal);

              intVal = GetIntMetric(metricRow, "invocations.delta"); //Column 24 - portlet or remote producer invocations - For Conditional coloring
              perfInfo.setParamIntEleven(intVal);

              floatVal = GetFloatMetric(metricRow, "processingTime.avg.delta"); //Column 25 Avg Processing Time - For Conditional coloring
              perfInfo.setParamFloatFourteen(floatVal);

              intVal = GetIntMetric(metricRow, "http2xx.completed.delta"); //Column 26 - portlet or remote producer invocations http2xx completed - For Conditional coloring
              perfInfo.setParamIntTwelve(intVal);

              intVal = GetIntMetric(metricRow, "http3xx.completed.delta"); //Column 27 - portlet or remote producer invocations http3xx completed - For Conditional coloring
              perfInfo.setParamIntThirteen(intVal);

              intVal = GetIntMetric(metricRow, "http4xx.completed.delta"); //Column 28 - portlet or remote producer invocations http4xx completed - For Conditional coloring
              perfInfo.setParamIntFourteen(intVal);

              intVal = GetIntMetric(metricRow, "http5xx.completed.delta"); //Column 29 - portlet or remote producer invocations http5xx completed - For Conditional coloring
              perfInfo.setParamIntFifteen(intVal);

              floatVal = GetFloatMetric(metricRow, "http2xx.avg.delta"); //Column 30 - portlet or remote producer http2xx Avg Time - For Conditional coloring
              perfInfo.setParamFloatFifteen(floatVal);

              floatVal = GetFloatMetric(metricRow, "http3xx.avg.delta"); //Column 31 - portlet or remote producer http3xx Avg Time - For Conditional coloring
              perfInfo.setParamFloatSixteen(floatVal);

              floatVal = GetFloatMetric(metricRow, "http4xx.avg.delta"); //Column 32 - portlet or remote producer http4xx Avg Time - For Conditional coloring
              perfInfo.setParamFloatSeventeen(floatVal);

              floatVal = GetFloatMetric(metricRow, "http5xx.avg.delta"); //Column 33 - portlet or remote producer http5xx Avg Time - For Conditional coloring
              perfInfo.setParamFloatEighteen(floatVal);

              PortletPerf.add(perfInfo);
            }
          }
        }
      }
    }
    catch (Exception e) {}

    // Any exception inside the loop is dropped, so rows built before it are still returned.
    if ((PortletPerf == null) || (PortletPerf.isEmpty()))
    {
      s_log.fine("Exiting with no rows...");
      // An empty result is returned as Collections.emptyList(), which is immutable, rather than as
      // the local list.
      return Collections.emptyList();
    }
    return PortletPerf;
  }

  /*
   * Builds the JMX object name from the target's "ObjectName" property
   */
  protected static ObjectName getObjectName(String targetName, String targetType) throws Exception
  {
    TargetManager targetManager = TargetManager.getInstance();
    TargetInstance targetInstance = targetManager.getTargetInstance(targetName, targetType);
    TargetProperties targetProps = targetInstance.getProperties();
    String objectNameStr = targetProps.getValue("ObjectName");
    // A missing "ObjectName" property or a badly formed value makes the ObjectName constructor
    // throw, and that exception goes to the caller.
    return new ObjectName(objectNameStr);
  }

  /*
   * Provides "Group Space" metrics for detail page charts. Dependency: getAllCommunityMetricsData()
   */
  public ArrayList getGroupSpaceChartMetrics(
    int chartType /*0 means invocations,  1 means processing time, 2 means page throughput, 3 means error count   */)
  {
    s_log.fine("getGroupSpaceChartMetrics()");

    // This must run before the selection filter below, so that a drill-down request clears any
    // earlier community selection.
    resetPageParams();

    ArrayList<Object[]> result = new ArrayList<Object[]>();

    //Handling Selected communities
    List<WebCenterSpaceInfo> communities = getAllCommunityMetricsData();
    int errorCount = 0;
    Comparator<WebCenterSpaceInfo> comparator = getDrillDownComparator();

    if ( (communities != null) && (!communities.isEmpty()) ) {
      if ( comparator != null ) {
        // The list from getAllCommunityMetricsData() is sorted in place, so the order chosen here
        // also applies to whoever else holds that list.
        Collections.sort(communities, comparator);
      }

      int count = 0;
      for ( WebCenterSpaceInfo community : communities ) {
        String communityName = community.getCommunityName();

        // A null selection means every community is shown, up to the limit of five.
        if ( (mSelectedCommunitiesForDetailView != null) &&
             (!mSelectedCommunitiesForDetailView.contains(communityName)) ) {
          continue;
        }

        Object metricValue = null;

        // Any chartType outside 0 to 3 still adds a row, with a null metric value.
        switch ( chartType ) {
        case 0:
          metricValue = community.getInvocationCount();
          break;

        case 1:
          metricValue = community.getAvgPageResponseTime();
          break;

        case 2:
          metricValue = community.getPageThroughput();
          break;

        case 3:
          int value = community.getErrorCount();
          errorCount = errorCount + value;
          metricValue = value;
          break;
        }

        result.add(new Object[] { getCurrentDate(), communityName, metricValue });
        // Only rows actually added count toward the limit, so up to five selected communities are
        // charted.
        if ( ++count >= 5 ) {
          break;
        }
      }
    }
    // no errors at all: show an empty error chart
    if ( (chartType == 3) && (errorCount == 0) ) {
      result.clear();
    }

    return result;
  }

  protected void resetPageParams() {
    Map params = getPageParams();

    if ( params != null ) {
      String s = (String)params.get("isDrillDown");

      if ( s != null ) {
        // Boolean.valueOf ignores case, so "TRUE" also counts. The flag is removed afterwards so
        // the reset happens only once per drill-down.
        if ( Boolean.valueOf(s) ) {
          mSelectedCommunitiesForDetailView = null;
          params.remove("isDrillDown");
        }
      }
    }
  }
   public ArrayList getGroupSpaceInvocations()
  {
    return getGroupSpaceChartMetrics(0);
  }

  public ArrayList getGroupSpaceErrors()
  {
    return getGroupSpaceChartMetrics(3);
  }

  public ArrayList getGroupSpacePageThroughput()
  {
    return getGroupSpaceChartMetrics(2);
  }

  public ArrayList getGroupSpaceAvgProcessingTime()
  {
    return getGroupSpaceChartMetrics(1);
  }

  protected void resetPgPageParams() {
    Map params = getPageParams();

    if ( params != null ) {
      String s = (String)params.get("isDrillDown");

      if ( s != null ) {
        if ( Boolean.valueOf(s) ) {
          mSelectedCommunityPagesForDetailView = null;
          params.remove("isDrillDown");
        }
      }
    }
  }
  /*
   * Returns metrics for detailed Group Space Page Invocations charts
   */
  public ArrayList getGroupSpacePageChartMetrics(
    int chartType /*0 means invocations,  1 means processing time, 2 means page throughput, 3 means error count, 4 means ppr avg response time   */)
  {
    s_log.fine("getGroupSpacePageChartMetrics()");
    // This runs first so a drill-down request clears the page selection before filtering.
    resetPgPageParams();

    ArrayList<Object[]> result = new ArrayList<Object[]>();
    List<String> masterPageNameList = new ArrayList(5);
    //Handling Selected communities
    List<WebCenterSpacePageInfo> communityPages = getAllCommunityPageMetricsTable();
    int errorCount = 0;
    Comparator<WebCenterSpacePageInfo> comparator = getDrillDownPgComparator();

    if ( (communityPages != null) && (!communityPages.isEmpty()) ) {
      if ( comparator != null ) {
        Collections.sort(communityPages, comparator);
      }

      int count = 0;
      for ( WebCenterSpacePageInfo communityPage : communityPages ) {
        String communityName = communityPage.getCommunityName();
        String communityPageName = communityPage.getCommunityPageName();
        // selected pages win over the group space filter
        if ( (mSelectedCommunityPagesForDetailView != null) ?
             (!mSelectedCommunityPagesForDetailView.contains(communityName + "_" +
                                                             communityPageName)) :
             ( (mFilterByGroupSpace != null) &&
               (!mFilterByGroupSpace.equals(communityName)) ) ) {
          continue;
        }

        Object metricValue = null;
        // Any chartType outside 0 to 4 adds a row with a null metric value.
        switch ( chartType ) {
        case 0:
          metricValue = communityPage.getInvocationCount();
          break;

        case 1:
          metricValue = communityPage.getAvgPageResponseTime();
          break;

        case 2:
          metricValue = communityPage.getPageThroughput();
          break;

        case 3:
          int value = communityPage.getErrorCount();
          errorCount = errorCount + value;
          metricValue = value;
          break;
        case 4:
          metricValue = communityPage.getAvgPprResponseTime();
          break;
        }
        // A page name that was already charted gets "_" plus its community appended. For example,
        // "Home" in S1 and then "Home" in S2 become "Home" and "Home_S2".
        if ( masterPageNameList.contains(communityPageName) ) {
          result.add(new Object[] { getCurrentDate(),
                                    (communityPageName + "_" + communityName),
                                    metricValue });
        } else {
          result.add(new Object[] { getCurrentDate(), communityPageName,
                                    metricValue });
          masterPageNameList.add(communityPageName);
        }
        // The limit counts only rows that passed the filters, so at most five pages are charted.
        if ( ++count >= 5 ) {
          break;
        }
      }
    }


    // no errors at all: show an empty error chart
    if ( (chartType == 3) && (errorCount == 0) ) {
      result.clear();
    }
    return result;
  }
  public ArrayList getGroupSpacePageInvocations()
  {
    return getGroupSpacePageChartMetrics(0);
  }

  public ArrayList getGroupSpacePageErrors()
  {
    return getGroupSpacePageChartMetrics(3);
  }

  public ArrayList getGroupSpacePagePageThroughput()
  {
    return getGroupSpacePageChartMetrics(2);
  }

  public ArrayList getGroupSpacePageAvgProcessingTime()
  {
    return getGroupSpacePageChartMetrics(1);
  }
  public ArrayList getGroupSpacePprAvgProcessingTime()
  {
    return getGroupSpacePageChartMetrics(4);
  }
}
