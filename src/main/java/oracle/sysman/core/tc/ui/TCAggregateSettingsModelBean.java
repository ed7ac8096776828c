/*
 * Backs a page that lists and assigns tag collections for admin groups. It reads the group
 * hierarchy from a view-scoped graph model and builds a tree of the path from the target group up
 * to its root, with sync failure and pending counts on each node. It also fills the task flow id
 * and input map for a dynamic region that shows the selected group's tag collection.
 * getSelectedGroup returns null until initializeData (run lazily by getTreeModel, or by
 * resetModel) fills the group map. An empty selection falls back to the target name.
 */
package oracle.sysman.core.tc.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.adf.controller.TaskFlowId;
import oracle.sysman.core.groups.uimodel.AGHierarchyGraphModel;
import oracle.sysman.core.groups.uimodel.AdminGroup;
import oracle.sysman.core.tc.uimodel.TCAssocInfo;
import oracle.sysman.core.tc.uimodel.sync.TCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 *        This class is used as model for assigning Tag Collections to AdminGroups (Aggregate association).
 *        The same model is also used to list the associated Tag Collection for an AdminGroup.
 */
public  class  TCAggregateSettingsModelBean extends EMObject
{
    /**
     * Mode values; recalculateTree copies the group's direct children into the tree only in
     * EDIT_ACTION.
     */
    private final int EDIT_ACTION             = 2;
    private final int VIEW_ACTION             = 1;

    /**
     * Rooted at a copy of the topmost ancestor; null until built, which makes getTreeModel load
     * everything.
     */
    private TreeModel m_treeModel;

    /**
     * Keyed by group name; every lookup uses either the selected name or the target name, so a
     * name missing from this map makes those lookups return null.
     */
    private HashMap<String,AdminGroup> m_allAdminGroups;

    /**
     * Every initializeData resets this, so a setMode call made before it is lost.
     */
    private int                 m_mode        = VIEW_ACTION;

    /**
     * The logger object for this class
     */
    Logger m_logger = Logger.getLogger( TCAggregateSettingsModelBean.class );


    public TCAggregateSettingsModelBean ()
    {
        super();
    }

    /**
     * The first access runs the whole initialization: it loads the group map, resets the mode,
     * builds the tree, prepares the region inputs and flips the refresh flag.
     */
    public TreeModel getTreeModel()
    {
        if( m_treeModel == null )
        {
            initializeData();
        }

        return m_treeModel;
    }

    public void setTreeModel( TreeModel m_treeModel )
    {
        this.m_treeModel = m_treeModel;
    }

    /**
     * The shared graph model is reset before rebuilding, so initializeData reads fresh groups
     * instead of the cached ones.
     */
    public void resetModel()
    {
        AGHierarchyGraphModel model = this.getModel();
        model.resetModel();

        m_treeModel = null;
        initializeData();
    }

    public void initializeData()
    {
        AGHierarchyGraphModel model = this.getModel();
        // The returned root is not used here; the call is made on the model before the group map
        // is read.
        model.getRootNode();

        m_allAdminGroups = model.getAllAdminGroups();

        //code to get the m_selectedGroupName forwarded to this page from group hierarchy page

        String inputSelectedGroupName = (String)InterPageMessageBean.getCurrentInstance().getParams().get("selectedGroupName");

        // View mode makes recalculateTree build only the ancestor path, plus a placeholder child
        // when the target has children.
        m_mode = VIEW_ACTION;

        //update the tree
        recalculateTree(m_targetName);

        // The tree is always built for the target group. The forwarded name only changes which
        // group's tag collection is loaded, and a null parameter keeps the previous selection.
        if (inputSelectedGroupName != null) {
            m_selectedGroupName = inputSelectedGroupName;
        }
        this.showAssociatedTC();


        // Rebuilds the ancestry for the target group, replacing the list showAssociatedTC just
        // built for the selected group. The root has no parent, so it is left out. For a target C
        // under B under root A, the loop adds C and then B, and the reversal gives B, C. The
        // target name must be a key in the group map.
        AdminGroup agNode =  m_allAdminGroups.get(m_targetName);
        targetPropertyList = new ArrayList<Map<String,String>>();
        List<Map<String,String>> propertyList = new ArrayList<Map<String,String>>();
        while(agNode.getParentGroup()!= null){
            Map propertyMap = new HashMap();
            propertyMap.put("propertyName", agNode.getPropertyDisplayName());
            propertyMap.put("propertyValue", agNode.getDisplayName());
            propertyList.add(propertyMap);
            agNode = agNode.getParentGroup();

        }
        for(int i=propertyList.size()-1;i>=0;i--){
            targetPropertyList.add(propertyList.get(i));
        }

        // The flag is flipped rather than set, so each load changes its value.
        toggleRefreshAggregateSettings();
    }
    /**
     * Selects the target group itself and records its guid before reloading the region inputs; the
     * target must be in the group map.
     */
    public void showAggregateSettings(){

        this.m_selectedGroupName = this.m_targetName;
        this.m_selectedGroupGuid = this.getSelectedGroup().getTargetGuid();

        this.showAssociatedTC();
    }

    /**
     * Loads the associated TC details of  an AdminGroup.
     */
    public void showAssociatedTC()
    {
        // Only the field initializer sets this flag to true; this method and prepareRightPane set
        // it to false.
        showRightPaneRegion=false;
        AdminGroup selectedAG = this.getSelectedGroup();
        this.taskFlowId = "/WEB-INF/core/tc/tc-edit-flow.xml#tc-edit-flow";
        this.m_taskFlowInputParams = new HashMap();
        // -1 is what the region receives as tcId when the group has no collection.
        int tcId = -1;

        // An unresolved selection falls back to the target name, and the guid is taken from the
        // target group.
        if(selectedAG == null){
            this.m_selectedGroupName=m_targetName;
            selectedAG = this.getSelectedGroup();
            this.m_selectedGroupGuid = this.getSelectedGroup().getTargetGuid();
        }

        // Associated case: the region opens the collection details (detailAction 3, regionContext
        // 2). Its return context leads to the details page and carries tcRegionParams for that
        // page's own region (detailAction 2, regionContext 1). Those params hold a further return
        // context back to aggregate settings with the target, its type and the selected group, so
        // that page can reopen on the same selection.
        if (selectedAG.isTcAssociated()) {

	        tcId =  TCUtil.getTCId(selectedAG.getAssociatedTC().getTcName());

	        m_taskFlowInputParams.put("tcId", tcId);
	        m_taskFlowInputParams.put("detailAction", 3);
	        m_taskFlowInputParams.put("regionContext", 2);

	        Map returnContext = new HashMap();
	        returnContext.put("actionOutcome", "goto_core-tc-tcDetailsPage");


	        Map paramsMap = new HashMap();

	        //Input for Tag Collection details Region
	        HashMap tcRegionParams = new HashMap();
	        tcRegionParams.put("tcId", tcId);
	        tcRegionParams.put("detailAction", 2);
	        tcRegionParams.put("regionContext", 1);

	        Map aggParamsMap = new HashMap();
	        aggParamsMap.put("target", m_targetName);
	        aggParamsMap.put("type", m_targetType);
	        aggParamsMap.put("selectedGroupName",m_selectedGroupName);

	        //return context after tag collection details page submit
	        Map aggReturnContext = new HashMap();
	        aggReturnContext.put("actionOutcome", "goto-core-tc-tcAggregateSettings");
	        aggReturnContext.put("paramsMap", aggParamsMap);

	        tcRegionParams.put("returnContext", aggReturnContext);

	        paramsMap.put("tcRegionParams", tcRegionParams);

	        returnContext.put("paramsMap", paramsMap);
	        m_taskFlowInputParams.put("returnContext", returnContext);
        } else {
          // With no association the region gets tcId -1, detailAction 0 and an empty return
          // context.
          m_taskFlowInputParams.put("tcId", tcId);
	        m_taskFlowInputParams.put("detailAction", 0);
	        m_taskFlowInputParams.put("regionContext", 2);
          m_taskFlowInputParams.put("returnContext", new HashMap());
        }

        // add current node information from root node.
        AdminGroup agNode =  m_allAdminGroups.get(this.getSelectedGroupName());
        // Same root-first ancestry walk as initializeData, but for the selected group, which may
        // be the target.
        targetPropertyList = new ArrayList<Map<String,String>>();
        List<Map<String,String>> propertyList = new ArrayList<Map<String,String>>();
        while(agNode.getParentGroup()!= null){
            Map propertyMap = new HashMap();
            propertyMap.put("propertyName", agNode.getPropertyDisplayName());
            propertyMap.put("propertyValue", agNode.getDisplayName());
            propertyList.add(propertyMap);
            agNode = agNode.getParentGroup();

        }
        for(int i=propertyList.size()-1;i>=0;i--){
            targetPropertyList.add(propertyList.get(i));
        }

    }

    /**
     * Builds the tree model for the hierarchy of the given group
     * @param selectedGroupName
     **/
    public void recalculateTree(String selectedGroupName)
    {
        // Builds the tree from the bottom up. First it makes the lowest level: either copies of
        // the direct children, a single placeholder node, or nothing for a leaf. It then wraps
        // that level in a copy of each ancestor in turn. For C under B under root A, viewed with
        // children, the steps are C' over [placeholder], then B' over [C'], then A' over [B']. The
        // tree root is A'.
        AdminGroup rootNode = null;
        AdminGroup agNode = m_allAdminGroups.get(selectedGroupName);
        AdminGroup childNode = null;
        ArrayList<AdminGroup> childGroups = null;
        Map targetsSyncStats = new HashMap();
        TCAssocInfo tcAssocInfo = null;
        int failedCount = 0;
        int pendingCount = 0;

        // Only edit mode lists the real children; each child gets its own tag collection info and
        // sync counts.
        if (m_mode == EDIT_ACTION && agNode.getChildren() != null && agNode.getChildren().size() > 0) {
        childGroups = new ArrayList<AdminGroup>();
        for (AdminGroup childAG:agNode.getChildren()) {
            childNode = new AdminGroup();
            childNode.setName(childAG.getName());
            childNode.setTargetGuid(childAG.getTargetGuid());
            childNode.setPropertyName(childAG.getPropertyName());
            childNode.setPropertyDisplayName(childAG.getPropertyDisplayName());
            childNode.setNodeDetailsEditable(childAG.isNodeDetailsEditable());
            ArrayList<String> displayName = new ArrayList<String>();
            for (String name : childAG.getDisplayNameList()) {
                displayName.add(name);
            }
            childNode.setDisplayName(displayName);
            childNode.setNumberOfMembers(childAG.getNumberOfMembers());
            childNode.setRootNode(childAG.isRootNode());
            if (childAG.getAssociatedTC() != null) {
            // A fresh TCAssocInfo receives the counts, so the group's own associated info object
            // is not changed by the setters below.
            tcAssocInfo = new TCAssocInfo(childAG.getAssociatedTC().getTcName(), childAG.getAssociatedTC().getCreatedBy(), childAG.getAssociatedTC().getCreationDate(), childAG.getAssociatedTC().getState());
            } else {
            // Empty name, creator and state with a null date stand for "no collection associated".
            tcAssocInfo = new TCAssocInfo("", "", null, "");
            }
            // The stats map must hold Integer values under failedCount and pendingCount, otherwise
            // the cast or unboxing fails.
            targetsSyncStats = TCUtil.getAGTargetsStats(childAG.getTargetGuid(), false);
            failedCount = ((Integer)targetsSyncStats.get("failedCount")).intValue();
            pendingCount = ((Integer)targetsSyncStats.get("pendingCount")).intValue();
            tcAssocInfo.setFailedCount(failedCount);
            tcAssocInfo.setPendingCount(pendingCount);
            childNode.setAssociatedTC(tcAssocInfo);
            // Copied children get empty child lists, so they show as leaves even if they have
            // children of their own.
            childNode.setChildren(new ArrayList<AdminGroup>());
            childGroups.add(childNode);
        }

        } else {
            childGroups = new ArrayList<AdminGroup>();
            if (agNode.getChildren() != null && agNode.getChildren().size() > 0) {

                // A single placeholder node with the search link enabled stands for the children
                // in view mode; a group without children gets no placeholder.
                rootNode = new AdminGroup();
                rootNode.setName("xx");
                tcAssocInfo = new TCAssocInfo("","",null,"");
                tcAssocInfo.setShowSearchLink(true);
                rootNode.setAssociatedTC(tcAssocInfo);
                childGroups.add(rootNode);
            }

        }


        //Iterate the hierarchy
        while(agNode!=null)
        {
          // Each pass copies one group, hangs the previous level under it, and makes a one-element
          // list holding that copy the next level. The loop ends after the root, whose parent is
          // null, so rootNode ends up as the topmost copy.
          rootNode = new AdminGroup();

          rootNode.setName(agNode.getName());
          rootNode.setTargetGuid(agNode.getTargetGuid());
          rootNode.setPropertyName(agNode.getPropertyName());
          rootNode.setPropertyDisplayName(agNode.getPropertyDisplayName());
          rootNode.setNodeDetailsEditable(agNode.isNodeDetailsEditable());

          ArrayList<String> displayName = new ArrayList<String>();
          for (String name : agNode.getDisplayNameList()) {
              displayName.add(name);
          }

          rootNode.setDisplayName(displayName);
          rootNode.setNumberOfMembers(agNode.getNumberOfMembers());
          rootNode.setRootNode(agNode.isRootNode());

          if(agNode.getAssociatedTC()!=null)
          {
              tcAssocInfo = new TCAssocInfo(agNode.getAssociatedTC().getTcName(),
                                           agNode.getAssociatedTC().getCreatedBy(),
                                           agNode.getAssociatedTC().getCreationDate(),
                                           agNode.getAssociatedTC().getState());
          }
          else
          {
              tcAssocInfo = new TCAssocInfo("","",null,"");
          }

          targetsSyncStats = TCUtil.getAGTargetsStats(agNode.getTargetGuid(), false);
          failedCount = ((Integer)targetsSyncStats.get("failedCount")).intValue();
          pendingCount     = ((Integer)targetsSyncStats.get("pendingCount")).intValue();
          tcAssocInfo.setFailedCount(failedCount);
          tcAssocInfo.setPendingCount(pendingCount);

          rootNode.setAssociatedTC(tcAssocInfo);
          // This node becomes the single child of the next copy up.
          rootNode.setChildren(childGroups);
          childGroups = new ArrayList<AdminGroup>();
          childGroups.add(rootNode);
          agNode = agNode.getParentGroup();
        }


        //Add the nodes
        m_treeModel = new ChildPropertyTreeModel(rootNode,"children");
    }



    /**
     * Resolved again on each call from the view-scope EL name, so resetModel and initializeData
     * work on the same view-scoped instance.
     */
    private AGHierarchyGraphModel getModel(){
        String modelId = "viewScope.admin_groups_hierarchy_graph_model";
        AGHierarchyGraphModel model =(AGHierarchyGraphModel) AdfUtil.resolveVariable(modelId);

        return model;
    }

    /**
     * Fills the same region inputs as showAssociatedTC, but without the nested return context: it
     * uses an empty "returnValues" map instead of "returnContext". The selected group must
     * resolve, because there is no fallback here.
     */
    private void prepareRightPane(){

        showRightPaneRegion=false;
        AdminGroup selectedAG = this.getSelectedGroup();
        this.taskFlowId = "/WEB-INF/core/tc/tc-edit-flow.xml#tc-edit-flow";
        this.m_taskFlowInputParams = new HashMap();
        int tcId = -1;

        if (selectedAG.isTcAssociated()) {

	        tcId =  TCUtil.getTCId(selectedAG.getAssociatedTC().getTcName());

	        m_taskFlowInputParams.put("tcId", tcId);
	        m_taskFlowInputParams.put("detailAction", 3);
	        m_taskFlowInputParams.put("regionContext", 2);
	        m_taskFlowInputParams.put("returnValues", new HashMap());
        } else {
          m_taskFlowInputParams.put("tcId", tcId);
	        m_taskFlowInputParams.put("detailAction", 0);
	        m_taskFlowInputParams.put("regionContext", 2);
          m_taskFlowInputParams.put("returnValues", new HashMap());
	    }
    }

    /**
     * Returns the currently selected admin group, or null if it is not known.
     */
    public AdminGroup getSelectedGroup()
    {
        // Returns null when the map has not been loaded yet or the selected name, or the target
        // name it falls back to, is not a key.
        if(m_allAdminGroups == null || m_allAdminGroups.get(this.getSelectedGroupName()) == null)
            return null;
        else
            return m_allAdminGroups.get(this.getSelectedGroupName());
    }

    //flag to indicate the right pane is need to be shown
    private boolean showRightPaneRegion = true;


    /**
     * Selection and target properties.
     */
    private String            m_selectedGroupGuid    = "";
    /**
     * An empty or null value means the target name is used; see getSelectedGroupName.
     */
    private String            m_selectedGroupName    = "";
    private String            m_targetName = "";
    private String            m_targetType = "";

    /**
     * Input HashMap to the region
     */

    private HashMap m_taskFlowInputParams = new HashMap();
    /**
     * Starts as the aggregate-settings flow. showAssociatedTC, prepareRightPane and tceditflow
     * switch it to the edit flow, and nothing in this class switches it back.
     */
    private String taskFlowId             = "/WEB-INF/core/tc/tc-agg-settings-flow.xml#tc-agg-settings-flow";

    /**
     * Getter and Setter methods.
     * @param m_targetName the target name to set
     **/
    public void setTargetName(String m_targetName)
    {
        // Also stored in the current input map, but showAssociatedTC, prepareRightPane and
        // tceditflow each replace that map, which drops this entry.
        m_taskFlowInputParams.put("targetName",m_targetName);
        this.m_targetName = m_targetName;
    }

    public String getTargetName()
    {
        return m_targetName;
    }

    public void setTargetType(String m_targetType)
    {
        m_taskFlowInputParams.put("targetType",m_targetType);
        this.m_targetType = m_targetType;
    }

    public String getTargetType()
    {
        return m_targetType;
    }


    /**
     * Takes effect on the next recalculateTree, unless initializeData runs first and resets it to
     * view.
     */
    public void setMode(int m_mode)
    {
        this.m_mode = m_mode;
    }

    public int getMode()
    {
        return m_mode;
    }


    public void setTaskFlowInputParams(HashMap m_taskFlowInputParams)
    {
        this.m_taskFlowInputParams = m_taskFlowInputParams;
    }

    public HashMap getTaskFlowInputParams()
    {
        return m_taskFlowInputParams;
    }

    /**
     * Parses the current id string on each call, so it follows the latest switch between the two
     * flows.
     */
    public TaskFlowId getDynamicTaskFlowId()
    {
        TaskFlowId dynamicID = null;
        dynamicID = TaskFlowId.parse(taskFlowId);

        return dynamicID;
    }

  /**
   * Action method that switches the region to editing the current collection (detailAction 2). It
   * keeps only tcId, which must already be an Integer in the inputs; every other input is
   * replaced. Returning null keeps JSF on the same view.
   */
  public String tceditflow(){

      taskFlowId = "/WEB-INF/core/tc/tc-edit-flow.xml#tc-edit-flow";
      int tcId = ((Integer)m_taskFlowInputParams.get("tcId")).intValue();
      this.m_taskFlowInputParams = new HashMap();

      m_taskFlowInputParams.put("tcId", tcId);
      m_taskFlowInputParams.put("detailAction", 2);
      m_taskFlowInputParams.put("regionContext", 2);
      m_taskFlowInputParams.put("returnValues", new HashMap());

      return null;
  }

    /**
     * Set the selected group guid.
     * @param selectedGroupGuid
     */
    public void setSelectedGroupGuid(String selectedGroupGuid)
    {
        m_selectedGroupGuid = selectedGroupGuid;
    }

    public String getSelectedGroupGuid()
    {
        return m_selectedGroupGuid;
    }

    /**
     * Null or empty selection falls back to the target name.
     */
    public String getSelectedGroupName()
    {
        if(m_selectedGroupName!=null && !m_selectedGroupName.equals(""))
        return m_selectedGroupName;
        else
        return m_targetName;
    }

    public HashMap<String,AdminGroup> getAllAdminGroups()
    {
      return m_allAdminGroups;
    }

    public boolean isShowRightPaneRegion(){
        return this.showRightPaneRegion;
    }

    public void setSelectedGroupName(String selectedGroupName)
    {
        m_selectedGroupName = selectedGroupName;
    }

      /**
      * Property name/value pairs of the selected group's ancestry, from the root down
      */

     private List<Map<String,String>> targetPropertyList = new ArrayList<Map<String,String>>();

     public List<Map<String,String>> getTargetPropertyList(){
         return targetPropertyList;
     }

      /**
       * Refreshes the Dynamic Region
       * As this is a dynamic region, using the same region for both Navigation and Aggregate Settings
       * so the region should be reloaded from server to clean the old states if any.
       */
     private boolean refreshAggregateSettings = false;

     /**
      * Inverts the flag on each call; called from initializeData.
      */
     public void toggleRefreshAggregateSettings(){
       if(refreshAggregateSettings){
           refreshAggregateSettings = false;
       }else{
           refreshAggregateSettings = true;
       }
     }

      public void setRefreshAggregateSettings(boolean refreshAggregateSettings){
          this.refreshAggregateSettings = refreshAggregateSettings;
      }

     public boolean isRefreshAggregateSettings(){
         return refreshAggregateSettings;
     }

    /**
     * True when the selected group has a null or empty child list; the selected group must
     * resolve, otherwise this throws.
     */
    public boolean isLeafAdminGroup(){
        AdminGroup selectedGroup = this.getSelectedGroup();
        return (selectedGroup.getChildren()==null || selectedGroup.getChildren().size()==0);
    }
}
