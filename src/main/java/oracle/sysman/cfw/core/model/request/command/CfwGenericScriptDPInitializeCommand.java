/*
 * Reads an adapter id from the first parameter, finds the staging servers tied to that adapter and
 * registers the first one as a host target in the execution data's "stageServer" target list. It
 * then attaches that server's credential to the target and copies the server's location into the
 * "work_dir" variable. The host is added only when that target list exists and is empty and the
 * server has a host name; in every other case only the start and end banners are written to
 * output.
 */
package oracle.sysman.cfw.core.model.request.command;

import java.util.List;

import oracle.sysman.cfw.core.model.resourceprovider.AbstractComputeStep;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.VirtualMachineAdapterManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.StagingServer;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.instance.VirtualMachineAdapterManager;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

public class CfwGenericScriptDPInitializeCommand extends AbstractComputeStep {

    @Override
    public Object execute(Object[] paramObjects) throws CfwException {
        try {
            // The first parameter must be a String holding a decimal long, such as "42"; a
            // non-numeric value throws NumberFormatException, which the CfwException handler below
            // does not catch.
            long adapterId = Long.parseLong((String) paramObjects[0]);
            VirtualMachineAdapterManager mgr = VirtualMachineAdapterManagerFactory.getFactoryInstance()
                    .getVirtualMachineAdapterManager();
            List<StagingServer> serverList = mgr.getAssociateStagingServer(adapterId);
            if (serverList == null || serverList.isEmpty()) {
                // This exception is passed on, so an absent staging server fails the step.
                throw new CfwException("Cannot Proceed as no staging server is available");
            }
            // add target to target list
            StagingServer server = serverList.get(0);
            addStageHost(server);
        } catch (CfwException exp) {
            throw exp;
        }

        return null;

    }

    private void addStageHost(StagingServer server) throws CfwException {
        writeOutput("\n\n\t**** HOST TARGET LIST CREATION START **** ");
        String targetListName = "stageServer";
        String stageServerHost = server.getHostName();
        String stageServerHostCred = server.getCredentialGuid();
        // A missing "stageServer" target list is not an error; the step writes its banners and
        // returns without adding anything.
        TargetList tgtList = executionContext.getExecutionData().getTargetList(targetListName);
        if (null != tgtList) {
            // A list that already holds targets is left as it is, so the host is added at most
            // once to a given list.
            if (tgtList.getValues().size() == 0) {
                if (null != stageServerHost) {
                    Target tgt = tgtList.createTarget();
                    tgt.setName(stageServerHost);
                    writeOutput("\n* Target Name: " + stageServerHost);
                    tgt.setType("host");
                    writeOutput("\n* Target Type: host");
                    // The target is in the list before its credential is attached; if credential
                    // lookup fails the step fails.
                    tgtList.add(tgt);
                    try {
                        // The credential is attached under the fixed name "defaultHostCred", and
                        // its reference is looked up from the server's credential GUID.
                        tgt.addCredential("defaultHostCred", EMSecurityContext.getCredentialService()
                                .getCredentialReference(stageServerHostCred));
                        // "work_dir" is optional. When it is present, its value is cast to a
                        // scalar and receives the staging server's location.
                        Variable v = executionContext.getExecutionData().getVar("work_dir");
                        if (v != null) {
                            ((ScalarValue) v.getValue()).setActualValue(server.getLocation());
                        }
                    } catch (CredentialException ce) {
                        writeOutput("\n" + ce.getLocalizedMessage());
                        throw new CfwException(ce.getLocalizedMessage());
                    } catch (EMCredentialException ece) {
                        writeOutput("\n" + ece.getLocalizedMessage());
                        throw new CfwException(ece.getLocalizedMessage());
                    } catch (LockedVariableException e) {
                        writeOutput("\n" + e.getLocalizedMessage());
                    }
                }
            }
        }
        writeOutput("\n\t**** HOST TARGET LIST CREATION END ****\n");
    }
}
