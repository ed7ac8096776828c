/*
 * Holds one process-wide factory in a static field; getImplementation returns null until
 * setImplementation has been called.
 */
package oracle.sysman.emas.sdk.model.perf;

public abstract class Ad4jDataSourceFactory
{
	private static Ad4jDataSourceFactory s_implementation;

	public static void setImplementation(Ad4jDataSourceFactory implementation)
	{
		s_implementation = implementation;
	}

	public static Ad4jDataSourceFactory getImplementation()
	{
		return s_implementation;
	}

	public abstract Ad4jDataSource getAd4jDataSource();
}
