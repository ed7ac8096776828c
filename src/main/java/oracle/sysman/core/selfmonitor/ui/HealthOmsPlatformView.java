package oracle.sysman.core.selfmonitor.ui;

import java.io.IOException;
import java.sql.SQLException;
import java.sql.Types;
import java.text.NumberFormat;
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
 * This class serves as Backing bean for the OMS Platform page. This
 * class contains data (made available through getter methods) to be displayed
 * on OMS Platform page It also contains navigation methods to allow user to
 * navigate to some related details/target home pages
 */
public class HealthOmsPlatformView extends EMObject
{

	/**
	 * Indicates the status of the OMS health. Examples of various states are
	 * Unknown up, down etc.
	 */
	private String statusTxt;

	/**
	 * Availability status code for the Oms target
	 */
	private int statusCode = 6;

	/**
	 * Indicates the availability percentage of the OMS health
	 */
	private String availability;

	/**
	 * URL to navigate to the availability page of the OMS Target
	 */
	private String availabilityDest;

	/**
	 * Name of the agent monitoring the OMS.
	 */
	private String agentName;

	/**
	 * URL to navigate to the agent home page
	 */
	private String agentHomePageDest;

	/**
	 * Name of the host on which OMS is installed
	 */
	private String hostName;

	/**
	 * URL to navigate to the host home page
	 */
	private String hostHomePageDest;

	/**
	 * OMS home directory path
	 */
	private String oracleHome;

	/**
	 * Version of the OMS installed
	 */
	private String version;

	/**
	 * Name of the weblogic server on which oms is deployed
	 */
	private String weblogicServerName;

	/**
	 * URL to navigate to the weblogic server home page
	 */
	private String weblogicHomePageDest;

	/**
	 * name of the base j2ee application deployed
	 */
	private String j2eeAppName;

	/**
	 * URL to navigate to the j2ee application home page
	 */
	private String j2eeAppHomePageDest;

	/**
	 * CPU usage by the weblogic server
	 */
	private String cpuUsage;

	/**
	 * URL to navigate to the cpu usage metric details page
	 */
	private String cpuUsageMetricDest;

	/**
	 * Heap usage by the weblogic server
	 */
	private String heapUsage;

	/**
	 * URL to navigate to the heap usage metric details page
	 */
	private String heapUsageMetricDest;

	/**
	 * Number of sessions for repository
	 */
	private String repositorySessions;

	/**
	 * URL to navigate to the repository session metric details page
	 */
	private String reposSessionMetricDest;

	/**
	 * Name of the Oms target.
	 */
	private String omsTargetName;

	/**
	 * Outcome to the OMS home page when omsTargetName is not null.
	 */
	private String omsHomePageOutcome;

	/**
	 * OMS mode value
	 */
	private String omsMode;

	/**
	 * Upload port used by agent
	 */
	private String uploadServerPort;

	/**
	 * Secure upload port used by agent
	 */
	private String uploadSecurePort;

	/**
	 * Agent upload locked
	 */
	private String uploadLocked;

	/**
	 * To get the Locale of the client
	 */
	private Locale locale = NLSUtil.getClientLocale();

	/**
	 * The bundle is loaded with the client locale captured when the bean is created, so the
	 * placeholder text follows that locale.
	 */
	private ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.resources.health.HealthResourceBundle",
			locale);

	// metricName of the OMS repository-session metric
	private final String REPOS_SESSION_METRIC = "Repository_sessions";

	// metric column for the repository-session metric
	private final String REPOS_SESSION_METRIC_COL = "sessionCount";

	// Servlet context
	private ServletContext context;

	// Http Servlet request to provide context for URL's
	private HttpServletRequest request;

	// Class Logger
	private Log4jLogger mLog = Log4jLogger.getLogger(HealthOmsPlatformView.class);

	/**
	 * This method is called after object construction and dependency injection.
	 * we fetch data for UI fields from repository using OMS target name as
	 * input.
	 */
	@PostConstruct
	public void initializeData()
	{

		// The servlet context and request must be captured before populateDataFromRepository,
		// because every URL built there needs them.
		final FacesContext fContext = FacesContext.getCurrentInstance();
		context = (ServletContext) fContext.getExternalContext().getContext();
		request = (HttpServletRequest) fContext.getExternalContext().getRequest();
		populateDataFromRepository();

	}

	/**
	 * @return Agent Upload Server Port
	 */
	public String getUploadServerPort()
	{
		return validateStringForUI(uploadServerPort);
	}

	/**
	 * @param uploadSecurePort
	 */
	public void setUploadSecurePort(final String uploadSecurePort)
	{
		this.uploadSecurePort = uploadSecurePort;
	}

	/**
	 * @return Agent Secure Upload Server Port
	 */
	public String getUploadSecurePort()
	{
		return validateStringForUI(uploadSecurePort);
	}

	/**
	 * @param uploadLocked
	 */
	public void setUploadLocked(final String uploadLocked)
	{
		this.uploadLocked = uploadLocked;
	}

	/**
	 * @return Agent Upload Locked
	 */
	public String getUploadLocked()
	{
		return validateStringForUI(uploadLocked);
	}

	/**
	 * @param statusTxt
	 *            the statusTxt to set
	 */
	public void setStatusTxt(final String statusTxt)
	{
		this.statusTxt = statusTxt;
	}

	/**
	 * @return the statusTxt to display
	 */
	public String getStatusTxt()
	{
		return validateStringForUI(statusTxt);
	}

	/**
	 * @param agentName
	 *            the agentName to set
	 */
	public void setAgentName(final String agentName)
	{
		this.agentName = agentName;
	}

	/**
	 * @return the agentName
	 */
	public String getAgentName()
	{
		return validateStringForUI(agentName);
	}

	/**
	 * @param hostName
	 *            the hostName to set
	 */
	public void setHostName(final String hostName)
	{
		this.hostName = hostName;
	}

	/**
	 * @return the hostName
	 */
	public String getHostName()
	{
		return validateStringForUI(hostName);
	}

	/**
	 * @param oracleHome
	 *            the oracleHome to set
	 */
	public void setOracleHome(final String oracleHome)
	{
		this.oracleHome = oracleHome;
	}

	/**
	 * @return the oracleHome
	 */
	public String getOracleHome()
	{
		return validateStringForUI(oracleHome);
	}

	/**
	 * @param version
	 *            the version to set
	 */
	public void setVersion(final String version)
	{
		this.version = version;
	}

	/**
	 * @return the version
	 */
	public String getVersion()
	{
		return validateStringForUI(version);
	}

	/**
	 * @param weblogicServerName
	 *            the weblogicServerName to set
	 */
	public void setWeblogicServerName(final String weblogicServerName)
	{
		this.weblogicServerName = weblogicServerName;
	}

	/**
	 * @return the weblogicServerName
	 */
	public String getWeblogicServerName()
	{
		return validateStringForUI(weblogicServerName);
	}

	/**
	 * @param j2eeAppName
	 *            the j2eeAppName to set
	 */
	public void setJ2eeAppName(final String j2eeAppName)
	{
		this.j2eeAppName = j2eeAppName;
	}

	/**
	 * @return the j2eeAppName
	 */
	public String getJ2eeAppName()
	{
		return validateStringForUI(j2eeAppName);
	}

	/**
	 * @param heapUsage
	 *            the heapUsage to set
	 */
	public void setHeapUsage(final String heapUsage)
	{
		this.heapUsage = heapUsage;
	}

	/**
	 * @return the heapUsage
	 */
	public String getHeapUsage()
	{
		// The raw value is formatted for the client locale with at most two fraction digits before
		// the empty check; a null value depends on how NLSUtil.formatNumber treats it.
		return validateStringForUI(NLSUtil.formatNumber(NLSUtil.getClientLocale(), heapUsage, 2, 0));
	}

	/**
	 * @param repositorySessions
	 *            the repositorySessions to set
	 */
	public void setRepositorySessions(final String repositorySessions)
	{
		this.repositorySessions = repositorySessions;
	}

	/**
	 * @return the repositorySessions
	 */
	public String getRepositorySessions()
	{
		return validateStringForUI(repositorySessions);
	}

	/**
	 * @param omsMode
	 *            the omsMode to set
	 */
	public void setOmsMode(final String omsMode)
	{
		this.omsMode = omsMode;
	}

	/**
	 * @return the omsMode
	 */
	public String getOmsMode()
	{
		return validateStringForUI(omsMode);
	}

	/**
	 * @param availability
	 *            the availability to set
	 */
	public void setAvailability(final String availability)
	{
		this.availability = availability;
	}

	/**
	 * @return the availability
	 */
	public String getAvailability()
	{
		return validateStringForUI(availability);
	}

	/**
	 * @param cpuUsage
	 *            the cpuUsage to set
	 */
	public void setCpuUsage(final String cpuUsage)
	{
		this.cpuUsage = cpuUsage;
	}

	/**
	 * @return the cpuUsage
	 */
	public String getCpuUsage()
	{
		// Formatted the same way as heap usage, at most two fraction digits in the client locale.
		return validateStringForUI(NLSUtil.formatNumber(NLSUtil.getClientLocale(), cpuUsage, 2, 0));
	}

	/**
	 * setter for metric name for repository sessions
	 * 
	 * @param metricName
	 */
	public void setReposSessionMetric(final String metricName)
	{

	}

	/**
	 * @return name of the repository-session metric
	 */
	public String getReposSessionMetric()
	{
		return REPOS_SESSION_METRIC;
	}

	/**
	 * @return column name the repository-session metric
	 */
	public String getReposSessionMetricColumn()
	{

		return REPOS_SESSION_METRIC_COL;
	}

	/**
	 * setter for metric column for repository sessions
	 * 
	 * @param metricColumn
	 */
	public void setReposSessionMetricColumn(final String metricColumn)
	{

	}

	/**
	 * @param omsTargetName
	 *            the omsTargetName to set
	 */
	public void setOmsTargetName(final String omsTargetName)
	{
		this.omsTargetName = omsTargetName;
	}

	/**
	 * @return the omsTargetName
	 */
	public String getOmsTargetName()
	{
		return validateStringForUI(omsTargetName);
	}

	/**
	 * @param omsHomePageOutcome
	 *            the omsHomePageOutcome to set
	 */
	public void setOmsHomePageOutcome(final String omsHomePageOutcome)
	{

		this.omsHomePageOutcome = omsHomePageOutcome;

	}

	/**
	 * @return the omsHomePageOutcome
	 */
	public String getOmsHomePageOutcome()
	{
		// Returned as stored, without the DATA_NOT_AVAILABLE fallback, so null means no outcome is
		// available.
		return omsHomePageOutcome;
	}

	/**
	 * Gets the data from repository using procedure mgmt_admin_data.get_oms_platform_data 
	 * The information is retrieved in the form of name value pairs (hence the use of hashmap) and then
	 * stored in the private member variables of this backing bean.
	 * All getter methods use the private member variable corresponding to the UI field
	 * to get the data.
	 */
	private void populateDataFromRepository()
	{

		OracleCallableStatement stmt = null;
		OracleConnection dbConn = null;
		final HashMap infoMap = new HashMap();

		// get the data from repository
		try
		{
			final String qry = "begin mgmt_admin_data.get_oms_platform_data(?,?); end;";
			dbConn = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();
			stmt = (OracleCallableStatement) dbConn.prepareCall(qry);

			// Clears any parameters so only the two bound below are sent.
			stmt.clearParameters();
			// The procedure is keyed by this bean's target name, inherited from EMObject, not by
			// the omsTargetName read later.
			stmt.setString(1, this.getTargetName());

			// Parameter 2 must be registered with the SQL type name so the driver can map the
			// returned collection to an oracle.sql.ARRAY.
			stmt.registerOutParameter(2, Types.ARRAY, "SMP_EMD_NVPAIR_ARRAY");

			stmt.execute();
			final ARRAY dataArray = stmt.getARRAY(2);
			if (dataArray != null)
			{
				// A null array leaves infoMap empty, so every field below ends up null and every
				// getter falls back to the DATA_NOT_AVAILABLE text.
				final Object[] nvPairArray = (Object[]) dataArray.getArray();

				for (int index = 0; index < nvPairArray.length; index++)
				{
					final STRUCT nvPair = (STRUCT) nvPairArray[index];
					final Object[] nvPairAttributes = nvPair.getAttributes();
					// Each SMP_EMD_NVPAIR element is read as attribute 0 = name and attribute 1 =
					// value; a repeated name keeps the last value seen.
					infoMap.put(nvPairAttributes[0], nvPairAttributes[1]);
				}
			}
		} catch (SQLException e)
		{
			mLog.error(e);

		} finally
		{
			// Runs on both success and failure so the connection and statement are always handed
			// back.
			JDBCUtil.close(dbConn, stmt);
		}

		// store the data in UI Fields
		try
		{
			// A missing "avail_status" key (including after a failed query) gives null, which
			// Integer.parseInt rejects with NumberFormatException, so that case also lands on the
			// default code 6 used by the field initializer.
			statusCode = Integer.parseInt((String) infoMap.get("avail_status"));
		} catch (NumberFormatException e)
		{
			statusCode = 6;
			mLog.error(e);
		}
		// The label is always derived from the code, so an unparsable status still shows the text
		// for code 6.
		statusTxt = MetricUtil.getAvailabilityLabel(locale, statusCode);

		if (infoMap.get("avail_pct") != null)
		{
			try
			{
				// Both formatters come from the client locale, so a value such as 99.5 renders
				// with that locale's decimal separator; with default settings getNumberInstance
				// shows at most three fraction digits.
				final NumberFormat numFormat = NumberFormat.getNumberInstance(locale);
				final NumberFormat numFormatInt = NumberFormat.getNumberInstance(locale);
				// The "avail_pct" value is expected as a numeric string; anything unparsable is
				// logged and leaves availability and availabilityDest unset.
				final double avail_pct = Double.parseDouble((String) infoMap.get("avail_pct"));

				// Exactly 100 is formatted on its own branch, while -1 is treated as "no
				// availability figure": the field stays null, so the getter shows the
				// DATA_NOT_AVAILABLE text and no availability link is built.
				if (avail_pct == 100)
				{
					availability = numFormatInt.format(avail_pct);
				} else
					if (avail_pct == -1)
					{
						availability = null;
					} else
					{
						availability = numFormat.format(avail_pct);
					}

				// if availability is not null, it means availabilty is
				// available.set availability destination.
				if (avail_pct != -1)
				{
					availabilityDest = HealthUtil.getAvailabilityURL(getTargetName(), getTargetType(), context, request);
				}
			} catch (NumberFormatException e)
			{
				mLog.error(e);
			}
		}

		// Each target link is built only when its name is present; otherwise the destination stays
		// null and the matching goto method does nothing.
		agentName = (String) infoMap.get("monitoring_agent");
		if (agentName != null)
		{
			agentHomePageDest = HealthUtil.getTargetHomeURL(agentName, "oracle_emd", context, request);
		}

		hostName = (String) infoMap.get("host_name");
		if (hostName != null)
		{
			hostHomePageDest = HealthUtil.getTargetHomeURL(hostName, "host", context, request);
		}

		oracleHome = (String) infoMap.get("oracle_home");
		version = (String) infoMap.get("oms_version");

		weblogicServerName = (String) infoMap.get("weblogic_server_name");

		if (weblogicServerName != null)
		{
			weblogicHomePageDest = HealthUtil.getTargetHomeURL(weblogicServerName, "weblogic_j2eeserver", context,
					request);
		}

		j2eeAppName = (String) infoMap.get("j2ee_app_name");

		if (j2eeAppName != null)
		{
			j2eeAppHomePageDest = HealthUtil.getTargetHomeURL(j2eeAppName, "j2ee_application", context, request);
		}

		cpuUsage = (String) infoMap.get("cpu_percentage");
		if (cpuUsage != null)
		{
			// The CPU and heap links point at the WebLogic server's JVM metrics, so they depend on
			// weblogicServerName read above.
			cpuUsageMetricDest = HealthUtil.getMetricDetailsURL("jvm", "cpuUsage.percentage", weblogicServerName,
					"weblogic_j2eeserver", null, null, context, request);
		}

		heapUsage = (String) infoMap.get("heap_usage");
		if (heapUsage != null)
		{
			heapUsageMetricDest = HealthUtil.getMetricDetailsURL("jvm", "heapUsed.value", weblogicServerName,
					"weblogic_j2eeserver", null, null, context, request);
		}

		repositorySessions = (String) infoMap.get("repos_session_count");
		// Unlike the other links, this one is always built, since it uses this bean's own target
		// rather than a value from the map.
		reposSessionMetricDest = HealthUtil.getMetricDetailsURL(REPOS_SESSION_METRIC, REPOS_SESSION_METRIC_COL,
				getTargetName(), getTargetType(), null, null, context, request);

		omsTargetName = (String) infoMap.get("oms_target_name");
		// The outcome stays null when the repository returns no OMS target name, which leaves no
		// navigation outcome for the home page link.
		if (omsTargetName != null)
		{
			omsHomePageOutcome = "goto_core_selfmonitor_ui_healthOmsHome1";
		}

		omsMode = (String) infoMap.get("oms_mode");
		uploadServerPort = (String) infoMap.get("upload_port");
		uploadSecurePort = (String) infoMap.get("secure_upload_port");
		uploadLocked = (String) infoMap.get("upload_locked");
	}

	/**
	 * This method should be called on all UI fields fetched from
	 * repository.Invalid data/configuration results in null values fetched from
	 * repository and they need to be replaced by a text to make the ui look
	 * better. 
	 * 
	 * @param pDataString
	 *            String to be validated.
	 * @return supplied String value, if it is valid, otherwise returns
	 *         the DATA_NOT_AVAILABLE resource text.
	 */
	private String validateStringForUI(final String pDataString)
	{
		String returnString = pDataString;
		// Whitespace-only strings count as empty, so "  " is also replaced by the resource text.
		if (returnString == null || returnString.trim().length() == 0)
		{
			returnString = rscBundle.getString("DATA_NOT_AVAILABLE");
		}
		return returnString;
	}

	/**
	 * @param availabilityDest
	 *            the availabilityDest to set
	 */
	public void setAvailabilityDest(final String availabilityDest)
	{
		this.availabilityDest = availabilityDest;
	}

	/**
	 * @return the availabilityDest
	 */
	public String getAvailabilityDest()
	{
		// Returned as stored, so null means no link rather than placeholder text.
		return availabilityDest;
	}

	/**
	 * Navigates to the page corresponding to the availabilityDest url
	 * 
	 * @param actionEvent
	 */
	public void gotoAvailabilityPage(final ActionEvent actionEvent)
	{
		redirectTo(availabilityDest);

	}

	/**
	 * Navigates to the page corresponding to the agentHomePageDest url
	 * 
	 * @param actionEvent
	 */
	public void gotoAgentHomePage(final ActionEvent actionEvent)
	{
		redirectTo(agentHomePageDest);
	}

	/**
	 * Navigates to the page corresponding to the hostHomePageDest url
	 * 
	 * @param actionEvent
	 */
	public void gotoHostHomePage(final ActionEvent actionEvent)
	{
		redirectTo(hostHomePageDest);
	}

	/**
	 * Navigates to the page corresponding to the weblogicHomePageDest url
	 * 
	 * @param actionEvent
	 */
	public void gotoWLSHomePage(final ActionEvent actionEvent)
	{
		redirectTo(weblogicHomePageDest);
	}

	/**
	 * Navigates to the page corresponding to the j2eeAppHomePageDest url
	 * 
	 * @param actionEvent
	 */
	public void gotoJ2EEAppHomePage(final ActionEvent actionEvent)
	{
		redirectTo(j2eeAppHomePageDest);
	}

	/**
	 * Navigates to the metric details page corresponding to the
	 * cpu usage metric(jvm.cpuUsage.percentage)
	 */
	public void gotoCpuUsageMetricDetails(final ActionEvent actionEvent)
	{
		redirectTo(cpuUsageMetricDest);
	}

	/**
	 * Navigates to the metric details page corresponding to heap usage
	 * metric(jvm.heapUsed.value)
	 */
	public void gotoHeapUsageMetricDetails(final ActionEvent actionEvent)
	{
		redirectTo(heapUsageMetricDest);
	}

	/**
	 * Navigates to the metric details page corresponding to repository session
	 * count metric (Repository_sessions.sessionCount)
	 */
	public void gotoReposSessionsMetricDetails(final ActionEvent actionEvent)
	{
		redirectTo(reposSessionMetricDest);
	}

	/**
	 * The method that actually redirects the request to another page.
	 * 
	 * @param pageToRedirect
	 *            The page url to redirect to.
	 */
	private void redirectTo(final String pageToRedirect)
	{
		// A null destination means no link was built, so the action simply stays on the current
		// page.
		if (pageToRedirect != null)
		{
			try
			{
				// An IOException from the redirect is only logged; the user remains on the current
				// page.
				FacesContext.getCurrentInstance().getExternalContext().redirect(pageToRedirect);
			} catch (IOException e)
			{
				mLog.error(e);
			}
		}

	}

}
