/*
 * Holds one page of targets with no subscription for Jackson, paged by strings like the patch
 * report page, plus a second list for the distribution; null fields are omitted from the JSON.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

import java.util.List;

/**
 * One page of the targets subscribed to no image, with the distribution of the targets and the
 * encoded offsets of this page and its neighbours.
 */
@JsonInclude(Include.NON_NULL)
public class UnSubscribedTargetCollection
{
	private Integer count;
	/**
	 * The three page strings are stored as the caller gives them and never parsed here.
	 */
	private String currentPage;
	private String previousPage;
	private String nextPage;
	private List<TargetSummary> items;
	/**
	 * Set separately from items; a page built without it has no targetsDistribution key, and
	 * nothing here relates its content to the page's targets.
	 */
	private List<TargetsDistributionStatistics> targetsDistribution;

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

	public void setItems(List<TargetSummary> items)
	{
		this.items = items;
	}

	public List<TargetSummary> getItems()
	{
		return items;
	}

	public void setTargetsDistribution(List<TargetsDistributionStatistics> targetsDistribution)
	{
		this.targetsDistribution = targetsDistribution;
	}

	public List<TargetsDistributionStatistics> getTargetsDistribution()
	{
		return targetsDistribution;
	}
}
