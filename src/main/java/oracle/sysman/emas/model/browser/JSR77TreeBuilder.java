/*
 * Arranges a collection of MBean ObjectNames into a single-rooted tree of MBeanNodeInfo nodes.
 * _build first indexes every node by a sorted composite key and by type then name. It then looks
 * for candidate parents for each node among nodes whose type is one of the child's key property
 * names and whose name is that property's value, scoring them with _findParentNode. The
 * best-scoring candidate receives the child inside a per-type group node through _addChildToGroup,
 * while nodes with no match hang under the root, grouped by type. The types and names compared
 * here all come from the inherited getType and getName.
 */
package oracle.sysman.emas.model.browser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.management.ObjectName;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class JSR77TreeBuilder extends SimpleTreeBuilder implements TreeBuilder
{

  private static LoggerWrapper s_log = LoggerWrapper.getLogger(JSR77TreeBuilder.class);

  /**
   * Label for the root node; _build falls back to "Root" only when this is null.
   */
  protected String              _rootNodeLabel  = "root";
  protected String              _JMXFilter      = "*:*";
  protected JMXAccess           _access         = null;

  public JSR77TreeBuilder(String rootNodeLabel, JMXAccess access)
  {
    super(rootNodeLabel, access);
    _rootNodeLabel = rootNodeLabel;
    _access = access;
  }

  /**
   * Leaves _rootNodeLabel at its field default and _access null, so _build labels the root with
   * that default rather than with the label passed to super.
   */
  public JSR77TreeBuilder()
  {
    super("Root");
  }

  @Override
  public List<MBeanNodeInfo> buildTree(Collection<ObjectName> mbeans)
  {
    List<MBeanNodeInfo> re = _build(mbeans);
    return re;
  }

  public JMXAccess getJMXAccess()
  {
    return _access;
  }

  public boolean isManagedMBean(String mbeanName)
  {
    return true;
  }

  /**
   * Returns a one-element list holding the root, with every node built from mbeans below it except
   * those whose ObjectName is null. Two passes run over the same nodes, so every possible parent
   * is indexed before any child looks for one.
   */
  public List<MBeanNodeInfo> _build(Collection<ObjectName> mbeans)
  {
    long start = System.currentTimeMillis();

    List<MBeanNodeInfo> result = new ArrayList<MBeanNodeInfo>();
    Map rNodeMap = new TreeMap();
    Map rNodeTypeNameMap = new HashMap();
    List orphanNodes = new ArrayList();

    MBeanNodeInfo rootNode = null;

    if (_rootNodeLabel != null)
    {
      rootNode = new MBeanNodeInfo(_rootNodeLabel);
    }
    else
    {
      rootNode = new MBeanNodeInfo("Root");
    }

    // build (type+name+key,node) mapping.

    // node map for faster lookup of parent
    // map has following structure => { T1: { N1:list{…} ,N2:list{} }, T2: { N3:list{} }, T3:{…} }…

    // note: key in object name could have duplicated sibling names:
    // org.eclipse.jetty: type=manager,host=localhost,path=/myapp,context=myapp
    // org.eclipse.jetty: type=manager,host=localhost,path=/console,context=console

    int tempNodeNameIndex = 0;
    for (Iterator iter = mbeans.iterator(); iter.hasNext();)
    {
      javax.management.ObjectName mbean = (javax.management.ObjectName) iter.next();

      MBeanNodeInfo node = new MBeanNodeInfo(mbean, this, getJMXAccess());

      String type = getType(node);
      String name = getName(node);

      type = (type == null) ? "None" : type;
      // Missing names get a numbered placeholder such as None0, None1, so two unnamed nodes of one
      // type land in separate name lists.
      name = (name == null) ? ("None" + tempNodeNameIndex++) : name;

      // Appending the node key keeps siblings with equal type and name distinct, and the TreeMap's
      // sorted order fixes the order in which the second pass attaches children.
      rNodeMap.put(type + name + node.getKey(), node); // add duplicate with type+name+unique mbean obj key for
      // unique insert in map
      Map map = (Map) rNodeTypeNameMap.get(type);
      // rNodeTypeNameMap maps type to a map of name to a node list; a list is needed because, as
      // in the jetty example, several MBeans can share a type and a name.
      if (map == null)
      {
        map = new HashMap();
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

    // elements are sorted by the TreeMap. Here mapping elements don't have parent info because
    // each component possesses its own name.

    // add parent information
    for (Iterator iter = rNodeMap.values().iterator(); iter.hasNext();)
    {
      MBeanNodeInfo node = (MBeanNodeInfo) iter.next();

      javax.management.ObjectName objectName = node.getObjectName();

      // Nodes without an ObjectName are neither attached nor orphaned, so they do not appear in
      // the tree.
      if (objectName == null)
        continue;

      Map nodeKeyProperties = objectName.getKeyPropertyList();

      Map parentKey = _getParentKeys(rNodeTypeNameMap, node);

      Iterator it = parentKey.keySet().iterator();

      MBeanNodeInfo matchedParentNode = null;
      int matchingDepth = 0;

      boolean fFound = false;
      while (it.hasNext())
      {
        String key = (String) it.next();
        String val = (String) parentKey.get(key);

        Map map = (Map) rNodeTypeNameMap.get(key);
        if (map == null)
          continue;

        List nodes = (List) map.get(val);
        if (nodes == null)
          continue;

        for (int i = 0; i < nodes.size(); i++)
        {
          MBeanNodeInfo parentNode = (MBeanNodeInfo) nodes.get(i);
          // Candidates are scored against the child's full key property list, not only the
          // filtered keys; a candidate replaces the current best only on a strictly higher score,
          // so ties keep the first one found.
          int depth = _findParentNode(nodeKeyProperties, parentNode);
          if (depth > matchingDepth)
          {
            matchedParentNode = parentNode;
            matchingDepth = depth;
          }
        }

      }

      // A score of zero means no candidate matched anything, so the node waits for the orphan
      // pass.
      if (matchingDepth == 0)
      {
        orphanNodes.add(node);
        continue;
      }
      else
      {
        this._addChildToGroup(matchedParentNode, node);
      }
    }

    if (orphanNodes.size() > 0)
    {
      for (int i = 0; i < orphanNodes.size(); i++)
      {
        MBeanNodeInfo node = (MBeanNodeInfo) orphanNodes.get(i);
        // Type is recomputed here without the None default, so a null type puts the node straight
        // under the root instead of in a group.
        String type = getType(node);
        if (type != null)
        { // no parent found, group under the root by type
          // Reusing the root's existing child with that name makes all unmatched nodes of one type
          // share a single group.
          MBeanNodeInfo gNode = (MBeanNodeInfo) rootNode.getChildByName(type);
          if (gNode == null)
          {
            gNode = new MBeanNodeInfo(type);
            rootNode.addChild(gNode);
          }
          gNode.addChild(node);
        }
        else
        {
          rootNode.addChild(node);
        }
      }
    }

    result.add(rootNode);

    if (s_log.isDebugEnabled())
    {
      s_log.debug("rootNodes=" + rootNode);
      long end = System.currentTimeMillis();
      s_log.debug("MBEAN_BROWSER_PERF: Total MBeans in this build : " + mbeans.size());
      s_log.debug("MBEAN_BROWSER_PERF: Building this mbean tree block took : " + (end - start));
    }

    return result;
  }

  /**
   * Attaches childNode below parentNode inside a group node whose text is the child's type,
   * reusing an existing group child with that text; e.g. two Servlet children of one module end up
   * in one Servlet group. A parent whose type is null gets nothing attached.
   */
  protected void _addChildToGroup(MBeanNodeInfo parentNode, MBeanNodeInfo childNode)
  {
    String type = getType(parentNode);
    if (type == null)
    {// parent is fake node, we wont see here
      return;
    }

    String childType = getType(childNode);

    List children = parentNode.getChildren();
    if (children != null)
    {
      for (int i = 0; i < children.size(); i++)
      {
        MBeanNodeInfo child = (MBeanNodeInfo) children.get(i);
        if (child.isGroupNode())
        {
          if (childType.equals(child.getText()))
          {
            child.addChild(childNode);
            return;
          }
        }
      }
    }

    MBeanNodeInfo groupNode = new MBeanNodeInfo(childType);
    groupNode.addChild(childNode);
    parentNode.addChild(groupNode);
  }

  /**
   * Keeps only the node's key properties whose key is also a key of j2eeTypes and whose value is
   * non-null; with types J2EEServer and WebModule and properties
   * j2eeType=Servlet,WebModule=w,J2EEServer=s, it yields WebModule=w and J2EEServer=s.
   */
  protected Map _getParentKeys(Map j2eeTypes, MBeanNodeInfo node)
  {
    Map result = new HashMap();

    Hashtable props = node.getKeyProperties();

    for (Iterator iter = props.keySet().iterator(); iter.hasNext();)
    {
      String key = (String) iter.next();
      // keep only keys that name a known type.
      if ((key != null) && j2eeTypes.containsKey(key))
      {
        String val = (String) props.get(key);
        if (val != null)
        {
          result.put(key, val);
        }
      }
    }

    return result;
  }

  /**
   * Counts the parentKeys entries the candidate matches, either by holding the same key with an
   * equal value or, failing that, by having a type equal to the key and a name equal to the value.
   * Example: child properties WebModule=w,J2EEServer=s against a candidate with J2EEServer=s whose
   * type is WebModule and name is w scores 2.
   */
  protected int _findParentNode(Map parentKeys, MBeanNodeInfo parentNode)
  {
    Hashtable props = parentNode.getKeyProperties();

    int matchDepth = 0;
    for (Iterator iter = parentKeys.keySet().iterator(); iter.hasNext();)
    {
      String key = (String) iter.next();
      String val = (String) parentKeys.get(key);
      if (val == null)
        continue;
      String valInProps = (String) props.get(key);
      if (valInProps != null && val != null && val.equals(valInProps))
      {
        matchDepth++;
      }
      else
      {
        String type = getType(parentNode);
        String name = getName(parentNode);
        if (type != null && name != null)
        {
          if (key.equals(type))
          {
            if (val.equals(name))
            {
              matchDepth++;

            }
          }
        }

      }

    }
    return matchDepth;
  }

  /**
   * Puts the given nodes, in list order, under one new node labelled rootLabel and returns that
   * node as a one-element list.
   */
  public static List<MBeanNodeInfo> buildSuperRoot(List<MBeanNodeInfo> nodes, String rootLabel)
  {
    List<MBeanNodeInfo> result = new ArrayList<MBeanNodeInfo>();
    // unify all nodes.
    MBeanNodeInfo rootNode = new MBeanNodeInfo(rootLabel);
    for (int i = 0; i < nodes.size(); i++)
    {
      rootNode.addChild(nodes.get(i));
    }
    result.add(rootNode);
    return result;
  }

}
