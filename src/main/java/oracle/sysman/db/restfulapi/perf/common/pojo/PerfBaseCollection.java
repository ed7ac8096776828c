package oracle.sysman.db.restfulapi.perf.common.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * A collection resource of the performance REST API: its items.
 */
public class PerfBaseCollection<T> extends PerfBaseResource
{
  protected List<T> items;

  public PerfBaseCollection()
  {
    this(new ArrayList<T>());
  }

  public PerfBaseCollection(List<T> items)
  {
    this.items = items;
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
