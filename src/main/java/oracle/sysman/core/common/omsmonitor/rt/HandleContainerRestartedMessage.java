package oracle.sysman.core.common.omsmonitor.rt;

import oracle.sysman.emSDK.core.adminmsg.IAdminMsg;
import oracle.sysman.emSDK.core.adminmsg.IAdminMsgCallback;
import oracle.sysman.emSDK.core.adminmsg.RegisterAdminMsgHandler;

import org.apache.log4j.Logger;

/**
 * Admin message callback that restarts the local container when another container on the same OMS
 * reports CONTAINER_RESTARTED, under the rules of HandleContainerDownMessage.
 */
public class HandleContainerRestartedMessage implements IAdminMsgCallback
{
    private static final Logger  m_log                           = Logger.getLogger( HandleContainerRestartedMessage.class );
    public static final String   CONTAINER_RESTARTED             = "CONTAINER_RESTARTED";

    /** Registers a fresh handler under the CONTAINER_RESTARTED message type. */
    public static void init()
    {
        if (m_log.isDebugEnabled())
            m_log.debug( "HandleContainerRestartedMessage Initialized" );
        RegisterAdminMsgHandler.registerCallback( CONTAINER_RESTARTED, new HandleContainerRestartedMessage() );
    }

    public void handleAdminMsg( IAdminMsg adminMsg )
    {
        if (CONTAINER_RESTARTED.equals( adminMsg.getMessageType() ))
            HandleContainerDownMessage.validateAndCallRestart( adminMsg );
    }
}
