/*
 * Generic list wrapper serialized as count, items, links in that order. The count is not stored
 * but read from items.size() on each call, so setItems changes it too.
 */
package oracle.sysman.core.jobs.model.result;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

/**
 * A list of resources with its count.
 */
@JsonPropertyOrder({ "count", "items", "links" })
public class ResourceListResult<T> extends AbstractResourceResult
{
  private List<T> items;

  public ResourceListResult(List<T> items)
  {
    this.items = items;
  }

  public int getCount()
  {
    return items.size();
  }

  public List<T> getItems()
  {
    return items;
  }

  public void setItems(List<T> items)
  {
    this.items = items;
  }
}
