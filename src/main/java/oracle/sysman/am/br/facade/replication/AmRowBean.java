/*
 * Holds one row's target name, target type and host as three mutable strings, set together by the
 * constructor or one at a time by the setters; no value is checked, so any of them can be null.
 */
package oracle.sysman.am.br.facade.replication;

public class AmRowBean {
  private String mTargetName;
  private String mTargetType;
  private String mHost;

  public AmRowBean(String TargetName, String TargetType, String Host) {
    mTargetName = TargetName;
    mTargetType = TargetType;
    mHost = Host;
  }

  public void setTargetName(String TargetName) {
    this.mTargetName = TargetName;
  }

  public String getTargetName() {
    return mTargetName;
  }

  public void setTargetType(String TargetType) {
    this.mTargetType = TargetType;
  }

  public String getTargetType() {
    return mTargetType;
  }

  public void setHost(String Host) {
    this.mHost = Host;
  }

  public String getHost() {
    return mHost;
  }
}
