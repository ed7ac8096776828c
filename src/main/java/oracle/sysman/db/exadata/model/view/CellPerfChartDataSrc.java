/*
 * An abstract base for cell performance chart data sources: init ignores its arguments, getData
 * hands back the m_data list that subclasses fill, and the historical-mode flag is stored for
 * subclasses to read.
 */
package oracle.sysman.db.exadata.model.view;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.graph.AbstractChartDataSource;
import oracle.sysman.emSDK.model.graph.MetricData;
import oracle.sysman.emSDK.util.logging.Logger;

public abstract class CellPerfChartDataSrc extends AbstractChartDataSource {
	@Override
	public void init(String[] targetNames, String[] targetTypes,
			String[] metricNames, String[] metricColumns, Object[] keyValues) {
	}

	@Override
	public List<MetricData> getData() {
		return m_data;
	}

	public void setHistoricalMode(boolean isHistoricalMode) {
		m_isHistoricalMode = isHistoricalMode;
	}

	/**
	 * Asks the current execution context on each call rather than keeping a connection.
	 */
	public Connection getConnection() throws SQLException {
		return EMExecutionContext.getExecutionContext().getConnection();
	}

	protected List<MetricData> m_data = new ArrayList<MetricData>();
	protected boolean m_isHistoricalMode = false;
	private static Logger m_log = Logger.getLogger(CellPerfChartDataSrc.class);
}
