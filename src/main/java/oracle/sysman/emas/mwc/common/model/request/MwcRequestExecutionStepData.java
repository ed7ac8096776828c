/*
 * Holds one request execution step for display: id, name, localized status, begin and end dates,
 * and child steps copied recursively from another RequestExecutionStepData. The executable log is
 * fetched lazily from the job step history on first read, given localized headers, masked, turned
 * into HTML line breaks and then cached in the same field that setExecutableLog fills. Elapsed
 * time is derived from the two dates whenever both are present.
 */
package oracle.sysman.emas.mwc.common.model.request;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizeUtil;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestExecutionStepData;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestStepName;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class MwcRequestExecutionStepData implements RequestExecutionStepData {
    private String stepId;

    private RequestStepName stepName;

    private String stepLog;

    private String executableLog;

    /**
     * Character limit applied to each of the output and error columns when the step log is
     * queried.
     */
    private static long MAX_LOG_SIZE = 4000;

    private String statusDisplay;

    private Date beginDate;

    private Date endDate;

    private String status;

    private String displayableStepName;

    private boolean executableLogStep;

    private long timeTakenByStep;

    private List<RequestExecutionStepData> children;

    /**
     * Text put in place of each single-quoted substring of a log line, quotes included.
     */
    private static final String MASK = "'********'";

    /**
     * Reads at most MAX_LOG_SIZE characters from the start of the output and error LOBs of the job
     * step whose id, bound as hex text, matches.
     */
    private static final String STEP_LOG_SQL = "select dbms_lob.substr(output, " + MAX_LOG_SIZE
        + ", 1) as output, dbms_lob.substr(error, " + MAX_LOG_SIZE + ", 1) as error from mgmt$job_step_history "
        + "where job_id = hextoraw(?) ";

    private static final String CMN_MODEL_BUNDLE = "oracle.sysman.emas.mwc.common.model.MwcCommonModelMsg";

    public MwcRequestExecutionStepData() {
    }

    /**
     * Copies one step's fields and recursively wraps its children; the executable log is not
     * copied and is loaded later on demand.
     */
    public MwcRequestExecutionStepData(RequestExecutionStepData stepData) {
        stepId = stepData.getStepId();
        stepName = stepData.getStepName();
        displayableStepName = stepData.getDisplayableStepName();
        statusDisplay = stepData.getStatusDisplay();
        beginDate = stepData.getBeginDate();
        endDate = stepData.getEndDate();
        status = stepData.getStatus();
        executableLogStep = stepData.isExecutableLogStep();
        if (!executableLogStep) {
            stepLog = executableLog;
        }
        setChildren(transformChildren(stepData.getChildren()));
    }

    /**
     * Wraps each child in a new instance, which in turn copies its own children, so the whole tree
     * is rebuilt; the input list must not be null.
     */
    public List<RequestExecutionStepData> transformChildren(List<RequestExecutionStepData> children) {
        List<RequestExecutionStepData> result = new ArrayList<RequestExecutionStepData>();

        for (RequestExecutionStepData child : children) {
            result.add(new MwcRequestExecutionStepData(child));
        }

        return result;
    }

    @Override
    public String getStepId() {
        return stepId;
    }

    @Override
    public RequestStepName getStepName() {
        return stepName;
    }

    public String getStepLog() {
        return stepLog;
    }

    @Override
    public String getStatusDisplay() {
        return statusDisplay;
    }

    @Override
    public Date getBeginDate() {
        return beginDate;
    }

    @Override
    public Date getEndDate() {
        return endDate;
    }

    @Override
    public String getStatus() {
        return status;
    }

    public void setStatusDisplay(String statusDisplay) {
        this.statusDisplay = statusDisplay;
    }

    public void setBeginDate(Date beginDate) {
        this.beginDate = beginDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setDisplayableStepName(String displayableStepName) {
        this.displayableStepName = displayableStepName;
    }

    @Override
    public String getDisplayableStepName() {
        return displayableStepName;
    }

    public void setExecutableLog(String executableLog) {
        this.executableLog = executableLog;
    }

    /**
     * Loads the log once: while the field is null it queries the job step history, and the
     * formatted result, even the no-log message, is cached so later calls skip the database.
     */
    public String getExecutableLog() {
        if (executableLog == null) {
            ResultSet rs = null;
            Connection conn = null;
            PreparedStatement stmt = null;
            String log = "";

            if (stepId != null) {
                try {
                    conn = EMExecutionContext.getExecutionContext().getConnection();
                    stmt = conn.prepareStatement(STEP_LOG_SQL);
                    stmt.setString(1, stepId);
                    rs = stmt.executeQuery();
                    // Only the first matching row is read; output and error each get their own
                    // localized header, and either may be absent.
                    if (rs.next()) {
                        String output = rs.getString(1);
                        String error = rs.getString(2);
                        if (output != null) {
                            log += "************ "
                                + LocalizeUtil.getLocalizedString("OUTPUT_LOG_HEADER", CMN_MODEL_BUNDLE) + " ***********\n";
                            log += output;
                        }
                        if (error != null) {
                            log += "*********** "
                                + LocalizeUtil.getLocalizedString("ERROR_LOG_HEADER", CMN_MODEL_BUNDLE) + " **********\n";
                            log += error;
                        }
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                } finally {
                    JDBCUtil.close(stmt, rs);
                }
            }
            if (log.isEmpty()) {
                log = "*********** " + LocalizeUtil.getLocalizedString("NO_LOG_AVAILABLE", CMN_MODEL_BUNDLE) + " **********\n";
            }
            executableLog = tokenize(log);
        }
        return executableLog;
    }

    /**
     * Turns text into HTML: it opens with a break, then writes each line followed by a break with
     * quoted values masked, so lines a and x='s' become <br/>a<br/>x='********'<br/>; blank lines
     * vanish because the tokenizer skips empty tokens.
     */
    private String tokenize(String log) {
        StringBuffer sb = new StringBuffer();

        sb.append("<br/>");
        if (log != null) {
            StringTokenizer st = new StringTokenizer(log, "\n");
            while (st.hasMoreElements()) {
                String line = (String) st.nextElement();
                line = line.replaceAll("'[^'\r\n]*'", MASK);
                sb.append(line);
                sb.append("<br/>");
            }
        }

        return sb.toString();
    }

    public void setExecutableLogStep(boolean executableLogStep) {
        this.executableLogStep = executableLogStep;
    }

    @Override
    public boolean isExecutableLogStep() {
        return executableLogStep;
    }

    public void setTimeTakenByStep(long timeTakenByStep) {
        this.timeTakenByStep = timeTakenByStep;
    }

    /**
     * Derives whole seconds from the dates when both are set, truncating, so 90,500 ms gives 90;
     * otherwise returns the value last set.
     */
    public long getTimeTakenByStep() {
        Long timeelasped = 0L;
        if (endDate != null && beginDate != null) {
            timeelasped = endDate.getTime() - beginDate.getTime();
            timeTakenByStep = timeelasped / 1000;
        }
        return timeTakenByStep;
    }

    public void setStepLog(String stepLog) {
        this.stepLog = stepLog;
    }

    /**
     * Returns the cached log as it is, without the database load that getExecutableLog performs.
     */
    public String getExecutableLog1() {
        return executableLog;
    }

    public void setStepId(String stepId) {
        this.stepId = stepId;
    }

    public void setChildren(List<RequestExecutionStepData> children) {
        this.children = children;
    }

    @Override
    public List<RequestExecutionStepData> getChildren() {
        return children;
    }
}
