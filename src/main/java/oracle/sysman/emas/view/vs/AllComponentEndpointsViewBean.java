package oracle.sysman.emas.view.vs;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.DataModel;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.emas.model.vs.AdditionalAttributeInfo;
import oracle.sysman.emas.model.vs.AdvancedProperty;
import oracle.sysman.emas.model.vs.AllComponentEndpointsAdminModel;
import oracle.sysman.emas.model.vs.EndpointInfo;
import oracle.sysman.emas.model.vs.MasLib;
import oracle.sysman.emas.rsc.vs.VirtualServerMsg;
import oracle.sysman.emas.sdk.model.LabelValuePair;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ModelUtils;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * All component endpoints configuration page bean handler.
 * 
 * @see oracle.sysman.emas.model.vs.AllComponentEndpointsAdminModel
 */
public class AllComponentEndpointsViewBean implements ConfirmationDlgListener
{

  /**
   * The unique bean name of the component endpoints page view bean.
   */
  public static final String BEAN_NAME = "emas_view_vs_AllComponentEndpointsViewBean";

  /**
   * Lookup the view scoped model bean of the component endpoints page.
   * 
   * @return the model bean.
   */
  private AllComponentEndpointsAdminModel getAdminModel()
  {
    // Returns null when no model bean exists in view scope; most accessors below check for that.
    return (AllComponentEndpointsAdminModel) EMObjectUtil.getEMObject("viewScope.emas_model_vs_AllComponentEndpointsAdminModel");
  }

  public void sslPopupListener(ActionEvent event)
  {
    StringBuffer script = new StringBuffer();
    // Opens the additional attributes dialog on the client by its absolute id, so this must match
    // the dialog's id in the page.
    script.append("var popup = AdfPage.PAGE.findComponentByAbsoluteId('");
    script.append("additionalAttributesDialog");
    script.append("');");
    script.append("popup.show();");
    AdfUtil.addScript(script.toString());
  }
  
  public SelectItem[] getServerCipherSuites()
  {
    AllComponentEndpointsAdminModel adminBean = getAdminModel();
    if (adminBean != null) {
      List<AdditionalAttributeInfo> params = adminBean.getAdditionalAttributes();
      List<LabelValuePair> ciphers = new ArrayList<LabelValuePair>();
      // Uses the first attribute named "Ciphers". When none exists, the empty list gives an empty
      // array rather than null.
      for (int i = 0; i < params.size(); i++) {
        AdditionalAttributeInfo info = params.get(i);
        if (info.getName().equals("Ciphers")) {
          ciphers = info.getListValue();
          break; 
        }
      }
      SelectItem[] selItems = new SelectItem[ciphers.size()];
      for (int i = 0; i < ciphers.size(); i++) {
        // Each option takes the pair's value as its submitted value and the pair's label as its
        // display text.
        selItems[i] = new SelectItem(ciphers.get(i).getValue(), ciphers.get(i).getLabel());
      }

      return selItems;
    }
    return null;
  }

  /**
   * Utility method that resets the table selection and disables the Edit and Delete buttons.
   */
  private void resetTableSelection()
  {
    FacesContext context = FacesContext.getCurrentInstance();
    UIComponent rrTable = context.getViewRoot().findComponent("emT:endPCol:tbCmpEp");
    // With no table in the view nothing is reset, including the buttons.
    if (rrTable != null) {

      // clear table selection
      RichTable table =  (RichTable)rrTable;
      RowKeySet keySet = table.getSelectedRowKeys();
      keySet.clear();

      // disable the Edit button
      UIComponent editButton = context.getViewRoot().findComponent("emT:endPCol:endpointEditButton");
      if (editButton != null) {
        RichCommandToolbarButton rb = (RichCommandToolbarButton) editButton;
        // Buttons already disabled are left as they are, so their icons are not set again.
        if (!(rb.isDisabled())) {
          rb.setDisabled(true);
          rb.setIcon("/images/update_dis.png"); 
          rb.setHoverIcon("/images/update_ovr.png"); 
          rb.setDepressedIcon("/images/update_dwn.png"); 
        }
      }

      // disable the Delete button
      UIComponent deleteVSButton = context.getViewRoot().findComponent("emT:endPCol:endpointDeleteButton");
      if (deleteVSButton != null) {
        RichCommandToolbarButton rb = (RichCommandToolbarButton) deleteVSButton;
        if (!(rb.isDisabled())) {
          rb.setDisabled(true);
          rb.setIcon("/images/delete_dis.png"); 
          rb.setHoverIcon("/images/delete_ovr.png"); 
          rb.setDepressedIcon("/images/delete_dwn_2.png");
        }
      }
        
      // Now forward all the changes to the client
      UIComponent epToolbar = context.getViewRoot().findComponent("emT:endPCol:endpointsOperationsToolbar");
      if (epToolbar != null) {
        AdfFacesContext.getCurrentInstance().addPartialTarget(epToolbar);
      }
    }
  }
  

  public SelectItem[] getServerSSLVersions()
  {
    AllComponentEndpointsAdminModel adminBean = getAdminModel();
    if (adminBean != null) {
      List<AdditionalAttributeInfo> params = adminBean.getAdditionalAttributes();
      List<LabelValuePair> versions = new ArrayList<LabelValuePair>();
      // Uses the first attribute named "Versions"; when none exists the result is an empty array.
      for (int i = 0; i < params.size(); i++) {
        AdditionalAttributeInfo info = params.get(i);
        if (info.getName().equals("Versions")) {
          versions = info.getListValue();
          break; 
        }
      }
      SelectItem[] selItems = new SelectItem[versions.size()];
      for (int i = 0; i < versions.size(); i++) {
        // The display label is the version label passed through MasLib.getVersionMapping.
        selItems[i] = new SelectItem(versions.get(i).getValue(), MasLib.getVersionMapping(versions.get(i).getLabel()));
      }

      return selItems;
    }
    return null;
  }

  public void showEndpointDeleteConfirmationDialog (ActionEvent event)
  {
    AllComponentEndpointsAdminModel model = getAdminModel();
    if (model != null) {
      // The question text is built from the model's new endpoint name, while the delete itself
      // uses the port of the row still selected in the table.
      String questionText = MessageFormat.format(model.getResourceString("DELETE_ENDPOINT_CONFIRMATION"),
                                                 model.getNewEndpointName());
      ConfirmationData data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                                                            VirtualServerMsg.class.getName(), null, null, model.getLocale());
      data.setQuestionText(questionText);
      ConfirmationDlgUtil.showConfirmationDlg(data, BEAN_NAME);
    }
  }

  /**
   * Wrap the list of component endpoints into a UI data model for displaying in the components
   * table.
   * 
   * @return the datamodel for component endpoints table.
   */
  public DataModel getComponentEndpointItems()
  {
    AllComponentEndpointsAdminModel adminModel = getAdminModel();
    if (adminModel != null) {
      return ModelUtils.toDataModel(adminModel.getComponentEndpoints());
    }
    return null;
  }

  /**
   * Wrap the list of client wallets into a UI data model for displaying in the client
   * wallets table.
   * 
   * @return the datamodel for the client wallets table.
   */
  public DataModel getClientWalletItems()
  {
    AllComponentEndpointsAdminModel adminModel = getAdminModel();
    if (adminModel != null) {
      return ModelUtils.toDataModel(adminModel.getClientWallets());
    }
    return null;
  }

  /**
   * Returns the SSL mode of the model bean as a boolean.
   * 
   * @return the SSL mode, false if no model bean exists.
   */
  public boolean getSslMode()
  {
    AllComponentEndpointsAdminModel adminModel = getAdminModel();
    if (adminModel != null) {
      // Any value other than a case-insensitive "true", including null, yields false.
      return Boolean.parseBoolean(adminModel.getSslMode());
    }
    return false;
  }

  /**
   * Handling the dialog completion response. It applies the client wallet setting if a client
   * wallet is selected.
   * 
   * @param listener
   *          the dialog event.
   */
  public void clientWalletsDialogAction(DialogEvent listener)
  {
    AllComponentEndpointsAdminModel adminModel = getAdminModel();
    if (adminModel != null) {
      try {
        // Applies the wallet setting only if a wallet was chosen, but the SSL panel is always
        // refreshed.
        if (adminModel.getSelectedClientWallet() != null) {
          adminModel.changeClientWalletSetting();
        }

        FacesContext context =  FacesContext.getCurrentInstance();
        RichPanelGroupLayout rrPanel =  (RichPanelGroupLayout)context.getViewRoot().findComponent("emT:sslPanel");
        if (rrPanel!=null) {
           AdfFacesContext.getCurrentInstance().addPartialTarget(rrPanel);
        }  
      }
      catch (Exception e) {
        // Any failure while applying the setting or refreshing the panel is reported in an error
        // popup rather than thrown.
        ViewUtils.showErrorPopup(adminModel.getTargetName(), adminModel.getTargetType(),
                                 adminModel.getResourceString("CLIENT_SSL_CONFIG_ERROR"),
                                 MasLib.getExceptionMessage(e));
      }
    }
  }

  /**
   * Handle the client wallet selection.
   * 
   * @param event
   *          the selection event.
   */
  public void clientWalletSelectionListener(SelectionEvent event)
  {
    // Get the selected row data.
    List sel = TableUtilBean.getSelectedRowData(event);

    // If the selection size is zero (no row was chosen), don't update anything.
    if (sel.size() == 0) {
      return;
    }

    AllComponentEndpointsAdminModel adminModel = getAdminModel();
    if (adminModel != null) {
      AdvancedProperty property = (AdvancedProperty) sel.get(0);
      // The wallet label, not the row object, is stored as the selection.
      // clientWalletsDialogAction applies it only while it is non-null.
      adminModel.setSelectedClientWallet(property.getLabel());
    }

  }

  public EndpointInfo getSelectedEndpointInfoObject(SelectionEvent event) {
    EndpointInfo selectedObj = null;
    if (event == null)
      return selectedObj;
    RichTable table = (RichTable) event.getComponent();
    if (table != null) {
      RowKeySet rowKeySet = table.getSelectedRowKeys();
      if (rowKeySet != null) {
        Object oldRowKey = table.getRowKey();
        // Walks every selected key and keeps the last row's data; with single selection that is
        // the one selected endpoint. An empty key set leaves the result null.
        try {
          for (Iterator i = rowKeySet.iterator(); i.hasNext(); ) {
            Object rowKey = i.next();

            if (rowKey != null) {
              table.setRowKey(rowKey);
              selectedObj = (EndpointInfo)table.getRowData();
            }
          }
        } finally {
          // Restores the row currency the table had before the loop, even if getRowData throws, so
          // later rendering and listeners see the original current row.
          table.setRowKey(oldRowKey);
        }
      }
    }
    return selectedObj;
  }

  /**
   * Handle the table selection
   * 
   * @param selectionEvent
   *          the selection event.
   */
  public void endpointSelectionListener(SelectionEvent selectionEvent)
  {
    // Get the selected row data.
    List sel = TableUtilBean.getSelectedRowData(selectionEvent);

    // If the selection size is zero (no row was chosen), don't update anything.
    if (sel.size() == 0) {
      return;
    }

    AllComponentEndpointsAdminModel adminModel = getAdminModel();
    FacesContext context = FacesContext.getCurrentInstance();
    if (adminModel != null) {
      try {
        adminModel.updateSelectedEndpoint((EndpointInfo)sel.get(0));
      }
      catch (Exception e) {
        // EMSystemException goes to its own handler; every other failure is reported as a routing
        // data error popup.
        if (e instanceof EMSystemException) {
          ViewUtils.handleEMSystemException(adminModel.getTargetName(), adminModel.getTargetType(), e);
        }
        else {
          ViewUtils.showErrorPopup(adminModel.getTargetName(), adminModel.getTargetType(),
                                   adminModel.getResourceString("ROUTING_RELATIONSHIP_DATA_ERROR"),
                                   MasLib.getExceptionMessage(e));
        }
      }

    }

    Object editButtonObject = context.getViewRoot().findComponent("emT:endPCol:endpointEditButton");
    // Edit is enabled only when a model exists and configuration is allowed; otherwise it is
    // forced disabled. This runs even if updateSelectedEndpoint failed above.
    if (editButtonObject!=null && adminModel != null && adminModel.getConfigAllowed()) {
       RichCommandToolbarButton editButton = (RichCommandToolbarButton)editButtonObject;
       if (editButton.isDisabled()) { 
         editButton.setDisabled(false);
       }  
       editButton.setIcon("/images/update_ena.png"); 
       editButton.setHoverIcon("/images/update_ovr.png"); 
       editButton.setDepressedIcon("/images/update_dwn.png"); 
     }
    else if (editButtonObject != null) {
      RichCommandToolbarButton editButton = (RichCommandToolbarButton)editButtonObject;
      // Only the normal icon is switched to the disabled image; the hover and pressed icons keep
      // whatever was set last.
      editButton.setDisabled(true);
      editButton.setIcon("/images/update_dis.png"); 
    }
 
    Object deleteButtonObject = context.getViewRoot().findComponent("emT:endPCol:endpointDeleteButton");
    if (deleteButtonObject!=null && adminModel != null && adminModel.getConfigAllowed()) {
       RichCommandToolbarButton deleteButton = (RichCommandToolbarButton)deleteButtonObject;
       if (deleteButton.isDisabled()) { 
         deleteButton.setDisabled(false);
       }  
       deleteButton.setIcon("/images/delete_ena.png"); 
       deleteButton.setHoverIcon("/images/delete_ovr.png"); 
       deleteButton.setDepressedIcon("/images/delete_dwn_2.png"); 
     }
    else if (deleteButtonObject != null) {
      RichCommandToolbarButton deleteButton = (RichCommandToolbarButton)deleteButtonObject;
      // Only the normal icon is switched to the disabled image; the hover and pressed icons keep
      // whatever was set last.
      deleteButton.setDisabled(true);
      deleteButton.setIcon("/images/delete_dis.png"); 
    }
 
    RichPanelGroupLayout rrPanel =  (RichPanelGroupLayout)context.getViewRoot().findComponent("emT:rrDetailsPanel");
    if (rrPanel!=null) {
      // Shows the routing details panel for the newly selected endpoint and adds it as a partial
      // target so the client redraws it.
      rrPanel.setVisible(true);
      AdfFacesContext.getCurrentInstance().addPartialTarget(rrPanel);
    }  

    // Button state changes reach the browser only when their toolbar is added as a partial target.
    UIComponent toolBar = context.getViewRoot().findComponent("emT:endPCol:endpointsOperationsToolbar");
    if (toolBar!=null) {
      AdfFacesContext.getCurrentInstance().addPartialTarget(toolBar);
    }
  }

  /**
   * Returns true if a endpoint is selected, otherwise false.
   * @return the selection state of the endpoint.
   */
  public boolean getEndpointSelected()
  {
    AllComponentEndpointsAdminModel adminModel = getAdminModel();
    if (adminModel != null) {
      String endpoint = adminModel.getNewEndpointName();
      // An endpoint counts as selected once the model holds a non-null new endpoint name, even an
      // empty one.
      if (endpoint != null) {
        return true;
      }
    }
    return false;
  }

  /**
   * Get the routing to endpoint text for displaying.
   * 
   * @return the routing to endpoint text, null if no model bean exists.
   */
  public String getRoutingToEndpintText()
  {
    AllComponentEndpointsAdminModel adminModel = getAdminModel();
    if (adminModel != null) {
      return MessageFormat.format(adminModel.getResourceString("ROUTING_FROM_COMPONENTS_TO_ENDPOINT_TEXT"),
                                  adminModel.getNewEndpointName());
    }
    return null;
  }

  /**
   * Returns the server wallet name.
   * 
   * @return the server wallet name getting from the model bean.
   */
  public String getServerWalletName()
  {
    AllComponentEndpointsAdminModel adminBean = getAdminModel();
    if (adminBean != null) {
      List<AdditionalAttributeInfo> params = adminBean.getAdditionalAttributes();
      for (int i = 0; i < params.size(); i++) {
        AdditionalAttributeInfo info = params.get(i);
        if (info.getName().equals("KeyStore")) {
          return info.getTextValue();
        }
      }
    }
    return null;
  }

  /**
   * Resets the endpoint table selection and navigates to the endpoint configuration page.
   * 
   * @return the navigation outcome.
   */

  public String goto_as_vs_configEndpoint()
  {
    // Clears the selection and disables Edit and Delete before navigating, so returning to the
    // page does not show a stale selection.
    resetTableSelection();
    return "goto_as_vs_configEndpoint";
  }

  /**
   * Returns the server truststore name.
   * 
   * @return the server truststore name getting from the model bean.
   */
  public String getServerTruststoreName()
  {
    AllComponentEndpointsAdminModel adminBean = getAdminModel();
    if (adminBean != null) {
      List<AdditionalAttributeInfo> params = adminBean.getAdditionalAttributes();
      for (int i = 0; i < params.size(); i++) {
        AdditionalAttributeInfo info = params.get(i);
        if (info.getName().equals("TrustStore")) {
          return info.getTextValue();
        }
      }
    }
    return null;
  }


  public String getClientAuthType()
  {
    AllComponentEndpointsAdminModel adminBean = getAdminModel();
    if (adminBean != null) {
      List<AdditionalAttributeInfo> params = adminBean.getAdditionalAttributes();
      for (int i = 0; i < params.size(); i++) {
        AdditionalAttributeInfo info = params.get(i);
        if (info.getName().equals("authType")) {
          return info.getTextValue();
        }
      }
    }
    return null;
  }
  
  /**
   * Returns the list of selected cipher suites.
   * 
   * @return list of selected cipher suites from the additional attributes of the model bean.
   */
  public List<LabelValuePair> getServerCipherSuitesSelection()
  {
    AllComponentEndpointsAdminModel adminBean = getAdminModel();
    if (adminBean != null) {
      List<AdditionalAttributeInfo> params = adminBean.getAdditionalAttributes();
      for (int i = 0; i < params.size(); i++) {
        AdditionalAttributeInfo info = params.get(i);
        if (info.getName().equals("Ciphers")) {
          return info.getListValue();
        }
      }
    }
    return null;
  }

  /**
   * Set the list of selected cipher suites.
   * 
   * @param val
   *          the list of labelvalue pairs for the cipher.
   */
  public void setServerCipherSuitesSelection(List<LabelValuePair> val)
  {
    AllComponentEndpointsAdminModel adminBean = getAdminModel();
    if (adminBean != null) {
      List<AdditionalAttributeInfo> params = adminBean.getAdditionalAttributes();
      // Unlike the getter, this loop does not stop at a match, so every attribute named "Ciphers"
      // receives the same list.
      for (int i = 0; i < params.size(); i++) {
        AdditionalAttributeInfo info = params.get(i);
        if (info.getName().equals("Ciphers")) {
          info.setListValue(val);
        }
      }
    }
  }

  /**
   * Returns the selected SSL version.
   * 
   * @return the selected SSL version from the additional attributes of the model bean.
   */
  public String getServerSSLVersionSelection()
  {
    AllComponentEndpointsAdminModel adminBean = getAdminModel();
    if (adminBean != null) {
      List<AdditionalAttributeInfo> params = adminBean.getAdditionalAttributes();
      for (int i = 0; i < params.size(); i++) {
        AdditionalAttributeInfo info = params.get(i);
        if (info.getName().equals("Versions")) {
          return info.getTextValue();
        }
      }
    }
    return null;
  }
  
  /**
   * Whether the target is currently down.
   * 
   * @return whether the target is currently down.
   */
  public boolean getTargetIsDown()
  {
    // Reads the down flag from the status bean through an EL expression, coerced to boolean.
    return ((Boolean)AdfUtil.evaluateExpression("#{emas_sdk_statusBean.down}", boolean.class)).booleanValue();
  }

  /**
   * Return the target down advisory message.
   * 
   * @return target down message.
   */
  public String getConfigNotAvailableMessage()
  {
    AllComponentEndpointsAdminModel model = getAdminModel();
    // Unlike the other accessors, this has no null check, so it throws when no model bean is in
    // view scope.
    return MessageFormat.format(model.getResourceString("IS_DOWN_MESSAGE"), model.getTargetName());
  }

  
  /**
   * Set the selected SSL version.
   * 
   * @param val
   *          the SSL version.
   */
  public void setServerSSLVersionSelection(String val)
  {
    AllComponentEndpointsAdminModel adminBean = getAdminModel();
    if (adminBean != null) {
      List<AdditionalAttributeInfo> params = adminBean.getAdditionalAttributes();
      // Every attribute named "Versions" receives the value, because the loop does not break on a
      // match.
      for (int i = 0; i < params.size(); i++) {
        AdditionalAttributeInfo info = params.get(i);
        // The same "Versions" attribute holds both the option list read by getServerSSLVersions
        // and this selected text value.
        if (info.getName().equals("Versions")) {
          info.setTextValue(val);
        }
      }
    }
  }
  
  /**
   * Helper to set the new endpoint name.
   * 
   * @param name
   *          the endpoint name.
   */
  public void setNewEndpointName(String name)
  {
    AllComponentEndpointsAdminModel adminModel = getAdminModel();
    if (adminModel != null) 
      adminModel.setNewEndpointName(name);
  }

  /**
   * Helper to get the new endpoint name.
   * 
   * @return the new endpoint name in the model bean, null if none exists.
   */
  public String getNewEndpointName()
  {
    AllComponentEndpointsAdminModel adminModel = getAdminModel();
    if (adminModel != null) return adminModel.getNewEndpointName();
    return null;
  }
  
  /**
   * Returns the routing details panel header of the endpoint.
   * 
   * @return the panel header, null if no model bean exists.
   */
  public String getEndpointRRDetailsHeader()
  {
    AllComponentEndpointsAdminModel adminBean = getAdminModel();
    if (adminBean != null) {
      String epName = adminBean.getNewEndpointName();
      return MessageFormat.format(adminBean.getResourceString("ROUTING_FROM_COMPONENTS_TO_ENDPOINT"), epName);
    }
    return null;
  }
  
  @Override
  public void handleConfirmation(ActionEvent event)
  {
    if (event==null) return;
    
    // Only the Yes button of the shared confirmation dialog deletes; any other button id leaves
    // the model unchanged.
    if (event.getComponent().getId().equals("sdk_cnf_yes_id")) {
      AllComponentEndpointsAdminModel model = getAdminModel();
      if (model != null) {
        try {
          FacesContext context = FacesContext.getCurrentInstance();
          UIComponent epTable = context.getViewRoot().findComponent("emT:endPCol:tbCmpEp");
          // Without the endpoints table there is no selection to delete from, so the confirmation
          // is ignored.
          if (epTable == null) return;
                    
          // Get the selected row data.
          List sel = TableUtilBean.getSelectedRowData(epTable);
          if (sel.size() == 0) {
            return;
          }
          // The port of the first selected row is the key passed to removeSelectedEndpoint and the
          // value shown in the deleted message, not the endpoint name.
          String name = ((EndpointInfo)sel.get(0)).getPort();

          // Removal runs before the refresh and selection reset so the refreshed table no longer
          // holds the deleted row. If it throws, the page keeps its selection and only the error
          // dialog is shown.
          model.removeSelectedEndpoint(name);
          RefreshBean.refreshPage();
          // Clears the selection after the refresh so the Edit and Delete buttons are disabled
          // while no row is selected.
          resetTableSelection();
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,
                                    MessageFormat.format(model.getResourceString("DELETED_ENDPOINT"), name),
                                    null, true, "emT:inlineMsgParentLayout");
          AdfUtil.addPartialTarget("emT:endPCol:tbCmpEp");
        }
        catch (Exception e) {
          if (e instanceof EMSystemException) {
            String details = null;
            String concise = null;
            EMSystemException ex = (EMSystemException) e;
            if (ex.getConciseMessage() != null) concise = ex.getConciseMessage().toString();
            if (ex.getDetailMessage() != null) details = ex.getDetailMessage().toString();
            // When the exception has no concise message, the cause's localized message is used as
            // both concise and detail text. This replaces any detail message already read.
            if (concise == null && e.getCause() != null) {
              details = e.getCause().getLocalizedMessage();
              concise = details;
            }

            AdfUtil.showMessageDialog(null,
                                      AdfUtil.MESSAGE_TYPE.ERROR,
                                      concise, details, false, null);
          } 
          else {
            ViewUtils.showErrorPopup(model.getTargetName(),
                                     model.getTargetType(),
                                     MessageFormat.format(model.getResourceString("COMPONENT_ENDPOINT_REMOVE_ERROR"),
                                                          model.getTargetName()),
                                     MasLib.getExceptionMessage(e));
          }
        }
      }
    }
  }
}
