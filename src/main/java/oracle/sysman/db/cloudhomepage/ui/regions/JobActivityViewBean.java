/*
 * An empty bean with only a no-argument constructor.
 */
package oracle.sysman.db.cloudhomepage.ui.regions;

public class JobActivityViewBean
{
  public JobActivityViewBean()
  {
    super();
  }
}
