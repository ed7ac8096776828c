/*
 * Builds a drill-down view of one protected database from two entity rows: the target row supplies
 * the database unique name and policy name, and the repository row supplies the recovery window
 * goal and the current window in seconds, each turned into text. Values are fixed at construction,
 * since the class offers only getters.
 */
package oracle.sysman.am.br.facade;

import oracle.sysman.am.br.pojo.dao.entity.ProtectedDatabaseRepoDbEntityRow;
import oracle.sysman.am.br.pojo.dao.entity.ProtectedDatabaseTargetDbEntityRow;

/**
 * Bean for Database Drill Down.
 */
public class ProtectedDatabaseDrillDownBean {
  private String mTargetName;
  private String mPolicyName;
  private String mReservedSpace;
  private String mCurrentReservedSpace;
  private String mReservedSpaceRatio;
  private String mRecWindowGoal;
  private String mCurrentRecoveryWindow;
  private String mRecoveryWindowRatio;

  /**
   * Constructor to set bean variable values from the given rows.
   * @param targetRow
   * @param repoRow
   */
  public ProtectedDatabaseDrillDownBean (ProtectedDatabaseTargetDbEntityRow targetRow, 
                                        ProtectedDatabaseRepoDbEntityRow repoRow) 
  {
    // Either row may be null; the fields that row would fill then stay null.
    if (targetRow != null) {
      mTargetName = targetRow.getDbUniqueName();
      mPolicyName = targetRow.getPolicyName();      
    }
    if (repoRow != null) {
        // String.valueOf renders the seconds value as text, so 86400 becomes "86400" with no unit
        // conversion.
        mRecWindowGoal = String.valueOf(repoRow.getRecoveryWindowGoalInSec());
        mCurrentRecoveryWindow = String.valueOf(repoRow.getRecoveryWindowCurrentInSec()); 
    } 
  }

  public String getTargetName() {
    return mTargetName;
  }
  
  public String getPolicyName() {
    return mPolicyName;
  }

  public String getReservedSpace() {
    return mReservedSpace;
  }

  public String getCurrentReservedSpace() {
    return mCurrentReservedSpace;
  }

  public String getRecWindowGoal() {
    return mRecWindowGoal;
  }

  public String getReservedSpaceRatio() {
    return mReservedSpaceRatio;
  }

  public String getCurrentRecoveryWindow() {
    return mCurrentRecoveryWindow;
  }

  public String getRecoveryWindowRatio() {
    return mRecoveryWindowRatio;
  }
  
}
