/*
 * Reads and changes replication server settings over JDBC. Queries on catalog views build
 * ReplicationTargetDbEntityRow lists for display, and calls into the DBMS_RA PL/SQL package
 * create, update, attach, delete, pause and resume replication servers. Each method takes a
 * Connection owned by the caller, opens its own statements and closes them in a finally block, and
 * leaves the connection open. Database errors are rethrown as DAOException, except in the two
 * static helpers, which log the error and return an empty or partly filled map. A version flag
 * fixed in the constructor picks which update statement runs. getReplicationData checks another
 * version on every call and caches its rows in a page-flow-scoped bean, so later calls can skip
 * the query.
 */
package oracle.sysman.am.br.pojo.dao;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.am.br.pojo.dao.entity.ReplicationTargetDbEntityRow;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.pojo.util.DBLRAPerformanceUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * An instance keeps the version flag read at construction for its whole life, along with the last
 * call text recorded for logging. Callers should therefore create a new instance if the version
 * they depend on can change.
 */
public class ReplicationTargetDbDAO {

	/**
	 * Supplies the error text for DAOException and the mode labels and tooltips in
	 * getReplicationData; the locale is fixed when the instance is created.
	 */
	private ResourceBundle mResourceBundle = ResourceBundle.getBundle(
			"oracle.sysman.am.br.pojo.AmBrPojoMsg",
			NLSUtil.getClientLocale());

	private Logger mLogger = Logger.getLogger(ReplicationTargetDbDAO.class);



	/**
	 * Written only through setSqlQuery, which addReplicationServerBA uses to record a readable
	 * form of its call; nothing in this class executes the stored text.
	 */
	private String m_sqlQuery = null;
	
	/*
	 * DB statement for retrieving the replication user names in use on the downstream
	 */
	private static final String GET_DS_REPLICATION_USERNAMES = 
			"SELECT UPPER(remote_connecting_username), UPPER(remote_ra_dbuname)" + 
					" FROM ra_replication_pair WHERE remote_connecting_username IS NOT NULL" + 
					" AND replication_server_role IN ('PAIRED', 'DOWNSTREAM')" +
					" AND remote_ra_dbid != ?" + 
					" AND remote_ra_dbuname != ?";
	
	/*
	 * DB statement for retrieving Database name and Id
	 */
	private static final String GET_US_RA_DB_NAME_AND_ID = "SELECT dbid, name from v$database";	
	
	private static final String ADD_PP_REPL_SERVER=
			"call DBMS_RA.add_replication_server( ?, ?, ?, ?, ?)"
			;

	private static final String ADD_PP_REPL_SERVER_REPL_MODE=
			"call DBMS_RA.add_replication_server( ?, ?)"
			;
	
	
	/**
	 * Anonymous block with one input and three ref-cursor outputs: placeholder 1 is the server
	 * name and placeholders 2 to 4 are cursors. With a null name, only cursor 2 is opened, listing
	 * every distinct server name in order. Otherwise cursor 2 stays unopened, cursor 3 returns the
	 * matching name and cursor 4 returns all other names in order. Any error rolls back and raises
	 * the declared exception in place of the original one.
	 */
	private static final String READ_ALL_REPLICATION_PROC1 =
			" declare in_replication_name VARCHAR2(255); "
			+ " exce   EXCEPTION; v_error_code NUMBER; v_error_message"
			+ " VARCHAR2(255); begin "
			+ " in_replication_name := ?; " // need to pass replication server
											// name
			+ " IF (in_replication_name is NULL) THEN "
			+ " open ? for select distinct(REPLICATION_SERVER_NAME) from RA_REPLICATION_SERVER order by REPLICATION_SERVER_NAME; "
			+ " ELSE "
			+ " open ? for select distinct(REPLICATION_SERVER_NAME) from RA_REPLICATION_SERVER where  REPLICATION_SERVER_NAME = in_replication_name;"
			+" open ? for select distinct(REPLICATION_SERVER_NAME) from RA_REPLICATION_SERVER where  REPLICATION_SERVER_NAME != in_replication_name order by REPLICATION_SERVER_NAME; "
			+ " END IF; " + " EXCEPTION  " + " WHEN OTHERS THEN  "
			+ " ROLLBACK;  " + " v_error_code := SQLCODE; "
			+ " v_error_message := SQLERRM;  " + " raise exce;  " + " END; ";

	/**
	 * Cursor 2 returns the RA_REPLICATION_SERVER rows for the named server, joined to their
	 * library. Each row also carries the summed backup-piece bytes of executable or retrying
	 * BACKUP_SBT tasks whose library name starts with REP. The decode keeps SERVER_HOST up to its
	 * first comma, so 'h1:80,h2:80' gives 'h1:80'. Column 2 is the policy and column 13 the
	 * library status, the positions getAllReplication reads by index.
	 */
	private static final String READ_ALL_REPLICATION_PROC2 =
			" declare in_replication_name VARCHAR2(255); "
			+ " exce   EXCEPTION; v_error_code NUMBER; v_error_message"
			+ " VARCHAR2(255); begin "
			+ " in_replication_name := ?; "
			+ "open ? for SELECT a.REPLICATION_SERVER_NAME\n"
			+ "     , a.PROTECTION_POLICY\n"
			+ "     , a.REP_SERVER_CONNECT_NAME\n"
			+ "     , decode(INSTR(SERVER_HOST,',',1, 1), 0, substr(SERVER_HOST,1),substr(SERVER_HOST,1, INSTR(SERVER_HOST,',',1, 1)-1)) as REP_SERVER_HTTP_ADDRESS\n"
			+ "     , a.PROXY_HTTP_ADDRESS\n"
			+ "     , a.PROXY_TIMEOUT\n"
			+ "     , a.SBT_LIBRARY_NAME\n"
			+ "     , a.SBT_LIBRARY_PARMS\n"
			+ "     , a.ATTRIBUTE_NAME\n"
			+ "     , a.ATTRIBUTE_PARMS\n"
			+ "     , a.WALLET_PATH\n"
			+ "     , a.WALLET_ALIAS\n"
			+ "     , b.STATUS\n"
			+ "     , b.LAST_ERROR_TEXT as LAST_ERROR_TEXT\n"
			+ "     , b.drives as DRIVES\n"
			+ "     , t.replication_bytes as bytes\n"
			+ "  FROM RA_REPLICATION_SERVER a\n"
			+ "     , RA_SBT_LIBRARY b\n"
			+ "LEFT OUTER JOIN (SELECT r.lib_name\n"
			+ "                      , SUM(bp.bytes) replication_bytes\n"
			+ "                   FROM ra_task t\n"
			+ "        LEFT OUTER JOIN ra_sbt_library r ON (t.lib_key = r.lib_key)\n"
			+ "        LEFT OUTER JOIN rc_backup_piece bp ON (t.db_key = bp.db_key AND t.bs_key = bp.bs_key)\n"
			+ "                  WHERE state IN ('EXECUTABLE', 'RETRYING')\n"
			+ "                    AND priority < 300\n"
			+ "                    AND archived = 'N'\n"
			+ "                    AND task_type IN ('BACKUP_SBT')\n"
			+ "                    AND lib_name LIKE 'REP%' \n"
			+ "               GROUP BY r.lib_name) t ON b.lib_name = t.lib_name\n"
			+ " WHERE a.SBT_LIBRARY_NAME = b.LIB_NAME\n"
			+ "   AND a.REPLICATION_SERVER_NAME =in_replication_name; "
			+ " EXCEPTION  " + " WHEN OTHERS THEN  "
			+ " ROLLBACK;  " + " v_error_code := SQLCODE; "
			+ " v_error_message := SQLERRM;  " + " raise exce;  " + " END; ";

	/**
	 * Stores text for logging only; no method here runs the stored string.
	 */
	public void setSqlQuery(String sqlQuery) {
		this.m_sqlQuery = sqlQuery;

	}

	public String getSqlQuery() {
		return m_sqlQuery;
	}
	
	/**
	 * Placeholder 1 is the server name and placeholder 2 an integer that becomes the BOOLEAN
	 * second argument: 1 gives TRUE, and any other value, including NULL, gives FALSE because the
	 * IF test is then not true. The block commits on success and rolls back on any error.
	 */
	private String DELETE_REPLICATION_SERVER=
			" declare "
			+"  replication_server_name VARCHAR2(255); "
			+" delete_input INT; "
			+" exce   EXCEPTION; v_error_code NUMBER; v_error_message VARCHAR2(255); temp1 BOOLEAN; "
			+" begin  "
			+" replication_server_name := ?; "
			+" delete_input := ? ; "
			+" IF (delete_input=1) THEN  "
			+"        temp1 :=TRUE;   " 
			+" ELSE  "
			+"        temp1 := FALSE;   " 
			+" END IF;  "
			+" DBMS_RA.delete_replication_server(replication_server_name,temp1);   "  
			+"  COMMIT; "
			+" EXCEPTION  "
			+" WHEN OTHERS THEN  "
			+" ROLLBACK;  "
			+" v_error_code := SQLCODE; "
			+" v_error_message := SQLERRM;  "
			+" raise exce;  "
			+" END; ";
	/**
	 * Takes six positional inputs in this order: name, library, catalog user, max streams, wallet
	 * path and wallet alias, matching the binds in updateReplicationServer. MAX_STREAMS is passed
	 * only when it is above zero, so 0 or a negative value leaves it out of the call. The other
	 * arguments are always passed, even when null.
	 */
	private String UPDATE_REPLICATION_SERVER=
			" declare "
			+"  replication_server_name VARCHAR2(255); "
			+"  sbt_lib_name VARCHAR2(255); "
			+"  catalog_user_name VARCHAR2(255); "
			+"  max_streams INT; "
			+"  wallet_path VARCHAR2(255); "
			+"  wallet_alias VARCHAR2(255); "
			+" exce   EXCEPTION; v_error_code NUMBER; v_error_message VARCHAR2(255); "
			+" begin  "
			+" replication_server_name := ?;  "
      		+" sbt_lib_name := ?;  "
			+" catalog_user_name := ?;  "
			+" max_streams := ?;  "
			+" wallet_path := ?; "
			+" wallet_alias := ?; "
			+" IF (max_streams > 0) THEN  "
			+" DBMS_RA.update_replication_server(REPLICATION_SERVER_NAME =>replication_server_name, SBT_SO_NAME => sbt_lib_name, CATALOG_USER_NAME => catalog_user_name,  MAX_STREAMS => max_streams, WALLET_ALIAS => wallet_alias, WALLET_PATH=>wallet_path); "
			+" ELSE  "
			+" DBMS_RA.update_replication_server(REPLICATION_SERVER_NAME =>replication_server_name, SBT_SO_NAME => sbt_lib_name, CATALOG_USER_NAME => catalog_user_name, WALLET_ALIAS => wallet_alias, WALLET_PATH=>wallet_path); " 
			+" END IF;    "
		    +"  COMMIT; "
			+" EXCEPTION  "
			+" WHEN OTHERS THEN  "
			+" ROLLBACK;  "
			+" v_error_code := SQLCODE; "
			+" v_error_message := SQLERRM;  "
			+" raise exce;  "
			+" END; ";
	/**
	 * Uses the same binds and branching as UPDATE_REPLICATION_SERVER, but the catalog user name is
	 * read into a variable and never passed to the package call. updateReplicationServer runs this
	 * text when the constructor's version check is true.
	 */
	private String UPDATE_REPLICATION_SERVER_21_1=
			" declare "
			+"  replication_server_name VARCHAR2(255); "
			+"  sbt_lib_name VARCHAR2(255); "
			+"  catalog_user_name VARCHAR2(255); "
			+"  max_streams INT; "
			+"  wallet_path VARCHAR2(255); "
			+"  wallet_alias VARCHAR2(255); "
			+" exce   EXCEPTION; v_error_code NUMBER; v_error_message VARCHAR2(255); "
			+" begin  "
			+" replication_server_name := ?;  "
      		+" sbt_lib_name := ?;  "
			+" catalog_user_name := ?;  "
			+" max_streams := ?;  "
			+" wallet_path := ?; "
			+" wallet_alias := ?; "
			+" IF (max_streams > 0) THEN  "
			+" DBMS_RA.update_replication_server(REPLICATION_SERVER_NAME =>replication_server_name, SBT_SO_NAME => sbt_lib_name,  MAX_STREAMS => max_streams, WALLET_ALIAS => wallet_alias, WALLET_PATH=>wallet_path); "
			+" ELSE  "
			+" DBMS_RA.update_replication_server(REPLICATION_SERVER_NAME =>replication_server_name, SBT_SO_NAME => sbt_lib_name, WALLET_ALIAS => wallet_alias, WALLET_PATH=>wallet_path); " 
			+" END IF;    "
		    +"  COMMIT; "
			+" EXCEPTION  "
			+" WHEN OTHERS THEN  "
			+" ROLLBACK;  "
			+" v_error_code := SQLCODE; "
			+" v_error_message := SQLERRM;  "
			+" raise exce;  "
			+" END; ";
	
	/**
	 * Returns distinct (prot_key, template name, library) triples for jobs whose template name
	 * starts with REP. One prot_key can appear on several rows, and getTemplates merges those
	 * rows.
	 */
	private static final String GET_TEMPLATE_PP_LIST =
			"             SELECT UNIQUE a.prot_key\n"
			+ "                  , j.template_name\n"
			+ "                  , j.lib_name\n"
			+ "               FROM rai_em_agg_sbt_flat a\n"
			+ "                  , ra_sbt_job j\n"
			+ "              WHERE a.template_key = j.template_key\n"
			+ "                AND j.template_name LIKE 'REP%'";

	/**
	 * Returns one row per replication page entry joined to its library. The outer join keeps
	 * entries that have no queue statistics, so ENQUEUED, RUNNING, COMPLETED, BYTES_IN_QUEUE and
	 * COMPLETION_TIME may be NULL. It has no READ_ONLY or REQUEST_ONLY columns.
	 */
	private static final String GET_REP_SERVER_INFO =
			"            SELECT replication_server_name\n"
			+ "                 , server_key\n"
			+ "                 , replication_server_state\n"
			+ "                 , protection_policy\n"
			+ "                 , rai_em_replication_page.prot_key\n"
			+ "                 , rep_server_connect_name\n"
			+ "                 , proxy_http_address\n"
			+ "                 , proxy_timeout\n"
			+ "                 , sbt_library_name\n"
			+ "                 , ra_sbt_library.lib_key\n"
			+ "                 , sbt_library_parms\n"
			+ "                 , ra_sbt_library.lib_name\n"
			+ "                 , attribute_name\n"
			+ "                 , attr_key\n"
			+ "                 , attribute_parms\n"
			+ "                 , wallet_path\n"
			+ "                 , wallet_alias\n"
			+ "                 , server_host\n"
			+ "                 , decode(INSTR(server_host,',',1, 1), 0, substr(server_host,1),substr(server_host,1, INSTR(server_host,',',1, 1)-1)) as rep_server_http_address\n"
			+ "                 , max_streams\n"
			+ "                 , rai_em_agg_sbt_prot_key.enqueued\n"
			+ "                 , rai_em_agg_sbt_prot_key.running\n"
			+ "                 , rai_em_agg_sbt_prot_key.completed\n"
			+ "                 , rai_em_agg_sbt_prot_key.bytes_in_queue\n"
			+ "                 , ra_sbt_library.last_error_text\n"
			+ "                 , ra_sbt_library.status\n"
			+ "                 , rai_em_agg_sbt_prot_key.completion_time\n"
			+ "              FROM ra_sbt_library\n"
			+ "                 , rai_em_replication_page \n"
			+ "   LEFT OUTER JOIN rai_em_agg_sbt_prot_key ON rai_em_replication_page.prot_key = rai_em_agg_sbt_prot_key.prot_key\n"
			+ "             WHERE rai_em_replication_page.lib_key=ra_sbt_library.lib_key";

	/**
	 * Adds READ_ONLY and REQUEST_ONLY from the policy table, matched on both server key and policy
	 * name. When no policy row matches, the outer join leaves both NULL, which getReplicationData
	 * treats as the plain replication mode.
	 */
	private static final String GET_REP_SERVER_INFO_LATEST =
			"            SELECT rai_em_replication_page.replication_server_name\n"
			+ "                 , server_key\n"
			+ "                 , rai_em_replication_page.replication_server_state\n"
			+ "                 , protection_policy\n"
			+ "                 , ra_replication_policy.read_only\n"
			+ "                 , ra_replication_policy.request_only\n"
			+ "                 , rai_em_replication_page.prot_key\n"
			+ "                 , rep_server_connect_name\n"
			+ "                 , proxy_http_address\n"
			+ "                 , proxy_timeout\n"
			+ "                 , sbt_library_name\n"
			+ "                 , ra_sbt_library.lib_key\n"
			+ "                 , sbt_library_parms\n"
			+ "                 , ra_sbt_library.lib_name\n"
			+ "                 , attribute_name\n"
			+ "                 , attr_key\n"
			+ "                 , attribute_parms\n"
			+ "                 , wallet_path\n"
			+ "                 , wallet_alias\n"
			+ "                 , server_host\n"
			+ "                 , decode(INSTR(server_host,',',1, 1), 0, substr(server_host,1),substr(server_host,1, INSTR(server_host,',',1, 1)-1)) as rep_server_http_address\n"
			+ "                 , max_streams\n"
			+ "                 , rai_em_agg_sbt_prot_key.enqueued\n"
			+ "                 , rai_em_agg_sbt_prot_key.running\n"
			+ "                 , rai_em_agg_sbt_prot_key.completed\n"
			+ "                 , rai_em_agg_sbt_prot_key.bytes_in_queue\n"
			+ "                 , ra_sbt_library.last_error_text\n"
			+ "                 , ra_sbt_library.status\n"
			+ "                 , rai_em_agg_sbt_prot_key.completion_time\n"
			+ "              FROM ra_sbt_library\n"
			+ "                 , rai_em_replication_page \n"
			+ "   LEFT OUTER JOIN rai_em_agg_sbt_prot_key ON rai_em_replication_page.prot_key = rai_em_agg_sbt_prot_key.prot_key\n"
			+ "   LEFT OUTER JOIN ra_replication_policy ON rai_em_replication_page.server_key = ra_replication_policy.replication_server_key and\n"
			+ "                                            rai_em_replication_page.protection_policy = ra_replication_policy.policy_name\n"
			+ "   WHERE rai_em_replication_page.lib_key=ra_sbt_library.lib_key";
	
	/**
	 * Set once in the constructor; it chooses between the two update block texts and between the
	 * two short update call forms.
	 */
	private boolean m_isVerEqlOrAbove21_1 = false;
	

    public ReplicationTargetDbDAO()
    {
      this.m_isVerEqlOrAbove21_1 = AmBrUtil.isVerEqlOrAbove21_1();
    }
	
	/**
	 * Builds one row per distinct protection key. Its template names are joined with ';' in query
	 * order, and the library name comes from the first row seen for that key. The list is scanned
	 * linearly for each result row to find an existing key. A null connection is rejected with
	 * IllegalArgumentException before any statement is prepared.
	 */
	public List<ReplicationTargetDbEntityRow> getTemplates(
			Connection connection) throws DAOException {

		if (connection == null) {
			mLogger.severe("Invalid connection: " + connection);
			throw new IllegalArgumentException("Invalid connection: ");
		}

		PreparedStatement prepStat = null;
		ResultSet resultSet = null;
		List<ReplicationTargetDbEntityRow> templates = new ArrayList<ReplicationTargetDbEntityRow>();

		try {

			prepStat = connection.prepareStatement( GET_TEMPLATE_PP_LIST );
			resultSet = prepStat.executeQuery();
			
			while( resultSet.next() ) {				
				ReplicationTargetDbEntityRow tmp;
				int prot_key = resultSet.getInt( "PROT_KEY" );

				// merge the template names of rows sharing the same protection policy key
				boolean f_prot_key = false;
				// For rows (7,'REP_A',L1), (7,'REP_B',L2) and (9,'REP_C',L3), the result is two
				// rows: key 7 with 'REP_A;REP_B' and library L1, and key 9 with 'REP_C' and
				// library L3.
				Iterator iterator = templates.iterator();
				while( templates.size() > 0 && iterator.hasNext() ) {
					tmp = (ReplicationTargetDbEntityRow)iterator.next();
					
					if( tmp.getProtKey() == prot_key ) {
						int idx = templates.indexOf( tmp );
						f_prot_key = true;
						// An empty or null job name is replaced rather than extended, so the
						// joined text never starts with ';'.
						if( !AmBrUtil.isEmpty( tmp.getJobName() ) ) {
							tmp.setJobName( tmp.getJobName() + ";" + resultSet.getString( "TEMPLATE_NAME" ) );
						} else {
							tmp.setJobName( resultSet.getString( "TEMPLATE_NAME" ) );
						}
						templates.set( idx, tmp );
						break;
					}
				}

				// A new row is created only for a key not yet in the list, so each key appears
				// once.
				if( f_prot_key )
					continue;

				ReplicationTargetDbEntityRow row = new ReplicationTargetDbEntityRow();
				row.setProtKey( prot_key );
				row.setSbtLibraryName( resultSet.getString( "LIB_NAME" ) );
				row.setJobName( resultSet.getString( "TEMPLATE_NAME" ) );
				templates.add( row );
			}
		} catch (SQLException e) {
			throw new DAOException( e );
		} finally {
			// Closes the statement and result set whether or not the query failed; the connection
			// stays open for the caller.
			JDBCUtil.close( prepStat, resultSet );
		}
		return templates;
	}

	/**
	 * Returns the list cached in the page-flow bean whenever one exists, without querying;
	 * currentReplicationName is used only as a label for the timing log. Otherwise it installs a
	 * new bean and runs the query. It stores the rows in the bean only after reading all of them,
	 * so a failed query leaves the bean empty and the next call queries again.
	 */
	public List<ReplicationTargetDbEntityRow> getReplicationData(
			Connection connection, String currentReplicationName) throws DAOException {

		if ( connection == null ) {
			mLogger.severe("Invalid connection: " + connection);
			throw new IllegalArgumentException("Invalid connection: ");
		}

		ReplicationPageDataBean repPgDataBean = null;
		
		// The cast expects the scoped variable to be a ReplicationPageDataBean or null. It is
		// resolved before the connection is used.
		repPgDataBean = (ReplicationPageDataBean) AdfUtil
				.resolveVariable( "pageFlowScope.replicationPageDataBean" );

	    if ( repPgDataBean != null && repPgDataBean.getReplicationData() != null )
	    {
	        return repPgDataBean.getReplicationData();
	    }
	    else {
	        // The new bean is registered before the query, so it is already in scope if the query
	        // then throws.
	        repPgDataBean = new ReplicationPageDataBean();	       			
			AdfUtil.setManagedBeanValue( "pageFlowScope.replicationPageDataBean",
					repPgDataBean );
		}
		
		PreparedStatement prepStat = null;
		ResultSet resultSet = null;
		List<ReplicationTargetDbEntityRow> repServers = new ArrayList<ReplicationTargetDbEntityRow>();
		// The timer starts just before executeQuery and stops after the last row is read.
		// logTimerValue in finally runs even when an error skipped stopTimer.
		DBLRAPerformanceUtil m_perfLogger = new DBLRAPerformanceUtil( ReplicationTargetDbDAO.class.toString() + ":getReplicationData", currentReplicationName, "" );
		try {
            // The same version test later decides whether READ_ONLY and REQUEST_ONLY are read, so
            // those columns are fetched only when the chosen statement selects them.
            if (AmBrUtil.isVerEqlOrAbove19_2_1_1_2()) {
            	prepStat = connection.prepareStatement( GET_REP_SERVER_INFO_LATEST );
            } else {
        	    prepStat = connection.prepareStatement( GET_REP_SERVER_INFO );
            }
            
            m_perfLogger.startTimer();
			resultSet = prepStat.executeQuery();

			while( resultSet.next() ) {
				ReplicationTargetDbEntityRow row = new ReplicationTargetDbEntityRow();
			
				row.setReplicationServerName( resultSet
						.getString( "REPLICATION_SERVER_NAME" ) );
				row.setProxyHttpAddress( resultSet
						.getString( "PROXY_HTTP_ADDRESS" ) );
				row.setRepServerConnectName( resultSet
						.getString( "REP_SERVER_CONNECT_NAME" ) );
				row.setRepServerHttpAddress( resultSet
						.getString( "REP_SERVER_HTTP_ADDRESS" ) );
				row.setProxyTimeout( resultSet
						.getInt( "PROXY_TIMEOUT" ) );
				row.setSbtLibraryName( resultSet.getString( "SBT_LIBRARY_NAME" ) );
				row.setSbtLibraryParms( resultSet
						.getString( "SBT_LIBRARY_PARMS" ) );
				row.setAttributeName( resultSet
						.getString( "ATTRIBUTE_NAME" ) );
				row.setAttributeParms( resultSet
						.getString( "ATTRIBUTE_PARMS" ) );
				row.setWalletPath( resultSet
						.getString( "WALLET_PATH" ) );
				row.setWalletAlias( resultSet
						.getString( "WALLET_ALIAS" ) );
				row.setLibraryStatus( resultSet
						.getString( "STATUS" ) );
				row.setLastErrorText( resultSet
						.getString( "LAST_ERROR_TEXT" ) );
				
				// getInt and getLong return 0 for SQL NULL, so entries without statistics show 0
				// for running, completed, enqueued, max streams and proxy timeout.
				row.setRunning( resultSet.getLong( "RUNNING" ) );
				row.setCompleted( resultSet.getLong( "COMPLETED" ) );
				row.setQueued( resultSet.getLong( "ENQUEUED" ) );
				row.setMaxiumStreams( new Integer( resultSet
						.getInt( "MAX_STREAMS" ) ) );
				row.setCompletedTime( resultSet.getTimestamp( "COMPLETION_TIME" ) );	

				row.setProtKey( resultSet.getInt( "PROT_KEY" ) );

				// getDouble returns 0 for SQL NULL, so a NULL or zero byte count gives a null
				// queue size. Any other count is divided by 1024^3 and rounded to one decimal; for
				// example, 5905580032 bytes gives 5.5.
				Double queuedBytes = resultSet.getDouble("BYTES_IN_QUEUE"); 
				if ( queuedBytes != null && queuedBytes != 0D )
				{  
					// queue size in gigabytes
					row.setQueueSize( AmBrUtil.roundDoubleToOneDecimal( resultSet.getDouble("BYTES_IN_QUEUE") / 1.073741824E09 ) );
				}
				else
				{
					row.setQueueSize( null );
				}
				// Read before the mode so it can be formatted into the mode tooltip.
				String policyName = resultSet.getString("PROTECTION_POLICY");
				row.setProtectionPolicyName( policyName );
				if (AmBrUtil.isVerEqlOrAbove19_2_1_1_2()) {
				   String readOnly = resultSet.getString("READ_ONLY");
				   String requestOnly = resultSet.getString("REQUEST_ONLY");
				   String policyMode = null;
				   String policyModeTip = null;
				   // READ_ONLY takes precedence over REQUEST_ONLY. The comparison is exact, so
				   // only 'YES' counts, and NULL, 'NO' or lower-case 'yes' fall through to the
				   // next test. Each tooltip fills the policy name into its bundle message with
				   // MessageFormat.
				   if ("YES".equals(readOnly)) {
				       policyMode = mResourceBundle.getString("REPLICATION_TABLE_MODE_READ_ONLY");
				       policyModeTip = MessageFormat.format(mResourceBundle.getString("REPLICATION_TABLE_MODE_READ_ONLY_TIP"), policyName);
				   } else if ("YES".equals(requestOnly)) {
				       policyMode = mResourceBundle.getString("REPLICATION_TABLE_MODE_REQUEST_ONLY");
				       policyModeTip = MessageFormat.format(mResourceBundle.getString("REPLICATION_TABLE_MODE_REQUEST_ONLY_TIP"), policyName);
				   } else {
				       policyMode = mResourceBundle.getString("REPLICATION_TABLE_MODE_REPLICATION");
				       policyModeTip = MessageFormat.format(mResourceBundle.getString("REPLICATION_TABLE_MODE_REPLICATION_TIP"), policyName);
				   }
				   row.setProtectionPolicyMode(policyMode);
				   row.setProtectionPolicyModeTip(policyModeTip);
				}				
				
				repServers.add( row );
			}
			m_perfLogger.stopTimer();

		} catch (SQLException e) {
			throw new DAOException( e );
		} finally {
			m_perfLogger.logTimerValue();
			JDBCUtil.close( prepStat, resultSet );
		}
			
		// Reached only after the loop finishes without an exception, so the cache holds a complete
		// list.
		repPgDataBean.setReplicationData( repServers );
		return repServers;
		
	}

	/**
	 * Lists replication servers, one row per server, using two blocks. The first block yields
	 * server names. For each name, the second block returns that server's detail rows, whose
	 * policy values are joined with ','. With a null name, every server is listed in name order;
	 * with a name, the named server comes first and all others follow in name order.
	 */
	public List<ReplicationTargetDbEntityRow> getAllReplication(Connection connection,
			String currentReplicationName) throws DAOException {

		OracleCallableStatement procedure = null;
		ResultSet resultSet = null;
		ResultSet allResultSet = null;
		ResultSet resultSet1 = null;
		ResultSet policyResultSet = null;
		ResultSet excludePolicyResultSet = null;
		OracleCallableStatement prepStat1 = null;
		
		boolean flag = false;

		try {
			procedure = (OracleCallableStatement) connection
					.prepareCall(READ_ALL_REPLICATION_PROC1);
			procedure.setString(1, currentReplicationName);

			procedure.registerOutParameter(2, oracle.jdbc.OracleTypes.CURSOR);
			procedure.registerOutParameter(3, oracle.jdbc.OracleTypes.CURSOR);
			procedure.registerOutParameter(4, oracle.jdbc.OracleTypes.CURSOR);
			procedure.execute();
			allResultSet = procedure.getCursor(2);
			policyResultSet = procedure.getCursor(3);
            excludePolicyResultSet = procedure.getCursor(4); //excluded Policy

			List<ReplicationTargetDbEntityRow> returnResults = new ArrayList<ReplicationTargetDbEntityRow>();

			// When a name is given, the block never opens cursor 2, so reading starts from cursor
			// 3.
			if (currentReplicationName == null)
				resultSet = allResultSet;
			else
				resultSet = policyResultSet;

			while (!flag) {
				while (resultSet.next()) {

					prepStat1 = null;
					// A new call is prepared for each server name and closed at the end of that
					// iteration, so at most one detail statement is open at a time.
					prepStat1 = (OracleCallableStatement) connection
							.prepareCall(READ_ALL_REPLICATION_PROC2);
					prepStat1.setString(1, resultSet
							.getString("REPLICATION_SERVER_NAME"));
					prepStat1.registerOutParameter(2, oracle.jdbc.OracleTypes.CURSOR);
                    prepStat1.execute();

					resultSet1 = prepStat1.getCursor(2);

					// checkFlag counts detail rows. The first row fills every field and starts
					// policyList from column 2; each later row only appends ',' and its policy, so
					// policies P1 and P2 give 'P1,P2'. The other columns of later rows are not
					// read.
					int checkFlag = 0;
					String policyList = null;
					ReplicationTargetDbEntityRow row = null;
					while (resultSet1.next()) {
						if (checkFlag == 0) {
							row = new ReplicationTargetDbEntityRow();
							row.setReplicationServerName(resultSet1
									.getString("REPLICATION_SERVER_NAME"));
							policyList = resultSet1.getString(2);
							row
									.setProxyHttpAddress(resultSet1
											.getString("PROXY_HTTP_ADDRESS"));
							row
									.setRepServerConnectName(resultSet1
											.getString("REP_SERVER_CONNECT_NAME"));
							row
									.setRepServerHttpAddress(resultSet1
											.getString("REP_SERVER_HTTP_ADDRESS"));
							row.setProxyTimeout(resultSet1
									.getInt("PROXY_TIMEOUT"));
							row.setSbtLibraryName(resultSet1
									.getString("SBT_LIBRARY_NAME"));
							row.setSbtLibraryParms(resultSet1
									.getString("SBT_LIBRARY_PARMS"));
							row.setAttributeName(resultSet1
									.getString("ATTRIBUTE_NAME"));
							row.setAttributeParms(resultSet1
									.getString("ATTRIBUTE_PARMS"));
							row
									.setWalletPath(resultSet1
											.getString("WALLET_PATH"));
							row.setWalletAlias(resultSet1
									.getString("WALLET_ALIAS"));
							row.setLibraryStatus(resultSet1.getString(13));
							row.setLastErrorText(resultSet1
									.getString("LAST_ERROR_TEXT"));
							// Stores the library's DRIVES value as maximum streams, whereas
							// getReplicationData reads the MAX_STREAMS column.
							row.setMaxiumStreams(new Integer(resultSet1
									.getInt("DRIVES")));
							// getObject tells NULL apart from zero: NULL gives a null queue size,
							// while 0 bytes is passed through the conversion, unlike
							// getReplicationData, where zero also becomes null.
							if (resultSet1.getObject("BYTES") == null)
								row.setQueueSize(null);
							else
								row.setQueueSize( AmBrUtil.roundDoubleToOneDecimal( resultSet1.getDouble("BYTES") / 1.073741824E09 ) );// in gigabytes

						} else {
							policyList = policyList + ","
									+ resultSet1.getString(2);
						}
						checkFlag = checkFlag + 1;
					}
					row.setProtectionPolicyList(policyList);
					returnResults.add(row);

					if (prepStat1 != null) {
						JDBCUtil.close(prepStat1);
						prepStat1 = null;
					}

					if (resultSet1 != null) {
						JDBCUtil.close(resultSet1);
						resultSet1 = null;
					}

					
				}
				
                // After cursor 3 is drained, resultSet moves to cursor 4 and the outer loop runs
                // again. After cursor 4, or after the single pass for a null name, flag ends the
                // loop. For servers A, B and C with the name 'B', the order is B, A, C.
                if (currentReplicationName == null)
                {
                	flag = true;
                }
                else if (resultSet == policyResultSet)
                {
                	resultSet = excludePolicyResultSet; 
                }
                else
                {
                	flag = true;
                }
			}

			assert returnResults != null;
			return returnResults;

		} catch (SQLException e) {
			throw new DAOException( e );
		} finally {

			// resultSet is one of the three cursors rather than a separate one. The null-checked
			// closes that follow cover every cursor, and also the detail statement and cursor if
			// an error struck mid-iteration.
			JDBCUtil.close( procedure, resultSet );
			if ( resultSet1 != null ) JDBCUtil.close( resultSet1 );
			if ( prepStat1 != null ) JDBCUtil.close( prepStat1 );
			if ( allResultSet != null ) JDBCUtil.close( allResultSet   );
			if ( policyResultSet != null ) JDBCUtil.close( policyResultSet   );
			if ( excludePolicyResultSet != null ) JDBCUtil.close( excludePolicyResultSet   );
		}
	}

	/**
	 * Runs the DELETE_REPLICATION_SERVER block with its flag bound to 1, so the package receives
	 * TRUE as its second argument, and the block commits itself. A null name is rejected with a
	 * localized DAOException before any statement is prepared.
	 */
	public void deleteReplicationServer(Connection con, String serverName) throws DAOException {

        if (serverName == null) {
            mLogger.severe("Invalid Arguments at delete replication server: { serverName is null." );
            throw new DAOException(mResourceBundle.getString("EXCEPTION_ERROR"));
        }
        
		CallableStatement procedure = null;
		try {
			
			procedure = con.prepareCall(DELETE_REPLICATION_SERVER);
		    procedure.setString(1, serverName);
		    // The value 1 maps to TRUE in the block; any other integer would pass FALSE.
		    procedure.setInt(2, 1);
		    
 
			procedure.execute();			
		} catch (SQLException sqle) {
			mLogger.severe("procedure.toString(): " +procedure);
			mLogger.severe("delete_replication_server execption is: " + sqle.getMessage());
			mLogger.severe("delete_replication_server serverName:" + serverName);
			throw new DAOException(sqle);
		} finally {
			JDBCUtil.close(procedure);
		}
	}
	
	/**
	 * Binds by parameter name, so each value goes to the named package argument whatever the
	 * placeholder order. The catalog user, alias and path may be null and are sent as SQL NULL. A
	 * null server or library name is rejected before the call is prepared.
	 */
	public void createReplicationServer(Connection con, String replicationServerName, String sbtSoName, String catalogUserName, String walletAlias, String walletPath) throws DAOException {

		if (replicationServerName == null || sbtSoName == null) {
			mLogger.severe("Invalid Arguments: { replicationServerName, or sbtSoName is null} ");
			throw new DAOException(mResourceBundle.getString("EXCEPTION_ERROR"));
		}

		CallableStatement procedure = null;
		try {
			procedure = con.prepareCall("{ call DBMS_RA.create_replication_server( ?, ?, ?, ?, ?) }");
			procedure.setString("replication_server_name", replicationServerName);
			procedure.setString("sbt_so_name", sbtSoName);
			procedure.setString("catalog_user_name", catalogUserName);
			procedure.setString("wallet_alias", walletAlias);
			procedure.setString("wallet_path", walletPath);
			
			procedure.execute();
		} catch (SQLException sqle) {
			throw new DAOException(sqle);
		} finally {
			JDBCUtil.close(procedure);
		}
	}

	
	/**
	 * Works like the five-argument form, plus MAX_STREAMS bound by name as an int. The value is
	 * sent unchanged, including zero or negatives, unlike the update block, which leaves it out
	 * when it is not above zero.
	 */
	public void createReplicationServer(Connection con, String replicationServerName, String sbtSoName, int maxStreams, String catalogUserName, String walletAlias, String walletPath) throws DAOException {

	    if (replicationServerName == null || sbtSoName == null) {
	        mLogger.severe("Invalid Arguments: { replicationServerName, or sbtSoName is null} ");
	        throw new DAOException(mResourceBundle.getString("EXCEPTION_ERROR"));
	    }

	    CallableStatement procedure = null;
	    try {

	        procedure = con.prepareCall("{ call DBMS_RA.create_replication_server( ?, ?, ?, ?, ?,?) }");
	        procedure.setString("replication_server_name", replicationServerName);
	        procedure.setString("sbt_so_name", sbtSoName);
	        procedure.setInt("MAX_STREAMS", maxStreams);
	        procedure.setString("catalog_user_name", catalogUserName);
	        procedure.setString("wallet_alias", walletAlias);
	        procedure.setString("wallet_path", walletPath);

	        procedure.execute();
	    } catch (SQLException sqle) {
	        throw new DAOException(sqle);
	    } finally {
	        JDBCUtil.close(procedure);
	    }
	}
	/**
	 * Requires the server name, wallet alias and catalog user to be non-null, even on the version
	 * path whose block does not pass the catalog user. Both branches bind the same six values in
	 * the same order and differ only in which block text runs. That block commits or rolls back by
	 * itself.
	 */
	public void updateReplicationServer(Connection con, String replicationServerName, String sbtLibName, int maxStreams, String catalogUserName, String walletAlias, String walletPath) throws DAOException {

	    if (replicationServerName == null || walletAlias == null || catalogUserName == null) {
	        mLogger.severe("Invalid Arguments: { replicationServerName, walletAlias, or catalogUserName is null} ");
	        throw new DAOException(mResourceBundle.getString("EXCEPTION_ERROR"));
	    }

	    CallableStatement procedure = null;
	    try {
	      // For example, a maxStreams of 0 runs the package call without MAX_STREAMS, while 4
	      // passes 4.
	      if (this.m_isVerEqlOrAbove21_1)
	      {
	        procedure = con.prepareCall(this.UPDATE_REPLICATION_SERVER_21_1);
	        procedure.setString(1, replicationServerName);
	        procedure.setString(2, sbtLibName);
	        procedure.setString(3, catalogUserName);
	        procedure.setInt(4, maxStreams);
	        procedure.setString(5, walletPath);
	        procedure.setString(6, walletAlias);
	      } else {
	        procedure = con.prepareCall(this.UPDATE_REPLICATION_SERVER);
	        procedure.setString(1, replicationServerName);
	        procedure.setString(2, sbtLibName);
	        procedure.setString(3, catalogUserName);
	        procedure.setInt(4, maxStreams);
	        procedure.setString(5, walletPath);
	        procedure.setString(6, walletAlias);
	      }

	      procedure.execute();
	    } catch (SQLException sqle) {
	    	mLogger.severe("procedure.toString(): " +procedure);
			mLogger.severe("delete_replication_server execption is: " + sqle.getMessage());
			mLogger.severe("delete_replication_server serverName:" + replicationServerName);
			throw new DAOException(sqle);
	    } finally {
	        JDBCUtil.close(procedure);
	    }
	}

	
	
	/**
	 * On the newer version, only the name and MAX_STREAMS are sent; otherwise the catalog user
	 * name is added. Unlike the six-argument form, maxStreams is passed whatever its value. No
	 * COMMIT is issued here, so the outcome depends on the connection's commit settings.
	 */
	public void updateReplicationServer(Connection con, String replicationServerName, int maxStreams, String catalogUserName) throws DAOException {


	    if (replicationServerName == null || catalogUserName == null) {
	        mLogger.severe("Invalid Arguments: { replicationServerName, or catalogUserName is null} ");
	        throw new DAOException(mResourceBundle.getString("EXCEPTION_ERROR"));
	    }

	    CallableStatement procedure = null;
	    try {
	      if (this.m_isVerEqlOrAbove21_1)
	      {
	        procedure = con.prepareCall("{ call DBMS_RA.update_replication_server( ?, ?) }");
	        procedure.setString("replication_server_name", replicationServerName);  
	        procedure.setInt("MAX_STREAMS", maxStreams);
	      } else {
	        procedure = con.prepareCall("{ call DBMS_RA.update_replication_server( ?, ?, ?) }");
	        procedure.setString("replication_server_name", replicationServerName); 
	        procedure.setInt("MAX_STREAMS", maxStreams); 
	        procedure.setString("catalog_user_name", catalogUserName);         
	      }
	      procedure.execute();
	    } catch (SQLException sqle) {
	        throw new DAOException(sqle);
	    } finally {
	        JDBCUtil.close(procedure);
	    }
	}
		/**
		 * Attaches a policy to a server with the two-argument call, binding by name. Exceptions
		 * that are not SQLException are also logged and wrapped as DAOException.
		 */
		public void addReplicationServer(Connection con, String replicationServerName, String protectionPolicyName)
			throws DAOException 
		{
			if ( replicationServerName == null || protectionPolicyName == null ) {
				mLogger.severe("Invalid Arguments: { replicationServerName, or protectionPolicyName is null} ");
				throw new DAOException( mResourceBundle.getString("EXCEPTION_ERROR") );
			}			
			mLogger.fine("DBMS_RA.add_replication_server got called");
			CallableStatement procedure = null;
				
			try {																						
				
				procedure = con.prepareCall( "{ call DBMS_RA.add_replication_server( ?, ?) }" );
				procedure.setString( "REPLICATION_SERVER_NAME", replicationServerName );
				procedure.setString( "PROTECTION_POLICY_NAME", protectionPolicyName );
		        procedure.execute();	
							
				
			} catch (SQLException sqle) {
				mLogger.severe("DBMS_RA.add_replication_server got SQL exception");
				throw new DAOException( sqle );
			} catch( Exception e ) {
				mLogger.severe("DBMS_RA.add_replication_server got general exception");	
				throw new DAOException( e );
			} finally {
				JDBCUtil.close( procedure );
			}
		}
		
		/**
		 * When neither readOnly nor requestOnly is set, it uses the two-argument call, bound by
		 * name, and skipInitialReplication is not sent. Otherwise it uses the five-argument call
		 * with positional binds. For example, readOnly=false, requestOnly=true and skip=true send
		 * name, policy, TRUE, FALSE, TRUE.
		 */
		public void addReplicationServerBA(Connection con, String replicationServerName, String protectionPolicyName
				, boolean skipInitialReplication, boolean readOnly, boolean requestOnly)
			throws DAOException 
		{
			if ( replicationServerName == null || protectionPolicyName == null ) {
				mLogger.severe("Invalid Arguments: { replicationServerName, or protectionPolicyName is null} ");
				throw new DAOException( mResourceBundle.getString("EXCEPTION_ERROR") );
			}			
			mLogger.fine("addReplicationServerBA: DBMS_RA.add_replication_server got called");
			CallableStatement procedure = null;
				
			try {		
				
				if ( !readOnly && !requestOnly )
					procedure = con.prepareCall( "call DBMS_RA.add_replication_server( ?, ?)" );
				else
					procedure = con.prepareCall("call DBMS_RA.add_replication_server( ?, ?, ?, ?, ?)");
				
				if ( !readOnly && !requestOnly ) 
				procedure.setString("REPLICATION_SERVER_NAME", replicationServerName);
				else
					procedure.setObject(1, replicationServerName);
				
				if ( !readOnly && !requestOnly ) 
				procedure.setString("PROTECTION_POLICY_NAME", protectionPolicyName);
				else {
					procedure.setObject(2, protectionPolicyName);
					// OracleTypes.PLSQL_BOOLEAN makes the driver send each Java boolean as a
					// PL/SQL BOOLEAN; positions 3, 4 and 5 must match skip, read-only and
					// request-only in that order.
					procedure.setObject(3, skipInitialReplication, oracle.jdbc.OracleTypes.PLSQL_BOOLEAN );
					procedure.setObject(4, readOnly, oracle.jdbc.OracleTypes.PLSQL_BOOLEAN );
					procedure.setObject(5, requestOnly, oracle.jdbc.OracleTypes.PLSQL_BOOLEAN );
				}
				
				// Builds a readable text of the call for the fine-level log and m_sqlQuery; this
				// string is not executed, and the call runs with the values bound above.
				setSqlQuery("DBMS_RA.add_replication_server(replication_server_name => '" + replicationServerName
						+ "', protection_policy_name => '" + protectionPolicyName + "', skip_initial_replication => '"
						+ skipInitialReplication + "', read_only => '" + readOnly + "' request_only=> '" + requestOnly
						+ "')");
				mLogger.fine("addReplicationServerBA: DBMS_RA.add_replication_server: SQL - " + getSqlQuery());
		       
		        procedure.execute();	
							
				
			} catch (SQLException sqle) {
				mLogger.severe("addReplicationServerBA: DBMS_RA.add_replication_server got SQL exception");
				throw new DAOException( sqle );
			} catch( Exception e ) {
				mLogger.severe("addReplicationServerBA: DBMS_RA.add_replication_server got general exception");	
				throw new DAOException( e );
			} finally {
				JDBCUtil.close( procedure );
			}
		}
		
		/**
		 * Calls the package's pause procedure for one server name. A null name is rejected before
		 * the call is prepared, and no COMMIT is issued here.
		 */
		public void pauseReplicationServer(Connection con, String repName) throws DAOException {

	        if (repName == null) {
	            mLogger.severe("Invalid Arguments at pause replication server: { repName is null." );
	            throw new DAOException(mResourceBundle.getString("EXCEPTION_ERROR"));
	        }
	        
			CallableStatement procedure = null;
			try {
				
				procedure = con.prepareCall( "{ call DBMS_RA.PAUSE_REPLICATION_SERVER(?) }" );
				procedure.setString(1, repName);
				procedure.execute();
				
			} catch (SQLException sqle) {
				mLogger.severe("procedure.toString(): " +procedure);
				mLogger.severe("pause_replication_server execption is: " + sqle.getMessage());
				mLogger.severe("pause_replication_server repName:" + repName);
				throw new DAOException(sqle);
			} finally {
				JDBCUtil.close(procedure);
			}
		}
			
		/**
		 * Counterpart of pauseReplicationServer, with the same null check, error logging and no
		 * COMMIT of its own.
		 */
		public void resumeReplicationServer(Connection con, String repName) throws DAOException {

	        if (repName == null) {
	            mLogger.severe("Invalid Arguments at resume replication server: { repName is null." );
	            throw new DAOException(mResourceBundle.getString("EXCEPTION_ERROR"));
	        }
	        
		    CallableStatement procedure = null;
			try {
				
				procedure = con.prepareCall( "{ call DBMS_RA.RESUME_REPLICATION_SERVER(?) }" );
				procedure.setString(1, repName);
				procedure.execute();
				
			} catch (SQLException sqle) {
				mLogger.severe("procedure.toString(): " +procedure);
				mLogger.severe("resume_replication_server execption is: " + sqle.getMessage());
				mLogger.severe("resume_replication_server repName:" + repName);
				throw new DAOException(sqle);
			} finally {
				JDBCUtil.close(procedure);
			}
		}
	
	
    /**
     * This method returns a {@code Map} with US RA DB ID and RA DB name.
     * The returned map can have following keys:
     *  <ul>
     *  <li><b>dbId</b> - US RA database ID of type {@code Long}</li>
     *  <li><b>dbName</b> - US RA database name of type {@code String}</li>
     *  </ul>
     * @param usConn - upstream database connection
     * @return {@code Map} containing RA DB ID and RA DB name, or an empty map
     * if an exception occurs or if the ID or name could not be read.
     */
    public static Map<String, Object> getRaDbIdAndName(Connection usConn) {
    	// Any exception, including a failed prepare, is logged and swallowed, so the caller gets
    	// an empty map instead of an error.
    	Map<String, Object> idNameMap = new HashMap<String, Object>(2);
    	Long usRaDbId = null;
        String usRaDbName = null;
        PreparedStatement pstmt = null;
        ResultSet rset = null;
        
        try {
        	pstmt = usConn.prepareStatement(GET_US_RA_DB_NAME_AND_ID);
        	rset = pstmt.executeQuery();
        	// Only the first row is read. getLong returns 0 for a NULL dbid, so once a row exists
        	// the id is non-null, and the map is filled whenever the name is non-null.
        	if (rset.next()) {
        		usRaDbId = rset.getLong("dbid");
        		usRaDbName = rset.getString("name");
        	}
        } catch (Exception e) {
        	Logger.getLogger(ReplicationTargetDbDAO.class).severe(e.getMessage(), e);
        } finally {
        	JDBCUtil.close(pstmt, rset);
        }
    	
        // Both keys are added together or not at all, so callers see either a full map or an empty
        // one.
        if (usRaDbId != null && usRaDbName != null) {
        	idNameMap.put("dbId", usRaDbId);
        	idNameMap.put("dbName", usRaDbName);
        }
    	
        return idNameMap;
    }

    /**
     * Returns the replication user names in use on the downstream by other
     * upstream RA databases, keyed by their database unique name.
     * @param dsConn - downstream database connection
     * @param usDbId - upstream RA database ID to exclude
     * @param usDbName - upstream RA database name to exclude
     * @return {@code Map} of database name to user name; empty if the ID or
     * name is missing or an exception occurs
     */
    public static Map<String, String> getDsUserNamesInUse(Connection dsConn, Long usDbId, String usDbName) {
    	Map<String, String> dsUserNames = new HashMap<String, String>();

    	// A null id or empty name returns an empty map before the connection is used.
    	if (usDbId == null || AmBrUtil.isEmpty(usDbName)) {
    		return dsUserNames;
    	}
    	
        PreparedStatement pstmt = null;
        ResultSet rset = null;
        
        try {
        	pstmt = dsConn.prepareStatement(GET_DS_REPLICATION_USERNAMES);
            pstmt.setLong(1, usDbId);
            pstmt.setString(2, usDbName);
        	rset = pstmt.executeQuery();
        	// Keys are upper-cased unique names; if two rows share a name, the later row's user
        	// replaces the earlier one. Rows fetched before an error stay in the returned map,
        	// since the catch only logs.
        	while (rset.next()) {
        		String user = rset.getString(1);
        		String dbName = rset.getString(2);
        		dsUserNames.put(dbName, user);
        	}
        } catch (Exception e) {
        	Logger.getLogger(ReplicationTargetDbDAO.class).severe(e.getMessage(), e);
        } finally {
        	JDBCUtil.close(pstmt, rset);
        }
    	return dsUserNames;
    }
	 
}
