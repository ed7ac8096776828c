/*
 * Accumulates per-policy counters of faults and successes: a policy total, security categories
 * (authentication, authorization, confidentiality, integrity, general and other security) and
 * further fault kinds (mtom, rm, mgmt and addressing). Each counter has an add method that
 * accumulates and a set method that overwrites, so callers can either sum samples or load a
 * finished value. The counters are independent: nothing here derives the total from the
 * categories. Two methods turn the total counters and the general security counters into an
 * integer fault percentage.
 */
package oracle.sysman.emas.model.wsm;

/**
 * Every counter starts at zero; only the policy name is supplied at construction.
 */
public class PolicyStatsRecord {
    String policyName = null;
    long   totalPolicyFaults = 0;
    long   totalPolicySuccesses = 0;
    long   authenticationFaults = 0;
    long   authorizationFaults = 0;
    long   confidentialityFaults = 0;
    long   integrityFaults = 0;
    long   securityFaults = 0;
    /**
     * Other security faults have no success counterpart and feed neither percentage method.
     */
    long   otherSecurityFaults = 0;
    long   authenticationSuccesses = 0;
    long   authorizationSuccesses = 0;
    long   confidentialitySuccesses = 0;
    long   integritySuccesses = 0;
    long   securitySuccesses = 0;
    /**
     * These four fault kinds have no success counters and no percentage method.
     */
    long   mtomFaults = 0;
    long   rmFaults = 0;
    long   mgmtFaults = 0;
    long   addressingFaults = 0;
    
    /**
     * The name is stored as given, with no check for null.
     */
    public PolicyStatsRecord(String policyName) {
        this.policyName = policyName;
    }
    
    public String getPolicyName() {
        return this.policyName;
    }
    
    public void setPolicyName(String policyName) {
        this.policyName = policyName;
    }

    /**
     * Each add method sums into the counter across calls, while the matching set method discards
     * every earlier addition.
     */
    public void addTotalPolicyFaultCount(long count) {
        this.totalPolicyFaults += count;
    }
    
    public long getTotalPolicyFaultCount() {
        return totalPolicyFaults;
    }

    public void setTotalPolicyFaultCount(long count) {
        this.totalPolicyFaults = count;
    }
    
    public void addTotalPolicySuccessCount(long count) {
        this.totalPolicySuccesses += count;
    }
    
    public long getTotalPolicySuccessCount() {
        return totalPolicySuccesses;
    }

    public void setTotalPolicySuccessCount(long count) {
        this.totalPolicySuccesses = count;
    }

    public long getAuthenticationFaultCount() {
        return authenticationFaults;
    }

    public void addAuthenticationFaultCount(long count) {
        this.authenticationFaults += count;
    }    
    
    public void setAuthenticationFaultCount(long count) {
        this.authenticationFaults = count;
    }    
    
    public long getAuthorizationFaultCount() {
        return authorizationFaults;
    }    
    
    public void addAuthorizationFaultCount(long count) {
        this.authorizationFaults += count;
    }    
    
    public void setAuthorizationFaultCount(long count) {
        this.authorizationFaults = count;
    }    
    
    public long getConfidentialityFaultCount() {
        return confidentialityFaults;
    }    
    
    public void addConfidentialityFaultCount(long count) {
        this.confidentialityFaults += count;
    }    
    
    public void setConfidentialityFaultCount(long count) {
        this.confidentialityFaults = count;
    }    
    
    public long getIntegrityFaultCount() {
        return integrityFaults;
    }    
    
    public void addIntegrityFaultCount(long count) {
        this.integrityFaults += count;
    }    
    
    public void setIntegrityFaultCount(long count) {
        this.integrityFaults = count;
    }    
    
    public void addSecurityFaultCount(long count) {
        this.securityFaults += count;
    }

    public long getSecurityFaultCount() {
        return securityFaults;
    }    
    
    public void setSecurityFaultCount(long count) {
        this.securityFaults = count;
    }    

    public void addOtherSecurityFaultCount(long count) {
        this.otherSecurityFaults += count;
    }

    public long getOtherSecurityFaultCount() {
        return otherSecurityFaults;
    }    
    
    public void setOtherSecurityFaultCount(long count) {
        this.otherSecurityFaults = count;
    }    

    public long getAuthenticationSuccessCount() {
        return authenticationSuccesses;
    }

    public void addAuthenticationSuccessCount(long count) {
        this.authenticationSuccesses += count;
    }    
    
    public void setAuthenticationSuccessCount(long count) {
        this.authenticationSuccesses = count;
    }    
    
    public long getAuthorizationSuccessCount() {
        return authorizationSuccesses;
    }    
    
    public void addAuthorizationSuccessCount(long count) {
        this.authorizationSuccesses += count;
    }    
    
    public void setAuthorizationSuccessCount(long count) {
        this.authorizationSuccesses = count;
    }    
    
    public long getConfidentialitySuccessCount() {
        return confidentialitySuccesses;
    }    
    
    public void addConfidentialitySuccessCount(long count) {
        this.confidentialitySuccesses += count;
    }    
    
    public void setConfidentialitySuccessCount(long count) {
        this.confidentialitySuccesses = count;
    }    
    
    public long getIntegritySuccessCount() {
        return integritySuccesses;
    }    
    
    public void addIntegritySuccessCount(long count) {
        this.integritySuccesses += count;
    }    
    
    public void setIntegritySuccessCount(long count) {
        this.integritySuccesses = count;
    }        
    
    public long getSecuritySuccessCount() {
        return securitySuccesses;
    }    
    
    public void addSecuritySuccessCount(long count) {
        this.securitySuccesses += count;
    }    
    
    public void setSecuritySuccessCount(long count) {
        this.securitySuccesses = count;
    }
    
    /**
     * Gives the share of security faults among security faults plus successes, truncated toward
     * zero by the int cast: 3 faults and 9 successes give 300/12 = 25, and 1 fault with 2
     * successes gives 33.33, returned as 33. With no faults the division is skipped and 0 is
     * returned, which also avoids dividing by zero when both counters are 0.
     */
    public int getSecurityFaultsPercentage() {
        double pcnt = 0;
        if (securityFaults > 0) {
            pcnt = (100.0 * securityFaults) / (securityFaults + securitySuccesses);
        }
        return (int)pcnt;
    }

    /**
     * Same computation over the total policy counters only, ignoring the per-category counters: 5
     * faults and 15 successes give 500/20 = 25.
     */
    public int getTotalPolicyFaultsPercentage() {
        double pcnt = 0;
        if (totalPolicyFaults > 0) {
            pcnt = (100.0 * totalPolicyFaults) / (totalPolicyFaults + totalPolicySuccesses);
        }
        return (int)pcnt;
    }

    public void addMtomFaultCount(long count) {
        this.mtomFaults += count;
    }

    public long getMtomFaultCount() {
        return mtomFaults;
    }
    
    public void setMtomFaultCount(long count) {
        this.mtomFaults = count;
    }
    
    public void addAddressingFaultCount(long count) {
        this.addressingFaults += count;
    }

    public long getAddressingFaultCount() {
        return addressingFaults;
    }

    public void setAddressingFaultCount(long count) {
        this.addressingFaults = count;
    }
    
    public void addRmFaultCount(long count) {
        this.rmFaults += count;
    }

    public long getRmFaultCount() {
        return rmFaults;
    }

    public void setRmFaultCount(long count) {
        this.rmFaults = count;
    }
    
    public void addMgmtFaultCount(long count) {
        this.mgmtFaults += count;
    }

    public long getMgmtFaultCount() {
        return mgmtFaults;
    }

    public void setMgmtFaultCount(long count) {
        this.mgmtFaults = count;
    }
}
