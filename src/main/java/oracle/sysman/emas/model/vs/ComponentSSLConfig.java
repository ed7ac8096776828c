/*
 * Backs an SSL configuration page for a managed system component. It loads the component's wallet
 * and truststore choices, SSL status and endpoint data over a JMX connection, keeps the user's
 * edits in fields bound through getters and setters, and writes them back. setSslIntf must supply
 * the SSL MBean name before initializeData runs. initializeData then resolves the component and
 * proxy MBeans, fills the selection lists and passes the current choices to the view-scoped
 * AdvancedSSLAdminBean through initAdvancedSettings. applySSLChanges later reads that same bean's
 * AdvancedSettingsInfo, merges the wallet and truststore choices into it, then disables SSL,
 * enables it or applies changed settings, and saves the component configuration. The oracle_apache
 * type uses the edit MBean connection, and other types use getMasConn.
 */
package oracle.sysman.emas.model.vs;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.ChangeCenterManager;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.vs.util.SSLConfigLib;
import oracle.sysman.emas.rsc.vs.VirtualServerMsg;
import oracle.sysman.emas.sdk.model.LabelValuePair;
import oracle.sysman.emas.sdk.rsc.EMASMsg;

/**
 * The values "NoWallet" and "NoTruststore" mark the choice of no store. They are never passed to
 * the advanced settings bean or set on AdvancedSettingsInfo as a store name.
 */
public class ComponentSSLConfig extends SessionEditBaseObjectVS {

  /**
   * Scope-qualified bean name, in the same form as the AdvancedSSLAdminBean key this class looks
   * up.
   */
  public static final String BEAN_NAME = "viewScope.emas_model_vs_ComponentSSLConfig";
  
  // Initialize the logger.
  private static final Logger s_log = 
      Logger.getLogger("oracle.sysman.emas.vs", "oracle.sysman.emas.rsc.vs.VSLogMsg"); 
  
  /**
   * Built from the target instance's "ObjectName" property; its "component" and "instance" keys
   * locate the proxy MBean.
   */
  ObjectName compObjName;
  /**
   * For oracle_apache this is the inherited ohsGlobalConfigMbean; saveComponentConfig is called
   * against it after every SSL change.
   */
  ObjectName compProxyObjName;
  /**
   * Set only through setSslIntf, and read by every JMX call in this class; initializeData fails
   * with an error while it is null.
   */
  ObjectName sslObjName;
  ObjectName keystoreObjName;
  /**
   * Selection lists whose first entry is the default choice. When the server returns no entries,
   * they hold a single placeholder whose value is "NoWallet" or "NoTruststore".
   */
  private List<LabelValuePair> serverWalletItems;
  private List<LabelValuePair> serverTruststoreItems;
  private List<LabelValuePair> clientWalletItems;
  private List<LabelValuePair> clientTruststoreItems;
  private String serverWalletName;
  private String serverTruststoreName;
  private String clientWalletName;
  private String clientTruststoreName;
  private boolean sslEnabled;
  /**
   * When true, applySSLChanges flips the server's current SSL status instead of only applying
   * settings.
   */
  private boolean changeSSLStatus;
  /**
   * Set by serverWalletNameChanged and serverTruststoreNameChanged; either flag stops
   * applySSLChanges from raising the NO_CONFIG_CHANGED warning.
   */
  private boolean walletChanged;
  private boolean truststoreChanged;
  private String serverWalletPassword;
  private String clientWalletPassword;
  private String serverTruststorePassword;
  private String clientTruststorePassword;
  /**
   * Filled from walletPasswordRequired for the selected store; in applySSLChanges, password
   * characters are copied into the settings only when the matching flag is true.
   */
  private boolean serverWalletPwdRequired;
  private boolean serverTruststorePwdRequired;
  private boolean clientWalletPwdRequired;
  private boolean clientTruststorePwdRequired;
  private boolean javaComponent;
  /**
   * Taken from the SSL MBean's InboundConfiguration attribute; it decides whether the server or
   * the client lists are filled.
   */
  private boolean isServerInterface;
  private String endpointName;        // user visible name
  private String endpointIPAddress;
  private List<LabelValuePair> ipAddresses;
  private HashMap<String, ObjectName> ipAddressObjs;
  private String endpointProtocol;
  private String endpointPortRange;
  private List<LabelValuePair> protocolOptions;
  private ObjectName endpointObjName;
  /**
   * Compared with MODE_EDIT during loading; it defaults to 0, which equals MODE_CREATE, and in
   * that mode the endpoint fields are cleared.
   */
  private int endpointPageMode;
  private boolean showEndpointAttrs;
  
  private static final int MODE_CREATE = 0;
  private static final int MODE_EDIT = 1;
  
    private String callerID;
    
  /**
   * Loads everything the page shows. An edit session is opened first, so reads go through the same
   * session that applySSLChanges later uses. Every exception raised inside, including the errors
   * thrown here for a missing connection or MBean, is caught at the end and rethrown as
   * GET_SSL_ERROR, with the original exception's message as its argument.
   */
  @Override
  public void initializeData() {

    try { 

      super.initializeData();

      // Only oracle_apache targets run initializeModelData; its proxy name is taken later from the
      // inherited ohsGlobalConfigMbean.
      if (getTargetType().equals("oracle_apache")) {
        initializeModelData();
      }

      ChangeCenterManager manager = getChangeCenterManager();
      startEditSession(manager);

      // Get the config MBean connection.
      MBeanServerConnection masConnection;
      if (getTargetType().equals("oracle_apache")) {
        masConnection = getEditMBeanConnection();
      } else {
        masConnection = getMasConn();
      }

      // Fail when no connection to the mbean server is available.
      if (masConnection == null) {
        // This error, like the two below, is caught by the outer handler and wrapped into
        // GET_SSL_ERROR.
        s_log.severe("EM-00251", new Object[] { });
        LocalizedMessage message = new LocalizedMessage(VirtualServerMsg.class.getName(), 
                                                        "MAS_CONNECTION_ERROR");
        throw new EMSystemException(MessageType.ERROR, message, message);
      }

      // Get the parent system component proxy MBean.
      TargetInstance inst = TargetUtil.getTargetInstance(getTargetName(), getTargetType());
      String objNameStr = inst.getProperty("ObjectName");
      compObjName = new ObjectName(objNameStr);
      // Decides whether truststore lists and password character arrays are handled in addition to
      // wallets.
      javaComponent = MasLib.isJavaComponent(getTargetType());

      String componentName = compObjName.getKeyProperty("component");
      String instName = compObjName.getKeyProperty("instance");
      if (getTargetType().equals("oracle_apache")) {
        compProxyObjName = ohsGlobalConfigMbean;
      } else {
        // Non-apache targets look up their proxy MBean from the component and instance keys of
        // compObjName.
        compProxyObjName = MasLib.findSystemComponentWL(masConnection, componentName, instName);  
      }
      if (compProxyObjName == null) {
        s_log.severe("EM-00252", new Object[] { });
        LocalizedMessage message = new LocalizedMessage(VirtualServerMsg.class.getName(), 
                                                        "COMPONENT_PROXY_MBEAN_QUERY_ERROR");
        throw new EMSystemException(MessageType.ERROR, message, null);
      } else {
        // oracle_webcache loads its component configuration into the proxy before any SSL
        // attribute is read.
        if (getTargetType().equals("oracle_webcache")) {
          MasLib.loadComponentConfig(masConnection, compProxyObjName);
        }          
      }

      // sslObjName is never derived here; the page must have called setSslIntf first.
      if (sslObjName == null) {
        LocalizedMessage message = new LocalizedMessage(VirtualServerMsg.class.getName(), 
                                                        "COMPONENT_SERVER_SSL_MBEAN_QUERY_ERROR");
        throw new EMSystemException(MessageType.ERROR, message, null);
      }

      // When SSL is not supported, all lists, names and flags stay unset. For oracle_webcache, the
      // endpoint section below still runs.
      boolean sslSupported = MasLib.isSSLSupported(masConnection, sslObjName);
      if (sslSupported) {

        Object isInboundObj = JMXUtil.getAttributeValue(masConnection, 
                                                        sslObjName, 
                                                        "InboundConfiguration");
        // A true value fills the server wallet and truststore lists, and a false value fills the
        // client lists.
        isServerInterface = (Boolean)isInboundObj;

        if (isServerInterface) {
        
          serverWalletItems = MasLib.getAllWallets(masConnection, sslObjName);
          if (serverWalletItems.size() > 0) {
            // The first wallet's label becomes the default selection, and its password requirement
            // is checked at once.
            serverWalletName = serverWalletItems.get(0).getLabel();
            serverWalletPwdRequired = 
                MasLib.walletPasswordRequired(masConnection, 
                                              sslObjName, 
                                              serverWalletName);
            
            // oracle_ldap also gets a blank-labelled "NoWallet" entry at the end of the list, so
            // no wallet can be picked while the default stays the first real wallet.
            if (getTargetType().equals("oracle_ldap")) {
              LabelValuePair lv = new LabelValuePair();
              lv.setLabel("");
              lv.setValue("NoWallet");
              serverWalletItems.add(lv);
            }
            
          } else {
            // With no wallets, the list becomes a single localized placeholder, and the selection
            // takes its value. For example, an empty list gives [NO_WALLET_TEXT / "NoWallet"] and
            // a serverWalletName of "NoWallet". initAdvancedSettings checks for exactly this
            // one-entry shape.
            LabelValuePair lv = new LabelValuePair();
            lv.setLabel(getResourceString("NO_WALLET_TEXT"));
            lv.setValue("NoWallet");
            serverWalletItems.add(lv);
            serverWalletName = serverWalletItems.get(0).getValue();
          }
          // Any password typed earlier is dropped on each load.
          serverWalletPassword = null;

          if (javaComponent) {
            // For Java components, the truststore list comes from a second getAllWallets call on
            // the same SSL MBean.
            serverTruststoreItems = MasLib.getAllWallets(masConnection, sslObjName);
            if (serverTruststoreItems.size() > 0) {
              serverTruststoreName = serverTruststoreItems.get(0).getValue();
              serverTruststorePwdRequired = 
                  MasLib.walletPasswordRequired(masConnection, 
                                                sslObjName, 
                                                serverTruststoreName);
            } else {
              LabelValuePair lv = new LabelValuePair();
              lv.setLabel(getResourceString("NO_TRUSTSTORE_TEXT"));
              lv.setValue("NoTruststore");
              serverTruststoreItems.add(lv);
              serverTruststoreName = serverTruststoreItems.get(0).getValue();
            }
          }

        } else {
          // Client branch: it mirrors the server branch, but without the oracle_ldap blank entry.
          isServerInterface = false;
          clientWalletItems = MasLib.getAllWallets(masConnection, sslObjName);
          if (clientWalletItems.size() > 0) {
            clientWalletName = clientWalletItems.get(0).getLabel();
            clientWalletPwdRequired = 
                MasLib.walletPasswordRequired(masConnection, 
                                              sslObjName, 
                                              clientWalletName);
          } else {
            LabelValuePair lv = new LabelValuePair();
            lv.setLabel(getResourceString("NO_WALLET_TEXT"));
            lv.setValue("NoWallet");
            clientWalletItems.add(lv);
            clientWalletName = clientWalletItems.get(0).getValue();
          }

          if (javaComponent) {
            // The client truststore list is a separate listing of the wallets on the SSL MBean.
            // Anything added to one does not appear in the other.
            clientTruststoreItems = MasLib.getAllWallets(masConnection, sslObjName);
            if (clientTruststoreItems.size() > 0) {
              clientTruststoreName = clientTruststoreItems.get(0).getLabel();
              clientTruststorePwdRequired = 
                  MasLib.walletPasswordRequired(masConnection, 
                                                sslObjName, 
                                                clientTruststoreName);
            } else {
              LabelValuePair lv = new LabelValuePair();
              lv.setLabel(getResourceString("NO_TRUSTSTORE_TEXT"));
              lv.setValue("NoTruststore");
              clientTruststoreItems.add(lv);
              clientTruststoreName = clientTruststoreItems.get(0).getValue();
            }
          }
        }

        // This is the server's status when loading, and it is what getSslEnabled and getPwdFlag
        // report until a setter changes it.
        sslEnabled = MasLib.getSSLStatus(masConnection, sslObjName);
        
        // Load the advanced SSL settings early in the sequence from the UI.
        AdvancedSSLAdminBean adminBean = null;
        // The advanced bean is filled now so the page's advanced section opens with current
        // values. Any exception here is caught locally and does not abort loading.
        try {
          adminBean = (AdvancedSSLAdminBean)
              EMObjectUtil.getEMObject("viewScope.emas_model_vs_AdvancedSSLAdminBean");
          initAdvancedSettings(adminBean);
        } catch (Exception e) {
        }
      }

      // Endpoint attributes are shown only for oracle_webcache.
      if (getTargetType().equals("oracle_webcache") && sslObjName != null) {
        showEndpointAttrs = true;
        // Edit mode copies the existing endpoint's name, protocol, port and IP address. A null
        // EndpointInfo leaves the fields as they were.
        if (endpointPageMode == MODE_EDIT) {
          EndpointInfo info = MasLib.getEndpointData(masConnection, sslObjName);
          if (info != null) {
            endpointName = info.getUserVisibleName();
            endpointProtocol = info.getProtocol();
            endpointPortRange = info.getPort();
            endpointIPAddress = info.getIpAddress();
          }
        } else {
          // Create mode starts with empty endpoint fields.
          endpointName = null;
          endpointProtocol = null;
          endpointPortRange = null;
          endpointIPAddress = null;
        }
        
        // Closes the edit session opened at the start of loading.
        endEditSession(manager);
      }

    } catch (Exception e) {
      // The log entry carries the target name, and the thrown error carries the cause's message.
      s_log.severe(MessageFormat.format("EM-00275", new Object[] { getTargetName() }, e), new Object[] { });
      LocalizedMessage message = new LocalizedMessage(VirtualServerMsg.class.getName(), 
                                                      "GET_SSL_ERROR", new Object[] {
        MasLib.getExceptionMessage(e) });
      throw new EMSystemException(MessageType.ERROR, message, message);
    }
  }
  
  /**
   * Copies the current wallet and truststore choices into the advanced settings bean and loads the
   * advanced settings from the server. If the bean is null, or initializeData has not yet set
   * compObjName, the bean is returned untouched. When SSL is on for an inbound interface,
   * serverWalletItems, and for Java components serverTruststoreItems, must already be filled.
   */
  public AdvancedSSLAdminBean initAdvancedSettings(AdvancedSSLAdminBean adminBean) 
    throws Exception {
    
    if (adminBean == null || compObjName == null) {
      return adminBean;
    }

    ChangeCenterManager manager = getChangeCenterManager();
    startEditSession(manager);

    // Client and server component types are both set to this target's type.
    adminBean.setClientComponentType(getTargetType());
    adminBean.setServerComponentType(getTargetType());
    MBeanServerConnection masConnection;
    if (getTargetType().equals("oracle_apache")) {
      masConnection = getEditMBeanConnection();
    } else {
      masConnection = getMasConn();
    }

    // The live status drives the re-read below, while the bean receives the cached sslEnabled
    // field.
    boolean sslStatus = MasLib.getSSLStatus(masConnection, sslObjName);
    adminBean.setSslEnabled(sslEnabled);
    
    // Server wallet names are re-read from the server only for an inbound interface while SSL is
    // on. Otherwise the names chosen during loading are kept.
    if (sslObjName != null && sslStatus && isServerInterface) {
      serverWalletName = MasLib.getServerWalletName(masConnection, sslObjName);
      // Worked case: the server has no wallets, so the list is the single "NoWallet" placeholder,
      // and the server reports an empty name. The selection is then kept as "NoWallet", so it is
      // skipped when names are passed to the bean.
      if (serverWalletItems.size() == 1 && 
          serverWalletItems.get(0).getValue().equals("NoWallet") && 
          (serverWalletName == null || serverWalletName.length() == 0)) {
        serverWalletName = "NoWallet";
      }
      if (javaComponent) {
        serverTruststoreName = MasLib.getServerTruststoreName(masConnection, sslObjName);
        if (serverTruststoreItems.size() == 1 && 
            serverTruststoreItems.get(0).getValue().equals("NoTruststore") && 
            (serverTruststoreName == null || serverTruststoreName.length() == 0)) {
          serverTruststoreName = "NoTruststore";
        }
      }
    }

    // Placeholder selections are not passed on, so the bean keeps whatever wallet or truststore it
    // already held.
    if (clientWalletName != null && !clientWalletName.equals("NoWallet")) {
      adminBean.setClientWallet(clientWalletName);
    }
    if (serverWalletName != null && !serverWalletName.equals("NoWallet")) {
      adminBean.setServerWallet(serverWalletName);
    }
    if (javaComponent) {
      if (serverTruststoreName != null && !serverTruststoreName.equals("NoTruststore")) {
        adminBean.setServerTruststore(serverTruststoreName);
      }
      if (clientTruststoreName != null && !clientTruststoreName.equals("NoTruststore")) {
        adminBean.setClientTruststore(clientTruststoreName);
      }
      if (clientTruststorePassword != null && clientTruststorePwdRequired) {
        char[] pchars = new char[clientTruststorePassword.length()];
        clientTruststorePassword.getChars(0, clientTruststorePassword.length(), pchars, 0);
      }
      if (serverTruststorePassword != null && serverTruststorePwdRequired) {
        char[] pchars = new char[serverTruststorePassword.length()];
        serverTruststorePassword.getChars(0, serverTruststorePassword.length(), pchars, 0);
      }
      if (clientWalletPassword != null && clientWalletPwdRequired) {
        char[] pchars = new char[clientWalletPassword.length()];
        clientWalletPassword.getChars(0, clientWalletPassword.length(), pchars, 0);
      }
      if (serverWalletPassword != null && serverWalletPwdRequired) {
        char[] pchars = new char[serverWalletPassword.length()];
        serverWalletPassword.getChars(0, serverWalletPassword.length(), pchars, 0);
      }
    }

    // With SSL on, settings read from the server replace the bean's settings; a null result leaves
    // them unchanged. With SSL off, or with no SSL MBean, the bean's settings are reset.
    if (sslObjName != null) {
      if (sslStatus) {
        MBeanServerConnection masConnection1;
        if (getTargetType().equals("oracle_apache")) {
          masConnection1 = getEditMBeanConnection();
        } else {
          masConnection1 = getMasConn();
        }
        AdvancedSettingsInfo advancedSettings = 
          MasLib.getAdvancedSSLSettings(masConnection1, sslObjName, javaComponent);
        if (advancedSettings != null) {
          adminBean.setAdvancedSettingsInfo(advancedSettings);
        }
      } else {
        adminBean.reInitSettings();
      }
    } else {
      adminBean.reInitSettings();
    }
    endEditSession(manager);
    return adminBean;
  }
  
  /**
   * Applies the page's edits. It requires that initializeData has run and that the view-scoped
   * AdvancedSSLAdminBean exists. The current server status and changeSSLStatus choose one of three
   * paths: disable, enable, or apply changes while the status stays as it is. Each path ends with
   * saveComponentConfig on the proxy MBean.
   */
  public void applySSLChanges() 
    throws Exception {

    try {

      // Get a connection to the component configuration MBean.  Get the current SSL status.
      MBeanServerConnection masConnection;
      if (getTargetType().equals("oracle_apache")) {
        masConnection = getEditMBeanConnection();
      } else {
        masConnection = getMasConn();
      }
      ChangeCenterManager manager = getChangeCenterManager();
      startEditSession(manager);
      // Read inside the edit session, so the branch choice reflects the server's status rather
      // than the cached sslEnabled.
      boolean currentSSLStatus = MasLib.getSSLStatus(masConnection, sslObjName);
              
      AdvancedSSLAdminBean adminBean = (AdvancedSSLAdminBean)
          EMObjectUtil.getEMObject("viewScope.emas_model_vs_AdvancedSSLAdminBean");
      AdvancedSettingsInfo info = adminBean.getAdvancedSettingsInfo();
      boolean configModified = adminBean.getConfigModified();
      // The client authentication type in the advanced settings decides whether wallet passwords
      // are copied into the settings.
      boolean walletRequired = SSLConfigLib.validateWalletRequired(info.getClientAuthType());
  
      // Disabling ignores all wallet, truststore and advanced choices.
      if (currentSSLStatus && changeSSLStatus) {
        // Disable SSL on the server and save the configuration.
        MasLib.deconfigureSSL(masConnection, sslObjName);
        MasLib.saveComponentConfig(masConnection, compProxyObjName);
      } else if (!currentSSLStatus && changeSSLStatus) {
        // Enable SSL on the server.
        if (walletRequired && 
            serverWalletName != null && !serverWalletName.equals("NoWallet")) {
          info.setServerWallet(serverWalletName);
          if (javaComponent) {
            if (serverWalletPassword != null && serverWalletPwdRequired) {
              char[] pchars = new char[serverWalletPassword.length()];
              serverWalletPassword.getChars(0, serverWalletPassword.length(), pchars, 0);
              info.setServerWalletPasswordChars(pchars);
            } else {
            info.setServerWalletPasswordChars(new char[0]);
            }
          }
        } else if (serverWalletName != null && !serverWalletName.equals("NoWallet")) {
          info.setServerWallet(serverWalletName);
        } else {
          info.setServerWallet(null);
        }
        // The truststore follows the same rules as the wallet above, with "NoTruststore" as its
        // placeholder.
        if (walletRequired && 
            serverTruststoreName != null && !serverTruststoreName.equals("NoTruststore")) {
          info.setServerTruststore(serverTruststoreName);
          if (javaComponent) {
            if (serverTruststorePassword != null && serverTruststorePwdRequired) {
              char[] pchars = new char[serverTruststorePassword.length()];
              serverTruststorePassword.getChars(0, serverTruststorePassword.length(), pchars, 0);
              info.setServerTruststorePasswordChars(pchars);
            } else {
              info.setServerTruststorePasswordChars(new char[0]);
            }
          }
        } else if (serverTruststoreName != null && 
            !serverTruststoreName.equals("NoTruststore")) {
          info.setServerTruststore(serverTruststoreName);
        } else {
          info.setServerTruststore(null);
        }
        // The merged settings and the wallet's password requirement go to the server in one call.
        MasLib.changeComponentSSLStatus(masConnection, info, 
                                        sslObjName, serverWalletPwdRequired);
        MasLib.saveComponentConfig(masConnection, compProxyObjName);
      } else {
        // Warn when the apply caused no modifications.
        if (!changeSSLStatus && 
            !walletChanged && !truststoreChanged && !configModified) {
          LocalizedMessage message = new LocalizedMessage(VirtualServerMsg.class.getName(), 
                                                          "NO_CONFIG_CHANGED");
          throw new EMSystemException(MessageType.WARNING, message, message);
        }
        // Advanced settings are applied before the wallet checks, so they are already applied if a
        // password error is thrown below.
        adminBean.applyAdvancedSettingsChanges();
        if (walletRequired && 
            serverWalletName != null && !serverWalletName.equals("NoWallet")) {
          info.setServerWallet(serverWalletName);
          if (javaComponent) {
            // For Java components, a required password that was left empty fails with
            // WALLET_PASSWORD_REQUIRED. A password that is given but not required is not copied.
            if (serverWalletPassword == null && serverWalletPwdRequired) {
              LocalizedMessage message = new LocalizedMessage(VirtualServerMsg.class.getName(), 
                                                              "WALLET_PASSWORD_REQUIRED");
              throw new EMSystemException(MessageType.ERROR, message, null);
            } else if (serverWalletPassword != null && serverWalletPwdRequired) {
              char[] pchars = new char[serverWalletPassword.length()];
              serverWalletPassword.getChars(0, serverWalletPassword.length(), pchars, 0);
              info.setServerWalletPasswordChars(pchars);
            }
          }
        } else if (serverWalletName != null && 
                   !serverWalletName.equals("NoWallet")) {
          info.setServerWallet(serverWalletName);
        } else {
          info.setServerWallet(null);
        }
        if (walletRequired && 
            serverTruststoreName != null && 
            !serverTruststoreName.equals("NoTruststore")) {
          info.setServerTruststore(serverTruststoreName);
          if (javaComponent) {
            // Same rule for the truststore, failing with TRUSTSTORE_PASSWORD_REQUIRED.
            if (serverTruststorePassword == null && serverTruststorePwdRequired) {
              LocalizedMessage message = new LocalizedMessage(VirtualServerMsg.class.getName(), 
                                                              "TRUSTSTORE_PASSWORD_REQUIRED");
              throw new EMSystemException(MessageType.ERROR, message, null);
            } else if (serverTruststorePassword != null && serverTruststorePwdRequired) {
              char[] pchars = new char[serverTruststorePassword.length()];
              serverTruststorePassword.getChars(0, serverTruststorePassword.length(), pchars, 0);
              info.setServerTruststorePasswordChars(pchars);
            }
          }
        } else if (serverTruststoreName != null && 
                   !serverTruststoreName.equals("NoTruststore")) {
          info.setServerTruststore(serverTruststoreName);
        } else {
          info.setServerTruststore(null);
        }
        
        MasLib.changeComponentSSLStatus(masConnection, info, 
                                        sslObjName, serverTruststorePwdRequired);
        MasLib.saveComponentConfig(masConnection, compProxyObjName);
      }
      endEditSession(manager);
    } catch (Exception e) {
      s_log.warning(MessageFormat.format("EM-00276", new Object[] { getTargetName() }, e), new Object[] { });
      throw e;
    }
  }
  
  /**
   * Called when the server wallet selection changes. A null name is ignored. Otherwise the
   * password requirement is re-read for the new name, and the change is marked so applySSLChanges
   * does not warn. The selected name itself is stored only through setServerWalletName.
   */
  public void serverWalletNameChanged(String newWalletName) throws Exception {

    if (newWalletName == null) {
      return;
    }
    MBeanServerConnection masConnection;
    if (getTargetType().equals("oracle_apache")) {
      masConnection = getEditMBeanConnection();
    } else {
      masConnection = getMasConn();
    }
    serverWalletPwdRequired = MasLib.walletPasswordRequired(masConnection, 
                                                            sslObjName, 
                                                            newWalletName);
    walletChanged = true;
  }
  
  /**
   * Truststore counterpart of serverWalletNameChanged. It sets serverTruststorePwdRequired and
   * truststoreChanged and leaves serverTruststoreName to its setter.
   */
  public void serverTruststoreNameChanged(String newTruststoreName) 
    throws Exception {
    
    if (newTruststoreName == null) {
      return;
    }
    MBeanServerConnection masConnection;
    if (getTargetType().equals("oracle_apache")) {
      masConnection = getEditMBeanConnection();
    } else {
      masConnection = getMasConn();
    }
    serverTruststorePwdRequired = MasLib.walletPasswordRequired(masConnection, 
                                                                sslObjName, 
                                                                newTruststoreName);
    truststoreChanged = true;
  }
  
  public void setServerWalletItems(List<LabelValuePair> newServerWalletItems) {
    serverWalletItems = newServerWalletItems;
  }

  public List<LabelValuePair> getServerWalletItems() {
    return serverWalletItems;
  }

  public void setServerTruststoreItems(List<LabelValuePair> newServerTruststoreItems) {
    serverTruststoreItems = newServerTruststoreItems;
  }

  public List<LabelValuePair> getServerTruststoreItems() {
    return serverTruststoreItems;
  }

  public void setClientWalletItems(List<LabelValuePair> newClientWalletItems) {
    clientWalletItems = newClientWalletItems;
  }

  public List<LabelValuePair> getClientWalletItems() {
    return clientWalletItems;
  }

  public void setClientTruststoreItems(List<LabelValuePair> newClientTruststoreItems) {
    clientTruststoreItems = newClientTruststoreItems;
  }

  public List<LabelValuePair> getClientTruststoreItems() {
    return clientTruststoreItems;
  }

  /**
   * Accepts "NoWallet" to mean no wallet; applySSLChanges then sets a null server wallet.
   */
  public void setServerWalletName(String newServerWalletName) {
    serverWalletName = newServerWalletName;
  }

  public String getServerWalletName() {
    return serverWalletName;
  }

  public void setServerTruststoreName(String newServerTruststoreName) {
    serverTruststoreName = newServerTruststoreName;
  }

  public String getServerTruststoreName() {
    return serverTruststoreName;
  }

  public void setClientWalletName(String newClientWalletName) {
    clientWalletName = newClientWalletName;
  }

  public String getClientWalletName() {
    return clientWalletName;
  }

  public void setClientTruststoreName(String newClientTruststoreName) {
    clientTruststoreName = newClientTruststoreName;
  }

  public String getClientTruststoreName() {
    return clientTruststoreName;
  }

  public void setSslEnabled(boolean newSslEnabled) {
    sslEnabled = newSslEnabled;
  }

  public boolean getSslEnabled() {
    return sslEnabled;
  }

  public void setChangeSSLStatus(boolean newChangeSSLStatus) {
    changeSSLStatus = newChangeSSLStatus;
  }

  public boolean getChangeSSLStatus() {
    return changeSSLStatus;
  }

  /**
   * Stored as typed; applySSLChanges copies it into a char array only when the matching
   * password-required flag is true.
   */
  public void setServerWalletPassword(String newServerWalletPassword) {
    serverWalletPassword = newServerWalletPassword;
  }

  public String getServerWalletPassword() {
    return serverWalletPassword;
  }

  public void setClientWalletPassword(String newClientWalletPassword) {
    clientWalletPassword = newClientWalletPassword;
  }

  public String getClientWalletPassword() {
    return clientWalletPassword;
  }

  public void setServerTruststorePassword(String newServerTruststorePassword) {
    serverTruststorePassword = newServerTruststorePassword;
  }

  public String getServerTruststorePassword() {
    return serverTruststorePassword;
  }

  public void setClientTruststorePassword(String newClientTruststorePassword) {
    clientTruststorePassword = newClientTruststorePassword;
  }

  public String getClientTruststorePassword() {
    return clientTruststorePassword;
  }

  public boolean getServerWalletPwdRequired() {
    return serverWalletPwdRequired;
  }

  public boolean getServerTruststorePwdRequired() {
    return serverTruststorePwdRequired;
  }

  public boolean getClientWalletPwdRequired() {
    return clientWalletPwdRequired;
  }

  public boolean getClientTruststorePwdRequired() {
    return clientTruststorePwdRequired;
  }

  public boolean getJavaComponent() {
    return javaComponent;
  }

  /**
   * Get a localized string from the resource bundle.
   * @param id resource key
   * @return the localized string
   */
  public String getResourceString(String id) {
    Locale locale = getLocale();
    // Falls back to the client locale when no locale is set. An unknown key makes bundle.getString
    // throw MissingResourceException.
    if (locale == null) {
      locale = NLSUtil.getClientLocale();
    }
    ResourceBundle bundle = 
        ResourceBundle.getBundle(VirtualServerMsg.class.getName(), locale);
    return bundle.getString(id);
  }
  
  public void setCallerID(String newCallerID) {
    callerID = newCallerID;
  }

  public String getCallerID() {
    return callerID;
  }
  
  /**
   * Returns the canonical string of the SSL MBean name, or null before setSslIntf has set one.
   */
  public String getSslIntf() {
    if (sslObjName != null) {
      return sslObjName.toString();
    }
    return null;
  }
  
  /**
   * Must be called before initializeData. A null string is ignored, and a string that is not a
   * valid ObjectName leaves the previous sslObjName in place.
   */
  public void setSslIntf(String sslObjNameStr) {
    
    try { 
      if (sslObjNameStr == null) {
        return;
      }
      sslObjName = new ObjectName(sslObjNameStr);
    } catch (Exception e) {
      
    }
  }
  
  /**
   * Returns true when the interface is not inbound, including before loading has set
   * isServerInterface.
   */
  public boolean getOutboundSupported() {
    return !isServerInterface;
  }
  
  public void setEndpointName(String newEndpointName) {
    endpointName = newEndpointName;
  }
  
  public String getEndpointName() {
    return endpointName;
  }
  
  public void setEndpointIPAddress(String newEndpointIPAddress) {
    endpointIPAddress = newEndpointIPAddress;
  }
  
  public String getEndpointIPAddress() {
    return endpointIPAddress;
  }
  
  public void setIpAddresses(List<LabelValuePair> newIpAddresses) {
    ipAddresses = newIpAddresses;
  }
  
  public List<LabelValuePair> getIpAddresses() {
    return ipAddresses;
  }

  public void setEndpointProtocol(String newEndpointProtocol) {
    endpointProtocol = newEndpointProtocol;
  }
  
  public String getEndpointProtocol() {
    return endpointProtocol;
  }
  
  public void setEndpointPortRange(String newEndpointPortRange) {
    endpointPortRange = newEndpointPortRange;
  }
  
  public String getEndpointPortRange() {
    return endpointPortRange;
  }

  public void setProtocolOptions(List<LabelValuePair> newProtocolOptions) {
    protocolOptions = newProtocolOptions;
  }

  public List<LabelValuePair> getProtocolOptions() {
    return protocolOptions;
  }
  
  public int getEndpointPageMode() {
    return endpointPageMode;
  }
  
  public boolean getShowEndpointAttrs() {
    return showEndpointAttrs;
  }
  
  /**
   * True only when SSL is on and the selected server wallet needs a password. For example,
   * sslEnabled true with serverWalletPwdRequired false gives false.
   */
  public boolean getPwdFlag() {
    
    if (sslEnabled && serverWalletPwdRequired) {
      return true;
    }
    return false;
  }
  
  /**
   * True only when the advanced bean exists and holds at least one server cipher suite; a null or
   * empty array gives false.
   */
  public boolean cipherSuiteSelected() {
    AdvancedSSLAdminBean adminBean = (AdvancedSSLAdminBean)
        EMObjectUtil.getEMObject("viewScope.emas_model_vs_AdvancedSSLAdminBean");
    if (adminBean != null) {
      AdvancedSettingsInfo sslSettings = adminBean.getAdvancedSettingsInfo();
      return (sslSettings.getServerCipherSuites() != null  && 
              sslSettings.getServerCipherSuites().length > 0);
    } else {
      return false;
    }
  }
  
  /**
   * True only when the advanced bean exists and holds at least one server SSL version.
   */
  public boolean sslVersionSelected() {
    
    AdvancedSSLAdminBean adminBean = (AdvancedSSLAdminBean)
        EMObjectUtil.getEMObject("viewScope.emas_model_vs_AdvancedSSLAdminBean");
    if (adminBean != null) {
      AdvancedSettingsInfo sslSettings = adminBean.getAdvancedSettingsInfo();
      return (sslSettings.getServerSSLVersions() != null  && 
              sslSettings.getServerSSLVersions().length > 0);
    } else {
      return false;
    }
  }
  
  /**
   * Reads the page template's target status. Only the values 1 and 15 count as up, and any other
   * value reports the target as down.
   */
  public boolean getTargetIsDown() {
    
    int stat = (Integer)AdfUtil.evaluateExpression("#{viewScope.sdk_pagetemplate_model.contextHeader.targetStatus}", 
                                               int.class);
    if (stat == 1 || stat == 15) {
      return false;
    }
    return true;
  }
  
  /**
   * Formats IS_DOWN_MESSAGE with the target name as its first argument. Any failure, such as a
   * missing key, gives an empty string.
   */
  public String getTargetDownMessage() {
    
    try { 
      Locale locale = NLSUtil.getClientLocale();
      ResourceBundle bundle = 
          ResourceBundle.getBundle(EMASMsg.class.getName(), locale);
      return MessageFormat.format(bundle.getString("IS_DOWN_MESSAGE"), getTargetName());
    } catch (Exception e) {
      return "";
    }
  }
  
  /**
   * Returns false only when exactly one server version is selected and it is "SSLv2Hello". For
   * example, ["SSLv2Hello"] gives false, while ["SSLv2Hello", "TLSv1"], an empty or null array, a
   * missing bean or any exception gives true.
   */
  public boolean validateVersionCombinations() {

    try { 
      AdvancedSSLAdminBean adminBean = (AdvancedSSLAdminBean)
          EMObjectUtil.getEMObject("viewScope.emas_model_vs_AdvancedSSLAdminBean");
      if (adminBean == null) {
        return true;
      }
      AdvancedSettingsInfo sslSettings = adminBean.getAdvancedSettingsInfo();
      String[] versions = sslSettings.getServerSSLVersions();
      if (versions == null ||  versions.length != 1 || !versions[0].equals("SSLv2Hello")) {
        return true;
      }

    } catch (Exception e) {
      return true;
    }
    return false;
  }
  
  public boolean getVersionsRequired() {
    String targetType = getTargetType();
    // Only oracle_webcache and oracle_ovd require at least one SSL version.
    if (targetType.equals("oracle_webcache") || targetType.equals("oracle_ovd")) {
      return true;
    }
    return false;
  }
  
  public boolean getCiphersRequired() {
    String targetType = getTargetType();
    // Only oracle_ovd and oracle_apache require at least one cipher suite.
    if (targetType.equals("oracle_ovd") || targetType.equals("oracle_apache")) {
      return true;
    }
    return false;
  }
}
