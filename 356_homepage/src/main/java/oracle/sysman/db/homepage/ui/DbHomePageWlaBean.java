/*
 * Works out the workload analysis (WLA) tile state for one database target on its home page:
 * whether to show the tile, a status message and tooltip, an elapsed-time change with its arrow
 * image, and a SQL commonality percentage. The constructor resolves the target name, type and
 * version, then calls getWlaData. getWlaData runs a chain of checks: target availability, the task
 * status row, the agent metadata version, AWR settings on the target, and the metric result row.
 * Each check reports through setInternalStatus, which also fills in the localized texts, and each
 * later check runs only while the status still allows it. The getters read the cached results, and
 * the loaded state is kept until reset clears m_initialized.
 */
package oracle.sysman.db.homepage.ui;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;

import oracle.bali.share.util.UnhandledException;
import oracle.sysman.db.homepage.DbHomepageUtil;
import oracle.sysman.db.patch.dpIntg.DBIntgUtils;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;

public class DbHomePageWlaBean implements RefreshListener {

	/**
	 * All four repository queries bind the target GUID as a hex string, which HEXTORAW converts
	 * before it is compared with the GUID columns.
	 */
	private static final String GET_WLA_TASK_STATUS = "SELECT i.STATUS FROM SYSMAN.EM_DB_WLA_TASK_INFO i WHERE i.TARGET_GUID = HEXTORAW(?)";
	public final static String GET_WLA_TASK_IMPACT = "SELECT r.OVERALL_IMPACT, r.COMMON_SQL_COUNT, r.OVERALL_SQL_COUNT FROM SYSMAN.MGMT_DB_WLA_METRIC_RESULT r WHERE r.TARGET_GUID = HEXTORAW(?)";
	public final static String GET_TARGET_META_VER = "SELECT TARGET_TYPE, TYPE_META_VER from SYSMAN.MGMT_TARGETS WHERE TARGET_GUID = HEXTORAW(?)";
	public final static String GET_TARGET_STATUS = "SELECT current_status FROM sysman.mgmt_current_availability WHERE target_guid = HEXTORAW(?)";
	// INTERNAL STATUS IDs TO BE USED FOR VIEW
	private static final int STATUS_UNINITIALIZED = -20;
	private static final int STATUS_OK = -10;
	private static final int STATUS_NO_DATA = -11;
	private static final int STATUS_NO_REPO_TABLE = -12;
	private static final int STATUS_AGENT_NEEDS_UPDATE = -13;
	private static final int STATUS_AGENT_CHECK_FAILED = -14;
	private static final int STATUS_TARGET_UNKNOWN = -15;
	private static final int STATUS_AWR_DISABLED = -16;
	private static final int STATUS_NO_ROW_IN_TASK_INFO= -17;


	/**
	 * displayWlaTile shows the tile only when the target's version compares equal to or higher
	 * than this.
	 */
	private static final String WLA_V2_SUPPORTED_DB_VERSION = "19.0.0.0";

	private static final String DOWN_ARROW_GRAPHIC = "/images/database/wla/red_down_triangle_16.png";
	private static final String UP_ARROW_GRAPHIC = "/images/database/wla/green_up_triangle_16.png";
	private static final String BLANK_GRAPHIC = "/images/blank_16.png";

  /**
   * This is the minimum agent metadata version for each supported target type, compared with
   * VersionUtil in verifyAgentVersion; target types without an entry are not checked.
   */
  public static final String ORACLE_DATABASE_MIN_AGENT_META_VER 		 = "135117.0";
	public static final String PDB_MIN_AGENT_META_VER = "135117.0";
	public static final String RAC_MIN_AGENT_META_VER = "135117.0";
	/**
	 * This flag stops getWlaData from querying more than once. It is set before any query runs, so
	 * a failed load is not retried until reset.
	 */
	private boolean m_initialized = false;
	private String m_targetName = null;
	private String m_targetType = null;
	private String m_dbVersion = null;
	private String m_statusMsg = null;
	private String m_agentErrorMsg = null;
	private String m_agentErrorMsgTip = null;
	private String m_statusToolTip = null;
	private boolean m_targetUp = false;
	private boolean m_awrEnabled = true;
	private boolean m_taskEnabled = false;
	private boolean m_noData = true;
	private String m_targetGuid = null;
	private String m_elapsedTimeStr = null;
	private String m_sqlCommonalityStr = null;
	/**
	 * The sign of m_elapsedTime selects the arrow image and the tooltip wording, while the
	 * formatted string holds only its absolute value.
	 */
	private Double m_elapsedTime = 0.0;
	private Double m_sqlCommonality = 0.0;
	private String m_elapsedTimeTip = null;
	/**
	 * reset does not touch this field; a later load sets it back to STATUS_OK before it checks
	 * anything.
	 */
	private int m_taskInternalStatus = STATUS_UNINITIALIZED;


	private static final Logger m_log = Logger.getLogger("dbhome.ui");

    /**
     * getAWRView treats a snapshot interval below this many days as AWR_PDB, and awrIsEnabled
     * treats an interval of exactly this value as AWR disabled.
     */
    private static final int SNAP_MAX_DAYS = 40150;

	/**
	 * These prefixes are substituted into getSettingsNoPrivs, so AWR_PDB yields the table
	 * AWR_PDB_wr_control.
	 */
	private static final String DBA_HIST = "DBA_HIST";
    private static final String AWR_PDB = "AWR_PDB";
    private static final String AWR_ROOT = "AWR_ROOT";

	// Check to find if PDBs are using AWR_PDB repository or AWR_ROOT repository can be gotten from awr_pdb_wr_control based on our assumption that record with con_dbid = dbid in this table
    // does't exists only when using AWR_ROOT without AWRPDB feature.
    private static final String isPDBAWR = "select extract(day from snap_interval) from awr_pdb_wr_control where dbid = (select con_dbid from v$database where con_dbid != dbid)";
    /**
     * The direct sys.wrm$ query is used only for the DBA_HIST view on a connection with the
     * additional privileges; every other case uses the prefixed view.
     */
    protected static final String getSettings = "select extract (day from snap_interval) from sys.wrm$_wr_control where dbid = ? ";
    protected static final String getSettingsNoPrivs = "select extract (day from snap_interval) from %1$s_wr_control where dbid = ?";

	public DbHomePageWlaBean() {
	}

	/**
	 * A null target or type makes the constructor take both values from the current page context.
	 * The data is then loaded at once, so displayWlaTile, which does not trigger a load itself,
	 * sees a real status.
	 */
	public DbHomePageWlaBean(String target, String type, String dbVersion) {
		reset();
		if (target != null && type != null) {
			m_targetName = target;
			m_targetType = type;
		} else {
			EMContext emContext = EMContext.getCurrentEMContext();
			ContextObject pageContext = emContext.getPageContext();
			m_targetType = pageContext.getType();
			m_targetName = pageContext.getName();
		}
		/** If dbVersion is passed in, use it instead of looking the version up again.
		 *  Otherwise the version is read from the target properties.
		 **/
		if (dbVersion != null && dbVersion != "") {
			m_dbVersion = dbVersion;
		} else {
			initDbVersion();
		}
		getWlaData();
	}

	/**
	 * Clearing m_initialized makes the next getter that calls getWlaData reload everything from
	 * the repository.
	 */
	public void reset() {
		/** Set initial values for member data **/
		m_initialized = false;
		m_targetName = null;
		m_targetType = null;
		m_dbVersion = null;
		m_targetUp = false;
		m_taskEnabled = false;
		m_targetGuid = null;
		m_elapsedTimeStr = null;
		m_sqlCommonalityStr = null;;
		m_elapsedTime = 0.0;
		m_sqlCommonality = 0.0;
		m_statusMsg = "";
		m_agentErrorMsg = "";
		m_agentErrorMsgTip = "";
		m_elapsedTimeTip = "";
		m_statusToolTip = "";
	}

	public void setTargetName(String targetName) {
		m_targetName = targetName;
	}

	public String getTargetName() {
		return m_targetName;
	}

	public void setTargetType(String targetType) {
		m_targetType = targetType;
	}

	public String getTargetType() {
		return m_targetType;
	}

	public String getStatusMsg() {
		return m_statusMsg;
	}

	public String getStatusToolTip() {
		return m_statusToolTip;
	}

	/**
	 * This method allows users of the bean to enable/disable UI features
	 * effecting the glyph & message displayed to changing values in this bean.
	 *
	 * -1 = Critical(default), currently the glyph to be displayed
	 * 1 = Normal
	 *
	 */
	public int getWlaDisplayStatus() {
		// Only the first call queries the repository; later calls reuse the cached status.
		getWlaData();
		if (m_taskInternalStatus == STATUS_OK ) {
			return 1;
		}
		return -1;
	}

	public String getWlaSqlCommonality() {
		getWlaData();
		return m_sqlCommonalityStr;
	}

	public String getWlaElapsedTime() {
		getWlaData();
		return m_elapsedTimeStr;
	}

	public String getWlaGraphic() {
		getWlaData();
		// A positive change shows the up arrow, a negative one the down arrow, and zero, which
		// includes the case where no metric row was read, shows the blank image.
		if (m_elapsedTime > 0) {
			return UP_ARROW_GRAPHIC;
		} else if (m_elapsedTime < 0) {
			return DOWN_ARROW_GRAPHIC;
		} else {
			return BLANK_GRAPHIC;
		}
	}

	/**
	 * This returns only the stored tip and does not trigger getWlaData, so it is empty until a
	 * load has reached setElapsedTimeTip.
	 */
	public String getWlaElapsedTimeTip(){
		return m_elapsedTimeTip;
	}

	/**
	 * Returns the resource bundle of the page for the current view locale.
	 *
	 * @return the bundle, or null if it cannot be found
	 */

	private static ResourceBundle getBundle(){

	    // This needs a current FacesContext with a view root; a missing bundle gives null rather
	    // than an exception.
	    FacesContext fc = FacesContext.getCurrentInstance();
	    Locale locale = fc.getViewRoot().getLocale();
	    ResourceBundle bundle = null;
	    try{
	    	bundle = ResourceBundle.getBundle("oracle.sysman.db.homepage.ui.DbHomepageUiMsg", locale);
	    }catch(MissingResourceException mre){
	    	// bundle stays null
	    }
	    return bundle;
	  }
	/**
	 * This method is used to compare a string (in simplified Oracle Version
	 * format) to a required version.
	 * @param requiredVersion - String containing the version against which we want
	 * to compare the DB Target version.
	 * @return boolean - true if we match/exceed the passed in version, else false.
	 */

	private boolean isVersionEqualOrHigher(String requiredVersion) {

		if ((m_dbVersion == null) || ("".equals(m_dbVersion))) {
			initDbVersion();
		}

		if ((m_dbVersion != null) && (!"".equals(m_dbVersion))) {
			// Only a result of -1 counts as lower, so an equal version (0) or a higher one passes.
			if (VersionUtil.compareVersion(m_dbVersion, requiredVersion) == -1) {
				return false;
			} else {
				return true;
			}
		}

		return false;
	}

	/**
	 * This method is used to set up the member variable m_dbVersion from
	 * the target's "Version" property.
	 * @return String - The database target version, or null if it cannot be read.
	 */
	private String initDbVersion() {
		// The lookup runs only while the version is still unknown. A TargetException leaves it
		// null, and isVersionEqualOrHigher then returns false.
		if ((m_dbVersion == null) || (m_dbVersion.equals(""))) {
			try {
				TargetInstance target = TargetManager.getInstance().getTargetInstance(m_targetName, m_targetType);
				m_dbVersion = target.getProperty("Version");
			} catch (TargetException e) {
				m_dbVersion = null;
			}

		}
		return m_dbVersion;
	}

	public String getTargetGuid() {
		// The GUID is cached after the first successful lookup. When the lookup fails, the error
		// is logged and null is returned, so the next call tries again.
		if (m_targetGuid == null) {
			EMConnection repoConn = null;
			try {
				repoConn = (EMConnection) EMSecurityContext.getConnection();
				m_targetGuid = DBIntgUtils.getTargetGuid(repoConn, m_targetName, m_targetType);
			} catch (SQLException e) {
				m_log.severe("DbHomePageWlaBean:getGuid SQLException", e);
			} catch (Exception e) {
				m_log.severe("DbHomePageWlaBean:getGuid Exception", e);
			} finally {
				JDBCUtil.close(repoConn);
			}
		}
		return m_targetGuid;
	}

	public boolean displayWlaTile() {
		// This reads the status left by an earlier load and does not call getWlaData itself.
		if ( m_taskInternalStatus == STATUS_NO_REPO_TABLE ) {
			return false;
		}
		return isVersionEqualOrHigher(WLA_V2_SUPPORTED_DB_VERSION);
	}

	private void getWlaData() {
		if (!m_initialized) {
			// STATUS_OK is the starting point; each failed check below replaces it, and the later
			// checks test for it before running.
			m_initialized = true;
			m_taskInternalStatus = STATUS_OK;
			m_taskEnabled = false;
			EMConnection repoConn = null;
			ResultSet result = null;
			PreparedStatement stmt = null;
			try {
				repoConn = (EMConnection) EMSecurityContext.getConnection();
				String targetGuid = DBIntgUtils.getTargetGuid(repoConn, m_targetName, m_targetType);
				// Only a current_status of 1 counts as up. A down or unknown target stops the load
				// here, and the finally block still closes the connection.
				m_targetUp = isTargetUp(repoConn, targetGuid);
				if (m_targetUp == false ) {
					setInternalStatus(STATUS_TARGET_UNKNOWN);
					return;
				}
				int statusFromTable = 0;
				try {
					stmt = repoConn.prepareStatement(GET_WLA_TASK_STATUS);
					stmt.setString(1, targetGuid);
					result = stmt.executeQuery();
					int i = 1;
					// Only the first row is read, and the task counts as enabled only when its
					// status is 1. A missing row gives STATUS_NO_ROW_IN_TASK_INFO, and the agent
					// and AWR checks below still run for it.
					if ( result.next() ) {
						statusFromTable = result.getInt(i++);
						m_taskEnabled = ( statusFromTable == 1 );
					}
					else {
						setInternalStatus(STATUS_NO_ROW_IN_TASK_INFO);
					}
				} catch (SQLException sqle) {
					// ORA-00942 means the WLA repository table does not exist, so the tile is
					// hidden through STATUS_NO_REPO_TABLE. Any other SQL error is only logged and
					// leaves the status unchanged.
					if (sqle.getMessage().contains("ORA-00942")) {
				    	setInternalStatus(STATUS_NO_REPO_TABLE);
					} else {
						m_log.severe("DbHomePageWlaBean:getWlaData SQLException", sqle);
					}
				} catch (Exception e) {
					m_log.severe("DbHomePageWlaBean:getWlaData Exception - getTaskInfo", e);
				} finally {
					JDBCUtil.close(stmt, result);
				}

				//check if the agent needs update
				if ( m_taskInternalStatus == STATUS_OK || m_taskInternalStatus == STATUS_NO_ROW_IN_TASK_INFO ){
					// The agent check goes first, because its failure statuses replace the current
					// one and stop the AWR check from running.
					setInternalStatus(verifyAgentVersion(repoConn, targetGuid));
					if (m_taskInternalStatus == STATUS_OK || m_taskInternalStatus == STATUS_NO_ROW_IN_TASK_INFO) {
						// isAWREnabled opens its own repository and target connections. An
						// UnhandledException raised in awrIsEnabled skips the rest of this load
						// and lands in the outer catch.
						setInternalStatus(isAWREnabled());
					} 
				}

				// Now check if we have metric data
				if ( m_taskInternalStatus == STATUS_OK ) {
					try {
						stmt = repoConn.prepareStatement(GET_WLA_TASK_IMPACT);
						stmt.setString(1, targetGuid);
						result = stmt.executeQuery();
						int i = 1;
						if ( result.next() ) {
							m_elapsedTime                = result.getDouble(i++);
							int commonCount 	    	   = result.getInt(i++);
							int overallCount 				= result.getInt(i++);
							if ( overallCount > 0 ) {
								// The result is the common SQL count as a percentage of the
								// overall count. For example, 30 common out of 120 overall gives
								// 25.0, and an overall count of zero gives 0.0 so nothing is
								// divided by zero.
								m_sqlCommonality = (100.0/overallCount) * commonCount;
							} else {
								m_sqlCommonality = 0.0;
							}
							// The value is made absolute, rounded half-up to one decimal and
							// left-padded to four characters. For example, -3.25 becomes " 3.3";
							// the direction is shown by the arrow image instead.
							m_elapsedTimeStr	= String.format("%4s", BigDecimal.valueOf(Math.abs(m_elapsedTime)).setScale(1, RoundingMode.HALF_UP).toPlainString());
							m_sqlCommonalityStr = String.format("%4s", BigDecimal.valueOf(Math.abs(m_sqlCommonality)).setScale(1, RoundingMode.HALF_UP).toPlainString());
						}
						else {
							setInternalStatus(STATUS_NO_DATA);
						}
					} catch (SQLException sqle){
						if (sqle.getMessage().contains("ORA-00942")) {
					    	setInternalStatus(STATUS_NO_REPO_TABLE);
					    	m_log.warning("DbHomePageWlaBean:getWlaData getImpact metric result table not found", sqle);
						} else {
							m_log.severe("DbHomePageWlaBean:getWlaData SQLException - getImpact", sqle);
						}
					} catch ( Exception e ) {
						m_log.severe("DbHomePageWlaBean:getWlaData Exception - getImpact", e);
					} finally {
						JDBCUtil.close(stmt, result);
					}
					// The tip is set whenever this branch runs, even with no metric row or a
					// failed query; m_elapsedTime is then 0.0, which gives the unchanged tip.
					setElapsedTimeTip();
				}
			} catch (Exception e) {
				// Connection failures and the UnhandledException from awrIsEnabled end up here;
				// they are only logged, and whatever status was set last is kept.
				m_log.severe("DbHomePageWlaBean:getWlaData Exception - getConnection", e);
			} finally {
				JDBCUtil.close(repoConn);
			}
		}
	}

	// This method is used to check if the agent needs update.
	// @return - Integer based on agent version check result.
	private int verifyAgentVersion(EMConnection repoConn, String targetGuid) throws SQLException{
		ResultSet result = null;
		PreparedStatement stmt = null;
		// Starting from the current status means a passing check returns it unchanged, so
		// setInternalStatus just refreshes the same texts.
		int retStatus = m_taskInternalStatus;
		String targetMetaVer = null;
		String targetType = null;
		//Get agent target metadata version
		try {
			stmt = repoConn.prepareStatement(GET_TARGET_META_VER);
			stmt.setString(1, targetGuid);
			result = stmt.executeQuery();
			if (result.next()) {
				targetType = result.getString(1);
				targetMetaVer = result.getString(2);
			} else {
				retStatus = STATUS_AGENT_CHECK_FAILED;
			}
		} catch (SQLException sqle) {
			retStatus = STATUS_AGENT_CHECK_FAILED;
			m_log.severe("DbHomePageWlaBean:verifyAgentVersion Failed to fetch Agent Version", sqle);
		} catch (Exception e) {
			// After a non-SQL exception, targetMetaVer stays null, so the version comparison is
			// skipped and the status is returned unchanged.
			m_log.warning("DbHomePageWlaBean:getWlaData Exception - verifyAgentVersion", e);
		} finally {
			JDBCUtil.close(stmt, result);
		}

		//Compare agent target metadata version with minimum version required and return appropriate status
		if (retStatus != STATUS_AGENT_CHECK_FAILED) {
			if (targetMetaVer != null) {
				String minMetaVer = null;
				// Target types not listed here leave minMetaVer null, so those targets pass the
				// agent check.
				switch (targetType) {
				case "oracle_pdb":
					minMetaVer = PDB_MIN_AGENT_META_VER;
					break;
				case "oracle_database":
					minMetaVer = ORACLE_DATABASE_MIN_AGENT_META_VER;
					break;
				case "rac_database":
					minMetaVer = RAC_MIN_AGENT_META_VER;
				}
				if (minMetaVer != null) {
					// A version below the minimum sets STATUS_AGENT_NEEDS_UPDATE. The tooltip is
					// built here first, because setInternalStatus copies m_agentErrorMsgTip when
					// it applies this status.
					if (VersionUtil.compareVersion(targetMetaVer, minMetaVer) < 0) {
						retStatus = STATUS_AGENT_NEEDS_UPDATE;
						ResourceBundle rb = getBundle();
						Object [] msgParams = new Object[] { rb.getString("WLA_PAGE"), minMetaVer, targetMetaVer };
						m_agentErrorMsgTip = MessageFormat.format(rb.getString("WLA_AGENT_UPDATE_REQUIRED_TIP"), msgParams);
					}
				}
			}
		}
		return retStatus;
	}

	/**
	 * This method is used to tell if the target is up or not.
	 * @return boolean - True if target is up. False otherwise
	 */
	private boolean isTargetUp(EMConnection repoConn, String targetGuid) {
		ResultSet result = null;
		PreparedStatement stmt = null;
		// No availability row, any status other than 1, or any exception gives false.
		boolean retVal = false;
		try {
			stmt = repoConn.prepareStatement(GET_TARGET_STATUS);
			stmt.setString(1, targetGuid);
			result = stmt.executeQuery();
			int status = 0 ;
			if ( result.next() ) {
				status = result.getInt(1);
				if ( status == 1) {
					retVal = true ;
				}
			}
		} catch (Exception e) {
			m_log.severe("DbHomePageWlaBean:getWlaData Exception - getTargetInfo", e);
		} finally {
			JDBCUtil.close(stmt, result);
		}
		return retVal ;
	}

	private int isAWREnabled() {
		int retStatus = m_taskInternalStatus;
		EMConnection repConn = null;
		Connection targetConn = null;
		try {
			try {
				repConn = (EMConnection) EMSecurityContext.getConnection();
				// A PDB target is queried through its parent container's monitoring connection.
				// When no parent is found, empty name and type strings are passed to the
				// connection lookup.
				if ("oracle_pdb".equals(m_targetType)) {
					// For PDB targets, need to get pdb admin connection
					// Get root target and its type
					String parentTargetName = "", parentTargetType = "";
					ConsolidatedDB cdb = DbHomepageUtil.getParent(m_targetName, m_targetType);
					if (cdb != null) {
						parentTargetName = cdb.getTargetName();
						parentTargetType = cdb.getTargetType();
					}

					// Get root connection and execute query
					targetConn = DBConnectionUtil.getMonitoringConnection(parentTargetName, parentTargetType, repConn);
				} else {
					targetConn = DBConnectionUtil.getMonitoringConnection(m_targetName, m_targetType, repConn);
				}
			} catch (Exception e) {
				m_log.severe("DbHomePageWlaBean: isAWREnabled Failed to get monitoring connection: " + e.getMessage());
				// Not being able to reach the target is reported as STATUS_TARGET_UNKNOWN, and the
				// AWR query is skipped because targetConn stays null.
				retStatus = STATUS_TARGET_UNKNOWN;
			}

			if (targetConn != null) {
				// m_awrEnabled is only ever cleared here; reset does not restore it.
				if ( !awrIsEnabled((EMConnection) targetConn)) {
					m_awrEnabled = false;
					retStatus = STATUS_AWR_DISABLED;
				}
			}
		} finally {
			// The target connection and the separate repository connection opened by this method
			// are both closed here, whether the check passed or threw.
			JDBCUtil.close(targetConn);
			JDBCUtil.close(repConn);
		}
		return retStatus;
	}

	private void setElapsedTimeTip(){
		ResourceBundle rb = getBundle();
		// A change of exactly zero gets the unchanged tip. Otherwise the absolute value is passed
		// into the increase or decrease message.
		if ( m_elapsedTime == 0.0) {
			m_elapsedTimeTip = rb.getString("WLA_ELAPSED_TIME_UNCH_TIP");
			return;
		}

		Object [] msgParams = new Object[] { Math.abs(m_elapsedTime) };
		if ( m_elapsedTime > 0.0 ) {
			m_elapsedTimeTip = MessageFormat.format(rb.getString("WLA_ELAPSED_TIME_INCR_TIP"), msgParams);
		}
		else{
			m_elapsedTimeTip = MessageFormat.format(rb.getString("WLA_ELAPSED_TIME_DECR_TIP"), msgParams);
		}
	}

	private void setInternalStatus(int newStatus){
		// Each known status sets both the message and the tooltip from the bundle. The default
		// case, for example STATUS_UNINITIALIZED, leaves the earlier texts in place.
		m_taskInternalStatus = newStatus;
		ResourceBundle rb = getBundle();
		switch ( m_taskInternalStatus ) {
		case STATUS_NO_ROW_IN_TASK_INFO:
			m_statusMsg = rb.getString("WLA_NOT_CONFIGURED");
			m_statusToolTip = rb.getString("WLA_NO_DATABASE_HOME_PAGE_TIP");
			break;
		case STATUS_AWR_DISABLED:
			m_statusMsg = rb.getString("WLA_NOT_CONFIGURED");
			m_statusToolTip = rb.getString("WLA_AWR_DISABLED_TIP");
			break;
		case STATUS_AGENT_CHECK_FAILED:
			m_statusMsg = rb.getString("WLA_AGENT_CHECK_FAILED");
			m_statusToolTip = rb.getString("WLA_AGENT_CHECK_FAILED_TIP");
			break;
		case STATUS_AGENT_NEEDS_UPDATE:
			m_statusMsg = rb.getString("WLA_NOT_CONFIGURED");
			m_statusToolTip = m_agentErrorMsgTip;
			break;
		case STATUS_NO_DATA:
			m_statusMsg = rb.getString("WLA_ANALYSIS_IN_PROGRESS");
			m_statusToolTip = rb.getString("WLA_ANALYSIS_IN_PROGRESS_TIP");
			break;
		case STATUS_NO_REPO_TABLE:
			m_statusMsg = rb.getString("WLA_NOT_CONFIGURED");
			m_statusToolTip = rb.getString("WLA_EM_TABLES_MISSING_TIP");
			break;
		case STATUS_OK:
			m_statusMsg = "";
			m_statusToolTip = "";
			break;
		case STATUS_TARGET_UNKNOWN:
			m_statusMsg = rb.getString("WLA_NOT_CONFIGURED");
			m_statusToolTip = rb.getString("WLA_TARGET_STATUS_UNKNOWN_TIP");
			break;
		default:
			;
		}
	}

	private boolean awrIsEnabled(EMConnection targetConn) {
		PreparedStatement sqlStmt = null;
        ResultSet resultSet = null;
        int intervalDays = 0;
        boolean isPDB = false;

        try {
        	if (targetConn == null) {
        		// A null connection goes through the same path as a query failure, which wraps the
        		// error in an UnhandledException for the caller.
        		throw new SQLException();
        	}
            String view = getAWRView(targetConn);
            isPDB = "oracle_pdb".equals(m_targetType);
        	// The AWR_PDB views are keyed by the PDB's con_dbid; every other view uses the
        	// connection's DBID.
        	long dbid = AWR_PDB.equals(view) ? getPDBDBID(targetConn) : targetConn.getDBID();

            String sql = null;
            if (DBA_HIST.equals(view) && targetConn.hasAdditionalDbappsPrivs()) {
            	sql = getSettings;
            } else {
            	sql = String.format(getSettingsNoPrivs, view);
            }

            sqlStmt = targetConn.prepareStatement(sql);
            sqlStmt.setLong(1, dbid);
            resultSet = sqlStmt.executeQuery();
            // With no settings row, intervalDays stays 0, which is not SNAP_MAX_DAYS and so counts
            // as enabled.
            if (resultSet.next()) intervalDays = resultSet.getInt(1);
        } catch (SQLException e) {
            throw new UnhandledException(e);
        } finally {
            JDBCUtil.close(sqlStmt, resultSet);
        }
        // A PDB target also needs awr_pdb_autoflush_enabled; without it, AWR counts as disabled
        // whatever the interval is.
        if (isPDB && !(isAWRPDBSnapshotEnabled(targetConn))) return false;
        
         return intervalDays != SNAP_MAX_DAYS;
	}
	
	/**
     * Determines the AWR view prefix to use: DBA_HIST, or AWR_PDB when the
     * database has an AWR PDB control row (AWR_ROOT is also mapped to AWR_PDB).
     * @param targetConn connection to the target database
     * @return the view prefix
     */
    private static String getAWRView(Connection targetConn){
        // For example, a control row with a 1-day interval gives AWR_PDB, a row with SNAP_MAX_DAYS
        // gives AWR_ROOT, which is then mapped to AWR_PDB, and no row or a query error leaves
        // DBA_HIST. The result is therefore only ever DBA_HIST or AWR_PDB.
        String awrView = DBA_HIST;
        try (PreparedStatement ps = targetConn.prepareStatement(isPDBAWR))
        {
            try (ResultSet rs = ps.executeQuery())
            {
                if (rs.next())
                {
                    int  snapIntDays = rs.getInt(1);
                    awrView = (snapIntDays < SNAP_MAX_DAYS)? AWR_PDB: AWR_ROOT;
                }
            }
        }
        catch (SQLException e)
        {
        	m_log.warning("DbHomePageWlaBean.getAWRView: Unable to fetch AWR Source from database");
        }

        awrView = awrView.equals(AWR_ROOT)? AWR_PDB : awrView;
        return awrView;
    }
    
    /**
     * Get PDB's dbid using query instead of using used dbid. This is provided for cases when we are using
     * AWR_PDB repository.
     * @param conn connection to the target database
     * @return the con_dbid, or -1 if it cannot be read
     */
    private static long getPDBDBID(EMConnection conn)
    {
        // A null connection, a query error or an empty result all return -1, which is then bound
        // as the dbid in the settings query.
        long conDBID = -1;
        if (conn != null)
        {
            try (PreparedStatement sqlStmt = conn.prepareStatement("select con_dbid from v$database"))
            {
                try (ResultSet resultSet = sqlStmt.executeQuery())
                {
                    if (resultSet.next()) conDBID = resultSet.getLong(1);
                }
            }
            catch (SQLException e)
            {
            	m_log.severe("DbHomePageWlaBean.getPDBDBID, not able to get con_dbid", e);
            }
        }
        return conDBID;
    }
    
    /**
     * Determine if AWR Snapshots are enabled on PDB. 
     * @param conn connection to the target database
     * @return true if AWR Snapshots are enabled.
     */
    private static boolean isAWRPDBSnapshotEnabled(EMConnection conn)
    {
        // Only the first row returned is used; no row or a query error means snapshots count as
        // disabled.
        boolean awrSnapshotsEnabled = false;
        // Look at gv$parameter for the value of awr_pdb_autoflush_enabled.
        try(PreparedStatement stmt = conn.prepareStatement("SELECT value FROM gv$parameter WHERE name = 'awr_pdb_autoflush_enabled'"); 
            ResultSet rs=stmt.executeQuery();)
        {
           if (rs.next()) 
           {
        	   awrSnapshotsEnabled = rs.getBoolean(1);
           }
        }
        catch(SQLException e)
        {
        	m_log.warning("DbHomePageWlaBean.isAWRPDBSnapshotEnabled not able to determine if AWR Snapshots are enabled on the PDB." , e);
        }
        return awrSnapshotsEnabled;
    }
}
