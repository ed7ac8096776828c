/*
 * Models one parameter scope for each local dispatcher row the database service reports, named by
 * the dispatcher's host URL. discover builds and initializes these contexts. discoverParams reads
 * the OMS's parameters, drops remote dispatcher ones, and fills in defaults for name, user-facing
 * name and description, writing any missing default to the backend. isApplicable and
 * toParameterContextDetails rely on the OMS id and host URL set at discovery.
 */
package oracle.sysman.emdrep.jobs.config.impl;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.config.api.ParameterContext;
import oracle.sysman.emdrep.jobs.config.api.ParameterContextDetails;

public class LocalDispatcherContext extends Context {

    private static final Logger logger = Logger.getLogger(LocalDispatcherContext.class);

    private static final String PROP_DISPATCHER_NAME = "oracle.sysman.core.jobs.dispatcher.name";
    private static final String PROP_DISPATCHER_UFNAME = "oracle.sysman.core.jobs.dispatcher.ufName";
    private static final String PROP_DISPATCHER_DESCRIPTION = "oracle.sysman.core.jobs.dispatcher.description";

    /**
     * Expected in the form host:port_suffix, which toParameterContextDetails splits apart.
     */
    private String hostUrl;
    private int failoverId;

    LocalDispatcherContext(String name) {
        super(name);
    }

    @Override
    public ParameterContext.Type getType() {
        return ParameterContext.Type.LOCAL_DISPATCHER;
    }

    @Override
    public Map<String, Object> discoverParams() {
        logger.finer("Entering local context parameters discovery");

        try {
            DatabaseService dbService = new DatabaseServiceImpl(servletContext);
            Map<String, Object> allParams = dbService.getParamValuesForOMS(omsId);

            // Remove remote dispatcher parameters
            Map<String, Object> result = allParams.keySet().stream()
                .filter(k -> !k.startsWith("oracle.sysman.emdrep.jobs.RemoteDispatcher"))
                .collect(Collectors.toMap(
                    k -> k, 
                    k -> allParams.get(k), 
                    (k1, k2) -> k1, // keys come from a key set, so no duplicates occur
                    HashMap::new)); // mutable, defaults are added below

            // For omsId 3 with no stored values, the defaults are the host URL, "Dispatcher3" and
            // "Local Dispatcher on OMS 3"; stored values are never replaced.
            addParamIfAbsent(result, PROP_DISPATCHER_NAME, hostUrl);
            addParamIfAbsent(result, PROP_DISPATCHER_UFNAME, "Dispatcher" + omsId);
            addParamIfAbsent(result, PROP_DISPATCHER_DESCRIPTION, "Local Dispatcher on OMS " + omsId);

            return result;
        } catch (SQLException ex) {
            logger.warning("Unable to load parameter values from DB", ex);
            return Collections.<String, Object> emptyMap();
        }
    }

    private void addParamIfAbsent(Map<String, Object> result, String parameterName, Object value) {
        // The backend write comes before the put, so if it throws the map is not updated. A key
        // that is already present, even with a null value, is left alone.
        if (!result.containsKey(parameterName)) {
            saveParameterOnBackend(parameterName, value);
            result.put(parameterName, value);
        }
    }

    /**
     * getLocalDispatchers either returns every row or throws, so a database error yields no local
     * contexts at all rather than a partial list.
     */
    public static Collection<Context> discover(ServletContext servletContext) {
        logger.finer("Entering local contexts discovery");
        try {
            Collection<Context> result = new LinkedList<>();
            DatabaseService dbService = new DatabaseServiceImpl(servletContext);
            for (DatabaseService.LocalDispatcher localDispatcher : dbService.getLocalDispatchers()) {
                int omsId = localDispatcher.getOmsId();
                LocalDispatcherContext ctx = new LocalDispatcherContext(localDispatcher.getHostURL());
                ctx.hostUrl = localDispatcher.getHostURL();
                ctx.omsId = omsId;
                ctx.failoverId = localDispatcher.getFailoverId();
                ctx.init(servletContext);
                result.add(ctx);
            }
            return result;
        } catch (SQLException ex) {
            logger.warning("Unable to load local contexts from DB", ex);
            return Collections.<Context> emptyList();
        }
    }

    @Override
    public boolean isApplicable(int omsId, String parameterName) {
        if (parameterName == null || parameterName.isEmpty()) {
            // missing parameter
            return false;
        }

        // Only parameters of this dispatcher's own OMS qualify, and remote dispatcher names are
        // excluded using the same prefix discoverParams filters on.
        if (this .omsId != omsId) {
            // not my parameter
            return false;
        }

        if (parameterName.startsWith("oracle.sysman.emdrep.jobs.RemoteDispatcher")) {
            // remote dispatcher
            return false;
        }

        return true;
    }

    @Override
    public ParameterContextDetails toParameterContextDetails() {
        ParameterContextDetails result = new ParameterContextDetails(name, ParameterContext.Type.LOCAL_DISPATCHER);
        // The details id is the failover id, while the OMS id goes into the properties map.
        result.setId(failoverId);

        // With hostUrl "host1:7101_a", idxColon is 5 and idxUnderscore is 10, giving host "host1"
        // and port 7101; a URL missing either mark makes substring or parseInt throw.
        int idxColon = hostUrl.indexOf(":");
        int idxUnderscore = hostUrl.indexOf("_");
        String host = hostUrl.substring(0, idxColon);
        int port = Integer.parseInt(hostUrl.substring(idxColon + 1, idxUnderscore));

        Map<String, Object> props = new HashMap<>();
        props.put("host", host);
        props.put("port", port);
        props.put("omsId", omsId);

        result.setProperties(props);

        return result;
    }

    @Override
    public String toString() {
        return "LocalDispatcherContext[id=" + omsId + ",name=" + name + ",type=" + getType() + "]";
    }
}
