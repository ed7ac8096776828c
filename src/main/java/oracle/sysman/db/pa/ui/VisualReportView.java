/*
 * Backs a privilege analysis report page. A tree table shows grantees, privilege folders, schemas,
 * objects and privileges, and child rows are loaded from VisualReportModel when a row is first
 * expanded. Selecting a row switches the revoke and regrant toolbar buttons on or off and builds a
 * "->" path for display. A revoke or regrant runs in two requests. revokeActionListener and
 * analyzeRevoke record selectedNode and granteeNode, build the GRANT or REVOKE statement and open
 * a popup. Later, the matching dialog handler runs the stored statement through the model and
 * updates the nodes' revoked and fully-granted flags. Dialog and message texts come from the
 * DbPrivilegeAnalysisMsg resource bundle, formatted for the client locale.
 */
package oracle.sysman.db.pa.ui;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.share.ADFContext;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectManyChoice;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.component.rich.output.RichImage;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.db.pa.common.ParentInfoTreeItem;
import oracle.sysman.db.pa.common.TreeItem;
import oracle.sysman.db.pa.model.VisualReportModel;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.RowDisclosureEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * Backing Bean class for visual report jspx
 * Manage all the visual report page components - tree, Buttons, Poppups, PageDef etc
 */
public class VisualReportView
{
  /**
   * Filled lazily by getModel from the view-scope bean, so it always goes through getModel rather
   * than reading this field directly before the first call.
   */
  VisualReportModel      m_model = null;
  private RichTreeTable  treeTable = null;
  private RichImage      openImage;
  private RichImage      closeImage;
  private String         searchPolicy;
  private List<String>   searchUser;
  private List<SelectItem> searchPolicyItems;
  private List<SelectItem> searchUserItems;
  private RichSelectManyChoice searchUserSOC;

  /**
   * Row chosen for the pending revoke or regrant. It is set by revokeActionListener, read by
   * analyzeRevoke, showConfirmation and both dialog handlers, and reset to null after a successful
   * statement.
   */
  private TreeItem       selectedNode;
  /**
   * Grantee for the pending operation: the selected row's parent, or its grandparent when the
   * parent is a Folder; for ObjectPriv rows it is the object name node.
   */
  private TreeItem       granteeNode;

  /**
   * Values stored in revokeType by showConfirmation: FOLDER when a whole folder's privileges are
   * in scope, SINGLE_PRIV for one privilege or role.
   */
  private final String   FOLDER                            = "DELETE_FOLDER";
  private final String   SINGLE_PRIV                       = "DELETE_SINGLE_PRIV";
  private final String   IMPACT_WARNING                    = " \n It might impact other areas.";


  /**
   * Holds FOLDER or SINGLE_PRIV after the last showConfirmation call.
   */
  private String         revokeType;
  private RichPopup      revokeDialog;
  private RichPopup      regrantDialog;
  private RichInputText  confirmRevokeOutPut;
  private String         confirmRevokeString;
  private RichInputText  confirmRegrantOutPut;
  private String         confirmRegrantString;
  /**
   * SQL text built in showConfirmation and executed later by handleRevokeConfirmation, so the
   * dialog handler depends on showConfirmation having run first.
   */
  private String         revokeStatement;
  private String         regrantStatement;
  /**
   * Document id handed to AdfUtil.showMessageDialog for revoke result messages.
   */
  private static final String reportpageDocId = "d1";
  private String         confirmOutPut;
  private RichCommandToolbarButton revokeButton;
  private RichCommandToolbarButton regrantButton;
  private RichOutputText selectedPathText;
  /**
   * Shown through selectedPathText; processSelection empties it and then refills it only when a
   * button gets enabled.
   */
  private String         selectedPathString = "";

  public void setSelectedPathString(String selectedPathString)
  {
    this.selectedPathString = selectedPathString;
  }

  public String getSelectedPathString()
  {
    return selectedPathString;
  }


  public VisualReportModel getModel()
  {
    if (m_model == null)
    {
      // The EL lookup happens once per bean instance; later calls return the cached model.
      m_model = (VisualReportModel)AdfUtil.evaluateExpression("#{viewScope.db_pa_visualReport_model}",VisualReportModel.class);
    }
    return m_model;
  }

  /**
   * Wraps the model's root item; after any model change the code re-wraps with setWrappedData so
   * the tree sees the new root.
   */
  private ChildPropertyTreeModel treeModel = null;

  /**
   * Handles row expand and collapse. It acts only when exactly one row was added or, failing that,
   * exactly one was removed; events carrying several rows change nothing here.
   */
  public void onExpand(RowDisclosureEvent rowDisclosureEvent)
  {
    RichTreeTable tree = (RichTreeTable)rowDisclosureEvent.getSource();

    // Drops cached row data so getRowData below reflects the model's current items.
    tree.clearLocalCache();
    RowKeySet rks = rowDisclosureEvent.getAddedSet();

    int setSize = rks.size();

    RowKeySet rks1 = rowDisclosureEvent.getRemovedSet();
    if (setSize == 1)
    {

      Object rowKey = rks.iterator().next();
      // Making the key current is what lets getRowData return the expanded row's TreeItem.
      tree.setRowKey(rowKey);

      TreeItem rowData = (TreeItem)tree.getRowData();
      // Calling getTreeModel here ensures the treeModel field is built before it is used directly
      // a few lines down.
      getTreeModel().getAllAncestorContainerRowKeys(rowKey);

      if (rowData != null)
      {

        // Folder state drives which of the open or close images shows, so both images are
        // repainted.
        if (rowData.getType().equals(TreeItem.NodeType.Folder))
        {
          rowData.setState(TreeItem.NodeState.Open);
          AdfUtil.addPartialTarget(getOpenImage());
          AdfUtil.addPartialTarget(getCloseImage());
        }

        // The ancestor count is the row's depth; each node type passes the model that depth minus
        // a fixed amount. For example, an ObjectType row with five ancestors passes 5 - 3 = 2.
        List parentKeySets = treeModel.getAllAncestorContainerRowKeys(rowKey);
        // When the expanded row reports a dummy child, its real children are fetched through the
        // model method that matches its type; other types reload by text and also load object
        // privileges.
        if (rowData.isDummyChild())
        {
          if (rowData.getType().equals(TreeItem.NodeType.Schema ))
          {
            getModel().populateChildObType(rowData,parentKeySets.size() -2);
          }
          else if (rowData.getType().equals(TreeItem.NodeType.ObjectType ))
          {
            getModel().populateChildObName((ParentInfoTreeItem)rowData, parentKeySets.size() -3);;
          }
          else if (rowData.getType().equals(TreeItem.NodeType.ObjectName ))
          {
            getModel().populateChildObPriv((ParentInfoTreeItem)rowData, parentKeySets.size() -4);
          }
          else
          {
            getModel().populateChild(rowData.getText());
            getModel().loadObjectPrivs(rowData,parentKeySets.size());
          }

          //populate child model will replace root of the models.
          treeModel.setWrappedData(getModel().getInstance());
          AdfUtil.addPartialTarget(tree);

        }
        else if (!rowData.isObjectPrivsLoaded() && rowData.getType().equals(TreeItem.NodeType.Role ))
        {
          getModel().loadObjectPrivs(rowData,parentKeySets.size());
          treeModel.setWrappedData(getModel().getInstance());
          AdfUtil.addPartialTarget(tree);
        }
      }
    }
    else if (rks1.size() == 1)
    {
      Object rowKey = rks1.iterator().next();
      tree.setRowKey(rowKey);
      TreeItem rowData = (TreeItem)tree.getRowData();
      if (rowData != null)
      {
        if (rowData.getType().equals(TreeItem.NodeType.Folder ))
        {
          rowData.setState(TreeItem.NodeState.Closed);
        }
        AdfUtil.addPartialTarget(getOpenImage());
        AdfUtil.addPartialTarget(getCloseImage());
      }
    }

  }



  /**
   * Updates button states and the path text from the selected rows. With several rows selected,
   * each row overwrites the button states, so the last row iterated decides them.
   */
  public void processSelection(SelectionEvent selectionEvent)
  {
      RichTreeTable tree = (RichTreeTable)selectionEvent.getSource();
      tree.clearLocalCache();
      RowKeySet rowKeySet = null;
      // Reset first so a selection that enables no button shows an empty path.
      selectedPathString = "";
      boolean enabledAtleasetOneButton = false;

      if( tree != null)
      {
          rowKeySet = tree.getSelectedRowKeys();
          if( rowKeySet != null)
          {
              Iterator itr = rowKeySet.iterator();
              while( itr.hasNext())
              {
                  Object rowKey = itr.next();
                  if( rowKey != null)
                  {
                      tree.setRowKey(rowKey);
                      TreeItem rowData = (TreeItem)tree.getRowData();

                      if( rowData != null)
                      {
                          String staleState = rowData.getStaleState();
                          String nodeText = rowData.getText();
                          boolean revoked = rowData.isRevoked();
                          boolean fullyGranted = rowData.isFullyGranted();

                          //Enable/Disable re-grant and revoke button based on the selection
                          if( "n/a".equals(staleState))
                          {
                              revokeButton.setDisabled(true);
                              regrantButton.setDisabled(true);
                              enabledAtleasetOneButton = false;
                          }
                          else if( revoked == true)
                          {
                              revokeButton.setDisabled(true);
                              regrantButton.setDisabled(false);
                              enabledAtleasetOneButton = true;
                          }
                          else
                          {
                              regrantButton.setDisabled(true);
                              revokeButton.setDisabled(false);
                              enabledAtleasetOneButton = true;

                              // A System Privileges folder that is not fully granted can be both
                              // revoked and regranted, since some children are granted and some
                              // revoked.
                              if( rowData.getType().equals(TreeItem.NodeType.Folder) && "System Privileges".equals(nodeText))
                              {
                                  if( fullyGranted == false)
                                  {
                                      regrantButton.setDisabled(false);
                                  }
                                  enabledAtleasetOneButton = true;
                              }
                              // Rows whose text is "Object Privilege" disable both buttons,
                              // whatever their type.
                              if( "Object Privilege".equals(nodeText))
                              {
                                  revokeButton.setDisabled(true);
                                  regrantButton.setDisabled(true);
                                  enabledAtleasetOneButton = false;
                              }
                          }
                          AdfUtil.addPartialTarget(revokeButton);
                          AdfUtil.addPartialTarget(regrantButton);

                          if( enabledAtleasetOneButton)
                          {
                              String selectedPath = "";
                              // Trinidad returns ancestors top-level first, so the path reads from
                              // root to row. Folder ancestors are skipped. Example: user USER1,
                              // folder System Privileges, selected CREATE SESSION gives
                              // "USER1->CREATE SESSION".
                              List parentKeySets = treeModel.getAllAncestorContainerRowKeys(rowKey);
                              if( parentKeySets != null)
                              {
                                  for( Object parentKey : parentKeySets)
                                  {
                                      // Moving the current row to each ancestor is safe because
                                      // rowData was already captured for the selected row.
                                      tree.setRowKey(parentKey);
                                      TreeItem parentData = (TreeItem )tree.getRowData();
                                      if( parentData != null && !parentData.getType().equals(TreeItem.NodeType.Folder))
                                      {
                                          if( selectedPath.trim().equals(""))
                                          {
                                              selectedPath = parentData.getText();
                                          }
                                          else
                                          {
                                              selectedPath = selectedPath + "->" + parentData.getText();
                                          }
                                      }
                                  }
                              }
                              // A top-level row, or one whose ancestors are all folders, shows
                              // just its own text.
                              if( selectedPath.trim().equals(""))
                              {
                                  selectedPath = rowData.getText();
                              }
                              else
                              {
                                  selectedPath = selectedPath + "->" + rowData.getText();
                              }

                              selectedPathString = selectedPath;

                          }

                          // Display the selected Path
                          AdfUtil.addPartialTarget(selectedPathText);

                      } //if rowData!=null

                  }//if rowKey != null
              }// while loop for iterator
          }

      }
  }


/**
 * Builds the tree model on first use. If the model has no root yet, isTreeReady is called before
 * wrapping, and ChildPropertyTreeModel then reads each item's "children" property to walk the
 * tree.
 */
public TreeModel getTreeModel()
  {
    if (treeModel == null)
    {
      if (getModel().getInstance() ==null)
      {
        getModel().isTreeReady();
      }
      treeModel = new ChildPropertyTreeModel(getModel().getInstance(),"children");
    }
    return treeModel;
  }

  /**
   * Besides keeping the binding, stores the table in session scope under "detail_treeTable" so
   * startReport can collapse it from a later request.
   */
  public void setTreeTable(RichTreeTable treeTable)
  {
    this.treeTable = treeTable;
    Map map = ADFContext.getCurrent().getSessionScope();

    if (map != null)
    {
      map.put("detail_treeTable",treeTable);
    }

  }

  public RichTreeTable getTreeTable()
  {
    return treeTable;
  }


  /**
   * Collapses all disclosed rows of the tree table and clears its local cache.
   *
   * @param disclosureEvent - not used
   */
  public void initialize(DisclosureEvent disclosureEvent)
  {
    // Clearing the disclosed keys collapses every row; the cache clear makes the next render
    // rebuild from the model.
    if (treeTable != null && treeTable.getDisclosedRowKeys() != null)
    {
      treeTable.getDisclosedRowKeys().clear();
      treeTable.clearLocalCache();
    }
  }


  /*
  Collapses the tree table kept in session scope and navigates to the report page
  */
  public String startReport()
  {
    Map map = ADFContext.getCurrent().getSessionScope();
    if (map != null)
    {
      RichTreeTable rt = (RichTreeTable)map.get("detail_treeTable");
      if (rt != null && rt.getDisclosedRowKeys() != null)
      {
        rt.getDisclosedRowKeys().clear();
        rt.clearLocalCache();
      }
    }
    // Navigation outcome; it must match a navigation case defined for the page flow.
    return "go-db-pa-report";
  }

  public void setOpenImage(RichImage openImage)
  {
    this.openImage = openImage;
  }

  public RichImage getOpenImage()
  {
    return openImage;
  }

  public void setCloseImage(RichImage closeImage)
  {
    this.closeImage = closeImage;
  }

  public RichImage getCloseImage()
  {
    return closeImage;
  }


  // List of Value Code

  public void setSearchPolicy(String searchPolicy)
  {
    this.searchPolicy = searchPolicy;
  }

  public void setSearchUser(List<String> searchUser)
  {
    this.searchUser = searchUser;
  }

  public List<String> getSearchUser()
  {
    return searchUser;
  }

  public void setSearchPolicyItems(List<SelectItem> searchPolicyItems)
  {
    this.searchPolicyItems = searchPolicyItems;
  }

  public void setSearchUserItems(List<SelectItem> searchUserItems)
  {
    this.searchUserItems = searchUserItems;
  }

  public void setSearchUserSOC(RichSelectManyChoice searchUserSOC)
  {
    this.searchUserSOC = searchUserSOC;
  }

  public RichSelectManyChoice getSearchUserSOC()
  {
    return searchUserSOC;
  }

  /**
   * Replaces the wrapper that getTreeModel would otherwise create lazily.
   */
  public void setTreeModel(ChildPropertyTreeModel treeModel)
  {
    this.treeModel = treeModel;
  }


    public List<SelectItem> getSearchPolicyItems()
  {
    // Built from the model's policy list only when absent or empty, so later calls reuse the same
    // list.
    if (searchPolicyItems == null  || searchPolicyItems.isEmpty())
    {
      searchPolicyItems = new ArrayList<SelectItem>();
      for(String policy : getModel().getPolicyList())
      {
        searchPolicyItems.add(new SelectItem(policy));
      }
    }
    return searchPolicyItems;
  }

  public String getSearchPolicy()
  {
    // Defaults to the model's current policy name until the user picks one.
    if (searchPolicy == null)
    {
      setSearchPolicy(getModel().getPolicyName());
    }
    return searchPolicy;
  }

  /**
   * Rebuilt on every call. Each call also resets searchUser to every user captured for the policy,
   * so reading the items replaces any earlier user selection with all users.
   */
  public List<SelectItem> getSearchUserItems()
  {
    searchUserItems = new ArrayList<SelectItem>();
    searchUser = new ArrayList<String> ();
    if (getSearchPolicy() !=null)
    {
      // Reads the field directly; the getSearchPolicy call just above has already filled it from
      // the model if it was null.
      for(String user : getModel().getUsersInCapture(searchPolicy))
      {
        searchUserItems.add(new SelectItem(user));
        searchUser.add(user);
      }
    }
    return searchUserItems;
  }

  /**
   * After a policy change, repainting the user choice makes the page re-read getSearchUserItems
   * for the new policy.
   */
  public void searchPolicyListener(ValueChangeEvent ve) {
    String newValue = (String)ve.getNewValue();
    setSearchPolicy(newValue);
    AdfUtil.addPartialTarget(getSearchUserSOC());
  }

  /**
   * Pushes the chosen policy and users into the model, re-wraps the new root and collapses all
   * rows. It needs treeModel and treeTable to be set already by getTreeModel and the component
   * binding.
   */
  public void reportSearch(ActionEvent ae){
    getModel().setPolicyName(searchPolicy);
    getModel().loadUsersRoless(searchUser);
    treeModel.setWrappedData(getModel().getInstance());

    // Old disclosed keys point at rows of the previous tree, so they are cleared rather than
    // reapplied to the new data.
    if (treeTable.getDisclosedRowKeys() != null)
    {
        treeTable.getDisclosedRowKeys().clear();
    }
    AdfUtil.addPartialTarget(treeTable);
  }


  /**
   * Action listener handle revoke and regrant operations
   * @param ae - action event of the revoke or regrant control
   */
  public void revokeActionListener(ActionEvent ae)
  {
    // Events from components with id cmi1 or ctb6 mean revoke; events from any other component
    // mean regrant.
    boolean revoked = ae.getComponent().getId().equalsIgnoreCase("cmi1") || ae.getComponent().getId().equalsIgnoreCase("ctb6")?true:false;

    RowKeySet rks = treeTable.getSelectedRowKeys();
    List parentKeySets = null;
    List firstSet = null;
    // Only the first selected key is used; with nothing selected the method does nothing.
    if(!rks.isEmpty())
    {
      // Making the key current on the tree model lets getRowData return that row's item without
      // touching the table's current row.
      firstSet = (List)rks.iterator().next();
      treeModel.setRowKey(firstSet);

      //Easy case, the selected node
      setSelectedNode((TreeItem) treeModel.getRowData());
      //UserName or rolename node   - child of folder

      parentKeySets = treeModel.getAllAncestorContainerRowKeys(firstSet);
      // The last ancestor is the immediate parent. The selected row needs at least one ancestor,
      // and two when its parent is a Folder.
      treeModel.setRowKey(parentKeySets.get(parentKeySets.size()-1));

      TreeItem parent = (TreeItem) treeModel.getRowData();
      // Folders are not grantees. For example, with User, then System Privileges folder, then a
      // privilege row, the grantee becomes the User row.
      if( parent.getType().equals(TreeItem.NodeType.Folder))
      {
        treeModel.setRowKey(parentKeySets.get(parentKeySets.size()-2));
        parent = (TreeItem) treeModel.getRowData();
      }
      setGranteeNode(parent);

      //Invoke analyze revoke with supplied revoke switch
      analyzeRevoke(revoked);

    }
  }

  /**
   * @param revoked - boolean if ture revoke else regrant switch
   * analyze the selection and build revoke statement
   * shows confirmation dialog for revoking privileges
   * Rules:
   *        .System priv folder: revoking will revoke all the granted system privs revoke statement generated accordingly
   */
  private void analyzeRevoke(boolean revoked)
  {

    // Picks what text to put in the statement for the selected node type and then opens the
    // matching confirmation dialog; types not listed open nothing.
    switch(selectedNode.getType())
    {
      case Folder:
        String privCSList = "";
        // Collects the children whose revoked flag is opposite to the action. With children A
        // granted, B revoked and C granted, a revoke lists "A,C," and a regrant lists "B,".
        if( revoked)
        {
            for (TreeItem priv : selectedNode.getChildren())
            {
              if (!priv.isRevoked())
              {
                  privCSList = privCSList + priv.getText()+",";
              }
            }
        }
        else
        {
            for (TreeItem priv : selectedNode.getChildren())
            {
              if (priv.isRevoked())
              {
                  privCSList = privCSList + priv.getText()+",";
              }
            }
        }
        // No child qualifies, so no dialog is shown.
        if (privCSList.length() == 0)
        {
          break;
        }
        // Strips the trailing comma, turning "A,C," into "A,C".
        privCSList = privCSList.substring(0, privCSList.length()-1);
        if (granteeNode.getType().equals(TreeItem.NodeType.User))
        {
          showConfirmation(privCSList, FOLDER, revoked);
        }
        else
        {
          showConfirmation(privCSList, FOLDER, revoked);
        }
        break;
      case SystemPrivilege:
      case ObjectPrivilege:
        if (granteeNode.getType().equals(TreeItem.NodeType.User))
        {
          showConfirmation(selectedNode.getText(), SINGLE_PRIV, revoked);
        }
        else
        {
          showConfirmation(selectedNode.getText(), SINGLE_PRIV, revoked);
        }
        break;
      case Role:
        if (granteeNode.getType().equals(TreeItem.NodeType.User))
        {
          showConfirmation(selectedNode.getText(), SINGLE_PRIV, revoked);
        }
        else
        {
          showConfirmation(selectedNode.getText(), SINGLE_PRIV, revoked);
        }
        break;
      // Here granteeNode is the object name row, its parent is the object type row, and that row's
      // parent is the schema. Example text: "SELECT on HR.EMP".
      case ObjectPriv:
        String objectName = granteeNode.getText();
        TreeItem objectType = ((ParentInfoTreeItem)granteeNode).getParentItem();
        TreeItem schema = ((ParentInfoTreeItem)objectType).getParentItem();
        String privText = selectedNode.getText() + " on "+schema.getText()+"."+objectName;

        showConfirmation(privText, SINGLE_PRIV, revoked);
    }
  }

  /**
   * Based on the scope of the operation show individual privileges for revoke privileges in scope
   *  NOTEME: showing priv for user or role.
   * @param revokeDetails - private name(s) in scope of revoke operation
   * @param returnString - revoke operation.
   * @param revoked - switch for revoked or regranteded
   */
  private void showConfirmation(String revokeDetails, String returnString, boolean revoked)
  {
    // Builds both statements, stores the one for the chosen action with its detail text, and opens
    // the revoke or regrant popup. The dialog handlers later rely on these stored fields.
    RichPopup.PopupHints hints = new RichPopup.PopupHints();

    RichPopup popup = null;
    revokeType = returnString;

    // params[0] is the node type, or the folder's text for folders; params[1] is the grantee text,
    // or the row's role name for ObjectPriv rows. The same array feeds the SQL and the bundle
    // message.
    Object[] params = new Object[2];
    params[1] = granteeNode.getText();
    params[0] = selectedNode.getType();

    if (selectedNode.getType().equals(TreeItem.NodeType.Folder))
    {
        params[0] = selectedNode.getText();
    }

    if( selectedNode.getType().equals(TreeItem.NodeType.ObjectPriv))
    {
        params[1] = selectedNode.getRoleName();
    }

    String revokeSysPrivString = "REVOKE %s FROM %s";
    // For example, details "A,C" and grantee USER1 give "REVOKE A,C FROM USER1", while the grant
    // form gives "GRANT A,C TO USER1".
    revokeSysPrivString = String.format(revokeSysPrivString, revokeDetails, params[1]);

    String grantString = "GRANT %s TO %s";
    grantString = String.format(grantString, revokeDetails, params[1]);

    if (revoked)
    {
      popup = getRevokeDialog();
      getConfirmRevokeOutPut().setValue(revokeSysPrivString);
      revokeStatement = revokeSysPrivString;
      confirmRevokeString = revokeDetails;
      // The bundle pattern is formatted with params, so {0} gets the node type or folder name and
      // {1} gets the grantee.
      setConfirmOutPut(getBundleString("REVOKE_DIALOG_OUTPUT",params));
    }
    else
    {
      popup = getRegrantDialog();
      getConfirmRegrantOutPut().setValue(grantString);
      regrantStatement = grantString;
      confirmRegrantString = revokeDetails;
      setConfirmOutPut(getBundleString("REGRANT_DIALOG_OUTPUT",params));
    }
    popup.show(hints);
  }

  /**
   * Handle Revoke operation based on the confirmation and pop up success message
   * @param event
   */
  public void handleRevokeConfirmation(DialogEvent event)
  {
    //Act only when the user confirmed the dialog.
    DialogEvent.Outcome outcome = event.getOutcome();
    // Only a yes outcome acts. Even then, the stored statement runs only for the System Privileges
    // folder, SystemPrivilege, Role and ObjectPriv rows; any other selection ends without a
    // statement or message.
    if(outcome.equals(DialogEvent.Outcome.yes))
    {
      String granteeName = granteeNode.getText();

      if((selectedNode.getType().equals(TreeItem.NodeType.Folder) && selectedNode.getText().equalsIgnoreCase("System Privileges")) ||
          selectedNode.getType().equals(TreeItem.NodeType.SystemPrivilege) ||
          selectedNode.getType().equals(TreeItem.NodeType.Role) ||
          selectedNode.getType().equals(TreeItem.NodeType.ObjectPriv))
      {
        try
        {
          // Object privileges go through a separate model call, and the grantee shown in the
          // message becomes the row's role name.
          if( selectedNode.getType().equals(TreeItem.NodeType.ObjectPriv))
          {
            granteeName = selectedNode.getRoleName(); //in this case user
            getModel().revokeObjPrivs(revokeStatement);
          }
          else
          {
            getModel().revokeSysPrivlegesOrRole(revokeStatement);
          }
          showConfirmation("REVOKE_SUCCESSFUL_TITLE", "REVOKE_SUCCESSFUL_MESSAGE", new Object[]{confirmRevokeString, granteeName}, reportpageDocId, AdfUtil.MESSAGE_TYPE.CONFIRMATION);

          //revoke successfull, updating tree and the screen accordingly by taking advantage of the objects in reference
          selectedNode.setRevoked(true);
          // A folder revoke marks every child revoked to match the statement, which listed all
          // children that were still granted.
          if (selectedNode.getType().equals(TreeItem.NodeType.Folder))
          {
            selectedNode.setFullyGranted(true);
            for( TreeItem child : selectedNode.getChildren())
            {
              if( !child.isRevoked())
              {
                child.setRevoked(true);
              }
            }
          }
          else if (selectedNode.getType().equals(TreeItem.NodeType.SystemPrivilege))
          {
            // After one system privilege is revoked, the folder's revoked flag stays true only if
            // no child is still granted. For example, children A (now revoked) and B (granted)
            // leave the folder not revoked.
            TreeItem folderNode = granteeNode.getSysPrivs();
            folderNode.setRevoked(true);
            for( TreeItem child : folderNode.getChildren())
            {
              if( !child.isRevoked())
              {
                folderNode.setRevoked(false);
                break;
              }
            }
            folderNode.setFullyGranted(false);
          }


          // Clearing both nodes and the selection, and disabling the buttons, means a new
          // selection and action are needed before another statement can run.
          setSelectedNode(null);
          setGranteeNode(null);

          // Re-wrapping makes the tree render the changed flags on the same item objects.
          treeModel.setWrappedData(getModel().getInstance());
          revokeButton.setDisabled(true);
          regrantButton.setDisabled(true);
          getTreeTable().getSelectedRowKeys().clear();
          AdfUtil.addPartialTarget(getTreeTable());
          AdfUtil.addPartialTarget(getRevokeButton());
          AdfUtil.addPartialTarget(getRegrantButton());
        }
        catch(SQLException e)
        {
          // On a database error the message shows the exception text; the node flags, selection
          // and stored nodes are left unchanged.
          showConfirmation("REVOKE_FAILURE_TITLE", "REVOKE_FAILURE_MESSAGE", new Object[]{confirmRevokeString, granteeName, e.getMessage()}, reportpageDocId, AdfUtil.MESSAGE_TYPE.ERROR);
        }
      }
    }
  }


  /**
   * Mirrors handleRevokeConfirmation for GRANT statements: it runs the stored regrantStatement,
   * marks the nodes granted, then clears the selection and disables both buttons.
   */
  public void handleRegrantConfirmation(DialogEvent event)
  {
    //Act only when the user confirmed the dialog.
    DialogEvent.Outcome outcome = event.getOutcome();
    if(outcome.equals(DialogEvent.Outcome.yes))
    {
        String granteeName = granteeNode.getText();

        if((selectedNode.getType().equals(TreeItem.NodeType.Folder) && selectedNode.getText().equalsIgnoreCase("System Privileges")) ||
                  selectedNode.getType().equals(TreeItem.NodeType.SystemPrivilege) ||
                  selectedNode.getType().equals(TreeItem.NodeType.Role) ||
                   selectedNode.getType().equals(TreeItem.NodeType.ObjectPriv))
        {
          try
          {
            if( selectedNode.getType().equals(TreeItem.NodeType.ObjectPriv))
            {
              granteeName = selectedNode.getRoleName(); //in this case user
              getModel().regrantObjPrivs(regrantStatement);
            }
            else
            {
              getModel().regrantSysPrivlegesOrRole(regrantStatement);
            }
            showConfirmation("REGRANT_SUCCESSFUL_TITLE", "REGRANT_SUCCESSFUL_MESSAGE", new Object[]{confirmRegrantString, granteeName}, "d1", AdfUtil.MESSAGE_TYPE.CONFIRMATION);

            //Regrant is success, updating the tree accordingly
            selectedNode.setRevoked(false);
            // A folder regrant marks every revoked child granted and the folder fully granted.
            if (selectedNode.getType().equals(TreeItem.NodeType.Folder))
            {
              selectedNode.setFullyGranted(true);
              for( TreeItem child : selectedNode.getChildren())
              {
                if( child.isRevoked())
                {
                  child.setRevoked(false);
                }
              }
            }
            else if (selectedNode.getType().equals(TreeItem.NodeType.SystemPrivilege))
            {
              // After one system privilege is regranted, the folder is not revoked. It counts as
              // fully granted only when no child is still revoked; for example, with B still
              // revoked, fullyGranted ends false.
              TreeItem folderNode = granteeNode.getSysPrivs();
              folderNode.setRevoked(false);
              folderNode.setFullyGranted(true);

              for( TreeItem child : folderNode.getChildren())
              {
                if( child.isRevoked())
                {
                  folderNode.setFullyGranted(false);
                  break;
                }
              }
            }


            setSelectedNode(null);
            setGranteeNode(null);

            treeModel.setWrappedData(getModel().getInstance());
            revokeButton.setDisabled(true);
            regrantButton.setDisabled(true);
            getTreeTable().getSelectedRowKeys().clear();
            AdfUtil.addPartialTarget(getTreeTable());
            AdfUtil.addPartialTarget(getRevokeButton());
            AdfUtil.addPartialTarget(getRegrantButton());
          }
          catch(SQLException e)
          {
            // Failure leaves the tree unchanged and reports the SQL error text as the third
            // message argument.
            showConfirmation("REGRANT_FAILURE_TITLE", "REGRANT_FAILURE_MESSAGE", new Object[]{confirmRegrantString, granteeName, e.getMessage()}, "d1", AdfUtil.MESSAGE_TYPE.ERROR);
          }
        }
    }
  }


  /**
   * Formats the bundle message with the arguments, using an empty array when they are null. A null
   * title falls back to the message text, and the result is shown as a message dialog on the given
   * document.
   */
  public static void showConfirmation(String title, String msgKey, Object[] messageFormatArgs,
                        String docId, AdfUtil.MESSAGE_TYPE type)
  {
    String msg = null;
    if (messageFormatArgs == null)
    {
        msg = getBundleString(msgKey, new Object[]{});
    }
    else
    {
      msg = getBundleString(msgKey, messageFormatArgs);
    }
    if (title == null)
    {
      title = msg;
    }
    AdfUtil.showMessageDialog(null, type,title,msg, true, docId);
  }


  /**
   * Looks up the key in the bundle and formats it with MessageFormat for the client locale. It
   * returns null when the bundle cannot be found, while a missing key makes
   * ResourceBundle.getString throw MissingResourceException.
   */
  public static String getBundleString(String key, Object[] args)
  {
    String msg = null;
    ResourceBundle rsc = getBundle();
    if (rsc != null)
    {
      msg = rsc.getString(key);
      MessageFormat msgFmt = new MessageFormat(msg, NLSUtil.getClientLocale());
      msg = msgFmt.format(args);
    }

    return msg;
  }


  public static ResourceBundle getBundle()
  {
    ResourceBundle bundle = null;
    try
    {
      // Loads the bundle for the current view's locale; a MissingResourceException is turned into
      // a null return.
      bundle = ResourceBundle.getBundle("oracle.sysman.db.pa.ui.DbPrivilegeAnalysisMsg",getLocale());
      return bundle;
    }
    catch (MissingResourceException e)
    {
      return null;
    }
  }

  /**
   * Returns the view root's locale, or null when there is no FacesContext or view root.
   */
  public static Locale getLocale()
  {
    Locale locale = null;
    FacesContext fc = FacesContext.getCurrentInstance();
    if (fc != null && fc.getViewRoot() != null)
    {
        locale = fc.getViewRoot().getLocale();
    }

    return locale;
  }

  public void setSelectedNode(TreeItem selectedNode)
  {
    this.selectedNode = selectedNode;
  }

  public TreeItem getSelectedNode()
  {
    return selectedNode;
  }

  public void setGranteeNode(TreeItem granteeNode)
  {
    this.granteeNode = granteeNode;
  }

  public TreeItem getGranteeNode()
  {
    return granteeNode;
  }

  public void setConfirmRevokeOutPut(RichInputText confirmOutPut)
  {
    this.confirmRevokeOutPut = confirmOutPut;
  }

  public RichInputText getConfirmRevokeOutPut()
  {
    return confirmRevokeOutPut;
  }

  public void setRevokeDialog(RichPopup revokeDialog)
  {
    this.revokeDialog = revokeDialog;
  }

  public RichPopup getRevokeDialog()
  {
    return revokeDialog;
  }

  public void setRegrantDialog(RichPopup regrantDialog)
  {
    this.regrantDialog = regrantDialog;
  }

  public RichPopup getRegrantDialog()
  {
    return regrantDialog;
  }

  public void setConfirmRegrantOutPut(RichInputText confirmRegrantOutPut)
  {
    this.confirmRegrantOutPut = confirmRegrantOutPut;
  }

  public RichInputText getConfirmRegrantOutPut()
  {
    return confirmRegrantOutPut;
  }

  public void setConfirmOutPut(String confirmOutPut)
  {
    this.confirmOutPut = confirmOutPut;
  }

  public String getConfirmOutPut()
  {
    return confirmOutPut;
  }

  public void setRevokeButton(RichCommandToolbarButton revokeButton)
  {
    this.revokeButton = revokeButton;
  }

  public RichCommandToolbarButton getRevokeButton()
  {
    return revokeButton;
  }

  public void setRegrantButton(RichCommandToolbarButton regrantButton)
  {
    this.regrantButton = regrantButton;
  }

  public RichCommandToolbarButton getRegrantButton()
  {
    return regrantButton;
  }

  public void setSelectedPathText(RichOutputText selectedPathText)
  {
    this.selectedPathText = selectedPathText;
  }

  public RichOutputText getSelectedPathText()
  {
    return selectedPathText;
  }

  /**
   * Returns true when the model's target type matches any of three cloud target type strings,
   * ignoring case.
   */
  public boolean isAutonoumsDB()
  {
    String tType = getModel().getTargetType();
    return ("oracle_cloud_atp".equalsIgnoreCase(tType) ||
             "oracle_cloud_atpd".equalsIgnoreCase(tType) ||
             "oracle_cloud_adw".equalsIgnoreCase(tType));
  }


}
