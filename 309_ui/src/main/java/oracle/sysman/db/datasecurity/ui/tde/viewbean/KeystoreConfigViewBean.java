/*
 * Backs the ADF keystore configuration page of the TDE wizard. Its value-change handlers keep the
 * configure model, the keystore settings page model and the train bean's current keystore in step
 * as the user picks a configuration option or keystore type, then repaint a bound panel through
 * partial page rendering. Every model and bean is looked up from pageFlowScope by EL on each call,
 * so this bean holds only its bound components and two flags. A valid host credential must be
 * present before the remote file browser's starting path is set, for either the keystore or the
 * TNS admin directory. processKeystoreTypeChange sets isStartingPathChanged, which later decides
 * which location the file browser starts from.
 */
package oracle.sysman.db.datasecurity.ui.tde.viewbean;

import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.db.datasecurity.model.tde.TDEConfigureModel;
import oracle.sysman.db.datasecurity.model.tde.service.TargetPropertyFinder;
import oracle.sysman.db.datasecurity.tde.HSM;
import oracle.sysman.db.datasecurity.tde.Keystore;
import oracle.sysman.db.datasecurity.ui.tde.pagemodel.KeystorePrerequisiteConfigPageModel;
import oracle.sysman.db.datasecurity.ui.tde.pagemodel.KeystoreSettingsPageModel;
import oracle.sysman.db.datasecurity.ui.tde.wizard.TDEConfigTrainBean;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMApplicationExceptionMessage;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.types.host.BaseHostCreds;
import oracle.sysman.emSDK.core.sec.credstore.types.host.HostCreds;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class KeystoreConfigViewBean
{

  private String rb = "oracle.sysman.db.datasecurity.ui.DbDatasecurityUiMsg";
  private static final Log4jLogger s_log = Log4jLogger.getInstance(KeystoreConfigViewBean.class);

  /**
   * Bound UI components that the handlers use as partial targets; hsmConnectInput is dereferenced
   * directly, so it must be bound through its setter before processMaskingHSMConnectString fires.
   */
  RichPanelGroupLayout mainPanel;
  RichPanelGroupLayout keystoreConfigPanel;
  RichInputText hsmConnectInput;

  /**
   * Mirrors the OKV password checkbox; auto-open on the model keystore is kept as its inverse, and
   * the page reads it through isOkvPasswordRequired.
   */
  private boolean okvPasswordRequired = false;

  /**
   * Set by any keystore type change and never cleared in this bean; once true,
   * setStartingPathInRFB takes the location from the settings page model instead of the keystore's
   * stored location.
   */
  private boolean isStartingPathChanged = false;

  /**
   * The three option flags are kept mutually exclusive, and the default option always forces a
   * wallet at the settings page model's default location, whatever the current keystore type is.
   */
  public void processDefaultValueChange(ValueChangeEvent actionEvent)
  {
    getModel().setDefaultConfigOption(true);
    getModel().setSqlnetConfigOption(false);
    getModel().setAdvanceConfigOption(false);
    getKeystoreSettingsPageModel().setHSMTypeWallet(false);
    getKeystoreSettingsPageModel().setWalletLocation(
            getKeystoreSettingsPageModel().getDefaultWalletLocation());
    getKeystoreSettingsPageModel().setType("WALLET");
    AdfFacesContext.getCurrentInstance().addPartialTarget(mainPanel);
  }

  public void processSqlNetOptionValueChange(ValueChangeEvent actionEvent)
  {
    getModel().setDefaultConfigOption(false);
    getModel().setSqlnetConfigOption(true);
    getModel().setAdvanceConfigOption(false);
    // Unlike the advanced option, the type is read from the train bean's current keystore, not the
    // model's keystore, and a null type would throw. For a wallet the location is copied from that
    // keystore; otherwise the HSM library location is left as the settings page model already
    // holds it.
    if (getTDEConfigTrainBean().getCurrentKeystore().getType()
            .equalsIgnoreCase("WALLET"))
    {
      getKeystoreSettingsPageModel().setHSMTypeWallet(false);
      getKeystoreSettingsPageModel().setType("WALLET");
      getKeystoreSettingsPageModel().setWalletLocation(
              getTDEConfigTrainBean().getCurrentKeystore().getLocation());
    }
    else
    {
      getKeystoreSettingsPageModel().setHSMTypeWallet(true);
      getKeystoreSettingsPageModel().setType("HSM");
      getKeystoreSettingsPageModel().setHsmLibLocation(
              getKeystoreSettingsPageModel().getHsmLibLocation());
    }

    AdfFacesContext.getCurrentInstance().addPartialTarget(mainPanel);
  }

  public void processAdvanceValueChange(ValueChangeEvent actionEvent)
  {
    getModel().setDefaultConfigOption(false);
    getModel().setSqlnetConfigOption(false);
    getModel().setAdvanceConfigOption(true);
    // A null type throws here. For a wallet the location falls back to the default when the model
    // keystore has none: null or "" gives getDefaultWalletLocation(), while "/u01/wallet" is kept
    // as it is.
    if (getModel().getKeystore().getType().equalsIgnoreCase("WALLET"))
    {
      getKeystoreSettingsPageModel().setHSMTypeWallet(false);
      final String walletLoc = getModel().getKeystore().getLocation();
      if (walletLoc != null && walletLoc.length() > 0)
      {
        getKeystoreSettingsPageModel().setWalletLocation(walletLoc);
      }
      else
      {
        getKeystoreSettingsPageModel().setWalletLocation(
                getKeystoreSettingsPageModel().getDefaultWalletLocation());
      }
      getKeystoreSettingsPageModel().setType("WALLET");
    }
    else
    {
      getKeystoreSettingsPageModel().setHSMTypeWallet(true);
      getKeystoreSettingsPageModel().setType("HSM");
      getKeystoreSettingsPageModel().setHsmLibLocation(
              getKeystoreSettingsPageModel().getHsmLibLocation());
    }
    AdfFacesContext.getCurrentInstance().addPartialTarget(mainPanel);
  }

  public void processMaskingHSMConnectString(ValueChangeEvent actionEvent)
  {

    // The new value must be a Boolean. Re-setting the value from the settings page model password
    // keeps the same text in the field after masking is toggled, and only keystoreConfigPanel is
    // refreshed.
    hsmConnectInput.setSecret((Boolean) actionEvent.getNewValue());
    hsmConnectInput.setValue(getKeystoreSettingsPageModel().getPassword());
    AdfFacesContext.getCurrentInstance()
            .addPartialTarget(keystoreConfigPanel);
  }

  public void processAutoLoginOKV(ValueChangeEvent actionEvent)
  {
    // Unboxing a null new value would throw. Checked means a password is required, so auto-open is
    // turned off; unchecked turns auto-open on and stores the literal string "null" as the
    // keystore password.
    okvPasswordRequired = (Boolean) actionEvent.getNewValue();
    getModel().getKeystore().setAutoOpen(!okvPasswordRequired);
    if (!okvPasswordRequired)
    {
      getModel().getKeystore().setPassword("null");
    }
    AdfFacesContext.getCurrentInstance()
            .addPartialTarget(keystoreConfigPanel);
  }

  public void processKeystoreTypeChange(ValueChangeEvent actionEvent)
  {
    final String type = (String) actionEvent.getNewValue();
    // Any type other than HSM or OKV, compared ignoring case, is treated as a wallet: "wallet" or
    // "PKCS" both take this branch, and a null type throws. The model is pointed back at the train
    // bean's current keystore and that keystore's location is shown.
    if (!type.equalsIgnoreCase("HSM") && !type.equalsIgnoreCase("OKV"))
    {
      getKeystoreSettingsPageModel().setOkvTypeWallet(false);
      getKeystoreSettingsPageModel().setHSMTypeWallet(false);
      getModel().setKeystore(getTDEConfigTrainBean().getCurrentKeystore());
      getKeystoreSettingsPageModel().setWalletLocation(
              getModel().getKeystore().getLocation());
    }
    else
    {
      getKeystoreSettingsPageModel().setHSMTypeWallet(true);
      final boolean isKeystoreOnRootContainer = true;

      // HSM and OKV share one placeholder HSM keystore with status NOT_AVAILABLE, no file location
      // and an empty master key list; only its type and the OKV flag tell them apart. The library
      // location comes from the configure model's partial HSM library location.
      final Keystore hsm = new HSM();
      hsm.setStatus("NOT_AVAILABLE");
      hsm.setLocation("Not Applicable");
      if (type.equalsIgnoreCase("OKV"))
      {
        hsm.setType("OKV");
        getKeystoreSettingsPageModel().setOkvTypeWallet(true);

      }
      else
      {
        hsm.setType("HSM");
        getKeystoreSettingsPageModel().setOkvTypeWallet(false);
      }
      hsm.setMasterKeys(new ArrayList<>(1));
      getModel().setKeystore(hsm);
      getKeystoreSettingsPageModel().setHSMTypeWallet(true);
      getKeystoreSettingsPageModel().setHsmLibLocation(
              getModel().getHsmPartialLibLocation());

    }
    // Set in both branches, so the next file-browser start uses the settings page location rather
    // than the keystore's stored one.
    this.isStartingPathChanged = true;
    AdfFacesContext.getCurrentInstance().addPartialTarget(mainPanel);
  }

  /**
   * Credentials count as valid only when a creds segment bean and host creds both exist, and the
   * type is either HostCreds with a non-empty username and password, or HostSSHCreds with no
   * further check. Every other case, including an unknown type name, throws EMApplicationException
   * with the localized TDE_CREDENTIAL_REGION_ERROR text, and the starting path is left untouched.
   */
  public void validateCredentialsAndSetStartingPath(ActionEvent event)
  {
    final EMCredsSegmentBean m_credsSegmentBean = getKeystorePreConfigPageModel()
            .getCredsBean();
    boolean isInValid = false;
    if (m_credsSegmentBean != null)
    {
      final BaseHostCreds hostCreds = getKeystorePreConfigPageModel()
              .getHostCreds();

      if (hostCreds != null)
      {
        // A null credential type name would throw here.
        if (hostCreds.getCredTypeName().equalsIgnoreCase("HostCreds"))
        {
          if (hostCreds.getUsername() != null
                  && hostCreds.getUsername().length() > 0
                  && ((HostCreds) hostCreds).getPassword() != null
                  && ((HostCreds) hostCreds).getPassword().length() > 0)
          {
            isInValid = false;
          }
          else
          {
            isInValid = true;
          }
        }
        else if (hostCreds.getCredTypeName()
                .equalsIgnoreCase("HostSSHCreds"))
        {
          isInValid = false;
        }
        else
        {
          isInValid = true;
        }
      }
      else
      {
        isInValid = true;
      }
    }
    else
    {
      isInValid = true;
    }
    if (isInValid)
    {
      // The message is read from the client-locale bundle; a missing key makes getString throw
      // MissingResourceException instead of the application exception.
      final Exception e1 = new Exception(
              this.getResourceBundle().getString(
                      "TDE_CREDENTIAL_REGION_ERROR"));
      final EMApplicationExceptionMessage appMsg = new EMApplicationExceptionMessage(
              MessageType.ERROR, new LocalizedMessage(rb,
                      "TDE_CREDENTIAL_REGION_ERROR"),
              new LocalizedMessage(e1.getLocalizedMessage()));
      throw new EMApplicationException(appMsg, e1);
    }
    setStartingPathInRFB();
  }

  /**
   * Runs the same credential check as validateCredentialsAndSetStartingPath; only the final step
   * differs, pointing the file browser at the TNS admin directory.
   */
  public void validateCredentialsAndSetTNSPath(ActionEvent event)
  {
    final EMCredsSegmentBean m_credsSegmentBean = getKeystorePreConfigPageModel()
            .getCredsBean();
    boolean isInValid = false;
    if (m_credsSegmentBean != null)
    {
      final BaseHostCreds hostCreds = getKeystorePreConfigPageModel()
              .getHostCreds();

      if (hostCreds != null)
      {
        if (hostCreds.getCredTypeName().equalsIgnoreCase("HostCreds"))
        {
          if (hostCreds.getUsername() != null
                  && hostCreds.getUsername().length() > 0
                  && ((HostCreds) hostCreds).getPassword() != null
                  && ((HostCreds) hostCreds).getPassword().length() > 0)
          {
            isInValid = false;
          }
          else
          {
            isInValid = true;
          }
        }
        else if (hostCreds.getCredTypeName()
                .equalsIgnoreCase("HostSSHCreds"))
        {
          isInValid = false;
        }
        else
        {
          isInValid = true;
        }
      }
      else
      {
        isInValid = true;
      }
    }
    else
    {
      isInValid = true;
    }

    if (isInValid)
    {
      final Exception e1 = new Exception(
              this.getResourceBundle().getString(
                      "TDE_CREDENTIAL_REGION_ERROR"));
      final EMApplicationExceptionMessage appMsg = new EMApplicationExceptionMessage(
              MessageType.ERROR, new LocalizedMessage(rb,
                      "TDE_CREDENTIAL_REGION_ERROR"),
              new LocalizedMessage(e1.getLocalizedMessage()));
      throw new EMApplicationException(appMsg, e1);
    }
    setTNSPathInRFB();
  }

  /**
   * Switches the file browser to TNS admin mode and keeps any starting path the browser already
   * has. Only a null or empty path is replaced by the target's default TNS admin location, and if
   * that is also null the path becomes "".
   */
  private void setTNSPathInRFB()
  {
    String m_startingPath = getRemoteFileBrowserBean().getStartingPath();
    final TargetPropertyFinder tpf = getModel().getTargetPropertyFinder();

    getRemoteFileBrowserBean().setIsKeystoreStartingPath(false);
    getRemoteFileBrowserBean().setIsTNSAdminStartingPath(true);
    if ((m_startingPath == null || m_startingPath.length() <= 0)
            && tpf != null)
    {
      m_startingPath = tpf.getDefaulTNSAdminLocation();
    }
    if (m_startingPath == null)
    {
      m_startingPath = "";
    }
    getRemoteFileBrowserBean().setStartingPath(m_startingPath);
  }

  /**
   * Switches the browser to keystore mode. The path is the model keystore's location unless the
   * type was changed on this page. In that case a WALLET uses the settings page wallet location
   * and any other type uses the HSM library location, so after switching to HSM the browser opens
   * at the library path, not the placeholder's "Not Applicable".
   */
  private void setStartingPathInRFB()
  {
    String m_startingPath = getRemoteFileBrowserBean().getStartingPath();

    m_startingPath = getModel().getKeystore().getLocation();
    if (this.isStartingPathChanged)
    {
      // A null keystore type would throw here.
      if (getModel().getKeystore().getType().equalsIgnoreCase("WALLET"))
      {
        m_startingPath = getKeystoreSettingsPageModel().getWalletLocation();
      }
      else
      {
        m_startingPath = getKeystoreSettingsPageModel().getHsmLibLocation();
      }
    }
    getRemoteFileBrowserBean().setIsKeystoreStartingPath(true);
    getRemoteFileBrowserBean().setIsTNSAdminStartingPath(false);
    getRemoteFileBrowserBean().setStartingPath(m_startingPath);
  }

  /**
   * These lookups resolve the pageFlowScope beans anew on every call, so nothing is cached between
   * events.
   */
  private TDEConfigureModel getModel()
  {
    final TDEConfigureModel tdeConfigModel = (TDEConfigureModel) AdfUtil
            .evaluateExpression("#{pageFlowScope.db_data_security_tde_config_model}",
                    TDEConfigureModel.class);
    return tdeConfigModel;
  }

  private TDEConfigTrainBean getTDEConfigTrainBean()
  {
    final TDEConfigTrainBean tdeConfigTrainBean = (TDEConfigTrainBean) AdfUtil.evaluateExpression(
            "#{pageFlowScope.trainBean}", TDEConfigTrainBean.class);
    return tdeConfigTrainBean;
  }

  private KeystorePrerequisiteConfigPageModel getKeystorePreConfigPageModel()
  {
    final KeystorePrerequisiteConfigPageModel keystorePreConfigPageModel = (KeystorePrerequisiteConfigPageModel) AdfUtil
            .evaluateExpression(
                    "#{pageFlowScope.db_data_security_tde_keystore_pre_config_page_model}",
                    KeystorePrerequisiteConfigPageModel.class);
    return keystorePreConfigPageModel;
  }

  private KeystoreSettingsPageModel getKeystoreSettingsPageModel()
  {
    final KeystoreSettingsPageModel keystoreSettingsPageModel = (KeystoreSettingsPageModel) AdfUtil
            .evaluateExpression(
                    "#{pageFlowScope.db_data_security_tde_keystore_settings_page_model}",
                    KeystoreSettingsPageModel.class);
    return keystoreSettingsPageModel;
  }

  private RemoteFileBrowserBean getRemoteFileBrowserBean()
  {
    final RemoteFileBrowserBean remoteFileBrowserBean = (RemoteFileBrowserBean) AdfUtil.evaluateExpression(
            "#{pageFlowScope.db_data_security_tde_keystore_rfb_bean}",
            RemoteFileBrowserBean.class);
    return remoteFileBrowserBean;
  }

  /**
   * Loads the bundle in the client locale so that error text matches the user's language; the base
   * name is the same as the rb field.
   */
  private ResourceBundle getResourceBundle()
  {
    final Locale locale = NLSUtil.getClientLocale();
    final String rb = "oracle.sysman.db.datasecurity.ui.DbDatasecurityUiMsg";
    final ResourceBundle resourceBundle = ResourceBundle
            .getBundle(rb, locale);
    return resourceBundle;
  }

  public void setMainPanel(RichPanelGroupLayout mainPanel)
  {
    this.mainPanel = mainPanel;
  }

  public RichPanelGroupLayout getMainPanel()
  {
    return mainPanel;
  }

  public void setKeystoreConfigPanel(RichPanelGroupLayout keystoreConfigPanel)
  {
    this.keystoreConfigPanel = keystoreConfigPanel;
  }

  public RichPanelGroupLayout getKeystoreConfigPanel()
  {
    return keystoreConfigPanel;
  }

  public void setHsmConnectInput(RichInputText hsmConnectInput)
  {
    this.hsmConnectInput = hsmConnectInput;
  }

  public RichInputText getHsmConnectInput()
  {
    return hsmConnectInput;
  }

  public void setOkvPasswordRequired(boolean okvPasswordRequired)
  {
    this.okvPasswordRequired = okvPasswordRequired;
  }

  public boolean isOkvPasswordRequired()
  {
    return okvPasswordRequired;
  }


}
