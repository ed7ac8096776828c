package oracle.sysman.db.restfulapi.goldimage.pojo.request;

/**
 * Request body for listing the targets subscribed to no image: the global target filter with a
 * name pattern, a release, what part of the answer to leave out, and the sort and page.
 */
public class UnSubscribedTargetsFilter extends GlobalTargetFilter
{
	private String targetNameMatches;
	private String release;
	private String exclude;
	private String sort;
	private Integer limit;
	private String page;

	public void setTargetNameMatches(String targetNameMatches)
	{
		this.targetNameMatches = targetNameMatches;
	}

	public String getTargetNameMatches()
	{
		return targetNameMatches;
	}

	public void setRelease(String release)
	{
		this.release = release;
	}

	public String getRelease()
	{
		return release;
	}

	public void setExclude(String exclude)
	{
		this.exclude = exclude;
	}

	public String getExclude()
	{
		return exclude;
	}

	public void setSort(String sort)
	{
		this.sort = sort;
	}

	public String getSort()
	{
		return sort;
	}

	public void setLimit(Integer limit)
	{
		this.limit = limit;
	}

	public Integer getLimit()
	{
		return limit;
	}

	public void setPage(String page)
	{
		this.page = page;
	}

	public String getPage()
	{
		return page;
	}
}
