/*
 * Supplies historical portal metrics by pulling per-key summed rows for the time range chosen in
 * the time selector from TimeSelectorModel.getInstance, instead of recent delta rows. On the first
 * metric fetch it registers a default two-day "metricSample" range if the selector has a total
 * time range. Each chart-list getter builds its list once from the parent's metric data, stores it
 * in a field, and returns that cached list until resetMembersToNull or a filter change sets it
 * back to null. initializeData adds a listener on the view time range so that any range change
 * clears those caches.
 */
package oracle.sysman.emai.model.portal;

import java.net.URLEncoder;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.model.timeRange.DefaultTimeRangeModel;
import oracle.sysman.emSDK.model.timeRange.TimeRangeEvent;
import oracle.sysman.emSDK.model.timeRange.TimeRangeListener;
import oracle.sysman.emSDK.model.timeSelector.TimeSelectorModel;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.rsc.portal.PortalMsg;

public class HistoricalPortalMetricsModel extends PortalMetricsModel
{
  public static final String BEAN_NAME = "viewScope.portal_historical_metrics_model";

  private static final Logger s_log =
    Logger.getLogger(HistoricalPortalMetricsModel.class,
                     PortalMsg.class.getName());

  // TSM
  private TimeSelectorModel tsm;

  // List of portlets selected in UI
  protected List<Map<String, Object>> selectedPortlets;

  //Lists for PortalMetricsChart data source lovs
  protected List<String>              pageEngineOperationsList;
  /**
   * Cached chart lists, where null means "rebuild on the next getter call"; resetMembersToNull and
   * resetPortletNames invalidate them this way.
   */
  protected List<String[]>            repositoryResponseCodeForChartPanel, producerNamesForChartPanel, 
                                      portletNamesForChartPanel;

  // Default the metric sample time range to the last 2 days
  // if the time selector has not been set up yet.
  private void initTimeSelector()
  {
    // If getInstance returns null, tsm stays null and the setup is tried again on the next call.
    if (tsm == null)
    {
      // Get TimeSelectorModel
      tsm = TimeSelectorModel.getInstance();

      if ( tsm != null )
      {
        // total time range
        TimeSelectorModel.TotalTimeRangeModel ttrm = tsm.getTotalTimeRange();
        if (ttrm != null)
        {
          // Example: if now is 10:00 on the 15th, the end is that instant and the start is 10:00
          // on the 13th; adding to DAY_OF_YEAR lets Calendar roll back across month and year
          // boundaries.
          Calendar calendar = Calendar.getInstance();
          Date endDate = calendar.getTime();
          calendar.add(Calendar.DAY_OF_YEAR, -2);
          Date startDate = calendar.getTime();
          DefaultTimeRangeModel trm =
            new DefaultTimeRangeModel( startDate, endDate );

          ttrm.putTimeRange("metricSample", trm);
        }
      }
    }
  }

  //***********************************************************************
  //Collection Implementations
  //***********************************************************************
  @Override
  protected List<Map<String, Object>>
              getRecentMetricRows(String table, MetricColNamesHolder mHolder)
  {
      // Historical mode produces no recent delta rows, so this always returns a new empty list.
      List<Map<String, Object>> deltaMetrics =
      new ArrayList<Map<String, Object>>();
    return deltaMetrics;
  }

  // Metrics for the selected time range, summed up per key
  @Override
  protected List<Map<String, Object>>
              getSelectedDurationMetricRows(String table,
                                            MetricColNamesHolder mHolder)
  {
    // Set up the default time range if not done yet.
    initTimeSelector();
    List<Map<String, Object>> durationMetrics =
      new ArrayList<Map<String, Object>>();

    logBeginString("Historical Metrics");

    // Column names and key filters come straight from the holder, and the rows are fetched for the
    // time-selector duration and summed per key. The result replaces the empty list built above.
    durationMetrics =
      MetricUtil.getMetrics(this, table, mHolder.floatMetricColNames,
                            mHolder.stringMetricColNames,
                            mHolder.keyNames, mHolder.keys,
                            MetricUtil.Duration.REPOS_ONLY_TIME_SELECTOR,
                            MetricUtil.ValueComputation.SUM);
    logEndString("Historical Metrics");

    logMetrics(durationMetrics);
    return durationMetrics;
  }

  @Override
  protected void injectStatusColumn(String table, List<Map<String,
                                    Object>> metrics) throws SQLException
  {
    // Nothing to inject for historical metrics
  }

  @Override
   public void initializeData()
   {
     super.initializeData();

     // The anonymous listener keeps a reference to this model; any change of the view time range
     // drops all cached lists, so the next getter call reads data for the new range.
     TimeRangeListener updateListener =
       new TimeRangeListener()
       {
         public void timeRangeChanged(TimeRangeEvent event)
         {
           resetMembersToNull();
         }
       };

     // A listener is registered on each call, so calling initializeData twice adds two listeners
     // that both reset the caches.
     TimeSelectorModel.getInstance().getViewTimeRange().addTimeRangeListener( updateListener );
   }


  @Override
  protected void resetMembersToNull() 
  {
    s_log.info("resetMembersToNull called", new Object[0]);
    // The parent clears its own members first; the four chart lists here are then nulled so that
    // their getters rebuild them.
    super.resetMembersToNull();
    pageEngineOperationsList            = null;
    repositoryResponseCodeForChartPanel = null;
    producerNamesForChartPanel          = null;
    portletNamesForChartPanel           = null;
  }

  // Clears the cached portlet names
  public void resetPortletNames() 
  {
    portletNamesForChartPanel=null;
  }

  // Portlet names depend on the filter, so they are reset here
  @Override
  public void setFilterByPortlet(String mFilterByPortlet) 
  {
    super.setFilterByPortlet(mFilterByPortlet);
    // Cleared after the parent stores the new filter, because getPortletNamesForChartPanel matches
    // provider names against that filter.
    resetPortletNames();
  }

  public List<String> getPageEngineOperationsList()
  {
    // A cached result, including an empty list, is returned as it is until a reset.
    if (pageEngineOperationsList != null)
    {
      return pageEngineOperationsList;
    }

    List<String> opList = new ArrayList<String>();

    // A non-null serviceID other than "sdi1" gets an empty list that is not cached, so this check
    // repeats on each call. A null serviceID falls through and the list is computed.
    if (serviceID != null && !serviceID.equals("sdi1")) 
    {
        return opList;
    }
    s_log.fine("Getting Page Engine Operations for Chart Panel");

    List<Map<String, Object>> metricTable = getPageEngineHTTPResponseCodesData();

    if (metricTable != null)
    {
      for (Map<String, Object> metricRow : metricTable)
      {
        s_log.fine("UIChartPanel metric row = " + metricRow);
        try
        {
          // Example: a row with http2xx.completed = 12 and http5xx.completed = 1 adds
          // "http2xx.percent" and "http5xx.percent", and codes with no completions are left out.
          // Entries from every row are appended, so two rows with 2xx traffic give
          // "http2xx.percent" twice.
          String[] opCompleteList = new String[] {"http2xx", "http3xx",
                                                  "http4xx", "http5xx"};
          for (int i = 0; i < opCompleteList.length; i++)
          {
            if ( GetIntMetric(metricRow,
                              opCompleteList[i] + ".completed") > 0)
            {
              opList.add(opCompleteList[i] + ".percent");
            }
          }
        }
        catch (Exception ex)
        {
          // An exception in one row keeps the entries already added for that row and moves on to
          // the next row.
          logException(ex, "getPageEngineOperationsList()");
        }
      }
    }
    
    pageEngineOperationsList = opList;
    return pageEngineOperationsList;
  }
  

  public List<String[]> getRepositoryResponseCodeForChartPanel()
    {
    if ( repositoryResponseCodeForChartPanel != null)
    {
      return repositoryResponseCodeForChartPanel;
    }
    
    List<String[]> names      = new ArrayList<String[]>();

    // Same gate as above but with "sdi3": any other non-null ID gets an uncached empty list.
    if (serviceID != null && !serviceID.equals("sdi3")) 
    {
        return names;
    }

    s_log.fine("Getting Portal Repository Response Code for Chart Panel");
    
    List<Map<String, Object>> metricTable = getPortalRepositoryMetricData();
    
    if (metricTable != null)
      {
      for (Map<String, Object> metricRow : metricTable)
          {
          // Only index 0 is filled, with the row's Name; index 1 stays null.
          String[] keys = new String[2];
        s_log.fine("UIChartPanel metric row = " + metricRow);
          try
          {
          if ( GetIntMetric(metricRow, "invocations") > 0)
              {
              keys[0] = GetStringMetric(metricRow, "Name");
            names.add(keys);
              }
          }
        catch (Exception ex)
          {
          logException(ex, "getRepositoryResponseCodeForChartPanel()");
          }
        }
      }
    
    repositoryResponseCodeForChartPanel = names;
    return repositoryResponseCodeForChartPanel;
    }


  public List<String[]> getProducerNamesForChartPanel()
    {
    if ( producerNamesForChartPanel != null)
      {
      return producerNamesForChartPanel;
      }
    
    List<String[]> names      = new ArrayList<String[]>();

    if (serviceID != null && !serviceID.equals("sdi4")) 
    {
        return names;
    }

    s_log.fine("Getting Producer Names for Chart Panel");
    
    List<Map<String, Object>> metricTable = getProducersTop5Data();
    
    if (metricTable != null)
      {
      for (Map<String, Object> metricRow : metricTable)
        {
        String[] keys = new String[2];
        s_log.fine("UIChartPanel metric row = " + metricRow);
          try
          {
          // Each kept entry is {Name, ProviderType}, taken from rows with at least one completed
          // execution.
          if ( GetIntMetric(metricRow, "executeTime.completed") > 0)
            {
            keys[0] = GetStringMetric(metricRow, "Name");
            keys[1] = GetStringMetric(metricRow, "ProviderType");
            names.add(keys);
            }
          }
        catch (Exception ex)
            {
          logException(ex, "getProducerNamesForChartPanel()");
            }
        }
      }
    
    producerNamesForChartPanel = names;
    return producerNamesForChartPanel;
    }


  public List<String[]> getPortletNamesForChartPanel()
    {
    if ( portletNamesForChartPanel != null)
      {
      return portletNamesForChartPanel;
      }

    List<String[]> names      = new ArrayList<String[]>();

    // Continues for a null serviceID or for "sdi5" or "sdi4"; any other ID gets an uncached empty
    // list.
    if (serviceID != null && !(serviceID.equals("sdi5") ||
                            serviceID.equals("sdi4"))) 
    {
        return names;
    }

    s_log.fine("Getting Portlet Names for Chart Panel");
    
    List<Map<String, Object>> metricTable = getPortletsMetricData();
    
    if (metricTable != null)
      {
      for (Map<String, Object> metricRow : metricTable)
        {
        // Filled as {Name, ProviderName, ProviderType}.
        String[] keys = new String[3];
        s_log.fine("UIChartPanel metric row = " + metricRow);
          try
            {            
            // Check if the metrics are for selected Portlets in UI
            if( mShowSelectedRows)
             {
              // Go through each of collected Portlet names to check if there is a match
                if (selectedPortlets != null && !selectedPortlets.isEmpty())
                  {
                // A metric row matches a selected row when Name and ProviderType are equal and the
                // row's ProviderName contains the selected ProviderName as a substring. The
                // executeTime.completed count is not checked in this mode.
                for (Map<String, Object> selectedRow : selectedPortlets)
                    {
                  if ( (GetStringMetric(metricRow, "Name")).equals(
                       GetStringMetric(selectedRow, "Name")) &&
                       (GetStringMetric(metricRow, "ProviderName")).indexOf(
                       GetStringMetric(selectedRow, "ProviderName")) > -1 &&
                       (GetStringMetric(metricRow, "ProviderType")).equals(
                       GetStringMetric(selectedRow, "ProviderType")))
                      {
                    keys[0] = GetStringMetric(metricRow, "Name");
                    keys[1] = GetStringMetric(metricRow, "ProviderName");
                    keys[2] = GetStringMetric(metricRow, "ProviderType");
                    names.add(keys);
                      }                  
                    }
                  }
                // Skips the size check below, so in selected-rows mode the list is not capped at
                // five and holds every match.
                continue;
               }
             else if ( GetIntMetric(metricRow, "executeTime.completed") > 0)
               {   
                // Check if the portlet belongs to a given producer for 'Filter by Portlet'
                String providerName = GetStringMetric(metricRow, "ProviderName");
                // Example: a filter of "My Portal" is encoded as "My+Portal" and then becomes
                // "My%20Portal", so a provider name ending in "My%20Portal" is kept. With no
                // filter, every row with completed executions is kept.
                String encodedFilterByPortlet = 
                              (mFilterByPortlet==null)? null :
                              URLEncoder.encode(mFilterByPortlet, "UTF-8").replace("+", "%20");
                if (encodedFilterByPortlet == null || 
                    providerName.endsWith(encodedFilterByPortlet))
                  {
                keys[0] = GetStringMetric(metricRow, "Name");
                keys[1] = GetStringMetric(metricRow, "ProviderName");
                keys[2] = GetStringMetric(metricRow, "ProviderType");
                names.add(keys);
              }
            }
            // In filter mode, scanning stops once five names have been collected.
            if(names.size() >= 5)
              break;
                }
          catch (Exception ex)
                {
          // A row that throws is logged and skipped, and collection continues with the next row.
          logException(ex, "getPortletNamesForChartPanel()");
                }
         }
        }
    
    portletNamesForChartPanel = names;
    return portletNamesForChartPanel;
    }


  //Lov Getter and Setters
  public void setSelectedPortlets(List<Map<String, Object>> selectedPortlets)
  {
    // Stores the list reference as given. Setting it does not clear portletNamesForChartPanel, so
    // a new selection shows only after a reset.
    this.selectedPortlets = selectedPortlets;
  }

  public List<Map<String, Object>> getSelectedPortlets()
  {
    return selectedPortlets;
  }
}
