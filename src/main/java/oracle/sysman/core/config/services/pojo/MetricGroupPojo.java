/*
 * Groups a list of MetricPojo entries under one target GUID string, as a mutable bean for Jackson
 * and JAXB. equals and hashCode cover both fields, but toString prints only the metrics list. Two
 * groups for different GUIDs can therefore print the same text while being unequal.
 */
package oracle.sysman.core.config.services.pojo;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;
import java.util.Objects;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonDeserialize(as = MetricGroupPojo.class)
public class MetricGroupPojo {

    String targetGuid;
    List<MetricPojo> metrics;

    public MetricGroupPojo() {

    }

    public MetricGroupPojo(String targetGuid, List<MetricPojo> metrics) {
        this.targetGuid = targetGuid;
        this.metrics = metrics;
    }

    public String getTargetGuid() {
        return targetGuid;
    }

    public void setTargetGuid(String targetGuid) {
        this.targetGuid = targetGuid;
    }

    public List<MetricPojo> getMetrics() {
        return metrics;
    }

    public void setMetrics(List<MetricPojo> metrics) {
        this.metrics = metrics;
    }

    @Override
    public String toString() {
        return "{ metrics=" + metrics + '}';
    }

    @Override
    public int hashCode() {
        // The seed is 5 and the multiplier 89, so with both fields null the result is 5*89*89 =
        // 39605.
        int hash = 5;
        hash = 89 * hash + Objects.hashCode(this.targetGuid);
        hash = 89 * hash + Objects.hashCode(this.metrics);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final MetricGroupPojo other = (MetricGroupPojo) obj;
        // The GUID is compared first, so the same metrics under different GUIDs are unequal. The
        // list comparison then calls MetricPojo.equals on each element pair, in order.
        if (!Objects.equals(this.targetGuid, other.targetGuid)) {
            return false;
        }
        if (!Objects.equals(this.metrics, other.metrics)) {
            return false;
        }
        return true;
    }

}
