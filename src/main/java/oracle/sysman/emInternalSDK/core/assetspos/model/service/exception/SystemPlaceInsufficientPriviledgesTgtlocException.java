package oracle.sysman.emInternalSDK.core.assetspos.model.service.exception;

import oracle.sysman.emInternalSDK.core.errmsg.SdkcoreAssetsPositionMgmtErrMsgID;
import oracle.sysman.emInternalSDK.core.model.pojo.target.TargetNameTypeIdentifier;

/**
 * The exception thrown when the user has insufficient privileges on the system place of a container.
 */
public class SystemPlaceInsufficientPriviledgesTgtlocException extends AssetsPositionMgmtException
{
    private static final long              serialVersionUID = -4854087128579255982L;

    private final TargetNameTypeIdentifier containerIdentifier;

    /**
     * The cause is kept for the stack trace; containerIdentifier must be non-null because its name
     * and type fill the EMS2810 message.
     */
    public SystemPlaceInsufficientPriviledgesTgtlocException(final Throwable throwable, final TargetNameTypeIdentifier containerIdentifier)
    {
        super(SdkcoreAssetsPositionMgmtErrMsgID.EMS2810, throwable, containerIdentifier.getName(), containerIdentifier.getType());
        this.containerIdentifier = containerIdentifier;
    }

    /**
     * @return the identifier of the container to which this occurance refers to
     */
    public TargetNameTypeIdentifier getContainerIdentifier()
    {
        return this.containerIdentifier;
    }
}
