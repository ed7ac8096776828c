/*
 * Carries one protected database's details for display: its db_unique_name, reserved space,
 * protection policy name and description, recovery window goal, and the TargetInfoBean of its
 * target. Values are stored exactly as given by the constructor or setters; only reserved space is
 * changed on the way out, where it is rounded through AmBrUtil.
 */
package oracle.sysman.am.br.facade.protectedDb;

import oracle.sysman.am.br.pojo.util.AmBrUtil;

public class ProtectedDbInfoBean 
{
    private String mDbUniqueName;
    /**
     * Holds the reference it was given, so changes made to that TargetInfoBean elsewhere show
     * through this bean.
     */
    private TargetInfoBean mTargetInfo;
    /**
     * Kept at full precision; rounding happens on each read, so setReservedSpace never loses
     * digits.
     */
    private Double mReservedSpace;
    private String mProtPolicyName;
    private String mPPDescription;
    /**
     * Returned as stored, without the rounding applied to reserved space.
     */
    private Double mRecoveryWindowGoal;
    
    public ProtectedDbInfoBean(String dbUniqueName,
                               Double reservedSpace,
                               String protPolicyName,
                               String ppDescription,
                               Double recoveryWindowGoal,
                               TargetInfoBean targetInfo)
    {
        mDbUniqueName = dbUniqueName;
        mReservedSpace = reservedSpace;
        mProtPolicyName = protPolicyName;
        mPPDescription = ppDescription;
        mRecoveryWindowGoal = recoveryWindowGoal;
        mTargetInfo = targetInfo;
    }
            
    public void setDbUniqueName(String DbUniqueName)
    {
        this.mDbUniqueName = DbUniqueName;
    }

    public String getDbUniqueName()
    {
        return mDbUniqueName;
    }

    public void setTargetInfo(TargetInfoBean TargetInfo)
    {
        this.mTargetInfo = TargetInfo;
    }

    public TargetInfoBean getTargetInfo()
    {
        return mTargetInfo;
    }

    public void setReservedSpace(Double ReservedSpace)
    {
        this.mReservedSpace = ReservedSpace;
    }

    /**
     * Rounds to one decimal through AmBrUtil without altering the stored value, so repeated reads
     * always start from the original number.
     */
    public Double getReservedSpace()
    {
        return AmBrUtil.roundDoubleToOneDecimal(mReservedSpace);
    }

    public void setProtPolicyName(String ProtPolicyName)
    {
        this.mProtPolicyName = ProtPolicyName;
    }

    public String getProtPolicyName()
    {
        return mProtPolicyName;
    }

    public void setPPDescription(String PPDescription)
    {
        this.mPPDescription = PPDescription;
    }

    public String getPPDescription()
    {
        return mPPDescription;
    }

    public void setRecoveryWindowGoal(Double RecoveryWindowGoal)
    {
        this.mRecoveryWindowGoal = RecoveryWindowGoal;
    }

    public Double getRecoveryWindowGoal()
    {
        return mRecoveryWindowGoal;
    }
}
