package oracle.sysman.apm.ruei.ws.types.metrics;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

import oracle.sysman.apm.ruei.ws.types.common.ColumnFilter;
import oracle.sysman.apm.ruei.ws.types.common.DimLevel;

/**
 * <p>
 * <p>This holds the information required for getMetricData request</p>
 */
@XmlRootElement(namespace = "http://model.apm.sysman.oracle/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getMetricDataRequest", propOrder =
{
    "emGuids",
    "emGuidGroups",
    "periodFrom",
    "periodTo",
    "rollUpUnit",
    "metrics",
    "metricRequests",
    "dimLevels",
    "columnFilters",
    "columnFilterRequests",
    "aggregateEmGuids",
    "offset",
    "limit"
})
public class GetMetricDataRequest
{
    protected List<String> emGuids;
    protected List<EmGuidGroup> emGuidGroups;
    // Only periodFrom and rollUpUnit are required in the schema; the JAXB annotations do not check
    // this, so a null slips through until something else validates.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar periodFrom;
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar periodTo;
    @XmlElement(required = true)
    protected RollupUnit rollUpUnit;
    protected List<String> metrics;
    protected List<MetricRequest> metricRequests;
    protected List<DimLevel> dimLevels;
    protected List<ColumnFilter> columnFilters;
    protected List<ColumnFilterRequest> columnFilterRequests;
    // Unlike the fields above, these start non-null: aggregation defaults to false and offset to
    // 0. The setters can still set them to null. Limit has no default and stays null unless set.
    protected Boolean aggregateEmGuids = false;
    // Integer, not BigInteger as in GetInstancesRequest, so these paging values are limited to the
    // int range.
    protected Integer offset = 0;
    protected Integer limit;


    /**
     * Retrieves list of EM guids
     *
     * @return list of EM guids
     */
    public List<String> getEmGuids()
    {
        if (emGuids == null) {
            emGuids = new ArrayList<String>();
        }
        return this.emGuids;
    }


    /**
     * Retrieves list of EM guid groups
     *
     * @return list of EM guid groups
     */
    public List<EmGuidGroup> getEmGuidGroups()
    {
        if (emGuidGroups == null) {
            emGuidGroups = new ArrayList<EmGuidGroup>();
        }
        return this.emGuidGroups;
    }


    /**
     * Retrieves starting date
     *
     * @return starting date
     */
    public XMLGregorianCalendar getPeriodFrom()
    {
        return periodFrom;
    }


    /**
     * Sets starting date
     *
     * @param value
     */
    public void setPeriodFrom(XMLGregorianCalendar value)
    {
        this.periodFrom = value;
    }


    /**
     * Retrieves ending date
     *
     * @return ending date
     */
    public XMLGregorianCalendar getPeriodTo()
    {
        return periodTo;
    }


    /**
     * Sets ending date
     *
     * @param value
     */
    public void setPeriodTo(XMLGregorianCalendar value)
    {
        this.periodTo = value;
    }


    /**
     * Retrieves roll up unit
     *
     * @return roll up unit
     */
    public RollupUnit getRollUpUnit()
    {
        return rollUpUnit;
    }


    /**
     * Sets roll up unit
     *
     * @param value
     */
    public void setRollUpUnit(RollupUnit value)
    {
        this.rollUpUnit = value;
    }


    /**
     * Retrieves metrics
     *
     * @return metrics
     */
    public List<String> getMetrics()
    {
        if (metrics == null) {
            metrics = new ArrayList<String>();
        }
        return this.metrics;
    }


    /**
     * Retrieves dimension levels
     *
     * @return dimension levels
     */
    public List<DimLevel> getDimLevels()
    {
        if (dimLevels == null) {
            dimLevels = new ArrayList<DimLevel>();
        }
        return this.dimLevels;
    }


    /**
     * Retrieves column filters
     *
     * @return column filters
     */
    public List<ColumnFilter> getColumnFilters()
    {
        if (columnFilters == null) {
            columnFilters = new ArrayList<ColumnFilter>();
        }
        return this.columnFilters;
    }


    /**
     * Retrieves list of metric requests
     *
     * @return list of metric requests
     */
    public List<MetricRequest> getMetricRequests()
    {
        // Never null; callers add metric requests to the returned list, because there is no
        // setter.
        if (metricRequests == null) {
            metricRequests = new ArrayList<MetricRequest>();
        }

        return metricRequests;
    }


    /**
     * Retrieves list of column filter requests
     *
     * @return list of column filter requests
     */
    public List<ColumnFilterRequest> getColumnFilterRequests()
    {
        if (columnFilterRequests == null) {
            columnFilterRequests = new ArrayList<ColumnFilterRequest>();
        }

        return columnFilterRequests;
    }


    /**
     * Indicates whether or not to aggregate data by em guids
     *
     * @return <code>true</code> for aggregate, <code>false</code> otherwise
     */
    public Boolean getAggregateEmGuids()
    {
        return aggregateEmGuids;
    }


    /**
     * Sets whether or not to aggregate data by em guids
     *
     * @param aggregateEmGuids
     */
    public void setAggregateEmGuids(Boolean aggregateEmGuids)
    {
        this.aggregateEmGuids = aggregateEmGuids;
    }


    /**
     * Sets query limit offset criteria
     *
     * @param limit - query limit offset criteria
     */
    public void setLimit(Integer limit)
    {
        this.limit = limit;
    }


    /**
     * Retrieves query limit offset criteria
     *
     * @return query limit offset criteria
     */
    public Integer getLimit()
    {
        return this.limit;
    }


    /**
     * Sets query offset criteria
     *
     * @param offset - query offset criteria
     */
    public void setOffset(Integer offset)
    {
        this.offset = offset;
    }


    /**
     * Retrieves query offset criteria
     *
     * @return query offset criteria
     */
    public Integer getOffset()
    {
        return this.offset;
    }

}
