/*
 * Turns a collection of JMX ObjectNames into a two-level display tree: one root, one child per
 * MBean type, and under each type the MBean nodes ordered by name. Each ObjectName becomes an
 * MBeanNodeInfo built with this builder and the JMX access object, and _build reads back each
 * node's type and name to place it. Nodes without a type hang directly under the root after all
 * type groups. The key-property and label methods set the precedence for picking a node's type,
 * name and displayed text.
 */
package oracle.sysman.emas.model.browser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.management.ObjectName;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

/**
 * TreeBuilder to build a very simple Type/Name Tree. It puts child MBeans under its respective parents by the Type.
 * Under the Type node, child MBeans are grouped by Name.
 */
public class SimpleTreeBuilder implements TreeBuilder
{
  private static LoggerWrapper s_log = LoggerWrapper.getLogger(TypeDottedTreeBuilder.class);

  /**
   * Text of the root node; when null, _build labels the root "Root".
   */
  protected String _rootNodeLabel;

  protected String _JMXFilter = "*:*";
  
  /**
   * Passed into each MBeanNodeInfo that _build creates; stays null when the one-argument
   * constructor is used.
   */
  protected JMXAccess _access = null;

  public SimpleTreeBuilder(String rootNodeLabel)
  {
    _rootNodeLabel = rootNodeLabel;
  }
  
  public SimpleTreeBuilder(String rootNodeLabel, JMXAccess access)
  {
    _rootNodeLabel = rootNodeLabel;
    _access = access;
  }

  
  public List<MBeanNodeInfo> buildTree(Collection<ObjectName> mbeans)
  {
      return _build(mbeans);
  }
  
  /**
   * True only for names starting with "D.", e.g. "D.Foo"; the ObjectName argument is not
   * consulted.
   */
  public boolean needNameConvert(String name, ObjectName objName)
  {
    return name.startsWith("D.");
  }

  public boolean isManagedMBean(String mbeanName)
  {
    //screened by the filter already.
    return true;
  }

  public String getType(MBeanNodeInfo node)
  {
    return node.getType();
  }

  public String getName(MBeanNodeInfo node)
  {
    return node.getName();
  }
  
    /* (non-Javadoc)
     * @see oracle.sysman.emas.model.browser.TreeBuilder#getMBeanNodeType(javax.management.ObjectName, java.util.Hashtable)
     */
    public String getMBeanNodeType(ObjectName objName, Hashtable keyProps)
    {
      // Type precedence is j2eeType, then type, then Type; e.g. keys {type=A, Type=B} yield "A",
      // and null comes back when none is present.
      String type = (String)keyProps.get(OBJECT_PROP_NAME_J2EETYPE);
      if(type == null)
      {
        type = (String)keyProps.get(OBJECT_PROP_NAME_TYPE);
      }
      if(type == null)
      {
        type = (String)keyProps.get(OBJECT_PROP_NAME_TYPE_CAP);
      }
      return type;
    }

    /* (non-Javadoc)
     * @see oracle.sysman.emas.model.browser.TreeBuilder#getMBeanNodeName(javax.management.ObjectName, java.util.Hashtable)
     */
    public String getMBeanNodeName(ObjectName objName, Hashtable keyProps)
    {
      // A null property table gives a null name; otherwise name wins over Name.
      if(keyProps == null)
      {
        return null;
      }
      String name = (String)keyProps.get(OBJECT_PROP_NAME_NAME);
      if(name == null)
      {
        name = (String)keyProps.get(OBJECT_PROP_NAME_NAME_CAP);
      }
      return name;
    }

    /* (non-Javadoc)
     * @see oracle.sysman.emas.model.browser.TreeBuilder#getTreeNodeShortLabel(javax.management.ObjectName, java.lang.String, java.lang.String)
     */
    public String getTreeNodeShortLabel(ObjectName objName, String type, String name)
    {
      // Falls back from name to type to the canonical key list, so an empty name with type
      // "Server" yields "Server".
      if(name != null && name.length() != 0)
      {
        return name;        
      }else if(type != null && type.length() > 0)
      {
        return type;
      }else
      {
        return objName.getCanonicalKeyPropertyListString();
      }
    }

    /* (non-Javadoc)
     * @see oracle.sysman.emas.model.browser.TreeBuilder#getTreeNodeLongLabel(javax.management.ObjectName, java.lang.String, java.lang.String)
     */
    public String getTreeNodeLongLabel(ObjectName objName, String type, String name)
    {
      // With both parts present the label is type + ":" + name, each first passed through
      // truncateClassName with a limit of 50; with only one part present just that part is
      // truncated and returned.
      if(name != null && name.length() != 0)
      {
        if(type != null && type.length() != 0)
        {
          type = GeneralUtil.truncateClassName(type, 50);
          name = GeneralUtil.truncateClassName(name, 50);
          return type + ":" + name;
        }else
        {
          return GeneralUtil.truncateClassName(name, 50);
        }
      }else if(type != null && type.length() != 0)
      {
        return GeneralUtil.truncateClassName(type, 50);
      }else
      {
        return objName.getCanonicalKeyPropertyListString();
      }      
    }

  public List _build(Collection<ObjectName> mbeansNodes)
  {
    List result = new ArrayList();

    MBeanNodeInfo rootNode = null;
    if (_rootNodeLabel != null)
    {
      rootNode = new MBeanNodeInfo(_rootNodeLabel);
    }else
    {
      rootNode = new MBeanNodeInfo("Root");      
    }
    // Null or empty input yields a list holding only the root, which is left unexpanded.
    if(mbeansNodes == null || mbeansNodes.size() == 0)
    {
      result.add(rootNode);
      return result;
    }
    
    // Maps type to (name to list of nodes); TreeMap keys make type groups and names come out
    // sorted, and each per-name list keeps MBeans that share a type and name in input order.
    Map rNodeTypeNameMap = new TreeMap();
    // Typeless nodes are keyed by their object name string, so they are added sorted by that
    // string, and a later node with the same string replaces the earlier one.
    Map orphanNodes = new TreeMap();

    if (mbeansNodes.size() > 0)
    {
      rootNode.setExpanded(true);
    }

    Iterator iter = mbeansNodes.iterator();
    while (iter.hasNext())
    {
      ObjectName mbean = (ObjectName) iter.next();
      MBeanNodeInfo node = new MBeanNodeInfo(mbean, this, _access);

      String type = getType(node);
      String name = getName(node);
      // A missing name falls back to the type, so such a node sorts among its siblings by its type
      // string.
      name = name == null ? type : name;
      if (type == null)
      {
        orphanNodes.put(node.getObjectNameString(), node);
        continue;
      }

      Map map = (Map) rNodeTypeNameMap.get(type);

      if (map == null)
      {
        map = new TreeMap();
        rNodeTypeNameMap.put(type, map);
      }

      List nodes = (List) map.get(name);

      if (nodes == null)
      {
        nodes = new ArrayList();
        map.put(name, nodes);
      }
      
      nodes.add(node);
    }

    iter = rNodeTypeNameMap.keySet().iterator();
    while (iter.hasNext())
    {
      String type = (String) iter.next();
      
      // Type group nodes carry only a label; one is created per distinct type, and each gets at
      // least one child.
      MBeanNodeInfo typeNode = new MBeanNodeInfo(type);
      
      rootNode.addChild(typeNode);
      
      Map nodesOfType = (Map) rNodeTypeNameMap.get(type);
      Iterator it = nodesOfType.values().iterator();
      while (it.hasNext())
      {
        List nodes = (List) it.next();
        for (int i = 0; i < nodes.size(); i++)
        {
          MBeanNodeInfo node = (MBeanNodeInfo) nodes.get(i);
          typeNode.addChild(node);
          //TODO for now always expand the tree.
          typeNode.setExpanded(true);
        }
      }
    }

    // Orphans are added after the type groups, so they follow them in the root's child order.
    if (orphanNodes.size() > 0)
    {
      Iterator it = orphanNodes.values().iterator();
      while (it.hasNext())
      {
        MBeanNodeInfo node = (MBeanNodeInfo) it.next();
        rootNode.addChild(node);
      }
    }
    
    // The result always holds exactly one element, the root.
    result.add(rootNode);
    if(s_log.isInfoEnabled())
    {
      s_log.debug("rootNodes=" + rootNode);
    }

    return result;
  }
}
