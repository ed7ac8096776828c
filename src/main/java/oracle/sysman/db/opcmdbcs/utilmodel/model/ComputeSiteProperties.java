/*
 * Carries one compute site's name and its dataguard and rac_clusters flags, filled by a JSON
 * mapper through the setters, whose names after "set" match JSON keys such as compute_site_name.
 * Unknown JSON keys are ignored. The flags stay as strings, so no value is parsed or checked here.
 */
package oracle.sysman.db.opcmdbcs.utilmodel.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ComputeSiteProperties {

    private String compute_site_name;
    private String compute_site_dataguard_enabled;
    private String compute_site_rac_clusters_enabled;

    public void setCompute_site_name(String compute_site_name) {
        this.compute_site_name = compute_site_name;
    }
    public String getCompute_site_name() {
        return this.compute_site_name;
    }
    public void setCompute_site_dataguard_enabled(String compute_site_dataguard_enabled) {
        this.compute_site_dataguard_enabled = compute_site_dataguard_enabled;
    }
    public String getCompute_site_dataguard_enabled() {
        return this.compute_site_dataguard_enabled;
    }
    public void setCompute_site_rac_clusters_enabled(String compute_site_rac_clusters_enabled) {
        this.compute_site_rac_clusters_enabled = compute_site_rac_clusters_enabled;
    }
    public String getCompute_site_rac_clusters_enabled() {
        return this.compute_site_rac_clusters_enabled;
    }


}
