/*
 * A MextID that also carries an integer deploy status. Equality, hashing and ordering are
 * inherited unchanged, so two instances with different statuses still compare as equal.
 */
package oracle.sysman.emSDK.core.mext.model.util;

import oracle.jbo.domain.Number;

public class MextIDDeployStatus extends MextID
{
  /**
   * The initializer value is always replaced by the constructor argument; it matters only for code
   * that reads the field before the constructor body runs.
   */
  private int deployStatus = 3;
  
  public MextIDDeployStatus(String targetType, String name, Number version, int deployStatus)
  {
    super( targetType, name, version);
    this.deployStatus = deployStatus;
  }
  
  public void setDeployStatus( int deployStatus )
  {
    this.deployStatus = deployStatus;
  }
  
  public int getDeployStatus()
  {
    return(deployStatus);
  }
  
}
