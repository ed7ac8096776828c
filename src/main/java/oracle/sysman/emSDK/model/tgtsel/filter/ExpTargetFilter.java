/*
 * A filter with only the inherited display name, active and multiple-selection settings.
 */
package oracle.sysman.emSDK.model.tgtsel.filter;

public class ExpTargetFilter extends AbstractTargetFilter
{
  public ExpTargetFilter()
  {
    super();
  }
}
