/*
 * Runs after the adapter has produced virtual machines for an execution. It loads those VMs, fails
 * when there are none, and writes an error when fewer than the requested count came back. When
 * agent push is wanted, the adapter type's handler gets the final say through preAgentPush, and
 * its answer is stored back into agentPushRequired. On a yes, the step fills a fresh
 * DeployAgentProcedure configuration from the run's variables, plus the VM host list, the
 * credential name and a looked-up platform id. It stores that configuration under pushAgentConfig
 * and echoes each stored value to the output.
 */
package oracle.sysman.cfw.core.model.resourceprovider.virtualinfrastructure.provisioning.host;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import oracle.sysman.cfw.core.model.CfwCoreModelUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.VirtualMachineAdapterManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.action.AdapterActionManager;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.handler.AdapterActionHandler;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.instance.VirtualMachineAdapterManager;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.virtualmachine.VirtualMachine;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;

public class FetchVirtualMachineCommand
  extends AbstractHostProvisioningCommand
{
  public FetchVirtualMachineCommand()
  {
    super();
  }

  @Override
  public Object execute(final Object[] params)
  throws CfwException
  {
    VirtualMachineAdapterManager pzAdapterManager = null;
    try
    {
      // The execution id is taken from params[1], unlike InitializeCommand, which reads params[0].
      long executionId = Long.parseLong((String)params[1]);
      long adapterInstanceId = Long.parseLong(getVariableValueAsString(ADAPTER_ID));
      boolean agentPushRequired = (Boolean.parseBoolean(getVariableValueAsString(AGENT_PUSH_REQUIRED)));
      // Parse failures on these variables end up wrapped as CfwException by the catch-all below.
      int numberOfVMToBeCreated = Integer.parseInt(getVariableValueAsString(NO_OF_HOST));
      
      AdapterActionManager actionMgr = (AdapterActionManager) CfwActionManagerFactory.getFactoryInstance()
          .getCfwActionManager(CfwEntityType.VIRTUALIZATION_INFRA_ADAPTER);
      List<VirtualMachine> vmList = actionMgr.getVirtualMachinesByExecutionId(executionId);
      if (vmList == null || vmList.isEmpty())
      {
        throw new CfwException("No Virtual Machine Produced by the Infrastructure Provider.");
      }
      // A shortfall is reported but not fatal. For example, 2 VMs for 3 requested writes the
      // localized message with arguments (2, 3), and the run goes on with the 2 VMs.
      if (numberOfVMToBeCreated > vmList.size())
      {
        Object [] arr =  {vmList.size(), numberOfVMToBeCreated};
        writeError(CfwCoreModelUtil.getLocalizedString("HP_DP_ACTUAL_VM_COUNT_DIFF", arr));
      }
      // When push is off, the handler is never asked and the flag is not rewritten.
      if (!agentPushRequired)
      {
        return null;
      }
      StringBuilder sb = new StringBuilder();
      // Builds a comma-separated list of target names, for example "vm1,vm2". The deleteCharAt
      // drops the trailing comma, and it relies on the earlier empty-list check, because an empty
      // builder would make the index -1.
      for (VirtualMachine vm : vmList)
      {
        sb.append(vm.getSummary().getTargetName()).append(",");
      }
      sb.deleteCharAt(sb.length() - 1);
      
      pzAdapterManager = VirtualMachineAdapterManagerFactory.getFactoryInstance()
        .getVirtualMachineAdapterManager();
      // The adapter type selects the AdapterActionHandler, and preAgentPush may turn the push off
      // for this set of VMs.
      String adapterType = pzAdapterManager.getAdapterType(adapterInstanceId);
      HandlerType handlerType = new HandlerType(CfwEntityType.VIRTUALIZATION_INFRA_ADAPTER, adapterType);
      AdapterActionHandler  handler = (AdapterActionHandler)HandlerManager.getHandler(handlerType);
      agentPushRequired = handler.preAgentPush(connection, executionId, vmList);
      // The handler's decision overwrites the flag, so steps that read agentPushRequired later see
      // this answer.
      setScalarData(AGENT_PUSH_REQUIRED, agentPushRequired + "");
      if (agentPushRequired)
      {
        writeOutput("Initializing Agent Config Data");
        // Starts from a new configuration of the latest out-of-the-box DeployAgentProcedure, so
        // every value it needs is set explicitly below.
        Procedure proc = procedureManager.getLatestOOBProcByName(AGENT_PUSH_DP_NAME);
        ProcedureConfiguration dpConfig = procedureManager.createProcedureConfiguration(proc);
        setScalarData(AGENT_PUSH_HOSTS, sb.toString(), dpConfig.getConfigData());
        setScalarData(AGENT_PUSH_BASE_DIR, getVariableValueAsString(AGENT_PUSH_BASE_DIR), dpConfig.getConfigData());
        setScalarData(AGENT_PUSH_PORT, getVariableValueAsString(AGENT_PUSH_PORT), dpConfig.getConfigData());
        String credName = getCredentialName(getVariableValueAsString(AGENT_PUSH_CREDS));
        // Stored under the literal key "host_cred_name" rather than AGENT_PUSH_CREDS, and the echo
        // further down reads it back under that same key.
        setScalarData("host_cred_name", credName, dpConfig.getConfigData());
        setScalarData(AGENT_PUSH_PDS, getVariableValueAsString(AGENT_PUSH_PDS), dpConfig.getConfigData());
        // The platform name from the run is translated to an id, falling back to the method's
        // default.
        String platformId = getPlatformId(getVariableValueAsString(AGENT_PUSH_PLATFORM));
        setScalarData(AGENT_PUSH_PLATFORM, platformId, dpConfig.getConfigData());
  
        setScalarData(AGENT_PRE_INSTALL_SCRIPT, getVariableValueAsString(AGENT_PRE_INSTALL_SCRIPT), dpConfig.getConfigData());
        setScalarData(AGENT_PRE_INSTALL_SCRIPT_AS_ROOT, getVariableValueAsString(AGENT_PRE_INSTALL_SCRIPT_AS_ROOT), dpConfig.getConfigData());
        setScalarData(AGENT_PRE_INSTALL_SCRIPT_ON_OMS, getVariableValueAsString(AGENT_PRE_INSTALL_SCRIPT_ON_OMS), dpConfig.getConfigData());

        setScalarData(AGENT_POST_INSTALL_SCRIPT, getVariableValueAsString(AGENT_POST_INSTALL_SCRIPT), dpConfig.getConfigData());
        setScalarData(AGENT_POST_INSTALL_SCRIPT_AS_ROOT, getVariableValueAsString(AGENT_POST_INSTALL_SCRIPT_AS_ROOT), dpConfig.getConfigData());
        setScalarData(AGENT_POST_INSTALL_SCRIPT_ON_OMS, getVariableValueAsString(AGENT_POST_INSTALL_SCRIPT_ON_OMS), dpConfig.getConfigData());
        
        setScalarData(SSH_KEY_FOR_AGENT_PUSH, "", dpConfig.getConfigData());
        setScalarData(PROXY_CRED_FOR_AGENT_PUSH, "", dpConfig.getConfigData());
        setScalarData(PROXY_HOST_FOR_AGENT_PUSH, "", dpConfig.getConfigData());
        setScalarData(PROXY_PORT_FOR_AGENT_PUSH, "", dpConfig.getConfigData());
        // The values above are set on the configuration data first, so saving it here under
        // pushAgentConfig captures all of them.
        setConfigData(AGENT_PUSH_CONFIG, dpConfig.getConfigData());
        // These lines read each value back from the configuration, so the output shows what was
        // actually stored, not the source variables.
        writeOutput("hosts: " + getVariableValueAsString(AGENT_PUSH_HOSTS, dpConfig.getConfigData()));
        writeOutput(AGENT_PUSH_BASE_DIR + ": " + getVariableValueAsString(AGENT_PUSH_BASE_DIR, dpConfig.getConfigData()));
        writeOutput(AGENT_PUSH_PORT + ": " + getVariableValueAsString(AGENT_PUSH_PORT, dpConfig.getConfigData()));
        writeOutput(AGENT_PUSH_CREDS + ": " + getVariableValueAsString("host_cred_name", dpConfig.getConfigData()));
        writeOutput(AGENT_PUSH_PDS + ": " + getVariableValueAsString(AGENT_PUSH_PDS, dpConfig.getConfigData()));
        writeOutput(AGENT_PUSH_PLATFORM + ": " + getVariableValueAsString(AGENT_PUSH_PLATFORM, dpConfig.getConfigData()));

        writeOutput(AGENT_PRE_INSTALL_SCRIPT + ": " + getVariableValueAsString(AGENT_PRE_INSTALL_SCRIPT, dpConfig.getConfigData()));
        writeOutput(AGENT_PRE_INSTALL_SCRIPT_AS_ROOT + ": " + getVariableValueAsString(AGENT_PRE_INSTALL_SCRIPT_AS_ROOT, dpConfig.getConfigData()));
        writeOutput(AGENT_PRE_INSTALL_SCRIPT_ON_OMS + ": " + getVariableValueAsString(AGENT_PRE_INSTALL_SCRIPT_ON_OMS, dpConfig.getConfigData()));
        
        writeOutput(AGENT_POST_INSTALL_SCRIPT + ": " + getVariableValueAsString(AGENT_POST_INSTALL_SCRIPT, dpConfig.getConfigData()));
        writeOutput(AGENT_POST_INSTALL_SCRIPT_AS_ROOT + ": " + getVariableValueAsString(AGENT_POST_INSTALL_SCRIPT_AS_ROOT, dpConfig.getConfigData()));
        writeOutput(AGENT_POST_INSTALL_SCRIPT_ON_OMS + ": " + getVariableValueAsString(AGENT_POST_INSTALL_SCRIPT_ON_OMS, dpConfig.getConfigData()));

        writeOutput(SSH_KEY_FOR_AGENT_PUSH + ": " + getVariableValueAsString(SSH_KEY_FOR_AGENT_PUSH, dpConfig.getConfigData()));
        writeOutput(PROXY_CRED_FOR_AGENT_PUSH + ": " + getVariableValueAsString(PROXY_CRED_FOR_AGENT_PUSH, dpConfig.getConfigData()));
        writeOutput(PROXY_HOST_FOR_AGENT_PUSH + ": " + getVariableValueAsString(PROXY_HOST_FOR_AGENT_PUSH, dpConfig.getConfigData()));
        writeOutput(PROXY_PORT_FOR_AGENT_PUSH + ": " + getVariableValueAsString(PROXY_PORT_FOR_AGENT_PUSH, dpConfig.getConfigData()));
        writeOutput("Agent Config Data Initialized");
      }
      return null;
    }
    catch (Exception e)
    {
      // CfwException passes through unchanged; any other exception, including number-format
      // errors, is wrapped with its message and cause.
      if (e instanceof CfwException)
      {
        throw (CfwException)e;
      }
      throw new CfwException(e.getMessage(), e);
    }
  }

  // Falls back to the default platform id when the name is blank, unknown or the lookup fails.
  private String getPlatformId(final String platformName)
  {
    String platformId  = "23";
    String sql = "SELECT PLATFORM_ID FROM MGMT$ARU_PLATFORMS WHERE PLATFORM_NAME = ?";
    PreparedStatement ps = null;
    ResultSet rs = null;
    if (platformName == null || platformName.trim().isEmpty())
    {
      return platformId;
    }
    try
    {
      ps = connection.prepareStatement(sql);
      ps.setString(1, platformName);
      rs = ps.executeQuery();
      // When several rows match, the id from the last row read is returned.
      while (rs.next())
      {
        platformId = rs.getString("PLATFORM_ID");
      }
      return platformId;
    }
    catch (SQLException e)
    {
      return platformId;
    }
    finally
    {
      // Runs on every path after the try is entered; the blank-name early return happens before
      // any statement is created.
      JDBCUtil.close(ps, rs);
    }
  }
}
