/*
 * Holds one page of gold images for Jackson; each setter stores its argument as given, with no
 * copy or check, and null fields are left out of the JSON.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

import java.util.List;

/**
 * One page of gold images, with the total and the page links.
 */
@JsonInclude(Include.NON_NULL)
public class GoldImageCollection
{
	private Integer total;
	/**
	 * Boxed so an unset count is omitted rather than written as 0; nothing here ties it to the
	 * size of items.
	 */
	private Integer count;
	private List<GoldImageSummary> items;
	private Links links;

	public void setTotal(Integer total)
	{
		this.total = total;
	}

	public Integer getTotal()
	{
		return total;
	}

	public void setCount(Integer count)
	{
		this.count = count;
	}

	public Integer getCount()
	{
		return count;
	}

	public void setItems(List<GoldImageSummary> items)
	{
		this.items = items;
	}

	public List<GoldImageSummary> getItems()
	{
		return items;
	}

	public void setLinks(Links links)
	{
		this.links = links;
	}

	public Links getLinks()
	{
		return links;
	}
}
