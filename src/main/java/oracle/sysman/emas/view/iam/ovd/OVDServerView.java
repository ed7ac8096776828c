/*
 * Supplies a gauge component whose data specification maps the metric, minimum, maximum and two
 * thresholds to named data columns.
 */
package oracle.sysman.emas.view.iam.ovd;

import oracle.adf.view.faces.bi.component.gauge.UIGauge;
import oracle.dss.gauge.CommonGauge;
import oracle.dss.gauge.DataSpecification;

public class OVDServerView {
    public OVDServerView() {
        super();
    }

    /**
     * Builds a new gauge on every call, so each read of the binding gets a fresh component; the
     * two thresholds sit at indices 0 and 1.
     */
    public UIGauge getGaugeComponent() {
        DataSpecification dataSpecs = new DataSpecification();
        dataSpecs = new DataSpecification();
        dataSpecs.setMetric("DATA_VALUE");
        dataSpecs.setMinimum("MIN_VALUE");
        dataSpecs.setMaximum("MAX_VALUE");
        dataSpecs.setThreshold(0,"THRESHOLD1");
        dataSpecs.setThreshold(1,"THRESHOLD2");
        UIGauge gauge = new UIGauge();
        CommonGauge cg = new CommonGauge();
        cg.setDataSpecification(dataSpecs);
        gauge.setImageView(cg);
        return gauge;
    }

    /**
     * Discards the component it is given, so the getter alone decides what renders.
     */
    public void setGaugeComponent(UIGauge ui) {
    }
}
