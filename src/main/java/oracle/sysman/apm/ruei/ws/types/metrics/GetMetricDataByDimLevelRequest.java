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

import oracle.sysman.apm.ruei.ws.types.common.DimLevel;

/**
 * <p>
 * Get information request by em guids with the metrics and dimlevels.
 * <br>- emGuids, contain the emguid list for retrieve information
 * <br>- periodFrom, starting date
 * <br>- periodTo, ending date
 * <br>- rollUpUnit, rollup types
 * <br>- dimLevels, dimLevel list.
 * <br>{@link oracle.sysman.apm.ruei.ws.types.common.DimLevel}
 */
@XmlRootElement(name = "getMetricDataRequest", namespace = "http://model.apm.sysman.oracle/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getMetricDataRequest", propOrder =
{
    "emGuids",
    "periodFrom",
    "periodTo",
    "rollUpUnit",
    "metrics",
    "dimLevels"
})
public class GetMetricDataByDimLevelRequest
{
    // The root element is named getMetricDataRequest, the same name GetMetricDataRequest uses, so
    // both classes map to one XML element and type name.
    protected List<String> emGuids;
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar periodFrom;
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar periodTo;
    // Required in the schema, but the setter still accepts null.
    @XmlElement(required = true)
    protected RollupUnit rollUpUnit;
    protected List<String> metrics;
    protected List<DimLevel> dimLevels;

    /**
     * Retrieves list of EM GUIDs
     *
     * @return a list of EM GUIDs
     */
    public List<String> getEmGuids()
    {
        if (emGuids == null) {
            emGuids = new ArrayList<String>();
        }
        return this.emGuids;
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
     * Retrieves endding date
     *
     * @return endding date
     */
    public XMLGregorianCalendar getPeriodTo()
    {
        return periodTo;
    }

    /**
     * Sets endding date
     *
     * @param value
     */
    public void setPeriodTo(XMLGregorianCalendar value)
    {
        this.periodTo = value;
    }

    /**
     * Retrieves rollup unit
     *
     * @return rollup unit
     */
    public RollupUnit getRollUpUnit()
    {
        return rollUpUnit;
    }

    /**
     * Sets rollup unit
     *
     * @param value
     */
    public void setRollUpUnit(RollupUnit value)
    {
        this.rollUpUnit = value;
    }

    /**
     * Returns metric name data get
     *
     * @return metric name data get
     */
    public List<String> getMetrics()
    {
        // Each list getter creates its list on first use and returns it live; there are no list
        // setters, so callers fill these lists in place.
        if (metrics == null)
        {
            metrics = new ArrayList<String>();
        }
        return this.metrics;
    }

    /**
     * Returns dim level object
     *
     * @return dim level object
     */
    public List<DimLevel> getDimLevels()
    {
        if (dimLevels == null) {
            dimLevels = new ArrayList<DimLevel>();
        }
        return this.dimLevels;
    }

}
