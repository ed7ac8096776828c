/*
 * Base holder for deployment procedure submission parameters: a list of OSPatchingTarget entries
 * and a Schedule, set once in the constructor and read back through getters.
 */
package oracle.sysman.emInternalSDK.core.patch.hostpatch.api;

import java.util.List;

import oracle.sysman.emSDK.sch.Schedule;

public class DeploymentProcedureParams
{
    protected List<OSPatchingTarget> _targets;
    protected Schedule _schedule;

    // ----- start constructors ----- //

    public DeploymentProcedureParams(List<OSPatchingTarget> targets)
    {
        // Omitting the schedule falls back to a Schedule built by its no-argument constructor.
        this(targets, new Schedule());
    }

    public DeploymentProcedureParams(List<OSPatchingTarget> targets, Schedule schedule)
    {
        _targets = targets;
        _schedule = schedule;
    }

    // ----- end constructors ----- //

    // ----- start methods ----- //

    public Schedule getSchedule()
    {
        return _schedule;
    }

    public List<OSPatchingTarget> getOSPatchingTargets()
    {
        return _targets;
    }

    // ----- end methods ----- //
}
