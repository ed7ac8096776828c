/*
 * Logs an outgoing credential-verification event and copies the Boolean result of its completion
 * event into the page flow's discovery view model; both handlers return the payload unchanged.
 */
package oracle.sysman.apm.discovery.ui;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class CredentialEventPublisher {

    private Logger logger = Logger.getLogger(CredentialEventPublisher.class);

    public Object publishVerifyCredEvent(Object payload) {
        logger.info("publishing rueiVerifyCredential event with payload " + payload);
        return payload;
    }

    public Object handleVerifyCredCompleteEvent(Object payload) {
        // Looked up on every call; a null result only logs a warning and leaves the payload
        // unapplied.
        DiscoveryViewModel model = (DiscoveryViewModel)AdfUtil.evaluateExpression(
            "#{pageFlowScope.apm_view_discovery_DiscoveryViewModel}", DiscoveryViewModel.class);
        if (model == null)
            logger.warning("pageFlowScope.apm_view_discovery_DiscoveryViewModel not found");
        else {
            // Rejects null and non-Boolean payloads, so the cast below cannot fail.
            if (!(payload instanceof Boolean))
                logger.warning("payload type of rueiVerifyCredComplete event must be Boolean");
            else {
                model.setCredValid((Boolean)payload);
            }
        }

        return payload;
    }
}
