/*
 * Backs the home page of a single WebLogic application deployment target with availability,
 * deployment properties, metric values and a top-three servlet list. On creation, initializeData
 * works out whether the target is up and then fills the summary-tile availability fields and the
 * servlet/JSP tile metrics. The summary page and monitoring page data are loaded on demand, each
 * at most once per bean, and are guarded by their fetched flags. Metric values come from a
 * MetricBatchProvider built by setupMetricBatchProvider with a per-context set of metric groups.
 * The deployed-on target and the most requested servlets come from direct SQL against repository
 * tables. m_isClusterApp and m_clusterCanonicalName are set only by populateSummaryPageData and
 * read by setupMetricBatchProvider, so the cluster admin-server check applies only to metric loads
 * made after the summary page data.
 */
package oracle.sysman.as.weblogic.uimodel;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.annotation.PostConstruct;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.emInternalSDK.core.metricabs.MetricBatchProvider;
import oracle.sysman.emInternalSDK.core.metricabs.MetricQueryInput;
import oracle.sysman.emInternalSDK.core.metricabs.MetricUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.core.generalRegion.GeneralRegionBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.rsc.deployment.DeploymentMsg;

public class WebLogicDeploymentHomeModel extends EMASObject {

	private static Logger s_log = Logger.getLogger(WebLogicDeploymentHomeModel.class);

	/**
	 * Name of this bean in view scope, including the viewScope prefix used in expression-language
	 * lookups.
	 */
	public static final String BEAN_NAME = "viewScope.as_weblogic_uimodel_WebLogicDeploymentHomeModel";

	/**
	 * Finds the containers linked to the deployment by an app_composite_contains association, with
	 * the deployment as destination and the container as source, limited to cluster, server and
	 * domain partition types. The select order of name, display name and type is the order
	 * getDeployedOnValuesReposMode copies into its array.
	 */
	private static final String s_deploymentDeployedOnQuery =
			"SELECT ct.target_name, ct.display_name, ct.target_type " +
					"FROM mgmt_targets t, mgmt_targets ct, gc_assoc_instances ai " +
					"WHERE ai.dest_me_guid = t.target_guid " +
					"AND t.target_name = ? " +
					"AND t.target_type = ? " +
					"AND ai.assoc_type = 'app_composite_contains' " +
					"AND ct.target_guid = ai.source_me_guid " +
					"AND ct.target_type IN ('weblogic_cluster', 'weblogic_j2eeserver', 'weblogic_domain_partition')";

	/**
	 * Sums service.deltaCompleted per servlet (key_part_1) and web module (key_part_2) within a
	 * time window, where each bound is converted from the passed time zone to the row's
	 * timezone_region. Parameters go in this order: type, name, start, zone, end, zone. rownum is
	 * applied outside the ordered subquery, so it keeps the three largest sums. The key
	 * tie-breakers make the choice repeatable when sums are equal.
	 */
	private static final String s_mostReqQuery =
			"select * from ( "
			+" SELECT key_part_1, key_part_2, metric_column_name, SUM(value) "
			+" FROM gc_metric_values "
			+" WHERE entity_type = ? "
			+" AND entity_name = ? "
			+" AND collection_time >= mgmt_global.adjust_tz(?, ?, timezone_region)  "
			+" AND collection_time <= mgmt_global.adjust_tz(?, ?, timezone_region)  "
			+" AND metric_group_name = 'deployment_servlet_jsp_delta' "
			+" AND metric_column_name ='service.deltaCompleted' "
			+" GROUP BY key_part_1, key_part_2, metric_column_name "
			+" ORDER BY  SUM(value) DESC, key_part_1, key_part_2, metric_column_name "
			+") WHERE rownum <= 3";

	/**
	 * One-based JDBC column positions that match the select list of s_mostReqQuery.
	 */
	private static final int SERVLET_NAME_COL = 1;
	private static final int WEB_MODULE_NAME_COL = 2;
	private static final int METRIC_COL_NAME_COL = 3;
	private static final int SUM_COL = 4;

	/**
	 * Property keys read from the target instance in populateSummaryPageData.
	 */
	public static final String APP_VERSION = "appVersion";
	public static final String PLAN_VERSION = "planVersion";
	public static final String PROP_IS_CLUSTER_APP = "isClusterApp" ;

	/**
	 * Set in initializeData only when both target name and type are present, otherwise null.
	 */
	private String m_targetNameSep;
	public String getTargetNameSep() {
		return m_targetNameSep;
	}
	private String m_version;
	public String getVersion() {
		return m_version;
	}

	private static List<String> s_deploymentOverviewColNames = new ArrayList<String>(12);
	private static List<String> s_moduleColNames;
	private static List<String> s_servletJspColNames;
	private static List<String> s_workManagerColNames;
	private static List<String> s_ejbPoolColNames;
	private static List<String> s_ejbTransactionColNames;

	static {
		// The per-group lists built below are passed as the requested columns to MetricQueryInput.
		// The same strings are the keys read back through getNumberValue, so a rename must change
		// both places.
		s_deploymentOverviewColNames.add("session.active");
		s_deploymentOverviewColNames.add("service.time");
		s_deploymentOverviewColNames.add("service.throughput");
		s_deploymentOverviewColNames.add("wmProcessed.throughput");
		s_deploymentOverviewColNames.add("wmPending.active");
		s_deploymentOverviewColNames.add("ejbPoolUsed.active");
		s_deploymentOverviewColNames.add("ejbPoolAccess.throughput");
		s_deploymentOverviewColNames.add("ejbPoolAccessSuccess.percentage");
		s_deploymentOverviewColNames.add("ejbTransactionCommit.throughput");
		s_deploymentOverviewColNames.add("ejbTransactionTimeout.throughput");
		s_deploymentOverviewColNames.add("ejbTransactionCommit.percentage");
		s_deploymentOverviewColNames.add("ejbTransactionRollback.throughput");

		// singletonList is immutable, so this list cannot be added to later, unlike the ArrayList
		// groups.
		s_moduleColNames = Collections.singletonList("session.active");
		s_servletJspColNames = new ArrayList<String>(2);
		s_servletJspColNames.add("service.time");
		s_servletJspColNames.add("service.throughput");
		s_workManagerColNames = new ArrayList<String>(2);
		s_workManagerColNames.add("wmProcessed.throughput");
		s_workManagerColNames.add("wmPending.active");
		s_ejbPoolColNames = new ArrayList<String>(3);
		s_ejbPoolColNames.add("ejbPoolUsed.active");
		s_ejbPoolColNames.add("ejbPoolAccess.throughput");
		s_ejbPoolColNames.add("ejbPoolAccessSuccess.percentage");
		s_ejbTransactionColNames = new ArrayList<String>(4);
		s_ejbTransactionColNames.add("ejbTransactionCommit.throughput");
		s_ejbTransactionColNames.add("ejbTransactionTimeout.throughput");
		s_ejbTransactionColNames.add("ejbTransactionCommit.percentage");
		s_ejbTransactionColNames.add("ejbTransactionRollback.throughput");
	}

	//Dataset1: Model Attributes specific to the Deployments overview pane.
	private boolean m_isRepolessMode;
	/**
	 * In repository-less mode, summary availability is skipped and setupMetricBatchProvider skips
	 * the cluster admin-server check.
	 */
	private String m_canonicalName;
	private String 	m_configObjectName;
	private String 	m_appVersion;
	private String 	m_depPlanVersion;
	private String 	m_appType;
	private String 	m_serverName;
	private String 	m_clusterCanonicalName;
	/**
	 * Metric fields are boxed and stay null until a populate method finds exactly one row for
	 * their group, so their getters return null when no metrics were loaded.
	 */
	private Long 	m_activeSessions;
	private Double 	m_reqProcTime;
	private Double 	m_reqsPerMinute;
	private Double 	m_reqsProcPerMinute;
	private Long 	m_pendingRequests;
	private Long 	m_beansInUse;
	private Double 	m_beanAccessRate;
	private Double 	m_beanAccessSuccesses;
	private Double 	m_beanTransactionCommitRate;
	private Double 	m_beanTransactionTimeoutRate;
	private Double 	m_beanTransactionCommits;
	private Double 	m_beanTransactionRollbackRate;
	private String	m_partitionName;
	private String	m_clusterName;
	private String	m_deployedTo;
	private String 	m_deployedToTargetName;
	private String 	m_deployedToTargetType;
	public String getAppType() {
		return m_appType;
	}

	//Dataset1.1: Availability attributes of the Deployments overview pane.
	private boolean m_showUnavailable = false;
	/**
	 * Availability fields stay null unless populateSummaryTileData resolves an up-since label id.
	 */
	private String m_upSinceLabel;
	private String m_upSince;
	private String m_availabilityPercentageLabel;
	private String m_availabilityPercentage;

	public String getUpSinceLabel() {
		return m_upSinceLabel;
	}

	public String getUpSince() {
		return m_upSince;
	}

	public String getAvailabilityPercentageLabel() {
		return m_availabilityPercentageLabel;
	}

	public String getAvailabilityPercentage() {
		return m_availabilityPercentage;
	}

	// Dataset2: Model attributes specific to identifying the target context
	private boolean m_isWlsServer = true;
	public boolean getIsWlsServer() {
		return m_isWlsServer;
	}

	// Dataset2.1: Model attributes specific to identifying the target context.
	private boolean 	m_isClusterApp = false;

	// Dataset3: special status flags
	private boolean m_summaryPageDataFetched;
	/**
	 * Both flags are set to true even when the load failed or was skipped, so a failed load is not
	 * retried for the life of this bean.
	 */
	private boolean m_monitoringPageDataFetched;

	public void reset() {
	}
	
	private String m_tileHeight="120";

	public String getTileHeight() {
		return m_tileHeight;
	}
	
	// Initialization
	@Override
	@PostConstruct
	public void initializeData() {
		super.initializeData();

		m_isRepolessMode = EMServletUtil.isEMRepositoryless();
		m_summaryPageDataFetched = false;
		m_monitoringPageDataFetched = false;

		Integer deploymentStatus = (Integer) AdfUtil.evaluateExpression("#{viewScope.sdk_pagetemplate_model.contextHeader.targetStatus}", Integer.class);
		// The flag is true only for a non-null status that differs from the up code. With no
		// status in the context header it stays false, and metrics are still queried.
		m_showUnavailable = deploymentStatus != null && deploymentStatus.intValue() != AvailState.AVAIL_UP.getStatusCode();

		String deploymentTargetName = getTargetName();
		String deploymentTargetType = getTargetType();
		// When either value is missing, the separator and all tile data stay null.
		if ((deploymentTargetName != null) && (deploymentTargetType != null)) {
			m_targetNameSep = WLSUtils.getTargetNameSeparator(deploymentTargetName);

			populateSummaryTileData();
			populateMonitoringTileData();
		
		}
	}


	/**
	 * Fills the up-since and availability-percentage text from GeneralRegionBean, which writes
	 * into the two maps passed to it.
	 */
	public void populateSummaryTileData()
	{

		try {

			TargetInstance tInst = TargetManager.getInstance().getTargetInstance(getTargetName(), getTargetType());

			// Runs only with a repository and a resolvable target instance; otherwise the four
			// fields remain null.
			if (!m_isRepolessMode && tInst != null) {

				GeneralRegionBean grBean = new GeneralRegionBean();
				Map<String,String> currentAvailabilitySince = new HashMap<String,String>();
				Map<String,String> availabilityPercentage = new HashMap<String,String>();
				grBean.getAvailabilityPercentageAndSinceTime(tInst, availabilityPercentage, currentAvailabilitySince);
				String upSinceLabelMsgId = currentAvailabilitySince.get(GeneralRegionBean.LABEL_KEY);

				// A null label id leaves all four fields unset, including the percentage that may
				// already be in its map.
				if (upSinceLabelMsgId != null) {
					// The up-since label is resolved from the SDKUIMsg bundle in the client
					// locale, while the percentage label comes ready-made from grBean.
					ResourceBundle mntrBundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(), NLSUtil.getClientLocale());
					m_upSinceLabel =mntrBundle.getString(upSinceLabelMsgId);
					m_upSince=currentAvailabilitySince.get(GeneralRegionBean.VALUE_KEY);

					m_availabilityPercentageLabel = grBean.getAvailabilityPercentageMsg();
					m_availabilityPercentage = availabilityPercentage.get(GeneralRegionBean.VALUE_KEY);

				}
			}
		} catch (Exception e) {
			// availability data is left unset on failure
			if (s_log.isFineEnabled()) {
				s_log.fine("++++ DeploymentHomeModel.populateSummaryTileData exception :" + e, e);
			}
		}
	}
	/**
	 * Has no fetched flag, so each call queries the servlet/JSP group again and overwrites the two
	 * tile fields.
	 */
	public void populateMonitoringTileData() {
		String deploymentTargetName = getTargetName();
		String deploymentTargetType = getTargetType();
		MetricBatchProvider mbp = null;

		if (!m_showUnavailable) {
			try
			{
				// Throwable is caught, so errors as well as exceptions fall back to a null
				// provider and no metrics.
				mbp = setupMetricBatchProvider("TILE");
			} catch (Throwable t)
			{
				mbp = null;
				if (s_log.isFineEnabled()) {
					s_log.fine("++++ DeploymentHomeModel.initializeData metrics exception :"+t, t);
				}
			}
			if (mbp != null) {

				List<Map<String,Object>> metricRows = mbp.getMetricRows("deployment_app_servlet_jsp",deploymentTargetName, deploymentTargetType);
				// Zero rows or more than one row leave both fields unchanged.
				if (metricRows != null && metricRows.size() == 1) {
					Map<String,Object> metricRow = metricRows.get(0);

					// A missing column yields 0 from getNumberValue, so the field becomes 0.0
					// rather than null.
					Number val = getNumberValue(metricRow, "service.time");
					m_reqProcTime = val.doubleValue();
					val = getNumberValue(metricRow, "service.throughput");
					m_reqsPerMinute = val.doubleValue();
				}
			}
		}
	}

	/**
	 * Reads the deployment's properties from the target instance once and resolves where it is
	 * deployed.
	 */
	public void populateSummaryPageData() {
		if (!m_summaryPageDataFetched) {
			String deploymentTargetName = getTargetName();
			String deploymentTargetType = getTargetType();

			try {
				TargetInstance tInst = TargetManager.getInstance().getTargetInstance(deploymentTargetName, deploymentTargetType);

				m_canonicalName = tInst.getName();
				m_appVersion = tInst.getProperty(APP_VERSION);
				m_depPlanVersion = tInst.getProperty(PLAN_VERSION);
				m_serverName = tInst.getProperty("ServerNames");
				m_appType = getAppDeploymentTypeDisplayString(tInst.getProperty("AppType"));
				m_clusterName = tInst.getProperty("ClusterName");
				// A null property or any text other than "true", ignoring case, gives false.
				m_isClusterApp = Boolean.parseBoolean(tInst.getProperty(PROP_IS_CLUSTER_APP));
				m_partitionName = tInst.getProperty("PartitionName");
				m_version=tInst.getProperty("version");

				// Only a full three-value result updates the deployed-on fields. A null result,
				// from no row or a SQL error, leaves them as they were.
				String[] deployedOnValues = getDeployedOnValuesReposMode(deploymentTargetName, deploymentTargetType);
				if (deployedOnValues != null && deployedOnValues.length == 3) {
					m_deployedToTargetName = deployedOnValues[0];
					m_deployedTo= deployedOnValues[1];
					m_deployedToTargetType= deployedOnValues[2];
				}

				if (this.m_isClusterApp) {
					// Derived from the canonical name and later passed to the admin-server check
					// in setupMetricBatchProvider.
					m_clusterCanonicalName = WLSUtils.extractServerName(m_canonicalName);
				}
			} catch (TargetException e) {
				if (s_log.isFineEnabled()) {
					s_log.fine("++++ DeploymentHomeModel.initializeData exception :" + e, e);
				}
			}
			
	
			
			// Set after a TargetException too, so the page keeps whatever fields were filled
			// before the failure.
			m_summaryPageDataFetched = true;
		}
	}
	/**
	 * Loads the module, work manager, EJB pool and EJB transaction metrics once, each group
	 * requiring exactly one row for the target.
	 */
	public void populateMonitoringPageData() {
		if (!m_monitoringPageDataFetched) {
			String deploymentTargetName = getTargetName();
			String deploymentTargetType = getTargetType();
			MetricBatchProvider mbp = null;

			// While the target is not up, mbp stays null and every group is skipped, but the
			// fetched flag is still set below.
			if (!m_showUnavailable) {
				try
				{
					mbp = setupMetricBatchProvider("PAGE");
				} catch (Throwable t)
				{
					mbp = null;
					if (s_log.isFineEnabled()) {
						s_log.fine("++++ DeploymentHomeModel.initializeData metrics exception :"+t, t);
					}
				}
			}
			if (mbp != null) {

				List<Map<String,Object>> metricRows = mbp.getMetricRows("deployment_app_module",deploymentTargetName, deploymentTargetType);
				if (metricRows != null && metricRows.size() == 1) {
					Map<String,Object> metricRow = metricRows.get(0);

					Number val = getNumberValue(metricRow, "session.active");
					// longValue truncates any fraction, for example 2.7 becomes 2.
					m_activeSessions = val.longValue();
				}

				metricRows = mbp.getMetricRows("deployment_work_manager",deploymentTargetName, deploymentTargetType);
				if (metricRows != null && metricRows.size() == 1) {
					Map<String,Object> metricRow = metricRows.get(0);

					Number val2 = getNumberValue(metricRow, "wmProcessed.throughput");
					m_reqsProcPerMinute = val2.doubleValue();
					val2 = getNumberValue(metricRow, "wmPending.active");
					m_pendingRequests = val2.longValue();
				}


				metricRows = mbp.getMetricRows("deployment_app_ejb_pool",deploymentTargetName, deploymentTargetType);
				if (metricRows != null && metricRows.size() == 1) {
					Map<String,Object> metricRow = metricRows.get(0);

					Number val2 = getNumberValue(metricRow, "ejbPoolUsed.active");
					m_beansInUse = val2.longValue();
					val2 = getNumberValue(metricRow, "ejbPoolAccess.throughput");
					m_beanAccessRate = val2.doubleValue();
					val2 = getNumberValue(metricRow, "ejbPoolAccessSuccess.percentage");
					m_beanAccessSuccesses = val2.doubleValue();
				}

				metricRows = mbp.getMetricRows("deployment_app_ejb_transaction",deploymentTargetName, deploymentTargetType);
				if (metricRows != null && metricRows.size() == 1) {
					Map<String,Object> metricRow = metricRows.get(0);

					Number val = getNumberValue(metricRow, "ejbTransactionCommit.throughput");
					m_beanTransactionCommitRate = val.doubleValue();
					val = getNumberValue(metricRow, "ejbTransactionTimeout.throughput");
					m_beanTransactionTimeoutRate = val.doubleValue();
					val = getNumberValue(metricRow, "ejbTransactionCommit.percentage");
					m_beanTransactionCommits = val.doubleValue();
					val = getNumberValue(metricRow, "ejbTransactionRollback.throughput");
					m_beanTransactionRollbackRate = val.doubleValue();
				}
			}

			m_monitoringPageDataFetched = true;
		}

	}
	/**
	 * Maps ear, war and gar to localized labels from DeploymentMsg. Any other value, including
	 * null, is returned unchanged. The bundle is loaded even when no key matches.
	 */
	private String getAppDeploymentTypeDisplayString(String appType) {
		String appTypeDisplayString = appType;
		ResourceBundle bundle = ResourceBundle.getBundle(DeploymentMsg.class.getName(), oracle.sysman.emSDK.util.jdk.NLSUtil.getClientLocale());
		if ("ear".equals(appType)) {
			appTypeDisplayString = bundle.getString("APP_TYPE_EAR");
		} else if ("war".equals(appType)) {
			appTypeDisplayString = bundle.getString("APP_TYPE_WAR");
		} else if ("gar".equals(appType)) {
			appTypeDisplayString = bundle.getString("APP_TYPE_GAR");
		}
		return appTypeDisplayString;
	}

	/**
	 * Returns name, display name and type of the first container row, or null when there is no row
	 * or a SQLException occurs.
	 */
	public String[] getDeployedOnValuesReposMode(String deploymentTargetName, String deploymentTargetType) {
		String[] deployedOnValues = null;
		OraclePreparedStatement stmt = null;
		OracleResultSet result = null;
		OracleConnection conn = null;
		try {
			conn = (OracleConnection) getConnection();
			stmt = (OraclePreparedStatement) conn.prepareStatement(s_deploymentDeployedOnQuery);
			stmt.clearParameters();
			stmt.setString(1, deploymentTargetName);
			stmt.setString(2, deploymentTargetType);

			if (s_log.isFinerEnabled()) {
				s_log.finer("Invoking query to get Deployed On target name for Deployment target: " + deploymentTargetName + ", type: " + deploymentTargetType + " "
						+ s_deploymentDeployedOnQuery);
			}

			result = (OracleResultSet) stmt.executeQuery();
			// The query has no ORDER BY, so when several containers match, which one comes first
			// is up to the database.
			if (result.next()) {
				deployedOnValues = new String[3];
				deployedOnValues[0] = result.getString(1);
				deployedOnValues[1] = result.getString(2);
				deployedOnValues[2] = result.getString(3);
			}
		} catch (SQLException ex) {
			if (s_log.isFinerEnabled()) {
				s_log.finer("Error getting Deployed On values for Deployment target: " + deploymentTargetName + ", type: " + deploymentTargetType, ex);
			}
		} finally {
			// Only the statement and result set are passed to close; the connection from
			// getConnection is not closed here.
			JDBCUtil.close(stmt, result);
		}
		return deployedOnValues;

	}

// Sets up and runs the metric query for the tile or page context
private MetricBatchProvider setupMetricBatchProvider(String context)
{
	// This check runs only in repository mode and only once m_isClusterApp has been set by
	// populateSummaryPageData.
	if (!m_isRepolessMode && m_isClusterApp)
	{
		// clustered deployments need a running admin server
		if (!WLSUtils.isAdminServerRunning(m_clusterCanonicalName , "weblogic_cluster"))
		{
			return null;
		}
	}

	// Uses the default home-page duration for all metric groups.
	MetricBatchProvider mbp = MetricUtil.getMetricBatchProvider(MetricUtil.Duration.HOME_PAGE_DEFAULT);

	String deploymentTargetName = getTargetName();
	String deploymentTargetType = getTargetType();

	// Only the name is checked for null; a null type is passed on to the provider.
	if (deploymentTargetName == null) return null;

	mbp.setTargetName(deploymentTargetName);
	mbp.setTargetType(deploymentTargetType);
	MetricQueryInput mqi = null;

// The match ignores case, and anything other than "TILE", including null, builds the page set of
// four groups.
if("TILE".equalsIgnoreCase(context)){
	// Tile Context
	
	mqi = new MetricQueryInput("deployment_app_servlet_jsp", s_servletJspColNames, null);
	mbp.addMetricParams(mqi);
	}
	else{
	// Home page context
	
	mqi = new MetricQueryInput("deployment_app_module", s_moduleColNames, null);
	mbp.addMetricParams(mqi);
	mqi = new MetricQueryInput("deployment_work_manager", s_workManagerColNames, null);
	mbp.addMetricParams(mqi);
	mqi = new MetricQueryInput("deployment_app_ejb_pool", s_ejbPoolColNames, null);
	mbp.addMetricParams(mqi);
	mqi = new MetricQueryInput("deployment_app_ejb_transaction", s_ejbTransactionColNames, null);
	mbp.addMetricParams(mqi);
	}

	try
	{
		// Any failure while configuring or running the query returns null, so callers treat it the
		// same as no metrics.
		mbp.setDoublePrecision(true);
		mbp.setStrColDataReqd(false);
		mbp.queryMultiMetricsOneQuery();
	} catch (Exception e)
	{
		if (s_log.isFineEnabled()) {
			s_log.fine("Error getting metrics for Deployment Summary region for target: " + deploymentTargetName + " type: " + deploymentTargetType, e);
		}
		mbp = null;
	}
	return mbp;

}
/**
 * Returns the column value as a Number, boxing 0 when the key is missing or null. A non-numeric
 * value throws ClassCastException.
 */
static Number getNumberValue(Map<String,Object> metricRow, String colName)
{
	Number val = (Number)metricRow.get(colName);
	if (val == null) val = 0;
	return val;
}

// Checks db for data and then populates the list
public List<MostRequestedServletInfo> fetchMostRequestedServletsData(String targetName)
{
	// Returns up to three servlets ranked by completed requests over the last day, or an empty
	// list when none match or the query fails.
	List<MostRequestedServletInfo> mostRequestedList = new ArrayList<MostRequestedServletInfo>();
	Date startDate = null;
	Date endDate = null;
	
	Calendar cal = Calendar.getInstance(Locale.getDefault());
	endDate = cal.getTime();
	// Calendar.add keeps the wall-clock time across daylight-saving changes, so the window can
	// span 23 or 25 elapsed hours.
	cal.add(Calendar.DAY_OF_YEAR, -1);
	startDate = cal.getTime();

	if (startDate == null || endDate == null)
	{
		return mostRequestedList;
	}
	OraclePreparedStatement stmt = null;
	OracleResultSet resultSet = null;
	try {
				OracleConnection conn = (OracleConnection) getConnection();
				String query = s_mostReqQuery;
				stmt = (OraclePreparedStatement) conn.prepareStatement(query);
				stmt.setFetchSize(100);
				stmt.clearParameters();
				int paramNum = 1;


			// The JVM default zone id tells adjust_tz how to read both timestamps, which are built
			// from local Calendar times.
			String localTZID = TimeZone.getDefault().getID();

				Timestamp sqlStartTimestamp = new Timestamp(startDate.getTime());
				// Bind order must match the placeholders in s_mostReqQuery: type, name, start,
				// zone, end, zone.
				stmt.setString(paramNum++, getTargetType());
				stmt.setString(paramNum++, targetName);
				stmt.setTimestamp(paramNum++, sqlStartTimestamp);
				stmt.setString(paramNum++, localTZID);
				Timestamp sqlEndTimestamp = new Timestamp(endDate.getTime());
				stmt.setTimestamp(paramNum++, sqlEndTimestamp);
				stmt.setString(paramNum++, localTZID);

				resultSet = (OracleResultSet) stmt.executeQuery();

				Float totalCompleted = null;
				String servletName = null;
				String webModuleName = null;
				String appName = null;
				String metricColName = null;

				while (resultSet.next())
				{
					servletName = resultSet.getString(SERVLET_NAME_COL);
					webModuleName = resultSet.getString(WEB_MODULE_NAME_COL);
					metricColName = resultSet.getString(METRIC_COL_NAME_COL);

					// Rows with a null servlet or module name are dropped, so the list can hold
					// fewer than three entries.
					if ((servletName != null) && (webModuleName != null) && (metricColName != null) && ("service.deltaCompleted".equals(metricColName)))
					{
						// getFloat returns 0 for SQL NULL. For example, a sum of 2880 gives 2880
						// requests processed and 2.0 requests per minute, and intValue truncates
						// any fraction of the count.
						totalCompleted = resultSet.getFloat(SUM_COL);

						MostRequestedServletInfo info = new MostRequestedServletInfo();
						info.setName(servletName);

						if (totalCompleted != null)
						{
							info.setRequestsProcessed(totalCompleted.intValue());
							// total over one day spread across its 1440 minutes
							info.setRequestsPerMinute(totalCompleted / 1440.0f);
						}

						mostRequestedList.add(info);
					}
				}
			} catch (SQLException ex) {

				// Logged at severe level regardless of log settings; rows added before the failure
				// are still returned.
				s_log.severe("Error executing query for Most Requested region data for target: " + targetName, ex);

			}
	finally
	{
		JDBCUtil.close(stmt, resultSet);
	}

	return mostRequestedList;
}

public void setAppVersion(String m_appVersion) {
	this.m_appVersion = m_appVersion;
}

public String getAppVersion() {
	return m_appVersion;
}

public String getDepPlanVersion() {
	return m_depPlanVersion;
}
	public String getServerName() {
		return m_serverName;
	}
	public String getCanonicalName() {
		return m_canonicalName;
	}

	public String getConfigObjectName() {
		return m_configObjectName;
	}

	public String getClusterCanonicalName() {
		return m_clusterCanonicalName;
	}

	public Long getActiveSessions() {
		return m_activeSessions;
	}

	public Double getReqProcTime() {
		return m_reqProcTime;
	}

	public Double getReqsPerMinute() {
		return m_reqsPerMinute;
	}
	public Double getReqsProcPerMinute() {
		return m_reqsProcPerMinute;
	}

	public Long getPendingRequests() {
		return m_pendingRequests;
	}

	public Long getBeansInUse() {
		return m_beansInUse;
	}

	public Double getBeanAccessRate() {
		return m_beanAccessRate;
	}

	public Double getBeanAccessSuccesses() {
		return m_beanAccessSuccesses;
	}

	public Double getBeanTransactionCommitRate() {
		return m_beanTransactionCommitRate;
	}

	public Double getBeanTransactionTimeoutRate() {
		return m_beanTransactionTimeoutRate;
	}

	public Double getBeanTransactionCommits() {
		return m_beanTransactionCommits;
	}

	public Double getBeanTransactionRollbackRate() {
		return m_beanTransactionRollbackRate;
	}
	public String getClusterName() {
		return m_clusterName;
	}

	public String getDeployedTo() {
		return m_deployedTo;
	}
	/**
	 * Overrides the display value resolved from the deployed-on query.
	 */
	public void setDeployedTo(String deployedTo){
		this.m_deployedTo=deployedTo;
	}

	public String getDeployedToTargetName() {
		return m_deployedToTargetName;
	}

	public String getDeployedToTargetType() {
		return m_deployedToTargetType;
	}

	/**
	 * These group names must stay the same as those used in setupMetricBatchProvider and the
	 * populate methods, so the page refers to the same metrics the model loads.
	 */
	public String getAppModuleMetricName() {
		return "deployment_app_module";
	}
	public String getAppServletJspMetricName() {
		return "deployment_app_servlet_jsp";
	}
	public String getWorkManagerMetricName() {
		return "deployment_work_manager";
	}
	public String getAppEjbPoolMetricName() {
		return "deployment_app_ejb_pool";
	}
	public String getAppEjbTransactionMetricName() {
		return "deployment_app_ejb_transaction";
	}
}
