package oracle.sysman.apm.ruei.ws.types.metrics;

import java.math.BigInteger;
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

/**
 * <p>
 * <p>Request for the instances names of an EM GUID</p>
 */
@XmlRootElement(namespace = "http://model.apm.sysman.oracle/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getInstancesRequest", propOrder =
{
    "emGuid",
    "periodFrom",
    "periodTo",
    "columnFilters",
    "orderBy",
    "ascending",
    "offset",
    "limit"
})
public class GetInstancesRequest
{
    // Required in the schema only; setters accept null without checking.
    @XmlElement(required = true)
    protected String emGuid;
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar periodFrom;
    // Unlike periodFrom, the end of the period is optional and may stay null.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar periodTo;
    protected List<ColumnFilter> columnFilters;
    protected String orderBy;
    // A primitive, so an absent element reads as false, meaning descending, and "not given" cannot
    // be told apart from an explicit false.
    protected boolean ascending;
    // Both paging values are BigInteger and null when absent; this class applies no default and no
    // range check.
    protected BigInteger offset;
    protected BigInteger limit;


    /**
     * Retrieves em GUID
     *
     * @return em GUID
     */
    public String getEmGuid()
    {
        return emGuid;
    }


    /**
     * Sets em GUID
     *
     * @param value
     */
    public void setEmGuid(String value)
    {
        this.emGuid = value;
    }


    /**
     * Retrieves starting date from which instances data shall be retrieved
     *
     * @return starting date from which instances data shall be retrieved
     */
    public XMLGregorianCalendar getPeriodFrom()
    {
        return periodFrom;
    }


    /**
     * Sets starting date from which instances data shall be retrieved
     *
     * @param value
     */
    public void setPeriodFrom(XMLGregorianCalendar value)
    {
        this.periodFrom = value;
    }


    /**
     * Retrieves ending date from which instances data shall be retrieved
     *
     * @return ending date
     */
    public XMLGregorianCalendar getPeriodTo()
    {
        return periodTo;
    }


    /**
     * Sets ending date from which instances data shall be retrieved
     *
     * @param value
     */
    public void setPeriodTo(XMLGregorianCalendar value)
    {
        this.periodTo = value;
    }


    /**
     * Retrieves column fiters
     *
     * @return column fiters
     */
    public List<ColumnFilter> getColumnFilters()
    {
        // Created lazily, so the list returned is never null; changes to it go straight into the
        // request, and there is no setter.
        if (columnFilters == null) {
            columnFilters = new ArrayList<ColumnFilter>();
        }
        return this.columnFilters;
    }


    /**
     * Retrieves order by criteria
     *
     * @return order by criteria
     */
    public String getOrderBy()
    {
        return orderBy;
    }


    /**
     * Sets order by criteria
     *
     * @param value
     */
    public void setOrderBy(String value)
    {
        this.orderBy = value;
    }


    /**
     * Retrieves sort order
     *
     * @return <code>true</code> representing ascending order, <code>false</code> representing descending order
     */
    public boolean isAscending()
    {
        return ascending;
    }


    /**
     * Sets sort order
     *
     * @param ascending - <code>true</code> representing ascending order, <code>false</code> representing descending order
     */
    public void setAscending(boolean ascending)
    {
        this.ascending = ascending;
    }


    /**
     * Retrieves query offset criteria
     *
     * @return query offset criteria
     */
    public BigInteger getOffset()
    {
        return offset;
    }


    /**
     * Sets query offset criteria
     *
     * @param value
     */
    public void setOffset(BigInteger value)
    {
        this.offset = value;
    }


    /**
     * Retrieves query limit offset criteria
     *
     * @return query limit offset criteria
     */
    public BigInteger getLimit()
    {
        return limit;
    }


    /**
     * Sets query limit offset criteria
     *
     * @param value
     */
    public void setLimit(BigInteger value)
    {
        this.limit = value;
    }

}
