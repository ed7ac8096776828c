package oracle.sysman.emInternalSDK.db.provapp.beans;

/**
 * An ASM disk group of the cluster page: its name, redundancy and size in the page's text form.
 */
public class DbProvisioningDiskGroupBean
{
  private String diskName;
  private String diskRedundancy;
  private String diskSize;

  public String getDiskName() {
    return diskName;
  }

  public void setDiskName(String diskName) {
    this.diskName = diskName;
  }

  public String getDiskRedundancy() {
    return diskRedundancy;
  }

  public void setDiskRedundancy(String diskRedundancy) {
    this.diskRedundancy = diskRedundancy;
  }

  public String getDiskSize() {
    return diskSize;
  }

  public void setDiskSize(String diskSize) {
    this.diskSize = diskSize;
  }
}
