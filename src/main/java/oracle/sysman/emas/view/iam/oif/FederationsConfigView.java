/*
 * Backs the federation page that lists peer providers in a table, with edit and delete toolbar
 * buttons and an add dialog. Selecting a row turns the buttons on, and resetToolbar and resetTable
 * turn them off again after every change. Deleting takes two requests: confirmDeletePeerProvider
 * saves the chosen provider in page flow scope under "selectedPeerProvider", and
 * handleConfirmation reads it back. Adding either creates a provider from the dialog fields or
 * loads one from metadata that uploadMetadata handed to the model beforehand. Each action that
 * changes data first checks the view-scoped FederationsConfigModel and only shows a message when
 * isDown is true.
 */
package oracle.sysman.emas.view.iam.oif;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.management.RuntimeMBeanException;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputFile;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.errPopup.ErrorPopupUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.emas.model.iam.oif.FederationsConfigModel;
import oracle.sysman.emas.model.iam.oif.PeerProviders;
import oracle.sysman.emas.model.iam.oif.PeerProvidersModel;
import oracle.sysman.emas.rsc.iam.OIFMsg;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.UploadedFile;

/**
 * Java Bean for holding information for OIF Federation Configuration screen
 */

public class FederationsConfigView implements ConfirmationDlgListener
{
  //name used to register this bean
  public static final String BEAN_NAME = "emas_view_iam_oif_FederationsConfigView";

  /**
   * Shared by every instance; it only writes trace lines at info level.
   */
  private static final LoggerWrapper m_log =
    LoggerWrapper.getLogger(FederationsConfigView.class);

  /**
   * Resolved once per bean instance with the client locale; every message key in this class is
   * read from it.
   */
  private ResourceBundle m_bundle =
    ResourceBundle.getBundle(OIFMsg.class.getName(), NLSUtil.getClientLocale());
  
  /**
   * Client IDs resolved with findComponent from the view root, so they must match the page's IDs
   * including the naming-container prefixes.
   */
  private static final String PEER_PROVIDERS_TABLE = "emT:federationsCollection:peerProvidersTable";
  private static final String TOOLBAR_EDIT_BUTTON =
    "emT:federationsCollection:federationsTableToolbar_edit";
  private static final String TOOLBAR_DELETE_BUTTON =
    "emT:federationsCollection:federationsTableToolbar_delete";
  private static final String PEER_PROVIDERS_TOOLBAR =
    "emT:federationsCollection:federationsTableToolbar";

  /**
   * Default Constructor.
   */
  public FederationsConfigView(){
  }
  
  /**
   * Turns on the edit and delete buttons and swaps in their enabled icons when a row is selected.
   * If the selection comes back empty nothing changes here; resetToolbar is what turns the buttons
   * off again.
   */
  public void processPeerProviderSelection(SelectionEvent event) throws AbortProcessingException 
  {
    m_log.info("in processPeerProviderSelection() ......");
    
    PeerProviders selectedPeerProvider = getSelectedPeerProvider();
    
    if (selectedPeerProvider != null )
    {
      m_log.info("peer provider: " + selectedPeerProvider.getProviderID() +
                  " was selected.");
      
      FacesContext context = FacesContext.getCurrentInstance();
      UIComponent editButton =
        context.getViewRoot().findComponent(TOOLBAR_EDIT_BUTTON);
      if (editButton != null)
      {
        // The cast requires the component with this ID to be a RichCommandToolbarButton, otherwise
        // a ClassCastException is thrown.
        RichCommandToolbarButton rb = (RichCommandToolbarButton) editButton;
        if (rb.isDisabled())
        {
          rb.setDisabled(false);
        }
        rb.setIcon("/images/update_ena.png");
        rb.setHoverIcon("/images/update_ovr.png");
        rb.setDepressedIcon("/images/update_dwn.png");
        
        // Registering it as a partial target makes the partial page response re-render the button
        // with its new state and icons.
        AdfFacesContext.getCurrentInstance().addPartialTarget(editButton);
      }
      
      UIComponent deleteButton =
        context.getViewRoot().findComponent(TOOLBAR_DELETE_BUTTON);
      if (deleteButton != null)
      {
        RichCommandToolbarButton rb = (RichCommandToolbarButton) deleteButton;
        if (rb.isDisabled())
        {
          rb.setDisabled(false);
        }
        rb.setIcon("/images/delete_ena.png");
        rb.setHoverIcon("/images/delete_ovr.png");
        rb.setDepressedIcon("/images/delete_dwn_2.png");

        AdfFacesContext.getCurrentInstance().addPartialTarget(deleteButton);        
      }
    }
  
  }
  
  /**
   * Navigation action for the edit button. If the target is down or no row is selected it returns
   * "" and stays on the page. Otherwise it puts the selected provider ID in page flow scope under
   * "providerId" and returns the "edit" outcome.
   */
  public String editPeerProvider() 
  {

    FederationsConfigModel model =
      (FederationsConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_FederationsConfigModel");
    
    if (model.isDown())
    {
      OIFViewUtils.printDownUnreachableMsg(model.getTargetName(), m_bundle);
      return "";
    }
    
    PeerProviders selectedPeerProvider = getSelectedPeerProvider();
    
    if (selectedPeerProvider == null)
    {
      return "";
    }

    // Page flow scope keeps the ID available across the navigation that the "edit" outcome starts.
    RequestContext af = RequestContext.getCurrentInstance();
    af.getPageFlowScope().put("providerId", selectedPeerProvider.getProviderID());
    
    return "edit";
  }

  /**
   * First step of a delete. Example: with provider ID "sp1" selected, the dialog asks
   * DELETE_PEER_PROVIDER_CONF_MSG with {0} replaced by "sp1". With no row selected it returns
   * before showing any dialog.
   */
  public void confirmDeletePeerProvider() 
  {
    
    m_log.info("in confirmDeletePeerProvider() ......");
    
    PeerProviders selectedPeerProvider = getSelectedPeerProvider();
    
    if (selectedPeerProvider == null)
    {
      return;
    }

    m_log.info("authentication level: " + selectedPeerProvider.getProviderID() +
                " was selected.");
    
    // Passing the bundle name and m_bundle's locale lets the dialog resolve its own texts in the
    // same language as the question.
    ConfirmationData data =
      new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, OIFMsg.class.getName(), null,
                           null, m_bundle.getLocale());
    
    Object [] args = {selectedPeerProvider.getProviderID()};
    String msg = MessageFormat.format(m_bundle.getString("DELETE_PEER_PROVIDER_CONF_MSG"), args);    
    data.setQuestionText(msg);
    data.setWidth(350);
    
    RequestContext af = RequestContext.getCurrentInstance();
    // The dialog answer arrives in a later request, so the provider is kept here under the key
    // that handleConfirmation reads.
    af.getPageFlowScope().put("selectedPeerProvider", selectedPeerProvider);

    // BEAN_NAME names this bean as the dialog listener, which is how the answer reaches
    // handleConfirmation.
    ConfirmationDlgUtil.showConfirmationDlg(data, BEAN_NAME);
  }

  
  /**
   * Deletes the given provider by its ID. It then clears the initialized flag on both view-scoped
   * models so that both load again, and re-renders the page. When the target is down it only shows
   * the unreachable message and deletes nothing.
   */
  public void processDeletePeerProvider(PeerProviders peerProvider) 
  {
    m_log.info("in processDeletePeerProvider() ......");
    
    FederationsConfigModel model =
      (FederationsConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_FederationsConfigModel");
    
    if (model.isDown())
    {
      OIFViewUtils.printDownUnreachableMsg(model.getTargetName(), m_bundle);
    }
    else
    {
      model.deletePeerProvider(peerProvider.getProviderID());
      
      PeerProvidersModel peerProvidersModel = 
        (PeerProvidersModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_PeerProvidersModel");
      peerProvidersModel.setInitialized(false);

      // Re-initialize the model and refresh the whole page.
      model.setInitialized(false);
      // Clearing the toolbar and the table selection before refreshPage makes the refreshed page
      // show no selection and disabled buttons, since the deleted row no longer exists.
      resetToolbar();
      resetTable();
      RefreshBean.refreshPage();

      Object[] confirmArg = {peerProvider.getProviderID()};
      String confirmMsg = "";
      confirmMsg = MessageFormat.format(m_bundle.getString("DELETE_PEER_PROVIDER_SUCC_MSG"), confirmArg);
      // Shown inline inside emT:inlineMsgParentLayout, with the same text used for both message
      // arguments.
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, confirmMsg, confirmMsg, true, 
          "emT:inlineMsgParentLayout");

    }

  }
  
  /**
   * Handle the response from confirmation dialog.
   * Deletes the selected peer provider if the user confirmed.
   *
   * @param event
   */
  @Override
  public void handleConfirmation(ActionEvent event)
  {
    RequestContext af = RequestContext.getCurrentInstance();
    // This may be null if nothing was stored, but it is only used on the yes path, which the
    // confirmation step reaches after storing it.
    PeerProviders peerProvider = (PeerProviders) af.getPageFlowScope().get("selectedPeerProvider");

    // Only the yes button's ID "sdk_cnf_yes_id" leads to a delete; any other button ends the
    // dialog with no change.
    if (event.getComponent().getId().equals("sdk_cnf_yes_id"))
    {
      processDeletePeerProvider(peerProvider);
    }
  }
  
  
  /**
   * OK handler for the add dialog. The model's flags choose between creating from the entered
   * fields and loading from uploaded metadata; if neither flag is set, nothing happens.
   */
  public void okOnAddPeerProvider(DialogEvent event) 
  {
    m_log.info("in okOnAddPeerProvider() ......");
    
    FederationsConfigModel model =
      (FederationsConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_FederationsConfigModel");
    
    if (model.isDown())
    {
      OIFViewUtils.printDownUnreachableMsg(model.getTargetName(), m_bundle);
    }
    else
    {
      String providerID = "";
      if (model.isCreatePeerProvider()) 
      {
        try 
        {
          // A duplicate produces an error dialog naming the provider ID, and nothing is added or
          // refreshed.
          if (model.dupPeerPerovider()) 
          {
            Object[] errorArg = {model.getPeerProvider().getProviderID()};
            String errorMsg = MessageFormat.format(m_bundle.getString("ADD_PEER_PROVIDER_DUP_MSG"), errorArg);              
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errorMsg, null);
          }
          else 
          {
            // The returned ID fills {0} of the success message. The refresh steps that follow
            // mirror those of the delete path.
            providerID = model.addPeerProvider();

            // Re-initialize the model and refresh the whole page.
            model.setInitialized(false);
            resetToolbar();
            resetTable();
            RefreshBean.refreshPage();
            
            Object[] confirmArg = {providerID};
            String confirmMsg = MessageFormat.format(m_bundle.getString("ADD_PEER_PROVIDER_SUCC_MSG"), confirmArg);              
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, confirmMsg, confirmMsg, true, 
                    "emT:inlineMsgParentLayout");

          }
        }       
        catch (Exception e) 
        {
          // Any failure from the duplicate check or the add lands here and opens the error popup.
          printExceptionMsg(OIFMsg.class.getName(),
                            "ADD_PEER_PROVIDER_ERR_TITLE", 
                            "ADD_PEER_PROVIDER_ERR_MSG", 
                            e);
          return;
        }
      }
      else if (model.isLoadPeerProvider()) 
      {
        try 
        {
          // Parses the metadata stream that uploadMetadata handed to the model.
          providerID = model.loadPeerProvider();
          
          // Re-initialize the model and refresh the whole page.
          model.setInitialized(false);
          resetToolbar();
          resetTable();
          RefreshBean.refreshPage();

          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, m_bundle.getString("UPLOAD_PEER_PROVIDER_SUCC_MSG"),
                                    m_bundle.getString("UPLOAD_PEER_PROVIDER_SUCC_MSG"), true, 
                                    "emT:inlineMsgParentLayout");

        }
        catch (RuntimeMBeanException e) 
        {
          // Unsigned metadata is told apart by this substring in the exception text, which gives
          // it its own message; every other MBean failure gets the generic invalid-metadata popup.
          // This catch must come before catch (Exception) because it is a subclass.
          String error = e.toString();
          if (error.indexOf("The Metadata was not signed")>=0) 
          {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, 
                                      m_bundle.getString("UPLOAD_PEER_PROVIDER_SIGNED_ERR_MSG"),
                                      null); 
          }
          else 
          {
            printExceptionMsg(OIFMsg.class.getName(),
                              "UPLOAD_PEER_PROVIDER_ERR_TITLE",
                              "UPLOAD_PEER_PROVIDER_INVALID_ERR_MSG", 
                              e);
          }
        }
        catch (Exception e) {
          printExceptionMsg(OIFMsg.class.getName(),
                            "UPLOAD_PEER_PROVIDER_ERR_TITLE",
                            "UPLOAD_PEER_PROVIDER_INVALID_ERR_MSG", 
                            e);
          return;        
        } finally {
          // Clear the metadata input field once the dialog is done
          RichInputFile inputFile = (RichInputFile)AdfUtil.viewRoot().findComponent("emT:uploadMetadataInputFile");
          inputFile.setValue(null);
        }
      }
    }
  }
  
  public void uploadMetadata(ValueChangeEvent event) throws IOException 
  {
    // A null new value means no file was given, and the model keeps what it had.
    UploadedFile file = (UploadedFile) event.getNewValue();
    if (file != null) 
    {
      FederationsConfigModel model =
        (FederationsConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_FederationsConfigModel");
      // The stream goes to the model immediately; it is used when the dialog's OK triggers
      // loadPeerProvider.
      model.setMetadataString(file.getInputStream());
    }
  }
  
  /**
   * Returns the first selected row of the peer providers table, or null when no row is selected or
   * the list is null. Selection, edit and delete all share it.
   */
  private PeerProviders getSelectedPeerProvider()
  {
    FacesContext context = FacesContext.getCurrentInstance();
    UIComponent table =
      context.getViewRoot().findComponent(PEER_PROVIDERS_TABLE);

    List<PeerProviders> peerProviders = TableUtilBean.getSelectedRowData(table);
 
    PeerProviders selectedPeerProvider = null;
    if (peerProviders != null && peerProviders.size() > 0)
    {
      selectedPeerProvider = peerProviders.get(0);
    }
    return selectedPeerProvider;
  }
  
  /**
   * Returns the strings "true" or "false" rather than a boolean, using the same selection lookup
   * as getSelectedPeerProvider.
   */
  public String getRowSelected() {
    
    FacesContext context = FacesContext.getCurrentInstance();
    UIComponent table =
      context.getViewRoot().findComponent(PEER_PROVIDERS_TABLE);

    List<PeerProviders> peerProviders = TableUtilBean.getSelectedRowData(table);    
    
    if (peerProviders != null && peerProviders.size() > 0) {
      return "true";
    }
    else {
      return "false";
    }
  }
  
  /*
   * Clear RichTable's selected items and re-render 
   */
  private void resetTable()
  {
    //reset table selected item.
    UIComponent table = AdfUtil.viewRoot().findComponent(PEER_PROVIDERS_TABLE);
    if (table != null )
    {
      // Emptying the selected row keys leaves no stale selection pointing at a row that may have
      // been removed or reloaded.
      RichTable richTable = (RichTable)table;
      RowKeySet keySet = richTable.getSelectedRowKeys();
      keySet.clear();
    }
    AdfUtil.addPartialTarget(table); 
  }
  
  /**
   * Counterpart of processPeerProviderSelection: it disables both buttons and sets their disabled
   * icons. It then re-renders the whole toolbar once instead of each button.
   */
  private void resetToolbar() 
  {
    FacesContext context = FacesContext.getCurrentInstance();
    UIComponent editButton = context.getViewRoot().findComponent(TOOLBAR_EDIT_BUTTON);
    if (editButton != null) {
      RichCommandToolbarButton rb = (RichCommandToolbarButton) editButton;
      if (!rb.isDisabled()) {
        rb.setDisabled(true);
      }
      rb.setIcon("/images/update_dis.png");
      rb.setHoverIcon("/images/update_ovr.png");
      rb.setDepressedIcon("/images/update_dwn.png");
    }

    UIComponent deleteButton = context.getViewRoot().findComponent(TOOLBAR_DELETE_BUTTON);
    if (deleteButton != null) {
      RichCommandToolbarButton rb = (RichCommandToolbarButton) deleteButton;
      if (!rb.isDisabled()) {
        rb.setDisabled(true);
      }
      rb.setIcon("/images/delete_dis.png");
      rb.setHoverIcon("/images/delete_ovr.png");
      rb.setDepressedIcon("/images/delete_dwn_2.png");
    }
    
    UIComponent toolbar = context.getViewRoot().findComponent(PEER_PROVIDERS_TOOLBAR);
    if (toolbar != null)
      AdfFacesContext.getCurrentInstance().addPartialTarget(toolbar);
  }

 
  public void checkCreatePeerProvider(ValueChangeEvent event) 
  {
    // Re-renders every create field when the create choice changes, so they show the new state.
    OIFViewUtils.refreshUIComponent("emT:createPeerProviderID");
    OIFViewUtils.refreshUIComponent("emT:createPeerProviderVersion");
    OIFViewUtils.refreshUIComponent("emT:createPeerProviderType");
    OIFViewUtils.refreshUIComponent("emT:createPeerProviderDesc");
  }
  
  public void checkCreatePeerProviderVersion(ValueChangeEvent event) 
  {
    // Only the type field depends on the version, so it alone is re-rendered.
    OIFViewUtils.refreshUIComponent("emT:createPeerProviderType");
  }
    
  /**
   * The concise text comes from m_bundle under msg. The detail text is GENERIC_ERROR_DETAILS with
   * {0} replaced by the exception message; MessageFormat writes "null" when that message is null.
   * title and bundle go to ErrorPopupData together with the exception.
   */
  private void printExceptionMsg(String bundle,
                                 String title,
                                 String msg,
                                 Exception e)
  {
    Locale loc = NLSUtil.getClientLocale();
    ErrorPopupData error =
      new ErrorPopupData(bundle, title, null, null, e, loc);
    error.setEmErrorConciseMsg(m_bundle.getString(msg));
    String tmp = m_bundle.getString("GENERIC_ERROR_DETAILS");
    String detail = MessageFormat.format(tmp, new String [] {e.getMessage()});
    error.setEmErrorDetailMsg(detail);
   
    ErrorPopupUtil.showErrorPopup(error);
  }
}
