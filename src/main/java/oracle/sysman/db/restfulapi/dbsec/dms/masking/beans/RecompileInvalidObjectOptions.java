/*
 * Job option for recompiling invalid objects, with nested flags for parallel recompilation and its
 * degree settings. Each inner setting counts only when the flags above it are true. validate(),
 * equals and hashCode all follow that same tiering, so settings below a false flag never cause a
 * failure or an inequality.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.masking.beans;

import com.fasterxml.jackson.annotation.JsonProperty;

import oracle.sysman.db.restfulapi.dbsec.dms.exception.MissingParameterException;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;

public class RecompileInvalidObjectOptions {

    public static final String RECOMPILE_INVALID_OBJECT_OPTIONS_JSON_PROPERTY =
            "recompileInvalidObjectOptions";
    public static final String IS_ENABLED_JSON_PROPERTY = "isEnabled";
    public static final String IS_PARALLEL_RECOMPILATION_ENABLED_JSON_PROPERTY =
            "isParallelRecompilationEnabled";

    @JsonProperty(value = IS_ENABLED_JSON_PROPERTY)
    private boolean enabled;

    @JsonProperty(value = IS_PARALLEL_RECOMPILATION_ENABLED_JSON_PROPERTY)
    private boolean parallelRecompilationEnabled;

    @JsonProperty(value = "degreeOptions")
    private DegreeOptions degreeOptions;

    /**
     * Requires degreeOptions only when both isEnabled and isParallelRecompilationEnabled are true.
     * Any other combination passes unchecked.
     */
    public void validate() {

        if (this.isEnabled() && this.isParallelRecompilationEnabled()) {
            DegreeOptions degreeOptions = this.getDegreeOptions();

            if (degreeOptions == null) {
                throw new MissingParameterException(DMSUtils.getStringFromDmsResourceBundle(
                        "MISSING_NESTED_PARAMETER", "degreeOptions",
                        RECOMPILE_INVALID_OBJECT_OPTIONS_JSON_PROPERTY));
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

    public boolean isParallelRecompilationEnabled() {
        return this.parallelRecompilationEnabled;
    }

    public void setParallelRecompilationEnabled(boolean parallelRecompilationEnabled) {
        this.parallelRecompilationEnabled = parallelRecompilationEnabled;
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

        RecompileInvalidObjectOptions that = (RecompileInvalidObjectOptions) object;

        if (this.isEnabled() != that.isEnabled()) {
            return false;
        }

        // When both are disabled they are equal, even if their parallel flags or degreeOptions
        // differ.
        if (!this.isEnabled()) {
            return true;
        }

        if (this.isParallelRecompilationEnabled() != that.isParallelRecompilationEnabled()) {
            return false;
        }

        // When both are enabled but neither is parallel, degreeOptions is ignored.
        if (!this.isParallelRecompilationEnabled()) {
            return true;
        }

        return (this.getDegreeOptions() != null) ?
                this.getDegreeOptions().equals(that.getDegreeOptions()) :
                that.getDegreeOptions() == null;
    }

    @Override
    public int hashCode() {

        // The tiers give these hashes: disabled gives 0; enabled without parallel gives 31 * 1 + 0
        // = 31; enabled with parallel gives 31 * (31 + 1) + the degree hash, that is 992 + h, or
        // 992 when degreeOptions is null.
        int result = this.isEnabled() ? 1 : 0;

        if (this.isEnabled()) {
            result = 31 * result + (this.isParallelRecompilationEnabled() ? 1 : 0);

            if (this.isParallelRecompilationEnabled()) {
                result = 31 * result + ((this.getDegreeOptions() != null) ?
                        this.getDegreeOptions().hashCode() :
                        0);
            }
        }

        return result;
    }
}
