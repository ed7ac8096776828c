/*
 * Response wrapper that Jackson writes with totalResults first, then countsByStatus, then the list
 * of Category items. totalResults starts at 0 while the other two stay null until set, and the
 * class does not derive totalResults from the size of items.
 */
package oracle.sysman.core.event.mobile.model;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

/**
 * The single CategoryCounts of the category resource.
 *
 */
@JsonPropertyOrder({"totalResults", "countsByStatus", "items"})
public class CategoryCounts

  {
  private int           totalResults = 0;
  private CategoryCountsByStatus countsByStatus;
  private List<Category> items;

  public void setTotalResults(int totalResults)
    {
    this.totalResults = totalResults;
    }

  public int getTotalResults()
    {
    return this.totalResults;
    }

  public void setCountsByStatus(CategoryCountsByStatus countsByStatus)
    {
    this.countsByStatus = countsByStatus;
    }

  public CategoryCountsByStatus getCountsByStatus()
    {
    return this.countsByStatus;
    }

  public void setItems(List<Category> items)
    {
    this.items = items;
    }

  public List<Category> getItems()
    {
    return this.items;
    }

  }
