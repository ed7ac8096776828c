/*
 * Represents the single global parameter scope, tied to the sentinel OMS id GLOBAL_OMS_ID instead
 * of a real OMS. discover creates it and calls init. discoverParams loads its values with the same
 * per-OMS parameter query used for other contexts, and isApplicable accepts only that sentinel id.
 */
package oracle.sysman.emdrep.jobs.config.impl;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.config.api.ParameterContext;
import oracle.sysman.emdrep.jobs.config.api.ParameterContextDetails;
import oracle.sysman.emdrep.jobs.config.api.ParameterMetadata;

public class GlobalContext extends Context {

    public static final String GLOBAL_CONTEXT_NAME = "GLOBAL";

    public static final int GLOBAL_OMS_ID = -9999;

    private static final Logger logger = Logger.getLogger(GlobalContext.class);

    GlobalContext() {
        super(GLOBAL_CONTEXT_NAME);
        // The sentinel id keys the global values in the parameter query and is the id isApplicable
        // checks for.
        omsId = GLOBAL_OMS_ID;
    }

    public static Context discover(ServletContext servletContext) {
        logger.finer("Entering global context discovery");
        Context global = new GlobalContext();
        global.init(servletContext);
        return global;
    }

    @Override
    public ParameterContext.Type getType() {
        return ParameterContext.Type.GLOBAL;
    }

    @Override
    public Map<String, Object> discoverParams() {
        logger.finer("Entering global context parameters discovery");

        try {
            DatabaseService dbService = new DatabaseServiceImpl(servletContext);
            return dbService.getParamValuesForOMS(omsId);
        } catch (SQLException ex) {
            logger.warning("Unable to load parameter values from DB", ex);
            // On a database error the context reports no parameters, and the returned map is
            // immutable.
            return Collections.<String, Object> emptyMap();
        }
    }

    @Override
    protected Collection<String> getParameterNamesOnBackend(ParameterMetadata metadata) {
        return metadata.getBackendParameterNames();
    }

    @Override
    public boolean isApplicable(int omsId, String parameterName) {
        // For example, (GLOBAL_OMS_ID, "x") is applicable, while (5, "x") and (GLOBAL_OMS_ID, "")
        // are not.
        if (parameterName == null || parameterName.isEmpty()) {
            // empty parameterName
            return false;
        }
        else if (GLOBAL_OMS_ID != omsId) {
            return false;
        }
        else {
            return true;
        }
    }

    @Override
    public ParameterContextDetails toParameterContextDetails() {
        ParameterContextDetails result = new ParameterContextDetails(name, ParameterContext.Type.GLOBAL);
        result.setId(GLOBAL_OMS_ID);

        return result;
    }
}
