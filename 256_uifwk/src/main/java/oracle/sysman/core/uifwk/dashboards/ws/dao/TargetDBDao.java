/*
 * Runs a named query against a monitored database by handing it to the host's management agent as
 * a user SQL operation, then turns the agent's streamed, comma-separated reply into one
 * NamedQueryResult. executeTargetQuery checks the target and credential fields and resolves the
 * named credential. It then builds a string argument map from the query's bind parameters, the
 * target's connection properties and fixed operation options, and sends it through TMClient with a
 * streaming output. parseStreamResults reads that stream as three header lines followed by data
 * rows, and caps the rows by the OUT parameter's row limit and, for free queries, by an estimated
 * memory size. Agent, credential and database failures are translated into the localized
 * web-service exceptions.
 */
package oracle.sysman.core.uifwk.dashboards.ws.dao;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import oracle.sysman.core.uifwk.dashboards.ws.model.namedQuery.NamedQuery;
import oracle.sysman.core.uifwk.dashboards.ws.model.namedQuery.NamedQueryParameterDetails;
import oracle.sysman.core.uifwk.dashboards.ws.model.namedQuery.NamedQueryResult;
import oracle.sysman.core.uifwk.dashboards.ws.util.StringUtil;
import oracle.sysman.core.uifwk.dashboards.ws.util.TargetDBConnectionUtil;
import oracle.sysman.core.uifwk.dashboards.ws.validation.LocalizedForbiddenException;
import oracle.sysman.core.uifwk.dashboards.ws.validation.LocalizedInternalServerErrorException;
import oracle.sysman.core.uifwk.dashboards.ws.validation.LocalizedInvalidParameterException;
import oracle.sysman.core.uifwk.dashboards.ws.validation.LocalizedLimitExceededException;
import oracle.sysman.core.uifwk.dashboards.ws.validation.LocalizedNotAuthorizedOrNotFoundException;
import oracle.sysman.core.uifwk.dashboards.ws.validation.LocalizedServiceUnavailableException;
import oracle.sysman.core.uifwk.metadata.namedQuery.NamedQueryItem;
import oracle.sysman.core.uifwk.metadata.namedQuery.NamedQueryParameter;
import oracle.sysman.core.uifwk.metadata.namedQuery.ParameterType;
import oracle.sysman.emSDK.agent.ClientException;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.auth.TMCredAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMClientFeature;
import oracle.sysman.emSDK.agent.client.TMOperationOutput;
import oracle.sysman.emSDK.agent.client.TMOperationStatus;
import oracle.sysman.emSDK.agent.client.TMStreamingOutput;
import oracle.sysman.emSDK.agent.client.TMUserSqlOperation;
import oracle.sysman.emSDK.agent.client.exception.AgentOperationMsgID;
import oracle.sysman.emSDK.agent.client.exception.UnsupportedFeatureException;
import oracle.sysman.emSDK.agent.comm.exception.ConnectException;
import oracle.sysman.emSDK.agent.comm.exception.PerformOperationPrivilegeException;
import oracle.sysman.emSDK.core.error.EMException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * DAO class supporting execution of named queries against EM target database
 */
public class TargetDBDao extends BaseQueryDao {

	private static final Logger logger = Logger.getLogger(TargetDBDao.class);

	/**
	 * Argument keys understood by the agent SQL operation; the IN key is suffixed with a 1-based
	 * bind position, e.g. SQLINPARAM1.
	 */
	private static final String SQLOP_ARGS_IN_PARAM = "SQLINPARAM";
	private static final String SQLOP_ARGS_OUT_PARAM_POS = "SQLOUTPARAMPOS";
	private static final String SQLOP_ARGS_OUT_PARAM_TYPE = "SQLOUTPARAMTYPE";
	private static final String SQLOP_ARGS_SQL = "SQL";
	private static final String SQLOP_ARGS_STREAMING = "STREAMING";
	private static final String SQLOP_ARGS_FETCH_COL_METADATA = "fetchColumnMetadata";
	private static final String SQLOP_ARGS_JDBC_FORMAT = "useJDBCBindFormat";
	private static final String SQLOP_ARGS_CONN_MODULE = "connectionModule";
	private static final String SQLOP_ARGS_CONN_ACTION = "connectionAction";

	private static final String SQLOP_ARGS_FETCH_SIZE = "fetchSize";
	private static final String SQLOP_ARGS_TIMEOUT = "jdbcQueryTimeout";
	private static final String SQLOP_ARGS_IS_PLSQL = "isStatement";

	/**
	 * The only OUT type sent, used together with the OUT position for PL/SQL cursor parameters.
	 */
	private static final String SQLOP_VALUE_OUT_PARAM_TYPE = "SQL_CURSOR";
	/**
	 * The operation is addressed to the agent's host target, not to the database target itself.
	 */
	private static final String SQLOP_VALUE_TARGET_TYPE = "host";

	/** placeholder for escaped comma character */
	private static final String COMMA_ESC_PLACEHOLDER = "_%%%_";

	/**
	 * Logs and throws an invalid-parameter error naming the property when StringUtil.isEmpty
	 * rejects the value.
	 */
	private static void validatePropertyValue(String value, String propertyName)
			throws LocalizedInvalidParameterException {
		if (StringUtil.isEmpty(value)) {
			String msg = "Invalid value for " + propertyName;
			logger.severe(msg);
			throw new LocalizedInvalidParameterException("INVALID_VALUE_FOR_PROPERTY", propertyName);
		}
	}

	/**
	 * Ordinary named-query call: not a free query, the query name becomes the connection action,
	 * and no memory limit applies.
	 */
	public static List<NamedQueryResult> executeTargetQuery(NamedQuery query, boolean addMonitorHint, Integer timeout,
			String module)
			throws EMException, LocalizedInvalidParameterException, LocalizedNotAuthorizedOrNotFoundException,
			LocalizedServiceUnavailableException, LocalizedInternalServerErrorException, LocalizedForbiddenException,
			LocalizedLimitExceededException {
		return executeTargetQuery(query, addMonitorHint, false, timeout, module, query.getQueryName(), null);
	}

	/**
	 * Returns a list holding the single result of the operation; isFreeQuery turns on the memory
	 * cap, and maxMemorySize is then compared in MB against the estimated size of the parsed rows.
	 */
	public static List<NamedQueryResult> executeTargetQuery(NamedQuery query, boolean addMonitorHint,
			boolean isFreeQuery, Integer timeout, String module, String action, Integer maxMemorySize)
			throws EMException, LocalizedInvalidParameterException, LocalizedNotAuthorizedOrNotFoundException,
			LocalizedServiceUnavailableException, LocalizedInternalServerErrorException, LocalizedForbiddenException,
			LocalizedLimitExceededException {

		List<NamedQueryResult> results = new ArrayList<>();

		// Default key under which the result is exposed, replaced by a non-empty OUT parameter
		// alias.
		String alias = "result";
		// Stays 0 when no OUT parameter is seen; parseStreamResults then stops at the first data
		// line and flags the result as truncated.
		Integer maxRowLimit = 0;

		String targetName = query.getTargetName();
		String targetType = query.getTargetType();
		String credentialName = query.getCredentialName();

		// All three checks run before any credential or agent lookup.
		validatePropertyValue(targetName, "target name");
		validatePropertyValue(targetType, "target type");
		validatePropertyValue(credentialName, "credential name");

		// -- obtain credentials
		EMCredential dbCreds = null;

		// Any credential-store failure is reported to the caller only as
		// not-authorized-or-not-found, hiding whether the credential or the privilege was missing.
		try {
			dbCreds = TargetDBConnectionUtil.getEMCredentialByNamedCred(targetType, targetName, credentialName,
					query.getCredentialOwner());
		} catch (EMCredentialException ce) {
			String msg = MessageFormat
					.format("Failed credential authentication or missing target required privileges: {0}",
							ce.getMessage());
			logger.severe(msg, ce);
			// report as not authorized or not found
			throw new LocalizedNotAuthorizedOrNotFoundException();
		}

		// -- prepare args map: parameter name/value pairs, required host config
		// properties
		Map<String, String> argsMap = new HashMap<String, String>();
		List<NamedQueryParameterDetails> parameters = query.getParameterMetadata();
		if (parameters != null && !parameters.isEmpty()) {

			// Bind position shared by IN parameters and a PL/SQL OUT cursor: for IN, OUT, IN on a
			// PL/SQL query the cursor takes position 2 and the second IN is sent as SQLINPARAM3.
			int index = 1;

			for (NamedQueryParameterDetails param : parameters) {
				if (param.getMode() == NamedQueryParameter.Mode.IN) {
					if (param.getValue() != null) {
						argsMap.put(SQLOP_ARGS_IN_PARAM + index, param.getValue().toString());
					} else {
						// A null value is still stored so that its bind position exists in the
						// map.
						argsMap.put(SQLOP_ARGS_IN_PARAM + index, null);
					}

					index++;
				} else if (param.getMode() == NamedQueryParameter.Mode.OUT
						&& query.getSqlType() != NamedQueryItem.QueryType.ALTER_SYSTEM) {
					// -- assuming only one OUT parameter
					alias = !StringUtil.isEmpty(param.getAlias()) ? param.getAlias() : alias;
					// For several OUT parameters the last one's alias and row limit win.
					maxRowLimit = param.getMaxRowLimit();
					// For plain SQL the OUT parameter only supplies alias and row limit and takes
					// no bind position.
					if (query.getSqlType() == NamedQueryItem.QueryType.PLSQL) {
						// -- verify parameter type is CURSOR - only supported type
						if (param.getType() != ParameterType.CURSOR) {
							logger.severe(
									"Only CURSOR is supported as type for OUT parameters through Target DB connection");
							throw new LocalizedInvalidParameterException("INVALID_OUT_PARAMETER_TYPE");
						} else {
							argsMap.put(SQLOP_ARGS_OUT_PARAM_POS, Integer.toString(index));
							argsMap.put(SQLOP_ARGS_OUT_PARAM_TYPE, SQLOP_VALUE_OUT_PARAM_TYPE);
							index++;
						}
					}
				}
			}
		}

		String agentURL, agentHostName;

		// Target properties are merged after the parameters, so a property with the same key
		// replaces a parameter entry.
		try {

			// -- add host config properties to arguments map
			argsMap.putAll(TargetDBConnectionUtil.getTargetProperties(targetName, targetType));

			// -- obtain host agent details
			Map<String, String> agentData = TargetDBConnectionUtil.getAgentDetails(targetType, targetName);
			// The URL selects the agent client and the host name builds the TargetID below.
			agentURL = agentData.get("agentUrl");
			agentHostName = agentData.get("agentHostName");

		} catch (SQLException se) {
			String msg = MessageFormat.format("Failed retrieval of target connection details: {0}", se.getMessage());
			logger.severe(msg, se);
			throw new LocalizedNotAuthorizedOrNotFoundException();
		}

		try {

			// -- wrap query for sql-based queries only
			String queryText = query.getQueryText();

			// Only SQL-type queries are wrapped, with the monitor-hint flag and the row limit;
			// PL/SQL and ALTER SYSTEM text is sent unchanged.
			if (query.getSqlType() == NamedQueryItem.QueryType.SQL
					&& query.getSqlType() != NamedQueryItem.QueryType.ALTER_SYSTEM) {
				queryText = generateSqlWrapper(query.getQueryText(), addMonitorHint, maxRowLimit);
			}

			if (logger.isFinestEnabled()) {
				logger.finest("TGT_DAO: query text to execute = " + queryText);
			}

			// -- add query text to params map
			argsMap.put(SQLOP_ARGS_SQL, queryText);

			// -- streaming arg to put
			argsMap.put(SQLOP_ARGS_STREAMING, "true");

			// -- fetch column metadata arg to put
			if (query.getSqlType() != NamedQueryItem.QueryType.ALTER_SYSTEM) {
				argsMap.put(SQLOP_ARGS_FETCH_COL_METADATA, "true");
			}

			// -- use JDBC bind format
			argsMap.put(SQLOP_ARGS_JDBC_FORMAT, "true");

			// -- set connection module and action args
			argsMap.put(SQLOP_ARGS_CONN_MODULE, module);
			// Through the shorter overload this is the query name.
			argsMap.put(SQLOP_ARGS_CONN_ACTION, action);

			if (logger.isFinestEnabled()) {
				logger.finest("TGT_DAO: query module = " + module + ", action = " + action);
			}

			// -- set fetch size
			argsMap.put(SQLOP_ARGS_FETCH_SIZE, Integer.toString(200));

			// -- set JDBC timeout
			if (timeout != null) {
				if (logger.isFinestEnabled()) {
					logger.finest("TGT_DAO: JDBC timeout argument for TMClient = " + timeout + " seconds");
				}
				// Seconds, sent only when a timeout is given.
				argsMap.put(SQLOP_ARGS_TIMEOUT, Integer.toString(timeout));
			}

			// -- set isStatement arg
			if (query.getSqlType() == NamedQueryItem.QueryType.PLSQL) {
				argsMap.put(SQLOP_ARGS_IS_PLSQL, "true");
			}

			// -- set pool category
			argsMap.put("_poolCategory", "namedQueryPool");

			TMClient tmClient = TMClientFactory.getTMClient(agentURL);

			TMClientFeature.TM_CLIENT_FEATURE.PERFORM_SQLOP_JDBC_FETCHSIZE_TIMEOUT.proceedUsing(tmClient);

			// Targets the agent's host by its host name.
			TargetID tID = TargetID.generateID(SQLOP_VALUE_TARGET_TYPE, agentHostName);

			TMUserSqlOperation op = new TMUserSqlOperation(queryText, argsMap);
			op.setTargetId(tID);

			// Built from the credential resolved at the start of the method.
			TMCredAuthScheme authScheme = TargetDBConnectionUtil.makeCredAuthScheme(dbCreds);

			// -- use streaming output
			TMOperationOutput output = new TMStreamingOutput();

			if (logger.isFinestEnabled()) {
				logger.finest("TGT_DEBUG: is output synchronous = " + output.isSynchronous());
			}

			// -- retrieve status from client call
			TMOperationStatus status = tmClient.performSqlOperation(op, authScheme, output);

			NamedQueryResult result = null;

			// The stream is closed even if parsing throws.
			try (InputStream stream = output.getStream()) {
				result = parseStreamResults(stream, maxRowLimit, status, isFreeQuery, maxMemorySize);
			}

			// skip setting alias and result set flag for alter system
			if (query.getSqlType() != NamedQueryItem.QueryType.ALTER_SYSTEM) {
				result.setAlias(alias);
				result.setIsResultSet(true);
			}

			results.add(result);

			((TMStreamingOutput) output).exceptionCheck();

			if (logger.isFinestEnabled()) {
				logger.finest("TGT_DEBUG: Perform Sql Operation status = " + status);
				logger.finest("TGT_DEBUG: exit code = " + output.getExitCode() + ", error = " + output.getError());

				AgentOperationMsgID statusId = output.getStatusId();

				if (statusId != null) {
					logger.finest("TGT_DEBUG:  agent status id " + statusId.toString());
				}
			}

		} catch (ConnectException ce) {
			logger.severe(ce.getMessage(), ce);
			throw new LocalizedServiceUnavailableException("RESP_MSG_ERROR_AGENT_DOWN");
		} catch (UnsupportedFeatureException | PerformOperationPrivilegeException e) {
			logger.severe(e.getMessage(), e);
			throw new LocalizedForbiddenException("RESP_MSG_ERROR_TMCLIENT");
		} catch (ClientException cx) {
			if (cx.getMessage().contains("ORA-01013")) {
				// -- query timed out
				logger.severe(
						MessageFormat.format("Invalid query \"{0}\": {1}", query.getQueryName(), "Query timed out"),
						cx);
				throw new LocalizedLimitExceededException("INVALID_QUERY_TIMED_OUT");
			} else if (cx.getMessage().contains("ORA-")) {
				String msg = MessageFormat.format("Invalid query \"{0}\": {1}", query.getQueryName(), cx.getMessage());
				logger.severe(msg, cx);
				throw new LocalizedInvalidParameterException("RESP_MSG_QUERY_INVALID_OR_NOT_SUPPORTED");
			} else {
				String msg = MessageFormat.format("{0}: {1}", "Failed execution of named query on EM target database",
						cx.getMessage());
				logger.severe(msg, cx);
				throw new LocalizedInternalServerErrorException("RESP_MSG_ERROR_TMCLIENT");
			}
		} catch (Exception e) {
			String msg = MessageFormat.format("Failed execution of named query for EM target database: {0}",
					e.getMessage());
			logger.severe(msg, e);
			throw new EMException(msg, e);
		}

		return results;
	}

	private static NamedQueryResult parseStreamResults(InputStream stream, int rowLimit, TMOperationStatus status,
			boolean isFreeQuery, Integer maxMemorySize) throws IOException {
		NamedQueryResult result = new NamedQueryResult();
		List<Map<String, Object>> list = new ArrayList<>();
		List<Map<String, String>> listColumnTypes = new ArrayList<>();
		boolean dataTruncated = false;

		// Enforcing UTF-8 character set to open a stream to read the data.
		try (Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8);
				BufferedReader br = new BufferedReader(reader)) {

			// Rows are buffered first so that column types are known before any value is
			// converted.
			List<String> rows = new ArrayList<>(); // raw rows before mapping
			String line = null;
			int i = 0;

			int LINE_INDEX_COLUMN_NAMES = 0;
			int LINE_INDEX_COLUMN_JAVA_TYPES = 1;
			int LINE_INDEX_COLUMN_TYPES = 2;

			int columnCount = 0;
			List<String> columnNames = new ArrayList<>();
			List<String> columnTypes = new ArrayList<>();

			// -- first three lines: column names, java types, column types; the rest are
			// rows
			while ((line = br.readLine()) != null) {
				// -- replace escaped comma in line with placeholder
				line = line.replace("\\,", COMMA_ESC_PLACEHOLDER);

				// i counts every line read, including the three header lines.
				if (i == LINE_INDEX_COLUMN_NAMES) {
					// -- parse column names
					if (!StringUtil.isEmpty(line)) {
						// An empty first line leaves columnCount at 0, so no columns are described
						// and each row becomes an empty map.
						columnNames = Arrays.asList(line.split(","));
						columnCount = columnNames.size();
					}
				} else if (i == LINE_INDEX_COLUMN_TYPES) {
					// -- parse column types
					columnTypes = Arrays.asList(line.split(","));
				} else if (i != LINE_INDEX_COLUMN_JAVA_TYPES) {
					// -- skip java types
					// -- for the remaining lines: retrieve raw row data as line
					if (rows.size() >= rowLimit) {
						// The check runs before adding, so with rowLimit 3 the fourth data line
						// sets the flag and stops reading; exactly 3 rows are not flagged.
						logger.warning(
								MessageFormat.format(
										"TargetQuery: Data set exceeds Row Limit of {0} rows. Data was truncated.",
										rowLimit));
						dataTruncated = true;
						break;
					}
					rows.add(line);
				}

				i++;
			}

			// One calendar is reused for every timestamp value.
			Calendar utcCal = getCalendarUTC();

			// -- unescape commas in column names
			List<String> escapedColNames = columnNames.stream()
					.map(c -> c.replace(COMMA_ESC_PLACEHOLDER, ","))
					.collect(Collectors.toList());

			columnNames = escapedColNames;

			// Each column needs an integer entry in the type line, otherwise get or parseInt
			// throws.
			for (int c = 0; c < columnCount; c++) {
				// -- parse column type integer value from line string
				int columnType = Integer.parseInt(columnTypes.get(c));
				String colName = columnNames.get(c);

				Map<String, String> columnTypeMetadata = getColumnTypeMetadata(colName, columnType);
				listColumnTypes.add(columnTypeMetadata);
			}

			// Running size estimate in bytes across accepted columns of all rows, used only for
			// free queries.
			int totalDataSize = 0;
			boolean memoryLimitReached = false;
			// Main data population loop

			for (String rowStr : rows) {
				// -- split into at most columnCount elements
				ArrayList<String> items = Stream.of(rowStr.split(",", columnCount))
						.collect(Collectors.toCollection(ArrayList<String>::new));
				// Keeps the columns in header order.
				Map<String, Object> values = new LinkedHashMap<>();

				// Initialise peekSize to current total size for cumulative memory check
				int peekSize = totalDataSize;

				// Because the split is limited to columnCount pieces, "a,b,c" with two columns
				// gives "a" and "b,c"; every row needs at least columnCount fields.
				for (int c = 0; c < columnCount; c++) {

					int columnType = Integer.parseInt(columnTypes.get(c));
					String value = items.get(c).replace(COMMA_ESC_PLACEHOLDER, ",");

					// Empty values stay as strings, are not converted and add nothing to the size
					// estimate.
					Object obj = value;
					if (!StringUtil.isEmpty(value)) {
						switch (columnType) { // based on JDBC type codes
						case 2: // NUMBER
							BigDecimal number = new BigDecimal(value);
							obj = number;
							// Calculate actual data size of a nullable object BigDecimal in JVM
							if (isFreeQuery) {
								peekSize = totalDataSize + getBigDecimalSizeInBytes(number);
							}
							break;
						case 93: // DATE/TIMESTAMP
						case -101: // TIMESTAMP_WITH_TIMEZONE
							// Timestamp.valueOf needs the JDBC escape form yyyy-mm-dd
							// hh:mm:ss[.f...]; the millisecond value is passed through the UTC
							// calendar into a new Timestamp.
							utcCal.setTimeInMillis(Timestamp.valueOf(value).getTime());
							obj = new Timestamp(utcCal.getTimeInMillis());
							// Calculate actual data size of a nullable object Timestamp in JVM
							if (isFreeQuery) {
								// Each timestamp is counted as 24 bytes.
								peekSize = totalDataSize + ((obj == null) ? 8 : 24);
							}
							break;
						default:
							// Calculate actual data size of a nullable object String in JVM
							if (isFreeQuery) {
								peekSize = totalDataSize + getStringSizeInBytes(value);
							}

						}
					}

					// Without a memory limit, the value is added directly
					if (!isFreeQuery) {
						// Without the memory cap no size is tracked.
						values.put(columnNames.get(c), obj);
						continue;
					} else {
						// Check the estimated total size in MB against the memory limit
						memoryLimitReached = (parseToMB(peekSize) > maxMemorySize) ? true : false;

						// A column that pushes the estimate past the limit drops its whole row;
						// earlier rows stay, and totalDataSize only grows for accepted columns.
						if (memoryLimitReached) {
							// Stop processing columns; the row is not added
							break;
						} else {
							// Updating estimated total size after confirming column value data is added
							// to map.
							totalDataSize = peekSize;
							values.put(columnNames.get(c), obj);
							continue;
						}
					}

				} // -- end of columns

				// Stops reading further rows once a row has been dropped for size.
				if (isFreeQuery && memoryLimitReached) {
					logger.warning(MessageFormat.format(
							"TargetQuery: Data set exceeds Memory Size limit of {0} MB. Data was truncated.",
							maxMemorySize));
					dataTruncated = true;
					break;
				}
				list.add(values);
			} // -- end of rows

			// -- set output data to calling result class

			result.setValue(list);
			result.setIsDataTruncated(dataTruncated);
			result.setColumnTypes(listColumnTypes);
			// The status is reported by its enum constant name.
			result.setOperationStatus(status.name());
		}
		return result;
	}

}
