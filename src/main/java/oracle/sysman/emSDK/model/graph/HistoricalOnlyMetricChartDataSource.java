/*
 * Chart data source fixed in historical mode: the constructor turns the mode on through the
 * parent, and the override below discards any later change.
 */
package oracle.sysman.emSDK.model.graph;

import oracle.sysman.emSDK.util.logging.Logger;

public class HistoricalOnlyMetricChartDataSource extends NoConcatMetricChartDataSource
{
	private Logger m_log = oracle.sysman.emSDK.util.logging.Logger.getLogger(HistoricalOnlyMetricChartDataSource.class);
	public HistoricalOnlyMetricChartDataSource()
	{
		super();
		// Must go through super, because this class's own override drops the call.
		super.setHistoricalMode(true);
		if (m_log.isFinestEnabled())
			m_log.finest("using HistoricalOnlyMetricChartDataSource");
	}
	
	// historical mode is fixed on; changes are ignored
	@Override
	public void setHistoricalMode(boolean isHistoricalMode) {
	}
}
