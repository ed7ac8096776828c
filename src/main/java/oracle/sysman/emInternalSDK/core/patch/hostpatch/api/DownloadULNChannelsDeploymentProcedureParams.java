/*
 * Extends the base deployment procedure parameters with an array of channel names for a channel
 * download submission.
 */
package oracle.sysman.emInternalSDK.core.patch.hostpatch.api;

import java.util.List;

import oracle.sysman.emSDK.sch.Schedule;

public class DownloadULNChannelsDeploymentProcedureParams extends DeploymentProcedureParams
{
    private String[] _channelNames;

    public DownloadULNChannelsDeploymentProcedureParams(List<OSPatchingTarget> targets,
                                                        Schedule schedule,
                                                        String[] channelNames)
    {
        super(targets, schedule);
        _channelNames = channelNames;
    }

    public DownloadULNChannelsDeploymentProcedureParams(List<OSPatchingTarget> targets,
                                                        Schedule schedule)
    {
        // The two-argument form stores an empty array, so getChannelNames returns length zero
        // rather than null unless null is passed explicitly to the three-argument form.
        this(targets, schedule, new String[0]);
    }

    public String[] getChannelNames()
    {
        return _channelNames;
    }
}
