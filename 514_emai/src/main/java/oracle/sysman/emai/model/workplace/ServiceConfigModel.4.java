package oracle.sysman.emai.model.workplace;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricBatchProvider;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.rsc.workplace.WorkplaceMsg;

public class ServiceConfigModel
  extends EMASObject
{
  private List<PerfData> mRecentWlsHealth = null;
  private List<PerfData> mRecentPageHealth = null;
  private List<PerfData> mRecentPortletHealth = null;

  private List<PerfData> mRecentDocumentUploadHealth = null;
  private List<PerfData> mRecentDocumentDownloadHealth = null;
    // Singleton logger object
  protected static final Logger s_log = Logger.getLogger( ServiceConfigModel.class, 
                                                          WorkplaceMsg.class.getName() );
  /**
   * These sort criteria are column numbers stored as strings. The comments keep the initial column
   * at 6.
   */
  protected String mPageSortCriteria = "6"; // initialize to 6 - do not remove
  protected String mSpacesSortCriteria = "6"; // initialize to 6 do not remove
  protected String mPageSortTimeline = "0";
  protected String mSpacesSortTimeline = "0";
  protected String mSearchPageName = "ALL";
  protected String mSearchGroupSpaceName = "ALL";
  protected String mSearchSpacesName = "ALL";
  /**
   * The value 0 is also what the row-count setters store when their input is not a number.
   */
  protected int mPageDisplayNumRows = 0;
  protected int mSpacesDisplayNumRows = 0;
  protected String mFilterByPortlet;
  protected boolean mShowSelectedRows;
  protected List<PerfData> mPortalMetricsSelectedRow;

  /**
   * Builds a new map on each call, keyed by repository metric name, giving the column names read
   * for that metric. Callers get their own map and can change it without affecting other callers.
   * An empty array, as for the external application connection metric, means that metric supplies
   * no derived columns.
   */
  protected static Map<String, String[]> initializeReposDerivedColNames() {
    Map<String, String[]> metricColNames = new HashMap<>();

    //webcenter_community_rollup_emgcDelta
      metricColNames.put("webcenter_community_rollup_emgcDelta", 
                       new String[] { "Availability", 
                                      "pageThroughput", 
                                      "processingTime.avg" });

    //webcenter_gspages_rollup_emgcDelta
    metricColNames.put("webcenter_gspages_rollup_emgcDelta", new String[] { "Availability", 
                                                                            "pageThroughput", 
                                                                            "processingTime.avg",
                                                                            "pprProcessingTime.avg" });
    
    //webcenter_agg_community_emgcDelta
    metricColNames.put("webcenter_agg_community_emgcDelta", new String[] { "Availability", 
                                                                            "pageThroughput", 
                                                                            "processingTime.avg" });
    //webcenter_community_rollup_top5_emgcDelta
    metricColNames.put("webcenter_community_rollup_top5_emgcDelta", new String[] { "Availability", 
                                                                            "pageThroughput", 
                                                                            "processingTime.avg" });

    //webcenter_lifecycle_rollup_emgcDelta
    metricColNames.put("webcenter_lifecycle_rollup_emgcDelta", new String[] { "Availability", 
                                                                              "processingTime.avg" });
      
    //webcenter_worklist_rollup_emgcDelta
    metricColNames.put("webcenter_worklist_rollup_emgcDelta", new String[] { "Availability", 
                                                                             "processingTime.avg" });

    //webcenter_tasks_rollup_emgcDelta
    metricColNames.put("webcenter_tasks_rollup_emgcDelta", new String[] { "Availability", 
                                                                            "processingTime.avg",
                                                                            "WSCreateTask.avg",
                                                                            "WSGet.avg",
                                                                            "WSUpdateTask.avg",
                                                                            "WSSearch.avg",
                                                                            "WSDelete.avg",
                                                                            "WSPurge.avg",
                                                                            "WSUpdateStatus.avg",
                                                                            "WSToggle.avg" });

    //webcenter_page_rollup_emgcDelta
    metricColNames.put("webcenter_page_rollup_emgcDelta", new String[] { "Availability", 
                                                                            "processingTime.avg",
                                                                            "processingTime.avg.delta",
                                                                            "createPage.avg",
                                                                            "updatePage.avg",
                                                                            "copyPage.avg",
                                                                            "deletePage.avg",
                                                                            "searchPage.avg" });

    //webcenter_notes_rollup_emgcDelta             
    metricColNames.put("webcenter_notes_rollup_emgcDelta", new String[] { "Availability", 
                                                                            "processingTime.avg",
                                                                            "processingTime.avg.delta",
                                                                            "createNote.avg",
                                                                            "updateNote.avg",
                                                                            "saveChanges.avg",
                                                                            "findNote.avg",
                                                                            "deleteNote.avg" });

    //webcenter_search_repository_rollup_top5_emgcDelta             
    metricColNames.put("webcenter_search_repository_rollup_top5_emgcDelta", new String[] { "processingTime.avg" });

    //webcenter_search_repository_rollup_emgcDelta        
    metricColNames.put("webcenter_search_repository_rollup_emgcDelta", new String[] { "Availability", 
                                                                                      "processingTime.avg",
                                                                                      "queryThroughput" });

    //webcenter_rss_rollup_emgcDelta     
    metricColNames.put("webcenter_rss_rollup_emgcDelta", new String[] { "Availability", 
                                                                                      "processingTime.avg" });
 
    //webcenter_recentactivity_rollup_emgcDelta     
    metricColNames.put("webcenter_recentactivity_rollup_emgcDelta", new String[] { "Availability", 
                                                                                      "processingTime.avg" });

    //webcenter_announcement_rollup_emgcDelta     
    metricColNames.put("webcenter_announcement_rollup_emgcDelta", new String[] { "Availability", 
                                                                                  "processingTime.avg",
                                                                                  "createAnnouncement.avg",
                                                                                  "listAnnouncements.avg",
                                                                                  "search.avg",
                                                                                  "login.avg",
                                                                                  "logout.avg" });

    //webcenter_agg_doclib_emgcDelta          
    metricColNames.put("webcenter_agg_doclib_emgcDelta", new String[] {  
                                                                              "download.avg",
																              "upload.avg",
                                                                              "search.avg",
                                                                              "login.avg",
                                                                              "delete.avg" });

    //webcenter_doclib_rollup_emgcDelta     
    metricColNames.put("webcenter_doclib_rollup_emgcDelta", new String[] { "Availability", 
                                                                              "processingTime.avg",
                                                                              "download.avg",
                                                                              "upload.avg",
                                                                              "search.avg",
                                                                              "login.avg",
                                                                              "delete.avg",
                                                                              "downloadThroughput",
                                                                              "uploadThroughput" });

    //webcenter_extapp_connection_rollup_emgcDelta             
    metricColNames.put("webcenter_extapp_connection_rollup_emgcDelta", new String [] {      });

    //webcenter_extapp_rollup_emgcDelta             
    metricColNames.put("webcenter_extapp_rollup_emgcDelta", new String [] { "Availability" ,
                                                                            "processingTime.avg", 
                                                                            "fetchCredentials.avg",
                                                                            "storeCredentials.avg",
                                                                            "fetchExtApp.avg",
                                                                            "automateLogin.avg"});

    //webcenter_agg_extapp_emgcDelta             
    metricColNames.put("webcenter_agg_extapp_emgcDelta", new String [] { "Availability" ,
                                                                         "processingTime.avg", 
                                                                          "fetchCredentials.avg",
                                                                          "storeCredentials.avg",
                                                                          "fetchExtApp.avg",
                                                                          "automateLogin.avg"
                                                                        });

    //webcenter_mail_rollup_emgcDelta             
    metricColNames.put("webcenter_mail_rollup_emgcDelta", new String [] { "Availability" ,
                                                                          "processingTime.avg", 
                                                                          "getMessages.avg",
                                                                          "sendMessage.avg",
                                                                          "search.avg",
                                                                          "login.avg",
                                                                          "logout.avg"  });

    //webcenter_forum_rollup_emgcDelta             
    metricColNames.put("webcenter_forum_rollup_emgcDelta", new String [] {  "Availability", 
                                                                            "processingTime.avg",
                                                                            "login.avg",
                                                                            "createForum.avg",
                                                                            "createTopic.avg",
                                                                            "listForums.avg",
                                                                            "listTopics.avg",
                                                                            "replyTopic.avg",
                                                                            "search.avg",
                                                                            "logout.avg" });

    //webcenter_rtc_rollup_emgcDelta             
    metricColNames.put("webcenter_rtc_rollup_emgcDelta", new String [] {   "Availability" , 
                                                                          "processingTime.avg", 
                                                                          "getPresence.avg",
                                                                          "login.avg",
                                                                          "logout.avg" });

    //webcenter_list_rollup_emgcDelta             
    metricColNames.put("webcenter_list_rollup_emgcDelta", new String [] { "Availability" , 
                                                                          "processingTime.avg", 
                                                                          "createListType.avg",
                                                                          "copyListType.avg",
                                                                          "deleteListType.avg",
                                                                          "createList.avg",
                                                                          "copyList.avg",
                                                                          "deleteList.avg",
                                                                          "insertRow.avg",
                                                                          "copyRows.avg",
                                                                          "deleteRow.avg",
                                                                          "updateRow.avg",
                                                                          "queries.avg",
                                                                          "saves.avg",
                                                                          "retrieveRows.avg" });

    //webcenter_poll_rollup_emgcDelta             
    metricColNames.put("webcenter_poll_rollup_emgcDelta", new String [] { "Availability", 
                                                                          "processingTime.avg",
                                                                          "createPoll.avg",
                                                                          "editPoll.avg",
                                                                          "getPollById.avg",
                                                                          "createResponse.avg",
                                                                          "analyzePoll.avg",
                                                                          "deletePoll.avg",
                                                                          "getPollResponse.avg" });

    //webcenter_people_rollup_emgcDelta             
    metricColNames.put("webcenter_people_rollup_emgcDelta", new String [] { "Availability", 
                                                                            "processingTime.avg",
                                                                            "retrieveProfile.avg",
                                                                            "retrieveActivities.avg",
                                                                            "publishActivity.avg",
                                                                            "retrieveMessages.avg",
                                                                            "retrieveKudos.avg",
                                                                            "retrieveConnections.avg" } );

    //webcenter_agg_events_emgcDelta             
    metricColNames.put("webcenter_agg_events_emgcDelta", new String [] { "processingTime.avg",
                                                                              "createEventTime.avg",
                                                                              "updateEventTime.avg",
                                                                              "listEventTime.avg",
                                                                              "deleteEventTime.avg",
                                                                              "searchEventTime.avg" });

    //webcenter_events_rollup_emgcDelta             
    metricColNames.put("webcenter_events_rollup_emgcDelta", new String [] { "Availability", 
                                                                            "processingTime.avg",
                                                                            "createEventTime.avg",
                                                                            "updateEventTime.avg",
                                                                            "listEventTime.avg",
                                                                            "deleteEventTime.avg",
                                                                            "searchEventTime.avg" });

    //webcenter_all_producers_emgcDelta
    metricColNames.put("webcenter_all_producers_emgcDelta", new String [] { "Availability", 
                                                                            "processingTime.avg",
                                                                            "http2xx.avg",
                                                                            "http3xx.avg",
                                                                            "http4xx.avg",
                                                                            "http5xx.avg" });

    //webcenter_all_portlets_emgcDelta
    metricColNames.put("webcenter_all_portlets_emgcDelta", new String [] { "Availability", 
                                                                            "processingTime.avg",
                                                                            "http2xx.avg",
                                                                            "http3xx.avg",
                                                                            "http4xx.avg",
                                                                            "http5xx.avg" });

    //webcenter_agg_services_emgcDelta
    metricColNames.put("webcenter_agg_services_emgcDelta", new String [] { "Availability", 
                                                                            "processingTime.avg" });
    // Several metrics share the same column list, for example the community rollup, the aggregated
    // community and the top-5 community metrics. Each still gets its own array, so changing one
    // entry does not change the others.
    return metricColNames;
  }

  public void setPortalMetricsSelectedRow(List<PerfData> selectedRowsData)
  {
      mPortalMetricsSelectedRow = selectedRowsData;
  }

  public void setFilterByPortlet(String filterByPortlet)
  {
      mFilterByPortlet = filterByPortlet;
  }

  public String getFilterByPortlet()
  {
      return mFilterByPortlet;
  }

  public void setShowSelectedRows(boolean showSelectedRows)
  {
      mShowSelectedRows = showSelectedRows;
  }

  public boolean isShowSelectedRows()
  {
      return mShowSelectedRows;
  }

    /**
   * Initializes (populates) the data model for this class.
   */
  @Override
  public void initializeData()
  {
    // The superclass state is set up first. The member reset and target lookup below depend on the
    // target name and type it provides.
    super.initializeData();
    // Cached metric data from any earlier collection is cleared before the new collection, so
    // stale tables are not shown.
    resetMembersToNull();
    try
    {
      String targetName = getTargetName();
      String targetType = getTargetType();
      TargetManager targetManager = TargetManager.getInstance();
      TargetInstance targetInstance = targetManager.getTargetInstance(targetName, targetType);
      // The platform type comes from the target's "serverType" property.
      mPlatformType = targetInstance.getProperty("serverType");
      // A target without this property is treated as WebLogic, so mPlatformType is never left null
      // by this method.
      if (mPlatformType == null)
        mPlatformType = "weblogic";
    }
    catch (Exception ex) {
      // On any failure, mPlatformType keeps its previous value, which is the "weblogic" field
      // default if it was never set. The model still initializes, but the platform may be reported
      // wrongly.
      s_log.severe("EM-02016", ex);
    }
  }

  /**
   *  @return boolean TRUE if this is WebLogic false otherwise.
   */
  public boolean getPlatformIsWebLogic()
  {
    // Only the exact lowercase value "weblogic" counts as WebLogic.
    return mPlatformType.equals("weblogic");
  }
  
  /**
   * 
   * @see oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject#reset()
   */
  @Override
  public void reset()
  {
    // Clears the superclass state first, then this class's cached data, in the same order as
    // initializeData.
    super.reset();
    resetMembersToNull();
  }

  /**
   * Resets the Java members in this class to their "null" value.  This post data collection
   * model method is called from both the initializeData and reset methods.
   */
  protected void resetMembersToNull() {
    // Only collected data and derived texts are cleared here. Sort criteria, timelines, search
    // names, row counts, the portlet filter, detail-view selections, serviceName and mPlatformType
    // keep their values across a reset.
    mCommunityPerfList = null;
    mCommunityiMetricList= null;
    mTopCommunityNames= null;
    mTopCommunityPageNames= null;
    mCommunityPageMetricList= null;
    mCommunityPageMetricData= null;
    mServicePerfMetricsList=null;
    mSpacePerfMetricsList = null;
    mLifecycleMetricTable =null;
    mWorklistMetricTable =null;
    mTasksMetricTable =null ;
    mNotesMetricTable=null;
    mPageMetricTable=null;
    mSearchTop5MetricTable =null;
    mSearchMetricTable=null;
    mRssMetricTable =null ;
    mPortletsTop5MetricTable =null;
    mPortletsMetricTable=null;
    mProducersMetricTable=null;
    mEventsMetricTable =null;
    mListsMetricTable=null;
    mImpMetricTable =null;
    mForumMetricTable=null;
    mMailMetricTable=null;
    mExtAppMetricTable = null;  
    mExtAppAggMetricTable = null;
    mExtAppNamesMetricTable = null;
    mDocLibMetricTable = null;  
    mDocLibAggMetricTable = null;
    mAnnouncementMetricTable =  null;
    mRecentActivityMetricTable =  null;
    mEventsAggMetricTable = null;
    mCommunityTopNPageCount = null;
    mCommunityTopNAvgPageTime = null;
    mCommunityTopNErrorCount = null;
    mCommunityTopNThroughput = null;
    // The batch provider is dropped along with the tables, so a new one must be obtained before
    // the next data access.
    metricBatchProvider = null;
    mPollsMetricTable = null;
    mPeopleConnectionMetricTable = null;

    mRecentWlsHealth = null;
    mRecentPageHealth = null;
    mRecentPortletHealth = null;
    mRecentDocumentUploadHealth = null;
    mRecentDocumentDownloadHealth = null;


    mostActiveGroupSpaceText = null;
    slowestGroupSpaceText = null;
    mostErrorsGroupSpaceText = null;

    recentMostActiveGroupSpaceText = null;
    recentSlowestGroupSpaceText = null;
    recentMostErrorsGroupSpaceText = null;

  }

  /**
   * The list is stored as passed, so later changes by the caller are seen here. The timeline,
   * sort, row-count and search setters for spaces set this back to null.
   */
  public void setSelectedCommunitiesForDetailedView(List<String> communities)
  {
    mSelectedCommunitiesForDetailView = communities;
  }

  public void setSelectedCommunityPagesForDetailedView(List<String> communityPages)
  {
    // The list is stored as passed. The page timeline, sort, row-count and search setters set this
    // back to null.
    mSelectedCommunityPagesForDetailView = communityPages;
  }

  protected List<WebCenterSpaceInfo> mCommunityiMetricList= null;
  protected List <String[]> mTopCommunityNames = null;
  protected List <String[]> mTopCommunityPageNames = null;
  protected List<WebCenterSpacePageInfo> mCommunityPageMetricList = null;
  protected List<Map<String, Object>> mCommunityPageMetricData = null;

  protected List<WebCenterSpaceInfo> mCommunityPerfList = null;
  protected List<PerfData> mServicePerfMetricsList = null;
  protected List<PerfData> mSpacePerfMetricsList = null;

  protected ArrayList<Object[]> mCommunityTopNPageCount = null;
  protected ArrayList<Object[]> mCommunityTopNAvgPageTime = null;
  protected ArrayList<Object[]> mCommunityTopNErrorCount = null;
  protected ArrayList<Object[]>  mCommunityTopNThroughput = null;
  protected List<String> mSelectedCommunitiesForDetailView = null;
  protected List<String> mSelectedCommunityPagesForDetailView = null;

  protected List<Map<String, Object>> mLifecycleMetricTable = null;
  protected List<Map<String, Object>> mWorklistMetricTable = null;
  protected List<Map<String, Object>> mTasksMetricTable = null;
  protected List<Map<String, Object>> mNotesMetricTable = null;
  protected List<Map<String, Object>> mPageMetricTable = null;
  protected List<Map<String, Object>> mSearchTop5MetricTable = null;
  protected List<Map<String, Object>> mSearchMetricTable = null;
  protected List<Map<String, Object>> mRssMetricTable = null;
  protected List<Map<String, Object>> mPortletsTop5MetricTable = null;
  protected List<Map<String, Object>> mPortletsMetricTable = null;
  protected List<Map<String, Object>> mProducersMetricTable = null;
  protected List<Map<String, Object>> mEventsMetricTable = null;
  protected List<Map<String, Object>> mListsMetricTable = null;
  protected List<Map<String, Object>> mImpMetricTable = null;
  protected List<Map<String, Object>> mForumMetricTable = null;
  protected List<Map<String, Object>> mMailMetricTable = null;
  protected List<Map<String, Object>> mExtAppMetricTable = null;  
  protected List<Map<String, Object>> mExtAppAggMetricTable = null;
  protected List<Map<String, Object>> mExtAppNamesMetricTable = null;
  protected List<Map<String, Object>> mDocLibMetricTable = null;  
  protected List<Map<String, Object>> mDocLibAggMetricTable = null;
  protected List<Map<String, Object>> mAnnouncementMetricTable =  null;
  protected List<Map<String, Object>> mRecentActivityMetricTable =  null;
  protected List<Map<String, Object>> mEventsAggMetricTable = null;
  protected List<Map<String, Object>> mPollsMetricTable = null;
  protected List<Map<String, Object>> mPeopleConnectionMetricTable = null;

  protected MetricBatchProvider metricBatchProvider;

  protected String serviceName;
  
  /**
   * Defaults to "weblogic" so that getPlatformIsWebLogic works before initializeData runs, or when
   * its lookup fails.
   */
  protected String mPlatformType = "weblogic";

  protected String mostActiveGroupSpaceText;
  protected String slowestGroupSpaceText;
  protected String mostErrorsGroupSpaceText;

  protected String recentMostActiveGroupSpaceText;
  protected String recentSlowestGroupSpaceText;
  protected String recentMostErrorsGroupSpaceText;

  public String getServiceName()
  {
    return serviceName;
  }

  public void setServiceName(String name)
  {
    serviceName = name;
  }

  public String getSpacesSortTimeline()
  {
    return mSpacesSortTimeline;
  }

  /**
   * 
   * @param timeline - the selected timeline for the spaces table(s)
   */
  public void setSpacesSortTimeline(String timeline)
  {
    // A new timeline makes the cached space list, the top-space names and the selected spaces out
    // of date. Clearing them makes the next read rebuild them.
    mSpacesSortTimeline = timeline;
    mCommunityiMetricList = null;
    mTopCommunityNames= null;
    mSelectedCommunitiesForDetailView = null;
  }

  public String getPageSortTimeline()
  {
    return mPageSortTimeline;
  }

  /**
   * 
   * @param timeline - the selected timeline for the page table(s)
   */
  public void setPageSortTimeline(String timeline)
  {
    // A new timeline makes the cached page list, the top-page names and the selected pages out of
    // date, so they are cleared for a rebuild.
    mPageSortTimeline = timeline;
    mCommunityPageMetricList = null;
    mTopCommunityPageNames = null;
    mSelectedCommunityPagesForDetailView = null;
  }

  public String getPageSortCriteria()
  {
    return mPageSortCriteria;
  }
  
  /**
   * Sets the criteria by which the page table(s) are sorted by
   * 
   * @param criteria - number indicating which (metric) column to sort by.
   */
  public void setPageSortCriteria(String criteria)
  {
    // Re-sorting changes which pages are on top, so the page caches and the page selection are
    // cleared.
    mPageSortCriteria = criteria;
    mCommunityPageMetricList = null;
    mTopCommunityPageNames = null;
    mSelectedCommunityPagesForDetailView = null;
  }
  
  public String getSpacesSortCriteria()
  {
    return mSpacesSortCriteria;
  }
  
  /**
   * Sets the criteria by which the spaces table(s) are sorted by
   * 
   * @param criteria - number indicating which (metric) column to sort by.
   */
  public void setSpacesSortCriteria(String criteria)
  {
    // Re-sorting changes which spaces are on top, so the space caches and the space selection are
    // cleared.
    mSpacesSortCriteria = criteria;
    mCommunityiMetricList= null;
    mTopCommunityNames= null;
    mSelectedCommunitiesForDetailView = null;
  }
  
  public int getPageDisplayNumRows()
  {
    return mPageDisplayNumRows;
  }

  /**
   * 
   * @param num - number of rows to display
   */
  public void setPageDisplayNumRows(String num)
  {
    // Input that is not a number, including null, falls back to 0 rows instead of throwing.
    try {
      mPageDisplayNumRows = Integer.parseInt(num);
    }
    catch (Exception ex)
    {
      mPageDisplayNumRows = 0;
    }
    // The caches are cleared whether or not parsing succeeded.
    mCommunityPageMetricList = null;
    mTopCommunityPageNames = null;
    mSelectedCommunityPagesForDetailView = null;
  }

  public int getSpacesDisplayNumRows()
  {
    return mSpacesDisplayNumRows;
  }
  
  /**
   * 
   * @param num - number of rows to display
   */
  public void setSpacesDisplayNumRows(String num)
  {
    // Input that is not a number, including null, falls back to 0 rows.
    try {
      mSpacesDisplayNumRows = Integer.parseInt(num);
    }
    catch (Exception ex)
    {
      mSpacesDisplayNumRows = 0;
    }
    mCommunityiMetricList= null;
    mTopCommunityNames= null;
    mSelectedCommunitiesForDetailView = null;
  }

  public String getSearchPageName()
  {
    return mSearchPageName;
  }

  public void setSearchPageName(String pagename)
  {
    mSearchPageName = pagename;
    // A new page search makes the cached page results and the page selection out of date.
    mCommunityPageMetricList = null;
    mTopCommunityPageNames = null;
    mSelectedCommunityPagesForDetailView = null;
  }

  public String getSearchGroupSpaceName()
  {
    // For a "j2ee_application" target, a fixed display label is returned whatever was stored.
    if (getTargetType().equals("j2ee_application"))
      return "Custom Application";
    else
      return mSearchGroupSpaceName;
  }

  public void setSearchGroupSpaceName(String groupspacename)
  {
    // For a "j2ee_application" target, the argument is ignored and the fixed token "_custom_app_"
    // is stored instead. This token differs from the label the getter returns.
    if (getTargetType().equals("j2ee_application"))
      mSearchGroupSpaceName = "_custom_app_";
    else
      mSearchGroupSpaceName = groupspacename;
    mCommunityPageMetricList = null;
    mTopCommunityPageNames = null;
    mSelectedCommunityPagesForDetailView = null;
  }

  public String getSearchSpacesName()
  {
    return mSearchSpacesName;
  }

  public void setSearchSpacesName(String groupspacename)
  {
    // Unlike the group space setter, this one stores the value for every target type and clears
    // only the space caches.
    mSearchSpacesName = groupspacename;
    mCommunityiMetricList= null;
    mTopCommunityNames= null;
    mSelectedCommunitiesForDetailView = null;
  }

    /**
     * Reads dependency rows from a properties file. Row i, column j is stored under the key
     * "DEPENDENCY" followed by i and then j. For example, row 2, column 3 is "DEPENDENCY23". At
     * most 7 rows of 5 values each are read.
     */
    public List<PerfData> getDependencyInfo()
  {
    s_log.fine("getDependencyInfo()");
    ArrayList<PerfData> dependencyInfo = new ArrayList<>();
    // This is a fixed file path. If the file is missing or unreadable, the IOException handler
    // below returns an empty list.
    String fileLocation = "/tmp/jmxurls.properties";
    Properties props = new Properties();
    boolean done = false;
    try
    {
      s_log.fine("Opening "+fileLocation);
      // try-with-resources closes the stream even when load throws, and that IOException reaches
      // the handler below.
      try (FileInputStream in = new FileInputStream(fileLocation))
      {
        props.load(in);
      }

      // Rows are numbered from 1 to 7. Reading stops at the first row whose first key is absent,
      // so a gap in the numbering hides every later row.
      for ( int i=1; i< 8; i++ )
      {

          PerfData perfInfo = new PerfData();
          int j = 1;

          // Columns run from 1 to 5. The first absent or empty value ends the row, so later
          // columns in that row are ignored even if they are present.
          for ( j = 1; j < 6; j++ )
          {
            s_log.fine("Getting DEPENDENCY"+i+j);
            // The string key is built by concatenation, not addition. With i=1 and j=1 the key is
            // "DEPENDENCY11", not "DEPENDENCY2".
            String strVal = (String)props.get("DEPENDENCY" + i+j);

            // An empty value is treated the same as a missing key.
            if (strVal == null || strVal.equals(""))
              break;

            s_log.fine("DEPENDENCY"+i+j+"="+strVal);

            if ( j == 1 )
              perfInfo.setParamOne(strVal);
            else if ( j == 2 )
              perfInfo.setParamTwo(strVal);
            else if ( j == 3 )
              perfInfo.setParamThree(strVal);
            else if ( j == 4 )
              perfInfo.setParamFour(strVal);
            else if ( j == 5)
              perfInfo.setParamFive(strVal);
            else
              perfInfo.setParamSix(strVal);
          }
          // A j still equal to 1 means the row's first value was missing. That ends the whole
          // scan, and the rows gathered so far are returned without this one.
          if (j == 1) // no entries found
            return dependencyInfo;
          dependencyInfo.add(perfInfo);
      }
    }
    catch ( IOException e )
    {
      // Rows added before the failure stay in the returned list. An exception while opening or
      // loading the file leaves the list empty.
      s_log.severe("EM-02024", new Object[]{fileLocation, "getDependencyInfo" }, e );
    }

    return dependencyInfo;
  }

  /**
   * Returns the navigation rule passed in the inter-page parameters,
   * or the service metrics page when none is given.
   */

  public String navigateToDetailPage()
  {
    // This default is used when no inter-page bean, no parameter map or no "wpNavigationRule"
    // entry is present.
    String navigateTo = "goto_ai/cat1/webcenter/serviceMetrics";

    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
    if (ipmBean == null)
      return navigateTo;
    Map params = ipmBean.getParams();
    if (params == null)
      return navigateTo;

    // The entry is cast to String, so a value of another type throws ClassCastException.
    String currentSelection = (String)params.get("wpNavigationRule");
    if (currentSelection != null)
      navigateTo = currentSelection;

    return navigateTo;
  }

}
