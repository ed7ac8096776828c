/*
 * Narrows the remote dispatcher context to one numbered dispatcher by putting the index into the
 * backend name prefix. Only requests with the global OMS id match, as in the parent, and the name
 * must carry this index's prefix. create stores the index before init, because init builds the
 * prefix from it. The details keep the global id and report the index as "localId".
 */
package oracle.sysman.emdrep.jobs.config.impl;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.config.api.ParameterContext;
import oracle.sysman.emdrep.jobs.config.api.ParameterContextDetails;

public class GlobalRemoteIndexContext extends GlobalRemoteContext {

    private static final Logger logger = Logger.getLogger(GlobalContext.class);

    // index N in backend parameter names of the form oracle.sysman.emdrep.jobs.RemoteDispatcherN_<name>
    private int index;

    GlobalRemoteIndexContext(String name) {
        super(name);
        omsId = GLOBAL_OMS_ID;
    }

    /**
     * Creates a new context and initializes the state of this instance
     *
     * @param index          remote dispatcher index
     * @param servletContext servlet context
     * @return New context
     */
    public static Context create(int index, ServletContext servletContext) {
        logger.finer("Entering global context discovery");
        // For index 2 the context is named GLOBAL_REMOTE_INDEX_2.
        GlobalRemoteIndexContext globalRemoteIndexContext = new GlobalRemoteIndexContext(GLOBAL_REMOTE_CONTEXT_NAME + "_INDEX_" + index);
        // This must happen before init; otherwise init builds the prefix from the default index 0.
        globalRemoteIndexContext.index = index;
        globalRemoteIndexContext.init(servletContext);
        return globalRemoteIndexContext;
    }

    public int getIndex() {
        return index;
    }



    @Override
    public void init(ServletContext servletContext) {
        super.init(servletContext);
        // This replaces the plain prefix that super.init just set. The index goes between the
        // prefix and the delimiter, so names in the parent's unnumbered form do not match here.
        backendParameterNamePrefix = Context.REMOTE_DISPATCHER_PARAM_PREFIX + index + REMOTE_DISPATCHER_DELIMITER;
    }

    @Override
    public ParameterContext.Type getType() {
        return ParameterContext.Type.GLOBAL_REMOTE_INDEX;
    }

    @Override
    public boolean isApplicable(int omsId, String parameterName) {
        if (parameterName == null || parameterName.isEmpty()) {
            return false;
        }

        // Index contexts, like the parent, match only requests made with the global id, never a
        // single OMS id.
        if (GLOBAL_OMS_ID != omsId) {
            return false;
        }

        if (!parameterName.startsWith(backendParameterNamePrefix)) {
            return false;
        }

        return true;
    }

    @Override
    public ParameterContextDetails toParameterContextDetails() {
        ParameterContextDetails result = new ParameterContextDetails(name, ParameterContext.Type.GLOBAL_REMOTE_INDEX);
        result.setId(GLOBAL_OMS_ID);
        Map<String, Object> props = new HashMap<>();
        // The dispatcher index is passed as "localId", and the id stays global.
        props.put("localId", index);
        result.setProperties(props);
        return result;
    }
}
