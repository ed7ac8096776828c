package oracle.sysman.core.security.ui.overview;

/**
 * Bean class to hold list of secure stats
 */
public class SecureStats {

  /**
   * Plain holder of overview counts; every field is a primitive int, so any value never set reads
   * as 0 rather than null.
   */
  private int caID;
  private int omsCount;
  private int agentCount;
  private int unsecuredAgents;
  private int agentExpCert;
  /**
   * No setter range checks are made, so negative or inconsistent counts pass straight through to
   * the bean's readers.
   */
  private int regPwdExp;
  
  public SecureStats() {
    super();
  }

  /**
   * 
   * @param caID
   */
  public void setCaID(int caID) {
    this.caID = caID;
  }

  /**
   * 
   * @return caID
   */
  public int getCaID() {
    return caID;
  }
  
  /**
   * 
   * @param omsCount
   */
  public void setOmsCount(int omsCount) {
    this.omsCount = omsCount;
  }

  /**
   * 
   * @return omsCount
   */
  public int getOmsCount() {
    return omsCount;
  }
  
  /**
   * 
   * @param agentCount
   */
  public void setAgentCount(int agentCount) {
    this.agentCount = agentCount;
  }

  /**
   * 
   * @return agentCount
   */
  public int getAgentCount() {
    return agentCount;
  }
  
  /**
   * 
   * @param unsecuredAgents
   */
  public void setUnsecuredAgents(int unsecuredAgents) {
    this.unsecuredAgents = unsecuredAgents;
  }

  /**
   * 
   * @return unsecuredAgents
   */
  public int getUnsecuredAgents() {
    return unsecuredAgents;
  }
  
  /**
   * 
   * @param agentExpCert
   */
  public void setAgentExpCert(int agentExpCert) {
    this.agentExpCert = agentExpCert;
  }

  /**
   * 
   * @return agentExpCert
   */
  public int getAgentExpCert() {
    return agentExpCert;
  }
  
  /**
   * 
   * @param regPwdExp
   */
  public void setRegPwdExp(int regPwdExp) {
    this.regPwdExp = regPwdExp;
  }

  /**
   * 
   * @return regPwdExp
   */
  public int getRegPwdExp() {
    return regPwdExp;
  }
  
}
