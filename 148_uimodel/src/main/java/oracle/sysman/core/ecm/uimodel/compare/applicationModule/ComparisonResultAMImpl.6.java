package oracle.sysman.core.ecm.uimodel.compare.applicationModule;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import oracle.sysman.core.ecm.uimodel.compare.applicationModule.common.ComparisonResultAM;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

public class ComparisonResultAMImpl extends EMApplicationModuleImpl
implements ComparisonResultAM {

	private static final Logger s_log = Logger.getLogger(ComparisonResultAMImpl.class.getName());

	/**
	 * Use this method to get the database connection
	 *
	 */
	public Connection getConnectionFromDBTransaction() {

		PreparedStatement st = null;
		Connection conn = null;

		try {

			// The statement is only prepared, never executed; it is a way to reach the JDBC
			// connection behind the transaction. The connection outlives the statement closed
			// below.
			st = getDBTransaction().createPreparedStatement("commit", 1);

			conn = st.getConnection();

		} catch (Exception e) {

			// the connection stays null
		} finally {

			try {
				// If the statement could not be created, st is null and the exception this raises
				// is swallowed.
				st.close();
			} catch (Exception ex) {
				// nothing to do
			}
		}

		// Null when the statement could not be created.
		return (conn);
	}

	/*** METHODS FOR THE CCS SPECIFIC FUNCTIONALITY.				   				***
	 *** THESE ARE CCS RELATED METHODS. BECAREFUL WHILE ADDING		   			***
	 *** OR CHANGING ANY METHODS OR SQLs BELOW.								***/

	/**
	 * This method will retrieve the datasource from the LEFT and RIGHT side
	 *
	 * @param compDeltaSnapId - the comparison result id
	 * @param refCompDeltaSnapId - the reference comparison result id
	 *
	 * @return Object[][] one row per data source entry, empty if none is found
	 */
	public Object[][] getCCSDataSourceInfo(oracle.jbo.domain.Number compDeltaSnapId, oracle.jbo.domain.Number refCompDeltaSnapId) {
		PreparedStatement statement = null;
		ResultSet result = null;
		// Defaults to empty, so no rows or an SQL error gives a zero-length array, never null.
		List<Object[]> datasourceInfo = Collections.emptyList();

		try {

			// Perform the SQL query
			statement = getDBTransaction().createPreparedStatement(
					"SELECT e.COMP_DELTA_ENTRY_ID, a.LEFT_ATTR_VALUE, k.LEFT_KEY_VALUE, a.RIGHT_ATTR_VALUE, k.RIGHT_KEY_VALUE, (" +
					"  select " +
					" count(v.status)" +
					" FROM" +
					"    EM_ECM_COMP_DELTA_ENTRY d," +
					" EM_ECM_COMP_DELTA_ATTR v" +
					"  WHERE" +
					"   d.COMP_DELTA_SNAP_ID = e.COMP_DELTA_SNAP_ID AND " +
					" d.COLLECTION_TYPE = 'EM_CCS_PARSED_DATA' AND " +
					"d.STATUS  IN ('DIFFERENT', 'LEFT_ONLY', 'RIGHT_ONLY','OUT_OF_RANGE') AND " +
					"d.COMP_DELTA_ENTRY_ID = v.COMP_DELTA_ENTRY_ID AND v.ATTR_COLUMN_NAME = 'VALUE' AND " +
					"EXISTS ( " +
					"SELECT 1 " +
					" FROM " +
					" EM_ECM_COMP_DELTA_KEY kpd " +
					"WHERE " +
					"kpd.COMP_DELTA_ENTRY_ID = d.COMP_DELTA_ENTRY_ID AND " +
					"kpd.KEY_COLUMN_NAME = 'DATA_SOURCE_NAME' AND " +
					" ((kpd.LEFT_KEY_VALUE = (SELECT kds.LEFT_KEY_VALUE  FROM   EM_ECM_COMP_DELTA_KEY kds " +
					"WHERE" +
					"  kds.COMP_DELTA_ENTRY_ID = e.COMP_DELTA_ENTRY_ID AND " +
					"kds.KEY_COLUMN_NAME = 'DATA_SOURCE_NAME')) " +
					"OR " +
					"(kpd.RIGHT_KEY_VALUE = (SELECT kds.RIGHT_KEY_VALUE FROM   EM_ECM_COMP_DELTA_KEY kds WHERE" +
					"  kds.COMP_DELTA_ENTRY_ID = e.COMP_DELTA_ENTRY_ID AND kds.KEY_COLUMN_NAME = 'DATA_SOURCE_NAME')))) " +
					") as DIFFS_COUNT, " +
					"nvl(e1.OVERALL_STATUS, e.OVERALL_STATUS) as OVERALL_STATUS " +
					"FROM   EM_ECM_COMP_DELTA_ENTRY e , EM_ECM_COMP_DELTA_KEY k , EM_ECM_COMP_DELTA_ATTR a, EM_ECM_COMP_DELTA_CI_OVERRIDE e1 " +
					" WHERE k.COMP_DELTA_ENTRY_ID = e.COMP_DELTA_ENTRY_ID AND " +
					" a.COMP_DELTA_ENTRY_ID = k.COMP_DELTA_ENTRY_ID AND " +
					" e1.comp_delta_entry_id(+) = e.comp_delta_entry_id AND " +
					" e1.comp_delta_snap_id(+) = ? AND " +
					" e.COLLECTION_TYPE = 'EM_CCS_DATA_SOURCE' AND " +
					" e1.COLLECTION_TYPE(+) = 'EM_CCS_DATA_SOURCE' AND" +
					" k.KEY_COLUMN_NAME = 'DATA_SOURCE_NAME' AND a.ATTR_COLUMN_NAME = 'EXPR_VALUE' AND e.COMP_DELTA_SNAP_ID = nvl(?,?) " +
					" order by e1.OVERALL_STATUS, e.OVERALL_STATUS, k.LEFT_KEY_VALUE, k.RIGHT_KEY_VALUE",
					-1);

			// Parameter 1 matches override rows of this snapshot. Parameters 2 and 3 feed
			// nvl(?,?): the reference id when given, otherwise compDeltaSnapId. compDeltaSnapId
			// must not be null.
			statement.setInt(1,(compDeltaSnapId).intValue());

			// A NULL reference id makes nvl fall back to parameter 3.
			if(refCompDeltaSnapId == null)
				statement.setNull(2, Types.INTEGER);
			else
				statement.setInt(2,refCompDeltaSnapId.intValue());

			statement.setInt(3, compDeltaSnapId.intValue());

			result = statement.executeQuery();

			if (result.next()) {
				datasourceInfo = new ArrayList<Object[]>(30);
				do {
					// Row layout: entry id as Number, left attribute, left key, right attribute,
					// right key, DIFFS_COUNT (read as a string), OVERALL_STATUS (override status
					// first).
					Object[] values = {new oracle.jbo.domain.Number(result.getInt(1)),result.getString(2),result.getString(3),result.getString(4),result.getString(5),result.getString(6),result.getString(7)};
					datasourceInfo.add(values);
				} while (result.next ());

			}
		} catch (SQLException e) {
			// Rows read before the error are still returned.
			if (s_log.isFinerEnabled()) s_log.finer("Error in meth getCCSDataSourceInfo : ", e);
		} finally {
			JDBCUtil.close(statement, result);
		}

		// The returned rows are the seven-element arrays built above; the inner arrays allocated
		// here are replaced by them.
		return (datasourceInfo.toArray(new Object[datasourceInfo.size()][5]));
	}


	/**
	 * This method will retrieve the version changes for the given context.
	 *
	 * @param compConfigResultId - the comparison result id
	 * @param snapshotType - the ccs metadata name
	 *
	 * @return String [] - changed versions, null for no changes and the String[]contains old and new values
	 */
	public String[] getCCSMetaVerChanged(oracle.jbo.domain.Number compConfigResultId,String snapshotType) {

		// Returns null without querying.
		if(compConfigResultId == null || snapshotType == null)
			return null;

		Object [] row = null;
		String[] changes = null;
		PreparedStatement statement = null;
		ResultSet result = null;

		try {

			// Perform the SQL query
			statement = getDBTransaction().createPreparedStatement (
					"select LEFT_VALUE, RIGHT_VALUE from EM_ECM_COMP_PROPERTY where COMP_CONFIG_RESULT_ID = ? and PROPERTY_NAME = ?",
					-1);

			statement.setInt(1, (compConfigResultId).intValue());
			statement.setString(2, snapshotType);

			result = statement.executeQuery();

			// Only the first matching row is used; no row leaves the result null.
			if (result.next ()) {
				row = new Object[2];
				changes = new String[2];
				row[0] = result.getString(1);
				changes[0] = (String)row[0];

				row[1] = result.getString(2);
				changes[1] = (String)row[1];
			}

		} catch (SQLException e) {
			if (s_log.isFinerEnabled()) s_log.finer("Error in meth getCCSMetaVerChanged : ", e);
		} finally {
			JDBCUtil.close(statement,result);
		}

		return changes;
	}
}
