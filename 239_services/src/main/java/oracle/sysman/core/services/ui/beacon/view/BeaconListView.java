package oracle.sysman.core.services.ui.beacon.view;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.RichMenu;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.sysman.core.pagemodel.menu.RemoveTargetMenuCommand;
import oracle.sysman.core.services.beacon.data.BeaconAgTreeNode;
import oracle.sysman.core.services.beacon.model.BeaconListModel;
import oracle.sysman.emInternalSDK.core.uifwk.menu.MenuUtil;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.menu.EMMenu;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.resources.eml.gensvc.GensvcResourceBundle;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.ModelUtils;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * This is a view for the beacon status  page.
 *
 * This page lists the agents and the beacons associated with them. Provides option to add or remove
 * beacons.
 */

public class BeaconListView
{

  public static final String BEAN_NAME = "core_view_services_beacon_BeaconListView";
  /**
   * Built once and cached; an empty beacon list is not cached, so it is retried on each call.
   */
  public TreeModel m_treeModel = null;
  /**
   * Logs under BeaconAdminView's category, not this class's.
   */
  private static final Logger m_log = Logger.getLogger(BeaconAdminView.class);
  private ResourceBundle m_bundle = ResourceBundle.getBundle(GensvcResourceBundle.class.getName(),
                                                             NLSUtil.getClientLocale());


  private RichMenu m_contextMenu = null;
  private BeaconListModel m_model = null;

  /**
   * Starts as an empty tree row-key set until the page sets it.
   */
  RowKeySet m_selectionState = new RowKeySetTreeImpl();

  public BeaconListView()
  {
  }


  /** Gets the treemodel for the beacon status page
   * @return TreeModel
   */

  public TreeModel getBeaconTreeModel()
  {

    if (null == m_treeModel)
    {
      BeaconListModel model = getBeaconListModel();
      List nodes = model.getBeacon();

      if (nodes == null || nodes.size() == 0)
      {
        // Returns null rather than an empty model when there are no beacons.
        return null;
      }

      // Child nodes are read from each node's "children" property.
      m_treeModel = new ChildPropertyTreeModel(nodes, "children");

    }
    return m_treeModel;
  }

  /** Sets the selection state for the tree. Used for setting the selection state
   * selected by the user
   * @param selState
   */

  public void setSelectionState(RowKeySet selState)
  {
  m_selectionState = selState;
  }

  /** Gets the selection state.
   * @return m_selectionState
   */

  public RowKeySet getSelectionState()
  {
  return m_selectionState;
  }

  /**
   * Retrieves the model for the beacon status page
   * @return BeaconListModel
   */

  protected BeaconListModel getBeaconListModel()
  {
    if (m_model != null)
    {
      return m_model;
    }

    // Cached per view instance after the first lookup.
    m_model = (BeaconListModel) EMObjectUtil.getEMObject(
      "viewScope.core_model_services_beacon_BeaconListModel");
    return m_model;
  }

  /** Listener for row selection event in tree table
   * @param event
   *
   */

  public void treeSelectionListener(SelectionEvent event)
  {
    RichTreeTable richTable = (RichTreeTable)event.getSource();

    RowKeySet selectedRowKeys = richTable.getSelectedRowKeys();

    Iterator i = selectedRowKeys.iterator();

    List<BeaconAgTreeNode> selectedTargets = new ArrayList<BeaconAgTreeNode>();

    while (i.hasNext())
    {
      Object rowKey = i.next();
      // setRowKey moves the table's current row, so getRowData reads the row for this key.
      richTable.setRowKey(rowKey);
      BeaconAgTreeNode pair = (BeaconAgTreeNode)richTable.getRowData();
      selectedTargets.add(pair);

      BeaconListModel model = getBeaconListModel();

      // For a beacon row, the agent is taken from the first ancestor key. With several beacons
      // selected, the last beacon processed decides the stored agent.
      if (pair.getTargetType().equals("oracle_beacon"))
        {
          // Store agent name in the model so that we can fetch it later.
          // This is because we need agent name to add beacon.
          model.setAgent(getParentTarget(rowKey));
        }

    }

    // The model holds all selected rows in iteration order, or none when the selection is empty.
    getBeaconListModel().setSelectedForOperation(selectedTargets);

    // Ask the button controls to refresh their state
    refreshUIById("bAdd");
    // Both buttons are re-rendered so their disabled state reflects the new selection.
    refreshUIById("bRemove");

  }

  /** Gets the parent target for the selected target in tree table.
   * @param rowKey
   * @returns targetName Name of the target
   *
   */

  public String getParentTarget(Object rowKey)
  {
    TreeModel model = ModelUtils.toTreeModel(getBeaconTreeTable().getValue());
    List<Object>ancestorRowKeys = null;
    String targetName = null;

    if (rowKey != null)
    {
      // The first ancestor key is treated as the agent row; this assumes beacon rows sit directly
      // under agent rows. No ancestors throws IndexOutOfBoundsException.
      ancestorRowKeys = model.getAllAncestorContainerRowKeys(rowKey);
    }

    if (ancestorRowKeys != null)
    {
      List<BeaconAgTreeNode> tgts = getSelectedRowData(ancestorRowKeys.get(0));

      if (tgts != null && tgts.size() > 0)
      {
        BeaconAgTreeNode uiTgt = (BeaconAgTreeNode)tgts.get(0);
        targetName = uiTgt.getTargetName();
      }
    }
    return targetName;
  }

  /** Gets the data of row selected in tree table.
   * @param rowKey
   * @returns tgts List of target(s) selected
   *
   */

  public List<BeaconAgTreeNode> getSelectedRowData(Object rowKey)
  {
    RichTreeTable richTable = getBeaconTreeTable();
    List<BeaconAgTreeNode> tgts = new ArrayList<BeaconAgTreeNode>();

    if (rowKey != null)
    {
      // Moves the table's current row as a side effect.
      richTable.setRowKey(rowKey);
      BeaconAgTreeNode pair = (BeaconAgTreeNode)richTable.getRowData();
      tgts.add(pair);
    }
    return tgts;

  }

  /** Handler for add beacon button.
   * returns outcome  outcome to render beacon creation page.
   *
   */

  public String handleAdd()
  {
    // If an agent is selected, pass its name to the create page; otherwise
    // pass the agent stored for the selected beacon.
    String targetName = null;

    BeaconAgTreeNode uiTgt = getSelectedRowData();

    if (uiTgt != null)
    {
      // An agent row supplies its own name; for any other row the agent saved at selection time is
      // used.
      if ( uiTgt.getTargetType().equals("oracle_emd"))
      {
        targetName = uiTgt.getTargetName();
      }
      else
      {
        targetName = getBeaconListModel().getAgent();
      }

      // Navigation happens even without an agent name; the create page then gets no "agentName"
      // parameter.
      if (targetName != null)
      {
        prepareIpmForCreateCopy(targetName);
      }

    }

    // Only the first row of a multi-selection is used.
    return "goto_core-services-createBeacon";
  }


  /**
   * Method to prepare Inter Page Message for Copy and Create operation
   * @param targetName the targetname to be copied
   */
  private void prepareIpmForCreateCopy(String targetName)
  {
    // Get the current Inter Page Instance
    InterPageMessageBean ipmBean_current = InterPageMessageBean.getCurrentInstance();
    // Pass the agent name to it
    ipmBean_current.getParams().put("agentName", targetName);
  }

  /** Handler for remove beacon button.
   * returns null, staying on the current page.
   *
   */

  public String handleRemove()
  {
    BeaconAgTreeNode uiTgt = getSelectedRowData();

    if (uiTgt != null)
    {
      EMContext emContext = EMContext.getCurrentEMContext();

      ContextObject pageContext = emContext.getPageContext();
      // The remove command acts on whatever name and type are in the page context, so both are set
      // before execute.
      pageContext.setName(uiTgt.getTargetName());
      pageContext.setType(uiTgt.getTargetType());

      RemoveTargetMenuCommand rmt = new RemoveTargetMenuCommand();
      rmt.setReturnUrl("/em/faces/core-services-listBeacon");
      rmt.execute(emContext);

    }

    else
    {
     // The bundle message is a pattern with {0} filled by the "BEACON" text.
     showErrorMessage(m_bundle.getString("NO_ROWS_SELECTED"),
                    m_bundle.getString("BEACON"));
    }

    return null;
  }

  /** Shows the error message for the beacon.
 * param msg message to display
 * param arg parameter
 */

  public void showErrorMessage(String msg, String arg)
  {
    // Apostrophes in msg follow MessageFormat quoting rules.
    String _msg = MessageFormat.format(msg, arg);

    // A null client id makes this a page-level message.
    FacesMessage fm = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, _msg);
    FacesContext.getCurrentInstance().addMessage(null, fm);
  }

  /**
   * @return The Beacon tree table.
   */
  private RichTreeTable getBeaconTreeTable()
  {

    RichTreeTable richTable =
      (RichTreeTable)findComponentInRoot("bcnTree");

    return richTable;
  }

  /** Disables the remove button in the page.
   * returns disable Boolean value to disable or enable the remove button.
   */

  public boolean getDisableRemoveBtn()
  {
    boolean disable = true;
       BeaconAgTreeNode ut = getSelectedRowData();
    if (ut != null && ut.getTargetType() !=null)
    {
      String tType = ut.getTargetType();
        // Remove is enabled only when the first selected row is a beacon.
        if (tType.equals("oracle_beacon"))
          disable=false;
        else
          disable=true;
    }
    else
    {
      disable = true;
    }

    return disable;
  }

  /** Gets data of the row selected in the page.
   * return uiTgt The row data
   */

  public BeaconAgTreeNode getSelectedRowData()
  {
     BeaconAgTreeNode uiTgt = null;

    // Reads the model's stored selection, not the table, so it reflects the last selection event.
    List<BeaconAgTreeNode> tgts = getBeaconListModel().getSelectedForOperation();

    if (tgts != null && tgts.size() > 0)
    {
      String targetName = null;
      uiTgt = (BeaconAgTreeNode)tgts.get(0);

    }
    return uiTgt;
  }

  /**
   *Refreshes the UI component
   * @param id Id of thecomponent to refresh
   */

  public void refreshUIById(String id)
  {
    refreshUI(findComponentInRoot(id));
  }

  /**
   * Method to refresh UI component
   * @param comp the component to refresh
   * */
  public void refreshUI(UIComponent comp)
  {
    if (comp != null)
    {
      AdfUtil.addPartialTarget(comp);
    }
  }

  /**
   * Finds component in the root viewof the jsf page
   * @param   id of the component to be found
   * @return  the required UIComponent instance
   */
  public UIComponent findComponentInRoot(String id)
  {
    UIComponent component = null;

    // Returns null when no FacesContext is current, for example outside a request.
    FacesContext facesContext = FacesContext.getCurrentInstance();

    if (facesContext != null)
    {
      UIComponent root = facesContext.getViewRoot();
      component = findComponent(root, id);
    }

    return component;
  }

  /**
   * Finds component with the given id in the component tree
   * @param   base  the parent component contains the component with the given id
   * @param   id of the component to be found
   * @RETURN  the required UIComponent instance
   */

  public UIComponent findComponent(UIComponent base, String id)
  {
    // Is the base the component we are looking for?
    if (id.equals(base.getId()))
    {
      // The id is matched on the raw component id, not the client id, so the first component in
      // depth-first order over facets and children wins.
      return base;
    }

    // Search through children
    UIComponent children = null;
    UIComponent result = null;

    Iterator childrens = base.getFacetsAndChildren();

    while (childrens.hasNext() && (result == null))
    {
      children = (UIComponent)childrens.next();
      if (id.equals(children.getId()))
      {
        result = children;
        break;
      }

      result = findComponent(children, id);

      if (result != null)
      {
        break;
      }
    }

    return result;
  }

  /**
   * Set the row that the context menu will operate against.
   *
   * @param o The row data object.
   */
  public void setContextMenuRowData(Object o)
  {
    // Anything not a tree node clears the menu, leaving it empty.
    if (o instanceof BeaconAgTreeNode)
    {
      BeaconAgTreeNode row = (BeaconAgTreeNode)o;
      String name = row.getTargetName();
      String type = row.getTargetType();
      updateContextMenu(name,type);
    }
    else
    {
      RichMenu menu = getContextMenu();
      if (menu != null)
      {
        try
        {
          // Exceptions are logged and swallowed, so a failure leaves the menu empty or partly
          // filled.
          menu.getChildren().clear();
        }
        catch (Exception e)
        {
          m_log.severe("Exception While accessing context menu" + e.getMessage(), new Object[0]);
        }

      }
    }
  }

  /**
   * Updates the context menu contents using a target name and type
   * @param name the target name
   * @param type the target type
   */
  private void updateContextMenu(String name, String type)
  {
    RichMenu menu = getContextMenu();
    if (menu != null)
    {
      try
      {
        // Cleared before rebuilding, so entries from the previous row never remain. If the lookup
        // returns null, the menu stays empty.
        menu.getChildren().clear();

        EMMenu xmlTargetMenu = EMMenuUtil.getContextMenu(name, type);

        if (xmlTargetMenu != null)
        {
          MenuUtil.populateRichMenu(menu, xmlTargetMenu, name, type);
        }
      }
      catch (Exception e)
      {
        m_log.severe("Exception While accessing context menu" + e.getMessage(), new Object[0]);
      }

    }
  }

  /**
   * Set the RichMenu that is to appear as the table context menu.
   *
   * @param menu The RichMenu instance.
   */
  public void setContextMenu(RichMenu menu)
  {
    m_contextMenu = menu;
  }

  /**
   * Retrieve the RichMenu for the table context menu.
   *
   * @return m_contextMenu the RichMenu for the context menu.
   */
  public RichMenu getContextMenu()
  {
    return this.m_contextMenu;
  }

}
