/*
 * Builds the tree models behind the create-system page from the shared CompositeApplicationSetup
 * that TrainBean.getModelInstance returns. One tree lists the selected applications under a single
 * labelled root. The other nests the system's member targets under each weblogic_domain according
 * to the member relationships TargetManager reports. User edits (returning from the target
 * selector, deleting rows, re-adding removed rows) change the setup's target map, which is keyed
 * "name:type". Each edit then refreshes the cached added and removed lists and sets
 * isSystemTreeDirty, so the next getSystemTargetList call rebuilds the tree. The bound tables are
 * taken from the CreateSystemHandler bean.
 */
package oracle.sysman.ai.compositeapp.view;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.sysman.ai.compositeapp.model.CompositeAppSystemMemberModel;
import oracle.sysman.ai.compositeapp.model.CompositeApplicationSetup;
import oracle.sysman.ai.compositeapp.model.SelectAppModel;
import oracle.sysman.ai.compositeapp.model.util.CompositeAppUtils;
import oracle.sysman.ai.compositeapp.pagemodel.ApplicationsTreeNode;
import oracle.sysman.ai.compositeapp.pagemodel.TargetTreeNode;
import oracle.sysman.ai.compositeapp.rsc.CompositeAppMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.PollEvent;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * The create system page creates and manages a tree model data structure to display all
 * the selected targets and their members.
 */
public class  CreateSystemViewModel{

  public static final String      BEAN_NAME = "viewScope.emai_view_compositeapp_CreateSystemViewModel";
  private List<Map<String,String>> systemTargetListView;
  /**
   * Snapshot copies of the setup's removed and added members, backing the page's two flat tables.
   * They stay null if no setup existed during initialize, and every edit replaces them so they
   * follow the setup's current state.
   */
  private ArrayList<CompositeAppSystemMemberModel>   removedSystemTargetList = null;
  private ArrayList<CompositeAppSystemMemberModel>   newSystemTargetList = null;
  private TreeModel applicationsTree;
  private TreeModel systemTargetList;
  /**
   * Top-level nodes of the system tree; createSystemTree replaces the list on each rebuild, and
   * getSystemTargetList wraps it in a tree model.
   */
  private List<TargetTreeNode>  systemTargets;
  private ResourceBundle m_compositeAppBundle;
  /**
   * Becomes true only once prepareSystemTargetList has finished a discovery run; nothing shown
   * resets it.
   */
  private boolean relatedMembersDiscovered;
  private static final Logger m_log     =
    Logger.getLogger(CreateSystemViewModel.class);
  /**
   * Starts true so that the first getSystemTargetList call builds the tree; edits set it back to
   * true, and a rebuild clears it.
   */
  private boolean isSystemTreeDirty = true;
    
  /**
   * Initialization runs in the constructor, so the message bundle and lists exist before any page
   * getter reads them.
   */
  public CreateSystemViewModel() 
  {
      initializeData();
  }
    
  /**
   * Any failure in initialize is logged and rethrown as a RuntimeException, so the bean fails to
   * be created instead of existing half-initialized.
   */
  public void initializeData()
  {
      try
      {
          initialize();
      }
      catch(Exception e)
      {
          m_log.severe("Unable to Initialize the Data in CreateSystemViewModel", new Object[] {  });
          throw new RuntimeException("Unable to initialize data for pageFlowScope.emai_model_compositeapp_comp_apps_setup" +
                                     " Exception: " + e);
      }
  }
    
  /**
   * Resets the view list and the system tree roots, then loads the message bundle for the client
   * locale; getApplicationsTree needs that bundle for its root label. When a setup exists, the
   * removed and added members are copied into new lists, so later changes to the setup's maps do
   * not show through until the lists are refreshed.
   */
  public void initialize()
  {
      systemTargetListView = new ArrayList<Map<String,String>>();
      systemTargets = new ArrayList<TargetTreeNode>();
      
      m_compositeAppBundle =
          ResourceBundle.getBundle(CompositeAppMsg.class.getName(),
                                    NLSUtil.getClientLocale());
      
      CompositeApplicationSetup CAS = TrainBean.getModelInstance();	
      if (CAS != null)
      {
         removedSystemTargetList = new ArrayList<CompositeAppSystemMemberModel>(CAS.getRemovedMembers().values());
         newSystemTargetList = new ArrayList<CompositeAppSystemMemberModel>(CAS.getAddedMembers().values());
      }
  }
  
  public boolean isRelatedMembersDiscovered()
  {
      return relatedMembersDiscovered;
  }

	public void  setSystemTargetListView(List<Map<String,String>> systemTargetListView)
	{
		this.systemTargetListView = systemTargetListView;
	}

	public List<Map<String,String>>  getSystemTargetListView()
	{
		return systemTargetListView;
	}

	public void setApplicationsTree(TreeModel applicationsTree)
	{
	    this.applicationsTree = applicationsTree;
	}
	
	/**
	 * Copies the application's fields into a node. The constructor takes display name and display
	 * type first, then name, type, domain and status.
	 */
	private ApplicationsTreeNode createApplicationNode(SelectAppModel model)
	{
		ApplicationsTreeNode node;
		String target_name = model.getAppName();
		String target_type = model.getAppType();
		String status = model.getStatus();
		String display_name = model.getAppDisplayName();
		String domain = model.getAppDomain();
		String display_type = model.getAppDisplayType();
		node = new ApplicationsTreeNode(display_name, display_type, target_name, target_type, domain, status);
		return node;
	}
    
	/**
	 * Builds a new model on every call. There is one root, labelled with the bundle's APPLICATIONS
	 * string, with one child per application in the setup's list. If an exception occurs it is
	 * only logged, and the model is built from whatever nodes holds at that point, which is null
	 * if the failure came before the list was created.
	 */
	public TreeModel getApplicationsTree()
	{
	    List<SelectAppModel>  applicationList = new ArrayList<SelectAppModel>();
		ApplicationsTreeNode root = new ApplicationsTreeNode(m_compositeAppBundle.getString("APPLICATIONS"), null, null, null, null, null);
		List nodes = null; 
		ApplicationsTreeNode appTreeNode;
		try
		{
			CompositeApplicationSetup CAS = TrainBean.getModelInstance();
			if (CAS != null)
			{
				applicationList = CAS.getApplicationList();
			}
            
			for(SelectAppModel app : applicationList)
			{
				appTreeNode = createApplicationNode(app);
				root.getChildren().add(appTreeNode);
			}
      
			nodes = new ArrayList();
			// The root is included only when there is at least one application, so an empty list
			// produces a model with no nodes, not a root with no children.
			if (applicationList.size() > 0)
				nodes.add(root);
      
		}
		catch(Exception ex)
		{
			m_log.severe("Unable to get Application tree", ex);
		}
    
		// The "children" property name tells ChildPropertyTreeModel to read each node's children
		// through its children property.
		TreeModel treeModel = new ChildPropertyTreeModel(nodes,"children");
    
		return treeModel;
	}
	
	/**
	 * The type display name is resolved with the current HTTP request, so this must run during a
	 * Faces request. Passing a null parent makes the node a top-level root.
	 */
	public TargetTreeNode createBean(CompositeAppSystemMemberModel model, TargetTreeNode parent)
    {
                    String targetName = model.getTargetName();
                    String targetType = model.getTargetType();
                    String targetDisplayName = model.getTargetDisplayName();
                    HttpServletRequest request = (HttpServletRequest)FacesContext.getCurrentInstance().
                                                                        getExternalContext().
                                                                        getRequest();
                    String typeDisplayName = CompositeAppUtils.getTypeDisplayName(targetType, request);
                    String status = model.getTargetStatus();
                    TargetTreeNode node = new TargetTreeNode(targetName,targetType,targetDisplayName,typeDisplayName,status, parent);
                    return node;
    }
    
    /**
     * Builds a member model from a TargetInstance with only name, type and display name; the
     * fourth constructor argument is passed as null.
     */
    public CompositeAppSystemMemberModel createModel(TargetInstance target)
    {
                    String targetName = target.getName();
                    String targetType = target.getType();
                    String targetDisplayName = target.getDisplayName();
                    
                    CompositeAppSystemMemberModel model = new CompositeAppSystemMemberModel(targetName, targetType, targetDisplayName,null);
                    return model;
                   
    }
    
    /**
     * Rebuilds the tree in two passes over the setup's target map. First, each weblogic_domain
     * entry becomes a root, and checkChildren hangs beneath it the members that are also in the
     * map, recording every placed model. Second, every model not placed becomes a root of its own.
     * Example: for keys "dom:weblogic_domain", "a:T1" and "b:T2", where TargetManager lists a as a
     * member of dom, the roots are dom (with child a) and b. Root order follows HashMap iteration.
     */
    public void createSystemTree()
    {
        systemTargets = new ArrayList<TargetTreeNode>();
        ArrayList<CompositeAppSystemMemberModel> traversedTargets = new ArrayList<CompositeAppSystemMemberModel>();
        CompositeApplicationSetup CAS = TrainBean.getModelInstance();
        if (CAS != null)
        {
        	HashMap<String, CompositeAppSystemMemberModel> systemTargetListModel = CAS.getSystemTargetsList();
        
			for (CompositeAppSystemMemberModel model : systemTargetListModel.values())
			{
				try
				{
							String memTgtType = model.getTargetType();
							String memTgtName = model.getTargetName();
							Collection<TargetInstance> members = null;
							// Only domains start subtrees here. An exception for one entry is
							// logged and the loop moves on to the next entry, so one bad target
							// does not stop the rest of the tree.
							if (memTgtType.equals("weblogic_domain"))
							{
								m_log.finer(" Found one Domain"+memTgtName);
								TargetTreeNode domainNode = createBean(model, null);
								checkChildren(domainNode, systemTargetListModel, traversedTargets);
								systemTargets.add(domainNode);
								//Add the domain to the list of traversed Targets.
								traversedTargets.add(model);                    
							}
					
				}
				catch(Exception ex)
				{
					m_log.severe("Exception in createSystemTree "+ex.getMessage(), new Object [] {});
				}
			
			}
        
			//Add all targets that were not traversed to the root level of systemTargets
			ArrayList<CompositeAppSystemMemberModel> memberList = new ArrayList<CompositeAppSystemMemberModel>(systemTargetListModel.values());
			// removeAll matches by equals. The traversed entries are the same instances taken from
			// this map's values, so every placed model is removed.
			memberList.removeAll(traversedTargets);
			for (CompositeAppSystemMemberModel model : memberList)
			{
				String targetName = model.getTargetName();
				String targetType = model.getTargetType();
				// Looks the model up again under its "name:type" key, which yields the entry
				// stored under that key in the map.
				CompositeAppSystemMemberModel tempModel = systemTargetListModel.get(targetName+":"+targetType);
				TargetTreeNode domainNode = createBean(tempModel, null);
				systemTargets.add(domainNode);
        	}        
        }
    }
    
    /**
     * Walks depth-first. It asks TargetManager, over the execution context's connection, for the
     * members of the node's target, and turns each member whose "name:type" key is in the map, and
     * not yet traversed, into a child, then recurses into that child. Any exception is logged and
     * the subtree built so far is kept.
     */
    private void checkChildren(TargetTreeNode node, HashMap<String, CompositeAppSystemMemberModel> systemTargetListModel, List<CompositeAppSystemMemberModel> traversedTargets)
    {
        try
        {
                TargetManager tgtManager = TargetManager.getInstance();
                m_log.finer("Inside checkChildren with parent  "+ node.getTarget_name());
                Collection<TargetInstance> members = tgtManager.getMembers(node.getTarget_name(), node.getTarget_type(), EMExecutionContext.getExecutionContext().getConnection());
                m_log.finer("Number of childrens found "+ members.size());
                if (members != null)
                {
                    Iterator i = members.iterator();
                    while (i.hasNext())
                    {
                            TargetInstance member = (TargetInstance)i.next();
                            String targetName = member.getName();
                            String targetType = member.getType();
                            String keyToCheck = targetName+":"+targetType;
                            if (systemTargetListModel.containsKey(keyToCheck)) 
                            {
                                //We found a child that was in the list.
                                
                                CompositeAppSystemMemberModel model = systemTargetListModel.get(targetName+":"+targetType);
                                // The traversed check places a target reachable from two parents
                                // only under the first one found, and it stops member cycles from
                                // recursing forever.
                                if (!traversedTargets.contains(model))
                                {
                                    TargetTreeNode child = createBean(model,node);
                                    m_log.finer("Adding Child "+targetName+" "+targetType);
                                    node.addChild(child);
                                    // The child is marked before recursing, so a member list that
                                    // points back to it is skipped.
                                    traversedTargets.add(model);
                                    checkChildren(child, systemTargetListModel, traversedTargets);
                                }
                            }
                    }
                }
           }
           catch(Exception ex)
           {
               m_log.severe("Exception Raised in checkChildren "+ex.getMessage(), new Object[] {});
           }
    
    }
	
	/**
	 * Populates the system members of the composite application setup from the current request
	 * and rebuilds the system tree.
	 */
	 
	public void prepareSystemTargetList() throws Exception
	{
		HttpServletRequest request = (HttpServletRequest)FacesContext.getCurrentInstance().
                                                              getExternalContext().
                                                              getRequest();
		CompositeApplicationSetup CAS = TrainBean.getModelInstance();
		CAS.populateSystemMembers(request);
                // Discovery must populate the setup before the tree is rebuilt. Clearing the dirty
                // flag afterwards keeps getSystemTargetList from rebuilding the same tree again.
                createSystemTree();
                isSystemTreeDirty = false;
		relatedMembersDiscovered = true;
	}

	public void setSystemTargetList(TreeModel systemTargetList)
	{
		this.systemTargetList = systemTargetList;
	}
    
    /**
     * Poll listener that runs discovery, then refreshes the added and removed snapshots so the
     * page's tables show the lists as computed after discovery.
     */
    public void findRelatedMembers(PollEvent pe) throws Exception {
        //Call the prepareSystemTargetList method
        prepareSystemTargetList();
        
        CompositeApplicationSetup CAS = TrainBean.getModelInstance();
        if(CAS!=null)
        {
            removedSystemTargetList = new ArrayList(CAS.getRemovedMembers().values());
            newSystemTargetList = new ArrayList(CAS.getAddedMembers().values());
        }
    }

	/**
	 * Rebuilds only when dirty, but wraps the current roots in a new ChildPropertyTreeModel on
	 * every call and stores it in the setup. The setup therefore always holds the same model last
	 * handed to the page.
	 */
	public TreeModel getSystemTargetList()
	{
                if (isSystemTreeDirty)
                {
                    createSystemTree();
                    isSystemTreeDirty = false;
                }
		systemTargetList = new ChildPropertyTreeModel(systemTargets, "children");
		CompositeApplicationSetup CAS = TrainBean.getModelInstance();
		CAS.setSystemTargetListTree(systemTargetList);
		return systemTargetList;
	}
	
	public void prepareMetircList()
	{
		CompositeApplicationSetup CAS = TrainBean.getModelInstance();
		
	}
    
    /**
     * Sets up a multi-select target selector. setTargetSelectorParameters registers this bean so
     * the selector dialog uses these settings, and its result comes back through
     * returnFromTargetSelector.
     */
    public void launchTargetSelector(ActionEvent ae)
    {
        TargetSelectorUIBean targetSelectorUIBean =
            new TargetSelectorUIBean();
        targetSelectorUIBean.setSingleSelect(false);

        //execute the following to make sure targetSelector will use the input targetSelectorUIBean
        TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
    }
    
    /**
     * Each selected target becomes a member model put into the setup's map under "name:type",
     * replacing any entry with the same key, so picking an existing target twice keeps one entry.
     * An empty or null selection changes nothing. Errors are logged and rethrown to the caller.
     */
    public void returnFromTargetSelector(ReturnEvent re) throws Exception
    {
        try
        {
			CompositeApplicationSetup CAS = TrainBean.getModelInstance();
			HashMap<String,CompositeAppSystemMemberModel> systemTargetList = CAS.getSystemTargetsList();
			TargetSelectorUIBean bean = (TargetSelectorUIBean)re.getReturnValue();
            if (bean != null && (bean.getSelectedTargets() != null ) && (bean.getSelectedTargets().size() > 0))
            {
				List<TargetSelectorTarget> targets = bean.getSelectedTargets();
				Iterator i = targets.iterator();
				while (i.hasNext())
				{
					TargetSelectorTarget target = (TargetSelectorTarget)i.next();
					String targetName = target.getTargetName();
					String targetType = target.getTargetType();
					String targetDisplayName = target.getDisplayName();
					String targetDisplayType = target.getTypeDisplayName(); 
					String targetTZ = target.getTimeZone();
					String targetGuid = target.getTargetGUID();
					String type_meta_ver = target.getTypeMetaVersion();
					// The integer status is stored as its decimal string; for example, 1 becomes
					// "1".
					String status = new Integer(target.getCurrentStatus()).toString();
					CompositeAppSystemMemberModel memModel = new CompositeAppSystemMemberModel(targetName, targetType, targetDisplayName, targetDisplayType, targetGuid, status, type_meta_ver, targetTZ); 
					systemTargetList.put(targetName+":"+targetType,memModel);
				}
				newSystemTargetList = new ArrayList(CAS.getAddedMembers().values());
				removedSystemTargetList = new ArrayList(CAS.getRemovedMembers().values());
				isSystemTreeDirty = true;
			}
		}
		catch(Exception e)
		{
			m_log.severe("Exception raised in returnFromTargetSelector "+e.getMessage(),new Object[] {});
			throw e;
		}
     }

    /**
     * Removes the rows currently selected in the targets tree table.
     */
    public void DeleteSelectedSystemTargets(ActionEvent ae)
    {
        CreateSystemHandler TreeHandler = getTreeTableHandler();
        DeleteSelectedItem(TreeHandler.getTargetsTreeTable());
    }
    
    /**
     * Removes the rows selected in the new-targets table from the setup's map by their "name:type"
     * key. The tree table's local cache is cleared so its stale rows are not shown, and the tree
     * is marked for rebuild.
     */
    public void DeletedNewAddedTarget(ActionEvent ae)
    {
        List<CompositeAppSystemMemberModel> selected =
                                TableUtilBean.getSelectedRowData(getTreeTableHandler().getNewTargetsTable());
        CompositeApplicationSetup CAS = TrainBean.getModelInstance();
		HashMap<String,CompositeAppSystemMemberModel> systemTargetList = CAS.getSystemTargetsList();
        
        if (selected != null && selected.size()>0)
        {
            for (CompositeAppSystemMemberModel node : selected)
            {
                String targetName = node.getTargetName();
                String targetType = node.getTargetType();
                systemTargetList.remove(targetName+":"+targetType);
            }
			
            if (CAS != null)
            {
                removedSystemTargetList = new ArrayList(CAS.getRemovedMembers().values());
                newSystemTargetList = new ArrayList(CAS.getAddedMembers().values());
            }
            
            getTreeTableHandler().getTargetsTreeTable().clearLocalCache();
            isSystemTreeDirty = true;
        }
    }

    /**
     * Puts each row selected in the removed-targets table back into the setup's map under its
     * "name:type" key. It then refreshes the snapshots, marks the tree for rebuild and collapses
     * its expanded rows.
     */
    public void addRemovedTarget(ActionEvent ae)
    {
        List<CompositeAppSystemMemberModel> selected =TableUtilBean.getSelectedRowData(getTreeTableHandler().getRemovedTargetsTable());
        CompositeApplicationSetup CAS = TrainBean.getModelInstance();
        HashMap<String,CompositeAppSystemMemberModel> systemTargetList = CAS.getSystemTargetsList();
        
        if (selected != null && selected.size()>0)
        {
            for (CompositeAppSystemMemberModel node : selected)
            {
                String targetName = node.getTargetName();
                String targetType = node.getTargetType();
                String key = targetName+":"+targetType;
                systemTargetList.put(key,node);
            }
			
            if (CAS != null)
            {
                removedSystemTargetList = new ArrayList(CAS.getRemovedMembers().values());
                newSystemTargetList = new ArrayList(CAS.getAddedMembers().values());
            }
            
            isSystemTreeDirty = true;
            getTreeTableHandler().clearDiscloseRowKeys();
        }
    }

    /**
     * Removes the selected tree nodes' keys from the setup's map. Removing a domain leaves its
     * members in the map; on rebuild they are no longer reached through checkChildren, so the
     * second pass shows them as top-level roots.
     */
    private void DeleteSelectedItem(RichTreeTable systemTreeTable1)
    {
        
        List<TargetTreeNode> selected =TableUtilBean.getSelectedRowData(systemTreeTable1);
        CompositeApplicationSetup CAS = TrainBean.getModelInstance();
		HashMap<String,CompositeAppSystemMemberModel> systemTargetList = CAS.getSystemTargetsList();
        
        if (selected != null && selected.size()>0)
        {
            for (TargetTreeNode node : selected)
            {
                String targetName = node.getTarget_name();
                String targetType = node.getTarget_type();
				systemTargetList.remove(targetName+":"+targetType);
            }
			
            if (CAS != null)
            {
                removedSystemTargetList = new ArrayList(CAS.getRemovedMembers().values());
                newSystemTargetList = new ArrayList(CAS.getAddedMembers().values());
            }
            
            isSystemTreeDirty = true;
            getTreeTableHandler().clearDiscloseRowKeys();
        }
    }
    
    /**
     * Returns the snapshot taken at the last refresh, which is null if no setup existed when it
     * was last taken.
     */
    public ArrayList<CompositeAppSystemMemberModel> getRemovedMembers()
    {
        return removedSystemTargetList;
    }
    
    public ArrayList<CompositeAppSystemMemberModel> getAddedMembers()
    {
        return newSystemTargetList;
    }

    /**
     * Returns a new copy of the setup's removed applications, or an empty list when there is no
     * setup.
     */
    public ArrayList<CompositeAppSystemMemberModel> getRemovedApplications()
    {
        CompositeApplicationSetup CAS = TrainBean.getModelInstance();
        if (CAS != null)
        {
            return new ArrayList(CAS.getRemovedMemberApps());
        }
        return new ArrayList();
    }
    
    public ArrayList<CompositeAppSystemMemberModel> getAddedApplications()
    {
        CompositeApplicationSetup CAS = TrainBean.getModelInstance();
        if (CAS != null)
        {
            return new ArrayList(CAS.getAddedMemberApps());
        }
        return new ArrayList();

    }
    
    /**
     * The remove button is enabled only when the tree has roots, exactly one row key is selected,
     * and that row's data has a target name. For example, two selected rows or a selected row with
     * a null name keep it disabled.
     */
    public boolean getDisableRemoveBtn()
    {
        boolean disable = true;
        List<TargetTreeNode> selected =TableUtilBean.getSelectedRowData(getTreeTableHandler().getTargetsTreeTable());
        
        if (systemTargets.isEmpty())
        {
            return true;
        }
        
        if (getTreeTableSelectionCount() == 1)
        {
            if (selected.size() > 0 && selected.get(0) != null && selected.get(0).getTarget_name() != null)
            {
                disable = false;
            }
            
        }
        return disable;
    }
    
    /**
     * Counts the row keys selected in the bound tree table, returning 0 when no tree table or no
     * selection set exists.
     */
    private int getTreeTableSelectionCount() 
    {
        int selrow = 0;
        RichTreeTable richTable5 = getTreeTableHandler().getTargetsTreeTable();
        if (richTable5 != null && richTable5.getSelectedRowKeys() != null) 
        {
            selrow = richTable5.getSelectedRowKeys().size();
        }
      return selrow;
    }

   public void RowSelectionListener(SelectionEvent selectionEvent)
   {
   }
   /**
    * The handler is looked up on every call, so the tables returned are the ones currently bound
    * on the page.
    */
   private CreateSystemHandler getTreeTableHandler() 
   {
       // resolve the handler bean by its name
       return (CreateSystemHandler)AdfUtil.resolveVariable(CreateSystemHandler.BEAN_NAME);
   }
}
