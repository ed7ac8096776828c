/*
 * Holds one page of patch recommendation reports for Jackson; paging is carried as three strings
 * instead of link objects, and each field left null is dropped from the output.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

import java.util.List;

/**
 * One page of the images' patch recommendation reports, with the encoded offsets of this page and
 * its neighbours.
 */
@JsonInclude(Include.NON_NULL)
public class PatchRecommendationsReportCollection
{
	private Integer count;
	/**
	 * The page strings are passed through exactly as the caller builds them; this class neither
	 * parses nor checks them, so a neighbour left null simply has no key in the JSON.
	 */
	private String currentPage;
	private String previousPage;
	private String nextPage;
	private List<PatchRecommendationsReport> items;

	public void setCount(Integer count)
	{
		this.count = count;
	}

	public Integer getCount()
	{
		return count;
	}

	public void setCurrentPage(String currentPage)
	{
		this.currentPage = currentPage;
	}

	public String getCurrentPage()
	{
		return currentPage;
	}

	public void setPreviousPage(String previousPage)
	{
		this.previousPage = previousPage;
	}

	public String getPreviousPage()
	{
		return previousPage;
	}

	public void setNextPage(String nextPage)
	{
		this.nextPage = nextPage;
	}

	public String getNextPage()
	{
		return nextPage;
	}

	public void setItems(List<PatchRecommendationsReport> items)
	{
		this.items = items;
	}

	public List<PatchRecommendationsReport> getItems()
	{
		return items;
	}
}
