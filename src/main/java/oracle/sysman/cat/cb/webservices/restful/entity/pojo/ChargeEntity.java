/*
 * Carries the result of a charge search: it echoes the request settings (date range, recovery
 * cost, report detail level, item details and unused-item settings) next to the per-entity charge
 * summaries and their total. Monetary getters round to two decimals on read while the setters keep
 * the raw value, so sums built from stored fields are not affected by earlier rounding.
 */
package oracle.sysman.cat.cb.webservices.restful.entity.pojo;

import java.util.List;
import java.util.Locale;

/**
 * {
 *   "startDate" : 0,
 *   "endDate" : 0,
 *   "totalCharge" : 113.7,
 *   "chargeDetails" : [
 * {
 *         "entityId": "",
 *         "date": 0,
 *         "usageCharge": 0.0,
 *         "unusedCharge": 0.0,
 *         "adjustment": 0.0,
 *         "charge": 0.0
 * }
 *   ]
 * }
 */
public class ChargeEntity
{
    int startDate;
    int endDate;
    /**
     * Both monetary fields start at 0, so a result with no charges set reads 0.0.
     */
    double recoveryCost = 0;
    SearchChargeEntityDetails.ReportDetailLevel reportDetailLevel;
    ChargeEntitiesItemDetails[] chargeEntitiesItemDetails;
    UnusedItemChargeDetails unusedItemChargeDetails;
    List<ChargeEntityChargeSummary> chargeDetails;
    double totalCharge = 0;

    public int getStartDate()
    {
        return startDate;
    }

    public void setStartDate(int startDate)
    {
        this.startDate = startDate;
    }

    public int getEndDate()
    {
        return endDate;
    }

    public void setEndDate(int endDate)
    {
        this.endDate = endDate;
    }

    public double getRecoveryCost()
    {
        // Formats with two decimals and parses the text back: 113.456 becomes the text 113.46 and
        // returns 113.46. Locale.ROOT keeps a dot as the decimal separator, so parseDouble can
        // read the text whatever the default locale is.
        return Double.parseDouble(String.format(Locale.ROOT, "%.2f", recoveryCost));
    }

    public void setRecoveryCost(double recoveryCost)
    {
        this.recoveryCost = recoveryCost;
    }

    public SearchChargeEntityDetails.ReportDetailLevel getReportDetailLevel()
    {
        return reportDetailLevel;
    }

    public void setReportDetailLevel(SearchChargeEntityDetails.ReportDetailLevel reportDetailLevel)
    {
        this.reportDetailLevel = reportDetailLevel;
    }

    public ChargeEntitiesItemDetails[] getChargeEntitiesItemDetails()
    {
        return chargeEntitiesItemDetails;
    }

    public void setChargeEntitiesItemDetails(ChargeEntitiesItemDetails[] chargeEntitiesItemDetails)
    {
        this.chargeEntitiesItemDetails = chargeEntitiesItemDetails;
    }

    public UnusedItemChargeDetails getUnusedItemChargeDetails()
    {
        return unusedItemChargeDetails;
    }

    public void setUnusedItemChargeDetails(UnusedItemChargeDetails unusedItemChargeDetails)
    {
        this.unusedItemChargeDetails = unusedItemChargeDetails;
    }

    public List<ChargeEntityChargeSummary> getChargeDetails()
    {
        return chargeDetails;
    }

    public void setChargeDetails(List<ChargeEntityChargeSummary> chargeDetails)
    {
        this.chargeDetails = chargeDetails;
    }

    public double getTotalCharge()
    {
        // Same two-decimal rounding as getRecoveryCost, so 113.7 reads back as 113.7 while 0.004
        // reads as 0.0.
        return Double.parseDouble(String.format(Locale.ROOT, "%.2f", totalCharge));
    }

    public void setTotalCharge(double totalCharge)
    {
        this.totalCharge = totalCharge;
    }
}
