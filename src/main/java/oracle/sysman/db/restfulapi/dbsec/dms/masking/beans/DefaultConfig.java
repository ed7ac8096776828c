/*
 * Plain holder for a script directory, a script name and an Oracle home path. Each value is stored
 * through its setter and returned by its getter without any checks.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.masking.beans;

public class DefaultConfig {

  /**
   * All three fields are null until their setters are called.
   */
  private String scriptDirectory;
  private String scriptName;
  private String oracleHome;

  public void setScriptDirectory(String scriptDirectory) {
    this.scriptDirectory = scriptDirectory;
  }

  public String getScriptDirectory() {
    return scriptDirectory;
  }

  public void setScriptName(String scriptName) {
    this.scriptName = scriptName;
  }

  public String getScriptName() {
    return scriptName;
  }

  public void setOracleHome(String oracleHome) {
    this.oracleHome = oracleHome;
  }

  public String getOracleHome() {
    return oracleHome;
  }
}
