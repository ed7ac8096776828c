package oracle.sysman.db.gefcore.pojo.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.sysman.db.gefcore.pojo.bean.GefAnalyticProp;
import oracle.sysman.db.gefcore.pojo.bean.GefAnalytics;
import oracle.sysman.db.gefcore.pojo.bean.GefSource;
import oracle.sysman.db.gefframework.pojo.util.ValidationHelper;
import oracle.sysman.emInternalSDK.db.gef.pojo.api.GEFValidationHelper;
import oracle.sysman.emInternalSDK.db.gef.pojo.api.GEFValidationModule;
import oracle.sysman.emInternalSDK.db.gef.pojo.bean.GefHealthCheck;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;

/**
 * This class will execute the diag actions requested.
 * 
 */
public class ValidationExecutor {

    /**
     * @param conn
     * @param sourceGuid
     * @param analyticId
     * @param diagAction
     * @return List of Validation actions available
     * @throws SQLException
     * @throws ClassNotFoundException
     * @throws InstantiationException
     * @throws IllegalAccessException
     * @throws EMCredentialException
     * @throws Exception
     *             To run the Diag action requested. if {@code diagAction} is INIT then it return a list of all the diag
     *             actions available..
     */
    public static List<GefHealthCheck> runGefSourceDiagnosis(Connection conn, String sourceGuid, String analyticId,
            String diagAction) throws SQLException, ClassNotFoundException, InstantiationException, IllegalAccessException,
            EMCredentialException, Exception {
        // INIT returns the action list without building a helper, so conn is not closed on this
        // path. A null diagAction throws here.
        if (diagAction.equalsIgnoreCase("INIT")) {
            return getAllActions(conn, analyticId);
        }
        // The key is analyticId and sourceGuid joined with no separator, e.g. "A1" and "B2" give
        // "A1B2".
        String cacheKey = String.format("%s%s", analyticId, sourceGuid);
        GEFValidationModule module = null;
        List<GefHealthCheck> healthCheck = new ArrayList<GefHealthCheck>();
        // The helper is built before the action is matched, so an unknown action with no
        // configured validation class still queries the source info and opens nothing new but
        // closes conn below.
        GEFValidationHelper helper = prepareHelper(conn, sourceGuid, analyticId);
        // The OMS action set is checked before the agent set, so an action name present in both is
        // handled by the OMS module. Matching is case-insensitive because the action is
        // upper-cased first.
        if (GEFOMSValidationModule.actionSet.contains(diagAction.toUpperCase())) {
            module = new GEFOMSValidationModule(cacheKey);
        } else if (GEFAgentValidationModule.actionSet.contains(diagAction.toUpperCase())) {
            module = new GEFAgentValidationModule(cacheKey);
        } else {
            // Fall back to the validation class configured for the analytic.
            GefAnalytics service = GefDbApi.getAnalyticInfo(conn, analyticId);
            List<GefAnalyticProp> validationExecProp = service.getValidationExecutables();
            // With no validation executable configured the module stays null and an empty list is
            // returned; only the first configured property is used.
            if (!validationExecProp.isEmpty()) {
                String validationClass = validationExecProp.get(0).getPropertyValue();
                // The configured class must have a public no-argument constructor and implement
                // GEFValidationModule, otherwise instantiation or the cast fails.
                module = (GEFValidationModule) (Class.forName(validationClass).newInstance());
            }
        }
        if (module != null) {
            module.setHelper(helper);
            GefHealthCheck validationResult = module.validate(diagAction, false);
            healthCheck.add(validationResult);
        }
        // Runs only when no exception escapes earlier, so a failure in prepareHelper, class
        // loading or validate leaves the connection open.
        destroyHelper(helper);
        return healthCheck;
    }

    /**
     * Return a list of all the actions available.
     * 
     * @param conn
     * @param analyticId
     * @return a list of all the actions available.
     * @throws SQLException
     * @throws ClassNotFoundException
     * @throws InstantiationException
     * @throws IllegalAccessException
     */
    private static List<GefHealthCheck> getAllActions(Connection conn, String analyticId) throws SQLException,
            ClassNotFoundException, InstantiationException, IllegalAccessException {
        GEFValidationModule module = null;
        String validationClass = null;
        List<GefHealthCheck> initValues = new ArrayList<GefHealthCheck>();
        // OMS actions
        module = new GEFOMSValidationModule();
        // Actions from all three sources are appended in order OMS, agent, analytic; duplicates
        // are not removed.
        initValues.addAll(module.getValidationActions().values());
        // Agent actions
        module = new GEFAgentValidationModule();
        initValues.addAll(module.getValidationActions().values());
        // Actions of the analytic's own validation class.
        GefAnalytics service = GefDbApi.getAnalyticInfo(conn, analyticId);
        List<GefAnalyticProp> validationExecProp = service.getValidationExecutables();
        if (!validationExecProp.isEmpty()) {
            validationClass = validationExecProp.get(0).getPropertyValue();
            module = (GEFValidationModule) (Class.forName(validationClass).newInstance());
            initValues.addAll(module.getValidationActions().values());
        }
        return initValues;
    }

    /**
     * To create the appropriate Helper.
     * 
     * @param conn
     * @param sourceGuid
     * @param analyticId
     * @return the prepared helper
     * @throws Exception
     */
    private static GEFValidationHelper prepareHelper(Connection conn, String sourceGuid, String analyticId) throws SQLException,
            EMCredentialException, Exception {
        ValidationHelper helper = new ValidationHelper();
        helper.setAnalyticsId(analyticId);
        helper.setReposConection(conn);
        helper.setTargetGuid(sourceGuid);
        GefSource sourceInfo = GefUtils.getTargetInfo(conn, sourceGuid);
        helper.setHost(sourceInfo.getHostName());
        helper.setTargetName(sourceInfo.getTarget_name());
        helper.setTargetType(sourceInfo.getTarget_type());
        // These two framework jars are always validated, in addition to the analytic's service
        // jars.
        helper.setGefJarsToValidate(Arrays.asList(new String[] { "em-sdkdb-gef-public-pojo.jar", "em-db-gefframework-pojo.jar" }));
        helper.setServiceJarsToValidate(GefUtils.getAllServiceJars(conn, analyticId));
        helper.setExtracRunsOn(GefUtils.extractRunsOn(conn, analyticId));
        return helper;
    }

    /**
     * Closes the helper's repository connection.
     * 
     * @param helper
     * @throws SQLException
     */
    public static void destroyHelper(GEFValidationHelper helper) throws SQLException {
        Connection conn = helper.getReposConnection();
        if (conn != null) {
            // Closes the connection the helper was built with; in runGefSourceDiagnosis that is
            // the caller's conn, so the caller must not reuse it afterwards.
            conn.close();
        }
    }

}
