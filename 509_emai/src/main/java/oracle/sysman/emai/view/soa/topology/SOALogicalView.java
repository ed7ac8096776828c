/*
 * Backs an interactive SOA logical topology graph: UI event handlers read the node and entity maps
 * held by SOALogicalViewModel, highlight the nodes and links related to a selection, and add or
 * remove extra links on request. HiliteLinks is the shared step. It either highlights an existing
 * graph link or creates a new one and files it in one of three model lists (database links, list
 * 1, list 2), chosen by the destination node's type. Removal handlers drop every link in a list
 * through the UI factory and then empty that list, so the lists mirror what is drawn. Almost every
 * handler ends with refreshGraph so the view shows the changed state.
 */
package oracle.sysman.emai.view.soa.topology;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.sysman.emSDK.core.topology.model.adfintg.GraphObject;
import oracle.sysman.emSDK.core.topology.model.adfintg.Link;
import oracle.sysman.emSDK.core.topology.model.adfintg.ModelImpl;
import oracle.sysman.emSDK.core.topology.model.adfintg.Node;
import oracle.sysman.emSDK.core.topology.model.adfintg.SimpleNode;
import oracle.sysman.emSDK.core.topology.model.adfintg.TargetComponentNode;
import oracle.sysman.emSDK.core.topology.model.adfintg.TargetNode;
import oracle.sysman.emSDK.core.topology.model.adfintg.Text;
import oracle.sysman.emSDK.core.topology.model.adfintg.UIFactoryImpl;
import oracle.sysman.emSDK.core.topology.ui.adfintg.ViewImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.soa.topology.common.SEPEntity;
import oracle.sysman.emai.model.soa.topology.common.SOATopologyUtil;
import oracle.sysman.emai.model.soa.topology.common.TVEntity;
import oracle.sysman.emai.pagemodel.soa.topology.SOALogicalViewModel;

/**SOALogicalView class represents the view of the SOA logical topology.
 *  
 */
public class SOALogicalView extends ViewImpl 
{  
  public static final String BEAN_NAME = "emai_view_soa_topology_SOALogicalView";
  String type = null;
  private static Logger s_log = Logger.getLogger(SOALogicalView.class);
  public SOALogicalView()
  {
	  		 s_log.finest("SOALogicalView : constructor ");
  }
  
  /**
   * Only stores the newly chosen layout in the model and does not reload; in this class the graph
   * is rebuilt only by changeLayout or setLayout calling reloadData.
   */
  public void onSelectLayout(ValueChangeEvent valueChangeEvent)
  {
     String strValue = (String)valueChangeEvent.getNewValue();

     SOALogicalViewModel model = (SOALogicalViewModel)getModel();
     model.setLayout(strValue);
  }
  
  public String getLayout()
  {
     SOALogicalViewModel model = (SOALogicalViewModel)getModel();
     return model.getLayout();
  }
  
  /**
   * Stores the layout and reloads at once, unlike onSelectLayout, which leaves the reload to
   * changeLayout.
   */
  public void setLayout(String strLayout)
  {
     SOALogicalViewModel model = (SOALogicalViewModel)getModel();
     model.setLayout(strLayout);

     reloadData();
  }
  
  public void changeLayout(ActionEvent actionEvent)
  {
     reloadData();
  }
  
  /* Link Selection between a pair of Nodes (Source and Target) */
  public void selectionChange(GraphObject prev, GraphObject current)
  {
	  s_log.finest("Selection Change: prev = " + prev + ", current = " + current);
	  // With highlight-on-select mode off, the handler returns before refreshGraph, so a selection
	  // changes nothing on screen.
	  if(!getHiliteSelectMode())
	  	 return;
	  ((SOALogicalViewModel)getModel()).removeHilite();
	  // Old highlights are cleared first, so each selection starts from a plain graph; the
	  // created-link cleanup below runs only when the new selection is a Node.
	  if ((current != null) && (current instanceof Node))
	  {	  
		  // Links created for the previous selection are removed from the graph through the UI
		  // factory before the list that tracks them is emptied; emptying the list without this
		  // step would leave drawn links that no list tracks any more.
		  List<Link> linkLst1 = ((SOALogicalViewModel)getModel()).getLinkList1(); 
		  Link lnk1 = null;
		  if(linkLst1.size() != 0){
			  Iterator itr = linkLst1.iterator();
			  while (itr.hasNext()) {
				  lnk1 = (Link) itr.next();
				  UIFactoryImpl.getUIFactory(getModel()).removeNodeLink(lnk1);
			  }
			  // tempList is the same list object, so removeAll empties linkLst1 completely.
			  List<Link> tempList = linkLst1;
		  	  linkLst1.removeAll(tempList);
		  }

		  List<Link> linkLst2 = ((SOALogicalViewModel)getModel()).getLinkList2(); 
		  Link lnk2 = null;
		  if(linkLst2.size() != 0){
			  Iterator itr = linkLst2.iterator();
			  while (itr.hasNext()) {
					  lnk2 = (Link) itr.next();
					  UIFactoryImpl.getUIFactory(getModel()).removeNodeLink(lnk2);
			  }
			  List<Link> tempList = linkLst2;
			  linkLst2.removeAll(tempList);
		  }

		  // Only the database list is null-checked here; the same remove-then-empty pattern
		  // applies.
		  List<Link> dbLinkLst = ((SOALogicalViewModel)getModel()).getDbLinkList(); 
		  Link dbLnk = null;
		  if(dbLinkLst !=null && dbLinkLst.size() != 0){
			  Iterator itr = dbLinkLst.iterator();
			  while (itr.hasNext()) {
					  dbLnk = (Link) itr.next();
					  UIFactoryImpl.getUIFactory(getModel()).removeNodeLink(dbLnk);
			  }
			  List<Link> tempList = dbLinkLst;
			  dbLinkLst.removeAll(tempList);
		  }

		  // hilteRelated sets highlight on the selected node too (as source or destination), so
		  // the next line turns it back off; only its neighbours and links stay highlighted.
		  hilteRelated(getModel(), (Node) current);
		  current.setHilite(false);
	  }
	  
	  // Runs even when the new selection is null or not a Node, so clearing the selection still
	  // repaints the graph without highlights.
	  refreshGraph();
	  
  }
  
  /**
   * 
   * @param modelImpl Input
   * @param mbrNode Input - selected node
   */
  private void hilteRelated(ModelImpl modelImpl,Node mbrNode) 
  {
	  // Highlights what is related to the selected node. It looks up the node's guid from a [type,
	  // name] key, then branches on the node kind: weblogic domain or cluster, database, other
	  // managed target, internet domain, or SEP entity. Some branches highlight existing links
	  // (createLink false). Others create new links that selectionChange removes on the next
	  // selection.
	  Map<ArrayList,String> tgtInfoMap = 
		  ((SOALogicalViewModel)getModel()).getTargetInfoMap();
	  Map<String,TargetNode> targetNodeMap = 
		  ((SOALogicalViewModel)getModel()).getTargetNodeMap();
	  Map<String,SEPEntity> sepEntityMap = 
		  ((SOALogicalViewModel)getModel()).getSepEntityMap();
	  Map<String,TargetNode> extTargetsMap = 
		  ((SOALogicalViewModel)getModel()).getExtNodeMap();
	  Map<String,Node> extDomainTargetsMap = 
		  ((SOALogicalViewModel)getModel()).getExtDomainNodeMap();		
	  Map<String,TVEntity> dbTargetMap = 
		  ((SOALogicalViewModel)getModel()).getDbTargetMap();
	  Map<String,TVEntity> otherDomainTargetMap = 
		  ((SOALogicalViewModel)getModel()).getOtherDomainTargetMap();
	  Map<String,TVEntity> notManagedByEMTargetMap = 
		  ((SOALogicalViewModel)getModel()).getNotManagedByEMTargetMap();	
	  Map<String,TVEntity> membersTargetMap = 
		 ((SOALogicalViewModel)getModel()).getTargetMap();
	  Map<String,Node> sysMbrSEPTargetNodes = 
		  ((SOALogicalViewModel)getModel()).getSysMbrSEPNodeMap();
	  // Key order is type then name, matching how tgtInfoMap is looked up; a node of any other
	  // kind leaves the key empty, and the lookups return whatever is mapped to that key.
	  ArrayList tgtKey = new ArrayList();
	  Node srcTgtNode = null;
	  Node destTgtNode= null;
	  List<ArrayList> ListNVPair = null;  
	  if (mbrNode instanceof TargetNode){
		  tgtKey.add(((TargetNode)mbrNode).getTargetType());
		  tgtKey.add(((TargetNode)mbrNode).getTargetName());
	  }else if(mbrNode instanceof TargetComponentNode) {
		  tgtKey.add(((TargetComponentNode)mbrNode).getTargetComponentType());
		  tgtKey.add(((TargetComponentNode)mbrNode).getTargetComponentName());
	  }
	  s_log.finest("SOALogicalView : hilteRelated - tgtKey "+tgtKey);
	  //get guid of member target
	  String tgtGuid = tgtInfoMap.get(tgtKey);
	  //check if selected node is a sep entity
	  SEPEntity sepEntity = sepEntityMap.get(tgtGuid);
	  
	  // This branch covers target nodes that are not SEP entities; a SEP entity of any node kind
	  // falls through to the last branch unless the node is an internet_domain SimpleNode.
	  if(mbrNode instanceof TargetNode && sepEntity == null){
		  if(((TargetNode)mbrNode).getTargetType().equals("weblogic_domain") 
				  || ((TargetNode)mbrNode).getTargetType().equals("weblogic_cluster")){
					  //get members of a domain node or cluster node
			 			TVEntity domainEnt = otherDomainTargetMap.get(tgtGuid);
			 			
			 			// Each backward-associated member that has a node gets a newly created
			 			// link to the domain or cluster node. For example, three members with two
			 			// present in targetNodeMap give two new links, both filed in link list 1
			 			// because the destination type is weblogic_domain or weblogic_cluster.
			 			List<TVEntity> tgtList = domainEnt.getBwdAssocTargets();
			 			
			 			Iterator itr1 = tgtList.iterator();
			 			while(itr1.hasNext())
			 			{
			 				TVEntity ent = (TVEntity)itr1.next();
			 				
			 				srcTgtNode = targetNodeMap.get(ent.getGuid());
			 				destTgtNode = mbrNode;
			 				if(srcTgtNode!=null && destTgtNode !=null)
			 				{
			 					destTgtNode.setHilite(true);
			 					srcTgtNode.setHilite(true);
				 				HiliteLinks(srcTgtNode,destTgtNode,modelImpl,true);
			 				}
			 			}
		  
		  }else if(((TargetNode)mbrNode).getTargetType().equals("oracle_database")){
			//get all the dependent db targets
			  
			  Set guidSet = dbTargetMap.keySet();
				// Scans all keys but processes only the one equal to the selected guid, so at most
				// one database entity is handled.
				Iterator dbItr = guidSet.iterator();
				
				while(dbItr.hasNext()){
					
					String dbGuid = (String)dbItr.next();
					if(!dbGuid.equals(tgtGuid))
						continue;
				
					TVEntity dbEnt = dbTargetMap.get(dbGuid);
					
					
						List<TVEntity> bwdAssocList = dbEnt.getBwdAssocTargets();
				 		 
				 		Iterator itr1 = bwdAssocList.iterator();
						
				 		// The database node comes from the external-node map, not targetNodeMap;
				 		// each component with a node gets a new link to it. HiliteLinks files each
				 		// link by that node's type.
				 		Node dbNode = extTargetsMap.get(dbGuid);
				 		while(itr1.hasNext()){

				 		   TVEntity compEnt = (TVEntity)itr1.next();

				 		   String compGuid = compEnt.getGuid();

				 		   Node compTgtNode = targetNodeMap.get(compGuid);

				 		   if(compTgtNode != null)
				 		       HiliteLinks(compTgtNode,dbNode,getModel(), true);
				 	    	  
				 		}
				}
			  
		  }else{  
		  
	  			// get members of a host or database config target
	  			TVEntity memberEntity = membersTargetMap.get(tgtGuid);
	  			//get backward and forward assoc targets and hilite links between them	
			 		
			 		if (memberEntity != null){
			 	 		// For other members, no links are created: links already drawn from each
			 	 		// backward-associated node to the selected node are highlighted.
			 	 		List<TVEntity> tgtList1 = memberEntity.getBwdAssocTargets();
				 		if (tgtList1 != null){
				 		    Iterator itr1 = tgtList1.iterator();
				 			while(itr1.hasNext()){
				 					
				 		 			TVEntity ent = (TVEntity)itr1.next();
						 			
						 			srcTgtNode = targetNodeMap.get(ent.getGuid());
						 			destTgtNode = mbrNode;
						 			if(srcTgtNode!=null && destTgtNode !=null){
						 					destTgtNode.setHilite(true);
						 					srcTgtNode.setHilite(true);
								 			HiliteLinks(srcTgtNode,destTgtNode,modelImpl,false);
						 		    }
				 			}
			 	 		}
			 	 		
			 	 		// Forward associations are the mirror case: the selected node is the
			 	 		// source and each associated node the destination of the existing link.
			 	 		List<TVEntity> tgtList2 = memberEntity.getFwdAssocTargets();
				 		if (tgtList2 != null){
				 				Iterator itr2 = tgtList2.iterator();								
				 				while(itr2.hasNext()){

				 					TVEntity ent = (TVEntity)itr2.next();
				 		
				 					destTgtNode = targetNodeMap.get(ent.getGuid());
				 					srcTgtNode = mbrNode;
				 					if(srcTgtNode!=null && destTgtNode !=null){
				 				 		destTgtNode.setHilite(true);
								        srcTgtNode.setHilite(true);
								        HiliteLinks(srcTgtNode,destTgtNode,modelImpl,false);
				 					}
				 				}
				 	 	}
			 		}
		  		}
			 }else if(mbrNode instanceof SimpleNode && ((SimpleNode)mbrNode).getNodeType().equals("internet_domain")){
				 
				 // Unmanaged external targets are keyed by the node's label text rather than by
				 // guid.
				 Text label = ((SimpleNode)mbrNode).getLabel();
				 
				//get dependent targets of external target
				 TVEntity domainEnt = notManagedByEMTargetMap.get(label.getValue());		
						 
				 List<TVEntity> tgtList = domainEnt.getBwdAssocTargets();
									
				 Iterator itr1 = tgtList.iterator();
									
				 while (itr1.hasNext()){
									
					 TVEntity ent = (TVEntity)itr1.next();
									
					 srcTgtNode = targetNodeMap.get(ent.getGuid());
					 destTgtNode = mbrNode;
					 if(srcTgtNode!=null && destTgtNode !=null){
						 destTgtNode.setHilite(true);
						 srcTgtNode.setHilite(true);
						 HiliteLinks(srcTgtNode,destTgtNode,modelImpl,true);
					 }
				 }    
			  }else if(sepEntity != null) {
	  				//get parent type of sep entity
	  				String parentType = sepEntity.getParentType();
			  // With no parent type, a SEP entity gets no highlighting at all.
			  if(parentType != null) {
	  				//get domain/group/cluster/cell
	  				if(sepEntity.getSepType().equals("extSEP1")){
	  					 
					 //get dependent SEPs of the selected node
	  					 List<TVEntity> bwdAssocList = sepEntity.getBwdAssocTargets();
										 
						 // For an extSEP1 entity, each backward-associated SEP node and the
						 // selected external SEP node are highlighted. A new link is created
						 // between their parent nodes, the source parent from targetNodeMap and
						 // the destination parent from the external map, both keyed by parent
						 // guid.
						 Iterator itr1 = bwdAssocList.iterator();
										 
						 while(itr1.hasNext()){
										 
							 SEPEntity sepEnt = (SEPEntity)itr1.next();
							 Node srcTgt = sysMbrSEPTargetNodes.get(sepEnt.getGuid());
							 srcTgt.setHilite(true);
							 Node destTgt = extTargetsMap.get(sepEntity.getGuid());
							 destTgt.setHilite(true);

							 srcTgtNode = targetNodeMap.get(sepEnt.getParentGuid());
							 destTgtNode = extTargetsMap.get(sepEntity.getParentGuid());
										
							 if(srcTgtNode!=null && destTgtNode!=null){
								HiliteLinks(srcTgtNode,destTgtNode,modelImpl,true);

							 }
						 }	  
						  
	  				}else if(sepEntity.getSepType().equals("extSEP2")){
	  					
	  					List<TVEntity> bwdAssocList = sepEntity.getBwdAssocTargets();
						 
						// Same as extSEP1, except the external side is looked up in the
						// external-domain map by name and parent name instead of guid.
						Iterator itr1 = bwdAssocList.iterator();
						 
						while(itr1.hasNext()){
							 
							 SEPEntity sepEnt = (SEPEntity)itr1.next();
							 Node srcTgt = sysMbrSEPTargetNodes.get(sepEnt.getGuid());
							 Node destTgt = extDomainTargetsMap.get(sepEntity.getName());
							 srcTgt.setHilite(true);
							 destTgt.setHilite(true);

							 srcTgtNode = targetNodeMap.get(sepEnt.getParentGuid());
							 destTgtNode = extDomainTargetsMap.get(sepEntity.getParentName());
							
							 if(srcTgtNode!=null && destTgtNode!=null){				 
								 HiliteLinks(srcTgtNode,destTgtNode,modelImpl,true);
							}
						 }		  
	  				}else { // internal SEP(source or destination)
		  				if(mbrNode instanceof TargetNode){
		  					// get dependent Sep target of sep entities of dependent targets in different domain/group/cluster/cell
		  					ListNVPair = SOATopologyUtil.getSEPAssocs(parentType,tgtGuid, ((TargetNode)mbrNode).getTargetType(),targetNodeMap, getModel().getConnection());	
		  				}else if(mbrNode instanceof TargetComponentNode){
		  					// get dependent Sep target of sep entities of dependent targets in different domain/group/cluster/cell
		  					ListNVPair = SOATopologyUtil.getSEPAssocs(parentType,tgtGuid, ((TargetComponentNode)mbrNode).getTargetComponentType(),targetNodeMap, getModel().getConnection());	
		  				}
		  				// Each entry is a two-element list [source SEP guid, destination SEP
		  				// guid]; pairs whose SEP entities are both in sepEntityMap are processed.
		  				if(ListNVPair.size() !=0){
		  					Iterator itr = ListNVPair.iterator();
							while(itr.hasNext()){
									ArrayList nvPair = (ArrayList)itr.next();

									String srcGuid = (String)nvPair.get(0);
									String destGuid = (String)nvPair.get(1);

									SEPEntity srcSepEntity = sepEntityMap.get(srcGuid);
									SEPEntity destSepEntity = sepEntityMap.get(destGuid);
									if (destSepEntity !=null && srcSepEntity !=null){
											Node tgtN1 = sysMbrSEPTargetNodes.get(srcGuid);
											Node tgtN2 = null;
										 
											srcTgtNode = targetNodeMap.get(srcSepEntity.getParentGuid());
										 
											// The destination parent is resolved in order: a
											// managed node, which gets its existing link
											// highlighted; then an external node, which gets a new
											// link; then an external domain matched by SEP name,
											// which also gets a new link. The first match wins.
											if(targetNodeMap.containsKey(destSepEntity.getParentGuid())){
												destTgtNode = targetNodeMap.get(destSepEntity.getParentGuid());
												tgtN2 = sysMbrSEPTargetNodes.get(destGuid);
												if(srcTgtNode!=null && destTgtNode!=null){
													HiliteLinks(srcTgtNode,destTgtNode,modelImpl,false);
													tgtN1.setHilite(true);
													tgtN2.setHilite(true);
												}
											}else if(extTargetsMap.containsKey(destSepEntity.getParentGuid())){
												 destTgtNode = extTargetsMap.get(destSepEntity.getParentGuid());
												 tgtN2 = extTargetsMap.get(destGuid);
												 if(srcTgtNode!=null && destTgtNode!=null){
													HiliteLinks(srcTgtNode,destTgtNode,modelImpl,true);
													tgtN1.setHilite(true);
													tgtN2.setHilite(true);
												}
											}else if(extDomainTargetsMap.containsKey(destSepEntity.getName())){
												 //get dependent external domain of destination for source SEP Entity ex:Weblogic Domains
												 destTgtNode = extDomainTargetsMap.get(destSepEntity.getParentName());
												 tgtN2 = extDomainTargetsMap.get(destSepEntity.getName());
												 if(srcTgtNode!=null && destTgtNode!=null){
													HiliteLinks(srcTgtNode,destTgtNode,modelImpl,true);
													tgtN1.setHilite(true);
													tgtN2.setHilite(true);
												}
											}	 				 
									}	 				 
							}
		  				}
	  				}
			  }
			 }
	  }
  
  
  
	/**
	 * With createLink true, makes a new link of kind 1 and files it: oracle_database destination
	 * to the database list, weblogic_domain or weblogic_cluster destination to list 1, anything
	 * else (including non-TargetNode destinations) to list 2. With false, creates nothing and
	 * highlights every existing link whose source and destination TV object ids match.
	 */
	public void HiliteLinks(Node srcEnt,Node destEnt,ModelImpl modelImpl, Boolean createLink){
		 Link l1 = null;
		 if(createLink){
			 l1 = UIFactoryImpl.getUIFactory(modelImpl).createLink(srcEnt, destEnt, 1);
			 l1.setHilite(true);
			 if((destEnt instanceof TargetNode) && (((TargetNode)destEnt).getTargetType().equals("oracle_database")))
			 	 ((SOALogicalViewModel)getModel()).setDbLinkList(l1);
			 else if((destEnt instanceof TargetNode) && ((((TargetNode)destEnt).getTargetType().equals("weblogic_domain")) || (((TargetNode)destEnt).getTargetType().equals("weblogic_cluster"))))
				 ((SOALogicalViewModel)getModel()).setLinkList1(l1);
			 else
				 ((SOALogicalViewModel)getModel()).setLinkList2(l1);
		 }
		 else{
			 // Scans all links rather than stopping at the first match, so duplicate links between
			 // the same pair are all highlighted.
			 for (Link link : modelImpl.getLinks().values()) {
				  
				 if (link.getDestination().getTVObjectId() == destEnt.getTVObjectId() && link.getSource().getTVObjectId() == srcEnt.getTVObjectId()) {
					  link.setHilite(true);
				 }
			 }
		}
	}
  
  /**
   * Reads the flag that selectionChange checks before doing anything.
   */
  public boolean  getHiliteSelectMode()
  {
     return ((SOALogicalViewModel)getModel()).getHiliteSelectMode(); 
  }

  /**
   * Changing the mode clears existing highlights and repaints, so highlights from the old mode do
   * not linger.
   */
  public void  setHiliteSelectMode(boolean bHiliteSelectMode)
  {
     ((SOALogicalViewModel)getModel()).setHiliteSelectMode( bHiliteSelectMode );
     
     ((SOALogicalViewModel)getModel()).removeHilite();
	 refreshGraph();
  }

  /* Shows or removes the links to the database targets */
  public void handleSelection(ValueChangeEvent anEvent)
  {
	  // The event's new value is the checked state. True adds a link from every
	  // backward-associated component to each database node; false removes the tracked database
	  // links.
	  boolean value = (Boolean)anEvent.getNewValue();
	  if(value){
		  Map<String,TargetNode> extTargetsMap = ((SOALogicalViewModel)getModel()).getExtNodeMap();
		  Map<String,TVEntity> dbTargetMap = ((SOALogicalViewModel)getModel()).getDbTargetMap();
		  Map<String,TargetNode> targetNodeMap = ((SOALogicalViewModel)getModel()).getTargetNodeMap();
		  Set guidSet = dbTargetMap.keySet();
		  Iterator dbItr = guidSet.iterator();
		  while(dbItr.hasNext()){
			  String dbGuid = (String)dbItr.next();
			  TVEntity dbEnt = dbTargetMap.get(dbGuid);
			  List<TVEntity> bwdAssocList = dbEnt.getBwdAssocTargets();
			  Iterator itr1 = bwdAssocList.iterator();
			  TargetNode dbNode = extTargetsMap.get(dbGuid);
			  while(itr1.hasNext()){
				  TVEntity compEnt = (TVEntity)itr1.next();
				  String compGuid = compEnt.getGuid();
				  TargetNode compTgtNode = targetNodeMap.get(compGuid);
				  HiliteLinks(compTgtNode,dbNode,getModel(), true);
			  }
		  }
	  }else{
		  // Removes only links tracked in the database list, then empties that list.
		  List<Link> linkLst = ((SOALogicalViewModel)getModel()).getDbLinkList();
		  Link lnk = null;
		  if(linkLst.size() != 0){
			  Iterator itr = linkLst.iterator();
			  while (itr.hasNext()) {
				  lnk = (Link) itr.next();
				  UIFactoryImpl.getUIFactory(getModel()).removeNodeLink(lnk);
			  }
			  List<Link> tempList = linkLst;
			  linkLst.removeAll(tempList);
		  }
	  }
	  refreshGraph();
  }

  /* Toggles the links to the database targets */
  public void dbLinkSelection(ActionEvent event)
  {
	  s_log.finest("SOALogicalView : dbLinkSelection :  actionEvent : " + event);
	  // Uses the database link list as the toggle state: an empty list means the links are
	  // currently off, so they are created; otherwise they are removed.
	  if(((SOALogicalViewModel)getModel()).getDbLinkList().size() == 0){
		  Map<String,TargetNode> extTargetsMap = ((SOALogicalViewModel)getModel()).getExtNodeMap();
		  Map<String,TVEntity> dbTargetMap = ((SOALogicalViewModel)getModel()).getDbTargetMap();
		  Map<String,TargetNode> targetNodeMap = ((SOALogicalViewModel)getModel()).getTargetNodeMap();
		  Set guidSet = dbTargetMap.keySet();
		  Iterator dbItr = guidSet.iterator();
		  while(dbItr.hasNext()){
			  String dbGuid = (String)dbItr.next();
			  TVEntity dbEnt = dbTargetMap.get(dbGuid);
			  List<TVEntity> bwdAssocList = dbEnt.getBwdAssocTargets();
			  Iterator itr1 = bwdAssocList.iterator();
			  TargetNode dbNode = extTargetsMap.get(dbGuid);
			  while(itr1.hasNext()){
				  TVEntity compEnt = (TVEntity)itr1.next();
				  String compGuid = compEnt.getGuid();
				  TargetNode compTgtNode = targetNodeMap.get(compGuid);
				  HiliteLinks(compTgtNode,dbNode,getModel(), true);
			  }
		  }
	  }else{
		  List<Link> linkLst = ((SOALogicalViewModel)getModel()).getDbLinkList();
		  Link lnk = null;
		  if(linkLst.size() != 0){
			  Iterator itr = linkLst.iterator();
			  while (itr.hasNext()) {
				  lnk = (Link) itr.next();
				  UIFactoryImpl.getUIFactory(getModel()).removeNodeLink(lnk);
			  }
			  List<Link> tempList = linkLst;
			  linkLst.removeAll(tempList);
		  }
	  }
	  refreshGraph();
  }

  /* Toggles the links to external SEP targets (extSEP1) */
  public void linkSelection1(ActionEvent event)
  {
	  s_log.finest("SOALogicalView : linkSelection1 ");
	  // Toggle state is the model's link flag 1, set before the links are built.
	  if(!((SOALogicalViewModel)getModel()).isLinkFlag1()){
		  ((SOALogicalViewModel)getModel()).setLinkFlag1(true);
		  Map<String,Node> sysMbrSEPTargetNodes = ((SOALogicalViewModel)getModel()).getSysMbrSEPNodeMap();
		  Map<String,TargetNode> targetNodeMap = ((SOALogicalViewModel)getModel()).getTargetNodeMap();
		  Map<String,TargetNode> extTargetsMap = ((SOALogicalViewModel)getModel()).getExtNodeMap();
		  Map<String,SEPEntity> sepEntityMap = ((SOALogicalViewModel)getModel()).getSepEntityMap();
		  Collection sepEntCollection = sepEntityMap.values();
		  Iterator sepEntItr = sepEntCollection.iterator();
		  while(sepEntItr.hasNext()){
			  SEPEntity sepEnt = (SEPEntity)sepEntItr.next();
			  // Only extSEP1 entities are used; each backward-associated SEP entity gives one
			  // highlighted pair and, when both parent nodes exist, a new link filed by the
			  // destination parent's type.
			  if("extSEP1".equals(sepEnt.getSepType())){
				  List<TVEntity> bwdAssocList = sepEnt.getBwdAssocTargets();
				  Iterator itr1 = bwdAssocList.iterator();
				  while(itr1.hasNext()){
					  SEPEntity sepEnt1 = (SEPEntity)itr1.next();
					  Node srcTgt = sysMbrSEPTargetNodes.get(sepEnt1.getGuid());
					  srcTgt.setHilite(true);
					  TargetNode destTgt = extTargetsMap.get(sepEnt.getGuid());
					  destTgt.setHilite(true);
					  TargetNode srcTgtNode = targetNodeMap.get(sepEnt1.getParentGuid());
					  TargetNode destTgtNode = extTargetsMap.get(sepEnt.getParentGuid());
					  if(srcTgtNode!=null && destTgtNode!=null){
						  HiliteLinks(srcTgtNode,destTgtNode,getModel(),true);
					  }
				  }
			  }
		  }
	  }else{
		  ((SOALogicalViewModel)getModel()).setLinkFlag1(false);
		  // Turning off removes the links in list 1 and clears all highlights, including the SEP
		  // nodes highlighted when turning on.
		  List<Link> linkLst = ((SOALogicalViewModel)getModel()).getLinkList1();
		  Link lnk = null;
		  if(linkLst.size() != 0){
			  Iterator itr = linkLst.iterator();
			  while (itr.hasNext()) {
				  lnk = (Link) itr.next();
				  UIFactoryImpl.getUIFactory(getModel()).removeNodeLink(lnk);
			  }
			  List<Link> tempList = linkLst;
			  linkLst.removeAll(tempList);
		  }
		  ((SOALogicalViewModel)getModel()).removeHilite();
	  }
	  refreshGraph();
  }

  /* Toggles the links to external domain SEP targets (extSEP2) */
  public void linkSelection2(ActionEvent event)
  {
	  // Same toggle as linkSelection1 but driven by link flag 2 and extSEP2 entities.
	  if(!((SOALogicalViewModel)getModel()).isLinkFlag2()){
		  ((SOALogicalViewModel)getModel()).setLinkFlag2(true);
		  s_log.finest("SOALogicalView : linkSelection2 ");
		  Map<String,Node> sysMbrSEPTargetNodes = ((SOALogicalViewModel)getModel()).getSysMbrSEPNodeMap();
		  Map<String,TargetNode> targetNodeMap = ((SOALogicalViewModel)getModel()).getTargetNodeMap();
		  Map<String,Node> extDomainTargetsMap = ((SOALogicalViewModel)getModel()).getExtDomainNodeMap();
		  Map<String,SEPEntity> sepEntityMap = ((SOALogicalViewModel)getModel()).getSepEntityMap();
		  Collection sepEntCollection = sepEntityMap.values();
		  Iterator sepEntItr = sepEntCollection.iterator();
		  while(sepEntItr.hasNext()){
			  SEPEntity sepEnt = (SEPEntity)sepEntItr.next();
			  // External-domain nodes are keyed by SEP name and parent name, not guid.
			  if("extSEP2".equals(sepEnt.getSepType())){
				  List<TVEntity> bwdAssocList = sepEnt.getBwdAssocTargets();
				  Iterator itr1 = bwdAssocList.iterator();
				  while(itr1.hasNext()){
					  SEPEntity sepEnt1 = (SEPEntity)itr1.next();
					  Node srcTgt = sysMbrSEPTargetNodes.get(sepEnt1.getGuid());
					  Node destTgt = extDomainTargetsMap.get(sepEnt.getName());
					  srcTgt.setHilite(true);
					  destTgt.setHilite(true);
					  Node srcTgtNode = targetNodeMap.get(sepEnt1.getParentGuid());
					  Node destTgtNode = extDomainTargetsMap.get(sepEnt.getParentName());
					  if(srcTgtNode!=null && destTgtNode!=null){
						  HiliteLinks(srcTgtNode,destTgtNode,getModel(),true);
					  }
				  }
			  }
		  }
	  }else{
		  ((SOALogicalViewModel)getModel()).setLinkFlag2(false);
		  // Turning off removes list 2's links, empties it, and clears all highlights.
		  List<Link> linkLst = ((SOALogicalViewModel)getModel()).getLinkList2();
		  Link lnk = null;
		  if(linkLst.size() != 0){
			  Iterator itr = linkLst.iterator();
			  while (itr.hasNext()) {
				  lnk = (Link) itr.next();
				  UIFactoryImpl.getUIFactory(getModel()).removeNodeLink(lnk);
			  }
			  List<Link> tempList = linkLst;
			  linkLst.removeAll(tempList);
		  }
		  ((SOALogicalViewModel)getModel()).removeHilite();
	  }
	  refreshGraph();
  }
 
}
