/*
 * Backs a deployment-wizard page where the user reviews and edits connection settings held by a
 * connection task model in page flow scope. getWebCenterConnsTable builds a table model from the
 * model's connection maps on first use and caches it in page flow scope. While building it, each
 * connection's property maps get validators, its optional service tree gets a tree model, and it
 * gets a map for component bindings. The selected connection also lives in page flow scope, and
 * the dialog show and OK handlers act on it. processSubmit hands the cached rows back to the task
 * model.
 */
package oracle.sysman.emas.view.oc4j.deploy.tasks;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.validator.ValidatorException;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.oc4j.deploy.tasks.ConfigConnectionTaskModel;
import oracle.sysman.emas.model.oc4j.deploy.tasks.DeployTaskModelBase;
import oracle.sysman.emas.sdk.picFramework.deploy.AbstractTreeNode;
import oracle.sysman.emas.sdk.picFramework.deploy.DeployBean;
import oracle.sysman.emas.view.browser.GeneralTreeModel;
import oracle.sysman.emas.view.oc4j.deploy.DeployWizardPageUtil;
import oracle.sysman.emas.view.oc4j.deploy.SelectableTableModel;
import oracle.sysman.emas.view.oc4j.deploy.UIValidator;

import org.apache.myfaces.trinidad.component.UIXColumn;
import org.apache.myfaces.trinidad.component.UIXEditableValue;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class ConfigConnectionsViewBean extends DeploymentTaskViewBeanBase {
  public static final String BEAN_NAME =
    "emas_model_oc4j_deploy_tasks_configConnectionsViewBean";

  public static final LoggerWrapper s_log =
    LoggerWrapper.getLogger(ConfigConnectionsViewBean.class);

  /**
   * Page-flow-scope key for the cached connection table; once it holds a model,
   * getWebCenterConnsTable returns that model without rebuilding or re-decorating anything.
   */
  public static final String PAGEFLOW_KEY_WEBCENTER_CONN_TABLE =
    "deploymentWizard_webCenterConnTreeTable";

  public static final String CONN_NAME = "name";
  public static final String CONN_TYPE = "type";
  public static final String CONN_TYPE_KEY = "typeKey";
  public static final String CONN_PROPERTIES = "properties";
  public static final String HEADER = "header";

  /**
   * Key, inside each connection map, of a map from "connection type + property key" to the bound
   * UI component; configConnDialogShowAction reads it to find inputs to reset.
   */
  public static final String WEBCENTER_CONN_UI_BINDING = "uiBinding";
  public static final String WEBCENTER_PROP_WSCONN_CONFIG_TREE_MODEL =
    "wsconnConfigTreeModel";

  /**
   * Same text as the literal used by getSelectedWebCenterConnInfo and
   * setSelectedWebCenterConnInfo, so changing this value alone does not move where the selection
   * is stored.
   */
  public static final String PAGE_FLOWSCOPE_KEY_SELECTED_CONN =
    "selectedConnRow";

  /**
   * Component bindings set by the page: the connection table is re-rendered after OK, and the
   * dialog is re-rendered on selection or type changes.
   */
  private UIComponent _webcenterConnTable = null;
  private UIComponent _webcenterPopupDialog = null;

  //
  // store a component binding, return the component set earlier.
  //
  public void setWcConnTableUIComponent(UIComponent component) {
    _webcenterConnTable = component;
  }

  public UIComponent getWcConnTableUIComponent() {
    return _webcenterConnTable;
  }

  public void setWcPopupDialog(UIComponent component) {
    _webcenterPopupDialog = component;
  }

  public UIComponent getWcPopupDialog() {
    return _webcenterPopupDialog;
  }

  public ConfigConnectionsViewBean() {
    super();
    if (s_log.isInfoEnabled()) {
      s_log.info(" ---------------- " + "ConfigConnectionsViewBean: " + " + created");
    }
  }

  public void initializeData() {
    super.initializeData();
  }

  /**
   * Static, so it can be checked before the bean exists; the answer comes from the task model for
   * the current deploy model.
   */
  public static boolean isTaskEnabled() {
    return ConfigConnectionTaskModel.isTaskEnabled(lookupDeployModel());
  }

  protected DeployTaskModelBase getDeployTaskModel() {
    return getConnTaskModel();
  }

  /**
   * Looks the task model up fresh on every call from page flow scope; nothing is cached in this
   * bean.
   */
  public static ConfigConnectionTaskModel getConnTaskModel() {
    return (ConfigConnectionTaskModel)EMObjectUtil.getEMObject("pageFlowScope." +
                             "emas_model_oc4j_deploy_task_ConfigConnectionTaskModel");
  }

  public SelectableTableModel getWebCenterConnsTable() {
    SelectableTableModel tm =
      (SelectableTableModel)getPageFlowScopeParam(
      PAGEFLOW_KEY_WEBCENTER_CONN_TABLE);

    // Returns the cached model, so decoration below runs at most once per page flow unless the key
    // is cleared.
    if (tm != null) {
      return tm;
    }

    try {
      ConfigConnectionTaskModel model = getConnTaskModel();
      List<Map<String, Object>> connections = model.getWebCenterConnections();

      // Nothing is cached on an empty or missing list, so a later call tries again.
      if (connections == null || connections.size() == 0) {
        return null;
      }

      for (int i = 0; i < connections.size(); i++) {
        Map<String, Object> connection = connections.get(i);

        // The first connection becomes the selected one, so the dialog handlers have a target
        // before the user picks a row.
        if (i == 0) {
          setSelectedWebCenterConnInfo(connection);
        }

        // Optional tree of service nodes; only when present does the connection get a tree model
        // for the port configuration view.
        List<AbstractTreeNode> webServiceConfigTree =
          (List<AbstractTreeNode>)connection.get("wsconnConfigTree");
        if (webServiceConfigTree != null) {
          GeneralTreeModel treeM =
            new GeneralTreeModel(webServiceConfigTree);
          treeM.initInitialTreeState();
          // Stored under the key that wsConnPortConfigTreeNodeSelected reads to resolve the
          // selected path.
          connection.put(WEBCENTER_PROP_WSCONN_CONFIG_TREE_MODEL, treeM);

          // Only the second level (children of each service node) is decorated; each value in a
          // port node's data map is itself a property map.
          for (int j = 0; j < webServiceConfigTree.size(); j++) {
            AbstractTreeNode serviceNode =
              webServiceConfigTree.get(j);
            List children = serviceNode.getChildren();

            if (children != null) {
              for (int l = 0; l < children.size(); l++) {
                AbstractTreeNode portNode =
                  (AbstractTreeNode)children.get(l);
                Map<String, Object> dataMap = portNode.getData();
                for (Iterator it = dataMap.values().iterator();
                     it.hasNext(); ) {
                  Map<String, Object> propDataMap =
                    (Map<String, Object>)it.next();
                  String propName = (String)propDataMap.get("name");
                  DeployBean bean =
                    (DeployBean)propDataMap.get("bean");
                  // Tree properties without a bean get no validator; the propList loop below adds
                  // one for every entry, bean or not.
                  if (bean != null) {
                    String summary =
                      getLocalizedMessage("ERROR_INVALID_PROPERTY_VALUE");
                    UIValidator validator =
                      new UIValidator(bean, propName, getLocale(),
                                      summary, null);
                    propDataMap.put("validator",
                                    validator);
                    propDataMap.put("shortDesc", "short description");
                  }
                }
              }
            }
          }
        }

        // The binding map is created only once, so bindings stored by the page survive a rebuild.
        if (!connection.containsKey(WEBCENTER_CONN_UI_BINDING)) {
          connection.put(WEBCENTER_CONN_UI_BINDING,
                         new HashMap<String, Object>());
        }

        // A connection without "propList" throws here, and the catch below turns that into a
        // logged warning and a null result.
        Map<String, Object> dataMap =
          (Map<String, Object>)connection.get("propList");
        for (Iterator iter = dataMap.keySet().iterator(); iter.hasNext(); ) {
          String propNameKey = (String)iter.next();
          Map<String, Object> propDataMap =
            (Map<String, Object>)dataMap.get(propNameKey);
          String propName = (String)propDataMap.get("name");
          DeployBean bean = (DeployBean)propDataMap.get("bean");
          String summary =
            getLocalizedMessage("ERROR_INVALID_PROPERTY_VALUE");
          UIValidator validator =
            new UIValidator(bean, propName, getLocale(), summary, null);
          propDataMap.put("validator", validator);
          propDataMap.put("shortDesc", "short description");
          // The list value of "additionalFields" is wrapped in its own table model so the page can
          // show it as a nested table.
          if (propNameKey.equals(
            "additionalFields")) {
            List<Map<String, String>> value =
              (List<Map<String, String>>)propDataMap.get("value");
            if (value != null) {
              SelectableTableModel tm1 =
                new SelectableTableModel(value);
              propDataMap.put("additionalFieldTable", tm1);
            }
          }
        }
      }
      // The table wraps the same list of maps that was decorated, so edits made through the page
      // land in those maps, which processSubmit later hands back.
      tm = new SelectableTableModel(connections);
      setPageFlowScopeParam(PAGEFLOW_KEY_WEBCENTER_CONN_TABLE, tm);
      return tm;
    } catch (Exception e) {
      s_log.warn(e);
      return null;
    }
  }


  public boolean isParentComponent(UIComponent comp,
                                   UIComponent parentComp) {
    return DeployWizardPageUtil.isParentComponent(comp, parentComp);
  }
  //
  // handle tree node selection change.
  //


  public void
  wsConnPortConfigTreeNodeSelected(SelectionEvent event) {
    // Tree selections are ignored until a connection is selected.
    Map<String, Object> conn = getSelectedWebCenterConnInfo();
    if (null == conn) {
      return;
    }
    RowKeySet added = event.getAddedSet();
    if (added != null && !added.isEmpty()) {
      // Only the first added row key is used; with multiple selection the rest are ignored.
      Object selectedPath = added.iterator().next();
      GeneralTreeModel treeM =
        (GeneralTreeModel)conn.get(WEBCENTER_PROP_WSCONN_CONFIG_TREE_MODEL);
      if (treeM != null) {
        // If the tree model does not accept the path, the dialog is left as it is.
        if (!treeM.handleTreeNodeSelectedIgnorGroupNode(selectedPath)) {
          return;
        } else {
          UIComponent dialog = getWcPopupDialog();
          if (dialog != null) {
            _renderComponent(dialog);
          }
        }
      }
    }
  }

  //
  // add property validators into tree data map.
  //
  public void addConnectionConfigNodePropertyValidator(AbstractTreeNode node) {

    // A group node returns at once, so neither it nor any node below it gets validators; for other
    // nodes the children are handled before the node's own data.
    if (node.isGroupNode()) {
      return;
    }

    List children = node.getChildren();
    if (children != null) {
      for (int i = 0; i < children.size(); i++) {
        AbstractTreeNode childNode =
          (AbstractTreeNode)children.get(i);
        addConnectionConfigNodePropertyValidator(childNode);
      }
    }

    Map dataMap = node.getData();
    node.setData(dataMap);

    // Unlike getWebCenterConnsTable, the data-map key is used as the property name, and the bean
    // is passed on even when absent.
    for (Iterator iter = dataMap.keySet().iterator(); iter.hasNext(); ) {
      String propName = (String)iter.next();
      Map<String, Object> propMap = (Map<String, Object>)dataMap.get(propName);
      DeployBean dBean = (DeployBean)propMap.get("bean");
      String summary =
        getLocalizedMessage("ERROR_INVALID_PROPERTY_VALUE");
      UIValidator validator =
        new UIValidator(dBean, propName, getLocale(), summary, null);
      propMap.put("validator", validator);
    }
  }

  public Map<String, Object> getSelectedWebCenterConnInfo() {
    return (Map<String, Object>)getPageFlowScopeParam("selectedConnRow");
  }

  public void setSelectedWebCenterConnInfo(Map<String, Object> data) {
    setPageFlowScopeParam("selectedConnRow", data);
  }

  /**
   * Selects the row whose "rowKey" equals the given text; if several match, the last one wins, and
   * if none match, the selection is unchanged.
   */
  public void setSelectedWebCenterConn(String data) {
    SelectableTableModel tm = getWebCenterConnsTable();
    if (tm == null) {
      return;
    }

    List rowData = (List)tm.getWrappedData();
    if (rowData != null) {
      for (int i = 0; i < rowData.size(); i++) {
        Map<String, Object> entry =
          (Map<String, Object>)rowData.get(i);
        if (entry != null) {
          String rowKey = (String)entry.get("rowKey");
          if (rowKey != null && rowKey.equals(data)) {
            setSelectedWebCenterConnInfo(entry);
          }
        }
      }
    }
  }

  public void
  configConnStellentCISTypeChangedAction(ValueChangeEvent event) {
    UIComponent dialog = getWcPopupDialog();
    if (dialog != null) {
      _renderComponent(dialog);
    }
  }


  /**
   * Prepares and opens the edit dialog for the selected connection, clearing stale submitted
   * values first so the inputs show the current model values.
   */
  public void
  configConnDialogShowAction(ActionEvent event) {
    UIComponent dialog = getWcPopupDialog();
    if (dialog != null) {
      Map<String, Object> conn = getSelectedWebCenterConnInfo();
      if (conn != null) {
        Map<String, Object> uiBindings =
          (Map<String, Object>)conn.get(WEBCENTER_CONN_UI_BINDING);
        String type =
          (String)conn.get("connType");
        if (uiBindings != null) {
          Map<String, Object> propertyList =
            (Map<String, Object>)conn.get("propList");
          for (Iterator iter =
               propertyList.keySet().iterator(); iter.hasNext(); ) {
            String propNameKey = (String)iter.next();
            // For a Stellent connection, the CISSOCKETTYPE value is copied to "tempValue" before
            // editing; configConnDialogOKAction copies it back into "value".
            if (type != null &&
                type.equals("StellentConnectionType") &&
                propNameKey.equals("CISSOCKETTYPE")) {
              Map<String, Object> propEntry =
                (Map<String, Object>)propertyList.get(propNameKey);
              if (propEntry != null) {
                propEntry.put("tempValue", propEntry.get("value"));
              }
            }
            // Binding keys join type and property key, e.g. type "StellentConnectionType" with key
            // "CISSOCKETTYPE" gives "StellentConnectionTypeCISSOCKETTYPE"; unrendered components
            // are skipped.
            UIComponent uiComponent =
              (UIComponent)uiBindings.get(type + propNameKey);
            if (uiComponent != null && uiComponent.isRendered()) {
              resetAllInputComponents(uiComponent);
            }
          }
          // The port tree binding is reset whatever the connection type; a missing binding is a
          // null root, which resetAllInputComponents ignores.
          UIComponent uiComponent =
            (UIComponent)uiBindings.get("WebServiceConnectionTypePORT");
          resetAllInputComponents(uiComponent);
        }
      }
      // The dialog is re-rendered and opened even when no connection is selected.
      _renderComponent(dialog);
      AdfUtil.addScript("showDialog()");
    }
  }


  /**
   * Drops submitted and local values so inputs redisplay model values. A single editable component
   * is reset and ends the walk; tables are walked row by row, because their column children are
   * stamped once per row.
   */
  public void resetAllInputComponents(UIComponent root) {
    if (root == null) {
      return;
    }

    if (root instanceof UIXEditableValue) {
      UIXEditableValue inputComp = (UIXEditableValue)root;
      inputComp.resetValue();
      return;
    }

    if (root instanceof RichTable) {
      RichTable tbl = (RichTable)root;
      // Setting the row index before each pass makes the resets apply to that row's stamped
      // inputs; only direct children of columns are reached.
      for (int i = 0; i < tbl.getRowCount(); i++) {
        tbl.setRowIndex(i);
        List chidren = tbl.getChildren();
        for (int j = 0; j < chidren.size(); j++) {
          UIXColumn col = (UIXColumn)chidren.get(j);
          List chidren1 = col.getChildren();
          for (int l = 0; l < chidren1.size(); l++) {
            UIComponent child = (UIComponent)chidren1.get(l);
            if (child instanceof UIXEditableValue) {
              if (child.isRendered()) {
                ((UIXEditableValue)child).resetValue();
              }
            }
          }
        }
      }
      return;
    }

    if (root instanceof RichTreeTable) {
      RichTreeTable tbl = (RichTreeTable)root;
      for (int j = 0; j < tbl.getRowCount(); j++) {
        tbl.setRowIndex(j);
        // Container rows are entered and walked recursively, so nested rows are reset before the
        // walk returns to this level.
        if (tbl.isContainer()) {
          tbl.enterContainer();
          resetAllInputComponents(tbl);
          tbl.exitContainer();
        } else {
          List chidren = tbl.getChildren();
          for (int l = 0; l < chidren.size(); l++) {
            UIXColumn col = (UIXColumn)chidren.get(l);
            List chidren1 = col.getChildren();
            for (int ll = 0; ll < chidren1.size(); ll++) {
              UIComponent child = (UIComponent)chidren1.get(ll);
              if (child instanceof UIXEditableValue) {
                if (child.isRendered()) {
                  ((UIXEditableValue)child).resetValue();
                }
              }
            }
          }
        }
      }
    }
  }


  public void
  configConnDialogOKAction(DialogEvent event) {
    // With no selected connection nothing happens, and the dialog is not closed.
    Map<String, Object> conn = getSelectedWebCenterConnInfo();
    if (conn != null) {
      String type =
        (String)conn.get("connType");
      String name =
        (String)conn.get("connName");

      if (type != null &&
          type.equals("StellentConnectionType")) {
        Map<String, Object> propertyList =
          (Map<String, Object>)conn.get("propList");
        Map<String, Object> propEntry =
          (Map<String, Object>)propertyList.get("CISSOCKETTYPE");
        if (propEntry != null) {
          // Commits the edited socket type and drops the snapshot, so the next show takes a fresh
          // one.
          propEntry.put("value", propEntry.get("tempValue"));
          propEntry.remove("tempValue");
        }
      }
      ConfigConnectionTaskModel model = getConnTaskModel();
      // Flags this connection as updated in the task model before the table is redrawn and the
      // dialog is closed.
      model.setWebCenterConnectionUpdatedStatus(conn);
      // re-render the connection table
      _renderComponent(_webcenterConnTable);
      AdfUtil.addScript("closeDialog()");
    }
  }


  public void clearCachedData() {
    // Nothing to do
  }

  /**
   * validate port value.
   * @param facesContext
   * @param uIComponent
   * @param value
   */
  public void validatePort(FacesContext facesContext,
                                UIComponent uIComponent,
                                Object value) {

    // -1 marks "not a number"; any parse failure, including a null value, leaves it at -1. So "80"
    // passes, "abc" fails, and "-1" fails, while "-5" and "0" pass.
    int port = -1;
    try {
      port = Integer.parseInt(value.toString());
    } catch (Exception e) {

    }

    if (port == -1) {
      // The error's summary is the same localized invalid-value text the property validators use.
      FacesMessage fMsg = new FacesMessage();
      String msg = getLocalizedMessage("ERROR_INVALID_PROPERTY_VALUE");
      fMsg.setSummary(msg);
      throw new ValidatorException(fMsg);
    }
  }


  public void processCancel(ActionEvent event) {
    // Nothing to do.
  }

  /**
   * get web service connection data and commit.
   * @param event the event
   */
  public void processSubmit(ActionEvent event) {
    // Update the task status of this page
    setTaskCompleted();

    try {
      // A null table makes the next line throw, and that surfaces through the general catch as a
      // wrapped system exception.
      SelectableTableModel tm = getWebCenterConnsTable();
      List<Map<String, Object>> connections =
        (List<Map<String, Object>>)tm.getWrappedData();
      ConfigConnectionTaskModel model = getConnTaskModel();
      model.setWebCenterConnections(connections);
    } catch (EMSystemException e) {
      s_log.error("Exception ocurred when comitting change to DConfigBean.",
        e);
      throw e;
    } catch (Exception e) {
      s_log.error("Unexpected exception ocurred when comitting change to DConfigBean.",
        e);
      throw createEMSystemExceptionForException(e);
    }
  }

}
