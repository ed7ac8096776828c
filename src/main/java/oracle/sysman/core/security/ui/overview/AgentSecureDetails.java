/*
 * Plain data holder for one agent's certificate details, filled through setters and read through
 * getters with no checks or conversions. Validity dates and the secure time are kept as strings
 * exactly as supplied, and the two int fields hold 0 until set.
 */
package oracle.sysman.core.security.ui.overview;

/**
 * Wraps the information/state on agents.
 */

public class AgentSecureDetails  {
    
    private String agentName;
    /**
     * Stays 0 when never set, the same value a real 0 would give.
     */
    private int    caID;
    private String algorithm;
    private int    strength;
    private String validFrom;
    private String validTo;
    private String dn;
    private String issuer;
    private String secureTime;
    
    /**
     * Leaves every field at its default, so callers must set each value they later read.
     */
    public AgentSecureDetails() {
         
    }
    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }
    public String getAgentName() {
        return agentName;
    }

    public void setCaID(int caID) {
        this.caID = caID;
    }

    public int getCaID() {
        return caID;
    }

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public void setStrength(int strength) {
        this.strength = strength;
    }

    public int getStrength() {
        return strength;
    }

    public void setValidFrom(String validFrom) {
        this.validFrom = validFrom;
    }

    public String getValidFrom() {
        return validFrom;
    }

    public void setValidTo(String validTo) {
        this.validTo = validTo;
    }

    public String getValidTo() {
        return validTo;
    }

    public void setDn(String dn) {
        this.dn = dn;
    }

    public String getDn() {
        return dn;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public String getIssuer() {
        return issuer;
    }

    public void setSecureTime(String secureTime) {
        this.secureTime = secureTime;
    }

    public String getSecureTime() {
        return secureTime;
    }
}
