/*
 * Reads the stored output of one step of one job execution from the repository and turns it into
 * check results. collect runs the step-output query and hands each row's non-empty text to
 * getCheckResults for parsing. It then tags the parsed results with the host and Oracle home of
 * that row's target. Subclasses override getCheckResults to change the parsing, and they can read
 * args, which each collect call sets first.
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

public class JobStepCollector implements CheckResultCollector {

	private static final Logger LOGGER = Logger.getLogger(JobStepCollector.class);

	private String jobExecID;
	private String stepName;
	/**
	 * Arguments of the latest collect call; null until collect runs.
	 */
	protected Map<String, Object> args;

	public JobStepCollector(String jobExecID, String stepName) {
		this.jobExecID = jobExecID;
		this.stepName = stepName;
	}

	@Override
	public List<CheckResult> collect(CheckCollectionContext ctx, Map<String, Object> args)
			throws CheckCollectionException {
		this.args = args;
		Connection conn = ctx.getConnection();
		List<CheckResult> finalResults = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			String query = PCHelper.getStepExecutionOutputQuery(stepName);
			stmt = conn.prepareStatement(query);
			stmt.setString(1, jobExecID);
			// The execution id always fills the first placeholder; the step name is bound second
			// only when the query text names STEP_NAME, so a query without that column keeps a
			// single placeholder.
			if (query.indexOf("STEP_NAME") != -1) {
				stmt.setString(2, stepName);
			}

			rs = stmt.executeQuery();

			while (rs.next()) {
				// Column 1 holds the step output as a CLOB and column 2 the target guid; the cast
				// relies on the Oracle JDBC driver's result set.
				Clob output = ((OracleResultSet) rs).getCLOB(1);
				String targetGuid = rs.getString(2);
				if (output != null && (output.length() > 0)) {
					Reader reader = output.getCharacterStream();
					if (reader != null) {
						BufferedReader jobOutput = null;
						try {
							jobOutput = new BufferedReader(reader);
							// Reading the first line here drops output with no lines without
							// calling the extractor, which then gets that line plus the reader
							// positioned after it.
							String line = jobOutput.readLine();
							if (line != null) {
								// There is output, extract it
								List<CheckResult> checkResults = getCheckResults(ctx, jobOutput, line);
								if (checkResults != null && !checkResults.isEmpty()) {
									// Created lazily, so a run with no usable output reaches the
									// empty-list return below.
									if (finalResults == null) {
										finalResults = new LinkedList<CheckResult>();
									}

									if (targetGuid != null && !targetGuid.isEmpty()) {
										// Resolve the host name, and the home location when an
										// Oracle home is found, of the step target
										String hostNameOfStepTarget = null;
										String homeLocationOfStepTarget = null;
										// A guid that resolves to an Oracle home supplies both
										// host and path; otherwise only the host name is looked up
										// and the home location stays null.
										OracleHome oh = CheckResultUtils.getOracleHome(conn, targetGuid);
										if (oh != null) {
											hostNameOfStepTarget = oh.getHostName();
											homeLocationOfStepTarget = oh.getOracleHomePath();
										} else {
											hostNameOfStepTarget = PCPlanHelper.getHostName(targetGuid);
										}
										CheckResultUtils.populateDefaultOracleHome(checkResults, hostNameOfStepTarget,
												homeLocationOfStepTarget);
									}
									finalResults.addAll(checkResults);
								}
							}
						} finally {
							try {
								if (jobOutput != null)
									jobOutput.close();
							} catch (IOException e) {
								LOGGER.severe("Unable to close the Job Output", e);
								throw new CheckCollectionException("CHKC-007", e);
							}
						}
					}
				} else {
					if (LOGGER.isFinestEnabled()) {
						LOGGER.finest("The CLOB output object is null or empty, have to skip...");
					}
					continue;
				}
			}

		} catch (SQLException e) {
			LOGGER.severe("SQLException occurred while parsing the output", e);
			// SQL errors map to CHK-004 and read errors to CHKC-006, while the finally block
			// closes the statement and result set in every case.
			throw new CheckCollectionException("CHK-004", e);
		} catch (IOException e) {
			LOGGER.severe("IOException occurred while parsing the output", e);
			throw new CheckCollectionException("CHKC-006", e);
		} finally {
			JDBCUtil.close(stmt, rs);
		}

		if (finalResults == null) {
			return Collections.emptyList();
		}

		return finalResults;
	}

	/**
	 * Default parsing hook, which passes the line already read by collect and the reader holding
	 * the rest to the factory's default text extractor.
	 */
	protected List<CheckResult> getCheckResults(CheckCollectionContext ctx, BufferedReader jobOutput, String line)
			throws CheckCollectionException {
		CheckResultTextExtractor checkResultTextExtractor = CheckResultTextExtractorFactory
				.getDefaultCheckResultTextExtractor();
		return checkResultTextExtractor.extract(ctx, jobOutput, line);
	}
}
