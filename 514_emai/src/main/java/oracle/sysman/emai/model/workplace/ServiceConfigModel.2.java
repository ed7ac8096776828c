package oracle.sysman.emai.model.workplace;

import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;

public class ServiceConfigModel extends EMASObject
{

  /**
   * Groups the column names used for one metric under a single map key: numeric columns, string
   * columns, and the columns that make up a row's key. Each instance is shared by reference once
   * it is stored in the map, so the arrays it holds are not copies.
   */
  protected static class MetricColNamesHolder
  {

    /**
     * Column names whose values are handled as numbers. Within a group the order follows the order
     * of the array literal passed to the constructor; nothing in this class sorts or de-duplicates
     * them.
     */
    protected String[] floatMetricColNames;
    /**
     * Column names whose values are handled as text. Most entries pass an empty array here; only
     * the extapp aggregate and the producer and portlet entries supply one.
     */
    protected String[] stringMetricColNames;
    /**
     * Names of the columns that identify a row. An empty array means the entry declares no key
     * columns, and a two-element array such as "Name","Producer" makes a composite key.
     */
    protected String[] keyNames;
    /**
     * Starts out null with the no-argument constructor but as an empty array with the
     * three-argument one. Code reading this field has to allow for both.
     */
    protected String[] keys;

    /**
     * Leaves all four arrays null. Callers using this form must fill them in before any reader
     * iterates over them.
     */
    protected MetricColNamesHolder() {
    }

    /**
     * Stores the three arrays by reference without copying or checking them. A null argument is
     * kept as null, and later changes to a caller's array show through this holder.
     */
    protected MetricColNamesHolder(String[] floatMetricColNames, String[] stringMetricColNames, String[] keyNames) {
      this.floatMetricColNames = floatMetricColNames;
      this.stringMetricColNames = stringMetricColNames;
      this.keyNames = keyNames;
      // An empty array rather than null, so code that loops over keys right after construction
      // sees zero entries instead of failing.
      keys = new String[0];
    }
  }

  /**
   * Fills the given map with one holder per metric name for the non-repository metrics. It only
   * adds entries and removes none. Map.put replaces any holder already stored under the same name,
   * so calling it again, or calling it after other code has stored one of these names, leaves
   * these definitions in place. The map must not be null, and it must accept writes; an
   * unmodifiable map makes the first put throw.
   */
  protected static void initializeNonReposColNames(Map<String, MetricColNamesHolder> metricColNamesMap)
  {

    //////////////////////////////
    // metric targets
    //////////////////////////////

    metricColNamesMap.put("webcenter_community_rollup", new MetricColNamesHolder(
        new String[] { "Status", "Availability", "invocations", "pageThroughput", "processingTime.avg", "processingTime.minTime" ,"processingTime.maxTime", "Availability.delta", "invocations.delta", "pageThroughput.delta", "processingTime.avg.delta", "errors", "errors.delta"},
        new String[] {},
        new String[] {"Name"}
      ));

    // The top5 variant repeats the full column list of the plain rollup above it, with the same
    // key. If one list changes, the other has to be edited by hand to stay in step.
    metricColNamesMap.put("webcenter_community_rollup_top5", new MetricColNamesHolder(
        new String[] { "Status", "Availability", "invocations", "pageThroughput", "processingTime.avg", "processingTime.minTime" ,"processingTime.maxTime", "Availability.delta", "invocations.delta", "pageThroughput.delta", "processingTime.avg.delta", "errors", "errors.delta"},
        new String[] {},
        new String[] {"Name"}
      ));

    metricColNamesMap.put("webcenter_lifecycle_rollup", new MetricColNamesHolder(
        new String[] { "Status", "Availability", "invocations", "processingTime.minTime" ,"processingTime.maxTime", "processingTime.avg", "Availability.delta", "invocations.delta", "processingTime.avg.delta"},
        new String[] {},
        new String[] {"Name"}
      ));

    metricColNamesMap.put("webcenter_worklist_rollup", new MetricColNamesHolder(
        new String[] { "Status", "Availability", "invocations", "processingTime.minTime" ,"processingTime.maxTime", "processingTime.avg", "Availability.delta", "invocations.delta", "processingTime.avg.delta"},
        new String[] {},
        new String[] {"Name"}
      ));

    // This entry and several below it list numeric columns but no key columns. A holder with an
    // empty keyNames array identifies no row key of its own.
    metricColNamesMap.put("webcenter_tasks_rollup", new MetricColNamesHolder(
        new String[] { "Status", "Availability", "invocations", "processingTime.avg", "Availability.delta", "invocations.delta", "processingTime.avg.delta" ,"WSCreateTask.minTime" ,"WSGet.minTime" ,"WSUpdateTask.minTime" ,"WSSearch.minTime" ,"WSDelete.minTime" ,"WSPurge.minTime" ,"WSUpdateStatus.minTime" ,"WSToggle.minTime" , "WSCreateTask.maxTime" ,"WSGet.maxTime" ,"WSUpdateTask.maxTime" ,"WSSearch.maxTime" ,"WSDelete.maxTime" ,"WSPurge.maxTime" ,"WSUpdateStatus.maxTime" ,"WSToggle.maxTime" , "WSCreateTask.avg" ,"WSGet.avg" ,"WSUpdateTask.avg" ,"WSSearch.avg" ,"WSDelete.avg" ,"WSPurge.avg" ,"WSUpdateStatus.avg" ,"WSToggle.avg" ,
              "WSCreateTask.completed" ,"WSGet.completed" ,"WSUpdateTask.completed" ,"WSSearch.completed" ,"WSDelete.completed" ,"WSPurge.completed" ,"WSUpdateStatus.completed" ,"WSToggle.completed" , "WSCreateTask.avg.delta" ,"WSGet.avg.delta" ,"WSUpdateTask.avg.delta" ,"WSSearch.avg.delta" ,"WSDelete.avg.delta" ,"WSPurge.avg.delta" ,"WSUpdateStatus.avg.delta" ,"WSToggle.avg.delta" ,
              "WSCreateTask.completed.delta" ,"WSGet.completed.delta" ,"WSUpdateTask.completed.delta" ,"WSSearch.completed.delta" ,"WSDelete.completed.delta" ,"WSPurge.completed.delta" ,"WSUpdateStatus.completed.delta" ,"WSToggle.completed.delta"},
        new String[] {},
        new String[] {}
      ));

    metricColNamesMap.put("webcenter_page_rollup", new MetricColNamesHolder(
        new String[] { "Status", "Availability", "invocations", "processingTime.avg", "Availability.delta", "invocations.delta", "processingTime.avg.delta" ,"createPage.minTime" ,"updatePage.minTime" ,"copyPage.minTime" ,"deletePage.minTime" ,"searchPage.minTime" , "createPage.maxTime" ,"updatePage.maxTime" ,"copyPage.maxTime" ,"deletePage.maxTime" ,"searchPage.maxTime" , "createPage.avg" ,"updatePage.avg" ,"copyPage.avg" ,"deletePage.avg" ,"searchPage.avg" ,
                    "createPage.completed" ,"updatePage.completed" ,"copyPage.completed" ,"deletePage.completed" ,"searchPage.completed" , "createPage.avg.delta" ,"updatePage.avg.delta" ,"copyPage.avg.delta" ,"deletePage.avg.delta" ,"searchPage.avg.delta" ,
                    "createPage.completed.delta" ,"updatePage.completed.delta" ,"copyPage.completed.delta" ,"deletePage.completed.delta" ,"searchPage.completed.delta" },
        new String[] {},
        new String[] {}
      ));

    metricColNamesMap.put("webcenter_notes_rollup", new MetricColNamesHolder(
        new String[] { "Status", "Availability", "invocations", "processingTime.avg", "Availability.delta", "invocations.delta", "processingTime.avg.delta" ,"createNote.avg" ,"updateNote.avg" ,"saveChanges.avg" ,"findNote.avg" ,"deleteNote.avg", "createNote.completed" ,"updateNote.completed" , "saveChanges.completed" ,"findNote.completed" , "deleteNote.completed" , "createNote.minTime" , "updateNote.minTime" , "saveChanges.minTime" , "findNote.minTime" , "deleteNote.minTime" , "createNote.maxTime" , "updateNote.maxTime" , "saveChanges.maxTime" , "findNote.maxTime" , "deleteNote.maxTime" , "createNote.avg.delta" , "updateNote.avg.delta" , "saveChanges.avg.delta" , "findNote.avg.delta" , "deleteNote.avg.delta" , "createNote.completed.delta" , "updateNote.completed.delta" , "saveChanges.completed.delta" , "findNote.completed.delta" , "deleteNote.completed.delta"},
        new String[] {},
        new String[] {}
      ));

    // Only two numeric columns, and no Status or Availability, even though it keeps the same Name
    // key as the full search repository rollup below.
    metricColNamesMap.put("webcenter_search_repository_rollup_top5", new MetricColNamesHolder(
        new String[] { "processingTime.avg" , "invocations"},
        new String[] {},
        new String[] {"Name"}
      ));

    metricColNamesMap.put("webcenter_search_repository_rollup", new MetricColNamesHolder(
        new String[] { "Status", "Availability", "invocations", "processingTime.avg", "queryThroughput", "Availability.delta", "invocations.delta", "processingTime.avg.delta", "queryThroughput.delta"},
        new String[] {},
        new String[] {"Name"}
      ));

    metricColNamesMap.put("webcenter_rss_rollup", new MetricColNamesHolder(
        new String[] { "Status", "Availability", "invocations", "processingTime.avg", "Availability.delta", "invocations.delta", "processingTime.avg.delta"},
        new String[] {},
        new String[] {}
      ));

    metricColNamesMap.put("webcenter_recentactivity_rollup", new MetricColNamesHolder(
        new String[] { "Status", "Availability", "invocations", "processingTime.minTime" ,"processingTime.maxTime", "processingTime.avg", "Availability.delta", "invocations.delta", "processingTime.avg.delta"},
        new String[] {},
        new String[] {}
      ));

    metricColNamesMap.put("webcenter_announcement_rollup", new MetricColNamesHolder(
        new String[] { "Status", "Availability", "invocations", "processingTime.avg", "Availability.delta", "invocations.delta", "processingTime.avg.delta" , "createAnnouncement.completed" , "listAnnouncements.completed" , "search.completed" , "login.completed" , "logout.completed" , "createAnnouncement.minTime" , "listAnnouncements.minTime" , "search.minTime" , "login.minTime" , "logout.minTime" , "createAnnouncement.maxTime" , "listAnnouncements.maxTime" , "search.maxTime" , "login.maxTime" , "logout.maxTime" , "createAnnouncement.avg" , "listAnnouncements.avg" , "search.avg" , "login.avg" , "logout.avg" , "createAnnouncement.completed.delta" , "listAnnouncements.completed.delta" , "search.completed.delta" , "login.completed.delta" , "logout.completed.delta" , "createAnnouncement.avg.delta" , "listAnnouncements.avg.delta" , "search.avg.delta" , "login.avg.delta" , "logout.avg.delta"},
        new String[] {},
        new String[] {}
      ));

    // Carries only per-operation averages and completion counts, with no delta columns and no key.
    // Unlike webcenter_doclib_rollup it has no Status, Availability or timing-range columns.
    metricColNamesMap.put("webcenter_agg_doclib", new MetricColNamesHolder(
        new String[] { "download.avg", "upload.avg", "search.avg", "login.avg", "delete.avg", "download.completed", "upload.completed", "search.completed", "login.completed", "delete.completed"},
        new String[] {},
        new String[] {}
      ));

    metricColNamesMap.put("webcenter_doclib_rollup", new MetricColNamesHolder(
        new String[] { "Status", "Availability", "invocations", "processingTime.avg", "download.completed", "upload.completed", "search.completed", "login.completed", "delete.completed", "download.minTime", "upload.minTime", "search.minTime", "login.minTime", "delete.minTime", "download.maxTime", "upload.maxTime", "search.maxTime", "login.maxTime", "delete.maxTime", "download.avg", "upload.avg", "search.avg", "login.avg", "delete.avg", "downloadSize.value", "downloadThroughput", "uploadSize.value", "uploadThroughput", "Availability.delta", "invocations.delta", "processingTime.avg.delta", "download.completed.delta", "upload.completed.delta", "search.completed.delta", "login.completed.delta", "delete.completed.delta", "download.avg.delta" ,"upload.avg.delta" ,"search.avg.delta" ,"login.avg.delta" ,"delete.avg.delta"},
        new String[] {},
        new String[] {"Name"}
      ));

    // Only invocation counts, keyed by Name. No status or timing columns are declared for this
    // entry.
    metricColNamesMap.put("webcenter_extapp_connection_rollup", new MetricColNamesHolder(
        new String[] { "invocations", "invocations.delta"},
        new String[] {},
        new String[] {"Name"}
      ));

    metricColNamesMap.put("webcenter_extapp_rollup", new MetricColNamesHolder(
        new String[] { "Status", "Availability", "invocations", "processingTime.avg", "Availability.delta", "invocations.delta", "processingTime.avg.delta" , "fetchCredentials.completed" , "storeCredentials.completed" , "fetchExtApp.completed" , "automateLogin.completed" , "fetchCredentials.maxTime" , "storeCredentials.maxTime" , "fetchExtApp.maxTime" , "automateLogin.maxTime" , "fetchCredentials.minTime" , "storeCredentials.minTime" , "fetchExtApp.minTime" , "automateLogin.minTime" , "fetchCredentials.avg" , "storeCredentials.avg" , "fetchExtApp.avg" , "automateLogin.avg" , "fetchCredentials.completed.delta" , "storeCredentials.completed.delta" , "fetchExtApp.completed.delta" , "automateLogin.completed.delta" , "fetchCredentials.avg.delta" , "storeCredentials.avg.delta" , "fetchExtApp.avg.delta" , "automateLogin.avg.delta"},
        new String[] {},
        new String[] {"Name"}
      ));

    // Same numeric columns as webcenter_extapp_rollup, but it adds the string column ServiceName
    // and declares no key columns.
    metricColNamesMap.put("webcenter_agg_extapp", new MetricColNamesHolder(
        new String[] { "Status", "Availability", "invocations", "processingTime.avg", "Availability.delta", "invocations.delta", "processingTime.avg.delta" , "fetchCredentials.completed" , "storeCredentials.completed" , "fetchExtApp.completed" , "automateLogin.completed" , "fetchCredentials.maxTime" , "storeCredentials.maxTime" , "fetchExtApp.maxTime" , "automateLogin.maxTime" , "fetchCredentials.minTime" , "storeCredentials.minTime" , "fetchExtApp.minTime" , "automateLogin.minTime" , "fetchCredentials.avg" , "storeCredentials.avg" , "fetchExtApp.avg" , "automateLogin.avg" , "fetchCredentials.completed.delta" , "storeCredentials.completed.delta" , "fetchExtApp.completed.delta" , "automateLogin.completed.delta" , "fetchCredentials.avg.delta" , "storeCredentials.avg.delta" , "fetchExtApp.avg.delta" , "automateLogin.avg.delta"},
        new String[] {"ServiceName"},
        new String[] {}
      ));

    metricColNamesMap.put("webcenter_mail_rollup", new MetricColNamesHolder(
        new String[] { "Status", "Availability", "invocations", "processingTime.avg", "Availability.delta", "invocations.delta", "processingTime.avg.delta" , "getMessages.minTime" , "sendMessage.minTime" , "search.minTime" , "login.minTime" , "logout.minTime" , "getMessages.maxTime" , "sendMessage.maxTime" , "search.maxTime" , "login.maxTime" , "logout.maxTime" , "getMessages.avg" , "sendMessage.avg" , "search.avg" , "login.avg" , "logout.avg" , "getMessages.completed" , "sendMessage.completed" , "search.completed" , "login.completed" , "logout.completed", "getMessages.avg.delta" , "sendMessage.avg.delta" , "search.avg.delta" , "login.avg.delta" , "logout.avg.delta" , "getMessages.completed.delta", "sendMessage.completed.delta" , "search.completed.delta" , "login.completed.delta" , "logout.completed.delta"},
        new String[] {},
        new String[] {}
      ));

    metricColNamesMap.put("webcenter_forum_rollup", new MetricColNamesHolder(
        new String[] { "Status", "Availability", "invocations", "processingTime.avg", "Availability.delta", "invocations.delta", "processingTime.avg.delta" , "login.completed" , "createForum.completed" , "createTopic.completed" , "listForums.completed" , "listTopics.completed" , "replyTopic.completed" , "search.completed" , "logout.completed" , "login.minTime" , "createForum.minTime" , "createTopic.minTime" , "listForums.minTime" , "listTopics.minTime" , "replyTopic.minTime" , "search.minTime" , "logout.minTime" , "login.maxTime" , "createForum.maxTime" , "createTopic.maxTime" , "listForums.maxTime" , "listTopics.maxTime" , "replyTopic.maxTime" , "search.maxTime" , "logout.maxTime" , "login.avg" , "createForum.avg" , "createTopic.avg" , "listForums.avg" , "listTopics.avg" , "replyTopic.avg" , "search.avg" , "logout.avg" , "login.completed.delta" , "createForum.completed.delta" , "createTopic.completed.delta" , "listForums.completed.delta" , "listTopics.completed.delta" , "replyTopic.completed.delta" , "search.completed.delta" , "logout.completed.delta" , "login.avg.delta" , "createForum.avg.delta" , "createTopic.avg.delta" , "listForums.avg.delta" , "listTopics.avg.delta" , "replyTopic.avg.delta" , "search.avg.delta" , "logout.avg.delta"},
        new String[] {},
        new String[] {}
      ));

    metricColNamesMap.put("webcenter_rtc_rollup", new MetricColNamesHolder(
        new String[] { "Status", "Availability", "invocations", "processingTime.avg", "Availability.delta", "invocations.delta", "processingTime.avg.delta" , "getPresence.completed" , "login.completed" , "logout.completed" , "getPresence.minTime" , "login.minTime" , "logout.minTime" , "getPresence.maxTime" , "login.maxTime" , "logout.maxTime" , "getPresence.avg" , "login.avg" , "logout.avg" , "getPresence.completed.delta" , "login.completed.delta" , "logout.completed.delta", "getPresence.avg.delta" , "login.avg.delta" , "logout.avg.delta"},
        new String[] {},
        new String[] {"Name"}
      ));

    // The maxTime group names operations that do not appear in the avg and completed groups of
    // this same list. Count and order therefore differ from group to group here.
    metricColNamesMap.put("webcenter_list_rollup", new MetricColNamesHolder(
        new String[] { "Status", "Availability", "invocations", "processingTime.avg", "Availability.delta", "invocations.delta", "processingTime.avg.delta" , "createListType.avg" , "copyListType.avg" , "deleteListType.avg" , "createList.avg" , "copyList.avg" , "deleteList.avg" , "insertRow.avg" , "copyRows.avg" , "deleteRow.avg" , "updateRow.avg" , "queries.avg" , "saves.avg" , "retrieveRows.avg" , "createListType.completed" , "copyListType.completed" , "deleteListType.completed" , "createList.completed" , "copyList.completed" , "deleteList.completed" , "insertRow.completed" , "copyRows.completed" , "deleteRow.completed" , "updateRow.completed" , "queries.completed" , "saves.completed" , "retrieveRows.completed" , "createListType.maxTime" , "copyListType.maxTime" , "deleteListType.maxTime" , "createList.maxTime" , "copyList.maxTime" , "deleteList.maxTime" , "insertRow.maxTime" , "copyRows.maxTime" , "deleteRow.maxTime" , "updateRow.maxTime" , "executeDataQuery.maxTime" , "executeListQuery.maxTime" , "findAllLists.maxTime" , "findAllTemplates.maxTime" , "findListById.maxTime" , "findListRows.maxTime" , "findListTypeById.maxTime" , "findListsByListTypeId.maxTime" , "saveChanges.maxTime" , "saveDataChanges.maxTime" , "createListType.avg.delta" , "copyListType.avg.delta" , "deleteListType.avg.delta" , "createList.avg.delta" , "copyList.avg.delta" , "deleteList.avg.delta" , "insertRow.avg.delta" , "copyRows.avg.delta" , "deleteRow.avg.delta" , "updateRow.avg.delta" , "queries.avg.delta" , "saves.avg.delta" , "retrieveRows.avg.delta" , "createListType.completed.delta" , "copyListType.completed.delta" , "deleteListType.completed.delta" , "createList.completed.delta" , "copyList.completed.delta" , "deleteList.completed.delta" , "insertRow.completed.delta" , "copyRows.completed.delta" , "deleteRow.completed.delta" , "updateRow.completed.delta" , "queries.completed.delta" , "saves.completed.delta" , "retrieveRows.completed.delta"},
        new String[] {},
        new String[] {}
      ));

    // The avg.delta group does not mirror the avg group one for one: getPollById is left out and
    // closePoll is added. The lists are not derived from each other, so each entry has to be
    // checked on its own.
    metricColNamesMap.put("webcenter_poll_rollup", new MetricColNamesHolder(
        new String[] { "Status", "Availability", "invocations", "processingTime.avg", "Availability.delta", "invocations.delta", "processingTime.avg.delta","createPoll.completed" ,"editPoll.completed" ,"getPollById.completed" ,"createResponse.completed" ,"analyzePoll.completed" ,"deletePoll.completed" ,"getPollResponse.completed", "createPoll.completed.delta" ,"editPoll.completed.delta" ,"getPollById.completed.delta" ,"createResponse.completed.delta" ,"analyzePoll.completed.delta" ,"deletePoll.completed.delta" ,"getPollResponse.completed.delta", "createPoll.maxTime" ,"editPoll.maxTime" ,"getPollById.maxTime" ,"createResponse.maxTime" ,"analyzePoll.maxTime" ,"deletePoll.maxTime" ,"getPollResponse.maxTime", "createPoll.avg" ,"editPoll.avg" ,"getPollById.avg" ,"createResponse.avg" ,"analyzePoll.avg" ,"deletePoll.avg" ,"getPollResponse.avg", "createPoll.avg.delta" ,"editPoll.avg.delta" ,"createResponse.avg.delta" , "analyzePoll.avg.delta" ,"deletePoll.avg.delta" ,"closePoll.avg.delta" ,"getPollResponse.avg.delta"},
        new String[] {},
        new String[] {}
      ));

    // Besides the usual suffixes, this entry uses a ".time" suffix that no other entry here uses.
    metricColNamesMap.put("webcenter_people_rollup", new MetricColNamesHolder(
        new String[] { "Status", "Availability", "invocations", "processingTime.avg", "Availability.delta", "invocations.delta", "processingTime.avg.delta","sendInvitation.completed" ,"listInvitation.completed" ,"respondInvitation.completed" ,"queryProfile.completed" ,"viewProfile.completed" ,"editProfile.completed" ,"updateProfileStatus.completed","listMessage.completed" ,"addMessage.completed" ,"listFeedbacks.completed" ,"sendFeedbacks.completed" , "listActivities.completed" , "addComment.completed" , "removeComment.completed" , "listComments.completed" ,"sendInvitation.time" ,"listInvitation.time" ,"respondInvitation.time" , "queryProfile.time" , "viewProfile.time" ,"editProfile.time" , "updateProfileStatus.time" , "listMessage.time" , "addMessage.time" , "listFeedbacks.time" ,"sendFeedbacks.time" , "listActivities.time" , "addComment.time" , "removeComment.time" ,"listComments.time" ,"sendInvitation.avg" ,"listInvitation.avg" ,"respondInvitation.avg" , "queryProfile.avg" , "viewProfile.avg" ,"editProfile.avg" , "updateProfileStatus.avg" , "listMessage.avg" , "addMessage.avg" , "listFeedbacks.avg" ,"sendFeedbacks.avg" , "listActivities.avg" , "addComment.avg" , "removeComment.avg" ,"listComments.avg" ,"sendInvitation.maxTime" ,"listInvitation.maxTime" ,"respondInvitation.maxTime" , "queryProfile.maxTime" , "viewProfile.maxTime" ,"editProfile.maxTime" , "updateProfileStatus.maxTime" , "listMessage.maxTime" , "addMessage.maxTime" , "listFeedbacks.maxTime" ,"sendFeedbacks.maxTime" , "listActivities.maxTime" , "addComment.maxTime" , "removeComment.maxTime" ,"listComments.maxTime" ,"sendInvitation.completed.delta" ,"listInvitation.completed.delta" ,"respondInvitation.completed.delta" , "queryProfile.completed.delta" , "viewProfile.completed.delta" , "editProfile.completed.delta" , "updateProfileStatus.completed.delta","listMessage.completed.delta" , "addMessage.completed.delta" , "listFeedbacks.completed.delta" , "sendFeedbacks.completed.delta" ,"listActivities.completed.delta" , "addComment.completed.delta" , "removeComment.completed.delta" ,"listComments.completed.delta" ,"sendInvitation.avg.delta" ,"listInvitation.avg.delta" ,"respondInvitation.avg.delta" , "queryProfile.avg.delta" , "viewProfile.avg.delta" , "editProfile.avg.delta" , "updateProfileStatus.avg.delta","listMessage.avg.delta" , "addMessage.avg.delta" , "listFeedbacks.avg.delta" , "sendFeedbacks.avg.delta" ,"listActivities.avg.delta" , "addComment.avg.delta" , "removeComment.avg.delta" ,"listComments.avg.delta"},
        new String[] {},
        new String[] {}
      ));

    // Has no Status or Availability columns, only invocations, processingTime.avg and the
    // per-operation metrics with their deltas, and no key columns.
    metricColNamesMap.put("webcenter_agg_events", new MetricColNamesHolder(
        new String[] { "invocations", "processingTime.avg", "createEventTime.completed", "updateEventTime.completed", "listEventTime.completed", "deleteEventTime.completed", "searchEventTime.completed", "createEventTime.minTime", "updateEventTime.minTime", "listEventTime.minTime", "deleteEventTime.minTime", "searchEventTime.minTime", "createEventTime.maxTime", "updateEventTime.maxTime", "listEventTime.maxTime", "deleteEventTime.maxTime", "searchEventTime.maxTime", "createEventTime.avg", "updateEventTime.avg", "listEventTime.avg", "deleteEventTime.avg", "searchEventTime.avg", "invocations.delta", "processingTime.avg.delta", "createEventTime.completed.delta", "updateEventTime.completed.delta", "listEventTime.completed.delta", "deleteEventTime.completed.delta", "searchEventTime.completed.delta", "createEventTime.avg.delta", "updateEventTime.avg.delta", "listEventTime.avg.delta", "deleteEventTime.avg.delta", "searchEventTime.avg.delta"},
        new String[] {},
        new String[] {}
    ));

    metricColNamesMap.put("webcenter_events_rollup", new MetricColNamesHolder(
        new String[] { "Status", "Availability", "invocations", "processingTime.avg", "createEventTime.completed", "updateEventTime.completed", "listEventTime.completed", "deleteEventTime.completed", "searchEventTime.completed", "createEventTime.minTime", "updateEventTime.minTime", "listEventTime.minTime", "deleteEventTime.minTime", "searchEventTime.minTime", "createEventTime.maxTime", "updateEventTime.maxTime", "listEventTime.maxTime", "deleteEventTime.maxTime", "searchEventTime.maxTime", "createEventTime.avg", "updateEventTime.avg", "listEventTime.avg", "deleteEventTime.avg", "searchEventTime.avg", "Availability.delta", "invocations.delta", "processingTime.avg.delta"},
        new String[] {},
        new String[] {"Name"}
    ));

    // all_producers carries the producer type as a string column
    metricColNamesMap.put("webcenter_all_producers", new MetricColNamesHolder(
        new String[] { "Status", "Availability", "invocations", "processingTime.avg",  "http2xx.completed" ,"http3xx.completed" ,"http4xx.completed" ,"http5xx.completed" , "http2xx.minTime" ,"http3xx.minTime" ,"http4xx.minTime" ,"http5xx.minTime" , "http2xx.maxTime" ,"http3xx.maxTime" ,"http4xx.maxTime" ,"http5xx.maxTime" ,"http2xx.avg" ,"http3xx.avg" ,"http4xx.avg" ,"http5xx.avg" , "Availability.delta" , "invocations.delta", "processingTime.avg.delta", "http2xx.completed.delta","http3xx.completed.delta","http4xx.completed.delta","http5xx.completed.delta", "http2xx.avg.delta" ,"http3xx.avg.delta" ,"http4xx.avg.delta" ,"http5xx.avg.delta"},
        new String[] {"ProducerType"},
        new String[] {"Producer"}
      ));

    // Same columns and key as webcenter_all_producers; the top5 name is a separate map key, and
    // each entry gets its own holder instance.
    metricColNamesMap.put("webcenter_all_producers_top5", new MetricColNamesHolder(
        new String[] { "Status", "Availability", "invocations", "processingTime.avg",  "http2xx.completed" ,"http3xx.completed" ,"http4xx.completed" ,"http5xx.completed" , "http2xx.minTime" ,"http3xx.minTime" ,"http4xx.minTime" ,"http5xx.minTime" , "http2xx.maxTime" ,"http3xx.maxTime" ,"http4xx.maxTime" ,"http5xx.maxTime" ,"http2xx.avg" ,"http3xx.avg" ,"http4xx.avg" ,"http5xx.avg" , "Availability.delta" , "invocations.delta", "processingTime.avg.delta", "http2xx.completed.delta","http3xx.completed.delta","http4xx.completed.delta","http5xx.completed.delta", "http2xx.avg.delta" ,"http3xx.avg.delta" ,"http4xx.avg.delta" ,"http5xx.avg.delta"},
        new String[] {"ProducerType"},
        new String[] {"Producer"}
      ));

    // all_portlets carries the producer type as a string column
    metricColNamesMap.put("webcenter_all_portlets", new MetricColNamesHolder(
        new String[] { "Status", "Availability", "invocations", "processingTime.avg",  "http2xx.completed" ,"http3xx.completed" ,"http4xx.completed" ,"http5xx.completed" , "http2xx.minTime" ,"http3xx.minTime" ,"http4xx.minTime" ,"http5xx.minTime" , "http2xx.maxTime" ,"http3xx.maxTime" ,"http4xx.maxTime" ,"http5xx.maxTime" ,"http2xx.avg" ,"http3xx.avg" ,"http4xx.avg" ,"http5xx.avg" , "Availability.delta" , "invocations.delta", "processingTime.avg.delta", "http2xx.completed.delta","http3xx.completed.delta","http4xx.completed.delta","http5xx.completed.delta", "http2xx.avg.delta" ,"http3xx.avg.delta" ,"http4xx.avg.delta" ,"http5xx.avg.delta"},
        new String[] {"ProducerType"},
        new String[] {"Name","Producer"}
      ));

    // The two-part key "Name","Producer" separates portlets that share a name across producers.
    // Its top5 twin repeats it exactly.
    metricColNamesMap.put("webcenter_all_portlets_top5", new MetricColNamesHolder(
        new String[] { "Status", "Availability", "invocations", "processingTime.avg",  "http2xx.completed" ,"http3xx.completed" ,"http4xx.completed" ,"http5xx.completed" , "http2xx.minTime" ,"http3xx.minTime" ,"http4xx.minTime" ,"http5xx.minTime" , "http2xx.maxTime" ,"http3xx.maxTime" ,"http4xx.maxTime" ,"http5xx.maxTime" ,"http2xx.avg" ,"http3xx.avg" ,"http4xx.avg" ,"http5xx.avg" , "Availability.delta" , "invocations.delta", "processingTime.avg.delta", "http2xx.completed.delta","http3xx.completed.delta","http4xx.completed.delta","http5xx.completed.delta", "http2xx.avg.delta" ,"http3xx.avg.delta" ,"http4xx.avg.delta" ,"http5xx.avg.delta"},
        new String[] {"ProducerType"},
        new String[] {"Name","Producer"}
      ));

    // The plain seven-column layout (status, availability, invocations, average time, and their
    // deltas), keyed by Name.
    metricColNamesMap.put("webcenter_agg_services", new MetricColNamesHolder(
        new String[] { "Status", "Availability", "invocations", "processingTime.avg", "Availability.delta", "invocations.delta", "processingTime.avg.delta"},
        new String[] {},
        new String[] {"Name"}
    ));

    // Keyed by the pair GroupSpaceName and Name, the only entry here with that composite key. It
    // is also the only entry with the ppr columns; pprProcessingTime.maxTime has no matching
    // minTime column.
    metricColNamesMap.put("webcenter_gspages_rollup", new MetricColNamesHolder(
        new String[] { "Status", "Availability", "invocations", "pprInvocations", "processingTime.completed", "pageThroughput", "processingTime.avg", "processingTime.minTime" ,"processingTime.maxTime", "Availability.delta", "invocations.delta", "pprInvocations.delta", "processingTime.completed.delta", "pageThroughput.delta", "processingTime.avg.delta", "errors", "errors.delta", "pprProcessingTime.completed", "pprProcessingTime.completed.delta" ,"pprProcessingTime.avg", "pprProcessingTime.avg.delta" ,"pprProcessingTime.maxTime"},
        new String[] {},
        new String[] {"GroupSpaceName", "Name"}
      ));

  }
}
