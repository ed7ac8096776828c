package oracle.sysman.cfw.cloudapi.pojo.serviceinstance;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResource;

/**
 * A metric of a service instance as the REST API returns it: the metric column's name, the
 * metric's guid and its metric group.
 */
public class MetricEntity extends CfwRESTfulResource {
    private String metricGuid;
    private String metricGroupName;

    public void setMetricGuid(String metricGuid) {
        this.metricGuid = metricGuid;
    }

    public String getMetricGuid() {
        return metricGuid;
    }

    public void setMetricGroupName(String metricGroupName) {
        this.metricGroupName = metricGroupName;
    }

    public String getMetricGroupName() {
        return metricGroupName;
    }
}
