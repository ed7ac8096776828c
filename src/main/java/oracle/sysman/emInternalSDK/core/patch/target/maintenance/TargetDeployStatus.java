/*
 * Holds a snapshot of deployment on a target: the latest ExecutionStatus paired with a value of
 * the nested State enum. There are no setters, so a snapshot does not change after construction.
 * getTargetState decodes an integer code into a State, and getTargetStateToIntegerMap builds the
 * reverse table. The switch and the map must be kept in step when a state or code is added.
 */
package oracle.sysman.emInternalSDK.core.patch.target.maintenance;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.patch.deploy.ExecutionStatus;

/**
 * Models the current status of deployment on a target.
 */
public class TargetDeployStatus {
  /**
   * May be null; toString then prints NO_INSTANCE in its place.
   */
  private ExecutionStatus latestStatus;
  /**
   * The constructor does not check this for null, and getState returns whatever was passed in.
   */
  private State state;

  /**
   * Integer codes come from the two static helpers, not from ordinal(). For example,
   * REVERT_POST_PREREQ_FAILURES is declared before the REVERT_ANALYZE_ group, yet its code is 33,
   * after theirs (29 to 32).
   */
  public enum State {
    NO_OPERATION,
    INITIAL,
    READY,
    /* Analysis States */
    ANALYZE_SCHEDULED,
    ANALYZING_TARGETS,
    ANALYZE_TARGETS_SUCCEEDED,
    ANALYZE_TARGETS_FAILED,
    /* Prerequisite Deployment States */
    PRE_DEPLOY_SCHEDULED,
    PRE_DEPLOYING,
    PRE_DEPLOY_SUCCEEDED,
    PRE_DEPLOY_FAILED,
    DEPLOY_SCHEDULED,
    DEPLOYING,
    DEPLOY_SUCCEEDED,
    DEPLOY_FAILED,
    REVERTING,
    REVERT_SUCCEEDED,
    REVERT_FAILED,
    REVERT_SCHEDULED,
    RESTORE_SCHEDULED,
    RESTORING,
    RESTORE_SUCCEEDED,
    RESTORE_FAILED,
    POST_PREREQ_FAILURES,
    POST_DEPLOY_FAILURES,
    POST_REVERT_FAILURES,
    ANALYZING_PREREQ_SUCCEEDED,
    DEPLOYING_APPLY_PATCH_SUCCEEDED,
    REVERTING_ROLLBACK_PATCH_SUCCEEDED,
    REVERT_ANALYZING_PREREQ_SUCCEEDED,
    REVERT_POST_PREREQ_FAILURES,
    REVERT_ANALYZE_SCHEDULED,
    REVERT_ANALYZING_TARGETS,
    REVERT_ANALYZE_TARGETS_SUCCEEDED,
    REVERT_ANALYZE_TARGETS_FAILED;
  };

  /**
   * Instantiates a new target deploy status.
   *
   * @param executionStatus the execution status
   * @param targetState the target state
   */
  public TargetDeployStatus(ExecutionStatus executionStatus, State targetState)
  {
   // Both arguments are stored exactly as given, with no validation.
   state = targetState;
   latestStatus = executionStatus;
  }
  
  /**
   * Returns the latest status.
   *
   * @return the latest status
   */
  public ExecutionStatus getLatestStatus()
  {
    return latestStatus;
  }

  /**
   * Returns the state.
   *
   * @return the state
   */
  public State getState()
  {
    return state;
  }

  @Override
  public String toString()
  {
    // With a null status and state DEPLOYING, the result is "Target Status : NO_INSTANCE , Target
    // State - DEPLOYING".
    StringBuffer buff = new StringBuffer();
    buff.append("Target Status : ");
    if (latestStatus != null) {
      buff.append(latestStatus.toString());
    } else {
      buff.append("NO_INSTANCE");
    }
    // Concatenating a null state yields the text "null" rather than throwing.
    buff.append(" , Target State - " + state);
    return buff.toString();
  }
  
  /**
   * Decodes a stored code into a State. The valid codes are -2, -1 and 1 through 33, so 0 has no
   * state. For example, 11 gives DEPLOYING and -2 gives INITIAL.
   */
  public static State getTargetState(int operationType) {
    switch(operationType) {
      case -1: return State.NO_OPERATION;
      case -2: return State.INITIAL;
      case 1: return State.READY;
      case 2: return State.ANALYZE_SCHEDULED;
      case 3: return State.ANALYZING_TARGETS;
      case 4: return State.ANALYZE_TARGETS_SUCCEEDED;
      case 5: return State.ANALYZE_TARGETS_FAILED;
      case 6: return State.PRE_DEPLOY_SCHEDULED;
      case 7: return State.PRE_DEPLOYING;
      case 8: return State.PRE_DEPLOY_SUCCEEDED;
      case 9: return State.PRE_DEPLOY_FAILED;
      case 10: return State.DEPLOY_SCHEDULED;
      case 11: return State.DEPLOYING;
      case 12: return State.DEPLOY_SUCCEEDED;
      case 13: return State.DEPLOY_FAILED;
      case 14: return State.REVERTING;
      case 15: return State.REVERT_SUCCEEDED;
      case 16: return State.REVERT_FAILED;
      case 17: return State.REVERT_SCHEDULED;
      case 18: return State.RESTORE_SCHEDULED;
      case 19: return State.RESTORING;
      case 20: return State.RESTORE_SUCCEEDED;
      case 21: return State.RESTORE_FAILED;
      case 22: return State.POST_PREREQ_FAILURES;
      case 23: return State.POST_DEPLOY_FAILURES;
      case 24: return State.POST_REVERT_FAILURES;
      case 25: return State.ANALYZING_PREREQ_SUCCEEDED;
      case 26: return State.DEPLOYING_APPLY_PATCH_SUCCEEDED;
      case 27: return State.REVERTING_ROLLBACK_PATCH_SUCCEEDED;
      case 28: return State.REVERT_ANALYZING_PREREQ_SUCCEEDED;
      // Codes 29 to 33 do not follow the enum's declaration order, so each case here must match
      // its entry in getTargetStateToIntegerMap.
      case 29: return State.REVERT_ANALYZE_TARGETS_FAILED;
      case 30: return State.REVERT_ANALYZE_SCHEDULED;
      case 31: return State.REVERT_ANALYZING_TARGETS;
      case 32: return State.REVERT_ANALYZE_TARGETS_SUCCEEDED;
      case 33: return State.REVERT_POST_PREREQ_FAILURES;
      // Any unmapped code, including 0, values below -2 and values above 33, returns null, so
      // callers must handle a null State.
      default: return null;
    }
  }
  
  /**
   * Builds a new HashMap on each call, with one entry for each of the 35 State constants. It is
   * the exact inverse of getTargetState, so getTargetState(map.get(s)) returns s for every State
   * s.
   */
  public static Map<State, Integer> getTargetStateToIntegerMap() {
    Map<State, Integer> targetStateToIntegerMap = new HashMap<State, Integer>();
    targetStateToIntegerMap.put(State.NO_OPERATION, -1);
    targetStateToIntegerMap.put(State.INITIAL, -2);
    targetStateToIntegerMap.put(State.READY, 1);
    targetStateToIntegerMap.put(State.ANALYZE_SCHEDULED, 2);
    targetStateToIntegerMap.put(State.ANALYZING_TARGETS, 3);
    targetStateToIntegerMap.put(State.ANALYZE_TARGETS_SUCCEEDED, 4);
    targetStateToIntegerMap.put(State.ANALYZE_TARGETS_FAILED, 5);
    targetStateToIntegerMap.put(State.PRE_DEPLOY_SCHEDULED, 6);
    targetStateToIntegerMap.put(State.PRE_DEPLOYING, 7);
    targetStateToIntegerMap.put(State.PRE_DEPLOY_SUCCEEDED, 8);
    targetStateToIntegerMap.put(State.PRE_DEPLOY_FAILED, 9);
    targetStateToIntegerMap.put(State.DEPLOY_SCHEDULED, 10);
    targetStateToIntegerMap.put(State.DEPLOYING, 11);
    targetStateToIntegerMap.put(State.DEPLOY_SUCCEEDED, 12);
    targetStateToIntegerMap.put(State.DEPLOY_FAILED, 13);
    targetStateToIntegerMap.put(State.REVERTING, 14);
    targetStateToIntegerMap.put(State.REVERT_SUCCEEDED, 15);
    targetStateToIntegerMap.put(State.REVERT_FAILED, 16);
    targetStateToIntegerMap.put(State.REVERT_SCHEDULED, 17);
    targetStateToIntegerMap.put(State.RESTORE_SCHEDULED, 18);
    targetStateToIntegerMap.put(State.RESTORING, 19);
    targetStateToIntegerMap.put(State.RESTORE_SUCCEEDED, 20);
    targetStateToIntegerMap.put(State.RESTORE_FAILED, 21);
    targetStateToIntegerMap.put(State.POST_PREREQ_FAILURES, 22);
    targetStateToIntegerMap.put(State.POST_DEPLOY_FAILURES, 23);
    targetStateToIntegerMap.put(State.POST_REVERT_FAILURES, 24);
    targetStateToIntegerMap.put(State.ANALYZING_PREREQ_SUCCEEDED, 25);
    targetStateToIntegerMap.put(State.DEPLOYING_APPLY_PATCH_SUCCEEDED, 26);
    targetStateToIntegerMap.put(State.REVERTING_ROLLBACK_PATCH_SUCCEEDED, 27);
    targetStateToIntegerMap.put(State.REVERT_ANALYZING_PREREQ_SUCCEEDED, 28);
    // Code 29 belongs to REVERT_ANALYZE_TARGETS_FAILED, not to REVERT_ANALYZE_SCHEDULED, which
    // matches case 29 in getTargetState.
    targetStateToIntegerMap.put(State.REVERT_ANALYZE_TARGETS_FAILED, 29);
    targetStateToIntegerMap.put(State.REVERT_ANALYZE_SCHEDULED, 30);
    targetStateToIntegerMap.put(State.REVERT_ANALYZING_TARGETS, 31);
    targetStateToIntegerMap.put(State.REVERT_ANALYZE_TARGETS_SUCCEEDED, 32);
    targetStateToIntegerMap.put(State.REVERT_POST_PREREQ_FAILURES, 33);
    return targetStateToIntegerMap;
  }
}
