package oracle.sysman.db.restfulapi.goldimage.pojo.response;

import java.util.List;

/**
 * The outcome of a subscribe or unsubscribe request: how many targets were asked for, how many
 * succeeded and failed, and one summary a target.
 */
public class ImageSubscriptionCollection
{
	private int total;
	private int successful;
	private int failed;
	private List<ImageSubscriptionSummary> items;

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

	public void setItems(List<ImageSubscriptionSummary> items)
	{
		this.items = items;
	}

	public List<ImageSubscriptionSummary> getItems()
	{
		return items;
	}
}
