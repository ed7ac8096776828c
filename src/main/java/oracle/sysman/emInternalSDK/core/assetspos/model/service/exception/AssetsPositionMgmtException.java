/*
 * Base runtime exception for the asset position errors in this package, forwarding an ErrorID and
 * message parameters, with or without a cause, to EMRuntimeException.
 */
package oracle.sysman.emInternalSDK.core.assetspos.model.service.exception;

import oracle.sysman.emSDK.core.error.EMRuntimeException;
import oracle.sysman.emSDK.core.error.ErrorID;

public class AssetsPositionMgmtException extends EMRuntimeException
{
    private static final long serialVersionUID = -5314035834284692779L;

    public AssetsPositionMgmtException(final ErrorID errorID, final Throwable throwable, final Object... messageParameters)
    {
        super(errorID, throwable, messageParameters);
    }

    /**
     * Use when no underlying cause exists.
     */
    public AssetsPositionMgmtException(final ErrorID errorID, final Object... messageParameters)
    {
        super(errorID, messageParameters);
    }

}
