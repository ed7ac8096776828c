/*
 * Backs the page that lists a target's keystores or wallets in a table and drives what can be done
 * with them: opening details, exporting, changing a password, deleting, and navigating to create
 * or import flows. A table selection loads the first selected row into the shared WalletModel and
 * page model, and both models are read by every later action. Passwords that pass verification are
 * cached in page-flow scope under a "targetName#walletName" key, so later detail views and exports
 * can skip the prompt. Row actions read the live selection of the "emT:walletTable" component,
 * raise NO_ROW_SELECTED when it is empty, and route every error to ViewUtilBean.handleException
 * instead of throwing. Labels and navigation outcomes switch between keystore and wallet variants
 * on the page model's isJavaComponent flag.
 */
package oracle.sysman.emas.view.sslconfig;

import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.sslconfig.WalletMetaDataInfo;
import oracle.sysman.emas.model.sslconfig.WalletModel;
import oracle.sysman.emas.pagemodel.sslconfig.WalletManagementHomePageModel;
import oracle.sysman.emas.rsc.sslconfig.WalletManagementMsg;
import oracle.sysman.emas.sdk.view.ViewUtilBean;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.UploadedFile;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/**
 * View bean for the wallet list page; as a ConfirmationDlgListener it receives the Yes/No action
 * of the delete confirmation dialog opened by showDeleteQuestion, in handleConfirmation.
 */
public class WalletManagementHomeViewBean implements ConfirmationDlgListener
{
  /**
   * Bean name passed to ConfirmationDlgUtil.showConfirmationDlg as the listener bean for the
   * delete confirmation dialog.
   */
  public static final String      BEAN_NAME = "emas_view_sslconfig_WalletManagementHomeViewBean";
  private static final Logger     s_log          = Logger.getLogger("oracle.sysman.emas.sslconfig",
                                                                    "oracle.sysman.emas.rsc.sslconfig.SSLLogMsg");

  /**
   * Bundle name for the LocalizedMessage keys raised as EMSystemException errors, such as
   * NO_ROW_SELECTED, EMPTY_PASSWORD and INCORRECT_PASSWORD.
   */
  private static final String     RSC_BUNDLE     =
                                                   "oracle.sysman.emas.rsc.sslconfig.WalletManagementMsg";
  
  private String                  m_selectedTarget;
  public final String             MODE_FARM      = "FARM";
  public final String             MODE_COMPONENT = "COMPONENT";
    
  /**
   * View-scoped model shared by all actions: it carries the selected wallet metadata, the target
   * name and the password used for verification, export, delete and password change, and is
   * republished in page-flow scope as "walletModel" for the detail pages.
   */
  private WalletModel             m_walletModel;
  /**
   * View-scoped page model holding the form values (passwords, export file name, export facet
   * name), the wallet list, and the isJavaComponent flag that picks keystore or wallet wording and
   * outcomes.
   */
  private WalletManagementHomePageModel m_pagemodel;
  /**
   * Bundle in the client locale, loaded once per bean instance and read by the label getters at
   * the end of the class.
   */
  private ResourceBundle          m_rscBundle;
  /**
   * Resolves both models from view scope. A missing model is an error only while the current
   * target is up; when the target is down, construction succeeds even if either field stays null.
   */
  public WalletManagementHomeViewBean()
  {
    // get the pageModel reference.
    m_walletModel = (WalletModel) EMObjectUtil.getEMObject("viewScope.emas_model_sslconfig_WalletModel");
    m_pagemodel = (WalletManagementHomePageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_sslconfig_WalletManagementHomePageModel");
    m_rscBundle = ResourceBundle.getBundle(WalletManagementMsg.class.getName(), 
                                           NLSUtil.getClientLocale());
    if (!TargetUtil.currentTargetIsDown())
    {
      if (m_walletModel == null || m_pagemodel == null)
      {
        LocalizedMessage msg = new LocalizedMessage(RSC_BUNDLE, "MODEL_BEAN_ACCESS_ERROR");
        throw new EMSystemException(MessageType.ERROR, msg, msg);
      }
    }
    
  }

  /**
   * Replaces the selected metadata on the shared model and republishes the model as "walletModel"
   * in page-flow scope, so the next page reads this same instance.
   */
  public void setDetail(WalletMetaDataInfo info)
  {
    m_walletModel.setWalletMetaDataInfo(info);
    RequestContext.getCurrentInstance().getPageFlowScope().put("walletModel", m_walletModel);
  }

  /**
   * Action for the manage button. It requires at least one selected table row and then delegates
   * to processDetail. Any error is shown through ViewUtilBean, and the null outcome keeps the user
   * on the page.
   */
  public String processDetailFromManage()
  {
    List<WalletMetaDataInfo> selectedObjects = null;
    try
    {
      // An empty selection becomes a NO_ROW_SELECTED error, which the catch below reports.
      if(getTableSelection().size() <= 0)
      {
        LocalizedMessage msg = new LocalizedMessage(RSC_BUNDLE, "NO_ROW_SELECTED");
        throw new EMSystemException(MessageType.ERROR, msg, msg);
      }
      selectedObjects = getTableSelection();
      if (selectedObjects != null && selectedObjects.size() > 0)
      {
        return processDetail();
      }
    }
    catch (Exception e)
    {
      ViewUtilBean.handleException(e);      
    }
    return null;
  }
  /**
   * Chooses where to go for the selected wallet from its type and any cached password. Example:
   * for target "t1" and wallet "w1", the cache key is "t1#w1". If checkWalletPassword stored a
   * non-empty char[] under that key, navigation goes straight to the details page. Otherwise the
   * password prompt is shown and null is returned, so the page re-renders.
   */
  public String processDetail() throws Exception
  {
    String navigation = null;
    RequestContext adfContext = RequestContext.getCurrentInstance();
    try
    {
      // Builds the same target#wallet key that checkWalletPassword and the change-password handler
      // use when they write the cache.
      StringBuffer walletPwdKey = new StringBuffer();
      walletPwdKey.append(m_walletModel.getTargetName());
      walletPwdKey.append("#");
      walletPwdKey.append(m_walletModel.getWalletMetaDataInfo().getWalletName());
      char[] walletPassword = (char[]) adfContext.getPageFlowScope()
                                                  .get(walletPwdKey.toString());
      InterPageMessageBean sdkIpmbean = (InterPageMessageBean) AdfUtil.resolveVariable("sdk_ipmbean"); 
      //	Set Page Context to new.
      sdkIpmbean.getParams().put("wname", "new");
      //navigate to autologin wallet details page as it is and no password stuff is required
      if("false".equals(m_walletModel.getWalletMetaDataInfo().getWalletType()))
      {
      	// Wallets of type "false" open without a password, so any password left on the shared
      	// model is cleared before the model is republished.
      	m_walletModel.setWalletPassword(null);
      	adfContext.getPageFlowScope().put("walletModel", m_walletModel);
      	navigation = "goto_as_sslconfig_walletDetails";
      }
      //navigate ot jks or pkcs12 wallet details page as the password is available.
      else if(walletPassword != null && walletPassword.length > 0)
      {
        m_walletModel.setWalletPassword(walletPassword);
        adfContext.getPageFlowScope().put("walletModel", m_walletModel);
        // Keystores and wallets have separate detail pages, chosen by isJavaComponent.
        if (m_pagemodel.isJavaComponent())
        {  
          navigation = "goto_as_sslconfig_keystoreDetails";
        }
        else
        {
          navigation = "goto_as_sslconfig_walletDetails";
        }
      }
      else
      {
        // No cached password, so the page model is flagged for password entry and the inline
        // prompt is refreshed and shown; navigation stays null.
        m_pagemodel.setPasswordForExport(true);
        AdfUtil.addPartialTarget("acceptPassword");
        showAcceptPassword();
      }
    }
    catch (Exception e)
    {
      ViewUtilBean.handleException(e);
    }
    return navigation;
  }

  /**
   * Popup-fetch listener for the change-password popup. It checks the selection, then clears the
   * old, new and confirm password fields so that entries from an earlier opening do not reappear.
   */
  public void initializeNewPasswordPopup(PopupFetchEvent pfe)
  {
    List<WalletMetaDataInfo> selectedObjects = null;
    try
    {
      if(getTableSelection().size() <= 0)
      {
        LocalizedMessage msg = new LocalizedMessage(RSC_BUNDLE, "NO_ROW_SELECTED");
        throw new EMSystemException(MessageType.ERROR, msg, msg);
      }
      selectedObjects = getTableSelection();
      if (selectedObjects != null && selectedObjects.size() > 0)
      {
        m_pagemodel.setOldKeystorePwd(null);
        m_pagemodel.setNewKeystorePwd(null);
        m_pagemodel.setConfirmNewKeystorePwd(null);
      }
    }
    catch (Exception e)
    {
      ViewUtilBean.handleException(e);      
    }    
  }

  /**
   * Reloads the wallet list through the page model. A failure is logged at finest and reported on
   * the page rather than propagated, even though the method declares Exception.
   */
  public void processSearch() throws Exception
  {
    try
    {
      m_pagemodel.processSearch();
    }
    catch (Exception e)
    {
      s_log.finest("Exception from pageModel.processSearch()");
      ViewUtilBean.handleException(e);      
    }
  }

  /**
   * Selection listener for the wallet table. Only the first selected row is used. It becomes the
   * model's metadata and sets the export file name, and it decides whether the direct or the
   * indirect export button is rendered before all row buttons are enabled. A null or empty
   * selection changes nothing.
   */
  public void processSelection(SelectionEvent event) throws Exception
  {
   List<WalletMetaDataInfo> selectedObjects = getSelectedObjects(event);

    if (selectedObjects != null && selectedObjects.size() > 0)
    {
      WalletMetaDataInfo metData = selectedObjects.get(0);
      m_pagemodel.setEnableToolbarButtons(true);
      m_walletModel.setWalletMetaDataInfo(metData);
      m_pagemodel.setExportKeystoreFileName(getFileNameForExport(metData));
      RequestContext.getCurrentInstance().getPageFlowScope().put(
        "walletModel", m_walletModel);

      // Same target#wallet cache key as in processDetail; a null result means no password has been
      // verified yet for this wallet.
      StringBuffer walletPwdKey = new StringBuffer();
      walletPwdKey.append(m_walletModel.getTargetName());
      walletPwdKey.append("#");
      walletPwdKey.append(m_walletModel.getWalletMetaDataInfo().getWalletName());
      char[] walletPassword = (char[]) RequestContext.getCurrentInstance()
                                                  .getPageFlowScope()
                                                  .get(walletPwdKey.toString());
      
      
      // Indirect export (password popup first) is used when a keystore or a type "true" wallet has
      // no cached password. Otherwise the cached password, or a type that needs none, allows the
      // direct export button.
      if(m_pagemodel.isJavaComponent() && walletPassword == null)
      {
        m_pagemodel.setExportFacetName("indirectExportFacet");
        // The export command matching the chosen facet is added as a partial target so the facet
        // switch reaches the browser.
        RequestContext.getCurrentInstance().addPartialTarget(
          FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:exportWalletIndirectCommand"));
      }
      else if("true".equals(metData.getWalletType()) && walletPassword == null)
      {
        m_pagemodel.setExportFacetName("indirectExportFacet");
        RequestContext.getCurrentInstance().addPartialTarget(
          FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:exportWalletIndirectCommand"));
      }
      else
      {
        m_pagemodel.setExportFacetName("directExportFacet");
        RequestContext.getCurrentInstance().addPartialTarget(
          FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:exportWalletCommand"));
      }
      enableToolbarButtons(FacesContext.getCurrentInstance());
    } 
  }

  /**
   * Looks up each row-level toolbar button by its client id, enables it if it is disabled, and
   * installs the enabled icon set; buttons absent from the current view are skipped. The whole
   * toolbar is then added as one partial target so every change is redrawn together.
   */
  private void enableToolbarButtons(FacesContext context)
  {
    // check if the edit buttons are disabled and enable if necessary.
    UIComponent exportButton = context.getViewRoot().findComponent("emT:exportWalletIndirectCommand");
    if (exportButton != null)
    {
      // The cast assumes each of these ids belongs to a RichCommandToolbarButton.
      RichCommandToolbarButton rb = (RichCommandToolbarButton) exportButton;
      if (rb.isDisabled())
      {
        rb.setDisabled(false);
      }
      rb.setIcon("/images/export_ena.png");
      rb.setHoverIcon("/images/export_ovr.png");
      rb.setDepressedIcon("/images/export_dwn.png");
    }
    // check if the edit buttons are disabled and enable if necessary.
    UIComponent editRRButton = context.getViewRoot().findComponent("emT:exportWalletCommand");
    if (editRRButton != null)
    {
      RichCommandToolbarButton rb = (RichCommandToolbarButton) editRRButton;
      if (rb.isDisabled())
      {
        rb.setDisabled(false);
      }
      rb.setIcon("/images/export_ena.png");
      rb.setHoverIcon("/images/export_ovr.png");
      rb.setDepressedIcon("/images/export_dwn.png");
    }

    UIComponent deleteRRButton = context.getViewRoot().findComponent("emT:deleteCommand");
    if (deleteRRButton != null)
    {
      RichCommandToolbarButton rb = (RichCommandToolbarButton) deleteRRButton;
      if (rb.isDisabled())
      {
        rb.setDisabled(false);
      }
      rb.setIcon("/images/delete_ena.png");
      rb.setHoverIcon("/images/delete_ovr.png");
      rb.setDepressedIcon("/images/delete_dwn_2.png");
    }

    UIComponent manageButton = context.getViewRoot().findComponent("emT:manageWalletCommandButton");
    if (manageButton != null)
    {
      RichCommandToolbarButton rb = (RichCommandToolbarButton) manageButton;
      if (rb.isDisabled())
      {
        rb.setDisabled(false);
      }
      rb.setIcon("/images/view_ena.png");
      rb.setHoverIcon("/images/view_ovr.png");
      rb.setDepressedIcon("/images/view_dwn.png");
    }

    UIComponent changePwdButton =
      context.getViewRoot().findComponent("emT:changePwdCommandButton");
    if (changePwdButton != null)
    {
      RichCommandToolbarButton rb = (RichCommandToolbarButton) changePwdButton;
      if (rb.isDisabled())
      {
        rb.setDisabled(false);
      }
      rb.setIcon("/images/update_ena.png");
      rb.setHoverIcon("/images/update_ovr.png");
      rb.setDepressedIcon("/images/update_dwn.png");
    }

    // Refreshing the toolbar container once covers all the buttons changed above.
    UIComponent rrToolbar = context.getViewRoot().findComponent("emT:manageWalletsToolbar");
    if (rrToolbar != null)
    {
      AdfFacesContext.getCurrentInstance().addPartialTarget(rrToolbar);
    }
  }

  /**
   * Counterpart of enableToolbarButtons, called after a delete leaves no valid selection. It
   * disables each button found and switches its normal and pressed icons to the disabled images.
   */
  private void disableToolbarButtons(FacesContext context)
  {
    // check if the edit buttons are enabled and disable if necessary.
    UIComponent exportButton = context.getViewRoot().findComponent("emT:exportWalletIndirectCommand");
    if (exportButton != null)
    {
      RichCommandToolbarButton rb = (RichCommandToolbarButton) exportButton;
      if (!rb.isDisabled())
      {
        rb.setDisabled(true);
      }
      rb.setIcon("/images/export_dis.png");
      rb.setHoverIcon("/images/export_ovr.png");
      rb.setDepressedIcon("/images/export_dis.png");
    }
    // check if the edit buttons are enabled and disable if necessary.
    UIComponent editRRButton = context.getViewRoot().findComponent("emT:exportWalletCommand");
    if (editRRButton != null)
    {
      RichCommandToolbarButton rb = (RichCommandToolbarButton) editRRButton;
      if (!rb.isDisabled())
      {
        rb.setDisabled(true);
      }
      rb.setIcon("/images/export_dis.png");
      rb.setHoverIcon("/images/export_ovr.png");
      rb.setDepressedIcon("/images/export_dis.png");
    }

    UIComponent deleteRRButton = context.getViewRoot().findComponent("emT:deleteCommand");
    if (deleteRRButton != null)
    {
      RichCommandToolbarButton rb = (RichCommandToolbarButton) deleteRRButton;
      if (!rb.isDisabled())
      {
        rb.setDisabled(true);
      }
      rb.setIcon("/images/delete_dis.png");
      rb.setHoverIcon("/images/delete_ovr.png");
      rb.setDepressedIcon("/images/delete_dis.png");
    }

    UIComponent manageButton = context.getViewRoot().findComponent("emT:manageWalletCommandButton");
    if (manageButton != null)
    {
      RichCommandToolbarButton rb = (RichCommandToolbarButton) manageButton;
      if (!rb.isDisabled())
      {
        rb.setDisabled(true);
      }
      rb.setIcon("/images/view_dis.png");
      rb.setHoverIcon("/images/view_ovr.png");
      rb.setDepressedIcon("/images/view_dis.png");
    }

    UIComponent changePwdButton =
      context.getViewRoot().findComponent("emT:changePwdCommandButton");
    if (changePwdButton != null)
    {
      RichCommandToolbarButton rb = (RichCommandToolbarButton) changePwdButton;
      if (!rb.isDisabled())
      {
        rb.setDisabled(true);
      }
      rb.setIcon("/images/update_dis.png");
      rb.setHoverIcon("/images/update_ovr.png");
      rb.setDepressedIcon("/images/update_dis.png");
    }

    // Unlike the enable path, each button is added as a partial target by its own id instead of
    // refreshing the toolbar container.
    AdfUtil.addPartialTarget("emT:deleteCommand");
    AdfUtil.addPartialTarget("emT:exportWalletCommand");
    AdfUtil.addPartialTarget("emT:exportWalletIndirectCommand");
    AdfUtil.addPartialTarget("emT:manageWalletCommandButton");
    AdfUtil.addPartialTarget("emT:changePwdCommandButton");
  }

  /**
   * Treats the event source as the table and collects its selected rows; returns null only when
   * the event carries no component.
   */
  private List<WalletMetaDataInfo> getSelectedObjects(SelectionEvent event)
  {
    List<WalletMetaDataInfo> selObjs = null;
    RichTable table = (RichTable) event.getComponent();

    if (table != null)
    {
      selObjs = getSelectedObjects(table);
    }
    return selObjs;
  }

  /**
   * Maps every selected row key to its row data. Keys are cast to Integer and used as row indexes,
   * so the table model must use integer row keys. Null keys are skipped, and a null table or key
   * set yields an empty list rather than null, which the callers' size() checks rely on.
   */
  private List<WalletMetaDataInfo> getSelectedObjects(RichTable table)
  {
    List<WalletMetaDataInfo>                selObjs     = new ArrayList<WalletMetaDataInfo>();
    
    if (table != null)
    {
      RowKeySet rowKeySet = table.getSelectedRowKeys();
      if (rowKeySet != null)
      {
        for (Iterator it = rowKeySet.iterator(); it.hasNext();)
        {
          Integer index = ((Integer) it.next());
          if (index != null)
          {
            int k = index.intValue();
            // getRowData(int) reads the row at that index in the table's model.
            WalletMetaDataInfo wallet = (WalletMetaDataInfo) table.getRowData(k);
            selObjs.add(wallet);
          }
        }
      }
    }
    return selObjs;
  }
  
  /**
   * Action for the indirect export button. After the selection check it refreshes the password
   * popup and opens it; processAcceptPassword then exports using the password typed there.
   */
  public void processExport(ActionEvent event)
  {
    List<WalletMetaDataInfo> selectedObjects = null;
    try
    {
      if(getTableSelection().size() <= 0)
      {
        LocalizedMessage msg = new LocalizedMessage(RSC_BUNDLE, "NO_ROW_SELECTED");
        throw new EMSystemException(MessageType.ERROR, msg, msg);
      }
      selectedObjects = getTableSelection();
      if (selectedObjects != null && selectedObjects.size() > 0)
      {
        RequestContext.getCurrentInstance().addPartialTarget(
          FacesContext.getCurrentInstance().getViewRoot().findComponent("acceptPasswordPopup"));
        showAcceptPasswordPopup();
      }
    }
    catch (Exception e)
    {
      ViewUtilBean.handleException(e);      
    }    
  }
  
  /**
   * Signature matches an ADF file download listener: it writes the selected wallet's bytes into
   * the supplied stream. Wallets of type "true" are exported with the password cached under
   * target#wallet, and other types are exported with no password.
   */
  public void processExportDirect(FacesContext   context,OutputStream out )
  {
    List<WalletMetaDataInfo> selectedObjects = null;    
    try
    {
      if(getTableSelection().size() <= 0)
      {
        LocalizedMessage msg = new LocalizedMessage(RSC_BUNDLE, "NO_ROW_SELECTED");
        throw new EMSystemException(MessageType.ERROR, msg, msg);
      }
      selectedObjects = getTableSelection();
      if (selectedObjects != null && selectedObjects.size() > 0)
      {
        WalletMetaDataInfo metaData = selectedObjects.get(0);
        // Only type "true" wallets need the cached password for export.
        if("true".equals(metaData.getWalletType()))
        {
          StringBuffer walletPwdKey = new StringBuffer();
          walletPwdKey.append(m_walletModel.getTargetName());
          walletPwdKey.append("#");
          walletPwdKey.append(m_walletModel.getWalletMetaDataInfo().getWalletName());
          char[] walletPassword = (char[]) RequestContext.getCurrentInstance()
                                                      .getPageFlowScope()
                                                      .get(walletPwdKey.toString());
          export(metaData,walletPassword,out);
        }
        else
        {
          export(metaData,null,out);
        }
      }
    }
    catch (Exception e)
    {
      ViewUtilBean.handleException(e);      
    }    
  }
  
  /**
   * Puts the typed password on the shared model and asks the model to verify it. On success the
   * model is republished and the password is cached under target#wallet, so later detail and
   * export actions skip the prompt. Any exception during verification counts as a wrong password,
   * and the model keeps the typed password even when the check fails.
   */
  private boolean checkWalletPassword()
  {
    char[] password = m_pagemodel.getWalletPasswordAsCharArray();
    RequestContext adfContext = RequestContext.getCurrentInstance();
    m_walletModel.setWalletPassword(password);
    try
    {
      if(!m_walletModel.checkWalletPassword())
      {
        return false;
      }
      adfContext.getPageFlowScope().put("walletModel", m_walletModel);
      StringBuffer walletPwdKey = new StringBuffer();
      walletPwdKey.append(m_walletModel.getTargetName());
      walletPwdKey.append("#");
      walletPwdKey.append(m_walletModel.getWalletMetaDataInfo().getWalletName());
      // This write fills the cache that processSelection, processDetail and processExportDirect
      // read.
      adfContext.getPageFlowScope().put(walletPwdKey.toString(),password);
    }
    catch (Exception e)
    {
      return false;
    }
    
    return true;
  }

  /**
   * Raises EMPTY_PASSWORD for a null password before any verification, and INCORRECT_PASSWORD when
   * the check fails. Only on success does it queue the client script that converts the next submit
   * into a full submit.
   */
  public void processverifyPassword(ActionEvent actionEvent)
  {
    try
    {
      char[] password = m_pagemodel.getWalletPasswordAsCharArray();
      if(password == null)
      {
        LocalizedMessage msg = new LocalizedMessage(RSC_BUNDLE, "EMPTY_PASSWORD");
        throw new EMSystemException(MessageType.ERROR, msg, msg);
      }
      if(!checkWalletPassword())
      {
        LocalizedMessage msg = new LocalizedMessage(RSC_BUNDLE, "INCORRECT_PASSWORD");
        throw new EMSystemException(MessageType.ERROR, msg, msg);
      }
      AdfUtil.addScript("SSLConfig.convertToFullSubmit();");
    }
    catch (Exception e)
    {
      ViewUtilBean.handleException(e);      
    }
  }

  /**
   * Exports the model's current wallet with the password now typed into the page model; export
   * failures are reported on the page.
   */
  public void processAcceptPassword(ActionEvent actionEvent)
  {
    try
    {
      processExportPKCS12();  
    }
    catch (Exception e)
    {
      ViewUtilBean.handleException(e);      
    }
  }

  /**
   * Verifies the typed password, hides the wrong-password message region, and returns the keystore
   * or wallet details outcome. A wrong password is reported as INCORRECT_PASSWORD, and the null
   * result keeps the page.
   */
  public String processAccept()
  {
    String retString = null;
    try
    {
      if(!checkWalletPassword())
      {
        LocalizedMessage msg = new LocalizedMessage(RSC_BUNDLE, "INCORRECT_PASSWORD");
        throw new EMSystemException(MessageType.ERROR, msg, msg);
      }
      m_pagemodel.setDisplayMessage(false);
      RequestContext.getCurrentInstance().addPartialTarget(
          FacesContext.getCurrentInstance().getViewRoot().findComponent(
              "wrongPasswordMessageDetails"));
      if(m_pagemodel.isJavaComponent())
      {
        retString = "goto_as_sslconfig_keystoreDetails";
      }
      else
      {
        retString = "goto_as_sslconfig_walletDetails";
      }
    }
    catch (Exception e)
    {
      ViewUtilBean.handleException(e);      
    }
    return retString;
  }

  /**
   * Acts only on the dialog's OK outcome. The old password is put on the model and verified before
   * the page model performs the change, so a wrong old password raises WRONG_OLD_KEYSTORE_PWD and
   * nothing is changed. Afterwards the three password fields are blanked, the cache entry is
   * rewritten, and a confirmation naming the wallet is shown.
   */
  public void returnFromChangePasswordDialog(DialogEvent de)
  {
    if (de.getOutcome() == DialogEvent.Outcome.ok)
    {
      try
      {
        char[] oldPassword = m_pagemodel.getOldKeystorePwdAsCharArray();
        m_walletModel.setWalletPassword(oldPassword);

        if(!m_walletModel.checkWalletPassword())
        {
          LocalizedMessage msg = new LocalizedMessage(RSC_BUNDLE, "WRONG_OLD_KEYSTORE_PWD");
          throw new EMSystemException(MessageType.ERROR, msg, msg);
        }
        // The change runs only after the old-password check above has passed.
        m_pagemodel.changeKeystorePassword();
        m_pagemodel.setOldKeystorePwd("");
        m_pagemodel.setNewKeystorePwd("");
        m_pagemodel.setConfirmNewKeystorePwd("");
        StringBuffer walletPwdKey = new StringBuffer();
        walletPwdKey.append(m_walletModel.getTargetName());
        walletPwdKey.append("#");
        walletPwdKey.append(m_walletModel.getWalletMetaDataInfo().getWalletName());
        AdfUtil.pageFlowScope().put(walletPwdKey.toString(),m_pagemodel.getNewKeystorePwdAsCharArray());
        // The wallet name is the only argument substituted into the success message pattern.
        Object[] messageArguments = { m_walletModel.getWalletMetaDataInfo().getWalletName() };
        MessageFormat formatter = new MessageFormat("", NLSUtil.getClientLocale());
        if(m_pagemodel.isJavaComponent())
        {
          formatter.applyPattern(m_rscBundle.getString("CHANGE_JKS_PWD_SUCCESS_MSG"));
        }
        String msg = formatter.format(messageArguments);
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true,
                                  "walletManagementHome202");
      }
      catch (Exception e)
      {
        ViewUtilBean.handleException(e);        
      }    
    }    
  }
  
  /**
   * Takes the wallet from the model rather than from the table, together with the typed password,
   * and sends it as a browser download.
   */
  private void processExportPKCS12() throws Exception
  {
  	  char[] password = m_pagemodel.getWalletPasswordAsCharArray();
      export(m_walletModel.getWalletMetaDataInfo(),password);
  }

  /**
   * Sets the password on the model, exports, and writes only the first byte array of the result to
   * the caller's stream, then flushes it.
   */
  private void export(WalletMetaDataInfo metaData,char[] password,OutputStream out) throws Exception
  {
    s_log.fine("Entering WalletManagementHomeViewBean - export Keystore");
    m_walletModel.setWalletPassword(password);
    byte[][] exportedWallet = m_walletModel.exportWallet(metaData);
    byte[] wallet = null;
    if(exportedWallet != null)
    {
      wallet = exportedWallet[0];
    }
    out.write(wallet);
    out.flush();
    s_log.fine("Exiting WalletManagementHomeViewBean export");
  }

  /**
   * Exports the first byte array and writes it straight to the servlet response as an attachment.
   * Example: keystore "w1" is sent with "attachment;filename=w1.jks". The body is written, flushed
   * and closed after the headers and content length are set.
   */
  private void export(WalletMetaDataInfo metaData,char[] password) throws Exception
  {
    s_log.fine("Entering WalletManagementHomeViewBean - export Keystore");
    m_walletModel.setWalletPassword(password);
    byte[][] exportedWallet = m_walletModel.exportWallet(metaData);
    byte[] wallet = null;
    if(exportedWallet != null)
    {
      wallet = exportedWallet[0];
    }
    String filename = null;
    filename = getFileNameForExport(metaData);
      
    HttpServletResponse httpServletResponse = (HttpServletResponse) FacesContext
      .getCurrentInstance().getExternalContext().getResponse();
    
    ServletOutputStream servletOutputStream = httpServletResponse.getOutputStream();
    httpServletResponse.setHeader("Content-disposition", "attachment;filename=" + filename);
    httpServletResponse.setContentLength(wallet.length);
    httpServletResponse.setContentType("application/octet-stream");

    servletOutputStream.write(wallet);
    servletOutputStream.flush();
    servletOutputStream.close();
    // Marks the response complete so JSF does not render a page into the response that already
    // holds the file.
    FacesContext.getCurrentInstance().responseComplete();
    s_log.fine("Exiting WalletManagementHomeViewBean export");
  }
  
  /**
   * Table value getter. Every call re-runs the page model search before returning the list, so
   * each read reloads the data. On error the problem is reported and whatever list the page model
   * already holds is returned.
   */
  public List getWalletMetaDataInfoList()
  {
    try
    {
      String successMessage = (String) RequestContext.getCurrentInstance().getPageFlowScope()
                                                     .get("successMessage");
      m_pagemodel.processSearch();
    }
    catch(Exception e)
    {
      ViewUtilBean.handleException(e);
    }
    
    return m_pagemodel.getWalletMetaDataInfoList();
  }

  /**
   * Value-change listener of the upload field: it casts the new value to UploadedFile and hands
   * its input stream to the page model.
   */
  public void fileUploaded(ValueChangeEvent event) throws Exception
  {
    s_log.finest("FILE UPLOAD ###");
    UploadedFile file = (UploadedFile) event.getNewValue();
    
    m_pagemodel.setWalletString(file.getInputStream());
        
    s_log.finest("FILE UPLOAD " + file.getFilename());
  }

  /**
   * Asks for delete confirmation naming only the first selected wallet; with no selection it does
   * nothing.
   */
  public void showDeletePopup(ActionEvent event) throws Exception
  {
    List<WalletMetaDataInfo> selection = getTableSelection();
    if (selection != null && selection.size() > 0)
    {
      showDeleteQuestion(selection.get(0).getWalletName());
    }    
  }

    /**
     * Formats the pattern in the client locale. The locale is set before applyPattern so that
     * number or date subformats in the pattern are built for that locale.
     */
    private static String getFromattedMessage(String localizedString, Object[] messageArguments)
    {
        MessageFormat messageFormat = new MessageFormat("");
        messageFormat.setLocale(NLSUtil.getClientLocale());
        messageFormat.applyPattern(localizedString);
        return messageFormat.format(messageArguments);
    }
    
    /*
     * Show a question dialog asking the user for confirmation of a potentially dangerous action.
     */
    public void showDeleteQuestion(String walletName)
    {
      // Title and question come from WalletManagementMsg with JKS or wallet wording chosen by
      // isJavaComponent, and the wallet name is the first message argument. The Yes and No buttons
      // use the DELETE and CANCEL label keys.
      ConfirmationData applyConfirmData =
          new ConfirmationData(oracle.sysman.emSDK.view.util.AdfUtil.MESSAGE_TYPE.CONFIRMATION, 
                               WalletManagementMsg.class.getName(), null, null,
                               NLSUtil.getClientLocale());
      if(m_pagemodel.isJavaComponent())
      {
        applyConfirmData.setConfirmationDlgTitle(getMessage("DELETE_JKS_TITLE"));
      }
      else
      {
        applyConfirmData.setConfirmationDlgTitle(getMessage("DELETE_WALLET_TITLE"));
      }
      ResourceBundle messages =
          ResourceBundle.getBundle(WalletManagementMsg.class.getName(), NLSUtil.getClientLocale());

      Object[] messageArguments = { walletName };
      MessageFormat formatter = new MessageFormat("");
      formatter.setLocale(NLSUtil.getClientLocale());
      if(m_pagemodel.isJavaComponent())
      {
        formatter.applyPattern(messages.getString("DELETE_JKS_CONFIRM"));
      }
      else
      {
        formatter.applyPattern(messages.getString("DELETE_WALLET_CONFIRM"));
      }
      
      applyConfirmData.setQuestionText(formatter.format(messageArguments));
      applyConfirmData.setYesButtonLabelKey("DELETE");
      applyConfirmData.setNoButtonLabelKey("CANCEL");
      ConfirmationDlgUtil.showConfirmationDlg(applyConfirmData, BEAN_NAME);    
    }

  private String getMessage(String messageID)
  {
    return getMessage(WalletManagementMsg.class, messageID);
  }

    /**
     * Loads the bundle through ProxyUtil in the client locale on every call;
     * ResourceBundle.getString throws MissingResourceException for an unknown key.
     */
    private String getMessage(Class bundleClass, String messageID)
    {
        ResourceBundle bundle = ProxyUtil.getBundle(bundleClass.getName(), NLSUtil.getClientLocale());
        String sepMsg = bundle.getString(messageID);
        return sepMsg;
    }

    /**
     * Reads the current selection from the component with id emT:walletTable; when nothing is
     * selected the list is empty.
     */
    private List<WalletMetaDataInfo> getTableSelection() throws Exception
    {
      List<WalletMetaDataInfo> selectedObjects = null;
      selectedObjects = getSelectedObjects((RichTable)FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:walletTable"));
      return selectedObjects;
    }

    /**
     * Handles the confirmation dialog's buttons; only the Yes button (id sdk_cnf_yes_id) deletes.
     * The whole selection is passed to deleteWallet, while the success message names only the
     * first wallet. The list is then refetched from the model and the table refreshed, and finally
     * the row buttons are disabled and the selection cleared, since the deleted rows are gone.
     */
    public void handleConfirmation (ActionEvent event)
  {
        try
        {
            if (event.getComponent().getId().equals("sdk_cnf_yes_id"))
            {         
                List<WalletMetaDataInfo> selectedObjects =
                  getSelectedObjects((RichTable)FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:walletTable"));
                if (selectedObjects != null && selectedObjects.size() > 0 && selectedObjects != null)
                {
                  ResourceBundle messages =
                    ResourceBundle.getBundle(WalletManagementMsg.class.getName(), NLSUtil.getClientLocale());
                String walletName = selectedObjects.get(0).getWalletName();
                selectedObjects.get(0).getCanonicalNode();
                m_walletModel.deleteWallet(selectedObjects);
                // Refetching from the model shows the post-delete list without running a new
                // search.
                m_pagemodel.setWalletMetaDataInfoList(m_walletModel.getWallets());
                AdfUtil.addPartialTarget("emT:walletTable");
                Object[] messageArguments = { walletName };
                MessageFormat formatter = new MessageFormat("");
                formatter.setLocale(NLSUtil.getClientLocale());
                if(m_pagemodel.isJavaComponent())
                {
                  formatter.applyPattern(messages.getString("DELETE_JKS_SUCCESS_MSG"));
                }
                else
                {
                  formatter.applyPattern(messages.getString("DELETE_WALLET_SUCCESS_MSG"));
                }
                String msg = formatter.format(messageArguments);
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true,
                                          "walletManagementHome202");
                }
                // Runs even when the selection turned out empty, leaving the toolbar in its
                // no-selection state.
                disableToolbarButtons(FacesContext.getCurrentInstance());
                clearSelection();
            }
            else if(event.getComponent().getId().equals("sdk_cnf_no_id"))
            {
                //Do Nothing
            }
        }
        catch(Exception e)
        {
            ViewUtilBean.handleException(e);
        }
  }

  /**
   * Clears the password field and refreshes it before a client script opens the popup, so an
   * earlier entry is never shown.
   */
  private void showAcceptPasswordPopup()
  {
    m_pagemodel.setWalletPassword(null);
    AdfUtil.addPartialTarget("acceptPasswordPopupWalletPassword");

    AdfUtil.addScript("SSLConfig.showAcceptPasswordDialog();");
  }

  /**
   * Inline counterpart of showAcceptPasswordPopup, used by processDetail when no password is
   * cached: it clears the field, refreshes the region and shows it through a client script.
   */
  private void showAcceptPassword()
  {
    m_pagemodel.setWalletPassword(null);

    AdfUtil.addPartialTarget("acceptPasswordDetails");
    AdfUtil.addScript("SSLConfig.showAcceptPassword();");
  }

  /**
   * Closes the accept-password popup by queuing a client script in this response.
   */
  public void hideAcceptPasswordPopup()
  {
    FacesContext fc = FacesContext.getCurrentInstance();
    ExtendedRenderKitService service =
      (ExtendedRenderKitService) Service.getRenderKitService(fc, ExtendedRenderKitService.class);

    AdfUtil.addScript("SSLConfig.hideAcceptPasswordDialog();");
  }

  public void hideAcceptPassword()
  {
    FacesContext fc = FacesContext.getCurrentInstance();
    ExtendedRenderKitService service =
      (ExtendedRenderKitService) Service.getRenderKitService(fc, ExtendedRenderKitService.class);

    AdfUtil.addScript("SSLConfig.hideAcceptPassword();");
  }

  /**
   * Closes the change-password popup by queuing the script directly through the
   * ExtendedRenderKitService.
   */
  public void hideChangePasswordPopup()
  {
    FacesContext fc = FacesContext.getCurrentInstance();
    ExtendedRenderKitService service =
      (ExtendedRenderKitService) Service.getRenderKitService(fc, ExtendedRenderKitService.class);

    service.addScript(fc, "SSLConfig.hideChangePasswordDialog();");
  }

  /**
   * Create outcome: the keystore creation flow when isJavaComponent is true, the wallet creation
   * flow otherwise.
   */
  public String processCreateWallet()
  {
    if (m_pagemodel.isJavaComponent())
    {
      return "goto_as_sslconfig_createKeystore";
    }
    else
    {
      return "goto_as_sslconfig_createWallet";
    }
  }

  public String processCreateSelfSignedWallet()
  {
    return "goto_as_sslconfig_createSelfSignedWallet"; 
  }

  /**
   * Import outcome, chosen the same way between keystore and wallet import.
   */
  public String processImportWallet()
  {
    if (m_pagemodel.isJavaComponent())
    {
      return "goto_as_sslconfig_importKeystore";
    }
    else
    {
      return "goto_as_sslconfig_importWallet";
    }
  }

  /**
   * Empties the table's selected row keys and refreshes the table, so isRowSelected returns false
   * and no row appears selected after a delete.
   */
  private void clearSelection()
  {
    RichTable table =
      (RichTable) FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:walletTable");

    RowKeySet rowKeySet = table.getSelectedRowKeys();

    if (rowKeySet != null)
    {
      rowKeySet.removeAll();
    }

    if (table != null)
    {
      AdfFacesContext.getCurrentInstance().addPartialTarget(table);
    }
  }

  /**
   * True only when the table's selection set exists and is non-empty; a null key set also gives
   * false.
   */
  public boolean isRowSelected()
  {
    RichTable table =
      (RichTable) FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:walletTable");

    RowKeySet rowKeySet = table.getSelectedRowKeys();

    if (rowKeySet != null)
    {
      if (rowKeySet.size() > 0)
      {
        return true;
      }
      else
      {
        return false;
      }
    }
    return false;
  }

  /**
   * This and the getters below each return the keystore text from the bundle when isJavaComponent
   * is true and the wallet text otherwise, looking up the key on every call.
   */
  public String getKeystoreHeader()
  {
    String headerText = null;
    if (m_pagemodel.isJavaComponent())
    {
      headerText = m_rscBundle.getString("JKS_MGMT_HOME_HEADER");
    }
    else
    {
      headerText = m_rscBundle.getString("WALLETS");
    }
    return headerText;
  }

  public String getKeystoreHeaderDesc()
  {
    String headerText = null;
    if (m_pagemodel.isJavaComponent())
    {
      headerText = m_rscBundle.getString("JKS_MGMT_HOME_HEADER_TEXT");
    }
    else
    {
      headerText = m_rscBundle.getString("WLT_MGMT_HOME_HEADER_TEXT");
    }
    return headerText;
  }
  
  /**
   * For wallets the type column is headed by the AUTOLOGIN key, matching the "true"/"false" type
   * values used elsewhere.
   */
  public String getKeystoreTypeColHeader()
  {
    String headerText = null;
    if (m_pagemodel.isJavaComponent())
    {
      headerText = m_rscBundle.getString("TYPE_JKS_COL_HEADER");
    }
    else
    {
      headerText = m_rscBundle.getString("AUTOLOGIN");
    }
    return headerText;
  }

  public String getKeystoreTypeDesc()
  {
    String headerText = null;
    if (m_pagemodel.isJavaComponent())
    {
      headerText = m_rscBundle.getString("TYPE_JKS_COL_HEADER_DESC");
    }
    else
    {
      headerText = m_rscBundle.getString("WALLET_TYPE_DESC");
    }
    return headerText;
  }
  
  
  public String getCreateSelfSignedBtnTxt()
  {
    String headerText = null;
    if (m_pagemodel.isJavaComponent())
    {
      headerText = m_rscBundle.getString("CREATE_SELF_SIGNED_KEYSTORE_BTN_TXT");
    }
    else
    {
      headerText = m_rscBundle.getString("CREATE_SELF_SIGNED_WALLET_BUTTON");
    }
    return headerText;
  }

  public String getCreateSelfSignedBtnTxtDesc()
  {
    String headerText = null;
    if (m_pagemodel.isJavaComponent())
    {
      headerText = m_rscBundle.getString("CREATE_SELF_SIGNED_KEYSTORE_BTN_TXT_DESC");
    }
    else
    {
      headerText = m_rscBundle.getString("CREATE_SELF_SIGNED_WALLET_DESC");
    }
    return headerText;
  }

  public String getNoKeystoreFound()
  {
    String headerText = null;
    if (m_pagemodel.isJavaComponent())
    {
      headerText = m_rscBundle.getString("NO_JKS_FOUND");
    }
    else
    {
      headerText = m_rscBundle.getString("NO_WALLET_FOUND");
    }
    return headerText;
  }

  public String getKeystoreMgmtSummaryText()
  {
    String headerText = null;
    if (m_pagemodel.isJavaComponent())
    {
      headerText = m_rscBundle.getString("JKS_MGMT_HOME_SUMMARY_TEXT");
    }
    else
    {
      headerText = m_rscBundle.getString("WALLET_MGMT_HOME_SUMMARY_TEXT");
    }
    return headerText;
  }

  public String getKeystoreCompAssoc()
  {
    String headerText = null;
    if (m_pagemodel.isJavaComponent())
    {
      headerText = m_rscBundle.getString("JKS_COMP_ASSOC");
    }
    else
    {
      headerText = m_rscBundle.getString("WALLET_COMP_ASSOC");
    }
    return headerText;
  }
  
  public String getEnterPasswordHdr()
  {
    String headerText = null;
    if (m_pagemodel.isJavaComponent())
    {
      headerText = m_rscBundle.getString("ENTER_JKS_PASSWORD");
    }
    else
    {
      headerText = m_rscBundle.getString("ENTER_WALLET_PASSWORD");
    }
    return headerText;
  }

  
  public String getKeystorePwd()
  {
    String text = null;
    if (m_pagemodel.isJavaComponent())
    {
      text = m_rscBundle.getString("JKS_PASSWORD");
    }
    else
    {
      text = m_rscBundle.getString("WALLET_PASSWORD");
    }
    return text;
  }
  
  /**
   * Keystores always get ".jks". Otherwise a wallet of type "false" gets ".sso" and one of type
   * "true" gets ".p12", so wallet "w1" of type "true" becomes "w1.p12". Any other type value
   * yields null.
   */
  private String getFileNameForExport(WalletMetaDataInfo metaData)
  {
    String filename = null;
    if(m_pagemodel.isJavaComponent())
    {
      filename = metaData.getWalletName() + "." + "jks";
    }
    else if("false".equals(metaData.getWalletType()))
    {
      filename = metaData.getWalletName() + "." + "sso";
    }
    else if("true".equals(metaData.getWalletType()))
    {
      filename = metaData.getWalletName() + "." + "p12";           
    }
    return filename;
  }
  
}
