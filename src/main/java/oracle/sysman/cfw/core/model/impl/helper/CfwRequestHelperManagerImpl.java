/*
 * Delegates request-helper calls to an ExecutableProcessor that ExecutableProcessorFactory picks
 * for an Executable. The Executable is taken from a service configuration's definition, or is
 * given directly for step data. Every method except getExecutionStepData first requires that
 * CfwContext is set. Those methods pass RequestException through unchanged and wrap other
 * exceptions in a new RequestException.
 */
package oracle.sysman.cfw.core.model.impl.helper;

import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.cfw.core.model.api.executable.ExecutableProcessor;
import oracle.sysman.cfw.core.model.api.executable.ExecutableProcessorFactory;
import oracle.sysman.cfw.core.model.impl.request.RequestUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestActionSummary;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestDetails;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestException;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestExecutionStepData;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplate;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateConfiguration;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.sdkImpl.cfw.core.helper.api.CfwRequestHelperManager;

public class CfwRequestHelperManagerImpl implements CfwRequestHelperManager{

  /**
   * After the context check, a null reqDetails returns actionTargets unchanged without consulting
   * any processor.
   */
  public Set<CfwManagedEntityInfo> fetchServiceActionTargets(
      Set<CfwManagedEntityInfo> actionTargets, RequestDetails reqDetails)
      throws RequestException {
    ExecutableConfiguration execDefn = null;
    Executable executable = null;
    ServiceTemplateConfiguration svcConfig = null;
    ExecutableProcessor execProcr = null;

    try {
      CfwContext cfwCtx = CfwContext.getContext();
      // This check runs inside the try, but the RequestException it throws is rethrown as-is by
      // the first catch rather than wrapped.
      if (!CfwContext.isContextSet() || cfwCtx == null) {
        throw new RequestException("CfwContext not set");
      }
      if (reqDetails == null) {
        return actionTargets;
      }
      svcConfig = reqDetails.getServiceConfiguration();
      if (svcConfig != null) {
        execDefn = svcConfig.getDefinition();

        if (execDefn != null) {
          executable = execDefn.getExecutable();
        }
      }

      // The executable stays null when either the configuration or its definition is missing, and
      // null is still handed to the factory.
      execProcr = ExecutableProcessorFactory.getProcessor(executable);
      return execProcr.getServiceActionOpTargets(actionTargets, reqDetails);
    } catch (RequestException rExp) {
      throw rExp;
    } catch (Exception exp){
      throw new RequestException(exp);
    }
  }

  /**
   * The result is null when serviceConfig is null, because no processor is consulted in that case.
   */
  @Override
  public Map<String, EMCredentialReference> fetchServiceActionCredentials(
      int requestId,
      CfwManagedEntityInfo actionTarget,
      RequestActionSummary reqAction,
      ServiceTemplateConfiguration serviceConfig) throws RequestException{
    Map<String, EMCredentialReference> credUsgToRefMap = null;

    ExecutableConfiguration execDefn = null;
    Executable executable = null;
    ExecutableProcessor execProcr = null;
    CfwContext cfwCtx = CfwContext.getContext();

    // This check sits outside the try, so the RequestException it raises reaches the caller
    // directly.
    if (!CfwContext.isContextSet() || cfwCtx == null) {
      throw new RequestException("CfwContext not set");
    }

    try{
      if (serviceConfig != null) {
        execDefn = serviceConfig.getDefinition();
        if (execDefn != null) {

          executable = execDefn.getExecutable();
        }
        // The processor is chosen only when a service configuration exists, though its executable
        // may still be null.
        execProcr = ExecutableProcessorFactory.getProcessor(executable);
        credUsgToRefMap = execProcr.getTargetCreds(requestId, actionTarget, reqAction, serviceConfig);
      }
      return credUsgToRefMap;
    }catch (RequestException rexp) {
        throw rexp;
    }catch(Exception exp) {
        throw new RequestException(exp);
    }
  }

  /**
   * There is no context check and no exception wrapping here, so the processor's exceptions reach
   * the caller as thrown.
   */
  public  List<RequestExecutionStepData> getExecutionStepData(Executable executable,
                                                              String submissionGuid,
                                                              String executionType,
                                                              StepState  state) throws RequestException {
    ExecutableProcessor processor = ExecutableProcessorFactory.getProcessor(executable);
    List<RequestExecutionStepData> data = processor.getExecutionStepData(submissionGuid, executionType, state);
    return data;
  }

    public Map<Characteristic, List<CfwManagedEntityInfo>> getResouceProvsWithOobCharacs(
          ServiceTemplate svcTemplate,
          List<Characteristic> serviceCharacs,
          List<Characteristic> rscProvCharacs)
          throws RequestException{

      // Only the isContextSet flag is checked here; unlike the fetch methods, this method does not
      // also test the context object for null.
      if (!CfwContext.isContextSet()) {
        throw new RequestException("CfwContext is NULL");
      }
      try {
        return RequestUtil.getResouceProvsWithOobCharacs(svcTemplate, serviceCharacs, rscProvCharacs);
      }catch (RequestException rExp) {
        throw rExp;
      }catch (Exception exp){
        // Non-request failures from RequestUtil are wrapped with a fixed message and keep the
        // original exception as the cause.
        throw new RequestException("Error loading OOB RscProvCharacs", exp);
      }
    }
}
