/*
 * Job option that turns on parallel execution. The nested degree settings matter only while
 * isEnabled is true. validate() demands them only then, and equals and hashCode also ignore
 * degreeOptions when disabled, so all disabled instances compare and hash alike.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.masking.beans;

import com.fasterxml.jackson.annotation.JsonProperty;

import oracle.sysman.db.restfulapi.dbsec.dms.exception.MissingParameterException;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;

public class ParallelExecutionOptions {

    public static final String PARALLEL_EXECUTION_OPTIONS_JSON_PROPERTY =
            "parallelExecutionOptions";
    public static final String IS_ENABLED_JSON_PROPERTY = "isEnabled";

    @JsonProperty(value = IS_ENABLED_JSON_PROPERTY)
    private boolean enabled;

    @JsonProperty(value = "degreeOptions")
    private DegreeOptions degreeOptions;

    /**
     * A disabled option passes without checks even when degreeOptions is missing or invalid.
     */
    public void validate() {

        if (this.isEnabled()) {
            DegreeOptions degreeOptions = this.getDegreeOptions();

            if (degreeOptions == null) {
                throw new MissingParameterException(DMSUtils.getStringFromDmsResourceBundle(
                        "MISSING_NESTED_PARAMETER", "degreeOptions",
                        PARALLEL_EXECUTION_OPTIONS_JSON_PROPERTY));
            }

            degreeOptions.validate();
        }
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public DegreeOptions getDegreeOptions() {
        return this.degreeOptions;
    }

    public void setDegreeOptions(DegreeOptions degreeOptions) {
        this.degreeOptions = degreeOptions;
    }

    @Override
    public boolean equals(Object object) {

        if (this == object) {
            return true;
        }

        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        ParallelExecutionOptions that = (ParallelExecutionOptions) object;

        if (this.isEnabled() != that.isEnabled()) {
            return false;
        }

        // When both are disabled they are equal, whatever their degreeOptions.
        if (!this.isEnabled()) {
            return true;
        }

        return (this.getDegreeOptions() != null) ?
                this.getDegreeOptions().equals(that.getDegreeOptions()) :
                that.getDegreeOptions() == null;
    }

    @Override
    public int hashCode() {

        // A disabled instance always hashes to 0. An enabled one gives 31 * 1 + the degree hash,
        // so 31 when degreeOptions is null, which stays consistent with equals.
        int result = this.isEnabled() ? 1 : 0;

        if (this.isEnabled()) {
            result = 31 * result + ((this.getDegreeOptions() != null) ?
                    this.getDegreeOptions().hashCode() :
                    0);
        }

        return result;
    }
}
