/*
 * Builds the "agentHostsList" target list that later steps of the procedure use. It adds one
 * "agentHosts" target per service instance, and each target carries the instance name plus two SSH
 * credential properties. In AUTO_DISCOVER mode the instances are fetched from the cloud account
 * for the service type and URL, and they all share one agent configuration. In any other mode each
 * entry of a JSON agent-configuration collection becomes a target. execute fills the fields that
 * prepareTargetList reads, so it must run first. Any failure is written out, logged and rethrown
 * as a ProcedureException.
 */
package oracle.sysman.cfw.core.model.cloud.discover;

import java.util.List;

import oracle.sysman.cfw.core.model.cloud.CloudJsonUtils;
import oracle.sysman.cfw.core.model.impl.serviceinstance.cloud.CloudServiceInstanceManagerImpl;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudAccount;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudConnectionEntity;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.common.agent.CfwAgentConfig;
import oracle.sysman.emInternalSDK.cfw.core.common.agent.CfwAgentConfigCollection;
import oracle.sysman.emInternalSDK.cfw.core.serviceinstance.ServiceInstanceManager;
import oracle.sysman.emInternalSDK.cfw.core.serviceinstance.ServiceInstanceManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.util.logging.Logger;

public class CfwCloudDiscoverInit extends CfwCloudAbstractCommand
{
  protected static Logger                     logger           = Logger
                                                                   .getLogger(CfwCloudDiscoverInit.class);
  /**
   * Set at the start of execute and used by prepareTargetList to wrap each property value as a
   * scalar, so it is null until execute runs.
   */
  private ProcedureManager                    procedureManager;
  private boolean                             isadv            = true;
  private String                              serviceType;
  /**
   * Set by execute from the procedure variable and read only in the AUTO_DISCOVER branch, as is
   * serviceURL below.
   */
  private String                              account          = null;
  private String                              serviceURL       = null;

  @Override
  protected boolean writeOutput(String message)
  {
    // Prefixes every line this step writes, so "Execution begins" appears as "Discover Init ::
    // Execution begins".
    return super.writeOutput("Discover Init :: " + message);
  }

  private void prepareTargetList(final TargetList targetList)
      throws CfwException, LockedVariableException
  {
    // Only the exact string "AUTO_DISCOVER" selects auto discovery; calling equals on the literal
    // means a null mode falls through to the collection branch without an exception.
    String mode = (String) getVariableValueAsString("mode");
    
    if("AUTO_DISCOVER".equals(mode))
    {
       // Switches the shared CfwContext to the OPC context id before the cloud service lookup
       // below.
       CfwContext.getContext().setContextId(CfwContext.OPC_CONTEXT_ID);

      ServiceInstanceManager serviceInstanceManager = ServiceInstanceManagerFactory
            .getInstance().getServiceInstanceManager();
      CloudAccount cloudAccount = CloudConnectionEntity.getCloudAccount(account);
      // The cast requires the factory to return a CloudServiceInstanceManagerImpl; any other
      // manager raises ClassCastException, which execute wraps as a discovery init failure.
      List<CloudServiceInstance> serviceInstanceList = ((CloudServiceInstanceManagerImpl) serviceInstanceManager)
            .fetchCloudServices(cloudAccount, serviceType, serviceURL);
      String agntCfgsJson   = (String) getVariableValueAsString("agentConfig"); 
      // In this branch the agentConfig variable is parsed as a single configuration, and its two
      // credentials are applied to every fetched instance.
      CfwAgentConfig cfwAgentConfig  = CloudJsonUtils.getAgentConfig(agntCfgsJson);
      
      // A null instance list adds no targets, and the step still succeeds.
      if (serviceInstanceList != null)
      {
        for (CloudServiceInstance si : serviceInstanceList)
        {
            String tgtName= si.getTargetName();        

                // createTarget only builds the target; the add call below is what puts it into the
                // list the procedure iterates over.
                final Target tgt = targetList.createTarget();

                tgt.setType("agentHosts");
                tgt.setName(tgtName);

                // The serviceInstance property repeats the target name; String.valueOf turns a
                // null name into the text "null".
                tgt.setProperty("serviceInstance", procedureManager
                      .createScalarValue(String.valueOf(si.getTargetName())));

                tgt.setProperty("sshKeyCreds", procedureManager
                      .createScalarValue(cfwAgentConfig.getCredential()));

                tgt.setProperty("sshKeyRootCreds", procedureManager
                      .createScalarValue(cfwAgentConfig.getRootCredential()));
                targetList.add(tgt);
           
          
        }
      }

        
    }else
    {
      
        // In this mode agentConfig is parsed as a collection; a null collection leaves the target
        // list empty without an error.
        CfwAgentConfigCollection collection = CloudJsonUtils
              .getAgentConfigCollection((String)getVariableValueAsString("agentConfig"));

        if (collection != null)
        {

          for (CfwAgentConfig agntcfg : collection.getAgentConfigs())
          {

            String tgtName = agntcfg.getInstance();

            final Target tgt = targetList.createTarget();

            tgt.setType("agentHosts");
            tgt.setName(tgtName);
            // Each value passes through String.valueOf, so a missing instance or credential is
            // stored as the text "null", whereas the auto branch passes credentials unchanged.
            tgt.setProperty("serviceInstance",procedureManager
                  .createScalarValue(String.valueOf(agntcfg.getInstance())));
            tgt.setProperty("sshKeyCreds",procedureManager
                  .createScalarValue(String.valueOf(agntcfg.getCredential())));
            tgt.setProperty("sshKeyRootCreds",procedureManager
                  .createScalarValue(String.valueOf(agntcfg.getRootCredential())));

            targetList.add(tgt);
          }

        }
    }
  }

  @Override
  public Object execute(final Object[] arg) throws ProcedureException
  {

    try
    {
      // Must be assigned before prepareTargetList, which dereferences it for every target it
      // creates.
      procedureManager = ProcedureManagerFactory.instance(connection)
            .getManager();
      final String isadvance   = (String) getVariableValueAsString("advancePush");
      final String agntCfgsJson = (String) getVariableValueAsString("agentConfig");
      // serviceType, account and serviceURL are stored in fields because prepareTargetList reads
      // them rather than taking parameters.
      serviceType    = (String) getVariableValueAsString("serviceType");
      String mode = (String) getVariableValueAsString("mode");
      account = (String) getVariableValueAsString("account");
      serviceURL =  (String) getVariableValueAsString("serviceURL");

      isadv          = Boolean.parseBoolean(isadvance);
      // Advanced push is always used, whatever the variable says.
      isadv = true;
      writeOutput("Execution begins");
      writeOutput("Execution ID                  :"
            + (String) getVariableValueAsString("executionId"));
      writeOutput("Service Type                  :" + serviceType);
      writeOutput("Agent Configurations          :" + agntCfgsJson);
      writeOutput("Mode                          :" + mode);
      writeOutput("Account                       :" + account);
     
      String CUSTOM_VERIFY_TARGET_LIST = "agentHostsList";
      // The list is looked up by name in the execution data and filled in place, so the targets
      // added are the ones the procedure's later steps see.
      final TargetList targetList =  emctx.getExecutionData().getTargetList(
            CUSTOM_VERIFY_TARGET_LIST);

      prepareTargetList(targetList);

    }

    catch (Exception e)
    {
      // The exception is shown in the step output and the log, then wrapped so the job step is
      // marked as failed.
      writeExceptionOutput(e);
      logger.warning("Failure ", e);
      throw new ProcedureException("OPC discovery init failure", e);
    }

    // Boolean.TRUE reports success to the procedure framework.
    return Boolean.TRUE;

  }
}
