package oracle.sysman.emSDK.pagemodel.menu;

/**
 * Class used to represent menu separator visual component
 */

public class EMSeparatorMenuItem
  extends EMBaseMenuItem 
{ 
  /**
   * Adds nothing to the base item's state.
   */
  public EMSeparatorMenuItem()
  {
    super();
  }

}
