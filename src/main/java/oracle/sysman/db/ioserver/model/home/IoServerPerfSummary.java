/*
 * Loads the latest disk-group I/O metrics for the I/O server shown on the current page and holds
 * them as chart rows. Construction runs initializeData, which takes the target name and type from
 * the page context and then fills four lists through poulateDiskGroupChartData, one list per
 * metric. Each list keeps at most five rows, holding the disk groups the query orders first by
 * value. Failures are printed and logged, not thrown, so the lists may be partly filled.
 */
package oracle.sysman.db.ioserver.model.home;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class IoServerPerfSummary  extends EMObject {

    /**
     * Each row is an Object array of { "", disk group name, Float value }.
     */
    private List<Object[]> m_ioSize_dg_ChartData;
    private List<Object[]> m_response_dg_ChartData;
    private List<Object[]> m_throughput_dg_ChartData;
    private List<Object[]> m_iops_dg_ChartData;
    
    private List<Object[]> m_ioSize_client_ChartData;
    private List<Object[]> m_response_client_ChartData;
    private List<Object[]> m_throughput_client_ChartData;
    private List<Object[]> m_iops_client_ChartData;
    
	protected String m_targetName = "";
	protected String m_targetType = ""; 
	
    private static Logger m_log = Logger.getLogger(IoServerPerfSummary.class);
	
	/**
	 * Loading happens inside the constructor, so the EMContext page context must already be set
	 * when the object is created.
	 */
	public IoServerPerfSummary() {	
		initializeData();
	}
	
	@Override
	public void initializeData() {
	try {
		super.initializeData();
		EMContext emContext = EMContext.getCurrentEMContext();
		ContextObject pageContext = emContext.getPageContext();
		m_targetName = pageContext.getName();
		m_targetType = pageContext.getType();
    	
		getPerformanceData();	
	} catch (Exception e) {
		e.printStackTrace();
	}
	}
	/**
	 * Catches everything, including NumberFormatException from parsing values and the SQLException
	 * rethrown below, so a failed load never escapes to the page.
	 */
	public void getPerformanceData() {
		try {
			Connection conn = getConnection();
			poulateDiskGroupChartData(conn);
		} catch (Exception e) {
			e.printStackTrace();
            m_log.severe(e.getMessage(), new Object[0]);		
		}
	}
	/**
	 * Looks up the resource bundle named after this class for the client's locale.
	 */
	protected ResourceBundle getBundle() {
		Locale locale = NLSUtil.getClientLocale();
		return ResourceBundle.getBundle(IoServerPerfSummary.class.getName(), locale);
	}
	
	/**
	 * gets the metric data for the disk group and populates
	 * in the list objects.
	 * 
	 * @param connection
	 * @throws SQLException
	 */
	private void poulateDiskGroupChartData(Connection connection) throws SQLException {
		// Each metric column name is run through the same query in turn; its rows go to the list
		// for that metric.
		String[] metrics = { "io_response_time", "io_ps", "io_size", "io_throughput" };
		
		// Lists are created only when null, so a later call adds rows to the lists already filled.
		if( m_iops_dg_ChartData == null ){
			m_iops_dg_ChartData = new ArrayList<Object[]>();
		}
		if( m_ioSize_dg_ChartData == null ){
			m_ioSize_dg_ChartData = new ArrayList<Object[]>();
		}
		if( m_response_dg_ChartData == null ){
			m_response_dg_ChartData = new ArrayList<Object[]>();
		}
		if( m_throughput_dg_ChartData == null ){
			m_throughput_dg_ChartData = new ArrayList<Object[]>();
		}
		
		float io_response_time = 0, io_ps = 0, io_size = 0, io_throughput = 0;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		// The inner query sorts one metric's values in descending order and the outer filter
		// rownum < 6 keeps the first five, so each metric gets zero to five rows.
		String query = 
			" select disk_grp , value  from ( " +
			" select key_part_4 disk_grp , value from gc_metric_values_latest " +
			" where metric_group_name = 'IOServer_DiskGroup_Performance' " +
			" and entity_type='osm_ioserver' " +
			" and entity_name= ? " +
			" and metric_column_name =  ? " +
			" order by value desc) " +
			" where rownum < 6 ";
		
		try {
			connection = getConnection();
			ps = connection.prepareCall(query);

			for (String mtr : metrics) {
				ps.setString(1, m_targetName);
				ps.setString(2, mtr);
				rs = ps.executeQuery();

				while (rs.next()) {
					String dg = rs.getString("disk_grp");
					
					String metricName = mtr;
					if (metricName.equals("io_response_time")) {
						// The value is parsed from its string form; a row whose value reads "12.5"
						// becomes the row { "", disk group, 12.5f }.
						io_response_time = new Float(rs.getString("value"));
						m_response_dg_ChartData.add(new Object[] { "", dg, Float.valueOf(io_response_time) });
					}
					if (metricName.equals("io_throughput")) {
						io_throughput = new Float(rs.getString("value"));
						m_throughput_dg_ChartData.add(new Object[] { "", dg, Float.valueOf(io_throughput) });
					}
					if (metricName.equals("io_ps")) {
						io_ps = new Float(rs.getString("value"));
						m_iops_dg_ChartData.add(new Object[] { "", dg, Float.valueOf(io_ps) });
					}
					if (metricName.equals("io_size")) {
						io_size = new Float(rs.getString("value"));
						m_ioSize_dg_ChartData.add(new Object[] { "", dg, Float.valueOf(io_size) });
					}
				}
				// Clearing the parameters and closing the result set let the single prepared
				// statement be reused for the next metric.
				ps.clearParameters();
				JDBCUtil.close(rs);
			}
		} catch (SQLException ex) {
			// The stack trace is printed and the exception rethrown, so getPerformanceData still
			// logs it.
			ex.printStackTrace();
			throw ex;
		} finally {
			JDBCUtil.close(ps, rs);
		}
	}
	/**
	 * @return the m_ioSize_dg_ChartData
	 */
	public List<Object[]> getIoSize_dg_ChartData() {
		return m_ioSize_dg_ChartData;
	}
	/**
	 * @return the m_response_dg_ChartData
	 */
	public List<Object[]> getResponse_dg_ChartData() {
		return m_response_dg_ChartData;
	}
	/**
	 * @return the m_throughput_dg_ChartData
	 */
	public List<Object[]> getThroughput_dg_ChartData() {
		return m_throughput_dg_ChartData;
	}
	/**
	 * @return the m_iops_dg_ChartData
	 */
	public List<Object[]> getIops_dg_ChartData() {
		return m_iops_dg_ChartData;
	}
	/**
	 * @return the m_ioSize_client_ChartData
	 */
	public List<Object[]> getIoSize_client_ChartData() {
		return m_ioSize_client_ChartData;
	}
	/**
	 * @return the m_response_client_ChartData
	 */
	public List<Object[]> getResponse_client_ChartData() {
		return m_response_client_ChartData;
	}
	/**
	 * @return the m_throughput_client_ChartData
	 */
	public List<Object[]> getThroughput_client_ChartData() {
		return m_throughput_client_ChartData;
	}
	/**
	 * @return the m_iops_client_ChartData
	 */
	public List<Object[]> getIops_client_ChartData() {
		return m_iops_client_ChartData;
	}
}
