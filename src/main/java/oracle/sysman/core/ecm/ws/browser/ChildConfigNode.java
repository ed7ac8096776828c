/*
 * Wraps the nested items of one ConfigItemObject, so config items can form a tree of any depth.
 */
package oracle.sysman.core.ecm.ws.browser;

import java.util.List;

public class ChildConfigNode
{
  private List<ConfigItemObject> item = null;

  public ChildConfigNode()
  {
  }
  public void setItem(List<ConfigItemObject> item)
  {
    this.item = item;
  }
  public List<ConfigItemObject> getItem()
  {
    return item;
  }

}
