/*
 * Carries one blackout's name, guid, start, stop and end dates as strings, plus a flag telling
 * whether the blackout reached the agent, each with a getter and setter.
 * BlackoutUtil.startBlackout fills in the stop date and the flag.
 */
package oracle.sysman.emdrep.blackout;

/**
 * This is DTO class, which provides blackout start time, blackout stop time and created blackout name.
 */

public class BlackoutDTO
{

    private String blackoutName;
    private String blackoutGuid;
    private String startDate;
    private String stopDate;
    private String endDate;
    /**
     * This is a boxed Boolean, so it is null until set, and unboxing it while null throws a
     * NullPointerException.
     */
    private Boolean isBlackoutPropagatedToEmd;

    public String getBlackoutName()
    {
        return blackoutName;
    }

    public void setBlackoutName(String blackoutName)
    {
        this.blackoutName = blackoutName;
    }

    public String getBlackoutGuid()
    {
        return blackoutGuid;
    }

    public void setBlackoutGuid(String blackoutGuid)
    {
        this.blackoutGuid = blackoutGuid;
    }

    public String getStartDate()
    {
        return startDate;
    }

    public void setStartDate(String startDate)
    {
        this.startDate = startDate;
    }

    public String getStopDate()
    {
        return stopDate;
    }

    public void setStopDate(String stopDate)
    {
        this.stopDate = stopDate;
    }

    public String getEndDate()
    {
        return endDate;
    }

    public void setEndDate(String endDate)
    {
        this.endDate = endDate;
    }    

    public Boolean getIsBlackoutPropagatedToEmd()
    {
        return isBlackoutPropagatedToEmd;
    }

    public void setIsBlackoutPropagatedToEmd(Boolean isBlackoutPropagatedToEmd)
    {
        this.isBlackoutPropagatedToEmd = isBlackoutPropagatedToEmd;
    }
}
