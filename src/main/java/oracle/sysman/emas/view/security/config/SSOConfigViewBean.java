/*
 * Backs the single sign-on configuration page by delegating model work to a view-scoped
 * SSOConfigAdminBean, which most handlers look up through the expression
 * "viewScope.emas_model_security_SSOConfig" and skip when that lookup returns null. Around those
 * calls the class keeps the page in step: it enables or disables inputs and the custom-property
 * toolbar buttons, swaps their icons, clears the custom-property table selection and adds
 * partial-render targets so that only those parts are redrawn. Custom-property add, edit and
 * remove run through popup dialogs. After an "ok" outcome, the bean changes the model, a client
 * script hides the popup, the table selection is cleared, and edit and remove stay disabled until
 * a row is selected again. Failures are shown in a message dialog instead of being rethrown.
 */
package oracle.sysman.emas.view.security.config;

import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.validator.ValidatorException;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.security.config.PropertyKeyValuePair;
import oracle.sysman.emas.model.security.config.SSOConfigAdminBean;
import oracle.sysman.emas.model.vs.MasLib;
import oracle.sysman.emas.rsc.security.config.SecurityConfigMsg;
import oracle.sysman.emas.view.security.RichTableUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/**
 * The view bean class for the SSO configuration page.
 */
public class SSOConfigViewBean implements ConfirmationDlgListener
{
 
  /**
   * Public constant naming this view bean; nothing in this class reads it.
   */
  public static final String BEAN_NAME = "emas_view_security_SSOConfig";
  
  private static Logger   s_log = Logger.getLogger("oracle.sysman.emas.security", "oracle.sysman.emas.rsc.security.SecurityLogMsg");
  
  public SSOConfigViewBean()
  {
   
  }

  /**
   * Callback required by ConfirmationDlgListener. It returns on a null event and otherwise reads
   * the source component's id. Both the "sdk_cnf_yes_id" branch and the fall-through return
   * without acting on it.
   */
  public void handleConfirmation (ActionEvent  pEvent)
  {
    if (pEvent == null)
      return;
    
    String lCompID = pEvent.getComponent().getId();
    
    if (lCompID.equals("sdk_cnf_yes_id"))
    {
      return;
    }
    return;
  }
    
    
  
  /**
   * Navigation handler for OK. When the bean reports SSO as configured, it calls removeSSOService
   * and then applyChange, and queues the succeed-config message. Otherwise it calls
   * removeSSOService alone and queues the unconfig message. It returns "go_securityConfig" when
   * nothing throws, including when the admin bean is missing. After an exception it returns an
   * empty string instead.
   */
  public String clickOKButton_action()
  {
    try {
    SSOConfigAdminBean adminBean = (SSOConfigAdminBean)EMObjectUtil.getEMObject("viewScope.emas_model_security_SSOConfig");
    if (adminBean != null)
    {
      if (adminBean.isSsoConfigured())
      {
        adminBean.removeSSOService();
        adminBean.applyChange();
        AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, SecurityConfigMsg.class.getName(), "INFO_MSG_SUCCEED_SSOCONFIG", "INFO_MSG_SUCCEED_SSOCONFIG", true);
      }
      else
      {
        adminBean.removeSSOService();
        AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, SecurityConfigMsg.class.getName(), "INFO_MSG_SUCCEED_SSOUNCONFIG", "INFO_MSG_SUCCEED_SSOUNCONFIG", true);
      }
    }
    return "go_securityConfig";
    
    }
    catch (Exception e) 
    {
      // An EMSystemException is shown through RichTableUtil's dialog. Any other exception is
      // turned into text by MasLib.getExceptionMessage and shown as an error dialog with no title
      // or extra detail.
      if (e instanceof EMSystemException) {
        RichTableUtil.showMessageDialog((EMSystemException)e);
      }
      else {
        String lErrorMsg = MasLib.getExceptionMessage(e);
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, lErrorMsg, null);
      }
    }
    return "";
  }
  
  /**
   * Leaves without touching the admin bean, using the same outcome as a successful OK.
   */
  public String cancelCommandButton_action()
  {
    return "go_securityConfig";
  }
  
  /**
   * Selection listener for the custom-property table. It stores the chosen row in the admin bean,
   * so the later edit and remove dialogs act on that row.
   */
  public void custPropTable_selectionListener(SelectionEvent pEvent)
  {
    if (pEvent == null)
      return;
    
    PropertyKeyValuePair lInfo = RichTableUtil.getSelectedPropertyObject(pEvent);
    
    SSOConfigAdminBean adminBean = (SSOConfigAdminBean)EMObjectUtil.getEMObject("viewScope.emas_model_security_SSOConfig");
    

    if (adminBean != null)
    {
      adminBean.setSelectedProperty(lInfo);
    }
    
    // Only while SSO is configured does a selection enable edit and remove. With SSO off, the row
    // is still recorded, but the buttons keep their current state.
    if (adminBean != null && adminBean.isSsoConfigured())
    {
      enableRemoveButton("emT:custGrp:toolbar_cust_prop_remove_");
      enableEditButton("emT:custGrp:toolbar_cust_prop_edit_");
      AdfUtil.addPartialTarget("emT:custGrp:toolbar_cust_props_");
    }
  }
  
  /**
   * Looks the button up from the view root by its full client id. Only if the button is present
   * and currently enabled does it disable the button and set the greyed delete icon; hover and
   * depressed icons are not changed. It queues no partial target, so callers refresh the toolbar
   * themselves.
   */
  private void disableRemoveButton(String componentId)
  {
    FacesContext fctx = FacesContext.getCurrentInstance();
    RichCommandToolbarButton remButton = (RichCommandToolbarButton)fctx.getViewRoot().findComponent(componentId);
    
    if (remButton != null && (! remButton.isDisabled()))
    {
      remButton.setDisabled(true);
      remButton.setIcon("/images/delete_dis.png");
    }
  }
  
  /**
   * Same steps as disableRemoveButton, applied to the edit button with the greyed update icon.
   */
  private void disableEditButton(String componentId)
  {
    FacesContext fctx = FacesContext.getCurrentInstance();
    RichCommandToolbarButton editButton = (RichCommandToolbarButton)fctx.getViewRoot().findComponent(componentId);
    
    if (editButton != null && (! editButton.isDisabled()))
    {
      editButton.setDisabled(true);
      editButton.setIcon("/images/update_dis.png");
    }
  }

  
  /**
   * Value-change listener for the provider. It passes the new value to providerChanged. It then
   * queues the URL fields, the webgate type and auth level choices, the add button and the
   * custom-property table for partial refresh, so they redraw from the bean's new state.
   */
  public void valueChangedListener_changeProvider(ValueChangeEvent pEvent)
  {
    if (pEvent == null)
      return;
    
    SSOConfigAdminBean adminBean = (SSOConfigAdminBean)EMObjectUtil.getEMObject("viewScope.emas_model_security_SSOConfig");
    
    if (adminBean != null)
    {
      try {
        
        // The cast keeps a null new value as null and passes it on to providerChanged unchanged.
        String pProvider = (String)pEvent.getNewValue();
      
        adminBean.providerChanged(pProvider);
        
        // Each lookup guards its own refresh, so a component absent from the tree is skipped
        // rather than targeted.
        RichInputText autologinURLText = (RichInputText)AdfUtil.findComponent("emT:autologinURLText");
        if (autologinURLText != null)
          AdfUtil.addPartialTarget("emT:autologinURLText");
        
        RichInputText loginURLText = (RichInputText)AdfUtil.findComponent("emT:loginURLText");
        if (loginURLText != null)
          AdfUtil.addPartialTarget("emT:loginURLText");
        
        RichInputText logoutURLText = (RichInputText)AdfUtil.findComponent("emT:logoutURLText");
        if (logoutURLText != null)
          AdfUtil.addPartialTarget("emT:logoutURLText");

        RichSelectOneChoice webgateTypeChoice = (RichSelectOneChoice)AdfUtil.findComponent("emT:typeid");
        if (webgateTypeChoice != null)
          AdfUtil.addPartialTarget("emT:typeid");
        
        RichSelectOneChoice authLevelChoice = (RichSelectOneChoice)AdfUtil.findComponent("emT:authlevelid");
        if (authLevelChoice != null)
          AdfUtil.addPartialTarget("emT:authlevelid");

        RichCommandToolbarButton addButton = (RichCommandToolbarButton)AdfUtil.findComponent("emT:custGrp:toolbar_cust_prop_add_");
        if (addButton != null)
          AdfUtil.addPartialTarget("emT:custGrp:toolbar_cust_prop_add_");
        
        // Edit and remove are disabled outright. The table's selected rows are not cleared here,
        // unlike in the configure and dialog handlers.
        disableRemoveButton("emT:custGrp:toolbar_cust_prop_remove_");
        
        disableEditButton("emT:custGrp:toolbar_cust_prop_edit_");
        
        RichTable custPropTable = (RichTable)AdfUtil.findComponent("emT:custGrp:tblcprs");
        if (custPropTable != null)
          AdfUtil.addPartialTarget("emT:custGrp:tblcprs");
        
        AdfUtil.addPartialTarget("emT:custGrp:toolbar_cust_props_");
      }
      catch (Exception e)
      {
        if (e instanceof EMSystemException) {
          RichTableUtil.showMessageDialog((EMSystemException)e);
        }
        else {
          String lErrorMsg = MasLib.getExceptionMessage(e);
          AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, lErrorMsg, null);
        }
      }
    }
    return;
  }
  
  /**
   * Value-change listener for the Boolean that turns SSO configuration on or off. True selects
   * provider "OAM" in the bean, and false passes null to providerChanged.
   */
  public void valueChange_configure(ValueChangeEvent pEvent)
  {
if (pEvent == null)
      return;

    
    SSOConfigAdminBean adminBean = (SSOConfigAdminBean)EMObjectUtil.getEMObject("viewScope.emas_model_security_SSOConfig");
    
    if (adminBean != null)
    {
      try {
        
        Boolean pSSOConfigure = (Boolean)pEvent.getNewValue();
      
        if (pSSOConfigure.booleanValue())
        {
          adminBean.providerChanged("OAM");
        }
        else
        {
          adminBean.providerChanged(null);          
        }
        
        // Each URL field and both choices are disabled exactly when the new value is false, then
        // queued for refresh.
        RichInputText autologinURLText = (RichInputText)AdfUtil.findComponent("emT:autologinURLText");
        if (autologinURLText != null)
        {
          autologinURLText.setDisabled(! pSSOConfigure.booleanValue());
          AdfUtil.addPartialTarget("emT:autologinURLText");
        }
        
        RichInputText loginURLText = (RichInputText)AdfUtil.findComponent("emT:loginURLText");
        if (loginURLText != null)
        {
          loginURLText.setDisabled(! pSSOConfigure.booleanValue());
          AdfUtil.addPartialTarget("emT:loginURLText");
        }
        
        RichInputText logoutURLText = (RichInputText)AdfUtil.findComponent("emT:logoutURLText");
        if (logoutURLText != null)
        {
          logoutURLText.setDisabled(! pSSOConfigure.booleanValue());
          AdfUtil.addPartialTarget("emT:logoutURLText");
        }

        RichSelectOneChoice webgateTypeChoice = (RichSelectOneChoice)AdfUtil.findComponent("emT:typeid");
        if (webgateTypeChoice != null)
        {
          webgateTypeChoice.setDisabled(! pSSOConfigure.booleanValue());
          AdfUtil.addPartialTarget("emT:typeid");
        }
        
        RichSelectOneChoice authLevelChoice = (RichSelectOneChoice)AdfUtil.findComponent("emT:authlevelid");
        if (authLevelChoice != null)
        {
          authLevelChoice.setDisabled(! pSSOConfigure.booleanValue());
          AdfUtil.addPartialTarget("emT:authlevelid");
        }

        RichCommandToolbarButton addButton = (RichCommandToolbarButton)AdfUtil.findComponent("emT:custGrp:toolbar_cust_prop_add_");
        RichCommandToolbarButton editButton = (RichCommandToolbarButton)AdfUtil.findComponent("emT:custGrp:toolbar_cust_prop_edit_");
        RichCommandToolbarButton removeButton = (RichCommandToolbarButton)AdfUtil.findComponent("emT:custGrp:toolbar_cust_prop_remove_");
        // The add button simply follows the new value. Edit and remove are changed only while
        // currently enabled, so switching SSO on never enables them; they wait for a row
        // selection. Example: edit disabled with value true stays disabled, while edit enabled
        // with value false becomes disabled.
        addButton.setDisabled(! pSSOConfigure.booleanValue());
        if (! editButton.isDisabled())
          editButton.setDisabled(! pSSOConfigure.booleanValue());
        if (! removeButton.isDisabled())
          removeButton.setDisabled(! pSSOConfigure.booleanValue());
        
        if (addButton != null)
        {
          if (pSSOConfigure.booleanValue())
          {
            addButton.setIcon("/images/add_ena.png");
            addButton.setHoverIcon("/images/add_ovr.png");
            addButton.setDepressedIcon("/images/add_dwn.png");
            
            // This check runs after the state change above, so on true an enabled button stays
            // enabled and gets its active update icons here.
            if (! editButton.isDisabled())
            {
              editButton.setIcon("/images/update_ena.png");
              editButton.setHoverIcon("/images/update_ovr.png");
              editButton.setDepressedIcon("/images/update_dwn.png");
            }
            
            if (! removeButton.isDisabled())
            {
              removeButton.setIcon("/images/delete_ena.png");
              removeButton.setHoverIcon("/images/delete_ovr.png");
              removeButton.setDepressedIcon("/images/delete_dwn_2.png");
            }
          }
          else
          {
            // On false, all three buttons get their disabled icons whatever state edit and remove
            // were in before. Only the plain icon is changed, not the hover or depressed ones.
            addButton.setIcon("/images/add_dis.png");
            editButton.setIcon("/images/update_dis.png");
            removeButton.setIcon("/images/delete_dis.png");
          }
          
          AdfUtil.addPartialTarget("emT:custGrp:toolbar_cust_prop_add_");
          AdfUtil.addPartialTarget("emT:custGrp:toolbar_cust_prop_edit_");
          AdfUtil.addPartialTarget("emT:custGrp:toolbar_cust_prop_remove_");
          AdfUtil.addPartialTarget("emT:custGrp:tblcprs");
          // Clears the table's selected row keys after the toolbar and table are queued for
          // refresh.
          resetTableSelection();
        }

      }
      catch (Exception e)
      {
        if (e instanceof EMSystemException) {
          RichTableUtil.showMessageDialog((EMSystemException)e);
        }
        else {
          String lErrorMsg = MasLib.getExceptionMessage(e);
          AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, lErrorMsg, null);
        }
      }
    }
    return;
  }
  
  /**
   * JSF validator for a custom-property key. containsPropKey receives the trimmed key, so " a "
   * collides with an existing "a". A match throws a ValidatorException carrying a warning-severity
   * message. If no admin bean is found, every value passes.
   */
  public void validatePropKey(FacesContext facesContext, UIComponent uiComponent, Object object)
  {
    String propKey = (String)object;
    
    SSOConfigAdminBean lmodel = (SSOConfigAdminBean)EMObjectUtil.getEMObject("viewScope.emas_model_security_SSOConfig");
    
    if (lmodel != null)
    {
      boolean bExist = lmodel.containsPropKey(propKey.trim());
    
    
      if (bExist)
      {
        // The bundle is resolved for the client's locale. The untrimmed key, as entered, is
        // formatted into the detail text.
        ResourceBundle rb = ResourceBundle.getBundle(
                                          SecurityConfigMsg.class.getName(),
                                          AdfUtil.getClientLocale());
          String msgDetail = String.format(rb.getString("MSG_PROPKEY_EXIST_DETAIL"), propKey);
          String msgSum = rb.getString("MSG_PROPKEY_EXIST_SUMMARY");
        FacesMessage message = new FacesMessage();
          message.setDetail(msgDetail);
          message.setSummary(msgSum);
          message.setSeverity(FacesMessage.SEVERITY_WARN);
          throw new ValidatorException(message);
      }
    }
      
    return;
  }
  
  /**
   * Counterpart of disableRemoveButton. It acts only on a present, disabled button, enabling it
   * and restoring the normal, hover and depressed delete icons.
   */
  private void enableRemoveButton(String componentId)
  {
    FacesContext fctx = FacesContext.getCurrentInstance();
    RichCommandToolbarButton remButton = (RichCommandToolbarButton)fctx.getViewRoot().findComponent(componentId);
    if (remButton != null && remButton.isDisabled())
    {
      remButton.setDisabled(false);
      remButton.setIcon("/images/delete_ena.png");
      remButton.setHoverIcon("/images/delete_ovr.png");
      remButton.setDepressedIcon("/images/delete_dwn_2.png");
    }
    return;
  }
  
  /**
   * Same steps as enableRemoveButton, restoring the edit button's three update icons.
   */
  private void enableEditButton(String componentId)
  {
    FacesContext fctx = FacesContext.getCurrentInstance();
    RichCommandToolbarButton edtButton = (RichCommandToolbarButton)fctx.getViewRoot().findComponent(componentId);
    if (edtButton != null && edtButton.isDisabled())
    {
      edtButton.setDisabled(false);
      edtButton.setIcon("/images/update_ena.png");
      edtButton.setHoverIcon("/images/update_ovr.png");
      edtButton.setDepressedIcon("/images/update_dwn.png");
    }
    
    return;
  }

  /**
   * Listener for the remove confirmation. Any outcome other than "ok" leaves the model and page
   * untouched.
   */
  public void removeProp_dialogListener(DialogEvent dialogEvent)
  {
    if (dialogEvent == null)
      return;
    
    String outcome = dialogEvent.getOutcome().name();
    if(outcome.equals("ok"))
    {
      try {
      SSOConfigAdminBean adminBean = (SSOConfigAdminBean)EMObjectUtil.getEMObject("viewScope.emas_model_security_SSOConfig");
      if (adminBean != null)
      {
        // If removeCustomProperty throws, the remaining steps are skipped, so the popup stays open
        // behind the error dialog and the selection and buttons keep their state.
        adminBean.removeCustomProperty();
        hidePopup("emT:confirmDeletePropDialog");
        resetTableSelection();
        disableRemoveButton("emT:custGrp:toolbar_cust_prop_remove_");
        disableEditButton("emT:custGrp:toolbar_cust_prop_edit_");
      }
      }
      catch (Exception e) {
        RichTableUtil.showMessageDialog(e);
      }
      
      // These refreshes run whether or not the model call succeeded, so the table and toolbar show
      // the bean's current contents.
      AdfUtil.addPartialTarget("emT:custGrp:toolbar_cust_props_");
      AdfUtil.addPartialTarget("emT:custGrp:tblcprs");
   }
    return;
  }
  
  /**
   * Same flow as removeProp_dialogListener, but it calls addNewCustomProperty and hides the add
   * popup.
   */
  public void addProp_dialogListener(DialogEvent dialogEvent) 
  { 
    if ( dialogEvent == null)
      return;
    
    String outcome = dialogEvent.getOutcome().name(); 
    if(outcome.equals("ok"))
    {
      try {
      SSOConfigAdminBean adminBean = (SSOConfigAdminBean)EMObjectUtil.getEMObject("viewScope.emas_model_security_SSOConfig");
      if (adminBean != null)
      {
        adminBean.addNewCustomProperty();
        hidePopup("emT:addPropDialog");
        resetTableSelection();
        disableRemoveButton("emT:custGrp:toolbar_cust_prop_remove_");
        disableEditButton("emT:custGrp:toolbar_cust_prop_edit_");
      }
      }
      catch (Exception e) {
        RichTableUtil.showMessageDialog(e);
      }
      AdfUtil.addPartialTarget("emT:custGrp:toolbar_cust_props_");
      AdfUtil.addPartialTarget("emT:custGrp:tblcprs");
   }
    return;
  }
  
  /**
   * Same flow as removeProp_dialogListener, but it calls editCustomProperty and hides the edit
   * popup.
   */
  public void editProp_dialogListener(DialogEvent dialogEvent)
  {
    if (dialogEvent == null)
      return;
    
    String outcome = dialogEvent.getOutcome().name();
    if(outcome.equals("ok"))
    {
      try {
      SSOConfigAdminBean adminBean = (SSOConfigAdminBean)EMObjectUtil.getEMObject("viewScope.emas_model_security_SSOConfig");
      if (adminBean != null)
      {
        adminBean.editCustomProperty();
        hidePopup("emT:editPropDialog");
        resetTableSelection();
        disableRemoveButton("emT:custGrp:toolbar_cust_prop_remove_");
        disableEditButton("emT:custGrp:toolbar_cust_prop_edit_");
      }
      }
      catch (Exception e) {
        RichTableUtil.showMessageDialog(e);
      }
      
      AdfUtil.addPartialTarget("emT:custGrp:toolbar_cust_props_");
      AdfUtil.addPartialTarget("emT:custGrp:tblcprs");
   }
    return;
  }
  
  // Hides the given popup on the client through a rendered script
  private void hidePopup(String popupid)
  {
    FacesContext facesCtx = FacesContext.getCurrentInstance();

    // The script looks the popup up on the page by the given client id and calls hide only when it
    // is visible.
    StringBuilder script = new StringBuilder();
    script.append("var popup = AdfPage.PAGE.findComponent('");
    script.append(popupid);
    script.append("');");
    script.append("if (popup.isPopupVisible()) { popup.hide(); }");

    // The script is queued on the render kit's extended service and runs in the browser when this
    // response is processed, not during this request.
    ExtendedRenderKitService etks =
      (ExtendedRenderKitService)Service.getService(
        facesCtx.getRenderKit(),
        ExtendedRenderKitService.class);

    etks.addScript(facesCtx, script.toString());
  }
  
  /**
   * Clears the selected row keys of the custom-property table in place, when the table is in the
   * view, and refreshes the toolbar. The table itself is not queued for refresh here; each caller
   * adds it separately.
   */
  private void resetTableSelection()
  {
    FacesContext fctx = FacesContext.getCurrentInstance();
    UIComponent custPropTable = fctx.getViewRoot().findComponent("emT:custGrp:tblcprs");
    
    if (custPropTable != null)
    {   
      RichTable cntltbl = (RichTable)custPropTable;
      RowKeySet rks = cntltbl.getSelectedRowKeys();
      rks.clear();
    }
    
    AdfUtil.addPartialTarget("emT:custGrp:toolbar_cust_props_");
  }
}
