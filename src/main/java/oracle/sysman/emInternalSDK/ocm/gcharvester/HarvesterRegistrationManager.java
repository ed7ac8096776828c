/*
 * Looks up the registrations linked to a set of target GUIDs and re-registers them under a new
 * CSI. getRegistrations binds the GUIDs as a GUID_ARRAY, runs one query, and folds the rows, which
 * arrive sorted by registration id, into one HarvesterRegistrationDO per registration, each
 * holding its targets. updateCSI then takes that list, sends all of its ids in a single
 * registerToCCR call, and turns any registration error into a RegistrationStatus.
 */
package oracle.sysman.emInternalSDK.ocm.gcharvester;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sql.ARRAY;
import oracle.sql.RAW;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emdrep.gcharvester.registration.GCHarvesterRegistration;
import oracle.sysman.emdrep.gcharvester.registration.GCHarvesterRegistrationException;
import oracle.sysman.emdrep.gcharvester.registration.GCHarvesterRegistrationManager;

public class HarvesterRegistrationManager {

	/**
	 * Joins the map table twice: m finds the registrations of the given targets, and m1 brings
	 * back every target of those registrations, not only the ones passed in; ORDER BY rgtr_id
	 * keeps each registration's rows together, which the grouping loop depends on.
	 */
	private final static String TARGET_LIST = "select distinct r.rgtr_id, r.csi, " +
    "r.oracle_home, r.hostname,t2.target_name,t2.target_type,rawtohex(t2.target_guid)" +
    " from mgmt_targets t, em_ocm_registrations r, em_ocm_rgtr_target_map m, em_ocm_rgtr_target_map m1, " +
    " mgmt_targets t2 where t.target_guid in(SELECT * FROM TABLE(CAST(? AS GUID_ARRAY))) " +
    "and m.target_guid = t.target_guid and r.rgtr_id = m.RGTR_ID " +
    "and m1.RGTR_ID =  r.rgtr_id " +
    "and t2.target_guid = m1.target_guid " +
    "order by r.rgtr_id ";

	/**
	 * Targets are hex GUID strings; a null or empty list throws IllegalArgumentException before
	 * any database work.
	 */
	public static List<HarvesterRegistrationDO> getRegistrations(List<String> targets, 
			Connection conn) throws SQLException {
		if (targets == null || targets.isEmpty())
			throw new IllegalArgumentException("target list cannot be null");

		// Each hex string becomes a RAW in the same order, so the array has exactly targets.size()
		// entries.
		RAW[] rawArray = new RAW[targets.size()];

		int i = 0;
		for (String guid : targets) {
			rawArray[i] = new RAW(RAW.hexString2Bytes(guid));
			i++;
		}

		List<HarvesterRegistrationDO> registrations = new ArrayList<HarvesterRegistrationDO>();

		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			ps = conn.prepareStatement(TARGET_LIST);
			// Wraps the RAW values as the SQL collection type GUID_ARRAY so the single placeholder
			// can take the whole list.
			ARRAY targetArray = JDBCUtil.getArray(conn, "GUID_ARRAY", rawArray);
			// -1 marks that no group is open yet, so the first row opens a registration and ts is
			// set before the first add.
			long oldRgtrId = -1;
			HarvesterRegistrationDO regDO = null;
			HarvesterTargetDO targetDO = null;
			List<HarvesterTargetDO> ts = null;
			
			ps.setArray(1, targetArray);
			rs = ps.executeQuery();
			while (rs.next()) {
				long rgtrId = rs.getLong(1);
				String csi = rs.getString(2);
				String oracleHome = rs.getString(3);
				String hostName =  rs.getString(4);
				String targetName = rs.getString(5);
				String targetType = rs.getString(6);
				String targetGuid = rs.getString(7);

				/* see if this row starts a new registration
				 */
				if (rgtrId != oldRgtrId) {
					/* we have new registration group.
					 * create target list for this new registration
					 */ 
					ts = new ArrayList<HarvesterTargetDO>();
					
					/* create a new registration object
					 * and add to registrations list
					 */ 
					regDO = new HarvesterRegistrationDO(oracleHome,
							hostName, csi, rgtrId, ts);

					// A new DO is added only when rgtr_id changes; for ordered ids 5, 5, 7 this
					// yields two registrations, the first holding two targets.
					registrations.add(regDO);
                                }

				/*
				 * add the target to the current registration's target list.
				 */
				targetDO = new HarvesterTargetDO(targetName, targetType, 
						targetGuid);

				// Adds to the list the current DO already holds, so the target appears in that
				// registration.
				ts.add(targetDO);

				oldRgtrId = rgtrId;
			}
		} finally {
			// Runs even when the query fails; the result set is closed before its statement.
			JDBCUtil.close(rs);
			JDBCUtil.close(ps);
		}

		// Empty when no target maps to any registration.
		return registrations;
	}

	/**
	 * Throws IllegalArgumentException on a null or empty list; otherwise registers all ids in one
	 * call along with the CSI, support id and connection.
	 */
	public static RegistrationStatus updateCSI(List<HarvesterRegistrationDO> registrations,
						   String csi,
						   String mosId,
						   Connection conn) {

		if (registrations == null || registrations.isEmpty())
			throw new IllegalArgumentException("registration list cannot be null");
		
		List<Long> rgtrIds = new ArrayList<Long>();
		for (HarvesterRegistrationDO regObject : registrations) {
			rgtrIds.add(regObject.getRegistration());
		}

		try {
			GCHarvesterRegistration reg = 
				GCHarvesterRegistrationManager.getInstance();
			reg.registerToCCR(rgtrIds, csi, mosId, conn);
		} catch (GCHarvesterRegistrationException e) {
			/*
			 * map the registration error to a RegistrationStatus
			 */
                        switch (e.getRegistrationError()) {
                                case INSUFFICIENT_PRIV:
                                  return RegistrationStatus.INSUFFICIENT_PRIV;
                                case CCR_AUTH_FAILED:
                                  return RegistrationStatus.CCR_AUTH_FAILED;
                                case NETWORK_CONN_ERROR:
                                  return RegistrationStatus.NETWORK_CONN_ERROR;
                                case UNEXPECTED_ERROR:
                                  return RegistrationStatus.UNEXPECTED_ERROR;
                            // Any error value not listed above is reported as UNEXPECTED_ERROR.
                            default:
                              return RegistrationStatus.UNEXPECTED_ERROR;
                        }                                
		}
		// Reached only when registerToCCR returns without throwing
		// GCHarvesterRegistrationException.
		return RegistrationStatus.SUCCESS;
	}
}
