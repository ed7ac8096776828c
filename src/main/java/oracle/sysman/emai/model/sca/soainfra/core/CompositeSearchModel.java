/*
 * Holds two filter strings for a composite search, one for the application and one for the
 * composite. The ...Filter accessors map to the applicationName and compositeName fields, and both
 * are null until set.
 */
package oracle.sysman.emai.model.sca.soainfra.core;

public final class CompositeSearchModel {

    private String applicationName;
    private String compositeName;

    public CompositeSearchModel() {
    }

    public String getApplicationFilter() {
        return this.applicationName;
    }

    public void setApplicationFilter(String applicationName) {
        this.applicationName = applicationName;
    }

    public String getCompositeFilter() {
        return this.compositeName;
    }

    public void setCompositeFilter(String compositeName) {
        this.compositeName = compositeName;
    }
}
