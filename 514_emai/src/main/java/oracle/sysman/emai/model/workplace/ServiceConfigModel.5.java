package oracle.sysman.emai.model.workplace;

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricBatchProvider;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricQueryInput;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.rsc.workplace.WorkplaceMsg;

import org.apache.myfaces.trinidad.context.RequestContext;

public class ServiceConfigModel extends EMASObject
{
  protected List<PerfData> mServicePerfMetricsList = null;
  protected List<PerfData> mSpacePerfMetricsList   = null;
  protected String serviceID = null;
  protected static final Logger s_log = Logger.getLogger(ServiceConfigModel.class, WorkplaceMsg.class.getName());
  /**
   * The class to hold column naming information for metrics.
   */
  protected static class MetricColNamesHolder
  {
    protected String[] floatMetricColNames;
    protected String[] stringMetricColNames;
    protected String[] keyNames;
    protected String[] keys;

    protected MetricColNamesHolder()
    {
    }

    protected MetricColNamesHolder(String[] floatCols,
                                   String[] stringCols,
                                   String[] keyCols)
    {
      floatMetricColNames = floatCols;
      stringMetricColNames = stringCols;
      keyNames = keyCols;
      keys = new String[0];
    }
  }

  protected static Map<String, String> sServiceNameToIdentifierMap = new HashMap<String, String>(19);

  /**
   * Comparator class for comparing Metrics List.
   */
  protected static class MetricsMapInvocationComparator implements Comparator
  {
    public MetricsMapInvocationComparator()
    {
    }

    /**
     * The compare implementation for sorting the metrics records by
     * the invocations, make sure nulls are accounted for
     */
    @Override
    public int compare(Object o1 ,Object o2)
    {
      // Rows are Maps, and missing invocations count as 0. The order is descending, so 12 sorts
      // before 3, and two rows without invocations compare equal.
      Map<String, Object> mp1 = (Map)o1;
      Map<String, Object> mp2 = (Map)o2;

      Float mp1Inv = ServiceConfigModel.GetFloatMetric(mp1, "invocations");
      Float mp2Inv = ServiceConfigModel.GetFloatMetric(mp2, "invocations");
      mp1Inv = (mp1Inv == null) ? 0f : mp1Inv.floatValue();
      mp2Inv = (mp2Inv == null) ? 0f : mp2Inv.floatValue();
      if (mp1Inv > mp2Inv)
        return -1;
      else if (mp1Inv < mp2Inv)
        return 1;
      return 0;
    }

    /**
     * overriding parent equals method
     */
    @Override
    public boolean equals(Object obj)
    {
      // Any non-Comparator is unequal. Otherwise Object identity decides.
      if (!(obj instanceof Comparator))
        return false;

      return super.equals(obj);

    }
  }

  /**
   * Builds the performance rows for WebCenter Spaces.
   */
  public List<PerfData> getSpacePerformanceMetrics()
  {
    // The Spaces rows are built once per instance and cached. Later calls return the same list
    // without recomputing.
    if (mSpacePerfMetricsList != null)
    {
      s_log.info("getSpacePerformanceMetrics - cached ADML value. Metric row count for is " +
                 mSpacePerfMetricsList.size(),
                 new Object[] {  });
      return mSpacePerfMetricsList;
    }

    mSpacePerfMetricsList = new ArrayList<PerfData>(7);
    String rowTitle       = WorkplaceJMXUtil.getTranslatedMessage("MOST_ACTIVE_GROUP_SPACE_STAT_LABEL");
    PerfData perfData     = new PerfData();
    perfData.setParamOne(rowTitle);
    perfData.setParamTwo(getMostActiveGroupSpaceText());
    perfData.setParamThree(getRecentMostActiveGroupSpaceText());
    mSpacePerfMetricsList.add(perfData);

    rowTitle = WorkplaceJMXUtil.getTranslatedMessage("SLOWEST_GROUP_SPACE_STAT_LABEL");
    perfData = new PerfData();
    perfData.setParamOne(rowTitle);
    perfData.setParamTwo(getSlowestGroupSpaceText());
    perfData.setParamThree(getRecentSlowestGroupSpaceText());
    mSpacePerfMetricsList.add(perfData);

    rowTitle = WorkplaceJMXUtil.getTranslatedMessage("MOST_ERRORS_GROUP_SPACE_STAT_LABEL");
    perfData = new PerfData();
    perfData.setParamOne(rowTitle);
    perfData.setParamTwo(getMostErrorsGroupSpaceText());
    perfData.setParamThree(getRecentMostErrorsGroupSpaceText());
    mSpacePerfMetricsList.add(perfData);

    rowTitle = WorkplaceJMXUtil.getTranslatedMessage("GROUP_SPACE_COUNT_STAT_LABEL");
    perfData = new PerfData();
    perfData.setParamOne(rowTitle);
    perfData.setParamTwo("" + getTotalAccessedGroupSpaces());
    perfData.setParamThree("" + getTotalRecentlyAccessedGroupSpaces());
    mSpacePerfMetricsList.add(perfData);

    int invocationCount       = 0;
    int deltaInvocationCount  = 0;
    int availability          = 0;
    int deltaAvailability     = 0;
    float avgPageResponseTime = 0;
    float deltaAvgPageResponseTime = 0;

    // Without aggregate community data, page count, average time and availability all show zero
    // for both columns.
    WebCenterSpaceInfo aggCommData = getAggCommunityMetricsData();
    if (aggCommData != null)
    {
      invocationCount       = aggCommData.getInvocationCount();
      deltaInvocationCount  = aggCommData.getDeltaInvocationCount();
      availability          = aggCommData.getAvailability();
      deltaAvailability     = aggCommData.getDeltaAvailability();
      avgPageResponseTime   = aggCommData.getAvgPageResponseTime();
      deltaAvgPageResponseTime = aggCommData.getDeltaAvgPageResponseTime();
    }

    rowTitle = WorkplaceJMXUtil.getTranslatedMessage("GROUP_SPACE_PAGE_COUNT_STAT_LABEL");
    perfData = new PerfData();
    perfData.setParamOne(rowTitle);
    perfData.setParamTwo(Integer.toString(invocationCount));
    perfData.setParamThree(Integer.toString(deltaInvocationCount));
    mSpacePerfMetricsList.add(perfData);

    rowTitle = WorkplaceJMXUtil.getTranslatedMessage("GROUP_SPACE_PAGE_AVERAGE_PROCESSING_TIME_STAT_LABEL");
    perfData = new PerfData();
    perfData.setParamOne(rowTitle);
    // The same pattern formats both the overall and the recent value, so both columns share one
    // unit and format.
    String avgPageResponseTimeString =
      MessageFormat.format(WorkplaceJMXUtil.getTranslatedMessage("GROUP_SPACE_PAGE_AVERAGE_PROCESSING_TIME_STAT"),
                           avgPageResponseTime);
    String deltaAvgPageResponseTimeString =
      MessageFormat.format(WorkplaceJMXUtil.getTranslatedMessage("GROUP_SPACE_PAGE_AVERAGE_PROCESSING_TIME_STAT"),
                           deltaAvgPageResponseTime);
    perfData.setParamTwo(avgPageResponseTimeString);
    perfData.setParamThree(deltaAvgPageResponseTimeString);
    mSpacePerfMetricsList.add(perfData);

    rowTitle = WorkplaceJMXUtil.getTranslatedMessage("GROUP_SPACE_AVAILABILITY_STAT_LABEL");
    String availabilityString =
      MessageFormat.format(WorkplaceJMXUtil.getTranslatedMessage("GROUP_SPACE_AVAILABILITY_STAT"),
                           availability);
    String deltaAvailabilityString =
      MessageFormat.format(WorkplaceJMXUtil.getTranslatedMessage("GROUP_SPACE_AVAILABILITY_STAT"),
                           deltaAvailability);
    perfData = new PerfData();
    perfData.setParamOne(rowTitle);
    perfData.setParamTwo(availabilityString);
    perfData.setParamThree(deltaAvailabilityString);
    mSpacePerfMetricsList.add(perfData);

    return mSpacePerfMetricsList;
  }

  public List<PerfData> getServicePerformanceMetrics(String targetName,
                                                     String targetType)
  {
    // Target name and type are filled from the arguments only when unset. A value set earlier wins
    // over what the caller passes. The empty check compares references, so an empty string built
    // at runtime does not count as unset.
    if ((getTargetName() == null) || (getTargetName() == ""))
      setTargetName(targetName);
    if ((getTargetType() == null) || (getTargetType() == ""))
      setTargetType(targetType);

    return getServicePerformanceMetrics();
  }

  /**
   * Builds the performance rows for WebCenter Services.
   */
  public List<PerfData> getServicePerformanceMetrics()
  {
    // The list is built once per model instance and reused on later calls. The selection is
    // refreshed from the page flow scope every time.
    if (mServicePerfMetricsList != null)
    {
      s_log.info("getServicePerformanceMetrics - cached ADML value. Metric row count for is " +
                 mServicePerfMetricsList.size(),
                 new Object[] {  });
      //return the previously obtained metric list
      selectServiceMetric();
      return mServicePerfMetricsList;
    }
    mServicePerfMetricsList = new ArrayList<PerfData>(19);
    double dblVal = 0;
    int intVal = 0;
    Float floatVal = 0f;
    String strVal = "";
    String svcName = "";
    String navigationCase = "";
    String appName = "";
  
    s_log.fine("getServicePerformanceMetrics() doing ADML query");
    try
    {
      List<Map<String, Object>> metricRows = MyGetMetrics("webcenter_agg_services"); 
      for (Map<String, Object> metricRow : metricRows)
      {
        s_log.fine("Metric row = " + metricRow);
        int invocations = GetIntMetric(metricRow, "invocations");
        // Services with no invocations get no row at all.
        if (invocations > 0)
        {
          PerfData perfInfo = new PerfData();

          svcName = GetStringMetric(metricRow, "Name");
          navigationCase = "goto_ai/cat1/webcenter/serviceMetrics";
          // Services missing from the name-to-identifier map link to the application home with an
          // empty identifier and keep their raw name as the label. Mapped services link to the
          // service metrics page and show the translated label.
          String serviceIdentifier = sServiceNameToIdentifierMap.get(svcName);
          if(serviceIdentifier == null)
          {
            serviceIdentifier = "";
            navigationCase = "goto_workplace/menu/appHome";
          }
          perfInfo.setParamNineteen(navigationCase);
          perfInfo.setParamTwenty(serviceIdentifier);
          if(serviceIdentifier != null && serviceIdentifier != "")
            svcName = WorkplaceJMXUtil.getTranslatedMessage(serviceIdentifier);
          perfInfo.setParamOne(svcName);
          intVal          = GetIntMetric(metricRow, "Status");
          strVal = (intVal > 0) ? "/images/up.gif" : "/images/down.gif";
          perfInfo.setParamTwo(strVal);

          String statusTooltip =
            (intVal > 0) ? WorkplaceJMXUtil.getTranslatedMessage("HEALTH_STATUS_UP") :
            WorkplaceJMXUtil.getTranslatedMessage("HEALTH_STATUS_DOWN");
          perfInfo.setParamThree(statusTooltip);


          intVal          = GetIntMetric(metricRow, "Availability");
          perfInfo.setParamIntTwo(intVal);

          intVal          = GetIntMetric(metricRow, "invocations");
          perfInfo.setParamIntThree(intVal);

          floatVal          = GetFloatMetric(metricRow, "processingTime.avg" );
          perfInfo.setParamFloatOne(floatVal);

          intVal          = GetIntMetric(metricRow, "Availability.delta");
          perfInfo.setParamIntFour(intVal);

          intVal          = GetIntMetric(metricRow, "invocations.delta" );
          perfInfo.setParamIntFive(intVal);

          floatVal          = GetFloatMetric(metricRow, "processingTime.avg.delta" );
          perfInfo.setParamFloatSix(floatVal);

          mServicePerfMetricsList.add(perfInfo);

          // The Portlet Producers row is followed by a second "Portlets" row built from the same
          // metric values. This check runs after translation, so it matches only when the
          // translated label is exactly "Portlet Producers". The identifier of the Portlets row
          // comes straight from the map and may be null.
          if (svcName.equals("Portlet Producers"))
          {
            perfInfo = new PerfData();
            strVal = "Portlets";
            perfInfo.setParamOne(strVal);

            navigationCase = "goto_ai/cat1/webcenter/serviceMetrics";
            serviceIdentifier = sServiceNameToIdentifierMap.get(strVal);
            
            perfInfo.setParamNineteen(navigationCase);
            perfInfo.setParamTwenty(serviceIdentifier);
            
            intVal          = GetIntMetric(metricRow, "Status");
            strVal = (intVal > 0) ? "/images/up.gif" : "/images/down.gif";
            perfInfo.setParamTwo(strVal);
            
            statusTooltip =
              (intVal > 0) ? WorkplaceJMXUtil.getTranslatedMessage("HEALTH_STATUS_UP") :
              WorkplaceJMXUtil.getTranslatedMessage("HEALTH_STATUS_DOWN");
            perfInfo.setParamThree(statusTooltip);      

            intVal          = GetIntMetric(metricRow, "Availability");
            perfInfo.setParamIntTwo(intVal);

            intVal          = GetIntMetric(metricRow, "invocations");
            perfInfo.setParamIntThree(intVal);
            
            floatVal          = GetFloatMetric(metricRow, "processingTime.avg" );
            perfInfo.setParamFloatOne(floatVal);

            intVal          = GetIntMetric(metricRow, "Availability.delta");
            perfInfo.setParamIntFour(intVal);

            intVal          = GetIntMetric(metricRow, "invocations.delta" );
            perfInfo.setParamIntFive(intVal);

            floatVal          = GetFloatMetric(metricRow, "processingTime.avg.delta" );
            perfInfo.setParamFloatSix(floatVal);
            
            mServicePerfMetricsList.add(perfInfo);
          }
        }
      }
    }
    catch (Exception e)
    {
      s_log.severe("EM-02001", e);
    }

    if (mServicePerfMetricsList != null && !mServicePerfMetricsList.isEmpty())
    {
      // The sort uses PerfData's natural ordering. It runs before selectServiceMetric so that the
      // default selection is the first row after sorting.
      Collections.sort(mServicePerfMetricsList);
      selectServiceMetric();
      return mServicePerfMetricsList;
    }
    s_log.fine("Exiting with no rows...");
    // An empty result returns a fresh immutable empty list. mServicePerfMetricsList stays as an
    // empty cache, so later calls skip the query and return that cached empty list.
    return Collections.emptyList();
  }

  protected void selectServiceMetric()
  {
    Map pageFlow =
      RequestContext.getCurrentInstance().getPageFlowScope();
    // The selection lives in the page flow scope, so it persists across requests of the same flow.
    // This needs an active Trinidad request context.
    serviceID = (String)pageFlow.get("SELECTED_METRICS_ID");

    // If no selected service then select the first one and cache it in pageflow scope
    if((serviceID == null || serviceID.length() <= 0) &&
        mServicePerfMetricsList.size()>0)
    {
      PerfData selectedMetric = mServicePerfMetricsList.get(0);
      pageFlow.put("SELECTED_METRICS_ID", selectedMetric.getParamTwenty());
      pageFlow.put("SELECTED_METRICS_LABEL", selectedMetric.getParamOne());
      serviceID = selectedMetric.getParamTwenty();
    }
    s_log.info("SERVICE ID FROM PAGE FLOW SCOPE " + serviceID,
               new Object[] {  });
  }

  protected static String ConvertSearchRepositoryName(String repName)
  {
    // Order matters here: "oracle.webcenter.tagging:1" must be tested before the broader
    // "oracle.webcenter.tagging" prefix. Names that match no prefix are returned unchanged.
    if (repName.startsWith("oracle.webcenter.collab.announcement"))
      return WorkplaceJMXUtil.getTranslatedMessage("ANNOUNCEMENTS");
    if (repName.startsWith("oracle.webcenter.collab.calendar.personal"))
      return WorkplaceJMXUtil.getTranslatedMessage("PERSONAL_EVENTS");
    if (repName.startsWith("oracle.webcenter.collab.calendar.community"))
      return WorkplaceJMXUtil.getTranslatedMessage("GROUP_SPACE_EVENTS");
    if (repName.startsWith("oracle.webcenter.collab.forum"))
      return WorkplaceJMXUtil.getTranslatedMessage("METRIC_DISCUSSION_FORUMS");
    if (repName.startsWith("oracle.webcenter.collab.tasks"))
      return WorkplaceJMXUtil.getTranslatedMessage("TASKS");
    if (repName.startsWith("oracle.webcenter.community"))
      return WorkplaceJMXUtil.getTranslatedMessage("GROUP_SPACES");
    if (repName.startsWith("oracle.webcenter.list"))
      return WorkplaceJMXUtil.getTranslatedMessage("LISTS");
    if (repName.startsWith("oracle.webcenter.note"))
      return WorkplaceJMXUtil.getTranslatedMessage("NOTES");
    if (repName.startsWith("oracle.webcenter.page"))
      return WorkplaceJMXUtil.getTranslatedMessage("PAGES");
    if (repName.startsWith("oracle.webcenter.search.ses"))
      return WorkplaceJMXUtil.getTranslatedMessage("ORCL_SECURE_ENTERPRISE_SEARCH");
    if (repName.startsWith("oracle.webcenter.tagging:1"))
      return WorkplaceJMXUtil.getTranslatedMessage("TAGS");
    if (repName.startsWith("oracle.webcenter.tagging"))
      return WorkplaceJMXUtil.getTranslatedMessage("TAGGED_ITEMS");
    if (repName.startsWith("oracle.webcenter.people"))
      return WorkplaceJMXUtil.getTranslatedMessage("PEOPLE_CONNECTIONS");
    if (repName.startsWith("oracle.webcenter.poll"))
      return WorkplaceJMXUtil.getTranslatedMessage("POLLS");
    if (repName.startsWith("oracle.webcenter.doclib"))
    {
      // For document libraries, the remainder after the prefix is kept, with a leading ':' turned
      // into '-'. For example "oracle.webcenter.doclib:abc" becomes the translated DOCUMENTS text
      // followed by "-abc".
      repName = repName.substring("oracle.webcenter.doclib".length());

      if (repName.startsWith(":"))
        repName = "-" + repName.substring(1);

      return WorkplaceJMXUtil.getTranslatedMessage("DOCUMENTS") + repName;
    }
    if (repName.startsWith("oracle.webcenter.wclinks"))
      return WorkplaceJMXUtil.getTranslatedMessage("LINKS");

    return repName;
  }

  protected String ConvertEventName(String name)
  {
    if (name.startsWith("personal"))
      return WorkplaceJMXUtil.getTranslatedMessage("PERSONAL_EVENTS");
    if (name.startsWith("community"))
      return WorkplaceJMXUtil.getTranslatedMessage("GROUP_SPACE_EVENTS");

    return name;
  }

  protected Date getCurrentDate()
  {
    // Formatting and then parsing back truncates the current time to the minute, so 10:42:37
    // becomes 10:42:00. Null is returned if parsing fails.
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", NLSUtil.getClientLocale());
    Date curDate = new Date();
    String curDateStr = dateFormat.format(curDate);
    try
    {
      return dateFormat.parse(curDateStr);
    }
    catch (Exception e)
    {
      return null;
    }
  }

  protected static MetricBatchProvider getBatchMetrics(EMASObject emasObj,
                                                       List<QueryMetricObj>metricQueries )
  {
    MetricBatchProvider mbp = null;
    try
    {
      // On failure the exception is logged and the provider is returned, possibly null or with
      // only part of its queries added. Callers must handle both.
      mbp     = MetricUtil.getMetricBatchProvider(MetricUtil.Duration.REALTIME);
      for(QueryMetricObj metricQuery:metricQueries)
      {
        mbp.addMetricParams(new MetricQueryInput(metricQuery.getMetricName(),
                                                 metricQuery.getAllColumnNames(),
                                                 metricQuery.getKeyCols()
        ));
      }
      mbp.queryMetrics();

    }
    catch(Exception e)
    {
      logException(e,"Get batch metrics failed");
    }

    return mbp;
  }

  /**
   * Returns the metrics on the basis of the metric table name and metric column names for one day.
   * @param metricTableName
   * @param mHolder
   */
  protected List<Map<String, Object>> getSelectedDurationMetricRows(String metricTableName,
                                                                    MetricColNamesHolder mHolder)
  {
    List<Map<String, Object>> durationMetrics = new ArrayList<Map<String, Object>>();
    logBeginString("Duration Metrics");
    // Duration rows are summed over one day. The recent query below uses the home page default
    // range with no explicit computation.
    durationMetrics = MetricUtil.getMetrics(this, metricTableName, mHolder.floatMetricColNames,
                                            mHolder.stringMetricColNames, mHolder.keyNames,
                                            mHolder.keys, MetricUtil.Duration.ONE_DAY,
                                            MetricUtil.ValueComputation.SUM);
    logEndString("Duration Metrics");
    return durationMetrics;
  }


  /**
   * Returns the metrics on the basis of the metric table name and metric column names for
   * default home page historical time range.
   * @param metricTableName
   * @param mHolder
   */
  protected List<Map<String, Object>> getRecentMetricRows(String metricTableName,
                                                          MetricColNamesHolder mHolder)
  {
    List<Map<String, Object>> recentMetrics = new ArrayList<Map<String, Object>>();
    logBeginString("Recent History Metrics");
    recentMetrics = MetricUtil.getMetrics(this, metricTableName, mHolder.floatMetricColNames,
                                          mHolder.stringMetricColNames, mHolder.keyNames,
                                          mHolder.keys, MetricUtil.Duration.HOME_PAGE_DEFAULT);
    logEndString("Recent History Metrics");
    return recentMetrics;
  }

  /**
   * This method loops through the input map and appends the derived columns for each of the entry in
   * the input metric rows map.
   * @param metricTableName
   * @param metricRows
   */
  protected void appendDerivedMetricColumns(String metricTableName,
                                            List<Map<String, Object>> metricRows)
  {
    logBeginString("Appending Derived Columns");
    for (int i = 0; i < metricRows.size(); i++)
    {
      Map<String, Object> metricRow = metricRows.get(i);
      putDerivedMetricsMapEntries(metricTableName, metricRow);
      // The set call writes back the same map that putDerivedMetricsMapEntries modified in place,
      // so the row's list position is unchanged.
      metricRows.set(i, metricRow);
    }
    logEndString("Appending Derived Columns");
  }

  /**
   * This method merges the input duration rows with recent rows.
   * When getTop5 is set, only the five duration rows with the most invocations are kept.
   * @param durationMetrics
   * @param recentMetrics
   * @throws SQLException
   */
  protected List<Map<String, Object>> mergeDurationRecentMetricRows(String metricTableName,
                                                                    List<Map<String, Object>> durationMetrics,
                                                                    List<Map<String, Object>> recentMetrics,
                                                                    boolean getTop5) throws
    SQLException
  {
    logBeginString("mergeDurationRecentMetricRows");
    List<Map<String, Object>> metrics = new ArrayList<Map<String, Object>>();

    boolean foundMatch = false;

    boolean hasStatus = false;
    boolean hasName = false;
    boolean hasAppName = false;
    boolean hasServiceName = false;
    boolean hasProducer = false;

    try
    {
      // Presence of the key columns is judged only from the first duration row, so every row is
      // assumed to share that row's column set.
      if (durationMetrics.size() > 0)
      {
        hasStatus = durationMetrics.get(0).containsKey("Status");
        hasName = durationMetrics.get(0).containsKey("Name");
        hasServiceName = durationMetrics.get(0).containsKey("ServiceName");
        hasProducer = durationMetrics.get(0).containsKey("Producer");
      }
      if (getTop5)
      {
        // This null check comes after durationMetrics.size() has already been called, so a null
        // list throws first and reaches the catch, which returns an empty list.
        if (durationMetrics != null)
        {
          Collections.sort(durationMetrics, new MetricsMapInvocationComparator());
          // Make sure there is only top 5 elements in the list
          if (durationMetrics.size() > 5)
            durationMetrics = durationMetrics.subList(0, 5);
        }
        else
        {
          logMsgString("Null Top5 Metrics");
        }
      }

      // Every duration row ends up in the result exactly once: either merged with the first
      // matching recent row, or padded with zero deltas when no recent row matches. Recent rows
      // with no duration counterpart never appear.
      for (Map<String, Object> finalMetricRow : durationMetrics)
      {
        foundMatch = false;
        Map<String, Object> updatedRecentMetricRow = new HashMap<String, Object>();
        for (Map<String, Object> recentMetricRow : recentMetrics)
        {
          // match on name and producer
          if ((hasName && !(recentMetricRow.get("Name").equals(finalMetricRow.get("Name")))) ||
              (hasProducer && !(recentMetricRow.get("Producer").equals(finalMetricRow.get("Producer")))))
          {
            continue;
          }
          else
          {
            for (Map.Entry<String, Object> recentColEntry : recentMetricRow.entrySet())
            {
              String recentColKey = recentColEntry.getKey();

              if (recentColKey.equals("Status") || recentColKey.equals("Name") ||
                  recentColKey.equals("ServiceName") || recentColKey.equals("Producer"))
              {
                // Identity columns from the recent row overwrite the duration row's values. Status
                // therefore reflects the recent window whenever a match is found.
                updatedRecentMetricRow.put(recentColKey, recentColEntry.getValue());
              }
              else
              {
                // Every other recent column is renamed, so a recent column such as
                // "invocations.emgcDelta" is stored as "invocations.delta.emgcDelta" in the
                // duration row. This keeps it apart from the duration value of the same column.
                recentColKey = extractString(recentColKey, ".emgcDelta") + ".delta.emgcDelta";
                updatedRecentMetricRow.put(recentColKey, recentColEntry.getValue());
              }
            }

            // The duration map is updated in place, so the caller's list entries are changed as
            // well as the returned list.
            finalMetricRow.putAll(updatedRecentMetricRow);
            metrics.add(finalMetricRow);
            foundMatch = true;
            break;
          }
        }
        //If no recent metric matches to the duration metric, set all the recent values to 0.
        if (!foundMatch)
        {
          for (Map.Entry<String, Object> durColEntry : finalMetricRow.entrySet())
          {
            String durColKey = durColEntry.getKey();
            if (durColKey.equals("Status") || durColKey.equals("Name") ||
                durColKey.equals("ServiceName") || durColKey.equals("Producer"))
            {
              // With no recent data, the status is reported as 1f and every numeric delta as 0f.
              // Name, ServiceName and Producer keep their duration values.
              if (durColKey.equals("Status"))
                updatedRecentMetricRow.put(durColKey, 1f);
              else
                continue;
            }
            else
            {
              durColKey = extractString(durColKey, ".emgcDelta") + ".delta.emgcDelta";
              updatedRecentMetricRow.put(durColKey, 0f);
            }
          }
          finalMetricRow.putAll(updatedRecentMetricRow);
          metrics.add(finalMetricRow);
        }
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    logEndString("mergeDurationRecentMetricRows");
    return metrics;
  }


}
