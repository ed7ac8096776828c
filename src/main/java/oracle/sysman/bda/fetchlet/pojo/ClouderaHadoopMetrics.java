/*
 * Collects metrics for an agent by calling REST endpoints with basic-auth credentials taken from
 * the request Properties, then flattening the JSON replies into String[][] rows. Most public
 * methods read the same property keys (Alias, Password, cmClusterName, cmTargetName, metricKeys,
 * and metricUrl with cmUrl as fallback) and build one endpoint path from them. They fetch JSON
 * through HadoopMetricsHTTPSCall, GetCMStatus or a Jersey Client and walk it with BDAJSONHelper
 * path queries. Single-value methods return one row, while the timestamped variants return one row
 * per sample whose first cell is a timestamp rewritten by convertEMDateFormat. The fixed-window
 * helpers keep five samples per metric, whereas crushMetricData aligns series of any length by
 * padding them to the longest. Calls share no state beyond the static logger and constants.
 */
package oracle.sysman.bda.fetchlet.pojo;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.filter.HTTPBasicAuthFilter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TimeZone;

import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;

/**
 * This class is used to collect metrics from CM REST API by querying against
 * "Service" and "Roles" under a "Cluster".
 */
public class ClouderaHadoopMetrics {

	private static Logger m_log = LoggerFactory
			.getLogger(ClouderaHadoopMetrics.class);

	/**
	 * Column positions in the single row returned by getCMComponentStatus; TOTAL_METRIC_COLUMNS
	 * sizes that row, so adding a status needs a new index below it and a larger count.
	 */
	private static final int EVENT_SERVER_STATUS = 0;
	private static final int HOST_MONITOR_STATUS = 1;
	private static final int ACTIVYT_MONITOR_STATUS = 2;
	private static final int REPORST_MANAGER_STATUS = 3;
	private static final int ALERTS_PUBLISHER_STATUS = 4;
	private static final int SERVICE_MONITOR_STATUS = 5;
	private static final int NAVIGATOR_AUDIT_SERVER_STATUS = 6;
	private static final int NAVIGATOR_METADATA_SERVER_STATUS = 7;
	private static final int TOTAL_METRIC_COLUMNS = 8;

	/**
	 * Returns one row of eight health summaries for the management service, each slot chosen by
	 * the health check's name; a slot whose check is absent from the reply stays null, not empty.
	 */
	public static String[][] getCMComponentStatus(Properties request)
			throws BDAFetchletException {

		String cmUname = request.getProperty("Alias");
		String cmPwd = request.getProperty("Password");
		String targetName = request.getProperty("targetName");
		String targetType = request.getProperty("targetType");
		String cmTargetName = request.getProperty("cmTargetName");
		String hadoopClusterName = request.getProperty("cmClusterName");
		String serviceName = request.getProperty("cmServiceName");
		String pluginBaseDir = request.getProperty("PLUGIN_ROOT_DIR");

		m_log.info("targetName ->" + targetName + " and targetType ->"
				+ targetType);
		m_log.info("cmTargetName ->" + cmTargetName
				+ " and hadoopClusterName ->" + hadoopClusterName
				+ " and serviceName -> " + serviceName);

		String baseUrl = request.getProperty("cmUrl");
		// This path supplies its own leading slash, so it is built for a cmUrl value that does not
		// end in one.
		String eventRestUrl = baseUrl + "/api/v3/cm/service";

		// Slots are filled by name below, so their order is fixed by the index constants and not
		// by the order of the reply.
		String row[] = new String[TOTAL_METRIC_COLUMNS];

		String jsonString = HadoopMetricsHTTPSCall.getMetrics(eventRestUrl,
				cmUname, cmPwd);
		m_log.debug("jsonString ->" + jsonString);

		// Selects every element of the top-level healthChecks array; a null result leaves all
		// eight slots null.
		Collection<Object> statusArray = BDAJSONHelper.getCollectionUsingPath(
				jsonString, "healthChecks[*]");

		if (statusArray != null) {
			// Entries are matched by exact name; an unknown name is skipped, and a later entry
			// with the same name overwrites the earlier summary. An entry whose name or summary
			// cannot be read is dropped by the catch below without a log line.
			statusArray.forEach(e -> {
				try {
					String name = BDAJSONHelper.getStringUsingPath(
							(Map<String, Object>) e, "name");
					if ("MGMT_ACTIVITY_MONITOR_HEALTH".equals(name)) {
						row[ACTIVYT_MONITOR_STATUS] = BDAJSONHelper
								.getStringUsingPath((Map<String, Object>) e,
										"summary");
					} else if ("MGMT_ALERT_PUBLISHER_HEALTH".equals(name)) {
						row[ALERTS_PUBLISHER_STATUS] = BDAJSONHelper
								.getStringUsingPath((Map<String, Object>) e,
										"summary");
					} else if ("MGMT_EVENT_SERVER_HEALTH".equals(name)) {
						row[EVENT_SERVER_STATUS] = BDAJSONHelper
								.getStringUsingPath((Map<String, Object>) e,
										"summary");
					} else if ("MGMT_HOST_MONITOR_HEALTH".equals(name)) {
						row[HOST_MONITOR_STATUS] = BDAJSONHelper
								.getStringUsingPath((Map<String, Object>) e,
										"summary");
					} else if ("MGMT_REPORTS_MANAGER_HEALTH".equals(name)) {
						row[REPORST_MANAGER_STATUS] = BDAJSONHelper
								.getStringUsingPath((Map<String, Object>) e,
										"summary");
					} else if ("MGMT_SERVICE_MONITOR_HEALTH".equals(name)) {
						row[SERVICE_MONITOR_STATUS] = BDAJSONHelper
								.getStringUsingPath((Map<String, Object>) e,
										"summary");
					} else if ("MGMT_NAVIGATOR_HEALTH".equals(name)) {
						row[NAVIGATOR_AUDIT_SERVER_STATUS] = BDAJSONHelper
								.getStringUsingPath((Map<String, Object>) e,
										"summary");
					} else if ("MGMT_NAVIGATORMETASERVER_HEALTH".equals(name)) {
						row[NAVIGATOR_METADATA_SERVER_STATUS] = BDAJSONHelper
								.getStringUsingPath((Map<String, Object>) e,
										"summary");
					}
				} catch (BDAFetchletException bdae) {
					// ignore
				}
			});
		}

		// Agent result shape: one row, with columns in the order of the index constants.
		String[][] result = new String[1][];
		result[0] = row;
		m_log.info("Metric value set returned = " + Arrays.deepToString(result));

		return result;
	}

	/**
	 * Reports availability as "1" when GetCMStatus returns the string "200" and "0" for any other
	 * string, including null.
	 */
	public static String[][] getCMStatus(Properties request)
			throws BDAFetchletException {

		String cmUname = request.getProperty("Alias");
		String cmPwd = request.getProperty("Password");
		String targetName = request.getProperty("targetName");
		String targetType = request.getProperty("targetType");
		String cmTargetName = request.getProperty("cmTargetName");
		String hadoopClusterName = request.getProperty("cmClusterName");
		String serviceName = request.getProperty("cmServiceName");
		String pluginBaseDir = request.getProperty("PLUGIN_ROOT_DIR");

		String baseUrl = request.getProperty("cmUrl");
		String eventRestUrl = baseUrl + "/api/v3/cm/service";
		m_log.info("eventRestUrl ->" + eventRestUrl);
		String response = GetCMStatus.getMetrics(eventRestUrl, cmUname, cmPwd);
		m_log.info("Response post url ping -> " + response);

		String row[] = new String[1];
		// The string comparison means only an exact "200" counts as up; any other reply, such as
		// "201" or "200 " with a trailing space, gives "0".
		if ("200".equals(response)) {
			row[0] = "1";
		} else {
			row[0] = "0";
		}

		String[][] result = new String[1][];
		result[0] = row;
		m_log.info("Metric value set returned = " + Arrays.deepToString(result));

		return result;
	}

	/**
	 * Returns "true" or "false" in a one-row, one-column result, derived from the version field of
	 * the cluster list at api/v3/clusters.
	 */
	public static String[][] getClouderaManagerVersion(Properties request)
			throws BDAFetchletException {

		String cmUname = request.getProperty("Alias");
		String cmPwd = request.getProperty("Password");

		String baseUrl = request.getProperty("metricUrl");

		String pluginBaseDir = request.getProperty("PLUGIN_ROOT_DIR");

		// No slash is inserted before "api", so the metricUrl value must carry its own trailing
		// slash; the same holds for every metricUrl path built below.
		String versionRestUrl = baseUrl + "api/v3/clusters";
		m_log.info("versionRestUrl ->" + versionRestUrl);

		String jsonString = HadoopMetricsHTTPSCall.getMetrics(versionRestUrl,
				cmUname, cmPwd);
		m_log.info("jsonString ->" + jsonString);

		String ret[] = new String[1];

		if (isMajorVersionGreaterThanFive(jsonString)) {
			ret[0] = "true";
		} else {
			ret[0] = "false";
		}

		String[][] result = new String[1][];
		result[0] = ret;
		m_log.info("Return from getClouderaManagerVersion - >"
				+ Arrays.deepToString(result));

		return result;

	}

	/**
	 * Parses only the last character of each item's version string and tests y >= 5: a version
	 * ending in "5" gives y = 5 and true, one ending in "4" gives false. Every item overwrites the
	 * shared flag, so the last cluster in items decides, and with no items the flag stays false.
	 * Only BDAFetchletException is caught, so a last character that is not a digit ends the method
	 * with NumberFormatException.
	 */
	private static boolean isMajorVersionGreaterThanFive(String jsonString)
			throws BDAFetchletException {

		Collection<Object> statusArray = BDAJSONHelper.getCollectionUsingPath(
				jsonString, "items[*]");
		// A one-element array lets the lambda store a result that outlives it, since locals
		// captured by lambdas must be effectively final.
		boolean result[] = new boolean[1];
		if (statusArray != null) {
			statusArray.forEach(e -> {
				try {
					String ret = BDAJSONHelper.getStringUsingPath(
							(Map<String, Object>) e, "version");
					int length = ret.length();
					String x = ret.substring(length - 1, length);
					int y = Integer.parseInt(x);
					if (y >= 5) {
						result[0] = true;
					} else {
						result[0] = false;
					}

				} catch (BDAFetchletException fe) {
					m_log.info("Unsupported Object Type found...");
				}
			});
		}

		return result[0];
	}

	/**
	 * Returns one row with the first sample of each comma-separated metric key for one role,
	 * issuing a separate request per key through getMetricValue.
	 */
	public static String[][] getRoleMetrics(Properties request)
			throws BDAFetchletException {

		String cmUname = request.getProperty("Alias");
		String cmPwd = request.getProperty("Password");
		String targetName = request.getProperty("targetName");
		String targetType = request.getProperty("targetType");
		String cmTargetName = request.getProperty("cmTargetName");
		String hadoopClusterName = request.getProperty("cmClusterName");
		String serviceName = request.getProperty("cmServiceName");
		String metricsKeysCommaSeperated = request.getProperty("metricKeys");
		// A null metricKeys property throws NullPointerException here; a value without commas
		// yields a one-column row.
		String[] metricKeys = metricsKeysCommaSeperated.split(",");

		m_log.info("targetName ->" + targetName + " and targetType ->"
				+ targetType);
		m_log.info("cmTargetName ->" + cmTargetName
				+ " and hadoopClusterName ->" + hadoopClusterName
				+ " and serviceName -> " + serviceName);

		String baseUrl = request.getProperty("metricUrl");

		if (baseUrl == null) {
			// fall back to cmUrl when metricUrl is not provided
			baseUrl = request.getProperty("cmUrl");
		}

		// Example: cluster "c1", service "hdfs" and role "r1" give
		// <base>api/v3/clusters/c1/services/hdfs/roles/r1/metrics, to which getMetricValue appends
		// ?metrics=<key>.
		String eventRestUrl = baseUrl + "api/v3/clusters/" + hadoopClusterName
				+ "/services/" + serviceName + "/roles/" + cmTargetName
				+ "/metrics";
		m_log.info("eventRestUrl ->" + eventRestUrl);

		// One client carrying the basic-auth filter is reused for every per-key request in the
		// loop below.
		Client client = Client.create();
		client.addFilter(new HTTPBasicAuthFilter(cmUname, cmPwd));

		// Column i holds the value for metricKeys[i]; a key with no readable data comes back as
		// "0".
		String row[] = new String[metricKeys.length];
		for (int i = 0; i < row.length; i++) {
			// Get value for metric name in metricKeys[i] and store it in
			// row[i]
			row[i] = getMetricValue(eventRestUrl, metricKeys[i], client);
			m_log.info("Metric Key: " + metricKeys[i] + " with value: "
					+ row[i]);
		}

		String[][] result = new String[1][];
		result[0] = row;
		m_log.info("Metric value set returned = " + Arrays.deepToString(result));

		return result;
	}

	/**
	 * Returns five rows, one per sample slot, each laid out as [timestamp, value of key 0, value
	 * of key 1, ...]. Values come from one request per key via getMetricRow, and the timestamps
	 * from one more request for the first key.
	 */
	public static String[][] getRoleMetricsWithTimestamp(Properties request)
			throws BDAFetchletException {

		String cmUname = request.getProperty("Alias");
		String cmPwd = request.getProperty("Password");
		String targetName = request.getProperty("targetName");
		String targetType = request.getProperty("targetType");
		String cmTargetName = request.getProperty("cmTargetName");
		String hadoopClusterName = request.getProperty("cmClusterName");
		String serviceName = request.getProperty("cmServiceName");
		String metricsKeysCommaSeperated = request.getProperty("metricKeys");
		String[] metricKeys = metricsKeysCommaSeperated.split(",");

		m_log.info("targetName ->" + targetName + " and targetType ->"
				+ targetType);
		m_log.info("cmTargetName ->" + cmTargetName
				+ " and hadoopClusterName ->" + hadoopClusterName
				+ " and serviceName -> " + serviceName);

		String baseUrl = request.getProperty("metricUrl");
		if (baseUrl == null) {
			// fall back to cmUrl when metricUrl is not provided
			baseUrl = request.getProperty("cmUrl");
		}
		String eventRestUrl = baseUrl + "api/v3/clusters/" + hadoopClusterName
				+ "/services/" + serviceName + "/roles/" + cmTargetName
				+ "/metrics";
		m_log.info("eventRestUrl ->" + eventRestUrl);

		Client client = Client.create();
		client.addFilter(new HTTPBasicAuthFilter(cmUname, cmPwd));

		String row[] = new String[metricKeys.length + 1]; // Add one for
															// timestamp

		List<String[]> metricList = new LinkedList<String[]>();
		// A BDAFetchletException for any key aborts the whole call with null instead of a partial
		// table.
		for (String metric : metricKeys) {
			String[] metricRow = new String[5];
			try {
				metricRow = getMetricRow(eventRestUrl, metric, client);
				metricList.add(metricRow);
			} catch (BDAFetchletException bde) {
				m_log.error("No rows returned: ", bde);
				return null;
			}

		}

		// Also get the timestamp array
		String[] timestampArray = getTimestampArray(eventRestUrl, metricKeys[0],
				client);
		// Timestamps come only from the first key's series and are matched to every column by slot
		// index. The conversion rewrites the array in place; a null slot (fewer than five samples)
		// stops it, leaving that slot and later ones unchanged.
		convertEMDateFormat(timestampArray);

		m_log.debug(" timestampArray in rolemetrics -> "
				+ Arrays.deepToString(timestampArray));

		// Five rows match the five slots of getTimestampArray, whose array always has length 5, so
		// the loop below fills every row.
		String[][] result = new String[5][];

		// For each iteration of timestamp add one row of metric values
		String[] thisRow;
		// Example with keys a and b: row pi is [time[pi], aRow[pi], bRow[pi]], giving a 5 x 3
		// table.
		for (int pi = 0; pi < timestampArray.length; pi++) {
			thisRow = new String[metricKeys.length + 1];
			for (int po = 0; po < metricList.size(); po++) {
				thisRow[po + 1] = metricList.get(po)[pi];
			}
			thisRow[0] = timestampArray[pi];

			result[pi] = thisRow;
		}
		m_log.debug("Final metric List returned in role metrics: = "
				+ Arrays.deepToString(result));

		return result;
	}

	/**
	 * Works like getRoleMetrics but addresses the service itself: cmTargetName is used as the
	 * service segment and there is no roles segment.
	 */
	public static String[][] getServiceMetrics(Properties request)
			throws BDAFetchletException {

		String cmUname = request.getProperty("Alias");
		String cmPwd = request.getProperty("Password");
		String targetName = request.getProperty("targetName");
		String targetType = request.getProperty("targetType");
		String cmTargetName = request.getProperty("cmTargetName");
		String hadoopClusterName = request.getProperty("cmClusterName");
		String metricsKeysCommaSeperated = request.getProperty("metricKeys");
		String[] metricKeys = metricsKeysCommaSeperated.split(",");

		m_log.info("targetName ->" + targetName + " and targetType ->"
				+ targetType);
		m_log.info("cmTargetName ->" + cmTargetName
				+ " and hadoopClusterName ->" + hadoopClusterName);

		String baseUrl = request.getProperty("metricUrl");

		if (baseUrl == null) {
			// fall back to cmUrl when metricUrl is not provided
			baseUrl = request.getProperty("cmUrl");
		}

		String eventRestUrl = baseUrl + "api/v3/clusters/" + hadoopClusterName
				+ "/services/" + cmTargetName + "/metrics";
		m_log.info("eventRestUrl ->" + eventRestUrl);

		Client client = Client.create();
		client.addFilter(new HTTPBasicAuthFilter(cmUname, cmPwd));

		String row[] = new String[metricKeys.length];
		for (int i = 0; i < row.length; i++) {
			// Get value for metric name in metricKeys[i] and store it in
			// row[i]
			row[i] = getMetricValue(eventRestUrl, metricKeys[i], client);
			m_log.info("Metric key: " + metricKeys[i] + " value: " + row[i]);

		}

		String[][] result = new String[1][];
		result[0] = row;
		m_log.info("Metric value set returned = " + Arrays.deepToString(result));

		return result;
	}

	/**
	 * Fetches every key in one request and returns one row per sample in the layout produced by
	 * crushMetricData, or null when no series holds any data.
	 */
	public static String[][] getServiceMetricsWithTimestamp(Properties request)
			throws BDAFetchletException {

		String cmUname = request.getProperty("Alias");
		String cmPwd = request.getProperty("Password");
		String targetName = request.getProperty("targetName");
		String targetType = request.getProperty("targetType");
		String cmTargetName = request.getProperty("cmTargetName");
		String hadoopClusterName = request.getProperty("cmClusterName");
		String metricKeysCommaSeperated = request.getProperty("metricKeys");
		String[] metricKeys = metricKeysCommaSeperated.split(",");

		m_log.info("targetName ->" + targetName + " and targetType ->"
				+ targetType);
		m_log.info("cmTargetName ->" + cmTargetName
				+ " and hadoopClusterName ->" + hadoopClusterName);

		String baseUrl = request.getProperty("metricUrl");

		if (baseUrl == null) {
			// fall back to cmUrl when metricUrl is not provided
			baseUrl = request.getProperty("cmUrl");
		}

		String eventRestUrl = baseUrl + "api/v3/clusters/" + hadoopClusterName
				+ "/services/" + cmTargetName + "/metrics?metrics=";

		// Repeats the metrics query parameter per key: "a,b" becomes
		// ...metrics?metrics=a&metrics=b.
		String tempMetricStr = metricKeysCommaSeperated.replace(",",
				"&metrics=");
		eventRestUrl = eventRestUrl + tempMetricStr;
		m_log.info("eventRestUrl ->" + eventRestUrl);

		Client client = Client.create();
		client.addFilter(new HTTPBasicAuthFilter(cmUname, cmPwd));

		WebResource webResource = client.resource(eventRestUrl);

		// The body is read as a String whatever the HTTP status; BDAJSONHelper then decides
		// whether it holds any items.
		ClientResponse response = webResource.accept("application/json").get(
				ClientResponse.class);

		String jsonString = response.getEntity(String.class);
		m_log.info("jsonString ->" + jsonString);

		Collection<Object> itemsArray = BDAJSONHelper.getCollectionUsingPath(
				jsonString, "items[*]");

		// Maps each item's name to its samples in reply order; a repeated name replaces the
		// earlier list.
		HashMap<String, ArrayList<MetricObject>> total = new HashMap<String, ArrayList<MetricObject>>();

		if (itemsArray != null) {
			itemsArray.forEach(e -> {
				String metricName = "";
				Collection<Object> dataArray = null;
				ArrayList<MetricObject> currMetric = new ArrayList<MetricObject>();
				try {
					metricName = BDAJSONHelper.getStringUsingPath(
							(Map<String, Object>) e, "name");
					dataArray = BDAJSONHelper.getCollectionUsingPath(
							(Map<String, Object>) e, "data[*]");

					// Each data point becomes a value and timestamp pair. A point whose value or
					// timestamp cannot be read is skipped, so series may end up shorter than
					// others and are padded later.
					dataArray.forEach(el -> {
						MetricObject mo = new MetricObject();
						try {
							mo.setValue(BDAJSONHelper.getDoubleUsingPath(
									(Map<String, Object>) el, "value") + "");
							mo.setTimeStamp(BDAJSONHelper.getStringUsingPath(
									(Map<String, Object>) el, "timestamp"));
							currMetric.add(mo);
						} catch (BDAFetchletException fe) {
							m_log.info("Unsupported Object Type found...");
						}
					});
					total.put(metricName, currMetric);
				} catch (BDAFetchletException fe) {
					m_log.info("Unsupported Object Type found...");
				}
			});
		}

		// The comma-separated key list fixes the column order and adds empty series for keys the
		// reply omitted.
		return crushMetricData(total, metricKeysCommaSeperated);
	}

	/**
	 * Counts the YARN applications of the service by state with one api/v6 request and returns one
	 * row of four counts.
	 */
	public static String[][] getYarnApplicationMetrics(Properties request)
			throws BDAFetchletException {

		final int APPS_RUNNING = 0;
		final int APPS_ACCEPTED = 1;
		final int APPS_FAILED = 2;
		final int APPS_SUCCEDED = 3;

		String cmUname = request.getProperty("Alias");
		String cmPwd = request.getProperty("Password");
		String targetName = request.getProperty("targetName");
		String targetType = request.getProperty("targetType");
		String cmTargetName = request.getProperty("cmTargetName");
		String hadoopClusterName = request.getProperty("cmClusterName");
		String pluginBaseDir = request.getProperty("PLUGIN_ROOT_DIR");

		m_log.info("targetName ->" + targetName + " and targetType ->"
				+ targetType);
		m_log.info("cmTargetName ->" + cmTargetName
				+ " and hadoopClusterName ->" + hadoopClusterName);

		String row[] = new String[4];
		// Counters live in an array because the lambda below increments them.
		int[] apps_states = { 0, 0, 0, 0 };

		String baseUrl = request.getProperty("metricUrl");

		if (baseUrl == null) {
			// fall back to cmUrl when metricUrl is not provided
			baseUrl = request.getProperty("cmUrl");
		}

		String eventRestUrl = baseUrl + "api/v6/clusters/" + hadoopClusterName
				+ "/services/" + cmTargetName + "/yarnApplications";

		m_log.info("eventRestUrl ->" + eventRestUrl);

		String res = HadoopMetricsHTTPSCall.getMetrics(eventRestUrl, cmUname,
				cmPwd);
		Collection<Object> itemsArray = BDAJSONHelper.getCollectionUsingPath(
				res, "applications[*]");
		if (itemsArray != null) {
			// States other than the four listed are ignored; any exception while reading an entry
			// skips only that entry.
			itemsArray.forEach(e -> {
				String state = "";
				try {
					state = BDAJSONHelper.getStringUsingPath(
							(Map<String, Object>) e, "state");
					if ("RUNNING".equals(state)) {
						apps_states[APPS_RUNNING]++;
					} else if ("ACCEPTED".equals(state)) {
						apps_states[APPS_ACCEPTED]++;
					} else if ("FAILED".equals(state)) {
						apps_states[APPS_FAILED]++;
					} else if ("SUCCEEDED".equals(state)) {
						apps_states[APPS_SUCCEDED]++;
					}

				} catch (Exception fe) {
					m_log.info("Unsupported Object Type found...");
				}
			});
		}
		// The output column order is running, accepted, succeeded, failed; it is set by these
		// assignments, not by the values of the index constants.
		row[0] = apps_states[APPS_RUNNING] + "";
		row[1] = apps_states[APPS_ACCEPTED] + "";
		row[2] = apps_states[APPS_SUCCEDED] + "";
		row[3] = apps_states[APPS_FAILED] + "";
		String[][] result = new String[1][];
		result[0] = row;
		m_log.debug("Final metric List returned: = " + Arrays.deepToString(result));

		return result;
	}

	/**
	 * Rewrites each timestamp of the form yyyy-MM-dd'T'HH:mm:ss.SSS'Z' in place as yyyy-MM-dd
	 * HH:mm:ss followed by a zone name. The output formatter has no zone set, so times are shown
	 * in the JVM default zone. One catch covers the whole loop: on a parse failure or null entry,
	 * earlier entries stay converted, and that entry and later ones are left unchanged.
	 */
	private static void convertEMDateFormat(String[] inputDate) {
		// convert date format to em specific
		try {
			SimpleDateFormat outputFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss z", Locale.ENGLISH);
			int count = 0;
			
			for (final String thisdate : inputDate) {
				final TimeZone tz = TimeZone.getTimeZone("UTC");
				final DateFormat df = new SimpleDateFormat(
						"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
				// Setting UTC makes the quoted literal Z suffix be read as UTC rather than as
				// local time.
				df.setTimeZone(tz);

				Date date = df.parse(thisdate);
				// convert to new format
				inputDate[count] = outputFormat.format(date);
				count++;
			}
			m_log.debug("Em date formatted :->" + Arrays.deepToString(inputDate));
		} catch (Exception e) {
			m_log.error("Error while converting date formats:" + e.getMessage());
		}

	}

	/**
	 * Returns the first data point's value for one metric as a string, or "0" when none can be
	 * read; the metric is added to the given URL as ?metrics=<name>.
	 */
	private static String getMetricValue(String baseUrl, String metricName,
			Client client) throws BDAFetchletException {

		String ret[] = { "0" };
		baseUrl = baseUrl + "?metrics=" + metricName;

		WebResource webResource = client.resource(baseUrl);
		ClientResponse response = webResource.accept("application/json").get(
				ClientResponse.class);

		String jsonString = response.getEntity(String.class);
		m_log.info("jsonString ->" + jsonString);

		Collection<Object> itemsArray = BDAJSONHelper.getCollectionUsingPath(
				jsonString, "items[*]");
		if (itemsArray != null) {
			// With several items each one overwrites ret[0], so the last item holding data decides
			// the value.
			itemsArray.forEach(e -> {
				String[] row = new String[8];
				Collection<Object> dataArray = null;
				try {
					dataArray = BDAJSONHelper.getCollectionUsingPath(
							(Map<String, Object>) e, "data[*]");
					// Get the first value only.
					dataArray.stream().findFirst().ifPresent(el -> {
						// An empty data array leaves ret[0] untouched, and so does a value that
						// fails to read.
						try {
							// if data collection from CM is empty ,the value
							// will remain 0
							ret[0] = BDAJSONHelper.getDoubleUsingPath(
									(Map<String, Object>) el, "value")
									+ "";
						} catch (BDAFetchletException fe) {
							m_log.info("Unsupported Object Type found...");

						}
					});

				} catch (BDAFetchletException fe) {
					m_log.info("Unsupported Object Type found...");
				}
			});
		}
		// return the first (and only) value
		return ret[0];
	}

	/**
	 * Returns exactly 5 values, defaulting to "0". When the response holds 10 data points, each
	 * pair folds into one slot, with the second of the pair winning (index/2: points 0,1 go to
	 * slot 0). For any other count the index is used directly, and points beyond the fifth (other
	 * than 10) are dropped. With several items, later items overwrite earlier
	 * ones.
	 */
	private static String[] getMetricRow(String baseUrl, String metricName,
			Client client) throws BDAFetchletException {

		String ret[] = { "0", "0", "0", "0", "0" };
		baseUrl = baseUrl + "?metrics=" + metricName;

		WebResource webResource = client.resource(baseUrl);
		m_log.info("baseUrl ->" + baseUrl);

		ClientResponse response = webResource.accept("application/json").get(
				ClientResponse.class);

		String jsonString = response.getEntity(String.class);
		m_log.info("jsonString ->" + jsonString);

		Collection<Object> itemsArray = BDAJSONHelper.getCollectionUsingPath(
				jsonString, "items[*]");
		if (itemsArray != null) {
			itemsArray.forEach(e -> {

				Collection<Object> dataArray = null;
				try {
					dataArray = BDAJSONHelper.getCollectionUsingPath(
							(Map<String, Object>) e, "data[*]");

					int[] hh = { 0 };
					// The size is read before the walk so the 10-point fold applies to the whole
					// series. hh is advanced even when a value fails to read, which keeps slots
					// aligned with point positions.
					int arraySize = dataArray.size();

					dataArray.forEach(el -> {
						try {

							// Example of the fold: points 8 and 9 both land in slot 4, and point 9
							// is kept.
							if (arraySize == 10) { // fold 10 values into 5
								ret[(int) (hh[0] / 2)] = BDAJSONHelper
										.getDoubleUsingPath((Map<String, Object>) el,
												"value") + "";
							} else if (hh[0] < ret.length) {

								ret[(hh[0])] = BDAJSONHelper
										.getDoubleUsingPath((Map<String, Object>) el,
												"value") + "";
							}

						} catch (BDAFetchletException fe) {
							m_log.info("Unsupported Object Type found...");
						}

						hh[0]++;
					});

				} catch (BDAFetchletException fe) {
					m_log.info("Unsupported Object Type found...");
				}
			});
		}
		// return the array of 5 values
		return ret;
	}

	/**
	 * Uses the same five-slot folding as getMetricRow, but reads from the api/v6 timeseries query
	 * for one metric filtered to one entity. Every timeSeries of every item writes into the same
	 * five slots, so the last series read wins slot by slot.
	 */
	private static String[] getTimeseriesRow(String baseUrl,
			String metricName, Client client, String entityName)
			throws BDAFetchletException {

		String ret[] = { "0", "0", "0", "0", "0" };
		// Here baseUrl is the API root, and the percent-encoded query reads select <metric> where
		// entityName="<entity>".
		baseUrl = baseUrl + "api/v6/timeseries?query=select+" + metricName
				+ "+where+entityName%3D%22" + entityName + "%22";

		WebResource webResource = client.resource(baseUrl);
		m_log.info("baseUrl ->" + baseUrl);

		ClientResponse response = webResource.accept("application/json").get(
				ClientResponse.class);

		String jsonString = response.getEntity(String.class);
		m_log.info("jsonString ->" + jsonString);

		Collection<Object> itemsArray = BDAJSONHelper.getCollectionUsingPath(
				jsonString, "items[*]");
		if (itemsArray != null) {
			itemsArray.forEach(e -> {
				Collection<Object> timeSeriesArray = null;
				try {
					timeSeriesArray = BDAJSONHelper.getCollectionUsingPath(
							(Map<String, Object>) e, "timeSeries[*]");
					timeSeriesArray.forEach(el -> {
						Collection<Object> dataArray = null;
						try {
							dataArray = BDAJSONHelper.getCollectionUsingPath(
									(Map<String, Object>) el, "data[*]");

							int[] hh = { 0 };
							int arraySize = dataArray.size();

							dataArray.forEach(dat -> {
								try {

									if (arraySize == 10) {
										ret[(int) (hh[0] / 2)] = BDAJSONHelper
												.getDoubleUsingPath((Map<String, Object>) dat,
														"value") + "";
									} else if (hh[0] < ret.length) {
										ret[(hh[0])] = BDAJSONHelper
												.getDoubleUsingPath((Map<String, Object>) dat,
														"value") + "";
									}

								} catch (BDAFetchletException fe) {
									m_log.info("Unsupported Object Type found...");
								}
								hh[0]++;
							});

						} catch (BDAFetchletException fe) {
							m_log.info("Unsupported Object Type found...");
						}

					});

				} catch (BDAFetchletException fe) {
					m_log.info("Unsupported Object Type found...");
				}
			});
		}
		// return the array of 5 values
		return ret;
	}

	/**
	 * Mirrors getMetricRow but stores timestamp strings, and slots with no sample stay null
	 * instead of "0". It is called with the same URL and key as the first getMetricRow request, so
	 * its slots line up with that key's values when both replies hold the same points.
	 */
	private static String[] getTimestampArray(String baseUrl,
			String metricName, Client client) throws BDAFetchletException {

		String ret[] = new String[5]; // 5 values
		baseUrl = baseUrl + "?metrics=" + metricName;

		WebResource webResource = client.resource(baseUrl);
		ClientResponse response = webResource.accept("application/json").get(
				ClientResponse.class);

		String jsonString = response.getEntity(String.class);
		m_log.info("jsonString ->" + jsonString);

		Collection<Object> itemsArray = BDAJSONHelper.getCollectionUsingPath(
				jsonString, "items[*]");
		ArrayList<Object> teste = new ArrayList<Object>();
		if (itemsArray != null) {
			itemsArray.forEach(e -> {
				Collection<Object> dataArray = null;
				try {
					dataArray = BDAJSONHelper.getCollectionUsingPath(
							(Map<String, Object>) e, "data[*]");
					// Get the timestamp 5 times
					int[] hh = { 0 };
					int arraySize = dataArray.size();

					dataArray.forEach(el -> {
						try {

							if (arraySize == 10) { // fold 10 values into 5
								ret[(int) (hh[0] / 2)] = BDAJSONHelper
										.getStringUsingPath((Map<String, Object>) el,
												"timestamp") + "";
							} else if (hh[0] < ret.length) {

								ret[(hh[0])] = BDAJSONHelper
										.getStringUsingPath((Map<String, Object>) el,
												"timestamp") + "";
							}

						} catch (BDAFetchletException fe) {
							m_log.info("Unsupported Object Type found...");
						}

						hh[0]++;
					});

				} catch (BDAFetchletException fe) {
					m_log.info("Unsupported Object Type found...");
				}
			});
		}
		// return the array of 5 values
		m_log.debug("TimeStamp Array = " + Arrays.deepToString(ret));
		return ret;
	}

	/**
	 * Timestamp counterpart of getTimeseriesRow, with the same query, the same folding and the
	 * last series winning; null slots mark missing samples.
	 */
	private static String[] getTimeseriesTimestampArray(String baseUrl,
			String metricName, Client client, String entityName)
			throws BDAFetchletException {

		String ret[] = new String[5]; // 5 values
		baseUrl = baseUrl + "api/v6/timeseries?query=select+" + metricName
				+ "+where+entityName%3D%22" + entityName + "%22";

		WebResource webResource = client.resource(baseUrl);
		ClientResponse response = webResource.accept("application/json").get(
				ClientResponse.class);

		String jsonString = response.getEntity(String.class);
		m_log.info("jsonString ->" + jsonString);

		Collection<Object> itemsArray = BDAJSONHelper.getCollectionUsingPath(
				jsonString, "items[*]");
		ArrayList<Object> teste = new ArrayList<Object>();
		if (itemsArray != null) {
			itemsArray.forEach(e -> {
				Collection<Object> timeSeriesArray = null;
				try {
					timeSeriesArray = BDAJSONHelper.getCollectionUsingPath(
							(Map<String, Object>) e, "timeSeries[*]");
					timeSeriesArray.forEach(el -> {
						Collection<Object> dataArray = null;
						try {
							dataArray = BDAJSONHelper.getCollectionUsingPath(
									(Map<String, Object>) el, "data[*]");

							// Get the timestamp 5 times
							int[] hh = { 0 };
							int arraySize = dataArray.size();

							dataArray.forEach(dat -> {
								try {

									if (arraySize == 10) {
										ret[(int) (hh[0] / 2)] = BDAJSONHelper
												.getStringUsingPath((Map<String, Object>) dat,
														"timestamp") + "";
									} else if (hh[0] < ret.length) {
										ret[(hh[0])] = BDAJSONHelper
												.getStringUsingPath((Map<String, Object>) dat,
														"timestamp") + "";
									}

								} catch (BDAFetchletException fe) {
									m_log.info("Unsupported Object Type found...");
								}
								hh[0]++;
							});

						} catch (BDAFetchletException fe) {
							m_log.info("Unsupported Object Type found...");
						}
					});

				} catch (BDAFetchletException fe) {
					System.out.println(fe.getMessage());
					m_log.info("Unsupported Object Type found...");
				}
			});
		}
		// return the array of 5 values
		m_log.info("TimeStamp Array = " + Arrays.deepToString(ret));
		return ret;
	}

	/**
	 * Returns the first data point's value for the metric, or "0". Unlike getMetricValue, any
	 * exception while reading an item is caught, not only BDAFetchletException.
	 */
	private static String getMetricValueWithTimestamp(String baseUrl,
			String metricName, Client client) throws BDAFetchletException {
		String ret[] = { "0" };
		baseUrl = baseUrl + "?metrics=" + metricName;

		WebResource webResource = client.resource(baseUrl);
		ClientResponse response = webResource.accept("application/json").get(
				ClientResponse.class);

		String jsonString = response.getEntity(String.class);
		m_log.info("jsonString ->" + jsonString);

		Collection<Object> itemsArray = BDAJSONHelper.getCollectionUsingPath(
				jsonString, "items[*]");
		if (itemsArray != null) {
			itemsArray.forEach(e -> {

				Collection<Object> dataArray = null;
				try {
					dataArray = BDAJSONHelper.getCollectionUsingPath(
							(Map<String, Object>) e, "data[*]");
					// Get the first value only.
					dataArray.stream().findFirst().ifPresent(el -> {
						try {
							// if data collection from CM is empty ,the value
							// will remain 0
							ret[0] = BDAJSONHelper.getDoubleUsingPath(
									(Map<String, Object>) el, "value")
									+ "";
						} catch (BDAFetchletException fe) {
							m_log.info("Unsupported Object Type found...");

						}
					});

				} catch (Exception fe) {
					m_log.info("Unsupported Object Type found...");
				}
			});
		}
		// return the first (and only) value
		return ret[0];
	}

	/**
	 * Builds the same five-row table as getRoleMetricsWithTimestamp, but each key and the
	 * timestamps come from the timeseries query filtered by entityName equal to cmTargetName, with
	 * metricUrl as the API root.
	 */
	public static String[][] getRoleTimeseriesWithTimestamp(Properties request)
			throws BDAFetchletException {

		String cmUname = request.getProperty("Alias");
		String cmPwd = request.getProperty("Password");
		String targetName = request.getProperty("targetName");
		String targetType = request.getProperty("targetType");
		String cmTargetName = request.getProperty("cmTargetName");
		String hadoopClusterName = request.getProperty("cmClusterName");
		String serviceName = request.getProperty("cmServiceName");
		String metricListStr = request.getProperty("metricKeys");
		String[] metricKeys = metricListStr.split(",");

		m_log.info("targetName ->" + targetName + " and targetType ->"
				+ targetType);
		m_log.info("cmTargetName ->" + cmTargetName
				+ " and hadoopClusterName ->" + hadoopClusterName
				+ " and serviceName -> " + serviceName);

		String baseUrl = request.getProperty("metricUrl");
		if (baseUrl == null) {
			// fall back to cmUrl when metricUrl is not provided
			baseUrl = request.getProperty("cmUrl");
		}
		m_log.info("baseUrl ->" + baseUrl);

		Client client = Client.create();
		client.addFilter(new HTTPBasicAuthFilter(cmUname, cmPwd));

		String row[] = new String[metricKeys.length + 1]; // Add one for
															// timestamp

		List<String[]> metricList = new LinkedList<String[]>();
		// One timeseries request per key; a BDAFetchletException for any key returns null for the
		// whole call.
		for (String metric : metricKeys) {
			String[] metricRow = new String[5];
			try {
				metricRow = getTimeseriesRow(baseUrl, metric, client,
						cmTargetName);
				metricList.add(metricRow);
			} catch (BDAFetchletException bde) {
				m_log.error("No rows returned: ", bde);
				return null;
			}

		}

		// Also get the timestamp array
		String[] timestampArray = getTimeseriesTimestampArray(baseUrl,
				metricKeys[0], client, cmTargetName);
		convertEMDateFormat(timestampArray);

		m_log.debug(" timestampArray in rolemetrics -> "
				+ Arrays.deepToString(timestampArray));

		String[][] result = new String[5][];

		// For each iteration of timestamp add one row of metric values
		String[] thisRow;
		for (int pi = 0; pi < timestampArray.length; pi++) {
			thisRow = new String[metricKeys.length + 1];
			for (int po = 0; po < metricList.size(); po++) {
				thisRow[po + 1] = metricList.get(po)[pi];
			}
			thisRow[0] = timestampArray[pi];

			result[pi] = thisRow;
		}
		m_log.debug("Final metric List returned in role metrics: = "
				+ Arrays.deepToString(result));

		return result;
	}

	/**
	 * Sends all keys in one timeseries query and returns one row per sample for any number of
	 * samples, aligned by crushMetricData, or null when no series returned data.
	 */
	public static String[][] getTimeseriesWithTimestamp(Properties request)
			throws BDAFetchletException {

		String cmUname = request.getProperty("Alias");
		String cmPwd = request.getProperty("Password");
		String targetName = request.getProperty("targetName");
		String targetType = request.getProperty("targetType");
		String cmTargetName = request.getProperty("cmTargetName");
		String federatedNamenodeNameservice = request
				.getProperty("federatedNamenodeNameservice");
		// A federated nameservice is appended after a colon: entity "nn1" with nameservice "ns1"
		// becomes "nn1:ns1" in the entityName filter.
		if (federatedNamenodeNameservice != null) {
			cmTargetName = cmTargetName + ":" + federatedNamenodeNameservice;
		}
		String hadoopClusterName = request.getProperty("cmClusterName");
		String serviceName = request.getProperty("cmServiceName");
		String metricListStr = request.getProperty("metricKeys");
		String pluginBaseDir = request.getProperty("PLUGIN_ROOT_DIR");

		String[] metricList = metricListStr.split(",");

		m_log.info("targetName ->" + targetName + " and targetType ->"
				+ targetType);
		m_log.info("cmTargetName ->" + cmTargetName
				+ " and hadoopClusterName ->" + hadoopClusterName
				+ " and serviceName -> " + serviceName);
		m_log.info("pluginBaseDir ->" + pluginBaseDir);

		String baseUrl = request.getProperty("metricUrl");
		if (baseUrl == null) {
			// fall back to cmUrl when metricUrl is not provided
			baseUrl = request.getProperty("cmUrl");
		}
		// The raw comma list goes into the select clause as it is: "a,b" yields
		// query=select+a,b+where+entityName%3D%22<entity>%22.
		baseUrl = baseUrl + "api/v6/timeseries?query=select+" + metricListStr
				+ "+where+entityName%3D%22" + cmTargetName + "%22";

		m_log.info("baseUrl ->" + baseUrl);

		String jsonString = HadoopMetricsHTTPSCall.getMetrics(baseUrl, cmUname,
				cmPwd);
		m_log.info("jsonString ->" + jsonString);

		// metric name mapped to the values fetched for it
		HashMap<String, ArrayList<MetricObject>> total = new HashMap<String, ArrayList<MetricObject>>();

		Collection<Object> itemsArray = BDAJSONHelper.getCollectionUsingPath(
				jsonString, "items[*]");
		if (itemsArray != null) {
			itemsArray.forEach(e -> {
				Collection<Object> timeSeriesArray = null;
				try {
					// Every timeSeries in every item is keyed by metadata.metricName, so two
					// series with the same name leave only the last one in the map.
					timeSeriesArray = BDAJSONHelper.getCollectionUsingPath(
							(Map<String, Object>) e, "timeSeries[*]");
					timeSeriesArray.forEach(el -> {
						Collection<Object> metadata = null;
						Collection<Object> dataArray = null;
						String metricName = "";
						ArrayList<MetricObject> currMetric = new ArrayList<MetricObject>();
						try {
							metricName = BDAJSONHelper.getStringUsingPath(
									(Map<String, Object>) el,
									"metadata.metricName");
							dataArray = BDAJSONHelper.getCollectionUsingPath(
									(Map<String, Object>) el, "data[*]");
							dataArray.forEach(dat -> {
								try {
									MetricObject mo = new MetricObject();
									// Value set can be a double or String
									mo.setValue(BDAJSONHelper
											.getStringValueForMetricUsingPath(
													(Map<String, Object>) dat,
													"value") + "");
									mo.setTimeStamp(BDAJSONHelper
											.getStringUsingPath(
													(Map<String, Object>) dat,
													"timestamp"));
									currMetric.add(mo);
								} catch (BDAFetchletException fe) {
									m_log.info("Unsupported Object Type found...");
								}

							});
							// A series whose name or data array cannot be read is dropped as a
							// whole, so its key reappears as an all-"0.0" column in
							// crushMetricData.
							total.put(metricName, currMetric);
						} catch (BDAFetchletException fe) {
							m_log.info("Unsupported Object Type found...");
						}

					});

				} catch (BDAFetchletException fe) {
					m_log.info("Unsupported Object Type found...");
				}
			});

		}

		return crushMetricData(total, metricListStr);

	}

	// A method to crush all the metrics data to proper format to return to
	// agent
	private static String[][] crushMetricData(
			Map<String, ArrayList<MetricObject>> x, String listOfMetrics) {
		// Turns a map from metric name to samples into rows of [timestamp, value per listed key].
		// Example: with listOfMetrics "a,b,c", where a has 3 samples, b has 1 and c is absent, c
		// gets three "0.0" entries, b repeats its value twice, a supplies the three timestamps,
		// and the result is 3 rows of 4 cells.
		Set<String> metricNames = x.keySet();
		int highestArray = 0;
		String timeStampKey = ""; // use the key containing most values for time
									// stamps
		int totalMetrics = x.size();
		// Adding empty lists for requested keys also grows metricNames, because keySet is a live
		// view of the map.
		String[] listInOrder = listOfMetrics.split(",");
		for (String key : listInOrder) {
			x.putIfAbsent(key, new ArrayList<MetricObject>());
		}
		totalMetrics = x.size();

		// The first key with a strictly larger list wins; among equal sizes the HashMap iteration
		// order decides, not the request order.
		for (String key : metricNames) {
			if (x.get(key).size() > highestArray) {
				highestArray = x.get(key).size();
				timeStampKey = key;
			}
		}

		m_log.info("size of the largets value array is ->" + highestArray);
		m_log.info("key used for timestamp evalution is ->" + timeStampKey);

		// If no timestamp to use , will not send the data to agent
		if ("".equals(timeStampKey)) {
			return null;
		}

		for (String key : metricNames) {
			ArrayList<MetricObject> q = x.get(key);
			// An empty series gets highestArray zero values with no timestamp.
			if (q.size() == 0) {
				for (int i = 0; i < highestArray; i++) {
					MetricObject o = new MetricObject();
					o.setValue("0.0");
					q.add(o);
				}
				continue;
			}

			// A shorter series repeats its last value up to highestArray. The copies carry no
			// timestamp, which is not read, because timestamps come only from timeStampKey.
			if (q.size() < highestArray) {
				int t = q.size();
				MetricObject prevValue = q.get(t - 1);
				for (int i = t; i < highestArray; i++) {
					MetricObject o = new MetricObject();
					// repeat the last known value
					o.setValue(prevValue.getValue());
					q.add(o);
				}
			}

		}

		// Crush the Map into array
		String[][] result = new String[highestArray][];
		String[] timeStampArray = new String[highestArray];

		// The master series has exactly highestArray entries, so every timestamp slot is filled
		// before conversion.
		ArrayList<MetricObject> masterMetric = x.get(timeStampKey);
		int count = 0;
		for (MetricObject o : masterMetric) {
			timeStampArray[count] = o.getTimeStamp();
			count++;
		}

		convertEMDateFormat(timeStampArray);

		// Complicated looping to to get order.
		Set<String> s = x.keySet();
		// First loop is to create each rows(including timestamp) across all
		// metric keys
		for (int row = 0; row < highestArray; row++) {
			// Width comes from the number of series in the map, but cells are filled by walking
			// listInOrder. Keys of listInOrder missing from the response were added to the map above
			// as empty series padded with "0.0", so every lookup finds a list.
			String[] thisRow = new String[(int) (totalMetrics + 1)];
			// Column 0 is the converted timestamp of the master series at this row index.
			thisRow[0] = timeStampArray[row];
			// Iterate through and build the row
			int c = 0;
			for (String key : listInOrder) {
				m_log.info("object is " + x.get(key).toString() + " for key: "
						+ key);
				// Works because every listed key was padded to highestArray entries above: with
				// three rows, get(2) is valid for each key.
				thisRow[c + 1] = x.get(key).get(row).getValue();
				c++;
			}
			result[row] = thisRow;
		}

		m_log.info("Timeseries method returning array: "
				+ Arrays.deepToString(result)
				+ "\n - The above is for metrics list: " + listOfMetrics
				+ "\n - The above array is retuned to agent as metric collection.");

		return result;

	}

	/**
	 * Mutable value and timestamp pair for one sample. Padded entries have a null timestamp, and
	 * toString prints value:timeStamp for the log lines.
	 */
	private static class MetricObject {
		String value;
		String timeStamp;

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public String getTimeStamp() {
			return timeStamp;
		}

		public void setTimeStamp(String timeStamp) {
			this.timeStamp = timeStamp;
		}

		@Override
		public String toString() {
			return value + ":" + timeStamp;
		}
	}

}
