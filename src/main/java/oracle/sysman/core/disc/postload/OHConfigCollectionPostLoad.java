/*
 * Moves patch and bug-fix data that an Oracle home configuration load staged as a CLOB in
 * MGMT_LL_INV_PATCHBUG_CL into rows of MGMT_LL_INV_PATCH_BUGFIX, then removes the staged CLOB.
 * oHPostLoad drives the flow: getSnapshotId finds the target's current oracle_home_config snapshot
 * that has a staged CLOB, and processCurrentlyLoadedData fetches that CLOB.
 * parseAndLoadConfigTable then hands the CLOB to insertIntoPatchBugTable; on a unique key clash it
 * clears the snapshot's rows with deleteExistingData and inserts again. Finally deleteTargetClob
 * drops the staging row. Each write step commits on its own, and most failures are logged rather
 * than thrown to the caller.
 */
package oracle.sysman.core.disc.postload;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;
import oracle.sysman.util.jdbc.JDBCUtil;

public class OHConfigCollectionPostLoad {
	public static final String COLLECTION_NAME = "oracle_home_config";
	private static final Logger s_log = Logger
			.getLogger(OHConfigCollectionPostLoad.class);

	/**
	 * Any exception is caught and logged, so a failing post-load never reaches the caller; when
	 * isEmpty is true nothing is queried or deleted, only logged.
	 */
	public static void oHPostLoad(Connection conn, boolean isEmpty,
			String targetGuid, String targetType, String targetName,
			String collectionName, String timestamp, String emdURLString,
			String version, String configMetadataVer, String loadId,
			ArrayList<String> listMetricGuids,
			ArrayList<String> listTableNames, boolean[] arrayNoPrevious,
			HashMap<String, String> supData, String[][] nvPairArrayPreLoadOut)
			throws SQLException, RepositoryOperationException {
		if (s_log.isFineEnabled())
			s_log.fine("Begin OHConfigCollectionPostLoad targetGuid = "
					+ targetGuid + ",snapshotId = " + loadId);

		try {
			if (!isEmpty) {
				if (s_log.isFineEnabled())
					s_log.fine("Begin processCurrentlyLoadedData loadId = "
							+ loadId + " ,targetGuid = " + targetGuid);

				// An empty string here means no current snapshot with a staged CLOB exists for
				// this target.
				String snapshotId = getSnapshotId(conn, targetGuid);
				if ((snapshotId != null) && !snapshotId.isEmpty()
						&& !snapshotId.equals(""))
					processCurrentlyLoadedData(conn, targetGuid, timestamp,
							emdURLString, snapshotId);
				// Falling back to loadId makes the delete below target this load's own staged row,
				// e.g. a snapshotId of "" becomes loadId.
				if ((snapshotId == null) || snapshotId.isEmpty()
						|| snapshotId.equals(""))
					snapshotId = loadId;
				// Runs after processing because the CLOB rows it deletes are exactly what
				// processCurrentlyLoadedData reads.
				deleteTargetClob(conn, snapshotId);
			} else if (s_log.isFineEnabled()) {
				s_log.fine("OHConfigCollectionPostLoad: isempty snapshotId = "
						+ loadId);
			}
		} catch (Exception e) {
			s_log.severe(" Caught exception while execute post load for :  targetGuid : "
					+ targetGuid
					+ " collectionName : "
					+ collectionName
					+ " Exception : ", e);
		}
		if (s_log.isFineEnabled())
			s_log.fine("End OHConfigCollectionPostLoad targetGuid = "
					+ targetGuid);
	}

	/**
	 * Returns the GUID of the target's current oracle_home_config snapshot that also has a row in
	 * the CLOB staging table, or an empty string if none matches. With several matching rows the
	 * last one read wins, and a query error is logged and yields whatever was read so far.
	 */
	public static String getSnapshotId(Connection conn, String targetGuid)
			throws Exception {
		String GET_SNAPSHOT_ID_SQL = "select snap.snapshot_guid   from mgmt_ecm_gen_snapshot snap, mgmt_ll_inv_patchbug_cl p "
				+ "where snap.snapshot_guid = p.ecm_snapshot_id   and snap.snapshot_type = 'oracle_home_config'   and snap.target_guid = hextoraw(?)   "
				+ "and snap.is_current = 'Y'    and snap.target_type = 'oracle_home'";
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		String snapshotId = "";
		try {
			if (s_log.isFineEnabled()) {
				s_log.fine("Begin getSnapshotId of targetGuid = "
						+ targetGuid
						+ " \n SQL = "
						+ "select snap.snapshot_guid   from mgmt_ecm_gen_snapshot snap, mgmt_ll_inv_patchbug_cl p "
						+ "where snap.snapshot_guid = p.ecm_snapshot_id   and snap.snapshot_type = 'oracle_home_config'   and snap.target_guid = hextoraw(?)   "
						+ "and snap.is_current = 'Y'    and snap.target_type = 'oracle_home'");
			}
			pstmt = conn
					.prepareStatement("select snap.snapshot_guid   from mgmt_ecm_gen_snapshot snap, mgmt_ll_inv_patchbug_cl p "
							+ "where snap.snapshot_guid = p.ecm_snapshot_id   and snap.snapshot_type = 'oracle_home_config'   and snap.target_guid = hextoraw(?)   "
							+ "and snap.is_current = 'Y'    and snap.target_type = 'oracle_home'");
			// The GUID is bound as hex text and converted to RAW by hextoraw in the query.
			pstmt.setString(1, targetGuid);
			for (rset = pstmt.executeQuery(); rset.next();)
				snapshotId = rset.getString("SNAPSHOT_GUID");

		} catch (Exception e) {
			s_log.severe("Exception in processCurrentlyLoadedData ", e);
		} finally {
			JDBCUtil.close(pstmt, rset);
		}

		if (s_log.isFineEnabled()) {
			s_log.fine("End getSnapshotId snapshotId = " + snapshotId);
		}
		return snapshotId;
	}

	/**
	 * Fetches the staged CLOB for snapshotId and parses it. A null or empty id skips the query,
	 * and if several staging rows share the id only the last CLOB is used.
	 */
	public static void processCurrentlyLoadedData(Connection conn,
			String targetGuid, String timeStamp, String emdURLString,
			String snapshotId) throws Exception {
		String GET_CLOB_DATA_SQL = "SELECT file_content FROM mgmt_ll_inv_patchbug_cl  WHERE ecm_snapshot_id = hextoraw(?) ";
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		Clob data = null;
		try {
			if (s_log.isFineEnabled()) {
				s_log.fine("Begin processCurrentlyLoadedData snapshotId = "
						+ snapshotId);
			}
			if ((snapshotId != null) && !snapshotId.isEmpty()
					&& !snapshotId.equals("")) {
				pstmt = conn
						.prepareStatement("SELECT file_content FROM mgmt_ll_inv_patchbug_cl  WHERE ecm_snapshot_id = hextoraw(?) ");
				pstmt.setString(1, snapshotId);
				rset = pstmt.executeQuery();
				if (s_log.isFineEnabled()) {
					s_log.fine("End processCurrentlyLoadedData snapshotId = "
							+ snapshotId);
				}
				while (rset.next()) {
					data = rset.getClob("FILE_CONTENT");
				}
			}
			// data stays null when no staging row matched or the query was skipped.
			if (data != null) {
				parseAndLoadConfigTable(conn, targetGuid, data, snapshotId);
			} else if (s_log.isFineEnabled()) {
				s_log.fine("Clob data from processCurrentlyLoadedData is null");
			}
		} catch (Exception e) {
			s_log.severe("Exception in processCurrentlyLoadedData", e);
		} finally {
			JDBCUtil.close(pstmt, rset);
			if (data != null) {
				// Freed only here, after parsing has finished, since parseAndLoadConfigTable
				// streams from this CLOB.
				data.free();
			}
		}
	}

	/**
	 * Removes every bug-fix row of the snapshot and commits, clearing the way for a full reinsert;
	 * SQL errors are logged, not thrown, so the retry goes ahead regardless.
	 */
	private static void deleteExistingData(Connection conn, String loadId) {
		String DELETE_SQL = "DELETE FROM MGMT_LL_INV_PATCH_BUGFIX WHERE ecm_snapshot_id=hextoraw(?)";
		if (s_log.isFineEnabled()) {
			s_log.fine("Begin deleteExistingData snapshot " + loadId);
		}
		PreparedStatement stmt = null;
		try {
			stmt = conn.prepareCall(DELETE_SQL);
			stmt.setString(1, loadId);
			stmt.execute();
			conn.commit();
		} catch (SQLException sqe) {
			s_log.severe("Exception in delete", sqe);
		} finally {
			JDBCUtil.close(stmt);
		}
		if (s_log.isFineEnabled())
			s_log.fine("End deleteExistingData");
	}

	private static void insertIntoPatchBugTable(Connection conn, Clob data,
			String snapshotId) throws SQLException {
		String INSERT_SQL = "insert into MGMT_LL_INV_PATCH_BUGFIX values (hextoraw(?),?,?,?,?,?)";
		if (s_log.isFineEnabled())
			s_log.fine("Begin insertIntoPatchBugTable snapshot " + snapshotId);
		OracleCallableStatement cs = null;
		BufferedReader br = null;
		try {
			Reader reader = data.getCharacterStream();
			br = new BufferedReader(reader);
			// One statement is reused for every line through JDBC batching, so all rows are sent
			// together by executeBatch.
			cs = (OracleCallableStatement) conn.prepareCall(INSERT_SQL);
			String line = "";
			// Each line holds five '|'-separated fields; other lines are skipped
			while (null != (line = br.readLine())) {
				// The limit of -1 keeps trailing empty fields, so "a|b|c|d|" yields five fields
				// with the last one empty and is inserted, while "a|b|c|d" yields four and is
				// skipped.
				String[] bugFix = line.split("\\|", -1);
				cs.setString(1, snapshotId);
				if (bugFix.length == 5) {
					cs.setString(2, bugFix[0]);

					cs.setString(3, bugFix[1]);

					cs.setString(4, bugFix[2]);

					cs.setString(5, bugFix[3]);

					cs.setString(6, bugFix[4]);
					cs.addBatch();
				}

			}

			// insertCount has one entry per batched line, which the log reports as the row count.
			int[] insertCount = cs.executeBatch();

			if (s_log.isFineEnabled()) {
				s_log.fine("Number of rows inserted --> " + insertCount.length
						+ "\n");

			}

			conn.commit();
		} catch (SQLException e) {

			// Rethrown so parseAndLoadConfigTable can spot a unique key violation and retry.
			throw e;
		} catch (IOException e) {
			// A read failure skips executeBatch and the commit, so no line from this call is
			// stored.
			s_log.severe("IO Exception: ", e);
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					s_log.severe("IO Exception in finally: ", e);
				}
			}
			JDBCUtil.close(cs);
		}
		if (s_log.isFineEnabled()) {
			s_log.fine("End insertIntoPatchBugTable");
		}
	}

	/**
	 * Loads one CLOB into the bug-fix table and never throws, logging each failure instead.
	 */
	public static void parseAndLoadConfigTable(Connection conn,
			String targetGuid, Clob data, String snapshotId) {
		if (s_log.isFineEnabled())
			s_log.fine("Begin parseAndLoadConfigTable snapshotId = "
					+ snapshotId);
		try {
			insertIntoPatchBugTable(conn, data, snapshotId);
		} catch (SQLException e) {
			// On a unique key violation, clear the snapshot's rows and insert once more
			if (e.getMessage().contains("ORA-00001")) {
				if (s_log.isFineEnabled()) {
					s_log.fine("Perform insert operation after capturing unique key exeption ="
							+ snapshotId);
				}
				// Deleting first lets the rerun insert all lines of the CLOB without clashing with
				// rows an earlier run already stored for this snapshot.
				deleteExistingData(conn, snapshotId);
				try {
					// The second pass calls getCharacterStream again and so reads the CLOB from
					// its start.
					insertIntoPatchBugTable(conn, data, snapshotId);
				} catch (Exception e1) {
					s_log.severe(" Exception during reattempt of patch bug inserts for snapshot id ="
							+ snapshotId, e1);
				}
			} else {
				s_log.severe("SQL Exception:", e);
			}
		} catch (Exception e) {
			s_log.severe(" Non-sql exception from insert of patch bugs:\n :", e);
		}
		if (s_log.isFineEnabled())
			s_log.fine("End parseAndLoadConfigTable");
	}

	/**
	 * Drops the staged CLOB row for the snapshot and commits; a failure is only logged and leaves
	 * the staging row in place.
	 */
	private static void deleteTargetClob(Connection conn, String loadId) {
		String DELETE_SQL = "DELETE FROM MGMT_LL_INV_PATCHBUG_CL WHERE ecm_snapshot_id=hextoraw(?)";
		if (s_log.isFineEnabled()) {
			s_log.fine("Begin Deleting clob for snapshot " + loadId);
		}
		PreparedStatement stmt = null;
		try {
			stmt = conn.prepareCall(DELETE_SQL);
			stmt.setString(1, loadId);
			stmt.execute();
			conn.commit();
		} catch (SQLException sqe) {
			s_log.severe("Exception in delete", sqe);
		} finally {
			JDBCUtil.close(stmt);
		}
		if (s_log.isFineEnabled())
			s_log.fine("End deleteTargetClob");
	}
}
