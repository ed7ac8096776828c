package oracle.sysman.cfw.core.model.impl.notification.handler;

import oracle.sysman.emInternalSDK.cfw.core.notification.AbstractEmailServiceNotificationHandler;

/**
 * Email notification handler for this module that relies wholly on the behaviour of its parent.
 */
public class XaasEmailServiceNotificationHandler extends
        AbstractEmailServiceNotificationHandler {

    /**
     * This implementation does nothing further than its parent.
     */
}
