/*
 * Converts adapter actions into JSON requests for an external script, and turns the script's JSON
 * replies back into repository records. marshall picks a request type from the action name
 * (discover, provision or de-provision). It fills in the proxy, endpoints and action-specific data
 * from the adapter's connect descriptor and the ActionParamObject, then appends Jackson output to
 * a caller-supplied StringBuilder. marshallSecureParams writes endpoint and host passwords as a
 * separate compact JSON document. unmarshall parses the script's reply, rejects any non-zero
 * status, and either saves discovered images, flavors and networks or registers provisioned
 * virtual machines. Both marshall and unmarshall call setCfwContext before using the adapter
 * manager.
 */
package oracle.sysman.cfw.cloudapi.resourceprovider.virtualization.handler;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import oracle.sysman.cfw.cloudapi.common.RestValueDescriptor;
import oracle.sysman.cfw.cloudapi.pojo.resourceprovider.virtualization.ScriptAdapterSecureParameters;
import oracle.sysman.cfw.cloudapi.resourceprovider.virtualization.handler.libcloud.request.Custom;
import oracle.sysman.cfw.cloudapi.resourceprovider.virtualization.handler.libcloud.request.DeprovisionRequest;
import oracle.sysman.cfw.cloudapi.resourceprovider.virtualization.handler.libcloud.request.DiscoverRequest;
import oracle.sysman.cfw.cloudapi.resourceprovider.virtualization.handler.libcloud.request.EndPoint;
import oracle.sysman.cfw.cloudapi.resourceprovider.virtualization.handler.libcloud.request.Flavor;
import oracle.sysman.cfw.cloudapi.resourceprovider.virtualization.handler.libcloud.request.Image;
import oracle.sysman.cfw.cloudapi.resourceprovider.virtualization.handler.libcloud.request.NetworkInput;
import oracle.sysman.cfw.cloudapi.resourceprovider.virtualization.handler.libcloud.request.ProvisionRequest;
import oracle.sysman.cfw.cloudapi.resourceprovider.virtualization.handler.libcloud.request.ProxyInput;
import oracle.sysman.cfw.cloudapi.resourceprovider.virtualization.handler.libcloud.request.Request;
import oracle.sysman.cfw.cloudapi.resourceprovider.virtualization.handler.libcloud.response.DiscoverResponse;
import oracle.sysman.cfw.cloudapi.resourceprovider.virtualization.handler.libcloud.response.Node;
import oracle.sysman.cfw.cloudapi.resourceprovider.virtualization.handler.libcloud.response.ProvisionResponse;
import oracle.sysman.cfw.cloudapi.resourceprovider.virtualization.handler.libcloud.response.Response;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionType;
import oracle.sysman.emInternalSDK.cfw.core.common.UserInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.VirtualMachineAdapterManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.action.AdapterActionManager;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.Account;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.ConnectDescriptor;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.ConnectionEndPoint;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.Proxy;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.InstanceSize;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.ServerTemplate;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.VirtualMachineElement;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.network.Network;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.handler.AbstractAdapterActionHandler;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.handler.ActionParamObject;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.instance.VirtualMachineAdapterManager;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.virtualmachine.ProvisionedResources;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.virtualmachine.VMConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.virtualmachine.VirtualMachine;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Adapter action handler whose marshall and unmarshall methods work as a pair: one builds the
 * script input in a StringBuilder, and the other reads the script output from one.
 */
public class CfwScriptAdapterJsonHandler
  extends AbstractAdapterActionHandler {

  private static Logger                               logger                            =
                                                          Logger.getLogger(CfwScriptAdapterJsonHandler.class);
                                                        

  /**
   * Fallback used by getScriptDataDirectory when the parameter object carries no usable work
   * directory.
   */
  public static final String                          DEFAULT_WORK_DIR_PATH             = "/tmp";
  public static final String                          ADAPTER_ID                        = "adapterInstanceId";
  public static final String                          EXECUTION_ID                      = "executionId";
  /**
   * Key in the action parameter list whose value becomes the provision request's node name prefix.
   */
  public static final String                          HOST_PREFIX                       = "hostPrefix";
  /**
   * Key whose value must be a decimal string, because marshall passes it through Integer.parseInt
   * for provisioning.
   */
  public static final String                          NO_OF_HOST                        = "numberOfHost";
  public static final String                          ACTION_NAME                       = "actionName";
  public static final String                          ACTION_PARAMETERS                 = "actionParameters";


  /**
   * A null, empty or whitespace-only work directory falls back to /tmp. The result is trimmed in
   * both cases, so "  /u01/work " becomes "/u01/work".
   */
  public String getScriptDataDirectory(ActionParamObject paramObj)
    throws CfwException {
    String workDir = null;
    workDir = paramObj.getWorkDir();
    if (workDir == null || workDir.trim().isEmpty()) {
      workDir = DEFAULT_WORK_DIR_PATH;
      logger
        .info("Working directory not given. Using dir=" + workDir);
    } else {
      logger.info("Working directory=" + workDir);
    }
    return workDir.trim();
  }

  /**
   * Concatenates the execution id and the current milliseconds with no separator. For example,
   * exec id 42 at millis 5000 under /tmp gives "/tmp/cfw_gsa_425000.in". A null exec id is written
   * as "null", and two calls in the same millisecond with the same id return the same path.
   */
  public String generateInputFilePath(ActionParamObject paramObj)
    throws CfwException {
    Long execId = paramObj.getExecId();
    String filePath =
      getScriptDataDirectory(paramObj) + "/cfw_gsa_"
        + execId + System.currentTimeMillis()
        + ".in";
    logger.info("Input file path=" + filePath);
    return filePath;
  }

  /**
   * Uses the same naming scheme as the input path but ends in ".out". It reads the clock
   * separately, so its timestamp part can differ from the matching input file's.
   */
  public String generateOutputFilePath(ActionParamObject paramObj)
    throws CfwException {
    Long execId = paramObj.getExecId();
    String filePath =
      getScriptDataDirectory(paramObj) + "/cfw_gsa_"
        + execId + System.currentTimeMillis()
        + ".out";
    logger.info("Output file path=" + filePath);
    return filePath;
  }

  /**
   * Does nothing but log, and always returns true; none of its arguments are read.
   */
  public boolean preAgentPush(Connection conn,
    long executionId,
    List<VirtualMachine> virtualMachines) {
    logger.warning("Skipping Push Agent");
    return true;
  }

  /**
   * Only logs; its arguments are not used.
   */
  public void postAgentPush(Connection conn, long executionId, List<VirtualMachine> virtualMachines){
    logger.warning("postAgentPush called.");
  }

  /**
   * Gathers one credential per endpoint that has a password, keyed by the name of the endpoint
   * URL's value descriptor. It adds the host password from agent_install_creds when that parameter
   * is present, then appends the result to sb as unindented JSON.
   */
  public void marshallSecureParams(Connection conn, ActionParamObject paramObj, StringBuilder sb)
    throws CfwException {
    final String  AGENT_INSTALL_CREDS = "agent_install_creds";
    try {
      long adapterId = paramObj.getAdaptorId();
      VirtualMachineAdapterManager vmAdprMgr =
        VirtualMachineAdapterManagerFactory.getFactoryInstance()
          .getVirtualMachineAdapterManager();

      ConnectDescriptor descriptor =
        vmAdprMgr.getAdapterConnectDescriptor(adapterId);
      ScriptAdapterSecureParameters scriptAdapterSecureParameters =
        new ScriptAdapterSecureParameters();
      String internalName = null;
      String password = null;
      if (descriptor != null
        && descriptor.getConnectEndPoints() != null
        && !descriptor.getConnectEndPoints().isEmpty()) {
        for (ConnectionEndPoint endPoint : descriptor.getConnectEndPoints()) {
          // Endpoints with no account, user info or password are skipped instead of failing, so
          // the output may hold fewer credentials than there are endpoints.
          if (endPoint != null
            && endPoint.getAccount() != null
            && endPoint.getAccount().getUserInfo() != null
            && endPoint.getAccount().getUserInfo().getPassword() != null) {
            internalName =
              endPoint.getEndPointURL().getValueDescriptor().getName();
            password =
              (String) endPoint.getAccount()
                .getUserInfo().getPassword().getValue();
            scriptAdapterSecureParameters.addCredential(internalName, password);
          }
        }
      }
      
      // The parameter value is cast to String, so a non-String value under this key raises
      // ClassCastException.
      String agentCredentials = (String) paramObj.getParamList().get(AGENT_INSTALL_CREDS);
      
      if (agentCredentials != null && !agentCredentials.isEmpty()) {
        // The value is a credential name, optionally followed by ":owner"; see
        // getHostCredentialDetails for how the owner is chosen.
        Map<String, String> credAttributes = getHostCredentialDetails(agentCredentials);
        scriptAdapterSecureParameters.addCredential("HostPassword", credAttributes.get("HostPassword"));
      }
      
      // Passes false so the secure parameters come out on one line, unlike the indented request
      // JSON.
      toJson(CfwContext.getContext(), scriptAdapterSecureParameters, sb, false);
    } catch (EMCredentialException e) {
      // Credential lookup and JSON write failures are both rethrown as CfwException, keeping the
      // original as the cause.
      throw new CfwException(e.getMessage(), e);
    } catch (IOException e) {
      throw new CfwException(e.getMessage(), e);
    }
  }

  /**
   * Builds the request object for the action, fills in the proxy and endpoints shared by all
   * actions, then adds action-specific data and appends the JSON to sb. An unknown action is
   * rejected before any adapter data is read.
   */
  public void marshall(Connection conn, ActionParamObject paramObj, StringBuilder sb)
    throws CfwException {
    Request input = null;
    Long adapterId = paramObj.getAdaptorId();
    String actionName = paramObj.getActionName();
    // Rejected here because the equalsIgnoreCase dispatch below would fail on null.
    if (actionName == null || actionName.isEmpty()) {
      throw new CfwException("Action name not provided");
    }
    // Matching is case-insensitive. Since every other name throws, input is never null after this
    // chain.
    if (actionName.equalsIgnoreCase(CfwActionType.ADAPTER_ACTION_DISCOVER.getType())) {
      input = new DiscoverRequest();
    } else if (actionName.equalsIgnoreCase(CfwActionType.ADAPTER_ACTION_PROVISION.getType())){
      input = new ProvisionRequest();
    } else if (actionName.equalsIgnoreCase(CfwActionType.ADAPTER_ACTION_DE_PROVISION.getType())) {
      input = new DeprovisionRequest();
    } else {
      throw new CfwException("Action not supported");
    }

    input.setActionName(actionName);
    try {
      // Sets the CfwContext only if none is set yet, before the adapter manager is used.
      setCfwContext(conn);

      ConnectDescriptor cdesc = null;
      VirtualMachineAdapterManager pzm =
          VirtualMachineAdapterManagerFactory.getFactoryInstance()
              .getVirtualMachineAdapterManager();

      // Set Proxy details if any
      try {
        // Any failure while reading the proxy, such as missing setup info or a non-numeric port,
        // is caught below, and the request goes out without a proxy.
        List<Proxy> proxies = pzm.getAdapterProxy(adapterId);

        // assuming only one proxy is specified.
        if (proxies != null && proxies.size() > 0) {
          // Only the first configured proxy is used; any others are ignored.
          Proxy proxy = proxies.get(0);
          String hostname = proxy.getSetupInfo().getHostName().getValue().toString();
          // The port is parsed from the string form of its value, so "8080" becomes 8080.
          int port = Integer.parseInt(proxy.getSetupInfo().getHostPort().getValue().toString());
          logger.info("Proxy : host=" + hostname + ":" + port);
          ProxyInput proxyInput = new ProxyInput();
          proxyInput.setHostname(hostname);
          proxyInput.setPort(port);
          input.setProxy(proxyInput);
        }
      } catch (Exception npe) {
        logger.warning("Proxy setting not found:" + npe.getMessage());
      }

      logger.info("Setting connection descriptor");
      try {
        // A failed lookup is only logged, so cdesc stays null and the request is sent with no
        // endpoints.
        cdesc = pzm.getAdapterConnectDescriptor(adapterId);
      } catch (Exception e) {
        logger.warning("Error in fetching connect desc:" + e.getMessage());
      }
      // Missing endpoints are only a warning; marshalling continues.
      if (cdesc == null || cdesc.getConnectEndPoints() == null
          || cdesc.getConnectEndPoints().size() == 0) {
        logger.warning("Connect descriptor is not found");
      }


      if (cdesc != null) {

        List<ConnectionEndPoint> endpoints = cdesc.getConnectEndPoints();
        if (endpoints != null && endpoints.size() > 0) {
          logger.info("Got endpoints, #" + endpoints.size());
          List<EndPoint> eps = new ArrayList<EndPoint>();
          for (ConnectionEndPoint endpoint : endpoints) {
            if (endpoint != null) {

              Account acc = endpoint.getAccount();
              // Endpoints without an account are left out of the request.
              if (acc != null) {
                UserInfo userInfo = acc.getUserInfo();

                EndPoint ep = new EndPoint();
                // The URL, password and user name values are cast to String when copied into the
                // request endpoint.
                ep.setLoginUrl((String) endpoint.getEndPointURL().getValue());
                ep.setPassword((String) userInfo.getPassword().getValue());
                ep.setUser((String) userInfo.getUserName().getValue());

                // Custom parameters are unwrapped from ValueHolder to their raw values before
                // going into the endpoint's extra map.
                Map<String, ValueHolder> customParams = endpoint.getCustomParameters();
                if (customParams != null && customParams.size() > 0) {
                  Map<String, Object> extra = new HashMap<String, Object>();
                  for (String key : customParams.keySet()) {
                    extra.put(key, customParams.get(key).getValue());
                  }
                  ep.setExtra(extra);
                }

                eps.add(ep);
              }
            }
          }
          // Set only when the descriptor has at least one endpoint; the list may still be empty if
          // every endpoint lacks an account.
          input.setEndpoints(eps);
        }
      }


      // For discovery, every action parameter is copied as a raw value into extra, replacing any
      // entry with the same key.
      if (input instanceof DiscoverRequest) {
        logger.info("DISCOVER action.");
        DiscoverRequest discover = (DiscoverRequest) input;
        Map<String, Object> extra = discover.getExtra();
        if (extra == null) {
          extra = new HashMap<String, Object>();
          discover.setExtra(extra);
        }
        Map<String, Object> paramList = paramObj.getParamList();
        if (paramList != null && !paramList.isEmpty()) {
          for (String key : paramList.keySet()) {
            extra.put(key, paramList.get(key));
          }
        }
        // Uses the indented form of the JSON output.
        toJson(CfwContext.getContext(), (DiscoverRequest) input, sb);
      } else if (input instanceof ProvisionRequest) {
        logger.info("PROVISION action.");
        ProvisionRequest provision = (ProvisionRequest) input;
        Map<String, Object> extra = provision.getExtra();
        if (extra == null) {
          extra = new HashMap<String, Object>();
          provision.setExtra(extra);
        }
        StringBuilder networkInfo = new StringBuilder();
        // Both keys are required for provisioning. Integer.parseInt throws NumberFormatException
        // for a missing or non-numeric count, and that exception is not among those caught below.
        String namePrefix = (String) paramObj.getParamList().get(HOST_PREFIX);
        int numberOfNode = Integer.parseInt((String) paramObj.getParamList().get(NO_OF_HOST));

        logger.info("Name prefix=" + namePrefix + ", #of nodes="
          + numberOfNode);
        provision.setNodeNamePrefix(namePrefix);
        provision.setNumberOfNodes(numberOfNode);

        VMConfiguration vmc = paramObj.getVMConfiguration();
        if (vmc == null) {
          logger.info("VM configuration is null");
        } else {
          List<ServerTemplate> serverTemplates = vmc.getServerTemplates();
          List<InstanceSize> sizes = vmc.getInstanceSizes();
          Map<String, List<Network>> networkMap = vmc.getNetworks();
          Map<String, List<VirtualMachineElement>> customMap =
              vmc.getCustomConfigurationParameters();

          if (serverTemplates == null || serverTemplates.isEmpty()) {
            logger.info("Image not provided");
          } else {
            // The loop breaks after the first template, so only one image is ever sent.
            for (Iterator iterator = serverTemplates.iterator(); iterator
              .hasNext();) {
              ServerTemplate tmpl = (ServerTemplate) iterator.next();
              Image img = new Image();
              img.setName(tmpl.getName());
              img.setId(tmpl.getGuid());
              provision.setImage(img);
              break; // only one
            }
          }
          if (sizes == null || sizes.isEmpty()) {
            logger.info("Instance Size is not provided");
          } else {
            // Only the first instance size is sent, as the flavor.
            InstanceSize size = sizes.get(0);
            Flavor flavor = new Flavor();
            flavor.setId(size.getGuid());
            flavor.setName(size.getName());

            provision.setFlavor(flavor);
          }

          // networks are passed on as a single descriptive string
          if (networkMap == null || networkMap.isEmpty()) {
            logger.info("networks not provided");
          } else {
            // Each network adds one parenthesized group, with no separator between groups.
            // Category c1 with guid g1, name n1 and gateway gw gives
            // "(category=c1:guid=g1:name=n1:gw=gw)". Group order follows the map's key order.
            for (String networkCategory : networkMap.keySet()) {
              List<Network> networks = networkMap.get(networkCategory);
              for (Network net : networks) {
                networkInfo
                  .append("(category=" + networkCategory);
                networkInfo.append(":guid=" + net.getGuid());
                networkInfo.append(":name=" + net.getName());
                if (net.getGateway() != null) {
                  networkInfo.append(":gw=" + net.getGateway().toString());
                }
                networkInfo.append(")");
              }
            }
          }

          if (customMap == null || customMap.isEmpty()) {
            logger.info("Custom not provided");
          } else {
            List<Custom> cust = new ArrayList<Custom>();

            // Each custom category becomes one Custom entry whose values keep the element order of
            // that category's list.
            for (String customCategory : customMap.keySet()) {
              List<VirtualMachineElement> customs = customMap.get(customCategory);
              Custom custom = new Custom();
              custom.setName(customCategory);
              List<String> values = new LinkedList<String>();
              for (VirtualMachineElement vme : customs) {
                values.add(vme.getCustomValue());
              }
              custom.setValues(values);
              cust.add(custom);
            }
            provision.setCustom(cust);
          }
        }
        // Every provision parameter, including the host prefix and count, is wrapped as a
        // RestValueDescriptor. Each value is cast to String, so non-String values raise
        // ClassCastException.
        Map<String, Object> paramList = paramObj.getParamList();
        if (paramList != null && !paramList.isEmpty()) {
          for (String key : paramList.keySet()) {
            RestValueDescriptor rval = new RestValueDescriptor();
            rval.setName(key);
            rval.setValue((String) paramList.get(key));
            extra.put(key, rval);
          }
        }
        // The network string is stored under "networks", replacing any action parameter of that
        // name.
        if (networkInfo != null && networkInfo.length() > 0) {
          RestValueDescriptor rval = new RestValueDescriptor();
          rval.setName("networks");
          rval.setValue(networkInfo.toString());
          extra.put("networks", rval);

        }

        // only the host user name is sent here; the password goes with the secure parameters
        String creds = (String) paramList.get("agent_install_creds");
        // Replaces the raw credential name put under this key by the loop above with a descriptor
        // holding only the host user name.
        if (creds != null && !creds.isEmpty()) {
          Map<String, String> credAttributes = getHostCredentialDetails(creds);
          RestValueDescriptor rval = new RestValueDescriptor();
          rval.setName("user_name");
          rval.setValue(credAttributes.get("HostUserName").toString());
          extra.put("agent_install_creds", rval);
        }

        toJson(CfwContext.getContext(), (ProvisionRequest) input, sb);
      }
      // This is a separate if, not an else-if, but the request types are exclusive, so only one
      // branch serializes.
      if (input instanceof DeprovisionRequest) {
        logger.info("DE-PROVISIONING action.");
        DeprovisionRequest deprovReq = (DeprovisionRequest) input;
        List<Node> nodeList = new LinkedList<Node>();
        // The list is attached before it is filled. With no provisioned resources, an empty node
        // list is serialized.
        deprovReq.setNodes(nodeList);

        Map<Long, ProvisionedResources> paramList =
            paramObj.getProvisionedResources();
        if (paramList != null && !paramList.isEmpty()) {
          for (Long key : paramList.keySet()) {
            ProvisionedResources provRes = paramList.get(key);
            List<VirtualMachine> vmList = provRes.getVirtualMachines();
            for (VirtualMachine vmNode : vmList) {
              Node machineNode = new Node();
              // Each node is identified by the VM summary's internal name and the VM id.
              machineNode.setName(vmNode.getSummary().getInternalName());
              machineNode.setId(vmNode.getVmId());
              nodeList.add(machineNode);
            }
          }
        }
        toJson(CfwContext.getContext(), (DeprovisionRequest) input, sb);
      }
    } catch (IOException e) {
      throw new CfwException(e.getMessage(), e);
    } catch (EMCredentialException e) {
      throw new CfwException(e.getMessage(), e);
    }

  }

  // credName is "<credential name>" or "<credential name>:<owner>"
  private Map<String, String> getHostCredentialDetails(String credName) throws EMCredentialException {

    EMSecurityContext.getSecurityContext();

    EMCredentialService credService =
      EMSecurityContext.getCredentialService();
    String [] credAttr = credName.split(":");
    // With no owner part, the current EM user is the owner. "cred1:owner1" looks up cred1 owned by
    // owner1, and "cred1" looks up cred1 for the current user. A name with two colons splits into
    // three parts and is treated as having no owner.
    String credGuid = credService.getCredentialId((credAttr.length==2)?credAttr[1]:EMExecutionContext.getExecutionContext().getEMUser(), credAttr[0]);
    EMCredential cred =
      credService.getCredentialReference(credGuid)
        .getCredential();
    // Returns only the HostUserName and HostPassword entries, which the two marshalling methods
    // read.
    Map<String, String> credAttributes = new HashMap<String, String>();
    credAttributes.put("HostUserName",
      cred.getTargetUsername());
    credAttributes.put("HostPassword",
      new String(cred
        .getAttributeValue("HostPassword")));
    return credAttributes;
  }

  /**
   * Defaults to indented output; marshall uses this form for all three request types.
   */
  private void toJson(CfwContext cfwContext, Object input, StringBuilder sb)
    throws
      IOException,
      JsonGenerationException,
      JsonMappingException {
    toJson(cfwContext, input, sb, true);
  }
  
  /**
   * Creates a new ObjectMapper on each call and leaves null fields out of the JSON. The output is
   * appended after whatever sb already holds.
   */
  private void toJson(CfwContext cfwContext, Object input, StringBuilder sb, boolean indent)
    throws
      IOException,
      JsonGenerationException,
      JsonMappingException {
    ObjectMapper mapper = new ObjectMapper();
    mapper.configure(SerializationFeature.INDENT_OUTPUT, indent);
    mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
    String output = mapper.writeValueAsString(input);
    sb.append(output);
  }

  /**
   * Parses sb as the response type for the action and stops with CfwException on a non-zero
   * status. It then saves the discovered catalogue or registers the provisioned VMs. The returned
   * object carries only the adaptor id and action name from the input.
   */
  public ActionParamObject unmarshall(Connection conn,
    ActionParamObject inParamObj, StringBuilder sb)
    throws CfwException {

    logger.info("RESPONSE:\n"+sb.toString());

    ObjectMapper mapper = new ObjectMapper();
    mapper.configure(SerializationFeature.INDENT_OUTPUT, true);
    mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);

    ActionParamObject paramObj = new ActionParamObject();
    paramObj.setAdaptorId(inParamObj.getAdaptorId());
    paramObj.setActionName(inParamObj.getActionName());

    logger.info("Action=" + inParamObj.getActionName());
    try {
      setCfwContext(conn);
      VirtualMachineAdapterManager pzm =
        VirtualMachineAdapterManagerFactory.getFactoryInstance()
          .getVirtualMachineAdapterManager();

      // Discovery also accepts the literal action names "discover" and "query", compared without
      // regard to case.
      if (paramObj.getActionName().equalsIgnoreCase(CfwActionType.ADAPTER_ACTION_DISCOVER.getType())
          || paramObj.getActionName().equalsIgnoreCase("discover")
          || paramObj.getActionName().equalsIgnoreCase("query")) {
        DiscoverResponse discovery = null;
        discovery =
            mapper.readValue(sb.toString(), DiscoverResponse.class);
        logger.info("Got DISCOVER/QUERY:"+discovery);
        // A failed status throws before anything is saved.
        checkResponseStatus(discovery);

        Map<String, Object> extra = discovery.getExtra();
        if (extra != null) {
          for (String k:extra.keySet()) {
            logger.info("EXTRA: " + k + "\t=\t\"" + extra.get(k) + "\"");
          }
        }

        List<Flavor> flavors = discovery.getFlavors();
        List<Image> images = discovery.getImages();
        List<NetworkInput> networks = discovery.getNetworks();
        // Images are saved before flavors, and flavors before networks. An image or flavor save
        // failure ends unmarshalling, while a network save failure is only logged.
        if (images != null) {
          logger.info("Got " + images.size() + " images");
          saveImages(pzm, paramObj.getAdaptorId(), images);
        }
        if (flavors != null) {
          logger.info("Got " + flavors.size() + " flavors");
          saveFlavors(pzm, paramObj.getAdaptorId(), flavors);
        }
        if (networks != null) {
          try {
            logger.info("Got " + networks.size() + " networks");
            saveNetworks(pzm, paramObj.getAdaptorId(), networks);
          }
          catch (Exception e) {
            logger.warning("Error in saving networks:" + e.getMessage());
          }
        }
      } else if (paramObj.getActionName().equalsIgnoreCase(CfwActionType.ADAPTER_ACTION_PROVISION.getType())
          || paramObj.getActionName().equalsIgnoreCase("provision")){
        ProvisionResponse response = null;
        response =
            mapper.readValue(sb.toString(), ProvisionResponse.class);
        logger.info("Got PROVISION:"+ response);
        checkResponseStatus(response);
        // save in repository
        try {
          List<Node> nodes = response.getNodes();
          if (nodes != null) {
            logger.info("Got " + nodes.size() + " nodes");
            List<VirtualMachine> vms = new ArrayList<VirtualMachine>();
            // Each returned node becomes a VM of target type "host" with one server template (the
            // node's image id) and one instance size (its flavor id).
            for (Node n:nodes) {
              CfwManagedEntityInfo info = new CfwManagedEntityInfo();
              info.setTargetName(n.getName());
              info.setTargetType("host");
              VirtualMachine vm = new VirtualMachine(n.getId(), info);
              VMConfiguration vmc = new VMConfiguration();
              vm.setVmConfiguration(vmc);
              ServerTemplate st = new ServerTemplate();
              st.setGuid(n.getImage());
              vmc.setServerTemplates(Arrays.asList(st));
              InstanceSize size = new InstanceSize();
              size.setGuid(n.getFlavor());
              
              vmc.setInstanceSizes(Arrays.asList(size));

              logger.info("Saving VM " + n.getName());

              vms.add(vm);

              // Node extras are only logged; they are not stored on the VM.
              if (n.getExtra() != null) {
                logger.info("TODO - save extras");
                for (String k:n.getExtra().keySet()) {
                  logger.info("Extra:"+k+"="+n.getExtra().get(k));
                }
              }
            }

            // All VMs are registered in a single call under the execution id of the incoming
            // parameter object, not the fresh one built above.
            AdapterActionManager aam = (AdapterActionManager) CfwActionManagerFactory.getFactoryInstance().getCfwActionManager(CfwEntityType.VIRTUALIZATION_INFRA_ADAPTER);
            aam.registerVirtualMachines(inParamObj.getExecId(), vms);
          }
        } catch (Exception e) {
          // Any failure while building or registering VMs is logged with its stack trace and
          // rethrown as CfwException.
          logger.warning("ERROR in saving VM:"+e.getMessage(),e);
          throw new CfwException(e.getMessage(), e);
        }
      } else {
        // An unrecognised action is only logged; the method still returns the new parameter object
        // without error.
        logger.warning("Unsupported action:", paramObj.getActionName());
      }
    } catch (CfwException e) {
      // CfwException is rethrown as is, while any other exception, including JSON parse errors, is
      // wrapped.
      logger.warning("Got CFW Exception:"+e.getMessage());
      throw e;
    } catch (Exception e) {
      logger.warning("Got Exception:"+e.getMessage());
      throw new CfwException(e.getMessage(), e);
    }
    return paramObj;
  }



  /**
   * For each VM, creates an entity from the summary's target type and internal name, assigns it
   * the agent URL, and writes the resulting guid back into the summary. A failure for one machine
   * is logged and the loop moves on to the next.
   */
  private void createEmTargets(Connection conn,
    List<VirtualMachine> machines) throws CfwException {
    for (VirtualMachine machine : machines) {
      CfwManagedEntityInfo summary = machine.getSummary();
      String targetName = summary.getInternalName();
      String targetType = summary.getTargetType();
      try {
        ManageableEntity me =
          new ManageableEntity(targetType, targetName);
        // getEmdUrl runs its query once per machine.
        me.setAgent(getEmdUrl(conn));
        EntityManager em = EntityManager.instance();
        em.createEntities(conn, new ManageableEntity[] {me}, false);
        machine.getSummary().setTargetGuid(
          em.getEntityGuid(conn, me));
        logger.info("Added EM target " + targetName);
      } catch (Exception e) {
        logger.warning("Unable to add EM Target " + targetName
          + " :" + e.getMessage());
      }
    }
  }

  /**
   * Returns the emd_url of a single oracle_emd target row, or null when there is none. The
   * statement and result set are closed in finally on both paths.
   */
  private String getEmdUrl(Connection connection) throws SQLException {
    String sql =
      "select emd_url from mgmt_targets where target_type='oracle_emd' and rownum=1";
    ResultSet rs = null;
    PreparedStatement ps = null;
    try {
      ps = connection.prepareStatement(sql);
      rs = ps.executeQuery();
      if (!rs.next()) {
        return null;
      } else {
        return rs.getString("emd_url");
      }
    } finally {
      JDBCUtil.close(ps, rs);
    }
  }

  /**
   * Leaves an existing context untouched; otherwise it builds one from the connection and the
   * execution context's locale and EM user.
   */
  protected final void setCfwContext(Connection conn) {
    if (!CfwContext.isContextSet()) {
      EMExecutionContext ctx = EMExecutionContext.getExecutionContext();
      CfwContext.setContext(conn, ctx.getLocale(), ctx.getEMUser());
    }
  }

  /**
   * Maps each flavor's id and name onto an InstanceSize and saves the whole list in one call, even
   * when it is empty. Flavor extras are only logged.
   */
  private void saveFlavors(VirtualMachineAdapterManager pzm,
    Long adaptorId, List<Flavor> flavors) throws CfwException {
    List<InstanceSize> tmpls = new ArrayList<InstanceSize>();
    for (Flavor flavor:flavors) {
      InstanceSize st = new InstanceSize();
      st.setGuid(flavor.getId());
      st.setName(flavor.getName());
      tmpls.add(st);

      // debug
      Map<String, Object> extra = flavor.getExtra();
      if (extra != null) {
        for (String k : extra.keySet()) {
          logger.info("EXTRA: " + k + "\t=\t\"" + extra.get(k) + "\"");
        }
      }
    }
    pzm.saveInstanceSizes(adaptorId, tmpls);
  }

  /**
   * Maps each image's id and name onto a ServerTemplate and saves them together; extras are only
   * logged.
   */
  private void saveImages(VirtualMachineAdapterManager pzm,
    Long adaptorId, List<Image> images) throws CfwException {
    List<ServerTemplate> items = new ArrayList<ServerTemplate>();
    for (Image item:images) {
      ServerTemplate st = new ServerTemplate();
      st.setGuid(item.getId());
      st.setName(item.getName());
      items.add(st);
      Map<String, Object> extra = item.getExtra();
      if (extra != null) {
        for (String k : extra.keySet()) {
          logger.info("EXTRA: " + k + "\t=\t\"" + extra.get(k) + "\"");
        }
      }
    }
    pzm.saveServerTemplates(adaptorId, items);
  }

  /**
   * Groups the networks by their type string and saves the groups in one call, skipping the save
   * when there are no networks.
   */
  private void saveNetworks(VirtualMachineAdapterManager pzm,
    Long adaptorId, List<NetworkInput> networks) throws CfwException {
    Map<String, List<Network>> nmap = new HashMap<String, List<Network>>();
    for (NetworkInput nw:networks) {
      if (nmap.get(nw.getType()) == null) {
        nmap.put(nw.getType(), new ArrayList<Network>());
      }
      // Network.NetworkType.valueOf needs the type to match a constant name exactly, including
      // case. Otherwise it throws, and unmarshall catches that and only logs it.
      Network n = new Network(Network.NetworkType.valueOf(nw.getType()));
      // XXX assuming, type is already version of NetworkType
      // XXX check if Network GUID should be unique
      n.setGuid(nw.getId());
      n.setName(nw.getName());
      nmap.get(nw.getType()).add(n);
      
      // debug
      Map<String, Object> extra = nw.getExtra();
      if (extra != null) {
        for (String k : extra.keySet()) {
          logger.info("EXTRA: " + k + "\t=\t\"" + extra.get(k) + "\"");
        }
      }
    }

    if (nmap.size() > 0) {
      pzm.saveNetworks(adaptorId, nmap);
    }
  }

  /**
   * A status of 0 means success; any other value throws, with the response's message added to the
   * exception text.
   */
  private void checkResponseStatus(Response response) throws CfwException {
    if (response.getStatus()!=0) {
      throw new CfwException("Error in demarshalling response:"+response.getMessage());
    }
  }
}
