package oracle.sysman.emai.model.workplace;
import java.text.DateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TimeZone;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.TabularDataSupport;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.model.corrChart.StateAttributes;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.rsc.workplace.WorkplaceMsg;
import oracle.sysman.emas.sdk.rsc.EMASMsg;

public class ServiceConfigModel extends EMASObject {

    protected final static Logger s_log = Logger.getLogger(ServiceConfigModel.class,
                                  WorkplaceMsg.class.getName ());
    private static final String CLASS_NAME = ServiceConfigModel.class.getName ();
    private static ResourceBundle emasBundle = ResourceBundle.getBundle(EMASMsg.class.getName (), 
                                  NLSUtil.getClientLocale ());
    private StateAttributes mStateAttrs;
    private StateAttributes mWebCenterStateAttrs;
    private TimeZone mTimeZone;

    /** return the latest WLS health metrics.
     */
    public PerfData getLatestWlsHealthMetrics ()
    {
        final String METHOD_NAME = "getLatestWlsHealthMetrics";
        s_log.entering (CLASS_NAME, "getLatestWlsHealthMetrics", new Object[0]);
        
        PerfData datum = new PerfData();
        String[] floatMetricColNames = new String[] {"wlsServerHealthAvailability",
                            "wlsThreadHealthAvailability", "wlsJdbcHealthAvailability",
                            "wlsIncidents"};
        String[] stringMetricColNames = new String [0];
        final String[] NO_KEYS = new String[0];

        s_log.finer ("About to get metrics from webcenter_portal_health_latest");
        try 
        {
            List<Map<String, Object>> metricTable =
                MyGetMetrics(this, "webcenter_portal_health_latest",
                floatMetricColNames, stringMetricColNames, NO_KEYS, true);
            // A null table is only logged, so callers always receive a PerfData, possibly with no
            // fields set.
            if (metricTable != null)
            {
                if (s_log.isFinerEnabled ())
                    s_log.finer ("webcenter_portal_health_latest table size is: " +
                        metricTable.size());
                // Only the first row is used. An empty table throws here, and a missing column
                // makes the unboxing below throw. Both are caught and logged, and the PerfData is
                // returned without health values.
                Map<String, Object> metricRow = metricTable.get(0);
                Float wlsHealth = GetFloatMetric (metricRow, "wlsServerHealthAvailability");
                Float threadHealth = GetFloatMetric(metricRow, "wlsThreadHealthAvailability");
                Float jdbcHealth = GetFloatMetric(metricRow, "wlsJdbcHealthAvailability");
                Integer incidents = GetIntMetric (metricRow, "wlsIncidents");
                // The collected values are percentages and are stored as fractions, so 95 becomes
                // 0.95. The incident count is passed through unscaled.
                datum.setParamFloatOne (new Float (wlsHealth.floatValue ()/ 100.0));
                datum.setParamFloatTwo (new Float (threadHealth.floatValue ()/ 100.0));
                datum.setParamFloatThree (new Float (jdbcHealth.floatValue ()/ 100.0));
                datum.setParamIntFour (incidents);
            }
            else
                s_log.finer ("webcenter_portal_health_latest returned null metricTable");
        }
        catch (Exception e)
        {
            s_log.severe ("EM-02031", new Object [] {"webcenter_portal_health_latest"}, e);
        }        

        s_log.exiting (CLASS_NAME, "getLatestWlsHealthMetrics");
        return datum;
    }

    /** return the latest Page metrics.
     */
    public PerfData getLatestPageMetrics ()
    {
        final String METHOD_NAME = "getLatestPageMetrics";
        s_log.entering (CLASS_NAME, "getLatestPageMetrics", new Object[0]);
        
        PerfData datum = new PerfData();
        String[] floatMetricColNames = new String[] {"pageAvailability", "pagePerformance",
                            "pageIncidents", "pageStatus"};
        String[] stringMetricColNames = new String [0];
        final String[] NO_KEYS = new String[0];

        try
        {
            s_log.finer ("About to get metrics from webcenter_portal_lastn_pages_latest");
            List<Map<String, Object>> metricTable =
                MyGetMetrics(this, "webcenter_portal_lastn_pages_latest",
                floatMetricColNames, stringMetricColNames, NO_KEYS, true);
            if (metricTable != null)
            {
                if (s_log.isFinerEnabled ())
                    s_log.finer ("webcenter_portal_lastn_pages_latest table size is: " +
                        metricTable.size());
                // Only availability and performance are read, although status and incidents are
                // also requested. They are stored as fractions in slots six and seven, so 80
                // becomes 0.8.
                Map<String, Object> metricRow = metricTable.get(0);
                Float pageAvailability = GetFloatMetric (metricRow, "pageAvailability");
                datum.setParamFloatSix(new Float(pageAvailability.floatValue () / 100.0));
                Float pagePerformance = GetFloatMetric (metricRow, "pagePerformance");
                datum.setParamFloatSeven(new Float(pagePerformance.floatValue () / 100.0));
            }
            else
                s_log.finer ("webcenter_portal_lastn_pages_latest returned null metricTable");
        }
        catch (Exception e)
        {
            s_log.severe ("EM-02031", new Object [] {"webcenter_portal_lastn_pages_latest"}, e);
        }        

        s_log.exiting (CLASS_NAME, "getLatestPageMetrics");
        return datum;
    }

    /** return the latest Portlet metrics.
     */
    public PerfData getLatestPortletMetrics ()
    {
        final String METHOD_NAME = "getLatestPortletMetrics";
        s_log.entering (CLASS_NAME, "getLatestPortletMetrics", new Object[0]);

        PerfData datum = new PerfData();
        String[] floatMetricColNames = new String[] {"portletAvailability",
            "portletPerformance", "portletIncidents", "portletStatus"};
        String[] stringMetricColNames = new String [0];
        final String[] NO_KEYS = new String[0];

        try
        {
            s_log.finer ("About to get metrics from webcenter_portal_lastn_portlets_latest");
            List<Map<String, Object>> metricTable =
                MyGetMetrics(this, "webcenter_portal_lastn_portlets_latest",
                floatMetricColNames, stringMetricColNames, NO_KEYS, true);
            if (metricTable != null)
            {
                if (s_log.isFinerEnabled ())
                    s_log.finer ("webcenter_portal_lastn_portlets_latest table size is: " +
                        metricTable.size());
                // This uses the same slots six and seven as the page metrics, so callers tell the
                // two apart only by which method they called.
                Map<String, Object> metricRow = metricTable.get(0);
                Float portletAvailability = GetFloatMetric (metricRow, "portletAvailability");
                datum.setParamFloatSix(new Float(portletAvailability.floatValue () / 100.0));
                Float portletPerformance = GetFloatMetric(metricRow, "portletPerformance");
                datum.setParamFloatSeven(new Float(portletPerformance.floatValue () / 100.0));
            }
            else
                s_log.finer ("webcenter_portal_lastn_portlets_latest returned null metricTable");
        }
        catch (Exception e)
        {
            s_log.severe ("EM-02031", new Object [] {"webcenter_portal_lastn_portlets_latest"}, e);
        }        

        s_log.exiting (CLASS_NAME, "getLatestPortletMetrics");
        return datum;
    }

    /** return the latest Document Download metrics.
     */
    public PerfData getLatestDocumentDownloadMetrics ()
    {
        final String METHOD_NAME = "getLatestDocumentDownloadMetrics";
        s_log.entering (CLASS_NAME, "getLatestDocumentDownloadMetrics", new Object[0]);
        
        PerfData datum = new PerfData();
        String[] floatMetricColNames = new String[] {"downloadStatus", "downloadAvailability",
                            "downloadPerformance"};
        String[] stringMetricColNames = new String [0];
        final String[] NO_KEYS = new String[0];

        try
        {
            s_log.finer ("About to get metrics from webcenter_portal_lastn_document_downloads_latest");
            List<Map<String, Object>> metricTable =
                MyGetMetrics(this, "webcenter_portal_lastn_document_downloads_latest",
                floatMetricColNames, stringMetricColNames, NO_KEYS, true);
            if (metricTable != null)
            {
                if (s_log.isFinerEnabled ())
                    s_log.finer ("webcenter_portal_lastn_document_downloads_latest table size is: " +
                         metricTable.size());
                // Status is requested but not stored. Availability and performance become
                // fractions, for example 100 becomes 1.0.
                Map<String, Object> metricRow = metricTable.get(0);
                Float downloadAvailability = GetFloatMetric(metricRow, "downloadAvailability");
                datum.setParamFloatSix(new Float(downloadAvailability.floatValue () / 100.0));
                Float downloadPerformance = GetFloatMetric(metricRow, "downloadPerformance");
                datum.setParamFloatSeven(new Float(downloadPerformance.floatValue () / 100.0));
            }
            else
                s_log.finer ("webcenter_portal_lastn_document_downloads_latest returned null metricTable");
        }
        catch (Exception e)
        {
            s_log.severe ("EM-02031", new Object [] {"webcenter_portal_lastn_document_downloads_latest"}, e);
        }        

        s_log.exiting (CLASS_NAME, "getLatestDocumentDownloadMetrics");
        return datum;
    }

    /** return the latest Document Upload metrics .
     */
    public PerfData getLatestDocumentUploadMetrics ()
    {
        final String METHOD_NAME = "getLatestDocumentUploadMetrics";
        s_log.entering (CLASS_NAME, "getLatestDocumentUploadMetrics", new Object[0]);
        
        PerfData datum = new PerfData();
        String[] floatMetricColNames = new String[] {"uploadStatus", "uploadAvailability",
            "uploadPerformance"};
        String[] stringMetricColNames = new String [0];
        final String[] NO_KEYS = new String[0];

        try
        {
            s_log.finer ("About to get metrics from webcenter_portal_lastn_document_uploads_latest");
            List<Map<String, Object>> metricTable =
                MyGetMetrics(this, "webcenter_portal_lastn_document_uploads_latest",
                floatMetricColNames, stringMetricColNames, NO_KEYS, true);
            if (metricTable != null)
            {
                if (s_log.isFinerEnabled ())
                    s_log.finer ("webcenter_portal_lastn_document_uploads_latest table size is: " +
                        metricTable.size());
                // Stored the same way as downloads: 50 becomes 0.5 in slot six.
                Map<String, Object> metricRow = metricTable.get(0);
                Float uploadAvailability = GetFloatMetric(metricRow, "uploadAvailability");
                datum.setParamFloatSix(new Float(uploadAvailability.floatValue () / 100.0));
                Float uploadPerformance = GetFloatMetric(metricRow, "uploadPerformance");
                datum.setParamFloatSeven(new Float(uploadPerformance.floatValue () / 100.0));
            }
            else
                s_log.finer ("webcenter_portal_lastn_document_uploads_latest returned null metricTable");
        }
        catch (Exception e)
        {
            s_log.severe ("EM-02031", new Object [] {"webcenter_portal_lastn_document_uploads_latest"}, e);
        }        

        s_log.exiting (CLASS_NAME, "getLatestDocumentUploadMetrics");
        return datum;
        
    }


    /** return the WLS metrics as PerfData.
     */
    public PerfData getLiveWlsMetrics ()
    {
        final String METHOD_NAME = "getLiveWlsMetrics";
        s_log.entering (CLASS_NAME, "getLiveWlsMetrics", new Object[0]);
        PerfData datum = new PerfData();
                
        try
        {
            MBeanServerConnection mbsc = getMasConn();
            StringBuffer mbeanName = new StringBuffer();
            mbeanName.append
                ("oracle.webcenter.framework.management:name=SystemManager,type=SystemManager");
            // The location and application attributes select the SystemManager MBean of this
            // target's deployment. Without them the name would not be specific to one target.
            mbeanName.append
                (WorkplaceJMXUtil.appendLocationAndApplicationAttr(getTargetName(), 
                                getTargetType()));
            if (s_log.isFinerEnabled ())
                s_log.finer ("SystemManager mbeanName = " + mbeanName);
            ObjectName mbeanOjbName = ObjectName.getInstance (mbeanName.toString());
            if (s_log.isFinerEnabled ())
                s_log.finer("SystemManager mbean object name is: " + mbeanOjbName);
            Object retVal = mbsc.invoke(mbeanOjbName, "fetchWlsLiveMetrics", null, null);
            // The cast fails if the operation returns anything other than TabularDataSupport. The
            // failure is logged under EM-02030 and the datum is returned unfilled.
            TabularDataSupport val = (TabularDataSupport) retVal;
        
            if (val != null)
            {
                Set entrySet = val.entrySet();
                Iterator iter = entrySet.iterator();
                while (iter.hasNext())
                {
                    Map.Entry entry = (Map.Entry)iter.next();
                    // The row key is not used; each row carries its own "key" and "value" columns,
                    // which are read below.
                    entry.getKey();
                    Object value = entry.getValue();
                    CompositeDataSupport rowData = (CompositeDataSupport)value;
                    
                    /* Each row holds a key column and a value column. */
                    String keyStr = (String) rowData.get("key");
                    String valStr = (String) rowData.get("value");                        
                    
                    // keyStr is dereferenced without a null check. A row without a "key" throws,
                    // the exception is caught below, and every row after it is skipped, leaving
                    // only the fields set so far.
                    if (keyStr.equals("wlsUpSince"))
                        datum.setParamOne(valStr);
                    else if (keyStr.equals("wlsState"))
                        datum.setParamTwo(valStr);
                    else if (keyStr.equals("wlsServerHealth"))
                    {                                                       /* int, mapped to string */
                        // The parse result is stored only when it succeeds. A null or non-numeric
                        // value leaves ParamThree unset, and the 3 assigned here is never used.
                        int valInt = 3;
                        if (valStr != null)
                        {
                            try
                            {
                                valInt = Integer.parseInt(valStr);
                                // Numbers outside the s_healthStates range fall back to the label
                                // at index 3, so any integer produces a label.
                                datum.setParamThree(mapWlsHealthStateToString(valInt));
                            }
                            catch (Throwable t)
                            {
                            }
                        }
                    }
                    else if (keyStr.equals("wlsJdkVendor"))
                        datum.setParamFour(valStr);
                    else if (keyStr.equals("wlsJdkVersion"))
                        datum.setParamFive(valStr);
                    else if (keyStr.equals("wlsCpuUsage"))
                    {                                                       /* float */
                        if (valStr != null)
                        {
                            try
                            {
                                float valf = Float.parseFloat(valStr);
                                datum.setParamFloatFive (valf);
                            }
                            catch (Throwable t)
                            {
                            }
                        }
                    }
                    else if (keyStr.equals("wlsCpuUsageOutOfBounds"))
                        datum.setParamSix(valStr);
                    else if (keyStr.equals("wlsHeapSizeCurrent"))
                    {                                                       /* float, bytes -> MB */
                        if (valStr != null)
                        {
                            try
                            {
                                float valf = Float.parseFloat(valStr);
                                // This divides by 1048576 (2^20). For example, 52428800 bytes
                                // becomes 50.0 MB.
                                datum.setParamFloatSeven (new Float (valf / 1048576.0));
                            }
                            catch (Throwable t)
                            {
                            }
                        }
                    }
                    else if (keyStr.equals("wlsHeapSizeCurrentOutOfBounds"))
                        datum.setParamEight(valStr);
                    else if (keyStr.equals("wlsGcInvPerMin"))
                    {                                                               /* float */
                        if (valStr != null)
                        {
                            try
                            {
                                float valf = Float.parseFloat(valStr);
                                datum.setParamFloatNine (valf);
                            }
                            catch (Throwable t)
                            {
                            }
                        }
                    }
                    else if (keyStr.equals("wlsGcInvPerMinOutOfBounds"))
                        datum.setParamTen(valStr);
                    else if (keyStr.equals("wlsGcTime"))
                        datum.setParamEleven(valStr);
                    else if (keyStr.equals("wlsGcTimeOutOfBounds"))
                        datum.setParamTwelve(valStr);
                    else if (keyStr.equals("wlsActiveExecuteThreads"))
                        datum.setParamThirteen(valStr);
                    else if (keyStr.equals("wlsActiveExecuteThreadsOutOfBounds"))
                        datum.setParamFourteen(valStr);
                    else if (keyStr.equals("wlsExecuteIdleThreadCount"))
                        datum.setParamFifteen(valStr);
                    else if (keyStr.equals("wlsExecuteIdleThreadCountOutOfBounds"))
                        datum.setParamSixteen(valStr);
                    else if (keyStr.equals("wlsHoggingThreadCount"))
                        datum.setParamSeventeen(valStr);
                    else if (keyStr.equals("wlsHoggingThreadCountOutOfBounds"))
                        datum.setParamEighteen(valStr);
                    else if (keyStr.equals("wlsActiveSessions"))
                        datum.setParamNineteen(valStr);
                    else if (keyStr.equals("wlsActiveSessionsOutOfBounds"))
                        datum.setParamTwenty(valStr);
                    else if (keyStr.equals("wlsOpenJdbcConn"))
                        datum.setParamTwentyOne(valStr);
                    else if (keyStr.equals("wlsOpenJdbcConnOutOfBounds"))
                        datum.setParamTwentyTwo(valStr);
                }
            }
        }
        catch (Exception e)
        {
            s_log.severe ("EM-02030", new Object [] 
                {"fetchWlsLiveMetrics", "oracle.webcenter.framework.management:name=SystemManager,type=SystemManager"},
                e);
        }
            
        s_log.exiting (CLASS_NAME, "getLiveWlsMetrics");
        return datum;
    }



    /** determines if this app is an spaces app or not.
     */
    public boolean isSpacesApp ()
    {
        String targetType = getTargetType();
        if (s_log.isFinerEnabled ())
            s_log.finer ("In isSpacesApp, targetType = " + targetType);
        // Only the exact type string "oracle_webcenter" counts; a null type is false.
        if (targetType != null && targetType.equals("oracle_webcenter"))
            return true;
        else
            return false;
    }


    /**
     * Returns state attributes of Wls Target. 
     * 
     * @return state attributes of Wls Target.
     */
    public StateAttributes getWlsStateAttributes ()
    {
        // A new instance is created on every call, and the field keeps only the most recent one.
        mStateAttrs = new WlsStateAttributes();
        return mStateAttrs;
    }
    
    
    /**
     * Returns state attributes of Webcenter Target. 
     * 
     * @return state attributes of Webcenter Target.
     */
    public StateAttributes getWebCenterStateAttributes ()
    {
        mWebCenterStateAttrs = new WebCenterStateAttributes();
        return mWebCenterStateAttrs;
    }


    private static class WlsStateAttributes extends StateAttributes
    {
        WlsStateAttributes()
        {
            ResourceBundle bundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(),
                                        NLSUtil.getClientLocale());

            // The order of the labels fixes the meaning of the state index used by getStateLabel
            // and getStateImage. The locally loaded SDKUIMsg bundle is not used for them.
            m_stateLabels = new String[]{
                    emasBundle.getString("HEALTH_OK"),
                    emasBundle.getString("OBSOLETE"),
                    emasBundle.getString("HEALTH_CRITICAL"),
                    emasBundle.getString("HEALTH_FAILED"),
                    emasBundle.getString("HEALTH_OVERLOADED")
                    };  
        }
        
        public String getStateLabel(int state)
        {           
            // Any out-of-range state, negative or too large, shows the last label rather than
            // throwing.
            if ((state < 0) || (state >= m_stateLabels.length)) 
                state = (m_stateLabels.length - 1);
            return m_stateLabels[state];
        }
        
        public String getStateImage(int state)
        {           
            String image = null;
            // States 1 to 3 share the down image and everything else shows unknown. The images are
            // therefore independent of the label fallback above.
            switch (state)
            {
                case 0:
                    image = "/sdk/images/status_bar_up.png";
                    break;
                case 1:
                case 2:
                case 3:
                    image = "/sdk/images/status_bar_down.png";
                    break;
                default:
                    image = "/sdk/images/status_bar_unknown.png";
            }
            return image;
        }

        private String[] m_stateLabels;
        private static final long serialVersionUID = 0L;
    }
    
    private static class WebCenterStateAttributes extends StateAttributes
    {
        WebCenterStateAttributes()
        {
            // The index order is fixed: 0 up, 1 down, 2 unknown. getStateImage depends on it.
            m_stateLabels = new String[] {
                    WorkplaceJMXUtil.getTranslatedMessage("HEALTH_STATUS_UP"),
                    WorkplaceJMXUtil.getTranslatedMessage("HEALTH_STATUS_DOWN"),
                    WorkplaceJMXUtil.getTranslatedMessage("HEALTH_STATUS_UNKNOWN")};
        }
        
        public String getStateLabel(int state)
        {
            // Like the WLS version, out-of-range states show the last label, here
            // HEALTH_STATUS_UNKNOWN.
            if ((state < 0) || (state >= m_stateLabels.length))
            {
                state = m_stateLabels.length - 1;
            }
            return m_stateLabels[state];
        }
        
        public String getStateImage(int state)
        {
            String image = null;
            switch (state)
            {
                case 0:
                    image = "/sdk/images/status_bar_up.png";
                    break;
                case 1:
                    image = "/sdk/images/status_bar_down.png";
                    break;
                default:
                    image = "/sdk/images/status_bar_unknown.png";
            }
            return image;
        }
        
        private String[] m_stateLabels;
        private static final long serialVersionUID = 0L;
    }

    private static String mapWlsHealthStateToString(int state)
    {
        // Out-of-range states fall back to index 3 of s_healthStates. This assumes that array has
        // at least four entries.
        if ((state >= 0) && (state < WLSUtils.s_healthStates.length))
        {
            return emasBundle.getString(WLSUtils.s_healthStates[state]);
        }
        else
        {
            return emasBundle.getString(WLSUtils.s_healthStates[3]);
        }
    }


    /**
     * Only 0 and 1 are known DMS results; every other value maps to the unknown message.
     */
    private static String mapDmsStatusToString(int status)
    {
        if (status == 0)
            return WorkplaceJMXUtil.getTranslatedMessage("DMS_STATUS_FAILURE");
        else if (status == 1)
            return WorkplaceJMXUtil.getTranslatedMessage("DMS_STATUS_SUCCESS");
        else
            return WorkplaceJMXUtil.getTranslatedMessage("DMS_STATUS_UNKNOWN");
    }

    /* Maps a DMS status to a chart status:
       0 (failure) -> 1 (error), 1 (success) -> 0 (normal), anything else -> 2 (warning).
    */
    private static int mapDmsStatusToChartStatus(int dmsStatus)
    {
        final int CHART_NORMAL_SEVERITY = 0;
        final int CHART_ERROR_SEVERITY = 1;
        final int CHART_WARNING_SEVERITY = 2;
        
        // Warning is the default, so any status other than 0 or 1 is charted as a warning rather
        // than as normal.
        int chartStatus = CHART_WARNING_SEVERITY;
        
        if (dmsStatus == 0)
            chartStatus = CHART_ERROR_SEVERITY;
        else if (dmsStatus == 1)
            chartStatus = CHART_NORMAL_SEVERITY;
        
        return chartStatus;
    }
    
    /**
     * Sets the user's time zone.
     */
    public void setTimeZone(TimeZone tz)
    {
        mTimeZone = tz;
    }

    /**
     * Takes a timestamp and reformats it.
     */
    private String reformatTimestamp(Date time)
    {
        // A null date yields null rather than an empty string.
        if (time == null)
            return null;
        
        Locale locale = NLSUtil.getClientLocale();
        
        // A new formatter is built on each call, so the client locale and time zone are picked up
        // every time.
        DateFormat dateFormat = DateFormat.getDateTimeInstance(
            DateFormat.MEDIUM, DateFormat.MEDIUM, locale);
        
        // Without a time zone set through setTimeZone, the formatter keeps the JVM default zone.
        if (mTimeZone != null)
            dateFormat.setTimeZone(mTimeZone);
        
        String dateString = dateFormat.format(time);
        
        return dateString;
    }
    
    
    /**
     * A class used for comparison of health data entries, to sort those entries in
     * descending order by time, i.e. most recent health first, oldest last. 
     */
    private class HealthDataComparator implements Comparator
    {
    
        /** Compares two objects containing health data, returns an integer value that indicates whether
         * one is considered less than, greater than, or equal to another for
         * purpose of ordering in descending order by historical collection time.
         * 
         * @param o1 an object holding health data
         * @param o2 object holding health data
         * 
         * @return a positive integer if o1's collection time is older than o2's collection time;
         *         0 if o1's collection time is the same as o2's;
         *         a negative integer if o1's collection time is newer than o2's collection time
         */
        public int compare(Object o1, Object o2)
        {
            PerfData d1 = (PerfData)o1;
            PerfData d2 = (PerfData)o2;
            Date t1 = d1.getCollectionTime();
            Date t2 = d2.getCollectionTime();
            // A null time sorts after every dated entry, and two nulls compare equal, so undated
            // data goes to the end.
            if (t1 == null && t2 == null)
            {
                return 0;
            }
            if (t1 == null)
            {
                return 1;
            }
            if (t2 == null)
            {
                return -1;
            }
            // The sign is reversed from the natural Date order, which gives newest first.
            if (t1.after(t2))
            {
                return -1;
            }
            if (t1.before(t2))
            {
                return 1;
            }
            return 0;
        }
    }

    /**
     * Determines whether or not to show portlet, page, and document metrics, depending 
     * on the application version of the target.
     * @return should page metrics be shown or not
     */
    public boolean getShowPageMetrics ()
    {
        try
        {
            String targetName = getTargetName ();
            String targetType = getTargetType ();
            TargetManager targetManager = TargetManager.getInstance();
            TargetInstance  targetInstance =
                targetManager.getTargetInstance(targetName, targetType);
            // The property is read before the type test, so a target that TargetManager cannot
            // find fails here. The failure is logged and false is returned even for
            // j2ee_application.
            String versionProperty = targetInstance.getProperty ("appVersion");
            
            //j2ee_application targets always show page metrics.
            if(targetType != null && targetType.equals("j2ee_application"))
                return true;
            
            return (checkIfShowPageMetrics (versionProperty));
        }
        catch (Exception ex)
        {
            s_log.severe ("EM-02016", ex);
            return false;
        }
    }
    
    private boolean checkIfShowPageMetrics (String appVersion)
    {
        if(appVersion == null || appVersion.trim().equals("")){
            return false;
        }
        else
        {
            try{
                StringTokenizer st = new StringTokenizer (appVersion, ".");
                int count = st.countTokens();
                int ver1;
                int ver2;
                int ver3;
                int ver4;
                
                //appVersion is dot separated with at least four numbers;
                //only the first four are checked, and at least 11.1.1.4 is required
                if(count < 4)
                    return false;
                else
                {
                    ver1 = Integer.valueOf(st.nextToken());
                    if(ver1 > 11)
                        return true;
                    else if(ver1 < 11)
                        return false; 
                    else
                    {
                        ver2 = Integer.valueOf(st.nextToken());
                        if(ver2 > 1)
                            return true;
                        else if(ver2 < 1)
                            return false;
                        else 
                        {           
                            ver3 = Integer.valueOf(st.nextToken());
                            if(ver3 > 1)
                                return true;
                            else if(ver3 < 1)
                                return false;
                            else 
                            {
                                ver4 = Integer.valueOf(st.nextToken());
                                // Tokens after the fourth are ignored, so "11.1.1.4.99" and
                                // "11.1.1.4.0" give the same result.
                                if(ver4 < 4)
                                    return false;
                                else return true;
                            }
                        }
                    }
                }
            }
            catch(NoSuchElementException nse)
            {
                return false;
            }
            catch(NumberFormatException e) 
            {
                //in case of invalid input
                return false;
            }
        }
    }

}
