/*
 * Abstract base for setup pages that show a service tree next to a detail panel. Subclasses supply
 * the CfwServiceTreeModel through getModel. The view wraps that model's tree data in a tree model,
 * picks an initial node, and keeps the RichTree's selected row keys in step with the model's
 * selected node. When the user picks a node, the view stores it in the model, caches its value for
 * ten minutes under a per-class key, resets the CFW context, reloads the model data and partially
 * refreshes the detail panel. The constructor reads the cache and the page parameters, so it needs
 * a current FacesContext with an HTTP request.
 */
package oracle.sysman.cfw.admin.ui.setup.view;

import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.data.RichTree;
import oracle.adf.view.rich.component.rich.input.RichSelectOneListbox;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.sysman.cfw.admin.ui.setup.CfwServiceTreeNode;
import oracle.sysman.cfw.admin.ui.setup.model.CfwServiceTreeModel;
import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.cfw.admin.ui.workflow.CfwWorkflowModel;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.util.OracleCloudUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.cfw.service.ui.util.CfwServiceUiUtil;
import oracle.sysman.sdkImpl.cfw.service.ui.util.CfwUserPrefRowKeyPropertyTreeModel;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.TreeModel;

public abstract class CfwServiceTreeView {
    private static Logger logger = Logger.getLogger(CfwSetupSettingsView.class);

    private RichSelectOneListbox selectOneListbox = null;
    
    private TreeModel _model;
    private RichTree richTree;
    private RichPanelGroupLayout m_requestDetailsBinding; //panel refreshed by refreshPage
    private boolean showWorkflow;
    /**
     * Prefix of the cache key. getSetupCacheName appends the runtime class, so each subclass page
     * remembers its own last selection.
     */
    private final static String CACHE_SVCTYPE = "_CFWADMIN_SETUP_SVCTYPE_";
    /**
     * 10 * 60 * 1000 = 600000 milliseconds.
     */
    private final static long CACHE_TIME = 10 * 60 * 1000; //10 min
 
    /**
     * Value of the node last selected, loaded from the cache at construction. setFirstSelection
     * uses it when no "serviceSelection" parameter is passed.
     */
    private String previousSelection;


    public CfwServiceTreeView() {
        initDefaultValues();

    }

    /**
     * @param selectOneListbox the selectOneListbox to set
     */
    public void setSelectOneListbox(RichSelectOneListbox selectOneListbox) {
        this.selectOneListbox = selectOneListbox;
    }

    /**
     * @return the selectOneListbox
     */
    public RichSelectOneListbox getSelectOneListbox() {
        return selectOneListbox;
    }


 
	public void setRichTree(RichTree richTree) {
		// Only the first binding runs the initial selection, so later rebinds keep the current
		// selection.
		boolean isFirstLoading = (this.richTree == null);
        this.richTree = richTree;		
        if (isFirstLoading) {
            setFirstSelection();
        }
	}

	public RichTree getRichTree() {
		return richTree;
	}


	/**
	 * Sets the selection state of the rows in the tree attribute <code>_model</code>
	 * to the currently selected service node, searching sub-containers recursively.
	 */
	protected RowKeySet getTreeStateKeys() {
		// The method works recursively. It scans the rows at the tree model's current level, adds
		// the key of the row that matches the selected node, and otherwise descends into non-empty
		// containers. Each nested call fetches the tree's key set again, clears it and writes its
		// result back to the tree, and the caller continues with the set the deeper level
		// returned.
		TreeModel treeModel = _model;
		if (treeModel == null)
			return null;
		Object selectedRowKeys = getRichTree().getSelectedRowKeys();
		//In case the selectedRowKeys is null, initialize it with a new RowKeySetImpl instance.
		if (null == selectedRowKeys) {
			selectedRowKeys = new RowKeySetImpl();
		}
		else {
			//clear previous selected state if any.
			((RowKeySet) selectedRowKeys).clear();
		}
		((RowKeySet) selectedRowKeys).setCollectionModel(treeModel);
		((RowKeySet) selectedRowKeys).removeAll();
		CfwServiceTreeModel model = (CfwServiceTreeModel)this.getModel();
		CfwServiceTreeNode selNode = model.getServiceNodeSelected();
		// With no selected node, the cleared key set is not written back to the tree and null is
		// returned.
		if(selNode==null)
			return null;
		String selServiceName = selNode.getValue();
		String selParent = selNode.getParent();
		// A row matches only when its value and its parent both equal the selected node's, with
		// two null parents counting as equal. So "db" under parent "x" does not match a row "db"
		// that has no parent.
		for (int i = 0; i < treeModel.getRowCount(); i++) {
			treeModel.setRowIndex(i);
			Object rowData = treeModel.getRowData();
			CfwServiceTreeNode upNode = (CfwServiceTreeNode)rowData;
			String serviceName = upNode.getValue();
			String parent = upNode.getParent();
			// If selected service node or node with matching parent are found, then stop searching.
			if (serviceName.equals(selServiceName) && 
			    (parent == null ? selParent == null : parent.equals(selParent))) {
				Object rowKey = treeModel.getRowKey();
				((RowKeySet) selectedRowKeys).add(rowKey);
                break;
			} else if (treeModel.isContainer() && !treeModel.isContainerEmpty()) {
				// Solve position/state.
				treeModel.enterContainer();
				//Search in the sub-container
				selectedRowKeys = getTreeStateKeys();
				// Leaving the container restores the parent level, so the next setRowIndex in this
				// loop addresses the right rows.
				treeModel.exitContainer();
				//If found, stop search.
				if (null != selectedRowKeys && ((RowKeySet)selectedRowKeys).size() > 0) {
					break;
				}
			}
		}
		// The set is written back even when no row matched, which leaves the tree with nothing
		// selected.
		getRichTree().setSelectedRowKeys((RowKeySet)selectedRowKeys);
		return (RowKeySet) selectedRowKeys;
	}
	
 public TreeModel getTreeModel() {
	 // The tree model is built once, lazily, using "rowKey" and "children" as the row-key and
	 // child properties. Building it also runs the initial selection.
	 if (_model == null) {
	     List<CfwServiceTreeNode> treeData = getModel().getTreeData();
	     _model = new CfwUserPrefRowKeyPropertyTreeModel(treeData,"rowKey", "children");
	     setFirstSelection();
	 }
	 return _model;
 }
 /**
  * Get the valid service node that has settings to display.
  * Select the first node in the tree which has settings associated.
  */
 public CfwServiceTreeNode getValidServiceNode(CfwServiceTreeNode node) {
	// Depth-first and pre-order: a node with settings wins over its children. Returns null when
	// nothing in the subtree has settings.
	if (node.isHasSettings()) {
		return node;
	}
	List<CfwServiceTreeNode> children = node.getChildren();
	for (CfwServiceTreeNode svcNode: children) {
		CfwServiceTreeNode validNode = getValidServiceNode(svcNode);
		if (validNode != null) {
			return validNode;
		}
	}
	return null;
  }
 
  public CfwServiceTreeNode matchServiceNode(CfwServiceTreeNode node, String name) {
 	// The value is compared case-insensitively while walking the subtree depth-first. A null name
 	// never matches, so the result is then null.
 	if (name != null && name.equalsIgnoreCase(node.getValue())) {
 		return node;
 	}
 	List<CfwServiceTreeNode> children = node.getChildren();
 	for (CfwServiceTreeNode svcNode: children) {
 		CfwServiceTreeNode childnode = matchServiceNode(svcNode, name);
 		if (childnode != null) {
 			return childnode;
 		}
 	}
 	return null;
  }
 
 public void setFirstSelection() {
	 	
	 	if (null != getModel().getTreeData()) {
	 		// Order of precedence: the "serviceSelection" page parameter, then the cached previous
	 		// selection, then the first node with settings, then the first root.
	 		String returnParam = (String) InterPageMessageBean.getCurrentInstance().getParams().get("serviceSelection");
	 		
	 		if (returnParam == null) {
	 		    returnParam = previousSelection;
	 		}
	 		
	 		List<CfwServiceTreeNode> treeData = getModel().getTreeData();
            CfwServiceTreeNode node = null;
            boolean valid = false;
	        // Roots are tried in order, and the first root whose subtree yields a node ends the
	        // loop. A name that matches nothing does not fall back to the settings search.
	        for (CfwServiceTreeNode svcTreeNode : treeData) {
	        	if (returnParam != null) {
	        		node = matchServiceNode(svcTreeNode, returnParam);
		        	if (node == null) {
		        		continue;
		        	}									
		            getModel().setServiceNodeSelected(node);
	        	} else {
	        		node = getValidServiceNode(svcTreeNode);
	        		if (node == null) {
	        			continue;
	        		}
	        		getModel().setServiceNodeSelected(node);
	        	}
	        	break;
	        }	        
	        // For example, if the cached name matches no node, the first root is selected even
	        // when it has no settings.
	        if (node == null && getModel().getTreeData().size() > 0) {
	            getModel().setServiceNodeSelected(getModel().getTreeData().get(0));
	        }
	        refreshPage();
		 	// When this runs from getTreeModel before the tree is bound, the row keys are set
		 	// later, when setRichTree sees the first binding.
		 	if (this.getRichTree() != null) {			
			 	getTreeStateKeys();
			 	AdfUtil.addPartialTarget(this.getRichTree());
		 	}
	 	}

 }     

    public void valueSelectionListener(SelectionEvent selectionEvent) {
        RichTree richTree = (RichTree)selectionEvent.getSource();
        RowKeySet rowKeySet = richTree.getSelectedRowKeys();
        CfwServiceTreeModel model = (CfwServiceTreeModel)getModel();

        try {
            if (rowKeySet == null) {
                logger.severe("Error rowKeySet is null.", new Object[0]);
                return;
            }
            CfwServiceTreeNode selectedTreeNode = null;
    
            // The row key is set to each selected path in turn; with several keys, the data of the
            // last one is kept.
            for (Object selectedNodePath : rowKeySet) {
                richTree.setRowKey(selectedNodePath);
                selectedTreeNode = (CfwServiceTreeNode)richTree.getRowData();
            }
    
            // Nothing selected: keep the current node and show it selected again.
            if (selectedTreeNode == null) {
                getTreeStateKeys();
                AdfUtil.addPartialTarget(getRichTree());
                return;
            }
            model.setServiceNodeSelected(selectedTreeNode);
            
            // Caching here lets a new instance of the same view class restore this node through
            // initDefaultValues.
            cacheValue(selectedTreeNode.getValue());
            
            //reset context
            CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(),
                                  EMExecutionContext.getExecutionContext().getLocale(),
                                  EMExecutionContext.getExecutionContext().getEMUser());
            
            
            
            // Data is reloaded only after the new node is stored in the model and the context is
            // set.
            model.initializeData();
            //Solve position/state
            getTreeStateKeys();
            refreshPage();
        } catch (Exception f) {
            // Any exception shows an error dialog with the exception's message as detail, then
            // re-syncs the tree with the model. The model may already hold the new node if the
            // failure came after it was stored.
            String errMsg = CfwServiceUiUtil.getResourceString("CFW_USER_PREF_VLDTN_EXCP");
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errMsg, f.getMessage(), false);
            getTreeStateKeys();
            AdfUtil.addPartialTarget(getRichTree());	            
        }
    }

    public void selectedValueListener(ValueChangeEvent e) {
        //do nothing 
    }
    protected void refreshPage() {    
    	// Does nothing until the detail panel binding has been set.
    	if (this.getRequestDetailsBinding() != null) {
    		AdfUtil.addPartialTarget(this.getRequestDetailsBinding());        
    	}
    }         
    
    /**
     * Supplies the tree data and the selected node; every tree operation here reads and writes
     * through this model.
     */
    protected abstract CfwServiceTreeModel getModel();

	public void setRequestDetailsBinding(RichPanelGroupLayout m_selectionDetailsBinding) {
		this.m_requestDetailsBinding = m_selectionDetailsBinding;
	}

	public RichPanelGroupLayout getRequestDetailsBinding() {
		return m_requestDetailsBinding;
	}
	
    private void cacheValue(String value) {
        FacesContext context = FacesContext.getCurrentInstance();
        // getSession(true) creates a session if none exists, in order to reach the servlet context
        // that holds the CacheManager service.
        ServletContext servletContext = ((HttpServletRequest)context.getExternalContext().getRequest()).getSession(true).getServletContext();
  
        CacheManager cacheManager = (CacheManager)ServiceUtil.getService(servletContext, "oracle.sysman.emSDK.svc.cache.CacheManager");
        cacheManager.setCachedObject(getSetupCacheName(), value, CACHE_TIME);  
    }
    
	private void initDefaultValues() {
 
         FacesContext context = FacesContext.getCurrentInstance();
         ServletContext servletContext = ((HttpServletRequest)context.getExternalContext().getRequest()).getSession(true).getServletContext();
         CacheManager cacheManager = (CacheManager)ServiceUtil.getService(servletContext, "oracle.sysman.emSDK.svc.cache.CacheManager");
         // null when nothing is cached or the entry has expired, in which case setFirstSelection
         // falls back to the settings search.
         previousSelection = (String)cacheManager.getCachedObject(getSetupCacheName());
		 InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
		 Map params = ipmBean.getParams();
		 String val = (String)params.get("showWorkflow");

		 // Only the exact string "true" turns workflow mode on, and any "target" parameter turns
		 // it off again. For example, showWorkflow=true together with target=x gives false.
		 if (val != null && val.equals("true")) {		 
		 	setShowWorkflow(true);
		 }
		 
		 String type = (String)ipmBean.getParams().get("target");		 
		 if (type != null) {
		 	setShowWorkflow(false);
		 }
	 }
	
	public String getSetupCacheName() {
	    // Class.toString adds "class " before the name, so the key reads like
	    // "_CFWADMIN_SETUP_SVCTYPE_class oracle.sysman.cfw.admin.ui.setup.view.CfwQuotaView".
	    return CACHE_SVCTYPE + this.getClass();
	}
	
	public void setShowWorkflow(boolean showWorkflow) {
		this.showWorkflow = showWorkflow;
	}

	public boolean isShowWorkflow() {
		return showWorkflow;
	}
	
    protected CfwWorkflowModel getWfModel() {
        CfwWorkflowModel model = null; 
        model = (CfwWorkflowModel)EMObjectUtil.getEMObject("viewScope.cfw_setup_workflow_model");          
        return model;
    }

    
    public String getWorkflowTitle() {
        String familyName = null;
        
        CfwWorkflowModel model = getWfModel();
        if (model != null) {
        	familyName = getWfModel().getWorkflowName();
        }
        	
		// The generic workflow title is used when there is no workflow model or it has no name.
		if (familyName != null) {
			return CfwAdminUiUtil.getResourceString("WORKFLOW_TITLE_FAMILY", familyName);
			
		} else {
			return CfwAdminUiUtil.getResourceString("WORKFLOW_TITLE") ;
		}
        
	}
 
	public boolean isOpcModeEnabled() {
		return OracleCloudUtil.isOpcModeEnabled();
	}	
}
