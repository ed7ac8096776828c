/*
 * Holds the figures for one OAM server deployment: identity fields for instance, server, host,
 * port and target name and type, plus an int status. It also holds nullable Float values for
 * authentication and authorization rate, latency and success rate, plus CPU and memory usage. Each
 * of the eight metric values has a Details getter that builds a new HomeMetrics, pairing a fixed
 * key with the current value as text and with the metric name and column it comes from.
 * Authentication entries use metric "Authentications", authorization entries use "Authorizations",
 * and CPU and memory use "ResourceUsage".
 */
package oracle.sysman.emas.model.iam.oam;

import oracle.sysman.emas.model.iam.common.HomeMetrics;

public class OAMDeploymentInfo {

    private String instanceName;
    private String serverName;
    private String host;
    private String port;
    private String targetType;
    private String targetName;
    /**
     * Primitive, so it reads 0 until setStatus is called, unlike the Float fields, which stay
     * null.
     */
    private int status;
    /**
     * Boxed Floats let a missing value stay null; the Details getters then turn it into the text
     * "null".
     */
    private Float authnPerSec;
    private Float authnLatency;
    private Float authnSuccessRate;
    private Float authzPerSec;
    private Float authzLatency;
    private Float authzSuccessRate;
    private Float cpuUsage;
    private Float memoryUsage;

    public OAMDeploymentInfo() {
    }

    public void setInstanceName(String instanceName) {
        this.instanceName = instanceName;
    }

    public String getInstanceName() {
        return instanceName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getServerName() {
        return serverName;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getPort() {
        return port;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setAuthnPerSec(Float authnPerSec) {
        this.authnPerSec = authnPerSec;
    }

    public Float getAuthnPerSec() {
        return authnPerSec;
    }

    /**
     * Builds a new object on every call, so a later setAuthnPerSec shows in the next call but not
     * in objects already returned. Example: 12.5f gives value "12.5", and an unset field gives
     * "null" because String.valueOf receives a null object.
     */
    public HomeMetrics getAuthnPerSecDetails() {
        HomeMetrics metric = new HomeMetrics();
        metric.setKey("AUTHENTICATIONS_RATE");
        metric.setValue(String.valueOf(getAuthnPerSec()));
        metric.setMetricName("Authentications");
        metric.setMetricColumn("AuthnRequests.persec");
        return metric;
    }


    public void setAuthnLatency(Float authnLatency) {
        this.authnLatency = authnLatency;
    }

    public Float getAuthnLatency() {
        return authnLatency;
    }

    /**
     * Latency comes from the same Authentications metric as the rate; only the column differs.
     */
    public HomeMetrics getAuthnLatencyDetails() {
        HomeMetrics metric = new HomeMetrics();
        metric.setKey("AVERAGE_AUTHENTICATIONS_LATENCY");
        metric.setValue(String.valueOf(getAuthnLatency()));
        metric.setMetricName("Authentications");
        metric.setMetricColumn("AuthnLatency");
        return metric;
    }

    public void setAuthnSuccessRate(Float authnSuccessRate) {
        this.authnSuccessRate = authnSuccessRate;
    }

    public Float getAuthnSuccessRate() {
        return authnSuccessRate;
    }

    /**
     * Uses column AuthnSuccessFailure.rate, and the value is passed through as stored, with no
     * scaling.
     */
    public HomeMetrics getAuthnSuccessRateDetails() {
        HomeMetrics metric = new HomeMetrics();
        metric.setKey("AUTHENTICATIONS_SUCCESS_RATE");
        metric.setValue(String.valueOf(getAuthnSuccessRate()));
        metric.setMetricName("Authentications");
        metric.setMetricColumn("AuthnSuccessFailure.rate");
        return metric;
    }

    public void setAuthzPerSec(Float authzPerSec) {
        this.authzPerSec = authzPerSec;
    }

    public Float getAuthzPerSec() {
        return authzPerSec;
    }

    /**
     * Mirrors the authentication rate entry, using the Authorizations metric and its per-second
     * request column.
     */
    public HomeMetrics getAuthzPerSecDetails() {
        HomeMetrics metric = new HomeMetrics();
        metric.setKey("AUTHORIZATIONS_RATE");
        metric.setValue(String.valueOf(getAuthzPerSec()));
        metric.setMetricName("Authorizations");
        metric.setMetricColumn("AuthzRequests.persec");
        return metric;
    }

    public void setAuthzLatency(Float authzLatency) {
        this.authzLatency = authzLatency;
    }

    public Float getAuthzLatency() {
        return authzLatency;
    }

    public HomeMetrics getAuthzLatencyDetails() {
        HomeMetrics metric = new HomeMetrics();
        metric.setKey("AVERAGE_AUTHORIZATIONS_LATENCY");
        metric.setValue(String.valueOf(getAuthzLatency()));
        metric.setMetricName("Authorizations");
        metric.setMetricColumn("AuthzLatency");
        return metric;
    }

    public void setAuthzSuccessRate(Float authzSuccessRate) {
        this.authzSuccessRate = authzSuccessRate;
    }

    public Float getAuthzSuccessRate() {
        return authzSuccessRate;
    }

    /**
     * Pairs with the authentication success entry, with the same key pattern and the
     * Authorizations metric.
     */
    public HomeMetrics getAuthzSuccessRateDetails() {
        HomeMetrics metric = new HomeMetrics();
        metric.setKey("AUTHORIZATIONS_SUCCESS_RATE");
        metric.setValue(String.valueOf(getAuthzSuccessRate()));
        metric.setMetricName("Authorizations");
        metric.setMetricColumn("AuthzSuccessFailure.rate");
        return metric;
    }

    public void setCpuUsage(Float cpuUsage) {
        this.cpuUsage = cpuUsage;
    }

    public Float getCpuUsage() {
        return cpuUsage;
    }

    /**
     * CPU and memory share the ResourceUsage metric and differ only in column.
     */
    public HomeMetrics getCpuUsageDetails() {
        HomeMetrics metric = new HomeMetrics();
        metric.setKey("CPU_USAGE");
        metric.setValue(String.valueOf(getCpuUsage()));
        metric.setMetricName("ResourceUsage");
        metric.setMetricColumn("cpu.component");
        return metric;
    }

    public void setMemoryUsage(Float memoryUsage) {
        this.memoryUsage = memoryUsage;
    }

    /**
     * Reads memoryUsage through getMemoryUsage, declared below; as with the other entries, a null
     * value becomes the text "null".
     */
    public HomeMetrics getMemoryUsageDetails() {
        HomeMetrics metric = new HomeMetrics();
        metric.setKey("MEMORY_USAGE");
        metric.setValue(String.valueOf(getMemoryUsage()));
        metric.setMetricName("ResourceUsage");
        metric.setMetricColumn("memoryPercentage.component");
        return metric;
    }

    public Float getMemoryUsage() {
        return memoryUsage;
    }
}
