package oracle.sysman.db.restfulapi.dbsec.user.monitoring.domain;

import oracle.sysman.db.restfulapi.dbsec.common.beans.TargetIdentifier;
import oracle.sysman.emInternalSDK.db.TargetUtils;

/**
 * A database target whose monitoring credentials can be changed.
 */
public class MonitoredTarget
{
    private final TargetIdentifier target;

    public MonitoredTarget(TargetIdentifier target)
    {
        this.target = target;
    }

    /**
     * Sets the monitoring credentials of the target to the given ones.
     */
    public TargetUtils.UpdateMonitoringCredsStatus updateMonitoringCredentials(MonitoringCredentials credentials)
    {
        return TargetUtils.updateMonitoringCredentials(target.getTargetName(), target.getTargetType(),
            credentials.getMonitoringUserName(), credentials.getMonitoringPassword(), credentials.getMonitoringRole());
    }
}
