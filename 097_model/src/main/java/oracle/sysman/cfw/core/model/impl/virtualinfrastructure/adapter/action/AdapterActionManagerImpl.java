/*
 * Submits virtualization adapter actions (discovery and staging-server configuration) as
 * deployment procedures. It also stores and reloads the virtual machines, networks, storages,
 * server templates, instance sizes, custom elements and custom attributes that those executions
 * report. Submission paths build an AdapterActionContext with createContext, get an execution id
 * from processSubmission and fill named variables of the latest out-of-box procedure. They return
 * a SCHEDULED status whose details carry the submission guid. Persistence paths take the
 * connection from CfwContext and batch inserts per table, running the virtual machine batch before
 * the child batches because child rows find their VM_ID by a subquery on execution id and VM key.
 * saveProvisionedResources runs registerVirtualMachines and the cluster-level inserts in one
 * transaction on that shared connection.
 */
package oracle.sysman.cfw.core.model.impl.virtualinfrastructure.adapter.action;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import oracle.sysman.cfw.core.model.impl.action.ActionUtil;
import oracle.sysman.cfw.core.model.impl.action.CfwActionManagerImpl;
import oracle.sysman.cfw.core.model.impl.action.CfwActionStatusImpl;
import oracle.sysman.cfw.core.model.impl.entity.CfwManagedEntityInfoExt;
import oracle.sysman.cfw.core.model.impl.request.RequestUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwAction;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionContext;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionStatus;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionStatusEnum;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionType;
import oracle.sysman.emInternalSDK.cfw.core.action.OperationDetails;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.common.CfwExecutableOperationInfo;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.common.Tag;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplate;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueDescriptor;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.action.AdapterActionContext;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.action.AdapterActionManager;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.StagingServer;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.InstanceSize;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.ServerTemplate;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.VirtualMachineCustomConfigurationType;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.VirtualMachineElement;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.network.IPAddress;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.network.ListIPNetwork;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.network.Network;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.storage.Storage;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.instance.VirtualMachineAdapter;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.virtualmachine.ProvisionedResources;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.virtualmachine.VirtualMachine;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ValidationException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.sdkImpl.cfw.core.common.LocalizableImpl;

/**
 * 
 * The ActionManager implementation class for
 * {@link oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType#VIRTUALIZATION_INFRA_ADAPTER} CfwEntityType.
 * 
 * 
 */
public class AdapterActionManagerImpl extends CfwActionManagerImpl implements
    AdapterActionManager {

  /**
   * Insert for one network row with thirteen parameters. In order they are execution id, purpose,
   * then the execution id and VM key used by the subquery that resolves VM_ID, then network key,
   * name, description, status, gateway, subnet, DHCP flag, IP version and IP value. When the VM
   * key is null, as for cluster networks, VM_KEY = null matches no row, so VM_ID becomes null.
   * registerVirtualMachines and saveProvisionedResources each prepare their own statement from it.
   */
  String             networkSQL        =
                                           "INSERT INTO CFW_VM_ADPR_VM_NETWORK"
                                               + " ( VM_NETWORK_ID, EXECUTION_ID, PURPOSE, VM_ID, NETWORK_KEY, NAME, DESCRIPTION, STATUS, GATEWAY, SUBNET, DHCP_ENABLED, IP_VERSION, IP_VALUE ) "
                                               + "  VALUES (CFW_VM_ADPR_VM_NETWORK_SEQ.nextval,?,?,"
                                               + "(select VM_ID from CFW_VM_ADPR_VIRTUAL_MACHINE where EXECUTION_ID = ? and VM_KEY=? ),"
                                               + "?,?,?,?,?,?,?,?,?)";

  /**
   * Storage insert with ten parameters: execution id, purpose, the execution id and VM key for the
   * VM_ID subquery, then six values bound by saveStorage in column order. As with the network
   * insert, a null VM key leaves VM_ID null.
   */
  String             storageSQL        = "INSERT INTO CFW_VM_ADPR_VM_STORAGE"
                                           + " ( VM_STORAGE_ID, EXECUTION_ID, PURPOSE, VM_ID, STORAGE_KEY, NAME, DESCRIPTION, STATUS, STORAGE_SIZE, READ_ONLY ) "
                                           + "VALUES (CFW_VM_ADPR_VM_STORAGE_SEQ.nextval,?,?,"
                                           + "(select VM_ID from CFW_VM_ADPR_VIRTUAL_MACHINE where EXECUTION_ID = ? and VM_KEY=? ),"
                                           + "?,?,?,?,?,?)";
  /**
   * JDBC escape call to the package procedure with eleven parameters. saveCustomAttributesNTags
   * binds and batches it, and both callers execute this batch after the batches of the rows the
   * attributes belong to.
   */
  String             customSQL         = "{ call CFW_VM_ADAPTER_INST."
                                           +
                                           "add_custom_config_val_attibute(?,?,?,?,?,?,?,?,?,?,?)}";

  /**
   * Submits the discovery deployment procedure for the given action context and returns a scheduled
   * status carrying the submission guid.
   * 
   * @param cfwActionContext
   *          the AdapterActionContext object having all the details for the discovery operation to proceed.
   * @return the CfwActionStatus of the Discovery action.
   * @throws CfwException
   * @throws ValidationException
   * @throws PAFException
   * @throws Exception
   */
  private CfwActionStatus submitDiscovery(CfwActionContext cfwActionContext) throws CfwException,
      ValidationException, PAFException, Exception {
    // Name of the out-of-box procedure whose latest version is looked up below.
    String discoveryDP = "CfwVMAdapterDiscoveryDP";
    CfwActionStatus status = null;
    // processSubmission yields the execution id. It is passed to the procedure as executionId and
    // also used by getFormatedName for the run name.
    long execId = this.processSubmission(cfwActionContext);
    // Assumes the operation's configuration is a ServiceTemplateConfiguration whose data object is
    // a ProcedureConfiguration. Any other type fails the cast, and submitAction wraps that failure
    // in CfwException.
    ProcedureConfiguration queryConfig =
        (ProcedureConfiguration) ((ServiceTemplateConfiguration) cfwActionContext.getOperationDetails()
            .getConfiguration()).getConfigDataObject();
    ProcedureManagerFactory _factory = ProcedureManagerFactory.instance(CfwContext.getContext()
        .getConnection());
    ProcedureManager _procMgr = _factory.getManager();
    Procedure _proc = _procMgr.getLatestOOBProcByName(discoveryDP);
    ProcedureConfiguration dpConfig = _procMgr.createProcedureConfiguration(_proc);
    // The whole query configuration data goes into the procedure's queryConfigData variable, and
    // the execution id is passed as text; for example, 42 becomes "42".
    Variable<ConfigData> config = dpConfig.getConfigData().getVar("queryConfigData");
    config.setValue(queryConfig.getConfigData());
    Variable<ScalarValue> executionId = dpConfig.getConfigData().getVar("executionId");
    executionId.getValue().setActualValue(execId + "");
    String executionName = cfwActionContext.getOperationDetails().getFormatedName(execId);
    // Without a formatted name, the procedure keeps the name given by
    // createProcedureConfiguration.
    if (executionName != null) {
      dpConfig.setName(executionName);
    }
    // Submits under the current context user. The returned guid is the only handle the caller gets
    // back, stored as the Guid detail of a SCHEDULED status.
    String submissionGuid =
        submitDPForExecution(CfwContext.getContext().getConnection(), dpConfig, CfwContext
            .getContext().getUserName());
    status = new CfwActionStatusImpl(CfwActionStatusEnum.SCHEDULED);
    ((CfwActionStatusImpl) status).setDetails(LocalizableImpl.getLocalizable("Guid", submissionGuid));
    return status;

  }

  /**
   * Runs the discovery submission and turns every exception, checked or runtime, into a
   * CfwException with the original as cause.
   */
  public CfwActionStatus submitAction(AdapterActionContext cfwActionContext) throws CfwException {
    try {
      return submitDiscovery(cfwActionContext);
    }
    catch (Exception e) {
      throw new CfwException(e);
    }

  }

  @Override
  public AdapterActionContext createContext(VirtualMachineAdapter adapter, CfwAction action)
      throws CfwException {
    AdapterActionContext actionContext = null;
    CfwExecutableOperationInfo opInfo = null;

    // Uses the action's own executables when it has any. Otherwise it fetches them by the entity's
    // internal name for the adapter entity type and action name; the result map is keyed by that
    // name, so a miss gives null.
    List<Executable> executables = action.getExecutables();
    if (executables == null) {
      HashSet<String> set = new HashSet<String>();
      String name = action.getEntityName().getInternalName();
      set.add(name);

      executables =
          RequestUtil.fetchExecutables(set, CfwEntityType.VIRTUALIZATION_INFRA_ADAPTER,
              action.getName()).get(name);
    }
    Executable executable = null;
    // Both a null and an empty list end here, so only a non-empty list continues, and only its
    // first executable is loaded.
    if (executables == null || executables.isEmpty()) {
      throw new CfwException("No Execulable Registered with Action " + action.getName());
    }
    executable = executables.get(0);
    // The operation info is a VIEW over the adapter entity type, with no action or
    // characteristics.
    opInfo =
        new CfwExecutableOperationInfo(OperationContext.OPERATION_TYPE.VIEW,
            CfwEntityType.VIRTUALIZATION_INFRA_ADAPTER, null, null);
    OperationDetails opDtls = loadOperationDetails(executable, opInfo);
    actionContext = new AdapterActionContextImpl(opDtls, action);
    // A null adapter, as passed by submitConfigStagingAction, skips the associated entity and the
    // execution name. Otherwise the adapter summary is copied and given the adapter id. The
    // execution name becomes, for example, Discover-zone1 for target name zone1.
    if (adapter != null) {
      CfwManagedEntityInfoExt newInfo = new CfwManagedEntityInfoExt(adapter.getSummary());
      newInfo.setId(adapter.getAdapterId());
      actionContext.setAssociatedEntities(getAssociatedEntity(newInfo));
      actionContext.getOperationDetails().setExecutionName(
          "Discover-" + adapter.getSummary().getTargetName());
    }
    return actionContext;
  }

  /**
   * Builds a context for a service template from two parts: the service type's CREATE action, and
   * operation details loaded from the template's action, characteristics and resource lookup
   * characteristics. A null template is rejected before any lookup.
   */
  public AdapterActionContext createContext(ServiceTemplate serviceTemplate,
      Characteristic[] characteristic) throws CfwException {
    AdapterActionContext actionContext = null;
    CfwActionConfiguration actionConfig = null;
    if (serviceTemplate == null) {
      throw new CfwException("Service Template is null");
    }
    CfwAction action = this.getAction(serviceTemplate.getServiceType(), CfwEntityType.SERVICE_TYPE, "CREATE");
    CfwExecutableOperationInfo opInfo =
        new CfwExecutableOperationInfo(OperationContext.OPERATION_TYPE.VIEW,
            CfwEntityType.VIRTUALIZATION_INFRA_ADAPTER, serviceTemplate.getAction(),
            serviceTemplate.getCharacteristics(), serviceTemplate.getResourceLookUpCharactersitics());
    OperationDetails opDtls = loadOperationDetails(serviceTemplate, null, opInfo);
    actionContext = new AdapterActionContextImpl(opDtls, action);
    return actionContext;
  }

  @Override
  public CfwActionStatus submitDiscoveryAction(VirtualMachineAdapter paasZoneAdapter)
      throws CfwException {
    CfwActionStatus actionStatus = null;
    // Finds the discover action for the adapter's type. When there is none, or createContext
    // yields null, the method returns null and nothing is submitted.
    CfwAction queryAction =
        getAction(paasZoneAdapter.getAdapterType(), CfwEntityType.VIRTUALIZATION_INFRA_ADAPTER,
            CfwActionType.ADAPTER_ACTION_DISCOVER.getType());
    if (queryAction != null) {
      AdapterActionContext context = createContext(paasZoneAdapter, queryAction);
      if (context != null) {
        CfwActionConfiguration configuration = context.getOperationDetails().getConfiguration();
        // Sets the adapterInstanceId variable to the adapter id on the same configuration that
        // submitDiscovery later reads as query configuration data.
        ValueDescriptor<Long> vd =
            new ValueDescriptor<Long>("adapterInstanceId",
                LocalizableString.getConstant("adapterInstanceId"),
                LocalizableString.getConstant("DESCRIPTION"), false, false, null);
        ValueHolder<Long> vh = new ValueHolder<Long>(vd, paasZoneAdapter.getAdapterId());
        configuration.setConfigurationVariable(CfwContext.getContext().getConnection(),
            "adapterInstanceId", vh);
        actionStatus = submitAction(context);
      }
    }
    return actionStatus;
  }

  /**
   * Inserts each virtual machine with its networks, storages, server templates, instance sizes,
   * custom elements and their custom attributes and tags, one batch per table. It commits nothing
   * itself, so the connection's auto-commit mode decides when the rows are committed;
   * saveProvisionedResources calls it inside its own transaction. Without a context or connection
   * it returns without writing.
   */
  public void registerVirtualMachines(long executionId, List<VirtualMachine> virtualMachines)
      throws CfwException {
    Connection conn = null;
    PreparedStatement pstmt = null;
    PreparedStatement networkPS = null;
    PreparedStatement storagePS = null;
    PreparedStatement serverTemplatePS = null;
    PreparedStatement instanceSizePS = null;
    PreparedStatement customConfigPS = null;
    // VM insert with four parameters: execution id, an operation id, the VM key and the host name.
    // The operation id feeds the subquery that finds the adapter instance through destination
    // targets and resource provider instances. HOST_GUID is always null.
    String sql =
        "insert into CFW_VM_ADPR_VIRTUAL_MACHINE(VM_ID, EXECUTION_ID, ADAPTER_INST_ID, VM_KEY, HOST_GUID,HOST_NAME) values("
            + "CFW_VM_ADPR_VIRTUAL_MACHI_SEQ.nextval, ?, "
            + "(select adpr.adapter_inst_id from cfw_entity_op_dest_targets dest,cfw_rsrc_prov_insts rsc,cfw_vm_adpr_inst adpr  "
            + "where rsc.rsrc_prov_inst_id = adpr.rsrc_prov_inst_id and dest.dest_target_guid = rsc.target_guid and dest.op_id = ?), "
            + "?, null,?)";

    final String serverTemplateSQL =
        "INSERT INTO CFW_VM_ADPR_VM_SERVER_TMPL(" + " VM_SRVR_TMPL_ID, VM_ID, SERVER_TMPL_KEY, "
            + "NAME, DESCRIPTION, STATUS, PUBLIC_FLAG, IMAGE_TYPE, IMAGE_SIZE, READ_ONLY " + " ) Values ("
            + "CFW_VM_ADPR_VM_SERVER_TMPL_SEQ.nextval," + "(select VM_ID from CFW_VM_ADPR_VIRTUAL_MACHINE "
            + "where EXECUTION_ID = ? and VM_KEY=? )," + "?,?,?,?,?,?,?,?)";

    final String instanceSizeSQL =
        "INSERT INTO CFW_VM_ADPR_VM_INSTANCE_SIZE ( " + "VM_INST_SIZE_ID, VM_ID, INST_SIZE_KEY, "
            + "NAME, DESCRIPTION, STATUS, STORAGE_SIZE, MEMORY_SIZE, CPU_CORES " + ") "
            + "VALUES (CFW_VM_ADPR_VM_INSTANCE_SZ_SEQ.nextval,"
            + "(select VM_ID from CFW_VM_ADPR_VIRTUAL_MACHINE " + "where EXECUTION_ID = ? and VM_KEY=? ),"
            + "?,?,?,?,?,?,?)";

    final String customConfigSQL =
        "INSERT INTO CFW_VM_ADPR_VM_CSTM_CFG ( " + "VM_CSTM_CFG_ID, VM_ID, CUSTOM_CFG_KEY, "
            + "NAME, DESCRIPTION, STATUS" + ") "
            + "VALUES (CFW_VM_ADPR_VM_CSTM_CFG_SEQ.nextval,"
            + "(select VM_ID from CFW_VM_ADPR_VIRTUAL_MACHINE " + "where EXECUTION_ID = ? and VM_KEY=? ),"
            + "?,?,?,?)";
    CallableStatement cstm = null;
    Map<String, List<Network>> vmNetworks = null;
    Map<String, List<Storage>> vmStorages = null;
    List<ServerTemplate> vmServerTemplates = null;
    List<InstanceSize> vmInstanceSizes = null;
    Map<String, List<VirtualMachineElement>> vmCustomConfigurationParameters = null;
    try {
      if (null != CfwContext.getContext()) {
        conn = CfwContext.getContext().getConnection();
        if (null != conn) {
          pstmt = conn.prepareStatement(sql);
          networkPS = conn.prepareStatement(networkSQL);
          storagePS = conn.prepareStatement(storageSQL);
          serverTemplatePS = conn.prepareStatement(serverTemplateSQL);
          instanceSizePS = conn.prepareStatement(instanceSizeSQL);
          customConfigPS = conn.prepareStatement(customConfigSQL);
          cstm = conn.prepareCall(customSQL);
          // Child statements are bound and batched while each VM is visited, and nothing executes
          // until the loop ends. An empty list runs empty batches.
          for (VirtualMachine vm : virtualMachines) {
            pstmt.setLong(1, executionId);
            // The execution id is also the value matched against op_id in the adapter instance
            // subquery.
            pstmt.setLong(2, executionId);
            // The VM id becomes VM_KEY, which every child insert uses together with the execution
            // id to find the VM row.
            pstmt.setString(3, vm.getVmId());
            pstmt.setString(4, vm.getSummary().getInternalName());
            vmNetworks = vm.getVmConfiguration().getNetworks();
            if (vmNetworks != null && !(vmNetworks.isEmpty())) {
              saveNetwork(executionId, networkPS, cstm, vmNetworks, vm);
            }
            vmStorages = vm.getVmConfiguration().getStorages();
            if (vmStorages != null && !(vmStorages.isEmpty())) {
              saveStorage(executionId, storagePS, cstm, vmStorages, vm);
            }
            vmServerTemplates = vm.getVmConfiguration().getServerTemplates();
            if (vmServerTemplates != null && !(vmServerTemplates.isEmpty())) {
              saveServerTemplates(executionId, serverTemplatePS, cstm, vmServerTemplates, vm);
            }
            vmInstanceSizes = vm.getVmConfiguration().getInstanceSizes();
            if (vmInstanceSizes != null && !(vmInstanceSizes.isEmpty())) {
              saveInstanceSizes(executionId, instanceSizePS, cstm, vmInstanceSizes, vm);
            }
            vmCustomConfigurationParameters = vm.getVmConfiguration().getCustomConfigurationParameters();
            if (vmCustomConfigurationParameters != null && !(vmCustomConfigurationParameters.isEmpty())) {
              saveCustomConfiguration(executionId, customConfigPS, cstm, vmCustomConfigurationParameters, vm);
            }
            pstmt.addBatch();
          }
          // The VM batch must run first, because child inserts select VM_ID from
          // CFW_VM_ADPR_VIRTUAL_MACHINE and would find no row otherwise. The custom attribute call
          // runs last, after all element rows exist.
          pstmt.executeBatch();
          storagePS.executeBatch();
          networkPS.executeBatch();
          serverTemplatePS.executeBatch();
          instanceSizePS.executeBatch();
          customConfigPS.executeBatch();
          cstm.executeBatch();
        }
      }
    }
    catch (SQLException e) {
      throw new CfwException(e);
    }
    finally {
      // Only the statements are closed; the connection taken from CfwContext is left open.
      JDBCUtil.close(pstmt);
      JDBCUtil.close(storagePS);
      JDBCUtil.close(networkPS);
      JDBCUtil.close(serverTemplatePS);
      JDBCUtil.close(instanceSizePS);
      JDBCUtil.close(customConfigPS);
      JDBCUtil.close(cstm);
    }
  }

  /**
   * Binds and batches one row per storage in every purpose group. The map key is stored as PURPOSE
   * and also passed as purpose for that storage's custom attributes. A null VM, used for cluster
   * storage, leaves the VM key null.
   */
  private void saveStorage(long executionId, PreparedStatement storagePS, CallableStatement cstm,
      Map<String, List<Storage>> vmStorages, VirtualMachine vm) throws SQLException {
    int counter = 0;
    String vmId = null;
    if (vm != null) {
      vmId = vm.getVmId();
    }
    for (Map.Entry<String, List<Storage>> vmStorage : vmStorages.entrySet()) {
      for (Storage storage : vmStorage.getValue()) {
        // counter restarts for each row, so the parameters are numbered 1 to 10 in SQL order.
        counter = 0;
        counter++;
        storagePS.setLong(counter, executionId);

        counter++;
        storagePS.setString(counter, vmStorage.getKey());

        counter++;
        storagePS.setLong(counter, executionId);

        counter++;
        storagePS.setString(counter, vmId);
        counter++;
        storagePS.setString(counter, storage.getGuid());
        counter++;
        storagePS.setString(counter, storage.getName());
        counter++;
        storagePS.setString(counter, storage.getDefaultDescription());
        counter++;// status
        storagePS.setString(counter, storage.getStatus());
        counter++;// storage size
        storagePS.setLong(counter, storage.getSize());
        counter++;// storage type
        // The last parameter is taken from the storage type's integer value.
        storagePS.setInt(counter, storage.getStorageType().getIntValue());
        // Custom attributes and tags are queued on the shared call before the storage row is
        // added; both batches are executed later by the caller.
        saveCustomAttributesNTags(executionId, cstm, VirtualMachineCustomConfigurationType.VM_STORAGE_INST, storage, vmId,
            vmStorage.getKey());
        storagePS.addBatch();
      }
    }
  }

  /**
   * Follows the same pattern as saveStorage for networks, adding the gateway, subnet and IP
   * allocation parameters. A null VM gives cluster-level rows.
   */
  private void saveNetwork(long executionId, PreparedStatement networkPS, CallableStatement cstm,
      Map<String, List<Network>> vmNetworks, VirtualMachine vm) throws SQLException {
    int counter = 0;
    String vmId = null;
    if (vm != null) {
      vmId = vm.getVmId();
    }
    for (Map.Entry<String, List<Network>> vmNetwork : vmNetworks.entrySet()) {
      for (Network network : vmNetwork.getValue()) {
        counter = 0;
        counter++;
        networkPS.setLong(counter, executionId);

        counter++;
        networkPS.setString(counter, vmNetwork.getKey());

        counter++;
        networkPS.setLong(counter, executionId);
        counter++;
        networkPS.setString(counter, vmId);
        counter++;
        networkPS.setString(counter, network.getGuid());
        counter++;
        networkPS.setString(counter, network.getName());
        counter++;
        networkPS.setString(counter, network.getDefaultDescription());
        counter++;// status
        networkPS.setString(counter, network.getStatus());
        // A missing gateway is bound as a typed VARCHAR null, so parameter 9 is still filled and
        // the later positions stay aligned.
        if (network.getGateway() != null) {
          counter++;// gateway
          networkPS.setString(counter, network.getGateway().getHostAddress());
        }
        else {
          counter++;// gateway
          networkPS.setNull(counter, java.sql.Types.VARCHAR);
        }
        counter++;// subnet
        networkPS.setString(counter, network.getSubnet());

        // DYNAMIC stores DHCP 1 with a null IP version and value. LIST stores DHCP 0, the integer
        // value of the VM address type and the address's host text. Other allocation types bind
        // nothing new for parameters 11 to 13.
        switch (network.getIpAddressAAllocationType().getIpAddressAllocation()) {
          case DYNAMIC:
            counter++;// dhcpenabled
            networkPS.setInt(counter, 1);
            counter++;// IPTYPE
            networkPS.setNull(counter, java.sql.Types.INTEGER);
            counter++;// ipvalue

            networkPS.setNull(counter, java.sql.Types.VARCHAR);
            break;
          case LIST:
            // The allocation object is cast through Object to ListIPNetwork, so LIST allocation
            // must be carried by a ListIPNetwork instance.
            IPAddress vmIPAddress =
                ((ListIPNetwork) (Object) network.getIpAddressAAllocationType()).getVirtualMachineIP();
            counter++;// dhcpenabled
            networkPS.setInt(counter, 0);
            counter++;
            networkPS.setInt(counter, vmIPAddress.getIpType().getIntvalue());
            counter++;
            networkPS.setString(counter, vmIPAddress.getIp().getHostAddress());
            break;
          default:
            break;
        }
        saveCustomAttributesNTags(executionId, cstm, VirtualMachineCustomConfigurationType.VM_NETWORK_INST, network,
            vmId, vmNetwork.getKey());
        networkPS.addBatch();
      }
    }
  }

  /**
   * Queues one procedure call per custom parameter and one per tag of the element, told apart by
   * parameter 7 (0 for parameters, 1 for tags). Parameters 8 to 11 tie each call to the element
   * guid, execution id, VM key and purpose, and the VM key and purpose may be null. Nothing
   * executes here; the caller runs the batch.
   */
  private void saveCustomAttributesNTags(long executionId, CallableStatement customAttrStmt,
      VirtualMachineCustomConfigurationType configType, VirtualMachineElement element, String vmId,
      String purpose) throws SQLException {
    if (element.getCustomParameters() != null) {
      for (Map.Entry<String, ValueHolder> attribute : element.getCustomParameters().entrySet()) {
        String name = attribute.getKey();
        // The first parameter is always bound as null.
        customAttrStmt.setNull(1, java.sql.Types.INTEGER);
        // Name
        customAttrStmt.setString(2, name);
        // The display name falls back to the attribute key and the description to null; for
        // example, a parameter keyed cpu with no descriptor is stored with display name cpu.
        if (attribute.getValue().getValueDescriptor() != null) {
          // displayName
          if (attribute.getValue().getValueDescriptor().getDisplayName().getDefault() != null) {
            customAttrStmt.setString(3, attribute.getValue().getValueDescriptor().getDisplayName()
                .getDefault());
          }
          else {
            customAttrStmt.setString(3, name);
          }
          if (attribute.getValue().getValueDescriptor().getDescription() != null) {
            customAttrStmt.setString(4, attribute.getValue().getValueDescriptor().getDescription()
                .getDefault());
          }
          else {
            customAttrStmt.setNull(4, java.sql.Types.VARCHAR);
          }
        }
        else {
          customAttrStmt.setString(3, name);
          customAttrStmt.setNull(4, java.sql.Types.VARCHAR);
        }

        // Custom parameter values must be strings, because this cast throws ClassCastException for
        // any other type.
        customAttrStmt.setString(5, (String) attribute.getValue().getValue());
        // config type
        customAttrStmt.setString(6, configType.getValue());
        // isTag
        customAttrStmt.setInt(7, 0);
        // guid
        customAttrStmt.setString(8, element.getGuid());
        customAttrStmt.setLong(9, executionId);
        customAttrStmt.setString(10, vmId);
        customAttrStmt.setString(11, purpose);

        customAttrStmt.addBatch();
      }
    }

    // Tags carry only a name and a value, so the display name and description are bound as null.
    if (element.getTags() != null) {
      for (Map.Entry<String, Tag> attribute : element.getTags().entrySet()) {
        String name = attribute.getKey();
        customAttrStmt.setNull(1, java.sql.Types.NUMERIC);
        // Name
        customAttrStmt.setString(2, name);
        // displayName

        customAttrStmt.setNull(3, java.sql.Types.VARCHAR);
        customAttrStmt.setNull(4, java.sql.Types.VARCHAR);
        customAttrStmt.setString(5, attribute.getValue().getValue());
        // config type
        customAttrStmt.setString(6, configType.getValue());
        // isTag
        customAttrStmt.setInt(7, 1);

        customAttrStmt.setString(8, element.getGuid());
        customAttrStmt.setLong(9, executionId);
        customAttrStmt.setString(10, vmId);
        customAttrStmt.setString(11, purpose);

        customAttrStmt.addBatch();
      }
    }

  }

  /**
   * Reuses the multi-execution lookup with a one-element list and picks this execution's entry
   * from the returned map. It never returns null: a missing context, connection or entry yields
   * the immutable empty list.
   */
  @Override
  public List<VirtualMachine> getVirtualMachinesByExecutionId(long executionId) throws CfwException {
    Connection conn = null;
    List<VirtualMachine> vmList = null;
    if (null != CfwContext.getContext()) {
      conn = CfwContext.getContext().getConnection();
      if (null != conn) {
        List<Long> executionIds = new LinkedList<Long>();
        executionIds.add(executionId);
        vmList = ActionUtil.getVirtualMachinesByExecutionIds(conn, executionIds).get(executionId);
      }
    }
    if (vmList == null) {
      return Collections.<VirtualMachine> emptyList();
    }
    else {
      return vmList;
    }
  }

  /**
   * Stores VMs plus cluster-level networks and storages for one execution in a single transaction
   * on the context connection.
   */
  public void saveProvisionedResources(long executionId, ProvisionedResources provisionedResources)
      throws CfwException {
    Connection conn = null;
    PreparedStatement networkPS = null;
    PreparedStatement storagePS = null;
    CallableStatement cstm = null;
    boolean autoCommit = true;
    try {
      if (null != CfwContext.getContext()) {
        conn = CfwContext.getContext().getConnection();
        if (null != conn) {
          // The current auto-commit mode is saved and restored in finally. While it is off, the
          // inserts made by registerVirtualMachines join this transaction.
          autoCommit = conn.getAutoCommit();
          conn.setAutoCommit(false);
          networkPS = conn.prepareStatement(networkSQL);
          storagePS = conn.prepareStatement(storageSQL);
          cstm = conn.prepareCall(customSQL);
          // registerVirtualMachines prepares and closes its own statements on the same connection.
          // The VM rows it inserts are visible to later statements in this transaction.
          registerVirtualMachines(executionId, provisionedResources.getVirtualMachines());
          if (provisionedResources.getNetworkForCluster() != null) {
            // Cluster rows pass a null VM, so VM_ID stays null and the purpose comes from the map
            // key. A null network map is skipped, and an empty one simply adds no rows.
            saveNetwork(executionId, networkPS, cstm, provisionedResources.getNetworkForCluster(), null);
          }

          if (provisionedResources.getStorageForCluster() != null
              && !(provisionedResources.getStorageForCluster().isEmpty())) {
            saveStorage(executionId, storagePS, cstm, provisionedResources.getStorageForCluster(), null);
          }
          // Cluster batches execute after the VM inserts and the custom attribute call runs last;
          // then one commit covers every row.
          networkPS.executeBatch();
          storagePS.executeBatch();
          cstm.executeBatch();
          conn.commit();
        }
      }
    }
    catch (SQLException e) {
      // Rolls back the whole transaction, including VM rows already inserted, before rethrowing as
      // CfwException.
      JDBCUtil.forceTransactionRollback(conn);
      throw new CfwException(e);
    }
    catch (CfwException e) {
      // Framework failures, such as those from registerVirtualMachines, also roll back before
      // being rethrown unchanged.
      JDBCUtil.forceTransactionRollback(conn);
      throw e;
    }
    finally {
      // A failure while restoring auto-commit is ignored, for example when conn is null, so it
      // cannot replace the original exception.
      try {
        conn.setAutoCommit(autoCommit);
      }
      catch (Exception e) {
        // ignore
      }
      JDBCUtil.close(networkPS);
      JDBCUtil.close(storagePS);
      JDBCUtil.close(cstm);
    }

  }

  /**
   * Reloads what saveProvisionedResources stores: VMs by execution id first, then cluster networks
   * and storages. Without a context set, only the VMs are filled.
   */
  public ProvisionedResources getProvisionedResources(long executionId) throws CfwException {
    ProvisionedResources resources = new ProvisionedResources();
    resources.setVirtualMachines(this.getVirtualMachinesByExecutionId(executionId));
    Connection conn = null;
    Map<String, List<Network>> clusterNetworks = null;
    Map<String, List<Storage>> clusterStorages = null;
    try {
      if (CfwContext.isContextSet()) {
        conn = CfwContext.getContext().getConnection();
        if (null != conn) {

          clusterNetworks = ActionUtil.getGlobalNetworks(conn, executionId);
          resources.setNetworkForCluster(clusterNetworks);

          clusterStorages = ActionUtil.getGlobalStorages(conn, executionId);
          resources.setStorageForCluster(clusterStorages);
        }
      }
      return resources;
    }
    catch (SQLException e) {
      throw new CfwException(e);
    }
  }

  /**
   * Binds ten parameters per template: execution id and VM key for the subquery, then guid, name,
   * description, status, public flag, a null image type, size and read-only flag. Custom
   * attributes get a null purpose. vm must not be null here, unlike in saveStorage.
   */
  private void saveServerTemplates(long executionId, PreparedStatement pstmt, CallableStatement cstm,
      List<ServerTemplate> vmServerTemplates, VirtualMachine vm) throws SQLException {

    int counter = 0;
    for (ServerTemplate vmServerTemplate : vmServerTemplates) {
      counter = 0;
      counter++;
      pstmt.setLong(counter, executionId);

      counter++;
      pstmt.setString(counter, vm.getVmId());

      counter++;// guid
      pstmt.setString(counter, vmServerTemplate.getGuid());
      // name
      counter++;
      pstmt.setString(counter, vmServerTemplate.getName());
      // description
      counter++;
      pstmt.setString(counter, vmServerTemplate.getDefaultDescription());
      // status
      counter++;
      pstmt.setString(counter, vmServerTemplate.getStatus());
      // public
      counter++;
      pstmt.setBoolean(counter, vmServerTemplate.isAccessibleToAll());
      // image_type
      counter++;
      pstmt.setNull(counter, java.sql.Types.VARCHAR);

      // imageSize
      counter++;
      pstmt.setLong(counter, vmServerTemplate.getSize());
      // readonly
      counter++;
      pstmt.setBoolean(counter, vmServerTemplate.isReadOnly());
      saveCustomAttributesNTags(executionId, cstm, VirtualMachineCustomConfigurationType.VM_SERVER_TEMPLATE_INST,
          vmServerTemplate, vm.getVmId(), null);

      pstmt.addBatch();
    }
  }

  /**
   * Binds nine parameters per size: execution id and VM key, then guid, name, description, status,
   * storage size, memory size and CPU core count. Custom attributes again get a null purpose.
   */
  private void saveInstanceSizes(long executionId, PreparedStatement pstmt, CallableStatement cstm,
      List<InstanceSize> vmInstanceSizes, VirtualMachine vm) throws SQLException {
    int counter = 0;
    for (InstanceSize vmInstanceSize : vmInstanceSizes) {
      counter = 0;
      counter++;
      pstmt.setLong(counter, executionId);

      counter++;
      pstmt.setString(counter, vm.getVmId());

      counter++;// guid
      pstmt.setString(counter, vmInstanceSize.getGuid());
      // name
      counter++;
      pstmt.setString(counter, vmInstanceSize.getName());
      // description
      counter++;
      pstmt.setString(counter, vmInstanceSize.getDefaultDescription());
      // status
      counter++;
      pstmt.setString(counter, vmInstanceSize.getStatus());
      // storageSize
      counter++;
      pstmt.setLong(counter, vmInstanceSize.getStorageSize());
      // memory size
      counter++;
      pstmt.setLong(counter, vmInstanceSize.getMemorySize());
      // cpucore
      counter++;
      pstmt.setInt(counter, vmInstanceSize.getCpuCoreCount());
      saveCustomAttributesNTags(executionId, cstm, VirtualMachineCustomConfigurationType.VM_INSTANCE_SIZE_INST,
          vmInstanceSize, vm.getVmId(), null);
      pstmt.addBatch();

    }
  }

  /**
   * Inserts one row per element in every list of the map, six parameters each. The element name is
   * passed as purpose to its custom attributes, while the map key is not stored.
   */
  private void saveCustomConfiguration(long executionId, PreparedStatement pstmt, CallableStatement cstm,
      Map<String, List<VirtualMachineElement>> vmCustomConfigurationParameters, VirtualMachine vm)
      throws SQLException {

    int counter = 0;
    for (String customKey : vmCustomConfigurationParameters.keySet()) {
      List<VirtualMachineElement> valueList = vmCustomConfigurationParameters.get(customKey);
      for (VirtualMachineElement entity : valueList) {
        counter++;
        pstmt.setLong(counter, executionId);

        counter++;
        pstmt.setString(counter, vm.getVmId());

        // guid
        counter++;
        pstmt.setString(counter, entity.getGuid());
        // name
        counter++;
        pstmt.setString(counter, entity.getName());
        // description
        counter++;
        pstmt.setString(counter, entity.getDefaultDescription());
        // status
        counter++;
        pstmt.setString(counter, entity.getStatus());
        saveCustomAttributesNTags(executionId, cstm, VirtualMachineCustomConfigurationType.VM_CUSTOM_CONFIG_INST,
            entity, vm.getVmId(), entity.getName());

        pstmt.addBatch();
        // counter is reset after each row rather than before it, so every row still binds
        // positions 1 to 6.
        counter = 0;
      }
    }

  }

  /**
   * Submits the staging-server configuration procedure for the given servers under the adapter
   * type's staging-setup action. A null or empty server list is rejected, a missing action or
   * context returns null, and any other failure is wrapped with its message.
   */
  public CfwActionStatus submitConfigStagingAction(List<StagingServer> stagingServers, String adapterType,
      boolean reConfig) throws CfwException {
    CfwActionStatus status = null;
    VirtualMachineAdapter adapterInstance = null;

    if (stagingServers == null || stagingServers.isEmpty()) {
      throw new CfwException("Staging list is either empty or null");
    }
    try {
      CfwAction configAction =
          getAction(adapterType, CfwEntityType.VIRTUALIZATION_INFRA_ADAPTER,
              CfwActionType.ADAPTER_ACTION_STAGING_SETUP.getType());
      if (configAction != null) {
        // adapterInstance is always null here, so the context has no associated entity and no
        // execution name until one is set below.
        AdapterActionContext context = createContext(adapterInstance, configAction);
        if (context != null) {
          // As in submitDiscovery, the execution id from processSubmission is passed as text and
          // used to format the run name.
          long execId = this.processSubmission(context);
          ProcedureManagerFactory pmFactory = ProcedureManagerFactory.instance(
              CfwContext.getContext().getConnection());
          ProcedureManager procMgr = pmFactory.getManager();
          Procedure proc = procMgr.getLatestOOBProcByName("CfwConfigStagingServerDP");

          ProcedureConfiguration dpConfig = procMgr.createProcedureConfiguration(proc);
          Variable<ScalarValue> executionId = dpConfig.getConfigData().getVar("executionId");
          executionId.getValue().setActualValue(execId + "");
          Variable<ScalarValue> adapterTypeName = dpConfig.getConfigData().getVar("adapterTypeName");
          adapterTypeName.getValue().setActualValue(adapterType);
          // Removing from the highest index down clears the default list without shifting entries
          // not yet visited; for example, with three values it removes indexes 2, 1 and 0. Server
          // ids are then added as text in list order. If the variable is absent, no ids are
          // passed.
          Variable<ListValue> v = dpConfig.getConfigData().getVar("stagingIds");
          if (v != null) {
            ListValue listVal = v.getValue();
            if (listVal.getValues() != null) {
              for (int index = listVal.getValues().size() - 1; index >= 0; index--) {
                listVal.remove(index);

              }
            }

            for (StagingServer server : stagingServers) {
              listVal.add(procMgr.createScalarValue(server.getId() + ""));
            }
          }
          Variable<ScalarValue> reDeploySoftware = dpConfig.getConfigData().getVar("reDeploySoftware");
          // The reConfig flag is passed as the text "true" or "false".
          reDeploySoftware.getValue().setActualValue(reConfig + "");
          // The execution name becomes, for example, ConfigSoftware_demo for adapter type demo
          // before getFormatedName applies the execution id.
          context.getOperationDetails().setExecutionName("ConfigSoftware_" + adapterType);
          String executionName = context.getOperationDetails().getFormatedName(execId);
          if (executionName != null) {
            dpConfig.setName(executionName);
          }

          String submissionGuid =
              submitDPForExecution(CfwContext.getContext().getConnection(), dpConfig, CfwContext
                  .getContext().getUserName());
          // As with discovery, the caller receives only a SCHEDULED status holding the submission
          // guid under Guid.
          status = new CfwActionStatusImpl(CfwActionStatusEnum.SCHEDULED);
          ((CfwActionStatusImpl) status).setDetails(LocalizableImpl.getLocalizable("Guid", submissionGuid));
        }
      }
      return status;
    }
    catch (Exception e) {
      throw new CfwException(e.getMessage(), e);
    }

  }

}
