/*
 * Holds one client database's row in the serviced-clients table: its identity, host, availability,
 * incident counts and home-page summary values. initalizeClient reads the HOME_SUMMARY metric for
 * the target and formats each value for the client locale. When the metric is missing or still
 * being collected, setDefaultData puts in loading or unavailable text and sets a poll interval
 * that a view can use to retry. The alert getters read the map filled by IoServerUtil, and each
 * count defaults to zero.
 */
package oracle.sysman.db.ioserver.model.client;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.rt.MetricCollectorTimeoutException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class ClientModel {
    private String m_clientName = "";
    private String m_clientID = "";
    private int m_status = 0;
    private String m_host = "";
    private String m_hostIncidents =  "";
    private String m_clientType = "";
    /**
     * Keyed by CRITICAL, FATAL, WARN and ESCL; setAlertCount may replace it, even with null.
     */
    private Map<String, Integer> alertCount = new HashMap<String, Integer>();
 
    /**
     * Positions of the values in the HOME_SUMMARY result list; initalizeClient reads only indexes
     * 1 to 6.
     */
    public static final int UPTIME_INDEX = 0, VERSION_INDEX = 1, LOAD_INDEX = 2,
                            SESSION_INDEX = 3, LAST_BACKUP_INDEX = 4,
                            TABLESPACE_INDEX = 5, SGASIZE_INDEX = 6,
                            ADDM_INDEX = 7, TASK_ID_INDEX = 8;

    private static final String INTERVAL_3S = "3000";
    private static final String INTERVAL_NONE = "-1";
    /**
     * Set by setDefaultData and formatVersion; formatString reads it to choose between loading and
     * unavailable text.
     */
    private String pollInterval = INTERVAL_NONE;
    /**
     * Caps consecutive loading rounds: once five are reached, setDefaultData turns polling off and
     * resets the counter.
     */
    private static final int MAX_REFRESH_COUNT = 5;
    private int refreshCount = 0;
        
    private String m_upTime;
    private String m_dbversion;
    private String m_load;
    private String m_sessions;
    private String m_freeTs;
    private String m_totalSGA;
    private String m_lastBackup;
    private static final Logger m_log =  Logger.getLogger(ClientModel.class);
    
    public void setInstanceName(String m_clientName) {
        this.m_clientName = m_clientName;
    }

    public String getClientName() {
        return m_clientName;
    }

    public void setStatus(int m_status) {
        this.m_status = m_status;
    }

    public int getStatus() {
        return m_status;
    }

    public void setHost(String m_host) {
        this.m_host = m_host;
    }

    public String getHost() {
        return m_host;
    }
    
    public void setHostIncidents(String m_hostIncidents){
        this.m_hostIncidents = m_hostIncidents;
    }
    
    public String getHostIncidents(){
        return m_hostIncidents;
    }

    public void setClientType(String m_clientType) {
        this.m_clientType = m_clientType;
    }

    public String getClientType() {
        return m_clientType;
    }
    public String getShortIconSource()
    {
        // The icon depends only on the numeric availability status read from the query.
        return MetricUtil.getAvailShortIconSource(m_status);
    }

    public String getAvialabilityLabel()
    {
        // Availability label in the client locale.
        return MetricUtil.getAvailabilityLabel(NLSUtil.getClientLocale(), m_status);
    }
    
    /**
     * Returns 0 when the map is null or has no FATAL entry; the other three alert getters follow
     * the same rule for their keys.
     */
    public Integer getFatalAlertCount(){
        Integer facount = new Integer("0");
        if(alertCount != null)
          {
            if (alertCount.get("FATAL") != null)
                facount = alertCount.get("FATAL");
         }
        return facount;
    }
    
    public Integer getErrorAlertCount(){
        Integer erracount = new Integer("0");
        if(alertCount != null)
          {
            if (alertCount.get("CRITICAL") != null)
                erracount = alertCount.get("CRITICAL");
          }
        return erracount;
    }
    
    public Integer getWarningAlertCount(){
        Integer wacount = new Integer("0");
        if(alertCount != null)
          {
            if (alertCount.get("WARN") != null)
                wacount = alertCount.get("WARN");
          }
        return wacount;
    }
    
    public Integer getEscalatedAlertCount(){
        Integer eacount = new Integer("0");
        if(alertCount != null)
          {
            if (alertCount.get("ESCL") != null)
                eacount = alertCount.get("ESCL");
          }
        return eacount;
    }
    
    public void setAlertCount(Map<String,Integer> alertCount){
        this.alertCount = alertCount;
    }
    
    public Map<String,Integer> getAlertCount(){
        return alertCount;
    }
  
    @SuppressWarnings("unchecked")
    public void initalizeClient(String target) //oracle_database
    {
        // The locale and bundle are fetched once and reused by every formatter below.
        Locale locale = getLocale();
        ResourceBundle rb = getResourceBundle(locale);
        try {
            Vector metricHistory = null;
            HttpServletRequest request =
                (HttpServletRequest)AdfUtil.servletRequest();
            MetricResult metricResult = null;
            try {
                metricHistory =
                        DBUtil.getMetricHistory(request, target, "oracle_database",
                                                "HOME_SUMMARY");
                // Only the first history entry is used; an empty or null history throws, and the
                // outer catch turns that into unavailable values with polling off.
                metricResult = (MetricResult)metricHistory.get(0);
            }
            catch (MetricCollectorTimeoutException tout) {
                // A collector timeout means the data may arrive later, so defaults are set with
                // polling on.
                setDefaultData(true);
                return;
            }

            ArrayList result = null;
            if (metricResult == null) {
                setDefaultData(true);
                return;
            }
            result = (ArrayList)metricResult.getDataObject();
            // An empty result list also keeps polling, so each refresh retries until the cap is
            // reached.
            if (result == null || result.size() == 0) {
                setDefaultData(true);
                return;
            }
            // formatVersion also sets pollInterval to none, so a successful read stops polling;
            // the refresh counter is left as it is.
            m_dbversion =
                    formatVersion((String)result.get(VERSION_INDEX), rb);
            // Each cast assumes the element type at its index; a mismatch throws
            // ClassCastException, which the outer catch handles.
            m_load = formatLoad((Double)result.get(LOAD_INDEX), rb);
            m_sessions =
                    formatSessions((Integer)result.get(SESSION_INDEX), rb);
            m_lastBackup =
                    formatBackup((Timestamp)result.get(LAST_BACKUP_INDEX),
                                 locale);
            m_freeTs =
                    formatFreeTs((Double)result.get(TABLESPACE_INDEX), rb);
            m_totalSGA =
                    formatTotalSGA((Double)result.get(SGASIZE_INDEX), rb);

        } catch (Exception e) {
            // Any other failure sets defaults with polling off, so the page shows unavailable
            // rather than loading.
            setDefaultData(false);
            m_log.severe("Initialize Clients :getData:", e);
        }

    }

    
    /**
     * Fills display fields after a failed or pending read; isFetchingData true means the data may
     * still come, so polling is turned on until the cap.
     */
    private void setDefaultData(boolean isFetchingData) {
        ResourceBundle rb = getResourceBundle(getLocale());

        // Keep polling while data is being fetched, up to MAX_REFRESH_COUNT times
        if (isFetchingData && refreshCount < MAX_REFRESH_COUNT) {
            refreshCount++;
            pollInterval = INTERVAL_3S;
        } else {
            refreshCount = 0;
            pollInterval = INTERVAL_NONE;
        }

        // Each field keeps any value already set; only null, empty or loading text is replaced, so
        // a field loaded earlier survives a later failed round.
        m_upTime = formatString(rb, m_upTime);
        m_dbversion = formatString(rb, m_dbversion);
        m_load = formatString(rb, m_load);
        m_sessions = formatString(rb, m_sessions);
        m_lastBackup = formatString(rb, m_lastBackup);
        m_freeTs = formatString(rb, m_freeTs);
        m_totalSGA = formatString(rb, m_totalSGA);

    }

    /**
     * Returns data unchanged unless it is blank or loading text; in that case it returns loading
     * text while polling, and the bundle's UNAVAILABLE text otherwise.
     */
    private String formatString(ResourceBundle rb, String data) {
        // Loading text counts as empty, so a field still loading turns into unavailable once
        // polling stops.
        if (data == null || "".equals(data) || data.equals(getLoadingString(rb))) {
            if (INTERVAL_3S.equals(pollInterval)) {
                return getLoadingString(rb);
            } else {
                return rb.getString("UNAVAILABLE");
            }
        } else {
            return data;
        }
    }

    private String getLoadingString(ResourceBundle rb) {
        // Falls back to fixed English text when the bundle has no LOADING key.
        return rb.containsKey("LOADING") ? rb.getString("LOADING") : "Fetching Data";
    }

        /**
     * Formats the version number.
     * Disables auto refresh.
     * @param version
     * @param rb
     * @return
     */
    private String formatVersion(String version, ResourceBundle rb) {
        // Cleared before the null check, so polling stops even when the version is missing.
        pollInterval = INTERVAL_NONE;
        if (version != null)
            return version;
        else
            return getNotAvailableString(rb);
    }

    /**
     * Formats the load.
     * @param load
     * @param rb
     * @return
     */
    private String formatLoad(Double load, ResourceBundle rb) {
        // A null load shows the bundle's NOT_APPLICABLE_SHORT text instead of a number; the free
        // space and SGA formatters work the same way.
        if (load != null) {
            StringBuffer loadS = new StringBuffer();
            loadS.append(formatDouble(load));
            return loadS.toString();
        } else {
            return getNotAvailableString(rb);
        }
    }

    /**
     * Formats the session.
     * @param session
     * @param rb
     * @return
     */
    private String formatSessions(Integer session, ResourceBundle rb) {
        if (session != null) {
            return session.toString();
        } else {
            return getNotAvailableString(rb);
        }
    }

    /**
     * Formats the free tablespace.
     * @param space
     * @param rb
     * @return
     */
    private String formatFreeTs(Double space, ResourceBundle rb) {
        if (space != null) {
            StringBuffer spaceS = new StringBuffer();
            spaceS.append(formatDouble(space));
            return spaceS.toString();
        } else {
            return getNotAvailableString(rb);
        }
    }

    /**
     * Formats the total memory.
     * @param sga
     * @param rb
     * @return
     */
    private String formatTotalSGA(Double sga, ResourceBundle rb) {
        if (sga != null) {
            StringBuffer sgaS = new StringBuffer();
            sgaS.append(formatDouble(sga));
            return sgaS.toString();
        } else {
            return getNotAvailableString(rb);
        }
    }


    /**
     * Gets the default not available string.
     *
     * @param rb
     *            Resource bundle
     * @return the not available string
     */
    private String getNotAvailableString(ResourceBundle rb) {
        return rb.getString("NOT_APPLICABLE_SHORT");
    }


    private Locale getLocale() {
        return NLSUtil.getClientLocale();
    }

    private String formatDouble(Double num) {
        // The pattern applied next groups thousands and always shows two decimals: under an
        // English locale 1234.5 formats as 1,234.50 and 0.5 as 0.50.
        NumberFormat nf = NumberFormat.getNumberInstance(getLocale());
        ((DecimalFormat)nf).applyPattern("###,##0.00");
        return nf.format(num.doubleValue());
    }

    public ResourceBundle getResourceBundle(Locale locale) {
        // All display text comes from this bundle, looked up by the client locale with the usual
        // ResourceBundle fallback.
        String rbID = "oracle.sysman.db.ioserver.ui.DbIoserverUiMsg";
        return ResourceBundle.getBundle(rbID, locale);
    }
    
    private String formatBackup(Timestamp timestamp, Locale locale) {
        String timestampS;
        // Uses medium date and time styles in the given locale; a null timestamp shows the
        // not-available text instead.
        DateFormat df =
            DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM,
                                           locale);
        if (timestamp == null) {
            ResourceBundle rb = getResourceBundle(locale);
            timestampS = getNotAvailableString(rb);
        } else {
            timestampS = df.format(timestamp);
        }
        return timestampS;
    }
    

    public String getUpTime() {
        return m_upTime;
    }
    
    public String getLoad() {
        return m_load;
    }
    
    public String getSessions() {
        return m_sessions;
    }
    
    public String getFreeTs() {
        return m_freeTs;
    }

    public String getTotalSGA() {
        return m_totalSGA;
    }
    
    public String getLastBackup() {
        return m_lastBackup;
    }
    
    public String getDbversion() {
        return m_dbversion;
    }

    public void setClientID(String m_clientID) {
        this.m_clientID = m_clientID;
    }

    public String getClientID() {
        return m_clientID;
    }
}
