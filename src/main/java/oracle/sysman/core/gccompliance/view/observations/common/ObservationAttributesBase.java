/*
 * Holds an observation GUID and one attribute/value pair, and builds a compliance impact tree for
 * an observation from member rows returned by the reporting application module. getTreeNodesForObs
 * makes a fixed root node. addChildNodes queries that root's member rows and turns them into
 * shared source and destination beans grouped in a parent-to-children map. addNodesNoCycle then
 * walks the map depth-first, attaching copies as children, cutting off repeated ancestors and
 * fetching a compliance score for each leaf. Every data call goes through getDataControl, so these
 * methods need a current binding container holding the named data control.
 */
package oracle.sysman.core.gccompliance.view.observations.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.jbo.ApplicationModule;
import oracle.sysman.core.gccompliance.model.observations.common.applicationModule.CCCReportingCommonAMImpl;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.TreeModel;

public class ObservationAttributesBase
{
  private static Logger logger = Logger
          .getLogger(ObservationAttributesBase.class);


  public ObservationAttributesBase()
  {
    super();
  }

  public ObservationAttributesBase(String ObsGuid)
  {
    this.ObsGuid = ObsGuid;

  }

  public ObservationAttributesBase(String attribute, String attributeValue)
  {
    this.attribute = attribute;
    this.attributeValue = attributeValue;
  }


  public void setObsGuid(String ObsGuid)
  {
    this.ObsGuid = ObsGuid;
  }

  public String getObsGuid()
  {
    return ObsGuid;
  }


  public void setAttribute(String attribute)
  {
    this.attribute = attribute;
  }

  public String getAttribute()
  {
    return attribute;
  }

  public void setAttributeValue(String attributeValue)
  {
    this.attributeValue = attributeValue;
  }

  public String getAttributeValue()
  {
    return attributeValue;
  }


  public static final String DATA_CONTROLLER =
    "CCCReportingCommonAMDataControl";

  /**
   * Finds the application module behind DATA_CONTROLLER in the current binding container and casts
   * it, so it only works while a binding context is current, and the cast throws if that data
   * control holds another module type.
   */
  public CCCReportingCommonAMImpl getDataControl()
  {
    DCBindingContainer bc =(DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
    ApplicationModule am = bc.findDataControl(DATA_CONTROLLER).getApplicationModule();
    return (CCCReportingCommonAMImpl)am;
  }
  
  /**
   * Does nothing here; ObservationAttributesFile overrides it to run its page queries.
   */
  public void initPage(String obsguid)
  {

  }

  protected String ObsGuid = null;
  protected String attribute = null;
  protected String attributeValue = null;
  Map<String, String> attributeList = new HashMap<String, String>();


  /**
    * Builds the impact tree rooted at the given observation.
    */
  public List<CompImpactTreeNodeBean> getTreeNodesForObs(String obsGuid)
  {
    // Stays null when obsGuid is null, so callers get null rather than an empty list; otherwise
    // the list holds exactly one root.
    List<CompImpactTreeNodeBean> roots = null;

    if (obsGuid != null)
    {
      roots = new ArrayList<CompImpactTreeNodeBean>(1);
      String compImpactNodeGuid = obsGuid;
      // The root starts with an empty score; addNodesNoCycle fills it in only if the root ends up
      // with no children.
      String compImpactNodeName = "The observation";
      String compImpactNodeType = "observation";
      String compScore = "";
      logger.fine("compImpactNodeGuid root = " + obsGuid);
      CompImpactTreeNodeBean ttnb = new CompImpactTreeNodeBean(compImpactNodeGuid, compImpactNodeName, compImpactNodeType, compScore);
      roots.add(ttnb);
      // Children are attached to ttnb in place, so the tree is complete once this returns.
      addChildNodes(ttnb);
    }
    return roots;
  }

    /**
     * this mehtod is to add child node and fin all the paths through one selected node (could be observation node, system node) of node impact tree
     * @param root selected node
     */
    private void addChildNodes(CompImpactTreeNodeBean root)
    {
      logger.fine("begin addChildNodes");
      //find all the paths through one selected node (could be observation node, system node) of node impact tree
      String compImpactNodeGuid = root.getCompImpactNodeGuid();
      CCCReportingCommonAMImpl commonAM = getDataControl();

      // Rows are read by position: columns 0 to 2 are the source GUID, name and type, and columns
      // 3 to 5 are the destination GUID, name and type.
      List<String[]> rset = commonAM.getMembers(compImpactNodeGuid);
      logger.fine("string array size = " + rset.size());
      // With no member rows the root is returned childless and keeps its empty score.
      if (rset == null || rset.size() == 0)
      {
        return;
      }

      // Beans are shared by a name_type key, so a target that appears in many rows becomes one
      // bean; the root is seeded under its own PK.
      HashMap<String , CompImpactTreeNodeBean> allNodes = new HashMap<String, CompImpactTreeNodeBean>();
      allNodes.put(root.getPK(), root);
      //states which child nodes can be accessed by a given parent node
      Map<String , Set<CompImpactTreeNodeBean>> parentChildNodesMap = new HashMap<String, Set<CompImpactTreeNodeBean>>();
      // An empty set for the root is treated by addNodesNoCycle like a missing entry, so if every
      // row is skipped the root is scored as a leaf.
      parentChildNodesMap.put(root.getPK(), new HashSet<CompImpactTreeNodeBean>());

      int i =1;
      for (String[] row : rset)
      {
        // Destination is resolved first, so when one row has the same name_type on both sides, the
        // source lookup reuses the bean just created from column 3's GUID.
        CompImpactTreeNodeBean dest = getDestTargetBean(row, allNodes);
        CompImpactTreeNodeBean source = getSourceTargetBean(row, allNodes);

        // A row with a null bean is logged and skipped.
        if ((source == null) || (dest == null))
        {
          if (logger.isFineEnabled())
            logger.fine("Error: System member Source = " + source + " dest = " + dest);
          continue;
        }

        //save data
        logger.fine("row data = " + i++ + " is row number. Detail Data is  " + row[1] + row[2] + row[3] + row[4]);
        // Because beans are reused through allNodes, a repeated source/destination pair adds the
        // same instance again and the set keeps it once.
        Set<CompImpactTreeNodeBean> childNodes = parentChildNodesMap.get(source.getPK());
        logger.fine("compare PKS" + root.getPK() + source.getPK());
        if (childNodes == null)
        {
          childNodes = new HashSet<CompImpactTreeNodeBean>();
          parentChildNodesMap.put(source.getPK(), childNodes);
        }
        childNodes.add(dest);
        // This loop only logs the current children of the source.
        Iterator<CompImpactTreeNodeBean> it = (parentChildNodesMap.get(source.getPK())).iterator();
        while(it.hasNext())
        {
          CompImpactTreeNodeBean str = it.next();
          logger.fine("add pk to parentChildNodesMap " + source.getPK() + "  " + str.getCompImpactNodeName() + "Map size" + parentChildNodesMap.size());
        }
      }

      // Seeding the ancestor set with the root makes any row that points back to the root show up
      // as a non-expanded cycle copy.
      Set<CompImpactTreeNodeBean> ancs = new HashSet<CompImpactTreeNodeBean>();
      ancs.add(root);
      addNodesNoCycle(root, parentChildNodesMap, ancs);

    }
    
    /**
     * Builds or reuses the destination bean from columns 3 to 5, returning null when the name or
     * type is null or blank so the row is skipped. Example: name "host1" and type "host" give key
     * "host1_host"; a later row with the same pair gets the same bean and keeps the first row's
     * GUID.
     */
    private static CompImpactTreeNodeBean getDestTargetBean(String[] rset, HashMap<String, CompImpactTreeNodeBean> allNodes)
    {
      String compImpactNodeType = rset[5];
      String compImpactNodeName = rset[4];
      if ((compImpactNodeType == null) ||
          (compImpactNodeType.trim().length() == 0) ||
          (compImpactNodeName == null) ||
          (compImpactNodeName.trim().length() == 0))
        return null;

      String pk = compImpactNodeName + "_" + compImpactNodeType;
      
      CompImpactTreeNodeBean drct = allNodes.get(pk);
      if (drct != null)
        return drct;

      String compImpactNodeGuid  = rset[3];
      String compScore = "";
      drct = new CompImpactTreeNodeBean(compImpactNodeGuid, compImpactNodeName, compImpactNodeType, compScore);
      allNodes.put(pk, drct);
      return drct;
    }
    
    /**
     * Same rules as getDestTargetBean, but reads columns 0 to 2 for the source side.
     */
    private static CompImpactTreeNodeBean getSourceTargetBean(String[] rset, HashMap<String, CompImpactTreeNodeBean> allNodes)
    {
      String compImpactNodeType = rset[2];
      String compImpactNodeName = rset[1];
      if ((compImpactNodeType == null) ||
          (compImpactNodeType.trim().length() == 0) ||
          (compImpactNodeName == null) ||
          (compImpactNodeName.trim().length() == 0))
        return null;

      String pk = compImpactNodeName + "_" + compImpactNodeType;
      if (allNodes.containsKey(pk))
        return allNodes.get(pk);

      String compImpactNodeGuid  = rset[0];
      String compScore = "";
      CompImpactTreeNodeBean srct = new CompImpactTreeNodeBean(compImpactNodeGuid, compImpactNodeName, compImpactNodeType, compScore);
      allNodes.put(pk, srct);
      return srct;
    }

  /**
   * Recurses depth-first through parentChildNodesMap, looking up children by parent.getPK(). A
   * node with no children is a path end and gets its score from getCompScore by type and GUID, so
   * each leaf costs one query.
   */
  private void addNodesNoCycle(CompImpactTreeNodeBean parent, Map<String, Set<CompImpactTreeNodeBean>> parentChildNodesMap, Set<CompImpactTreeNodeBean> ancs)
  {

    Set<CompImpactTreeNodeBean> childNodes =  parentChildNodesMap.get(parent.getPK());
    if (childNodes == null || childNodes.size() == 0)
    {
        logger.fine("Current node has no child nodes. The end of a path");
        String parenttype = parent.getCompImpactNodeType();
        String parentGuid = parent.getCompImpactNodeGuid();
        CCCReportingCommonAMImpl commonAM = getDataControl();
        String CompScore = commonAM.getCompScore(parenttype, parentGuid);
        parent.setCompScore(CompScore); 

        return;
    }
    // The parent's own child list is filled in place.
    List<CompImpactTreeNodeBean> children = parent.getChildren();
    for (CompImpactTreeNodeBean child : childNodes)
    {
      // avoid cylcle both directly and indirectly
      if (ancs.contains(child)     // Has occured in this path before
          || child.equals(parent)) // child == parent
      {
        // A child already on the current path is attached once as a copy and not expanded, so a
        // loop A→B→A ends at the second A instead of recursing forever.
        CompImpactTreeNodeBean cycleNode = child.copy();
        if (!(children.contains(cycleNode)))
        {
      children.add(cycleNode);
          cycleNode.setParent(parent);
          if (logger.isFinestEnabled())
            logger.fine("Added Child no recursion : P <" + parent + "> -> C <" + cycleNode + ">");
        }
        continue;
      }
      

      // Otherwise
      Set<CompImpactTreeNodeBean> ancsInCurrPath = new HashSet<CompImpactTreeNodeBean>(ancs);
      ancsInCurrPath.add(child);

      // The contains checks keep a node from being listed twice under the same parent.
      if (!(children.contains(child)))
      {
        CompImpactTreeNodeBean addedChild = child.copy();
    children.add(addedChild);
        addedChild.setParent(parent);
        if (logger.isFinestEnabled())
          logger.fine("Added Child : P <" + parent + "> -> C <" + addedChild + ">");
        if (logger.isFinestEnabled())
          logger.fine("Ancestors Set :" + ancsInCurrPath);
        addNodesNoCycle(addedChild, parentChildNodesMap, ancsInCurrPath);
      }
    }
  }

  /**
   * Recursively adds the key of every row below rowKey to keySet. keySet.add() with no argument
   * takes the current row, so setRowIndex must come first. enterContainer and exitContainer must
   * stay paired so the model is back at this level before the next index.
   */
  public static void addAllRowKeys(TreeModel model, RowKeySet keySet, Object rowKey)
  {
    /* Make the tree node with rowKey the current node */
  model.setRowKey(rowKey);
  int rowCount = model.getRowCount();
  logger.fine("the AllRowKeys count = " + rowCount);
  for (int i = 0; i < rowCount; i++)
  {
    model.setRowIndex(i);
    keySet.add();
    if (model.isContainer() && !model.isContainerEmpty())
    {
      model.enterContainer();
      addAllRowKeys(model, keySet, model.getRowKey());
      model.exitContainer();
    }
  }
  }
}
