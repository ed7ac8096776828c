/*
 * Backs a page that creates or edits one network endpoint (listen port) of a server component,
 * reading and writing its configuration through JMX MBeans. initializeData must run first. It
 * picks a connection (the plain management connection for the oracle_webcache target type, an
 * edit-session connection otherwise), resolves the component MBean names, and fills the port type,
 * IP address and, when SSL is supported, wallet lists in either create or edit mode.
 * applyEndpointChanges then wraps addComponentEndpoint or modifyComponentEndpoint in an edit
 * session, saving and reloading component configuration. SSL details are shared with an
 * AdvancedSSLAdminBean looked up from view scope, which initAdvancedSettings seeds and
 * modifyComponentEndpoint reads back.
 */
package oracle.sysman.emas.model.vs;

import java.net.InetAddress;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.ChangeCenterManager;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.rsc.vs.VirtualServerMsg;
import oracle.sysman.emas.sdk.app.StatusProvider;
import oracle.sysman.emas.sdk.model.LabelValuePair;
import oracle.sysman.emas.sdk.rsc.EMASMsg;

/**
 * Page model holding the endpoint form's state between requests. Nearly every operation branches
 * on whether getTargetType() is "oracle_webcache", which changes the connection used, the MBean
 * written to and which MasLib helpers are called.
 */
public class ComponentEndpointAdminModel extends SessionEditBaseObjectVS
{

  private String componentName;
  private ObjectName componentObjName;
  /**
   * MBean on which endpoints are listed, created, saved and reloaded. For oracle_webcache it is
   * the proxy found from the component MBean's "component" and "instance" keys; otherwise it is
   * the same global config MBean as componentObjName.
   */
  private ObjectName componentProxyObjName;
  private String endpointName;
  private String endpointIPResolution;
  private List<LabelValuePair> endpointIPResolutionOptions;
  private String endpointIPAddress;
  private List<LabelValuePair> ipAddresses;
  private HashMap<String, ObjectName> ipAddressObjs;
  private String endpointProtocol;
  private String endpointPortRange;
  private List<LabelValuePair> portTypeOptions;
  private String portType;
  private String portTypeLabel;
  /**
   * Null for a new endpoint until addComponentEndpoint stores the created MBean's name. Together
   * with mode == MODE_EDIT its presence makes initializeData load an existing endpoint instead of
   * preparing a blank one.
   */
  private ObjectName endpointObjName;
  private int mode;
  /**
   * True only for oracle_webcache, where the page may offer a choice among several port types;
   * other targets get the single OHS_LISTEN_PORT option.
   */
  private boolean multipleTypesSupported;
  /**
   * Decided per endpoint in edit mode and forced false in create mode. It gates wallet and
   * advanced SSL initialization in initializeData and the whole SSL block in
   * modifyComponentEndpoint.
   */
  private boolean sslSupported;

  private List<AdditionalAttributeInfo> additionalAttributes;

  /**
   * Choices for the server wallet; when no wallet exists initWallets puts a single "NoWallet"
   * entry here, which the SSL code treats as "no server wallet".
   */
  private List<LabelValuePair> serverWalletItems;
  private List<LabelValuePair> serverTruststoreItems;
  private boolean sslEnabled;
  private String serverKeystoreName;
  private String serverTruststoreName;
  private String serverKeystorePassword;
  /**
   * Whether the currently selected keystore needs a password; refreshed whenever initWallets or
   * serverWalletNameChanged picks a keystore, and checked before a password is handed to the SSL
   * bean.
   */
  private boolean serverKeystorePwdRequired;
  private boolean serverTruststoreSupported;
  /**
   * Set by serverWalletNameChanged and serverTruststoreNameChanged; either one, or a modified
   * advanced configuration, makes modifyComponentEndpoint reapply SSL on an endpoint that already
   * has SSL enabled.
   */
  private boolean walletChanged;
  private boolean truststoreChanged;
  /**
   * Request to flip the endpoint's current SSL state: disable it when it is on, enable it when it
   * is off.
   */
  private boolean changeSSLStatus;
  /**
   * Outcome returned by cancelConfigEndpoint to navigate back.
   */
  private String callerID;           // Which page we went to this page from
  private boolean sslMode;
  /**
   * Cached by initializeData through getComponentIsDown and exposed by getTargetIsDown.
   */
  private boolean isDown = false;


  /**
   * View-scope key for this model, in the same "viewScope." form used below to look up the
   * AdvancedSSLAdminBean.
   */
  public final static String BEAN_NAME = "viewScope.emas_model_vs_ComponentEndpointAdminModel";

  /**
   * Constants for mode setting
   */
  public final static int MODE_CREATE = 0;
  public final static int MODE_EDIT = 1;

  private final static Logger s_log = Logger.getLogger("oracle.sysman.emas.vs", "oracle.sysman.emas.rsc.vs.VSLogMsg");

  /**
   * Starts in create mode with empty lists, so the page's getters return lists rather than null
   * before initializeData runs; callerID starts as the outcome that returns to the endpoint list.
   */
  public ComponentEndpointAdminModel()
  {
    additionalAttributes = new ArrayList<AdditionalAttributeInfo>();
    mode = MODE_CREATE;
    ipAddressObjs = new HashMap<String, ObjectName>();
    walletChanged = false;
    truststoreChanged = false;
    serverWalletItems = new ArrayList<LabelValuePair>();
    serverTruststoreItems = new ArrayList<LabelValuePair>();
    callerID = "goto_as_vs_componentEndpoints";
    portType = null;
    portTypeLabel = null;
    multipleTypesSupported = false;
  }

  /**
   * Loads all form state for the target. Callers must call setMode and setEndpointObjName
   * beforehand to get edit mode; otherwise a blank create form is built.
   */
  @Override
  public void initializeData()
  {
    try
    {
      // Base-class setup runs before any of this model's own state is filled.
      super.initializeData();

      if (!getTargetType().equals("oracle_webcache"))
        initializeModelData();

      // The edit session is opened before a connection is chosen, since non-webcache targets use
      // the edit-session MBean connection.
      ChangeCenterManager changeManager = getChangeCenterManager();
      startEditSession(changeManager);

      MBeanServerConnection masConnection = null;
      if (getTargetType().equals("oracle_webcache"))
        masConnection = getMasConn();
      else
        masConnection = getEditMBeanConnection();

      // Without a connection nothing can be read, so a localized MAS_CONNECTION_ERROR is raised;
      // the first catch below logs it again and rethrows it unchanged.
      if (masConnection == null)
      {
        s_log.severe("EM-00251", new Object[] {});
        LocalizedMessage msg =
            new LocalizedMessage("oracle.sysman.emas.rsc.vs.VirtualServerMsg",
                                 "MAS_CONNECTION_ERROR");
        throw new EMSystemException(MessageType.ERROR, msg, null);
      }

      isDown = getComponentIsDown();

      TargetInstance ti = TargetUtil.getTargetInstance(getTargetName(), getTargetType());

      componentName = getTargetName();

      if (getTargetType().equals("oracle_webcache"))
      {
        // Web Cache: look up the system component MBean and its proxy
        componentObjName = MasLib.findSystemComponentObjName(masConnection, ti.getProperty("CanonicalPath"), getTargetType());
        // The "component" and "instance" key properties of the found MBean name identify the proxy
        // MBean that owns this component's endpoints.
        String compName = componentObjName.getKeyProperty("component");
        String instName = componentObjName.getKeyProperty("instance");
        componentProxyObjName = MasLib.findSystemComponentWL(masConnection, compName, instName);

      }
      else
      {

        // Non-webcache targets read and write endpoints through the same global config MBean.
        componentObjName = ohsGlobalConfigMbean;
        componentProxyObjName = ohsGlobalConfigMbean;
      }


      //If endpoint object is defined, prepare this model
      //to allow editing of this endpoint.
      //Otherwise, prepare this model to allow a new
      //endpoint to be created for componentName
      if ((endpointObjName == null) || (componentName == null) || (mode != MODE_EDIT))
      {
        //Create mode
        endpointPortRange = null;

          // The first address becomes the default. For oracle_webcache and oracle_apache targets,
          // initIPAddresses puts "ANY" at index 0, so a new endpoint defaults to ANY.
          ipAddresses = initIPAddresses(masConnection, componentObjName);

          if (ipAddresses.size() > 0)
          {
            endpointIPAddress = ipAddresses.get(0).getValue();
          }

          // New endpoints never get SSL settings here, so the wallet and advanced SSL setup below
          // is skipped in create mode.
          sslSupported = false;

          if (getTargetType().equals("oracle_webcache"))
          {
            portTypeOptions = MasLib.getPortTypeOptions();
            multipleTypesSupported = true;
          }
          else
          {
            // Only the OHS listen port type is offered
            portTypeOptions = new ArrayList<LabelValuePair>();
            LabelValuePair nextPair = new LabelValuePair();
            nextPair.setLabel(getResourceString("OHS_LISTEN_PORT"));
            nextPair.setValue("OHS_LISTEN_PORT");
            portTypeOptions.add(nextPair);
            multipleTypesSupported = false;
          }

          // Preselects the first option. For non-webcache targets this is always OHS_LISTEN_PORT,
          // the only entry built above.
          portType = portTypeOptions.get(0).getValue();
          portTypeLabel = portTypeOptions.get(0).getLabel();
      }
      else
      {
        // Edit Mode
        EndpointInfo epInfo = null;
        if (getTargetType().equals("oracle_webcache"))
        {
          // Webcache endpoints keep their port type as purpose and also reload the full option
          // list, so the type can be changed during editing.
          epInfo = MasLib.getWCEndpointData(masConnection, endpointObjName);

          portType = epInfo.getPurpose();
          portTypeLabel = epInfo.getPurposeLabel();
          endpointName = epInfo.getUserVisibleName();

          multipleTypesSupported = true;
          portTypeOptions = MasLib.getPortTypeOptions();
        }
        else
        {
          epInfo = MasLib.getEndpointData(masConnection, endpointObjName, true);

          portType = epInfo.getPurpose();
          portTypeLabel =  epInfo.getPurposeLabel();
          endpointName = epInfo.getUserVisibleName();
        }

        // The address and port shown for editing come from the endpoint itself; the address list
        // is still rebuilt for the selector.
        endpointIPAddress = epInfo.getIpAddress();
        endpointPortRange = epInfo.getPort();

        ipAddresses = initIPAddresses(masConnection, componentObjName);

        sslSupported = MasLib.isSSLSupported(masConnection, endpointObjName);
      }

      // initWallets must run before initAdvancedSettings, because the latter reads
      // serverKeystoreName, serverTruststoreName, sslEnabled and serverKeystorePwdRequired, which
      // initWallets fills.
      if (sslSupported)
      {
        initWallets();

        AdvancedSSLAdminBean sslAdminBean = null;
        try
        {
          // A failed lookup leaves sslAdminBean null, and initAdvancedSettings then does nothing
          // and returns null.
          sslAdminBean = (AdvancedSSLAdminBean) EMObjectUtil.getEMObject("viewScope." + "emas_model_vs_AdvancedSSLAdminBean");
        }
        catch (Exception e)
        {
          // Ignore any exceptions, sslAdminBean will be null.
        }
        initAdvancedSettings(sslAdminBean);
        
        // Truststore selection is offered only when MasLib treats the target type as a Java
        // component.
        serverTruststoreSupported = MasLib.isJavaComponent(getTargetType());
      }
    }
    catch (EMSystemException es)
    {
      s_log.severe(java.text.MessageFormat.format("EM-00269", new Object[] {endpointName, componentName}, es), new Object[] {});
      // Localized errors are rethrown as-is so the page shows their original message.
      throw es;
    }
    catch (Exception e)
    {
      s_log.severe(java.text.MessageFormat.format("EM-00269", new Object[] {endpointName, componentName}, e), new Object[] {});
      // Any other failure is wrapped, with MasLib's text for the cause inserted into
      // COMPONENT_ENDPOINT_ATTRIBUTES_ERROR_CAUSE.
      LocalizedMessage msg =
          new LocalizedMessage("oracle.sysman.emas.rsc.vs.VirtualServerMsg",
                               "COMPONENT_ENDPOINT_ATTRIBUTES_ERROR_CAUSE", new Object[]
                               { MasLib.getExceptionMessage(e) });
      throw new EMSystemException(MessageType.ERROR, msg, null);
    }
  }


  /**
   * Creates or modifies the endpoint inside one edit session. Any exception undoes the session and
   * is rethrown to the caller as an EMSystemException.
   */
  public void applyEndpointChanges()
  {

    ChangeCenterManager changeManager = getChangeCenterManager();
    try
    {
      startEditSession(changeManager);

      // mode alone picks the branch here; it does not check endpointObjName the way initializeData
      // does.
      if (mode == MODE_CREATE)
      {
        addComponentEndpoint();
        MBeanServerConnection masConnection = null;
        if (getTargetType().equals("oracle_webcache"))
          masConnection = getMasConn();
        else
          masConnection = getEditMBeanConnection();
        // addComponentEndpoint already saved and reloaded the proxy; this loads the component
        // configuration once more on the same connection choice.
        MasLib.loadComponentConfig(masConnection, componentProxyObjName);
      }
      else
      {
        modifyComponentEndpoint();
      }
      // The session is ended only when every step succeeded; any exception skips this and reaches
      // the undo below.
      endEditSession(changeManager);
    }
    catch (Exception e)
    {
      // The undo runs before rethrowing, so partial edits from a failed add or modify are not left
      // in the session.
      undoEditSession(changeManager);
      // add and modify already wrap their failures with specific messages, which pass through
      // unchanged; only other exceptions, such as from the extra load in create mode, get
      // COMPONENT_ENDPOINT_UPDATE_ERROR.
      if (e instanceof EMSystemException)
        throw (EMSystemException) e;
      LocalizedMessage msg =
          new LocalizedMessage("oracle.sysman.emas.rsc.vs.VirtualServerMsg",
                               "COMPONENT_ENDPOINT_UPDATE_ERROR",
                               new Object[] {MasLib.getExceptionMessage(e)});
      throw new EMSystemException(MessageType.ERROR, msg, null);
    }
  }

  /**
   * Returns true if an endpoint named endpointName already exists
   * on the component.
   *
   * @return true if endpoint name already exists on the component
   * @throws Exception
   */
  public boolean newNameExists() throws Exception
  {
    List<LabelValuePair> endpoints = null;
    MBeanServerConnection masConnection = null;
    if (getTargetType().equals("oracle_webcache"))
      masConnection = getMasConn();
    else
      masConnection = getEditMBeanConnection();

    // Before initializeData has set the proxy, or without a connection, the check reports no clash
    // instead of failing.
    if ((masConnection == null) || (componentProxyObjName == null))
      return false;

    // Matching is exact and case-sensitive on the label. With endpoints labelled "a" and "b", an
    // endpointName of "b" returns true, "B" returns false, and a null endpointName matches
    // nothing.
    endpoints = MasLib.getEndpoints(masConnection, componentProxyObjName);

    Iterator iter = endpoints.iterator();
    while (iter.hasNext())
    {
      LabelValuePair lv = (LabelValuePair) iter.next();
      if (lv.getLabel().equals(endpointName))
        return true;
    }
    return false;
  }

  //Add a new endpoint to the component
  public void addComponentEndpoint() throws Exception
  {
    MBeanServerConnection masConnection = null;
    if (getTargetType().equals("oracle_webcache"))
      masConnection = getMasConn();
    else
      masConnection = getEditMBeanConnection();

    try
    {
      EndpointInfo epInfo = new EndpointInfo();
      // For oracle_webcache the chosen port type is passed as the user-visible name rather than
      // the purpose. The stored name is then read back from the new MBean's "Name" attribute.
      if (getTargetType().equals("oracle_webcache"))
      {
        epInfo.setUserVisibleName(portType);
        epInfo.setIpAddress(endpointIPAddress);
        epInfo.setPortRange(endpointPortRange);
        
        endpointObjName = MasLib.setWCEndpointData(masConnection, componentProxyObjName, epInfo, false);

        if (endpointObjName != null)
        {
          endpointName = (String) masConnection.getAttribute(endpointObjName, "Name");
        }
      }
      else
      {
        // Other targets pass the port type as the purpose and use the port range string itself as
        // the endpoint's name, so a port range of "7777" yields the name "7777".
        epInfo.setPurpose(portType);
        epInfo.setIpAddress(endpointIPAddress);
        epInfo.setPortRange(endpointPortRange);

        endpointObjName = MasLib.setEndpointData(masConnection, componentProxyObjName, epInfo, false);
        endpointName = endpointPortRange;
     }

      // Save comes before load, so the reload reads the configuration that now contains the new
      // endpoint.
      MasLib.saveComponentConfig(masConnection, componentProxyObjName);
      MasLib.loadComponentConfig(masConnection, componentProxyObjName);
    }
    catch (Exception e)
    {
      // A failed reload is swallowed so that the original exception is the one logged and
      // reported.
      try
      {
        // Reload the component configuration
        MasLib.loadComponentConfig(masConnection, componentProxyObjName);
      }
      catch (Exception e1)
      {
        // Do nothing
      }
      // endpointName may still be null here if creation failed before a name was assigned.
      s_log.severe(java.text.MessageFormat.format("EM-00271", new Object[] {endpointName, componentName}, e), new Object[] {});
      LocalizedMessage msg =
          new LocalizedMessage("oracle.sysman.emas.rsc.vs.VirtualServerMsg",
                               "COMPONENT_ENDPOINT_ADD_ERROR",
                               new Object[] {MasLib.getExceptionMessage(e)});
      throw new EMSystemException(MessageType.ERROR, msg, null);
    }
  }

  //Set the new endpoint attribute data
  public void modifyComponentEndpoint() throws Exception
  {
    try
    {
      // With no endpoint MBean name this method does nothing and reports no error.
      if (endpointObjName != null)
      {
        MBeanServerConnection masConnection = null;
        if (getTargetType().equals("oracle_webcache"))
          masConnection = getMasConn();
        else
          masConnection = getEditMBeanConnection();

        EndpointInfo einfo = new EndpointInfo();

        if (getTargetType().equals("oracle_webcache"))
        {
          einfo.setPurpose(portType);
          einfo.setIpAddress(endpointIPAddress);
          einfo.setPortRange(endpointPortRange);

          // Address, port and purpose are written before the SSL state is read, so the cases below
          // act on the endpoint as just updated.
          MasLib.setWCEndpointAttributes(masConnection,
                                         einfo,
                                         endpointObjName,
                                         true);

          // ****************************************
          // * Configure SSL
          // ****************************************
          if(sslSupported)
          {
            // ****************************************************************
            // * Get SSL config information from the Advanced SSL Administration
            // * Settings Bean.
            // ****************************************************************
            AdvancedSSLAdminBean sslAdminBean =
               (AdvancedSSLAdminBean) EMObjectUtil.getEMObject ("viewScope."+"emas_model_vs_AdvancedSSLAdminBean");
            AdvancedSettingsInfo  sslSettingsInfo = sslAdminBean.getAdvancedSettingsInfo();

            // *******************************************************
            // * Read the current SSL status of the endpoint.
            // *******************************************************
            boolean isNewSSLStatusEnabled = MasLib.getSSLStatus(masConnection, endpointObjName, true);
            boolean isConfigModified = sslAdminBean.getConfigModified();

            // ****************************************************
            // * Case 1:
            // * If SSL is currently enabled on the endpoint and a
            // * status change was requested, disable SSL for this
            // * endpoint.
            // *****************************************************
            if (isNewSSLStatusEnabled && changeSSLStatus)
              //Disable SSL
              MasLib.deconfigureSSL(masConnection, endpointObjName);
            // ****************************************************
            // * Case 2:
            // * If the status of this endpoint was DISABLED, and has
            // * been changed and enabled, then configure it.
            // ****************************************************
            else if (!isNewSSLStatusEnabled && changeSSLStatus)
            {
              //setting specified from new configuration dialog.
              if ((serverKeystoreName != null) && !serverKeystoreName.equals("NoWallet"))
                sslSettingsInfo.setServerWallet(serverKeystoreName);
              else
                sslSettingsInfo.setServerWallet(null);
              //enable SSL
              MasLib.changeComponentSSLStatus(masConnection, sslSettingsInfo, endpointObjName, serverKeystorePwdRequired);
            }
            // ****************************************************************************
            // * Case 3:
            // * If the status of this endpoint was ENABLED, and something else has been changed
            // * in the general or advanced settings of SSL configuration, then apply those
            // * into the config.
            // ****************************************************************************
            else if (isNewSSLStatusEnabled & (walletChanged || truststoreChanged || isConfigModified))
            {               
              // Pending advanced settings are applied first, then the endpoint's SSL is configured
              // again with the possibly changed wallet.
              sslAdminBean.applyAdvancedSettingsChanges();
              
              //updated new settings.
              if ((serverKeystoreName != null) && !serverKeystoreName.equals("NoWallet"))
                sslSettingsInfo.setServerWallet(serverKeystoreName);
              else
                sslSettingsInfo.setServerWallet(null);
              //enable SSL
              MasLib.changeComponentSSLStatus(masConnection, sslSettingsInfo, endpointObjName, serverKeystorePwdRequired);
            }
            // The save runs after whichever SSL case applied, including when none did.
            MasLib.saveComponentConfig(masConnection, componentProxyObjName);
          }

        }
        else
        {
          // Non-webcache targets only get their address, port and purpose updated here; no SSL
          // handling happens on this path.
          einfo.setPurpose(portType);
          einfo.setIpAddress(endpointIPAddress);
          einfo.setPortRange(endpointPortRange);

          MasLib.setEndpointAttributes(masConnection,
                                       einfo,
                                       endpointObjName,
                                       true);

          MasLib.saveComponentConfig(masConnection, componentProxyObjName);
        }
      }
    }
    catch (Exception e)
    {
      // Every failure, including an EMSystemException from MasLib, is reported as
      // COMPONENT_ENDPOINT_UPDATE_ERROR with MasLib's text for the cause.
      s_log.severe(java.text.MessageFormat.format("EM-00273", new Object[] {endpointName, componentName}, e), new Object[] {});
      LocalizedMessage msg =
          new LocalizedMessage("oracle.sysman.emas.rsc.vs.VirtualServerMsg",
                               "COMPONENT_ENDPOINT_UPDATE_ERROR",
                               new Object[] {MasLib.getExceptionMessage(e)});
      throw new EMSystemException(MessageType.ERROR, msg, null);
    }
  }

  public void setEndpointName(String newEndpointName)
  {
    // A null value is ignored, so the loaded or generated name survives a form that posts no name.
    if (newEndpointName == null)
      return;
    endpointName = newEndpointName;
  }

  public String getEndpointName()
  {
    return endpointName;
  }

  public void setEndpointIPResolution(String newEndpointIPResolution)
  {
    endpointIPResolution = newEndpointIPResolution;
  }

  public String getEndpointIPResolution()
  {
    return endpointIPResolution;
  }

  public void setEndpointIPAddress(String newEndpointIPAddress)
  {
    endpointIPAddress = newEndpointIPAddress;
  }

  public String getEndpointIPAddress()
  {
    return endpointIPAddress;
  }

  public void setEndpointProtocol(String newEndpointProtocol)
  {
    endpointProtocol = newEndpointProtocol;
  }

  public String getEndpointProtocol()
  {
    return endpointProtocol;
  }

  public void setPortTypeOptions(List<LabelValuePair> protocolOptions)
  {
    portTypeOptions = protocolOptions;
  }

  public List<LabelValuePair> getPortTypeOptions()
  {
    return portTypeOptions;
  }

  public void setEndpointPortRange(String newEndpointPortRange)
  {
    endpointPortRange = newEndpointPortRange;
  }

  public String getEndpointPortRange()
  {
    return endpointPortRange;
  }

  public void setAdditionalAttributes(List<AdditionalAttributeInfo> param)
  {
    this.additionalAttributes = param;
  }

  public List<AdditionalAttributeInfo> getAdditionalAttributes()
  {
    return additionalAttributes;
  }
  public void setComponentName(String param)
  {
    this.componentName = param;
  }

  public String getComponentName()
  {
    return this.componentName;
  }

  public void setEndpointIPResolutionOptions(List<LabelValuePair> param)
  {
    this.endpointIPResolutionOptions = param;
  }

  public List<LabelValuePair> getEndpointIPResolutionOptions()
  {
    return this.endpointIPResolutionOptions;
  }

  public void setMode(int newMode)
  {
    mode = newMode;
  }

  public int getMode()
  {
    return mode;
  }

  /**
   * Despite the wallet naming, this sets and reads serverKeystoreName, the same field the SSL code
   * checks against "NoWallet".
   */
  public void setServerWalletName(String newServerWalletName)
  {
    this.serverKeystoreName = newServerWalletName;
  }

  public String getServerWalletName()
  {
    return this.serverKeystoreName;
  }

  public void setServerTruststoreName(String newServerWalletName)
  {
    this.serverTruststoreName = newServerWalletName;
  }

  public String getServerTruststoreName()
  {
    return this.serverTruststoreName;
  }

  public void setServerWalletItems(List<LabelValuePair> newServerWalletItems)
  {
    this.serverWalletItems = newServerWalletItems;
  }

  public List<LabelValuePair> getServerWalletItems()
  {
    return this.serverWalletItems;
  }

  public void setServerTruststoreItems(List<LabelValuePair> newServerWalletItems)
  {
    this.serverTruststoreItems = newServerWalletItems;
  }

  public List<LabelValuePair> getServerTruststoreItems()
  {
    return this.serverTruststoreItems;
  }

  public void setSslEnabled(boolean newSslEnabled)
  {
    sslEnabled = newSslEnabled;
  }

  public boolean getSslEnabled()
  {
    return this.sslEnabled;
  }

  /**
   * Fills wallet and truststore lists and the current selections, always ending with at least one
   * entry in each list once an endpoint exists.
   */
  private void initWallets() throws Exception
  {
    try
    {
      MBeanServerConnection masConnection = null;
      if (getTargetType().equals("oracle_webcache"))
        masConnection = getMasConn();
      else
        masConnection = getEditMBeanConnection();

      // Without an endpoint MBean the lists are emptied and the method returns early, before the
      // NoWallet and NoTruststore placeholders are added.
      if (endpointObjName == null)
      {
        serverWalletItems = new ArrayList<LabelValuePair>();
        serverTruststoreItems = new ArrayList<LabelValuePair>();
        return;
      }
      serverWalletItems = MasLib.getAllWallets(masConnection, endpointObjName);
      serverTruststoreItems = MasLib.getAllWallets(masConnection, endpointObjName);
      if (serverWalletItems.size() > 0)
      {
        // Edit mode prefers the names configured on the endpoint and falls back to the first
        // listed wallet only when none is configured; other modes always take the first entry.
        if (mode == MODE_EDIT)
        {
          serverKeystoreName = MasLib.getServerWalletName(masConnection, endpointObjName);
          sslEnabled = MasLib.getSSLStatus(masConnection, endpointObjName, true);
          // The password requirement is refreshed for the keystore that is selected.
          if (serverKeystoreName == null)
          {
            serverKeystoreName = MasLib.getWalletName(serverWalletItems.get(0).getValue());

          }
          // The password requirement is looked up for the keystore chosen above, whichever way it
          // was picked.
          serverKeystorePwdRequired = MasLib.walletPasswordRequired(masConnection, endpointObjName, serverKeystoreName);
          serverTruststoreName = MasLib.getServerTruststoreName(masConnection, endpointObjName);
          if (serverTruststoreName == null)
          {
            serverTruststoreName = MasLib.getWalletName(serverTruststoreItems.get(0).getValue());
          }
        }
        else
        {
          serverKeystoreName = MasLib.getWalletName(serverWalletItems.get(0).getValue());
          serverKeystorePwdRequired = MasLib.walletPasswordRequired(masConnection, endpointObjName, serverKeystoreName);
          serverTruststoreName = MasLib.getWalletName(serverTruststoreItems.get(0).getValue());
        }
      }
      else
      {
        // With no wallets, the single "NoWallet" entry is added and also selected, so
        // serverKeystoreName becomes "NoWallet" and later SSL calls send no server wallet.
        LabelValuePair lv = new LabelValuePair();
        lv.setLabel(getResourceString("NO_WALLET_TEXT"));
        lv.setValue("NoWallet");
        serverWalletItems.add(lv);
        serverKeystoreName = serverWalletItems.get(0).getValue();
      }
      // ****************************************************************
      // * Add the 'NoTruststore" name to the truststore list.
      // ****************************************************************
      if (serverTruststoreItems.size() == 0)
      {
        LabelValuePair lv = new LabelValuePair();
        lv.setLabel(getResourceString("NO_TRUSTSTORE_TEXT"));
        lv.setValue("NoTruststore");
        serverTruststoreItems.add(lv);
        serverTruststoreName = serverTruststoreItems.get(0).getValue();
      }
    }
    catch (Exception e)
    {
      // Failures are logged with the endpoint name and rethrown unchanged to initializeData, which
      // wraps them.
      s_log.severe(java.text.MessageFormat.format("EM-00274", new Object[] {endpointName}, e), new Object[] {});
      throw e;
    }
  }

  /**
   * Called when the page changes the keystore selection. It recomputes whether the new wallet
   * needs a password and marks the wallet as changed for modifyComponentEndpoint's third SSL case.
   * A null name changes nothing.
   */
  public void serverWalletNameChanged(String newWalletName) throws Exception
  {
      if (newWalletName == null)
        return;
      
      MBeanServerConnection masConnection = null;
      if (getTargetType().equals("oracle_webcache"))
        masConnection = getMasConn();
      else
        masConnection = getEditMBeanConnection();
      
      serverKeystorePwdRequired = MasLib.walletPasswordRequired(masConnection, endpointObjName, newWalletName);
      walletChanged = true;
  }

  public void serverTruststoreNameChanged(String newTruststoreName) throws Exception
  {
      if (newTruststoreName == null)
        return;
      // Only the flag is recorded; the name itself is stored through setServerTruststoreName.
      truststoreChanged = true;
  }

  /**
   * cancelConfigEndpoint
   * Handled EMAS back edges ( breadcrumbs )
   * @return outcome_value, defined by callerID
   */
  public String cancelConfigEndpoint()
  {
    // Returns the default endpoint-list outcome unless setCallerID supplied a non-null value.
    return callerID;

  }

  /**
   * initAdvancedSettings
   * initialize advanced ssl settings
   */
  public AdvancedSSLAdminBean initAdvancedSettings(AdvancedSSLAdminBean sslAdminBean) throws Exception
  {
    try
    {
      // A null bean is returned as null with no settings touched.
      if (sslAdminBean != null)
      {
        //setting server component type into sslAdminBean
        sslAdminBean.setServerComponentType(getTargetType());
        //setting sslEnabled status into sslAdminBean
        sslAdminBean.setSslEnabled(sslEnabled);
        // setting cipherSuites status in sslAdminBean
        sslAdminBean.setCiphersSupported(false);

        AdvancedSettingsInfo advSSLSettings = sslAdminBean.getAdvancedSettingsInfo();

        //setting wallet info into sslAdminBean
        if ((serverKeystoreName != null) && !serverKeystoreName.equals("NoWallet"))
          advSSLSettings.setServerWallet(MasLib.getWalletName(serverKeystoreName));
        //setting truststore info into sslAdminBean
        if (serverTruststoreSupported && !serverTruststoreName.equals("NoTruststore"))
          advSSLSettings.setServerTruststore(MasLib.getWalletName(serverTruststoreName));

        MBeanServerConnection masConnection = null;
        if (getTargetType().equals("oracle_webcache"))
          masConnection = getMasConn();
        else
          masConnection = getEditMBeanConnection();

        // Refresh all the Advanced SSL settings, and cipher suites
        if ((mode == MODE_EDIT) && (endpointObjName != null))
        {
          advSSLSettings =  MasLib.getAdvancedSSLSettings(masConnection, endpointObjName, false);
          if (advSSLSettings != null)
          {
            sslAdminBean.setAdvancedSettingsInfo(advSSLSettings);
          }
          else
          {
            sslAdminBean.reInitSettings();
          }
        }
        else
        {
          sslAdminBean.reInitSettings();
        }

        // setting password into keystore if needed.
        if ((serverKeystorePassword != null) && serverKeystorePwdRequired)
        {
          char[] chars = new char[serverKeystorePassword.length()];
          serverKeystorePassword.getChars(0, serverKeystorePassword.length(), chars, 0);

          advSSLSettings = sslAdminBean.getAdvancedSettingsInfo();
          if (advSSLSettings != null)
          {
            advSSLSettings.setServerWalletPasswordChars(chars);
          }
        }

      }
      return sslAdminBean;
    }
    catch (Exception e)
    {
      s_log.severe(java.text.MessageFormat.format("EM-00275", new Object[] {endpointName}, e), new Object[] {});
      throw e;
    }
  }

  /*
   * Builds the list of IP addresses that can be chosen for an endpoint
   * of the given component.
   */
  private List<LabelValuePair> initIPAddresses(MBeanServerConnection masConnection, ObjectName componentObjName) throws Exception
  {

    // For oracle_webcache this is the host name to resolve; for other targets it is later taken
    // from the first port, if any.
    String networkName = null;
    if (getTargetType().equals("oracle_webcache"))
    {
      networkName = (String) masConnection.getAttribute(componentObjName, "HostName");
    }

    List<LabelValuePair> allAddresses = new ArrayList<LabelValuePair>();
    // Keyed by address and used to drop duplicate port addresses; it also holds the localized ANY
    // label as a key.
    Map addressNames = new TreeMap();
    
    //Add 'ANY' to ipAddresses
    if (getTargetType().equals("oracle_webcache") || getTargetType().equals("oracle_apache"))
    {
      LabelValuePair any = new LabelValuePair();
      any.setLabel(getResourceString("IP_ADDRESS_ANY"));
      any.setValue("ANY");
      allAddresses.add(any);
      addressNames.put(getResourceString("IP_ADDRESS_ANY"), "ANY");
    }
    
    if (getTargetType().equals("oracle_webcache"))
    {
      // Grab all of the addresses for this host
      InetAddress allIPs[] = InetAddress.getAllByName(networkName);
      for (int i = 0; i < allIPs.length; i++)
      {
        String hostAddress = allIPs[i].getHostAddress();
        LabelValuePair nextPair = new LabelValuePair();
        nextPair.setLabel(hostAddress);
        nextPair.setValue(hostAddress);
        allAddresses.add(nextPair);
      }
    }
    else
    {
      // Each port's address is listed once, in port order. For example, ports with addresses A, A
      // and B on an oracle_apache target give ANY, A, B.
      ObjectName[] children = (ObjectName[]) masConnection.getAttribute(componentObjName, "PortObjects");
      // The value is taken from the first port, if any, so the apache check below never adds a
      // new entry.
      if (children.length > 0)
        networkName = (String) masConnection.getAttribute(children[0], "IPAddress");

      for (int i = 0; i < children.length; i++)
      {
        ObjectName child = children[i];
        String address = (String) masConnection.getAttribute(child, "IPAddress");
        if (!addressNames.containsKey(address))
        {
          addressNames.put(address, address);
          LabelValuePair nextPair = new LabelValuePair();
          nextPair.setLabel(address);
          nextPair.setValue(address);
          allAddresses.add(nextPair);
        }
      }
    }

    if (getTargetType().equals("oracle_apache"))
    {
      if ((networkName != null) && !addressNames.containsKey(networkName))
      {
        LabelValuePair nextPair = new LabelValuePair();
        nextPair.setLabel(networkName);
        nextPair.setValue(networkName);
        allAddresses.add(nextPair);
      }
    }

    return allAddresses;
  }

  /**
   * Return the resource String
   * @return localized String corresponding to res
   */
  public String getResourceString(String res)
  {
    // Locale is taken from the model, then from the client, then from the JVM default if the
    // client lookup fails.
    Locale locale = this.getLocale();
    if (locale == null)
    {
      try
      {
        locale = NLSUtil.getClientLocale();
      }
      catch (Exception e)
      {
        locale = Locale.getDefault();
      }
    }
    // An unknown key makes ResourceBundle.getString throw MissingResourceException, which reaches
    // the caller.
    ResourceBundle _bundle = ResourceBundle.getBundle(VirtualServerMsg.class.getName(), locale);
    return _bundle.getString(res);
  }

  public void setIpAddresses(List<LabelValuePair> newIpAddresses)
  {
    this.ipAddresses = newIpAddresses;
  }

  public List<LabelValuePair> getIpAddresses()
  {
    return this.ipAddresses;
  }

   public void setServerWalletPwdRequired(boolean newServerWalletPwdRequired)
   {
     this.serverKeystorePwdRequired = newServerWalletPwdRequired;
   }
    
   public boolean getServerWalletPwdRequired()
   {
     return this.serverKeystorePwdRequired;
   }
    
   public void setServerWalletPassword(String newServerWalletPassword)
   {
     this.serverKeystorePassword = newServerWalletPassword;
   }
    
   public String getServerWalletPassword()
   {
     return this.serverKeystorePassword;
   }
  
   /**
    * True only when the SSL bean exists and its settings hold at least one cipher suite; a missing
    * bean, a null array or an empty array all give false.
    */
   public boolean cipherSuiteSelected()
   {
     AdvancedSSLAdminBean sslAdminBean =
        (AdvancedSSLAdminBean) EMObjectUtil.getEMObject ("viewScope."+"emas_model_vs_AdvancedSSLAdminBean");     
     
     if (sslAdminBean != null)
     {
         AdvancedSettingsInfo  sslSettingsInfo = sslAdminBean.getAdvancedSettingsInfo();
         return (sslSettingsInfo.getServerCipherSuites() != null && sslSettingsInfo.getServerCipherSuites().length > 0);
     }
     return false;
   }
  
   /**
    * Same test as cipherSuiteSelected, applied to the selected SSL versions.
    */
   public boolean sslVersionSelected()
   {
     AdvancedSSLAdminBean sslAdminBean =
        (AdvancedSSLAdminBean) EMObjectUtil.getEMObject ("viewScope."+"emas_model_vs_AdvancedSSLAdminBean");
  
     if (sslAdminBean != null)
     {
         AdvancedSettingsInfo  sslSettingsInfo = sslAdminBean.getAdvancedSettingsInfo();
         return (sslSettingsInfo.getServerSSLVersions() != null && sslSettingsInfo.getServerSSLVersions().length > 0);
     }
     return false;
   }

  public boolean getServerTruststoreSupported()
  {
    return serverTruststoreSupported;
  }

  public boolean getSslSupported()
  {
    return sslSupported;
  }

  public void setEndpointObjName(ObjectName newEndpointObjName)
  {
    this.endpointObjName = newEndpointObjName;
  }

  public ObjectName getEndpointObjName()
  {
    return endpointObjName;
  }

  /**
   * A null value is ignored, keeping the previous outcome.
   */
  public void setCallerID(String newCallerID)
  {
    if (newCallerID != null)
      callerID = newCallerID;
  }
  
  public String getCallerID()
  {
    return callerID;
  }

  public void setChangeSSLStatus(boolean newChangeSSLStatus)
  {
    changeSSLStatus = newChangeSSLStatus;
  }
  public boolean getChangeSSLStatus()
  {
    return changeSSLStatus;
  }
  
  /**
   * Exposes the flag as text, so the page receives "true" or "false".
   */
  public String getSslMode()
  {
    return String.valueOf(sslMode);
  }
  
  public void setSslMode(String value)
  {
    // Boolean.parseBoolean accepts only "true" ignoring case: "TRUE" gives true, while "yes", "1"
    // or null give false.
    sslMode = Boolean.parseBoolean(value);
  }

  public void setPortType(String newPortType)
  {
    portType = newPortType;
  }
  
  public String getPortType()
  {
    return portType;
  }
  
  public String getPortTypeLabel()
  {
    return portTypeLabel;
  }

  public boolean getMultipleTypesSupported()
  {
    return multipleTypesSupported;
  }

  public boolean getTargetIsDown()
  {
    return isDown;
  }

  /**
   * Shared by every instance; it reports the webcache admin process as down when MasLib returns a
   * status of 0.
   */
  private static  StatusProvider s_statusProvider = new StatusProvider()
  {
      @Override
      public boolean isDown()
      {
          int status = MasLib.getWCAdminProcessStatus();
          return (status == 0);
      }
  };

  /**
   * oracle_webcache asks the shared status provider; any other target reads the page template's
   * context header status through an EL expression.
   */
  private boolean getComponentIsDown()
  {
    if (getTargetType().equals("oracle_webcache"))
    {

      return s_statusProvider.isDown();
    }
    
    // Any value other than 1 is treated as down, for example 0 or 2.
    int stat = ((Integer)AdfUtil.evaluateExpression("#{" + "viewScope." + "sdk_pagetemplate_model.contextHeader.targetStatus}", int.class)).intValue();
    // A status of 1 means the target is up
    if (stat == 1)
      return false;
    else
      return true;
  }

  public String getTargetDownMessage()
  {
    try
    {
      Locale locale = NLSUtil.getClientLocale();
      ResourceBundle _bundle = ResourceBundle.getBundle(EMASMsg.class.getName(), locale);
      // The target name fills placeholder {0} of IS_DOWN_MESSAGE.
      return MessageFormat.format(_bundle.getString("IS_DOWN_MESSAGE"), getTargetName());
    }
    catch (Exception e)
    {
      // Fall back to an empty message
      return "";
    }
  }

  /**
   * True only when an existing oracle_webcache endpoint whose port type is "ADMINISTRATION" is
   * being edited; create mode or other targets always give false.
   */
  public boolean getAdminPortEdited()
  {
    if (getTargetType().equals("oracle_webcache")
        && (mode == MODE_EDIT)
        && (portType != null)
        && portType.equals("ADMINISTRATION"))
      return true;
    else
      return false;
  }
}
