/*
 * Turns a map into a tree node. The constructor copies the given map, filters its keys against a
 * set, and stores the result together with a "children" entry that holds the node's live child
 * list, which addChild extends.
 */
package oracle.sysman.db.backupreport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TreeRow extends HashMap
{

  TreeRow(Map data, Set<String> keys, boolean addIfContains)
  {
    // The copy keeps removals below from touching the caller's map.
    data = new HashMap<String, Object>(data);

    for (Iterator it = data.entrySet().iterator(); it.hasNext();)
    {
      Entry entrySet = (Entry) it.next();
      // With addIfContains true, keys in the set are dropped; with it false, only keys in the set
      // are kept.
      if(keys.contains(entrySet.getKey()))
      {
        if(addIfContains) it.remove();
      }
      else
      {
        if(!addIfContains) it.remove();
      }
    }
    putAll(data);
    // The field initializer has already run, so this stores the same list object and later
    // addChild calls show through the map. It also replaces any "children" key taken from data.
    put("children", children);
  }

  public List<TreeRow> children = new ArrayList<TreeRow>();

  public List<TreeRow> getChildren()
  {
    return children;
  }

  public void addChild(TreeRow treeRow)
  {
    children.add(treeRow);
  }

}
