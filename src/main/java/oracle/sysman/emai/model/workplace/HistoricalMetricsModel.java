/*
 * Supplies the historical-metrics view with values summed over a time window, by overriding the
 * duration query of ServiceConfigModel so that MetricUtil sums each metric column over the time
 * selector range. The recent-row query and the status-column step do nothing here. On top of those
 * rows it builds per-service lists of chart series names and per-service lists of row names. Each
 * list is computed lazily on first access and kept in a field. A listener registered in
 * initializeData calls resetMembersToNull when the view time range changes, which clears those
 * fields and the time selector handle so the next access queries afresh. Top-five group space and
 * page name lists are cached in inherited fields, which are returned as they are while they hold
 * entries.
 */
package oracle.sysman.emai.model.workplace;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.model.timeRange.DefaultTimeRangeModel;
import oracle.sysman.emSDK.model.timeRange.TimeRangeEvent;
import oracle.sysman.emSDK.model.timeRange.TimeRangeListener;
import oracle.sysman.emSDK.model.timeSelector.TimeSelectorModel;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.rsc.workplace.WorkplaceMsg;

/**
 * Every public list getter here returns a new empty list when notSelectedFragment is true for its
 * service. In that case the cached field is left as it was, so selecting the fragment again can
 * reuse an earlier result.
 */
public class HistoricalMetricsModel extends ServiceConfigModel
{
    /**
     *  The EL name of this bean.
     */

    public static final String BEAN_NAME = "viewScope.webcenter_historical_metrics_model";

  /**
   * Logger
   */
  private static final Logger s_log = Logger.getLogger(HistoricalMetricsModel.class, WorkplaceMsg.class.getName());
  /**
   * The portlet selection set through setSelectedPortlets. When mShowSelectedRows is true and this
   * list is non-empty, getPortletsMetricTableNames returns it directly.
   * getMetricRowNamesForChartPanel dereferences it for PORTLETS_ID whenever mShowSelectedRows is
   * true, so it must be non-null in that case.
   */
  protected List<Map<String, Object>> selectedPortlets;
  /**
   * Static and shared by every instance. It maps a service identifier to the base names of the
   * operations that may be charted for it. getOperationsList probes base + ".completed" in each
   * row and emits base + ".avg.gc" or base + ".completed.rate.gc". A service with no entry, such
   * as SEARCH_ID, yields no operation series. The 13 entries fit in the requested capacity without
   * a resize.
   */
  protected static Map<String, String[]> sIdentifierToChartedColsMap = new HashMap<String, String[]>(19);

  /**
   * The order inside each array fixes the order in which operations are tested, and so the order
   * of series in the charts when several operations first complete in the same row.
   */
  static
  {
    // The same base name, such as "search" or "login", appears under several services. Each
    // service's array is looked up on its own, so these entries do not interact.
    sIdentifierToChartedColsMap.put("ANNOUNCEMENT_ID", new String[] {"createAnnouncement", "listAnnouncements", "search", "login", "logout"});
    sIdentifierToChartedColsMap.put("DOCLIB_ID", new String[] {"download", "upload", "search", "login", "delete"});
    sIdentifierToChartedColsMap.put("DF_ID", new String[] {"login", "createForum", "createTopic", "listForums", "listTopics",
    "replyTopic", "search", "logout"});
    sIdentifierToChartedColsMap.put("EVENTS_ID", new String[] {"createEventTime", "updateEventTime","listEventTime","deleteEventTime","searchEventTime"});
    sIdentifierToChartedColsMap.put("EXT_APP_ID", new String[] {"fetchCredentials", "storeCredentials","fetchExtApp","automateLogin"});
    sIdentifierToChartedColsMap.put("IMP_ID", new String[] {"getPresence", "login", "logout"});
    sIdentifierToChartedColsMap.put("LIST_ID", new String[] {"createListType", "copyListType", "deleteListType", "createList", "copyList",
     "deleteList", "insertRow", "copyRows", "deleteRow", "updateRow", "queries", "retrieveRows", "saves"});
    sIdentifierToChartedColsMap.put("PEOPLE_ID", new String[] {"retrieveProfile", "retrieveActivities", "publishActivity",
     "retrieveMessages", "retrieveKudos", "retrieveConnections"});
    sIdentifierToChartedColsMap.put("POLL_ID", new String[] {"createPoll", "editPoll", "analyzePoll", "deletePoll", "getPollById", "createResponse", "getPollResponse"});
    sIdentifierToChartedColsMap.put("MAIL_ID", new String[] {"getMessages", "sendMessage", "search", "login", "logout"});
    sIdentifierToChartedColsMap.put("NOTES_SVC_ID", new String[] {"createNote", "updateNote", "saveChanges", "findNote", "deleteNote"});
    sIdentifierToChartedColsMap.put("PAGE_SVC_ID", new String[] {"createPage", "updatePage", "copyPage", "deletePage", "searchPage"});
    sIdentifierToChartedColsMap.put("TASKS_ID", new String[] {"WSCreateTask", "WSGet", "WSUpdateTask", "WSSearch", "WSDelete", "WSPurge", "WSUpdateStatus", "WSToggle"});
  } // static

  //storage for model
  private List<String[]> announcementOperationsInvList;
  /**
   * Each Inv/Time pair caches the result of getOperationsList for one service, with chartTime
   * false for the Inv list and true for the Time list. Null means not yet computed, and
   * resetMembersToNull sets every pair back to null.
   */
  private List<String[]> announcementOperationsTimeList;
  private List<String[]> forumOperationsInvList;
  private List<String[]> forumOperationsTimeList;
  private List<String[]> extAppOperationsInvList;
  private List<String[]> extAppOperationsTimeList;
  private List<String[]> listOperationsInvList;
  private List<String[]> listOperationsTimeList;
  private List<String[]> peopleConnectionOperationsInvList;
  private List<String[]> peopleConnectionOperationsTimeList;
  private List<String[]> pollOperationsInvList;
  private List<String[]> pollOperationsTimeList;
  private List<String[]> mailOperationsInvList;
  private List<String[]> mailOperationsTimeList;
  private List<String[]> notesOperationsInvList;
  private List<String[]> notesOperationsTimeList;
  private List<String[]> eventsOperationsInvList;
  private List<String[]> eventsOperationsTimeList;
  private List<String[]> doclibOperationsInvList;
  private List<String[]> doclibOperationsTimeList;
  private List<String[]> pageOperationsInvList;
  private List<String[]> pageOperationsTimeList;
  private List<String[]> impOperationsInvList;
  private List<String[]> impOperationsTimeList;
  /**
   * Caches of getMetricRowNamesForChartPanel results, one per service whose chart panel lists rows
   * by name.
   */
  private List<String[]> doclibMetricRowNamesForChartPanel;
  private List<String[]> extAppMetricRowNamesForChartPanel;
  private List<String[]> producerMetricRowNamesForChartPanel;
  private List<String[]> portletMetricRowNamesForChartPanel;
  private List<String[]> searchMetricRowNamesForChartPanel;
  private List<String[]> worklistMetricRowNamesForChartPanel;
  /**
   * Holds the portlet rows filtered by mFilterByPortlet. It is only assigned when a filter is set;
   * the selected-rows and unfiltered top-five paths return their lists without storing them here.
   */
  private List<Map<String, Object>> portletsMetricTableNames;
  /**
   * Time selector handle fetched lazily by initTimeSelector. While it is non-null the
   * "metricSample" range is not registered again, so resetMembersToNull clears it to make the next
   * query recompute the window from the current time.
   */
  private TimeSelectorModel tsm;

    /**
     * Registers a "metricSample" time range covering the last two days in the
     * total time range of the time selector.
     */
    private void initTimeSelector()
  {
    // The two-day window is therefore computed once per reset, not on every duration query.
    if (tsm == null)
    {
        tsm = TimeSelectorModel.getInstance();
        // getInstance may return null, and so may getTotalTimeRange. In either case no range is
        // registered, and tsm stays null when getInstance returned null, so the next call tries
        // again.
        if (tsm != null)
        {
            TimeSelectorModel.TotalTimeRangeModel ttrm = tsm.getTotalTimeRange();
            if (ttrm != null)
            {
                // Calendar.add normalises across month and year boundaries, so subtracting two
                // DAY_OF_YEAR units always lands two calendar days back at the same clock time.
                // Both dates use the default time zone.
                Calendar cal = Calendar.getInstance();
                Date endDate = cal.getTime();
                cal.add(Calendar.DAY_OF_YEAR, -2);
                Date startDate = cal.getTime();
                ttrm.putTimeRange("metricSample", new DefaultTimeRangeModel(startDate, endDate));
            }
        }
    }
  }

    /**
     * Get the recent metrics. Historical Metrics does not offer a computed-value
     * column between two successive metric sampling points, so nothing is done here.
     *
     * @param metricTableName
     *            Name of metric table.
     * @param mHolder
     *            A holder containing metric column names, keynames, and keys.
     * @return Empty list.
     */
  @Override
  protected List<Map<String, Object>> getRecentMetricRows(String metricTableName, MetricColNamesHolder mHolder)
  {
    // A new list is returned on each call, so a caller that adds to it cannot affect later calls.
    List<Map<String, Object>> deltaMetrics = new ArrayList<Map<String, Object>>();
    return deltaMetrics;
  } // getRecentMetricRows()

    /**
     * Get the list of metric rows from the metric table representing the
     * values aggregated over the selected time window.
     *
     * @param metricTableName
     *            Name of metric table.
     * @param mHolder
     *            Metric column names, keynames and keys for a service.
     * @return List having aggregated values of metrics over selected time.
     */
  @Override
  protected List<Map<String, Object>> getSelectedDurationMetricRows(String metricTableName, MetricColNamesHolder mHolder)
  {
    // Runs before the query on every call, and after the first call it does nothing until tsm is
    // reset.
    initTimeSelector();

    // This initial list is replaced by whatever MetricUtil returns.
    List<Map<String, Object>> durationMetrics = new ArrayList<Map<String, Object>>(); // return this

    logBeginString("Historical Metrics");
    // It reads the float and string columns named in the holder for the given keys. It uses the
    // time-selector duration from the repository and sums each value over that span, so rows hold
    // totals for the window rather than per-sample values.
    durationMetrics = MetricUtil.getMetrics(this,
      metricTableName,
      mHolder.floatMetricColNames,
      mHolder.stringMetricColNames,
      mHolder.keyNames,
      mHolder.keys,
      MetricUtil.Duration.REPOS_ONLY_TIME_SELECTOR,
      MetricUtil.ValueComputation.SUM);
    logEndString("Historical Metrics");

    logMetrics(durationMetrics);

    return durationMetrics;
  } // getSelectedDurationMetricRows

    /**
     * Get top group space name corresponding to the first row in the panel.
     *
     * @return Top group space name.
     */
  public String getTopGroupSpaceName1()
  {
    // Takes the first element (the group name) of entry 0. If the top list is null or has no
    // entries, the empty string is returned. Each call rebuilds or re-reads the list through
    // getTopGroupSpaceNamesList, which also calls resetPageParams.
    List<String[]> communityNames = getTopGroupSpaceNamesList();
    String communityName = "";
    if (communityNames != null && communityNames.size() >= 1)
      communityName = communityNames.get(0)[0];
    return communityName;
  } // getTopGroupSpaceName1()

    /**
     * Get name of top group space in the second row of the panel.
     *
     * @return Top group space name.
     */
  public String getTopGroupSpaceName2()
  {
    // Returns element 0 of entry 1, or "" when fewer than two entries exist.
    List<String[]> communityNames = getTopGroupSpaceNamesList();
    String communityName = "";
    if (communityNames != null && communityNames.size() >= 2)
      communityName = communityNames.get(1)[0];
    return communityName;
  } // getTopGroupSpaceName2()

    /**
     * Get name of top group space in the third row of the panel.
     *
     * @return Top group space name.
     */
  public String getTopGroupSpaceName3()
  {
    // Returns element 0 of entry 2. For example, with only two top group spaces this returns "".
    List<String[]> communityNames = getTopGroupSpaceNamesList();
    String communityName = "";
    if (communityNames != null && communityNames.size() >= 3)
      communityName = communityNames.get(2)[0];
    return communityName;
  } // getTopGroupSpaceName3()

    /**
     * Get name of top group space in the fourth row of the panel.
     *
     * @return Top group space name.
     */
  public String getTopGroupSpaceName4()
  {
    // Returns element 0 of entry 3, or "" when fewer than four entries exist.
    List<String[]> communityNames = getTopGroupSpaceNamesList();
    String communityName = "";
    if (communityNames != null && communityNames.size() >= 4)
      communityName = communityNames.get(3)[0];
    return communityName;
  } // getTopGroupSpaceName4()

    /**
     * Get name of top group space in the fifth row of the panel.
     *
     * @return Top group space name.
     */
  public String getTopGroupSpaceName5()
  {
    // Returns element 0 of entry 4, the last of at most five. It returns "" when fewer than five
    // entries exist.
    List<String[]> communityNames = getTopGroupSpaceNamesList();
    String communityName = "";
    if (communityNames != null && communityNames.size() >= 5)
      communityName = communityNames.get(4)[0];
    return communityName;
  } // getTopGroupSpaceName5()

    /**
     * Get top 5 group names.
     *
     * @return List of top 5 group names in the order: Group Name, Application Name.
     */
  public List<String[]> getTopGroupSpaceNamesList()
  {
    // resetPageParams runs on every call, before the cache check, so it also runs when the cached
    // list is returned.
    resetPageParams();
    // Only a non-empty cached list is reused. A null or empty cache causes the community data to
    // be fetched and sorted again.
    if (mTopCommunityNames != null && !mTopCommunityNames.isEmpty())
    {
      s_log.info("getTopGroupSpaceNamesList() - cached Top Group Spaces  " + mTopCommunityNames);
      return mTopCommunityNames;
    }

    // Each entry is a group space with its metrics. The list is sorted in place below, so the
    // caller's list order changes.
    List<WebCenterSpaceInfo> communities = getAllCommunityMetricsData();
    int errorCount = 0;

    // When no comparator is supplied, the order returned by getAllCommunityMetricsData is kept.
    Comparator<WebCenterSpaceInfo> comparator = getDrillDownComparator();

    List<String[]> communityNames = null;
    // With no communities, communityNames stays null. Null is then cached and returned, so the
    // next call recomputes.
    if (communities != null && !communities.isEmpty())
    {
      if (comparator != null)
        Collections.sort(communities, comparator);

      int count = 0;
      communityNames = new ArrayList<String[]>(communities.size());
      for (WebCenterSpaceInfo community : communities)
      {
        String communityName = community.getCommunityName();
        // A null selection accepts every group space; otherwise only names contained in the
        // selection are taken. For example, eight spaces with three selected yield three entries
        // in sorted order.
        if ((mSelectedCommunitiesForDetailView == null) || (mSelectedCommunitiesForDetailView.contains(communityName)))
        {
          // Each entry is {group name, application name}.
          communityNames.add(new String[]{community.getCommunityName(), community.getAppName()});
          // The counter is incremented before the comparison, so the loop stops right after the
          // fifth accepted entry.
          if (++count >= 5)
            break;
        } // selected
      } // for
    } // if
    mTopCommunityNames = communityNames;
    return communityNames;
  } // getTopGroupSpaceNamesList()

    /**
     * Get top 5 group space pages.
     *
     * @return List of top 5 group space pages in the order: Group Name, Page Name.
     */
  public List<String[]> getTopGroupSpacePageNamesList()
  {
    // Mirrors getTopGroupSpaceNamesList for pages, with its own reset, cache and comparator.
    resetPgPageParams();
    if (mTopCommunityPageNames != null && !mTopCommunityPageNames.isEmpty())
    {
      s_log.info("getTopGroupSpacePageNamesList() - cached Top Group Spaces  " + mTopCommunityPageNames);
      return mTopCommunityPageNames;
    }

    // The page list is sorted in place when a comparator is present.
    List<WebCenterSpacePageInfo> communityPages = getAllCommunityPageMetricsTable();
    int errorCount = 0;

    Comparator<WebCenterSpacePageInfo> pgComparator = getDrillDownPgComparator();

    List<String[]> communityPageNames = null;
    if (communityPages != null && !communityPages.isEmpty())
    {
      if (pgComparator != null)
        Collections.sort(communityPages, pgComparator);

      int count = 0;
      communityPageNames = new ArrayList<String[]>(communityPages.size());
      for (WebCenterSpacePageInfo communityPage : communityPages)
      {
        String communityName = communityPage.getCommunityName();
        String communityPageName = communityPage.getCommunityPageName();
        // Pages are selected by the key group name + "_" + page name. For example, group "Sales"
        // with page "Home" must appear in the selection as "Sales_Home".
        if ((mSelectedCommunityPagesForDetailView == null) || (mSelectedCommunityPagesForDetailView.contains(communityName+
        "_"+communityPageName)))
        {
          // Each entry is {group name, page name}. At most five are added.
          communityPageNames.add(new String[]{communityPage.getCommunityName(), communityPage.getCommunityPageName()});
          if (++count >= 5)
            break;
        }
      } // for
    } // if
    // Stores the result even when it is null, which happens when there are no pages.
    mTopCommunityPageNames = communityPageNames;
    return communityPageNames;
  } // getTopGroupSpacePageNamesList()

    /**
     * Initialize the Historical Metrics tab and create a listener for global time range changes.
     */
  @Override
  public void initializeData()
  {
    // The superclass initialisation runs before the listener is added.
    super.initializeData();
    //Create a listener which resets member variables when time selector range changes
    TimeRangeListener updateListener = new TimeRangeListener()
    {
      // Runs on every view time range change. It clears every cached list here and in the
      // superclass so later getters query the new window. Each call to initializeData registers
      // one more such listener.
      public void timeRangeChanged(TimeRangeEvent event)
      {
        resetMembersToNull();
      } // timeRangeChanged
    };
    //Register the listener for historical metrics
    TimeSelectorModel.getInstance().getViewTimeRange().addTimeRangeListener(updateListener);

  } // initializeData()

  /**
   * Only delegates to the superclass, so selection behaves as in ServiceConfigModel.
   */
  @Override
  protected void selectServiceMetric()
  {
    super.selectServiceMetric();
  }

    /**
     * Get the list of operations for the specified service that have completed
     * at least once. If showing time data, the average time column is used;
     * otherwise the completed rate column.
     *
     * @param chartTime
     *            Flag indicating that time data is wanted as opposed to rate
     *            data.
     * @param serviceName
     *            Service name.
     * @return List of operations.
     */
  public List<String[]> getOperationsList(boolean chartTime, String serviceName)
  {
    // Holds one single-element array per chartable operation. addedOps tracks which base names
    // were already emitted, so an operation completing in several rows appears once.
    List<String[]> opList = new ArrayList<String[]>();
    List<String> addedOps = new ArrayList<String>();
    // Dispatches to the per-service table. An unknown identifier yields an empty list and so no
    // operations. A null serviceName throws NullPointerException inside getMetricTableData.
    List<Map<String, Object>> metricTable = getMetricTableData(serviceName);
    if (metricTable != null)
    {
      // The operation check runs once per metric row; an operation already added from an earlier
      // row is not added again.
      for(Map<String, Object> metricRow : metricTable)
      {
        s_log.fine("UIChartPanel metric row = "+ metricRow);
        try
        {
          // Looked up inside the row loop. For a service missing from the map it returns null and
          // the row contributes nothing.
          String[] opCompleteList = sIdentifierToChartedColsMap.get(serviceName);
          if (opCompleteList != null)
          {
            for (int i = 0; i < opCompleteList.length; i++)
            {
              // Example: row 1 has login.completed = 3 and logout.completed = 0, and row 2 has
              // logout.completed = 2. For MAIL_ID the result is login then logout, in the order
              // they first completed.
              if (GetIntMetric(metricRow, opCompleteList[i]+".completed") > 0 && !addedOps.contains(opCompleteList[i]))
              {
                addedOps.add(opCompleteList[i]);
                // With chartTime true, "login" becomes "login.avg.gc"; otherwise it becomes
                // "login.completed.rate.gc".
                opList.add(chartTime ? new String[] {opCompleteList[i]+".avg.gc"} :
                  new String[] {opCompleteList[i]+".completed.rate.gc"} );
              }
            } // for i
          } // opCompleteList not null
        }
        catch (Exception ex)
        {
          // An exception aborts only the current row. Operations already added from it are kept,
          // and the loop moves on to the next row.
          logException(ex, "getOperationsList()");
        }
      } // for all rows
    } // if metric table != null

    return opList;
  } // getOperationsList()

	/**
	 * Unlike the other operation getters, this one recomputes only when the field is null. An
	 * empty result therefore stays cached until resetMembersToNull.
	 */
	public List<String[]> getAnnouncementOperationsInvList(){
	  if (notSelectedFragment("ANNOUNCEMENT_ID"))
	    return new ArrayList<String[]>();
	  else if (announcementOperationsInvList == null)
	  {
      announcementOperationsInvList = getOperationsList(false, "ANNOUNCEMENT_ID");
    }
		return announcementOperationsInvList;
	}

	/**
	 * Recomputes while the cached list is null or empty, so a service with no completed operations
	 * is re-queried on every access.
	 */
	public List<String[]> getAnnouncementOperationsTimeList(){
	  if (notSelectedFragment("ANNOUNCEMENT_ID"))
	    return new ArrayList<String[]>();
	  else if (announcementOperationsTimeList == null || announcementOperationsTimeList.isEmpty())
	  {
      announcementOperationsTimeList = getOperationsList(true, "ANNOUNCEMENT_ID");
    }
		return announcementOperationsTimeList;
	}

	/**
	 * DF_ID lists eight operations, so up to eight invocation-rate series result.
	 */
	public List<String[]> getForumOperationsInvList(){
	  if (notSelectedFragment("DF_ID"))
      return new ArrayList<String[]>();
    else if (forumOperationsInvList == null || forumOperationsInvList.isEmpty())
    {
      forumOperationsInvList = getOperationsList(false, "DF_ID");
    }
		return forumOperationsInvList;
	}

	/**
	 * Time series for the same DF_ID operations, using the ".avg.gc" columns.
	 */
	public List<String[]> getForumOperationsTimeList(){
	  if (notSelectedFragment("DF_ID"))
      return new ArrayList<String[]>();
    else if (forumOperationsTimeList == null || forumOperationsTimeList.isEmpty())
    {
      forumOperationsTimeList = getOperationsList(true, "DF_ID");
    }
		return forumOperationsTimeList;
	}

	/**
	 * EXT_APP_ID has four operations, covering credential fetch and store, app fetch and automated
	 * login.
	 */
	public List<String[]> getExtAppOperationsInvList(){
	  if (notSelectedFragment("EXT_APP_ID"))
      return new ArrayList<String[]>();
    else if (extAppOperationsInvList == null || extAppOperationsInvList.isEmpty())
    {
      extAppOperationsInvList = getOperationsList(false, "EXT_APP_ID");
    }
		return extAppOperationsInvList;
	}

	public List<String[]> getExtAppOperationsTimeList(){
	  if (notSelectedFragment("EXT_APP_ID"))
      return new ArrayList<String[]>();
    else if (extAppOperationsTimeList == null || extAppOperationsTimeList.isEmpty())
    {
      extAppOperationsTimeList = getOperationsList(true, "EXT_APP_ID");
    }
		return extAppOperationsTimeList;
	}

	/**
	 * LIST_ID lists thirteen operations, the largest set in the map, so this chart can carry up to
	 * thirteen series.
	 */
	public List<String[]> getListOperationsInvList(){
    if (notSelectedFragment("LIST_ID"))
      return new ArrayList<String[]>();
    else if (listOperationsInvList == null || listOperationsInvList.isEmpty())
    {
      listOperationsInvList = getOperationsList(false, "LIST_ID");
    }
		return listOperationsInvList;
	}

	public List<String[]> getListOperationsTimeList(){
	  if (notSelectedFragment("LIST_ID"))
      return new ArrayList<String[]>();
    else if (listOperationsTimeList == null || listOperationsTimeList.isEmpty())
    {
      listOperationsTimeList = getOperationsList(true, "LIST_ID");
    }
		return listOperationsTimeList;
	}

	/**
	 * PEOPLE_ID probes six retrieve and publish operations.
	 */
	public List<String[]> getPeopleConnectionOperationsInvList(){
	  if (notSelectedFragment("PEOPLE_ID"))
      return new ArrayList<String[]>();
    else if (peopleConnectionOperationsInvList == null || peopleConnectionOperationsInvList.isEmpty())
    {
      peopleConnectionOperationsInvList = getOperationsList(false, "PEOPLE_ID");
    }
		return peopleConnectionOperationsInvList;
	}

	public List<String[]> getPeopleConnectionOperationsTimeList(){
	  if (notSelectedFragment("PEOPLE_ID"))
      return new ArrayList<String[]>();
    else if (peopleConnectionOperationsTimeList == null || peopleConnectionOperationsTimeList.isEmpty())
    {
      peopleConnectionOperationsTimeList = getOperationsList(true, "PEOPLE_ID");
    }
		return peopleConnectionOperationsTimeList;
	}

	/**
	 * POLL_ID has seven operations, including the two response operations.
	 */
	public List<String[]> getPollOperationsInvList(){
	  if (notSelectedFragment("POLL_ID"))
      return new ArrayList<String[]>();
    else if (pollOperationsInvList == null || pollOperationsInvList.isEmpty())
    {
      pollOperationsInvList = getOperationsList(false, "POLL_ID");
    }
		return pollOperationsInvList;
	}

	public List<String[]> getPollOperationsTimeList(){
	  if (notSelectedFragment("POLL_ID"))
      return new ArrayList<String[]>();
    else if (pollOperationsTimeList == null || pollOperationsTimeList.isEmpty())
    {
      pollOperationsTimeList = getOperationsList(true, "POLL_ID");
    }
		return pollOperationsTimeList;
	}

	/**
	 * MAIL_ID shares "search", "login" and "logout" with other services, but its columns come from
	 * the mail table only.
	 */
	public List<String[]> getMailOperationsInvList(){
	  if (notSelectedFragment("MAIL_ID"))
      return new ArrayList<String[]>();
    else if (mailOperationsInvList == null || mailOperationsInvList.isEmpty())
    {
      mailOperationsInvList = getOperationsList(false, "MAIL_ID");
    }
		return mailOperationsInvList;
	}

	public List<String[]> getMailOperationsTimeList(){
	  if (notSelectedFragment("MAIL_ID"))
      return new ArrayList<String[]>();
    else if (mailOperationsTimeList == null || mailOperationsTimeList.isEmpty())
    {
      mailOperationsTimeList = getOperationsList(true, "MAIL_ID");
    }
		return mailOperationsTimeList;
	}

	/**
	 * The getter name says notes, and it reads the NOTES_SVC_ID entry.
	 */
	public List<String[]> getNotesOperationsInvList(){
	  if (notSelectedFragment("NOTES_SVC_ID"))
      return new ArrayList<String[]>();
    else if (notesOperationsInvList == null || notesOperationsInvList.isEmpty())
    {
      notesOperationsInvList = getOperationsList(false, "NOTES_SVC_ID");
    }
		return notesOperationsInvList;
	}

	public List<String[]> getNotesOperationsTimeList(){
	  if (notSelectedFragment("NOTES_SVC_ID"))
      return new ArrayList<String[]>();
    else if (notesOperationsTimeList == null || notesOperationsTimeList.isEmpty())
    {
      notesOperationsTimeList = getOperationsList(true, "NOTES_SVC_ID");
    }
		return notesOperationsTimeList;
	}

	/**
	 * EVENTS_ID operation names all end in "EventTime", so the emitted columns look like
	 * "createEventTime.completed.rate.gc".
	 */
	public List<String[]> getEventsOperationsInvList(){
	  if (notSelectedFragment("EVENTS_ID"))
      return new ArrayList<String[]>();
    else if (eventsOperationsInvList == null || eventsOperationsInvList.isEmpty())
    {
      eventsOperationsInvList = getOperationsList(false, "EVENTS_ID");
    }
		return eventsOperationsInvList;
	}

	public List<String[]> getEventsOperationsTimeList(){
	  if (notSelectedFragment("EVENTS_ID"))
      return new ArrayList<String[]>();
    else if (eventsOperationsTimeList == null || eventsOperationsTimeList.isEmpty())
    {
      eventsOperationsTimeList = getOperationsList(true, "EVENTS_ID");
    }
		return eventsOperationsTimeList;
	}

	/**
	 * DOCLIB_ID operations are read from the aggregate document library table chosen in
	 * getMetricTableData.
	 */
	public List<String[]> getDoclibOperationsInvList(){
	  if (notSelectedFragment("DOCLIB_ID"))
      return new ArrayList<String[]>();
    else if (doclibOperationsInvList == null || doclibOperationsInvList.isEmpty())
    {
      doclibOperationsInvList = getOperationsList(false, "DOCLIB_ID");
    }
		return doclibOperationsInvList;
	}

	public List<String[]> getDoclibOperationsTimeList(){
	  if (notSelectedFragment("DOCLIB_ID"))
      return new ArrayList<String[]>();
    else if (doclibOperationsTimeList == null || doclibOperationsTimeList.isEmpty())
    {
      doclibOperationsTimeList = getOperationsList(true, "DOCLIB_ID");
    }
		return doclibOperationsTimeList;
	}

	/**
	 * The getter name says page, and it reads the PAGE_SVC_ID entry.
	 */
	public List<String[]> getPageOperationsInvList(){
	  if (notSelectedFragment("PAGE_SVC_ID"))
      return new ArrayList<String[]>();
    else if (pageOperationsInvList == null || pageOperationsInvList.isEmpty())
    {
      pageOperationsInvList = getOperationsList(false, "PAGE_SVC_ID");
    }
		return pageOperationsInvList;
	}

	public List<String[]> getPageOperationsTimeList(){
	  if (notSelectedFragment("PAGE_SVC_ID"))
      return new ArrayList<String[]>();
    else if (pageOperationsTimeList == null || pageOperationsTimeList.isEmpty())
    {
      pageOperationsTimeList = getOperationsList(true, "PAGE_SVC_ID");
    }
		return pageOperationsTimeList;
	}

	/**
	 * IMP_ID has three operations, so at most three series.
	 */
	public List<String[]> getImpOperationsInvList(){
	  if (notSelectedFragment("IMP_ID"))
      return new ArrayList<String[]>();
    else if (impOperationsInvList == null || impOperationsInvList.isEmpty())
    {
      impOperationsInvList = getOperationsList(false, "IMP_ID");
    }
    return impOperationsInvList;
	}

	public List<String[]> getImpOperationsTimeList(){
	  if (notSelectedFragment("IMP_ID"))
      return new ArrayList<String[]>();
    else if (impOperationsTimeList == null || impOperationsTimeList.isEmpty())
    {
      impOperationsTimeList = getOperationsList(true, "IMP_ID");
    }
    return impOperationsTimeList;
	}

  /**
   * Builds the row-name arrays for the charts that list rows by name rather than by operation. A
   * row is kept only if its "invocations" value is positive, except in the selected-portlets case
   * below.
   */
  public List<String[]> getMetricRowNamesForChartPanel(String serviceName)
  {
    List<String[]> names = new ArrayList<String[]>();
    if (notSelectedFragment(serviceName))
      return names;
    else if (serviceName != null && serviceName.length() > 0)
    {
      // Uses the rollup dispatcher, which has its own mapping from service identifier to table.
      List<Map<String, Object>> metricTable = getRollupMetricTableData(serviceName);
      if (metricTable != null)
      {
        // For producers, unless selected rows are shown, the table is sorted in place by
        // MetricsMapInvocationComparator and cut to its first five rows. For example, eight
        // producers become the first five after sorting. subList gives a view of the sorted list.
        if (serviceName.equals("PTL_PRODUCER_ID") && !mShowSelectedRows)
        {
          Collections.sort(metricTable, new MetricsMapInvocationComparator());
          if (metricTable.size() > 5)
            metricTable = metricTable.subList(0, 5);
        } // if
        for(Map<String, Object> metricRow : metricTable)
        {
          s_log.fine("Metric row = "+ metricRow);
          try
          {
            // The second clause is evaluated only for PORTLETS_ID with selected rows shown. It
            // then admits every row regardless of invocations while the selection is non-empty,
            // and it requires selectedPortlets to be non-null.
            if (GetIntMetric(metricRow, "invocations") > 0 || (serviceName.equals("PORTLETS_ID") && mShowSelectedRows && !selectedPortlets.isEmpty()))
            {
              // The array shape depends on the service: producers give {type, producer}, portlets
              // give {name, type, producer}, and every other service gives {name}.
              if (serviceName.equals("PTL_PRODUCER_ID"))
                names.add(new String[] {GetStringMetric(metricRow, "ProducerType"), GetStringMetric(metricRow, "Producer")});
              else if (serviceName.equals("PORTLETS_ID"))
                names.add(new String[] {GetStringMetric(metricRow, "Name"), GetStringMetric(metricRow, "ProducerType"),
                GetStringMetric(metricRow, "Producer")});
              else
                names.add(new String[] {GetStringMetric(metricRow, "Name")});
            }
          }
          catch (Exception ex)
          {
            // A failing row is skipped after logging, and the remaining rows are still processed.
            logException(ex, "getMetricRowNamesForChartPanel()");
          }

        } // for
      } // if metric table != null
    } // if serviceName is not null, is not empty

    return names;
  }

  public List<String[]> getDoclibMetricRowNamesForChartPanel()
  {
    // Cached like the operation lists and recomputed while null or empty. The names come from the
    // document library rollup table, not the aggregate one.
    if (notSelectedFragment("DOCLIB_ID"))
      return new ArrayList<String[]>();
    else if (doclibMetricRowNamesForChartPanel == null || doclibMetricRowNamesForChartPanel.isEmpty())
    {
      doclibMetricRowNamesForChartPanel = getMetricRowNamesForChartPanel("DOCLIB_ID");
    }
    return doclibMetricRowNamesForChartPanel;
  }

  /**
   * External application names come from getExtAppNamesMetricTableData, a different source from
   * the one the operation lists use.
   */
  public List<String[]> getExtAppMetricRowNamesForChartPanel(){
    if (notSelectedFragment("EXT_APP_ID"))
      return new ArrayList<String[]>();
    else if (extAppMetricRowNamesForChartPanel == null || extAppMetricRowNamesForChartPanel.isEmpty())
    {
      extAppMetricRowNamesForChartPanel = getMetricRowNamesForChartPanel("EXT_APP_ID");
    }
    return extAppMetricRowNamesForChartPanel;
  }

  public List<String[]> getProducerMetricRowNamesForChartPanel()
  {
    // The cached list does not record whether mShowSelectedRows was set when it was built. A later
    // change to that flag shows only after the cache is cleared.
    if (notSelectedFragment("PTL_PRODUCER_ID"))
      return new ArrayList<String[]>();
    else if (producerMetricRowNamesForChartPanel == null || producerMetricRowNamesForChartPanel.isEmpty())
    {
      producerMetricRowNamesForChartPanel = getMetricRowNamesForChartPanel("PTL_PRODUCER_ID");
    }
    return producerMetricRowNamesForChartPanel;
  }

  public List<String[]> getPortletMetricRowNamesForChartPanel()
  {
    // resetPortletsMetricTableNames also clears this cache, so a new portlet filter rebuilds these
    // names.
    if (notSelectedFragment("PORTLETS_ID"))
      return new ArrayList<String[]>();
    else if (portletMetricRowNamesForChartPanel == null || portletMetricRowNamesForChartPanel.isEmpty())
    {
      portletMetricRowNamesForChartPanel = getMetricRowNamesForChartPanel("PORTLETS_ID");
    }
    return portletMetricRowNamesForChartPanel;
  }

  /**
   * SEARCH_ID has no operation entry, so search charts are driven only by these row names.
   */
  public List<String[]> getSearchMetricRowNamesForChartPanel()
  {
    if (notSelectedFragment("SEARCH_ID"))
      return new ArrayList<String[]>();
    else if (searchMetricRowNamesForChartPanel == null || searchMetricRowNamesForChartPanel.isEmpty())
    {
      searchMetricRowNamesForChartPanel = getMetricRowNamesForChartPanel("SEARCH_ID");
    }
    return searchMetricRowNamesForChartPanel;
  }

  /**
   * WORKLISTS_ID appears only in the rollup dispatcher, not in getMetricTableData.
   */
  public List<String[]> getWorklistMetricRowNamesForChartPanel()
  {
    if (notSelectedFragment("WORKLISTS_ID"))
      return new ArrayList<String[]>();
    else if (worklistMetricRowNamesForChartPanel == null || worklistMetricRowNamesForChartPanel.isEmpty())
    {
      worklistMetricRowNamesForChartPanel = getMetricRowNamesForChartPanel("WORKLISTS_ID");
    }
    return worklistMetricRowNamesForChartPanel;
  }

  /**
   * Every key of the operations map has a branch here, and SEARCH_ID has one as well. Any other
   * identifier gets a new empty list. serviceName must be non-null because equals is called on it.
   */
  public List<Map<String, Object>> getMetricTableData(String serviceName)
  {
    List<Map<String, Object>> metricTable;
    if (serviceName.equals("ANNOUNCEMENT_ID"))
    {
      metricTable = getAnnouncementMetricTableData();
    } // ANNOUNCEMENT_ID
    else if (serviceName.equals("DOCLIB_ID"))
    {
      // DOCLIB_ID reads the aggregate table here, while getRollupMetricTableData reads
      // getDocLibMetricTableData for the row names.
      metricTable = getDocLibAggMetricTableData();
    } // DOCLIB_ID
    else if (serviceName.equals("DF_ID"))
    {
      metricTable = getForumMetricTableData();
    } // DF_ID
    else if (serviceName.equals("EVENTS_ID"))
    {
      metricTable = getEventsAggMetricTableData();
    } // EVENTS_ID
    else if (serviceName.equals("EXT_APP_ID"))
    {
      metricTable = getExtAppAggMetricTableData();
    } // EXT_APP_ID
    else if (serviceName.equals("IMP_ID"))
    {
      metricTable = getImpMetricTableData();
    } // IMP_ID
    else if (serviceName.equals("LIST_ID"))
    {
      metricTable = getListsMetricTableData();
    } // LIST_ID
    else if (serviceName.equals("PEOPLE_ID"))
    {
      metricTable = getPeopleConnectionMetricTableData();
    } // PEOPLE_ID
    else if (serviceName.equals("POLL_ID"))
    {
      metricTable = getPollsMetricTableData();
    } // POLL_ID
    else if (serviceName.equals("MAIL_ID"))
    {
      metricTable = getMailMetricTableData();
    } // MAIL_ID
    else if (serviceName.equals("NOTES_SVC_ID"))
    {
      metricTable = getNotesMetricTableData();
    } // NOTES_SVC_ID
    else if (serviceName.equals("PAGE_SVC_ID"))
    {
      metricTable = getPageMetricTableData();
    } // PAGE_SVC_ID
    else if (serviceName.equals("SEARCH_ID"))
    {
      // SEARCH_ID uses the top-five search table in both dispatchers.
      metricTable = getSearchTop5MetricTableData();
    } // SEARCH_ID
    else if (serviceName.equals("TASKS_ID"))
    {
      metricTable = getTasksMetricTableData();
    } // TASKS_ID
    else
      metricTable = new ArrayList<Map<String, Object>>();

    return metricTable;
  } // getMetricTableData()

    /**
     * Get the metric rows listed by name in the chart panels of a service.
     *
     * @param serviceName
     *            Metric table for this service.
     * @return List of metricRows for this metric table.
     */
  public List<Map<String, Object>> getRollupMetricTableData(String serviceName)
  {
    // Six identifiers are recognised here; any other yields a new empty list.
    List<Map<String, Object>> metricTable;
    if (serviceName.equals("DOCLIB_ID"))
    {
      metricTable = getDocLibMetricTableData();
    }
    else if (serviceName.equals("WORKLISTS_ID"))
    {
      metricTable = getWorklistMetricTableData();
    }
    else if (serviceName.equals("EXT_APP_ID"))
    {
      metricTable = getExtAppNamesMetricTableData();
    }
    else if (serviceName.equals("SEARCH_ID"))
    {
      metricTable = getSearchTop5MetricTableData();
    }
    else if (serviceName.equals("PTL_PRODUCER_ID"))
    {
      metricTable = getProducersMetricTableData();
    }
    else if (serviceName.equals("PORTLETS_ID"))
    {
      // For portlets, the names come from getPortletsMetricTableNames, which applies the
      // selection, top-five and filter rules.
      metricTable = getPortletsMetricTableNames();
    }
    else
      metricTable = new ArrayList<Map<String, Object>>();

    return metricTable;
  } // getRollupMetricTableData()

  public List<Map<String, Object>> getPortletsMetricTableNames()
  {
    // The filtered result is stored in the field, but the other paths return before assignment.
    // Only a filtered list therefore becomes cached.
    if (notSelectedFragment("PORTLETS_ID"))
      return new ArrayList<Map<String, Object>>();
    else if (portletsMetricTableNames == null || portletsMetricTableNames.isEmpty())
    {
      // When selected rows are shown, the selection itself is returned and no query runs.
      if (mShowSelectedRows && selectedPortlets != null && !selectedPortlets.isEmpty())
        return selectedPortlets;
      // The list returned by getPortletsMetricTableData is sorted in place by invocation order.
      List<Map<String, Object>> portletList = getPortletsMetricTableData(false);
      Collections.sort(portletList, new MetricsMapInvocationComparator());
      List<Map<String, Object>> portletDisplayed = new ArrayList<Map<String, Object>>();
      // With no filter, at most five rows are returned as a subList view and not cached, so each
      // call fetches and sorts again.
      if (mFilterByPortlet == null)
      {
        if (portletList.size() > 5)
          portletList = portletList.subList(0, 5);
        return portletList;
      }
      else
      {
        // With a filter, every portlet whose "Producer" equals the filter is kept, with no
        // five-row limit. The sorted order is preserved.
        for(Map<String, Object> portlet : portletList)
        {
          if (mFilterByPortlet != null && mFilterByPortlet.equals(GetStringMetric(portlet, "Producer")))
            portletDisplayed.add(portlet);
        }
      }
      // An empty filtered result is stored but treated as absent, so the next call recomputes it.
      portletsMetricTableNames = portletDisplayed;
    }
    return portletsMetricTableNames;
  }

  /**
   * The fetched rows are used without an added status column. The declared SQLException is never
   * thrown by this body.
   */
  @Override
  protected void injectStatusColumn(String metricTableName, List<Map<String, Object>> metrics) throws SQLException
  {
    //No-op for service historical metrics
  }

  @Override
  protected void resetMembersToNull()
  {
    // The superclass runs first, so its inherited caches, such as the top group space lists, are
    // cleared as well.
    super.resetMembersToNull();

    // Forces initTimeSelector to register a fresh two-day window on the next duration query.
    tsm = null;

    //storage for model
    announcementOperationsInvList = null;
    // Every cached list set to null here is recomputed lazily by its getter on the next access.
    // selectedPortlets is not cleared, so the portlet selection survives a time range change.
    announcementOperationsTimeList = null;
    forumOperationsInvList = null;
    forumOperationsTimeList = null;
    extAppOperationsInvList = null;
    extAppOperationsTimeList = null;
    listOperationsInvList = null;
    listOperationsTimeList = null;
    peopleConnectionOperationsInvList = null;
    peopleConnectionOperationsTimeList = null;
    pollOperationsInvList = null;
    pollOperationsTimeList = null;
    mailOperationsInvList = null;
    mailOperationsTimeList = null;
    notesOperationsInvList = null;
    notesOperationsTimeList = null;
    eventsOperationsInvList = null;
    eventsOperationsTimeList = null;
    doclibOperationsInvList = null;
    doclibOperationsTimeList = null;
    pageOperationsInvList = null;
    pageOperationsTimeList = null;
    impOperationsInvList = null;
    impOperationsTimeList = null;
    doclibMetricRowNamesForChartPanel = null;
    extAppMetricRowNamesForChartPanel = null;
    producerMetricRowNamesForChartPanel = null;
    portletMetricRowNamesForChartPanel = null;
    searchMetricRowNamesForChartPanel = null;
    worklistMetricRowNamesForChartPanel = null;
    portletsMetricTableNames = null;

  }
  /**
   * Clears both portlet caches so the next getter applies the current selection or filter.
   */
  public void resetPortletsMetricTableNames()
  {
    portletsMetricTableNames = null;
    portletMetricRowNamesForChartPanel = null;
  }
  
  /**
   * Stores the caller's list reference without clearing any cache. getPortletsMetricTableNames
   * looks at the selection only while portletsMetricTableNames is null or empty.
   */
  public void setSelectedPortlets(List<Map<String, Object>> selectedPortlets)
  {
    this.selectedPortlets = selectedPortlets;
  }
  
  public List<Map<String, Object>> getSelectedPortlets()
  {
    return selectedPortlets;
  }
  
  /**
   * The superclass stores the filter first. The portlet caches are then cleared so the next read
   * filters by the new producer.
   */
  @Override
  public void setFilterByPortlet(String filterByPortlet) {
    super.setFilterByPortlet(filterByPortlet);
    resetPortletsMetricTableNames();
  }
}
