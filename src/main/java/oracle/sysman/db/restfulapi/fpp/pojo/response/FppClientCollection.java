/*
 * Response body listing the FPP clients of one server: the server's target id, name and type, the
 * clients as Target items, navigation Links, and total and count figures. The fields are
 * independent, so total and count start at 0 and nothing ties count to the size of items; whoever
 * fills the object must set them consistently.
 */
package oracle.sysman.db.restfulapi.fpp.pojo.response;

import java.util.List;

/**
 * FppClientCollection
 * Utility class to hold the array of all FPP clients
 */
public class FppClientCollection
{
  private Links links;
  private int total;
  private int count;
  private String serverTargetId;
  private String serverTargetName;
  private String serverTargetType;
  /**
   * Kept by reference: setItems stores the caller's list and getItems hands back that same list,
   * so changes made through either side are shared.
   */
  private List <Target> items;

  public FppClientCollection()
  {
    super();
  }

  public void setLinks(Links links)
  {
    this.links = links;
  }

  public Links getLinks()
  {
    return links;
  }

  public void setTotal(int total)
  {
    this.total = total;
  }

  public int getTotal()
  {
    return total;
  }

  public void setCount(int count)
  {
    this.count = count;
  }

  public int getCount()
  {
    return count;
  }

  public void setServerTargetId(String serverTargetId)
  {
    this.serverTargetId = serverTargetId;
  }

  public String getServerTargetId()
  {
    return serverTargetId;
  }

  public void setServerTargetName(String serverTargetName)
  {
    this.serverTargetName = serverTargetName;
  }

  public String getServerTargetName()
  {
    return serverTargetName;
  }

  public void setServerTargetType(String serverTargetType)
  {
    this.serverTargetType = serverTargetType;
  }

  public String getServerTargetType()
  {
    return serverTargetType;
  }

  public void setItems(List <Target> items)
  {
    this.items = items;
  }

  public List <Target> getItems()
  {
    return items;
  }
}
