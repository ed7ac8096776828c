package oracle.sysman.sdkImpl.core.ecm.model.util;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;

/**
 * Message helpers of the configuration management SDK's model.
 */
public class EcmModelNLSUtil
{
    /**
     * A system error whose message is msgID of the bundle bundleName, formatted with args, with
     * cause as its cause.
     */
    public static EMSystemException getSystemException(String bundleName, String msgID,
                                                       Object[] args, Throwable cause)
    {
        LocalizedMessage locMsg = new LocalizedMessage(bundleName, msgID, args);
        return new EMSystemException(MessageType.ERROR, locMsg, new LocalizedMessage(), cause);
    }
}
