/*
 * Bean with no state or behaviour beyond its empty constructor.
 */
package oracle.sysman.core.security.ui;

public class TargetPrefCredSummaryViewBean
{
  public TargetPrefCredSummaryViewBean()
  {
  }
}
