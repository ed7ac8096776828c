/*
 * Holds one page of registration properties for a single FPP target. It names the target by id,
 * name and type and adds count, total and paging links. Each field is set on its own, and nothing
 * here checks that the items belong to the named target.
 */
package oracle.sysman.db.restfulapi.fpp.pojo.response;

import java.util.List;
import oracle.sysman.db.restfulapi.fpp.pojo.request.PropertySummary;

/**
 * PropertyCollection
 * POJO Class to hold the registration properties of one FPP target, with paging.
 */
public class PropertyCollection
{
  /**
   * The target fields describe whose properties these are; they are copied in by the caller and
   * are not read from the items.
   */
  private String targetId;
  private String targetName;
  private String targetType;
  private List<PropertySummary> items;
  /**
   * count and total are set apart from items and from each other; unset they read as 0.
   */
  private int count;
  private int total;
  /**
   * Holds the self, previous and next page links. Null when no caller sets it.
   */
  private Links links;

  public void setTargetId(String targetId)
  {
    this.targetId = targetId;
  }

  public String getTargetId()
  {
    return targetId;
  }

  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }

  public String getTargetName()
  {
    return targetName;
  }

  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  public String getTargetType()
  {
    return targetType;
  }

  public void setItems(List<PropertySummary> items)
  {
    this.items = items;
  }

  public List<PropertySummary> getItems()
  {
    return items;
  }

  public void setCount(int count)
  {
    this.count = count;
  }

  public int getCount()
  {
    return count;
  }

  public void setTotal(int total)
  {
    this.total = total;
  }

  public int getTotal()
  {
    return total;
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
