package oracle.sysman.core.event.rules.ui.view.region;

/**
 * Rules UI bean class for Target region of the rules
 */
public class TgtRegionUiBean
{
  // property holding can view all targets mode
  boolean canViewAllTgts=true;
 // property holding number of inaccessible targets
  int noPrivTgtCount=0;
  public TgtRegionUiBean()
  {
  }
 /**
  *  sets whether the user is a super user or a restricted privillege user
  * @param canViewAllTgts
  */
  public void setCanViewAllTgts(boolean canViewAllTgts)
  {
    // When this is false, noPrivTgtCount is expected to give how many targets the user cannot see.
    this.canViewAllTgts = canViewAllTgts;
  }

  public boolean isCanViewAllTgts()
  {
    return canViewAllTgts;
  }
 /**
   * sets number of inaccessible targets from super user target-set
    * @param noPrivTgtCount
  */
  public void setNoPrivTgtCount(int noPrivTgtCount)
  {
    this.noPrivTgtCount = noPrivTgtCount;
  }

  public int getNoPrivTgtCount()
  {
    return noPrivTgtCount;
  }
}
