/*
 * Backing model for a database home page summary region: it holds a target name and type, looks up
 * the parent container database through DbHomepageUtil, and exposes display strings and flags that
 * the page reads through getters. Values come from three kinds of source: SQL against the
 * repository (last backup, average compliance score), the event API (incident counts), and metric
 * history (CPU cores), and each fetch falls back to a localized placeholder on failure. The
 * pollInterval and refreshCount fields are shared: the setDefault methods set them first, and then
 * formatString reads pollInterval to choose between a loading text and an unavailable text. Target
 * and type must be set before getData, setIsDiagPackLicensed, setIsCDB or any fetch runs, since
 * all of them read these fields.
 */
package oracle.sysman.db.homepage.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.annotation.PostConstruct;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.homepage.DbHomepageUtil;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emInternalSDK.core.uifwk.cabo.AccessibilityUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.events.EventAccessManager;
import oracle.sysman.emSDK.events.IncidentCount;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.Target;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTimeoutException;
import oracle.sysman.emo.perf.metric.rt.DbHomeCommonMetric;

import org.apache.myfaces.trinidad.event.PollEvent;

/**
 * Formatted metric values are kept as strings, so an empty or null value can be swapped for a
 * localized placeholder before the page renders it.
 */
public class DbHomeSummaryRegionModel {
    private String         m_target;
    private String         m_type;
    private String         m_parentTargetName;
    private String         m_parentTargetType;

    private String         m_upTime;
    private String         m_version;
    private String         m_load;
    private String         m_loadNoAAC;
    private String         m_sessions;
    private String         m_freeTs;
    private String         m_usedTs;
    private String         m_totalSGA;
    private String         m_lastBackup;
    private String         m_lastBackupStatus;
    private String         m_averageComplianceScore;
    private String         m_addmFindings;
    private String         m_addmTaskId;
    /**
     * Set only through setIsDiagPackLicensed, and it gates the ADDM findings link built in
     * getAddmFindingsDest.
     */
    private boolean        m_isDiagPackLicensed = false;
    private boolean        m_isCDB = false;
    /**
     * -1 marks "not yet computed" for the lazy cache in getCpuCores.
     */
    private int            m_cpuCores = -1;
    /**
     * null means accessibility mode has not been checked yet, and isScreenReaderMode fills it on
     * first use.
     */
    private Boolean        m_screenReader = null;
    /**
     * getInterval returns the value in pollInterval: INTERVAL_3S while data is still being
     * fetched, INTERVAL_NONE once polling should stop.
     */
    private static final String INTERVAL_3S      = "3000";
    private static final String INTERVAL_NONE    = "-1";
    private String pollInterval = INTERVAL_NONE;
    private static final int MAX_REFRESH_COUNT = 5;
    /**
     * Counts consecutive "still fetching" passes so that polling stops after a bounded number of
     * three-second refreshes.
     */
    private int refreshCount =0;

    /**
     * Joins the backup view to the targets table on target GUID, with the target name bound as
     * parameter 1 and the type as parameter 2.
     */
    public static final String BACKUP_DATA_SQL   = "select end_time, bkup.status from mgmt$ha_backup bkup,"
            + "mgmt_targets tgts where tgts.target_guid = bkup.target_guid and tgts.TARGET_NAME = ? and tgts.TARGET_TYPE = ?";
    /**
     * Averages only the scores whose validity flag upper-cases to TRUE, so the flag matches in any
     * letter case.
     */
    private static final String AVERAGE_COMPLIANCE_SCORE_DATA = 
      "select avg(compliance_score) from mgmt$cs_eval_summary where target_name=? and target_type=? and nls_upper(is_score_valid)='TRUE'";

    private static final String FAILED    = "FAILED";
    private static final String COMPLETED = "COMPLETED";

    /**
     * Kept as a string because the page passes it in and reads it back without converting it.
     */
    private String  m_isStateOpenDB      = "false";
 
    /**
     * The four incident counters start at zero and keep their last values if initSeverity fails.
     */
    private int fatal = 0;
    private int warn = 0;
    private int critical = 0;
    private int escalated = 0;
    
    /**
     * Held as the text "true" or "false", with "false" as the default.
     */
    private String m_hideDiagnosticRegion = Boolean.FALSE.toString();
    
    private static final Logger m_log = Logger.getLogger("dbhome.ui");

    /**
     * Looks up the parent only while m_parentTargetName is still null, so a found parent is
     * cached; a null lookup result leaves the field null and the next call tries again.
     */
    private void setParent() {
        if(this.m_parentTargetName == null) {
            ConsolidatedDB cdb = DbHomepageUtil.getParent(this.m_target, this.m_type);
            if(cdb != null) {
                this.m_parentTargetName = cdb.getTargetName();
                this.m_parentTargetType = cdb.getTargetType();

            }

        }

    }

    /**
     * A target counts as a pluggable database only when its type string is exactly oracle_pdb.
     */
    public boolean getIsPDB() {
        return "oracle_pdb".equals(this.m_type);
    }

    public void setTarget(String target) {
        this.m_target = target;
    }

    public String getTarget() {
        return this.m_target;
    }

    public void setType(String type) {
        this.m_type = type;
    }

    public String getType() {
        return this.m_type;
    }

    public String getIsDiagPackLicensed() {
        return Boolean.toString(m_isDiagPackLicensed);
    }
    
    /**
     * The incoming string is resolved together with the current target, type and servlet request,
     * so target and type must already be set.
     */
    public void setIsDiagPackLicensed(String b) {
        m_isDiagPackLicensed = DbHomepageUtil.getDiagPackLicensed(b, getTarget(), getType(),
                (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest());
    }
    
    /**
     * Like the diag pack flag, this resolves the passed value against the current target and type,
     * so those must be set first.
     */
    public void setIsCDB(String isCDB) {
        this.m_isCDB = DbHomepageUtil.getIsCDB(isCDB, getTarget(), getType());
    }


    public String getIsCDB() {
        return Boolean.toString(this.m_isCDB);
    }


    public boolean isNonCDB() {
        return !this.m_isCDB;
    }


    public void setOpenState(String openState) {
        this.m_isStateOpenDB = openState;
    }

    public String getOpenState() {
        return this.m_isStateOpenDB;
    }

    /**
     * A non-empty parent name from ClusterUtil counts as a RAC instance; a null or empty name
     * gives false.
     */
    public boolean getIsRacInstance() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Get the servlet request
        HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
        String parentTargetName = ClusterUtil.isRacInstanceOrHost(request.getSession().getServletContext(),
                                                                  request,
                                                                  this.m_target,
                                                                  this.m_type);
        return parentTargetName != null && parentTargetName.length() > 0;
    }

    /**
     * Runs after construction and again from refreshData on each poll event, and it resolves only
     * the parent target.
     */
    @PostConstruct
    public void getData() {
        // Both name and type must pass the validity check before the parent lookup; otherwise only
        // a severe log entry is written.
        if(ClusterUtil.isValidStringValue(this.m_target) && ClusterUtil.isValidStringValue(this.m_type)) {
            setParent();
        } else {
            DbHomeSummaryRegionModel.m_log.severe(String.format("DbHomeSummaryRegionModel.getData(): Error : Target Name"
                                                                + " or Target Type is "
                                                                + "NULL")); //No I18N
        }

    }

    /**
     * Builds the backup management link with four query parameters: object type, search event,
     * target and type.
     */
    public String getBackUpReportUrl() {
        String url = "/console/database/rec/bkpMgmt";
        HashMap props = new HashMap(4);
        props.put("objType", "jobs"); //No I18N
        props.put("event", "startSearchJob"); //No I18N
        props.put("target", this.m_target); //No I18N
        props.put("type", this.m_type); //No I18N
        return URLUtil.getURL(url, props);
    }

    /**
     * Reads the last backup time and status for this target, and always closes the JDBC resources
     * in the finally block.
     */
    private void getBackUpData() {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet result = null;
        String backupTime = null;
        Timestamp bckupTS = null;
        String bckupStatus = null;
        try {
            conn = EMSecurityContext.getConnection();
            if(conn != null) {
                stmt = conn.prepareStatement(DbHomeSummaryRegionModel.BACKUP_DATA_SQL);
                stmt.clearParameters();
                stmt.setString(1, getTarget());
                stmt.setString(2, getType());
                result = stmt.executeQuery();
                // Each row overwrites the previous values, so the last row the result set returns
                // is the one kept.
                while(result != null && result.next()) {
                    bckupTS = result.getTimestamp(1);
                    bckupStatus = result.getString(2);
                }
            }
        } catch (SQLException sqle) {
            // A SQL failure is only logged, which leaves bckupTS null so the formatting below
            // shows the not-applicable text.
            DbHomeSummaryRegionModel.m_log.warning("DbHomeSummaryRegion: Error while fetching back up data: "
                                                   + sqle.getMessage(), sqle); //No I18N
        } finally {
            JDBCUtil.close(conn, stmt, result);
        }

        // Runs after the finally block, so it also runs when there was no connection, no row or an
        // error; the status then stays null and the status getters return false or empty strings.
        this.m_lastBackup = formatBackup(bckupTS, getLocale());
        this.m_lastBackupStatus = bckupStatus;

    }

    /**
     * Updates the polling state before formatString reads it, so an empty free tablespace value
     * shows as loading while polling and as unavailable afterwards.
     */
    private void setDefaultAvlSpace(boolean isFetchingData) {
        ResourceBundle rb = getResourceBundle(getLocale());
        
                // The literal 5 caps the polling: fetching passes 1 to 5 raise refreshCount to 5
                // with a 3000 interval, and the sixth pass resets the count to 0 and sets -1,
                // after which the next fetching pass starts the cycle again.
                if (isFetchingData && refreshCount < 5) {
                        refreshCount++;
                        pollInterval = INTERVAL_3S;
                }
                else {
                        refreshCount = 0;
                        pollInterval = INTERVAL_NONE;
                }        
        this.m_freeTs                          = formatString(rb, this.m_freeTs);
    }

    /**
     * Same polling rule as setDefaultAvlSpace, then every empty summary field is replaced by a
     * loading or unavailable placeholder.
     */
    private void setDefaultData(boolean isFetchingData) {
        ResourceBundle rb = getResourceBundle(getLocale());

        // The polling state must be set before the formatString calls below, because they read
        // pollInterval to pick the placeholder.
        if (isFetchingData && refreshCount < 5) {
        	refreshCount++;
        	pollInterval = INTERVAL_3S;
        }
        else {
        	refreshCount = 0;
        	pollInterval = INTERVAL_NONE;
        }

        // formatString returns values that are already non-empty unchanged, so only missing fields
        // get a placeholder.
        this.m_upTime              = formatString(rb, this.m_upTime);
        this.m_version                         = formatString(rb, this.m_version);
        this.m_load                            = formatString(rb, this.m_load);
        this.m_loadNoAAC                       = formatString(rb, this.m_load);
        this.m_sessions                        = formatString(rb, this.m_sessions);
        this.m_lastBackup                      = formatString(rb, this.m_lastBackup);
        this.m_totalSGA                        = formatString(rb, this.m_totalSGA);
        this.m_addmFindings                    = formatString(rb, this.m_addmFindings);
        this.m_addmTaskId                      = formatString(rb, this.m_addmTaskId);
        this.m_averageComplianceScore          = formatString(rb, this.m_averageComplianceScore);
    }
    
    /**
     * Same polling rule again, applied only to the used tablespace value.
     */
    private void setDefaultDataResources(boolean isFetchingData) {
            		
            ResourceBundle rb = getResourceBundle(getLocale());
            if (isFetchingData && refreshCount < 5) {
            	refreshCount++;
            	pollInterval = INTERVAL_3S;
            }
            else {
            	refreshCount = 0;
            	pollInterval = INTERVAL_NONE;
            }
            
            this.m_usedTs                          = formatString(rb, this.m_usedTs);
    }
    
    /**
     * Reads the Version property of the target instance, and returns an empty string when
     * TargetManager throws TargetException.
     */
    @SuppressWarnings("deprecation")	
    private String getDBVersion() {
        String version="";

        try {
            TargetInstance t = TargetManager.getInstance().getTargetInstance(m_target ,m_type);
            version = t.getProperty("Version"); //No I18N
        } catch(TargetException e) {
            if (DbHomeSummaryRegionModel.m_log.isFineEnabled())
                DbHomeSummaryRegionModel.m_log.fine(String.format("DbHomeSummaryRegion: Error while getting database version from TargetManager for Target:%s of Type:%s ", //No I18N
                                                                  m_target, m_type));
        }

        return version;
    }

    /**
     * Result precedence: a non-empty value as it is; otherwise the LOADING text (or the literal
     * "Fetching Data" when the bundle lacks that key) while polling at 3000; otherwise the
     * UNAVAILABLE text.
     */
    private String formatString(ResourceBundle rb, String data) {

        /*
            first check string result, this takes care of boundary conditions.
            if we have result return without any conditional 
         */

        if(data != null && !"".equals(data))
            return data;
        
        /* 
        If in context of refresh,
        Format the string to show loading message   
        */
        
        if(INTERVAL_3S.equals(pollInterval))
        {
        	// The key is checked first so that a bundle without LOADING falls back to the literal
        	// text.
        	if(rb.containsKey("LOADING"))
        		return rb.getString("LOADING"); //No I18N
        	else 
        			return "Fetching Data"; //No I18N
       }
    
        else {
        	// Any poll state other than INTERVAL_3S, including INTERVAL_NONE, ends up here.
        	return rb.getString("UNAVAILABLE"); //No I18N
        }
    }

    /**
     * Splits whole hours into days and remaining hours; a null input gives the not-applicable
     * text.
     */
    private String formatUptime(Integer hrsInt, ResourceBundle rb) {
        if(hrsInt != null) {
            int hrs     = hrsInt.intValue();
            // Example: 50 hours gives 50 / 24 = 2 days and 50 % 24 = 2 hours, which shows as "2
            // DAYS, 2 HOURS" using the localized words.
            int days    = hrs / 24;
            int hours   = hrs % 24;
            return new StringBuffer(Integer.toString(days)).append(" ").append(rb.getString("DAYS")).append(", ")
            .append(Integer.toString(hours)).append(" ").append(rb.getString("HOURS")).toString();
        }

        return getNotAvailableString(rb);

    }

    /**
     * Setting INTERVAL_NONE here means any later formatString call reports UNAVAILABLE rather than
     * the loading text.
     */
    private String formatVersion(String version, ResourceBundle rb) {
        // Formatting the version stops further polling
            this.pollInterval = INTERVAL_NONE;
        // Both a null and an empty version give the not-applicable text.
        if(version != null && !version.isEmpty()) {
            return version;
        }
        
        return getNotAvailableString(rb);
    }

    /**
     * Adds the localized AAC unit after the number; formatLoadNoAAC below gives the same number
     * without the unit.
     */
    private String formatLoad(Double load, ResourceBundle rb) {
        if(load != null)
            return new StringBuffer(formatDouble(load)).append(" ").append(rb.getString("AAC")).toString();
        return getNotAvailableString(rb);
    }

    private String formatLoadNoAAC(Double load, ResourceBundle rb) {
        if(load != null)
            return new StringBuffer(formatDouble(load)).toString();
        return getNotAvailableString(rb);
    }

    private String formatSessions(Integer session, ResourceBundle rb) {
        if(session != null)
            return session.toString();
        return getNotAvailableString(rb);
    }

    /**
     * Adds the localized megabyte unit after the locale-formatted number.
     */
    private String formatTotalSGA(Double sga, ResourceBundle rb) {
        if(sga != null)
            return new StringBuffer(formatDouble(sga)).append(" ").append(rb.getString("MEGABYTE")).toString();
        return getNotAvailableString(rb);
    }

    /**
     * A null count becomes "0", and getAddmFindingsDest treats "0" as no findings, so no link is
     * built.
     */
    private String formatADDM(Integer addm) {
        if(addm != null)
            return addm.toString();
        return "0";
    }

    /**
     * The shared fallback for every missing value, read from the NOT_APPLICABLE_SHORT key.
     */
    private String getNotAvailableString(ResourceBundle rb) {
        return rb.getString("NOT_APPLICABLE_SHORT"); //No I18N
    }

    private Locale getLocale() {
        return NLSUtil.getClientLocale();
    }

    private String formatDouble(Double num) {
        // Uses the client locale for grouping and decimal symbols; with the pattern below, 1234.5
        // prints as "1,234.50" in an English locale, and 0.5 prints as "0.50".
        NumberFormat nf = NumberFormat.getNumberInstance(getLocale());
        ((DecimalFormat)nf).applyPattern("###,##0.00"); //No I18N
        return nf.format(num.doubleValue());
    }

    public ResourceBundle getResourceBundle(Locale locale) {
        String rbID = "oracle.sysman.db.homepage.ui.DbHomepageUiMsg"; //No I18N
        return ResourceBundle.getBundle(rbID, locale);
    }

    /**
     * A null timestamp gives the not-applicable text; otherwise the time is shown in medium date
     * and time style for the given locale.
     */
    private String formatBackup(Timestamp timestamp, Locale locale) {
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale);
        String timestampS;
        if(timestamp == null) {
            ResourceBundle rb = getResourceBundle(locale);

            timestampS = getNotAvailableString(rb);
        } else {
            timestampS = df.format(timestamp);
        }
        return timestampS;
    }

    /**
     * Builds a Target from the current name and type and reads its incident counts from
     * EventAccessManager.
     */
    private void initSeverity()
    {
        Target target = new Target();
        target.setName(this.m_target);
        target.setType(this.m_type);

        try
        {
            // The arguments 0 and null are passed to the event API as they are.
            IncidentCount incidentCount = EventAccessManager.getIncidentCounts(target, 0, null);
            fatal = incidentCount.getFatalCount();
            critical = incidentCount.getCriticalCount();
            warn = incidentCount.getWarningCount();
            escalated = incidentCount.getEscalatedCount();
        }
        catch(Exception e)
        {
            // Any exception is logged as severe and the counters keep their previous values.
            m_log.severe("Failed to get incident status summary counts for Target: " + this.m_target + " Type: " + this.m_type, e);
        }
    }
    
    public int getCriticalCount(){
     return critical;   
    }

    public int getWarningCount() {
     return warn;
    }

    public int getFatalCount() {
        return fatal;
    }
    
    public int getEscalatedCount()
    {
        return escalated;
    }
    
    public String getUpTime() {
        return this.m_upTime;
    }

    public String getVersion() {
        return this.m_version;
    }

    public String getLoad() {
        return this.m_load;
    }

    public String getLoadNoAAC() {
        return this.m_loadNoAAC;
    }

    public String getSessions() {
        return this.m_sessions;
    }

    public String getFreeTs() {
        return this.m_freeTs;
    }

    public String getUsedTs() {
        return this.m_usedTs;
    }

    public String getTotalSGA() {
        return this.m_totalSGA;
    }

    public String getLastBackup() {
        return this.m_lastBackup;
    }

    public String getAddmFindings() {
        return this.m_addmFindings;
    }

    /**
     * True when the version compares at least equal to "10"; a null version or a failed comparison
     * gives false.
     */
    public boolean getDbVersionGte10() {
        return getCompareVersion(this.m_version, "10"); //No I18N
    }

    public Boolean getIsRacDb() {
        return "rac_database".equals(this.m_type);
    }

    /**
     * A link is built only for a diag-pack-licensed target that has real findings: the count must
     * not be null or "0", the task id must not be "-1", and the text must not be one of the
     * fetching, unavailable or loading placeholders.
     */
    public String getAddmFindingsDest() {
        if(this.m_isDiagPackLicensed && 
           this.m_addmFindings!=null && 
           !"0".equals(this.m_addmFindings)  //No I18N 
           && !"-1".equals(this.m_addmTaskId)     //No I18N
           && !this.m_addmFindings.equalsIgnoreCase("Fetching Data") //No I18N
           && !this.m_addmFindings.equals(getResourceBundle(getLocale()).getString("UNAVAILABLE")) //No I18N
           && !this.m_addmFindings.equals(getResourceBundle(getLocale()).getString("LOADING"))) { //No I18N
            // Appends target, task id and type to the URL path without escaping them.
            StringBuffer sb = new StringBuffer();
            sb.append("/console/database/instance/hdm?event=view&target=");
            sb.append(this.m_target);
            sb.append("&dbPageNum=1&task_id=");
            sb.append(this.m_addmTaskId);
            sb.append("&type=");
            sb.append(this.m_type);
            return sb.toString();
        }

        return "";
    }

    /**
     * RAC databases get the global ADDM label, and every other type gets the plain ADDM label.
     */
    public String getAddmFindingsLabel() {
        String retval = ""; //No I18N

        if(this.m_type.equals("rac_database"))
            retval = getResourceBundle(getLocale()).getString("GLOBAL_ADDM_FINDINGS"); //No I18N
        else
            retval = getResourceBundle(getLocale()).getString("ADDM_FINDINGS"); //No I18N
        return retval;
    }

    /**
     * Returns true unless dbVersion is null, VersionUtil reports it as lower (-1), or the
     * comparison throws.
     */
    private boolean getCompareVersion(String dbVersion, String compareVersion) {
        if(dbVersion == null)
            return Boolean.FALSE;
        try {
            // Only -1 counts as lower, so 0 (equal) or any other result gives true.
            if(VersionUtil.compareVersion(dbVersion, compareVersion) == -1) {
                return Boolean.FALSE;
            }
        } catch (Exception e) {
            DbHomeSummaryRegionModel.m_log.info(String.format("DbHomeSummaryRegion:Could not compare database versions for target:%s of type:%s ", //No I18N
                                                              this.m_target, this.m_type), new Object[] { e });
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }
       
    /**
     * The poll event is ignored; each poll simply runs getData again.
     */
    public void refreshData(PollEvent event) {
        getData();

    }

    public String getInterval() {
        return this.pollInterval;
    }

    /**
     * Null or empty input is ignored, so the last valid value or the default "false" stays.
     */
    public void setHideDiagnosticRegion(String hideDiagnosticRegion) {
        if(hideDiagnosticRegion != null && !hideDiagnosticRegion.isEmpty())
            m_hideDiagnosticRegion = hideDiagnosticRegion;
    }

    /**
     * Normalizes a null or empty field back to "false" before returning it, so callers never get
     * null.
     */
    public String getHideDiagnosticRegion() {
        m_hideDiagnosticRegion = (m_hideDiagnosticRegion != null && !m_hideDiagnosticRegion.isEmpty())?m_hideDiagnosticRegion:Boolean.FALSE.toString();
        return m_hideDiagnosticRegion;
    }
    
    /**
     * The value is cached only when initCpuCores returns something other than -1, so a failed
     * lookup is retried on the next call.
     */
    public int getCpuCores()
    {
        if(m_cpuCores == -1)
        {
            m_cpuCores = initCpuCores();
        }
        return m_cpuCores;
    }
    
    /**
     * Reads the first entry of the metric history and gets the core count from DbHomeCommonMetric,
     * using the stored version string.
     */
    private int initCpuCores()
    {
        int cpuCores = -1;
        Vector metricHistory = null;
        MetricResult metricResult = null;
        
        try
        {   
            // PDBs query a PDB metric and also pass the parent name and type, which setParent
            // fills during getData.
            if (this.getIsPDB()) {
                metricHistory = DBUtil.getMetricHistory((HttpServletRequest)AdfUtil.servletRequest(),
                                        m_target,  m_type,
                                        m_parentTargetName,  m_parentTargetType,
                                        "PDB_GENERAL_REGION_METRIC", null); 
            } else {
                metricHistory = DBUtil.getMetricHistory((HttpServletRequest)AdfUtil.servletRequest(),
                                                        this.m_target,
                                                        this.m_type,
                                                        "HOMEPAGE_COMMON_METRIC");   
            }
            // An empty or null history, or a null first entry, leaves the result at -1.
            if(metricHistory != null && metricHistory.size() > 0)
            {
                metricResult = (MetricResult)metricHistory.get(0);
                if(metricResult != null)
                {
                    // m_version is passed as it stands, which may be null if it was never filled.
                    cpuCores = DbHomeCommonMetric.initCpuCores(metricResult, this.m_version);
                }
            }            
        } catch (MetricCollectorTimeoutException tout){
            if (m_log.isFineEnabled())
                m_log.fine(String.format("DbHomeSummaryRegion:initCpuCores: " + //No I18N
                                         "MetricCollectorTimeoutException for Target: %s of Type: %s", this.m_target, this.m_type)); //No I18N
        }
        catch(Exception e)
        {
            m_log.warning(String.format("Exception in DbHomeSummaryRegion:initCpuCores" + " for Target: %s of Type: %s", this.m_target, this.m_type), e);
        }
        
        return cpuCores;
    }
    
    /**
     * The accessibility check runs once per model instance, and the Boolean field caches its
     * result.
     */
    public boolean isScreenReaderMode() {
        if(m_screenReader == null) {
            m_screenReader = AccessibilityUtil.isInAccessibleMode((HttpServletRequest)AdfUtil.servletRequest());            
        }
        return m_screenReader;
    }    

    /**
     * The status check ignores letter case and accepts only COMPLETED or FAILED; a null or any
     * other status gives false.
     */
    public boolean getIsLastBackupStatusAvailable() {
        if(DbHomeSummaryRegionModel.COMPLETED.equalsIgnoreCase(this.m_lastBackupStatus)
           || DbHomeSummaryRegionModel.FAILED.equalsIgnoreCase(this.m_lastBackupStatus))
            return true;
        else
            return false;
    }

    /**
     * Image paths for the two known statuses; any other status gets an empty path so no icon is
     * chosen.
     */
    public String getLastBackupStatusIcon() {
        if(DbHomeSummaryRegionModel.COMPLETED.equalsIgnoreCase(this.m_lastBackupStatus))
            return "/images/checkmark.png"; //No I18N
        else if(DbHomeSummaryRegionModel.FAILED.equalsIgnoreCase(this.m_lastBackupStatus))
            return "/images/fatal_error_10x10.png"; //No I18N
        else
            return "";
    }

    /**
     * COMPLETED is matched ignoring case, while FAILED is matched with exact case.
     */
    public String getLastBackupStatusShortDesc() {
        if(DbHomeSummaryRegionModel.COMPLETED.equalsIgnoreCase(this.m_lastBackupStatus))
            return getResourceBundle(getLocale()).getString("COMPLETED"); //No I18N
        else if(DbHomeSummaryRegionModel.FAILED.equals(this.m_lastBackupStatus))
            return getResourceBundle(getLocale()).getString("FAILED"); //No I18N
        else
            return "";
    }

    public String getAverageComplianceScore() {
        return this.m_averageComplianceScore;        
    }

    /**
     * Reads the average compliance score for this target; the JDBC resources are closed in the
     * finally block whatever the outcome.
     */
    private void getAverageComplianceScoreData() {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet result = null;
        // -1 marks "no score read", and it survives when there is no connection, no row or a SQL
        // error.
        int average = -1;

        try {
            conn = EMSecurityContext.getConnection();
            if(conn != null) {
                stmt = conn.prepareStatement(AVERAGE_COMPLIANCE_SCORE_DATA);
                stmt.setString(1, getTarget());
                stmt.setString(2, getType());
                result = stmt.executeQuery();
                // The aggregate query returns one row at most, so a single next() call is enough.
                if(result != null && result.next()) {
                    average = result.getInt(1);
                }
            }
        }
        catch(SQLException sqle) {
             DbHomeSummaryRegionModel.m_log.warning("DbHomeSummaryRegion: Error fetching average compliance score data: " + sqle.getMessage(), sqle); //No I18N
        } finally {
            JDBCUtil.close(conn, stmt, result);
        }
        // Any value read that is zero or more is shown as a number; otherwise the not-applicable
        // text is stored.
        if(average > -1)
            this.m_averageComplianceScore = Integer.toString(average);
        else {
            ResourceBundle rb = getResourceBundle(getLocale());
            this.m_averageComplianceScore = rb.getString("NOT_APPLICABLE_SHORT");
        }
    }
    
}
