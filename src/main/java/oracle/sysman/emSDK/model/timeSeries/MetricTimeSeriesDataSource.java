package oracle.sysman.emSDK.model.timeSeries;

/**
 * Constants for the threshold types of time series data.
 */
@Deprecated
public final class MetricTimeSeriesDataSource
{
	/**
	 * Constant for the type of a warning threshold.
	 */
	public static final String WARNING_THRESHOLD = "warning"; 
	
	/**
	 * Constant for the type of a critical threshold.
	 */
	public static final String CRITICAL_THRESHOLD = "critical"; 
	
	/**
	 * Private constructor to disable the default public constructor.
	 */
	private MetricTimeSeriesDataSource()
	{
	}
}
