package oracle.sysman.crs.cluster.model.whatif;

/**
 * To check whether an action is mandatory
 */
public interface Mandatory
{
  /**
   * to check whether the action is mandatory or not
   * @return true if action is mandatory otherwise false
   */
  public boolean isMandatory();
}
