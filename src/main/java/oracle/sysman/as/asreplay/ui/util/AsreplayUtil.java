package oracle.sysman.as.asreplay.ui.util;

import HTTPClient.HTTPConnection;
import HTTPClient.HTTPResponse;
import HTTPClient.ModuleException;

import java.io.IOException;
import java.net.URL;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.faces.model.SelectItem;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.binding.AttributeBinding;
import oracle.binding.OperationBinding;
import oracle.jdbc.OracleConnection;
import oracle.sysman.as.asreplay.model.am.common.AsReplayApp;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Miscellaneous utility functions
 *
 */
public class AsreplayUtil
{
    private AsreplayUtil()
    {
    }

    /**
     * Estimates the number of replay clients: one, plus one more
     * for every 100 concurrent hits.
     *
     * @param maxConcurrentHits
     * @return replayClientEstimate
     */
    public static int getReplayClientEstimate(int maxConcurrentHits)
    {
        // Integer division by 100 rounds toward zero, so 0..99 hits give 1 client, 100..199 give 2
        // and 250 gives 3. A negative count still floors, so -1 gives 0.
        int replayClientEstimate;
        replayClientEstimate = 1 + (int) Math.floor(maxConcurrentHits / (100D));

        return replayClientEstimate;
    }

    /**
     * Finds the value of an attribute binding with given container name and attribute name
     * 
     * @param containerName
     * @param attrName
     * @return
     */
    public static Object findAttributeBindingValue(String containerName, String attrName)
    {
        Object value = null;
        // A null or empty attribute name returns null without touching the binding context. The
        // container lookup is not checked, so an unknown container name or attribute name fails on
        // the cast or dereference.
        if (attrName != null && !attrName.isEmpty())
        {
            BindingContext bctx = BindingContext.getCurrent();
            DCBindingContainer bindings = (DCBindingContainer)bctx.findBindingContainer(containerName);
            AttributeBinding attr = (AttributeBinding)bindings.getControlBinding(attrName);
            value = attr.getInputValue();
        }
        return value;
    }

    /**
     * Finds operation binding with given container name and operation name
     *
     * @param containerName
     * @param opName
     * @return
     */
    public static OperationBinding findOperationBinding(String containerName, String opName)
    {
        OperationBinding op = null;
        // A null or empty operation name returns null. An unknown container name is not guarded
        // and fails on the dereference.
        if (opName != null && !opName.isEmpty())
        {
            BindingContext bctx = BindingContext.getCurrent();
            DCBindingContainer bindings = (DCBindingContainer)bctx.findBindingContainer(containerName);
            op = bindings.getOperationBinding(opName);
        }
        return op;
    }
    
    /**
     * Finds iterator binding with given container name and iterator name
     * 
     * @param containerName
     * @param iterName
     * @return
     */
    public static DCIteratorBinding findIteratorBinding(String containerName, String iterName)
    {
        DCIteratorBinding iter = null;
        // A null or empty iterator name returns null. An unknown container name is not guarded and
        // fails on the dereference.
        if (iterName != null && !iterName.isEmpty())
        {
            BindingContext bctx = BindingContext.getCurrent();
            DCBindingContainer bindings = (DCBindingContainer)bctx.findBindingContainer(containerName);
            iter = bindings.findIteratorBinding(iterName);
        }
        return iter;
    }

    /**
     * The execution id is bound as a hex string and converted with HEXTORAW, so callers must pass
     * the hex text form of the id.
     */
    private static final String JOB_EXEC_STATUS_SQL = "SELECT status_internal "
            + " FROM MGMT$JOB_EXECUTION_HISTORY WHERE execution_id = HEXTORAW(?)";

    /**
     * Queries the job execution status for the given execution id.
     * 
     * @param jobExecId
     *            the job execution id
     * @return the job status, or <code>null</code> if the given execution id does not exist.
     * @throws SQLException
     */
    public static Status getJobExecutionStatus(String jobExecId) throws SQLException
    {
        // A null or empty id skips the query entirely and falls through to the null result.
        if (jobExecId != null && !jobExecId.isEmpty())
        {
            Connection conn = EMExecutionContext.getExecutionContext().getConnection();
            PreparedStatement stmt = null;
            ResultSet rs = null;
            try
            {
                stmt = conn.prepareStatement(JOB_EXEC_STATUS_SQL);
                stmt.setString(1, jobExecId);
                stmt.execute();
                rs = stmt.getResultSet();
                if (rs != null && rs.next())
                {
                    // Only the first matching row is read, and its integer status is mapped
                    // through Status.get.
                    return Status.get(rs.getInt(1));
                }
            }
            finally
            {
                // The connection is closed along with the statement and result set, so each call
                // uses and releases its own connection from the execution context.
                JDBCUtil.close(conn, stmt, rs);
            }
        }
        return null;
    }

    private static final String CHECK_JOB_SQL = 
        "SELECT state_cycle " + " FROM MGMT$JOB_EXECUTION_HISTORY"
                + " WHERE job_id = ?" + "   AND execution_id = ?";

    /**
     * Retrieves the state_cycle of the job.
     *  
     * @param jobId
     * @param executionId
     * @return
     * @throws SQLException
     */
    public static String getJobState(String jobId, String executionId) throws SQLException
    {
        String stateCycle = null;

        EMExecutionContext ctx = EMExecutionContext.getExecutionContext();
        OracleConnection conn = (OracleConnection)ctx.getConnection();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = conn.prepareStatement(CHECK_JOB_SQL);
            stmt.setString(1, jobId);
            stmt.setString(2, executionId);
            stmt.execute();
            rs = stmt.getResultSet();
            // With no matching row, or no result set, stateCycle stays null and null is returned.
            if (rs != null && rs.next())
            {
                stateCycle = rs.getString("state_cycle");
            }
        }
        finally
        {
            // The statement and result set are closed before the connection, and the connection is
            // closed even if the query throws.
            JDBCUtil.close(stmt, rs);
            JDBCUtil.close(conn);
        }
        return stateCycle;
    }

    /**
     * Enumeration for choosing an auto-refresh time period.
     */
    public static enum AutoRefreshChoiceItem
    {
        /**
         * The ids are refresh periods in seconds, and -1 marks OFF. Ids must stay unique because
         * valueOfId returns the first match.
         */
        OFF(-1, "REFRESH_OFF"), 
        _30_SECONDS(30, "REFRESH_30_SECONDS"), 
        _1_MINUTE(60, "REFRESH_1_MINUTE");

        private int m_id;
        private String m_labelKey;

        /**
         * Constructor for a time period. Time interval is in seconds.
         * 
         * @param id
         * @param labelKey
         */
        private AutoRefreshChoiceItem(int id, String labelKey)
        {
            m_id = id;
            m_labelKey = labelKey;
        }

        /**
         * Returns the time period representation (in seconds), or -1 for OFF.
         * 
         * @return the id
         */
        public int getId()
        {
            return m_id;
        }

        /**
         * Returns the message key to be used to retrieve an externalized message.
         * 
         * @return the labelKey
         */
        public String getLabelKey()
        {
            return m_labelKey;
        }

        /**
         * Returns the time period by its numeric value.
         * 
         * @param id
         * @return the time period, or OFF if there is no corresponding time period, or the value is < 0.
         */
        public static AutoRefreshChoiceItem valueOfId(int id)
        {
            // An id that matches no constant, such as 45, maps to OFF rather than failing.
            for (AutoRefreshChoiceItem ar : AutoRefreshChoiceItem.values())
            {
                if (ar.getId() == id)
                    return ar;
            }

            return OFF;
        }
    }

    /**
     * Returns a list of time period options for the auto-refresh selector.
     * 
     * @return
     */
    public static List<SelectItem> getRefreshIntervalOptionsList()
    {
        AutoRefreshChoiceItem[] autoRefreshArr = AutoRefreshChoiceItem.values();
        SelectItem timePeriodEntry = null;
        List<SelectItem> autoRefreshList = new ArrayList<SelectItem>();

        // Options appear in declaration order, so reordering the constants reorders the selector.
        // The value is the boxed id and the label is the localized text for the label key.
        for (AutoRefreshChoiceItem tp : autoRefreshArr)
        {
            timePeriodEntry = new SelectItem(Integer.valueOf(tp.getId()), AsAsreplayUiMsgUtil.getString(tp.getLabelKey()));
            autoRefreshList.add(timePeriodEntry);
        }
        return autoRefreshList;
    }

    /**
     * Checks whether the given URL can be reached.
     * 
     * @param url
     * @return 
     *      if successful, the HTTP status string, otherwise a localized error message string  
     */
    public static String checkUrl(String url)
    {
        HTTPConnection conn = null;
        HTTPResponse resp = null;
        String statusMsg = null;
        // Timeout in milliseconds, so 5 seconds.
        int timeout = 5000;
        try
        {
            conn = new HTTPConnection(new URL(url));
            conn.setTimeout(timeout);

            // Sends an HTTP POST with no data to be posted.
            // Exception is thrown if there is no connection.
            resp = conn.Post("", "");

            // Any response counts as reachable, including error codes, so a 404 yields the
            // localized "HTTP" text followed by 404.
            statusMsg = AsAsreplayUiMsgUtil.getString("HTTP") + " " + Integer.toString(resp.getStatusCode());
        }
        catch (UnknownHostException e)
        {
            statusMsg = AsAsreplayUiMsgUtil.getString("UNKNOWN_HOST_ERR", e.getLocalizedMessage());
        }
        catch (IOException e)
        {
            // Other I/O failures return the raw exception message, which is not localized and may
            // be null.
            statusMsg = e.getMessage();
        }
        catch (ModuleException e)
        {
            statusMsg = AsAsreplayUiMsgUtil.getString("URL_MAPPING_TEST_ERROR");
        }
        finally
        {
            if (conn != null)
            {
                conn.stop();
            }
        }

        return statusMsg;
    }

    /**
     * Logs an exception at the given level only if the logger is set to use that level.
     * 
     * @param log
     * @param level
     * @param msg
     * @param thrown
     */
    public static void logError(final Logger log, final Level level, final String msg, final Throwable thrown)
    {
        // The level check avoids building the log record when that level is disabled.
        if (log.isLoggable(level))
        {
            log.log(level, msg, thrown);
        }
    }

    /**
     * Get the application module from the current context.
     * 
     * @return application module
     */
    public static AsReplayApp getApplicationModule()
    {
        AsReplayApp am = (AsReplayApp)AdfUtil.resolveVariable("data.AsReplayAppDataControl.dataProvider");
        return am;
    }
    
    /**
     * Converts an offset given in seconds into a chart timestamp,
     * shifted by the difference between UTC and the default time zone.
     * 
     * @param milliOffset
     * @return chart timestamp
     */
    public static Timestamp getChartTimestamp(long milliOffset)
    {
        // Converting epoch zero from UTC into the default zone gives the zone offset. With a UTC+2
        // zone the converted time is 7,200,000 ms.
        Date convertedCreationDate = NLSUtil.getConvertedTimestamp(
                new java.sql.Date(0L), "UTC", NLSUtil.getDefaultTimeZone());
        // The offset is in seconds despite its name, so it is multiplied by 1000. An offset of 60
        // in a UTC+2 zone gives 60,000 - 7,200,000 ms.
        return new java.sql.Timestamp(1000 * milliOffset - convertedCreationDate.getTime());        
    }
}
