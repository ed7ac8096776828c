package oracle.sysman.sdkImpl.cat.regions.uimodel.plan;

/**
 * The period by which charge plan rates and summaries are aggregated. Its code is the period's
 * name in lower case ("monthly"), as the summaries' aggregation settings store it.
 */
public enum TimeUnit
{
    Monthly;

    public String getCode()
    {
        return name().toLowerCase();
    }

    /** The period of the code, or null when no period has it. */
    public static TimeUnit getByCode(String code)
    {
        for (TimeUnit unit : values())
            if (unit.getCode().equals(code))
                return unit;
        return null;
    }
}
