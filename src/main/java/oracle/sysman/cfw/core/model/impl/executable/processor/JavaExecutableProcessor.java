/*
 * Adapts a Java executable to the generic ExecutableProcessor contract over CfwConfigData. Only
 * getExecutableConfig and saveConfig build new objects. Seven methods return null: the template,
 * library and configuration lookups, the copy, the submission and the credential query. The two
 * checks return true, the step-data query returns an empty list, and the sync, update, delete,
 * reschedule, suspend and resume operations have empty bodies. Callers going through this
 * processor must therefore handle null configuration and library data.
 */
package oracle.sysman.cfw.core.model.impl.executable.processor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import oracle.sysman.cfw.core.model.api.executable.ExecutableProcessor;
import oracle.sysman.cfw.core.model.impl.executable.JavaExecutableConfigurationImpl;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.common.CfwExecutableOperationInfo;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestException;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestExecutionStepData;
import oracle.sysman.emInternalSDK.cfw.core.request.executor.CfwConfigData;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueDescriptor;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emSDK.core.job.cred.CredentialUsageDef;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.sdkImpl.cfw.core.util.CfwSavedExecData;

public class JavaExecutableProcessor extends ExecutableProcessor<CfwConfigData> {

    /**
     * Hands the executable to the ExecutableProcessor constructor; the methods below read it
     * through the inherited executable field.
     */
    public JavaExecutableProcessor(Executable exec) {
        super(exec);
    }

            @Override
            public ExecutableConfiguration getExecutableConfig() {
                // Java executables start with an empty configuration
                JavaExecutableConfigurationImpl javaExecConfig = new JavaExecutableConfigurationImpl(executable, null);
                // The definition passed above is null, so getCfwConfigration and getExecutableDefn
                // on the result both return null; the list is a fresh mutable ArrayList, so
                // callers may add descriptors to it.
                List<ValueDescriptor> desptrs = new ArrayList<ValueDescriptor>();
                javaExecConfig.setConfiguration(desptrs);
                return javaExecConfig;
            }

            @Override
            public ServiceTemplateConfiguration initiateTemplateConfig() {
                return null;
            }

            @Override
            public CfwConfigData fetchConfigFromGuid(String libGuid) {
                // No lookup is made with the library GUID; every GUID, including null, yields
                // null.
                return null;
            }

            @Override
            public CfwConfigData copyConfig(CfwConfigData configObj) throws CfwException {
                return null;
            }

            @Override
            public CfwActionConfiguration fetchConfiguration(List<ValueHolder> payloads,
                                                             CfwConfigData execConfigObj, CfwConfigData cfwConfigData, CfwExecutableOperationInfo opInfo) throws CfwException {
                return null;
            }

            @Override
            public CfwSavedExecData submitExecution(String jobName, ServiceTemplateConfiguration svcConfig,
                                                    CfwExecutableOperationInfo opInfo, Schedule sch, boolean asCloudEngineUser, boolean needTransform) throws CfwException {
                // No execution is submitted and no saved data is produced, whatever schedule or
                // user flags are passed.
                return null;
            }

            @Override
            public CfwSavedExecData saveConfig(String libName, ServiceTemplateConfiguration svcConfig, CfwExecutableOperationInfo opInfo) throws CfwException {

                // Records the library name, the user name from the current CfwContext, the
                // executable's name and this processor's GUID, with null as the last argument;
                // svcConfig and opInfo are not read.
                CfwSavedExecData execData = new CfwSavedExecData(libName, CfwContext.getContext().getUserName(), executable.getExecutableName(),
                        getGuid(), null);
                return execData;
            }

            @Override
            public void syncConfiguration(Map<String, ValueHolder> configuration, List<ValueHolder> payloads,
                                          CfwConfigData execConfigObj, Map<String, Object> customData, CfwExecutableOperationInfo opInfo) throws CfwException {

            }

            @Override
            public boolean checkSupportedTypes(String opTargetType) throws Exception {
                // Accepts every target type string, so this processor rejects no target type.
                return true;
            }

            @Override
            public CfwConfigData getConfigLibDataFromExecutable() throws CfwException
            {
                return null;
            }

            @Override
            public List<CredentialUsageDef> getCredentialUsages(String targetType) throws Exception {


                // No credential usages are reported for any target type; the result is null rather
                // than an empty list, unlike getExecutionStepData.
                return null;
            }


            @Override
            public boolean isValidDeleteConfig(ServiceTemplateConfiguration svcConfig) throws CfwException {
                // Any service template configuration may be deleted as far as this processor is
                // concerned.
                return true;
            }

            @Override
            public void updateLibConfig(CfwConfigData configObject, List<ValueHolder> addParams,
                                        List<String> removeParams, List<JobTargetWithCred> jobTgtWithCreds, boolean saveConfig)
                    throws CfwException {


            }

            @Override
            public void deleteLib(String libGuid) throws CfwException {


            }

            @Override
            public List<RequestExecutionStepData> getExecutionStepData(String submissionGuid,
                                                                       String executionGuid, StepState state) throws RequestException {


                // Collections.emptyList is immutable, so callers may iterate the result but must
                // not add to it.
                return Collections.emptyList();
            }

            @Override
            public void rescheduleExecution(String submissionGuid, boolean updateSch, Schedule sch)
            {

            }


            @Override
            public void suspendExecution(String submissionGuid)
            {

            }

            @Override
            public void resumeExecution(String submissionGuid) {

            }
}
