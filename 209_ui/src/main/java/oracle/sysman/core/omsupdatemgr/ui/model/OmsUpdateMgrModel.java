/*
 * Backs the update manager page with agent counts, user preferences and lists of recommended or
 * optional updates. initializeData zeroes both agent counters and then fills them from one grouped
 * availability query, so the reset must come before the count. It then rebuilds the preferences
 * from stored properties. The update getters go through the shared update manager and a conversion
 * helper, and recommended updates come back already selected. getPreferences hands out defaults
 * when initializeData has not run.
 */
package oracle.sysman.core.omsupdatemgr.ui.model;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.common.updatemanager.OMSUpdateManager;
import oracle.sysman.core.common.updatemanager.model.EMFailedDBOperationException;
import oracle.sysman.core.common.updatemanager.model.EMPatchValidationCheckFailedException;
import oracle.sysman.core.common.updatemanager.model.SystemDefinitionDataNotFoundException;
import oracle.sysman.core.omsupdatemgr.ui.pagemodel.Update;
import oracle.sysman.core.omsupdatemgr.ui.util.OmsUpdateMgrUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class OmsUpdateMgrModel extends EMObject {
	public static final String BEAN_NAME = "core_omsupdatemgr_model_omsupdmgr";

	private static final Logger s_log = Logger.getLogger(OmsUpdateMgrModel.class);

	/**
	 * Sum of the counts of every status group the query returns, both UP and DOWN.
	 */
	private int allAgentCount;

	/**
	 * Count of the UP group only; stays 0 when no row is UP or the query fails.
	 */
	private int upAgentCount;

	/**
	 * Replaced wholesale by fetchPreferencesFromMDS, and can also be swapped through
	 * setPreferences.
	 */
	private Preferences preferences;

	// initialize data
	public void initializeData() {
		// The reset is required because the counting loop adds to allAgentCount; without it,
		// repeated initialization would keep growing the total.
		allAgentCount = 0;
		upAgentCount = 0;
		initAgentStatusCount();
		fetchPreferencesFromMDS();
	}//initializeData

	public List<Update> getRecommendedUpdates() throws Exception {

		List<Update> recUpdates = new ArrayList<>();
		try {

			OMSUpdateManager updMgr = OMSUpdateManager.getOMSUpdateManager();
			recUpdates = OmsUpdateMgrUtils.getUpdateList(updMgr.getRecommendedUpdates(getConnection()), getConnection());

			// select all the recommmended updates
			if (recUpdates != null && recUpdates.size() > 0) {
				// Sets selected on each element of the list built from recUpdates, so the
				// recommended view starts with everything chosen. A null or empty result skips
				// this step and is returned unchanged.
				List<Update> recUpdList = OmsUpdateMgrUtils.getTreeNodeAsList(recUpdates);
				for (Update upd : recUpdList) {
					upd.setSelected(true);
				}
			}//if

			return recUpdates;

		}//try

		catch (SystemDefinitionDataNotFoundException e) {
			// The three catch blocks are identical. Each logs with its own message context and
			// rethrows, while any other exception propagates unlogged.
			s_log.log(Level.SEVERE, "Exception when fetching recommended updates", e);
			throw e;
		}
		catch (EMPatchValidationCheckFailedException e) {
			s_log.log(Level.SEVERE, "Exception when fetching recommended updates", e);
			throw e;
		}
		catch (EMFailedDBOperationException e) {
			s_log.log(Level.SEVERE, "Exception when fetching recommended updates", e);
			throw e;
		}//catch 

	}//getRecommendedUpdates

	public List<Update> getOptionalUpdates() throws Exception {

		List<Update> optUpdates = new ArrayList<>();
		try {

			OMSUpdateManager updMgr = OMSUpdateManager.getOMSUpdateManager();
			optUpdates = OmsUpdateMgrUtils.getUpdateList(updMgr.getOptionalUpdates(getConnection()), getConnection());
			return optUpdates;

		}//try

		catch (SystemDefinitionDataNotFoundException e) {
			s_log.log(Level.SEVERE, "Exception when fetching optional updates", e);
			throw e;
		}
		catch (EMPatchValidationCheckFailedException e) {
			s_log.log(Level.SEVERE, "Exception when fetching optional updates", e);
			throw e;
		}
		catch (EMFailedDBOperationException e) {
			s_log.log(Level.SEVERE, "Exception when fetching optional updates", e);
			throw e;
		}//catch 

	}//getOptionalUpdates

	public int getAllAgentCount() {
		return allAgentCount;
	}

	public int getUpAgentCount() {
		return upAgentCount;
	}

	public void setPreferences(Preferences preferences) {
		this.preferences = preferences;
	}

	public Preferences getPreferences() {
		// Lazily creates a default Preferences, so callers never get null even before
		// initializeData.
		if (preferences == null) {
			preferences = new Preferences();
		}
		return preferences;
	}

	private void initAgentStatusCount() {
		Statement stmt = null;
		ResultSet rs = null;
		try {
			stmt = getConnection().createStatement();
			// Counts agent targets whose emd_url matches an OMS target and groups them by
			// availability. Status 1 maps to UP and every other value maps to DOWN. For example,
			// rows (UP, 8) and (DOWN, 2) give upAgentCount 8 and allAgentCount 10.
			String countAgentStatusSQL = "SELECT decode(current_status,1,'UP','DOWN') status, count(*) count "
					+ " FROM mgmt_current_Availability avail, mgmt_targets oms, mgmt_targets agents "
					+ "WHERE oms.target_type = 'oracle_oms'   AND agents.target_type = 'oracle_emd'   AND oms.emd_url = agents.emd_url "
					+ "  AND avail.target_guid = agents.target_guid " + "GROUP BY decode(current_status,1,'UP','DOWN')";
					rs = stmt.executeQuery(countAgentStatusSQL);
					while (rs.next()) {
						String status = rs.getString("status");
						int count = rs.getInt("count");
						if ("UP".equalsIgnoreCase(status)) {
							upAgentCount = count;
						}
						allAgentCount = allAgentCount + count;
					}//while
		} //try
		catch (SQLException e) {
			s_log.log(Level.SEVERE, "Exception when fetching agent status", e);
			// On a SQL error, the counters keep whatever rows were added before the failure. The
			// finally block still runs.
			return;
		}//catch
		finally {
			// Releases the statement and result set on both the success and the error path.
			JDBCUtil.close(stmt, rs);
		}//finally
	}//initAgentStatusCount

	/**
	 * Retrieves the user preferences from Metadata Services.
	 * 
	 */
	private void fetchPreferencesFromMDS() {

		// Starts from fresh defaults, so any property missing from storage keeps its default
		// value.
		preferences = new Preferences();
		String mosUpdateSourceStr = OmsUpdateMgrUtils.fetchPropertyFromMDS("OMS_UPDMGR_UI_PREFS_UPDSRC_MOS");
		if (mosUpdateSourceStr != null) {
			// Boolean.parseBoolean yields true only for "true", ignoring case; any other non-null
			// text becomes false.
			preferences.setMosUpdateSource(Boolean.parseBoolean(mosUpdateSourceStr));
		}

		String fileUpdateSourceStr = OmsUpdateMgrUtils.fetchPropertyFromMDS("OMS_UPDMGR_UI_PREFS_UPDSRC_FILE");
		if (fileUpdateSourceStr != null) {
			preferences.setFileUpdateSource(Boolean.parseBoolean(fileUpdateSourceStr));
		}

		String onlineModeStr = OmsUpdateMgrUtils.fetchPropertyFromMDS("OMS_UPDMGR_UI_PREFS_MODE_ONLINE");
		if (onlineModeStr != null) {
			preferences.setOnlineMode(Boolean.parseBoolean(onlineModeStr));

			// offline mode is the opposite of online mode
			preferences.setOfflineMode(!Boolean.parseBoolean(onlineModeStr));
		}

		String onlineRefreshFrequencyStr = OmsUpdateMgrUtils.fetchPropertyFromMDS("OMS_UPDMGR_UI_PREFS_ONLINE_FREQUENCY");
		if (onlineRefreshFrequencyStr != null) {
			// Integer.parseInt throws NumberFormatException on non-numeric text. That exception is
			// not caught here, so initializeData would stop with the preferences only partly
			// filled.
			preferences.setOnlineRefreshFrequency(Integer.parseInt(onlineRefreshFrequencyStr));
		}

		String autoDownloadRecommendedUpdatesStr = OmsUpdateMgrUtils.fetchPropertyFromMDS("OMS_UPDMGR_UI_PREFS_AUTODOWNLOAD_REC");
		if (autoDownloadRecommendedUpdatesStr != null) {
			preferences.setAutoDownloadRecommendedUpdates(Boolean.parseBoolean(autoDownloadRecommendedUpdatesStr));
		}

		String offlineUpdateCheckedDaysStr = OmsUpdateMgrUtils.fetchPropertyFromMDS("OMS_UPDMGR_UI_PREFS_OFFLINE_CHECKEDDAYS");
		if (offlineUpdateCheckedDaysStr != null) {
			preferences.setOfflineUpdateCheckedDays(Integer.parseInt(offlineUpdateCheckedDaysStr));
		}
}



}//OmsUpdateMgrModel
