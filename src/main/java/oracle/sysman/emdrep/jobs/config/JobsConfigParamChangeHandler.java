/*
 * Relays OMS property changes and dispatcher-status admin bus messages to the jobs configuration
 * service. Each entry point first gets the service from JobsConfigService.getSafeInstance(). When
 * that throws IllegalStateException, logged as PBS mode, the event is dropped, or null is returned
 * for a value lookup. The class keeps no state besides its static logger, so calls need no
 * particular order.
 */
package oracle.sysman.emdrep.jobs.config;

import oracle.sysman.emSDK.core.adminmsg.IAdminMsg;
import oracle.sysman.emSDK.core.adminmsg.IAdminMsgCallback;
import oracle.sysman.emSDK.core.omsproperties.OMSPropertyChangeInstance;
import oracle.sysman.emSDK.core.omsproperties.OMSPropertyChangeListener;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.config.api.Action;
import oracle.sysman.emdrep.jobs.config.api.JobsConfig;

/**
 * Update job config values on parameter change
 */
public class JobsConfigParamChangeHandler implements OMSPropertyChangeListener, IAdminMsgCallback {

    private static final Logger logger = Logger.getLogger(JobsConfigParamChangeHandler.class);

    /** Admin message type for dispatcher status messages */
    public static final String ADMIN_MSG_TYPE_DISPATCHER_STATUS = "JOBSVC_DISPATCHER_STATUS";

    @Override
    public void handlePropertyChange(OMSPropertyChangeInstance propChangeIns) {
        logger.finer("Entering handlePropertyChange " + propChangeIns);
        JobsConfig service;
        try {
            logger.finest("Obtaining job config service instance");
            // If no service is available this throws IllegalStateException, and the change is
            // logged and dropped without being forwarded.
            service = JobsConfigService.getSafeInstance();
        } catch (IllegalStateException ex) {
            logger.finer("Unable to obtain service instance, we are in PBS mode");
            return;
        }
        String propertyName = propChangeIns.getPropertyName();
        String oldValue = propChangeIns.getOldValue();
        String newValue = propChangeIns.getNewValue();
        Action action = Action.from(propChangeIns.getAction());
        try {
            // The OMS id arrives as text. A non-numeric or null id such as "abc" makes parseInt
            // throw NumberFormatException, which is logged as a warning, and the change is never
            // passed to the service.
            int omsId = Integer.parseInt(propChangeIns.getOMSId());
            service.handlePropertyChange(omsId, propertyName, oldValue, newValue, action);
        } catch (NumberFormatException ex) {
            logger.warning("Unable to parse OMS Id", ex);
        }
    }

    // Returns the current value in use of the given property, or null when the service is not available
    public String getCurrentValueInUse(String propertyName) {
        try {
            JobsConfig service = JobsConfigService.getSafeInstance();
            Object value = service.getCurrentValueInUse(propertyName);
            // The value is turned into a string, and null stays null. Callers therefore get null
            // both when the property has no value and when the service is unavailable.
            return (value == null) ? null : value.toString();
        } catch (IllegalStateException ex) {
            logger.finer("Unable to obtain service instance, we are in PBS mode");
            return null;
        }
    }

    @Override
    public void handleAdminMsg(IAdminMsg msg) {
        // Only dispatcher-status messages are handled; every other message type is ignored.
        if (!ADMIN_MSG_TYPE_DISPATCHER_STATUS.equals(msg.getMessageType())) {
            return;
        }
        // The message parameters are read only when finer logging is on, because they are used
        // only for the log line.
        if (logger.isFinerEnabled()) {
            // We accept the admin message as it is and just log it...
            String dispatcherTypeStr = (String) msg.getParams().get("DISPATCHER_TYPE");
            String omsIdStr = (String) msg.getParams().get("OMS_ID");
            String localIdStr = (String) msg.getParams().get("LOCAL_ID");
            int opType = msg.getOperationType();
            logger.finer("Received admin msg bus event: " + ADMIN_MSG_TYPE_DISPATCHER_STATUS + "/" + opType
                    + ": dispatcherType=" + dispatcherTypeStr + ",omsID=" + omsIdStr + "localId=" + localIdStr);
        }
        try {
            logger.finest("Obtaining job config service instance");
            JobsConfig service = JobsConfigService.getSafeInstance();
            logger.fine("Reloading job contexts");
            // Every context is reloaded, whichever dispatcher or OMS the message names.
            service.reloadAllContexts();
        } catch (IllegalStateException ex) {
            logger.finer("Unable to obtain service instance, we are in PBS mode");
            return;
        }
    }
}
