/*
 * Backs the job activity summary region. After construction it captures the Faces, servlet and
 * request objects and makes one PL/SQL call. That call returns the scheduled-execution counts and
 * the step dispatcher status as name/value arrays, plus the minimum latency for delay. The count
 * map feeds five ExecutionsTableRow objects (30, 60, 120, 240 and 1440 minutes) and one interval-0
 * row whose delayed value becomes the overall delayed count. The status map drives the scheduler
 * image and message, the broken system job count and whether a super user sees a broken-job link
 * or text. Navigation actions redirect to URLs computed during that load.
 */
package oracle.sysman.core.jobs.ui.health;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.bali.share.collection.ArrayMap;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.core.jobs.ui.event.JobADFUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.NLSedString;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.ui.JobSearchFields;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

/**
 * Bean class for the Job Activity Summary Region on the Jobs Overview page
 */
public class JobActivitySummaryRgnBean
{
    private static final String JOB_SYSTEM_STATUS = "JOB_SYSTEM_STATUS";

    private static final int UP_STATUS = 1;
    private static final int DOWN_STATUS = 2;
    private static final int WARNING_STATUS = 3;
    private static final int UNKNOWN_STATUS = 4;

    private FacesContext m_fContext;
    private ServletContext m_context;
    private HttpServletRequest m_request;
    private Logger mlog = Logger.getLogger(this.getClass().getPackage().toString());

    // Bean variables
    private List<ExecutionsTableRow> m_execRows = new ArrayList<ExecutionsTableRow>();
    /**
     * Holds the raw code from the repository; codes other than 1 to 4 are displayed with the
     * unknown image and message.
     */
    private int m_dispStatus;
    private String m_dispStatusImg;
    private Boolean m_isImgEnabled = true;
    private String m_dispStatusMsg;
    private Boolean m_isMsgEnabled = true;
    private int m_brkSysJob;
    private boolean m_isBrkJobLinkEnabled = false;
    private boolean m_isBrkJobTextEnabled = false;
    private String m_delayedExecs;
    /**
     * Set from the third out parameter and left at 0 when the call fails before reaching it.
     */
    private int m_minLatencyForDelay;

    private boolean m_isSuperAdmin;
    private String m_jobActURL;
    private String m_jobMoreDetailsURL;

    private static final String BROKEN_SYSTEM_JOBS = "BROKEN_SYSTEM_JOBS";

    /**
     * Runs once after the bean is created; the context fields must be set before loading, because
     * the row constructors and setJobSystemStatus read them.
     */
    @PostConstruct
    public void initializeData()
    {
        m_fContext = FacesContext.getCurrentInstance();
        m_context = (ServletContext) m_fContext.getExternalContext().getContext();
        m_request = (HttpServletRequest) m_fContext.getExternalContext().getRequest();
        populateDataFromRepository();
    }

    /**
     * Populates data from Repository for the three BOXes in the region
     */
    private void populateDataFromRepository()
    {
        OracleCallableStatement stmt = null;
        OracleConnection dbConn = null;
        ResultSet result = null;
        // Both maps start empty, so a failed call still leaves usable input for the table and
        // status steps.
        HashMap infoMap = new HashMap<String, String>();
        HashMap infoMap2 = new HashMap<String, String>();

        try {
            // The three placeholders in order are the scheduled-execution array, the status array
            // the procedure fills, and the latency number.
            String qry = "begin ? := EM_JOB_METRIC.get_scheduled_execs;  EM_JOB_METRIC.get_step_dispatcher_status(?); "
                    + " ? := EM_JOB_METRIC.get_min_latency_for_delay;end;";
            
            dbConn = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();
            stmt = (OracleCallableStatement) dbConn.prepareCall(qry);

            stmt.clearParameters();
            // Each position is captured before its increment, so execPos is 1, nvPos is 2 and
            // minLatencyPos is 3; the third registration does not increment.
            int qryindex = 1;
            int execPos = qryindex;
            stmt.registerOutParameter(qryindex++, OracleTypes.ARRAY, "SMP_EMD_NVPAIR_ARRAY");
            int nvPos = qryindex;
            stmt.registerOutParameter(qryindex++, OracleTypes.ARRAY, "SMP_EMD_NVPAIR_ARRAY");
            int minLatencyPos = qryindex;
            stmt.registerOutParameter(minLatencyPos, OracleTypes.NUMBER);
            stmt.execute();
            infoMap = getNVList(stmt, execPos);
            infoMap2 = getNVList(stmt, nvPos);
            m_minLatencyForDelay = stmt.getNUMBER(minLatencyPos).intValue();
      
        }

        catch (SQLException e) {
            // SQL failures are only logged, and the maps keep whatever was assigned before the
            // failure, so the steps below still run.
            mlog.severe("Cannot populate data for job activity summary region.", e);
        }

        finally {
            JDBCUtil.close(dbConn, stmt, result);
        }

        // These steps run after the finally block, whether or not the query succeeded.
        constructTable(infoMap);
        setAllDelayedExecs(infoMap);
        // When the query has failed, infoMap2 is empty, so setJobSystemStatus shows the unknown
        // status.
        setJobSystemStatus(infoMap2);

    }
    
    /**
     * Turns an SMP_EMD_NVPAIR_ARRAY out parameter into a map from each struct's first attribute to
     * its second; a null array gives an empty map, and a repeated name overwrites the earlier
     * value.
     */
    private HashMap getNVList(OracleCallableStatement stmt, int pos) throws SQLException 
    {
        HashMap infoMap = new HashMap<String, String>();
        if (stmt == null)  {
            return infoMap;
        }
     
        ARRAY dataArray = stmt.getARRAY(pos);
        if (dataArray != null ) {
            Object[] nvPairArray = (Object[]) dataArray.getArray();
            for(int index =0; index<nvPairArray.length; index++ ) {
                Object[] nvPair = ((STRUCT)nvPairArray[index]).getAttributes();
                infoMap.put(nvPair[0],nvPair[1]);
            }
        }
        
        return infoMap;
    }

    private void setAllDelayedExecs(HashMap infoMap)
    {
        // Interval 0 selects the keys ending in "_INTERVAL_IN_MIN_0", for example
        // "SCHEDULED_STATUS_INTERVAL_IN_MIN_0"; only this row's delayed value is kept.
        ExecutionsTableRow overall = new ExecutionsTableRow(m_request, m_context, infoMap, 0);
        m_delayedExecs = overall.getDelayed();
    }

    private void constructTable(HashMap infoMap)
    {
        // Rows are appended to the existing list in ascending window order, so the table shows 30
        // minutes first and 1440 last.
        m_execRows.add(new ExecutionsTableRow(m_request, m_context, infoMap, 30));
        m_execRows.add(new ExecutionsTableRow(m_request, m_context, infoMap, 60));
        m_execRows.add(new ExecutionsTableRow(m_request, m_context, infoMap, 120));
        m_execRows.add(new ExecutionsTableRow(m_request, m_context, infoMap, 240));
        m_execRows.add(new ExecutionsTableRow(m_request, m_context, infoMap, 1440));
    }

    private void setJobSystemStatus(HashMap infoMap)
    {
        if (infoMap == null) {
            return;
        }

        // status
        String status = getAttribute(infoMap, JOB_SYSTEM_STATUS);
        // A missing or empty status falls back to 4; a non-numeric value throws
        // NumberFormatException out of initialization.
        m_dispStatus = (status != null) ? Integer.parseInt(status) : UNKNOWN_STATUS;
        setStepDispStatusImg();

        // Set values for Jobs Activity Summary Region
        ArrayMap jobSvcMap = new ArrayMap(2);
        jobSvcMap.put("type", "oracle_em_service");
        jobSvcMap.put("target", "EM Jobs Service");

        String brkJobs = getAttribute(infoMap, BROKEN_SYSTEM_JOBS);
        // A missing count is treated as zero, which for a super user shows the text rather than
        // the link.
        m_brkSysJob = (brkJobs != null) ? Integer.parseInt(brkJobs) : 0;
        m_isSuperAdmin = EMSecurityContext.getSecurityContext().isSuperUser();
        m_jobActURL = JobSearchFields.getSystemJobActivityPageURL(m_context);

        m_jobMoreDetailsURL = m_request.getContextPath() + "/faces/core-jobs-health-details";
        // set rendering of link
        if (m_isSuperAdmin) {
            if (m_brkSysJob > 0) {
                m_isBrkJobLinkEnabled = true;
                m_isBrkJobTextEnabled = false;
            } else {
                m_isBrkJobLinkEnabled = false;
                m_isBrkJobTextEnabled = true;
            }
        } else {
            m_isBrkJobLinkEnabled = false;
            m_isBrkJobTextEnabled = false;
        }

    }

    private String getAttribute(HashMap infoMap, String key)
    {
        // The cast assumes the map holds strings; empty values are returned as null so that
        // callers apply their defaults.
        String attr = (String) infoMap.get(key);
        if (!LangUtil.isEmpty(attr)) {
            return attr;
        }
        return null;
    }

    /**
     * Looks up the enum entry for the code. The unknown entry has an empty image path, which turns
     * the image off, and the up status turns the message off. Both flags start true and are only
     * ever switched off here.
     */
    private void setStepDispStatusImg()
    {
        StepSchedulerStatus s = StepSchedulerStatus.getStepSchedulerStatus(m_dispStatus);
        m_dispStatusImg = s.getImg();
        m_dispStatusMsg = s.getMsg();
        if (LangUtil.isEmpty(m_dispStatusImg)) {
            m_isImgEnabled = false;
        }

        if (m_dispStatus == StepSchedulerStatus.HEALTH_UP.getStatus()) {
            m_isMsgEnabled = false;
        }

    }

    public String regionPreTask()
    {

        return "jobActSum";
    }

    public void setExecRows(List<ExecutionsTableRow> execRows)
    {
        this.m_execRows = execRows;
    }

    public List<ExecutionsTableRow> getExecRows()
    {
        return m_execRows;
    }

    public void setDispStatusImg(String dispStatusImg)
    {
        this.m_dispStatusImg = dispStatusImg;
    }

    public String getDispStatusImg()
    {
        return m_dispStatusImg;
    }

    public void setIsDispStatusImgEnabled(boolean isDispStatusImgEnabled)
    {
        this.m_isImgEnabled = isDispStatusImgEnabled;
    }

    public boolean isIsDispStatusImgEnabled()
    {
        return m_isImgEnabled;
    }

    public String getDispStatusMsg()
    {
        return m_dispStatusMsg;
    }


    public int getBrkSysJob()
    {
        return m_brkSysJob;
    }

    public void setIsBrkJobLinkEnabled(boolean isBrkJobLinkEnabled)
    {
        this.m_isBrkJobLinkEnabled = isBrkJobLinkEnabled;
    }

    public boolean isIsBrkJobLinkEnabled()
    {
        return m_isBrkJobLinkEnabled;
    }

    public void setIsBrkJobTextEnabled(boolean isBrkJobTextEnabled)
    {
        this.m_isBrkJobTextEnabled = isBrkJobTextEnabled;
    }

    public boolean isIsBrkJobTextEnabled()
    {
        return m_isBrkJobTextEnabled;
    }

    /**
     * A failed redirect is only logged with the given message; the action then returns normally.
     */
    private void directTo(String URL, String err)
    {
        try {
            JobADFUtil.directTo(URL);
        } catch (IOException e) {
            mlog.severe(err, e);
        }
    }

    public void gotoBrkSysJobs(ActionEvent actionEvent)
    {
        directTo(m_jobActURL, "Cannot go to Job Activity Page to check broken system jobs.");
    }

    public void gotoMoreDetailsPage(ActionEvent actionEvent)
    {
        directTo(m_jobMoreDetailsURL, "Cannot go to Job Health Details page.");
    }

    /**
     * Leads to the same health details URL as gotoMoreDetailsPage.
     */
    public void gotoJobExecSummary(ActionEvent actionEvent)
    {
        directTo(m_jobMoreDetailsURL, "Cannot go to Job Health Details page.");
    }

    public void setDelayedExecs(String delayedExecs)
    {
        this.m_delayedExecs = delayedExecs;
    }

    public String getDelayedExecs()
    {
        return m_delayedExecs;
    }

    public void setIsMsgEnabled(Boolean isMsgEnabled)
    {
        this.m_isMsgEnabled = isMsgEnabled;
    }

    public Boolean getIsMsgEnabled()
    {
        return m_isMsgEnabled;
    }

    public int getMinLatencyForDelay() {
        return m_minLatencyForDelay;
    }

    public boolean isSuperUser()
    {
        // Asks the security context on every call, whereas m_isSuperAdmin is read once during
        // loading.
        return EMSecurityContext.getSecurityContext().isSuperUser();
    }

    /**
     * Pairs each dispatcher status code with a message key and an image path; the static map lets
     * a lookup by code fall back to HEALTH_UNKNOWN.
     */
    private enum StepSchedulerStatus implements NLSedString
    {
        HEALTH_UP(UP_STATUS, "JOB_HEATLH_STEP_SCHEDULER_UP", "/images/checkmark.png"),HEALTH_WARNING(WARNING_STATUS, "JOB_HEALTH_STEP_SCHEDULER_UP_WITH_WARNING", "/images/warning.png"), HEALTH_DOWN(
                DOWN_STATUS, "JOB_HEALTH_STEP_SCHEDULER_DOWN", "/images/error.png"), HEALTH_UNKNOWN(UNKNOWN_STATUS,
                "JOB_HEALTH_STEP_SCHEDULER_ERROR", "");

        private int m_statusCode;
        private String m_msgId;
        private String m_imgSrc;
        private static final String RES_BUNDLE = "oracle.sysman.core.jobs.ui.CoreJobsUiMsg";

        public static final Map<Integer, StepSchedulerStatus> s_Map = new HashMap<Integer, StepSchedulerStatus>();

        static {
            // Filled once when the enum class initializes and keyed by status code; the four codes
            // differ, so no entry replaces another.
            for (StepSchedulerStatus s : EnumSet.allOf(StepSchedulerStatus.class)) {
                s_Map.put(new Integer(s.getStatus()), s);
            }
        }

        private StepSchedulerStatus(int code, String msgId, String imgSrc)
        {
            m_statusCode = code;
            m_msgId = msgId;
            m_imgSrc = imgSrc;
        }

        public int getStatus()
        {
            return m_statusCode;
        }

        public String getID()
        {
            return m_msgId;
        }

        public String getDefaultString()
        {
            return m_msgId;
        }

        public String getString()
        {
            // Uses the JVM default locale, whereas getMsg uses the locale from JobADFUtil.
            return getString(Locale.getDefault());
        }

        @Override
        public String getString(Locale locale)
        {
            // Without a bundle the message key itself is returned; with a bundle, a missing key
            // raises the bundle's MissingResourceException.
            ResourceBundle bundle = ProxyUtil.getBundle(RES_BUNDLE, locale);
            if (bundle != null) {
                return bundle.getString(m_msgId);
            }
            return getDefaultString();
        }

        public String getMsg()
        {
            Locale locale = JobADFUtil.getLocale();
            return this.getString(locale);
        }

        public String getImg()
        {
            return m_imgSrc;
        }

        public static StepSchedulerStatus getStepSchedulerStatus(int statusCode)
        {
            // Any code with no entry, for example 0, resolves to HEALTH_UNKNOWN instead of null.
            StepSchedulerStatus s = s_Map.get(new Integer(statusCode));

            if (s != null) {
                return s;
            } else {
                return HEALTH_UNKNOWN;
            }
        }
    }

}
