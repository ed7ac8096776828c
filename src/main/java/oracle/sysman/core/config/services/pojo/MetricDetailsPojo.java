/*
 * Holds a table of metric data: column headers in metricColumns, and rows in metricValues where
 * each row is a list of strings. The shape pairs position j of each row with column j, but nothing
 * here checks that the lengths match. equals, hashCode and toString all use both lists.
 */
package oracle.sysman.core.config.services.pojo;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;
import java.util.Objects;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonDeserialize(as = MetricDetailsPojo.class)
public class MetricDetailsPojo {

    List<String> metricColumns;
    List<List<String>> metricValues;

    /**
     * Leaves both lists null. With NON_NULL serialization, such an instance writes no fields until
     * the setters run.
     */
    public MetricDetailsPojo() {

    }

    public MetricDetailsPojo(List<String> metricColumns, List<List<String>> metricValues) {
        this.metricColumns = metricColumns;
        this.metricValues = metricValues;
    }

    public List<String> getMetricColumns() {
        return metricColumns;
    }

    public void setMetricColumns(List<String> metricColumns) {
        this.metricColumns = metricColumns;
    }

    public List<List<String>> getMetricValues() {
        return metricValues;
    }

    public void setMetricValues(List<List<String>> metricValues) {
        this.metricValues = metricValues;
    }

    @Override
    public String toString() {
        return "{"
                + "metricColumns=" + metricColumns
                + ", metricValues=" + metricValues
                + '}';
    }

    @Override
    public int hashCode() {
        // The seed is 3 and the multiplier 19, so two null lists give 3*19*19 = 1083. List hash
        // codes fold in every cell. Adding a row after the object is stored as a HashMap key
        // changes its hash and strands that entry.
        int hash = 3;
        hash = 19 * hash + Objects.hashCode(this.metricColumns);
        hash = 19 * hash + Objects.hashCode(this.metricValues);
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
        final MetricDetailsPojo other = (MetricDetailsPojo) obj;
        if (!Objects.equals(this.metricColumns, other.metricColumns)) {
            return false;
        }
        if (!Objects.equals(this.metricValues, other.metricValues)) {
            return false;
        }
        return true;
    }

}
