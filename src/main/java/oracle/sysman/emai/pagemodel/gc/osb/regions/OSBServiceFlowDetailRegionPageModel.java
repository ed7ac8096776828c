/*
 * Turns repository data about a service's message flow into a tree for a UI tree component.
 * initializeData pulls two maps from the model: metric maps keyed by flow-component name, and
 * per-action attribute maps keyed by "seq%^%actionId". When action data exists, each entry becomes
 * an ActionNode whose parent path is parsed into Nodes, and the paths are merged into a map from
 * parent key to child list. Children are then sorted by sequence number, and the tree is walked
 * from a single root into OSBServiceFlowDetailNode objects; otherwise the components hang flat
 * under a Router node. getTreeDataModel caches its model on first call, so initializeData needs to
 * have run before it.
 */
package oracle.sysman.emai.pagemodel.gc.osb.regions;

import java.beans.IntrospectionException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.gc.osb.regions.OSBServiceFlowDetailNode;
import oracle.sysman.emai.model.gc.osb.regions.OSBServiceFlowDetailRegionModel;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

public class OSBServiceFlowDetailRegionPageModel extends EMObject
{
  /**
   * Qualified bean name, scoped to pageFlowScope, for this page model.
   */
  public static final String BEAN_NAME =
    "pageFlowScope.emai_pagemodel_gc_osb_regions_OSBServiceFlowDetailRegionPageModel";

  /**
   * Attribute key whose value is kept as the action GUID and handed to the UI node.
   */
  private static final String ACTION_GUID = "actionGuid";
  /**
   * These two keys do not come from the repository: the ActionNode constructor feeds the two
   * halves of the action-data key through setAttribute under these names.
   */
  private static final String SEQ_ID = "seqId";
  private static final String ACTION_ID = "actionId";
  private static Logger s_log = Logger.getLogger(OSBServiceFlowDetailRegionPageModel.class);
  /**
   * NODE_SEPARATOR splits a parent path into hops; SEPARATOR splits each hop, and each action-data
   * key, into sequence number then id or name, e.g. "2%^%stage1".
   */
  private static final String NODE_SEPARATOR = ";";
  private static final String SEPARATOR = "%^%";
  private static final String ROUTER="Router";
  private String entityName = null;
  private String entityType = null;
  private OSBServiceFlowDetailRegionModel model;
  /**
   * Root list handed to the tree model: one root node, or empty when nothing could be built.
   */
  private List<OSBServiceFlowDetailNode> dataTreeList;
  /**
   * Built lazily from dataTreeList by getTreeDataModel and reused afterwards.
   */
  private TreeModel dataTree = null;
  private String avgResMetColName;
  private String msgPerMinMetColName;
  private String errPerMinMetColName;

  public OSBServiceFlowDetailRegionPageModel()
  {
    super();
  }

  public void initializeData()
  {
    _debug("OSBServiceFlowDetailRegionPageModel initializeData targetName and targetType and entityName are : " +
              getTargetName() + " : " + getTargetType()+ " : " + getEntityName());
	
    Map flowComponentsMap = model.getServiceDetailDataFromRepos();
	_debug("Flow Componnet Size: "+flowComponentsMap.size());
	
	Map actionDataMap = model.getActionDataFromRepos();
	_debug("Action Data Map Size: "+actionDataMap.size());
	
	// Starts empty so the list is non-null even when no root is found below.
	dataTreeList = new ArrayList<OSBServiceFlowDetailNode>();
	if (actionDataMap != null && actionDataMap.size() > 0)
	{
	   Map convertedNodeMap = constructNodes(actionDataMap);
	   _debug("Converted Node Map Size: "+convertedNodeMap.size());
		
	   if (convertedNodeMap != null && convertedNodeMap.size() > 0)
	   {
	      Map treeMap = constructTreeStructure(convertedNodeMap);
		  _debug("Constructed Tree Map Size: "+treeMap.size());
		  
		  Node rootNode = null;
		  
		  // "rootNode" is a reserved entry in the tree map; it is removed before sorting because
		  // sortTreeNodes casts every value to a child List.
		  if(treeMap.get("rootNode") != null){
			  rootNode = (Node) treeMap.get("rootNode");
		  }
		  
		  treeMap.remove("rootNode");
		  _debug("Root Node: "+rootNode);
		  
		  if (rootNode != null)
		  {
			 Map sortedTreeMap = sortTreeNodes(treeMap);
			 dataTreeList = prepareTreeData(sortedTreeMap,rootNode,flowComponentsMap);
		  }
	   }
	}
	else
	  dataTreeList = prepareTreeData(flowComponentsMap);
	
	// These names match the attribute keys ActionNode reads its metrics from.
	setErrPerMinMetColName("errorStat.rate");
	setMsgPerMinMetColName("countStat.rate");
	setAvgResMetColName("avgStat");
	
	_debug("Final Tree List Size: "+dataTreeList.size());
	
  } 
  
  /**
   * Wraps each action entry with a non-null attribute map in an ActionNode, keyed by the same
   * "seq%^%actionId" string; entries with null values are dropped.
   */
  private Map constructNodes(Map dataMap)
  {
	  Map convertedNodeMap = new HashMap();
	  String key = null;
	  Map value = null;
	  ActionNode node = null;
	  
	  Iterator it = dataMap.entrySet().iterator();
	  
	  while(it.hasNext())
	  {
	     Map.Entry entry = (Map.Entry)it.next();
		 key = (String)entry.getKey();
		  
		 if(entry.getValue() != null)
		 {
		    value = (Map)entry.getValue();
			_debug("Action Node: key: "+key+" value:"+value);
		    node = new ActionNode(key,value);
			convertedNodeMap.put(key,node);
		 }
	  }
	  return convertedNodeMap;
  }
  
  
  /**
   * Each action's parent path runs from the root hop to its direct parent; every consecutive pair
   * adds the lower hop to the upper hop's child list, keyed by sequence id concatenated with node
   * id, e.g. seq 1 and id "ProxyA" gives "1ProxyA". A child with the same id and sequence is added
   * once, so paths sharing a prefix merge into one branch. The action itself is finally placed
   * under its direct parent.
   */
  private Map constructTreeStructure(Map dataMap)
  {
     Map treeMap = new HashMap();
	 Node rootNode = null;
	 String key = null;
	 List childList = null;
	 
	 Iterator it = dataMap.entrySet().iterator();
	 
	 while(it.hasNext())
	 {
	    Map.Entry entry = (Map.Entry)it.next();
		key = (String)entry.getKey();
		
		if(entry.getValue() != null)
		{
		   ActionNode node = (ActionNode)entry.getValue();
		   if (node != null)
		   {
		      Node[] parentNodes = node.getParentNodes();
			 
			  int i = 0;
			  // The root is the first hop of whichever action HashMap iteration yields first.
			  if (rootNode == null)
			     rootNode = parentNodes[0];
			  // After this loop i equals length-1, the direct parent; for a one-hop path the loop
			  // is skipped and i stays 0, the same index.
			  for (i = 0; i < parentNodes.length -1 ; i++)
			  {
			     if (rootNode == null)
				    rootNode = parentNodes[0];
				
			     if(treeMap.get(parentNodes[i].getSeqId() +""+parentNodes[i].getNodeId()) == null)
				 {
				    childList = new ArrayList();
				    treeMap.put(parentNodes[i].getSeqId() +""+parentNodes[i].getNodeId(),childList);
			     }
				 else
				    childList = (List)treeMap.get(parentNodes[i].getSeqId() +""+parentNodes[i].getNodeId());
               
                 boolean nodeAddedtoList = false;
			     for (int j = 0; j < childList.size(); j++)
				 {
				    Node n = (Node)childList.get(j);
				    if (n.getNodeId().equals(parentNodes[i+1].getNodeId()) &&
					   n.getSeqId() == (parentNodes[i+1].getSeqId()))
				            nodeAddedtoList = true;    
				 }
				
				 if (!nodeAddedtoList)
				    childList.add(parentNodes[i+1]);
			  }
			  
			  // the last child in the tree
			  if(treeMap.get(parentNodes[i].getSeqId()+""+parentNodes[i].getNodeId()) == null)
				{
				    childList = new ArrayList();
				    treeMap.put(parentNodes[i].getSeqId() +""+parentNodes[i].getNodeId(),childList);
			    }
				else
				    childList = (List)treeMap.get(parentNodes[i].getSeqId()+""+parentNodes[i].getNodeId());
               
                boolean nodeFoundinList = false;
			    for (int j = 0; j < childList.size(); j++)
				{
				    Node n = (Node)childList.get(j);
				    // A plain Node with the same id and sequence may already sit here as an
				    // intermediate hop of another path; it is swapped in place for the ActionNode
				    // so the position and the child key stay the same while metrics become
				    // available.
				    if (n.getNodeId().equals(node.getNodeId()) 
					  && n.getSeqId() == node.getSeqId())
				    {
				            nodeFoundinList = true;
							childList.remove(j);
							
							// Pipeline placeholders take the direct parent's name, e.g. parent
							// "Stage1" gives "Stage1_response", so the request and response halves
							// can be told apart.
							if(node.getNodeName().equals("<response-pipeline>")){
								Node[] parent = node.getParentNodes();
								node.setNodeName(parent[parent.length-1].getNodeName()+"_response");
							}
							else if(node.getNodeName().equals("<request-pipeline>")){
								Node[] parent = node.getParentNodes();
								node.setNodeName(parent[parent.length-1].getNodeName()+"_request");
							}
							childList.add(j,node);
							
                    }                  
				}
				
				// An action not yet present gets the same renaming and is appended at the end of
				// its parent's list.
				if(!nodeFoundinList){
					if(node.getNodeName().equals("<response-pipeline>")){
								Node[] parent = node.getParentNodes();
								node.setNodeName(parent[parent.length-1].getNodeName()+"_response");
							}
							else if(node.getNodeName().equals("<request-pipeline>")){
								Node[] parent = node.getParentNodes();
								node.setNodeName(parent[parent.length-1].getNodeName()+"_request");
							}
							childList.add(node);
				}   
		   }
		}
	 }
	 
	 if (rootNode != null)
	    treeMap.put("rootNode",rootNode);
	 
	 return treeMap;
  }
  
  /**
   * Sorts each child list in place by ascending sequence id; the sort is stable, so equal ids keep
   * insertion order. The returned map holds the same list objects under the same keys.
   */
  private Map sortTreeNodes(Map treeMap)
  {
     Map sortMap = new HashMap();
	 List treeList = new ArrayList();
	 List childList = null;
	 
	 treeList.addAll(treeMap.entrySet());
	 Iterator iter = treeList.iterator();
	 
	 while(iter.hasNext())
	 {
	       Map.Entry e1 = (Map.Entry)iter.next();
		   childList = (List)e1.getValue();
		   
		   if (childList.size() > 1)
		   {
		       Collections.sort(childList,
			      new Comparator(){
				    public int compare(Object o1,Object o2){
					Node n1 = (Node)o1;
					Node n2 = (Node)o2;
					
					Integer i1 = new Integer(n1.getSeqId());
					Integer i2 = new Integer(n2.getSeqId());
					
					return i1.compareTo(i2);
				   }
			      });
		   }
		   
		  	  sortMap.put(e1.getKey(),childList);
	 	   
	 }
	 
	 return sortMap;
  }
  
  
  /**
   * Builds the UI node for one tree node, preferring flow-component metrics matched by name, then
   * the action's own count, average and GUID, then the bare name. Children are found under the
   * same seq+id key used when building the map and are converted recursively; each call returns a
   * one-element list.
   */
  private List<OSBServiceFlowDetailNode> prepareTreeData(Map treeMap,Node rootNode,Map fcMap)
  {
    List<OSBServiceFlowDetailNode> list = new ArrayList<OSBServiceFlowDetailNode>(1);
    OSBServiceFlowDetailNode uiNode = null;
    boolean flag = false;
	
	if(fcMap.get(rootNode.getNodeName()) != null)
	{
	    Map fcDataMap = (Map)fcMap.get(rootNode.getNodeName());
		uiNode = OSBServiceFlowDetailNode.createInstance(fcDataMap,rootNode.getNodeName());
	}
    else if(rootNode instanceof ActionNode)
	{
		ActionNode node = (ActionNode)rootNode;
		String messages = node.getAttribute("countStat.rate");
		String avgRespTime = node.getAttribute("avgStat");
		String name = node.getNodeName();
		String guid = node.getAttribute(ACTION_GUID);
		uiNode = OSBServiceFlowDetailNode.createInstance(name,messages,avgRespTime,guid);
    }
	else
		uiNode = OSBServiceFlowDetailNode.createInstance(rootNode.getNodeName());
	
	List<OSBServiceFlowDetailNode> childList = (List)treeMap.get(rootNode.getSeqId()+""+rootNode.getNodeId());
	
	if (childList != null)
    {	
    Iterator iter = childList.iterator();
        while (iter.hasNext())
        {
            Node childNode = (Node)iter.next();
            List<OSBServiceFlowDetailNode> childData = prepareTreeData(treeMap,childNode,fcMap);
			// Each child's one-element list is passed to setChildren in turn, in sorted order.
			uiNode.setChildren(childData);
        }
    }
	  
     list.add(uiNode);
     return list;
  }
  
  /**
   * Flat fallback: every component with a non-null metric map becomes a child of one Router node.
   */
  private List<OSBServiceFlowDetailNode> prepareTreeData(Map fcMap)
  {
	  List<OSBServiceFlowDetailNode> fcList = new ArrayList<OSBServiceFlowDetailNode>();
	  List<OSBServiceFlowDetailNode> list = new ArrayList<OSBServiceFlowDetailNode>(1);
	  OSBServiceFlowDetailNode uiNode = null;
	  String key = null;
	  Map dataMap = null;
	  
	  Iterator it = fcMap.entrySet().iterator();
	  
	  while (it.hasNext())
	  {
	     Map.Entry entry = (Map.Entry)it.next();	
		 key = (String)entry.getKey();
		 
		 if (entry.getValue() != null)
		 {
		    dataMap = (Map)entry.getValue();
			uiNode = OSBServiceFlowDetailNode.createInstance(dataMap,key);
			fcList.add(uiNode);
		 }
	  }
	  
	  // uiNode is still null only when no entry had a value, and then the returned list stays
	  // empty.
	  if(fcList != null && fcList.size() > 0){
	      uiNode = OSBServiceFlowDetailNode.createInstance(ROUTER);
		  uiNode.setChildren(fcList);
	  }
	  
	  if(uiNode != null)
	     list.add(uiNode);
	  return list;
  
  }

  public void setEntityName(String entityName)
  {
    this.entityName = entityName;
  }

  public String getEntityName()
  {
    return entityName;
  }

  public void setEntityType(String entityType)
  {
    this.entityType = entityType;
  }

  public String getEntityType()
  {
    return entityType;
  }

  public void setModel(OSBServiceFlowDetailRegionModel model)
  {
    this.model = model;
  }

  public OSBServiceFlowDetailRegionModel getModel()
  {
    return model;
  }
  
  /**
   * ChildPropertyTreeModel reads each node's "children" bean property to walk the tree. Once
   * cached, a later initializeData that replaces dataTreeList does not rebuild this model.
   */
  public TreeModel getTreeDataModel() throws IntrospectionException
  {
    if(dataTree == null)
    {
        dataTree = new ChildPropertyTreeModel(dataTreeList, "children");
    }
    return dataTree;
  }
  
  public String getAvgResMetColName()
  {
    return avgResMetColName;
  }

  public String getMsgPerMinMetColName()
  {
    return msgPerMinMetColName;
  }

  public String getErrPerMinMetColName()
  {
    return errPerMinMetColName;
  }


  public void setAvgResMetColName(String avgResMetColName)
  {
    this.avgResMetColName = avgResMetColName;
  }

  public void setMsgPerMinMetColName(String msgPerMinMetColName)
  {
    this.msgPerMinMetColName = msgPerMinMetColName;
  } 

  public void setErrPerMinMetColName(String errPerMinMetColName)
  {
    this.errPerMinMetColName = errPerMinMetColName;
  }
  
  /**
   * One hop in a path; for tree building a node is identified by nodeId plus sequenceId, while the
   * name is only for display and can be renamed.
   */
  private class Node{
	  private int sequenceId;
	  private String nodeName;
	  private String nodeId;
	  
	  /**
	   * nodeId stays null until setNodeId; ActionNode sets it from its key.
	   */
	  public Node(){
		  nodeName = null;
		  sequenceId= 0;
	  }
	  
	  public Node(String name,int id,String nId){
		  nodeName = name;
		  sequenceId = id;
		  this.nodeId = nId;
	  }
	  
	  public String getNodeName(){
		  return nodeName;
	  }
	  
	  public int getSeqId(){
		  return sequenceId;
	  }
	  
	  public String getNodeId(){
		  return nodeId;
	  }
	  
	  public void setNodeId(String id){
		  nodeId = id;
	  }
	  
	  public void setNodeName(String name){
		  nodeName = name;
	  }
	  
	  public void setSeqId(int sId){
		  sequenceId = sId;
	  }
 }
 
 /**
  * Action node carrying metrics and its parent path, e.g. key "4%^%act7" gives sequence 4 and id
  * "act7".
  */
 private class ActionNode extends Node{
	 private String count;
	 private String avg;
	 private String parentString;
	 private Node[] parentNodes;
	 private String actionGuid;
	 
	 /**
	  * Every non-null attribute is applied through setAttribute, so map iteration order decides
	  * whether "parent" or "extendedParent" is handled first; a key without SEPARATOR or with a
	  * non-numeric prefix throws here.
	  */
	 public ActionNode(String nodeDetails,Map actionDatMap)
	 {
		 super();
		 setAttribute(SEQ_ID,nodeDetails.substring(0,nodeDetails.indexOf(SEPARATOR)));
		 setAttribute(ACTION_ID,nodeDetails.substring(nodeDetails.indexOf(SEPARATOR)+SEPARATOR.length()));
		 
		 String key = null;
		 String value = null;
		 
		 Iterator it = actionDatMap.entrySet().iterator();
		 
		 while(it.hasNext())
		 {
		     Map.Entry entry = (Map.Entry)it.next();
		 	 key = (String)entry.getKey();
		 	  
		 	 if(entry.getValue() != null){
			 	value = (String)entry.getValue();
			 	setAttribute(key,value);
             }
		 }
	 }
	 
	 public void setAttribute(String key,String value)
	 {
		 if (key.equals("avgStat"))
		    avg = value;
		 else if (key.equals("countStat.rate"))
             count = value;
		 else if (key.equals("label"))
			 setNodeName(value);
		 else if (key.equals("parent")){
			 // "parent" is prepended and "extendedParent" appended, each rebuilding parentNodes;
			 // an extendedParent arriving first only stores its text, and parentNodes stays null
			 // until a parent arrives and the joined string is parsed.
			 if (parentString != null)
				parentString = value +";"+parentString;
			 else
			    parentString = value;
			 
			 parentNodes = transformStringToNodes(parentString);
			
		 }
		 else if (key.equals(SEQ_ID))
			 setSeqId(Integer.parseInt(value));
		 else if (key.equals(ACTION_ID))
			 setNodeId(value);
       else if (key.equals(ACTION_GUID))
         actionGuid = value;
       else if (key.equals("extendedParent"))
       {
         if (parentString != null)
         {
           parentString = parentString+";"+value;
           parentNodes = transformStringToNodes(parentString);
         }
         else
           parentString = value;
       }
	 }
	  
	 /**
	  * Mirror of setAttribute for known keys; any other key yields an empty string, not null.
	  */
	 public String getAttribute(String key)
	 {
		 String value = null;
		 
		 if (key.equals("avgStat"))
              value = avg;
		 else if (key.equals("countStat.rate"))
		      value = count;
		 else if (key.equals("label"))
			  value = getNodeName();
		 else if (key.equals("parent"))
			  value = parentString;
		 else if (key.equals(SEQ_ID))
			  value = String.valueOf(getSeqId());
		 else if (key.equals(ACTION_ID))
			  value = getNodeId();
       else if (key.equals(ACTION_GUID))
         value = actionGuid;
		 else 
			  value = "";
		 
		 return value;
	 }
      
	 public Node[] getParentNodes()
	 {
		 return parentNodes;
	 }
	 
	 /**
	  * "1%^%Proxy;2%^%Stage" gives two Nodes, (Proxy, 1) and (Stage, 2), whose node id is the name
	  * itself. Empty segments between semicolons are skipped by StringTokenizer; a token lacking
	  * SEPARATOR or a numeric prefix throws.
	  */
	 private Node[] transformStringToNodes(String parentString)
	 {
		 StringTokenizer st = new StringTokenizer(parentString,NODE_SEPARATOR);
		 Node[] parentNames = new Node[st.countTokens()];
		 int cnt = 0;
		 int id = 0;
		 String name = null;
		 String currentToken = null;
		 
		 while(st.hasMoreTokens())
		 {
			 currentToken = st.nextToken();
			 name = currentToken.substring(currentToken.indexOf(SEPARATOR)+SEPARATOR.length());
			 id = Integer.parseInt(currentToken.substring(0,currentToken.indexOf(SEPARATOR)));
			 parentNames[cnt++] = new Node(name,id,name);  
			 
		 }
		 
		 return parentNames;
	 }
 }
  
  /**
   * Logs only at finest level, though callers still build the message string beforehand.
   */
  public void _debug(String msg)
  {
     if(s_log.isFinestEnabled())
       s_log.finest(msg);
  }  
}
