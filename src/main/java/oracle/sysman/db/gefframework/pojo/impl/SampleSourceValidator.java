package oracle.sysman.db.gefframework.pojo.impl;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.sysman.emInternalSDK.db.gef.pojo.api.GEFValidationModule;
import oracle.sysman.emInternalSDK.db.gef.pojo.bean.GefHealthCheck;

/**
 * Sample validations for source processing in the GEF framework.
 *
 */
public class SampleSourceValidator extends GEFValidationModule {

    /** The Constant TEST_SAMPLE_VALIDATION_1. */
    private static final String TEST_SAMPLE_VALIDATION_1 = "VALIDATION_1";

    /** The Constant TEST_SAMPLE_VALIDATION_2. */
    private static final String TEST_SAMPLE_VALIDATION_2 = "VALIDATION_2";

    /** The Constant TEST_SAMPLE_VALIDATION_3. */
    private static final String TEST_SAMPLE_VALIDATION_3 = "VALIDATION_3";

    /** The Constant TEST_SAMPLE_VALIDATION_4. */
    private static final String TEST_SAMPLE_VALIDATION_4 = "VALIDATION_4";

    /**
     * Gets the validation actions, each in its initial state.
     *
     * @return the validation actions by name
     */
    public Map<String, GefHealthCheck> getValidationActions() {
        // LinkedHashMap keeps the actions in insertion order, 1 to 4, for whoever lists them.
        Map<String, GefHealthCheck> actionMap = new LinkedHashMap<String, GefHealthCheck>();

        // Passing true builds each check in its initial "Running" state without running it.
        actionMap.put(TEST_SAMPLE_VALIDATION_1, validate(TEST_SAMPLE_VALIDATION_1,true));
        actionMap.put(TEST_SAMPLE_VALIDATION_2, validate(TEST_SAMPLE_VALIDATION_2,true));
        actionMap.put(TEST_SAMPLE_VALIDATION_3, validate(TEST_SAMPLE_VALIDATION_3,true));
        actionMap.put(TEST_SAMPLE_VALIDATION_4, validate(TEST_SAMPLE_VALIDATION_4,true));

        return actionMap;
    }

    /**
     * Runs the given validation action.
     *
     * @param action the action
     * @param intialize the intialize
     * @return the gef health check, or null for an unknown action
     */
    public GefHealthCheck validate(String action, boolean intialize) {
        GefHealthCheck healthCheck = null;
        // A null action throws NullPointerException; an unknown name falls through and returns
        // null.
        switch (action) {
        case TEST_SAMPLE_VALIDATION_1:
            return sampleValidation1Impl(action,intialize);
        case TEST_SAMPLE_VALIDATION_2:
            return sampleValidation2Impl(action,intialize);
        case TEST_SAMPLE_VALIDATION_3:
            return sampleValidation3Impl(action,intialize);
        case TEST_SAMPLE_VALIDATION_4:
            return sampleValidation4Impl(action,intialize);
        }

        return healthCheck;
    }

    /**
     * Sample validation1 implementation.
     *
     * @param action the action
     * @param intialize the intialize
     * @return the gef health check
     */
    private GefHealthCheck sampleValidation1Impl(String action, boolean intialize) {
        GefHealthCheck healthCheck = new GefHealthCheck();
        healthCheck.setDiagAction(action);
        healthCheck.setHealthCheckName("Sample Integrator Validation - Success");

        // In initialize mode the check returns early with placeholder values, so the validation
        // body never runs.
        if(intialize) {
            setGenericArrtibutes(healthCheck);
            return healthCheck;
        }

        // Start your implementation here
        getHelper();

        healthCheck.setHealthCheckOutput("Ok");
        healthCheck.setHealthCheckResult("Complete");
        healthCheck.setSuggestedUsrAction("None");
        return healthCheck;
    }

    /**
     * Sample validation2 implementation.
     *
     * @param action the action
     * @param intialize the intialize
     * @return the gef health check
     */
    private GefHealthCheck sampleValidation2Impl(String action, boolean intialize) {
        GefHealthCheck healthCheck = new GefHealthCheck();
        healthCheck.setDiagAction(action);
        healthCheck.setHealthCheckName("Sample Integrator Validation - Error");

        if(intialize) {
            // Same initial state as the other checks, so all four look alike until they run.
            setGenericArrtibutes(healthCheck);
            return healthCheck;
        }

        // Start your implementation here
        getHelper();

        // Always reports Error, to show how a failed check is presented.
        healthCheck.setHealthCheckOutput("Custom Error Message");
        healthCheck.setHealthCheckResult("Error");
        healthCheck.setSuggestedUsrAction("Suggested User Action");
        return healthCheck;
    }

    /**
     * Sample validation3 implementation.
     *
     * @param action the action
     * @param intialize the intialize
     * @return the gef health check
     */
    private GefHealthCheck sampleValidation3Impl(String action, boolean intialize) {
        GefHealthCheck healthCheck = new GefHealthCheck();
        healthCheck.setDiagAction(action);
        healthCheck.setHealthCheckName("Sample Integrator Validation - Skipped");

        if(intialize) {
            setGenericArrtibutes(healthCheck);
            return healthCheck;
        }

        // Start your implementation here
        getHelper();

        // Always reports Skipped when run.
        healthCheck.setHealthCheckOutput("Skipped");
        healthCheck.setHealthCheckResult("Skipped");
        healthCheck.setSuggestedUsrAction("Suggested User Action");
        return healthCheck;
    }

    /**
     * Sample validation4 implementation.
     *
     * @param action the action
     * @param intialize the intialize
     * @return the gef health check
     */
    private GefHealthCheck sampleValidation4Impl(String action, boolean intialize) {
        GefHealthCheck healthCheck = new GefHealthCheck();
        healthCheck.setDiagAction(action);
        healthCheck.setHealthCheckName("Sample Integrator Validation - Info");

        if(intialize) {
            setGenericArrtibutes(healthCheck);
            return healthCheck;
        }

        // Start your implementation here
        getHelper();

        // Always reports Info when run.
        healthCheck.setHealthCheckOutput("Custom Info Message");
        healthCheck.setHealthCheckResult("Info");
        healthCheck.setSuggestedUsrAction("Suggested User Action");
        return healthCheck;
    }

    /**
     * Sets the generic arrtibutes.
     *
     * @param healthCheck the new generic arrtibutes
     */
    private void setGenericArrtibutes(GefHealthCheck healthCheck) {
        // These values mark a check that has been listed but has not run yet.
        healthCheck.setHealthCheckOutput("Running");
        healthCheck.setHealthCheckResult("Running");
        healthCheck.setSuggestedUsrAction("-");
    }
}
