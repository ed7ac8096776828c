package oracle.sysman.emas.model.browser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

import javax.management.ObjectName;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * A JSR77 TreeBuilder that uses the definitions in JSR77 specification to build the tree of MBeans that follow
 * the JSR77 convention.
 *
 * The ObjectName of an MBean for JSR77 always includes the keys "name" and "type". The "name" of the MBean is
 * unique in the namespace for the same "type".
 */
public class TypeDottedTreeBuilder extends JSR77TreeBuilder implements TreeBuilder
{
  private static LoggerWrapper s_log = LoggerWrapper.getLogger(TypeDottedTreeBuilder.class);

  protected static String DOT_SEPARATOR = ".";

  public TypeDottedTreeBuilder(String rootNodeLabel, JMXAccess access)
  {
    super(rootNodeLabel, access);
  }
  
  public TypeDottedTreeBuilder()
  {
  }

  /**
   * Checks whether MBeans in the JMX domain is managed by the deployed application.
   * @param mbeanName the MBean name
   * @return true if MBean is managed
   */
  public boolean isManagedMBean(String mbeanName)
  {
    //screened by the filter already.
    return true;  
  }

  public List<MBeanNodeInfo> _build(Collection<ObjectName> mbeans)
  {
    return (List<MBeanNodeInfo>) _buildTree(mbeans, _rootNodeLabel);    
  }
  
  
  /**
   * Phase one buckets every MBean by type and name; phase two attaches each MBean to the candidate
   * parent whose key properties match most deeply, and sends unmatched MBeans to the root.
   */
  protected  List _buildTree(Collection<ObjectName> mbeans, String rootLabel)
  {
    List result = new ArrayList();
    //Node name = node
    Map rNodeMap = new TreeMap();
    //Node Type =>
    //        Node singlename => node;
    Map rNodeTypeNameMap = new TreeMap();
    Map rNodeSingleTypeNameMap = new TreeMap();
    List orphanNodes = new ArrayList();
    MBeanNodeInfo rootNode = null;
    if(rootLabel != null)
    {
      // The null check is on rootLabel but the field _rootNodeLabel is used as the label.
      rootNode = new MBeanNodeInfo(_rootNodeLabel);
    }else
    {
      rootNode = new MBeanNodeInfo("Root");      
    }  
    int tempNodeNameIndex = 0;
    Iterator iter = mbeans.iterator();
    while (iter.hasNext())
    {
      ObjectName mbean = (ObjectName) iter.next();
      MBeanNodeInfo node = new MBeanNodeInfo(mbean, this, getJMXAccess());

      String type = getType(node);
      String name = getName(node);
        
      type = type == null ? "None" : type;
      // Nameless MBeans get distinct names such as "None0" and "None1" so they never share a
      // bucket.
      name = name == null ? "None"+(tempNodeNameIndex++) : name;

      // The key joins type, name and node key, giving the sort order in which parents are resolved
      // in phase two.
      rNodeMap.put(type + name + node.getKey(), node);

      Map map = (Map) rNodeTypeNameMap.get(type);
      if (map == null)
      {
        map = new TreeMap();
        rNodeTypeNameMap.put(type, map);
        // The same map is also indexed by the last dotted segment, so "a.b.Server" is found via
        // the key "Server".
        rNodeSingleTypeNameMap.put(_getLastEntryINDottedNotation(type), map);
      }

      List nodes = (List) map.get(name);

      if (nodes == null)
      {
        nodes = new ArrayList();
        map.put(name, nodes);
      }
      
      nodes.add(node);
    }

    iter = rNodeMap.values().iterator();
    while (iter.hasNext())
    {
      MBeanNodeInfo node = (MBeanNodeInfo) iter.next();
      
      node.getObjectName();

      Map parentKey = _getParentKeys(rNodeTypeNameMap, rNodeSingleTypeNameMap, node);
      
      Iterator it = parentKey.keySet().iterator();
      MBeanNodeInfo matchedParentNode = null;
      int matchingDepth = 0;
      boolean fFound = false;
      while(it.hasNext())
      {
        String key = (String)it.next() ;
        String val = (String)parentKey.get(key);

        Map map = (TreeMap)rNodeTypeNameMap.get(key);
        if(map == null)
        {
          map = (TreeMap)rNodeSingleTypeNameMap.get(key) ;
          if(map == null)
          {
            continue;
          }
        }

        List nodes = (List) map.get(val);
        if(nodes == null)
        {
          continue;
        }
       
        for(int i = 0 ; i < nodes.size(); i ++)
        {
          MBeanNodeInfo parentNode = (MBeanNodeInfo) nodes.get(i);
          int depth = _findParentNode(node, parentKey, parentNode);
          if(depth  > matchingDepth)
          {
            matchedParentNode = parentNode;
            // Keeps the strictly deepest match; the first candidate found wins a tie unless the
            // extended key set below breaks it.
            matchingDepth = depth;
          }else if( depth == matchingDepth && matchingDepth > 0)
          {
            //add more special keys
            Map p = node.getKeyProperties();
            Iterator itor = p.keySet().iterator() ;
            while(itor.hasNext())
            {
              String k = (String)itor.next();
              // On a tie, every key property of the child is registered as a type so that
              // _getParentKeys returns more keys and can separate the candidates. This changes the
              // shared map for later nodes.
              if(!rNodeTypeNameMap.containsKey(k) && !rNodeSingleTypeNameMap.containsKey(k))
              {
                rNodeTypeNameMap.put(k, new TreeMap());
              }
            }

            Map extendedParentKey = _getParentKeys(rNodeTypeNameMap, rNodeSingleTypeNameMap, node);
            int matchedDepth = _findParentNode(node, extendedParentKey, matchedParentNode);
            depth = _findParentNode(node, extendedParentKey, parentNode);
            if(depth > Math.max(matchingDepth, matchedDepth))
            {
              matchedParentNode = parentNode;
              matchingDepth = depth;          
            }
          }
        }
      }

      // A depth of 0 means no candidate parent shared any key value.
      if(matchingDepth == 0)
      {
        orphanNodes.add(node);
        continue;
      }

      _addChildToGroup(matchedParentNode, false,node);
    }

    
    if(orphanNodes.size() > 0 )
    {
      for(int i = 0 ; i < orphanNodes.size(); i++)
      {
        MBeanNodeInfo node = (MBeanNodeInfo)orphanNodes.get(i);
        _addChildToGroup(rootNode, true,node);
      }
    }

    result.add(rootNode);
    s_log.debug("rootNodes=" + rootNode);

    return result;
  }
  
  /**
   * Add the <code>childNode</code> into the <code>groupNode</code>. 
   * <p>
   * This method is used to remove the ancestor nodes if they're not needed for example, 
   * 
   * if <code>groupNode</code> is domain01:type=domain,name=domain.  <code>childNode</code> is 
   * domain01:type=server,name=server1.  And the type tree is: 
   * type=domain
   *    name=domain01
   *      type=J2EE_Server
   *        name=Server01
   *          type=JDBC_Driver
   *           .....
   *
   * since server is a child of Domain, we don't need to enforce a virtual Type domain for it.
   * so server1 is added directly to the domain01 node.
   * 
   * If <code>childNode</code> is domain01:type=application,name=App01, then the node type tree is:
   * 
   * type=domain
   *  name=domain01
   *    type=J2EE_Application
   *      name=App01.
   *        ....
   * 
   * @param parentNode
   * @param isParentNodeRoot
   * @param childNode
   */
  protected void _addChildToGroup(MBeanNodeInfo parentNode, 
                                  boolean isParentNodeRoot, MBeanNodeInfo childNode)
  {
      // May be null for a label-only group node such as the root.
      String type = getType(parentNode);
      String childType = getType(childNode);
      
      if(childType == null)
      {
          parentNode.addChild(childNode);
          return;
      }
      
      // Only the root gets intermediate type groups when its own type is null; any other typeless
      // parent takes the child directly.
      if(isParentNodeRoot == false && type == null) {
          parentNode.addChild(childNode);
          return;
      }
      
      Map<String, String> props = childNode.getKeyProperties();
      
      // For parent "a" and child "a.b.c" this yields "a.b" and "a.b.c", so one group level is
      // created per dotted segment below the parent.
      String[] typeAncestor = _getTypeAncestor(type, childType);
      MBeanNodeInfo pNode = parentNode;
      
      if(typeAncestor.length == 0)
      {
          pNode.addChild(childNode);
      }
      else 
      {
          for(int i = 0; i < typeAncestor.length; i ++ )
          {
              String groupLabel = "";
              if(typeAncestor[i].equals(childType))
              {
                  groupLabel = _getLastEntryINDottedNotation(typeAncestor[i]);
              }else
              {
                  Object propVal = props.get(typeAncestor[i]);
                  if(propVal != null) {
                      // An intermediate group is labelled with the last segment plus the child's
                      // value for that type key, for example "b_x", so siblings with different
                      // values are split apart.
                      groupLabel = _getLastEntryINDottedNotation(typeAncestor[i]) + "_" + propVal;                      
                  }else
                  {
                      groupLabel = _getLastEntryINDottedNotation(typeAncestor[i]);
                  }
              }
              
              
              boolean groupNodeExists = false;
              
              List children = pNode.getChildren();
              if(children != null)
              {
                  for(int j = 0; j < children.size(); j++)
                  {
                    MBeanNodeInfo child = (MBeanNodeInfo)children.get(j);
                    // Existing group nodes are reused by exact label match, which merges all
                    // children that share the same path.
                    if(child.isGroupNode() && groupLabel.equals(child.getText()))
                    {
                        groupNodeExists = true;                    
                        pNode = child;
                        break;
                    }
                  }
              }
              
              if(groupNodeExists == false)
              {
                  MBeanNodeInfo groupNode = new MBeanNodeInfo(groupLabel);
                  pNode.addChild(groupNode);
                  pNode = groupNode;
              }
              
              // The child is attached only at its own type level, which is always the last
              // ancestor.
              if(typeAncestor[i].equals(childType))
              {
                  pNode.addChild(childNode);
              }
          }
      }
  }

  protected Map _getParentKeys(Map j2eeTypes, Map singleTypes, MBeanNodeInfo node)
  {
    Map result = new HashMap();
    Map props = node.getKeyProperties();
    
    Iterator iter = props.keySet().iterator();
    while(iter.hasNext())
    {
      String key = (String)iter.next();
      if(key != null)
      {
          // Keeps only key properties whose key is a known full or short type, paired with the
          // child's value for that key.
          if(j2eeTypes.containsKey(key)|| singleTypes.containsKey(key))
          {
            String val = (String)props.get(key);
            if(val != null)
            {
              result.put(key, val);
            }
          }
      }
    }
    
    return result;
  }

  /**
   * Gets the ObjectName's properties and figure out whether this node's properties contains all
   * the properties that define the parent node.
   *
   * @param childNode
   * @param parentKeys - this includes all the keys for the parentNode,
   *                        derived from the childNode's ObjectName's properties and extended with its ancestor types.
   * @param parentNode
   * @return the match depth of the parentNode
   */
  protected int _findParentNode( MBeanNodeInfo childNode, Map parentKeys, MBeanNodeInfo parentNode)
  {
    Hashtable props = null;

    try {
        props = JMXUtil.getObjectNameProperties(parentNode.getObjectNameString());
    } catch (Exception e) {
        return 0;
    }
        

    int matchDepth = 0;

    Iterator iter = parentKeys.keySet().iterator();
    while(iter.hasNext())
    {
      String key = (String)iter.next();
      String val = (String)parentKeys.get(key);

      if(val == null)
      {
        continue;
      }

      String valInProps = (String)props.get(key);

      // Counts one level for each key whose value equals the parent's own property, or for the key
      // and value that equal the parent's type and name.
      if(valInProps != null && val != null && val.equals(valInProps))
      {
        matchDepth ++;
        continue;
      }

      String type = getType(parentNode);
      String name = getName(parentNode);
      if(type != null && name != null)
      {
        if(key.equals(type) && val.equals(name))
        {
          matchDepth ++;
        }
      }
    }

    // For dotted types, the parent's type must be a prefix of the child's, and every intermediate
    // ancestor key must agree in both names. The scan stops with the current depth at the first
    // level that is absent from both.
    if(matchDepth > 0 && _isDotNotated(childNode))
    {
      //depend on the node type tree.
      String parentType = getType(parentNode);
      String childType = getType(childNode);
      
      if(childType == null || parentType == null)
      {
        return 0;
      }

      if(!childType.equals(parentType) && !childType.startsWith(parentType + DOT_SEPARATOR))
      {
        return 0;
      }


      String[] types = _getTypeAncestor(null, parentType);
      for(int i = 0; i < types.length; i ++)
      {
        if(!types[i].equals(parentType))
        {
          try {
              String ancestorPropFromParent = JMXUtil.getObjectNameProperty(parentNode.getObjectNameString(), types[i]);
              String ancestorPropFromChild = JMXUtil.getObjectNameProperty(childNode.getObjectNameString(), types[i]);              
              
              if(ancestorPropFromParent == null && ancestorPropFromChild == null)
              {
                return matchDepth;
              }

              if(ancestorPropFromParent == null || ancestorPropFromChild == null 
                  || 
                  !ancestorPropFromChild.equals(ancestorPropFromParent))
              {
                //this doesn't hold since this violate one relationship of the entity model.
                return 0;
              }
          } catch(Exception e)
          {
              return 0;
          }
        }
      }
    }

    return matchDepth;
  }

  protected boolean _isDotNotated(MBeanNodeInfo node)
  {
    String type = getType(node);
    if(type != null)
    {
      return (type.indexOf(DOT_SEPARATOR) != -1);
    }

    return false;
  }

  protected static String _getLastEntryINDottedNotation(String typeString)
  {
    int idx = typeString.lastIndexOf(".");
    // Returns the text after the last dot, for example "a.b.Server" becomes "Server"; text with no
    // dot is returned unchanged.
    return idx != -1 ? typeString.substring(idx + 1) : typeString;
  }

  /**
   * Returns the dotted types between startType and endType. If startType = a.b and endType = a.b.c.d,
   * it will return a.b.c, a.b.c.d. If endType does not start with startType, all dotted prefixes of
   * endType are returned, e.g. for endType = x.y: x, x.y.
   * 
   * @param startType
   * @param endType
   * @return
   */
  protected static String[] _getTypeAncestor(String startType, String endType)
  {
    List result = new ArrayList();

    String ancestorTypeGap = endType;
    String typePrefix = null;
    if(startType != null && !startType.equals(""))
    {

      // The prefix test includes the separator, so "a.bc" is not treated as lying under "a.b".
      if(endType.startsWith(startType + DOT_SEPARATOR))
      {
        ancestorTypeGap = endType.substring((startType + DOT_SEPARATOR).length());
        typePrefix = startType;
      }else if(endType.equals(startType) || endType.equals(startType + DOT_SEPARATOR))
      {
        //includes its own group.
        ancestorTypeGap = "";
      }

      if(ancestorTypeGap == null)
      {
        ancestorTypeGap = "";
      }
    }

    StringTokenizer st = new StringTokenizer(ancestorTypeGap, DOT_SEPARATOR);
    String parentType = typePrefix;
    while(st.hasMoreTokens())
    {
      String sn = st.nextToken();
      
      if(parentType != null)
      {
        parentType = parentType + DOT_SEPARATOR + sn;
      }else
      {
        parentType = sn;
      }
      result.add(parentType);
    }
    
    if(startType != null && 
            startType.indexOf("config") != -1)
    {
            System.out.println("result = " + result);
    }

    String[] re = new String[result.size()];
    for(int i = 0 ; i < result.size(); i ++)
    {
      re[i] = (String)result.get(i);
    }

    return re;
  }
}
