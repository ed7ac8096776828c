/*
 * Scopes job configuration parameters to remote dispatchers for the whole repository: a parameter
 * belongs here only when it is requested with the global OMS id and its backend name starts with
 * the remote dispatcher prefix. create builds the context and then calls init, which sets that
 * prefix after the base setup. isApplicable, getParameterNameOnBackend and
 * getParameterNameFromBackendName all use the prefix, adding and stripping it so a metadata name
 * round-trips. Subclasses reuse this scheme for one OMS or one dispatcher index by overriding init
 * and isApplicable.
 */
package oracle.sysman.emdrep.jobs.config.impl;

import java.util.EnumSet;
import java.util.Objects;
import java.util.Set;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.config.api.ParameterContext;
import oracle.sysman.emdrep.jobs.config.api.ParameterContextDetails;
import oracle.sysman.emdrep.jobs.config.api.ParameterMetadata;

/**
 * Represents an intermediary context for parameters that are applicable to remote dispatchers
 * This is used to filter only the parameters that are related to remote dispatchers
 */
public class GlobalRemoteContext extends Context {

    public static final String GLOBAL_REMOTE_CONTEXT_NAME = "GLOBAL_REMOTE";

    private static final Logger logger = Logger.getLogger(GlobalContext.class);

    /**
     * Stays null until init runs; subclasses overwrite it in their own init after calling
     * super.init.
     */
    protected String backendParameterNamePrefix;

    GlobalRemoteContext(String name) {
        super(name);
        // isApplicable in this class checks the GLOBAL_OMS_ID constant rather than this field.
        omsId = GLOBAL_OMS_ID;
    }

    public static Context create(ServletContext servletContext) {
        logger.finer("Entering global context discovery");
        Context globalRemote = new GlobalRemoteContext(GLOBAL_REMOTE_CONTEXT_NAME);
        // The context must not be used before init, because init fills backendParameterNamePrefix.
        globalRemote.init(servletContext);
        return globalRemote;
    }

    @Override
    public void init(ServletContext servletContext) {
        super.init(servletContext);
        backendParameterNamePrefix = REMOTE_DISPATCHER_PARAM_PREFIX + REMOTE_DISPATCHER_DELIMITER;
    }

    @Override
    public ParameterContext.Type getType() {
        return ParameterContext.Type.GLOBAL_REMOTE;
    }

    @Override
    public boolean isApplicable(int omsId, String parameterName) {
        // A null or empty name never matches, so the startsWith check below never sees null.
        if (parameterName == null || parameterName.isEmpty()) {
            return false;
        }

        if (GLOBAL_OMS_ID != omsId) {
            return false;
        }

        if (!parameterName.startsWith(backendParameterNamePrefix)) {
            return false;
        }

        return true;
    }

    @Override
    protected String getParameterNameOnBackend(ParameterMetadata metadata) {
        // For a metadata name X the result is the prefix followed by X, which
        // getParameterNameFromBackendName turns back into X.
        return backendParameterNamePrefix + metadata.getName();
    }

    @Override
    public String getParameterNameFromBackendName(String backendParameterName) {
        // Unlike isApplicable, which returns false, a null name throws NullPointerException and a
        // wrong prefix throws IllegalArgumentException.
        Objects.requireNonNull(backendParameterName, "Null parameter name");
        if (!backendParameterName.startsWith(backendParameterNamePrefix)) {
            throw new IllegalArgumentException("Incorrect prefix for remote dispatcher parameter: " + backendParameterName);
        }
        return backendParameterName.substring(backendParameterNamePrefix.length());
    }

    @Override
    public Set<ParameterMetadata.Scope> getSupportedScopes() {
        return EnumSet.of(ParameterMetadata.Scope.GLOBAL, ParameterMetadata.Scope.LOCAL_OVERRIDES_GLOBAL);
    }

    @Override
    public ParameterContextDetails toParameterContextDetails() {
        ParameterContextDetails result = new ParameterContextDetails(name, ParameterContext.Type.GLOBAL_REMOTE);
        result.setId(GLOBAL_OMS_ID);
        return result;
    }
}
