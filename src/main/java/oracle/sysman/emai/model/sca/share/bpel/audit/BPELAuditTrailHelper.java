/*
 * Parses a BPEL audit-trail XML string with SAX into numbered event records and builds a display
 * tree of scope, activity, message and payload nodes from them. buildAuditTreeModel is the entry
 * point: it resets the per-build state, parses, and then _construct places each event under a
 * scope. Placement matches scope ids (sid) against parent scope ids (psid), walking up past try
 * and bppdb scopes through findParentInEventMap. Payload details become either link nodes or map
 * entries keyed by event key. _buildTree, findChildren, buildTree and removeTryNodes form a
 * separate builder that groups events by sid.
 */
package oracle.sysman.emai.model.sca.share.bpel.audit;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import oracle.sysman.emai.model.sca.share.audit.AuditTrailHelper;
import oracle.sysman.emai.model.sca.share.audit.AuditTreeActivityNode;
import oracle.sysman.emai.model.sca.share.audit.AuditTreeMessageNode;
import oracle.sysman.emai.model.sca.share.audit.AuditTreeNode;
import oracle.sysman.emai.model.sca.share.audit.AuditTreePayloadNode;
import oracle.sysman.emai.model.sca.share.audit.AuditTreeScopeNode;
import oracle.sysman.emai.model.sca.share.audit.AuditTreeTextNode;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

import org.apache.log4j.Logger;

/**
 * instanceInfo, _EventState and processedMap are replaced on every build, so one helper builds one
 * tree at a time and later builds overwrite earlier results.
 */
public class BPELAuditTrailHelper extends AuditTrailHelper{
	BPELInstanceInfo instanceInfo;
	/**
	 * Filled by the parsing handler and keyed by work-item key; getNode and findChildren copy
	 * these values onto activity nodes, and getMessageNode checks them for "13".
	 */
	HashMap<String, String> _EventState = new HashMap(); //keeps track of state of activities i.e. inprogress, canceled, error, faulted etc.
	private static final Logger _sLog =
		Logger.getLogger(BPELAuditTrailHelper.class);
	private Locale _locale= Locale.getDefault();

	public BPELInstanceInfo getInstanceInfo() {
		return instanceInfo;
	}

	public BPELAuditTrailHelper(BPELAuditTrailModel model) {
		// The model's locale is cloned once here and then used for every timestamp and resource
		// message this helper produces.
		_locale= (Locale)model.getLocale().clone();
		
	}

	/**
	 * Parses the audit trail and builds the tree into a fresh BPELInstanceInfo; the event state
	 * and duplicate-tracking maps are reset first so nothing carries over from an earlier build.
	 */
	private void _constructBPELInstanceInfo(String auditTrail) {
		instanceInfo = new BPELInstanceInfo();
		_EventState = new HashMap();
		processedMap = new HashMap();
		try {
			ByteArrayInputStream auditStream =
				new ByteArrayInputStream(auditTrail.getBytes("UTF-8"));
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// External general and parameter entities are switched off so the parser does not
			// resolve them while reading the trail.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser saxParser = factory.newSAXParser();
			BPELAuditTrailXMLParsingHandler myAuditTrailHandler = new BPELAuditTrailXMLParsingHandler(instanceInfo, _EventState);
			saxParser.parse( auditStream, myAuditTrailHandler);
			// The event map must be stored before _construct runs, because _construct and every
			// helper it calls read events from instanceInfo.
			instanceInfo.setEventInfoMap(myAuditTrailHandler.getEventInfoMap());
			// Any exception or error from parsing or tree building is printed and swallowed, and
			// the caller then checks getTree() for null.
			_construct();
		} catch (Throwable t) {t.printStackTrace();
		}

	}
     
    @Override
    public List buildAuditTreeModel() {
		// The inherited value object must be a BPELAuditTrailValueObject, otherwise this cast
		// throws.
		BPELAuditTrailValueObject bpelVO =
			(BPELAuditTrailValueObject)auditTrailValueObject;
        return _constructBPELTreeModel(bpelVO.getAuditTrailXML());    
    }
	
	/**
	 * Records work-item node ids that already produced an activity node; only key presence
	 * matters, so a second event with the same id becomes a message node.
	 */
	private HashMap<String, String> processedMap = new HashMap();
	
	private List _constructBPELTreeModel(String auditTrailXML) {
		_constructBPELInstanceInfo(auditTrailXML);
		// Returns the kids of the synthetic process root, so the root itself is never part of the
		// result.
		return (instanceInfo.getTree() == null ? null :
			instanceInfo.getTree().getKids());
	}



	/**
	 * Walks the events in the key order of the event map and places each one relative to the
	 * current scope (curr) and the last activity (activity). The map must hold at least one event,
	 * otherwise next() throws.
	 */
	public void _construct(){
		AuditTreeNode curr = null;
		AuditTreeNode parent = null;
		AuditTreeNode activity = null;
		AuditTreeNode node = null;

		// The first event in key order is read here and is not placed in the tree; placement
		// starts from the second key.
		Iterator iter = instanceInfo.getEventInfoMap().keySet().iterator();
		BPELAuditTrailXMLEventInfo in =
			instanceInfo.getEventInfoMap().get(iter.next());
		// Synthetic root with no event key set, so the parent checks that need an event key never
		// match it.
		curr = new AuditTreeScopeNode("<process>");
		AuditTreeNode root = curr;
		// Collects raw payload details keyed by event key as text; stored on instanceInfo at the
		// end.
		HashMap<String,String> payloads = new HashMap();
		// Activity nodes seen so far, searched later to attach message or compensation events
		// whose work-item key equals an activity's node id.
		ArrayList nodeList = new ArrayList();
		while (iter.hasNext()){
			Integer key=(Integer)iter.next();
			BPELAuditTrailXMLEventInfo outinfo =
				instanceInfo.getEventInfoMap().get(key);
			boolean isValid=isValid(outinfo);
			boolean isScope=isScope(outinfo);
			 // Scope events whose sid contains bppdb and whose psid contains bppck
			 // (case-insensitive) are skipped before getNode, so they create no node and leave
			 // processedMap unchanged.
			 if (isScope && outinfo.getSid().toLowerCase().indexOf("bppdb")>-1 && outinfo.getPsid().toLowerCase().indexOf("bppck")>-1  ) continue;
			// Called before the validity check, so an invalid activity event still records its
			// node id in processedMap.
			AuditTreeNode nd=getNode(outinfo,key,payloads);
			// Drops closing events and try-scope creation events (see isValid).
			if (!isValid) continue;
			// A new scope clears the remembered activity, so following messages go under the scope
			// and not under an earlier activity.
			if (isScope) {
				activity = null;
				// If the new scope's parent is the current scope it is inserted there; otherwise
				// it is looked up from the root, and the current scope is used when no parent is
				// found.
				if (isParent(nd,curr)) {
					curr.setKidsList(doReorderKids(curr.getKidsList(),nd));
					curr=nd;	
				} else {
	
					parent=findParentNodeInTree(nd,root);
					if (parent != null) curr=parent;
					curr.setKidsList(doReorderKids(curr.getKidsList(),nd));
					curr=nd;	
				}
			} else {
				// The activity first gets a message child built from the same event, then goes
				// under the scope that findParentForActivity matches, or under the current scope
				// when none matches.
				if(nd instanceof AuditTreeActivityNode) {
					AuditTreeNode msg = getMessageNode(outinfo, key, payloads);
					nd.getKidsList().add(msg);
					parent=findParentForActivity(nd, root);
					if (parent != null) {
						parent.getKidsList().add(nd);
					} else {
					
						curr.getKidsList().add(nd);
						
					}
					// Later non-activity events attach to this node until the next scope event
					// resets it.
					activity = nd;
					//keep track of nodes
					if(nd instanceof BPELAuditTreeActivityNode)
						nodeList.add(nd);
				} else {
					//This is either message or compensation node
					//check to see if this is related to activity.
					String keyString = outinfo.getWikey() + ""; 
					// keyString is the event's work-item key, and a null key becomes the text
					// "null". The first tracked activity whose node id equals it takes nd, and nd
					// is cleared so it is not placed twice.
					for(int i=0;i<nodeList.size();i++) {
						BPELAuditTreeActivityNode n = (BPELAuditTreeActivityNode)nodeList.get(i);
						if(keyString.equals(n.getNodeId())) {
							n.getKidsList().add(nd);
							nd= null;
							break;
						}	
					}
					//if this is not compensation node then assign it to the proper place in the tree   
					if(nd != null) {
						// nd can be null here when getNode produced no node for the event, and
						// then nothing is added.
						if (activity != null) {
							//add kids to activity
							activity.getKidsList().add(nd);
						} else {
							curr.getKidsList().add(nd);
						}	
					}
					//plain message without workitem or parent scope id: put it under the scope with the same sid
					if(outinfo.getWikey()==null && outinfo.getPsid() == null && outinfo.getMessage()!=null && outinfo.getMessage().indexOf("_cr_") == -1){
						// The work-item key is null and the event is not a scope, so getNode
						// returned null for it and this node is its only entry in the tree.
						String name = outinfo.getMessage();
						String localizedDate = ResourceUtils.getAuditTrailTimeStamp(outinfo.getTimeStamp(), _locale);
						AuditTreeMessageNode nMsg = new AuditTreeMessageNode(localizedDate, name);
						nMsg.setEventInfoKey(key);
					
						// Searches only scope nodes, depth-first from the root, for a scope event
						// with the same sid.
						parent=findParentScopeForSID(nMsg, root);

						if (parent != null) {
							parent.getKidsList().add(nMsg);
						} else {
							curr.getKidsList().add(nMsg);
						}


					
					}
				}
			}	
		}
		
		instanceInfo.setTree(root);
		instanceInfo.setPayloadMap(payloads);
	}    
	
	/**
	 * Returns a new list that copies kids and puts nd after every activity kid whose work-item id
	 * matches the prefix of nd's sid before the first dot, or appends nd at the end if none
	 * matches. The sid must contain a dot, otherwise substring throws.
	 */
	private List<AuditTreeNode> doReorderKids(List<AuditTreeNode> kids, AuditTreeNode nd) {
		// With a null kids list or node, the given list is returned as it is.
		if (kids == null || nd == null) return kids;
		
		List<AuditTreeNode> kidsList = new ArrayList();
		BPELAuditTrailXMLEventInfo ndEvent=instanceInfo.getEventInfoMap().get(nd.getEventInfoKey());

		boolean ndAdded = false;
		for (AuditTreeNode kid : kids) {
			kidsList.add(kid);
			if (kid instanceof BPELAuditTreeActivityNode && kid.getKidsList() != null) {
				String workitemId = getWorkitemNdId(kid);
				
				// The letter after BpOM is replaced on both sides so the ids compare without it;
				// for example activity id field "BpOMs1" and sid "BpOME1.3" both become "BpOM_1"
				// and match.
				workitemId = workitemId.replaceFirst("BpOMs", "BpOM_");
				workitemId = workitemId.replaceFirst("BpOME", "BpOM_");
				workitemId = workitemId.replaceFirst("BpOMB", "BpOM_");

				String ndId = ndEvent.getSid().substring(0, ndEvent.getSid().indexOf("."));
				ndId = ndId.replaceFirst("BpOMs", "BpOM_");
				ndId = ndId.replaceFirst("BpOME", "BpOM_");
				ndId = ndId.replaceFirst("BpOMB", "BpOM_");
				if (workitemId.equals(ndId)) {
					kidsList.add(nd);
					ndAdded = true;
				}
			}
		}
		if (!ndAdded) {
				
			kidsList.add(nd);
		}
		return kidsList;
	}

	/**
	 * Takes the second dash-separated field of the node id and removes the first "_Nd"; for
	 * example "a-BpOMs1_Nd-c" gives "BpOMs1". Other node types give null.
	 */
	private String getWorkitemNdId(AuditTreeNode nd) {
		String ret = null;
		if (nd instanceof BPELAuditTreeActivityNode) {
			ret = ((BPELAuditTreeActivityNode)nd).getNodeId().split("-")[1];
			ret = ret.replaceFirst("_Nd", "");
		}
		return ret;
	}	
    
	/**
	 * Depth-first search through scope nodes only, returning the first scope, starting with the
	 * given node, whose event is a scope with the same sid as the node's event.
	 */
	private AuditTreeNode findParentScopeForSID(AuditTreeNode node, AuditTreeNode parent) {
		if (isSIDParentScope(node, parent)) {
			return parent;
	
		}
	
		
		for (int i=0; i<parent.getKidsList().size();i++) {
			if (parent.getKidsList().get(i) instanceof AuditTreeScopeNode) {
				AuditTreeNode n =findParentScopeForSID(node, parent.getKidsList().get(i));
				if (n != null) return n;
			}
		}
		return null;
	
	}
    
	private boolean isSIDParentScope(AuditTreeNode node, AuditTreeNode parent) {
		// Nodes without an event key, such as the synthetic root, never match.
		if (parent.getEventInfoKey() == null) {
			return false;			
		}

		BPELAuditTrailXMLEventInfo nodeEvent=
			instanceInfo.getEventInfoMap().get(node.getEventInfoKey());

		
		BPELAuditTrailXMLEventInfo parentEvent =
			instanceInfo.getEventInfoMap().get(parent.getEventInfoKey());
		
		if (isScope(parentEvent) &&
			(nodeEvent.getSid()).equals(parentEvent.getSid())) {
			return true;
		 }
			
		return false;
    }

	/**
	 * Finds the scope that owns an activity from the third dash-separated field of its node id.
	 * For example "a-b-c" gives "c", which is walked up past try and then bppdb ids before being
	 * compared with each scope's normalized sid.
	 */
	private AuditTreeNode findParentForActivity(AuditTreeNode node, AuditTreeNode parent){
		
		try {
		int WORKITEM_PARENT_INDEX = 2;
		String pid = null;
		if(node instanceof BPELAuditTreeActivityNode) {
			pid = ((BPELAuditTreeActivityNode)node).getNodeId().split("-")[WORKITEM_PARENT_INDEX];
			/**
			 * Walk up past try scopes.
			 */
			if (pid != null && (pid.toLowerCase().indexOf("try") != -1)){
				
				// Each step replaces the id with the psid of the event whose sid equals it, and
				// stops at "NON" when no such event exists.
				while(pid.toLowerCase().indexOf("try")!=-1 && !pid.equals("NON")){
					
					pid=findParentInEventMap(pid);
					
				}
				
				
				
			}
			
			/**
			 * Walk up past bppdb scopes.
			 */
			if ( pid != null && (pid.toLowerCase().indexOf("bppdb")!= -1) ) {
				while(pid.toLowerCase().indexOf("bppdb")!=-1 && !pid.equals("NON"))
				pid=findParentInEventMap(pid);
				
			}
			
			/**
			 * Keep the activity under its own parent scope.
			 */
			if ( isActivitiesParent(pid, parent) ) {
				return parent;
			}	
					
			// Recurses only into scope kids and returns the first match in depth-first order.
			for (int i=0; i<parent.getKidsList().size();i++) {
				if (parent.getKidsList().get(i) instanceof AuditTreeScopeNode) {
					AuditTreeNode n =findParentForActivity(node, parent.getKidsList().get(i));
					if (n != null) return n;
				}
			}
		}
		}
		catch ( Throwable t ){
			// Any exception, such as a node id with fewer than three dash-separated fields, is
			// logged and yields null, so _construct falls back to the current scope.
			_sLog.error("Exception while searching for parent of an activity.", t);
		}
		return null;
	}
	/**
	 * Finds if a node is the parent of the current activity.
	 */
	private boolean isActivitiesParent(String pid, AuditTreeNode parent){
		// The parent sid is normalized the same way as the activity's id, first past try ids and
		// then past bppdb ids, so both sides compare at the same level.
		if (parent.getEventInfoKey() == null) {
			return false;			
		}

		BPELAuditTrailXMLEventInfo parentEvent=
			instanceInfo.getEventInfoMap().get(parent.getEventInfoKey());
		String parentsid = parentEvent.getSid();
		if ( parentsid == null ){
			return false;
		}
		if ( parentsid.toLowerCase().indexOf("try") != -1 ){
			while ( parentsid.toLowerCase().indexOf("try") != -1 && !parentsid.equals("NON")){
				parentsid = findParentInEventMap(parentsid);
			}
		}
		if ( parentsid.toLowerCase().indexOf("bppdb") != -1){
			while ( parentsid.toLowerCase().indexOf("bppdb") != -1 && !parentsid.equals("NON")){
				parentsid = findParentInEventMap(parentsid);
			}
		}
		if ( pid.equals(parentsid) ){
			return true;
		} 
		return false;
		
	}
	
	/**
	 * Depth-first search of scope nodes for the one whose sid equals the node's psid; unlike the
	 * other searches it stops at a null kids list.
	 */
	private AuditTreeNode findParentNodeInTree(AuditTreeNode node, AuditTreeNode parent) {
		if (isParent(node, parent)) return parent;
        if(parent.getKidsList() == null) return null;
		for (int i=0; i<parent.getKidsList().size();i++) {
			if (parent.getKidsList().get(i) instanceof AuditTreeScopeNode) {
				AuditTreeNode n =findParentNodeInTree(node, parent.getKidsList().get(i));
				if (n != null) return n;
			}
		}
		return null;	
	}

	private boolean isValid(BPELAuditTrailXMLEventInfo ev){

			// Try-scope creation events (sid contains try, message contains _cr_) and every
			// closing event (message contains _cl_) are excluded; the message must not be null.
			if ((ev.getSid().toLowerCase().indexOf("try")!=-1)&&(ev.getMessage().indexOf("_cr_")!=-1)) return false ;

			if (ev.getMessage().indexOf("_cl_")!= -1) return false;
			return true;
		}

	private boolean isScope(BPELAuditTrailXMLEventInfo ev){

		// A scope event is one with a label whose message contains _cr_; getNode and findChildren
		// use the same test.
		if ( ev.getLabel() != null && ev.getMessage().indexOf("_cr_") != -1 ) {
			return true;
		}
			return false;
		}

	/**
	 * Returns a scope node, an activity node for the first event of a work item, a message node
	 * with payload for later events of that work item, or null for other events.
	 */
	private AuditTreeNode getNode(BPELAuditTrailXMLEventInfo ev,Integer key, HashMap<String,String> pld){
      if ( ev.getLabel()!= null && ev.getMessage().indexOf("_cr_")!= -1) {
          String l=getScopeLabel(ev.getLabel());
          String n=ev.getLabel();
          if (l == null) l = "<scope name="+ev.getLabel() + ">";
          AuditTreeScopeNode scopeNode=new AuditTreeScopeNode(l);
          if (ev.getPhase()) scopeNode.setActivityIcon("/ai/sca/images/flow/phase.png");;
          scopeNode.setEventInfoKey(key);
          return scopeNode;
         } else {
          // Activity nodes come only from events that have a work-item key and no parent scope id.
          if (ev.getWikey() != null &&  (ev.getPsid()==null)) {
             int activityType=this.getActivityType(ev.getLabel()) ;
             BPELAuditTreeActivityNode n = new BPELAuditTreeActivityNode(ev.getLabel(), activityType) ;
             n.setState(_EventState.get(ev.getWikey()));
             n.setEventInfoKey(key);
             if(ev.getLayerId() != null)
					n.setLayerId(ev.getLayerId());
            //setting wkey of workitem on the node for reordering of node
            String wikey= ev.getWikey();
            // The WKey is the second dash-separated field of the work-item key; for example
            // "p-q-r" gives "q". The key needs at least two dashes, otherwise substring throws.
            int firstDash= wikey.indexOf("-");
            String tempWikey= wikey.substring(firstDash+1);
			String nodeID = ev.getWikey();
            tempWikey = tempWikey.substring(0,tempWikey.indexOf("-"));
			n.setWKey(tempWikey);
			n.setNodeId(nodeID);
					//to prevent duplicates in tree....
			if(processedMap.get(nodeID)== null) {
				processedMap.put(nodeID, "test");
				return n;
			} else {
				
				String name = "";
				String date = ev.getTimeStamp();
				String localizedDate =
					ResourceUtils.getAuditTrailTimeStamp(date, _locale);
				
				String details = "";
				name = ev.getMessage();
				details = ev.getDetails();
				
				AuditTreeMessageNode messageNode =
					new AuditTreeMessageNode(localizedDate, name);
				addPayload(messageNode, details, key, pld);
				messageNode.setEventInfoKey(key);
				return  messageNode;
			}
 
			}
		}
		return null;
	}

	/**
	 * Below is the method to create Message Node in the tree.
	 */
	private AuditTreeNode getMessageNode(BPELAuditTrailXMLEventInfo ev, Integer key,HashMap<String,String> pld){
		String name = "";
		String date = ev.getTimeStamp();
		String localizedDate =
			ResourceUtils.getAuditTrailTimeStamp(date, _locale);
		String details = "";
		name = ev.getMessage();
		details = ev.getDetails();
		int faultType =	getFaultTypeFromDetails( details);
		AuditTreeMessageNode messageNode =
			new AuditTreeMessageNode(localizedDate, name);
		addPayload(messageNode, details, key, pld);
		if (faultType > -1) {
			messageNode.setFault(faultType,_EventState.get(ev.getWikey()).equals("13"));
		}
		messageNode.setEventInfoKey(key);
		return messageNode;
	}

	/**
	 * Reads the one character after the faultType tag, so "<faultType>1</faultType>" gives 1; any
	 * character other than 0 or 1, or a tag at the end of the text, gives -1.
	 */
	private int getFaultTypeFromDetails( String  details){
		try
		{
			if(details == null || details.indexOf("<faultType>")==-1)
				return -1;
			int errFlg = details.charAt(details.indexOf("<faultType>")+("<faultType>").length()) - '0';
			if(0==errFlg){
				return 0;
			}
			else if (1==errFlg) {
				return 1;
			}
			else
				return -1;
		}
		catch (Exception e)
		{
			return -1;
		}
	}

	/**
	 * Compares the node's psid, walked up past try ids only, with the candidate parent's sid; a
	 * null parent, a parent without an event key, or a null psid gives false.
	 */
	private boolean isParent(AuditTreeNode node,AuditTreeNode parent){
		if (parent == null) {
			return false;
		}
		if (parent.getEventInfoKey() == null) {
			return false;			
		}
		BPELAuditTrailXMLEventInfo in =
			instanceInfo.getEventInfoMap().get(node.getEventInfoKey());


		String psid = in.getPsid();
		if ( psid == null ){
			return false;
		}
		if ( psid.toLowerCase().indexOf("try") != -1 ){
			while ( psid.toLowerCase().indexOf("try") != -1 && !psid.equals("NON")){
				psid = findParentInEventMap(psid);
			}
		}
		in =
			instanceInfo.getEventInfoMap().get(parent.getEventInfoKey());
		
		String sid = in.getSid();
		if (sid.equals(psid)){
			return true;
		} else {

			
			return false;
		}
		}


	/**
	 * Linear scan of all events for the first one whose sid equals the given id, returning that
	 * event's psid; "NON" means no event has that sid.
	 */
	private String findParentInEventMap(String psid){
		Iterator iter = instanceInfo.getEventInfoMap().keySet().iterator();
			while (iter.hasNext()){
				BPELAuditTrailXMLEventInfo in =
					instanceInfo.getEventInfoMap().get(iter.next());
				if ( psid.equals(in.getSid())){
					return in.getPsid();
				}

				}
				return "NON";
	}
	/**
	 * Alternative builder: collects one child group per sid, attaches the groups with buildTree,
	 * replaces try nodes by their children and wraps the result in a new process root.
	 */
	private void _buildTree() {		
			AuditTreeNode curr = null;
			AuditTreeNode pnode = null;
			AuditTreeNode root = null;
			String sid = null;
			String psid = null;
			ArrayList<ArrayList<AuditTreeNode>> list =
				new ArrayList<ArrayList<AuditTreeNode>>();
			HashMap<String, String> processedMap = new HashMap();
			Iterator outer=instanceInfo.getEventInfoMap().keySet().iterator();
			while (outer.hasNext())
			{
				BPELAuditTrailXMLEventInfo outinfo =
					instanceInfo.getEventInfoMap().get(outer.next());
				BPELInstanceTraceXMLWorkItemInfo outwinfo = null;
				// Events with neither label nor work-item key mark their sid as processed, so no
				// group is added for that sid later.
				if (outinfo.getLabel() == null && outinfo.getWikey() == null) {
					processedMap.put(outinfo.getSid(), "truth is here");
					continue;
				}
				Iterator iter = null;
				int index = -1;
				try {
					iter = instanceInfo.getEventInfoMap().keySet().iterator();
				}
				catch (Throwable t) { t.printStackTrace();}				
				// findChildren drains the iterator, so this loop body runs once for each outer
				// event, and each sid contributes at most one non-empty group.
				while (iter.hasNext()){
					index++;
					ArrayList<AuditTreeNode> n =
						findChildren(outinfo.getSid(), iter, index);
				 
					if (n != null && n.size() > 0 && processedMap.get(outinfo.getSid())==null) {
						processedMap.put(outinfo.getSid(), "true is here");
						list.add(n);
					}
				}
			}
			if (list != null) {
				buildTree(list);
				AuditTreeNode node=instanceInfo.getTree();
				removeTryNodes(node.getKidsList(), node);
				AuditTreeNode nodeR = new AuditTreeScopeNode("<process>");
				nodeR.getKidsList().add(node);
				instanceInfo.setTree(nodeR);
			}
			
		} 
        /**
         * Replaces each node labelled "try" by its children, inserted at the try node's position,
         * and recurses into the other nodes and into the promoted children's kids.
         */
        void removeTryNodes(List<AuditTreeNode> list, AuditTreeNode parent) {
		for (int i=0; i<list.size(); i++) {
			AuditTreeNode temp =  list.get(i);
			if ("try".equals(temp.getText())) {
				parent.getKidsList().remove(i);
			
				for (int j=0; j<temp.getKidsList().size(); j++) {
					removeTryNodes(temp.getKidsList().get(j).getKidsList(), temp.getKidsList().get(j));
					parent.getKidsList().add(i+j, temp.getKidsList().get(j));
				}
			} else {
				removeTryNodes(temp.getKidsList(),temp);
			}
		}
	}

	/**
	 * Groups must be non-empty in number: entries of the first group from index 1 on go under the
	 * root, and groups from index 2 on are each attached to the first childless scope found at
	 * that moment.
	 */
	void buildTree(ArrayList<ArrayList<AuditTreeNode>>list) {
		if (instanceInfo.getTree() == null) {
			instanceInfo.setTree(new AuditTreeScopeNode("<process>"));
		}
		ArrayList<AuditTreeNode> node = list.get(0);
		for(int j=1; j<node.size(); j++) {
		        instanceInfo.getTree().getKidsList().add(node.get(j));	
		}
		for (int i=2; i<list.size(); i++) {
			
			AuditTreeNode n =
				findScopeNodeWithoutChildren(instanceInfo.getTree());
			
			ArrayList<AuditTreeNode> n1 =
				list.get(i);
			
			if (n != null) {
				for (int k=0; k<n1.size();k++) {
					
					n.getKidsList().add(n1.get(k));
				}
			}
		}
	}
    /**
     * Depth-first pre-order search returning the first scope node with an empty kids list,
     * including the given node itself.
     */
    public AuditTreeNode findScopeNodeWithoutChildren(AuditTreeNode node) {
		AuditTreeNode target = null;
		if (node == null) return null;
		if (node instanceof AuditTreeScopeNode &&
			node.getKidsList().size() == 0) {
			return node;
		}
		for(int i=0; i<node.getKidsList().size(); i++) {
			target = node.getKidsList().get(i);
			if (target instanceof AuditTreeScopeNode &&
			    target.getKidsList().size() == 0)
				return target;
			target = findScopeNodeWithoutChildren(target);
			
			if (target != null) return target;
		}
		return target;
	}
	/**
	 * Builds the nodes for one sid from the iterator's remaining events: events with that sid or
	 * psid are taken, events with sid "0" are skipped, and try ids become "try" placeholder
	 * scopes.
	 */
	public ArrayList<AuditTreeNode> findChildren(String sid, Iterator iter, int index) {
		ArrayList<AuditTreeNode> list = new ArrayList<AuditTreeNode>();
		ArrayList<AuditTreeNode> elist = null;
		HashMap<String, String> duplicateActivityMap = new HashMap();
		String currLabel = "";
		boolean bMsg = false;
		while (iter.hasNext()) {
			Integer key = (Integer)iter.next();
			BPELAuditTrailXMLEventInfo in =
				instanceInfo.getEventInfoMap().get(key);
			String wikey = in.getWikey();			
			BPELInstanceTraceXMLWorkItemInfo win = null;
			if (in.getSid().equals("0")) {
				continue;
			}
			if (wikey != null) {			
				win = instanceInfo.getWorkItemInfoMap().get(wikey);			
			}
			// After an unlabelled _cr_ event sets bMsg, events of any sid are taken until a _cl_,
			// a labelled _cr_ or another message event clears it.
			if (bMsg) {		
			} else if (!sid.equals(in.getPsid()) && !sid.equals(in.getSid())) {
				continue;
			}
  			if (in.getSid().toLowerCase().indexOf("try") != -1) {
				AuditTreeScopeNode tryNode = new AuditTreeScopeNode("try");
				list.add(tryNode);
			} else if (in.getLabel() == null && in.getWikey() != null) {
				int activityType=-1;
				if (win != null) {
				activityType=this.getActivityType(win.getLabel()) ;
				BPELAuditTreeActivityNode n = new BPELAuditTreeActivityNode(win.getLabel(), activityType);
				n.setEventInfoKey(key);
				n.setState(_EventState.get(in.getWikey()));	
				n.setNodeId(win.getNodeID());			
				int firstDash= wikey.indexOf("-");
				String tempWikey= wikey.substring(firstDash+1);
				tempWikey = tempWikey.substring(0,tempWikey.indexOf("-"));
				n.setWKey(tempWikey);
				// An activity is added once per node id, but its message node below is still added
				// for each repeat.
				if(duplicateActivityMap.get(win.getNodeID())== null) {
					duplicateActivityMap.put(win.getNodeID(), "test");
					n.setKidsList(elist);
					list.add(n);
				} 
				}
			    
			    if (in.getMessage() != null) {			  

					String name = "";
					String date = in.getTimeStamp();
					String localizedDate =
						ResourceUtils.getAuditTrailTimeStamp(date, _locale);
					
					String details = "";
					name = in.getMessage();
					details = in.getDetails();
					AuditTreeMessageNode messageNode =
						new AuditTreeMessageNode(localizedDate, name);
					messageNode.setEventInfoKey(key);
					list.add(messageNode);
				}
				
			}
			else if (in.getMessage().indexOf("_cl_") != -1) {
				bMsg = false;
			}
			else if (in.getLabel() != null && in.getMessage().indexOf("_cr_") != -1){
				bMsg = false;
				String l = getScopeLabel(in.getLabel());
				currLabel = in.getLabel();
				
				if (l == null) l = "<scope name="+in.getLabel() + ">";
				AuditTreeScopeNode scopeNode = new AuditTreeScopeNode(l);
				
				if(in.getPhase()) {
					scopeNode.setActivityIcon("/ai/sca/images/flow/phase.png");
				}
				scopeNode.setEventInfoKey(key);
				list.add(scopeNode);
			} else if (in.getMessage().indexOf("_cr_") != -1) {
				bMsg = true;
			}
			else if (in.getMessage().indexOf("_cr_") == -1) {
				bMsg = false;					
				if (in.getLabel() == null && in.getWikey() != null) {
					AuditTreeMessageNode messageNode =
						new AuditTreeMessageNode(in.getTimeStamp(), in.getMessage());
					messageNode.setEventInfoKey(key);
					list.add(messageNode);
				}
			}
		}
		
		return list;
	}


	/**
	 * Case-insensitive substring tests in a fixed order, so the first match wins; for example
	 * "callbackReceive" gives 3 because allback is tested before eceive.
	 */
	public  int getActivityType(String s){
		if(s==null){
			return -1;
		}
		if(s.toLowerCase().indexOf("ssign")!=-1 ) return 0;
		if(s.toLowerCase().indexOf("nvoke") !=-1 ) return 2;
		if(s.toLowerCase().indexOf("allback") !=-1 ) return 3;
		if(s.toLowerCase().indexOf("eceive") !=-1 ) return 1;
		return -1;
	}

     /**
      * Maps state codes: "10" to 1, "8" to 4, "9" or "4" to 2, "5", "6", "7", "11" or "12" to 0,
      * and anything else, null included, to 3.
      */
     public int getActivityStatus(String s) {
        if ("10".equals(s)) {
            return 1;
		} else if ("8".equals(s)) {
			return 4;
		} else if ("9".equals(s) || "4".equals(s)) {
            return 2;
		} else if ("5".equals(s) || "6".equals(s) || "7".equals(s) ||
		           "11".equals(s) ||
		           "12".equals(s)) {
            return 0;
        } else {
            return 3;
        }
    }


	/**
	 * Case-sensitive checks in order; for example "i=2" gives "<Iteration (i=2)>", other non-blank
	 * text is wrapped in angle brackets, and blank text gives "<scope>".
	 */
	public String getScopeLabel(String s){ 
        	if(s.indexOf("rocess") != -1)
        		return "<process>";
        
        	if(s.indexOf("sequence") != -1)
        		return "<sequence>";
        
            if (s.indexOf("=") != -1 ){              
                return "<Iteration (" +s +")>";
            }

            if (s != null && !"".equals(s.trim())) {
                return "<" + s +">";
            }

            return "<scope>";
        }
	
	/**
	 * Adds payload children only to message nodes; null details add nothing.
	 */
	public void addPayload(AuditTreeNode node, String details,Integer key,HashMap<String,String> pld){
			if ( details == null ) {
				return;
			}
			if (node instanceof AuditTreeMessageNode) {				  
				
				int id=-1;
				// Details starting with '[' are split into bracketed ids, each giving a link node;
				// for example "[a][b]" gives ids "a" and "b", and empty brackets give a null id.
				if (details != null && details.indexOf("[") == 0) {
					String token=null;
					List<String>tokens = new ArrayList<String>();
					for (int i=0; i<details.length(); i++) {
						if (details.charAt(i)=='[') {
							token = null;
						} else if (details.charAt(i) == ']') {
							tokens.add(token);
						} else {
							if (token == null) token = new String("");
							token +=details.charAt(i);
						}
					}
					for (String tkn : tokens) {
						AuditTreePayloadNode nodePayloadText = new AuditTreePayloadNode("");
						String msg =
							ResourceUtils.getAppMessage("BPEL_VIEW_XML_DOCUMENT",
														_locale);
								
						nodePayloadText.setText(msg);
						nodePayloadText.setPayloadLink(true);
						nodePayloadText.setId(tkn);
						nodePayloadText.setKey(key + "");
						node.getKidsList().add(nodePayloadText);
					}
				} else {
					// Other non-empty details are stored in pld under the event key and shown as a
					// payload label with a loading placeholder, to be looked up later by that key.
					if (details.length() > 0) {
						AuditTreeTextNode nodePayload = new AuditTreeTextNode("");
						nodePayload.setText("<"+ResourceUtils.getAppMessage("BPEL_PAYLOAD", _locale)+">");
						node.getKidsList().add(nodePayload);

						AuditTreePayloadNode nodePayloadText = new AuditTreePayloadNode("");
						pld.put(key+"", details);
						nodePayloadText.setText(ResourceUtils.getAppMessage("BPEL_LOADING", _locale));
						nodePayloadText.setKey(key+"");
						nodePayload.getKidsList().add(nodePayloadText);
					}				
				}
			}
		}
    }
