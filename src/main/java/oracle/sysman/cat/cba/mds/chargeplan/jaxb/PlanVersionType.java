/*
 * Accessors for a plan version: string end date, peak hour set name and start date, a list of
 * EntityType entries, and a single UniversalRates child.
 */
package oracle.sysman.cat.cba.mds.chargeplan.jaxb;

import java.util.List;

public abstract interface PlanVersionType
{

    public abstract void setEndDate(String value);

    public abstract String getEndDate();

    public abstract void setPeakHourSetName(String value);

    public abstract String getPeakHourSetName();

    public abstract void setStartDate(String value);

    public abstract String getStartDate();

    public abstract List getEntityType();

    public abstract void setUniversalRates(UniversalRatesType value);

    public abstract UniversalRatesType getUniversalRates();
}
