package oracle.sysman.emSDK.model.tgtctls.hlevel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.model.tgtctls.hlevel.basic.AbstractNode;
import oracle.sysman.emSDK.model.tgtctls.hlevel.basic.Node;
import oracle.sysman.emSDK.model.tgtctls.process.Transformer;

/**
 * This transformer is used to transform a forest of {@link Node}s into
 * a set of folders, based on a common property.
 * 
 */
public class NodePropertyArranger
implements Transformer<List<? extends Node>,List<? extends Node>>
{
  /**
   * {@inheritDoc}
   * @see Transformer#transform(Object)
   */
  public List<? extends Node> transform(List<? extends Node> children)
  {
    List<Node> folders = new ArrayList<Node>();
    // The parent is taken from the first child, so an empty list yields no folders; all children
    // are assumed to share that parent, which must not be null because its tree is read below.
    if(children.isEmpty()) return folders;
    Node parent = children.get(0).getParent();
    Map<Object,List<Node>> folderMap 
          = new HashMap<Object,List<Node>>();
    for(Node node : children)
    {
      Map<String, ? extends Object> data = node.getData();
      // Children without the property or with a null value share one folder under the null key,
      // which HashMap allows.
      Object value = data.get(_property);
      List<Node> folderList = folderMap.get(value);
      if(folderList == null)
      {
        folderList = new ArrayList<Node>();
        folderMap.put(value, folderList);
      }
      folderList.add(node);
    }
    
    // HashMap order is not defined, so the folder order comes only from the sort at the end.
    for(Object val : folderMap.keySet())
    {
      AbstractNode folder = new AbstractNode() { };
      folder.setParent(parent);
      folder.setTree(parent.getTree());
      List<Node> grandchildren                 
                        = new ArrayList<Node>();
      for(Node node : folderMap.get(val))
      {
        grandchildren.add(node);
      }
      folder.setChildren(grandchildren);
      folders.add(folder);
      
      Map<String, Object> folderData = folder.getData();
      folderData.put("FOLDER_OBJECT", val);
      // The null group gets an empty name so that a display never shows null.
      folderData.put("FOLDER_NAME", val == null ? "" : val.toString());
      folderData.put("NODE_ICON", "/images/folderclosed_ena.png");
      folderData.put(_property, val);
    }
    // With a null comparator, Collections.sort uses natural order and fails if the folder nodes
    // are not Comparable.
    Collections.sort(folders, _comparator);
    return folders;
  }

  public String getProperty()
  {
    return _property;
  }

  public void setProperty(String property)
  {
    _property = property;
  }

  public Comparator<? super Node> getComparator()
  {
    return _comparator;
  }

  public void setComparator(Comparator<? super Node> comparator)
  {
    _comparator = comparator;
  }

  
  private String _property = null;
  private Comparator<? super Node> _comparator = null;
}
