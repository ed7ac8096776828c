/*
 * Adds a user name, password and CSI string to the base targets and schedule for host
 * registration, the type OSPatchService.submitRegisterHostDeploymentProcedure accepts.
 */
package oracle.sysman.emInternalSDK.core.patch.hostpatch.api;

import java.util.List;

import oracle.sysman.emSDK.sch.Schedule;

public class RegisterHostDeploymentProcedureParams extends DeploymentProcedureParams
{
    private String _mosUser;
    private String _mosPass;
    private String _csi;

    public RegisterHostDeploymentProcedureParams(List<OSPatchingTarget> targets, Schedule schedule, String mosUser,
                                                 String mosPass, String csi)
    {
        // All three strings are stored unchecked, so null or empty values reach the getters as
        // passed.
        super(targets, schedule);
        _mosUser = mosUser;
        _mosPass = mosPass;
        _csi = csi;
    }

    public String getMosUser()
    {
        return _mosUser;
    }

    public String getMosPass()
    {
        return _mosPass;
    }

    public String getCSI()
    {
        return _csi;
    }
}
