/*
 * Assembles the data for a cluster target's home page, with its member deployments, application
 * rollups, backing database details and a diagnostic message. initializeData drives everything in
 * a fixed order: it resolves the target instance and the repository connection, compares the agent
 * plugin version against two minimums, then calls fetchAllData. fetchAllData fills the per-member
 * deployment list and the application list, detects whether the database is RAC, locates the
 * database target and reads monitoring credentials, then runs the association and
 * metric-collection tests. The RAC flag and the database target name set early in that chain
 * choose the lookups made later. The page reads the results through plain getters.
 */
package oracle.sysman.emas.model.iam.oam;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.diag.TestResult;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricTargetDetail;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.AssociationException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emas.model.iam.common.FetchStoreInfo;
import oracle.sysman.emas.model.iam.common.HomeMetrics;
import oracle.sysman.emas.model.iam.common.IAMUtils;
import oracle.sysman.emas.model.iam.common.StoreInfo;
import oracle.sysman.emas.model.iam.diag.IDMTgtsMngr;
import oracle.sysman.emas.model.iam.diag.Test.DBAssocTest;
import oracle.sysman.emas.model.iam.diag.Test.OamMetricCollectionErrorTest;
import oracle.sysman.emas.rsc.iam.OAMMsg;
import oracle.sysman.emas.sdk.rsc.EMASMsg;

public class OAMClusterHomeModel extends EMASObject
{
	public final static String	BEAN_NAME	= "viewScope.emas_model_iam_oam_OAMClusterHomeModel";
	private static final LoggerWrapper	m_log	= LoggerWrapper.getLogger(OAMClusterHomeModel.class);
	private TargetInstance	instance		= null;
	/**
	 * Version codes compared against the value OAMHomeModel.getOAMVersion returns; only
	 * DOGWOOD_PS1 changes behaviour, by enabling the token request metrics in
	 * fetchDeploymentsData.
	 */
	private static final int DOGWOOD = 0;
	private static final int DOGWOOD_PS1 = 1;
	private int oamVersion = DOGWOOD;
	private static final String MIN_VER = "12.1.0.4.0";
	private boolean pluginVerError = false;// plugin version is less than MIN Version
	private String pluginErrMsg = null;
	private static final String DB_PERF_MIN_VER = "12.1.0.6.0";
	private boolean dbPerfPluginVerError = false;// plugin version is less than 12.1.0.6.0
	private String dbPerfPluginErrMsg = null;
	/**
	 * Obtained once in initializeData and reused by fetchCredentials for its credential service;
	 * it also supplies the connection below.
	 */
	EMSecurityContext					sc				= null;

	// SQL Connection
	Connection connection = null;

	// resource bundles for message translation
	private ResourceBundle	m_bundle		= ResourceBundle.getBundle(OAMMsg.class.getName(), NLSUtil.getClientLocale());
	private ResourceBundle	sdk_bundle		= ResourceBundle.getBundle(EMASMsg.class.getName(), NLSUtil.getClientLocale());

	private List<OAMDeploymentInfo> deployments;
	private List<AccessClientInfo> applicationDomainsList;

	/**
	 * Starts true, and only metricCollectionErrorTest (or the setter) sets it to false; nothing in
	 * this class sets it back to true.
	 */
	private Boolean isTestPassed = true;
	private String messageTest = "";

	/**
	 * The backing field is declared at the end of the class and starts true;
	 * metricCollectionErrorTest sets it to false when the database association test fails.
	 */
	public void setDbAssociated(Boolean dbAssociated) {
		this.dbAssociated = dbAssociated;
	}

	public Boolean getDbAssociated() {
		return dbAssociated;
	}

	/**
	 * Both stay empty until fetchCredentials runs, and become null when the cluster has no
	 * monitoring credential set for them.
	 */
	private String oamdb_mon_user = "";
	private String oamdb_mon_password = "";

	/**
	 * The order matters: instance must be resolved before checkAgentVer (which reads its host) and
	 * before fetchAllData, and connection must be set before any repository lookup. Everything
	 * runs inside one try, so one failure stops all later steps.
	 */
	@Override
	public void initializeData()
	{
		super.initializeData();

		try
		{
			// Records whether a management repository is present; the result only feeds
			// isGridMode.
			gridMode = !EMServletUtil.isEMRepositoryless(); //check if running with a repository

			//initialize metric lists so that in the exceptional case they are not left undefined
			authnMetrics = EMPTY_LIST_OF_STRING_OBJ_MAPS;
			authzMetrics = EMPTY_LIST_OF_STRING_OBJ_MAPS;
			// Any exception from this lookup leaves instance null, so checkAgentVer and
			// fetchAllData never run and the page shows only the defaults above.
			instance = TargetManager.getInstance().getTargetInstance(getTargetName(), getTargetType());
			oamVersion = OAMHomeModel.getOAMVersion(this, instance);
			sc = EMSecurityContext.getSecurityContext();
			connection = sc.getConnection();
			checkAgentVer();
			// retrieve all topology, metric and configuration info
			fetchAllData();

		} catch (Exception e)
		{
			// Exceptions are logged and not rethrown, and the fields keep whatever was set before
			// the failure.
			final String message = m_bundle.getString("METRICS_COLLECTION_ERROR");
			m_log.error(message, e);
		}
	}

	/**
	 * Despite its name this returns nothing; it sets m_isRacDB and the static m_isRac. It trusts
	 * the is_rac property first and asks the repository only when that property does not say true,
	 * which needs both a connection and a non-blank dbHost.
	 */
	public void isRacDB() throws TargetException {
		//check whether the target's DB is a RAC database
		String isRac = instance.getProperty("is_rac");
		// Boolean.valueOf is true only for "true" in any letter case; a missing property (null) or
		// any other text gives false and leads to the repository check.
		m_isRacDB = Boolean.valueOf(isRac);
		if (!m_isRacDB)
		{
			OracleConnection conn = (OracleConnection) connection;
			String hostName = instance.getProperty("dbHost");

			if (conn != null && hostName.trim().length() > 0) {
				m_isRacDB = FetchStoreInfo.isRacDB(conn, hostName);
			}
		}
		// m_isRac is static, so the value written here is shared by every instance of this class
		// and reflects whichever cluster ran this method last.
		m_isRac = m_isRacDB;
	}

	//fetch deployment, access client, DB and credential data
	private void fetchAllData() throws Exception
	{
		fetchDeploymentsData();
		fetchAccessClientsData();
		// Cleared before the database lookup so a name from an earlier call cannot survive when
		// fetchDBInfo finds no matching target.
		m_dbTargetName = "";
		//set isRac property
		isRacDB();
		// fetchDBInfo logs its own failures, so the catch below is reached mainly when
		// fetchCredentials throws, for example when no monitoring credential exists for the
		// database target. Either way the diagnostic test is still run.
		try
		{
		    fetchDBInfo();
		    fetchCredentials();
		    metricCollectionErrorTest();
		} catch (Exception ex) {
		    //if cred is not set then for DB test failure should show here by default
            metricCollectionErrorTest();
		}
	}

	/**
	 * Runs two diagnostics in order: the database association test, and only if that passes, the
	 * metric collection test. The outcome goes into dbAssociated, isTestPassed and messageTest,
	 * which the page reads. A failure to associate sets only dbAssociated and the message, and
	 * leaves isTestPassed untouched.
	 */
	public void metricCollectionErrorTest() {
		IDMTgtsMngr mngr = new IDMTgtsMngr(NLSUtil.getClientLocale(), instance);
		DBAssocTest lDBAssocTest = new DBAssocTest(mngr, this.instance);

		OamMetricCollectionErrorTest lMCDbtest = new OamMetricCollectionErrorTest(mngr, this.instance);
        // Cleared first, so when both tests pass the message stays null and the page shows
        // nothing; any earlier text is dropped.
        messageTest = null;

        try {
            TestResult lDBTest = lDBAssocTest.run(this.connection);
            if (!lDBTest.isTestPassed()) {
				dbAssociated = false;
                messageTest = m_bundle.getString("NO_DB_FOUND");
            } else {
                TestResult lTResult = lMCDbtest.run(this.connection);
                // The missing-credential check is made before the pass/fail result, so a missing
                // credential shows the role message even when the test also failed.
                if (lMCDbtest.getCredentialMissing()) {
                    isTestPassed = false;
                    messageTest = m_bundle.getString("NON_NORMAL_ROLE");
                } else if (!lTResult.isTestPassed()) {
                    isTestPassed = false;
                    messageTest = m_bundle.getString("METRIC_COLL_ERROR_HOME_PAGE");
                }
            }
        } catch (Exception ex1) {
			// Errors are only logged, so a test that throws part-way leaves the fields as they
			// were after messageTest was cleared.
			m_log.error("Exception while doing credentials check for OIM Cluster", ex1);
        }
    }

	/**
	 * Holds the database target found by fetchDBInfo. It stays empty when none is found, and
	 * fetchCredentials then asks for credentials of an empty target name.
	 */
	private String	m_dbTargetName		= "";
	private String	m_dbSchemaName		= "";
	private String	m_dbSchemaPassword	= "";
	private String	m_dbRole		= "";
	private String	m_jdbcDriver		= "";
	/**
	 * Static, unlike m_isRacDB; see isRacDB for how both are set.
	 */
	private static Boolean m_isRac = false;
	private boolean m_isRacDB = false;

	/**
	 * Replaces dataIdentityStores with a one-entry list describing the backing database. When the
	 * repository knows a matching database target, that target's details are used; otherwise an
	 * entry is built from the cluster's own dbHost, dbPort and dbSid properties. Exceptions are
	 * logged, and the list may then be left empty.
	 */
	private void fetchDBInfo()
	{
	    String host = "";
		// A new list is created on every call, so a repeated fetch never adds a second entry.
		dataIdentityStores = new ArrayList<StoreInfo>();
		OracleConnection conn = (OracleConnection) connection;

		try
		{
		    host = instance.getHost();
			if (host == null) {
				host = "";
			}

			m_jdbcDriver = instance.getProperty("jdbcdriver");
			String hostName = instance.getProperty("dbHost");
			String port = instance.getProperty("dbPort");
			String SID = instance.getProperty("dbSid");

			String dbTargetName = null;

			// A RAC database is found through the cluster target itself; a single instance is
			// matched by host and port against the dbHost and dbPort properties.
			if (m_isRacDB)
			{
			    dbTargetName = FetchStoreInfo.getRacDBTargetNameFetch(getTargetType(), getTargetName(), conn);
			} else {
			    dbTargetName = FetchStoreInfo.getDBTargetName("MachineName", hostName,
						"Port", port, conn);
			}

			StoreInfo dbStoreInfo = new StoreInfo();
			// No database target is known, so the entry is built from the cluster's properties: it
			// is marked as a host target, uses the host of the cluster instance, and is named by
			// the SID.
			if (dbTargetName == null)
			{
				dbStoreInfo.setHost(host);
				dbStoreInfo.setHostTarget(true);
				dbStoreInfo.setPort(port);
				if (!m_isRacDB) {
					dbStoreInfo.setType("oracle_database");
					dbStoreInfo.setDisplayType(TargetMetricUtil.getLocalizedTargetTypeLabel("oracle_database"));
				} else {
					dbStoreInfo.setType("rac_database");
					dbStoreInfo.setDisplayType(TargetMetricUtil.getLocalizedTargetTypeLabel("rac_database"));
				}
				dbStoreInfo.setName(SID);

				dataIdentityStores.add(dbStoreInfo);
			}
			else
			{
				// A known target is described by FetchStoreInfo using the same RAC choice, and its
				// name is kept for the credential lookup in fetchCredentials.
				if (!m_isRacDB)
				{
					dbStoreInfo = FetchStoreInfo.dbSysAdd(dbTargetName, getTargetName(), getTargetType(), conn);
				}
				else {
					dbStoreInfo = FetchStoreInfo.dbRacSysAdd(dbTargetName, getTargetName(), getTargetType(), conn);
				}
				dataIdentityStores.add(dbStoreInfo);

				m_dbTargetName = dbTargetName;
			}
		} catch (Exception e)
		{
			m_log.error("Cannot obtain DB info for OAM cluster " + getTargetName() + ": ", e);
		}
	}

	/**
	 * Reads three monitoring credentials: the schema credential, the separate database monitoring
	 * credential, and the credential of the database target from fetchDBInfo. The first two handle
	 * only the not-set error code; other credential errors leave the previous values, and failures
	 * on the third propagate to fetchAllData. If the stored monitoring user is missing or differs
	 * from the database user, it writes the database user and password back into the target
	 * properties.
	 */
	private void fetchCredentials() throws TargetException, SQLException, AssociationException, Exception
	{
		EMSecurityContext sc = this.sc;
		EMCredentialService cs = sc.getCredentialService();

		//fetch credentials for OAM and DB
		try {
			EMCredential oamDBCred = cs.getMonitoringCredential(connection, getTargetName(), getTargetType(), "OAMDBCredsSet");
			// The schema name is uppercased with Locale.US so the result does not depend on the
			// client locale's casing rules.
			m_dbSchemaName = new String(oamDBCred.getAttributeValue("oamdb_schema_user")).toUpperCase(Locale.US);
			m_dbSchemaPassword = new String(oamDBCred.getAttributeValue("oamdb_password"));
		} catch (EMCredentialException e) {
			// Only the not-set code resets the fields; another error code leaves the values from
			// before this call, initially empty strings.
			if (e.getErrorCode().equals(EMCredentialException.ErrorCode.MonitoringCredNotSet)) {
				m_dbSchemaName = "";
				m_dbSchemaPassword = "";
			}
		}

		try {
			EMCredential oamDBMonCred = cs.getMonitoringCredential(connection, getTargetName(), getTargetType(), "OAMDBMonCredsSet");
			oamdb_mon_user = new String(oamDBMonCred.getAttributeValue("oamdb_mon_user"));
			oamdb_mon_password = new String(oamDBMonCred.getAttributeValue("oamdb_mon_password"));
		} catch (EMCredentialException e) {
			// Here a missing credential gives null rather than empty, which the condition below
			// treats as "must copy from the database credential".
			if (e.getErrorCode().equals(EMCredentialException.ErrorCode.MonitoringCredNotSet)) {
				oamdb_mon_user = null;
				oamdb_mon_password = null;
			}
		}

		EMCredential dbCred;
		// m_dbTargetName is empty when fetchDBInfo found no database target, and the lookup is
		// then made with an empty name.
		if (!m_isRacDB) {
			dbCred = cs.getMonitoringCredential(connection, m_dbTargetName, "oracle_database", "DBCredsMonitoring");
		} else {
			dbCred = cs.getMonitoringCredential(connection, m_dbTargetName, "rac_database", "DBCredsMonitoring");
		}
		String db_username = new String(dbCred.getAttributeValue("DBUserName"));
		m_dbRole = new String(dbCred.getAttributeValue("DBRole"));

		// set oamdb_mon_user and oamdb_mon_password as oracle database monitoring user and password
		// for data access jsp
		if (oamdb_mon_user == null || oamdb_mon_password == null || !oamdb_mon_user.equals(db_username)) {
			// This only rewrites the stored target properties; the oamdb_mon_user and
			// oamdb_mon_password fields keep the values read above. When the user names already
			// match, nothing is written, even if the passwords differ.
			String db_pwd = new String(dbCred.getAttributeValue("DBPassword"));

			TargetProperties targetProps = instance.getProperties();

			// add or replace the DB monitoring username and password in the target properties
			ArrayList<TargetProperty> targetPropList = new ArrayList<TargetProperty>();
			// Records every existing property name so the two monitoring properties can be
			// appended when they are missing rather than replaced.
			Set<String> targetPropSet = new HashSet<String>();
			TargetProperty tp = null;
			// Every property is copied so that the entity promoted below carries the full set,
			// with just the two monitoring entries swapped. For example, with dbHost=h and
			// oamdb_mon_user=A present and a database user B, the result is dbHost=h,
			// oamdb_mon_user=B, then an appended oamdb_mon_password.
			Enumeration els = targetProps.elements();
			while (els.hasMoreElements()) {
				tp = (TargetProperty) els.nextElement();
				targetPropSet.add(tp.getName());
				if (tp.getName().equals("oamdb_mon_user")) {
					tp = new TargetProperty("oamdb_mon_user", db_username);
				} else if (tp.getName().equals("oamdb_mon_password")) {
					tp = new TargetProperty("oamdb_mon_password", db_pwd);
				}
				targetPropList.add(tp);
			}
			if (!targetPropSet.contains("oamdb_mon_user")) {
				tp = new TargetProperty("oamdb_mon_user", db_username);
				targetPropList.add(tp);
			}
			if (!targetPropSet.contains("oamdb_mon_password")) {
				tp = new TargetProperty("oamdb_mon_password", db_pwd);
				targetPropList.add(tp);
			}
			// Same order as targetPropList: the original properties first, then any appended
			// monitoring entries.
			TargetProperty[] targetPropArray = new TargetProperty[targetPropList.size()];
			for (int i=0; i<targetPropArray.length; i++) {
				targetPropArray[i] = targetPropList.get(i);
			}

			ManageableEntity me = new ManageableEntity(getTargetType(), getTargetName());
			me.setProperties(targetPropArray);
			EntityManager emgr = EntityManager.instance();
			// Persists the property set for the cluster target through the entity manager, using
			// the same repository connection as the reads.
			emgr.promoteEntities(connection, new ManageableEntity[] { me });
		}
	}

	/**
	 * Builds one OAMDeploymentInfo per cluster member of type oracle_oam, in member order; other
	 * member types are skipped. Each entry gets its host and port from the associated managed
	 * servers, the latest authentication, authorization and resource metrics, and its response
	 * status. Any exception thrown here propagates and stops fetchAllData.
	 */
	private void fetchDeploymentsData() throws Exception
	{
		Collection<TargetInstance> instances = TargetManager.getInstance().getMembers(getTargetName(), getTargetType());
		deployments = new ArrayList<OAMDeploymentInfo>();

		Iterator iter1 = instances.iterator();
		while (iter1.hasNext())
		{
			TargetInstance target = (TargetInstance) iter1.next();
			String memberName = target.getName();
			String memberType = target.getType();

			String hostName = null, port = null;
			// The three property reads below discard their results; only ServerNames is used, when
			// it is read again for setServerName.
			if (memberType.equals("oracle_oam"))
			{
				TargetInstance memberInstance = TargetManager.getInstance().getTargetInstance(memberName,
						memberType);
				memberInstance.getProperty("ServerNames");
				memberInstance.getProperty("MachineName");
				memberInstance.getProperty("Port");

				OAMDeploymentInfo deployment = new OAMDeploymentInfo();
				deployment.setInstanceName(memberInstance.getDisplayName());
				deployment.setTargetName(memberInstance.getName());
				deployment.setTargetType(memberInstance.getType());
				deployment.setServerName(memberInstance.getProperty("ServerNames"));

				Collection<TargetInstance> servers2 = TargetManager.getInstance().getAssociatedTargets(memberName,
						memberType, "managedServer");
				// hostName and port are declared once per member, so each managed server with a
				// serviceURL overwrites the deployment's host and port with the last values
				// parsed, and the last such server wins.
				if (servers2 != null)
				{
					Iterator iter2 = servers2.iterator();
					while (iter2.hasNext())
					{
						TargetInstance target2 = (TargetInstance) iter2.next();
						String serviceURL = target2.getProperty("serviceURL");
						if (serviceURL != null)
						{
							// extract host and port from a URL of the form scheme://host:port/...
							int index = serviceURL.indexOf("//");
							if (index > 0)
							{
								int index2 = serviceURL.indexOf(":", index);
								if (index2 > 0)
								{
									hostName = serviceURL.substring(index + 2, index2);

									index = serviceURL.indexOf("/", index2);
									if (index > 0)
									{
										port = serviceURL.substring(index2 + 1, index);
									}
								}

							}
							deployment.setHost(hostName);
							deployment.setPort(port);
						}
					}
				}

				// Each metric row overwrites the same setters, so with several rows the last one
				// decides the values.
				List<Map<String, Object>> authnMets = MetricUtil.getMetrics(
						new EMASObjectImpl(deployment.getTargetType(), deployment.getTargetName()), AUTHENTICATIONS_METRIC,
						AUTHENTICATIONS_COLS, MetricUtil.Duration.CURRENT_REPO_MAS);

				if (!(authnMets == null || authnMets.isEmpty()))
				{
					for (int i = 0; i < authnMets.size(); i++)
					{
						Map<String, Object> thisMap = authnMets.get(i);
						deployment.setAuthnPerSec((Float) thisMap.get("AuthnRequests.persec"));
						deployment.setAuthnLatency((Float) thisMap.get("AuthnLatency"));
						deployment.setAuthnSuccessRate((Float) thisMap.get("AuthnSuccessFailure.rate"));
					}
				}

				List<Map<String, Object>> authzMets = MetricUtil
						.getMetrics(new EMASObjectImpl(deployment.getTargetType(), deployment.getTargetName()),
								AUTHORIZATIONS_METRIC, AUTHORIZATIONS_COLS, MetricUtil.Duration.CURRENT_REPO_MAS);

				if (!(authzMets == null || authzMets.isEmpty()))
				{
					for (int i = 0; i < authzMets.size(); i++)
					{
						Map<String, Object> thisMap = authzMets.get(i);
						deployment.setAuthzPerSec((Float) thisMap.get("AuthzRequests.persec"));
						deployment.setAuthzLatency((Float) thisMap.get("AuthzLatency"));
						deployment.setAuthzSuccessRate((Float) thisMap.get("AuthzSuccessFailure.rate"));
					}
				}

				// The token metrics are fetched for the cluster target itself (this), not for the
				// member, so every qualifying member writes the same cluster-level fields again.
				if (oamVersion == DOGWOOD_PS1)
				{
					List<Map<String, Object>> tokenRequestMets = MetricUtil
							.getMetrics(this, TOKEN_REQUEST_METRIC, TOKEN_REQUEST_COLS,
									MetricUtil.Duration.CURRENT_REPO_MAS);

					if (!(tokenRequestMets == null || tokenRequestMets.isEmpty()))
					{
						for (int i = 0; i < tokenRequestMets.size(); i++)
						{
							Map<String, Object> thisMap = tokenRequestMets.get(i);
							// Rates per second are shown with one fraction digit and latencies and
							// success rates with none; see getMetricValueAsString.
							issuancePerSec = getMetricValueAsString(thisMap, "IssueRequests.persec", 1);
							issuanceLatency = getMetricValueAsString(thisMap, "IssueRequestLatency", 0);
							issuanceSuccessFailureRate = getMetricValueAsString(thisMap, "IssueRequestsSuccessFailure.rate",
									0);
							validationsPerSec = getMetricValueAsString(thisMap, "ValidationRequests.persec", 1);
							validationLatency = getMetricValueAsString(thisMap, "ValidationRequestLatency", 0);
							validationsSuccessFailureRate = getMetricValueAsString(thisMap,
									"ValidationRequestsSuccessFailure.rate", 0);
						}
					} else
					{
						// With no data the defaults match what the formatter would give for zero
						// at the same precision, for example "0.0" for one digit.
						issuancePerSec = "0.0";
						issuanceLatency = "0";
						issuanceSuccessFailureRate = "0";
						validationsPerSec = "0.0";
						validationLatency = "0";
						validationsSuccessFailureRate = "0";
					}
				}

				// STATUS
				MetricTargetDetail mtd = new MetricTargetDetail(deployment.getTargetName(), deployment.getTargetType());
				// Response status is looked up for this one member and stored as returned; without
				// an entry the default stays.
				Map<MetricTargetDetail, Integer> responseMap = MetricUtil
						.getResponseMetrics(Collections.singletonList(mtd));
				// The status is set only when the response map has an entry for this member;
				// otherwise the deployment keeps its own default.
				if (responseMap.get(mtd) != null)
					deployment.setStatus(responseMap.get(mtd));

				List<Map<String, Object>> resUsage = MetricUtil.getMetrics(
						new EMASObjectImpl(deployment.getTargetType(), deployment.getTargetName()), RESOURCE_USAGE_METRIC,
						RESOURCE_COLS, MetricUtil.Duration.CURRENT_REPO_MAS);

				// Memory and CPU are read from the first row only.
				if (!(resUsage == null || resUsage.isEmpty()))
				{
					for (int i = 0; i < resUsage.size(); i++)
					{
						deployment.setMemoryUsage((Float) (resUsage.get(0).get("memoryPercentage.component")));
						deployment.setCpuUsage((Float) (resUsage.get(0).get("cpu.component")));
					}
				}

				deployments.add(deployment);
			}// end member if
		}// end member iterator
	}

	/**
	 * A shared static list; initializeData points both authnMetrics and authzMetrics at this one
	 * instance so they are never null.
	 */
	private static List<Map<String, Object>> EMPTY_LIST_OF_STRING_OBJ_MAPS = new ArrayList<Map<String, Object>>();

	private String AUTHENTICATIONS_METRIC = "Authentications";
	private String AUTHORIZATIONS_METRIC = "Authorizations";
	private String RESOURCE_USAGE_METRIC = "ResourceUsage";

	private String ACCESS_CLIENT_APPLICATIONS_METRIC = "Access_Clients_Applications_Rollup";
	private String TOKEN_REQUEST_METRIC = "Token_Requests_Rollup";

	/**
	 * Column names passed to MetricUtil; the keys read from the returned maps must match these
	 * strings.
	 */
	private String AUTHENTICATIONS_COLS[] =
	{
		"AuthnLatency",
		"AuthnSuccessFailure.rate",
		"AuthnRequests.persec",
	};
	private String AUTHORIZATIONS_COLS[] =
	{
		"AuthzLatency",
		"AuthzSuccessFailure.rate",
		"AuthzRequests.persec",
	};
	private String RESOURCE_COLS[] =
	{
		"memoryPercentage.component", "cpu.component"
	};

	private String ACCESS_CLIENT_APPLICATIONS_COLS[] =
	{
		"Name", "AuthnLatency", "AuthzLatency", "AuthnSuccessFailure.rate", "AuthzSuccessFailure.rate", "AuthnRequests.persec",
		"AuthzRequests.persec"
	};

	private String ACCESS_CLIENT_APPLICATIONS_KEY[] =
	{
		"Name"
	};

	/**
	 * The HomeMetrics getters below refer to these by position (1, 2, 3, 5, 6, 7), so reordering
	 * this array changes which column each of them reports.
	 */
	private String TOKEN_REQUEST_COLS[] =
	{
		"IssueRequests.count", "IssueRequestLatency", "IssueRequests.persec", "IssueRequestsSuccessFailure.rate",
		"ValidationRequests.count", "ValidationRequestLatency", "ValidationRequests.persec",
		"ValidationRequestsSuccessFailure.rate"
	};

	/**
	 * Lightweight carrier of just a type and name, letting MetricUtil.getMetrics query a member
	 * target instead of this cluster model.
	 */
	private class EMASObjectImpl extends EMASObject
	{
		public EMASObjectImpl(String type, String tgt)
		{
			setTargetType(type);
			setTargetName(tgt);
		}
	}

	// metric details
	private List<Map<String, Object>> authnMetrics;
	private List<Map<String, Object>> authzMetrics;
	private boolean gridMode;
	private boolean missingProperties;

	public void setMissingProperties(boolean param)
	{
		this.missingProperties = param;
	}

	public boolean getMissingProperties()
	{
		return this.missingProperties;
	}

	private List<StoreInfo> dataIdentityStores;

	public void setDataIdentityStores(List<StoreInfo> dataIdentityStores) {
		this.dataIdentityStores = dataIdentityStores;
	}

	public List<StoreInfo> getDataIdentityStores() {
		return dataIdentityStores;
	}

	/**
	 * Builds applicationDomainsList from the application rollup metric of the cluster, keyed by
	 * the Name column. Each row with a usable name becomes one AccessClientInfo marked as
	 * applications and carrying its latency, rate and success-ratio values.
	 */
	private void fetchAccessClientsData() throws Exception
	{

		applicationDomainsList = new ArrayList<AccessClientInfo>();

		List<Map<String, Object>> appsMets = MetricUtil.getMetrics(this, ACCESS_CLIENT_APPLICATIONS_METRIC,
				ACCESS_CLIENT_APPLICATIONS_COLS, ACCESS_CLIENT_APPLICATIONS_KEY, new String[0],
				MetricUtil.Duration.CURRENT_REPO_MAS);

		if (appsMets != null && appsMets.size() > 0)
		{
			for (int i = 0; i < appsMets.size(); i++)
			{
				AccessClientInfo appInfo = new AccessClientInfo();
				appInfo.setDomainMetrics(true);
				Map<String, Object> thisMap = appsMets.get(i);
				String name = getMetricValueAsString(thisMap, "Name");
				// Rows whose name is null, empty, whitespace only or "0" are skipped, so the list
				// can be shorter than the metric result.
				if (name != null && name.length() > 0 && !name.trim().equals("") && !name.equals("0"))
				{
					appInfo.setClientID(name);
					appInfo.setType("APPLICATIONS");
					appInfo.setTypeLabel(m_bundle.getString("ACCESS_CLIENT_TYPE_APPLICATIONS"));
					appInfo.setAuthorizationsPerSec((Float) thisMap.get("AuthzRequests.persec"));
					appInfo.setAuthenticationsPerSec((Float) thisMap.get("AuthnRequests.persec"));
					appInfo.setAuthorizationLatency((Float) thisMap.get("AuthzLatency"));
					appInfo.setAuthzSuccessFailRatio((Float) thisMap.get("AuthzSuccessFailure.rate"));
					appInfo.setAuthnSuccessFailRatio((Float) thisMap.get("AuthnSuccessFailure.rate"));
					appInfo.setAuthenticationLatency((Float) thisMap.get("AuthnLatency"));
					applicationDomainsList.add(appInfo);
				}
			}
		}

	}

	/**
	 * A round position of -1 keeps the formatter's default fraction digits.
	 */
	private String getMetricValueAsString(Map<String, Object> mets, String metricName)
	{
		return getMetricValueAsString(mets, metricName, -1);
	}

	/**
	 * Returns null when the map is null or empty or the name is null, the value as-is for a
	 * String, a client-locale number for a Float, and "0" for any other value, including a missing
	 * key.
	 */
	private String getMetricValueAsString(Map<String, Object> mets, String metricName, int roundPos)
	{
		if (mets != null && !mets.isEmpty() && metricName != null)
		{
			Object value = mets.get(metricName);
			if (value instanceof String)
			{
				if (value == null)
				{
					value = sdk_bundle.getString("UNAVAILABLE");
				}
				return (String) value;
			} else if (value instanceof Float)
			{
				// With roundPos 1 in a US locale, 1234.56f is formatted as "1,234.6"; min and max
				// fraction digits are both fixed, so 2f gives "2.0". The default rounding mode is
				// half-even.
				NumberFormat numForm = NumberFormat.getNumberInstance(NLSUtil.getClientLocale());
				if (roundPos >= 0)
				{
					numForm.setMaximumFractionDigits(roundPos);
					numForm.setMinimumFractionDigits(roundPos);
				}
				value = numForm.format(value);
				return ((String) value);
			}
		} else
		{
			return null;
		}
		// Reached for a missing key or a non-String, non-Float value, such as a Double.
		return "0";
	}

	public void setDeployments(List<OAMDeploymentInfo> deployments)
	{
		this.deployments = deployments;
	}

	public List<OAMDeploymentInfo> getDeployments()
	{
		return deployments;
	}

	public void setAuthnMetrics(List<Map<String, Object>> authnMetrics)
	{
		this.authnMetrics = authnMetrics;
	}

	public List<Map<String, Object>> getAuthnMetrics()
	{
		return authnMetrics;
	}

	public void setAuthzMetrics(List<Map<String, Object>> authzMetrics)
	{
		this.authzMetrics = authzMetrics;
	}

	public List<Map<String, Object>> getAuthzMetrics()
	{
		return authzMetrics;
	}

	public void setApplicationDomainsList(List<AccessClientInfo> applicationDomainsList)
	{
		this.applicationDomainsList = applicationDomainsList;
	}

	public List<AccessClientInfo> getApplicationDomainsList()
	{
		return applicationDomainsList;
	}

	public boolean isGridMode()
	{
		return gridMode;
	}

	public int getOamVersion() {
		return oamVersion;
	}

	public String getDbTargetName() {
		return m_dbTargetName;
	}

	public String getDbRole() {
		return m_dbRole;
	}

	public String getDbSchemaName() {
		return m_dbSchemaName;
	}

	public String getJdbcDriver() {
		return m_jdbcDriver;
	}

	public String getOamdb_mon_user() {
		return oamdb_mon_user;
	}

	public String getOamdb_mon_password() {
		return oamdb_mon_password;
	}

	public String getDbSchemaPassword() {
		return m_dbSchemaPassword;
	}
	
	/**
	 * Asks IAMUtils for the plugin version deployed for this target and compares it with two
	 * minimums; each check that fails sets its own flag and a formatted message naming the
	 * required version and the host of the target. It reads instance, so it must run after the
	 * target instance is resolved.
	 */
	public void checkAgentVer() {
		String fmwMonitoringPluginVersion = IAMUtils.checkAgentVer(getTargetName(), getTargetType());
		// Versions are compared numerically, component by component. For a plugin at
		// "12.1.0.5.0", MIN_VER compares lower, so no error is raised here.
		// DB_PERF_MIN_VER "12.1.0.6.0" compares greater, so the second check below flags it.
		if (new EMPluginVersion(MIN_VER).compareTo(new EMPluginVersion(fmwMonitoringPluginVersion)) > 0) {
			setPluginVerError(true);
			// The minimum version fills the message's first two placeholders and the host fills
			// the third.
			pluginErrMsg = MessageFormat.format(m_bundle.getString("AGENT_PLUGIN_VER_ERR"),
					MIN_VER, MIN_VER, instance.getHost());
		}
		if (new EMPluginVersion(DB_PERF_MIN_VER).compareTo(new EMPluginVersion(fmwMonitoringPluginVersion)) > 0) {
			setDbPerfPluginVerError(true);
			dbPerfPluginErrMsg = MessageFormat.format(m_bundle.getString("AGENT_PLUGIN_VER_ERR"),
					DB_PERF_MIN_VER, DB_PERF_MIN_VER, instance.getHost());
		}
	}

	public void setPluginVerError(boolean pluginVerError) {
		this.pluginVerError = pluginVerError;
	}

	public boolean getPluginVerError() {
		return pluginVerError;
	}

	public void setDbPerfPluginVerError(boolean dbPerfPluginVerError) {
		this.dbPerfPluginVerError = dbPerfPluginVerError;
	}
	
	public boolean getDbPerfPluginVerError() {
		return dbPerfPluginVerError;
	}
	
	public void setDbPerfPluginErrMsg(String dbPerfPluginErrMsg) {
		this.dbPerfPluginErrMsg = dbPerfPluginErrMsg;
	}
	
	public String getDbPerfPluginErrMsg() {
		return dbPerfPluginErrMsg;
	}

	private String issuancePerSec;
	private String issuanceLatency;
	private String issuanceSuccessFailureRate;
	private String validationsPerSec;
	private String validationLatency;

	public void setIssuancePerSec(String issuancePerSec) {
		this.issuancePerSec = issuancePerSec;
	}

	public String getIssuancePerSec() {
		return issuancePerSec;
	}

	/**
	 * Pairs the formatted value with a message key and its source metric and column; the column
	 * index must point at the same column the value was read from in fetchDeploymentsData.
	 */
	public HomeMetrics getIssuancePerSecDetails() {
		HomeMetrics metric = new HomeMetrics();
		metric.setKey("STS_TOKEN_ISSUANCE_RATE");
		metric.setValue(getIssuancePerSec());
		metric.setMetricName(TOKEN_REQUEST_METRIC);
		// Index 2 is IssueRequests.persec; the latency getter below uses 1, the success-rate
		// getter 3, and the validation getters use 6, 5 and 7.
		metric.setMetricColumn(TOKEN_REQUEST_COLS[2]);
		return metric;
	}

	public void setIssuanceLatency(String issuanceLatency) {
		this.issuanceLatency = issuanceLatency;
	}

	public String getIssuanceLatency() {
		return issuanceLatency;
	}

	public HomeMetrics getIssuanceLatencyDetails() {
		HomeMetrics metric = new HomeMetrics();
		metric.setKey("STS_ISSUANCE_LATENCY");
		metric.setValue(getIssuanceLatency());
		metric.setMetricName(TOKEN_REQUEST_METRIC);
		metric.setMetricColumn(TOKEN_REQUEST_COLS[1]);
		return metric;
	}

	public void setIssuanceSuccessFailureRate(String issuanceSuccessFailureRate) {
		this.issuanceSuccessFailureRate = issuanceSuccessFailureRate;
	}

	public String getIssuanceSuccessFailureRate() {
		return issuanceSuccessFailureRate;
	}

	public HomeMetrics getIssuanceSuccessFailureRateDetails() {
		HomeMetrics metric = new HomeMetrics();
		metric.setKey("STS_ISSUANCE_SUCCESS_RATE");
		metric.setValue(getIssuanceSuccessFailureRate());
		metric.setMetricName(TOKEN_REQUEST_METRIC);
		metric.setMetricColumn(TOKEN_REQUEST_COLS[3]);
		return metric;
	}

	public void setValidationsPerSec(String validationsPerSec) {
		this.validationsPerSec = validationsPerSec;
	}

	public String getValidationsPerSec() {
		return validationsPerSec;
	}

	public HomeMetrics getValidationsPerSecDetails() {
		HomeMetrics metric = new HomeMetrics();
		metric.setKey("STS_TOKEN_VALIDATION_RATE");
		metric.setValue(getValidationsPerSec());
		metric.setMetricName(TOKEN_REQUEST_METRIC);
		metric.setMetricColumn(TOKEN_REQUEST_COLS[6]);
		return metric;
	}

	public void setValidationLatency(String validationLatency) {
		this.validationLatency = validationLatency;
	}

	public String getValidationLatency() {
		return validationLatency;
	}

	public HomeMetrics getValidationLatencyDetails() {
		HomeMetrics metric = new HomeMetrics();
		metric.setKey("STS_VALIDATION_LATENCY");
		metric.setValue(getValidationLatency());
		metric.setMetricName(TOKEN_REQUEST_METRIC);
		metric.setMetricColumn(TOKEN_REQUEST_COLS[5]);
		return metric;
	}

	public void setValidationsSuccessFailureRate(String validationsSuccessFailureRate) {
		this.validationsSuccessFailureRate = validationsSuccessFailureRate;
	}

	public String getValidationsSuccessFailureRate() {
		return validationsSuccessFailureRate;
	}

	public HomeMetrics getValidationsSuccessFailureRateDetails() {
		HomeMetrics metric = new HomeMetrics();
		metric.setKey("STS_VALIDATION_SUCCESS_RATE");
		metric.setValue(getValidationsSuccessFailureRate());
		metric.setMetricName(TOKEN_REQUEST_METRIC);
		metric.setMetricColumn(TOKEN_REQUEST_COLS[7]);
		return metric;
	}

	private String validationsSuccessFailureRate;

	/**
	 * Static: changing it affects what getIsRac returns for every instance, and isRacDB overwrites
	 * it again on each run.
	 */
	public static void setIsRac(Boolean m_isRac) {
		OAMClusterHomeModel.m_isRac = m_isRac;
	}

	public static Boolean getIsRac() {
		return m_isRac;
	}

	public void setIsTestPassed(Boolean isTestPassed) {
		this.isTestPassed = isTestPassed;
	}

	public Boolean getIsTestPassed() {
		return isTestPassed;
	}

	public void setMessageTest(String messageTest) {
		this.messageTest = messageTest;
	}

	public String getMessageTest() {
		return messageTest;
	}

	/**
	 * Starts true and is only cleared by a failed association test or the setter; a later passing
	 * test does not set it back to true.
	 */
	private Boolean dbAssociated = true;
}
