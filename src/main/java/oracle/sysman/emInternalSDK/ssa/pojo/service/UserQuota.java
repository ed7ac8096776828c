package oracle.sysman.emInternalSDK.ssa.pojo.service;

/**
 * The quota of a self service user.
 */
public class UserQuota
{
  /**
   * The quota of one kind of resource: its name, the most that the user may have and the unit
   * that the most is counted in.
   */
  public static class QuotaUsagePerResource
  {
    private final String name;
    private final Double maxAllowed;
    private final String unit;

    public QuotaUsagePerResource(String name, Double maxAllowed, String unit)
    {
      this.name = name;
      this.maxAllowed = maxAllowed;
      this.unit = unit;
    }

    public String getName()
    {
      return name;
    }

    public Double getMaxAllowed()
    {
      return maxAllowed;
    }

    public String getUnit()
    {
      return unit;
    }
  }
}
