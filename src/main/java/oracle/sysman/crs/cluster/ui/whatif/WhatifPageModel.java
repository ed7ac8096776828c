/*
 * Backing model for a JSF page that shows a what-if or why-if evaluation result in three views: a
 * nested stage tree, a flat table and a tree table. The constructor first works out its caller
 * from request attributes or a returnURL parameter, which fixes the response type, mode and source
 * XML. It then builds a CRSWhatIfObject from them and derives all three views from that object's
 * stage-group map. Changing the response type through setResponseType rebuilds every view, and any
 * failure clears them all. processOK sends the user back, either by returning a navigation outcome
 * or by redirecting.
 */
package oracle.sysman.crs.cluster.ui.whatif;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.adf.view.rich.component.rich.layout.RichPanelSplitter;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.crs.cluster.model.whatif.Action;
import oracle.sysman.crs.cluster.model.whatif.CRSWhatIfObject;
import oracle.sysman.crs.cluster.model.whatif.StageGroupObject;
import oracle.sysman.crs.cluster.model.whatif.StageObject;
import oracle.sysman.crs.cluster.model.whatif.builder.CRSWhatIfObjectResponseBuilder;
import oracle.sysman.crs.cluster.model.whatif.builder.CRSWhatIfObjectResponseBuilderJAXBImpl;
import oracle.sysman.crs.cluster.model.whatif.builder.TestCRSWhatIfObjectResponseBuilderJAXBImpl;
import oracle.sysman.crs.cluster.ui.node.ServerEvalPageModel;
import oracle.sysman.crs.cluster.ui.policy.CrsPolicySetPageModel;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.util.encode.EMEncodeUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.has.resourceTypes.ResourceTypesObject;
import oracle.sysman.has.resources.ResourcesListObject;
import oracle.sysman.has.serverGroups.ServerGroupsObject;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * The view fields are filled together by buildViews and cleared together by resetViews, so they
 * either all describe the same CRSWhatIfObject or are all null.
 */
public class WhatifPageModel {
	private static Logger m_logger = Logger.getLogger(WhatifPageModel.class.getName());
	private final String m_sourceClassName = WhatifPageModel.class.getName();
	/**
	 * Holds either a navigation outcome ("goto_server-eval" or "goto-policyset-home") or a URL
	 * taken from the request; processOK tells these apart by exact string match.
	 */
	private String returnURL;
	/**
	 * Only the value "DELETE", together with a whatif response, makes the XML in emcrspXmlOutput
	 * the source of the views.
	 */
	private String mode;

	private ServerEvalPageModel srvEvalPM;
	private CrsPolicySetPageModel crsPolSetPM;

	private String viewFormat;
	private String responseType;

	private StageObject currentStageObject;
	
	private HierarchicalNode currentHierarchicalNode;
	
	private TreeModel hierarchicalViewTreeModel;
	
	private HierarchicalNode hierarchicalViewRoot;
	
	private List<TableRow> tableViewModel;
	
	private TreeTableRow treeTableViewRoot;
	
	private TreeModel treeTableViewModel;
	
	private String whatif_whyif_header;
	
	private boolean isPanelSplitterCollapsed;
	
	private RichPanelSplitter panelSplitter;
	
	/**
	 * XML document read from the caller's object; it stays null when no caller supplies one.
	 */
	private String emcrspXmlOutput;
	
	private boolean isDisabledResposeTypeDropList;
	public WhatifPageModel() {

		if (m_logger.isFinerEnabled()) {
			m_logger.entering(m_sourceClassName, "WhatifPageModel constructor", new Object[] {});
		}

		// Must match one of the values offered by getViewPageFormatDropList.
		viewFormat = "HierarchicalView";
		isPanelSplitterCollapsed = true;
		try {

			// Must run before the builder call because it sets responseType, mode and
			// emcrspXmlOutput, and the builder reads all three.
			initParameters();
			CRSWhatIfObject wif = this.getCRSWhatIfObjectOnResponseType(responseType);
			
			// The view builders take the first key of the stage-group map without checking it, so
			// an empty or null map is filtered out here and the views stay null.
			if (isValidCRSWhatIfObject(wif)) {
				buildViews(wif);
			}
			

			m_logger.info(m_sourceClassName + " - crs whatif object, views generation completed", new Object[] {});
			
		} catch (Exception ex) {
			m_logger.severe(ex.toString(), ex);
			// Leaves every view null, so the page renders no result instead of failing to create
			// the bean.
			resetViews();
		}

		if (m_logger.isFinerEnabled()) {
			m_logger.exiting(m_sourceClassName, "WhatifPageModel constructor");
		}
	}

	private void initParameters() {

		if (m_logger.isFinerEnabled()) {
			m_logger.entering(m_sourceClassName, "initParameters", new Object[] {});
		}

		// Default used when no caller says otherwise, including when the request matches none of
		// the branches below.
		responseType = "whatif_response";

		FacesContext facesCtx = FacesContext.getCurrentInstance();
		HttpServletRequest req = (HttpServletRequest) facesCtx.getExternalContext().getRequest();

		// Callers are checked in a fixed order: server-evaluation model attribute, then policy-set
		// model attribute, then a returnURL parameter. The first match wins.
		if (req.getAttribute("serverEvalPageModel") != null) { 

			srvEvalPM = (ServerEvalPageModel) req.getAttribute("serverEvalPageModel");
			if (srvEvalPM.isIsWhyIfEval()) {
				responseType = "whyif_response";
			}
			mode = srvEvalPM.getMode();
			// disable response_type dropdown

			this.setIsDisabledResposeTypeDropList(!srvEvalPM.isIsEnabledWhyIfEval());
			
			m_logger.info(m_sourceClassName + " ServerEvalPageModel - responseType - " + responseType+" - mode -"+mode, new Object[] {});
			
			emcrspXmlOutput = srvEvalPM.getHasObject().getXmlDocumentContents();
			if(emcrspXmlOutput!=null && !emcrspXmlOutput.trim().isEmpty()) {
				m_logger.info(m_sourceClassName+" emcrspXmlOutput received", new Object[] {});	
			}
			// A navigation outcome rather than a URL, so processOK returns it as-is and hands
			// srvEvalPM back in the request.
			returnURL = "goto_server-eval";

		} else if (req.getAttribute("crsPolSetPM") != null) {// for policyset
			
			crsPolSetPM = (CrsPolicySetPageModel) req.getAttribute("crsPolSetPM");
			
			emcrspXmlOutput = crsPolSetPM.getHasObject().getXmlDocumentContents();
			this.setIsDisabledResposeTypeDropList(!crsPolSetPM.isIsEnabledWhyIfEval());
			if (crsPolSetPM.isIsWhyIfEval()) {
				responseType = "whyif_response";
			}
			
			m_logger.info(m_sourceClassName + " CrsPolicySetPageModel - responseType - " + responseType, new Object[] {});
			returnURL = "goto-policyset-home";

		} else if (req.getParameter("returnURL") != null) {

			String target = req.getParameter("target");
			String type = req.getParameter("type");
			String key = "";
			
			returnURL = req.getParameter("returnURL");
			// The session key joins a prefix with the target and type parameters; for example
			// target "c1" and type "cluster" give "ResourcesBeanc1cluster".
			if (returnURL.contains("has/resources")) { // for resources
				key = "ResourcesBean"+target+type;
				ResourcesListObject bean = (ResourcesListObject) req.getSession(true).getAttribute(key);
				
				if (bean != null) {	
					emcrspXmlOutput = bean.getXmlDocumentContents();
				} else {
					m_logger.fine("RESOURCES_DEFAULT_BEAN_NAME Bean is null");
				}
				this.setIsDisabledResposeTypeDropList(true);
			} else if(returnURL.contains("has/serverGroups")) { // for serverGroups						
				key = "ServerGroupsBean"+target+type;
				ServerGroupsObject sgObj=(ServerGroupsObject) req.getSession(true).getAttribute(key);
				if (sgObj != null) {
					// A server-groups caller can leave why-if enabled, so the drop-down is
					// disabled only when the bean itself disallows it.
					this.setIsDisabledResposeTypeDropList(!sgObj.isEnabledWhyifOption());				
					if(sgObj.useWhyifOption()) {
						responseType = "whyif_response";
					}
				}
				m_logger.info(m_sourceClassName+" ServerGroupsObject - responseType - "+responseType, new Object[] {});
				if (sgObj != null) {
					emcrspXmlOutput = sgObj.getXmlDocumentContents();
				} else {
					m_logger.fine("SG_DEFAULT_BEAN_NAME Bean is null");
				}
			}else if(returnURL.contains("has/resourceTypes")) { // for resourceTypes
				key = "ResourceTypesBean"+target+type;
				ResourceTypesObject rtObj=(ResourceTypesObject) req.getSession(true).getAttribute(key);
				if (rtObj != null) {
					emcrspXmlOutput = rtObj.getXmlDocumentContents();
				} else {
					m_logger.fine("RT_DEFAULT_BEAN_NAME Bean is null");
					// Returns before the header assignment at the end, so whatif_whyif_header
					// keeps its previous value for this case.
					return;
				}
				this.setIsDisabledResposeTypeDropList(true);
			}

		}

		// Computed last because the branches above may have switched responseType to why-if.
		whatif_whyif_header = this.getWhatifWhyifHeader(responseType);

		if (m_logger.isFinerEnabled()) {
			m_logger.exiting(m_sourceClassName, "initParameters");
		}
	}

	private void buildViews(CRSWhatIfObject wif) {

		if (m_logger.isFinerEnabled()) {
			m_logger.entering(m_sourceClassName, "buildViews", new Object[] {});
		}

		createHierarchicalViewModel(wif);
		createTableViewModel(wif);
		createTreeTableViewModel(wif);

		if (m_logger.isFinerEnabled()) {
			m_logger.exiting(m_sourceClassName, "buildViews");
		}
	}
	
	private void createHierarchicalViewModel(CRSWhatIfObject wif) {

		if (m_logger.isFinerEnabled()) {
			m_logger.entering(m_sourceClassName, "createHierarchicalViewModel", new Object[] {});
		}

		// The empty node is kept as root only when the first stage group yields no subtree, for
		// example when it has no stages.
		hierarchicalViewRoot = new HierarchicalNode(); // dummy root
		// The first key of the map's key set names the top-level stage group; nested groups are
		// reached only through create-stage-group actions.
		List<Integer> listGrpNums = new ArrayList<Integer>(wif.getStageGroupsMap().keySet());
		StageGroupObject stgGrpObj = wif.getStageGroupsMap().get(listGrpNums.get(0));

		HierarchicalNode stgGrpNode = buildHViewSubtreeFromStageGroup(stgGrpObj, wif);

		if (stgGrpNode != null) {
			hierarchicalViewRoot = stgGrpNode;
		}

		if (hierarchicalViewRoot != null) {
			hierarchicalViewTreeModel = new ChildPropertyTreeModel(hierarchicalViewRoot, "children");
		}

		if (m_logger.isFinerEnabled()) {
			m_logger.exiting(m_sourceClassName, "createHierarchicalViewModel");
		}
	}

	/**
	 * Chains the group's stages: each stage node becomes a child of the stage before it. Stages 1,
	 * 2 and 3 give the path 1 → 2 → 3, and the first stage is returned as the subtree root. An
	 * exception is logged, and the chain built so far is returned.
	 */
	private HierarchicalNode buildHViewSubtreeFromStageGroup(StageGroupObject stgrp, CRSWhatIfObject wif) {

		if (m_logger.isFinerEnabled()) {
			m_logger.entering(m_sourceClassName, "buildHViewSubtreeFromStageGroup", new Object[] {});
		}

		HierarchicalNode tempNode = null;
		HierarchicalNode root = null;

		int count = 0;
		int tempStgNum = 0;

		try {

			for (StageObject stg : stgrp.getStages()) {
				m_logger.fine("Constructing stage #" + stg.getStageNumber() + "of stage group #"
						+ stgrp.getStageGroupNumber());

				HierarchicalNode stgNode = constructHNodeFromStageObject(stg, wif, stgrp.getStageGroupNumber());

				if (count == 0) {
					m_logger.finer("Setting root to " + stg.getStageNumber());
					root = stgNode;
				}

				if (tempNode != null) {
					m_logger.fine("Linking curr stage #" + stg.getStageNumber() + " as child to previous stage #"
							+ tempStgNum);
					ArrayList<HierarchicalNode> nodeChildren = null;
					if (tempNode.getChildren() == null) {
						nodeChildren = new ArrayList<HierarchicalNode>();
					} else {
						// The previous node may already hold subtrees of nested stage groups added
						// by constructHNodeFromStageObject; the next stage is appended after them.
						// The cast requires the stored list to be an ArrayList.
						nodeChildren = (ArrayList<HierarchicalNode>) tempNode.getChildren();
					}

					nodeChildren.add(stgNode);
					tempNode.setChildren(nodeChildren);
				}
				tempNode = stgNode;
				tempStgNum = stg.getStageNumber();
				count++;
			}
		} catch (Exception ex) {
			m_logger.severe(ex.toString(), ex);
		}

		if (m_logger.isFinerEnabled()) {
			m_logger.exiting(m_sourceClassName, "buildHViewSubtreeFromStageGroup");
		}

		return root;
	}
	
	/**
	 * Wraps one stage in a node. For every create-stage-group action in the stage, the group it
	 * names is built recursively and added as a child. This is mutual recursion with
	 * buildHViewSubtreeFromStageGroup. On an exception the node is returned without its nested
	 * children, or null if it was never created.
	 */
	private HierarchicalNode constructHNodeFromStageObject(StageObject stg, CRSWhatIfObject wif, int currStrgrpNum) {

		if (m_logger.isFinerEnabled()) {
			m_logger.entering(m_sourceClassName, "constructHNodeFromStageObject", new Object[] {});
		}

		HierarchicalNode node = null;

		m_logger.fine("Inside constructNodeFromStageObject for stage #" + stg.getStageNumber() + " of stagegroup #"
				+ currStrgrpNum);

		try {

			List<Action> actions = stg.getActions();
			List<Action> createStgActions = new ArrayList<Action>();

			for (Action action : actions) {
				if (action.getType().equals(Action.ActionType.CREATE_STAGEGROUP_ACTION)) {
					createStgActions.add(action);
				}
			}

			node = new HierarchicalNode(stg, currStrgrpNum);

			if (!createStgActions.isEmpty()) {
				//node has a create action type
				
				ArrayList<HierarchicalNode> nodeChildren = new ArrayList<HierarchicalNode>();

				for (Action action : createStgActions) {
					
					String key = action.getAttribute(Action.CreateStageGroupActionAttribs.GROUP_NUMBER.toString());
					// The group-number attribute must be a decimal integer string; otherwise new
					// Integer throws and the catch below logs it.
					StageGroupObject stgrp = wif.getStageGroupsMap().get(new Integer(key));
					m_logger.finer("Creating a new stage group number " + key);

					HierarchicalNode child = buildHViewSubtreeFromStageGroup(stgrp, wif);
					nodeChildren.add(child);

				}
				node.setChildren(nodeChildren);
			}

		} catch (Exception ex) {
			m_logger.severe(ex.toString(), ex);
		}

		if (m_logger.isFinerEnabled()) {
			m_logger.exiting(m_sourceClassName, "constructHNodeFromStageObject");
		}

		return node;
	}
	
	/**
	 * Flattens every stage group in the map, nested ones included, into one row per action. Stages
	 * without actions produce no rows.
	 */
	private void createTableViewModel(CRSWhatIfObject wif) {

		if (m_logger.isFinerEnabled()) {
			m_logger.entering(m_sourceClassName, "createTableViewModel", new Object[] {});
		}

		tableViewModel = new ArrayList<TableRow>();

		for (Integer stageGroupNum : wif.getStageGroupsMap().keySet()) {
			StageGroupObject stageGroupObj = wif.getStageGroupsMap().get(stageGroupNum);
			int stageCount = 0;

			for (StageObject stage : stageGroupObj.getStages()) {
				int actionCount = 0;

				for (Action action : stage.getActions()) {

					TableRow row = null;

					// strgrp_nbr stg_nbr mandatory_yes_no
					// action_script_toString
					if (actionCount == 0 && stageCount == 0) { // first stage

						row = new TableRow(stageGroupNum.intValue(), stage.getStageNumber(), action.isMandatory(),
								action.toString());

					} else if (actionCount == 0 && stageCount > 0) {

						row = new TableRow("", stage.getStageNumber(), action.isMandatory(), action.toString());
					} else {
						row = new TableRow("", "", action.isMandatory(), action.toString());
					}
					tableViewModel.add(row);
					actionCount++;
				}
				stageCount++;
			}
		}

		if (m_logger.isFinerEnabled()) {
			m_logger.exiting(m_sourceClassName, "createTableViewModel");
		}
	}
	
	private void createTreeTableViewModel(CRSWhatIfObject wif) {

		if (m_logger.isFinerEnabled()) {
			m_logger.entering(m_sourceClassName, "createTreeTableViewModel", new Object[] {});
		}

		// the first stage group in the map is the root of the tree
		List<Integer> listGrpNums = new ArrayList<Integer>(wif.getStageGroupsMap().keySet());
		// Like the hierarchical view, this assumes a non-empty map; an empty map throws here and
		// the caller's catch clears all views.
		StageGroupObject rootStgGrpObj = wif.getStageGroupsMap().get(listGrpNums.get(0));

		TreeTableRow rootStageGrpRow = buildStageGroupSubTree(rootStgGrpObj, wif);

		treeTableViewRoot = rootStageGrpRow;

		treeTableViewModel = new ChildPropertyTreeModel(treeTableViewRoot, "children");

		if (m_logger.isFinerEnabled()) {
			m_logger.exiting(m_sourceClassName, "createTreeTableViewModel");
		}
	}
	
	/**
	 * Builds one row per stage group with one child row per stage. Each action under a stage
	 * becomes a leaf row, unless it creates a stage group, in which case that group's whole
	 * subtree takes its place. Nothing here catches exceptions, so an unparsable group number or
	 * an unknown group propagates up to the constructor or to setResponseType.
	 */
	private TreeTableRow buildStageGroupSubTree(StageGroupObject stageGrpObj, CRSWhatIfObject wif) {

		if (m_logger.isFinerEnabled()) {
			m_logger.entering(m_sourceClassName, "buildStageGroupSubTree", new Object[] {});
		}

		// Builds a row per stage group with a child row per stage; actions that create a
		// stage group are expanded recursively, other actions become leaf rows.
		TreeTableRow stageGrpRow = null;

		stageGrpRow = new TreeTableRow("Stage Group - " + stageGrpObj.getStageGroupNumber(), "", "");
		int stageCount = 0;

		for (StageObject stage : stageGrpObj.getStages()) {

			TreeTableRow stageRow = new TreeTableRow("Stage - " + stage.getStageNumber(), "", "");

			stageGrpRow.getChildren().add(stageRow);

			int actionCount = 0;

			for (Action action : stage.getActions()) {

				TreeTableRow actionRow = null;

				if (action.getType().equals(Action.ActionType.CREATE_STAGEGROUP_ACTION)) {

					String strGrpNum = action
							.getAttribute(Action.CreateStageGroupActionAttribs.GROUP_NUMBER.toString());
					// Integer.parseInt throws NumberFormatException when the attribute is not a
					// number.
					StageGroupObject subStageGroupObj = wif.getStageGroupsMap().get(Integer.parseInt(strGrpNum));

					actionRow = buildStageGroupSubTree(subStageGroupObj, wif);

				} else {
					actionRow = new TreeTableRow("", action.isMandatory(), action.toString());
				}
				stageRow.getChildren().add(actionRow);
				actionCount++;

			}
			stageCount++;
		}

		if (m_logger.isFinerEnabled()) {
			m_logger.exiting(m_sourceClassName, "buildStageGroupSubTree");
		}

		return stageGrpRow;
	}

	/**
	 * Action method for the OK button. It returns an outcome string for JSF navigation or, after a
	 * redirect, returns null.
	 */
	public String processOK() {

		if (m_logger.isFinerEnabled()) {
			m_logger.entering(m_sourceClassName, "processOK", new Object[] {});
		}

		FacesContext fc = FacesContext.getCurrentInstance();
		ExternalContext extContext = fc.getExternalContext();
		HttpServletRequest request = (HttpServletRequest) extContext.getRequest();

		//server eval and policy set cases
		if ("goto_server-eval".equals(returnURL)) {
			// Puts the caller's page model back into the request so the target page can use it
			// again.
			request.setAttribute("serverEvalPM", srvEvalPM);
			return returnURL;
		}else if("goto-policyset-home".equals(returnURL)){
			request.setAttribute("crsPolSetPM", crsPolSetPM);
			return returnURL;
		}

		//for other cases
		HttpServletResponse response = (HttpServletResponse) extContext.getResponse();

		HashMap props = new HashMap();

		String target = request.getParameter("target");
		String type = request.getParameter("type");

		props.put("target", target);
		props.put("type", type);

		// Fallback target: the homepage URL for the target and type request parameters, looked up
		// through IntegrationManager.
		String crsHomeURL = IntegrationManager.getTargetHomepageURL(type, props);

		try {
			// Redirects to returnURL only when isLocalURL accepts it; a blank or absolute URL
			// falls back to the target homepage.
			if (returnURL != null && !returnURL.trim().isEmpty() && isLocalURL(returnURL.trim())) {
				response.sendRedirect(EMEncodeUtil.encodeRedirectURL(returnURL)); 
			} else {
				response.sendRedirect(EMEncodeUtil.encodeRedirectURL(crsHomeURL));
			}

		} catch (MalformedURLException e) {
			m_logger.severe(e.toString(), e);
		} catch (IOException e) {
			m_logger.severe(e.toString(), e);
		}

		// Tells JSF the response is already written by the redirect, so no view is rendered and
		// the null return causes no navigation.
		fc.responseComplete();

		if (m_logger.isFinerEnabled()) {
			m_logger.exiting(m_sourceClassName, "processOK");
		}

		return null;
		
	}
	
	/**
	 * Lazily rebuilds the tree model when a root exists but the model is null; after resetViews
	 * the root is null, so this returns null.
	 */
	public TreeModel getHierarchicalViewTreeModel() {
		
		if (hierarchicalViewRoot == null) {
			return null;
		}
		if (hierarchicalViewTreeModel == null) {
			hierarchicalViewTreeModel = new ChildPropertyTreeModel(hierarchicalViewRoot, "children");
		}

		return hierarchicalViewTreeModel;
	}

	public void setReturnURL(String returnURL) {
		this.returnURL = returnURL;
	}

	public String getReturnURL() {
		return returnURL;
	}

	public void setCrsPolSetPM(CrsPolicySetPageModel crsPolSetPM) {
		this.crsPolSetPM = crsPolSetPM;
	}

	public CrsPolicySetPageModel getCrsPolSetPM() {
		return crsPolSetPM;
	}

	public void setCurrentStageObject(StageObject currentStageObject) {
		this.currentStageObject = currentStageObject;
	}

	public StageObject getCurrentStageObject() {
		return currentStageObject;
	}

	public void setCurrentHierarchicalNode(HierarchicalNode currentTreeNode) {
		this.currentHierarchicalNode = currentTreeNode;
	}

	public HierarchicalNode getCurrentHierarchicalNode() {
		return currentHierarchicalNode;
	}

	public void setTableViewModel(List<TableRow> tableViewModel) {
		this.tableViewModel = tableViewModel;
	}

	public List<TableRow> getTableViewModel() {
		return tableViewModel;
	}

	public void setTreeTableViewModel(TreeModel treeTableViewModel) {
		this.treeTableViewModel = treeTableViewModel;
	}

	public TreeModel getTreeTableViewModel() {
		return treeTableViewModel;
	}

	public void setViewFormat(String viewFormat) {
		this.viewFormat = viewFormat;
	}

	public String getViewFormat() {
		return viewFormat;
	}

	/**
	 * Setter bound to the response-type drop-down. It refreshes the header and rebuilds all three
	 * views from a newly built object.
	 */
	public void setResponseType(String responseType) {

		if (m_logger.isFinerEnabled()) {
			m_logger.entering(m_sourceClassName, "setResponseType", new Object[] {});
		}

		this.responseType = responseType;

		try {

			whatif_whyif_header = this.getWhatifWhyifHeader(responseType);
			// Unlike the constructor, the object is not validated here. A null object or empty map
			// makes a view builder throw, and the catch then clears every view.
			CRSWhatIfObject wif = this.getCRSWhatIfObjectOnResponseType(responseType);
			
			buildViews(wif);
			m_logger.info(m_sourceClassName + " - crs whatif object, views reset completed after response type change", new Object[] {});


		} catch (Exception ex) {
			m_logger.severe(ex.toString(), ex);
			resetViews();
		}

		if (m_logger.isFinerEnabled()) {
			m_logger.exiting(m_sourceClassName, "setResponseType");
		}
	}

	public String getResponseType() {
		return responseType;
	}

	public void setWhatif_whyif_header(String whatif_whyif_header) {

		this.whatif_whyif_header = whatif_whyif_header;
	}

	public String getWhatif_whyif_header() {

		return whatif_whyif_header;
	}

	/**
	 * Maps the two response-type values to localized headers and returns null for any other value;
	 * a missing bundle key throws MissingResourceException.
	 */
	private String getWhatifWhyifHeader(String responseType) {

		if (m_logger.isFinerEnabled()) {
			m_logger.entering(m_sourceClassName, "getWhatif_whyif_headerOnResponseType", new Object[] {});
		}

		String whatif_whyif_header = null;
		ResourceBundle rscBundle = java.util.ResourceBundle.getBundle("oracle.sysman.crs.cluster.ui.CrsClusterUiMsg",
				NLSUtil.getClientLocale());

		if ("whatif_response".equals(responseType)) {

			whatif_whyif_header = rscBundle.getString("WHATIF_HEADER");

		} else if ("whyif_response".equals(responseType)) {

			whatif_whyif_header = rscBundle.getString("WHYIF_HEADER");

		}

		if (m_logger.isFinerEnabled()) {
			m_logger.exiting(m_sourceClassName, "getWhatif_whyif_headerOnResponseType");
		}

		return whatif_whyif_header;
	}
		
	private CRSWhatIfObject getCRSWhatIfObjectOnResponseType(String responseType) {

		if (m_logger.isFinerEnabled()) {
			m_logger.entering(m_sourceClassName, "getCRSWhatIfObjectOnResponseType", new Object[] {});
		}

		CRSWhatIfObjectResponseBuilder responseBuilder = null;

		// The builder parses emcrspXmlOutput only for a what-if response in DELETE mode. In every
		// other case the builder is constructed from the response type alone.
		if (emcrspXmlOutput != null && "whatif_response".equals(responseType) && "DELETE".equals(mode)) {
			responseBuilder = new CRSWhatIfObjectResponseBuilderJAXBImpl(emcrspXmlOutput);	
		} else {
			responseBuilder = new TestCRSWhatIfObjectResponseBuilderJAXBImpl(responseType);
		}

		CRSWhatIfObject wif = responseBuilder.getObject();
		
		if (m_logger.isFinerEnabled()) {
			m_logger.exiting(m_sourceClassName, "getCRSWhatIfObjectOnResponseType");
		}

		return wif;

	}
	
	public void setIsPanelSplitterCollapsed(boolean isPanelSplitterCollapsed) {
		this.isPanelSplitterCollapsed = isPanelSplitterCollapsed;
	}

	public boolean getIsPanelSplitterCollapsed() {
		return isPanelSplitterCollapsed;
	}
	
	/**
	 * On the first stage-link click, expands the collapsed splitter and registers it for partial
	 * page rendering so only it refreshes. While it is expanded, clicks change nothing here.
	 */
	public void stageActionLinkListener(ActionEvent event) {

		if (isPanelSplitterCollapsed == true) {
			isPanelSplitterCollapsed = false;
			AdfFacesContext.getCurrentInstance().addPartialTarget(panelSplitter);
		}

	}
	
	public void setPanelSplitter(RichPanelSplitter panelSplitter) {
		this.panelSplitter = panelSplitter;
	}

	public RichPanelSplitter getPanelSplitter() {
		return panelSplitter;
	}
	
	/**
	 * The item values must equal the viewFormat strings used elsewhere, such as the default
	 * "HierarchicalView" set in the constructor.
	 */
	public List getViewPageFormatDropList() {
       
        ResourceBundle rscBundle = java.util.ResourceBundle.getBundle("oracle.sysman.crs.cluster.ui.CrsClusterUiMsg", NLSUtil.getClientLocale());

        List viewFormatList = new ArrayList();
       
        viewFormatList.add(new SelectItem("HierarchicalView", rscBundle.getString("WHATIF_HIERARCHICAL_VIEW")));
        viewFormatList.add(new SelectItem("TreeTableView", rscBundle.getString("WHATIF_TREETABLE_VIEW")));
        viewFormatList.add(new SelectItem("TableView", rscBundle.getString("WHATIF_TABLE_VIEW")));
       
        return viewFormatList;

    }
	
	/**
	 * The item values are the same strings compared in getWhatifWhyifHeader and
	 * getCRSWhatIfObjectOnResponseType.
	 */
	public List getResponseTypeDropList() {
        
        ResourceBundle rscBundle = java.util.ResourceBundle.getBundle("oracle.sysman.crs.cluster.ui.CrsClusterUiMsg", NLSUtil.getClientLocale());

        List responseTypeList = new ArrayList();
       
        responseTypeList.add(new SelectItem("whatif_response", rscBundle.getString("WHATIF_RESP_TYPE_TEXT")));
        responseTypeList.add(new SelectItem("whyif_response", rscBundle.getString("WHYIF_RESP_TYPE_TEXT")));
       
        return responseTypeList;

    }
	
	public void setIsDisabledResposeTypeDropList(
			boolean isDisabledResposeTypeDropList) {
		this.isDisabledResposeTypeDropList = isDisabledResposeTypeDropList;
	}

	public boolean getIsDisabledResposeTypeDropList() {
		return isDisabledResposeTypeDropList;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getMode() {
		return mode;
	}
	
	private boolean isLocalURL(String url) {
		try {
			URI uri = new URI(url);
			return !uri.isAbsolute() && uri.getRawAuthority() == null && !url.startsWith("//");
		} catch (URISyntaxException e) {
			return false;
		}
	}
	
	/**
	 * Requires a non-null object with a non-empty stage-group map, the precondition the view
	 * builders rely on.
	 */
	private boolean isValidCRSWhatIfObject(CRSWhatIfObject wif) {
		if (wif == null || wif.getStageGroupsMap() == null || wif.getStageGroupsMap().isEmpty()) {
			return false;
		}
		return true;
	}
	
	/**
	 * Nulls all view state together so no view shows a partly built result;
	 * getHierarchicalViewTreeModel then returns null.
	 */
	private void resetViews() {
		hierarchicalViewTreeModel = null;
		hierarchicalViewRoot = null;
		tableViewModel = null;
		treeTableViewRoot = null;
		treeTableViewModel = null;
	}

}
