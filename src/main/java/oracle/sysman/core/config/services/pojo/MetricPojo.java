/*
 * Describes one metric: the view it reads from, its internal and display names, a canonical link
 * string, and an optional MetricDetailsPojo with column headers and rows. All five fields take
 * part in equals and hashCode. Comparing metricDetails calls MetricDetailsPojo.equals, so two
 * metrics with the same names but different rows are unequal. toString prints only metricName,
 * metricDisplayName and canonicalLink, leaving out viewName and the detail table.
 */
package oracle.sysman.core.config.services.pojo;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Objects;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonDeserialize(as = MetricPojo.class)
public class MetricPojo {

    String viewName;
    String metricName;
    String metricDisplayName;
    String canonicalLink;
    /**
     * May be null, as in instances built without details. Objects.equals counts two nulls as
     * equal, and Objects.hashCode maps null to 0.
     */
    MetricDetailsPojo metricDetails;

    public MetricPojo() {

    }

    public MetricPojo(String viewName, String metricName, String metricDisplayName, String canonicalLink, MetricDetailsPojo metricDetails) {
        this.viewName = viewName;
        this.metricName = metricName;
        this.metricDisplayName = metricDisplayName;
        this.canonicalLink = canonicalLink;
        this.metricDetails = metricDetails;
    }

    public String getViewName() {
        return viewName;
    }

    public void setViewName(String viewName) {
        this.viewName = viewName;
    }

    public String getMetricDisplayName() {
        return metricDisplayName;
    }

    public void setMetricDisplayName(String metricDisplayName) {
        this.metricDisplayName = metricDisplayName;
    }

    public String getCanonicalLink() {
        return canonicalLink;
    }

    public void setCanonicalLink(String canonicalLink) {
        this.canonicalLink = canonicalLink;
    }

    public String getMetricName() {
        return metricName;
    }

    public void setMetricName(String metricName) {
        this.metricName = metricName;
    }

    public MetricDetailsPojo getMetricDetails() {
        return metricDetails;
    }

    public void setMetricDetails(MetricDetailsPojo metricDetails) {
        this.metricDetails = metricDetails;
    }

    @Override
    public String toString() {
        // Because metricDetails is left out, the output length does not grow with the number of
        // rows. A change to viewName does not show here either.
        return "{"
                + "metricName=" + metricName
                + ", metricDisplayName=" + metricDisplayName
                + ", canonicalLink=" + canonicalLink
                + '}';
    }

    @Override
    public int hashCode() {
        // The seed is 5 and the multiplier 79. Even with every field null, 5*79^5 =
        // 15,385,281,995, which exceeds the int range, so the value wraps silently. That is
        // harmless, since hashCode only has to match for equal objects.
        int hash = 5;
        hash = 79 * hash + Objects.hashCode(this.viewName);
        hash = 79 * hash + Objects.hashCode(this.metricName);
        hash = 79 * hash + Objects.hashCode(this.metricDisplayName);
        hash = 79 * hash + Objects.hashCode(this.canonicalLink);
        hash = 79 * hash + Objects.hashCode(this.metricDetails);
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
        final MetricPojo other = (MetricPojo) obj;
        if (!Objects.equals(this.viewName, other.viewName)) {
            return false;
        }
        if (!Objects.equals(this.metricName, other.metricName)) {
            return false;
        }
        if (!Objects.equals(this.metricDisplayName, other.metricDisplayName)) {
            return false;
        }
        if (!Objects.equals(this.canonicalLink, other.canonicalLink)) {
            return false;
        }
        if (!Objects.equals(this.metricDetails, other.metricDetails)) {
            return false;
        }
        return true;
    }

}
