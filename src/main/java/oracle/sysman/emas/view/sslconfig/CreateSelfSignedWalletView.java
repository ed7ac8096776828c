/*
 * Backs the page that creates a self-signed wallet or, when the page model reports a Java
 * component, a keystore. The constructor takes the view-scoped wallet model and page model and
 * aborts if either is absent while the target is up. processSubmit has the page model create the
 * store, builds a localized success message, resets the form fields in the page model and returns
 * a navigation outcome. valueChangeAction switches the PKCS#12 flag and refreshes the password
 * fields. The label getters choose keystore or wallet text from the same isJavaComponent test.
 */
package oracle.sysman.emas.view.sslconfig;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.ValueChangeEvent;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.sslconfig.WalletModel;
import oracle.sysman.emas.pagemodel.sslconfig.CreateSelfSignedWalletPageModel;
import oracle.sysman.emas.rsc.sslconfig.WalletManagementMsg;
import oracle.sysman.emas.sdk.view.ViewUtilBean;

import org.apache.myfaces.trinidad.component.UIXEditableValue;
import org.apache.myfaces.trinidad.context.RequestContext;

public class CreateSelfSignedWalletView
{
  private static final Logger s_log = Logger.getLogger ("oracle.sysman.emas.sslconfig",
      "oracle.sysman.emas.rsc.sslconfig.SSLLogMsg");

  /**
   * Both beans are looked up once, when this view object is built, from view scope; either is null
   * if it is not there.
   */
  private WalletModel m_model = (WalletModel) EMObjectUtil.getEMObject ("viewScope.emas_model_sslconfig_WalletModel");
  private CreateSelfSignedWalletPageModel m_pagemodel = (CreateSelfSignedWalletPageModel) EMObjectUtil
      .getEMObject ("viewScope.emas_pagemodel_sslconfig_CreateSelfSignedWalletPageModel");

  /**
   * The bundle is loaded for the client locale, so every label and message below follows the
   * user's language.
   */
  private ResourceBundle m_rscBundle = ResourceBundle.getBundle (WalletManagementMsg.class.getName (), NLSUtil.getClientLocale ());

  public CreateSelfSignedWalletView ()
  {
    // When the current target is down the check is skipped, so construction then succeeds even
    // with null beans.
    if (!TargetUtil.currentTargetIsDown () && ( m_model == null || m_pagemodel == null ))
    {
      String errorMsg = m_rscBundle.getString ("MODEL_BEAN_ACCESS_ERROR");
      FacesMessage message = new FacesMessage (FacesMessage.SEVERITY_ERROR, errorMsg, null);
      FacesContext.getCurrentInstance ().addMessage (null, message);
      // The error is queued as a global message (null client id) before processing is aborted, so
      // the user still sees why.
      throw new AbortProcessingException (message.getSummary ());
    }
  }

  public String processSubmit ()
  {
    try
    {
      // The returned wallet name becomes argument {0} of the success message; any exception goes
      // to the catch, which reports it and returns null so the page stays put.
      String walletName = m_pagemodel.createSelfSignedWallet ();
      Object[] messageArguments =
      { walletName };
      // An empty pattern lets one locale-bound formatter take whichever message key the branches
      // below apply.
      MessageFormat formatter = new MessageFormat ("", NLSUtil.getClientLocale ());

      // Three messages are possible: a Java component with a certificate required gets the
      // self-signed keystore text, one without gets the empty keystore text, and anything else
      // gets the wallet text.
      if (m_pagemodel.isJavaComponent ())
      {
        // Java
        if (m_pagemodel.getCertRequired ())
          formatter.applyPattern (m_rscBundle.getString ("CREATE_SELF_SIGNED_JKS_SUCCESS_MSG"));
        else
          formatter.applyPattern (m_rscBundle.getString ("CREATE_EMPTY_JKS_SUCCESS_MSG"));
      }
      else
      {
        formatter.applyPattern (m_rscBundle.getString ("CREATE_SELF_SIGNED_WALLET_SUCCESS_MSG"));
      }
      String successMsg = formatter.format (messageArguments);
      RequestContext.getCurrentInstance ().getPageFlowScope ().put ("successMessage", successMsg);

      final InterPageMessageBean sdkIpmbean = (InterPageMessageBean) AdfUtil.resolveVariable ("sdk_ipmbean");
      sdkIpmbean.getParams ().put ("SDK_REFRESH_PAGE", "true");
      // Form values go back to their defaults so the next visit starts blank: Java components get
      // PKCS#12 and certificate-required set to true, others get PKCS#12 false.
      m_pagemodel.setWalletType (true);
      m_pagemodel.setWalletName (null);
      m_pagemodel.setWalletPassword (null);
      m_pagemodel.setConfirmWalletPassword (null);
      m_pagemodel.setAlias (null);

      if (m_pagemodel.isJavaComponent ())
      {
        m_pagemodel.setPkcs12 (true);
        m_pagemodel.setCertRequired (true);
      }
      else
      {
        m_pagemodel.setPkcs12 (false);
      }
      // The message stored above is read back, forwarded for display, then removed so a later read
      // of page flow scope does not find it again.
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
      return null;
    }
    // Keystores and wallets return to different home pages, on success as on cancel.
    if (m_pagemodel.isJavaComponent ())
      return "goto_as_sslconfig_keystoreManagementHome";

    return "goto_as_sslconfig_walletManagementHome";
  }

  public String processCancel ()
  {
    if (m_pagemodel.isJavaComponent ())
      return "goto_as_sslconfig_keystoreManagementHome";

    return "goto_as_sslconfig_walletManagementHome";
  }

  public void valueChangeAction (ValueChangeEvent vce)
  {
    // An unchecked box (false) turns PKCS#12 on; checking it turns PKCS#12 off and clears both
    // passwords in the page model.
    Boolean selectedWalletType = (Boolean) vce.getNewValue ();
    if (selectedWalletType == false)
    {
      m_pagemodel.setPkcs12 (true);
    }
    else
    {
      m_pagemodel.setPkcs12 (false);
      m_pagemodel.setWalletPassword (null);
      m_pagemodel.setConfirmWalletPassword (null);
    }
    // update the password fields on the UI
    RequestContext.getCurrentInstance ().addPartialTarget (FacesContext.getCurrentInstance ().getViewRoot ().findComponent (
        "emT:walletPassword"));
    RequestContext.getCurrentInstance ().addPartialTarget (FacesContext.getCurrentInstance ().getViewRoot ().findComponent (
        "emT:confirmPassword"));
    // clear the value if the fields are not visible
    if (!m_pagemodel.getPkcs12 ())
    {
      // When PKCS#12 is off the components are reset too, so their stale submitted values do not
      // redisplay over the cleared model values.
      UIXEditableValue password = (UIXEditableValue) FacesContext.getCurrentInstance ().getViewRoot ().findComponent (
          "emT:walletPassword");
      UIXEditableValue confirmPassword = (UIXEditableValue) FacesContext.getCurrentInstance ().getViewRoot ().findComponent (
          "emT:confirmPassword");
      password.resetValue ();
      confirmPassword.resetValue ();
    }
    // skip validation phases when going back to the page. Go directly to the RenderResponse phase
    FacesContext.getCurrentInstance ().renderResponse ();

  }

  /**
   * This getter and the ones after it each pick a keystore key for Java components and a wallet
   * key otherwise.
   */
  public String getCreateKeystoreHeader ()
  {
    String headerText = null;
    if (m_pagemodel.isJavaComponent ())
      headerText = m_rscBundle.getString ("CREATE_JKS_HEADER");
    else
      headerText = m_rscBundle.getString ("CREATE_SELF_SIGNED_WALLET");

    return headerText;
  }

  public String getCreateKeystoreHeaderDesc ()
  {
    String text = null;
    if (m_pagemodel.isJavaComponent ())
      text = m_rscBundle.getString ("CREATE_JKS_HEADER_DESC");
    else
      text = m_rscBundle.getString ("CREATE_SELF_SIGNED_HELP");

    return text;
  }

  public String getKeystoreDetailsSubHeader ()
  {
    String headerText = null;
    if (m_pagemodel.isJavaComponent ())
      headerText = m_rscBundle.getString ("JKS_DETAILS");
    else
      headerText = m_rscBundle.getString ("SELF_SIGNED_WALLET_DETAILS");

    return headerText;
  }

  public String getKeystoreName ()
  {
    String text = null;
    if (m_pagemodel.isJavaComponent ())
      text = m_rscBundle.getString ("JKS_NAME");
    else
      text = m_rscBundle.getString ("WALLET_NAME");

    return text;
  }

  public String getKeystorePwd ()
  {
    String text = null;
    if (m_pagemodel.isJavaComponent ())
      text = m_rscBundle.getString ("JKS_PASSWORD");
    else
      text = m_rscBundle.getString ("WALLET_PASSWORD");

    return text;
  }

  public String getKeystoreConfirmPwd ()
  {
    String text = null;
    if (m_pagemodel.isJavaComponent ())
      text = m_rscBundle.getString ("JKS_CONFIRM_PASSWORD");
    else
      text = m_rscBundle.getString ("WALLET_CONFIRM_PASSWORD");

    return text;
  }

  public String getAddSelfSignedCertHdrDesc ()
  {
    String text = null;
    if (m_pagemodel.isJavaComponent ())
      text = m_rscBundle.getString ("JKS_ADD_SELF_SIGNED_CERT_HDR");
    else
      text = m_rscBundle.getString ("ADD_SELF_SIGNED_CERT_HEADER_TEXT");

    return text;
  }

}
