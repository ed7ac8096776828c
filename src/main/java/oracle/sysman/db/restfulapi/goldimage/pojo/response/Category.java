package oracle.sysman.db.restfulapi.goldimage.pojo.response;

/**
 * One named bucket of a statistics answer and how many it counts.
 */
public class Category
{
	private String name;
	private int count;

	public void setName(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public void setCount(int count)
	{
		this.count = count;
	}

	public int getCount()
	{
		return count;
	}
}
