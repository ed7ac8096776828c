/*
 * Top-level holder of the config item list returned in ConfigOfSelectedInstance. Each item may
 * nest further items through ChildConfigNode.
 */
package oracle.sysman.core.ecm.ws.browser;

import java.util.List;

public class ConfigNode
{
  private List<ConfigItemObject> item   = null;

  public ConfigNode()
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
