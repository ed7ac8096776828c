/*
 * Holds one packaging filter as a target type, a pattern string and an enabled flag, all mutable
 * through setters.
 */
package oracle.sysman.emas.model.swb.fmw;

/**
 * <code>SwbPackageFilterInfo</code> retains the information
 * of a single pattern of information to filter for the FMW
 * Support Workbench packages.
 *
 */
public class SwbPackageFilterInfo {

    private String targetType = null;

    private String pattern = null;

    private boolean enabled = false;

    /**
     * The two-argument form sets enabled to false, unlike SwbConfigurePackagingModel, which passes
     * the is_enabled value read from each row.
     */
    public SwbPackageFilterInfo(final String targetType, final String pattern) {
        this(targetType, pattern, false);
    }

    public SwbPackageFilterInfo(final String targetType, final String pattern, final boolean enabled) {
        this.targetType = targetType;
        this.pattern = pattern;
        this.enabled = enabled;
    }

    public void setTargetType(final String targetType) {
        this.targetType = targetType;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setPattern(final String pattern) {
        this.pattern = pattern;
    }

    public String getPattern() {
        return pattern;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
