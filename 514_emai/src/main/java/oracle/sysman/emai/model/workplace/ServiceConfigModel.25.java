package oracle.sysman.emai.model.workplace;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.model.corrChart.StateChange;
import oracle.sysman.emSDK.model.timeRange.DefaultTimeRangeModel;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.rsc.workplace.WorkplaceMsg;

public class ServiceConfigModel extends EMASObject {
    private List<PerfData> mRecentPortletHealth = null;
    private List<PerfData> mRecentDocumentUploadHealth = null;
    private List<PerfData> mRecentDocumentDownloadHealth = null;
    protected static final Logger s_log = Logger.getLogger(ServiceConfigModel.class, WorkplaceMsg.class.getName());
    private static final String CLASS_NAME = ServiceConfigModel.class.getName();

    /**
     * Use for sorting metric data by date, newest first.
     */
    private class HealthDataComparator implements Comparator {
        /**
         * When a health data object has null for timestamp, place it later 
         * in sort.
         */
        public int compare(Object o1, Object o2) {
            PerfData d1 = (PerfData) o1;
            PerfData d2 = (PerfData) o2;
            Date t1 = d1.getCollectionTime();
            Date t2 = d2.getCollectionTime();

            // Nulls are checked before after() and before() are called on either date. An undated
            // entry sorts last rather than ending the sort with an exception.
            if (t1 == null && t2 == null)
                return 0;
            if (t1 == null)
                return 1;
            if (t2 == null)
                return -1;

            // The result is reversed from natural Date order. A sample at 10:05 compared with one
            // at 10:00 returns -1, so the 10:05 sample comes first.
            if (t1.after(t2))
                return -1;
            if (t1.before(t2))
                return 1;

            return 0;
        }
    }

    // ----------------------------------------
    // Portlet Metrics 
    // ----------------------------------------
    public List<PerfData> getRecentPortletMetrics() {
        final String METHOD_NAME = "getRecentPortletMetrics";
        s_log.entering(CLASS_NAME, METHOD_NAME);

        // The field is reset here rather than appended to, so repeated calls never duplicate rows.
        mRecentPortletHealth = new ArrayList<PerfData>();
        // These names must match the column names read back from each row below. The numeric
        // columns are fetched as floats and narrowed with GetIntMetric where an int is needed.
        String[] floatMetricColNames = { "portletResponseTime",
                                         "portletResponseTimeOutOfBounds",
                                         "portletStatus",
                                         "portletStatusCode"
        };
        String[] stringMetricColNames = { "timestamp",
                                          "portletName",
                                          "producerName",
                                          "producerType"
        };

        String[] NO_KEYS = new String[0];

        try {
            s_log.finer("About to get metrics from webcenter_portal_lastn_portlets_history");
            List<Map<String, Object>> metricTable =
                this.MyGetMetrics(this, "webcenter_portal_lastn_portlets_history", floatMetricColNames,
                                  stringMetricColNames, NO_KEYS, true);
            if (metricTable != null) {
                if (s_log.isFinerEnabled())
                    s_log.finer("webcenter_portal_lastn_portlets_history table size is: " + metricTable.size());
            }
            else
                s_log.finer("webcenter_portal_lastn_portlets_history returned null metricTable");
            for (Map<String, Object> metricRow : metricTable) {

                Float portletResponseTime = GetFloatMetric(metricRow, "portletResponseTime");
                int portletResponseTimeOutOfBounds = GetIntMetric(metricRow, "portletResponseTimeOutOfBounds");
                int portletStatus = GetIntMetric(metricRow, "portletStatus");
                int portletStatusCode = GetIntMetric(metricRow, "portletStatusCode");
                String timestamp = GetStringMetric(metricRow, "timestamp");
                String portletName = GetStringMetric(metricRow, "portletName");
                String producerName = GetStringMetric(metricRow, "producerName");
                String producerType = GetStringMetric(metricRow, "producerType");

                PerfData datum = new PerfData();

                // Store the obtained data   
                datum.setCollectionTime(timestamp);
                // paramOne is derived from the collection time parsed just above, so
                // setCollectionTime must run first.
                datum.setParamOne(reformatTimestamp(datum.getCollectionTime()));
                datum.setParamTwo(portletName);
                datum.setParamThree(producerName);
                // paramFour keeps the display text for the status, while paramIntFour below keeps
                // the raw value. getPortletStateChanges reads only the int form.
                datum.setParamFour(this.mapDmsStatusToString(portletStatus));
                
                // In addition to the chart display String parameter, 
                // also save the int status to the numeric parameter position for use by the availability chart.                 
                datum.setParamIntFour(portletStatus);

                datum.setParamFloatFive(portletResponseTime);
                // paramIntFive holds the out-of-bounds flag that getPortletPerfChanges feeds
                // straight to the chart.
                datum.setParamIntFive(portletResponseTimeOutOfBounds);
                // The status code is stored as text; an int of 200 becomes the string "200".
                datum.setParamSix(portletStatusCode + "");
                datum.setParamSeven(producerType);

                mRecentPortletHealth.add(datum);
            }

            // Sort the data so it shows up in chart by date
            Collections.sort(mRecentPortletHealth, new HealthDataComparator());
        } catch (Exception e) {
            // Don't propagate; the page shouldn't fail if the metrics can't be fetched
            s_log.severe("EM-02031",
                         new Object[] { "webcenter_portal_lastn_portlets_history" },
                         e);
        }
        s_log.exiting(CLASS_NAME, METHOD_NAME);
        return mRecentPortletHealth;
    }

    /**
     * Map state change data to a format the corrChart API can understand.
     * @return list of state change data
     */
    public List<StateChange> getPortletStateChanges() {
        if (mRecentPortletHealth == null || mRecentPortletHealth.size() == 0)
            this.getRecentPortletMetrics();
        List<StateChange> stateChanges = new ArrayList<StateChange>();
        if (mRecentPortletHealth == null || mRecentPortletHealth.size() == 0)
            return stateChanges;
        int length = mRecentPortletHealth.size();
        if (s_log.isFinerEnabled())
            s_log.finer("In getPortletStateChanges, length of data is: " + length);
        Date lastEndTime = null;
        // Walks from the last index to the first. Because the list is newest first, the returned
        // changes run oldest to newest, in time order for the chart.
        for (int i = length - 1; i >= 0; i--) {
            PerfData dataPoint = mRecentPortletHealth.get(i);
            int state = dataPoint.getParamIntFour();
            // The stored DMS status is converted to the chart's status scale here. The performance
            // variant passes its value through unconverted.
            int chartState = this.mapDmsStatusToChartStatus(state);
            Date collectionTime = dataPoint.getCollectionTime();
            stateChanges.add(new StateChange(collectionTime, chartState));
        }
        return stateChanges;
    }

    /**
     * Map performance change data to a format the corrChart API can understand.
     * @return list of performance change data
     */
    public List<StateChange> getPortletPerfChanges() {
        if (mRecentPortletHealth == null || mRecentPortletHealth.size() == 0)
            this.getRecentPortletMetrics();
        List<StateChange> stateChanges = new ArrayList<StateChange>();
        if (mRecentPortletHealth == null || mRecentPortletHealth.size() == 0)
            return stateChanges;
        int length = mRecentPortletHealth.size();
        if (s_log.isFinerEnabled())
            s_log.finer("In getPortletPerfChanges, length of data is: " + length);
        Date lastEndTime = null;
        for (int i = length - 1; i >= 0; i--) {
            PerfData dataPoint = mRecentPortletHealth.get(i);
            int state = dataPoint.getParamIntFive();
            Date collectionTime = dataPoint.getCollectionTime();
            stateChanges.add(new StateChange(collectionTime, state));
        }
        return stateChanges;
    }

    /**
     * @return actual time range for the data
     */
    public DefaultTimeRangeModel getPortletTimeRange() {
        if (mRecentPortletHealth == null || mRecentPortletHealth.size() == 0)
            this.getRecentPortletMetrics();
        if (mRecentPortletHealth == null || mRecentPortletHealth.size() == 0)
            return new DefaultTimeRangeModel();

        // Index 0 is the newest sample, so it marks the end of the range, and the last index marks
        // the start. If the oldest entry has no timestamp, it sorts last and startDate is null.
        Date endDate = mRecentPortletHealth.get(0).getCollectionTime();
        Date startDate = mRecentPortletHealth.get(mRecentPortletHealth.size() - 1).getCollectionTime();
        DefaultTimeRangeModel model = new DefaultTimeRangeModel(startDate, endDate);
        return model;
    }

    // ----------------------------------------
    // Document Download Metrics 
    // ----------------------------------------
    public List<PerfData> getRecentDocumentDownloadMetrics() {
        final String METHOD_NAME = "getRecentDocumentDownloadMetrics";
        s_log.entering(CLASS_NAME, METHOD_NAME);

        mRecentDocumentDownloadHealth = new ArrayList<PerfData>();
        // downloadStatus and downloadThroughputOutOfBounds are fetched as float columns and read
        // back as ints below.
        String[] floatMetricColNames =
        { "documentSize", "downloadStatus", "downloadTime", "downloadThroughput", "downloadThroughputOutOfBounds" };
        String[] stringMetricColNames = { "timestamp", "documentName" };

        String[] NO_KEYS = new String[0];

        try {
            s_log.finer("About to get metrics from webcenter_portal_lastn_document_downloads_history");
            List<Map<String, Object>> metricTable =
                this.MyGetMetrics(this, "webcenter_portal_lastn_document_downloads_history", floatMetricColNames,
                                  stringMetricColNames, NO_KEYS, true);
            if (metricTable != null) {
                if (s_log.isFinerEnabled())
                    s_log.finer("webcenter_portal_lastn_document_downloads_history table size is: " + metricTable.size());
            }
            else
                s_log.finer("webcenter_portal_lastn_document_downloads_history returned null metricTable");
            for (Map<String, Object> metricRow : metricTable) {

                Float documentSize = GetFloatMetric(metricRow, "documentSize");
                Float downloadTime = GetFloatMetric(metricRow, "downloadTime");
                Float downloadThroughput = GetFloatMetric(metricRow, "downloadThroughput");
                int downloadThroughputOutOfBounds = GetIntMetric(metricRow, "downloadThroughputOutOfBounds");
                int downloadStatus = GetIntMetric(metricRow, "downloadStatus");
                String timestamp = GetStringMetric(metricRow, "timestamp");
                String documentName = GetStringMetric(metricRow, "documentName");

                PerfData datum = new PerfData();

                // Store the obtained data   
                datum.setCollectionTime(timestamp);
                // paramOne depends on the collection time set on the previous line, so the order
                // must stay.
                datum.setParamOne(reformatTimestamp(datum.getCollectionTime()));
                datum.setParamTwo(documentName);
                
                // In addition to the chart display String parameter,
                // also save the int status to the numeric parameter position for use by the availability chart.
                datum.setParamIntFour(downloadStatus);
                datum.setParamFour(this.mapDmsStatusToString(downloadStatus));
                
                
                datum.setParamFloatFive(documentSize);
                datum.setParamFloatSix(downloadThroughput);
                // paramIntSix holds the throughput out-of-bounds flag that
                // getDocumentDownloadPerfChanges charts. Document rows use slot six, not slot five
                // as portlet rows do.
                datum.setParamIntSix(downloadThroughputOutOfBounds);
                datum.setParamFloatSeven(downloadTime);

                mRecentDocumentDownloadHealth.add(datum);
            }

            // Sort the data so it shows up in chart by date
            Collections.sort(mRecentDocumentDownloadHealth, new HealthDataComparator());
        } catch (Exception e) {
            // Don't propagate; the page shouldn't fail if the metrics can't be fetched
            s_log.severe("EM-02031",
                         new Object[] { "webcenter_portal_lastn_document_downloads_history" },
                         e);
        }
        s_log.exiting(CLASS_NAME, METHOD_NAME);
        return mRecentDocumentDownloadHealth;
    }

    /**
     * Map state change data to a format the corrChart API can understand.
     * @return list of state change data
     */
    public List<StateChange> getDocumentDownloadStateChanges() {
        if (mRecentDocumentDownloadHealth == null || mRecentDocumentDownloadHealth.size() == 0)
            this.getRecentDocumentDownloadMetrics();
        List<StateChange> stateChanges = new ArrayList<StateChange>();
        if (mRecentDocumentDownloadHealth == null || mRecentDocumentDownloadHealth.size() == 0)
            return stateChanges;
        int length = mRecentDocumentDownloadHealth.size();
        if (s_log.isFinerEnabled())
            s_log.finer("In getDocumentStateChanges, length of data is: " + length);
        Date lastEndTime = null;
        for (int i = length - 1; i >= 0; i--) {
            PerfData dataPoint = mRecentDocumentDownloadHealth.get(i);
            int state = dataPoint.getParamIntFour();
            int chartState = this.mapDmsStatusToChartStatus(state);
            Date collectionTime = dataPoint.getCollectionTime();
            stateChanges.add(new StateChange(collectionTime, chartState));
        }
        return stateChanges;
    }

    /**
     * Map performance change data to a format the corrChart API can understand.
     * @return list of performance data points
     */
    public List<StateChange> getDocumentDownloadPerfChanges() {
        if (mRecentDocumentDownloadHealth == null || mRecentDocumentDownloadHealth.size() == 0)
            this.getRecentDocumentDownloadMetrics();
        List<StateChange> stateChanges = new ArrayList<StateChange>();
        if (mRecentDocumentDownloadHealth == null || mRecentDocumentDownloadHealth.size() == 0)
            return stateChanges;
        int length = mRecentDocumentDownloadHealth.size();
        if (s_log.isFinerEnabled())
            s_log.finer("In getDocumentPerfChanges, length of data is: " + length);
        Date lastEndTime = null;
        for (int i = length - 1; i >= 0; i--) {
            PerfData dataPoint = mRecentDocumentDownloadHealth.get(i);
            int state = dataPoint.getParamIntSix();
            Date collectionTime = dataPoint.getCollectionTime();
            stateChanges.add(new StateChange(collectionTime, state));
        }
        return stateChanges;
    }

    /**
     * @return the actual time range for data points shown
     */
    public DefaultTimeRangeModel getDocumentDownloadTimeRange() {
        if (mRecentDocumentDownloadHealth == null || mRecentDocumentDownloadHealth.size() == 0)
            this.getRecentDocumentDownloadMetrics();
        if (mRecentDocumentDownloadHealth == null || mRecentDocumentDownloadHealth.size() == 0)
            return new DefaultTimeRangeModel();

        Date endDate = mRecentDocumentDownloadHealth.get(0).getCollectionTime();
        Date startDate = mRecentDocumentDownloadHealth.get(mRecentDocumentDownloadHealth.size() - 1).getCollectionTime();
        DefaultTimeRangeModel model = new DefaultTimeRangeModel(startDate, endDate);
        return model;
    }

    // --------------------------------------------------
    // DocumentUploadPerformance Metrics 
    // --------------------------------------------------
    public List<PerfData> getRecentDocumentUploadMetrics() {
        final String METHOD_NAME = "getRecentDocumentUploadMetrics";
        s_log.entering(CLASS_NAME, METHOD_NAME);

        // The field is replaced before fetching, so a failed fetch leaves it empty or partial. The
        // lazy getters will then try again on their next call.
        mRecentDocumentUploadHealth = new ArrayList<PerfData>();
        String[] floatMetricColNames =
        { "documentSize", "uploadStatus", "uploadTime", "uploadThroughput", "uploadThroughputOutOfBounds" };
        String[] stringMetricColNames = { "timestamp", "documentName" };

        String[] NO_KEYS = new String[0];

        try {
            s_log.finer("About to get metrics from webcenter_portal_lastn_document_uploads_history");
            List<Map<String, Object>> metricTable =
                this.MyGetMetrics(this, "webcenter_portal_lastn_document_uploads_history", floatMetricColNames,
                                  stringMetricColNames, NO_KEYS, true);
            if (metricTable != null) {
                if (s_log.isFinerEnabled())
                    s_log.finer("webcenter_portal_lastn_document_uploads_history table size is: " + metricTable.size());
            }
            else
                s_log.finer("webcenter_portal_lastn_document_uploads_history returned null metricTable");
            for (Map<String, Object> metricRow : metricTable) {

                Float documentSize = GetFloatMetric(metricRow, "documentSize");
                Float uploadTime = GetFloatMetric(metricRow, "uploadTime");
                Float uploadThroughput = GetFloatMetric(metricRow, "uploadThroughput");
                int uploadThroughputOutOfBounds = GetIntMetric(metricRow, "uploadThroughputOutOfBounds");
                int uploadStatus = GetIntMetric(metricRow, "uploadStatus");
                String timestamp = GetStringMetric(metricRow, "timestamp");
                String documentName = GetStringMetric(metricRow, "documentName");


                PerfData datum = new PerfData();

                // Store the obtained data   
                datum.setCollectionTime(timestamp);
                // paramOne is derived from the collection time, so it must come after
                // setCollectionTime.
                datum.setParamOne(reformatTimestamp(datum.getCollectionTime()));
                datum.setParamTwo(documentName);
                
                // In addition to the chart display String parameter,
                // also save the int status to the numeric parameter position for use by the availability chart.
                datum.setParamIntFour(uploadStatus);                                    
                datum.setParamFour(this.mapDmsStatusToString(uploadStatus));                
                
                datum.setParamFloatFive(documentSize);
                datum.setParamFloatSix(uploadThroughput);
                // The upload throughput out-of-bounds flag goes in slot six, matching the download
                // layout.
                datum.setParamIntSix(uploadThroughputOutOfBounds);
                datum.setParamFloatSeven(uploadTime);

                mRecentDocumentUploadHealth.add(datum);
            }

            // Sort the data so it shows up in chart by date
            Collections.sort(mRecentDocumentUploadHealth, new HealthDataComparator());
        } catch (Exception e) {
            // Don't propagate; the page shouldn't fail if the metrics can't be fetched
            s_log.severe("EM-02031",
                         new Object[] { "webcenter_portal_lastn_document_uploads_history" },
                         e);
        }
        s_log.exiting(CLASS_NAME, METHOD_NAME);
        return mRecentDocumentUploadHealth;
    }

    /**
     * Map state change data to a format the corrChart API can understand.
     * @return list of state change data
     */
    public List<StateChange> getDocumentUploadStateChanges() {
        if (mRecentDocumentUploadHealth == null || mRecentDocumentUploadHealth.size() == 0)
            this.getRecentDocumentUploadMetrics();
        List<StateChange> stateChanges = new ArrayList<StateChange>();
        if (mRecentDocumentUploadHealth == null || mRecentDocumentUploadHealth.size() == 0)
            return stateChanges;
        int length = mRecentDocumentUploadHealth.size();
        if (s_log.isFinerEnabled())
            s_log.finer("In getDocumentStateChanges, length of data is: " + length);
        Date lastEndTime = null;
        for (int i = length - 1; i >= 0; i--) {
            PerfData dataPoint = mRecentDocumentUploadHealth.get(i);
            int state = dataPoint.getParamIntFour();
            int chartState = this.mapDmsStatusToChartStatus(state);
            Date collectionTime = dataPoint.getCollectionTime();
            stateChanges.add(new StateChange(collectionTime, chartState));
        }
        return stateChanges;
    }

    /**
     * Map performance change data to a format the corrChart API can understand.
     * @return list of performance change data
     */
    public List<StateChange> getDocumentUploadPerfChanges() {
        if (mRecentDocumentUploadHealth == null || mRecentDocumentUploadHealth.size() == 0)
            this.getRecentDocumentUploadMetrics();
        List<StateChange> stateChanges = new ArrayList<StateChange>();
        if (mRecentDocumentUploadHealth == null || mRecentDocumentUploadHealth.size() == 0)
            return stateChanges;
        int length = mRecentDocumentUploadHealth.size();
        if (s_log.isFinerEnabled())
            s_log.finer("In getDocumentPerfChanges, length of data is: " + length);
        Date lastEndTime = null;
        for (int i = length - 1; i >= 0; i--) {
            PerfData dataPoint = mRecentDocumentUploadHealth.get(i);
            int state = dataPoint.getParamIntSix();
            Date collectionTime = dataPoint.getCollectionTime();
            stateChanges.add(new StateChange(collectionTime, state));
        }
        return stateChanges;
    }

    /**
     * @return actual time range for the data
     */
    public DefaultTimeRangeModel getDocumentUploadTimeRange() {
        if (mRecentDocumentUploadHealth == null || mRecentDocumentUploadHealth.size() == 0)
            this.getRecentDocumentUploadMetrics();
        if (mRecentDocumentUploadHealth == null || mRecentDocumentUploadHealth.size() == 0)
            return new DefaultTimeRangeModel();

        Date endDate = mRecentDocumentUploadHealth.get(0).getCollectionTime();
        Date startDate = mRecentDocumentUploadHealth.get(mRecentDocumentUploadHealth.size() - 1).getCollectionTime();
        DefaultTimeRangeModel model = new DefaultTimeRangeModel(startDate, endDate);
        return model;
    }

    // --------------------------------------------------
    // Security Metrics 
    // --------------------------------------------------
    public List<PerfData> getSecurityMetrics() {

        final String METHOD_NAME = "getSecurityMetrics";
        s_log.entering(CLASS_NAME, METHOD_NAME);

        String[] floatMetricColNames =
        { "ldapCacheHitRatio", "ldapCacheHitRatio.delta", "totalLDAPLookups.completed", "totalLDAPLookups.completed.delta",
          "totalLDAPLookups.avg", "totalLDAPLookups.avg.delta", "totalUserLookups.completed",
          "totalUserLookups.completed.delta", "findGroupsForUser.avg", "findGroupsForUser.avg.delta",
          "findGroupsForUser.completed", "findGroupsForUser.completed.delta" };
        // The rollup table has no string columns, so an empty array is passed.
        String[] stringMetricColNames = {};
        String[] NO_KEYS = new String[0];

        List<PerfData> retList = new ArrayList<PerfData>();
        try {
            s_log.finer("About to get metrics from webcenter_security_idm_rollup");
            List<Map<String, Object>> metricTable = MyGetMetrics(this,
                                                                 "webcenter_security_idm_rollup",
                                                                 floatMetricColNames,
                                                                 stringMetricColNames,
                                                                 NO_KEYS,
                                                                 true);
            if (metricTable != null) {
                if (s_log.isFinerEnabled())
                    s_log.finer("webcenter_security_idm_rollup table size is: " + metricTable.size());
                // Only the first row of the rollup is read. An empty table throws here, which the
                // catch below logs, and an empty list is returned.
                Map<String, Object> metricRow = metricTable.get(0);

                Float cacheHitRatio = GetFloatMetric(metricRow, "ldapCacheHitRatio");
                Float cacheHitRatioRecent = GetFloatMetric(metricRow, "ldapCacheHitRatio.delta");
                // The int results are boxed to Integer so they can be passed as message arguments
                // below.
                Integer totalLDAPLookupCount = GetIntMetric(metricRow, "totalLDAPLookups.completed");
                Integer totalLCAPLookupRecentCount = GetIntMetric(metricRow, "totalLDAPLookups.completed.delta");
                Float ldapLookupAvgTime = GetFloatMetric(metricRow, "totalLDAPLookups.avg");
                Float ldapLookupRecentAvgTime = GetFloatMetric(metricRow, "totalLDAPLookups.avg.delta");
                Integer totalUserLookupCount = GetIntMetric(metricRow, "totalUserLookups.completed");
                Integer totalUserLookupRecentCount = GetIntMetric(metricRow, "totalUserLookups.completed.delta");

                Float findGroupAvgTime = GetFloatMetric(metricRow, "totalLDAPLookups.avg");
                Float findGroupRecentAvgTime = GetFloatMetric(metricRow, "totalLDAPLookups.avg.delta");

                // Cache Hit Ratio
                PerfData datum0 = new PerfData();
                datum0.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("LDAP_CACHE_HIT_RATIO"));
                datum0.setParamFloatTwo(cacheHitRatio);
                // The same message key formats both the all-time and the recent pair, each as a
                // ratio with its lookup count.
                String allHit =
                    WorkplaceJMXUtil.getTranslatedMessage(WorkplaceMsg.class.getName(), "LDAP_CACHE_HIT_AND_INVOCATION",
                                                          new Object[] { cacheHitRatio, totalUserLookupCount }, null);
                datum0.setParamTwo(allHit);
                datum0.setParamFloatThree(cacheHitRatioRecent);
                String recentHit =
                    WorkplaceJMXUtil.getTranslatedMessage(WorkplaceMsg.class.getName(), "LDAP_CACHE_HIT_AND_INVOCATION",
                                                          new Object[] { cacheHitRatioRecent, totalUserLookupRecentCount },
                                                          null);
                datum0.setParamThree(recentHit);
                retList.add(datum0);

                // LDAP Lookup Average Time
                PerfData datum1 = new PerfData();
                datum1.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("AVERAGE_LDAP_LOOKUP_TIME"));
                datum1.setParamFloatTwo(ldapLookupAvgTime);
                // Numeric values are also stored as text, so a null Float shows as the string
                // "null".
                datum1.setParamTwo(ldapLookupAvgTime + "");
                datum1.setParamFloatThree(ldapLookupRecentAvgTime);
                datum1.setParamThree(ldapLookupRecentAvgTime + "");
                retList.add(datum1);

            }
            else
                s_log.finer("webcenter_security_idm_rollup returned null metricTable");
        } catch (Exception e) {
            // Don't propagate; the page shouldn't fail if the metrics can't be fetched
            s_log.severe("EM-02031",
                         new Object[] { "webcenter_security_idm_rollup" },
                         e);
        }
        s_log.exiting(CLASS_NAME, METHOD_NAME);
        return retList;
    }
}
