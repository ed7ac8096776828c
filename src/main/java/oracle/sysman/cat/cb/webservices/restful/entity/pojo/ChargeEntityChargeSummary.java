/*
 * Holds one entity's charges for one date: usage, unused, adjustment and an overall charge, each
 * stored raw and read back rounded to two decimals.
 */
package oracle.sysman.cat.cb.webservices.restful.entity.pojo;

import java.util.Locale;

public class ChargeEntityChargeSummary
{
    String entityId;
    int date;
    double usageCharge = 0;
    double unusedCharge = 0;
    double adjustment = 0;
    /**
     * All amounts start at 0, so a summary whose setters are never called reads 0.0 for each.
     */
    double charge = 0;

    public ChargeEntityChargeSummary()
    {
    }

    public String getEntityId()
    {
        return entityId;
    }

    public void setEntityId(String entityId)
    {
        this.entityId = entityId;
    }

    public int getDate()
    {
        return date;
    }

    public void setDate(int date)
    {
        this.date = date;
    }

    public double getUsageCharge()
    {
        return Double.parseDouble(String.format(Locale.ROOT, "%.2f", usageCharge));
    }

    public void setUsageCharge(double usageCharge)
    {
        this.usageCharge = usageCharge;
    }

    public double getUnusedCharge()
    {
        return Double.parseDouble(String.format(Locale.ROOT, "%.2f", unusedCharge));
    }

    public void setUnusedCharge(double unusedCharge)
    {
        this.unusedCharge = unusedCharge;
    }
    /**
     * Accumulates onto the raw value, so rounding only happens when the getter reads it: adding
     * 0.004 three times stores about 0.012 and reads as 0.01, where rounding each step would read
     * 0.0.
     */
    public void addUnusedCharge(double unusedCharge)
    {
        this.unusedCharge += unusedCharge;
    }
    public double getAdjustment()
    {
        return Double.parseDouble(String.format(Locale.ROOT, "%.2f", adjustment));
    }

    public void setAdjustment(double adjustment)
    {
        this.adjustment = adjustment;
    }

    public double getCharge()
    {
        return Double.parseDouble(String.format(Locale.ROOT, "%.2f", charge));
    }

    public void setCharge(double charge)
    {
        this.charge = charge;
    }
}
