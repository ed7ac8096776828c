/*
 * Subclasses supply titled metrics for a date range, and resolve link actions that Ad4jMetric
 * forwards by metric name.
 */
package oracle.sysman.emas.sdk.model.perf;

import java.util.List;

public abstract class Ad4jDataSource
{
	public abstract String getTitleText();

	public abstract void init(java.util.Date startDate, java.util.Date endDate, boolean isRuntimeMode);

	public abstract List<Ad4jMetric> getMetrics();

	public abstract String handleLinkAction(String name);
}
