/*
 * Supplies the text of target relocation error messages as a ListResourceBundle. Each row pairs a
 * key constant from RelocateTargetMsgID with a pattern whose numbered placeholders, such as {0},
 * are filled by whoever formats the message. Lookup goes by the constant's string value, not its
 * field name, so the MEXT_ERR row is stored under the key MEXT_ERROR. RelocateTargetMsg_en
 * inherits this table unchanged.
 */
package oracle.sysman.emdrep.target.relocate;

import java.util.ListResourceBundle;

/**
 * <b>RelocateTargetMsg</b> is the list of messages to be used for error handling in Agent Target 
 * Relocation feature.
 */
public class RelocateTargetMsg extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this to load its key/value table. The shared static array itself is
   * returned, so every instance reads the same rows.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row must be a two-element {String key, message} pair. Row order does not matter for
   * lookup, and every key that is looked up must have a row here or in a locale subclass.
   * Placeholders are positional arguments, so callers must pass values in the order the pattern
   * numbers them. For example, SAVE_TARGET_ERR takes four arguments, {0} to {3},
   * INVALID_TARGETNAME_TARGETTYPE takes two, and DESTINATION_AGENT_BLACKOUT takes only {0}.
   */
  static final Object[][] contents =
  {
   {
    RelocateTargetMsgID.SAVE_TARGET_ERR,
    "Error saving target {0}:{1} to {2} - {3}"
   },
   {
    RelocateTargetMsgID.REMOVE_TARGET_ERR,
   "Error deleting target {0}:{1} from agent {2} - {3}"
  },
  {
   RelocateTargetMsgID.RELOCATE_ELIGIBILITY_ERR,
   "Not eligible to move target {0}:{1} from {2} to {3}, Error Message: {4}"
  },
  {
   RelocateTargetMsgID.RELOCATE_RAC_ELIGIBILITY_ERR,
   "RAC instance {0}:{1} cannot be relocated as destination agent {2} is not part of host cluster"
  },
  {
   RelocateTargetMsgID.RELOCATE_MULTIPLE_RACINST_ERR,
   "Target {0}:{1} to {2}. Cannot relocate multiple cluster instances"
  },
  {
   RelocateTargetMsgID.NO_SUCH_TARGET_ERR,
   "Target {0}:{1} does not exist at destination agent"
  },
  {
   RelocateTargetMsgID.TIME_SKEW_ERR,
   "Time skew between source and destination agents {0} {1} is {2} seconds.This is more than allowed limit of {3} seconds. Use -f to force"
  },
  {
   RelocateTargetMsgID.NOT_PERMITTED_ERR,
   "Not permitted to move {0}:{1} from {2} to {3} due to {4}, Use emcli verb: SetAgentBackUp to permit"
  },
  {
   RelocateTargetMsgID.MOVE_COLLECTIONS_ERR,
   "Error getting collection details for {0}:{1} - {2}"
  },
  {
   RelocateTargetMsgID.ADD_CLI_BLACKOUT_ERR,
   "Error adding CLI blackout {0} for {1}:{2} - {3}"
  },
  {
   RelocateTargetMsgID.COPY_BLACKOUTS_ERR,
   "Error copying blackout details for {0}:{1} from {2} to {3} - {4}"
  },
  {
   RelocateTargetMsgID.UPDATE_REPOSITORY_ERR,
   "Error updating repository when relocating {0}:{1} from {2} to {3} - {4}"
  },
  {
   RelocateTargetMsgID.EXECUTE_CALLBACK_ERR,
   "Error while execution of callback when relocating {0}:{1} from {2} to {3} - {4}"
  },
  {
   RelocateTargetMsgID.COMMIT_REPOSITORY_ERR,
   "Error committing changes to repository when relocating targets from {0} to {1} - {2}"
  },
  {
   RelocateTargetMsgID.LOCK_TARGET_ERR,
   "Error locking target when relocating {0}:{1} from {2} to {3} - {4}"
  },
  {
   RelocateTargetMsgID.MEXT_ERR,
   "Error deploying metric extensions when relocating {0}:{1} from {2} to {3} - {4}"
  },
  {
   RelocateTargetMsgID.MEXT_JOB_ERR,
   "Error while submitting MoveCollectionsToAgent job when relocating target(s) from {0} to {1} - {2}"
  },
  {
   RelocateTargetMsgID.ENTITY_CREATION_ERR,
   "Error creating entity when relocating {0}:{1} from {2} to {3} - {4}"
  },
  {
   RelocateTargetMsgID.DESTINATION_AGENT_UNAVAIL,
   "Destination agent {0} is unavailable or not responding {1}"
  },
  {
   RelocateTargetMsgID.DESTINATION_AGENT_BLACKOUT,
   "Destination agent {0} is in blackout window "
  },
  {
   RelocateTargetMsgID.DELETE_TARGET_ERR,
   "Error deleting target from agent {0} - {1}"
  },
  {
   RelocateTargetMsgID.PROMOTE_TARGET_ERR,
   "Error promoting target when relocating from {0} to {1} - {2}"
  },
  {
   RelocateTargetMsgID.PROMOTE_TARGET_RETRY_ERR,
   "Agent unreachable while promoting targets from {0} to {1} - {2}. Retry later"
  },
  {
   RelocateTargetMsgID.MARK_PROMOTE_ERR,
   "Error marking  {0}:{1} for Promote at agent {2}, ERROR Message: {3} "
 },
 {
  RelocateTargetMsgID.RELOCATE_ERR,
  "Error relocating entity {0}:{1} from {2} to {3} - {4}"
 },
 {
  RelocateTargetMsgID.RELOCATE_TARGET_ERR, 
  "Error from target relocation while performing relocation from {0} to {1}, ERROR Message: {2} "
 },
 {
  RelocateTargetMsgID.RELOCATE_IN_PROGRESS,
  "Relocate operation already in progress for {0}:{1}. Wait for it to complete and retry"
 },
 {
  RelocateTargetMsgID.NO_TARGETS_QUALIFY, 
  "No targets qualify for move from {0} to {1}."
 },
 {
   RelocateTargetMsgID.INVALID_TARGETNAME_TARGETTYPE,
   "Invalid Target Name or Target Type provided to Relocate Target from source agent {0} to destination agent {1}."
 }
 } ;
}
