/*
 * Parameters for the PATCH_LINUX procedure: channel and package lists, an exclusion list, analyze
 * and reboot flags, and pre/post script strings, on top of the inherited targets and schedule.
 * getDPName names the procedure and is overridden by the engineered-system subclass. The short
 * constructor fills in defaults and delegates to the full one, which is the only one that assigns
 * fields.
 */
package oracle.sysman.emInternalSDK.core.patch.hostpatch.api;

import java.util.List;

import oracle.sysman.emSDK.sch.Schedule;

public class OSPatchingDeploymentProcedureParams extends DeploymentProcedureParams
{
    private List<String> _channels;
    private List<String> _packages;
    private List<String> _excludePkgs;

    public String getDPName() {return "PATCH_LINUX";}

    /**
     * These initial values are always replaced, because both constructors end in the full one that
     * assigns every field.
     */
    private boolean _analyze = false;
    private boolean _reboot = false;
    private String _preScript = null;
    private String _postScript = null;

    public OSPatchingDeploymentProcedureParams(List<OSPatchingTarget> targets,
                                               List<String> channels,
                                               List<String> packages)
    {
        // Defaults are a new Schedule, analyze and reboot off, and null scripts and exclusion
        // list, so those getters can return null.
        this(targets,
             channels,
             packages,
             new Schedule(),
             false,
             false,
             (String)null,
             (String)null,
             (List<String>)null);
    }

    public OSPatchingDeploymentProcedureParams(List<OSPatchingTarget> targets,
                                               List<String> channels,
                                               List<String> packages,
                                               Schedule schedule,
                                               boolean analyze,
                                               boolean reboot,
                                               String preScript,
                                               String postScript,
                                               List<String> excludePkgs)
    {
        super(targets, schedule);
        // Lists are kept by reference; later changes the caller makes to them show through the
        // getters.
        _channels = channels;
        _packages = packages;
        _analyze = analyze;
        _reboot = reboot;
        _preScript = preScript;
        _postScript = postScript;
        _excludePkgs = excludePkgs;
    }

    // ----- start methods ----- //

    public List<String> getChannels()
    {
        return _channels;
    }

    public List<String> getPackages()
    {
        return _packages;
    }

    public boolean isAnalyze()
    {
        return _analyze;
    }

    public boolean isRebootEnabled()
    {
        return _reboot;
    }

    public String getPreScript()
    {
        return _preScript;
    }

    public String getPostScript()
    {
        return _postScript;
    }

    public List<String> getExcludePkgs()
    {
        return _excludePkgs;
    }

    // ----- end methods ----- //
}
