/*
 * Holds the tallies and per-series items of an opt-in or opt-out request for Jackson; the counts
 * are primitive ints, so they read 0 until set.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.response.fppSeries;

import java.util.List;

/**
 * The outcome of an opt-in or opt-out request: counts and one item a series.
 */
public class FPPSeriesOptInOutResponse
{
	private int total;
	private int successful;
	/**
	 * Nothing here checks that successful plus failed equals total; the caller sets all three.
	 */
	private int failed;
	private List<FPPSeriesOptInOutResponseItem> items;

	public void setTotal(int total)
	{
		this.total = total;
	}

	public int getTotal()
	{
		return total;
	}

	public void setSuccessful(int successful)
	{
		this.successful = successful;
	}

	public int getSuccessful()
	{
		return successful;
	}

	public void setFailed(int failed)
	{
		this.failed = failed;
	}

	public int getFailed()
	{
		return failed;
	}

	public void setItems(List<FPPSeriesOptInOutResponseItem> items)
	{
		this.items = items;
	}

	public List<FPPSeriesOptInOutResponseItem> getItems()
	{
		return items;
	}
}
