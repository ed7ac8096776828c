package oracle.sysman.emInternalSDK.db.provapp.beans;

/**
 * A target of the provisioning credential pages: its name and type, and the result of the last
 * credential test run against it ("Succeeded" or "Failed").
 */
public class TargetInfo
{
  private String targetName;
  private String targetType;
  private String testStatus;

  public String getTargetName() {
    return targetName;
  }

  public void setTargetName(String targetName) {
    this.targetName = targetName;
  }

  public String getTargetType() {
    return targetType;
  }

  public void setTargetType(String targetType) {
    this.targetType = targetType;
  }

  public String getTestStatus() {
    return testStatus;
  }

  public void setTestStatus(String testStatus) {
    this.testStatus = testStatus;
  }
}
