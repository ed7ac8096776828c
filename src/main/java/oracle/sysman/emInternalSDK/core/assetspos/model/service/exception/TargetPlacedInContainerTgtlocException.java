package oracle.sysman.emInternalSDK.core.assetspos.model.service.exception;

import oracle.sysman.emInternalSDK.core.errmsg.SdkcoreAssetsPositionMgmtErrMsgID;
import oracle.sysman.emInternalSDK.core.model.pojo.target.TargetNameTypeIdentifier;

/**
 * The exception thrown when target is already placed inside another container and cannot be moved to the given container.
 */
public class TargetPlacedInContainerTgtlocException extends AssetsPositionMgmtException
{

    private static final long              serialVersionUID = -3665471305314180499L;

    private final TargetNameTypeIdentifier targetIdentifier;
    private final TargetNameTypeIdentifier containerIdentifier;

    /**
     * Both identifiers must be non-null. The EMS2805 message lists the target name and type first,
     * then the container name and type.
     */
    public TargetPlacedInContainerTgtlocException(final TargetNameTypeIdentifier targetIdentifier, final TargetNameTypeIdentifier containerIdentifier)
    {
        super(SdkcoreAssetsPositionMgmtErrMsgID.EMS2805, targetIdentifier.getName(), targetIdentifier.getType(), containerIdentifier.getName(), containerIdentifier
                .getType());
        this.targetIdentifier = targetIdentifier;
        this.containerIdentifier = containerIdentifier;
    }

    /**
     * @return the identifier of the target which is placed in another container
     */
    public TargetNameTypeIdentifier getTargetIdentifier()
    {
        return this.targetIdentifier;
    }

    /**
     * @return the identifier of the container to which the target cannot be moved
     */
    public TargetNameTypeIdentifier getContainerIdentifier()
    {
        return this.containerIdentifier;
    }
}
