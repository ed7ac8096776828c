package oracle.sysman.emas.view.vs;

import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emas.model.vs.AdvancedSSLAdminBean;
import oracle.sysman.emas.model.vs.MasLib;
import oracle.sysman.emas.rsc.vs.VirtualServerMsg;

/**
 * This class serves as view bean for advanced SSL page
 */
public class AdvancedSSLViewBean
{
  /**
   * Name under which this bean is registered for lookup.
   */
  public static final String BEAN_NAME = "emas_view_vs_AdvancedSSLViewBean";

  /**
   * process event from OK button
   * @param event
   */
  public void processAdvancedSettingsListener(DialogEvent event)
  {
    //ignore the event
    if (event.getComponent() == null)
    {
      // An event without a source component is dropped and nothing is applied.
      return;
    }

    AdvancedSSLAdminBean adminModel = getAdminModel();
    if (adminModel != null)
    {
      adminModel.applyAdvancedSettingsChanges();
    }
  }

  /**
   * process event from server cipher suite selection
   * @param event
   */
  public void serverCipherSuiteValueChanged(ValueChangeEvent event)
  {
    Object component = event.getComponent();
    // The new value is read before the null-component check; the cast only changes its static
    // type, so any list arrives unchecked.
    ArrayList<String> newValue = (ArrayList) event.getNewValue();
    //ignore the event
    if (component == null)
    {
      return;
    }

    AdvancedSSLAdminBean adminModel = getAdminModel();
    if (adminModel != null)
    {
      try
      {
        // If the model rejects the change, the error popup is shown and the version list is not
        // refreshed.
        adminModel.serverCipherSuiteChanged(newValue);
        // refresh server ssl version list to regenerate ssl protocol names, if necessary
        FacesContext context = FacesContext.getCurrentInstance();
        // The server SSL version list is repainted by partial refresh because a cipher change may
        // regenerate its protocol names; a missing component is skipped.
        UIComponent sslVersions = context.getViewRoot().findComponent("emT:serverSSLVersion");
        if (sslVersions != null)
        {
          AdfFacesContext.getCurrentInstance().addPartialTarget(sslVersions);
        }
      }
      catch (Exception e)
      {
        // getResourceString reads the admin model's locale, so this path depends on the model that
        // was found above.
        ViewUtils.showErrorPopup(adminModel.getTargetName(), adminModel.getTargetType(),
                                 getResourceString("CONFIGURE_SSL_ERROR"), MasLib.getExceptionMessage(e));
      }
    }
  }

  /**
   * process event from server SSL version list
   * @param event
   */
  public void serverSSLVersionChanged(ValueChangeEvent event)
  {
    Object component = event.getComponent();
    ArrayList<String> newValue = (ArrayList) event.getNewValue();
    //ignore the event
    if (component == null)
    {
      return;
    }
    AdvancedSSLAdminBean adminModel = getAdminModel();
    if (adminModel != null)
    {
      // The selected versions are not passed on; only the change is reported.
      adminModel.serverSSLVersionChanged();
    }
  }

  /**
   * process event from client SSL version list
   * @param event
   */
  public void clientSSLVersionChanged(ValueChangeEvent event)
  {
    Object component = event.getComponent();
    ArrayList<String> newValue = (ArrayList) event.getNewValue();
    //ignore the event
    if (component == null)
    {
      return;
    }
    AdvancedSSLAdminBean adminModel = getAdminModel();
    if (adminModel != null)
    {
      adminModel.clientSSLVersionChanged();
    }
  }

  /**
   * process event from client wallet location change
   * @param event
   */
  public void clientWalletValueChanged(ValueChangeEvent event)
  {
    Object component = event.getComponent();
    String newValue = (String) event.getNewValue();
    //ignore the event
    if (component == null)
    {
      // After the null-component check this handler does nothing with the new value.
      return;
    }
  }

  /**
   * process event from client truststore change
   * @param event
   */
  public void clientTruststoreValueChanged(ValueChangeEvent event)
  {
    Object component = event.getComponent();
    String newValue = (String) event.getNewValue();
    //ignore the event
    if (component == null)
    {
      // After the null-component check this handler does nothing with the new value.
      return;
    }
  }

  /**
   * process event from client cipher suite change
   * @param event
   */
  public void clientCipherSuiteValueChanged(ValueChangeEvent event)
  {
    Object component = event.getComponent();
    ArrayList<String> newValue = (ArrayList) event.getNewValue();
    //ignore the event
    if (component == null)
    {
      return;
    }

    AdvancedSSLAdminBean adminModel = getAdminModel();
    if (adminModel != null)
    {
      try
      {
        adminModel.clientCipherSuiteChanged(newValue);
        // refresh client ssl version list to regenerate ssl protocol names, if necessary
        FacesContext context = FacesContext.getCurrentInstance();
        // The client SSL version list is refreshed for the same reason as on the server side.
        UIComponent sslVersions = context.getViewRoot().findComponent("emT:clientSSLVersion");
        if (sslVersions != null)
        {
          AdfFacesContext.getCurrentInstance().addPartialTarget(sslVersions);
        }
      }
      catch (Exception e)
      {
        ViewUtils.showErrorPopup(adminModel.getTargetName(), adminModel.getTargetType(),
                                 getResourceString("CONFIGURE_SSL_ERROR"), MasLib.getExceptionMessage(e));
      }
    }

  }

  /**
   * process event from client authentication type
   * @param event
   */
  public void clientAuthTypeChanged(ValueChangeEvent event)
  {
    // Unlike the other handlers, this one does not check for a null source component.
    String newValue = (String) event.getNewValue();
    AdvancedSSLAdminBean adminModel = getAdminModel();
    if (adminModel != null)
    {
      try
      {
        adminModel.clientAuthTypeChanged(newValue);
        // refresh server cipher suite list, if necessary
        FacesContext context = FacesContext.getCurrentInstance();
        // A change of client authentication type can alter the server cipher suite list, so that
        // list is repainted.
        UIComponent clientCiphers = context.getViewRoot().findComponent("emT:serverCipherSuite");
        if (clientCiphers != null)
        {
          AdfFacesContext.getCurrentInstance().addPartialTarget(clientCiphers);
        }
      }
      catch (Exception e)
      {
        ViewUtils.showErrorPopup(adminModel.getTargetName(), adminModel.getTargetType(),
                                 getResourceString("CONFIGURE_SSL_ERROR"), MasLib.getExceptionMessage(e));
      }
    }
  }

  /**
   * get advanced admin bean model
   */
  private AdvancedSSLAdminBean getAdminModel()
  {
    // The model lives in view scope, so it may be null outside its page; callers here check for
    // that.
    return (AdvancedSSLAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_vs_AdvancedSSLAdminBean");
  }

  /**
   * set SSL enabled value
   */
  public void setSslEnabled(boolean newSslEnabled)
  {
    AdvancedSSLAdminBean adminModel = getAdminModel();
    if (adminModel != null)
    {
      adminModel.setSslEnabled(newSslEnabled);
    }
  }

  /**
   * get SSL enabled value
   */
  public boolean getSslEnabled()
  {
    AdvancedSSLAdminBean adminModel = getAdminModel();
    if (adminModel != null)
    {
      return adminModel.getSslEnabled();      
    }
    // With no model in scope, SSL reads as disabled.
    return false;
  }

  /**
   * Get resource string for id
   * @param id
   * @return String message for id
   */
  public String getResourceString(String id)
  {
    AdvancedSSLAdminBean adminModel = getAdminModel();
    // No null check on the model here, so a missing model throws NullPointerException; a null
    // locale falls back to the client locale.
    Locale locale = adminModel.getLocale();
    if (locale == null)
      locale = NLSUtil.getClientLocale();
    ResourceBundle rb = ResourceBundle.getBundle(VirtualServerMsg.class.getName(), locale);
    // An unknown id throws MissingResourceException.
    return rb.getString(id);

  }
}
