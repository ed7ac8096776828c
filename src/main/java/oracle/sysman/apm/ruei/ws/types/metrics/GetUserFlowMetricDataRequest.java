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

/**
 * <p>
 * Get information request by em guids with the metrics and userFlows.
 * <br>- emGuids, contain the emguid list for retrieve information
 * <br>- periodFrom, starting date
 * <br>- periodTo, ending date
 * <br>- rollUpUnit, rollUp unit
 * <br>- userFlow, with an specific user flow id
 * <br>- stepId, with an specific step id
 */
@XmlRootElement(namespace = "http://model.apm.sysman.oracle/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getUserFlowMetricDataRequest", propOrder =
{
    "emGuids",
    "periodFrom",
    "periodTo",
    "rollUpUnit",
    "metrics",
    "userFlowID",
    "stepIDs"
})
public class GetUserFlowMetricDataRequest
{
    protected List<String> emGuids;
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar periodFrom;
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar periodTo;
    // Unlike the other metric data requests, rollUpUnit here has no required flag and may be
    // absent.
    protected RollupUnit rollUpUnit;
    protected List<String> metrics;
    // A boxed Integer, so an absent user flow reads as null rather than 0; unboxing it without a
    // check throws.
    protected Integer userFlowID;
    // Step IDs are kept as a list, which may hold several steps.
    protected List<Integer> stepIDs;

    /**
     * @return the emGuids
     */
    public List<String> getEmGuids()
    {
        // Every list getter here creates its list on first call and returns it live; callers add
        // through the getter because there are no list setters.
        if (emGuids == null)
        {
            emGuids = new ArrayList<String>();
        }

        return emGuids;
    }

    /**
     * Retrieves the start date.
     *
     * @return the start date
     */
    public XMLGregorianCalendar getPeriodFrom()
    {
        return periodFrom;
    }

    /**
     * Sets the start date.
     *
     * @param value
     *            the start date
     */
    public void setPeriodFrom(XMLGregorianCalendar value)
    {
        this.periodFrom = value;
    }

    /**
     * Retrieves the end date.
     *
     * @return the end date
     */
    public XMLGregorianCalendar getPeriodTo()
    {
        return periodTo;
    }

    /**
     * Sets the end date.
     *
     * @param value
     *            the end date
     */
    public void setPeriodTo(XMLGregorianCalendar value)
    {
        this.periodTo = value;
    }

    /**
     * @return the rollUpUnit
     */
    public RollupUnit getRollUpUnit()
    {
        return rollUpUnit;
    }

    /**
     * @param rollUpUnit
     *            the rollUpUnit to set
     */
    public void setRollUpUnit(RollupUnit rollUpUnit)
    {
        this.rollUpUnit = rollUpUnit;
    }

    /**
     * @return the metrics
     */
    public List<String> getMetrics()
    {
        if (metrics == null)
        {
            metrics = new ArrayList<String>();
        }

        return metrics;
    }

    /**
     * @param userFlowID the userFlowID to set
     */
    public void setUserFlowID(Integer userFlowID)
    {
        this.userFlowID = userFlowID;
    }

    /**
     * @return the userFlowID
     */
    public Integer getUserFlowID()
    {
        return userFlowID;
    }

    /**
     * @return the stepIDs
     */
    public List<Integer> getStepIDs()
    {
        if (stepIDs == null)
        {
            stepIDs = new ArrayList<Integer>();
        }

        return stepIDs;
    }

}
