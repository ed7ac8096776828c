/*
 * Validates the SPA part of a cloud migration payload for the validate and migrate actions.
 * validate reads the CloudMigrateInfo from the context. isSpaEnabled then decides from
 * analyzePerformance or the options list whether SPA applies, and adds "SPA" to the options when
 * it does. Only then does performSpaInputValidation check the STS settings and the compare metric,
 * adding error messages to the returned ValidationResult. Any exception is logged and rethrown.
 */
package oracle.sysman.db.migration.model.spa.validators;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.migration.clouddb.CloudMigrateInfo;
import oracle.sysman.emo.db.migration.clouddb.SpaInfo;
import oracle.sysman.emo.db.migration.fwk.MigrationFactoryConstants;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;
import oracle.sysman.emo.util.common.configdata.api.Validator;
import oracle.sysman.emo.validation.ValidationContext;
import oracle.sysman.emo.validation.ValidationResult;
import oracle.sysman.emo.validation.ValidationUtil;

public class SpaInputPayloadValidator implements Validator<ValidationResult, ValidationContext> {
    /**
     * Allowed compareMetric values, all in upper case; input is upper-cased before the lookup.
     */
    private static final List<String> COMPARE_METRICS = Arrays.asList("ELAPSED_TIME", "PARSE_TIME", "CPU_TIME", "USER_IO_TIME", "BUFFER_GETS",
            "DISK_READS", "DIRECT_WRITES", "OPTIMIZER_COST", "IO_INTERCONNECT_BYTES");

    private boolean isStsOwnerAndSourceDBUserSame = true;
    private String stsOwner = "";
    private String stsName = "";
    private String sourceDbUser = "";
    private List<String> schemas = new ArrayList<String>();
    /**
     * Set to true by isSpaEnabled and read right after that call in validate to decide whether the
     * SPA inputs are checked.
     */
    boolean useSpa = false;

    private static final Logger s_log = Logger.getLogger(SpaInputPayloadValidator.class);

    @Override
    public ValidationResult validate(ValidationContext context) throws Exception {
        // Returned empty for other actions and when SPA is not requested.
        ValidationResult validations = new ValidationResult();
        try {
            CloudMigrateInfo info = (CloudMigrateInfo) context.get("payload");
            String action = info.getAction();
            // The action is compared ignoring case against VALIDATE and MIGRATE; any other action,
            // or null, returns at once.
            if (!MigrationFactoryConstants.ACTION.VALIDATE.toString().equalsIgnoreCase(action) && !MigrationFactoryConstants.ACTION.MIGRATE.toString().equalsIgnoreCase(action)) {
                return validations;
            }
            //validate only if input contains SPA value
            isSpaEnabled(info);
            // isSpaEnabled has already run and may have added "SPA" to the payload options before
            // this test.
            if (!useSpa) {
                return validations; // SPA values are not provided in input
            }

            /**
             * 1. createSTS set: the baseline duration must not be negative
             * 2. usePreferredSTS set: stsName must not be given
             * 3. custom set (createSTS=false, usePreferredSTS=false): stsName is required
             * In all cases a given compareMetric must be a known one.
             */
            performSpaInputValidation(info.getAnalyzePerformance(), validations);
            if (!isErrorStatus(validations)) {
                return validations;
            }

            return validations;

        } catch (Exception e) {
            s_log.severe("Unable to validate SPA Inputs: " + e.getMessage(), e);
            throw e;
        }
    }

    /**
     * SPA applies when analyzePerformance has useSPA set, or when options already contain "spa" in
     * any case. The payload is then changed so that its options list exists and holds "SPA"; for
     * example, null options with useSPA true become ["SPA"].
     */
    private void isSpaEnabled(CloudMigrateInfo info) {
        List<String> options = info.getOptions();
        if ((info.getAnalyzePerformance() != null && info.getAnalyzePerformance().isUseSPA())
            || (options != null && containsIgnoreCase(options, "SPA"))) {

            useSpa = true;
            if (options == null) {
                info.setOptions(new ArrayList<String>());
            }
            //check for spa option
            if (!containsIgnoreCase(info.getOptions(), "SPA")) {
                info.getOptions().add("SPA");
            }
        }

    }

    /**
     * Checks one case, chosen in order: createSTS wins over usePreferredSTS, and otherwise a
     * custom STS name is required. Each failed check adds one ERROR message and returns, so at
     * most one message is added per call, and the compareMetric check runs only when the STS
     * checks pass.
     */
    public void performSpaInputValidation(SpaInfo spaInfo, ValidationResult vResult) throws Exception {
        if (spaInfo == null) {
            ValidationUtil.addMessage("SPA values are not provided. Specify values in analyzePerformance:{}", ValidationResult.MessageType.ERROR, vResult);
            return;
        }
        // Marks the payload as using SPA even when SPA was enabled only through the options list.
        spaInfo.setUseSPA(true); // user should have some intention to use SPA feature
        if (spaInfo.isCreateSTS()) {

            int baseLineDuration = spaInfo.getBaselineDurationDays();
            // Zero is accepted; only negative values fail.
            if (baseLineDuration < 0) {
                ValidationUtil.addMessage("baselineDurationDays has negative value, specify a valid value.", ValidationResult.MessageType.ERROR, vResult);
                return;
            }
        } else if (spaInfo.isUsePreferredSTS()) {
            String stsName = spaInfo.getStsName();
            if (!ConfigDataUtil.isNullOrEmpty(stsName)) {
                // In case of usePreferredSTS = true, no need of STS name
                ValidationUtil.addMessage("If usePreferredSTS is set to true, stsName is not valid option.", ValidationResult.MessageType.ERROR, vResult);
                return;
            }
        } else {
            // In case of custom, validate the STS name value
            String stsName = spaInfo.getStsName();
            if (ConfigDataUtil.isNullOrEmpty(stsName)) {
                ValidationUtil.addMessage("Custom STS Name is not provided. Specify an existing STS name or set createSTS to true", ValidationResult.MessageType.ERROR, vResult);
                return;
            }
            
        }
        String metric = spaInfo.getCompareMetric();
        if (!ConfigDataUtil.isNullOrEmpty(metric)) {
            // Matched ignoring case: "cpu_time" becomes "CPU_TIME" and passes, while a null or
            // empty metric is not checked at all.
            if (!COMPARE_METRICS.contains(metric.toUpperCase())) {
                ValidationUtil.addMessage("SPA compareMetric value is invalid.", ValidationResult.MessageType.ERROR, vResult);
                return;
            }
        }

    }
    /**
     * Case-insensitive membership test; the list passed in must not be null.
     */
    private boolean containsIgnoreCase(List<String> list, String soughtFor) {
        for (String current : list) {
            if (current.equalsIgnoreCase(soughtFor)) {
                return true;
            }
        }
        return false;
    }


    /**
     * True only when the result's status string equals FAILURE_FATAL ignoring case; a null result
     * or a null status gives false.
     */
    private boolean isErrorStatus(ValidationResult vResult) {
       if (vResult != null) {
            if (vResult.getStatus() != null) {
                if (ValidationResult.Status.FAILURE_FATAL.toString().equalsIgnoreCase(vResult.getStatus().toString())) {
                    return true;
                }
            }
        }
        return false;
    }

}
