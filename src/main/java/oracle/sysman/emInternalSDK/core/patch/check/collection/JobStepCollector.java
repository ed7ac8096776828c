/*
 * Turns the stored output of one job step into CheckResult objects. collect looks up the step's
 * output rows for the job execution id and reads each non-empty CLOB through the default
 * CheckResultTextExtractor. It then fills in host and Oracle home defaults from the row's target
 * GUID and appends the results in row order. SQL and I/O failures become CheckCollectionException
 * with distinct codes, and the statement and result set are closed while the context's connection
 * stays open.
 */
package oracle.sysman.emInternalSDK.core.patch.check.collection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleResultSet;
import oracle.sysman.core.patch.PCPlanHelper;
import oracle.sysman.emInternalSDK.core.patch.check.CheckResult;
import oracle.sysman.emInternalSDK.core.patch.common.OracleHome;
import oracle.sysman.emInternalSDK.core.patch.common.PCHelper;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Job Step Collector, that collects the CheckResult details by constructing CheckResult objects out of the Job Output
 *
 */
public class JobStepCollector implements CheckResultCollector
{
    private static final Logger LOGGER = Logger.getLogger(JobStepCollector.class);
    private String jobExecID;

    private String stepName;

    /**
     * Replaced on each collect call; it is protected, so subclasses, for example in an override of
     * getCheckResults, can read it.
     */
    protected Map<String, Object> args;

    public JobStepCollector(String jobID, String stepName)
    {
        this.jobExecID = jobID;
        this.stepName = stepName;
    }

    @Override
    public List<CheckResult> collect(CheckCollectionContext ctx, Map<String, Object> args) throws CheckCollectionException
    {
        this.args = args;
        Connection conn = ctx.getConnection();
        List<CheckResult> finalResults = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String query = null;
        try {
            // The query text decides the binding: the job execution id always goes to position 1,
            // and the step name is bound to position 2 only when the text contains STEP_NAME.
            query = PCHelper.getStepExecutionOutputQuery(stepName);
            stmt = conn.prepareStatement(query);
            stmt.setString(1, jobExecID);
            if (query.indexOf("STEP_NAME") != -1)
                stmt.setString(2, stepName);
            rs = stmt.executeQuery();

            // Each row gives the output CLOB in column 1 and the target GUID in column 2; the cast
            // to OracleResultSet throws ClassCastException if the result set is not an Oracle one.
            while (rs.next()) {
                //Retrieve the CLOB object from the result set
                Clob output = ((OracleResultSet)rs).getCLOB(1);
                String targetGuid = rs.getString(2);

                try {
                    // A null or zero-length CLOB is skipped and only logged at finest level.
                    if (output != null && output.length() > 0) {
                        String line = null;
                        BufferedReader jobOutput = null;
                        Reader reader = output.getCharacterStream();
                        List<CheckResult> checkResults = null;
                        if (reader != null) {
                            try {
                                jobOutput = new BufferedReader(reader);
                                // The first line is read here and handed on with the reader, so
                                // the extractor starts from it; output with no line yields no
                                // results.
                                line = jobOutput.readLine();

                                if (line != null) {
                                    checkResults = getCheckResults(ctx, jobOutput, line);
                                }
                                if (checkResults != null && !checkResults.isEmpty()) {
                                    if (finalResults == null) {
                                        finalResults = new LinkedList<CheckResult>();
                                    }
                                    //JDBc Reading for Oracle home
                                    if (targetGuid != null && !targetGuid.isEmpty()) {
                                        // Host and home defaults are applied only when the row has
                                        // a GUID. When no Oracle home is found, the host comes
                                        // from PCPlanHelper and the home path stays null.
                                        String hostNameOfStepTarget = null;
                                        String homeLocationOfStepTarget = null;
                                        OracleHome oh = CheckResultUtils.getOracleHome(conn, targetGuid);
                                        if (oh != null) {
                                            hostNameOfStepTarget = oh.getHostName();
                                            homeLocationOfStepTarget = oh.getOracleHomePath();
                                        }
                                        else {
                                            //Default to making a call to EM to extract the host name
                                            hostNameOfStepTarget = PCPlanHelper.getHostName(targetGuid);
                                        }
                                        CheckResultUtils.populateDefaultOracleHome(checkResults, hostNameOfStepTarget, homeLocationOfStepTarget);
                                    }
                                    // finalResults stays null until some row yields results; after
                                    // that each row's results are appended in row order.
                                    finalResults.addAll(checkResults);
                                }
                            }
                            finally {
                                try {
                                    if (jobOutput != null) {
                                        jobOutput.close();
                                    }
                                }
                                catch (IOException e) {
                                    // Failing to close the reader aborts the whole collection with
                                    // CHKC-007.
                                    LOGGER.severe("Unable to close the Job Output", e);
                                    throw new CheckCollectionException("CHKC-007", e);
                                }
                            }
                        }
                    }
                    else {
                        if (LOGGER.isFinestEnabled()) {
                            LOGGER.finest("The CLOB output object is null or empty, have to skip...");
                        }
                    }
                }
                finally {
                    // Runs for every row, even when an exception is on its way out, and a failure
                    // to free the CLOB is only logged, never thrown.
                    if (output != null) {
                        try {
                            output.free();
                        }
                        catch (Exception e) {
                            //Catch all exceptions while freeing the CLOB object
                            LOGGER.severe("Unable to free the CLOB Output object", e);
                        }
                    }
                }
            }
        }
        catch (SQLException e) {
            LOGGER.severe("SQLException occurred while parsing the output", e);
            // The codes differ by failure type: CHK-004 for SQL errors and CHKC-006 for read
            // errors.
            throw new CheckCollectionException("CHK-004", e);
        }
        catch (IOException e) {
            LOGGER.severe("IOException occurred while parsing the output", e);
            throw new CheckCollectionException("CHKC-006", e);
        }
        finally {
            JDBCUtil.close(stmt, rs);
        }
        // When nothing was collected, the method returns Collections.emptyList(), which is
        // immutable, rather than null.
        if (finalResults == null) {
            return Collections.emptyList();
        }
        return finalResults;
    }

    /**
     * Extracts the check results from the output of the jobs
     */
    protected List<CheckResult> getCheckResults(CheckCollectionContext ctx, BufferedReader jobOutput, String line)
            throws CheckCollectionException {
        CheckResultTextExtractor checkResultTextExtractor = CheckResultTextExtractorFactory.getDefaultCheckResultTextExtractor();
        return checkResultTextExtractor.extract(ctx, jobOutput, line);
    }
}
