package oracle.sysman.emai.model.workplace;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;

/**
 * Exception to handle  Duplicate ConectionNames during create/update  
 */
public class DuplicateConnectionNameException extends EMSystemException
{
    /**
     * @param messageType
     * @param errorMsg
     * @param errorCauseMsg
     */
    public DuplicateConnectionNameException(MessageType messageType, LocalizedMessage errorMsg,
            LocalizedMessage errorCauseMsg)
    {
        super(messageType, errorMsg, errorCauseMsg);
    }

    /**
     * @param messageType
     * @param errorMsg
     * @param errorCauseMsg
     * @param exception
     */
    public DuplicateConnectionNameException(MessageType messageType, LocalizedMessage errorMsg,
            LocalizedMessage errorCauseMsg, Throwable exception)
    {
        super(messageType, errorMsg, errorCauseMsg, exception);
    }

    /**
     * The no-argument form carries no message or cause.
     */
    public DuplicateConnectionNameException()
    {
        super();
    }

}
