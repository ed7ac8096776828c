/*
 * Runs per "agentHosts" target after the agent push. It resolves the pushed agent's emdURL from
 * the first host and stores it on the target. It then rebuilds the discovery service template
 * configuration saved under discoverExecGuid and fills its variables from target properties and
 * procedure variables. That configuration is wrapped in new request details that become the
 * discovery context's current request. createRequestData then writes the request, destination,
 * execution and action records and returns the request id. That id is put back into the
 * configuration, and the configuration data is stored on the target as DISCOVER_CONFIG. Any
 * failure writes the stack frames to output and throws a ProcedureException.
 */
package oracle.sysman.cfw.core.model.cloud.discover;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import oracle.sysman.cfw.core.model.api.executable.ExecutableProcessor;
import oracle.sysman.cfw.core.model.api.executable.ExecutableProcessorFactory;
import oracle.sysman.cfw.core.model.impl.request.RequestContextImpl;
import oracle.sysman.cfw.core.model.impl.request.RequestDetailsImpl;
import oracle.sysman.cfw.core.model.impl.request.RequestUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudAccount;
import oracle.sysman.emInternalSDK.cfw.core.common.CfwExecutableOperationInfo;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.hybridcloud.CloudAccountManager;
import oracle.sysman.emInternalSDK.cfw.core.hybridcloud.HybridCloudAccountManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestContext;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestDetails;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManager;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestStatus;
import oracle.sysman.emInternalSDK.cfw.core.security.PrivilegesUtil;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.util.CfwHybridCloudUtils;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueDescriptor;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.sdkImpl.cfw.core.util.CfwSavedExecData;

public class CfwCloudPostAgentStep extends CfwCloudAbstractCommand
{

  /**
   * Wraps a plain string as a configuration variable value; the variable name is used for both
   * name fields of the descriptor.
   */
  private ValueHolder getValueHolder(String name, String value)
  {
    ValueHolder vh = new ValueHolder(new ValueDescriptor(name, name, true,
          false, null), value);
    return vh;
  }

  @Override
  public Object execute(final Object[] arg) throws ProcedureException
  {
    final Target target = (Target) emctx.getCurrentTarget();
    writeOutput("Post Agent Push");
    // Initial value only; the lookup inside the try block replaces it before it is stored or
    // passed on.
    String emdURL = "https://agent-host.example:1838/emd/main/";
	
    String serviceInstance = readTargetProperty(target,"serviceInstance");
    String hosts           = readTargetProperty(target,"hosts");
    // hostList keeps the full comma-separated value, while hosts is later cut down to its first
    // entry.
    String hostList        = hosts;
    String sshKeyCreds     = readTargetProperty(target,"sshKeyCreds");
    String sshKeyRootCreds = readTargetProperty(target,"sshKeyRootCreds");
    String executionId     = (String) getVariableValueAsString("executionId");
    String serviceType     = (String) getVariableValueAsString("serviceType");
    String libGuid         = (String) getVariableValueAsString("discoverExecGuid");
    String account         = (String) getVariableValueAsString("account"); 
    String serviceURL      = (String) getVariableValueAsString("serviceURL");


    writeOutput("Target           : " + target.getName());
    writeOutput("Host List        : " + hosts);
    writeOutput("Discover libGuid : " + libGuid);

    writeOutput("Execution Id     : " + executionId);
    writeOutput("Service Type     : " + serviceType);
    writeOutput("Service Instance : " + serviceInstance);
    writeOutput("sshKeyCreds      : " + sshKeyCreds);
    writeOutput("sshKeyRootCreds  : " + sshKeyRootCreds);
    RequestDetails clone = null;

    try
    {
 
          // For "h1,h2" this yields "h1", so the emdURL and request name refer to the first host
          // only.
          hosts = getHost(hosts);
          emdURL = CfwHybridCloudUtils.fetchEMDURL(hosts);
          writeOutput("Pushed Agent emdURL : " + emdURL);

          ProcedureManager procedureManager = ProcedureManagerFactory
            .instance(connection).getManager();
          // Records the agent URL on the target so later steps working on this target can read it.
          target.setProperty("emdURL", procedureManager.createScalarValue(String.valueOf(emdURL)));

          RequestManager mngr = RequestManagerFactory.getInstance().getRequestManager();
          RequestContext rctx =  null;

          // The discovery request context for the service type supplies the current request
          // details, the template configuration and its executable.
          rctx = mngr.getRequestContextForDiscovery(serviceType, null);
          RequestDetails reqDet = rctx.getCurrentRequestDetails();         
          ServiceTemplateConfiguration stcfg = rctx.getCurrentRequestDetails().getServiceConfiguration();
          Executable exec = stcfg.getDefinition().getExecutable();  
          ExecutableProcessor ep = ExecutableProcessorFactory.getProcessor(exec);

          // libGuid names the saved discovery configuration; the variables below are set on the
          // configuration built from its copy, not on pcfg itself.
          ProcedureConfiguration pcfg = (ProcedureConfiguration) ep.fetchConfigFromGuid(libGuid);         
          ProcedureConfiguration pcfgCopy = (ProcedureConfiguration)ep.copyConfig(pcfg);
          // Marks the fetch as a CREATE of a REQUEST entity for the current request action.
          CfwExecutableOperationInfo opInfo = new CfwExecutableOperationInfo(OperationContext.OPERATION_TYPE.CREATE, CfwEntityType.REQUEST, reqDet. getCurrentAction(), null, null);
          ServiceTemplateConfiguration clonedConfig  = (ServiceTemplateConfiguration) ep.fetchConfiguration(null, pcfgCopy, null, opInfo);

          // hostName receives the single first host, while hostList below receives the unsplit
          // list.
          clonedConfig.setConfigurationVariable(connection, "hostName", getValueHolder("hostName", hosts));
          clonedConfig.setConfigurationVariable(connection, "hostList", getValueHolder("hostList",hostList));
          clonedConfig.setConfigurationVariable(connection, "serviceInstance", getValueHolder("serviceInstance", serviceInstance));
          clonedConfig.setConfigurationVariable(connection, "emdURL", getValueHolder("emdURL", emdURL));
          clonedConfig.setConfigurationVariable(connection, "executionId", getValueHolder("executionId", executionId));
          clonedConfig.setConfigurationVariable(connection, "serviceType", getValueHolder("serviceType", serviceType));
          clonedConfig.setConfigurationVariable(connection, "account", getValueHolder("account", account));
          clonedConfig.setConfigurationVariable(connection, "serviceURL", getValueHolder("serviceURL", serviceURL));
          clonedConfig.setConfigurationVariable(connection, "sshKeyCreds", getValueHolder("sshKeyCreds", sshKeyCreds));
          clonedConfig.setConfigurationVariable(connection, "sshKeyRootCreds", getValueHolder("sshKeyRootCreds", sshKeyRootCreds));
          clonedConfig.setConfigurationVariable(connection, "mode", getValueHolder("mode", (String) getVariableValueAsString("mode")));

          // Every field of the context's request details is carried over, except the
          // configuration, which becomes clonedConfig, and the last argument, which is null.
          clone = new RequestDetailsImpl(reqDet.getRequestId(),
                reqDet.getName(), reqDet.getDescription(),
                reqDet.getCreatedBy(), reqDet.getStatus(),
                reqDet.getLifeTime(), reqDet.getServiceInstances(),
                reqDet.getParentRequestId(), reqDet.getServiceTemplate(),
                clonedConfig, reqDet.getRequestAction(),
                reqDet.getRscCharacteristics(), reqDet.getSvcCharacteristics(),
                reqDet.getSubRequests(), null);
          // The clone is named after the first host, for example "h1".
          clone.setName(hosts);
          ((RequestDetailsImpl)clone).setServiceType(reqDet.getRequestAction().getServiceType().getInternalName());
          ((RequestContextImpl)rctx).setCurrentRequestDetails(clone);

          // Runs after the clone is fully built, because the request rows are written from it; the
          // returned id is a numeric string.
          String requestId = createRequestData(clone, reqDet, account);

          // Add the request id to the config.
          clonedConfig.setConfigurationVariable(connection, "ssaRequestId",getValueHolder("ssaRequestId", requestId));

          // The procedure configuration behind clonedConfig, which now includes ssaRequestId, is
          // what gets attached to the target.
          ProcedureConfiguration procConfig = (ProcedureConfiguration) clonedConfig.getConfigDataObject();
          target.setProperty("DISCOVER_CONFIG", procConfig.getConfigData());
          writeOutput("Discover Request ProcedureConfiguration GUID :"+procConfig.getGUID());
    }
    catch (Exception e)
    {
      // The ProcedureException carries only e.toString() with no cause, so these printed frames
      // are the only stack trace kept.
      writeOutput("Failure ");
      final StringBuilder builder = new StringBuilder();
      final StackTraceElement[] elements = e.getStackTrace();
      for (final StackTraceElement element : elements)
      {
        writeOutput(element.toString());
      }
      throw new ProcedureException(e.toString());
    }

    return Boolean.TRUE;
  }

  private String createRequestData(RequestDetails rqDetails,
        RequestDetails reqDet, String account) throws Exception
  {

    String requestId = "";
    // Insert the request record.
    TimeZone tz = Calendar.getInstance(Locale.getDefault()).getTimeZone();
    Timestamp beginDateadj = new Timestamp(Calendar.getInstance(
          TimeZone.getTimeZone("UTC"), Locale.getDefault()).getTimeInMillis());
    String[] reqIdKeys = RequestUtil.insertToRequest(rqDetails,
          reqDet.getRequestAction(), beginDateadj, tz,
          -1, true);
    // The first key returned by insertToRequest is the new request id.
    requestId = reqIdKeys[0];
    writeOutput("Request Id : " + requestId);
    // A non-numeric id throws NumberFormatException here, which the caller reports as a step
    // failure.
    int rquestId = Integer.parseInt(requestId);
    RequestUtil.updateRequestStatus(rquestId, RequestStatus.EXECUTING);
    // Register the account's identity domain as the request destination target.
    CloudAccountManager cam = HybridCloudAccountManagerFactory
          .getFactoryInstance().getHybridAccountManager(CfwContext.getContext());
    // The account's domain value is used as the GUID of the destination target.
    CloudAccount cloudAccount = cam.getAccountDetails(account);
    String idDomainTargetGuid = cloudAccount.getDomain();
    Set<String> guids = new HashSet<String>();
    guids.add(idDomainTargetGuid);
    // Only GUIDs that resolve to an entity appear in the map, so an unresolved domain leaves it
    // empty.
    Map<String, ManageableEntity> guidToMes = RequestUtil.fetchMesForTgtGuids(
          guids, true);

    Map<String, CfwManagedEntityInfo> guidToRscProvs = new HashMap<String, CfwManagedEntityInfo>();
    CfwManagedEntityInfo cfwMe = null;
    ManageableEntity me = null;

    for (String guid : guidToMes.keySet())
    {

      me = guidToMes.get(guid);
      cfwMe = new CfwManagedEntityInfo(me);
      guidToRscProvs.put(guid, cfwMe);
    }
    Map<String, List<CfwManagedEntityInfo>> guidToDestTgts = null;
    List<CfwManagedEntityInfo> cfwMes = null;
    // Destination rows are inserted only when at least one entity was resolved; each GUID maps to
    // a one-element list holding its own entity info.
    if ((guidToRscProvs != null) && !guidToRscProvs.isEmpty())
    {
      guidToDestTgts = new HashMap<String, List<CfwManagedEntityInfo>>();
      for (String guid : guidToRscProvs.keySet())
      {
        cfwMes = new ArrayList<CfwManagedEntityInfo>();
        cfwMes.add((CfwManagedEntityInfo) guidToRscProvs.get(guid));
        guidToDestTgts.put(guid, cfwMes);

      }
      RequestUtil.insertToRequestDestTgt(rquestId, guidToRscProvs,
            guidToDestTgts);
    }
    // Record the request execution and action.

    ProcedureManager procMgr = ProcedureManagerFactory.instance(connection)
          .getManager();
    // The submission GUID is the instance GUID of this step's own execution; CFW admins are
    // granted job privilege on it.
    String submissionGUID = procMgr.getExecution(emctx.getExecutionGUID())
          .getInstanceGUID();
    PrivilegesUtil.grantJobPrivilegeToCfwAdmins(connection,
          submissionGUID, reqDet.getName());
    Executable exec = reqDet.getServiceConfiguration().getDefinition()
          .getExecutable();
    // libData records the current execution under the CfwContext user; subJob reuses its
    // submission GUID under the EM user, with no execution GUID.
    CfwSavedExecData libData = new CfwSavedExecData(reqDet.getName(),
          CfwContext.getContext().getUserName(), exec.getExecutableName(),
          submissionGUID, emctx.getExecutionGUID());

    CfwSavedExecData subJob = new CfwSavedExecData(reqDet.getName(),
          EMExecutionContext.getExecutionContext().getEMUser(),
          exec.getExecutableName(), libData.getSubmissionGuid(), null);

    // Registers a request status callback on the submission GUID for the executable's type.
    if ((subJob != null) && (subJob.getSubmissionGuid() != null))
      RequestUtil.setRequestStatusCallback(exec.getExecutableType(),
            subJob.getSubmissionGuid());

    // The execution row links both records to the request, and its returned id ties in the action
    // row inserted next.
    int reqExecId = RequestUtil.insertToRequestExecution(rquestId, subJob,
          libData, reqDet.getServiceConfiguration());
    RequestUtil.insertRequestAction(rquestId, reqDet.getName(), reqExecId,
          reqDet.getCurrentAction(), exec.getExecutableType(), new Schedule());
    return requestId;
  }

  /**
   * Returns the first comma-separated entry: "a,b" gives "a", "a" gives "a", ",b" gives an empty
   * string, and "," gives an empty string, because split drops trailing empties and leaves the
   * list empty. A null input throws NullPointerException.
   */
  private String getHost(String hosts)
  {
    String singleHost = "";

    if (hosts.contains(","))
    {
      String[] allhosts = hosts.split(",");
      List<String> hostList = new ArrayList<String>();
      for (String host : allhosts)
      {
        hostList.add(host);
      }
      if (!hostList.isEmpty())
        singleHost = hostList.get(0);
    }
    else
    {
      singleHost = hosts;
    }
    return singleHost;
  }

}
