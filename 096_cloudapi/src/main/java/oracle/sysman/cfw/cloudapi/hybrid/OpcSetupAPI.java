/*
 * Exposes one POST endpoint that takes a single setup request and walks it through every step
 * needed to connect this system to an OPC cloud account, in a fixed order. The steps are service
 * type and data center checks, identity domain, cloud account, gateway agent, SSH key credential,
 * proxy, per-account cloud settings, and finally a discovery submission. Each step either reuses
 * what already exists or creates it, then appends a line to a status message list. The first
 * failure stops the sequence and returns HTTP 500 with the messages gathered so far plus the error
 * text; earlier steps are not undone. The steps share the three manager fields that
 * initializeManager sets.
 */
package oracle.sysman.cfw.cloudapi.hybrid;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.cfw.cloudapi.common.CfwBaseRestAPI;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwErrorMessage;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwStatusMessage;
import oracle.sysman.cfw.cloudapi.pojo.hybrid.CloudAccountEntity;
import oracle.sysman.cfw.cloudapi.pojo.hybrid.CloudOpcSetupEntity;
import oracle.sysman.cfw.cloudapi.pojo.hybrid.CloudSettingEntity;
import oracle.sysman.cfw.cloudapi.utils.CfwAPIUtils;
import oracle.sysman.cfw.core.model.impl.cloud.CfwHybridCloudValidator;
import oracle.sysman.cfw.core.model.impl.resourceprovider.instance.ResourceProviderManagerImpl;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudAccount;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudGateway;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudSSHKeyCred;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudServiceProperty;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.hybridcloud.CloudAccountManager;
import oracle.sysman.emInternalSDK.cfw.core.hybridcloud.HybridCloudAccountManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderOperation;
import oracle.sysman.emInternalSDK.cfw.core.security.PrivilegesUtil;
import oracle.sysman.emInternalSDK.cfw.core.serviceinstance.ServiceInstanceManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.serviceinstance.cloud.CloudServiceInstanceManager;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceTypeManager;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceTypeManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.util.CfwHybridCloudUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.util.logging.Logger;

@Path("/extws/cloudservices/admin/cfw/v2/opcsetup")
public class OpcSetupAPI extends CfwBaseRestAPI {
  private final Logger s_log = Logger.getLogger("OpcSetupAPI.class");
  /**
   * Hybrid cloud account manager. It supplies account lookups and saves gateways, SSH key
   * credentials, service properties and the discovery submission.
   */
  private CloudAccountManager mgr;
  private ServiceTypeManager serTypemanager;
  /**
   * Cast to the implementation class when assigned in initializeManager. It is used here only to
   * list and create identity domain resource providers.
   */
  ResourceProviderManagerImpl rscProviderMgr = null;

  /**
   * Fills the three manager fields from factories bound to the current CfwContext. allInOne
   * dereferences them without null checks, so it relies on this having run first. The cast throws
   * ClassCastException if the factory returns a different resource provider manager
   * implementation.
   */
  @Override
  public void initializeManager() throws CfwException {
    HybridCloudAccountManagerFactory hcf = HybridCloudAccountManagerFactory.getFactoryInstance();
    this.mgr = hcf.getHybridAccountManager(CfwContext.getContext());
    this.rscProviderMgr = (ResourceProviderManagerImpl) ResourceProviderManagerFactory
        .getFactoryInstance().getResourceProviderManager(CfwContext.getContext());
    this.serTypemanager = ServiceTypeManagerFactory.getFactoryInstance()
        .getServiceTypeManager(CfwContext.getContext());
  }

  /** Performs the end-to-end OPC setup: identity domain, cloud account, gateway,
   *  SSH key credential, proxy and cloud settings, then submits discovery.
   */
  @POST
  @Produces(MediaType.APPLICATION_JSON)
  public Response allInOne(CloudOpcSetupEntity entity) {
    // Created outside the try so the catch block can still report the steps that succeeded before
    // a failure.
    List<String> statusMessages = new ArrayList<String>();
    try {
      // setContext must come before the permission check and every manager call. The finally block
      // pairs it with removeContext on both the success path and the error path.
      this.setContext();
      this.checkPermission(true);
      CfwStatusMessage cfwStatusEntity = new CfwStatusMessage(statusMessages);

      if (entity.getDomainName() == null) {
        throw new CfwException(
            CfwAPIUtils.getResourceString("DOMAIN_NAME_MISSING", this.locale));
      }
      // serviceType defaults to OPC DBCS service type.
      if (entity.getServiceType() == null) {
        // Applied only when the request omits a service type. A supplied value goes to
        // validateServiceType as given, and the returned id is stored on the entity for the
        // account test and the settings steps.
        entity.setServiceType("OPC_DBCS_SERVICE_TYPE");
      }
      String serviceTypeId = CfwHybridCloudValidator.validateServiceType(entity.getServiceType(),
          this.serTypemanager);
      entity.setServiceTypeId(serviceTypeId);
      LinkedHashMap<Integer, String> dataCenters = CfwHybridCloudUtils.getDataCenters();
      // The given id is matched against the known data center keys as decimal text, ignoring case.
      // With a key of 12, "12" passes, while "012" or " 12" fails with DATACENTER_ID_INVALID.
      if (entity.getDataCenterId() != null) {
        boolean foundDataCenterId = false;
        // Check that the given id is one of the known data centers.
        for (Integer dataCenterId : dataCenters.keySet()) {
          if (entity.getDataCenterId().equalsIgnoreCase("" + dataCenterId)) {
            foundDataCenterId = true;
            break;
          }
        }
        if (!foundDataCenterId) {
          throw new CfwException(
              CfwAPIUtils.getResourceString("DATACENTER_ID_INVALID", this.locale));
        }
      } else {
        for (Integer dataCenterId : dataCenters.keySet()) {
          if (("" + dataCenterId).equalsIgnoreCase(entity.getDataCenterId())) {
            entity.setDataCenterId(String.valueOf(dataCenterId));
          }
        }
      }
      // A request that gave no data center id is rejected here, before any domain or account is
      // touched.
      if (entity.getDataCenterId() == null) {
        throw new CfwException(CfwAPIUtils.getResourceString("DATACENTER_ID_MISSING", this.locale));
      }
      // Look up the identity domain; create it as a resource provider if it does not exist.
      String idDomainName = entity.getDomainName();
      boolean domainFound = false;
      // Domain names match ignoring case, so an existing "Dom1" is reused for a request naming
      // "dom1". The matched target's GUID goes onto the entity for the credential and account
      // steps.
      List<CfwManagedEntityInfo> idDomains = this.rscProviderMgr
          .getResourceProviders("opc_identity_domain");
      for (CfwManagedEntityInfo domain : idDomains) {
        if (idDomainName.equalsIgnoreCase(domain.getTargetName())) {
          domainFound = true;
          entity.setDomainGuid(domain.getTargetGuid());
          break;
        }
      }
      if (!domainFound) {
        // create the resource provider model instance.
        ResourceProviderOperation rscOp = new ResourceProviderOperation(
            "opc_identity_domain", idDomainName,
            new OperationContext(OperationContext.OPERATION_TYPE.CREATE));
        // Creating a domain takes two writes: first the resource provider model through the
        // manager, then a target entity carrying the data center id as its data_center_id
        // property.
        this.rscProviderMgr.createResourceProvider(rscOp);
        // Create the target for the domain with its data center id.
        ManageableEntity[] entities = new ManageableEntity[1];
        TargetProperty[] props = new TargetProperty[1];
        props[0] = new TargetProperty("data_center_id",
            String.valueOf(entity.getDataCenterId()));
        entities[0] = new ManageableEntity("opc_identity_domain",
            idDomainName);
        entities[0].setProperties(props);
        EntityManager emgr = EntityManager.instance();
        emgr.createEntities(CfwContext.getContext().getConnection(), entities, false);
        // The list is fetched again after creation to get the GUID assigned to the new domain. If
        // no name matches, the entity's domain GUID stays unset.
        for (CfwManagedEntityInfo domain : this.rscProviderMgr
            .getResourceProviders("opc_identity_domain")) {
          if (idDomainName.equalsIgnoreCase(domain.getTargetName())) {
            entity.setDomainGuid(domain.getTargetGuid());
            break;
          }
        }
        statusMessages.add("Created identity domain " + idDomainName);
      } else {
        statusMessages.add("Using existing identity domain " + idDomainName);
      }
      CloudAccount account;
      // The account name is required even when the account already exists. It is the lookup key
      // here and names the account in the discovery submission.
      if (entity.getAccountName() == null) {
        throw new CfwException(
            CfwAPIUtils.getResourceString("SETTINGS_ACC_NAME_MISSING", this.locale));
      }
      account = this.mgr.getAccountDetails(entity.getAccountName());
      if (account == null) {
        // User name, password and test URL are demanded only when the account is new. An existing
        // account is reused without checking any of them.
        if (entity.getUserName() == null) {
          throw new CfwException(
              CfwAPIUtils.getResourceString("ACCOUNT_USERNAME_MISSING", this.locale));
        }
        if (entity.getPassword() == null) {
          throw new CfwException(
              CfwAPIUtils.getResourceString("ACCOUNT_PASSWORD_MISSING", this.locale));
        }
        // When skipTest is null, a test URL is required because it is used in the live fetch
        // below.
        if (entity.getSkipTest() == null && entity.getUrlToTest() == null) {
          // Any non-null skipTest value, whatever its text, waives this test URL requirement and
          // also skips the live test below.
          throw new CfwException(
              CfwAPIUtils.getResourceString("ACCOUNT_TEST_URL_MISSING", this.locale));
        }
        // The returned credential GUID ties the new account to the stored user name and password.
        // convertToCloudAccount builds the account object from it and from the entity fields set
        // just before.
        String tempCredGuid = CfwHybridCloudUtils.createCredential(entity.getUserName(),
            entity.getPassword(), entity.getAccountName(), entity.getDomainGuid(),
            entity.getDomainName());
        // Save cloud account specified
        CloudAccountEntity accEntity = new CloudAccountEntity();
        accEntity.setAccountName(entity.getAccountName());
        accEntity.setDomainGuid(entity.getDomainGuid());
        accEntity.setUserName(entity.getUserName());
        account = CloudAccountAPI.convertToCloudAccount(null, accEntity, tempCredGuid);
        // Check if URL to test specified was skipped.
        if (entity.getSkipTest() == null) {
          // Check whether it can be successful
          try {
            // Fetches services of the validated type through the test URL using the unsaved
            // account. Any CfwException is replaced by ACCOUNT_TEST_URL_FAIL naming the account
            // and URL, so a failed test stops the request before the account is saved.
            CfwHybridCloudUtils.fetchServices(account, entity.getUrlToTest(),
                entity.getServiceTypeId());
          } catch (CfwException e) {
            throw new CfwException(CfwAPIUtils.getResourceString("ACCOUNT_TEST_URL_FAIL",
                this.locale, entity.getAccountName(), entity.getUrlToTest()));
          }
        }
        // The account is read back by name after saving, so later steps use the stored copy, whose
        // id keys the service property lookup.
        this.mgr.saveCloudAccount(account);
        // Reload the saved account
        account = this.mgr.getAccountDetails(entity.getAccountName());
        statusMessages.add(CfwAPIUtils.getResourceString("ACCOUNT_CREATE_SUCCESS", this.locale));
      } else {
        statusMessages.add("Using existing cloud account " + entity.getAccountName());
      }
      /*
       * If no gateway exists yet, register the given agent as the preferred gateway.
       */
      List<CloudGateway> gateways = this.mgr.getGateways(null, null);
      // A gateway is registered only when none exist at all. If one or more gateways exist, the
      // request's agent GUID is neither validated nor saved; it only appears in the GATEWAY_FOUND
      // message.
      if (gateways == null || gateways.isEmpty()) {
        List<ManageableEntity> availableAgents = CfwHybridCloudUtils
            .getAvailableGatewayAgents(EMExecutionContext.getExecutionContext().getConnection());
        // When no gateway exists and no agent GUID is given, this step adds no status message and
        // setup continues without a gateway.
        if (entity.getAgentTargetGuid() != null) {
          // Make sure the agent is one of the available gateway agents
          boolean agentMatched = false;
          // Agent GUIDs are compared, ignoring case, against the agents this connection reports as
          // available. An unknown GUID fails the request.
          for (ManageableEntity agent : availableAgents) {
            if (agent.getEntityGuid().equalsIgnoreCase(entity.getAgentTargetGuid())) {
              agentMatched = true;
              break;
            }
          }
          if (!agentMatched) {
            throw new CfwException(
                CfwAPIUtils.getResourceString("GATEWAY_AVBL_AGENT_INVALID", this.locale));
          }
          List<CloudGateway> gways = new ArrayList<CloudGateway>();
          // Id "0" together with the "true" flag describes a new gateway entry for the chosen
          // agent; all other fields are left null.
          CloudGateway gateway = new CloudGateway("0",
              entity.getAgentTargetGuid(),
              null,
              null,
              "true",
              null,
              null,
              null,
              null
          );
          gways.add(gateway);
          this.mgr.saveGateways(gways);
          statusMessages
              .add(CfwAPIUtils.getResourceString("GATEWAY_CREATE_SUCCESS", this.locale));
        }
      } else {// found gateway
        statusMessages.add(
            CfwAPIUtils.getResourceString("GATEWAY_FOUND", this.locale, entity.getAgentTargetGuid()));
      }
      // The credential name is required in every case, because it is how an existing SSH key
      // credential is recognised for reuse.
      if (entity.getCredentialName() == null) {
        throw new CfwException(CfwAPIUtils.getResourceString("SSHKEY_CRED_MISSING", this.locale));
      }
      boolean foundCred = false;
      List<CloudSSHKeyCred> creds = this.mgr.getSSHKeyCreds();
      if (creds != null) {
        s_log.warning("Checking existing credentials " + creds.size());
        for (CloudSSHKeyCred cred : creds) {
          // Each stored credential is resolved to its credential info. Entries whose info is null
          // are skipped, and names match ignoring case.
          EMCredentialInfo info = PrivilegesUtil.getCredentialInfo(cred.getCredentialGuid());
          if (info != null && entity.getCredentialName().equalsIgnoreCase(info.getCredName())) {
            foundCred = true;
            break;
          }
        }
      }
      s_log.warning("foundCred " + foundCred);
      if (!foundCred) {
        // A public key is needed only when a new credential must be created. A reused credential
        // ignores the key and privilege fields.
        if (entity.getSshPublicKey() == null) {
          throw new CfwException(
              CfwAPIUtils.getResourceString("SSHKEY_PUBLICKEY_MISSING", this.locale));
        }
        // Privilege options are normalised. "sudo" in any case becomes SUDO, with a ROOT
        // credential type and a run-as user of root unless one was given. Anything else, including
        // null, becomes a NORMAL credential with an empty run-as user and no privilege option.
        if ("SUDO".equalsIgnoreCase(entity.getRunPrivilegeOption())) {
          entity.setCredentialType("ROOT");
          if (entity.getRunAsOption() == null) {
            entity.setRunAsOption("root");
          }
          entity.setRunPrivilegeOption("SUDO");
        } else {
          entity.setRunAsOption("");
          entity.setCredentialType("NORMAL");
          entity.setRunPrivilegeOption(null);
        }
        // The returned reference GUID identifies the stored key credential, and the cloud SSH key
        // entry built below points to it.
        String refGuid = CfwHybridCloudUtils.getCredentialGuid(entity.getUserName(),
            entity.getSshPublicKey(), entity.getSshPrivateKey(), entity.getCredentialName(),
            entity.getRunPrivilegeOption(), entity.getRunAsOption());
        // Add cloud ssh public key credential specified.
        ArrayList<CloudSSHKeyCred> cloudCreds = new ArrayList<CloudSSHKeyCred>(1);
        // Id "0" marks a new entry, which carries the ROOT or NORMAL credential type chosen above.
        CloudSSHKeyCred cloudCred = new CloudSSHKeyCred("0",
            refGuid,
            entity.getCredentialType(),
            null,
            null,
            null,
            null
        );
        cloudCreds.add(cloudCred);

        this.mgr.saveSSHKeyCreds(cloudCreds);
        statusMessages.add(CfwAPIUtils.getResourceString("CREDS_CREATE_SUCCESS", this.locale));
      } else {
        statusMessages.add(CfwAPIUtils.getResourceString("CREDS_REUSE", this.locale));
      }
      // Configure the proxy according to the requested proxy type.
      if (entity.getProxyType() == null) {
        // A missing proxy type fails here, before any proxy state is read. An unrecognised type is
        // rejected only after the custom proxy checks below.
        throw new CfwException(CfwAPIUtils.getResourceString("PROXY_TYPE_MANDATORY", this.locale,
            " NO_PROXY, MOS_PROXY, CUST_PROXY"));
      }
      // Both current settings are read up front. The MOS proxy supplies the host, and possibly the
      // port, for MOS_PROXY; the agent proxy shows which kind of proxy is configured now.
      Map<String, String> mosProxySetting = CfwHybridCloudUtils
          .fetchMosProxy(EMExecutionContext.getExecutionContext().getConnection());
      Map<String, String> proxySetting = CfwHybridCloudUtils
          .fetchAgentProxy(EMExecutionContext.getExecutionContext().getConnection());
      // The CUST_PROXY branch parses the given port; the MOS_PROXY setup below uses the MOS
      // proxy's port when it has one, else this default of 80, with the https protocol.
      int port = 80; // default;
      String originalSetting = "NO_PROXY";
      if (entity.getProxyType().equalsIgnoreCase("CUST_PROXY")) {
        if (entity.getHostName() == null) {
          throw new CfwException(
              CfwAPIUtils.getResourceString("PROXY_HOSTNAME_MANDATORY", this.locale));
        }
        if (entity.getProtocol() == null) {
          throw new CfwException(
              CfwAPIUtils.getResourceString("PROXY_PROTOCOL_MANDATORY", this.locale));
        }
        try {
          // Host and protocol are checked first. A port of "8080" yields 8080, while a null port
          // or text such as "80a" makes parseInt throw and ends the request with
          // PROXY_PORT_INVALID.
          port = Integer.parseInt(entity.getPort());
        } catch (NumberFormatException nfe) {
          throw new CfwException(
              CfwAPIUtils.getResourceString("PROXY_PORT_INVALID", this.locale));
        }
      }
      /*
       * Determine the currently configured proxy: the MOS proxy if its host matches,
       * otherwise a user defined proxy.
       */
      if (proxySetting.size() != 0) {
        // Hosts are compared ignoring case. If the agent proxy host is "hostA" and the MOS proxy
        // host is "HOSTA", the current setting counts as MOS_PROXY. An empty agent proxy map
        // leaves NO_PROXY.
        String mosProxy = mosProxySetting.get("hostname");
        String proxy = proxySetting.get("hostname");
        if (mosProxy != null && proxy != null && mosProxy.equalsIgnoreCase(proxy)) {
          originalSetting = "MOS_PROXY";
        } else {
          originalSetting = "CUST_PROXY";
        }
      }
      // Switching from a MOS proxy to a custom one deletes the old proxy first. Moving from no
      // proxy, or from one custom proxy to another, just creates the target.
      if ("CUST_PROXY".equalsIgnoreCase(entity.getProxyType())) {
        if ("MOS_PROXY".equalsIgnoreCase(originalSetting)) {
          CfwHybridCloudUtils
              .deleteProxy(EMExecutionContext.getExecutionContext().getConnection());
        }
        CfwHybridCloudUtils.createProxyTarget(
            EMExecutionContext.getExecutionContext().getConnection(), entity.getHostName(),
            port, entity.getProtocol());
      } else if ("NO_PROXY".equalsIgnoreCase(entity.getProxyType())) {
        // NO_PROXY deletes the proxy whatever the current setting is.
        CfwHybridCloudUtils
            .deleteProxy(EMExecutionContext.getExecutionContext().getConnection());
      } else if ("MOS_PROXY".equalsIgnoreCase(entity.getProxyType())) {
        if ("CUST_PROXY".equalsIgnoreCase(originalSetting)) {
          CfwHybridCloudUtils
              .deleteProxy(EMExecutionContext.getExecutionContext().getConnection());
        }
        // A MOS port such as "3128" replaces the default 80. A non-numeric MOS port throws
        // NumberFormatException, which reaches the outer catch as an error response.
        if (mosProxySetting.get("port") != null) {
          port = Integer.parseInt(mosProxySetting.get("port"));
        }
        CfwHybridCloudUtils.createProxyTarget(
            EMExecutionContext.getExecutionContext().getConnection(),
            mosProxySetting.get("hostname"), port, "https");
      } else {
        throw new CfwException(CfwAPIUtils.getResourceString("PROXY_TYPE_MANDATORY", this.locale,
            " NO_PROXY, MOS_PROXY, CUST_PROXY"));
      }
      statusMessages.add(CfwAPIUtils.getResourceString("PROXY_UPDATE_SUCCESS_NAME", this.locale,
          entity.getProxyType()));
      // Validate that cloud service settings that are being updated are valid.
      for (CloudSettingEntity settingEntity : entity.getCloudSettings()) {
        { // for each cloud setting entity
          // First Retrieve everything and set specified setting
          List<CloudServiceProperty> properties = this.mgr
              .getServiceProperties(serviceTypeId, account.getId() + "");
          // For each requested setting, all properties of the service type for the account are
          // fetched fresh. Those whose name matches, ignoring case, take the new value, and the
          // whole list is then validated and saved. That means one save per requested setting, and
          // a name that matches no property saves the list unchanged.
          for (CloudServiceProperty prop : properties) {
            if (serviceTypeId.equalsIgnoreCase(prop.getServiceTypeId())
                && prop.getPropertyName().equalsIgnoreCase(settingEntity.getPropertyName())) {
              prop.setPropertyValue(settingEntity.getPropertyValue());
            }
          }
          // Validate the updated settings before saving it
          CfwHybridCloudValidator.validateServiceSettingsValues(this.mgr, properties);
          // Saving happens only after validation succeeds, so an invalid value stops the request
          // before this setting is written. Settings saved on earlier passes remain.
          this.mgr.saveServiceProperties(properties);
        }
      }
      statusMessages.add(CfwAPIUtils.getResourceString("CLOUD_SETTINGS_UPDATE_SUCCESS", this.locale));
      // Switch to the OPC context before submitting discovery.
      CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(),
          EMExecutionContext.getExecutionContext().getLocale(),
          EMExecutionContext.getExecutionContext().getEMUser(),
          CfwContext.OPC_CONTEXT_ID);
      // Discovery runs under the OPC context id set just above. The requested instances are
      // checked against the service type and account before submission, and the returned
      // submission GUID is reported in the success message.
      ServiceInstanceManagerFactory stmf = ServiceInstanceManagerFactory.getInstance();
      CloudServiceInstanceManager stm = (CloudServiceInstanceManager) stmf
          .getServiceInstanceManager();
      List<CloudServiceInstance> instances = CfwHybridCloudValidator.validateDiscovery(stm, account,
          this.mgr, entity.getServiceType(), entity.getInstances(), this.serTypemanager);
      String subGuid = this.mgr.submitDiscover(entity.getAccountName(), entity.getServiceType(),
          instances);
      String successMsg = CfwAPIUtils.getResourceString("CLOUD_SETTINGS_DISC_SUCCESS", this.locale,
          subGuid);
      statusMessages.add(successMsg);
      // Serialised with the inherited mapper and filter provider into the JSON body that is
      // returned with HTTP 200.
      String statusString = this.oMapper.writer(this.filterProvider)
          .writeValueAsString(cfwStatusEntity);
      return Response.ok(statusString).build();
    } catch (Exception e) {
      // Any exception lands here, including runtime ones raised by null request fields. The error
      // body is built from the status messages of completed steps with the exception's localized
      // message appended, and this path always returns status 500.
      s_log.warning("Error occurred while fetching the CatalogAPI: ", e);
      CfwErrorMessage errorMessage = CfwAPIUtils.getErrorMessage(statusMessages);
      errorMessage.getErrorMessages().add(e.getLocalizedMessage());
      return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(errorMessage).build();
    } finally {
      // Remove context
      this.removeContext();
    }
  }

}
