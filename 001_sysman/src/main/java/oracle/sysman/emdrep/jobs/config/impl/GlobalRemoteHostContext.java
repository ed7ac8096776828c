/*
 * Narrows the remote dispatcher context to a single OMS. It matches a parameter only when the
 * request carries this instance's own OMS id and the name has the shared remote dispatcher prefix.
 * create replaces the global id that the parent constructor assigns with the given OMS id. The
 * details keep the global id as their id and pass the OMS id in a property.
 */
package oracle.sysman.emdrep.jobs.config.impl;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.config.api.ParameterContext;
import oracle.sysman.emdrep.jobs.config.api.ParameterContextDetails;

public class GlobalRemoteHostContext extends GlobalRemoteContext {

    private static final Logger logger = Logger.getLogger(GlobalContext.class);

    GlobalRemoteHostContext(String name) {
        super(name);
    }

    /**
     * Creates a new context and initializes the state of this instance
     *
     * @param omsId          OMS ID
     * @param servletContext servlet context
     * @return New context
     */
    public static Context create(int omsId, ServletContext servletContext) {
        logger.finer("Entering global context discovery");
        // For OMS id 3 the context is named GLOBAL_REMOTE_OMS_3.
        Context globalRemoteHostContext = new GlobalRemoteHostContext(GLOBAL_REMOTE_CONTEXT_NAME + "_OMS_" + omsId);
        // This overwrites the global id that the GlobalRemoteContext constructor set, and
        // isApplicable compares against this value.
        globalRemoteHostContext.omsId = omsId;
        globalRemoteHostContext.init(servletContext);
        return globalRemoteHostContext;
    }

    @Override
    public void init(ServletContext servletContext) {
        super.init(servletContext);
        // The prefix is the same as the parent's, so only the OMS id separates a host context's
        // parameters from the global remote ones.
        backendParameterNamePrefix = REMOTE_DISPATCHER_PARAM_PREFIX + REMOTE_DISPATCHER_DELIMITER;
    }

    @Override
    public ParameterContext.Type getType() {
        return ParameterContext.Type.GLOBAL_REMOTE_HOST;
    }


    @Override
    public boolean isApplicable(int omsId, String parameterName) {
        if (parameterName == null || parameterName.isEmpty()) {
            return false;
        }

        // The check uses the instance field, so only requests for this one OMS match.
        if (this.omsId != omsId) {
            return false;
        }

        if (!parameterName.startsWith(backendParameterNamePrefix)) {
            return false;
        }

        return true;
    }

    @Override
    public ParameterContextDetails toParameterContextDetails() {
        ParameterContextDetails result = new ParameterContextDetails(name, ParameterContext.Type.GLOBAL_REMOTE_HOST);
        // The id stays global, and the host's OMS id goes under the "omsId" property instead.
        result.setId(GLOBAL_OMS_ID);
        Map<String, Object> props = new HashMap<>();
        props.put("omsId", omsId);
        result.setProperties(props);
        return result;
    }
}
