package oracle.sysman.emInternalSDK.core.assetspos.model.service.exception;

import oracle.sysman.emInternalSDK.core.errmsg.SdkcoreAssetsPositionMgmtErrMsgID;
import oracle.sysman.emInternalSDK.core.model.pojo.target.TargetNameTypeIdentifier;

/**
 * The exception thrown when target class is not appropriate, based on physical class at the position and target type.
 */
public class TargetNotPlaceableOnPositionTgtlocException extends AssetsPositionMgmtException
{

    private static final long              serialVersionUID = -592298631543980293L;

    private final TargetNameTypeIdentifier containerIdentifier;
    private final String                   targetType;
    private final String                   physicalClass;

    /**
     * The EMS2804 message takes the target type and physical class before the container name and
     * type; containerIdentifier must be non-null.
     */
    public TargetNotPlaceableOnPositionTgtlocException(final TargetNameTypeIdentifier containerIdentifier, final String targetType, final String physicalClass)
    {
        super(SdkcoreAssetsPositionMgmtErrMsgID.EMS2804, targetType, physicalClass, containerIdentifier.getName(), containerIdentifier.getType());
        this.containerIdentifier = containerIdentifier;
        this.targetType = targetType;
        this.physicalClass = physicalClass;
    }

    /**
     * @return the identifier of the container which was checked for this occurance
     */
    public TargetNameTypeIdentifier getContainerIdentifier()
    {
        return this.containerIdentifier;
    }

    /**
     * @return the physical class which had been checked
     */
    public String getPhysicalClass()
    {
        return this.physicalClass;
    }

    /**
     * @return the type of the target which had been checked for this occurance
     */
    public String getTargetType()
    {
        return this.targetType;
    }
}
