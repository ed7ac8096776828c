package oracle.sysman.core.groups.ui.view;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.nav.RichCommandLink;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.core.groups.uimodel.AdminGroup;
import oracle.sysman.core.groups.uimodel.AdminGroupUtil;
import oracle.sysman.core.groups.uimodel.GlobalTargetProperties;
import oracle.sysman.core.groups.uimodel.GroupsModelUtil;
import oracle.sysman.core.groups.uimodel.PropertyValueRow;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * This builds and caches the admin-group preview tree. It keeps the names and settings the user
 * edited across rebuilds by looking up each node's full criteria in m_criteriaGroupMap.
 */
public class HierarchyPreview implements RefreshListener {

    private static Logger m_logger = Logger.getLogger(HierarchyPreview.class);

    //the node whose details are being edited in the Admin Group Details Popup
    private AdminGroup m_nodeBeingEdited;

    //This map has the name to AdminGroup mapping. So for every AG that has been processed,
    // we can get it in "constant" time using the name. This map is specific for a preview tree
    // and will only have currently active admin group nodes.
    private HashMap<String, AdminGroup> m_nameGroupMap;

    //This map has the criteria to AdminGroup mapping. Hence for every criteria that has been processed,
    // we can get it in "constant" time using the criteria. Note that it has both old and new
    // criteria as keys (if points to the same AG).
    // This map is specific for a preview tree and will only have currently active admin group criterias.
    private HashMap<ArrayList<String>, AdminGroup> m_criteriaGroupMap;

    //root node of the tree.
    private AdminGroup m_rootNode;

    // stores the name of the group that is to be edited
    private String m_originalNameForNodeBeingEdited;

    private TreeModel m_treeModel;


    public boolean isPreviewTreeAvailable(){

     // The creation view is resolved twice, so both calls must return the same view-scoped bean.
     return  (getCreationView().getHierarchyDefinitionPV() != null  && !getCreationView().getHierarchyDefinitionPV().isEmpty());

    }

    /**
     * resets the preview tree
     */
    public void reset(){
      this.resetPreviewTree();
    }

    /**
     * Fetches the Create Admin Groups page view from the JSF Expression Language
     * @return AdminGroupsCreationView
     */
    private AdminGroupsCreationView getCreationView(){
       return (AdminGroupsCreationView)AdfUtil.resolveVariable("viewScope.admin_groups_creation_view");
     }

    /**
     * fetches the properties model.
     * @return GlobalTargetProperties
     */
    public GlobalTargetProperties getPropertiesModel(){
         return (GlobalTargetProperties)AdfUtil.resolveVariable("viewScope.admin_groups_creation_properties_model");
     }

    /**
     * Initializes the tree model
     */
    public void initTreeModel() {
        LinkedHashMap<String, ArrayList<PropertyValueRow>> m_hierarchyDefinition = getCreationView().getHierarchyDefinitionPV();
        if(m_hierarchyDefinition == null || m_hierarchyDefinition.isEmpty()){ // no hierarchy defined
            return;
        }
        
        HashMap<String, String> allProps = getPropertiesModel().getPropertiesDisplayNames();
        m_nameGroupMap = new HashMap<String, AdminGroup>();

        // The criteria map is kept across rebuilds, unlike the name map. Only
        // resetCriteriaGroupMap or setRootNode replace it, and this keeps the user's edits.
        if (m_criteriaGroupMap == null) {
            m_criteriaGroupMap = new HashMap<ArrayList<String>, AdminGroup>();
        }

        // root node must be in the tree model always with its children
        // getting the root node - get cached value of root node. if no cached value exists, construct one and cache it.
        AdminGroup rootNode = new AdminGroup();
        rootNode.addDisplayName(GroupsModelUtil.getProjBundle().getString("ALL_ADMIN_GROUPS"));
        rootNode.setRootNode(true);
        
        // This is the default root name, used only when no root is cached under the root criteria.
        String rootName = "ADMGRP0";
        if(m_criteriaGroupMap.containsKey(AdminGroupUtil.getRootCriteria())){
            AdminGroup existingRoot = m_criteriaGroupMap.get(AdminGroupUtil.getRootCriteria());
            rootName = existingRoot.getName(); //getting the root name from the cached root
            rootNode.setNodeDetailsEditable(existingRoot.isNodeDetailsEditable()); // synch this with the cached root
            rootNode.setTimeZone(existingRoot.getTimeZone());
        }
        else{
            rootNode.setNodeDetailsEditable(true);
            // root node is not a part of the map - adding it for the first time
            m_criteriaGroupMap.put(AdminGroupUtil.getRootCriteria(), rootNode);
        }
        // The root's generated name stays empty, so first-level children start their generated
        // names from their own short name.
        rootNode.setGeneratedName(""); // always 'empty'
        rootNode.setName(rootName);

        // parents for a level. top level of parent is root node.
        ArrayList<AdminGroup> parentsList = new ArrayList<AdminGroup>();
        parentsList.add(rootNode); // setting for the first time. this will get modified later for other nodes

        // Each key is one hierarchy level, in definition order, since the map is a LinkedHashMap.
        // Every value row becomes a child under every node of the previous level, giving a
        // cartesian tree.
        for (String key : m_hierarchyDefinition.keySet()) {
            int groupCounter = 1;
            ArrayList<AdminGroup> newParentsList = new ArrayList<AdminGroup>(); // making a new parent list for the parents for next level
            ArrayList<PropertyValueRow> groups = m_hierarchyDefinition.get(key);
            for (PropertyValueRow pvr : groups) {
                AdminGroup child = new AdminGroup();
                child.setPropertyName(key);
                child.setPropertyDisplayName(allProps.get(key));
                child.setDisplayName(pvr.getPropertyValues());
                child.setNodeDetailsEditable(true);
                child.setCriteriaChanged(pvr.isCriteriaModified());
                if(pvr.isCriteriaModified()){
                   child.setOldCriteria(pvr.getOriginalPropertyValues());
                }                
                if(pvr.getOldShortValue() != null && pvr.getShortName() != null){
                   child.setShortNameChanged(!pvr.getShortName().equals(pvr.getOldShortValue()));
                  }
                // now ensuring that the 'current' node is added to all the nodes in the parent list as children
                for (AdminGroup ag : parentsList) {
                    try {
                        // Every parent gets its own clone, so nodes are never shared between
                        // parents. Cloning a node with 3 values under 2 parents adds 6 nodes to
                        // the next level.
                        AdminGroup copy = (AdminGroup) child.clone(); // cloning the child for each parent
                        copy.setParentGroup(ag); // setting the current parent
                        ag.addChild(copy); //adding the copy to each of the parent nodes
                        // The parent must be set before inheriting, and before getFullCriteria,
                        // because both read the parent chain.
                        copy.inheritCriteriaChangedFromParent(); // inherit criteria changed from the immediate parent
                        String name = "";
                        ArrayList<String> fullCriteria = copy.getFullCriteria();
                        ArrayList<String> fullOldCriteria = new ArrayList<String>();
                        if(copy.isCriteriaChanged()){
                            fullOldCriteria = copy.getFullOldCriteria();    
                        }
                        if (m_criteriaGroupMap.containsKey(fullCriteria)) {
                            // this is an existing node that was cached. synch it with the current node processed
                            AdminGroup a = m_criteriaGroupMap.get(fullCriteria);
                            name = a.getActualNameStr();
                            copy.setNodeDetailsEditable(a.isNodeDetailsEditable());
                            // A cached name is dropped if this node's or its parent's short name
                            // changed, so the node keeps the name its clone carries instead.
                            if(name!=null && !(name.trim().length() == 0) && !copy.isShortNameChanged() &&  !ag.isShortNameChanged()){
                                // the cached name is only kept if neither this node's nor its parent's short name has changed
                                copy.setName(name);
                            }
                            if (a.getOldNameStr() != null) {
                                copy.setOldName(a.getOldNameStr());
                            }
                            copy.setTimeZone(a.getActualTimeZone());
                        } else if(copy.isCriteriaChanged() && m_criteriaGroupMap.containsKey(fullOldCriteria)){
                            // need to cache this node
                            AdminGroup a = m_criteriaGroupMap.get(fullOldCriteria);
                            copy.setNodeDetailsEditable(a.isNodeDetailsEditable());
                            name = a.getActualNameStr();
                            if(name!=null && !(name.trim().length() == 0) && !copy.isShortNameChanged() && !ag.isShortNameChanged()) {
                                copy.setName(name);
                            }
                            copy.setTimeZone(a.getActualTimeZone());
                            copy.setOldName(a.getOldName());
                            m_criteriaGroupMap.put(fullCriteria, copy); // caching the new criteria
                        } else {
                            m_criteriaGroupMap.put(fullCriteria, copy); //caching the new criteria but not caching the old criteria because it resides in the same map
                        }
                        String generatedName = ag.getGeneratedName();
                        if(generatedName == null || "".equalsIgnoreCase(generatedName.trim())){
                            // This builds names such as a-Grp, then a-b-Grp, then a-b-c-Grp. The
                            // parent's trailing "-Grp", 4 characters, is stripped before the next
                            // short name is appended.
                            generatedName = pvr.getShortName()+"-Grp";
                        }else {
                            if (generatedName.endsWith("-Grp")) {
                                // value : k0-k1-k2-Grp; therefore we remove the trailing "-Grp" before appending
                                generatedName = generatedName.substring(0, generatedName.length() - 4);
                            } 
                            generatedName = generatedName + "-"+pvr.getShortName()+"-Grp";

                        }


                        copy.setGeneratedName(generatedName);

                        // now adding this adminGroup copy to the name cache.
                        m_nameGroupMap.put(copy.getName(), copy);

                        newParentsList.add(copy); // adding the current node to parent list for the next level.
                    }
                    catch (CloneNotSupportedException cne) {
                        // If cloning fails, this child is skipped for this parent, and no
                        // descendants are built under it.
                        m_logger.warning("AdminGroupsCreationView: Exception occured while cloning" + cne.getMessage());
                    }
                }
                // groupCounter is incremented but never read.
                ++groupCounter;
            }
            // ensure the new parent has been set.
            parentsList = newParentsList;
        }
        // adding the root node to the cache
        m_nameGroupMap.put(rootNode.getName(), rootNode);
        m_rootNode  = rootNode;
        // The tree model reads each node's "children" property.
        m_treeModel = new ChildPropertyTreeModel(rootNode, "children");
    }

    /**
     * Fetches the preview tree
     * @return the preview tree model
     */
    public TreeModel getPreviewTree(){
        // The model is built lazily. It stays null while no hierarchy is defined, so initTreeModel
        // runs again on every call.
        if(m_treeModel == null){
            initTreeModel();
        }
        return m_treeModel;
    }

    // to be called when the model needs to be reinitialized.
    public void resetPreviewTree(){
       m_treeModel = null;
       // The criteria map is kept here on purpose, so the next rebuild restores the edited names.
       m_nameGroupMap = null;
    }

    /**
     * This just sets the name. Does not call the copyTargetsAGToAllAncestors and
     * also does not call the addTargets method.
     */
    public void setNewGroupName(DialogEvent dialogEvent) {
        String newName = m_nodeBeingEdited.getName();       
        // The name map is re-keyed under the edited name, so later link clicks, which look groups
        // up by their displayed text, still find this node.
        m_nameGroupMap.remove(m_originalNameForNodeBeingEdited); // remove entry from map for old name. this makes sure that the map contains only latest values of new names after the user has clicked on OK. 
        m_nameGroupMap.put(newName, m_nodeBeingEdited);
        //m_criteriaGroupMap is always in sync with the properties of a node that has been cached. it always has the latest or updated value of the name
        AdminGroup editedGroup = m_criteriaGroupMap.get(m_nodeBeingEdited.isRootNode() ? AdminGroupUtil.getRootCriteria() : m_nodeBeingEdited.getFullCriteria());
        editedGroup.setName(newName);
        editedGroup.setTimeZone(m_nodeBeingEdited.getTimeZone());

        if(m_nodeBeingEdited.isRootNode()){
          // root node. we dont want to reset its generated name. we only want the old name to be the latest value from the map
           m_nodeBeingEdited.setOldName(editedGroup.getOldName());
        }

        // Only a real rename enables hierarchy update. Confirming with the same name only
        // refreshes the viewer.
        if( !newName.equals(m_originalNameForNodeBeingEdited)){
            //user has changed the name of a group. Hence he needs to update the new hierarchy
            getCreationView().setUpdateHierarchyEnabled(true);
            AdfUtil.addPartialTarget(getCreationView().getToolbar2());
        }
        AdfUtil.addPartialTarget(getCreationView().getHierarchyViewer());


    }

    /**
     * launches the Admin Group Details Popup with the node that is clicked
     * @param actionEvent
     */
    public void adminGroupDetailsLauncher(ActionEvent actionEvent) {
        RichCommandLink adminGroupLink = (RichCommandLink)actionEvent.getComponent();
        // The link text is the group name, so the displayed text must equal the key in
        // m_nameGroupMap.
        String grpName = adminGroupLink.getText();
        m_originalNameForNodeBeingEdited = grpName;
        m_nodeBeingEdited = getAGByName(grpName); // making the admin group being edited so that it shows up correctly on the ag details dialog
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        getCreationView().getAgDetailsDlg().show(hints);
    }

    public AdminGroup getNodeBeingEdited() {
        return m_nodeBeingEdited;
    }

    public void setNodeBeingEdited(AdminGroup m_nodeBeingEdited) {
        this.m_nodeBeingEdited = m_nodeBeingEdited;
    }

    /**
     * get the current preview tree's root node
     * @return the root node
     */
    public AdminGroup getRootNode() {
        return m_rootNode;
    }

    /**
     * set the current preview tree's root node
     * @param rootNode
     */
    public void setRootNode(AdminGroup rootNode) {
        // A non-null root rebuilds the criteria map from that tree, replacing any cached edits. A
        // null root only clears m_rootNode.
        if(rootNode != null){ // if rootnode is not null, then this means that we need to update somewhere.
            // hence re-initializing and just filling the treemodel
            m_criteriaGroupMap = new HashMap<ArrayList<String>, AdminGroup>();
            m_criteriaGroupMap.put(AdminGroupUtil.getRootCriteria(), rootNode);
            fillCriteriaMap(rootNode, m_criteriaGroupMap);
            m_treeModel = new ChildPropertyTreeModel(rootNode, "children");
        }
        //else it means that the tree is already initialized and we just need to update the root node here only.
        m_rootNode = rootNode;
    }

    /**
     * utility method to fill the criteria map from the given tree.
     * @param node
     * @param criteriaMap
     */
    private void fillCriteriaMap(AdminGroup node, HashMap<ArrayList<String>, AdminGroup> criteriaMap){
       ArrayList<String> criteria = node.getFullCriteria();
       // The root's full criteria are null here, and it is stored under the root criteria key by
       // the caller instead.
       if(criteria != null) {
            // if not at root node
            criteriaMap.put(criteria, node);
       }
       ArrayList<AdminGroup> children = node.getChildren();
       if(children == null || children.isEmpty()){
            return ;
       }
       for(AdminGroup childGroup: children){
            fillCriteriaMap(childGroup, criteriaMap); 
        }
   }

    public String getOriginalNameForNodeBeingEdited() {
        return m_originalNameForNodeBeingEdited;
    }

    public void setOriginalNameForNodeBeingEdited(String m_originalNameForNodeBeingEdited) {
        this.m_originalNameForNodeBeingEdited = m_originalNameForNodeBeingEdited;
    }

   /**
    *  method to make all the nodes editable
    */
   public void makeNodeEditableForAllGroups(){
       if(m_rootNode == null){
         return ;
       }
      makeTreeEditable(m_rootNode,  true);
   }

   /**
    *  method to make all the nodes non-editable
    */
   public void makeNodeNonEditableForAllGroups(){
       if(m_rootNode == null){
         return ;
       }
       makeTreeEditable(m_rootNode,  false);
   }

    /**
     * recursive function to redefine editable tree
     * @param ag current root
     * @param editable whether it should be editable ot not
     */
    private void makeTreeEditable(AdminGroup ag, boolean editable){
        ag.setNodeDetailsEditable(editable);

        ArrayList<AdminGroup> children = ag.getChildren();
        if(children == null || children.isEmpty()){
          return ;
        }

        for(AdminGroup child: children){
          makeTreeEditable(child, editable);
        }


    }

    /**
     * this method should be called whenever a null root node is set in the model
     */
  public void resetCriteriaGroupMap(){
      m_criteriaGroupMap = null;
  }

  /**
   * Returns the AdminGroup Object by looking up the group Name
   * @param agName group name
   * @return the matching admin group
   */
  public AdminGroup getAGByName(String agName){
       // This rebuilds the map lazily. If no hierarchy is defined, initTreeModel returns early,
       // the map stays null, and the lookup throws.
       if( m_nameGroupMap == null || m_nameGroupMap.isEmpty()){
          initTreeModel();
        }
       return m_nameGroupMap.get(agName);
   }

  /**
   * gets the recommended default level from the root node
   * @return the recommended default level
   */
  public int getRecommendedDefaultLevels(){
    if(getRootNode() == null){
      // With no root node, the recommended default of 5 levels is returned.
      return 5;
    }
    return AdminGroupUtil.getRecommendedDefaultLevel(getRootNode());
  }

}
