/*
 * Holds one page of storage-mapping summaries for a JSON response, with paging counts and page
 * references. Every field carries a Jackson NON_NULL rule, so any field left unset is dropped from
 * the output rather than written as null.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

import java.util.List;

import oracle.sysman.db.restfulapi.goldimage.pojo.response.internal.StorageManagerSummary;

/**
 * A POJO class contains storage mappings of all the targets
**/ 



public class StorageManagerCollection {
	
	/**
	 * Boxed Integer rather than int, so an unset total stays null and is omitted; an int would
	 * default to zero and always be written.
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
	 * The setter keeps the list reference it is given, so changes the caller makes to that list
	 * later show in the serialized output.
	 */
	@JsonInclude(Include.NON_NULL)
	private List<StorageManagerSummary> items;
	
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

	public void setItems(List<StorageManagerSummary> items) {
		this.items = items;
	}

	public List<StorageManagerSummary> getItems() {
		return items;
	}

}
