/*
 * Defines the string keys under which relocation error messages are stored in the
 * RelocateTargetMsg bundles. Callers and the bundle rows both use these constants rather than
 * literal keys, so the two stay in step.
 */
package oracle.sysman.emdrep.target.relocate;

/**
 * <b>RelocateTargetMsgID</b> : provides the keys to lookup the error messages in resource bundles 
 */
public interface RelocateTargetMsgID {
 /**
  * Interface fields are implicitly public static final compile-time constants. Code compiled
  * against them has the values inlined, so it must be recompiled if a value changes.
  */
 public static final String AGENT_UNAVAIL             = "AGENT_UNAVAIL";
 public static final String SAVE_TARGET_ERR           = "SAVE_TARGET_ERR";
 public static final String REMOVE_TARGET_ERR         = "REMOVE_TARGET_ERR";
 public static final String RELOCATE_ELIGIBILITY_ERR  = "RELOCATE_ELIGIBILITY_ERR";
 public static final String RELOCATE_RAC_ELIGIBILITY_ERR = "RELOCATE_RAC_ELIGIBILITY_ERR";
 public static final String RELOCATE_MULTIPLE_RACINST_ERR   = "RELOCATE_MULTIPLE_RACINST_ERR";
 public static final String NO_SUCH_TARGET_ERR        = "NO_SUCH_TARGET_ERR";
 public static final String TIME_SKEW_ERR             = "TIME_SKEW_ERR";
 public static final String NOT_PERMITTED_ERR         = "NOT_PERMITTED_ERR";
 public static final String MOVE_COLLECTIONS_ERR       = "MOVE_COLLECTIONS_ERR";
 public static final String ADD_CLI_BLACKOUT_ERR      = "ADD_CLI_BLACKOUT_ERR";
 public static final String COPY_BLACKOUTS_ERR        = "COPY_BLACKOUTS_ERR";
 public static final String UPDATE_REPOSITORY_ERR     = "UPDATE_REPOSITORY_ERR";
 public static final String EXECUTE_CALLBACK_ERR      = "EXECUTE_CALLBACK_ERR";
 public static final String COMMIT_REPOSITORY_ERR     = "COMMIT_REPOSITORY_ERR";
 public static final String LOCK_TARGET_ERR           = "LOCK_TARGET_ERR";
 /**
  * The value differs from the field name. The bundle row is keyed by this constant, so both
  * storage and lookup use MEXT_ERROR, and changing the value moves the key without touching any
  * message text.
  */
 public static final String MEXT_ERR                  = "MEXT_ERROR";
 public static final String MEXT_JOB_ERR              = "MEXT_JOB_ERR";
 public static final String ENTITY_CREATION_ERR        = "ENTITY_CREATION_ERR";
 public static final String DESTINATION_AGENT_UNAVAIL = "DESTINATION_AGENT_UNAVAIL";
 public static final String DESTINATION_AGENT_BLACKOUT = "DESTINATION_AGENT_BLACKOUT";
 public static final String DELETE_TARGET_ERR         = "DELETE_TARGET_ERR";
 public static final String PROMOTE_TARGET_ERR        = "PROMOTE_TARGET_ERR";
 public static final String PROMOTE_TARGET_RETRY_ERR  = "PROMOTE_TARGET_RETRY_ERR";
 public static final String MARK_PROMOTE_ERR          = "MARK_PROMOTE_ERR";
 public static final String RELOCATE_ERR              = "RELOCATE_ERR";
 public static final String RELOCATE_TARGET_ERR       = "RELOCATE_TARGET_ERR";
 public static final String RELOCATE_IN_PROGRESS      = "RELOCATE_IN_PROGRESS";
 public static final String NO_TARGETS_QUALIFY        = "NO_TARGETS_QUALIFY";
 /**
  * Values must stay unique, since two constants sharing a value would select the same bundle row.
  */
 public static final String INVALID_TARGETNAME_TARGETTYPE = "INVALID_TARGETNAME_TARGETTYPE";
}
