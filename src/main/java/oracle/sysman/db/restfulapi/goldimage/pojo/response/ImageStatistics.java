package oracle.sysman.db.restfulapi.goldimage.pojo.response;

import java.util.List;

/**
 * Gold images counted by category (up to date, up to date with a version not current, needing
 * recommended patches), with their total.
 */
public class ImageStatistics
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
