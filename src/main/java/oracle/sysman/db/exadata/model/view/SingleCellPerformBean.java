/*
 * Single-cell form of the cell performance bean: it supplies no chart data source and decides
 * whether flash cache is available for the current target by querying the latest metric values for
 * that target.
 */
package oracle.sysman.db.exadata.model.view;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class SingleCellPerformBean extends CellPerformBean{
	
	/**
	 * Only writes a trace and returns null, so callers get no chart data source from this class.
	 */
	public CellPerfChartDataSrc createNewDataSrc() {
		ExaCommon.traceFinest(m_log, "createNewDataSrc");
		return null;
	}
	
	//check for flash cache feature availability
	protected void isFlashCacheEnabled() {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sql = FLASH_CACHE_AVAIL_SQL;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			
			ps.setString(1, getTargetName());
			
			//Execute the statement and retrieves the result
			rs = ps.executeQuery();
			
			// Any returned row counts as available, because the value column is never read.
			if (rs.next()) {
				m_flashcacheAvailable = true;
			}
			else {
				m_flashcacheAvailable = false;
			}
		} catch(SQLException ex) {
			// On a failed query the flag keeps its earlier value and the error is only logged.
			m_log.severe(ex.getMessage(),ex);
		} finally {
			JDBCUtil.close(ps,rs);
		}
		
		ExaCommon.traceFinest(m_log, "isFlashCacheEnabled", sql, "flashcacheAvailable=" + Boolean.toString(m_flashcacheAvailable), getTargetName());
	}	
	
	/**
	 * The target name is bound as the only parameter, and only whether a row exists matters to the
	 * caller.
	 */
	protected static String FLASH_CACHE_AVAIL_SQL = "SELECT distinct data.value "+
					" FROM gc_metric_values_latest data "+
					" WHERE data.metric_group_name = 'FlashCache_Metric' AND data.entity_type='oracle_exadata' and data.entity_name=?";

	
	private static Logger m_log = Logger.getLogger(SingleCellPerformBean.class);

}
