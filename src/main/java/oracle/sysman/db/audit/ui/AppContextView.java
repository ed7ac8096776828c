package oracle.sysman.db.audit.ui;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.component.rich.input.RichSelectManyChoice;
import oracle.adf.view.rich.component.rich.input.RichSelectManyShuttle;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.audit.RscUtil;
import oracle.sysman.db.audit.ui.UiUtil.Model;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Category;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.TreeModel;

public class AppContextView implements AdvConfirmationDlgListener
{
  /**
   * This is a tree-table component 
   *
   */
  private RichTreeTable appContextTreeTable;
  
  /**
   * popup to remove users
   */
  private RichPopup removeAppContextPopup;
  
  /**
   * SOC to display the attributes
   */
  private RichSelectOneChoice removeAppContextSOC;

  /**
   * SOC to display the namespace
   */
  private RichSelectOneChoice addAppContextSOC;
  
  /**
   * container for add-user fields
   */
  private UIComponent addAppContextUserSearchPanel;
  
  /**
   * SMS to remove users
   */
  private RichSelectManyShuttle removeAppContextSMS;
  
  /**
   * SMS to add users
   */
  private RichSelectManyShuttle addAppContextSMS;
  
  
  /**
   * group holding the user selection fields
   */
  private RichPanelGroupLayout addAppContextGroup;
  
  
  /**
   * checkbox to select all users
   */
  private RichSelectBooleanCheckbox addAppContextAllUser;
  
  
  private static final Category  s_log             = Category.getInstance("db.auditSettings");

  private static final String    auditpageDocId    = "d1";

  // navigational outcome to audit settings page
  private static final String    goReturn          = "go_return";

  private static final String ALL_USERS = RscUtil.getBundleString("APP_CONTEXT_ALL_USERS");


  /**
   * <Warning> the value should match the value from the namespace select drop-down list
   * see addAppContextSOC
   */
  private static final String USERENV = "USERENV";
  
  /**
   * component which displays all the attributes for a namespace
   */
  private RichSelectManyChoice addAppContextSMC;
 
  
  /**
   * textbox displaying all the attributes
   */
  private RichInputText addAppContextInputBox;
  
  /**
   * Remove a application context
   */
  private RichCommandToolbarButton appContextRemovewButton;
  
  
  public AppContextView()
  {
    super();
  }

  public void setAppContextTreeTable(RichTreeTable appContextTreeTable)
  {
    this.appContextTreeTable = appContextTreeTable;
  }

  public RichTreeTable getAppContextTreeTable()
  {
    return appContextTreeTable;
  }

  /**
   * This is invoked when the Remove button is clicked in the Applixn Context
   * UI. If a node in the tree is selected then either popup will open or
   * a Warning dialog box will appear. 
   * 
   * @param actionEvent
   */
  public void removeAppContextAction(ActionEvent actionEvent) 
  {
    setSelectedAndGetParents();
    AppContextPageModel pageModel = (AppContextPageModel) UiUtil.getPageModel(Model.AppContext);
    switch (pageModel.getSelectedNode().getType()) {
    case USER:
      handleUserNodeDelete();
      break;
    case ATTRIBUTE:
    case NAMESPACE:
      handleNodeDelete();
      break;
    }
    
  }


  /**
   * Listener invoked on add-application-context popup
   * @param dialogEvent
   */
  public void addDialogListener(DialogEvent dialogEvent) 
  {
    DialogEvent.Outcome outcome = dialogEvent.getOutcome();
    s_log.debug("AppContextView.addDialogListener: outcome - " + outcome);
    if (outcome.equals(DialogEvent.Outcome.ok))
    {
      AppContextPageModel pageModel = (AppContextPageModel)UiUtil.getPageModel(Model.AppContext);
      /**
       * format namespace, attributelist and userlist to insert into sql 
       */
      String namespace = pageModel.getAddNamespaceSelected();
      String attributeList = pageModel.getAddAttributeList();
      if(!this.getAddAppContextInputBox().isVisible()) {
        if(pageModel.getUserEnvSelected() != null)
          attributeList = StringUtils.join( pageModel.getUserEnvSelected().iterator(), ','); 
      }
      // now check if the attribute list is correct.
      if(attributeList == null || attributeList.length() <= 0) {
        AdfUtil.showMessageDialog( AdfUtil.MESSAGE_TYPE.ERROR, RscUtil.getBundleString("ADD_APP_CONTEXT_NO_ATTRIBUTE"), null);
        s_log.error("AppContextView:addDialogListener - no attribute given");
        return;
      }
      //now format the user list
      List<String> userAsList = new ArrayList<String>( pageModel.getAddUsersSelected().size());
      for(String user : pageModel.getAddUsersSelected()) {
        userAsList.add("\"" + user + "\"");
      }
      String userlist = StringUtils.join( userAsList.iterator(), ',');
      
      boolean enableAllUSers = (Boolean) this.getAddAppContextAllUser().getValue();
      if (!enableAllUSers && ( userlist == null || userlist.length() <= 0 ) ) {
        AdfUtil.showMessageDialog( AdfUtil.MESSAGE_TYPE.ERROR, RscUtil.getBundleString("ADD_APP_CONTEXT_NO_USER_SELECTED"), null);
        s_log.error("AppContextView:addDialogListener - no users selected");
        return;
      }
      
      try {
        namespace = "\"" + namespace + "\"";
        pageModel.addUsers( namespace, attributeList, userlist, enableAllUSers);
        
        if(enableAllUSers) 
          UiUtil.showConfirmation("APP_CONTEXT_ADD_SUCCESSFUL_TITLE","APP_CONTEXT_ADD_SUCCESSFUL_MSG", new Object[] {namespace, attributeList, ALL_USERS} , auditpageDocId);
        else 
          UiUtil.showConfirmation("APP_CONTEXT_ADD_SUCCESSFUL_TITLE","APP_CONTEXT_ADD_SUCCESSFUL_MSG", new Object[] {namespace, attributeList, userlist} , auditpageDocId);
        
        postActionCleanUp();
      }
      catch(SQLException sqle) {
        s_log.error(sqle.getMessage(), sqle);
        throw RscUtil.generateEMApplicationException(sqle, "ADD_APP_CONTEXT_ERROR_MSG");
      }
    }
  }
  
  /**
   * Called on the remove popup if user clicks ok 
   * 
   * @param dialogEvent
   */
  public void removeDialogListener(DialogEvent dialogEvent)
  {
    DialogEvent.Outcome outcome = dialogEvent.getOutcome();
    s_log.debug("AppContextView.removeDialogListener: outcome - " + outcome);
    if (outcome.equals(DialogEvent.Outcome.ok))
    {
      AppContextPageModel pageModel = (AppContextPageModel)UiUtil.getPageModel(Model.AppContext);
      if(pageModel.getUsersSelected().size() > 0) {
        List<String> userAsList = new ArrayList<String>( pageModel.getUsersSelected().size());
        
        if(pageModel.getUsersSelected().size() == 1) { //check for all user
          if((pageModel.getUsersSelected().get(0)).equalsIgnoreCase(ALL_USERS))
            userAsList.add(ALL_USERS);
          else {
            for(String user : pageModel.getUsersSelected()) {
              userAsList.add("\"" + user + "\"");
            }
          }
        } else {
          for(String user : pageModel.getUsersSelected()) {
            userAsList.add("\"" + user + "\"");
          }
        }
        String userCommaSeparatedList = StringUtils.join( userAsList.iterator(), ',');
        /**
         * get the attribute name and namespace depending upon the selected node
         */
        List<AppContextTree> parents = setSelectedAndGetParents();
        String contextName = null;
        String attributeName = null;
        if(pageModel.getSelectedNode().getType().equals(AppContextTree.TYPE.ATTRIBUTE)) {
          contextName = parents.get(0).getContextName();
          attributeName = pageModel.getSelectedNode().getAttributeName();
        } else if (pageModel.getSelectedNode().getType().equals(AppContextTree.TYPE.NAMESPACE)) {
          contextName = pageModel.getSelectedNode().getContextName();
          attributeName = pageModel.getAttributeSelected();
        }
        try {
          contextName = "\"" + contextName + "\"";
          attributeName = "\"" + attributeName + "\"";
          pageModel.removeUserAssociation(contextName, attributeName, userCommaSeparatedList);
          UiUtil.showConfirmation("APP_CONTEXT_DELETE_SUCCESSFUL_TITLE","APP_CONTEXT_DELETE_SUCCESSFUL_MSG", new Object[] {userCommaSeparatedList, attributeName, contextName} , auditpageDocId);
          postActionCleanUp();
        }
        catch(SQLException sqle) {
          s_log.error(sqle.getMessage(), sqle);
          throw RscUtil.generateEMApplicationException(sqle, "REMOVE_APP_CONTEXT_ERROR_MSG");
        }
      } else {
        postActionCleanUp();
      }
    }
  }

  /*
   *  navigate to audit configuration page
   */
  public String goBack()
  {
    appContextTreeTable.getDisclosedRowKeys().clear();
    return AppContextView.goReturn;
  }
  
  /*
   * Should be called immediately post any action, like deletion etc
   * ----------------------------------------------------------------
   * 1. Disable the remove button
   * 2. Reset the page model
   * 3. Expand the tree to the previously selected node
   * 4. call addPartialTarget(..) on all the components that are changed
   */
  private void postActionCleanUp() 
  {
    this.getAppContextRemovewButton().setDisabled(true);
    this.resetPageModel();
    this.expandTree();
    this.appContextTreeTable.getSelectedRowKeys().clear();
    AdfUtil.addPartialTarget(getAppContextTreeTable());
    AdfUtil.addPartialTarget(getAppContextRemovewButton());
  }

  /*
   * the previously selected node must be expanded, plus for all its parents.
   * for this to happen, first collect all the parents of the selected nide.
   * call treeTable.getDisclosedRowKeys().add(key) to expand the tree to a given node.
   */
  private void expandTree() 
  {
    TreeModel treeModel = (TreeModel) this.getAppContextTreeTable().getValue();
    // Get pagemodel from JSF managed bean to keep track of updates.
    AppContextPageModel pageModel = (AppContextPageModel) UiUtil.getPageModel(Model.AppContext);
    // now get all the selected nodes.
    RowKeySet rks = this.appContextTreeTable.getSelectedRowKeys();
    /**
     *  The tree from the page model holds the updated data,
     *  hence it is used to check which rows are still available.
     */
    TreeModel modifiedTreeModel = pageModel.getAppContextTree();
    List firstSet = null;
    List parentKeySets = null;
    this.appContextTreeTable.getDisclosedRowKeys().clear();
    if (!rks.isEmpty() && modifiedTreeModel.getWrappedData()!=null && ((List)modifiedTreeModel.getWrappedData()).size() > 0) {
        firstSet = (List) rks.iterator().next();
        parentKeySets = treeModel.getAllAncestorContainerRowKeys(firstSet);
        modifiedTreeModel.setRowKey(firstSet);
        if (modifiedTreeModel.isRowAvailable()) { 
          this.appContextTreeTable.getDisclosedRowKeys().add(firstSet);
        }
        for (Object key : parentKeySets) {
          modifiedTreeModel.setRowKey(key);
          if (modifiedTreeModel.isRowAvailable()) { 
            this.appContextTreeTable.getDisclosedRowKeys().add(key);
          }
        }
    }
  }
  /**
   * popup for deleting applix context ids
   * @param removeAppContextPopup
   */
  public void setRemoveAppContextPopup(RichPopup removeAppContextPopup)
  {
    this.removeAppContextPopup = removeAppContextPopup;
  }

  public RichPopup getRemoveAppContextPopup()
  {
    return removeAppContextPopup;
  }





  /**
   * If user node then get confimation from 
   * user to delete the user.
   */
  private void handleUserNodeDelete()
  {
    String questionTextKey = null;
    String postQuestionTextKey = null;
    questionTextKey = "APP_CONTEXT_USER_DELETE_CONFIRMATION";
    postQuestionTextKey = "APP_CONTEXT_USER_DELETE_CONFIRMATION_DETAILS";
    AppContextPageModel pageModel = (AppContextPageModel)UiUtil.getPageModel(Model.AppContext);
    if (pageModel.getSelectedNode()!=null &&
        pageModel.getSelectedNode().getUserName()!=null) {
      
      ConfirmationData confData = new ConfirmationData(AdfUtil.MESSAGE_TYPE.WARNING,
                                                       "oracle.sysman.db.audit.ui.DbAuditMsg",
                                                       questionTextKey,
                                                       postQuestionTextKey,
                                                       RscUtil.getLocale());
      s_log.debug("AppContextView.handleUserNode(): this.getSelectedNode().getUserName() - " + pageModel.getSelectedNode().getUserName());
      Object args[] = new Object[] {
                                pageModel.getSelectedNode().getUserName()
                                };
      confData.setPostQuestionText(RscUtil.getBundleString(postQuestionTextKey, args));
      confData.setUserData("DELETE_USER_NODE");
      ConfirmationDlgUtil.showConfirmationDlg (confData,"db_audit_app_context_view");
    }
  }



  /* (non-Javadoc)
   * @see oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener#handleConfirmation(javax.faces.event.ActionEvent, java.util.HashMap)
   */
  public HashMap handleConfirmation (ActionEvent evt, HashMap confirmInputData)
  {
    
    if (evt.getComponent().getId().equals("sdk_cnf_yes_id"))
    {
      // Check confirmInputData to see what request was confirmed
      Object userData = confirmInputData.get("USER_DATA");

      if ((userData != null) && ((String)userData).equals("DELETE_USER_NODE")) {
        handleUserNodeDeleteConfirmation();
      } 
    }
    return null;
  }

  /**
   * Now we have confirmation that the user node has to be deleted
   */
  private void handleUserNodeDeleteConfirmation()
  {
    /**
     *  get the parent attributes of the selected  node
     */ 
    List<AppContextTree> parents = setSelectedAndGetParents();
    if(parents.size() == 2) { //should be 2 only, since user -> attribute -> namesapce
      String contextName = parents.get(0).getContextName();
      String attributeName = parents.get(1).getAttributeName();
      AppContextPageModel pageModel = (AppContextPageModel)UiUtil.getPageModel(Model.AppContext);
      String userName = pageModel.getSelectedNode().getUserName();
      if(!userName.equalsIgnoreCase(ALL_USERS))
        userName = "\"" + userName + "\"";
      contextName = "\"" + contextName + "\"";
      attributeName = "\"" + attributeName + "\"";
      try {
        pageModel.removeUserAssociation(contextName, attributeName, userName);
        UiUtil.showConfirmation("APP_CONTEXT_DELETE_SUCCESSFUL_TITLE","APP_CONTEXT_DELETE_SUCCESSFUL_MSG", new Object[] {userName, attributeName, contextName} , auditpageDocId);
        postActionCleanUp();
      }
      catch(SQLException sqle) {
        s_log.error(sqle.getMessage(), sqle);
        throw RscUtil.generateEMApplicationException(sqle, "REMOVE_APP_CONTEXT_ERROR_MSG");
      }
    } 
  }
  
  /**
   * If selected node is attribute or namespace then handle it accordingly
   */
  private void handleNodeDelete() 
  {
    AppContextPageModel pageModel = (AppContextPageModel)UiUtil.getPageModel(Model.AppContext);
    /**
     * there will be only 1  item in the list, which will already be selected.
     */
    if(pageModel.getSelectedNode().getType().equals(AppContextTree.TYPE.ATTRIBUTE)) {
      /**
       * get the user list
       * ------------
       * get the users corresponding to this attribute context.
       * only the users who have this attribute will be displayed
       */
      for(AppContextTree user : pageModel.getSelectedNode().getChilds()) {
        pageModel.getUsersInAContext().add(new SelectItem(user.getUserName()));
      }
      /**
       * get the attribute list
       */
      pageModel.getAttributeList().add(new SelectItem(pageModel.getSelectedNode().getAttributeName()));
      this.getRemoveAppContextSOC().setValue(pageModel.getAttributeList().get(0).getValue());
      this.getRemoveAppContextSOC().setDisabled(true);
      
      List<AppContextTree> parents = setSelectedAndGetParents();
      pageModel.setRemoveAppContextNameSpace(parents.get(0).getContextName());
    } else if(pageModel.getSelectedNode().getType().equals(AppContextTree.TYPE.NAMESPACE)) {
      /**
       * get the attribute list
       * ---------------
       * the attributeList will contain all the attributes having under this namespace
       */
      for(AppContextTree attribute : pageModel.getSelectedNode().getChilds()) {
        pageModel.getAttributeList().add(new SelectItem(attribute.getAttributeName()));
      }
      /**
       * set the attribute list so that the first attribute is displayed in this box.
       */
      this.getRemoveAppContextSOC().setValue(pageModel.getAttributeList().get(0).getValue());
      /**
       * get the users list
       * _-------------
       * The users list will contain only the user for the first attribute, since the second 
       * attribute on-value-change will automatically change the user-list.
       */
      for(AppContextTree user : pageModel.getSelectedNode().getChilds().get(0).getChilds()) {
        pageModel.getUsersInAContext().add(new SelectItem(user.getUserName()));
      }
      if(pageModel.getSelectedNode().getChilds().size() == 1) //only 1 attribute in this namespace.
        this.getRemoveAppContextSOC().setDisabled(true);
      else 
        this.getRemoveAppContextSOC().setDisabled(false);
      
      pageModel.setRemoveAppContextNameSpace(pageModel.getSelectedNode().getContextName());
    }
    
    
    RichPopup.PopupHints hints = new RichPopup.PopupHints();
    getRemoveAppContextPopup().show(hints);
  }
  
  public void attributeSOCValueChangeListener(ValueChangeEvent valueChangeEvent) 
  {
    // New and old LOVs values selected by the user
    String newValue = (String)valueChangeEvent.getNewValue();
    String oldValue = (String)valueChangeEvent.getOldValue();
    s_log.debug("AuditSettingsView.valueChangeListenerPolicy(): New value - " + newValue + ", Old value - " + oldValue);
    if (newValue != null)
    {
      AppContextPageModel pageModel = (AppContextPageModel)UiUtil.getPageModel(Model.AppContext);
      pageModel.getUsersInAContext().clear();
      pageModel.getUsersSelected().clear();
      for(AppContextTree attribute : pageModel.getSelectedNode().getChilds()) {
        if(newValue.equalsIgnoreCase(attribute.getAttributeName())) {
          /**
           * get the users for this attribute
           */
          for(AppContextTree user : attribute.getChilds()) {
            /**
             * if user is all users, then manaully change the UI, dont select
             * all users manually for the user
             */
            if(user.getUserName().equalsIgnoreCase(ALL_USERS)) {
              pageModel.getUsersInAContext().add(new SelectItem(ALL_USERS));
              
              AdfUtil.addPartialTarget(this.getRemoveAppContextSMS());
              return;
            } else {
              pageModel.getUsersInAContext().add(new SelectItem(user.getUserName()));
            }
          }
        }
      }
      AdfUtil.addPartialTarget(this.getRemoveAppContextSMS());
    } 
  }
  
  /**
   * if All users are selected then remove the selection box 
   */
  public void addSBCALLUSERS(ValueChangeEvent valueChangeEvent) 
  {
    // New and old LOVs values selected by the user
    Boolean newValue = (Boolean)valueChangeEvent.getNewValue();
    Boolean oldValue = (Boolean)valueChangeEvent.getOldValue();
    s_log.debug("AppContextView.addSBCALLUSERS(): New value - " + newValue + ", Old value - " + oldValue);
    if (newValue != null)
    {
      this.getAddAppContextGroup().setVisible(!newValue.booleanValue());
      AdfUtil.addPartialTarget(this.getAddAppContextGroup());
    }
  }
  
  public void setRemoveAppContextSMS(RichSelectManyShuttle removeAppContextSMS)
  {
    this.removeAppContextSMS = removeAppContextSMS;
  }

  public RichSelectManyShuttle getRemoveAppContextSMS()
  {
    return removeAppContextSMS;
  }

  public void setRemoveAppContextSOC(RichSelectOneChoice removeAppContextSOC)
  {
    this.removeAppContextSOC = removeAppContextSOC;
  }

  public RichSelectOneChoice getRemoveAppContextSOC()
  {
    return removeAppContextSOC;
  }

  
  public void removePopupCancelListnr(PopupCanceledEvent event)
  {
    this.postActionCleanUp();
  }

  public void addPopupCancelListnr(PopupCanceledEvent event)
  {
    this.postActionCleanUp();
  }

  /**
   * reset the page model
   */
  private void resetPageModel()
  {
    AppContextPageModel pageModel = (AppContextPageModel)UiUtil.getPageModel(Model.AppContext);
    pageModel.getAttributeList().clear();
    pageModel.setAttributeSelected(null);
    pageModel.setSelectedNode(null);
    pageModel.getUsersInAContext().clear();
    pageModel.getUsersSelected().clear();
    
    pageModel.setAddAllUser(true);
    pageModel.setAddAttributeList(null);
    pageModel.setAddIncludeOracle(false);
    pageModel.setAddNamespaceSelected(null);
    pageModel.setAddSearchForSchema(null);
    pageModel.getAddUsersAvailable().clear();
    pageModel.getAddUsersSelected().clear();
    pageModel.getUserEnvSelected().clear();
  }
  
  /**
   * add application contexr
   * 1. hide the user selection group
   * 2. set the default values from the selected node
   * @param popupFetchEvent
   */
  public void addPopupFetchListnr(PopupFetchEvent popupFetchEvent)
  {
    s_log.debug("AppContextView.addPopupFetchListnr(): IN");
    this.getAddAppContextGroup().setVisible(false);

    this.setDeafultValues();//get user selection..
    s_log.debug("AppContextView.addPopupFetchListnr(): OUT");
  }


  public void setAddAppContextSOC(RichSelectOneChoice addAppContextSOC)
  {
    this.addAppContextSOC = addAppContextSOC;
    AppContextPageModel pageModel = (AppContextPageModel)UiUtil.getPageModel(Model.AppContext);
    if(this.addAppContextSOC.getValue() == null) {
      try {
        this.addAppContextSOC.setValue(pageModel.getNamespaceList().get(0).getValue());
      } catch (SQLException e) {
        this.addAppContextSOC.setValue("");
      }
    }
  }

  public RichSelectOneChoice getAddAppContextSOC()
  {
    return addAppContextSOC;
  }

  public void setAddAppContextUserSearchPanel(UIComponent addAppContextUserSearchPanel)
  {
    this.addAppContextUserSearchPanel = addAppContextUserSearchPanel;
  }

  public UIComponent getAddAppContextUserSearchPanel()
  {
    return addAppContextUserSearchPanel;
  }
  
  
  /**
   * Listener to handle the click of add user search button inside the add use dialog
   * @param ae
   */
  public void addAppContextUserSearchAction(ActionEvent ae)
  {
    s_log.debug("AppContextView.addAppContextUserSearchAction(): IN");
    
    AppContextPageModel pageModel = (AppContextPageModel)UiUtil.getPageModel(Model.AppContext);
    String search = pageModel.getAddSearchForSchema();
    boolean isSelectOracleBase = pageModel.isAddIncludeOracle();
    s_log.debug("AppContextView.addAppContextUserSearchAction(): search - " + search);
    if(search != null && search.length() > 0) {
      pageModel.setSchemaList(search, isSelectOracleBase);
      AdfUtil.addPartialTarget(this.getAddAppContextSMS());
    }
    s_log.debug("AppContextView.addAppContextUserSearchAction(): OUT");
  }

  public void setAddAppContextSMS(RichSelectManyShuttle addAppContextSMS)
  {
    this.addAppContextSMS = addAppContextSMS;
  }

  public RichSelectManyShuttle getAddAppContextSMS()
  {
    return addAppContextSMS;
  }

  public void setAddAppContextAllUser(RichSelectBooleanCheckbox addAppContextAllUser)
  {
    this.addAppContextAllUser = addAppContextAllUser;
  }

  public RichSelectBooleanCheckbox getAddAppContextAllUser()
  {
    return addAppContextAllUser;
  }

  public void setAddAppContextGroup(RichPanelGroupLayout addAppContextGroup)
  {
    this.addAppContextGroup = addAppContextGroup;
  }

  public RichPanelGroupLayout getAddAppContextGroup()
  {
    return addAppContextGroup;
  }
  
  /**
   * Handle New node being selected, as well as an old node being
   * selected. Set selectedNode in the page model to newly selected 
   * tree node and fill the add popup with its defaults.
   */
  private void setDeafultValues()
  {
    List<AppContextTree> parents = setSelectedAndGetParents();
    AppContextPageModel pageModel = (AppContextPageModel)UiUtil.getPageModel(Model.AppContext);
    String namespaceName = "";
    
    if(pageModel.getSelectedNode() == null) {
      this.getAddAppContextSMC().setVisible(false);
      this.getAddAppContextInputBox().setVisible(true);
      setDeafultNSDropDown(namespaceName);
      return;
    }
    switch (pageModel.getSelectedNode().getType())
    {
    case USER:
      namespaceName = parents.get(0).getContextName();
      setDeafultNSDropDown(namespaceName); //set the defult name space
      parents.remove(0); //remove the namespace node from the list
      setDeafultAttrText(parents, namespaceName); //set the deafult attr
      break;
    case ATTRIBUTE:
      namespaceName = parents.get(0).getContextName();
      setDeafultNSDropDown(namespaceName); //set the deafult name space based on the node
      parents.remove(0); //remove the namespace node from the list
      parents.add(pageModel.getSelectedNode());
      setDeafultAttrText(parents, namespaceName); //set the deafult attr this attribute
      break;
    case NAMESPACE:
      setDeafultNSDropDown(pageModel.getSelectedNode().getContextName());
      setDeafultAttrText(pageModel.getSelectedNode().getChilds(), pageModel.getSelectedNode().getContextName());
      break;
    }
  }

  
  /**
   * For a selected node, get its parents and also 
   * update the selectedNode in the page model
   * @return
   */
  private List<AppContextTree> setSelectedAndGetParents()
  {
    List<AppContextTree> parents = new ArrayList<AppContextTree>();
    TreeModel treeModel = (TreeModel) this.getAppContextTreeTable().getValue();
    // Get pagemodel from JSF managed bean to keep track of updates.
    AppContextPageModel pageModel = (AppContextPageModel) UiUtil.getPageModel(Model.AppContext);
    // now get all the selected nodes.
    RowKeySet rks = this.appContextTreeTable.getSelectedRowKeys();
    List firstSet = null;
    List parentKeySets = null;
    if (!rks.isEmpty())
    {
      firstSet = (List) rks.iterator().next();
      treeModel.setRowKey(firstSet);
      pageModel.setSelectedNode((AppContextTree) treeModel.getRowData());
      switch (pageModel.getSelectedNode().getType())
      {
      case USER:
        parentKeySets = treeModel.getAllAncestorContainerRowKeys(firstSet);
        // 1. The first ancestor is the namespace.
        treeModel.setRowKey(parentKeySets.get(0));
        parents.add((AppContextTree) treeModel.getRowData());
        // 2. The second ancestor is the attribute.
        treeModel.setRowKey(parentKeySets.get(1));
        parents.add((AppContextTree) treeModel.getRowData());
        break;
      case ATTRIBUTE:
        parentKeySets = treeModel.getAllAncestorContainerRowKeys(firstSet);
        // 1. The ancestor is the namespace.
        treeModel.setRowKey(parentKeySets.get(0));
        parents.add((AppContextTree) treeModel.getRowData());
        break;

      }
    }
    return parents;
  }
  
  /**
   * set the defult attribute as a comma separated list.
   */
  private void setDeafultAttrText(List<AppContextTree> attributeList, String namespaceName)
  {
    AppContextPageModel pageModel = (AppContextPageModel)UiUtil.getPageModel(Model.AppContext);
    List<String> attributeStringList = new ArrayList<String>(attributeList.size());
    for(AppContextTree attribute: attributeList) {
      attributeStringList.add(attribute.getAttributeName());
    }
    
    if(namespaceName.equalsIgnoreCase(this.USERENV)) {//set user env values..n show the panel
      this.getAddAppContextSMC().setValue(attributeStringList);
      this.getAddAppContextSMC().setVisible(true);
      this.getAddAppContextInputBox().setVisible(false);
    } else { //set the textbox and hide the attribute list
      this.getAddAppContextInputBox().setValue( StringUtils.join( attributeStringList.iterator(), ','));
      this.getAddAppContextSMC().setVisible(false);
      this.getAddAppContextInputBox().setVisible(true);
    }
    
    
  }

  /**
   * set the deafult value for the name space drop down
   */
  private void setDeafultNSDropDown(String namespace){
    AppContextPageModel pageModel = (AppContextPageModel)UiUtil.getPageModel(Model.AppContext);
    try {
      if(namespace == null || namespace.length() == 0) {
        this.addAppContextSOC.setValue(pageModel.getNamespaceList().get(0).getValue());
        return;
      }
        
      for(SelectItem item : pageModel.getNamespaceList())
      {
        if(item.getValue().toString().equalsIgnoreCase(namespace)) {
          this.addAppContextSOC.setValue(item.getValue());
        }
      }
    }catch (SQLException e)
    {
      s_log.error(e.getMessage(), e);
      this.addAppContextSOC.setValue(null);
    }
  }

  public void setAddAppContextSMC(RichSelectManyChoice addAppContextSMC)
  {
    this.addAppContextSMC = addAppContextSMC;
  }

  public RichSelectManyChoice getAddAppContextSMC()
  {
    return addAppContextSMC;
  }

  public void setAddAppContextInputBox(RichInputText addAppContextInputBox)
  {
    this.addAppContextInputBox = addAppContextInputBox;
  }

  public RichInputText getAddAppContextInputBox()
  {
    return addAppContextInputBox;
  }

  public void setAppContextRemovewButton(RichCommandToolbarButton appContextRemovewButton)
  {
    this.appContextRemovewButton = appContextRemovewButton;
  }

  public RichCommandToolbarButton getAppContextRemovewButton()
  {
    return appContextRemovewButton;
  }
}
