/*
 * Pairs a protection key with a policy name as a small mutable row for policy drill-down.
 */
package oracle.sysman.am.br.facade;

public class ProtectionPolicyDrillDownBean {
    private long mProtKey;
    private String mPolicyName;
    public ProtectionPolicyDrillDownBean(long protKey,String policyName) {
    	mProtKey=protKey;
    	mPolicyName=policyName;
    }
    
    public void setProtKey(long ProtKey) {
        this.mProtKey = ProtKey;
    }

    public long getProtKey() {
        return mProtKey;
    }
    public void setPolicyName(String PolicyName) {
        this.mPolicyName = PolicyName;
    }

    public String getPolicyName() {
        return mPolicyName;
    }    
}
