/*
 * Carries deployment settings as a plain mutable holder: a client, a patch extract location, a
 * schedule string and a flag, each read and written through its own accessor with no checks.
 */
package oracle.sysman.db.provisioning.model.fpp;

public class FPPDeployInfo {
    private String client;
    private String patchExtractLocation;
    private String schedule; // Time for deployment.

    /**
     * Starts as false until setUndeployexadata is called.
     */
    private boolean undeployExadata;

    public boolean isUndeployexadata() {
        return undeployExadata;
    }

    public void setUndeployexadata(boolean undeployExadata) {
        this.undeployExadata = undeployExadata;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getClient() {
        return client;
    }

    public String getPatchExtractLocation() {
        return patchExtractLocation;
    }

    public void setPatchExtractLocation(String patchExtractLocation) {
        this.patchExtractLocation = patchExtractLocation;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    public String getSchedule() {
        return schedule;
    }
}
