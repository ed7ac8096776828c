/*
 * Holds the metrics of one service instance for XML output. The guid constructor sets canonical
 * and self links to that instance's metrics path, fixes the name and type, and starts an empty
 * metric list that setMetrics can replace. The self link has a getter but no setter.
 */
package oracle.sysman.cfw.cloudapi.pojo.serviceinstance;

import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulBasicLink;
import oracle.sysman.cfw.cloudapi.utils.CfwAPIUtils;
import oracle.sysman.emSDK.webservices.restful.svc.RESTfulBasicLink;
import oracle.sysman.emSDK.webservices.restful.svc.base.RESTfulResourceCollection;

@XmlRootElement(name = "metricEntityCollection")
public class MetricEntityCollection extends RESTfulResourceCollection {
    private static final String METRIC_COLLECTION_NAME = "Metrics";
    private static final String METRIC_COLLECTION_TYPE = "Metric";

    private List<MetricEntity> metrics;
    private RESTfulBasicLink selfLink;

    /**
     * The no-argument constructor leaves both metrics and selfLink null, unlike the guid
     * constructor.
     */
    public MetricEntityCollection() {
        super();
    }

    public MetricEntityCollection(String instanceGUID) {
        super();
        // Started empty so getMetrics returns an empty list, not null, until setMetrics is called.
        this.metrics = new LinkedList<>();
        String href = CfwAPIUtils.formURI("/em/websvcs/restful/extws/cloudservices/ssa/cfw/v2/serviceinstances",
                (instanceGUID + "/metrics"));
        CfwRESTfulBasicLink cLink = new CfwRESTfulBasicLink();
        cLink.setHref(href);
        cLink.setRel("Canonical");
        setCanonicalLink(cLink);
        CfwRESTfulBasicLink sLink = new CfwRESTfulBasicLink();
        sLink.setHref(href);
        sLink.setRel("Self");
        // Set directly on the field, because this class has no setter for the self link.
        this.selfLink = sLink;
        setName(METRIC_COLLECTION_NAME);
        setType(METRIC_COLLECTION_TYPE);
    }

    /**
     * Replaces the list with the caller's reference, which may be null.
     */
    public void setMetrics(List<MetricEntity> cfwItems) {
        this.metrics = cfwItems;
    }

    public List<MetricEntity> getMetrics() {
        return this.metrics;
    }

    public RESTfulBasicLink getSelfLink() {
        return this.selfLink;
    }

}
