/*
 * Backs the wallet details page, where a user works with one wallet's certificates, trusted
 * certificates and certificate requests shown in the table "emT:walletDetailsTable". The
 * constructor resolves view-scoped model beans and aborts the request if they are missing while
 * the target is up. Most actions take the single selected table row, act on the wallet model held
 * by the page model, reload the certificate list into the page model and mark the table for
 * partial refresh. The page model's wallet model is set from pageFlowScope key "walletModel" only
 * in getWalletName and returnFromImportCertDialog, so export and delete rely on one of these
 * having run first. Popups get their text through page model setters and are opened by a client
 * script. Failures are mostly passed to ViewUtilBean.handleException, while
 * AbortProcessingException is rethrown so its queued error message reaches the user.
 */
package oracle.sysman.emas.view.sslconfig;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputFile;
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
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.sslconfig.CertificateInfo;
import oracle.sysman.emas.model.sslconfig.WalletModel;
import oracle.sysman.emas.model.sslconfig.WalletUtil;
import oracle.sysman.emas.pagemodel.sslconfig.CreateWalletAddCRPageModel;
import oracle.sysman.emas.pagemodel.sslconfig.WalletDetailsPageModel;
import oracle.sysman.emas.rsc.sslconfig.WalletManagementMsg;
import oracle.sysman.emas.sdk.view.ViewUtilBean;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.UploadedFile;

/**
 * View bean class for the wallet details page
 * 
 */
public class WalletDetailsViewBean implements ConfirmationDlgListener
{
  /**
   * Registered bean name, passed to ConfirmationDlgUtil.showConfirmationDlg in
   * showDeleteCertQuestion so the delete confirmation dialog is tied to this listener, whose
   * handleConfirmation handles the dialog buttons.
   */
  public static final String   BEAN_NAME  = "emas_view_sslconfig_WalletDetailsViewBean";
  
  private static final Logger  s_log      = Logger.getLogger("oracle.sysman.emas.sslconfig",
                                              "oracle.sysman.emas.rsc.sslconfig.SSLLogMsg");
  
  /**
   * Resolved once per bean instance from view scope; used only in initializeAddCRPopup for default
   * key size and DN, while certificate operations use the wallet model held by m_pagemodel.
   */
  private WalletModel          m_model    = (WalletModel)EMObjectUtil
                                              .getEMObject("viewScope.emas_model_sslconfig_WalletModel");
  /**
   * Shared state for the page: current wallet model, certificate list, selected certificate and
   * all import and export popup values, so the separate event handlers below communicate through
   * it.
   */
  private WalletDetailsPageModel m_pagemodel 
                                          = (WalletDetailsPageModel)EMObjectUtil
                                              .getEMObject("viewScope.emas_pagemodel_sslconfig_WalletDetailsPageModel");
  
  /**
   * Loaded in the constructor for the client locale; every user-facing message and label in this
   * bean comes from it.
   */
  private ResourceBundle       m_rscBundle;
  
  public WalletDetailsViewBean()
  {
    super();
    m_rscBundle = ResourceBundle.getBundle(WalletManagementMsg.class.getName(),
                                               NLSUtil.getClientLocale());
    // If the model beans are unavailable while the target is up, abort so the page does not load.
    if (!TargetUtil.currentTargetIsDown() && (m_model == null || m_pagemodel == null))
    {
      // The message is queued on the FacesContext before the throw so the user sees why processing
      // stopped; when the target is down, missing beans are tolerated and the page still loads.
      String errorMsg = m_rscBundle.getString("MODEL_BEAN_ACCESS_ERROR");
      FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, errorMsg, null);
      FacesContext.getCurrentInstance().addMessage(null, message);
      throw new AbortProcessingException(message.getSummary());
    }
  }

  /**
   * Returns the String for the label for the page header i.e. "Wallet Details $1$"  
   * @return String, wallet page header label 
   */
  public String getWalletName()
  {
    // A getter with a side effect: each render copies the pageFlowScope wallet model into the page
    // model, which is how later actions such as export and delete find the current wallet.
    WalletModel walletModel = (WalletModel) RequestContext.getCurrentInstance().getPageFlowScope()
                                                                                    .get("walletModel");
    m_pagemodel.setWalletModel(walletModel);
    String walletName = null;
    // If the wallet has no metadata, walletName stays null and MessageFormat renders the
    // placeholder as the text "null".
    if (m_pagemodel.getWalletModel().getWalletMetaDataInfo() != null)
    {
      walletName = walletModel.getWalletMetaDataInfo().getWalletName();
    }
    
    Object[] messageArguments =
    { walletName };
    // The formatter is created with the client locale before the pattern is applied, so any number
    // or date subformats in the header pattern use that locale.
    MessageFormat formatter = new MessageFormat("", NLSUtil.getClientLocale());
    formatter.applyPattern(m_rscBundle.getString("WALLET_DETAILS_HEADER"));
    return formatter.format(messageArguments);
  }

  public void export()
  {
  }

  /**
   * Handle the export of the selected certificate.
   */
  public void processExportToFile()
  {
    String certString = null;
    String filename = null;

    try 
    {
      // Uses getSelectedObjects directly rather than getTableSelection, so an empty selection
      // produces no error here and only the pending request path below can produce output.
      List<CertificateInfo> selectedObjects = getSelectedObjects((RichTable)FacesContext.getCurrentInstance().getViewRoot()
                                                        .findComponent("emT:walletDetailsTable"));
      // A certificate request string left in pageFlowScope takes precedence over the table
      // selection; showCertificateExportPopup and showKeySignRequestPopup remove this key so that
      // a stale request is not exported.
      certString = (String) RequestContext.getCurrentInstance().getPageFlowScope()
                                                        .get("exportedCertRequest");
      if (certString != null)
      {
        filename = "CertificateRequest";
      }
      else if (selectedObjects != null && selectedObjects.size() > 0)
      {
        CertificateInfo certInfo = selectedObjects.get(0);
        WalletModel walletModel = m_pagemodel.getWalletModel();
        // Compared against the raw type strings with spaces; a type matching none of the three
        // leaves certString and filename null and nothing is written.
        if ("Certificate Request".equals(certInfo.getCertificateType()))
        {
          certString = walletModel.exportCertificateRequest(certInfo);
          filename = "CertificateRequest";
        }
        else if ("Trusted Certificate".equals(certInfo.getCertificateType()))
        {
          certString = walletModel.exportTrustpoint(certInfo);
          filename = "TrustedCertificate";
        }
        else if ("Certificate".equals(certInfo.getCertificateType()))
        {
          certString = walletModel.exportUserCertificate(certInfo);
          filename = "Certificate";
        }
      }
      
      // With no data to send, the response is left untouched and JSF renders the page normally.
      if (certString != null && filename != null)
      {
        s_log.finest("file name " + filename);
        HttpServletResponse httpServletResponse = (HttpServletResponse) FacesContext.getCurrentInstance()
                                                                                    .getExternalContext()
                                                                                    .getResponse();
        ServletOutputStream servletOutputStream = httpServletResponse.getOutputStream();
        // Headers are set before the first println so they go out with the body; the attachment
        // disposition makes the browser save the text under the chosen filename.
        httpServletResponse.setHeader("Content-disposition", "attachment; filename=" + filename);
        httpServletResponse.setContentType("application/x-download");
        // println appends a line separator after the certificate text.
        servletOutputStream.println(certString);
        servletOutputStream.flush();
        servletOutputStream.close();
        // Tells JSF the response is already written, so the render phase does not append page
        // markup to the downloaded file.
        FacesContext.getCurrentInstance().responseComplete();        
      }
    }
    catch (Exception e)
    {
      ViewUtilBean.handleException(e);
    }
  }

  /**
   * Returns a list with at most one element, the selected row's CertificateInfo, and an empty list
   * when the table is missing or nothing is selected; it never returns null.
   */
  private List<CertificateInfo> getSelectedObjects(RichTable table)
  {
    List<CertificateInfo> selObjs = new ArrayList<CertificateInfo>();
    if (table != null)
    {
      CertificateInfo certificate = (CertificateInfo) table.getSelectedRowData();
      if(certificate != null)
        selObjs.add(certificate);
    }
  
    return selObjs;
  }

  /**
   * Handler for yes click on confirmation dialog for delete action. 
   */
  public void handleConfirmation(ActionEvent event)
  {
    // Only the dialog's yes button deletes; any other button id leaves the wallet unchanged.
    if (event.getComponent().getId().equals("sdk_cnf_yes_id")) 
    {
      try 
      {
        // With no selection this throws AbortProcessingException, which the catch below hands to
        // handleException instead of rethrowing.
        List<CertificateInfo> selectedObjects = getTableSelection();
        if (selectedObjects != null && selectedObjects.size() > 0)
        {
          WalletModel walletModel = m_pagemodel.getWalletModel();
          walletModel.deleteCertificate(selectedObjects);
          // The list is reloaded from the wallet model after the delete so the refreshed table
          // shows the wallet's current contents.
          m_pagemodel.setCertificateInfos(walletModel.getCertificateInfo());
          AdfUtil.addPartialTarget("emT:walletDetailsTable");
          // The success message is chosen from the first entry's raw type; a type matching none of
          // the branches leaves msg null.
          String certificateType = selectedObjects.get(0).getCertificateType();
          String msg = null;
          if ("Trusted Certificate".equals(certificateType))
          {
            msg = m_rscBundle.getString("TRUSTPOINT_DELETED");
          }
          else if("Certificate".equals(certificateType))
          {
            msg = m_rscBundle.getString("CERTIFICATE_DELETED");
          }
          else if ("Certificate Request".equals(certificateType))
          {
            msg = m_rscBundle.getString("CERTIFICATE_REQ_DELETED");
          }
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true,
                                        "emT:inlineMsgParentLayout");
        }        
      }
      catch(Exception e)
      {
        ViewUtilBean.handleException(e);
      }
    }
  }

  /**
   * Value change listener for the input file in import certificate popup.
   * Stores the input stream of the uploaded file in a member variable of pagemodel class. 
   * @param vce valueChangeEvent
   */
  public void fileUploaded(ValueChangeEvent vce) throws AbortProcessingException
  {
    try
    {
      // The new value of the import popup's file input; null means no file was chosen.
      final UploadedFile file = (UploadedFile)vce.getNewValue();
      if (file == null)
      {
        s_log.finest("file.getInputStream is null");
        String errorMsg = null;
        errorMsg = m_rscBundle.getString("SELECT_CERTIFICATE_ERR");
        FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, errorMsg, null);
        FacesContext.getCurrentInstance().addMessage(null, message);
        // Thrown inside the try on purpose: the catch rethrows AbortProcessingException unchanged,
        // so the queued error reaches the user instead of handleException.
        throw new AbortProcessingException(message.getSummary());
      }
      // The stream is kept for returnFromImportCertDialog, which checks it in file mode before
      // calling importCertificate; resetImportCertFields clears it again.
      m_pagemodel.setCertificateStringStream(file.getInputStream());
    }
    catch(Exception e)
    {
      if (e instanceof AbortProcessingException)
      {
        throw (AbortProcessingException) e;
      }
      ViewUtilBean.handleException(e);
    }
  }
  
  /**
   * Return listener for import certificate popup.
   * Calls the function in the pagemodel to update the wallet with the new certificate.
   * Updates the table with the latest list of certificates and trusted points.
   * @param de DialogEvent
   */
  public void returnFromImportCertDialog(DialogEvent de)
  {
    // Any outcome other than ok does nothing, and the popup fields keep their values until the
    // next fetch resets them.
    if (de.getOutcome() == DialogEvent.Outcome.ok)
    {
      try 
      { 
        // The wallet model is refreshed from pageFlowScope before the import so importCertificate
        // works on the wallet this page shows.
        m_pagemodel.setWalletModel((WalletModel)RequestContext.getCurrentInstance().getPageFlowScope()
                                                             .get("walletModel"));
        // Paste mode requires pasted text and file mode requires an uploaded stream; only null is
        // rejected, so an empty pasted string passes to importCertificate.
        if (m_pagemodel.getPasteCertificateFlag() && m_pagemodel.getCertificateStringPasted() == null)
        {
          String errorMsg = null;
          errorMsg = m_rscBundle.getString("CERT_NOT_PASTED_ERR");
          FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, errorMsg, null);
          FacesContext.getCurrentInstance().addMessage(null, message);
          throw new AbortProcessingException(message.getSummary());
        }
        else if (m_pagemodel.isFileCertificateFlag() && m_pagemodel.getCertificateStringStream() == null)
        {
          String errorMsg = null;
          errorMsg = m_rscBundle.getString("SELECT_CERTIFICATE_ERR");
          FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, errorMsg, null);
          FacesContext.getCurrentInstance().addMessage(null, message);
          throw new AbortProcessingException(message.getSummary());
        }
        m_pagemodel.importCertificate();
        WalletModel walletModel = m_pagemodel.getWalletModel();
        m_pagemodel.setCertificateInfos(walletModel.getCertificateInfo());
        AdfUtil.addPartialTarget("emT:walletDetailsTable");
        
        // This is the popup's own type value, spelled "TrustedCertificate" without a space, unlike
        // the table types such as "Trusted Certificate".
        String certificateType = m_pagemodel.getCertificateType();
        s_log.finest("certificateType " + certificateType);
        //Get the localized string for the import confirmation text.
        ResourceBundle messages = ResourceBundle.getBundle(
                                    WalletManagementMsg.class.getName(), 
                                    NLSUtil.getClientLocale());
        if ("TrustedCertificate".equals(certificateType.trim()))
        {
          CreateWalletView.showConfirmationInline(messages.getString("TRUSTPOINT_IMPORTED"));
        }
        else if("Certificate".equals(certificateType.trim()))
        {
          CreateWalletView.showConfirmationInline(messages.getString("CERTIFICATE_IMPORTED"));
        }
        // Fields are reset only after a successful import; a validation abort above skips this, so
        // the user can correct the entries in the still-open popup.
        resetImportCertFields();
      }
      catch(Exception e)
      {
        if (e instanceof AbortProcessingException)
        {
          throw (AbortProcessingException) e;
        }
        ViewUtilBean.handleException(e);
      }
    }
  }

  /**
   * Resets all the import certificate popup fields to the default values.
   */
  private void resetImportCertFields()
  {
    // Defaults restored here: no pasted text, no stream, trusted certificate type, paste mode on
    // and file and user-certificate modes off.
    m_pagemodel.setCertificateStringPasted(null);
    try
    {
      // Wrapped separately because this setter can throw; a failure is reported and the remaining
      // defaults are still applied.
      m_pagemodel.setCertificateStringStream(null);
    }
    catch(Exception e)
    {
      ViewUtilBean.handleException(e);
    }
    
    m_pagemodel.setCertificateType("TrustedCertificate");
    m_pagemodel.setUserCertificateFlag(false);
    m_pagemodel.setPasteCertificateFlag(true);
    m_pagemodel.setFileCertificateFlag(false);
    // The alias field is reset only for Java components.
    if(m_pagemodel.isJavaComponent())
    {
      m_pagemodel.setAlias(null);
    }
    
    // Looked up by id from the view root; resetValue drops the submitted file so a previous upload
    // does not reappear in the popup.
    RichInputFile inputFile = (RichInputFile)FacesContext.getCurrentInstance().getViewRoot().findComponent("ipFile");
    inputFile.resetValue();
  }

  /**
   * Shows the export certificate popup.
   * Decides which certificate should be exported based on the selection in the certificate details table.
   * Sets the base 64 contents of the certificate to a pagemodel object.
   * This value will be finally set in the input text in popup using EL expression.
   * @param event ActionEvent
   */  
  public void showCertificateExportPopup(ActionEvent event)
  {
    try 
    {
      // One-shot flag: it is removed before being tested, so when set to "true" only this call
      // skips the popup and the next call proceeds normally.
      String fromAddCRFlag = (String)AdfUtil.pageFlowScope().get("fromAddCR");
      AdfUtil.pageFlowScope().remove("fromAddCR");
      if(fromAddCRFlag != null && "true".equals(fromAddCRFlag))
      {
        return;
      }
      String certString = null;
      List<CertificateInfo> selectedObjects = getTableSelection();
      String certType = null;
      String translatedCertType = null;
      // Clears any pending certificate request so a later processExportToFile exports the selected
      // row instead.
      RequestContext.getCurrentInstance().getPageFlowScope().remove("exportedCertRequest");
      if (selectedObjects != null && selectedObjects.size() > 0)
      {
        CertificateInfo certInfo = selectedObjects.get(0);
        // The table type picks the export call and certType; a type matching none of the branches
        // leaves certString and certType null, and the popup then opens with no content and a null
        // header.
        WalletModel walletModel = m_pagemodel.getWalletModel();
        if ("Certificate Request".equals(certInfo.getCertificateType()))
        {
          certString = walletModel.exportCertificateRequest(certInfo);
          certType = "Certificate Request";
        }
        else if ("Trusted Certificate".equals(certInfo.getCertificateType()))
        {
          certString = walletModel.exportTrustpoint(certInfo);
          certType = "Trusted Certificate";
        }
        else if ("Certificate".equals(certInfo.getCertificateType()))
        {
          certString = walletModel.exportUserCertificate(certInfo);
          certType = "Certificate";
        }      
        m_pagemodel.setExportedCertificate(certString);
        
        // getType() supplies the display type that fills {0} of the export button label.
        Object[] messageArguments =
        { certInfo.getType() };
        MessageFormat formatter = new MessageFormat("", NLSUtil.getClientLocale());
        formatter.applyPattern(m_rscBundle.getString("EXPORT_CERTIFICATE_BTN_TXT"));
        String btnText = formatter.format(messageArguments);     
        m_pagemodel.setExportButtonText(btnText);
        
        // The success pattern receives the display type, the distinguished name and the display
        // type again as {0}, {1} and {2}.
        Object[] sucMessageArguments =
          {certInfo.getType(),
           certInfo.getDistName(),
           certInfo.getType()
          };
        MessageFormat sucMsgformatter = new MessageFormat("", NLSUtil.getClientLocale());
        sucMsgformatter.applyPattern(m_rscBundle.getString("EXPORT_CERT_SUCCESS_TXT"));
        String successText = sucMsgformatter.format(sucMessageArguments);
        m_pagemodel.setExportSuccessText(successText);
        
        String exportHdrMsg = null;
        if ("Certificate".equals(certType))
        {
          exportHdrMsg = m_rscBundle.getString("CERTIFICATE");
        }
        else if ("Trusted Certificate".equals(certType))
        {
          exportHdrMsg = m_rscBundle.getString("TRUSTPOINT");
        }
        else if ("Certificate Request".equals(certType))
        {
          exportHdrMsg = m_rscBundle.getString("CERTIFICATE_REQUEST");
        }
        m_pagemodel.setExportHeader(exportHdrMsg);        
        //Show the popup on the screen.
        AdfUtil.addPartialTarget("exportCertificatePopup");
        AdfUtil.addScript("SSLConfig.showCertificateExportPopup();");
      }
    }
    catch(Exception e)
    {
      if (e instanceof AbortProcessingException)
      {
        throw (AbortProcessingException) e;
      }
      ViewUtilBean.handleException(e);
    }
  }
  
  /**
   * Shows the key signing popup.
   * Decides which certificate request should be exported based on the selection in the certificate details table.
   * Sets the base 64 contents of the certificate request to a pagemodel object.
   * This value will be finally set in the input text in popup using EL expression.
   * @param event ActionEvent
   */  
  public void showKeySignRequestPopup(ActionEvent event)
  {
    try 
    {
      String certString = null;
      List<CertificateInfo> selectedObjects = getTableSelection();
      String certType = null;
      // Clears any pending certificate request so a later file export does not send an old one
      // instead of the current selection.
      RequestContext.getCurrentInstance().getPageFlowScope().remove("exportedCertRequest");
      if (selectedObjects != null && selectedObjects.size() > 0)
      {
        CertificateInfo certInfo = selectedObjects.get(0);
        WalletModel walletModel = m_pagemodel.getWalletModel();
        if ("Certificate".equals(certInfo.getCertificateType()))
        {
          // Only a user certificate entry produces a key signing request; for other types
          // certString stays null and the popup still opens with no request text.
          certString = walletModel.exportCertificateRequest(certInfo);
        }
        m_pagemodel.setExportedCertificate(certString);
        
        m_pagemodel.setExportButtonText(m_rscBundle.getString("EXPORT_KEY_SIGN_REQUEST"));
        
        // The key signing success pattern takes only the distinguished name, as {0}.
        Object[] sucMessageArguments =
            {
             certInfo.getDistName() 
            };
        MessageFormat sucMsgformatter = new MessageFormat("", NLSUtil.getClientLocale());
        sucMsgformatter.applyPattern(m_rscBundle.getString("EXPORT_KEY_SIGN_REQ_SUCCESS_TXT"));
        String successText = sucMsgformatter.format(sucMessageArguments);
        m_pagemodel.setExportSuccessText(successText);
        
        // The popup header reuses the Java keystore request button text.
        m_pagemodel.setExportHeader(m_rscBundle.getString("JKS_CERT_REQ_BTN_TXT"));        
        //Show the popup on the screen.
        AdfUtil.addPartialTarget("exportKeySignRequestPopup");
        AdfUtil.addScript("SSLConfig.showExportKSRPopup();");
      }
    }
    catch(Exception e)
    {
      if (e instanceof AbortProcessingException)
      {
        throw (AbortProcessingException) e;
      }
      ViewUtilBean.handleException(e);
    }
  }

  /**
   * Finds the selected certificate object on the main table in wallet details page.
   * @return List of the selected certificate objects
   * @throws Exception
   */
  private List<CertificateInfo> getTableSelection() throws Exception
  {
    // Never returns an empty list: with no selection it queues CERT_NOT_SELECTED_ERROR on the
    // FacesContext and throws AbortProcessingException, so callers stop before using the list.
    List<CertificateInfo> selectedObjects = getSelectedObjects((RichTable)FacesContext.getCurrentInstance().getViewRoot()
                                    .findComponent("emT:walletDetailsTable"));
    if (selectedObjects != null && selectedObjects.size() != 0)
    {
      return selectedObjects;
    }
    else
    {
      String errorMsg = m_rscBundle.getString("CERT_NOT_SELECTED_ERROR");
      FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, errorMsg, null);
      FacesContext.getCurrentInstance().addMessage(null, message);
      throw new AbortProcessingException(message.getSummary());
    }
  }
  
  /**
   * Initialize add certificate request popup on show.
   * Initialize all the input values to default.
   * @param pfe PopUpFetchEvent
   */
  public void initializeAddCRPopup(PopupFetchEvent pfe)
  {
    // Each field is cleared first so values from an earlier use of the view-scoped page model do
    // not carry over; the defaults below then replace key size and common name when available.
    CreateWalletAddCRPageModel pageModel = (CreateWalletAddCRPageModel)EMObjectUtil
                                                              .getEMObject("viewScope.emas_pagemodel_sslconfig_CreateWalletAddCRPageModel");
    pageModel.setCommonName("");
    pageModel.setOrganizationalUnit("");
    pageModel.setOrganization("");
    pageModel.setCity("");
    pageModel.setState("");
    pageModel.setCountry("");
    pageModel.setKeySize("");
    
    try
     {
        // Get default key size
        Integer defaultKeySize = m_model.getDefaultKeySize();
        // A null default leaves the key size as the empty string set above.
        if(defaultKeySize!=null)
          pageModel.setKeySize(defaultKeySize.toString());
      }
      catch (Exception e)
      {
        s_log.severe("WalletDetailsViewBean: Failed to set default keysize.", e);
        // EMSystemException passes through unchanged, while any other exception is wrapped with a
        // localized summary and its message as detail.
        if (e instanceof EMSystemException)
        {
          throw (EMSystemException) e;
        }
        // Wrap any other exception in an EMSystemException for the top level error handler.
        LocalizedMessage msg = new LocalizedMessage(m_rscBundle.getString("DEFAULT_CERT_DETAILS_ERROR_MSG"));
        LocalizedMessage detailedMsg = new LocalizedMessage(WalletUtil.getExceptionMessage(e));
        throw new EMSystemException(MessageType.ERROR, msg, detailedMsg, e);
      }    
    try
    {
      // Get default DN
      String defaultDN = m_model.getDefaultDN();
      if(defaultDN!=null)
      {
        // Takes the value of the first attribute, whatever its name: "CN=host1,OU=x" gives '=' at
        // 2 and ',' at 8, so the common name is "host1".
        int idxCNStart = defaultDN.indexOf("=");
        int idxCNEnd   = defaultDN.indexOf(",");
        // A DN with a single component has no comma
        if(idxCNEnd < 0)
          idxCNEnd = defaultDN.length();
        // '=' must have a name before it and come before the end; "=x" or "a,b=c", where the first
        // comma precedes '=', leave the common name empty.
        if(idxCNStart>0 && idxCNEnd>idxCNStart)
          pageModel.setCommonName(defaultDN.substring(idxCNStart+1,idxCNEnd));
      }
    }
    catch(Exception e)
    {
      s_log.severe("WalletDetailsView: Failed to set default DN", e);
      if (e instanceof EMSystemException)
      {
        throw (EMSystemException) e;
      }
      // Wrap any other exception in an EMSystemException for the top level error handler.
      LocalizedMessage msg = new LocalizedMessage(m_rscBundle.getString("DEFAULT_CERT_DETAILS_ERROR_MSG"));
      LocalizedMessage detailedMsg = new LocalizedMessage(WalletUtil.getExceptionMessage(e));
      throw new EMSystemException(MessageType.ERROR, msg, detailedMsg, e);
    }
  }

  /**
   * Shows certificate details popup with all details of the selected certificate.
   */
  public void showCertificateDeatilsPopup()
  {
    // Only opens the popup on the client; its data is filled by initializeCertDetailsPopup when
    // the popup fetches.
    AdfUtil.addScript("SSLConfig.showCertificateDetailsPopup();");
  }
  
  /**
   * Initializes import certificate popup screen.
   * Sets default values for required fields.
   * @param pfe
   */
  public void initializeImportCertPopup(PopupFetchEvent pfe)
  {
    resetImportCertFields();
  }
  
  public void initializeCertDetailsPopup(PopupFetchEvent pfe)
  {
    try
    {
      // The table is found relative to the popup component, not the view root; with no selected
      // row, null is stored as the page model's certificate.
      RichTable comp = (RichTable)((UIComponent)pfe.getSource()).findComponent("emT:walletDetailsTable");
      CertificateInfo certInfo = (CertificateInfo)comp.getSelectedRowData(); 
      m_pagemodel.setCertificateInfo(certInfo);    
    }
    catch (Exception e)
    {
      ViewUtilBean.handleException(e);
    }
  }
  
  /**
   * Initializes the generate new key popup - sets default values.
   * @param pfe PopupFetchEvent
   */
  public void initializeGenNewKeyPopup(PopupFetchEvent pfe)
  {
    // Clears the generate key popup fields; unlike initializeAddCRPopup it resets the alias,
    // leaves key size alone and loads no defaults.
    CreateWalletAddCRPageModel pageModel = (CreateWalletAddCRPageModel)EMObjectUtil
                                                              .getEMObject("viewScope.emas_pagemodel_sslconfig_CreateWalletAddCRPageModel");
    pageModel.setCommonName("");
    pageModel.setOrganizationalUnit("");
    pageModel.setOrganization("");
    pageModel.setCity("");
    pageModel.setState("");
    pageModel.setCountry("");
    pageModel.setAlias("");
  }
  
  public void showDeletePopup(ActionEvent event) throws Exception
  {
    // No selection throws AbortProcessingException out of this listener, since there is no catch
    // here.
    List<CertificateInfo> selectedObjects = getTableSelection();
    if (selectedObjects != null && selectedObjects.size() > 0)
    {
      // Passes the raw type, which picks the dialog title, plus the distinguished name and display
      // type for the question text.
      showDeleteCertQuestion(selectedObjects.get(0).getCertificateType(),selectedObjects.get(0).getDistName(),selectedObjects.get(0).getType());
    }
  }
  
  /**
   * Selection listener for the certificate table.
   * Enables/disables buttons based on the type of certificate selected.
   * @param event
   */
  public void processSelection(SelectionEvent event)
  {
    try
    {
      // Re-reads the table's selected row rather than the event's row keys; no selection aborts,
      // and the catch hands that abort to handleException.
      List<CertificateInfo> selectedObjects = getTableSelection();
      if (selectedObjects != null && selectedObjects.size() > 0)
      {
        FacesContext context = FacesContext.getCurrentInstance();        
        //Enable export button
        UIComponent editRRButton = context.getViewRoot().findComponent("emT:exportCommand");
        if (editRRButton != null)
        {
          RichCommandToolbarButton rb = (RichCommandToolbarButton)editRRButton;
          // Export and delete are only ever enabled here, and their icons are set to the enabled
          // images on every selection.
          if(rb.isDisabled())
          {
            rb.setDisabled(false);
          }
          rb.setIcon("/images/export_ena.png");
          rb.setHoverIcon("/images/export_ovr.png");
          rb.setDepressedIcon("/images/export_dwn.png");
        }
        // The key sign button is managed only for Java components: a user certificate enables it,
        // a trusted certificate disables it, and a certificate request leaves its state unchanged.
        if(m_pagemodel.isJavaComponent())
        { 
          //Key sign button - enabled only for user certificate
          if ("Certificate".equals(selectedObjects.get(0).getCertificateType()))
          {
            UIComponent keySignRequestButton = context.getViewRoot().findComponent("emT:keySignRequestCommand");
            if (keySignRequestButton != null)
            {
              RichCommandToolbarButton rb = (RichCommandToolbarButton)keySignRequestButton;
              if(rb.isDisabled())
              {
                rb.setDisabled(false);
              }
              rb.setIcon("/images/export_ena.png");
              rb.setHoverIcon("/images/export_ovr.png");
              rb.setDepressedIcon("/images/export_dwn.png");
            }
          }
          else if ("Trusted Certificate".equals(selectedObjects.get(0).getCertificateType()))
          {
            UIComponent keySignRequestButton = context.getViewRoot().findComponent("emT:keySignRequestCommand");
            if (keySignRequestButton != null)
            {
              RichCommandToolbarButton rb = (RichCommandToolbarButton)keySignRequestButton;
              // Icons switch to the disabled images only when the button was enabled, so an
              // already disabled button keeps whatever icons it had.
              if(!rb.isDisabled())
              {
                rb.setDisabled(true);
                rb.setIcon("/images/export_dis.png");
                rb.setHoverIcon("/images/export_ovr.png");
                rb.setDepressedIcon("/images/export_dwn.png");
              }
            }
          }
        } 
        //Enable delete button
        UIComponent deleteRRButton = context.getViewRoot().findComponent("emT:deleteCommand");
        if (deleteRRButton != null)
        {
          RichCommandToolbarButton rb = (RichCommandToolbarButton)deleteRRButton;
          if(rb.isDisabled())
          {
            rb.setDisabled(false);
          }
          rb.setIcon("/images/delete_ena.png");
          rb.setHoverIcon("/images/delete_ovr.png");
          rb.setDepressedIcon("/images/delete_dwn_2.png");
        }
        // The whole toolbar is re-rendered so the button state and icon changes reach the browser.
        UIComponent rrToolbar = context.getViewRoot().findComponent("emT:manageCertificatesToolbar");
        if (rrToolbar != null)
        {
          AdfFacesContext.getCurrentInstance().addPartialTarget(rrToolbar);
        }       
      }
    }
    catch(Exception e)
    {
      ViewUtilBean.handleException(e);
    }
  }
  
  /**
   * Handler for the certificate type value change
   * @param vce ValueChangeEvent
   */
  public void valueChangeAction(ValueChangeEvent vce)
  {
    String selectedCertType = (String)vce.getNewValue();
    // Stores the popup's type value, which returnFromImportCertDialog later reads to choose its
    // success message.
    m_pagemodel.setCertificateType(selectedCertType);
  }
  
  /**
   * Updates the text on certificate request add button based on component selected.
   * @return String, text on certificate request add button
   */
  public String getCertReqBtnTxt()
  {
    String headerText = null;
    // This getter and the ones below pick Java keystore texts for Java components and wallet texts
    // otherwise.
    if (m_pagemodel.isJavaComponent())
    {
      headerText = m_rscBundle.getString("JKS_CERT_REQ_BTN_TXT");
    }
    else
    {
      headerText = m_rscBundle.getString("ADD_CERT_REQ");
    }
    return headerText;
  }
  
  /**
   * Updates the text on certificate request add button description based on component selected.
   * @return String, certificate request add button description
   */
  public String getCertReqBtnTxtDesc()
  {
    String headerText = null;
    if (m_pagemodel.isJavaComponent())
    {
      headerText = m_rscBundle.getString("JKS_CERT_REQ_BTN_TXT_DESC");
    }
    else
    {
      headerText = m_rscBundle.getString("ADD_CERT_REQ_DESC");
    }
    return headerText;
  }

  /**
   * Updates the keystore details description text on the page based on the component selected.
   * @return String, keystore details description text
   */
  public String getKeystoreDetailsDesc()
  {
    String headerText = null;
    if (m_pagemodel.isJavaComponent())
    {
      headerText = m_rscBundle.getString("JKS_DETAILS_DESC_TEXT");
    }
    else
    {
      headerText = m_rscBundle.getString("MANAGE_CERTIFICATE_HELP");
    }
    return headerText;
  }

  /**
   * Updates the keystore details summary text on the page based on the component selected.
   * @return String, keystore details summary text
   */
  public String getKeystoreDetailsSummaryText()
  {
    String headerText = null;
    if (m_pagemodel.isJavaComponent())
    {
      headerText = m_rscBundle.getString("JKS_DETAILS_SUMMARY_TEXT");
    }
    else
    {
      headerText = m_rscBundle.getString("WALLET_DETAILS_SUMMARY_TEXT");
    }
    return headerText;
  }
  
  /**
   * Updates the certificate request popup title on the page based on the component selected.
   * @return String, certificate request popup title
   */
  public String getCertReqPopupTitle()
  {
    String headerText = null;
    if (m_pagemodel.isJavaComponent())
    {
      headerText = m_rscBundle.getString("JKS_ADD_CERTIFICATE_REQUEST");
    }
    else
    {
      headerText = m_rscBundle.getString("ADD_CERTIFICATE_REQUEST");
    }
    return headerText;
  }
  
  public void setCertificateInfos(List<CertificateInfo> certificateInfoList)
  {
    // Table value binding; the list itself lives in the page model, where the delete and import
    // handlers also reload it.
    m_pagemodel.setCertificateInfos(certificateInfoList);
  }
  
  public List<CertificateInfo> getCertificateInfos()
  {
    List<CertificateInfo> certInfoList = null;
    try 
    {
      // If reading the list fails, the error is reported and null is returned to the table.
      certInfoList = m_pagemodel.getCertificateInfos();
    }
    catch(Exception e)
    {
      ViewUtilBean.handleException(e);
    }
    return certInfoList;
  }
  
  private void clearSelection()
  {
    RichTable table = (RichTable)FacesContext.getCurrentInstance().getViewRoot()
        .findComponent("emT:walletDetailsTable");
    // Removing all keys from the table's selected row key set deselects every row.
    RowKeySet rowKeySet = table.getSelectedRowKeys();
    if(rowKeySet != null)
        rowKeySet.removeAll();   
  }
  
  public void showDeleteCertQuestion(String certType, String dn, String translatedCertType)
  {
    ConfirmationData deleteCertData = 
        new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                                  WalletManagementMsg.class.getName(), 
                                  null, null, NLSUtil.getClientLocale());
    // A type matching none of the branches leaves the title that the ConfirmationData constructor
    // set up.
    if("Trusted Certificate".equals(certType))
    {
      deleteCertData.setConfirmationDlgTitle(m_rscBundle.getString("DELETE_TRUSTPOINT"));
    }
    else if("Certificate".equals(certType))
    {
      deleteCertData.setConfirmationDlgTitle(m_rscBundle.getString("DELETE_CERTIFICATE"));
    }
    else if("Certificate Request".equals(certType))
    {
      deleteCertData.setConfirmationDlgTitle(m_rscBundle.getString("DELETE_CERTIFICATE_REQUEST"));
    }
    
    // The pattern receives the display type as {0} and the distinguished name as {1}.
    Object[] messageArguments = { translatedCertType, dn };
    MessageFormat formatter = new MessageFormat("");
    formatter.setLocale(NLSUtil.getClientLocale());
    formatter.applyPattern(m_rscBundle.getString("DELETE_CERT_CONFIRM"));
    deleteCertData.setQuestionText(formatter.format(messageArguments));
    
    // Bundle keys, not text; the ConfirmationData was created with the WalletManagementMsg bundle
    // name and the client locale.
    deleteCertData.setYesButtonLabelKey("DELETE");
    deleteCertData.setNoButtonLabelKey("CANCEL");
    
    // The dialog is tied to BEAN_NAME; handleConfirmation on this bean deletes only when the yes
    // button id arrives.
    ConfirmationDlgUtil.showConfirmationDlg(deleteCertData, BEAN_NAME);
  }
}
