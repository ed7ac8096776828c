/*
 * Holds shared helpers for the backup and recovery pages, covering ASM detection, metric
 * display-name lookup, and triggering or re-running metric collections on a target's agent.
 * Re-evaluation first reads the target's agent URL from the repository through getEmdClientUrl,
 * then builds one CollectionID and one empty TMMetricInput per collection and passes both lists to
 * a TMClient. Repository work runs on the connection from the current EMExecutionContext, while
 * monitor-credential helpers open target database connections through EmDataSourceFactory. The
 * asynchronous path hands the four-argument reevaluateMetric to a new thread through the inner
 * MyMetricThread runnable.
 */
package oracle.sysman.am.br.pojo.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.DiskGroupDAO;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSource;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSourceFactory;
import oracle.sysman.am.br.pojo.dao.session.JdbcConnectionInfo;
import oracle.sysman.am.br.pojo.dao.session.JdbcConnectionInfoFactory;
import oracle.sysman.am.br.pojo.dao.session.SessionConnectionInfoUtils;
import oracle.sysman.emSDK.agent.CollectionID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMMetricInput;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionListenerManager;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionWrapper;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * 
 * Utilities Class for EM
 *
 */
public class EmGenericUtils 
{
	/**
	 * Anonymous PL/SQL block that enables the named collection. Its four positional binds are, in
	 * order, target name, target type, metric name and collection name, and runCollection sets
	 * them in that order.
	 */
	public static final String RUN_COLLECTION =		"begin " +
	  "  mgmt_collection.modify_collection( "+
	  "       p_target_name => ?, "+
	  "       p_target_type => ?, " +
	  "       p_metric_name => ?, " +
	  "       p_coll_name   => ?, " + 
	  "       p_is_enabled  => 1); end; ";
	
	//Query to fetch Metric Display names from target collection table, based on the target name, target type
	// and collection names
	public static final String METRICS_DISPLAY_NAMES = "SELECT UNIQUE metric_group_label "
			+ "   FROM gc$target_collections "
			+ "   WHERE target_name = ? " 
			+ "    AND target_type = ? " 
			+ "    AND coll_name IN (%inClause%) " 
			+ "    order by metric_group_label";
			
	/**
	 * Matches only datafile names that begin with '+'.
	 */
	public static final String ASM_DATAFILE_SQL = "select name from v$datafile where name like '+%'";
	public static final String DB_CREATE_FILE_DEST = "db_create_file_dest";
	public static final String AM_PROTECTED_DB_METRIC = "dblra_protected_database_collection";
	public static final String AM_PROTDB_ISSUES_METRIC = "dblra_protdb_issues";
	public static final String AM_PROTDB_ISSUES_METRIC_COLLECTION = "dblra_protdb_issues_collection";
	public static final String AM_STORAGE_LOCATION_METRIC = "dblra_storage_location_collection";
	
	public static final String AM_REPLICATION_STATUS_METRIC = "dblra_replication_status_collection";
	public static final String AM_DATABASE_ACCESS = "dblra_database_access";
	public static final String AM_DATABASE_ACCESS_COLLECTION = "dblra_database_access_collection";
	public static final String BA_RESPONCE_METRIC = "Response";
	
	public static final String AM_REPLICATION_SUMMARY_METRIC = "dblra_summary";
	public static final String ENABLED = "ENABLED";

	/**
	 * Applied as the agent request timeout only by clearIncrementalConfigState, since clearing
	 * incremental state can take far longer than an ordinary agent call.
	 */
	private static final int AGENT_READ_TIME_OUT = 1800000; // 30 minutes

	
	
	
	private static Logger mLogger = Logger.getLogger(EmGenericUtils.class);
	
	/**
	 * Check to see if the target is ASM
	 * @return true if the database is an ASM instance
	 * @throws SQLException
	 * @throws DAOException 
	 */
	public static boolean checkASM() throws SQLException, DAOException 
	{
		// The target name and its database connection both come from the session connection info,
		// so this overload only works once a session target has been set up.
		String targetName = SessionConnectionInfoUtils.getTargetName();
		Connection conn = SessionConnectionInfoUtils.getTargetDbConnection(targetName);
		
		boolean ret = false;
		ret = DiskGroupDAO.isASMInstalled(conn);
		return ret;
	}
	
	/**
	 * Check to see if the database connection is an ASM instance
	 * @param conn The database connection.
	 * @return true if the database is an ASM instance
	 * @throws SQLException
	 * @throws DAOException 
	 */
	public static boolean checkASM(Connection conn) throws SQLException, DAOException 
	{
		boolean ret = false;
		ret = DiskGroupDAO.isASMInstalled(conn);
		return ret;
	}
	
	/**
	 * Check for null or empty values
	 * 
	 * @param val
	 * @return
	 */
	public static boolean checkEmpty(String val) {
		if (val == null) {
			return true;
		}
		return val.isEmpty();
	}

	/**
	 * Check for null or empty values
	 * 
	 * @param val
	 * @return
	 */
	public static boolean checkEmpty(char[] val) {
		if (val == null || val.length == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the distinct metric group labels for the given collection names, sorted by label, or
	 * null when the input is empty, no row matches, or the query fails. It never returns an empty
	 * list, so callers must check for null.
	 */
	public static List<String> getMetricDisplayNames(List<String> metricNames, String targetName, String targetType) {

		PreparedStatement stmt = null;
		EMConnection connection = null;
		List<String> metricDisplayNames = null;
		ResultSet resultSet = null;

		String sqlQuery = null;
		// Only metricNames and targetType are checked here, and an empty list would otherwise
		// produce an IN clause with no placeholders.
		if ((AmBrUtil.isEmpty(metricNames)) || (AmBrUtil.isEmpty(targetType))) {
			return metricDisplayNames;
		}
		try {
			
			// Create a String of '?'
			StringJoiner inJoiner = new StringJoiner(", ");

			// Builds one placeholder per metric name. For example, three names give "?, ?, ?",
			// which replaces %inClause% in the query template.
			for (int index = 0; index < metricNames.size(); index++) {
				inJoiner.add("?");
			}
			
			//Create an prepared statement with '%inClause%' replaced with '?' string.
			connection = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();

			sqlQuery = METRICS_DISPLAY_NAMES.replaceAll("%inClause%", inJoiner.toString());
			stmt = (PreparedStatement) connection.prepareCall(sqlQuery);

			// The counter is pre-incremented in the loop, so with three names they bind to
			// positions 3, 4 and 5.
			int rsIndex = 2; // from 2, since first and second values are used for targetName and targetType
			
			//Set the input positional parameters
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);
		
			for (String metricName : metricNames) {
				++rsIndex;
				stmt.setString(rsIndex, metricName);
			}

			resultSet = stmt.executeQuery();

			//Retrieve all the metric display names
			while (resultSet.next()) {
				// The list is created lazily, which is why a query with no rows leaves the result
				// null.
				if (null == metricDisplayNames) {
					metricDisplayNames = new ArrayList<>();
				}
				metricDisplayNames.add(resultSet.getString(1));

			}
		} catch (SQLException e) {
			// SQL and other failures are logged and swallowed, so the caller only sees a null
			// result.
			mLogger.severe("EmGenericUtils.getMetricDisplayNames() : "+ sqlQuery + " targetType : "+targetType, e);
		} catch (Throwable t) {
			mLogger.severe("EmGenericUtils.getMetricDisplayNames() : "+ sqlQuery + " targetType : "+targetType, t);

		} finally {
			JDBCUtil.close(stmt, resultSet);
		}
		return metricDisplayNames;
	}

	/**
	 * Enables the collection through the RUN_COLLECTION block on the execution-context connection.
	 * Failures are logged as severe and not rethrown.
	 */
	public static void runCollection(String target, String type, String metric, String collection) {
		PreparedStatement stmt = null;
		EMConnection connection = null;
		try {
			
			//Create an prepared statement with RUN_COLLECTION query. 
			connection = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
			stmt = (PreparedStatement) connection.prepareCall(RUN_COLLECTION);
			
			
			//Set the target Name, target type, metric name and collection name
			stmt.setString(1, target);
			stmt.setString(2, type);
			stmt.setString(3, metric);
			stmt.setString(4, collection);

			stmt.execute();
			
		} catch (SQLException e) {
			mLogger.severe("EmGenericUtils.runCollection(" + collection + ", " + metric + ", " + target + ", " + type
					+ ") failed", e);
		} catch (Throwable t) {
			mLogger.severe("EmGenericUtils.runCollection(" + collection + ", " + metric + ", " + target + ", " + type
					+ ") failed", t);
		} finally {
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Resolves the agent URL for the target and synchronously runs one collection. Any failure,
	 * including a missing URL, is logged as a warning without the exception and does not reach the
	 * caller.
	 */
	public static void reevaluateMetric(String metric, String target, String type)
	{
		EMConnection connection = null;
		try
		{
			mLogger.info("EmGenericUtils.reevaluating metric (" + metric + ") for "+ target);
			connection = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
			
			String emdClientUrl = getEmdClientUrl(connection, target, type);
			
			
			// A null URL means mgmt_targets has no row for this target name and type pair.
			// Throwing here routes that case into the same warning as other failures.
			if(emdClientUrl == null) {
				throw new Exception("EmdClient url could not be found for target: "+ target);
			}
			collectMetric(metric, target, type, emdClientUrl);
		}
		catch (Exception e)
		{
			mLogger.warning("EmGenericUtils.reevaluating metric (" + metric + ") for "+ target + "failed");
		}
		finally{
			JDBCUtil.close(connection);
		}
	}
	/**
	 * Unlike the single-metric variant, exceptions propagate to the caller and only the connection
	 * is closed. A null array is allowed in the log line but is rejected with
	 * IllegalArgumentException by collectMetrics.
	 */
	public static void reevaluateMetrics(String[] metricCollectionNames, String target, String type) throws Exception {
		EMConnection connection = null;
		try {
			String metricCollNamesStr = (metricCollectionNames!=null) ? String.join(",", metricCollectionNames) : "";			
			mLogger.info("EmGenericUtils.reevaluating metrics: " + metricCollNamesStr + " for target: " + target
					+ ", type: " + type);
			connection = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();

			String emdClientUrl = getEmdClientUrl(connection, target, type);

			if (emdClientUrl == null) {
				throw new Exception("EmdClient url could not be found for target: " + target);
			}
			collectMetrics(metricCollectionNames, target, type, emdClientUrl);
		} finally {
			JDBCUtil.close(connection);
		}

	}
	
	
	/**
	 * The agent URL is looked up with the fixed type "oracle_dblra", while the spawned thread
	 * collects under the given type. The caller returns as soon as the thread starts and does not
	 * learn whether the collection succeeded.
	 */
	public  static void reevaluateMetricAsync(String metric, String target, String type){
		
		EMConnection connection = null;
		try
		{
			mLogger.info("EmGenericUtils.reevaluatingAsync metric (" + metric + ") for "+ target);
			connection = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
			
			String emdClientUrl = getEmdClientUrl(connection, target, "oracle_dblra");
			
			
			if(emdClientUrl == null) {
				throw new Exception("EmdClient url could not be found for target: "+ target);
			}
			
			// MyMetricThread is a non-static inner class, so it needs an enclosing EmGenericUtils
			// instance to be constructed.
			EmGenericUtils utils = new EmGenericUtils();
			MyMetricThread mrt = utils.new MyMetricThread(emdClientUrl, target, metric, type); // create a new req for each client
			Thread t;
			t = new Thread(mrt);
			t.start();
		}
		catch (Exception e)
		{
			mLogger.warning("EmGenericUtils.reevaluating metric (" + metric + ") for "+ target + "failed");
		}
		finally{
			JDBCUtil.close(connection);
		}
	}
	 /**
	  * Variant for callers that already hold the agent URL, so it needs no repository connection.
	  * Errors are logged as a warning and swallowed.
	  */
	 public static void reevaluateMetric(String emdClientUrl, String metric, String target, String type)
	{
		
		try
		{
			mLogger.info("EmGenericUtils.reevaluating metric (" + metric + ") for "+ target);
			
			if(emdClientUrl == null) {
				throw new Exception("EmdClient url could not be found for target: "+ target);
			}
			collectMetric(metric, target, type, emdClientUrl);
		}
		catch (Exception e)
		{
			mLogger.warning("EmGenericUtils.reevaluating metric (" + metric + ") for "+ target + "failed");
		}
	}
	/**
	 * Returns the emd_url of the first matching mgmt_targets row, or null when none matches. The
	 * caller keeps ownership of conn, and only the statement and result set are closed here. Query
	 * errors are logged and rethrown.
	 */
	public static String  getEmdClientUrl(OracleConnection conn, String target, String type) 
			throws Exception
	{
		OraclePreparedStatement stmt = null;
		OracleResultSet result = null;
		String emd = null;
		try
		{
			
			stmt = 		(OraclePreparedStatement)conn.prepareStatement("select emd_url from mgmt_targets where target_name = ? and target_type = ? ");
			stmt.setString(1, target);
			stmt.setString(2, type);
			result = (OracleResultSet)stmt.executeQuery();
			
			if (result.next())
			{
				emd = result.getString(1);
			}
			return emd;
		}
		catch (Exception e)
		{
			mLogger.severe("EmGenericUtils:reevaluateMetric(): target "+ target + " Exception: "+ e.getMessage());
			throw e;
		}
		finally{
			JDBCUtil.close(stmt, result);
		}
	}
	/**
	 * Every argument must be non-null. Exactly one CollectionID is paired with one default
	 * TMMetricInput because runCollections takes parallel lists.
	 */
	private static void collectMetric(String metric, String target, String type, String emd) throws Exception
	{
        if(metric == null || target == null || type == null || emd == null)
        {
            throw new IllegalArgumentException("Invalid Args. metric: "+metric+" target: "+target+" type: "+type+"emd client url"+emd);
        }	
		ArrayList<CollectionID> collIDs = new ArrayList<CollectionID>();
		ArrayList<TMMetricInput> inputs = new ArrayList<TMMetricInput>();
		TargetID tId = TargetID.generateID(type, target);
		TMClient tmClient = TMClientFactory.getTMClient(emd);
		CollectionID amCID = new CollectionID(tId, metric);
		collIDs.add(amCID);
		inputs.add(new TMMetricInput()) ;
		tmClient.runCollections(collIDs,inputs);
	}
	
	/**
	 * Builds parallel lists with one CollectionID and one default TMMetricInput per name, all
	 * under the same TargetID. An empty array sends two empty lists to the agent.
	 */
	private static  void collectMetrics(String metricCollectionNames[], String target, String type,
			String emd) throws Exception {
		if (metricCollectionNames == null || target == null || type == null || emd == null)
		{
			throw new IllegalArgumentException(
					"Invalid Args. metrics: " + metricCollectionNames + " target: " + target + " type: " + type + "emd client url" + emd);
		}

		List<CollectionID> collIDs = new ArrayList<>();
		List<TMMetricInput> inputs = new ArrayList<>();

		TargetID tId = TargetID.generateID(type, target);
		TMClient tmClient = TMClientFactory.getTMClient(emd);
		for (String collName : metricCollectionNames) {
			CollectionID amCID = new CollectionID(tId, collName);
			collIDs.add(amCID);
			inputs.add(new TMMetricInput());
		}
		tmClient.runCollections(collIDs, inputs);
	}

	/**
	 * Asks the agent at the given URL to clear incremental configuration state for the listed
	 * collections. A null URL or list throws before any agent call is made.
	 */
	public static void clearIncrementalConfigState(String emdClientUrl,
			java.util.List<CollectionID> metricCollectionIDs) throws Exception {
		if (emdClientUrl == null) {
			throw new Exception("EmdClient url could not be found");
		}
		if (metricCollectionIDs == null) {
			throw new Exception("metricCollectionIDs could not be found");
		}

		TMClient tmClient = TMClientFactory.getTMClient(emdClientUrl);
		// The timeout must be set before the clear call for it to apply to that request.
		tmClient.setRequestTimeout(AGENT_READ_TIME_OUT);
		tmClient.clearIncrementalConfigState(metricCollectionIDs);
	}

	
	

	/**
	 * The repository connection is used only to read the target's monitor credential and is closed
	 * in the finally block. The returned target connection belongs to the caller, who must close
	 * it.
	 */
	public static Connection createMonitorCredTargetDbConn(String target, String targetType)
			throws SQLException, Exception {
		Connection repoConn = null;
		try {
			repoConn = EMSecurityContext.getConnection();
			EMCredential cred = CredentialUtils.getTargetMonitorCredentail(repoConn, target, targetType);
			JdbcConnectionInfo connInfo = JdbcConnectionInfoFactory.createMonitorConnectionInfo(target, targetType, cred,
					"EM ZDLRA Mon Connection");
			EmDataSource ds = EmDataSourceFactory.createTargetDataSource(connInfo);
			return ds.getConnection();
		} finally {
			JDBCUtil.close(repoConn);
		}
	}
	
	//To get the monitor user name
	public static String getMonitorUser(String targetName, String targetType) {
		
		//Check if monitor user is present in session connection info
		String monitorUser = SessionConnectionInfoUtils.getMonitorUser();
		

		// A monitor user already cached in the session connection info returns at once, without a
		// repository round trip.
		if (monitorUser != null)
			return monitorUser;

		Connection repoConn = null;
		try {
			
				repoConn = EMSecurityContext.getConnection();
			
			//If monitor user not found in session info, get it from the Connection info
			EMCredential cred = CredentialUtils.getTargetMonitorCredentail(repoConn,
					targetName, targetType);
			JdbcConnectionInfo connInfo = JdbcConnectionInfoFactory.createMonitorConnectionInfo(targetName, targetType,
					cred, "EM ZDLRA Mon Connection");
			// Returns null when no connection info or credential is available for the target, and
			// nothing is cached in that case.
			if (connInfo == null || connInfo.getAmCredential() == null)
				return null;
			
			//Set the monitor user name to  session connection info object so that one more DB call to fetch credentials can be avoided.
			SessionConnectionInfoUtils.setMonitorUser(targetName, connInfo.getAmCredential().getUserName());
			return connInfo.getAmCredential().getUserName();
		} catch (Exception e) {
			// Errors are logged, and the method then falls through to return null.
			Logger.getLogger(EmGenericUtils.class).severe("getMonitorUser(" + targetName, "," + targetType + " failed.",
					e);
		} finally {
			JDBCUtil.close(repoConn);
		}
		return null;
	}

	//This  method creates monitor connection to the dblra target for specifying credentials during discovery process 
	public static Connection createMonitorCredTargetDbConnForDiscovery(String target, String targetType, EMCredential cred)
			throws SQLException, Exception {
		//Based on the monitor credentials, create Jdbc connection object
		JdbcConnectionInfo connInfo = JdbcConnectionInfoFactory.createMonitorConnectionInfoForDiscovery(target,
				targetType, cred, "EM ZDLRA Discovery Connection");
		
		//Based on JdbcConnection Object, get a new datasource
		EmDataSource ds = EmDataSourceFactory.createTargetDataSource(connInfo);
		
		//Return the datasource connection by using getConnection() method of datasource.
		return ds.getConnection();
	}
	
		/**
		 * Factory whose connections are wrapped in MonitoringConnection. The shared instance is
		 * created lazily on the first getSharedFactory call and reused after that.
		 */
		private static class MonitoringConnectionFactory extends ConnectionFactory
	    {
	        public static ConnectionFactory getSharedFactory()
	        {
	            if (s_sharedFactory == null)
	                s_sharedFactory = new MonitoringConnectionFactory();
	            return s_sharedFactory;
	        }

	        protected ConnectionWrapper getWrappedConnection(Connection c)
	        {
	            return new MonitoringConnection((OracleConnection) c, this);
	        }

	        private static MonitoringConnectionFactory s_sharedFactory = null;
	    }

	    /**
	     * Wrapper that caches the cpu_count parameter and ignores close(). Only
	     * closeMonitoringConnection releases the underlying connection.
	     */
	    private static class MonitoringConnection extends ConnectionWrapper
	    {
	        public MonitoringConnection(OracleConnection conn, ConnectionListenerManager mgr)
	        {
	            super(conn, mgr);
	        }

	        public Integer getDatabaseParameterInt(String name) throws SQLException
	        {
	            // Only cpu_count is cached, once per wrapper, on its first request. Other
	            // parameter names are queried each time.
	            if ("cpu_count".equalsIgnoreCase(name))
	            {
	                if (m_cpuCount == null)
	                    m_cpuCount = super.getDatabaseParameterInt(name);
	                return m_cpuCount;
	            }
	            else
	            {
	                return super.getDatabaseParameterInt(name);
	            }
	        }

	        /**
	         * Made a no-op so callers that close after use leave the wrapped connection open for
	         * reuse.
	         */
	        public void close() throws SQLException
	        {
	            // Do nothing
	        }

	        void closeMonitoringConnection() throws SQLException
	        {
	            super.close();
	        }

	        private Integer m_cpuCount = null;
	    }
	
	   /**
	    * Runnable that carries the URL, target, metric and type into a background thread and runs
	    * the four-argument reevaluateMetric there.
	    */
	   class MyMetricThread implements Runnable {

			private String targetName;
			private String emdClientUrl;
			private String metricName;
			private String metricType;

			public MyMetricThread(String clientUrl, String tName, String mName, String mType) {

				this.emdClientUrl = clientUrl;
				this.targetName = tName;
				this.metricName = mName;
				this.metricType = mType;
			}

		

			@Override
			public void run() {
				try {
					
					// That method already catches its own exceptions, so this catch block only
					// sees errors raised outside it.
					reevaluateMetric(this.emdClientUrl, this.metricName, this.targetName, this.metricType);
					
				} catch (Exception iex) {

					mLogger.severe("Exception in thread: " + iex.getMessage());
				}
			}
		}
		
}
