/*
 * Builds the data behind the OMS home page as a JSF bean. After construction, initializeData
 * captures the current Faces context, servlet context and request, then runs one stored-procedure
 * call. That call fills a name/value map and a cursor of OMS applications, which become the bean's
 * fields and its list of HealthOmsAppData rows. The fields then yield status and availability text
 * plus the URLs that the goto action handlers redirect to. Most String getters replace a null or
 * blank value with a localized "not available" text, so the page never shows an empty field.
 */
package oracle.sysman.core.selfmonitor.ui;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.eml.health.HealthUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * A bean that contains details for the OMS home page.
 */
public class HealthOmsHomeView extends EMObject {

	// General ########
	private String statusTxt;
	private int statusCode = 6; // Default status when none could be read
	private String availability;
	private String availabilityDest;
	private String agentName;
	private String agentHomePageDest;
	private String hostName;
	private String hostHomePageDest;
	private String oracleHome;
	private String version;

	// Health ########
	private String notifProcessedCount;
	private String notifProcessedCountDest;

	private String jobProcessing;
	private String jobProcessingDest;

	private String jobThroughput;
	private String jobThroughputDest;

	// Server ports ########
	private String uploadPort;
	private String secureUploadPort;

	// OMS Application ########
	private String uploadServerPort;
	private String uploadSecurePort;
	private String uploadLocked;
	private String consoleServerPort;
	private String consoleSecurePort;
	private String consoleLocked;

	/**
	 * Taken once, when the bean is built, from the client request. The same locale picks the
	 * resource bundle, the status label and the number format for availability.
	 */
	private Locale locale = NLSUtil.getClientLocale();
	private ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.resources.health.HealthResourceBundle",
			locale);
	/**
	 * Never null unless a caller passes null to setOmsAppData; populateDataFromRepository clears
	 * and refills it when the cursor comes back.
	 */
	private ArrayList<HealthOmsAppData> omsAppData = new ArrayList<HealthOmsAppData>();
	private String wlsTargetName;
	/**
	 * Fixed names exposed through getters; the matching setters do nothing, so page bindings can
	 * write to them without changing them.
	 */
	private final String REPOS_SESSION_METRIC = "Repository_sessions";
	private final String REPOS_SESSION_METRIC_COL = "sessionCount";

	/**
	 * These three are null until initializeData runs; the HealthUtil URL builders in
	 * populateDataFromRepository need context and request, so they must be set before that method
	 * is called.
	 */
	private ServletContext context;
	private HttpServletRequest request;
	private FacesContext fContext;

	private Log4jLogger mLog = Log4jLogger.getLogger(HealthOmsHomeView.class);

	public HealthOmsHomeView() {
		super();
	}

	/**
	 * Fetch data from Repository and set the attributes.
	 */
	@PostConstruct
	public void initializeData() {
		// Must run inside a JSF request, since getCurrentInstance is tied to the current thread's
		// request.
		fContext = FacesContext.getCurrentInstance();
		context = (ServletContext) fContext.getExternalContext().getContext();
		request = (HttpServletRequest) fContext.getExternalContext().getRequest();
		populateDataFromRepository();
	}

	/**
	 * @param uploadServerPort
	 */
	public void setUploadServerPort(String uploadServerPort) {
		this.uploadServerPort = uploadServerPort;
	}

	/**
	 * Like the other port, lock, name and status getters, this passes the value through
	 * validateStringForUI, so a null or whitespace value reads as the DATA_NOT_AVAILABLE text.
	 */
	public String getUploadServerPort() {
		return validateStringForUI(uploadServerPort);
	}

	/**
	 * @param uploadSecurePort
	 */
	public void setUploadSecurePort(String uploadSecurePort) {
		this.uploadSecurePort = uploadSecurePort;
	}

	public String getUploadSecurePort() {
		return validateStringForUI(uploadSecurePort);
	}

	/**
	 * @param uploadLocked
	 */
	public void setUploadLocked(String uploadLocked) {
		this.uploadLocked = uploadLocked;
	}

	public String getUploadLocked() {
		return validateStringForUI(uploadLocked);
	}

	/**
	 * @param consoleServerPort
	 */
	public void setConsoleServerPort(String consoleServerPort) {
		this.consoleServerPort = consoleServerPort;
	}

	public String getConsoleServerPort() {
		return validateStringForUI(consoleServerPort);
	}

	/**
	 * @param consoleSecurePort
	 */
	public void setConsoleSecurePort(String consoleSecurePort) {
		this.consoleSecurePort = consoleSecurePort;
	}

	public String getConsoleSecurePort() {
		return validateStringForUI(consoleSecurePort);
	}

	/**
	 * @param consoleLocked
	 */
	public void setConsoleLocked(String consoleLocked) {
		this.consoleLocked = consoleLocked;
	}

	public String getConsoleLocked() {
		return validateStringForUI(consoleLocked);
	}

	/**
	 * @param statusTxt
	 */
	public void setStatusTxt(String statusTxt) {
		this.statusTxt = statusTxt;
	}

	public String getStatusTxt() {
		return validateStringForUI(statusTxt);
	}

	/**
	 * @param agentName
	 */
	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}

	public String getAgentName() {
		return validateStringForUI(agentName);
	}

	/**
	 * @param hostName
	 */
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getHostName() {
		return validateStringForUI(hostName);
	}

	/**
	 * @param oracleHome
	 */
	public void setOracleHome(String oracleHome) {
		this.oracleHome = oracleHome;
	}

	public String getOracleHome() {
		return validateStringForUI(oracleHome);
	}

	/**
	 * @param version
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	public String getVersion() {
		return validateStringForUI(version);
	}

	/**
	 * @param availability
	 */
	public void setAvailability(String availability) {
		this.availability = availability;
	}

	public String getAvailability() {
		return validateStringForUI(availability);
	}

	/**
	 * @param notifProcessedCount
	 */
	public void setNotifProcessedCount(String notifProcessedCount) {
		this.notifProcessedCount = notifProcessedCount;
	}

	public String getNotifProcessedCount() {
		return validateStringForUI(notifProcessedCount);
	}

	/**
	 * @param uploadPort
	 */
	public void setUploadPort(String uploadPort) {
		this.uploadPort = uploadPort;
	}

	public String getUploadPort() {
		return validateStringForUI(uploadPort);
	}

	/**
	 * @param secureUploadPort
	 */
	public void setSecureUploadPort(String secureUploadPort) {
		this.secureUploadPort = secureUploadPort;
	}

	public String getSecureUploadPort() {
		return validateStringForUI(secureUploadPort);
	}

	/**
	 * @param jobProcessing
	 */
	public void setJobProcessing(String jobProcessing) {
		this.jobProcessing = jobProcessing;
	}

	public String getJobProcessing() {
		return validateStringForUI(jobProcessing);
	}

	/**
	 * @param jobThroughput
	 */
	public void setJobThroughput(String jobThroughput) {
		this.jobThroughput = jobThroughput;
	}

	public String getJobThroughput() {
		return validateStringForUI(jobThroughput);
	}

	/**
	 * @param metricName ignored, the metric name is fixed
	 */
	public void setReposSessionMetric(String metricName) {
	}

	public String getReposSessionMetric() {
		return REPOS_SESSION_METRIC;
	}

	public String getReposSessionMetricColumn() {
		return REPOS_SESSION_METRIC_COL;
	}

	/**
	 * @param metricColumn ignored, the metric column is fixed
	 */
	public void setReposSessionMetricColumn(String metricColumn) {
	}

	/**
	 * @param omsAppData
	 */
	public void setOmsAppData(ArrayList<HealthOmsAppData> omsAppData) {
		this.omsAppData = omsAppData;
	}

	/**
	 * Returns the bean's own list, so changes a caller makes to it show up on the page.
	 */
	public ArrayList<HealthOmsAppData> getOmsAppData() {
		return omsAppData;
	}

	/**
	 * Populate the OMS related data from the repository
	 */
	private void populateDataFromRepository() {
		// The statement, connection and cursor are declared outside the try so the finally block
		// can close whichever of them were opened.
		OracleCallableStatement stmt = null;
		OracleConnection dbConn = null;
		ResultSet result = null;

		// Holds every name/value pair from the procedure. It stays empty if the call fails, and
		// then every later lookup returns null.
		HashMap infoMap = new HashMap();

		try {
			String qry = "begin mgmt_admin_data.get_oms_data(?,?,?); end;";

			dbConn = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();
			stmt = (OracleCallableStatement) dbConn.prepareCall(qry);

			stmt.clearParameters();
			// Input 1 is the target name. Output 2 is an array of the named Oracle object type,
			// and output 3 is a cursor of applications.
			stmt.setString(1, getTargetName());
			stmt.registerOutParameter(2, OracleTypes.ARRAY, "SMP_EMD_NVPAIR_ARRAY");

			stmt.registerOutParameter(3, OracleTypes.CURSOR);

			stmt.execute();

			// Get the attribute table
			ARRAY dataArray = stmt.getARRAY(2);
			if (dataArray != null) {
				// Each element is a STRUCT whose first attribute is the name and second the value.
				// If a name appears twice, the later pair overwrites the earlier one in the map.
				Object[] nvPairArray = (Object[]) dataArray.getArray();
				for (int index = 0; index < nvPairArray.length; index++) {
					Object[] nvPair = ((STRUCT) nvPairArray[index]).getAttributes();

					infoMap.put(nvPair[0], nvPair[1]);
				}
			}

			// Get the JavaEE applications
			result = (ResultSet) stmt.getCursor(3);
			// Column 1 is the app name, column 2 its type and column 3 an integer availability
			// code.
			if (result != null) {
				HealthOmsAppData omsAppObj = null;

				String appName = null;
				String appType = null;
				String appTypeNLS = null;
				String appHomeUrl = null;
				String statusIcon = null;
				String statusIconDesc = null;
				String j2eeAppName = null;
				String j2eeAppNameHomePageDest = null;

				HashMap map = null;

				// Clearing first keeps rows from an earlier load from being kept next to the new
				// ones.
				omsAppData.clear();
				while (result.next()) {
					// Reset for each row, so a row of an unmatched type never inherits labels or
					// links from the row before it.
					appTypeNLS = null;
					appHomeUrl = null;
					j2eeAppName = null;
					j2eeAppNameHomePageDest = null;
					appName = result.getString(1);

					appType = result.getString(2);
					if (appType != null) {
						// Only these two types get a localized label, a navigation outcome and a
						// linked application. Any other type, or a null type, leaves those four
						// values null.
						if (appType.equals("oracle_oms_console")) {
							appTypeNLS = rscBundle.getString("OMS_CONSOLE_TYPE_TEXT");
							appHomeUrl = "goto_core_selfmonitor_ui_healthOmsConsoleHome";
							j2eeAppName = (String) infoMap.get("j2ee_app_console_name");
							// The application link is built only when the map names the
							// application; otherwise the row has the name but no destination.
							if (j2eeAppName != null) {
								j2eeAppNameHomePageDest = HealthUtil.getTargetHomeURL(j2eeAppName,
										"j2ee_application", context, request);
							}
						} else if (appType.equals("oracle_oms_pbs")) {
							appTypeNLS = rscBundle.getString("OMS_PBS_TYPE_TEXT");
							appHomeUrl = "goto_core_selfmonitor_ui_healthOmsPlatformHome";
							j2eeAppName = (String) infoMap.get("j2ee_app_pbs_name");
							if (j2eeAppName != null) {
								j2eeAppNameHomePageDest = HealthUtil.getTargetHomeURL(j2eeAppName,
										"j2ee_application", context, request);
							}
						}
					}

					// The same column 3 code gives both the icon and its text label; the label
					// uses the request, not the bean's locale.
					statusIcon = MetricUtil.getAvailShortIconSource(result.getInt(3));
					statusIconDesc = MetricUtil.getAvailabilityLabel(request, result.getInt(3));

					// Cache the data in the bean
					omsAppObj = new HealthOmsAppData();
					omsAppObj.setAppName(appName);
					omsAppObj.setAppType(appType);
					omsAppObj.setAppTypeNLS(appTypeNLS);
					omsAppObj.setAppTargetHomeUrl(appHomeUrl);
					omsAppObj.setJ2eeAppName(j2eeAppName);
					omsAppObj.setJ2eeAppNameHomePageDest(j2eeAppNameHomePageDest);
					omsAppObj.setStatusIconUrl(statusIcon);
					omsAppObj.setStatusIconDesc(statusIconDesc);
					omsAppData.add(omsAppObj);
				}
			}
		} catch (SQLException e) {
			// The SQL error is logged and not rethrown, so the page still renders with whatever
			// the map holds, possibly nothing.
			mLog.error(e);
		} finally {
			// Runs on success and on failure, releasing the connection, statement and cursor in
			// one call.
			JDBCUtil.close(dbConn, stmt, result);
		}

		// Get the status
		try {
			// Integer.parseInt also throws NumberFormatException on null, so a missing
			// "avail_status" falls back to status 6, just like a malformed one.
			statusCode = Integer.parseInt((String) infoMap.get("avail_status"));
		} catch (NumberFormatException e) {
			statusCode = 6;
			mLog.error(e);
		}
		statusTxt = MetricUtil.getAvailabilityLabel(locale, statusCode);

		// Get the availability
		if (infoMap.get("avail_pct") != null) {
			// The null check above matters: on a missing value Double.parseDouble would throw
			// NullPointerException, which this catch does not handle.
			try {
				NumberFormat numFormat = NumberFormat.getNumberInstance(locale);
				NumberFormat numFormatInt = NumberFormat.getNumberInstance(locale);
				// Double.parseDouble throws NullPointerException, not NumberFormatException, on
				// null; the check above guards against a missing key and a null value.
				double avail_pct = Double.parseDouble((String) infoMap.get("avail_pct"));
				// -1 means no figure: availability is left null, so the getter shows the "not
				// available" text. For example, "99.5" becomes 99.5 formatted by the locale's
				// rules, while exactly 100.0 takes the first branch.
				if (avail_pct == 100.0) {
					availability = numFormatInt.format(avail_pct);
				} else if (avail_pct == -1) {
					availability = null;
				} else {
					availability = numFormat.format(avail_pct);
				}

				// The link is built only for a real percentage. For -1, availabilityDest stays
				// null and gotoAvailabilityPage does nothing.
				if (avail_pct != -1) {
					availabilityDest = HealthUtil.getAvailabilityURL(getTargetName(), getTargetType(), context, request);
				}
			} catch (NumberFormatException e) {
				mLog.error(e);
			}
		}

		// Agent
		agentName = (String) infoMap.get("monitoring_agent");
		// The agent and host links are built only when the map gives a name; otherwise their
		// destinations stay null and the matching redirects do nothing.
		if (agentName != null) {
			agentHomePageDest = HealthUtil.getTargetHomeURL(agentName, "oracle_emd", context, request);
		}

		// Host
		hostName = (String) infoMap.get("host_name");
		if (hostName != null) {
			hostHomePageDest = HealthUtil.getTargetHomeURL(hostName, "host", context, request);
		}

		// Simple attributes
		oracleHome = (String) infoMap.get("oracle_home");
		version = (String) infoMap.get("oms_version");

		// Health data
		notifProcessedCount = (String) infoMap.get("notif_processed_count");
		// The string "-1" marks a metric with no value. It is turned into null so the getter shows
		// the "not available" text, and no metric link is built. The two job metrics below follow
		// the same rule.
		if (notifProcessedCount != null && !notifProcessedCount.equals("-1")) {
			notifProcessedCountDest = HealthUtil.getMetricDetailsURL("Management_Servlet_Status", "notification_count",
					getTargetName(), "oracle_oms", null, null, context, request);
		} else
			notifProcessedCount = null;

		jobProcessing = (String) infoMap.get("job_processing");
		if (jobProcessing != null && !jobProcessing.equals("-1")) {
			jobProcessingDest = HealthUtil.getMetricDetailsURL("Job_Dispatcher_Performance", "processing",
					getTargetName(), "oracle_oms", null, null, context, request);
		} else
			jobProcessing = null;

		jobThroughput = (String) infoMap.get("job_throughput");
		if (jobThroughput != null && !jobThroughput.equals("-1")) {
			jobThroughputDest = HealthUtil.getMetricDetailsURL("Job_Dispatcher_Performance", "throughput",
					getTargetName(), "oracle_oms", null, null, context, request);
		} else
			jobThroughput = null;

		// Ports
		uploadPort = (String) infoMap.get("upload_port");
		// The same upload port keys also fill uploadServerPort and uploadSecurePort below, so both
		// pairs always hold the same values.
		secureUploadPort = (String) infoMap.get("secure_upload_port");

		// Details of the WLS server target
		setWlsTargetName((String) infoMap.get("weblogic_server_name"));

		// Details of the WLS app - Server
		uploadServerPort = (String) infoMap.get("upload_port");
		uploadSecurePort = (String) infoMap.get("secure_upload_port");
		uploadLocked = (String) infoMap.get("upload_locked");

		// Details of the WLS app - Console
		consoleServerPort = (String) infoMap.get("console_port");
		// Ports and lock flags are kept as raw strings from the map; only the getters replace null
		// or blank values.
		consoleSecurePort = (String) infoMap.get("secure_console_port");
		consoleLocked = (String) infoMap.get("console_locked");
	}

	/**
	 * @param pDataString String to be validated
	 * @return validated string
	 */
	private String validateStringForUI(String pDataString) {
		// For example, null, "" and "   " all become the bundle's DATA_NOT_AVAILABLE text. Any
		// other value is returned unchanged, without trimming.
		if (pDataString == null || pDataString.trim().length() == 0)
			pDataString = rscBundle.getString("DATA_NOT_AVAILABLE");

		return pDataString;
	}

	/**
	 * @param availabilityDest
	 */
	public void setAvailabilityDest(String availabilityDest) {
		this.availabilityDest = availabilityDest;
	}

	/**
	 * Unlike the display getters, this returns the raw value, which may be null when no
	 * availability figure exists.
	 */
	public String getAvailabilityDest() {
		return availabilityDest;
	}

	/**
	 * Each handler below redirects to a destination worked out during population; a destination
	 * that was never set makes the click do nothing.
	 */
	public void gotoAvailabilityPage(ActionEvent actionEvent) {
		redirectTo(availabilityDest);
	}

	public void gotoAgentHomePage(ActionEvent actionEvent) {
		redirectTo(agentHomePageDest);
	}

	public void gotoHostHomePage(ActionEvent actionEvent) {
		redirectTo(hostHomePageDest);
	}

	public void gotoNotifProcessedMetricDetails(ActionEvent actionEvent) {
		redirectTo(notifProcessedCountDest);
	}

	public void gotoJobProcessingMetricDetails(ActionEvent actionEvent) {
		redirectTo(jobProcessingDest);
	}

	public void gotoJobThroughputMetricDetails(ActionEvent actionEvent) {
		redirectTo(jobThroughputDest);
	}

	/**
	 * A null target is skipped quietly. A failed redirect is logged and the user stays on the
	 * current page.
	 */
	private void redirectTo(String pageToRedirect) {
		if (pageToRedirect != null) {
			try {
				FacesContext.getCurrentInstance().getExternalContext().redirect(pageToRedirect);
			} catch (IOException e) {
				mLog.error(e);
			}
		}
	}

	/**
	 * @param wlsTargetName
	 */
	public void setWlsTargetName(String wlsTargetName) {
		this.wlsTargetName = wlsTargetName;
	}

	public String getWlsTargetName() {
		return wlsTargetName;
	}

	/**
	 * Inner class containing App data
	 */
	public class HealthOmsAppData {

		/**
		 * One row of the applications table, filled from one cursor row.
		 */
		private String appName;
		private String appType;
		private String appTypeNLS;
		private String statusIconUrl;
		private String appTargetHomeUrl;
		private String statusIconDesc;
		/**
		 * The application name and its home page link are set only for the console and platform
		 * types, and the link only when the name was found in the map.
		 */
		private String j2eeAppName;
		private String j2eeAppNameHomePageDest;

		/**
		 * @param appName
		 */
		public void setAppName(String appName) {
			this.appName = appName;
		}

		public String getAppName() {
			return appName;
		}

		/**
		 * @param appType
		 */
		public void setAppType(String appType) {
			this.appType = appType;
		}

		public String getAppType() {
			return appType;
		}

		/**
		 * @param appTypeNLS
		 */
		public void setAppTypeNLS(String appTypeNLS) {
			this.appTypeNLS = appTypeNLS;
		}

		public String getAppTypeNLS() {
			return appTypeNLS;
		}

		/**
		 * @param statusIconUrl
		 */
		public void setStatusIconUrl(String statusIconUrl) {
			this.statusIconUrl = statusIconUrl;
		}

		public String getStatusIconUrl() {
			return statusIconUrl;
		}

		/**
		 * @param appTargetHomeUrl
		 */
		public void setAppTargetHomeUrl(String appTargetHomeUrl) {
			this.appTargetHomeUrl = appTargetHomeUrl;
		}

		public String getAppTargetHomeUrl() {
			return appTargetHomeUrl;
		}

		/**
		 * @param statusIconDesc
		 */
		public void setStatusIconDesc(String statusIconDesc) {
			this.statusIconDesc = statusIconDesc;
		}

		public String getStatusIconDesc() {
			return statusIconDesc;
		}

		/**
		 * @param j2eeAppNameHomePageDest
		 */
		public void setJ2eeAppNameHomePageDest(String j2eeAppNameHomePageDest) {
			this.j2eeAppNameHomePageDest = j2eeAppNameHomePageDest;
		}

		public String getJ2eeAppnameHomePageDest() {
			return j2eeAppNameHomePageDest;
		}

		/**
		 * @param j2eeAppName
		 */
		public void setJ2eeAppName(String j2eeAppName) {
			this.j2eeAppName = j2eeAppName;
		}

		public String getJ2eeAppName() {
			return j2eeAppName;
		}
	}

}
