/*
 * Admin-message callback that refreshes the service type cache when the message type equals
 * OPC_SERVICE_CALLBACK, and only logs any other type. The first unexpected type is also written to
 * a static buffer shared by all instances, which getStaticLogMsgs exposes.
 */
package oracle.sysman.core.servicedata;

import oracle.sysman.emSDK.core.adminmsg.IAdminMsg;
import oracle.sysman.emSDK.core.adminmsg.IAdminMsgCallback;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Handles admin messages that request a refresh of the service type cache.
 */

public class OPCSSARefreshCallBackHandler implements IAdminMsgCallback {
    public static final String OPC_SERVICE_CALLBACK = "OPC_CORESERVICE_CALLBACK";
    public static final String PLUGIN_ID_PARAM = "pluginId";
    public static final String PLUGIN_VERSION_PARAM = "pluginVersion";

    private static Logger logger = Logger.getLogger(OPCSSARefreshCallBackHandler.class);

    private static StringBuilder staticLogMsgs = new StringBuilder();
    private static volatile boolean wrongMsgTypeLoggedOnce = false;

    @Override
    public void handleAdminMsg(final IAdminMsg adminMsg) {
        String msgType = adminMsg.getMessageType();

        // equals is called on the constant, so a null message type takes the logging branch
        // instead of throwing.
        if (OPCSSARefreshCallBackHandler.OPC_SERVICE_CALLBACK.equals(msgType)) {
            ServiceTypeUtilCore.refreshCache();
            logger.info("OPCSericeRefreshCallbackHandler: Called TASSystemService.refreshCache", new Object[] {});
        } else {
            logger.info("OPCSericeRefreshCallbackHandler: handleAdminMsg called for MessageType=" + msgType + " instead of "
                    + OPCSSARefreshCallBackHandler.OPC_SERVICE_CALLBACK + " as expected. Some issue may exist", new Object[] {});

            // Only the first mismatch is appended to the static buffer; later ones are only
            // logged.
            if (!OPCSSARefreshCallBackHandler.wrongMsgTypeLoggedOnce) {
                staticLogMsgs.append("OPCSericeRefreshCallbackHandler: handleAdminMsg called for MessageType=" + msgType + " instead of "
                        + OPCSSARefreshCallBackHandler.OPC_SERVICE_CALLBACK + " as expected. Some issue may exist.");
                OPCSSARefreshCallBackHandler.wrongMsgTypeLoggedOnce = true;
            }
        }
    }

    public static String getStaticLogMsgs() {
        return staticLogMsgs.toString();
    }
}
