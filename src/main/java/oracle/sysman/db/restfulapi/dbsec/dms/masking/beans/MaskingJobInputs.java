/*
 * Deserialized request for scheduling a masking job, with a validate() that enforces the
 * cross-field rules Jackson alone cannot. Field names map through the JSON property constants, and
 * the same constants are reused in error messages so errors name the JSON keys. validate() checks
 * the scalar inputs first, then the CUSTOM-only tablespace options, then requires exactly one of
 * the two mask-detail objects, and finally delegates to the chosen details object and jobDetails.
 * TablespaceOption turns the case-insensitive JSON text into an enum whose short internal code is
 * what other masking calls consume.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.masking.beans;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Arrays;

import oracle.sysman.db.restfulapi.dbsec.dms.common.JobDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.common.Parameter;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SpecificType;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;

public class MaskingJobInputs {

    private static final String ASSOCIATED_DATABASE_ID_JSON_PROPERTY = "associatedDatabaseId";
    private static final String TABLESPACE_OPTION_JSON_PROPERTY = "tablespaceOption";
    private static final String CUSTOM_TABLESPACE_OPTIONS_JSON_PROPERTY = "customTablespaceOptions";
    private static final String MASK_IN_DATABASE_DETAILS_JSON_PROPERTY = "maskInDatabaseDetails";
    private static final String MASK_IN_EXPORT_DETAILS_JSON_PROPERTY = "maskInExportDetails";
    /**
     * Public, unlike the other property names, so code outside this class can refer to the seed
     * key; validate() never checks seed.
     */
    public static final String SEED_JSON_PROPERTY = "seed";


    @JsonProperty(ASSOCIATED_DATABASE_ID_JSON_PROPERTY)
    private String associatedDatabaseId;

    @JsonProperty(TABLESPACE_OPTION_JSON_PROPERTY)
    private TablespaceOption tablespaceOption;

    @JsonProperty(CUSTOM_TABLESPACE_OPTIONS_JSON_PROPERTY)
    private CustomTablespaceOptions customTablespaceOptions;

    @JsonProperty(MASK_IN_DATABASE_DETAILS_JSON_PROPERTY)
    private MaskInDatabaseDetails maskInDatabaseDetails;

    @JsonProperty(MASK_IN_EXPORT_DETAILS_JSON_PROPERTY)
    private MaskInExportDetails maskInExportDetails;

    @JsonProperty("jobDetails")
    private JobDetails jobDetails;

    @JsonProperty(SEED_JSON_PROPERTY)
    private String seed;


    /**
     * Call after deserialization and before the inputs are used; each failed rule surfaces as an
     * exception, and no value is returned.
     */
    public void validate() {

        // The associatedDatabaseId parameter is tagged SpecificType.HEX, while tablespaceOption
        // and jobDetails are passed untyped.
        DMSUtils.validateParameters(
                new Parameter(ASSOCIATED_DATABASE_ID_JSON_PROPERTY, this.getAssociatedDatabaseId(),
                        SpecificType.HEX),
                new Parameter(TABLESPACE_OPTION_JSON_PROPERTY, this.getTablespaceOption()),
                new Parameter("jobDetails", this.getJobDetails()));

        TablespaceOption tablespaceOption = this.getTablespaceOption();
        // Only CUSTOM needs customTablespaceOptions; for DEFAULT or TEMP the field is ignored here
        // even when present.
        if (tablespaceOption == TablespaceOption.CUSTOM) {
            DMSUtils.validateParameters(
                    new Parameter(CUSTOM_TABLESPACE_OPTIONS_JSON_PROPERTY,
                            this.getCustomTablespaceOptions()));

            // The parameter check above runs first because this call dereferences
            // customTablespaceOptions; the property name is passed so nested errors can name their
            // parent.
            this.getCustomTablespaceOptions().validate(CUSTOM_TABLESPACE_OPTIONS_JSON_PROPERTY);
        }

        // Exactly one of maskInDatabaseDetails and maskInExportDetails should be specified.
        boolean isMaskInDatabase = this.maskInDatabaseDetails != null;
        boolean isMaskInExport = this.maskInExportDetails != null;

        // Equal flags mean both are set or both are null, and each case is rejected. For example,
        // two nulls give false == false, and two present objects give true == true; only
        // true/false or false/true continues.
        if (isMaskInDatabase == isMaskInExport) {
            throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle(
                    "INVALID_SCHEDULE_MASKING_JOB_MASK_DETAILS",
                    "[" + MASK_IN_DATABASE_DETAILS_JSON_PROPERTY + ", "
                            + MASK_IN_EXPORT_DETAILS_JSON_PROPERTY + "]"));
        }

        // Past the check, exactly one details object is non-null, so the branch taken always has
        // an object to validate.
        if (isMaskInDatabase) {
            this.getMaskInDatabaseDetails().validate();
        }
        else {
            this.getMaskInExportDetails().validate();
        }

        // Runs last, after the mask-details validation, so a bad details object is reported before
        // any jobDetails problem.
        this.jobDetails.validate();

    }

    public String getAssociatedDatabaseId() {
        return this.associatedDatabaseId;
    }

    public void setAssociatedDatabaseId(String associatedDatabaseId) {
        this.associatedDatabaseId = associatedDatabaseId;
    }

    public TablespaceOption getTablespaceOption() {
        return this.tablespaceOption;
    }

    public void setTablespaceOption(TablespaceOption tablespaceOption) {
        this.tablespaceOption = tablespaceOption;
    }

    public CustomTablespaceOptions getCustomTablespaceOptions() {
        return this.customTablespaceOptions;
    }

    public void setCustomTablespaceOptions(CustomTablespaceOptions customTablespaceOptions) {
        this.customTablespaceOptions = customTablespaceOptions;
    }

    public MaskInDatabaseDetails getMaskInDatabaseDetails() {
        return this.maskInDatabaseDetails;
    }

    public void setMaskInDatabaseDetails(MaskInDatabaseDetails maskInDatabaseDetails) {
        this.maskInDatabaseDetails = maskInDatabaseDetails;
    }

    public MaskInExportDetails getMaskInExportDetails() {
        return this.maskInExportDetails;
    }

    public void setMaskInExportDetails(MaskInExportDetails maskInExportDetails) {
        this.maskInExportDetails = maskInExportDetails;
    }

    public JobDetails getJobDetails() {
        return this.jobDetails;
    }

    public void setJobDetails(JobDetails jobDetails) {
        this.jobDetails = jobDetails;
    }

    public String getSeed() {
        return this.seed;
    }

    public void setSeed(String seed) {
        this.seed = seed;
    }


    /**
     * Maps the JSON spelling of the option to a short code. The JSON text matches the constant
     * name, and the code is only returned by getInternalValue, e.g. CUSTOM -> "c".
     */
    public enum TablespaceOption {

        DEFAULT("d"), TEMP("1"), CUSTOM("c");

        private String internalValue;

        TablespaceOption(String internalValue) {

            this.internalValue = internalValue;
        }

        /**
         * Jackson calls this for the JSON string value. Matching ignores case, so "custom",
         * "Custom" and "CUSTOM" all give CUSTOM.
         */
        @JsonCreator
        public static TablespaceOption fromString(String string) {
            for (TablespaceOption option : TablespaceOption.values()) {
                if (option.name().equalsIgnoreCase(string)) {
                    return option;
                }
            }
            // Reached on any unmatched text, including null, because equalsIgnoreCase(null) is
            // false. The message lists the accepted names as "[DEFAULT, TEMP, CUSTOM]".
            throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle(
                    "INVALID_TABLESPACE_OPTION", string,
                    Arrays.toString(TablespaceOption.values())));
        }

        /* Return the encoded value which will be consumed be other api's in masking. */
        public String getInternalValue() {
            return this.internalValue;
        }
    }

    /**
     * Prints every field, with nested objects shown through their own toString and the string
     * fields quoted.
     */
    @Override
    public String toString() {
        return "MaskingJobInputs{" + "associatedDatabaseId='" + associatedDatabaseId + '\''
                + ", tablespaceOption=" + tablespaceOption + ", customTablespaceOptions="
                + customTablespaceOptions + ", maskInDatabaseDetails=" + maskInDatabaseDetails
                + ", maskInExportDetails=" + maskInExportDetails + ", jobDetails=" + jobDetails
                + ", seed='" + seed + '\'' + '}';
    }
}
