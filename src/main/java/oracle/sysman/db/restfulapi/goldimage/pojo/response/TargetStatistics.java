package oracle.sysman.db.restfulapi.goldimage.pojo.response;

import java.util.List;

/**
 * Subscribed targets counted by category (on the current image or not), with their total.
 */
public class TargetStatistics
{
	private int total;
	private List<Category> categories;

	public void setTotal(int total)
	{
		this.total = total;
	}

	public int getTotal()
	{
		return total;
	}

	public void setCategories(List<Category> categories)
	{
		this.categories = categories;
	}

	public List<Category> getCategories()
	{
		return categories;
	}
}
