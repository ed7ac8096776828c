/*
 * Carries the settings for the engineered-system patching procedure: the nine shared OS patching
 * values go to the parent constructor, and the remaining ten are kept here. These are execution
 * mode, rollback, backup, user-selected packages, stage location, staged and shared flags, two
 * timeouts and bundled payload data. The single constructor sets everything once and the getters
 * expose it. Nothing is validated or copied, so lists and the payload object stay shared with the
 * caller.
 */
package oracle.sysman.emInternalSDK.core.patch.hostpatch.api;

import java.util.List;

import oracle.sysman.emSDK.sch.Schedule;

public class EngSystemDeploymentProcedureParams extends OSPatchingDeploymentProcedureParams
{
    private String _executionMode;
    /**
     * These false initializers run after super() returns but are then overwritten by the
     * constructor body, so they never show through.
     */
    private boolean _alreadyStaged = false;
    private boolean _rollbackMode = false;
    private boolean _isSharedLocation = false;
    /**
     * Timeouts are stored as given; no unit or range is enforced here, and zero or negative values
     * pass through unchanged.
     */
    private int _patchOpTimeout;
    private int _otherTimeout;

    public boolean isRollbackMode()
    {
        return _rollbackMode;
    }

    public boolean isAlreadyStaged()
    {
        return _alreadyStaged;
    }

    public boolean isSharedLocation()
    {
        return _isSharedLocation;
    }

    /**
     * Overrides the parent's PATCH_LINUX; the value matches OSPatchService.PROCEDURE_NAME.
     */
    @Override
    public String getDPName()
    {
        return "PATCH_ENGINEERED_SYSTEM";
    }

    private boolean _createBackupSelected = false;
    private boolean _userSelectedPackages = false;
    private String _stageLocation;
    private BundledPayloadData _bundledPayloadData;

    public EngSystemDeploymentProcedureParams(List<OSPatchingTarget> targets,
                                              List<String> channels,
                                              List<String> packages,
                                              Schedule schedule,
                                              String executionMode,
                                              boolean analyze,
                                              boolean rollbackMode,
                                              boolean reboot,
                                              String preScript,
                                              String postScript,
                                              List<String> excludePkgs,
                                              boolean takeBackup,
                                              boolean userSelectedPackages,
                                              String stageLocation,
                                              boolean alreadyStaged,
                                              boolean isSharedLocation,
                                              int patchOpTimeout,
                                              int otherTimeout,
                                              BundledPayloadData payloadData)
    {
        // The nine shared OS patching values go to the parent, which keeps the list references as
        // passed.
        super(targets, channels, packages, schedule, analyze, reboot, preScript, postScript, excludePkgs);

        _executionMode = executionMode;
        _rollbackMode = rollbackMode;
        // The takeBackup argument is stored under a different name and read back through
        // isCreateBackupSelected.
        _createBackupSelected = takeBackup;
        _userSelectedPackages = userSelectedPackages;
        _stageLocation = stageLocation;
        _alreadyStaged = alreadyStaged;
        _isSharedLocation = isSharedLocation;
        _bundledPayloadData = payloadData;
        _patchOpTimeout = patchOpTimeout;
        _otherTimeout = otherTimeout;
    }

    // ----- start methods ----- //

    public int getPatchOpTimeout()
    {
        return _patchOpTimeout;
    }

    public int getOtherTimeout()
    {
        return _otherTimeout;
    }

    /**
     * Returns the mode string as passed; OSPatchService defines parallel and serial constants, but
     * any string, including null, is accepted here.
     */
    public String getExecutionMode()
    {
        return _executionMode;
    }

    public boolean isCreateBackupSelected()
    {
        return _createBackupSelected;
    }

    public boolean containsUserSelectedPackages()
    {
        return _userSelectedPackages;
    }

    public String getStageLocation()
    {
        return _stageLocation;
    }

    public BundledPayloadData getBundledPayloadData()
    {
        return _bundledPayloadData;
    }

    // ----- end methods ----- //
}
