/*
 * Wraps one page of version patch-recommendation rows with paging data, laid out like the
 * storage-mapping collection. Each field carries NON_NULL, so whatever is left unset is dropped
 * from the JSON output.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

import java.util.List;

/**
 * A POJO containing a list of version patch recommendation reports collection
 *
**/ 

public class VersionPatchRecommendationsReportCollection {
	
	/**
	 * Total and count are separate fields, and nothing here ties count to the size of items, so
	 * the caller sets each one and nothing checks that they agree.
	 */
	@JsonInclude(Include.NON_NULL)
	private Integer total;
	@JsonInclude(Include.NON_NULL)
	private Integer count;
	@JsonInclude(Include.NON_NULL)
	private String currentPage;
	@JsonInclude(Include.NON_NULL)
	private String previousPage;
	@JsonInclude(Include.NON_NULL)
	private String nextPage;
	/**
	 * The list reference is kept as given. A null list omits items entirely, while an empty list
	 * is still written as an empty array.
	 */
	@JsonInclude(Include.NON_NULL)
	private List<VersionPatchRecommendationsReport> items;

	
	public void setTotal(Integer total) {
		this.total = total;
	}

	public Integer getTotal() {
		return total;
	}
	
	public void setCount(Integer count) {
		this.count = count;
	}

	public Integer getCount() {
		return count;
	}

	
	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}

	public String getCurrentPage() {
		return currentPage;
	}

	public void setPreviousPage(String previousPage) {
		this.previousPage = previousPage;
	}

	public String getPreviousPage() {
		return previousPage;
	}

	public void setNextPage(String nextPage) {
		this.nextPage = nextPage;
	}

	public String getNextPage() {
		return nextPage;
	}

	public void setItems(List<VersionPatchRecommendationsReport> items) {
		this.items = items;
	}

	public List<VersionPatchRecommendationsReport> getItems() {
		return items;
	}

	
}
