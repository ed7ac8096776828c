package oracle.sysman.sdkImpl.cat.regions.uimodel.plan;

import oracle.jbo.domain.Number;

/**
 * A charge plan as the chargeback pages list it: its id and its name.
 */
public class ChargePlan
{
  private Number planId;
  private String planName;

  public Number getPlanId()
  {
    return planId;
  }

  public void setPlanId(Number planId)
  {
    this.planId = planId;
  }

  public String getPlanName()
  {
    return planName;
  }

  public void setPlanName(String planName)
  {
    this.planName = planName;
  }
}
