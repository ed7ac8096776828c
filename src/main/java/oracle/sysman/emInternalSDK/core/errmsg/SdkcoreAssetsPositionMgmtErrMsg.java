/*
 * Supplies the English message texts for position-management errors 2801 to 2810 as a
 * ListResourceBundle, keyed by the IDs defined as EMSErrorID constants in
 * SdkcoreAssetsPositionMgmtErrMsgID. A caller looks a text up by the errorId() of a constant and
 * fills in the numbered placeholders such as {0} with its own arguments. A key with no matching
 * row makes ResourceBundle lookup throw MissingResourceException.
 */
package oracle.sysman.emInternalSDK.core.errmsg;

import java.util.ListResourceBundle;

/**
 * 
 * Enterprise Manager Error Messages for assets manager classes.
 * 
 * Error texts and corresponding keys for core classes messages
 * 
 * Contains messages from PositionManagement class
 * 
 *  
 *
 */
public class SdkcoreAssetsPositionMgmtErrMsg extends ListResourceBundle {

  /**
   * Each row is a {key, text} pair as ListResourceBundle requires, with the key taken from
   * errorId() of the matching constant so both files stay in step. Each text joins its lines with
   * "+", and embedded "\n" breaks separate the fault, its consequence and the advice. EMS2801 and
   * EMS2809 take ten arguments, {0} to {9}, while EMS2805 uses {2} and {3} twice so the container
   * appears in both sentences. A new message in the 2801-2900 range needs a constant in
   * SdkcoreAssetsPositionMgmtErrMsgID and a row here.
   */
  private static final Object[][] contents =
    {
        // 2801-2900: Used for errors originating from PositionManagement class
        
      { SdkcoreAssetsPositionMgmtErrMsgID.EMS2801.errorId(), "Position of class {0} of relative position {1} and position extension {2} in container {3} of type {4} is already occupied by target {5} of type {6} on overlapping position of class {7} of relative position {8} and position extension {9} \n" +
          "Cannot place target to this position.\n" +
          " Try to place target to a different position." },
          
      { SdkcoreAssetsPositionMgmtErrMsgID.EMS2802.errorId(), "Position of class {0} of relative position {1} and position extension {2} is not valid for container of name {3} and type {4}\n" +
          " Such position does not exist in this container.\n" +
          " Try a different container or a different position." },
          
      { SdkcoreAssetsPositionMgmtErrMsgID.EMS2803.errorId(), "Target of type {0} is not a hardware container intended for components placement.\n" +
          " Choose a different target that is hardware container and place component into this one." },
          
      { SdkcoreAssetsPositionMgmtErrMsgID.EMS2804.errorId(), "Target of type {0} is not possible to place to position of class {1} of container {2} of type {3}\n" +
          " Target does not fit to this position.\n" +
          " Try to place target to a different position or to a different container." },
          
      { SdkcoreAssetsPositionMgmtErrMsgID.EMS2805.errorId(), "Target {0} of type {1} is already placed into container {2} of type {3}.\n" +
          " Cannot place target into another container.\n" +
          " Remove target from container {2} of type {3} first and try again or move target into a different container instead." },
          
      { SdkcoreAssetsPositionMgmtErrMsgID.EMS2806.errorId(), "Position of class {0} is not valid for container of name {1} and type {2}\n" +
          " Such position does not exist in this container.\n" +
          " Place target to a correct possible physical classes: {3}." },
          
      { SdkcoreAssetsPositionMgmtErrMsgID.EMS2807.errorId(), "Relative position {0} is not valid for position of class {1} in container of name {2} and type {3}\n" +
          " Such position does not exist in container.\n" +
          " Correct relative position is greater or equal to {4} and less or equal to {5}." },
          
      { SdkcoreAssetsPositionMgmtErrMsgID.EMS2808.errorId(), "Position extension {0} is not valid for position of class {1} in container of name {2} and type {3}\n" +
          " Such position does not exist in container.\n" +
          " Use correct possible position extension: {4}." },
          
      { SdkcoreAssetsPositionMgmtErrMsgID.EMS2809.errorId(), "Position of class {0} of relative position {1} and position extension {2} of placed target {3} of type {4} is overlapping with another placed target {5} of type {6} on position of class {7} of relative position {8} and position extension {9} \n" +
          "Cannot place targets to overlapping positions.\n" +
          " Try to place targets to different positions." },
          
      { SdkcoreAssetsPositionMgmtErrMsgID.EMS2810.errorId(), "Cannot place target to container {0} of type {1}. Container is system target and current user does not have privileges to add or remove targets as members to/from system. \n" +
      		"Contact administrator and ask for adding privileges which allow system target modification or login as another user." }
    };

  /**
   * ListResourceBundle calls this to build its key-to-text table when the bundle is first queried.
   */
  protected Object[][] getContents() {

    // Hands back the shared static array itself rather than a copy; ListResourceBundle reads it
    // once and caches the pairs in its own map, so later edits to the array would not reach
    // lookups.
    return contents;

  } // end of getContents
  
} // end of class SdkcoreAssetsPositionMgmtErrMsg
