package oracle.sysman.core.blackouts.model;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.target.NVPair;

/**
 * Holds the blackouts that are valid for deletion and those that are not.
 */

public class DeleteBlackoutDO
{
  /**
   * Both lists start empty, never null, unless a setter passes null.
   */
  private List<NVPair> validDeleteBlkList;
  /**
   * Invalid entries are plain strings, while valid entries are name/value pairs.
   */
  private List<String> invalidDeleteBlkList;

  public DeleteBlackoutDO()
  {
    this.validDeleteBlkList = new ArrayList<NVPair>();
    this.invalidDeleteBlkList = new ArrayList<String>();
  }

  public void setValidDeleteBlkList(List<NVPair> validDeleteBlkList)
  {
    this.validDeleteBlkList = validDeleteBlkList;
  }

  /**
   * Get the valid Delete Blackout list
   */
  public List<NVPair> getValidDeleteBlkList()
  {
    return validDeleteBlkList;
  }

  public void setInvalidDeleteBlkList(List<String> invalidDeleteBlkList)
  {
    this.invalidDeleteBlkList = invalidDeleteBlkList;
  }

  /**
   * Get the list of delete blackout which was invalid
   */
  public List<String> getInvalidDeleteBlkList()
  {
    return invalidDeleteBlkList;
  }
}
