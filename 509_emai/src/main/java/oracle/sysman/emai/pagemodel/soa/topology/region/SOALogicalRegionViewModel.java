package oracle.sysman.emai.pagemodel.soa.topology.region;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.emSDK.core.topology.model.adfintg.ModelImpl;
import oracle.sysman.emSDK.core.topology.model.adfintg.Node;
import oracle.sysman.emSDK.core.topology.model.adfintg.TargetNode;
import oracle.sysman.emSDK.core.topology.model.adfintg.UIFactory;
import oracle.sysman.emSDK.core.topology.model.adfintg.UIFactoryImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.soa.topology.common.SEPEntity;
import oracle.sysman.emai.model.soa.topology.common.SOATopologyUtil;
import oracle.sysman.emai.model.soa.topology.common.TVAssociation;
import oracle.sysman.emai.model.soa.topology.common.TVEntity;

/**
 * Shows the invokes between a source and a destination entity as a logical region topology.
 */
public class SOALogicalRegionViewModel extends ModelImpl
{

  String     targetName = null, targetType = null;
TVEntity srcTVEntity = null, destTVEntity = null;

public static final String BEAN_NAME = "pageFlowScope.emai_pagemodel_soa_topology_region_SOALogicalRegionViewModel";

private static Logger s_log = Logger.getLogger(SOALogicalRegionViewModel.class);

//Constructor
public SOALogicalRegionViewModel()
{
    super();
} // SOALogicalRegionViewModel constructor

//Override the initializeData() method
public void initializeData()
{
    super.initializeData();
    initalizeSOALogicalRegionTopology();
}

/**
 * Runs after the base model is initialized; any failure while reading parameters or building nodes
 * is logged and swallowed, so the page still renders whatever topology was built so far.
 */
private void initalizeSOALogicalRegionTopology()
{
    s_log.finest("SOALogicalRegionViewModel : initalizeSOALogicalRegionTopology");
    // Possible exceptions of custom params not existing will need to be caught
    // so that topology itself can be shown.
    try 
    {
        // Let's first get our custom parameters.
        HashMap<String, Object> hashParameters = getCustomParameters();
        
        // Both entities must be present in the custom parameters; a missing one yields null and
        // the logging call below throws, which the catch turns into a severe log and an empty
        // region.
        TVEntity targetNodeSrc = (TVEntity) hashParameters.get("GraphObjectSrc");
        TVEntity targetNodeDst = (TVEntity) hashParameters.get("GraphObjectDst");
        s_log.finest("SOALogicalRegionViewModel : initalizeSOALogicalRegionTopology targetNodeSrc : "
                     + targetNodeSrc.getName() + "targetNodeDst : " + targetNodeDst.getName());
    
        initalizeLogicalRegionTopology(targetNodeSrc,targetNodeDst);
    
        } catch (Exception e) 
        {
            s_log.severe("SOALogicalRegionViewModel : Exception in initalizeSOALogicalRegionTopology :" + e);
        }
}

/**
 * Builds two expanded parent nodes, one per entity, then adds a child node for each endpoint of
 * every invoke association and links source to destination. The node map is keyed by guid, so each
 * endpoint appears once however many associations mention it.
 */
private void initalizeLogicalRegionTopology(TVEntity tvEntity1, TVEntity tvEntity2) 
{
    s_log.finest("SOALogicalRegionViewModel : initalizeLogicalRegionTopology");
    // Use a hierarchical layout
    initHierarchicalLayout(false, 2);
    UIFactory uiFactory = UIFactoryImpl.getUIFactory(this);
    HashMap nodeMap = new HashMap();
    Node srcChildNode = null;
    TargetNode srcParentNode = null;
    // Set up source parent TargetNode.
    srcParentNode = uiFactory.createTargetNode(tvEntity1.getName(),tvEntity1.getType(),
                                               tvEntity1.getHost());
    // To default in expanded mode we set setExpanded() to 'true'
    srcParentNode.setExpanded(true);
    // Put parent node in our node map, keyed by its guid
    nodeMap.put(tvEntity1.getGuid(),srcParentNode);    


    Node destChildNode = null;
    TargetNode destParentNode = null;
    // Set up destination parent TargetNode.
    destParentNode = uiFactory.createTargetNode(tvEntity2.getName(),tvEntity2.getType(),
                                                tvEntity2.getHost());
    // To default in expanded mode we set setExpanded() to 'true'
    destParentNode.setExpanded(true);
    // Put parent node in our node map, keyed by its guid
    nodeMap.put(tvEntity2.getGuid(),destParentNode);    
    
    
    // Associations with a null source or destination are skipped, so an empty or all-partial list
    // leaves just the two parent nodes with no links.
    List<TVAssociation> sepAssocList = 
        SOATopologyUtil.getServiceLevelAssociatedTargetsByInvokes(tvEntity1,tvEntity2,getConnection());
    // Iterate through the list for the required info
    Iterator assocListItr = sepAssocList.iterator();
    // Counts source child nodes created, starting at 1; it is incremented but not read anywhere in
    // this method.
    int srcSEPCnt = 1;
    while (assocListItr.hasNext()) 
    {
        // Get the next Association
        TVAssociation tvAssoc = (TVAssociation) assocListItr.next();
        SEPEntity sourceEntity = tvAssoc.getSource();
        SEPEntity destEntity = tvAssoc.getDestination();
        
        // If we have a valid TVEntity then we need to set it
        if (sourceEntity != null && destEntity != null) 
        {
            String srcName = sourceEntity.getName();
            String srcType = sourceEntity.getType();
            s_log.finest("SOALogicalRegionViewModel : initalizeLogicalRegionTopology : source name : "+srcName
                    +
                "source type : "+srcType);
            // Check if node is in map.  This is needed to handle multiple SEP for a component.
            // we need to setParent on the primary component.
            if (nodeMap.containsKey(sourceEntity.getGuid())) 
            {              
                // Get "primary" SEP since there may be collisions due to multiple SEPs to a component.
                srcChildNode = (Node) nodeMap.get(sourceEntity.getGuid());               
                // This will be on the "primary" component so we don't move children elements 
                // on the graph unnecessarily.
                srcChildNode.setParent((TargetNode)nodeMap.get(sourceEntity.getParentGuid()));                    
            } 
            else 
            {
                // Lookup the parent as a TargetNode
                srcChildNode = uiFactory.createTargetComponentNode(sourceEntity.getParentName(),
                                                                   sourceEntity.getParentType(),srcName,
                                                                   srcType,
                                                                   (TargetNode)nodeMap.get(sourceEntity.getParentGuid()));
                // Registering the child by guid lets later associations from the same endpoint
                // reuse this node instead of creating a duplicate.
                nodeMap.put(sourceEntity.getGuid(),srcChildNode);
                srcSEPCnt++;
            }
            
            String destName = destEntity.getName();
            String destType = destEntity.getType();
            s_log.finest("SOALogicalRegionViewModel : initalizeLogicalRegionTopology : destination name : "+destName
                    +
                "destination type : "+destType);
            // Check if node is in map
            if (nodeMap.containsKey(destEntity.getGuid())) 
            {
                // We already have a child node, so just get the object out of our map and let's try to
                // setup the parent/child relationship.  In this case the Parent will be the 'last one
                // to win'.
                destChildNode = (Node) nodeMap.get(destEntity.getGuid());
                // Lookup the parent as a TargetNode
                destChildNode.setParent((TargetNode)nodeMap.get(destEntity.getParentGuid()));                    
            } 
            else 
            {
                // Lookup the parent as a TargetNode
                destChildNode = uiFactory.createTargetComponentNode(destEntity.getParentName(),
                                                                    destEntity.getParentType(),destName,
                                                                    destType,
                                                                    (TargetNode)nodeMap.get(destEntity.getParentGuid()));
                // Destination children are placed on tier 3 only when first created; reused
                // destination nodes keep whatever tier they already had.
                destChildNode.setTier(3);
                // If a source and destination share a guid, whichever was created first is reused,
                // so the same node can end up as both ends of a link.
                nodeMap.put(destEntity.getGuid(),destChildNode);
            }
                        
            // Create the link.
            uiFactory.createLink(srcChildNode,destChildNode,
                                 1);
        }        
    } // end while    
} // initalizeLogicalRegionTopology


public void setTargetName(String targetName) {
    this.targetName = targetName;
}

public String getTargetName() {
    return this.targetName;
}

public void setTargetType(String targetType) {
    this.targetType = targetType;
}

public String getTargetType() {
    return this.targetType;
}

//Getters and Setters.
public void setSrcTVEntity(TVEntity srcTVEntity) 
{
    this.srcTVEntity = srcTVEntity;
}

public TVEntity getSrcTVEntity() 
{
    return srcTVEntity;
}

public void setDestTVEntity(TVEntity destTVEntity) 
{
    this.destTVEntity = destTVEntity;
}

public TVEntity getDestTVEntity() 
{
    return destTVEntity;
}



} // EOF
