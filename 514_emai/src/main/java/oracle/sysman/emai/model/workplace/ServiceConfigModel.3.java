package oracle.sysman.emai.model.workplace;

import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;

/**
 * The static initializer below is the only place the table-to-column mapping is defined. Any
 * metric table missing from it has no entry in the map, so a lookup for that table returns null.
 */
public class ServiceConfigModel extends EMASObject {
  /** Metric Column Names Holder - holds lists of column names */
  protected static class MetricColNamesHolder {
    /** list with Float metric col names */
    protected String[] floatMetricColNames;
    /** list with String metric col names */
    protected String[] stringMetricColNames;
    /** list with key names */
    protected String[] keyNames;
    /** list of keys */
    protected String[] keys;
    /** constructor */
    protected MetricColNamesHolder() {
    }
    /** constructor */
    protected MetricColNamesHolder(String[] floatMetricNamesIn, String[] stringMetricNamesIn, String[] keyNamesIn) {
      // The three arrays are kept as the caller passed them, not copied. A holder built from a
      // shared array would see any later change to that array. Every call in
      // initializeReposColNames passes a fresh array literal, so none of those holders share an
      // array.
      floatMetricColNames = floatMetricNamesIn;
      // stringMetricColNames is empty for every table keyed by "Name" alone. An empty array means
      // the table has no string metrics; it does not mean the entry is unset.
      stringMetricColNames = stringMetricNamesIn;
      // keyNames may be empty, as it is for every table listed with a "ServiceName" string column
      // and no keys. Code that reads it must treat a zero-length array as "no key columns" rather
      // than as missing data.
      keyNames = keyNamesIn;
      // keys always starts as an empty array, never null, so code that reads it can loop over it
      // before anything fills it. This constructor takes no keys argument, so nothing here ever
      // puts a value in it.
      keys = new String[0];
    }
  }
  /**
   * Initialize repository Metric Column Names.<p>
   * 
   * Fills the map with the numeric metric column names, the String metric column names and the key names
   * of each metric table, keyed by the name of the table.
   * 
   * @param metricColNames - Map holding String and Float metric column names
   */
  protected static void initializeReposColNames(final Map<String, MetricColNamesHolder> metricColNames) {
    // Map.put replaces any existing entry with the same table name, so each name must appear only
    // once in this method. A repeated name would silently drop the earlier definition. The map is
    // filled in place, so the caller owns it and decides whether it starts empty.
    metricColNames.put("webcenter_community_rollup_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "Status", "invocations.emgcDelta", "successes.emgcDelta", "errors.emgcDelta",
                           "processingTime.time.emgcDelta" },
                       // string metric column names
                       new String[] { },
                       // names of keys
                       new String[] { "Name" }));
    // This is the only table with two key columns, "GroupSpaceName" and "Name". A row is
    // identified by the pair of values, not by "Name" alone. It is also the only table that
    // carries the ppr* counters.
    metricColNames.put("webcenter_gspages_rollup_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "Status", "invocations.emgcDelta", "successes.emgcDelta",
                           "pprInvocations.emgcDelta", "pprProcessingTime.time.emgcDelta", "errors.emgcDelta",
                           "processingTime.time.emgcDelta" },
                       // string metric column names
                       new String[] {},
                       // names of keys
                       new String[] { "GroupSpaceName", "Name" }));
    // Most "agg" tables follow this shape: "ServiceName" is read as a string column and the key
    // array is empty. Most "rollup" tables listed with no string column instead use "Name" as
    // their key. Keep to whichever shape the table really has, because a column in the wrong array
    // is read with the wrong type.
    metricColNames.put("webcenter_agg_community_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "Status", "invocations.emgcDelta", "successes.emgcDelta",
                           "processingTime.time.emgcDelta" },
                       // string metric column names
                       new String[] { "ServiceName" },
                       // names of keys
                       new String[] {}));
    // webcenter_agg_services_emgcDelta
    metricColNames.put("webcenter_agg_services_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "Status", "invocations.emgcDelta", "successes.emgcDelta",
                           "processingTime.time.emgcDelta" },
                       // string metric column names
                       new String[] {},
                       // names of keys
                       new String[] { "Name" }));
    metricColNames.put("webcenter_agg_lifecycle_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "Status", "invocations.emgcDelta", "successes.emgcDelta",
                           "processingTime.time.emgcDelta" },
                       // string metric column names
                       new String[] { "ServiceName" },
                       // names of keys
                       new String[] {}));
    // webcenter_lifecycle_rollup_emgcDelta
    metricColNames.put("webcenter_lifecycle_rollup_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "Status", "invocations.emgcDelta", "successes.emgcDelta",
                           "processingTime.time.emgcDelta" },
                       // string metric column names
                       new String[] { "ServiceName" },
                       // names of keys
                       new String[] { "Name" }));
    // This table carries the longest numeric list. Each operation has a ".completed" count
    // followed later by a matching ".time" entry in the same order. When you add an operation, add
    // both names to keep the two halves aligned.
    metricColNames.put("webcenter_list_rollup_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "Status", "invocations.emgcDelta", "successes.emgcDelta",
                           "processingTime.time.emgcDelta", "createListType.completed.emgcDelta",
                           "copyListType.completed.emgcDelta", "deleteListType.completed.emgcDelta",
                           "createList.completed.emgcDelta", "copyList.completed.emgcDelta", "deleteList.completed.emgcDelta",
                           "insertRow.completed.emgcDelta", "copyRows.completed.emgcDelta", "deleteRow.completed.emgcDelta",
                           "updateRow.completed.emgcDelta", "queries.completed.emgcDelta",
                           "retrieveRows.completed.emgcDelta", "saves.completed.emgcDelta",
                           "createListType.time.emgcDelta", "copyListType.time.emgcDelta",
                           "deleteListType.time.emgcDelta", "createList.time.emgcDelta", "copyList.time.emgcDelta",
                           "deleteList.time.emgcDelta", "insertRow.time.emgcDelta", "copyRows.time.emgcDelta",
                           "deleteRow.time.emgcDelta", "updateRow.time.emgcDelta", "queries.time.emgcDelta",
                           "retrieveRows.time.emgcDelta", "saves.time.emgcDelta" },
                       // string metric column names
                       new String[] { "ServiceName" },
                       // names of keys
                       new String[] {}));
    // Here "successes.emgcDelta" comes before "invocations.emgcDelta", which is the reverse of
    // most other tables. The people table below does the same. Column order is therefore not the
    // same across tables, and a reader must look columns up by name, not by array position.
    metricColNames.put("webcenter_poll_rollup_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "Status", "successes.emgcDelta", "invocations.emgcDelta",
                           "processingTime.time.emgcDelta", "createPoll.completed.emgcDelta",
                           "editPoll.completed.emgcDelta", "getPollById.completed.emgcDelta",
                           "createResponse.completed.emgcDelta", "analyzePoll.completed.emgcDelta",
                           "deletePoll.completed.emgcDelta", "getPollResponse.completed.emgcDelta",
                           "createPoll.time.emgcDelta", "editPoll.time.emgcDelta", "getPollById.time.emgcDelta",
                           "createResponse.time.emgcDelta", "analyzePoll.time.emgcDelta", "deletePoll.time.emgcDelta",
                           "getPollResponse.time.emgcDelta" },
                       // string metric column names
                       new String[] { "ServiceName" },
                       // names of keys
                       new String[] {}));
    
    // The same successes-before-invocations order as the poll table appears here.
    metricColNames.put("webcenter_people_rollup_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "Status", "successes.emgcDelta", "invocations.emgcDelta",
                           "processingTime.time.emgcDelta", "retrieveProfile.completed.emgcDelta",
                           "retrieveActivities.completed.emgcDelta", "publishActivity.completed.emgcDelta",
                           "retrieveMessages.completed.emgcDelta", "retrieveKudos.completed.emgcDelta",
                           "retrieveConnections.completed.emgcDelta",
                           "retrieveProfile.time.emgcDelta", "retrieveActivities.time.emgcDelta",
                           "publishActivity.time.emgcDelta", "retrieveMessages.time.emgcDelta",
                           "retrieveKudos.time.emgcDelta", "retrieveConnections.time.emgcDelta" },
                       // string metric column names
                       new String[] { "ServiceName" },
                       // names of keys
                       new String[] {}));
    
    metricColNames.put("webcenter_notes_rollup_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "Status", "invocations.emgcDelta", "successes.emgcDelta",
                           "processingTime.time.emgcDelta", "createNote.completed.emgcDelta",
                           "updateNote.completed.emgcDelta", "saveChanges.completed.emgcDelta",
                           "deleteNote.completed.emgcDelta", "findNote.completed.emgcDelta",
                           "createNote.time.emgcDelta", "updateNote.time.emgcDelta",
                           "saveChanges.time.emgcDelta", "deleteNote.time.emgcDelta", "findNote.time.emgcDelta" },
                       // string metric column names
                       new String[] { "ServiceName" },
                       // names of keys
                       new String[] {}));
    
    // webcenter_agg_events_emgcDelta
    metricColNames.put("webcenter_agg_events_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "Status", "invocations.emgcDelta", "successes.emgcDelta",
                           "processingTime.time.emgcDelta", "createEventTime.completed.emgcDelta",
                           "updateEventTime.completed.emgcDelta", "deleteEventTime.completed.emgcDelta",
                           "listEventTime.completed.emgcDelta", "searchEventTime.completed.emgcDelta",
                           "createEventTime.time.emgcDelta", "updateEventTime.time.emgcDelta",
                           "deleteEventTime.time.emgcDelta", "listEventTime.time.emgcDelta",
                           "searchEventTime.time.emgcDelta" },
                       // string metric column names
                       new String[] { "ServiceName" },
                       // names of keys
                       new String[] {}));
    
    // This table has only the four common numeric columns, keyed by "Name". Its agg counterpart
    // below has the same numbers but uses "ServiceName".
    metricColNames.put("webcenter_worklist_rollup_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "Status", "invocations.emgcDelta", "successes.emgcDelta",
                           "processingTime.time.emgcDelta" },
                       // string metric column names
                       new String[] {},
                       // names of keys
                       new String[] { "Name" }));
    
    metricColNames.put("webcenter_agg_worklist_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "Status", "invocations.emgcDelta", "successes.emgcDelta",
                           "processingTime.time.emgcDelta" },
                       // string metric column names
                       new String[] { "ServiceName" },
                       // names of keys
                       new String[] {}));
    
    // webcenter_page_rollup_emgcDelta
    metricColNames.put("webcenter_page_rollup_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "Status", "invocations.emgcDelta", "successes.emgcDelta",
                           "processingTime.time.emgcDelta", "createPage.completed.emgcDelta",
                           "updatePage.completed.emgcDelta", "deletePage.completed.emgcDelta",
                           "copyPage.completed.emgcDelta", "searchPage.completed.emgcDelta",
                           "createPage.time.emgcDelta", "updatePage.time.emgcDelta", "deletePage.time.emgcDelta",
                           "copyPage.time.emgcDelta", "searchPage.time.emgcDelta" },
                       // string metric column names
                       new String[] { "ServiceName" },
                       // names of keys
                       new String[] {}));
    
    // webcenter_search_repository_rollup_emgcDelta
    metricColNames.put("webcenter_search_repository_rollup_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "Status", "invocations.emgcDelta", "successes.emgcDelta",
                           "processingTime.time.emgcDelta" },
                       // string metric column names
                       new String[] {},
                       // names of keys
                       new String[] { "Name" }));
    
    metricColNames.put("webcenter_agg_search_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "Status", "invocations.emgcDelta", "successes.emgcDelta",
                           "processingTime.time.emgcDelta" },
                       // string metric column names
                       new String[] { "ServiceName" },
                       // names of keys
                       new String[] {}));
    
    // webcenter_rss_rollup_emgcDelta
    metricColNames.put("webcenter_rss_rollup_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "Status", "invocations.emgcDelta", "successes.emgcDelta",
                           "processingTime.time.emgcDelta" },
                       // string metric column names
                       new String[] { "ServiceName" },
                       // names of keys
                       new String[] {}));
    
    metricColNames.put("webcenter_recentactivity_rollup_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "Status", "invocations.emgcDelta", "successes.emgcDelta",
                           "processingTime.time.emgcDelta" },
                       // string metric column names
                       new String[] { "ServiceName" },
                       // names of keys
                       new String[] {}));
    
    // webcenter_announcement_rollup_emgcDelta
    metricColNames.put("webcenter_announcement_rollup_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "Status", "invocations.emgcDelta", "successes.emgcDelta",
                           "processingTime.time.emgcDelta", "login.completed.emgcDelta",
                           "createAnnouncement.completed.emgcDelta", "listAnnouncements.completed.emgcDelta",
                           "search.completed.emgcDelta", "logout.completed.emgcDelta",
                           "login.time.emgcDelta", "createAnnouncement.time.emgcDelta",
                           "listAnnouncements.time.emgcDelta", "search.time.emgcDelta", "logout.time.emgcDelta" },
                       // string metric column names
                       new String[] { "ServiceName" },
                       // names of keys
                       new String[] {}));
    
    // webcenter_doclib_rollup_emgcDelta
    metricColNames.put("webcenter_doclib_rollup_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "Status", "invocations.emgcDelta", "successes.emgcDelta",
                           "processingTime.time.emgcDelta", "downloadSize.value.emgcDelta", "uploadSize.value.emgcDelta",
                           "download.completed.emgcDelta", "upload.completed.emgcDelta", "search.completed.emgcDelta",
                           "delete.completed.emgcDelta", "login.completed.emgcDelta",
                           "download.time.emgcDelta", "upload.time.emgcDelta", "search.time.emgcDelta",
                           "delete.time.emgcDelta", "login.time.emgcDelta" },
                       // string metric column names
                       new String[] {},
                       // names of keys
                       new String[] { "Name" }));
    
    // This table uses the doclib operation columns without the two size columns, and takes
    // "ServiceName" as a string column in place of a "Name" key.
    metricColNames.put("webcenter_agg_doclib_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "Status", "invocations.emgcDelta", "successes.emgcDelta",
                           "processingTime.time.emgcDelta", "download.completed.emgcDelta", "upload.completed.emgcDelta",
                           "search.completed.emgcDelta", "delete.completed.emgcDelta", "login.completed.emgcDelta",
                           "download.time.emgcDelta", "upload.time.emgcDelta", "search.time.emgcDelta",
                           "delete.time.emgcDelta", "login.time.emgcDelta" },
                       // string metric column names
                       new String[] { "ServiceName" },
                       // names of keys
                       new String[] {}));
    
    // webcenter_extapp_connection_rollup_emgcDelta
    metricColNames.put("webcenter_extapp_connection_rollup_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "invocations.emgcDelta" },
                       // string metric column names
                       new String[] {},
                       // names of keys
                       new String[] { "Name" }));
    
    // webcenter_extapp_rollup_emgcDelta
    metricColNames.put("webcenter_extapp_rollup_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "Status", "invocations.emgcDelta", "successes.emgcDelta",
                           "processingTime.time.emgcDelta", "fetchCredentials.completed.emgcDelta",
                           "storeCredentials.completed.emgcDelta", "fetchExtApp.completed.emgcDelta",
                           "automateLogin.completed.emgcDelta",
                           "fetchCredentials.time.emgcDelta", "storeCredentials.time.emgcDelta",
                           "fetchExtApp.time.emgcDelta", "automateLogin.time.emgcDelta" },
                       // string metric column names
                       new String[] {},
                       // names of keys
                       new String[] { "Name" }));
    
    // This table has the same numeric list as webcenter_extapp_rollup_emgcDelta. The only
    // difference is "ServiceName" as a string column instead of the "Name" key.
    metricColNames.put("webcenter_agg_extapp_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "Status", "invocations.emgcDelta", "successes.emgcDelta",
                           "processingTime.time.emgcDelta", "fetchCredentials.completed.emgcDelta",
                           "storeCredentials.completed.emgcDelta", "fetchExtApp.completed.emgcDelta",
                           "automateLogin.completed.emgcDelta",
                           "fetchCredentials.time.emgcDelta", "storeCredentials.time.emgcDelta",
                           "fetchExtApp.time.emgcDelta", "automateLogin.time.emgcDelta" },
                       // string metric column names
                       new String[] { "ServiceName" },
                       // names of keys
                       new String[] {}));
    
    // Operation counters come first as ".completed" columns, then as ".time" columns, in the same
    // operation order.
    metricColNames.put("webcenter_mail_rollup_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "Status", "invocations.emgcDelta", "successes.emgcDelta",
                           "processingTime.time.emgcDelta", "getMessages.completed.emgcDelta",
                           "sendMessage.completed.emgcDelta", "search.completed.emgcDelta",
                           "login.completed.emgcDelta", "logout.completed.emgcDelta",
                           "getMessages.time.emgcDelta", "sendMessage.time.emgcDelta", "search.time.emgcDelta",
                           "login.time.emgcDelta", "logout.time.emgcDelta" },
                       // string metric column names
                       new String[] { "ServiceName" },
                       // names of keys
                       new String[] {}));
    
    // As in the other operation tables, each ".completed" name has a matching ".time" name in the
    // same position within its half of the list.
    metricColNames.put("webcenter_forum_rollup_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "Status", "invocations.emgcDelta", "successes.emgcDelta",
                           "processingTime.time.emgcDelta", "login.completed.emgcDelta",
                           "createForum.completed.emgcDelta", "createTopic.completed.emgcDelta",
                           "listForums.completed.emgcDelta", "listTopics.completed.emgcDelta",
                           "replyTopic.completed.emgcDelta", "search.completed.emgcDelta",
                           "logout.completed.emgcDelta",
                           "login.time.emgcDelta", "createForum.time.emgcDelta", "createTopic.time.emgcDelta",
                           "listForums.time.emgcDelta", "listTopics.time.emgcDelta", "replyTopic.time.emgcDelta",
                           "search.time.emgcDelta", "logout.time.emgcDelta" },
                       // string metric column names
                       new String[] { "ServiceName" },
                       // names of keys
                       new String[] {}));
    
    // webcenter_rtc_rollup_emgcDelta
    metricColNames.put("webcenter_rtc_rollup_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "Status", "invocations.emgcDelta", "successes.emgcDelta",
                           "processingTime.time.emgcDelta", "getPresence.completed.emgcDelta",
                           "login.completed.emgcDelta", "logout.completed.emgcDelta",
                           "getPresence.time.emgcDelta", "login.time.emgcDelta", "logout.time.emgcDelta" },
                       // string metric column names
                       new String[] { "ServiceName" },
                       // names of keys
                       new String[] {}));
    
    // webcenter_events_rollup_emgcDelta
    metricColNames.put("webcenter_events_rollup_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "Status", "invocations.emgcDelta", "successes.emgcDelta",
                           "processingTime.time.emgcDelta", "createEventTime.completed.emgcDelta",
                           "updateEventTime.completed.emgcDelta", "deleteEventTime.completed.emgcDelta",
                           "listEventTime.completed.emgcDelta", "searchEventTime.completed.emgcDelta",
                           "createEventTime.time.emgcDelta", "updateEventTime.time.emgcDelta",
                           "deleteEventTime.time.emgcDelta", "listEventTime.time.emgcDelta",
                           "searchEventTime.time.emgcDelta" },
                       // string metric column names
                       new String[] {},
                       // names of keys
                       new String[] { "Name" }));
    
    // webcenter_all_portlets_emgcDelta
    metricColNames.put("webcenter_all_portlets_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "Status", "invocations.emgcDelta", "successes.emgcDelta",
                           "processingTime.time.emgcDelta", "http2xx.completed.emgcDelta", "http3xx.completed.emgcDelta",
                           "http4xx.completed.emgcDelta", "http5xx.completed.emgcDelta",
                           "http2xx.time.emgcDelta", "http3xx.time.emgcDelta", "http4xx.time.emgcDelta",
                           "http5xx.time.emgcDelta" },
                       // string metric column names
                       new String[] {},
                       // names of keys
                       new String[] { "Name", "ProducerType", "Producer" }));
    
    // webcenter_all_producers_emgcDelta
    metricColNames.put("webcenter_all_producers_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "Status", "invocations.emgcDelta", "successes.emgcDelta",
                           "processingTime.time.emgcDelta", "http2xx.completed.emgcDelta", "http3xx.completed.emgcDelta",
                           "http4xx.completed.emgcDelta", "http5xx.completed.emgcDelta",
                           "http2xx.time.emgcDelta", "http3xx.time.emgcDelta", "http4xx.time.emgcDelta",
                           "http5xx.time.emgcDelta" },
                       // string metric column names
                       new String[] {},
                       // names of keys
                       new String[] { "ProducerType", "Producer" }));
    
    // This table and the agg portlet table below share the http status-class columns with the two
    // tables above, but they are identified by "ServiceName" and have no keys.
    metricColNames.put("webcenter_agg_producer_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "Status", "invocations.emgcDelta", "successes.emgcDelta",
                           "processingTime.time.emgcDelta", "http2xx.completed.emgcDelta", "http3xx.completed.emgcDelta",
                           "http4xx.completed.emgcDelta", "http5xx.completed.emgcDelta",
                           "http2xx.time.emgcDelta", "http3xx.time.emgcDelta", "http4xx.time.emgcDelta",
                           "http5xx.time.emgcDelta" },
                       // string metric column names
                       new String[] { "ServiceName" },
                       // names of keys
                       new String[] {}));
    
    metricColNames.put("webcenter_agg_portlet_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "Status", "invocations.emgcDelta", "successes.emgcDelta",
                           "processingTime.time.emgcDelta", "http2xx.completed.emgcDelta", "http3xx.completed.emgcDelta",
                           "http4xx.completed.emgcDelta", "http5xx.completed.emgcDelta",
                           "http2xx.time.emgcDelta", "http3xx.time.emgcDelta", "http4xx.time.emgcDelta",
                           "http5xx.time.emgcDelta" },
                       // string metric column names
                       new String[] { "ServiceName" },
                       // names of keys
                       new String[] {}));
  }
}
