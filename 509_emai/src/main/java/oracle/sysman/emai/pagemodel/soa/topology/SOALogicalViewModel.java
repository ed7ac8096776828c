/*
 * Builds the graph model behind a SOA topology view for the page's target. When the bean is
 * initialized, it loads the target's related entities into four maps through
 * SOALogicalModel.getAllTVEntitiesList. It then builds a root node with one child node per logical
 * entity and child nodes for each entity's members. Forward links between entities are added next,
 * and finally a separate "external targets" group holds database, other-domain and unmanaged
 * targets. The lookup maps built along the way are fields shared by these steps and exposed
 * through accessors. Links need every entity node to exist first, so the two builders call the
 * linking step only after their node loop.
 */
package oracle.sysman.emai.pagemodel.soa.topology;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.annotation.PostConstruct;

import oracle.sysman.emSDK.core.topology.model.adfintg.Link;
import oracle.sysman.emSDK.core.topology.model.adfintg.ModelImpl;
import oracle.sysman.emSDK.core.topology.model.adfintg.Node;
import oracle.sysman.emSDK.core.topology.model.adfintg.PropertyPopup;
import oracle.sysman.emSDK.core.topology.model.adfintg.PropertyPopupRegion;
import oracle.sysman.emSDK.core.topology.model.adfintg.SimpleActionTooltip;
import oracle.sysman.emSDK.core.topology.model.adfintg.SimpleNode;
import oracle.sysman.emSDK.core.topology.model.adfintg.SimpleSparseGridNode;
import oracle.sysman.emSDK.core.topology.model.adfintg.TargetActionTooltip;
import oracle.sysman.emSDK.core.topology.model.adfintg.TargetComponentNode;
import oracle.sysman.emSDK.core.topology.model.adfintg.TargetNode;
import oracle.sysman.emSDK.core.topology.model.adfintg.TargetSparseGridNode;
import oracle.sysman.emSDK.core.topology.model.adfintg.Text;
import oracle.sysman.emSDK.core.topology.model.adfintg.TooltipHTMLLink;
import oracle.sysman.emSDK.core.topology.model.adfintg.TooltipLabelValue;
import oracle.sysman.emSDK.core.topology.model.adfintg.UIFactory;
import oracle.sysman.emSDK.core.topology.model.adfintg.UIFactoryImpl;
import oracle.sysman.emSDK.tv.TVTargetGroupNode;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.soa.common.SOAConstants;
import oracle.sysman.emai.model.soa.topology.SOALogicalModel;
import oracle.sysman.emai.model.soa.topology.common.LogicalTVEntity;
import oracle.sysman.emai.model.soa.topology.common.SEPEntity;
import oracle.sysman.emai.model.soa.topology.common.TVEntity;
import oracle.sysman.emai.rsc.soa.SOAInfraMsg;

/**
 * Model for the topology view; all graph state lives in the fields below and is rebuilt each time
 * initializeData runs.
 */
public class SOALogicalViewModel extends ModelImpl
{
  /**
   * Traces each step at finest level and reports caught exceptions at severe level.
   */
  private static Logger s_log =  Logger.getLogger(SOALogicalViewModel.class);

  public static final String BEAN_NAME =
    "emai_pagemodel_soa_topology_SOALogicalViewModel";

  /**
   * Entity GUID to its node, filled by the builders; createTVLinks finds both ends of a link here
   * by GUID.
   */
  HashMap<String,TargetNode> targetNodeMap = null;
  /**
   * Member GUID to the child node drawn for that member inside its parent entity's node.
   */
  HashMap<String,Node> sysMbrSEPNodeMap = null;
  /**
   * Maps a two-element list [type, name] to a GUID; ArrayList compares by content, so a freshly
   * built ["oracle_database","DB1"] finds the entry, and a later put with the same type and name
   * overwrites the GUID.
   */
  HashMap<ArrayList,String> targetInfoMap = null;
  /**
   * Member GUID to member entity, filled from internal entities and from external ones in
   * addExternalTargets.
   */
  Map<String,SEPEntity> sepEntityMap = null;
  /**
   * GUID to node for database and other-domain targets and their members; addExternalTargets
   * replaces it with a new map on every call, even when there is nothing external.
   */
  Map<String,TargetNode> extNodeMap = null;
  /**
   * Keyed by name, not GUID: unmanaged grouping nodes and their member nodes share this one
   * namespace; created only when unmanaged targets exist.
   */
  Map<String,Node> extDomainNodeMap = null;
  /**
   * The three link lists start empty in initializeData and only grow through the setLinkList1,
   * setLinkList2 and setDbLinkList appenders; the builders add nothing to them.
   */
  List<Link> linkList1 = null;
  List<Link> linkList2 = null;
  List<Link> dbLinkList = null;
  /**
   * The four entity maps are replaced with empty maps by each builder, which then has
   * getAllTVEntitiesList fill them.
   */
  Map<String,TVEntity> targetMap = null;
  Map<String,TVEntity> dbTargetMap = null;
  Map<String,TVEntity> otherDomainTargetMap = null;
  Map<String,TVEntity> notManagedByEMTargetMap = null;
  /**
   * Selects the builder in initializeData; only the exact strings "Nested" and "RingLayout" build
   * anything.
   */
  private String m_strLayout = "Nested";
  /**
   * Read and written only through their accessors.
   */
  boolean linkFlag1 = false;
  boolean linkFlag2 = false;
  boolean dbLinkFlag = false;

  /**
   * Runs once after construction and injection, so a layout set later does not rebuild the graph
   * unless this is called again.
   */
  @Override
  @PostConstruct
  public void initializeData()
  {
    // Parent setup runs first because the builders use its connection, target name, type and
    // locale.
    super.initializeData();
    // The link lists are reset here rather than in the builders, so they are emptied even when no
    // layout matches.
    linkList1 = new ArrayList<Link>();
    linkList2 = new ArrayList<Link>();
    dbLinkList = new ArrayList<Link>();
    // With any other layout value no builder runs, and every map field except the link lists stays
    // null.
    if("Nested".equals(this.getLayout()))
      initializeNestedTopology();
    else if("RingLayout".equals(this.getLayout()))
      initializeRingTopology();
  }

  /**   Builds the nested (sparse grid) topology view.
   */
  private void initializeNestedTopology()
  {
    s_log.finest("SOALogicalViewMode : initializeNestedTopology ");
    TargetNode childNode = null;
    UIFactory uiFactory = UIFactoryImpl.getUIFactory(this);
    // Fresh maps on each call, so a second initialization discards nodes and lookups from the
    // first, including any maps given through the setters.
    targetMap = new HashMap<String,TVEntity>();
    dbTargetMap = new HashMap<String,TVEntity>();
    otherDomainTargetMap = new HashMap<String,TVEntity>();
    notManagedByEMTargetMap = new HashMap<String,TVEntity>();
    targetNodeMap = new HashMap<String,TargetNode>();
    sysMbrSEPNodeMap = new HashMap<String,Node>();
    targetInfoMap = new HashMap<ArrayList,String>();
    sepEntityMap = new HashMap<String,SEPEntity>();

    // The four maps are passed in empty and nothing in this method adds to them, so their entries
    // come from this call; it sits outside the try, so its exceptions leave initializeData instead
    // of being logged.
    SOALogicalModel.getAllTVEntitiesList(this.getConnection(), targetMap, dbTargetMap, otherDomainTargetMap, notManagedByEMTargetMap, this.getTargetName(), this.getTargetType());
    List<SEPEntity> memberList = null;

    try
    {
      // Lays out the model itself as a sparse grid; the root node below gets its own sparse grid
      // for its children.
      this.initSparseGridLayout();
      // Root node for the page target at grid position (0,0) with an empty host; every entity node
      // is parented to it.
      TargetSparseGridNode compAppTargetNode = (TargetSparseGridNode) uiFactory.createTargetNode(this.getTargetName(),this.getTargetType(),"",new java.awt.Point(0,0));
      compAppTargetNode.setExpanded(true);
      compAppTargetNode.initSparseGridLayout();

      Collection tvEntityList = targetMap.values();
      Iterator nodeItr = tvEntityList.iterator();
      while(nodeItr.hasNext())
      {
        // Each value must be a LogicalTVEntity; a failed cast jumps to the catch and skips links
        // and external targets.
        LogicalTVEntity tvEntity = (LogicalTVEntity) nodeItr.next();
        String targetGuid = tvEntity.getGuid();
        ArrayList tgtKey = new ArrayList();
        tgtKey.add(tvEntity.getType());
        tgtKey.add(tvEntity.getName());
        s_log.finest("SOALogicalViewMode : initializeNestedTopology : targetName : "+tvEntity.getName()+" targetType : "+tvEntity.getType());
        // Registered before the duplicate check, so a repeated entity still refreshes its [type,
        // name] entry.
        targetInfoMap.put(tgtKey,targetGuid);

        // One node per GUID; a second entity with the same GUID keeps the first one's node and
        // members.
        if(targetNodeMap.containsKey(targetGuid))
          continue;

        // Nested layout places each entity at the coordinates carried by the entity itself.
        TargetNode targetNode = uiFactory.createTargetNode(tvEntity.getName(),tvEntity.getType(),tvEntity.getHost(),(java.awt.Point)tvEntity.getNodeCoordinates());
        targetNode.setParent(compAppTargetNode);
        targetNode.initHierarchicalLayout();

        // Deployed On
        TargetActionTooltip targetActionTooltip = (TargetActionTooltip)targetNode.getActionTooltip();
        List<TVEntity> deployedOnEntLst = null;
        deployedOnEntLst = tvEntity.getDeployedOnAssocTargets();
        if(deployedOnEntLst!=null)
        {
          // The label depends on the destination type: "oracle_soainfra" gives DEPLOYED_ON;
          // "weblogic_j2eeserver" gives MANAGED_SERVER for an "oracle_soa_composite" entity and
          // DEPLOYED_ON otherwise; other types add nothing. A null display name leaves the link
          // null in the label value.
          for(Iterator itr1=deployedOnEntLst.iterator();itr1.hasNext();)
          {
            TVEntity destEnt = (TVEntity)itr1.next();
            TooltipHTMLLink tooltipHTMLLink1 = null;

            if(destEnt.getType().equals("oracle_soainfra"))
            {
              if(destEnt.getDisplayName() != null)
                tooltipHTMLLink1 = uiFactory.createTooltipHTMLLink(destEnt.getName(), destEnt.getType(), uiFactory.createText(destEnt.getDisplayName()));
              TooltipLabelValue tooltipLabelValue1 = uiFactory.createTooltipLabelValue(uiFactory.createText(getBundle().getString("DEPLOYED_ON")), tooltipHTMLLink1);
              targetActionTooltip.setLabelValue(tooltipLabelValue1);
            }
            else if(destEnt.getType().equals("weblogic_j2eeserver"))
            {
              if(destEnt.getDisplayName() != null)
                tooltipHTMLLink1 = uiFactory.createTooltipHTMLLink(destEnt.getName(), destEnt.getType(), uiFactory.createText(destEnt.getDisplayName()));
              if(tvEntity.getType().equals("oracle_soa_composite"))
              {
                TooltipLabelValue tooltipLabelValue1 = uiFactory.createTooltipLabelValue(uiFactory.createText(getBundle().getString("MANAGED_SERVER")), tooltipHTMLLink1);
                targetActionTooltip.setLabelValue(tooltipLabelValue1);
              }
              else
              {
                TooltipLabelValue tooltipLabelValue1 = uiFactory.createTooltipLabelValue(uiFactory.createText(getBundle().getString("DEPLOYED_ON")), tooltipHTMLLink1);
                targetActionTooltip.setLabelValue(tooltipLabelValue1);
              }
            }
          }
        }
        // Writes the tooltip back after its label values were set on it.
        targetNode.setActionTooltip(targetActionTooltip);
        // Stored before the member loop, because each member node fetches its parent from this map
        // by the same GUID.
        targetNodeMap.put(targetGuid,targetNode);

        memberList = tvEntity.getMembers();
        if(memberList!=null)
        {
          Iterator mbrLstItr = memberList.iterator();
          while(mbrLstItr.hasNext())
          {
            SEPEntity mbrNode = (SEPEntity) mbrLstItr.next();
            ArrayList tgtKey1 = new ArrayList();
            tgtKey1.add(mbrNode.getType());
            tgtKey1.add(mbrNode.getName());
            s_log.finest("SOALogicalViewMode : initializeNestedTopology : childTargetName : "+mbrNode.getName()+" childTargetType : "+mbrNode.getType());
            // Every member is recorded by GUID and by [type, name], whatever kind of node it
            // becomes below.
            sepEntityMap.put(mbrNode.getGuid(), (SEPEntity)mbrNode);
            targetInfoMap.put(tgtKey1,mbrNode.getGuid());
            // "oracle_ep_service" members become plain target nodes on the parent's host; any
            // other type becomes a component node tied to the member's parent name and type.
            if(mbrNode.getType().equals("oracle_ep_service"))
            {
              childNode = uiFactory.createTargetNode(mbrNode.getName(), mbrNode.getType(), targetNode.getHost(), (TargetNode)targetNodeMap.get(targetGuid));
              // Key services get a bold label built from an empty text object.
              if(mbrNode.isKeySvc())
              {
                Text textLabel = (Text)uiFactory.createText();
                textLabel.setBold(true);
                childNode.setLabel(textLabel);
              }
              sysMbrSEPNodeMap.put(mbrNode.getGuid(), (Node)childNode);
            }
            else
            {
              TargetComponentNode childNode1 =(TargetComponentNode) uiFactory.createTargetComponentNode(mbrNode.getParentName(), mbrNode.getParentType(),mbrNode.getName(), mbrNode.getType(), (TargetNode)targetNodeMap.get(targetGuid));
              // In the nested layout, component nodes accept left clicks; the ring builder does
              // not set this.
              childNode1.setLeftClickEnabled(true);
              if(mbrNode.isKeySvc())
              {
                Text textLabel = (Text)uiFactory.createText();
                textLabel.setBold(true);
                childNode1.setLabel(textLabel);
              }
              sysMbrSEPNodeMap.put(mbrNode.getGuid(), (Node)childNode1);
            }
          }
        }
      }

      // Links come after the loop so both endpoint nodes already exist; external targets follow
      // and also register their members in the shared lookup maps.
      createTVLinks(uiFactory,targetNodeMap,targetMap);
      addExternalTargets(dbTargetMap, otherDomainTargetMap, notManagedByEMTargetMap, sepEntityMap, targetInfoMap, uiFactory);
    }
    catch(Exception e)
    {
      // On failure the graph keeps whatever was built so far; the error is logged and also
      // printed.
      s_log.severe("Exception in initializeNestedTopology :"+e,new Object[]{});
      e.printStackTrace();
    }
  }


  /**
   * Adds one link per forward association between entities that have nodes. tgtNodeMap and
   * tvEntityMap must share keys, since each node's GUID is used to look up its entity.
   */
  private void createTVLinks(UIFactory uiFactory,Map tgtNodeMap,Map tvEntityMap)
  {
    s_log.finest("SOALogicalViewMode : createTVLinks ");
    Set taregtkeys = tgtNodeMap.keySet();
    TargetNode node1,tvNode;
    TVEntity tvEnt,assocNode;
    List<TVEntity> assocList = null;
    Iterator lstItr;
    Link linkHosts;
    Iterator keyItr = taregtkeys.iterator();
    while(keyItr.hasNext())
    {
      String targetKey = (String)keyItr.next();
      node1 = (TargetNode)tgtNodeMap.get(targetKey); //Component Node

      tvEnt = (TVEntity)tvEntityMap.get(targetKey);

      // Only forward associations are read, so a pair linked both ways gets one link from each
      // side.
      assocList = tvEnt.getFwdAssocTargets();  // get forward links

      if (assocList != null)
      {
        lstItr = assocList.iterator();
        while(lstItr.hasNext())
        {
          assocNode = (TVEntity)lstItr.next();

          // Database associations produce no link here; database targets are placed in the
          // external group instead.
          if(assocNode.getType().equals("oracle_database"))
            continue;
          tvNode = (TargetNode)tgtNodeMap.get(assocNode.getGuid());
          linkHosts = uiFactory.createLink(node1, tvNode, 1);
          SimpleActionTooltip simpleActionTooltipLinkHosts = (SimpleActionTooltip) linkHosts.getActionTooltip();
          // Loaded per link with the client locale, unlike getBundle, which uses the model's
          // locale.
          ResourceBundle rb = ResourceBundle.getBundle(SOAConstants.SOA_BUNDLE_NAME, NLSUtil.getClientLocale());
          // The link's popup shows one region titled SVC_TO_SVC_ASSOC, backed by the topology
          // region task flow at this path.
          PropertyPopupRegion propertyPopupRegion = uiFactory.createPropertyPopupRegion(uiFactory.createText(rb.getString("SVC_TO_SVC_ASSOC")), "WEB-INF/config/adfc/emai-soa-topologyRegion_task-flow-definition.xml#topology-region-task-flow-definition");
          ArrayList<PropertyPopupRegion> listPropertyPopupRegions = new ArrayList<PropertyPopupRegion>();
          listPropertyPopupRegions.add(propertyPopupRegion);
          // Replaces the popup's regions with the single region above, then stores popup and
          // tooltip back on the link.
          PropertyPopup propertyPopupLink = simpleActionTooltipLinkHosts.getPropertyPopup();
          propertyPopupLink.setRegions(listPropertyPopupRegions);
          simpleActionTooltipLinkHosts.setPropertyPopup(propertyPopupLink);
          linkHosts.setActionTooltip(simpleActionTooltipLinkHosts);
          // Both entities are attached to the link under these property keys so the link carries
          // its source and destination data.
          linkHosts.setProperty("GraphObjectSrc",tvEnt);
          linkHosts.setProperty("GraphObjectDst",assocNode);
        }
      }
    }
  }


  /**
   * Parameters shadow the fields of the same name; both builders pass the fields, so additions
   * made here land in the shared maps.
   */
  private void addExternalTargets(Map dbTargetMap, Map otherDomainTargetMap, Map notManagedByEMTargetMap, Map sepEntityMap, Map targetInfoMap, UIFactory uiFactory)
  {
    s_log.finest("SOALogicalViewMode : addExternalTargets");
    String targetName = null;
    String targetType = null;
    ArrayList targetKey = null;
    TargetNode targetNode = null;
    TargetNode childNode = null;
    List<SEPEntity> memberList = null;
    this.extNodeMap = new HashMap<String,TargetNode>();
    try
    {
      // The whole external group is built only when at least one of the three maps has entries.
      if(dbTargetMap.size()!=0 || otherDomainTargetMap.size()!=0 || notManagedByEMTargetMap.size()!=0)
      {
        // Grid row 5 holds the external group; its three folders use columns 0, 1 and 2 of that
        // row.
        SimpleSparseGridNode externalTargetNode = (SimpleSparseGridNode) uiFactory.createSimpleNode(uiFactory.createText(getBundle().getString("EXTERNAL_TARGETS")), new java.awt.Point(0, 5));
        externalTargetNode.setStyles(TVTargetGroupNode.GroupStyle.STYLE_TRANSPARENT, null, null);

        SimpleSparseGridNode dbFolderNode = null;
        // Database folder: one node per GUID, reused from extNodeMap if already present; databases
        // get no member nodes.
        if(dbTargetMap.size()!=0)
        {
          dbFolderNode = (SimpleSparseGridNode) uiFactory.createSimpleNode(uiFactory.createText(getBundle().getString("DATABASE_NODES_HEADER")), new java.awt.Point(0, 5));
          dbFolderNode.initHierarchicalLayout();
          dbFolderNode.setParent(externalTargetNode);
          Collection dbNodes = dbTargetMap.values();
          Iterator dbtgtItr = dbNodes.iterator();
          while(dbtgtItr.hasNext())
          {
            TVEntity dbTgtNode = (TVEntity) dbtgtItr.next();
            targetName = dbTgtNode.getName();
            targetType = dbTgtNode.getType();

            s_log.finest("SOALogicalViewMode : addExternalTargets : dbTargetName : "+targetName+" dbTargetType : "+targetType);
            targetKey = new ArrayList();
            targetKey.add(targetType);
            targetKey.add(targetName);
            targetInfoMap.put(targetKey,dbTgtNode.getGuid());
            if(this.extNodeMap.containsKey(dbTgtNode.getGuid()))
              targetNode = (TargetNode) this.extNodeMap.get(dbTgtNode.getGuid());
            else
            {
              targetNode = uiFactory.createTargetNode(targetName,targetType,dbTgtNode.getHost(), dbFolderNode);
              this.extNodeMap.put(dbTgtNode.getGuid(),targetNode);
            }
          }
        }

        SimpleSparseGridNode externalDomains = null;
        // The external group is expanded only when other-domain targets exist.
        if(otherDomainTargetMap.size()!=0)
        {
          externalTargetNode.setExpanded(true);
          externalDomains = null;
          if(otherDomainTargetMap.size() != 0)
            externalDomains = (SimpleSparseGridNode) uiFactory.createSimpleNode(uiFactory.createText(getBundle().getString("OTHER_EM_MANAGED_NODES_HEADER")), new java.awt.Point(1, 5));

          externalDomains.initHierarchicalLayout();
          externalDomains.setParent(externalTargetNode);

          Collection otherNodes = otherDomainTargetMap.values();
          Iterator otrTgtItr = otherNodes.iterator();
          while(otrTgtItr.hasNext())
          {
            TVEntity othrTgtNode = (TVEntity) otrTgtItr.next();
            targetName = othrTgtNode.getName();
            targetType = othrTgtNode.getType();
            s_log.finest("SOALogicalViewMode : addExternalTargets : otherTargetNode targetName : "+targetName+" targetType : "+targetType);
            targetKey = new ArrayList();
            targetKey.add(targetType);
            targetKey.add(targetName);
            targetInfoMap.put(targetKey,othrTgtNode.getGuid());
            if(this.extNodeMap.containsKey(othrTgtNode.getGuid()))
              targetNode = (TargetNode) this.extNodeMap.get(othrTgtNode.getGuid());
            else
            {
              // A "weblogic_cluster" node is created with an empty host; other types use the
              // entity's host.
              if(targetType.equals("weblogic_cluster"))
                targetNode = uiFactory.createTargetNode(targetName,targetType,"");
              else
                targetNode = uiFactory.createTargetNode(targetName,targetType,othrTgtNode.getHost());
              // Only newly created nodes are parented here; a reused node keeps its parent, but
              // its layout is set up again.
              targetNode.setParent(externalDomains);
              this.extNodeMap.put(othrTgtNode.getGuid(),targetNode);
            }
            targetNode.initHierarchicalLayout();
            memberList = othrTgtNode.getMembers();
            if(memberList!=null)
            {
              Iterator mbrLstItr = memberList.iterator();
              while(mbrLstItr.hasNext())
              {
                SEPEntity mbrNode = (SEPEntity) mbrLstItr.next();
                String name = mbrNode.getName();
                String type = mbrNode.getType();
                sepEntityMap.put(mbrNode.getGuid(), mbrNode);
                ArrayList childKey = new ArrayList();
                childKey.add(type);
                childKey.add(name);
                targetInfoMap.put(childKey,mbrNode.getGuid());
                // A member already in extNodeMap, for example one listed under two targets, is
                // moved under the current target, so the last target processed becomes its parent.
                if(extNodeMap.containsKey(mbrNode.getGuid()))
                {
                  childNode = (TargetNode) extNodeMap.get(mbrNode.getGuid());
                  childNode.setParent((Node)extNodeMap.get(othrTgtNode.getGuid()));
                }
                else
                {
                  // A new member node uses its parent's host and is registered so later targets
                  // can find and reparent it.
                  childNode = uiFactory.createTargetNode(name,type,targetNode.getHost(),(Node)targetNode);
                  extNodeMap.put(mbrNode.getGuid(),(TargetNode)childNode);
                }
              }
            }
          }
        }
        SimpleSparseGridNode externalServices = null;
        // Unmanaged targets are grouped by name: entities with the same name share one
        // "internet_domain" node.
        if(notManagedByEMTargetMap.size()!=0)
        {
          externalServices = (SimpleSparseGridNode) uiFactory.createSimpleNode(uiFactory.createText(getBundle().getString("NOT_MANAGED_BY_EM_NODES_HEADER")), new java.awt.Point(2, 5));
          externalServices.initHierarchicalLayout();
          externalServices.setParent(externalTargetNode);
          Collection nonEMNodes = notManagedByEMTargetMap.values();
          extDomainNodeMap = new HashMap<String,Node>();
          Iterator nonEMTgtItr = nonEMNodes.iterator();
          SimpleNode simpleNode = null;
          while(nonEMTgtItr.hasNext())
          {
            TVEntity nonEMTgtNode= (TVEntity) nonEMTgtItr.next();
            targetName = nonEMTgtNode.getName();
            targetType = nonEMTgtNode.getType();
            s_log.finest("SOALogicalViewMode : addExternalTargets : not managed by em targetName : "+targetName+" targetType : "+targetType);
            targetKey = new ArrayList();
            targetKey.add(targetType);
            targetKey.add(targetName);
            targetInfoMap.put(targetKey,nonEMTgtNode.getGuid());
            // The name-keyed lookup lets a second entity with the same name add its members to the
            // existing domain node.
            if(extDomainNodeMap.containsKey(targetName))
              simpleNode = (SimpleNode) extDomainNodeMap.get(targetName);
            else
            {
              simpleNode = (SimpleNode) uiFactory.createSimpleNode(uiFactory.createText(targetName), externalServices);
              simpleNode.setNodeType("internet_domain");
              simpleNode.setLeftClickEnabled(true);
              ((Map)extDomainNodeMap).put(targetName,simpleNode);
            }
            simpleNode.initHierarchicalLayout();
            memberList = nonEMTgtNode.getMembers();
            if(memberList!=null)
            {
              Iterator mbrLstItr = memberList.iterator();
              while(mbrLstItr.hasNext())
              {
                SEPEntity mbrNode = (SEPEntity) mbrLstItr.next();
                String name = mbrNode.getName();
                String type = mbrNode.getType();

                // A member with a null GUID still goes into sepEntityMap, which as a HashMap takes
                // one null key, but it is kept out of targetInfoMap.
                sepEntityMap.put(mbrNode.getGuid(), mbrNode);
                ArrayList childKey = new ArrayList();
                childKey.add(type);
                childKey.add(name);
                if (mbrNode.getGuid()!=null)
                  targetInfoMap.put(childKey,mbrNode.getGuid());
                // Members are also matched by name; an existing one is moved under the current
                // domain node instead of being drawn twice.
                if(extDomainNodeMap.containsKey(mbrNode.getName()))
                {
                  childNode = (TargetNode) extDomainNodeMap.get(mbrNode.getName());
                  childNode.setParent((Node)extDomainNodeMap.get(targetName));
                }
                else
                {
                  childNode = uiFactory.createTargetNode(name,type,nonEMTgtNode.getHost(),(Node)extDomainNodeMap.get(targetName));
                  // Only members with an endpoint URL get the END_POINT tooltip entry.
                  if (mbrNode.getBlackbox_url()!=null)
                  {
                    TargetActionTooltip targetActionTooltip = (TargetActionTooltip)childNode.getActionTooltip();
                    TooltipHTMLLink tooltipHTMLLink1 = null;
                    TooltipLabelValue tooltipLabelValue1 = null;
                    if (!mbrNode.getBlackbox_url().contains("t3"))
                    {
                      // A malformed non-t3 URL is shown as plain text instead of a link.
                      try
                      {
                        tooltipHTMLLink1 = uiFactory.createTooltipHTMLLink(new URL(mbrNode.getBlackbox_url()), uiFactory.createText(mbrNode.getBlackbox_url()));
                        tooltipLabelValue1 = uiFactory.createTooltipLabelValue(uiFactory.createText(getBundle().getString("END_POINT")), tooltipHTMLLink1);
                      }
                      catch (MalformedURLException mue)
                      {
                        tooltipLabelValue1 = uiFactory.createTooltipLabelValue(uiFactory.createText(getBundle().getString("END_POINT")), uiFactory.createText(mbrNode.getBlackbox_url()));
                      }
                    }
                    else
                    {
                      tooltipLabelValue1 = uiFactory.createTooltipLabelValue(uiFactory.createText(getBundle().getString("END_POINT")), uiFactory.createText(mbrNode.getBlackbox_url()));
                    }
                    targetActionTooltip.setLabelValue(tooltipLabelValue1);
                    childNode.setActionTooltip(targetActionTooltip);
                  }

                  // Stored by member name, the same key used by the lookup above.
                  extDomainNodeMap.put(mbrNode.getName(),(TargetNode)childNode);
                }
              }
            }
          }
        }
      }

    }
    catch(Exception e)
    {
      // Any failure stops the external group where it is; the nodes built so far stay in the
      // graph.
      s_log.severe("Exception in addExternalTargets :"+e,new Object[]{});
      e.printStackTrace();
    }
  }


  /**   Builds the ring layout topology view.
   */
  private void initializeRingTopology()
  {
    // Same steps as the nested builder; the differences are noted on the lines where they occur.
    s_log.finest("SOALogicalViewMode : initializeRingTopology ");
    UIFactory uiFactory = UIFactoryImpl.getUIFactory(this);
    TargetNode targetNode;
    TargetNode childNode = null;
    targetMap = new HashMap<String,TVEntity>();
    dbTargetMap = new HashMap<String,TVEntity>();
    otherDomainTargetMap = new HashMap<String,TVEntity>();
    notManagedByEMTargetMap = new HashMap<String,TVEntity>();
    targetNodeMap = new HashMap<String,TargetNode>();
    sysMbrSEPNodeMap = new HashMap<String,Node>();
    targetInfoMap = new HashMap<ArrayList,String>();
    sepEntityMap = new HashMap<String,SEPEntity>();

    SOALogicalModel.getAllTVEntitiesList(this.getConnection(), targetMap, dbTargetMap, otherDomainTargetMap, notManagedByEMTargetMap, this.getTargetName(), this.getTargetType());
    List<SEPEntity> memberList = null;
    try
    {
      this.initSparseGridLayout();
      TargetSparseGridNode compAppTargetNode = (TargetSparseGridNode) uiFactory.createTargetNode(this.getTargetName(),this.getTargetType(),"",new java.awt.Point(0,0));
      compAppTargetNode.setExpanded(true);
      // The root uses a ring layout for its children, while the model itself still uses a sparse
      // grid.
      compAppTargetNode.initRingLayout();

      Collection tvEntityList = targetMap.values();
      Iterator nodeItr = tvEntityList.iterator();
      while(nodeItr.hasNext())
      {
        LogicalTVEntity tvEntity = (LogicalTVEntity) nodeItr.next();
        String targetGuid = tvEntity.getGuid();
        ArrayList tgtKey = new ArrayList();
        tgtKey.add(tvEntity.getType());
        tgtKey.add(tvEntity.getName());
        targetInfoMap.put(tgtKey,targetGuid);
        s_log.finest("SOALogicalViewMode : initializeRingTopology : targetName : "+tvEntity.getName()+" targetType : "+tvEntity.getType());
        if(targetNodeMap.containsKey(targetGuid))
          continue;

        // Ring layout ignores the entity's coordinates; nodes are created without a position.
        targetNode = uiFactory.createTargetNode(tvEntity.getName(),tvEntity.getType(),tvEntity.getHost());
        targetNode.setParent(compAppTargetNode);
        targetNode.initHierarchicalLayout();

        // Deployed On
        TargetActionTooltip targetActionTooltip = (TargetActionTooltip)targetNode.getActionTooltip();
        List<TVEntity> deployedOnEntLst = null;
        deployedOnEntLst = tvEntity.getDeployedOnAssocTargets();
        if(deployedOnEntLst!=null)
        {
          for(Iterator itr1=deployedOnEntLst.iterator();itr1.hasNext();)
          {
            TVEntity destEnt = (TVEntity)itr1.next();
            TooltipHTMLLink tooltipHTMLLink1 = null;

            if(destEnt.getType().equals("oracle_soainfra"))
            {
              if(destEnt.getDisplayName() != null)
                tooltipHTMLLink1 = uiFactory.createTooltipHTMLLink(destEnt.getName(), destEnt.getType(), uiFactory.createText(destEnt.getDisplayName()));
              TooltipLabelValue tooltipLabelValue1 = uiFactory.createTooltipLabelValue(uiFactory.createText(getBundle().getString("DEPLOYED_ON")), tooltipHTMLLink1);
              targetActionTooltip.setLabelValue(tooltipLabelValue1);
            }
            else if(destEnt.getType().equals("weblogic_j2eeserver"))
            {
              if(destEnt.getDisplayName() != null)
                tooltipHTMLLink1 = uiFactory.createTooltipHTMLLink(destEnt.getName(), destEnt.getType(), uiFactory.createText(destEnt.getDisplayName()));
              if(tvEntity.getType().equals("oracle_soa_composite"))
              {
                TooltipLabelValue tooltipLabelValue1 = uiFactory.createTooltipLabelValue(uiFactory.createText(getBundle().getString("MANAGED_SERVER")), tooltipHTMLLink1);
                targetActionTooltip.setLabelValue(tooltipLabelValue1);
              }
              else
              {
                TooltipLabelValue tooltipLabelValue1 = uiFactory.createTooltipLabelValue(uiFactory.createText(getBundle().getString("DEPLOYED_ON")), tooltipHTMLLink1);
                targetActionTooltip.setLabelValue(tooltipLabelValue1);
              }
            }
          }
        }
        targetNode.setActionTooltip(targetActionTooltip);

        targetNodeMap.put(targetGuid,targetNode);
        memberList = tvEntity.getMembers();
        if(memberList!=null)
        {
          Iterator mbrLstItr = memberList.iterator();
          while(mbrLstItr.hasNext())
          {
            SEPEntity mbrNode = (SEPEntity) mbrLstItr.next();
            ArrayList tgtKey1 = new ArrayList();
            tgtKey1.add(mbrNode.getType());
            tgtKey1.add(mbrNode.getName());
            s_log.finest("SOALogicalViewMode : initializeRingTopology : childTargetName : "+mbrNode.getName()+" childTargetType : "+mbrNode.getType());
            sepEntityMap.put(mbrNode.getGuid(), (SEPEntity)mbrNode);
            targetInfoMap.put(tgtKey1,mbrNode.getGuid());
            if(mbrNode.getType().equals("oracle_ep_service"))
            {
              childNode = uiFactory.createTargetNode(mbrNode.getName(), mbrNode.getType(), targetNode.getHost(), (TargetNode)targetNodeMap.get(targetGuid));
              if(mbrNode.isKeySvc())
              {
                Text textLabel = (Text)uiFactory.createText();
                textLabel.setBold(true);
                childNode.setLabel(textLabel);
              }
              sysMbrSEPNodeMap.put(mbrNode.getGuid(), (Node)childNode);
            }
            else
            {
              // Unlike the nested builder, component nodes are not made left-click enabled here.
              TargetComponentNode childNode1 =(TargetComponentNode) uiFactory.createTargetComponentNode(mbrNode.getParentName(), mbrNode.getParentType(),mbrNode.getName(), mbrNode.getType(), (TargetNode)targetNodeMap.get(targetGuid));
              if(mbrNode.isKeySvc())
              {
                Text textLabel = (Text)uiFactory.createText();
                textLabel.setBold(true);
                childNode1.setLabel(textLabel);
              }
              sysMbrSEPNodeMap.put(mbrNode.getGuid(), (Node)childNode1);
            }
          }
        }
      }
      createTVLinks(uiFactory,targetNodeMap,targetMap);
      addExternalTargets(dbTargetMap, otherDomainTargetMap, notManagedByEMTargetMap, sepEntityMap, targetInfoMap, uiFactory);
    }
    catch(Exception e)
    {
      // Errors are only logged here; the nested builder also prints the stack trace.
      s_log.severe("Exception in initializeRingTopology :"+e,new Object[]{});
    }
  }

  /**
   * Starts true and changes only through setHiliteSelectMode.
   */
  boolean m_bHiliteSelectMode = true;

  public boolean getHiliteSelectMode()
  {
    return m_bHiliteSelectMode;
  }

  public void setHiliteSelectMode(boolean bHiliteSelectMode)
  {
    m_bHiliteSelectMode = bHiliteSelectMode;
  }


  /**
   * Delegates to the parent; there is no behavior specific to this model.
   */
  @Override
  public void removeHilite()
  {
    super.removeHilite();
  }
  /**
   * Replaces the map reference; a later initialization overwrites it with a new map.
   */
  public void setTargetNodeMap(HashMap<String,TargetNode> targetNodeMap)
  {
    this.targetNodeMap = targetNodeMap;
  }

  public HashMap<String,TargetNode> getTargetNodeMap()
  {
    return targetNodeMap;
  }

  public void setTargetInfoMap(HashMap<ArrayList,String> targetInfoMap)
  {
    this.targetInfoMap = targetInfoMap;
  }

  public HashMap<ArrayList,String> getTargetInfoMap()
  {
    return targetInfoMap;
  }

  public void setSepEntityMap(Map<String,SEPEntity> sepEntityMap)
  {
    this.sepEntityMap = sepEntityMap;
  }

  public Map<String,SEPEntity> getSepEntityMap()
  {
    return sepEntityMap;
  }

  public void setExtNodeMap(Map<String,TargetNode> extNodeMap)
  {
    this.extNodeMap = extNodeMap;
  }

  public Map<String,TargetNode> getExtNodeMap()
  {
    return extNodeMap;
  }

  /**
   * Despite its name this appends one link, creating the list first if it is null.
   */
  public void setLinkList1(Link lnk)
  {
    if(linkList1!=null)
      linkList1.add(lnk);
    else
    {
      linkList1 = new ArrayList<Link>();
      linkList1.add(lnk);
    }
  }

  public List<Link> getLinkList2()
  {
    return linkList2;
  }

  /**
   * Appends in the same way as setLinkList1.
   */
  public void setLinkList2(Link lnk)
  {
    if(linkList2!=null)
      linkList2.add(lnk);
    else
    {
      linkList2 = new ArrayList<Link>();
      linkList2.add(lnk);
    }
  }


  public List<Link> getLinkList1()
  {
    return linkList1;
  }

  public List<Link> getDbLinkList()
  {
    return dbLinkList;
  }

  /**
   * Appends in the same way as setLinkList1.
   */
  public void setDbLinkList(Link lnk)
  {
    if(dbLinkList!=null)
      dbLinkList.add(lnk);
    else
    {
      dbLinkList = new ArrayList<Link>();
      dbLinkList.add(lnk);
    }
  }


  /**
   * Replaced again by addExternalTargets whenever unmanaged targets exist.
   */
  public void setExtDomainNodeMap(Map<String,Node> extDomainNodeMap)
  {
    this.extDomainNodeMap = extDomainNodeMap;
  }

  public Map<String,Node> getExtDomainNodeMap()
  {
    return extDomainNodeMap;
  }

  /**
   * Takes effect only if set before initializeData runs.
   */
  public void setLayout(String strView)
  {
    m_strLayout = strView;
  }

  public String getLayout()
  {
    return m_strLayout;
  }

  /**
   * Looks up the message bundle with the model's locale on every call; the builders call it once
   * per label.
   */
  ResourceBundle getBundle()
  {
    return ResourceBundle.getBundle(SOAInfraMsg.class.getName(),
                                    this.getLocale());
  }

  public void setDbTargetMap(Map<String,TVEntity> dbTargetMap)
  {
    this.dbTargetMap = dbTargetMap;
  }

  public Map<String,TVEntity> getDbTargetMap()
  {
    return dbTargetMap;
  }

  /**
   * Replaced by each builder when it creates its own map.
   */
  public void setSysMbrSEPNodeMap(HashMap<String,Node> sysMbrSEPNodeMap)
  {
    this.sysMbrSEPNodeMap = sysMbrSEPNodeMap;
  }

  public HashMap<String,Node> getSysMbrSEPNodeMap()
  {
    return sysMbrSEPNodeMap;
  }

  public void setOtherDomainTargetMap(Map<String,TVEntity> otherDomainTargetMap)
  {
    this.otherDomainTargetMap = otherDomainTargetMap;
  }

  public Map<String,TVEntity> getOtherDomainTargetMap()
  {
    return otherDomainTargetMap;
  }
  public void setNotManagedByEMTargetMap(Map<String,TVEntity> notManagedByEMTargetMap)
  {
    this.notManagedByEMTargetMap = notManagedByEMTargetMap;
  }

  public Map<String,TVEntity> getNotManagedByEMTargetMap()
  {
    return notManagedByEMTargetMap;
  }

  public void setLinkFlag1(boolean linkFlag1)
  {
    this.linkFlag1 = linkFlag1;
  }

  public boolean isLinkFlag1()
  {
    return linkFlag1;
  }

  public void setLinkFlag2(boolean linkFlag2)
  {
    this.linkFlag2 = linkFlag2;
  }

  public boolean isLinkFlag2()
  {
    return linkFlag2;
  }

  public void setDbLinkFlag(boolean dbLinkFlag)
  {
    this.dbLinkFlag = dbLinkFlag;
  }

  public boolean isDbLinkFlag()
  {
    return dbLinkFlag;
  }

  /**
   * The builders read this map through createTVLinks, which expects it to be keyed by the same
   * GUIDs as targetNodeMap.
   */
  public void setTargetMap(Map<String,TVEntity> targetMap)
  {
    this.targetMap = targetMap;
  }

  public Map<String,TVEntity> getTargetMap()
  {
    return targetMap;
  }
}
