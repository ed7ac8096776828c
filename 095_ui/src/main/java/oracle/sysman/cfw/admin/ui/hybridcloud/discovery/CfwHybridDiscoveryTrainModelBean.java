/*
 * Backs a JSF train page that discovers the service instances of a hybrid-cloud account.
 * regionPreTask drives the load: it obtains the account manager, fills the credential,
 * service-type and account maps, resolves the selected service type and account from page
 * parameters, reads the global and account-level settings, builds the service URL, copies the
 * default agent settings into fields, and then fetches the account's service instances. Order
 * matters because later steps read maps and setting lists that earlier steps fill. Several helpers
 * set a CfwContext from the current execution context and remove it in a finally block. The
 * remaining members are page-bound properties.
 */
package oracle.sysman.cfw.admin.ui.hybridcloud.discovery;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.model.SelectItem;

import oracle.sysman.cfw.admin.ui.common.BaseTrainViewModel;
import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudAccount;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudGateway;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudSSHKeyCred;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudServiceProperty;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudServicePropertyType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.hybridcloud.CloudAccountManager;
import oracle.sysman.emInternalSDK.cfw.core.hybridcloud.HybridCloudAccountManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.hybridcloud.instance.CfwCloudServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.type.ResourceProviderType;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.type.ResourceProviderTypeManager;
import oracle.sysman.emInternalSDK.cfw.core.security.PrivilegesUtil;
import oracle.sysman.emInternalSDK.cfw.core.serviceinstance.ServiceInstanceManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.serviceinstance.cloud.CloudServiceInstanceManager;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceType;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceTypeManager;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceTypeManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.cloud.handler.AbstractCloudServiceTypeHandler;
import oracle.sysman.emInternalSDK.cfw.core.util.CfwHybridCloudUtils;
import oracle.sysman.emInternalSDK.cfw.core.value.TargetPropertyValueType;
import oracle.sysman.emInternalSDK.cfw.service.common.CfwCharacteristicsParam;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;
import oracle.sysman.sdkImpl.cfw.service.ui.util.CfwServiceUiUtil;

/**
 * The setters let the page write edited agent settings, credentials and the gateway choice back
 * into these fields after regionPreTask has filled them.
 */
public class CfwHybridDiscoveryTrainModelBean extends BaseTrainViewModel {

  /**
   * Custom properties of the selected service type that belong to the discovery tab; it stays null
   * until at least one such property is found, so getCustomProperties can return null.
   */
  private List<CloudServicePropertyType> customProperties;
  /**
   * Task flow id reported by the service type's handler; set only when a fetch completes.
   */
  private String regionId;
  private static Logger LOGGER =
      Logger.getLogger(CfwHybridDiscoveryTrainModelBean.class);
  /**
   * Internal name of the chosen service type; it keys svcTypeMap and is passed to the instance
   * fetch and to the handler lookups.
   */
  private String                            selectedCloudServices;

  /**
   * Normal SSH credentials keyed by their "name(owner)" label; all other credential types go to
   * emRootCredMap. A second credential with the same label replaces the first.
   */
  private Map<String, EMCredentialInfo> emCredMap     = new HashMap<String, EMCredentialInfo>();
  private Map<String, EMCredentialInfo> emRootCredMap = new HashMap<String, EMCredentialInfo>();
  /**
   * Family name passed to the service type manager to list the service types offered on the page.
   */
  private final String OPC_SERVICE_FAMILY = "OPC_SERVICE_FAMILY";
  /**
   * Service types in the order the manager returns them, used to build the dropdown; null until
   * populateSvcTypeList succeeds.
   */
  private List<ServiceType> opcSvcTypeList = null;
  private boolean svcTypeMenuReadOnly = false;
  /**
   * The same service types keyed by internal name, so the selected dropdown value can be looked up
   * directly.
   */
  private Map<String, ServiceType> svcTypeMap = new HashMap<String, ServiceType>();
  /**
   * Accounts keyed by name; selectedCloudAccount has to be one of these keys for initDefault and
   * buildServiceUrl to find the account.
   */
  private Map<String, CloudAccount> cloudAccntMap = new HashMap<String, CloudAccount>();
  private String  selectedCloudAccount;
  private String serviceTypeIcon = "";
  private String svcTypeDisplayName;
  private String serviceUrl;
  /**
   * Account name handed in through the page parameters; setting it also selects that account.
   */
  private String passedCloudAccount;
  /**
   * Account manager obtained in regionPreTask; it is null before that, and the helpers that call
   * it rely on it being set first.
   */
  private CloudAccountManager mgr = null;
  /**
   * Account-level and global setting lists for the selected service type; initDefault replaces
   * both, and buildServiceUrl and loadDefaultSettings read them.
   */
  private List<CloudServiceProperty> accountServiceSettings = new ArrayList<CloudServiceProperty>();
  private List<CloudServiceProperty> globalServiceSettings = new ArrayList<CloudServiceProperty>();
  /**
   * Displayable instances from the last fetch; null when no fetch ran or the fetch found nothing.
   */
  private List<CfwCloudServiceInstance> instanceList = null;
  /**
   * baseDirectory, instanceDirectory, port and commonGatewayPort start with these values and keep
   * them only until loadDefaultSettings replaces them with the values found in the settings.
   */
  private String baseDirectory = "/u01/app/Oracle";
  private String instanceDirectory = "/u01/app/Oracle/agentinst";
  /**
   * loadDefaultSettings never writes this field; it fills pdpSetting instead, so this value stays
   * unless setPrivDelegateSetting changes it.
   */
  private String privDelegateSetting = "/usr/bin/sudo -u %RUNAS% %COMMAND%";
  private String pdpSetting = "";
  private String port = "3872";
  private String preInstall;
  private String postInstall;
  private String preInstallScriptAsRoot;
  private String preInstallScriptAsOMS;
  private String postInstallScriptAsRoot;
  private String postInstallScriptAsOMS;
  private String goldAgentImageName;
  private String additionalParams;
  private String commonGatewayPort = "1748";
  /**
   * Display name of the preselected gateway agent, set at the end of loadDefaultSettings.
   */
  private String selectedGatewayAgent = null;
  private String credentialProfile;
  private String rootCredentialProfile;
  private CfwCharacteristicsParam characteristicParam;
  /**
   * Records the service type whose instances were fetched most recently.
   */
  private String serviceTypeChange = null;
  /**
   * Text shown when fetching instances fails; stays null when the fetch succeeds.
   */
  private String warningMessage = null;
  /**
   * Maps each credential GUID to its "name(owner)" label, for both normal and root credentials.
   */
  private Map<String, String> credNameMap = new HashMap<String, String>();
  private String agentStageLocation;
  /**
   * Read from the settings only when auto discovery is enabled; otherwise it keeps its previous
   * value, which is false on a new bean.
   */
  private boolean enableCleanup;

  public void setPassedCloudAccount(String passedCloudAccount) {
    this.passedCloudAccount = passedCloudAccount;
    // Passing an account also selects it, so a page parameter preselects the account used by the
    // steps that follow.
    this.setSelectedCloudAccount(this.passedCloudAccount);
  }

  public String getPassedCloudAccount() {
    return passedCloudAccount;
  }

  public CfwHybridDiscoveryTrainModelBean() {
    super();
  }

  /**
   * loads the credentials, service types, accounts and default settings for the page and then
   * fetches the services of the selected account.
   */
  public void regionPreTask() {
    try {
      // This context is in place while populateNamedCreds runs, since that method sets none of its
      // own; the helpers called after it set and remove their own context.
      CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(),

                            EMExecutionContext.getExecutionContext().getLocale(),

                            EMExecutionContext.getExecutionContext().getEMUser());
      // plug to get the instance for populating the page.
      HybridCloudAccountManagerFactory hcaf = HybridCloudAccountManagerFactory.getFactoryInstance();
      // mgr has to be set here, before the steps below that call it.
      mgr = hcaf.getHybridAccountManager(CfwContext.getContext());
      populateNamedCreds();
      // Service types and accounts are loaded before initDefault, which looks up the selected type
      // and account in these maps.
      populateSvcTypeList();
      populateAccntMap();
      // initDefault fills the global and account setting lists that buildServiceUrl and
      // loadDefaultSettings read, so it has to run before them.
      this.initDefault();
      // The URL is built before the fetch below, which passes it to the instance manager.
      buildServiceUrl();
      this.loadDefaultSettings();
      // A failed fetch does not abort the page load: the settings loaded above stay in place and
      // the failure is reported through warningMessage.
      try {
        CloudAccount accnt = cloudAccntMap.get(getSelectedCloudAccount());
        handleFetchService(accnt);
      } catch (Exception e) {
        LOGGER.warning("Exception while fetching the services", new Object[0]);
        // The exception text is appended directly to the resource text with no separator, e.g.
        // text "Fetch failed:" and message "timeout" give "Fetch failed:timeout".
        warningMessage = CfwAdminUiUtil.getResourceString("ERROR_IN_HYBRID_DISCOVERY_FETCH");
        if (e.getLocalizedMessage() != null) {
          warningMessage = warningMessage + e.getLocalizedMessage();
        }
      }
    } catch (Exception e) {
      // Any other failure is only logged; fields keep whatever the steps before it had already
      // set.
      LOGGER.warning("error in getting the account list", e);
    } finally {
      CfwContext.removeContext();
    }
  }

  /*
   * loads default settings from global and account level.
   */
  public void loadDefaultSettings() {
    // Each default below is resolved by name from the global and account-level lists through
    // findServiceSettingProperty, and its value replaces the field even when that value is null.
    List<CloudServiceProperty> accountServiceSettings = getAccountServiceSettings();
    List<CloudServiceProperty> globalServiceSettings = getGlobalServiceSettings();
    baseDirectory =
        CfwHybridCloudUtils.findServiceSettingProperty(globalServiceSettings,
                                                       accountServiceSettings,
                                                       CloudServiceProperty.CloudServiceProperties.DEFAULT_AGENT_BASE_DIRECTORY.getPropName()).getPropertyValue();
    instanceDirectory =
        CfwHybridCloudUtils.findServiceSettingProperty(globalServiceSettings,
                                                       accountServiceSettings,
                                                       CloudServiceProperty.CloudServiceProperties.DEFAULT_AGENT_DIRECTORY.getPropName()).getPropertyValue();
    // The privilege-delegation setting goes into pdpSetting, not into privDelegateSetting.
    pdpSetting =
        CfwHybridCloudUtils.findServiceSettingProperty(globalServiceSettings,
                                                       accountServiceSettings,
                                                       CloudServiceProperty.CloudServiceProperties.DEFAULT_PRIV_DEL_SETTING.getPropName()).getPropertyValue();
    port =
        CfwHybridCloudUtils.findServiceSettingProperty(globalServiceSettings,
                                                       accountServiceSettings,
                                                       CloudServiceProperty.CloudServiceProperties.DEFAULT_AGENT_PORT.getPropName()).getPropertyValue();
    preInstall =
        CfwHybridCloudUtils.findServiceSettingProperty(globalServiceSettings,
                                                       accountServiceSettings,
                                                       CloudServiceProperty.CloudServiceProperties.DEFAULT_PRE_SCRIPT.getPropName()).getPropertyValue();
    postInstall =
        CfwHybridCloudUtils.findServiceSettingProperty(globalServiceSettings,
                                                       accountServiceSettings,
                                                       CloudServiceProperty.CloudServiceProperties.DEFAULT_POST_SCRIPT.getPropName()).getPropertyValue();
    preInstallScriptAsRoot =
        CfwHybridCloudUtils.findServiceSettingProperty(globalServiceSettings,
                                                       accountServiceSettings,
                                                       CloudServiceProperty.CloudServiceProperties.DEFAULT_PRE_SCRIPT_ROOT.getPropName()).getPropertyValue();
    preInstallScriptAsOMS =
        CfwHybridCloudUtils.findServiceSettingProperty(globalServiceSettings,
                                                       accountServiceSettings,
                                                       CloudServiceProperty.CloudServiceProperties.DEFAULT_PRE_SCRIPT_OMS.getPropName()).getPropertyValue();

    postInstallScriptAsRoot =
        CfwHybridCloudUtils.findServiceSettingProperty(globalServiceSettings,
                                                       accountServiceSettings,
                                                       CloudServiceProperty.CloudServiceProperties.DEFAULT_POST_SCRIPT_ROOT.getPropName()).getPropertyValue();

    postInstallScriptAsOMS =
        CfwHybridCloudUtils.findServiceSettingProperty(globalServiceSettings,
                                                       accountServiceSettings,
                                                       CloudServiceProperty.CloudServiceProperties.DEFAULT_POST_SCRIPT_OMS.getPropName()).getPropertyValue();

    additionalParams =
        CfwHybridCloudUtils.findServiceSettingProperty(globalServiceSettings,
                                                       accountServiceSettings,
                                                       CloudServiceProperty.CloudServiceProperties.DEFAULT_AGENT_ADDITIONAL_PARAM.getPropName()).getPropertyValue();

    goldAgentImageName =
        CfwHybridCloudUtils.findServiceSettingProperty(globalServiceSettings,
                                                       accountServiceSettings,
                                                       CloudServiceProperty.CloudServiceProperties.DEFAULT_AGENT_IMAGE_VERSION.getPropName()).getPropertyValue();

    commonGatewayPort =
        CfwHybridCloudUtils.findServiceSettingProperty(globalServiceSettings,
                                                       accountServiceSettings,
                                                       CloudServiceProperty.CloudServiceProperties.DEFAULT_AGENT_GTWY_PROXY_PORT.getPropName()).getPropertyValue();

    credentialProfile =
        CfwHybridCloudUtils.findServiceSettingProperty(globalServiceSettings,
                                                       accountServiceSettings,
                                                       CloudServiceProperty.CloudServiceProperties.DEFAULT_SSH_NAMED_CRED.getPropName()).getPropertyValue();

    rootCredentialProfile =
        CfwHybridCloudUtils.findServiceSettingProperty(globalServiceSettings,
                                                       accountServiceSettings,
                                                       CloudServiceProperty.CloudServiceProperties.DEFAULT_SSH_ROOT_CRED.getPropName()).getPropertyValue();

    agentStageLocation =
        CfwHybridCloudUtils.findServiceSettingProperty(globalServiceSettings,
                                                       accountServiceSettings,
                                                       CloudServiceProperty.CloudServiceProperties.DEFAULT_AGENT_SOFTWARE_STAGE_LOCATION.getPropName()).getPropertyValue();

    String autoDiscovery =
        CfwHybridCloudUtils.findServiceSettingProperty(globalServiceSettings,
                                                       accountServiceSettings,
                                                       CloudServiceProperty.CloudServiceProperties.ENABLE_AUTO_DISCOVERY.getPropName()).getPropertyValue();

    // Boolean.valueOf is true only for "true" in any case, so a value such as "yes" counts as
    // false; the cleanup setting is read only when auto discovery is on.
    if (autoDiscovery != null && Boolean.valueOf(autoDiscovery)) {
      String cleanupString =
          CfwHybridCloudUtils.findServiceSettingProperty(globalServiceSettings,
                                                         accountServiceSettings,
                                                         CloudServiceProperty.CloudServiceProperties.ENABLE_AUTO_CLEANUP.getPropName()).getPropertyValue();
      if (cleanupString != null) {
        // e.g. a cleanup value "TRUE" gives true, while "1" gives false.
        enableCleanup = Boolean.valueOf(cleanupString);
      }
    }
    // getCharacteristicParam builds the identity-domain characteristics on first use; the
    // DEFAULT_TARGET_PROPS value is then parsed against that list.
    List<Characteristic> allCharacs = this.getCharacteristicParam().getCharacteristics();

    CfwHybridCloudUtils.parseTargetProperties(CfwHybridCloudUtils.findServiceSettingProperty(globalServiceSettings,
                                                                                             accountServiceSettings,
                                                                                             CloudServiceProperty.CloudServiceProperties.DEFAULT_TARGET_PROPS.getPropName()).getPropertyValue(),
                                              allCharacs);
    // getSelectedGateway returns null when no gateway is preselected or its lookup fails.
    selectedGatewayAgent = getSelectedGateway();
  }

  /**
   * loads the default information: the selected svc type and account, then the server/account
   * level settings corresponding to the svc type.
   */
  private void initDefault() {
    // when the page first loaded, selected svc type and selected account info needs to be loaded.
    if (selectedCloudServices == null) {
      // Page parameters are read only while the fields are still null, so values set earlier, for
      // example through the setters, take precedence.
      this.selectedCloudServices =
          (String)CfwServiceUiUtil.getIpmBeanParam("serviceType");
    }
    if (passedCloudAccount == null) {
      this.setPassedCloudAccount((String)CfwServiceUiUtil.getIpmBeanParam("accountName"));
    }

    // get global and account settings for the selected svc type.
    try {
      CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(),
                            EMExecutionContext.getExecutionContext().getLocale(),

                            EMExecutionContext.getExecutionContext().getEMUser());

      // Both lists are requested by the service type's id: the global one with a null account, the
      // account one with the selected account's id.
      ServiceType st = this.svcTypeMap.get(getSelectedCloudServices());
      globalServiceSettings = mgr.getServiceProperties(st.getSummary().getId().toString(), null);
      accountServiceSettings =
          mgr.getServiceProperties(st.getSummary().getId().toString(), String.valueOf(cloudAccntMap.get(selectedCloudAccount).getId()));

      // Custom properties are loaded only after both setting lists are set, because their values
      // come from those lists.
      this.loadDefaultCustomProperties();

    } catch (CfwException e) {
      // A CfwException or SQLException is logged and leaves the previous setting lists in place;
      // the icon and display name below are still filled.
      LOGGER.warning("error in getting the account list", e);
    } catch (SQLException e) {
      LOGGER.warning("error in getting the account list", e);
    } finally {
      CfwContext.removeContext();
    }

    if (getSelectedCloudServices() != null) {
      ServiceType st = this.svcTypeMap.get(getSelectedCloudServices());
      // The icon and display name stay unchanged when the selected type is not in svcTypeMap.
      if (st != null) {
        this.serviceTypeIcon = st.getIcon();
        this.svcTypeDisplayName = st.getSummary().getDisplayName().toString();
      }
    }
  }

  private void populateAccntMap() {
    try {
      CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(),
                            EMExecutionContext.getExecutionContext().getLocale(),

                            EMExecutionContext.getExecutionContext().getEMUser());

      // The map is not cleared first, so entries from earlier calls remain; an account with the
      // same name replaces the earlier entry, and a null list adds nothing.
      List<CloudAccount> accntList = mgr.fetchCloudAccounts();
      if (accntList != null) {
        for (CloudAccount accnt : accntList) {
          cloudAccntMap.put(accnt.getName(), accnt);
        }
      }
    } catch (Exception e) {
      LOGGER.warning("error in getting the account list", e);
    } finally {
      CfwContext.removeContext();
    }
  }

  public void setSelectedCloudServices(String selectedCloudServices) {
    this.selectedCloudServices = selectedCloudServices;
  }

  public String getSelectedCloudServices() {
    return this.selectedCloudServices;
  }

  /**
   * the select items for the dropdown for opc service.
   */
  public List<SelectItem> getCloudServicesSelectItems() {
    List<SelectItem> itemList = new ArrayList<SelectItem>();
    if (opcSvcTypeList != null && !opcSvcTypeList.isEmpty()) {
      for (ServiceType st : opcSvcTypeList) {
        // The item value is the type's internal name, which matches the svcTypeMap key, and the
        // label is its display name.
        itemList.add(new SelectItem(st.getSummary().getName(), st.getSummary().getDisplayName().toString()));
      }
    }

    return itemList;
  }

  private void populateNamedCreds() {
    List<CloudSSHKeyCred> sshKeys;
    try {
      sshKeys = this.mgr.getSSHKeyCreds();

      for (CloudSSHKeyCred sshKey : sshKeys) {
        EMCredentialInfo csInfo = PrivilegesUtil.getCredentialInfo(sshKey.getCredentialGuid());
        // Credentials whose info can't be resolved are skipped and appear in no map.
        if (csInfo == null) {
          continue;
        }
        // Type "NORMAL" in any letter case goes to the normal map; every other type goes to the
        // root map.
        if ("NORMAL".equalsIgnoreCase(sshKey.getCredentialType())) {
          emCredMap.put(getEMCredNameOwner(csInfo), csInfo);
        } else {
          emRootCredMap.put(getEMCredNameOwner(csInfo), csInfo);
        }
        credNameMap.put(csInfo.getCredentialGuid(), getEMCredNameOwner(csInfo));
      }
    } catch (CfwException e) {
      // An error stops the loop, so credentials read before it stay in the maps.
      e.printStackTrace();
      LOGGER.warning("Error in extracting ssh keys", e);
    }

  }

  private void populateSvcTypeList() {
    try {
      CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(),
                            EMExecutionContext.getExecutionContext().getLocale(),

                            EMExecutionContext.getExecutionContext().getEMUser());

      ServiceTypeManagerFactory stmf = ServiceTypeManagerFactory.getFactoryInstance();
      ServiceTypeManager stm = stmf.getServiceTypeManager(CfwContext.getContext());
      opcSvcTypeList = stm.getServiceTypes(OPC_SERVICE_FAMILY);
      if (opcSvcTypeList != null) {
        for (ServiceType st : opcSvcTypeList) {
          // Keyed by internal name, the same value the dropdown items carry.
          svcTypeMap.put(st.getSummary().getName(), st);

        }
      }
    } catch (Exception e) {
      LOGGER.warning("Error in creating resource provider operation", e);
    } finally {
      CfwContext.removeContext();
    }
  }

  /**
   * Builds the label "name(owner)", e.g. credential "ssh1" owned by "admin" gives "ssh1(admin)";
   * null info gives null.
   */
  private String getEMCredNameOwner(EMCredentialInfo credInfo) {
    String result = null;
    if (null != credInfo) {
      result = credInfo.getCredName() + "(" + credInfo.getCredOwner() + ")";
    }
    return result;
  }

  /**
   * Returns a new list of the normal credentials on each call, in the map's iteration order;
   * getRootCredList works the same way for the root map.
   */
  public List<EMCredentialInfo> getCredList() {
    List<EMCredentialInfo> credList = null;
    if (null != this.emCredMap) {
      credList = new ArrayList<EMCredentialInfo>(this.emCredMap.values());
    }
    return credList;
  }

  public List<EMCredentialInfo> getRootCredList() {
    List<EMCredentialInfo> credList = null;
    if (null != emRootCredMap) {
      credList = new ArrayList<EMCredentialInfo>(emRootCredMap.values());
    }
    return credList;
  }

  public boolean isSvcTypeMenuReadOnly() {
    return svcTypeMenuReadOnly;
  }

  public Map<String, ServiceType> getSvcTypeMap() {
    return svcTypeMap;
  }

  /**
   * Returns null rather than an empty list when no accounts were loaded.
   */
  public List<CloudAccount> getAccountList() {
    List<CloudAccount> accntList = null;
    if (this.cloudAccntMap != null && !this.cloudAccntMap.isEmpty()) {
      accntList = new ArrayList<CloudAccount>(this.cloudAccntMap.values());
    }
    return accntList;
  }

  public void setSelectedCloudAccount(String selectedCloudAccount) {
    this.selectedCloudAccount = selectedCloudAccount;
  }

  public String getSelectedCloudAccount() {
    return this.selectedCloudAccount;
  }

  public Map<String, CloudAccount> getCloudAccntMap() {
    return cloudAccntMap;
  }

  public String getServiceTypeIcon() {
    return serviceTypeIcon;
  }

  public String getSvcTypeDisplayName() {
    return svcTypeDisplayName;
  }

  public void setServiceUrl(String serviceUrl) {
    this.serviceUrl = serviceUrl;
  }

  public String getServiceUrl() {
    return serviceUrl;
  }

  private void buildServiceUrl() {

    // Without a selected account nothing is built and serviceUrl keeps its previous value.
    if (null != selectedCloudAccount) {
      // The account's domain is a target GUID; the name of that entity is the identity domain name
      // used in the URL.
      String idDomainTargetGuid = getCloudAccntMap().get(selectedCloudAccount).getDomain();

      Map<String, ManageableEntity> idDomains = null;
      try {
        idDomains =
            CfwHybridCloudUtils.getManageableEntities((EMExecutionContext.getExecutionContext().getConnection()),

                                                      new ArrayList<String>(Arrays.asList(new String[] { idDomainTargetGuid })));

        // look into the account and global settings for the service url,
        // if not found there fall back to the default url of the service type.
        this.serviceUrl =
            CfwHybridCloudUtils.findServiceSettingProperty(globalServiceSettings,
                                                           accountServiceSettings,
                                                           CloudServiceProperty.CloudServiceProperties.DEFAULT_SERVICE_URL.getPropName()).getPropertyValue();
        if (null != this.serviceUrl && !this.serviceUrl.isEmpty()) {
          // For the database service type the "<identity domain>" placeholder in the configured
          // URL is replaced with the domain name; other types use the configured URL as it is.
          if (getSelectedCloudServices().equalsIgnoreCase("OPC_DBCS_SERVICE_TYPE")) {
            this.serviceUrl =
                this.serviceUrl.replace("<identity domain>",
                                        idDomains.get(idDomainTargetGuid).getName());
          }
        } else {
          // With no configured URL, each of the two known types gets a fixed instance-API base,
          // and the domain name plus a slash is appended, e.g. domain "dom1" gives base + "dom1/".
          if (getSelectedCloudServices().equalsIgnoreCase("OPC_DBCS_SERVICE_TYPE"))
            this.serviceUrl = "https://dbaas.oraclecloud.com/paas/service/dbcs/api/v1.1/instances/";
          else if (getSelectedCloudServices().equalsIgnoreCase("java_cloud_service"))
            this.serviceUrl = "https://jaas.oraclecloud.com/paas/service/jcs/api/v1.1/instances/";
          this.serviceUrl = this.serviceUrl + idDomains.get(idDomainTargetGuid).getName() + "/";
        }

      } catch (CfwException e) {
        LOGGER.warning("Error in creating resource provider operation", e);
      } catch (SQLException e) {
        LOGGER.warning("Error in creating resource provider operation", e);
      }
    }

  }

  public void setAccountServiceSettings(List<CloudServiceProperty> accountServiceSettings) {
    this.accountServiceSettings = accountServiceSettings;
  }

  public List<CloudServiceProperty> getAccountServiceSettings() {
    return accountServiceSettings;
  }

  public String getSelectedGateway() {
    // display name of the preselected gateway agent, null when none can be determined.
    String selectedGatewayTargetName = null;
    try {
      CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(),
                            EMExecutionContext.getExecutionContext().getLocale(),

                            EMExecutionContext.getExecutionContext().getEMUser());
      // preselectGateway chooses among all gateways, since no filters are passed; the chosen
      // gateway's agent target GUID is then resolved to its display name.
      CloudGateway selectedGateway =
        CfwHybridCloudUtils.preselectGateway(mgr.getGateways(null, null));

      if (null != selectedGateway) {
        Map<String, ManageableEntity> entities =
          CfwHybridCloudUtils.getManageableEntities(EMExecutionContext.getExecutionContext().getConnection(),

                                                    new ArrayList<String>(Arrays.asList(new String[] { (selectedGateway.getAgentTargetGuid()) })));
        selectedGatewayTargetName = entities.get(selectedGateway.getAgentTargetGuid()).getDisplayName();
      }
    } catch (Exception e) {

    } finally {
      CfwContext.removeContext();
    }
    return selectedGatewayTargetName;
  }

  public void setGlobalServiceSettings(List<CloudServiceProperty> globalServiceSettings) {
    this.globalServiceSettings = globalServiceSettings;
  }

  public List<CloudServiceProperty> getGlobalServiceSettings() {
    return globalServiceSettings;
  }

  private void loadDefaultCustomProperties() throws CfwException {
    try {
      // The handler is looked up by the selected type name exactly as stored; handleFetchService
      // lowercases the name for its own lookup.
      HandlerType hType =
        new HandlerType(CfwEntityType.SERVICE_TYPE, this.selectedCloudServices);

      AbstractCloudServiceTypeHandler cloudSvcHandler = (AbstractCloudServiceTypeHandler)HandlerManager.getHandler(hType);

      List<CloudServicePropertyType> customPropList =
        cloudSvcHandler.fetchCustomProperties();

      if (customPropList != null) {
        for (CloudServicePropertyType propType : customPropList) {
          // Only discovery-tab properties are kept and appended to any already in the list; the
          // list is created on the first match.
          if (propType.getTabName().equals(CloudServicePropertyType.CloudServiceTab.DISCOVERY)) {
            if (customProperties == null) {
              customProperties = new ArrayList<CloudServicePropertyType>();
            }
            customProperties.add(propType);
          }
        }
      }
      if (customProperties != null) {
        // Global custom values are applied first and account values second, so for a key present
        // in both the account value wins, e.g. global {dir=a} and account {dir=b} leave b.
        CloudServiceProperty property =
          CfwHybridCloudUtils.findProperty(globalServiceSettings,
                                           CloudServiceProperty.CloudServiceProperties.CUSTOM_PROPERTIES.getPropName());
        if (property != null) {
          Map<String, String> propMap =
            CfwHybridCloudUtils.parseCustomProperties(property.getPropertyValue());
          this.loadCustomPropertiesValues(propMap, this.customProperties);
        }
        property =
            CfwHybridCloudUtils.findProperty(accountServiceSettings,
                                             CloudServiceProperty.CloudServiceProperties.CUSTOM_PROPERTIES.getPropName());
        if (property != null) {
          Map<String, String> propMap =
            CfwHybridCloudUtils.parseCustomProperties(property.getPropertyValue());
          this.loadCustomPropertiesValues(propMap, this.customProperties);
        }
      }
    } catch (Exception ex) {
      // custom properties are left as they are when they can't be loaded
    }
  }

  /**
   * Applies parsed values to the given properties by their service property key; a key absent from
   * the map leaves its property unchanged, and types other than STRING and PASSWORD are not
   * touched.
   */
  private void loadCustomPropertiesValues(Map<String, String> propMap,
                                          List<CloudServicePropertyType> tabCustomProps) {
    for (CloudServicePropertyType prop : tabCustomProps) {
      if (prop.getType().equals(CloudServicePropertyType.CloudServicePropertyTypes.STRING)) {
        if (propMap.containsKey(prop.getServiceProperty())) {
          prop.setValue(propMap.get(prop.getServiceProperty()));
        }
      } else if (prop.getType().equals(CloudServicePropertyType.CloudServicePropertyTypes.PASSWORD)) {
        if (propMap.containsKey(prop.getServiceProperty())) {
          // For passwords the stored value is a credential GUID; the password is read from that
          // credential and set as both value and confirmation.
          String credGuid = propMap.get(prop.getServiceProperty());
          if (credGuid != null && !credGuid.isEmpty()) {
            try {
              String credValue = CfwHybridCloudUtils.getPasswordFromCred(credGuid);
              prop.setValue(credValue);
              prop.setConfirmValue(credValue);
            } catch (Exception e) {
              // A failed lookup keeps whatever value the property had before.
              LOGGER.warning("Exception while loading the credential", e);
            }
          } else {
            // An empty or null GUID clears both value and confirmation.
            prop.setValue(null);
            prop.setConfirmValue(null);
          }
        }
      }
    }
  }

  public List<CloudServicePropertyType> getCustomProperties() {
    return customProperties;
  }

  public void setCharacteristicParam(CfwCharacteristicsParam characteristicParam) {
    this.characteristicParam = characteristicParam;
  }

  public CfwCharacteristicsParam getCharacteristicParam() {
    // Built once and cached; later calls return the same object until setCharacteristicParam
    // replaces it.
    if (this.characteristicParam == null) {
      List<Characteristic> allCharacs = new ArrayList<Characteristic>();
      try {
        CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(),
                              EMExecutionContext.getExecutionContext().getLocale(),

                              EMExecutionContext.getExecutionContext().getEMUser());

        ResourceProviderTypeManager rptmgr =
          ResourceProviderManagerFactory.getFactoryInstance().getResourceProviderTypeManager(CfwContext.getContext());
        ResourceProviderType rpType =
          rptmgr.getResourceProviderType("opc_identity_domain");
        for (Characteristic characteristic : rpType.getCharacteristics()) {

          // Keeps only non-null characteristics of the identity-domain provider type whose value
          // type is a TargetPropertyValueType.
          if (characteristic != null &&
              (Object)characteristic.getValueType() instanceof TargetPropertyValueType) {
            allCharacs.add(characteristic);
          }
        }
      } catch (Exception e) {
        LOGGER.warning("error in getting characteristic", e);
      } finally {
        CfwContext.removeContext();
      }
      // Even after a failure an object holding the characteristics gathered so far, possibly none,
      // is cached, so the lookup is not retried.
      this.characteristicParam = new CfwCharacteristicsParam(allCharacs);
    }
    return characteristicParam;
  }

  public void setCredentialProfile(String credentialProfile) {
    this.credentialProfile = credentialProfile;
  }

  public String getCredentialProfile() {
    return credentialProfile;
  }

  public void setBaseDirectory(String baseDirectory) {
    this.baseDirectory = baseDirectory;
  }

  public String getBaseDirectory() {
    return baseDirectory;
  }

  public void setInstanceDirectory(String instanceDirectory) {
    this.instanceDirectory = instanceDirectory;
  }

  public String getInstanceDirectory() {
    return instanceDirectory;
  }

  public void setPdpSetting(String pdpSetting) {
    this.pdpSetting = pdpSetting;
  }

  public String getPdpSetting() {
    return pdpSetting;
  }

  public void setPort(String port) {
    this.port = port;
  }

  public String getPort() {
    return port;
  }

  public void setPreInstall(String preInstall) {
    this.preInstall = preInstall;
  }

  public String getPreInstall() {
    return preInstall;
  }

  public void setPostInstall(String postInstall) {
    this.postInstall = postInstall;
  }

  public String getPostInstall() {
    return postInstall;
  }

  public void setCommonGatewayPort(String commonGatewayPort) {
    this.commonGatewayPort = commonGatewayPort;
  }

  public String getCommonGatewayPort() {
    return commonGatewayPort;
  }

  public void setPrivDelegateSetting(String privDelegateSetting) {
    this.privDelegateSetting = privDelegateSetting;

  }

  public void setPreInstallScriptAsRoot(String preInstallScriptAsRoot) {
    this.preInstallScriptAsRoot = preInstallScriptAsRoot;
  }

  public String getPreInstallScriptAsRoot() {
    return preInstallScriptAsRoot;
  }

  public void setPreInstallScriptAsOMS(String preInstallScriptAsOMS) {
    this.preInstallScriptAsOMS = preInstallScriptAsOMS;
  }

  public String getPreInstallScriptAsOMS() {
    return preInstallScriptAsOMS;
  }

  public void setPostInstallScriptAsRoot(String postInstallScriptAsRoot) {
    this.postInstallScriptAsRoot = postInstallScriptAsRoot;
  }

  public String getPostInstallScriptAsRoot() {
    return postInstallScriptAsRoot;
  }

  public void setPostInstallScriptAsOMS(String postInstallScriptAsOMS) {
    this.postInstallScriptAsOMS = postInstallScriptAsOMS;
  }

  public String getPostInstallScriptAsOMS() {
    return postInstallScriptAsOMS;
  }

  public void setGoldAgentImageName(String goldAgentImageName) {
    this.goldAgentImageName = goldAgentImageName;
  }

  public String getGoldAgentImageName() {
    return goldAgentImageName;
  }

  public void setAdditionalParams(String additionalParams) {
    this.additionalParams = additionalParams;
  }

  public String getAdditionalParams() {
    return additionalParams;
  }

  public String getPrivDelegateSetting() {
    return privDelegateSetting;
  }

  public void setRootCredentialProfile(String rootCredentialProfile) {
    this.rootCredentialProfile = rootCredentialProfile;
  }

  public String getRootCredentialProfile() {
    return rootCredentialProfile;
  }

  public void setSelectedGatewayAgent(String selectedGatewayAgent) {
    this.selectedGatewayAgent = selectedGatewayAgent;
  }

  public String getSelectedGatewayAgent() {
    return selectedGatewayAgent;
  }

  /**
   * performs a cloud instance fetch based on the passed properties and associates the fetched items
   * with the page.
   * @param accnt
   * @return true when the fetch succeeded; failures are thrown as CfwException
   * @throws CfwException
   */
  private boolean handleFetchService(CloudAccount accnt) throws CfwException {
    boolean success = false;
    try {
      // This context also carries OPC_CONTEXT_ID, which the other helpers do not pass.
      CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(),
                            EMExecutionContext.getExecutionContext().getLocale(),
                            EMExecutionContext.getExecutionContext().getEMUser(),
                            CfwContext.OPC_CONTEXT_ID);

      ServiceInstanceManagerFactory stmf = ServiceInstanceManagerFactory.getInstance();
      CloudServiceInstanceManager stm =
        (CloudServiceInstanceManager)stmf.getServiceInstanceManager();
      // The fetch uses the account, the selected type name and serviceUrl, so buildServiceUrl has
      // to have run first.
      List<CloudServiceInstance> instances =
        stm.fetchCloudServices(accnt, getSelectedCloudServices(), serviceUrl);
      this.instanceList = buildCfwCloudInstance(instances);
      serviceTypeChange = getSelectedCloudServices();
      HandlerType hType =
        new HandlerType(CfwEntityType.SERVICE_TYPE, getSelectedCloudServices().toLowerCase());
      try {
        AbstractCloudServiceTypeHandler cloudSvcHandler =
          (AbstractCloudServiceTypeHandler)HandlerManager.getHandler(hType);
        this.regionId = cloudSvcHandler.getTaskFlowId();
        success = true;
      } catch (Exception e) {
        throw new CfwException(e.getMessage(), e);
      }
    } catch (Exception e) {
      // Every failure, including the CfwException thrown just above, is wrapped in a new
      // CfwException; the method therefore returns only true, and regionPreTask reports the
      // failure through warningMessage.
      throw new CfwException(e.getMessage(), e);
    } finally {
      CfwContext.removeContext();
    }
    return success;
  }

  public void setInstanceList(List<CfwCloudServiceInstance> instanceList) {
    this.instanceList = instanceList;
  }

  public List<CfwCloudServiceInstance> getInstanceList() {
    return instanceList;
  }

  /**
   * builds the list of displayable instance by filtering the attributes down.
   * @param instances
   * @return
   */
  private List<CfwCloudServiceInstance> buildCfwCloudInstance(List<CloudServiceInstance> instances) {
    List<CfwCloudServiceInstance> returnList = null;
    // Returns null, not an empty list, for a null or empty input.
    if (instances != null && !instances.isEmpty()) {
      returnList = new ArrayList<CfwCloudServiceInstance>();
      CfwCloudServiceInstance item = null;
      for (CloudServiceInstance instance : instances) {

        // Only target name, target type, software version and description are carried over to the
        // displayed item.
        item =
            new CfwCloudServiceInstance(instance.getTargetName(),

                                        instance.getTargetType());
        item.setSoftwareVersion(instance.getSoftwareVersion());
        item.setDescription(instance.getDescription());
        returnList.add(item);
      }
    }
    return returnList;
  }

  /**
   * Null until a fetch completes with a handler found for the service type.
   */
  public String getRegionId() {
    return regionId;
  }

  public String getWarningMessage() {
    return warningMessage;
  }

  /**
   * Returns the live map keyed by credential GUID, not a copy.
   */
  public Map<String, String> getCredNameMap() {
    return credNameMap;
  }

  public void setAgentStageLocation(String agentStageLocation) {
    this.agentStageLocation = agentStageLocation;
  }

  public String getAgentStageLocation() {
    return agentStageLocation;
  }

  /**
   * True only when auto discovery and auto cleanup are both enabled in the settings, unless the
   * page sets it.
   */
  public boolean isEnableCleanup() {
    return enableCleanup;
  }

  public void setEnableCleanup(boolean cleanup) {
    this.enableCleanup = cleanup;
  }
}
