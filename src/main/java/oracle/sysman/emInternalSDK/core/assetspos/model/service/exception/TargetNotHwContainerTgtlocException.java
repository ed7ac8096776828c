package oracle.sysman.emInternalSDK.core.assetspos.model.service.exception;

import oracle.sysman.emInternalSDK.core.errmsg.SdkcoreAssetsPositionMgmtErrMsgID;

/**
 * The exception thrown when a target is not a container, while the function expects a container.
 */
public class TargetNotHwContainerTgtlocException extends AssetsPositionMgmtException
{
    private static final long serialVersionUID = 5041129888099045407L;

    private final String      targetType;
    private final String      notImplementedMetric;

    /**
     * Only the type name reaches the EMS2803 message; notImplementedMetric is kept just for
     * getNotImplementedMetric and may be null.
     */
    public TargetNotHwContainerTgtlocException(final String targetTypeName, final String notImplementedMetric)
    {
        super(SdkcoreAssetsPositionMgmtErrMsgID.EMS2803, targetTypeName);
        this.targetType = targetTypeName;
        this.notImplementedMetric = notImplementedMetric;
    }

    /**
     * @return the target type which is not a container
     */
    public String getTargetType()
    {
        return this.targetType;
    }

    /**
     * @return the metric name which does not appear implemented
     */
    public String getNotImplementedMetric()
    {
        return this.notImplementedMetric;
    }

}
