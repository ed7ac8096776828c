/*
 * Holds one TargetProperties instance for bean-style access.
 */
package oracle.sysman.emSDK.target.properties;

public class TargetPropertiesBean
{
  private TargetProperties tgtProps = null;

  public void setTgtProps(TargetProperties tgtProps)
  {
    this.tgtProps = tgtProps;
  }

  public TargetProperties getTgtProps()
  {
    return tgtProps;
  }
  
}
