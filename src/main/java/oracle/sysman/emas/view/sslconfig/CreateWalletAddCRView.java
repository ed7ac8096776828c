/*
 * Adds a certificate request to a wallet, in three ways that each call the page model's
 * addCerificateRequest. returnFromAddCRDialog works on the wallet held in page flow scope, fills
 * the wallet details page model and shows the export popup. processSubmit runs only in the create
 * flow, builds the wallet name and password on the view-scoped model from page flow values, and
 * then also shows the popup. returnFromGenNewKeyDialog only refreshes the certificate table. The
 * isCreateFlow field, set by the first two, tells showCertificateExportPopup whether to refresh
 * the details table, and exportToFile streams the stored request text as a download.
 */
package oracle.sysman.emas.view.sslconfig;

import java.io.ByteArrayInputStream;
import java.text.MessageFormat;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.AbortProcessingException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.sslconfig.CertificateInfo;
import oracle.sysman.emas.model.sslconfig.WalletMetaDataInfo;
import oracle.sysman.emas.model.sslconfig.WalletModel;
import oracle.sysman.emas.pagemodel.sslconfig.CreateWalletAddCRPageModel;
import oracle.sysman.emas.pagemodel.sslconfig.WalletDetailsPageModel;
import oracle.sysman.emas.rsc.sslconfig.WalletManagementMsg;
import oracle.sysman.emas.sdk.view.ViewUtilBean;

import org.apache.myfaces.trinidad.context.RequestContext;

public class CreateWalletAddCRView
{
  private static LoggerWrapper s_log = LoggerWrapper.getLogger (CreateWalletAddCRView.class);

  /**
   * Defaults to false; processSubmit's create branch sets it true and returnFromAddCRDialog sets
   * it false before showCertificateExportPopup reads it.
   */
  private boolean isCreateFlow;
  private WalletModel m_model = (WalletModel) EMObjectUtil.getEMObject ("viewScope.emas_model_sslconfig_WalletModel");
  private CreateWalletAddCRPageModel m_pagemodel = (CreateWalletAddCRPageModel) EMObjectUtil
      .getEMObject ("viewScope.emas_pagemodel_sslconfig_CreateWalletAddCRPageModel");

  private ResourceBundle m_rscBundle = ResourceBundle.getBundle (WalletManagementMsg.class.getName (), NLSUtil.getClientLocale ());

  public CreateWalletAddCRView ()
  {
    if (!TargetUtil.currentTargetIsDown () && ( m_model == null || m_pagemodel == null ))
    {
      String errorMsg = m_rscBundle.getString ("MODEL_BEAN_ACCESS_ERROR");
      FacesMessage message = new FacesMessage (FacesMessage.SEVERITY_ERROR, errorMsg, null);
      FacesContext.getCurrentInstance ().addMessage (null, message);
      throw new AbortProcessingException (message.getSummary ());
    }
  }

  public void returnFromAddCRDialog (DialogEvent de)
  {

    // Only the OK outcome acts; any other dialog outcome leaves everything unchanged.
    if (de.getOutcome () == DialogEvent.Outcome.ok)
    {
      RequestContext afContext = RequestContext.getCurrentInstance ();
      String strCertReq = null;
      isCreateFlow = false;

      // This flow works on the wallet stored in page flow scope, not on the view-scoped m_model.
      WalletModel walletModel = (WalletModel) RequestContext.getCurrentInstance ().getPageFlowScope ().get ("walletModel");
      try
      {
        strCertReq = m_pagemodel.addCerificateRequest (walletModel);

        afContext.getPageFlowScope ().put ("exportedCertRequest", strCertReq);

        // The list is read after the request is added, so the details page model gets the wallet's
        // list as it stands afterwards.
        List<CertificateInfo> certList = walletModel.getCertificateInfo ();
        WalletDetailsPageModel pageModel = (WalletDetailsPageModel) EMObjectUtil
            .getEMObject ("viewScope.emas_pagemodel_sslconfig_WalletDetailsPageModel");
        pageModel.setCertificateInfos (certList);
        pageModel.setExportedCertificate (strCertReq);
        pageModel.setExportButtonText (m_rscBundle.getString ("EXPORT_CERTIFICATE_REQUEST"));
        pageModel.setExportHeader (m_rscBundle.getString ("CERTIFICATE_REQUEST"));

        // Argument {0} is the distinguished name text and {1} the wallet name.
        Object[] messageArguments =
        { m_pagemodel.getDnInfo ().toString (), walletModel.getWalletMetaDataInfo ().getWalletName () };
        MessageFormat formatter = new MessageFormat ("", NLSUtil.getClientLocale ());
        if (m_pagemodel.isJavaComponent ())
          formatter.applyPattern (m_rscBundle.getString ("ADD_CERTREQ_SUCCESS_MSG"));
        else
          formatter.applyPattern (m_rscBundle.getString ("ADD_CERTREQ_SUCCESS_MSG"));

        pageModel.setExportSuccessText (formatter.format (messageArguments));

        CreateWalletView.showConfirmationInline (pageModel.getExportSuccessText ());

        AdfUtil.pageFlowScope ().put ("fromAddCR", "true");

        showCertificateExportPopup ();
      }
      catch (Exception e)
      {
        ViewUtilBean.handleException (e);
      }
    }
  }

  public void processSubmit ()
  {
    RequestContext afContext = RequestContext.getCurrentInstance ();

    String strCertReq = null;
    String crFlag = null;
    String walletName = null;

    // The flag is removed as soon as it is read, whatever its value, so a repeated submit does
    // nothing unless the flag is set again.
    crFlag = (String) afContext.getPageFlowScope ().get ("cr");
    afContext.getPageFlowScope ().remove ("cr");

    if (crFlag != null && "create".equals (crFlag))
    {
      isCreateFlow = true;
      walletName = (String) AdfUtil.pageFlowScope ().get ("walletName");
      AdfUtil.pageFlowScope ().remove ("walletName");

      // The password is taken out of scope right after reading; if none was stored, the model
      // keeps its current password.
      char[] walletPassword = (char[]) AdfUtil.pageFlowScope ().get ("walletPassword");
      AdfUtil.pageFlowScope ().remove ("walletPassword");
      if (walletPassword != null)
        m_model.setWalletPassword (walletPassword);

      // Fresh metadata holding only the name replaces whatever metadata the model had.
      WalletMetaDataInfo metaData = new WalletMetaDataInfo ();
      metaData.setWalletName (walletName);
      m_model.setWalletMetaDataInfo (metaData);

      try
      {
        strCertReq = m_pagemodel.addCerificateRequest (m_model);
        // This is the key exportToFile reads when the user downloads the request.
        afContext.getPageFlowScope ().put ("exportedCertReq", strCertReq);

        Object[] messageArguments =
        { m_pagemodel.getDnInfo ().toString (), walletName };
        MessageFormat formatter = new MessageFormat ("", NLSUtil.getClientLocale ());
        if (m_pagemodel.isJavaComponent ())
          formatter.applyPattern (m_rscBundle.getString ("ADD_CERTREQ_SUCCESS_MSG"));
        else
          formatter.applyPattern (m_rscBundle.getString ("ADD_CERTREQ_SUCCESS_MSG"));

        m_pagemodel.setSuccessMessage (formatter.format (messageArguments));

        AdfUtil.addPartialTarget ("addCRSuccessMsg");
        showCertificateExportPopup ();

        // The distinguished name fields are cleared only after a successful add, since this is
        // inside the try.
        m_pagemodel.setCommonName (null);
        m_pagemodel.setOrganizationalUnit (null);
        m_pagemodel.setOrganization (null);
        m_pagemodel.setCity (null);
        m_pagemodel.setState (null);
        m_pagemodel.setCountry (null);

        String successMessage = (String) RequestContext.getCurrentInstance ().getPageFlowScope ().get ("successMessage");
        if (successMessage != null)
        {
          CreateWalletView.showConfirmationForward (successMessage);
          RequestContext.getCurrentInstance ().getPageFlowScope ().remove ("successMessage");
        }

      }
      catch (Exception e)
      {
        ViewUtilBean.handleException (e);
      }
    }
  }

  public void returnFromGenNewKeyDialog (DialogEvent de)
  {
    if (de.getOutcome () == DialogEvent.Outcome.ok)
    {
      WalletModel walletModel = (WalletModel) RequestContext.getCurrentInstance ().getPageFlowScope ().get ("walletModel");
      try
      {
        // The returned request text is not used here; only the certificate table is refreshed.
        m_pagemodel.addCerificateRequest (walletModel);

        List<CertificateInfo> certList = walletModel.getCertificateInfo ();
        WalletDetailsPageModel pageModel = (WalletDetailsPageModel) EMObjectUtil
            .getEMObject ("viewScope.emas_pagemodel_sslconfig_WalletDetailsPageModel");
        pageModel.setCertificateInfos (certList);

        AdfUtil.addPartialTarget ("emT:walletDetailsTable");
      }
      catch (Exception e)
      {
        ViewUtilBean.handleException (e);
      }
    }
  }

  public void showCertificateExportPopup ()
  {
    RequestContext.getCurrentInstance ().addPartialTarget (
        FacesContext.getCurrentInstance ().getViewRoot ().findComponent ("exportCertificatePopup"));
    // In the create flow the wallet details table is not added as a partial target.
    if (isCreateFlow == false)
      RequestContext.getCurrentInstance ().addPartialTarget (
          FacesContext.getCurrentInstance ().getViewRoot ().findComponent ("emT:walletDetailsTable"));

    // The popup is opened on the client by this script call after the partial targets are queued.
    AdfUtil.addScript ("SSLConfig.showCertificateExportPopup();");
  }

  public void hideAddCertReqPopup ()
  {
    AdfUtil.addScript ("SSLConfig.hideAddCertReqPopup();");
  }

  public String exportToFile ()
  {
    try
    {
      String certString = (String) RequestContext.getCurrentInstance ().getPageFlowScope ().get ("exportedCertReq");
      // getBytes uses the platform default charset, so the downloaded bytes follow that encoding.
      ByteArrayInputStream is = new ByteArrayInputStream (certString.getBytes ());
      HttpServletResponse httpServletResponse = (HttpServletResponse) FacesContext.getCurrentInstance ().getExternalContext ()
          .getResponse ();
      ServletOutputStream servletOutputStream = httpServletResponse.getOutputStream ();
      httpServletResponse.setHeader ("Content-disposition", "attachment; filename=" + "CertificateRequest");
      // For a ByteArrayInputStream, available() is the full byte count before any read, so the
      // header matches the body length.
      httpServletResponse.setContentLength (is.available ());
      httpServletResponse.setContentType ("application/octet-stream");
      // The copy runs in 4096-byte chunks until read returns -1.
      byte[] buf = new byte[4096];
      int bytesRead;
      while (( bytesRead = is.read (buf) ) != -1)
      {
        servletOutputStream.write (buf, 0, bytesRead);
      }
      servletOutputStream.flush ();
      servletOutputStream.close ();
      // responseComplete tells JSF the response is already written, so no page is rendered after
      // the download.
      FacesContext.getCurrentInstance ().responseComplete ();
    }
    catch (Exception e)
    {
      ViewUtilBean.handleException (e);
    }
    // return null for go back to the same page
    return null;
  }

  public String processCloseExportPopup ()
  {
    // Always returns to the wallet home page, whatever the component type.
    return "goto_as_sslconfig_walletManagementHome";
  }

}
