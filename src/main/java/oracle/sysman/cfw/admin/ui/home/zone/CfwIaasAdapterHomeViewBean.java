/*
 * Empty view bean with just a no-argument constructor, holding no state.
 */
package oracle.sysman.cfw.admin.ui.home.zone;

public class CfwIaasAdapterHomeViewBean
{
  public CfwIaasAdapterHomeViewBean()
  {
  }
}
