/*
 * Backs a JSF page that configures a trust service from keystore or certificate data. Each
 * value-change listener looks up the view-scoped TSSConfigAdminBean again and passes the chosen
 * stripe, keystore or alias to it. A selection equal to the localized "none" placeholder is
 * skipped. After an update the listener marks the fields that depend on that choice for partial
 * refresh. The OK action asks the same admin bean to apply the update and then navigates back,
 * while the validators reject bad input by throwing ValidatorException. The class holds no
 * per-request state, so every handler relies only on that shared view-scoped model object.
 */
package oracle.sysman.emas.view.security.config;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.validator.ValidatorException;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.security.config.TSSConfigAdminBean;
import oracle.sysman.emas.model.vs.MasLib;
import oracle.sysman.emas.rsc.security.SecurityMsg;
import oracle.sysman.emas.rsc.security.config.SecurityConfigMsg;
import oracle.sysman.emas.view.security.RichTableUtil;

/**
 * TSS configuration registration actions
 * 
 */
public class
  TSSConfigViewBean
  implements ConfirmationDlgListener
{

  /**
   * The managed bean name.
   */
  public static final String BEAN_NAME = "emas_view_security_TSSConfig";

  /**
   * Class-wide logger bound to the security log message bundle; it is static, so all instances of
   * the bean share it.
   */
  private static Logger    s_log     = Logger.getLogger("oracle.sysman.emas.security", "oracle.sysman.emas.rsc.security.SecurityLogMsg");

  /**
   * Handles the confirmation dialog event.
   */
  public void
    handleConfirmation(
      final ActionEvent event
    )
  {
    // A null event leaves nothing to inspect, so the handler returns without touching any
    // component.
    if(event == null)
    {
      return;
    }
    if(event.getComponent().getId().equals("sdk_cnf_yes_id"))
    {
    }
  }

  /**
   * Handles click event for OK button.
   * 
   * @return "go_securityConfig", or an empty string on failure.
   */
  public String
    clickOKButton_action()
  {
    // The lookup, the cast and the update all sit in the try, so a null or wrong-typed admin bean
    // surfaces as an exception and ends in the error dialog instead of escaping the action.
    try
    {
      // update the changes on the JKS to the VS.
      TSSConfigAdminBean adminBean = (TSSConfigAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_TSSConfig");
      // This call pushes the edited configuration to the trust service; the info message below is
      // queued only if it returns normally.
      adminBean.updateTrustService();
      
      // show inline message on the platform security page on successful completion of the update
      AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, oracle.sysman.emas.rsc.security.config.SecurityConfigMsg.class.getName(),
                           "TSS_INLINE_MSG",
                            "TSS_INLINE_MSG", true);
      // once the certificate is updated when click on OK button, it will go to the Platform Security page
      return "go_securityConfig";


    }
    catch(
      Exception e
    )
    {
      // EMSystemException carries its own localized detail, which is used for both summary and
      // detail; any other exception is turned into text by MasLib.getExceptionMessage.
      if (e instanceof EMSystemException)
      {
        AdfUtil.showMessageDialog(null,AdfUtil.MESSAGE_TYPE.ERROR,((EMSystemException)e).getDetailMessage().getLocalizedMessage(),((EMSystemException)e).getDetailMessage().getLocalizedMessage());
      }
      else
      {
        String msg = oracle.sysman.emas.model.vs.MasLib.getExceptionMessage(e);
        AdfUtil.showMessageDialog(null,AdfUtil.MESSAGE_TYPE.ERROR, msg,null);
      }
    }

    // Reached only after an error dialog was raised, so the empty outcome separates failure from
    // the go_securityConfig success path.
    return "";
  }

  /**
   * Handles click event for Cancel button.
   * 
   * @return "go_securityConfig".
   */
  public String
    cancelCommandButton_action()
  {
    // go back to the Platform Security page
    return "go_securityConfig";
  }

  /**
   * Handles value changed event for Stripe Name list.
   * 
   */
  public void
    valueChangedListener_changeStripeName(
      final ValueChangeEvent event
    )
  {
    if(event == null)
    {
      return;
    }
    // A null admin bean means the listener does nothing at all, with no message and no refresh.
    TSSConfigAdminBean adminBean = (TSSConfigAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_TSSConfig");
    if(adminBean != null)
    {
      try
      {
        // The bundle is loaded for the client locale so the placeholder text matches what the list
        // showed to this user; a list shown in French is compared against the French string.
        ResourceBundle rscBundle = ResourceBundle.getBundle(SecurityConfigMsg.class.getName(), NLSUtil.getClientLocale());
        // A null new value makes equals throw a NullPointerException, which the catch reports
        // through the generic MasLib message dialog.
        String newValue = (String)event.getNewValue();
        // Picking the TSS_NO_STRIPE entry leaves the model unchanged and refreshes nothing, so the
        // fields keep their previous contents.
        if(!newValue.equals(rscBundle.getString("TSS_NO_STRIPE"))){
          adminBean.updateStripeName((String)event.getNewValue());
          // A new stripe can change the keystore, alias, issuer and expiry shown, so those
          // components and the plam panels are re-rendered in the partial response.
          AdfUtil.addPartialTarget("emT:keystorename");
          AdfUtil.addPartialTarget("emT:trustaliasname");
          AdfUtil.addPartialTarget("emT:issuername");
          AdfUtil.addPartialTarget("emT:expdate");
          AdfUtil.addPartialTarget("emT:plam2");
          AdfUtil.addPartialTarget("emT:plam3");
          AdfUtil.addPartialTarget("emT:plam4");
        }
      }
      catch(Exception e)
      {
        // Model errors are shown through RichTableUtil's dialog; other failures fall back to the
        // generic error dialog.
        if (e instanceof EMSystemException)
        {
          RichTableUtil.showMessageDialog((EMSystemException)e);
        }
        else
        {
          String msg = oracle.sysman.emas.model.vs.MasLib.getExceptionMessage(e);
          AdfUtil.showMessageDialog(null,AdfUtil.MESSAGE_TYPE.ERROR, msg,null);
        }
      }
    }
  }
  
  
  /**
   * Handles value changed event for Trust Stripe Name list.
   * 
   */
  public void
    valueChangedListener_changeTrustStripeName(
      final ValueChangeEvent event
    )
  {
    if(event == null)
    {
      return;
    }
    TSSConfigAdminBean adminBean = (TSSConfigAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_TSSConfig");
    if(adminBean != null)
    {
      try
      {
        ResourceBundle rscBundle = ResourceBundle.getBundle(SecurityConfigMsg.class.getName(), NLSUtil.getClientLocale());
        String newValue = (String)event.getNewValue();
        // The trust stripe placeholder uses the same TSS_NO_STRIPE key as the key stripe list.
        if(!newValue.equals(rscBundle.getString("TSS_NO_STRIPE"))){
          adminBean.updateTrustStripeName((String)event.getNewValue());
          // Only the truststore list depends on the trust stripe, so it is the sole partial
          // target.
          AdfUtil.addPartialTarget("emT:truststorename");
        }
        
      }
      catch(Exception e)
      {
        if (e instanceof EMSystemException)
        {
          RichTableUtil.showMessageDialog((EMSystemException)e);
        }
        else
        {
          String msg = oracle.sysman.emas.model.vs.MasLib.getExceptionMessage(e);
          AdfUtil.showMessageDialog(null,AdfUtil.MESSAGE_TYPE.ERROR, msg,null);
        }
      }
    }
  }

  /**
   * Handles value changed event for Alias Name list.
   * 
   */
  public void
    valueChangedListener_changeAliasName(
      final ValueChangeEvent event
    )
  {
    if(event == null)
    {
      return;
    }
    TSSConfigAdminBean adminBean = (TSSConfigAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_TSSConfig");
    if(adminBean != null)
    {
      try
      {
        ResourceBundle rscBundle = ResourceBundle.getBundle(SecurityConfigMsg.class.getName(), NLSUtil.getClientLocale());
        String newValue = (String)event.getNewValue();
        // TSS_NO_ALIAS is the placeholder here; any other alias is forwarded as the new value.
        if(!newValue.equals(rscBundle.getString("TSS_NO_ALIAS"))){
          adminBean.updateAliasName((String)event.getNewValue());
          // Changing the alias only alters the certificate details, so just issuer and expiry are
          // refreshed.
          AdfUtil.addPartialTarget("emT:issuername");
          AdfUtil.addPartialTarget("emT:expdate");
        }
      }
      catch(Exception e)
      {
        if (e instanceof EMSystemException)
        {
          RichTableUtil.showMessageDialog((EMSystemException)e);
        }
        else
        {
          String msg = oracle.sysman.emas.model.vs.MasLib.getExceptionMessage(e);
          AdfUtil.showMessageDialog(null,AdfUtil.MESSAGE_TYPE.ERROR, msg,null);
        }
      }
    }
  }

  /**
   * Handles value changed event for JKS or PEM radio button.
   * 
   */
  public void
    valueChangedListener_certificate(
      final ValueChangeEvent event
    )
  {
    if(event == null)
    {
      return;
    }
    TSSConfigAdminBean adminBean = (TSSConfigAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_TSSConfig");
    if(adminBean != null)
    {
      try
      {
        // The radio value is cast to Boolean and stored directly, with no placeholder check and no
        // partial refresh; a non-Boolean value fails the cast and is reported in the dialog.
        adminBean.setJksCertificate((Boolean)event.getNewValue());
      }
      catch(Exception e)
      {
        if (e instanceof EMSystemException)
        {
          RichTableUtil.showMessageDialog((EMSystemException)e);
        }
        else
        {
          String msg = oracle.sysman.emas.model.vs.MasLib.getExceptionMessage(e);
          AdfUtil.showMessageDialog(null,AdfUtil.MESSAGE_TYPE.ERROR, msg,null);
        }
      }
    }
  }

  /**
   * Handles value changed event for Keystore Name list.
   * 
   */
  public void
    valueChangedListener_changeKeystoreName(
      final ValueChangeEvent event
    )
  {
    if(event == null)
    {
      return;
    }
    TSSConfigAdminBean adminBean = (TSSConfigAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_TSSConfig");
    if(adminBean != null)
    {
      try
      {
        ResourceBundle rscBundle = ResourceBundle.getBundle(SecurityConfigMsg.class.getName(), NLSUtil.getClientLocale());
        String newValue = (String)event.getNewValue();
        // A real keystore choice re-renders the alias list and the certificate details that depend
        // on it, but not the keystore list itself.
        if(!newValue.equals(rscBundle.getString("TSS_NO_KEYSTORE"))){
          adminBean.updateKeystoreName((String)event.getNewValue());
          AdfUtil.addPartialTarget("emT:trustaliasname");
          AdfUtil.addPartialTarget("emT:issuername");
          AdfUtil.addPartialTarget("emT:expdate");
        }
      }
      catch(Exception e)
      {
        if (e instanceof EMSystemException)
        {
          RichTableUtil.showMessageDialog((EMSystemException)e);
        }
        else
        {
          String msg = oracle.sysman.emas.model.vs.MasLib.getExceptionMessage(e);
          AdfUtil.showMessageDialog(null,AdfUtil.MESSAGE_TYPE.ERROR, msg,null);
        }
      }
    }
  }

  /**
   * Handle validation for Code base input field, checking format
   *   of input string.
   * 
   * @param facesContext
   * @param uiComponent
   * @param value
   */
  @SuppressWarnings("deprecation")
  public void
    validateCodebase(
      FacesContext facesContext,
      UIComponent uiComponent,
      Object value
    )
  {
    String codeBase = (String) value;
    TSSConfigAdminBean modelObject = (TSSConfigAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_TSSConfig");
    // Blank or null input, or a missing model object, passes without checks, so an empty codebase
    // is accepted here.
    if (modelObject != null && codeBase != null && codeBase.length() > 0)
    {
      // validate the code base and its format
      boolean bValid = modelObject.validateCodeSource(codeBase);
      if (!bValid)
      {
        // Falls back to the JVM default locale when the client locale is unavailable, so a bundle
        // can always be loaded.
        Locale locale = AdfUtil.getClientLocale();
        if ( locale == null )
          locale = Locale.getDefault();
        // The codebase messages come from SecurityMsg, while the stripe validators below read from
        // SecurityConfigMsg.
        final ResourceBundle rb = ResourceBundle.getBundle(oracle.sysman.emas.rsc.security.SecurityMsg.class.getName(), locale);
        // throw validation message
        final FacesMessage message = new FacesMessage();
        message.setDetail(rb.getString("MSG_CODEBASE_FORMAT_INVALID_DETAIL"));
        message.setSummary(rb.getString("MSG_CODEBASE_FORMAT_INVALID_SHORT"));
        // In JSF, throwing ValidatorException marks the component invalid and shows this warning;
        // model values are not updated in that request.
        message.setSeverity(FacesMessage.SEVERITY_WARN);
        throw new ValidatorException(message);
      }
    }
  }

  
  /**
   * Rejects only the literal value NoAppStripe with a warning; unlike the listeners, it does not
   * compare against the localized placeholder, and null or empty values pass.
   */
  @SuppressWarnings("deprecation")
  public void
    validateStripeName(FacesContext facesContext,
                       UIComponent uIComponent,
                       Object object
    )
  {
    String stripeName = (String) object;
    if (stripeName != null && stripeName.length() > 0)
    {
      Locale locale = AdfUtil.getClientLocale();
      if ( locale == null )
        locale = Locale.getDefault();
      final ResourceBundle rb = ResourceBundle.getBundle(oracle.sysman.emas.rsc.security.config.SecurityConfigMsg.class.getName(), locale);
      // The comparison is exact and case-sensitive, so a value such as "noappstripe" is accepted.
      if (stripeName.equals("NoAppStripe"))
      {
        
         final FacesMessage message = new FacesMessage();
         message.setDetail(rb.getString("TSS_KEYSTORE_MSG"));
         message.setSummary(rb.getString("TSS_KEYSTORE_MSG"));
         message.setSeverity(FacesMessage.SEVERITY_WARN);
         throw new ValidatorException(message);      
      }
    }    
  }
  
  /**
   * Same check as validateStripeName for the trust stripe field, but it reports TSS_TRUSTSTORE_MSG
   * as both summary and detail.
   */
  @SuppressWarnings("deprecation")
  public void
    validateTrustStripeName(FacesContext facesContext,
                       UIComponent uIComponent,
                       Object object
    )
  {
    String stripeName = (String) object;
    if (stripeName != null && stripeName.length() > 0)
    {
      Locale locale = AdfUtil.getClientLocale();
      if ( locale == null )
        locale = Locale.getDefault();
      final ResourceBundle rb = ResourceBundle.getBundle(oracle.sysman.emas.rsc.security.config.SecurityConfigMsg.class.getName(), locale);
      if (stripeName.equals("NoAppStripe"))
      {
        
         final FacesMessage message = new FacesMessage();
         message.setDetail(rb.getString("TSS_TRUSTSTORE_MSG"));
         message.setSummary(rb.getString("TSS_TRUSTSTORE_MSG"));
         message.setSeverity(FacesMessage.SEVERITY_WARN);
         throw new ValidatorException(message);      
      }
    }    
  }
}
