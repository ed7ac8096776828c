package oracle.sysman.emInternalSDK.db.provapp.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * The cluster page of database provisioning: the SCAN name and port, the ASM password and its
 * confirmation, and the ASM disk groups. scanCompId is the page's SCAN field, where messages go.
 */
public class DbProvisioningClusterBean
{
  private String scanName;
  private String scanPort;
  private String scanCompId;
  private String asmPassword;
  private String asmConfirmPassword;
  private List<DbProvisioningDiskGroupBean> groupDisks = new ArrayList<DbProvisioningDiskGroupBean>();

  public String getScanName() {
    return scanName;
  }

  public void setScanName(String scanName) {
    this.scanName = scanName;
  }

  public String getScanPort() {
    return scanPort;
  }

  public void setScanPort(String scanPort) {
    this.scanPort = scanPort;
  }

  public String getScanCompId() {
    return scanCompId;
  }

  public void setScanCompId(String scanCompId) {
    this.scanCompId = scanCompId;
  }

  public String getAsmPassword() {
    return asmPassword;
  }

  public void setAsmPassword(String asmPassword) {
    this.asmPassword = asmPassword;
  }

  public String getAsmConfirmPassword() {
    return asmConfirmPassword;
  }

  public void setAsmConfirmPassword(String asmConfirmPassword) {
    this.asmConfirmPassword = asmConfirmPassword;
  }

  public List<DbProvisioningDiskGroupBean> getGroupDisks() {
    return groupDisks;
  }

  public void setGroupDisks(List<DbProvisioningDiskGroupBean> groupDisks) {
    this.groupDisks = groupDisks;
  }
}
