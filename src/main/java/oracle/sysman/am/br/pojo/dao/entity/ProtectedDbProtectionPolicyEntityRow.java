/*
 * Carries one protection-policy row for a protected database: the unique name, reserved space,
 * policy name and description, polling name, recovery-window goal and compliance, keep compliance
 * and the autotune setting. The single constructor sets all nine fields from its arguments, so any
 * field can be null only if the caller passed null. Five of the fields cannot change after
 * construction; reserved space, recovery-window compliance, keep compliance and autotune have
 * setters.
 */
package oracle.sysman.am.br.pojo.dao.entity;

public class ProtectedDbProtectionPolicyEntityRow
{
  private String mDbUniqueName;
  private Double mReservedSpaceInGB;
  private String mProtPolicyName;
  private String mPPDescription;
  private String mPollingName;
  private Double mRecoveryWindowGoal;
  private Double m_recoveryWindowCompliance;
  private String m_keepCompliance;
  private String m_autotuneReservedSpace;
  
  /**
   * Arguments are positional and several share a type, for example reservedSpace,
   * recoveryWindowGoal and recoveryWindowCompliance are all Double, so a swapped pair still
   * compiles and stores each value in the wrong field; reservedSpace is stored as
   * mReservedSpaceInGB.
   */
  public ProtectedDbProtectionPolicyEntityRow(String dbUniqueName,
          Double reservedSpace,
          String protPolicyName,
          String ppDescription,
          String pollingName,
          Double recoveryWindowGoal,
          Double recoveryWindowCompliance,
          String keepCompliance,
          String autotuneReservedSpace) 
  {
    super();

    mDbUniqueName = dbUniqueName;
    mReservedSpaceInGB = reservedSpace;
    mProtPolicyName = protPolicyName;
    mPPDescription = ppDescription;
    mPollingName = pollingName;
    mRecoveryWindowGoal = recoveryWindowGoal;
    m_recoveryWindowCompliance = recoveryWindowCompliance;
    m_keepCompliance = keepCompliance;
    m_autotuneReservedSpace = autotuneReservedSpace;
  }


  
  
  public String getDbUniqueName() {
    return mDbUniqueName;
  }


  public String getProtPolicyName() {
    return mProtPolicyName;
  }


  public String getPPDescription() {
    return mPPDescription;
  }


    
  public Double getRecoveryWindowGoal() {
    return mRecoveryWindowGoal;
  }

  /**
   * @param ReservedSpaceInGB the ReservedSpaceInGB to set
   */
  public void setReservedSpaceInGB(Double ReservedSpaceInGB) {
    mReservedSpaceInGB = ReservedSpaceInGB;
  }


  /**
   * @return the ReservedSpaceInGB
   */
  public Double getReservedSpaceInGB() {
    return mReservedSpaceInGB;
  }

  /**
   * @param recoveryWindowCompliance the recoveryWindowCompliance to set
   */
  public void setRecoveryWindowCompliance(Double recoveryWindowCompliance) {
    this.m_recoveryWindowCompliance = recoveryWindowCompliance;
  }


  /**
   * @return the recoveryWindowCompliance
   */
  public Double getRecoveryWindowCompliance() {
    return this.m_recoveryWindowCompliance;
  }

  /**
   * @param keepCompliance the keepCompliance to set
   */
  public void setKeepCompliance(String keepCompliance) {
    this.m_keepCompliance = keepCompliance;
  }

  /**
   * @return the Keep Compliance
   */
  public String getKeepCompliance() {
    return this.m_keepCompliance;
  }
  
  /**
   * @param autotuneReservedSpace flag
   */
  public void setAutotuneReservedSpace(String autotuneReservedSpace) {
    this.m_autotuneReservedSpace = autotuneReservedSpace;
  }
  
  /**
   * @return autotuneReservedSpace
   */
  public String getAutotuneReservedSpace() {
    return this.m_autotuneReservedSpace;
  }
  
}
