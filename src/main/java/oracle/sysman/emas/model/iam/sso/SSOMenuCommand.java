/*
 * Builds the JavaScript that opens an SSO console window from a navigation menu entry, for the
 * target shown on the current page. execute chooses a path by command id. For goto_sso_web_app it
 * asks the sso_control procedure, through SSOSvrSql, for the server's HTTP host, port and
 * protocol, and links to the orasso home page. For other ids it looks up the standalone console
 * URL of the related oracle_ias instance in the repository tables. Both lookups use getConnection,
 * which prefers a connection set by setDbConnection, and a failed query or unusable URL leaves the
 * returned result without JavaScript.
 */
package oracle.sysman.emas.model.iam.sso;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;

public class SSOMenuCommand extends EMNavigationMenuCommand {

	/**
	 * Connection injected through setDbConnection; while it is null, getConnection asks the
	 * execution context on every call instead.
	 */
	private OracleConnection m_dbConnection;

	// the fields store link information of homepage

	private String m_svrAddr;

	/**
	 * Last URL from getStandaloneURL, null when no usable IAS console link was found.
	 */
	private String m_standaloneURL;

	private String m_iasInstance;

	private String m_version;

	public static final String REDIRECT_PATH = "/emd/redirect";

	public static final String T13PLUS_IAS_REDIRECT_PATH = "/console/ias/cluster/appServer";

	public static final String REDIRECT_PAGE_TYPE = "TARGET_HOMEPAGE";

	// the map store all registered task name
	private static HashMap<String, String> taskMap = new HashMap<String, String>();

	public static final String IAS_TYPE = "oracle_ias";

	static {

		// web application
		taskMap.put("goto_sso_web_app", "1");
		// administrator
		taskMap.put("goto_sso_administer", "2");

	}

	/**
	 * Always returns a result object, never null; it carries JavaScript only when a URL was built,
	 * and a failed server lookup returns it empty.
	 */
	@Override
	public EMMenuCommandResult execute(EMContext emContext) {

		EMMenuCommandResult emMenuCommandResult = new EMMenuCommandResult();

		// The menu item id is the key into taskMap; an id not registered there yields null and
		// takes the standalone branch.
		String taskName = getId();

		// get context object of target
		HttpServletRequest req = (HttpServletRequest) FacesContext
				.getCurrentInstance().getExternalContext().getRequest();
		// Target type and name of the page being viewed feed both lookups below.
		ContextObject con = emContext.getPageContext();
		String targetType = con.getType();
		String targetName = con.getName();

		// Only goto_sso_web_app maps to "1"; goto_sso_administer and any other id go to the
		// standalone console branch.
		if (taskMap.get(taskName) == "1") {

			// Three placeholders but only two inputs: getServerMetricValues binds type and name at
			// positions 1 and 2, and registers position 3 (params.length + 1) as the ref cursor it
			// reads back.
			String l_stmt = "begin sso_control.get_sso_server_url_details(?,?,?); end;";
			String[] l_params = new String[] { targetType, targetName };

			Vector l_svrData;
			// A failed lookup is printed and no link is built.
			try {
				l_svrData = SSOSvrSql.getServerMetricValues(getConnection(),
						l_stmt, l_params);
			} catch (Exception ex) {
				ex.printStackTrace();
				return emMenuCommandResult;
			}

			// A property absent from the cursor stays empty, so with no HTTPProtocol row the URL
			// begins with "://".
			String l_httpProtocol = SSOSvrSql.NULL_STRING;
			String l_httpHost = SSOSvrSql.NULL_STRING;
			String l_httpPort = SSOSvrSql.NULL_STRING;

			String l_propName;
			String l_propValue;
			Object[] l_obj;

			// Each row is an Object[] with the property name in slot 0 and its value in slot 1; a
			// later row with the same name overwrites an earlier one, and unknown names are
			// ignored.
			for (Iterator l_listIterator = l_svrData.iterator(); l_listIterator
					.hasNext();) {
				l_obj = (Object[]) l_listIterator.next();
				l_propName = (String) l_obj[0];
				l_propValue = (String) l_obj[1];
				if (l_propName.equals(SSOSvrSql.HTTP_MACHINE)) {
					l_httpHost = l_propValue;
				} else if (l_propName.equals(SSOSvrSql.HTTP_PORT)) {
					l_httpPort = l_propValue;
				} else if (l_propName.equals(SSOSvrSql.HTTP_PROTOCOL)) {
					l_httpProtocol = l_propValue;
				} else { // no action required
				}
			}

			String ssosvrUrl = l_httpProtocol + "://" + l_httpHost + ":"
					+ l_httpPort + SSOSvrSql.SSO_ADMIN_APP;
			m_svrAddr = SSOSvrSql.NEW_WINDOW_LINK_START + "'asWin', " + "'"
					+ ssosvrUrl + "', "
					+ SSOSvrSql.NEW_WINDOW_LINK_END;
			emMenuCommandResult.setJsCode(m_svrAddr);
		}else   {
			// getStandaloneURL may return null, in which case no launch call is generated.
			m_standaloneURL = getStandaloneURL(getDbConnection(), targetType,
					targetName);
			// The call text is assembled even for a null URL, but it reaches the result only after
			// the null check.
			String url = "WinLauncher.launchWindow('ssoWin', '" + m_standaloneURL + "', "
					+ "\"\", \"scrollbars=0,location=0,toolbar=0,menubar=0,resizable=1,status=1\", true);";
			if (m_standaloneURL != null) {
				emMenuCommandResult.setJsCode(url);
			}
		}

		return emMenuCommandResult;
	}


	public void setDbConnection(OracleConnection p_conn) {
		m_dbConnection = p_conn;
	}

	/**
	 * Casts because getStandaloneURL needs Oracle statement and result set types; a connection of
	 * another class makes the cast throw ClassCastException.
	 */
	public OracleConnection getDbConnection() {
		return (OracleConnection) getConnection();
	}

	/**
	 * A SQLException from the execution context is rethrown as an IllegalStateException.
	 */
	public Connection getConnection() {
		// An injected connection wins; without one, the execution context is asked afresh on each
		// call and nothing is cached here.
		if (m_dbConnection == null) {
			try {
				return EMExecutionContext.getExecutionContext().getConnection();
			} catch (SQLException e) {
				throw new IllegalStateException(e);
			}
		}

		return m_dbConnection;

	}

	/**
	 * Retrieves the Standlaone URL for the IAS Instance which is associated to
	 * the sso_server target.
	 * 
	 * @param p_dbConnection
	 *            the database connection
	 * @param p_targetType
	 *            the sso_server target type
	 * @param p_targetName
	 *            the sso_server target name
	 * @return the standalone console URL
	 */
	private String getStandaloneURL(OracleConnection p_dbConnection,
			String p_targetType, String p_targetName) {

		String standaloneURL = null;
		String ssoVersion = null;
		String query;

		// If the target is an IAS instance just check its version
		if (p_targetType.equals(IAS_TYPE)) {

			m_iasInstance = p_targetName;

			// Query the version
			query = "SELECT property_name, property_value "
					+ "FROM mgmt_target_properties NATURAL JOIN mgmt_targets "
					+ "WHERE target_name = ? "
					+ "AND target_type = 'oracle_ias' "
					+ "AND (property_name = 'VersionCategory' OR property_name = 'StandaloneConsoleURL')";
			OraclePreparedStatement prepStmt2 = null;
			OracleResultSet result2 = null;

			try {

				prepStmt2 = (OraclePreparedStatement) p_dbConnection
						.prepareStatement(query);
				prepStmt2.clearParameters();
				prepStmt2.setString(1, m_iasInstance);
				result2 = (OracleResultSet) prepStmt2.executeQuery();

				while (result2.next()) {
					String propname = result2.getString(1);

					if ("VersionCategory".equals(propname)) {
						ssoVersion = result2.getString(2);
					} else if ("StandaloneConsoleURL".equals(propname)) {
						standaloneURL = result2.getString(2);
					}

					if (ssoVersion != null && standaloneURL != null) {
						break;
					}
				}

			} catch (SQLException e) {
				// Don't throw an exception
			} finally {
				JDBCUtil.close(prepStmt2, result2);
			}

		} else { // Not an IAS target

			// Query the version and standalone URL
			query = "SELECT instances.target_name, "
					+ "url.property_value AS url, version.property_value AS version "
					+ "FROM mgmt_targets tgts, mgmt_flat_target_assoc assocs, "
					+ "mgmt_targets instances, mgmt_target_properties url, "
					+ "mgmt_target_properties version "
					+ "WHERE tgts.target_name = ? AND  tgts.target_type = ? AND  assocs.assoc_target_guid = tgts.target_guid AND  assocs.is_membership = 1 AND  "
					+ "instances.target_guid = assocs.source_target_guid AND  instances.target_type = 'oracle_ias' AND  version.target_guid (+) = instances.target_guid AND  "
					+ "version.property_name (+) = 'VersionCategory' AND  url.target_guid (+) = instances.target_guid AND  url.property_name (+) = 'StandaloneConsoleURL'";

			// The query walks membership associations from this target to oracle_ias instances;
			// the (+) outer joins keep an instance that lacks a URL or version property and return
			// nulls for the missing values.
			OraclePreparedStatement prepStmt1 = null;
			OracleResultSet result = null;

			try {
				prepStmt1 = (OraclePreparedStatement) p_dbConnection
						.prepareStatement(query);
				prepStmt1.clearParameters();
				prepStmt1.setString(1, p_targetName);
				prepStmt1.setString(2, p_targetType);
				result = (OracleResultSet) prepStmt1.executeQuery();

				// Only the first matching instance is used when the target belongs to several.
				if (result.next()) {
					m_iasInstance = result.getString(1);
					standaloneURL = result.getString(2);
					ssoVersion = result.getString(3);
				}

			} catch (SQLException se) {
				// Don't throw an exception
			} finally {
				JDBCUtil.close(prepStmt1, result);
			}

		}

		// Set the SSO version.

		m_version = ssoVersion;

		// A URL is kept only with a non-empty instance name and a version that is present and not
		// "900"; for example, version "900" with a URL found still returns null.
		if (m_iasInstance == null || m_iasInstance.length() == 0) {
			standaloneURL = null;
		} else if (ssoVersion == null || ssoVersion.length() == 0
				|| ssoVersion.equals("900")) {
			// Don't link to IAS instance if it is SSO 9.0.0
			standaloneURL = null;
		}

		return standaloneURL;
	}

}
