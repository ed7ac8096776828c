/*
 * Carries one protection policy row for replication, filled entirely by the seven-argument
 * constructor and open to change through setters. The recovery window is held twice, as a days
 * string and as seconds in a Double. The two are stored independently with no conversion, so they
 * can disagree if set separately.
 */
package oracle.sysman.am.br.facade.replication;

public class ProtectionPolicyForReplicationRowBean {
  private String mName;
  private String mRecoveryWindowGoalInDays;
  /**
   * The primitive boolean and float fields cannot be null, unlike the String fields and the Double
   * seconds value.
   */
  private boolean mBackupSearchLocation;
  private float mReservedSpaceInPercent;
  private String mDescription;
  private Double mRecWindowGoalSeconds;
  private String mAssociatedDbName;

  /**
   * No argument is validated or converted; the reference values, recWindowGoalSeconds included,
   * may be null.
   */
  public ProtectionPolicyForReplicationRowBean(String Name, String RecoveryWindowGoalInDays, boolean BackupSearchLocation, float ReservedSpaceInPercent, String Description , Double recWindowGoalSeconds, String associatedDbName) {
    mName = Name;
    mRecoveryWindowGoalInDays = RecoveryWindowGoalInDays;
    mBackupSearchLocation = BackupSearchLocation;
    mReservedSpaceInPercent = ReservedSpaceInPercent;
    mDescription = Description;
    mRecWindowGoalSeconds = recWindowGoalSeconds;
    mAssociatedDbName = associatedDbName;
  }

  public void setName(String name) {
    this.mName = name;
  }

  public String getName() {
    return mName;
  }

  public void setRecoveryWindowGoalInDays(String recoveryWindowGoalInDays) {
    this.mRecoveryWindowGoalInDays = recoveryWindowGoalInDays;
  }

  public String getRecoveryWindowGoalInDays() {
    return mRecoveryWindowGoalInDays;
  }

  public void setBackupSearchLocation(boolean backupSearchLocation) {
    this.mBackupSearchLocation = backupSearchLocation;
  }

  public boolean getBackupSearchLocation() {
    return mBackupSearchLocation;
  }

  public void setReservedSpaceInPercent(float reservedSpaceInPercent) {
    this.mReservedSpaceInPercent = reservedSpaceInPercent;
  }

  public float getReservedSpaceInPercent() {
    return mReservedSpaceInPercent;
  }

  public void setDescription(String description) {
    this.mDescription = description;
  }

  public String getDescription() {
    return mDescription;
  }

  public void setRecWindowGoalSeconds(Double mRecWindowGoalSeconds) {
    this.mRecWindowGoalSeconds = mRecWindowGoalSeconds;
  }

  public Double getRecWindowGoalSeconds() {
    return mRecWindowGoalSeconds;
  }

  public void setAssociatedDbName(String mAssociatedDbName) {
    this.mAssociatedDbName = mAssociatedDbName;
  }

  public String getAssociatedDbName() {
    return mAssociatedDbName;
  }
}
