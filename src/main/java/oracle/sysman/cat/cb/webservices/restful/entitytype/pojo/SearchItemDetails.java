package oracle.sysman.cat.cb.webservices.restful.entitytype.pojo;

import oracle.sysman.cat.webservices.restful.common.exception.BadRequestException;

/**
 * Search request body for the item averages of charge entities over a period: the entities, and
 * the period's start and end dates as numbers (written as strings).
 */
public class SearchItemDetails
{
    private String[] entityIds;
    private String startDate;
    private String endDate;

    public String[] getEntityIds()
    {
        return entityIds;
    }

    public void setEntityIds(String[] entityIds)
    {
        this.entityIds = entityIds;
    }

    public String getStartDate()
    {
        return startDate;
    }

    public void setStartDate(String startDate)
    {
        this.startDate = startDate;
    }

    public String getEndDate()
    {
        return endDate;
    }

    public void setEndDate(String endDate)
    {
        this.endDate = endDate;
    }

    /**
     * Called before the search runs: both dates must be numbers, the start not after the end.
     */
    public void validate() throws BadRequestException
    {
        int start;
        int end;
        try
        {
            start = Integer.parseInt(startDate);
            end = Integer.parseInt(endDate);
        }
        catch (NumberFormatException e)
        {
            throw new BadRequestException("INVALID_REQUEST", "startDate and endDate should be numbers.");
        }
        if (start > end)
        {
            throw new BadRequestException("INVALID_REQUEST", "startDate should be less than or equal to endDate.");
        }
    }
}
