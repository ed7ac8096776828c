/*
 * Holds the body of a charge search request and checks it with validate before the search runs.
 * The constructor supplies the defaults for detail level and unused-item settings, and the nested
 * ReportDetailLevel enum is also used by the search result.
 */
package oracle.sysman.cat.cb.webservices.restful.entity.pojo;

import oracle.sysman.cat.webservices.restful.common.exception.BadRequestException;

public class SearchChargeEntityDetails
{
    int startDate;
    int endDate;
    ChargeEntitiesItemDetails[] chargeEntitiesItemDetails;

    public enum ReportDetailLevel
    {
        ENTITY_WISE("ENTITY_WISE"),
        ENTITY_DATE_WISE("ENTITY_DATE_WISE");
        private String detailLevel;
        /**
         * Each constant stores its own name as its detail level string, so getDetailLevel returns
         * the same text as name().
         */
        ReportDetailLevel(String detailLevel){this.detailLevel = detailLevel;}

        public String getDetailLevel()
        {
            return detailLevel;
        }
    }

    ReportDetailLevel reportDetailLevel;
    double recoveryCost = 0;
    UnusedItemChargeDetails unusedItemChargeDetails;

    /**
     * Sets ENTITY_WISE and a fresh UnusedItemChargeDetails so these two fields hold values even
     * when no setter is called; dates stay 0, recovery cost 0 and item details null.
     */
    public SearchChargeEntityDetails()
    {
        reportDetailLevel = ReportDetailLevel.ENTITY_WISE;
        unusedItemChargeDetails = new UnusedItemChargeDetails();
    }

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

    public ChargeEntitiesItemDetails[] getChargeEntitiesItemDetails()
    {
        return chargeEntitiesItemDetails;
    }

    public void setChargeEntitiesItemDetails(ChargeEntitiesItemDetails[] chargeEntitiesItemDetails)
    {
        this.chargeEntitiesItemDetails = chargeEntitiesItemDetails;
    }

    public ReportDetailLevel getReportDetailLevel()
    {
        return reportDetailLevel;
    }

    public void setReportDetailLevel(ReportDetailLevel reportDetailLevel)
    {
        this.reportDetailLevel = reportDetailLevel;
    }

    public double getRecoveryCost()
    {
        return Double.parseDouble(String.format(java.util.Locale.ROOT, "%.2f", recoveryCost));
    }

    public void setRecoveryCost(double recoveryCost)
    {
        this.recoveryCost = recoveryCost;
    }

    public UnusedItemChargeDetails getUnusedItemChargeDetails()
    {
        return unusedItemChargeDetails;
    }

    public void setUnusedItemChargeDetails(UnusedItemChargeDetails unusedItemChargeDetails)
    {
        this.unusedItemChargeDetails = unusedItemChargeDetails;
    }

    public void validate() throws BadRequestException {
        // Equal dates pass, so the defaults of 0 and 0 are accepted, while startDate 5 with
        // endDate 3 is rejected.
        if(startDate > endDate)
        {
            throw new BadRequestException("INVALID_REQUEST", "startDate should be less than or equal to endDate.");
        }
        // A null unused-item object skips this check; otherwise its own isValidScheme decides.
        if(unusedItemChargeDetails != null && !unusedItemChargeDetails.isValidScheme())
        {
            throw new BadRequestException("INVALID_REQUEST", "Incorrect unusedItemChargeDetails.");
        }
    }
}
