package oracle.sysman.apm.ruei.ws.types.metrics;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This is the Request class which defines the format for making request for Metrics
 * 
 *
 */
@XmlRootElement(namespace = "http://model.apm.sysman.oracle/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "metricRequest", propOrder = {
    "usage",
    "metricNames",
    "groupByColumns"
})
public class MetricRequest
{

    // All three fields are optional; the element names come from the field names because of FIELD
    // access.
    protected String usage;
    protected List<String> metricNames;
    // XML uses groupByColumns even though the accessors are named GroupByLevels.
    protected List<String> groupByColumns;

    /**
     * Sets the value of the usage property.
     *
     */
    public void setUsage(String usage)
    {
        this.usage = usage;
    }

    /**
     * Gets the value of the usage property.
     *
     */
    public String getUsage() { return usage; }

    /**
     * Sets the value of the metricNames property.
     *
     */
    public void setMetricNames(List<String> metricNames)
    {
        this.metricNames = metricNames;
    }

    /**
     * Gets the value of the metricNames property.
     *
     */
    public List<String> getMetricNames()
    {
        // Lazily creates the list so callers can add names without a prior setter call; a list set
        // through the setter is kept as given, including null until the next get.
        if (metricNames == null) {
            metricNames = new ArrayList<String>();
        }
        return this.metricNames;
    }

    /**
     * Sets the list of column names to group by
     *
     */
    public void setGroupByLevels(List<String> groupByColumns)
    {
        this.groupByColumns = groupByColumns;
    }

    /**
     * Gets the list of column names to group by
     *
     */
    public List<String> getGroupByLevels()
    {
        // Same lazy creation as metricNames; it replaces a null set earlier with a new empty list.
        if (groupByColumns == null) {
            groupByColumns = new ArrayList<String>();
        }
        return this.groupByColumns;
    }
}
