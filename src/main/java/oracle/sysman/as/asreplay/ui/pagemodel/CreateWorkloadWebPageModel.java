/*
 * Page model for the create-workload web flow that connects to a RUEI instance with the URL and
 * credentials held on a shared AsreplayWorkload, reads its version and application list, and
 * builds UI table rows of per-application statistics for the last hour. setWorkloadProperties must
 * be called before most methods, since they read or write that workload. getApplicationTableData
 * and getRueiVersion call updateRueiDetails lazily while no gateway exists. updateRueiDetails
 * refills allApplications, prunes selections that have vanished, then rebuilds
 * applicationTableData. The selected applications live on the workload rather than here, so they
 * survive a gateway reset unless the reset asks to clear them.
 */
package oracle.sysman.as.asreplay.ui.pagemodel;

import HTTPClient.ProtocolNotSuppException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.as.asreplay.pojo.ruei.RUEIApplication;
import oracle.sysman.as.asreplay.pojo.ruei.RUEIExceptions;
import oracle.sysman.as.asreplay.pojo.ruei.RUEIGateway;
import oracle.sysman.as.asreplay.pojo.ruei.RUEIStatistics;
import oracle.sysman.as.asreplay.ui.model.AsreplayWorkload;
import oracle.sysman.as.asreplay.ui.util.AsAsreplayUiMsgUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class CreateWorkloadWebPageModel {
    //  ------------------------------------------------------------------------
    //                                Constants
    //  ------------------------------------------------------------------------
    private static Logger m_log = Logger.getLogger(CreateWorkloadWebPageModel.class);

    /**
     * Keys of each row map in applicationTableData; updateApplicationsTableData writes every one
     * of them for every row.
     */
    public static final String APP_COL_SELECTED                   = "SELECTED";
    public static final String APP_COL_ID                         = "ID";
    public static final String APP_COL_NAME                       = "NAME";
    public static final String APP_COL_TOTAL_DATA_SIZE            = "TOTAL_DATA_SIZE";
    public static final String APP_COL_CONTENT_DATA_SIZE          = "CONTENT_DATA_SIZE";
    public static final String APP_COL_HEADER_DATA_SIZE           = "HEADER_DATA_SIZE";
    public static final String APP_COL_SESSIONS                   = "SESSIONS";
    public static final String APP_COL_HITS                       = "HITS";
    public static final String APP_COL_PAGEVIEWS                  = "PAGEVIEWS";
    public static final String APP_COL_NETWORK_TIME               = "NETWORK_TIME";
    public static final String APP_COL_SERVER_TIME                = "SERVER_TIME";
    public static final String APP_COL_ERROR_HITS                 = "ERROR_HITS";
    public static final String APP_COL_MAX_CONCURRENT_SESSIONS    = "MAX_CONCURRENT_SESSIONS";
    public static final String APP_COL_MAX_CONCURRENT_HITS        = "MAX_CONCURRENT_HITS";
    public static final String APP_COL_MAX_CONCURRENT_PAGEVIEWS   = "MAX_CONCURRENT_PAGEVIEWS";
    
    
    
    //  ------------------------------------------------------------------------
    //                               Member Variables
    //  ------------------------------------------------------------------------
    private AsreplayWorkload workloadProperties; // holds data specific to the current workload
    /**
     * Stays null until createRueiGateway has a URL, username and password; while null, the lazy
     * getters treat RUEI data as not yet loaded.
     */
    private RUEIGateway rueiGateway;
    private ArrayList<RUEIApplication> allApplications = new ArrayList<RUEIApplication>(); // only used for internal purposes
    private List<Map<String, Object>> applicationTableData = new ArrayList<Map<String, Object>>(); // used to populate the RUEI Application Selection table in the UI
    private ArrayList<RUEIApplication> loggingDisabledApplications = new ArrayList<RUEIApplication>();
    
    
    //  ------------------------------------------------------------------------
    //                                Constructors
    //  ------------------------------------------------------------------------
    public CreateWorkloadWebPageModel() {
        // Starting with no gateway makes the first getApplicationTableData or getRueiVersion call
        // attempt a RUEI load.
        rueiGateway = null;
    }
    
    
    //  ------------------------------------------------------------------------
    //                                  Getters
    //  ------------------------------------------------------------------------
    
    ////////////////////// RUEI Gateway //////////////////////
    
    private void createRueiGateway() throws ProtocolNotSuppException, MalformedURLException {
        String rueiUrl       = workloadProperties.getRueiUrl();
        String rueiUsername  = workloadProperties.getRueiUsername();
        String rueiPassword  = workloadProperties.getRueiPassword();
        
        // If any of the three values is null, the field keeps whatever it held before, whether
        // null or an earlier gateway.
        if ((rueiUrl != null) && (rueiUsername != null) && (rueiPassword != null)) {
            // new URL can throw MalformedURLException before any gateway is built; in that case,
            // or if construction throws, the field is left as it was.
            rueiGateway = new RUEIGateway(new URL(rueiUrl), rueiUsername, rueiPassword);
        }
    }
    
    public RUEIGateway getRueiGateway() {
        return rueiGateway;
    }
    
    /**
     * With resetSelApps false, the user's selections on the workload are kept; either way the next
     * lazy getter call reconnects.
     */
    public void resetRueiGateway(boolean resetSelApps) {
        rueiGateway = null;
        clearRueiDetails(resetSelApps);
    }
    
    ////////////////////// RUEI Applications / Application Table Data //////////////////////
    
    /*
     * Update RUEI details: RUEI version and all RUEI applications
     */
    public void updateRueiDetails() {
        // Creation failures are swallowed, so the check below runs against the old field value:
        // with a bad URL and no earlier gateway, nothing is fetched and no error is shown.
        try {
            createRueiGateway();
        } catch (ProtocolNotSuppException e) {
            // ignore
        } catch (MalformedURLException e) {
            // ignore
        }
        
        if (rueiGateway != null) {
            try {
                // get and store the RUEI version
                String rueiVersion = rueiGateway.getRUEIVersion();
                // The version is stored before the application fetch; if that fetch fails, both
                // catch paths null it again through clearRueiDetails.
                workloadProperties.setRueiVersion(rueiVersion);
                
                // update all RUEI applications
                String rueiCharset = workloadProperties.getRueiCharset();
                // The raw reply is decoded with the charset held on the workload.
                ArrayList<RUEIApplication> currentApplications = RUEIApplication.parseRUEIGetAppsData(rueiGateway.getApplications(), rueiCharset);
                // Clearing and refilling keeps the same list object, so callers that still hold
                // the reference from getAllApplications see the new contents.
                allApplications.clear();
                allApplications.addAll(currentApplications);
                
                // remove selected apps that are no longer present in allApps
                removeStaleSelectedApplications();
                
                // update the application table data (used to populate the app selection table in the UI)
                updateApplicationsTableData();
            } catch (IOException e) {
                // Selections are kept, and the gateway stays non-null, so later lazy getter calls
                // do not retry the load on their own.
                clearRueiDetails(false);
                workloadProperties.setRueiVersion(null); // aggregated state, so re-set this too
                
                // display error notifying the user
                AsAsreplayUiMsgUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR, "CWTF_ERROR_RUEI_SITE_UNAVAILABLE");
            } catch (RUEIExceptions.RUEIMalformedDataException e) {
                // The parser's message is used both as the dialog summary and as its detail.
                String message = e.getMessage();
                
                // display error notifying the user
                AsAsreplayUiMsgUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, message, message);
                
                clearRueiDetails(false);
            }
        }
    }
    
    /*
     * Clear shared RUEI details
     */
    private void clearRueiDetails(boolean clearSelApps) {
        // Clearing in place also empties any list the UI got earlier from getApplicationTableData.
        allApplications.clear();
        applicationTableData.clear();
        workloadProperties.setRueiVersion(null);
        
        if(clearSelApps) {
            clearSelectedApplications();
        }
    }
    
    private void clearSelectedApplications() {
        setSelectedApplications(new ArrayList<RUEIApplication>());
    }
    
    /*
     * Remove stale SELECTED Applications from the SELECTED list.
     *  All stale elements are removed from the workload's selected RUEI applications
     *  (via the corresponding list's 'Iterator.remove()')
     */
    private void removeStaleSelectedApplications() {
        ArrayList<RUEIApplication> selectedApplications = getSelectedApplications();
        
        if (selectedApplications != null) {
            Iterator<RUEIApplication> selectedApplicationsIter = selectedApplications.iterator();
            
            while (selectedApplicationsIter.hasNext()) {
                RUEIApplication app = selectedApplicationsIter.next();
                
                // Matching relies on RUEIApplication.equals, and each lookup scans the whole list.
                if (!allApplications.contains(app)) {
                    selectedApplicationsIter.remove();
                }
            }
        }
    }
    
    /**
     * Needs a non-null rueiGateway and a freshly filled allApplications. It writes one row per
     * application, in that list's order.
     */
    private void updateApplicationsTableData() {
        ArrayList<RUEIApplication> selectedApplications = getSelectedApplications();
        String rueiCharset = workloadProperties.getRueiCharset();
        
        // get all application statistics within a one hour period
        RUEIStatistics allApplicationStatistics = getApplicationStatistics(rueiGateway, allApplications, rueiCharset);
        
        applicationTableData.clear();
        
        for (RUEIApplication app : allApplications) {
            Map<String, Object> row = new HashMap<String, Object>();
            // A null selection list leaves every row unselected.
            boolean selected = (selectedApplications != null) ? selectedApplications.contains(app) : false;
            
            row.put(APP_COL_SELECTED, selected);
            row.put(APP_COL_ID, app.getId());
            row.put(APP_COL_NAME, app.getName());
            
            // Looked up by application ID, so an application missing from the statistics reply
            // gets null here.
            RUEIStatistics.RUEIAppStatistics appStats = allApplicationStatistics.getAppStatistics(app.getId()); // app statistics are indexed by appId
            
            // if we don't have statistics for the current app, create an empty instance, so
            //  all table fields are populated with '0' (instead of being left empty, which looks bad in the UI)
            if (appStats == null) {
                appStats = new RUEIStatistics.RUEIAppStatistics();
            }
            
            // calculate 'Total Data Size'
            Number contentDataSizeInBytes = appStats.getStatistic(RUEIStatistics.Statistic.CONTENT_DATA_SIZE);
            Number headerDataSizeInBytes  = appStats.getStatistic(RUEIStatistics.Statistic.HEADER_DATA_SIZE);
            // Bytes become MB by dividing by 1,000,000. For example, 2,500,000 content bytes and
            // 600,000 header bytes give 2.5 and 0.6 MB, 3.1 MB in total.
            double contentDataSizeInMB = (contentDataSizeInBytes != null) ? (contentDataSizeInBytes.doubleValue() / 1000000.0) : 0.0;
            double headerDataSizeInMB  = (headerDataSizeInBytes  != null) ? (headerDataSizeInBytes.doubleValue()  / 1000000.0) : 0.0;
            double totalDataSizeInMB = (contentDataSizeInMB + headerDataSizeInMB);
            
            // Each value is rounded on its own, so the parts need not add up to the total: 2.5
            // shows as 3 and 0.6 as 1, but 3.1 shows as 3.
            row.put(APP_COL_CONTENT_DATA_SIZE, formatInteger(contentDataSizeInMB));
            row.put(APP_COL_HEADER_DATA_SIZE,  formatInteger(headerDataSizeInMB));
            row.put(APP_COL_TOTAL_DATA_SIZE,   formatInteger(totalDataSizeInMB));
            
            // A statistic that getStatistic returns as null is shown as 0 by formatInteger.
            row.put(APP_COL_SESSIONS,                 formatInteger(appStats.getStatistic(RUEIStatistics.Statistic.SESSIONS)));
            row.put(APP_COL_HITS,                     formatInteger(appStats.getStatistic(RUEIStatistics.Statistic.HITS)));
            row.put(APP_COL_PAGEVIEWS,                formatInteger(appStats.getStatistic(RUEIStatistics.Statistic.PAGEVIEWS)));
            row.put(APP_COL_NETWORK_TIME,             formatInteger(appStats.getStatistic(RUEIStatistics.Statistic.NETWORK_TIME)));
            row.put(APP_COL_SERVER_TIME,              formatInteger(appStats.getStatistic(RUEIStatistics.Statistic.SERVER_TIME)));
            row.put(APP_COL_ERROR_HITS,               formatInteger(appStats.getStatistic(RUEIStatistics.Statistic.ERROR_HITS)));
            
            row.put(APP_COL_MAX_CONCURRENT_SESSIONS,  formatInteger(appStats.getStatistic(RUEIStatistics.Statistic.MAX_CONCURRENT_SESSIONS)));
            row.put(APP_COL_MAX_CONCURRENT_HITS,      formatInteger(appStats.getStatistic(RUEIStatistics.Statistic.MAX_CONCURRENT_HITS)));
            row.put(APP_COL_MAX_CONCURRENT_PAGEVIEWS, formatInteger(appStats.getStatistic(RUEIStatistics.Statistic.MAX_CONCURRENT_PAGEVIEWS)));
            
            applicationTableData.add(row);
        }
    }
    
    private static RUEIStatistics getApplicationStatistics(RUEIGateway rueiGateway, List<RUEIApplication> apps, String rueiCharset) {
        // Times are in epoch seconds; the window runs from 3,600 seconds before now up to now.
        long endTime   = (long)(System.currentTimeMillis() / 1000L);
        long startTime = endTime - (60 * 60); // one hour
        // This empty instance is returned if fetching or parsing fails; the failure is only
        // logged, and the rows then fall back to empty statistics.
        RUEIStatistics allAppStats = new RUEIStatistics();
        
        try {
            allAppStats = RUEIStatistics.parseRUEIGetStatsData(rueiGateway, apps, startTime, endTime, rueiCharset);
        } catch (IOException e) {
            m_log.warning("Unable to get application statistics. An exception was encountered while communicating with RUEI instance.", e);
        } catch (RUEIExceptions.RUEIMalformedDataException e) {
            m_log.warning("Unable to parse the data returned by the following RUEI command: " + e.getRueiCommand(), e);
        }
        
        return allAppStats;
        
    }
    
    
    /**
     * A null value shows as 0. The value is rounded half up with Math.round and formatted as an
     * integer in the locale of the current EM execution context, so 1234567.6 becomes 1,234,568 in
     * an English locale.
     */
    private static String formatInteger(Number value) {
        if (value == null) {
            value = 0;
        }
        
        NumberFormat formatter = NumberFormat.getIntegerInstance(EMExecutionContext.getExecutionContext().getLocale());
        String formattedValue = formatter.format(Math.round(value.doubleValue()));
        
        return formattedValue;
    }
    
    
    // does not handle refreshing of Application Table data; this is done in updateRueiDetails()
    public void setSelectedApplications(ArrayList<RUEIApplication> selectedApplications) {
        // The list is stored on the workload, which is shared with other users of that object.
        workloadProperties.setRueiApplications(selectedApplications);
    }
    
    public ArrayList<RUEIApplication> getSelectedApplications() {
        return workloadProperties.getRueiApplications();
    }
    
    public ArrayList<RUEIApplication> getAllApplications() {
        return allApplications;
    }
    
    public ArrayList<RUEIApplication> getLoggingDisabledApplications() {
        return loggingDisabledApplications;
    }
    
    /**
     * Replaces the list reference, so the next updateRueiDetails clears and refills the list
     * passed in here.
     */
    public void setApplicationTableData(List<Map<String, Object>> applicationTableData) {
        this.applicationTableData = applicationTableData;
    }
    
    public List<Map<String, Object>> getApplicationTableData() {
        // When the credentials are incomplete the gateway stays null, so every call attempts the
        // RUEI load again.
        if (rueiGateway == null) { // if RUEI Gateway is null, assume that this data hasn't yet been updated
            updateRueiDetails();
        }
        
        return applicationTableData;
    }
    
    ////////////////////// Other Workload Properties //////////////////////
    
    public void setWorkloadProperties(AsreplayWorkload workloadProperties) {
        this.workloadProperties = workloadProperties;
    }
    
    public AsreplayWorkload getWorkloadProperties() {
        return workloadProperties;
    }
    
    ////////////////////// Convenience Getters //////////////////////
    
    public String getRueiVersion() {
        String rueiVersion = workloadProperties.getRueiVersion();
        
        // The load runs only when there is no gateway and no version; after a failed fetch the
        // gateway is set, so this returns null without retrying.
        if ((rueiGateway == null) && ((rueiVersion == null) || rueiVersion.isEmpty())) { // assume the RUEI version hasn't been retrieved yet
            updateRueiDetails();
            rueiVersion = workloadProperties.getRueiVersion();
        }
        
        return rueiVersion;
    }
    
}
