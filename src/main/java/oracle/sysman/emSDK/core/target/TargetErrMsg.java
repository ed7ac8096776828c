/*
 * Supplies the text of the target-related error messages as a Java resource bundle. getContents
 * hands ListResourceBundle a static table, and each row pairs the key string from errorId() of a
 * TargetErrMsgID constant with a message template. ListResourceBundle builds its key lookup from
 * that table the first time a message is requested. Loading this class through ResourceBundle and
 * asking for a TargetErrMsgID key therefore yields the matching template. Numbered placeholders
 * such as {0} mark where caller-supplied values go, and the number of placeholders differs from
 * message to message.
 */
package oracle.sysman.emSDK.core.target;

import java.util.ListResourceBundle;

/** Target related internal error messages.
 * @TargetError
 */
public class TargetErrMsg extends ListResourceBundle
{

  /** Returns the error strings.
   * @return the error strings.
   */
  protected Object[][] getContents()
  {
    // ListResourceBundle calls this when it first needs a key and copies the rows into its own
    // lookup map. Editing the array after that first lookup does not change what that bundle
    // instance returns. The static array itself is returned, not a copy, so every instance of this
    // bundle reads the same table.
    return contents;
  };

  /**
   * The keys are computed by calling errorId() on each TargetErrMsgID constant while this class
   * initializes, so TargetErrMsgID is initialized first. Each row must be exactly {key, message}.
   * ListResourceBundle throws a NullPointerException while loading if either is null, and if two
   * rows share a key the later row replaces the earlier one. Row order does not affect lookup.
   * When adding a message, add the constant and the row together, and match placeholders to the
   * values callers pass. For example, EMS5002 expects five values, {0} for the SQL error through
   * {4} for the destination agent, while EMS5053 expects none.
   */
  static final private Object[][] contents =
  {
    { TargetErrMsgID.EMS5001.errorId(),
      "Failure in target relocation. Cannot relocate multiple cluster database instances at the same time.\n"
      + " Target Name: {0} \nTargetType: {1} \nSource Agent: {2} \nDestination Agent: {3}" },

    { TargetErrMsgID.EMS5002.errorId(), "Unexpected sql error {0} ,  while relocating target.\n Target Name: {1} \nTargetType: {2} \nSource Agent: {3} \nDestination Agent: {4}" },

    { TargetErrMsgID.EMS5003.errorId(), "Plug-in version of agent {0} does not support target type {1}" },

    { TargetErrMsgID.EMS5004.errorId(), "Unexpected sql error {0}, while retrieving metadata for target type {1}, type metadata version: {2}"},

    { TargetErrMsgID.EMS5005.errorId(), "Unexpected sql error {0}, while retrieving default collection xml for target type {1}, type metadata version: {2}"},
    
    { TargetErrMsgID.EMS5006.errorId(), "Error while creating NYM entry.  Association already exists."},
    
    { TargetErrMsgID.EMS5007.errorId(), "There are no association between source target type {0} and destination target type {1}, with base association type {2}"},
    
    { TargetErrMsgID.EMS5008.errorId(), "Error while creating association in repository: {0}"},
    
    { TargetErrMsgID.EMS5009.errorId(), "Error while creating NYM entities in repository. Entity already exists {0}"},

    { TargetErrMsgID.EMS5010.errorId(), "Error while promoting entities. Entity already exists {0}"},

    { TargetErrMsgID.EMS5011.errorId(), "Entity type {0} does not exists : {1}"},

    { TargetErrMsgID.EMS5012.errorId(), "Error while retrieving entity host. Entity type not set."},

    { TargetErrMsgID.EMS5013.errorId(), "Timed out while waiting for the target {0} to get promoted."},

    { TargetErrMsgID.EMS5014.errorId(), "Error while promoting target. Target {0} is broken: {1}"},

    { TargetErrMsgID.EMS5015.errorId(), "Invalid identifier {0} set for target type {1}" },

    { TargetErrMsgID.EMS5016.errorId(), "Identifiers do not form a complete identifier set for target type {0}" },

    { TargetErrMsgID.EMS5017.errorId(), "Error while validating identifier set. Identifier set name or the identifiers cannot be null" },

    { TargetErrMsgID.EMS5018.errorId(), "Error while validating identifier set. Target type not specified" },

    { TargetErrMsgID.EMS5019.errorId(), "Error while validating identifier set. Identifier set {0} or target type {1} is invalid" },

    { TargetErrMsgID.EMS5020.errorId(), "Error while validating identifier set. Identifier set {0} is not complete or does not match" },
    
    { TargetErrMsgID.EMS5021.errorId(), "Error while validating identifier set. Identifier(s) in Identifier set {0} do not match. "
                                          + "Identifier: {1} does not match with {2}" },

    { TargetErrMsgID.EMS5022.errorId(), "Error while setting identifier of the managed entity. Identifier for the managed entity {0}:{1} is set to null"},

    { TargetErrMsgID.EMS5023.errorId(), "Error while setting identifier of the managed entity. Target type of the identifier {0} does not match with the "
                                        + "target type {1} of the entity"},
    
    { TargetErrMsgID.EMS5024.errorId(), "Error while modifying entities belonging to group {0}: {1}"},

    { TargetErrMsgID.EMS5025.errorId(), "Error while validating entities. Target name {0} cannot be more than 256 characters"},

    { TargetErrMsgID.EMS5026.errorId(), "Error while adding NYM entities: {0}"},

    { TargetErrMsgID.EMS5027.errorId(), "Unexpected SQL error {0},  while promoting NYM entities: {1}"},

    { TargetErrMsgID.EMS5028.errorId(), "Unexpected SQL error {0}, while getting standby agents info for the target {1}: {2}"},

    { TargetErrMsgID.EMS5029.errorId(), "Unexpected SQL error {0}, while deleting targets from agent:{1}"},

    { TargetErrMsgID.EMS5030.errorId(), "Received target invalid error, when waiting for target to get promoted: {0}"},

    { TargetErrMsgID.EMS5031.errorId(), "Error while deleting a multi agent target. Target {0} or Agent {1} entity is null"},

    { TargetErrMsgID.EMS5032.errorId(), "Unexpected SQL error: {0}, while deleting a multi agent target. Target: {1} Agent:{2}"},

    { TargetErrMsgID.EMS5033.errorId(), "Unexpected SQL error: {0}, while associating list of entities to follow parent entity"},

    { TargetErrMsgID.EMS5034.errorId(), "Unexpected SQL error: {0}, while submitting promote target job"},

    { TargetErrMsgID.EMS5035.errorId(), "Unexpected SQL error: {0}, while retrieving entity guid for entity:{1}/{2}"},

    { TargetErrMsgID.EMS5036.errorId(), "Error while deleting entity. Null entity passed}"},

    { TargetErrMsgID.EMS5037.errorId(), "Unexpected SQL error: {0}, while deleting entity: {1}/{2}}"},

    { TargetErrMsgID.EMS5038.errorId(), "Error while getting standby agent for entity. Target name or type not set: {0}"},

    { TargetErrMsgID.EMS5039.errorId(), "Unexpected SQL error: {0}, while modifying system {1}"},
    
    { TargetErrMsgID.EMS5040.errorId(), "Unexpected SQL error: {0}. while checking if target is a stencil based system: {1}"},
    
    { TargetErrMsgID.EMS5041.errorId(), "Host target could not be promoted within time out limit {0}"},

    { TargetErrMsgID.EMS5042.errorId(), "Agent {0} not reachable from {1}"},

    { TargetErrMsgID.EMS5043.errorId(), "Unexpected SQL error: {0}, while deleting multi agent target from agent {1}"},

    { TargetErrMsgID.EMS5044.errorId(), "Unexpected SQL error: {0}, while converting target {1} to Manageable entity"},

    { TargetErrMsgID.EMS5045.errorId(), "Target type {0} does not contain any identifier definitions or the target type is invalid"},

    { TargetErrMsgID.EMS5046.errorId(), "Error while retrieving entity host. Target name not set"},

    { TargetErrMsgID.EMS5047.errorId(), "Error while validating identifier for given target type {0}. Null connection passed"},

    { TargetErrMsgID.EMS5048.errorId(), "Unexpected SQL error: {0}, while validating identifier for given target type {1}"},

    { TargetErrMsgID.EMS5049.errorId(), "Error while setting category properties. Category properties should be between 0 to 5"},

    { TargetErrMsgID.EMS5050.errorId(), "Error while resolving parent entities. Identifier not set in parent entity {0}"},

    { TargetErrMsgID.EMS5051.errorId(), "Error while deleting identifiers. Entity does not exist: {0}"},

    { TargetErrMsgID.EMS5052.errorId(), "Unexpected error while deleting identifiers: {0}"},

    { TargetErrMsgID.EMS5053.errorId(), "Insufficient privileges to perform the operation"}    
  };
}
